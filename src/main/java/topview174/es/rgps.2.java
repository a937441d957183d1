package topview174.es;

/**
 * Holds one public reference per receiver driver and per helper module. Every field starts null
 * and nothing in this class assigns one, so a caller must populate a field before using it or get
 * a NullPointerException.
 */
public class rgps {
    // GPS y receptores
    public gpsfoif foifReceiver = null;
    public gpsgeomax geomaxGps = null;
    public gpsgeosum geosumReceiver = null;
    public gpsgintec gintecGps = null;
    public gpshitarget hitargetGps = null;
    public gpsinterno internoGps = null;
    public gpsjavad javadGps = null;
    public gpsleica leicaGps = null;
    public gpsnmea nmeaReceiver = null;
    public gpsnorth northReceiver = null;
    public gpsprexiso prexisoGps = null;
    public gpssatlab satlabGps = null;
    public gpssherpa sherpaGps = null;
    public gpssinognss sinognssGps = null;
    public gpssokkia sokkiaGps = null;
    public gpssouth southReceiver = null;
    public gpsspectraprecision spectraPrecisionGps = null;
    public gpsstonex stonexGps = null;
    public gpsthales thalesGps = null;
    public gpstopcon topconGps = null;
    public gpstrimble trimbleGps = null;
    public gpsublox ubloxGps = null;
    public gpsunicore unicoreGps = null;
    /**
     * The field name matches its type name, so inside this class the bare name refers to this
     * field rather than the type.
     */
    public ini ini = null;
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
    public myclaseet myClaseet = null;
    public myclaseetrob myClaseetrob = null;
    public myclasegps myClasegps = null;
    public photologger photoLogger = null;
    public rgeo rgeo = null;
    public rsql rsql = null;
    public s sModule = null;
    public sv_enviarcmd _sv_enviarcmd = null;
    public sv_gpsinterno _sv_gpsinterno = null;
    public usbpl2303 usbPl2303 = null;
    public utils utils = null;

    /**
     * Not supported by code modules; always throws.
     */
    public static Object getObject() {
        // The throw is unconditional, so no call to this method ever returns a value. A caller has
        // to use the public fields directly instead.
        throw new RuntimeException("Code module does not support this method.");
    }

}
