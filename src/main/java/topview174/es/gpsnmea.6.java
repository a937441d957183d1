package topview174.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.streams.File;

public class gpsnmea {
private static gpsnmea mostCurrent = new gpsnmea();

/**
 * Returns true once an NTRIP stream is requested; false on no internet, failed selection, empty or
 * unreadable source list, or a base reporting no RTK data. An unauthorized or overloaded answer
 * still returns true after a message.
 */
public static boolean _conexion_ntrip_movil(BA ba, clsdialog diag, int loggerCon) throws Exception {
		List fields = new List();
		rgps._stop_socket(ba);
		if (loggerCon == 1) {
			// Direct IP connection: retry the socket for up to 10 seconds
			double startTime = rutinas._getseconds(ba);
			while (true) {
				// The loop has no sleep, so it retries the socket as fast as calls return until
				// connected or 10 s pass; a failed connect is not checked afterwards.
				if (rgps._start_socket(ba, 0)) {
					break;
				}
				if (Common.Abs(rutinas._getseconds(ba) - startTime) > 10.0) {
					break;
				}
				diag.SetStatus("IP_Direct Conectando...");
			}
			if (!rgps._selecc_ntrip(ba, diag)) {
				return false;
			}
			rgps._timer_enviar_cd_ntrip_on = true;
			return true;
		}
		if (!rutinas._isonline(ba)) {
			Common.Msgbox(BA.ObjectToCharSequence("Es necesario disponer de Conexi\u00f3n a Internet!"),
					BA.ObjectToCharSequence("Atenci\u00f3n..."), ba);
			return false;
		}
		if (!rgps._selecc_ntrip(ba, diag)) {
			return false;
		}
		diag.SetStatus("Esperando Posici\u00f3n...");
		// Wait up to 2 seconds for a GGA sentence from the receiver
		double startTime = rutinas._getseconds(ba);
		String ggaSentence = "";
		// Only a line containing "GGA" ends the wait; other NMEA lines are read and dropped.
		while (ggaSentence.equals("")) {
			if (Common.Abs(rutinas._getseconds(ba) - startTime) > 2.0) {
				break;
			}
			diag.SetStatus("Esperando Posici\u00f3n...");
			String line = rutinas._readline(ba, "", 1);
			if (s.countMatches(ba, line, "GGA") > 0) {
				ggaSentence = line;
			}
		}
		// No GGA received: build one from the stored position or use a fixed one
		if (ggaSentence.equals("")) {
			// A zero latitude or longitude is treated as no stored position, so a point on the
			// equator or prime meridian falls back to the fixed sentence.
			if (ini._current_longitude != 0.0) {
				if (ini._current_latitude != 0.0) {
					ggaSentence = rgps._generar_gga(ba);
				} else {
					ggaSentence = "$GPGGA,173324.00,3722.3853016,N,00603.8373449,W,5,11,0.99,156.0199,M,0.0000,M,,*74";
				}
			} else {
				ggaSentence = "$GPGGA,173324.00,3722.3853016,N,00603.8373449,W,5,11,0.99,156.0199,M,0.0000,M,,*74";
			}
		}
		diag.SetStatus("Espere...");
		List sources = new List();
		sources.Initialize();
		new List();
		// rgps._black1 is a 1-based index into the comma-separated network list; 1 picks the first
		// name.
		List networks = s.splitText(ba, rgps._lista_redes, ",");
		String externalListPath = File.getDirRootExternal() + "/"
				+ BA.ObjectToString(networks.Get(rgps._black1 - 1)) + ".ln2";
		String assetsListPath = File.getDirAssets() + "/"
				+ BA.ObjectToString(networks.Get(rgps._black1 - 1)) + ".ln2";
		// Read the cached mount list; an empty one is deleted
		if (s.fileExists(ba, externalListPath)) {
			sources = rutinas._lista_ntrip_leer(ba, externalListPath);
			if (sources.getSize() <= 0) {
				s.deleteFile(ba, externalListPath);
			}
		} else if (s.fileExists(ba, assetsListPath)) {
			sources = rutinas._lista_ntrip_leer(ba, assetsListPath);
			if (sources.getSize() <= 0) {
				s.deleteFile(ba, assetsListPath);
			}
		}
		diag.SetStatus("Realizando Conexi\u00f3n GPRS...");
		rutinas._sleep(ba, 1000L);
		if (rgps._start_socket(ba, 0)) {
			if (sources.getSize() == 0) {
				sources = rutinas._ntrip_leer_lista_servidor(ba, diag);
			}
			diag.SetStatus("");
			rgps._stop_socket(ba);
			String sourceListText;
			if (sources.getSize() > 0) {
				sourceListText = rutinas._ntrip_extraer_listado_dlg(ba, sources);
			} else {
				sourceListText = "";
			}
			// A stored source index past the end of the list is reset to 0 and then raised to 1
			// inside the dialog loop.
			if (ini._fuente_ntrip > sources.getSize()) {
				ini._fuente_ntrip = 0;
			}
			if (sources.getSize() >= 1) {
				int sourceIndex = ini._fuente_ntrip;
				int size = sources.getSize();
				int choice = 0;
				if (sourceIndex > size) {
					sourceIndex = 1;
				}
				// Source selection dialog; 1 accepts, 9 reloads the list from the server
				while (choice != 1) {
					if (sourceIndex <= 0) {
						sourceIndex = 1;
					}
					// Source records are split on ";" and must have at least 13 fields, since
					// indices 1 to 12 are read below.
					fields = s.splitText(ba, BA.ObjectToString(sources.Get(sourceIndex - 1)), ";");
					diag.SetLabel("Elija Fuente:     " + BA.NumberToString(sourceIndex) + " de "
							+ s.toText(ba, sources.getSize()));
					diag.AddSelector(sourceIndex, "Lista:", sourceListText, true, 0);
					diag.AddRow("Mount: ", BA.ObjectToString(fields.Get(1)), 112);
					diag.AddRow("Formato: ", BA.ObjectToString(fields.Get(3)), 150);
					diag.AddRow("", BA.ObjectToString(fields.Get(4)), 150);
					if (fields.Get(5).equals("0")) {
						diag.AddRow("Se\u00f1ales:", "---------", 0);
					} else if (fields.Get(5).equals("1")) {
						diag.AddRow("Se\u00f1ales:", " L1", 0);
					} else {
						diag.AddRow("Se\u00f1ales:", " L1 & L2", 0);
					}
					diag.AddRow("Constelaci\u00f3n:", BA.ObjectToString(fields.Get(6)), 0);
					diag.AddRow("Lat:" + BA.ObjectToString(fields.Get(9)), " Lon:" + BA.ObjectToString(fields.Get(10)), 0);
					// The converted number is discarded; the raw string is compared next.
					BA.ObjectToNumber(fields.Get(12));
					if (fields.Get(12).equals("0")) {
						diag.AddRow("Solution:", "Base Simple", 110);
					} else if (fields.Get(12).equals("1")) {
						diag.AddRow("Solution:", "Base Virtual", 110);
					} else {
						diag.AddRow("Solution:", BA.ObjectToString(fields.Get(12)), 110);
					}
					diag.AddRow("", "Actualizar Lista", 400);
					diag.ShowDialog("", 0, "Aceptar", 1, "", 0);
					choice = diag.WaitChoice();
					// -1 means the selector changed, so the dialog is rebuilt for the picked entry
					// without leaving the loop.
					if (choice == -1) {
						sourceIndex = diag.Selection[1];
					} else if (choice == 1) {
						ini._fuente_ntrip = sourceIndex;
					} else if (choice == 9) {
						s.deleteFile(ba, externalListPath);
						sources.Initialize();
						if (rgps._start_socket(ba, 0)) {
							if (sources.getSize() == 0) {
								sources = rutinas._ntrip_leer_lista_servidor(ba, diag);
							}
							diag.SetStatus("");
							rgps._stop_socket(ba);
							if (sources.getSize() > 0) {
								sourceListText = rutinas._ntrip_extraer_listado_dlg(ba, sources);
							} else {
								sourceListText = "";
							}
							continue;
						}
						sourceListText = "";
					}
				}
				// fields still holds the record of the accepted source, because the loop only
				// exits on choice 1.
				ini._mount_ip = BA.ObjectToString(fields.Get(1));
				ini._mountcopy = ini._mount_ip;
				ini._latitude = BA.ObjectToNumber(fields.Get(9));
				ini._longitude = BA.ObjectToNumber(fields.Get(10));
				double connectStart = rutinas._getseconds(ba);
				while (true) {
					if (rgps._start_socket(ba, 0)) {
						break;
					}
					if (Common.Abs(rutinas._getseconds(ba) - connectStart) > 10.0) {
						break;
					}
					diag.SetStatus(ini._mount_ip + " Conectando...");
				}
				// Build the NTRIP request
				String user = ini._usuario_ip;
				String credentials = rgps._encodebase64(ba, user + ":" + ini._clave_ip);
				String mount = ini._mount_ip;
				String requestLine = "GET /" + mount + " HTTP/1.0" + s.lineBreak;
				String request = requestLine + "User-Agent: NTRIP FieldClient/1.0.0" + s.lineBreak;
				// The Authorization header is sent only when both user and password are non-empty.
				if (!ini._usuario_ip.equals("")) {
					if (!ini._clave_ip.equals("")) {
						request = request + "Authorization: Basic " + credentials + s.lineBreak;
					}
				}
				String withAccept = request + "Accept: */*" + s.lineBreak;
				String withConnection = withAccept + "Connection: close" + s.lineBreak;
				String headers = withConnection + s.lineBreak;
				// The GGA line follows the blank line that ends the headers, so the caster
				// receives the position as the first body data.
				String fullRequest = headers + ggaSentence + s.lineBreak;
				rgps._inoutxt_socket(ba, fullRequest, 0, 1.0);
				if (ini._output_format.equals("NMEA")) {
					// With NMEA output the whole request, credentials included, is also echoed to
					// the output channel.
					rutinas._sendtext(ba, fullRequest);
				}
				// Wait up to 5 seconds for the caster's answer
				double waitStart = rutinas._getseconds(ba);
				String response = "";
				while (true) {
					if (s.countMatches(ba, response, "ERROR") > 0) {
						break;
					}
					if (s.countMatches(ba, response, "Unauthorized") > 0) {
						break;
					}
					if (Common.Abs(rutinas._getseconds(ba) - waitStart) > 5.0) {
						break;
					}
					response = rgps._inoutxt_socket(ba, "", 1, 1.0);
					diag.SetStatus("Esperando Respuesta... " + response);
					// Inside the loop a phrase must appear more than once to stop early, while the
					// checks at the top of the loop stop on a single match from the previous read.
					if (s.countMatches(ba, response, "Unauthorized") > 1) {
						break;
					}
					if (s.countMatches(ba, response, "ERROR") > 1) {
						break;
					}
					if (s.countMatches(ba, response.toLowerCase(), "many") > 1) {
						if (s.countMatches(ba, response.toLowerCase(), "connection") > 1) {
							break;
						}
					}
					// The "no RTK data" answer is detected only when all four words appear more
					// than once; otherwise reading goes on until the 5 s timeout.
					if (s.countMatches(ba, response.toLowerCase(), "currently") <= 1) {
						continue;
					}
					if (s.countMatches(ba, response.toLowerCase(), "no") <= 1) {
						continue;
					}
					if (s.countMatches(ba, response.toLowerCase(), "rtk") <= 1) {
						continue;
					}
					if (s.countMatches(ba, response.toLowerCase(), "data") > 1) {
						break;
					}
				}
				// Only the no-RTK-data case aborts; other failures just show a message and fall
				// through to mark the connection active.
				checkResponse: {
					if (s.countMatches(ba, response, "Unauthorized") <= 0) {
						if (s.countMatches(ba, response, "ERROR") <= 0) {
							if (s.countMatches(ba, response.toLowerCase(), "many") > 0) {
								if (s.countMatches(ba, response.toLowerCase(), "connection") > 0) {
									diag.ShowMessage("\u00a1Demasiados Usarios Conectados...!");
									break checkResponse;
								}
							}
							if (s.countMatches(ba, response.toLowerCase(), "currently") > 1) {
								if (s.countMatches(ba, response.toLowerCase(), "no") > 1) {
									if (s.countMatches(ba, response.toLowerCase(), "rtk") > 1) {
										if (s.countMatches(ba, response.toLowerCase(), "data") > 1) {
											Common.Msgbox(BA.ObjectToCharSequence("\u00a1Esta Base no env\u00eda Datos RTK actualmente!"),
													BA.ObjectToCharSequence("Atenci\u00f3n...!"), ba);
											rgps._stop_socket(ba);
											return false;
										}
									}
								}
							}
						} else {
							diag.ShowMessage("\u00a1CONEXION no Autorizada!");
						}
					} else {
						diag.ShowMessage("\u00a1CONEXION no Autorizada!");
					}
				}
				// The connection time and timer flag are set even after an error message.
				rgps._connectiontime = rutinas._getseconds(ba);
				diag.SetStatus("");
				rgps._timer_enviar_cd_ntrip_on = true;
				return true;
			}
			rutinas._handleerror(ba);
			Common.Msgbox(BA.ObjectToCharSequence("Imposible leer lista..."), BA.ObjectToCharSequence(""), ba);
		}
		return false;
	}
public static double referenceValue = 0.0;
}
