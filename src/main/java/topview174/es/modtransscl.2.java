package topview174.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class modtransscl
{

    private static modtransscl mostCurrent = new modtransscl();
    /**
     * Drops the Lineas table if present, showing progress through the dialog status; always
     * returns an empty string.
     */
    public static String _borrar_tabla_lineas(BA ba, clsdialog _d) throws Exception
    {
        try
        {
            _d.setStatus("Borrando Tabla Lineas...");
            rsql._conexion.ExecNonQuery("DROP TABLE IF EXISTS Lineas");
        }
        catch (Exception e)
        {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e);
            Common.LogImpl("3262078475", Common.LastException(ba).getMessage(), 0);
        }
        // Runs on both success and failure, so the dialog never keeps the "Borrando" message.
        _d.setStatus("");
        return "";
    }
    /**
     * Resets every static global to its initial value; the offsets, scale factor and counters
     * start at zero and the busy flag at false.
     */
    public static String _process_globals() throws Exception
    {
        importTerModule = "";
        lastMessage = "";
        offsetX = 0.0;
        offsetY = 0.0;
        offsetZ = 0.0;
        retryCount = 0;
        pollIndex = 0;
        lineIndex = 0;
        scaleFactor = 0.0;
        isBusy = false;
        return "";
    }
    public static Object getObject()
    {
        // Calling this on the code module always throws a RuntimeException.
        throw new RuntimeException("Code module does not support this method.");
    }
    public static String importTerModule = "";

    public static String lastMessage = "";
    public static double offsetX = 0.0;
    public static double offsetY = 0.0;
    public static double offsetZ = 0.0;
    /**
     * These instance fields start null, and nothing in this class assigns them.
     */
    public gpsprexiso preciseIsoGps = null;
    public gpssatlab satlabGps = null;
    public gpssherpa sherpaGps = null;
    public gpssinognss sinognssGps = null;
    public gpssokkia gpsCommands = null;
    public gpssouth southGps = null;
    public gpsspectraprecision spectraPrecisionGps = null;
    public gpsstonex stonexGps = null;
    public gpsthales thalesGps = null;
    public gpstopcon topconGps = null;
    public gpstrimble trimbleGps = null;
    public gpsublox ubloxGps = null;
    public gpsunicore unicoreGps = null;
    public ini deviceRegistry = null;
    public mailparser mailParser = null;
    public moddatum datumModule = null;
    public modestac estacModule = null;
    public modexplon explonModule = null;
    public modexpper expperModule = null;
    public modexpxyz expxyzModule = null;
    public modimpejes impejesModule = null;
    public modimpperlt impperltModule = null;
    public modimpter impterModule = null;
    public modimptri imptriModule = null;
    public modimpxyz impxyzModule = null;
    public modnivelar nivelarModule = null;
    public myclaseet claseEtHolder = null;
    public myclaseetrob claseEtRobHolder = null;
    public myclasegps myClassGps = null;
    public photologger photoLogger = null;
    public rgeo geoRecord = null;
    public rgps rgpsHelper = null;
    public rsql sqlHelper = null;
    public s stateHolder = null;
    public sv_enviarcmd _sv_enviarcmd = null;
    public sv_gpsinterno _sv_gpsinterno = null;
    public usbpl2303 usbPl2303Driver = null;
    public utils utils = null;
}
