package topview174.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

public class myclaseetrob {

	private static myclaseetrob mostCurrent = new myclaseetrob();
	public static double _sd_old = 0.0;

	static public String  _seguimiento_topcon_ds_ps_ix(BA ba, clsdialog dlg)throws Exception{
		BA _ba=ba;
		clsdialog _dlg = dlg;
		List _l = new List();
		String _id = "";
		String _z = "";
		int _i = 0;

		//Encuentra prisma y toma distancia
		mostCurrent.registry.status = 0;
		// A lastReadTime of 0 means no good read yet, so measuring mode and tracking are set up
		// before the first poll.
		if (mostCurrent.registry.lastReadTime == 0.0) {
			if (mostCurrent.measure._tipo_medida <= 2 ) {
				mostCurrent.routines._inoutxt_acknak(ba, "Xb" + mostCurrent.fileStrings.sendSuffix, 1, false, 1, "");
			}
			else if (mostCurrent.measure._tipo_medida==3 || mostCurrent.measure._tipo_medida==4) {
				mostCurrent.routines._inoutxt_acknak(ba, "Xd" + mostCurrent.fileStrings.sendSuffix, 1, false, 1, "");
			}
			else {
				mostCurrent.routines._inoutxt_acknak(ba, "Xe" + mostCurrent.fileStrings.sendSuffix, 1, false, 1, "");
			}

			mostCurrent.routines.sendCommand(ba, "*TBON" + mostCurrent.fileStrings.sendSuffix, 1, false, 5, "");    //*TBON Enciende tracking
			mostCurrent.routines.sendCommand(ba, "*ST2" + mostCurrent.fileStrings.sendSuffix, 1, false, 1, "");    //Rastreo coordenadas
		}

		// Reads whatever the instrument has already sent. A reply shorter than ten characters gets
		// a new *ST2 request.
		_id = mostCurrent.routines.sendCommand(ba, "", 1, false, 5, "");
		if (_id.length()<10) {
			_id = mostCurrent.routines.sendCommand(ba, "*ST2" + mostCurrent.fileStrings.sendSuffix, 1, false, 1, "");    //Rastreo coordenadas
		}
		// Turns the space after the reply header into a comma so one split gives the header, two
		// more fields, north, east and the distance at indexes 3, 4 and 5.
		_z = _id.replace("*ST2 ", "*ST2,");
		_l = mostCurrent.fileStrings.split(_ba, _z, ",");
		// Fewer than six fields means the reply cannot be parsed. Coordinates and distance then
		// keep their previous values.
		if (_l.getSize() >= 6) {
			String _nor="";
			String _est="";
			String _alt="";
			_nor = BA.ObjectToString(_l.Get(3));
			_est = BA.ObjectToString(_l.Get(4));
			if (Common.IsNumber(BA.ObjectToString(_l.Get(5)))) {
				_alt = BA.ObjectToString(_l.Get(5));
				// Keeps the last numeric distance so later calls can reuse it when a reply arrives
				// without one.
				_sd_old = Double.parseDouble(_alt);

				// lastReadTime is updated only when the distance field is numeric. This refreshes
				// the clock that the 2.5, 5 and 10 second checks measure against.
				mostCurrent.registry.lastReadTime = mostCurrent.routines.currentTime(ba);

				if (mostCurrent.fileStrings.indexOf(_ba, mostCurrent.registry._giprint_txt, "Error")>0) {
					_dlg.setStatus("");
				}
				if (mostCurrent.fileStrings.indexOf(_ba, mostCurrent.registry._giprint_txt, "Distancia no Actualizada")>0) {
					_dlg.setStatus("");
				}
			}
			else {
				// The staleness checks compare seconds since the last good read. Under 2.5 s and
				// under 5 s both reuse the last value in _sd_old; only past 5 s does the distance
				// drop to 0 and status become -1.
				if (Common.Abs(mostCurrent.registry.lastReadTime - mostCurrent.routines.currentTime(ba)) < 5/2.0) {
					_dlg.setStatus("Distancia no Actualizada...!");
					_alt = BA.NumberToString(_sd_old);
				}
				else if (Common.Abs(mostCurrent.registry.lastReadTime - mostCurrent.routines.currentTime(ba)) < 5) {
					_dlg.setStatus("Distancia no Actualizada...!");
					_alt = BA.NumberToString(_sd_old);
				}
				else {
					_dlg.setStatus("Distancia no Actualizada...!");
					_alt = BA.NumberToString(0);
					mostCurrent.registry.status = -1;
				}
			}
			if (mostCurrent.registry.angleFormat == 0) {
				mostCurrent.registry.distance = mostCurrent.fileStrings.parseValue(_ba, _alt);
				mostCurrent.registry.firstCoord = mostCurrent.fileStrings.parseValue(_ba, _nor);
				mostCurrent.registry.secondCoord = mostCurrent.fileStrings.parseValue(_ba, _est);
			}
			else {
				// Angulos en grados.mmss, se pasan a grados centesimales
				List _gad = null;
				// A field with no dot would give a one-element list, so Get(1) would fail here.
				// This branch expects the instrument to always send both angles with a dot.
				_gad = mostCurrent.fileStrings.split(_ba, _nor, ".");
				double _g01;
				_g01 = (int) BA.ObjectToNumber(_gad.Get(0));  //Grados
				double _m01;									//Minutos
				// Minutes are the first two digits after the dot and seconds the next two, each
				// cut to a whole number. So any decimal places beyond the fourth digit are
				// dropped.
				_m01 = (int) Double.parseDouble(mostCurrent.fileStrings.extractNumber(_ba, BA.ObjectToString(_gad.Get(1)), 1, 2));
				double _s01;									//Segundos
				_s01 = (int) Double.parseDouble(mostCurrent.fileStrings.extractNumber(_ba, BA.ObjectToString(_gad.Get(1)), 3, 2));
				mostCurrent.registry.firstCoord = (_g01 + _m01/60.0 + _s01/3600.0) / 0.9;

				_l = mostCurrent.fileStrings.split(_ba, _est, ".");
				double _g02;
				_g02 = (int) BA.ObjectToNumber(_l.Get(0));  //Grados
				double _m02;									//Minutos
				_m02 = (int) Double.parseDouble(mostCurrent.fileStrings.extractNumber(_ba, BA.ObjectToString(_l.Get(1)), 1, 2));
				double _s02;									//Segundos
				_s02 = (int) Double.parseDouble(mostCurrent.fileStrings.extractNumber(_ba, BA.ObjectToString(_l.Get(1)), 3, 2));
				mostCurrent.registry.secondCoord = (_g02 + _m02/60.0 + _s02/3600.0) / 0.9;

				mostCurrent.registry.distance = mostCurrent.fileStrings.parseValue(_ba, _alt);
			}
		}
		else {
			// Sin datos suficientes
			if (Common.Abs(mostCurrent.registry.lastReadTime - mostCurrent.routines.currentTime(ba)) < 5/2.0) {
				_dlg.setStatus("Distancia no Actualizada...!");
				BA.NumberToString(_sd_old);
			}
			else if (Common.Abs(mostCurrent.registry.lastReadTime - mostCurrent.routines.currentTime(ba)) < 5) {
				_dlg.setStatus("Distancia no Actualizada...!");
				BA.NumberToString(_sd_old);
			}
			else {
				_dlg.setStatus("_Error: " + _z);
				BA.NumberToString(0);
				mostCurrent.registry.status = -1;
				mostCurrent.routines.sendCommand(ba, "*ST2" + mostCurrent.fileStrings.sendSuffix, 1, false, 1, "");
			}
		}

		// Prisma perdido
		if (Common.Abs(mostCurrent.registry.lastReadTime - mostCurrent.routines.currentTime(ba)) > 10 && _l.getSize() < 6) {
			// lastKey must be 0, so a key still pending keeps the dialog from opening.
			if (mostCurrent.registry.lastKey == 0) {
				_dlg.setTitle("Prisma Perdido");
				_dlg.addButton("", "Buscar Ahora", 400);
				_dlg.addButton("", "Abrir Joystick", 400);
				// The last two options are added only for the Taquimet instrument. Indexes 3 and 4
				// therefore cannot be chosen on other instruments.
				if (mostCurrent.registry.instrument.equals("Taquimet")) {
					_dlg.addButton("", "Ultimo Pto Grabado", 400);
				}
				if (mostCurrent.registry.instrument.equals("Taquimet")) {
					_dlg.addButton("", "Picar en Pantalla", 400);
				}
				_i = _dlg.showDialog();

				// Button 0 resumes tracking and resets lastReadTime. This gives a fresh 10 s
				// before the dialog can appear again.
				if (_i == 0) {
					mostCurrent.routines.sendCommand(ba, "*ST2" + mostCurrent.fileStrings.sendSuffix, 1, false, 1, "");
					mostCurrent.registry.lastReadTime = mostCurrent.routines.currentTime(ba);
					return "";
				}
				else if (_i == 1) {
					// Buscar prisma
					mostCurrent.routines.sendCommand(ba, "*ST0" + mostCurrent.fileStrings.sendSuffix, 1, true, 1, "Buscando Prisma...");
					mostCurrent.routines.writeCommand(ba, "*TBON" + mostCurrent.fileStrings.sendSuffix, 0);
					double _tsok;
					_tsok = mostCurrent.routines.currentTime(ba);
					mostCurrent.registry.lastKey = 0;
					String _ss = "";
					// Polls for up to 30 s until the reply contains OK or E575, or until key 27 is
					// pressed. lastKey is cleared first so an earlier key cannot end the wait at
					// once.
					while (Common.Abs(_tsok - mostCurrent.routines.currentTime(ba)) <= 30.0
							&& mostCurrent.fileStrings.indexOf(_ba, _ss, "OK") <= 0
							&& mostCurrent.fileStrings.indexOf(_ba, _ss, "E575") <= 0
							&& mostCurrent.registry.lastKey != 27) {
						_ss = mostCurrent.routines.sendCommand(ba, "", 1, true, 30, "Buscando Prisma...");
					}
					// The Escape check comes before the OK check, so a key press wins even if OK
					// arrived in the same poll.
					if (mostCurrent.registry.lastKey == 27) {
						return "";
					}
					else if (mostCurrent.fileStrings.indexOf(_ba, _ss, "OK") > 0) {
						if (mostCurrent.measure._tipo_medida <= 2 ) {
							mostCurrent.routines._inoutxt_acknak(ba, "Xb" + mostCurrent.fileStrings.sendSuffix, 1, false, 1, "");
						}
						else if (mostCurrent.measure._tipo_medida==3 || mostCurrent.measure._tipo_medida==4) {
							mostCurrent.routines._inoutxt_acknak(ba, "Xd" + mostCurrent.fileStrings.sendSuffix, 1, false, 1, "");
						}
						else {
							mostCurrent.routines._inoutxt_acknak(ba, "Xe" + mostCurrent.fileStrings.sendSuffix, 1, false, 1, "");
						}

						mostCurrent.routines.sendCommand(ba, "*ST2" + mostCurrent.fileStrings.sendSuffix, 1, false, 1, "");
						_dlg.setStatus("");
						return "";
					}
					else {
						_dlg.showMessage("Primas no encontrado....");
						return "";
					}
				}
				else if (_i == 2) {
					_dlg.showJoystick();
				}
				else if (_i == 3) {
					// Apuntar al ultimo punto grabado
					if (mostCurrent.configSql._ntreg_sql == 0) {
						_dlg.showMessage("No hay datos");
						return "";
					}
					// Loads the newest record and aims the instrument at its X, Y, Z before
					// searching. Measuring is stopped first.
					mostCurrent.configSql._irareg_sql(ba, mostCurrent.configSql._ntreg_sql - 1, mostCurrent.configSql.sessionHandle);
					mostCurrent.routines._repl_cenital(ba, mostCurrent.database.coordRecord.X,
							mostCurrent.database.coordRecord.Y, mostCurrent.database.coordRecord.Z);
					mostCurrent.measure.setMeasuring(ba, false);

					mostCurrent.routines.sendCommand(ba, "*ST0" + mostCurrent.fileStrings.sendSuffix, 1, true, 1, "Buscando Prisma...");
					mostCurrent.routines.writeCommand(ba, "*TBON" + mostCurrent.fileStrings.sendSuffix, 0);
					double _tsok;
					_tsok = mostCurrent.routines.currentTime(ba);
					mostCurrent.registry.lastKey = 0;
					String _ss = "";
					while (Common.Abs(_tsok - mostCurrent.routines.currentTime(ba)) <= 30.0
							&& mostCurrent.fileStrings.indexOf(_ba, _ss, "OK") <= 0
							&& mostCurrent.fileStrings.indexOf(_ba, _ss, "E575") <= 0
							&& mostCurrent.registry.lastKey != 27) {
						_ss = mostCurrent.routines.sendCommand(ba, "", 1, true, 30, "Buscando Prisma...");
					}
					if (mostCurrent.registry.lastKey == 27) {
						return "";
					}
					else if (mostCurrent.fileStrings.indexOf(_ba, _ss, "OK") > 0) {
						if (mostCurrent.measure._tipo_medida <= 2 ) {
							mostCurrent.routines._inoutxt_acknak(ba, "Xb" + mostCurrent.fileStrings.sendSuffix, 1, false, 1, "");
						}
						else if (mostCurrent.measure._tipo_medida==3 || mostCurrent.measure._tipo_medida==4) {
							mostCurrent.routines._inoutxt_acknak(ba, "Xd" + mostCurrent.fileStrings.sendSuffix, 1, false, 1, "");
						}
						else {
							mostCurrent.routines._inoutxt_acknak(ba, "Xe" + mostCurrent.fileStrings.sendSuffix, 1, false, 1, "");
						}

						mostCurrent.routines.sendCommand(ba, "*ST2" + mostCurrent.fileStrings.sendSuffix, 1, false, 1, "");
						_dlg.setStatus("");
						return "";
					}
					else {
						_dlg.showMessage("Primas no encontrado....");
						return "";
					}
				}
				else if (_i == 4) {
					// Apuntar a un punto picado en pantalla
					Common.CallSubNew((ba.processBA == null ? _ba : ba.processBA), mostCurrent.taquimetricForm.getObject(), "Punto_Pantalla");
					mostCurrent.routines._repl_cenital(ba, mostCurrent.registry.screenX,
							mostCurrent.registry.screenY, mostCurrent.registry.screenZ);
					mostCurrent.measure.setMeasuring(ba, false);

					mostCurrent.routines.sendCommand(ba, "*ST0" + mostCurrent.fileStrings.sendSuffix, 1, true, 1, "Buscando Prisma...");
					mostCurrent.routines.writeCommand(ba, "*TBON" + mostCurrent.fileStrings.sendSuffix, 0);
					double _tsok;
					_tsok = mostCurrent.routines.currentTime(ba);
					mostCurrent.registry.lastKey = 0;
					String _ss = "";
					while (Common.Abs(_tsok - mostCurrent.routines.currentTime(ba)) <= 30.0
							&& mostCurrent.fileStrings.indexOf(_ba, _ss, "OK") <= 0
							&& mostCurrent.fileStrings.indexOf(_ba, _ss, "E575") <= 0
							&& mostCurrent.registry.lastKey != 27) {
						_ss = mostCurrent.routines.sendCommand(ba, "", 1, true, 30, "Buscando Prisma...");
					}
					if (mostCurrent.registry.lastKey == 27) {
						return "";
					}
					else if (mostCurrent.fileStrings.indexOf(_ba, _ss, "OK") > 0) {
						if (mostCurrent.measure._tipo_medida <= 2 ) {
							mostCurrent.routines._inoutxt_acknak(ba, "Xb" + mostCurrent.fileStrings.sendSuffix, 1, false, 1, "");
						}
						else if (mostCurrent.measure._tipo_medida==3 || mostCurrent.measure._tipo_medida==4) {
							mostCurrent.routines._inoutxt_acknak(ba, "Xd" + mostCurrent.fileStrings.sendSuffix, 1, false, 1, "");
						}
						else {
							mostCurrent.routines._inoutxt_acknak(ba, "Xe" + mostCurrent.fileStrings.sendSuffix, 1, false, 1, "");
						}

						mostCurrent.routines.sendCommand(ba, "*ST2" + mostCurrent.fileStrings.sendSuffix, 1, false, 1, "");
						_dlg.setStatus("");
						return "";
					}
					else {
						_dlg.showMessage("Primas no encontrado....");
						return "";
					}
				}
			}
		}
		return "";
	}
}
