package topview174.es;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.streams.File;

import topview.dxf.es.rtns;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.objects.StringUtils;

/**
 * Shared state kept entirely in static fields. Only the module references below belong to the
 * single instance.
 */
public class rgps {
	/**
	 * Single instance created when the class loads. It is the only holder of the instance fields
	 * below.
	 */
	private static rgps mostCurrent = new rgps();
/**
 * Starts at 0, so any angle multiplied by it before it is assigned becomes 0.
 */
public static double _pi_over_180 = 0;
/**
 * Each projection group (Lambert, Mercator, oblique Mercator, stereographic, polar stereographic,
 * UPS, AEAC, CS) starts with every parameter at 0. A group must be filled before its values are
 * used.
 */
public static double _lambert_centralmeridian = 0;
public static double _lambert_originlatitude = 0;
public static double _lambert_standardparallel1 = 0;
public static double _lambert_standardparallel2 = 0;
public static double _lambert_falseeasting = 0;
public static double _lambert_falsenorthing = 0;
/**
 * Scale factors start at 0, not 1, so a product with an unassigned one is 0.
 */
public static double _lambert_scalefactor = 0;
public static double _mercator_centralmeridian = 0;
public static double _mercator_standardparallel = 0;
public static double _mercator_falseeasting = 0;
public static double _mercator_falsenorthing = 0;
public static double _mercator_scalefactor = 0;
public static double _omercator_originlatitude = 0;
public static double _omercator_originlongitude = 0;
public static double _omercator_azimuth = 0;
public static double _omercator_longitude1 = 0;
public static double _omercator_latitude1 = 0;
public static double _omercator_longitude2 = 0;
public static double _omercator_latitude2 = 0;
public static double _omercator_falseeasting = 0;
public static double _omercator_falsenorthing = 0;
public static double _omercator_scalefactor = 0;
public static double _stereographic_centralmeridian = 0;
public static double _stereographic_originlatitude = 0;
public static double _stereographic_falseeasting = 0;
public static double _stereographic_falsenorthing = 0;
public static double _pstereographic_centralmeridian = 0;
public static double _pstereographic_standardparallel = 0;
public static double _pstereographic_falseeasting = 0;
public static double _pstereographic_falsenorthing = 0;
public static double _pstereographic_scalefactor = 0;
public static double _ups_origin_latitude = 0;
public static double _ups_origin_longitude = 0;
public static double _ups_false_easting = 0;
public static double _ups_false_northing = 0;
public static double _ups_false_scalefactor = 0;
public static double _aeac_centralmeridian = 0;
public static double _aeac_originlatitude = 0;
public static double _aeac_standardparallel1 = 0;
public static double _aeac_standardparallel2 = 0;
public static double _aeac_falseeasting = 0;
public static double _aeac_falsenorthing = 0;
public static double _cs_centralmeridian = 0;
public static double _cs_originlatitude = 0;
public static double _cs_falseeasting = 0;
public static double _cs_falsenorthing = 0;
/**
 * Both lists are null until created. Calling a method on them before that throws a
 * NullPointerException.
 */
public static List operatorList = null;
public static List pendingReceiveList = null;
public static String _lista_oper = "";
public static String _lista_redes = "";
/**
 * Receive and send positions both start at 0 and are independent counters.
 */
public static int receiveIndex = 0;
public static int sendIndex = 0;
public static String _wifi_nombre = "";
public static String _wifi_clave = "";
public static boolean _mygprs_trabajando = false;
public static boolean _ntrip_reconectini = false;
/**
 * Streams are null until opened and must be checked before reading or writing.
 */
public static File.InputStreamWrapper inputStream = null;
public static File.OutputStreamWrapper outputStream = null;
public static String receivedData = "";
/**
 * No buffer is allocated here, so its length is undefined until assigned.
 */
public static byte[] readBuffer = null;
/**
 * Time marks start at 0, which reads as "never happened". Elapsed time measured against them is
 * therefore the full clock value.
 */
public static double _mygprs_ultimareconexion = 0;
public static double _ultimo_enviarautorizar = 0;
public static double _ultimo_int_opencomm3 = 0;
public static double lastSendTime = 0;
public static double lastReadTime = 0;
public static double lastTimeoutTime = 0;
/**
 * Starts at 0 and has no upper bound in this class.
 */
public static int retryCount = 0;
public static boolean _timer_enviar_cd_ntrip_on = false;
/**
 * All module references start as null on the single instance and must be assigned before use.
 */
public Common __c = null;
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
public gpsaltus _gpsaltus = null;
public gpsashtech _gpsashtech = null;
public gpschc _gpschc = null;
public gpsdevecent _gpsdevecent = null;
public gpsemulador _gpsemulador = null;
public ini pointModule = null;
public ini _pointmodule = null;
public ini _ini = null;
public s _s = null;
public s _fs = null;
public s fileStrings = null;
public s _stringutils = null;
public db _database = null;
public db database = null;
public rgeo geoContext = null;
public rutinas routines = null;
public s _fileStrings = null;
/**
 * Time marks and choices read by the GNSS drivers; nothing in this module sets them yet.
 */
public static int _black1 = 0;
public static double _connectiontime = 0;
public static double _lastaltitude = 0;
public static double _lastgprstime = 0;
public static double referenceValue = 0;


    /**
     * Converts projected coordinates back to geographic ones using the projection selected by
     * _proy_gps (0 to 11); any other value converts nothing. Always returns "", so callers get no
     * result through the return value.
     */
    public static String _xyz_a_geo(BA ba, final double x, final double y, final double z, final int bumz, final String hem) throws Exception
    {
		double el_x = x;
		double el_y = y;
		double el_z = z;

		// When useFeet is 1, inputs are in US survey feet and are first turned into metres (1 m =
		// 3.280833333 ft), e.g. 3280.833333 ft becomes 1000 m.
		if(mostCurrent._pointmodule.useFeet==1)
		{
			el_x = el_x / 3.280833333;
			el_y = el_y / 3.280833333;
			el_z = el_z / 3.280833333;
		}
		// Only the UTM branch receives the zone (bumz) and the hemisphere (hem); every other
		// projection takes its parameters from elsewhere, and those two arguments are then
		// ignored.
		if(mostCurrent._pointmodule._proy_gps==0)
		{
			_utm_a_geo(ba,el_x,el_y,el_z,bumz,hem);
		}
		else if (mostCurrent._pointmodule._proy_gps==1)
		{
			_lambert_a_geo(ba,el_x,el_y,el_z);
		}
		else if (mostCurrent._pointmodule._proy_gps==2)
		{
			_lambert2p_a_geo(ba,el_x,el_y,el_z);
		}
		else if (mostCurrent._pointmodule._proy_gps==3)
		{
			_mercator_a_geo(ba,el_x,el_y,el_z);
		}
		else if (mostCurrent._pointmodule._proy_gps==4)
		{
			_mercator1p_a_geo(ba,el_x,el_y,el_z);
		}
		else if (mostCurrent._pointmodule._proy_gps==5)
		{
			_omercator_a_geo(ba,el_x,el_y,el_z);
		}
		else if (mostCurrent._pointmodule._proy_gps==6)
		{
			_stereographic_a_geo(ba,el_x,el_y,el_z);
		}
		else if (mostCurrent._pointmodule._proy_gps==7)
		{
			_pstereographic_a_geo(ba,el_x,el_y,el_z);
		}
		else if (mostCurrent._pointmodule._proy_gps==8)
		{
			_pstereographic1p_a_geo(ba,el_x,el_y,el_z);
		}
		else if (mostCurrent._pointmodule._proy_gps==9)
		{
			_ups_a_geo(ba,el_x,el_y,el_z);
		}
		else if (mostCurrent._pointmodule._proy_gps==10)
		{
			_aeac_a_geo(ba,el_x,el_y,el_z);
		}
		else if (mostCurrent._pointmodule._proy_gps==11)
		{
			_cs_a_geo(ba,el_x,el_y,el_z);
		}
		return "";
    }


    //Transformar de grados a radianes
    public static double _deg_rad(BA ba, final double grados) throws Exception
    {
        // Example: 180 degrees gives PI, 90 degrees gives PI/2.
        return (grados * Math.PI) / 180;
    }


    /**
     * Holds a geodetic latitude, longitude and altitude; Initialize zeroes all three and sets
     * IsInitialized.
     */
    public static class _coordlla 
    {
	public boolean IsInitialized;
	public double Lat;
	public double Lon;
	public double Alt;
	public void Initialize() {
		IsInitialized = true;
		Lat = 0.0;
		Lon = 0.0;
		Alt = 0.0;
	}
	@Override
	public String toString() {
		return BA.TypeToString(this, false);
	}
}

    
    /**
     * Earth-centred Cartesian X, Y, Z. The fields are zero until Initialize is called.
     */
    public static class _coordecef 
    {
	public boolean IsInitialized;
	public double Xecef;
	public double Yecef;
	public double Zecef;
	public void Initialize() {
		IsInitialized = true;
		Xecef = 0.0;
		Yecef = 0.0;
		Zecef = 0.0;
	}
	@Override
	public String toString() {
		return BA.TypeToString(this, false);
	}
}

    
    public static class _ttype 
    {
	public boolean IsInitialized;
	public int Word;
	public int Number;
	public int Eof;
	public int Whitespace;
	public int Symbol;
	public void Initialize() {
		IsInitialized = true;
		Word = 0;
		Number = 0;
		Eof = 0;
		Whitespace = 0;
		Symbol = 0;
	}
	@Override
	public String toString() {
		return BA.TypeToString(this, false);
	}
}

    
    /**
     * NTRIP caster connection settings. The port is stored as a string, and Initialize leaves
     * every field empty rather than null.
     */
    public static class _enlace_ntrip 
    {
	public boolean IsInitialized;
	public String Nombre;
	public String Zona;
	public String IP;
	public String Puerto;
	public String Usuario;
	public String Clave;
	public void Initialize() {
		IsInitialized = true;
		Nombre = "";
		Zona = "";
		IP = "";
		Puerto = "";
		Usuario = "";
		Clave = "";
	}
	@Override
	public String toString() {
		return BA.TypeToString(this, false);
	}
}

    
    public static class _operador 
    {
	public boolean IsInitialized;
	public String Compania;
	public String PIN;
	public String Serv_APN;
	public String Usuario;
	public String Clave;
	public void Initialize() {
		IsInitialized = true;
		Compania = "";
		PIN = "";
		Serv_APN = "";
		Usuario = "";
		Clave = "";
	}
	@Override
	public String toString() {
		return BA.TypeToString(this, false);
	}
}

    
    public static class _geodeticcoordinates 
    {
	public boolean IsInitialized;
	public double longitude;
	public double latitude;
	public double height;
	public void Initialize() {
		IsInitialized = true;
		longitude = 0.0;
		latitude = 0.0;
		height = 0.0;
	}
	@Override
	public String toString() {
		return BA.TypeToString(this, false);
	}
}

    
    /**
     * A projected easting and northing; coordinateType carries the kind of projection as text.
     */
    public static class _mapprojectioncoordinates 
    {
	public boolean IsInitialized;
	public String coordinateType;
	public double easting;
	public double northing;
	public void Initialize() {
		IsInitialized = true;
		coordinateType = "";
		easting = 0.0;
		northing = 0.0;
	}
	@Override
	public String toString() {
		return BA.TypeToString(this, false);
	}
}


    public static String _aeac_a_geo(BA ba, double east, double north, double altit) throws Exception
    {
        _coordlla results = new _coordlla();
        albersequalareaconic aeac = new albersequalareaconic();

        // Looks up the code of the zone string's character at index 1 and discards the result, so
        // this line only has an effect if the lookup throws.
        Common.Asc(BA.ObjectToChar(mostCurrent.fileStrings.left(ba, mostCurrent.pointModule._zone,(long) (1))));
        // Albers equal-area conic projection, angles in radians
        aeac._initialize(ba.processBA != null ? ba.processBA : ba,mostCurrent.pointModule.semiMajorAxis,1.0/mostCurrent.pointModule.inverseFlattening,_aeac_centralmeridian*Common.Pi/180,_aeac_originlatitude*Common.Pi/180,_aeac_standardparallel1*Common.Pi/180,_aeac_standardparallel2*Common.Pi/180,_aeac_falseeasting,_aeac_falsenorthing);
        // The inverse projection returns Lat and Lon in radians, so they are converted to degrees
        // just below.
        results = aeac._togeodetic(east,north);
        // The result is written into shared pointModule fields rather than returned, and the
        // method itself always returns an empty string.
        mostCurrent.pointModule._latitude = results.Lat*180/Common.Pi;
        mostCurrent.pointModule._longitude = results.Lon*180/Common.Pi;
        mostCurrent.pointModule._altitude = altit;
        // Datums other than WGS84 and the NTv2 grid are converted to WGS84 through ECEF coordinates
        if ((mostCurrent.pointModule.datumName).equals("WGS84") == false) {
            if ((mostCurrent.pointModule.datumName).equals("Rejilla_NTv2") == false) {
                // The stored degrees are turned back into radians here because the ECEF step
                // expects angles in radians.
                _geo_a_ecefdatum(ba, mostCurrent.pointModule._latitude*Common.Pi/180,mostCurrent.pointModule._longitude*Common.Pi/180,mostCurrent.pointModule._altitude);
                _matriz_inv(ba, mostCurrent.pointModule._ecefdatumx,mostCurrent.pointModule._ecefdatumy,mostCurrent.pointModule._inverseparam);
                _ecef_a_geowgs84(ba, mostCurrent.pointModule._x,mostCurrent.pointModule._y,mostCurrent.pointModule._z);
                // These replace the local-datum values written above with the WGS84 result.
                mostCurrent.pointModule._latitude = mostCurrent.pointModule._wgs84latitude*180/Common.Pi;
                mostCurrent.pointModule._longitude = mostCurrent.pointModule._wgs84longitude*180/Common.Pi;
                mostCurrent.pointModule._altitude = mostCurrent.pointModule._wgs84altitude;
            };
        };
        aeac = (albersequalareaconic) Common.Null;
        return "";
    }


    /**
     * Inverse Cassini-Soldner: converts easting/northing into geographic latitude, longitude and
     * altitude, stored as degrees in the ini fields. The return value is always an empty string,
     * so callers must read ini for the result.
     */
    public static String _cs_a_geo(BA ba, double easting, double northing, double height) throws Exception {
        cassinisoldner csProjection = new cassinisoldner();
        new _coordlla();
        rgps mostCurrent = rgps.mostCurrent;
        s fileStrings = mostCurrent.fileStrings;
        ini registry = mostCurrent.pointModule;
        Common.Asc(BA.ObjectToChar(s.left(ba,
                ini.zoneCode,
                1L)));
        BA processBa = ba.processBA == null ? ba : ba.processBA;
        ini registry2 = rgps.mostCurrent.pointModule;
        double radius = ini.semiMajorAxis;
        ini registry3 = rgps.mostCurrent.pointModule;
        // The projection takes flattening, not its inverse, so 1/inverseFlattening is passed;
        // 298.257 gives about 0.003353. Meridian and origin latitude are held in degrees and
        // converted to radians here.
        csProjection._initialize(processBa, radius,
                1.0
                / ini.inverseFlattening,
                _cs_centralmeridian * 3.141592653589793 / 180.0, _cs_originlatitude * 3.141592653589793 / 180.0,
                _cs_falseeasting, _cs_falsenorthing);
        _coordlla coord = csProjection.inverse(easting,
                northing);
        double latitudeRad = coord.Lat;
        double longitudeRad = coord.Lon;
        ini registry4 = rgps.mostCurrent.pointModule;
        // The inverse returns radians; ini stores degrees, e.g. 0.7 rad becomes about 40.107
        // degrees.
        ini.latitude = latitudeRad
                * 180.0 / 3.141592653589793;
        ini registry5 = rgps.mostCurrent.pointModule;
        ini.longitude = longitudeRad
                * 180.0 / 3.141592653589793;
        ini registry6 = rgps.mostCurrent.pointModule;
        ini.altitude = height;
        ini registry7 = rgps.mostCurrent.pointModule;
        // WGS84 and Rejilla_NTv2 keep the projected result unchanged; every other datum value goes
        // through the ECEF shift below. Comparison is exact and case-sensitive.
        if (!ini.datumName.equals("WGS84")) {
            ini registry8 = rgps.mostCurrent.pointModule;
            if (!ini.datumName.equals("Rejilla_NTv2")) {
                // Other datums: geographic -> ECEF, datum shift, then back to WGS84 geographic.
                ini registry9 = rgps.mostCurrent.pointModule;
                double latRad = ini.latitude
                        * 3.141592653589793 / 180.0;
                ini registry10 = rgps.mostCurrent.pointModule;
                double lonRad = ini.longitude
                        * 3.141592653589793 / 180.0;
                ini registry11 = rgps.mostCurrent.pointModule;
                // Order matters: each step writes ini fields (ecefX/Y/Z, then wgsX/Y/Z, then
                // wgsLatitude/Longitude/Altitude) that the next step reads.
                _geo_a_ecefdatum(ba, latRad, lonRad,
                        ini.altitude);
                ini registry12 = rgps.mostCurrent.pointModule;
                double altitudeRad = ini.ecefX;
                ini registry13 = rgps.mostCurrent.pointModule;
                double scaleRad = ini.ecefY;
                ini registry14 = rgps.mostCurrent.pointModule;
                _matriz_inv(ba, altitudeRad, scaleRad,
                        ini.ecefZ);
                ini registry15 = rgps.mostCurrent.pointModule;
                double ecefX = ini.wgsX;
                ini registry16 = rgps.mostCurrent.pointModule;
                double ecefY = ini.wgsY;
                ini registry17 = rgps.mostCurrent.pointModule;
                _ecef_a_geowgs84(ba, ecefX, ecefY,
                        ini.wgsZ);
                ini registry18 = rgps.mostCurrent.pointModule;
                // wgsLatitude and wgsLongitude are multiplied by 180/pi, so they are radians.
                ini.latitude = ini.wgsLatitude
                        * 180.0 / 3.141592653589793;
                ini registry19 = rgps.mostCurrent.pointModule;
                ini.longitude = ini.wgsLongitude
                        * 180.0 / 3.141592653589793;
                ini registry20 = rgps.mostCurrent.pointModule;
                ini.altitude = ini.wgsAltitude;
            }
        }
        cassinisoldner cassinisoldner2 = (cassinisoldner) Common.Null;
        return "";
    }

    
    public static String  _geoToXyz(BA ba, double _latitud,double _longitud,double _geoid,int _xyz,boolean _type) throws Exception{
// Any latitude or longitude of exactly 0.0 is rejected with -54, as is anything outside -90..90 or
// -180..180, except longitudes in the 0..360 form.
if (_latitud<-90.0 || _latitud>90.0 || _longitud<-180.0 || _longitud>180.0 || _latitud==0.0 || _longitud==0.0) { 
 // -54 marks coordinates that cannot be converted
 if (_latitud==0.0 || _longitud==0.0) {
  mostCurrent._ini._errorcode = -54;
  return "";
 }
 // only a longitude given in the 0..360 range is accepted and mapped to -180..0
 if (!(_longitud>180.0 && _longitud<360.0 && _latitud>-90.0 && _latitud<90.0)) {
  mostCurrent._ini._errorcode = -54;
  return "";
 }
 // For example, a longitude of 270 becomes -1*(360-270) = -90.
 _longitud = -1.0*(360.0-_longitud);
 };
 // WGS84 -> ECEF, datum transformation, ECEF -> local datum
_geowgs84_a_ecef(ba, _latitud,_longitud,_geoid);
// These steps pass results through shared _ini fields, so each must run after the one that fills
// its inputs.
convertToLocal(ba, mostCurrent._ini._ecefx,mostCurrent._ini._ecefy,mostCurrent._ini._ecefz);
_ecef_a_geodatum(ba, mostCurrent._ini._ecefx,mostCurrent._ini._ecefy,mostCurrent._ini._ecefz);
// When _geoide_act is set, the caller's _geoid height replaces the altitude derived from the
// datum.
if (mostCurrent._ini._geoide_act) { 
// Radians from the datum step are turned back into degrees.
_geo_a_xyz(ba, mostCurrent._ini._latituderad*180.0/3.141592653589793,mostCurrent._ini._longituderad*180.0/3.141592653589793,_geoid,_xyz,_type);
 }else {
_geo_a_xyz(ba, mostCurrent._ini._latituderad*180.0/3.141592653589793,mostCurrent._ini._longituderad*180.0/3.141592653589793,mostCurrent._ini._altitude,_xyz,_type);
 };
// Always returns ""; results and error codes are left in _ini.
return "";
}

public static String  _ecef_a_geodatum(BA ba, double _x,double _y,double _z) throws Exception{
ecef _datum = null;
topview174.es.rgps._coordlla _lli = null;
_datum = new topview174.es.ecef();
 // the datum ellipsoid is stored with its inverse flattening
_datum._initialize(ba.processBA != null ? ba.processBA : ba, mostCurrent._ini._datumradius,(1.0/mostCurrent._ini._datuminvflattening));
_lli = new topview174.es.rgps._coordlla();
_lli = _datum._tolla(_x,_y,_z);
// Outputs go into shared _ini fields, overwriting the previous conversion.
mostCurrent._ini._latituderad = _lli.Lat;
mostCurrent._ini._longituderad = _lli.Lon;
mostCurrent._ini._altitude = _lli.Alt;
return "";
}

public static String  _ecef_a_geowgs84(BA ba, double _x,double _y,double _z) throws Exception{
ecef _datum = null;
topview174.es.rgps._coordlla _lli = null;
_datum = new topview174.es.ecef();
 // WGS84 ellipsoid: equatorial radius and flattening
_datum._initialize(ba.processBA != null ? ba.processBA : ba, 6378137.0,0.0033528106647474805);
_lli = new topview174.es.rgps._coordlla();
_lli = _datum._tolla(_x,_y,_z);
mostCurrent._ini._latituderad = _lli.Lat;
mostCurrent._ini._longituderad = _lli.Lon;
mostCurrent._ini._altitude = _lli.Alt;
return "";
}

    /**
     * Projects a degree position with Albers equal-area conic, using the static aeac_ parameters
     * in degrees and metres, and writes the result into the point module. Always returns an empty
     * string.
     */
    public static String  _geo_a_aeac(BA ba,double _latitude,double _longitude,double _height) throws Exception{
topview174.es.albersequalareaconic _aea = null;
topview174.es.rgps._mapprojectioncoordinates _projection = null;
// Calls run against the process-level BA when one exists.
ba = ba.processBA != null ? ba.processBA : ba;
_aea = new topview174.es.albersequalareaconic();
_projection = new topview174.es.rgps._mapprojectioncoordinates();
 // angles are passed to the projection in radians
_aea._initialize(ba,mostCurrent._pointmodule.semiMajorAxis,(1/mostCurrent._pointmodule.inverseFlattening),(_aeac_centralmeridian*3.141592653589793/(double)180),(_aeac_originlatitude*3.141592653589793/(double)180),(_aeac_standardparallel1*3.141592653589793/(double)180),(_aeac_standardparallel2*3.141592653589793/(double)180),_aeac_falseeasting,_aeac_falsenorthing);
// Latitude comes first and longitude second; the projected easting and northing overwrite the
// point module's values, and the height passes through unchanged.
_projection = _aea._project((_latitude*3.141592653589793/(double)180),(_longitude*3.141592653589793/(double)180));
mostCurrent._pointmodule.x = _projection.easting;
mostCurrent._pointmodule.y = _projection.northing;
mostCurrent._pointmodule.z = _height;
_aea = (topview174.es.albersequalareaconic) (Common.Null);
return "";
    }

/**
 * Same flow as the Albers method but with Cassini-Soldner, which takes a central meridian and
 * origin latitude only, with no standard parallels.
 */
public static String  _geo_a_cs(BA ba,double _latitude,double _longitude,double _height) throws Exception{
topview174.es.cassinisoldner _cs = null;
topview174.es.rgps._mapprojectioncoordinates _projection = null;
ba = ba.processBA != null ? ba.processBA : ba;
_cs = new topview174.es.cassinisoldner();
_projection = new topview174.es.rgps._mapprojectioncoordinates();
 // angles are passed to the projection in radians
_cs._initialize(ba,mostCurrent._pointmodule.semiMajorAxis,(1/mostCurrent._pointmodule.inverseFlattening),(_cs_centralmeridian*3.141592653589793/(double)180),(_cs_originlatitude*3.141592653589793/(double)180),_cs_falseeasting,_cs_falsenorthing);
_projection = _cs._project((_latitude*3.141592653589793/(double)180),(_longitude*3.141592653589793/(double)180));
mostCurrent._pointmodule.x = _projection.easting;
mostCurrent._pointmodule.y = _projection.northing;
mostCurrent._pointmodule.z = _height;
_cs = (topview174.es.cassinisoldner) (Common.Null);
return "";
    }

/**
 * ECEF conversion takes latitude and longitude as given, with no degree-to-radian step, unlike the
 * two projections above; results go to the point module's X, Y and Z fields.
 */
public static String  _geo_a_ecefdatum(BA ba,double _latitude,double _longitude,double _height) throws Exception{
topview174.es.ecef _ecef = null;
topview174.es.rgps._coordecef _ecefcoord = null;
ba = ba.processBA != null ? ba.processBA : ba;
_ecef = new topview174.es.ecef();
_ecef._initialize(ba,mostCurrent._pointmodule.semiMajorAxis,(1/mostCurrent._pointmodule.inverseFlattening));
_ecefcoord = new topview174.es.rgps._coordecef();
_ecefcoord = _ecef._toecef(_latitude,_longitude,_height);
mostCurrent._pointmodule._xecef = _ecefcoord.Xecef;
mostCurrent._pointmodule._yecef = _ecefcoord.Yecef;
mostCurrent._pointmodule._zecef = _ecefcoord.Zecef;
return "";
    }


    public static String _geo_a_lambert(BA ba, double lat, double lon, double h) throws Exception {
        lambertconformalconic lambertConic = new lambertconformalconic();
        _mapprojectioncoordinates coord = new _mapprojectioncoordinates();

        // The ellipsoid is passed as semi-major axis plus flattening, so inverseFlattening must be
        // non-zero; 1.0 / 0 gives Infinity and every projected value becomes meaningless. Setting
        // angles are stored in degrees and converted to radians here, e.g. 3.0 degrees becomes
        // about 0.05236 radians.
        lambertConic._initialize(ba.processBA != null ? ba.processBA : ba, mostCurrent.pointModule.semiMajorAxis, 1.0d / mostCurrent.pointModule.inverseFlattening, (_lambert_centralmeridian * 3.141592653589793d) / 180.0d, (_lambert_originlatitude * 3.141592653589793d) / 180.0d, _lambert_falseeasting, _lambert_falsenorthing, _lambert_scalefactor);
        // The projection takes latitude first, then longitude, both in radians; swapping them
        // gives valid-looking but wrong coordinates.
        coord = lambertConic._toprojected((lat * 3.141592653589793d) / 180.0d, (lon * 3.141592653589793d) / 180.0d);
        // Results go to shared static state rather than the return value, so callers must read
        // easting, northing and height right after the call, before another conversion overwrites
        // them.
        mostCurrent.pointModule.x = coord.easting;
        mostCurrent.pointModule.y = coord.northing;
        // Height is stored as given; no projection alters it.
        mostCurrent.pointModule.z = h;
        lambertConic = (lambertconformalconic) Common.Null;
        // The empty string is the only return value; the result is carried entirely by the shared
        // point module.
        return "";
    }


    public static String _geo_a_lambert2p(BA ba, double lat, double lon, double h) throws Exception {
        lambertconformalconic2p lambertConic2p = new lambertconformalconic2p();
        _mapprojectioncoordinates coord = new _mapprojectioncoordinates();

        // Unlike the one-parallel form, this projection takes both standard parallels and no scale
        // factor, so _lambert_scalefactor has no effect on this path.
        lambertConic2p._initialize(ba.processBA != null ? ba.processBA : ba, mostCurrent.pointModule.semiMajorAxis, 1.0d / mostCurrent.pointModule.inverseFlattening, (_lambert_centralmeridian * 3.141592653589793d) / 180.0d, (_lambert_originlatitude * 3.141592653589793d) / 180.0d, (_lambert_standardparallel1 * 3.141592653589793d) / 180.0d, (_lambert_standardparallel2 * 3.141592653589793d) / 180.0d, _lambert_falseeasting, _lambert_falsenorthing);
        coord = lambertConic2p._forwardprojection((lat * 3.141592653589793d) / 180.0d, (lon * 3.141592653589793d) / 180.0d);
        mostCurrent.pointModule.x = coord.easting;
        mostCurrent.pointModule.y = coord.northing;
        mostCurrent.pointModule.z = h;
        lambertConic2p = (lambertconformalconic2p) Common.Null;
        return "";
    }


    public static String _geo_a_mercator(BA ba, double lat, double lon, double h) throws Exception {
        mercator mercatorProjection = new mercator();
        // The Mercator settings are shared with _geo_a_mercator1p, so changing them affects both
        // conversions.
        mercatorProjection._initialize(ba.processBA != null ? ba.processBA : ba, mostCurrent.pointModule.semiMajorAxis, 1.0d / mostCurrent.pointModule.inverseFlattening, (_mercator_centralmeridian * 3.141592653589793d) / 180.0d, (_mercator_standardparallel * 3.141592653589793d) / 180.0d, _mercator_falseeasting, _mercator_falsenorthing, _mercator_scalefactor);
        _mapprojectioncoordinates mapproj = new _mapprojectioncoordinates();
        mapproj = mercatorProjection._toprojection((lat * 3.141592653589793d) / 180.0d, (lon * 3.141592653589793d) / 180.0d);
        mostCurrent.pointModule.x = mapproj.easting;
        mostCurrent.pointModule.y = mapproj.northing;
        mostCurrent.pointModule.z = h;
        mercatorProjection = (mercator) Common.Null;
        return "";
    }


    public static String _geo_a_mercator1p(BA ba, double lat, double lon, double h) throws Exception {
        mercator1p mercator1pProjection = new mercator1p();
        mercator1pProjection._initialize(ba.processBA != null ? ba.processBA : ba, mostCurrent.pointModule.semiMajorAxis, 1.0d / mostCurrent.pointModule.inverseFlattening, (_mercator_centralmeridian * 3.141592653589793d) / 180.0d, (_mercator_standardparallel * 3.141592653589793d) / 180.0d, _mercator_falseeasting, _mercator_falsenorthing, _mercator_scalefactor);
        _mapprojectioncoordinates mapproj = new _mapprojectioncoordinates();
        mapproj = mercator1pProjection.project((lat * 3.141592653589793d) / 180.0d, (lon * 3.141592653589793d) / 180.0d);
        mostCurrent.pointModule.x = mapproj.easting;
        mostCurrent.pointModule.y = mapproj.northing;
        mostCurrent.pointModule.z = h;
        mercator1pProjection = (mercator1p) Common.Null;
        return "";
    }

public static String  _geo_a_omercator(BA ba, double _latitude,double _longitude,double _height) throws Exception{
obliquemercator _omercator_mercator = null;
obliquemercator2 _omercator_mercator2 = null;
_mapprojectioncoordinates _omercator_projectedcoordinates = null;
// a zero azimuth selects the two-point form of the oblique Mercator projection
if ((_omercator_azimuth==0)) { 
_omercator_mercator = new obliquemercator();
// Angles go in as radians and the flattening as 1/inverseFlattening, so an inverseFlattening of
// 298.257 gives about 0.0033528; a zero inverseFlattening yields infinity rather than an
// exception.
_omercator_mercator._initialize((ba.processBA == null ? ba : ba.processBA),mostCurrent.pointModule.semiMajorAxis,(1.0/mostCurrent.pointModule.inverseFlattening),(_omercator_originlatitude*Math.PI/(double)180),(_omercator_longitude1*Math.PI/(double)180),(_omercator_latitude1*Math.PI/(double)180),(_omercator_longitude2*Math.PI/(double)180),(_omercator_latitude2*Math.PI/(double)180),_omercator_falseeasting,_omercator_falsenorthing,_omercator_scalefactor);
_omercator_projectedcoordinates = new _mapprojectioncoordinates();
_omercator_projectedcoordinates = _omercator_mercator._project((_latitude*Math.PI/(double)180),(Math.PI*_longitude/(double)180));
// Results are written into shared pointModule fields rather than returned, so callers read
// easting, northing and height from there after the call.
mostCurrent.pointModule.x = _omercator_projectedcoordinates.easting;
mostCurrent.pointModule.y = _omercator_projectedcoordinates.northing;
mostCurrent.pointModule.z = _height;
_omercator_mercator = (obliquemercator) (anywheresoftware.b4a.keywords.Common.Null);
 }else {
_omercator_mercator2 = new obliquemercator2();
// Unlike the two-point branch, this one uses the origin longitude and azimuth and ignores both
// point pairs.
_omercator_mercator2._initialize((ba.processBA == null ? ba : ba.processBA),mostCurrent.pointModule.semiMajorAxis,(1.0/mostCurrent.pointModule.inverseFlattening),(_omercator_originlatitude*Math.PI/(double)180),(_omercator_originlongitude*Math.PI/(double)180),(_omercator_azimuth*Math.PI/(double)180),_omercator_falseeasting,_omercator_falsenorthing,_omercator_scalefactor);
_omercator_projectedcoordinates = new _mapprojectioncoordinates();
_omercator_projectedcoordinates = _omercator_mercator2._project((_latitude*Math.PI/(double)180),(Math.PI*_longitude/(double)180));
mostCurrent.pointModule.x = _omercator_projectedcoordinates.easting;
mostCurrent.pointModule.y = _omercator_projectedcoordinates.northing;
mostCurrent.pointModule.z = _height;
_omercator_mercator2 = (obliquemercator2) (anywheresoftware.b4a.keywords.Common.Null);
 };
// The returned string is always empty; the useful output is only the pointModule side effects.
return "";
}

public static String  _geo_a_pstereographic(BA ba, double _latitude,double _longitude,double _height) throws Exception{
int _pstereographic_projdata = 0;
_mapprojectioncoordinates _pstereographic_projectedcoordinates = null;
polarstereographic _pstereographic_stereographic = null;
// The projection byte is the single character read at pointModule.charIndex, truncated to a signed
// byte, so codes above 127 become negative before reaching polarstereographic.
_pstereographic_projdata = (byte) (anywheresoftware.b4a.keywords.Common.Asc(BA.ObjectToChar(mostCurrent.fileStrings.left(ba,mostCurrent.pointModule.hemisphere,(long) (1)))));
_pstereographic_projectedcoordinates = new _mapprojectioncoordinates();
_pstereographic_stereographic = new polarstereographic();
// Only the central meridian is converted to radians; the scale factor and false offsets pass
// through unchanged.
_pstereographic_stereographic._initialize((ba.processBA == null ? ba : ba.processBA),mostCurrent.pointModule.semiMajorAxis,(1.0/mostCurrent.pointModule.inverseFlattening),(_pstereographic_centralmeridian*Math.PI/(double)180),_pstereographic_scalefactor,(byte) (_pstereographic_projdata),_pstereographic_falseeasting,_pstereographic_falsenorthing);
_pstereographic_projectedcoordinates = _pstereographic_stereographic._project((_latitude*Math.PI/(double)180),(_longitude*Math.PI/(double)180));
mostCurrent.pointModule.x = _pstereographic_projectedcoordinates.easting;
mostCurrent.pointModule.y = _pstereographic_projectedcoordinates.northing;
mostCurrent.pointModule.z = _height;
_pstereographic_stereographic = (polarstereographic) (anywheresoftware.b4a.keywords.Common.Null);
return "";
}

	
public static String _geo_a_pstereographic1p(anywheresoftware.b4a.BA _ba,double _latitude,double _longitude,double _height) throws Exception{
topview174.es.rgps._mapprojectioncoordinates _coord = null;
topview174.es.polarstereographic1p _projection = null;
_projection = new topview174.es.polarstereographic1p();
_coord = new topview174.es.rgps._mapprojectioncoordinates();
// Flattening is passed as the reciprocal of the stored inverse flattening. An inverse flattening
// of 0 gives an infinite flattening. The central meridian and standard parallel are stored in
// degrees and converted to radians here.
_projection._initialize((_ba.processBA == null ? _ba : _ba.processBA),mostCurrent.pointModule.semiMajorAxis,(double) 1.0/mostCurrent.pointModule.inverseFlattening,(_pstereographic_centralmeridian*Common.PI)/180,(_pstereographic_standardparallel*Common.PI)/180,_pstereographic_falseeasting,_pstereographic_falsenorthing);
// Latitude and longitude arrive in degrees. The projection takes radians, so 40° becomes about
// 0.698.
_coord = _projection._projectforward((_latitude*Common.PI)/180,(_longitude*Common.PI)/180);
mostCurrent.pointModule.x = _coord.easting;
mostCurrent.pointModule.y = _coord.northing;
// Height is copied through unchanged. Only the horizontal position is projected.
mostCurrent.pointModule.z = _height;
_projection = (topview174.es.polarstereographic1p) (Common.Null);
// The result goes into the shared point fields, not the return value, which is always empty.
return "";
}

public static String _geo_a_stereographic(anywheresoftware.b4a.BA _ba,double _latitude,double _longitude,double _height) throws Exception{
topview174.es.rgps._mapprojectioncoordinates _coord = null;
topview174.es.stereographic _projection = null;
_projection = new topview174.es.stereographic();
_coord = new topview174.es.rgps._mapprojectioncoordinates();
// The process-level BA is used when one exists, with the given BA as the fallback.
_projection._initialize((_ba.processBA == null ? _ba : _ba.processBA),mostCurrent.pointModule.semiMajorAxis,(double) 1.0/mostCurrent.pointModule.inverseFlattening,(_stereographic_centralmeridian*Common.PI)/180,(_stereographic_originlatitude*Common.PI)/180,_stereographic_falseeasting,_stereographic_falsenorthing);
_coord = _projection._geodetictomap((_longitude*Common.PI)/180,(_latitude*Common.PI)/180);
mostCurrent.pointModule.x = _coord.easting;
mostCurrent.pointModule.y = _coord.northing;
mostCurrent.pointModule.z = _height;
_projection = (topview174.es.stereographic) (Common.Null);
return "";
}

public static String _geo_a_ups(anywheresoftware.b4a.BA _ba,double _latitude,double _longitude,double _height) throws Exception{
topview174.es.rgps._mapprojectioncoordinates _coord = null;
topview174.es.ups _projection = null;
_projection = new topview174.es.ups();
_coord = new topview174.es.rgps._mapprojectioncoordinates();
// UPS takes no parameters from this class, only the ellipsoid.
_projection._initialize((_ba.processBA == null ? _ba : _ba.processBA),mostCurrent.pointModule.semiMajorAxis,(double) 1.0/mostCurrent.pointModule.inverseFlattening);
_coord = _projection._project((_latitude*Common.PI)/180,(_longitude*Common.PI)/180);
mostCurrent.pointModule.x = _coord.easting;
mostCurrent.pointModule.y = _coord.northing;
mostCurrent.pointModule.z = _height;
_projection = (topview174.es.ups) (Common.Null);
return "";
}

	public static String _geo_a_utm(BA ba,double lat,double lon,double alt) throws Exception{
double proj_1 = 0;
double proj_2 = 0;
int zonenumber = 0;
topview174.es.rgps._mapprojectioncoordinates m = null;
topview174.es.transversemercator proj_utm = null;
try {
proj_utm = new topview174.es.transversemercator();
m = new topview174.es.rgps._mapprojectioncoordinates();
proj_1 = 0;
proj_2 = 0;
zonenumber = 0;
 //first zone number of the eastern hemisphere, depending on the zone width
if (mostCurrent._ini._zonewidth==6) { 
proj_1 = 31;};
if (mostCurrent._ini._zonewidth==3) { 
proj_1 = 61;};
// A positive configured zone index overrides the zone computed from longitude and is not written
// back to _proj_zonenumber.
if (mostCurrent._ini._proj_zoneindex>0) { 
zonenumber = (int) (mostCurrent._ini._proj_zoneindex);
 }else {
if (lon<0) { 
if (mostCurrent._ini._zonewidth==6) { 
zonenumber = mostCurrent._fs.toInt(ba,lon/(double)mostCurrent._ini._zonewidth)-1;};
if (mostCurrent._ini._zonewidth==3) { 
zonenumber = (int) (Double.parseDouble(Common.NumberFormat(lon/(double)mostCurrent._ini._zonewidth,0,0)));};
 }else {
if (mostCurrent._ini._zonewidth==6) { 
zonenumber = mostCurrent._fs.toInt(ba,lon/(double)mostCurrent._ini._zonewidth);};
if (mostCurrent._ini._zonewidth==3) { 
zonenumber = (int) (Double.parseDouble(Common.NumberFormat(lon/(double)mostCurrent._ini._zonewidth,0,0)));};
 };
// Shifts the signed zone offset by half the zone count plus one, so zone numbers start at 1. With
// width 6 this adds 31, and with width 3 it adds 61.
mostCurrent._ini._proj_zonenumber = (int) (zonenumber+180/(double)mostCurrent._ini._zonewidth+1);
zonenumber = mostCurrent._ini._proj_zonenumber;
 };
 //central meridian of the zone, in degrees
if (zonenumber<proj_1) { 
proj_2 = mostCurrent._ini._zonewidth*zonenumber+177.-360.;}
else {
// Gives the central meridian in degrees. For width 6, zone 31 gives 6*31-183 = 3, and zone 30
// takes the other branch: 180+177-360 = -3.
proj_2 = mostCurrent._ini._zonewidth*zonenumber-183.;};
if (mostCurrent._ini._utm_centralmeridian!=0) { 
proj_2 = mostCurrent._ini._utm_centralmeridian;};
proj_1 = 0;
// proj_1 is reused here as the false northing. With default origin and meridian it is applied only
// south of the equator; with either setting overridden it is always applied.
if (mostCurrent._ini._utm_latorigen==0 && mostCurrent._ini._utm_centralmeridian==0) { 
if (lat<0) { 
proj_1 = mostCurrent._ini.falseNorthing;};
 }else {
proj_1 = mostCurrent._ini.falseNorthing;
 };
// Angles are converted from degrees to radians before projecting.
proj_utm._initialize(ba.processBA == null ? ba : ba.processBA,mostCurrent._ini.semiMajorAxis,(1.0/mostCurrent._ini.inverseFlattening),proj_2*3.141592653589793/180.0,mostCurrent._ini._utm_latorigen*3.141592653589793/180.0,mostCurrent._ini.falseEasting,proj_1,mostCurrent._ini._geoutm_k);
m = proj_utm._project(lat*3.141592653589793/180.0,lon*3.141592653589793/180.0);
// Results go to the shared ini fields, and the return value is always empty. On failure the
// exception is only logged and those fields keep their previous values.
mostCurrent._ini.x = m.easting;
mostCurrent._ini.y = m.northing;
mostCurrent._ini.z = alt;
return "";
}
catch (Exception e) {
(ba.processBA == null ? ba : ba.processBA).setLastException(e);
Common.LogImpl("3281935927",BA.ObjectToString(Common.LastException(ba)),0);
}
return "";
}

    // Central coordinate conversion. degrees -> current display grid (x,y,z).
    public static String _geo_a_xyz(BA ba, double _lat_gd, double _lon_gd,
        double _cota, int _estaciona, boolean _interpolaC) throws Exception
    {
        if ((_lat_gd < -90 || _lat_gd > 90) || (_lon_gd < -180 || _lon_gd > 180)
            || _lat_gd == 0 || _lon_gd == 0)
        {
            // A zero latitude or longitude is treated as no fix: z is set to -54 and no projection
            // runs.
            if (_lat_gd == 0 || _lon_gd == 0)
            {
                rgps.mostCurrent.pointModule.z = -54;
                return "";
            }
            // By operator precedence this reads as (lon in 180..360 and lat > -90) or lat < 90, so
            // any latitude below 90 reaches the wrap and the else branch runs only for latitudes
            // of 90 or more.
            if ((_lon_gd > 180 && _lon_gd < 360) && _lat_gd > -90 || _lat_gd < 90)
            {
                // Folds a 0..360 longitude into -180..0; for example 270 becomes -90.
                _lon_gd = -1 * (360 - _lon_gd);
            }
            else
            {
                rgps.mostCurrent.pointModule.z = -54;
                return "";
            }
        }

        // Each branch writes x, y and z into pointModule; a _proy_gps value outside 0..11 leaves
        // the previous values in place.
        if (rgps.mostCurrent.pointModule._proy_gps == 0)
        {
            _geo_a_utm(ba, _lat_gd, _lon_gd, _cota);
        }
        else if (rgps.mostCurrent.pointModule._proy_gps == 1)
        {
            _geo_a_lambert(ba, _lat_gd, _lon_gd, _cota);
        }
        else if (rgps.mostCurrent.pointModule._proy_gps == 2)
        {
            _geo_a_lambert2p(ba, _lat_gd, _lon_gd, _cota);
        }
        else if (rgps.mostCurrent.pointModule._proy_gps == 3)
        {
            _geo_a_mercator(ba, _lat_gd, _lon_gd, _cota);
        }
        else if (rgps.mostCurrent.pointModule._proy_gps == 4)
        {
            _geo_a_mercator1p(ba, _lat_gd, _lon_gd, _cota);
        }
        else if (rgps.mostCurrent.pointModule._proy_gps == 5)
        {
            _geo_a_omercator(ba, _lat_gd, _lon_gd, _cota);
        }
        else if (rgps.mostCurrent.pointModule._proy_gps == 6)
        {
            _geo_a_stereographic(ba, _lat_gd, _lon_gd, _cota);
        }
        else if (rgps.mostCurrent.pointModule._proy_gps == 7)
        {
            _geo_a_pstereographic(ba, _lat_gd, _lon_gd, _cota);
        }
        else if (rgps.mostCurrent.pointModule._proy_gps == 8)
        {
            _geo_a_pstereographic1p(ba, _lat_gd, _lon_gd, _cota);
        }
        else if (rgps.mostCurrent.pointModule._proy_gps == 9)
        {
            _geo_a_ups(ba, _lat_gd, _lon_gd, _cota);
        }
        else if (rgps.mostCurrent.pointModule._proy_gps == 10)
        {
            _geo_a_aeac(ba, _lat_gd, _lon_gd, _cota);
        }
        else if (rgps.mostCurrent.pointModule._proy_gps == 11)
        {
            _geo_a_cs(ba, _lat_gd, _lon_gd, _cota);
        }

        // units conversion (meters -> us feet)
        if (rgps.mostCurrent.pointModule.units == 1)
        {
            rgps.mostCurrent.pointModule.x = rgps.mostCurrent.pointModule.x
                * 3.280833333;
            rgps.mostCurrent.pointModule.y = rgps.mostCurrent.pointModule.y
                * 3.280833333;
            rgps.mostCurrent.pointModule.z = rgps.mostCurrent.pointModule.z
                * 3.280833333;
        }

        // The store happens after unit scaling but before the geoid correction, so the stored z is
        // the projected height, not the corrected one.
        if (_estaciona == 1)
        {
            _transform_coordinates(ba, rgps.mostCurrent.pointModule.x,
                rgps.mostCurrent.pointModule.y,
                rgps.mostCurrent.pointModule.z);
        }

        // A _cota of exactly 0 skips the correction, so z keeps the projected value.
        if (_interpolaC && _cota != 0)
        {
            if (rgps.mostCurrent.pointModule._geoide_act)
            {
                // Subtracts the interpolated geoid value at the already scaled x,y from the raw
                // _cota, which itself is never unit scaled.
                rgps.mostCurrent.pointModule.z = _cota
                    - rgps.mostCurrent.geoContext.model._interpolar_cota(
                        rgps.mostCurrent.pointModule.x,
                        rgps.mostCurrent.pointModule.y);
            }
        }
        return "";
    }


public static String _geowgs84_a_ecef(anywheresoftware.b4a.BA ba,double _latitud,double _longitud,double _EHea) throws Exception{
topview174.es.ecef _vwgs84ecef = null;
rgps._coordecef _vcoordecef = null;
_vwgs84ecef = new topview174.es.ecef();
 // WGS84 ellipsoid: semi-major axis (m) and flattening
_vwgs84ecef._initialize(ba.processBA != null ? ba.processBA : ba, 6.378137E06, 0.0033528106647474805);
_vcoordecef = new _coordecef();
_vcoordecef = _vwgs84ecef._toecef(_latitud,_longitud,_EHea);
mostCurrent._ini._ecefx = _vcoordecef.Xecef;
mostCurrent._ini._ecefy = _vcoordecef.Yecef;
mostCurrent._ini._ecefz = _vcoordecef.Zecef;
return "";
}

public static String _guardar_operadoras(anywheresoftware.b4a.BA ba) throws Exception{
anywheresoftware.b4a.objects.streams.File.TextWriterWrapper _twvector = null;
rgps._operador _operador = null;
int _i = 0;
 // The comma-separated list always starts with the "Nueva..." entry
_lista_oper = "Nueva...";
_twvector = new anywheresoftware.b4a.objects.streams.File.TextWriterWrapper();
_twvector.Initialize((java.io.OutputStream)(anywheresoftware.b4a.keywords.Common.File.OpenOutput(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal(),"Operadoras.txt",anywheresoftware.b4a.keywords.Common.False).getObject()));
{
final int step10 = 1;
final int limit10 = (int) (operatorList.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit10 ;_i = _i + step10 ) {
_operador = new _operador();
_operador = (_operador)(operatorList.Get(_i));
_twvector.WriteLine(_operador.Compania+mostCurrent._s._separator+_operador.PIN+mostCurrent._s._separator+_operador.Serv_APN+mostCurrent._s._separator+_operador.Usuario+mostCurrent._s._separator+_operador.Clave);
_lista_oper = _lista_oper+","+_operador.Compania;
 }
};
_twvector.Close();
return "";
}

public static String _guardar_redes_ntrip(anywheresoftware.b4a.BA ba) throws Exception{
anywheresoftware.b4a.objects.streams.File.TextWriterWrapper _twvector = null;
rgps._enlace_ntrip _enlace = null;
int _i = 0;
_twvector = new anywheresoftware.b4a.objects.streams.File.TextWriterWrapper();
_twvector.Initialize((java.io.OutputStream)(anywheresoftware.b4a.keywords.Common.File.OpenOutput(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal(),"Redes_Ntrip.txt",anywheresoftware.b4a.keywords.Common.False).getObject()));
 // The comma-separated list always starts with the "Nueva..." entry
_lista_redes = "Nueva...";
{
final int step10 = 1;
final int limit10 = (int) (pendingReceiveList.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit10 ;_i = _i + step10 ) {
_enlace = new _enlace_ntrip();
_enlace = (_enlace_ntrip)(pendingReceiveList.Get(_i));
_twvector.WriteLine(_enlace.Nombre+mostCurrent._s._separator+_enlace.Zona+mostCurrent._s._separator+_enlace.IP+mostCurrent._s._separator+_enlace.Puerto+mostCurrent._s._separator+_enlace.Usuario+mostCurrent._s._separator+_enlace.Clave);
_lista_redes = _lista_redes+","+_enlace.Nombre;
 }
};
_twvector.Close();
return "";
}

    public static String _lambert_a_geo(BA ba, double x, double y, double z) throws Exception{
        lambertconformalconic _lcc = new lambertconformalconic();
        _coordlla _geo = new _coordlla();
        BA ba2;
        if (ba.processBA == null) {
            ba2 = ba;
        } else {
            ba2 = ba.processBA;
        }
        double d = mostCurrent.pointModule.semiMajorAxis;
        // The projection is rebuilt from the static _lambert_* settings on every call, so they
        // must be set before calling; angles go in as radians and the flattening as the reciprocal
        // of the inverse flattening (298.257 passes 1/298.257).
        _lcc._initialize(ba2, d, 1.0d / mostCurrent.pointModule.inverseFlattening, (_lambert_centralmeridian * 3.141592653589793d) / 180.0d, (_lambert_originlatitude * 3.141592653589793d) / 180.0d, _lambert_falseeasting, _lambert_falsenorthing, _lambert_scalefactor);
        _geo = _lcc._togeodetic(x, y);
        // _toGeodetic returns radians; pointModule receives degrees, which later steps convert
        // back to radians.
        mostCurrent.pointModule.latitude = (_geo.Lat * 180.0d) / 3.141592653589793d;
        mostCurrent.pointModule.longitude = (_geo.Lon * 180.0d) / 3.141592653589793d;
        mostCurrent.pointModule.height = z;
        // Datums other than WGS84 and the NTv2 grid are shifted to WGS84 through ECEF coordinates
        if (!mostCurrent.pointModule.datumName.equals("WGS84")) {
            // Points on the NTv2 grid keep the projected geodetic values unchanged here.
            if (!mostCurrent.pointModule.datumName.equals("Rejilla_NTv2")) {
                double d2 = mostCurrent.pointModule.latitude;
                double d3 = (d2 * 3.141592653589793d) / 180.0d;
                double d4 = mostCurrent.pointModule.longitude;
                // Each step writes its result into pointModule fields (x/y/z, then wgsX/wgsY/wgsZ,
                // then wgsLatitude...) that the next step reads, so the order is fixed.
                _geo_a_ecefdatum(ba, d3, (d4 * 3.141592653589793d) / 180.0d, mostCurrent.pointModule.height);
                double d5 = mostCurrent.pointModule.x;
                double d6 = mostCurrent.pointModule.y;
                _matriz_inv(ba, d5, d6, mostCurrent.pointModule.z);
                double d7 = mostCurrent.pointModule.wgsX;
                double d8 = mostCurrent.pointModule.wgsY;
                _ecef_a_geowgs84(ba, d7, d8, mostCurrent.pointModule.wgsZ);
                mostCurrent.pointModule.latitude = (mostCurrent.pointModule.wgsLatitude * 180.0d) / 3.141592653589793d;
                mostCurrent.pointModule.longitude = (mostCurrent.pointModule.wgsLongitude * 180.0d) / 3.141592653589793d;
                // The WGS84 result replaces the datum height taken from z.
                mostCurrent.pointModule.height = mostCurrent.pointModule.wgsHeight;
            }
        }
        _lcc = (lambertconformalconic) Common.Null;
        // Results are returned only through pointModule; the string is always empty.
        return "";
    }

public static String _lambert2p_a_geo(BA ba,double _xlocal,double _ylocal,double _h)throws Exception{
lambertconformalconic2p _kerneldefinicion = null;
rgps._coordlla _coord = null;
_kerneldefinicion = new lambertconformalconic2p();
_coord = new rgps._coordlla();
// Angles go in as radians and the flattening as 1/inverse; the false easting and northing stay in
// linear units.
_kerneldefinicion._initialize((ba.processBA == null ? ba : ba.processBA), mostCurrent._pointmodule.semiMajorAxis,(1/mostCurrent._pointmodule.inverseFlattening),(_lambert_centralmeridian*3.141592653589793d/(double)180),(_lambert_originlatitude*3.141592653589793d/(double)180),(_lambert_standardparallel1*3.141592653589793d/(double)180),(_lambert_standardparallel2*3.141592653589793d/(double)180),_lambert_falseeasting,_lambert_falsenorthing);
_coord = _kerneldefinicion._inverseprojection(_xlocal,_ylocal);
// The results are stored back into the point module in degrees, overwriting any previous point.
mostCurrent._pointmodule._latitude = (_coord.Lat*180/3.141592653589793d);
mostCurrent._pointmodule._longitude = (_coord.Lon*180/3.141592653589793d);
mostCurrent._pointmodule._height = _h;
// Any other datum is brought to WGS84 through ECEF coordinates
if ((mostCurrent._pointmodule.datumName).equals("WGS84") == false && (mostCurrent._pointmodule.datumName).equals("Rejilla_NTv2") == false) { 
_geo_a_ecefdatum(ba,(mostCurrent._pointmodule._latitude*3.141592653589793d/(double)180),(mostCurrent._pointmodule._longitude*3.141592653589793d/(double)180),mostCurrent._pointmodule._height);
// Runs between the two ECEF steps: it reads the datum ECEF fields and the next call reads the
// WGS84 ECEF fields, so the order matters.
_matriz_inv(ba,mostCurrent._pointmodule._ecefx,mostCurrent._pointmodule._ecefy,mostCurrent._pointmodule._ecefz);
_ecef_a_geowgs84(ba,mostCurrent._pointmodule._wgs84ecefx,mostCurrent._pointmodule._wgs84ecefy,mostCurrent._pointmodule._wgs84ecefz);
mostCurrent._pointmodule._latitude = (mostCurrent._pointmodule._wgs84latitude*180/3.141592653589793d);
mostCurrent._pointmodule._longitude = (mostCurrent._pointmodule._wgs84longitude*180/3.141592653589793d);
mostCurrent._pointmodule._height = mostCurrent._pointmodule._wgs84height;
 };
_kerneldefinicion = (lambertconformalconic2p) (Common.Null);
return "";
}

public static String _lista_datum(BA ba)throws Exception{
String _lista = "";
int _i = 0;
db._regdatum _reg = null;
_i = 0;
_lista = "";
_reg = new db._regdatum();
// Entry 0 is read but never used; the list always starts with the fixed name "WGS84", and the
// names of entries 1 onward follow it.
_reg = (db._regdatum)(mostCurrent._database._datums.GetValueAt((int) (0)));
_lista = "WGS84";
{
final int step4 = 1;
final int limit4 = (int) (mostCurrent._database._datums.getSize()-1);
for (_i = (int) (1) ; (step4 > 0 && _i <= limit4) || (step4 < 0 && _i >= limit4); _i = ((int)(0 + _i + step4)) ) {
// With a single datum the loop bound is 0 and the body never runs, so this check never fires.
if (mostCurrent._database._datums.getSize()==1) { 
break;
};
_lista = _lista+","+((db._regdatum)(mostCurrent._database._datums.GetValueAt(_i))).Nm;
 }
};
return _lista;
}

/**
 * Only zone widths 6 and 3 give numbered zones, 1..60 or 1..120; any other width returns just the
 * automatic entry.
 */
public static String _lista_husos(BA ba,int _huso)throws Exception{
String _lista = "";
int _i = 0;
int _maxi = 0;
_i = 0;
_lista = "";
_lista = "Automat.";
_maxi = 0;
_maxi = (int) (0);
if (_huso==6) { 
_maxi = (int) (60);};
if (_huso==3) { 
_maxi = (int) (120);};
{
final int step5 = 1;
final int limit5 = _maxi;
for (_i = (int) (1) ; (step5 > 0 && _i <= limit5) || (step5 < 0 && _i >= limit5); _i = ((int)(0 + _i + step5)) ) {
_lista = _lista+","+BA.NumberToString(_i);
 }
};
return _lista;
}


    // Comma-separated names of all stored entries, after a leading placeholder.
    public static String _lista_scl(BA ba) throws Exception {
        // The placeholder always comes first, so an empty store returns just "--Nulo--" and each
        // name is appended after a comma in stored order.
        String _lista_scl = "--Nulo--";
        db._regscl _lista_scl_tmp1;
        _lista_scl_tmp1 = new db._regscl();
        int limit1 = mostCurrent.database.alzadosByKey.getSize() - 1;
        for (int index1 = 0; index1 <= limit1; index1++) {
            _lista_scl_tmp1 = (db._regscl) mostCurrent.database.alzadosByKey.GetValueAt(index1);
            _lista_scl = _lista_scl + "," + _lista_scl_tmp1.Nm;
        }
        return _lista_scl;
    }


    // Seven-parameter transform: rotations are given in arc-seconds, scale in parts per million.
    public static String convertToLocal(BA ba, double x_glob, double y_glob, double z_glob) throws Exception {
        double sen_ang = 0;
        double coseno_ang = 0;
        double sen_sil = 0;
        double coseno_sil = 0;
        double k = 0;
        double sen_omga = 0;
        double coseno_omga = 0;
        // Arc-seconds to radians: 3600 arc-seconds make one degree, so 1.8 arc-seconds gives about
        // 8.7e-6 rad. The z, longitude and latitude fields hold the three rotation angles, not
        // coordinates.
        sen_ang = Common.Sin(mostCurrent.pointModule.z / 3600 * Common.PI / 180);
        coseno_ang = Common.Cos(mostCurrent.pointModule.z / 3600 * Common.PI / 180);
        sen_omga = Common.Sin(mostCurrent.pointModule.longitude / 3600 * Common.PI / 180);
        coseno_omga = Common.Cos(mostCurrent.pointModule.longitude / 3600 * Common.PI / 180);
        sen_sil = Common.Sin(mostCurrent.pointModule.latitude / 3600 * Common.PI / 180);
        coseno_sil = Common.Cos(mostCurrent.pointModule.latitude / 3600 * Common.PI / 180);
        // Scale factor from parts per million: a scale of 2.5 gives k = 1.0000025.
        k = mostCurrent.pointModule.scale / 1000000 + 1;
        // rotation matrix, row by row
        double r11 = coseno_omga * coseno_sil;
        double r12 = -coseno_omga * sen_sil;
        double r13 = sen_omga;
        double r21 = sen_ang * sen_omga * coseno_sil + coseno_ang * sen_sil;
        double r22 = sen_ang * sen_omga * sen_sil + coseno_ang * coseno_sil;
        double r23 = -sen_ang * coseno_omga;
        double r31 = sen_ang * sen_sil - coseno_ang * sen_omga * coseno_sil;
        double r32 = sen_ang * coseno_sil + coseno_ang * sen_omga * sen_sil;
        double r33 = coseno_ang * coseno_omga;
        // Results go into shared pointModule fields rather than the return value, which is always
        // empty.
        mostCurrent.pointModule.x = (r11 * x_glob + r12 * y_glob + r13 * z_glob - mostCurrent.pointModule.originX) / k;
        mostCurrent.pointModule.y = (r21 * x_glob + r22 * y_glob + r23 * z_glob - mostCurrent.pointModule.originY) / k;
        mostCurrent.pointModule.zValue = (r31 * x_glob + r32 * y_glob + r33 * z_glob - mostCurrent.pointModule.originZ) / k;
        return "";
    }


    /**
     * Local-to-global counterpart of convertToLocal, using the inverse of the same rotation
     * matrix.
     */
    public static String _matriz_inv(BA ba, double x_loc, double y_loc, double z_loc) throws Exception {
        List matriz = new List();
        List m_inv = new List();
        double sen_ang = 0;
        double coseno_ang = 0;
        double sen_sil = 0;
        double coseno_sil = 0;
        double k = 0;
        double sen_omga = 0;
        double coseno_omga = 0;
        sen_ang = Common.Sin(mostCurrent.pointModule.z / 3600 * Common.PI / 180);
        coseno_ang = Common.Cos(mostCurrent.pointModule.z / 3600 * Common.PI / 180);
        sen_omga = Common.Sin(mostCurrent.pointModule.longitude / 3600 * Common.PI / 180);
        coseno_omga = Common.Cos(mostCurrent.pointModule.longitude / 3600 * Common.PI / 180);
        sen_sil = Common.Sin(mostCurrent.pointModule.latitude / 3600 * Common.PI / 180);
        coseno_sil = Common.Cos(mostCurrent.pointModule.latitude / 3600 * Common.PI / 180);
        k = mostCurrent.pointModule.scale / 1000000 + 1;
        matriz.Initialize();
        m_inv.Initialize();
        // Same nine rotation entries as convertToLocal, added row by row; _matriz_inversa expects
        // this row-major order.
        matriz.Add((coseno_omga * coseno_sil));
        matriz.Add((-coseno_omga * sen_sil));
        matriz.Add(sen_omga);
        matriz.Add((sen_ang * sen_omga * coseno_sil + coseno_ang * sen_sil));
        matriz.Add((sen_ang * sen_omga * sen_sil + coseno_ang * coseno_sil));
        matriz.Add((-sen_ang * coseno_omga));
        matriz.Add((sen_ang * sen_sil - coseno_ang * sen_omga * coseno_sil));
        matriz.Add((sen_ang * coseno_sil + coseno_ang * sen_omga * sen_sil));
        matriz.Add((coseno_ang * coseno_omga));
        m_inv = _matriz_inv(ba, matriz);
        // Only reads nine entries, indices 0..8, yet the guard accepts a size of 8; any shorter
        // list returned by the inverse leaves x, y and zValue unchanged.
        if (m_inv.getSize() >= 8) {
            // Row-major 3x3 layout with one-based row/column: entry (r,c) sits at index (r-1)*3 +
            // c - 1, so (2,3) is 1*3+3-1 = 5.
            double i11 = BA.ObjectToNumber(m_inv.Get(0 * 3 + 1 - 1));
            double i12 = BA.ObjectToNumber(m_inv.Get(0 * 3 + 2 - 1));
            double i13 = BA.ObjectToNumber(m_inv.Get(0 * 3 + 3 - 1));
            double i21 = BA.ObjectToNumber(m_inv.Get(1 * 3 + 1 - 1));
            double i22 = BA.ObjectToNumber(m_inv.Get(1 * 3 + 2 - 1));
            double i23 = BA.ObjectToNumber(m_inv.Get(1 * 3 + 3 - 1));
            double i31 = BA.ObjectToNumber(m_inv.Get(2 * 3 + 1 - 1));
            double i32 = BA.ObjectToNumber(m_inv.Get(2 * 3 + 2 - 1));
            double i33 = BA.ObjectToNumber(m_inv.Get(2 * 3 + 3 - 1));
            // Reverses convertToLocal in opposite order: rotate back first, add the origin, then
            // multiply by k, whereas the forward pass subtracts the origin and divides by k.
            mostCurrent.pointModule.x = (i11 * x_loc + i12 * y_loc + i13 * z_loc + mostCurrent.pointModule.originX) * k;
            mostCurrent.pointModule.y = (i21 * x_loc + i22 * y_loc + i23 * z_loc + mostCurrent.pointModule.originY) * k;
            mostCurrent.pointModule.zValue = (i31 * x_loc + i32 * y_loc + i33 * z_loc + mostCurrent.pointModule.originZ) * k;
        }
        return "";
    }


    // Undoes the rotation, scale and shift stored in ini for the point (x, y, z); the result is written back to ini
    public static String _matriz_inv_old(BA ba,double x,double y,double z) throws Exception{ 
        double dx_rad,dy_rad,dz_rad,lambda;

        // rotations are given in arc seconds, the scale in parts per million
        dx_rad=mostCurrent._ini._rot_x/3600.0*Common.PI/180.0; 
        dy_rad=mostCurrent._ini._rot_y/3600.0*Common.PI/180.0; 
        dz_rad=mostCurrent._ini._rot_z/3600.0*Common.PI/180.0; 
        // The scale factor is 1 minus ppm/1e6. For example, 2 ppm gives 0.999998.
        lambda=-mostCurrent._ini._scale_ppm/1E06+1.0; 

        double M1= Common.Cos(dy_rad)*Common.Cos(dz_rad); 
        double M2=-Common.Cos(dy_rad)*Common.Sin(dz_rad);
        double M3= Common.Sin(dy_rad);
        double M4= Common.Sin(dx_rad)*Common.Sin(dy_rad)*Common.Cos(dz_rad)+Common.Cos(dx_rad)*Common.Sin(dz_rad);
        double M5= Common.Sin(dx_rad)*Common.Sin(dy_rad)*Common.Sin(dz_rad)+Common.Cos(dx_rad)*Common.Cos(dz_rad);
        double M6=-Common.Sin(dx_rad)*Common.Cos(dy_rad);
        double M7= Common.Sin(dx_rad)*Common.Sin(dz_rad)-Common.Cos(dx_rad)*Common.Sin(dy_rad)*Common.Cos(dz_rad);
        double M8= Common.Sin(dx_rad)*Common.Cos(dz_rad)+Common.Cos(dx_rad)*Common.Sin(dy_rad)*Common.Sin(dz_rad);
        double M9= Common.Cos(dx_rad)*Common.Cos(dy_rad);

        // Subtracting shift times -1 adds the shift, and the sum is then divided by the scale
        // factor.
        mostCurrent._ini._out_x=(M1*x+M2*y+M3*z-mostCurrent._ini._shift_x*-1.0)/lambda;
        mostCurrent._ini._out_y=(M4*x+M5*y+M6*z-mostCurrent._ini._shift_y*-1.0)/lambda;
        mostCurrent._ini._out_z=(M7*x+M8*y+M9*z-mostCurrent._ini._shift_z*-1.0)/lambda;

        return "";
    }


    // Inverts a 3x3 matrix given row by row; returns an empty list when it has no inverse
    public static List _matriz_inv (
        final BA ba, final List _mdd) throws Exception {
        List _mresul = new List();
        _mresul.Initialize();
        double a1=BA.ObjectToNumber(_mdd.Get(0));
        double a2=BA.ObjectToNumber(_mdd.Get(1));
        double a3=BA.ObjectToNumber(_mdd.Get(2));
        double b1=BA.ObjectToNumber(_mdd.Get(3));
        double b2=BA.ObjectToNumber(_mdd.Get(4));
        double b3=BA.ObjectToNumber(_mdd.Get(5));
        double c1=BA.ObjectToNumber(_mdd.Get(6));
        double c2=BA.ObjectToNumber(_mdd.Get(7));
        double c3=BA.ObjectToNumber(_mdd.Get(8));

        // The first pivot is never swapped with another row, so a zero in the top-left corner is
        // reported as no inverse even when the matrix could be inverted.
        if (a1==0.0) { 
            Common.Msgbox(BA.ObjectToCharSequence("LA MATRIZ NO TIENE INVERSA"),BA.ObjectToCharSequence("Error:"),ba);
            return _mresul;
        }
        // Gauss-Jordan on [A | I]: indices 0..2 are the matrix columns, 3..5 the identity columns
        double[] F1 = new double[6];
        double[] F2 = new double[6];
        double[] F3 = new double[6];
        // first row divided by its pivot
        F1[0] = a1/a1;
        F1[1] = a2/a1;
        F1[2] = a3/a1;
        F1[3] = 1.0/a1;
        // first column cleared from the second row
        F2[0] = b1-b1*F1[0];
        F2[1] = b2-b1*F1[1];
        F2[2] = b3-b1*F1[2];
        F2[3] = 0.0-b1*F1[3];
        F2[4] = 1.0-b1*0.0;
        F2[5] = 0.0-b1*0.0;
        // first column cleared from the third row
        F3[1] = c2-c1*F1[1];
        F3[2] = c3-c1*F1[2];
        F3[3] = 0.0-c1*F1[3];
        F3[4] = 0.0-c1*0.0;
        F3[5] = 1.0-c1*0.0;
        if (F1[0]!=0.0 && F2[1]!=0.0 && F3[2]!=0.0) { 
            // second row divided by its pivot
            double[] Q = new double[6];
            Q[1] = F2[1]/F2[1];
            Q[2] = F2[2]/F2[1];
            Q[3] = F2[3]/F2[1];
            Q[4] = F2[4]/F2[1];
            Q[5] = F2[5]/F2[1];
            // second column cleared from the first and third rows
            double[] P = new double[6];
            P[2] = F1[2]-F1[1]*Q[2];
            P[3] = F1[3]-F1[1]*Q[3];
            P[4] = F1[4]-F1[1]*Q[4];
            P[5] = F1[5]-F1[1]*Q[5];
            double[] R = new double[6];
            R[2] = F3[2]-F3[1]*Q[2];
            R[3] = F3[3]-F3[1]*Q[3];
            R[4] = F3[4]-F3[1]*Q[4];
            R[5] = F3[5]-F3[1]*Q[5];
            // The third pivot R[2] must be nonzero before it is used as a divisor.
            if (F1[0]-F2[0]/F2[1]*F1[1]!=0.0 && Q[1]!=0.0 && R[2]!=0.0) { 
                // third row divided by its pivot
                double[] QQ = new double[6];
                QQ[3] = R[3]/R[2];
                QQ[4] = R[4]/R[2];
                QQ[5] = R[5]/R[2];
                // The third column is cleared from the first and second rows, giving the inverse
                // one row at a time.
                _mresul.Add(P[3]-P[2]*QQ[3]);
                _mresul.Add(P[4]-P[2]*QQ[4]);
                _mresul.Add(P[5]-P[2]*QQ[5]);
                _mresul.Add(Q[3]-Q[2]*QQ[3]);
                _mresul.Add(Q[4]-Q[2]*QQ[4]);
                _mresul.Add(Q[5]-Q[2]*QQ[5]);
                _mresul.Add(QQ[3]);
                _mresul.Add(QQ[4]);
                _mresul.Add(QQ[5]);
                return _mresul;
            }
            Common.Msgbox(BA.ObjectToCharSequence("LA MATRIZ NO TIENE INVERSA"),BA.ObjectToCharSequence("ERROR:"),ba);
            return _mresul;
        }
        Common.Msgbox(BA.ObjectToCharSequence("LA MATRIZ NO TIENE INVERSA"),BA.ObjectToCharSequence("Error:"),ba);
        return _mresul;
    }

  
    /**
     * Longitude in degrees to spherical Mercator x in metres on a 6378137 m radius. For example, 1
     * degree is about 0.0174533 rad, which gives about 111319.5 m.
     */
    public static double _merc_x(final BA ba,final double _dimension) throws Exception{
        double _xp = 0;
        _xp=_deg_rad(ba,_dimension)*6378137.0;
        return _xp;
    }

    public static double _merc_y(final BA ba,final double _altimetria) throws Exception{
        double _ysph = 0;
        double _alt0 = _altimetria;
        // Latitude is clamped to ±89.5 degrees because at ±90 the tangent below reaches zero and
        // the logarithm goes to infinity.
        if (_alt0>89.5) { 
            _alt0=89.5;
        };
        if (_alt0<-89.5) { 
            _alt0=-89.5;
        };
        final double _axis = 6378137.0;
        // This is the ratio of the minor to the major axis. The eccentricity derived from it is
        // about 0.0818.
        final double _axis_ratio = 0.996647189328169;
        final double _eccent = Common.Sqrt(1.0-Common.Power(_axis_ratio,2.0));
        final double _alat = _deg_rad(ba,_alt0);
        final double _sinpsi = Common.Sin(_alat)*_eccent;
        _ysph=Common.Logarithm((Common.Tan((Common.PI/2-_alat)*0.5)/Common.Power(1.0-_sinpsi/1.0+_sinpsi,_eccent*0.5)),2.718281828459045)*_axis;
        // The sign is flipped so that northern latitudes give positive y.
        _ysph=0.0-_ysph;
        return _ysph;
    }


	public static String _mercator_a_geo(BA _ba, double _this_mercator_northing,double _this_mercator_easting, double _this_mercator_height) throws Exception{
		topview174.es.mercator _m = new topview174.es.mercator();
		// Central meridian and standard parallel are held in degrees but passed in radians, e.g.
		// 3° becomes 3·π/180 ≈ 0.05236. The second argument is flattening, the reciprocal of the
		// stored inverse flattening.
		_m._initialize(_ba.processBA == null ? _ba : _ba.processBA,mostCurrent._pointmodule.semiMajorAxis,(1/mostCurrent._pointmodule.inverseFlattening),(_mercator_centralmeridian*3.1415926535897931)/180,(_mercator_standardparallel*3.1415926535897931)/180,_mercator_falseeasting,_mercator_falsenorthing,_mercator_scalefactor);
        topview174.es.rgps._coordlla _o = new topview174.es.rgps._coordlla();
		_o = _m._tolatlon(_this_mercator_northing,_this_mercator_easting);
		// The projection returns radians; these results are written back to the shared point
		// module in degrees.
		mostCurrent._pointmodule._latitude = (_o.Lat*180)/3.1415926535897931;
		mostCurrent._pointmodule._longitude = (_o.Lon*180)/3.1415926535897931;
		mostCurrent._pointmodule._height = _this_mercator_height;
		// Only datums other than WGS84 and Rejilla_NTv2 take the ECEF transform; both named datums
		// keep the projected coordinates as they are.
		if (!(mostCurrent._pointmodule.datumName.equals("WGS84")) && !(mostCurrent._pointmodule.datumName.equals("Rejilla_NTv2")))
		{
			// datum geographic -> datum ECEF -> WGS84 ECEF -> WGS84 geographic
			_geo_a_ecefdatum(_ba, (mostCurrent._pointmodule._latitude*3.1415926535897931)/180, (mostCurrent._pointmodule._longitude*3.1415926535897931)/180, mostCurrent._pointmodule._height);
			// Must run after _geo_a_ecefdatum, since it reads the datum ECEF values that call
			// stores.
			_matriz_inv(_ba, mostCurrent._pointmodule._ecefdatumx, mostCurrent._pointmodule._ecefdatumy, mostCurrent._pointmodule._ecefdatumz);
			_ecef_a_geowgs84(_ba, mostCurrent._pointmodule._ecefx, mostCurrent._pointmodule._ecefy, mostCurrent._pointmodule._ecefz);
			mostCurrent._pointmodule._latitude = (mostCurrent._pointmodule._wgs84latitude*180)/3.1415926535897931;
			mostCurrent._pointmodule._longitude = (mostCurrent._pointmodule._wgs84longitude*180)/3.1415926535897931;
			mostCurrent._pointmodule._height = mostCurrent._pointmodule._wgs84height;
		}
		_m = null;
		// Results are returned only through the point module fields; the string is always empty.
		return "";
	}

    /**
     * Writes the result into pointModule latitude, longitude and height instead of returning it;
     * the returned string is always empty.
     */
    public static String _mercator1p_a_geo(final BA ba, final double x, final double y, final double h) throws Exception{
        mercator1p fun1 = new mercator1p();
        final BA ba1 = ba.processBA == null ? ba : ba.processBA;
        rgps._coordlla geog = new rgps._coordlla();
        // Angles go in as radians and the flattening as 1/inverseFlattening; e.g. a central
        // meridian of 90 degrees becomes about 1.5708.
        fun1._initialize(ba1, mostCurrent.pointModule.semiMajorAxis, 1.0 / mostCurrent.pointModule.inverseFlattening, rgps._mercator_centralmeridian * Math.PI / 180, rgps._mercator_standardparallel * Math.PI / 180, rgps._mercator_falseeasting, rgps._mercator_falsenorthing, rgps._mercator_scalefactor);
        geog = fun1._toGeo(x, y);
        double lat = geog.Lat, lon = geog.Lon;
        // The projection returns radians; pointModule stores degrees.
        mostCurrent.pointModule.latitude = lat * 180 / Math.PI;
        mostCurrent.pointModule.longitude = lon * 180 / Math.PI;
        mostCurrent.pointModule.height = h;
        
        // Local datums are converted to WGS84 through ECEF coordinates
        if ((mostCurrent.pointModule.datumName.equals("WGS84") || mostCurrent.pointModule.datumName.equals("Rejilla_NTv2")) == false){
            _geo_a_ecefdatum(ba, mostCurrent.pointModule.latitude * Math.PI / 180, mostCurrent.pointModule.longitude * Math.PI / 180, mostCurrent.pointModule.height);
            // Order matters: each step reads fields the previous call wrote on pointModule, so
            // geographic to ECEF, then the inverse transform, then ECEF back to WGS84 geographic.
            _matriz_inv(ba, mostCurrent.pointModule.ecefX, mostCurrent.pointModule.ecefY, mostCurrent.pointModule.ecefZ);
            _ecef_a_geowgs84(ba, mostCurrent.pointModule.wgsX, mostCurrent.pointModule.wgsY, mostCurrent.pointModule.wgsZ);
            mostCurrent.pointModule.latitude = mostCurrent.pointModule.wgsLatitude * 180 / Math.PI;
            mostCurrent.pointModule.longitude = mostCurrent.pointModule.wgsLongitude * 180 / Math.PI;
            mostCurrent.pointModule.height = mostCurrent.pointModule.wgsHeight;
        }
		fun1 = (mercator1p) Common.Null;
        return "";
    }

    public static String _mygprs_connected(final BA ba, final boolean connected) throws Exception{
        if (connected){
            // Tracks the last reported connection state.
            _mygprs_trabajando = true;
        }
        else{
            _mygprs_trabajando = false;
        }
        return "";
    }

    /**
     * Converts oblique Mercator grid coordinates (m, per) plus ellipsoidal height to geographic
     * degrees in pointModule; always returns "". Results go to shared state, not the return value.
     */
    public static String _omercator_a_geo(BA ba, double m, double per, double elip) throws Exception
    {
        // Azimuth exactly zero selects the two-point form (two lines through latitude1/longitude1
        // and latitude2/longitude2); any other azimuth uses the origin-and-azimuth form.
        if (_omercator_azimuth == 0.000)
        {
            obliquemercator obsoblique = new obliquemercator();
            BA Me;
            // Initialization needs the process-level BA when one exists, falling back to the
            // passed one.
            Me = ba.processBA == null ? ba : ba.processBA;
            // Flattening is passed as 1/inverseFlattening, so inverseFlattening must be nonzero;
            // all angles go in as radians, e.g. 45 degrees becomes 0.7854.
            obsoblique._initialize(Me, mostCurrent.pointModule.semiMajorAxis, (1 / mostCurrent.pointModule.inverseFlattening), (_omercator_originlatitude * Common.PI / 180), (_omercator_longitude1 * Common.PI / 180), (_omercator_latitude1 * Common.PI / 180), (_omercator_longitude2 * Common.PI / 180), (_omercator_latitude2 * Common.PI / 180), _omercator_falseeasting, _omercator_falsenorthing, _omercator_scalefactor);
            rgps._coordlla _rs = new rgps._coordlla();
            _rs = obsoblique._convert_to_geo(m, per);
            // The converter works in radians, so results are turned back into degrees before
            // storing.
            mostCurrent.pointModule.latitude = (_rs.Lat * 180 / Common.PI);
            mostCurrent.pointModule.longitude = (_rs.Lon * 180 / Common.PI);
            mostCurrent.pointModule.height = elip;
            obsoblique = (obliquemercator) (Common.Null);
        }
        else
        {
            obliquemercator2 object1 = new obliquemercator2();
            BA utm;
            utm = ba.processBA == null ? ba : ba.processBA;
            object1._initialize(utm, mostCurrent.pointModule.semiMajorAxis, (1 / mostCurrent.pointModule.inverseFlattening), (_omercator_originlatitude * Common.PI / 180), (_omercator_originlongitude * Common.PI / 180), (_omercator_azimuth * Common.PI / 180), _omercator_falseeasting, _omercator_falsenorthing, _omercator_scalefactor);
            rgps._coordlla _rs = new rgps._coordlla();
            _rs = object1._convert_to_geo(m, per);
            mostCurrent.pointModule.latitude = (_rs.Lat * 180 / Common.PI);
            mostCurrent.pointModule.longitude = (_rs.Lon * 180 / Common.PI);
            mostCurrent.pointModule.height = elip;
            object1 = (obliquemercator2) (Common.Null);
        }
        // Shift from the local datum to WGS84 through ECEF coordinates
        if ((mostCurrent.pointModule.datumName.equals("WGS84") == false && mostCurrent.pointModule.datumName.equals("Rejilla_NTv2") == false))
        {
            // Order matters: geographic to ECEF on the local datum, then the inverse datum
            // transform, then ECEF back to WGS84 geographic, each step reading the previous step's
            // results from pointModule.
            _geo_a_ecefdatum(ba, (mostCurrent.pointModule.latitude * Common.PI / 180), (mostCurrent.pointModule.longitude * Common.PI / 180), mostCurrent.pointModule.height);
            _matriz_inv(ba, (mostCurrent.pointModule.datumX), (mostCurrent.pointModule.datumY), mostCurrent.pointModule.datumMatrix);
            _ecef_a_geowgs84(ba, (mostCurrent.pointModule.x), mostCurrent.pointModule.y, mostCurrent.pointModule.z);
            // wgs84Latitude and wgs84Longitude are in radians and overwrite the local-datum
            // values.
            mostCurrent.pointModule.latitude = (mostCurrent.pointModule.wgs84Latitude * 180 / Common.PI);
            mostCurrent.pointModule.longitude = (mostCurrent.pointModule.wgs84Longitude * 180 / Common.PI);
            mostCurrent.pointModule.height = mostCurrent.pointModule.wgs84Height;
        }
        return "";
    }


    public static String _pstereographic_a_geo(BA ba, double easting, double northing, double height) throws Exception {
        rgps._coordlla coordenadas_lla = null;
        // Only the hemisphere's first character is used, passed to the projection as its character
        // code.
        byte b = (byte) Common.Asc(BA.ObjectToChar(s.left(ba, ini.hemisphere, 1L)));

        polarstereographic pst = new polarstereographic();

        // Uses the process BA when there is one, otherwise the given BA. Flattening is derived
        // from its inverse, and the central meridian goes from degrees to radians.
        pst._initialize(
                (ba.processBA == null ? ba : ba.processBA),
                ini.semiMajorAxis,
                1.0 / ini.inverseFlattening,
                _pstereographic_centralmeridian * Common.cPI / 180.0,
                _pstereographic_scalefactor,
                b,
                _pstereographic_falseeasting,
                _pstereographic_falsenorthing
        );

        coordenadas_lla = pst._inverse(easting, northing);

        // The projection returns radians; the results are stored in ini in degrees.
        ini.latitude = coordenadas_lla.Lat * 180.0 / Common.cPI;
        ini.longitude = coordenadas_lla.Lon * 180.0 / Common.cPI;
        ini.height = height;

        // Datum distinto de WGS84 y sin rejilla NTv2: se pasa a WGS84 a través de coordenadas ECEF
        if (!(ini.datumName.equals("WGS84") ||
                ini.datumName.equals("Rejilla_NTv2"))) {

            // The ECEF conversion takes radians, so the degrees just stored are converted back.
            double latitudRad = ini.latitude * Common.cPI / 180.0;
            double longitudRad = ini.longitude * Common.cPI / 180.0;

            _geo_a_ecefdatum(ba, latitudRad, longitudRad, ini.height);

            _matriz_inv(ba, ini.datumX, ini.datumY, ini.datumZ);

            _ecef_a_geowgs84(ba, ini.x, ini.y, ini.z);

            // For these datums, the WGS84 result replaces the projected latitude, longitude and
            // height.
            ini.latitude = ini.wgs84Latitude * 180.0 / Common.cPI;
            ini.longitude = ini.wgs84Longitude * 180.0 / Common.cPI;
            ini.height = ini.wgs84Height;
        }

        pst = null;
        // The return value is always empty; results are passed back only through the ini fields.
        return "";
    }


	public static String _pstereographic1p_a_geo(BA ba,double x,double y,double z)throws Exception{

		polarstereographic1p polar1p = new polarstereographic1p();
		_coordlla _plla = new _coordlla();
		
		// Angles go to the projection in radians and the flattening as 1/inverse flattening; for
		// example, an inverse flattening of 298.257223563 gives a flattening of about 0.0033528.
		polar1p._initialize(((ba.processBA == null)? ba:ba.processBA),mostCurrent._pointmodule.semiMajorAxis,1.0/mostCurrent._pointmodule.inverseFlattening,(_pstereographic_centralmeridian*3.1415926535897932384626433832795)/180 ,(_pstereographic_standardparallel*3.1415926535897932384626433832795)/180 ,_pstereographic_falseeasting,_pstereographic_falsenorthing);
		// The returned Lat and Lon are in radians, so they are converted back to degrees before
		// being stored in the point module.
		_plla =polar1p._inverseproject(x,y);
		mostCurrent._pointmodule._latitude = (_plla.Lat*180)/3.1415926535897932384626433832795;
		mostCurrent._pointmodule._longitude = (_plla.Lon*180)/3.1415926535897932384626433832795;
		mostCurrent._pointmodule._altitude = z;
		// Datums other than WGS84 and the NTv2 grid are shifted to WGS84 through ECEF coordinates
		if (!mostCurrent._pointmodule.datumName.equals("WGS84") && !mostCurrent._pointmodule.datumName.equals("Rejilla_NTv2")) {
			// The conversion takes radians, so the degrees just stored are converted back first.
			_geo_a_ecefdatum(ba,(mostCurrent._pointmodule._latitude * 3.1415926535897932384626433832795)/ 180, (mostCurrent._pointmodule._longitude* 3.1415926535897932384626433832795)/180, mostCurrent._pointmodule._altitude);
			// This call relies on the ECEF values written by the previous step; the next call
			// reads the WGS84 ECEF values it leaves behind.
			_matriz_inv(ba,mostCurrent._pointmodule._ecef_x ,mostCurrent._pointmodule._ecef_y,mostCurrent._pointmodule._ecef_z);
			_ecef_a_geowgs84(ba,mostCurrent._pointmodule._ecefwgs84_x,mostCurrent._pointmodule._ecefwgs84_y ,mostCurrent._pointmodule._ecefwgs84_z);
			mostCurrent._pointmodule._latitude =(mostCurrent._pointmodule._wgs84lat *180)/3.1415926535897932384626433832795;
			mostCurrent._pointmodule._longitude = (mostCurrent._pointmodule._wgs84lon*180)/3.1415926535897932384626433832795;
			mostCurrent._pointmodule._altitude = mostCurrent._pointmodule._wgs84alt;
		}

		polar1p = (polarstereographic1p) Common.Null;
		// The result is returned through the point module fields; the return value is always
		// empty.
		return "";
	}


    public static String _stereographic_a_geo(BA ba, double N, double E, double h) throws Exception {
        //converts points coordinates considering that they were expressed according to the stereographic projection
        stereographic st = new stereographic();
        _coordlla coord1 = new _coordlla();
        // Angles are handed over in radians (degrees times PI/180) and the flattening as the
        // reciprocal of the inverse flattening.
        st._initialize(ba.processBA == null ? ba : ba.processBA,ini.semiMajorAxis,1.0/ini.inverseFlattening,_stereographic_centralmeridian * Math.PI/180,_stereographic_originlatitude * Math.PI/180,_stereographic_falseeasting,_stereographic_falsenorthing);
        // N goes in as the first argument and E as the second; the returned Lat and Lon are in
        // radians.
        coord1 = st._maptogeodetic(N, E);
        //geographic coordinates in degrees
        ini.latitude = coord1.Lat * 180.0 / Math.PI;
        ini.longitude = coord1.Lon * 180.0 / Math.PI;
        ini.altitude = h;
        //other datums are transformed to WGS84 through ECEF coordinates
        if (!ini.datumName.equals("WGS84") && !ini.datumName.equals("Rejilla_NTv2"))
        {
            //geographic to ECEF coordinates in the current datum
            _geo_a_ecefdatum(ba, ini.latitude * Math.PI / 180, ini.longitude * Math.PI / 180, ini.altitude);
            //inverse datum transformation of the ECEF coordinates
            _matriz_inv(ba, ini.ecefX, ini.ecefY, ini.ecefZ);
            //full conversion ECEF to geographic coordinates
            _ecef_a_geowgs84(ba, ini.wgs84X, ini.wgs84Y, ini.wgs84Z);
            // The final result replaces the stereographic values in ini, converted back from
            // radians to degrees.
            ini.latitude = ini.wgs84Latitude * 180.0 / Math.PI;
            ini.longitude = ini.wgs84Longitude * 180.0 / Math.PI;
            ini.altitude = ini.wgs84Altitude;
        }
        st = null;
        // The result is left in ini.latitude, ini.longitude and ini.altitude; the returned string
        // is always empty.
        return "";
    }

/**
 * Results go to the shared state, not the return value, which is always empty.
 */
public static String _ups_a_geo(BA _ba,double _x,double _y,double _a) throws Exception{
ups _conv = null;
double _latr = 0;
double _lonr = 0;
byte _zone = (byte)0;
_coordlla _res = null;
_conv = new ups();
// The UPS zone is the first character of the stored zone text
_zone = (byte)(Common.Asc(BA.ObjectToChar(mostCurrent._stringutils.left(_ba,mostCurrent._ini._upszone,(long) (1)))));
_res = new _coordlla();
// The converter takes the flattening, the reciprocal of the stored inverse flattening.
_conv._initialize(_ba.processBA == null ? _ba : _ba.processBA,mostCurrent._ini.semiMajorAxis,(1/mostCurrent._ini.inverseFlattening));
_res = _conv._inverse(_zone,_x,_y);
_latr = 0;
_lonr = 0;
_latr = _res.Lat;
_lonr = _res.Lon;
// The converter returns radians; the shared state keeps degrees, so both are converted back before
// the datum shift.
mostCurrent._ini._latitude = _latr*180.0/Common.PI;
mostCurrent._ini._longitude = _lonr*180.0/Common.PI;
mostCurrent._ini._height = _a;
// Datums other than WGS84 and the NTv2 grid are shifted to WGS84 through ECEF coordinates
if ((mostCurrent._ini.datumName.equals("WGS84") == false) && (mostCurrent._ini.datumName.equals("Rejilla_NTv2") == false)) { 
// The shift works in radians, so the degrees just stored are converted again before passing them.
_geo_a_ecefdatum(_ba,(mostCurrent._ini._latitude*Common.PI/180.0),(mostCurrent._ini._longitude*Common.PI/180.0),mostCurrent._ini._height);
_matriz_inv(_ba,mostCurrent._ini._ecefx,mostCurrent._ini._ecefy,mostCurrent._ini._ecefz);
_ecef_a_geowgs84(_ba,mostCurrent._ini._wgs84x,mostCurrent._ini._wgs84y,mostCurrent._ini._wgs84z);
mostCurrent._ini._latitude = mostCurrent._ini._wgs84lat*180.0/Common.PI;
mostCurrent._ini._longitude = mostCurrent._ini._wgs84lon*180.0/Common.PI;
mostCurrent._ini._height = mostCurrent._ini._wgs84alt;
 };
_conv = (ups)(Common.Null);
return "";
}


    // Converts UTM coordinates into geographic ones (degrees) and stores them in ini.
    // A zone of 0 or less is derived from the current longitude and the zone width.
    public static String _utm_a_geo(BA ba, double _easting, double _northing, double _height, int _zone, String _hemisphere) throws Exception
    {
        try
        {
            transversemercator _tm = new transversemercator();
            // First zone whose central meridian is computed without wrapping around
            double _firsteastzone = ini._zonewidth == 6.0 ? 31.0 : 0.0;
            if (ini._zonewidth == 3.0)
            {
                _firsteastzone = 61.0;
            }
            if (_zone <= 0)
            {
                int _offset;
                if (ini._longitude < 0.0)
                {
                    if (ini._zonewidth == 6.0)
                    {
                        _offset = s.toInt(ba, ini._longitude / ini._zonewidth) - 1;
                    }
                    else
                    {
                        _offset = 0;
                    }
                    if (ini._zonewidth == 3.0)
                    {
                        // For 3-degree zones the offset is rounded to 0 decimals rather than
                        // truncated, overwriting the value set just above.
                        _offset = (int) Double.parseDouble(Common.NumberFormat(ini._longitude / ini._zonewidth, 0, 0));
                    }
                }
                else
                {
                    if (ini._zonewidth == 6.0)
                    {
                        _offset = s.toInt(ba, ini._longitude / ini._zonewidth);
                    }
                    else
                    {
                        _offset = 0;
                    }
                    if (ini._zonewidth == 3.0)
                    {
                        _offset = (int) Double.parseDouble(Common.NumberFormat(ini._longitude / ini._zonewidth, 0, 0));
                    }
                }
                // This also writes the derived zone back into ini. Example: width 6, longitude 15
                // gives 2.5; an offset of 2 makes zone 2 + 30 + 1 = 33.
                ini._proj_zonenumber = (int) (_offset + 180.0 / ini._zonewidth + 1.0);
                _zone = ini._proj_zonenumber;
            }
            double _centralmeridian;
            if (_zone >= _firsteastzone)
            {
                // Example with 6-degree zones: zone 31 gives 186 - 183 = 3 degrees, and zone 30
                // below gives 180 + 177 - 360 = -3, so the two branches meet at the boundary.
                _centralmeridian = ini._zonewidth * _zone - 183.0;
            }
            else
            {
                _centralmeridian = ini._zonewidth * _zone + 177.0 - 360.0;
            }
            // A null hemisphere throws here and ends in the catch block.
            String _hemisphereupper = _hemisphere.toUpperCase();
            // A nonzero configured central meridian overrides the one derived from the zone.
            if (ini._utm_centralmeridian != 0.0)
            {
                _centralmeridian = ini._utm_centralmeridian;
            }
            double _falsenorthing;
            if (ini._utm_latorigen == 0.0)
            {
                if (ini._utm_centralmeridian == 0.0)
                {
                    // Standard UTM: false northing only applies to the southern hemisphere
                    if (_hemisphereupper.equals("SUR"))
                    {
                        _falsenorthing = ini.falseNorthing;
                    }
                    else
                    {
                        _falsenorthing = 0.0;
                    }
                }
                else
                {
                    _falsenorthing = ini.falseNorthing;
                }
            }
            else
            {
                _falsenorthing = ini.falseNorthing;
            }
            _coordlla _coords = new _coordlla();
            BA _processba = ba.processBA == null ? ba : ba.processBA;
            // The projection takes the flattening rather than its inverse, and takes angles in
            // radians.
            _tm._initialize(_processba, ini.semiMajorAxis, 1.0 / ini.inverseFlattening, _centralmeridian * Common.PI / 180.0, ini._utm_latorigen * Common.PI / 180.0, ini.falseEasting, _falsenorthing, ini._geoutm_k);
            _coords = _tm._inverse(_easting, _northing);
            // The inverse projection returns radians, and ini stores degrees.
            ini._latitude = _coords.Lat * 180.0 / Common.PI;
            ini._longitude = _coords.Lon * 180.0 / Common.PI;
            ini._altitude = _height;
            // Datums other than WGS84 and the NTv2 grid are shifted through ECEF coordinates
            if (!ini.datumName.equals("WGS84"))
            {
                if (!ini.datumName.equals("Rejilla_NTv2"))
                {
                    // These three steps must run in this order, because each one reads the ini
                    // fields written by the one before it.
                    _geo_a_ecefdatum(ba, ini._latitude * Common.PI / 180.0, ini._longitude * Common.PI / 180.0, ini._altitude);
                    _matriz_inv(ba, ini._ecefx, ini._ecefy, ini._ecefz);
                    _ecef_a_geowgs84(ba, ini._wgs84x, ini._wgs84y, ini._wgs84z);
                    ini._latitude = ini._wgs84lat * 180.0 / Common.PI;
                    ini._longitude = ini._wgs84lon * 180.0 / Common.PI;
                    ini._altitude = ini._wgs84alt;
                    return "";
                }
            }
            return "";
        }
        catch (Exception e)
        {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e);
            Common.LogImpl("3282001475", BA.ObjectToString(Common.LastException(ba)), 0);
            return "";
        }
    }


	/**
	 * Returns the index of the first entry whose Nombre matches, or -1 if none match or the list
	 * is empty. The list must be initialized and hold only _enlace_ntrip items.
	 */
	public static int _reg_ntrip(BA ba, String name) throws Exception {
		_enlace_ntrip e = new _enlace_ntrip();
		int limit = pendingReceiveList.getSize() - 1;
		for (int index = 0; index <= limit; ++index) {
			e = (_enlace_ntrip) pendingReceiveList.Get(index);
			if (e.Nombre.equals(name)) {
				return index;
			}
		}
		return -1;
	}


	public static String _transform_coordinates(
			BA ba, double xIn, double yIn, double zIn) throws Exception {
		// Planar transform: plain translation when no rotation/scale factors are set
		if ((mostCurrent.pointModule.cosFactor == 0.0)
				&& (mostCurrent.pointModule.sinFactor == 0.0)) {

			mostCurrent.pointModule.easting = (xIn + mostCurrent.pointModule.eastOffset);
			mostCurrent.pointModule.northing = (yIn + mostCurrent.pointModule.northOffset);
		} else {

			// Rotation plus scale, for example cos 0.6, sin 0.8, x 10, y 5 with zero offsets gives
			// easting -4+6=2 and northing 3+8=11.
			mostCurrent.pointModule.easting = (mostCurrent.pointModule.eastOffset
					- mostCurrent.pointModule.sinFactor * yIn
					+ mostCurrent.pointModule.cosFactor * xIn);
			mostCurrent.pointModule.northing = (mostCurrent.pointModule.northOffset
					+ mostCurrent.pointModule.cosFactor * yIn
					+ mostCurrent.pointModule.sinFactor * xIn);
		}

		// Height: plain offset when no tilt is set, otherwise an inclined plane correction
		if ((mostCurrent.pointModule.tiltEast == 0.0)
				&& (mostCurrent.pointModule.tiltNorth == 0.0)) {

			mostCurrent.pointModule.altitude = (zIn + mostCurrent.pointModule.verticalOffset);
		} else {
			// Reads the easting and northing just written above, so the planar step must run
			// before this one.
			mostCurrent.pointModule.altitude = (zIn
					- mostCurrent.pointModule.tiltEast * mostCurrent.pointModule.easting
					- mostCurrent.pointModule.tiltNorth * mostCurrent.pointModule.northing
					- mostCurrent.pointModule.verticalOffset);
		}
		// Results go to the pointModule fields, and the return value is always empty.
		return "";
	}

    public static int operatorState = 0;


    /** Formats a decimal coordinate as "DDD MM SS.SSSSS H", where H is the hemisphere letter. */
    public static String formatCoordinate(BA ba, double value, String hemisphereHint) throws Exception {
        int degrees = mostCurrent.fileStrings.wholePart(ba, Common.Abs(value));
        // Works on the absolute value so that minutes and seconds are never negative; the sign is
        // carried only by the hemisphere letter. For example, -3.5 gives 3 degrees and 30 minutes.
        double minuteValue = (Common.Abs(value) - degrees) * 60.0;
        int minutes = mostCurrent.fileStrings.wholePart(ba, minuteValue);
        double seconds = (minuteValue - minutes) * 60.0;

        String degreeText = mostCurrent.fileStrings.formatNumber(ba, Common.Abs(degrees), 0, 15);
        String minuteText = mostCurrent.fileStrings.formatNumber(ba, Common.Abs(minutes), 0, 15);
        String secondText = mostCurrent.fileStrings.formatNumber(ba, Common.Abs(seconds), 5, 15);

        // Any hint other than "Lat" or "Lon" leaves the letter empty, and the result still ends
        // with a space.
        String hemisphere = "";
        if (hemisphereHint.equals("Lat")) {
            hemisphere = value < 0.0 ? "S" : "N";
        } else if (hemisphereHint.equals("Lon")) {
            hemisphere = value < 0.0 ? "W" : "E";
        }

        return mostCurrent.fileStrings.padLeft(ba, "000" + degreeText, 3L) + " "
                + mostCurrent.fileStrings.padLeft(ba, "00" + minuteText, 2L) + " "
                + mostCurrent.fileStrings.padLeft(ba, "00" + secondText, 8L) + " " + hemisphere;
    }


    /** Converts a grad value to degrees and formats it as degrees, minutes and seconds. */
    public static String _cagms_et(BA ba, double gradValue) throws Exception {
        // A full circle is 400 grads and 360 degrees, so 100 grads gives 90 degrees.
        double degrees = (gradValue * 360.0) / 400.0;
        int degreeWhole = mostCurrent.fileStrings.wholePart(ba, Common.Abs(degrees));
        double minuteValue = (Common.Abs(degrees) - degreeWhole) * 60.0;
        int minutes = mostCurrent.fileStrings.wholePart(ba, minuteValue);
        double seconds = (minuteValue - minutes) * 60.0;

        // Seconds are formatted with no decimals, and the sign is dropped because only absolute
        // parts are used.
        return mostCurrent.fileStrings.formatNumber(ba, degreeWhole, 0, 15) + "\u00ba " +
                mostCurrent.fileStrings.formatNumber(ba, minutes, 0, 15) + "' " +
                mostCurrent.fileStrings.formatNumber(ba, seconds, 0, 15) + "''";
    }


    /** Loads the operator list from Operadoras.txt, copying it from the assets first if needed. */
    public static String _cargar_operadoras(BA ba) throws Exception {
        // The external copy is preferred, and the asset is copied only when the external file is
        // missing, so edits to the external file survive later loads.
        if (Common.Not(Common.File.Exists(Common.File.getDirRootExternal(), "Operadoras.txt"))
                && Common.File.Exists(Common.File.getDirAssets(), "Operadoras.txt")) {
            Common.File.Copy(Common.File.getDirAssets(), "Operadoras.txt",
                    Common.File.getDirRootExternal(), "Operadoras.txt");
        }
        // Returns without touching the list when neither location has the file.
        if (Common.Not(Common.File.Exists(Common.File.getDirRootExternal(), "Operadoras.txt"))) {
            return "";
        }

        File.TextReaderWrapper reader = new File.TextReaderWrapper();
        reader.Initialize(
                Common.File.OpenInput(Common.File.getDirRootExternal(), "Operadoras.txt").getObject());
        int lineIndex = 0;
        while (reader.Ready()) {
            String line = reader.ReadLine();
            if (mostCurrent.fileStrings._countfields(ba, line, mostCurrent.fileStrings._separator) > 1) {
                List parts = new List();
                parts = mostCurrent.fileStrings.split(ba, line, mostCurrent.fileStrings._separator);
                _operador operator = new _operador();
                // A line with fewer than five parts still adds an operator, keeping the fields
                // read before the failing index; the rest stay null because Initialize is never
                // called.
                try {
                    operator.Compania = BA.ObjectToString(parts.Get(0));
                    operator.PIN = BA.ObjectToString(parts.Get(1));
                    operator.Serv_APN = BA.ObjectToString(parts.Get(2));
                    operator.Usuario = BA.ObjectToString(parts.Get(3));
                    operator.Clave = BA.ObjectToString(parts.Get(4));
                } catch (Exception e) {
                    (ba.processBA == null ? ba : ba.processBA).setLastException(e);
                    Common.LogImpl("3279904287", BA.ObjectToString(Common.LastException(ba)), 0);
                }
                operatorList.Add(operator);
                // The first line that splits into more than one part starts the list with
                // "Nueva..." only when it is line 0; if line 0 is skipped, later entries begin
                // with a comma after an empty list.
                _lista_oper = lineIndex > 0
                        ? (_lista_oper + "," + BA.ObjectToString(parts.Get(0)))
                        : ("Nueva...," + BA.ObjectToString(parts.Get(0)));
            }
            lineIndex++;
        }
        reader.Close();
        // Moves the state from 0 to 2 after a load, but leaves any other state unchanged.
        if (operatorState == 0) {
            operatorState = 2;
        }
        return "";
    }

	public static int _iconexion = 0;

	public static String _cargar_redes_ntrip(BA ba) throws Exception{
		anywheresoftware.b4a.objects.collections.List _listatemp = null;
		anywheresoftware.b4a.objects.streams.File.TextReaderWrapper _red = null;
		topview174.es.rgps._enlace_ntrip _redntrip = null;
		String _linea = "";
		int _s = 0;
		_red = new anywheresoftware.b4a.objects.streams.File.TextReaderWrapper();
		_linea = "";
		_s = 0;
		// Copy the bundled network list to external storage if it is not there yet
		if (anywheresoftware.b4a.keywords.Common.Not(anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal(),"Redes_Ntrip.txt"))) { 
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"Redes_Ntrip.txt")) { 
anywheresoftware.b4a.keywords.Common.File.Copy(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"Redes_Ntrip.txt",anywheresoftware.b4a.keywords.Common.File.getDirRootExternal(),"Redes_Ntrip.txt");
 };
 };
// With no bundled asset and no external copy, nothing is loaded and _lista_redes stays unchanged.
if (anywheresoftware.b4a.keywords.Common.Not(anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal(),"Redes_Ntrip.txt"))) { 
return "";
 };
_red.Initialize(anywheresoftware.b4a.keywords.Common.File.OpenInput(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal(),"Redes_Ntrip.txt").getObject());
while (_red.Ready()) {
_linea = _red.ReadLine();
// Lines with one field or none are skipped and never reach pendingReceiveList.
if (mostCurrent.fileStrings._countfields(ba,_linea,s._separator)>1) { 
_listatemp = new anywheresoftware.b4a.objects.collections.List();
_listatemp = mostCurrent.fileStrings._splitfields(ba,_linea,s._separator);
_redntrip = new topview174.es.rgps._enlace_ntrip();
// A line with two to five fields fills only the leading fields. The exception is logged and the
// partly filled entry is still added below.
try { 
_redntrip.Nombre = BA.ObjectToString(_listatemp.Get((int) (0)));
_redntrip.Zona = BA.ObjectToString(_listatemp.Get((int) (1)));
_redntrip.IP = BA.ObjectToString(_listatemp.Get((int) (2)));
_redntrip.Puerto = BA.ObjectToString(_listatemp.Get((int) (3)));
_redntrip.Usuario = BA.ObjectToString(_listatemp.Get((int) (4)));
_redntrip.Clave = BA.ObjectToString(_listatemp.Get((int) (5)));
 } 
       catch (Exception e30) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e30);Common.LogImpl("3279969824",BA.ObjectToString(Common.LastException(ba)),0);
 };
pendingReceiveList.Add((Object)(_redntrip));
// _s counts every line read, including skipped ones, so the "Nueva..." prefix goes only on a valid
// first line. If line one has a single field, the prefix never appears and the list starts with a
// comma.
if (_s>0) { 
_lista_redes = _lista_redes+","+BA.ObjectToString(_listatemp.Get((int) (0)));
 }else {
_lista_redes = "Nueva..."+","+BA.ObjectToString(_listatemp.Get((int) (0)));
 };
 };
_s = (int) (_s+1);
 }
;
_red.Close();
// The connection mode is set to 2 only when none is chosen yet, so an existing choice is kept.
if (_iconexion==0) { 
_iconexion = (int) (2);};
return "";
}

// Formats a coordinate as degrees, minutes and seconds, followed by the hemisphere for "Lat" or "Lon"
public static String _formatcoordinate(BA ba,double _coord,String _eje) throws Exception{
// Sign is dropped here and only used for the hemisphere suffix. For example, -3.5 becomes 3
// degrees 30 minutes 0 seconds, with " W" when the axis is "Lon".
double _coordval = 0;
int _grades = 0;
double _minutes = 0;
int _wholeminutes = 0;
_coordval = anywheresoftware.b4a.keywords.Common.Abs(_coord);
_grades = mostCurrent.fileStrings._wholepart(ba,_coordval);
_minutes = 60*(_coordval-_grades);
_wholeminutes = mostCurrent.fileStrings._wholepart(ba,_minutes);
// Any axis other than "Lat" or "Lon" gets no hemisphere suffix, so a negative value prints with no
// sign at all.
return mostCurrent.fileStrings._padnumber(ba,(int) (_grades),0,3)+" "+mostCurrent.fileStrings._padnumber(ba,(int) (_wholeminutes),0,2)+" "+mostCurrent.fileStrings._padnumber(ba,(_minutes-_wholeminutes)*60,5,(int) (17))+(_eje.equals("Lat")?(_coord<0?" S":" N"):_eje.equals("Lon")?(_coord<0?" W":" E"):"");
}


	public static double parseCoordinate(BA ba, String coordIn) throws Exception
	{
		
		try {
		
		String tmpStr = coordIn.trim();
		
		// Hemisphere letters are split off and degree, minute and second marks become spaces; the
		// repeated replace collapses the resulting runs of spaces.
		tmpStr = mostCurrent.fileStrings.normalize(ba, tmpStr).replace("N", " N").replace("S", " S").replace("E", " E").replace("W", " W").replace("G", " ").replace("M", " ").replace("\u00ba", " ").replace("''", " ").replace("'", " ").replace("  ", " ").replace("  ", " ").replace("  ", " ");
		
		if (!(mostCurrent.fileStrings.right(ba, tmpStr, (long) (0 + 1)).equals("N") || mostCurrent.fileStrings.right(ba, tmpStr, (long) (0 + 1)).equals("S") || mostCurrent.fileStrings.right(ba, tmpStr, (long) (0 + 1)).equals("W") || mostCurrent.fileStrings.right(ba, tmpStr, (long) (0 + 1)).equals("E"))) {
			mostCurrent.routines.logMessage(ba, "Cadena mal Formada...");
			// -999 marks an unparsable coordinate, here and on any exception.
			return -999;			
		}
		
		// degrees, minutes and seconds without the hemisphere letter
		String numbers = mostCurrent.fileStrings.left(ba, tmpStr, mostCurrent.fileStrings.length(ba, tmpStr) - 1);
		List st = new List();
		st = mostCurrent.fileStrings.split(ba, numbers, " ");
		// Expects exactly degrees, minutes and seconds as three numbers; 10 30 36 gives 10 + 0.5 +
		// 0.01 = 10.51.
		double dbReturn = BA.ObjectToNumber(st.Get((int) (0))) + BA.ObjectToNumber(st.Get((int) (1))) / 60.0 + BA.ObjectToNumber(st.Get((int) (2))) / 3600.0;
		
		// south and west are negative
		if (mostCurrent.fileStrings.right(ba, mostCurrent.fileStrings.trim(ba, tmpStr), (long) 1).equals("S") || mostCurrent.fileStrings.right(ba, mostCurrent.fileStrings.trim(ba, tmpStr), (long) 1).equals("W")) {
			dbReturn *= -1;
		}
		
		return dbReturn;
		} catch (Exception e) {
			(ba.processBA != null ? ba.processBA : ba).setLastException(e);}
		return -999;
	}


	public static String computeBitMix(BA ba, String datos) throws Exception{
		int bitRes = 0;
		for (int i = 1; i <= mostCurrent.fileStrings.length(ba, datos); i++) {
			// (a OR c) AND NOT (a AND c)
			bitRes = Common.Bit.And(Common.Bit.Not(Common.Bit.And(bitRes, (int) (Common.Asc(BA.ObjectToChar(mostCurrent.fileStrings.mid(ba, datos, (int) (i), (int) 1)))))), Common.Bit.Or(bitRes, (int) (Common.Asc(BA.ObjectToChar(mostCurrent.fileStrings.mid(ba, datos, (int) (i), (int) 1))))));
		}
		String calc = mostCurrent.fileStrings.numberToString(ba, bitRes);
		// A one-character result gets a leading zero so that callers always see at least two
		// characters.
		if (mostCurrent.fileStrings.length(ba, calc) == 1) {
			calc = ("0") + (calc);
		}

		return calc;

	}


	public static boolean _check_ok(BA ba, String datos) throws Exception {
		String check = computeBitMix(ba, mostCurrent.fileStrings.mid(ba, datos, (int) (2), (int) (datos.length() - 4)));
		if (mostCurrent.fileStrings.right(ba, datos, (long) 2).equals(check)) {
			return true;
		} else {
			return false;
		}
	}


	public static String computeChecksum(BA ba, String datos) throws Exception {
		long sum = 0;
		for (int i = 0; i <= datos.length() - 1; i++) {
			sum = sum + Common.Asc(datos.charAt(0 + i));
		}
		// Only the last two hex digits, the low byte of the sum, are kept.
		String sumsString = Common.Bit.ToHexString((int) (sum));
		sumsString = sumsString.substring(sumsString.length() - 2);
		// Two's-complement byte of the sum; "AB" gives 65+66=131, hex 83, 256-131=125, returned as
		// "7D". A low byte of 00 gives 256, returned as "100".
		long a = 256 - Common.Bit.ParseInt(sumsString, 16);
		return Common.Bit.ToHexString((int) (a)).toUpperCase();
	}


    public static String _conv_grados_gga(BA ba, double d, int eastWest) throws Exception {
        double absD = Common.Abs(d);
        FileStrings fileStringsInstance = mostCurrent.fileStrings;
        int intPart = FileStrings.wholeDegrees(ba, absD);
        double absD2 = Common.Abs(d);
        double d3 = intPart;
        Double.isNaN(d3);
        // Builds the ddmm.mmmm value from the absolute input, so the sign is always dropped and
        // the caller must supply the hemisphere. With 40.5 and a whole part of 40 this gives 4000
        // + 0.5 * 60 = 4030.
        double d4 = (double) (intPart * 100);
        Double.isNaN(d4);
        d = (absD2 - d3) * 60.0;
        d4 += d;
        // A value of 0 selects the two-digit-degree layout, with a "00" prefix and width 9. Any
        // other value selects the three-digit layout, with a "000" prefix and width 10.
        if (eastWest == 0) {
            FileStrings fileStringsInstance2 = mostCurrent.fileStrings;
            FileStrings fileStringsInstance3 = mostCurrent.fileStrings;
            String str = "00";
            StringBuilder stringBuilder2 = new StringBuilder();
            stringBuilder2.append(str);
            stringBuilder2.append(FileStrings.formatDecimal(ba, d4, 4, 15));
            return FileStrings.padNumber(ba, stringBuilder2.toString(), 9L);
        }
        FileStrings fileStringsInstance5 = mostCurrent.fileStrings;
        FileStrings fileStringsInstance6 = mostCurrent.fileStrings;
        StringBuilder stringBuilder3 = new StringBuilder();
        stringBuilder3.append("000");
        stringBuilder3.append(FileStrings.formatDecimal(ba, d4, 4, 15));
        return FileStrings.padNumber(ba, stringBuilder3.toString(), 10L);
    }


    public static double nmeaToDecimal(BA ba, String coord) throws Exception {
        FileStrings fileStringsInstance = mostCurrent.fileStrings;
        // A result of 0 or below counts as "letter absent". Only when N, S, W and E are all absent
        // does parsing fall through with zero degrees and seconds.
        int north = FileStrings.hemisphereIndex(ba, coord, "N");
        double minutes = 0.0;
        int degrees;
        double seconds;
        parse: {
            if (north <= 0) {
                fileStringsInstance = mostCurrent.fileStrings;
                if (FileStrings.hemisphereIndex(ba, coord, "S") <= 0) {
                    fileStringsInstance = mostCurrent.fileStrings;
                    if (FileStrings.hemisphereIndex(ba, coord, "W") <= 0) {
                        fileStringsInstance = mostCurrent.fileStrings;
                        if (FileStrings.hemisphereIndex(ba, coord, "E") <= 0) {
                            degrees = 0;
                            seconds = 0.0;
                            break parse;
                        }
                    }
                    // Longitude (W/E): three-digit degrees
                    fileStringsInstance = mostCurrent.fileStrings;
                    // The fixed offsets assume the hemisphere letter sits at a fixed leading
                    // position. Other layouts parse the wrong characters.
                    degrees = (int) FileStrings.parseNumber(ba, FileStrings.extract(ba, coord, 2, 3));
                    fileStringsInstance = mostCurrent.fileStrings;
                    minutes = FileStrings.parseNumber(ba, FileStrings.extract(ba, coord, 6, 2));
                    fileStringsInstance = mostCurrent.fileStrings;
                    seconds = FileStrings.parseNumber(ba, FileStrings.extract(ba, coord, 9, FileStrings.stringLength(ba, coord) - 9));
                    break parse;
                }
            }
            // Latitude (N/S): two-digit degrees
            fileStringsInstance = mostCurrent.fileStrings;
            degrees = (int) FileStrings.parseNumber(ba, FileStrings.extract(ba, coord, 2, 2));
            fileStringsInstance = mostCurrent.fileStrings;
            minutes = FileStrings.parseNumber(ba, FileStrings.extract(ba, coord, 5, 2));
            fileStringsInstance = mostCurrent.fileStrings;
            seconds = FileStrings.parseNumber(ba, FileStrings.extract(ba, coord, 8, FileStrings.stringLength(ba, coord) - 9));
        }
        double d = degrees;
        double d3 = minutes / 60.0;
        Double.isNaN(d);
        // This is degrees + minutes/60 + seconds/3600, so 40, 30 and 36 give 40.51.
        double d2 = (d + d3) + (seconds / 3600.0);
        fileStringsInstance = mostCurrent.fileStrings;
        // The value is negated only when S or W is found at index 1. A letter elsewhere leaves it
        // positive.
        if (FileStrings.hemisphereIndex(ba, coord, "S") != 1) {
            fileStringsInstance = mostCurrent.fileStrings;
            if (FileStrings.hemisphereIndex(ba, coord, "W") != 1) {
                return d2;
            }
        }
        d2 *= -1.0;
        return d2;
    }


    public static double nmeaToDegrees(BA ba, double coord) throws Exception {
        FileStrings fileStringsInstance = mostCurrent.fileStrings;
        // This splits a ddmm.mmmm value into whole degrees and minutes. For 4030.0 with a whole
        // part of 40, it returns (4030 - 4000) / 60 + 40 = 40.5.
        int degrees = FileStrings.wholeDegrees(ba, coord / 100.0);
        double hundreds = (double) (degrees * 100);
        Double.isNaN(hundreds);
        double wholeDegrees = (double) degrees;
        Double.isNaN(wholeDegrees);
        return (coord - hundreds) / 60.0 + wholeDegrees;
    }


	// Loads the International (Hayford 1924) ellipsoid with zero datum shift, converts the
	// ETRS89 point to ED50 and passes it on to the geodetic-to-XYZ conversion in radians.
	public static String _etrs89_a_xyz (
			BA ba,
			double _lat, double _lon, double _h, int _mode) throws Exception {
		// These values overwrite shared static fields in ini, so any later conversion sees this
		// ellipsoid and zero shift until something resets them.
		ini.semiMajorAxis = 6.378388E06;
		ini.inverseFlattening = 297.0;
		ini.offsetX = 0.0;
		ini.offsetY = 0.0;
		ini.offsetZ = 0.0;
		ini.rotationX = 0.0;
		ini.rotationY = 0.0;
		ini.rotationZ = 0.0;
		ini.scaleFactor = 0.0;
		conv_etrs89._lonlat lonLat = new conv_etrs89._lonlat();
		// Longitude is passed before latitude here, the reverse of this method's parameter order.
		lonLat = conv_etrs89._etrs89_ed50(ba, _lon, _lat);
		_geo_a_xyz(ba, lonLat.latf, lonLat.lonf, _h, _mode, true);
		// The result of _geo_a_xyz is discarded, and the empty string is always returned.
		return "";
	}


    /**
     * Builds an NMEA GGA sentence from the current point; the stored position, satellite count and
     * fix quality may be overwritten along the way.
     */
    public static String _generar_gga(BA ba) throws Exception {
        double lastTime = mostCurrent.pointModule.lastGgaTime;
        rutinas rutinas = mostCurrent.routines;
        // a stored GGA sentence less than 1800 seconds old is returned unchanged
        if (Common.Abs(lastTime - rutinas.elapsedSeconds(ba)) < 1800.0) {
            return mostCurrent.pointModule.lastGga;
        }
        // an invalid position is replaced by the previous one, or by a fixed default when that is invalid too
        if (mostCurrent.pointModule.latitude < -180.0 || mostCurrent.pointModule.latitude == 0.0 || mostCurrent.pointModule.latitude > 180.0 || mostCurrent.pointModule.longitude < -90.0 || mostCurrent.pointModule.longitude == 0.0 || mostCurrent.pointModule.longitude > 90.0) {
            if (mostCurrent.pointModule.prevLatitude < -180.0 || mostCurrent.pointModule.prevLatitude == 0.0 || mostCurrent.pointModule.prevLatitude > 180.0 || mostCurrent.pointModule.prevLongitude < -90.0 || mostCurrent.pointModule.prevLongitude == 0.0 || mostCurrent.pointModule.prevLongitude > 90.0) {
                mostCurrent.pointModule.latitude = 37.3730351082767d;
                mostCurrent.pointModule.longitude = -6.06395524581677d;
                mostCurrent.pointModule.altitude = 160.190814285714d;
            } else {
                mostCurrent.pointModule.latitude = mostCurrent.pointModule.prevLatitude;
                mostCurrent.pointModule.longitude = mostCurrent.pointModule.prevLongitude;
                mostCurrent.pointModule.altitude = mostCurrent.pointModule.prevAltitude;
            }
        }
        // A zero or negative satellite count is replaced by 5 so the field always holds a positive
        // count.
        if (mostCurrent.pointModule.satellites <= 0) {
            mostCurrent.pointModule.satellites = 5;
        }
        // without a stored UTC time, hhmmss.ss is built from the device clock
        String time = mostCurrent.pointModule.utcTime.length() >= 5 ? mostCurrent.pointModule.utcTime : mostCurrent.fileStrings.padLeft(ba, "00" + mostCurrent.fileStrings.formatHour(ba, DateTime.GetHour(DateTime.getNow()) - 2), 2L) + mostCurrent.fileStrings.padLeft(ba, "00" + BA.NumberToString(DateTime.GetMinute(DateTime.getNow())), 2L) + mostCurrent.fileStrings.padLeft(ba, "00" + mostCurrent.fileStrings.formatNumber(ba, DateTime.GetSecond(DateTime.getNow()), 2, 15), 5L);
        String satellitesText = mostCurrent.fileStrings.padLeft(ba, "00" + mostCurrent.fileStrings.formatNumber(ba, mostCurrent.pointModule.satellites, 0, 15), 2L);
        // In GGA a fix quality of 0 means no fix, so it is raised to 1 and the sentence always
        // reports a fix.
        if (mostCurrent.pointModule.fixQuality == 0) {
            mostCurrent.pointModule.fixQuality = 1;
        }
        // Zero coordinates never get this far because the checks above replace them.
        String northSouth = mostCurrent.pointModule.latitude > 0.0d ? "N" : "S";
        String eastWest = mostCurrent.pointModule.longitude >= 0.0d ? "E" : "W";
        // The last argument selects latitude (0) or longitude (1) formatting.
        String latText = _conv_grados_gga(ba, mostCurrent.pointModule.latitude, 0);
        String lonText = _conv_grados_gga(ba, mostCurrent.pointModule.longitude, 1);
        String fixText = BA.NumberToString(mostCurrent.pointModule.fixQuality);
        // HDOP is fixed at 1.2 and geoid separation at 0.000 M, and the two trailing differential
        // fields are left empty.
        String sentence = "GPGGA," + time + "," + latText + "," + northSouth + "," + lonText + "," + eastWest + "," + fixText + "," + satellitesText + ",1.2," + mostCurrent.fileStrings.formatNumber(ba, mostCurrent.pointModule.altitude, 3, 15) + ",M,0.000,M,,";
        // The checksum covers only the text between '$' and '*', so it is computed on the sentence
        // before those delimiters are added.
        return "$" + sentence + "*" + computeBitMix(ba, sentence);
    }

    public static int readCount = 0;


    /**
     * Sends command over the socket if it has text, then, only when waitType is 1, reads until
     * s.delimiter appears or timeoutLimit elapses. Returns one delimited response, keeping any
     * bytes after it in receivedData for the next call, or "-54" when nothing arrived.
     */
    public static String _inoutxt_socket(BA ba, String command, int waitType, double timeoutLimit) throws Exception {
        s fileStrings;
        rutinas routines;
        rutinas routines2;
        // Limits below 1 are raised to 1, so a zero or negative timeout still waits one unit of
        // routines.currentTime.
        if (timeoutLimit < 1.0d) {
            timeoutLimit = 1.0d;
        }
        fileStrings = mostCurrent.fileStrings;
        if (fileStrings.hasText(ba, command) > 0) {
            try {
                byte[] commandBytes = command.getBytes("UTF8");
                outputStream.Flush();
                outputStream.WriteBytes(commandBytes, 0, commandBytes.length);
                outputStream.Flush();
            } catch (Exception e) {
                (ba.processBA == null ? ba : ba.processBA).setLastException(e);
                Common.ToastMessageShow(BA.ObjectToCharSequence("Error_OutSocket: " + Common.LastException(ba).getMessage()), false);
                Common.LogImpl("3280690705", BA.ObjectToString(Common.LastException(ba)), 0);
            }
        }
        routines = mostCurrent.routines;
        double startTime = routines.currentTime(ba);
        // Any waitType other than 1 sends without reading and leaves receivedData and
        // ini._oncomm1_rx untouched.
        if (waitType != 1) {
            return "";
        }
        // read until the delimiter arrives or the time limit runs out
        while (true) {
            fileStrings = mostCurrent.fileStrings;
            if (fileStrings.inStr(ba, receivedData, s.delimiter) > 0) {
                break;
            }
            routines2 = mostCurrent.routines;
            // Abs keeps the loop ending even if the clock value moves backwards.
            if (Common.Abs(routines2.currentTime(ba) - startTime) >= timeoutLimit) {
                break;
            }
            try {
                if (inputStream.BytesAvailable() > 0) {
                    readCount = 0;
                    readCount = inputStream.BytesAvailable();
                    // Reads are capped at the buffer size; remaining bytes are picked up on later
                    // passes of the loop.
                    if (readCount > readBuffer.length) {
                        readCount = readBuffer.length;
                    }
                    int readLimit = inputStream.ReadBytes(readBuffer, 0, readCount);
                    receivedData += Common.BytesToString(readBuffer, 0, readLimit, "UTF-8");
                }
            } catch (Exception e) {
                (ba.processBA == null ? ba : ba.processBA).setLastException(e);
                Common.ToastMessageShow(BA.ObjectToCharSequence("Error_InputSocket: " + Common.LastException(ba).getMessage()), false);
                Common.LogImpl("3280690725", BA.ObjectToString(Common.LastException(ba)), 0);
            }
        }
        // Empty after the wait means a timeout with no data; ini._oncomm1_rx is cleared to match.
        if (receivedData.equals("")) {
            ini._oncomm1_rx = "";
            return "-54";
        }
        String finalResponse = "";
        fileStrings = mostCurrent.fileStrings;
        int delimPos = receivedData.indexOf(s.delimiter);
        if (delimPos != -1) {
            if (delimPos == 0) {
                // drop the leading two-character delimiter
                fileStrings = mostCurrent.fileStrings;
                // The length arithmetic assumes s.delimiter is two characters; for "\r\nOK\r\n"
                // this yields "OK\r\n", then finalResponse "OK".
                receivedData = fileStrings.right(ba, receivedData, receivedData.length() - 2);
                fileStrings = mostCurrent.fileStrings;
                delimPos = receivedData.indexOf(s.delimiter);
                if (delimPos != -1) {
                    fileStrings = mostCurrent.fileStrings;
                    finalResponse = fileStrings.left(ba, receivedData, delimPos);
                    fileStrings = mostCurrent.fileStrings;
                    // Text after the delimiter stays buffered, e.g. "OK\r\nNEXT" leaves "NEXT".
                    receivedData = fileStrings.right(ba, receivedData, receivedData.length() - (delimPos + 2));
                } else {
                    finalResponse = receivedData;
                    receivedData = "";
                }
            } else {
                fileStrings = mostCurrent.fileStrings;
                finalResponse = fileStrings.left(ba, receivedData, delimPos);
                fileStrings = mostCurrent.fileStrings;
                receivedData = fileStrings.right(ba, receivedData, receivedData.length() - (delimPos + 2));
            }
            ini._oncomm1_rx = finalResponse;
            return finalResponse;
        }
        // Timed out with partial data: the whole buffer is returned undelimited and cleared.
        finalResponse = receivedData;
        receivedData = "";
        ini._oncomm1_rx = finalResponse;
        return finalResponse;
    }

    public static int listIndex = 0;


    /**
     * Shows the NTRIP link dialog and returns true when the user confirms and the networks are
     * saved, false on cancel or error.
     */
    public static boolean _selecc_ntrip(BA ba, clsdialog id) throws Exception
    {
        try
        {
            // Cargar la lista de Redes NTRIP y dibujar el Menú
            if (pendingReceiveList.getSize() == 0)
            {
                // Networks are loaded from storage only when the in-memory list is empty, so later
                // calls reuse the list and its unsaved edits.
                _cargar_redes_ntrip(ba);
            }

            // Índice 1 = nueva conexión; desde 2 = redes guardadas en la lista
            if (listIndex >= 2)
            {
                _enlace_ntrip nr = new _enlace_ntrip();
                // The new object is discarded at once; nr refers to the stored entry itself, not a
                // copy.
                nr = (_enlace_ntrip) pendingReceiveList.Get(listIndex - 2);
                mostCurrent.pointModule._direcc_ip = nr.IP;
                mostCurrent.pointModule._puerto_ip = nr.Puerto;
                mostCurrent.pointModule._usuario_ip = nr.Usuario;
                mostCurrent.pointModule._clave_ip = nr.Clave;
            }

            int result = 0;

            // A result of -1 means the network choice changed; the loop rebuilds the dialog so the
            // fields show that network's values.
            while (result != 99)
            {
                id.setTitle("Enlace NTRIP");
                id.addList(listIndex, "RED DE BASES:", _lista_redes, true, 210);
                id.addTextField(mostCurrent.pointModule._direcc_ip, "Direcc IP:", 150);
                id.addTextField(mostCurrent.pointModule._puerto_ip, "Puerto IP:", 150);

                id.addTextField(mostCurrent.pointModule._usuario_ip, "Usuario NTRIP:", 150);
                id.addTextField(mostCurrent.pointModule._clave_ip, "Clave NTRIP:", 150);
                result = id.show();
                // A result of 0 cancels, returning false without saving anything.
                if (result == 0)
                {
                    return false;
                }
                else if (result == -1 && id.choices[1] > 1)
                {
                    listIndex = id.choices[1];
                    _enlace_ntrip nr = new _enlace_ntrip();
                    nr = (_enlace_ntrip) pendingReceiveList.Get(listIndex - 2);
                    mostCurrent.pointModule._direcc_ip = nr.IP;
                    mostCurrent.pointModule._puerto_ip = nr.Puerto;
                    mostCurrent.pointModule._usuario_ip = nr.Usuario;
                    mostCurrent.pointModule._clave_ip = nr.Clave;
                }
                else if (result == -1 && id.choices[1] == 1)
                {
                    listIndex = id.choices[1];
                    mostCurrent.pointModule._direcc_ip = "";
                    mostCurrent.pointModule._puerto_ip = "";
                    mostCurrent.pointModule._usuario_ip = "";
                    mostCurrent.pointModule._clave_ip = "";
                }
                else if (result > 0)
                {
                    // The values indexes follow the order in which fields were added: 1 is the
                    // network list, and 2 to 5 are IP, port, user and key.
                    listIndex = id.choices[1];
                    mostCurrent.pointModule._direcc_ip = id.values[2];
                    mostCurrent.pointModule._puerto_ip = id.values[3];
                    mostCurrent.pointModule._usuario_ip = id.values[4];
                    mostCurrent.pointModule._clave_ip = id.values[5];

                    // Position 1 creates a new network, which first needs a name and zone.
                    if (listIndex == 1)
                    {
                        String nombre_temp = "miConexi\u00f3n";
                        String zona_temp = "Ciudad o Regi\u00f3n";
                        int posi = 0;
                        // The loop ends only when _pos_lista returns 1 for the chosen name; while
                        // it returns more than 1, the name already exists and the user is asked
                        // again.
                        while (true)
                        {
                            posi = mostCurrent.routines._pos_lista(ba, nombre_temp, _lista_redes);
                            if (posi == 1)
                            {
                                break;
                            }
                            id.setTitle("Nuevo Enlace NTRIP");
                            id.addTextField(nombre_temp, "Nombre:", 2);
                            id.addTextField(zona_temp, "Zona:", 2);

                            result = id.show();
                            // If this dialog is cancelled, the previous name and zone are kept and
                            // checked again, so cancelling alone never leaves the loop.
                            if (result != 0)
                            {
                                nombre_temp = id.values[1];
                                zona_temp = id.values[2];
                            }
                            posi = mostCurrent.routines._pos_lista(ba, nombre_temp, _lista_redes);
                            if (posi > 1)
                            {
                                Common.Msgbox(BA.ObjectToCharSequence("El Nombre " + nombre_temp + " ya Existe..."),
                                        BA.ObjectToCharSequence(""), ba);
                            }
                        }

                        _enlace_ntrip nr = new _enlace_ntrip();
                        nr.Nombre = nombre_temp;
                        nr.IP = mostCurrent.pointModule._direcc_ip;
                        nr.Puerto = mostCurrent.pointModule._puerto_ip;
                        nr.Usuario = mostCurrent.pointModule._usuario_ip;
                        nr.Clave = mostCurrent.pointModule._clave_ip;
                        nr.Zona = zona_temp;
                        pendingReceiveList.Add(nr);
                        // listIndex is set from the list size after the new entry is added.
                        listIndex = pendingReceiveList.getSize() - 1;
                    }
                    else
                    {
                        _enlace_ntrip nr = new _enlace_ntrip();
                        nr = (_enlace_ntrip) pendingReceiveList.Get(listIndex - 2);
                        // These assignments change the stored entry in place, so the save below
                        // writes the edited values.
                        nr.IP = mostCurrent.pointModule._direcc_ip;
                        nr.Puerto = mostCurrent.pointModule._puerto_ip;
                        nr.Usuario = mostCurrent.pointModule._usuario_ip;
                        nr.Clave = mostCurrent.pointModule._clave_ip;
                    }
                    // Both new and edited networks are saved before the method returns.
                    _guardar_redes_ntrip(ba);
                    return true;
                }
            }

            return true;

        }
        catch (Exception e)
        {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e);
            Common.Msgbox(BA.ObjectToCharSequence(Common.LastException(ba).getMessage()), BA.ObjectToCharSequence("Error en Selecc_NTRIP"), ba);
            return false;
        }
    }

 


	public static double _lastReading = 0;

	
	
	public static boolean _start_socket(BA ba,int err_en_conexion) throws Exception{
		int time_out = 20*1000;
		_lastReading = 0;
 		_timer_enviar_cd_ntrip_on=false;
		//err_en_conexion = 1: enviar datos cd-ntrip al conectar
			File.MakeDir((File.getDirRootExternal()),"android");

	 		main._socket.Initialize("MyGPRS");

	 		outputStream.InitializeToBytesArray(2048); 
	 		inputStream.InitializeFromBytesArray(readBuffer,0,readBuffer.length); 
	 		main._socket.setTimeOut(time_out);
	 		// processBA is used when present, else ba itself.
	 		main._socket.Connect(ba.processBA==null?ba:ba.processBA, ini._direcc_ip, (int) Double.parseDouble(ini._puerto_ip),time_out);

	 		_mygprs_trabajando = false;	double lecturaV =  0;
	 	    lecturaV =rutinas._readValue(ba);
	 		// espera a que conecte el socket, como mucho 20 unidades de lectura
	 		while ((Common.Abs(rutinas._readValue(ba) - lecturaV) <= 20) && (main._socket.getConnected() == false)){
	 			rutinas._showmessage(ba, "Conectando con " + ini._direcc_ip + "/" + ini._puerto_ip + "   ...!");

				 // DoEvents runs only after _readValue moves more than 0.1 from _previousValue, so
				 // the message loop is not pumped on every pass.
				 if (Common.Abs(rutinas._readValue(ba) - rutinas._previousValue) > 0.1) {
					 rutinas._previousValue = rutinas._readValue(ba);
					 Common.DoEvents();
				 }
	 		}

	 		rutinas._setStatus(ba, "");
	 		_mygprs_trabajando = main._socket.getConnected();
	 		if (_mygprs_trabajando == true) {
	 			// The streams are rebound to the socket only when connected; otherwise they stay
	 			// on the in-memory byte arrays set above.
	 			outputStream = (File.OutputStreamWrapper) AbsObjectWrapper.ConvertToWrapper(new File.OutputStreamWrapper(), main._socket.getOutputStream());
	 		 	inputStream = (File.InputStreamWrapper) AbsObjectWrapper.ConvertToWrapper(new File.InputStreamWrapper(), main._socket.getInputStream()); 
	 		}
 		// The cd-ntrip send is flagged only for err_en_conexion 1 and a live connection.
 		if (err_en_conexion == 1 && _mygprs_trabajando == true) {
	 		 	 // prepara un envio cd-ntrip
	 		 	_timer_enviar_cd_ntrip_on = true;
	 		 }
	 		 	return(_mygprs_trabajando);

	}




    /**
     * Stops the NTRIP send timer flag, then shuts down the GPRS socket and the TCP client socket.
     * Any exception is recorded as the last exception and logged, never rethrown; the result is
     * always an empty string.
     */
    public static String _stop_socket(BA ba) throws Exception {

        try {

            _timer_enviar_cd_ntrip_on = false;



            // Same check as below: refresh the stored value and let pending UI events run only
            // when the value has moved by more than 0.1 since the last stored reading.
            if (Common.Abs(mostCurrent._rutinas._getValue(ba) - mostCurrent._rutinas._lastValue) > 0.1) {

                mostCurrent._rutinas._lastValue = mostCurrent._rutinas._getValue(ba);

                Common.DoEvents();
            }

            // Clearing the flag before Disconnect means nothing reading _gprsEnabled sees an
            // enabled state while the socket is closing.
            if (mostCurrent._main._gprsEnabled) {

                //disconnect from the socket
                mostCurrent._main._gprsEnabled = false;
                mostCurrent._main._socket.Disconnect();

            }

            // Repeated between the two shutdown steps so pending events can be processed after the
            // GPRS socket is dropped and before the client socket is closed.
            if (Common.Abs(mostCurrent._rutinas._getValue(ba) - mostCurrent._rutinas._lastValue) > 0.1) {

                mostCurrent._rutinas._lastValue = mostCurrent._rutinas._getValue(ba);

                Common.DoEvents();
            }

            // The toast and the reset of _mygprs_trabajando happen only when the client socket was
            // still connected; calling this again later leaves both alone.
            if (mostCurrent._main._socket.getConnected()) {

                mostCurrent._main._socket.Close();
                Common.ToastMessageShow(BA.ObjectToCharSequence(mostCurrent._fileStrings._getText(ba, "TCP/IP DesConectado!", true)), false);
                _mygprs_trabajando = false;
            }

        }
        catch (Exception e){
            (ba.processBA == null ? ba : ba.processBA).setLastException(e);
            Common.LogImpl("3280625180", Common.LastException(ba).getMessage(), 0);
        }

        return "";
    }


    // Name of signal _n for the constellation given by the first letter of _satsignal
    public static String _signalname(BA ba, String _satsignal, int _n) throws Exception {

        String _sc = "";
        String _si = "";
        // Only the first character chooses the constellation, so "G05" and "GPS" both map as GPS.
        _sc = _satsignal.substring((int) (0), (int) (1));
        if (_sc.equals("G")) {
            //GPS
            _si = "---";
            // Index 0 means all signals; a negative _n falls to default, fails the >= test and
            // keeps "---".
            switch (_n) {
                case 0:
                    _si = "All Signals";
                    break;
                case 1:
                    _si = "L1C/A";
                    break;
                case 2:
                    _si = "L1P(Y)";
                    break;
                case 3:
                    _si = "L1M";
                    break;
                case 4:
                    _si = "L2P(Y)";
                    break;
                case 5:
                    _si = "L2CM";
                    break;
                case 6:
                    _si = "L2CL";
                    break;
                case 7:
                    _si = "L5-I";
                    break;
                // Any _n of 8 or more maps to the last GPS name, so out-of-range high indexes
                // never yield "---".
                default:
                    if (_n >= 8) {
                        _si = "L5-Q";
                    }
                    break;
            }
        }

        else if (_sc.equals("R")) {
            //GLONASS
            _si = "---";
            switch (_n) {
                case 0:
                    _si = "All Signals";
                    break;
                case 1:
                    _si = "G1C/A";
                    break;
                case 2:
                    _si = "G1P";
                    break;
                case 3:
                    _si = "G2C/A";
                    break;
                case 4:
                    _si = "G2P";
                    break;
                case 5:
                    _si = "G3_";
                    break;
                default:
                    // GLONASS has fewer entries; 6 and above all read as "G3__".
                    if (_n >= 6) {
                        _si = "G3__";
                    }
                    break;
            }
        }

        else if (_sc.equals("E")) {
            //GALILEO
            _si = "---";
            switch (_n) {
                case 0:
                    _si = "All Signals";
                    break;
                case 1:
                    _si = "E5a";
                    break;
                case 2:
                    _si = "E5b";
                    break;
                case 3:
                    _si = "E5ab";
                    break;
                case 4:
                    _si = "E6-A";
                    break;
                case 5:
                    _si = "E6-BC";
                    break;
                case 6:
                    _si = "L1-A";
                    break;
                default:
                    if (_n >= 7) {
                        _si = "L1-BC";
                    }
                    break;
            }
        }

        else if (_sc.equals("B")) {
            //BEIDOU
            _si = "---";
            switch (_n) {
                case 0:
                    _si = "All Signals";
                    break;
                case 1:
                    _si = "B1D1";
                    break;
                case 2:
                    _si = "B2D1";
                    break;
                case 3:
                    _si = "B2D2";
                    break;
                case 4:
                    _si = "B1D2";
                    break;
                case 5:
                    _si = "B2-a";
                    break;
                case 6:
                    _si = "B2-b";
                    break;
                case 7:
                    _si = "B2a+b";
                    break;
                case 8:
                    _si = "B3I";
                    break;
                default:
                    // BeiDou and QZSS both run to index 8 before the catch-all at 9 and above.
                    if (_n >= 9) {
                        _si = "B3Q";
                    }
                    break;
            }
        }

        else if (_sc.equals("S")) {
            //SBAS
            _si = "S";
        }

        else if (_sc.equals("Q")) {
            //QZSS
            _si = "---";
            switch (_n) {
                case 0:
                    _si = "All Signals";
                    break;
                case 1:
                    _si = "L1C/A";
                    break;
                case 2:
                    _si = "L1C";
                    break;
                case 3:
                    _si = "L2C";
                    break;
                case 4:
                    _si = "LIS";
                    break;
                case 5:
                    _si = "L2C-M";
                    break;
                case 6:
                    _si = "L2C-L";
                    break;
                case 7:
                    _si = "L5-I";
                    break;
                case 8:
                    _si = "L5-Q";
                    break;
                default:
                    if (_n >= 9) {
                        _si = "L6D";
                    }
                    break;
            }
        }
        else {
            _si = "";
        }
        return _si;
    }




    /**
     * The string is taken as UTF-8 bytes before Base64 encoding, so non-ASCII text encodes to more
     * than one byte per character.
     */
    public static String encodeBase64(final BA ba,String str) throws Exception {
        StringUtils s = new  StringUtils();
        return s.EncodeBase64(str.getBytes("UTF8"));
    }
public static double _nmeatodegrees(BA ba, double coord) throws Exception {
return nmeaToDegrees(ba, coord);
}
public static String _encodebase64(BA ba, String str) throws Exception {
return encodeBase64(ba, str);
}
// Spellings of parseCoordinate ("40 25 12.5 N" to degrees) used by moddatum and modtransscl
public static double ParseCoordinate(BA ba, String coordIn) throws Exception {
return parseCoordinate(ba, coordIn);
}
public static double toDegrees(BA ba, String coordIn) throws Exception {
return parseCoordinate(ba, coordIn);
}
public static double _parseangle(BA ba, String coordIn) throws Exception {
return parseCoordinate(ba, coordIn);
}
// The name the GPS drivers and importers use for _etrs89_a_xyz (datum "Rejilla_NTv2")
public static String pointModule(BA ba, double lat, double lon, double h, int mode) throws Exception {
return _etrs89_a_xyz(ba, lat, lon, h, mode);
}
// Same as _geoToXyz with latitude and longitude in radians
public static String _geo_rad_a_xyz(BA ba, double latRad, double lonRad, double geoid, int xyz, boolean type) throws Exception {
return _geoToXyz(ba, latRad*180.0/Math.PI, lonRad*180.0/Math.PI, geoid, xyz, type);
}


	// Reloads the current scale and datum parameters from the stored tables,
	// looked up by the scale name and datum name currently selected.
	public static String _recargar_scl_datum(BA ba) throws Exception {
		// A missing key leaves the current scale parameters untouched; no default is loaded. The
		// scale block and the datum block are independent, so one can update while the other keeps
		// its old values.
		if (mostCurrent.database._d_scales.ContainsKey(mostCurrent.pointModule._name)) {
			mostCurrent.database._pars_actuales = (db._regscl) mostCurrent.database._d_scales.Get(mostCurrent.pointModule._name);
			// The name is overwritten with the stored record's Nm, so the selected name ends up
			// matching the record's own name rather than the lookup key.
			mostCurrent.pointModule._name = mostCurrent.database._pars_actuales.Nm;
			mostCurrent.pointModule._despl_x = mostCurrent.database._pars_actuales.Despl_X;
			mostCurrent.pointModule._despl_y = mostCurrent.database._pars_actuales.Despl_Y;
			mostCurrent.pointModule._coseno_d = mostCurrent.database._pars_actuales.Coseno_D;
			mostCurrent.pointModule._seno_d = mostCurrent.database._pars_actuales.Seno_D;
			mostCurrent.pointModule._despl_z = mostCurrent.database._pars_actuales.Despl_Z;
			mostCurrent.pointModule._pend_x = mostCurrent.database._pars_actuales.Pend_X;
			mostCurrent.pointModule._pend_y = mostCurrent.database._pars_actuales.Pend_Y;
		}
		// A missing datum name likewise keeps the previous datum values, including _datum_actual.
		if (mostCurrent.database._d_datums.ContainsKey(mostCurrent.pointModule._datum_name)) {
			mostCurrent.database._datum_actual = (db._regdatum) mostCurrent.database._d_datums.Get(mostCurrent.pointModule._datum_name);
			mostCurrent.pointModule._datum_name = mostCurrent.database._datum_actual.Nm;
			mostCurrent.pointModule._sem_eje_mayor = mostCurrent.database._datum_actual.SemiEje_Mayor;
			mostCurrent.pointModule._aplanamiento = mostCurrent.database._datum_actual.Aplanamiento;
			mostCurrent.pointModule._datum_despl_x = mostCurrent.database._datum_actual.Despl_X;
			mostCurrent.pointModule._datum_despl_y = mostCurrent.database._datum_actual.Despl_Y;
			mostCurrent.pointModule._datum_despl_z = mostCurrent.database._datum_actual.Despl_Z;
			mostCurrent.pointModule._datum_giro_x = mostCurrent.database._datum_actual.Giro_X;
			mostCurrent.pointModule._datum_giro_y = mostCurrent.database._datum_actual.Giro_Y;
			mostCurrent.pointModule._datum_giro_z = mostCurrent.database._datum_actual.Giro_Z;
			mostCurrent.pointModule._datum_escala = mostCurrent.database._datum_actual.Escala;
		}
		// Always returns an empty string; callers get no signal of whether either lookup matched.
		return "";
	}
// Applies the inverse of the plane (scale/rotation, offset) and height transform held by the ini module
public static String _scl_inv(BA ba, double _x,double _y,double _z) throws Exception{
// Both scales zero is treated as no rotation or scale, and avoids dividing by zero. Otherwise
// easting is (scaleX*(x-offsetX) + scaleY*(y-offsetY)) / (scaleX²+scaleY²). For example, scaleX=1,
// scaleY=0, offsetX=10, x=15 gives 5.
mostCurrent._pointmodule.easting = (mostCurrent._pointmodule.scaleX==0 && mostCurrent._pointmodule.scaleY==0)?_x-mostCurrent._pointmodule.offsetX:(((mostCurrent._pointmodule.scaleY*_y)-(mostCurrent._pointmodule.offsetY*mostCurrent._pointmodule.scaleY)+(mostCurrent._pointmodule.scaleX*_x)-(mostCurrent._pointmodule.offsetX*mostCurrent._pointmodule.scaleX))/(Common.Power(mostCurrent._pointmodule.scaleX,2)+Common.Power(mostCurrent._pointmodule.scaleY,2)));
// Same divisor as easting. Northing is (scaleX*(y-offsetY) - scaleY*(x-offsetX)) /
// (scaleX²+scaleY²).
mostCurrent._pointmodule.northing = (mostCurrent._pointmodule.scaleX==0 && mostCurrent._pointmodule.scaleY==0)?_y-mostCurrent._pointmodule.offsetY:(((mostCurrent._pointmodule.scaleX*_y)-(mostCurrent._pointmodule.offsetY*mostCurrent._pointmodule.scaleX)+(mostCurrent._pointmodule.offsetX*mostCurrent._pointmodule.scaleY)-(mostCurrent._pointmodule.scaleY*_x))/(Common.Power(mostCurrent._pointmodule.scaleY,2)+Common.Power(mostCurrent._pointmodule.scaleX,2)));
mostCurrent._pointmodule.height = (mostCurrent._pointmodule.slopeX==0 && mostCurrent._pointmodule.slopeY==0)?_z-mostCurrent._pointmodule.offsetZ:((mostCurrent._pointmodule.slopeX*_x)+_z+(mostCurrent._pointmodule.slopeY*_y)+mostCurrent._pointmodule.offsetZ);
// Results are only written to the point module fields. The return value carries nothing.
return "";
}
}
