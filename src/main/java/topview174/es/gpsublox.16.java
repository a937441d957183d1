package topview174.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class gpsublox {
	private static gpsublox mostCurrent = new gpsublox();
	public static double latitude = 0.0;
	public static double longitude = 0.0;
	public static double altitude = 0.0;
	public static double heading = 0.0;
	public static double hdop = 0.0;
	public static double course = 0.0;
	public static double horizontalAccuracy = 0.0;
	public static int satelliteCount = 0;
	public static int fixStatus = 0;
	public static String status = "";
	public static int _navpos_tipo = 0;

public static String  _readposition(BA ba,clsdialog m_dlg) throws Exception{
		_navpos_tipo = 0;
		// No data for more than 5 s: reconfigure the receiver's message rates (UBX CFG-MSG) and restart reading
		if (Common.Abs(mostCurrent.iniHelper._device_gps_timestamp-mostCurrent.rutinasHelper.getCurrentTime(ba)) > 5.0) {
			mostCurrent.iniHelper._device_gps_timestamp = mostCurrent.rutinasHelper.getCurrentTime(ba);
			_enviarmsj_asciihex(ba,
					"\\B5\\62\\06\\01\\08\\00\\F0\\00\\01\\01\\01\\01\\01\\00\\04\\37\\B5\\62\\06\\01\\02\\00\\F0\\00\\F9\\11",
					1);
			mostCurrent.rutinasHelper.reset(ba);
			mostCurrent.iniHelper._device_gps_prexiso = 0;
			// The timestamp is taken again after the reset, so the 5 s check does not fire on the
			// very next call.
			mostCurrent.iniHelper._device_gps_timestamp = mostCurrent.rutinasHelper.getCurrentTime(ba);
		}
		_processreceiveddata(ba, mostCurrent.rutinasHelper.readReceivedData(ba, "", 1));
		// Readings are copied into iniHelper only while prexiso is 0, so other values keep the
		// last accepted position.
		if (mostCurrent.iniHelper._device_gps_prexiso==0) {
			mostCurrent.iniHelper._latgps = latitude;
			mostCurrent.iniHelper._longps = longitude;
			mostCurrent.iniHelper._altgps = altitude;
			mostCurrent.iniHelper._headinggps = heading;
			mostCurrent.iniHelper._hdopgps = hdop;
			mostCurrent.iniHelper._gps_fix = fixStatus;
			mostCurrent.iniHelper._satellitecountgps = satelliteCount;
			mostCurrent.iniHelper._gps_status = status;
			mostCurrent.iniHelper._coursegps = course;
			mostCurrent.iniHelper._horizontalaccuracygps = horizontalAccuracy;
			// The datum string picks the conversion. WGS84 and Rejilla_NTv2 take degrees, and any
			// other datum gets radians.
			if ((mostCurrent.iniHelper._datumgps).equals("WGS84")) {
				mostCurrent.rgpsHelper._geo_a_xyz(ba,mostCurrent.iniHelper._latgps,mostCurrent.iniHelper._longps,mostCurrent.iniHelper._altgps,1,true);
			}
			else if ((mostCurrent.iniHelper._datumgps).equals("Rejilla_NTv2")) {
				mostCurrent.rgpsHelper.convertGeo(ba,mostCurrent.iniHelper._latgps,mostCurrent.iniHelper._longps,mostCurrent.iniHelper._altgps,1);
			}
			else {
				// Degrees to radians
				mostCurrent.rgpsHelper.convertGeoHelper(ba,mostCurrent.iniHelper._latgps*3.141592653589793/180.0,mostCurrent.iniHelper._longps*3.141592653589793/180.0,mostCurrent.iniHelper._altgps,1,true);
			}
		}
		// A prexiso of -54, or a timestamp more than 3 s old, falls through to the "Sin Conexión"
		// branch below, which also zeroes the satellite count.
		if (mostCurrent.iniHelper._device_gps_prexiso!=-54) {
			if (!(Common.Abs(mostCurrent.iniHelper._device_gps_timestamp-mostCurrent.rutinasHelper.getCurrentTime(ba)) > 3.0)) {
				// A prexiso of -50, or 3 or fewer satellites, ends in "Sin Posición" while the
				// satellite count is kept.
				if (mostCurrent.iniHelper._device_gps_prexiso!=-50) {
					if (mostCurrent.iniHelper._satellitecountgps>3) {
						// A fix status other than 0 or 1 returns at once and leaves any shown
						// message in place. Only 0 and 1 go on to clear a "Sin ..." message.
						if (mostCurrent.iniHelper._gps_fix!=1) {
							if (mostCurrent.iniHelper._gps_fix!=0) {
								return "";
							}
						}
						// Clear a previous "Sin ..." message
						if (mostCurrent.stringHelper.inStr(ba,mostCurrent.iniHelper._giprint_txt,"Sin ")>0) {
							m_dlg.showMessage("");
						}
						return "";
					}
				}
				mostCurrent.iniHelper._gps_signal = 0;
				mostCurrent.iniHelper._gps_fix = 0;
				m_dlg.showMessage("Sin Posici\u00f3n...");
				return "";
			}
		}
		mostCurrent.iniHelper._gps_signal = 0;
		mostCurrent.iniHelper._satellitecountgps = 0;
		mostCurrent.iniHelper._gps_fix = 0;
		m_dlg.showMessage("Sin Conexi\u00f3n...");
		return "";
	}
}
