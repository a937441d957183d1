package topview174.es;

/**
 * Holds GPS and NTRIP state as static fields, so one copy is shared by the whole process and every
 * caller sees the same values.
 */
public class myclasegps {

	public static double gpsValueA=0;
	public static double gpsValueB=0; 
	public static double heading=0; 
	public static double gpsValueC=0;
	public static double gpsValueD=0;
	public static double gpsValueE = 0;
	public static int gpsCount = 0;
	public static String _info_sensor="";
	public static String _msj_ntrip="";
	public static String gpsStatus="";
	
	// Resets the process-wide globals to their initial values
	public static String _process_globals() throws Exception{
		// The speed, altitude, accuracy and HDOP fields must be declared elsewhere in this class;
		// the reset always returns an empty string.
		gpsSpeed=0;
		gpsAltitude=0;
		gpsAccuracy=0;
		gpsValueA=0;
		gpsValueB=0;
		heading=0;
		gpsValueC=0;
		gpsValueD=0;
		gpsValueE=0;
		gpsCount=0;
		_info_sensor="";
		gpsHdop=0;
		_msj_ntrip="";
		gpsStatus="";
		return "";
	}
}
