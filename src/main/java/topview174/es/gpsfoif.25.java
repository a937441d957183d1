package topview174.es;

import anywheresoftware.b4a.BA;

public class gpsfoif {
	private static gpsfoif mostCurrent = new gpsfoif();
	public static double offsetX = 0.0;
	public static double offsetY = 0.0;
	public static double offsetZ = 0.0;
	public static double distance = 0.0;
	public static double bearing = 0.0;
	public static double baseScale = 0.0;
	public static double savedHdop = 0.0;
	public static int fixQuality = 0;
	public static int errorCode = 0;
	public static String datumName = "";
	public static int scratchI6 = 0;
	public static String received = "";
	public static byte[] buffer = null;
	
	public static int _enlace_rtk_base = 0;
	public static String _comando_gga = "";
	public static String _puerto_actual = "";
	public static double savedGeoidSeparation = 0.0;
	public static double _ultimo_radio = 0.0;
	public static int _navpos_tipo = 0;
	
public static String _process_globals() throws Exception{
		gpsfoif.terminator = '\u0000';
		gpsfoif.scratchChars = new char[(int) (0)];
		gpsfoif.scratchText = "";
		gpsfoif.offsetX = 0;
		gpsfoif.offsetY = 0;
		gpsfoif.offsetZ = 0;
		gpsfoif.distance = 0;
		gpsfoif.bearing = 0;
		gpsfoif.baseScale = 0;
		gpsfoif.savedHdop = 0;
		gpsfoif.fixQuality = 0;
		gpsfoif.errorCode = 0;
		gpsfoif.datumName = "";
		gpsfoif.savedFixType = 0;
		gpsfoif.scratchI6 = 0;
		gpsfoif.savedPdop = 0;
		gpsfoif.savedVdop = 0;
		gpsfoif.savedStatusCode = 0;
		gpsfoif.received = "";
		gpsfoif.buffer = new byte[(int) (2048)];
		gpsfoif._enlace_rtk_base = 0;
		gpsfoif._comando_gga = "";
		gpsfoif._puerto_actual = "";
		gpsfoif._puerto_actual = main.decodeText(new byte[]{},(int) (163571));
		gpsfoif.nmeaSentence = 0;
		gpsfoif.savedGeoidSeparation = 0;
		gpsfoif._ultimo_radio = 0;
		gpsfoif.scratchLong = 0;
		gpsfoif._navpos_tipo = 1;
		return "";
	
}
// Hands the dialog to the handler of the configured receiver type.
public static String runGpsSource(BA _ba, clsdialog _me) throws Exception{
		if (gpsfoif.mostCurrent.iniConfig.gpsType==1) {
			gpsfoif._ptobase_novatel(_ba, _me);
		}else if (gpsfoif.mostCurrent.iniConfig.gpsType==2) {
			return gpsgintec.updatePosition(_ba,_me);
		}
		return "";
}
}
