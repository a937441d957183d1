package topview174.es;

import anywheresoftware.b4a.keywords.Common;
import topview.dxf.es.rtns;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Bit;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.keywords.constants.DialogResponse;




/**
 * Holds shared GPS/NMEA state as static fields, so every reader of this class sees one set of
 * values for the whole process; values persist until overwritten and start at zero or empty.
 */
public class gpsnmea {
	/**
	 * One instance is created at class load and kept here; the instance fields below start null
	 * and are not assigned in this class.
	 */
	private static gpsnmea mostCurrent = new gpsnmea();
	public static double deltaLatitude=(double) 0;
	public static double deltaLongitude=(double) 0;
	public static double altOffset=(double) 0;
	public static double distance2d=(double) 0;
	public static double altCurrent=(double) 0;
	public static double altPrev=(double) 0;
	public static double accuracy=(double) 0;
	public static int satelliteCount=0;
	public static int fixQuality=0;
	public static String datumName="";
	public static double savedDistance=(double) 0;
	public static double savedBearing=(double) 0;
	public static double _ultima_cd=(double) 0;
	/**
	 * Counter of sentences, starting at 0; nothing here resets or bounds it.
	 */
	public static int pendingSentences=0;
	public static int _navpos_tipo=0;
	/**
	 * The saved position fields are set independently, so a reader cannot assume they were all
	 * written together.
	 */
	public static double savedLatitude=(double) 0;
	public static double savedLongitude=(double) 0;
	public static double savedAltitude=(double) 0;
	public static double savedHeading=(double) 0;
	public static double savedSpeed=(double) 0;
	public static String _err_msg="";
	/**
	 * Kept alongside _err_msg as a pair; both start empty or zero.
	 */
	public static double _err_time=(double) 0;
	/**
	 * Every reference field starts null, so a caller must check or assign it before use.
	 */
	public Common __c = null;
	public rtns convertRoutines = null;
	public main mainForm = null;
	public rce rceModule = null;
	public formtaquimetrico taquimetricoForm = null;
	public rutinas routines = null;
	public gpstersus tersusGps = null;
	public camara cameraView = null;
	public conv_etrs89 _conv_etrs89 = null;
	public db database = null;
	public errormessages errorMessages = null;
	public form_temp _form_temp = null;
	public formalzado alzadoForm = null;
	public formbases basesForm = null;
	public formbisecinv bisecInvForm = null;
	public formcfggps cfgGpsForm = null;
	public formcoord coordForm = null;
	public formdestacado destacadoForm = null;
	public formperaltes peraltesForm = null;
	public formperfiles perfilesForm = null;
	public formplanta plantaForm = null;
	public formpoligonales poligonalesForm = null;
	public formptosscl ptosSclForm = null;
	public formrepcajeo repCajeoForm = null;
	public formrepsecctipo repSecctipoForm = null;
	public formreptunel repTunelForm = null;
	public formsatelites satelitesForm = null;
	public formscl sclForm = null;
	public formtomalong tomaLongForm = null;
	public formtomatransv tomaTransvForm = null;
	public foto fotoForm = null;
	public gpsaltus gpsAltus = null;
	public gpsashtech gpsAshtech = null;
	public gpschc gpsChc = null;
	public gpsdevecent gpsDevecent = null;
	public gpsemulador gpsEmulador = null;
	public gpsfoif gpsFoif = null;
	public gpsgeomax gpsGeomax = null;
	public gpsgeosum gpsGeosum = null;
	public gpsgintec gpsGintec = null;
	public gpshitarget gpsHitarget = null;
	public gpsinterno gpsInterno = null;
	public gpsjavad gpsJavad = null;
	public gpsleica leicaGps = null;
	public gpsnorth gpsNorth = null;
	public gpsprexiso gpsPrexiso = null;
public ini registry = null;
public s strings = null;

    public static String _conexion_radio_bluetooth(BA ba, clsdialog dialog) throws Exception {
        int DeviceIndex = 0;
        rutinas._nameandmac Selection = null;
        ini.devices.Initialize();
        main._serial.Listen((ba.processBA == null ? ba : ba.processBA));
        Map CurrentBluetoothDevices = new Map();
        CurrentBluetoothDevices.Initialize();
        CurrentBluetoothDevices = main._serial.GetPairedDevices();
        // With no paired devices the loop does not run and the toast reports zero.
        for (DeviceIndex = 0; DeviceIndex <= CurrentBluetoothDevices.getSize() - 1; DeviceIndex++) {
            Selection = new rutinas._nameandmac();
            Selection.Name = BA.ObjectToString(CurrentBluetoothDevices.GetKeyAt(DeviceIndex));
            Selection.MacAddress = BA.ObjectToString(CurrentBluetoothDevices.GetValueAt(DeviceIndex));
            // Devices are keyed by name, so two paired devices with the same name keep only the
            // last one.
            ini.devices.Put(Selection.Name, Selection);
        }
        Common.ToastMessageShow(BA.ObjectToCharSequence(s.formatMessage(ba, "\u00A1 " + BA.NumberToString(ini.devices.getSize()) + " Dispositivos Disponibles!", true)), true);
        main._bluetoothadmin.CancelDiscovery();
        rutinas.selectedDevice = _elegir_bluetooth(ba, rutinas.selectedDevice.Name);
        if (rutinas._abrirp_bluetooth4(ba, dialog)) {
            rgps._timer_enviar_cd_ntrip_on = true;
            rgps._mygprs_trabajando = false;
        }
        // The selection is reset to the rover device after the connection attempt, whether or not
        // it succeeded.
        rutinas.selectedDevice = rutinas._bluetooth_rover;
        return "";
    }

    // Turns backslash-separated hex values into backslash-separated three-digit decimal values.
    public static String _conv_txthex_a_dec(BA ba, String xtxthex) throws Exception {
        List xlst = new List();
        String xcoordasci = "";
        String xxpasar = "";
        try {
            xlst = s.split(ba, xtxthex, "\\");
            xcoordasci = "";
            int limit = xlst.getSize() - 1;
            // Index 0 is skipped, so any text before the first backslash is dropped, and a string
            // without backslashes yields an empty result.
            for (int i = 1; i <= limit; i++) {
                xxpasar = BA.NumberToString(Bit.ParseInt(BA.ObjectToString(xlst.Get(i)), 16));
                // Padding with "000" and keeping the last three digits gives a fixed width, for
                // example hex "A" becomes 10 and then "\010".
                xcoordasci = xcoordasci + "\\" + s.takeLast(ba, "000" + xxpasar, (long) 3);
            }
            return xcoordasci;
        } catch (Exception e) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e);
            Common.Msgbox(BA.ObjectToCharSequence(Common.LastException(ba).getMessage()), BA.ObjectToCharSequence("Error:"), ba);
            return "";
        }
    }

    public static String restartBluetooth(BA ba, clsdialog dialog) throws Exception {
        resetIniDefaults(ba);
        rutinas.resetBluetooth(ba, dialog);
        return "";
    }

    public static String resetIniDefaults(BA ba) throws Exception {
        ini.prexisoReceiver = -54;
        ini.signalLevel = 0.0d;
        return "";
    }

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

     /**
      * Drops any current Bluetooth link and clears the discovering flag before offering a new
      * choice.
      */
     public static rutinas._nameandmac _elegir_bluetooth(BA ba,String _depredecido) throws Exception{
try {
main._serial.Disconnect();
main._discovering = Common.False;
if (ini._devices.getSize()!=0) {
 List _liestas = new List();
 _liestas.Initialize();
 int _last = ini._devices.getSize()-1;
 for (int _n = 0 ;_n<=_last ;_n++) {
  _liestas.Add(BA.ObjectToString(ini._devices.GetKeyAt(_n)));
 }
 if (ini._devices.ContainsKey(_depredecido)) {
  int _lastdevice = ini._devices.getSize()-1;
  for (int _n = 0 ;_n<=_lastdevice ;_n++) {
   if (BA.ObjectToString(ini._devices.GetKeyAt(_n)).equals(_depredecido)) {
    break;
   }
  }
 }
 // Sorted names no longer line up with the map's order, so the chosen entry is later matched by
 // name, not by index.
 _liestas.Sort(Common.True);
 // Preselect the previously chosen device; the first entry if it is not in the list
 int _lastname = _liestas.getSize()-1;
 int _indice = 0;
 for (int _n = 0 ;_n<=_lastname ;_n++) {
  if ((_depredecido).equals(BA.ObjectToString(_liestas.Get(_n)))) {
   _indice = _n;
   break;
  }
 }
 int _elegido = Common.InputList(_liestas,BA.ObjectToCharSequence("Elija Dispositivo para Conectar..."),_indice,ba);
 // A cancelled dialog skips the lookup and falls through to the default return.
 if (_elegido != DialogResponse.CANCEL) {
  String _nombre = BA.ObjectToString(_liestas.Get(_elegido));
  int _lastentry = ini._devices.getSize()-1;
  for (int _n = 0 ;_n<=_lastentry ;_n++) {
   if (BA.ObjectToString(ini._devices.GetKeyAt(_n)).equals(_nombre)) {
    return (rutinas._nameandmac) ini._devices.GetValueAt(_n);
   }
  }
 }
}else {
 // With no known devices no dialog is shown; a scan is started instead and the default value is
 // returned.
 if (!main._bluetoothadmin.StartDiscovery()) {
  Common.ToastMessageShow(BA.ObjectToCharSequence(s._filetext(ba,"Error Iniciando la Busqueda de Dispositivos.",true)),Common.True);
 }
}
}
catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
// Exceptions are shown to the user and not rethrown, so callers get the default value.
Common.Msgbox(BA.ObjectToCharSequence(Common.LastException(ba).getObject()),BA.ObjectToCharSequence("Error:"),ba);
}
return rutinas._r;
}
public static String  _enviarmsj2_asciihex(BA ba,String _mensaje) throws Exception{
_mensaje = _conv_txthex_a_dec(ba,_mensaje);
gpsublox._sendbytes(ba,_mensaje);
return "";
}

	public static boolean showAntennaSettings(final BA ba, clsdialog d) throws Exception{
		d.setTitle("Tipo de Antena BASE");
		d.addChoice(mostCurrent.registry.measureMode, "Medición:", "Vertical,Inclinada", false, 0);
		   d.addNumber(mostCurrent.registry.antennaHeight, "Altura Antena ",0,100,3);
		   d.addNumber(mostCurrent.registry.radioAntenna, "Radio Antena:",0.1,1,3);
		   d.addNumber(mostCurrent.registry.offsetAntenna, "OffSet Antena:",0,1,3);
		   
		 
		   boolean b = false;
		   // A zero from show() ends the method before anything is written, so the registry keeps
		   // its old values.
		   b = d.show()==0;
		   if (b) return false;
		    
		   // The measure mode is stored from values[1] while the numbers come from inputs[2] to
		   // inputs[4], following the order the fields were added above.
		   mostCurrent.registry.measureMode = (int) BA.ObjectToNumber(d.values[1]);
		    
		   // Only numeric entries overwrite the stored antenna values
		   if (Common.IsNumber(d.inputs[2])) mostCurrent.registry.antennaHeight = mostCurrent.strings.convertValue(ba,d.inputs[2]);
		   if (Common.IsNumber(d.inputs[3])) mostCurrent.registry.radioAntenna = mostCurrent.strings.convertValue(ba,d.inputs[3]);
		   if (Common.IsNumber(d.inputs[4])) mostCurrent.registry.offsetAntenna = mostCurrent.strings.convertValue(ba,d.inputs[4]);
		   
		   // The method returns false both on cancel and after saving.
		   return false;
		 
	}
	public static String unavailableOption(final BA ba, clsdialog d) throws Exception{
		Common.Msgbox(BA.ObjectToCharSequence("Opción no disponible para GPS NMEA"), BA.ObjectToCharSequence(""), ba);
		return "";
		
	}
}
