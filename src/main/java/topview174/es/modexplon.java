/*
 * Exports longitudinal profile points read from a .lng file into one of eight text formats.
 * exportLongitudinales drives the work: it picks the source file and the format, loads the
 * profiles into the database module, opens one output file, calls the writer for that format and
 * then closes the file. Each writer walks a profile list in order, builds one text line per
 * profile through the string helper and reports progress on the dialog passed in. All writer
 * fields refer to one TextWriterWrapper created at class load, so a writer writes into the file
 * opened by exportLongitudinales under whatever name it uses. The writers must therefore run only
 * between that open and close.
 */
package topview174.es;

import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.streams.File;
import topview.dxf.es.rtns;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;

//Sub Process_Globals
public class modexplon {

/**
 * Single instance through which the static methods reach the other modules' objects; all of its
 * instance fields start as null.
 */
private static modexplon mostCurrent = new modexplon();
/**
 * Set to null here, but the static block at the end of the class runs after every field
 * initializer and points this at the shared writer.
 */
public static File.TextWriterWrapper textWriter =null;
public static String statusText ="";
public static String lastText ="";
public static String pendingText ="";
public static String bufferText ="";
public static int retryCount =0;
//End Sub

//Sub Globals
public Common __c = null;
public rtns converter = null;
public main mainModule = null;
public rce licenseChecker = null;
public formtaquimetrico taquimetricoForm = null;
public rutinas routines = null;
public gpstersus gpsTersus = null;
public camara camera = null;
public conv_etrs89 _conv_etrs89 = null;
public db database = null;
public errormessages errorMessages = null;
public form_temp _form_temp = null;
public formalzado alzadoForm = null;
public formbases basesForm = null;
public formbisecinv bisecinvForm = null;
public formcfggps cfgGpsForm = null;
public formcoord coordForm = null;
public formdestacado destacadoForm = null;
public formperaltes peraltesForm = null;
public formperfiles perfilesForm = null;
public formplanta plantaForm = null;
public formpoligonales poligonalesForm = null;
public formptosscl ptosSclForm = null;
public formrepcajeo repCajeoForm = null;
public formrepsecctipo repSecctipoForm = null;
public formreptunel repTunelForm = null;
public formsatelites satelitesForm = null;
public formscl sclForm = null;
public formtomalong tomalongForm = null;
public formtomatransv tomatransvForm = null;
public foto photo = null;
public gpsaltus gpsAltus = null;
public gpsashtech ashtechGps = null;
public gpschc gpsConfig = null;
public gpsdevecent devecentGps = null;
public gpsemulador emulador = null;
public gpsfoif gpsParser = null;
public gpsgeomax checksum = null;
public db _database = null;
public FileStrings _filestrings = null;
public FileStrings _fileStrings = null;
public ini deviceRegistry = null;
public ini iniModule = null;
public rutinas rutinasHelper = null;
/**
 * _process_globals makes all of these, together with textWriter, name one wrapper.
 * exportLongitudinales initializes that wrapper through out, and the format writers then reach the
 * open file through _writer, writer, _exportw, _profilewriter or textWriter.
 */
public static File.TextWriterWrapper _writer, writer, out, _exportw, _profilewriter;
/**
 * Shared working text: each writer builds its output line here, and _writefile offers whatever it
 * still holds as the default client name.
 */
public static String _line = "";
public static String line = "";
public static String _header = "";
public static String _footer = "";
public static String _text = "";
public static String _record = "";
/**
 * Loop counter shared by _exportrecords, exportObl, exportMdt and _writeprofiles; each one resets
 * it to 0 before its loop.
 */
public static int _index = 0;
public static int _i = 0;
public static int _recordindex = 0;
public static int profileIndex = 0;
public static int _profileindex = 0;
/**
 * Set by exportLongitudinales: the export folder under the base directory, the output file name,
 * and the chosen source path.
 */
public static String exportFolder = "";
public static String fileBase = "";
public static String sourcePath = "";
//End Sub


     

// Holds references to GPS receiver drivers, device helpers, modules and utility objects, all starting as null.
	

  
    public gpsgeosum geosum = null;
    public gpsgintec gintec = null;
    public gpshitarget hitarget = null;
    public gpsinterno interno = null;
    public gpsjavad javad = null;
    public gpsleica leica = null;
    public gpsnmea nmea = null;
    public gpsnorth north = null;
    public gpsprexiso prexiso = null;
    public gpssatlab satlab = null;
    public gpssherpa sherpa = null;
    public gpssinognss sinognss = null;
    public gpssokkia sokkia = null;
    public gpssouth south = null;
    public gpsspectraprecision spectraprecision = null;
    public gpsstonex stonex = null;
    public gpsthales thales = null;
    public gpstopcon topcon = null;
    public gpstrimble trimble = null;
    public gpsublox ublox = null;
    public gpsunicore unicore = null;

    public ini settings = null;

    public mailparser mailParser = null;

    public moddatum datum = null;
    public modestac estac = null;
    public modexpper expper = null;
    public modexpxyz expxyz = null;
    public modimpejes impejes = null;
    public modimpperlt impperlt = null;
    public modimpter impter = null;
    public modimptri imptri = null;
    public modimpxyz impxyz = null;
    public modnivelar nivelar = null;
    public modtransscl transscl = null;

    public myclaseet claseet = null;
    public myclaseetrob claseetRob = null;
    public myclasegps clasegps = null;
    public photologger photoLogger = null;
    public rgeo rgeo = null;
    public rgps rgps = null;
    public rsql rsql = null;

    public s fileStrings = null;
    public sv_enviarcmd _sv_enviarcmd = null;
    public sv_gpsinterno _sv_gpsinterno = null;
    public usbpl2303 usbPl2303 = null;
    public utils utils = null;



    /**
     * The module has only static members, so there is no instance object to return and every call
     * throws.
     */
    public static Object getObject() {
        throw new RuntimeException("Code module does not support this method.");}

    /**
     * Format 8: writes a client name line, then one line per profile numbered from 1 with X, Y and
     * Z. If the name dialog returns 0, _line keeps its earlier content and that text is written as
     * the first line.
     */
    public static String _writefile(BA ba,topview174.es.clsdialog _mydialog) throws Exception{
_recordindex = (int) (0);
_mydialog.setTitle("Nombre del Cliente");
_mydialog.setField(_line,"Nombre",10);
if (_mydialog.showDialog()!=0) { 
_line = _mydialog.values[1];
 };
_writer.Write(_line+s.lineEnd);
// one line per profile: number, X, Y and Z
{
final int step6 = 1;
// The limit is read once before the loop. An empty list gives a limit of -1, so only the name line
// is written.
final int limit6 = (int) (db.profiles.getSize()-1);
_recordindex = (int) (0) ;
for (;_recordindex <= limit6 ;_recordindex = _recordindex + step6 ) {
// The current record is stored in the static db.currentProfile, not in mostCurrent.database.
db.currentProfile = (db._regperfil)(db.profiles.Get(_recordindex));
// Numbering is 1-based: the profile at index 2 is written as 3.
_line = s.formatField(ba,_recordindex+1,(int) (0),-8)+s.formatField(ba,db.currentProfile.X,3,-15)+s.formatField(ba,db.currentProfile.Y,3,-15)+s.formatField(ba,db.currentProfile.Z,3,-12);
_writer.Write(_line+s.lineEnd);
_mydialog.showStatus("Escribiendo Pk. "+db.currentProfile.Pk);
 }
};
return "";
}


    
    /**
     * Format 1: writes the *LNG header, then for each profile a 20-character code field and X, Y
     * and Z with three decimals in 15-wide fields, all separated by commas.
     */
    public static String exportProfiles(BA ba,clsdialog _dialog) throws Exception{
        String stringAux;
        profileIndex = 0;
        line = "*LNG";
        modexplon.writer.Write(line+modexplon.mostCurrent.fileStrings.lineEnd);
        while (profileIndex <= modexplon.mostCurrent.database.profiles.getSize()-1){
            modexplon.mostCurrent.database.currentProfile = ((db._regperfil)(modexplon.mostCurrent.database.profiles.Get(profileIndex)));
            // A code that is a single space is written as C followed by 19 spaces, which keeps the
            // 20-character width.
            if (modexplon.mostCurrent.database.currentProfile.Cod.equals(" ")){
                stringAux = "C                   ";
            }
            else {
                // Pads Cod to a 20-character field.
                stringAux = modexplon.mostCurrent.fileStrings.trim(ba,modexplon.mostCurrent.database.currentProfile.Cod)+modexplon.mostCurrent.fileStrings.leftChars(ba,"                    ",20-modexplon.mostCurrent.fileStrings._len(ba,modexplon.mostCurrent.database.currentProfile.Cod));
            }
            // The pad count comes from the length of Cod before trimming. For example, EJE has
            // length 3, so 17 spaces follow and the field is 20 characters; any surrounding spaces
            // in Cod make the field shorter.
            line = stringAux+","+modexplon.mostCurrent.fileStrings.fixedField(ba,modexplon.mostCurrent.database.currentProfile.X,3,15)+","+modexplon.mostCurrent.fileStrings.fixedField(ba,modexplon.mostCurrent.database.currentProfile.Y,3,15)+","+modexplon.mostCurrent.fileStrings.fixedField(ba,modexplon.mostCurrent.database.currentProfile.Z,3,15);
            modexplon.writer.Write(line+modexplon.mostCurrent.fileStrings.lineEnd);
            // The progress text shows iniModule.pkCount, not the Pk of the profile being written.
            _dialog.showMessage("Exportando Pk "+BA.NumberToString(modexplon.mostCurrent.iniModule.pkCount));
            profileIndex++;
        }
        return "";
    }



    // Exports the longitudinal profiles of a chosen .lng file into the format the user picks.
    public static String exportLongitudinales(BA ba, clsdialog busy) throws Exception {
        // A failure to create the folder is stored as the last exception and logged, and the
        // export carries on.
        try {
            Common.File.MakeDir(mostCurrent.deviceRegistry.baseDir, "Exportación");
        } catch (Exception e) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e);
            Common.LogImpl("3248119303", Common.LastException(ba).getMessage(), 0);
        }
        exportFolder = mostCurrent.deviceRegistry.baseDir + "/Exportación";
        sourcePath = mostCurrent.rutinasHelper.chooseFile(ba, mostCurrent.deviceRegistry.baseDir, ".lng", busy);
        // An empty path means no file was chosen, and nothing else happens.
        if (sourcePath.equals("")) {
            return "";
        }
        busy.showMessage("Seleccione Formato Ascii Longitudinal");
        busy.setStatusText("");
        // These filters are listed in the order of the format numbers 1 to 8 tested below. A
        // dialog result of 0 ends the export before any file is opened.
        busy.addFilter("", "Formato CLIP (*.lng)", 400);
        busy.addFilter("", "Formato Pk-Cota (Clip *.tip)", 400);
        busy.addFilter("", "Formato ISPOL (*.lon)", 400);
        busy.addFilter("", "Formato MDT (*.lon)", 400);
        busy.addFilter("", "Pk-X-Y-Z-Despl-Código (*.xyl)", 400);
        busy.addFilter("", "Pk-Despl-X-Y-Z-Código+Obs. (*.pdl)", 400);
        busy.addFilter("", "Solo Observaciones (*.obl)", 400);
        busy.addFilter("", "nº X Y Z Cartomap (*.txt)", 400);
        int formato = busy.showDialog();
        if (formato == 0) {
            return "";
        }
        mostCurrent.database.loadProfiles(ba, sourcePath);
        // With no profiles loaded, no output file is created and the user is told the file is
        // empty.
        if (mostCurrent.database.profiles.getSize() != 0) {
            fileBase = mostCurrent.rutinasHelper._extraer_nombre_fichero(ba, sourcePath, false);
            if (fileBase.equals("")) {
                return "";
            }
            // Formats 3 and 4 both use .lon, so they produce the same file name and each replaces
            // the other's output.
            if (formato == 1) {
                fileBase = fileBase + ".lng";
            } else if (formato == 2) {
                fileBase = fileBase + ".tip";
            } else if (formato == 3) {
                fileBase = fileBase + ".lon";
            } else if (formato == 4) {
                fileBase = fileBase + ".lon";
            } else if (formato == 5) {
                fileBase = fileBase + ".xyl";
            } else if (formato == 6) {
                fileBase = fileBase + ".pdl";
            } else if (formato == 7) {
                fileBase = fileBase + ".obl";
            } else if (formato == 8) {
                fileBase = fileBase + ".txt";
            }
            // Opening through out initializes the wrapper that every writer field shares. Because
            // append is false, an existing file with this name is overwritten.
            out.Initialize(Common.File.OpenOutput(exportFolder, fileBase, false).getObject());
            busy.showMessage("Abriendo.." + fileBase);
            mostCurrent.database.prepare(ba);
            // The dispatch uses the same numbers as the extension choice above. Format 6 goes to
            // writeProfiles and format 8 goes to _writefile.
            if (formato == 1) {
                exportProfiles(ba, busy);
            } else if (formato == 2) {
                exportPkCota(ba, busy);
            } else if (formato == 3) {
                _exportrecords(ba, busy);
            } else if (formato == 4) {
                exportMdt(ba, busy);
            } else if (formato == 5) {
                exportXyl(ba, busy);
            } else if (formato == 6) {
                writeProfiles(ba, busy);
            } else if (formato == 7) {
                exportObl(ba, busy);
            } else if (formato == 8) {
                _writefile(ba, busy);
            }
            // The file is closed after the writer returns, so its contents are flushed before the
            // existence check below.
            out.Close();
            busy.showMessage("Cerrando.." + fileBase);
            // finishExport and the success message run only when the output file is present.
            if (Common.File.Exists(exportFolder, fileBase)) {
                mostCurrent.rutinasHelper.finishExport(ba);
                Common.Msgbox(BA.ObjectToCharSequence("Exp.Satisfactoria: " + fileBase), BA.ObjectToCharSequence(""), ba);
            }
            busy.showMessage("Saliendo de Exportar Longitudinales.");
            return "";
        }
        busy.showMessage("Fichero vacío");
        return "";
    }


    
/**
 * Format 3: asks for an axis number in a dialog item ranging from 0 to 199. It then writes one
 * fixed-width line per profile with that number, Pk, X, Y, Z, a constant 0.0000 field, Dist_Eje
 * and the word SUPER.
 */
public static String _exportrecords(BA ba,clsdialog _dlg) throws Exception{
int _j = 0;
_index = (int) (0);
_dlg._settext("");
_dlg._inititm((int) (1),"Eje en Ispol ",0.0,199.0,(int) (0));
// A dialog result of 0 stops the method before anything is written, which leaves the opened file
// empty.
if (_dlg.showDialog()==0) {
return "";};
// starting number: taken from the dialog's second value when it is numeric
_j = (int) (1);
// A non-numeric entry keeps the default of 1. The same number goes into every line and is not
// stepped per profile.
if (Common.IsNumber(_dlg.values[(int) (1)])) { 
_j = (int) mostCurrent._filestrings._parsevalue(ba,_dlg.values[(int) (1)]);};
// one fixed-width line per profile record
while (_index<mostCurrent._database._profiles.getSize()) {
mostCurrent._database._currentprofile = (db._regperfil)(mostCurrent._database._profiles.Get(_index));
// For example, with _j equal to 5 every line begins with "  0 5  13 ", followed by Pk, X, Y and Z
// with three decimals.
_line = "  0 "+BA.NumberToString(_j)+"  13 "+mostCurrent._filestrings._formatvalue(ba,mostCurrent._database._currentprofile.Pk,(int) (3),(int) (-13))+mostCurrent._filestrings._formatvalue(ba,mostCurrent._database._currentprofile.X,(int) (3),(int) (-14))+mostCurrent._filestrings._formatvalue(ba,mostCurrent._database._currentprofile.Y,(int) (3),(int) (-14))+mostCurrent._filestrings._formatvalue(ba,mostCurrent._database._currentprofile.Z,(int) (3),(int) (-14))+"         0.0000"+mostCurrent._filestrings._formatvalue(ba,mostCurrent._database._currentprofile.Dist_Eje,(int) (3),(int) (-14))+" SUPER";
_exportw.Write(_line+mostCurrent._filestrings._lineend);
_dlg._setstatus("Exportando Pk. "+mostCurrent._database._currentprofile.Pk);
_index = (int) (_index+1);
 }
;
return "";
}



	// Writes the *TIP header, then one line per profile: Pk, Z and code.
	public static String  exportPkCota(
        BA _ba,
        clsdialog _dialog) throws Exception{
_i = 0;
_record = "*TIP";
_writer.Write(_record+mostCurrent._filestrings._newline);
// The size is read on every pass; an empty list leaves only the *TIP header.
while (_i<mostCurrent._database._profiles.getSize()) {
mostCurrent._database._currentprofile = (db._regperfil)(mostCurrent._database._profiles.Get(_i));
// Cod is appended exactly as stored, without padding, so it always ends the line.
_record = mostCurrent._filestrings._formatfield(_ba,mostCurrent._database._currentprofile.Pk,(int) (3),(int) (-10))+" "+mostCurrent._filestrings._formatfield(_ba,mostCurrent._database._currentprofile.Z,(int) (3),(int) (-8))+" "+mostCurrent._database._currentprofile.Cod;
_writer.Write(_record+mostCurrent._filestrings._newline);
_dialog.showStatus("Escribiendo Pk. "+mostCurrent._database._currentprofile.Pk);
_i++;
 }
;
return "";
}



/**
 * Format 7: for each profile writes Pk, Dist_Eje, Z and Cod, followed by either the GPS data held
 * in Base or the Base text with the station readings.
 */
public static String  exportObl(anywheresoftware.b4a.BA _ba,topview174.es.clsdialog _dlg) throws Exception{
_index = 0;
for (;_index < mostCurrent._database.profiles.getSize();_index = ((int)(0 + _index + 1))  ) {
mostCurrent._database.currentProfile = (db._regperfil)(mostCurrent._database.profiles.Get(_index));
// indexOf must be above 0, so *GPS has to appear after the first character; a Base that starts
// with *GPS takes the else branch.
if (mostCurrent._filestrings.indexOf(_ba,mostCurrent._database.currentProfile.Base,"*GPS")>0) { 
List _fields = new List();
// The split must give at least six fields, because entries 2 to 5 are read without a size check.
_fields = mostCurrent._filestrings.split(_ba,mostCurrent._database.currentProfile.Base,",");
String _nsat = BA.ObjectToString(_fields.Get((int) (2)));
String _gpsstatus = BA.ObjectToString(_fields.Get((int) (3)));
String _latitude = BA.ObjectToString(_fields.Get((int) (4)));
String _longitude = BA.ObjectToString(_fields.Get((int) (5)));
// Replace the GPS fix quality code with a readable label
switch (BA.switchObjectToInt(_gpsstatus,"0","1","2","3","4")) {
case 0: {
_gpsstatus = "Sin Soluc.";
 break; }
case 1: {
_gpsstatus = "Navegación ";
 break; }
case 2: {
_gpsstatus = "Flotante   ";
 break; }
case 3: {
_gpsstatus = "Precisión  ";
 break; }
case 4: {
_gpsstatus = "Diferencial";
 break; }
}
;
// Fix codes other than 0 to 4 match no case and pass through unchanged. Both angles are written
// with ten decimals and Z with three.
_line = mostCurrent._database.currentProfile.Pk+","+BA.NumberToString(mostCurrent._database.currentProfile.Dist_Eje)+","+mostCurrent._filestrings.formatText(_ba,mostCurrent._database.currentProfile.Z,(int) (3),(int) (12))+","+mostCurrent._database.currentProfile.Cod+","+mostCurrent._filestrings.formatText(_ba,mostCurrent._database.currentProfile.Azimut_Lat,(int) (10),(int) (20))+","+mostCurrent._filestrings.formatText(_ba,mostCurrent._database.currentProfile.Cenital_Lon,(int) (10),(int) (20))+","+mostCurrent._filestrings.formatText(_ba,mostCurrent._database.currentProfile.DistG_Alt,(int) (3),(int) (20));
_line = _line+",*GPS: ,"+mostCurrent._filestrings.formatText(_ba,mostCurrent._database.currentProfile.Inst,(int) (3),(int) (5))+","+mostCurrent._filestrings.formatText(_ba,mostCurrent._database.currentProfile.Jalon,(int) (3),(int) (7))+","+_nsat+","+_gpsstatus+","+_latitude+","+_longitude;
// Four more entries (6 to 9) are appended only when the split gave ten or more fields; a record
// with 6 to 9 fields stops after entry 5.
if (_fields.getSize()>=10) { 
String _altitude = BA.ObjectToString(_fields.Get((int) (6)));
String _speed = BA.ObjectToString(_fields.Get((int) (7)));
String _h_speed = BA.ObjectToString(_fields.Get((int) (8)));
String _distance = BA.ObjectToString(_fields.Get((int) (9)));
_line = _line+" , "+_altitude+" , "+_speed+" , "+_h_speed+" , "+_distance;
 };
 }else {
// Lines without GPS data write Base as it is and format the two angles through formatAngle.
_line = mostCurrent._database.currentProfile.Pk+","+BA.NumberToString(mostCurrent._database.currentProfile.Dist_Eje)+","+mostCurrent._filestrings.formatText(_ba,mostCurrent._database.currentProfile.Z,(int) (3),(int) (12))+","+mostCurrent._database.currentProfile.Cod+","+mostCurrent._database.currentProfile.Base+","+mostCurrent._filestrings.formatText(_ba,mostCurrent._database.currentProfile.Inst,(int) (3),(int) (5))+","+mostCurrent._filestrings.formatText(_ba,mostCurrent._database.currentProfile.Jalon,(int) (3),(int) (7))+","+mostCurrent._filestrings.formatAngle(_ba,mostCurrent._database.currentProfile.Azimut_Lat,true)+","+mostCurrent._filestrings.formatAngle(_ba,mostCurrent._database.currentProfile.Cenital_Lon,true)+","+mostCurrent._filestrings.formatText(_ba,mostCurrent._database.currentProfile.DistG_Alt,(int) (3),(int) (10));
 };
_writer.Write(_line+mostCurrent._filestrings.newLine);
_dlg.showStatus("Escribiendo Pk "+mostCurrent._database.currentProfile.Pk);
 }
;
return "";
}


/**
 * Creates one TextWriterWrapper, assigns it to all six writer fields, and clears the shared text
 * buffers and _index. _record, _i and the profile indexes are not reset here.
 */
public static String _process_globals() throws Exception{
_writer = new File.TextWriterWrapper();
textWriter = writer = out = _exportw = _profilewriter = _writer;
_header = "";
_footer = "";
_line = "";
_text = "";
_index = 0;
return "";
}
// Writes one line per profile (Pk , Dist_Eje , Z) and reports progress on the dialog
public static String  exportMdt(BA ba,topview174.es.clsdialog _v) throws Exception{
_index = (int) (0);
// No header is written, unlike the *TIP formats.
for (;_index<mostCurrent._database._profiles.getSize();_index = _index + 1) {
mostCurrent._database._currentprofile = (topview174.es.db._regperfil)(mostCurrent._database._profiles.Get(_index));
_line = mostCurrent._filestrings._padfield(ba,mostCurrent._database._currentprofile.Pk,(int) (3),-12);
_line = _line+" , "+mostCurrent._filestrings._padfield(ba,mostCurrent._database._currentprofile.Dist_Eje,(int) (3),-10);
_line = _line+" , "+mostCurrent._filestrings._padfield(ba,mostCurrent._database._currentprofile.Z,(int) (3),-10);
_writer.Write(_line+mostCurrent._filestrings._newline);
_v.showMessage("Escribiendo Pk "+mostCurrent._database._currentprofile.Pk);
 }
;
return "";
}


public static String  exportXyl(BA _ba,clsdialog _dialog) throws Exception{
// The first field is the raw _profileindex, so lines are numbered from 0, whereas _writefile
// numbers from 1.
_profileindex = 0;
// The profile count is read again on every pass
for (;_profileindex < mostCurrent._database._perfiles.getSize();_profileindex++) {
mostCurrent._database._currentprofile = (db._regperfil)(mostCurrent._database._perfiles.Get(_profileindex));
// One fixed-width line per profile: index, X, Y, Z, then Pk, axis distance and code separated by spaces
_text = mostCurrent._fileStrings._gettext(_ba,_profileindex,(int) (0),(int) (-6));
// X and Y get 22-wide fields and Z a 12-wide field, all with three decimals; Pk and Dist_Eje below
// use a positive width of 10.
_text = _text+mostCurrent._fileStrings._gettext(_ba,mostCurrent._database._currentprofile.X,(int) (3),(int) (-22));
_text = _text+mostCurrent._fileStrings._gettext(_ba,mostCurrent._database._currentprofile.Y,(int) (3),(int) (-22));
_text = _text+mostCurrent._fileStrings._gettext(_ba,mostCurrent._database._currentprofile.Z,(int) (3),(int) (-12));
_text = _text+" "+mostCurrent._fileStrings._gettext(_ba,mostCurrent._database._currentprofile.Pk,(int) (3),(int) (10));
_text = _text+" "+mostCurrent._fileStrings._gettext(_ba,mostCurrent._database._currentprofile.Dist_Eje,(int) (3),(int) (10));
_text = _text+" "+mostCurrent._database._currentprofile.Cod;
textWriter.Write(_text+mostCurrent._fileStrings.lineEnd);
_dialog.log("Escribiendo Pk "+mostCurrent._database._currentprofile.Pk);
}
return "";
}




/* Writes the "*TIP" header, then one "Pk , Dist_Eje , Z" line per profile, reporting progress on the dialog. */
public static String _writeprofiles(
			BA ba,final clsdialog parent) throws Exception{
_index = (int) (0);
_line = "*TIP";
_profilewriter.Write(_line+mostCurrent._filestrings.lineEnd);
{
final int step4 = 1;
// The limit is fixed before the loop. With a step of 1, only the first half of the loop test can
// hold. An empty list gives a limit of -1, so only the header is written.
final int limit4 = (int) (mostCurrent._database._profiles.getSize()-1);
for (_index = (int) (0); (step4 > 0 && _index <= limit4) || (step4 < 0 && _index >= limit4); _index = ((int)(0 + _index + step4)) ) {
mostCurrent._database._currentprofile = (db._regperfil)(mostCurrent._database._profiles.Get(_index));
_line = mostCurrent._filestrings.formatField(ba,mostCurrent._database._currentprofile.Pk,(int) (3),(int) (-12))+" , "+mostCurrent._filestrings.formatField(ba,mostCurrent._database._currentprofile.Dist_Eje,(int) (3),(int) (-10))+" , "+mostCurrent._filestrings.formatField(ba,mostCurrent._database._currentprofile.Z,(int) (3),(int) (-10));
_profilewriter.Write(_line+mostCurrent._filestrings.lineEnd);
parent._status("Escribiendo Pk. "+mostCurrent._database._currentprofile.Pk);
 }
};
return "";
}


    /**
     * Format 6: lays out fields like exportObl, but writes X, Y and Z after Pk. In GPS lines,
     * Dist_Eje comes after Z; in other lines, Dist_Eje is left out.
     */
    public static String writeProfiles(BA ba, clsdialog clsdialog1) throws Exception {
        profileIndex = 0;

        while (profileIndex < mostCurrent.database.profiles.getSize()) {
            mostCurrent.database.currentProfile = (db._regperfil) mostCurrent.database.profiles.Get(profileIndex);
            // GPS points keep the receiver data as comma separated fields in Base
            if (mostCurrent.fileStrings.indexOf(ba, mostCurrent.database.currentProfile.Base, "*GPS") > 0) {
                // At least six fields are needed, because entries 2 to 5 are read without a size
                // check.
                List gpsData = mostCurrent.fileStrings.split(ba, mostCurrent.database.currentProfile.Base, ",");
                String front = BA.ObjectToString(gpsData.Get((int) (2)));
                String quality = BA.ObjectToString(gpsData.Get((int) (3)));
                String sats = BA.ObjectToString(gpsData.Get((int) (4)));
                String pdop = BA.ObjectToString(gpsData.Get((int) (5)));

                // Only entry 3 is translated, and any other code stays as written. For example, 2
                // becomes "Flotante" padded to eleven characters.
                if (quality.equals("0")) {
                    quality = "Sin Soluc.";
                } else if (quality.equals("1")) {
                    quality = "Navegación ";
                } else if (quality.equals("2")) {
                    quality = "Flotante   ";
                } else if (quality.equals("3")) {
                    quality = "Precisión  ";
                } else if (quality.equals("4")) {
                    quality = "Diferencial";
                }

                line = mostCurrent.database.currentProfile.Pk + "," + mostCurrent.fileStrings.cut(ba, mostCurrent.database.currentProfile.X, 3, 12) + "," + mostCurrent.fileStrings.cut(ba, mostCurrent.database.currentProfile.Y, 3, 12) + "," + mostCurrent.fileStrings.cut(ba, mostCurrent.database.currentProfile.Z, 3, 12) + "," + BA.NumberToString(mostCurrent.database.currentProfile.Dist_Eje) + "," + mostCurrent.database.currentProfile.Cod + "," + mostCurrent.fileStrings.cut(ba, mostCurrent.database.currentProfile.Azimut_Lat, 10, 20) + "," + mostCurrent.fileStrings.cut(ba, mostCurrent.database.currentProfile.Cenital_Lon, 10, 20) + "," + mostCurrent.fileStrings.cut(ba, mostCurrent.database.currentProfile.DistG_Alt, 3, 20);
                line = line + ",*GPS: ," + mostCurrent.fileStrings.cut(ba, mostCurrent.database.currentProfile.Inst, 3, 5);
                line = line + "," + mostCurrent.fileStrings.cut(ba, mostCurrent.database.currentProfile.Jalon, 3, 7);
                line = line + "," + front + "," + quality + "," + sats + "," + pdop;

                // Entries 6 to 9 are appended, each after " , ", only when ten or more fields
                // exist.
                if (gpsData.getSize() >= 10) {
                    line = line + " , " + BA.ObjectToString(gpsData.Get(6));
                    line = line + " , " + BA.ObjectToString(gpsData.Get(7));
                    line = line + " , " + BA.ObjectToString(gpsData.Get(8));
                    line = line + " , " + BA.ObjectToString(gpsData.Get(9));
                }
            } else {
                // Lines without GPS data write Base unchanged and pass both angles through
                // formatValue with true.
                line = mostCurrent.database.currentProfile.Pk + "," + mostCurrent.fileStrings.cut(ba, mostCurrent.database.currentProfile.X, 3, 12) + "," + mostCurrent.fileStrings.cut(ba, mostCurrent.database.currentProfile.Y, 3, 12) + "," + mostCurrent.fileStrings.cut(ba, mostCurrent.database.currentProfile.Z, 3, 12) + "," + mostCurrent.database.currentProfile.Cod + "," + mostCurrent.database.currentProfile.Base + "," + mostCurrent.fileStrings.cut(ba, mostCurrent.database.currentProfile.Inst, 3, 5) + "," + mostCurrent.fileStrings.cut(ba, mostCurrent.database.currentProfile.Jalon, 3, 7) + "," + mostCurrent.fileStrings.formatValue(ba, mostCurrent.database.currentProfile.Azimut_Lat, true) + "," + mostCurrent.fileStrings.formatValue(ba, mostCurrent.database.currentProfile.Cenital_Lon, true) + "," + mostCurrent.fileStrings.cut(ba, mostCurrent.database.currentProfile.DistG_Alt, 3, 10);
            }

            // writer is the same wrapper that exportLongitudinales opened through out.
            writer.Write(line + mostCurrent.fileStrings.lineEnd);
            clsdialog1.showStatus("Escribiendo Pk " + mostCurrent.database.currentProfile.Pk);
            profileIndex = profileIndex + 1;
        }

        return "";
    }


static {
// The block comes last in the class, so it runs after all static field initializers. Any failure
// is rethrown unchecked, which makes loading the class fail.
try {
_process_globals();
} catch (Exception e) {
throw new RuntimeException(e);
}
}
}
