package topview174.es;

/**
 * Holds one public reference per other module, every field starting as null; nothing in this class
 * assigns them, so code reading a field must cope with null until it is set elsewhere.
 */
public class moddatum {
    public gpsinterno gpsInterno = null ;
    public gpsjavad gpsJavad = null ;
    public gpsleica gpsLeica = null ;
    public gpsnmea nmeaReceiver = null ;
    public gpsnorth northReceiver = null ;
    public gpsprexiso gpsPrexiso = null ;
    public gpssatlab gpsSatlab = null ;
    public gpssherpa gpsSherpa = null ;
    public gpssinognss gpsSinognss = null ;
    public gpssokkia gpsSokkia = null ;
    public gpssouth gpsSouth = null ;
    public gpsspectraprecision gpsSpectraPrecision = null ;
    public gpsstonex gpsStonex = null ;
    public gpsthales gpsThales = null ;
    public gpstopcon gpsTopcon = null ;
    public gpstrimble gpsTrimble = null ;
    public gpsublox gpsUblox = null ;
    public gpsunicore gpsUnicore = null ;
    public ini ini = null ;
    public mailparser mailParser = null ;
    public modestac modestac = null ;
    public modexplon modexplon = null ;
    public modexpper modexpper = null ;
    public modexpxyz modexpxyz = null ;
    public modimpejes modimpejes = null ;
    public modimpperlt modimpperlt = null ;
    public modimpter modimpter = null ;
    public modimptri modimptri = null ;
    public modimpxyz modimpxyz = null ;
    public modnivelar modnivelar = null ;
    public modtransscl modtransscl = null ;
    public myclaseet myclaseet = null ;
    public myclaseetrob myclaseetrob = null ;
    public myclasegps myclasegps = null ;
    public photologger photologger = null ;
    public rgeo rgeo = null ;
    public rgps rgps = null ;
    public rsql rsql = null ;
    /**
     * Kept as the one-letter name s, matching the field name used for this module.
     */
    public s s = null ;
    public sv_enviarcmd _sv_enviarcmd = null ;
    public sv_gpsinterno _sv_gpsinterno = null ;
    public usbpl2303 usbPl2303 = null ;
    public utils utils = null ;

    /**
     * Always throws, so this module cannot be obtained as an object through this method; callers
     * must reach it only through its static members or fields.
     */
    public static Object getObject() {
        throw new RuntimeException("Code module does not support this method.");
    }
}
