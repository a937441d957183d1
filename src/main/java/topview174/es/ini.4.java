package topview174.es;

import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import topview.dxf.es.rtns;

// Shared settings and state for GPS, network, map and image handling,
// along with references to the app's modules and forms.
public class ini {

	/**
	 * These fields are static, so each holds one value shared by every user of the class for the
	 * whole process, and a change made in one place is seen everywhere else.
	 */
	public static double _escala_dxf = 0.0;
	public static String _serv_gprs = "";
	public static String _user_gprs = "";
	public static String _pwd_gprs = "";
	public static String _direcc_ip = "";
	public static String _puerto_ip = "";
	public static String _usuario_ip = "";
	public static String _clave_ip = "";
	public static int _fuente_ntrip = 0;
	public static String _nombre_ntrip = "";
	public static String _mount_ip = "";
	public static String _wifi_nombre = "";
	public static String _wifi_clave = "";
	public static String _wms_url = "";
	public static String _wms_nm = "";
	public static String _wms_capas = "";
	public static String _wms_capasq = "";
	public static String _wms_imagen = "";
	public static String _wms_srs = "";
	public static int _wms_w = 0;
	public static int _wms_h = 0;
	public static boolean _wms_activo = false;
	public static String _wms_lista_url = "";
	public static boolean _wms_error = false;
	/**
	 * This bitmap starts null and stays null until something assigns it, so any reader must check
	 * for null before drawing it.
	 */
	public static CanvasWrapper.BitmapWrapper _wms_imagenurl = null;
	/**
	 * Like every numeric setting here, this starts at zero. Code that divides by one of these
	 * values, or uses it as a size, gets a zero until the value is set.
	 */
	public static double _wms_geox = 0.0;
	public static double _wms_geoy = 0.0;
	public static double _wms_geok = 0.0;
	public static double _wms_xmin = 0.0;
	public static double _wms_xmax = 0.0;
	public static double _wms_ymin = 0.0;
	public static double _wms_ymax = 0.0;
	public static int _wms_xinfo = 0;
	public static int _wms_yinfo = 0;
	public static int _wms_timeout = 0;
	public static int _contador_wms = 0;
	public static String _ruta_archivo = "";
	public static double _tif_ex = 0.0;
	public static double _tif_ey = 0.0;
	public static double _tif_xmin = 0.0;
	public static double _tif_ymin = 0.0;
	public static double _tif_xmax = 0.0;
	public static double _tif_ymax = 0.0;
	public static double _tif_rx = 0.0;
	public static double _tif_ry = 0.0;
	public static double _tif_kk = 0.0;
	/**
	 * This bitmap also starts null until an image is assigned.
	 */
	public static CanvasWrapper.BitmapWrapper _imagen_tif = null;
	public static double _shp_xinfo = 0.0;
	public static double _shp_yinfo = 0.0;
	public static int _dgm_tipo = 0;
	/**
	 * This starts null, so no shape is current until one is assigned.
	 */
	public static shapefile _shape_actual = null;
	public static boolean _modo_prueba = false;
	public static double _distancia_acum = 0.0;
	public static double _rumbo_acum = 0.0;
	public static double _velocidad_gps = 0.0;
	public static double _delta_x = 0.0;
	public static double _delta_y = 0.0;
	public static double _delta_z = 0.0;
	public static double _dist_total = 0.0;
	public static double _error_horiz = 0.0;
	public static double _error_vert = 0.0;
	public static double _factor_escala = 0.0;
	public static double _umbral_cambio = 0.0;
	public static double _offset_x = 0.0;
	public static double _offset_y = 0.0;
	public static int _indice_punto = 0;
	public static double _valor_anterior = 0.0;
	public static String _texto_ayuda = "";
	public static String _texto_salida = "";
	public static String _texto_temporal = "";
	public static int _modulacion_radio = 0;
	public static String _wifi_ip = "";
	public static int _wifi_port = 0;
	public static double _tmp_angz = 0.0;
	public static double _tmp_angy = 0.0;
	public static double _tmp_angx = 0.0;
	public static boolean _gps_conectado = false;
	public static double _tiempo_ultimo = 0.0;
	public static double _old_xgps = 0.0;
	public static double _old_ygps = 0.0;
	public static double _old_zgps = 0.0;
	public static double _ultima_altitud = 0.0;
	/**
	 * From here on the fields are per-instance rather than static, and each starts null. Each ini
	 * object needs these references assigned before they are used, or dereferencing one throws a
	 * NullPointerException.
	 */
	public Common __c = null;
	public rtns _rutinas_conv = null;
	public main _modulo_principal = null;
	public rce _licencia = null;
	public formtaquimetrico _form_taquimetrico = null;
	public rutinas _rutinas = null;
	public gpstersus _gps_tersus = null;
	public camara _camara = null;
	public conv_etrs89 _conv_etrs89 = null;
	public db _base_datos = null;
	public errormessages _mensajes_error = null;
	public form_temp _form_temp = null;
	public formalzado _form_alzado = null;
	public formbases _form_bases = null;
	public formbisecinv _form_bisec = null;
	public formcfggps _form_cfg_gps = null;
	public formcoord _form_coord = null;
	public formdestacado _form_destacado = null;
	public formperaltes _form_peraltes = null;
	public formperfiles _form_perfiles = null;
	public formplanta _form_planta = null;
	public formpoligonales _form_poligonales = null;
	public formptosscl _form_ptos_scl = null;
	public formrepcajeo _form_rep_cajeo = null;
	public formrepsecctipo _form_rep_secc = null;
	public formreptunel _form_rep_tunel = null;
	public formsatelites _form_satelites = null;
	public formscl _form_scl = null;
	public formtomalong _form_toma_long = null;
	public formtomatransv _form_toma_transv = null;
}
