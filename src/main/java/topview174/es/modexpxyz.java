package topview174.es;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.streams.File;

import b4a.flm.archiverplus.ArchiverPlusZip;

import topview.dxf.es.rtns;

/**
 * Holds the export state as static fields, so one export's values stay set until the next export
 * overwrites them. Running two exports at once would mix their settings.
 */
public class modexpxyz {
     /**
      * Created once at class load and never replaced in this class.
      */
     private static modexpxyz mostCurrent = new modexpxyz();
/**
 * Stays null until a writer is assigned. Code that writes before that point would fail.
 */
public static File.TextWriterWrapper _writer = null;
public static String _outputpath = "";
public static String _filename = "";
public static String _temppath = "";
public static String _extension = "";
public static String _description = "";
public static String _message = "";
/**
 * Starts at zero. Nothing in this class changes it.
 */
public static int _ptotal = 0;
public static int _idx_punto = 0;
public static int _srid_destino = 0;
public static double _lat_base = 0.0;
public static double _lon_base = 0.0;
public static double _alt_base = 0.0;
public static double _ajuste_lat = 0.0;
public static double _ajuste_lon = 0.0;
public static double _ajuste_alt = 0.0;
public static double _ajuste_fact = 0.0;
public static double _ajuste_extra = 0.0;
public static List _codigos_lin = null;
public static int _ilineactual = 0;
public static double _gridscale = 0.0;
public static double _dist_max_flec = 0.0;
public static String _rootpath = "";
public static ArchiverPlusZip _archiverplusz = null;
public static boolean _bfrommenu = false;
/**
 * These instance fields start null and are not set anywhere in this class.
 */
public Common __c = null;
public rtns _convertroutines = null;
public main _main = null;
public rce _licensechecker = null;
public formtaquimetrico _formtaquimetrico = null;
public rutinas _rutinas = null;
public gpstersus _gpstersus = null;
public camara _camara = null;
public conv_etrs89 _conv_etrs89 = null;
public db _database = null;
public errormessages _errormessages = null;
public form_temp _form_temp = null;
public formalzado _formalzado = null;
public formbases _formbases = null;
public formbisecinv _formbisecinv = null;
public formcfggps _formcfggps = null;
public formcoord _formcoord = null;
public formdestacado _formdestacado = null;
}
