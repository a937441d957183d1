package topview174.es;

/**
 * All state here is static, so every caller in the process shares one set of position values, and
 * a reset affects them all.
 */
public class gpsnmea {
    public static double deltaLatitude = 0;
    public static double deltaLongitude = 0;
    public static double altOffset = 0;
	public static double distance2d = 0;
    public static double altCurrent = 0;
    public static double altPrev = 0;
	public static double accuracy = 0;
	public static int satelliteCount = 0;
	public static int fixQuality = 0;
    public static String datumName ="";
	public static double prevDistance = 0;
	public static double prevAccuracy = 0;
  	public static double _ultima_cd = 0;
	public static int prevSatelliteCount = 0;
	public static int _navpos_tipo = 0;
	public static double lastSpeed = 0;
    public static String _err_msg = "";
    public static double _err_time = 0;

	// Resets the process-wide state to its defaults.
	public static String _process_globals() throws Exception{
		// Every field goes back to zero or an empty string, so values from an earlier fix cannot
		// carry into the next reading.
		distance2d = 0;
		deltaLatitude = 0;
		deltaLongitude = 0;
		altOffset = 0;
		datumName = "";
	    altCurrent = 0;
	    altPrev = 0;
	    accuracy = 0;
	    satelliteCount = 0;
	    fixQuality = 0;
	    prevDistance = 0;
	    prevAccuracy = 0;
		_ultima_cd = 0; 
	    prevSatelliteCount = 0;
	    _navpos_tipo = 0;
		lastSpeed = 0;
	    lastHdop = 0;
	    lastVdop = 0;
	    lastAltitude = 0;
	    lastOffset = 0;
		_err_msg = "";
	    _err_time = 0;
		// The return value is always an empty string.
		return "";
	}

}
