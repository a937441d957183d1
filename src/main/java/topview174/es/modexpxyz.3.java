package topview174.es;

/**
 * All module references start null and nothing here assigns them, so any use before external
 * wiring fails with a NullPointerException.
 */
public class modexpxyz {
    public modimptri tripImporter = null;
    public modimpxyz xyzImporter = null;
     public modnivelar nivelar = null;
    public modtransscl transScl = null;
    public myclaseet claseet = null;
    public myclaseetrob claseetRob = null;
    public myclasegps claseGps = null;
    public photologger photoLogger = null;
    public rgeo geo = null;
    public rgps coordinateConverter = null;
    public rsql configSql = null;
     public s textUtils = null;
    public sv_enviarcmd _sv_enviarcmd = null;
    public sv_gpsinterno _sv_gpsinterno = null;
    public usbpl2303 usbPl2303 = null;
    public utils utils = null;

    // Code modules have no instance object to hand out.
    public static Object getObject() {
        // Always throws, so callers must never rely on getting an instance object.
        throw new RuntimeException("Code module does not support this method.");
    }
}
