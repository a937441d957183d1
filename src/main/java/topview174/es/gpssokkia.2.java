package topview174.es;

/**
 * Holds one public, initially null reference to each sibling module in the package; nothing in
 * this class assigns them, so every field stays null until code elsewhere sets it.
 */
public class gpssokkia {


    /**
     * Any of these fields may still be null when read, so callers need a null check before use.
     */
    public gpsinterno gpsInterno = null;
    public gpsjavad antennaConfig = null;
    public gpsleica gpsLeica = null;
    public gpsnmea nmeaReceiver = null;
    public gpsnorth northReceiver = null;
    public gpsprexiso gpsPrexiso = null;
    public gpssatlab gpsSatlab = null;
    public gpssherpa gpsSherpa = null;
    public gpssinognss gpsSinognss = null;
    public gpssouth gpsSouth = null;
    public gpsspectraprecision gpsSpectraPrecision = null;
    public gpsstonex gpsStonex = null;
    public gpsthales gpsThales = null;
    public gpstopcon gpsTopcon = null;
    public gpstrimble gpsTrimble = null;
    public gpsublox gpsUblox = null;
    public gpsunicore gpsUnicore = null;
    public ini deviceRegistry = null;


    public mailparser mailParser = null;
    public moddatum modDatum = null;
    public modestac modEstac = null;
    public modexplon modExplon = null;
    public modexpper modExpper = null;
    public modexpxyz modExpxyz = null;
    public modimpejes modImpejes = null;
    public modimpperlt modImpperlt = null;
    public modimpter modImpter = null;
    public modimptri modImptri = null;
    public modimpxyz modImpxyz = null;
    public modnivelar modNivelar = null;
    public modtransscl modTransscl = null;
    public myclaseet myClaseEt = null;
    public myclaseetrob myClaseEtRob = null;
    public myclasegps myClaseGps = null;
    public photologger photoLogger = null;
    public rgeo geo = null;
    public rgps coordinateConverter = null;
    public rsql configSql = null;
    public s fileStrings = null;
    public sv_enviarcmd _sv_enviarcmd = null;
    public sv_gpsinterno _sv_gpsinterno = null;
    public usbpl2303 usbPl2303 = null;
    public utils utils = null;


    /**
     * Always throws a RuntimeException and never returns a value, so no caller can obtain an
     * instance through this method.
     */
    public static Object getObject()
    {
        throw new RuntimeException("Code module does not support this method.");


    }
}
