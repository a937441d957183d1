/*
 * Loads geoid undulation data in eleven file layouts into the shared model, keeps the nodes that
 * lie within _radio_busqueda of the current projected position, and draws the result.
 * loadGeoidData is the entry point: it skips a reload when the same file and type were loaded at a
 * nearby height, checks the file, and dispatches on the type number to one loader; _carga_geoide
 * picks that type and file from a dialog. Once its file is open, every loader resets model, fills
 * model.vertices from index 1, sets vertexCount and, with three or more vertices, stores
 * model.triangulate's result as triangleCount. Grid loaders share the static origin, step and
 * _matriz_geoide fields. Loaders that convert coordinates overwrite the registry's x and y, so
 * they save and restore them. _process_globals must run first, since it creates model.
 */
package topview174.es;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

import topview.dxf.es.rtns;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.AbsObjectWrapper;
import java.io.BufferedReader;
import android.graphics.Paint;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.TypefaceWrapper;

/**
 * Code module whose methods are all static; they reach other modules through the single instance
 * in mostCurrent, and getObject throws instead of returning a wrapped object.
 */
public class rgeo
{
    /**
     * Holds the references declared as instance fields below (registry, converter, fileStrings and
     * the rest); static methods read them as mostCurrent.field, and all of them start as null in
     * their declarations.
     */
    private static rgeo mostCurrent = new rgeo();
    
    /**
     * Shared model that every loader rebuilds and every drawing method reads; created in
     * _process_globals. Vertices are written from index 1 up to vertexCount, and the drawing
     * methods read triangles 1 to triangleCount.
     */
    public static clsmdt model;
    
    // Estado del geoide (indica si el geoide ya ha sido
    // cargado y sus datos)
    public static boolean _geoide_cargado;
    // set by clsmdt when the interpolated point lies outside every triangle of the model
    public static boolean outOfBounds = false;
    // read by the GNSS drivers to force a reload of the geoid; nothing sets it yet
    public static boolean _geoidedirty = false;
    // distance from the current position within which geoid nodes become model vertices
    public static double _radio_busqueda = 0;
    public static double _offset = 0;
    // height at which the geoid was last loaded (loadGeoidData also reloads after a change of 10)
    public static double loadedHeight = 0;
    // file and type of the last load that left the geoid active; null when none
    private static String loadedKey = null;
    // fields of the line being read by the loaders
    public static List lineFields = null;
    /**
     * Per-loader scratch lists: _fields by _loadterrain, lineParts by loadGeoide, tokens by
     * loadPoints, tmp by readPoints, point by loadNodes, _cabecera by _leer_matriz_fich_dat,
     * _campos by loadGeoid and _leer_matriz_fich_dat3, and _linarr by _impgeoidepred_old. Being
     * static, each keeps the fields of the last line read after its loader returns.
     */
    public static List _fields = null;
    public static List lineParts = null;
    public static List tokens = null;
    public static List tmp = null;
    public static List point = null;
    public static List _cabecera = null;
    public static List _campos = null;
    public static List _linarr = null;
    /**
     * Grid origin and step shared by the grid loaders and their index arithmetic; _process_globals
     * sets 35, -10 and 0.025 for each step. Each grid loader overwrites them from its header,
     * dividing by 60 where the header gives the steps in minutes (_leer_matriz_fich_geoide and
     * _leer_matriz_fich_dat3).
     */
    public static double _geoide_orilat;
    public static double _geoide_orilon;
    public static double _geoide_inclat;
    public static double _geoide_inclon;
    public static List _geoide_listcoord;
    public static List _geoide_listptos;
    public static List _geoide_listperfiles;
    /**
     * Name of the chosen geoid file, set by _carga_geoide. readGeoid and _impgeoidepred_old read
     * the grid lines from the file name part of this field, not from their own argument, when they
     * call _ext_linea_fich.
     */
    public static String _geoide_nm = "";
    /**
     * Loader number chosen in _carga_geoide, with the same numbering as geoideType in
     * loadGeoidData.
     */
    public static int _geoide_tipo;
    /**
     * Geoid heights indexed [row][column], rows counted from the latitude origin and columns from
     * the longitude origin. Filled by _leer_matriz_fich_dat, _leer_matriz_fich_dat3, loadGeoide
     * and _cargar_geoide2; every loader that reads it skips zero entries as nodes without data.
     */
    public static double[][] _matriz_geoide;
    /**
     * Fallback position read by the grid loaders when the registry latitude is exactly 0; when
     * both of these are 0 as well, a fixed default position is written instead.
     */
    public static double _latitud_ant;
    public static double _longitud_ant;
    /**
     * Module references reached through mostCurrent. Several types are held under more than one
     * name (ini as registry, _registry, registro and _registro; s as fileStrings, _filestrings,
     * _cadenas and _strings; rgps as converter, _converter and _coordinateconverter), and the
     * methods below use all of these names.
     */
    public Common __c = null;
    public rtns _f_cconv = null;
    public main _f_main = null;
    public rce _f_lic = null;
    public formtaquimetrico _ftaquimetrico = null;
    public rutinas _frutinas = null;
    public gpstersus _f_gpstersus = null;
    public camara _f_camara = null;
    public conv_etrs89 _conv_etrs89 = null;
    public db _fdb = null;
    public errormessages _ferrmensaje = null;
    public form_temp _form_temp = null;
    public formalzado _f_alzado = null;
    public formbases _f_bases = null;
    public formbisecinv _f_biseinv = null;
    public formcfggps _fcfggps = null;
    public formcoord _fcoord = null;
    public formdestacado _f_destacado = null;
    public formperaltes _f_peraltes = null;
    public formperfiles _fperfiles = null;
    public formplanta _f_planta = null;
    public formpoligonales _f_poli = null;
    public formptosscl _fptoscl = null;
    public formrepcajeo _formrepcajeo = null;
    public formrepsecctipo _f_repsecctipo = null;
    public formreptunel _formreptunel = null;
    public formsatelites _f_sat = null;
    public formscl _fscl = null;
    public formtomalong _f_tomalongit = null;
    public formtomatransv _f_tomatransv = null;
    public foto _f_foto = null;
    public gpsaltus _fgpsaltus = null;
    public gpsashtech _fgpsashtech = null;
    public gpschc _fgpschc = null;
    public gpsdevecent _fgpsdevecent = null;
    public gpsemulador _fgpsemulador = null;
    public gpsfoif _fgpsfoif = null;
    public ini registry = null;
    public ini _registry = null;
    public ini registro = null;
    public ini _registro = null;
    public s fileStrings = null;
    public s _filestrings = null;
    public s _cadenas = null;
    public s _strings = null;
    public rgps converter = null;
    public rgps _converter = null;
    public rgps _coordinateconverter = null;



	//carga el geoide indicado por geoide_folder (ruta completa del fichero)
	//con el formato indicado por geoideType
	public static String loadGeoidData(final BA ba, 
			String geoide_folder,int geoideType,
			boolean mostrarError) throws Exception {




		//si ya se ha cargado... salir
		if((geoide_folder + "|" + geoideType).equals(rgeo.loadedKey) && Common.Abs(rutinas._readheight(ba) - rgeo.loadedHeight)<10){
			// Returns early when the same path and type were last loaded with the geoid left
			// active and the height read now is within 10 of loadedHeight; e.g. with 100.0
			// recorded, a height of 109.9 returns at once while 110.0 goes on to reload.
			return "";
		}
		// Records the height that triggers this load; a later call for the same file and type whose
		// height differs from it by under 10 returns without reloading. The file and type are kept
		// only when the load leaves the geoid active, so a missing file or failed load is retried.
		rgeo.loadedHeight = rutinas._readheight(ba);
		rgeo.loadedKey = null;

		// Splits the full path into folder and file name for the loaders of types 1 to 10, which
		// open the file from those two parts.
		String carpeta = rutinas._extraer_ruta_fichero(ba,geoide_folder);
		String fichero = rutinas._extraer_nombre_fichero(ba,geoide_folder,true);
		//si el fichero del geoide no existe, avisar y desactivar el geoide
		if (geoideType>=1 
				&& File.Exists(carpeta, fichero) == false){
			// Reached only for types 1 and above; type 0 names a file in the assets folder, which
			// readGeoid checks itself. The geoid is switched off and loadedKey stays null, so the
			// next call tries again.
			Common.Msgbox(("Fichero:\n" + (carpeta + "/" + fichero) ), ("Geoide no encontrado...!") , ba);
			ini._geoide_act = false;
			return "";
		}
		// A status text and a pause of 500 passed to rutinas._pause come before the load; the same
		// pair follows it once the status is cleared.
		rutinas._setstatus(ba,"Cargando Geoide.Espere!");
		rutinas._pause(ba,500);
		// Type 0 gets the full path, not the folder and name split. Any other value loads nothing.
		if(geoideType == 0) {
			// readGeoid looks the name up in File.getDirAssets, where _carga_geoide lists the
			// predefined models.
			rgeo.readGeoid(ba,geoide_folder);
		} else if(geoideType == 1) {
			// Types 1 to 5 read point lists: 1 local x, y, undulation; 2 latitude, longitude,
			// undulation; 3 a .dtm terrain file; 4 local y, x, undulation; 5 longitude, latitude,
			// undulation. These match the six options offered in _carga_geoide.
			rgeo.readPoints(ba, carpeta,fichero);
		} else if(geoideType == 2) {
			rgeo.loadPoints(ba, carpeta,fichero);
		} else if(geoideType == 3) {
			rgeo._loadterrain(ba, carpeta,fichero);
		} else if(geoideType == 4) {
			rgeo.loadNodes(ba, carpeta,fichero);
		} else if(geoideType == 5) {
			rgeo.importGeoide(ba, carpeta,fichero);
		} else if(geoideType == 6) {
			// Types 6 to 10 read grids, matched in _carga_geoide to .dat, .geo, .grd, .gsf and
			// .gri: 6 a one-line header with steps in minutes, 7 the same header with steps as
			// written, 8 a header block with ncol and nfic then origin and end, 9 one header value
			// per line, 10 a header reread by _leer_matriz_fich_dat3.
			rgeo._leer_matriz_fich_geoide(ba, carpeta,fichero);
		} else if(geoideType == 7) {
			rgeo.loadGeoid(ba, carpeta,fichero);
		} else if(geoideType == 8) {
			rgeo.loadGeoide(ba, carpeta,fichero);
		} else if(geoideType == 9) {
			rgeo._cargar_geoide2(ba, carpeta,fichero);
		} else if(geoideType == 10) {
			rgeo._cargar_geoide(ba, carpeta,fichero);
		}
		if (ini._geoide_act) {
			rgeo.loadedKey = geoide_folder + "|" + geoideType;
		}
		rutinas._setstatus(ba, "");
		rutinas._pause(ba,500);
		//con tan pocos triangulos la posicion queda fuera del geoide
		if(rgeo.model.triangleCount<=2) {
			// Two or fewer triangles count as a position outside the geoid: a sound plays and a
			// toast shows vertexCount-1 as the point count together with the triangle count.
			rutinas._sonido_flt(ba);
			Common.ToastMessageShow((BA.ObjectToCharSequence("Fuera de Geoide!\nN\u00ba de Puntos: " + (BA.NumberToString(rgeo.model.vertexCount-1)) + "\nN\u00ba de Triangulos: " + (BA.NumberToString(rgeo.model.triangleCount)) + "\n\n\u00a1Puntos Insuficientes!")), false);
			// The height is recorded again after the warning, so the 10-unit reload window counts
			// from the height read now.
			rgeo.loadedHeight = rutinas._readheight(ba);
		}
		return "";
	}

    public static clsmdt _model = null;

    /**
     * Type 6 loader. The header line is parsed here for origin and steps, then
     * _leer_matriz_fich_dat reopens the same file, reads fields 4 and 5 of that header as row and
     * column counts and fills _matriz_geoide; a 5x5 window around the current position's grid node
     * becomes the vertex set.
     */
    public static String _leer_matriz_fich_geoide(BA ba, String _dir, String _ffich) throws Exception{
File.TextReaderWrapper _tr = null;
String _text = "";
String _tipo = "";
List _ja = null;
int _q1 = 0;
int _q2 = 0;
int _i = 0;
int _k = 0;
int _j = 0;
int _lln3 = 0;
double _dist = 0;
double[][] _m = null;
double[][] _lat2 = null;
double[][] _lon2 = null;
List _vertices = new List();
 // the current coordinates are overwritten by the conversions below and restored at the end
double _saved_lat = mostCurrent._registry.x;
double _saved_lon = mostCurrent._registry.y;
// Reset so _dibujar_tri_actual shows its out-of-geoid text until interpolatedZ is set again.
model.interpolatedZ = 0.0;
try {
_tr = new File.TextReaderWrapper();
// An unreadable file shows the error, switches the geoid off and returns before model is touched,
// so the previous vertices and triangles remain.
_tr.Initialize((java.io.InputStream)(Common.File.OpenInput(_dir,_ffich).getObject()));
 } 
       catch (Exception e13) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e13);
Common.Msgbox(BA.ObjectToCharSequence(_dir+Common.CRLF+_ffich+Common.CRLF+Common.LastException(ba).getMessage()),BA.ObjectToCharSequence("Error Abriendo Fichero:"),ba);
mostCurrent._registry._geoide_act = Common.False;
if (true) return "";
 };
// The datum parameters are reloaded before any conversion below uses them.
mostCurrent._coordinateconverter._recargar_scl_datum(ba);
// The model is reinitialised and its triangle count zeroed before any vertex is written.
model._initialize(ba.processBA == null ? ba : ba.processBA);
model.triangleCount = (int) (0);
Common.ProgressDialogShow(ba,BA.ObjectToCharSequence("Explorando Geoide.."+_ffich));
 // header line: origin latitude, origin longitude, latitude step and longitude step (in minutes)
_text = _limpiar(ba,_tr.ReadLine());
// The delimiter is a tab when the lookup for a tab in the header returns more than 0, otherwise a
// single space; _limpiar has already trimmed the line and shrunk runs of spaces.
_tipo = " ";
if (mostCurrent._filestrings.indexOf(ba,_text,BA.ObjectToString(Common.Chr((int) (9)))) >0) { 
_tipo = BA.ObjectToString(Common.Chr((int) (9)));};
_ja = mostCurrent._filestrings.split(ba,_text,_tipo);
_geoide_orilat = mostCurrent._filestrings.parseDouble(ba,BA.ObjectToString(_ja.Get((int) (0))));
_geoide_orilon = mostCurrent._filestrings.parseDouble(ba,BA.ObjectToString(_ja.Get((int) (1))));
// Dividing by 60 turns the step into the degree units of the origin; e.g. a step of 1.5 becomes
// 0.025.
_geoide_inclat = mostCurrent._filestrings.parseDouble(ba,BA.ObjectToString(_ja.Get((int) (2))))/(double)60;
_geoide_inclon = mostCurrent._filestrings.parseDouble(ba,BA.ObjectToString(_ja.Get((int) (3))))/(double)60;
// Longitudes past 180 are brought into -180..180; e.g. 350 becomes (360 - 350) * -1 = -10.
if (_geoide_orilon>180) { 
_geoide_orilon = (360-_geoide_orilon)*-1;};
// The header reader is closed here because _leer_matriz_fich_dat opens the file again and reads it
// from the top.
_tr.Close();
_tr = (File.TextReaderWrapper)(AbsObjectWrapper.ConvertToWrapper(new File.TextReaderWrapper(),(BufferedReader)(Common.Null)));
// Set before the matrix is read; _leer_matriz_fich_dat clears _geoide_act through _registro when
// the file is missing.
mostCurrent._registry._geoide_act = Common.True;
_leer_matriz_fich_dat(ba,_dir,_ffich);
_m = new double[(int) (5)][];
{
int d0 = _m.length;
for (int i0 = 0;i0 < d0;i0++) {
_m[i0] = new double[(int) (5)];
}
}
;
_lat2 = new double[(int) (5)][];
{
int d0 = _lat2.length;
for (int i0 = 0;i0 < d0;i0++) {
_lat2[i0] = new double[(int) (5)];
}
}
;
_lon2 = new double[(int) (5)][];
{
int d0 = _lon2.length;
for (int i0 = 0;i0 < d0;i0++) {
_lon2[i0] = new double[(int) (5)];
}
}
;
 // without the receiver's position, take the previous one, or a fixed default when that is unset too
if (mostCurrent._registry.latitude ==0) { 
if (_latitud_ant ==0 && _longitud_ant ==0) { 
mostCurrent._registry.latitude = 36.636375;
mostCurrent._registry.longitude = -6.24618333333333;
 }else { 
mostCurrent._registry.latitude = _latitud_ant;
mostCurrent._registry.longitude = _longitud_ant;
 };
 };
// The window is centred on this copy of the latitude and longitude.
mostCurrent._registry._prexisoreceiver = mostCurrent._registry.latitude;
mostCurrent._registry._prexisoreceiver_lon = mostCurrent._registry.longitude;
 // row and column of the grid cell nearest to the position
if (!mostCurrent._filestrings.formatNumber(ba,(_geoide_orilat-mostCurrent._registry._prexisoreceiver)/_geoide_inclat,(int) (0),(int) (15)).equals(BA.NumberToString(0))) { 
_q1 = Common.Abs((int) Double.parseDouble(mostCurrent._filestrings.formatNumber(ba,Double.valueOf((_geoide_orilat-mostCurrent._registry._prexisoreceiver)/_geoide_inclat),(int) (0),(int) (15))));
 }else { 
_q1 = (int) (0);
 };
// Column the same way from the longitude; e.g. origin -10, longitude -3.7 and step 0.025 give 252,
// so window columns 250 to 254 are used.
_q2 = Common.Abs((int) Double.parseDouble(mostCurrent._filestrings.formatNumber(ba,Double.valueOf((mostCurrent._registry._prexisoreceiver_lon-_geoide_orilon)/_geoide_inclon),(int) (0),(int) (15))));
 // 5x5 window of geoid heights around that cell; cells outside the matrix stay 0
{
final int step68 = 1;
final int limit68 = (int) (4);
for (_i = (int) (0) ; (step68 > 0 && _i <= limit68) || (step68 < 0 && _i >= limit68); _i = ((int)(0 + _i + step68)) ) {
try {
// Each of the five reads has its own try, so one out-of-range index zeroes only that cell; such
// cells fail the non-zero test later and never become vertices.
_m[_i][(int) (0)] = _matriz_geoide[_q1-2+_i][_q2-2];
 } 
       catch (Exception e78) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e78);
 };
try {
_m[_i][(int) (1)] = _matriz_geoide[_q1-2+_i][_q2-1];
 } 
       catch (Exception e83) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e83);
 };
try {
_m[_i][(int) (2)] = _matriz_geoide[_q1-2+_i][_q2];
 } 
       catch (Exception e88) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e88);
 };
try {
_m[_i][(int) (3)] = _matriz_geoide[_q1-2+_i][_q2+1];
 } 
       catch (Exception e93) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e93);
 };
try {
_m[_i][(int) (4)] = _matriz_geoide[_q1-2+_i][_q2+2];
 } 
       catch (Exception e98) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e98);
 };
// For a northern origin rows count southwards, so latitude falls as the row grows; e.g. origin 44,
// step 0.025 and row 148 give 40.3 for the centre. Otherwise rows count northwards. lat2 varies
// only along its second index.
if (_geoide_orilat>0) { 
_lat2[_i][(int) (0)] = _geoide_orilat-(_geoide_inclat*(_q1-2));
_lat2[_i][(int) (1)] = _geoide_orilat-(_geoide_inclat*(_q1-1));
_lat2[_i][(int) (2)] = _geoide_orilat-(_geoide_inclat*(_q1));
_lat2[_i][(int) (3)] = _geoide_orilat-(_geoide_inclat*(_q1+1));
_lat2[_i][(int) (4)] = _geoide_orilat-(_geoide_inclat*(_q1+2));
 }else {
_lat2[_i][(int) (0)] = _geoide_orilat+(_geoide_inclat*(_q1-2));
_lat2[_i][(int) (1)] = _geoide_orilat+(_geoide_inclat*(_q1-1));
_lat2[_i][(int) (2)] = _geoide_orilat+(_geoide_inclat*(_q1));
_lat2[_i][(int) (3)] = _geoide_orilat+(_geoide_inclat*(_q1+1));
_lat2[_i][(int) (4)] = _geoide_orilat+(_geoide_inclat*(_q1+2));
 };
// lon2 varies only along its first index, so node [k][j] takes the longitude of window column k
// and the latitude of window row j; that is why its height is read as _m[_j][_k].
_lon2[(int) (0)][_i] = _geoide_orilon+(_geoide_inclon*(_q2-2));
_lon2[(int) (1)][_i] = _geoide_orilon+(_geoide_inclon*(_q2-1));
_lon2[(int) (2)][_i] = _geoide_orilon+(_geoide_inclon*(_q2));
_lon2[(int) (3)][_i] = _geoide_orilon+(_geoide_inclon*(_q2+1));
_lon2[(int) (4)][_i] = _geoide_orilon+(_geoide_inclon*(_q2+2));
 }
};
_lln3 = (int) (0);
 // convert each grid node and keep the non-zero ones near the saved position as model vertices
{
final int step141 = 1;
final int limit141 = (int) (4);
for (_k = (int) (0) ; (step141 > 0 && _k <= limit141) || (step141 < 0 && _k >= limit141); _k = ((int)(0 + _k + step141)) ) {
{
final int step142 = 1;
final int limit142 = (int) (4);
for (_j = (int) (0) ; (step142 > 0 && _j <= limit142) || (step142 < 0 && _j >= limit142); _j = ((int)(0 + _j + step142)) ) {
// The conversion is chosen by datum name, and its result is read back from the registry x and y,
// which is why those were saved before the loop.
if (mostCurrent._registry.datumName.equals("WGS84")) { 
mostCurrent._coordinateconverter._geo_a_xyz(ba,_lat2[_k][_j],_lon2[_k][_j],(double) (0),(int) (1),Common.True);
 }else if (mostCurrent._registry.datumName.equals("Rejilla_NTv2")) { 
mostCurrent._coordinateconverter._etrs89_a_xyz(ba,_lat2[_k][_j],_lon2[_k][_j],(double) (0),(int) (1));
 }else {
mostCurrent._coordinateconverter._geo_rad_a_xyz(ba,_lat2[_k][_j]*Common.PI/(double)180,_lon2[_k][_j]*Common.PI/(double)180,(double) (0),(int) (1),Common.True);
 };
// Distance in the projected plane between the converted node and the saved x and y; with the
// default _radio_busqueda of 50000, only nodes nearer than that are kept.
_dist = Common.Sqrt(Common.Power(mostCurrent._registry.x-_saved_lat,(double) (2))+Common.Power(mostCurrent._registry.y-_saved_lon,(double) (2)));
if (_dist<_radio_busqueda && _m[_j][_k]!=0) { 
// Incremented before the write, so the first vertex lands at index 1 and _lln3 ends equal to the
// number of nodes kept.
_lln3 = (int) (_lln3+1);
model.vertices[_lln3].Nm = _lln3;
model.vertices[_lln3].x = mostCurrent._registry.x;
model.vertices[_lln3].y = mostCurrent._registry.y;
model.vertices[_lln3].z = _m[_j][_k];
 };
 }
};
 }
};
// The vertex count is the number of accepted nodes; the model gets no triangles until
// triangulate runs.
model.vertexCount = _lln3;
model.vertexCount = _lln3;
// Fewer than three points cannot form a triangle, so the model is left with no triangles.
if (model.vertexCount>=3) { 
model.triangleCount = model.triangulate(model.vertexCount);
 }else {
model.triangleCount = (int) (0);
 };
// Restoring the saved x and y undoes the overwrites made by the conversions.
mostCurrent._registry.x = _saved_lat;
mostCurrent._registry.y = _saved_lon;
return "";
}


    // static variable: model (the triangulated terrain)
    public static clsmdt _mdt = null;


    /**
     * Load geoid data from a text file and build the terrain model around the
     * current position.
     *
     * Reads the header line to set grid geometry (origin lat, origin lon,
     * increments lat/lon), calls _leer_matriz_fich_dat to load the values and
     * turns the 5x5 neighbourhood of grid points into model vertices.
     */
    public static String loadGeoid(final BA ba, String DirName, String geoFichero) throws Exception {
        // Type 7 loader; it follows the same steps as type 6, except that the header steps are
        // stored as read, without dividing by 60, and the window centre is copied into
        // ini._lat_calculo and ini._lon_calculo.
        List items = new List();

        // save current coordinates so we can restore them after the conversions
        double saveLat = ini.x;
        double saveLon = ini.y;

        // Reset so a model built here starts without an interpolated height.
        model.interpolatedZ = 0.0;

        // open the geoid file
        File.TextReaderWrapper Br = new File.TextReaderWrapper();
        try {
            // On an open failure the geoid is switched off and model is left as it was.
            Br.Initialize(File.OpenInput(DirName, geoFichero).getObject());
        } catch (Exception e) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e);
            Common.Msgbox(BA.ObjectToCharSequence(DirName + "\n" + geoFichero + "\n" + Common.LastException(ba).getMessage()),
                    BA.ObjectToCharSequence("Error Abriendo Fichero:"), ba);
            ini._geoide_act = false;
            return "";
        }

        // reload the datum parameters
        rgps._recargar_scl_datum(ba);

        // initialise terrain model
        model._initialize(ba.processBA == null ? ba : ba.processBA);
        model.triangleCount = 0;

        Common.ProgressDialogShow(ba, BA.ObjectToCharSequence("Explorando Geoide.." + geoFichero));

        // --- read geoid file header line ---
        String NextLine = trimLine(ba, Br.ReadLine());

        // determine delimiter: tab or space
        String geoDelim = "";

        // A tab is used only when the lookup returns a position past 0; trimLine has already
        // trimmed the header, so a leading tab is gone anyway.
        if (s.indexOf(ba, NextLine, BA.ObjectToString(Common.Chr(9))) > 0) {
            geoDelim = BA.ObjectToString(Common.Chr(9));
        } else {
            geoDelim = " ";
        }

        // The fields are kept in the static _campos as well as in items; origin latitude, origin
        // longitude and the two steps are fields 0 to 3.
        items = _campos = s.split(ba, NextLine, geoDelim);

        _geoide_orilat = s.parseNumber(ba, BA.ObjectToString(items.Get(0)));
        _geoide_orilon = s.parseNumber(ba, BA.ObjectToString(_campos.Get(1)));
        // Unlike type 6, the steps are used as read, and the index arithmetic below divides degree
        // differences by them, so a header step of 0.025 works where 1.5 would not.
        _geoide_inclat = s.parseNumber(ba, BA.ObjectToString(_campos.Get(2)));
        _geoide_inclon = s.parseNumber(ba, BA.ObjectToString(_campos.Get(3)));

        // convert 0-360 longitude to -180..180 range
        if (_geoide_orilon > 180.0) {
            _geoide_orilon = -1 * (360 - _geoide_orilon);
        }

        // close geoid file
        Br.Close();
        // The reader is closed and replaced by an empty wrapper before _leer_matriz_fich_dat
        // reopens the file.
        Br = (File.TextReaderWrapper) AbsObjectWrapper.ConvertToWrapper(new File.TextReaderWrapper(),
                (BufferedReader) Common.Null);

        // Switched on before the matrix read; _leer_matriz_fich_dat clears it through _registro
        // when the file is missing.
        ini._geoide_act = true;

        // --- load geoid data matrix ---
        _leer_matriz_fich_dat(ba, DirName, geoFichero);

        // 5x5 local working grids: geoid values, latitudes and longitudes
        double[][] altura = new double[5][5];
        double[][] xx_ntf_coordy = new double[5][5];
        double[][] xx_ntf_coordx = new double[5][5];

        // without the receiver's position take the previous one, or a fixed default
        if (ini.latitude == 0.0) {
            if (_latitud_ant == 0.0 && _longitud_ant == 0.0) {
                // This fixed position is used only when the receiver's latitude and the previous
                // latitude and longitude are all exactly zero.
                ini.latitude = 36.636375;
                ini.longitude = -6.24618333333333;
            } else {
                ini.latitude = _latitud_ant;
                ini.longitude = _longitud_ant;
            }
        }

        // The window is centred on this copy of the position.
        ini._lat_calculo = ini.latitude;
        ini._lon_calculo = ini.longitude;

        // calculate grid indices of the position so it lands at the centre of the 5x5 window
        int gridRowIdx = 0;
        // Row index: the absolute number of latitude steps from the origin; e.g. (44 - 40.3) /
        // 0.025 = 148. A result formatted as 0 leaves the row at 0.
        if (!s.formatDecimal(ba, (_geoide_orilat - ini._lat_calculo) / _geoide_inclat, 0, 15)
                .equals(BA.NumberToString(0))) {
            gridRowIdx = Common.Abs((int) Double.parseDouble(s.formatDecimal(ba,
                    Double.valueOf((_geoide_orilat - ini._lat_calculo) / _geoide_inclat), 0, 15)));
        }
        // Column index the same way; e.g. (-3.7 - -10) / 0.025 = 252.
        int gridColIdx = Common.Abs((int) Double.parseDouble(
                s.formatDecimal(ba, Double.valueOf((ini._lon_calculo - _geoide_orilon) / _geoide_inclon), 0, 15)));

        // fill local 5x5 grids from geoid matrix and compute the coordinates of each point
        int i = 0;
        while (i <= 4) {
            // copy values from geoid matrix; points outside the matrix are left at zero
            try {
                // Rows gridRowIdx-2 to gridRowIdx+2 and columns gridColIdx-2 to gridColIdx+2; an
                // index outside the matrix throws, the cell keeps its 0 and the non-zero test
                // later skips it.
                altura[i][0] = _matriz_geoide[gridRowIdx - 2 + i][gridColIdx - 2];
            } catch (Exception e) {
                (ba.processBA == null ? ba : ba.processBA).setLastException(e);
            }
            try {
                altura[i][1] = _matriz_geoide[gridRowIdx - 2 + i][gridColIdx - 1];
            } catch (Exception e) {
                (ba.processBA == null ? ba : ba.processBA).setLastException(e);
            }
            try {
                altura[i][2] = _matriz_geoide[gridRowIdx - 2 + i][gridColIdx];
            } catch (Exception e) {
                (ba.processBA == null ? ba : ba.processBA).setLastException(e);
            }
            try {
                altura[i][3] = _matriz_geoide[gridRowIdx - 2 + i][gridColIdx + 1];
            } catch (Exception e) {
                (ba.processBA == null ? ba : ba.processBA).setLastException(e);
            }
            try {
                altura[i][4] = _matriz_geoide[gridRowIdx - 2 + i][gridColIdx + 2];
            } catch (Exception e) {
                (ba.processBA == null ? ba : ba.processBA).setLastException(e);
            }

            // set latitude based on sign of geoid origin latitude
            if (_geoide_orilat > 0.0) {
                // Northern origins count rows southwards, so latitude drops by one step per row;
                // other origins count northwards. Latitude varies here along the second index
                // only.
                xx_ntf_coordy[i][0] = _geoide_orilat - _geoide_inclat * (gridRowIdx - 2);
                xx_ntf_coordy[i][1] = _geoide_orilat - _geoide_inclat * (gridRowIdx - 1);
                xx_ntf_coordy[i][2] = _geoide_orilat - _geoide_inclat * gridRowIdx;
                xx_ntf_coordy[i][3] = _geoide_orilat - _geoide_inclat * (gridRowIdx + 1);
                xx_ntf_coordy[i][4] = _geoide_orilat - _geoide_inclat * (gridRowIdx + 2);
            } else {
                xx_ntf_coordy[i][0] = _geoide_orilat + _geoide_inclat * (gridRowIdx - 2);
                xx_ntf_coordy[i][1] = _geoide_orilat + _geoide_inclat * (gridRowIdx - 1);
                xx_ntf_coordy[i][2] = _geoide_orilat + _geoide_inclat * gridRowIdx;
                xx_ntf_coordy[i][3] = _geoide_orilat + _geoide_inclat * (gridRowIdx + 1);
                xx_ntf_coordy[i][4] = _geoide_orilat + _geoide_inclat * (gridRowIdx + 2);
            }

            // set longitude for each column
            xx_ntf_coordx[0][i] = _geoide_orilon + _geoide_inclon * (gridColIdx - 2);
            xx_ntf_coordx[1][i] = _geoide_orilon + _geoide_inclon * (gridColIdx - 1);
            xx_ntf_coordx[2][i] = _geoide_orilon + _geoide_inclon * gridColIdx;
            xx_ntf_coordx[3][i] = _geoide_orilon + _geoide_inclon * (gridColIdx + 1);
            xx_ntf_coordx[4][i] = _geoide_orilon + _geoide_inclon * (gridColIdx + 2);

            i += 1;
        }

        // convert each grid point and keep those near the saved position as model vertices
        int lastRow = i - 1;
        int contador = 0; // vertex number in model

        for (int row = 0; row <= lastRow; row++) {
            for (int j = 0; j <= 4; j++) {
                // select coordinate conversion based on datum
                if (ini.datumName.equals("WGS84")) {
                    // The last conversion argument selects the "1" variant in each rgps routine,
                    // and the results land in ini.x and ini.y.
                    rgps._geo_a_xyz(ba, xx_ntf_coordy[row][j], xx_ntf_coordx[row][j], 0.0, 1, true);
                } else if (ini.datumName.equals("Rejilla_NTv2")) {
                    rgps._etrs89_a_xyz(ba, xx_ntf_coordy[row][j], xx_ntf_coordx[row][j], 0.0, 1);
                } else {
                    rgps._geo_rad_a_xyz(ba, xx_ntf_coordy[row][j] * Common.cPI / 180.0,
                            xx_ntf_coordx[row][j] * Common.cPI / 180.0, 0.0, 1, true);
                }

                // compute distance from the saved position to this grid point
                double distance = Common.Sqrt(Common.Power(ini.x - saveLat, 2.0)
                        + Common.Power(ini.y - saveLon, 2.0));

                // The height sits at altura[j][row] because j picks the window row and row picks
                // the window column, matching the coordinates above; contador grows first, so
                // vertices start at index 1.
                if (distance < _radio_busqueda && altura[j][row] != 0.0) {
                    contador += 1;
                    model.vertices[contador].Nm = contador;
                    model.vertices[contador].x = ini.x;
                    model.vertices[contador].y = ini.y;
                    model.vertices[contador].z = altura[j][row];
                }
            }
        }

        // triangulate the terrain model
        model.vertexCount = contador;
        model.vertexCount = contador;
        // Three vertices are the least that can form a triangle; with fewer, triangleCount stays
        // 0.
        if (model.vertexCount >= 3) {
            model.triangleCount = model.triangulate(model.vertexCount);
        } else {
            model.triangleCount = 0;
        }

        // restore saved coordinates
        ini.x = saveLat;
        ini.y = saveLon;

        return "";
    }


	/**
 * Load geoide.
 *
 * @param _fic the fic
 * @param _path the path
 * @return the string
 * @throws Exception the exception
 */
public static String loadGeoide(BA ba, String _fic, String _path) throws Exception{ 
	    	
		int _contC = 0;
		int _contLfic = 0;
		
		//Importantes para Generar la Malla
		int _nfic = 0, _ncol = 0;
		File.TextReaderWrapper tr = new File.TextReaderWrapper();
		
		double latC = 0;
		double lonC = 0;
		String query = "";
		
		// The registry x and y before any conversion: the centre of the distance test and the
		// values restored at the end.
		double refX0 = mostCurrent.registry.x;
		double refY0 = mostCurrent.registry.y;
		
		
		//borramos Modelo
		model.interpolatedZ = 0;
		try{
			tr.Initialize(File.OpenInput(_fic,_path).getObject());
		}catch(Exception e){
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
			Common.Msgbox(BA.ObjectToCharSequence(_fic + "\n" + _path + "\n"+  Common.LastException(ba).getMessage()), BA.ObjectToCharSequence("Error Abriendo Fichero:"), ba);
			mostCurrent.registry._geoide_act = false;
			return "";
		}
		
		
		mostCurrent.converter._recargar_scl_datum(ba);
		
		model._initialize(ba.processBA == null ? ba : ba.processBA);  //limpia indices
		
		//0 cabecera
		model.triangleCount = 0;
		Common.ProgressDialogShow(ba, BA.ObjectToCharSequence("Explorando Geoide.." + _path));
		// The first header line is read and not used.
		query = tr.ReadLine();
		
		              
		//1 ncol nfic
		query = trimLine(ba, tr.ReadLine());
		// After trimLine the fields are split on one space; field 0 is the column count and field
		// 1 the row count.
		_ncol = (int) BA.ObjectToNumber((lineParts = mostCurrent.fileStrings.split(ba, query, " ")).Get(0));
		_nfic = (int) BA.ObjectToNumber(lineParts.Get(1));
		
		//2 orilon
		query = trimLine(ba, tr.ReadLine());
		lineParts = mostCurrent.fileStrings.split(ba, query, " ");
		_geoide_orilon = mostCurrent.fileStrings.parseDouble(ba, BA.ObjectToString(lineParts.Get(0)));
		lonC = mostCurrent.fileStrings.parseDouble(ba, BA.ObjectToString(lineParts.Get(1)));
		       
		//3 orilat
		query = trimLine(ba, tr.ReadLine());
		lineParts = mostCurrent.fileStrings.split(ba, query, " ");
		_geoide_orilat = mostCurrent.fileStrings.parseDouble(ba, BA.ObjectToString(lineParts.Get(0)));
		latC = mostCurrent.fileStrings.parseDouble(ba, BA.ObjectToString(lineParts.Get(1)));

		// Both longitudes are wrapped to -180..180 before the step is derived from them.
		if (_geoide_orilon > 180) _geoide_orilon =-(360 - _geoide_orilon);
		if (lonC > 180) lonC =-(360 -lonC);
		
		// Steps come from the span and the node count; e.g. latitudes 36 to 44 over 321 rows give
		// (44 - 36) / 320 = 0.025. A header listing the northern latitude first gives a negative
		// step.
		_geoide_inclat = (latC - _geoide_orilat) / (_nfic - 1);
		_geoide_inclon = (lonC - _geoide_orilon) / (_ncol - 1) ;
		
		
			
		//4
		query = trimLine(ba, tr.ReadLine());
		lineParts = mostCurrent.fileStrings.split(ba, query, " ");
		mostCurrent.fileStrings.parseDouble(ba, BA.ObjectToString(lineParts.Get(0))); 
		mostCurrent.fileStrings.parseDouble(ba, BA.ObjectToString(lineParts.Get(1)));
		
		 // Switched on before the heights are read; the catch below switches it off again.
		 mostCurrent.registry._geoide_act=true;
		 
		 
			//Leer TODAS LAS COTAS
			try{
				// The matrix is exactly nfic rows by ncol columns, with no spare row or column.
				_matriz_geoide=new double[_nfic][];
				for (_contC=0;_contC<=(_matriz_geoide.length-1);_contC++){
					_matriz_geoide[_contC]=new double[_ncol];
					
				}

				for (_contC=0;_contC<=(_nfic-1);_contC++){
					for (_contLfic=0;_contLfic<=(_ncol-1);_contLfic++){
						// A line may carry several heights, which fill consecutive columns, and
						// the decrement below cancels the loop's own increment; e.g. at column 10
						// a line with four values fills 10 to 13, the index reaches 14, drops to
						// 13 and the loop moves it to 14. A blank line leaves the column where it
						// was. A line running past the last column throws into the catch.
						query = trimLine(ba, tr.ReadLine());
				        if (!query.equals("") && (lineParts = mostCurrent.fileStrings.split(ba, query, " ")).getSize() > 0){
					        for (int cont=0;cont<=(lineParts.getSize()-1);cont++){
					        	_matriz_geoide[_contC][_contLfic]= BA.ObjectToNumber(lineParts.Get(cont));
								_contLfic++;			        	
							}
				        }
				        //la columna solo avanza con los valores leidos
				        _contLfic--;
					}
				}
				
		
	
			}catch(Exception ex){
				(ba.processBA == null ? ba : ba.processBA).setLastException(ex);
				// Any read or parse failure reports the row and column reached, switches the geoid
				// off and returns before any vertex is written.
				Common.Msgbox(BA.ObjectToCharSequence("Fila: "+ BA.NumberToString(_contC) + " Columna:"+ BA.NumberToString(_contLfic) +
						"\n" + Common.LastException(ba).getMessage()), BA.ObjectToCharSequence("Error Leyendo Filas y Columnas"), ba);
				mostCurrent.registry._geoide_act = false;
				tr.Close();
				return "";
			}
			
		tr.Close();
			
			//aprox 0
			if (mostCurrent.registry.latitude == 0) {
				// Without a receiver latitude, the last known position or else a fixed default is
				// written back into the registry.
				if ((_latitud_ant == 0) && (_longitud_ant ==0)) { 
					mostCurrent.registry.latitude=36.636375; 
					mostCurrent.registry.longitude=-6.24618333333333;
				}else{
					mostCurrent.registry.latitude=_latitud_ant;
					mostCurrent.registry.longitude=_longitud_ant;
				}
			}
			
			    mostCurrent.registry.prexisoReceiver = mostCurrent.registry.latitude;
			    mostCurrent.registry.prexisoReceiverLon = mostCurrent.registry.longitude;
				//Añadir Puntos, en base al limite, mas cerca, mas entidad
				int cont = 0;
				
				for (int i=0;i<=(_nfic-1);i++){
					
			     	// No sign test here, unlike the window loaders: latitude moves from the origin
			     	// by one step per row, so a negative step from the header makes the rows run
			     	// southwards.
			     	latC = (_geoide_orilat + (_geoide_inclat*i));
			     	
					for (int j=0;j<=(_ncol-1);j++){
				              
				     	lonC = (_geoide_orilon + (_geoide_inclon*j));
				     	
				     	
						// Each node goes through the datum's conversion and is then measured from
						// refX0 and refY0, using the result read back from the registry x and y.
						if (mostCurrent.registry.datumName.equals("WGS84")) mostCurrent.converter._geo_a_xyz(ba, latC,lonC,0,1,true); 
						else if (mostCurrent.registry.datumName.equals("Rejilla_NTv2")) mostCurrent.converter._etrs89_a_xyz(ba, latC,lonC,0,1);
						else mostCurrent.converter._geo_rad_a_xyz(ba, (latC * Math.PI / 180), (lonC * Math.PI / 180), 0,1,true); 
						
						double dist = Common.Sqrt( Common.Power((mostCurrent.registry.x-refX0),2) +
											  Common.Power((mostCurrent.registry.y-refY0), 2));
						
						// Only nodes within the radius and with a non-zero height are kept;
						// vertices are numbered from 1.
						if (dist < _radio_busqueda)
							if (_matriz_geoide[i][j] != 0){
        					  cont++;
        					  model.vertices[cont].Nm = cont;
        					  //compensar con posicion
        					  model.vertices[cont].x = mostCurrent.registry.x;
        					  model.vertices[cont].y = mostCurrent.registry.y;
        					  model.vertices[cont].z = _matriz_geoide[i][j]; //h a cota
						  }
					}
				}
			 
        	 
        	// The toast reports how many nodes became vertices.
        	Common.ToastMessageShow(BA.ObjectToCharSequence("Geoide Cargando Ptos: "+ BA.NumberToString(cont)), true);
        
        	
			model.vertexCount = cont;  //puntos procesados
	        model.vertexCount = cont;  //puntos procesados
	        
	        // With fewer than three vertices no triangulation is attempted and triangleCount stays
	        // 0.
	        if (model.vertexCount>=3) {
				model.triangleCount = model.triangulate(model.vertexCount);
	    	}else{
	    		model.triangleCount = 0;
	    	}
	        

	        // Restores the x and y overwritten by the conversions.
	        mostCurrent.registry.x = refX0;
	  	   	mostCurrent.registry.y = refY0; 
		return "";
	}


/**
 * Type 3 loader for .dtm point files. Each line is split on _strings._dlm; field 7 is a point kind
 * and, when there are more than eight fields, field 8 must be True. Kind 1 takes x and y from
 * fields 1 and 2; kind 3 converts fields 4, 5 and 6 and takes the result from easting and
 * northing; kind 2 is skipped. No radius filter or count limit applies.
 */
public static String  _loadterrain(BA ba,String _terrainfldr,String _terrainfilename) throws Exception{
anywheresoftware.b4a.objects.streams.File.TextReaderWrapper _tr = null;
String _s = "";
double _savexmin = 0;
double _saveymin = 0;
double _savexmax = 0;
double _saveymax = 0;
double _savezmin = 0;
double _saveprecis = 0;
int _vnum = 0;
 // the registry values are kept here and put back once the terrain is loaded
_savexmin = mostCurrent._registry.x /*double*/ ;
_saveymin = mostCurrent._registry.y /*double*/ ;
_savexmax = mostCurrent._registry.z /*double*/ ;
_saveymax = mostCurrent._registry.easting /*double*/ ;
_savezmin = mostCurrent._registry.northing /*double*/ ;
_saveprecis = mostCurrent._registry.altitude /*double*/ ;
// Datum parameters are reloaded before kind-3 points are converted.
mostCurrent._converter._recargar_scl_datum /*String*/ (ba);
model.interpolatedZ = 0.0;
_tr = new anywheresoftware.b4a.objects.streams.File.TextReaderWrapper();
// The file is opened without a try, so a missing file throws to the caller before model is reset.
_tr.Initialize(anywheresoftware.b4a.keywords.Common.File.OpenInput(_terrainfldr,_terrainfilename).getObject());
model._initialize((ba.processBA == null ? ba : ba.processBA));
model.triangleCount = (int) (0);
_vnum = 0;
_fields = new anywheresoftware.b4a.objects.collections.List();
 // any error while reading is logged and ends the loading
try {
// Reads while data remains; the first empty line ends the loop.
while (_tr.Ready()) {
_s = mostCurrent._strings._trim /*String*/ (ba,_tr.ReadLine());
 // an empty line ends the terrain data
if ((_s).equals("")) { 
 break;
 };
// Double spaces are replaced one pair at a time until none is found past position 0, so the split
// sees single separators.
while (mostCurrent._strings._indexof /*int*/ (ba,_s,"  ")>0) {
_s = _s.replace("  "," ");
 }
;
_fields = mostCurrent._strings._split /*anywheresoftware.b4a.objects.collections.List*/ (ba,_s,mostCurrent._strings._dlm /*String*/ );
 // with more than eight fields the ninth one tells whether the point is used
if (_fields.getSize()<=8 || (_fields.Get((int) (8))).equals((Object)("True"))) { 
if ((_fields.Get((int) (7))).equals((Object)("1"))) { 
_vnum = (int) (_vnum+1);
model.vertices[_vnum].Nm = _vnum;
model.vertices[_vnum].x = BA.ObjectToNumber(_fields.Get((int) (1)));
model.vertices[_vnum].y = BA.ObjectToNumber(_fields.Get((int) (2)));
// Height is field 6 minus field 3; e.g. 52.30 and 1.80 give 50.50.
model.vertices[_vnum].z = BA.ObjectToNumber(_fields.Get((int) (6)))-BA.ObjectToNumber(_fields.Get((int) (3)));
 }else if((_fields.Get((int) (7))).equals((Object)("2"))) { 
 }else if((_fields.Get((int) (7))).equals((Object)("3"))) { 
 // the point goes through the converter, which leaves its x and y in the registry
mostCurrent._converter._transform_coordinates /*String*/ (ba,BA.ObjectToNumber(_fields.Get((int) (4))),BA.ObjectToNumber(_fields.Get((int) (5))),BA.ObjectToNumber(_fields.Get((int) (6))));
_vnum = (int) (_vnum+1);
model.vertices[_vnum].Nm = _vnum;
// For type 3 the converter's result is read back from registry easting and northing, so these
// reads must come after the conversion and before the saved values are restored.
model.vertices[_vnum].x = mostCurrent._registry.easting /*double*/ ;
model.vertices[_vnum].y = mostCurrent._registry.northing /*double*/ ;
model.vertices[_vnum].z = BA.ObjectToNumber(_fields.Get((int) (6)))-BA.ObjectToNumber(_fields.Get((int) (3)));
 };
 };
 }
;
 } 
       catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
// A read or parse error is logged and ends the loop; the vertices read so far are still counted
// and triangulated.
anywheresoftware.b4a.keywords.Common.LogImpl("3277545029",anywheresoftware.b4a.keywords.Common.LastException(ba).getMessage(),(int) (0));
 };
_tr.Close();
model.vertexCount = _vnum;
model.vertexCount = _vnum;
// triangleList is reset before triangulation, as the loaders for types 1, 2, 4 and 5 also do.
model.triangleList.Initialize();
// triangulate runs only with at least three vertices; with fewer, triangleCount stays zero.
if (model.vertexCount>=3) { 
model.triangleCount = model.triangulate(model.vertexCount);
 }else {
model.triangleCount = (int) (0);
 };
// Restores all six registry values saved at the start, including the easting and northing that
// kind-3 conversions overwrite.
mostCurrent._registry.x /*double*/  = _savexmin;
mostCurrent._registry.y /*double*/  = _saveymin;
mostCurrent._registry.z /*double*/  = _savexmax;
mostCurrent._registry.easting /*double*/  = _saveymax;
mostCurrent._registry.northing /*double*/  = _savezmin;
mostCurrent._registry.altitude /*double*/  = _saveprecis;
return "";
}


	/* ===== CARGA DE NODOS DE GEOIDE (DESDE ARCHIVO) ===== */

	public static String loadPoints(BA ba, String folder, String fileName) throws Exception {
		// Se guarda la posición actual: las conversiones de cada nodo sobrescriben estos valores
		double lat = ini.latitude;
		double lon = ini.longitude;
		double ele = ini.elevation;
		// ini.x and ini.y are kept twice: easR and norR for restoring at the end, refEas and
		// refNor as the centre of the radius test.
		double easR = ini.x;
		double norR = ini.y;
		double heiR = ini.prexisoReceiver;
		// Referencia para filtrar los nodos por distancia a la posición actual
		double refEas = ini.x;
		double refNor = ini.y;

		rgps._recargar_scl_datum(ba);

		model.interpolatedZ = 0.0;

		File.TextReaderWrapper tr = new File.TextReaderWrapper();
		// Opened without a try, so a missing file throws to the caller before model is reset.
		tr.Initialize(File.OpenInput(folder, fileName).getObject());
		model._initialize(ba.processBA == null ? ba : ba.processBA);

		model.triangleCount = 0;
		tokens = new List();
		// Count of accepted nodes, which is also the index of the last vertex written.
		int built = 0;

		try {
			while (tr.Ready()) {
				String line = tr.ReadLine();
				// Una línea vacía termina la lectura
				if (line.equals("")) {
					break;
				}
				// The line is passed through s.normalize before spaces are shrunk; if the result
				// is empty, reading stops just as it does on an empty raw line.
				line = s.normalize(ba, line);
				while (s.indexOf(ba, line, "  ") > 0) {
					line = line.replace("  ", " ");
				}
				String delim = " ";
				if (line.equals("")) {
					break;
				}
				// Delimiter preference: s.fieldSeparator, then a comma, else a space. Only lines
				// that split into exactly three fields are used; the rest are skipped without
				// notice.
				if (s.indexOf(ba, line, s.fieldSeparator) > 0) {
					delim = s.fieldSeparator;
				} else if (s.indexOf(ba, line, ",") > 0) {
					delim = ",";
				}
				if ((tokens = s.split(ba, line, delim)).getSize() == 3) {
					// Las conversiones dejan el resultado en ini.x / ini.y
					if (ini.datumName.equals("WGS84")) {
						// Field 0 is taken as latitude and field 1 as longitude; the datum picks
						// the conversion, and its result is read from ini.x and ini.y.
						rgps._geo_a_xyz(ba, BA.ObjectToNumber(tokens.Get(0)), BA.ObjectToNumber(tokens.Get(1)), 0.0, 1, true);
					} else if (ini.datumName.equals("Rejilla_NTv2")) {
						rgps._etrs89_a_xyz(ba, BA.ObjectToNumber(tokens.Get(0)), BA.ObjectToNumber(tokens.Get(1)), 0.0, 1);
					} else {
						rgps._geo_rad_a_xyz(ba, BA.ObjectToNumber(tokens.Get(0)) * Common.cPI / 180.0,
								BA.ObjectToNumber(tokens.Get(1)) * Common.cPI / 180.0, 0.0, 1, true);
					}
					// Solo se cargan los nodos dentro del radio de búsqueda alrededor de la posición actual
					if (Common.Sqrt(Common.Power(ini.x - refEas, 2.0) + Common.Power(ini.y - refNor, 2.0)) < _radio_busqueda
							&& BA.ObjectToNumber(tokens.Get(2)) != 0) {
						built++;
						model.vertices[built].Nm = built;
						model.vertices[built].x = ini.x;
						model.vertices[built].y = ini.y;
						model.vertices[built].z = BA.ObjectToNumber(tokens.Get(2));
						// DoEvents lets pending UI events run between accepted nodes during a long
						// file.
						Common.DoEvents();
					}
				}
				// Reading stops once 1995 nodes are stored.
				if (built >= 1995) {
					break;
				}
			}
		} catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
			// A read or parse error is logged; the nodes read so far are kept.
			Common.LogImpl("3277479496", Common.LastException(ba).getMessage(), 0);
		}
		tr.Close();
		model.vertexCount = built;
		model.vertexCount = built;
		// With fewer than three nodes, the saved position is shown in the message, the geoid is
		// switched off and model keeps no triangles.
		if (built < 3) {
			String latText = rgps.formatCoordinate(ba, lat, "Lat");
			String lonText = rgps.formatCoordinate(ba, lon, "Lon");
			String xText = s.formatNumber(ba, easR, 3, 15);
			Common.Msgbox(BA.ObjectToCharSequence("Fichero: " + folder + "/" + fileName + "\nLat:" + latText + "\nLon:" + lonText
					+ "\nX:" + xText + "\nY:" + s.formatNumber(ba, norR, 3, 15)),
					BA.ObjectToCharSequence("No se ha encontrado nodos Suficientes en:"), ba);
			ini._geoide_act = false;
		} else {
			model.triangleList.Initialize();
			if (model.vertexCount >= 3) {
				model.triangleCount = model.triangulate(model.vertexCount);
			} else {
				model.triangleCount = 0;
			}
		}
		// Restores all six saved values, undoing what the conversions wrote.
		ini.latitude = lat;
		ini.longitude = lon;
		ini.elevation = ele;
		ini.x = easR;
		ini.y = norR;
		ini.prexisoReceiver = heiR;
		return "";
	}

/**
 * Type 5 loader: like loadPoints, but the lines hold longitude, latitude, undulation, so field 1
 * is passed as latitude and field 0 as longitude. The 1995-node cap is part of the loop condition.
 * An inner catch logs read errors and keeps what was read; an outer catch reports any other
 * failure with the node count and switches the geoid off.
 */
public static String  importGeoide(final BA ba,String _ruta,String _NombreFich) throws Exception{
String _valor = "";
String _line = "";
File.TextReaderWrapper _tr = null;
double _latback = 0;
double _lonback = 0;
double _altback = 0;
double _xback = 0;
double _yback = 0;
double _zback = 0;
double _xorig = 0;
double _yorig = 0;
int _i = 0;
// keep the current position; the conversions below overwrite it
_latback = ini.lat;
_lonback = ini.lon;
_altback = ini.alt;
_xback = ini.x;
_yback = ini.y;
_zback = ini.z;
// _xorig and _yorig are the centre of the radius test; _xback and _yback are the values restored
// at the end.
_xorig = ini.x;
_yorig = ini.y;
rgps._recargar_scl_datum(ba);
model.interpolatedZ = 0.0;
_tr = new File.TextReaderWrapper();
_tr.Initialize(anywheresoftware.b4a.keywords.Common.File.OpenInput(_ruta,_NombreFich).getObject());
_i = 0;
try {
model._initialize(ba.processBA == null ? ba : ba.processBA);
model.triangleCount = 0;
lineFields = new anywheresoftware.b4a.objects.collections.List();
_i =0;
try {
// Stops at end of data, after 1995 accepted nodes, or at the first empty line.
while (_i<1995 && _tr.Ready()){
_line = _tr.ReadLine();
if ((_line).equals("") )break;
_valor = s.trim(ba,_line);
// collapse repeated blanks before choosing the separator
while (s.indexOf(ba,_valor,"  ")>0) {
_valor = _valor.replace("  "," ");
}
// _line is reused from here on to hold the delimiter.
_line = " ";
// s.fieldSeparator takes precedence over a comma, and a single blank is used when neither is found
// after the trim and collapse.
if(s.indexOf(ba,_valor,s.fieldSeparator)>0) {
_line = s.fieldSeparator;
}else if(s.indexOf(ba,_valor,",")>0) {
_line = ",";
};
lineFields = s.split(ba,_valor,_line);
// Lines that do not split into exactly three fields are skipped.
if (lineFields.getSize()==3) {
if ((ini.datumName).equals("WGS84")) {
rgps._geo_a_xyz(ba,BA.ObjectToNumber(lineFields.Get((int) (1))),BA.ObjectToNumber(lineFields.Get((int) (0))),(double) (0),(int) (1),true);
}else if((ini.datumName).equals("Rejilla_NTv2")) {
rgps._etrs89_a_xyz(ba,BA.ObjectToNumber(lineFields.Get((int) (1))),BA.ObjectToNumber(lineFields.Get((int) (0))),(double) (0),(int) (1));
}else {
rgps._geo_rad_a_xyz(ba,BA.ObjectToNumber(lineFields.Get((int) (1)))*anywheresoftware.b4a.keywords.Common.cPI/180 ,BA.ObjectToNumber(lineFields.Get((int) (0)))*anywheresoftware.b4a.keywords.Common.cPI/180 ,(double) (0),(int) (1),true);
};
// A node is kept when its projected position lies within the radius of the saved x and y and its
// undulation is not 0.
if (anywheresoftware.b4a.keywords.Common.Sqrt(anywheresoftware.b4a.keywords.Common.Power(ini.x-_xorig,2)+anywheresoftware.b4a.keywords.Common.Power(ini.y-_yorig,2))<_radio_busqueda && BA.ObjectToNumber(lineFields.Get((int) (2))) != 0) {
_i = _i+1;
model.vertices[_i].Nm = _i;
model.vertices[_i].x = ini.x;
model.vertices[_i].y = ini.y;
model.vertices[_i].z = BA.ObjectToNumber(lineFields.Get((int) (2)));
anywheresoftware.b4a.keywords.Common.DoEvents();
}
}
}
;
} 
       catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e); anywheresoftware.b4a.keywords.Common.LogImpl("3277676106", anywheresoftware.b4a.keywords.Common.LastException(ba).getMessage(), 0);
};
// vertexCount is the number of accepted nodes even when the read loop ended on an error.
_tr.Close();model.vertexCount = _i;
model.vertexCount = _i;
// Three or more nodes are triangulated; fewer produce the message with the saved position and
// switch the geoid off.
if (_i>=3) {
model.triangleList.Initialize();
if (model.vertexCount>=3) {
model.triangleCount = model.triangulate(model.vertexCount);
}else {
model.triangleCount = (int) (0);
};
}else {
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Fichero: "+_ruta+"/"+_NombreFich+"\n"+"Lat:"+rgps.formatCoordinate(ba,_latback,"Lat")+"\n"+"Lon:"+rgps.formatCoordinate(ba,_lonback,"Lon")+"\n"+"X:"+s.formatNumber(ba,_xback,(int) (3),(int) (15))+"\n"+"Y:"+s.formatNumber(ba,_yback,(int) (3),(int) (15))),BA.ObjectToCharSequence("No se ha encontrado nodos Suficientes en:"),ba);
ini._geoide_act = false;
};
} 
       catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
// Any failure outside the read loop, including one during triangulation, shows the node count and
// position and switches the geoid off; the saved values are still restored below.
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.LastException(ba).getMessage()+"\nNodos:"+BA.NumberToString(_i)+"\n"+"-Fichero: "+_ruta+"/"+_NombreFich+"\n"+"Lat:"+rgps.formatCoordinate(ba,_latback,"Lat")+"\n"+"Lon:"+rgps.formatCoordinate(ba,_lonback,"Lon")+"\n"+"X:"+s.formatNumber(ba,_xback,(int) (3),(int) (15))+"\n"+"Y:"+s.formatNumber(ba,_yback,(int) (3),(int) (15))),BA.ObjectToCharSequence("Error en ImpGeoideLLA2:"),ba);
ini._geoide_act = false;
};
// Restores the six values saved at the start, whether or not loading failed.
ini.lat = _latback;
ini.lon = _lonback;
ini.alt = _altback;
ini.x = _xback;
ini.y = _yback;
ini.z = _zback;
return "";
}


    /**
     * Type 0 loader for predefined grids in the assets folder. The header of nmfic gives origin
     * and steps as read, with no division by 60 and no longitude wrap; the heights come from the
     * file named by _geoide_nm, read through _ext_linea_fich nine lines around the position, and a
     * window of up to 9x9 nodes is tested against the radius.
     */
    public static String readGeoid(BA ba, String nmfic) throws Exception {
        BA processBA = ba.processBA == null ? ba : ba.processBA;
        List list;
        int b;
        int c;
        int d;
        File.TextReaderWrapper tr;
        String prchar;
        double[][] coord;
        double[][] extrac;
        int i;
        int i1;
        double[][] geocoord;
        int j;
        double u;
        double w;
        int k;

        list = new List();
        // The coordinate conversions below write their result into ini.x and ini.y.
        // The current values are saved here so distances can be measured from them and restored at
        // the end.
        u = ini.x;
        w = ini.y;
        // Reset so the drawing shows no interpolated height until one is set again.
        rgeo.model.interpolatedZ = 0;
        // A missing asset switches the geoid off before model is reset, leaving the previous model
        // in place.
        if (!File.Exists(File.getDirAssets(), nmfic)) {
            Common.Msgbox(BA.ObjectToCharSequence("Geoide no encontrado..." + "\n" + File.getDirAssets() + "\n" + nmfic), BA.ObjectToCharSequence(""), ba);
            ini._geoide_act = false;
            return "";
        }
        rgps._recargar_scl_datum(ba);
        rgeo.model._initialize(processBA);
        rgeo.model.triangleCount = 0;
        Common.ProgressDialogShow(ba, BA.ObjectToCharSequence("Explorando Geoide.." + nmfic));
        tr = new File.TextReaderWrapper();
        tr.Initialize(File.OpenInput(File.getDirAssets(), nmfic).getObject());
        prchar = tr.ReadLine();
        // The header line holds origin and increment of the grid
        lineFields = s.splitLine(ba, prchar, s.fieldSeparator);
        _geoide_orilat = s.toDouble(ba, BA.ObjectToString(lineFields.Get(0)));
        _geoide_orilon = s.toDouble(ba, BA.ObjectToString(lineFields.Get(1)));
        _geoide_inclat = s.toDouble(ba, BA.ObjectToString(lineFields.Get(2)));
        _geoide_inclon = s.toDouble(ba, BA.ObjectToString(lineFields.Get(3)));
        // Only the header is read through this reader; the data lines are read by _ext_linea_fich.
        tr.Close();
        tr = (File.TextReaderWrapper) AbsObjectWrapper.ConvertToWrapper(new File.TextReaderWrapper(), (BufferedReader) Common.Null);
        ini._geoide_act = true;
        // 9x9 windows: coord for heights, extrac for latitudes and geocoord for longitudes; cells
        // not filled stay 0.
        coord = new double[9][];
        for (i = 0; i < 9; i++) {
            coord[i] = new double[9];
        }
        extrac = new double[9][];
        for (i = 0; i < 9; i++) {
            extrac[i] = new double[9];
        }
        geocoord = new double[9][];
        for (i = 0; i < 9; i++) {
            geocoord[i] = new double[9];
        }
        // Without the receiver's position, take the last known one or, lacking that, a fixed default
        if (ini.latitude == 0) {
            if (_latitud_ant == 0 && _longitud_ant == 0) {
                ini.latitude = 36.636375;
                ini.longitude = -6.24618333333333;
            } else {
                ini.latitude = _latitud_ant;
                ini.longitude = _longitud_ant;
            }
        }
        // The window is centred on this copy of the position.
        ini._geoide_lat = ini.latitude;
        ini._geoide_lon = ini.longitude;
        // When the row index comes out as 0, no lines are read, list stays empty and both loops
        // below do nothing, so model ends with no vertices.
        if (!s.formatNumber(ba, (_geoide_orilat - ini._geoide_lat) / _geoide_inclat, 0, 15).equals(BA.NumberToString(0))) {
            i = Common.Abs((int) Double.parseDouble(s.formatNumber(ba, Double.valueOf((_geoide_orilat - ini._geoide_lat) / _geoide_inclat), 0, 15)));
            Common.ProgressDialogShow(ba, BA.ObjectToCharSequence("Explorando Geoide. Espere..."));
            list = _ext_linea_fich(ba, rutinas._extraer_nombre_fichero(ba, _geoide_nm, true), i - 3, 9);
        } else {
            i = 0;
        }
        // Column index: the absolute number of longitude steps from the origin; e.g. (-3.7 - -10)
        // / 0.025 = 252.
        i1 = Common.Abs((int) Double.parseDouble(s.formatNumber(ba, Double.valueOf((ini._geoide_lon - _geoide_orilon) / _geoide_inclon), 0, 15)));
        for (k = 0; k <= list.getSize() - 1; k++) {
            lineFields = s.splitLine(ba, BA.ObjectToString(list.Get(k)), s.fieldSeparator);
            // Reading stops when the column index lies outside this line's fields; later rows of
            // the window keep their zeros.
            if (i1 >= lineFields.getSize() || i1 < 0) {
                break;
            }
            try {
                // Columns i1-4 to i1+4, each read in its own try, so an index below 0 or past the
                // end leaves only that cell at 0; e.g. an i1 of 3 makes the first read fail.
                coord[k][0] = BA.ObjectToNumber(lineFields.Get(i1 - 4));
            } catch (Exception e1) {
                processBA.setLastException(e1);
            }
            try {
                coord[k][1] = BA.ObjectToNumber(lineFields.Get(i1 - 3));
            } catch (Exception e1) {
                processBA.setLastException(e1);
            }
            try {
                coord[k][2] = BA.ObjectToNumber(lineFields.Get(i1 - 2));
            } catch (Exception e1) {
                processBA.setLastException(e1);
            }
            try {
                coord[k][3] = BA.ObjectToNumber(lineFields.Get(i1 - 1));
            } catch (Exception e1) {
                processBA.setLastException(e1);
            }
            try {
                coord[k][4] = BA.ObjectToNumber(lineFields.Get(i1));
            } catch (Exception e1) {
                processBA.setLastException(e1);
            }
            try {
                coord[k][5] = BA.ObjectToNumber(lineFields.Get(i1 + 1));
            } catch (Exception e1) {
                processBA.setLastException(e1);
            }
            try {
                coord[k][6] = BA.ObjectToNumber(lineFields.Get(i1 + 2));
            } catch (Exception e1) {
                processBA.setLastException(e1);
            }
            try {
                coord[k][7] = BA.ObjectToNumber(lineFields.Get(i1 + 3));
            } catch (Exception e1) {
                processBA.setLastException(e1);
            }
            try {
                coord[k][8] = BA.ObjectToNumber(lineFields.Get(i1 + 4));
            } catch (Exception e1) {
                processBA.setLastException(e1);
            }
            // Northern origins count rows southwards. Latitude varies along extrac's second index
            // and longitude along geocoord's first, so node [j][c] has the latitude of window row
            // c and the longitude of window column j, whose height is coord[c][j].
            if (_geoide_orilat > 0) {
                extrac[k][0] = _geoide_orilat - _geoide_inclat * (i - 4);
                extrac[k][1] = _geoide_orilat - _geoide_inclat * (i - 3);
                extrac[k][2] = _geoide_orilat - _geoide_inclat * (i - 2);
                extrac[k][3] = _geoide_orilat - _geoide_inclat * (i - 1);
                extrac[k][4] = _geoide_orilat - _geoide_inclat * (i);
                extrac[k][5] = _geoide_orilat - _geoide_inclat * (i + 1);
                extrac[k][6] = _geoide_orilat - _geoide_inclat * (i + 2);
                extrac[k][7] = _geoide_orilat - _geoide_inclat * (i + 3);
                extrac[k][8] = _geoide_orilat - _geoide_inclat * (i + 4);
            } else {
                extrac[k][0] = _geoide_orilat + _geoide_inclat * (i - 4);
                extrac[k][1] = _geoide_orilat + _geoide_inclat * (i - 3);
                extrac[k][2] = _geoide_orilat + _geoide_inclat * (i - 2);
                extrac[k][3] = _geoide_orilat + _geoide_inclat * (i - 1);
                extrac[k][4] = _geoide_orilat + _geoide_inclat * (i);
                extrac[k][5] = _geoide_orilat + _geoide_inclat * (i + 1);
                extrac[k][6] = _geoide_orilat + _geoide_inclat * (i + 2);
                extrac[k][7] = _geoide_orilat + _geoide_inclat * (i + 3);
                extrac[k][8] = _geoide_orilat + _geoide_inclat * (i + 4);
            }
            geocoord[0][k] = _geoide_orilon + _geoide_inclon * (i1 - 4);
            geocoord[1][k] = _geoide_orilon + _geoide_inclon * (i1 - 3);
            geocoord[2][k] = _geoide_orilon + _geoide_inclon * (i1 - 2);
            geocoord[3][k] = _geoide_orilon + _geoide_inclon * (i1 - 1);
            geocoord[4][k] = _geoide_orilon + _geoide_inclon * (i1);
            geocoord[5][k] = _geoide_orilon + _geoide_inclon * (i1 + 1);
            geocoord[6][k] = _geoide_orilon + _geoide_inclon * (i1 + 2);
            geocoord[7][k] = _geoide_orilon + _geoide_inclon * (i1 + 3);
            geocoord[8][k] = _geoide_orilon + _geoide_inclon * (i1 + 4);
        }
        b = 0;
        // Both loops run over the number of lines read, at most nine.
        for (j = 0; j <= list.getSize() - 1; j++) {
            d = list.getSize() - 1;
            for (c = 0; c <= d; c++) {
                // The conversion is chosen by datum. Each one leaves the projected point in
                // ini.x and ini.y. The last branch converts degrees to radians
                // first.
                if (ini.datumName.equals("WGS84")) {
                    rgps._geo_a_xyz(ba, extrac[j][c], geocoord[j][c], 0, 1, true);
                } else {
                    if (ini.datumName.equals("Rejilla_NTv2")) {
                        rgps._etrs89_a_xyz(ba, extrac[j][c], geocoord[j][c], 0, 1);
                    } else {
                        rgps._geo_rad_a_xyz(ba, ((extrac[j][c] * Common.PI) / 180), ((geocoord[j][c] * Common.PI) / 180), 0, 1, true);
                    }
                }
                // Keep only grid points near the current position that carry a value
                if (Common.Sqrt(Common.Power(ini.x - u, 2) + Common.Power(ini.y - w, 2)) < _radio_busqueda) {
                    if (coord[c][j] != 0) {
                        // b grows before the write, so vertices start at index 1.
                        b++;
                        rgeo.model.vertices[b].Nm = b;
                        rgeo.model.vertices[b].x = ini.x;
                        rgeo.model.vertices[b].y = ini.y;
                        rgeo.model.vertices[b].z = coord[c][j];
                    }
                }
            }
        }
        rgeo.model.vertexCount = b;
        rgeo.model.vertexCount = b;
        if (rgeo.model.vertexCount >= 3) {
            rgeo.model.triangleCount = rgeo.model.triangulate(rgeo.model.vertexCount);
        } else {
            rgeo.model.triangleCount = 0;
        }
        // Restores the x and y saved before the conversions.
        ini.x = u;
        ini.y = w;
        return "";
    }

	
/**
 * Reads whitespace- or comma-separated "x y z" lines into model.vertices, keeping only points closer
 * than radius to the registry position, then builds the mesh when at least three nodes remain.
 * Always returns an empty string.
 */
public static String  readPoints (BA ba1, String nameFolder, String nameFile) throws Exception {
		    	// Type 1 loader: the lines hold local x, y and undulation in the same plane as the
		    	// registry x and y, so no conversion is made and the distance is taken straight
		    	// from fields 0 and 1.
		    	String line="";
		    	model.interpolatedZ = 0.0;
		    	File.TextReaderWrapper r = new File.TextReaderWrapper();
		    	// Opened without a try; a missing file throws before model is reset.
		    	r.Initialize (Common.File.OpenInput(nameFolder, nameFile).getObject());
				String del="";					
				model._initialize(ba1.processBA == null ? ba1 : ba1.processBA);	
				model.triangleCount=0;
				tmp = new List();
				int j=0; //Index Nodes
// Leer archivo			
				try {
					while (r.Ready()) {  
						// Each line goes through fileStrings.trim twice before the empty check,
						// and an empty result ends the reading.
						line=mostCurrent.fileStrings.trim(ba1,r.ReadLine());
						line=mostCurrent.fileStrings.trim(ba1,line);
						if (line.equals("")){
							break;}
						else {
							del=" ";
							// Reducir espacios repetidos a uno solo
							while (mostCurrent.fileStrings.indexOf(ba1,line,"  ")>0) {
								line = line.replace("  ", " ");							
							}							
						// Delimiter preference: fileStrings.space, then a comma, else the single
						// space set above.
						if (mostCurrent.fileStrings.indexOf(ba1,line,mostCurrent.fileStrings.space)>0) {
							del=mostCurrent.fileStrings.space;
						}
						else {
						if (mostCurrent.fileStrings.indexOf(ba1,line,",")>0) {
							del=",";
							}
						}
							if ((tmp = mostCurrent.fileStrings.split(ba1,line,del)).getSize()==3) { //Split Text
								double d = Common.Sqrt(Common.Power(mostCurrent.registry.x - BA.ObjectToNumber(tmp.Get(0)),2) + Common.Power(mostCurrent.registry.y - BA.ObjectToNumber(tmp.Get(1)),2));
								if ((d < _radio_busqueda && BA.ObjectToNumber(tmp.Get(2)) != 0)) {
									j=j+1;
									model.vertices[j].Nm = j;
									model.vertices[j].x = BA.ObjectToNumber(tmp.Get(0));
									model.vertices[j].y = BA.ObjectToNumber(tmp.Get(1));
									model.vertices[j].z = BA.ObjectToNumber(tmp.Get(2));													
									Common.DoEvents();	
									if (j>2000) {
										Common.Msgbox(BA.ObjectToCharSequence("Limite de Puntos Sobrepasado"), BA.ObjectToCharSequence(""),ba1);
										break;}
								}
							}
							// Reading stops once 1995 nodes are stored.
							if (j>=1995) {
								break;
							}
						}
					}
				} catch (Exception e) {
					(ba1.processBA == null ? ba1 : ba1.processBA).setLastException(e);
					
					Common.LogImpl("3277413945", Common.LastException(ba1).getMessage(), 0);
				}
				r.Close();
				model.vertexCount=j;
				model.vertexCount=j;
				// With fewer than three nodes, the registry x and y are shown, the geoid is
				// switched off and no triangulation runs.
				if (j<3) {
					Common.Msgbox(BA.ObjectToCharSequence("Fichero: "+ nameFolder+"/"+ nameFile+"\nX:" +mostCurrent.fileStrings.format(ba1,mostCurrent.registry.x, 3,15) + "\nY:" + mostCurrent.fileStrings.format(ba1,mostCurrent.registry.y, 3, 15)), BA.ObjectToCharSequence("No se ha encontrado nodos Suficientes en:"),ba1);
					mostCurrent.registry._geoide_act = false;					
					}
				else {
					model.triangleList.Initialize();
					if (model.vertexCount >= 3) {
						model.triangleCount = model.triangulate(model.vertexCount);
					}
					else {
						model.triangleCount = 0;
					}
					}
				return "";
			}

/**
 * Reads whitespace- or comma-separated triples, stores up to about 2000 nearby points with
 * non-zero height into model.vertices from index 1 upward, and returns an empty string.
 */
public static String loadNodes(BA _ba, String _fileDir, String _fileName) throws Exception{
// Type 4 loader: the lines hold local y, x and undulation, so field 1 is used as x and field 0 as
// y, both in the distance and in the stored vertex; no conversion is made.
double p2fil = 0;
anywheresoftware.b4a.objects.streams.File.TextReaderWrapper fread = null;
int cl = 0;
String linaux = "";
double punto = 0;
model.interpolatedZ = 0;
fread = new anywheresoftware.b4a.objects.streams.File.TextReaderWrapper();
fread.Initialize(anywheresoftware.b4a.keywords.Common.File.OpenInput(_fileDir,_fileName).getObject());
model._initialize(_ba.processBA == null ? _ba : _ba.processBA);
cl = 0;
model.triangleCount = 0;
point = new List();
try {
while (fread.Ready()) {
// Each line is cleaned twice through fileStrings.cleanLine, and an empty result ends the reading.
linaux = mostCurrent.fileStrings.cleanLine(_ba,fread.ReadLine());
linaux = mostCurrent.fileStrings.cleanLine(_ba,linaux);
if ((linaux).equals("")) { 
if (true) break;
}
String _separator = " ";
// collapse runs of spaces into a single space
while (mostCurrent.fileStrings.countOf(_ba,linaux,"  ") > 0) {
linaux = linaux.replace("  "," ");
}
// Delimiter preference: fileStrings.fieldSeparator, then a comma, else a space; lines that do not
// split into exactly three fields are skipped.
if (mostCurrent.fileStrings.countOf(_ba,linaux,mostCurrent.fileStrings.fieldSeparator)>0)
{ _separator = mostCurrent.fileStrings.fieldSeparator;}
else if (mostCurrent.fileStrings.countOf(_ba,linaux,",")>0)
{ _separator = ",";}

if ((point = mostCurrent.fileStrings.splitFields(_ba,linaux,_separator)).getSize()==3) {
// accept the point only if it lies within the search radius of the reference and has a non-zero height
p2fil = anywheresoftware.b4a.keywords.Common.Power((rgeo.mostCurrent.registry.x-BA.ObjectToNumber(point.Get((int) (1)))),2);
punto = anywheresoftware.b4a.keywords.Common.Sqrt(p2fil+anywheresoftware.b4a.keywords.Common.Power((rgeo.mostCurrent.registry.y-BA.ObjectToNumber(point.Get((int) (0)))),2));
if ((punto<_radio_busqueda) && (BA.ObjectToNumber(point.Get((int) (2))) != 0) ) { 
cl = (int) (cl + 1);
model.vertices[cl].Nm = cl;
model.vertices[cl].x = BA.ObjectToNumber(point.Get((int) (1))) ;
model.vertices[cl].y = BA.ObjectToNumber(point.Get((int) (0))) ;
model.vertices[cl].z = BA.ObjectToNumber(point.Get((int) (2))) ;
anywheresoftware.b4a.keywords.Common.DoEvents();
if (cl>2000){ 
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Limite de Puntos Sobrepasado"),BA.ObjectToCharSequence(""),_ba);
if (true) break;}

}}
// Reading stops once 1995 nodes are stored.
if (cl>=1995){ 
if (true) break;}


}
} catch (Exception e) {
(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e); Common.LogImpl("3277610552",anywheresoftware.b4a.keywords.Common.LastException(_ba).getMessage(),0);}
// Closed even after a logged error; the nodes read so far are counted.
fread.Close();
model.vertexCount = cl;
model.vertexCount = cl;
// Fewer than three nodes report the registry x and y and switch the geoid off.
if (cl<3 ) { 
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Fichero: "+_fileDir+"/"+_fileName+"\n" + "X:"+mostCurrent.fileStrings.formatDouble(_ba,rgeo.mostCurrent.registry.x,3,15)+"\n"+ "Y:"+mostCurrent.fileStrings.formatDouble(_ba,rgeo.mostCurrent.registry.y,3,15)) , BA.ObjectToCharSequence("No se ha encontrado nodos Suficientes en:"),_ba);
rgeo.mostCurrent.registry._geoide_act = false;
}
else{ 
model.triangleList.Initialize();
if (model.vertexCount >= 3) { 
model.triangleCount = model.triangulate(model.vertexCount);
}
else{ 
model.triangleCount = 0;
}
}
return "";
}

 // matriz almacén de alturas geoidales

	public static String _leer_matriz_fich_dat(BA _ba, String _directorio, String _nombre) throws Exception{
File.TextReaderWrapper _fw = null;
int _n_alt_o_lo = 0; // alturas geoidales por fila (columnas)
int _n_alt_a_la = 0; // número de filas de alturas geoidales
int _i = 0;
int _j = 0;
int _k = 0;
String _lineadat = "";
String _delimitador = "";

// Fills _matriz_geoide for types 6 and 7, whose callers have already parsed origin and steps from
// the same header; this method reads only fields 4 and 5 of it, as row and column counts.
_fw = new File.TextReaderWrapper();
// A missing file clears _geoide_act through _registro; both callers set _geoide_act to true just
// before calling.
if (anywheresoftware.b4a.keywords.Common.Not(anywheresoftware.b4a.keywords.Common.File.Exists(_directorio,_nombre))) { 
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Geoide no encontrado..."),BA.ObjectToCharSequence(""),_ba);
mostCurrent._registro._geoide_act = false;
return "";
 };
_fw.Initialize(anywheresoftware.b4a.keywords.Common.File.OpenInput(_directorio,_nombre).getObject());
try {
// la cabecera da el delimitador y las dimensiones de la matriz
_lineadat = _limpiar(_ba,_fw.ReadLine());
// A tab is the delimiter when the header has one past position 0, else a space; the same delimiter
// is used for every data line.
if (mostCurrent._cadenas._posicion(_ba,_lineadat,BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (9))))>0) { 
_delimitador = BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (9)));
 }else {
_delimitador = " ";
 };
_cabecera = mostCurrent._cadenas._dividir(_ba,_lineadat,_delimitador);
_n_alt_a_la = mostCurrent._cadenas._a_entero(_ba,_cabecera.Get((int) (4)));
_n_alt_o_lo = mostCurrent._cadenas._a_entero(_ba,_cabecera.Get((int) (5)));
// One spare row and column beyond the header counts, all set to 0; cells left unread keep 0 and
// the loaders skip them as empty.
_matriz_geoide = new double[_n_alt_a_la+1][];
{
final int d0 = _matriz_geoide.length;
final int d1 = _n_alt_o_lo+1;
for (int i0 = 0; i0 < d0; i0++) {
_matriz_geoide[i0] = new double[d1];
for (int i1 = 0; i1 < d1; i1++) {
_matriz_geoide[i0][i1] = 0;
}
}
};
{
final int step26 = 1;
final int limit26 = (int) (_n_alt_a_la-1);
_i = (int) (0) ;
for (;(step26 > 0 && _i <= limit26) || (step26 < 0 && _i >= limit26) ;_i = ((int)(0 + _i + step26))  ) {
{
final int step27 = 1;
final int limit27 = (int) (_n_alt_o_lo-1);
_j = (int) (0) ;
for (;(step27 > 0 && _j <= limit27) || (step27 < 0 && _j >= limit27) ;_j = ((int)(0 + _j + step27))  ) {
// Every row starts on a new line and takes as many lines as its values need.
_lineadat = _limpiar(_ba,_fw.ReadLine());
{
final int step33 = 1;
_cabecera = mostCurrent._cadenas._dividir(_ba,_lineadat,_delimitador);
final int limit33 = (int) (_cabecera.getSize()-1);
_k = (int) (0) ;
for (;(step33 > 0 && _k <= limit33) || (step33 < 0 && _k >= limit33) ;_k = ((int)(0 + _k + step33))  ) {
// Non-numeric fields are skipped but still move the column on, so that column keeps 0.
if (anywheresoftware.b4a.keywords.Common.IsNumber(BA.ObjectToString(_cabecera.Get(_k)))) { 
_matriz_geoide[_i][(int) (_k+_j)] = BA.ObjectToNumber(_cabecera.Get(_k));
 };
 }
};
// una línea puede traer varios valores: j avanza tantas columnas como se leyeron
_j = (int) (_j+_k-1);
 }
};
 }
};
 } 
       catch (Exception e) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e);
// Any failure is reported by message; the rows read so far stay in the matrix and the caller goes
// on with them.
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.LastException(_ba).getMessage()),BA.ObjectToCharSequence("Error en Leer_Matriz_Fich_DAT"),_ba);
 };
_fw.Close();
return "";
	}

    /**
     * Writes G: followed by _v at x 1, y 100 in dark grey monospace at the registry font size;
     * nothing is drawn when both pantalla_vert_ini and pantalla_vert_fin are -1.
     */
    public static String _dibujar_txt_cota(BA ba, String _v,CanvasWrapper _canvaz) throws Exception{
            
    if (mostCurrent.registro.pantalla_vert_ini==-1 && mostCurrent.registro.pantalla_vert_fin==-1) return "";
    String _s = "";

    _s="G:"+_v;
    _canvaz.DrawText(ba,_s,1,100,Common.Typeface.MONOSPACE,mostCurrent.registro.tamano_fuente, Common.Colors.DarkGray,BA.getEnumFromString(Paint.Align.class,"LEFT"));
  

     return "";
     
        }

    public static List _ext_linea_fich(BA ba, String _archivo_pto,int _start_line,int _total_lines) throws Exception{
        File.TextReaderWrapper _hoja = null;
        String _linea = "";
        List _datos = null;
  
            //creamos y destruimos la hoja de texto
    _hoja = new File.TextReaderWrapper();
    _datos = new List();
    _datos.Initialize();
    _hoja.Initialize(Common.File.OpenInput(Common.File.getDirAssets(),_archivo_pto).getObject());

    //saltamos hasta la línea de inicio y nos quedamos con ella
    for (int _lineas=0;_lineas<=_start_line;_lineas++)
    {
        
      _linea = _hoja.ReadLine();//leemos la línea
      if (_hoja.Ready()==false)
      {
           break;
      }
    }
    _datos.Add(_linea);
    for (int _lineas=1;_lineas<=_total_lines-1;_lineas++)
    {
        
      _linea = _hoja.ReadLine();//leemos la línea
      _datos.Add(_linea);
      if (_hoja.Ready()==false)
      {
           break;
      }
    }         
 
  _hoja.Close();
  // The reader is closed and replaced by an empty wrapper; the lines go back as a new List.
  _hoja=(File.TextReaderWrapper) AbsObjectWrapper.ConvertToWrapper(new File.TextReaderWrapper(), (BufferedReader) Common.Null);

    
    return _datos;
}
/**
 * Alias of loadGeoidData, called by _carga_geoide.
 */
public static String _loadgeoide(BA ba, String geoide_folder, int geoideType, boolean mostrarError) throws Exception {
return loadGeoidData(ba, geoide_folder, geoideType, mostrarError);
}
/**
 * Another alias of loadGeoidData; its int third parameter tells it apart from the three-string
 * loadGeoid that is the type 7 loader.
 */
public static String loadGeoid(BA ba, String geoide_folder, int geoideType, boolean mostrarError) throws Exception {
return loadGeoidData(ba, geoide_folder, geoideType, mostrarError);
}

/**
 * Fills _matriz_geoide for type 10 and rewrites origin and steps from the header: origin latitude
 * and longitude, end latitude and longitude, then both steps in minutes. The grid size comes from
 * the span divided by the step, plus one, and a row may run over several lines.
 */
public static String _leer_matriz_fich_dat3(BA common_ba, String _nombredir,String _nombre_fich) throws Exception{
anywheresoftware.b4a.objects.streams.File.TextReaderWrapper _textreader = null;
String _texto = "";
int _ini_dimx = 0;
int _ini_dimy = 0;
int _i_x = 0;
int _i_y = 0;
int _i_aux = 0;
// A missing file clears _geoide_act through _registro and returns without touching the matrix or
// the origin fields.
if (anywheresoftware.b4a.keywords.Common.File.Exists(_nombredir,_nombre_fich)==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Geoide no encontrado..."),BA.ObjectToCharSequence(""),common_ba);
mostCurrent._registro._geoide_act = anywheresoftware.b4a.keywords.Common.False;
return "";
 };
_textreader = new anywheresoftware.b4a.objects.streams.File.TextReaderWrapper();
_textreader.Initialize((java.io.InputStream)(anywheresoftware.b4a.keywords.Common.File.OpenInput(_nombredir,_nombre_fich).getObject()));
try { 
// Header line: origin lat/lon, final lat/lon, increments in minutes
_texto = _limpiar(common_ba,_textreader.ReadLine());
String _caract_separacion = "";
// Fields are separated by tabs when the header has any, else by spaces
if (mostCurrent._cadenas._posicion(common_ba,_texto,BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (9))))>0) { 
_caract_separacion = BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (9)));
 }else {
_caract_separacion = " ";
 };
_campos = mostCurrent._cadenas._dividir(common_ba,_texto,_caract_separacion);
_geoide_orilat = mostCurrent._cadenas._a_double(common_ba,BA.ObjectToString(_campos.Get((int) (0))));
_geoide_orilon = mostCurrent._cadenas._a_double(common_ba,BA.ObjectToString(_campos.Get((int) (1))));
double _lat_final = mostCurrent._cadenas._a_double(common_ba,BA.ObjectToString(_campos.Get((int) (2))));
double _lon_final = mostCurrent._cadenas._a_double(common_ba,BA.ObjectToString(_campos.Get((int) (3))));
// Header increments are in minutes; /60 turns them into degrees like the origin, e.g. 1.5 becomes
// 0.025.
_geoide_inclat = mostCurrent._cadenas._a_double(common_ba,BA.ObjectToString(_campos.Get((int) (4))))/60;
_geoide_inclon = mostCurrent._cadenas._a_double(common_ba,BA.ObjectToString(_campos.Get((int) (5))))/60;
// Rows are the latitude span over the step plus one, truncated; e.g. 44 to 36 with a 1.5-minute
// step (0.025) gives 8 / 0.025 + 1 = 321. Columns come from the longitudes the same way.
_ini_dimx = (int) (((anywheresoftware.b4a.keywords.Common.Abs(_geoide_orilat-_lat_final)/_geoide_inclat)+1));
_ini_dimy = (int) ((anywheresoftware.b4a.keywords.Common.Abs(_geoide_orilon-_lon_final)/_geoide_inclon)+1);
// Longitudes in the 0..360 range are mapped to -180..180 once the grid size is known.
if (_geoide_orilon>180) { 
_geoide_orilon = (360-_geoide_orilon)*-1;};
_i_x = 0;
_i_y = 0;
_i_aux = 0;
// One spare row and column beyond the computed size, all 0.
_matriz_geoide = new double[_ini_dimx+1][];
{
int d0 = _matriz_geoide.length;
int d1 = _ini_dimy+1;
for (int i0 = 0;i0 < d0;i0++) {
_matriz_geoide[i0] = new double[d1];
}
}
;
{
final int step15 = 1;
final int limit15 = (int) (_ini_dimx-1);
for (_i_x = (int) (0); (step15 > 0 && _i_x <= limit15) || (step15 < 0 && _i_x >= limit15); _i_x = ((int)(0 + _i_x + step15))) {
_i_y = (int) (0);
// A row of the grid may span several lines of the file
while (_i_y<=_ini_dimy-1) {
_texto = _limpiar(common_ba,_textreader.ReadLine());
_campos = mostCurrent._cadenas._dividir(common_ba,_texto,_caract_separacion);
{
final int step23 = 1;
final int limit23 = (int) (_campos.getSize()-1);
for (_i_aux = (int) (0); (step23 > 0 && _i_aux <= limit23) || (step23 < 0 && _i_aux >= limit23); _i_aux = ((int)(0 + _i_aux + step23))) {
if (anywheresoftware.b4a.keywords.Common.IsNumber(BA.ObjectToString(_campos.Get(_i_aux)))) { 
_matriz_geoide[_i_x][_i_y+_i_aux] = (double) (BA.ObjectToNumber(_campos.Get(_i_aux)));
 };
 }
};
// The column moves on by the number of fields on the line; e.g. 10 columns with 5 values per line
// fill 0 to 4, then 5 to 9, and the row ends.
_i_y = (int) (_i_y+_campos.getSize()-1+1);
 }
 }
};
 } 
       catch (Exception e48) {
			(common_ba.processBA == null ? common_ba : common_ba.processBA).setLastException(e48);
// Errors are reported by message; the matrix keeps what was read.
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.LastException(common_ba).getMessage()),BA.ObjectToCharSequence("Error en Leer_Matriz_Fich_DAT"),common_ba);
 };
_textreader.Close();
return "";
}

/**
 * Trims, then shrinks runs of spaces in three passes that each turn pairs into one; e.g. eight
 * spaces become 4, then 2, then 1. Commas become points, so 12,5 reads as 12.5, and after this a
 * comma cannot serve as a delimiter.
 */
public static String _limpiar(BA common_ba,String _texto) throws Exception{
_texto = _texto.trim();
_texto = _texto.replace("  "," ");
_texto = _texto.replace("  "," ");
_texto = _texto.replace("  "," ");
_texto = _texto.replace(",",".");
return _texto;
}
/**
 * Same cleaning as _limpiar.
 */
public static String trimLine(BA ba, String _texto) throws Exception {
return _limpiar(ba, _texto);
}

	/**
	 * More module references held on mostCurrent; of these, mainForm, gpsReader, utils, _tst,
	 * _ini, _rgps and _s are read by methods here.
	 */
	public gpsgeomax geomaxReceiver = null;
	public gpsgeosum geosumReceiver= null;
	public gpsgintec gintecReceiver= null;
	public gpshitarget hitargetReceiver= null;
	public gpsinterno internoReceiver= null;
	public gpsjavad javadReceiver = null;
	public gpsleica leicaReceiver = null;
	public gpsnmea nmeaReceiver = null;
	public gpsnorth northReceiver = null;
	public gpsprexiso prexisoReceiver = null;
	public gpssatlab satlabReceiver = null;
	public gpssherpa sherpaReceiver = null;
	public gpssinognss sinognssReceiver = null;
	public gpssokkia sokkiaReceiver = null ;
	public gpssouth southReceiver = null;
	public gpsspectraprecision spectraPrecisionReceiver = null;
	public gpsstonex stonexReceiver = null;
	public gpsthales thalesReceiver = null;
	public gpstopcon topconReceiver = null;
	public gpstrimble trimbleReceiver = null;
	public gpsublox ubloxReceiver = null;
	public gpsunicore unicoreReceiver = null;
	public ini settings = null;
	public mailparser mailParser = null;
	
	public moddatum datumModule = null;
	public modestac estacModule = null;
	public modexplon explonModule = null;
	public modexpper expperModule = null;
	public modexpxyz expxyzModule = null;
	public modimpejes impejesModule = null;
	public modimpperlt impperltModule = null;
	public modimpter impterModule = null;
	public modimptri imptriModule = null;
	public modimpxyz impxyzModule = null;
	public modnivelar nivelarModule = null;
	public modtransscl transsclModule = null;
	
	public myclaseet myClaseEt = null;
	public myclaseetrob myClaseEtRob = null;
	public myclasegps myClaseGps = null;
	public photologger photoLogger = null;
	public rgps coordinateConverter= null;
	public rsql configSql= null;
	public s textUtils= null;
	public sv_enviarcmd _sv_enviarcmd= null;
	public sv_gpsinterno _sv_gpsinterno = null;
	public usbpl2303 usbPl2303 = null;
	public utils utils = null;
	public main mainForm = null;
	public myclasegps gpsReader = null;
	public s _tst = null;
	public ini _ini = null;
	public rgps _rgps = null;
	public s _s = null;
	

	/**
	 * A code module has no wrapped object, so this always throws.
	 */
	public static Object getObject() {
		throw new RuntimeException("Code module does not support this method.");
	}

/**
 * Creates model and the list fields and sets the defaults: origin 35, -10 with steps of 0.025, a
 * 5x5 zero matrix and a search radius of 50000. It must run before any loader or drawing method,
 * since all of them dereference model.
 */
public static String _process_globals() throws Exception{
model = new clsmdt();
_geoide_cargado = true;
// Geoid grid origin and step, in degrees
_geoide_orilat = 35.0;
_geoide_orilon = -10.0;
_geoide_inclat = 0.025;
_geoide_inclon = 0.025;
_geoide_listcoord = new List();
_geoide_listptos = new List();
_geoide_listperfiles = new List();
_geoide_nm = "";
_geoide_tipo = 0;
_matriz_geoide = new double[5][];
{
int rows = _matriz_geoide.length;
for (int i = 0;i < rows;i++) {
_matriz_geoide[i] = new double[5];
}
}
;
_offset = 0.0;
// Radius in the units of the projected x and y that the distance tests compare; nodes farther than
// this from the position are dropped.
_radio_busqueda = 50000.0;
return "";
}

/**
 * Asks for a format and a file, then loads it. With no latitude and a position flagged in
 * mainForm, it polls the receiver for up to 2 seconds; it still needs a non-zero latitude and
 * longitude, else it sets result code 27 and returns. After loading, it switches the geoid on when
 * model holds enough vertices: more than 1 for predefined models, more than 2 for files.
 */
public static String  _carga_geoide(anywheresoftware.b4a.BA ba,topview174.es.clsdialog _dlg) throws Exception{
List _l = null;
int _i = 0;
String _fs = "";
double _h0 = 0;
_l = new List();
_i = 0;
_fs = "";
_h0 = 0;
if (mostCurrent.registry.latitude==0) { 
if (mostCurrent.mainForm._posicionok) { 
_h0 = rutinas._getcurrentseconds(ba);
// keep reading the receiver until a position arrives or 2 seconds pass
while (mostCurrent.registry.latitude==0 && !(anywheresoftware.b4a.keywords.Common.Abs(rutinas._getcurrentseconds(ba)-_h0)>2)) {
_dlg._setstatus /*String*/ ("Esperando Posición...");
mostCurrent.gpsReader._readgpsreceiver /*String*/ (ba,_dlg);
 }
;
_dlg._setstatus /*String*/ ("");
 };
if (mostCurrent.registry.latitude==0) { 
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Necesitas tener Posición para cargar Geoide..."),BA.ObjectToCharSequence(""),ba);
mostCurrent.registry._resultcode = (short) (27);
if (true) return "";
 };
if (mostCurrent.registry.longitude==0) { 
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Necesitas tener Posición para cargar Geoide..."),BA.ObjectToCharSequence(""),ba);
mostCurrent.registry._resultcode = (short) (27);
if (true) return "";
 };
 };
_dlg._showmessage /*String*/ ("Elija un Formato...!");
_dlg._showcurrent /*String*/ ("Actual: "+mostCurrent.utils._extraer_nombre_fichero(ba,_geoide_nm,anywheresoftware.b4a.keywords.Common.True));
// The six options line up with loader types 0 to 5 in loadGeoidData (predefined, x y, lat lon,
// .dtm, y x, lon lat), and the type is the result minus 1.
_dlg._addoption /*String*/ ("","Modelos Generales Predef.",(int) (400));
_dlg._addoption /*String*/ ("","Xloc , Yloc , Ondul. (*.txt)",(int) (400));
_dlg._addoption /*String*/ ("","Lat , Lon , Ondulación (*.txt)",(int) (400));
_dlg._addoption /*String*/ ("","Puntos del SCL (*.dtm)",(int) (400));
_dlg._addoption /*String*/ ("","Yloc , Xloc , Ondul. (*.txt)",(int) (400));
_dlg._addoption /*String*/ ("","Lon , Lat , Ondulación (*.txt)",(int) (400));
_dlg._showlistdialog /*String*/ ((int) (1),"Tipo de Rejilla:","Formato *.dat,Formato *.geo,Formato *.grd,Formato *.gsf,Formato *.gri",anywheresoftware.b4a.keywords.Common.True,(int) (0));
_geoide_tipo = (int) (_dlg._getresult /*int*/ ()-1);
// grid formats picked from the list come after the six options
if (_geoide_tipo<0) { 
// A negative type means no option was taken; the grid list then decides, with _resultcodes[7] plus
// 5 giving types 6 to 10 when that code is 1 to 5; e.g. 2 gives 7, matched to .geo below.
_geoide_tipo = (int) (_dlg._resultcodes[(int) (7)]+5);};
if (_geoide_tipo==0) {
// predefined models: the .geo files shipped in the assets
_l = new List();
List _files = anywheresoftware.b4a.keywords.Common.File.ListFiles(anywheresoftware.b4a.keywords.Common.File.getDirAssets());
_l.Initialize();
{
final int step39 = 1;
final int limit39 = (int) (_files.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit39 ;_i = _i + step39 ) {
// Names are lower-cased before the suffix test, so the names offered are lower-case too.
_fs = BA.ObjectToString(_files.Get(_i)).toLowerCase();
if ((mostCurrent.fileStrings._lastchars(ba,_fs,(long) (4))).equals(".geo")) { 
_l.Add((Object)(_fs));};
 }
};
if (_l.getSize()==0) { 
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("No hay GEOIDES para Cargar!"),BA.ObjectToCharSequence(""),ba);
if (true) return "";
 };
// The names are joined with commas for the list dialog, with the assets folder prefix removed.
_fs = mostCurrent.fileStrings._join(ba,_l,",").replace(anywheresoftware.b4a.keywords.Common.File.getDirAssets()+"/","");
_dlg._showcurrent /*String*/ ("Actual: "+mostCurrent.utils._extraer_nombre_fichero(ba,_geoide_nm,anywheresoftware.b4a.keywords.Common.True));
_dlg._showlistdialog /*String*/ ((int) (1),"Geoide:",_fs,anywheresoftware.b4a.keywords.Common.False,(int) (0));
_dlg._showbuttons /*String*/ ("Cargar",(int) (13),"Descargar",(int) (27),"",(int) (0));
_i = _dlg._getresult /*int*/ ();
// A result of 0 returns without change, 1 loads, and 2 unloads by clearing the name and switching
// the geoid off; any other result falls through to the load.
switch (BA.switchObjectToInt(_i,(int) (0),(int) (1),(int) (2))) {
case 0: {
if (true) return "";
 break; }
case 1: {
// The selection replaces _geoide_nm only when it contains .geo; otherwise the previous name is
// loaded again.
if (mostCurrent.fileStrings._instr /*long*/ (ba,_dlg._selectedfiles[(int) (1)],".geo")>0) { 
_geoide_nm = _dlg._selectedfiles[(int) (1)];};
 break; }
case 2: {
_geoide_nm = "";
mostCurrent.registry._geoide_act = anywheresoftware.b4a.keywords.Common.False;
if (true) return "";
 break; }
}
;
// Loads type 0 with the asset name; afterwards a model with more than one vertex switches the
// geoid on.
_loadgeoide(ba,_geoide_nm,_geoide_tipo,anywheresoftware.b4a.keywords.Common.True);
if (model.vertexCount>1) { 
mostCurrent.registry._geoide_act = anywheresoftware.b4a.keywords.Common.True;};
 }else if(_geoide_tipo>0) {
// Types 3 and 6 to 10 get their own extension filter; types 1, 2, 4 and 5 fall to the default text
// filter.
switch (BA.switchObjectToInt(_geoide_tipo,(int) (3),(int) (6),(int) (7),(int) (8),(int) (9),(int) (10))) {
case 0: {
_geoide_nm = ".dtm";
 break; }
case 1: {
_geoide_nm = ".dat";
 break; }
case 2: {
_geoide_nm = ".geo";
 break; }
case 3: {
_geoide_nm = ".grd";
 break; }
case 4: {
_geoide_nm = ".gsf";
 break; }
case 5: {
_geoide_nm = ".gri";
 break; }
default: {
_geoide_nm = ".Txt,.*";
 break; }
}
;
// The datum-file selector is used when the datum name is Datum, the geoid-file selector otherwise;
// an empty result means the choice was cancelled.
if (mostCurrent.registry.datumName.equals("Datum")) { 
_geoide_nm = mostCurrent.utils._selectdatumfile(ba,mostCurrent.registry.directorio,_geoide_nm,_dlg);
 }else {
_geoide_nm = mostCurrent.utils._selectgeoidfile(ba,mostCurrent.registry.directorio,_geoide_nm,_dlg);
 };
if (_geoide_nm.equals("")) { 
if (true) return "";};
_loadgeoide(ba,_geoide_nm,_geoide_tipo,anywheresoftware.b4a.keywords.Common.True);
if (model.vertexCount>2) { 
mostCurrent.registry._geoide_act = anywheresoftware.b4a.keywords.Common.True;};
 };
rutinas._showstatus(ba,"");
return "";
}

/**
 * Draws the whole model scaled to fit the canvas o2 of width o0 and height o1: it takes the
 * bounding box of all triangle corners, adds a 10% margin, uses one scale for both axes and
 * centres the box. Each triangle is drawn in blue with its corner heights in red.
 */
public static String _dibujar_geo(BA ba, CanvasWrapper o2, int o0, int o1) throws Exception{
clsmdt._dvertex v0 = new clsmdt._dvertex();
 clsmdt._dvertex v1 = new clsmdt._dvertex();
 clsmdt._dvertex v2 = new clsmdt._dvertex();
 clsmdt._dtriangle t = new clsmdt._dtriangle();
double px0,py0,px1,py1,px2,py2,minx=0,miny=0,maxx=0,maxy=0;
double wd,ht;
int i;
// The box starts from the corners of triangle 0, then takes in triangles 1 to triangleCount.
t = model.triangles[(int) (0)];
v0 = model.vertices[(int) (t.vv0)];
v1 = model.vertices[(int) (t.vv1)];
v2 = model.vertices[(int) (t.vv2)];
minx =v0.x;
miny =v0.y;
maxx =v0.x;
maxy =v0.y;
// Bounding box of all triangle vertices
for (i=1;i<= model.triangleCount;i++) {
t = model.triangles[(int) (i)];
v0 = model.vertices[(int) (t.vv0)];
v1 = model.vertices[(int) (t.vv1)];
v2 = model.vertices[(int) (t.vv2)];
if (v0.x < minx) {
	minx=v0.x;
}
if (v0.y < miny) {
	miny=v0.y;
}
if (v1.x < minx) {
	minx=v1.x;
}
if (v1.y < miny) {
	miny=v1.y;
}
if (v2.x < minx) {
	minx=v2.x;
}
if (v2.y < miny) {
	miny=v2.y;
}
if (v0.x > maxx) {
	maxx=v0.x;
}
if (v0.y > maxy) {
	maxy=v0.y;
}
if (v1.x > maxx) {
	maxx=v1.x;
}
if (v1.y > maxy) {
	maxy=v1.y;
}
if (v2.x > maxx) {
	maxx=v2.x;
}
if (v2.y > maxy) {
	maxy=v2.y;
}
}
// Add a 10% margin on each side
double dx = (maxx-minx)/10;
double dy = (maxy-miny)/10;
minx=minx-dx;
miny=miny-dy;
maxx=maxx+dx;
maxy=maxy+dy;
wd = maxx-minx;
ht = maxy-miny;
if (wd != 0 && ht != 0 ) {
	double ft,fx,fy;
	fx = (double)(o0);
	fy = (double)(o1);
	// The smaller of the two ratios is kept so the whole box fits on both axes; e.g. a 1200 x 600
	// box on a 600 x 600 canvas gives 0.5.
	ft =  fx/wd ;
if (ft < (fy/ht) ) {
	ft = fx/wd;
}
else {
	ft = fy/ht;
}
// Center the drawing on the canvas
minx = minx + (maxx-minx)/2 -  ( fx/2/ft  );
miny = miny + (maxy-miny)/2 -  ( fy/2/ft  );

// Cleared to white before drawing.
o2.DrawColor(Colors.White);
v0 = new clsmdt._dvertex();
 v1 = new clsmdt._dvertex();
 v2 = new clsmdt._dvertex();
 t = new clsmdt._dtriangle();

for (i=1;i<= model.triangleCount;i++) {
	t = model.triangles[(int) (i)];
	v0 = model.vertices[(int) (t.vv0)];
	v1 = model.vertices[(int) (t.vv1)];
	v2 = model.vertices[(int) (t.vv2)];
	// Screen y grows downwards, so y is flipped against the canvas height
	px0 = (int)((v0.x - minx)*ft) ;
	py0 = (int)(o1 - (v0.y - miny)*ft);
	px1 = (int)((v1.x - minx)*ft);
	py1 = (int)(o1 - (v1.y - miny)*ft);
	px2 = (int)((v2.x - minx)*ft);
	py2 = (int)(o1 - (v2.y - miny)*ft);
	o2.DrawLine((float)(px0), (float)(py0),(float)(px1),(float) (py1), Colors.Blue,(float) rgeo.mostCurrent.registry.lineWidth);
	o2.DrawLine((float)(px1), (float)(py1),(float)(px2),(float) (py2), Colors.Blue,(float) rgeo.mostCurrent.registry.lineWidth);
	o2.DrawLine((float)(px0), (float)(py0),(float)(px2),(float) (py2), Colors.Blue,(float) rgeo.mostCurrent.registry.lineWidth);

	o2.DrawText(ba,BA.NumberToString(v0.z),(float)(px0),(float)(py0) ,TypefaceWrapper.MONOSPACE,rgeo.mostCurrent.registry.tamano_fuente,Colors.Red,BA.getEnumFromString(Paint.Align.class,"LEFT"));
	o2.DrawText(ba,BA.NumberToString(v1.z),(float)(px1),(float)(py1) ,TypefaceWrapper.MONOSPACE,rgeo.mostCurrent.registry.tamano_fuente,Colors.Red,BA.getEnumFromString(Paint.Align.class,"LEFT"));
	o2.DrawText(ba,BA.NumberToString(v2.z),(float)(px2),(float)(py2) ,TypefaceWrapper.MONOSPACE,rgeo.mostCurrent.registry.tamano_fuente,Colors.Red,BA.getEnumFromString(Paint.Align.class,"LEFT"));
	
}
}	
else {
	// A box with zero width or height, such as all points sharing one x, draws nothing and shows a
	// message.
	rutinas.showMessage(ba, "No hay puntos");
	}
return "";
}

// Draws the edges of every terrain triangle and writes the height of each corner beside it.
public static String _dibujar_geo2(BA _ba,anywheresoftware.b4a.objects.drawable.CanvasWrapper _cvs,double _minx,double _miny,int _width,int _height_wrapper,double _escala) throws Exception{
// Unlike _dibujar_geo, origin and scale come from the caller, the canvas is not cleared and no
// bounds are computed; triangles 1 to triangleCount are drawn in light grey with heights in grey.
clsmdt._dvertex _v0 = null;
clsmdt._dvertex _verticea = null;
clsmdt._dvertex _verticeb = null;
clsmdt._dtriangle _t = null;
int _i = 0;
int _x0 = 0;
int _y0 = 0;
int _x1 = 0;
int _y1 = 0;
int _x2 = 0;
int _y2 = 0;
_v0 = new clsmdt._dvertex();
_verticea = new clsmdt._dvertex();
_verticeb = new clsmdt._dvertex();
_t = new clsmdt._dtriangle();
_i = 0;
{
final int step50 = 1;
final int limit50 = model.triangleCount;
for (_i = (int) (1) ; (step50 > 0 && _i <= limit50) || (step50 < 0 && _i >= limit50); _i = ((int)(0 + _i + step50)) ) {
_t = model.triangles[_i];
_v0 = model.vertices[_t.vv0];
_verticea = model.vertices[_t.vv1];
_verticeb = model.vertices[_t.vv2];
_x0 = 0;
_y0 = 0;
_x1 = 0;
_y1 = 0;
_x2 = 0;
_y2 = 0;
// Screen y grows downwards, so heights are flipped against the canvas height.
_x0 = (int) ((_v0.x-_minx)*_escala);
_y0 = (int) (_height_wrapper-(_v0.y-_miny)*_escala);
_x1 = (int) ((_verticea.x-_minx)*_escala);
_y1 = (int) (_height_wrapper-(_verticea.y-_miny)*_escala);
_x2 = (int) ((_verticeb.x-_minx)*_escala);
_y2 = (int) (_height_wrapper-(_verticeb.y-_miny)*_escala);
_cvs.DrawLine((float) (_x0),(float) (_y0),(float) (_x1),(float) (_y1),Common.Colors.LightGray,(float) (mostCurrent.registry.lineWidth));
_cvs.DrawLine((float) (_x1),(float) (_y1),(float) (_x2),(float) (_y2),Common.Colors.LightGray,(float) (mostCurrent.registry.lineWidth));
_cvs.DrawLine((float) (_x0),(float) (_y0),(float) (_x2),(float) (_y2),Common.Colors.LightGray,(float) (mostCurrent.registry.lineWidth));
_cvs.DrawText(_ba,BA.NumberToString(_v0.z),(float) (_x0),(float) (_y0),Common.Typeface.DEFAULT,mostCurrent.registry.tamano_fuente,Common.Colors.Gray,BA.getEnumFromString(Paint.Align.class,"LEFT"));
_cvs.DrawText(_ba,BA.NumberToString(_verticea.z),(float) (_x1),(float) (_y1),Common.Typeface.DEFAULT,mostCurrent.registry.tamano_fuente,Common.Colors.Gray,BA.getEnumFromString(Paint.Align.class,"LEFT"));
_cvs.DrawText(_ba,BA.NumberToString(_verticeb.z),(float) (_x2),(float) (_y2),Common.Typeface.DEFAULT,mostCurrent.registry.tamano_fuente,Common.Colors.Gray,BA.getEnumFromString(Paint.Align.class,"LEFT"));
 }
};
return "";
}

/**
 * Draws model.tempTriangle over the current view using the registry offset and scale, and writes
 * the interpolated geoid height at half the screen height.
 */
public static String _dibujar_tri_actual(BA ba,CanvasWrapper _cvs,int _pad,int _ph,double _camx,double _camy,double _sc,int _current) throws Exception{
clsmdt._dvertex _v1 = new clsmdt._dvertex();
clsmdt._dvertex _v2 = new clsmdt._dvertex();
clsmdt._dvertex _v3 = new clsmdt._dvertex();
_v1 = model.vertices[model.tempTriangle.vv0];
_v2 = model.vertices[model.tempTriangle.vv1];
_v3 = model.vertices[model.tempTriangle.vv2];
 // camera-relative conversions; their results are not used
mostCurrent._tst._topixels(ba,(model.vertices[model.tempTriangle.vv0].x-_camx)*_sc);
mostCurrent._tst._topixels(ba,(model.vertices[model.tempTriangle.vv0].y-_camy)*_sc);
mostCurrent._tst._topixels(ba,(model.vertices[model.tempTriangle.vv1].x-_camx)*_sc);
mostCurrent._tst._topixels(ba,(model.vertices[model.tempTriangle.vv1].y-_camy)*_sc);
mostCurrent._tst._topixels(ba,(model.vertices[model.tempTriangle.vv2].x-_camx)*_sc);
mostCurrent._tst._topixels(ba,(model.vertices[model.tempTriangle.vv2].y-_camy)*_sc);
 // screen positions from the shared view offset and scale
int _x1 = mostCurrent._tst._topixels(ba,(_v1.x-mostCurrent._registry._offsetx)*mostCurrent._registry._scale);
int _y1 = mostCurrent._tst._topixels(ba,(_v1.y-mostCurrent._registry._offsety)*mostCurrent._registry._scale);
int _x2 = mostCurrent._tst._topixels(ba,(_v2.x-mostCurrent._registry._offsetx)*mostCurrent._registry._scale);
int _y2 = mostCurrent._tst._topixels(ba,(_v2.y-mostCurrent._registry._offsety)*mostCurrent._registry._scale);
int _x3 = mostCurrent._tst._topixels(ba,(_v3.x-mostCurrent._registry._offsetx)*mostCurrent._registry._scale);
int _y3 = mostCurrent._tst._topixels(ba,(_v3.y-mostCurrent._registry._offsety)*mostCurrent._registry._scale);
// Every loader resets interpolatedZ to 0, so right after a load this text is shown and the
// triangle is not drawn until interpolatedZ is set again.
if (model.interpolatedZ==0) { 
_cvs.DrawText(ba,"Fuera del Geoide...",(float) (5),Common.PerYToCurrent((float) (50),ba),Common.Typeface.DEFAULT,mostCurrent._registry.tamano_fuente,Common.Colors.Gray,BA.getEnumFromString(Paint.Align.class,"LEFT"));
if (true) return "";
 }else {
// Two decimals, e.g. G:49.87.
_cvs.DrawText(ba,"G:"+mostCurrent._tst._formatvalue(ba,model.interpolatedZ,(int) (2),(int) (15)),(float) (2),Common.PerYToCurrent((float) (50),ba),Common.Typeface.DEFAULT,mostCurrent._registry.tamano_fuente,Common.Colors.Gray,BA.getEnumFromString(Paint.Align.class,"LEFT"));
 };
// Edges use the registry grid line width in dark grey.
_cvs.DrawLine((float) (_x1),(float) (_y1),(float) (_x2),(float) (_y2),Common.Colors.DarkGray,(float) (mostCurrent._registry._gridline));
_cvs.DrawLine((float) (_x1),(float) (_y1),(float) (_x3),(float) (_y3),Common.Colors.DarkGray,(float) (mostCurrent._registry._gridline));
_cvs.DrawLine((float) (_x2),(float) (_y2),(float) (_x3),(float) (_y3),Common.Colors.DarkGray,(float) (mostCurrent._registry._gridline));
return "";
}

// Reads the geoid grid header and matrix, then builds the terrain model from the
// 5x5 grid nodes around the receptor position.
public static String  _cargar_geoide(BA ba,String _s_path,String _s_nombre) throws Exception{

// The coordinate conversions below write their result into ini.x and ini.y, so the
// values are saved here and restored before returning.
double _cur_lat = ini.x;
double _cur_lon = ini.y;

model.interpolatedZ = 0.0;

File.TextReaderWrapper _fichero_txt;
try {
_fichero_txt = new File.TextReaderWrapper();
// On an open failure the geoid is switched off and model keeps the previous load.
_fichero_txt.Initialize(File.OpenInput(_s_path,_s_nombre).getObject());
} 
       catch (Exception e21) {
(ba.processBA == null ? ba : ba.processBA).setLastException(e21);
Common.Msgbox(BA.ObjectToCharSequence(_s_path + "\n" + _s_nombre + "\n" + Common.LastException(ba).getMessage()),BA.ObjectToCharSequence("Error Abriendo Fichero:"),ba);
ini._geoide_act = false;
return "";
}

rgps._recargar_scl_datum(ba);

model._initialize(ba.processBA == null ? ba : ba.processBA);

model.triangleCount = 0;

Common.ProgressDialogShow(ba,BA.ObjectToCharSequence("Explorando Geoide.." + _s_nombre));

// Only the first line is read here; _leer_matriz_fich_dat3 reads the header again with its own
// field layout.
String _linea = _limpiar(ba,_fichero_txt.ReadLine());

String _separador = s.IndexOf(ba,_linea,BA.ObjectToString(Character.valueOf(Common.Chr(9))))>0 ? BA.ObjectToString(Character.valueOf(Common.Chr(9))) : " ";

List _c_separada = s.Split(ba,_linea,_separador);

// Fields 1, 2, 4 and 5 are stored here, but _leer_matriz_fich_dat3 overwrites all four from fields
// 0, 1, 4 and 5 (steps divided by 60), and the window below uses those values unless the file is
// missing.
_geoide_orilat = s.ToDouble(ba,BA.ObjectToString(_c_separada.Get(1)));
_geoide_orilon = s.ToDouble(ba,BA.ObjectToString(_c_separada.Get(2)));

_geoide_inclat = s.ToDouble(ba,BA.ObjectToString(_c_separada.Get(4)));
_geoide_inclon = s.ToDouble(ba,BA.ObjectToString(_c_separada.Get(5)));

if (_geoide_orilon> 180)
 { 
_geoide_orilon = (360 - _geoide_orilon) * -1;
 };

_fichero_txt.Close();

_fichero_txt = (File.TextReaderWrapper) AbsObjectWrapper.ConvertToWrapper(new File.TextReaderWrapper(),(BufferedReader) Common.Null);

// Switched on before the matrix read; _leer_matriz_fich_dat3 clears _geoide_act through _registro
// if the file is missing.
ini._geoide_act = true;

_leer_matriz_fich_dat3(ba,_s_path,_s_nombre);

double [][] _z_geoide = null;
_z_geoide = new double[5][];
{
int d0 = _z_geoide.length;
for (int i0 = 0;i0 < d0;i0++) {
_z_geoide[i0] = new double[5];
}
}
;
double [][] _x_geoide = null;
_x_geoide = new double[5][];
{
int d0 = _x_geoide.length;
for (int i0 = 0;i0 < d0;i0++) {
_x_geoide[i0] = new double[5];
}
}
;
double [][] _y_geoide = null;
_y_geoide = new double[5][];
{
int d0 = _y_geoide.length;
for (int i0 = 0;i0 < d0;i0++) {
_y_geoide[i0] = new double[5];
}
}
;

// Without the receiver's position, take the previous one or a fixed default one
if (ini.latitude==0)
 { 
if (_latitud_ant==0 && _longitud_ant==0)
 { 
ini.latitude = 36.636375;
ini.longitude = -6.24618333333333;
 }else {
ini.latitude = _latitud_ant;
ini.longitude = _longitud_ant;
 };
 };

ini._receptor_lat = ini.latitude;
ini._receptor_lon = ini.longitude;

int _ind_x = 0;
int _ind_y = 0;

// Row index: the absolute number of latitude steps from the origin, 0 when it formats as 0; e.g.
// (44 - 40.3) / 0.025 = 148.
if (s.FormatNumber(ba,(_geoide_orilat - ini._receptor_lat) / _geoide_inclat,0,15).equals(BA.NumberToString(0)))
 { 
_ind_y = 0;
 }else {
_ind_y = Common.Abs((int) Double.parseDouble(s.FormatNumber(ba,Double.valueOf((_geoide_orilat - ini._receptor_lat) / _geoide_inclat),0,15)));
 };
_ind_x = Common.Abs((int) Double.parseDouble(s.FormatNumber(ba,Double.valueOf((ini._receptor_lon - _geoide_orilon) / _geoide_inclon),0,15)));

for (int _i = 0 ;_i <= 4 ;_i++) {
try {
// Rows _ind_y-2 to _ind_y+2 and columns _ind_x-2 to _ind_x+2; an index outside the matrix leaves
// the cell at 0, and zero cells are skipped later.
_z_geoide[_i][0] = _matriz_geoide[_ind_y+_i-2][_ind_x-2];
 } 
       catch (Exception e87) {
(ba.processBA == null ? ba : ba.processBA).setLastException(e87);
 };

try {
_z_geoide[_i][1] = _matriz_geoide[_ind_y+_i-2][_ind_x-1];
 } 
       catch (Exception e91) {
(ba.processBA == null ? ba : ba.processBA).setLastException(e91);
 };

try {
_z_geoide[_i][2] = _matriz_geoide[_ind_y+_i-2][_ind_x];
 } 
       catch (Exception e95) {
(ba.processBA == null ? ba : ba.processBA).setLastException(e95);
 };

try {
_z_geoide[_i][3] = _matriz_geoide[_ind_y+_i-2][_ind_x+1];
 } 
       catch (Exception e99) {
(ba.processBA == null ? ba : ba.processBA).setLastException(e99);
 };

try {
_z_geoide[_i][4] = _matriz_geoide[_ind_y+_i-2][_ind_x+2];
 } 
       catch (Exception e103) {
(ba.processBA == null ? ba : ba.processBA).setLastException(e103);
 };

// Northern origins count rows southwards. _y_geoide varies along its second index, _x_geoide along
// its first.
if (_geoide_orilat>0)
 { 
_y_geoide[_i][0] = _geoide_orilat - (_geoide_inclat * (_ind_y-2));
_y_geoide[_i][1] = _geoide_orilat - (_geoide_inclat * (_ind_y-1));
_y_geoide[_i][2] = _geoide_orilat - (_geoide_inclat * (_ind_y));
_y_geoide[_i][3] = _geoide_orilat - (_geoide_inclat * (_ind_y+1));
_y_geoide[_i][4] = _geoide_orilat - (_geoide_inclat * (_ind_y+2));
 }else {
_y_geoide[_i][0] = _geoide_orilat + (_geoide_inclat * (_ind_y-2));
_y_geoide[_i][1] = _geoide_orilat + (_geoide_inclat * (_ind_y-1));
_y_geoide[_i][2] = _geoide_orilat + (_geoide_inclat * (_ind_y));
_y_geoide[_i][3] = _geoide_orilat + (_geoide_inclat * (_ind_y+1));
_y_geoide[_i][4] = _geoide_orilat + (_geoide_inclat * (_ind_y+2));
 };
_x_geoide[0][_i] = _geoide_orilon + (_geoide_inclon * (_ind_x-2));
_x_geoide[1][_i] = _geoide_orilon + (_geoide_inclon * (_ind_x-1));
_x_geoide[2][_i] = _geoide_orilon + (_geoide_inclon * (_ind_x));
_x_geoide[3][_i] = _geoide_orilon + (_geoide_inclon * (_ind_x+1));
_x_geoide[4][_i] = _geoide_orilon + (_geoide_inclon * (_ind_x+2));
 }

int _npoint = 0;

// Node [i][e] has the latitude of window row e and the longitude of window column i, so its height
// is _z_geoide[e][i].
for (int _i = 0 ;_i <= 4 ;_i++) {
for (int _e = 0 ;_e <= 4 ;_e++) {
if (ini.datumName.equals("WGS84"))
 { 
rgps._geo_a_xyz(ba,_y_geoide[_i][_e],_x_geoide[_i][_e],0.0,1,true);
 }else if(ini.datumName.equals("Rejilla_NTv2"))
 { 
rgps._etrs89_a_xyz(ba,_y_geoide[_i][_e],_x_geoide[_i][_e],0.0,1);
 }else {
rgps._geo_rad_a_xyz(ba,_y_geoide[_i][_e] * Common.cPI / 180.0,_x_geoide[_i][_e] * Common.cPI / 180.0,0.0,1,true);
 };
// Keep only nodes close enough to the saved position and with a known height
if (Common.Sqrt(Common.Power(ini.x-_cur_lat,2.0)+Common.Power(ini.y-_cur_lon,2.0))<_radio_busqueda && _z_geoide[_e][_i]!=0)
 { 
// _npoint grows first, so vertices start at index 1.
_npoint++;
model.vertices[_npoint].Nm = _npoint;
clsmdt._dvertex _vertex_x = model.vertices[_npoint];
_vertex_x.x = ini.x;
clsmdt._dvertex _vertex_y = model.vertices[_npoint];
_vertex_y.y = ini.y;
model.vertices[_npoint].z = _z_geoide[_e][_i];
 }
}
}

model.vertexCount = _npoint;
model.vertexCount = _npoint;

if (model.vertexCount>=3) { 
clsmdt _mdt = model;
_mdt.triangleCount = _mdt.triangulate(_mdt.vertexCount);
} else {
model.triangleCount = 0;
}

// Restores the x and y overwritten by the conversions.
ini.x = _cur_lat;
ini.y = _cur_lon;

return "";
}

    // Reads a geoid grid file and builds a terrain model from the grid nodes
    // lying within range of the current position.
    public static String _cargar_geoide2(BA ba, String dir, String fichero) throws Exception {
        // Type 9 loader: six header lines, then one height per line, row by row; every grid node
        // is converted and tested against the radius. These saved values are the centre of that
        // test and are restored at the end.
        double xGuardada = mostCurrent._ini.x;
        double yGuardada = mostCurrent._ini.y;
        model.interpolatedZ = 0.0;
        File.TextReaderWrapper lector;
        try {
            lector = new File.TextReaderWrapper();
            lector.Initialize(File.OpenInput(dir, fichero).getObject());
        } catch (Exception e) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e);
            Common.Msgbox(BA.ObjectToCharSequence(dir + "\n" + fichero + "\n" + Common.LastException(ba).getMessage()),
                    BA.ObjectToCharSequence("Error Abriendo Fichero:"), ba);
            mostCurrent._ini._geoide_act = false;
            return "";
        }
        mostCurrent._rgps._recargar_scl_datum(ba);
        model._initialize(ba.processBA == null ? ba : ba.processBA);
        model.triangleCount = 0;
        Common.ProgressDialogShow(ba, BA.ObjectToCharSequence("Explorando Geoide.." + fichero));
        // Header: origin lat/lon, end lat/lon, row count and column count
        _geoide_orilat = mostCurrent._s._a_numero(ba, lector.ReadLine());
        _geoide_orilon = mostCurrent._s._a_numero(ba, lector.ReadLine());
        double latFin = mostCurrent._s._a_numero(ba, lector.ReadLine());
        double lonFinLeida = mostCurrent._s._a_numero(ba, lector.ReadLine());
        // The header gives the last row and column index, so one is added; e.g. 320 gives 321
        // rows.
        int filas = (int) (mostCurrent._s._a_numero(ba, lector.ReadLine()) + 1.0);
        int columnas = (int) (mostCurrent._s._a_numero(ba, lector.ReadLine()) + 1.0);
        // Longitudes above 180 are brought to the -180..180 range
        double lonOri = _geoide_orilon;
        if (lonOri > 180.0) {
            _geoide_orilon = (360.0 - lonOri) * -1.0;
        }
        // The end longitude is wrapped the same way before the step is taken.
        double lonFin = lonFinLeida > 180.0 ? (360.0 - lonFinLeida) * -1.0 : lonFinLeida;
        int ultimaFila = filas - 1;
        // The step is the span over the last index; e.g. latitudes 36 to 44 with 321 rows give 8 /
        // 320 = 0.025. A header listing the northern latitude first gives a negative step, so rows
        // then run southwards.
        _geoide_inclat = (latFin - _geoide_orilat) / ultimaFila;
        int ultimaColumna = columnas - 1;
        _geoide_inclon = (lonFin - _geoide_orilon) / ultimaColumna;
        mostCurrent._ini._geoide_act = true;
        int fila = 0;
        int columna = 0;
        try {
            // The header cannot announce more grid nodes than the file can hold, one per line
            if ((long) Math.max(filas, 1) * (long) Math.max(columnas, 1) > File.Size(dir, fichero)) {
                throw new Exception("Dimensiones de rejilla no válidas: " + BA.NumberToString(filas) + " x " + BA.NumberToString(columnas));
            }
            // One spare row and column beyond the counts.
            _matriz_geoide = new double[filas + 1][];
            for (int k = 0; k < _matriz_geoide.length; k++) {
                _matriz_geoide[k] = new double[columnas + 1];
            }
            for (fila = 0; fila <= ultimaFila; fila++) {
                for (columna = 0; columna <= ultimaColumna; columna++) {
                    // Exactly one height per line.
                    _matriz_geoide[fila][columna] = mostCurrent._s._a_numero(ba, lector.ReadLine());
                }
            }
        } catch (Exception e) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e);
            // The row and column reached are shown, the geoid is switched off and no vertices are
            // written.
            Common.Msgbox(BA.ObjectToCharSequence("Fila: " + BA.NumberToString(fila) + " Columna:" + BA.NumberToString(columna)
                    + "\n" + Common.LastException(ba).getMessage()),
                    BA.ObjectToCharSequence("Error Leyendo Filas y Columnas"), ba);
            mostCurrent._ini._geoide_act = false;
            lector.Close();
            return "";
        }
        lector.Close();
        // Without the receiver's position, fall back to the previous one or to a fixed default
        if (mostCurrent._ini.latitude == 0.0) {
            if (_latitud_ant == 0.0 && _longitud_ant == 0.0) {
                mostCurrent._ini.latitude = 36.636375;
                mostCurrent._ini.longitude = -6.24618333333333;
            } else {
                mostCurrent._ini.latitude = _latitud_ant;
                mostCurrent._ini.longitude = _longitud_ant;
            }
        }
        mostCurrent._ini._lat_ref = mostCurrent._ini.latitude;
        mostCurrent._ini._lon_ref = mostCurrent._ini.longitude;
        int nVertices = 0;
        // Every node of the grid is converted and tested, with latitude moving from the origin by
        // one step per row and no sign test.
        for (int i = 0; i <= ultimaFila; i++) {
            double lat = _geoide_orilat + _geoide_inclat * i;
            for (int j = 0; j <= ultimaColumna; j++) {
                double lon = _geoide_orilon + _geoide_inclon * j;
                if (mostCurrent._ini.datumName.equals("WGS84")) {
                    mostCurrent._rgps._geo_a_xyz(ba, lat, lon, 0.0, 1, true);
                } else if (mostCurrent._ini.datumName.equals("Rejilla_NTv2")) {
                    mostCurrent._rgps._etrs89_a_xyz(ba, lat, lon, 0.0, 1);
                } else {
                    mostCurrent._rgps._geo_rad_a_xyz(ba, lat * Common.cPI / 180.0, lon * Common.cPI / 180.0, 0.0, 1, true);
                }
                double dx2 = Common.Power(mostCurrent._ini.x - xGuardada, 2.0);
                // Only non-zero nodes within range of the saved position become vertices (1-based)
                if (Common.Sqrt(dx2 + Common.Power(mostCurrent._ini.y - yGuardada, 2.0)) < _radio_busqueda
                        && _matriz_geoide[i][j] != 0.0
                        && nVertices + 1 < model.vertices.length) {
                    // The length test stops writing once the next index would pass the end of
                    // model.vertices; further nodes are dropped.
                    nVertices++;
                    model.vertices[nVertices].Nm = nVertices;
                    clsmdt._dvertex verticeX = model.vertices[nVertices];
                    verticeX.x = mostCurrent._ini.x;
                    clsmdt._dvertex verticeY = model.vertices[nVertices];
                    verticeY.y = mostCurrent._ini.y;
                    model.vertices[nVertices].z = _matriz_geoide[i][j];
                }
            }
        }
        model.vertexCount = nVertices;
        model.vertexCount = nVertices;
        if (model.vertexCount >= 3) {
            clsmdt mdt = model;
            mdt.triangleCount = mdt.triangulate(mdt.vertexCount);
        } else {
            model.triangleCount = 0;
        }
        // Restores the x and y overwritten by the conversions.
        mostCurrent._ini.x = xGuardada;
        mostCurrent._ini.y = yGuardada;
        return "";
    }

/**
 * Predefined-model reader with a 5x5 window: it reads the header of _nomge from the assets folder
 * with steps as written, then five data lines of the file named by _geoide_nm through
 * _ext_linea_fich around the position.
 */
public static String _impgeoidepred_old(BA ba, String _nomge) throws Exception {
List _rlst = new List();
// Keep the current point, it is restored before returning
double _xrec = ini.x;
double _yrec = ini.y;
model.interpolatedZ = 0.0;
if (!File.Exists(File.getDirAssets(), _nomge)) {
Common.Msgbox(BA.ObjectToCharSequence("Geoide no encontrado...\n" + File.getDirAssets() + "\n" + _nomge), BA.ObjectToCharSequence(""), ba);
ini._geoide_act = false;
return "";
}
rgps._recargar_scl_datum(ba);
model._initialize(ba.processBA == null ? ba : ba.processBA);
model.triangleCount = 0;
Common.ProgressDialogShow(ba, BA.ObjectToCharSequence("Explorando Geoide.." + _nomge));
File.TextReaderWrapper _rtr = new File.TextReaderWrapper();
_rtr.Initialize(File.OpenInput(File.getDirAssets(), _nomge).getObject());
// Header line: origin latitude, origin longitude, latitude step, longitude step
String _exlin = _rtr.ReadLine();
// The split fields are also kept in _linarr, which is reused below for each data line.
List _enn = _linarr = s._split(ba, _exlin, s._separator);
_geoide_orilat = s._todouble(ba, BA.ObjectToString(_enn.Get(0)));
_geoide_orilon = s._todouble(ba, BA.ObjectToString(_linarr.Get(1)));
_geoide_inclat = s._todouble(ba, BA.ObjectToString(_linarr.Get(2)));
_geoide_inclon = s._todouble(ba, BA.ObjectToString(_linarr.Get(3)));
_rtr.Close();
_rtr = (File.TextReaderWrapper) AbsObjectWrapper.ConvertToWrapper(new File.TextReaderWrapper(), (BufferedReader) Common.Null);
ini._geoide_act = true;
double[][] _zrecarg = new double[5][5];
double[][] _xrecarg = new double[5][5];
double[][] _yrecarg = new double[5][5];
// Without the receiver's position take the previous one, or a fixed default
if (ini.latitude == 0.0) {
if (_latitud_ant == 0.0 && _longitud_ant == 0.0) {
ini.latitude = 36.636375;
ini.longitude = -6.24618333333333;
} else {
ini.latitude = _latitud_ant;
ini.longitude = _longitud_ant;
}
}
ini._geoid_lat = ini.latitude;
ini._geoid_lon = ini.longitude;
// Grid row and column of the reference position
int _arriba;
// When the row index formats as 0, no lines are read, so no vertices are added.
if (!s._format_decimal(ba, (_geoide_orilat - ini._geoid_lat) / _geoide_inclat, 0, 15).equals(BA.NumberToString(0))) {
_arriba = Common.Abs((int) Double.parseDouble(s._format_decimal(ba, Double.valueOf((_geoide_orilat - ini._geoid_lat) / _geoide_inclat), 0, 15)));
Common.ProgressDialogShow(ba, BA.ObjectToCharSequence("Explorando Geoide. Espere..."));
_rlst = _ext_linea_fich(ba, rutinas._extraer_nombre_fichero(ba, _geoide_nm, true), _arriba - 1, 5);
} else {
_arriba = 0;
}
int _derecha = Common.Abs((int) Double.parseDouble(s._format_decimal(ba, Double.valueOf((ini._geoid_lon - _geoide_orilon) / _geoide_inclon), 0, 15)));
int _i = 0;
while (_i <= _rlst.getSize() - 1) {
String _linea = BA.ObjectToString(_rlst.Get(_i));
// Stops when the column index lies outside this line's fields; later window rows keep their zeros.
if (_derecha >= (_linarr = s._split(ba, _linea, s._separator)).getSize() || _derecha < 0) {
break;
}
try {
// Each of the five columns _derecha-2 to _derecha+2 is read in its own try, so an index outside
// the line leaves only that cell at 0.
_zrecarg[_i][0] = BA.ObjectToNumber(_linarr.Get(_derecha - 2));
} catch (Exception e) {
(ba.processBA == null ? ba : ba.processBA).setLastException(e);
}
try {
_zrecarg[_i][1] = BA.ObjectToNumber(_linarr.Get(_derecha - 1));
} catch (Exception e) {
(ba.processBA == null ? ba : ba.processBA).setLastException(e);
}
try {
_zrecarg[_i][2] = BA.ObjectToNumber(_linarr.Get(_derecha));
} catch (Exception e) {
(ba.processBA == null ? ba : ba.processBA).setLastException(e);
}
try {
_zrecarg[_i][3] = BA.ObjectToNumber(_linarr.Get(_derecha + 1));
} catch (Exception e) {
(ba.processBA == null ? ba : ba.processBA).setLastException(e);
}
try {
_zrecarg[_i][4] = BA.ObjectToNumber(_linarr.Get(_derecha + 2));
} catch (Exception e) {
(ba.processBA == null ? ba : ba.processBA).setLastException(e);
}
// Northern origins count rows southwards; _xrecarg holds latitudes varying along its second index,
// _yrecarg longitudes varying along its first.
if (_geoide_orilat > 0.0) {
_xrecarg[_i][0] = _geoide_orilat - (_arriba - 2) * _geoide_inclat;
_xrecarg[_i][1] = _geoide_orilat - (_arriba - 1) * _geoide_inclat;
_xrecarg[_i][2] = _geoide_orilat - _arriba * _geoide_inclat;
_xrecarg[_i][3] = _geoide_orilat - (_arriba + 1) * _geoide_inclat;
_xrecarg[_i][4] = _geoide_orilat - (_arriba + 2) * _geoide_inclat;
} else {
_xrecarg[_i][0] = _geoide_orilat + (_arriba - 2) * _geoide_inclat;
_xrecarg[_i][1] = _geoide_orilat + (_arriba - 1) * _geoide_inclat;
_xrecarg[_i][2] = _geoide_orilat + _arriba * _geoide_inclat;
_xrecarg[_i][3] = _geoide_orilat + (_arriba + 1) * _geoide_inclat;
_xrecarg[_i][4] = _geoide_orilat + (_arriba + 2) * _geoide_inclat;
}
_yrecarg[0][_i] = _geoide_orilon + (_derecha - 2) * _geoide_inclon;
_yrecarg[1][_i] = _geoide_orilon + (_derecha - 1) * _geoide_inclon;
_yrecarg[2][_i] = _geoide_orilon + _derecha * _geoide_inclon;
_yrecarg[3][_i] = _geoide_orilon + (_derecha + 1) * _geoide_inclon;
_yrecarg[4][_i] = _geoide_orilon + (_derecha + 2) * _geoide_inclon;
_i++;
}
// Rows actually read minus one: 4 when five lines were read, -1 when none were, which skips the
// scan.
int _filas = _i - 1;
int _vertices = 0;
// Node [_fila][_col] has the latitude of window row _col and the longitude of window column _fila,
// hence the height _zrecarg[_col][_fila].
for (int _fila = 0; _fila <= _filas; _fila++) {
for (int _col = 0; _col <= 4; _col++) {
if (ini.datumName.equals("WGS84")) {
// Each conversion leaves the projected node in ini.x and ini.y, which the distance
// test reads.
rgps._geo_a_xyz(ba, _xrecarg[_fila][_col], _yrecarg[_fila][_col], 0.0, 1, true);
} else if (ini.datumName.equals("Rejilla_NTv2")) {
rgps._etrs89_a_xyz(ba, _xrecarg[_fila][_col], _yrecarg[_fila][_col], 0.0, 1);
} else {
rgps._geo_rad_a_xyz(ba, _xrecarg[_fila][_col] * Common.cPI / 180.0, _yrecarg[_fila][_col] * Common.cPI / 180.0, 0.0, 1, true);
}
// Keep the node if it lies close enough to the saved point and has a height
if (Common.Sqrt(Common.Power(ini.x - _xrec, 2.0) + Common.Power(ini.y - _yrec, 2.0)) < _radio_busqueda && _zrecarg[_col][_fila] != 0.0) {
_vertices++;
// Vertices are numbered from 1, so slot 0 of model.vertices is never filled here.
model.vertices[_vertices].Nm = _vertices;
model.vertices[_vertices].x = ini.x;
model.vertices[_vertices].y = ini.y;
model.vertices[_vertices].z = _zrecarg[_col][_fila];
}
}
}
model.vertexCount = _vertices;
model.vertexCount = _vertices;
if (model.vertexCount >= 3) {
model.triangleCount = model.triangulate(model.vertexCount);
} else {
model.triangleCount = 0;
}
// Restores the x and y overwritten by the conversions.
ini.x = _xrec;
ini.y = _yrec;
return "";
}
}
