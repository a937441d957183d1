package topview174.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;

/**
 * Data module: the record types, the current records, the in-memory tables and the text files
 * they are read from and written to. Every file holds one record per line, fields separated by
 * _separador (TAB) and lines ended by _fin_linea (CRLF):
 * bases .bax/.lla: Nm X Y Z Cod; SCL points .pcl: Nm X_Datum Y_Datum Z_Datum X_Local Y_Local
 * Z_Local Control; profiles .lng/.trv: Pk X Y Z Cod Base Dist_Eje Inst Jalon Azimut_Lat
 * Cenital_Lon DistG_Alt; superelevations .prl: Pk_Izq Perlt_Izq Pk_Der Perlt_Der; plan .cpl, one
 * element a line in Pk order: Pki Longitud Parm_A X Y Azimut Radio (start point, start azimuth in gon,
 * radius: 0 straight, > 0 turning right, < 0 left); vertical alignment .caz/.ca2, one vertex a line in
 * Pk order: Pki PK_Ini PK_Fin Kkv Tipo Cota (vertex Pk, ends of its parabolic curve, its parameter: > 0
 * sag, < 0 crest, 0 none; vertex height); datum.cfg: Nm
 * SemiEje_Mayor Aplanamiento Escala Despl_X Despl_Y Despl_Z Giro_X Giro_Y Giro_Z; scl.cfg: Nm
 * Despl_X Despl_Y Coseno_D Seno_D Despl_Z Pend_X Pend_Y Datum Huso.
 */
public class db {
private static db mostCurrent = new db();
public main _main = null;
public rutinas _rutinas = null;
public static class _regcoord{
public boolean IsInitialized;
public String Nm = "";
public double X;
public double Y;
public double Z;
public String Cod = "";
public String Capa = "";
public String Base = "";
public double Inst;
public double Azimut_Lat;
public double Cenital_Lon;
public double DistG_Alt;
public double Jalon;
public void Initialize() {
IsInitialized = true;
Nm = "";
X = 0;
Y = 0;
Z = 0;
Cod = "";
Capa = "";
Base = "";
Inst = 0;
Azimut_Lat = 0;
Cenital_Lon = 0;
DistG_Alt = 0;
Jalon = 0;
}
}
public static class _regbases{
public boolean IsInitialized;
public String Nm = "";
public double X;
public double Y;
public double Z;
public String Cod = "";
public void Initialize() {
IsInitialized = true;
Nm = "";
X = 0;
Y = 0;
Z = 0;
Cod = "";
}
}
public static class _regptosscl{
public boolean IsInitialized;
public String Nm = "";
public double X_Datum;
public double Y_Datum;
public double Z_Datum;
public double X_Local;
public double Y_Local;
public double Z_Local;
public String Control = "";
public void Initialize() {
IsInitialized = true;
Nm = "";
X_Datum = 0;
Y_Datum = 0;
Z_Datum = 0;
X_Local = 0;
Y_Local = 0;
Z_Local = 0;
Control = "";
}
}
public static class _regnodo{
public boolean IsInitialized;
public int Nm;
public double X;
public double Y;
public double Z;
public void Initialize() {
IsInitialized = true;
Nm = 0;
X = 0;
Y = 0;
Z = 0;
}
}
public static class _regtri{
public boolean IsInitialized;
public int Id;
public int Ptri1;
public int Ptri2;
public int Ptri3;
public void Initialize() {
IsInitialized = true;
Id = 0;
Ptri1 = 0;
Ptri2 = 0;
Ptri3 = 0;
}
}
public static class _regperfil{
public boolean IsInitialized;
public String Pk = "";
// Pk as a number, the field the profile lists are sorted by
public double PkD;
public double X;
public double Y;
public double Z;
public String Cod = "";
public String Base = "";
public double Dist_Eje;
public double Inst;
public double Jalon;
public double Azimut_Lat;
public double Cenital_Lon;
public double DistG_Alt;
public void Initialize() {
IsInitialized = true;
Pk = "";
PkD = 0;
X = 0;
Y = 0;
Z = 0;
Cod = "";
Base = "";
Dist_Eje = 0;
Inst = 0;
Jalon = 0;
Azimut_Lat = 0;
Cenital_Lon = 0;
DistG_Alt = 0;
}
}
public static class _regperalte{
public boolean IsInitialized;
public double Pk_Izq;
public double Perlt_Izq;
public double Pk_Der;
public double Perlt_Der;
public void Initialize() {
IsInitialized = true;
Pk_Izq = 0;
Perlt_Izq = 0;
Pk_Der = 0;
Perlt_Der = 0;
}
}
public static class _regdatum{
public boolean IsInitialized;
public String Nm = "";
public double SemiEje_Mayor;
public double Aplanamiento;
public double Escala;
public double Despl_X;
public double Despl_Y;
public double Despl_Z;
public double Giro_X;
public double Giro_Y;
public double Giro_Z;
public void Initialize() {
IsInitialized = true;
Nm = "";
SemiEje_Mayor = 0;
Aplanamiento = 0;
Escala = 0;
Despl_X = 0;
Despl_Y = 0;
Despl_Z = 0;
Giro_X = 0;
Giro_Y = 0;
Giro_Z = 0;
}
}
public static class _regscl{
public boolean IsInitialized;
public String Nm = "";
public double Despl_X;
public double Despl_Y;
public double Coseno_D;
public double Seno_D;
public double Despl_Z;
public double Pend_X;
public double Pend_Y;
public String Datum = "";
public String Huso = "";
public void Initialize() {
IsInitialized = true;
Nm = "";
Despl_X = 0;
Despl_Y = 0;
Coseno_D = 0;
Seno_D = 0;
Despl_Z = 0;
Pend_X = 0;
Pend_Y = 0;
Datum = "";
Huso = "";
}
}
public static class _regplanta{
public boolean IsInitialized;
public double Pki;
public double Longitud;
public double Parm_A;
public double X;
public double Y;
public double Azimut;
public double Radio;
public void Initialize() {
IsInitialized = true;
Pki = 0;
Longitud = 0;
Parm_A = 0;
}
}
public static class _regalzado{
public boolean IsInitialized;
public double Pki;
public double PK_Ini;
public double PK_Fin;
public double Kkv;
public String Tipo = "";
public double Cota;
public void Initialize() {
IsInitialized = true;
Pki = 0;
PK_Ini = 0;
PK_Fin = 0;
Kkv = 0;
Tipo = "";
}
}
public static String _separador = "";
public static String _fin_linea = "";
// Folder of datum.cfg and scl.cfg
public static String _dir_cfg = "";
// Tables. Each one is a single object; the other names the modules read it by refer to it.
// Imported points, keyed by Nm (_regcoord)
public static Map _bases = null;
public static Map bases = null;
// Bases, keyed by Nm (_regbases)
public static Map _bases2 = null;
public static Map bases2 = null;
public static Map _basesmap = null;
public static Map _basemapcache = null;
// SCL points, keyed by Nm (_regptosscl)
public static Map _ptosscl = null;
// Profiles (_regperfil)
public static List _profiles = null;
public static List profiles = null;
public static List _perfiles = null;
// Profile points read from a cross-section file (_regperfil)
public static List _pointlist = null;
// Superelevations, keyed by Pk_Izq (_regperalte)
public static Map _superelevations = null;
public static Map superelevations = null;
// Datums, keyed by Nm (_regdatum)
public static Map _datums = null;
public static Map datums = null;
public static Map _d_datums = null;
// SCL parameters, keyed by Nm (_regscl)
public static Map _alzadoscl = null;
public static Map alzadosByKey = null;
public static Map _d_scales = null;
// Plan elements, keyed by Pki (_regplanta)
public static Map _plans = null;
public static Map plans = null;
public static Map _alignments = null;
// Vertical alignment elements, keyed by Pki (_regalzado)
public static Map alzadoMap = null;
// TIN nodes (_regnodo) and triangles (_regtri)
public static List _nodos = null;
public static List nodeList = null;
public static List _listanodos = null;
public static List _arrnodos = null;
public static List _listnodos = null;
public static List _triangulos = null;
public static List triangleList = null;
public static List _listatriangulos = null;
public static List _arrtriangulos = null;
public static List _trianglelist = null;
public static List _listtri = null;
// Current records
public static _regcoord _coordrecord = null;
public static _regcoord coordRecord = null;
public static _regcoord _rcdcoor = null;
public static _regcoord _current_point = null;
public static _regcoord _record = null;
public static _regcoord lastPoint = null;
public static _regptosscl _currentpoint = null;
public static _regbases _currentbase = null;
public static _regbases currentBase = null;
public static _regperfil _currentprofile = null;
public static _regperfil currentProfile = null;
public static _regdatum currentDatum = null;
public static _regdatum _datum_actual = null;
public static _regdatum _datumactual = null;
public static _regdatum _dat = null;
public static _regscl _currentparams = null;
public static _regscl _pars_actuales = null;
public static _regplanta _currentplan = null;
public static _regplanta currentPlan = null;
public static _regalzado alzadoRecord = null;
public static _regnodo _nodo = null;
public static _regnodo node = null;
public static _regtri _tri = null;

public static String  _process_globals() throws Exception{
_separador = BA.ObjectToString(Common.Chr((int) (9)));
_fin_linea = BA.ObjectToString(Common.Chr((int) (13)))+BA.ObjectToString(Common.Chr((int) (10)));
_dir_cfg = File.getDirRootExternal();
_bases = new Map();
_bases.Initialize();
bases = _bases;
_bases2 = new Map();
_bases2.Initialize();
bases2 = _bases2;
_basesmap = _bases2;
_basemapcache = _bases2;
_ptosscl = new Map();
_ptosscl.Initialize();
_profiles = new List();
_profiles.Initialize();
profiles = _profiles;
_perfiles = _profiles;
_pointlist = new List();
_pointlist.Initialize();
_superelevations = new Map();
_superelevations.Initialize();
superelevations = _superelevations;
_datums = new Map();
_datums.Initialize();
datums = _datums;
_d_datums = _datums;
_alzadoscl = new Map();
_alzadoscl.Initialize();
alzadosByKey = _alzadoscl;
_d_scales = _alzadoscl;
_plans = new Map();
_plans.Initialize();
plans = _plans;
_alignments = _plans;
alzadoMap = new Map();
alzadoMap.Initialize();
_nodos = new List();
_nodos.Initialize();
nodeList = _nodos;
_listanodos = _nodos;
_arrnodos = _nodos;
_listnodos = _nodos;
_triangulos = new List();
_triangulos.Initialize();
triangleList = _triangulos;
_listatriangulos = _triangulos;
_arrtriangulos = _triangulos;
_trianglelist = _triangulos;
_listtri = _triangulos;
_coordrecord = new _regcoord();
// one current point under each spelling the modules read it by
coordRecord = _coordrecord;
_rcdcoor = _coordrecord;
_current_point = _coordrecord;
_record = _coordrecord;
lastPoint = new _regcoord();
_currentpoint = new _regptosscl();
_currentbase = new _regbases();
currentBase = _currentbase;
_currentprofile = new _regperfil();
currentProfile = _currentprofile;
currentDatum = new _regdatum();
_datum_actual = new _regdatum();
_datumactual = new _regdatum();
_dat = new _regdatum();
_currentparams = new _regscl();
_pars_actuales = new _regscl();
_currentplan = new _regplanta();
currentPlan = new _regplanta();
alzadoRecord = new _regalzado();
_nodo = new _regnodo();
node = _nodo;
_tri = new _regtri();
return "";
}

/** Reads a text file of this module: a list with the fields of each non-empty line. A missing file gives an empty list. */
public static List _leer_registros(BA _ba,String _fichero) throws Exception{
List _lres = null;
String _dir = "";
String _nm = "";
File.TextReaderWrapper _tr = null;
String _ln = "";
_lres = new List();
_lres.Initialize();
_dir = rutinas._extraer_ruta_fichero(_ba,_fichero);
_nm = rutinas._extraer_nombre_fichero(_ba,_fichero,Common.True);
if (Common.Not(Common.File.Exists(_dir,_nm))) { 
return _lres;};
_tr = new File.TextReaderWrapper();
_tr.Initialize((java.io.InputStream)(Common.File.OpenInput(_dir,_nm).getObject()));
_ln = _tr.ReadLine();
while (_ln!=null) {
if (_ln.trim().length()>0) { 
_lres.Add((Object)(Common.Regex.Split(_separador,_ln)));};
_ln = _tr.ReadLine();
}
;
_tr.Close();
return _lres;
}

/** Writes the lines of a List as a text file of this module, replacing the file. */
public static String  _grabar_registros(BA _ba,String _fichero,List _lineas) throws Exception{
File.TextWriterWrapper _tw = null;
int _i = 0;
_tw = new File.TextWriterWrapper();
_tw.Initialize((java.io.OutputStream)(Common.File.OpenOutput(rutinas._extraer_ruta_fichero(_ba,_fichero),rutinas._extraer_nombre_fichero(_ba,_fichero,Common.True),Common.False).getObject()));
for (_i = 0; _i <= _lineas.getSize()-1; _i++) {
_tw.Write(BA.ObjectToString(_lineas.Get(_i))+_fin_linea);
}
_tw.Close();
return "";
}

/** Field n of a line read by _leer_registros; fields missing at the end of the line are empty. */
public static String  _campo(BA _ba,String[] _campos,int _n) throws Exception{
if (_n>=_campos.length) { 
return "";};
return _campos[_n];
}

/** Field n of a line as a number; an empty field is 0. */
// Makes a record the current point under every spelling the modules read it by (one B4A global)
public static _regcoord _setcoordrecord(_regcoord _r) {
_coordrecord = _r;
coordRecord = _r;
_rcdcoor = _r;
_current_point = _r;
_record = _r;
return _r;
}
public static double  _campo_num(BA _ba,String[] _campos,int _n) throws Exception{
String _c = "";
_c = _campo(_ba,_campos,_n).trim();
if (_c.length()==0) { 
return 0;};
return (double)(Double.parseDouble(_c));
}

// ---- Bases (.bax X,Y,Z / .lla Lat,Lon,Alt) ----

/** Loads a bases file into _bases2, replacing what it held. */
public static String  _loadbasefile(BA _ba,String _fichero) throws Exception{
List _lineas = null;
String[] _c = null;
_regbases _rb = null;
int _i = 0;
_bases2.Clear();
_lineas = _leer_registros(_ba,_fichero);
for (_i = 0; _i <= _lineas.getSize()-1; _i++) {
_c = (String[])(_lineas.Get(_i));
_rb = new _regbases();
_rb.Initialize();
_rb.Nm = _campo(_ba,_c,0);
_rb.X = _campo_num(_ba,_c,1);
_rb.Y = _campo_num(_ba,_c,2);
_rb.Z = _campo_num(_ba,_c,3);
_rb.Cod = _campo(_ba,_c,4);
_bases2.Put((Object)(_rb.Nm),(Object)(_rb));
}
return "";
}
public static String  _open(BA _ba,String _fichero) throws Exception{
return _loadbasefile(_ba,_fichero);
}
public static String  open(BA _ba,String _fichero) throws Exception{
return _loadbasefile(_ba,_fichero);
}
public static String  _loadbase(BA _ba,String _fichero) throws Exception{
return _loadbasefile(_ba,_fichero);
}
public static String  load(BA _ba,String _fichero) throws Exception{
return _loadbasefile(_ba,_fichero);
}
public static String  _loadbases(BA _ba,String _fichero) throws Exception{
return _loadbasefile(_ba,_fichero);
}
public static String  _addbase(BA _ba,String _fichero) throws Exception{
return _loadbasefile(_ba,_fichero);
}

/** Starts a new, empty bases file. */
public static String  _selectbase(BA _ba,String _fichero) throws Exception{
_bases2.Clear();
_savebases(_ba,_fichero);
return "";
}

/** Writes _bases2 to a bases file. */
public static String  _savebases(BA _ba,String _fichero) throws Exception{
List _lineas = null;
_regbases _rb = null;
int _i = 0;
_lineas = new List();
_lineas.Initialize();
for (_i = 0; _i <= _bases2.getSize()-1; _i++) {
_rb = (_regbases)(_bases2.GetValueAt(_i));
_lineas.Add((Object)(_rb.Nm+_separador+BA.NumberToString(_rb.X)+_separador+BA.NumberToString(_rb.Y)+_separador+BA.NumberToString(_rb.Z)+_separador+_rb.Cod));
}
_grabar_registros(_ba,_fichero,_lineas);
return "";
}
public static String  saveBases(BA _ba,String _fichero) throws Exception{
return _savebases(_ba,_fichero);
}

/** Loads the SCL points file (.pcl) into _ptosscl. */
public static String  _loadpointfile(BA _ba,String _fichero) throws Exception{
List _lineas = null;
String[] _c = null;
_regptosscl _rp = null;
int _i = 0;
_ptosscl.Clear();
_lineas = _leer_registros(_ba,_fichero);
for (_i = 0; _i <= _lineas.getSize()-1; _i++) {
_c = (String[])(_lineas.Get(_i));
_rp = new _regptosscl();
_rp.Initialize();
_rp.Nm = _campo(_ba,_c,0);
_rp.X_Datum = _campo_num(_ba,_c,1);
_rp.Y_Datum = _campo_num(_ba,_c,2);
_rp.Z_Datum = _campo_num(_ba,_c,3);
_rp.X_Local = _campo_num(_ba,_c,4);
_rp.Y_Local = _campo_num(_ba,_c,5);
_rp.Z_Local = _campo_num(_ba,_c,6);
_rp.Control = _campo(_ba,_c,7);
_ptosscl.Put((Object)(_rp.Nm),(Object)(_rp));
}
return "";
}

// ---- Profiles (.lng, cross-sections .trv) ----

/** Reads a profiles file and appends its points to a list. */
public static String  _leer_perfiles(BA _ba,String _fichero,List _destino) throws Exception{
List _lineas = null;
String[] _c = null;
_regperfil _rp = null;
int _i = 0;
_lineas = _leer_registros(_ba,_fichero);
for (_i = 0; _i <= _lineas.getSize()-1; _i++) {
_c = (String[])(_lineas.Get(_i));
_rp = new _regperfil();
_rp.Initialize();
_rp.Pk = _campo(_ba,_c,0);
_rp.PkD = _campo_num(_ba,_c,0);
_rp.X = _campo_num(_ba,_c,1);
_rp.Y = _campo_num(_ba,_c,2);
_rp.Z = _campo_num(_ba,_c,3);
_rp.Cod = _campo(_ba,_c,4);
_rp.Base = _campo(_ba,_c,5);
_rp.Dist_Eje = _campo_num(_ba,_c,6);
_rp.Inst = _campo_num(_ba,_c,7);
_rp.Jalon = _campo_num(_ba,_c,8);
_rp.Azimut_Lat = _campo_num(_ba,_c,9);
_rp.Cenital_Lon = _campo_num(_ba,_c,10);
_rp.DistG_Alt = _campo_num(_ba,_c,11);
_destino.Add((Object)(_rp));
}
return "";
}

/** Loads a profiles file into _profiles, replacing what it held. */
public static String  _loadprofiles(BA _ba,String _fichero) throws Exception{
_profiles.Clear();
_leer_perfiles(_ba,_fichero,_profiles);
return "";
}
public static String  loadProfiles(BA _ba,String _fichero) throws Exception{
return _loadprofiles(_ba,_fichero);
}

/** Loads the points of a cross-section file (.trv) into _pointlist. */
public static String  _readprofilefile(BA _ba,String _fichero) throws Exception{
_pointlist.Clear();
_leer_perfiles(_ba,_fichero,_pointlist);
return "";
}

/** Writes _profiles to a profiles file. */
public static String  _saveprofiles(BA _ba,String _fichero) throws Exception{
List _lineas = null;
_regperfil _rp = null;
int _i = 0;
_lineas = new List();
_lineas.Initialize();
for (_i = 0; _i <= _profiles.getSize()-1; _i++) {
_rp = (_regperfil)(_profiles.Get(_i));
_lineas.Add((Object)(_rp.Pk+_separador+BA.NumberToString(_rp.X)+_separador+BA.NumberToString(_rp.Y)+_separador+BA.NumberToString(_rp.Z)+_separador+_rp.Cod+_separador+_rp.Base+_separador+BA.NumberToString(_rp.Dist_Eje)+_separador+BA.NumberToString(_rp.Inst)+_separador+BA.NumberToString(_rp.Jalon)+_separador+BA.NumberToString(_rp.Azimut_Lat)+_separador+BA.NumberToString(_rp.Cenital_Lon)+_separador+BA.NumberToString(_rp.DistG_Alt)));
}
_grabar_registros(_ba,_fichero,_lineas);
return "";
}
public static String  saveProfiles(BA _ba,String _fichero) throws Exception{
return _saveprofiles(_ba,_fichero);
}
public static String  _save(BA _ba,String _fichero) throws Exception{
return _saveprofiles(_ba,_fichero);
}
/** Called on leaving the profile transformation: writes the recalculated profiles back to their file. */
public static String  _loaddistances(BA _ba,String _fichero) throws Exception{
return _saveprofiles(_ba,_fichero);
}

/** Starts a new, empty profiles file. */
public static String  createProfilesFile(BA _ba,String _fichero) throws Exception{
_profiles.Clear();
_saveprofiles(_ba,_fichero);
return "";
}

/** Empties the profiles and loads the axis they are taken on: the plan (.cpl) and its vertical alignment (.caz). */
public static String  clearProfiles(BA _ba,String _ficherocpl) throws Exception{
_profiles.Clear();
_loadlayout(_ba,_ficherocpl);
_loadalzado(_ba,_ficherocpl.replace(".cpl",".caz"));
return "";
}

/** Puts the profiles in Pk order before an export. */
public static String  prepare(BA _ba) throws Exception{
_regperfil _rp = null;
int _i = 0;
for (_i = 0; _i <= _profiles.getSize()-1; _i++) {
_rp = (_regperfil)(_profiles.Get(_i));
_rp.PkD = _campo_num(_ba,new String[]{_rp.Pk},0);
}
_profiles.SortType("PkD",Common.True);
return "";
}

// ---- Axis: plan (.cpl) and vertical alignment (.caz/.ca2) ----

/** Loads a plan file into _plans, replacing what it held. */
public static String  _loadlayout(BA _ba,String _fichero) throws Exception{
List _lineas = null;
String[] _c = null;
_regplanta _rp = null;
int _i = 0;
_plans.Clear();
_lineas = _leer_registros(_ba,_fichero);
for (_i = 0; _i <= _lineas.getSize()-1; _i++) {
_c = (String[])(_lineas.Get(_i));
_rp = new _regplanta();
_rp.Initialize();
_rp.Pki = _campo_num(_ba,_c,0);
_rp.Longitud = _campo_num(_ba,_c,1);
_rp.Parm_A = _campo_num(_ba,_c,2);
_rp.X = _campo_num(_ba,_c,3);
_rp.Y = _campo_num(_ba,_c,4);
_rp.Azimut = _campo_num(_ba,_c,5);
_rp.Radio = _campo_num(_ba,_c,6);
_plans.Put((Object)(_rp.Pki),(Object)(_rp));
}
return "";
}

/** Loads a vertical alignment file into alzadoMap; a missing file leaves alzadoMap as it was. */
public static String  _loadalzado(BA _ba,String _fichero) throws Exception{
List _lineas = null;
String[] _c = null;
_regalzado _ra = null;
int _i = 0;
if (Common.Not(Common.File.Exists(rutinas._extraer_ruta_fichero(_ba,_fichero),rutinas._extraer_nombre_fichero(_ba,_fichero,Common.True)))) { 
return "";};
alzadoMap.Clear();
_lineas = _leer_registros(_ba,_fichero);
for (_i = 0; _i <= _lineas.getSize()-1; _i++) {
_c = (String[])(_lineas.Get(_i));
_ra = new _regalzado();
_ra.Initialize();
_ra.Pki = _campo_num(_ba,_c,0);
_ra.PK_Ini = _campo_num(_ba,_c,1);
_ra.PK_Fin = _campo_num(_ba,_c,2);
_ra.Kkv = _campo_num(_ba,_c,3);
_ra.Tipo = _campo(_ba,_c,4);
_ra.Cota = _campo_num(_ba,_c,5);
alzadoMap.Put((Object)(_ra.Pki),(Object)(_ra));
}
return "";
}
public static String  _loadfile(BA _ba,String _fichero) throws Exception{
return _loadalzado(_ba,_fichero);
}
public static String  _loadrecords(BA _ba,String _fichero) throws Exception{
return _loadalzado(_ba,_fichero);
}

// ---- Superelevations (.prl) ----

/** Starts a new, empty superelevations file. */
public static String  _createsuperelevationfile(BA _ba,String _fichero) throws Exception{
_superelevations.Clear();
_savesuperelevations(_ba,_fichero);
return "";
}

/** Writes _superelevations to a superelevations file. */
public static String  _savesuperelevations(BA _ba,String _fichero) throws Exception{
List _lineas = null;
_regperalte _rp = null;
int _i = 0;
_lineas = new List();
_lineas.Initialize();
for (_i = 0; _i <= _superelevations.getSize()-1; _i++) {
_rp = (_regperalte)(_superelevations.GetValueAt(_i));
_lineas.Add((Object)(BA.NumberToString(_rp.Pk_Izq)+_separador+BA.NumberToString(_rp.Perlt_Izq)+_separador+BA.NumberToString(_rp.Pk_Der)+_separador+BA.NumberToString(_rp.Perlt_Der)));
}
_grabar_registros(_ba,_fichero,_lineas);
return "";
}

// ---- Datums (datum.cfg) and SCL parameters (scl.cfg) ----

/** Loads datum.cfg into _datums, replacing what it held. */
public static String  loadDatums(BA _ba) throws Exception{
List _lineas = null;
String[] _c = null;
_regdatum _rd = null;
int _i = 0;
_datums.Clear();
_lineas = _leer_registros(_ba,_dir_cfg+"/datum.cfg");
for (_i = 0; _i <= _lineas.getSize()-1; _i++) {
_c = (String[])(_lineas.Get(_i));
_rd = new _regdatum();
_rd.Initialize();
_rd.Nm = _campo(_ba,_c,0);
_rd.SemiEje_Mayor = _campo_num(_ba,_c,1);
_rd.Aplanamiento = _campo_num(_ba,_c,2);
_rd.Escala = _campo_num(_ba,_c,3);
_rd.Despl_X = _campo_num(_ba,_c,4);
_rd.Despl_Y = _campo_num(_ba,_c,5);
_rd.Despl_Z = _campo_num(_ba,_c,6);
_rd.Giro_X = _campo_num(_ba,_c,7);
_rd.Giro_Y = _campo_num(_ba,_c,8);
_rd.Giro_Z = _campo_num(_ba,_c,9);
_datums.Put((Object)(_rd.Nm),(Object)(_rd));
}
return "";
}

/** Writes _datums to datum.cfg. */
public static String  saveDatums(BA _ba) throws Exception{
List _lineas = null;
_regdatum _rd = null;
int _i = 0;
_lineas = new List();
_lineas.Initialize();
for (_i = 0; _i <= _datums.getSize()-1; _i++) {
_rd = (_regdatum)(_datums.GetValueAt(_i));
_lineas.Add((Object)(_rd.Nm+_separador+BA.NumberToString(_rd.SemiEje_Mayor)+_separador+BA.NumberToString(_rd.Aplanamiento)+_separador+BA.NumberToString(_rd.Escala)+_separador+BA.NumberToString(_rd.Despl_X)+_separador+BA.NumberToString(_rd.Despl_Y)+_separador+BA.NumberToString(_rd.Despl_Z)+_separador+BA.NumberToString(_rd.Giro_X)+_separador+BA.NumberToString(_rd.Giro_Y)+_separador+BA.NumberToString(_rd.Giro_Z)));
}
_grabar_registros(_ba,_dir_cfg+"/datum.cfg",_lineas);
return "";
}

/** Loads scl.cfg into _alzadoscl, replacing what it held. */
public static String  loadParams(BA _ba) throws Exception{
List _lineas = null;
String[] _c = null;
_regscl _rs = null;
int _i = 0;
_alzadoscl.Clear();
_lineas = _leer_registros(_ba,_dir_cfg+"/scl.cfg");
for (_i = 0; _i <= _lineas.getSize()-1; _i++) {
_c = (String[])(_lineas.Get(_i));
_rs = new _regscl();
_rs.Initialize();
_rs.Nm = _campo(_ba,_c,0);
_rs.Despl_X = _campo_num(_ba,_c,1);
_rs.Despl_Y = _campo_num(_ba,_c,2);
_rs.Coseno_D = _campo_num(_ba,_c,3);
_rs.Seno_D = _campo_num(_ba,_c,4);
_rs.Despl_Z = _campo_num(_ba,_c,5);
_rs.Pend_X = _campo_num(_ba,_c,6);
_rs.Pend_Y = _campo_num(_ba,_c,7);
_rs.Datum = _campo(_ba,_c,8);
_rs.Huso = _campo(_ba,_c,9);
_alzadoscl.Put((Object)(_rs.Nm),(Object)(_rs));
}
return "";
}
}
