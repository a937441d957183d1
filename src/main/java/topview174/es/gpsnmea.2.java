package topview174.es;

/**
 * Holds one public reference per collaborating module, each null until assigned from outside this
 * class, so callers must check for null before use.
 */
public class gpsnmea {

    public gpssatlab satlab = null ;
    public gpssherpa sherpa = null ;
    public gpssinognss sinognss = null ;
    public gpssokkia sokkia = null ;
    public gpssouth south = null ;
    public gpsspectraprecision spectraPrecision = null ;
    public gpsstonex stonex = null ;
    public gpsthales thales = null ;
    public gpstopcon topcon = null ;
    public gpstrimble trimble = null ;
    public gpsublox ublox = null ;
    public gpsunicore unicore = null ;

    /**
     * Starts null like every other field here; nothing in this class sets it.
     */
    public ini deviceRegistry = null;
    public mailparser mailParser = null;
    public moddatum datum  = null;
    public modestac estac  = null;
    public modexplon explon  = null;
    public modexpper expper  = null;
    public modexpxyz expxyz  = null;
    public modimpejes impejes  = null;
    public modimpperlt impperlt  = null;
    public modimpter impter  = null;
    public modimptri imptri  = null;
    public modimpxyz impxyz  = null;
    public modnivelar nivelar  = null;
    public modtransscl transscl  = null;
    public myclaseet claseet  = null;
    public myclaseetrob claseetRob  = null;
    public myclasegps claseGps  = null;
    public photologger photoLogger  = null;
    public rgeo    geo  = null;
    public rgps coordinateConverter  = null;
    public rsql configSql  = null;
    public s fileStrings  = null;
    public sv_enviarcmd _sv_enviarcmd  = null;
    public sv_gpsinterno _sv_gpsinterno  = null;
    public usbpl2303 usbPl2303  = null;
    public utils utils  = null;

    /**
     * Always throws a RuntimeException and never returns an object, so this class cannot be
     * obtained through this static method.
     */
    public static Object getObject() {
        throw new RuntimeException("Code module does not support this method.");
    }
}
