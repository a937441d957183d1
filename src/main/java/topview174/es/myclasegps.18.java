package topview174.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

public class myclasegps {
	private static myclasegps mostCurrent = new myclasegps();

	public static String readGpsReceiver(BA ba, clsdialog dialog) throws Exception {
		try {
			double lastRead = _lastreadtime;
			// a gap of more than 3 s since the last read resets the link
			if (Common.Abs(lastRead - mostCurrent.routines._currentvalue(ba)) > 3.0) {
				mostCurrent.routines._reset(ba);
				_lastreadtime = mostCurrent.routines._currentvalue(ba);
				mostCurrent.settings._mode = 1;
			}
			try {
				if (mostCurrent.settings._receivertype == 3) {
					// Past 5000 the link is reset and the counter cleared before the receiver is
					// polled again.
					if (mostCurrent.routines._timeoutcounter > 5000) {
						mostCurrent.routines._reset(ba);
						mostCurrent.routines._timeoutcounter = 0;
					}
					// read from the configured receiver model
					if (mostCurrent.settings._active == 1) {
						mostCurrent.gpsashtechModule._startnavigationsync(ba, dialog);
					} else if (mostCurrent.settings._active == 2) {
						mostCurrent.gpsleicaModule._recordmenu(ba, dialog);
					} else if (mostCurrent.settings._active == 3) {
						mostCurrent.gpstopconModule._sendnavigationmessages(ba, dialog);
					} else if (mostCurrent.settings._active == 4) {
						mostCurrent.gpssokkiaModule._lognmeasentences(ba, dialog);
					} else if (mostCurrent.settings._active == 5) {
						mostCurrent.gpsnmeaModule._updatenavigationposition(ba, dialog);
					} else if (mostCurrent.settings._active == 6) {
						mostCurrent.gpsthalesModule._sendnavigation(ba, dialog);
					} else if (mostCurrent.settings._active == 7) {
						mostCurrent.gpsjavadModule._updatenavigationstate(ba, dialog);
					} else if (mostCurrent.settings._active == 8) {
						mostCurrent.gpsemuladorModule._updateemulatedposition(ba);
					} else if (mostCurrent.settings._active == 9) {
						mostCurrent.gpshitargetModule._pointtorover(ba, dialog);
					} else if (mostCurrent.settings._active == 10) {
						mostCurrent.gpsinternoModule._updateposition(ba, dialog);
					} else if (mostCurrent.settings._active == 11) {
						mostCurrent.gpsstonexModule._processstonex(ba, dialog);
					} else if (mostCurrent.settings._active == 12) {
						mostCurrent.gpssouthModule._dispatchbystate2(ba, dialog);
					} else if (mostCurrent.settings._active == 13) {
						mostCurrent.gpstrimbleModule._readtrimbledata(ba, dialog);
					} else if (mostCurrent.settings._active == 14) {
						mostCurrent.gpsprexisoModule._checkreceiver(ba, dialog);
					} else if (mostCurrent.settings._active == 15) {
						mostCurrent.gpsgeomaxModule._updatenavigation(ba, dialog);
					} else if (mostCurrent.settings._active == 16) {
						mostCurrent.gpsfoifModule._dispatchposition(ba, dialog);
					} else if (mostCurrent.settings._active == 17) {
						mostCurrent.gpsnorthModule._updateposition(ba, dialog);
					} else if (mostCurrent.settings._active == 18) {
						mostCurrent.gpschcModule._acquireposition(ba, dialog);
					} else if (mostCurrent.settings._active == 19) {
						mostCurrent.gpsgeosumModule._processgeosum(ba, dialog);
					} else if (mostCurrent.settings._active == 20) {
						mostCurrent.gpsaltusModule._runptoroverrmode(ba, dialog);
					} else if (mostCurrent.settings._active == 21) {
						mostCurrent.gpssherpaModule._processposition(ba, dialog);
					} else if (mostCurrent.settings._active == 22) {
						mostCurrent.gpsgintecModule._dispatchbyinistate(ba, dialog);
					} else if (mostCurrent.settings._active == 23) {
						mostCurrent.gpsspectraprecisionModule._updatenavigation(ba, dialog);
					} else if (mostCurrent.settings._active == 24) {
						mostCurrent.gpstersusModule._dispatchroverrmode(ba, dialog);
					} else if (mostCurrent.settings._active == 25) {
						mostCurrent.gpsubloxModule._updateposition(ba, dialog);
					} else if (mostCurrent.settings._active == 26) {
						mostCurrent.gpssinognssModule._processsinognss(ba, dialog);
					} else if (mostCurrent.settings._active == 27) {
						mostCurrent.gpsdevecentModule._sendnavigationdata(ba, dialog);
					} else if (mostCurrent.settings._active == 28) {
						mostCurrent.gpsunicoreModule._refreshgpsstatus(ba, dialog);
					} else if (mostCurrent.settings._active == 29) {
						mostCurrent.gpssatlabModule._requestposition(ba, dialog);
					}
				} else if (mostCurrent.settings._receivertype == 4) {
					mostCurrent.myclaseetrobModule._runsurveycycle(ba, dialog);
				}
				// cursor colour from the horizontal and vertical precision
				if (mostCurrent.settings._hprecision <= mostCurrent.settings._hprecisionlimit
						&& mostCurrent.settings._vprecision <= mostCurrent.settings._vprecisionlimit) {
					mostCurrent.settings._cursor_prc = mostCurrent.settings._cursor_prc1;
				} else if (mostCurrent.settings._hprecision < mostCurrent.settings._hprecisionlimit * 2.0
						&& mostCurrent.settings._vprecision < mostCurrent.settings._vprecisionlimit * 2.0) {
					mostCurrent.settings._cursor_prc = mostCurrent.settings._cursor_prc2;
				} else {
					mostCurrent.settings._cursor_prc = mostCurrent.settings._cursor_prc3;
				}
				// Speed and course are derived only when a previous fix exists (_lastx not 0) and
				// is at most 10 s old; otherwise the else branch just stores the current fix as
				// the new reference point.
				if (_lastx != 0.0 && !(Common.Abs(_lastpostime - mostCurrent.routines._currentvalue(ba)) > 10.0)) {
					// Within the 1 s window the reference point is left unchanged, so the
					// displacement accumulates over at least one second before speed is computed.
					if (Common.Abs(_lastpostime - mostCurrent.routines._currentvalue(ba)) > 1.0) {
						double deltaX = mostCurrent.settings._coordx - _lastx;
						double deltaY = mostCurrent.settings._coordy - _lasty;
						// course in gon (400 per full circle)
						double course = (deltaY == 0.0 && deltaX > 0.0 ? 1.5707963267948966
								: deltaY == 0.0 && deltaX < 0.0 ? 4.71238898038469
								: deltaX == 0.0 && deltaY < 0.0 ? 3.141592653589793 : Common.ATan(deltaX / deltaY)) * 400.0
								/ 6.283185307179586;
						// ATan only returns -100..100 gon, so the quadrant is restored here:
						// southward moves get 200 added, north-west moves get 400. Example: deltaX
						// = -1, deltaY = -1 gives ATan(1) = 50 gon, plus 200 = 250 gon.
						if (deltaY < 0.0 && deltaX > 0.0 || deltaY < 0.0 && deltaX < 0.0) {
							course += 200.0;
						} else if (deltaX < 0.0 && deltaY > 0.0) {
							course += 400.0;
						}
						double distance = Common.Sqrt(Common.Power(deltaX, 2.0) + Common.Power(deltaY, 2.0));
						double elapsed = Common.Abs(mostCurrent.routines._currentvalue(ba) - _lastpostime);
						// Displacements of 0.02 or less in coordinate units count as standing
						// still, so speed and course are zeroed rather than reporting jitter as
						// movement.
						if (distance > 0.02) {
							// Elapsed is always above 1 s here, so the division cannot be by zero.
							// Example: 3 units in 1.5 s gives a speed of 2 per second.
							mostCurrent.settings._speed = distance / elapsed;
							mostCurrent.settings._course = course;
						} else {
							mostCurrent.settings._speed = 0.0;
							mostCurrent.settings._course = 0.0;
						}
						_lastx = mostCurrent.settings._coordx;
						_lasty = mostCurrent.settings._coordy;
						_lastpostime = mostCurrent.routines._currentvalue(ba);
					}
				} else {
					_lastx = mostCurrent.settings._coordx;
					_lasty = mostCurrent.settings._coordy;
					_lastpostime = mostCurrent.routines._currentvalue(ba);
				}
			} catch (Exception e) {
				(ba.processBA == null ? ba : ba.processBA).setLastException(e);
				Common.LogImpl("3273612938", BA.ObjectToString(Common.LastException(ba)), 0);
			}
			int receiverType = mostCurrent.settings._receivertype;
			// The IMU is used only at mode 3 or higher and while settings _mode is 0; a link reset
			// above sets _mode to 1, which skips it on that pass.
			if (mostCurrent.settings._imu_enabled && mostCurrent.settings._imu_mode >= 3
					&& mostCurrent.settings._mode == 0) {
				_usar_imu(ba, dialog);
			}
			if (mostCurrent.settings._sensor_enabled && mostCurrent.mainModule._sensor_connected) {
				new List();
				double sensorTime = mostCurrent.settings._sensor_time;
				// More than 30 s without a good reading resends the start commands with a 500 ms
				// pause between them, then restarts the 30 s wait.
				if (Common.Abs(sensorTime - mostCurrent.routines._currentvalue(ba)) > 30.0) {
					// stale reading: send the start commands again
					mostCurrent.routines._inoutxt_dinamic_hex(ba, "\\FA\\04\\0A\\0A\\EE", 0);
					mostCurrent.routines._pause(ba, 500L);
					mostCurrent.routines._inoutxt_dinamic_hex(ba, "\\80\\06\\03\\77", 0);
					mostCurrent.settings._sensor_time = mostCurrent.routines._currentvalue(ba);
				} else {
					String reply = mostCurrent.routines._inoutxt_dinamic(ba, "", 1, dialog);
					// An empty reply or "-54" falls back to the last stored response.
					if (reply.equals("") || reply.equals("-54")) {
						reply = mostCurrent.routines._lastresponse;
					}
					if (reply.length() >= 10) {
						int dotIndex = mostCurrent.textutils._countof(ba, reply, ".");
						String separatorPart;
						String suffix;
						// When the separator position is under 7 the three characters before it
						// cannot be taken, so nothing is replaced and the reply is split as it
						// stands.
						if (dotIndex >= 7) {
							separatorPart = mostCurrent.textutils._substring(ba, reply, dotIndex - 6, 3);
							suffix = mostCurrent.textutils._substring(ba, reply, dotIndex + 4, 1);
						} else {
							suffix = "";
							separatorPart = "";
						}
						String cleaned = reply.replace(separatorPart, mostCurrent.textutils.DecimalSeparator)
								.replace(suffix, "");
						List parts = mostCurrent.textutils._split(ba, cleaned, mostCurrent.textutils.DecimalSeparator);
						// With two or more parts the second-to-last is taken as the value; with
						// one part, that part is used.
						if (parts.getSize() >= 2) {
							String value = BA.ObjectToString(parts.Get(parts.getSize() - 2));
							if (Common.IsNumber(value)) {
								mostCurrent.settings._sensor_value = Double.parseDouble(value);
								mostCurrent.settings._sensor_time = mostCurrent.routines._currentvalue(ba);
							}
							// The time is refreshed even when the value is not a number, which
							// keeps the reading counted as current.
							mostCurrent.settings._sensor_time = mostCurrent.routines._currentvalue(ba);
						} else if (parts.getSize() >= 1) {
							String value = BA.ObjectToString(parts.Get(parts.getSize() - 1));
							if (Common.IsNumber(value)) {
								mostCurrent.settings._sensor_value = Double.parseDouble(value);
								mostCurrent.settings._sensor_time = mostCurrent.routines._currentvalue(ba);
							}
							mostCurrent.settings._sensor_time = mostCurrent.routines._currentvalue(ba);
						}
					}
					// The sensor value is applied only if refreshed within the last 2 s; otherwise
					// it is cleared to 0.
					if (Common.Abs(mostCurrent.settings._sensor_time - mostCurrent.routines._currentvalue(ba)) < 2.0) {
						_applysensorvalue(ba);
					} else {
						mostCurrent.settings._sensor_value = 0.0;
					}
				}
			}
		} catch (Exception e) {
			(ba.processBA != null ? ba.processBA : ba).setLastException(e);
		}
		return "";
	}
}
