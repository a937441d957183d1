package topview174.es;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.streams.File;

import topview.dxf.es.rtns;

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
}
