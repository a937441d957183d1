package topview174.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class gpsublox {
	private static gpsublox mostCurrent = new gpsublox();
	public static double latitude = 0;
	public static double longitude = 0;
	public static double altitude = 0;
	public static double horizontalAccuracy = 0;
	public static double verticalAccuracy = 0;
	public static double hdop = 0;
	public static double course = 0;
	public static int satelliteCount = 0;
	public static int fixQuality = 0;
	public static String positionInfo = "";
	public static int _navpos_tipo = 0;
	public static String _err_msg = "";
	public static double _err_time = 0;
	public static double _ultimo_enviart = 0;
	/**
	 * Runs once per polling tick: reads one NMEA sentence, snapshots the new fix, updates the
	 * status line and re-sends the receiver command on a timer. Always returns an empty string.
	 */
	public static String _ptorover_old(BA ba, clsdialog _frm) throws Exception {
		_navpos_tipo = (int) (1);
		// No data for more than 30 s: restart the NMEA output
		if (Common.Abs(mostCurrent.southReceiver.lastFixTime
				- mostCurrent.rutinasHelper.nowSeconds(
						ba)) > 30) {
			_nmea_on(ba, _frm);
			mostCurrent.rutinasHelper.resetGps(ba);
			mostCurrent.southReceiver.lastFixTime = (double) (mostCurrent.rutinasHelper.nowSeconds(ba));
			_frm.setStatus("");
			mostCurrent.southReceiver.positionState = (int) (1);
			return "";
		}
		processNmeaLine(ba,
				mostCurrent.rutinasHelper.nextNmeaSentence(ba));
		// The snapshot is taken only when both latitude and longitude differ from the stored
		// values, so a move along a single axis is not recorded.
		if (mostCurrent.southReceiver.positionState == 0
				&& mostCurrent.southReceiver.previousLatitude != latitude && mostCurrent.southReceiver.previousLongitude != longitude) {
			mostCurrent.southReceiver.previousLatitude = (double) (latitude);
			mostCurrent.southReceiver.previousLongitude = (double) (longitude);
			mostCurrent.southReceiver.previousAltitude = (double) (altitude);
			mostCurrent.southReceiver.previousHorizontalAccuracy = (double) (horizontalAccuracy);
			mostCurrent.southReceiver.previousVerticalAccuracy = (double) (verticalAccuracy);
			mostCurrent.southReceiver.previousFixQuality = (int) (fixQuality);
			mostCurrent.southReceiver.previousSatelliteCount = (int) (satelliteCount);
			mostCurrent.southReceiver.previousPositionInfo = (String) (positionInfo);
			mostCurrent.southReceiver.previousHdop = (double) (hdop);
			mostCurrent.southReceiver.previousCourse = (double) (course);
			if (mostCurrent.southReceiver.coordinateSystem.equals("WGS84")) {
				mostCurrent.rgpsHelper._geo_a_xyz(ba, (double) (mostCurrent.southReceiver.previousLatitude),
						(double) (mostCurrent.southReceiver.previousLongitude),
						(double) (mostCurrent.southReceiver.previousAltitude), 1, true);
			} else {
				if (mostCurrent.southReceiver.coordinateSystem.equals("Rejilla_NTv2")) {
					mostCurrent.rgpsHelper.pointModule(ba,
							(double) (mostCurrent.southReceiver.previousLatitude),
							(double) (mostCurrent.southReceiver.previousLongitude),
							(double) (mostCurrent.southReceiver.previousAltitude),
							1);
				} else {
					// The fallback path takes radians, so degrees are scaled by pi/180; for
					// example 40° becomes about 0.6981 rad.
					mostCurrent.rgpsHelper.radiansToXyz(ba,
							(double) (mostCurrent.southReceiver.previousLatitude
									* 3.141592653589793 / 180.00),
							(double) (mostCurrent.southReceiver.previousLongitude
									* 3.141592653589793 / 180.00),
							(double) (mostCurrent.southReceiver.previousAltitude),
							1, true);
				}
			}
			// A zero latitude or longitude is treated as no position, and the geoid is only loaded
			// when height mode is 0 and the geoid is enabled.
			if (mostCurrent.southReceiver.previousLatitude != 0 && mostCurrent.southReceiver.previousLongitude != 0
					&& mostCurrent.southReceiver.heightMode == 0
					&& mostCurrent.southReceiver._geoide_act == true
					&& (mostCurrent.geoidHelper.geoideData.count <= 2
					|| mostCurrent.geoidHelper.geoideReady == true)) {
				mostCurrent.geoidHelper._loadgeoide(ba,
						mostCurrent.geoidHelper._geoide_nm,
						mostCurrent.geoidHelper._geoide_tipo, false);
			}
		} else {
			// A repeated or unchanged position moves state 0 to 1, so later ticks skip the
			// snapshot until the state is reset elsewhere.
			if (mostCurrent.southReceiver.positionState == 0) {
				mostCurrent.southReceiver.positionState = (int) (1);
			}
		}
		// Three seconds without a fix marks the link as lost, but a lastFixTime of 0 means no fix
		// has arrived yet and is not treated as a loss.
		if (Common.Abs(mostCurrent.southReceiver.lastFixTime
				- mostCurrent.rutinasHelper.nowSeconds(
						ba)) > 3 && mostCurrent.southReceiver.lastFixTime != 0) {
			mostCurrent.southReceiver.fixStatus = (int) (0);
			mostCurrent.southReceiver.previousSatelliteCount = (int) (0);
			mostCurrent.southReceiver.previousFixQuality = (int) (0);
			_frm.setStatus("Sin Conexión...");
		} else {
			// Four or more satellites are needed before the fix quality decides the sound. Quality
			// 2 and quality 0/1 play different sounds, and both stay silent in TomaCinematica
			// mode.
			if (mostCurrent.southReceiver.receiverMode != -50
					&& mostCurrent.southReceiver.previousSatelliteCount > 3) {
				if (mostCurrent.southReceiver.previousFixQuality == 2) {
					if (mostCurrent.textHelper.indexOf(ba,
							mostCurrent.southReceiver._giprint_txt, "Sin ") > 0) {
						_frm.setStatus("");
					}
					if (!mostCurrent.southReceiver.navMode
							.equals("TomaCinematica")) {
						mostCurrent.rutinasHelper._sonido_flt(ba);
					}
				} else {
					if (mostCurrent.southReceiver.previousFixQuality == 1
							|| mostCurrent.southReceiver.previousFixQuality == 0) {
						if (mostCurrent.textHelper.indexOf(ba,
								mostCurrent.southReceiver._giprint_txt, "Sin ") > 0) {
							_frm.setStatus("");
						}
						if (!mostCurrent.southReceiver.navMode
								.equals("TomaCinematica")) {
							mostCurrent.rutinasHelper._sonido_nav(ba);
						}
					} else {
						if (mostCurrent.southReceiver.previousFixQuality >= 3) {
							if (mostCurrent.textHelper.indexOf(ba,
									mostCurrent.southReceiver._giprint_txt, "Sin ") > 0) {
								_frm.setStatus("");
							}
						}
					}
				}
			} else {
				mostCurrent.southReceiver.fixStatus = (int) (0);
				mostCurrent.southReceiver.previousFixQuality = (int) (0);
				_frm.setStatus("Sin Posición...");
			}
		}
		// A stored error is shown for 5 seconds after _err_time. At exactly 5 seconds neither
		// branch runs, so the message stays for that tick.
		if (Common.Abs(mostCurrent.rutinasHelper.nowSeconds(ba)
				- _err_time) < 5) {
			if (!mostCurrent.southReceiver.navMode
					.equals("TomaCinematica")) {
				mostCurrent.rutinasHelper.clearError(ba);
			}
			_frm.setStatus(_err_msg);
		} else {
			if (Common.Abs(mostCurrent.rutinasHelper.nowSeconds(ba)
					- _err_time) > 5) {
				if (mostCurrent.textHelper.indexOf(ba,
						mostCurrent.southReceiver._giprint_txt,
						"Err_GPS:") > 0) {
					_frm.setStatus("");
				}
			}
		}
		// While the GPRS link is idle the command is re-sent every 3 seconds. While it is busy,
		// both it and the last send must be older than 5 seconds.
		if (mostCurrent.rgpsHelper._mygprs_trabajando == false) {
			if (Common.Abs(mostCurrent.rutinasHelper.nowSeconds(ba)
					- _ultimo_enviart) > 3) {
				_ultimo_enviart = (double) (mostCurrent.rutinasHelper.nowSeconds(ba));
				_enviarmsj2_asciihex(ba,
						"\\B5\\62\\06\\17\\14\\00\\00\\41\\00\\0A\\00\\00\\00\\00\\00\\00\\00\\01\\00\\00\\00\\00\\00\\00\\00\\00\\7D\\DF");
			}
		} else {
			if (Common.Abs(mostCurrent.rutinasHelper.nowSeconds(ba)
					- mostCurrent.rgpsHelper.lastSentTime) > 5
					&& Common.Abs(mostCurrent.rutinasHelper.nowSeconds(ba)
							- _ultimo_enviart) > 5) {
				_ultimo_enviart = (double) (mostCurrent.rutinasHelper.nowSeconds(ba));
				_enviarmsj2_asciihex(ba,
						"\\B5\\62\\06\\17\\14\\00\\00\\41\\00\\0A\\00\\00\\00\\00\\00\\00\\00\\01\\00\\00\\00\\00\\00\\00\\00\\00\\7D\\DF");
			}
		}
		return "";
	}
}
