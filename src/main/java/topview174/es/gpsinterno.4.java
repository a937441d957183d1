package topview174.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

public class gpsinterno {
	private static gpsinterno mostCurrent = new gpsinterno();
	public static double _lat = 0.0;
	public static double _lon = 0.0;
	public static double _altitude = 0.0;
	public static double _rreerror = 0.0;
	public static double _rreerrorscaled = 0.0;
	public static double _speed = 0.0;
	public static double _bearing = 0.0;
	public static int _satellites = 0;
	public static int _fixquality = 0;
	public static String _timetext = "";
	public static String _pendingline1 = "";
	public static String _pendingline2 = "";
	public static String _pendingline3 = "";
	public static String _pendingline4 = "";
	public static String _pendingline5 = "";
	public static String _pendingline6 = "";
	public static String _pendingline7 = "";
	public static String _persistentline2 = "";
	public static String _persistentline1 = "";

	public static String _updateposition(BA ba, clsdialog dialog) throws Exception {
		try {
			Common.DoEvents();
			// Queued sentences are parsed only while the last fix is at most 30 s old; otherwise
			// the step goes straight to copying and status checks.
			if (!(Common.Abs(ini._lastfixtime - rutinas._nowseconds(ba)) > 30.0)) {
				rutinas._pause(ba, 150L);
				if (!_pendingline1.equals("")) {
					_processsentence(ba, _pendingline1);
					_pendingline1 = "";
				} else if (_pendingline2.equals("")) {
					// The remaining slots are handled one per call; the last two are not cleared
					if (!_pendingline3.equals("")) {
						_processsentence(ba, _pendingline3);
						_pendingline3 = "";
					} else if (!_pendingline4.equals("")) {
						_processsentence(ba, _pendingline4);
						_pendingline4 = "";
					} else if (!_pendingline5.equals("")) {
						_processsentence(ba, _pendingline5);
						_pendingline5 = "";
					} else if (!_pendingline6.equals("")) {
						_processsentence(ba, _pendingline6);
						_pendingline6 = "";
					} else if (!_pendingline7.equals("")) {
						_processsentence(ba, _pendingline7);
						_pendingline7 = "";
					} else if (!_persistentline1.equals("")) {
						_processsentence(ba, _persistentline1);
					} else if (!_persistentline2.equals("")) {
						_processsentence(ba, _persistentline2);
					}
				}
			}
			updateIni: {
				if (ini._gpsstate == 0) {
					// The copy into ini happens only when both latitude and longitude differ from
					// the stored values; a change in just one is ignored.
					if (ini._lat != _lat) {
						if (ini._lon != _lon) {
							ini._lat = _lat;
							ini._lon = _lon;
							ini._altitude = _altitude;
							ini._rreerror = _rreerror;
							ini._rreerrorscaled = _rreerrorscaled;
							ini._fixquality = _fixquality;
							ini._satellites = _satellites;
							ini._timetext = _timetext;
							ini._speed = _speed;
							ini._bearing = _bearing;
							if (ini._datum.equals("WGS84")) {
								rgps._geo_a_xyz(ba, ini._lat, ini._lon, ini._altitude, 1, true);
							} else if (ini._datum.equals("Rejilla_NTv2")) {
								rgps._ntv2_a_xyz(ba, ini._lat, ini._lon, ini._altitude, 1);
							} else {
								// Degrees to radians
								double latRad = ini._lat * 3.141592653589793 / 180.0;
								double lonRad = ini._lon * 3.141592653589793 / 180.0;
								rgps._geo_rad_a_xyz(ba, latRad, lonRad, ini._altitude, 1, true);
							}
							// The geoid is never loaded for a zero latitude or longitude.
							if (ini._lat != 0.0) {
								if (ini._lon != 0.0) {
									if (ini._geoidemode == 0) {
										if (ini._geoide_act) {
											// Reload the geoid only when it is not loaded yet or marked as changed
											if (rgeo._geoidedata._count > 2) {
												if (!rgeo._geoidedirty) {
													// More than two geoid entries that are not marked
													// dirty count as already loaded, so the reload is
													// skipped.
													break updateIni;
												}
											}
											rgeo._loadgeoide(ba, rgeo._geoide_nm, rgeo._geoide_tipo, false);
										}
									}
								}
							}
							// Leaving here skips the state change below, so gpsstate stays 0 after
							// a successful copy.
							break updateIni;
						}
					}
				}
				// Reached only when no new position was copied; gpsstate moves from 0 to 1.
				if (ini._gpsstate == 0) {
					ini._gpsstate = 1;
				}
			}
			double now = rutinas._nowseconds(ba);
			// A fix older than 5 s reports no position before the satellite count is even checked.
			if (Common.Abs(now - ini._lastfixtime) > 5.0) {
				ini._fixstatus = 0;
				ini._fixquality = 0;
				dialog._setstatus("Sin Posici\u00f3n...");
			} else if (ini._satellites < 3) {
				ini._fixstatus = 0;
				ini._fixquality = 0;
				dialog._setstatus("Sin Posici\u00f3n...");
			} else if (ini._fixquality == 2) {
				if (s._instr(ba, ini._giprint_txt, "Sin ") > 0) {
					dialog._setstatus("");
				}
			} else {
				// Qualities 0 and 1 fall through to the shared status clearing. Other values of 1
				// or more clear it themselves, and negative values return without touching the
				// status.
				if (ini._fixquality != 1) {
					if (ini._fixquality != 0) {
						if (ini._fixquality >= 1) {
							if (s._instr(ba, ini._giprint_txt, "Sin ") > 0) {
								dialog._setstatus("");
								return "";
							}
						}
						return "";
					}
				}
				if (s._instr(ba, ini._giprint_txt, "Sin ") > 0) {
					dialog._setstatus("");
				}
			}
		} catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
			// A nonzero gpsstate stops later calls from copying positions into ini.
			ini._gpsstate = -54;
		}
		return "";
	}

	public static String _readrre(BA ba, String line) throws Exception {
		new List().Initialize();
		try {
			String normalized = line.replace("*", ",");
			List parts = s._split(ba, normalized, ",");
			// Field 1 after '*' becomes ','; for "X,3.2,M*1A" the error is 3.2 and the scaled
			// error is 4.32.
			_rreerrorscaled = (_rreerror = s._todouble(ba, BA.ObjectToString(parts.Get(1)))) * 1.35;
		} catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
			// On a parse failure both error values keep their previous contents.
			Common.LogImpl("3172228623", "Error en RRE:" + Common.LastException(ba).getMessage(), 0);
		}
		return "";
	}
}
