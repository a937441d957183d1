package topview174.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

public class myclaseetrob {
	private static myclaseetrob mostCurrent = new myclaseetrob();
	public static double _lc_old = 0.0;
	public static double _sd_old = 0.0;
	public static int _lock_status = 0;
	
	public static String _seguimiento_leica_ts30(BA ba, clsdialog _dialog) throws Exception {
		List _seg = null;
		String _resi = "";
		String _res = "";
		int _i = 0;
		double _angref = 0;
		String _hz_laser = "";
		String _dist_laser = "";
		String _v_laser = "";
		List _seg_dato = null;
		
		_seg = new List();
		mostCurrent._registry.trackMode = -54;
		mostCurrent._registry.measureMode = 5;
		Common.DoEvents();
		_sd_old = mostCurrent._registry.distance;
		// A turn of more than 30 since the last reference angle triggers a command chosen by
		// whether the instrument name contains one of the station keywords.
		if (Common.Abs(mostCurrent._registry.refAngle - mostCurrent._rutinas._read_angle(ba)) > 30.0) {
			if (mostCurrent._fileStrings.findPosition(ba, mostCurrent._registry.instrumentName, "Destac") <= 0
					&& mostCurrent._fileStrings.findPosition(ba, mostCurrent._registry.instrumentName, "Estac") <= 0
					&& mostCurrent._fileStrings.findPosition(ba, mostCurrent._registry.instrumentName, "Trisecci") <= 0) {
				mostCurrent._rutinas._send_command(ba, "%R1Q,17019:4" + mostCurrent._fileStrings.delimiter, 1);
			}
			else {
				//reset angles
				mostCurrent._registry.distance = 0.0;
				mostCurrent._registry.vAngle = 0.0;
				mostCurrent._registry.hzAngle = 0.0;
				mostCurrent._rutinas._send_command(ba, "%R1Q,17019:11" + mostCurrent._fileStrings.delimiter, 1);
			}
		}
		_resi = mostCurrent._rutinas._send_command(ba, "%R1Q,6021,6021:" + mostCurrent._fileStrings.delimiter, 1);
		if (mostCurrent._fileStrings.findPosition(ba, _resi, "6021") > 0) {
			_seg = mostCurrent._fileStrings.splitList(ba, BA.ObjectToString(mostCurrent._fileStrings.splitList(ba, _resi, ":").Get(1)), ",");
		}
		// If the reply lacks "6021", _seg stays an empty list, so Get(1) fails; the reply must
		// carry at least two comma-separated fields after the colon.
		_lock_status = (int) (BA.ObjectToNumber(_seg.Get(1)));
		if (mostCurrent._registry.refAngle == 0.0) {
			_dialog.showMessage("Espere...!");
			mostCurrent._rutinas._send_command(ba, "%R1Q,2008,2008:8,1" + mostCurrent._fileStrings.delimiter, 1);
			mostCurrent._registry.refAngle = mostCurrent._rutinas._read_angle(ba);
		}
		else if (!(_lock_status != 1 && Common.Abs(mostCurrent._registry.refAngle - mostCurrent._rutinas._read_angle(ba)) < 10.0)
				&& !(_lock_status == 1 && !(Common.Abs(mostCurrent._registry.refAngle - mostCurrent._rutinas._read_angle(ba)) > 10.0))) {
			// A jump of 300 or more between the stored and the current reading is taken as a wrap
			// across zero, not as lost tracking, so the reference is reset after reconfiguring.
			if (Common.Abs(mostCurrent._rutinas._read_angle(ba) - mostCurrent._registry.refAngle) >= 300.0) {
				mostCurrent._registry.refAngle = mostCurrent._rutinas._read_angle(ba) + 5.0;
				_configurar_ts30(ba, _dialog);
				mostCurrent._rutinas._send_command(ba, "%R1Q,2008,2008:8,1" + mostCurrent._fileStrings.delimiter, 1);
				mostCurrent._registry.refAngle = mostCurrent._rutinas._read_angle(ba);
			}
			mostCurrent._rutinas._send_command(ba, "%R1Q,2008,2008:3,1" + mostCurrent._fileStrings.delimiter, 1);
			mostCurrent._rutinas._send_command(ba, "%R1Q,1059,1059:3" + mostCurrent._fileStrings.delimiter, 1);
			
			_dialog.showTitle("Prisma Perdido");
			_dialog.addOption("", "Busqueda 360\u00BA(PS) -->>", 400);
			_dialog.addOption("", "<<-- Busqueda 360\u00BA(PS)", 400);
			_dialog.addOption("", "Busqueda Zonal", 400);
			if (mostCurrent._registry.screenName.equals("Taquimet")) {
				_dialog.addOption("", "Ultimo Pto Grabado", 400);
			}
			if (mostCurrent._registry.screenName.equals("Taquimet")) {
				_dialog.addOption("", "Picar en Pantalla", 400);
			}
			
			// Option indexes follow the order of addOption above; 3 and 4 exist only on the
			// "Taquimet" screen.
			_i = _dialog.gpsSokkiaDialog();
			if (_i == 0) {
				_dialog.showStatus("Siguiendo ET. Espere...");
				mostCurrent._rutinas._send_command(ba, "%R1Q,1004,1004:0" + mostCurrent._fileStrings.delimiter, 1);
				mostCurrent._rutinas._send_command(ba, "%R1Q,1059,1059:0" + mostCurrent._fileStrings.delimiter, 1);
				_dialog.showStatus("Siguiendo ET. Espere...");
				mostCurrent._rutinas._send_command(ba, "%R1Q,18007,18007:1" + mostCurrent._fileStrings.delimiter, 1);
				mostCurrent._rutinas._send_command(ba, "%R1Q,9013,9013:" + mostCurrent._fileStrings.delimiter, 1);
			}
			else if (_i == 1) {
				mostCurrent._rutinas._send_command(ba, "%R1Q,9048,9048:0" + mostCurrent._fileStrings.delimiter, 1);
				mostCurrent._rutinas._send_command_wait(ba, "%R1Q,9051,9051:-1,1" + mostCurrent._fileStrings.delimiter, 1, true, 60, "Buscando ET(PS)....");
				_et_activarlock(ba, _dialog);
			}
			else if (_i == 2) {
				mostCurrent._rutinas._send_command(ba, "%R1Q,9048,9048:0" + mostCurrent._fileStrings.delimiter, 1);
				mostCurrent._rutinas._send_command_wait(ba, "%R1Q,9051,9051:1,1" + mostCurrent._fileStrings.delimiter, 1, true, 60, "Buscando ET(PS)....");
				_et_activarlock(ba, _dialog);
			}
			else if (_i == 3) {
				_dialog.gpsSokkiaDialog();
			}
			else if (_i == 4) {
				// With no stored records there is no last point to aim at, so the method returns
				// before any search command is sent.
				if (mostCurrent._configsql._ntreg_sql == 0) {
					_dialog.showMessage("No hay datos");
					return "";
				}
				mostCurrent._configsql._irareg_sql(ba, mostCurrent._configsql._ntreg_sql - 1, mostCurrent._configsql.sessionHandle);
				mostCurrent._rutinas._repl_cenital(ba, mostCurrent._database.coordRecord.X, mostCurrent._database.coordRecord.Y, mostCurrent._database.coordRecord.Z);
				mostCurrent._claseet._repleica_ts15(ba, false);
				_dialog.showStatus("Buscando ET. Espere...");
				mostCurrent._rutinas._send_command(ba, "%R1Q,6002,6002:2" + mostCurrent._fileStrings.delimiter, 1);
				mostCurrent._rutinas._send_command(ba, "%R1Q,2152,2152:" + mostCurrent._fileStrings.delimiter, 1);
				mostCurrent._rutinas._send_command(ba, "%R1Q,2008,2008:3,1" + mostCurrent._fileStrings.delimiter, 1);
				mostCurrent._rutinas._send_command(ba, "%R1Q,18005,18005:1" + mostCurrent._fileStrings.delimiter, 1);
				// Target angles are held in gon and converted to radians for the command: 100 gon
				// * pi / 200 = 1.5708.
				_res = mostCurrent._rutinas._send_command(ba, "%R1Q,9037,9037:"
						+ mostCurrent._fileStrings.formatAngle(ba, mostCurrent._registry.targetHz * 3.141592653589793 / 200.0, 4, 15) + ","
						+ mostCurrent._fileStrings.formatAngle(ba, mostCurrent._registry.targetV * 3.141592653589793 / 200.0, 4, 15) + ",0"
						+ mostCurrent._fileStrings.delimiter, 1);
				_angref = mostCurrent._rutinas._read_angle(ba);
				//wait for the positioning reply or until the reading moves more than 20
				while (true) {
					if (Common.Abs(mostCurrent._rutinas._read_angle(ba) - _angref) > 20.0) {
						break;
					}
					if (mostCurrent._fileStrings.findPosition(ba, _res, "%R1P,0,9037:") > 0) {
						break;
					}
					_dialog.showStatus("Buscando Prisma...!");
					// An empty command re-reads the port so a delayed positioning reply can still
					// be matched.
					_res = mostCurrent._rutinas._send_command(ba, "", 1);
				}
				mostCurrent._rutinas._send_command(ba, "%R1Q,18007,18007:1" + mostCurrent._fileStrings.delimiter, 1);
				mostCurrent._rutinas._send_command(ba, "%R1Q,9013,9013:" + mostCurrent._fileStrings.delimiter, 1);
				_dialog.showStatus("Siguiendo ET. Espere...");
				mostCurrent._rutinas._send_command(ba, "%R1Q,1004,1004:0" + mostCurrent._fileStrings.delimiter, 1);
				mostCurrent._rutinas._send_command(ba, "%R1Q,1059,1059:0" + mostCurrent._fileStrings.delimiter, 1);
			}
			else if (_i == 5) {
				Common.CallSubNew(ba.processBA == null ? ba : ba.processBA, mostCurrent._taquimetro.getObject(), "Punto_Pantalla");
				mostCurrent._rutinas._repl_cenital(ba, mostCurrent._registry.pointX, mostCurrent._registry.pointY, mostCurrent._registry.pointZ);
				mostCurrent._claseet._repleica_ts15(ba, false);
				_dialog.showStatus("Buscando ET. Espere...");
				mostCurrent._rutinas._send_command(ba, "%R1Q,6002,6002:2" + mostCurrent._fileStrings.delimiter, 1);
				mostCurrent._rutinas._send_command(ba, "%R1Q,2152,2152:" + mostCurrent._fileStrings.delimiter, 1);
				mostCurrent._rutinas._send_command(ba, "%R1Q,2008,2008:3,1" + mostCurrent._fileStrings.delimiter, 1);
				mostCurrent._rutinas._send_command(ba, "%R1Q,18005,18005:1" + mostCurrent._fileStrings.delimiter, 1);
				_res = mostCurrent._rutinas._send_command(ba, "%R1Q,9037,9037:"
						+ mostCurrent._fileStrings.formatAngle(ba, mostCurrent._registry.targetHz * 3.141592653589793 / 200.0, 4, 15) + ","
						+ mostCurrent._fileStrings.formatAngle(ba, mostCurrent._registry.targetV * 3.141592653589793 / 200.0, 4, 15) + ",0"
						+ mostCurrent._fileStrings.delimiter, 1);
				_angref = mostCurrent._rutinas._read_angle(ba);
				//wait for the positioning reply or until the reading moves more than 20
				while (true) {
					if (Common.Abs(mostCurrent._rutinas._read_angle(ba) - _angref) > 20.0) {
						break;
					}
					if (mostCurrent._fileStrings.findPosition(ba, _res, "%R1P,0,9037:") > 0) {
						break;
					}
					_dialog.showStatus("Buscando Prisma...!");
					_res = mostCurrent._rutinas._send_command(ba, "", 1);
				}
				mostCurrent._rutinas._send_command(ba, "%R1Q,18007,18007:1" + mostCurrent._fileStrings.delimiter, 1);
				mostCurrent._rutinas._send_command(ba, "%R1Q,9013:" + mostCurrent._fileStrings.delimiter, 1);
				_dialog.showStatus("Siguiendo ET. Espere...");
				mostCurrent._rutinas._send_command(ba, "%R1Q,1004,1004:0" + mostCurrent._fileStrings.delimiter, 1);
				mostCurrent._rutinas._send_command(ba, "%R1Q,1059,1059:0" + mostCurrent._fileStrings.delimiter, 1);
			}
			_dialog.showStatus("");
			mostCurrent._rutinas._send_command(ba, "%R1Q,2008,2008:8,1" + mostCurrent._fileStrings.delimiter, 1);
			mostCurrent._registry.refAngle = mostCurrent._rutinas._read_angle(ba);
		}
		_resi = mostCurrent._rutinas._send_command(ba, "%R1Q,2108,2108:3000,1" + mostCurrent._fileStrings.delimiter, 1);
		// The reply is split at the colon and then at commas; field 0 is a return code and fields
		// 1 to 3 are read as vertical angle, horizontal angle and distance, so fewer than four
		// fields fail here.
		_seg_dato = mostCurrent._fileStrings.splitList(ba, BA.ObjectToString(mostCurrent._fileStrings.splitList(ba, _resi, ":").Get(1)), ",");
		// A non-zero return code re-sends the 2008 command, but the fields are still parsed and
		// used below.
		if (!_seg_dato.Get(0).equals("0")) {
			mostCurrent._rutinas._send_command(ba, "%R1Q,2008,2008:8,1" + mostCurrent._fileStrings.delimiter, 1);
		}
		_v_laser = BA.ObjectToString(_seg_dato.Get(1));
		_hz_laser = BA.ObjectToString(_seg_dato.Get(2));
		_dist_laser = BA.ObjectToString(_seg_dato.Get(3));
		
		// Radians are converted to gon: pi radians * 200 / pi = 200 gon.
		mostCurrent._registry.hzAngle = mostCurrent._fileStrings.parseAngle(ba, _hz_laser) * 200.0 / 3.141592653589793;
		mostCurrent._registry.vAngle = mostCurrent._fileStrings.parseAngle(ba, _v_laser) * 200.0 / 3.141592653589793;
		mostCurrent._registry.distance = mostCurrent._fileStrings.parseAngle(ba, _dist_laser);
		//second face reading: bring the angles back to the first face
		if (mostCurrent._registry.hzAngle > 200.0) {
			mostCurrent._registry.hzAngle = 400.0 - mostCurrent._registry.hzAngle;
			mostCurrent._registry.vAngle -= 200.0;
			if (mostCurrent._registry.vAngle < 0.0) {
				mostCurrent._registry.vAngle += 400.0;
			}
			mostCurrent._registry.distance = Common.Abs(mostCurrent._registry.distance);
		}
		if (mostCurrent._registry.distanceUnit == 1) {
			// Converts metres to feet when distanceUnit is 1; 10 m becomes about 32.81.
			mostCurrent._registry.distance *= 3.280833333;
		}
		// Only a non-zero distance with a lock status of 0 or 1 is accepted; otherwise the
		// distance taken at entry is restored and the lock value shown.
		if (mostCurrent._registry.distance != 0.0 && _lock_status < 2) {
			// The status line is cleared only if it still holds the earlier warning, leaving any
			// other message in place.
			if (mostCurrent._fileStrings.findPosition(ba, mostCurrent._registry._giprint_txt, "Distancia no Actualizada") > 0) {
				_dialog.showStatus("");
			}
		}
		else {
			_dialog.showStatus("Distancia no Actualizada...! Lock:" + BA.NumberToString(_lock_status));
			mostCurrent._registry.distance = _sd_old;
		}
		// Coordinates are computed only from a non-zero distance, so a zero fallback leaves the
		// previous point unchanged.
		if (mostCurrent._registry.distance != 0.0) {
			_calculate_coord(ba, mostCurrent._registry.distance, mostCurrent._registry.hzAngle, mostCurrent._registry.vAngle);
		}
		mostCurrent._registry.displayMode = 3;
		// trackMode is set to 0 just above, so this branch always runs and the dialog always gets
		// the first-face angles.
		mostCurrent._registry.trackMode = 0;
		if (Common.Abs(mostCurrent._registry.refAngle - mostCurrent._rutinas._read_angle(ba)) > 1.0) {
			mostCurrent._rutinas._syncangle(ba);
		}
		// The reference angle is refreshed on every call, so the 30, 10 and 300 thresholds above
		// compare against the previous call's reading.
		mostCurrent._registry.refAngle = mostCurrent._rutinas._read_angle(ba);
		if (mostCurrent._registry.trackMode == 0) {
			_dialog._la_old = mostCurrent._registry.vAngle;
			_dialog._lc_old = mostCurrent._registry.hzAngle;
		}
		return "";
	}
}
