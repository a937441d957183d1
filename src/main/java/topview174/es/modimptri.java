package topview174.es;

public class modimptri 
{

/**
 * The single shared instance; every other member is static, so the module's state is process-wide
 * and any importer sees values left by the previous one.
 */
private static modimptri mostCurrent = new modimptri();

public static String _nombrearchivo = "";
public static String _texto_linea = "";
public static String _texto_salida = "";
public static int _np = 0;													//Número de puntos
public static int _nc = 0;													//Número de capas
/**
 * Reader for the file being imported; stays null until a file is opened.
 */
public static anywheresoftware.b4a.objects.streams.File.TextReaderWrapper _lector_arch = null;
public static String _str_aux = "";
public static String _str_tmp = "";
public static String _vtxt = "";
public static double _cot_i = 0;
public static double _cot_f = 0;
/**
 * Cotmin and cotmax start at 0, so they must be seeded from the first point read, or a surface
 * lying wholly above or below zero keeps 0 as a bound.
 */
public static double _cotmin = 0;											//Cota Mínima
public static double _cotmax = 0;											//Cota Máxima
public static double _cota = 0;											//Cota actual
public static double _cotantes = 0;										//Cota anterior
public static double _cotatemp = 0;										//Cota temporal
/**
 * Delta and offset begin at 0, so elevations pass through unchanged until they are set.
 */
public static double _cotadelta = 0;										//Cota delta
public static double _cotaoffset = 0;									//Offset de cota 
public static anywheresoftware.b4a.sql.SQL _conn_tri = null;
public static String _dxf_entidad = "";
public static String _dxf_capa = "";										//capa donde se encuentra la entidad
/**
 * Starts empty; text accumulates here across calls, so clear it before reuse.
 */
public static String _lista_ptos_borr = "";
public static String _nodo_ini = "";
public static String _nodo_ren = "";
public static double _dxf_x = 0;
public static double _dxf_y = 0;
public static double _dxf_z = 0;
public static double _dxf_ext_x = 0;									//Extremo x
public static double _dxf_ext_y = 0;									//Extremo y
public static double _dxf_ext_z = 0;									//Extremo z

/**
 * Instance references to the other modules are null until assigned.
 */
public anywheresoftware.b4a.keywords.Common __c = null;
public topview.dxf.es.rtns _conversor = null;
public topview174.es.main _principal = null;
public topview174.es.rce _licencia = null;
public topview174.es.formtaquimetrico _formtaquimetrico = null;
public topview174.es.rutinas _utilidades = null;
public topview174.es.gpstersus _gpstersus = null;
public topview174.es.camara _camara = null;
public topview174.es.conv_etrs89 _conv_etrs89 = null;
public topview174.es.db _basedatos = null;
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

}
