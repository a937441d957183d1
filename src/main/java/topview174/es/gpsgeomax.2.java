package topview174.es;

// References to the GPS receiver drivers and the processing modules.
public class gpsgeomax {
    /**
     * Every field starts as null and is public, so whatever fills them decides which are set; code
     * reading any of them must check for null first.
     */
    public gpschc chc = null;
    public gpsdevecent devecent = null;
    public gpsemulador emulador = null;
    /**
     * The field name does not follow the type name here; look up this driver by its type gpsfoif,
     * not by the name parser.
     */
    public gpsfoif parser = null;
    public gpsgeosum geosumReceiver = null;
    public gpsgintec gintec = null;
    public gpshitarget hitarget = null;
    public gpsinterno interno = null;
    /**
     * This field holds a gpsjavad instance, whatever its name suggests.
     */
    public gpsjavad antennaConfig = null;
    public gpsleica leica = null;
    public gpsnmea nmeaReceiver = null;
    public gpsnorth northReceiver = null;
    public gpsprexiso prexiso = null;
    public gpssatlab satlab = null;
    public gpssherpa sherpa = null;
    public gpssinognss sinognss = null;
    /**
     * This field holds the gpssokkia driver.
     */
    public gpssokkia gpsCommands = null;
    public gpssouth south = null;
    public gpsspectraprecision spectraPrecision = null;
    public gpsstonex stonex = null;
    public gpsthales thales = null;
    public gpstopcon topcon = null;
    public gpstrimble trimble = null;
    public gpsublox ublox = null;
    public gpsunicore unicore = null;
    public ini settings = null;
    public mailparser mailParser = null;
    public moddatum datum = null;
    public modestac modestac = null;
    public modexplon explon = null;
    public modexpper expper = null;
    public modexpxyz expxyz = null;
    public modimpejes impejes = null;
    public modimpperlt impperlt = null;
    public modimpter impter = null;
    public modimptri impTri = null;
    public modimpxyz impxyz = null;
    public modnivelar nivelar = null;
    public modtransscl transscl = null;
    public myclaseet myclaseet = null;
    public myclaseetrob myclaseetrob = null;
    public myclasegps myclasegps = null;
}
