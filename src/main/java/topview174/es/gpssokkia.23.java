package topview174.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

public class gpssokkia {
    private static gpssokkia mostCurrent = new gpssokkia();

    public static double deltaX = 0.0;
    public static double deltaY = 0.0;
    public static double deltaZ = 0.0;
    public static double baseRadius = 0.0;
    public static int satelliteCount = 0;
    public static int fixQuality = 0;
    public static String datum = "";
    public static int _navpos_tipo = 0;

    /**
     * Results go to the static fields and ini; the returned string is always empty.
     */
    public static String parseGpsSentence(BA ba, String line) throws Exception
    {
        List parts = new List();
        double lat;
        double lon;
        double hei;
        double altitude;
        ini.routineValue = rutinas.getCurrentValue(ba);
        parts = s.split(ba, line, ",");
        // Fields up to index 8 are read unguarded and field 9 has no size check; a short line
        // throws inside the try, leaving earlier fields updated and ini.valid unchanged.
        if (parts.getSize() < 8) 
        {
            ini.valid = -50;
            return "";
        }
        
        try
        {
            datum = BA.ObjectToString(parts.Get(1));
            lat = rgps.nmeaToDegrees(ba, BA.ObjectToNumber(parts.Get(2)));
            ini.latDirection = BA.ObjectToString(parts.Get(3));
            lon = rgps.nmeaToDegrees(ba, BA.ObjectToNumber(parts.Get(4)));
            ini.lonDirection = BA.ObjectToString(parts.Get(5));
            fixQuality = (int) s.parseValue(ba, BA.ObjectToString(parts.Get(6)));
            // Map the receiver's fix quality onto the program's own scale
            switch ((int) (gpssokkia.fixQuality)) {
            case (int) (0):
            case (int) (1):
                ini.mode = (int) (0);
                fixQuality = (int) (0);
                break;
            case (int) (2):
                fixQuality = (int) (4);
                ini.mode = (int) (1);
                break;
            case (int) (4):
                fixQuality = (int) (3);
                ini.mode = (int) (1);
                break;
            case (int) (5):
                ini.mode = (int) (1);
                fixQuality = (int) (2);
                break;
            default:
                ini.mode = (int) (1);
                fixQuality = (int) (3);
                break;
            }
                
            satelliteCount = (int) s.parseValue(ba, BA.ObjectToString(parts.Get(7)));
            // A value of exactly 1 leaves baseRadius at its previous value.
            if (s.parseValue(ba, BA.ObjectToString(parts.Get(8))) != (double) 1) {
                baseRadius = s.parseValue(ba, BA.ObjectToString(parts.Get(8)));
            }
            
            hei = s.parseValue(ba, BA.ObjectToString(parts.Get(9)));
            // Field 11 is added to the height only when it is present and numeric.
            if (parts.getSize() > 11 && Common.IsNumber(BA.ObjectToString(parts.Get(11)))) {
                hei = hei + s.parseValue(ba, BA.ObjectToString(parts.Get(11)));
            }
            
            // Reduce the height by the antenna setup chosen by _navpos_tipo;
            // with flag 2 the measured value is first reduced to vertical
            if (_navpos_tipo == 0) {
                if (ini.zoneFlag == 2) {
                    // Raising offset just above tolerance keeps the value under the square root
                    // positive, so altitude never becomes NaN.
                    if (ini.offset < ini.tolerance) {
                        ini.offset = ini.tolerance + 0.001;
                    }
                    // Slope reduction: vertical = sqrt(offset² - tolerance²); with offset 2.0 and
                    // tolerance 1.2 that is 1.6, so hei is lowered by 1.6 plus the correction.
                    altitude = hei-Common.Sqrt(Common.Power(ini.offset,(double) (2)) - Common.Power(ini.tolerance,(double) (2))) - ini.correction;
                }else {
                    altitude = hei - ini.offset - ini.correction;
                }
            }else {
                if (ini.altZoneFlag == 2) {
                    // Same guard for the second setup: scale is kept just above heading before the
                    // square root.
                    if (ini.scale < ini.heading) {
                        ini.scale = ini.heading + 0.001;
                    }
                    altitude = hei-Common.Sqrt(Common.Power(ini.scale,(double) (2)) - Common.Power(ini.heading,(double) (2))) - ini.altCorrection;
                }else {
                    altitude = hei - ini.scale - ini.altCorrection;
                }
            }
            
            // Coordinates are signed only after the zero check above, so lat and lon of zero stay
            // zero either way.
            if ((ini.latDirection).equals("S")) {
                lat = -1 * lat;
            }
            if ((ini.lonDirection).equals("W")) {
                lon = -1 * lon;
            }
            
            // While rgps._mygprs_trabajando is set, ini.mode depends only on the current value
            // being within 5 of rgps.pointModule, overriding the mode taken from fix quality.
            if (rgps._mygprs_trabajando) {
                if (Common.Abs(rutinas.getCurrentValue(ba)-rgps.pointModule)<5) {
                    ini.mode = (int) (1);
                }else {
                    ini.mode = (int) (0);
                }
            }
            
            // Offsets from the base position; a zero coordinate marks the fix as invalid
            if (lat!=0 && lon!=0) {
                deltaX = lat - ini.baseLat;
                deltaY = lon - ini.baseLon;
                deltaZ = altitude - ini.baseAlt;
                ini.valid = (int) (0);
            }else {
                ini.valid = (int) (-50);
            }
            // Fewer than four satellites: position not valid
            if (satelliteCount<4) {
                ini.valid = (int) (-50);
            }
            }
        catch (Exception e)
		{
            (ba.processBA == null ? ba : ba.processBA).setLastException(e);
            Common.LogImpl("3200933484",Common.LastException(ba).getMessage(),0);
        }
        return "";
    }

}
