package topview174.es;

/**
 * Every field is public and starts as null, so code that reads one must handle null until
 * something assigns it.
 */
public class modimpperlt {
    public gpsjavad gpsJavad = null;
    public gpsleica gpsLeica = null;
    public gpsnmea nmeaReceiver = null;
    public gpsnorth gpsNorth = null;
    public gpsprexiso gpsPrexiso = null;
    public gpssatlab gpsSatlab = null;
    public gpssherpa gpsSherpa = null;
    public gpssinognss gpsSinognss = null;
    public gpssokkia gpsSokkia = null;
    public gpssouth gpsSouth = null;
    public gpsspectraprecision gpsSpectraPrecision = null;
    public gpsstonex gpsStonex = null;
    public gpsthales gpsThales = null;
    public gpstopcon gpsTopcon = null;
    public gpstrimble gpsTrimble = null;
    public gpsublox gpsUblox = null;
    public gpsunicore gpsUnicore = null;
    /**
     * The field has the same name as its type, so inside this class the bare name "ini" in an
     * expression refers to this field, not to the class.
     */
    public ini ini = null;
    /**
     * Always throws a RuntimeException and never returns, so callers cannot get an instance of
     * this module through it.
     */
    public static Object getObject(){
        throw new RuntimeException("Code module does not support this method.");
    }
    public rsql sqlRunner = null;
    public s textUtils = null;
    public utils utils = null;
    public sv_enviarcmd _sv_enviarcmd = null;
    public sv_gpsinterno _sv_gpsinterno = null;
    public usbpl2303 usbPl2303 = null;
    public mailparser mailParser = null;
    public moddatum modDatum = null;
    public modestac modEstac = null;
    public modexplon modExplon = null;
    public modexpper modExpper = null;
    public modexpxyz modExpXyz = null;
    public modimpejes modImpEjes = null;
    public modimpter modImpTer = null;
    public modimptri modImpTri = null;
    public modimpxyz modImpXyz = null;
    public modnivelar modNivelar = null;
    public modtransscl modTransScl = null;
    public myclaseet myClaseet = null;
    public myclaseetrob myClaseetRob = null;
    public myclasegps myClaseGps = null;
    public photologger photoLogger = null;
    public rgeo geo = null;
    public rgps rGps = null;
}
