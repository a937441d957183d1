/*
 * Converts coordinates between ED50 and ETRS89 by bilinear interpolation in a binary shift grid
 * that is read field by field from external storage. _ed50_etrs89 opens the shared _grid_file,
 * reads the header with _readheader, walks each sub-grid header with _readsubgrid, picks the
 * finest sub-grid whose cells hold the point, reads the four corner nodes with _readnodo and
 * applies the interpolated shifts before closing the file. _etrs89_ed50 inverts that by calling
 * the forward conversion fifteen times on a refined guess. All readers consume fixed 8-byte or
 * 4-byte little-endian fields at the file's CurrentPosition, so they must be called in the exact
 * field order of the file. _process_globals must run first, since it creates _grid_file and sets
 * _buffer_limit, which sizes the per-sub-grid arrays.
 */
package topview174.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.agraham.byteconverter.ByteConverter;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.randomaccessfile.RandomAccessFile;

import java.util.Arrays;

import topview.dxf.es.rtns;

public class conv_etrs89 {
/**
 * Static instance through which the conversion reads _deviceregistry (grid file name) and
 * _textutils (_wholepart), so those two fields have to be set before any conversion runs.
 */
private static conv_etrs89 mostCurrent = new conv_etrs89();

// datos globales de la rejilla
public static double _s_lat = 0;
public static double _n_lat = 0;
public static double _e_long = 0;
public static double _w_long = 0;
public static double _lat_inc = 0;
public static double _long_inc = 0;
public static int _gs_count = 0;
public static String[] _gs_names = null;
public static int _num_orec = 0;
public static int _num_srec = 0;
public static int _num_file = 0;
public static String _gs_type = "";
public static String _gs_code = "";
public static String _system_f = "";
public static String _system_t = "";
public static double _major_f = 0;
public static double _minor_f = 0;
public static double _major_t = 0;
public static double _minor_t = 0;
/**
 * Capacity of the per-sub-grid arrays in _ed50_etrs89, which use indexes 1 to _buffer_limit; the
 * grid's NUM_FILE must not exceed it.
 */
public static int _buffer_limit = 0;
/**
 * Shared by every reader in this module; its CurrentPosition is the read cursor, and each
 * _ed50_etrs89 call opens and closes it.
 */
public static RandomAccessFile _grid_file = null;
public Common __c = null;
public rtns _rtns = null;
public main _main = null;
public rce _rce = null;
public formtaquimetrico _formtaquimetrico = null;
public rutinas _rutinas = null;
public gpstersus _gpstersus = null;
public camara _camara = null;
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
public gpsjavad _gpsjavad = null;
public gpsleica _gpsleica = null;
public gpsnmea _gpsnmea = null;
public gpsnorth _gpsnorth = null;
public gpsprexiso _gpsprexiso = null;
public gpssatlab _gpssatlab = null;
public gpssherpa _gpssherpa = null;
public gpssinognss _gpssinognss = null;
public gpssokkia _gpssokkia = null;
public gpssouth _gpssouth = null;
public gpsspectraprecision _gpsspectraprecision = null;
public gpsstonex _gpsstonex = null;
public gpsthales _gpsthales = null;
public gpstopcon _gpstopcon = null;
public gpstrimble _gpstrimble = null;
public gpsublox _gpsublox = null;
public gpsunicore _gpsunicore = null;
public ini _deviceregistry = null;
public mailparser _mailparser = null;
public moddatum _moddatum = null;
public modestac _modestac = null;
public modexplon _modexplon = null;
public modexpper _modexpper = null;
public modexpxyz _modexpxyz = null;
public modimpejes _modimpejes = null;
public modimpperlt _modimpperlt = null;
public modimpter _modimpter = null;
public modimptri _modimptri = null;
public modimpxyz _modimpxyz = null;
public modnivelar _modnivelar = null;
public modtransscl _modtransscl = null;
public myclaseet _myclaseet = null;
public myclaseetrob _myclaseetrob = null;
public myclasegps _myclasegps = null;
public photologger _photologger = null;
public rgeo _rgeo = null;
public rgps _rgps = null;
public rsql _rsql = null;
public s _textutils = null;
public sv_enviarcmd _sv_enviarcmd = null;
public sv_gpsinterno _sv_gpsinterno = null;
public usbpl2303 _usbpl2303 = null;
public utils _utils = null;

/**
 * Latitude/longitude pair; _ed50_etrs89 returns it in the units it was given, _etrs89_ed50 returns
 * it in degrees.
 */
public static class _lonlat{
public boolean IsInitialized;
public double latf;
public double lonf;
 public void Initialize() {
this.IsInitialized = true;
lonf = 0;
latf = 0;
}
@Override
public String toString() {
    return BA.TypeToString(this, false);
}
}
/**
 * One 16-byte node record of four 32-bit floats widened to double; only iLat and iLon enter the
 * interpolation.
 */
public static class _nodo{
public boolean IsInitialized;
public double iLat;
public double iLon;
public double pLat;
public double pLon;
 public void Initialize() {
this.IsInitialized = true;
iLat = 0;
iLon = 0;
pLat = 0;
pLon = 0;
}
@Override
public String toString() {
    return BA.TypeToString(this, false);
}
}
/**
 * File header as eleven 16-byte records, each an 8-byte label (eti) followed by its value; int
 * values carry 4 bytes of padding to fill the record.
 */
public static class _header_mia{
public String GS_TYPE;
public boolean IsInitialized;
public double MAJOR_F;
public double MAJOR_T;
public double MINOR_F;
public double MINOR_T;
public int NUM_FILE;
public int NUM_OREC;
public int NUM_SREC;
public String SYSTEM_F;
public String SYSTEM_T;
public String VERSION;
public String eti1;
public String eti10;
public String eti11;
public String eti2;
public String eti3;
public String eti4;
public String eti5;
public String eti6;
public String eti7;
public String eti8;
public String eti9;
public int padding1;
public int padding2;
public int padding3;
 public void Initialize() {
this.IsInitialized = true;
eti1 = "";
NUM_OREC = 0;
padding1 = 0;
eti2 = "";
NUM_SREC = 0;
padding2 = 0;
eti3 = "";
NUM_FILE = 0;
padding3 = 0;
eti4 = "";
GS_TYPE = "";
eti5 = "";
VERSION = "";
eti6 = "";
SYSTEM_F = "";
eti7 = "";
SYSTEM_T = "";
eti8 = "";
MAJOR_F = 0;
eti9 = "";
MINOR_F = 0;
eti10 = "";
MAJOR_T = 0;
eti11 = "";
MINOR_T = 0;
}
@Override
public String toString() {
    return BA.TypeToString(this, false);
}
}
/**
 * Sub-grid header in the same eleven-record layout; GSCOUNT is the number of 16-byte node records
 * stored right after it.
 */
public static class _sub_grid{
public String CREATED;
public double E_LONG;
public int GSCOUNT;
public boolean IsInitialized;
public double LAT_INC;
public double LONG_INC;
public double N_LAT;
public String PARENT;
public String SUB_NAME;
public double S_LAT;
public String UPDATED;
public double W_LONG;
public String eti1;
public String eti10;
public String eti11;
public String eti2;
public String eti3;
public String eti4;
public String eti5;
public String eti6;
public String eti7;
public String eti8;
public String eti9;
public int padding;
 public void Initialize() {
this.IsInitialized = true;
eti1 = "";
SUB_NAME = "";
eti2 = "";
PARENT = "";
eti3 = "";
CREATED = "";
eti4 = "";
UPDATED = "";
eti5 = "";
S_LAT = 0;
eti6 = "";
N_LAT = 0;
eti7 = "";
E_LONG = 0;
eti8 = "";
W_LONG = 0;
eti9 = "";
LAT_INC = 0;
eti10 = "";
LONG_INC = 0;
eti11 = "";
GSCOUNT = 0;
padding = 0;
}
@Override
public String toString() {
    return BA.TypeToString(this, false);
}
}
/**
 * Degrees, minutes and seconds filled by _todegreesminutesseconds; the sign of the input is not
 * kept.
 */
public static class _rgs{
public boolean IsInitialized;
public double gg;
public double mm;
public double ss;
 public void Initialize() {
this.IsInitialized = true;
gg = 0;
mm = 0;
ss = 0;
}
@Override
public String toString() {
    return BA.TypeToString(this, false);
}
}
/**
 * Resets the shared state and creates _grid_file; a conversion run before this finds _grid_file
 * null and arrays of size 1.
 */
public static String  _process_globals() throws Exception{
_s_lat = 0;
_n_lat = 0;
_e_long = 0;
_w_long = 0;
_lat_inc = 0;
_long_inc = 0;
_gs_count = 0;
_gs_names = new String[0];
Arrays.fill(_gs_names, "");
_num_orec = 0;
_num_srec = 0;
_num_file = 0;
_gs_type = "";
_gs_code = "";
_system_f = "";
_system_t = "";
_major_f = 0;
_minor_f = 0;
_major_t = 0;
_minor_t = 0;
_buffer_limit = (int) (150);
_grid_file = new RandomAccessFile();
return "";
}
/**
 * A code module has no instance, so there is no object to return.
 */
public static Object  getObject() {
throw new RuntimeException("Code module does not support this method.");
}
/**
 * Takes coordinates in the grid's angular units (the caller in this file passes arc-seconds) and
 * returns them shifted in the same units. When no sub-grid covers the point, latf stays 0 and lonf
 * ends as -0.0, which _etrs89_ed50 reads as no coverage.
 */
public static conv_etrs89._lonlat  _ed50_etrs89(anywheresoftware.b4a.BA _ba,double _lon,double _lat) throws Exception{
conv_etrs89._lonlat _result = null;
conv_etrs89._nodo _p11 = null;
conv_etrs89._nodo _p22 = null;
conv_etrs89._nodo _p33 = null;
conv_etrs89._nodo _p44 = null;
conv_etrs89._header_mia _header = null;
conv_etrs89._sub_grid[] _dato_subgrid = null;
int[] _ini = null;
int[] _n_rows = null;
int[] _n_cols = null;
int[] _record_col_f = null;
int[] _recp_f = null;
int _wg1 = 0;
double _minorlatinc = 0;
int _loop_var = 0;
int _rec_buscado = 0;
conv_etrs89._nodo[] _nodos_para_interpolar = null;
int[] _que_nodos = null;
double _lat_golas_start = 0;
double _lon_golas_end = 0;
double _a = 0;
double _b = 0;
int _j = 0;
_result = new conv_etrs89._lonlat();
// Arrays are indexed from 1 to match the 1-based loop over NUM_FILE and the 1-based node slots;
// index 0 is never used.
_recp_f = new int[(int) (_buffer_limit+1)];
_record_col_f = new int[(int) (_buffer_limit+1)];
_n_rows = new int[(int) (_buffer_limit+1)];
_n_cols = new int[(int) (_buffer_limit+1)];
_que_nodos = new int[(int) (5)];
_ini = new int[(int) (_buffer_limit+1)];
_nodos_para_interpolar = new conv_etrs89._nodo[(int) (5)];
{
int d0 = _nodos_para_interpolar.length;
for (int i0 = 0;i0 < d0;i0++) {
_nodos_para_interpolar[i0] = new conv_etrs89._nodo();
}
}
;
_header = new conv_etrs89._header_mia();
_dato_subgrid = new conv_etrs89._sub_grid[(int) (_buffer_limit+1)];
{
int d0 = _dato_subgrid.length;
for (int i0 = 0;i0 < d0;i0++) {
_dato_subgrid[i0] = new conv_etrs89._sub_grid();
}
}
;
// The grid's columns run from E_LONG toward W_LONG, so the longitude is flipped to that axis here
// and flipped back before returning.
_lon = -_lon;
// si el fichero de rejilla no existe se copia desde los assets
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal(),mostCurrent._deviceregistry._file_ntv2)==anywheresoftware.b4a.keywords.Common.False) { 
anywheresoftware.b4a.keywords.Common.File.Copy(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),mostCurrent._deviceregistry._file_ntv2,anywheresoftware.b4a.keywords.Common.File.getDirRootExternal(),mostCurrent._deviceregistry._file_ntv2);
 };
// Opened read-only (third argument True) and closed at the end, so every call rereads the header
// from the start of the file.
_grid_file.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal(),mostCurrent._deviceregistry._file_ntv2,anywheresoftware.b4a.keywords.Common.True);
// The header must come first: it supplies NUM_FILE and leaves CurrentPosition at the first
// sub-grid header.
_header = _readheader(_ba);
_wg1 = 0;
// Sentinel so any containing sub-grid with LAT_INC below 1000000 can win; the strict comparison
// keeps the first of equal increments.
_minorlatinc = 1000000;
// se busca la subrejilla mas fina que contiene el punto
{
final int limit23 = _header.NUM_FILE;
_loop_var = (int)(1) ;
for (;_loop_var <= limit23 ;_loop_var = _loop_var + 1 ) {
_dato_subgrid[_loop_var] = _readsubgrid(_ba);
// This position is where the node records of this sub-grid begin; the node seeks below are relative
// to it. The next sub-grid header follows its GS_COUNT records of 16 bytes.
_ini[_loop_var] = (int) (_grid_file.CurrentPosition);
_grid_file.CurrentPosition = _ini[_loop_var]+_dato_subgrid[_loop_var].GSCOUNT*16;
// Example: S_LAT 144000, N_LAT 158400, LAT_INC 300 gives 48 + 1 = 49 rows; columns come the same
// way from W_LONG minus E_LONG.
_n_rows[_loop_var] = (int) (anywheresoftware.b4a.keywords.Common.Round((_dato_subgrid[_loop_var].N_LAT-_dato_subgrid[_loop_var].S_LAT)/(double)_dato_subgrid[_loop_var].LAT_INC)+1);
_n_cols[_loop_var] = (int) (anywheresoftware.b4a.keywords.Common.Round((_dato_subgrid[_loop_var].W_LONG-_dato_subgrid[_loop_var].E_LONG)/(double)_dato_subgrid[_loop_var].LONG_INC)+1);
// 1-based row of the cell's lower node, from _wholepart of the offset over the increment; the
// column is measured from E_LONG the same way.
_recp_f[_loop_var] = mostCurrent._textutils._wholepart(_ba,(_lat-_dato_subgrid[_loop_var].S_LAT)/(double)_dato_subgrid[_loop_var].LAT_INC)+1;
_record_col_f[_loop_var] = mostCurrent._textutils._wholepart(_ba,(_lon-_dato_subgrid[_loop_var].E_LONG)/(double)_dato_subgrid[_loop_var].LONG_INC)+1;
// Row and column must stay strictly below the counts so the next row and column, needed for the
// four corners, exist inside the sub-grid.
if ((_recp_f[_loop_var]>0 && _record_col_f[_loop_var]>0)&&(_recp_f[_loop_var]<_n_rows[_loop_var] && _record_col_f[_loop_var]<_n_cols[_loop_var])) { 
if (_dato_subgrid[_loop_var].LAT_INC<_minorlatinc) { 
_minorlatinc = _dato_subgrid[_loop_var].LAT_INC;
_wg1 = _loop_var;
 };
 };
 }
};
if (_wg1!=0) { 
// los cuatro nodos de la celda: abajo, abajo+1, fila siguiente y fila siguiente+1
_rec_buscado = _n_cols[_wg1]*(_recp_f[_wg1]-1)+_record_col_f[_wg1];
// Example: 5 columns, row 3, column 2 gives record 5*2 + 2 = 12, so the corners are nodes 12, 13,
// 17 and 18.
_que_nodos[1] = _rec_buscado;
_que_nodos[2] = _rec_buscado+1;
_que_nodos[3] = _rec_buscado+_n_cols[_wg1];
_que_nodos[4] = _que_nodos[3]+1;
for (_j = 1;_j <= 4 ;_j = _j + 1 ) {
// Node k is 1-based, so it starts (k-1)*16 bytes after _ini; node 12 starts at _ini + 176.
_grid_file.CurrentPosition = _ini[_wg1]+(_que_nodos[_j]-1)*16;
_nodos_para_interpolar[_j] = _readnodo(_ba);
 }
;
_p11 = _nodos_para_interpolar[(int) (1)];
_p22 = _nodos_para_interpolar[(int) (2)];
_p33 = _nodos_para_interpolar[(int) (3)];
_p44 = _nodos_para_interpolar[(int) (4)];
// Grid coordinates of corner node p11; _a and _b are the point's fractions across the cell along
// latitude and along the grid's longitude axis.
_lat_golas_start = _dato_subgrid[_wg1].S_LAT+((double) (_recp_f[_wg1]-1))*_dato_subgrid[_wg1].LAT_INC;
_lon_golas_end = _dato_subgrid[_wg1].E_LONG+((double) (_record_col_f[_wg1]-1))*_dato_subgrid[_wg1].LONG_INC;
_a = (_lat-_lat_golas_start)/(double)_dato_subgrid[_wg1].LAT_INC;
_b = (_lon-_lon_golas_end)/(double)(_dato_subgrid[_wg1].LONG_INC);
// interpolacion bilineal de las correcciones
_result.latf = _lat+(_p11.iLat+(_p22.iLat-_p11.iLat)*_b+(_p33.iLat-_p11.iLat)*_a+(_p11.iLat+_p44.iLat-_p22.iLat-_p33.iLat)*_b*_a);
_result.lonf = _lon+(_p11.iLon+(_p22.iLon-_p11.iLon)*_b+(_p33.iLon-_p11.iLon)*_a+(_p11.iLon+_p44.iLon-_p22.iLon-_p33.iLon)*_b*_a);
 };
_result.lonf = -_result.lonf;
_grid_file.Close();
return (_result);
}
/**
 * Takes degrees, converts them to arc-seconds for the forward conversion and returns degrees.
 */
public static conv_etrs89._lonlat  _etrs89_ed50(anywheresoftware.b4a.BA _ba,double _etrs89_lon,double _etrs89_lat) throws Exception{
conv_etrs89._lonlat _onllh_ed50 = null;
conv_etrs89._lonlat _onllh_etrs89 = null;
int _i = 0;
double _lat0 = 0;
double _lon0 = 0;
double _lat = 0;
double _lon = 0;
double _latplus = 0;
double _lonplus = 0;
_onllh_ed50 = new conv_etrs89._lonlat();
_lon0 = _etrs89_lon*3600;
_lat0 = _etrs89_lat*3600;
_lat = _lat0;
_lon = _lon0;
// inversion iterativa de la transformacion ED50 -> ETRS89
for (_i = (int) (1);_i <= 15 ;_i = _i + 1 ) {
_onllh_etrs89 = new conv_etrs89._lonlat();
_onllh_etrs89 = _ed50_etrs89(_ba,_lon,_lat);
// The forward conversion found no covering sub-grid, so the result is 0, 0 without further passes.
if (_onllh_etrs89.latf==0) { 
_onllh_ed50.latf = 0;
_onllh_ed50.lonf = 0;
return (_onllh_ed50);
 };
// Both branches give lat ← lat − (f(lat) − lat0). Example with a constant shift of 2: lat0 100,
// pass one gives 98, pass two finds f(98) = 100 and keeps 98. There is no convergence test; all 15
// passes run.
_lonplus = _lon-_onllh_etrs89.lonf;
_latplus = _lat-_onllh_etrs89.latf;
if ((_i==1)) { 
_lat = _latplus+_lat0;
_lon = _lonplus+_lon0;
 }else {
_lon = _lon-(_onllh_etrs89.lonf-_lon0);
_lat = _lat-(_onllh_etrs89.latf-_lat0);
 };
 }
;
_onllh_ed50.latf = _lat/(double)3600;
_onllh_ed50.lonf = _lon/(double)3600;
return (_onllh_ed50);
}
/**
 * Expects CurrentPosition at the start of the file and leaves it 176 bytes later, where the first
 * sub-grid header begins.
 */
public static conv_etrs89._header_mia  _readheader(anywheresoftware.b4a.BA _ba) throws Exception{
conv_etrs89._header_mia _header = null;
String _resumen = "";
_header = new conv_etrs89._header_mia();
_header.eti1 = _readascii8(_ba,_grid_file);
_header.NUM_OREC = _readint32_le(_ba,_grid_file);
_header.padding1 = _readint32_le(_ba,_grid_file);
_header.eti2 = _readascii8(_ba,_grid_file);
_header.NUM_SREC = _readint32_le(_ba,_grid_file);
_header.padding2 = _readint32_le(_ba,_grid_file);
_header.eti3 = _readascii8(_ba,_grid_file);
_header.NUM_FILE = _readint32_le(_ba,_grid_file);
_header.padding3 = _readint32_le(_ba,_grid_file);
_header.eti4 = _readascii8(_ba,_grid_file);
_header.GS_TYPE = _readascii8(_ba,_grid_file);
_header.eti5 = _readascii8(_ba,_grid_file);
_header.VERSION = _readascii8(_ba,_grid_file);
_header.eti6 = _readascii8(_ba,_grid_file);
_header.SYSTEM_F = _readascii8(_ba,_grid_file);
_header.eti7 = _readascii8(_ba,_grid_file);
_header.SYSTEM_T = _readascii8(_ba,_grid_file);
_header.eti8 = _readascii8(_ba,_grid_file);
_header.MAJOR_F = _readdouble64_le(_ba,_grid_file);
_header.eti9 = _readascii8(_ba,_grid_file);
_header.MINOR_F = _readdouble64_le(_ba,_grid_file);
_header.eti10 = _readascii8(_ba,_grid_file);
_header.MAJOR_T = _readdouble64_le(_ba,_grid_file);
_header.eti11 = _readascii8(_ba,_grid_file);
_header.MINOR_T = _readdouble64_le(_ba,_grid_file);
// resumen de la cabecera; se construye pero no se usa
_resumen = _header.eti1+"="+BA.NumberToString(_header.NUM_OREC);
_resumen = _resumen+"\n"+BA.NumberToString(_header.padding1)+"="+_header.eti2;
_resumen = _resumen+"\n"+BA.NumberToString(_header.NUM_SREC)+"="+BA.NumberToString(_header.padding2);
_resumen = _resumen+"\n"+_header.eti3+"="+BA.NumberToString(_header.NUM_FILE);
_resumen = _resumen+"\n"+BA.NumberToString(_header.padding3)+"="+_header.eti4;
_resumen = _resumen+"\n"+_header.eti4+"="+_header.GS_TYPE;
_resumen = _resumen+"\n"+_header.eti5+"="+_header.VERSION;
_resumen = _resumen+"\n"+_header.eti6+"="+_header.SYSTEM_F;
_resumen = _resumen+"\n"+_header.eti7+"="+_header.SYSTEM_T;
_resumen = _resumen+"\n"+_header.eti8+"="+BA.NumberToString(_header.MAJOR_F);
_resumen = _resumen+"\n"+_header.eti9+"="+BA.NumberToString(_header.MINOR_F);
_resumen = _resumen+"\n"+_header.eti10+"="+BA.NumberToString(_header.MAJOR_T);
_resumen = _resumen+"\n"+_header.eti11+"="+BA.NumberToString(_header.MINOR_T);
return _header;
}
/**
 * Reads 176 bytes from CurrentPosition and leaves it at the sub-grid's first node record, which
 * _ed50_etrs89 stores in _ini.
 */
public static conv_etrs89._sub_grid  _readsubgrid(anywheresoftware.b4a.BA _ba) throws Exception{
conv_etrs89._sub_grid _dato_subgrid = null;
String _resumen = "";
_dato_subgrid = new conv_etrs89._sub_grid();
_dato_subgrid.eti1 = _readascii8(_ba,_grid_file);
_dato_subgrid.SUB_NAME = _readascii8(_ba,_grid_file);
_dato_subgrid.eti2 = _readascii8(_ba,_grid_file);
_dato_subgrid.PARENT = _readascii8(_ba,_grid_file);
_dato_subgrid.eti3 = _readascii8(_ba,_grid_file);
_dato_subgrid.CREATED = _readascii8(_ba,_grid_file);
_dato_subgrid.eti4 = _readascii8(_ba,_grid_file);
_dato_subgrid.UPDATED = _readascii8(_ba,_grid_file);
_dato_subgrid.eti5 = _readascii8(_ba,_grid_file);
_dato_subgrid.S_LAT = _readdouble64_le(_ba,_grid_file);
_dato_subgrid.eti6 = _readascii8(_ba,_grid_file);
_dato_subgrid.N_LAT = _readdouble64_le(_ba,_grid_file);
_dato_subgrid.eti7 = _readascii8(_ba,_grid_file);
_dato_subgrid.E_LONG = _readdouble64_le(_ba,_grid_file);
_dato_subgrid.eti8 = _readascii8(_ba,_grid_file);
_dato_subgrid.W_LONG = _readdouble64_le(_ba,_grid_file);
_dato_subgrid.eti9 = _readascii8(_ba,_grid_file);
_dato_subgrid.LAT_INC = _readdouble64_le(_ba,_grid_file);
_dato_subgrid.eti10 = _readascii8(_ba,_grid_file);
_dato_subgrid.LONG_INC = _readdouble64_le(_ba,_grid_file);
_dato_subgrid.eti11 = _readascii8(_ba,_grid_file);
_dato_subgrid.GSCOUNT = _readint32_le(_ba,_grid_file);
_dato_subgrid.padding = _readint32_le(_ba,_grid_file);
// resumen de la subrejilla; se construye pero no se usa
_resumen = _dato_subgrid.eti1+" = "+_dato_subgrid.SUB_NAME;
_resumen = _resumen+"\n"+_dato_subgrid.eti2+" = "+_dato_subgrid.PARENT;
_resumen = _resumen+"\n"+_dato_subgrid.eti3+" = "+_dato_subgrid.CREATED;
_resumen = _resumen+"\n"+_dato_subgrid.eti4+" = "+_dato_subgrid.UPDATED;
_resumen = _resumen+"\n"+_dato_subgrid.eti5+" = "+BA.NumberToString(_dato_subgrid.S_LAT);
_resumen = _resumen+"\n"+_dato_subgrid.eti6+" = "+BA.NumberToString(_dato_subgrid.N_LAT);
_resumen = _resumen+"\n"+_dato_subgrid.eti7+" = "+BA.NumberToString(_dato_subgrid.E_LONG);
_resumen = _resumen+"\n"+_dato_subgrid.eti8+" = "+BA.NumberToString(_dato_subgrid.W_LONG);
_resumen = _resumen+"\n"+_dato_subgrid.eti9+" = "+BA.NumberToString(_dato_subgrid.LAT_INC);
_resumen = _resumen+"\n"+_dato_subgrid.eti10+" = "+BA.NumberToString(_dato_subgrid.LONG_INC);
_resumen = _resumen+"\n"+_dato_subgrid.eti11+" = "+BA.NumberToString(_dato_subgrid.GSCOUNT);
_resumen = _resumen+"\n"+BA.NumberToString(_dato_subgrid.padding);
return _dato_subgrid;
}
/**
 * Reads one 16-byte record at CurrentPosition; the caller seeks to the node first.
 */
public static conv_etrs89._nodo  _readnodo(anywheresoftware.b4a.BA _ba) throws Exception{
conv_etrs89._nodo _miconvetrs89_nodo = null;
String _resumen = "";
_miconvetrs89_nodo = new conv_etrs89._nodo();
_miconvetrs89_nodo.iLat = 0;
_miconvetrs89_nodo.iLon = 0;
_miconvetrs89_nodo.pLat = 0;
_miconvetrs89_nodo.pLon = 0;
_miconvetrs89_nodo.iLat = _readfloat32_le(_ba,_grid_file);
_miconvetrs89_nodo.iLon = _readfloat32_le(_ba,_grid_file);
_miconvetrs89_nodo.pLat = _readfloat32_le(_ba,_grid_file);
_miconvetrs89_nodo.pLon = _readfloat32_le(_ba,_grid_file);
// resumen del nodo; se construye pero no se usa
_resumen = "MyNodo.ilat = "+BA.NumberToString(_miconvetrs89_nodo.iLat);
_resumen = _resumen+"\n"+"MyNodo.ilon = "+BA.NumberToString(_miconvetrs89_nodo.iLon);
_resumen = _resumen+"\n"+BA.NumberToString(_miconvetrs89_nodo.pLat);
_resumen = _resumen+"\n"+BA.NumberToString(_miconvetrs89_nodo.pLon);
return (_miconvetrs89_nodo);
}
/**
 * Maps each of the 8 bytes to one character with Chr, keeping padding characters untrimmed;
 * consecutive reads depend on CurrentPosition moving past the bytes just read.
 */
public static String  _readascii8(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.randomaccessfile.RandomAccessFile _randomfile) throws Exception{
byte[] _biteread = null;
String _mystr = "";
int _i = 0;
_biteread = new byte[(int) (8)];
_randomfile.ReadBytes(_biteread,(int) (0),(int) (8),_randomfile.CurrentPosition);
_mystr = "";
for (_i = (int) (0);_i <= 7 ;_i = _i + 1 ) {
_mystr = _mystr+(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr(_biteread[_i])));
 }
;
return _mystr;
}
// los lectores little-endian invierten el orden de los bytes antes de convertir
public static double  _readdouble64_le(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.randomaccessfile.RandomAccessFile _randomfile) throws Exception{
byte[] _biteread = null;
ByteConverter _convertidor = null;
_biteread = new byte[(int) (8)];
_convertidor = new ByteConverter();
_randomfile.ReadBytes(_biteread,(int) (0),(int) (8),_randomfile.CurrentPosition);
return (_convertidor.DoublesFromBytes(new byte[]{_biteread[7],_biteread[6],_biteread[5],_biteread[4],_biteread[3],_biteread[2],_biteread[1],_biteread[0]})[0]);
}
public static double  _readfloat32_le(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.randomaccessfile.RandomAccessFile _randomfile) throws Exception{
byte[] _biteread = null;
ByteConverter _convertidor = null;
_biteread = new byte[(int) (4)];
_convertidor = new ByteConverter();
_randomfile.ReadBytes(_biteread,(int) (0),(int) (4),_randomfile.CurrentPosition);
return (_convertidor.FloatsFromBytes(new byte[]{_biteread[3],_biteread[2],_biteread[1],_biteread[0]})[0]);
}
public static int  _readint32_le(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.randomaccessfile.RandomAccessFile _randomfile) throws Exception{
byte[] _biteread = null;
ByteConverter _convertidor = null;
_biteread = new byte[(int) (4)];
_convertidor = new ByteConverter();
_randomfile.ReadBytes(_biteread,(int) (0),(int) (4),_randomfile.CurrentPosition);
return (_convertidor.IntsFromBytes(new byte[]{_biteread[3],_biteread[2],_biteread[1],_biteread[0]})[0]);
}
/**
 * Example: 45296.5 seconds is 12.58236 degrees, so g 12, minutes 34.94167, m 34, s 56.5.
 */
public static conv_etrs89._rgs  _todegreesminutesseconds(anywheresoftware.b4a.BA _ba,double _dec) throws Exception{
conv_etrs89._rgs _rgs = null;
double _grefda = 0;
double _minutesf = 0;
double _g = 0;
double _m = 0;
double _s = 0;
_rgs = new conv_etrs89._rgs();
anywheresoftware.b4a.keywords.Common.ATan(1);
// _dec viene en segundos
_grefda = (anywheresoftware.b4a.keywords.Common.Abs(_dec))/(double)3600;
_g = mostCurrent._textutils._wholepart(_ba,_grefda);
_minutesf = (_grefda-_g)*60;
_m = mostCurrent._textutils._wholepart(_ba,_minutesf);
_s = (_minutesf-_m)*60;
// Seconds that round to 60 at five decimals carry into minutes (59.9999999 leaves m+1 and s near
// -0.0000001); minutes carry into degrees the same way, and degrees wrap at 360.
if ((anywheresoftware.b4a.keywords.Common.Round(_s*100000)/(double)100000)>=60) { 
_m = _m+1;
_s = _s-60;};
if ((anywheresoftware.b4a.keywords.Common.Round(_m*100000)/(double)100000)>=60) { 
_g = _g+1;
_m = _m-60;};
if ((anywheresoftware.b4a.keywords.Common.Round(_g*100000)/(double)100000)>=360) { 
_g = _g-360;};
_rgs.ss = _s;
_rgs.mm = _m;
_rgs.gg = _g;
return (_rgs);
}
}
