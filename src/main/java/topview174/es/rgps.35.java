package topview174.es;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.streams.File;

public class rgps {
	
	public static double _pi_over_180 = 0.0;
public static double _lambert_centralmeridian = 0.0;
public static double _lambert_originlatitude = 0.0;
public static double _lambert_standardparallel1 = 0.0;
public static double _lambert_standardparallel2 = 0.0;
public static double _lambert_falseeasting = 0.0;
public static double _lambert_falsenorthing = 0.0;
public static double _lambert_scalefactor = 0.0;
public static double _mercator_centralmeridian = 0.0;
public static double _mercator_standardparallel = 0.0;
public static double _mercator_falseeasting = 0.0;
public static double _mercator_falsenorthing = 0.0;
public static double _mercator_scalefactor = 0.0;
public static double _omercator_originlatitude = 0.0;
public static double _omercator_originlongitude = 0.0;
public static double _omercator_azimuth = 0.0;
public static double _omercator_longitude1 = 0.0;
public static double _omercator_latitude1 = 0.0;
public static double _omercator_longitude2 = 0.0;
public static double _omercator_latitude2 = 0.0;
public static double _omercator_falseeasting = 0.0;
public static double _omercator_falsenorthing = 0.0;
public static double _omercator_scalefactor = 0.0;
public static double _stereographic_centralmeridian = 0.0;
public static double _stereographic_originlatitude = 0.0;
public static double _stereographic_falseeasting = 0.0;
public static double _stereographic_falsenorthing = 0.0;
public static double _pstereographic_centralmeridian = 0.0;
public static double _pstereographic_standardparallel = 0.0;
public static double _pstereographic_falseeasting = 0.0;
public static double _pstereographic_falsenorthing = 0.0;
public static double _pstereographic_scalefactor = 0.0;
public static double _ups_origin_latitude = 0.0;
public static double _ups_origin_longitude = 0.0;
public static double _ups_false_easting = 0.0;
public static double _ups_false_northing = 0.0;
public static double _ups_false_scalefactor = 0.0;
public static double _aeac_centralmeridian = 0.0;
public static double _aeac_originlatitude = 0.0;
public static double _aeac_standardparallel1 = 0.0;
public static double _aeac_standardparallel2 = 0.0;
public static double _aeac_falseeasting = 0.0;
public static double _aeac_falsenorthing = 0.0;
public static double _cs_centralmeridian = 0.0;
public static double _cs_originlatitude = 0.0;
public static double _cs_falseeasting = 0.0;
public static double _cs_falsenorthing = 0.0;
public static List operatorList = null;
public static List pendingReceiveList = null;
public static String _lista_oper = "";
public static String _lista_redes = "";
public static int maxRetries = 0;
public static int retryCount = 0;
public static String _wifi_nombre = "";
public static String _wifi_clave = "";
public static boolean _mygprs_trabajando = false;
public static boolean _ntrip_reconectini = false;
public static File.InputStreamWrapper inputStream = null;
public static File.OutputStreamWrapper outputStream = null;
public static String receivedData = "";

	
/**
 * Resets every shared value in this class to its start state. Run it before anything reads these
 * fields, because the two lists and both stream wrappers stay null until this method creates them.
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
// A standard parallel of 90 puts the projection's true-scale latitude at the North Pole.
_pstereographic_standardparallel = 90.0;
_pstereographic_falseeasting = 0.0;
_pstereographic_falsenorthing = 0.0;
_pstereographic_scalefactor = 1.0;
_ups_origin_latitude = 0.0;
_ups_origin_longitude = 0.0;
// A false easting and northing of 2,000,000 m each, with a 0.994 scale factor, are the values
// defined for Universal Polar Stereographic. They keep polar coordinates positive.
_ups_false_easting = 2000000.0;
_ups_false_northing = 2000000.0;
// Because this factor is below 1, distances are shrunk at the pole so that scale error is spread
// over the polar cap.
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
// Each B4A List must be created and then given Initialize before it is used. Without the
// Initialize calls that follow, any Add or Size call on these lists would fail.
operatorList = new List();
pendingReceiveList = new List();
operatorList.Initialize();
pendingReceiveList.Initialize();
_lista_oper = "";
_lista_redes = "";
// retryCount starts equal to maxRetries, both at 2.
maxRetries = (int) (2);
retryCount = (int) (2);
_wifi_nombre = "";
_wifi_clave = "";
_mygprs_trabajando = false;
// Unlike the other flags, this one starts true rather than false.
_ntrip_reconectini = true;
inputStream = new File.InputStreamWrapper();
outputStream = new File.OutputStreamWrapper();
receivedData = "";
readBuffer = new byte[(int) (2048)];
// All of these time markers start at 0, so the first time comparison made against any of them sees
// the whole elapsed time as passed.
_mygprs_ultimareconexion = 0;
_ultimo_enviarautorizar = 0;
_ultimo_int_opencomm3 = 0;
lastConnectTime = 0;
lastSyncTime = 0;
lastPingTime = 0;
pingIntervalConnected = (int) (0);
_timer_enviar_cd_ntrip_on = false;
return "";
}
}
