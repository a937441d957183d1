package topview174.es;

public class gpsashtech {
        public static String lastMessage = "";
        public static double baseValue = 0;
        public static double lastLatitude = 0;
        public static double lastLongitude = 0;
        public static double altOffset = 0;
        public static double gpsValueA = 0;
        public static double gpsValueB = 0;
        public static double bearing = 0;
        public static int fixQuality = 0;
        public static int fixMode = 0;
        public static String nmeaSentence = "";
        public static String decodedText = "";
        public static double accuracyValue = 0;
        public static int _navpos_tipo = 0;

    public static String _process_globals() throws Exception {
        pendingOffset = 0.0;
        lastMessage = "";
        slotIndex = 0;
        slotCount = 0;
        retryCount = 0;
        tickCount = 0;
        baseValue = 0.0;
        lastLatitude = 0.0;
        lastLongitude = 0.0;
        altOffset = 0.0;
        gpsValueA = 0.0;
        gpsValueB = 0.0;
        bearing = 0.0;
        fixQuality = 0;
        fixMode = 0;
        nmeaSentence = "";
        decodedText = "";
        decodedText = main.decodeString(new byte[]{}
,456755);
        accuracyValue = 0.0;
        _navpos_tipo = 1;
        return "";
    }
}
