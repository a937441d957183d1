package topview174.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.streams.File;

public class gpstersus {
	private static gpstersus mostCurrent = new gpstersus();

	public static String _conexion_ntrip_interno_2(BA ba, clsdialog dlg_c)
			throws Exception {
		int _boton = 0;
		int _salir = 0;
		List collectedData = new List();
		List availableCommands = new List();
		String _sourcetext = "";
		String serialCommand = "";
		String solutionMode = "";
		availableCommands.Initialize();
		stopExecuterThread(ba);

		dlg_c.setMessage("Configurando. Espere...!");
		rgps coordinateConverter1 = mostCurrent.coordinateConverter;
		rgps._stop_socket(ba);

		rgps coordinateConverter2 = mostCurrent.coordinateConverter;

		// config Celular
		if (rgps._selecc_operadora_y_ntrip(ba, dlg_c)==false) return BA.ObjectToString(false);
		rutinas routines3 = mostCurrent.routines;
		s fileStrings6 = mostCurrent.sherpaReceiver;
		rutinas.sendCommand(ba, "mode idle" + fileStrings6.lineEnd, 1);
		rutinas routines4 = mostCurrent.routines;
		ini deviceRegistry10 = mostCurrent.deviceRegistry;
		String comparisonString1 = deviceRegistry10._serv_gprs;
		s fileStrings8 = mostCurrent.sherpaReceiver;
		rutinas.sendCommand(ba, "debugcmd config CELL_APN="
				+ comparisonString1 + fileStrings8.lineEnd, 1);
		List commandList = new List();

		// fichero .ln2 de la red seleccionada, en la tarjeta SD o en los assets
		s fileStrings10 = mostCurrent.sherpaReceiver;
		rgps coordinateConverter3 = mostCurrent.coordinateConverter;
		commandList = s.split(ba,
				rgps._lista_redes, ",");
		File file1 = Common.File;
		String comparisonString2 = File.getDirRootExternal()
				+ "/"
				+ BA.ObjectToString(commandList.Get(rgps.listIndex-1))
				+ ".ln2";

		File file2 = Common.File;
		String comparisonString3 = File.getDirAssets()
				+ "/"
				+ BA.ObjectToString(commandList.Get(rgps.listIndex-1))
				+ ".ln2";

		s fileStrings12 = mostCurrent.sherpaReceiver;
		if (s.fileExists(ba, comparisonString2)) {
			rutinas routines5 = mostCurrent.routines;
			// An empty list read from the SD card deletes that file, so the next pass asks the
			// receiver or the caster instead of reading it again.
			availableCommands = rutinas._lista_ntrip_leer(ba, comparisonString2);
			if (availableCommands.getSize() <= 0) {
				s fileStrings13 = mostCurrent.sherpaReceiver;
				s.deleteFile(ba, comparisonString2);
			}
		} else {
			s fileStrings13b = mostCurrent.sherpaReceiver;
			if (s.fileExists(ba, comparisonString3)) {
				rutinas routines6 = mostCurrent.routines;
				availableCommands = rutinas._lista_ntrip_leer(ba,
						comparisonString3);
				// A file in the assets is handled the same way: when it yields no entries it is
				// deleted.
				if (availableCommands.getSize() <= 0) {
					s fileStrings13c = mostCurrent.sherpaReceiver;
					s.deleteFile(ba, comparisonString3);
				}
			}
		}
		// The outer loop repeats until a source is accepted; pressing "Actualizar Lista" clears
		// the list and comes back here to fetch it again.
		while (_salir != 99) {
			// si la lista no esta en la tarjeta SD leer mediante modem
			if (availableCommands.getSize() == 0) {
				rutinas routines8 = mostCurrent.routines;
				if (rutinas.hasNtripList(ba) == true) {
					rutinas routines9 = mostCurrent.routines;
					availableCommands = rutinas._leer_lista_ntrip_colector(ba, dlg_c);
				} 
			}
			rutinas routines9b = mostCurrent.routines;
			rutinas.currentTime(ba);
			// With no list from a file or from the collector, the source table is requested from
			// the caster at the stored IP and port.
			if (availableCommands.getSize() == 0) {
				availableCommands.Initialize();
				rutinas routines10 = mostCurrent.routines;
				double _t1 = rutinas.currentTime(ba);
				ini deviceRegistry1 = mostCurrent.deviceRegistry;
				String comparisonString4 = deviceRegistry1._direcc_ip; // IP
				ini deviceRegistry2 = mostCurrent.deviceRegistry;
				String comparisonString5 = deviceRegistry2._puerto_ip; // puerto de red
				s fileStrings14 = mostCurrent.sherpaReceiver;
				rutinas routines14 = mostCurrent.routines;
				String _tot = rutinas.sendCommand(ba,
						"reqsrctbl " + comparisonString4
								+ " " + comparisonString5
								+ fileStrings14.lineEnd, 0);
				// espera la tabla de fuentes durante 30 s como máximo
				while (true) {
					s fileStrings15 = mostCurrent.sherpaReceiver;
					if (s.indexOf(ba, _tot,
							"<reqsrctbl OK") > 0) {
						break;
					}
					rutinas routines15 = mostCurrent.routines;
					if (Common.Abs(rutinas.currentTime(ba) - _t1) > 30.0) break;
					rutinas routines16 = mostCurrent.routines;
					if (rutinas.getState(ba) == 15) break;

					dlg_c.setMessage("Esperando Lista Ntrip....!");
					rutinas routines17 = mostCurrent.routines;
					_tot = rutinas.sendCommand(ba, "", 1);
					s fileStrings15b = mostCurrent.sherpaReceiver;
					// Asterisks become commas, so the checksum is split off as one more field and
					// the last field is skipped.
					if (s.indexOf(ba, _tot,
							"#ntripsrctbl")> 0) {
						_tot = _tot.replace("*", ",");
						s fileStrings16 = mostCurrent.sherpaReceiver;
						collectedData = s.split(ba, _tot, 		
								",");

						// Fields 0 to 2 are a header and the last is the checksum, so mount names
						// run from index 3 to size-2. A reply with 6 fields yields entries from
						// indices 3 and 4.
						if (collectedData.getSize() >= 4) {
							for (int i1 = 3; i1 <= (collectedData.getSize() - 2); i1++) {
								// Each mount becomes a synthetic STR line with fixed placeholder
								// values, so the detail view below can read every field index it
								// uses.
								availableCommands.Add(
												"STR;" + BA.ObjectToString(collectedData.Get(i1))
														+ ";" + BA.ObjectToString(collectedData.Get(i1)) 
                                                        + ";?????;;2;GPS&GLO&????;;;36.00;-3.00;1;1;GNSS Spider;none;B;Y;9600;");

								dlg_c.setMessage(BA
										.ObjectToString(collectedData
												.Get(2)));
							}
						}
					}
				}
			}

			if (availableCommands.getSize() > 0) {
				rutinas routines18 = mostCurrent.routines;
				_sourcetext = rutinas._ntrip_extraer_listado_dlg(ba, availableCommands);
			}
			ini deviceRegistry5 = mostCurrent.deviceRegistry;
			// The stored source is 1-based, so a value at or past the list size is reset to 0 here
			// and then raised to 1 in the loop below.
			if (deviceRegistry5._fuente_ntrip >= availableCommands
					.getSize()) {
				ini deviceRegistry6 = mostCurrent.deviceRegistry;
				deviceRegistry6._fuente_ntrip = 0;
			}
			// No list from any source ends the routine with an empty string and clears the
			// receiver's stored list.
			if (availableCommands.getSize() < 1) {
				rutinas routines19 = mostCurrent.routines;
				rutinas.clearNtripList(ba);
				Common.Msgbox(
						BA.ObjectToCharSequence("¡Ha sido Imposible leer lista!"),
						BA.ObjectToCharSequence("Atención...!"), ba);
				return "";
			}
			ini deviceRegistry8 = mostCurrent.deviceRegistry;
			int _i = deviceRegistry8._fuente_ntrip;
			if (_i > availableCommands.getSize()) {
				_i = 1;
			}

			// Field indices 1, 3, 4, 5, 6, 9, 10 and 12 are read from the semicolon-split STR
			// line, so each entry needs at least 13 fields.
			while ((_boton != 1)) {
				if (_i <= 0) {
					_i = 1;
				}
                s fileStrings15 = mostCurrent.sherpaReceiver;
				collectedData = s.split(ba, BA
						.ObjectToString(availableCommands
								.Get(_i - 1)), ";");
				dlg_c.setTitle("Elija Fuente:     " + BA.NumberToString(_i)
						+ " de "
						+ BA.NumberToString(availableCommands.getSize()));
				dlg_c.setList(_i, "Lista:", _sourcetext, true, 0);
				dlg_c.addLine("Mount: ",
						BA.ObjectToString(collectedData.Get(1)), 112);
				dlg_c.addLine("Formato: ",
						BA.ObjectToString(collectedData.Get(3)), 150);
				dlg_c.addLine("", BA.ObjectToString(collectedData.Get(4)), 150);
				// Field 5 gives the carrier: 0 means none, 1 means L1, and any other value is
				// shown as L1 & L2.
				if ((collectedData.Get(5).equals("0"))) {
					dlg_c.addLine("Señales:", "---------", 0);
				} else if ((collectedData.Get(5).equals("1"))) {
					dlg_c.addLine("Señales:", " L1", 0);
				} else {
					dlg_c.addLine("Señales:", " L1 & L2", 0);
				}
				dlg_c.addLine("Constelación:",
						BA.ObjectToString(collectedData.Get(6)), 0);
				dlg_c.addLine("Lat:" + BA.ObjectToString(collectedData.Get(9)),
						" Lon:" + BA.ObjectToString(collectedData.Get(10)), 0);
				if ((collectedData.Get(12).equals("0"))) {
					dlg_c.addLine("Solution:", "Base Simple", 110);
				} else if ((collectedData.Get(12).equals("1"))) {
					dlg_c.addLine("Solution:", "Base Virtual", 110);
				} else {
					dlg_c.addLine("Solution:",
							BA.ObjectToString(collectedData.Get(12)), 110);
				}
				dlg_c.addLine("", "Actualizar Lista", 400);
				dlg_c.addButtons("", 0, "Aceptar", 1, "", 0);
				_boton = dlg_c.show();
				// A result of -1 means a list selection; the chosen index is shown on the next
				// pass.
				if (_boton == -1) {
					_i = dlg_c.lastSelection[1];
				} else if (_boton == 1) {
					ini deviceRegistry1 = mostCurrent.deviceRegistry;
					deviceRegistry1._fuente_ntrip = _i;
					_salir = 99;
					break;
				} else if (_boton == 9) {
					s fileStrings16 = mostCurrent.sherpaReceiver;
					s.deleteFile(ba, comparisonString2);
					availableCommands.Initialize();
					_sourcetext = "";
					break;
				}
			}
		}

		// collectedData still holds the split line of the accepted source, because the loop left
		// it just after showing that entry.
		ini deviceRegistry14 = mostCurrent.deviceRegistry;
		deviceRegistry14._mount_ip = BA.ObjectToString(collectedData.Get(1));
		ini deviceRegistry15 = mostCurrent.deviceRegistry;
		ini deviceRegistry16 = mostCurrent.deviceRegistry;
		deviceRegistry15._mount_ip_saved = deviceRegistry16._mount_ip;
		ini deviceRegistry17 = mostCurrent.deviceRegistry;
		deviceRegistry17._latitude = BA.ObjectToNumber(collectedData.Get(9));
		ini deviceRegistry18 = mostCurrent.deviceRegistry;
		deviceRegistry18._longitude = BA.ObjectToNumber(collectedData.Get(10));
		// VRS is on when field 12 is 1, or when the upper-cased mount name contains "VRS" or
		// "CERC" at an index greater than 0, so a name that starts with one of them does not
		// count.
		if ((collectedData.Get(12).equals("1"))) {
			solutionMode = "vrson";
		} else {
			s fileStrings15 = mostCurrent.sherpaReceiver;
			ini deviceRegistry11 = mostCurrent.deviceRegistry;
			if ((s.indexOf(ba,
					(deviceRegistry11._mount_ip).toUpperCase(), "VRS")) > 0) {
				solutionMode = "vrson";
			} else {
				s fileStrings15b = mostCurrent.sherpaReceiver;
				ini deviceRegistry11b = mostCurrent.deviceRegistry;
				if ((s.indexOf(ba,
						(deviceRegistry11b._mount_ip).toUpperCase(), "CERC")) > 0) {
					solutionMode = "vrson";
				} else {
					solutionMode = "vrsoff";
				}
			}
		}

		String _privateKeyDisplay = "";
		dlg_c.setMessage("Configurando. Espere...!");
		rgps coordinateConverter12 = mostCurrent.coordinateConverter;
		ini deviceRegistry12 = mostCurrent.deviceRegistry;
		_privateKeyDisplay = rgps
				.encodeBase64(
						ba,
						deviceRegistry12._clave_ip);
		ini deviceRegistry13b = mostCurrent.deviceRegistry;
		ini deviceRegistry14b = mostCurrent.deviceRegistry;
		ini deviceRegistry15b = mostCurrent.deviceRegistry;
		ini deviceRegistry16b = mostCurrent.deviceRegistry;
		// The password is sent base64-encoded, and the command fields are separated by spaces, so
		// no value may contain a space.
		serialCommand = "roverlink cors "
				+ deviceRegistry13b._direcc_ip + " " + deviceRegistry14b._puerto_ip + " "
				+ deviceRegistry15b._mount_ip + " "
				+ deviceRegistry16b._usuario_ip + " " + _privateKeyDisplay + " "
				+ solutionMode + " 7";

		rutinas routines27 = mostCurrent.routines;
		s fileStrings16b = mostCurrent.sherpaReceiver;
		rutinas.sendCommand(ba, serialCommand + fileStrings16b.lineEnd, 1);
		rutinas routines29 = mostCurrent.routines;
		// Rover mode is started only after the roverlink command has been sent.
		rutinas.sendCommand(ba, "mode rover cors" + fileStrings16b.lineEnd, 1);
		dlg_c.setMessage("");
		return "";
	}

}
