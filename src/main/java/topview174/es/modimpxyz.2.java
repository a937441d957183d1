package topview174.es;

/**
 * Holds one public reference per module and receiver it works with; every field starts as null and
 * stays null until something outside this class assigns it, so each use needs a prior assignment
 * or a null check.
 */
public class modimpxyz {

        public gpsnmea nmeaReceiver = null;
        public gpsnorth northReceiver = null;
        public gpsprexiso prexisoGps = null;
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



        /**
         * These module references follow the same rule as the receivers above: null until set.
         */
        public moddatum datumModule = null;
        public modestac sessionModule = null;
        public modexplon explonModule = null;
        public modexpper expperModule = null;
        public modexpxyz xyzExportModule = null;
        public modimpejes impejesModule = null;
        public modimpperlt impperltModule = null;
        public modimpter impterModule = null;
        public modimptri imptriModule = null;
        public modnivelar nivelarModule = null;
        public modtransscl transSclModule = null;
        public myclaseet myClaseEt = null;
        public myclaseetrob myClaseEtRob = null;
        public myclasegps myClaseGps = null;
        public photologger photoLogger = null;
        public rgeo rgeoModule = null;
        public rgps coordinateConverter = null;
        public rsql configSql = null;
        public s fileStrings = null;
        public sv_enviarcmd _sv_enviarcmd = null;
        public sv_gpsinterno _sv_gpsinterno = null;
        public usbpl2303   usbPl2303= null;
        public utils utilsModule= null;

    /**
     * Always throws a RuntimeException and never returns, so callers cannot obtain an instance of
     * this module through this method.
     */
    public static Object getObject() {
        throw new RuntimeException("Code module does not support this method.");
    }

}
