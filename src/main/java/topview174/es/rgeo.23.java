package topview174.es;
import anywheresoftware.b4a.objects.collections.List;

public class rgeo {
    public static clsmdt _model = null;
    public static boolean _loaded = false;
    public static double _geoide_orilat = 0.0;
    public static double _geoide_orilon = 0.0;
    public static double _geoide_inclat = 0.0;
    public static double _geoide_inclon = 0.0;
    public static String _geoide_nm = "";
    public static int _geoide_tipo = 0;
    /**
     * Dimension: 5x5 elementos
     */
    public static double[][] _matriz_geoide = null;

    
public static String _process_globals() throws Exception{
_model = new clsmdt();
// Set to true as soon as the globals are initialised, before any geoid data is filled in.
_loaded = true;
// Geoid grid origin and step, in degrees
_geoide_orilat = 35.0;
_geoide_orilon = -10.0;
_geoide_inclat = 0.025;
_geoide_inclon = 0.025;
_points = new List();
_segments = new List();
_labels = new List();
_geoide_nm = "";
_geoide_tipo = 0;
// Every row is allocated here, so the 5x5 grid holds 0.0 throughout and no row is null until it is
// filled.
_matriz_geoide = new double[5][];
{
int rows = _matriz_geoide.length;
for (int i = 0;i < rows;i++) {
_matriz_geoide[i] = new double[5];
}
}
;
_offset = 0.0;
_scale = 50000.0;
return "";
}
}
