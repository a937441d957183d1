package topview174.es;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

import topview.dxf.es.rtns;

/**
 * Holds the geoid state as static fields, so every caller in the process shares one loaded geoid
 * and loading it once serves all of them.
 */
public class rgeo
{
    /**
     * A single instance is created when the class loads; the fields reached through it start out
     * null.
     */
    private static rgeo mostCurrent = new rgeo();
    
    public static clsmdt model;
    
    // Estado del geoide (indica si el geoide ya ha sido
    // cargado y sus datos)
    public static boolean _geoide_cargado;
    /**
     * Origin and step of the geoid grid, in latitude and longitude; read together with
     * _matriz_geoide.
     */
    public static double _geoide_orilat;
    public static double _geoide_orilon;
    public static double _geoide_inclat;
    public static double _geoide_inclon;
    public static List _geoide_listcoord;
    public static List _geoide_listptos;
    public static List _geoide_listperfiles;
    public static String _geoide_nm = "";
    public static int _geoide_tipo;
    public static double[][] _matriz_geoide;
    /**
     * Latitude and longitude from an earlier call, kept in static fields so their values carry
     * over between calls.
     */
    public static double _latitud_ant;
    public static double _longitud_ant;
    /**
     * Every reference field below stays null unless assigned from outside this class.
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
}
