/*
 * Converts coordinates between WGS84 geographic, local-datum geographic, ECEF and twelve map
 * projections chosen by the integer code _proy_gps. The conversion methods return an empty string
 * and leave their results in fields of the ini settings (latitude/longitude/altitude, x/y/z, the
 * _ecef* and _latituderad fields). _xyz_a_geo and _geo_a_xyz dispatch to per-projection methods,
 * and each of those builds a fresh projection object from the static parameter fields on every
 * call. For a local datum the steps _geo_a_ecefdatum, _matriz_inv and _ecef_a_geowgs84 must run in
 * that order, because each one reads the fields the one before it wrote. The module also keeps
 * operator and NTRIP link lists in text files with dialogs to edit them, drives the caster socket,
 * builds GGA sentences and checksums, and formats and parses angle text.
 */
package topview174.es;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.streams.File;

import topview.dxf.es.rtns;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.objects.StringUtils;
import anywheresoftware.b4a.objects.Serial;
import java.util.Arrays;

public class rgps {
	/**
	 * The only instance. The static methods reach the other modules only through its instance
	 * fields, which all start null here. Any field a method dereferences must therefore hold a
	 * module before that method runs, or the call ends in a NullPointerException.
	 */
	private static rgps mostCurrent = new rgps();
/**
 * Degrees-to-radians factor. It is 0 until _process_globals assigns PI/180.
 */
public static double _pi_over_180 = 0;
/**
 * Lambert parameters, with angles in degrees. They are 0 until _process_globals sets the defaults.
 * Each Lambert conversion rebuilds its projection from these fields on every call, so a change
 * takes effect at the next conversion. The one-parallel form (code 1) reads the central meridian,
 * origin latitude, false offsets and scale factor. The two-parallel form (code 2) reads the two
 * standard parallels instead of the scale factor.
 */
public static double _lambert_centralmeridian = 0;
public static double _lambert_originlatitude = 0;
public static double _lambert_standardparallel1 = 0;
public static double _lambert_standardparallel2 = 0;
public static double _lambert_falseeasting = 0;
public static double _lambert_falsenorthing = 0;
public static double _lambert_scalefactor = 0;
/**
 * Shared by the Mercator (code 3) and one-parallel Mercator (code 4) conversions in both
 * directions. Both forms pass the same seven values, so one set of settings drives both.
 */
public static double _mercator_centralmeridian = 0;
public static double _mercator_standardparallel = 0;
public static double _mercator_falseeasting = 0;
public static double _mercator_falsenorthing = 0;
public static double _mercator_scalefactor = 0;
/**
 * Oblique Mercator parameters in degrees. An azimuth of exactly 0 selects the obliquemercator
 * class, which reads the two points (longitude1/latitude1 and longitude2/latitude2). Any other
 * azimuth selects obliquemercator2, which reads the origin longitude and the azimuth instead. The
 * origin latitude, false offsets and scale factor go to both.
 */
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
/**
 * Stereographic parameters for code 6. No scale factor is passed to this form.
 */
public static double _stereographic_centralmeridian = 0;
public static double _stereographic_originlatitude = 0;
public static double _stereographic_falseeasting = 0;
public static double _stereographic_falsenorthing = 0;
/**
 * Polar stereographic parameters. Code 7 passes the central meridian, the scale factor and the
 * hemisphere letter taken from the settings. Code 8 passes the standard parallel instead of the
 * scale factor, and no hemisphere.
 */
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
/**
 * Albers equal-area conic parameters for code 10. Angles are in degrees and are turned into
 * radians on each call.
 */
public static double _aeac_centralmeridian = 0;
public static double _aeac_originlatitude = 0;
public static double _aeac_standardparallel1 = 0;
public static double _aeac_standardparallel2 = 0;
public static double _aeac_falseeasting = 0;
public static double _aeac_falsenorthing = 0;
/**
 * Parameters handed to the cassinisoldner object for code 11: the central meridian and origin
 * latitude in degrees, plus the false offsets.
 */
public static double _cs_centralmeridian = 0;
public static double _cs_originlatitude = 0;
public static double _cs_falseeasting = 0;
public static double _cs_falsenorthing = 0;
/**
 * Operators read from Operadoras.txt. Dialog selectors number the entries from 1, and entry 1 is
 * the "Nueva..." placeholder. A stored operator at list index i therefore has selector i + 2, and
 * every lookup below subtracts 2.
 */
public static List operatorList = null;
/**
 * NTRIP links read from Redes_Ntrip.txt and written back by _guardar_redes_ntrip. listIndex
 * addresses them with the same plus-2 offset as operatorList.
 */
public static List pendingReceiveList = null;
/**
 * Comma-separated names fed to the dialog list controls. Both strings are always rebuilt with
 * "Nueva..." first, so entry 1 is the new-item choice.
 */
public static String _lista_oper = "";
public static String _lista_redes = "";
public static int receiveIndex = 0;
public static int sendIndex = 0;
public static String _wifi_nombre = "";
public static String _wifi_clave = "";
/**
 * True while the caster socket counts as connected. _start_socket sets it from the socket state
 * and _stop_socket clears it. _enviar_cd_ntrip checks it first and does nothing while it is false,
 * and _ntrip_reconectar gives up while it is false.
 */
public static boolean _mygprs_trabajando = false;
public static boolean _ntrip_reconectini = false;
/**
 * _start_socket first points these at byte-array streams, so they always hold an object. It
 * replaces them with the socket's own streams once the connection is up.
 */
public static File.InputStreamWrapper inputStream = null;
public static File.OutputStreamWrapper outputStream = null;
/**
 * Socket text that has been read but not yet returned by _inoutxt_socket. Anything after the first
 * delimiter stays here and is returned by the next call.
 */
public static String receivedData = "";
/**
 * Read buffer of 2048 bytes after _process_globals. It caps the size of each socket read in
 * _inoutxt_socket.
 */
public static byte[] readBuffer = null;
/**
 * Time of the last reconnection attempt. _ntrip_reconectar refuses to start another within 10 of
 * it.
 */
public static double _mygprs_ultimareconexion = 0;
/**
 * Time the NTRIP request was last sent. _enviar_cd_ntrip resends it only once 5 or more have
 * passed since then.
 */
public static double _ultimo_enviarautorizar = 0;
/**
 * Time of the last attempt to reopen the rover's second link. Attempts are spaced at least 20
 * apart.
 */
public static double _ultimo_int_opencomm3 = 0;
public static double _ultimo_int_opencomm2 = 0;
/**
 * lastSendTime paces GGA reports to one every 10 seconds. lastReadTime is when correction data
 * last arrived, with 0 meaning not yet set. lastReadTime drives the 1.5, 5, 10 and 20 second
 * silence thresholds in _enviar_cd_ntrip.
 */
public static double lastSendTime = 0;
public static double lastReadTime = 0;
public static double lastTimeoutTime = 0;
public static int retryCount = 0;
public static int maxRetries = 0;
public static int pingIntervalConnected = 0;
/**
 * Raised after a connection made with err_en_conexion 1, or after a reconnection. Cleared at the
 * start of _start_socket and by _stop_socket.
 */
public static boolean _timer_enviar_cd_ntrip_on = false;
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
/**
 * Several fields share the type ini: pointModule, _pointmodule, _ini and registry here, and
 * iniModule, projectionParams and _st_clsutilgps further down. Different methods read the settings
 * through different ones of these names, or through the ini type itself. A value written through
 * one name is seen through another only when the field is static or the references hold the same
 * object.
 */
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
public ini registry = null;

    // GPS y receptores
    public gpsfoif foifReceiver = null;
    public gpsgeomax geomaxGps = null;
    public gpsgeosum geosumReceiver = null;
    public gpsgintec gintecGps = null;
    public gpshitarget hitargetGps = null;
    public gpsinterno internoGps = null;
    public gpsjavad javadGps = null;
    public gpsleica leicaGps = null;
    public gpsnmea nmeaReceiver = null;
    public gpsnorth northReceiver = null;
    public gpsprexiso prexisoGps = null;
    public gpssatlab satlabGps = null;
    public gpssherpa sherpaGps = null;
    public gpssinognss sinognssGps = null;
    public gpssokkia sokkiaGps = null;
    public gpssouth southReceiver = null;
    public gpsspectraprecision spectraPrecisionGps = null;
    public gpsstonex stonexGps = null;
    public gpsthales thalesGps = null;
    public gpstopcon topconGps = null;
    public gpstrimble trimbleGps = null;
    public gpsublox ubloxGps = null;
    public gpsunicore unicoreGps = null;
    public mailparser mailParser = null;
    public moddatum modDatum = null;
    public modestac modEstac = null;
    public modexplon modExplon = null;
    public modexpper modExpper = null;
    public modexpxyz modExpxyz = null;
    public modimpejes modImpejes = null;
    public modimpperlt modImpperlt = null;
    public modimpter modImpter = null;
    public modimptri modImptri = null;
    public modimpxyz modImpxyz = null;
    public modnivelar modNivelar = null;
    public modtransscl modTransscl = null;
    public myclaseet myClaseet = null;
    public myclaseetrob myClaseetrob = null;
    public myclasegps myClasegps = null;
    public photologger photoLogger = null;
    public rgeo rgeo = null;
    public rsql rsql = null;
    public s sModule = null;
    public sv_enviarcmd _sv_enviarcmd = null;
    public sv_gpsinterno _sv_gpsinterno = null;
    public usbpl2303 usbPl2303 = null;
    public utils utils = null;

    /**
     * Not supported by code modules; always throws.
     */
    public static Object getObject() {
        throw new RuntimeException("Code module does not support this method.");
    }
/**
 * Time marks and choices read by the GNSS drivers; nothing in this module sets them yet.
 */
public static int _black1 = 0;
public static double _connectiontime = 0;
public static double _lastaltitude = 0;
public static double _lastgprstime = 0;
public static double referenceValue = 0;


    /**
     * Grid-to-geographic dispatcher. It picks the inverse conversion by _proy_gps: 0 UTM, 1
     * Lambert, 2 two-parallel Lambert, 3 Mercator, 4 one-parallel Mercator, 5 oblique Mercator, 6
     * stereographic, 7 and 8 polar stereographic, 9 UPS, 10 Albers, 11 Cassini-Soldner. The result
     * lands in latitude, longitude and altitude as WGS84 degrees. A code outside 0..11 leaves
     * those fields unchanged. bumz and hem reach only the UTM branch.
     */
    public static String _xyz_a_geo(BA ba, final double x, final double y, final double z, final int bumz, final String hem) throws Exception
    {
		double el_x = x;
		double el_y = y;
		double el_z = z;

		// When units is 1, inputs are in US survey feet and are first turned into metres (1 m =
		// 3.280833333 ft), e.g. 3280.833333 ft becomes 1000 m.
		if(mostCurrent._pointmodule.units==1)
		{
			el_x = el_x / 3.280833333;
			el_y = el_y / 3.280833333;
			el_z = el_z / 3.280833333;
		}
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
        // For example, 180 degrees gives PI and 90 gives about 1.5708.
        return (grados * Math.PI) / 180;
    }


    /**
     * Geographic triple returned by the projection and ecef objects. Every caller here treats Lat
     * and Lon as radians, multiplying them by 180/PI, and treats Alt as a height.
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
     * ECEF coordinates returned by ecef._toecef. They are in the same length unit as the
     * semi-major axis the ecef object was given.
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
     * One NTRIP link. Redes_Ntrip.txt stores these fields in this order, joined by the _s module's
     * separator: name, zone, IP, port, user, password.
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

    
    /**
     * One mobile operator record. Operadoras.txt stores its fields in this order: company, PIN,
     * APN, user, password.
     */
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
     * Result of a forward projection. The callers here read only easting and northing.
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


    /**
     * Inverse Albers (code 10). It turns easting/northing into geographic degrees on the current
     * datum, then into WGS84 unless the datum is WGS84 or Rejilla_NTv2. The flattening is passed
     * as 1/inverseFlattening, so 297 becomes about 0.003367.
     */
    public static String _aeac_a_geo(BA ba, double east, double north, double altit) throws Exception
    {
        _coordlla results = new _coordlla();
        albersequalareaconic aeac = new albersequalareaconic();

        // Looks up the code of the UTM zone number's first digit and discards the result.
        Common.Asc(BA.ObjectToChar(mostCurrent.fileStrings.left(ba, BA.NumberToString(mostCurrent.pointModule._proj_zonenumber),(long) (1))));
        // Albers equal-area conic projection, angles in radians
        aeac._initialize(ba.processBA != null ? ba.processBA : ba,mostCurrent.pointModule.semiMajorAxis,1.0/mostCurrent.pointModule.inverseFlattening,_aeac_centralmeridian*Common.Pi/180,_aeac_originlatitude*Common.Pi/180,_aeac_standardparallel1*Common.Pi/180,_aeac_standardparallel2*Common.Pi/180,_aeac_falseeasting,_aeac_falsenorthing);
        // _togeodetic returns radians, which the next two lines turn into degrees.
        results = aeac._togeodetic(east,north);
        mostCurrent.pointModule.latitude = results.Lat*180/Common.Pi;
        mostCurrent.pointModule.longitude = results.Lon*180/Common.Pi;
        // The height passes through unchanged. Only the datum branch below replaces it with the
        // WGS84 ellipsoidal height.
        mostCurrent.pointModule.altitude = altit;
        // Datums other than WGS84 and the NTv2 grid are converted to WGS84 through ECEF coordinates
        if ((mostCurrent.pointModule.datumName).equals("WGS84") == false) {
            if ((mostCurrent.pointModule.datumName).equals("Rejilla_NTv2") == false) {
                _geo_a_ecefdatum(ba, mostCurrent.pointModule.latitude*Common.Pi/180,mostCurrent.pointModule.longitude*Common.Pi/180,mostCurrent.pointModule.altitude);
                // Applies the inverse datum shift to the _ecefdatum values and writes
                // _ecefx/_ecefy/_ecefz. If the list inversion reports a singular matrix, those
                // three fields keep their earlier values and the conversion goes on with them.
                _matriz_inv(ba, mostCurrent.pointModule._ecefdatumx,mostCurrent.pointModule._ecefdatumy,mostCurrent.pointModule._ecefdatumz);
                _ecef_a_geowgs84(ba, mostCurrent.pointModule._ecefx,mostCurrent.pointModule._ecefy,mostCurrent.pointModule._ecefz);
                mostCurrent.pointModule.latitude = mostCurrent.pointModule._latituderad*180/Common.Pi;
                mostCurrent.pointModule.longitude = mostCurrent.pointModule._longituderad*180/Common.Pi;
                mostCurrent.pointModule.altitude = mostCurrent.pointModule._altitude;
            };
        };
        aeac = (albersequalareaconic) Common.Null;
        return "";
    }


    /**
     * Inverse Cassini-Soldner (code 11), following the same flow as _aeac_a_geo. The settings are
     * read through the ini type directly, not through the local registry.
     */
    public static String _cs_a_geo(BA ba, double easting, double northing, double height) throws Exception {
        cassinisoldner csProjection = new cassinisoldner();
        rgps mostCurrent = rgps.mostCurrent;
        s fileStrings = mostCurrent.fileStrings;
        ini registry = mostCurrent.pointModule;
        Common.Asc(BA.ObjectToChar(s.left(ba,
                BA.NumberToString(ini._proj_zonenumber),
                1L)));
        // The process-level BA is used when there is one. Every projection setup in this module
        // makes the same choice.
        BA processBa = ba.processBA == null ? ba : ba.processBA;
        double radius = ini.semiMajorAxis;
        csProjection._initialize(processBa, radius,
                1.0
                / ini.inverseFlattening,
                _cs_centralmeridian * Common.cPI / 180.0, _cs_originlatitude * Common.cPI / 180.0,
                _cs_falseeasting, _cs_falsenorthing);
        // inverse returns radians, which become degrees just below.
        _coordlla coord = csProjection.inverse(easting,
                northing);
        double latitudeRad = coord.Lat;
        double longitudeRad = coord.Lon;
        ini.latitude = latitudeRad
                * 180.0 / Common.cPI;
        ini.longitude = longitudeRad
                * 180.0 / Common.cPI;
        ini.altitude = height;
        if (!ini.datumName.equals("WGS84")) {
            if (!ini.datumName.equals("Rejilla_NTv2")) {
                // Other datums: geographic -> ECEF, datum shift, then back to WGS84 geographic.
                double latRad = ini.latitude
                        * Common.cPI / 180.0;
                double lonRad = ini.longitude
                        * Common.cPI / 180.0;
                // Order matters: each step writes ini fields (_ecefdatumx/y/z, then _ecefx/y/z, then
                // _latituderad/_longituderad/_altitude) that the next step reads.
                _geo_a_ecefdatum(ba, latRad, lonRad,
                        ini.altitude);
                // Despite their names, altitudeRad and scaleRad hold the datum ECEF X and Y in
                // length units, not angles.
                double altitudeRad = ini._ecefdatumx;
                double scaleRad = ini._ecefdatumy;
                _matriz_inv(ba, altitudeRad, scaleRad,
                        ini._ecefdatumz);
                double ecefX = ini._ecefx;
                double ecefY = ini._ecefy;
                _ecef_a_geowgs84(ba, ecefX, ecefY,
                        ini._ecefz);
                // _latituderad and _longituderad are multiplied by 180/pi, so they are radians.
                ini.latitude = ini._latituderad
                        * 180.0 / Common.cPI;
                ini.longitude = ini._longituderad
                        * 180.0 / Common.cPI;
                ini.altitude = ini._altitude;
            }
        }
        cassinisoldner cassinisoldner2 = (cassinisoldner) Common.Null;
        return "";
    }

    
    /**
     * Converts WGS84 degrees to the local grid in four steps. WGS84 geographic goes to ECEF, the
     * seven-parameter shift moves it into the local datum, ECEF becomes local-datum geographic,
     * and _geo_a_xyz finishes the job. _xyz goes to _geo_a_xyz as its station flag and _type as
     * its geoid flag. Rejected input sets _errorcode to -54 and returns before anything is
     * written.
     */
    public static String  _geoToXyz(BA ba, double _latitud,double _longitud,double _geoid,int _xyz,boolean _type) throws Exception{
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
 // For example, a longitude of 350 becomes -10.
 _longitud = -1.0*(360.0-_longitud);
 };
 // WGS84 -> ECEF, datum transformation, ECEF -> local datum
_geowgs84_a_ecef(ba, _latitud*Common.cPI/180.0,_longitud*Common.cPI/180.0,_geoid);
// These steps pass results through shared _ini fields, so each must run after the one that fills
// its inputs.
convertToLocal(ba, mostCurrent._ini._ecefx,mostCurrent._ini._ecefy,mostCurrent._ini._ecefz);
_ecef_a_geodatum(ba, mostCurrent._ini._ecefdatumx,mostCurrent._ini._ecefdatumy,mostCurrent._ini._ecefdatumz);
// With the geoid model active, the caller's _geoid value is passed on as the height, so that
// _geo_a_xyz can subtract the interpolated value from it when _type is true. Otherwise the
// ellipsoidal height from the datum conversion is used.
if (mostCurrent._ini._geoide_act) { 
_geo_a_xyz(ba, mostCurrent._ini._latituderad*180.0/Common.cPI,mostCurrent._ini._longituderad*180.0/Common.cPI,_geoid,_xyz,_type);
 }else {
_geo_a_xyz(ba, mostCurrent._ini._latituderad*180.0/Common.cPI,mostCurrent._ini._longituderad*180.0/Common.cPI,mostCurrent._ini._altitude,_xyz,_type);
 };
return "";
}

/**
 * ECEF to geographic on the current datum's ellipsoid. It writes radians to
 * _latituderad/_longituderad and the height to _altitude, which _geoToXyz reads next.
 */
public static String  _ecef_a_geodatum(BA ba, double _x,double _y,double _z) throws Exception{
ecef _datum = null;
topview174.es.rgps._coordlla _lli = null;
_datum = new topview174.es.ecef();
 // the datum ellipsoid is stored with its inverse flattening
_datum._initialize(ba.processBA != null ? ba.processBA : ba, mostCurrent._ini.semiMajorAxis,(1.0/mostCurrent._ini.inverseFlattening));
_lli = new topview174.es.rgps._coordlla();
_lli = _datum._tolla(_x,_y,_z);
mostCurrent._ini._latituderad = _lli.Lat;
mostCurrent._ini._longituderad = _lli.Lon;
mostCurrent._ini._altitude = _lli.Alt;
return "";
}

/**
 * ECEF to geographic on the WGS84 ellipsoid, writing the same three fields as _ecef_a_geodatum. It
 * is the last step of every grid-to-WGS84 datum chain, and its callers then turn _latituderad and
 * _longituderad into degrees.
 */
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
     * Forward Albers. It takes geographic degrees on the current datum and stores easting and
     * northing in the settings' x and y. The height is copied to z unchanged.
     */
    public static String  _geo_a_aeac(BA ba,double _latitude,double _longitude,double _height) throws Exception{
topview174.es.albersequalareaconic _aea = null;
topview174.es.rgps._mapprojectioncoordinates _projection = null;
ba = ba.processBA != null ? ba.processBA : ba;
_aea = new topview174.es.albersequalareaconic();
_projection = new topview174.es.rgps._mapprojectioncoordinates();
 // angles are passed to the projection in radians
_aea._initialize(ba,mostCurrent._pointmodule.semiMajorAxis,(1/mostCurrent._pointmodule.inverseFlattening),(_aeac_centralmeridian*Common.cPI/(double)180),(_aeac_originlatitude*Common.cPI/(double)180),(_aeac_standardparallel1*Common.cPI/(double)180),(_aeac_standardparallel2*Common.cPI/(double)180),_aeac_falseeasting,_aeac_falsenorthing);
_projection = _aea._project((_latitude*Common.cPI/(double)180),(_longitude*Common.cPI/(double)180));
mostCurrent._pointmodule.x = _projection.easting;
mostCurrent._pointmodule.y = _projection.northing;
mostCurrent._pointmodule.z = _height;
_aea = (topview174.es.albersequalareaconic) (Common.Null);
return "";
    }

/**
 * Forward Cassini-Soldner, following the same pattern as _geo_a_aeac: degrees in, x/y/z of the
 * settings out.
 */
public static String  _geo_a_cs(BA ba,double _latitude,double _longitude,double _height) throws Exception{
topview174.es.cassinisoldner _cs = null;
topview174.es.rgps._mapprojectioncoordinates _projection = null;
ba = ba.processBA != null ? ba.processBA : ba;
_cs = new topview174.es.cassinisoldner();
_projection = new topview174.es.rgps._mapprojectioncoordinates();
 // angles are passed to the projection in radians
_cs._initialize(ba,mostCurrent._pointmodule.semiMajorAxis,(1/mostCurrent._pointmodule.inverseFlattening),(_cs_centralmeridian*Common.cPI/(double)180),(_cs_originlatitude*Common.cPI/(double)180),_cs_falseeasting,_cs_falsenorthing);
_projection = _cs._project((_latitude*Common.cPI/(double)180),(_longitude*Common.cPI/(double)180));
mostCurrent._pointmodule.x = _projection.easting;
mostCurrent._pointmodule.y = _projection.northing;
mostCurrent._pointmodule.z = _height;
_cs = (topview174.es.cassinisoldner) (Common.Null);
return "";
    }

/**
 * First step of each grid-to-WGS84 chain. It turns geographic radians on the current datum's
 * ellipsoid into ECEF and stores them in _ecefdatumx/y/z for _matriz_inv. Callers must multiply
 * their degrees by PI/180 first.
 */
public static String  _geo_a_ecefdatum(BA ba,double _latitude,double _longitude,double _height) throws Exception{
topview174.es.ecef _ecef = null;
topview174.es.rgps._coordecef _ecefcoord = null;
ba = ba.processBA != null ? ba.processBA : ba;
_ecef = new topview174.es.ecef();
_ecef._initialize(ba,mostCurrent._pointmodule.semiMajorAxis,(1/mostCurrent._pointmodule.inverseFlattening));
_ecefcoord = new topview174.es.rgps._coordecef();
_ecefcoord = _ecef._toecef(_latitude,_longitude,_height);
mostCurrent._pointmodule._ecefdatumx = _ecefcoord.Xecef;
mostCurrent._pointmodule._ecefdatumy = _ecefcoord.Yecef;
mostCurrent._pointmodule._ecefdatumz = _ecefcoord.Zecef;
return "";
    }


    /**
     * Forward one-parallel Lambert (code 1). Only the scale factor is passed in this form; the two
     * standard parallels are not.
     */
    public static String _geo_a_lambert(BA ba, double lat, double lon, double h) throws Exception {
        lambertconformalconic lambertConic = new lambertconformalconic();
        _mapprojectioncoordinates coord = new _mapprojectioncoordinates();

        lambertConic._initialize(ba.processBA != null ? ba.processBA : ba, mostCurrent.pointModule.semiMajorAxis, 1.0d / mostCurrent.pointModule.inverseFlattening, (_lambert_centralmeridian * Common.cPI) / 180.0d, (_lambert_originlatitude * Common.cPI) / 180.0d, _lambert_falseeasting, _lambert_falsenorthing, _lambert_scalefactor);
        coord = lambertConic._toprojected((lat * Common.cPI) / 180.0d, (lon * Common.cPI) / 180.0d);
        mostCurrent.pointModule.x = coord.easting;
        mostCurrent.pointModule.y = coord.northing;
        mostCurrent.pointModule.z = h;
        lambertConic = (lambertconformalconic) Common.Null;
        return "";
    }


    /**
     * Forward two-parallel Lambert (code 2). The standard parallels are passed and the scale
     * factor is not.
     */
    public static String _geo_a_lambert2p(BA ba, double lat, double lon, double h) throws Exception {
        lambertconformalconic2p lambertConic2p = new lambertconformalconic2p();
        _mapprojectioncoordinates coord = new _mapprojectioncoordinates();

        lambertConic2p._initialize(ba.processBA != null ? ba.processBA : ba, mostCurrent.pointModule.semiMajorAxis, 1.0d / mostCurrent.pointModule.inverseFlattening, (_lambert_centralmeridian * Common.cPI) / 180.0d, (_lambert_originlatitude * Common.cPI) / 180.0d, (_lambert_standardparallel1 * Common.cPI) / 180.0d, (_lambert_standardparallel2 * Common.cPI) / 180.0d, _lambert_falseeasting, _lambert_falsenorthing);
        coord = lambertConic2p._forwardprojection((lat * Common.cPI) / 180.0d, (lon * Common.cPI) / 180.0d);
        mostCurrent.pointModule.x = coord.easting;
        mostCurrent.pointModule.y = coord.northing;
        mostCurrent.pointModule.z = h;
        lambertConic2p = (lambertconformalconic2p) Common.Null;
        return "";
    }


    /**
     * Forward Mercator (code 3) from the shared _mercator_* settings. The result goes to x and y,
     * and the height goes to z unchanged.
     */
    public static String _geo_a_mercator(BA ba, double lat, double lon, double h) throws Exception {
        mercator mercatorProjection = new mercator();
        mercatorProjection._initialize(ba.processBA != null ? ba.processBA : ba, mostCurrent.pointModule.semiMajorAxis, 1.0d / mostCurrent.pointModule.inverseFlattening, (_mercator_centralmeridian * Common.cPI) / 180.0d, (_mercator_standardparallel * Common.cPI) / 180.0d, _mercator_falseeasting, _mercator_falsenorthing, _mercator_scalefactor);
        _mapprojectioncoordinates mapproj = new _mapprojectioncoordinates();
        mapproj = mercatorProjection._toprojection((lat * Common.cPI) / 180.0d, (lon * Common.cPI) / 180.0d);
        mostCurrent.pointModule.x = mapproj.easting;
        mostCurrent.pointModule.y = mapproj.northing;
        mostCurrent.pointModule.z = h;
        mercatorProjection = (mercator) Common.Null;
        return "";
    }


    /**
     * Forward one-parallel Mercator (code 4). It takes the same inputs as _geo_a_mercator; only
     * the mercator1p class differs.
     */
    public static String _geo_a_mercator1p(BA ba, double lat, double lon, double h) throws Exception {
        mercator1p mercator1pProjection = new mercator1p();
        mercator1pProjection._initialize(ba.processBA != null ? ba.processBA : ba, mostCurrent.pointModule.semiMajorAxis, 1.0d / mostCurrent.pointModule.inverseFlattening, (_mercator_centralmeridian * Common.cPI) / 180.0d, (_mercator_standardparallel * Common.cPI) / 180.0d, _mercator_falseeasting, _mercator_falsenorthing, _mercator_scalefactor);
        _mapprojectioncoordinates mapproj = new _mapprojectioncoordinates();
        mapproj = mercator1pProjection.project((lat * Common.cPI) / 180.0d, (lon * Common.cPI) / 180.0d);
        mostCurrent.pointModule.x = mapproj.easting;
        mostCurrent.pointModule.y = mapproj.northing;
        mostCurrent.pointModule.z = h;
        mercator1pProjection = (mercator1p) Common.Null;
        return "";
    }

/**
 * Forward oblique Mercator (code 5). Both branches write x, y and z the same way; only the class
 * and the parameters it receives differ.
 */
public static String  _geo_a_omercator(BA ba, double _latitude,double _longitude,double _height) throws Exception{
obliquemercator _omercator_mercator = null;
obliquemercator2 _omercator_mercator2 = null;
_mapprojectioncoordinates _omercator_projectedcoordinates = null;
// a zero azimuth selects the two-point form of the oblique Mercator projection
if ((_omercator_azimuth==0)) { 
_omercator_mercator = new obliquemercator();
_omercator_mercator._initialize((ba.processBA == null ? ba : ba.processBA),mostCurrent.pointModule.semiMajorAxis,(1.0/mostCurrent.pointModule.inverseFlattening),(_omercator_originlatitude*Math.PI/(double)180),(_omercator_longitude1*Math.PI/(double)180),(_omercator_latitude1*Math.PI/(double)180),(_omercator_longitude2*Math.PI/(double)180),(_omercator_latitude2*Math.PI/(double)180),_omercator_falseeasting,_omercator_falsenorthing,_omercator_scalefactor);
_omercator_projectedcoordinates = new _mapprojectioncoordinates();
_omercator_projectedcoordinates = _omercator_mercator._project((_latitude*Math.PI/(double)180),(Math.PI*_longitude/(double)180));
mostCurrent.pointModule.x = _omercator_projectedcoordinates.easting;
mostCurrent.pointModule.y = _omercator_projectedcoordinates.northing;
mostCurrent.pointModule.z = _height;
_omercator_mercator = (obliquemercator) (anywheresoftware.b4a.keywords.Common.Null);
 }else {
_omercator_mercator2 = new obliquemercator2();
_omercator_mercator2._initialize((ba.processBA == null ? ba : ba.processBA),mostCurrent.pointModule.semiMajorAxis,(1.0/mostCurrent.pointModule.inverseFlattening),(_omercator_originlatitude*Math.PI/(double)180),(_omercator_originlongitude*Math.PI/(double)180),(_omercator_azimuth*Math.PI/(double)180),_omercator_falseeasting,_omercator_falsenorthing,_omercator_scalefactor);
_omercator_projectedcoordinates = new _mapprojectioncoordinates();
_omercator_projectedcoordinates = _omercator_mercator2._project((_latitude*Math.PI/(double)180),(Math.PI*_longitude/(double)180));
mostCurrent.pointModule.x = _omercator_projectedcoordinates.easting;
mostCurrent.pointModule.y = _omercator_projectedcoordinates.northing;
mostCurrent.pointModule.z = _height;
_omercator_mercator2 = (obliquemercator2) (anywheresoftware.b4a.keywords.Common.Null);
 };
return "";
}

/**
 * Forward polar stereographic (code 7). The code of the hemisphere setting's first character goes
 * to the projection as a byte, so only that first letter matters. For example, "Norte" and "N"
 * pass the same value.
 */
public static String  _geo_a_pstereographic(BA ba, double _latitude,double _longitude,double _height) throws Exception{
int _pstereographic_projdata = 0;
_mapprojectioncoordinates _pstereographic_projectedcoordinates = null;
polarstereographic _pstereographic_stereographic = null;
_pstereographic_projdata = (byte) (anywheresoftware.b4a.keywords.Common.Asc(BA.ObjectToChar(mostCurrent.fileStrings.left(ba,mostCurrent.pointModule.hemisphere,(long) (1)))));
_pstereographic_projectedcoordinates = new _mapprojectioncoordinates();
_pstereographic_stereographic = new polarstereographic();
_pstereographic_stereographic._initialize((ba.processBA == null ? ba : ba.processBA),mostCurrent.pointModule.semiMajorAxis,(1.0/mostCurrent.pointModule.inverseFlattening),(_pstereographic_centralmeridian*Math.PI/(double)180),_pstereographic_scalefactor,(byte) (_pstereographic_projdata),_pstereographic_falseeasting,_pstereographic_falsenorthing);
_pstereographic_projectedcoordinates = _pstereographic_stereographic._project((_latitude*Math.PI/(double)180),(_longitude*Math.PI/(double)180));
mostCurrent.pointModule.x = _pstereographic_projectedcoordinates.easting;
mostCurrent.pointModule.y = _pstereographic_projectedcoordinates.northing;
mostCurrent.pointModule.z = _height;
_pstereographic_stereographic = (polarstereographic) (anywheresoftware.b4a.keywords.Common.Null);
return "";
}

	
/**
 * Forward polar stereographic with a standard parallel (code 8). Unlike code 7, it passes no
 * hemisphere letter and no scale factor.
 */
public static String _geo_a_pstereographic1p(anywheresoftware.b4a.BA _ba,double _latitude,double _longitude,double _height) throws Exception{
topview174.es.rgps._mapprojectioncoordinates _coord = null;
topview174.es.polarstereographic1p _projection = null;
_projection = new topview174.es.polarstereographic1p();
_coord = new topview174.es.rgps._mapprojectioncoordinates();
_projection._initialize((_ba.processBA == null ? _ba : _ba.processBA),mostCurrent.pointModule.semiMajorAxis,(double) 1.0/mostCurrent.pointModule.inverseFlattening,(_pstereographic_centralmeridian*Common.PI)/180,(_pstereographic_standardparallel*Common.PI)/180,_pstereographic_falseeasting,_pstereographic_falsenorthing);
_coord = _projection._projectforward((_latitude*Common.PI)/180,(_longitude*Common.PI)/180);
mostCurrent.pointModule.x = _coord.easting;
mostCurrent.pointModule.y = _coord.northing;
mostCurrent.pointModule.z = _height;
_projection = (topview174.es.polarstereographic1p) (Common.Null);
return "";
}

/**
 * Forward stereographic (code 6). _geodetictomap receives longitude first and latitude second, the
 * reverse of the other forward projections here.
 */
public static String _geo_a_stereographic(anywheresoftware.b4a.BA _ba,double _latitude,double _longitude,double _height) throws Exception{
topview174.es.rgps._mapprojectioncoordinates _coord = null;
topview174.es.stereographic _projection = null;
_projection = new topview174.es.stereographic();
_coord = new topview174.es.rgps._mapprojectioncoordinates();
_projection._initialize((_ba.processBA == null ? _ba : _ba.processBA),mostCurrent.pointModule.semiMajorAxis,(double) 1.0/mostCurrent.pointModule.inverseFlattening,(_stereographic_centralmeridian*Common.PI)/180,(_stereographic_originlatitude*Common.PI)/180,_stereographic_falseeasting,_stereographic_falsenorthing);
_coord = _projection._geodetictomap((_longitude*Common.PI)/180,(_latitude*Common.PI)/180);
mostCurrent.pointModule.x = _coord.easting;
mostCurrent.pointModule.y = _coord.northing;
mostCurrent.pointModule.z = _height;
_projection = (topview174.es.stereographic) (Common.Null);
return "";
}

/**
 * Forward UPS (code 9). Only the ellipsoid is passed to the ups object in this direction.
 */
public static String _geo_a_ups(anywheresoftware.b4a.BA _ba,double _latitude,double _longitude,double _height) throws Exception{
topview174.es.rgps._mapprojectioncoordinates _coord = null;
topview174.es.ups _projection = null;
_projection = new topview174.es.ups();
_coord = new topview174.es.rgps._mapprojectioncoordinates();
_projection._initialize((_ba.processBA == null ? _ba : _ba.processBA),mostCurrent.pointModule.semiMajorAxis,(double) 1.0/mostCurrent.pointModule.inverseFlattening);
_coord = _projection._project((_latitude*Common.PI)/180,(_longitude*Common.PI)/180);
mostCurrent.pointModule.x = _coord.easting;
mostCurrent.pointModule.y = _coord.northing;
mostCurrent.pointModule.z = _height;
_projection = (topview174.es.ups) (Common.Null);
return "";
}

	/**
	 * Forward UTM (code 0). It picks the zone, derives the zone's central meridian and the false
	 * northing, then projects with transversemercator. A positive _proj_zoneindex fixes the zone.
	 * Otherwise the zone is computed from the longitude and stored in _proj_zonenumber.
	 */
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
// With 6-degree zones this adds 31 to the offset, and with 3-degree zones it adds 61. Only this
// automatic path writes _proj_zonenumber.
mostCurrent._ini._proj_zonenumber = (int) (zonenumber+180/(double)mostCurrent._ini._zonewidth+1);
zonenumber = mostCurrent._ini._proj_zonenumber;
 };
 //central meridian of the zone, in degrees
if (zonenumber<proj_1) { 
proj_2 = mostCurrent._ini._zonewidth*zonenumber+177.-360.;}
else {
proj_2 = mostCurrent._ini._zonewidth*zonenumber-183.;};
// A non-zero configured meridian replaces the zone's meridian, whichever zone was chosen.
if (mostCurrent._ini._utm_centralmeridian!=0) { 
proj_2 = mostCurrent._ini._utm_centralmeridian;};
proj_1 = 0;
// Plain UTM (origin latitude and configured meridian both 0) applies the false northing only south
// of the equator: latitude -10 uses falseNorthing and latitude 10 uses 0. Any custom origin or
// meridian always applies it.
if (mostCurrent._ini._utm_latorigen==0 && mostCurrent._ini._utm_centralmeridian==0) { 
if (lat<0) { 
proj_1 = mostCurrent._ini.falseNorthing;};
 }else {
proj_1 = mostCurrent._ini.falseNorthing;
 };
proj_utm._initialize(ba.processBA == null ? ba : ba.processBA,mostCurrent._ini.semiMajorAxis,(1.0/mostCurrent._ini.inverseFlattening),proj_2*Common.cPI/180.0,mostCurrent._ini._utm_latorigen*Common.cPI/180.0,mostCurrent._ini.falseEasting,proj_1,mostCurrent._ini._geoutm_k);
// Angles go in as radians. _project's result is copied to x and y, and the height to z unchanged.
m = proj_utm._project(lat*Common.cPI/180.0,lon*Common.cPI/180.0);
mostCurrent._ini.x = m.easting;
mostCurrent._ini.y = m.northing;
mostCurrent._ini.z = alt;
return "";
}
catch (Exception e) {
(ba.processBA == null ? ba : ba.processBA).setLastException(e);
// The exception is only logged, and callers get the same empty string as on success. When the
// failure comes before x, y and z are written, they keep their earlier values.
Common.LogImpl("3281935927",BA.ObjectToString(Common.LastException(ba)),0);
}
return "";
}

    // Central coordinate conversion. degrees -> current display grid (x,y,z).
    public static String _geo_a_xyz(BA ba, double _lat_gd, double _lon_gd,
        double _cota, int _estaciona, boolean _interpolaC) throws Exception
    {
        // The rejection mirrors _geoToXyz, except that the -54 marker goes into z instead of
        // _errorcode, so callers see it as the height.
        if ((_lat_gd < -90 || _lat_gd > 90) || (_lon_gd < -180 || _lon_gd > 180)
            || _lat_gd == 0 || _lon_gd == 0)
        {
            if (_lat_gd == 0 || _lon_gd == 0)
            {
                rgps.mostCurrent.pointModule.z = -54;
                return "";
            }
            // Only a longitude in 180..360 with a latitude inside -90..90 is wrapped; anything else
            // is refused.
            if ((_lon_gd > 180 && _lon_gd < 360) && _lat_gd > -90 && _lat_gd < 90)
            {
                _lon_gd = -1 * (360 - _lon_gd);
            }
            else
            {
                rgps.mostCurrent.pointModule.z = -54;
                return "";
            }
        }

        // Uses the same code table as _xyz_a_geo, and each branch writes x, y and z.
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
            // For example, 1000 m becomes 3280.833333 US survey feet.
            rgps.mostCurrent.pointModule.x = rgps.mostCurrent.pointModule.x
                * 3.280833333;
            rgps.mostCurrent.pointModule.y = rgps.mostCurrent.pointModule.y
                * 3.280833333;
            rgps.mostCurrent.pointModule.z = rgps.mostCurrent.pointModule.z
                * 3.280833333;
        }

        // With station flag 1 the plane transform runs on the grid values. Its results go to
        // easting, northing and altitude, while x, y and z keep the grid values.
        if (_estaciona == 1)
        {
            _transform_coordinates(ba, rgps.mostCurrent.pointModule.x,
                rgps.mostCurrent.pointModule.y,
                rgps.mostCurrent.pointModule.z);
        }

        // The geoid correction runs only when it is requested, the height is non-zero and the
        // geoid model is active. z then becomes _cota minus the value
        // geoContext.model._interpolar_cota returns for x and y. It runs after the plane
        // transform, which therefore read the uncorrected z.
        if (_interpolaC && _cota != 0)
        {
            if (rgps.mostCurrent.pointModule._geoide_act)
            {
                rgps.mostCurrent.pointModule.z = _cota
                    - rgps.mostCurrent.geoContext.model._interpolar_cota(
                        rgps.mostCurrent.pointModule.x,
                        rgps.mostCurrent.pointModule.y);
            }
        }
        return "";
    }


/**
 * WGS84 geographic radians to ECEF, written to _ecefx/_ecefy/_ecefz. It is the first step of
 * _geoToXyz, whose convertToLocal call reads those fields.
 */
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

/**
 * Rewrites Operadoras.txt in external storage from operatorList. Append is false, so the file is
 * replaced. It writes one record per line and rebuilds _lista_oper in the same order. An empty
 * list gives an empty file and a list string of just "Nueva...".
 */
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
// The field order must match _cargar_operadoras, which reads company, PIN, APN, user and password
// by position.
_twvector.WriteLine(_operador.Compania+mostCurrent._s._separator+_operador.PIN+mostCurrent._s._separator+_operador.Serv_APN+mostCurrent._s._separator+_operador.Usuario+mostCurrent._s._separator+_operador.Clave);
_lista_oper = _lista_oper+","+_operador.Compania;
 }
};
_twvector.Close();
return "";
}

/**
 * Same as _guardar_operadoras, for pendingReceiveList into Redes_Ntrip.txt, and it rebuilds
 * _lista_redes.
 */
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
// Six fields, in the order _cargar_redes_ntrip reads them back. A separator inside a value would
// shift every later field on reload.
_twvector.WriteLine(_enlace.Nombre+mostCurrent._s._separator+_enlace.Zona+mostCurrent._s._separator+_enlace.IP+mostCurrent._s._separator+_enlace.Puerto+mostCurrent._s._separator+_enlace.Usuario+mostCurrent._s._separator+_enlace.Clave);
_lista_redes = _lista_redes+","+_enlace.Nombre;
 }
};
_twvector.Close();
return "";
}

    /**
     * Inverse one-parallel Lambert (code 1). It turns easting/northing into degrees, then into
     * WGS84 for local datums.
     */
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
        _lcc._initialize(ba2, d, 1.0d / mostCurrent.pointModule.inverseFlattening, (_lambert_centralmeridian * Common.cPI) / 180.0d, (_lambert_originlatitude * Common.cPI) / 180.0d, _lambert_falseeasting, _lambert_falsenorthing, _lambert_scalefactor);
        // _togeodetic returns radians.
        _geo = _lcc._togeodetic(x, y);
        mostCurrent.pointModule.latitude = (_geo.Lat * 180.0d) / Common.cPI;
        mostCurrent.pointModule.longitude = (_geo.Lon * 180.0d) / Common.cPI;
        mostCurrent.pointModule.altitude = z;
        // Datums other than WGS84 and the NTv2 grid are shifted to WGS84 through ECEF coordinates
        if (!mostCurrent.pointModule.datumName.equals("WGS84")) {
            if (!mostCurrent.pointModule.datumName.equals("Rejilla_NTv2")) {
                double d2 = mostCurrent.pointModule.latitude;
                double d3 = (d2 * Common.cPI) / 180.0d;
                double d4 = mostCurrent.pointModule.longitude;
                // Each step writes its result into pointModule fields (_ecefdatumx/y/z, then _ecefx/y/z,
                // then _latituderad...) that the next step reads, so the order is fixed.
                _geo_a_ecefdatum(ba, d3, (d4 * Common.cPI) / 180.0d, mostCurrent.pointModule.altitude);
                double d5 = mostCurrent.pointModule._ecefdatumx;
                double d6 = mostCurrent.pointModule._ecefdatumy;
                _matriz_inv(ba, d5, d6, mostCurrent.pointModule._ecefdatumz);
                double d7 = mostCurrent.pointModule._ecefx;
                double d8 = mostCurrent.pointModule._ecefy;
                _ecef_a_geowgs84(ba, d7, d8, mostCurrent.pointModule._ecefz);
                mostCurrent.pointModule.latitude = (mostCurrent.pointModule._latituderad * 180.0d) / Common.cPI;
                mostCurrent.pointModule.longitude = (mostCurrent.pointModule._longituderad * 180.0d) / Common.cPI;
                mostCurrent.pointModule.altitude = mostCurrent.pointModule._altitude;
            }
        }
        _lcc = (lambertconformalconic) Common.Null;
        return "";
    }

/**
 * Inverse two-parallel Lambert (code 2), using the same parameter order as _geo_a_lambert2p.
 */
public static String _lambert2p_a_geo(BA ba,double _xlocal,double _ylocal,double _h)throws Exception{
lambertconformalconic2p _kerneldefinicion = null;
rgps._coordlla _coord = null;
_kerneldefinicion = new lambertconformalconic2p();
_coord = new rgps._coordlla();
_kerneldefinicion._initialize((ba.processBA == null ? ba : ba.processBA), mostCurrent._pointmodule.semiMajorAxis,(1/mostCurrent._pointmodule.inverseFlattening),(_lambert_centralmeridian*Common.cPI/(double)180),(_lambert_originlatitude*Common.cPI/(double)180),(_lambert_standardparallel1*Common.cPI/(double)180),(_lambert_standardparallel2*Common.cPI/(double)180),_lambert_falseeasting,_lambert_falsenorthing);
_coord = _kerneldefinicion._inverseprojection(_xlocal,_ylocal);
mostCurrent._pointmodule.latitude = (_coord.Lat*180/Common.cPI);
mostCurrent._pointmodule.longitude = (_coord.Lon*180/Common.cPI);
mostCurrent._pointmodule.altitude = _h;
// Any other datum is brought to WGS84 through ECEF coordinates
if ((mostCurrent._pointmodule.datumName).equals("WGS84") == false && (mostCurrent._pointmodule.datumName).equals("Rejilla_NTv2") == false) { 
_geo_a_ecefdatum(ba,(mostCurrent._pointmodule.latitude*Common.cPI/(double)180),(mostCurrent._pointmodule.longitude*Common.cPI/(double)180),mostCurrent._pointmodule.altitude);
_matriz_inv(ba,mostCurrent._pointmodule._ecefdatumx,mostCurrent._pointmodule._ecefdatumy,mostCurrent._pointmodule._ecefdatumz);
_ecef_a_geowgs84(ba,mostCurrent._pointmodule._ecefx,mostCurrent._pointmodule._ecefy,mostCurrent._pointmodule._ecefz);
mostCurrent._pointmodule.latitude = (mostCurrent._pointmodule._latituderad*180/Common.cPI);
mostCurrent._pointmodule.longitude = (mostCurrent._pointmodule._longituderad*180/Common.cPI);
mostCurrent._pointmodule.altitude = mostCurrent._pointmodule._altitude;
 };
_kerneldefinicion = (lambertconformalconic2p) (Common.Null);
return "";
}

/**
 * Comma list for the datum selector. It always starts with "WGS84", followed by the names of
 * entries 1 onward, so entry 0's name is never listed. Entry 0 is read first, so the map must hold
 * at least one entry. For example, entries named A, B, C give "WGS84,B,C".
 */
public static String _lista_datum(BA ba)throws Exception{
String _lista = "";
int _i = 0;
db._regdatum _reg = null;
_i = 0;
_lista = "";
_reg = new db._regdatum();
_reg = (db._regdatum)(mostCurrent._database._datums.GetValueAt((int) (0)));
_lista = "WGS84";
{
final int step4 = 1;
final int limit4 = (int) (mostCurrent._database._datums.getSize()-1);
for (_i = (int) (1) ; (step4 > 0 && _i <= limit4) || (step4 < 0 && _i >= limit4); _i = ((int)(0 + _i + step4)) ) {
if (mostCurrent._database._datums.getSize()==1) { 
break;
};
_lista = _lista+","+((db._regdatum)(mostCurrent._database._datums.GetValueAt(_i))).Nm;
 }
};
return _lista;
}

/**
 * Zone choices for the selector: "Automat." then 1..60 for 6-degree zones, or 1..120 for 3-degree
 * zones. Any other width gives just "Automat.".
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
        // Reads alzadosByKey in map order. With no entries the result is only the placeholder.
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
        // 8.7e-6 rad. The rotations and scale are the active datum's (rotationX/Y/Z, scaleFactor),
        // its translation is shiftX/Y/Z.
        sen_ang = Common.Sin(mostCurrent.pointModule.rotationX / 3600 * Common.PI / 180);
        coseno_ang = Common.Cos(mostCurrent.pointModule.rotationX / 3600 * Common.PI / 180);
        sen_omga = Common.Sin(mostCurrent.pointModule.rotationY / 3600 * Common.PI / 180);
        coseno_omga = Common.Cos(mostCurrent.pointModule.rotationY / 3600 * Common.PI / 180);
        sen_sil = Common.Sin(mostCurrent.pointModule.rotationZ / 3600 * Common.PI / 180);
        coseno_sil = Common.Cos(mostCurrent.pointModule.rotationZ / 3600 * Common.PI / 180);
        // The scale is in parts per million, so 2 ppm gives k = 1.000002.
        k = mostCurrent.pointModule.scaleFactor / 1000000 + 1;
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
        // Local = (R·global − shift) / k, that is, the rotated point minus the datum's shift,
        // divided by the scale. _geoToXyz then feeds the result to _ecef_a_geodatum.
        mostCurrent.pointModule._ecefdatumx = (r11 * x_glob + r12 * y_glob + r13 * z_glob - mostCurrent.pointModule.shiftX) / k;
        mostCurrent.pointModule._ecefdatumy = (r21 * x_glob + r22 * y_glob + r23 * z_glob - mostCurrent.pointModule.shiftY) / k;
        mostCurrent.pointModule._ecefdatumz = (r31 * x_glob + r32 * y_glob + r33 * z_glob - mostCurrent.pointModule.shiftZ) / k;
        return "";
    }


    /**
     * Inverse datum shift used by every grid-to-WGS84 chain. It rebuilds the same rotation matrix
     * convertToLocal uses and inverts it numerically with the list overload. It then writes
     * (inverse(R)·local + shift)·k to _ecefx/_ecefy/_ecefz.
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
        sen_ang = Common.Sin(mostCurrent.pointModule.rotationX / 3600 * Common.PI / 180);
        coseno_ang = Common.Cos(mostCurrent.pointModule.rotationX / 3600 * Common.PI / 180);
        sen_omga = Common.Sin(mostCurrent.pointModule.rotationY / 3600 * Common.PI / 180);
        coseno_omga = Common.Cos(mostCurrent.pointModule.rotationY / 3600 * Common.PI / 180);
        sen_sil = Common.Sin(mostCurrent.pointModule.rotationZ / 3600 * Common.PI / 180);
        coseno_sil = Common.Cos(mostCurrent.pointModule.rotationZ / 3600 * Common.PI / 180);
        k = mostCurrent.pointModule.scaleFactor / 1000000 + 1;
        matriz.Initialize();
        m_inv.Initialize();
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
        // A successful inversion returns nine values. An empty list means the matrix was reported
        // as having no inverse, and then nothing is written.
        if (m_inv.getSize() >= 8) {
            // Entries are row-major: row r and column c sit at r*3 + c - 1, with r counted from 0
            // and c from 1.
            double i11 = BA.ObjectToNumber(m_inv.Get(0 * 3 + 1 - 1));
            double i12 = BA.ObjectToNumber(m_inv.Get(0 * 3 + 2 - 1));
            double i13 = BA.ObjectToNumber(m_inv.Get(0 * 3 + 3 - 1));
            double i21 = BA.ObjectToNumber(m_inv.Get(1 * 3 + 1 - 1));
            double i22 = BA.ObjectToNumber(m_inv.Get(1 * 3 + 2 - 1));
            double i23 = BA.ObjectToNumber(m_inv.Get(1 * 3 + 3 - 1));
            double i31 = BA.ObjectToNumber(m_inv.Get(2 * 3 + 1 - 1));
            double i32 = BA.ObjectToNumber(m_inv.Get(2 * 3 + 2 - 1));
            double i33 = BA.ObjectToNumber(m_inv.Get(2 * 3 + 3 - 1));
            mostCurrent.pointModule._ecefx = (i11 * x_loc + i12 * y_loc + i13 * z_loc + mostCurrent.pointModule.shiftX) * k;
            mostCurrent.pointModule._ecefy = (i21 * x_loc + i22 * y_loc + i23 * z_loc + mostCurrent.pointModule.shiftY) * k;
            mostCurrent.pointModule._ecefz = (i31 * x_loc + i32 * y_loc + i33 * z_loc + mostCurrent.pointModule.shiftZ) * k;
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
        // The scale sign is reversed here, so 2 ppm gives lambda 0.999998. The shift is added,
        // because shift times -1 is subtracted. Results go to _out_x/_out_y/_out_z, not to the
        // _ecef fields.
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

        // A zero first pivot ends the inversion at once, with a modal message on ba and an empty
        // list.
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
            if (F1[0]-F2[0]/F2[1]*F1[1]!=0.0 && Q[1]!=0.0 && R[2]!=0.0) { 
                // third row divided by its pivot
                double[] QQ = new double[6];
                QQ[3] = R[3]/R[2];
                QQ[4] = R[4]/R[2];
                QQ[5] = R[5]/R[2];
                // The output is the inverse in row-major order. For example, the identity matrix
                // gives F1 = (1,0,0,1), an identity part of Q of (0,1,0) and QQ = (0,0,1), so the
                // nine values come out as the identity again.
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
     * Spherical Mercator x: longitude in radians times the WGS84 equatorial radius. For example, 1
     * degree gives about 111319.49.
     */
    public static double _merc_x(final BA ba,final double _dimension) throws Exception{
        double _xp = 0;
        _xp=_deg_rad(ba,_dimension)*6378137.0;
        return _xp;
    }

    /**
     * Ellipsoidal Mercator y for a latitude in degrees. The latitude is clamped to ±89.5 so the
     * logarithm stays finite. At latitude 0 both the tangent term and the eccentricity term are 1,
     * so y is 0. The final negation makes northern latitudes positive.
     */
    public static double _merc_y(final BA ba,final double _altimetria) throws Exception{
        double _ysph = 0;
        double _alt0 = _altimetria;
        if (_alt0>89.5) { 
            _alt0=89.5;
        };
        if (_alt0<-89.5) { 
            _alt0=-89.5;
        };
        final double _axis = 6378137.0;
        // Ratio of the polar to the equatorial axis. The eccentricity derived from it is about
        // 0.0818.
        final double _axis_ratio = 0.996647189328169;
        final double _eccent = Common.Sqrt(1.0-Common.Power(_axis_ratio,2.0));
        final double _alat = _deg_rad(ba,_alt0);
        final double _sinpsi = Common.Sin(_alat)*_eccent;
        _ysph=Common.Logarithm((Common.Tan((Common.PI/2-_alat)*0.5)/Common.Power((1.0-_sinpsi)/(1.0+_sinpsi),_eccent*0.5)),2.718281828459045)*_axis;
        _ysph=0.0-_ysph;
        return _ysph;
    }


	/**
	 * Inverse Mercator (code 3). _xyz_a_geo passes x then y; they arrive here as
	 * _this_mercator_northing and _this_mercator_easting and go to _tolatlon in that same order.
	 */
	public static String _mercator_a_geo(BA _ba, double _this_mercator_northing,double _this_mercator_easting, double _this_mercator_height) throws Exception{
		topview174.es.mercator _m = new topview174.es.mercator();
		_m._initialize(_ba.processBA == null ? _ba : _ba.processBA,mostCurrent._pointmodule.semiMajorAxis,(1/mostCurrent._pointmodule.inverseFlattening),(_mercator_centralmeridian*Common.cPI)/180,(_mercator_standardparallel*Common.cPI)/180,_mercator_falseeasting,_mercator_falsenorthing,_mercator_scalefactor);
        topview174.es.rgps._coordlla _o = new topview174.es.rgps._coordlla();
		_o = _m._tolatlon(_this_mercator_northing,_this_mercator_easting);
		mostCurrent._pointmodule.latitude = (_o.Lat*180)/Common.cPI;
		mostCurrent._pointmodule.longitude = (_o.Lon*180)/Common.cPI;
		mostCurrent._pointmodule.altitude = _this_mercator_height;
		if (!(mostCurrent._pointmodule.datumName.equals("WGS84")) && !(mostCurrent._pointmodule.datumName.equals("Rejilla_NTv2")))
		{
			// datum geographic -> datum ECEF -> WGS84 ECEF -> WGS84 geographic
			_geo_a_ecefdatum(_ba, (mostCurrent._pointmodule.latitude*Common.cPI)/180, (mostCurrent._pointmodule.longitude*Common.cPI)/180, mostCurrent._pointmodule.altitude);
			_matriz_inv(_ba, mostCurrent._pointmodule._ecefdatumx, mostCurrent._pointmodule._ecefdatumy, mostCurrent._pointmodule._ecefdatumz);
			_ecef_a_geowgs84(_ba, mostCurrent._pointmodule._ecefx, mostCurrent._pointmodule._ecefy, mostCurrent._pointmodule._ecefz);
			mostCurrent._pointmodule.latitude = (mostCurrent._pointmodule._latituderad*180)/Common.cPI;
			mostCurrent._pointmodule.longitude = (mostCurrent._pointmodule._longituderad*180)/Common.cPI;
			mostCurrent._pointmodule.altitude = mostCurrent._pointmodule._altitude;
		}
		_m = null;
		return "";
	}

    /**
     * Inverse one-parallel Mercator (code 4) through mercator1p._toGeo. It uses the same settings
     * as the forward form.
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
        mostCurrent.pointModule.latitude = lat * 180 / Math.PI;
        mostCurrent.pointModule.longitude = lon * 180 / Math.PI;
        mostCurrent.pointModule.altitude = h;
        
        // Local datums are converted to WGS84 through ECEF coordinates
        if ((mostCurrent.pointModule.datumName.equals("WGS84") || mostCurrent.pointModule.datumName.equals("Rejilla_NTv2")) == false){
            _geo_a_ecefdatum(ba, mostCurrent.pointModule.latitude * Math.PI / 180, mostCurrent.pointModule.longitude * Math.PI / 180, mostCurrent.pointModule.altitude);
            _matriz_inv(ba, mostCurrent.pointModule._ecefdatumx, mostCurrent.pointModule._ecefdatumy, mostCurrent.pointModule._ecefdatumz);
            _ecef_a_geowgs84(ba, mostCurrent.pointModule._ecefx, mostCurrent.pointModule._ecefy, mostCurrent.pointModule._ecefz);
            mostCurrent.pointModule.latitude = mostCurrent.pointModule._latituderad * 180 / Math.PI;
            mostCurrent.pointModule.longitude = mostCurrent.pointModule._longituderad * 180 / Math.PI;
            mostCurrent.pointModule.altitude = mostCurrent.pointModule._altitude;
        }
		fun1 = (mercator1p) Common.Null;
        return "";
    }

    /**
     * Handler for the socket's Connected event; the "MyGPRS" event prefix is set in _start_socket.
     * It copies the connection state into _mygprs_trabajando, which gates _enviar_cd_ntrip and
     * _ntrip_reconectar.
     */
    public static String _mygprs_connected(final BA ba, final boolean connected) throws Exception{
        if (connected){
            _mygprs_trabajando = true;
        }
        else{
            _mygprs_trabajando = false;
        }
        return "";
    }

    /**
     * Inverse oblique Mercator (code 5). m and per are the grid pair from _xyz_a_geo (x, y) and
     * elip is the height. The class is chosen by the same azimuth test as in _geo_a_omercator.
     */
    public static String _omercator_a_geo(BA ba, double m, double per, double elip) throws Exception
    {
        if (_omercator_azimuth == 0.000)
        {
            obliquemercator obsoblique = new obliquemercator();
            BA Me;
            Me = ba.processBA == null ? ba : ba.processBA;
            obsoblique._initialize(Me, mostCurrent.pointModule.semiMajorAxis, (1 / mostCurrent.pointModule.inverseFlattening), (_omercator_originlatitude * Common.PI / 180), (_omercator_longitude1 * Common.PI / 180), (_omercator_latitude1 * Common.PI / 180), (_omercator_longitude2 * Common.PI / 180), (_omercator_latitude2 * Common.PI / 180), _omercator_falseeasting, _omercator_falsenorthing, _omercator_scalefactor);
            rgps._coordlla _rs = new rgps._coordlla();
            _rs = obsoblique._convert_to_geo(m, per);
            mostCurrent.pointModule.latitude = (_rs.Lat * 180 / Common.PI);
            mostCurrent.pointModule.longitude = (_rs.Lon * 180 / Common.PI);
            mostCurrent.pointModule.altitude = elip;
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
            mostCurrent.pointModule.altitude = elip;
            object1 = (obliquemercator2) (Common.Null);
        }
        // Shift from the local datum to WGS84 through ECEF coordinates
        if ((mostCurrent.pointModule.datumName.equals("WGS84") == false && mostCurrent.pointModule.datumName.equals("Rejilla_NTv2") == false))
        {
            _geo_a_ecefdatum(ba, (mostCurrent.pointModule.latitude * Common.PI / 180), (mostCurrent.pointModule.longitude * Common.PI / 180), mostCurrent.pointModule.altitude);
            _matriz_inv(ba, mostCurrent.pointModule._ecefdatumx, mostCurrent.pointModule._ecefdatumy, mostCurrent.pointModule._ecefdatumz);
            _ecef_a_geowgs84(ba, mostCurrent.pointModule._ecefx, mostCurrent.pointModule._ecefy, mostCurrent.pointModule._ecefz);
            // _latituderad and _longituderad are in radians and overwrite the local-datum
            // values.
            mostCurrent.pointModule.latitude = (mostCurrent.pointModule._latituderad * 180 / Common.PI);
            mostCurrent.pointModule.longitude = (mostCurrent.pointModule._longituderad * 180 / Common.PI);
            mostCurrent.pointModule.altitude = mostCurrent.pointModule._altitude;
        }
        return "";
    }


    /**
     * Inverse polar stereographic (code 7). It reads the settings through the ini type and passes
     * the code of the hemisphere's first character, as the forward form does.
     */
    public static String _pstereographic_a_geo(BA ba, double easting, double northing, double height) throws Exception {
        rgps._coordlla coordenadas_lla = null;
        byte b = (byte) Common.Asc(BA.ObjectToChar(s.left(ba, ini.hemisphere, 1L)));

        polarstereographic pst = new polarstereographic();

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

        ini.latitude = coordenadas_lla.Lat * 180.0 / Common.cPI;
        ini.longitude = coordenadas_lla.Lon * 180.0 / Common.cPI;
        ini.altitude = height;

        // Datum distinto de WGS84 y sin rejilla NTv2: se pasa a WGS84 a través de coordenadas ECEF
        if (!(ini.datumName.equals("WGS84") ||
                ini.datumName.equals("Rejilla_NTv2"))) {

            double latitudRad = ini.latitude * Common.cPI / 180.0;
            double longitudRad = ini.longitude * Common.cPI / 180.0;

            _geo_a_ecefdatum(ba, latitudRad, longitudRad, ini.altitude);

            _matriz_inv(ba, ini._ecefdatumx, ini._ecefdatumy, ini._ecefdatumz);

            _ecef_a_geowgs84(ba, ini._ecefx, ini._ecefy, ini._ecefz);

            ini.latitude = ini._latituderad * 180.0 / Common.cPI;
            ini.longitude = ini._longituderad * 180.0 / Common.cPI;
            ini.altitude = ini._altitude;
        }

        pst = null;
        return "";
    }


	/**
	 * Inverse polar stereographic with a standard parallel (code 8). No hemisphere letter is
	 * passed.
	 */
	public static String _pstereographic1p_a_geo(BA ba,double x,double y,double z)throws Exception{

		polarstereographic1p polar1p = new polarstereographic1p();
		_coordlla _plla = new _coordlla();
		
		polar1p._initialize(((ba.processBA == null)? ba:ba.processBA),mostCurrent._pointmodule.semiMajorAxis,1.0/mostCurrent._pointmodule.inverseFlattening,(_pstereographic_centralmeridian*Common.cPI)/180 ,(_pstereographic_standardparallel*Common.cPI)/180 ,_pstereographic_falseeasting,_pstereographic_falsenorthing);
		_plla =polar1p._inverseproject(x,y);
		mostCurrent._pointmodule.latitude = (_plla.Lat*180)/Common.cPI;
		mostCurrent._pointmodule.longitude = (_plla.Lon*180)/Common.cPI;
		mostCurrent._pointmodule.altitude = z;
		// Datums other than WGS84 and the NTv2 grid are shifted to WGS84 through ECEF coordinates
		if (!mostCurrent._pointmodule.datumName.equals("WGS84") && !mostCurrent._pointmodule.datumName.equals("Rejilla_NTv2")) {
			_geo_a_ecefdatum(ba,(mostCurrent._pointmodule.latitude * Common.cPI)/ 180, (mostCurrent._pointmodule.longitude* Common.cPI)/180, mostCurrent._pointmodule.altitude);
			_matriz_inv(ba,mostCurrent._pointmodule._ecefdatumx ,mostCurrent._pointmodule._ecefdatumy,mostCurrent._pointmodule._ecefdatumz);
			_ecef_a_geowgs84(ba,mostCurrent._pointmodule._ecefx,mostCurrent._pointmodule._ecefy ,mostCurrent._pointmodule._ecefz);
			mostCurrent._pointmodule.latitude =(mostCurrent._pointmodule._latituderad *180)/Common.cPI;
			mostCurrent._pointmodule.longitude = (mostCurrent._pointmodule._longituderad*180)/Common.cPI;
			mostCurrent._pointmodule.altitude = mostCurrent._pointmodule._altitude;
		}

		polar1p = (polarstereographic1p) Common.Null;
		return "";
	}


    /**
     * Inverse stereographic (code 6). _xyz_a_geo passes x as N and y as E, and they go to
     * _maptogeodetic in that order.
     */
    public static String _stereographic_a_geo(BA ba, double N, double E, double h) throws Exception {
        //converts points coordinates considering that they were expressed according to the stereographic projection
        stereographic st = new stereographic();
        _coordlla coord1 = new _coordlla();
        // Angles are handed over in radians (degrees times PI/180) and the flattening as the
        // reciprocal of the inverse flattening.
        st._initialize(ba.processBA == null ? ba : ba.processBA,ini.semiMajorAxis,1.0/ini.inverseFlattening,_stereographic_centralmeridian * Math.PI/180,_stereographic_originlatitude * Math.PI/180,_stereographic_falseeasting,_stereographic_falsenorthing);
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
            _matriz_inv(ba, ini._ecefdatumx, ini._ecefdatumy, ini._ecefdatumz);
            //full conversion ECEF to geographic coordinates
            _ecef_a_geowgs84(ba, ini._ecefx, ini._ecefy, ini._ecefz);
            ini.latitude = ini._latituderad * 180.0 / Math.PI;
            ini.longitude = ini._longituderad * 180.0 / Math.PI;
            ini.altitude = ini._altitude;
        }
        st = null;
        return "";
    }

/**
 * Inverse UPS (code 9). Unlike the forward direction, the hemisphere letter is passed here along
 * with the coordinates.
 */
public static String _ups_a_geo(BA _ba,double _x,double _y,double _a) throws Exception{
ups _conv = null;
double _latr = 0;
double _lonr = 0;
byte _zone = (byte)0;
_coordlla _res = null;
_conv = new ups();
// The UPS zone is the first character of the hemisphere ("Norte" gives 'N')
_zone = (byte)(Common.Asc(BA.ObjectToChar(mostCurrent._stringutils.left(_ba,mostCurrent._ini.hemisphere,(long) (1)))));
_res = new _coordlla();
// The converter takes the flattening, the reciprocal of the stored inverse flattening.
_conv._initialize(_ba.processBA == null ? _ba : _ba.processBA,mostCurrent._ini.semiMajorAxis,(1/mostCurrent._ini.inverseFlattening));
_res = _conv._inverse(_zone,_x,_y);
_latr = 0;
_lonr = 0;
_latr = _res.Lat;
_lonr = _res.Lon;
mostCurrent._ini.latitude = _latr*180.0/Common.PI;
mostCurrent._ini.longitude = _lonr*180.0/Common.PI;
mostCurrent._ini.altitude = _a;
// Datums other than WGS84 and the NTv2 grid are shifted to WGS84 through ECEF coordinates
if ((mostCurrent._ini.datumName.equals("WGS84") == false) && (mostCurrent._ini.datumName.equals("Rejilla_NTv2") == false)) { 
_geo_a_ecefdatum(_ba,(mostCurrent._ini.latitude*Common.PI/180.0),(mostCurrent._ini.longitude*Common.PI/180.0),mostCurrent._ini.altitude);
_matriz_inv(_ba,mostCurrent._ini._ecefdatumx,mostCurrent._ini._ecefdatumy,mostCurrent._ini._ecefdatumz);
_ecef_a_geowgs84(_ba,mostCurrent._ini._ecefx,mostCurrent._ini._ecefy,mostCurrent._ini._ecefz);
mostCurrent._ini.latitude = mostCurrent._ini._latituderad*180.0/Common.PI;
mostCurrent._ini.longitude = mostCurrent._ini._longituderad*180.0/Common.PI;
mostCurrent._ini.altitude = mostCurrent._ini._altitude;
 };
_conv = (ups)(Common.Null);
return "";
}


    // Converts UTM coordinates into geographic ones (degrees) and stores them in ini.
    // A zone of 0 or less is derived from the current longitude (ini.longitude, the last fix or
    // conversion) and the zone width.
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
            // The automatic zone comes from ini.longitude, the position currently stored, not from
            // the easting being converted.
            if (_zone <= 0)
            {
                int _offset;
                if (ini.longitude < 0.0)
                {
                    if (ini._zonewidth == 6.0)
                    {
                        _offset = s.toInt(ba, ini.longitude / ini._zonewidth) - 1;
                    }
                    else
                    {
                        // A width other than 6 or 3 leaves the offset at 0, so the zone becomes
                        // 180/width + 1.
                        _offset = 0;
                    }
                    if (ini._zonewidth == 3.0)
                    {
                        _offset = (int) Double.parseDouble(Common.NumberFormat(ini.longitude / ini._zonewidth, 0, 0));
                    }
                }
                else
                {
                    if (ini._zonewidth == 6.0)
                    {
                        _offset = s.toInt(ba, ini.longitude / ini._zonewidth);
                    }
                    else
                    {
                        _offset = 0;
                    }
                    if (ini._zonewidth == 3.0)
                    {
                        _offset = (int) Double.parseDouble(Common.NumberFormat(ini.longitude / ini._zonewidth, 0, 0));
                    }
                }
                // Same numbering as _geo_a_utm: the offset plus 180/width plus 1. For example,
                // offset 0 with 6-degree zones gives zone 31.
                ini._proj_zonenumber = (int) (_offset + 180.0 / ini._zonewidth + 1.0);
                _zone = ini._proj_zonenumber;
            }
            double _centralmeridian;
            // Same meridian rule as _geo_a_utm, written with >= where that method uses <, so zone
            // 31 counts as eastern in both.
            if (_zone >= _firsteastzone)
            {
                _centralmeridian = ini._zonewidth * _zone - 183.0;
            }
            else
            {
                _centralmeridian = ini._zonewidth * _zone + 177.0 - 360.0;
            }
            // Only "SUR", in any letter case, counts as south; "S" or any other text is treated as
            // north. A null hemisphere throws here and ends up in the catch below.
            String _hemisphereupper = _hemisphere.toUpperCase();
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
            _tm._initialize(_processba, ini.semiMajorAxis, 1.0 / ini.inverseFlattening, _centralmeridian * Common.PI / 180.0, ini._utm_latorigen * Common.PI / 180.0, ini.falseEasting, _falsenorthing, ini._geoutm_k);
            // Angles go in as radians, and _inverse returns radians.
            _coords = _tm._inverse(_easting, _northing);
            ini.latitude = _coords.Lat * 180.0 / Common.PI;
            ini.longitude = _coords.Lon * 180.0 / Common.PI;
            ini.altitude = _height;
            // Datums other than WGS84 and the NTv2 grid are shifted through ECEF coordinates
            if (!ini.datumName.equals("WGS84"))
            {
                if (!ini.datumName.equals("Rejilla_NTv2"))
                {
                    _geo_a_ecefdatum(ba, ini.latitude * Common.PI / 180.0, ini.longitude * Common.PI / 180.0, ini.altitude);
                    _matriz_inv(ba, ini._ecefdatumx, ini._ecefdatumy, ini._ecefdatumz);
                    _ecef_a_geowgs84(ba, ini._ecefx, ini._ecefy, ini._ecefz);
                    ini.latitude = ini._latituderad * 180.0 / Common.PI;
                    ini.longitude = ini._longituderad * 180.0 / Common.PI;
                    ini.altitude = ini._altitude;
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
	 * Returns the position of the first link whose name equals name exactly (case-sensitive), or
	 * -1 if there is none. Add 2 to turn the position into a listIndex selector.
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
		if ((mostCurrent.pointModule.cosineD == 0.0)
				&& (mostCurrent.pointModule.sineD == 0.0)) {

			mostCurrent.pointModule.easting = (xIn + mostCurrent.pointModule.displacementX);
			mostCurrent.pointModule.northing = (yIn + mostCurrent.pointModule.displacementY);
		} else {

			// cosineD and sineD carry scale and rotation together. For example, with cosineD 1,
			// sineD 0 and displacement (100, 200), the point (10, 20) maps to (110, 220). With
			// cosineD 0 and sineD 1, (10, 20) becomes (dx-20, dy+10).
			mostCurrent.pointModule.easting = (mostCurrent.pointModule.displacementX
					- mostCurrent.pointModule.sineD * yIn
					+ mostCurrent.pointModule.cosineD * xIn);
			mostCurrent.pointModule.northing = (mostCurrent.pointModule.displacementY
					+ mostCurrent.pointModule.cosineD * yIn
					+ mostCurrent.pointModule.sineD * xIn);
		}

		// Height: plain offset when no tilt is set, otherwise an inclined plane correction
		if ((mostCurrent.pointModule.slopeX == 0.0)
				&& (mostCurrent.pointModule.slopeY == 0.0)) {

			mostCurrent.pointModule.altitude = (zIn + mostCurrent.pointModule.displacementZ);
		} else {
			// This branch uses the easting and northing computed just above, so the plane part
			// must run first. _scl_inv adds these terms back.
			mostCurrent.pointModule.altitude = (zIn
					- mostCurrent.pointModule.slopeX * mostCurrent.pointModule.easting
					- mostCurrent.pointModule.slopeY * mostCurrent.pointModule.northing
					- mostCurrent.pointModule.displacementZ);
		}
		return "";
	}

    /**
     * Operator selector: 0 means none chosen yet, 1 means a new operator, and 2 and above mean the
     * stored operator at index value-2.
     */
    public static int selectedOperator = 0;


    /** Formats a decimal coordinate as "DDD MM SS.SSSSS H", where H is the hemisphere letter. */
    public static String formatCoordinate(BA ba, double value, String hemisphereHint) throws Exception {
        // For example, -3.5 with "Lat" gives 3 degrees, 30 minutes, 0 seconds and hemisphere S.
        // The sign only picks the letter.
        int degrees = mostCurrent.fileStrings.wholePart(ba, Common.Abs(value));
        double minuteValue = (Common.Abs(value) - degrees) * 60.0;
        int minutes = mostCurrent.fileStrings.wholePart(ba, minuteValue);
        double seconds = (minuteValue - minutes) * 60.0;

        String degreeText = mostCurrent.fileStrings.formatNumber(ba, Common.Abs(degrees), 0, 15);
        String minuteText = mostCurrent.fileStrings.formatNumber(ba, Common.Abs(minutes), 0, 15);
        String secondText = mostCurrent.fileStrings.formatNumber(ba, Common.Abs(seconds), 5, 15);

        String hemisphere = "";
        // Any hint other than "Lat" or "Lon" leaves the letter empty, so the text ends with a
        // space.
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
        // 400 grads make 360 degrees, so 100 grads give 90. The sign of a negative input is
        // dropped, and seconds are printed with no decimals.
        double degrees = (gradValue * 360.0) / 400.0;
        int degreeWhole = mostCurrent.fileStrings.wholePart(ba, Common.Abs(degrees));
        double minuteValue = (Common.Abs(degrees) - degreeWhole) * 60.0;
        int minutes = mostCurrent.fileStrings.wholePart(ba, minuteValue);
        double seconds = (minuteValue - minutes) * 60.0;

        return mostCurrent.fileStrings.formatNumber(ba, degreeWhole, 0, 15) + "\u00ba " +
                mostCurrent.fileStrings.formatNumber(ba, minutes, 0, 15) + "' " +
                mostCurrent.fileStrings.formatNumber(ba, seconds, 0, 15) + "''";
    }


    /** Loads the operator list from Operadoras.txt, copying it from the assets first if needed. */
    public static String _cargar_operadoras(BA ba) throws Exception {
        if (Common.Not(Common.File.Exists(Common.File.getDirRootExternal(), "Operadoras.txt"))
                && Common.File.Exists(Common.File.getDirAssets(), "Operadoras.txt")) {
            Common.File.Copy(Common.File.getDirAssets(), "Operadoras.txt",
                    Common.File.getDirRootExternal(), "Operadoras.txt");
        }
        if (Common.Not(Common.File.Exists(Common.File.getDirRootExternal(), "Operadoras.txt"))) {
            return "";
        }

        File.TextReaderWrapper reader = new File.TextReaderWrapper();
        reader.Initialize(
                Common.File.OpenInput(Common.File.getDirRootExternal(), "Operadoras.txt").getObject());
        int lineIndex = 0;
        // Entries are appended to operatorList without clearing it first. The callers therefore
        // load only when the list is empty; a second load would list every operator twice.
        while (reader.Ready()) {
            String line = reader.ReadLine();
            // Lines with fewer than two fields are skipped but still counted in lineIndex. So
            // _lista_oper restarts with "Nueva..." only when the file's very first line is a valid
            // record.
            if (mostCurrent.fileStrings._countfields(ba, line, mostCurrent.fileStrings._separator) > 1) {
                List parts = new List();
                parts = mostCurrent.fileStrings.split(ba, line, mostCurrent.fileStrings._separator);
                _operador operator = new _operador();
                // A record with fewer than five fields throws on the missing one. The error is
                // logged, and the operator is still added with the fields read so far.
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
                _lista_oper = lineIndex > 0
                        ? (_lista_oper + "," + BA.ObjectToString(parts.Get(0)))
                        : ("Nueva...," + BA.ObjectToString(parts.Get(0)));
            }
            lineIndex++;
        }
        reader.Close();
        // The first load selects the first stored operator (selector 2).
        if (selectedOperator == 0) {
            selectedOperator = 2;
        }
        return "";
    }


	/**
	 * Loads Redes_Ntrip.txt into pendingReceiveList, first copying the bundled asset to external
	 * storage if the file is not there. If neither exists, nothing is loaded. Like
	 * _cargar_operadoras, it appends without clearing.
	 */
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
if (anywheresoftware.b4a.keywords.Common.Not(anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal(),"Redes_Ntrip.txt"))) { 
return "";
 };
_red.Initialize(anywheresoftware.b4a.keywords.Common.File.OpenInput(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal(),"Redes_Ntrip.txt").getObject());
while (_red.Ready()) {
_linea = _red.ReadLine();
// Records need at least two fields. A short record is still added with the fields read before the
// failure. _s counts every line, as lineIndex does for operators.
if (mostCurrent.fileStrings._countfields(ba,_linea,s._separator)>1) { 
_listatemp = new anywheresoftware.b4a.objects.collections.List();
_listatemp = mostCurrent.fileStrings._splitfields(ba,_linea,s._separator);
_redntrip = new topview174.es.rgps._enlace_ntrip();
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
// The first load selects the first stored link (selector 2).
if (listIndex==0) { 
listIndex = (int) (2);};
return "";
}

// Formats a coordinate as degrees, minutes and seconds, followed by the hemisphere for "Lat" or "Lon"
public static String _formatcoordinate(BA ba,double _coord,String _eje) throws Exception{
double _coordval = 0;
int _grades = 0;
double _minutes = 0;
int _wholeminutes = 0;
// Degrees come from the absolute value. For example, -40.5 gives 40 degrees 30 minutes 0 seconds
// and, with "Lat", the suffix " S". Seconds keep five decimals.
_coordval = anywheresoftware.b4a.keywords.Common.Abs(_coord);
_grades = mostCurrent.fileStrings._wholepart(ba,_coordval);
_minutes = 60*(_coordval-_grades);
_wholeminutes = mostCurrent.fileStrings._wholepart(ba,_minutes);
return mostCurrent.fileStrings._padnumber(ba,(int) (_grades),0,3)+" "+mostCurrent.fileStrings._padnumber(ba,(int) (_wholeminutes),0,2)+" "+mostCurrent.fileStrings._padnumber(ba,(_minutes-_wholeminutes)*60,5,(int) (17))+(_eje.equals("Lat")?(_coord<0?" S":" N"):_eje.equals("Lon")?(_coord<0?" W":" E"):"");
}


	/**
	 * Parses text such as "40 25 12.5 N" or "40º25'12.5''N" into signed decimal degrees.
	 * Hemisphere letters get a space before them, the G, M, º and quote markers become spaces, and
	 * doubled spaces are collapsed three times. A string that does not end in N, S, E or W, or any
	 * parse error, returns -999.
	 */
	public static double parseCoordinate(BA ba, String coordIn) throws Exception
	{
		
		try {
		
		String tmpStr = coordIn.trim();
		
		tmpStr = mostCurrent.fileStrings.normalize(ba, tmpStr).replace("N", " N").replace("S", " S").replace("E", " E").replace("W", " W").replace("G", " ").replace("M", " ").replace("\u00ba", " ").replace("''", " ").replace("'", " ").replace("  ", " ").replace("  ", " ").replace("  ", " ");
		
		if (!(mostCurrent.fileStrings.right(ba, tmpStr, (long) (0 + 1)).equals("N") || mostCurrent.fileStrings.right(ba, tmpStr, (long) (0 + 1)).equals("S") || mostCurrent.fileStrings.right(ba, tmpStr, (long) (0 + 1)).equals("W") || mostCurrent.fileStrings.right(ba, tmpStr, (long) (0 + 1)).equals("E"))) {
			mostCurrent.routines.logMessage(ba, "Cadena mal Formada...");
			return -999;			
		}
		
		// degrees, minutes and seconds without the hemisphere letter
		String numbers = mostCurrent.fileStrings.left(ba, tmpStr, mostCurrent.fileStrings.length(ba, tmpStr) - 1);
		List st = new List();
		st = mostCurrent.fileStrings.split(ba, numbers, " ");
		// Degrees + minutes/60 + seconds/3600, so "40 25 12.5 N" gives 40 + 0.416667 + 0.003472 =
		// 40.420139. Fewer than three numbers makes Get throw, which ends in the -999 return.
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


	/**
	 * Folds every character code into one byte with exclusive-or; the loop's formula is a XOR c,
	 * the NMEA checksum rule. It returns two uppercase hex digits. For example, "AB" gives 0x41
	 * XOR 0x42 = 0x03, printed as "03", and an empty string gives "00".
	 */
	public static String computeBitMix(BA ba, String datos) throws Exception{
		int bitRes = 0;
		for (int i = 1; i <= mostCurrent.fileStrings.length(ba, datos); i++) {
			// (a OR c) AND NOT (a AND c)
			bitRes = Common.Bit.And(Common.Bit.Not(Common.Bit.And(bitRes, (int) (Common.Asc(BA.ObjectToChar(mostCurrent.fileStrings.mid(ba, datos, (int) (i), (int) 1)))))), Common.Bit.Or(bitRes, (int) (Common.Asc(BA.ObjectToChar(mostCurrent.fileStrings.mid(ba, datos, (int) (i), (int) 1))))));
		}
		String calc = Common.Bit.ToHexString(bitRes).toUpperCase();
		if (mostCurrent.fileStrings.length(ba, calc) == 1) {
			calc = ("0") + (calc);
		}

		return calc;

	}


	/**
	 * Compares the last two characters of datos with computeBitMix over mid(datos, 2, length-4).
	 * The comparison is case-sensitive against uppercase hex, so a lowercase checksum fails.
	 */
	public static boolean _check_ok(BA ba, String datos) throws Exception {
		String check = computeBitMix(ba, mostCurrent.fileStrings.mid(ba, datos, (int) (2), (int) (datos.length() - 4)));
		if (mostCurrent.fileStrings.right(ba, datos, (long) 2).equals(check)) {
			return true;
		} else {
			return false;
		}
	}


	/**
	 * Two's-complement byte checksum. It sums the character codes, keeps the low byte from the
	 * last two hex digits, and returns 256 minus that byte. For example, "AB" sums to 0x83 (131)
	 * and gives 125, "7D". A low byte of 0 gives "100". A sum below 16, such as the empty
	 * string's, leaves a one-digit hex string, and substring then throws.
	 */
	public static String computeChecksum(BA ba, String datos) throws Exception {
		long sum = 0;
		for (int i = 0; i <= datos.length() - 1; i++) {
			sum = sum + Common.Asc(datos.charAt(0 + i));
		}
		String sumsString = Common.Bit.ToHexString((int) (sum));
		sumsString = sumsString.substring(sumsString.length() - 2);
		long a = 256 - Common.Bit.ParseInt(sumsString, 16);
		return Common.Bit.ToHexString((int) (a)).toUpperCase();
	}


    /**
     * Builds the NMEA ddmm.mmmm field for latitude (eastWest 0) or dddmm.mmmm for longitude: whole
     * degrees times 100 plus decimal minutes. For example, 40.5 gives 4030.0000. The sign is
     * dropped; _generar_gga adds the N/S or E/W letter.
     */
    public static String _conv_grados_gga(BA ba, double d, int eastWest) throws Exception {
        double absD = Common.Abs(d);
        FileStrings fileStringsInstance = mostCurrent.fileStrings;
        int intPart = FileStrings.wholeDegrees(ba, absD);
        double absD2 = Common.Abs(d);
        double d3 = intPart;
        Double.isNaN(d3);
        double d4 = (double) (intPart * 100);
        Double.isNaN(d4);
        d = (absD2 - d3) * 60.0;
        d4 += d;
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
        StringBuilder stringBuilder3 = new StringBuilder();
        stringBuilder3.append("000");
        stringBuilder3.append(FileStrings.formatDecimal(ba, d4, 4, 15));
        return FileStrings.padNumber(ba, stringBuilder3.toString(), 10L);
    }


    /**
     * Parses a hemisphere-tagged degrees-minutes-seconds field. With N or S found, the degrees are
     * two digits; with only W or E, they are three; with none of the four letters the result is 0.
     * The value is made negative when hemisphereIndex reports S or W at position 1.
     */
    public static double nmeaToDecimal(BA ba, String coord) throws Exception {
        FileStrings fileStringsInstance = mostCurrent.fileStrings;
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
        double d2 = (d + d3) + (seconds / 3600.0);
        fileStringsInstance = mostCurrent.fileStrings;
        if (FileStrings.hemisphereIndex(ba, coord, "S") != 1) {
            fileStringsInstance = mostCurrent.fileStrings;
            if (FileStrings.hemisphereIndex(ba, coord, "W") != 1) {
                return d2;
            }
        }
        d2 *= -1.0;
        return d2;
    }


    /**
     * Converts NMEA ddmm.mmmm to decimal degrees. For example, 4030.5 gives whole degrees 40 plus
     * (4030.5 - 4000)/60 = 0.50833, so 40.50833.
     */
    public static double nmeaToDegrees(BA ba, double coord) throws Exception {
        FileStrings fileStringsInstance = mostCurrent.fileStrings;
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
		// These values replace the active datum until another one is activated. Every other
		// conversion then uses this ellipsoid with no shift until _activar_datum or
		// _recargar_scl_datum loads a datum again.
		ini.semiMajorAxis = 6.378388E06;
		ini.inverseFlattening = 297.0;
		ini.shiftX = 0.0;
		ini.shiftY = 0.0;
		ini.shiftZ = 0.0;
		ini.rotationX = 0.0;
		ini.rotationY = 0.0;
		ini.rotationZ = 0.0;
		ini.scaleFactor = 0.0;
		conv_etrs89._lonlat lonLat = new conv_etrs89._lonlat();
		// _etrs89_ed50 takes longitude first. Its latf and lonf go on to _geo_a_xyz, with geoid
		// interpolation requested. _geo_a_xyz treats them as degrees, since it checks them against
		// ±90 and ±180.
		lonLat = conv_etrs89._etrs89_ed50(ba, _lon, _lat);
		_geo_a_xyz(ba, lonLat.latf, lonLat.lonf, _h, _mode, true);
		return "";
	}


    /**
     * Builds a $GPGGA sentence for the caster from the stored position. The stored lastGga is
     * returned while lastGgaTime is within 1800 seconds of elapsedSeconds; this method reads those
     * two fields but never writes them. An invalid position is replaced in the settings
     * themselves, so later code sees the substitute.
     */
    public static String _generar_gga(BA ba) throws Exception {
        double lastTime = mostCurrent.pointModule.lastGgaTime;
        rutinas rutinas = mostCurrent.routines;
        // a stored GGA sentence less than 1800 seconds old is returned unchanged
        if (Common.Abs(lastTime - rutinas.elapsedSeconds(ba)) < 1800.0) {
            return mostCurrent.pointModule.lastGga;
        }
        // an invalid position is replaced by the previous one, or by a fixed default when that is invalid too
        if (mostCurrent.pointModule.latitude < -90.0 || mostCurrent.pointModule.latitude == 0.0 || mostCurrent.pointModule.latitude > 90.0 || mostCurrent.pointModule.longitude < -180.0 || mostCurrent.pointModule.longitude == 0.0 || mostCurrent.pointModule.longitude > 180.0) {
            if (mostCurrent.pointModule.prevLatitude < -90.0 || mostCurrent.pointModule.prevLatitude == 0.0 || mostCurrent.pointModule.prevLatitude > 90.0 || mostCurrent.pointModule.prevLongitude < -180.0 || mostCurrent.pointModule.prevLongitude == 0.0 || mostCurrent.pointModule.prevLongitude > 180.0) {
                mostCurrent.pointModule.latitude = 37.3730351082767d;
                mostCurrent.pointModule.longitude = -6.06395524581677d;
                mostCurrent.pointModule.altitude = 160.190814285714d;
            } else {
                mostCurrent.pointModule.latitude = mostCurrent.pointModule.prevLatitude;
                mostCurrent.pointModule.longitude = mostCurrent.pointModule.prevLongitude;
                mostCurrent.pointModule.altitude = mostCurrent.pointModule.prevAltitude;
            }
        }
        // Defaults for a receiver that has not reported yet: 5 satellites and fix quality 1.
        if (mostCurrent.pointModule.satellites <= 0) {
            mostCurrent.pointModule.satellites = 5;
        }
        // without a stored UTC time, hhmmss.ss is built from the device clock, two hours back (wrapping past midnight)
        String time = mostCurrent.pointModule.utcTime.length() >= 5 ? mostCurrent.pointModule.utcTime : mostCurrent.fileStrings.padLeft(ba, "00" + mostCurrent.fileStrings.formatHour(ba, (DateTime.GetHour(DateTime.getNow()) + 22) % 24), 2L) + mostCurrent.fileStrings.padLeft(ba, "00" + BA.NumberToString(DateTime.GetMinute(DateTime.getNow())), 2L) + mostCurrent.fileStrings.padLeft(ba, "00" + mostCurrent.fileStrings.formatNumber(ba, DateTime.GetSecond(DateTime.getNow()), 2, 15), 5L);
        String satellitesText = mostCurrent.fileStrings.padLeft(ba, "00" + mostCurrent.fileStrings.formatNumber(ba, mostCurrent.pointModule.satellites, 0, 15), 2L);
        if (mostCurrent.pointModule.fixQuality == 0) {
            mostCurrent.pointModule.fixQuality = 1;
        }
        // A latitude of exactly 0 cannot reach this point, because it was replaced above, so "S"
        // means a negative latitude.
        String northSouth = mostCurrent.pointModule.latitude > 0.0d ? "N" : "S";
        String eastWest = mostCurrent.pointModule.longitude >= 0.0d ? "E" : "W";
        String latText = _conv_grados_gga(ba, mostCurrent.pointModule.latitude, 0);
        String lonText = _conv_grados_gga(ba, mostCurrent.pointModule.longitude, 1);
        String fixText = BA.NumberToString(mostCurrent.pointModule.fixQuality);
        // HDOP is fixed at 1.2 and the geoid separation at 0.000, and the altitude keeps three
        // decimals. The checksum covers the text between "$" and "*".
        String sentence = "GPGGA," + time + "," + latText + "," + northSouth + "," + lonText + "," + eastWest + "," + fixText + "," + satellitesText + ",1.2," + mostCurrent.fileStrings.formatNumber(ba, mostCurrent.pointModule.altitude, 3, 15) + ",M,0.000,M,,";
        return "$" + sentence + "*" + computeBitMix(ba, sentence);
    }

    public static int readCount = 0;


    /**
     * Writes command to the caster socket when hasText reports text. If waitType is 1, it then
     * reads until receivedData holds the delimiter or timeoutLimit passes, with a minimum limit of
     * 1. It returns the text before the first delimiter and keeps the rest for the next call. With
     * a two-character delimiter D, "OK"+D+"MORE" returns "OK" and leaves "MORE".
     */
    public static String _inoutxt_socket(BA ba, String command, int waitType, double timeoutLimit) throws Exception {
        s fileStrings;
        rutinas routines;
        rutinas routines2;
        if (timeoutLimit < 1.0d) {
            timeoutLimit = 1.0d;
        }
        fileStrings = mostCurrent.fileStrings;
        if (fileStrings.hasText(ba, command) > 0) {
            try {
                // Flushing before and after the write keeps bytes already buffered ahead of this
                // command. Write errors are shown and logged, but the wait below still runs.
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
        // Any waitType other than 1 only sends: nothing is read and receivedData is not touched.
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
            if (Common.Abs(routines2.currentTime(ba) - startTime) >= timeoutLimit) {
                break;
            }
            try {
                // Each pass reads at most readBuffer.length bytes and appends them to receivedData
                // as UTF-8 text.
                if (inputStream.BytesAvailable() > 0) {
                    readCount = 0;
                    readCount = inputStream.BytesAvailable();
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
        // A timeout with nothing buffered clears _oncomm1_rx and returns the "-54" marker.
        if (receivedData.equals("")) {
            ini._oncomm1_rx = "";
            return "-54";
        }
        String finalResponse = "";
        fileStrings = mostCurrent.fileStrings;
        int delimPos = receivedData.indexOf(s.delimiter);
        if (delimPos != -1) {
            // A reply that starts with the delimiter has it dropped first. The response is then
            // the text up to the next delimiter, or everything if there is no further delimiter.
            if (delimPos == 0) {
                // drop the leading two-character delimiter
                fileStrings = mostCurrent.fileStrings;
                receivedData = fileStrings.right(ba, receivedData, receivedData.length() - 2);
                fileStrings = mostCurrent.fileStrings;
                delimPos = receivedData.indexOf(s.delimiter);
                if (delimPos != -1) {
                    fileStrings = mostCurrent.fileStrings;
                    finalResponse = fileStrings.left(ba, receivedData, delimPos);
                    fileStrings = mostCurrent.fileStrings;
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
        // If no delimiter arrived within the time limit, everything received is returned and the
        // buffer is emptied.
        finalResponse = receivedData;
        receivedData = "";
        ini._oncomm1_rx = finalResponse;
        return finalResponse;
    }

    /**
     * NTRIP link selector shared by the dialogs: 0 means none, 1 a new link, and 2 and above the
     * stored link at index value-2.
     */
    public static int listIndex = 0;


    /**
     * Dialog for choosing or editing the NTRIP link. show() returning 0 cancels with false. -1
     * means the list selection changed; the text fields are refilled and the dialog shows again. A
     * positive value accepts: the fields are stored in the settings, the link is added or updated,
     * Redes_Ntrip.txt is saved and true is returned. The loop is left only through these returns.
     */
    public static boolean _selecc_ntrip(BA ba, clsdialog id) throws Exception
    {
        try
        {
            // Cargar la lista de Redes NTRIP y dibujar el Menú
            if (pendingReceiveList.getSize() == 0)
            {
                _cargar_redes_ntrip(ba);
            }

            // Índice 1 = nueva conexión; desde 2 = redes guardadas en la lista
            if (listIndex >= 2)
            {
                _enlace_ntrip nr = new _enlace_ntrip();
                // A listIndex beyond the stored links makes Get throw, which ends in the error
                // message and false.
                nr = (_enlace_ntrip) pendingReceiveList.Get(listIndex - 2);
                mostCurrent.pointModule._direcc_ip = nr.IP;
                mostCurrent.pointModule._puerto_ip = nr.Puerto;
                mostCurrent.pointModule._usuario_ip = nr.Usuario;
                mostCurrent.pointModule._clave_ip = nr.Clave;
            }

            int result = 0;

            while (result != 99)
            {
                id.setTitle("Enlace NTRIP");
                id.addList(listIndex, "RED DE BASES:", _lista_redes, true, 210);
                id.addTextField(mostCurrent.pointModule._direcc_ip, "Direcc IP:", 150);
                id.addTextField(mostCurrent.pointModule._puerto_ip, "Puerto IP:", 150);

                id.addTextField(mostCurrent.pointModule._usuario_ip, "Usuario NTRIP:", 150);
                id.addTextField(mostCurrent.pointModule._clave_ip, "Clave NTRIP:", 150);
                result = id.show();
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
                    listIndex = id.choices[1];
                    mostCurrent.pointModule._direcc_ip = id.values[2];
                    mostCurrent.pointModule._puerto_ip = id.values[3];
                    mostCurrent.pointModule._usuario_ip = id.values[4];
                    mostCurrent.pointModule._clave_ip = id.values[5];

                    // Selector 1 means a new link. The name prompt repeats until _pos_lista
                    // returns 1 for the name against _lista_redes, and a return above 1 shows the
                    // "already exists" message. Cancelling the prompt keeps the previous name and
                    // asks again.
                    if (listIndex == 1)
                    {
                        String nombre_temp = "miConexi\u00f3n";
                        String zona_temp = "Ciudad o Regi\u00f3n";
                        int posi = 0;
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
                        // listIndex is the new entry's position: its list index (size - 1) plus 2.
                        listIndex = pendingReceiveList.getSize() + 1;
                    }
                    else
                    {
                        _enlace_ntrip nr = new _enlace_ntrip();
                        nr = (_enlace_ntrip) pendingReceiveList.Get(listIndex - 2);
                        // Editing a stored link updates the record in place; its name and zone are
                        // kept.
                        nr.IP = mostCurrent.pointModule._direcc_ip;
                        nr.Puerto = mostCurrent.pointModule._puerto_ip;
                        nr.Usuario = mostCurrent.pointModule._usuario_ip;
                        nr.Clave = mostCurrent.pointModule._clave_ip;
                    }
                    // The file is rewritten and _lista_redes rebuilt, so a new link appears in the
                    // list the next time.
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

 


	
	
	/**
	 * Opens the caster socket to _direcc_ip:_puerto_ip with a 20000 ms timeout. It then waits in a
	 * DoEvents loop until the socket connects or rutinas._readValue has moved more than 20 from
	 * its starting value. It returns whether the socket connected. The port text must parse as a
	 * number, or the exception reaches the caller.
	 */
	public static boolean _start_socket(BA ba,int err_en_conexion) throws Exception{
		int time_out = 20*1000;
		lastReadTime = 0;
 		_timer_enviar_cd_ntrip_on=false;
		//err_en_conexion = 1: enviar datos cd-ntrip al conectar
			File.MakeDir((File.getDirRootExternal()),"android");

	 		// "MyGPRS" is the event prefix for this socket's events, which is why the Connected
	 		// handler is named _mygprs_connected.
	 		main._socket.Initialize("MyGPRS");

	 		// Byte-array streams go in first, so inputStream and outputStream hold valid objects
	 		// even if the connection never comes up.
	 		outputStream.InitializeToBytesArray(2048); 
	 		inputStream.InitializeFromBytesArray(readBuffer,0,readBuffer.length); 
	 		main._socket.setTimeOut(time_out);
	 		main._socket.Connect(ba.processBA==null?ba:ba.processBA, ini._direcc_ip, (int) Double.parseDouble(ini._puerto_ip),time_out);

	 		_mygprs_trabajando = false;	double lecturaV =  0;
	 	    lecturaV =rutinas._readValue(ba);
	 		// espera a que conecte el socket, como mucho 20 unidades de lectura
	 		while ((Common.Abs(rutinas._readValue(ba) - lecturaV) <= 20) && (main._socket.getConnected() == false)){
	 			rutinas._showmessage(ba, "Conectando con " + ini._direcc_ip + "/" + ini._puerto_ip + "   ...!");

				 // DoEvents runs only when _readValue has moved more than 0.1 since the last
				 // refresh, so the wait does not yield on every pass.
				 if (Common.Abs(rutinas._readValue(ba) - rutinas._previousValue) > 0.1) {
					 rutinas._previousValue = rutinas._readValue(ba);
					 Common.DoEvents();
				 }
	 		}

	 		rutinas._setStatus(ba, "");
	 		// The socket's own state sets the flag, and only a connected socket replaces the
	 		// placeholder streams.
	 		_mygprs_trabajando = main._socket.getConnected();
	 		if (_mygprs_trabajando == true) {
	 			outputStream = (File.OutputStreamWrapper) AbsObjectWrapper.ConvertToWrapper(new File.OutputStreamWrapper(), main._socket.getOutputStream());
	 		 	inputStream = (File.InputStreamWrapper) AbsObjectWrapper.ConvertToWrapper(new File.InputStreamWrapper(), main._socket.getInputStream()); 
	 		}
 		// With err_en_conexion 1, a successful connection raises the flag for sending NTRIP data.
 		if (err_en_conexion == 1 && _mygprs_trabajando == true) {
	 		 	 // prepara un envio cd-ntrip
	 		 	_timer_enviar_cd_ntrip_on = true;
	 		 }
	 		 	return(_mygprs_trabajando);

	}




    /**
     * Closes the caster link. It clears the send flag, then closes the socket if _gprsEnabled is
     * set, clearing that flag too. It closes again, with a toast, if the socket still reports
     * connected. Errors are only logged.
     */
    public static String _stop_socket(BA ba) throws Exception {

        try {

            _timer_enviar_cd_ntrip_on = false;



            if (Common.Abs(mostCurrent._rutinas._getValue(ba) - mostCurrent._rutinas._lastValue) > 0.1) {

                mostCurrent._rutinas._lastValue = mostCurrent._rutinas._getValue(ba);

                Common.DoEvents();
            }

            if (mostCurrent._main._gprsEnabled) {

                //disconnect from the socket
                mostCurrent._main._gprsEnabled = false;
                mostCurrent._main._socket.Close();

            }

            if (Common.Abs(mostCurrent._rutinas._getValue(ba) - mostCurrent._rutinas._lastValue) > 0.1) {

                mostCurrent._rutinas._lastValue = mostCurrent._rutinas._getValue(ba);

                Common.DoEvents();
            }

            // _mygprs_trabajando is cleared only on this path, that is, when the socket still
            // reported connected after the first block.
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
        // Only the first letter selects the constellation, and an empty string throws here. Each
        // table gives "---" for negative numbers. Numbers past the last listed case take the last
        // label, so ("G", 12) gives "L5-Q". Unknown letters give "", and SBAS always gives "S".
        _sc = _satsignal.substring((int) (0), (int) (1));
        if (_sc.equals("G")) {
            //GPS
            _si = "---";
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
     * Base64 of the UTF-8 bytes, used for the NTRIP Basic authorization header. For example, "a:b"
     * gives "YTpi".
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
// Names the GNSS drivers use: PUBX ddmm.mmmm to degrees, and grid coordinates by NTv2 or by datum (radians)
public static double _convertirarea2di(BA ba, double coord) throws Exception {
return nmeaToDegrees(ba, coord);
}
public static String geoToGridNtv2(BA ba, double lat, double lon, double h, int mode) throws Exception {
return _etrs89_a_xyz(ba, lat, lon, h, mode);
}
public static String geoToGridFlat(BA ba, double latRad, double lonRad, double h, int xyz, boolean type) throws Exception {
return _geo_rad_a_xyz(ba, latRad, lonRad, h, xyz, type);
}
// Names the GNSS drivers' GSV parsers use for _signalname (constellation letter + signal id -> band label)
public static String composeLabel(BA ba, String _satsignal, int _n) throws Exception {
return _signalname(ba, _satsignal, _n);
}
/**
 * Despite its name, this (String, int) overload returns _signalname's label. The (double, String)
 * overload above is the one that formats a coordinate.
 */
public static String _formatcoordinate(BA ba, String _satsignal, int _n) throws Exception {
return _signalname(ba, _satsignal, _n);
}
// Same as _geoToXyz with latitude and longitude in radians
public static String _geo_rad_a_xyz(BA ba, double latRad, double lonRad, double geoid, int xyz, boolean type) throws Exception {
return _geoToXyz(ba, latRad*180.0/Math.PI, lonRad*180.0/Math.PI, geoid, xyz, type);
}


	// Reloads the current scale and datum parameters from the stored tables,
	// looked up by the scale name and datum name currently selected.
	public static String _recargar_scl_datum(BA ba) throws Exception {
		// Names not found in the tables leave the current parameters as they were, unlike
		// _activar_scl, which zeroes them.
		if (mostCurrent.database._d_scales.ContainsKey(mostCurrent.pointModule.name)) {
			mostCurrent.database._pars_actuales = (db._regscl) mostCurrent.database._d_scales.Get(mostCurrent.pointModule.name);
			mostCurrent.pointModule.name = mostCurrent.database._pars_actuales.Nm;
			mostCurrent.pointModule.displacementX = mostCurrent.database._pars_actuales.Despl_X;
			mostCurrent.pointModule.displacementY = mostCurrent.database._pars_actuales.Despl_Y;
			mostCurrent.pointModule.cosineD = mostCurrent.database._pars_actuales.Coseno_D;
			mostCurrent.pointModule.sineD = mostCurrent.database._pars_actuales.Seno_D;
			mostCurrent.pointModule.displacementZ = mostCurrent.database._pars_actuales.Despl_Z;
			mostCurrent.pointModule.slopeX = mostCurrent.database._pars_actuales.Pend_X;
			mostCurrent.pointModule.slopeY = mostCurrent.database._pars_actuales.Pend_Y;
		}
		if (mostCurrent.database._d_datums.ContainsKey(mostCurrent.pointModule.datumName)) {
			mostCurrent.database._datum_actual = (db._regdatum) mostCurrent.database._d_datums.Get(mostCurrent.pointModule.datumName);
			mostCurrent.pointModule.datumName = mostCurrent.database._datum_actual.Nm;
			mostCurrent.pointModule.semiMajorAxis = mostCurrent.database._datum_actual.SemiEje_Mayor;
			mostCurrent.pointModule.inverseFlattening = mostCurrent.database._datum_actual.Aplanamiento;
			mostCurrent.pointModule.shiftX = mostCurrent.database._datum_actual.Despl_X;
			mostCurrent.pointModule.shiftY = mostCurrent.database._datum_actual.Despl_Y;
			mostCurrent.pointModule.shiftZ = mostCurrent.database._datum_actual.Despl_Z;
			mostCurrent.pointModule.rotationX = mostCurrent.database._datum_actual.Giro_X;
			mostCurrent.pointModule.rotationY = mostCurrent.database._datum_actual.Giro_Y;
			mostCurrent.pointModule.rotationZ = mostCurrent.database._datum_actual.Giro_Z;
			mostCurrent.pointModule.scaleFactor = mostCurrent.database._datum_actual.Escala;
		}
		return "";
	}
// Applies the inverse of the plane (scale/rotation, offset) and height transform held by the ini module
public static String _scl_inv(BA ba, double _x,double _y,double _z) throws Exception{
// Inverts _transform_coordinates. With c = cosineD and s = sineD, x = (c(E-dx) + s(N-dy)) /
// (c²+s²), where dividing by c²+s² removes the scale. For example, with c 0.6, s 0.8, zero
// offsets, E 0.6 and N 0.8, x = 0.36+0.64 = 1 and y = 0.48-0.48 = 0.
mostCurrent._pointmodule.x = (mostCurrent._pointmodule.cosineD==0 && mostCurrent._pointmodule.sineD==0)?_x-mostCurrent._pointmodule.displacementX:(((mostCurrent._pointmodule.sineD*_y)-(mostCurrent._pointmodule.displacementY*mostCurrent._pointmodule.sineD)+(mostCurrent._pointmodule.cosineD*_x)-(mostCurrent._pointmodule.displacementX*mostCurrent._pointmodule.cosineD))/(Common.Power(mostCurrent._pointmodule.cosineD,2)+Common.Power(mostCurrent._pointmodule.sineD,2)));
mostCurrent._pointmodule.y = (mostCurrent._pointmodule.cosineD==0 && mostCurrent._pointmodule.sineD==0)?_y-mostCurrent._pointmodule.displacementY:(((mostCurrent._pointmodule.cosineD*_y)-(mostCurrent._pointmodule.displacementY*mostCurrent._pointmodule.cosineD)+(mostCurrent._pointmodule.displacementX*mostCurrent._pointmodule.sineD)-(mostCurrent._pointmodule.sineD*_x))/(Common.Power(mostCurrent._pointmodule.sineD,2)+Common.Power(mostCurrent._pointmodule.cosineD,2)));
// The height undoes the inclined-plane correction: z + slopeX·x + slopeY·y + displacementZ, where
// x and y are the caller's transformed coordinates.
mostCurrent._pointmodule.z = (mostCurrent._pointmodule.slopeX==0 && mostCurrent._pointmodule.slopeY==0)?_z-mostCurrent._pointmodule.displacementZ:((mostCurrent._pointmodule.slopeX*_x)+_z+(mostCurrent._pointmodule.slopeY*_y)+mostCurrent._pointmodule.displacementZ);
return "";
}


	/**
	 * Makes pNombre the active datum by copying its ellipsoid, shift, rotations and scale into the
	 * settings. The datum table is loaded first if it is empty. An unknown name shows a message
	 * and falls back to the first loaded datum, so the table must hold at least one entry.
	 */
	public static String _activar_datum(BA ba, String pNombre) throws Exception{
		if (mostCurrent.database.datums.getSize() == 0) {
			mostCurrent.database.loadDatums(ba);
		}
		if (mostCurrent.database.datums.ContainsKey(pNombre)) {
			mostCurrent.database.currentDatum = (db._regdatum)(mostCurrent.database.datums.Get(pNombre));
			mostCurrent.registry.datumName = mostCurrent.database.currentDatum.Nm;
			mostCurrent.registry.semiMajorAxis = mostCurrent.database.currentDatum.SemiEje_Mayor;
			mostCurrent.registry.inverseFlattening = mostCurrent.database.currentDatum.Aplanamiento;
			mostCurrent.registry.shiftX = mostCurrent.database.currentDatum.Despl_X;
			mostCurrent.registry.shiftY = mostCurrent.database.currentDatum.Despl_Y;
			mostCurrent.registry.shiftZ = mostCurrent.database.currentDatum.Despl_Z;
			mostCurrent.registry.rotationX = mostCurrent.database.currentDatum.Giro_X;
			mostCurrent.registry.rotationY = mostCurrent.database.currentDatum.Giro_Y;
			mostCurrent.registry.rotationZ = mostCurrent.database.currentDatum.Giro_Z;
			mostCurrent.registry.scaleFactor = mostCurrent.database.currentDatum.Escala;
		}
		else {
			// Unknown datum: warn and fall back to the first one loaded
			Common.Msgbox(BA.ObjectToCharSequence("No existe DATUM: " + pNombre), BA.ObjectToCharSequence(""), ba);
			mostCurrent.database.currentDatum = (db._regdatum)(mostCurrent.database.datums.GetValueAt(0));
			mostCurrent.registry.datumName = mostCurrent.database.currentDatum.Nm;
			mostCurrent.registry.semiMajorAxis = mostCurrent.database.currentDatum.SemiEje_Mayor;
			mostCurrent.registry.inverseFlattening = mostCurrent.database.currentDatum.Aplanamiento;
			mostCurrent.registry.shiftX = mostCurrent.database.currentDatum.Despl_X;
			mostCurrent.registry.shiftY = mostCurrent.database.currentDatum.Despl_Y;
			mostCurrent.registry.shiftZ = mostCurrent.database.currentDatum.Despl_Z;
			mostCurrent.registry.rotationX = mostCurrent.database.currentDatum.Giro_X;
			mostCurrent.registry.rotationY = mostCurrent.database.currentDatum.Giro_Y;
			mostCurrent.registry.rotationZ = mostCurrent.database.currentDatum.Giro_Z;
			mostCurrent.registry.scaleFactor = mostCurrent.database.currentDatum.Escala;
		}
	return "";
	}
	

// Loads the stored parameters for the given key into the current point; clears them when the key is unknown.
public static boolean _activar_scl(final BA _ba,String _scl) throws Exception{
if (mostCurrent._database._alzadoscl.ContainsKey(_scl)) { 
mostCurrent._database._currentparams = (db._regscl)(mostCurrent._database._alzadoscl.Get((Object)(_scl)));
mostCurrent._pointmodule.name = mostCurrent._database._currentparams.Nm;
mostCurrent._pointmodule.displacementX = mostCurrent._database._currentparams.Despl_X;
mostCurrent._pointmodule.displacementY = mostCurrent._database._currentparams.Despl_Y;
mostCurrent._pointmodule.cosineD = mostCurrent._database._currentparams.Coseno_D;
mostCurrent._pointmodule.sineD = mostCurrent._database._currentparams.Seno_D;
mostCurrent._pointmodule.displacementZ = mostCurrent._database._currentparams.Despl_Z;
mostCurrent._pointmodule.slopeX = mostCurrent._database._currentparams.Pend_X;
mostCurrent._pointmodule.slopeY = mostCurrent._database._currentparams.Pend_Y;
mostCurrent._pointmodule.datumName = mostCurrent._database._currentparams.Datum;
// Huso must be numeric text to set the zone; anything else, including an empty string, gives zone
// 0.
if (anywheresoftware.b4a.keywords.Common.IsNumber(mostCurrent._database._currentparams.Huso)) { 
mostCurrent._pointmodule.zone = (int) (Double.parseDouble(mostCurrent._database._currentparams.Huso));
 }else {
mostCurrent._pointmodule.zone = (int) (0);
 };
return anywheresoftware.b4a.keywords.Common.True;
 }else {
// An unknown key zeroes the transform, so _transform_coordinates adds nothing to the point.
// datumName and zone keep their previous values.
mostCurrent._pointmodule.displacementX = (double) (0.000);
mostCurrent._pointmodule.displacementY = (double) (0.000);
mostCurrent._pointmodule.cosineD = (double) (0.000);
mostCurrent._pointmodule.sineD = (double) (0.000);
mostCurrent._pointmodule.displacementZ = (double) (0.000);
mostCurrent._pointmodule.slopeX = (double) (0.000);
mostCurrent._pointmodule.slopeY = (double) (0.000);
mostCurrent._pointmodule.name = "Nulo!";
return anywheresoftware.b4a.keywords.Common.False;
 }
}
    

    // Converts a degrees/minutes/seconds text with a hemisphere letter to decimal degrees
    public static double dmsToDecimal(BA ba, String dms) throws Exception {
		double decimal = 0;
		int degrees = 0;
		double minutes = 0;
		double seconds = 0; 
      // Three-digit degrees are read when W or E is found, and two-digit degrees for N or S. With
      // none of these letters the result is 0. A non-numeric slice throws NumberFormatException to
      // the caller.
      if((rgps.mostCurrent.fileStrings.indexOf(ba, dms, "W") > 0) || (rgps.mostCurrent.fileStrings.indexOf(ba, dms, "E") > 0)) {
		  degrees = (int)Double.parseDouble(rgps.mostCurrent.fileStrings.mid(ba, dms, 2, 3));
		  minutes = Double.parseDouble(rgps.mostCurrent.fileStrings.mid(ba, dms, 6, 2));
		  seconds = Double.parseDouble(rgps.mostCurrent.fileStrings.mid(ba, dms, 9, 8)); 
      } else if((rgps.mostCurrent.fileStrings.indexOf(ba, dms, "N") > 0) || (rgps.mostCurrent.fileStrings.indexOf(ba, dms, "S") > 0)) {
		  degrees = (int)Double.parseDouble(rgps.mostCurrent.fileStrings.mid(ba, dms, 2, 2));
		  minutes = Double.parseDouble(rgps.mostCurrent.fileStrings.mid(ba, dms, 5, 2));
		  seconds = Double.parseDouble(rgps.mostCurrent.fileStrings.mid(ba, dms, 8, 9));
      }
		// For example, 40 degrees, 30 minutes and 36 seconds give 40 + 0.5 + 0.01 = 40.51.
		decimal = degrees + (minutes / 60) + (seconds / 3600); 
		if ((rgps.mostCurrent.fileStrings.indexOf(ba, dms, "S") == 1) || (rgps.mostCurrent.fileStrings.indexOf(ba, dms, "W") == 1)) 
			decimal = decimal * -1;
		return decimal;
  }
	
  // Converts a compact numeric coordinate text to decimal degrees; a leading "-" makes it negative
  public static double dmsCompactToDecimal(BA ba, String dms) throws Exception {
		int degrees = 0;
		double minutes = 0;
		double seconds = 0;
		double heDis = 0;
		double decimal = 0;
		List dmScor;
		dmScor = new List();
		
      dmScor = rgps.mostCurrent.fileStrings.split(ba, dms.replace("-", ""), ".");
      String integerPart = BA.ObjectToString(dmScor.Get(0));
		// Seconds are built from left(…, 2) of the integer part joined to the fractional digits,
		// then scaled by 60/100; for example, "12" and "5" give 12.5*60/100 = 7.5. Minutes and
		// degrees are read from the remaining digits. A text without "." makes Get(1) throw.
		heDis = (Double.parseDouble(rgps.mostCurrent.fileStrings.left(ba, integerPart, (long)(2)) + "." + BA.ObjectToString(dmScor.Get(1)))*60)/100;
      String _numbers = rgps.mostCurrent.fileStrings.right(ba, integerPart, integerPart.length()-2);
		minutes = (int)Double.parseDouble(rgps.mostCurrent.fileStrings.left(ba, _numbers, (long)(2)));
		degrees = (int)Double.parseDouble(rgps.mostCurrent.fileStrings.right(ba, _numbers, _numbers.length()-2));
		seconds = heDis;
		decimal =  degrees + (minutes / 60) + (seconds / 3600); 
      if (rgps.mostCurrent.fileStrings.indexOf(ba, dms, "-") == 1)
			decimal = decimal * -1;
		return decimal;
  }
/**
 * Assigns the defaults every conversion here depends on; until it runs, all projection parameters
 * are 0. It also recreates both lists empty, discarding any loaded operators and links, so the
 * next dialog reloads them from their files.
 */
public static String _process_globals() throws Exception{
	// Default projection parameters; angles are given in degrees
_pi_over_180 =	0.017453292519943295;
	
_lambert_centralmeridian = -100.0;
_lambert_originlatitude = 38.0;
_lambert_standardparallel1 = 39.0;
_lambert_standardparallel2 = 44.0;
_lambert_falseeasting = 2000000.0;
_lambert_falsenorthing = 3000000.0;
_lambert_scalefactor = .9992;
_mercator_centralmeridian = -75.0;
_mercator_standardparallel = 0.0;
_mercator_falseeasting = 200000.0;
_mercator_falsenorthing = 300000.0;
_mercator_scalefactor = 1.0;
_omercator_originlatitude = 40.0;
_omercator_originlongitude = 0.0;
_omercator_azimuth = 0.0;
_omercator_longitude1 = -80.0;
_omercator_latitude1 = 45.0;
_omercator_longitude2 = -78.0;
_omercator_latitude2 = 40.0;
_omercator_falseeasting = 100000.0;
_omercator_falsenorthing = 90000.0;
_omercator_scalefactor = .9996;
_stereographic_centralmeridian = -95.0;
_stereographic_originlatitude = 30.0;
_stereographic_falseeasting = 100000.0;
_stereographic_falsenorthing = 200000.0;
_pstereographic_centralmeridian = -85.0;
_pstereographic_standardparallel = 90.0;
_pstereographic_falseeasting = 0.0;
_pstereographic_falsenorthing = 0.0;
_pstereographic_scalefactor = 1.0;
_ups_origin_latitude = 0.0;
_ups_origin_longitude = 0.0;
_ups_false_easting = 2000000.0;
_ups_false_northing = 2000000.0;
_ups_false_scalefactor = .9940000;
_aeac_centralmeridian = -100.0;
_aeac_originlatitude = 10.0;
_aeac_standardparallel1 = 20.0;
_aeac_standardparallel2 = 60.0;
_aeac_falseeasting = 500000.0;
_aeac_falsenorthing = 200000.0;
_cs_centralmeridian = -100.0;
_cs_originlatitude = 50.0;
_cs_falseeasting = 100000.0;
_cs_falsenorthing = 200000.0;
operatorList = new List();
pendingReceiveList = new List();
operatorList.Initialize();
pendingReceiveList.Initialize();
_lista_oper = "";
_lista_redes = "";
maxRetries = (int) (2);
retryCount = (int) (2);
_wifi_nombre = "";
_wifi_clave = "";
_mygprs_trabajando = false;
_ntrip_reconectini = true;
inputStream = new File.InputStreamWrapper();
outputStream = new File.OutputStreamWrapper();
receivedData = "";
readBuffer = new byte[(int) (2048)];
_mygprs_ultimareconexion = 0;
_ultimo_enviarautorizar = 0;
_ultimo_int_opencomm3 = 0;
lastSendTime = 0;
lastReadTime = 0;
lastTimeoutTime = 0;
pingIntervalConnected = (int) (0);
_timer_enviar_cd_ntrip_on = false;
return "";
}
/**
 * Writes an HTML calibration report to directorio. It loads the point file, asks for a base file
 * (*.lla) and an output name, then writes the header, the datum, the horizontal and vertical
 * parameters, and one residual row per point. Cancelling either dialog or choosing no file returns
 * before any file is opened.
 */
@SuppressWarnings("all")
public static String _informe_scl(BA ba, String _fichero_pcl, clsdialog _clsdialog) throws Exception{
anywheresoftware.b4a.objects.streams.File.TextWriterWrapper _sklfile = null;
String _fichero_bases = "";
int _i = 0;
String _ln = "";
String _nombre = "";
_sklfile = new anywheresoftware.b4a.objects.streams.File.TextWriterWrapper();
_fichero_bases = "";
_i = 0;
_ln = "";
_nombre = "";
// The point file is loaded first because _ptosscl, which the residual loop walks, comes from it.
mostCurrent._db._loadpointfile(ba,_fichero_pcl);
_clsdialog.setLabel("Fichero de Bases en LLA");
_clsdialog.addField("","Buscar fichero *.LLA",(int) (400));
if (_clsdialog.showDialog()==0) { 
if (true) return "";};
_fichero_bases = mostCurrent._rutinas._selectfile(ba,mostCurrent._ini.directorio,".lla",_clsdialog);
if (_fichero_bases.equals("")) { 
if (true) return "";};
mostCurrent._db._loadbasefile(ba,_fichero_bases);
_nombre = mostCurrent._rutinas._extraer_nombre_fichero(ba,_fichero_pcl,anywheresoftware.b4a.keywords.Common.False);
_clsdialog.setLabel("Fichero HTML en PC");
_clsdialog.addInput(_nombre,"Nombre:",(int) (4));
if (_clsdialog.showDialog()==0) { 
if (true) return "";};
_nombre = _clsdialog.values[(int) (1)]+".htm";
// Replaces any file of that name in the working directory (append false). The name is the entered
// text plus ".htm".
_sklfile.Initialize(anywheresoftware.b4a.keywords.Common.File.OpenOutput(mostCurrent._ini.directorio,_nombre,anywheresoftware.b4a.keywords.Common.False).getObject());
mostCurrent._rutinas._setstatus(ba,"Generando Cabecera...");
_sklfile.WriteLine("<!"+anywheresoftware.b4a.keywords.Common.Chr((int) (34))+"Informe de Calibracion generado por TopView"+anywheresoftware.b4a.keywords.Common.Chr((int) (34))+">");
_sklfile.WriteLine("<HTML><HEAD><TITLE>Informe de calibracion GPS</TITLE>");
_sklfile.WriteLine("<META content="+anywheresoftware.b4a.keywords.Common.Chr((int) (34))+"text/html; charset=windows-1252"+anywheresoftware.b4a.keywords.Common.Chr((int) (34))+" http-equiv=Content-Type>");
_sklfile.WriteLine("<META content="+anywheresoftware.b4a.keywords.Common.Chr((int) (34))+"MSHTML 5.00.2919.6307"+anywheresoftware.b4a.keywords.Common.Chr((int) (34))+" name=GENERATOR></HEAD>");
_sklfile.WriteLine("<BODY background="+anywheresoftware.b4a.keywords.Common.Chr((int) (34))+anywheresoftware.b4a.keywords.Common.Chr((int) (34))+"><A name=Top></A><FONT face=Arial size=2>");
_sklfile.WriteLine("<CENTER><FONT size=+3><B>Informe de calibracion GPS</B></FONT> </CENTER>");
_sklfile.WriteLine("<HR width="+anywheresoftware.b4a.keywords.Common.Chr((int) (34))+"200"+anywheresoftware.b4a.keywords.Common.Chr((int) (34))+">");
_sklfile.WriteLine("<P>");
_sklfile.WriteLine("<CENTER><I><B><FONT size=+1>");
_sklfile.WriteLine("<P>Directorio de Obra: "+mostCurrent._ini.directorio+"</P></B></I></FONT></CENTER>");
_sklfile.WriteLine("<CENTER><I><B><FONT size=+1>");
_sklfile.WriteLine("<P>Nombre del SCL: "+mostCurrent._ini.name+"</P></B></I></FONT></CENTER>");
_sklfile.WriteLine("<CENTER><I><B><FONT size=+1>");
_sklfile.WriteLine("<P>Fichero de Ptos para SCL: "+_fichero_pcl+"</P></B></I></FONT></CENTER>");
_sklfile.WriteLine("<CENTER><I><B><FONT size=+1>");
_sklfile.WriteLine("<P>DATUM: "+mostCurrent._ini.datumName+"</P></B></I></FONT></CENTER>");
// a zone of 0 means the UTM zone is chosen automatically
if (mostCurrent._ini._projectionflag==0) { 
_sklfile.WriteLine("<P>Proyeccion: UTM  --  Huso: Automatico</P></B></I></FONT></CENTER>");
 }else {
_sklfile.WriteLine("<P>Proyeccion: UTM  --  Huso: "+mostCurrent._s._fixedwidth(ba,mostCurrent._ini._projectionflag,(int) (0),(int) (5))+"</P></B></I></FONT></CENTER>");
 };
_sklfile.WriteLine("<CENTER><I><B><FONT size=+1>");
// _adjusttype values 1, 2 and 3 map to cases 0, 1 and 2. Any other value writes opening tags in
// place of the description line.
switch (BA.switchObjectToInt(mostCurrent._ini._adjusttype,(int) (1),(int) (2),(int) (3))) {
case 0: {
_ln = "Tipo de Ajuste del SCL: AJUSTE MÁXIMO\n\n";
 break; }
case 1: {
_ln = "Tipo de Ajuste del SCL: RESPETAR ESCALA GPS\n\n";
 break; }
case 2: {
_ln = "Tipo de Ajuste del SCL: FORZADO A PLANAS\n\n";
 break; }
default: {
_ln = "<CENTER><I><B><FONT size=+1>";
 break; }
}
;
_sklfile.WriteLine("<P>"+_ln+"</P></B></I></FONT></CENTER>");
_sklfile.WriteLine("<CENTER><I><B><FONT size=+1>");
_sklfile.WriteLine("<P>Fecha: "+mostCurrent._rutinas._datestring(ba,anywheresoftware.b4a.keywords.Common.True)+"</P></B></I></FONT></CENTER>");
_sklfile.WriteLine("<P>");
_sklfile.WriteLine("<HR width="+anywheresoftware.b4a.keywords.Common.Chr((int) (34))+"100%"+anywheresoftware.b4a.keywords.Common.Chr((int) (34))+">");
_sklfile.WriteLine("");
mostCurrent._rutinas._setstatus(ba,"Generando Menu...");
_sklfile.WriteLine("<P><FONT size=+1><B>");
_sklfile.WriteLine("<P>Contenido</B></FONT> <BR><BR>");
_sklfile.WriteLine("<A href="+anywheresoftware.b4a.keywords.Common.Chr((int) (34))+"#Datum"+anywheresoftware.b4a.keywords.Common.Chr((int) (34))+"><B>Parametros del datum </B></A><BR>");
_sklfile.WriteLine("<A href="+anywheresoftware.b4a.keywords.Common.Chr((int) (34))+"#Horizontal"+anywheresoftware.b4a.keywords.Common.Chr((int) (34))+"><B>Parametros de ajuste horizontal </B></A> <BR>");
_sklfile.WriteLine("<A href="+anywheresoftware.b4a.keywords.Common.Chr((int) (34))+"#Vertical"+anywheresoftware.b4a.keywords.Common.Chr((int) (34))+"><B>Parametros de ajuste vertical </B></A> <BR>");
_sklfile.WriteLine("<A href="+anywheresoftware.b4a.keywords.Common.Chr((int) (34))+"#Differences"+anywheresoftware.b4a.keywords.Common.Chr((int) (34))+"><B>Diferencias residuales entre GPS y coordenadas conocidas </B></A>");
_sklfile.WriteLine("<P>");
_sklfile.WriteLine("<HR width="+anywheresoftware.b4a.keywords.Common.Chr((int) (34))+"100"+anywheresoftware.b4a.keywords.Common.Chr((int) (34))+">");
_sklfile.WriteLine("");
mostCurrent._rutinas._setstatus(ba,"Generando Datum...");
_sklfile.WriteLine("<A name=Datum></A><FONT size=+2><B>Parametros del datum");
_sklfile.WriteLine("</B></FONT><BR><BR>");
_sklfile.WriteLine("<TABLE cellPadding=1 cellSpacing=1 width="+anywheresoftware.b4a.keywords.Common.Chr((int) (34))+"60%"+anywheresoftware.b4a.keywords.Common.Chr((int) (34))+">");
_sklfile.WriteLine("  <TBODY>");
_sklfile.WriteLine("  <TR>");
_sklfile.WriteLine("    <TD><B>Nombre:</TD></B>");
_sklfile.WriteLine("    <TD align=right><B>"+mostCurrent._ini.datumName+"</TD></B></TR>");
_sklfile.WriteLine("  <TR>");
_sklfile.WriteLine("    <TD><B>SemiEje Mayor</B></TD>");
_sklfile.WriteLine("    <TD align=right>"+mostCurrent._s._fixedwidth(ba,mostCurrent._ini.semiMajorAxis,(int) (3),(int) (20))+"</TD></TR>");
_sklfile.WriteLine("  <TR>");
_sklfile.WriteLine("    <TD><B>Aplanamiento:</B></TD>");
_sklfile.WriteLine("    <TD align=right>"+mostCurrent._s._fixedwidth(ba,mostCurrent._ini.inverseFlattening,(int) (8),(int) (30))+"</TD></TR>");
_sklfile.WriteLine("  <TR>");
_sklfile.WriteLine("    <TD><B>Traslacion a lo largo del eje x</B></TD>");
_sklfile.WriteLine("    <TD align=right>"+mostCurrent._s._fixedwidth(ba,mostCurrent._ini.shiftX,(int) (3),(int) (20))+"</TD></TR>");
_sklfile.WriteLine("  <TR>");
_sklfile.WriteLine("    <TD><B>Traslacion a lo largo del eje y</B></TD>");
_sklfile.WriteLine("    <TD align=right>"+mostCurrent._s._fixedwidth(ba,mostCurrent._ini.shiftY,(int) (3),(int) (20))+"</TD></TR>");
_sklfile.WriteLine("  <TR>");
_sklfile.WriteLine("    <TD><B>Traslacion a lo largo del eje z</B></TD>");
_sklfile.WriteLine("    <TD align=right>"+mostCurrent._s._fixedwidth(ba,mostCurrent._ini.shiftZ,(int) (3),(int) (20))+"</TD></TR>");
_sklfile.WriteLine("  <TR>");
_sklfile.WriteLine("    <TD><B>Rotacion alrededor del eje x</B></TD>");
_sklfile.WriteLine("    <TD align=right>"+mostCurrent._s._fixedwidth(ba,mostCurrent._ini.rotationX,(int) (3),(int) (20))+"</TD></TR>");
_sklfile.WriteLine("  <TR>");
_sklfile.WriteLine("    <TD><B>Rotacion alrededor del eje y</B></TD>");
_sklfile.WriteLine("    <TD align=right>"+mostCurrent._s._fixedwidth(ba,mostCurrent._ini.rotationY,(int) (3),(int) (20))+"</TD></TR>");
_sklfile.WriteLine("  <TR>");
_sklfile.WriteLine("    <TD><B>Rotacion alrededor del eje z</B></TD>");
_sklfile.WriteLine("    <TD align=right>"+mostCurrent._s._fixedwidth(ba,mostCurrent._ini.rotationZ,(int) (3),(int) (20))+"</TD></TR>");
_sklfile.WriteLine("  <TR>");
_sklfile.WriteLine("    <TD><B>Factor de escala (ppm)</B></TD>");
_sklfile.WriteLine("    <TD align=right>"+mostCurrent._s._fixedwidth(ba,mostCurrent._ini.scaleFactor,(int) (3),(int) (20))+"</TD></TR></TBODY></TABLE>");
_sklfile.WriteLine("<P>");
_sklfile.WriteLine("<P><A");
_sklfile.WriteLine("href="+anywheresoftware.b4a.keywords.Common.Chr((int) (34))+"#Top"+anywheresoftware.b4a.keywords.Common.Chr((int) (34))+"><B>Volver");
_sklfile.WriteLine("arriba</B></A></P>");
_sklfile.WriteLine("<HR width="+anywheresoftware.b4a.keywords.Common.Chr((int) (34))+"100%"+anywheresoftware.b4a.keywords.Common.Chr((int) (34))+">");
_sklfile.WriteLine("");
mostCurrent._rutinas._setstatus(ba,"Generando SCL Hor...");
_sklfile.WriteLine("<A name=Horizontal></A><FONT size=+2><B>Parametros de ajuste");
_sklfile.WriteLine("horizontal</B></FONT><BR><BR>");
_sklfile.WriteLine("<TABLE cellPadding=1 cellSpacing=1 width="+anywheresoftware.b4a.keywords.Common.Chr((int) (34))+"60%"+anywheresoftware.b4a.keywords.Common.Chr((int) (34))+">");
_sklfile.WriteLine("  <TBODY>");
_sklfile.WriteLine("  <TR>");
_sklfile.WriteLine("    <TD><B>Traslacion Este</B></TD>");
_sklfile.WriteLine("    <TD align=right>"+mostCurrent._s._fixedwidth(ba,mostCurrent._ini.displacementX,(int) (3),(int) (20))+"m</TD></TR>");
_sklfile.WriteLine("  <TR>");
_sklfile.WriteLine("    <TD><B>Traslacion Norte</B></TD>");
_sklfile.WriteLine("    <TD align=right>"+mostCurrent._s._fixedwidth(ba,mostCurrent._ini.displacementY,(int) (3),(int) (20))+"m</TD></TR>");
_sklfile.WriteLine("  <TR>");
_sklfile.WriteLine("    <TD><B>Escala+Giro en X</B></TD>");
_sklfile.WriteLine("    <TD align=right>"+mostCurrent._s._fixedwidth(ba,mostCurrent._ini.cosineD,(int) (8),(int) (30))+"</TD></TR>");
_sklfile.WriteLine("  <TR>");
_sklfile.WriteLine("    <TD><B>Escala+Giro en Y</B></TD>");
_sklfile.WriteLine("    <TD align=right>"+mostCurrent._s._fixedwidth(ba,mostCurrent._ini.sineD,(int) (8),(int) (30))+"</TD></TR>");
_sklfile.WriteLine("  </TBODY>");
_sklfile.WriteLine("</TABLE>");
_sklfile.WriteLine("<P>");
_sklfile.WriteLine("<P><A");
_sklfile.WriteLine("href="+anywheresoftware.b4a.keywords.Common.Chr((int) (34))+"#Top"+anywheresoftware.b4a.keywords.Common.Chr((int) (34))+"><B>Volver");
_sklfile.WriteLine("arriba</B></A></P>");
_sklfile.WriteLine("<HR width="+anywheresoftware.b4a.keywords.Common.Chr((int) (34))+"100%"+anywheresoftware.b4a.keywords.Common.Chr((int) (34))+">");
_sklfile.WriteLine("");
mostCurrent._rutinas._setstatus(ba,"Generando SCL Ver...");
_sklfile.WriteLine("<A name=Vertical></A><FONT size=+2><B>Parametros de ajuste");
_sklfile.WriteLine("vertical</B></FONT><BR><BR>");
_sklfile.WriteLine("<TABLE cellPadding=1 cellSpacing=1 width="+anywheresoftware.b4a.keywords.Common.Chr((int) (34))+"60%"+anywheresoftware.b4a.keywords.Common.Chr((int) (34))+">");
_sklfile.WriteLine("  <TBODY>");
_sklfile.WriteLine("  <TR>");
_sklfile.WriteLine("    <TD><B>Translacion en Cota</B></TD>");
_sklfile.WriteLine("    <TD align=right>"+mostCurrent._s._fixedwidth(ba,mostCurrent._ini.displacementZ,(int) (3),(int) (20))+"m</TD></TR>");
_sklfile.WriteLine("  <TR>");
_sklfile.WriteLine("    <TD><B>Pendiente en X</B></TD>");
_sklfile.WriteLine("    <TD align=right>"+mostCurrent._s._fixedwidth(ba,mostCurrent._ini.slopeX,(int) (8),(int) (30))+"</TD></TR>");
_sklfile.WriteLine("  <TR>");
_sklfile.WriteLine("    <TD><B>Pendiente en Y</B></TD>");
_sklfile.WriteLine("    <TD align=right>"+mostCurrent._s._fixedwidth(ba,mostCurrent._ini.slopeY,(int) (8),(int) (30))+"</TD></TR>");
_sklfile.WriteLine("  </TBODY>");
_sklfile.WriteLine("</TABLE>");
_sklfile.WriteLine("<P>");
_sklfile.WriteLine("<P><A");
_sklfile.WriteLine("href="+anywheresoftware.b4a.keywords.Common.Chr((int) (34))+"#Top"+anywheresoftware.b4a.keywords.Common.Chr((int) (34))+"><B>Volver");
_sklfile.WriteLine("arriba</B></A></P>");
_sklfile.WriteLine("<HR width="+anywheresoftware.b4a.keywords.Common.Chr((int) (34))+"100%"+anywheresoftware.b4a.keywords.Common.Chr((int) (34))+">");
_sklfile.WriteLine("");
mostCurrent._rutinas._setstatus(ba,"Generando Ptos...");
_sklfile.WriteLine("<A name=Differences></A><FONT size=+2><B>Diferencias residuales entre GPS y");
_sklfile.WriteLine("coordenadas Locales</B></FONT><BR><BR>");
_sklfile.WriteLine("");
_sklfile.WriteLine("");
_sklfile.WriteLine("<P>");
_sklfile.WriteLine("<TABLE border=1 cellPadding=1 cellSpacing=1 width="+anywheresoftware.b4a.keywords.Common.Chr((int) (34))+"100%"+anywheresoftware.b4a.keywords.Common.Chr((int) (34))+">");
_sklfile.WriteLine("  <CAPTION><FONT size=+1><B>Residuales de punto</B></FONT><BR><BR></CAPTION>");
_sklfile.WriteLine("  <TBODY>");
_sklfile.WriteLine("  <TR align=middle>");
_sklfile.WriteLine("    <TH>Coord.G.P.S.</TH>");
_sklfile.WriteLine("    <TH>Coord.Ajustadas</TH>");
_sklfile.WriteLine("    <TH>Coord.Locales</TH></TR>");
// one row per point: GPS base coordinates, adjusted coordinates with residuals, local coordinates
_i = 0;
while (true) {
if (_i+1>mostCurrent._db._ptosscl.getSize()) { 
if (true) break;};
// Points and bases are matched by name. A point without a base shows a message and gets no row.
mostCurrent._db._currentpoint = (db._regptosscl)(mostCurrent._db._ptosscl.GetValueAt(_i));
if (mostCurrent._db._basemapcache.ContainsKey(mostCurrent._db._currentpoint.Nm)) { 
mostCurrent._rutinas._setstatus(ba,"Generando Pto."+mostCurrent._db._currentpoint.Nm);
mostCurrent._db._currentbase = (db._regbases)(mostCurrent._db._basemapcache.Get((Object)(mostCurrent._db._currentpoint.Nm)));
_sklfile.WriteLine("  <TR>");
_sklfile.WriteLine("    <TD vAlign=top>");
_sklfile.WriteLine("      <TABLE border=1 cellPadding=1 cellSpacing=1 width="+anywheresoftware.b4a.keywords.Common.Chr((int) (34))+"100%"+anywheresoftware.b4a.keywords.Common.Chr((int) (34))+">");
_sklfile.WriteLine("        <TBODY>");
_sklfile.WriteLine("        <TR>");
_sklfile.WriteLine("          <TD><B>Nombre</B></TD>");
_sklfile.WriteLine("          <TD align=right><B>"+mostCurrent._db._currentpoint.Nm+"</B></A> </TD></TR>");
_sklfile.WriteLine("        <TR>");
_sklfile.WriteLine("          <TD><B>Latitud</B></TD>");
// The base's X is formatted as a latitude and its Y as a longitude.
_sklfile.WriteLine("          <TD align=right>"+_formatcoordinate(ba,mostCurrent._db._currentbase.X,"Lat")+"</A> </TD></TR>");
_sklfile.WriteLine("        <TR>");
_sklfile.WriteLine("          <TD><B>Longitud</B></TD>");
_sklfile.WriteLine("          <TD align=right>"+_formatcoordinate(ba,mostCurrent._db._currentbase.Y,"Lon")+"</A> </TD></TR>");
_sklfile.WriteLine("        <TR>");
_sklfile.WriteLine("          <TD><B>Altitud</B></TD>");
_sklfile.WriteLine("          <TD align=right>"+mostCurrent._s._fixedwidth(ba,mostCurrent._db._currentbase.Z,(int) (3),(int) (15))+"</A> </TD></TR>");
_sklfile.WriteLine("        <TR>");
_sklfile.WriteLine("          <TD><B>Coord.X</B></TD>");
_sklfile.WriteLine("          <TD align=right>"+mostCurrent._s._fixedwidth(ba,mostCurrent._db._currentpoint.X_Datum,(int) (3),(int) (20))+"m</TD></TR>");
_sklfile.WriteLine("        <TR>");
_sklfile.WriteLine("          <TD><B>Coord.Y</B></TD>");
_sklfile.WriteLine("          <TD align=right>"+mostCurrent._s._fixedwidth(ba,mostCurrent._db._currentpoint.Y_Datum,(int) (3),(int) (20))+"m</TD></TR>");
_sklfile.WriteLine("        <TR>");
_sklfile.WriteLine("          <TD><B>Coord.Z</B></TD>");
_sklfile.WriteLine("          <TD align=right>"+mostCurrent._s._fixedwidth(ba,mostCurrent._db._currentpoint.Z_Datum,(int) (3),(int) (20))+"m</TD></TR></TBODY></TABLE></TD>");
// fills the ini local coordinates (easting, northing, altitude) for this point
_transform_coordinates(ba,mostCurrent._db._currentpoint.X_Datum,mostCurrent._db._currentpoint.Y_Datum,mostCurrent._db._currentpoint.Z_Datum);
_sklfile.WriteLine("    <TD vAlign=top>");
_sklfile.WriteLine("      <TABLE border=1 cellPadding=1 cellSpacing=1 width="+anywheresoftware.b4a.keywords.Common.Chr((int) (34))+"100%"+anywheresoftware.b4a.keywords.Common.Chr((int) (34))+">");
_sklfile.WriteLine("        <TBODY>");
_sklfile.WriteLine("        <TR>");
_sklfile.WriteLine("          <TD><B>Nombre</B></TD>");
_sklfile.WriteLine("          <TD align=right><B>"+mostCurrent._db._currentpoint.Nm+"</B></TD></TR>");
_sklfile.WriteLine("        <TR>");
_sklfile.WriteLine("          <TD><B>Coord.X</B></TD>");
// These _ini values are the ones set by the _transform_coordinates call just above. They must be
// read after that call, or they would belong to the previous point.
_sklfile.WriteLine("          <TD align=right>"+mostCurrent._s._fixedwidth(ba,mostCurrent._ini.easting,(int) (3),(int) (20))+"m</TD></TR>");
_sklfile.WriteLine("        <TR>");
_sklfile.WriteLine("          <TD><B>Coord.Y</B></TD>");
_sklfile.WriteLine("          <TD align=right>"+mostCurrent._s._fixedwidth(ba,mostCurrent._ini.northing,(int) (3),(int) (20))+"m</TD></TR>");
_sklfile.WriteLine("        <TR>");
_sklfile.WriteLine("          <TD><B>Coord.Z</B></TD>");
_sklfile.WriteLine("          <TD align=right>"+mostCurrent._s._fixedwidth(ba,mostCurrent._ini.altitude,(int) (3),(int) (20))+"m</TD></TR>");
// control "3" is vertical only: no horizontal residuals
if ((mostCurrent._db._currentpoint.Control).equals("3") == false) { 
_sklfile.WriteLine("        <TR>");
_sklfile.WriteLine("          <TD><B>Residuo X</B></TD>");
// Residual = known local coordinate minus the transformed GPS coordinate. For example, X_Local
// 100.000 and easting 99.985 print 0.015.
_sklfile.WriteLine("          <TD align=right><B>"+mostCurrent._s._fixedwidth(ba,(mostCurrent._db._currentpoint.X_Local-mostCurrent._ini.easting),(int) (3),(int) (20))+"m</B></TD></TR>");
_sklfile.WriteLine("        <TR>");
_sklfile.WriteLine("          <TD><B>Residuo Y</B></TD>");
_sklfile.WriteLine("          <TD align=right><B>"+mostCurrent._s._fixedwidth(ba,(mostCurrent._db._currentpoint.Y_Local-mostCurrent._ini.northing),(int) (3),(int) (20))+"m</B></TD></TR>");
 };
// control "2" is horizontal only: no vertical residual
if ((mostCurrent._db._currentpoint.Control).equals("2") == false) { 
_sklfile.WriteLine("        <TR>");
_sklfile.WriteLine("          <TD><B>Residuo Z</B></TD>");
_sklfile.WriteLine("          <TD align=right><B>"+mostCurrent._s._fixedwidth(ba,(mostCurrent._db._currentpoint.Z_Local-mostCurrent._ini.altitude),(int) (3),(int) (15))+"m</B></TD></TR>");
 };
_sklfile.WriteLine("	  </TBODY></TABLE></TD>");
_sklfile.WriteLine("    <TD vAlign=top>");
_sklfile.WriteLine("      <TABLE border=1 cellPadding=1 cellSpacing=1 width="+anywheresoftware.b4a.keywords.Common.Chr((int) (34))+"100%"+anywheresoftware.b4a.keywords.Common.Chr((int) (34))+">");
_sklfile.WriteLine("        <TBODY>");
_sklfile.WriteLine("        <TR>");
_sklfile.WriteLine("          <TD><B>Nombre</B></TD>");
_sklfile.WriteLine("          <TD align=right><B>"+mostCurrent._db._currentpoint.Nm+"</B></A> </TD></TR>");
_sklfile.WriteLine("        <TR>");
_sklfile.WriteLine("          <TD><B>Coord.X</B></TD>");
_sklfile.WriteLine("          <TD align=right>"+mostCurrent._s._fixedwidth(ba,mostCurrent._db._currentpoint.X_Local,(int) (3),(int) (20))+"m</TD></TR>");
_sklfile.WriteLine("        <TR>");
_sklfile.WriteLine("          <TD><B>Coord.Y</B></TD>");
_sklfile.WriteLine("          <TD align=right>"+mostCurrent._s._fixedwidth(ba,mostCurrent._db._currentpoint.Y_Local,(int) (3),(int) (20))+"m</TD></TR>");
_sklfile.WriteLine("        <TR>");
_sklfile.WriteLine("          <TD><B>Coord.Z</B></TD>");
_sklfile.WriteLine("          <TD align=right>"+mostCurrent._s._fixedwidth(ba,mostCurrent._db._currentpoint.Z_Local,(int) (3),(int) (20))+"m</TD></TR>");
_sklfile.WriteLine("        <TR>");
_sklfile.WriteLine("          <TD><B>Control</B></TD>");
if ((mostCurrent._db._currentpoint.Control).equals("2")) { 
_sklfile.WriteLine("          <TD align=right><B>Horizontal</B></TD></TR>");
 }else if((mostCurrent._db._currentpoint.Control).equals("3")) { 
_sklfile.WriteLine("          <TD align=right><B>Vertical</B></TD></TR>");
 }else {
_sklfile.WriteLine("          <TD align=right><B>Horz y Vert</B></TD></TR>");
 };
_sklfile.WriteLine("	  </TBODY></TABLE></TD></TR>");
 }else {
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("No Existe la Base "+mostCurrent._db._currentpoint.Nm+" en el fichero de Bases LLA"),BA.ObjectToCharSequence("Atención..."),ba);
// A missing base on the last point ends the loop here; otherwise the step below moves on.
if (_i+1>=mostCurrent._db._ptosscl.getSize()) { 
if (true) break;};
 };
// This is the step to the next point, for found and missing bases alike.
if (_i+1<=mostCurrent._db._ptosscl.getSize()) { 
_i = (int) (_i+1);};
};
_sklfile.WriteLine("</TR></TBODY></TABLE>");
_sklfile.WriteLine("<P><A");
_sklfile.WriteLine("href="+anywheresoftware.b4a.keywords.Common.Chr((int) (34))+"#Top"+anywheresoftware.b4a.keywords.Common.Chr((int) (34))+"><B>Volver");
_sklfile.WriteLine("arriba</B></A></P></FONT></BODY></HTML>");
_sklfile.Close();
mostCurrent._rutinas._setstatus(ba,"");
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Informe Generado en:"+anywheresoftware.b4a.keywords.Common.Chr((int) (10))+_nombre),BA.ObjectToCharSequence(""),ba);
return "";
}
 

    

    // Sorts the stored entries by name and writes them back in that order
    public static String loadSortedEntries(BA ba)
            throws Exception {
        List list = new List();
        String[] sortedCodes = new String[100];
        int[] sortedWeights = new int[100];
        int[] sortedOffsets = new int[100];
        int[] sortedFlags = new int[100];
        int[] sortedIndexes = new int[100];
        String[] sortedDescriptions = new String[100];
        Arrays.fill(sortedDescriptions, "");
        String[] sortedNames = new String[100];
        Arrays.fill(sortedNames, "");
        // Runs only with at least 10 entries. Null names and names of one character or less are
        // left out of the sort, so their slots end up blank after the copy back.
        if (ini.count < 10)
            return "";
        list.Initialize();
        int i = ini.count - 1;
        for (int j = 0; ; ++j) {
            if (j > i)
                break;
            if ((ini.names[j] != null) && (ini.names[j].length() > 1))
                list.Add(ini.names[j]);
        }
        list.Sort(true);
        int k = list.getSize() - 1;
        for (int m = 0; ; ++m) {
            if (m > k)
                break;
            rutinas routines = mostCurrent.routines;
            String str = BA.ObjectToString(list.Get(m));
            ini settings = mostCurrent.pointModule;
            // The record is found again by name. Equal names give the same index from _pos_matriz,
            // so the same record fills each of their sorted positions.
            int n = rutinas._pos_matriz(ba, str, ini.names);
            if (n >= 0) {
                ini p_module = mostCurrent.pointModule;
                sortedNames[m] = ini.names[n];
                ini settings2 = mostCurrent.pointModule;
                sortedDescriptions[m] = ini.descriptions[n];
                ini settings3 = mostCurrent.pointModule;
                sortedCodes[m] = ini.codes[n];
                ini settings4 = mostCurrent.pointModule;
                sortedWeights[m] = ini.weights[n];
                ini settings5 = mostCurrent.pointModule;
                sortedOffsets[m] = ini.offsets[n];
                ini settings6 = mostCurrent.pointModule;
                sortedFlags[m] = ini.flags[n];
                ini settings7 = mostCurrent.pointModule;
                sortedIndexes[m] = ini.indexes[n];
            }
        }
        // All 100 slots are written back. Positions after the sorted names get "" names and
        // descriptions, null codes and zero numbers.
        for (int i2 = 0; ; ++i2) {
            if (i2 > 99)
                return "";
            ini p_module = mostCurrent.pointModule;
            ini.names[i2] = sortedNames[i2];
            ini settings2 = mostCurrent.pointModule;
            ini.descriptions[i2] = sortedDescriptions[i2];
            ini settings3 = mostCurrent.pointModule;
            ini.codes[i2] = sortedCodes[i2];
            ini settings4 = mostCurrent.pointModule;
            ini.weights[i2] = sortedWeights[i2];
            ini settings5 = mostCurrent.pointModule;
            ini.offsets[i2] = sortedOffsets[i2];
            ini settings6 = mostCurrent.pointModule;
            ini.flags[i2] = sortedFlags[i2];
            ini settings7 = mostCurrent.pointModule;
            ini.indexes[i2] = sortedIndexes[i2];
        }
    }
// NTRIP/GPRS and the operator/NTRIP list dialogs
public main mainModule = null;
public main mainForm = null;
public ini iniModule = null;
public ini projectionParams = null;
public ini _st_clsutilgps = null;
/**
 * Static field named like its type. Calls written rutinas.x in this module therefore resolve
 * through this field.
 */
public static rutinas rutinas = null;
public rutinas rutinasModule = null;
public rutinas utilities = null;
public gpstopcon gpsTopcon = null;
public gpsstonex gpsStonex = null;
public gpsprexiso gpsPrexiso = null;
public gpsgintec gpsGintec = null;
public gpschc gpsConfig = null;
    /**
     * Byte count found at the last check in _enviar_cd_ntrip. It is reset to 0 before each check
     * and when the query fails.
     */
    public static int bytesAvailable = 0;

    // Drives the NTRIP caster session: reads the incoming correction bytes, forwards them to the
    // connected receiver, sends GGA position reports and returns a status line.
    public static String _enviar_cd_ntrip(BA ba, clsdialog dialog) throws Exception {
        // The first call starts the silence timers from now, so the 5, 10 and 20 second thresholds
        // cannot fire on that call.
        if (lastReadTime == 0.0) {
            lastReadTime = rutinas._getcurrentseconds(ba);
        }
        String result;
        try {
            if (_mygprs_trabajando) {
                // Only mode 3 forwards corrections; in any other mode the call returns an empty
                // status.
                if (ini.mode == 3) {
                    if (main._socket.getConnected()) {
                        bytesAvailable = 0;
                        try {
                            bytesAvailable = inputStream.BytesAvailable();
                        } catch (Exception e) {
                            (ba.processBA == null ? ba : ba.processBA).setLastException(e);
                            bytesAvailable = 0;
                        }
                        if (bytesAvailable > 0) {
                            double d = lastReadTime;
                            // Waiting data is read only once at least 0.8 seconds have passed
                            // since the last read, so bytes build up into larger batches. Until
                            // then the call falls through to the silence checks below.
                            if (Common.Abs(d - rutinas._getcurrentseconds(ba)) >= 0.8) {
                                int count = bytesAvailable;
                                byte[] data = new byte[count];
                                int nbytes;
                                try {
                                    nbytes = inputStream.ReadBytes(data, 0, count);
                                } catch (Exception e2) {
                                    (ba.processBA == null ? ba : ba.processBA).setLastException(e2);
                                    nbytes = 0;
                                }
                                String readCount = BA.NumberToString(nbytes);
                                s fileStringsInstance = mostCurrent.fileStrings;
                                double d2 = lastReadTime;
                                // The delay shown is the gap since the previous receipt, taken
                                // before lastReadTime is moved to now.
                                result = "Ntrip On: Recibiendo " + readCount + " bytes " + s.DecodeRetardo(ba, Common.Abs(d2 - rutinas._getcurrentseconds(ba)), 1, 10) + " Seg.";
                                lastReadTime = rutinas._getcurrentseconds(ba);
                                // For this model and subtype the corrections go on the rover's
                                // second link, not to a receiver driver. While main.connected is false
                                // the code may only reopen that link. The bytes are written to main.outStream
                                // only while it is open.
                                if (ini.receiverType == 15 && ini.deviceSubtype == 3) {
                                    if (!main.connected) {
                                        double d3 = _ultimo_int_opencomm3;
                                        // The reopen is throttled to at most once per 20 s and
                                        // needs a channel above 2. The time is stored before
                                        // Connect3 so a failing connect still waits out the
                                        // throttle.
                                        if (Common.Abs(d3 - rutinas._getcurrentseconds(ba)) > 20.0) {
                                            if (rutinas._bluetoothChannel > 2) {
                                                _ultimo_int_opencomm3 = rutinas._getcurrentseconds(ba);
                                                BA ba2 = ba.processBA == null ? ba : ba.processBA;
                                                String str1 = rutinas._bluetooth_rover.MacAddress;
                                                rutinas._abrirp_dinamic(ba2, str1, rutinas._bluetooth_rover.Name, rutinas._bluetoothChannel);
                                            }
                                        }
                                    } else {
                                        main.outStream.WriteBytes(data, 0, count);
                                    }
                                } else {
                                    // Other models forward only while the receiver link is
                                    // connected. The model and subtype pick the driver routine,
                                    // and unlisted combinations get the raw bytes on
                                    // main._outputstream.
                                    if (main._isconnected) {
                                        if (ini.receiverType == 2 && ini.deviceSubtype == 6) {
                                            main._outputstream.WriteBytes(data, 0, count);
                                        } else if (ini.receiverType == 2) {
                                            main._outputstream.WriteBytes(data, 0, count);
                                        } else if (ini.receiverType == 3) {
                                            gpstopcon._enviar_cd(ba, data);
                                        } else if (ini.receiverType == 7) {
                                            gpstopcon._enviar_cd(ba, data);
                                        } else if (ini.receiverType == 11 && ini.deviceSubtype == 2) {
                                            gpsstonex._enviar_cd_s9(ba, data);
                                        } else if (ini.receiverType == 11 && ini.deviceSubtype == 3) {
                                            gpsprexiso._enviar_cd(ba, data);
                                        } else if (ini.receiverType == 14) {
                                            gpsprexiso._enviar_cd(ba, data);
                                        } else if (ini.receiverType == 16 && ini.deviceSubtype == 2) {
                                            gpsgintec._enviar_cd(ba, data);
                                        } else if (ini.receiverType == 18 && ini.deviceSubtype == 1) {
                                            gpschc._enviar_cd_x91(ba, data);
                                        } else if (ini.receiverType == 18 && ini.deviceSubtype >= 2) {
                                            gpschc._enviar_cd_i80(ba, data);
                                        } else if (ini.receiverType == 22) {
                                            gpsgintec._enviar_cd(ba, data);
                                        } else if (ini.receiverType == 26) {
                                            gpschc._enviar_cd_x91(ba, data);
                                        } else {
                                            main._outputstream.WriteBytes(data, 0, count);
                                        }
                                    }
                                }
                                lastReadTime = rutinas._getcurrentseconds(ba);
                                // A GGA report goes to the caster at most every 10 seconds, sent
                                // without waiting for a reply. It is echoed to the NMEA output
                                // when that format is selected.
                                if (Common.Abs(rutinas._getcurrentseconds(ba) - lastSendTime) >= 10.0) {
                                    String gga = _generar_gga(ba);
                                    s fileStringsInstance2 = mostCurrent.fileStrings;
                                    String ggaLine = gga + s.lineEnd;
                                    _inoutxt_socket(ba, ggaLine, 0, 1.0);
                                    lastSendTime = rutinas._getcurrentseconds(ba);
                                    if (ini.outputFormat.equals("NMEA")) {
                                        rutinas._sendnmea(ba, ggaLine);
                                    }
                                    result = "Ntrip On: Enviando GGA!";
                                }
                                // phase 1 marks data flowing; every silence branch sets it back to
                                // 0.
                                ini.phase = 1;
                                return result;
                            }
                        }
                        // Silence thresholds, checked from the longest. After 10 seconds the
                        // socket is closed. After 5 the status reports no data and the
                        // authorization is resent, at most every 5 seconds. After 1.5 the status
                        // shows the pending byte count.
                        double d4 = lastReadTime;
                        if (Common.Abs(d4 - rutinas._getcurrentseconds(ba)) >= 10.0) {
                            result = "Ntrip Off: Cerrando...!";
                            ini.phase = 0;
                            // After 10 s without data the caster link is closed. A later call
                            // then takes the not-connected branch and reconnects after 20 s.
                            main._socket.Close();
                            return result;
                        }
                        double d5 = lastReadTime;
                        if (Common.Abs(d5 - rutinas._getcurrentseconds(ba)) >= 5.0) {
                            s fileStringsInstance3 = mostCurrent.fileStrings;
                            double d6 = lastReadTime;
                            result = "Ntrip On: ¡sin Datos! " + s.DecodeRetardo(ba, Common.Abs(d6 - rutinas._getcurrentseconds(ba)), 0, 15) + "seg.";
                            ini.phase = 0;
                            double d7 = _ultimo_enviarautorizar;
                            if (Common.Abs(d7 - rutinas._getcurrentseconds(ba)) >= 5.0) {
                                _ntrip_enviarautorizar(ba, dialog);
                            }
                            return result;
                        }
                        double d8 = lastReadTime;
                        if (Common.Abs(d8 - rutinas._getcurrentseconds(ba)) >= 1.5) {
                            String availableCount = BA.NumberToString(bytesAvailable);
                            double d9 = lastReadTime;
                            return "Ntrip On: Recibiendo " + availableCount + " bytes " + s.DecodeRetardo(ba, Common.Abs(d9 - rutinas._getcurrentseconds(ba)), 1, 10) + " Seg.";
                        }
                    } else {
                        if (!main._socket.getConnected()) {
                            double d10 = lastReadTime;
                            // Reconnection waits for 20 s of silence. lastReadTime is not reset
                            // here, so later calls keep passing this test until data arrives
                            // again.
                            if (Common.Abs(d10 - rutinas._getcurrentseconds(ba)) >= 20.0) {
                                result = "Ntrip Off: 1-Reconectando...!";
                                ini.phase = 0;
                                _ntrip_reconectar(ba, dialog);
                                return result;
                            }
                            double d11 = lastReadTime;
                            if (Common.Abs(d11 - rutinas._getcurrentseconds(ba)) >= 5.0) {
                                s fileStringsInstance5 = mostCurrent.fileStrings;
                                double d12 = lastReadTime;
                                result = "Ntrip Cerrado: 0 bytes " + s.DecodeRetardo(ba, Common.Abs(d12 - rutinas._getcurrentseconds(ba)), 0, 15) + "seg.";
                                ini.phase = 0;
                                return result;
                            }
                        }
                    }
                }
            }
            // Reached when the flag is off, the mode is not 3, or the link is connected but has
            // been silent for under 1.5 seconds. The status is then empty.
            result = "";
        } catch (Exception e3) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e3);
            // Any exception turns into a status line instead of reaching the caller. For model 15,
            // subtype 3, the same throttled reopen of the second link as above is attempted.
            result = "Ntrip Error: " + Common.LastException(ba).getMessage();
            if (ini.receiverType == 15) {
                if (ini.deviceSubtype == 3) {
                    if (!main.connected) {
                        double d13 = _ultimo_int_opencomm3;
                        if (Common.Abs(d13 - rutinas._getcurrentseconds(ba)) > 20.0) {
                            if (rutinas._bluetoothChannel > 2) {
                                _ultimo_int_opencomm3 = rutinas._getcurrentseconds(ba);
                                BA ba3 = ba.processBA != null ? ba.processBA : ba;
                                String str2 = rutinas._bluetooth_rover.MacAddress;
                                rutinas._abrirp_dinamic(ba3, str2, rutinas._bluetooth_rover.Name, rutinas._bluetoothChannel);
                                result = "Abriendo Bluetooth_P2";
                            }
                        }
                    }
                }
            }
        }
        return result;
    }

/**
 * Resends the NTRIP request on the caster socket, reconnecting first with timeout 0 if the socket
 * is down. The request is an HTTP/1.0 GET for _mount_ip, with optional Basic authorization, and a
 * GGA line after the blank line so the caster receives the position with the request. Nothing is
 * read back here; the send time goes into _ultimo_enviarautorizar.
 */
public static String _ntrip_enviarautorizar(BA ba,clsdialog _aux) throws Exception{
try {
//Reconnect the NTRIP socket if the connection was dropped
if (!mostCurrent.mainForm._socket.getConnected()) {
_aux.showStatus("ReEstableciendo Conexi\u00f3n...!");
mostCurrent.mainForm._socket.Connect(ba.processBA==null ? ba : ba.processBA,mostCurrent.pointModule._direcc_ip,(int)(Double.parseDouble(mostCurrent.pointModule._puerto_ip)),(int) (0));
}
String _uandp = mostCurrent.pointModule._usuario_ip+":"+mostCurrent.pointModule._clave_ip;
String _uandpbase64 = _encodebase64(ba,_uandp);
String _gga = _generar_gga(ba);
//Build the NTRIP request headers
String _qr = "GET /"+mostCurrent.pointModule._mount_ip+" HTTP/1.0"+mostCurrent.fileStrings._lineend;
_qr = _qr+"User-Agent: NTRIP TopconNtrip/1.0.0"+mostCurrent.fileStrings._lineend;
//Basic authorization only when both user and password are set
if (!mostCurrent.pointModule._usuario_ip.equals("") && !mostCurrent.pointModule._clave_ip.equals("")) {
_qr = _qr+"Authorization: Basic "+_uandpbase64+mostCurrent.fileStrings._lineend;
}
_qr = _qr+"Accept: */*"+mostCurrent.fileStrings._lineend;
_qr = _qr+"Connection: close"+mostCurrent.fileStrings._lineend;
_qr = _qr+mostCurrent.fileStrings._lineend;
_qr = _qr+_gga+mostCurrent.fileStrings._lineend;
_inoutxt_socket(ba,_qr,(int) (0),(double) (0));
if (mostCurrent.pointModule.gpsFormat.equals("NMEA")) {
mostCurrent.routines._sendnmea(ba,_qr);
}
_aux.showMessage("ReEnviando Autorizaci\u00f3n...");
_ultimo_enviarautorizar = mostCurrent.routines._currenttime(ba);
} catch (Exception e) {
(ba.processBA == null ? ba : ba.processBA).setLastException(e);
Common.Msgbox(BA.ObjectToCharSequence(Common.LastException(ba).getMessage()),BA.ObjectToCharSequence("Error: ReEnviando Autorizaci\u00f3n!"),ba);
}
return "";
}
/**
 * Rebuilds the caster session after a drop, at most once per 10 seconds. The attempt time is
 * stored before the checks, so an attempt that stops early still counts. It returns quietly when
 * _mygprs_trabajando is false or the routines report not ready. With no Internet connection it
 * stops the socket and shows a toast.
 */
public static String  _ntrip_reconectar(anywheresoftware.b4a.BA ba,topview174.es.clsdialog _mydialog) throws Exception{
// Skip if a reconnection was attempted less than 10 seconds ago
if (Common.Abs(mostCurrent.rutinas.getTime(ba) - _mygprs_ultimareconexion) < 10.0) {
return "";
}
_mygprs_ultimareconexion = mostCurrent.rutinas.getTime(ba);
_mydialog._setmystatus("1_Ntrip Reconectando...");
try {
if (!_mygprs_trabajando) {
return "";
}
if (!mostCurrent.rutinas._isready(ba)) {
return "";
}
if (!mostCurrent.rutinas.isInternetConnected(ba)) {
_stop_socket(ba);
Common.ToastMessageShow(BA.ObjectToCharSequence("\u00a1ReConexi\u00f3n Ntrip Fallida!. \n\u00a1No hay conexi\u00f3n a Internet!"),true);
return "";
}
_mydialog._setmystatus("2_Ntrip Reconectando...");
mostCurrent.rutinas.pause(ba,500L);
// With the socket up, it sends the same request as _ntrip_enviarautorizar and resets every timer,
// so _enviar_cd_ntrip's silence checks start over.
if (_start_socket(ba,0)) {
_mydialog._setmystatus("3_Ntrip Reconectando...");
String _autorizacion = _encodebase64(ba,mostCurrent.iniModule._usuario_ip+":"+mostCurrent.iniModule._clave_ip);
String _gga = _generar_gga(ba);
String _req = "GET /"+mostCurrent.iniModule._mount_ip+" HTTP/1.0"+mostCurrent.fileStrings._linebreak;
_req = _req+"User-Agent: NTRIP TopconNtrip/1.0.0"+mostCurrent.fileStrings._linebreak;
if (!mostCurrent.iniModule._usuario_ip.equals("") && !mostCurrent.iniModule._clave_ip.equals("")) {
_req = _req+"Authorization: Basic "+_autorizacion+mostCurrent.fileStrings._linebreak;
}
_req = _req+"Accept: */*"+mostCurrent.fileStrings._linebreak;
_req = _req+"Connection: close"+mostCurrent.fileStrings._linebreak;
_req = _req+mostCurrent.fileStrings._linebreak;
_req = _req+_gga+mostCurrent.fileStrings._linebreak;
_inoutxt_socket(ba,_req,0,0.0);
_ultimo_enviarautorizar = mostCurrent.rutinas.getTime(ba);
if (mostCurrent.iniModule._velocidad_ip.equals("NMEA")) {
mostCurrent.rutinas.sendData(ba,_req);
}
_mygprs_ultimareconexion = mostCurrent.rutinas.getTime(ba);
lastSendTime = mostCurrent.rutinas.getTime(ba);
lastTimeoutTime = mostCurrent.rutinas.getTime(ba);
lastReadTime = mostCurrent.rutinas.getTime(ba);
_mydialog._setmystatus("4_Ntrip Reconectando...");
double _inicorr = mostCurrent.rutinas.getTime(ba);
String _respuestadecaster = "";
// Read the caster's reply for up to 3 seconds or until a known answer arrives
while (true) {
if (mostCurrent.fileStrings._countmatches(ba,_respuestadecaster,"ERROR")>0) {
break;
}
if (mostCurrent.fileStrings._countmatches(ba,_respuestadecaster,"Unauthorized")>0) {
break;
}
if (Common.Abs(mostCurrent.rutinas.getTime(ba)-_inicorr)>3.0) {
break;
}
// Each read waits up to 1.5 for a delimited reply. The tests at the top of the loop end it on any
// "ERROR" or "Unauthorized", while the tests at the bottom need more than one match of each of
// their words.
_respuestadecaster = _inoutxt_socket(ba,"",1,1.5);
_mydialog._setmystatus("Esperando Respuesta... "+_respuestadecaster);
_respuestadecaster.length();
if (mostCurrent.fileStrings._countmatches(ba,_respuestadecaster,"Unauthorized")>1) {
break;
}
if (mostCurrent.fileStrings._countmatches(ba,_respuestadecaster,"ERROR")>1) {
break;
}
if (mostCurrent.fileStrings._countmatches(ba,_respuestadecaster.toLowerCase(),"many")>1 && mostCurrent.fileStrings._countmatches(ba,_respuestadecaster.toLowerCase(),"connection")>1) {
break;
}
if (mostCurrent.fileStrings._countmatches(ba,_respuestadecaster.toLowerCase(),"currently")>1 && mostCurrent.fileStrings._countmatches(ba,_respuestadecaster.toLowerCase(),"no")>1 && mostCurrent.fileStrings._countmatches(ba,_respuestadecaster.toLowerCase(),"rtk")>1 && mostCurrent.fileStrings._countmatches(ba,_respuestadecaster.toLowerCase(),"data")>1) {
break;
}
}
_mygprs_ultimareconexion = mostCurrent.rutinas.getTime(ba);
lastSendTime = mostCurrent.rutinas.getTime(ba);
lastTimeoutTime = mostCurrent.rutinas.getTime(ba);
lastReadTime = mostCurrent.rutinas.getTime(ba);
_mydialog._setmystatus("5_Ntrip Reconectando...");
// The reply is classified only to choose a toast. The connection is treated as made whatever the
// caster answered, and the send flag is raised.
if (mostCurrent.fileStrings._countmatches(ba,_respuestadecaster,"Unauthorized")>0 || mostCurrent.fileStrings._countmatches(ba,_respuestadecaster,"ERROR")>0) {
Common.ToastMessageShow(BA.ObjectToCharSequence("\u00a1Ntrip CONEXION no Autorizada!"),false);
}else if(mostCurrent.fileStrings._countmatches(ba,_respuestadecaster.toLowerCase(),"many")>1 && mostCurrent.fileStrings._countmatches(ba,_respuestadecaster.toLowerCase(),"connection")>1) {
Common.ToastMessageShow(BA.ObjectToCharSequence("\u00a1Ntrip. Demasiados Usarios Conectados...!"),false);
}else if(mostCurrent.fileStrings._countmatches(ba,_respuestadecaster.toLowerCase(),"currently")>1 && mostCurrent.fileStrings._countmatches(ba,_respuestadecaster.toLowerCase(),"no")>1 && mostCurrent.fileStrings._countmatches(ba,_respuestadecaster.toLowerCase(),"rtk")>1 && mostCurrent.fileStrings._countmatches(ba,_respuestadecaster.toLowerCase(),"data")>1) {
Common.ToastMessageShow(BA.ObjectToCharSequence("Ntrip. \u00a1Esta Base no env\u00eda Datos RTK actualmente!"),true);
}
_mydialog._setmystatus("6_Ntrip Reconectando...");
_mygprs_ultimareconexion = mostCurrent.rutinas.getTime(ba);
mostCurrent.rutinas._sonido_flt(ba);
Common.ToastMessageShow(BA.ObjectToCharSequence("Ntrip Conectado a:\n"+mostCurrent.iniModule._direcc_ip+"\n"+mostCurrent.iniModule._puerto_ip+"\n"+mostCurrent.iniModule._mount_ip),false);
_timer_enviar_cd_ntrip_on = true;
return "";
}
// The connection failed: the socket is stopped and the failure is logged.
_mygprs_ultimareconexion = mostCurrent.rutinas.getTime(ba);
_stop_socket(ba);
mostCurrent.rutinas.logMessage(ba,"ReConexi\u00f3n Fallida!");
} catch (Exception e) {
(ba.processBA == null ? ba : ba.processBA).setLastException(e);
Common.Msgbox(BA.ObjectToCharSequence(Common.LastException(ba).getMessage()),BA.ObjectToCharSequence("Error: NTRIP_ReConectar"),ba);
}
return "";
}
/**
 * Same dialog flow as _selecc_ntrip, but the dialog's results are read through InputType and
 * OutputList. The user and password fields are labelled as mount and base password.
 */
public static boolean _selecc_ntrip_server(BA _ba,clsdialog _dias) throws Exception{
try {
String _frm1 = "";
String _zona1 = "";
rgps._enlace_ntrip _rec = null;
rgps._enlace_ntrip _rec2 = null;
int _result = 0;

if (pendingReceiveList.getSize()==0) { 
_cargar_redes_ntrip(_ba);};
// Indices from 2 upwards point at a stored link (list entry index - 2)
if (listIndex>=2) { 
_rec = new rgps._enlace_ntrip();
_rec = (rgps._enlace_ntrip)(pendingReceiveList.Get((int) (listIndex-2)));
ini._direcc_ip = _rec.IP;
ini._puerto_ip = _rec.Puerto;
ini._usuario_ip = _rec.Usuario;
ini._clave_ip = _rec.Clave;
 };
while (_result != 99) {
_dias.setTitle("Enlace NTRIP");
_dias.addList(listIndex,"RED DE BASES:",_lista_redes,Common.True,(int) (210));
_dias.addField(ini._direcc_ip,"Direcc IP:",(int) (150));
_dias.addField(ini._puerto_ip,"Puerto IP:",(int) (150));
_dias.addField(ini._usuario_ip,"Mount Base:",(int) (150));
_dias.addField(ini._clave_ip,"Clave Base:",(int) (150));
_result = _dias.show();
if (_result==0) { 
return Common.False;};
// Another stored link was picked in the list: load it and show the dialog again
if (_result==-1 && _dias.InputType[(int) (1)]>1) { 
listIndex = _dias.InputType[(int) (1)];
_rec2 = new rgps._enlace_ntrip();
_rec2 = (rgps._enlace_ntrip)(pendingReceiveList.Get((int) (_dias.InputType[(int) (1)]-2)));
ini._direcc_ip = _rec2.IP;
ini._puerto_ip = _rec2.Puerto;
ini._usuario_ip = _rec2.Usuario;
ini._clave_ip = _rec2.Clave;
 }else if(_result==-1 && _dias.InputType[(int) (1)]==1) { 
// Entry 1 stands for a new link: start with empty fields
listIndex = _dias.InputType[(int) (1)];
ini._direcc_ip = "";
ini._puerto_ip = "";
ini._usuario_ip = "";
ini._clave_ip = "";
 }else if(_result>0) { 
listIndex = _dias.InputType[(int) (1)];
ini._direcc_ip = _dias.OutputList[(int) (2)];
ini._puerto_ip = _dias.OutputList[(int) (3)];
ini._usuario_ip = _dias.OutputList[(int) (4)];
ini._clave_ip = _dias.OutputList[(int) (5)];
// Selector 1 creates a link. As in _selecc_ntrip, the name prompt repeats until _pos_lista returns
// 1.
if (listIndex==1) { 
_frm1 = "miConexión";
_zona1 = "Ciudad o Región";
// Ask for name and zone of the new link
while (rutinas._pos_lista(_ba,_frm1,_lista_redes)!=1) {
_dias.setTitle("Nuevo Enlace NTRIP");
_dias.addField(_frm1,"Nombre:",(int) (2));
_dias.addField(_zona1,"Zona:",(int) (2));
if (_dias.show()!=0) { 
_frm1 = _dias.OutputList[(int) (1)];
_zona1 = _dias.OutputList[(int) (2)];
 };
if (rutinas._pos_lista(_ba,_frm1,_lista_redes)>1) { 
Common.Msgbox(BA.ObjectToCharSequence("El Nombre "+_frm1+" ya Existe..."),BA.ObjectToCharSequence(""),_ba);
 };
 }
;
_rec = new rgps._enlace_ntrip();
_rec.Nombre = _frm1;
_rec.IP = ini._direcc_ip;
_rec.Puerto = ini._puerto_ip;
_rec.Usuario = ini._usuario_ip;
_rec.Clave = ini._clave_ip;
_rec.Zona = _zona1;
pendingReceiveList.Add((Object)(_rec));
listIndex = (int) (pendingReceiveList.getSize()+1);
 }else {
_rec = new rgps._enlace_ntrip();
_rec = (rgps._enlace_ntrip)(pendingReceiveList.Get((int) (listIndex-2)));
_rec.IP = ini._direcc_ip;
_rec.Puerto = ini._puerto_ip;
_rec.Usuario = ini._usuario_ip;
_rec.Clave = ini._clave_ip;
 };
_guardar_redes_ntrip(_ba);
return Common.True;
 };
 }
;
return Common.True;
 } 
       catch (Exception e56) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e56);
Common.Msgbox(BA.ObjectToCharSequence(Common.LastException(_ba).getMessage()),BA.ObjectToCharSequence("Error en Selecc_NTRIP"),_ba);
return Common.False;
 }
}
	/**
	 * Operator dialog. show() returning 0 cancels. -1 with a stored entry loads that entry's
	 * values and shows the dialog again, and -1 with entry 1 clears them. A positive value
	 * accepts: the operator is added or updated, Operadoras.txt is saved and true is returned.
	 * Errors show a message and return false.
	 */
	public static boolean _selecc_operadora(BA ba, clsdialog defineUDP) throws Exception {
		_operador operator;
		int diagResult;
		try {
			// An empty list is reloaded first so that indexing by selectedOperator below finds the
			// stored operators.
			if (operatorList.getSize() == 0) {
				_cargar_operadoras(ba);
			}
			/* Set cellular parameters */
			if (selectedOperator >= 2) {
				operator = new _operador();
				// A selectedOperator above the stored count makes Get throw, which ends in the
				// error message and false.
				operator = (_operador) operatorList.Get(selectedOperator - 2);
				mostCurrent.projectionParams._clave_gsm = operator.PIN;
				mostCurrent.projectionParams._serv_gprs = operator.Serv_APN;
				mostCurrent.projectionParams._user_gprs = operator.Usuario;
				mostCurrent.projectionParams._pwd_gprs = operator.Clave;
			}
			/* Show NTRIP link input dialog, to define cellular parameters */
			diagResult = 0;
			while (diagResult != 99) {
				defineUDP.setTitle("Enlace NTRIP");
				defineUDP.addSpinner(selectedOperator, "OPERADOR:", _lista_oper, true, 210);
				defineUDP.addTextField(mostCurrent.projectionParams._clave_gsm, "PIN SIM:", 150);
				defineUDP.addTextField(mostCurrent.projectionParams._serv_gprs, "APN Name:", 150);
				defineUDP.addTextField(mostCurrent.projectionParams._user_gprs, "APN User:", 150);
				defineUDP.addTextField(mostCurrent.projectionParams._pwd_gprs, "APN Password:", 150);
				diagResult = defineUDP.show();
				if (diagResult==0) {
					/* Abort */
					return false;
				}
				if (diagResult == -1 && defineUDP.indexResults[1] > 1) {
					/* Load operator settings from List */
					selectedOperator = defineUDP.indexResults[1];
					operator = new _operador();
					operator = (_operador) operatorList.Get(selectedOperator - 2);
					mostCurrent.projectionParams._clave_gsm = operator.PIN;
					mostCurrent.projectionParams._serv_gprs = operator.Serv_APN;
					mostCurrent.projectionParams._user_gprs = operator.Usuario;
					mostCurrent.projectionParams._pwd_gprs = operator.Clave;
				}
				else if (diagResult == -1 && defineUDP.indexResults[1] == 1) {
					/* No operator: empty values returned */
					selectedOperator = defineUDP.indexResults[1];
					mostCurrent.projectionParams._clave_gsm = "";
					mostCurrent.projectionParams._serv_gprs = "";
					mostCurrent.projectionParams._user_gprs = "";
					mostCurrent.projectionParams._pwd_gprs = "";
				}
				else if (diagResult > 0) {
					/* User response save operator */
					selectedOperator = defineUDP.indexResults[1];
					mostCurrent.projectionParams._clave_gsm = defineUDP.textResults[2];
					mostCurrent.projectionParams._serv_gprs = defineUDP.textResults[3];
					mostCurrent.projectionParams._user_gprs = defineUDP.textResults[4];
					mostCurrent.projectionParams._pwd_gprs = defineUDP.textResults[5];
					if (selectedOperator == 1) {
						/* Save new operator, starting from a default name */
						String operName = "miTelefono";
						// The name prompt repeats until _pos_lista returns 1 for the name.
						// Cancelling keeps the previous name and asks again.
						while (!(mostCurrent.utilities._pos_lista(ba, operName, _lista_oper) == 1)) {
							/* Ask for new operator name */
							defineUDP.setTitle("Nueva Operadora");
							defineUDP.addTextField(operName, "Nombre:", 2);
							if (defineUDP.show() != 0)
								operName = defineUDP.textResults[1];
							if (mostCurrent.utilities._pos_lista(ba, operName, _lista_oper) > 1)
								Common.Msgbox(BA.ObjectToCharSequence("El Nombre " + operName + " ya Existe..."), BA.ObjectToCharSequence(""), ba);
						}
						operator = new _operador();
						// The new entry is appended, so its spinner position is the old list size
						// plus 2.
						selectedOperator = operatorList.getSize() + 2;
						operator.Compania = operName;
						operator.PIN = mostCurrent.projectionParams._clave_gsm;
						operator.Serv_APN = mostCurrent.projectionParams._serv_gprs;
						operator.Usuario = mostCurrent.projectionParams._user_gprs;
						operator.Clave = mostCurrent.projectionParams._pwd_gprs;
						operatorList.Add(operator);
					}
					else {
						/* Update current operator */
						operator = new _operador();
						operator = (_operador) operatorList.Get(selectedOperator - 2);
						operator.PIN = mostCurrent.projectionParams._clave_gsm;
						operator.Serv_APN = mostCurrent.projectionParams._serv_gprs;
						operator.Usuario = mostCurrent.projectionParams._user_gprs;
						operator.Clave = mostCurrent.projectionParams._pwd_gprs;
					}
					/* Save updated operator List */
					_guardar_operadoras(ba);
					return true;
				}
			}
			return true;
		} catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
			Common.Msgbox(BA.ObjectToCharSequence(Common.LastException(ba).getMessage()), BA.ObjectToCharSequence("Error en Selecc_Operadora"), ba);
		}
		return false;
	}
/**
 * Combined operator and NTRIP dialog. Fields 1 to 5 are the operator list and its four texts, and
 * fields 6 to 10 are the link list and its four texts. show() returns -1 when the operator list
 * changed and -6 when the link list changed; both refill the dialog. A positive result accepts
 * both halves, adds or updates each one, and saves both files.
 */
public static boolean _selecc_operadora_y_ntrip(BA ba,clsdialog _dlg) throws Exception{
try {
if (operatorList.getSize()==0) { 
_cargar_operadoras(ba);};
if (pendingReceiveList.getSize()==0) { 
_cargar_redes_ntrip(ba);};
// List field indices: 1 stands for a new entry, values above 1 map to list index - 2
if (selectedOperator>=2) { 
_operador _ope = new _operador();
_ope = (_operador)(operatorList.Get((int) (selectedOperator-2)));
mostCurrent._st_clsutilgps._clave_gsm = _ope.PIN;
mostCurrent._st_clsutilgps._serv_gprs = _ope.Serv_APN;
mostCurrent._st_clsutilgps._user_gprs = _ope.Usuario;
mostCurrent._st_clsutilgps._pwd_gprs = _ope.Clave;
 };
if (listIndex>=2) { 
_enlace_ntrip _enl = new _enlace_ntrip();
_enl = (_enlace_ntrip)(pendingReceiveList.Get((int) (listIndex-2)));
mostCurrent._st_clsutilgps._direcc_ip = _enl.IP;
mostCurrent._st_clsutilgps._puerto_ip = _enl.Puerto;
mostCurrent._st_clsutilgps._usuario_ip = _enl.Usuario;
mostCurrent._st_clsutilgps._clave_ip = _enl.Clave;
 };
int _res = 0;
while (_res!=99) {
_dlg.setTitle("Enlace NTRIP");
_dlg.addListField(selectedOperator,"OPERADOR:",_lista_oper,anywheresoftware.b4a.keywords.Common.True,(int) (210));
_dlg.addTextField(mostCurrent._st_clsutilgps._clave_gsm,"PIN SIM:",(int) (150));
_dlg.addTextField(mostCurrent._st_clsutilgps._serv_gprs,"APN Name:",(int) (150));
_dlg.addTextField(mostCurrent._st_clsutilgps._user_gprs,"APN User:",(int) (150));
_dlg.addTextField(mostCurrent._st_clsutilgps._pwd_gprs,"APN Password:",(int) (150));
_dlg.addListField(listIndex,"RED DE BASES:",_lista_redes,anywheresoftware.b4a.keywords.Common.True,(int) (210));
_dlg.addTextField(mostCurrent._st_clsutilgps._direcc_ip,"Direcc IP:",(int) (150));
_dlg.addTextField(mostCurrent._st_clsutilgps._puerto_ip,"Puerto IP:",(int) (150));
_dlg.addTextField(mostCurrent._st_clsutilgps._usuario_ip,"Usuario NTRIP:",(int) (150));
_dlg.addTextField(mostCurrent._st_clsutilgps._clave_ip,"Clave NTRIP:",(int) (150));
_res = _dlg.show();
if (_res==0) { 
return anywheresoftware.b4a.keywords.Common.False;};
// A negative result means the list field at that position changed; refill the dialog and show it again
if (_res==-1 && _dlg.results[(int) (1)]>1) { 
selectedOperator = _dlg.results[(int) (1)];
_operador _ope = new _operador();
_ope = (_operador)(operatorList.Get((int) (selectedOperator-2)));
mostCurrent._st_clsutilgps._clave_gsm = _ope.PIN;
mostCurrent._st_clsutilgps._serv_gprs = _ope.Serv_APN;
mostCurrent._st_clsutilgps._user_gprs = _ope.Usuario;
mostCurrent._st_clsutilgps._pwd_gprs = _ope.Clave;
 }else if(_res==-1 && _dlg.results[(int) (1)]==1) { 
selectedOperator = _dlg.results[(int) (1)];
mostCurrent._st_clsutilgps._clave_gsm = "";
mostCurrent._st_clsutilgps._serv_gprs = "";
mostCurrent._st_clsutilgps._user_gprs = "";
mostCurrent._st_clsutilgps._pwd_gprs = "";
 }else if(_res==-6 && _dlg.results[(int) (6)]>1) { 
listIndex = _dlg.results[(int) (6)];
_enlace_ntrip _enl = new _enlace_ntrip();
_enl = (_enlace_ntrip)(pendingReceiveList.Get((int) (listIndex-2)));
mostCurrent._st_clsutilgps._direcc_ip = _enl.IP;
mostCurrent._st_clsutilgps._puerto_ip = _enl.Puerto;
mostCurrent._st_clsutilgps._usuario_ip = _enl.Usuario;
mostCurrent._st_clsutilgps._clave_ip = _enl.Clave;
 }else if(_res==-6 && _dlg.results[(int) (6)]==1) { 
listIndex = _dlg.results[(int) (6)];
mostCurrent._st_clsutilgps._direcc_ip = "";
mostCurrent._st_clsutilgps._puerto_ip = "";
mostCurrent._st_clsutilgps._usuario_ip = "";
mostCurrent._st_clsutilgps._clave_ip = "";
 }else if(_res>0) { 
selectedOperator = _dlg.results[(int) (1)];
mostCurrent._st_clsutilgps._clave_gsm = _dlg.values[(int) (2)];
mostCurrent._st_clsutilgps._serv_gprs = _dlg.values[(int) (3)];
mostCurrent._st_clsutilgps._user_gprs = _dlg.values[(int) (4)];
mostCurrent._st_clsutilgps._pwd_gprs = _dlg.values[(int) (5)];
listIndex = _dlg.results[(int) (6)];
mostCurrent._st_clsutilgps._direcc_ip = _dlg.values[(int) (7)];
mostCurrent._st_clsutilgps._puerto_ip = _dlg.values[(int) (8)];
mostCurrent._st_clsutilgps._usuario_ip = _dlg.values[(int) (9)];
mostCurrent._st_clsutilgps._clave_ip = _dlg.values[(int) (10)];
// The default name is set here, but the prompt runs only for a new operator.
String _nombre = "miTelefono";
if (selectedOperator==1) { 
// Ask for a name until it is not already in the operator list
while (mostCurrent.rutinasModule._pos_lista(ba,_nombre,_lista_oper)!=1) {
_dlg.setTitle("Nueva Operadora");
_dlg.addTextField(_nombre,"Nombre:",(int) (2));
if (_dlg.show()!=0) { 
_nombre = _dlg.values[(int) (1)];};
if (mostCurrent.rutinasModule._pos_lista(ba,_nombre,_lista_oper)>1) { 
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("El Nombre "+_nombre+" ya Existe..."),BA.ObjectToCharSequence(""),ba);};
 };
_operador _ope = new _operador();
// The new operator will sit at list index size, and the selector for it is size+2, taken before
// Add. For example, with 3 operators the new one gets selector 5.
selectedOperator = (int) (operatorList.getSize()+2);
_ope.Compania = _nombre;
_ope.PIN = mostCurrent._st_clsutilgps._clave_gsm;
_ope.Serv_APN = mostCurrent._st_clsutilgps._serv_gprs;
_ope.Usuario = mostCurrent._st_clsutilgps._user_gprs;
_ope.Clave = mostCurrent._st_clsutilgps._pwd_gprs;
operatorList.Add(_ope);
 }else {
_operador _ope = new _operador();
_ope = (_operador)(operatorList.Get((int) (selectedOperator-2)));
_ope.PIN = mostCurrent._st_clsutilgps._clave_gsm;
_ope.Serv_APN = mostCurrent._st_clsutilgps._serv_gprs;
_ope.Usuario = mostCurrent._st_clsutilgps._user_gprs;
_ope.Clave = mostCurrent._st_clsutilgps._pwd_gprs;
 };
if (listIndex==1) { 
_nombre = "miConexión";
String _zona = "Ciudad o Región";
// Ask for a name until it is not already in the NTRIP network list
while (mostCurrent.rutinasModule._pos_lista(ba,_nombre,_lista_redes)!=1) {
_dlg.setTitle("Nuevo Enlace NTRIP");
_dlg.addTextField(_nombre,"Nombre:",(int) (2));
_dlg.addTextField(_zona,"Zona:",(int) (2));
if (_dlg.show()!=0) { 
_nombre = _dlg.values[(int) (1)];_zona = _dlg.values[(int) (2)];};
if (mostCurrent.rutinasModule._pos_lista(ba,_nombre,_lista_redes)>1) { 
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("El Nombre "+_nombre+" ya Existe..."),BA.ObjectToCharSequence(""),ba);};
 };
_enlace_ntrip _enl = new _enlace_ntrip();
_enl.Nombre = _nombre;
_enl.IP = mostCurrent._st_clsutilgps._direcc_ip;
_enl.Puerto = mostCurrent._st_clsutilgps._puerto_ip;
_enl.Usuario = mostCurrent._st_clsutilgps._usuario_ip;
_enl.Clave = mostCurrent._st_clsutilgps._clave_ip;
_enl.Zona = _zona;
pendingReceiveList.Add(_enl);
// The new entry sits at list index size-1, so its selector is size+1. For example, after adding a
// fourth entry, listIndex becomes 5, which later maps to index 3.
listIndex = (int) (pendingReceiveList.getSize()+1);
 }else {
_enlace_ntrip _enl = new _enlace_ntrip();
_enl = (_enlace_ntrip)(pendingReceiveList.Get((int) (listIndex-2)));
_enl.IP = mostCurrent._st_clsutilgps._direcc_ip;
_enl.Puerto = mostCurrent._st_clsutilgps._puerto_ip;
_enl.Usuario = mostCurrent._st_clsutilgps._usuario_ip;
_enl.Clave = mostCurrent._st_clsutilgps._clave_ip;
 };
// Both files are rewritten even when only one half changed.
_guardar_operadoras(ba);
_guardar_redes_ntrip(ba);
return anywheresoftware.b4a.keywords.Common.True;
};
 };
return anywheresoftware.b4a.keywords.Common.True;
 } 
       catch (Exception e1) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e1);
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.LastException(ba).getMessage()),BA.ObjectToCharSequence("Error en Selecc_Operadora+NTRIP"),ba);
return anywheresoftware.b4a.keywords.Common.False;
 }
}
	/**
	 * Same combined dialog as _selecc_operadora_y_ntrip, but it stores the values in pointModule
	 * and labels the link's user and password fields as mount and base password.
	 */
	public static boolean _selecc_operadora_y_ntrip_server(
			final BA ba, clsdialog _settings) throws Exception {
		int _resp = 0;
		String _newitem = "";
		String _newitem1 = "";
		_operador _item = null;
		_enlace_ntrip _item2 = null;
		
		try {
			//DESPLIEGA DIALOGO PARA SELECCIONAR LA OPRADORA Y EL ENLACE CON LA RED DE BASES NTRIP
            //y permitir nuevos ingresos a lista
			
			if (operatorList.getSize() == 0) {
				_cargar_operadoras(ba);
			}
			if (pendingReceiveList.getSize() == 0) {
				_cargar_redes_ntrip(ba);
			}

			if (selectedOperator >= 2) {
				_operador _dato = new _operador();
				_dato = (_operador) (operatorList.Get((int) (selectedOperator-2)));
				mostCurrent.pointModule._clave_gsm = _dato.PIN;
				mostCurrent.pointModule._serv_gprs = _dato.Serv_APN;
				mostCurrent.pointModule._user_gprs = _dato.Usuario;
				mostCurrent.pointModule._pwd_gprs = _dato.Clave;
			}

			if (listIndex >= 2) {
				_enlace_ntrip _datos = new _enlace_ntrip();
				_datos = (_enlace_ntrip) (pendingReceiveList.Get((int) (listIndex-2)));
				mostCurrent.pointModule._direcc_ip = _datos.IP;
				mostCurrent.pointModule._puerto_ip = _datos.Puerto;
				mostCurrent.pointModule._usuario_ip = _datos.Usuario;
				mostCurrent.pointModule._clave_ip = _datos.Clave;
			
			}

			int _flags = 0;
			while (_flags != 99) {
				//abre el dialogo modal y recibe el numero del boton pulsado ...
				_settings.setTitle("Enlace NTRIP");
				_settings.addListField((int) selectedOperator, "OPERADOR:", _lista_oper, true, 210);
				_settings.addTextField((String) mostCurrent.pointModule._clave_gsm, "PIN Tarj.:",150);
				_settings.addTextField((String) mostCurrent.pointModule._serv_gprs, "Serv.GPRS:",150);
				_settings.addTextField((String) mostCurrent.pointModule._user_gprs, "Usuario GPRS:",150);
				_settings.addTextField((String) mostCurrent.pointModule._pwd_gprs, "Clave GPRS:",150);

				_settings.addListField((int) listIndex, "RED DE BASES:", _lista_redes, true, 210);
				_settings.addTextField((String) mostCurrent.pointModule._direcc_ip, "Direcc IP:",150);
				_settings.addTextField((String) mostCurrent.pointModule._puerto_ip, "Puerto IP:",150);
				_settings.addTextField((String) mostCurrent.pointModule._usuario_ip, "Mount Base:",150);
				_settings.addTextField((String) mostCurrent.pointModule._clave_ip, "Clave Base:",150);
				
				_resp = _settings.show();
				_flags =_resp;
						
				if (_resp == 0) {
					//se cerro o cancelo el dialogo
					return false;
				}
				else if (_resp == -1 && (int)(_settings.results[1]) > 1) {
					//se selecciono una operadora de la lista
					selectedOperator = (int)(_settings.results[1]);
					_operador _dato = new _operador();
					_dato = (_operador) (operatorList.Get((int) (selectedOperator -2)));
					mostCurrent.pointModule._clave_gsm = _dato.PIN;
					mostCurrent.pointModule._serv_gprs = _dato.Serv_APN;
					mostCurrent.pointModule._user_gprs = _dato.Usuario;
					mostCurrent.pointModule._pwd_gprs = _dato.Clave;
				}
				else if (_resp == -1 && (int)(_settings.results[1]) == 1) {
					//selecciono [Marque Aqui para Nueva Operadora]
					selectedOperator = (int)(_settings.results[1]);
					mostCurrent.pointModule._clave_gsm = "";
					mostCurrent.pointModule._serv_gprs = "";
					mostCurrent.pointModule._user_gprs = "";
					mostCurrent.pointModule._pwd_gprs = "";			
				}
				else if (_resp == -6 && (int)(_settings.results[6]) > 1) {
					//se selecciono un enlace ntrip de la lista
					listIndex = (int)(_settings.results[6]);
					_enlace_ntrip _datas = new _enlace_ntrip();
					_datas = (_enlace_ntrip) (pendingReceiveList.Get((int) (listIndex -2)));
					mostCurrent.pointModule._direcc_ip = _datas.IP;
					mostCurrent.pointModule._puerto_ip = _datas.Puerto;
					mostCurrent.pointModule._usuario_ip = _datas.Usuario;
					mostCurrent.pointModule._clave_ip = _datas.Clave;
				}
				else if (_resp == -6 && (int)(_settings.results[6]) == 1) {
					listIndex = (int)(_settings.results[6]);
					mostCurrent.pointModule._direcc_ip = "";
					mostCurrent.pointModule._puerto_ip = "";
					mostCurrent.pointModule._usuario_ip = "";
					mostCurrent.pointModule._clave_ip ="";
				}
				else if (_resp > 0) {
					//se oprimio el boton OK
					selectedOperator = (int)(_settings.results[1]);
					mostCurrent.pointModule._clave_gsm = (String)((_settings.values[2]));
					mostCurrent.pointModule._serv_gprs = (String)((_settings.values[3]));
					mostCurrent.pointModule._user_gprs = (String)((_settings.values[4]));
					mostCurrent.pointModule._pwd_gprs = (String)((_settings.values[5]));

					listIndex = (int)(_settings.results[6]);
					mostCurrent.pointModule._direcc_ip = (String)((_settings.values[7]));
					mostCurrent.pointModule._puerto_ip = (String)((_settings.values[8]));
					mostCurrent.pointModule._usuario_ip = (String)((_settings.values[9]));
					mostCurrent.pointModule._clave_ip = (String)((_settings.values[10]));

					if (selectedOperator == 1) {
						//escribio nombre a la nueva operadora??
						_newitem = "miTelefono";
						
						while (mostCurrent.rutinasModule._pos_lista(ba, _newitem,_lista_oper) != 1) {
							_settings.setTitle("Nueva Operadora");
							_settings.addTextField((String) _newitem, "Nombre:",2);
							int _r = _settings.show();
							if (_r != 0) {
								_newitem = (String)(_settings.values[1]);
							}

		                    //busca repetida en lista de operadoras
							if (mostCurrent.rutinasModule._pos_lista(ba, _newitem,_lista_oper) > 1) {
								Common.Msgbox(BA.ObjectToCharSequence("El Nombre " + _newitem
										+ " ya Existe..."), BA.ObjectToCharSequence(""), ba);
							}
						}

						//agrega nueva Operadora si no la encuentra
						_item = new _operador();
						// The new operator becomes element getSize() before Add, so its entry
						// number is getSize()+2. Example: with 3 operators the new one is
						// element 3, shown as entry 5 after Add.
						selectedOperator = operatorList.getSize() + 2;
						_item.Compania = _newitem;
						_item.PIN = (String) (mostCurrent.pointModule._clave_gsm);
						_item.Serv_APN = (String) (mostCurrent.pointModule._serv_gprs);
						_item.Usuario = (String) (mostCurrent.pointModule._user_gprs);
						_item.Clave = (String) (mostCurrent.pointModule._pwd_gprs);
						operatorList.Add((Object) (_item));
						
					} else {
						//si escogio una de la lista de Operadoras
						_item = new _operador();
						_item = (_operador) (operatorList
								.Get((int) (selectedOperator-2)));
						_item.PIN = (String) (mostCurrent.pointModule._clave_gsm);
						_item.Serv_APN = (String) (mostCurrent.pointModule._serv_gprs);
						_item.Usuario = (String) (mostCurrent.pointModule._user_gprs);
						_item.Clave = (String) (mostCurrent.pointModule._pwd_gprs);
					}

					if (listIndex == 1) {
						//escribio nombre a la nueva conexion ??
						_newitem = "miConexión";
						_newitem1 ="Ciudad o Región";

						while (mostCurrent.rutinasModule._pos_lista(ba, _newitem,_lista_redes) != 1) {
							_settings.setTitle("Nuevo Enlace NTRIP");
							_settings.addTextField((String) _newitem, "Nombre:",2);
							_settings.addTextField((String) _newitem1, "Zona:",2);
							int _r = _settings.show();
							if (_r != 0) {
								_newitem = (String)(_settings.values[1]);
								_newitem1 = (String)(_settings.values[2]);
							}
							//busca repetida en lista de enlaces NTRIP
							if (mostCurrent.rutinasModule._pos_lista(ba, _newitem,_lista_redes) > 1) {
								Common.Msgbox(BA.ObjectToCharSequence("El Nombre " + _newitem
										+ " ya Existe..."), BA.ObjectToCharSequence(""), ba);
							}
						}

						//agrega nueva conexion NTRIP si no la encuentra
						_item2 = new _enlace_ntrip();
						_item2.Nombre = _newitem;
						_item2.IP = (String) (mostCurrent.pointModule._direcc_ip);
						_item2.Puerto = (String) (mostCurrent.pointModule._puerto_ip);
						_item2.Usuario = (String) (mostCurrent.pointModule._usuario_ip);
						_item2.Clave = (String) (mostCurrent.pointModule._clave_ip);
						_item2.Zona = _newitem1;
						pendingReceiveList.Add((Object) (_item2));
						// This is set after Add, so the new element's index is size-1 and its
						// entry number (index+2) is size+1. Example: if a 4th link is added, the
						// index is 3 and the list shows it as entry 5.
						listIndex = pendingReceiveList.getSize()+1;
						
					} else {
						//si escogio una de la lista de Enlaces NTRIP Existentes
						_item2 = new _enlace_ntrip();
						_item2 = (_enlace_ntrip) (pendingReceiveList.Get((int) (listIndex-2)));
 					    _item2.IP = (String) (mostCurrent.pointModule._direcc_ip);
						_item2.Puerto = (String) (mostCurrent.pointModule._puerto_ip);
						_item2.Usuario = (String) (mostCurrent.pointModule._usuario_ip);
						_item2.Clave = (String) (mostCurrent.pointModule._clave_ip);
					}

					//guarda en archivo
					_guardar_operadoras(ba);
					_guardar_redes_ntrip(ba);

					return true;
				}
			}

			return true;
		} catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
			Common.Msgbox(
					BA.ObjectToCharSequence(Common.LastException(ba).getMessage()),
					BA.ObjectToCharSequence("Error en Selecc_Operadora+NTRIP"), ba);
			return false;
		}
	}
}
