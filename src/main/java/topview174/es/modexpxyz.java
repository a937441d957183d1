/*
 * Exports survey bases and measured points to text, DXF, EDM, KML/KMZ and CSV files. _exportbases
 * and _exportcoords are the entry points. Each asks through a clsdialog for an input file and a
 * format, opens one output file in an "Exportación" folder, calls the matching format writer and
 * closes the file. Every write goes to the one TextWriterWrapper that _process_globals creates
 * when the static block runs, although callers reach it under many field names such as _writer,
 * _textwriter1, kmlWriter and _outputwriter. The DXF and EDM writers pass their values through
 * shared static fields (_text_x, _text_y, _point_x, _dxf_layer, _dxf_text, _line_mode), so each
 * field must be set before the entity call that reads it. A DXF file must start with _dxf_cabecera
 * and end with _dxf_finish. While points are written, the codes carrying "-i" are gathered into
 * _codigos_lin, which _dxf_g3dpol and exportPolylines turn into polylines; _kml_g3dpol rebuilds
 * that list with its own query.
 */
package topview174.es;

import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.streams.File;
import b4a.flm.archiverplus.ArchiverPlusZip;
import topview.dxf.es.rtns;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.sql.SQL;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.DateTime;

/**
 * Used as a static code module: every method is static, takes the BA context, and reaches helper
 * objects through the mostCurrent instance rather than through an object of its own.
 */
public class modexpxyz {

     /**
      * The single instance whose instance fields (helpers such as _rutinas, _database,
      * fileStrings, _filestrings) the static methods read. A static field written through it, like
      * mostCurrent._textwriter, is still the class-wide field.
      */
     private static modexpxyz mostCurrent = new modexpxyz();
/**
 * After _process_globals, _writer and every name on the long writer declaration below hold the
 * same TextWriterWrapper, so Initialize on any one of them opens the output for all of them.
 */
public static File.TextWriterWrapper _writer = null;
public static String _outputpath = "";
public static String _filename = "";
public static String _temppath = "";
public static String _extension = "";
public static String _description = "";
public static String _message = "";
public static int _ptotal = 0;
public static int _idx_punto = 0;
public static int _srid_destino = 0;
public static double _lat_base = 0.0;
public static double _lon_base = 0.0;
public static double _alt_base = 0.0;
public static double _ajuste_lat = 0.0;
public static double _ajuste_lon = 0.0;
public static double _ajuste_alt = 0.0;
public static double _ajuste_fact = 0.0;
public static double _ajuste_extra = 0.0;
/**
 * Line codes, each stored as the word with "-i" removed and added only once. _coord_dxf and
 * _coord_edm clear this list before their point loops, _kml_g3dpol clears and refills it, and the
 * polyline writers loop over it in insertion order.
 */
public static List _codigos_lin = null;
public static int _ilineactual = 0;
public static double _gridscale = 0.0;
public static double _dist_max_flec = 0.0;
public static String _rootpath = "";
public static ArchiverPlusZip _archiverplusz = null;
public static boolean _bfrommenu = false;
public Common __c = null;
public rtns _convertroutines = null;
public main _main = null;
public rce _licensechecker = null;
public formtaquimetrico _formtaquimetrico = null;
public rutinas _rutinas = null;
public gpstersus _gpstersus = null;
public camara _camara = null;
public conv_etrs89 _conv_etrs89 = null;
public db _database = null;
public errormessages _errormessages = null;
public form_temp _form_temp = null;
public formalzado _formalzado = null;
public formbases _formbases = null;
public formbisecinv _formbisecinv = null;
public formcfggps _formcfggps = null;
public formcoord _formcoord = null;
public formdestacado _formdestacado = null;
public s _fstrings = null;
public s fileStrings = null;
public s _txt = null;
public s _filestrings = null;
public s _fileicon = null;
public s _fs = null;
public s _formato = null;
public s _formatting = null;
public s _fc = null;
public s _s = null;
public s _textutils = null;
public s textConstants = null;
public s _textformat = null;
public s _fileStrings = null;
public static s formatutils = null;
public ini _deviceregistry = null;
public ini deviceRegistry = null;
public ini registry = null;
public ini _registry = null;
public ini _settings = null;
public db database = null;
public db _db = null;
public rsql _configsql = null;
public rsql _rsql = null;
public rsql _sql = null;
public rgps converter = null;
public rgps _coordinateconverter = null;
public rgps _coordinateConverter = null;
public rgps _coordinatetransformations = null;
public rgps _rgps = null;
public rgps _geoconverter = null;
public rutinas utilities = null;
public utils _utils = null;
/**
 * _process_globals points each of these names at one writer object. Writing through kmlWriter,
 * _exportwriter, _output or textWriter therefore appends to the same open file, in call order.
 */
public static File.TextWriterWrapper writer, _filewriter, _textwriter1, _textwriter, kmlWriter, _kmlwriter, _kmlf, _outputwriter, _output, _exportwriter, textWriter;
public static String _exportdir = "";
public static String _basename = "";
public static int unit = 0;
public static double scale = 0;
public static double lineSpacing = 0;
public static double textHeight = 0;
public static double nextX = 0;
public static double nextY = 0;
/**
 * DXF state shared between the exporters and the entity writers. _coord_dxf and _bases_dxf set
 * these fields before each call to _dxf_texto, _dxf_punto2d, _dxf_punto3d or the block writers,
 * none of which takes a coordinate argument.
 */
public static int _dxf_counter = 0;
public static double _scale = 0;
/**
 * _text_height is both the label height and the unit for label offsets: 0.9 of it to the right,
 * and 1.4 of it up or down. _symbol_size is written as the header's PDSIZE.
 */
public static double _text_height = 0;
public static double _symbol_size = 0;
/**
 * Line option chosen in _coord_dxf: 1 means no lines, 2 means 3D lines, 3 means 2D lines.
 * _dxf_i3dpol and _dxf_vertice write Z values and 3D flags only when the value is 2.
 */
public static int _line_mode = 0;
public static String _line_start_code = "";
public static int _dialog_result = 0;
public static double _point_x = 0;
public static double _point_y = 0;
public static double _point_z = 0;
public static double _text_x = 0;
public static double _text_y = 0;
/**
 * Layer for the next _dxf_texto. The block writers prefix it with "Pto_", so it must keep one
 * value from _dxf_bpunto2d through _dxf_ibloque to _dxf_fbloque for the same point.
 */
public static String _dxf_layer = "";
/**
 * _capa is the layer of the current DXF polyline, used by its closing SEQEND. _polname holds the
 * same name for the POLYLINE and VERTEX records.
 */
public static String _capa = "";
public static String _polname = "";
/**
 * EDM state of _coord_edm: _escala ends up as the scale denominator divided by 1000, and
 * _textheight as the label height and offset unit.
 */
public static int _exportmode = 0;
public static double _escala = 0;
public static double _textheight = 0;
public static double _textgap = 0;
public static double _textx = 0;
public static double _texty = 0;
public static int _lineoption = 0;
public static String _linecode = "";
public static int _dialogresult = 0;
/**
 * Set from the lux dialog in _generar_kml_lux. When it is true, _write_point_lux_kml extrudes each
 * point up to its scaled lux value.
 */
public static boolean drawLuxBar = false;
/**
 * Both values are reset to 0 at the start of every layer folder in _generar_kml_lux.
 */
public static double layerDistance = 0;
public static double layerPartialDistance = 0;
public static String textLine = "";
public static String lineEnd = "";
public static String _carpeta = "";
public static String _dirfile = "";
public static int _itotalnavs = 0;
public static int _itotalreg = 0;
public static int _icounter = 0;
public static double _dtotax = 0;
public static double _dtotay = 0;
public static double _despma = 0;
public static double _velom = 0;
public static double _dtotaz = 0;
public static double _dtotal = 0;
public static double _dsum = 0;
public static double _dextra = 0;
public static int _iespcu = 0;
public static double _esppr = 0;
public static double _velop = 0;
public static boolean _carchready = false;
/** The write-line forms the callers use hand on to _writeline. */
public static String writeLine(BA ba, String _line) throws Exception{return _writeline(ba,_line);}
public static String writeRecord(BA ba, String _line) throws Exception{return _writeline(ba,_line);}
public static String writeGroup(BA ba, String _line) throws Exception{return _writeline(ba,_line);}
public static String _addline(BA ba, String _line) throws Exception{return _writeline(ba,_line);}
public static String _appendtext(BA ba, String _line) throws Exception{return _writeline(ba,_line);}
public static String _dxf_writeline(BA ba, String _line) throws Exception{return _writeline(ba,_line);}
public static String _writerecord(BA ba, String _line) throws Exception{return _writeline(ba,_line);}
public static String ifila(BA ba, String _line) throws Exception{return _writeline(ba,_line);}
public static String _writecode(BA ba, String _line) throws Exception{return _writeline(ba,_line);}
public static String writeHeader(BA ba, String _line) throws Exception{return _writeline(ba,_line);}
public static String _clswriteln(BA ba, String _line) throws Exception{return _writeline(ba,_line);}
/**
 * Ends a DXF file. dxfTrailer closes the section opened last (ENTITIES, from _dxf_cabecera) and
 * writes EOF. The cancel paths of _coord_dxf that come after the header also end here, so the file
 * they leave is closed.
 */
public static String _dxf_finish(BA ba) throws Exception{return dxfTrailer(ba);}



    public formperaltes formPeraltes = null;
    public formperfiles formPerfiles = null;
    public formplanta formPlanta = null;
    public formpoligonales formPoligonales = null;
    public formptosscl formPtosScl = null;
    public formrepcajeo formRepcajeo = null;
    public formrepsecctipo formRepsecctipo = null;
    public formreptunel formReptunel = null;
    public formsatelites formSatelites = null;
    public formscl formScl = null;
    public formtomalong formTomalong = null;
    public formtomatransv formTomatransv = null;
    public foto foto = null;

    //Modulo receptores GPS
    public gpsaltus gpsAltus = null;
    public gpsashtech gpsAshtech = null;
    public gpschc gpsChc = null;
    public gpsdevecent gpsDevecent = null;
    public gpsemulador gpsEmulador = null;
    public gpsfoif gpsFoif = null;
    public gpsgeomax gpsGeomax = null;
    public gpsgeosum gpsGeosum = null;
    public gpsgintec gpsGintec = null;
    public gpshitarget gpsHitarget = null;
    public gpsinterno gpsInterno = null;
    public gpsjavad gpsJavad = null;
    public gpsleica gpsLeica = null;
    public gpsnmea gpsNmea = null;
    public gpsnorth gpsNorth = null;
    public gpsprexiso gpsPrexiso = null;
    public gpssatlab gpsSatlab = null;
    public gpssherpa gpsSherpa = null;
    public gpssinognss gpsSinognss = null;
    public gpssokkia gpsSokkia = null;
    public gpssouth gpsSouth = null;
    public gpsspectraprecision gpsSpectraprecision = null;
    public gpsstonex gpsStonex = null;
    public gpsthales gpsThales = null;
    public gpstopcon gpsTopcon = null;
    public gpstrimble gpsTrimble = null;
    public gpsublox gpsUblox = null;
    public gpsunicore gpsUnicore = null;
    public ini _ini = null;
    public mailparser mailParser = null;
    public moddatum modDatum = null;
    public modestac modEstac = null;
    public modexplon modExplon = null;
    public modexpper modExpper = null;
    public modimpejes modImpejes = null;
    public modimpperlt modImpperlt = null;
    public modimpter modImpter = null;



    public modimptri tripImporter = null;
    public modimpxyz xyzImporter = null;
     public modnivelar nivelar = null;
    public modtransscl transScl = null;
    public myclaseet claseet = null;
    public myclaseetrob claseetRob = null;
    public myclasegps claseGps = null;
    public photologger photoLogger = null;
    public rgeo geo = null;
    public rgps coordinateConverter = null;
    public rsql configSql = null;
     public s textUtils = null;
    public sv_enviarcmd _sv_enviarcmd = null;
    public sv_gpsinterno _sv_gpsinterno = null;
    public usbpl2303 usbPl2303 = null;
    public utils utils = null;

    // Code modules have no instance object to hand out.
    public static Object getObject() {
        throw new RuntimeException("Code module does not support this method.");
    }


/**
 * Writes the .obs observation format for the points that _exportcoords loaded. After a "# Versión:
 * 2" line, each change of base writes a "B F" base line, a blank line and an "S" station line, and
 * every record writes a "P" line with azimuth, zenith, distance, pole height and code. The *.bax
 * file picked here only supplies base coordinates.
 */
public static String exportBaseFile(anywheresoftware.b4a.BA ba, clsdialog _dlg) throws Exception{
String _nb = "";
int _tip = 0;
int _i = 0;
String _nbase = "";
double _dist = 0;
double _dx = 0;
double _dy = 0;
double _s2 = 0;
int _a3 = 0;
_dlg.setTitle("Seleccione Fichero de bases");
_dlg.addOption("","Buscar Fichero *.bax",(int) (400));
// A return of 0 means the dialog was cancelled. Nothing has been written yet, so the output file
// opened by the caller stays empty.
if (_dlg.showDialog()==0) { 
if (true) return "";
 };
// PickFile gives an empty string when no .bax file was chosen, which also ends the export with
// nothing written.
_nb = mostCurrent._rutinas.PickFile(ba,mostCurrent._deviceregistry._dirbases,".bax",_dlg);
if ((_nb).equals("")) { 
if (true) return "";};
// Loads the bases into _bases2, the map keyed by base name that the loop below checks with
// ContainsKey and Get.
mostCurrent._database._loadbase(ba,_nb);
_dlg.setTitle("Tipo de Distancia");
_dlg.addOption("","Distancias Geométricas",(int) (400));
_dlg.addOption("","Distancias Reducidas",(int) (400));
// _tip is 1 for geometric and 2 for reduced distances. A cancelled dialog gives 0, which falls
// into the geometric branch below, so the export goes on.
_tip = _dlg.showDialog();
_writeline(ba,"# Versión: 2");
_i = (int) (0);
_nbase = "";
// After _irareg_sql the record's fields are read from _coordrecord, so this call must come before
// any use of them. Records are taken in index order, from 0 to _ntreg_sql-1.
while (_i<mostCurrent._configsql._ntreg_sql) {
mostCurrent._configsql._irareg_sql(ba,_i,mostCurrent._configsql._querytext);
// A base header is written whenever Base differs from the previous record's Base. Points are
// expected to come grouped by base; a base that reappears later in the list gets its header again.
if ((mostCurrent._database._coordrecord.Base).equals(_nbase) == false) { 
_nbase = mostCurrent._database._coordrecord.Base;
if (mostCurrent._database._bases2.ContainsKey((Object)(_nbase))) { 
mostCurrent._database._currentbase = (db._regbases)(mostCurrent._database._bases2.Get((Object)(_nbase)));
// Base coordinates use three decimals in 15-character fields and end with a fixed scale field of
// 1.000000.
_writeline(ba,"B F "+mostCurrent._database._currentbase.Nm+" "+mostCurrent._fstrings._formatfnumber(ba,mostCurrent._database._currentbase.X,(int) (3),(int) (15))+" "+mostCurrent._fstrings._formatfnumber(ba,mostCurrent._database._currentbase.Y,(int) (3),(int) (15))+" "+mostCurrent._fstrings._formatfnumber(ba,mostCurrent._database._currentbase.Z,(int) (3),(int) (15))+" 1"+".000000");
_writeline(ba," ");
// Offset from the base to the origin (0,0); exportCoordinates uses the same pair to derive an
// orientation.
_dx = 0-mostCurrent._database._currentbase.X;
_dy = 0-mostCurrent._database._currentbase.Y;
// direction and sign of the base's offset from the origin; the results are not used
if ((_dy!=0 || !(_dx>0)) && (_dy!=0 || !(_dx<0)) && (_dx!=0 || !(_dy<0))) { 
_s2 = anywheresoftware.b4a.keywords.Common.ATan(_dx/(double)_dy);};
if ((!(_dy<0) || !(_dx>0)) && (!(_dy<0) || !(_dx<0))) { 
_a3 = _dx<0 ? -1 : _dx==0 ? 0 : 1;};
 }else {
_dlg.ShowMessage("Base "+_nbase+" no encontrada");
// An unknown base still gets a "B F" line, with zero coordinates, so every station line always
// follows a base line.
_writeline(ba,"B F "+_nbase+" 0.000 0.000 0.000 1"+".000000");
_writeline(ba," ");
 };
// The station line repeats Base and the instrument height of the current record, followed by a
// fixed zero orientation.
_writeline(ba,"S "+mostCurrent._database._coordrecord.Base+" "+mostCurrent._fstrings._formatfnumber(ba,mostCurrent._database._coordrecord.Inst,(int) (3),(int) (15))+" 0.0000");
 };
// progress message every 10 records
if (mostCurrent._fstrings.roundValue(ba,(Object)(_i/(double)10))==_i/(double)10) { 
_dlg.SetStatus("Exportando Pto nº "+mostCurrent._database._coordrecord.Nm);};
// The reduced distance is the stored slope distance times the sine of the zenith angle in gon (200
// gon is pi). For example, 100 m at a zenith of 100 gon stays 100.000, while at 50 gon it becomes
// 70.711. Abs keeps results for zeniths over 200 gon positive.
if (_tip==2) { 
_dist = anywheresoftware.b4a.keywords.Common.Abs(mostCurrent._database._coordrecord.DistG_Alt*anywheresoftware.b4a.keywords.Common.Sin(mostCurrent._database._coordrecord.Cenital_Lon*anywheresoftware.b4a.keywords.Common.PI/(double)200));
_writeline(ba,"P "+mostCurrent._database._coordrecord.Nm+" "+mostCurrent._fstrings._formatfnumber(ba,mostCurrent._database._coordrecord.Azimut_Lat,(int) (4),(int) (15))+" "+mostCurrent._fstrings._formatfnumber(ba,mostCurrent._database._coordrecord.Cenital_Lon,(int) (4),(int) (15))+" "+mostCurrent._fstrings._formatfnumber(ba,_dist,(int) (3),(int) (15))+" "+mostCurrent._fstrings._formatfnumber(ba,mostCurrent._database._coordrecord.Jalon,(int) (3),(int) (15))+" "+mostCurrent._database._coordrecord.Cod);
 }else {
// Geometric distances are written exactly as stored in DistG_Alt.
_writeline(ba,"P "+mostCurrent._database._coordrecord.Nm+" "+mostCurrent._fstrings._formatfnumber(ba,mostCurrent._database._coordrecord.Azimut_Lat,(int) (4),(int) (15))+" "+mostCurrent._fstrings._formatfnumber(ba,mostCurrent._database._coordrecord.Cenital_Lon,(int) (4),(int) (15))+" "+mostCurrent._fstrings._formatfnumber(ba,mostCurrent._database._coordrecord.DistG_Alt,(int) (3),(int) (15))+" "+mostCurrent._fstrings._formatfnumber(ba,mostCurrent._database._coordrecord.Jalon,(int) (3),(int) (15))+" "+mostCurrent._database._coordrecord.Cod);
 };
_i = (int) (_i+1);
 }
;
return "";
}


/**
 * Writes every base of the loaded base file as one comma-separated line, either "name , X , Y , Z
 * , code" or the same with X and Y swapped, depending on the chosen option. Lines end with
 * fileStrings.separator and go straight to _filewriter, the shared output writer.
 */
public static String _bases_bdt(BA ba,clsdialog _d) throws Exception{
db._regbases _el = null;
int _opt = 0;
int _i = 0;
String _linea = "";
_el = new db._regbases();
_d.setTitle("");
// The first entry becomes option 1 (X before Y) and the second option 2 (Y before X).
_d.showInput("","N-X-Y-Z-C\u00f3digo",(int) (400));
_d.showInput("","N-Y-X-Z-C\u00f3digo",(int) (400));
_opt = 0;
_opt = _d.show();
// 0 means the dialog was cancelled
if (_opt==0) { 
if (true) return "";};
_i = 0;
{
final int step = 1;
// limit is size-1, so an empty bases map gives -1 and no line is written.
final int limit = (int) (mostCurrent.database.bases2.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit ;_i = _i + step ) {
_el = (db._regbases)(mostCurrent.database.bases2.GetValueAt(_i));
_linea = "";
// option 1 writes N-X-Y-Z, any other option writes N-Y-X-Z
if (_opt==1) { 
// X and Y use 15-character fields and Z a 12-character field, all with three decimals.
_linea = _el.Nm+" , "+mostCurrent.fileStrings.padField(ba,_el.X,(int) (3),(int) (15))+" , "+mostCurrent.fileStrings.padField(ba,_el.Y,(int) (3),(int) (15))+" , "+mostCurrent.fileStrings.padField(ba,_el.Z,(int) (3),(int) (12))+" , "+_el.Cod;
 }else {
_linea = _el.Nm+" , "+mostCurrent.fileStrings.padField(ba,_el.Y,(int) (3),(int) (15))+" , "+mostCurrent.fileStrings.padField(ba,_el.X,(int) (3),(int) (15))+" , "+mostCurrent.fileStrings.padField(ba,_el.Z,(int) (3),(int) (12))+" , "+_el.Cod;
 };
_filewriter.Write(_linea+mostCurrent.fileStrings.separator);
_d.Log("Exportando Base: "+_el.Nm);
 }
};
if (true) return "";
return "";
}



    /**
     * Writes the bases as an EDM drawing file. A fixed header gives the origin, scale and extent;
     * then each base gets three text records (code, height, name) and one point record. All
     * positions are relative to an origin set below and to the left of the bases so the labels
     * fit.
     */
    public static String _bases_edm(BA ba, clsdialog clsdialog1) throws Exception {
        // Defaults before the dialog: scale 1/1000, label size 1.25 and text height 0.2.
        unit = 1;
        scale = 1000.0d;
        lineSpacing = 1.25d;
        textHeight = 0.2d;
        clsdialog1.setTitle("");
        clsdialog1.addField(scale, "Escala:  1/", 0.0d, 999999.0d, 3);
        // The entered value replaces the default only when the dialog was accepted and values[1]
        // is numeric; otherwise 1/1000 is kept.
        if (clsdialog1.showDialog() != 0 && Common.IsNumber(clsdialog1.values[1])) {
            scale = s._to_number(ba, clsdialog1.values[1]);
        }
        // scale becomes the denominator divided by 1000, and the sizes are multiplied by it. For
        // 1/500, d = 0.5, lineSpacing 1.25 becomes 0.625 and textHeight 0.2 becomes 0.1.
        double d = scale / 1000.0d;
        scale = d;
        textHeight *= d;
        lineSpacing *= d;
        // Bounding box of all bases: minX/minY hold the minimum X/Y, maxX/maxY the maximum X/Y
        db._regbases regBase1 = (db._regbases) db.bases2.GetValueAt(0);
        // The extremes are kept as text from NumberToString and parsed back at each comparison.
        // Because they start from base 0, the map must hold at least one base or GetValueAt(0)
        // fails.
        String minX = BA.NumberToString(regBase1.X);
        String minY = BA.NumberToString(regBase1.Y);
        String maxX = BA.NumberToString(regBase1.X);
        String maxY = BA.NumberToString(regBase1.Y);
        int size = db.bases2.getSize() - 1;
        for (int i = 1; i <= size; i++) {
            db._regbases regBase2 = (db._regbases) db.bases2.GetValueAt(i);
            if (regBase2.X < Double.parseDouble(minX)) {
                minX = BA.NumberToString(regBase2.X);
            }
            if (regBase2.Y < Double.parseDouble(minY)) {
                minY = BA.NumberToString(regBase2.Y);
            }
            if (regBase2.X > Double.parseDouble(maxX)) {
                maxX = BA.NumberToString(regBase2.X);
            }
            if (regBase2.Y > Double.parseDouble(maxY)) {
                maxY = BA.NumberToString(regBase2.Y);
            }
        }
        // Margins leave room for the labels: 0.9 times lineSpacing to the right of the largest X,
        // and 1.4 times below the smallest and above the largest Y. With lineSpacing 1.25 and a
        // smallest Y of 100, originY is 98.25.
        String rightX = BA.NumberToString(Double.parseDouble(maxX) + (lineSpacing * 0.9d));
        String originY = BA.NumberToString(Double.parseDouble(minY) - (lineSpacing * 1.4d));
        String topY = BA.NumberToString(Double.parseDouble(maxY) + (lineSpacing * 1.4d));
        clsdialog1.log("Escribiendo cabecera EDM");
        writeLine(ba, "FICHERO_DE_SALIDA_PROCEDENTE_DE_dxfedm_6.0");
        writeLine(ba, "FICHERO.dxf         isemtop_v04.02");
        // The third field multiplies scale back by 1000, so it shows the denominator the user
        // entered, for example 500.
        writeLine(ba, s.format(ba, minX, 3, -13) + s.format(ba, originY, 3, -13) + s.format(ba, Double.valueOf(scale * 1000.0d), 3, -13));
        writeLine(ba, "    0");
        writeLine(ba, s.format(ba, 0, 3, -13) + s.format(ba, Integer.valueOf(0), 3, -13));
        // Width and height are measured from the shifted origin (minX, originY), not from the raw
        // minimum.
        writeLine(ba, s.format(ba, Double.parseDouble(rightX) - Double.parseDouble(minX), 3, -13) + s.format(ba, Double.valueOf(Double.parseDouble(topY) - Double.parseDouble(originY)), 3, -13));
        writeLine(ba, "    0     0");
        writeLine(ba, s.format(ba, 0, 3, -13) + s.format(ba, Integer.valueOf(0), 3, -13));
        writeLine(ba, s.format(ba, 0, 3, -13) + s.format(ba, Integer.valueOf(0), 3, -13));
        writeLine(ba, "    0");
        // Second pass over the same map, in the same index order as the extent search.
        int size2 = db.bases2.getSize() - 1;
        for (int i2 = 0; i2 <= size2; i2++) {
            db._regbases regBase3 = (db._regbases) db.bases2.GetValueAt(i2);
            // Code label above the point
            nextX = regBase3.X + (lineSpacing * 0.9d);
            nextY = regBase3.Y + (lineSpacing * 1.4d);
            // A code of a single blank is written as "R". The length field still counts Cod, which
            // is one character in both cases.
            String code = regBase3.Cod.equals(" ") ? "R" : regBase3.Cod;
            // Every coordinate written below is relative to the origin (minX, originY), matching the
            // header. Changing the origin would misplace every entity.
            writeLine(ba, "   304" + s.format(ba, nextX - Double.parseDouble(minX), 3, -13) + s.format(ba, nextY - Double.parseDouble(originY), 3, -13) + s.format(ba, 0, 3, -13) + s.format(ba, lineSpacing, 3, -13) + " 0 3 100 0" + s.format(ba, Integer.valueOf(s._len(ba, regBase3.Cod)), 0, -5) + " " + code);
            // Height label beside the point
            nextX = regBase3.X + (lineSpacing * 0.9d);
            nextY = regBase3.Y;
            // The height text is Z with three decimals in a 15-character field, and its length
            // field is measured on that same formatted string.
            writeLine(ba, "   304" + s.format(ba, nextX - Double.parseDouble(minX), 3, -13) + s.format(ba, nextY - Double.parseDouble(originY), 3, -13) + s.format(ba, 0, 3, -13) + s.format(ba, lineSpacing, 3, -13) + " 0 3 102 0" + s.format(ba, s._len(ba, s.format(ba, regBase3.Z, 3, 15)), 0, -5) + " " + s.format(ba, Double.valueOf(regBase3.Z), 3, 15));
            // Name label below the point
            nextX = regBase3.X + (lineSpacing * 0.9d);
            nextY = regBase3.Y - (lineSpacing * 1.4d);
            writeLine(ba, "   304" + s.format(ba, nextX - Double.parseDouble(minX), 3, -13) + s.format(ba, nextY - Double.parseDouble(originY), 3, -13) + s.format(ba, 0, 3, -13) + s.format(ba, lineSpacing, 3, -13) + " 0 3 104 0" + s.format(ba, Integer.valueOf(s._len(ba, regBase3.Nm)), 0, -5) + " " + regBase3.Nm);
            // The point itself
            // The loop index i2 is written as the point's sequence number, so the numbering
            // follows the order of bases2.
            writeLine(ba, "   203" + s.format(ba, regBase3.X - Double.parseDouble(minX), 3, -13) + s.format(ba, regBase3.Y - Double.parseDouble(originY), 3, -13) + s.format(ba, regBase3.Z, 3, -13) + "       0.000 " + s.format(ba, Integer.valueOf(i2), 0, -5) + " 1 0");
            clsdialog1.log("Escribiendo Pto " + regBase3.Nm);
        }
        // Closing line of the EDM record list; _coord_edm ends its file the same way.
        writeLine(ba, "     0");
        return "";
    }



/** Writes the bases of db._bases2 as a DXF drawing: per base its code, height and name texts and a 3D point. */
public static String _bases_dxf(BA ba,clsdialog _dialog) throws Exception{
// Sizes are set before _dxf_cabecera because the header's PDSIZE and attribute definitions read
// them. No scale dialog is offered here, so bases always use these 1/1000 sizes.
_text_height = 1.25;
_symbol_size = 0.2;
// Writes the HEADER, TABLES and BLOCKS sections and opens ENTITIES, which _dxf_finish closes at
// the end of this method.
_dxf_cabecera(ba);
for (int _i = 0; _i < db._bases2.getSize(); _i++) {
db._regbases _b = (db._regbases)(db._bases2.GetValueAt(_i));
// Labels sit 0.9 text heights to the right of the point. The code goes 1.4 text heights up, the
// height label sits level with the point, and the name goes 1.4 text heights down, matching the
// attribute offsets in the header. With a text height of 1.25 the code goes at X+1.125, Y+1.75.
_text_x = _b.X+_text_height*0.9;
// _dxf_texto takes its layer, text and position from these shared fields, so each must be set
// before every call.
_dxf_layer = "VER_CODIGOS";
_dxf_text = _b.Cod;
_text_y = _b.Y+_text_height*1.4;
_dxf_texto(ba);
_dxf_layer = "VER_COTAS";
// The height label is Z with three decimals in a 10-character field.
_dxf_text = s._formatnumber(ba,_b.Z,3,10);
_text_y = _b.Y;
_dxf_texto(ba);
_dxf_layer = "VER_NOPTO";
_dxf_text = _b.Nm;
_text_y = _b.Y-_text_height*1.4;
_dxf_texto(ba);
// _dxf_punto3d reads the point from these three fields and writes it on layer VER_P3D.
_point_x = _b.X;
_point_y = _b.Y;
_point_z = _b.Z;
_dxf_punto3d(ba);
_dialog._setstatus("Exportando Base: "+_b.Nm);
}
_dxf_finish(ba);
return "";
}
/**
 * Writes every base of a Lat,Lon,Alt base file as "name , a , b , c , code" in one of six
 * coordinate types. X, Y and Z of each base are taken as latitude and longitude in degrees and as
 * height. Each conversion helper leaves its result in registry fields, and the output line is then
 * built from those fields.
 */
public static String  _bases_lla(final BA ba, final clsdialog dialog) throws Exception{
db._regbases rec = null;
String rutatxt = "";
String linea = "";
int tipxyz = 0;
int i = 0;

rec = new db._regbases();
dialog.setTitle("Elija Tipo de Coord.");
dialog.addItem("","Lat.Lon.Alt.WGS84",(int) (400));
dialog.addItem("","ECEF WGS84",(int) (400));
dialog.addItem("","ECEF Datum: "+mostCurrent.registry.datumName ,(int) (402));
dialog.addItem("","Lat,Lon,Alt Datum: "+mostCurrent.registry.datumName ,(int) (402));
dialog.addItem("","X,Y,Z Datum: "+mostCurrent.registry.datumName ,(int) (402));
dialog.addItem("","X,Y,Z SCL: "+mostCurrent.registry._scl ,(int) (402));
// 1..6 is the position of the chosen item in the list above
tipxyz = dialog.showDialog();
{
final int step15 = 1;
final int limit15 = (int) (mostCurrent.database._bases2 .getSize()-1);
// Bases are read by index from _bases2, in map order, and each gives one output line.
for (i = 0 ; i <= limit15 ; i = i + step15 ) {
rec = (db._regbases)(mostCurrent.database._bases2 .GetValueAt(i));
rutatxt = rec.Nm ;
dialog.setStatus("Exportando Pto n\u00ba "+rutatxt);
if (tipxyz==1) { 
// geographic WGS84
linea = rutatxt+" , "+mostCurrent.converter._formatcoordinate(ba,rec.X ,"Lat")+" , "+mostCurrent.converter._formatcoordinate(ba,rec.Y ,"Lon");
linea = linea+" , "+mostCurrent.fileStrings.format(ba,rec.Z ,(int) (3),(int) (12))+" , "+rec.Cod ;
 }else 
{ 
if (tipxyz==2) { 
// ECEF WGS84
mostCurrent.converter._geowgs84_a_ecef(ba,rec.X *anywheresoftware.b4a.keywords.Common.Pi/180,rec.Y *anywheresoftware.b4a.keywords.Common.Pi/180,rec.Z );
// _geowgs84_a_ecef takes radians, so the degrees are multiplied by Pi/180 in the call above. The
// ECEF result is read back from registry._ecefx, _ecefy and _ecefz.
linea = rutatxt+" , "+mostCurrent.fileStrings.format(ba,mostCurrent.registry._ecefx ,(int) (3),(int) (20))+" , "+mostCurrent.fileStrings.format(ba,mostCurrent.registry._ecefy ,(int) (3),(int) (20));
linea = linea+" , "+mostCurrent.fileStrings.format(ba,mostCurrent.registry._ecefz ,(int) (3),(int) (20))+" , "+rec.Cod ;
 }else 
{ 
if (tipxyz==3) { 
// ECEF in the configured datum
mostCurrent.converter._geowgs84_a_ecef(ba,rec.X *anywheresoftware.b4a.keywords.Common.Pi/180,rec.Y *anywheresoftware.b4a.keywords.Common.Pi/180,rec.Z );
// convertToLocal takes the WGS84 ECEF values and leaves the datum's ECEF values in the _ecefdatum
// fields, which this branch writes.
mostCurrent.converter.convertToLocal(ba,mostCurrent.registry._ecefx ,mostCurrent.registry._ecefy ,mostCurrent.registry._ecefz );
linea = rutatxt+" , "+mostCurrent.fileStrings.format(ba,mostCurrent.registry._ecefdatumx ,(int) (3),(int) (20))+" , "+mostCurrent.fileStrings.format(ba,mostCurrent.registry._ecefdatumy ,(int) (3),(int) (20));
linea = linea+" , "+mostCurrent.fileStrings.format(ba,mostCurrent.registry._ecefdatumz ,(int) (3),(int) (20))+" , "+rec.Cod ;
 }else 
{ 
if (tipxyz==4) { 
// geographic in the configured datum
if ((mostCurrent.registry.datumName ).equals("WGS84")) { 
// For WGS84 no conversion is needed: the stored degrees go straight into the radian fields that
// the shared formatting below reads.
mostCurrent.registry._latituderad  = rec.X *anywheresoftware.b4a.keywords.Common.Pi/180;
mostCurrent.registry._longituderad  = rec.Y *anywheresoftware.b4a.keywords.Common.Pi/180;
mostCurrent.registry._altitude  = rec.Z ;
 }else {
// Other datums go from WGS84 geographic to ECEF, then to the datum's ECEF, then back to
// geographic. That chain fills _latituderad, _longituderad and _altitude.
mostCurrent.converter._geowgs84_a_ecef(ba,rec.X *anywheresoftware.b4a.keywords.Common.Pi/180,rec.Y *anywheresoftware.b4a.keywords.Common.Pi/180,rec.Z );
mostCurrent.converter.convertToLocal(ba,mostCurrent.registry._ecefx ,mostCurrent.registry._ecefy ,mostCurrent.registry._ecefz );
mostCurrent.converter._ecef_a_geodatum(ba,mostCurrent.registry._ecefdatumx ,mostCurrent.registry._ecefdatumy ,mostCurrent.registry._ecefdatumz );
 };
// Radians are turned back into degrees before _formatcoordinate writes latitude and longitude.
linea = rutatxt+" , "+mostCurrent.converter._formatcoordinate(ba,mostCurrent.registry._latituderad *180/anywheresoftware.b4a.keywords.Common.Pi,"Lat")+" , "+mostCurrent.converter._formatcoordinate(ba,mostCurrent.registry._longituderad *180/anywheresoftware.b4a.keywords.Common.Pi,"Lon");
linea = linea+" , "+mostCurrent.fileStrings.format(ba,mostCurrent.registry._altitude ,(int) (3),(int) (12))+" , "+rec.Cod ;
 }else 
{ 
if (tipxyz==5) { 
// X,Y,Z in the configured datum
if ((mostCurrent.registry.datumName ).equals("WGS84")) { 
// The int argument selects the target: 0 here for the datum's projection, 1 in the SCL branch
// below. For WGS84 degrees are passed, the NTv2 grid uses its own ETRS89 call, and other datums
// pass radians.
mostCurrent.converter._geo_a_xyz(ba,rec.X ,rec.Y ,rec.Z ,(int) (0),anywheresoftware.b4a.keywords.Common.True);
 }else {
if ((mostCurrent.registry.datumName ).equals("Rejilla_NTv2")) { 
mostCurrent.converter._etrs89_a_xyz(ba,rec.X ,rec.Y ,rec.Z ,(int) (0));
 }else {
mostCurrent.converter._geo_rad_a_xyz(ba,rec.X *anywheresoftware.b4a.keywords.Common.Pi/180,rec.Y *anywheresoftware.b4a.keywords.Common.Pi/180,rec.Z ,(int) (0),anywheresoftware.b4a.keywords.Common.True);
 };
 };
// Every projected branch leaves its result in _projx, _projy and _projz, written with three
// decimals in 20-character fields.
linea = rutatxt+" , "+mostCurrent.fileStrings.format(ba,mostCurrent.registry._projx ,(int) (3),(int) (20))+" , "+mostCurrent.fileStrings.format(ba,mostCurrent.registry._projy ,(int) (3),(int) (20));
linea = linea+" , "+mostCurrent.fileStrings.format(ba,mostCurrent.registry._projz ,(int) (3),(int) (20))+" , "+rec.Cod ;
 }else 
{ 
if (tipxyz==6) { 
// X,Y,Z in the SCL system
if ((mostCurrent.registry.datumName ).equals("WGS84")) { 
mostCurrent.converter._geo_a_xyz(ba,rec.X ,rec.Y ,rec.Z ,(int) (1),anywheresoftware.b4a.keywords.Common.True);
 }else {
if ((mostCurrent.registry.datumName ).equals("Rejilla_NTv2")) { 
mostCurrent.converter._etrs89_a_xyz(ba,rec.X ,rec.Y ,rec.Z ,(int) (1));
 }else {
mostCurrent.converter._geo_rad_a_xyz(ba,rec.X *anywheresoftware.b4a.keywords.Common.Pi/180,rec.Y *anywheresoftware.b4a.keywords.Common.Pi/180,rec.Z ,(int) (1),anywheresoftware.b4a.keywords.Common.True);
 };
 };
linea = rutatxt+" , "+mostCurrent.fileStrings.format(ba,mostCurrent.registry._projx ,(int) (3),(int) (20))+" , "+mostCurrent.fileStrings.format(ba,mostCurrent.registry._projy ,(int) (3),(int) (20));
linea = linea+" , "+mostCurrent.fileStrings.format(ba,mostCurrent.registry._projz ,(int) (3),(int) (20))+" , "+rec.Cod ;
 }}}}}}
;
// Each base gives one line, ended by fileStrings.newline rather than by _writeline's separator.
_writer.Write(linea+mostCurrent.fileStrings.newline);
 }
};
return "";
}




    /**
     * Written after "0," as the first record of exportCoordinates.
     */
    public static String baseName = "";

/////////////////////
// Exportación de coordenadas
/////////////////////

    public static String exportCoordinates(BA ba,
                                    clsdialog dialog) throws Exception {
        dialog.setTitle("Seleccione Fichero de bases");
        dialog.showFileDialog("",
                "Buscar Fichero *.bax", 400);
        if (dialog.showDialog() == 0) {
            return "";
        }
        // An empty result means no .bax file was chosen, and nothing has been written.
        String baxFile = mostCurrent.utilities._selectfile(ba, mostCurrent.deviceRegistry._dirbases, ".bax", dialog);
        if (baxFile.equals("")) {
            return "";
        }
        mostCurrent.database.load(ba, baxFile);
        writeRecord(ba, "0," + baseName);
        writeRecord(ba, "3," + "Borienta" + "," + "0" + "," + "0" + "," + "0" + "," + "Base ficticia de Orientación");
        String origenBase = "";
        // Records come in index order; record is advanced at the end of the loop body.
        for (int record = 0; record < mostCurrent.configSql._ntreg_sql;) {
            mostCurrent.configSql._irareg_sql(ba, record, mostCurrent.configSql.recordSelector);
            // Reset for every record. It is only written in the station record, which uses the
            // value computed for the current change of base.
            double fiOrigen = 0.0;
            if (mostCurrent.database.coordRecord.Base.equals(origenBase) == false) {
                //es el 1º punto o ha cambiado la base de las mediciones
                //carga datos de la base para calcular orientación
                origenBase = mostCurrent.database.coordRecord.Base;
                if (mostCurrent.database.bases2.ContainsKey(origenBase) == true) {
                    // Base encontrada
                    mostCurrent.database.currentBase = (db._regbases) mostCurrent.database.bases2.Get(origenBase);
                    writeRecord(ba, "3," + mostCurrent.database.currentBase.Nm + "," + mostCurrent.fileStrings.formatField(ba, mostCurrent.database.currentBase.X, 3,
                            15) + "," + mostCurrent.fileStrings.formatField(ba, mostCurrent.database.currentBase.Y, 3, 15) + "," + mostCurrent.fileStrings.formatField(ba, mostCurrent.database.currentBase.Z,
                                    3, 15) + "," + mostCurrent.database.currentBase.Cod);
                    // Calcula el acimut (grados centesimales) desde la base hacia el origen (0,0)
                    double x = 0.0 - mostCurrent.database.currentBase.X;
                    double y = 0.0 - mostCurrent.database.currentBase.Y;
                    double angle;
                    // The axis cases come first because x/y would divide by zero when y is 0. Due
                    // east (x>0) gives pi/2, which is 100 gon; due west gives 300 gon. Due south
                    // (x = 0, y<0) gives 200 gon.
                    if (y == 0.0 && x > 0.0) {
                        angle = Math.PI / 2;
                    } else if (y == 0.0 && x < 0.0) {
                        angle = 3 * Math.PI / 2;
                    } else if (x == 0.0 && y < 0.0) {
                        angle = Math.PI;
                    } else {
                        angle = Common.ATan(x / y);
                    }
                    // Converts radians to gon, with 400 gon per full turn.
                    double gradius = 400 * angle / (2 * Math.PI);
                    // ATan alone gives only -100..100 gon, so the quadrant is restored: 200 is
                    // added when the origin lies south (y<0), and 400 when it lies north-west. For
                    // example, a base at (100, 100) gives x = y = -100, ATan(1) = 50 gon, and 50 +
                    // 200 = 250 gon.
                    if (y < 0.0 && x > 0.0 || y < 0.0 && x < 0.0) {
                        fiOrigen = gradius + 200;
                    } else if (x < 0.0 && y > 0.0) {
                        fiOrigen = gradius + 400;
                    } else {
                        fiOrigen = gradius;
                    }
                } else {
                    // Base no existe
                    dialog.showMessage("Base " + origenBase + " no encontrada");
                    // An unknown base is written with zero coordinates, and its station
                    // orientation stays 0.
                    writeRecord(ba, "3," + origenBase + "," + "0" + "," + "0" + "," + "0" + "," + "Base no encontrada");
                }
                // Station record: base, instrument height, the fictitious back-sight "Borienta",
                // the orientation in gon with four decimals, then "1" and an empty last field.
                writeRecord(ba, "1," + mostCurrent.database.coordRecord.Base + "," + mostCurrent.fileStrings.formatField(ba, mostCurrent.database.coordRecord.Inst, 3, 15) + "," + "Borienta" +
                        "," + mostCurrent.fileStrings.formatField(ba, fiOrigen, 4, 15) + "," + "1" + "," + "");
            }
            // muestra el progreso cada 10 puntos
            if (record / 10.0 == mostCurrent.fileStrings.roundToTenth(ba, record / 10.0)) {
                dialog.appendStatus("Exportando Pto nº " + mostCurrent.database.coordRecord.Nm);
            }
            // Observation record: point name, azimuth and zenith with four decimals, distance and
            // pole height with three decimals, then the code.
            writeRecord(ba, "2," + mostCurrent.database.coordRecord.Nm + "," + mostCurrent.fileStrings.formatField(ba, mostCurrent.database.coordRecord.Azimut_Lat,
                            4, 15) + "," + mostCurrent.fileStrings.formatField(ba, mostCurrent.database.coordRecord.Cenital_Lon, 4, 15) + "," +
                    mostCurrent.fileStrings.formatField(ba, mostCurrent.database.coordRecord.DistG_Alt, 3, 15) + "," + mostCurrent.fileStrings.formatField(ba, mostCurrent.database.coordRecord.Jalon, 3, 15) +
                    "," + mostCurrent.database.coordRecord.Cod);

            record++;
        }
        return "";
    }



	
	// Closes the current DXF section and writes the end-of-file marker.
	public static String dxfTrailer(final BA ba) throws Exception {
		writeLine(ba, "  0");
		writeLine(ba, "ENDSEC");
		
		writeLine(ba, "  0");
		writeLine(ba, "EOF");
		
		return "";
	}
	
	



    /**
     * Writes every row of the Coordenadas table as one text line in one of four layouts: name,
     * coordinates and code, or "GCP" plus name and coordinates, each with X,Y or Y,X order. Rows
     * are read by column index: 0 name, 1 X, 2 Y, 3 Z, 4 code, 6 a comma-separated note.
     */
    public static String _coord_cdt(BA ba, clsdialog dia) throws Exception {
        SQL.CursorWrapper cursor = new SQL.CursorWrapper();
        dia.setText("");
        dia.addField("", "N-X-Y-Z-C\u00f3digo", 400);
        dia.addField("", "N-Y-X-Z-C\u00f3digo", 400);
        dia.addField("", "GCPN,X,Y,Z", 400);
        dia.addField("", "GCPN,Y,X,Z", 400);
        // The dialog returns 0 on cancel, otherwise the 1-based index of the chosen field, so formatChoice
        // runs 1..4 in field order.
        int formatChoice = dia.showDialog();
        if (formatChoice == 0) {
            return "";
        }
        // Reads the whole table with its own cursor through rsql.sql, independent of any record
        // loading; the cursor is closed after the loop.
        SQL.CursorWrapper coords = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), rsql.sql.ExecQuery("SELECT * FROM Coordenadas"));
        int lastRow = coords.getRowCount() - 1;
        String cadena = "";
        for (int row = 0; row <= lastRow; row++) {
            coords.setPosition(row);
            if (formatChoice == 1) {
                cadena = (coords.GetString2(0) + " , " + s.formatNumber(ba, coords.GetDouble2(1), 3, 15) + " , " + s.formatNumber(ba, coords.GetDouble2(2), 3, 15) + " , ") + s.formatNumber(ba, coords.GetDouble2(3), 3, 12) + " , " + coords.GetString2(4);
            } else if (formatChoice == 2) {
                // Option 2 swaps columns 1 and 2 so Y comes first; Z stays third.
                cadena = (coords.GetString2(0) + " , " + s.formatNumber(ba, coords.GetDouble2(2), 3, 15) + " , " + s.formatNumber(ba, coords.GetDouble2(1), 3, 15) + " , ") + s.formatNumber(ba, coords.GetDouble2(3), 3, 12) + " , " + coords.GetString2(4);
            } else if (formatChoice == 3) {
                // GCP lines use bare commas and leave out the code column.
                cadena = ("GCP" + coords.GetString2(0) + "," + s.formatNumber(ba, coords.GetDouble2(1), 3, 15) + "," + s.formatNumber(ba, coords.GetDouble2(2), 3, 15) + ",") + s.formatNumber(ba, coords.GetDouble2(3), 3, 12);
            } else if (formatChoice == 4) {
                cadena = ("GCP" + coords.GetString2(0) + "," + s.formatNumber(ba, coords.GetDouble2(2), 3, 15) + "," + s.formatNumber(ba, coords.GetDouble2(1), 3, 15) + ",") + s.formatNumber(ba, coords.GetDouble2(3), 3, 12);
            }
            // Only the GCP formats take extra values, when "*GPS" is anywhere in the note (the search
            // is 1-based and gives 0 only when it is absent, so a match at the start counts).
            if (formatChoice >= 3 && s.indexOf(ba, coords.GetString2(6), "*GPS") > 0) {
                // Items 3, 4 and 5 of the note are read, but only 4 and 5 reach the line. The note
                // must have at least six items, or Get throws and the export stops.
                List lstAux = s.split(ba, coords.GetString2(6), ",");
                BA.ObjectToString(lstAux.Get(2));
                String tip = BA.ObjectToString(lstAux.Get(3));
                String tLat = BA.ObjectToString(lstAux.Get(4));
                String tLon = BA.ObjectToString(lstAux.Get(5));
                if (!tip.equals("0") && !tip.equals("1") && !tip.equals("2") && !tip.equals("3")) {
                    tip.equals("4");
                }
                // tLat and tLon are passed to formatNumber as text and written with three decimals
                // in 15-character fields.
                cadena = cadena + "," + s.formatNumber(ba, tLat, 3, 15) + "," + s.formatNumber(ba, tLon, 3, 15);
            }
            // Update the progress text every tenth point
            if (row / 10.0d == s.roundDouble(ba, Double.valueOf(row / 10.0d))) {
                dia.showProgress("Exportando Pto n\u00ba " + coords.GetString2(0));
            }
            writeLine(ba, cadena);
        }
        coords.Close();
        return "";
    }


	/**
	 * Text for the next _dxf_texto, _dxf_codigo, _dxf_cota or _dxf_orden call; each writes it as
	 * the group 1 value.
	 */
	public static String _dxf_text = "";
	/**
	 * Writes all points as a DXF drawing. Points become either separate TEXT and POINT entities on
	 * fixed layers, or PUNTO2D and PUNTO3D block inserts with attributes on per-code layers. 3D or
	 * 2D polylines built from "-i" line codes can follow. Every exit after _dxf_cabecera goes
	 * through _dxf_finish, so a cancelled export still leaves a closed DXF.
	 */
	public static String _coord_dxf(BA ba,clsdialog _dialog) throws Exception{
_dxf_counter = 1;
_scale = 1000.0;
_text_height = 1.25;
_symbol_size = 0.2;
// Emptied so that only this export's line codes are drawn.
_codigos_lin.Initialize();
// The header is written before the scale dialog, so its own PDSIZE and attribute definition sizes
// use 0.2 and 1.25. The scaled values set below reach only the entities.
_dxf_cabecera(ba);
_dialog._add_line("");
_dialog._add_number(_scale,"Escala:  1/",0.0,999999.0,3);
// The entered value is used only when the dialog was accepted and values[1] is numeric.
if (_dialog._show()!=0 && Common.IsNumber(_dialog.values[1])) { 
_scale = s._to_number(ba,_dialog.values[1]);};
 // scale factor relative to 1/1000, applied to symbol and text sizes
_scale = _scale/1000.0;
// For 1/500, _scale is 0.5, so the symbol size becomes 0.1 and the text height 0.625.
_symbol_size *= _scale;
_text_height *= _scale;
_dialog._add_line("Elige Formato DXF");
_dialog._add_option("","Textos Explotados",400);
_dialog._add_option("","Bloques con Atributos",400);
// 1 writes exploded texts and 2 writes blocks with attributes. 0 (cancel) closes the DXF and
// stops.
int _tipo_pts = _dialog._show();
if (_tipo_pts==0) { 
_dxf_finish(ba);
return "";
 };
_dialog._add_line("");
_dialog._add_option("","Sin Líneas",400);
_dialog._add_option("","Dibujar Líneas 3D",400);
_dialog._add_option("","Dibujar Líneas 2D",400);
// _line_mode keeps 1 (none), 2 (3D) or 3 (2D) for _dxf_i3dpol and _dxf_vertice. Only choices above
// 1 ask for the start code, and cancelling that dialog closes the file.
if ((_line_mode = _dialog._show())>1) { 
_line_start_code = "-i";
_dialog._add_line("");
_dialog._add_text(_line_start_code,"Código de Inicio de línea:",10);
if ((_dialog_result = _dialog._show())==0) { 
_dxf_finish(ba);
return "";
 };
 };
if (_tipo_pts==1) { 
 // exploded texts
for (int _i = 0 ; _i < rsql._ntreg_sql; _i++) {
rsql._irareg_sql(ba,_i,rsql._cursor);
_point_x = db._current_point.X;
_point_y = db._current_point.Y;
_point_z = db._current_point.Z;
List _arrcod = s._split(ba,s._clean_text(ba,db._current_point.Cod)," ");
 // collect the codes that start a line
final int limit_j = _arrcod.getSize()-1;
for (int _j = 0 ; _j <= limit_j; _j++) {
// A word counts when "-i" occurs anywhere in it. The stored code is the word with every "-i"
// removed, and IndexOf keeps each code once; for example, "BOR-i" adds "BOR".
if (s._index_of(ba,BA.ObjectToString(_arrcod.Get(_j)),"-i")>0) { 
final String _lcl_cod = BA.ObjectToString(_arrcod.Get(_j)).replace("-i","");
if (_codigos_lin.IndexOf(_lcl_cod)==-1) { 
_codigos_lin.Add(_lcl_cod);};
 };
 };
_dxf_layer = "VER_CODIGOS";
// Three labels per point: the code above, the height level with the point and the name below, each
// 0.9 text heights to the right. With a text height of 0.625 the code sits 0.5625 to the right and
// 0.875 up.
_dxf_text = db._current_point.Cod;
_text_x = db._current_point.X+_text_height*0.9;
_text_y = db._current_point.Y+_text_height*1.4;
_dxf_texto(ba);
_dxf_layer = "VER_COTAS";
_dxf_text = s._format_number(ba,db._current_point.Z,3,10);
_text_x = db._current_point.X+_text_height*0.9;
_text_y = db._current_point.Y;
_dxf_texto(ba);
_dxf_layer = "VER_NOPTO";
_dxf_text = db._current_point.Nm;
_text_x = db._current_point.X+_text_height*0.9;
_text_y = db._current_point.Y-_text_height*1.4;
_dxf_texto(ba);
// Each point is written twice, as a 2D point on VER_P2D and as a 3D point on VER_P3D.
_dxf_layer = "VER_P2D";
_dxf_punto2d(ba);
_dxf_layer = "VER_P3D";
_dxf_punto3d(ba);
 // progress message every ten points
double _progress = _i/10.0;
if (_progress==s._round(ba,Double.valueOf(_progress))) { 
_dialog._show_status("Escribiendo Pto "+db._current_point.Nm);};
 }
 }else if(_tipo_pts==2) { 
 // blocks with attributes
for (int _i = 0 ; _i < rsql._ntreg_sql; _i++) {
rsql._irareg_sql(ba,_i,rsql._cursor);
_point_x = db._current_point.X;
_point_y = db._current_point.Y;
_point_z = db._current_point.Z;
// Line codes are collected here exactly as in the exploded-text branch.
List _arrcod = s._split(ba,s._clean_text(ba,db._current_point.Cod)," ");
final int limit_j = _arrcod.getSize()-1;
for (int _j = 0 ; _j <= limit_j; _j++) {
if (s._index_of(ba,BA.ObjectToString(_arrcod.Get(_j)),"-i")>0) { 
final String _lcl_cod = BA.ObjectToString(_arrcod.Get(_j)).replace("-i","");
if (_codigos_lin.IndexOf(_lcl_cod)==-1) { 
_codigos_lin.Add(_lcl_cod);};
 };
 };
// 1-based position of the first space in the code, or 0 when there is none.
final int _posif = s._index_of(ba,db._current_point.Cod," ");
// Only points on layer "0" get a layer derived from their code; all other points keep their own
// Capa.
if ((db._current_point.Capa).equals("0")) { 
 // layer name taken from the first code word
if ((db._current_point.Cod).equals(" ")) { 
_dxf_layer = "Relleno";
 }else if (_posif>1) { 
_dxf_layer = s._mid(ba,db._current_point.Cod,1,_posif-1);
 }else { 
_dxf_layer = db._current_point.Cod;
 };
if (s._index_of(ba,_dxf_layer,"-")>0) { 
_dxf_layer = s._mid(ba,_dxf_layer,1,s._index_of(ba,_dxf_layer,"-")-1);
 };
// An empty or blank result falls back to "Rell".
if ((_dxf_layer).equals("") || (_dxf_layer).equals(" ")) { 
_dxf_layer = "Rell";};
_dxf_layer = "Ptos_"+_dxf_layer;
 }else {
_dxf_layer = db._current_point.Capa;
 };
// The order matters. The PUNTO2D insert closes itself with SEQEND; then the PUNTO3D insert opens
// an attribute sequence, which the three ATTRIB writers fill and _dxf_fbloque closes.
_dxf_bpunto2d(ba);
_dxf_ibloque(ba);
_dxf_text = db._current_point.Cod;
// Attribute positions are absolute drawing coordinates, using the same offsets as the exploded
// labels.
_text_x = db._current_point.X+_text_height*0.9;
_text_y = db._current_point.Y+_text_height*1.4;
_dxf_codigo(ba);
_dxf_text = s._format_number(ba,db._current_point.Z,3,10);
_text_x = db._current_point.X+_text_height*0.9;
_text_y = db._current_point.Y;
_dxf_cota(ba);
_dxf_text = db._current_point.Nm;
_text_x = db._current_point.X+_text_height*0.9;
_text_y = db._current_point.Y-_text_height*1.4;
_dxf_orden(ba);
_dxf_fbloque(ba);
double _progress = _i/10.0;
if (_progress==s._round(ba,Double.valueOf(_progress))) { 
_dialog._show_status("Escribiendo Pto "+db._current_point.Nm);};
 }
 };
// Without lines the DXF is closed here. Otherwise the polylines are written into the same ENTITIES
// section before _dxf_finish.
if (_line_mode<=1) { 
_dxf_finish(ba);
return "";
 };
_dxf_g3dpol(ba);
_dxf_finish(ba);
return "";
}



    /**
     * Writes all loaded points as an EDM drawing file, in the same layout as _bases_edm. With the
     * 3D line option, exportPolylines adds the polyline records before the closing line. The
     * extent search starts from record 0, so at least one record is needed.
     */
    public static String _coord_edm(BA ba, clsdialog clsdialogVar) throws Exception {
        _exportmode = 1;
        _escala = 1000.0d;
        _textheight = 1.25d;
        _textgap = 0.2d;
        // Cleared so that the polylines use only codes from this export.
        _codigos_lin.Initialize();
        clsdialogVar.writeLine("");
        clsdialogVar.addInput(_escala, "Escala:  1/", 0.0d, 999999.0d, 3);
        if (clsdialogVar.showDialog() != 0 && Common.IsNumber(clsdialogVar.values[1])) {
            _escala = s._to_number(ba, clsdialogVar.values[1]);
        }
        // The scale is kept in thousandths; text sizes follow it
        double d = _escala / 1000.0d;
        // For 1/500 this gives 0.5: _textheight 1.25 becomes 0.625 and _textgap 0.2 becomes 0.1.
        _escala = d;
        _textgap *= d;
        _textheight *= d;
        // Bounding box of all points
        rsql._irareg_sql(ba, 0, rsql.sessionHandle);
        String minX = BA.NumberToString(db.coordRecord.X);
        String minY = BA.NumberToString(db.coordRecord.Y);
        String maxX = BA.NumberToString(db.coordRecord.X);
        String maxY = BA.NumberToString(db.coordRecord.Y);
        int nn = 1;
        while (true) {
            if (nn >= rsql._ntreg_sql) {
                break;
            }
            rsql._irareg_sql(ba, nn, rsql.sessionHandle);
            if (db.coordRecord.X < Double.parseDouble(minX)) {
                minX = BA.NumberToString(db.coordRecord.X);
            }
            if (db.coordRecord.Y < Double.parseDouble(minY)) {
                minY = BA.NumberToString(db.coordRecord.Y);
            }
            if (db.coordRecord.X > Double.parseDouble(maxX)) {
                maxX = BA.NumberToString(db.coordRecord.X);
            }
            if (db.coordRecord.Y > Double.parseDouble(maxY)) {
                maxY = BA.NumberToString(db.coordRecord.Y);
            }
            nn++;
        }
        // Same margins as _bases_edm: 0.9 text heights to the right, and 1.4 text heights below
        // and above.
        String rightX = BA.NumberToString(Double.parseDouble(maxX) + _textheight * 0.9d);
        String originY = BA.NumberToString(Double.parseDouble(minY) - _textheight * 1.4d);
        String topY = BA.NumberToString(Double.parseDouble(maxY) + _textheight * 1.4d);
        clsdialogVar.writeLine("");
        clsdialogVar.addOption("", "Sin L\u00edneas", 400);
        clsdialogVar.addOption("", "Con L\u00edneas 3D", 400);
        // 1 means no lines. 2 asks for a start code, and the polylines are then written after the
        // points. 0 (cancel) also counts as no lines.
        _lineoption = clsdialogVar.showDialog();
        if (_lineoption > 1) {
            _linecode = "-i";
            clsdialogVar.writeLine("");
            clsdialogVar.askText(_linecode, "C\u00f3digo de Inicio de l\u00ednea:", 10);
            _dialogresult = clsdialogVar.showDialog();
            if (_dialogresult == 0) {
                return "";
            }
            _linecode = clsdialogVar.values[1];
        }
        clsdialogVar.writeStatus("Escribiendo cabecera EDM");
        writeHeader(ba, "FICHERO_DE_SALIDA_PROCEDENTE_DE_dxfedm_6.0");
        writeHeader(ba, "FICHERO.dxf         isemtop_v04.02");
        // The header places the origin at (minX, originY) and states the scale denominator again,
        // for example 500.
        writeHeader(ba, s._pad(ba, minX, 3, -13) + s._pad(ba, originY, 3, -13) + s._pad(ba, _escala * 1000.0d, 3, -13));
        writeHeader(ba, "    0");
        writeHeader(ba, s._pad(ba, 0, 3, -13) + s._pad(ba, 0, 3, -13));
        writeHeader(ba, s._pad(ba, Double.parseDouble(rightX) - Double.parseDouble(minX), 3, -13) + s._pad(ba, Double.parseDouble(topY) - Double.parseDouble(originY), 3, -13));
        writeHeader(ba, "    0     0");
        writeHeader(ba, s._pad(ba, 0, 3, -13) + s._pad(ba, 0, 3, -13));
        writeHeader(ba, s._pad(ba, 0, 3, -13) + s._pad(ba, 0, 3, -13));
        writeHeader(ba, "    0");
        int i2 = 0;
        while (true) {
            if (i2 >= rsql._ntreg_sql) {
                break;
            }
            rsql._irareg_sql(ba, i2, rsql.sessionHandle);
            _textx = db.coordRecord.X + _textheight * 0.9d;
            _texty = db.coordRecord.Y + _textheight * 1.4d;
            if (!db.coordRecord.Cod.equals(" ")) {
            }
            // The code is normalized, then split into words for the line-code search and written
            // as the code label.
            String code = s._normalize(ba, db.coordRecord.Cod);
            List words = s._split(ba, code, " ");
            int limit = words.getSize() - 1;
            // Collect the codes that start a line
            for (int nn4 = 0; nn4 <= limit; nn4++) {
                // A code qualifies when "-i" occurs anywhere in it (the search is 1-based, 0 = absent),
                // so a bare "-i" is collected as an empty code. Each stripped code is added once.
                if (s._indexof(ba, BA.ObjectToString(words.Get(nn4)), "-i") > 0) {
                    String replace = BA.ObjectToString(words.Get(nn4)).replace("-i", "");
                    if (_codigos_lin.IndexOf(replace) == -1) {
                        _codigos_lin.Add(replace);
                    }
                }
            }
            // Code label
            String codeX = s._pad(ba, _textx - Double.parseDouble(minX), 3, -13);
            String codeY = s._pad(ba, _texty - Double.parseDouble(originY), 3, -13);
            String codeZ = s._pad(ba, 0, 3, -13);
            String codeHeight = s._pad(ba, _textheight, 3, -13);
            // Each text record holds "304", X and Y relative to the origin, a zero Z, the height,
            // fixed fields including 100 for the code label (102 for height, 104 for name), the
            // text length and the text itself.
            writeHeader(ba, "   304" + codeX + codeY + codeZ + codeHeight + " 0 3 100 0" + s._pad(ba, s._len(ba, db.coordRecord.Cod), 0, -5) + " " + code);
            // Elevation label
            _textx = db.coordRecord.X + _textheight * 0.9d;
            _texty = db.coordRecord.Y;
            String elevX = s._pad(ba, _textx - Double.parseDouble(minX), 3, -13);
            String elevY = s._pad(ba, _texty - Double.parseDouble(originY), 3, -13);
            String elevZ = s._pad(ba, 0, 3, -13);
            String elevHeight = s._pad(ba, _textheight, 3, -13);
            String elevLength = s._pad(ba, s._len(ba, s._pad(ba, db.coordRecord.Z, 3, 15)), 0, -5);
            writeHeader(ba, "   304" + elevX + elevY + elevZ + elevHeight + " 0 3 102 0" + elevLength + " " + s._pad(ba, db.coordRecord.Z, 3, 15));
            // Name label
            _textx = db.coordRecord.X + _textheight * 0.9d;
            _texty = db.coordRecord.Y - _textheight * 1.4d;
            String nameX = s._pad(ba, _textx - Double.parseDouble(minX), 3, -13);
            String nameY = s._pad(ba, _texty - Double.parseDouble(originY), 3, -13);
            String nameZ = s._pad(ba, 0, 3, -13);
            String nameHeight = s._pad(ba, _textheight, 3, -13);
            String nameLength = s._pad(ba, s._len(ba, db.coordRecord.Nm), 0, -5);
            writeHeader(ba, "   304" + nameX + nameY + nameZ + nameHeight + " 0 3 104 0" + nameLength + " " + db.coordRecord.Nm);
            // Point
            String pointX = s._pad(ba, db.coordRecord.X - Double.parseDouble(minX), 3, -13);
            String pointY = s._pad(ba, db.coordRecord.Y - Double.parseDouble(originY), 3, -13);
            String pointZ = s._pad(ba, db.coordRecord.Z, 3, -13);
            // Point record: X and Y relative to the origin, absolute Z, then i2 as the sequence
            // number, so points are numbered from 0 in record order.
            writeHeader(ba, "   203" + pointX + pointY + pointZ + "       0.000 " + s._pad(ba, i2, 0, -5) + " 1 0");
            double tenth = i2 / 10.0d;
            if (tenth == s.parseDecimal(ba, Double.valueOf(tenth))) {
                clsdialogVar.writeStatus("Escribiendo Pto " + db.coordRecord.Nm);
            }
            i2++;
        }
        // Without line output the record list is closed here with the "     0" line.
        if (_lineoption <= 1) {
            writeHeader(ba, "     0");
            return "";
        }
        // exportPolylines writes its records after the last point and before the closing line.
        exportPolylines(ba, clsdialogVar);
        writeHeader(ba, "     0");
        return "";
    }



    // Writes a DXF INSERT of the PUNTO2D block for the current point, with its attributes and SEQEND
    public static String _dxf_bpunto2d(BA ba) throws Exception {
        // Block reference
        writeGroup(ba, "  0");
        writeGroup(ba, "INSERT");
        // Layer name
        writeGroup(ba, "  8");
        // "Pto_" is put in front of _dxf_layer, so a layer built as "Ptos_BOR" in _coord_dxf ends
        // up as "Pto_Ptos_BOR".
        writeGroup(ba, "Pto_" + _dxf_layer);
        // Entities follow
        writeGroup(ba, " 66");
        writeGroup(ba, "1");
        // Block name
        writeGroup(ba, "  2");
        writeGroup(ba, "PUNTO2D");
        // Insertion point
        writeGroup(ba, " 10");
        writeGroup(ba, mostCurrent._txt._formatfixed(ba, _point_x, 3, -12));
        writeGroup(ba, " 20");
        writeGroup(ba, mostCurrent._txt._formatfixed(ba, _point_y, 3, -12));
        writeGroup(ba, " 30");
        // The insertion Z is fixed at 0.00, so this 2D marker lies flat whatever the point height.
        writeGroup(ba, "        0.00");
        // Scale factors carry the point height
        writeGroup(ba, " 41");
        writeGroup(ba, mostCurrent._txt._formatfixed(ba, _point_z, 5, -12));
        writeGroup(ba, " 42");
        writeGroup(ba, mostCurrent._txt._formatfixed(ba, _point_z, 5, -12));
        writeGroup(ba, " 43");
        writeGroup(ba, mostCurrent._txt._formatfixed(ba, _point_z, 5, -12));
        // End of sequence
        writeGroup(ba, "  0");
        writeGroup(ba, "SEQEND");
        // Layer name
        writeGroup(ba, "  8");
        // SEQEND repeats the insert's layer.
        writeGroup(ba, "Pto_" + _dxf_layer);
        return "";
    }



// Writes the DXF HEADER, TABLES (layers) and BLOCKS sections, then opens the ENTITIES section.
public static String _dxf_cabecera(BA ba) throws Exception{
_addline(ba,"  0");
_addline(ba,"SECTION");
_addline(ba,"  2");
_addline(ba,"HEADER");
_addline(ba,"  9");
// Chr(36) is "$", the prefix of DXF header variable names; PDMODE 3 sets the point display style.
_addline(ba,BA.ObjectToString(Common.Chr(36))+"PDMODE");
_addline(ba," 70");
_addline(ba,"    3");
_addline(ba,"  9");
_addline(ba,BA.ObjectToString(Common.Chr(36))+"PDSIZE");
_addline(ba," 40");
// The point display size comes from _symbol_size, while the text heights and offsets in the ATTDEF
// records below scale with _text_height; changing one does not resize the other.
_addline(ba,mostCurrent._filestrings._padvalue(ba,_symbol_size,2,4));
_addline(ba,"  0");
_addline(ba,"ENDSEC");
_addline(ba,"  0");
_addline(ba,"SECTION");
_addline(ba,"  2");
_addline(ba,"TABLES");
_addline(ba,"  0");
_addline(ba,"TABLE");
_addline(ba,"  2");
_addline(ba,"LAYER");
// The layer table declares five layers, each with flag 64 and the CONTINUOUS linetype.
_addline(ba," 70");
_addline(ba,"1");
_addline(ba,"  0");
_addline(ba,"LAYER");
_addline(ba,"  2");
_addline(ba,"VER_P2D");
_addline(ba," 70");
_addline(ba,"64");
// Group 62 holds each layer's colour from the DXF colour index: 7 for VER_P2D, 4 for VER_P3D, 1
// for VER_NOPTO, 2 for VER_COTAS and 5 for VER_CODIGOS.
_addline(ba," 62");
_addline(ba,"7");
_addline(ba,"  6");
_addline(ba,"CONTINUOUS");
_addline(ba,"  0");
_addline(ba,"LAYER");
_addline(ba,"  2");
_addline(ba,"VER_P3D");
_addline(ba," 70");
_addline(ba,"64");
_addline(ba," 62");
_addline(ba,"4");
_addline(ba,"  6");
_addline(ba,"CONTINUOUS");
_addline(ba,"  0");
_addline(ba,"LAYER");
_addline(ba,"  2");
_addline(ba,"VER_NOPTO");
_addline(ba," 70");
_addline(ba,"64");
_addline(ba," 62");
_addline(ba,"1");
_addline(ba,"  6");
_addline(ba,"CONTINUOUS");
_addline(ba,"  0");
_addline(ba,"LAYER");
_addline(ba,"  2");
_addline(ba,"VER_COTAS");
_addline(ba," 70");
_addline(ba,"64");
_addline(ba," 62");
_addline(ba,"2");
_addline(ba,"  6");
_addline(ba,"CONTINUOUS");
_addline(ba,"  0");
_addline(ba,"LAYER");
_addline(ba,"  2");
_addline(ba,"VER_CODIGOS");
_addline(ba," 70");
_addline(ba,"64");
_addline(ba," 62");
_addline(ba,"5");
_addline(ba,"  6");
_addline(ba,"CONTINUOUS");
_addline(ba,"  0");
_addline(ba,"ENDTAB");
_addline(ba,"  0");
_addline(ba,"ENDSEC");
_addline(ba,"  0");
_addline(ba,"SECTION");
_addline(ba,"  2");
_addline(ba,"BLOCKS");
_addline(ba,"  0");
// PUNTO3D block: three attribute definitions and a point at the block origin. Flag 70 = 2 marks a
// block with attributes, which the inserts written by _dxf_ibloque fill through ATTRIB records.
_addline(ba,"BLOCK");
_addline(ba,"  8");
_addline(ba,"0");
_addline(ba,"  2");
_addline(ba,"PUNTO3D");
_addline(ba," 70");
_addline(ba,"2");
_addline(ba," 10");
_addline(ba,"0.0");
_addline(ba," 20");
_addline(ba,"0.0");
_addline(ba," 30");
_addline(ba,"0.0");
_addline(ba,"  3");
_addline(ba,"PUNTO3D");
_addline(ba,"  1");
_addline(ba,"");
_addline(ba,"  0");
_addline(ba,"ATTDEF");
_addline(ba,"  8");
_addline(ba,"VER_CODIGOS");
_addline(ba," 10");
// Code text sits at (0.9, 1.4) times _text_height from the point, with height _text_height; for example,
// _text_height = 2 places it at 1.8, 2.8 with height 2.0.
_addline(ba,mostCurrent._filestrings._padvalue(ba,_text_height*0.9,3,-10));
_addline(ba," 20");
_addline(ba,mostCurrent._filestrings._padvalue(ba,_text_height*1.4,3,-10));
_addline(ba," 30");
_addline(ba,"0.0");
_addline(ba," 40");
_addline(ba,mostCurrent._filestrings._padvalue(ba,_text_height,3,-10));
_addline(ba,"  1");
_addline(ba,"");
_addline(ba,"  7");
_addline(ba,"S6");
_addline(ba,"  3");
_addline(ba,"");
_addline(ba,"  2");
// The tag in group 2 equals the layer name. The ATTRIB writers use the same tags, so each value
// lands in its matching definition.
_addline(ba,"VER_CODIGOS");
_addline(ba," 70");
_addline(ba,"0");
_addline(ba,"  0");
_addline(ba,"ATTDEF");
_addline(ba,"  8");
_addline(ba,"VER_COTAS");
_addline(ba," 10");
_addline(ba,mostCurrent._filestrings._padvalue(ba,_text_height*0.9,3,-10));
_addline(ba," 20");
// The height attribute sits level with the point (Y offset 0).
_addline(ba,mostCurrent._filestrings._padvalue(ba,0,3,-10));
_addline(ba," 30");
_addline(ba,"0.0");
_addline(ba," 40");
_addline(ba,mostCurrent._filestrings._padvalue(ba,_text_height,3,-10));
_addline(ba,"  1");
_addline(ba,"");
_addline(ba,"  7");
_addline(ba,"S6");
_addline(ba,"  3");
_addline(ba,"");
_addline(ba,"  2");
_addline(ba,"VER_COTAS");
_addline(ba," 70");
_addline(ba,"0");
_addline(ba,"  0");
_addline(ba,"ATTDEF");
_addline(ba,"  8");
_addline(ba,"VER_NOPTO");
_addline(ba," 10");
// The no-point text mirrors the code text below the point, at Y = -1.4 times _text_height; for example,
// _text_height = 2 gives -2.8.
_addline(ba,mostCurrent._filestrings._padvalue(ba,_text_height*0.9,3,-11));
_addline(ba," 20");
_addline(ba,mostCurrent._filestrings._padvalue(ba,_text_height*-1.4,3,-11));
_addline(ba," 30");
_addline(ba,"0.0");
_addline(ba," 40");
_addline(ba,mostCurrent._filestrings._padvalue(ba,_text_height,3,-11));
_addline(ba,"  1");
_addline(ba,"");
_addline(ba,"  7");
_addline(ba,"S6");
_addline(ba,"  3");
_addline(ba,"");
_addline(ba,"  2");
_addline(ba,"VER_NOPTO");
_addline(ba," 70");
_addline(ba,"0");
_addline(ba,"  0");
_addline(ba,"POINT");
_addline(ba,"  8");
_addline(ba,"VER_P3D");
_addline(ba," 10");
_addline(ba,"0.0");
_addline(ba," 20");
_addline(ba,"0.0");
_addline(ba," 30");
_addline(ba,"0.0");
_addline(ba,"  0");
_addline(ba,"ENDBLK");
_addline(ba,"  8");
_addline(ba,"0");
_addline(ba,"  0");
// PUNTO2D block: only a point, no attributes, inserted by _dxf_bpunto2d.
_addline(ba,"BLOCK");
_addline(ba,"  8");
_addline(ba,"0");
_addline(ba,"  2");
_addline(ba,"PUNTO2D");
_addline(ba," 70");
_addline(ba,"2");
_addline(ba," 10");
_addline(ba,"0.0");
_addline(ba," 20");
_addline(ba,"0.0");
_addline(ba," 30");
_addline(ba,"0.0");
_addline(ba,"  3");
_addline(ba,"PUNTO2D");
_addline(ba,"  1");
_addline(ba,"");
_addline(ba,"  0");
_addline(ba,"POINT");
_addline(ba,"  8");
_addline(ba,"VER_P2D");
_addline(ba," 10");
_addline(ba,"0.0");
_addline(ba," 20");
_addline(ba,"0.0");
_addline(ba," 30");
_addline(ba,"0.0");
_addline(ba,"  0");
_addline(ba,"ENDBLK");
_addline(ba,"  8");
_addline(ba,"0");
_addline(ba,"  0");
_addline(ba,"ENDSEC");
_addline(ba,"  0");
// ENTITIES stays open after this, and every caller must end the file with _dxf_finish.
_addline(ba,"SECTION");
_addline(ba,"  2");
_addline(ba,"ENTITIES");
return "";
}


	public static String _atributo = "";

	// Writes a DXF ATTRIB entity (group code / value pairs) holding the current attribute text
	public static String _dxf_codigo(BA ba) throws Exception {
		_appendtext(ba,"  0");
		_appendtext(ba,"ATTRIB");
		_appendtext(ba,"  8");
		// Layer and tag VER_CODIGOS match the first attribute definition of the PUNTO3D block.
		_appendtext(ba,"VER_CODIGOS");
		// Group codes 10 and 20 take the insertion point from _text_x and _text_y, and code 30 fixes Z
		// at 0.0, so the attribute always sits flat.
		_appendtext(ba," 10");
		_appendtext(ba,mostCurrent._fileicon._formatcell(ba,_text_x,(int) (3),(int) (-12)));
		_appendtext(ba," 20");
		_appendtext(ba,mostCurrent._fileicon._formatcell(ba,_text_y,(int) (3),(int) (-12)));
		_appendtext(ba," 30");
		_appendtext(ba,"0.0");
		_appendtext(ba," 40");
		// The height is written with two decimals in a 4-character field, the same as in the other
		// attribute writers.
		_appendtext(ba,mostCurrent._fileicon._formatcell(ba,_text_height,(int) (2),(int) (4)));
		// Group 1 carries _dxf_text, which _coord_dxf sets to the point's code just before this
		// call.
		_appendtext(ba,"  1");
		_appendtext(ba,_dxf_text);
		_appendtext(ba,"  7");
		_appendtext(ba,"S6");
		_appendtext(ba,"  2");
		_appendtext(ba,"VER_CODIGOS");
		_appendtext(ba," 70");
		_appendtext(ba,"0");
		return "";
	}



public static String _lastresult = "";
/**
 * Like the other ATTRIB writers, this must come after _dxf_ibloque and before _dxf_fbloque for the
 * same point. It reads _text_x, _text_y, _text_height and _dxf_text, which _coord_dxf sets to the
 * formatted height level with the point.
 */
public static String _dxf_cota(BA _ba) throws Exception{
 // Writes one ATTRIB entity on layer VER_COTAS with _dxf_text as its value
_writeline(_ba,"  0");_writeline(_ba,"ATTRIB");_writeline(_ba,"  8");_writeline(_ba,"VER_COTAS");_writeline(_ba," 10");_writeline(_ba,mostCurrent._fs.formatField(_ba,_text_x,(int) (3),(int) (-12)));_writeline(_ba," 20");_writeline(_ba,mostCurrent._fs.formatField(_ba,_text_y,(int) (3),(int) (-12)));_writeline(_ba," 30");_writeline(_ba,"0.0");_writeline(_ba," 40");_writeline(_ba,mostCurrent._fs.formatField(_ba,_text_height,(int) (2),(int) (4)));_writeline(_ba,"  1");_writeline(_ba,_dxf_text);_writeline(_ba,"  7");_writeline(_ba,"S6");_writeline(_ba,"  2");_writeline(_ba,"VER_COTAS");_writeline(_ba," 70");_writeline(_ba,"0");
return "";
}



	// final de entidad
	public static String _dxf_f3dpol(BA ba) throws Exception {
		// Closes the POLYLINE that _dxf_i3dpol opened. Its layer uses _capa, which _dxf_g3dpol
		// sets to the same name it passes to _dxf_i3dpol.
		_dxf_writeline(ba, "  0");
		_dxf_writeline(ba, "SEQEND");
		_dxf_writeline(ba, "  8");
		_dxf_writeline(ba, "Pol_" + _capa);
		return "";
	}

	// final de un bloque
	public static String _dxf_fbloque(BA ba) throws Exception {
		// Closes the ATTRIB sequence of the PUNTO3D insert. _dxf_layer must still hold the layer
		// that _dxf_ibloque used.
		_dxf_writeline(ba, "  0");
		_dxf_writeline(ba, "SEQEND");
		_dxf_writeline(ba, "  8");
		_dxf_writeline(ba, "Pto_" + _dxf_layer);
		return "";
	}

	// buscar y generar la línea 3D
	public static String _dxf_g3dpol(BA ba) throws Exception {
		// Once any polyline has started, _primerpunto stays false across all codes, so each new
		// start closes the previous polyline, even one of another code. _punto is true while the
		// current line still takes vertices.
		boolean _primerpunto = true;
		boolean _punto = false;
		double _xi = 0.0, _yi = 0.0, _zi = 0.0;
		SQL.CursorWrapper _cs = new SQL.CursorWrapper();
		List _zxy = new List();
		// With no collected codes there are no polylines and no closing SEQEND.
		if (_codigos_lin.getSize() <= 0) {
			return "";
		}
		try {
			final int limit = _codigos_lin.getSize() - 1;
			for (int i = 0; i <= limit; i++) {
				String _cod = BA.ObjectToString(_codigos_lin.Get(i));
				String _str = "SELECT * FROM Coordenadas WHERE Cod LIKE ?";
				// todos los que concuerdan
				_cs = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
						mostCurrent.configSql._sql.ExecQuery2(_str, new String[] { "%" + _cod + "%" }));
				final int rows = _cs.getRowCount() - 1;
				for (int j = 0; j <= rows; j++) {
					_cs.setPosition(j);
					// códigos del punto, separados por espacios
					_zxy = mostCurrent.fileStrings._notusedregex(ba, _cs.GetString("Cod"), " ");
					final int count = _zxy.getSize() - 1;
					for (int k = 0; k <= count; k++) {
						// Token rules: "code-i" starts a polyline, a bare "code" adds a vertex,
						// "code-f" adds a last vertex and stops, and "code-c" adds a vertex plus
						// the start point. Rows coded "BOR-i", "BOR", "BOR-f" give a polyline of
						// three vertices. After an end, tokens are ignored until the next start,
						// and rows are taken in the order the query returns them.
						if (_zxy.Get(k).equals(_cod + "-i")) {
							if (!_primerpunto) {
								// cierra la anterior
								_dxf_f3dpol(ba);
							}
							// The polyline layer comes from the row's Capa column, and the
							// assignment also keeps it in _capa for _dxf_f3dpol.
							_dxf_i3dpol(ba, _capa = _cs.GetString("Capa"));
							_dxf_vertice(ba, _cs.GetDouble("X"), _cs.GetDouble("Y"), _cs.GetDouble("Z"));
							// Start point kept for a later "-c", which repeats it as the last
							// vertex.
							_xi = _cs.GetDouble("X");
							_yi = _cs.GetDouble("Y");
							_zi = _cs.GetDouble("Z");
							_punto = true;
							_primerpunto = false;
						} else if (_zxy.Get(k).equals(_cod + "-f") && _punto) {
							_dxf_vertice(ba, _cs.GetDouble("X"), _cs.GetDouble("Y"), _cs.GetDouble("Z"));
							_punto = false;
						} else if (_zxy.Get(k).equals(_cod + "-c") && _punto) {
							// cierra la línea volviendo al punto inicial
							_dxf_vertice(ba, _cs.GetDouble("X"), _cs.GetDouble("Y"), _cs.GetDouble("Z"));
							_dxf_vertice(ba, _xi, _yi, _zi);
							_punto = false;
						} else if (_zxy.Get(k).equals(_cod) && _punto) {
							_dxf_vertice(ba, _cs.GetDouble("X"), _cs.GetDouble("Y"), _cs.GetDouble("Z"));
						}
					}
				}
				_cs.Close();
			}
			// final de un posible anterior
			_dxf_f3dpol(ba);
			return "";
		} catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
			// The error is shown in a message box and the method returns normally, so _coord_dxf
			// still closes the file with _dxf_finish.
			Common.Msgbox(BA.ObjectToCharSequence(Common.LastException(ba).getObject()),
					BA.ObjectToCharSequence("Error:"), ba);
			return "";
		}
	}



    /**
     * Called once for each polyline start in _dxf_g3dpol. Vertices from _dxf_vertice and a SEQEND
     * from _dxf_f3dpol must follow.
     */
    public static String _dxf_i3dpol(BA ba, String cN) throws Exception 
    {
        //Write the header of a POLYLINE entity, with no vertexes
        _writerecord(ba,"  0");
        _writerecord(ba,"POLYLINE");
        // Kept for _dxf_vertice, which puts each VERTEX on the same "Pol_" layer.
        _polname = cN;
        _writerecord(ba,"  8");
        _writerecord(ba,"Pol_" + _polname);        
        //vertexes follow
        _writerecord(ba," 66");
        _writerecord(ba,"     1");
        //placeholder point at the origin
        _writerecord(ba," 10");
        _writerecord(ba,"0.0");
        _writerecord(ba," 20");
        _writerecord(ba,"0.0");
        _writerecord(ba," 30");
        _writerecord(ba,"0.0");
  
        //polyline flags
        if (_line_mode == 2) 
        {
            // Flag 8 marks a 3D polyline when _line_mode is 2; any other value writes 0, an
            // ordinary polyline.
            _writerecord(ba," 70");
            _writerecord(ba,"     8");
        }
        else
        {
            _writerecord(ba," 70");
            _writerecord(ba,"     0");
        }
        return "";
    }
   
   




/**
 * Opens the PUNTO3D insert of the current point at its full 3D position. Group 66 = 1 announces
 * the ATTRIB records written after it, which _dxf_fbloque ends with SEQEND.
 */
public static String  _dxf_ibloque(BA ba) throws Exception{

        // generar lineas con IFILA
        ifila(ba,"  0");
        ifila(ba,"INSERT");
        ifila(ba,"  8");
        ifila(ba,"Pto_"+ _dxf_layer);
        ifila(ba," 66");
        ifila(ba,"1");
        ifila(ba,"  2");
        ifila(ba,"PUNTO3D");
        // punto de insercion
        ifila(ba," 10");
        ifila(ba,mostCurrent._formato._formatear(ba,_point_x,3,-12));
        ifila(ba," 20");
        ifila(ba,mostCurrent._formato._formatear(ba,_point_y,3,-12));
        ifila(ba," 30");
        ifila(ba,mostCurrent._formato._formatear(ba,_point_z,3,-12));

        // escala en X, Y y Z
        ifila(ba," 41");
        // _scale is the scale denominator divided by 1000, for example 0.5 at 1/500, so the
        // block's point and attribute definitions shrink with the drawing scale.
        ifila(ba,mostCurrent._formato._formatear(ba,_scale,5,-12));
        ifila(ba," 42");
        ifila(ba,mostCurrent._formato._formatear(ba,_scale,5,-12));
        ifila(ba," 43");
        ifila(ba,mostCurrent._formato._formatear(ba,_scale,5,-12));
        return "";
    }


    public static String _nformat = "";

    // Writes an ATTRIB entity as DXF group-code/value pairs.
    public static String _dxf_orden(BA ba) throws Exception {
        _writecode(ba, "  0");
        _writecode(ba, "ATTRIB");
        _writecode(ba, "  8");
        // Layer and tag VER_NOPTO match the name attribute of the PUNTO3D block. _coord_dxf sets
        // _dxf_text to the point name and _text_y to 1.4 text heights below the point.
        _writecode(ba, "VER_NOPTO");
        _writecode(ba, " 10");
        _writecode(ba, mostCurrent.fileStrings.writeField(ba, _text_x, 3, -12));
        _writecode(ba, " 20");
        _writecode(ba, mostCurrent.fileStrings.writeField(ba, _text_y, 3, -12));
        _writecode(ba, " 30");
        _writecode(ba, "0.0");
        _writecode(ba, " 40");
        _writecode(ba, mostCurrent.fileStrings.writeField(ba, _text_height, 2, 4));
        _writecode(ba, "  1");
        // Text value; an empty _dxf_text still writes a line to keep the pairing intact.
        _writecode(ba, _dxf_text);
        _writecode(ba, "  7");
        _writecode(ba, "S6");
        _writecode(ba, "  2");
        _writecode(ba, "VER_NOPTO");
        _writecode(ba, " 70");
        _writecode(ba, "0");
        return "";
    }



// Writes a DXF POINT entity on layer VER_P2D with X (group 10) and Y (group 20).
public static String _dxf_punto2d(BA _ba) throws Exception{
_writeline(_ba ,"  0");
_writeline(_ba ,"POINT");
_writeline(_ba ,"  8");
// The layer is fixed at VER_P2D, whatever _dxf_layer holds, and no group 30 is written, so no Z is
// given.
_writeline(_ba ,"VER_P2D");
_writeline(_ba ," 10");
_writeline(_ba ,formatutils._formatnumber(_ba ,_point_x ,(int) (3) ,(int) (-12)));
_writeline(_ba ," 20");
_writeline(_ba ,formatutils._formatnumber(_ba ,_point_y ,(int) (3) ,(int) (-12)));
return "";
}
// Writes a DXF POINT entity on layer VER_P3D with X (group 10), Y (group 20) and Z (group 30).
public static String _dxf_punto3d(BA _ba) throws Exception{
_writeline(_ba ,"  0");
_writeline(_ba ,"POINT");
_writeline(_ba ,"  8");
_writeline(_ba ,"VER_P3D");
_writeline(_ba ," 10");
_writeline(_ba ,formatutils._formatnumber(_ba ,_point_x ,(int) (3) ,(int) (-12)));
_writeline(_ba ," 20");
_writeline(_ba ,formatutils._formatnumber(_ba ,_point_y ,(int) (3) ,(int) (-12)));
_writeline(_ba ," 30");
_writeline(_ba ,formatutils._formatnumber(_ba ,_point_z ,(int) (3) ,(int) (-12)));
return "";
}



public static String _x_texto = "";

  // Writes one DXF TEXT entity
  public static String _dxf_texto(BA ba) throws Exception{
_writeline(ba,"  0");
_writeline(ba,"TEXT");
_writeline(ba,"  8");
// Layer comes from _dxf_layer, which the caller sets for each label; the text has no Z group.
_writeline(ba,_dxf_layer);
_writeline(ba," 10");
_writeline(ba,mostCurrent._formatting._formatnumber(ba,_text_x,(int) (3),(int) (-12)));
_writeline(ba," 20");
_writeline(ba,mostCurrent._formatting._formatnumber(ba,_text_y,(int) (3),(int) (-12)));
_writeline(ba," 40");
_writeline(ba,mostCurrent._formatting._formatnumber(ba,_text_height,(int) (2),(int) (4)));
_writeline(ba,"  1");
_writeline(ba,_dxf_text);
_writeline(ba," 41");
// relative X scale factor of the text
_writeline(ba,"0.75");
// oblique angle
_writeline(ba," 51");
_writeline(ba,"15");
// Group 7 names the text style, here "VER_COTAS", for every label.
_writeline(ba,"  7");
_writeline(ba,"VER_COTAS");
return "";
}



/**
 * Writes one VERTEX on the current polyline's layer. Only _line_mode 2 keeps Z and marks the
 * vertex as 3D with flag 32. Any other mode flattens it to Z 0.000 with flag 0, so a vertex at Z
 * 12.3 is written at 0.000.
 */
public static String _dxf_vertice(BA ba,double xd,double yd,double zd) throws Exception{
_addline(ba,"  0");
_addline(ba,"VERTEX");
_addline(ba,"  8");
_addline(ba,"Pol_"+_polname);
_addline(ba," 10");
_addline(ba,mostCurrent._fc._formatnumber(ba,xd,(int) (3),(int) (-11)));
_addline(ba," 20");
_addline(ba,mostCurrent._fc._formatnumber(ba,yd,(int) (3),(int) (-11)));
if (_line_mode==2) { 
_addline(ba," 30");
_addline(ba,mostCurrent._fc._formatnumber(ba,zd,(int) (3),(int) (-11)));
_addline(ba," 70");
 // flag for a 3D polyline vertex
_addline(ba,"    32");
 }else {
_addline(ba," 30");
_addline(ba," 0.000");
_addline(ba," 70");
_addline(ba,"     0");
 };
return "";
}



/**
 * Writes the polylines of the collected line codes as EDM-style records. Each polyline gets a "
 * 104" line with the first vertex's Z, the vertex count, a running polyline number and an Ispol
 * code, then one line per vertex with X and Y relative to the device origin and absolute Z. It is
 * used after the points in _coord_edm and on its own for the .lea format.
 */
public static String exportPolylines(anywheresoftware.b4a.BA ba, topview174.es.clsdialog _dialog) throws Exception{
anywheresoftware.b4a.objects.collections.List _listavertices = null;
String _codline = "";
int _numpol = 0;
int _cantvert = 0;
double _anterior_x = 0;
double _anterior_y = 0;
double _anterior_z = 0;
boolean _ok_izq = false;
int _i1 = 0;
int _ar = 0;
shapefile._punto3d _punto = null;
shapefile._punto3d _vert_primera = null;
shapefile._punto3d _vertice = null;
anywheresoftware.b4a.sql.SQL.CursorWrapper _cur = null;
String _sql = "";
String _vert = "";
int _i2 = 0;
int _j = 0;
anywheresoftware.b4a.objects.collections.List _lista_cods = null;
int _nroproc = 0;
new anywheresoftware.b4a.sql.SQL.CursorWrapper();
new anywheresoftware.b4a.objects.collections.List();
_listavertices = new anywheresoftware.b4a.objects.collections.List();
_listavertices.Initialize();
try {
// _nroproc is the last index of _codigos_lin. With no codes it is -1 and nothing is written.
_nroproc = (int) (_codigos_lin.getSize()-1);
_numpol = 0;
_cantvert = (int) (0);
_anterior_x = 0;
_anterior_y = 0;
_anterior_z = 0;
_ok_izq = anywheresoftware.b4a.keywords.Common.False;
// Ispol code entered in the dialog, kept for the following lines
_vert = "0";
{
final int step34 = 1;
final int limit34 = _nroproc;
for (_i1 = (int) (0) ; (step34 > 0 && _i1 <= limit34) || (step34 < 0 && _i1 >= limit34); _i1 = ((int)(0 + _i1 + step34)) ) {
_codline = anywheresoftware.b4a.BA.ObjectToString(_codigos_lin.Get(_i1));
// For each code the user may enter a numeric Ispol code. The previous code's value is the default,
// and a cancelled or non-numeric entry keeps it.
_dialog.setTitle("Codigo Ispol");
_dialog.addField("Código en TopView:  ",_codline,(int) (100));
_dialog.setField(_vert,"Código Ispol:",(int) (10));
if ((_dialog.getChoice()!=0)) { 
if ((anywheresoftware.b4a.keywords.Common.IsNumber(_dialog.values[(int) (2)]))) { 
_vert = BA.NumberToString(mostCurrent.fileStrings.cleanNumber(ba,_dialog.values[(int) (2)]));
 };
 };
_sql = "SELECT * FROM Coordenadas WHERE Cod LIKE ?";
// Rows whose code contains the line code as a substring; exact tokens are compared below.
_cur = (anywheresoftware.b4a.sql.SQL.CursorWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), (android.database.Cursor)(mostCurrent.configSql._sessionhandle.ExecQuery2(_sql, new String[] {"%"+_codline+"%"}))));
{
final int step45 = 1;
final int limit45 = (int) (_cur.getRowCount()-1);
for (_ar = (int) (0) ; (step45 > 0 && _ar <= limit45) || (step45 < 0 && _ar >= limit45); _ar = ((int)(0 + _ar + step45)) ) {
_cur.setPosition(_ar);
// Column 4 holds the row's space-separated codes.
_lista_cods = mostCurrent.fileStrings.splitText(ba,_cur.GetString2((int) (4))," ");
{
final int step50 = 1;
final int limit50 = (int) (_lista_cods.getSize()-1);
for (_i2 = (int) (0) ; (step50 > 0 && _i2 <= limit50) || (step50 < 0 && _i2 >= limit50); _i2 = ((int)(0 + _i2 + step50)) ) {
// "-i" starts a new polyline: the previous one is written out first
if ((((_lista_cods.Get(_i2)))).equals((Object)(_codline+"-i"))) { 
// Only a polyline with at least two vertices is written. _cantvert-1 is then the last list index
// for the vertex loop.
if ((_cantvert>1)) { 
_numpol = (int) (_numpol+1);
_vert_primera = (shapefile._punto3d)(_listavertices.Get((int) (0)));
// Header fields: Z of the first vertex, number of vertices, 0, the polyline number counted across
// all codes, the Ispol code, then 0. A line of three vertices writes 3 and loops j over 0..2.
_writeline(ba,(" 104 "+mostCurrent.fileStrings.formatField(ba,_vert_primera.z,(int) (3),(int) (-10))+" "+mostCurrent.fileStrings.formatField(ba,_listavertices.getSize(),(int) (0),(int) (5))+" 0 "+mostCurrent.fileStrings.formatField(ba,_numpol,(int) (0),(int) (4))+" "+mostCurrent.fileStrings.formatField(ba,_vert,(int) (0),(int) (4))+" 0"));
_cantvert = (int) (_cantvert-1);
{
final int step63 = 1;
final int limit63 = _cantvert;
for (_j = (int) (0) ; (step63 > 0 && _j <= limit63) || (step63 < 0 && _j >= limit63); _j = ((int)(0 + _j + step63)) ) {
_vertice = (shapefile._punto3d)(_listavertices.Get(_j));
// X and Y are shifted by the device's _originx and _originy; Z is written unchanged.
_writeline(ba,(mostCurrent.fileStrings.formatField(ba,(_vertice.x-mostCurrent._deviceregistry._originx),(int) (3),(int) (-13))+mostCurrent.fileStrings.formatField(ba,(_vertice.y-mostCurrent._deviceregistry._originy),(int) (3),(int) (-13))+mostCurrent.fileStrings.formatField(ba,_vertice.z,(int) (3),(int) (-13))+" 0"));
 };
 };
_listavertices.Clear();
_cantvert = (int) (0);
 };
// A new start also records its point in _anterior_x, _anterior_y and _anterior_z, which a later
// "-c" returns to.
_punto = new shapefile._punto3d();
_punto.x /*double*/  = _cur.GetDouble2((int) (1));
_punto.y /*double*/  = _cur.GetDouble2((int) (2));
_punto.z /*double*/  = _cur.GetDouble2((int) (3));
_listavertices.Add((Object)(_punto));
_cantvert = (int) (_cantvert+1);
_anterior_x = _punto.x /*double*/ ;
_anterior_y = _punto.y /*double*/ ;
_anterior_z = _punto.z /*double*/ ;
_dialog.setStatus("Generando 3dpol "+_codline);
_ok_izq = anywheresoftware.b4a.keywords.Common.True;
 }else 
{ if ((((_lista_cods.Get(_i2)))).equals((Object)(_codline+"-f")) && _ok_izq==anywheresoftware.b4a.keywords.Common.True) { 
_punto = new shapefile._punto3d();
_punto.x /*double*/  = _cur.GetDouble2((int) (1));
_punto.y /*double*/  = _cur.GetDouble2((int) (2));
_punto.z /*double*/  = _cur.GetDouble2((int) (3));
_listavertices.Add((Object)(_punto));
_cantvert = (int) (_cantvert+1);
_ok_izq = anywheresoftware.b4a.keywords.Common.False;
 }else 
{ if ((((_lista_cods.Get(_i2)))).equals((Object)(_codline+"-c")) && _ok_izq==anywheresoftware.b4a.keywords.Common.True) { 
_punto = new shapefile._punto3d();
_punto.x /*double*/  = _cur.GetDouble2((int) (1));
_punto.y /*double*/  = _cur.GetDouble2((int) (2));
_punto.z /*double*/  = _cur.GetDouble2((int) (3));
_listavertices.Add((Object)(_punto));
_cantvert = (int) (_cantvert+1);
// "-c" closes the polyline by repeating its starting vertex
_punto = new shapefile._punto3d();
_punto.x /*double*/  = _anterior_x;
_punto.y /*double*/  = _anterior_y;
_punto.z /*double*/  = _anterior_z;
_listavertices.Add((Object)(_punto));
_cantvert = (int) (_cantvert+1);
_ok_izq = anywheresoftware.b4a.keywords.Common.False;
 }else 
{ if ((((_lista_cods.Get(_i2)))).equals((Object)(_codline)) && _ok_izq==anywheresoftware.b4a.keywords.Common.True) { 
_punto = new shapefile._punto3d();
_punto.x /*double*/  = _cur.GetDouble2((int) (1));
_punto.y /*double*/  = _cur.GetDouble2((int) (2));
_punto.z /*double*/  = _cur.GetDouble2((int) (3));
_listavertices.Add((Object)(_punto));
_cantvert = (int) (_cantvert+1);
 }}}
;
 };
 }
;
 };
 };
 };
// The cursor is closed for each code, before the last polyline of that code is written.
_cur.Close();
// write the last polyline of this code
if ((_cantvert>1)) { 
_numpol = (int) (_numpol+1);
_vert_primera = (shapefile._punto3d)(_listavertices.Get((int) (0)));
_writeline(ba,(" 104 "+mostCurrent.fileStrings.formatField(ba,_vert_primera.z,(int) (3),(int) (-10))+" "+mostCurrent.fileStrings.formatField(ba,_listavertices.getSize(),(int) (0),(int) (5))+" 0 "+mostCurrent.fileStrings.formatField(ba,_numpol,(int) (0),(int) (4))+" "+mostCurrent.fileStrings.formatField(ba,_vert,(int) (0),(int) (4))+" 0"));
_cantvert = (int) (_cantvert-1);
{
final int step164 = 1;
final int limit164 = _cantvert;
for (_j = (int) (0) ; (step164 > 0 && _j <= limit164) || (step164 < 0 && _j >= limit164); _j = ((int)(0 + _j + step164)) ) {
_vertice = (shapefile._punto3d)(_listavertices.Get(_j));
_writeline(ba,(mostCurrent.fileStrings.formatField(ba,(_vertice.x-mostCurrent._deviceregistry._originx),(int) (3),(int) (-13))+mostCurrent.fileStrings.formatField(ba,(_vertice.y-mostCurrent._deviceregistry._originy),(int) (3),(int) (-13))+mostCurrent.fileStrings.formatField(ba,_vertice.z,(int) (3),(int) (-13))+" 0"));
 };
 };
_listavertices.Clear();
_cantvert = (int) (0);
 };
 }
;
 };
 } 
       catch (Exception e185) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e185);
// Errors are shown in a message box and the method returns normally, so _coord_edm still writes
// its closing line.
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.LastException(ba).getObject()),BA.ObjectToCharSequence("Error: "),ba);
 };
return "";
}
/**
 * Every line writer ends here: one line followed by fileStrings.lineSeparator, on the shared
 * output writer. _exportbases or _exportcoords must have initialized that writer before any call.
 */
public static String  _writeline(anywheresoftware.b4a.BA ba,String _line) throws Exception{
_outputwriter.Write(_line+mostCurrent.fileStrings.lineSeparator);
return "";
}



    /**
     * Writes a polar notebook (the "Esfera" .txt choice): "TYP POLAR", then for each change of
     * base an "STN" line with the instrument height and an empty "TAG" line. An "SH" line follows
     * whenever the pole height changes, and each point gets a "BOB" or "DET" observation line with
     * azimuth, zenith and distance.
     */
    public static String exportPolarPoints(BA ba, clsdialog dialog) throws Exception {
        writeLine(ba, "TYP POLAR");

        String currentStation = "";
        // Starts at 0, so a first pole height of 0 writes no "SH" line, while 1.5 writes one.
        double currentJalon = 0.0;

        for (int i = 0; i < rsql._ntreg_sql; i++) {
            rsql._irareg_sql(ba, i, rsql.sessionHandle);
            if (!db.coordRecord.Base.equals(currentStation)) {
                currentStation = db.coordRecord.Base;
                String paddedStation = s.padField(ba, db.coordRecord.Base + "       ", 7L);
                writeLine(ba, "STN  " + paddedStation
                    + s.formatField(ba, db.coordRecord.Inst, 3, -12));
                writeLine(ba, "TAG  ");
            }
            if (db.coordRecord.Jalon != currentJalon) {
                currentJalon = db.coordRecord.Jalon;
                writeLine(ba, "SH   "
                    + s.formatField(ba, db.coordRecord.Jalon, 3, -7));
            }

            // The branch is chosen by s.compareField on Cod and "Destacado". BOB lines carry the
            // base name where DET lines carry the code; the three trailing zero fields are fixed
            // in both.
            if (s.compareField(ba, db.coordRecord.Cod, "Destacado") > 0) {
                String padded = s.alignRight(ba, "       " + db.coordRecord.Base, 7L);
                String azimut = s.formatField(ba, db.coordRecord.Azimut_Lat, 4, -13);
                String cenital = s.formatField(ba, db.coordRecord.Cenital_Lon, 4, -10);
                writeLine(ba, "BOB  " + padded + azimut + cenital
                    + s.formatField(ba, db.coordRecord.DistG_Alt, 3, -12)
                    + "    0.000    0.000    0.000");
            } else {
                String padded = s.alignRight(ba, "       " + db.coordRecord.Cod, 7L);
                String azimut = s.formatField(ba, db.coordRecord.Azimut_Lat, 4, -13);
                String cenital = s.formatField(ba, db.coordRecord.Cenital_Lon, 4, -10);
                writeLine(ba, "DET  " + padded + azimut + cenital
                    + s.formatField(ba, db.coordRecord.DistG_Alt, 3, -12)
                    + "    0.000    0.000    0.000");
            }

            // progress message every tenth point
            double fraction = i / 10.0;
            if (fraction == s.roundValue(ba, Double.valueOf(fraction))) {
                dialog.logMessage("Exportando Pto n\u00ba " + db.coordRecord.Nm);
            }
        }
        return "";
    }




public static String _selectedfile = "";

/**
 * Entry point for exporting bases. It picks a .bax (X,Y,Z) or .lla (Lat,Lon,Alt) base file, asks
 * for an output format, opens the output file in the Exportación folder under the base path, calls
 * the format writer and closes the file. Every cancel or empty-file exit returns before the output
 * file is opened.
 */
public static String  _exportbases(BA ba,clsdialog _dialog) throws Exception{
int _op = 0;
int _format = 0;
mostCurrent._deviceregistry._offsetx /*double*/  = 0;
mostCurrent._deviceregistry._offsety /*double*/  = 0;
mostCurrent._deviceregistry._offsetz /*double*/  = 0;
mostCurrent._deviceregistry._offsetalt /*double*/  = 0;
try {
// A MakeDir failure is only logged, and the folder path is used anyway.
Common.File.MakeDir(mostCurrent._deviceregistry._basepath /*String*/ ,"Exportación");
 } 
       catch (Exception e5) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e5);
Common.LogImpl("3249626633",Common.LastException(ba).getMessage(),0);
 };
_exportdir = mostCurrent._deviceregistry._basepath /*String*/ +"/Exportación";
// export type 3 lets the user pick between X,Y,Z and Lat,Lon,Alt bases
if (mostCurrent._deviceregistry._exporttype /*int*/ ==3) { 
_dialog.setTitle("");
_dialog.addOption("","Bases en X,Y,Z",(int) (400));
_dialog.addOption("","ó en Lat,Lon,Alt",(int) (400));
_op = _dialog.showDialog();
if (_op==0) { 
if (true) return "";};
if (_op==1) { 
_selectedfile = mostCurrent._rutinas._askfilename /*String*/ (ba,mostCurrent._deviceregistry._basepath /*String*/ ,".bax",_dialog);
 }else if(_op==2) { 
_selectedfile = mostCurrent._rutinas._askfilename /*String*/ (ba,mostCurrent._deviceregistry._basepath /*String*/ ,".lla",_dialog);
 };
 }else {
// Other export types offer only X,Y,Z bases, so _op is set to 1.
_selectedfile = mostCurrent._rutinas._askfilename /*String*/ (ba,mostCurrent._deviceregistry._basepath /*String*/ ,".bax",_dialog);
_op = (int) (1);
 };
if (_selectedfile.equals("")) { 
if (true) return "";
 };
// ask for the output format that fits the chosen coordinate type
if (_op==1) { 
_dialog.showMessage("Seleccione Formato Ascii de Bases");
_dialog.setTitle("");
_dialog.addOption(" ","NXYZC o NYXZC (*.bdt)",(int) (400));
_dialog.addOption(" ","Formato DXF",(int) (400));
_dialog.addOption(" ","Formato EDM",(int) (400));
_dialog.addOption(" ","Formato Google KML",(int) (400));
// Format numbers: for X,Y,Z bases, 1 is .bdt, 2 DXF, 3 EDM and 4 KML; for Lat,Lon,Alt bases, 1 is
// .txt and 2 KML.
_format = _dialog.showDialog();
if (_format==0) { 
if (true) return "";};
 }else if(_op==2) { 
_dialog.setTitle("");
_dialog.addOption("","Nombre,Lat,Long,Alt,Código (*.txt)",(int) (400));
_dialog.addOption(" ","Formato Google KML",(int) (400));
_format = _dialog.showDialog();
if (_format==0) { 
if (true) return "";};
 };
mostCurrent._database._open(ba,_selectedfile);
// An empty base file stops here, before any output file is opened.
if (mostCurrent._database._bases2.getSize()==0) { 
_dialog.showAlert("Fichero vacío","");
if (true) return "";
 };
// The output name is the input file name as _extraer_nombre_fichero returns it, plus the extension
// of the chosen format.
_basename = mostCurrent._rutinas._extraer_nombre_fichero(ba,_selectedfile,false);
if (_op==1 && _format==1) { 
_basename = _basename+".bdt";
 }else if(_op==1 && _format==2) { 
_basename = _basename+".dxf";
 }else if(_op==1 && _format==3) { 
_basename = _basename+".edm";
 }else if(_op==1 && _format==4) { 
_basename = _basename+".kml";
 }else if(_op==2 && _format==1) { 
_basename = _basename+".txt";
 }else if(_op==2 && _format==2) { 
_basename = _basename+".kml";
 };
// OpenOutput with append false replaces any earlier file of the same name. Initialize on _writer
// opens it for every alias the format writers use.
_writer.Initialize(Common.File.OpenOutput(_exportdir,_basename,false).getObject());
_dialog.showMessage("Abriendo.."+_exportdir);
if (_op==1) { 
if (_format==1) { 
_bases_bdt(ba,_dialog);
 }else if(_format==2) { 
_bases_dxf(ba,_dialog);
 }else if(_format==3) { 
_bases_edm(ba,_dialog);
 }else if(_format==4) { 
_generar_bases_xyz_kml(ba,_dialog);
 };
 }else if(_op==2) { 
if (_format==1) { 
_bases_lla(ba,_dialog);
 }else if(_format==2) { 
_generar_bases_lla_kml(ba,_dialog);
 };
 };
// Success is reported only when the output file exists; the writer is closed afterwards in either
// case.
if (mostCurrent._filestrings._exists(ba,_exportdir+"/"+_basename)) { 
mostCurrent._rutinas._rescanfiles(ba);
Common.Msgbox(BA.ObjectToCharSequence("Exp.Satisfactoria en: \n"+_exportdir+"/"+_basename),BA.ObjectToCharSequence(""),ba);
 };
_exportwriter.Close();
_dialog.showMessage("Cerrando.."+_exportdir);
_dialog.showMessage("Saliendo de Exportar Coord.");
return "";
}


public static String _basepath = "";
	// Asks for a .cox file and an output format, then exports its points into the export folder.
	public static String  _exportcoords(anywheresoftware.b4a.BA ba,clsdialog _clsdialog) throws Exception{
int _exptype = 0;
mostCurrent._registry._scale = (double) (0);
mostCurrent._registry._offsetx = (double) (0);
mostCurrent._registry._offsety = (double) (0);
mostCurrent._registry._offsetz = (double) (0);
try { anywheresoftware.b4a.keywords.Common.File.MakeDir(mostCurrent._registry._rootpath,"Exportación");
 } 
       catch (Exception e9) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e9);
anywheresoftware.b4a.keywords.Common.LogImpl("3251068425",anywheresoftware.b4a.keywords.Common.LastException(ba).getMessage(),0);
 };
_exportdir = mostCurrent._registry._rootpath+"/Exportación";
_selectedfile = mostCurrent._utils.findFile(ba,mostCurrent._registry._rootpath,".cox",_clsdialog);
if ((_selectedfile).equals("")) { 
if (true) return "";};
_clsdialog.setTitle("Opciones");
_clsdialog.showPrompt("","Seleccione Formato Ascii de Coord.:",(int) (2));
// Choices are numbered 1 to 16 in list order, and the chosen one is read from optionIndexes[2].
_clsdialog.showList((int) (1),"","NXYZC o NYXZC (*.cdt),N-B-In-Jal-La-Lc-Dg-Cód.(*.obs),Coordenadas+Observaciones (*.ldt),Formato DXF,Formato EDM,Incrementos Relativos (*.inc),Libreta Ispol(*.ltp),Libreta Cartomap(*.txt),Libreta Esfera(*.txt),Libreta LandXML(*.fbk),Formato *.lea (MDT),Formato SHP,Formato KML_KMZ,Formato *.coo,Formato KML_Lux,Formato *.csv",anywheresoftware.b4a.keywords.Common.False,0);
if (_clsdialog.getChoice()==0) { 
if (true) return "";};
_exptype = (int) (_clsdialog.optionIndexes[(int) (2)]);
// Opens the .cox points database. _ntreg_sql then holds its record count, and an empty file stops
// here.
mostCurrent._sql._abredb_sql(ba,_selectedfile,mostCurrent._sql.query,anywheresoftware.b4a.keywords.Common.True);
if (mostCurrent._sql._ntreg_sql==0) { 
_clsdialog.showError("Fichero vacío","");
if (true) return "";
 };
_filename = mostCurrent._utils._extraer_nombre_fichero(ba,_selectedfile,anywheresoftware.b4a.keywords.Common.False);
// _basepath is the input file's folder with a trailing slash. _kmz_generar and _write_photo look
// up photo files under it.
_basepath = mostCurrent._utils._extraer_ruta_fichero(ba,_selectedfile)+"/";
// Output file extension for the chosen format
if (_exptype==4) { 
_filename = _filename+".dxf";
 }else if(_exptype==5) { 
_filename = _filename+".edm";
 }else if(_exptype==1) { 
_filename = _filename+".cdt";
 }else if(_exptype==2) { 
_filename = _filename+".obs";
 }else if(_exptype==3) { 
_filename = _filename+".ldt";
 }else if(_exptype==6) { 
_filename = _filename+".inc";
 }else if(_exptype==7) { 
_filename = _filename+".ltp";
 }else if(_exptype==8) { 
_filename = _filename+".txt";
 }else if(_exptype==10) { 
_filename = _filename+".fbk";
 }else if(_exptype==11) { 
_filename = _filename+".lea";
 }else if(_exptype==12) { 
_filename = _filename+".shp";
 }else if(_exptype==13) { 
_filename = _filename+".kml";
 }else if(_exptype==14) { 
_filename = _filename+".coo";
 }else if(_exptype==15) { 
_filename = _filename+".kml";
 }else if(_exptype==16) { 
_filename = _filename+".csv";
 }else {
// Choice 9 (Esfera) falls through to here and also gets ".txt", like Cartomap (8).
_filename = _filename+".txt";
 };
_exportwriter.Initialize(anywheresoftware.b4a.keywords.Common.File.OpenOutput(_exportdir,_filename,anywheresoftware.b4a.keywords.Common.False).getObject());
_clsdialog.showMessage("Abriendo.."+_filename);
if (_exptype==1) { 
_coord_cdt(ba,_clsdialog);
 }else if(_exptype==2) { 
// Choice 2 (.obs), like choices 7 and 8, asks for a .bax base file of its own.
exportBaseFile(ba,_clsdialog);
 }else if(_exptype==3) { 
_exportar(ba,_clsdialog);
 }else if(_exptype==4) { 
_coord_dxf(ba,_clsdialog);
 }else if(_exptype==5) { 
_coord_edm(ba,_clsdialog);
 }else if(_exptype==6) { 
_exportrelativexyz(ba,_clsdialog);
 }else if(_exptype==7) { 
pickBaseFile(ba,_clsdialog);
 }else if(_exptype==8) { 
exportCoordinates(ba,_clsdialog);
 }else if(_exptype==9) { 
exportPolarPoints(ba,_clsdialog);
 }else if(_exptype==10) { 
// For choices 10 and 12 only a message is shown, so the file opened above stays empty.
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Este formato no esta disponible aún en esta plataforma, use TopView para Pc"),BA.ObjectToCharSequence(""),ba);
 }else if(_exptype==11) { 
exportPolylines(ba,_clsdialog);
 }else if(_exptype==12) { 
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Este formato no esta disponible aún en esta plataforma, use TopView para Pc"),BA.ObjectToCharSequence(""),ba);
 }else if(_exptype==13) { 
_generar_kml(ba,_clsdialog);
 }else if(_exptype==14) { 
_generar_coo(ba,_clsdialog);
 }else if(_exptype==15) { 
_generar_kml_lux(ba,_clsdialog);
 }else if(_exptype==16) { 
_formato_csv(ba,_clsdialog);
 };
// Closing the shared writer ends every format. When a KMZ is made inside _generar_kml, the KML has
// already been flushed before zipping.
_exportwriter.Close();
_clsdialog.showMessage("Cerrando.."+_filename);
if (anywheresoftware.b4a.keywords.Common.File.Exists(_exportdir,_filename)) { 
mostCurrent._utils.finishExport(ba);
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Exp.Satisfactoria: "+_filename),BA.ObjectToCharSequence(""),ba);
 };
_clsdialog.showMessage("Saliendo de Exportar Coord.");
return "";
}


/**
 * Writes every Coordenadas row as a delimited line holding the fields ticked in a dialog: an
 * optional point number, X and Y in the chosen order, and an optional height and code. Fields are
 * joined by a space, comma, semicolon or tab. _step records the stage reached and is shown in the
 * error box if something fails.
 */
public static String _formato_csv(anywheresoftware.b4a.BA _ba,topview174.es.clsdialog _x) throws Exception{
int _step = 0;
String _sep = "";
boolean _numero = false;
boolean _xy = false;
boolean _yx = false;
boolean _incluircota = false;
boolean _incluircodigo = false;
String _separ = "";
anywheresoftware.b4a.sql.SQL.CursorWrapper _cur = new anywheresoftware.b4a.sql.SQL.CursorWrapper();

 _step = 1;
 // The delimiter choice defaults to 1, a space.
 _sep = BA.NumberToString(1);
 try {
 _separ = BA.ObjectToString(anywheresoftware.b4a.keywords.Common.True);
 _step = 2;
_x.setTitle("Datos a Exportar");
_x.addCheckBox(anywheresoftware.b4a.keywords.Common.True,"Numero de Punto:",anywheresoftware.b4a.keywords.Common.Colors.Black,anywheresoftware.b4a.keywords.Common.False);
_x.addRadio(anywheresoftware.b4a.keywords.Common.True,"Orden X,Y",anywheresoftware.b4a.keywords.Common.Colors.Red,anywheresoftware.b4a.keywords.Common.False);
_x.addRadio(anywheresoftware.b4a.keywords.Common.False,"Orden Y,X",anywheresoftware.b4a.keywords.Common.Colors.Red,anywheresoftware.b4a.keywords.Common.False);
_x.addCheckBox(anywheresoftware.b4a.keywords.Common.True,"Cota del Punto:",anywheresoftware.b4a.keywords.Common.Colors.Black,anywheresoftware.b4a.keywords.Common.False);
_x.addCheckBox(anywheresoftware.b4a.keywords.Common.True,"Código del Pto:",anywheresoftware.b4a.keywords.Common.Colors.Black,anywheresoftware.b4a.keywords.Common.False);
_x.addChoice((int)(Double.parseDouble(_sep)),"Delimitador","Espacio,Coma,Punto y Coma,Tabulador",anywheresoftware.b4a.keywords.Common.False,0);
 if (_x.show()==0) { return "";}
 _step = 3;

 // Dialog values are read by control index: 1 the number, 2 and 3 the order radios, 4 the height,
 // 5 the code, 6 the delimiter.
 _numero = (boolean)(_x._checkboxvalues[1]);
 _xy = (boolean)(_x._optionchecked[2]);
 _yx = (boolean)(_x._optionchecked[3]);
 _incluircota = (boolean)(_x._checkboxvalues[4]);
 _incluircodigo = (boolean)(_x._checkboxvalues[5]);
 _sep = BA.NumberToString(_x.optionIndexes[6]);
 // Delimiters 2 and 3 have a space on each side of the comma or semicolon.
 if (_sep.equals(BA.NumberToString(1)) ) { _separ = " ";}
else if (_sep.equals(BA.NumberToString(2)) ) { _separ = " , ";}
else if (_sep.equals(BA.NumberToString(3)) ) { _separ = " ; ";}
else if (_sep.equals(BA.NumberToString(4)) ) { _separ = mostCurrent._filestrings._tab;};
 } 
       catch (Exception e) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e); 
Common.Msgbox(BA.ObjectToCharSequence("Pasos: "+BA.NumberToString(_step)),BA.ObjectToCharSequence("Error en *."+"csv"),_ba);
 return "";
 };
 try {
_cur = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.sql.SQL.CursorWrapper(), mostCurrent._rsql._sql.ExecQuery("SELECT * FROM Coordenadas"));
int limit57 = _cur.getRowCount() - 1;
for (int index57 = 0;index57 <= limit57 ;index57++) {
_cur.setPosition(index57);
String _lin = "";
 if (_numero) { 
_lin = _cur.GetString2((int) (0))+_separ;};
 // The X,Y radio decides the order; when it is off, Y is written before X.
 if (_xy) { 
 _lin = _lin+mostCurrent._filestrings._formatnumber(_ba,_cur.GetDouble2((int) (1)),(int) (3),(int) (15))+_separ+mostCurrent._filestrings._formatnumber(_ba,_cur.GetDouble2((int) (2)),(int) (3),(int) (15))+_separ;}
else {
 _lin = _lin+mostCurrent._filestrings._formatnumber(_ba,_cur.GetDouble2((int) (2)),(int) (3),(int) (15))+_separ+mostCurrent._filestrings._formatnumber(_ba,_cur.GetDouble2((int) (1)),(int) (3),(int) (15))+_separ;};
 if (_incluircota) { 
_lin = _lin+mostCurrent._filestrings._formatnumber(_ba,_cur.GetDouble2((int) (3)),(int) (3),(int) (15))+_separ;};
 if (_incluircodigo) { 
_lin = _lin+_cur.GetString2((int) (4))+_separ;};

// the trailing separator is cut off before the line is written
_writeline(_ba,mostCurrent._filestrings._trimend(_ba,_lin,_lin.length()-_separ.length()));
 }

_cur.Close();
 return "";
 } 
       catch (Exception e) {
 // A failure while writing rows shows "Pasos: 4".
 _step = 4;
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e); 
Common.Msgbox(BA.ObjectToCharSequence("Pasos: "+BA.NumberToString(_step)),BA.ObjectToCharSequence("Error en *."+"csv"),_ba);
 };
 return "";
}


	/**
	 * Writes the bases of a Lat,Lon,Alt file as KML: the common header, a "Bases" folder with one
	 * placemark per base, then the closing tags. X and Y of each base are passed as latitude and
	 * longitude, so no coordinate conversion is done.
	 */
	public static String _generar_bases_lla_kml(BA ba,clsdialog dialog) throws Exception{
		 
		// The header also opens a "Puntos" folder, which _write_cierre_kml closes, so the "Bases"
		// folder sits inside it.
		modexpxyz._write_cabeceza_kml(ba);

		/*********************************/
		/*DATOS BASES*/
		/*********************************/

		writer.Write("<Folder>"+mostCurrent.fileStrings.newline);
		writer.Write(" <name>Bases</name>"+mostCurrent.fileStrings.newline);
		dialog.showStatus("Exportando Codigo: "+"Bases");

		for(int i=0;i<=mostCurrent.database.bases2.getSize()-1;i++)
		{
			mostCurrent.database.currentBase = (db._regbases)mostCurrent.database.bases2.GetValueAt(i);
			modexpxyz._write_point_lla_kml(ba, mostCurrent.database.currentBase.Nm, mostCurrent.database.currentBase.Cod, mostCurrent.database.currentBase.X, mostCurrent.database.currentBase.Y, mostCurrent.database.currentBase.Z);
			
		}
		writer.Write("</Folder>"+mostCurrent.fileStrings.newline);
		dialog.showMessage("Puntos Generados...");
		
		modexpxyz._write_cierre_kml(ba);
		
		dialog.showStatus("");
		
		return "";
	}







	 // Writes every stored base as a KML point inside a "Bases" folder.
	 public static String _generar_bases_xyz_kml(BA ba, clsdialog _dialog) throws Exception{
int _i = 0;
// Without a GPS projection, the zone and hemisphere used by the XYZ-to-geographic conversion are
// asked first. The zone list opens at zone+1, and the choice is stored minus 1.
if (mostCurrent._deviceregistry._proy_gps==0) { 
 // Ask for zone and hemisphere before exporting
_dialog.showLabel("Localización:");
_dialog.addOption(mostCurrent._deviceregistry.zone+1,"Huso=",mostCurrent._coordinatetransformations._lista_husos(ba,(int) (6)),false,(int) (0));
_dialog.addOption(mostCurrent._rutinas._pos_lista(ba,mostCurrent._deviceregistry.hemisphere,"Norte,Sur"),"Hemisferio:","Norte,Sur",false,(int) (0));
if (_dialog.showDialog()==0) { 
if (true) return "";};
mostCurrent._deviceregistry.zone = (int) (_dialog.selectedValues[(int) (1)]-1);
mostCurrent._deviceregistry.hemisphere = _dialog.choiceText[(int) (2)];
 };
_write_cabeceza_kml(ba);
modexpxyz.mostCurrent._textwriter.Write("<Folder>"+mostCurrent._filestrings._lineend);
_writer.Write(" <name>Bases</name>"+mostCurrent._filestrings._lineend);
_dialog.showStatus("Exportando Codigo: "+"Bases");
{
final int step6 = 1;
final int limit6 = (int) (mostCurrent._database._bases2.getSize()-1);
for (_i = (int) (0) ; (step6 > 0 && _i <= limit6) || (step6 < 0 && _i >= limit6); _i = ((int)(0 + _i + step6)) ) {
mostCurrent._database._currentbase = (db._regbases)(mostCurrent._database._bases2.GetValueAt(_i));
// _write_point_kml converts each base from X,Y,Z to longitude and latitude with that zone and
// hemisphere.
_write_point_kml(ba,mostCurrent._database._currentbase.Nm,mostCurrent._database._currentbase.Cod,mostCurrent._database._currentbase.X,mostCurrent._database._currentbase.Y,mostCurrent._database._currentbase.Z);
 }
};
_writer.Write("</Folder>"+mostCurrent._filestrings._lineend);
_dialog.showMessage("Puntos Generados...");
_write_cierre_kml(ba);
_dialog.showStatus("");
return "";
}


	
/**
 * Writes every Coordenadas row as one .coo line holding columns 0 to 11 joined by _s._separator,
 * with no separator after the last value.
 */
public static String  _generar_coo(BA ba, clsdialog _cld) throws Exception{
SQL.CursorWrapper _cu = null;
String _pz = "";
String _px = "";
String _py = "";
String _lx = "";
int _i = 0;
_cu = new SQL.CursorWrapper();
_cu = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), mostCurrent._rsql._conn_coord.ExecQuery("SELECT * FROM Coordenadas"));
{
final int step27 = 1;
final int limit27 = (int) (_cu.getRowCount()-1);
for (_i = (int) (0) ; (step27 > 0 && _i <= limit27) || (step27 < 0 && _i >= limit27); _i = ((int)(0 + _i + step27))) {
_cu.setPosition(_i);
 // one separated line per point: name, X, Y, Z, three text columns and five more values
_pz = _cu.GetString2((int) (0))+mostCurrent._s._separator;
_px = mostCurrent._s._formatnumber(ba,_cu.GetDouble2((int) (1)),(int) (3),(int) (15))+mostCurrent._s._separator;
_py = mostCurrent._s._formatnumber(ba,_cu.GetDouble2((int) (2)),(int) (3),(int) (15))+mostCurrent._s._separator;
_pz = _pz+_px+_py+mostCurrent._s._formatnumber(ba,_cu.GetDouble2((int) (3)),(int) (3),(int) (12))+mostCurrent._s._separator+_cu.GetString2((int) (4))+mostCurrent._s._separator+_cu.GetString2((int) (5))+mostCurrent._s._separator+_cu.GetString2((int) (6))+mostCurrent._s._separator;
// Columns 8 and 9 are written with ten decimals; the other numbers use three.
_lx = mostCurrent._s._formatnumber(ba,_cu.GetDouble2((int) (7)),(int) (3),(int) (15))+mostCurrent._s._separator+mostCurrent._s._formatnumber(ba,_cu.GetDouble2((int) (8)),(int) (10),(int) (15))+mostCurrent._s._separator+mostCurrent._s._formatnumber(ba,_cu.GetDouble2((int) (9)),(int) (10),(int) (15))+mostCurrent._s._separator+mostCurrent._s._formatnumber(ba,_cu.GetDouble2((int) (10)),(int) (3),(int) (15))+mostCurrent._s._separator+mostCurrent._s._formatnumber(ba,_cu.GetDouble2((int) (11)),(int) (3),(int) (15));
_pz = _pz+_lx;
 // progress message every ten points
if (_i/(double)10==mostCurrent._s._roundnumber(ba,(Object) (_i/(double)10))) { 
_cld._showmessage("Exportando Pto n\u00ba "+_cu.GetString2((int) (0)));
 };
_writeline(ba,_pz);
 }
};
_cu.Close();
return "";
}



/**
 * Builds the KML/KMZ export: one folder of placemarks per layer, with photo placemarks where a
 * point has photo data, and optional Ver_Codigos and Ver_Cotas folders that repeat the points per
 * layer. A "Lineas" folder of line placemarks built from the line codes follows. When the Info
 * table has rows, the user can also zip the KML and its images into a KMZ.
 */
public static String  _generar_kml(anywheresoftware.b4a.BA ba,clsdialog _dl) throws Exception{
SQL.CursorWrapper _cursor = new SQL.CursorWrapper();
List _capas = new List();
int _i = 0;
_capas.Initialize();
 // Collect the distinct layers (column 5) of all points
_cursor = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), (android.database.Cursor)(mostCurrent._configsql._conn_coord /*anywheresoftware.b4a.sql.SQL*/ .ExecQuery("SELECT * FROM Coordenadas")));
{
final int step4 = 1;
final int limit4 = (int) (_cursor.getRowCount()-1);
for (_i = (int) (0) ; (step4 > 0 && _i <= limit4) || (step4 < 0 && _i >= limit4); _i = ((int)(0 + _i + step4)) ) {
_cursor.setPosition(_i);
String _capa = _cursor.GetString2((int) (5));
// Layers keep the order in which they first appear in the table.
if ((_capas.IndexOf(_capa)==-1)) { 
_capas.Add((Object)(_capa));
 };
 }
};
_cursor.Close();
// With _proy_gps 0, the XYZ-to-geographic conversion needs a zone and hemisphere, which are asked
// here.
if (mostCurrent._ini._proy_gps==0) { 
 // Ask for the UTM zone and hemisphere
_dl._addlabel("Localización:");
_dl._addspinner(mostCurrent._ini.zone+1,"Huso=",mostCurrent._coordinateconverter._lista_husos(ba,(int) (6)),false,(int) (0));
_dl._addspinner(mostCurrent._rutinas._pos_lista(ba,mostCurrent._ini.hemisphere,"Norte,Sur"),"Hemisferio:","Norte,Sur",false,(int) (0));
if (_dl._getresult()==0) { 
if (true) return "";};
// The spinner was opened at zone+1, so 1 is subtracted when the choice is stored back. For
// example, a choice of 31 is stored as 30.
mostCurrent._ini.zone = (int) (_dl._intinputs[(int) (1)]-1);
mostCurrent._ini.hemisphere = 	(_dl.choiceText[(int) (2)]);
 };
_write_cabeceza_kml(ba);
{
final int step22 = 1;
final int limit22 = (int) (_capas.getSize()-1);
for (_i = (int) (0) ; (step22 > 0 && _i <= limit22) || (step22 < 0 && _i >= limit22); _i = ((int)(0 + _i + step22)) ) {
String _codigo = "";
_codigo = BA.ObjectToString(_capas.Get(_i));
_textwriter1.Write("<Folder>"+mostCurrent._filestrings._newline);
_textwriter1.Write(" <name>"+_codigo+"</name>"+mostCurrent._filestrings._newline);
_dl._setstatus("Exportando Codigo: "+_codigo);
SQL.CursorWrapper _cur3 = new SQL.CursorWrapper();
String _query = "";
_query = "SELECT * FROM Coordenadas WHERE (Capa = ?)";
_cur3 = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), (android.database.Cursor)(mostCurrent._configsql._conn_coord /*anywheresoftware.b4a.sql.SQL*/ .ExecQuery2(_query,new String[]{_codigo})));
{
final int step26 = 1;
final int limit26 = (int) (_cur3.getRowCount()-1);
for (int _x = (int) (0) ; (step26 > 0 && _x <= limit26) || (step26 < 0 && _x >= limit26); _x = ((int)(0 + _x + step26)) ) {
_cur3.setPosition(_x);
 // Points with photo data are written as photos
String _datos = mostCurrent._configsql._info_extraer_datos(ba,_cur3.GetString2((int) (0)),mostCurrent._configsql._conn_coord /*anywheresoftware.b4a.sql.SQL*/ );
// Photo data longer than five characters is split by the delimiter into a KMZ field, an image and
// a description.
if (_datos.length()>5) { 
List _pfoto = new List();
_pfoto = mostCurrent._filestrings._split(ba,_datos,mostCurrent._filestrings.delimiter /*String*/ );
String _kmz = BA.ObjectToString(_pfoto.Get((int) (0)));
String _jpg = BA.ObjectToString(_pfoto.Get((int) (1)));
String _desc = BA.ObjectToString(_pfoto.Get((int) (2)));
if ((_jpg).equals("")) { 
_jpg = _cur3.GetString2((int) (4));};
// _jpg fills the description parameter and _desc the photoPath parameter of _write_photo, which
// uses photoPath as the image source and for the file timestamp. The code column goes last.
_write_photo(ba,_cur3.GetString2((int) (0)),_jpg,_cur3.GetDouble2((int) (1)),_cur3.GetDouble2((int) (2)),_cur3.GetDouble2((int) (3)),_desc,_cur3.GetString2((int) (4)));
 }else {
_write_point_kml(ba,_cur3.GetString2((int) (0)),_cur3.GetString2((int) (4)),_cur3.GetDouble2((int) (1)),_cur3.GetDouble2((int) (2)),_cur3.GetDouble2((int) (3)));
 };
 }
};
_cur3.Close();
_textwriter1.Write("</Folder>"+mostCurrent._filestrings._newline);
 }
};
// "Si" is the positive button; any other answer skips this folder.
if (Common.Msgbox2(BA.ObjectToCharSequence("Generar Capa 'Ver_Codigos' ?"),BA.ObjectToCharSequence("Capa Códigos"),"Si","","No",(android.graphics.Bitmap)(Common.Null),ba)==Common.DialogResponse.POSITIVE) { 
_textwriter1.Write("<Folder>"+mostCurrent._filestrings._newline);
_textwriter1.Write(" <name>Ver_Codigos</name>"+mostCurrent._filestrings._newline);
{
final int step42 = 1;
final int limit42 = (int) (_capas.getSize()-1);
for (_i = (int) (0) ; (step42 > 0 && _i <= limit42) || (step42 < 0 && _i >= limit42); _i = ((int)(0 + _i + step42)) ) {
String _codigo = "";
_codigo = BA.ObjectToString(_capas.Get(_i));
_textwriter1.Write("<Folder>"+mostCurrent._filestrings._newline);
_textwriter1.Write(" <name>"+_codigo+"</name>"+mostCurrent._filestrings._newline);
_dl._setstatus("Exportando Capa: "+_codigo);
SQL.CursorWrapper _cur3 = new SQL.CursorWrapper();
String _query = "";
_query = "SELECT * FROM Coordenadas WHERE (Capa = ?)";
_cur3 = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), (android.database.Cursor)(mostCurrent._configsql._conn_coord /*anywheresoftware.b4a.sql.SQL*/ .ExecQuery2(_query,new String[]{_codigo})));
{
final int step46 = 1;
final int limit46 = (int) (_cur3.getRowCount()-1);
for (int _x = (int) (0) ; (step46 > 0 && _x <= limit46) || (step46 < 0 && _x >= limit46); _x = ((int)(0 + _x + step46)) ) {
_cur3.setPosition(_x);
 // All columns of the row, joined by the separator
_write_codigos_kml(ba,_cur3.GetString2((int) (0))+mostCurrent._filestrings._separator /*String*/ +BA.NumberToString(_cur3.GetDouble2((int) (1)))+mostCurrent._filestrings._separator /*String*/ +BA.NumberToString(_cur3.GetDouble2((int) (2)))+mostCurrent._filestrings._separator /*String*/ +BA.NumberToString(_cur3.GetDouble2((int) (3)))+mostCurrent._filestrings._separator /*String*/ +_cur3.GetString2((int) (4))+mostCurrent._filestrings._separator /*String*/ +_cur3.GetString2((int) (5))+mostCurrent._filestrings._separator /*String*/ +_cur3.GetString2((int) (6))+mostCurrent._filestrings._separator /*String*/ +BA.NumberToString(_cur3.GetDouble2((int) (7)))+mostCurrent._filestrings._separator /*String*/ +BA.NumberToString(_cur3.GetDouble2((int) (8)))+mostCurrent._filestrings._separator /*String*/ +BA.NumberToString(_cur3.GetDouble2((int) (9)))+mostCurrent._filestrings._separator /*String*/ +BA.NumberToString(_cur3.GetDouble2((int) (10)))+mostCurrent._filestrings._separator /*String*/ +BA.NumberToString(_cur3.GetDouble2((int) (11))));
 }
};
_cur3.Close();
_textwriter1.Write("</Folder>"+mostCurrent._filestrings._newline);
 }
};
_textwriter1.Write("</Folder>"+mostCurrent._filestrings._newline);
 };
if (Common.Msgbox2(BA.ObjectToCharSequence("Generar Capa 'Ver_Cotas' ?"),BA.ObjectToCharSequence("Capa Cotas"),"Si","","No",(android.graphics.Bitmap)(Common.Null),ba)==Common.DialogResponse.POSITIVE) { 
_textwriter1.Write("<Folder>"+mostCurrent._filestrings._newline);
_textwriter1.Write(" <name>Ver_Cotas</name>"+mostCurrent._filestrings._newline);
{
final int step62 = 1;
final int limit62 = (int) (_capas.getSize()-1);
for (_i = (int) (0) ; (step62 > 0 && _i <= limit62) || (step62 < 0 && _i >= limit62); _i = ((int)(0 + _i + step62)) ) {
String _codigo = "";
_codigo = BA.ObjectToString(_capas.Get(_i));
_textwriter1.Write("<Folder>"+mostCurrent._filestrings._newline);
_textwriter1.Write(" <name>"+_codigo+"</name>"+mostCurrent._filestrings._newline);
_dl._setstatus("Exportando Capa: "+_codigo);
SQL.CursorWrapper _cur3 = new SQL.CursorWrapper();
String _query = "";
_query = "SELECT * FROM Coordenadas WHERE (Capa = ?)";
_cur3 = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), (android.database.Cursor)(mostCurrent._configsql._conn_coord /*anywheresoftware.b4a.sql.SQL*/ .ExecQuery2(_query,new String[]{_codigo})));
{
final int step66 = 1;
final int limit66 = (int) (_cur3.getRowCount()-1);
for (int _x = (int) (0) ; (step66 > 0 && _x <= limit66) || (step66 < 0 && _x >= limit66); _x = ((int)(0 + _x + step66)) ) {
_cur3.setPosition(_x);
// The same joined row as for Ver_Codigos; _write_cotas_kml reads items 0 to 3 of it.
_write_cotas_kml(ba,_cur3.GetString2((int) (0))+mostCurrent._filestrings._separator /*String*/ +BA.NumberToString(_cur3.GetDouble2((int) (1)))+mostCurrent._filestrings._separator /*String*/ +BA.NumberToString(_cur3.GetDouble2((int) (2)))+mostCurrent._filestrings._separator /*String*/ +BA.NumberToString(_cur3.GetDouble2((int) (3)))+mostCurrent._filestrings._separator /*String*/ +_cur3.GetString2((int) (4))+mostCurrent._filestrings._separator /*String*/ +_cur3.GetString2((int) (5))+mostCurrent._filestrings._separator /*String*/ +_cur3.GetString2((int) (6))+mostCurrent._filestrings._separator /*String*/ +BA.NumberToString(_cur3.GetDouble2((int) (7)))+mostCurrent._filestrings._separator /*String*/ +BA.NumberToString(_cur3.GetDouble2((int) (8)))+mostCurrent._filestrings._separator /*String*/ +BA.NumberToString(_cur3.GetDouble2((int) (9)))+mostCurrent._filestrings._separator /*String*/ +BA.NumberToString(_cur3.GetDouble2((int) (10)))+mostCurrent._filestrings._separator /*String*/ +BA.NumberToString(_cur3.GetDouble2((int) (11))));
 }
};
_cur3.Close();
_textwriter1.Write("</Folder>"+mostCurrent._filestrings._newline);
 }
};
_textwriter1.Write("</Folder>"+mostCurrent._filestrings._newline);
 };
_dl._showmessage("Puntos Generados...");
// Closes the "Puntos" folder opened by the header and opens "Lineas", so the line folders that
// _kml_g3dpol writes sit inside it. _write_cierre_kml then closes "Lineas".
_write_line_start_kml(ba);
_kml_g3dpol(ba,_dl);
_write_cierre_kml(ba);
// The KML is whole now: flushed to its file before the KMZ below zips it
_textwriter1.Flush();
 // The KML contains georeferenced images
if (mostCurrent._configsql._info_numreg(ba,mostCurrent._configsql._conn_coord /*anywheresoftware.b4a.sql.SQL*/ )>0) { 
if (Common.Msgbox2(BA.ObjectToCharSequence("El KML contiene Imágenes Georeferenciadas. Desea Generar un KMZ con todo el contenido?"),BA.ObjectToCharSequence("KMZ"),"Si","","No",(android.graphics.Bitmap)(Common.Null),ba)==Common.DialogResponse.POSITIVE) { 
_kmz_generar(ba,_dl);
 };
 };
_dl._setstatus("");
return "";
}



    /**
     * KML export for illuminance surveys, with one folder per layer. Points whose note holds "Lux"
     * become coloured lux placemarks with date, time, distances and precision; the rest become
     * plain placemarks. A legend overlay is added before the closing tags.
     */
    public static String _generar_kml_lux(BA ba, clsdialog dialog) throws Exception
    {
        SQL.CursorWrapper cursorWrapper = new SQL.CursorWrapper();

        List layerNames = new List();
        layerNames.Initialize();

        // Read the distinct layer names.
        cursorWrapper = (SQL.CursorWrapper) AbsObjectWrapper
                .ConvertToWrapper(cursorWrapper,
                        mostCurrent.configSql._conn_coord.ExecQuery("SELECT * FROM Coordenadas"));

        int lastRow = cursorWrapper.getRowCount() - 1;
        for (int i = 0; i <= lastRow; i++) {
            cursorWrapper.setPosition(i);
            String layerName = cursorWrapper.GetString2(5);
            if (layerNames.IndexOf(layerName) == -1) {
                layerNames.Add(layerName);
            }
        }
        cursorWrapper.Close();

        // The dialog is shown only when _proy_gps is 0; otherwise drawLuxBar keeps its last value.
        if (mostCurrent.deviceRegistry._proy_gps == 0) {
            // Ask for the UTM zone, the hemisphere and whether to draw the lux bar.
            dialog.showLabel("Localización:");
            int zoneCount = mostCurrent.deviceRegistry.zone + 1;
            dialog.addChoice(zoneCount, "Huso=",
                    mostCurrent.coordinateConverter._lista_husos(ba, 6), false, 0);

            int hemisphereIndex = mostCurrent._rutinas._pos_lista(ba, mostCurrent.deviceRegistry.hemisphere, "Norte,Sur");
            dialog.addChoice(hemisphereIndex, "Hemisferio:", "Norte,Sur", false, 0);
            dialog.addColorToggle(drawLuxBar, "Dibujar Barra lux", Colors.Blue, false);

            if (dialog.getResult() == 0) {
                return "";
            } else {
                // The zone list opened at zone+1, so the choice is stored minus 1.
                mostCurrent.deviceRegistry.zone = dialog.optionIndexes[1] - 1;
                mostCurrent.deviceRegistry.hemisphere = dialog.choiceText[2];
                drawLuxBar = dialog.flags[3];
            }
        }

        _write_cabeceza_kml(ba);

        // First exported point, used as the origin for distances.
        double firstX = 0;
        double firstY = 0;
        double lastX = 0;
        double lastY = 0;
        double newX = 0;
        double newY = 0;
        double newDistance = 0;
        double newStepDistance = 0;

        // Build one folder per layer with its points.
        int endLayer = layerNames.getSize() - 1;
        for (int layerCounter = 0; layerCounter <= endLayer; layerCounter++) {
            String layerName = BA.ObjectToString(layerNames.Get(layerCounter));
            kmlWriter.Write("<Folder>" + mostCurrent.fileStrings.Newline);
            kmlWriter.Write(" <name>" + layerName + "</name>" + mostCurrent.fileStrings.Newline);

            newDistance = 0;
            newStepDistance = 0;
            layerDistance = 0.0;
            layerPartialDistance = 0.0;

            dialog.showProgress("Exportando Codigo: " + layerName);
            String comando = "SELECT * FROM Coordenadas WHERE (Capa = ?)";
            cursorWrapper = new SQL.CursorWrapper();
            cursorWrapper = (SQL.CursorWrapper) AbsObjectWrapper
                    .ConvertToWrapper(cursorWrapper,
                            mostCurrent.configSql._conn_coord.ExecQuery2(comando, new String[] {layerName}));

            int lastRow1 = cursorWrapper.getRowCount() - 1;
            for (int i = 0; i <= lastRow1; i++) {
                cursorWrapper.setPosition(i);
                List settings = new List();

                newX = cursorWrapper.GetDouble2(1);
                newY = cursorWrapper.GetDouble2(2);

                // (0,0) counts as not yet set. The first point becomes the origin with distances
                // 0, and every later point, in any layer, is measured from it.
                if (firstX == 0 && firstY == 0) {
                    firstX = cursorWrapper.GetDouble2(1);
                    firstY = cursorWrapper.GetDouble2(2);
                    newX = cursorWrapper.GetDouble2(1);
                    newY = cursorWrapper.GetDouble2(2);
                } else {
                    // Distance from the first point and from the previous point.
                    newDistance = Common.Sqrt(Common.Power(newX - firstX, 2.0) + Common.Power(newY - firstY, 2.0));
                    // Step distance to the previously written point, carried across layers. For
                    // example, going from (100,100) to (103,104) gives 5.
                    newStepDistance = Common.Sqrt(Common.Power(newX - lastX, 2.0) + Common.Power(newY - lastY, 2.0));
                }

                String nota = cursorWrapper.GetString2(4);
                if (mostCurrent.fileStrings.countMatches(ba, nota, "Lux") > 0) {
                    // The lux value is the note word that starts with "Lux:", without that prefix;
                    // "Pt Lux:250" gives "250". If several words match, the last one wins.
                    List Lux = mostCurrent.fileStrings.split(ba, nota, " ");
                    int lastRow2 = Lux.getSize() - 1;
                    String luxValue = "";

                    for (int j = 0; j <= lastRow2; j++) {
                        if (mostCurrent.fileStrings.countMatches(ba, BA.ObjectToString(Lux.Get(j)), "Lux:") > 0) {
                            luxValue = BA.ObjectToString(Lux.Get(j)).replace("Lux:", "");
                        }
                    }

                    // Column 6 is comma-separated: item 7 is read as the date, item 6 as the time,
                    // and items 4 and 5 are stored in xCoord and yCoord.
                    settings = mostCurrent.fileStrings.split(ba, cursorWrapper.GetString2(6), ",");

                    String fecha = BA.ObjectToString(settings.Get(7));
                    String hora = BA.ObjectToString(settings.Get(6));

                    mostCurrent.deviceRegistry.xCoord = BA.ObjectToNumber(settings.Get(4));
                    mostCurrent.deviceRegistry.yCoord = BA.ObjectToNumber(settings.Get(5));

                    // Values of six or more characters are split as 2+2+2: "ddmmyy" becomes
                    // "dd/mm/yy", and a time of "123456" becomes "12:34:56".
                    if (fecha.length() >= 6) {
                        fecha = mostCurrent.fileStrings.left(ba, fecha, 2L) + "/" + mostCurrent.fileStrings.mid(ba, fecha, 3, 2) + "/" + mostCurrent.fileStrings.mid(ba, fecha, 5, 2);
                    }
                    if (hora.length() >= 6) {
                        hora = mostCurrent.fileStrings.left(ba, hora, 2L) + ":" + mostCurrent.fileStrings.mid(ba, hora, 3, 2) + ":" + mostCurrent.fileStrings.mid(ba, hora, 5, 2);
                    }

                    fecha = fecha + " - " + hora;

                    // luxValue is parsed as a number and cast to int. A note containing "Lux" but
                    // no "Lux:" word leaves it empty, and parseDouble throws.
                    _write_point_lux_kml(ba, cursorWrapper.GetString2( 0), fecha, newDistance, newStepDistance, cursorWrapper.GetDouble2(1), cursorWrapper.GetDouble2(2), cursorWrapper.GetDouble2(3), (int) Double.parseDouble(luxValue));
                } else {
                    _write_point_kml(ba, cursorWrapper.GetString2( 0), cursorWrapper.GetString2( 4), cursorWrapper.GetDouble2(1), cursorWrapper.GetDouble2(2), cursorWrapper.GetDouble2(3));
                }

                // Kept as the previous point for the next step distance.
                lastX = cursorWrapper.GetDouble2(1);
                lastY = cursorWrapper.GetDouble2(2);
            }

            cursorWrapper.Close();
            kmlWriter.Write("</Folder>" + mostCurrent.fileStrings.Newline);
        }

        dialog.showMessage("Puntos Generados...");

        // The legend overlay goes before the closing tags.
        _write_leyenda_lux(ba);
        _write_cierre_kml(ba);

        dialog.showProgress("");
        return "";
    }



    // Exports every point with its coordinates relative to its base, read from a *.bax bases file.
    public static String _exportrelativexyz(BA ba, clsdialog dialog) throws Exception {
        dialog._settitle("Seleccione Fichero de bases");
        dialog._addfilefield("", "Buscar Fichero *.bax", 400);
        if (dialog._show() == 0) {
            return "";
        }
        // An empty path means no base file was chosen, and nothing is written.
        String basesFile = rutinas._getselectedfile(ba, ini._datadir, ".bax", dialog);
        if (basesFile.equals("")) {
            return "";
        }
        db._loadbases(ba, basesFile);
        double baseZ = 0.0;
        double baseX = 0.0;
        double baseY = 0.0;
        String baseName = "";
        int i = 0;
        while (true) {
            if (i >= rsql._ntreg_sql) {
                return "";
            }
            rsql._irareg_sql(ba, i, rsql._currentrecord);
            if (!db.coordRecord.Base.equals(baseName)) {
                baseName = db.coordRecord.Base;
                // GPS bases carry a "*GPS," prefix; keep only the name up to the next comma
                if (s._instr(ba, baseName, "*GPS,") > 0) {
                    // Drops the five characters of "*GPS," and keeps the text up to the next
                    // comma; "*GPS,B12,rest" gives "B12".
                    String rest = s._right(ba, baseName, s._len(ba, baseName) - 5);
                    baseName = s._left(ba, rest, s._instr(ba, rest, ",") - 1);
                }
                if (db._basesmap.ContainsKey(baseName)) {
                    db._currentbase = (db._regbases) db._basesmap.Get(baseName);
                    baseX = db._currentbase.X;
                    baseY = db._currentbase.Y;
                    baseZ = db._currentbase.Z;
                } else {
                    // Base not in the file: ask for its coordinates and add it
                    dialog._settitle("Base " + baseName + " no encontrada en Fichero");
                    // The fields open with the previous base's coordinates, and on cancel those
                    // coordinates are kept for the new base.
                    dialog._addnumberfield(baseX, "Coordenada X", -9.9999999E07, 9.9999999E07, 3);
                    dialog._addnumberfield(baseY, "Coordenada Y", -9.9999999E07, 9.9999999E07, 3);
                    dialog._addnumberfield(baseZ, "Coordenada Z", -9.9999999E07, 9.9999999E07, 3);
                    if (dialog._show() != 0) {
                        baseX = s._to_number(ba, dialog.values[1]);
                        baseY = s._to_number(ba, dialog.values[2]);
                        baseZ = s._to_number(ba, dialog.values[3]);
                    }
                    db._regbases newBase = new db._regbases();
                    newBase.Nm = baseName;
                    newBase.X = baseX;
                    newBase.Y = baseY;
                    newBase.Z = baseZ;
                    // The inserted base is added to the map, so later records with the same base
                    // find it.
                    newBase.Cod = "Insertada";
                    db._basesmap.Put(newBase.Nm, newBase);
                }
            }
            // Progress message every 10 points
            double tenths = i / 10.0;
            if (tenths == s._floor(ba, Double.valueOf(tenths))) {
                dialog._setprogress("Exportando Pto n\u00ba " + db.coordRecord.Nm);
            }
            String pointName = db.coordRecord.Nm;
            String relX = s._formatnumber(ba, db.coordRecord.X - baseX, 3, 12);
            String relY = s._formatnumber(ba, db.coordRecord.Y - baseY, 3, 12);
            // Line: base, point, then X, Y and Z minus the base coordinates with three decimals. A
            // point at (105.2, 203, 11) on a base at (100, 200, 10) gives 5.200, 3.000 and 1.000.
            _writeline(ba,
                    baseName + "," + pointName + "," + relX + "," + relY + ","
                    + s._formatnumber(ba, db.coordRecord.Z - baseZ, 3, 12));
            i++;
        }
    }


public static String selectedFile = "";
// Lets the user pick a base file (*.bax) and writes its points out line by line
public static String pickBaseFile(BA ba, topview174.es.clsdialog _dialog) throws Exception{
_dialog.setTitle("Seleccione Fichero de bases");
_dialog.showFileBrowser("","Buscar Fichero *.bax",400);
if (_dialog.showDialog()==0) { 
if (true) return "";
 };
String _basefile = mostCurrent._rutinas._choosefile(ba,mostCurrent._deviceregistry._basedir,".bax",_dialog);
if (_basefile.equals("")) { 
if (true) return "";};
mostCurrent._database.open(ba,_basefile);
// header lines
_clswriteln(ba,"C0 ISPOL");
_clswriteln(ba,"C1 OBRA");
_clswriteln(ba,"C2 DIR: "+mostCurrent._deviceregistry._basedir);
// C3 names _selectedfile, the coordinates file chosen in _exportcoords, and not the base file
// picked here.
_clswriteln(ba,"C3 FICH: "+_selectedfile);
_clswriteln(ba,"E    1");
double _oldjalon = 0;
String _oldbase = "";
for (int _j = 0; _j < mostCurrent._configsql._ntreg_sql; _j++) {
mostCurrent._configsql._irareg_sql(ba,_j,mostCurrent._configsql._sessionhandle);
// a change of base starts a new station block
if (!mostCurrent._database._coordrecord.Base.equals(_oldbase)) { 
_oldbase = mostCurrent._database._coordrecord.Base;
if (mostCurrent._database._bases2.ContainsKey((Object)(_oldbase))) { 
mostCurrent._database._currentbase = (db._regbases)(mostCurrent._database._bases2.Get((Object)(_oldbase)));
// A known base gets an "S" line with name, X, Y, Z and its code twice, the first copy cut to four
// characters.
_clswriteln(ba,"S  "+mostCurrent._textutils._padtext(ba,"     "+mostCurrent._database._currentbase.Nm,(long) (5))+mostCurrent._textutils._formatfield(ba,mostCurrent._database._currentbase.X,3,-11)+mostCurrent._textutils._formatfield(ba,mostCurrent._database._currentbase.Y,3,-12)+mostCurrent._textutils._formatfield(ba,mostCurrent._database._currentbase.Z,3,-11)+" "+mostCurrent._textutils._lefttext(ba,mostCurrent._database._currentbase.Cod+"    ",(long) (4))+" "+mostCurrent._database._currentbase.Cod);
 }else {
// unknown base: name only, zero coordinates
_clswriteln(ba,"B  "+mostCurrent._textutils._padtext(ba,"     "+_oldbase,(long) (5))+mostCurrent._textutils._formatfield(ba,0,3,-11)+mostCurrent._textutils._formatfield(ba,0,3,-12)+mostCurrent._textutils._formatfield(ba,0,3,-11)+"               ");
 };
// After each base line comes an "H" line with instrument and pole height. _oldjalon takes that
// pole height, so the check below fires only on a later change.
_clswriteln(ba,"H       "+mostCurrent._textutils._formatfield(ba,mostCurrent._database._coordrecord.Inst,3,-11)+mostCurrent._textutils._formatfield(ba,mostCurrent._database._coordrecord.Jalon,3,-12));
_oldjalon = mostCurrent._database._coordrecord.Jalon;
 };
if (mostCurrent._database._coordrecord.Jalon!=_oldjalon) { 
_oldjalon = mostCurrent._database._coordrecord.Jalon;
// An "M" line is written when the pole height changes within a station.
_clswriteln(ba,"M       "+mostCurrent._textutils._formatfield(ba,mostCurrent._database._coordrecord.Jalon,3,-11));
 };
// _indexof is 1-based (0 = absent), so "-i", "-I" or "Destacado" anywhere in the code,
// at its start too, is matched.
if (mostCurrent._textutils._indexof(ba,mostCurrent._database._coordrecord.Cod,"-i")>0 || mostCurrent._textutils._indexof(ba,mostCurrent._database._coordrecord.Cod,"-I")>0) { 
// A code containing "-i" or "-I" gets an "L" line before its observation.
_clswriteln(ba,"L       "+mostCurrent._textutils._formatfield(ba,-12,3,-11));
 };
if (mostCurrent._textutils._indexof(ba,mostCurrent._database._coordrecord.Cod,"Destacado")>0) { 
// Highlighted points get "D" lines and all others plain lines. Both carry azimuth and zenith with
// four decimals and distance with three.
_clswriteln(ba,"D  "+mostCurrent._textutils._padtext(ba,"     "+mostCurrent._database._coordrecord.Nm,(long) (5))+mostCurrent._textutils._formatfield(ba,mostCurrent._database._coordrecord.Azimut_Lat,4,-11)+mostCurrent._textutils._formatfield(ba,mostCurrent._database._coordrecord.Cenital_Lon,4,-12)+mostCurrent._textutils._formatfield(ba,mostCurrent._database._coordrecord.DistG_Alt,3,-11)+" "+mostCurrent._textutils._cuttext(ba,mostCurrent._database._coordrecord.Cod,(int) (11),(int) (4))+" "+mostCurrent._database._coordrecord.Cod);
 }else {
_clswriteln(ba,"   "+mostCurrent._textutils._padtext(ba,"     "+mostCurrent._database._coordrecord.Nm,(long) (5))+mostCurrent._textutils._formatfield(ba,mostCurrent._database._coordrecord.Azimut_Lat,4,-11)+mostCurrent._textutils._formatfield(ba,mostCurrent._database._coordrecord.Cenital_Lon,4,-12)+mostCurrent._textutils._formatfield(ba,mostCurrent._database._coordrecord.DistG_Alt,3,-11)+" "+mostCurrent._textutils._lefttext(ba,mostCurrent._database._coordrecord.Cod+"    ",(long) (4))+" "+mostCurrent._database._coordrecord.Cod);
 };
// progress update every 10 points
if (mostCurrent._textutils._roundvalue(ba,(double) (_j/(double)10))==(_j/(double)10)) { 
_dialog.setStatus("Exportando Pto nº "+mostCurrent._database._coordrecord.Nm);
 };
 }
return "";
}




    /**
     * Writes the KML line placemarks. It first collects every line code from rows whose code
     * contains "-i". Then it writes one folder per code, whose placemarks follow the same token
     * rules as the DXF polylines, and each vertex is converted to longitude and latitude. Because
     * it rebuilds _codigos_lin itself, it does not depend on an earlier point loop.
     */
    public static String _kml_g3dpol(BA ba, clsdialog dial) throws Exception {
        String _linea = "";
        List _lineas = new List();
        String _linea_tmp = "";
        List _lineas_tmp = new List();
        SQL.CursorWrapper _c0 = new SQL.CursorWrapper();
        SQL.CursorWrapper _c1 = new SQL.CursorWrapper();
        String _cod_linea = "";
        int _i0 = 0;
        int _i1 = 0;
        int _y = 0;
        double _x_ini = 0;
        double _y_ini = 0;
        double _z_ini = 0;
        String _query = "";
        int _i2 = 0;
        // 1 while a line is open and still takes vertices
        int _abierta = 0;
        // 1 until the first line of the current code has been started
        int _primera = 1;
        // Cleared, then refilled from the query below.
        _codigos_lin.Initialize();
        _query = "SELECT * FROM Coordenadas WHERE Cod LIKE '%-i%'";
        _c0 = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                mostCurrent._configsql._session1.ExecQuery(_query));
        // Collect every line code that has a start point ("<code>-i")
        {
            final int step22 = 1;
            final int limit22 = (int) (_c0.getRowCount()-1);
            _i0 = (int) (0) ;
            for (;_i0 <= limit22 ;_i0 = _i0 + step22 ) {
                _c0.setPosition(_i0);
                _linea = mostCurrent._filestrings._trim(ba,_c0.GetString2((int) (4)));
                _lineas = mostCurrent._filestrings._split(ba,_linea," ");
                {
                    final int step30 = 1;
                    final int limit30 = (int) (_lineas.getSize()-1);
                    _i2 = (int) (0) ;
                    for (;_i2 <= limit30 ;_i2 = _i2 + step30 ) {
                        // A token counts when "-i" appears anywhere in it (_indexof is 1-based, 0 = absent),
                        // so a bare "-i" counts too.
                        if (mostCurrent._filestrings._indexof(ba,BA.ObjectToString(_lineas.Get(_i2)),"-i")>0) { 
                            _linea_tmp = BA.ObjectToString(_lineas.Get(_i2));
                            _linea_tmp = _linea_tmp.replace("-i","");
                            if (_codigos_lin.IndexOf((Object)(_linea_tmp))==-1) { 
                                _codigos_lin.Add((Object)(_linea_tmp));
                            };
                        };
                    }
                };
            }
        };
        _c0.Close();
        try {
            _abierta = 0;
            {
                final int step46 = 1;
                final int limit46 = (int) (_codigos_lin.getSize()-1);
                _i0 = (int) (0) ;
                for (;_i0 <= limit46 ;_i0 = _i0 + step46 ) {
                    _cod_linea = BA.ObjectToString(_codigos_lin.Get(_i0));
                    _kmlf.Write("<Folder>"+mostCurrent._filestrings._crlf);
                    _kmlf.Write(" <name>"+_cod_linea+"</name>"+mostCurrent._filestrings._crlf);
                    dial.setProgressText("Generando Línea "+_cod_linea);
                    _query = "SELECT * FROM Coordenadas WHERE Cod LIKE ?";
                    _c1 = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(),
                            mostCurrent._configsql._session1.ExecQuery2(_query, new String[]{"%"+_cod_linea+"%"}));
                    // Reset for each code. Unlike _dxf_g3dpol, each code's last line is closed at
                    // the end of its own folder.
                    _primera = 1;
                    _abierta = 0;
                    {
                        final int step69 = 1;
                        final int limit69 = (int) (_c1.getRowCount()-1);
                        _i1 = (int) (0) ;
                        for (;_i1 <= limit69 ;_i1 = _i1 + step69 ) {
                            _c1.setPosition(_i1);
                            _lineas_tmp = mostCurrent._filestrings._split(ba,_c1.GetString("Cod")," ");
                            {
                                final int step79 = 1;
                                final int limit79 = (int) (_lineas_tmp.getSize()-1);
                                _y = (int) (0) ;
                                for (;_y <= limit79 ;_y = _y + step79 ) {
                                    // Same rules as _dxf_g3dpol: "-i" starts a line (closing the
                                    // previous line of this code), the bare code adds a vertex,
                                    // "-f" ends the line, and "-c" ends it back at its start
                                    // point.
                                    if (_lineas_tmp.Get(_y).equals((Object)(_cod_linea+"-i"))) { 
                                        // A new start closes the previous line of this code
                                        if (_primera == 0) { 
                                            _write_1linea_fin(ba);
                                        };
                                        _capa = _c1.GetString("Capa");
                                        _write_1linea_inicio(ba,_capa);
                                        _kml_vertice(ba,_c1.GetDouble("X"),_c1.GetDouble("Y"),_c1.GetDouble("Z"));
                                        _x_ini = _c1.GetDouble("X");
                                        _y_ini = _c1.GetDouble("Y");
                                        _z_ini = _c1.GetDouble("Z");
                                        _abierta = 1;
                                        _primera = 0;
                                    }
                                    else if (_lineas_tmp.Get(_y).equals((Object)(_cod_linea+"-f")) && _abierta == 1) { 
                                        _kml_vertice(ba,_c1.GetDouble("X"),_c1.GetDouble("Y"),_c1.GetDouble("Z"));
                                        _abierta = 0;
                                    }
                                    else if (_lineas_tmp.Get(_y).equals((Object)(_cod_linea+"-c")) && _abierta == 1) { 
                                        // Closed line: repeat the start point at the end
                                        _kml_vertice(ba,_c1.GetDouble("X"),_c1.GetDouble("Y"),_c1.GetDouble("Z"));
                                        _kml_vertice(ba,_x_ini,_y_ini,_z_ini);
                                        _abierta = 0;
                                    }
                                    else if (_lineas_tmp.Get(_y).equals((Object)(_cod_linea)) && _abierta == 1) { 
                                        _kml_vertice(ba,_c1.GetDouble("X"),_c1.GetDouble("Y"),_c1.GetDouble("Z"));
                                    };
                                }
                            };
                        }
                    };
                    _c1.Close();
                    // Closes the placemark still open for this code before its folder ends.
                    _write_1linea_fin(ba);
                    _kmlf.Write("</Folder>"+mostCurrent._filestrings._crlf);
                }
            };
            return "";
        } 
        catch (Exception e) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e);
            // Errors are shown in a message box, and the caller still writes the closing KML tags.
            Common.Msgbox(BA.ObjectToCharSequence(Common.LastException(ba).getObject()),BA.ObjectToCharSequence("Error:"),ba);
        };
        return "";
    }


/**
 * Writes one "lon,lat,alt" coordinate of a line. The drawing point goes through _scl_inv into the
 * registry's x, y and z, and _xyz_a_geo with the stored zone and hemisphere then gives degrees.
 */
public static String  _kml_vertice(anywheresoftware.b4a.BA ba, double _xx,double _yy,double _zz)throws Exception{
		 mostCurrent._deviceregistry._xt /*double*/  = _xx;
		 mostCurrent._deviceregistry._yt /*double*/  = _yy;
		 mostCurrent._deviceregistry._zt /*double*/  = _zz;
		 mostCurrent._coordinateconverter._scl_inv(ba,mostCurrent._deviceregistry._xt /*double*/ ,mostCurrent._deviceregistry._yt /*double*/ ,mostCurrent._deviceregistry._zt /*double*/ );
		 mostCurrent._coordinateconverter._xyz_a_geo(ba,mostCurrent._deviceregistry.x ,mostCurrent._deviceregistry.y ,mostCurrent._deviceregistry.z ,mostCurrent._deviceregistry.zone /*int*/ ,mostCurrent._deviceregistry.hemisphere);
		 if ((mostCurrent._deviceregistry.datumName /*String*/ ).equals("Rejilla_NTv2")) { 
			 // ED50 to ETRS89 shift works in arc-seconds
			 conv_etrs89._lonlat _ll = new conv_etrs89._lonlat();
			 _ll = mostCurrent._conv_etrs89._ed50_etrs89 /*conv_etrs89._lonlat*/ (ba,mostCurrent._deviceregistry.longitude /*double*/ *3600,mostCurrent._deviceregistry.latitude /*double*/ *3600);
			 mostCurrent._deviceregistry.latitude /*double*/  = _ll.latf /*double*/ /3600;
			 mostCurrent._deviceregistry.longitude /*double*/  = _ll.lonf /*double*/ /3600;
		 };
		 // KML order is longitude, latitude, height, and each vertex ends with _fs.suffix.
		 _writer.Write("   "+BA.NumberToString(mostCurrent._deviceregistry.longitude /*double*/ )+","+BA.NumberToString(mostCurrent._deviceregistry.latitude /*double*/ )+","+BA.NumberToString(mostCurrent._deviceregistry.altitude /*double*/ )+mostCurrent._fs.suffix);
		 return "";
	}
	



public static ArchiverPlusZip _archiver = null;
/**
 * Zips the written KML and the image files listed in the Info table into an uncompressed KMZ in
 * the Exportación folder. A missing file is reported and skipped, and the result message is shown
 * in every case.
 */
public static String _kmz_generar(BA ba,clsdialog _dialog) throws Exception{
SQL.CursorWrapper _cur = null;
int _i = 0;
_cur = new SQL.CursorWrapper();
_dialog._setmessage("Generando KMZ. Espere...");
// An older KMZ with the same name is removed first
if (mostCurrent._filestrings._fileexists /*boolean*/ (ba,_basepath+_filename.replace(".kml",".kmz"))) { 
mostCurrent._filestrings._deletefile /*boolean*/ (ba,_basepath+_filename.replace(".kml",".kmz"));
 };
// The name swaps the extension; for example, "pts.kml" becomes "pts.kmz".
String _zip_name = _filename.replace(".kml",".kmz");
_archiver.setZipCompression(false);
_archiver.setZipEncryption(false);
if (mostCurrent._filestrings._fileexists /*boolean*/ (ba,_basepath+"Exportación/"+_filename)) { 
// The KML is added before setRootFolderInZip("Images"), which applies to the images added after
// it. The event name "MyZip" sends the archiver's events to _myzip_zipprogression and
// _myzip_zipresult.
_archiver.AddFileToZip(ba.processBA == null ? ba : ba.processBA, _basepath+"Exportación/"+_filename, _basepath+"Exportación/"+_zip_name, "MyZip");
_dialog._setmessage(_filename);
 }else {
Common.Msgbox(BA.ObjectToCharSequence("El fichero no existe:"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.CRLF)+_basepath+_filename),BA.ObjectToCharSequence(""),ba);
 };
// The images listed in the Info table go into the "Images" folder of the KMZ
_archiver.setRootFolderInZip("Images");
try {
_cur = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), rsql._conn_coord.ExecQuery("SELECT * FROM Info"));
{
final int step6 = 1;
final int limit6 = (int) (_cur.getRowCount()-1);
for (_i = (int) (0) ; (step6 > 0 && _i <= limit6) || (step6 < 0 && _i >= limit6); _i = ((int)(0 + _i + step6))) {
_cur.setPosition(_i);
// Column 3 holds the image path relative to _basepath, and backslashes become slashes, so
// img\a.jpg becomes img/a.jpg.
String _path = _cur.GetString2(3).replace("\\","/");
if (mostCurrent._filestrings._fileexists /*boolean*/ (ba,_basepath+_path)) { 
try {
// A failed addition is only logged, and the loop goes on with the next image.
_archiver.AddFileToZip(ba.processBA == null ? ba : ba.processBA, _basepath+_path, _basepath+"Exportación/"+_zip_name, "");
 } 
       catch (Exception e17) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e17);
Common.LogImpl("3253231140",Common.LastException(ba).getMessage(),0);
 };
_dialog._setmessage(_path);
 }else {
Common.Msgbox(BA.ObjectToCharSequence("El fichero no existe:"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.CRLF)+_basepath+_path),BA.ObjectToCharSequence(""),ba);
 };
 }
};
_cur.Close();
 } 
       catch (Exception e25) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e25);
// A failing query or cursor shows the error, and the final message still follows.
Common.Msgbox(BA.ObjectToCharSequence(Common.LastException(ba).getMessage()),BA.ObjectToCharSequence("KMZ_Generar"),ba);
 };
_dialog._setmessage("");
Common.Msgbox(BA.ObjectToCharSequence("Fichero KMZ Generado."+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.CRLF)+_basepath+"Exportación/"+_zip_name),BA.ObjectToCharSequence("Resultados del KMZ"),ba);
return "";
}
/**
 * Archiver progress event: shows a short toast with the operation, the file and the percentage,
 * which NumberFormat gives one decimal, so 42.37 shows as "42.4%". Codes 0 to 4 name an operation;
 * any other code shows "???".
 */
public static String _myzip_zipprogression(BA ba,int _requestcode,String _sourcefile,float _percent) throws Exception{
switch (_requestcode) {
case 0:
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("ADD "+_sourcefile+" ("+anywheresoftware.b4a.keywords.Common.NumberFormat(_percent,(int) (1),(int) (1))+"%)"),anywheresoftware.b4a.keywords.Common.False);
 break;
case 3:
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("CALC_CRC "+_sourcefile+" ("+anywheresoftware.b4a.keywords.Common.NumberFormat(_percent,(int) (1),(int) (1))+"%)"),anywheresoftware.b4a.keywords.Common.False);
 break;
case 1:
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("EXTRACT "+_sourcefile+" ("+anywheresoftware.b4a.keywords.Common.NumberFormat(_percent,(int) (1),(int) (1))+"%)"),anywheresoftware.b4a.keywords.Common.False);
 break;
case 4:
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("MERGE "+_sourcefile+" ("+anywheresoftware.b4a.keywords.Common.NumberFormat(_percent,(int) (1),(int) (1))+"%)"),anywheresoftware.b4a.keywords.Common.False);
 break;
case 2:
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("REMOVE "+_sourcefile+" ("+anywheresoftware.b4a.keywords.Common.NumberFormat(_percent,(int) (1),(int) (1))+"%)"),anywheresoftware.b4a.keywords.Common.False);
 break;
default:
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("??? "+_sourcefile+" ("+anywheresoftware.b4a.keywords.Common.NumberFormat(_percent,(int) (1),(int) (1))+"%)"),anywheresoftware.b4a.keywords.Common.False);
 break;
}
;
return "";
}
/**
 * Archiver result event: 0 reports success, 2 an error with its message, 3 a cancel, and any other
 * code shows " ???".
 */
public static String _myzip_zipresult(BA ba,int _requestcode,String _errormsg) throws Exception{
switch (_requestcode) {
case 0:
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("ZIP OK"),anywheresoftware.b4a.keywords.Common.False);
 break;
case 2:
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("ZIP ERROR"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.CRLF)+"ErrorMsg= "+_errormsg),anywheresoftware.b4a.keywords.Common.False);
 break;
case 3:
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("ZIP CANCELLED"),anywheresoftware.b4a.keywords.Common.False);
 break;
default:
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence(" ???"),anywheresoftware.b4a.keywords.Common.False);
 break;
}
;
return "";
}


/**
 * Writes one export line per stored point and always returns an empty string. Points whose Base
 * contains "*GPS" are written in the coordinate type chosen here; all other
 * points are written as X, Y, Z plus their observation fields.
 */
public static String  _exportar(BA _ba,topview174.es.clsdialog _ventanamsj) throws Exception{
List _campos = null;
String _s_export = "";
int _i_gps = 0;
String _s_lonlat = "";
double _dbl_rad_lat = 0;
double _dbl_rad_lon = 0;
String _s_valor_deci = "";
int _i_punto = 0;
// In GPS mode 3 the user picks the coordinate type to export; cancelling aborts the export
if (mostCurrent._ini._gpsmode == 3) {
_ventanamsj._settitle("Elija Tipo de Coord.");
_ventanamsj._addoption("","Lat.Lon.Alt.WGS84",400);
_ventanamsj._addoption("","ECEF WGS84",400);
_ventanamsj._addoption("","ECEF Datum: "+mostCurrent._ini.datumName,402);
_ventanamsj._addoption("","Lat,Lon,Alt Datum: "+mostCurrent._ini.datumName,402);
_ventanamsj._addoption("","X,Y,Z Datum: "+mostCurrent._ini.datumName,402);
_ventanamsj._addoption("","X,Y,Z SCL: "+mostCurrent._ini._sclname,402);
_i_gps = _ventanamsj._showdialog();
if (_i_gps == 0) {
return "";
}
}
// _irareg_sql loads record _i_punto into db._rcdcoor, which the following lines read.
for (_i_punto = 0; _i_punto < mostCurrent._rsql._ntreg_sql; _i_punto++) {
mostCurrent._rsql._irareg_sql(_ba,_i_punto,mostCurrent._rsql._columnsbd);
// A Base that contains "*GPS", including at its start, is exported as a GPS point.
if (mostCurrent._s._indexof(_ba,mostCurrent._db._rcdcoor.Base,"*GPS")>0) { 
_campos = new List();
// For GPS points Base is a comma-separated record: item 2 is written as the date field, item 3 is
// the solution code, and items 4 and 5 are copied as they are.
_campos = mostCurrent._s._stringsplit(_ba,mostCurrent._db._rcdcoor.Base,",");
final String _s_fecha = BA.ObjectToString(_campos.Get((int) (2)));
String _s_1utc = BA.ObjectToString(_campos.Get((int) (3)));
final String _s_slat = BA.ObjectToString(_campos.Get((int) (4)));
final String _s_slon = BA.ObjectToString(_campos.Get((int) (5)));
// Solution codes 0 to 4 are replaced by text labels; any other value is written unchanged.
if ((_s_1utc).equals("0")) { 
_s_1utc = "Sin Soluc.";};
if ((_s_1utc).equals("1")) { 
_s_1utc = "Navegación ";};
if ((_s_1utc).equals("2")) { 
_s_1utc = "Flotante   ";};
if ((_s_1utc).equals("3")) { 
_s_1utc = "Precisión  ";};
if ((_s_1utc).equals("4")) { 
_s_1utc = "Diferencial";};
switch (_i_gps) {
case 1: {
// GPS points store latitude in Azimut_Lat, longitude in Cenital_Lon and height in DistG_Alt. Every
// GPS line adds the code, "*GPS:", instrument and pole height, then the four Base items.
_s_export = mostCurrent._db._rcdcoor.Nm+" , "+mostCurrent._rgps._formatcoordinate(_ba,mostCurrent._db._rcdcoor.Azimut_Lat,"Lat")+" , "+mostCurrent._rgps._formatcoordinate(_ba,mostCurrent._db._rcdcoor.Cenital_Lon,"Lon")+" , "+mostCurrent._s._formatnumber(_ba,mostCurrent._db._rcdcoor.DistG_Alt,(int) (3),(int) (20))+" , "+mostCurrent._db._rcdcoor.Cod+",*GPS:  , "+mostCurrent._s._formatnumber(_ba,mostCurrent._db._rcdcoor.Inst,(int) (3),(int) (5))+" , "+mostCurrent._s._formatnumber(_ba,mostCurrent._db._rcdcoor.Jalon,(int) (3),(int) (7))+" , "+_s_fecha+" , "+_s_1utc+" , "+_s_slat+" , "+_s_slon;
 break; }
case 2: {
_dbl_rad_lat = mostCurrent._db._rcdcoor.Azimut_Lat*Math.PI/180.0;
_dbl_rad_lon = mostCurrent._db._rcdcoor.Cenital_Lon*Math.PI/180.0;
mostCurrent._rgps._geowgs84_a_ecef(_ba,_dbl_rad_lat,_dbl_rad_lon,mostCurrent._db._rcdcoor.DistG_Alt);
_s_export = mostCurrent._db._rcdcoor.Nm+" , "+mostCurrent._s._formatnumber(_ba,mostCurrent._ini._ecefx,(int) (3),(int) (20))+" , "+mostCurrent._s._formatnumber(_ba,mostCurrent._ini._ecefy,(int) (3),(int) (20))+" , "+mostCurrent._s._formatnumber(_ba,mostCurrent._ini._ecefz,(int) (3),(int) (20))+" , "+mostCurrent._db._rcdcoor.Cod+",*GPS:  , "+mostCurrent._s._formatnumber(_ba,mostCurrent._db._rcdcoor.Inst,(int) (3),(int) (5))+" , "+mostCurrent._s._formatnumber(_ba,mostCurrent._db._rcdcoor.Jalon,(int) (3),(int) (7))+" , "+_s_fecha+" , "+_s_1utc+" , "+_s_slat+" , "+_s_slon;
 break; }
case 3: {
_dbl_rad_lat = mostCurrent._db._rcdcoor.Azimut_Lat*Math.PI/180.0;
_dbl_rad_lon = mostCurrent._db._rcdcoor.Cenital_Lon*Math.PI/180.0;
mostCurrent._rgps._geowgs84_a_ecef(_ba,_dbl_rad_lat,_dbl_rad_lon,mostCurrent._db._rcdcoor.DistG_Alt);
mostCurrent._rgps.convertToLocal(_ba,mostCurrent._ini._ecefx,mostCurrent._ini._ecefy,mostCurrent._ini._ecefz);
_s_export = mostCurrent._db._rcdcoor.Nm+" , "+mostCurrent._s._formatnumber(_ba,mostCurrent._ini._ecefdatumx,(int) (3),(int) (20))+" , "+mostCurrent._s._formatnumber(_ba,mostCurrent._ini._ecefdatumy,(int) (3),(int) (20))+" , "+mostCurrent._s._formatnumber(_ba,mostCurrent._ini._ecefdatumz,(int) (3),(int) (20))+" , "+mostCurrent._db._rcdcoor.Cod+",*GPS:  , "+mostCurrent._s._formatnumber(_ba,mostCurrent._db._rcdcoor.Inst,(int) (3),(int) (5))+" , "+mostCurrent._s._formatnumber(_ba,mostCurrent._db._rcdcoor.Jalon,(int) (3),(int) (7))+" , "+_s_fecha+" , "+_s_1utc+" , "+_s_slat+" , "+_s_slon;
 break; }
case 4: {
// WGS84 needs no conversion; other datums go through ECEF to the datum's geographic coordinates,
// as in _bases_lla.
if ((mostCurrent._ini.datumName).equals("WGS84")) { 
mostCurrent._ini._latituderad = mostCurrent._db._rcdcoor.Azimut_Lat*Math.PI/180.0;
mostCurrent._ini._longituderad = mostCurrent._db._rcdcoor.Cenital_Lon*Math.PI/180.0;
mostCurrent._ini._altitude = mostCurrent._db._rcdcoor.DistG_Alt;
 }else {
_dbl_rad_lat = mostCurrent._db._rcdcoor.Azimut_Lat*Math.PI/180.0;
_dbl_rad_lon = mostCurrent._db._rcdcoor.Cenital_Lon*Math.PI/180.0;
mostCurrent._rgps._geowgs84_a_ecef(_ba,_dbl_rad_lat,_dbl_rad_lon,mostCurrent._db._rcdcoor.DistG_Alt);
mostCurrent._rgps.convertToLocal(_ba,mostCurrent._ini._ecefx,mostCurrent._ini._ecefy,mostCurrent._ini._ecefz);
mostCurrent._rgps._ecef_a_geodatum(_ba,mostCurrent._ini._ecefdatumx,mostCurrent._ini._ecefdatumy,mostCurrent._ini._ecefdatumz);
 }
;
_s_valor_deci = mostCurrent._rgps._formatcoordinate(_ba,mostCurrent._ini._latituderad*180.0/Math.PI,"Lat");
_s_lonlat = mostCurrent._rgps._formatcoordinate(_ba,mostCurrent._ini._longituderad*180.0/Math.PI,"Lon");
_s_export = mostCurrent._db._rcdcoor.Nm+" , "+_s_valor_deci+" , "+_s_lonlat+" , "+mostCurrent._s._formatnumber(_ba,mostCurrent._ini._altitude,(int) (3),(int) (20))+" , "+mostCurrent._db._rcdcoor.Cod+",*GPS:  , "+mostCurrent._s._formatnumber(_ba,mostCurrent._db._rcdcoor.Inst,(int) (3),(int) (5))+" , "+mostCurrent._s._formatnumber(_ba,mostCurrent._db._rcdcoor.Jalon,(int) (3),(int) (7))+" , "+_s_fecha+" , "+_s_1utc+" , "+_s_slat+" , "+_s_slon;
 break; }
case 5: {
if ((mostCurrent._ini.datumName).equals("WGS84")) { 
mostCurrent._rgps._geo_a_xyz(_ba,mostCurrent._db._rcdcoor.Azimut_Lat,mostCurrent._db._rcdcoor.Cenital_Lon,mostCurrent._db._rcdcoor.DistG_Alt,(int) (0),true);
 }else if((mostCurrent._ini.datumName).equals("Rejilla_NTv2")) { 
mostCurrent._rgps._etrs89_a_xyz(_ba,mostCurrent._db._rcdcoor.Azimut_Lat,mostCurrent._db._rcdcoor.Cenital_Lon,mostCurrent._db._rcdcoor.DistG_Alt,(int) (0));
 }else {
_dbl_rad_lat = mostCurrent._db._rcdcoor.Azimut_Lat*Math.PI/180.0;
_dbl_rad_lon = mostCurrent._db._rcdcoor.Cenital_Lon*Math.PI/180.0;
mostCurrent._rgps._geowgs84_a_ecef(_ba,_dbl_rad_lat,_dbl_rad_lon,mostCurrent._db._rcdcoor.DistG_Alt);
mostCurrent._rgps.convertToLocal(_ba,mostCurrent._ini._ecefx,mostCurrent._ini._ecefy,mostCurrent._ini._ecefz);
mostCurrent._rgps._ecef_a_geodatum(_ba,mostCurrent._ini._ecefdatumx,mostCurrent._ini._ecefdatumy,mostCurrent._ini._ecefdatumz);
// For other datums, the datum's geographic result, converted back to degrees, is projected with
// the same call used for WGS84.
mostCurrent._rgps._geo_a_xyz(_ba,mostCurrent._ini._latituderad*180.0/Math.PI,mostCurrent._ini._longituderad*180.0/Math.PI,mostCurrent._ini._altitude,(int) (0),true);
 };
_s_export = mostCurrent._db._rcdcoor.Nm+" , "+mostCurrent._s._formatnumber(_ba,mostCurrent._ini._xyzx,(int) (3),(int) (20))+" , "+mostCurrent._s._formatnumber(_ba,mostCurrent._ini._xyzy,(int) (3),(int) (20))+" , "+mostCurrent._s._formatnumber(_ba,mostCurrent._ini._xyzz,(int) (3),(int) (20))+" , "+mostCurrent._db._rcdcoor.Cod+",*GPS:  , "+mostCurrent._s._formatnumber(_ba,mostCurrent._db._rcdcoor.Inst,(int) (3),(int) (5))+" , "+mostCurrent._s._formatnumber(_ba,mostCurrent._db._rcdcoor.Jalon,(int) (3),(int) (7))+" , "+_s_fecha+" , "+_s_1utc+" , "+_s_slat+" , "+_s_slon;
 break; }
case 6: {
if ((mostCurrent._ini.datumName).equals("WGS84")) { 
mostCurrent._rgps._geo_a_xyz(_ba,mostCurrent._db._rcdcoor.Azimut_Lat,mostCurrent._db._rcdcoor.Cenital_Lon,mostCurrent._db._rcdcoor.DistG_Alt,(int) (1),true);
// For WGS84, the Z of the SCL result is replaced by the stored height.
mostCurrent._ini._xyzalt = mostCurrent._db._rcdcoor.DistG_Alt;
mostCurrent._ini._xyzz = mostCurrent._db._rcdcoor.DistG_Alt;
 }else if((mostCurrent._ini.datumName).equals("Rejilla_NTv2")) { 
mostCurrent._rgps._etrs89_a_xyz(_ba,mostCurrent._db._rcdcoor.Azimut_Lat,mostCurrent._db._rcdcoor.Cenital_Lon,mostCurrent._db._rcdcoor.DistG_Alt,(int) (1));
 }else {
_dbl_rad_lat = mostCurrent._db._rcdcoor.Azimut_Lat*Math.PI/180.0;
_dbl_rad_lon = mostCurrent._db._rcdcoor.Cenital_Lon*Math.PI/180.0;
mostCurrent._rgps._geo_rad_a_xyz(_ba,_dbl_rad_lat,_dbl_rad_lon,mostCurrent._db._rcdcoor.DistG_Alt,(int) (1),true);
 };
_s_export = mostCurrent._db._rcdcoor.Nm+" , "+mostCurrent._s._formatnumber(_ba,mostCurrent._ini._xyzx,(int) (3),(int) (20))+" , "+mostCurrent._s._formatnumber(_ba,mostCurrent._ini._xyzy,(int) (3),(int) (20))+" , "+mostCurrent._s._formatnumber(_ba,mostCurrent._ini._xyzz,(int) (3),(int) (20))+" , "+mostCurrent._db._rcdcoor.Cod+",*GPS: "+" , "+mostCurrent._s._formatnumber(_ba,mostCurrent._db._rcdcoor.Inst,(int) (3),(int) (5))+" , "+mostCurrent._s._formatnumber(_ba,mostCurrent._db._rcdcoor.Jalon,(int) (3),(int) (7))+" , "+_s_fecha+" , "+_s_1utc+" , "+_s_slat+" , "+_s_slon;
// Extra GPS fields 6 to 9, when the record has them
if (_campos.getSize()>=10) { 
_s_export = _s_export+" , "+BA.ObjectToString(_campos.Get((int) (6)))+" , "+BA.ObjectToString(_campos.Get((int) (7)))+" , "+BA.ObjectToString(_campos.Get((int) (8)))+" , "+BA.ObjectToString(_campos.Get((int) (9)));};
 break; }
}
;
_writeline(_ba,_s_export);
 }else {
// Non-GPS points: name, X, Y, Z, code, base, instrument and pole height, both angles through
// _formatangle, and the distance.
_s_export = mostCurrent._db._rcdcoor.Nm+" , "+mostCurrent._s._formatnumber(_ba,mostCurrent._db._rcdcoor.X,(int) (3),(int) (12))+" , "+mostCurrent._s._formatnumber(_ba,mostCurrent._db._rcdcoor.Y,(int) (3),(int) (12))+" , "+mostCurrent._s._formatnumber(_ba,mostCurrent._db._rcdcoor.Z,(int) (3),(int) (12))+" , "+mostCurrent._db._rcdcoor.Cod+" , "+mostCurrent._db._rcdcoor.Base+" , "+mostCurrent._s._formatnumber(_ba,mostCurrent._db._rcdcoor.Inst,(int) (3),(int) (5))+" , "+mostCurrent._s._formatnumber(_ba,mostCurrent._db._rcdcoor.Jalon,(int) (3),(int) (7))+" , "+mostCurrent._s._formatangle(_ba,mostCurrent._db._rcdcoor.Azimut_Lat,anywheresoftware.b4a.keywords.Common.True)+" , "+mostCurrent._s._formatangle(_ba,mostCurrent._db._rcdcoor.Cenital_Lon,anywheresoftware.b4a.keywords.Common.True)+" , "+mostCurrent._s._formatnumber(_ba,mostCurrent._db._rcdcoor.DistG_Alt,(int) (3),(int) (15));
_writeline(_ba,_s_export);
 };
// Progress message every 10 points
if (_i_punto/10.0 == mostCurrent._s._roundvalue(_ba,Double.valueOf(_i_punto/10.0))) {
_ventanamsj._mostrarmsg("Exportando Pto nº "+mostCurrent._db._rcdcoor.Nm);
 };
}
return "";
}



public static String codeBuffer =  "";
public static String lastResult =  "";
public static String basePath = "";
public static ArchiverPlusZip archiver = null;

/**
 * Runs once from the static block when the class loads. It creates the shared writer, the
 * line-code list and the zip archiver, and resets the counters. Initialize still has to open a
 * file before anything can be written.
 */
public static String _process_globals() throws Exception{
writer = new File.TextWriterWrapper();
// One writer for every name the callers write through.
_writer = _filewriter = _textwriter1 = _textwriter = kmlWriter = _kmlwriter = _kmlf = _outputwriter = _output = _exportwriter = textWriter = writer;
textLine = "";
codeBuffer = "";
lineEnd = "";
lastResult = "";
_carpeta = "";
_dirfile = "";
_itotalnavs = 0;
_itotalreg = 0;
_icounter = 0;
_dtotax = 0.0;
_dtotay = 0.0;
_despma = 0.0;
_velom = 0.0;
_dtotaz = 0.0;
_dtotal = 0.0;
_dsum = 0.0;
_dextra = 0.0;
_codigos_lin = new List();
_iespcu = 0;
_esppr = 0.0;
_velop = 0.0;
basePath = "";
// _kmz_generar zips through this archiver.
_archiver = new ArchiverPlusZip();
_carchready = false;
return "";
}
// Closes the coordinates, the LineString and the Placemark of the current track.
public static String  _write_1linea_fin(BA ba) throws Exception{
// Pairs with _write_1linea_inicio; the vertices from _kml_vertice are written between the two.
writer.Write("   </coordinates>"+mostCurrent.textConstants.lineTerminator);
writer.Write("  </LineString>"+mostCurrent.textConstants.lineTerminator);
writer.Write(" </Placemark>"+mostCurrent.textConstants.lineTerminator);
return "";
}



    // Writes the opening KML tags of a line placemark, up to the start of its coordinate list.
    public static String _write_1linea_inicio(final BA ba,String variable) throws Exception{
_textwriter.Write(" <Placemark>" + mostCurrent._textformat._linebreak);
// Refers to the "yellowLineGreenPoly" style that _write_line_start_kml writes at the top of the
// Lineas folder.
_textwriter.Write("  <styleUrl>#yellowLineGreenPoly</styleUrl>" + mostCurrent._textformat._linebreak);
_textwriter.Write("  <LineString>" + mostCurrent._textformat._linebreak);
_textwriter.Write("   <coordinates>" + mostCurrent._textformat._linebreak);
return "";
}

// This file holds part of the class modexpxyz. This part writes the opening
// XML header, KML root, document and style blocks of a KML file. It uses these
// members declared elsewhere in the class:
//   static File.TextWriterWrapper _textwriter
//   FileStrings _filestrings
//   static String FileStrings._lineend


public static String _write_cabeceza_kml(anywheresoftware.b4a.BA ba) throws Exception{
modexpxyz.mostCurrent._textwriter.Write("<?xml version="+BA.ObjectToString(Common.Chr((int) (34)))+"1.0"+BA.ObjectToString(Common.Chr((int) (34)))+" encoding="+BA.ObjectToString(Common.Chr((int) (34)))+"UTF-8"+BA.ObjectToString(Common.Chr((int) (34)))+"?>"+mostCurrent._filestrings._lineend);
modexpxyz.mostCurrent._textwriter.Write("<kml xmlns="+BA.ObjectToString(Common.Chr((int) (34)))+"http://earth.google.com/kml/2.0"+BA.ObjectToString(Common.Chr((int) (34)))+">"+mostCurrent._filestrings._lineend);
modexpxyz.mostCurrent._textwriter.Write("<Document>"+mostCurrent._filestrings._lineend);
// Style "3", which _write_photo uses through "#3", shows the name and description in the balloon
// and uses a photo icon.
modexpxyz.mostCurrent._textwriter.Write("<Style id="+BA.ObjectToString(Common.Chr((int) (34)))+"3"+BA.ObjectToString(Common.Chr((int) (34)))+"><BalloonStyle><text><![CDATA[<p align="+BA.ObjectToString(Common.Chr((int) (34)))+"left"+BA.ObjectToString(Common.Chr((int) (34)))+"><font size="+BA.ObjectToString(Common.Chr((int) (34)))+"+1"+BA.ObjectToString(Common.Chr((int) (34)))+"><b>$[name]</b></font></p> <p align="+BA.ObjectToString(Common.Chr((int) (34)))+"left"+BA.ObjectToString(Common.Chr((int) (34)))+">$[description]</p>]]></text></BalloonStyle><IconStyle><Icon><href>http://www.oruxmaps.com/iconos/wpts_foto.png</href></Icon><color>FFFFFFFF</color><colorMode>normal</colorMode><hotSpot x="+BA.ObjectToString(Common.Chr((int) (34)))+"0.5"+BA.ObjectToString(Common.Chr((int) (34)))+" xunits="+BA.ObjectToString(Common.Chr((int) (34)))+"fraction"+BA.ObjectToString(Common.Chr((int) (34)))+" y="+BA.ObjectToString(Common.Chr((int) (34)))+"0"+BA.ObjectToString(Common.Chr((int) (34)))+" yunits="+BA.ObjectToString(Common.Chr((int) (34)))+"fraction"+BA.ObjectToString(Common.Chr((int) (34)))+" /></IconStyle><LabelStyle><color>FFFFFFFF</color></LabelStyle></Style>"+mostCurrent._filestrings._lineend);
//n_ueva style
modexpxyz.mostCurrent._textwriter.Write("<Style id="+BA.ObjectToString(Common.Chr((int) (34)))+"foto"+BA.ObjectToString(Common.Chr((int) (34)))+">"+mostCurrent._filestrings._lineend);
modexpxyz.mostCurrent._textwriter.Write(" <IconStyle><scale>1.3</scale>"+mostCurrent._filestrings._lineend);
modexpxyz.mostCurrent._textwriter.Write(" <Icon><href>http://maps.google.com/mapfiles/kml/paddle/F.png</href></Icon>"+mostCurrent._filestrings._lineend);
modexpxyz.mostCurrent._textwriter.Write(" <hotSpot x="+BA.ObjectToString(Common.Chr((int) (34)))+"20"+BA.ObjectToString(Common.Chr((int) (34)))+" y="+BA.ObjectToString(Common.Chr((int) (34)))+"2"+BA.ObjectToString(Common.Chr((int) (34)))+" xunits="+BA.ObjectToString(Common.Chr((int) (34)))+"pixels"+BA.ObjectToString(Common.Chr((int) (34)))+" yunits="+BA.ObjectToString(Common.Chr((int) (34)))+"pixels"+BA.ObjectToString(Common.Chr((int) (34)))+"/>"+mostCurrent._filestrings._lineend);
modexpxyz.mostCurrent._textwriter.Write(" </IconStyle>"+mostCurrent._filestrings._lineend);
modexpxyz.mostCurrent._textwriter.Write("</Style>"+mostCurrent._filestrings._lineend);
modexpxyz.mostCurrent._textwriter.Write("<Style id="+BA.ObjectToString(Common.Chr((int) (34)))+"sin_icono"+BA.ObjectToString(Common.Chr((int) (34)))+">"+mostCurrent._filestrings._lineend);
modexpxyz.mostCurrent._textwriter.Write(" <IconStyle><Icon> </Icon></IconStyle>"+mostCurrent._filestrings._lineend);
modexpxyz.mostCurrent._textwriter.Write(" <ListStyle> </ListStyle>"+mostCurrent._filestrings._lineend);
modexpxyz.mostCurrent._textwriter.Write("</Style>"+mostCurrent._filestrings._lineend);
modexpxyz.mostCurrent._textwriter.Write("<Folder>"+mostCurrent._filestrings._lineend);
modexpxyz.mostCurrent._textwriter.Write(" <name>Puntos</name>"+mostCurrent._filestrings._lineend);
return "";
}



	/**
	 * Alternative KML header with a "miEstilo" balloon style that shows only the description. Like
	 * the main header, it leaves a "Puntos" folder open for _write_cierre_kml.
	 */
	public static String _write_cabeceza_kml_lux(BA ba) throws Exception {
	_textwriter.Write("<?xml version="+BA.ObjectToString(Common.Chr((int) (34)))+"1.0"+BA.ObjectToString(Common.Chr((int) (34)))+" encoding="+BA.ObjectToString(Common.Chr((int) (34)))+"UTF-8"+BA.ObjectToString(Common.Chr((int) (34)))+"?>"+mostCurrent._filestrings._linebreak);
	_textwriter.Write("<kml xmlns="+BA.ObjectToString(Common.Chr((int) (34)))+"http://earth.google.com/kml/2.0"+BA.ObjectToString(Common.Chr((int) (34)))+">"+mostCurrent._filestrings._linebreak);
	_textwriter.Write("<Document>"+mostCurrent._filestrings._linebreak);
	_textwriter.Write("<Style id="+BA.ObjectToString(Common.Chr((int) (34)))+"miEstilo"+BA.ObjectToString(Common.Chr((int) (34)))+">"+mostCurrent._filestrings._linebreak);
	_textwriter.Write(" <BalloonStyle>"+mostCurrent._filestrings._linebreak);
	_textwriter.Write("  <text>$[description]</text>"+mostCurrent._filestrings._linebreak);
	_textwriter.Write(" </BalloonStyle>"+mostCurrent._filestrings._linebreak);
	_textwriter.Write("</Style>"+mostCurrent._filestrings._linebreak);
	_textwriter.Write("<Folder>"+mostCurrent._filestrings._linebreak);
	_textwriter.Write(" <name>Puntos</name>"+mostCurrent._filestrings._linebreak);
	return "";
}
/**
 * Closes one folder, the Document and the kml root. The caller must already have closed any folder
 * it opened inside "Puntos" or "Lineas".
 */
public static String _write_cierre_kml(BA ba) throws Exception {
	_textwriter.Write("</Folder>"+mostCurrent._filestrings._linebreak);
	_textwriter.Write("</Document>"+mostCurrent._filestrings._linebreak);
	_textwriter.Write("</kml>"+mostCurrent._filestrings._linebreak);
	return "";
}



		
 
    // Splits one point line, converts its coordinates to geographic ones and writes them as a KML placemark
    public static String _write_codigos_kml(BA ba, String filename) throws Exception{
 List saux = null;
 saux = new List();
 saux = mostCurrent._fileStrings.split(ba, filename, mostCurrent._fileStrings.fieldSeparator);
 
 // Items 1 to 3 of the joined row are X, Y and Z. They go through _scl_inv before _xyz_a_geo,
 // which reads ini.x, ini.y and ini.z.
 ini.firstValue = BA.ObjectToNumber(saux.Get((int)(1)));
 ini.secondValue = BA.ObjectToNumber(saux.Get((int)(2)));
 ini.prexisoReceiver = BA.ObjectToNumber(saux.Get((int)(3)));
 
 mostCurrent._coordinateConverter._scl_inv(ba, ini.firstValue, ini.secondValue,ini.prexisoReceiver);
 mostCurrent._coordinateConverter._xyz_a_geo(ba, ini.x, ini.y, ini.z, ini.zone, 
            ini.hemisphere);
 
 // ED50 to ETRS89 through the NTv2 grid
 if(ini.datumName.equals("Rejilla_NTv2")) {
     conv_etrs89._lonlat _p = new conv_etrs89._lonlat();
     // The grid call takes arc-seconds, so degrees are multiplied by 3600 and divided back
     // afterwards, e.g. 40.5° becomes 145800″. Longitude is passed before latitude.
     _p = mostCurrent._conv_etrs89._ed50_etrs89(ba, ini.longitude * 3600,
         ini.latitude * 3600);
     // latf goes back into latitude and lonf into longitude, so the values written below are
     // the transformed ones.
     ini.latitude = _p.latf/3600;
     ini.longitude = _p.lonf/3600;
 }
 
kmlWriter.Write("<Placemark>"+mostCurrent._fileStrings.lineEnd);
// The placemark name is the code (item 4), and the description holds the point name (item 0).
kmlWriter.Write(" <name>"+BA.ObjectToString(saux.Get(4))+"</name>"+mostCurrent._fileStrings.lineEnd);
kmlWriter.Write(" <description>Pto:"+BA.ObjectToString(saux.Get(0))+"</description>"+mostCurrent._fileStrings.lineEnd);
kmlWriter.Write(" <Point>"+mostCurrent._fileStrings.lineEnd);
// KML orders coordinates as longitude, latitude, height, so longitude comes first.
kmlWriter.Write("  <coordinates>"+BA.NumberToString(ini.longitude)+","+BA.NumberToString(ini.latitude)+","+BA.NumberToString(ini.altitude)+"</coordinates>"+mostCurrent._fileStrings.lineEnd);
kmlWriter.Write(" </Point>"+mostCurrent._fileStrings.lineEnd);
kmlWriter.Write("</Placemark>"+mostCurrent._fileStrings.lineEnd);
 
return "";
}



	// Reads one point from the given list file and writes it to the output as a KML Placemark
	public static String _write_cotas_kml(BA ba, String _nameflow) throws Exception{
		List _listados = new List();
		String _xname = "";
		conv_etrs89._lonlat _etrspoint = null;
		_listados = mostCurrent.fileStrings.split(ba,_nameflow,mostCurrent.fileStrings._separator);
		mostCurrent.deviceRegistry._xvalue = (double)(BA.ObjectToNumber(_listados.Get((int) (1))));
		mostCurrent.deviceRegistry._yvalue = (double)(BA.ObjectToNumber(_listados.Get((int) (2))));
		mostCurrent.deviceRegistry._prexisoreceiver = (double)(BA.ObjectToNumber(_listados.Get((int) (3))));
		mostCurrent.coordinateConverter._scl_inv(ba,mostCurrent.deviceRegistry._xvalue,mostCurrent.deviceRegistry._yvalue,mostCurrent.deviceRegistry._prexisoreceiver);
		mostCurrent.coordinateConverter._xyz_a_geo(ba,mostCurrent.deviceRegistry.x,mostCurrent.deviceRegistry.y,mostCurrent.deviceRegistry.z, mostCurrent.deviceRegistry.zone,mostCurrent.deviceRegistry.hemisphere);
		if ((mostCurrent.deviceRegistry.datumName).equals("Rejilla_NTv2")) { 
			_etrspoint = new conv_etrs89._lonlat();
			// The grid conversion works in arc seconds
			_etrspoint = mostCurrent._conv_etrs89._ed50_etrs89(ba,mostCurrent.deviceRegistry.longitude*3600,mostCurrent.deviceRegistry.latitude*3600);
			mostCurrent.deviceRegistry.latitude = _etrspoint.latf/(double)3600;
			mostCurrent.deviceRegistry.longitude = _etrspoint.lonf/(double)3600;
		};
		_outputwriter.Write("<Placemark>"+mostCurrent.fileStrings._flow_lineend);
		// The name is _cuttext of the point name with 3 and 15, while the full name goes in the
		// description.
		_xname = mostCurrent.fileStrings._cuttext(ba,BA.ObjectToString(_listados.Get((int) (0))),(int) (3),(int) (15));
		_outputwriter.Write(" <name>"+_xname+"</name>"+mostCurrent.fileStrings._flow_lineend);
		_outputwriter.Write(" <description>Pto:"+BA.ObjectToString(_listados.Get((int) (0)))+"</description>"+mostCurrent.fileStrings._flow_lineend);
		_outputwriter.Write(" <Point>"+mostCurrent.fileStrings._flow_lineend);
		// KML coordinates are longitude,latitude,height
		_outputwriter.Write("  <coordinates>"+BA.NumberToString(mostCurrent.deviceRegistry.longitude)+","+BA.NumberToString(mostCurrent.deviceRegistry.latitude)+","+BA.NumberToString(mostCurrent.deviceRegistry.altitude)+"</coordinates>"+mostCurrent.fileStrings._flow_lineend);
		_outputwriter.Write(" </Point>"+mostCurrent.fileStrings._flow_lineend);
		_outputwriter.Write("</Placemark>"+mostCurrent.fileStrings._flow_lineend);
		return "";
	}


// Writes the KML ScreenOverlay element that shows the legend image
public static String _write_leyenda_lux(BA ba) throws Exception{
_writer.WriteLine("<ScreenOverlay>");
_writer.WriteLine(" <name>Legend</name>");
_writer.WriteLine(" <Icon>");
_writer.WriteLine("   <href>http://www.legend-host.example/leyenda.png</href>");
_writer.WriteLine(" </Icon>");
// overlayXY and screenXY are equal, so the image point at 1% from the left and 14% from the bottom
// is pinned to the same spot on the screen.
_writer.WriteLine(" <overlayXY x="+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (34)))+"0.01"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (34)))+" y="+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (34)))+"0.14"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (34)))+" xunits="+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (34)))+"fraction"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (34)))+" yunits="+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (34)))+"fraction"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (34)))+" />");
_writer.WriteLine(" <screenXY x="+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (34)))+"0.01"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (34)))+" y="+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (34)))+"0.14"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (34)))+" xunits="+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (34)))+"fraction"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (34)))+" yunits="+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (34)))+"fraction"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (34)))+" />");
// A size of -1 for both axes keeps the image's own dimensions.
_writer.WriteLine(" <size x="+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (34)))+"-1"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (34)))+" y="+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (34)))+"-1"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (34)))+" xunits="+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (34)))+"pixels"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (34)))+" yunits="+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (34)))+"pixels"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (34)))+" />");
_writer.WriteLine("</ScreenOverlay>");
return "";
}
/**
 * Closes one folder; the line is written with a leading space.
 */
public static String _write_line_end_kml(BA ba) throws Exception{
_writer.Write(" </Folder>"+mostCurrent._filestrings._lineend /*String*/ );
return "";
}



    // Closes the previous folder and opens the "Lineas" folder with its line style.
    public static String _write_line_start_kml(BA ba) throws Exception{
		_kmlwriter.Write("</Folder>" + mostCurrent._s._newline);
		_kmlwriter.Write("<Folder>" + mostCurrent._s._newline);
		_kmlwriter.Write(" <name>Lineas</name>" + mostCurrent._s._newline);
		_kmlwriter.Write(" <description>Linea generada por codificaci\u00f3n autom\u00e1tica</description>" + mostCurrent._s._newline);
		_kmlwriter.Write(" <Style id=" + BA.ObjectToString(Common.Chr(34)) + "yellowLineGreenPoly" + BA.ObjectToString(Common.Chr(34)) + ">" + mostCurrent._s._newline);
		_kmlwriter.Write("  <LineStyle>" + mostCurrent._s._newline);
		// KML colours are aabbggrr: alpha 50, blue 14, green 00, red FF, giving a partly
		// transparent red for the line and fill.
		_kmlwriter.Write("   <color>501400FF</color>" + mostCurrent._s._newline);
		_kmlwriter.Write("   <width>4</width>" + mostCurrent._s._newline);
		_kmlwriter.Write("  </LineStyle>" + mostCurrent._s._newline);
		_kmlwriter.Write("  <PolyStyle>" + mostCurrent._s._newline);
		_kmlwriter.Write("   <color>501400FF</color>" + mostCurrent._s._newline);
		_kmlwriter.Write("   <width>4</width>" + mostCurrent._s._newline);
		_kmlwriter.Write("   </PolyStyle>" + mostCurrent._s._newline);
		_kmlwriter.Write("  </Style>" + mostCurrent._s._newline);
		return "";
	}





    /**
     * Writes a photo placemark. It converts the drawing point to longitude and latitude and stamps
     * it with the photo file's modification time, or the current time when the file is missing
     * under _basepath. The image is embedded in the balloon through style "#3".
     */
    public static String _write_photo(BA ba, String name, String description, double x, double y, double z, String photoPath, String extra) throws Exception {
        long mod;
        String ts;

        // Convert the given coordinates to geographic ones.
        mostCurrent.converter._scl_inv(ba, x, y, z);
        mostCurrent.converter._xyz_a_geo(ba,
            mostCurrent.registry.x, mostCurrent.registry.y,
            mostCurrent.registry.z, mostCurrent.registry.zone, mostCurrent.registry.hemisphere);

        // With the NTv2 grid, shift lon/lat (in seconds) from ED50 to ETRS89.
        if (mostCurrent.registry.datumName.equals("Rejilla_NTv2")) {
            conv_etrs89._lonlat ed50 = new conv_etrs89._lonlat();
            ed50 = mostCurrent._conv_etrs89._ed50_etrs89(ba,
                mostCurrent.registry.longitude * 3600, mostCurrent.registry.latitude * 3600);
            mostCurrent.registry.latitude = ed50.latf / 3600;
            mostCurrent.registry.longitude = ed50.lonf / 3600;
        }

        // Photo timestamp -- use file LastModified if the photo exists, else now.
        if (mostCurrent.fileStrings._fileexists(ba, _basepath + photoPath)) {
            mod = File.LastModified(_basepath, photoPath);
        } else {
            mod = DateTime.getNow();
        }
        {
            String year = BA.NumberToString(DateTime.GetYear(mod));
            // Each part gets a "00" prefix and is passed to padLeft with 2, so every field of the
            // timestamp has two digits.
            String month = mostCurrent.fileStrings.padLeft(ba, "00" + BA.NumberToString(DateTime.GetMonth(mod)), 2);
            String day = mostCurrent.fileStrings.padLeft(ba, "00" + BA.NumberToString(DateTime.GetDayOfMonth(mod)), 2);
            String hour = mostCurrent.fileStrings.padLeft(ba, "00" + BA.NumberToString(DateTime.GetHour(mod)), 2);
            String minute = mostCurrent.fileStrings.padLeft(ba, "00" + BA.NumberToString(DateTime.GetMinute(mod)), 2);
            String second = mostCurrent.fileStrings.padLeft(ba, "00" + BA.NumberToString(DateTime.GetSecond(mod)), 2);
            // The milliseconds ".123" and the "Z" suffix are fixed text.
            ts = year + "-" + month + "-" + day + "T" + hour + ":" + minute + ":" + second + ".123Z";
        }

        writer.Write("<Placemark>" + mostCurrent.fileStrings.lineEnd);
        // The name joins name and description with two spaces inside CDATA, so markup characters
        // in them do not break the XML.
        writer.Write("  <name><![CDATA[" + name + "  " + description + "]]></name>" + mostCurrent.fileStrings.lineEnd);
        writer.Write(" <description>" + mostCurrent.fileStrings.lineEnd);
        // The image is shown 320 pixels wide, with photoPath as its source.
        writer.Write(" <![CDATA[<table border=" + BA.ObjectToString(Common.Chr(34)) + "1" + BA.ObjectToString(Common.Chr(34)) + "><tr><td><img width=" + BA.ObjectToString(Common.Chr(34)) + "320" + BA.ObjectToString(Common.Chr(34)) + " src=" + BA.ObjectToString(Common.Chr(34)) + photoPath + BA.ObjectToString(Common.Chr(34)) + " /></td></tr></table>]]>" + mostCurrent.fileStrings.lineEnd);
        writer.Write(" </description>" + mostCurrent.fileStrings.lineEnd);
        writer.Write(" <TimeStamp><when>" + ts + "</when></TimeStamp>" + mostCurrent.fileStrings.lineEnd);
        writer.Write(" <styleUrl>#3</styleUrl>" + mostCurrent.fileStrings.lineEnd);
        writer.Write(" <visibility>1</visibility>" + mostCurrent.fileStrings.lineEnd);
        writer.Write(" <Point>" + mostCurrent.fileStrings.lineEnd);
        // clampToGround places the pin on the terrain, although the height is still written.
        writer.Write("  <altitudeMode>clampToGround</altitudeMode>" + mostCurrent.fileStrings.lineEnd);
        writer.Write("  <coordinates>" + BA.NumberToString(mostCurrent.registry.longitude) + "," + BA.NumberToString(mostCurrent.registry.latitude) + "," + BA.NumberToString(mostCurrent.registry.altitude) + "</coordinates>" + mostCurrent.fileStrings.lineEnd);
        writer.Write(" </Point>" + mostCurrent.fileStrings.lineEnd);
        writer.Write("</Placemark>" + mostCurrent.fileStrings.lineEnd);

        return "";
    }





  // Writes a KML PhotoOverlay entry for a point: converts its coordinates to geographic ones
  // and stamps it with the modification time of the photo file.
  public static String  _write_photo_old(BA ba, String idpunto,String desc,double x,double y,double z,String name,String mincode) throws Exception{
mostCurrent.coordinateConverter._scl_inv(ba,x,y,z);
mostCurrent.coordinateConverter._xyz_a_geo(ba,mostCurrent.deviceRegistry.x,mostCurrent.deviceRegistry.y,mostCurrent.deviceRegistry.z,mostCurrent.deviceRegistry.zone,mostCurrent.deviceRegistry.hemisphere);
// With the NTv2 grid, shift the result from ED50 to ETRS89 (the conversion works in arc-seconds)
if (mostCurrent.deviceRegistry.gridName.equals("Rejilla_NTv2")) { 
conv_etrs89._lonlat _ll = new topview174.es.conv_etrs89._lonlat();
_ll = mostCurrent._conv_etrs89._ed50_etrs89(ba,mostCurrent.deviceRegistry.longitude*3600,mostCurrent.deviceRegistry.latitude*3600);
mostCurrent.deviceRegistry.latitude = _ll.latf/(double)3600;
mostCurrent.deviceRegistry.longitude = _ll.lonf/(double)3600;
 };
// Timestamp from the photo file, or the current time when the file is missing
long _nftime = 0L;
if (mostCurrent.fileStrings.fileExists(ba,modexpxyz.basePath+name)) { 
_nftime = File.LastModified(modexpxyz.basePath,name);
 }else {
_nftime = DateTime.getNow();
 };
String _year = BA.NumberToString(DateTime.GetYear(_nftime));
String _month = mostCurrent.fileStrings.padLeft(ba,"00"+BA.NumberToString(DateTime.GetMonth(_nftime)),(long) (2));
String _day = mostCurrent.fileStrings.padLeft(ba,"00"+BA.NumberToString(DateTime.GetDayOfMonth(_nftime)),(long) (2));
String _hour = mostCurrent.fileStrings.padLeft(ba,"00"+BA.NumberToString(DateTime.GetHour(_nftime)),(long) (2));
String _minute = mostCurrent.fileStrings.padLeft(ba,"00"+BA.NumberToString(DateTime.GetMinute(_nftime)),(long) (2));
String _textfoto = _year+"-"+_month+"-"+_day+"T"+_hour+":"+_minute+":"+mostCurrent.fileStrings.padLeft(ba,"00"+BA.NumberToString(DateTime.GetSecond(_nftime)),(long) (2))+".123Z";
kmlWriter.Write(" <PhotoOverlay>"+mostCurrent.fileStrings.lineEnd);
kmlWriter.Write("  <name>"+idpunto+"</name>"+mostCurrent.fileStrings.lineEnd);
kmlWriter.Write("  <description>Cota:"+mostCurrent.fileStrings.format(ba,z,(int) (3),(int) (15))+" Desc:"+desc+" Cod:"+mincode+"</description>"+mostCurrent.fileStrings.lineEnd);
kmlWriter.Write("  <Camera>"+mostCurrent.fileStrings.lineEnd);
kmlWriter.Write("\t <longitude>"+mostCurrent.fileStrings.format(ba,mostCurrent.deviceRegistry.longitude,(int) (7),(int) (15))+"</longitude>"+mostCurrent.fileStrings.lineEnd);
kmlWriter.Write(" \t<latitude>"+mostCurrent.fileStrings.format(ba,mostCurrent.deviceRegistry.latitude,(int) (7),(int) (15))+"</latitude>"+mostCurrent.fileStrings.lineEnd);
// The camera uses fixed values: altitude 10, heading 5 and tilt 90.
kmlWriter.Write(" \t<altitude>"+mostCurrent.fileStrings.format(ba,10,(int) (7),(int) (15))+"</altitude>"+mostCurrent.fileStrings.lineEnd);
kmlWriter.Write(" \t<heading>"+mostCurrent.fileStrings.format(ba,5,(int) (7),(int) (15))+"</heading>"+mostCurrent.fileStrings.lineEnd);
kmlWriter.Write(" \t<tilt>90</tilt>"+mostCurrent.fileStrings.lineEnd);
kmlWriter.Write("  </Camera>"+mostCurrent.fileStrings.lineEnd);
kmlWriter.Write("  <TimeStamp><when>"+_textfoto+"</when></TimeStamp>"+mostCurrent.fileStrings.lineEnd);
kmlWriter.Write("  <styleUrl>#foto</styleUrl>"+mostCurrent.fileStrings.lineEnd);
kmlWriter.Write("  <Icon><href>"+name+"</href></Icon>"+mostCurrent.fileStrings.lineEnd);
kmlWriter.Write("  <ViewVolume>"+mostCurrent.fileStrings.lineEnd);
// The view volume spans 120 by 90 degrees, with a near distance of 10.
kmlWriter.Write(" \t<near>10</near>"+mostCurrent.fileStrings.lineEnd);
kmlWriter.Write(" \t<leftFov>-60</leftFov>"+mostCurrent.fileStrings.lineEnd);
kmlWriter.Write(" \t<rightFov>60</rightFov>"+mostCurrent.fileStrings.lineEnd);
kmlWriter.Write(" \t<bottomFov>-45</bottomFov>"+mostCurrent.fileStrings.lineEnd);
kmlWriter.Write(" \t<topFov>45</topFov>"+mostCurrent.fileStrings.lineEnd);
kmlWriter.Write("  </ViewVolume>"+mostCurrent.fileStrings.lineEnd);
kmlWriter.Write("  <Point>"+mostCurrent.fileStrings.lineEnd);
kmlWriter.Write(" \t<coordinates>"+mostCurrent.fileStrings.format(ba,mostCurrent.deviceRegistry.longitude,(int) (7),(int) (15))+","+mostCurrent.fileStrings.format(ba,mostCurrent.deviceRegistry.latitude,(int) (7),(int) (15))+","+mostCurrent.fileStrings.format(ba,mostCurrent.deviceRegistry.height,(int) (7),(int) (15))+"</coordinates>"+mostCurrent.fileStrings.lineEnd);
kmlWriter.Write("  </Point>"+mostCurrent.fileStrings.lineEnd);
kmlWriter.Write(" </PhotoOverlay>"+mostCurrent.fileStrings.lineEnd);
return "";
}




    // Writes one point as a KML placemark; with the NTv2 grid selected the geographic
    // coordinates are shifted from ED50 to ETRS89 first.
    public static String _write_point_kml(BA ba, String nom, String cod, double x1, double y1, double z1) throws Exception {
        rgps coordinateConverter = mostCurrent.coordinateConverter;
        coordinateConverter._scl_inv(ba, x1, y1, z1);
        mostCurrent.coordinateConverter._xyz_a_geo(ba, mostCurrent.deviceRegistry.x, mostCurrent.deviceRegistry.y, mostCurrent.deviceRegistry.z, mostCurrent.deviceRegistry.zone, mostCurrent.deviceRegistry.hemisphere);
        if (mostCurrent.deviceRegistry.datumName.equals("Rejilla_NTv2")) {
            conv_etrs89._lonlat _ptlatlon = new conv_etrs89._lonlat();
            conv_etrs89 conv_etrs89 = mostCurrent._conv_etrs89;
            // the grid shift works in arc seconds
            _ptlatlon = conv_etrs89._ed50_etrs89(ba, mostCurrent.deviceRegistry.longitude * 3600.0d, mostCurrent.deviceRegistry.latitude * 3600.0d);
            mostCurrent.deviceRegistry.latitude = _ptlatlon.latf / 3600.0d;
            mostCurrent.deviceRegistry.longitude = _ptlatlon.lonf / 3600.0d;
        }
        mostCurrent.textWriter.Write("<Placemark>" + mostCurrent.fileStrings.lineEnd);
        mostCurrent.textWriter.Write(" <name>" + nom + "  " + cod + "</name>" + mostCurrent.fileStrings.lineEnd);
        File.TextWriterWrapper textWriter = mostCurrent.textWriter;
        StringBuilder sb = new StringBuilder();
        // The description shows the code and the height with three decimals.
        sb.append(" <description>Cod:" + cod + "  Cota:" + mostCurrent.fileStrings._formatdecimal(ba, z1, 3, 15) + "</description>");
        sb.append(mostCurrent.fileStrings.lineEnd);
        textWriter.Write(sb.toString());
        mostCurrent.textWriter.Write(" <Point>" + mostCurrent.fileStrings.lineEnd);
        File.TextWriterWrapper textWriter2 = mostCurrent.textWriter;
        StringBuilder sb2 = new StringBuilder();
        // Coordinates come from the registry fields filled by the conversion above, in KML's
        // longitude, latitude, height order.
        sb2.append("  <coordinates>" + BA.NumberToString(mostCurrent.deviceRegistry.longitude) + "," + BA.NumberToString(mostCurrent.deviceRegistry.latitude) + "," + BA.NumberToString(mostCurrent.deviceRegistry.altitude));
        sb2.append("</coordinates>");
        sb2.append(mostCurrent.fileStrings.lineEnd);
        textWriter2.Write(sb2.toString());
        mostCurrent.textWriter.Write(" </Point>" + mostCurrent.fileStrings.lineEnd);
        mostCurrent.textWriter.Write("</Placemark>" + mostCurrent.fileStrings.lineEnd);
        return "";
    }



// Writes one KML Placemark; KML coordinates go in lon,lat,alt order
public static String _write_point_lla_kml(final BA ba, String nombre, String codigo, double lat, double lon, double alt) throws Exception{
// All seven local names refer to the same shared writer, and the placemark is written through them
// in order.
File.TextWriterWrapper _writerplacemark = textWriter;
File.TextWriterWrapper _writername = textWriter;
File.TextWriterWrapper _writerdescription = textWriter;
File.TextWriterWrapper _writerpoint = textWriter;
File.TextWriterWrapper _writercoordinates = textWriter;
File.TextWriterWrapper _writerpointend = textWriter;
File.TextWriterWrapper _writerplacemarkend = textWriter;
    _writerplacemark.Write("<Placemark>" +mostCurrent.fileStrings.lineEnd);
    _writername.Write(" <name>"+ nombre+"  "+codigo+"</name>" + mostCurrent.fileStrings.lineEnd);
    _writerdescription.Write(" <description>Cod:"+codigo + "</description>" + mostCurrent.fileStrings.lineEnd);
    _writerpoint.Write(" <Point>" + mostCurrent.fileStrings.lineEnd);
    // No conversion is done: lat and lon are written as passed, longitude first as KML requires.
    _writercoordinates.Write("  <coordinates>"+BA.NumberToString(lon)+','+BA.NumberToString(lat)+','+BA.NumberToString(alt)+"</coordinates>" + mostCurrent.fileStrings.lineEnd);
    _writerpointend.Write(" </Point>" + mostCurrent.fileStrings.lineEnd);
    _writerplacemarkend.Write("</Placemark>" + mostCurrent.fileStrings.lineEnd);
 return "";
}


/**
 * Writes one lux placemark. It converts the point to geographic coordinates, writes date,
 * illuminance, distances and precision in the description, adds an icon style coloured by a scaled
 * lux value, then writes the point, extruded to that value when drawLuxBar is set.
 */
public static String  _write_point_lux_kml(anywheresoftware.b4a.BA _ba,String _name,String _descrip,double _dist_origen,double _dist_rel,double _x,double _y,double _z,int _lux) throws Exception{
String _plux = "";
mostCurrent._geoconverter._scl_inv(_ba,_x,_y,_z);
mostCurrent._geoconverter._xyz_a_geo(_ba,mostCurrent._settings.x,mostCurrent._settings.y,mostCurrent._settings.z,mostCurrent._settings.zone,mostCurrent._settings.hemisphere);
 // the NTv2 grid works in arc seconds: convert ED50 to ETRS89 and store back in degrees
if ((mostCurrent._settings.datumName).equals("Rejilla_NTv2")) { 
conv_etrs89._lonlat _lonf = new conv_etrs89._lonlat();
_lonf = mostCurrent._conv_etrs89._ed50_etrs89(_ba,mostCurrent._settings.longitude*3600,mostCurrent._settings.latitude*3600);
mostCurrent._settings.latitude = _lonf.latf/(double)3600;
mostCurrent._settings.longitude = _lonf.lonf/(double)3600;
 };
 // scale the lux value down by a power of ten depending on its size
if (_lux>100000) { 
// The value is divided down to a small number: 250 gives 25, 1500 gives 15 and 150000 gives 15,
// while 100 or less stays as it is.
_plux = mostCurrent._textutils._formatnumber(_ba,(double) (_lux/(double)10000),(int) (0),(int) (15));
 }else if(_lux>10000) { 
_plux = mostCurrent._textutils._formatnumber(_ba,(double) (_lux/(double)1000),(int) (0),(int) (15));
 }else if(_lux>1000) { 
_plux = mostCurrent._textutils._formatnumber(_ba,(double) (_lux/(double)100),(int) (0),(int) (15));
 }else if(_lux>100) { 
_plux = mostCurrent._textutils._formatnumber(_ba,(double) (_lux/(double)10),(int) (0),(int) (15));
 }else {
_plux = BA.NumberToString(_lux);
 };
_output.WriteLine("<Placemark>");
_output.WriteLine(" <description>");
_output.WriteLine("   <p>Fecha: "+_descrip+"</p>");
// The description shows the raw lux value, not the scaled one.
_output.WriteLine("   <p>Iluminancia: "+BA.NumberToString(_lux)+"Lux </p>");
_output.WriteLine("   <p>Dist.Origen: "+mostCurrent._textutils._formatnumber(_ba,_dist_origen,(int) (2),(int) (15))+"m </p>");
_output.WriteLine("   <p>Dist.Relativa: "+mostCurrent._textutils._formatnumber(_ba,_dist_rel,(int) (2),(int) (15))+"m </p>");
_output.WriteLine("   <p>PrecXY:"+mostCurrent._textutils._formatnumber(_ba,mostCurrent._settings._precxy,(int) (2),(int) (15))+" PrecZ:"+mostCurrent._textutils._formatnumber(_ba,mostCurrent._settings._precz,(int) (2),(int) (15))+" </p>");
_output.WriteLine(" </description>");
 // icon colour chosen from the scaled lux value
if (Double.parseDouble(_plux)<5) { 
// Colours are KML aabbggrr: below 5 red, below 10 yellow, below 20 blue, below 30 green, otherwise
// orange. For example, lux 250 scales to 25 and is shown green.
_write_style_pto_lux(_ba,"FF0000FF");
 }else if(Double.parseDouble(_plux)<10) { 
_write_style_pto_lux(_ba,"FF00FFFF");
 }else if(Double.parseDouble(_plux)<20) { 
_write_style_pto_lux(_ba,"FFFF0000");
 }else if(Double.parseDouble(_plux)<30) { 
_write_style_pto_lux(_ba,"FF00FF00");
 }else {
_write_style_pto_lux(_ba,"FF00A5FF");
 };
_output.WriteLine(" <Point>");
 // when extruding, the scaled lux value is used as the point's height
if (drawLuxBar==anywheresoftware.b4a.keywords.Common.True) { 
_output.WriteLine("  <extrude>1</extrude>");
_output.WriteLine("  <altitudeMode>relativeToGround</altitudeMode>");
_output.WriteLine("  <coordinates>"+BA.NumberToString(mostCurrent._settings.longitude)+","+BA.NumberToString(mostCurrent._settings.latitude)+","+_plux+"</coordinates>");
 }else {
_output.WriteLine("  <coordinates>"+BA.NumberToString(mostCurrent._settings.longitude)+","+BA.NumberToString(mostCurrent._settings.latitude)+","+BA.NumberToString(mostCurrent._settings.altitude)+"</coordinates>");
 };
_output.WriteLine(" </Point>");
_output.WriteLine("</Placemark>");
return "";
}



// Writes a KML <Style> block with an icon style in the given colour.
public static String _write_style_pto_lux(BA ba,String color) throws Exception{
// The style is written inside the placemark, between its description and its point, so each point
// carries its own colour.
_writer.WriteLine("<Style>");
_writer.WriteLine("  <IconStyle>");
_writer.WriteLine("    <color>"+color+"</color>");
_writer.WriteLine("    <scale>1</scale>");
_writer.WriteLine("    <Icon><href>http://www.surveyapp.example/icono.png</href></Icon>");
_writer.WriteLine("  </IconStyle>");
_writer.WriteLine("</Style>");
return "";
}


static {
try {
// Runs when the class loads, before any export method. A failure is rethrown unchecked, which
// makes class initialization fail.
_process_globals();
} catch (Exception e) {
throw new RuntimeException(e);
}
}
}
