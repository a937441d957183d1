/*
 * Imports road superelevation tables from text files written by several design programs and saves
 * them as a .prl file. _importperaltes drives the flow: it asks which program produced the file,
 * lets the user pick it, opens the shared static _textreader on it, asks for a target name and
 * creates or replaces that file, then calls the matching importer. Each importer reads lines from
 * that same reader until an empty line or the end, parses a station and the left and right
 * superelevation, and puts one record per parsed line keyed by the left station. _process_globals
 * must create the reader before any import runs, and the driver closes it afterwards and either
 * saves the records or deletes the new file.
 */
package topview174.es;

import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.streams.File;
import topview.dxf.es.rtns;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;

public class modimpperlt {

	/**
	 * Shared static instance through which the static import routines reach instance fields such
	 * as ini, _textutils, fileStrings, _database and _db.
	 */
	private static modimpperlt mostCurrent = new modimpperlt();
	/**
	 * Single reader shared by every importer: _importperaltes opens it, the importer it calls
	 * consumes lines from the current position, and _importperaltes closes it.
	 */
	public static File.TextReaderWrapper _textreader = null;
	public Common __c = null;
	// References to the application's other modules
	public rtns _rtns = null;
	public main _main = null;
	public rce _rce = null;
	public formtaquimetrico _formtaquimetrico = null;
	public rutinas _rutinas = null;
	public gpstersus _gpstersus = null;
	public camara _camara = null;
	public conv_etrs89 _conv_etrs89 = null;
	public db _db = null;
	public errormessages _errormessages = null;
	public form_temp _form_temp = null;
	public formalzado _formalzado = null;
	public formbases _formbases = null;
	public formbisecinv _formbisecinv = null;
	public formcfggps _formcfggps = null;
	public formcoord _formcoord = null;
	public formdestacado _formdestacado = null;
	public formperaltes _formperaltes = null;
	public formperfiles _formperfiles = null;
	public formplanta _formplanta = null;
	public formpoligonales _formpoligonales = null;
	public formptosscl _formptosscl = null;
	public formrepcajeo _formrepcajeo = null;
	public formrepsecctipo _formrepsecctipo = null;
	public formreptunel _formreptunel = null;
	public formsatelites _formsatelites = null;
	public formscl _formscl = null;
	public formtomalong _formtomalong = null;
	public formtomatransv _formtomatransv = null;
	public foto _foto = null;
public db _database = null;
public s _textutils = null;
public s fileStrings = null;
	public gpsaltus _gpsaltus = null;
	public gpsashtech _gpsashtech = null;
	public gpschc _gpschc = null;
	public gpsdevecent _gpsdevecent = null;
	public gpsemulador _gpsemulador = null;
	public gpsfoif _gpsfoif = null;
	public gpsgeomax _gpsgeomax = null;
	public gpsgeosum _gpsgeosum = null;
	public gpsgintec _gpsgintec = null;
	public gpshitarget _gpshitarget = null;
	public gpsinterno _gpsinterno = null;

    public gpsjavad gpsJavad = null;
    public gpsleica gpsLeica = null;
    public gpsnmea nmeaReceiver = null;
    public gpsnorth gpsNorth = null;
    public gpsprexiso gpsPrexiso = null;
    public gpssatlab gpsSatlab = null;
    public gpssherpa gpsSherpa = null;
    public gpssinognss gpsSinognss = null;
    public gpssokkia gpsSokkia = null;
    public gpssouth gpsSouth = null;
    public gpsspectraprecision gpsSpectraPrecision = null;
    public gpsstonex gpsStonex = null;
    public gpsthales gpsThales = null;
    public gpstopcon gpsTopcon = null;
    public gpstrimble gpsTrimble = null;
    public gpsublox gpsUblox = null;
    public gpsunicore gpsUnicore = null;
    public ini ini = null;
    /**
     * Exists only to reject calls: any call throws a RuntimeException.
     */
    public static Object getObject(){
        throw new RuntimeException("Code module does not support this method.");
    }
    public rsql sqlRunner = null;
    public s textUtils = null;
    public utils utils = null;
    public sv_enviarcmd _sv_enviarcmd = null;
    public sv_gpsinterno _sv_gpsinterno = null;
    public usbpl2303 usbPl2303 = null;
    public mailparser mailParser = null;
    public moddatum modDatum = null;
    public modestac modEstac = null;
    public modexplon modExplon = null;
    public modexpper modExpper = null;
    public modexpxyz modExpXyz = null;
    public modimpejes modImpEjes = null;
    public modimpter modImpTer = null;
    public modimptri modImpTri = null;
    public modimpxyz modImpXyz = null;
    public modnivelar modNivelar = null;
    public modtransscl modTransScl = null;
    public myclaseet myClaseet = null;
    public myclaseetrob myClaseetRob = null;
    public myclasegps myClaseGps = null;
    public photologger photoLogger = null;
    public rgeo geo = null;
    public rgps rGps = null;



/**
 * Parses lines in the "km+metres, left, right" layout; lines without a "+" are read and skipped,
 * and the loop ends at the first empty line or when the reader is exhausted.
 */
public static String _importispol(BA ba, clsdialog dialog) throws Exception{
String currLine;
String separador;
double pk;
double perltIzq;
double perltDer;
int indTok;
db._regperalte reg;
currLine = "";
separador = "";
indTok = 0;
while (_textreader.Ready()) {
currLine = _textreader.ReadLine();
// A null read is turned into an empty string so the length test below ends the import instead of
// failing.
if (currLine == null) {
	currLine = "";
}
if (s.length(ba, currLine)<=0) 
	break;

// separator is a tab, else a comma, else a space
indTok = s.indexOf(ba,currLine,BA.ObjectToString(Common.Chr(9)));
separador = ",";
if (indTok>0) {
	separador = BA.ObjectToString(Common.Chr(9));
} else {
	indTok = s.indexOf(ba,currLine,",");
	if (indTok>0) {
		separador = ",";
	} else {
		separador = " ";
	}
}

// station written as km+metres
indTok = s.indexOf(ba,currLine,"+");
// Only lines holding a "+" are imported; any other non-empty line is dropped without a record.
if (indTok>0) {
	// The number before "+" is multiplied by 1000 and the number after it is added, so kilometre
	// 12 and metre 345.6 give pk 12345.6.
	pk = s.parseDouble(ba,s.substring(ba,currLine,1,s.indexOf(ba,currLine,"+")-1))*1000;
	currLine = s.substringFrom(ba,currLine,s.length(ba,currLine)-s.indexOf(ba,currLine,"+"));
	pk += s.parseDouble(ba,s.substring(ba,currLine,1,s.indexOf(ba,currLine,separador)-1));
	currLine = s.substringFrom(ba,currLine,s.length(ba,currLine)-s.indexOf(ba,currLine,separador));
	// Repeats while the first token is the separator, so runs of separators between fields, such
	// as several spaces, are consumed before the next value is read.
	while(s.token(ba,currLine,1L).equals(separador)) {
		if (s.token(ba,currLine,1L).equals(separador)) {
			currLine = s.substringFrom(ba,currLine,s.length(ba,currLine)-1);
		}
	}
	perltIzq = s.parseDouble(ba,s.substring(ba,currLine,1,s.indexOf(ba,currLine,separador)-1));
	currLine = s.substringFrom(ba,currLine,s.length(ba,currLine)-s.indexOf(ba,currLine,separador));
	while(s.token(ba,currLine,1L).equals(separador)) {
		if (s.token(ba,currLine,1L).equals(separador)) {
			currLine = s.substringFrom(ba,currLine,s.length(ba,currLine)-1);
		}
	}
	// The right value is the last field and may have no separator after it, so the rest of the
	// line is parsed in that case.
	if(s.indexOf(ba,currLine,separador)>0) {
		perltDer = s.parseDouble(ba,s.substring(ba,currLine,1,s.indexOf(ba,currLine,separador)-1));
	} else {
		perltDer = s.parseDouble(ba,currLine);
	}
	dialog.setStatus("Importando "+s.formatDouble(ba,pk,3,15));
	reg = new db._regperalte();
	reg.Pk_Izq = pk;
	reg.Perlt_Izq = perltIzq;
	reg.Pk_Der = pk;
	reg.Perlt_Der = perltDer;
	// Left and right stations are the same pk, and the record is keyed by that value.
	db.superelevations.Put(reg.Pk_Izq,reg);
} 
}
return "";
}




// Reads superelevation lines (tab, comma or space separated) from the reader and stores them in the database map.
public static String  _importclip(anywheresoftware.b4a.BA _ba,topview174.es.clsdialog _dlg) throws Exception{
List _lstitems = null;
int _separator = 0;
double _pk_izq = 0;
double _pk_der = 0;
double _perlt_izq = 0;
double _perlt_der = 0;
String _line = "";
String _caracter = "";
db._regperalte _rsup = null;
_lstitems = new List();
// These values live outside the loop, so a line that splits into neither two nor three items
// leaves the previous line's values in place and stores them again; before any such line they are
// all zero.
_separator = 0;
_pk_izq = 0;
_pk_der = 0;
_perlt_izq = 0;
_perlt_der = 0;
while (_textreader.Ready()) {
_line = _textreader.ReadLine();
if (_line== null) { 
_line = "";};
// The length is kept in _separator only to test for an empty line, which ends the import.
_separator = mostCurrent._textutils.length(_ba,_line);
if (_separator<=0) { 
if (true) break;};
_caracter = ",";
_separator = mostCurrent._textutils._indexofseparator(_ba,_line,BA.ObjectToString(Common.Chr((int) (9))));
if (_separator>0) { 
_caracter = BA.ObjectToString(Common.Chr((int) (9)));
 }else {
_separator = mostCurrent._textutils._indexofseparator(_ba,_line,",");
if (_separator<=0) { 
// no tab or comma: collapse double spaces and split on spaces
_line = _line.trim().replaceAll(" {2,}"," ");
_caracter = " ";
 }}
;
_lstitems = mostCurrent._textutils._splititems(_ba,_line,_caracter);
// Two items mean station and left superelevation, with the right side mirrored: "100,2.5" gives
// left 2.5 and right -2.5.
if (_lstitems.getSize()==2) { 
// a "B" marker means both sides share the same (negated) superelevation
if (mostCurrent._textutils._indexofseparator(_ba,_line,"B")>0) { 
_line = _line.replace("B","");
_lstitems = mostCurrent._textutils._splititems(_ba,_line,_caracter);
_pk_izq = BA.ObjectToNumber(_lstitems.Get((int) (0)));
_perlt_izq = -1*BA.ObjectToNumber(_lstitems.Get((int) (1)));
_perlt_der = _perlt_izq;
_pk_der = _pk_izq;
 }else {
_pk_izq = BA.ObjectToNumber(_lstitems.Get((int) (0)));
_perlt_izq = BA.ObjectToNumber(_lstitems.Get((int) (1)));
_perlt_der = -1*_perlt_izq;
_pk_der = _pk_izq;
 }
;
 }else if(_lstitems.getSize()==3) { 
_pk_izq = BA.ObjectToNumber(_lstitems.Get((int) (0)));
_perlt_izq = BA.ObjectToNumber(_lstitems.Get((int) (1)));
_perlt_der = -1*BA.ObjectToNumber(_lstitems.Get((int) (2)));
_pk_der = _pk_izq;
 };
_dlg._showprogress("Importando "+mostCurrent._textutils._formatnumber(_ba,_pk_izq,(int) (3),(int) (15)));
_rsup = new db._regperalte();
_rsup.Pk_Izq = _pk_izq;
_rsup.Perlt_Izq = _perlt_izq;
_rsup.Pk_Der = _pk_der;
_rsup.Perlt_Der = _perlt_der;
mostCurrent._database._superelevations.Put((Object)(_rsup.Pk_Izq),(Object)(_rsup));
 }; 
return "";
}



/**
 * Entry point for the whole import, and the only routine here that opens and closes _textreader;
 * the number of the chosen list entry selects both the file extension and the importer.
 */
public static String _importperaltes(BA _ba, clsdialog _moddlg) throws Exception {
 List _perlist = new List();
 _moddlg._settitle("Elije Programa");
 _moddlg._additem("", "ISPOL (*.prl)", 400);
 _moddlg._additem("", "CLIP (*.prl)", 400);
 _moddlg._additem("", "TCP-IP (*.per)", 400);
 _moddlg._additem("", "SDR-VARIN (*.txt)", 2);
 _moddlg._additem("", "CARTOMAP (*.txt)", 400);
 _moddlg._additem("", "INROAD (*.txt)", 400);
 _moddlg._additem("", "ACS MDW (*.txt)", 2);
 _moddlg._additem("", "PROTOPO (*.txt)", 400);
 int _action = _moddlg.showDialog();
 // Zero from the program list means the dialog was cancelled, so nothing is opened.
 if (_action == 0) {
 return "";
 }
 // ISPOL and CLIP read .prl files, TCP-IP .per files, all others .txt
 String _fileext = _action != 1 && _action != 2 ? _action == 3 ? ".per" : ".txt" : ".prl";
 String _filename = rutinas._choosefile(_ba, mostCurrent.ini._data_path, _fileext, _moddlg);
 if (_filename.length() == 0) {
 return "";
 }
 String _dir = rutinas._extraer_ruta_fichero(_ba, _filename);
 String _name = rutinas._extraer_nombre_fichero(_ba, _filename, true);
 // From here on the reader is open, and both later exits from this method close it.
 _textreader.Initialize2(File.OpenInput(_dir, _name).getObject(), "UTF8");
 _moddlg._showmessage("Abriendo.." + _filename);
 String _perfile = "";
 int _answer = 0;
 // Repeats until a target file is created; _answer never becomes 99 here, so every exit is a break
 // or a return.
 while (_answer != 99) {
 _perlist = new List();
 _perlist = s._split(_ba, _filename, "/");
 String _extension = BA.ObjectToString(_perlist.Get(_perlist.getSize() - 1));
 // drop the four-character extension to propose a name
 _extension = s._left(_ba, _extension, s._lonx(_ba, _extension) - 4);
 _moddlg._settitle("Fichero de Peraltes");
 _moddlg._prompttext(_extension, "Nomb. en TopView:", 8);
 // Cancelling while a name is proposed closes the reader and leaves without creating anything.
 if (_moddlg.showDialog() == 0 && !_extension.equals("")) {
 _textreader.Close();
 return "";
 }
 _extension = _moddlg.values[1];
 _perfile = mostCurrent.ini._data_path + "/" + _extension + ".prl";
 // A new name creates the output file at once and leaves the loop.
 if (Common.Not(s._fileexists(_ba, _perfile))) {
 db._createsuperelevationfile(_ba, _perfile);
 break;
 }
 _moddlg._settitle("Atenci\u00f3n...");
 _moddlg._additem("", "El Fichero existe", 102);
 _moddlg._additem("", "\u00bfReemplazar Fichero?", 102);
 _moddlg._addbuttons("Si", 13, "No", 27, "", 0);
 _answer = _moddlg.showDialog();
 // Any answer other than "Si" goes back to ask for another name.
 if (_answer != 1) {
 continue;
 }
 s._deletefile(_ba, _perfile);
 db._createsuperelevationfile(_ba, _perfile);
 break;
 }
 // Entries 4 (SDR-VARIN) and 7 (ACS MDW) have no branch, so no lines are read for them and the
 // count check below decides the result.
 if (_action == 1) {
 _importispol(_ba, _moddlg);
 } else if (_action == 2) {
 _importclip(_ba, _moddlg);
 } else if (_action == 3) {
 _importtcp(_ba, _moddlg);
 } else if (_action == 5) {
 _importcartomap(_ba, _moddlg);
 } else if (_action == 6) {
 _importinroad(_ba, _moddlg);
 } else if (_action == 8) {
 _importprotopo(_ba, _moddlg);
 }
 _moddlg._setstatus("");
 _textreader.Close();
 // With no records the newly created output file is deleted again; otherwise the count is shown
 // and the records are saved into it.
 if (db._superelevations.getSize() == 0) {
 Common.Msgbox(BA.ObjectToCharSequence("No se han encontrado datos"), BA.ObjectToCharSequence("Atenci\u00f3n..."), _ba);
 _moddlg._showmessage("Borrando Ficheros...");
 s._deletefile(_ba, _perfile);
 } else {
 Common.Msgbox(BA.ObjectToCharSequence("Importaci\u00f3n Finalizada...\n\nReg. Importados: " + s._subusub(_ba, db._superelevations.getSize(), 0, 15)), BA.ObjectToCharSequence(""), _ba);
 db._savesuperelevations(_ba, _perfile);
 }
 _moddlg._showmessage("Saliendo de Importar Peraltes.");
 return "";
}



/**
 * Same "km+metres" layout as _importispol, but the record takes the left value from the field
 * after the station and the right value from the field after that one.
 */
public static String  _importtcp(anywheresoftware.b4a.BA _ba,topview174.es.clsdialog _progdlg) throws Exception{
String _strimp = "";
double _x = 0;
String _cad = "";
double _izq = 0;
double _der = 0;
db._regperalte _regagregarperalte = null;

while (_textreader.Ready()) {
_cad = _textreader.ReadLine();
if (_cad== null) { 
_cad = "";};
// The first empty line ends the import.
if (mostCurrent.fileStrings.Len(_ba,_cad)<=0) break;
;
// Field separator: tab if present, else comma, else space
_strimp = ",";
if (mostCurrent.fileStrings.Instr(_ba,_cad,BA.ObjectToString(Common.Chr((int) (9))))>0) { 
_strimp = BA.ObjectToString(Common.Chr((int) (9)));
 }else 
{ if (mostCurrent.fileStrings.Instr(_ba,_cad,",")>0) { 
_strimp = ",";
 }else {
_strimp = " ";
 }}
;
// Only lines with a station written as km+m are imported
if (mostCurrent.fileStrings.Instr(_ba,_cad,"+")>0) { 
// Drops leading separators so the station starts at the first character.
while (mostCurrent.fileStrings.First(_ba,_cad,(long) (1)).equals(_strimp)) {
if (mostCurrent.fileStrings.First(_ba,_cad,(long) (1)).equals(_strimp)) { 
_cad = mostCurrent.fileStrings.Right(_ba,_cad,(int) (mostCurrent.fileStrings.Len(_ba,_cad)-1));};
 }
;
// Kilometres before "+" times 1000 plus metres after it: "3+250.5" gives 3250.5.
_x = mostCurrent.fileStrings.ToDouble(_ba,mostCurrent.fileStrings.Mid(_ba,_cad,(int) (1),(int) (mostCurrent.fileStrings.Instr(_ba,_cad,"+")-1)))*1000.0;
_cad = mostCurrent.fileStrings.Right(_ba,_cad,(int) (mostCurrent.fileStrings.Len(_ba,_cad)-mostCurrent.fileStrings.Instr(_ba,_cad,"+")));
_x = _x+mostCurrent.fileStrings.ToDouble(_ba,mostCurrent.fileStrings.Mid(_ba,_cad,(int) (1),(int) (mostCurrent.fileStrings.Instr(_ba,_cad,_strimp)-1)));
_cad = mostCurrent.fileStrings.Right(_ba,_cad,(int) (mostCurrent.fileStrings.Len(_ba,_cad)-mostCurrent.fileStrings.Instr(_ba,_cad,_strimp)));
while (mostCurrent.fileStrings.First(_ba,_cad,(long) (1)).equals(_strimp)) {
if (mostCurrent.fileStrings.First(_ba,_cad,(long) (1)).equals(_strimp)) { 
_cad = mostCurrent.fileStrings.Right(_ba,_cad,(int) (mostCurrent.fileStrings.Len(_ba,_cad)-1));};
 }
;
_izq = mostCurrent.fileStrings.ToDouble(_ba,mostCurrent.fileStrings.Mid(_ba,_cad,(int) (1),(int) (mostCurrent.fileStrings.Instr(_ba,_cad,_strimp)-1)));
_cad = mostCurrent.fileStrings.Right(_ba,_cad,(int) (mostCurrent.fileStrings.Len(_ba,_cad)-mostCurrent.fileStrings.Instr(_ba,_cad,_strimp)));
// Removing leading separators and then everything up to the next separator discards the field
// after the left value without parsing it.
while (mostCurrent.fileStrings.First(_ba,_cad,(long) (1)).equals(_strimp)) {
if (mostCurrent.fileStrings.First(_ba,_cad,(long) (1)).equals(_strimp)) { 
_cad = mostCurrent.fileStrings.Right(_ba,_cad,(int) (mostCurrent.fileStrings.Len(_ba,_cad)-1));};
 }
;
_cad = mostCurrent.fileStrings.Right(_ba,_cad,(int) (mostCurrent.fileStrings.Len(_ba,_cad)-mostCurrent.fileStrings.Instr(_ba,_cad,_strimp)));
while (mostCurrent.fileStrings.First(_ba,_cad,(long) (1)).equals(_strimp)) {
if (mostCurrent.fileStrings.First(_ba,_cad,(long) (1)).equals(_strimp)) { 
_cad = mostCurrent.fileStrings.Right(_ba,_cad,(int) (mostCurrent.fileStrings.Len(_ba,_cad)-1));};
 }
;
// The right value may be the last field on the line, in which case the whole remainder is parsed.
if (mostCurrent.fileStrings.Instr(_ba,_cad,_strimp)>0) { 
_der = mostCurrent.fileStrings.ToDouble(_ba,mostCurrent.fileStrings.Mid(_ba,_cad,(int) (1),(int) (mostCurrent.fileStrings.Instr(_ba,_cad,_strimp)-1)));
 }else {
_der = mostCurrent.fileStrings.ToDouble(_ba,_cad);
 };
_progdlg.ShowStatus("Importando "+mostCurrent.fileStrings.FormatNumber(_ba,_x,(int) (3),(int) (15)));
_regagregarperalte = new db._regperalte();
_regagregarperalte.Pk_Izq = _x;
_regagregarperalte.Perlt_Izq = _izq;
_regagregarperalte.Pk_Der = _x;
_regagregarperalte.Perlt_Der = _der;
mostCurrent._db.superelevations.Put((Object)(_regagregarperalte.Pk_Izq),(Object)(_regagregarperalte));
 };
 }
;
return "";
}



    /**
     * Reads a fixed-width report: it skips lines up to the one holding "Pk derecha", takes column
     * bounds from the line of dashes under it, and reads rows until an empty line.
     */
    public static String _importinroad(BA ba, clsdialog progressDialog) throws Exception {
        while (true) {
            String strLine = "";
            while (true) {
                // Skip lines until the header line containing "Pk derecha"
                if (_textreader.Ready()) {
                    // A line is read only while the current one lacks the header text; the initial
                    // empty string forces the first read.
                    if (s.indexOf(ba, strLine, "Pk derecha") <= 0) {
                        strLine = _textreader.ReadLine();
                        // At the end of the input the inner loop is left and the outer one
                        // restarts the search; the reader then reports not ready and the method
                        // returns.
                        if (strLine == null) {
                            break;
                        }
                        continue;
                    }
                }
                if (!_textreader.Ready()) {
                    return "";
                }
                // A header line that also holds "modo" has an extra first column, which mode 2
                // skips.
                int mode = s.indexOf(ba, strLine, "modo") > 0 ? 2 : 1;
                String header = _textreader.ReadLine();
                if (header == null) {
                    header = "";
                }
                int head2Len = header.length();
                // Cuts off the first dash run and the text up to the following space, so the four
                // columns read below start at the second run.
                if (mode == 2) {
                    String headerRest = s.mid(ba, header, s.indexOf(ba, header, "-"), 9999);
                    header = s.mid(ba, headerRest, s.indexOf(ba, headerRest, " "), 9999);
                }
                // Column bounds follow the runs of dashes in the header line
                String pkDerCol = s.mid(ba, header, s.indexOf(ba, header, "-"), 9999);
                int pkDerStart = head2Len - pkDerCol.length() + 1;
                String pkDerTail = s.mid(ba, pkDerCol, s.indexOf(ba, pkDerCol, " "), 9999);
                int pkDerEnd = head2Len - pkDerTail.length() + 1;
                String perltDerCol = s.mid(ba, pkDerTail, s.indexOf(ba, pkDerTail, "-"), 9999);
                int perltDerStart = head2Len - perltDerCol.length() + 1;
                String perltDerTail = s.mid(ba, perltDerCol, s.indexOf(ba, perltDerCol, " "), 9999);
                int perltDerEnd = head2Len - perltDerTail.length() + 1;
                String pkIzqCol = s.mid(ba, perltDerTail, s.indexOf(ba, perltDerTail, "-"), 9999);
                int pkIzqStart = head2Len - pkIzqCol.length() + 1;
                String pkIzqTail = s.mid(ba, pkIzqCol, s.indexOf(ba, pkIzqCol, " "), 9999);
                int pkIzqEnd = head2Len - pkIzqTail.length() + 1;
                String perltIzqCol = s.mid(ba, pkIzqTail, s.indexOf(ba, pkIzqTail, "-"), 9999);
                int perltIzqStart = head2Len - perltIzqCol.length() + 1;
                int perltIzqEnd;
                if (s.indexOf(ba, perltIzqCol, " ") > 0) {
                    perltIzqEnd = head2Len - s.mid(ba, perltIzqCol, s.indexOf(ba, perltIzqCol, " "), 9999).length() + 1;
                } else {
                    // When the last dash run reaches the end of the line there is no space after
                    // it, so its end is its start plus its length.
                    perltIzqEnd = perltIzqCol.length() + perltIzqStart;
                }
                // Columns are right station, right superelevation, left station, left
                // superelevation, in that order from left to right.
                while (_textreader.Ready()) {
                    strLine = _textreader.ReadLine();
                    if (strLine == null) {
                        strLine = "";
                    }
                    if (s.length(ba, strLine) <= 0) {
                        break;
                    }
                    String strPkDer = s.mid(ba, strLine, pkDerStart, pkDerEnd - pkDerStart);
                    double pkDer = s.parseDouble(ba, strPkDer);
                    String strPerltDer = s.mid(ba, strLine, perltDerStart, perltDerEnd - perltDerStart);
                    double perltDer = s.parseDouble(ba, strPerltDer);
                    String strPkIzq = s.mid(ba, strLine, pkIzqStart, pkIzqEnd - pkIzqStart);
                    double pkIzq = s.parseDouble(ba, strPkIzq);
                    String strPerltIzq = s.mid(ba, strLine, perltIzqStart, perltIzqEnd - perltIzqStart);
                    double perltIzq = s.parseDouble(ba, strPerltIzq);
                    progressDialog.setStatus("Importando " + s.formatDouble(ba, pkIzq, 3, 15));
                    db._regperalte aProfile = new db._regperalte();
                    aProfile.Pk_Izq = pkIzq;
                    aProfile.Perlt_Izq = perltIzq;
                    aProfile.Pk_Der = pkDer;
                    aProfile.Perlt_Der = perltDer;
                    db.superelevations.Put(aProfile.Pk_Izq, aProfile);
                }
                // Returns after the first empty row, so only the first table block is imported.
                return "";
            }
        }
    }




    /**
     * Must run before any import, because _textreader is null until this creates it.
     */
    public static String _process_globals() throws Exception {
        _textreader = new File.TextReaderWrapper();
        return "";
    }

    /**
     * Each line holds left station, right station, left superelevation and right superelevation,
     * in that order, so at least four fields are needed.
     */
    public static String _importprotopo(BA ba, clsdialog _dlg) throws Exception {
        String txt = "";
        String separador = "";

        String _strline = "";
        List _list = new List();

        while (_textreader.Ready()) {
            _strline = _textreader.ReadLine();
            if (_strline == null)
                _strline = "";

            if (s.length(ba, _strline) <= 0)
                break;

            // collapse repeated spaces into one
            while (s.indexOfText(ba, _strline, "  ") > 0) {
                _strline = _strline.replace("  ", " ");
            }

            // Space is the default and is replaced by a tab or a comma when one appears after the
            // first position.
            separador = " ";
            if (s.indexOfText(ba, _strline, BA.ObjectToString(Common.Chr(9))) > 0) {
                separador = BA.ObjectToString(Common.Chr(9));
            } else if (s.indexOfText(ba, _strline, ",") > 0) {
                separador = ",";
            }

            _strline = s._trim(ba, _strline);

            _list = s.split(ba, _strline, separador);

            double pkIzq = s.parseNumber(ba, BA.ObjectToString(_list.Get(0)));
            double pkDer = s.parseNumber(ba, BA.ObjectToString(_list.Get(1)));
            double perltIzq = s.parseNumber(ba, BA.ObjectToString(_list.Get(2)));
            double perltDer = s.parseNumber(ba, BA.ObjectToString(_list.Get(3)));
            _dlg.setStatus("Importando " + s.formatNumber(ba, pkIzq, 3, 15));

            db._regperalte r = new db._regperalte();
            r.Pk_Izq = pkIzq;
            r.Perlt_Izq = perltIzq;
            r.Pk_Der = pkDer;
            r.Perlt_Der = perltDer;

            // Keyed by the left station, like the other importers.
            db.superelevations.Put(r.Pk_Izq, r);

        }
        txt = "";
        return txt;
    }




/**
 * Asks first for a default crossfall ("Bombeo"), used for lines marked "B", then reads station,
 * left and right values from each line until an empty one.
 */
public static String  _importcartomap(BA _ba,clsdialog _dlg) throws Exception{
String _line = "";
String _separ = "";
double _pk = 0;
double _l = 0;
double _ld = 0;
double _perl = 0;
String _linea = "";
db._regperalte _p = null;
_line = "";
_separ = "";
_dlg.SetStatus("");
// The default is -2, offered in the range -10 to 0; it changes only when the dialog is accepted
// with a numeric entry.
_perl = -2;
_dlg.SetGraphRange(_perl,"Bombeo:",-10,0,(int) (3));
if (_dlg.getSelection()!=0) { 
if (Common.IsNumber(_dlg.values[(int) (1)])) { 
_perl = s._val(_ba,_dlg.values[(int) (1)]);
 };
 };
while (_textreader.Ready()) {
_line = _textreader.ReadLine();
if (_line== null) { 
_line = "";};
if (s._len(_ba,_line)<=0) { 
if (true) break;};
// separator: tab, else comma, else space
if (s._instr(_ba,_line,BA.ObjectToString(Common.Chr((int) (9))))>0) { 
_separ = BA.ObjectToString(Common.Chr((int) (9)));
 }else if(s._instr(_ba,_line,",")>0) { 
_separ = ",";
 }else {
_separ = " ";
 };
// lines containing "B" carry only the station; both sides take the default crossfall
if (s._instr(_ba,_line,"B")>0) { 
while (s._left(_ba,_line,(long) (1)).equals(" ")) {
if (s._left(_ba,_line,(long) (1)).equals(" ")) { 
_line = s._right(_ba,_line,s._len(_ba,_line)-1);
 };
 };
// Leading spaces are dropped first so the station is the text up to the first separator.
_pk = s._val(_ba,s._mid(_ba,_line,(int) (1),s._instr(_ba,_line,_separ)-1));
_ld = _perl;
_l = _ld;
 }else {
while (s._left(_ba,_line,(long) (1)).equals(" ")) {
if (s._left(_ba,_line,(long) (1)).equals(" ")) { 
_line = s._right(_ba,_line,s._len(_ba,_line)-1);
 };
 };
_pk = s._val(_ba,s._mid(_ba,_line,(int) (1),s._instr(_ba,_line,_separ)-1));
// Cuts off the station and then any extra separators before reading the left value.
_linea = s._right(_ba,_line,s._len(_ba,_line)-s._instr(_ba,_line,_separ));
while (s._left(_ba,_linea,(long) (1)).equals(_separ)) {
if (s._left(_ba,_linea,(long) (1)).equals(_separ)) { 
_linea = s._right(_ba,_linea,s._len(_ba,_linea)-1);
 };
 };
_l = s._val(_ba,s._mid(_ba,_linea,(int) (1),s._instr(_ba,_linea,_separ)-1));
_linea = s._right(_ba,_linea,s._len(_ba,_linea)-s._instr(_ba,_linea,_separ));
while (s._left(_ba,_linea,(long) (1)).equals(_separ)) {
if (s._left(_ba,_linea,(long) (1)).equals(_separ)) { 
_linea = s._right(_ba,_linea,s._len(_ba,_linea)-1);
 };
 };
// The right value is the last field and is parsed up to a separator if one follows, otherwise to
// the end of the line.
if (s._instr(_ba,_linea,_separ)>0) { 
_ld = s._val(_ba,s._mid(_ba,_linea,(int) (1),s._instr(_ba,_linea,_separ)-1));
 }else {
_ld = s._val(_ba,_linea);
 };
 };
_dlg.showMessage("Importando "+s._formatnumber(_ba,_pk,(int) (3),(int) (15)));
_p = new db._regperalte();
_p.Pk_Izq = _pk;
_p.Perlt_Izq = _l;
_p.Pk_Der = _pk;
_p.Perlt_Der = _ld;
// Left and right share the single station value, which is also the key.
mostCurrent._database.superelevations.Put((Object)(_p.Pk_Izq),(Object)(_p));
 }
;
return "";
}
}
