package topview174.es;

import android.graphics.Bitmap;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;

public class gpstersus {
	private static gpstersus mostCurrent = new gpstersus();
	// Posición recibida, copiada a ini al llegar una nueva
	public static double coordX = 0.0;
	public static double coordY = 0.0;
	// Altitud del receptor
	public static double altitudeM = 0.0;
	public static double currentHeading = 0.0;
	public static double heading = 0.0;
	public static double baseDistance = 0.0;
	public static double distanceLimit = 0.0;
	public static int satelliteCount = 0;
	public static int fixQuality = 0;
	public static String utcTime = "";
	public static int _navpos_tipo = 0;
	// Ángulos de inclinación ajustados que se pasan a ini._tmp_angx/y/z
	public static double correctionY = 0.0;
	public static double correctionZ = 0.0;
	public static double headingAngle = 0.0;
	public static double _ultimo_tiltdata = 0.0;
	// Estado del IMU que se muestra en el aviso de calibración
	public static int errorCode = 0;
	// Momento de la última orden de calibración del IMU
	public static double calibrationBaseline = 0.0;

	/**
	 * Each call polls the receiver once and always returns an empty string; all results go to ini
	 * and the dialog. When readHeading has moved more than 5 from ini.storedHeading, it
	 * reconfigures the receiver and returns.
	 */
	public static String _ptorover_2(BA ba, clsdialog dialogo) throws Exception {
		_navpos_tipo = 1;
		// Configuración del receptor (inclinación y salida NMEA)
		if (Common.Abs(ini.storedHeading - rutinas.readHeading(ba)) > 5.0) {
			dialogo.setMessage("Espere...!");
			if (ini.tiltEnabled) {
				if (ini.tiltMode > 1) {
					if (ini.tiltMode <= 2) {
						String antennaHeight = s.formatValue(ba, ini.poleHeight, 3, 15);
						rutinas.sendCommand(ba, "thisantenna " + antennaHeight + " 2" + s.commandEnd, 1);
						String tiltHeight = s.formatValue(ba, ini.poleHeight, 3, 15);
						rutinas.sendCommand(ba, "tilt on " + tiltHeight + s.commandEnd, 1);
						// The interval is the inverse of the output rate, e.g. an outputRate of 5
						// gives 0.2; an outputRate of zero gives an infinite quotient.
						String ggaInterval = s.formatValue(ba, 1.0 / ini.outputRate, 1, 5);
						String gstInterval = s.formatValue(ba, 1.0 / ini.outputRate, 1, 5);
						String nmeaCommand = "nmeaout on 115200 gga:" + ggaInterval + " gst:" + gstInterval
								+ " gsv:5 zda:10 gsa:10 gll:10 rmc:10 vtg:10" + s.commandEnd;
						rutinas.sendCommand(ba, nmeaCommand, 1);
					}
				}
				rutinas.sendCommand(ba, "logdump tilt on" + s.commandEnd, 1);
			} else {
				rutinas.sendCommand(ba, "thisantenna 0 1" + s.commandEnd, 1);
				rutinas.sendCommand(ba, "tilt off" + s.commandEnd, 1);
				String ggaInterval = s.formatValue(ba, 1.0 / ini.outputRate, 1, 5);
				String gstInterval = s.formatValue(ba, 1.0 / ini.outputRate, 1, 5);
				String nmeaCommand = "nmeaout on 115200 gga:" + ggaInterval + " gst:" + gstInterval
						+ " gsv:5 zda:10 gsa:10 gll:10 rmc:10 vtg:10" + s.commandEnd;
				rutinas.sendCommand(ba, nmeaCommand, 1);
				rutinas.sendCommand(ba, "logdump tilt off" + s.commandEnd, 1);
			}
			rutinas.sendCommand(ba, "logdump rtkdbg on" + s.commandEnd, 1);
			// The short pause and buffer clear come after the commands so their replies are not
			// parsed as a position on the next poll.
			rutinas.pause(ba, 100L);
			rutinas.clearBuffer(ba);
			// Storing the current reading here keeps the next calls within the 5 limit, so the
			// reconfiguration does not run again on every poll.
			ini.storedHeading = rutinas.readHeading(ba);
			dialogo.setMessage("");
			ini.positionState = 1;
			return "";
		}
		parseSentence(ba, rutinas.sendCommand(ba, "", 1));
		// The copy needs both latitude and longitude to differ from the received values; if only
		// one of them changed, the fix is ignored.
		if (ini.positionState == 0 && ini.latitude != coordX && ini.longitude != coordY) {
			ini.latitude = coordX;
			ini.longitude = coordY;
			ini.altitude = altitudeM;
			ini.currentHeading = currentHeading;
			ini.heading = heading;
			ini.fixQuality = fixQuality;
			ini.satelliteCount = satelliteCount;
			ini.utcTime = utcTime;
			ini.baseDistance = baseDistance;
			ini.distanceLimit = distanceLimit;
			// Conversión de coordenadas según el datum
			if (ini.datumName.equals("WGS84")) {
				rgps._geo_a_xyz(ba, ini.latitude, ini.longitude, ini.altitude, 1, true);
			} else if (ini.datumName.equals("Rejilla_NTv2")) {
				rgps.geoToLocal(ba, ini.latitude, ini.longitude, ini.altitude, 1);
			} else {
				// Degrees to radians, e.g. 45 becomes 0.7854; only this datum branch passes
				// radians.
				double latRad = ini.latitude * 3.141592653589793 / 180.0;
				double lonRad = ini.longitude * 3.141592653589793 / 180.0;
				rgps.geoToLocalSwap(ba, latRad, lonRad, ini.altitude, 1, true);
			}
			// Compensación de inclinación con el IMU
			if (ini.tiltEnabled) {
				if (ini.tiltMode <= 2) {
					double poleLength = ini.poleHeight;
					double totalHeight = poleLength + ini.antennaOffset;
					// The sensor's Y angle is stored as correctionY and its X angle is negated
					// into correctionZ, so axes are swapped between the sensor and the stored
					// corrections.
					double angleX = correctionY = rawAngleX;
					correctionZ = rawAngleY * -1.0;
					double angleZ = rawAngleZ;
					// Both branches add 180, so headingAngle is rawAngleZ shifted by 180 whatever
					// its sign, e.g. -30 gives 150.
					if (angleZ < 0.0) {
						headingAngle = angleZ + 180.0;
					} else {
						headingAngle = angleZ + 180.0;
					}
					ini._tmp_angx = angleX;
					ini._tmp_angy = correctionZ;
					ini._tmp_angz = headingAngle;
					int imuState = errorCode;
					// Calibration is asked for only when errorCode is 0 or above 3, and then at
					// most once per 20 units of readHeading since calibrationBaseline.
					if (imuState == 0 || imuState > 3) {
						if (Common.Abs(rutinas.readHeading(ba) - calibrationBaseline) > 20.0) {
							Common.ToastMessageShow(BA.ObjectToCharSequence("Activar IMU - "
									+ BA.NumberToString(errorCode)
									+ "\n\nFije la punta en el suelo y agite el GPS Levemente...!"), true);
							calibrationBaseline = rutinas.readHeading(ba);
							rutinas.sendCommand(ba, "ebubble calibrate" + s.commandEnd, 1);
						}
					}
					if (Common.Abs(rutinas.readHeading(ba) - _ultimo_tiltdata) < 1.0 && ini.tiltMode == 2) {
						// Horizontal offset of the tip from the tilt and total pole height, e.g.
						// 2.0 m and 10 degrees give about 0.347 m.
						ini.tiltDeltaX = Common.Sin(correctionY * 3.141592653589793 / 180.0) * totalHeight;
						ini.tiltDeltaY = totalHeight * Common.Sin(correctionZ * 3.141592653589793 / 180.0);
						// Both terms are zero, so tiltDistance is always 0 here, as in the other
						// branch.
						ini.tiltDistance = Common.Sqrt(Common.Power(0.0, 2.0) + Common.Power(0.0, 2.0));
						String angleXText = s.formatValue(ba, correctionY, 1, 15);
						String angleYText = s.formatValue(ba, correctionZ, 1, 15);
						myclasegps._info_sensor = "AngX:" + angleXText + " AngY:" + angleYText + " AngZ:"
								+ s.formatValue(ba, headingAngle, 1, 15) + " Estado:"
								+ BA.NumberToString(errorCode);
						String sensorInfo = myclasegps._info_sensor;
						String deltaXText = s.formatValue(ba, ini.tiltDeltaX, 2, 15);
						myclasegps._info_sensor = sensorInfo + " Delta_X:" + deltaXText + " Delta_Y:"
								+ s.formatValue(ba, ini.tiltDeltaY, 2, 15);
					} else {
						double deltaX = Common.Sin(correctionY * 3.141592653589793 / 180.0) * totalHeight;
						double deltaY = totalHeight * Common.Sin(correctionZ * 3.141592653589793 / 180.0);
						ini.tiltDeltaX = deltaX;
						ini.tiltDeltaY = deltaY;
						ini.tiltDistance = 0.0;
						String angleXText = s.formatValue(ba, rawAngleX, 1, 15);
						String angleYText = s.formatValue(ba, rawAngleY, 1, 15);
						myclasegps._info_sensor = "AngX:" + angleXText + " AngY:" + angleYText + " AngZ:"
								+ s.formatValue(ba, rawAngleZ, 1, 15);
						String sensorInfo = myclasegps._info_sensor;
						String deltaXText = s.formatValue(ba, deltaX, 2, 15);
						myclasegps._info_sensor = sensorInfo + " Delta_X:" + deltaXText + " Delta_Y:"
								+ s.formatValue(ba, deltaY, 2, 15);
					}
					if (!rgps._mygprs_trabajando) {
						double lastTiltData = _ultimo_tiltdata;
						// The title is updated only when readHeading is within 1.5 of
						// _ultimo_tiltdata, and never on the satellites form.
						if (Common.Abs(lastTiltData - rutinas.readHeading(ba)) < 1.5) {
							if (!ini.currentForm.equals("FormSatelites")) {
								ActivityWrapper activity = dialogo.activity;
								activity.setTitle(BA.ObjectToCharSequence(myclasegps._info_sensor));
							}
						}
					}
				}
			}
			// Carga del geoide cuando hay posición
			if (ini.latitude != 0.0 && ini.longitude != 0.0 && ini.positionState == 0 && ini._geoide_act) {
				// The geoid is reloaded when the table has at most 2 entries or geoidLoaded is
				// set.
				if (rgeo.geoidTable.count <= 2 || rgeo.geoidLoaded) {
					String geoidName = rgeo._geoide_nm;
					rgeo.loadGeoid(ba, geoidName, rgeo._geoide_tipo, false);
				}
			}
			// Ofrece reconectar con el último caster Ntrip
			double now = rutinas.readHeading(ba);
			// The Ntrip offer appears only when the reading is still near storedHeading, the link
			// type is 3, nothing else is running and the serial is not connected. Answering No
			// clears _ntrip_reconectini, so the offer does not come back.
			if (Common.Abs(now - ini.storedHeading) < 2.0 && ini._enlace_rtk == 3 && rutinas.isReady(ba)
					&& !rgps._timer_enviar_cd_ntrip_on && !rgps._mygprs_trabajando
					&& !main.ntripSerial.getConnected() && rgps._ntrip_reconectini) {
				String host = ini._direcc_ip;
				String port = ini._puerto_ip;
				int answer = rutinas.showDialog(ba,
						"\u00bfConectar con la \u00faltima?\n\n" + host + "\n" + port + "\n" + ini._mount_ip,
						"Ntrip", "Si", "", "No",
						(CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(),
								(Bitmap) Common.Null));
				if (answer == DialogResponse.POSITIVE) {
					rgps._mygprs_trabajando = true;
					rgps._ntrip_reconectar(ba, dialogo);
				} else {
					rgps._ntrip_reconectini = false;
				}
			}
		} else {
			if (ini.positionState == 0) {
				ini.positionState = 1;
			}
		}
		// This repeats the offer outside the new-position branch; with _mygprs_trabajando set or
		// _ntrip_reconectini cleared above, it does not show a second time.
		double now = rutinas.readHeading(ba);
		if (Common.Abs(now - ini.storedHeading) < 2.0 && ini._enlace_rtk == 3 && rutinas.isReady(ba)
				&& !rgps._timer_enviar_cd_ntrip_on && !rgps._mygprs_trabajando
				&& !main.ntripSerial.getConnected() && rgps._ntrip_reconectini) {
			String host = ini._direcc_ip;
			String port = ini._puerto_ip;
			int answer = rutinas.showDialog(ba,
					"\u00bfConectar con la \u00faltima?\n\n" + host + "\n" + port + "\n" + ini._mount_ip,
					"Ntrip", "Si", "", "No",
					(CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(),
							(Bitmap) Common.Null));
			if (answer == DialogResponse.POSITIVE) {
				rgps._mygprs_trabajando = true;
				rgps._ntrip_reconectar(ba, dialogo);
			} else {
				rgps._ntrip_reconectini = false;
			}
		}
		// A gap above 3 while storedHeading is set means no recent data: status, satellites and
		// fix are zeroed before returning.
		if (Common.Abs(ini.storedHeading - rutinas.readHeading(ba)) > 3.0) {
			if (ini.storedHeading != 0.0) {
				ini.receiverStatus = 0;
				ini.satelliteCount = 0;
				ini.fixQuality = 0;
				dialogo.setMessage("Sin Conexi\u00f3n...");
				return "";
			}
		}
		// With positionState at -50, three satellites or fewer count as no position.
		if (ini.positionState == -50) {
			if (ini.satelliteCount <= 3) {
				ini.receiverStatus = 0;
				ini.fixQuality = 0;
				dialogo.setMessage("Sin Posici\u00f3n...");
				return "";
			}
		}
		// Fix quality 2 plays the float sound; 0 or 1 play the navigation sound; any other value
		// plays none. Each case clears a "Sin ..." message left on screen.
		if (ini.fixQuality == 2) {
			if (s.containsText(ba, ini._giprint_txt, "Sin ") > 0) {
				dialogo.setMessage("");
			}
			rutinas._sonido_flt(ba);
		} else {
			if (ini.fixQuality != 1 && ini.fixQuality != 0) {
				if (ini.fixQuality >= 3 && s.containsText(ba, ini._giprint_txt, "Sin ") > 0) {
					dialogo.setMessage("");
				}
				return "";
			}
			if (s.containsText(ba, ini._giprint_txt, "Sin ") > 0) {
				dialogo.setMessage("");
			}
			rutinas._sonido_nav(ba);
		}
		return "";
	}
}
