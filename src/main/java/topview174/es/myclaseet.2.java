package topview174.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class myclaseet {
    /**
     * The single static instance through which the static methods read module fields such as
     * textUtils.
     */
    private static myclaseet mostCurrent = new myclaseet();

    /**
     * Every module reference below starts as null, so each must be assigned before a method reads
     * it.
     */
    public gpsgeomax geomaxChecksum = null;
    public gpsgeosum geosumReceiver = null;
    public gpsgintec gintec = null;
    public gpshitarget hitTarget = null;
    public gpsinterno gpsInterno = null;
    public gpsjavad antennaConfig = null;
    public gpsleica gpsLeica = null;
    public gpsnmea nmeaReceiver = null;
    public gpsnorth northReceiver = null;
    public gpsprexiso gpsPrexiso = null;
    public gpssatlab gpsSatlab = null;
    public gpssherpa gpsSherpa = null;
    public gpssinognss gpsSinognss = null;
    public gpssokkia gpsCommands = null;
    public gpssouth gpsSouth = null;
    public gpsspectraprecision gpsSpectraPrecision = null;
    public gpsstonex gpsStonex = null;
    public gpsthales gpsThales = null;
    public gpstopcon gpsTopcon = null;
    public gpstrimble gpsTrimble = null;
    public gpsublox gpsUblox = null;
    public gpsunicore gpsUnicore = null;
    public ini settings = null;
    public mailparser mailParser = null;
    public moddatum modDatum = null;
    public modestac modEstac = null;
    public modexplon modExplon = null;
    public modexpper modExpper = null;
    public modexpxyz modExpXyz = null;
    public modimpejes modImpEjes = null;
    public modimpperlt modImpPerlt = null;
    public modimpter modImpTer = null;
    public modimptri modImpTri = null;
    public modimpxyz modImpXyz = null;
    public modnivelar modNivelar = null;
    public modtransscl modTransScl = null;
    public myclaseetrob myClaseEtRob = null;
    public myclasegps myClaseGps = null;
    public photologger photoLogger = null;
    public rgeo rgeo = null;
    public rgps geoConverter = null;
    public rsql sqlRunner = null;
    public s textUtils = null;
    public sv_enviarcmd _sv_enviarcmd = null;
    public sv_gpsinterno _sv_gpsinterno = null;
    public usbpl2303 usbPl2303 = null;
    public utils utilities = null;

    public static Object getObject() {
        // A code module has no object instance, so this always throws instead of returning one.
        throw new RuntimeException("Code module does not support this method.");
    }

    /**
     * Builds the connect command by appending s.commandTerminator before formatting, so the
     * terminator is part of the text rutinas.formatCommand receives. The formatted command is
     * shown to the user in a short toast (false selects the short duration). It always returns an
     * empty string.
     */
    public static String _arc10_conectar(BA ba) throws Exception {
        rutinas routines = mostCurrent.routines;
        s textUtils = mostCurrent.textUtils;
        Common.ToastMessageShow(BA.ObjectToCharSequence("¡Conectando con ARC10!\n\n" + rutinas.formatCommand(ba, "GNSS,CRCL,CONNECT,E" + s.commandTerminator, 1)), false);
        return "";
    }
}
