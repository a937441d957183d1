/*
 * Imports survey points from text files into the bases map of the db module and saves them as a
 * new point file. _importar_bases drives the work: through one clsdialog it asks for the kind of
 * file, the format and an output name, opens the shared static _textreader, and calls one format
 * reader. That reader pulls lines until the reader is no longer ready, splits them, builds
 * db._regcoord records and adds those whose names are not yet in the map. The static lineCount,
 * set from the first dialog choice, is read both by the dispatch and by several readers to decide
 * whether coordinates are stored as read or converted through the datum routines. Afterwards the
 * map is written as a tab-separated text file or as an SQLite table and then cleared.
 */
package topview174.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.keywords.StringBuilderWrapper;

/**
 * Keeps the import state in static fields so the dialog flow, the format readers and the two
 * writers share one open reader and one mode value across calls.
 */
public class modimpxyz {
/**
 * Single instance whose fields the static methods use to reach the string, database, converter,
 * registry, routines and SQL helper modules.
 */
private static modimpxyz mostCurrent = new modimpxyz();
public static int _counter = 0;

public static int _linecount = 0;
public static int _index = 0;
public static int _status = 0;
public static String _text = "";
public static String _lasttext = "";
public static String _pendingtext = "";
/**
 * Shared input of every reader. _importar_bases opens it with Initialize2 before calling a reader
 * and closes it afterwards. The readers only call Ready and ReadLine on it, so they depend on that
 * opening step.
 */
public static anywheresoftware.b4a.objects.streams.File.TextReaderWrapper _textreader = null;
public anywheresoftware.b4a.keywords.Common __c = null;
public topview.dxf.es.rtns _rtns = null;
public topview174.es.main _main = null;
public topview174.es.rce _rce = null;
public topview174.es.formtaquimetrico _formtaquimetrico = null;
public topview174.es.rutinas _rutinas = null;
public topview174.es.gpstersus _gpstersus = null;
public topview174.es.camara _camara = null;
public topview174.es.conv_etrs89 _conv_etrs89 = null;
public topview174.es.db _database = null;
public topview174.es.errormessages _errormessages = null;
public topview174.es.form_temp _form_temp = null;
public topview174.es.formalzado _formalzado = null;
public topview174.es.formbases _formbases = null;
public topview174.es.formbisecinv _formbisecinv = null;
public topview174.es.formcfggps _formcfggps = null;
public topview174.es.formcoord _formcoord = null;
public topview174.es.formdestacado _formdestacado = null;
public topview174.es.formperaltes _formperaltes = null;
public topview174.es.formperfiles _formperfiles = null;
public topview174.es.formplanta _formplanta = null;
public topview174.es.formpoligonales _formpoligonales = null;
public topview174.es.formptosscl _formptosscl = null;
public topview174.es.formrepcajeo _formrepcajeo = null;
public topview174.es.formrepsecctipo _formrepsecctipo = null;
public topview174.es.formreptunel _formreptunel = null;
public topview174.es.formsatelites _formsatelites = null;
public topview174.es.formscl _formscl = null;
public topview174.es.formtomalong _formtomalong = null;
public topview174.es.formtomatransv _formtomatransv = null;
public topview174.es.foto _foto = null;
public topview174.es.gpsaltus _gpsaltus = null;
public topview174.es.gpsashtech _gpsashtech = null;
public topview174.es.gpschc _gpschc = null;
public topview174.es.gpsdevecent _gpsdevecent = null;
public topview174.es.gpsemulador _gpsemulador = null;
public topview174.es.gpsfoif _gpsfoif = null;
public topview174.es.gpsgeomax _gpsgeomax = null;
public topview174.es.gpsgeosum _gpsgeosum = null;
public topview174.es.gpsgintec _gpsgintec = null;
public topview174.es.gpshitarget _gpshitarget = null;
public topview174.es.gpsinterno _gpsinterno = null;
public topview174.es.gpsjavad _gpsjavad = null;
public topview174.es.gpsleica _gpsleica = null;
public topview174.es.db _db = null;
public topview174.es.db database = null;
public topview174.es.db dbModule = null;
public topview174.es.ini _deviceregistry = null;
public topview174.es.ini registry = null;
public topview174.es.s _filestrings = null;
public topview174.es.s _s = null;
public topview174.es.s _strings = null;
public topview174.es.rgps _coordinateconverter = null;
public topview174.es.rgps converter = null;
public topview174.es.rutinas routines = null;
public topview174.es.rutinas rutinasHelper = null;
public topview174.es.rsql sqlRunner = null;
public static String line = "";
public static String _line = "";
public static String _linea = "";
public static String currentLine = "";
public static String _vr = "";
public static String currentName = "";
public static String currentText = "";
/**
 * Holds the extension filter for the file chooser first, then the path that resolveDirectory
 * returns; that path is later split into folder and file name to open the input.
 */
public static String extensions = "";
/**
 * Chosen format number. It is kept between calls and passed back to the radio list as its
 * preselected entry, and the dispatch compares it with the values 1 to 14.
 */
public static int formatIndex = 0;
public static int dialogResult = 0;
public static int pageCount = 0;
public static int pageCount_0 = 0;
public static int lineCount_0 = 0;


        public gpsnmea nmeaReceiver = null;
        public gpsnorth northReceiver = null;
        public gpsprexiso prexisoGps = null;
        public gpssatlab satlabGps = null;
        public gpssherpa sherpaGps = null;
    public gpssinognss sinognssGps = null;
    public gpssokkia gpsCommands = null;
    public gpssouth southGps = null;
    public gpsspectraprecision spectraPrecisionGps = null;
    public gpsstonex stonexGps = null;
    public gpsthales thalesGps = null;
    public gpstopcon topconGps = null;
    public gpstrimble trimbleGps = null;
    public gpsublox ubloxGps = null;
    public gpsunicore unicoreGps = null;
    public ini deviceRegistry = null;
        public mailparser mailParser = null;



        public moddatum datumModule = null;
        public modestac sessionModule = null;
        public modexplon explonModule = null;
        public modexpper expperModule = null;
        public modexpxyz xyzExportModule = null;
        public modimpejes impejesModule = null;
        public modimpperlt impperltModule = null;
        public modimpter impterModule = null;
        public modimptri imptriModule = null;
        public modnivelar nivelarModule = null;
        public modtransscl transSclModule = null;
        public myclaseet myClaseEt = null;
        public myclaseetrob myClaseEtRob = null;
        public myclasegps myClaseGps = null;
        public photologger photoLogger = null;
        public rgeo rgeoModule = null;
        public rgps coordinateConverter = null;
        public rsql configSql = null;
        public s fileStrings = null;
        public sv_enviarcmd _sv_enviarcmd = null;
        public sv_gpsinterno _sv_gpsinterno = null;
        public usbpl2303   usbPl2303= null;
        public utils utilsModule= null;

    /**
     * Always throws a RuntimeException, so callers cannot obtain a module object this way and use
     * the static methods instead.
     */
    public static Object getObject() {
        throw new RuntimeException("Code module does not support this method.");
    }



/**
 * Reads a tagged station file where each value sits on its own line, marked STA= (name), STC=
 * (code), STX=, STY= or STZ=. Values collect across lines in the locals, and a record is emitted
 * as soon as X, Y and Z are all non-zero and a name is present; the locals are then cleared for
 * the next station. A coordinate of exactly 0 therefore counts as not yet read, and such a station
 * is never stored.
 */
public static String  importFormat1(BA ba,clsdialog _cls) throws Exception{
db._regcoord _reg = null;
String _sta = "";
String _stc = "";
double _x = 0;
double _y = 0;
double _z = 0;
double _c = 0;
double _parteentera = 0;
double _porcentaje = 0;
try {
while (_textreader.Ready()) {
_line = _textreader.ReadLine();
if (_line == null) {
_line = "";
};
// Lines of 10 characters or fewer are ignored, so a tag line must be longer than that to
// contribute a value.
if (_line.length()>10) { 
if (mostCurrent._filestrings.IndexOf(ba,_line,"STA=")>0) { 
// The value is taken with SubString from textLength minus 4 of the line; the name is then cut to
// 10 characters with Left, and on the STC line below the code is cut to 20.
_sta = mostCurrent._filestrings.Left(ba,mostCurrent._filestrings.SubString(ba,_line,mostCurrent._filestrings.textLength(ba,_line)-4),(long) (10));
 }else if(mostCurrent._filestrings.IndexOf(ba,_line,"STC=")>0) { 
_stc = mostCurrent._filestrings.Left(ba,mostCurrent._filestrings.SubString(ba,_line,mostCurrent._filestrings.textLength(ba,_line)-4),(long) (20));
 }else if(mostCurrent._filestrings.IndexOf(ba,_line,"STX=")>0) { 
_x = mostCurrent._filestrings.parseNumber(ba,mostCurrent._filestrings.SubString(ba,_line,mostCurrent._filestrings.textLength(ba,_line)-4));
 }else if(mostCurrent._filestrings.IndexOf(ba,_line,"STY=")>0) { 
_y = mostCurrent._filestrings.parseNumber(ba,mostCurrent._filestrings.SubString(ba,_line,mostCurrent._filestrings.textLength(ba,_line)-4));
 }else if(mostCurrent._filestrings.IndexOf(ba,_line,"STZ=")>0) { 
_z = mostCurrent._filestrings.parseNumber(ba,mostCurrent._filestrings.SubString(ba,_line,mostCurrent._filestrings.textLength(ba,_line)-4));
 };
// Checked after every line, so the order of tags within one station does not matter. The record is
// completed by whichever of name, X, Y and Z arrives last, and an STC line that comes after that
// point is kept for the next station.
if (_x!=0 && _y!=0 && _z!=0 && (_sta).equals("") == false) { 
if ((mostCurrent._filestrings.textLength(ba,_stc)==0)) { 
// A blank code is stored as a single space rather than an empty string.
_stc = " ";
 };
_reg = new db._regcoord();
_reg.Nm = _sta;
_reg.X = _x;
_reg.Y = _y;
_reg.Z = _z;
_reg.Cod = _stc;
_reg.Capa = "";
_reg.Base = "Base?";
_reg.Inst = 0;
_reg.Azimut_Lat = 0;
_reg.Cenital_Lon = 0;
_reg.DistG_Alt = 0;
_reg.Jalon = 0;
// For duplicate names the first record is kept and later stations with the same name are dropped,
// but the locals are still reset below, so the next station starts clean.
if (modimpxyz.mostCurrent._database._bases.ContainsKey((Object)(_reg.Nm))==Common.False) { 
modimpxyz.mostCurrent._database._bases.Put((Object)(_reg.Nm),(Object)(_reg));};
_x = 0;
_y = 0;
_z = 0;
_sta = "";
_stc = "";
_c = modimpxyz.mostCurrent._database._bases.getSize();
// _parteentera and _porcentaje hold the same quotient of map size by 50; for example, with 100
// stored bases both are 2.0.
_parteentera = _c/(double)50;
_porcentaje = modimpxyz.mostCurrent._database._bases.getSize()/(double)50;
// progress is shown only when the point count divided by 50 matches its rounded value
if (_parteentera==mostCurrent._filestrings.stepOf(ba,Double.valueOf(_porcentaje))) { 
_cls.showProgress("Importando "+_reg.Nm+"/"+BA.NumberToString(modimpxyz.mostCurrent._database._bases.getSize()));};
 };
 };
 };
return "";
 }
catch (Exception e38) {
(ba.processBA == null ? ba : ba.processBA).setLastException(e38);
// Any exception, including a failing number parse, ends the loop. The message box shows its text
// and how many bases are in the map so far, and the method still returns an empty string, so the
// caller goes on to save what was loaded.
String _message = Common.LastException(ba).getMessage();
Common.Msgbox(BA.ObjectToCharSequence(_message+"\nPuntos Importados: "+BA.NumberToString(modimpxyz.mostCurrent._database._bases.getSize())),BA.ObjectToCharSequence("Error Importando"),ba);
return "";
 }
}




/**
 * Same tagged layout as importFormat1, but with PPT= (name), PPC= (code), RTX=, RTY= and RTZ=. The
 * dispatch calls it for format 1 when lineCount is not 1. Progress goes through showMessage
 * instead of showProgress.
 */
public static String importFormat1Point(BA ba, clsdialog formdialog) throws Exception{
// Modulo de Importacion de Puntos en Formato XYZ
 String ppt,ppc;
 double x,y,z;
 db._regcoord coord;
 clsdialog dialog;
 try{
  ppt="";
  ppc="";
  x=0;
  y=0;
  z=0;
  dialog=formdialog;
  while (_textreader.Ready()){

   line=_textreader.ReadLine();
   if(line==null)
       line="";
   if(line.length()>10){
    // The tags are tested in a fixed order and only the first match on a line is used; a line
    // holding none of the five tags changes nothing.
    if(mostCurrent.fileStrings.indexOf(ba, line, "PPT=")>0){
     ppt=mostCurrent.fileStrings.left(ba, mostCurrent.fileStrings.substring(ba, line, mostCurrent.fileStrings.length(ba, line)-4) , 10L);
    }
    else
    if(mostCurrent.fileStrings.indexOf(ba, line, "PPC=")>0){
     ppc=mostCurrent.fileStrings.left(ba, mostCurrent.fileStrings.substring(ba, line, mostCurrent.fileStrings.length(ba, line)-4), 20L);
    }
    else
    if(mostCurrent.fileStrings.indexOf(ba, line, "RTX=")>0){
     x=mostCurrent.fileStrings.parseNumber(ba, mostCurrent.fileStrings.substring(ba, line, mostCurrent.fileStrings.length(ba, line)-4));
    }
    else
    if(mostCurrent.fileStrings.indexOf(ba, line, "RTY=")>0){
     y=mostCurrent.fileStrings.parseNumber(ba, mostCurrent.fileStrings.substring(ba, line, mostCurrent.fileStrings.length(ba, line)-4));
    }
    else
    if(mostCurrent.fileStrings.indexOf(ba, line, "RTZ=")>0){
     z=mostCurrent.fileStrings.parseNumber(ba, mostCurrent.fileStrings.substring(ba, line, mostCurrent.fileStrings.length(ba, line)-4));
    }

    // Same completion rule as importFormat1: a point is stored once all three coordinates are
    // non-zero and a name was read, and a zero coordinate keeps it pending.
    if(x!=0 && y!=0 && z!=0 && !(ppt.equals(""))){
     if(mostCurrent.fileStrings.length(ba, ppc)==0)
         ppc=" ";
     coord = new db._regcoord();
     coord.Nm =ppt;
     coord.X = x;
     coord.Y = y;
     coord.Z = z;
     coord.Cod = ppc;
     coord.Capa = "";
     coord.Base = "Base?";
     coord.Inst = 0;
     coord.Azimut_Lat = 0;
     coord.Cenital_Lon = 0;
     coord.DistG_Alt = 0;
     coord.Jalon = 0;
     if(!(mostCurrent.database.bases.ContainsKey(coord.Nm)))
      mostCurrent.database.bases.Put(coord.Nm, coord);
     // progreso de la importacion
     if(((double)(mostCurrent.database.bases.getSize()))/50.0==mostCurrent.fileStrings.stepOf(ba, Double.valueOf( ((double)(mostCurrent.database.bases.getSize())) /50.0)))
         dialog.showMessage("Importando "+coord.Nm+"/"+BA.NumberToString(mostCurrent.database.bases.getSize()));
     // The values are reset only after a point is completed, so a code or name read earlier stays
     // pending until the three coordinates arrive.
     ppc="";
     ppt="";
     x=0;
     y=0;
     z=0;
    }
   }
  }
 } catch (Exception ex) {
     (ba.processBA == null ? ba : ba.processBA).setLastException(ex);
     Common.Msgbox(BA.ObjectToCharSequence(Common.LastException(ba).getMessage()+"\nPuntos Importados: "+BA.NumberToString(mostCurrent.database.bases.getSize())),
     BA.ObjectToCharSequence("Error Importando"), ba);
 }
 return "";}


    // Reads "name x y z [code]" lines (tab, comma or space separated) until the reader runs dry
    // and adds every point whose name is not yet known to the bases map.
    public static String  importFormat2(BA ba, clsdialog progressDialog) throws Exception{
		int i;
		String s;
		double step=0;
		List lst=new List();
		db._regcoord crdn;
			try {
				while (true) {
					// lines of 10 characters or less are skipped
					do {
						// This is the only normal exit: once the reader is not ready, the method
						// returns from inside the try, and the return after the catch runs only
						// after an error.
						if (!_textreader.Ready()) return "";
						currentLine=_textreader.ReadLine();
						if (currentLine==null) currentLine="";
					} while (currentLine.length()<=10);
						currentLine=currentLine.trim();
						i=mostCurrent.fileStrings.indexOf(ba, currentLine, mostCurrent.fileStrings.tab);
						s=",";
						// A tab wins over commas. Only when neither a tab nor a comma is found
						// after the first character is the line treated as space-separated.
						if (i>0) {
							s=BA.ObjectToString(Common.Chr(9));
						} else if (mostCurrent.fileStrings.indexOf(ba, currentLine, ",")<=0) {
							s=" ";
							// Two passes of replacing double spaces with single ones. A run of
							// four spaces becomes two after the first pass and one after the
							// second, while a run of five ends as two.
							currentLine=currentLine.replace(s+s,s);
							currentLine=currentLine.replace(s+s,s);
						}
						// Fields are 0 name, 1 X, 2 Y, 3 Z and, from 4 on, the code. A line with
						// fewer than four fields makes Get fail, and the catch block then ends the
						// whole import.
						lst=mostCurrent.fileStrings.split(ba, currentLine, s);
						crdn=new db._regcoord();
						crdn.Nm=BA.ObjectToString(lst.Get((int) (0)));
						crdn.X=mostCurrent.fileStrings.parseDouble(ba, BA.ObjectToString(lst.Get((int) (1))));
						crdn.Y=mostCurrent.fileStrings.parseDouble(ba, BA.ObjectToString(lst.Get((int) (2))));
						crdn.Z=mostCurrent.fileStrings.parseDouble(ba, BA.ObjectToString(lst.Get((int) (3))));
						// With more than five fields, the code is the rest of the line from where
						// the text of field 4 is first found, so a code that contains separators
						// stays whole. For example, "P1 1 2 3 wall north" gives the code "wall
						// north".
						if (lst.getSize()>5){
							i=mostCurrent.fileStrings.indexOf(ba, currentLine, BA.ObjectToString(lst.Get((int) (4))));
							crdn.Cod= mostCurrent.fileStrings.substring(ba, currentLine, i,currentLine.length()-i); 
						} else if (lst.getSize()==5){
							crdn.Cod=BA.ObjectToString(lst.Get((int) (4)));
						} else crdn.Cod="";
						crdn.Capa=""; crdn.Base="Base?"; crdn.Inst=0; crdn.Azimut_Lat=0; crdn.Cenital_Lon=0; crdn.DistG_Alt=0; crdn.Jalon=0;
						if (!mostCurrent.dbModule.bases.ContainsKey(crdn.Nm)) mostCurrent.dbModule.bases.Put(crdn.Nm, crdn);
						// The quotient of map size by 50 is compared with what stepOf returns for
						// the same value; a record rejected as a duplicate leaves the size
						// unchanged and can repeat the same message.
						step=mostCurrent.dbModule.bases.getSize()/50.0;
						if (step==mostCurrent.fileStrings.stepOf(ba, (Object)((double)mostCurrent.dbModule.bases.getSize()/50.0)))
							progressDialog.showProgress("Importando "+crdn.Nm+"/"+BA.NumberToString(mostCurrent.dbModule.bases.getSize()));
				    }
			} catch (Exception e) { 
				(ba.processBA == null ? ba : ba.processBA).setLastException(e);
				Common.Msgbox(BA.ObjectToCharSequence(Common.LastException(ba).getMessage()+"\nPuntos Importados: "+BA.NumberToString(mostCurrent.dbModule.bases.getSize())), BA.ObjectToCharSequence("Error Importando"), ba);
			}
				return ""; }


/**
 * Reads a name and three Cartesian values per line, which the menu entry that leads here labels
 * Xecef, Yecef and Zecef, and turns them into geodetic values with _ecef_a_geodatum before
 * storing. Separator and code rules match the other delimited readers, with the code taken from
 * field 4 when present.
 */
public static String importFormat8(BA ba,final clsdialog _dialog) throws Exception{
List _points = null;
db._regcoord _p = null;
double _pas = 0;
double _val = 0;
double _val2 = 0;
double _val3 = 0;
_points = new List();
// The datum warning is shown once per call, before any line is read.
_dialog.showAlert("Es obligatorio tener seleccionado como DATUM actual del sistema el Datum WSG84","Atención...");
try {
while (_textreader.Ready()) {
_line = _textreader.ReadLine();
if (_line== null) { 
_line = "";};
if (_line.length()>10) { 
_line = _line.trim();
String _sep = ",";
if (mostCurrent.fileStrings.indexOf(ba,_line,mostCurrent.fileStrings.tab)>0) { 
 //sep=Chr(9)<--tab
_sep = BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(((int)9)));}
else 
{
if (mostCurrent.fileStrings.indexOf(ba,_line,",")>0) { 
_sep = ",";}
else 
{
// neither tab nor comma: collapse double spaces and split on a single space
_line = _line.replaceAll(" {2,}"," ");
_sep = " ";
 };};
_points = mostCurrent.fileStrings.split(ba,_line,_sep);
_p = new db._regcoord();
_p.Nm = BA.ObjectToString(_points.Get((int)(0)));
_val = (double)(BA.ObjectToNumber(_points.Get((int)(1))));
_val2 = (double)(BA.ObjectToNumber(_points.Get((int)(2))));
_val3 = (double)(BA.ObjectToNumber(_points.Get((int)(3))));
// The code comes from the fifth field when there is one, otherwise it becomes empty.
if (_points.getSize()>=5) { 
_p.Cod = BA.ObjectToString(_points.Get((int)(4)));}
else {
_p.Cod = "";};
// The conversion writes its result into the registry fields _latituderad, _longituderad and
// _altitude, which the next lines read back. The two angles are then turned from radians into
// degrees in place; for example, 0.7 rad becomes about 40.107 degrees.
mostCurrent.converter._ecef_a_geodatum(ba,_val,_val2,_val3);
mostCurrent.registry._latituderad = mostCurrent.registry._latituderad*180/Math.PI;
mostCurrent.registry._longituderad = mostCurrent.registry._longituderad*180/Math.PI;
// Mode 1 (bases file) keeps the geodetic result: latitude in X, longitude in Y and altitude in Z.
// With a lineCount other than 1 or 2, neither branch runs and the record keeps its default fields.
if (lineCount==1) { 
_p.X = mostCurrent.registry._latituderad;
_p.Y = mostCurrent.registry._longituderad;
_p.Z = mostCurrent.registry._altitude;
_p.Capa = "";
_p.Base = "Base?";
_p.Inst = (double) (0);
_p.Azimut_Lat = (double) (0);
_p.Cenital_Lon = (double) (0);
_p.DistG_Alt = (double) (0);
_p.Jalon = (double) (0);
 }else 
{
// Mode 2 (coordinates file) projects the point again for the datum named in the registry, then
// takes X, Y and Z from the registry fields that the projection call fills.
if (lineCount==2) { 
_p.Capa = "0";
_p.Base = "*GPS,Base?,0,0,0,0";
_p.Inst = (double) (0);
_p.Azimut_Lat = (double) (0);
_p.Cenital_Lon = (double) (0);
_p.DistG_Alt = (double) (0);
_p.Jalon = (double) (0);
// WGS84 and the NTv2 grid receive the degree values. Any other datum name receives radians, so the
// degrees stored a few lines above are converted back with PI/180.
if ((mostCurrent.registry.datumName).equals("WGS84")) { 
mostCurrent.converter._geo_a_xyz(ba,mostCurrent.registry._latituderad,mostCurrent.registry._longituderad,mostCurrent.registry._altitude,(int) (1),anywheresoftware.b4a.keywords.Common.True);
 }else 
{
if ((mostCurrent.registry.datumName).equals("Rejilla_NTv2")) { 
mostCurrent.converter.pointModule(ba,mostCurrent.registry._latituderad,mostCurrent.registry._longituderad,mostCurrent.registry._altitude,(int) (1));
 }else {
mostCurrent.converter._geo_rad_a_xyz(ba,mostCurrent.registry._latituderad*Math.PI/180,mostCurrent.registry._longituderad*Math.PI/180,mostCurrent.registry._altitude,(int) (1),anywheresoftware.b4a.keywords.Common.True);
 }};
_p.X = mostCurrent.registry.x;
_p.Y = mostCurrent.registry.y;
_p.Z = mostCurrent.registry.z;
 }}
;
if (mostCurrent.database.bases.ContainsKey(_p.Nm)==anywheresoftware.b4a.keywords.Common.False) { 
mostCurrent.database.bases.Put((Object)(_p.Nm),(Object)(_p));
 };
// With 49 points stored and one more added, the quotient becomes 50/50 = 1.0 and is compared with
// stepOf of the same value.
_pas = mostCurrent.database.bases.getSize()/(double)50;
if (_pas==mostCurrent.fileStrings.stepOf(ba,(Object)(mostCurrent.database.bases.getSize()/(double)50))) { 
_dialog.showProgress("Importando "+_p.Nm+"/"+BA.NumberToString(mostCurrent.database.bases.getSize()));
 };
 };
 }
;
 } 
       catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.LastException(ba).getMessage()+anywheresoftware.b4a.keywords.Common.CRLF+"Puntos Importados: "+BA.NumberToString(mostCurrent.database.bases.getSize())),BA.ObjectToCharSequence("Error Importando"),ba);
 };
return "";
}




// Import mode: 1 stores the converted coordinates as they are, 2 also projects them for the current datum
	public static int lineCount = 0;

	/**
	 * Reads lines of name, latitude, longitude, altitude and an optional code. Latitude and
	 * longitude are text passed to rgps.parseCoordinate, while altitude is read with
	 * BA.ObjectToNumber. Mode 1 stores the three values as X, Y and Z. Mode 2 keeps them in
	 * Azimut_Lat, Cenital_Lon and DistG_Alt and stores the projection for the ini datum as X, Y
	 * and Z. The dispatch reaches it through the first PC format.
	 */
	public static String _frmlla_txt(
	        final anywheresoftware.b4a.BA ba, clsdialog Dialog) throws Exception {
		try {
		while (_textreader.Ready()) {
			line = _textreader.ReadLine();
			if (line == null)
				line = "";
			if (line.length() <= 10) {
				continue;
			}
			line = line.trim();
			
			db._regcoord coord = new db._regcoord();
			List list = new List();
			//Separador: tabulado, coma o espacios.
			String separator = " ";

			if (s.indexOfText(ba, line, s.tab) > 0) {
				separator = BA.ObjectToString(Common.Chr(9));
			}
			else if (s.indexOfText(ba, line, ",") > 0) {
				separator = ",";
			}
			else {
				// Runs of spaces become one, so the line splits on single spaces.
				line = line.replaceAll(" {2,}", " ");
				separator = " ";
			}

			// A line with fewer than four fields makes Get fail, and the catch block reports the
			// points imported so far.
			list = s.splitText(ba, line, separator);
			coord.Nm = BA.ObjectToString(list.Get(0));
			String x_COORD_Lat = BA.ObjectToString(list.Get(1));
			String y_COORD_Lon = BA.ObjectToString(list.Get(2));
			double dbl_z_H = BA.ObjectToNumber(list.Get(3));
			double db_COORD_Lat = rgps.parseCoordinate(ba, x_COORD_Lat);
			double db_COORD_Lon = rgps.parseCoordinate(ba, y_COORD_Lon);

			if (list.getSize() >= 5)
				coord.Cod = BA.ObjectToString(list.Get(4));
			else
				coord.Cod = "";
			if (lineCount == 1) {
				// XYZ
				coord.X = db_COORD_Lat;
				coord.Y = db_COORD_Lon;
				coord.Z = dbl_z_H;
				coord.Capa = "";
				coord.Base = "Base?";
				coord.Inst = 0;
				coord.Azimut_Lat = 0;
				coord.Cenital_Lon = 0;
				coord.DistG_Alt = 0;
				coord.Jalon = 0;
			} else 
					if (lineCount == 2) {
					// Geo Grados
					coord.Capa = "0";
					// Projected points get the fixed Base text "*GPS,Base?,0,0,0,0", the same
					// value that importFormat8 and _frmlla_csv write.
					coord.Base = "*GPS"
							+"," + "Base?" + "," + "0" + "," 
							+ "0" + "," + "0" + "," + "0";
					coord.Inst = 0;
					coord.Azimut_Lat = db_COORD_Lat;
					coord.Cenital_Lon = db_COORD_Lon;
					coord.DistG_Alt = dbl_z_H;
					coord.Jalon = 0;

					// Degrees go to the WGS84 and NTv2 routines and radians to the generic one.
					// The result is then read from ini.x, ini.y and ini.z, so these calls must run
					// before those assignments.
					if (ini.datumName.equals("WGS84"))
						rgps._geo_a_xyz(ba, db_COORD_Lat, db_COORD_Lon,
								dbl_z_H, 1, true);
					else if (ini.datumName.equals("Rejilla_NTv2"))
						rgps.pointModule(ba, db_COORD_Lat,
								db_COORD_Lon, dbl_z_H, 1);
					else
						rgps._geo_rad_a_xyz(ba, db_COORD_Lat
								* Math.PI / 180, db_COORD_Lon
								* Math.PI / 180, dbl_z_H, 1, true);

					
					coord.X = ini.x;
					coord.Y = ini.y;
					coord.Z = ini.z;
				
			}

			// Agregamos solamente si no hay colisiones de nombre.
			if (db.bases.ContainsKey(coord.Nm) == false) {
				db.bases.Put(coord.Nm, coord);
			}

			if (db.bases.getSize() / 50.0 == s
					.stepOf(
							ba,
							(db.bases
									.getSize() / 50.0))) {
				Dialog.showProgress("Importando "
						+ coord.Nm + "/"
						+ BA.NumberToString(db.bases
								.getSize()));
			}
		}

		return "";
		} catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
			Common.Msgbox(BA.ObjectToCharSequence(Common.LastException(ba).getMessage()
					+ "\nPuntos Importados: "
					+ BA.NumberToString(db.bases.getSize())),
					BA.ObjectToCharSequence("Error Importando"), ba);
			return "";
		}
	}



// 1: the file holds X,Y,Z; 2: the file holds latitude, longitude and altitude
public static int _importmode = 0;

public static String  _frmlla_csv(BA ba,topview174.es.clsdialog _cd) throws Exception{
topview174.es.db._regcoord _o = null;
List _lstxy = null;
int _pos = 0;
String _sep = ",";
double _xlat = 0;
double _ylon = 0;
double _zalt = 0;
_lstxy = new List();
try {
while (_textreader.Ready()) {
_line = _textreader.ReadLine();
if (_line== null) { 
_line = "";};
// lines of 10 characters or fewer are skipped
if (_line.length()>10) { 
_line = _line.trim();
// The separator test counts tabs and commas with CountOf, where the other readers use IndexOf; a
// positive tab count selects the tab.
_pos = mostCurrent._strings.CountOf(ba,_line,mostCurrent._strings.tab);
_sep = ",";
if (_pos>0) { 
_sep = BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(9));
 }else if (mostCurrent._strings.CountOf(ba,_line,",")<=0) {
// neither tabs nor commas: values are separated by spaces
_line = _line.replaceAll(" {2,}"," ");
_sep = " ";
 };
_lstxy = mostCurrent._strings.Split(ba,_line,_sep);
_o = new topview174.es.db._regcoord();
_o.Nm = BA.ObjectToString(_lstxy.Get((int) (0)));
_xlat = mostCurrent._strings.toDouble(ba,BA.ObjectToString(_lstxy.Get((int) (1))));
_ylon = mostCurrent._strings.toDouble(ba,BA.ObjectToString(_lstxy.Get((int) (2))));
_zalt = (double)(BA.ObjectToNumber(_lstxy.Get((int) (3))));
_o.Cod = BA.ObjectToString(_lstxy.Get((int) (4)));
// An empty fifth field is stored as a single space.
if (mostCurrent._strings.LengthOf(ba,_o.Cod)==0) { 
_o.Cod = " ";};
// A lineCount other than 1 or 2 matches no case, so the record is stored with default coordinates
// and no Base text.
switch (lineCount) {
case 1: {
_o.X = _xlat;
_o.Y = _ylon;
_o.Z = _zalt;
_o.Capa = "";
_o.Base = "Base?";
_o.Inst = (double) (0);
_o.Azimut_Lat = 0;
_o.Cenital_Lon = 0;
_o.DistG_Alt = 0;
_o.Jalon = (double) (0);
 break; }
case 2: {
_o.Capa = "0";
_o.Base = "*GPS,Base?,0,0,0,0";
_o.Inst = (double) (0);
_o.Azimut_Lat = _xlat;
_o.Cenital_Lon = _ylon;
_o.DistG_Alt = _zalt;
_o.Jalon = (double) (0);
if (mostCurrent._deviceregistry.datumName.equals("WGS84")) { 
mostCurrent._coordinateconverter._geo_a_xyz /*String*/ (ba,_xlat ,_ylon ,_zalt ,(int) (1),anywheresoftware.b4a.keywords.Common.True);
 }else if(mostCurrent._deviceregistry.datumName.equals("Rejilla_NTv2")) { 
mostCurrent._coordinateconverter.pointModule /*String*/ (ba,_xlat ,_ylon ,_zalt ,(int) (1));
 }else {
mostCurrent._coordinateconverter._geo_rad_a_xyz /*String*/ (ba,_xlat *anywheresoftware.b4a.keywords.Common.PI/(double)180,_ylon *anywheresoftware.b4a.keywords.Common.PI/(double)180,_zalt ,(int) (1),anywheresoftware.b4a.keywords.Common.True);
 };
// the conversion leaves its result in the registry
_o.X = mostCurrent._deviceregistry.x;
_o.Y = mostCurrent._deviceregistry.y;
_o.Z = mostCurrent._deviceregistry.z;
 break; }
}
;
if (mostCurrent._database.bases.ContainsKey((Object)(_o.Nm))==anywheresoftware.b4a.keywords.Common.False) { 
mostCurrent._database.bases.Put(_o.Nm,(Object)(_o));};
// progress every 50 points
if (mostCurrent._database.bases.getSize()/(double)50==mostCurrent._strings.stepOf(ba,mostCurrent._database.bases.getSize()/(double)50)) { 
_cd.showMessage /*String*/ (("Importando "+_o.Nm+"/"+BA.NumberToString(mostCurrent._database.bases.getSize())));
};
 };
 }
;
 } 
       catch (Exception e50) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e50);
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.LastException(ba).getMessage()+anywheresoftware.b4a.keywords.Common.CRLF+"Puntos Importados: "+BA.NumberToString(mostCurrent._database.bases.getSize())),BA.ObjectToCharSequence("Error Importando"),ba);
 };
return "";
}


    /**
     * Reads name, X, Y, Z and optional code lines with the same code rule as importFormat2. The
     * dispatch calls it for format 6 when lineCount is 2. When a comma is present, the empty
     * branch leaves the separator at its comma default.
     */
    public static String importFormat6Point(BA ba,
        clsdialog _lgl) throws Exception{
List _listbases = null;
int _a$$ = 0;
db._regcoord _rgc = null;
_listbases = new List();
_a$$ = 0;
try {while (_textreader.Ready()) {
line = _textreader.ReadLine();
if (line== null) { 
line = "";};
if (line.length()>10) {
line = line.trim();
// Separator: tab when the line holds the configured delimiter, else comma, else runs of spaces
String _sep_0 = ",";
if (mostCurrent.fileStrings.indexOf(ba,line,mostCurrent.fileStrings.tab)>0) { 
_sep_0 = BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (9)));
 }else 
{ if (mostCurrent.fileStrings.indexOf(ba,line,",")>0) { 
 }else {
// Runs of spaces become one.
line = line.replaceAll(" {2,}"," ");
_sep_0 = " ";
 };};
_listbases =mostCurrent.fileStrings.split(ba,line,_sep_0);
_rgc = new db._regcoord();
_rgc.Nm /*String*/  = BA.ObjectToString(_listbases.Get((int) (0)));
_rgc.X /*double*/  = mostCurrent.fileStrings.toDouble(ba,BA.ObjectToString(_listbases.Get((int) (1))));
_rgc.Y /*double*/  = mostCurrent.fileStrings.toDouble(ba,BA.ObjectToString(_listbases.Get((int) (2))));
_rgc.Z /*double*/  = mostCurrent.fileStrings.toDouble(ba,BA.ObjectToString(_listbases.Get((int) (3))));
if (_listbases.getSize()>5) {
// The code is the rest of the line from the fifth field on
_a$$ = mostCurrent.fileStrings.indexOf(ba,line,BA.ObjectToString(_listbases.Get((int) (4))));
_rgc.Cod /*String*/  = mostCurrent.fileStrings.substring(ba,line,_a$$,line.length()-_a$$);
 }else if(_listbases.getSize()==5) { 
_rgc.Cod /*String*/  = BA.ObjectToString(_listbases.Get((int) (4)));
 }else {
_rgc.Cod /*String*/  = "";
 };
_rgc.Capa /*String*/  = "";
_rgc.Base /*String*/  = "Base?";
_rgc.Inst /*double*/  = 0.0;
_rgc.Azimut_Lat /*double*/  = 0.0;
_rgc.Cenital_Lon /*double*/  = 0.0;
_rgc.DistG_Alt /*double*/  = 0.0;
_rgc.Jalon /*double*/  = 0.0;
if (mostCurrent.database._bases.ContainsKey(_rgc.Nm /*String*/ )==anywheresoftware.b4a.keywords.Common.False) { 
mostCurrent.database._bases.Put((Object)(_rgc.Nm /*String*/ ),(Object)(_rgc));};
// Report progress every 50 points
if (mostCurrent.database._bases.getSize()/(double)50==mostCurrent.fileStrings.stepOf(ba,(Object)(mostCurrent.database._bases.getSize()/(double)50))) {
_lgl.showProgress("Importando "+_rgc.Nm /*String*/ +"/"+BA.NumberToString(mostCurrent.database._bases.getSize()));};
 };
 }
;
 } 
       catch (Exception e50) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e50);
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.LastException(ba).getMessage()+anywheresoftware.b4a.keywords.Common.CRLF+"Puntos Importados: "+BA.NumberToString(mostCurrent.database._bases.getSize())),BA.ObjectToCharSequence("Error Importando"),ba);
 };
return "";
}



    /**
     * Reads name, Y, X, Z and optional code lines, so the second field goes to Y and the third to
     * X. For example, "P1,4500,300,10" stores X 300, Y 4500 and Z 10. The code rule is the one
     * used by importFormat2.
     */
    public static String _frmtxt1_yx(BA ba, clsdialog dialog) throws Exception {
        List pointList = new List();

        try {
            
            while (_textreader.Ready()) {
                currentLine = _textreader.ReadLine();
                if (currentLine == null) {
                    currentLine = "";
                }
                
                if (currentLine.length() > 10) {
                    currentLine = currentLine.trim();
                    String separator = ",";
                    
                    // Tab-separated when the delimiter is present, else comma, else runs of spaces
                    if (mostCurrent.fileStrings.indexOf(ba, currentLine, mostCurrent.fileStrings.tab) > 0) {
                        separator = BA.ObjectToString(Common.Chr(9));
                    } else if (mostCurrent.fileStrings.indexOf(ba, currentLine, ",") <= 0) {
                        // Runs of spaces become one.
                        currentLine = currentLine.replaceAll(" {2,}", " ");
                        separator = " ";
                    }
                    
                    pointList = mostCurrent.fileStrings.split(ba, currentLine, separator);
                    db._regcoord point = new db._regcoord();
                    point.Nm = BA.ObjectToString(pointList.Get(0));
                    point.Y = mostCurrent.fileStrings.toDouble(ba, BA.ObjectToString(pointList.Get(1)));
                    point.X = mostCurrent.fileStrings.toDouble(ba, BA.ObjectToString(pointList.Get(2)));
                    point.Z = mostCurrent.fileStrings.toDouble(ba, BA.ObjectToString(pointList.Get(3)));
                    
                    // More than five fields take the rest of the line from the text of field 4,
                    // exactly five take field 4 alone, and fewer leave the code empty.
                    if (pointList.getSize() > 5) {
                        int commentStartIndex = mostCurrent.fileStrings.indexOf(ba, currentLine, BA.ObjectToString(pointList.Get(4)));
                        point.Cod = mostCurrent.fileStrings.substring(ba, currentLine, commentStartIndex, currentLine.length() - commentStartIndex);
                    } else if (pointList.getSize() == 5) {
                        point.Cod = BA.ObjectToString(pointList.Get(4));
                    } else {
                        point.Cod = "";
                    }
                    
                    point.Capa = "";
                    point.Base = "Base?";
                    
                    point.Inst = 0d;
                    point.Azimut_Lat = 0d;
                    point.Cenital_Lon = 0d;
                    point.DistG_Alt = 0d;
                    point.Jalon = 0d;
                    
                    if (!mostCurrent.database.bases.ContainsKey(point.Nm)) {
                        mostCurrent.database.bases.Put(point.Nm, point);
                    }
                    
                    if ((double)mostCurrent.database.bases.getSize() / 50.0 == mostCurrent.fileStrings.stepOf(ba, (double)mostCurrent.database.bases.getSize() / 50.0)) {
                        // Progress here is reported through setStatus rather than showProgress.
                        dialog.setStatus("Importando " + point.Nm + "/" + BA.NumberToString(mostCurrent.database.bases.getSize()));
                    }
                }
            }
            
            return "";
            
        } catch (Exception e) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e);
            Common.Msgbox(BA.ObjectToCharSequence(Common.LastException(ba).getMessage() + "\nPuntos Importados: " + BA.NumberToString(mostCurrent.database.bases.getSize())), 
                      BA.ObjectToCharSequence("Error Importando"), ba);
            return "";
        }
    }



/**
 * Reads name, X, Y, Z lines into mostCurrent._db._bases. Fields after the fourth are ignored, so
 * the code always stays empty.
 */
public static String importFormat3(anywheresoftware.b4a.BA ba,topview174.es.clsdialog _dialog) throws Exception{
List _ordenado = new List();
try {
while (_textreader.Ready()) {
_linea = _textreader.ReadLine();
if ((_linea== null)) { 
_linea = "";}
if (_linea.length()>10) { 
_linea = _linea.trim();
String _dlm = "";
// The tab test uses s._tab from the class itself, while the comma test goes through the module
// instance.
if (mostCurrent._filestrings.IndexOf(ba,_linea,s._tab)>0) { 
_dlm = BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (9)));
 }else 
{ if (mostCurrent._filestrings.IndexOf(ba,_linea,",")>0) { 
_dlm = ",";
 }else {
// Runs of spaces collapse into one.
_linea = _linea.replaceAll(" {2,}"," ");
_dlm = " ";
 }}
_ordenado = mostCurrent._filestrings.Split(ba,_linea,_dlm);
db._regcoord _punto = new db._regcoord();
_punto.Nm = BA.ObjectToString(_ordenado.Get((int) (0)));
_punto.X = mostCurrent._filestrings.toDouble(ba,BA.ObjectToString(_ordenado.Get((int) (1))));
_punto.Y = mostCurrent._filestrings.toDouble(ba,BA.ObjectToString(_ordenado.Get((int) (2))));
_punto.Z = mostCurrent._filestrings.toDouble(ba,BA.ObjectToString(_ordenado.Get((int) (3))));
_punto.Cod = "";
_punto.Capa = "";
_punto.Base = "Base?";
_punto.Inst = 0;
_punto.Azimut_Lat = 0;
_punto.Cenital_Lon = 0;
_punto.DistG_Alt = 0;
_punto.Jalon = 0;
if (mostCurrent._db._bases.ContainsKey((Object)(_punto.Nm))==anywheresoftware.b4a.keywords.Common.False) { 
mostCurrent._db._bases.Put((Object)(_punto.Nm),(Object)(_punto));
 }
// refresh the status every 50 imported points
if (mostCurrent._db._bases.getSize()/50.0==mostCurrent._filestrings.stepOf(ba,mostCurrent._db._bases.getSize()/50.0)) { 
_dialog.setStatus("Importando "+_punto.Nm+"/"+BA.NumberToString(mostCurrent._db._bases.getSize()));
 }
 }
 }
 } 
       catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.LastException(ba).getMessage()+anywheresoftware.b4a.keywords.Common.CRLF+"Puntos Importados: "+BA.NumberToString(mostCurrent._db._bases.getSize())),BA.ObjectToCharSequence("Error Importando"),ba);
 }
return "";
}



/**
 * Reads name, Y, X, Z lines, sending each value through parseCoordinate, with the code left empty;
 * it works like _frmtxt1_yx without the code field.
 */
public static String _frmtxt2_yx(final BA ba, final clsdialog dialog) throws Exception {
	String delim = "";
	List alineaSplitList = new List();
	double donas=0;
	
		
		//Importar puntos desde el Archivo CSV
	db._regcoord ipunto ;
	try{while (_textreader.Ready()) {
		line = _textreader.ReadLine();
		if (line == null) {line = "";}
		
		if (line.length() > 10) {
			
			line = line.trim();
			//Determinar el tipo de caracter Separador de Datos
			if (mostCurrent.fileStrings.indexOf(ba,line,mostCurrent.fileStrings.tab) > 0) {
				delim = BA.ObjectToString(Common.Chr(9));
			}
			else {
				if (mostCurrent.fileStrings.indexOf(ba,line,",") > 0) {
					delim = ",";
				}
				else {
					// Runs of spaces become a single space.
					line = line.replaceAll(" {2,}"," ");
					delim = " ";
				}
			}
			alineaSplitList = mostCurrent.fileStrings.splitLine(ba, line, delim);

			ipunto = new db._regcoord();
			ipunto.Nm = BA.ObjectToString(alineaSplitList.Get((int) (0)));
			// The second field becomes Y and the third becomes X, the reverse of importFormat3.
			ipunto.Y = mostCurrent.fileStrings.parseCoordinate(ba, BA.ObjectToString(alineaSplitList.Get((int) (1))));
			ipunto.X = mostCurrent.fileStrings.parseCoordinate(ba, BA.ObjectToString(alineaSplitList.Get((int) (2))));
			ipunto.Z = mostCurrent.fileStrings.parseCoordinate(ba, BA.ObjectToString(alineaSplitList.Get((int) (3))));
			ipunto.Cod = "";
			ipunto.Capa = "";
			ipunto.Base = "Base?";
			ipunto.Inst = 0;
			ipunto.Azimut_Lat = 0;
			ipunto.Cenital_Lon = 0;
			ipunto.DistG_Alt = 0;
			ipunto.Jalon = 0;
			
			
			if (!mostCurrent._db._bases.ContainsKey(ipunto.Nm)) {
				mostCurrent._db._bases.Put(ipunto.Nm, ipunto);}
			
				//Escribir el numero de puntos cargados en la pantalla de avance
				donas = (double)(mostCurrent._db._bases.getSize());
				// For example, 150 stored points give 3.0, which is compared with stepOf of the
				// same quotient.
				donas = donas/50;
			  if(donas == mostCurrent.fileStrings.stepOf(ba, Double.valueOf((double)(mostCurrent._db._bases.getSize())/50))){dialog.showProgress("Importando "+ipunto.Nm+"/"+BA.NumberToString(mostCurrent._db._bases.getSize()));}
		}
		
	}
	}
catch (Exception e) {
	(ba.processBA == null ? ba : ba.processBA).setLastException(e);
	 Common.Msgbox(BA.ObjectToCharSequence(Common.LastException(ba).getMessage()+"\nPuntos Importados: "+BA.NumberToString(mostCurrent._db._bases.getSize())), BA.ObjectToCharSequence("Error Importando"), ba);
}
	
	
	return "";
}

/**
 * Reads coordinate lines from the open text file and adds each one to db.bases as a new point until
 * the source reports it is not ready.
 */



    public static String importFormat4(BA ba, clsdialog progressDialog) throws Exception {
        List parts = new List();

        try {
            do {
                String text;

                // Returning here is the normal end of the import, because the loop condition below
                // never becomes false.
                if (!_textreader.Ready()) {
                    return "";
                }

                line = _textreader.ReadLine();

                if (line == null) {
                    line = "";
                }

                if (line.length() > 10) {
                    text = line = line.trim();
                    String separator;

                    if (FileStrings.indexOf(ba, text, FileStrings.tab) > 0) {
                        separator = BA.ObjectToString(Common.Chr(9));
                    } else if (FileStrings.indexOf(ba, line, ",") > 0) {
                        separator = ",";
                    } else {
                        // Runs of spaces become one.
                        line = line.replaceAll(" {2,}", " ");
                        separator = " ";
                    }

                    parts = FileStrings.split(ba, line, separator);

                    db._regcoord puntoProp = new db._regcoord();
                    // Lines in this format carry no name, so the name is the map size plus one;
                    // with 49 points stored, the next line becomes "50". Fields 0, 1 and 2 are X,
                    // Y and Z.
                    puntoProp.Nm = BA.NumberToString(db.bases.getSize() + 1);
                    puntoProp.X = FileStrings.toDouble(ba, BA.ObjectToString(parts.Get(0)));
                    puntoProp.Y = FileStrings.toDouble(ba, BA.ObjectToString(parts.Get(1)));
                    puntoProp.Z = FileStrings.toDouble(ba, BA.ObjectToString(parts.Get(2)));
                    puntoProp.Cod = "";
                    puntoProp.Capa = "";
                    puntoProp.Base = "Base?";
                    puntoProp.Inst = 0;
                    puntoProp.Azimut_Lat = 0;
                    puntoProp.Cenital_Lon = 0;
                    puntoProp.DistG_Alt = 0;
                    puntoProp.Jalon = 0;

                    if (!db.bases.ContainsKey(puntoProp.Nm)) {
                        db.bases.Put(puntoProp.Nm, puntoProp);
                    }

                    // report progress every 50 points
                    if ((double) db.bases.getSize() / 50.0 == FileStrings.stepOf(ba, Double.valueOf((double) db.bases.getSize() / 50.0))) {
                        progressDialog.showProgress("Importando " + puntoProp.Nm + "/" + BA.NumberToString(db.bases.getSize()));
                    }
                }
            } while (!false);
        } catch (Exception e) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e);
            String errorMessage = Common.LastException(ba).getMessage();
            Common.Msgbox(BA.ObjectToCharSequence(errorMessage + "\nPuntos Importados: " + BA.NumberToString(db.bases.getSize())), BA.ObjectToCharSequence("Error Importando"), ba);
        }

        return "";
    }



/**
 * Reads unnamed Y, X, Z lines: field 0 becomes Y, field 1 X and field 2 Z, and the name is the map
 * size plus one. Extra fields are ignored. The progress test uses _tointeger instead of stepOf.
 */
public static String  _frmtxt3_yx(BA _ba, clsdialog _dialog) throws Exception{
 List _vcals = null;
_vcals = new List();
 try {
 // Lines of 10 characters or fewer are skipped
while (_textreader.Ready()) {
_vr = _textreader.ReadLine();
if (_vr== null) { 
_vr = "";};
if (_vr.length()<=10) { 
if (true) continue;};
_vr = _vr.trim();
 // Tab-separated if the line splits on the default delimiter, else comma, else spaces
String _sep = ",";
if (mostCurrent._s._countfields(_ba,_vr,mostCurrent._s._tab)>0) { 
_sep = BA.ObjectToString(Common.Chr((int) (9)));}
else if (mostCurrent._s._countfields(_ba,_vr,",")<=0) { 
// Runs of spaces collapse into one.
_vr = _vr.replaceAll(" {2,}"," ");
_sep = " ";};
_vcals = mostCurrent._s._split(_ba,_vr,_sep);
db._regcoord _pg = new db._regcoord();
// The name is taken before the put, so with 9 points already stored this line is stored as "10".
_pg.Nm /*String*/  = BA.NumberToString(mostCurrent._db._bases.getSize()+1);
_pg.Y /*double*/  = mostCurrent._s._todouble(_ba,BA.ObjectToString(_vcals.Get((int) (0))));
_pg.X /*double*/  = mostCurrent._s._todouble(_ba,BA.ObjectToString(_vcals.Get((int) (1))));
_pg.Z /*double*/  = mostCurrent._s._todouble(_ba,BA.ObjectToString(_vcals.Get((int) (2))));
_pg.Cod /*String*/  = "";
_pg.Capa /*String*/  = "";
_pg.Base /*String*/  = "Base?";
_pg.Inst /*double*/  = 0.0;
_pg.Azimut_Lat /*double*/  = 0.0;
_pg.Cenital_Lon /*double*/  = 0.0;
_pg.DistG_Alt /*double*/  = 0.0;
_pg.Jalon /*double*/  = 0.0;
if (mostCurrent._db._bases.ContainsKey(_pg.Nm /*String*/ )==Common.False) { 
mostCurrent._db._bases.Put((Object)(_pg.Nm /*String*/ ),(Object)(_pg));};
 // Progress message every 50 points
if (mostCurrent._db._bases.getSize()/50.0==mostCurrent._s._tointeger(_ba,(Object)(mostCurrent._db._bases.getSize()/50.0))) { 
_dialog.showMessage("Importando "+_pg.Nm /*String*/ +"/"+BA.NumberToString(mostCurrent._db._bases.getSize()));};
 }
;
if (true) return "";
 }
catch (Exception e25) {
(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e25);
Common.Msgbox(BA.ObjectToCharSequence(Common.LastException(_ba).getMessage()+Common.CRLF+"Puntos Importados: "+BA.NumberToString(mostCurrent._db._bases.getSize())),BA.ObjectToCharSequence("Error Importando"),_ba);
if (true) return "";
 };
return "";
}



/**
 * Reads unnamed X, Y, Z lines with an optional code from the fourth field on; the name is the map
 * size plus one. The dispatch also uses it for format 6 when lineCount is 1.
 */
public static String importFormat5(BA ba, clsdialog d) throws Exception{
try {
while (_textreader.Ready()) {
_linea = _textreader.ReadLine();
 if (_linea== null) { 
_linea = "";};
if (_linea.length()<=10) { 
continue;};
_linea = _linea.trim();
String _s = "";
int _p = s.IndexOf(ba,_linea,s.tab);
if (_p>0) { 
 // separador Tab
_s = BA.ObjectToString(Common.Chr((int) (9)));
 }else {
_p = s.IndexOf(ba,_linea,",");
if (_p>0) { 
 // separador coma
_s = ",";
 }else {
// Runs of spaces become one, so X, Y and Z keep their fields.
_linea = _linea.replaceAll(" {2,}"," ");
 // separador espacio
_s = " ";
 };
 };
List _listlinea = s.Split(ba,_linea,_s);
db._regcoord _regcoord = new db._regcoord();
_regcoord.Nm /*String*/  = BA.NumberToString((db._bases.getSize()+1));
_regcoord.X /*double*/  = s.toDouble(ba,BA.ObjectToString(_listlinea.Get((int) (0))));
_regcoord.Y /*double*/  = s.toDouble(ba,BA.ObjectToString(_listlinea.Get((int) (1))));
_regcoord.Z /*double*/  = s.toDouble(ba,BA.ObjectToString(_listlinea.Get((int) (2))));
// For example, "10 20 30 curb left" has five fields, so the code becomes "curb left"; exactly four
// fields take field 3 alone, and three leave the code empty.
if (_listlinea.getSize()>4) { 
 // el cod va seguido de espacios: se toma el resto de la linea
_p = s.IndexOf(ba,_linea,BA.ObjectToString(_listlinea.Get((int) (3))));
_regcoord.Cod /*String*/  = s.Substring(ba,_linea,_p,_linea.length()-_p);
 }else if(_listlinea.getSize()==4) { 
_regcoord.Cod /*String*/  = BA.ObjectToString(_listlinea.Get((int) (3)));
 }else {
_regcoord.Cod /*String*/  = "";
 };
_regcoord.Capa /*String*/ = "";
_regcoord.Base /*String*/  = "Base?";
_regcoord.Inst /*double*/  = 0;
_regcoord.Azimut_Lat /*double*/  = 0;
_regcoord.Cenital_Lon /*double*/  = 0;
_regcoord.DistG_Alt /*double*/  = 0;
_regcoord.Jalon /*double*/  = 0;
if (!db._bases.ContainsKey(_regcoord.Nm /*String*/ )) { 
db._bases.Put((Object)(_regcoord.Nm /*String*/ ),(Object)(_regcoord));
 };
 // muestra el avance cada 50 puntos
if (db._bases.getSize()/50.0 == s.IntPart(ba,Double.valueOf(db._bases.getSize()/50.0))) { 
d.showMessage("Importando "+_regcoord.Nm /*String*/ +"/"+BA.NumberToString(db._bases.getSize()));
 };
 }
;
 } 
       catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);Common.Msgbox(BA.ObjectToCharSequence(Common.LastException(ba).getMessage()+"\n"+"Puntos Importados: "+BA.NumberToString(db._bases.getSize())),BA.ObjectToCharSequence("Error Importando"),ba);
};
return "";
}


// Reads the lines waiting in the stream, turns each one into a point record, adds the new ones
// to the bases map and reports progress every 50 points. Errors are shown in a message box.
public static String  _frmtxt4_yx(BA _ba,clsdialog _dialog) throws Exception{
String _delimiter = "";
List _lst;
_lst = new List();
db._regcoord _reg = null;
try {
while (true) {
// This is the normal exit when the input runs out; the while loop itself never ends.
if (!_textreader.Ready()) { 
return "";
}
_line = _textreader.ReadLine();
if (_line == null) { 
_line = "";
}
// shorter lines hold no coordinates
if (_line.length()>10) { 
_line = _line.trim();
_delimiter = ",";
if (mostCurrent._filestrings.indexOf(_ba,_line,mostCurrent._filestrings.tab)>0) { 
_delimiter = BA.ObjectToString(Common.Chr(9));
 }else 
{ if (mostCurrent._filestrings.indexOf(_ba,_line,",")>0) { 
 }else {
// collapse runs of spaces so the line splits on single spaces
_line = _line.replaceAll(" {2,}"," ");
_delimiter = " ";
 }}
;
_lst = mostCurrent._filestrings.split(_ba,_line,_delimiter);
_reg = new db._regcoord();
// Unnamed Y, X, Z lines: the name is the map size plus one, field 0 is Y, field 1 is X and field 2
// is Z.
_reg.Nm = BA.NumberToString(mostCurrent._database._bases.getSize()+1);
_reg.Y = mostCurrent._filestrings.ToDouble(_ba,BA.ObjectToString(_lst.Get(0)));
_reg.X = mostCurrent._filestrings.ToDouble(_ba,BA.ObjectToString(_lst.Get(1)));
_reg.Z = mostCurrent._filestrings.ToDouble(_ba,BA.ObjectToString(_lst.Get(2)));
// More than four fields take the rest of the line from field 3, exactly four take field 3, and
// fewer leave the code empty.
if (_lst.getSize()>4) { 
// the code is the rest of the line from the fourth field on
int _delta = mostCurrent._filestrings.indexOf(_ba,_line,BA.ObjectToString(_lst.Get(3)));
_reg.Cod = mostCurrent._filestrings.substring(_ba,_line,_delta,_line.length()-_delta);
 }else 
{ if (_lst.getSize()==4) { 
_reg.Cod = BA.ObjectToString(_lst.Get(3));
 }else {
_reg.Cod = "";
 }};
_reg.Capa = "";
_reg.Base = "Base?";
_reg.Inst = 0.0;
_reg.Azimut_Lat = 0.0;
_reg.Cenital_Lon = 0.0;
_reg.DistG_Alt = 0.0;
_reg.Jalon = 0.0;
if (!mostCurrent._database._bases.ContainsKey(_reg.Nm)) { 
mostCurrent._database._bases.Put(_reg.Nm,_reg);
 };
// The progress test compares the quotient with the value returned by scale, and the message goes
// through _showprogress.
if (mostCurrent._database._bases.getSize()/50.0==mostCurrent._filestrings.scale(_ba,Double.valueOf(mostCurrent._database._bases.getSize()/50.0))) { 
_dialog._showprogress("Importando "+_reg.Nm+"/"+BA.NumberToString(mostCurrent._database._bases.getSize()));
 };
 };
 }
} catch (Exception e) {
(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e);
String _message = Common.LastException(_ba).getMessage();
Common.Msgbox(BA.ObjectToCharSequence(_message+"\nPuntos Importados: "+BA.NumberToString(mostCurrent._database._bases.getSize())),BA.ObjectToCharSequence("Error Importando"),_ba);
}
return "";
}



    // Writes one text line per point: name, X, Y, Z and code.
    public static String _grabar_bax(BA ba, String filePath, clsdialog progressDialog) throws Exception {
        File.TextWriterWrapper streamWriter = new File.TextWriterWrapper();
        StringBuilder directoryPath = new StringBuilder(
                mostCurrent.rutinasHelper._extraer_ruta_fichero(ba, filePath));
        StringBuilder fileName = new StringBuilder(
                mostCurrent.rutinasHelper._extraer_nombre_fichero(ba, filePath, true));
        // Any existing file is deleted first and OpenOutput is called with append false, so the
        // output holds only the points of this run.
        if (Common.File.Exists(directoryPath.toString(), fileName.toString())) {
            Common.File.Delete(directoryPath.toString(), fileName.toString());
        }
        streamWriter.Initialize(
                Common.File.OpenOutput(directoryPath.toString(), fileName.toString(), false).getObject());
        progressDialog.setStatus("Grabando Datos...");
        // Points are written in map order by index through GetValueAt, with none skipped,
        // including points whose coordinates are zero.
        for (int _nreg = 0; _nreg <= mostCurrent.database.bases.getSize() - 1; ++_nreg) {
            db._regcoord _rc = (db._regcoord) mostCurrent.database.bases.GetValueAt(_nreg);
            streamWriter.Write(_rc.Nm + mostCurrent.fileStrings.tab +
                    BA.NumberToString(_rc.X) + mostCurrent.fileStrings.tab +
                    BA.NumberToString(_rc.Y) + mostCurrent.fileStrings.tab +
                    BA.NumberToString(_rc.Z) + mostCurrent.fileStrings.tab +
                    _rc.Cod + mostCurrent.fileStrings.lineEnd);
        }
        // The writer must be closed here to finish the file before the status text is cleared.
        streamWriter.Close();
        progressDialog.setStatus("");
        return "";
    }

    /**
     * Writes the bases map to a new SQLite database at filePath as the table Coordenadas with
     * twelve columns, one row per point whose X and Y are both non-zero. An existing file is
     * removed first.
     */
    public static String _grabar_cox(BA ba, String filePath, clsdialog progressDialog) throws Exception {
        StringBuilder directoryPath = new StringBuilder(
                mostCurrent.rutinasHelper._extraer_ruta_fichero(ba, filePath));
        StringBuilder fileName = new StringBuilder(
                mostCurrent.rutinasHelper._extraer_nombre_fichero(ba, filePath, true));
        if (Common.File.Exists(directoryPath.toString(), fileName.toString())) {
            // The routines helper closes open connections before the old file is deleted, and the
            // new database is then created with Initialize's create flag set to true.
            mostCurrent.rutinasHelper._closeconnections(ba);
            progressDialog.showMessage("El Fichero existe. Borrando...");
            Common.File.Delete(directoryPath.toString(), fileName.toString());
        }
        mostCurrent.sqlRunner.connection.Initialize(directoryPath.toString(), fileName.toString(), true);
        // Nm is the primary key. The map keys are the point names, so every name reaches the
        // insert only once.
        mostCurrent.sqlRunner.connection.ExecNonQuery(
                "CREATE TABLE Coordenadas (Nm TEXT PRIMARY KEY, X DOUBLE, Y DOUBLE, Z DOUBLE, Cod TEXT, Capa TEXT, Base TEXT, Inst DOUBLE, Az_Lat DOUBLE, Cen_Lon DOUBLE, DG_Alt DOUBLE, Jalon DOUBLE)");
        progressDialog.setStatus("Grabando Datos. Espere...!");
        for (int _reg = 0; _reg <= mostCurrent.database.bases.getSize() - 1; ++_reg) {
            // _setcoordrecord receives each map value and its result is kept in
            // database.coordRecord, from which the twelve column values are read.
            mostCurrent.database.coordRecord = db._setcoordrecord((db._regcoord) mostCurrent.database.bases.GetValueAt(_reg));
            String _pnm = mostCurrent.database.coordRecord.Nm;
            double _px = mostCurrent.database.coordRecord.X;
            double _py = mostCurrent.database.coordRecord.Y;
            double _pz = mostCurrent.database.coordRecord.Z;
            String _pc = mostCurrent.database.coordRecord.Cod;
            String _pcp = mostCurrent.database.coordRecord.Capa;
            String _pb = mostCurrent.database.coordRecord.Base;
            double _pi = mostCurrent.database.coordRecord.Inst;
            double _pal = mostCurrent.database.coordRecord.Azimut_Lat;
            double _pcl = mostCurrent.database.coordRecord.Cenital_Lon;
            double _pga = mostCurrent.database.coordRecord.DistG_Alt;
            double _pj = mostCurrent.database.coordRecord.Jalon;
            // only points with both X and Y set are stored
            if (_px != 0.0 && _py != 0.0) {
                mostCurrent.sqlRunner.connection.ExecNonQuery2(
                        "INSERT INTO Coordenadas VALUES(?,?,?,?,?,?,?,?,?,?,?,?)",
                        Common.ArrayToList(new Object[] { _pnm, _px, _py, _pz, _pc, _pcp, _pb, _pi, _pal, _pcl, _pga,
                                _pj }));
            }
        }
        // _ntreg_sql receives the full map size, which also counts points left out by the zero
        // test.
        mostCurrent.sqlRunner._ntreg_sql = mostCurrent.database.bases.getSize();
        mostCurrent.sqlRunner.connection.Close();
        progressDialog.setStatus("");
        return "";
    }




	/**
	 * Runs one import from start to end through a single clsdialog. It asks for bases or
	 * coordinates, possibly a geographic PC variant, then the format, the input file and the
	 * output name. It then opens _textreader, calls the matching reader, closes the reader, writes
	 * the loaded points and clears the map. Any dialog that returns 0 cancels with an empty
	 * string.
	 */
	public static String _importar_bases(BA ba, clsdialog clsdlg4rut) throws Exception {

		// SEL_COTA and SEL_LLA share the value 2. One is compared with the first choice, the other
		// with the second-level choice.
		int SEL_BASE = 1, SEL_COTA = 2, SEL_LLA = 2;
		String ruta, fichbase;
		int nlin, opt, pcFormat;

		try {

			// A reader left open by an earlier run is closed first; a failure here is only logged,
			// so the import continues.
			if (_textreader.IsInitialized())
				_textreader.Close();

		} catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
			Common.LogImpl("3259784710", Common.LastException(ba).getMessage(), 0);
		}

		clsdlg4rut.setHeader("Elija Tipo");
		clsdlg4rut._additem("", "Fichero de Bases", 400);
		clsdlg4rut._additem("", "Fichero de Coord.", 400);

		// The first choice, 1 for the bases file and 2 for the coordinates file, is also stored in
		// lineCount, which the readers later read as their mode.
		lineCount = nlin = clsdlg4rut.showDialog();
		if (nlin == 0)
			return "";

		// opt and pcFormat stay 0 unless the bases file was chosen while registry.mode is 3; only
		// in that case can the geographic PC formats be reached.
		opt = 0;
		pcFormat = 0;

		// si necesita seleccionar para Pc o csv..
		if (nlin == SEL_BASE && mostCurrent.registry.mode == 3) {

			clsdlg4rut.setHeader("BASES");
			clsdlg4rut._additem("", "Bases en X,Y,Z", 400);
			clsdlg4rut._additem("", "ó en Lat,Lon,Alt", 400);

			// Choosing 2 ("ó en Lat,Lon,Alt") equals SEL_LLA and leads to the PC format menu.
			// Choosing 1 falls through to the normal format list.
			opt = clsdlg4rut.showDialog();
			if (opt == 0)
				return "";

			if (opt == SEL_LLA) {
				// opciones para Pc
				clsdlg4rut.setHeader("Elija Formato en Pc");
				clsdlg4rut._additem("", "Nm,Lat,Lon,Alt,Código (*.txt)", 400);
				clsdlg4rut._additem("", "Nm,Xecef,Yecef,Zecef,Cód (*.txt)", 400);
				clsdlg4rut._additem("", "Nm,Lat,Lon,Alt,Código (*.CSV)", 400);

				pcFormat = clsdlg4rut.showDialog();
				if (pcFormat == 0)
					return "";
			}
		}

		// rutinas para Android

		if (opt != SEL_LLA) {

			// The list offers fourteen entries, and the dispatch below compares formatIndex with
			// the values 1 to 14; formats 9 and 10 only show a notice.
			String coords = "Formato Terra (*._dt),Nombre X_Y_Z_Código (*.txt),Nombre_X_Y_Z (*.txt),"
					+ "X_Y_Z (*.txt),X_Y_Z_Código (*.txt),Cartomap (*.txt),Geograficas *.csv *.txt,"
					+ "Nombre_Xecef_Yecef_Zecef_Código (*.txt),Puntos LandXML,Líneas LandXML,"
					+ "Nombre Y_X_Z_Código (*.txt),Nombre_Y_X_Z (*.txt),Y_X_Z (*.txt),Y_X_Z_Código (*.txt)";

			clsdlg4rut.setHeader("COORDENADAS");
			clsdlg4rut.addRadioList(formatIndex, "Formato:", coords, false, 0);

			clsdlg4rut.addButtons("Aceptar", 13, "Salir", 27, "", 0);
			if (clsdlg4rut.showDialog() == 0)
				return "";
			// selectedItems[1] is read as the format number and kept in the static formatIndex, so
			// the next call opens with the same choice.
			formatIndex = clsdlg4rut.selectedItems[1];
		}

		// For format 1, .bdt or .cdt is offered depending on bases or coordinates; formats 9 and
		// 10 use .xml, and every other format uses .txt and all files.
		if (nlin == SEL_BASE && formatIndex == 1)
			extensions = ".bdt,.txt,.*";
		else if (nlin == SEL_COTA && formatIndex == 1)
			extensions = ".cdt,.txt,.*";
		else {

			// lista de extensiones que quieres que lea automáticamente
			if ((formatIndex == 9) || (formatIndex == 10))
				extensions = ".xml";
			else
				extensions = ".txt,.*";
		}

		// From here on, extensions holds the path that resolveDirectory returns; an empty result
		// means nothing was chosen, and the import stops.
		extensions = mostCurrent.routines.resolveDirectory(ba, mostCurrent.registry._data_path, extensions, clsdlg4rut);
		if (extensions.equals(""))
			return "";

		// nombre por defecto
		lastText = mostCurrent.routines._extraer_nombre_fichero(ba, extensions, false);
		clsdlg4rut.setHeader("Fichero de Coordenadas");
		// The name taken from the chosen input path is offered as the default output name in the
		// input field.
		clsdlg4rut.addInput(lastText, "Nombre TopView:", 8);
		dialogResult = clsdlg4rut.showDialog();
		if (dialogResult == 0)
			return "";
		lastText = clsdlg4rut.inputs[1];

		// The output path gets .lla for geographic PC imports, .bax for the bases file and .cox
		// otherwise. Because opt is set only for the bases file, a .lla import still has lineCount
		// 1 and is later written by _grabar_bax.
		if (opt == SEL_LLA)
			lastText = mostCurrent.registry._data_path + "/" + lastText + ".lla";
		else {
			if (lineCount == SEL_BASE)
				lastText = mostCurrent.registry._data_path + "/" + lastText + ".bax";
			else {
				// Any first choice other than 1 is set to 2 here, so the save step below picks
				// _grabar_cox.
				lineCount = SEL_COTA;
				lastText = mostCurrent.registry._data_path + "/" + lastText + ".cox";
			}
		}

		// An existing output file stops the import before the input file is opened.
		if (mostCurrent.fileStrings.fileExists(ba, lastText)) {
			Common.Msgbox(BA.ObjectToCharSequence("El Fichero Existe.."), BA.ObjectToCharSequence("Atención"), ba);
			return "";
		}

		// extraigo path y fichero para abrirlo
		ruta = mostCurrent.routines._extraer_ruta_fichero(ba, extensions);
		fichbase = mostCurrent.routines._extraer_nombre_fichero(ba, extensions, true);
		// The input is read as UTF8, and this must happen before the reader call, because each
		// reader only tests Ready and reads lines.
		_textreader.Initialize2(File.OpenInput(ruta, fichbase).getObject(), "UTF8");
		clsdlg4rut.showMessage("Abriendo.." + extensions);

		if (opt != SEL_LLA) {

			// Formats 1 and 6 depend on lineCount: bases go to importFormat1 and importFormat5,
			// coordinates to importFormat1Point and importFormat6Point.
			if (formatIndex == 1 && lineCount == 1)
				importFormat1(ba, clsdlg4rut);
			else if (formatIndex == 1)
				importFormat1Point(ba, clsdlg4rut);
			else if (formatIndex == 2)
				importFormat2(ba, clsdlg4rut);
			else if (formatIndex == 3)
				importFormat3(ba, clsdlg4rut);
			else if (formatIndex == 4)
				importFormat4(ba, clsdlg4rut);
			else if (formatIndex == 5)
				importFormat5(ba, clsdlg4rut);
			else if (formatIndex == 6 && lineCount == 1) {
				importFormat5(ba, clsdlg4rut);
			} else if (formatIndex == 6 && lineCount == 2) {
				importFormat6Point(ba, clsdlg4rut);
			} else if (formatIndex == 7)
				_frmlla_csv(ba, clsdlg4rut);
			else if (formatIndex == 8)
				importFormat8(ba, clsdlg4rut);
			else if (formatIndex == 9) {
				Common.Msgbox(BA.ObjectToCharSequence("Este formato no esta disponible aún en esta plataforma, use TopView para Pc"), BA.ObjectToCharSequence(""), ba);
				return "";
			}

			else if (formatIndex == 10) {
				Common.Msgbox(BA.ObjectToCharSequence("Este formato no esta disponible aún en esta plataforma, use TopView para Pc"), BA.ObjectToCharSequence(""), ba);
				return "";
			}

			else if (formatIndex == 11) {
				_frmtxt1_yx(ba, clsdlg4rut);
			} else if (formatIndex == 12) {
				_frmtxt2_yx(ba, clsdlg4rut);
			} else if (formatIndex == 13) {
				_frmtxt3_yx(ba, clsdlg4rut);
			} else if (formatIndex == 14) {
				_frmtxt4_yx(ba, clsdlg4rut);
			}
		}

		else {
			// pcFormat is non-zero here, because opt equals SEL_LLA only after the PC format
			// dialog returned a non-zero choice.
			if (pcFormat == 1)
				_frmlla_txt(ba, clsdlg4rut);
			else if (pcFormat == 2)
				importFormat8(ba, clsdlg4rut);
			else if (pcFormat == 3)
				_frmlla_csv(ba, clsdlg4rut);
		}

		clsdlg4rut.setHint("");
		_textreader.Close();

		// si ha cargado algo en la tabla, grabo el fichero, pongo cuenta y salgo.
		if (mostCurrent.database.bases.getSize() > 0) {
			// lineCount decides the writer: 1 writes a tab-separated text file, 2 an SQLite table.
			if (lineCount == 1)
				_grabar_bax(ba, lastText, clsdlg4rut);
			else if (lineCount == 2)
				_grabar_cox(ba, lastText, clsdlg4rut);

			clsdlg4rut.setHeader("Importación Finalizada");

			if (mostCurrent.database.bases.getSize() == 0) {
				clsdlg4rut._additem("", "No se han encontrado datos", 102);
				clsdlg4rut.showMessage("Borrando Ficheros...");
				mostCurrent.fileStrings.deleteFile(ba, lastText);
			} else {

				// The summary lists the output path and the number of points, formatted by
				// formatCount.
				clsdlg4rut._additem("", lastText, 100);
				clsdlg4rut._additem("Puntos importados:", mostCurrent.fileStrings.formatCount(ba, mostCurrent.database.bases.getSize(), 0, 15),
						102);
			}
			clsdlg4rut.showDialog();
			// The map is cleared after the summary dialog, so the next import starts empty. When
			// nothing was loaded, no output file is written and the clear is skipped.
			mostCurrent.database.bases.Clear();
		}

		clsdlg4rut.showMessage("Saliendo de Importar Base/Coord.");

		return "";
	}


	/**
	 * Output path of the current import. It holds the typed name until it is extended with the
	 * data folder and the extension.
	 */
	public static String lastText = "";





    /**
     * Resets the shared counters, lineCount and the texts, and creates a new, unopened reader.
     * formatIndex and extensions are not touched.
     */
    public static String _process_globals() throws Exception {
        pageCount = 0;
        lineCount = 0;
        pageCount_0 = 0;
        lineCount_0 = 0;
        currentName = "";
        lastText = "";
        currentText = "";
        _textreader = new File.TextReaderWrapper();
        return "";
    }

    public static String _frmxml_lineas(BA ba, clsdialog dialog, String type, String tArchivo) throws Exception {
        return "";
    }

    public static String _frmxml_puntos(BA ba, clsdialog dialog, String type, String tArchivo) throws Exception {
        return "";
    }

    public static String _parser_endelement(BA ba, String uri, String name, StringBuilderWrapper sb) throws Exception {
        return "";
    }
}
