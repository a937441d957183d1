package topview174.es;

/**
 * Holds one public field per device driver, module and helper; every field starts null and nothing
 * here assigns it, so a reader must check for null until another part sets it.
 */
public class gpssherpa {
    public gpsnmea nmeaReceiver = null;
    public gpsnorth northReceiver = null;
    public gpsprexiso prexiso = null;
    public gpssatlab satlab = null;
    public gpssinognss sinognss = null;
    public gpssokkia sokkia = null;

    public gpssouth south = null;
    public gpsspectraprecision spectraPrecision = null;
    public gpsstonex stonex = null;

    public gpsthales thales = null;
    public gpstopcon topcon =  null;
    public gpstrimble trimble = null;
    public gpsublox ublox = null;
    public gpsunicore unicore = null;

    public ini deviceRegistry = null;
    public mailparser mailParser = null;

    public moddatum datum = null;
    public modestac estac = null;
    public modexplon explon = null;
    public modexpper expper = null;
    public modexpxyz expxyz = null;
    public modimpejes impejes = null;
    public modimpperlt impperlt = null;
    public modimpter impter = null;
    public modimptri imptri = null;
    public modimpxyz impxyz = null;
    public modnivelar nivelar = null;
    public modtransscl transscl = null;

    public myclaseet claseet = null;
    public myclaseetrob claseetRob = null;
    public myclasegps claseGps = null;
    public photologger photoLogger = null;
    public rgeo geo = null;
    public rgps coordinateConverter = null;

    public rsql configSql = null;
    public s fileStrings = null;

    // Servicios
    public sv_enviarcmd _sv_enviarcmd = null;
    public sv_gpsinterno _sv_gpsinterno = null;

    public usbpl2303 usbPl2303 = null;
    public utils utils = null;

    /**
     * Always throws a RuntimeException, so callers get no object from this class through this
     * method.
     */
    public static Object getObject() {
        throw new RuntimeException("Code module does not support this method.");
    }
}
