/*
 * Reads position, precision and status messages from GNSS receivers in many sentence formats,
 * stages the results in static fields and registry objects, and sets up RTK correction links
 * through an NTRIP caster, a direct IP socket or a Bluetooth radio. parseNmeaSentence sends each
 * line to one parser, chosen by the first tag found in it. The parsers write the staged latitude,
 * longitude, reduced height, fix quality and satellite count, and set prexisoReceiver to 0 for a
 * usable position or -50 for none. Most parsers reduce the received height by the antenna height,
 * radius and offset kept in the registry. updateNavigationPosition and _updateposition each read
 * input and run the parsing, then copy the staged values into the registry when its state allows,
 * convert them for the configured datum and set the dialog's status text.
 */
package topview174.es;
import anywheresoftware.b4a.keywords.Common;
import topview.dxf.es.rtns;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Bit;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import android.graphics.Bitmap;
import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.keywords.DateTime;





public class gpsnmea {
	/**
	 * The one instance whose module fields the static methods reach through mostCurrent. The
	 * static fields below hold values that a parser stages and a later poll copies.
	 */
	private static gpsnmea mostCurrent = new gpsnmea();
	/**
	 * Offsets that parseNmea writes: the parsed latitude, longitude and reduced height minus the
	 * registry origin. _updateposition copies them into _devicerec when the state there is 0.
	 */
	public static double deltaLatitude=(double) 0;
	public static double deltaLongitude=(double) 0;
	public static double altOffset=(double) 0;
	/**
	 * Horizontal precision, written by parseGst, parseRangeLlq, _parseposition, parsePleirPos,
	 * parsePleirTpv, parseSentence and parseNmea. Both polls copy it to _precision_h, and
	 * altCurrent below is the vertical value that goes to _precision_v.
	 */
	public static double distance2d=(double) 0;
	public static double altCurrent=(double) 0;
	/**
	 * altPrev and accuracy are written by parseTrailingValues, parsePleirTpv and parseNmea;
	 * _updateposition copies both.
	 */
	public static double altPrev=(double) 0;
	public static double accuracy=(double) 0;
	/**
	 * Satellite count and fix quality from parseNmea, read by _updateposition; the other parsers
	 * write _satellites and _fixquality instead.
	 */
	public static int satelliteCount=0;
	public static int fixQuality=0;
	/**
	 * Datum text, taken from item 2 of the PLEIR sentences and from item 3 of the RMC part in
	 * parseNmea.
	 */
	public static String datumName="";
	public static double savedDistance=(double) 0;
	public static double savedBearing=(double) 0;
	/**
	 * Time of the last position that grew in _processfix; the latency it reports afterwards counts
	 * from this time.
	 */
	public static double _ultima_cd=(double) 0;
	public static int pendingSentences=0;
	/**
	 * Set to 1 while updateNavigationPosition runs and to 0 by _updateposition and
	 * _process_globals. The height reductions branch on it, but in this code both branches compute
	 * the same height.
	 */
	public static int _navpos_tipo=0;
	public static double savedLatitude=(double) 0;
	public static double savedLongitude=(double) 0;
	public static double savedAltitude=(double) 0;
	public static double savedHeading=(double) 0;
	public static double savedSpeed=(double) 0;
	/**
	 * Receiver error text and the time it arrived, both set by parseGnTxt;
	 * updateNavigationPosition shows the text for 5 seconds after that time.
	 */
	public static String _err_msg="";
	public static double _err_time=(double) 0;
	/**
	 * Module references. Several fields share one type, for example ini as registry, settings,
	 * _ini, _inimodule, _deviceregistry, _mydatos and _devicerec, and likewise s, rgps, rutinas
	 * and main. Each parser reads and writes through its own field, so the object each field
	 * refers to decides where parsed values land and which poll sees them.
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
public ini _ini = null;
public ini _inimodule = null;
public ini settings = null;
public ini _registry = null;
public ini _deviceregistry = null;
public ini _mydatos = null;
public s _fs = null;
public s _smodule = null;
public s _s = null;
public s _filestrings = null;
public rgps converter = null;
public rgps _rgps = null;
public rgps _coordinateconverter = null;
public rutinas _rutinas = null;
public rutinas _rutinasmodule = null;
public rutinas rutinasHelper = null;
public rutinas _system = null;
public main _main = null;
public usbpl2303 _usbpl2303 = null;
public rgeo geoidModule = null;
public main mainModule = null;
/**
 * Reference reading that parseNmeaSentence uses to space out GSA handling.
 */
public static double lastValue = 0;
/**
 * Time of the last satellite-table clear in parseGsvSentence. lastGsvTime is stamped at the end of
 * each of its calls, even after a caught exception.
 */
public static double lastTimestamp = 0;
public static double lastGsvTime = 0;
/**
 * _parsegga takes the satellite count from GGA only after more than 5 seconds have passed since
 * this time.
 */
public static double _lastsatupdate = 0;
/**
 * lastHdop, lastVdop, lastAltitude and lastOffset are reset by _process_globals.
 */
public static double lastHdop = 0;
public static double lastVdop = 0;
public static double lastAltitude = 0;
public static double lastOffset = 0;
/**
 * Reference value for _rgpgsv_new, which clears the satellite data when the current value has
 * moved more than 20 from it.
 */
public static double lastReading = 0;
public ini _devicerec = null;
public rutinas _samplefile = null;
public rgps _coord = null;
public s _fileutil = null;

    /**
     * Lets the user pick a paired Bluetooth radio and opens it as the correction link. Paired
     * devices are copied into ini._devices keyed by name, and _elegir_bluetooth offers the choice
     * with the current selection's name preselected. A successful _abrirp_dinamic turns on the
     * NTRIP send flag. Returns "" in every case.
     */
    public static String _conexion_radio_bluetooth(BA ba, clsdialog dialog) throws Exception {
        int DeviceIndex = 0;
        rutinas._nameandmac Selection = null;
        // Emptied before the loop, so devices no longer paired do not stay listed. A name that
        // appears twice keeps only the last MAC written by Put.
        ini._devices.Initialize();
        main._serial.Listen((ba.processBA == null ? ba : ba.processBA));
        Map CurrentBluetoothDevices = new Map();
        CurrentBluetoothDevices.Initialize();
        // Replaces the map created just above with the one from GetPairedDevices, which has the
        // name as key and the MAC as value.
        CurrentBluetoothDevices = main._serial.GetPairedDevices();
        // With no paired devices the loop body does not run and the toast reports 0.
        for (DeviceIndex = 0; DeviceIndex <= CurrentBluetoothDevices.getSize() - 1; DeviceIndex++) {
            Selection = new rutinas._nameandmac();
            Selection.Name = BA.ObjectToString(CurrentBluetoothDevices.GetKeyAt(DeviceIndex));
            Selection.MacAddress = BA.ObjectToString(CurrentBluetoothDevices.GetValueAt(DeviceIndex));
            ini._devices.Put(Selection.Name, Selection);
        }
        Common.ToastMessageShow(BA.ObjectToCharSequence(s.formatMessage(ba, "\u00A1 " + BA.NumberToString(ini._devices.getSize()) + " Dispositivos Disponibles!", true)), true);
        // Discovery is cancelled before the choice dialog; _elegir_bluetooth starts a new
        // discovery itself when the map is empty.
        main._bluetoothadmin.CancelDiscovery();
        // On cancel, an empty map or an error the returned value is rutinas._r, so the MAC test
        // below decides whether a link is attempted.
        rutinas.selectedDevice = _elegir_bluetooth(ba, rutinas.selectedDevice.Name);
        // && stops at a null MAC, so _abrirp_dinamic runs only for a device that carries an
        // address, and its result gates the two flag changes.
        if (rutinas.selectedDevice.MacAddress != null && rutinas._abrirp_dinamic(ba, rutinas.selectedDevice.MacAddress, rutinas.selectedDevice.Name)) {
            rgps._timer_enviar_cd_ntrip_on = true;
            rgps._mygprs_trabajando = false;
        }
        // Runs whatever happened above: the selection goes back to rutinas._bluetooth_rover once
        // the radio attempt is over.
        rutinas.selectedDevice = rutinas._bluetooth_rover;
        return "";
    }

    // Turns backslash-separated hex values into backslash-separated three-digit decimal values.
    public static String _conv_txthex_a_dec(BA ba, String xtxthex) throws Exception {
        List xlst = new List();
        String xcoordasci = "";
        String xxpasar = "";
        try {
            // Item 0, the text before the first backslash, is skipped, because the loop below
            // starts at 1.
            xlst = s.split(ba, xtxthex, "\\");
            xcoordasci = "";
            int limit = xlst.getSize() - 1;
            for (int i = 1; i <= limit; i++) {
                // Bit.ParseInt reads each item as base 16, so "41" gives 65 and "0A" gives 10. The
                // decimal text gets "000" in front, goes through s.takeLast with 3, and is
                // appended after a backslash. A non-hex item throws, and the catch shows the
                // message and returns "".
                xxpasar = BA.NumberToString(Bit.ParseInt(BA.ObjectToString(xlst.Get(i)), 16));
                xcoordasci = xcoordasci + "\\" + s.takeLast(ba, "000" + xxpasar, (long) 3);
            }
            return xcoordasci;
        } catch (Exception e) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e);
            Common.Msgbox(BA.ObjectToCharSequence(Common.LastException(ba).getMessage()), BA.ObjectToCharSequence("Error:"), ba);
            return "";
        }
    }

    /**
     * Restores the ini defaults before rutinas.resetBluetooth runs, so the reset starts from state
     * -54 and a zero signal level.
     */
    public static String restartBluetooth(BA ba, clsdialog dialog) throws Exception {
        resetIniDefaults(ba);
        rutinas.resetBluetooth(ba, dialog);
        return "";
    }

    public static String resetIniDefaults(BA ba) throws Exception {
        // _updateposition treats state -54 as no connection and shows "Sin Conexión" until a
        // parser sets another value.
        ini.prexisoReceiver = -54;
        ini.signalLevel = 0.0d;
        return "";
    }

/**
 * Returns true once an NTRIP stream is requested; false on no internet, failed selection, empty or
 * unreadable source list, or an unauthorized, overloaded or no-RTK-data answer.
 */
public static boolean _conexion_ntrip_movil(BA ba, clsdialog diag, int loggerCon) throws Exception {
		// Holds the chosen source entry's items; whatever it holds after the dialog loop is what
		// the connection uses.
		List fields = new List();
		// The socket is closed first, so both routes start from a fresh _start_socket call.
		rgps._stop_socket(ba);
		// loggerCon 1 is the direct IP route, the one offered as "IP Directa". It skips the
		// internet check, the source list and the request. After _selecc_ntrip succeeds it returns
		// true whether or not _start_socket succeeded inside the 10-second window.
		if (loggerCon == 1) {
			if (!rgps._selecc_ntrip(ba, diag)) {
				return false;
			}
			// Direct IP connection: retry the socket for up to 10 seconds
			double startTime = rutinas._getseconds(ba);
			// Polls _start_socket in a tight loop with no pause, refreshing the status text after
			// each failed try.
			while (true) {
				if (rgps._start_socket(ba, 0)) {
					break;
				}
				if (Common.Abs(rutinas._getseconds(ba) - startTime) > 10.0) {
					break;
				}
				diag.SetStatus("IP_Direct Conectando...");
			}
			rgps._timer_enviar_cd_ntrip_on = true;
			return true;
		}
		// Only the caster route checks for an internet connection, and it does so before anything
		// else.
		if (!rutinas._isonline(ba)) {
			Common.Msgbox(BA.ObjectToCharSequence("Es necesario disponer de Conexi\u00f3n a Internet!"),
					BA.ObjectToCharSequence("Atenci\u00f3n..."), ba);
			return false;
		}
		// A cancelled or failed caster choice ends here with false and no message.
		if (!rgps._selecc_ntrip(ba, diag)) {
			return false;
		}
		diag.SetStatus("Esperando Posici\u00f3n...");
		// Wait up to 2 seconds for a GGA sentence from the receiver
		double startTime = rutinas._getseconds(ba);
		String ggaSentence = "";
		// Loops until a line holding "GGA" arrives or 2 seconds pass; each pass reads one line
		// through rutinas._readline.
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
			if (ini.longitude != 0.0) {
				if (ini.latitude != 0.0) {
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
		// rgps.listIndex is a 1-based index into the comma-separated network list; 1 picks the first
		// name.
		List networks = s.splitText(ba, rgps._lista_redes, ",");
		// The cached list for the chosen network is its name plus ".ln2", looked up first in the
		// external root and then among the assets. A listIndex outside 1 to the number of names
		// makes Get throw, and that exception leaves the method.
		String externalListPath = File.getDirRootExternal() + "/"
				+ BA.ObjectToString(networks.Get(rgps.listIndex - 1)) + ".ln2";
		String assetsListPath = File.getDirAssets() + "/"
				+ BA.ObjectToString(networks.Get(rgps.listIndex - 1)) + ".ln2";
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
		// Waits one second before opening the socket. When _start_socket fails here, the method
		// skips to the final false with no message.
		rutinas._sleep(ba, 1000L);
		if (rgps._start_socket(ba, 0)) {
			// The list is fetched from the server only when no cached file gave entries.
			if (sources.getSize() == 0) {
				sources = rutinas._ntrip_leer_lista_servidor(ba, diag);
			}
			diag.SetStatus("");
			// The socket is closed after listing and opened again once a source is accepted.
			rgps._stop_socket(ba);
			String sourceListText;
			if (sources.getSize() > 0) {
				sourceListText = rutinas._ntrip_extraer_listado_dlg(ba, sources);
			} else {
				sourceListText = "";
			}
			// A stored source index past the end of the list resets to 0, which the loop below
			// raises to 1, the first entry.
			if (ini._fuente_ntrip > sources.getSize()) {
				ini._fuente_ntrip = 0;
			}
			// With no entries at all, the code goes to _handleerror and the "Imposible leer lista"
			// message, then returns false.
			if (sources.getSize() >= 1) {
				int sourceIndex = ini._fuente_ntrip;
				int size = sources.getSize();
				int choice = 0;
				if (sourceIndex > size) {
					sourceIndex = 1;
				}
				// Source selection dialog; 1 accepts, 9 reloads the list from the server
				while (choice != 1) {
					// The loop is entered with at least one entry, so this is reached only after a
					// reload (choice 9) left the list empty.
					if (sources.getSize() == 0) {
						Common.Msgbox(BA.ObjectToCharSequence("Imposible leer lista..."), BA.ObjectToCharSequence(""), ba);
						return false;
					}
					// Clamps the index into 1 to size after a reload shrinks the list or the
					// selector returns 0.
					if (sourceIndex > sources.getSize()) {
						sourceIndex = sources.getSize();
					}
					if (sourceIndex <= 0) {
						sourceIndex = 1;
					}
					// Entries are ';'-separated. The dialog reads items 1, 3, 4, 5, 6, 9, 10 and
					// 12, so an entry with fewer than 13 items makes Get throw out of the method.
					fields = s.splitText(ba, BA.ObjectToString(sources.Get(sourceIndex - 1)), ";");
					diag.SetLabel("Elija Fuente:     " + BA.NumberToString(sourceIndex) + " de "
							+ s.toText(ba, sources.getSize()));
					diag.AddSelector(sourceIndex, "Lista:", sourceListText, true, 0);
					diag.AddRow("Mount: ", BA.ObjectToString(fields.Get(1)), 112);
					diag.AddRow("Formato: ", BA.ObjectToString(fields.Get(3)), 150);
					diag.AddRow("", BA.ObjectToString(fields.Get(4)), 150);
					// Item 5 "0" shows no signals, "1" shows L1, and any other text shows L1 & L2.
					if (fields.Get(5).equals("0")) {
						diag.AddRow("Se\u00f1ales:", "---------", 0);
					} else if (fields.Get(5).equals("1")) {
						diag.AddRow("Se\u00f1ales:", " L1", 0);
					} else {
						diag.AddRow("Se\u00f1ales:", " L1 & L2", 0);
					}
					diag.AddRow("Constelaci\u00f3n:", BA.ObjectToString(fields.Get(6)), 0);
					diag.AddRow("Lat:" + BA.ObjectToString(fields.Get(9)), " Lon:" + BA.ObjectToString(fields.Get(10)), 0);
					// The result is discarded, but a non-numeric item 12 throws here. Only numeric
					// values reach the rows below: 0 and 1 get names, and other numbers are shown
					// as they are.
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
					// -1 means the selector moved, so the new index is read and the dialog
					// rebuilt. 1 stores the index and leaves the loop. Any other value redraws the
					// same entry.
					choice = diag.WaitChoice();
					if (choice == -1) {
						sourceIndex = diag.Selection[1];
					} else if (choice == 1) {
						ini._fuente_ntrip = sourceIndex;
					} else if (choice == 9) {
						// Only the external cached file is deleted. The list is emptied so the
						// server read below runs even when a file existed.
						s.deleteFile(ba, externalListPath);
						sources.Initialize();
						// If the socket fails the list stays empty, so the next pass shows
						// "Imposible leer lista..." and returns false.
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
				// fields still holds the entry shown when Aceptar was pressed: item 1 is the
				// mount, and items 9 and 10 are the source's coordinates. A non-numeric coordinate
				// throws here.
				ini._mount_ip = BA.ObjectToString(fields.Get(1));
				ini._mountcopy = ini._mount_ip;
				ini._latitude = BA.ObjectToNumber(fields.Get(9));
				ini._longitude = BA.ObjectToNumber(fields.Get(10));
				// Same 10-second retry as the direct route; the request below is sent even if
				// every try failed.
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
				// The credential text is the user name and password joined by a colon, for example
				// "a:b", as the Basic Authorization header needs.
				String credentials = rgps._encodebase64(ba, user + ":" + ini._clave_ip);
				String mount = ini._mount_ip;
				String requestLine = "GET /" + mount + " HTTP/1.0" + s.lineBreak;
				String request = requestLine + "User-Agent: NTRIP FieldClient/1.0.0" + s.lineBreak;
				// The Authorization line is added only when both the user name and the password
				// are non-empty.
				if (!ini._usuario_ip.equals("")) {
					if (!ini._clave_ip.equals("")) {
						request = request + "Authorization: Basic " + credentials + s.lineBreak;
					}
				}
				String withAccept = request + "Accept: */*" + s.lineBreak;
				String withConnection = withAccept + "Connection: close" + s.lineBreak;
				// The extra break closes the header block. The GGA sentence follows as the body,
				// so the caster gets the rover position with the request.
				String headers = withConnection + s.lineBreak;
				String fullRequest = headers + ggaSentence + s.lineBreak;
				rgps._inoutxt_socket(ba, fullRequest, 0, 1.0);
				if (ini._output_format.equals("NMEA")) {
					// With NMEA output, the same request text also goes to the receiver through
					// rutinas._sendtext.
					rutinas._sendtext(ba, fullRequest);
				}
				// Wait up to 5 seconds for the caster's answer
				double waitStart = rutinas._getseconds(ba);
				String response = "";
				// response holds only the latest read, not the whole answer. Inside the loop a
				// word must count above 1 in one read to stop it: "many" with "connection", or
				// "currently", "no", "rtk" and "data" together. A single ERROR or Unauthorized
				// stops it at the top of the next pass.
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
					// Until "currently", "no" and "rtk" all count above 1, the loop goes straight
					// to the next read; a "data" count above 1 then ends it.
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
				// A refused login, too many users or no RTK data closes the socket and returns false.
				checkResponse: {
					// These checks use counts above 0 for Unauthorized, ERROR, many and
					// connection, but above 1 for the no-RTK words. A single "no" in the answer
					// therefore does not reject the source.
					if (s.countMatches(ba, response, "Unauthorized") <= 0) {
						if (s.countMatches(ba, response, "ERROR") <= 0) {
							if (s.countMatches(ba, response.toLowerCase(), "many") > 0) {
								if (s.countMatches(ba, response.toLowerCase(), "connection") > 0) {
									diag.ShowMessage("\u00a1Demasiados Usarios Conectados...!");
									rgps._stop_socket(ba);
									return false;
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
							rgps._stop_socket(ba);
							return false;
						}
					} else {
						diag.ShowMessage("\u00a1CONEXION no Autorizada!");
						rgps._stop_socket(ba);
						return false;
					}
				}
				// Reached when the answer matched none of the rejections, including an empty
				// answer after the 5-second wait.
				rgps._connectiontime = rutinas._getseconds(ba);
				diag.SetStatus("");
				rgps._timer_enviar_cd_ntrip_on = true;
				return true;
			}
			// Reached when the socket opened but the list was still empty.
			rutinas._handleerror(ba);
			Common.Msgbox(BA.ObjectToCharSequence("Imposible leer lista..."), BA.ObjectToCharSequence(""), ba);
		}
		return false;
	}
public static double referenceValue = 0.0;

     /**
      * Drops the previous radio link (the second port) and clears the discovering flag before offering a new
      * choice.
      */
     public static rutinas._nameandmac _elegir_bluetooth(BA ba,String _depredecido) throws Exception{
try {
rutinas._cierrap_dinamic(ba);
main._discovering = Common.False;
// An empty device map skips the dialog and starts discovery, and the method then returns
// rutinas._r.
if (ini._devices.getSize()!=0) {
 List _liestas = new List();
 _liestas.Initialize();
 int _last = ini._devices.getSize()-1;
 for (int _n = 0 ;_n<=_last ;_n++) {
  // The dialog lists names only; the MAC is looked up again after the choice.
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
 // Ascending sort, so the preselected index has to be searched in the sorted list rather than
 // taken from the map order.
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
 // InputList returns the chosen index or DialogResponse.CANCEL.
 int _elegido = Common.InputList(_liestas,BA.ObjectToCharSequence("Elija Dispositivo para Conectar..."),_indice,ba);
 if (_elegido != DialogResponse.CANCEL) {
  // Names are map keys, so the first key equal to the chosen name gives the stored device.
  String _nombre = BA.ObjectToString(_liestas.Get(_elegido));
  int _lastentry = ini._devices.getSize()-1;
  for (int _n = 0 ;_n<=_lastentry ;_n++) {
   if (BA.ObjectToString(ini._devices.GetKeyAt(_n)).equals(_nombre)) {
    return (rutinas._nameandmac) ini._devices.GetValueAt(_n);
   }
  }
 }
}else {
 if (!main._bluetoothadmin.StartDiscovery()) {
  Common.ToastMessageShow(BA.ObjectToCharSequence(s._filetext(ba,"Error Iniciando la Busqueda de Dispositivos.",true)),Common.True);
 }
}
}
catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
Common.Msgbox(BA.ObjectToCharSequence(Common.LastException(ba).getObject()),BA.ObjectToCharSequence("Error:"),ba);
}
// Reached on cancel, an empty map, an error or a name not found. The caller checks the returned
// MacAddress for null.
return rutinas._r;
}
public static String  _enviarmsj2_asciihex(BA ba,String _mensaje) throws Exception{
// A malformed hex item makes the conversion show its error and return "", and that empty text is
// still passed to gpsublox._sendbytes.
_mensaje = _conv_txthex_a_dec(ba,_mensaje);
gpsublox._sendbytes(ba,_mensaje);
return "";
}

	/**
	 * Edits the base antenna values stored in registry. When d.show() returns 0 they stay
	 * unchanged, and the result is false on both paths.
	 */
	public static boolean showAntennaSettings(final BA ba, clsdialog d) throws Exception{
		d.setTitle("Tipo de Antena BASE");
		d.addChoice(mostCurrent.registry.measureMode, "Medición:", "Vertical,Inclinada", false, 0);
		   d.addNumber(mostCurrent.registry.antennaHeight, "Altura Antena ",0,100,3);
		   d.addNumber(mostCurrent.registry.antennaRadius, "Radio Antena:",0.1,1,3);
		   d.addNumber(mostCurrent.registry.antennaOffset, "OffSet Antena:",0,1,3);
		   
		 
		   boolean b = false;
		   b = d.show()==0;
		   if (b) return false;
		    
		   // values[1] is the chosen item of the Vertical/Inclinada choice; the parsers here treat
		   // measureMode 2 as a slant measurement.
		   mostCurrent.registry.measureMode = (int) BA.ObjectToNumber(d.values[1]);
		    
		   // Only numeric entries overwrite the stored antenna values
		   if (Common.IsNumber(d.inputs[2])) mostCurrent.registry.antennaHeight = mostCurrent.strings.convertValue(ba,d.inputs[2]);
		   if (Common.IsNumber(d.inputs[3])) mostCurrent.registry.antennaRadius = mostCurrent.strings.convertValue(ba,d.inputs[3]);
		   if (Common.IsNumber(d.inputs[4])) mostCurrent.registry.antennaOffset = mostCurrent.strings.convertValue(ba,d.inputs[4]);
		   
		   return false;
		 
	}
	/** $..GSA: PDOP, HDOP and VDOP (fields 15 to 17), staged for the position poll (no body in the first commit). */
	public static String parseGsa(BA ba, String sentence) throws Exception {
		// '*' becomes a comma, so the checksum is an item of its own and field 17 ends before it.
		List fields = mostCurrent._s._split(ba, sentence.replace("*", ","), ",");
		try {
			// In a standard GSA sentence, fields 3 to 14 hold twelve satellite slots, so 15, 16
			// and 17 are PDOP, HDOP and VDOP. A short sentence throws and the catch logs it;
			// values set before the failing field keep their new values.
			savedPdop = mostCurrent._s._val(ba, BA.ObjectToString(fields.Get(15)));
			// _hdop is shared with _parsegga, _procesarsentenciagga and updateNavigationPosition,
			// so a GSA value can replace a GGA one until the next GGA.
			_hdop = mostCurrent._s._val(ba, BA.ObjectToString(fields.Get(16)));
			savedVdop = mostCurrent._s._val(ba, BA.ObjectToString(fields.Get(17)));
		} catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
			Common.LogImpl("3185139352", Common.LastException(ba).getMessage(), 0);
		}
		return "";
	}
	/**
	 * $PASHR,POS (mode,sats,time,lat,N,lon,E,alt,age,cog,sog,vvel,pdop,hdop,...) holds the GGA values in
	 * another order (no body in the first commit): re-ordered as a GGA line for _parsegga, which does the
	 * position job. Ashtech modes 1 DGPS, 2 RTK float, 3 RTK fixed are GGA qualities 2, 5 and 4.
	 */
	public static String parsePashrPos(BA ba, String sentence) throws Exception {
		List f = mostCurrent._s._split(ba, sentence.replace("*", ","), ",");
		// With fewer than 17 items the line is marked as no position and nothing reaches
		// _parsegga.
		if (f.getSize() < 17) {
			mostCurrent._ini.prexisoReceiver = -50;
			return "";
		}
		int mode = (int) mostCurrent._s._val(ba, BA.ObjectToString(f.Get(2)));
		// Example: mode 2 gives quality "5", which _parsegga maps to fix quality 2. Mode 3 gives
		// "4", mapped to 3. Any other mode gives "1", mapped to 0.
		String quality = mode == 1 ? "2" : mode == 2 ? "5" : mode == 3 ? "4" : "1";
		// The built line is $GPGGA, time, latitude, N/S, longitude, E/W, quality, satellites, HDOP
		// and height, then "M,,M*". Its field 11 is empty, so _parsegga adds no geoid separation,
		// and the "*" lets the line pass its length check.
		return _parsegga(ba, "$GPGGA," + f.Get(4) + "," + f.Get(5) + "," + f.Get(6) + "," + f.Get(7) + "," + f.Get(8)
				+ "," + quality + "," + f.Get(3) + "," + f.Get(15) + "," + f.Get(9) + ",M,,M*");
	}
	public static String unavailableOption(final BA ba, clsdialog d) throws Exception{
		// The base-station dialogs that reach this method have no setting for this receiver type,
		// so the user only gets this notice.
		Common.Msgbox(BA.ObjectToCharSequence("Opción no disponible para GPS NMEA"), BA.ObjectToCharSequence(""), ba);
		return "";
		
	}



    public gpssatlab satlab = null ;
    public gpssherpa sherpa = null ;
    public gpssinognss sinognss = null ;
    public gpssokkia sokkia = null ;
    public gpssouth south = null ;
    public gpsspectraprecision spectraPrecision = null ;
    public gpsstonex stonex = null ;
    public gpsthales thales = null ;
    public gpstopcon topcon = null ;
    public gpstrimble trimble = null ;
    public gpsublox ublox = null ;
    public gpsunicore unicore = null ;

    public ini deviceRegistry = null;
    public mailparser mailParser = null;
    public moddatum datum  = null;
    public modestac estac  = null;
    public modexplon explon  = null;
    public modexpper expper  = null;
    public modexpxyz expxyz  = null;
    public modimpejes impejes  = null;
    public modimpperlt impperlt  = null;
    public modimpter impter  = null;
    public modimptri imptri  = null;
    public modimpxyz impxyz  = null;
    public modnivelar nivelar  = null;
    public modtransscl transscl  = null;
    public myclaseet claseet  = null;
    public myclaseetrob claseetRob  = null;
    public myclasegps claseGps  = null;
    public photologger photoLogger  = null;
    public rgeo    geo  = null;
    public rgps coordinateConverter  = null;
    public rsql configSql  = null;
    public s fileStrings  = null;
    public sv_enviarcmd _sv_enviarcmd  = null;
    public sv_gpsinterno _sv_gpsinterno  = null;
    public usbpl2303 usbPl2303  = null;
    public utils utils  = null;

    public static Object getObject() {
        // Always throws: the methods here are static and are reached through the class, not
        // through an object.
        throw new RuntimeException("Code module does not support this method.");
    }



    public static String parseNmeaSentence(BA ba, String sentence) throws Exception {
        // State 1 is set before dispatch. Parsers that find a position replace it with 0 or -50,
        // and updateNavigationPosition turns a leftover 0 in deviceRegistry back into 1 when the
        // position did not move.
        mostCurrent.deviceRegistry.prexisoReceiver = 1;
        // Order matters: a line is handled by the first tag found, and "GGA" also matches GNGGA
        // and GPGGA. _check_ok is asked first only for GGA, PUBX, GST, GSA, GSV, ZDA and GNTXT
        // lines; the other formats go to their parsers directly.
        if (mostCurrent.fileStrings.indexOfToken(ba, sentence, "GGA") > 0) {
            if (mostCurrent.coordinateConverter._check_ok(ba, sentence)) {
                _parsegga(ba, sentence);
            }
        } else if (mostCurrent.fileStrings.indexOfToken(ba, sentence, "NAVPOS") > 0) {
            _processsentence(ba, sentence);
        } else if (mostCurrent.fileStrings.indexOfToken(ba, sentence, "#BESTPOSA") > 0 || mostCurrent.fileStrings.indexOfToken(ba, sentence, "#RTKPOSA") > 0) {
            _parseposition(ba, sentence);
        } else if (mostCurrent.fileStrings.indexOfToken(ba, sentence, "$PLEIR,POS") > 0) {
            parsePleirPos(ba, sentence);
        } else if (mostCurrent.fileStrings.indexOfToken(ba, sentence, "$PLEIR,TPV") > 0) {
            parsePleirTpv(ba, sentence);
        } else if (mostCurrent.fileStrings.indexOfToken(ba, sentence, "$PASHR,POS") > 0) {
            parsePashrPos(ba, sentence);
        } else if (mostCurrent.fileStrings.indexOfToken(ba, sentence, "$PUBX,00,") > 0) {
            if (mostCurrent.coordinateConverter._check_ok(ba, sentence)) {
                _procesarsentenciagga(ba, sentence);
            }
        } else if (mostCurrent.fileStrings.indexOfToken(ba, sentence, "RRE") <= 1) {
            if (mostCurrent.fileStrings.indexOfToken(ba, sentence, "GGQ") > 1) {
                parseGgq(ba, sentence);
            } else if (mostCurrent.fileStrings.indexOfToken(ba, sentence, "LLQ") > 1) {
                parseRangeLlq(ba, sentence);
            } else if (mostCurrent.fileStrings.indexOfToken(ba, sentence, "GST") > 1) {
                if (mostCurrent.coordinateConverter._check_ok(ba, sentence)) {
                    parseGst(ba, sentence);
                }
            } else if (mostCurrent.fileStrings.indexOfToken(ba, sentence, "GPGSA") > 1) {
                // GSA is only handled once the value has moved on by more than 2 since the last one
                if (Common.Abs(mostCurrent.routines.readValue(ba) - lastValue) > 2.0d) {
                    lastValue = mostCurrent.routines.readValue(ba);
                    if (mostCurrent.coordinateConverter._check_ok(ba, sentence))
                        parseGsa(ba, sentence);
                }
            } else if (mostCurrent.fileStrings.indexOfToken(ba, sentence, "GSV") > 1) {
                if (mostCurrent.coordinateConverter._check_ok(ba, sentence)) {
                    parseGsvSentence(ba, sentence);
                }
            } else if (mostCurrent.fileStrings.indexOfToken(ba, sentence, ",GPSVST,") > 0) {
                parseGpsSatStatus(ba, sentence);
            } else if (mostCurrent.fileStrings.indexOfToken(ba, sentence, ",GLSVST,") > 0) {
                _parserecords(ba, sentence);
            } else if (mostCurrent.fileStrings.indexOfToken(ba, sentence, "DLINK") > 0) {
                _parseradiomessage(ba, sentence);
            } else if (mostCurrent.fileStrings.indexOfToken(ba, sentence, "PORTSTATSA") > 0) {
                _processfix(ba, sentence);
            } else if (mostCurrent.fileStrings.indexOfToken(ba, sentence, "$PLEIR,RTD") > 0) {
                _parsefix(ba, sentence);
            } else if (mostCurrent.fileStrings.indexOfToken(ba, sentence, "GET,STATE,RADIO") > 0) {
                _parsequality(ba, sentence);
            } else if (mostCurrent.fileStrings.indexOfToken(ba, sentence, "$PTNL,BPQ") > 0) {
                parseFix(ba, sentence);
            } else if (mostCurrent.fileStrings.indexOfToken(ba, sentence, "REFPAR") > 0) {
                updatePosition(ba, sentence);
            } else if (mostCurrent.fileStrings.indexOfToken(ba, sentence, "REFSTATIONA") > 0) {
                _handlesentence(ba, sentence);
            } else if (mostCurrent.fileStrings.indexOfToken(ba, sentence, "ZDA") > 1) {
                if (mostCurrent.coordinateConverter._check_ok(ba, sentence)) {
                    parseZda(ba, sentence);
                }
            } else if (mostCurrent.fileStrings.indexOfToken(ba, sentence, "GNTXT") > 1) {
                if (mostCurrent.coordinateConverter._check_ok(ba, sentence)) {
                    parseGnTxt(ba, sentence);
                }
            } else if (mostCurrent.fileStrings.indexOfToken(ba, sentence, "-54") == 1) {
                // error reply, ignored
            } else {
                // Any other line is logged with its fieldAt 15.
                mostCurrent.routines.logDescription(ba, "NMEA Desc.: " + mostCurrent.fileStrings.fieldAt(ba, sentence, 15L));
            }
        }
        return "";
    }




    /**
     * Same fields as showAntennaSettings, but for the rover antenna. A getItemCount() of 0 leaves
     * the stored values unchanged, and only numeric entries overwrite them.
     */
    public static String getAntennaSettings(BA ba, clsdialog dialog) throws Exception {
        dialog.setTitle("Tipo de Antena ROVER");

        dialog.addChoice(gpsnmea.mostCurrent.registry.measureMode, "Medici\u00f3n:", "Vertical,Inclinada", false, 0);
        dialog.addNumber(gpsnmea.mostCurrent.registry.antennaHeight, "Altura Antena ", 0.0, 100.0, 3);
        dialog.addNumber(gpsnmea.mostCurrent.registry.antennaRadius, "Radio Antena:", 0.1, 1.0, 3);
        dialog.addNumber(gpsnmea.mostCurrent.registry.antennaOffset, "OffSet Antena:", 0.0, 1.0, 3);
        if (dialog.getItemCount() == 0)
            return "";
        gpsnmea.mostCurrent.registry.measureMode = (int) BA.ObjectToNumber(dialog.textValues[1]);
        if (Common.IsNumber(dialog.numbers[2]))
            gpsnmea.mostCurrent.registry.antennaHeight = gpsnmea.mostCurrent.fileStrings.getText(ba, dialog.numbers[2]);
        if (Common.IsNumber(dialog.numbers[3]))
            gpsnmea.mostCurrent.registry.antennaRadius = gpsnmea.mostCurrent.fileStrings.getText(ba, dialog.numbers[3]);
        if (Common.IsNumber(dialog.numbers[4]))
            gpsnmea.mostCurrent.registry.antennaOffset = gpsnmea.mostCurrent.fileStrings.getText(ba, dialog.numbers[4]);
        return "";
    }

    public static boolean connect(BA ba, clsdialog dialog) throws Exception {
        dialog.showMessage("Conectando...");

        boolean isConnected = false;
        double connectStartTime = gpsnmea.mostCurrent.rutinasHelper.getTime(ba);
        // Espera hasta 5 segundos a recibir una trama de posición reconocible
        while (Common.Abs(gpsnmea.mostCurrent.rutinasHelper.getTime(ba) - connectStartTime) <= 5.0) {
            dialog.setStatus("Conectando...");
            String nmeaLine = gpsnmea.mostCurrent.rutinasHelper.readLine(ba, "", 1);

            if (gpsnmea.mostCurrent.fileStrings.findPos(ba, nmeaLine, "GGA") > 0
                || gpsnmea.mostCurrent.fileStrings.findPos(ba, nmeaLine, "GGQ") > 0
                || gpsnmea.mostCurrent.fileStrings.findPos(ba, nmeaLine, "NAVPOS") > 0
                || gpsnmea.mostCurrent.fileStrings.findPos(ba, nmeaLine, "BESTPOSA") > 0
                || gpsnmea.mostCurrent.fileStrings.findPos(ba, nmeaLine, "$PUBX,00,") > 0) {

                isConnected = true;
                // The time of the first recognised line is stored in registry.lastFixTime.
                gpsnmea.mostCurrent.registry.lastFixTime = gpsnmea.mostCurrent.rutinasHelper.getTime(ba);
                break;
            }
        }

        dialog.setStatus("");

        if (isConnected) {
            dialog.showMessage("GPS NMEA Conectado...");
            return true;
        } else {
            dialog.setStatus("");
            Common.Msgbox(BA.ObjectToCharSequence("Ha sido imposible conectar con Gps NMEA!"), BA.ObjectToCharSequence(""), ba);

            return false;
        }
    }



    public static double deltaX = 0.0;
    public static double deltaY = 0.0;
    public static double deltaZ = 0.0;
    /**
     * savedPdop and savedVdop are written by parseGsa and copied by updateNavigationPosition,
     * which also copies nmeaSentence as lastSentence.
     */
    public static double savedHdop = 0.0;
    public static double savedVdop = 0.0;
    public static double savedPdop = 0.0;
    public static double savedGeoidSeparation = 0.0;
    public static int savedFixType = 0;
    public static int savedStatusCode = 0;
    public static String nmeaSentence = "";

    // Updates the navigation position from the NMEA data and the GPS status shown on the dialog.
    public static String updateNavigationPosition(
            BA ba,
            topview174.es.clsdialog dialog) throws Exception {
        // updateNavigationPosition runs with 1 here; _updateposition sets 0 instead.
        _navpos_tipo = 1;
        String sentence = "";
        String continuation = "";
        sentence = mostCurrent.routines.readLine(ba, "", 1);
        // A line with one "$" and no "*" is taken as the first half of a split sentence. The next
        // line is parsed alone if it contains a "$" or lacks a "*", and is appended only when it
        // carries the "*": "$GPGGA,1" followed by "23,...*5A" is parsed as one line.
        if (mostCurrent.fileStrings.countOf(ba, sentence, "$") == 1
                && mostCurrent.fileStrings.countOf(ba, sentence, "*") < 1) {
            continuation = mostCurrent.routines.readLine(ba, "", 1);
            if (mostCurrent.fileStrings.countOf(ba, continuation, "$") >= 1) {
                parseNmeaSentence(ba, continuation);
            } else if (mostCurrent.fileStrings.countOf(ba, continuation, "*") >= 1) {
                parseNmeaSentence(ba, sentence + continuation);
            } else {
                parseNmeaSentence(ba, continuation);
            }
        } else {
            parseNmeaSentence(ba, sentence);
        }
        // Copies only when the parser left state 0 and both latitude and longitude differ from the
        // registry. Otherwise a 0 becomes 1, so an unchanged position is not converted again.
        if (!(mostCurrent.deviceRegistry.prexisoReceiver == 0
                && mostCurrent.deviceRegistry.latitude != _latitude
                && mostCurrent.deviceRegistry.longitude != _longitude)) {
            if (mostCurrent.deviceRegistry.prexisoReceiver == 0) {
                mostCurrent.deviceRegistry.prexisoReceiver = 1;
            }
        } else {
            mostCurrent.deviceRegistry.latitude = _latitude;
            mostCurrent.deviceRegistry.longitude = _longitude;
            mostCurrent.deviceRegistry.altitude = _altitude;
            mostCurrent.deviceRegistry._hdop = _hdop;
            mostCurrent.deviceRegistry._vdop = savedVdop;
            mostCurrent.deviceRegistry.fixType = _fixquality;
            mostCurrent.deviceRegistry.satelliteCount = _satellites;
            mostCurrent.deviceRegistry.lastSentence = nmeaSentence;
            mostCurrent.deviceRegistry.pdop = savedPdop;
            mostCurrent.deviceRegistry.geoidSeparation = savedGeoidSeparation;
            // GST errors (parseGst), copied as gpsnmea.12 copies them
            mostCurrent.deviceRegistry._precision_h = distance2d;
            mostCurrent.deviceRegistry._precision_v = altCurrent;
            // WGS84 goes to _geo_a_xyz in degrees, an NTv2 grid goes to geoToGridNtv2, and any
            // other datum goes to geoToGridFlat in radians: 37.5 × π / 180 ≈ 0.6545.
            if (mostCurrent.deviceRegistry.datumName.equals("WGS84")) {
                mostCurrent.coordinateConverter._geo_a_xyz(
                        ba,
                        mostCurrent.deviceRegistry.latitude,
                        mostCurrent.deviceRegistry.longitude,
                        mostCurrent.deviceRegistry.altitude,
                        1,
                        true);
            } else if (mostCurrent.deviceRegistry.datumName.equals("Rejilla_NTv2")) {
                mostCurrent.coordinateConverter.geoToGridNtv2(
                        ba,
                        mostCurrent.deviceRegistry.latitude,
                        mostCurrent.deviceRegistry.longitude,
                        mostCurrent.deviceRegistry.altitude,
                        1);
            } else {
                mostCurrent.coordinateConverter.geoToGridFlat(
                        ba,
                        mostCurrent.deviceRegistry.latitude * Common.cPI / 180,
                        mostCurrent.deviceRegistry.longitude * Common.cPI / 180,
                        mostCurrent.deviceRegistry.altitude,
                        1,
                        true);
            }
            // The geoid is not reloaded while a larger table is still not ready.
            if (mostCurrent.deviceRegistry.latitude != 0
                        && mostCurrent.deviceRegistry.longitude != 0
                        && mostCurrent.deviceRegistry.heightType == 0
                        && mostCurrent.deviceRegistry._geoide_act == true
                        && (mostCurrent.geoidModule.model.vertexCount <= 2 || mostCurrent.geoidModule._geoidedirty == true)) {
                mostCurrent.geoidModule.loadGeoid(
                        ba,
                        mostCurrent.geoidModule._geoide_nm,
                        mostCurrent.geoidModule._geoide_tipo,
                        false);
            }
            // Offers to reconnect to the last NTRIP caster when fresh data arrives without a connection.
            if (Common.Abs(mostCurrent.routines.currentTime(ba) - mostCurrent.deviceRegistry.lastFixTime) < 2
                    && mostCurrent.deviceRegistry._enlace_rtk == 2
                    && mostCurrent.routines.hasNetwork(ba) == true
                    && mostCurrent.coordinateConverter._timer_enviar_cd_ntrip_on == false
                    && mostCurrent.coordinateConverter._mygprs_trabajando == false
                    && mostCurrent.mainModule.socketRef.getConnected() == false
                    && mostCurrent.coordinateConverter._ntrip_reconectini == true) {
                // "Si" sets _mygprs_trabajando before reconnecting, which fails the test above
                // while the reconnect runs. "No" clears _ntrip_reconectini, so the test fails on
                // later polls while that flag stays false.
                int answer = mostCurrent.routines.showDialog(ba,
                        "¿Conectar con la última?\n\n" + mostCurrent.deviceRegistry._direcc_ip
                                + "\n" + mostCurrent.deviceRegistry._puerto_ip + "\n"
                        + mostCurrent.deviceRegistry._mount_ip,
                        "Ntrip",
                        "Si",
                        "",
                        "No",
                        (CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap) Common.Null));
                if (answer == DialogResponse.POSITIVE) {
                    mostCurrent.coordinateConverter._mygprs_trabajando = true;
                    mostCurrent.coordinateConverter._ntrip_reconectar(ba, dialog);
                } else {
                    mostCurrent.coordinateConverter._ntrip_reconectini = false;
                }
            }
        }
        // A last fix more than 3 seconds old counts as a lost connection. A lastFixTime of 0,
        // meaning nothing received yet, takes the position branch instead.
        if (!(Common.Abs(mostCurrent.deviceRegistry.lastFixTime - mostCurrent.routines.currentTime(ba)) > 3
                    && mostCurrent.deviceRegistry.lastFixTime != 0)) {
            // State -50, or 3 satellites or fewer, shows "Sin Posición" and zeroes the fix type.
            // Otherwise fix type 2 plays _sonido_flt, 0 and 1 play _sonido_nav, and 3 or more play
            // nothing; in these cases a "Sin " status is cleared.
            if (mostCurrent.deviceRegistry.prexisoReceiver != -50 && mostCurrent.deviceRegistry.satelliteCount > 3) {
                if (mostCurrent.deviceRegistry.fixType == 2) {
                    if (mostCurrent.fileStrings.countOf(ba, mostCurrent.deviceRegistry._giprint_txt, "Sin ") > 0) {
                        dialog.setStatus("");
                    }
                    mostCurrent.routines._sonido_flt(ba);
                } else if (mostCurrent.deviceRegistry.fixType == 1
                        || mostCurrent.deviceRegistry.fixType == 0) {
                    if (mostCurrent.fileStrings.countOf(ba, mostCurrent.deviceRegistry._giprint_txt, "Sin ") > 0) {
                        dialog.setStatus("");
                    }
                    mostCurrent.routines._sonido_nav(ba);
                } else if (mostCurrent.deviceRegistry.fixType >= 3
                        && mostCurrent.fileStrings.countOf(ba, mostCurrent.deviceRegistry._giprint_txt, "Sin ") > 0) {
                    dialog.setStatus("");
                }
            } else {
                mostCurrent.deviceRegistry.fixType = 0;
                dialog.setStatus("Sin Posición...");
            }
        } else {
            mostCurrent.deviceRegistry.rtkState = 0;
            mostCurrent.deviceRegistry.satelliteCount = 0;
            mostCurrent.deviceRegistry.fixType = 0;
            dialog.setStatus("Sin Conexión...");
        }
        // The parseGnTxt error is shown for 5 seconds after _err_time; after that, a status still
        // holding "Err_GPS:" is cleared. At exactly 5 seconds neither branch runs.
        if (Common.Abs(mostCurrent.routines.currentTime(ba) - _err_time) < 5) {
            mostCurrent.routines.clearError(ba);
            dialog.setStatus(_err_msg);
        } else if (Common.Abs(mostCurrent.routines.currentTime(ba) - _err_time) > 5
                    && mostCurrent.fileStrings.countOf(ba, mostCurrent.deviceRegistry._giprint_txt, "Err_GPS:") > 0) {
            dialog.setStatus("");
        }
        return "";
    }


    /**
     * Staged result of the latest position parser, copied by the polls; _fixquality uses the scale
     * _parsegga maps GGA qualities into.
     */
    public static double _latitude = 0.0;
    public static double _longitude = 0.0;
    public static double _altitude = 0.0;
    public static double _hdop = 0.0;
    public static int _satellites = 0;
    public static int _fixquality = 0;
    public static String _utctime = "";
    public static double _lastggatime = 0.0;

    /**
     * Parses a GGA sentence: time, position, fix quality, satellites, HDOP and the
     * height reduced by the antenna height and phase offset.
     */
    public static String _parsegga(BA ba, String sentence) throws Exception {
        // Rejected only when there is no "*" and the line is under 75 characters; a long line
        // without a checksum goes on.
        if (mostCurrent._s._instr(ba, sentence, "*") <= 0 && sentence.length() < 75) {
            return "";
        }
        // Stamped before the field-count check, so a short sentence still refreshes the fix time.
        mostCurrent._ini.lastFixTime = mostCurrent._rutinas._nowseconds(ba);
        List fields = mostCurrent._s._split(ba, sentence, ",");
        if (fields.getSize() < 8) {
            mostCurrent._ini.prexisoReceiver = -50;
            return "";
        }
        try {
            // Without a time field the clock is used, joined without padding: 9:05:07 gives "957".
            if (fields.Get(1).equals("")) {
                // no time in the sentence: use the device clock
                String hour = BA.NumberToString(DateTime.GetHour(DateTime.getNow()));
                String minute = BA.NumberToString(DateTime.GetMinute(DateTime.getNow()));
                _utctime = hour + minute + BA.NumberToString(DateTime.GetSecond(DateTime.getNow()));
            } else {
                _utctime = BA.ObjectToString(fields.Get(1));
            }
            double rawLatitude = BA.ObjectToNumber(fields.Get(2));
            double latitude = mostCurrent._rgps._nmeatodegrees(ba, rawLatitude);
            mostCurrent._ini._northsouth = BA.ObjectToString(fields.Get(3));
            double rawLongitude = BA.ObjectToNumber(fields.Get(4));
            double longitude = mostCurrent._rgps._nmeatodegrees(ba, rawLongitude);
            mostCurrent._ini._eastwest = BA.ObjectToString(fields.Get(5));
            int quality = (int) mostCurrent._s._val(ba, BA.ObjectToString(fields.Get(6)));
            _fixquality = quality;
            // Mapping: GGA 0 or 1 gives 0 with no differential; 2 gives 4; 4 gives 3; 5 gives 2;
            // any other value, such as 3 or 6, gives 3. Every quality outside 0 and 1 sets the
            // differential flag.
            if (quality != 0 && quality != 1) {
                if (quality == 2) {
                    _fixquality = 4;
                    mostCurrent._ini._differentialfix = 1;
                } else if (quality == 4) {
                    _fixquality = 3;
                    mostCurrent._ini._differentialfix = 1;
                } else if (quality == 5) {
                    mostCurrent._ini._differentialfix = 1;
                    _fixquality = 2;
                } else {
                    mostCurrent._ini._differentialfix = 1;
                    _fixquality = 3;
                }
            } else {
                mostCurrent._ini._differentialfix = 0;
                _fixquality = 0;
            }
            // A count written within the last 5 seconds of _lastsatupdate is kept; after that, GGA
            // field 7 replaces it.
            if (Common.Abs(mostCurrent._rutinas._nowseconds(ba) - _lastsatupdate) > 5.0) {
                _satellites = (int) mostCurrent._s._val(ba, BA.ObjectToString(fields.Get(7)));
            }
            // An HDOP of exactly 1.0 is ignored and the previous value is kept.
            if (mostCurrent._s._val(ba, BA.ObjectToString(fields.Get(8))) != 1.0) {
                _hdop = mostCurrent._s._val(ba, BA.ObjectToString(fields.Get(8)));
            }
            double altitude = mostCurrent._s._val(ba, BA.ObjectToString(fields.Get(9)));
            // add the geoid separation when present
            if (fields.getSize() > 11 && Common.IsNumber(BA.ObjectToString(fields.Get(11)))) {
                altitude += mostCurrent._s._val(ba, BA.ObjectToString(fields.Get(11)));
            }
            double antennaBase;
            double phaseOffset;
            // Both branches compute the same result. Example for mode 2: a slant height of 1.3 and
            // a radius of 0.5 subtract sqrt(1.69 − 0.25) = 1.2, so 148.5 becomes 147.3, and an
            // offset of 0.1 then gives 147.2.
            if (_navpos_tipo == 0) {
                if (mostCurrent._ini.measureMode == 2) {
                    // slant height: the vertical part follows from the antenna radius
                    if (mostCurrent._ini.antennaHeight < mostCurrent._ini.antennaRadius) {
                        // The raised value is written back to the registry, so the stored antenna
                        // height changes for later sentences too.
                        mostCurrent._ini.antennaHeight = mostCurrent._ini.antennaRadius
                                + 0.001;
                    }
                    double slantSquared = Common.Power(mostCurrent._ini.antennaHeight,
                            2.0);
                    antennaBase = altitude - Common.Sqrt(slantSquared
                            - Common.Power(mostCurrent._ini.antennaRadius,
                            2.0));
                    phaseOffset = mostCurrent._ini.antennaOffset;
                } else {
                    antennaBase = altitude - mostCurrent._ini.antennaHeight;
                    phaseOffset = mostCurrent._ini.antennaOffset;
                }
            } else {
                if (mostCurrent._ini.measureMode == 2) {
                    // slant height: the vertical part follows from the antenna radius
                    if (mostCurrent._ini.antennaHeight < mostCurrent._ini.antennaRadius) {
                        mostCurrent._ini.antennaHeight = mostCurrent._ini.antennaRadius
                                + 0.001;
                    }
                    double slantSquared = Common.Power(mostCurrent._ini.antennaHeight,
                            2.0);
                    antennaBase = altitude - Common.Sqrt(slantSquared
                            - Common.Power(mostCurrent._ini.antennaRadius,
                            2.0));
                    phaseOffset = mostCurrent._ini.antennaOffset;
                } else {
                    antennaBase = altitude - mostCurrent._ini.antennaHeight;
                    phaseOffset = mostCurrent._ini.antennaOffset;
                }
            }
            double groundHeight = antennaBase - phaseOffset;
            // The hemisphere letters are stored in ini before the sign is applied; "S" and "W"
            // make the value negative.
            if (mostCurrent._ini._northsouth.equals("S")) {
                latitude *= -1.0;
            }
            if (mostCurrent._ini._eastwest.equals("W")) {
                longitude *= -1.0;
            }
            // While GPRS corrections run, the differential flag follows the age of the last read:
            // under 5 seconds gives 1.
            if (mostCurrent._rgps._mygprs_trabajando) {
                if (Common.Abs(mostCurrent._rutinas._nowseconds(ba)
                        - mostCurrent._rgps.lastReadTime)
                        < 5.0) {
                    mostCurrent._ini._differentialfix = 1;
                } else {
                    mostCurrent._ini._differentialfix = 0;
                }
            }
            // field 13 of GNGGA holds the age of the correction data
            if (mostCurrent._s._instr(ba,
                    sentence, "GNGGA") > 1 && fields.getSize() > 13) {
                if (Common.IsNumber(BA.ObjectToString(fields.Get(13)))) {
                    mostCurrent._ini._radio_latencia = BA.ObjectToNumber(fields.Get(13));
                    if (mostCurrent._ini._radio_latencia >= 0.0) {
                        if (mostCurrent._ini._radio_latencia < 3.0) {
                            mostCurrent._ini._differentialfix = 1;
                        } else {
                            mostCurrent._ini._differentialfix = 0;
                        }
                    } else {
                        mostCurrent._ini._differentialfix = 0;
                    }
                } else {
                    if (mostCurrent._rgps._mygprs_trabajando) {
                        mostCurrent._ini._radio_latencia = Common.Abs(mostCurrent._rutinas._nowseconds(ba)
                                - mostCurrent._rgps.lastReadTime);
                        if (mostCurrent._ini._radio_latencia < 5.0) {
                            mostCurrent._ini._differentialfix = 1;
                        } else {
                            mostCurrent._ini._differentialfix = 0;
                        }
                    } else {
                        mostCurrent._ini._radio_latencia = 0.0;
                        mostCurrent._ini._differentialfix = 0;
                    }
                }
            }
            // A zero latitude or longitude marks -50 and keeps the previous staged position. The
            // shift values are subtracted, so the staged position is relative to them.
            if (latitude != 0.0 && longitude != 0.0) {
                _latitude = latitude
                        - mostCurrent._ini._latitudeshift;
                _longitude = longitude
                        - mostCurrent._ini._longitudeshift;
                _altitude = groundHeight
                        - mostCurrent._ini._altitudeshift;
                mostCurrent._ini.prexisoReceiver = 0;
            } else {
                mostCurrent._ini.prexisoReceiver = -50;
            }
            // Each accepted sentence adds 1e-12 to both tick counters.
            mostCurrent._ini._updatetick += 1e-12;
            mostCurrent._ini._secondupdatetick += 1e-12;
            _lastggatime = mostCurrent._rutinas._nowseconds(ba);
            // Runs after the position was staged, so a position with fewer than 4 satellites is
            // stored but marked -50. The count may be the one kept by the 5-second rule above.
            if (_satellites < 4) {
                mostCurrent._ini.prexisoReceiver = -50;
            }
        } catch (Exception e) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e);
            Common.LogImpl("3185139351", Common.LastException(ba).getMessage(), 0);
        }
        return "";
    }



	public static String parseGst(BA ba, String nmeaOrig) throws Exception {
		List dane_gps = new List();
		dane_gps.Initialize();

		try {
			String nmea = "";
			nmea = nmeaOrig.replace("*", ",");

			// '*' became a comma, so the checksum is an item of its own and the error fields keep
			// their standard places: 6, 7 and 8 hold the latitude, longitude and height errors.
			dane_gps = s.split(ba, nmea, ",");
			s.parseDouble(ba, BA.ObjectToString(dane_gps.Get(2)));
			double sog = s.parseDouble(ba, BA.ObjectToString(dane_gps.Get(6)));
			double hAccur = s.parseDouble(ba, BA.ObjectToString(dane_gps.Get(7)));
			double vAccur = s.parseDouble(ba, BA.ObjectToString(dane_gps.Get(8)));

			// The two horizontal errors combine as a hypotenuse: 0.03 and 0.04 give 0.05.
			distance2d = Common.Sqrt(Common.Power(hAccur, 2) + Common.Power(sog, 2));
			altCurrent = vAccur;

			// without fix quality 3, very small values are scaled up tenfold
			if (_fixquality != 3) {
			if ((distance2d < 0.1) && (altCurrent < 0.1)) {
			distance2d = distance2d*10;
			altCurrent = altCurrent*10;
			}
			}

			// Example: a latency of 10 with a vertical error of 0.01 adds 10 / 500 = 0.02, giving
			// 0.03.
			if (ini._radio_latencia > 5) {
			if (altCurrent < 0.02) {
			altCurrent +=  ini._radio_latencia/500.0;
			}
			}

			// Runs after the step above. With a latency of 25 and a vertical error of 0.01, the
			// first step adds 0.05, so this one finds 0.06 and adds nothing.
			if (ini._radio_latencia > 20) {
			if (altCurrent < 0.02) {
			altCurrent +=  ini._radio_latencia/1000.0;
			}
			}

		} catch (Exception e) {
				(ba.processBA != null ? ba.processBA : ba).setLastException(e);
				// Values set before the failing field keep their new values.
				Common.LogImpl("3186056745", Common.LastException(ba).getMessage(), 0);
			}
			return "";
		}
	



    // Parses a GSV (satellites in view) sentence and updates the satellite tables held in ini.
    public static String parseGsvSentence(BA ba, String sentence) throws Exception {
        List parts;
        String c;
        // Seeds the clear timer on the first call, so the first batch is not cleared at once.
        if (lastTimestamp == 0.0) {
            lastTimestamp = rutinas.currentTimestamp(ba);
        }
        try {
            // Cuts the text before "*" and turns ",," into ", ", so empty fields hold a space.
            // String.replace does not overlap matches: ",,," becomes ", ,,", which still leaves
            // one empty item.
            c = s.leftOf(ba, sentence, s.indexOf(ba, sentence, "*") - 1).replace(",,", ", ,");
            parts = s.split(ba, c, ",");
            s.parseInt(ba, parts.Get(1));
            // first GPS sentence of a batch: clear the satellite list when the last clear is more than 5 old
            if (s.parseInt(ba, parts.Get(2)) == 1) {
                if (s.indexOf(ba, sentence, "GPGSV") > 0) {
                    // The clear happens only for GPGSV message 1, and at most once per 5 seconds;
                    // other talkers do not clear the table here.
                    if (Common.Abs(rutinas.currentTimestamp(ba) - lastTimestamp) > 5.0) {
                        rutinas._limpiar_sat(ba);
                        lastTimestamp = rutinas.currentTimestamp(ba);
                    }
                }
            }
            // each satellite takes four fields: PRN, elevation, azimuth, SNR
            for (int i = 3; i <= parts.getSize() - 4; i += 4) {
                // With 20 items (four satellites), i runs 3, 7, 11 and 15: the PRN is at i + 1,
                // elevation at i + 2, azimuth at i + 3 and SNR at i + 4, the last at item 19.
                String prefix;
                // The talker picks the prefix: GP gives G, GL gives R, GB or BD gives B, GA gives
                // E, GS gives S, GQ gives Q, and anything else gives none. The same PRN from two
                // systems therefore gets two entries.
                if (s.indexOf(ba, sentence, "GPGSV") > 0) {
                    prefix = "G";
                } else if (s.indexOf(ba, sentence, "GLGSV") > 0) {
                    prefix = "R";
                } else if (s.indexOf(ba, sentence, "GBGSV") > 0 || s.indexOf(ba, sentence, "BDGSV") > 0) {
                    prefix = "B";
                } else if (s.indexOf(ba, sentence, "GAGSV") > 0) {
                    prefix = "E";
                } else if (s.indexOf(ba, sentence, "GSGSV") > 0) {
                    prefix = "S";
                } else if (s.indexOf(ba, sentence, "GQGSV") > 0) {
                    prefix = "Q";
                } else {
                    prefix = "";
                }
                String id = prefix + BA.ObjectToString(parts.Get(i + 1));
                // A known satellite in a non-empty table only updates its second SNR and its
                // label; flags1 is set once, while it is 0. With count 0, the satellite is stored
                // again as new at slot 0.
                if (rutinas._pos_matriz(ba, id, ini.satelliteKeys) != -1) {
                    if (ini.count != 0) {
                        // satellite already listed: store the second signal's SNR
                        if (rutinas._pos_matriz(ba, prefix + BA.ObjectToString(parts.Get(i + 1)), ini.satelliteKeys) >= 0) {
                            int PR = rutinas._pos_matriz(ba, id, ini.satelliteKeys);
                            if (Common.IsNumber(BA.ObjectToString(parts.Get(i + 4)))) {
                                if (ini.flags1[PR] == 0) {
                                    ini.flags1[PR] = (int) s.parseNumber(ba, BA.ObjectToString(parts.Get(i + 4)));
                                }
                                // The label comes from the two SNRs: both give "L1+L2", flags2
                                // only gives "L1", flags1 only gives "L2", and none gives "".
                                if (ini.flags2[PR] != 0 && ini.flags1[PR] != 0) {
                                    ini.signalNames[PR] = "L1+L2";
                                } else if (ini.flags2[PR] != 0 && ini.flags1[PR] == 0) {
                                    ini.signalNames[PR] = "L1       ";
                                } else if (ini.flags2[PR] == 0 && ini.flags1[PR] != 0) {
                                    ini.signalNames[PR] = "       L2";
                                } else {
                                    ini.signalNames[PR] = "";
                                }
                            }
                        }
                        continue;
                    }
                }
                // New entries go to slot ini.count, which has to stay below the array lengths. An
                // index past the end throws, and the catch logs it, leaving the rest of the
                // sentence unread.
                ini.satelliteKeys[ini.count] = id;
                if (Common.IsNumber(BA.ObjectToString(parts.Get(i + 2)))) {
                    ini.values1[ini.count] = (int) s.parseNumber(ba, BA.ObjectToString(parts.Get(i + 2)));
                }
                if (Common.IsNumber(BA.ObjectToString(parts.Get(i + 3)))) {
                    ini.values2[ini.count] = (int) s.parseNumber(ba, BA.ObjectToString(parts.Get(i + 3)));
                }
                if (Common.IsNumber(BA.ObjectToString(parts.Get(i + 4)))) {
                    ini.flags2[ini.count] = (int) s.parseNumber(ba, BA.ObjectToString(parts.Get(i + 4)));
                }
                if (ini.flags2[ini.count] != 0) {
                    ini.signalNames[ini.count] = "L1       ";
                } else {
                    ini.signalNames[ini.count] = "";
                }
                ini.count++;
            }
        } catch (Exception e) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e);
            Common.LogImpl("3185860181", Common.LastException(ba).getMessage(), 0);
        }
        lastGsvTime = rutinas.currentTimestamp(ba);
        return "";
    }


    public static double deltaLat = 0.0;
    public static double deltaLon = 0.0;
    public static double deltaAlt = 0.0;
    /**
     * The two parts of the GGQ HDOP, computed in parseGgq.
     */
    public static double hdopMinor = 0.0;
    public static double hdopMajor = 0.0;
    public static int satellites = 0;
    /**
     * Item 1 of the latest GGQ sentence.
     */
    public static String sentenceId = "";

    // Parses a comma separated GGQ sentence: position, fix quality, satellites, HDOP and altitude.
    public static String parseGgq(BA ba,
            String _gms) throws Exception {
        BA baLocal = ba;
        List _lista = new List();
        try {
            s fileStrings = gpsnmea.mostCurrent.fileStrings;
            s.split(ba, _gms, ",");
            gpsnmea current = gpsnmea.mostCurrent;
            ini deviceRegistry = current.deviceRegistry;
            // Records the time before the field count is checked, so even rejected sentences
            // update lastFixTime.
            ini.lastFixTime = rutinas._currenttime(ba);
            _lista = s.split(ba, _gms, ",");
            // Fewer than 8 items mark no position.
            if (_lista.getSize() < 8) {
                ini deviceRegistry2 = gpsnmea.mostCurrent.deviceRegistry;
                ini.prexisoReceiver = -50;
                return "";
            }
            sentenceId = BA.ObjectToString(_lista.Get(1));
            double rawLatitude = BA.ObjectToNumber(_lista.Get(3));
            rgps coordinateConverter = gpsnmea.mostCurrent.coordinateConverter;
            double latitude = rgps.nmeaToDegrees(ba, rawLatitude);
            ini deviceRegistry3 = gpsnmea.mostCurrent.deviceRegistry;
            ini.latHemisphere = BA.ObjectToString(_lista.Get(4));
            double rawLongitude = BA.ObjectToNumber(_lista.Get(5));
            rgps coordinateConverter2 = gpsnmea.mostCurrent.coordinateConverter;
            double longitude = rgps.nmeaToDegrees(ba, rawLongitude);
            ini deviceRegistry4 = gpsnmea.mostCurrent.deviceRegistry;
            ini.lonHemisphere = BA.ObjectToString(_lista.Get(6));
            // Mapping: 0 or 1 gives fixState 0; 2 or 3 give fixState 1 and keep the quality; 4 and
            // above give fixState 1 and quality 3, so 5 becomes 3.
            int quality = (int) s.parseDouble(ba, BA.ObjectToString(_lista.Get(7)));
            _fixquality = quality;
            if (quality <= 1) {
                ini deviceRegistry5 = gpsnmea.mostCurrent.deviceRegistry;
                ini.fixState = 0;
            } else if (quality == 2) {
                ini deviceRegistry6 = gpsnmea.mostCurrent.deviceRegistry;
                ini.fixState = 1;
            } else if (quality == 3) {
                ini deviceRegistry7 = gpsnmea.mostCurrent.deviceRegistry;
                ini.fixState = 1;
            } else {
                ini deviceRegistry8 = gpsnmea.mostCurrent.deviceRegistry;
                ini.fixState = 1;
                _fixquality = 3;
            }
            s fileStrings4 = gpsnmea.mostCurrent.fileStrings;
            // Satellites come from item 8; a non-numeric value throws, and the catch shows a
            // toast.
            _satellites = (int) s.parseDouble(ba, BA.ObjectToString(_lista.Get(8)));
            // HDOP is split as 0.8 × hdop and sqrt(hdop² − (0.8 × hdop)²) = 0.6 × hdop, so an HDOP
            // of 2 gives 1.6 and 1.2. A non-numeric field leaves both unchanged.
            if (Common.IsNumber(BA.ObjectToString(_lista.Get(9)))) {
                s fileStrings5 = gpsnmea.mostCurrent.fileStrings;
                double hdop = s.parseDouble(ba, BA.ObjectToString(_lista.Get(9)));
                hdopMajor = 0.8d * hdop;
                hdopMinor = Common.Sqrt(Common.Power(hdop, 2.0d) - Common.Power(hdopMajor, 2.0d));
            }
            s fileStrings6 = gpsnmea.mostCurrent.fileStrings;
            double altitude = s.parseDouble(ba, BA.ObjectToString(_lista.Get(10)));
            ini deviceRegistry9 = gpsnmea.mostCurrent.deviceRegistry;
            double correctedAltitude;
            double altitudeOffset;
            if (ini.measureMode == 2) {
                ini deviceRegistry10 = gpsnmea.mostCurrent.deviceRegistry;
                double first = ini.antennaHeight;
                ini deviceRegistry11 = gpsnmea.mostCurrent.deviceRegistry;
                if (first < ini.antennaRadius) {
                    ini deviceRegistry12 = gpsnmea.mostCurrent.deviceRegistry;
                    // Keeps antennaHeight strictly above antennaRadius so the square root below never gets
                    // a negative argument. When they are equal, the nudge gives a small positive
                    // difference instead of zero.
                    ini.antennaHeight = ini.antennaRadius + 0.001d;
                }
                ini deviceRegistry13 = gpsnmea.mostCurrent.deviceRegistry;
                double firstSquared = Common.Power(ini.antennaHeight, 2.0d);
                // Mode 2 subtracts the other leg of a right triangle, with antennaHeight as the
                // hypotenuse. Example: antennaHeight 5 and antennaRadius 3 subtract 4. Every other mode
                // subtracts antennaHeight directly.
                correctedAltitude = altitude - Common.Sqrt(firstSquared - Common.Power(ini.antennaRadius, 2.0d));
                altitudeOffset = ini.antennaOffset;
            } else {
                correctedAltitude = altitude - ini.antennaHeight;
                altitudeOffset = ini.antennaOffset;
            }
            // antennaOffset is subtracted in both modes, after the mode-specific correction.
            double finalAltitude = correctedAltitude - altitudeOffset;
            if (ini.latHemisphere.equals("S")) {
                latitude *= -1.0d;
            }
            if (ini.lonHemisphere.equals("W")) {
                longitude *= -1.0d;
            }
            // While rgps._mygprs_trabajando is set, fixState depends only on latency and overrides
            // the value set from the quality field. It is 1 when the current latency is within 5
            // of rgps.lastReadTime, otherwise 0.
            if (rgps._mygprs_trabajando) {
                double latency = rutinas._currenttime(ba);
                rgps coordinateConverter4 = gpsnmea.mostCurrent.coordinateConverter;
                if (Common.Abs(latency - rgps.lastReadTime) < 5.0d) {
                    ini.fixState = 1;
                } else {
                    ini.fixState = 0;
                }
            }
            // A zero latitude or longitude counts as no position. In that case the staged position keeps
            // its previous values and the receiver is marked -50.
            if (latitude == 0.0d || longitude == 0.0d) {
                ini.prexisoReceiver = -50;
            } else {
                _latitude = latitude - ini.originLat;
                _longitude = longitude - ini.originLon;
                _altitude = finalAltitude - ini.originAlt;
                ini.prexisoReceiver = 0;
            }
            // As in _parsegga, a staged position with fewer than 4 satellites is still marked -50.
            if (_satellites < 4) {
                ini.prexisoReceiver = -50;
            }
        } catch (Exception e) {
            (ba.processBA != null ? ba.processBA : baLocal).setLastException(e);
            // Any failure shows "Error en RgnGGQ"; values set before it remain.
            Common.ToastMessageShow(BA.ObjectToCharSequence("Error en RgnGGQ"), false);
        }
        return "";
    }



    /**
     * Información de precisión.
     * Toma los dos valores numéricos anteriores al último campo del mensaje.
     * @return cadena vacía.
     */
    public static String parseTrailingValues(final BA ba, String str) throws Exception {
        List lst = new List();
        try {
            str = str.replace("*", ",");
            lst = mostCurrent.fileStrings.splitLine(ba, str, ",");
            // j is the last index, and items j − 2 and j − 1 are read. For "...,1.2,0.8*4F" the
            // items end "1.2", "0.8", "4F", so altPrev becomes 1.2 and accuracy 0.8. A non-numeric
            // item leaves its field unchanged, and fewer than three items throw and are logged.
            int j = lst.getSize() - 1;
            if (Common.IsNumber(BA.ObjectToString(lst.Get(j - 2)))) {
                altPrev = (double) BA.ObjectToNumber(lst.Get(j - 2));
            }
            if (Common.IsNumber(BA.ObjectToString(lst.Get(j - 1)))) {
                accuracy = (double) BA.ObjectToNumber(lst.Get(j - 1));
            }
        } catch (Exception e2) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e2);
            Common.LogImpl("3186449942", Common.LastException(ba).getMessage(), 0);
        }
        return "";
    }

    /**
     * Conversión del mensaje RNGLLQ a datos de elevación y desplazamiento horizontal.
     * RNGLLQ contiene un campo (9) distancia al objetivo.
     * @param strGPSLine Mensaje NMEA
     * @return cadena vacía.
     */
    public static String parseRangeLlq(final BA ba, String strGPSLine) throws Exception {
        try {
            List gpsLines = new List();
            gpsLines = mostCurrent.fileStrings.splitLine(ba, strGPSLine, ",");
            // Field 9 is split into a vertical part of 0.8 and a horizontal part of 0.6: a
            // distance of 0.05 gives altCurrent 0.04 and distance2d 0.03. A non-numeric field
            // changes nothing.
            if (Common.IsNumber(BA.ObjectToString(gpsLines.Get(9)))) {
                double distance = mostCurrent.fileStrings.parseDistance(ba, BA.ObjectToString(gpsLines.Get(9)));
                altCurrent = distance * .8;
                distance2d = Common.Sqrt(Common.Power(distance, 2) - Common.Power(altCurrent, 2));
            }
        } catch (Exception e13) {
            (ba.processBA != null ? ba.processBA : ba).setLastException(e13);
            Common.ToastMessageShow(BA.ObjectToCharSequence ("Error en RgnLLQ"), false);
        }
        return "";
    }

    /**
     * Captura de mensajes de error NMEA.
     * @param strLine Mensaje de GPS.
     * @return cadena vacía.
     */
    public static String parseGnTxt(final BA ba, String strLine) throws Exception {
        List lst = new List();
        lst = mostCurrent.fileStrings.splitLine(ba, strLine.replace("*", ","), ",");
        // Item 4 is read after '*' became a comma. There is no try block, so a shorter line throws
        // out of the method.
        String strType = BA.ObjectToString(lst.Get(4));
        // A text of type NMEA is ignored; any other text becomes the error that
        // updateNavigationPosition shows for 5 seconds.
        if (BA.ObjectToBoolean(mostCurrent.fileStrings.isSentenceType(ba, strType, "NMEA"))){
            return "";
        } else {
            // Gestiona el campo Error:
            if (lst.getSize() - 1 >= 4) {
                _err_msg = "Err_GPS: " + strType;
                _err_time = rutinas.currentTimeSeconds(ba);
            }
        }
        return "";
    }


    public static double _deltalatitude = 0.0;
    public static double _deltalongitude = 0.0;
    public static double _deltaheight = 0.0;
    public static double _horizontalerror = 0.0;
    public static double _verticalerror = 0.0;

    // Parses a position log ("header;field,field,...*checksum") and updates the position relative
    // to the configured origin, the fix quality and the radio link state.
    public static String _parseposition(BA ba, String sentence) throws Exception {
        List fields = new List();
        fields = mostCurrent._smodule._split(ba, sentence, ",");
        // Only lines whose "*" lies between positions 150 and 210 are parsed; the others stamp the
        // time and are marked -50 at the end.
        if (mostCurrent._smodule._indexof(ba, sentence, "*") >= 150) {
            if (mostCurrent._smodule._indexof(ba, sentence, "*") <= 210) {
                mostCurrent._inimodule.lastFixTime = mostCurrent._rutinasmodule._currenttime(ba);
                try {
                    // The data part follows the first ';', and its items 0 and 1 hold the solution
                    // status and the position type.
                    String data = BA.ObjectToString(mostCurrent._smodule._split(ba, sentence, ";").Get(1));
                    fields = mostCurrent._smodule._split(ba, data, ",");
                    String solutionStatus = BA.ObjectToString(fields.Get(0));
                    // The position is 1-based, so a status that starts with the searched text
                    // (INSUFFICIENT_OBS) matches.
                    if (mostCurrent._smodule._indexof(ba, solutionStatus, "INSUFFI") > 0) {
                        mostCurrent._inimodule.prexisoReceiver = -50;
                    } else {
                        if (mostCurrent._smodule._indexof(ba, solutionStatus, "TEST_DIST") <= 0) {
                            mostCurrent._smodule._indexof(ba, solutionStatus, "SOL_COM");
                        }
                    }
                    String positionType = BA.ObjectToString(fields.Get(1));
                    // Checked in order: SINGLE, or a type containing FIXED, gives 1; "_INT" gives
                    // 3 (for example "NARROW_INT"); "_FLOAT" gives 2; "DIFF" gives 4; anything
                    // else gives 0. FIXED is tested before the others, so "FIXEDPOS" gives 1.
                    if (!positionType.equals("SINGLE")) {
                        if (mostCurrent._smodule._indexof(ba, positionType, "FIXED") <= 0) {
                            if (mostCurrent._smodule._indexof(ba, positionType, "_INT") > 0) {
                                _fixquality = 3;
                            } else {
                                if (mostCurrent._smodule._indexof(ba, positionType, "_FLOAT") > 0) {
                                    _fixquality = 2;
                                } else {
                                    if (mostCurrent._smodule._indexof(ba, positionType, "DIFF") > 0) {
                                        _fixquality = 4;
                                    } else {
                                        _fixquality = 0;
                                    }
                                }
                            }
                        } else {
                            _fixquality = 1;
                        }
                    } else {
                        _fixquality = 1;
                    }
                    String latitudeText = BA.ObjectToString(fields.Get(2));
                    double latitude = mostCurrent._smodule._todouble(ba, latitudeText);
                    String longitudeText = BA.ObjectToString(fields.Get(3));
                    double longitude = mostCurrent._smodule._todouble(ba, longitudeText);
                    // The height is item 4 plus item 5, before the antenna reduction: 50.0 + 47.5
                    // = 97.5.
                    double height = mostCurrent._smodule._todouble(ba, BA.ObjectToString(fields.Get(4)))
                            + mostCurrent._smodule._todouble(ba, BA.ObjectToString(fields.Get(5)));
                    double antennaHeight;
                    double antennaOffset;
                    // Either _navpos_tipo reduces by the pole of the Jalón dialog (measureMode,
                    // antennaHeight, antennaRadius, antennaOffset).
                    if (_navpos_tipo == 0) {
                        if (mostCurrent._inimodule.measureMode == 2) {
                            // Slant height: it must stay longer than the antenna radius
                            double slantHeight = mostCurrent._inimodule.antennaHeight;
                            if (slantHeight < mostCurrent._inimodule.antennaRadius) {
                                mostCurrent._inimodule.antennaHeight = mostCurrent._inimodule.antennaRadius
                                        + 0.001;
                            }
                            double slantSquared = Common.Power(mostCurrent._inimodule.antennaHeight,
                                    2.0);
                            antennaHeight = height - Common.Sqrt(slantSquared
                                    - Common.Power(mostCurrent._inimodule.antennaRadius,
                                    2.0));
                            antennaOffset = mostCurrent._inimodule.antennaOffset;
                        } else {
                            antennaHeight = height - mostCurrent._inimodule.antennaHeight;
                            antennaOffset = mostCurrent._inimodule.antennaOffset;
                        }
                    } else {
                        if (mostCurrent._inimodule.measureMode
                                == 2) {
                            // Slant height: it must stay longer than the antenna radius
                            double slantHeight = mostCurrent._inimodule.antennaHeight;
                            if (slantHeight < mostCurrent._inimodule.antennaRadius) {
                                mostCurrent._inimodule.antennaHeight = mostCurrent._inimodule.antennaRadius
                                        + 0.001;
                            }
                            double slantSquared = Common.Power(mostCurrent._inimodule.antennaHeight,
                                    2.0);
                            antennaHeight = height - Common.Sqrt(slantSquared
                                    - Common.Power(mostCurrent._inimodule.antennaRadius,
                                    2.0));
                            antennaOffset = mostCurrent._inimodule.antennaOffset;
                        } else {
                            antennaHeight = height - mostCurrent._inimodule.antennaHeight;
                            antennaOffset = mostCurrent._inimodule.antennaOffset;
                        }
                    }
                    double groundHeight = antennaHeight - antennaOffset;
                    double latitudeError = mostCurrent._smodule._todouble(ba,
                            BA.ObjectToString(fields.Get(7)));
                    double longitudeError = mostCurrent._smodule._todouble(ba,
                            BA.ObjectToString(fields.Get(8)));
                    // Items 7 and 8 combine as a hypotenuse into the horizontal precision; item 9
                    // is the vertical one.
                    distance2d = Common.Sqrt(Common.Power(latitudeError, 2.0) + Common.Power(longitudeError, 2.0));
                    altCurrent = mostCurrent._smodule._todouble(ba,
                            BA.ObjectToString(fields.Get(9)));
                    double latency = mostCurrent._smodule._todouble(ba,
                            BA.ObjectToString(fields.Get(11)));
                    mostCurrent._inimodule._radio_latencia = latency;
                    // Item 11 is the correction age. Above 5, or exactly 0, gives no link and
                    // quality 0; 1.5 gives link 1 and quality 100. A negative value also counts as
                    // a link.
                    if (latency > 5.0) {
                        mostCurrent._inimodule._radio_calidad = 0;
                        mostCurrent._inimodule._radiolink = 0;
                    } else if (latency == 0.0) {
                        mostCurrent._inimodule._radiolink = 0;
                        mostCurrent._inimodule._radio_calidad = 0;
                    } else {
                        mostCurrent._inimodule._radio_calidad = 100;
                        mostCurrent._inimodule._radiolink = 1;
                    }
                    // Item 14 is the satellite count, replaced by item 16 when that one is
                    // positive.
                    _satellites = mostCurrent._smodule._toint(ba,
                            fields.Get(14));
                    if (mostCurrent._smodule._toint(ba,
                            fields.Get(16)) > 0) {
                        _satellites = mostCurrent._smodule._toint(ba,
                                fields.Get(16));
                    }
                    // A zero latitude or longitude, or the INSUFFI status above, counts as no
                    // position: the staged position keeps its previous values and the state is -50.
                    if (latitude == 0.0 || longitude == 0.0 || mostCurrent._inimodule.prexisoReceiver == -50) {
                        mostCurrent._inimodule.prexisoReceiver = -50;
                    } else {
                    _latitude = latitude
                            - mostCurrent._inimodule._originlatitude;
                    _longitude = longitude
                            - mostCurrent._inimodule._originlongitude;
                    _altitude = groundHeight
                            - mostCurrent._inimodule._originheight;
                    mostCurrent._inimodule.prexisoReceiver = 0;
                    }
                } catch (Exception e) {
                    (ba.processBA == null ? ba : ba.processBA).setLastException(e);
                    // Any missing field or number that fails to parse ends up here. Only the
                    // fields set before the failure are updated; the deltas keep their old values,
                    // and so does the state unless an INSUFFI status set it to -50.
                    Common.LogImpl("3185270399", Common.LastException(ba).getMessage(), 0);
                }
                return "";
            }
        }
        // Reached when the "*" is absent or outside 150 to 210.
        mostCurrent._inimodule.lastFixTime = mostCurrent._rutinasmodule._currenttime(ba);
        mostCurrent._inimodule.prexisoReceiver = -50;
        return "";
    }


/**
 * Last position and call counter for _processfix; its first call only stores the position.
 */
public static double _ultimalat = 0;
public static double _ultimalong = 0;
public static int _contador_fix = 0;

// Converts every list item after the first one into a byte.
public static byte[]  _listtobytes(BA _ba,anywheresoftware.b4a.objects.collections.List _lst) throws Exception{
byte[] _b = null;
int _i = 0;
// One byte per item after the first, so a list of 3 items gives 2 bytes. An empty list asks for a
// length of −1 and throws NegativeArraySizeException.
_b = new byte[_lst.getSize()-1];
;
{
final int step2 = 1;
final int limit2 = (int) (_lst.getSize()-1);
for (_i = (int) (1) ; (step2 > 0 && _i <= limit2) || (step2 < 0 && _i >= limit2); _i += step2) {
// Item i goes to index i − 1, so item 0, the text before the first backslash, is dropped.
_b[_i-1] = mostCurrent._s._tobyte(_ba,_lst.Get(_i));
 }
};
return _b;
}
public static String  _sendtogps(BA _ba,String _mens) throws Exception{
anywheresoftware.b4a.objects.collections.List _bytes = null;
byte[] _l = null;
_bytes = new anywheresoftware.b4a.objects.collections.List();
// The message is backslash-separated values, as produced by _conv_txthex_a_dec.
_bytes = mostCurrent._s._split(_ba,_mens,"\\");
_l = _listtobytes(_ba,_bytes);
// An empty result sends nothing and returns "".
if (_l.length>0) { 
// rutinas._preparesend runs before any write.
mostCurrent._rutinas._preparesend(_ba);
try {
// Route 1 writes through the PL2303 USB adapter; routes 0 and 2 use the stream in main; any other route sends nothing.
if (mostCurrent._ini._com_via != 0) {
if (mostCurrent._ini._com_via != 2) {
if (mostCurrent._ini._com_via == 1) {
mostCurrent._usbpl2303._writebytes(_ba,_l,_l.length);
}
return "";
}
}
// Routes 0 and 2 end here. A failing stream write is recorded, and the method still returns "".
try {
mostCurrent._main._gpsstream.WriteBytes(_l,(int) (0),_l.length);
 } 
       catch (Exception e) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e);
 };
 } 
       catch (Exception e31) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e31);
return BA.NumberToString(-54);
 };
 };
return "";
}
public static String  _processfix(BA _ba,String _linea) throws Exception{
anywheresoftware.b4a.objects.collections.List _lst = null;
double _la = 0;
double _lo = 0;
_lst = new anywheresoftware.b4a.objects.collections.List();
try {
// The counter starts at 0, so the first call stores the reference and waits 500 ms, and later
// calls compare. Overflowing past the int maximum would make it negative and repeat the first-call
// branch.
_contador_fix = (int) (_contador_fix+1);
// The values come from the part after the first ';': items 2 and 12 are the two that are compared.
_lst = mostCurrent._s._split(_ba,BA.ObjectToString(mostCurrent._s._split(_ba,_linea,";").Get((int) (1))),",");
_la = (double)(BA.ObjectToNumber(_lst.Get((int) (2))));
_lo = (double)(BA.ObjectToNumber(_lst.Get((int) (12))));
if (_contador_fix<2) { 
_ultimalat = _la;
_ultimalong = _lo;
mostCurrent._rutinas._delay(_ba,(long) (500));
 } else {
// A position that has not grown in either value counts as no fix.
if (_ultimalat<_la || _ultimalong<_lo) { 
// Example: stored 10.0 and 20.0 with new values 10.0 and 20.5 count as a fix; new values 10.0 and
// 19.9 do not, since neither grew.
mostCurrent._ini._fixstatus = 1;
_ultimalat = _la;
_ultimalong = _lo;
mostCurrent._ini._radio_calidad = (int) (100);
mostCurrent._ini._radio_latencia = 0;
_ultima_cd = mostCurrent._rutinas._currenttime(_ba);
 } else {
mostCurrent._ini._fixstatus = 0;
mostCurrent._ini._radio_calidad = (int) (0);
// With no growth, the latency is the seconds since the last growth, _ultima_cd, formatted by
// _formatnumber and parsed back.
mostCurrent._ini._radio_latencia = Double.parseDouble(mostCurrent._s._formatnumber(_ba,mostCurrent._rutinas._currenttime(_ba)-_ultima_cd,(int) (0),(int) (15)));
 };
 };
 } 
       catch (Exception e35) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e35);
Common.LogImpl("3186581039",Common.LastException(_ba).getMessage(),(int) (0));
 };
return "";
}



// Reads a radio status message and stores the link quality, latency and link state in ini
public static String _parseradiomessage(BA _ba,String _linea) throws Exception{
anywheresoftware.b4a.objects.collections.List _lstmensaje = null;
double _latencia = 0;
try {
// DLINK,0 messages carry no status data
if ((mostCurrent._filestrings._indexof /*int*/ (_ba,_linea,"DLINK,0,")>0)) { 
return "";};
// Braces are removed and '@' becomes a comma, so the status values fall at items 5 to 9.
_linea = _linea.replace("{","").replace("}","").replace("@",",");
_lstmensaje = new anywheresoftware.b4a.objects.collections.List();
_lstmensaje = mostCurrent._filestrings._split /*anywheresoftware.b4a.objects.collections.List*/ (_ba,_linea,",");
BA.ObjectToNumber(_lstmensaje.Get((int) (5)));
// Item 6 is the latency and item 9 the quality. A non-numeric one throws, and the catch logs it
// before the registry is written.
_latencia = BA.ObjectToNumber(_lstmensaje.Get((int) (6)));
BA.ObjectToNumber(_lstmensaje.Get((int) (7)));
BA.ObjectToNumber(_lstmensaje.Get((int) (8)));
mostCurrent._deviceregistry._radio_calidad /*int*/  = (int) (BA.ObjectToNumber(_lstmensaje.Get((int) (9))));
mostCurrent._deviceregistry._radio_latencia /*double*/  = _latencia;
// Example: a latency of 12 gives link state 0 but keeps the reported quality; 40 zeroes the
// quality too; 3 gives link state 1.
if (_latencia<5) { 
mostCurrent._deviceregistry._radiolinkstate /*int*/  = (int) (1);}
else {
mostCurrent._deviceregistry._radiolinkstate /*int*/  = (int) (0);};
// Too high a latency makes the link quality worthless
if (mostCurrent._deviceregistry._radio_latencia /*double*/ >30) { 
mostCurrent._deviceregistry._radio_calidad /*int*/  = (int) (0);};
 } 
       catch (Exception e27) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e27);
anywheresoftware.b4a.keywords.Common.LogImpl("3185794600",anywheresoftware.b4a.keywords.Common.LastException(_ba).getMessage(),0);
 };
return "";
}
// Lets the user stop, replace or keep the current RTK link, or pick a new one when none is active
public static String  _showconnectionoptions(BA _ba,topview174.es.clsdialog _dlg) throws Exception{
int _selection = 0;
_selection = 0;
// With the Bluetooth link connected, the user can stop it (1), stop it and choose a new link (2),
// or keep it (3 or any other choice).
if (mostCurrent._main._bluetooth.getConnected()) { 
_dlg.addLabel("Conexi\u00f3n NTRIP M\u00f3vil");
_dlg.addButton("","Parar Conexi\u00f3n Actual",400);
_dlg.addButton("","Realizar Nueva Conexi\u00f3n",400);
_dlg.addButton("","Continuar con Conexi\u00f3n Actual",400);
_selection = _dlg.getSelection();
switch (_selection) {
case 1: {
mostCurrent._coordinateconverter._stop_socket(_ba);
 break; }
case 2: {
mostCurrent._coordinateconverter._stop_socket(_ba);
_dlg.addLabel("Enlace RTK");
_dlg.addButton("","IP Directa",400);
_dlg.addButton("","Servidor Ntrip",400);
_dlg.addButton("","Radio Bluetooth",400);
_selection = _dlg.getSelection();
switch (_selection) {
case 1: {
// 1 is the direct IP route, 2 the caster, which on this path also sets _enlace_rtk to 2, and 3 the
// Bluetooth radio. The boolean from _conexion_ntrip_movil is not used.
_conexion_ntrip_movil(_ba,_dlg,(int) (1));
 break; }
case 2: {
mostCurrent._deviceregistry._enlace_rtk = (int) (2);
_conexion_ntrip_movil(_ba,_dlg,(int) (2));
 break; }
case 3: {
_conexion_radio_bluetooth(_ba,_dlg);
 break; }
}
;
 break; }
default: {
 break; }
}
;
 }else {
// Without a connection the same three choices are offered, and the caster choice here leaves
// _enlace_rtk unchanged.
_dlg.addLabel("Enlace RTK");
_dlg.addButton("","IP Directa",400);
_dlg.addButton("","Servidor Ntrip",400);
_dlg.addButton("","Radio Bluetooth",400);
_selection = _dlg.getSelection();
switch (_selection) {
case 1: {
_conexion_ntrip_movil(_ba,_dlg,(int) (1));
 break; }
case 2: {
_conexion_ntrip_movil(_ba,_dlg,(int) (2));
 break; }
case 3: {
_conexion_radio_bluetooth(_ba,_dlg);
 break; }
}
;
 };
return "";
}



public static String  _parserecords(BA ba,String _msg) throws Exception{
int _anz = 0;
String _ts = "";
String _temp = "";
int _i = 0;
String _s = "";
String _ll = "";
String _lll = "";
String _llll = "";
int _j = 0;
try {
// Lines under 50 characters are skipped.
if (_msg.length()<50) {
return "";};
_ts = mostCurrent._fs.substringFrom(ba,_msg,mostCurrent._fs.lengthOf(ba,_msg)-13);
// number of records, given before the first comma
_anz = mostCurrent._fs.parseInt(ba,mostCurrent._fs.substringRange(ba,_ts,(int) (1),mostCurrent._fs.indexOf(ba,_ts,",")-1));
// Rejects a negative count, or a count that does not fit after registry.position in any of the
// five tables; see _fitsregistry.
if (_anz<0 || !_fitsregistry(mostCurrent._registry.names.length,_anz)
 || !_fitsregistry(mostCurrent._registry.prns.length,_anz)
 || !_fitsregistry(mostCurrent._registry.snrs.length,_anz)
 || !_fitsregistry(mostCurrent._registry.elevations.length,_anz)
 || !_fitsregistry(mostCurrent._registry.codes.length,_anz)) {
return "";};
_temp = mostCurrent._fs.substringFrom(ba,_ts,mostCurrent._fs.lengthOf(ba,_ts)-mostCurrent._fs.indexOf(ba,_ts,"{"));
{
final int step17 = 1;
final int limit17 = (int) (mostCurrent._registry.position+_anz);
_i = (int) (mostCurrent._registry.position+1) ;
// Records are written at position + 1 through position + count, appending to what earlier calls
// stored. The loop stops early when no comma is left or no "},{" follows a record.
for (;_i <= limit17;_i = _i + step17 ) {
if (mostCurrent._fs.indexOf(ba,_temp,",")==0) { 
break;};
// The name gets a "G" prefix. The PRN, the SNR and, after a '{', the elevation follow it.
mostCurrent._registry.names[_i] = "G"+mostCurrent._fs.substringRange(ba,_temp,(int) (1),mostCurrent._fs.indexOf(ba,_temp,",")-1);
_s = mostCurrent._fs.substringFrom(ba,_temp,mostCurrent._fs.lengthOf(ba,_temp)-mostCurrent._fs.indexOf(ba,_temp,","));
_ll = mostCurrent._fs.substringFrom(ba,_s,mostCurrent._fs.lengthOf(ba,_s)-mostCurrent._fs.indexOf(ba,_s,","));
mostCurrent._registry.prns[_i] = (int) (mostCurrent._fs.parseNumber(ba,mostCurrent._fs.substringRange(ba,_ll,(int) (1),mostCurrent._fs.indexOf(ba,_ll,",")-1)));
_lll = mostCurrent._fs.substringFrom(ba,_ll,mostCurrent._fs.lengthOf(ba,_ll)-mostCurrent._fs.indexOf(ba,_ll,","));
mostCurrent._registry.snrs[_i] = (int) (mostCurrent._fs.parseNumber(ba,mostCurrent._fs.substringRange(ba,_lll,(int) (1),mostCurrent._fs.indexOf(ba,_lll,",")-1)));
_llll = mostCurrent._fs.substringFrom(ba,_lll,mostCurrent._fs.lengthOf(ba,_lll)-mostCurrent._fs.indexOf(ba,_lll,"{"));
mostCurrent._registry.elevations[_i] = (int) (mostCurrent._fs.parseNumber(ba,mostCurrent._fs.substringRange(ba,_llll,(int) (1),mostCurrent._fs.indexOf(ba,_llll,",")-1)));
// skip three more fields
_s = mostCurrent._fs.substringFrom(ba,_llll,mostCurrent._fs.lengthOf(ba,_llll)-mostCurrent._fs.indexOf(ba,_llll,","));
_s = mostCurrent._fs.substringFrom(ba,_s,mostCurrent._fs.lengthOf(ba,_s)-mostCurrent._fs.indexOf(ba,_s,","));
_s = mostCurrent._fs.substringFrom(ba,_s,mostCurrent._fs.lengthOf(ba,_s)-mostCurrent._fs.indexOf(ba,_s,","));
_j = mostCurrent._fs.parseInt(ba,mostCurrent._fs.substringRange(ba,_s,(int) (1),mostCurrent._fs.indexOf(ba,_s,"},")-1));
// Code type: 0 gives "CA", 1 gives "P1" and 2 gives "P2"; other numbers are formatted and padded
// to 5.
if (_j==0) { 
mostCurrent._registry.codes[_i] = "CA";}
else if (_j==1) { 
mostCurrent._registry.codes[_i] = "P1";}
else if (_j==2) { 
mostCurrent._registry.codes[_i] = "P2";}
else {
mostCurrent._registry.codes[_i] = mostCurrent._fs.padText(ba,mostCurrent._fs.formatCode(ba,_j,(int) (0),(int) (5)),(long) (5));};
// continue with the next record, if there is one
if (mostCurrent._fs.indexOf(ba,_s,"},{")>0) { 
_temp = mostCurrent._fs.substringFrom(ba,_s,mostCurrent._fs.lengthOf(ba,_s)-mostCurrent._fs.indexOf(ba,_s,"},{")-2);
 }else {
break;};
 }
};
// The position advances by the full count even when the loop stopped early, so unused slots stay
// inside the appended range.
mostCurrent._registry.position = (int) (mostCurrent._registry.position+_anz);
mostCurrent._registry.lastPosition = mostCurrent._registry.position;
return "";
 } 
       catch (Exception e94) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e94);
Common.LogImpl("3185729083",Common.LastException(ba).getMessage(),0);
 };
return "";
}

/**
 * position must be non-negative, and the last index written, position + count, must be below the
 * length. With length 32 and position 20, a count of 11 fits (index 31) and 12 does not.
 */
private static boolean _fitsregistry(int _length,int _count) {
return mostCurrent._registry.position>=0 && _count<_length-mostCurrent._registry.position;
}



    public static String parseGpsSatStatus(BA ba, String sentence) throws Exception
    {
        try {
            // Lines under 25 characters are skipped; '@' becomes a comma, so it separates fields
            // as well.
            if (sentence.length() < 25) return "";
            sentence = sentence.replace("@", ",");
            String osz = mostCurrent.fileStrings.substringFrom(ba,sentence,mostCurrent.fileStrings.length(ba,sentence)-13);
            // itemCount is read from the tail, before its first comma, and caps the loop.
            ini.itemCount = mostCurrent.fileStrings.trimValue(ba,mostCurrent.fileStrings.substringRange(ba,osz,1,mostCurrent.fileStrings.indexOfText(ba,osz,",")-1));
            osz = mostCurrent.fileStrings.substringFrom(ba,osz,mostCurrent.fileStrings.length(ba,osz)-mostCurrent.fileStrings.indexOfText(ba,osz,"{"));
            int i = 1;
            // Unlike _parserecords, entries are written from index 1 on each call, replacing the
            // previous table. The loop stops at itemCount, when no comma remains, or when no "},{"
            // follows a record. An index past an array end throws and is logged, and lastItemCount
            // then keeps its old value.
            while (i <= ini.itemCount && mostCurrent.fileStrings.indexOfText(ba,osz,",") >= 0) {
                ini.names[i] = mostCurrent.fileStrings.substringRange(ba,osz,1,mostCurrent.fileStrings.indexOfText(ba,osz,",")-1);
                osz = mostCurrent.fileStrings.substringFrom(ba,osz,mostCurrent.fileStrings.length(ba,osz)-mostCurrent.fileStrings.indexOfText(ba,osz,","));
                ini.prns[i] = (int)(mostCurrent.fileStrings.toNumber(ba,mostCurrent.fileStrings.substringRange(ba,osz,1,mostCurrent.fileStrings.indexOfText(ba,osz,",")-1)));
                osz = mostCurrent.fileStrings.substringFrom(ba,osz,mostCurrent.fileStrings.length(ba,osz)-mostCurrent.fileStrings.indexOfText(ba,osz,","));
                ini.snrs[i] = (int)(mostCurrent.fileStrings.toNumber(ba,mostCurrent.fileStrings.substringRange(ba,osz,1,mostCurrent.fileStrings.indexOfText(ba,osz,",")-1)));
                osz = mostCurrent.fileStrings.substringFrom(ba,osz,mostCurrent.fileStrings.length(ba,osz)-mostCurrent.fileStrings.indexOfText(ba,osz,"{"));
                ini.elevations[i] = (int)(mostCurrent.fileStrings.toNumber(ba,mostCurrent.fileStrings.substringRange(ba,osz,1,mostCurrent.fileStrings.indexOfText(ba,osz,",")-1)));
                osz = mostCurrent.fileStrings.substringFrom(ba,osz,mostCurrent.fileStrings.length(ba,osz)-mostCurrent.fileStrings.indexOfText(ba,osz,","));
                osz = mostCurrent.fileStrings.substringFrom(ba,osz,mostCurrent.fileStrings.length(ba,osz)-mostCurrent.fileStrings.indexOfText(ba,osz,","));
                osz = mostCurrent.fileStrings.substringFrom(ba,osz,mostCurrent.fileStrings.length(ba,osz)-mostCurrent.fileStrings.indexOfText(ba,osz,","));
                // sentence is reused here to hold the code text before "},".
                sentence = mostCurrent.fileStrings.substringRange(ba,osz,1,mostCurrent.fileStrings.indexOfText(ba,osz,"},")-1);
                int a = mostCurrent.fileStrings.trimValue(ba,sentence);
                // 0, 1 and 2 are the known code types; any other value is stored as formatted text
                if (a == 0) ini.codes[i] = "CA";
                else if (a == 1) ini.codes[i] = "P1";
                else if (a == 2) ini.codes[i] = "P2"; 
                else ini.codes[i] = mostCurrent.fileStrings.padValue(ba,mostCurrent.fileStrings.formatNumber(ba,a,0,5),5L);
                if (mostCurrent.fileStrings.indexOfText(ba,osz,"},{") <= 0) break;
                osz = mostCurrent.fileStrings.substringFrom(ba,osz,mostCurrent.fileStrings.length(ba,osz)-mostCurrent.fileStrings.indexOfText(ba,osz,"},{")-2);
                i++;
            }
            ini.lastItemCount = ini.itemCount;
        } catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
            Common.LogImpl("3185663547",Common.LastException(ba).getMessage(),0);
        }
        return "";
    }



    public static String parsePleirPos(BA ba, String sentence) throws Exception {
        // Needs at least five "*" marks; lines with fewer do not refresh the fix time.
        if (mostCurrent.fileStrings.countOccurrences(ba, sentence, "*") < 5) {
            return "";
        }
        mostCurrent.settings.lastFixTime = mostCurrent.rutinasHelper.getTime(ba);
        sentence = sentence.replace("*", ",");
        List parts = new List();
        parts = mostCurrent.fileStrings.split(ba, sentence, ",");
        // Exactly 19 items, counting those split at the "*" marks, are required; any other count
        // marks no position.
        if (parts.getSize() != 19) {
            mostCurrent.settings.prexisoReceiver = -50;
            return "";
        }
        try {
            datumName = BA.ObjectToString(parts.Get(2));
            mostCurrent.settings.fixStatusText = BA.ObjectToString(parts.Get(3));
            mostCurrent.fileStrings.toDouble(ba, BA.ObjectToString(parts.Get(4)));
            String satCountStr = BA.NumberToString(mostCurrent.fileStrings.toInt(ba, parts.Get(5)));
            // A satellite count of 0 is replaced by 2. It is the count the poll copies.
            if (satCountStr.equals(BA.NumberToString(0))) {
                satCountStr = BA.NumberToString(2);
            }
            _satellites = (int) BA.ObjectToNumber(satCountStr);
            mostCurrent.fileStrings.toDouble(ba, BA.ObjectToString(parts.Get(6)));
            // Item 7 sets the fix quality: 254, 2 and 1 give 3; 253 gives 2; 255 gives 1; anything
            // else gives 0. Item 9 equal to 1 then forces 2.
            final int baseStationId = mostCurrent.fileStrings.toInt(ba, parts.Get(7));
            if (baseStationId == 254) {
                _fixquality = 3;
            }
            else if (baseStationId == 253) {
                _fixquality = 2;
            }
            else if (baseStationId == 255) {
                _fixquality = 1;
            }
            else if (baseStationId == 2) {
                _fixquality = 3;
            }
            else if (baseStationId == 1) {
                _fixquality = 3;
            }
            else {
                _fixquality = 0;
            }
            mostCurrent.fileStrings.toInt(ba, parts.Get(8));
            final double diffAge = mostCurrent.fileStrings.toDouble(ba, BA.ObjectToString(parts.Get(9)));
            if (diffAge == 1.0) {
                _fixquality = 2;
            }
            mostCurrent.fileStrings.toDouble(ba, BA.ObjectToString(parts.Get(10)));
            mostCurrent.fileStrings.toDouble(ba, BA.ObjectToString(parts.Get(11)));
            // Items 12 and 13 carry their own sign; the hemisphere letters are derived from it
            // below rather than applied to it.
            double latVal = mostCurrent.converter.nmeaToDegrees(ba, mostCurrent.fileStrings.toDouble(ba, BA.ObjectToString(parts.Get(12))));
            double lonVal = mostCurrent.converter.nmeaToDegrees(ba, mostCurrent.fileStrings.toDouble(ba, BA.ObjectToString(parts.Get(13))));
            double altVal = mostCurrent.fileStrings.toDouble(ba, BA.ObjectToString(parts.Get(14)));
            double groundAltitude;
            double altitudeCorrection;
            // with measure type 2 the antenna height is slanted: only its vertical part is subtracted
            if (_navpos_tipo == 0) {
                if (mostCurrent.settings.measureMode == 2) {
                    if (mostCurrent.settings.antennaHeight < mostCurrent.settings.antennaRadius) {
                        mostCurrent.settings.antennaHeight = mostCurrent.settings.antennaRadius + 0.001;
                    }
                    groundAltitude = altVal - Common.Sqrt(Common.Power(mostCurrent.settings.antennaHeight, 2.0) - Common.Power(mostCurrent.settings.antennaRadius, 2.0));
                    altitudeCorrection = mostCurrent.settings.antennaOffset;
                }
                else {
                    groundAltitude = altVal - mostCurrent.settings.antennaHeight;
                    altitudeCorrection = mostCurrent.settings.antennaOffset;
                }
            }
            else {
                if (mostCurrent.settings.measureMode == 2) {
                    // The same clamp so the square root below never
                    // receives a negative operand.
                    if (mostCurrent.settings.antennaHeight < mostCurrent.settings.antennaRadius) {
                        mostCurrent.settings.antennaHeight = mostCurrent.settings.antennaRadius + 0.001;
                    }
                    groundAltitude = altVal - Common.Sqrt(Common.Power(mostCurrent.settings.antennaHeight, 2.0) - Common.Power(mostCurrent.settings.antennaRadius, 2.0));
                    altitudeCorrection = mostCurrent.settings.antennaOffset;
                }
                else {
                    groundAltitude = altVal - mostCurrent.settings.antennaHeight;
                    altitudeCorrection = mostCurrent.settings.antennaOffset;
                }
            }
            final double altitude = groundAltitude - altitudeCorrection;
            final double latStdDev = mostCurrent.fileStrings.toDouble(ba, BA.ObjectToString(parts.Get(15)));
            final double lonStdDev = mostCurrent.fileStrings.toDouble(ba, BA.ObjectToString(parts.Get(16)));
            final double altStdDev = mostCurrent.fileStrings.toDouble(ba, BA.ObjectToString(parts.Get(17)));
            // Items 15 and 16 combine as a hypotenuse, so 0.012 and 0.016 give 0.02; item 17 is
            // the vertical value.
            gpsnmea.distance2d = Common.Sqrt(Common.Power(latStdDev, 2.0) + Common.Power(lonStdDev, 2.0));
            gpsnmea.altCurrent = altStdDev;
            if (latVal < 0.0) {
                mostCurrent.settings.latHemisphere = "S";
            }
            else {
                mostCurrent.settings.latHemisphere = "N";
            }
            if (lonVal < 0.0) {
                mostCurrent.settings.lonHemisphere = "W";
            }
            else {
                mostCurrent.settings.lonHemisphere = "E";
            }
            // Positions are relative to the base values. This parser has no zero-position or
            // satellite-count test, so any sentence that parses to the end sets state 0.
            gpsnmea._latitude = latVal - mostCurrent.settings.baseLatitude;
            gpsnmea._longitude = lonVal - mostCurrent.settings.baseLongitude;
            gpsnmea._altitude = altitude - mostCurrent.settings.baseAltitude;
            mostCurrent.settings.prexisoReceiver = 0;
        }
        catch (Exception e) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e);
            Common.LogImpl("3185335914", Common.LastException(ba).getMessage(), 0);
        }
        return "";
    }


    public static double _navpos_altprev = 0.0;
    public static double _navpos_accuracy = 0.0;
    public static String _navpos_datum = "";

    // Reads a comma-separated position sentence and stores fix quality, satellite count, datum
    // and the offset-corrected latitude, longitude and altitude.
    public static String _processsentence(BA ba, String _sentence) throws Exception {
        List _temp = new List();
        // Needs at least five "*" marks.
        if (s._countchar(ba, _sentence, "*") < 5) {
            return "";
        }
        ini.lastFixTime = rutinas._currenttime(ba);
        try {
            _temp = s._splitlist(ba, _sentence, ",");
            int _quality = s._toint(ba, _temp.Get(2));
            _fixquality = _quality;
            // Quality 0 becomes 1 and 1 becomes 4; any other value is kept as it is.
            if (_quality == 0) {
                _fixquality = 1;
            } else if (_quality == 1) {
                _fixquality = 4;
            }
            _satellites = s._toint(ba, _temp.Get(3));
            _navpos_datum = BA.ObjectToString(_temp.Get(4));

            double _lat = s._todouble(ba, BA.ObjectToString(_temp.Get(5)));
            _lat = rgps._nmeatodegrees(ba, _lat);
            ini._lathemisphere = BA.ObjectToString(_temp.Get(6));

            double _lng = s._todouble(ba, BA.ObjectToString(_temp.Get(7)));
            _lng = rgps._nmeatodegrees(ba, _lng);
            ini._lonhemisphere = BA.ObjectToString(_temp.Get(8));

            double _localalt = s._todouble(ba, BA.ObjectToString(_temp.Get(9)));
            double _geoidh;
            // Either _navpos_tipo reduces by the pole of the Jalón dialog: its measure mode,
            // height, radius and offset.
            if (_navpos_tipo == 0) {
                if (ini.measureMode == 2) {
                    // The slant height must stay above the radius so the square root is defined
                    if (ini.antennaHeight < ini.antennaRadius) {
                        ini.antennaHeight = ini.antennaRadius + 0.001;
                    }
                    // Only the vertical part of the slant height is subtracted, sqrt(height² -
                    // radius²). For example, height 1.5 and radius 0.9 give 1.2.
                    _localalt = _localalt - Common.Sqrt(Common.Power(ini.antennaHeight, 2.0)
                            - Common.Power(ini.antennaRadius, 2.0));
                    _geoidh = ini.antennaOffset;
                } else {
                    _localalt = _localalt - ini.antennaHeight;
                    _geoidh = ini.antennaOffset;
                }
            } else {
                if (ini.measureMode == 2) {
                    // The slant height must stay above the radius so the square root is defined
                    if (ini.antennaHeight < ini.antennaRadius) {
                        ini.antennaHeight = ini.antennaRadius + 0.001;
                    }
                    _localalt = _localalt - Common.Sqrt(Common.Power(ini.antennaHeight, 2.0)
                            - Common.Power(ini.antennaRadius, 2.0));
                    _geoidh = ini.antennaOffset;
                } else {
                    _localalt = _localalt - ini.antennaHeight;
                    _geoidh = ini.antennaOffset;
                }
            }
            double _alt = _localalt - _geoidh;
            // Items 15 and 16 are kept in _navpos_altprev and _navpos_accuracy; neither poll here
            // reads them.
            _navpos_altprev = s._todouble(ba, BA.ObjectToString(_temp.Get(15)));
            _navpos_accuracy = s._todouble(ba, BA.ObjectToString(_temp.Get(16)));

            if (ini._lathemisphere.equals("S")) {
                _lat *= -1.0;
            }
            if (ini._lonhemisphere.equals("W")) {
                _lng *= -1.0;
            }
            // A zero latitude or longitude is treated as no fix. It sets the -50 status and keeps
            // the previous staged position.
            if (_lat == 0.0 || _lng == 0.0) {
                ini.prexisoReceiver = -50;
                return "";
            }
            _latitude = _lat - ini._latitudeshift;
            _longitude = _lng - ini._longitudeshift;
            _altitude = _alt - ini._altitudeshift;
            ini.prexisoReceiver = 0;
        } catch (Exception e) {
            (ba.processBA != null ? ba.processBA : ba).setLastException(e);
            // Unlike most parsers here, a failure also marks no position.
            ini.prexisoReceiver = -50;
        }
        return "";
    }



    public static String parseFix(BA ba, String line) throws Exception {
        try {
            String clean = line.replace("*", ",");
            new List().Initialize();
            List parts = mostCurrent.fileStrings.split(ba, clean, ",");
            
            // Items 4 to 7 hold the latitude, its hemisphere, the longitude and its hemisphere;
            // item 8 holds the height text.
            double rawLat = mostCurrent.fileStrings.parseDouble(ba, BA.ObjectToString(parts.Get(4)));
            mostCurrent.registry.latHemisphere = BA.ObjectToString(parts.Get(5));
            double rawLon = mostCurrent.fileStrings.parseDouble(ba, BA.ObjectToString(parts.Get(6)));
            mostCurrent.registry.lonHemisphere = BA.ObjectToString(parts.Get(7));
            
            String msl = BA.ObjectToString(parts.Get(8));
            // This loop drops leading characters until the rest is numeric; an empty field skips
            // it.
            while (msl.length() >= 1) {
                // Example: "M52.3" loses the "M" and parses as 52.3. A field with no numeric tail
                // ends up empty and gives a height of 0.
                if (Common.IsNumber(mostCurrent.fileStrings.substring(ba, msl, 1, 999))) {
                    break;
                }
                msl = mostCurrent.fileStrings.substring(ba, msl, 2, 999);
            }
            
            double altMsl = Common.IsNumber(msl) ? mostCurrent.fileStrings.parseDouble(ba, msl) : 0.0;
            // The height is reduced by the registry's altitudeOffset and altitudeCorrection.
            double altitude = altMsl - mostCurrent.registry.altitudeOffset - mostCurrent.registry.altitudeCorrection;
            
            double lat = mostCurrent.converter.nmeaToDegrees(ba, rawLat);
            double lon = mostCurrent.converter.nmeaToDegrees(ba, rawLon);
            
            if (mostCurrent.registry.latHemisphere.equals("S")) lat *= -1;
            if (mostCurrent.registry.lonHemisphere.equals("W")) lon *= -1;
            
            // Warn when a base position was already stored and the new one differs from it
            if (mostCurrent.registry.latitude != 0 && mostCurrent.registry.longitude != 0 &&
                (mostCurrent.registry.latitude != lat || mostCurrent.registry.longitude != lon)) {
                
                String details = "Las Coordenadas del GPS Base son distintas de las anteriores: " + s.lineBreak +
                                "--- Anteriores: ---" + s.lineBreak +
                                "Lat: " + mostCurrent.converter.formatCoordinate(ba, mostCurrent.registry.latitude, "Lat") + s.lineBreak +
                                "Lon: " + mostCurrent.converter.formatCoordinate(ba, mostCurrent.registry.longitude, "Lon") + s.lineBreak +
                                "Alt: " + mostCurrent.fileStrings.formatNumber(ba, mostCurrent.registry.elevation, 3, 15) + s.lineBreak +
                                "--- Nuevas: ---" + s.lineBreak +
                                "Lat: " + mostCurrent.converter.formatCoordinate(ba, lat, "Lat") + s.lineBreak +
                                "Lon: " + mostCurrent.converter.formatCoordinate(ba, lon, "Lon") + s.lineBreak +
                                "Alt: " + mostCurrent.fileStrings.formatNumber(ba, altitude, 3, 15) + s.lineBreak;
                Common.Msgbox(BA.ObjectToCharSequence(details), BA.ObjectToCharSequence("Atención:"), ba);
            }
            
            // The new position is stored whether or not the user was warned.
            mostCurrent.registry.latitude = lat;
            mostCurrent.registry.longitude = lon;
            mostCurrent.registry.elevation = altitude;
            
            return "";
        } catch (Exception e) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e);
            Common.LogImpl("3186122307", Common.LastException(ba).getMessage(), 0);
        }
        return "";
    }


	
/**
 * Fields read and written by _procesarsentenciagga through mostCurrent.
 */
public static double  _deltalatitud = 0;
public static double  _deltalongitud = 0;
public static double  _deltaalt = 0;
public static double  _alt = 0;
public static double  _altp = 0;
public static double  _precision = 0;
public static int _numsatelites = 0;
public static int _fix = 0;
public static String  _datum = "";
public static double _lastvalue = (double) 0;


public static String  _procesarsentenciagga(BA _ba,String _sentencia) throws Exception{
anywheresoftware.b4a.objects.collections.List _lista = null;
int _i = 0;
double _d = 0;
_lista = new anywheresoftware.b4a.objects.collections.List();
_i = (int) (3);
// Needs at least five "*" marks.
if (gpsnmea.mostCurrent.strings._countstrings /*int*/ (_ba,_sentencia,"*")<5) { 
return "";
 };
try { _sentencia = _sentencia.replace("*",",");
_lista = gpsnmea.mostCurrent.strings._split /*anywheresoftware.b4a.objects.collections.List*/ (_ba,_sentencia,",");
// Item 2 is stored as the datum text. Items 3 to 6 are the latitude, its letter, the longitude and
// its letter, and each coordinate goes through rgps._convertirarea2di before the sign is applied.
_datum = BA.ObjectToString(_lista.Get((int) (2)));
gpsnmea.mostCurrent._mydatos._latitud /*double*/  = (double)(BA.ObjectToNumber(_lista.Get((int) (3))));
gpsnmea.mostCurrent._mydatos._latitud /*double*/  = gpsnmea.mostCurrent._rgps._convertirarea2di /*double*/ (_ba,gpsnmea.mostCurrent._mydatos._latitud /*double*/ );
gpsnmea.mostCurrent._mydatos._latitud_letra /*String*/  = BA.ObjectToString(_lista.Get((int) (4)));
if ((gpsnmea.mostCurrent._mydatos._latitud_letra /*String*/ ).equals("S")) { 
gpsnmea.mostCurrent._mydatos._latitud /*double*/  = gpsnmea.mostCurrent._mydatos._latitud /*double*/ *-1;
 };
gpsnmea.mostCurrent._mydatos._longitud /*double*/  = (double)(BA.ObjectToNumber(_lista.Get((int) (5))));
gpsnmea.mostCurrent._mydatos._longitud /*double*/  = gpsnmea.mostCurrent._rgps._convertirarea2di /*double*/ (_ba,gpsnmea.mostCurrent._mydatos._longitud /*double*/ );
gpsnmea.mostCurrent._mydatos._longitud_letra /*String*/  = BA.ObjectToString(_lista.Get((int) (6)));
if ((gpsnmea.mostCurrent._mydatos._longitud_letra /*String*/ ).equals("W")) { 
gpsnmea.mostCurrent._mydatos._longitud /*double*/  = gpsnmea.mostCurrent._mydatos._longitud /*double*/ *-1;
 };
gpsnmea.mostCurrent._mydatos._altura /*double*/  = gpsnmea.mostCurrent.strings._pasardecimal /*double*/ (_ba,BA.ObjectToString(_lista.Get((int) (7))));
// Item 9 goes to _hdop and item 10 to _alt; the solution code below compares both.
gpsnmea.mostCurrent._hdop /*double*/  = gpsnmea.mostCurrent.strings._pasardecimal /*double*/ (_ba,BA.ObjectToString(_lista.Get((int) (9))));
gpsnmea.mostCurrent._alt /*double*/  = gpsnmea.mostCurrent.strings._pasardecimal /*double*/ (_ba,BA.ObjectToString(_lista.Get((int) (10))));
// Field 8 holds the receiver's solution mode; map it to a fix quality level
if ((_lista.Get((int) (8))).equals((Object)("NF")) || (_lista.Get((int) (8))).equals((Object)("DR"))) { 
_i = (int) (0);
 }else if((_lista.Get((int) (8))).equals((Object)("G2"))) { 
_i = (int) (1);
 }else if((_lista.Get((int) (8))).equals((Object)("G3"))) { 
_i = (int) (4);
 }else if((_lista.Get((int) (8))).equals((Object)("D2"))) { 
_i = (int) (1);
 }else if((_lista.Get((int) (8))).equals((Object)("D3"))) { 
if (gpsnmea.mostCurrent._hdop /*double*/ <0.05 && gpsnmea.mostCurrent._alt /*double*/ <0.05) { 
_i = (int) (3);
 }else {
if (gpsnmea.mostCurrent._hdop /*double*/ <0.6 && gpsnmea.mostCurrent._alt /*double*/ <0.6) { 
_i = (int) (2);
 }else {
_i = (int) (1);
 };
 };
 }else {
(_lista.Get((int) (8))).equals((Object)("RK"));
_i = (int) (4);
 };
// Correction flag: a numeric item 14 strictly between 0 and 5 gives 1. Zero, 5 or more, or a
// non-numeric item gives 0.
if (anywheresoftware.b4a.keywords.Common.IsNumber(BA.ObjectToString(_lista.Get((int) (14)))) ) { 
gpsnmea.mostCurrent._mydatos._radio_latencia /*double*/  = (double)(BA.ObjectToNumber(_lista.Get((int) (14))));
if (gpsnmea.mostCurrent._mydatos._radio_latencia /*double*/ <5 && gpsnmea.mostCurrent._mydatos._radio_latencia /*double*/ >0) { 
gpsnmea.mostCurrent._mydatos._corrigiendo /*int*/  = (int) (1);
 }else {
gpsnmea.mostCurrent._mydatos._corrigiendo /*int*/  = (int) (0);
 };
 }else {
gpsnmea.mostCurrent._mydatos._corrigiendo /*int*/  = (int) (0);
 };
gpsnmea.mostCurrent._altp /*double*/  = gpsnmea.mostCurrent.strings._pasardecimal /*double*/ (_ba,BA.ObjectToString(_lista.Get((int) (15))));
gpsnmea.mostCurrent._precision /*double*/  = gpsnmea.mostCurrent.strings._pasardecimal /*double*/ (_ba,BA.ObjectToString(_lista.Get((int) (16))));
_d = gpsnmea.mostCurrent.strings._pasardecimal /*double*/ (_ba,BA.ObjectToString(_lista.Get((int) (17))));
// Satellites are item 17 plus item 18, so 9 and 7 give 16.
gpsnmea.mostCurrent._satellites /*int*/  = (int) ((_d+(gpsnmea.mostCurrent.strings._pasardecimal /*double*/ (_ba,BA.ObjectToString(_lista.Get((int) (18)))))));
if (gpsnmea.mostCurrent._mydatos._latitud /*double*/ !=0 && gpsnmea.mostCurrent._mydatos._longitud /*double*/ !=0) { 
// The position and fix quality are copied only when readaltura has moved more than 5 from
// _lastvalue. _lastvalue is reset at the end of each parse, so the move is measured between
// consecutive sentences.
if (anywheresoftware.b4a.keywords.Common.Abs(gpsnmea._lastvalue /*double*/ -gpsnmea.mostCurrent._system.readaltura(_ba))>5) { 
gpsnmea.mostCurrent._latitude /*double*/  = gpsnmea.mostCurrent._mydatos._latitud /*double*/ -gpsnmea.mostCurrent._mydatos._setacero_latitud /*double*/ ;
gpsnmea.mostCurrent._longitude /*double*/  = gpsnmea.mostCurrent._mydatos._longitud /*double*/ -gpsnmea.mostCurrent._mydatos._setacero_longitud /*double*/ ;
gpsnmea.mostCurrent._altitude /*double*/  = gpsnmea.mostCurrent._mydatos._altura /*double*/ -gpsnmea.mostCurrent._mydatos._setacero_altura /*double*/ ;
gpsnmea.mostCurrent._fixquality /*int*/  = _i;
 };
 }else {
// The -50 marks go to _prexisoreceptor, while the end of a successful parse sets prexisoReceiver,
// a separately named member, to 0.
gpsnmea.mostCurrent._mydatos._prexisoreceptor /*int*/  = (int) (-50);
 };
if (gpsnmea.mostCurrent._satellites /*int*/ <4) { 
gpsnmea.mostCurrent._mydatos._prexisoreceptor /*int*/  = (int) (-50);
 };
// When _fix is 2 and both values are under 0.1, both are scaled by 10: 0.04 becomes 0.4.
if (gpsnmea.mostCurrent._fix /*int*/ ==2 && gpsnmea.mostCurrent._hdop /*double*/ <0.1 && gpsnmea.mostCurrent._alt /*double*/ <0.1) { 
gpsnmea.mostCurrent._hdop /*double*/  = gpsnmea.mostCurrent._hdop /*double*/ *10;
gpsnmea.mostCurrent._alt /*double*/  = gpsnmea.mostCurrent._alt /*double*/ *10;
 };
// A latency above 20 with _alt under 0.02 adds latency / 1000, so 30 adds 0.03.
if (gpsnmea.mostCurrent._mydatos._radio_latencia /*double*/ >20 && gpsnmea.mostCurrent._alt /*double*/ <0.02) { 
gpsnmea.mostCurrent._alt /*double*/  = (gpsnmea.mostCurrent._alt /*double*/ +(gpsnmea.mostCurrent._mydatos._radio_latencia /*double*/ /(double)1000));
 };
gpsnmea.mostCurrent._mydatos._ultimalectura  = gpsnmea.mostCurrent._system.readaltura(_ba);
gpsnmea._lastvalue /*double*/  = gpsnmea.mostCurrent._system.readaltura(_ba);
gpsnmea.mostCurrent._mydatos.prexisoReceiver /*int*/  = (int) (0);
 } 
       catch (Exception e64) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e64);
anywheresoftware.b4a.keywords.Common.LogImpl("3185532524",anywheresoftware.b4a.keywords.Common.LastException(_ba).getMessage(),0);
 };
return "";
}



    // Reads the base station position from an NMEA sentence, warns when it differs
    // from the stored one and stores the new latitude, longitude and altitude.
    public static String updatePosition(BA ba, String sentence) throws Exception {
        try {
            // Lines under 20 characters, or with fewer than 7 items, are ignored.
            if (sentence.length() < 20) {
                return "";
            }
            s fileStrings = mostCurrent.fileStrings;
            List parts = s.split(ba, sentence, ",");
            if (parts.getSize() < 7) {
                return "";
            }
            rgps coordinateConverter = mostCurrent.coordinateConverter;
            double newLatitude = rgps.parseCoordinate(ba,
                    BA.ObjectToString(parts.Get(4)));
            rgps coordinateConverter2 = mostCurrent.coordinateConverter;
            double newLongitude = rgps.parseCoordinate(ba,
                    BA.ObjectToString(parts.Get(5)));
            double newAltitude = BA.ObjectToNumber(parts.Get(6));
            ini deviceRegistry = mostCurrent.deviceRegistry;
            // For _enlace_rtk 0 or 1 the height is reduced by receiverHeight and altitudeOffset;
            // other link types keep the height as received.
            if (ini._enlace_rtk <= 1) {
                ini deviceRegistry2 = mostCurrent.deviceRegistry;
                newAltitude -= ini.receiverHeight;
                ini deviceRegistry3 = mostCurrent.deviceRegistry;
                newAltitude -= ini.altitudeOffset;
            }
            ini deviceRegistry3 = mostCurrent.deviceRegistry;
            // A warning needs both stored values non-zero and at least one new coordinate that
            // differs.
            boolean positionChanged = ini.latitude != 0;
            if (positionChanged) {
                ini deviceRegistry4 = mostCurrent.deviceRegistry;
                positionChanged = ini.longitude != 0;
            }
            if (positionChanged) {
                ini deviceRegistry5 = mostCurrent.deviceRegistry;
                ini deviceRegistry6 = mostCurrent.deviceRegistry;
                positionChanged = ini.latitude != newLatitude;
                if (!positionChanged) {
                    ini deviceRegistry7 = mostCurrent.deviceRegistry;
                    positionChanged = ini.longitude != newLongitude;
                }
            }
            if (positionChanged) {
                s fileStrings4 = mostCurrent.fileStrings;
                String message = "Las Coordenadas del GPS Base son distintas de las anteriores: " + s.newLine;
                s fileStrings5 = mostCurrent.fileStrings;
                message += "--- Anteriores: ---" + s.newLine;
                message += "Lat: ";
                rgps coordinateConverter4 = mostCurrent.coordinateConverter;
                ini deviceRegistry8 = mostCurrent.deviceRegistry;
                message += rgps.formatCoordinate(ba, ini.latitude, "Lat");
                s fileStrings6 = mostCurrent.fileStrings;
                message += s.newLine;
                message += "Lon: ";
                ini deviceRegistry9 = mostCurrent.deviceRegistry;
                message += rgps.formatCoordinate(ba, ini.longitude, "Lon");
                message += s.newLine;
                message += "Alt: ";
                ini deviceRegistry10 = mostCurrent.deviceRegistry;
                message += s.formatDecimal(ba, ini.altitude, 3, 15);
                message += s.newLine;
                message += "--- Nuevas: ---" + s.newLine;
                message += "Lat: ";
                message += rgps.formatCoordinate(ba, newLatitude, "Lat");
                message += s.newLine;
                message += "Lon: ";
                message += rgps.formatCoordinate(ba, newLongitude, "Lon");
                message += s.newLine;
                message += "Alt: ";
                message += s.formatDecimal(ba, newAltitude, 3, 15);
                message += s.newLine;
                Common.Msgbox(BA.ObjectToCharSequence(message),
                        BA.ObjectToCharSequence("Atención:"), ba);
            }
            // The new values are stored whether or not the warning was shown.
            ini deviceRegistry11 = mostCurrent.deviceRegistry;
            ini.latitude = newLatitude;
            ini deviceRegistry12 = mostCurrent.deviceRegistry;
            ini.longitude = newLongitude;
            ini deviceRegistry13 = mostCurrent.deviceRegistry;
            ini.altitude = newAltitude;
        } catch (Exception e) {
            (ba.processBA != null ? ba.processBA : ba).setLastException(e);
        }
        return "";
    }



	public static String _handlesentence(final BA ba, String sentence) throws Exception {
		 try {
			 //Separar la sentencia y obtener las coordenadas
			 List coords = new List();
			 String fields;
			 
			 
			 // The coordinates follow the first ';'. Items 1, 2 and 3 are handed to
			 // _ecef_a_geodatum, which leaves its results in the registry fields read below.
			 fields = BA.ObjectToString(mostCurrent.strings.split(ba, sentence, ";").Get(1));
			 coords = mostCurrent.strings.split(ba, 
					 fields,
					 ",");
			 
			 
			 double lat = mostCurrent.strings.parseDouble(ba, BA.ObjectToString(coords.Get(1)));
			 
			 
			 double lon = mostCurrent.strings.parseDouble(ba, BA.ObjectToString(coords.Get(2)));
			 
			 
			 double ellH = mostCurrent.strings.parseDouble(ba, BA.ObjectToString(coords.Get(3)));
			 
			 
			 double semiMajorAxis;
			 double inverseFlattening;
			 double alfa;
			 double gridX;
			 double gridY;
			 double gridZ;
			 double prexisoReceiver;
			 double refLat;
			 double refLon;
			 
			 double hprima;
			 double zprima;
             
			 
			 String coordenada = "";
             
			 // For WGS84 the call uses the registry as it is. Otherwise the datum parameters are
			 // saved, set to the WGS84 ellipsoid with no shift or rotation, used for the call, and
			 // then restored. If the call throws, the catch runs before the restore and the WGS84
			 // values stay.
			 if (mostCurrent.registry.datumName.equals("WGS84"))
			 {
		        mostCurrent.converter._ecef_a_geodatum(ba, lat, lon, ellH);
			 }
			 else
			 {
		               semiMajorAxis = mostCurrent.registry.semiMajorAxis;
		               inverseFlattening = mostCurrent.registry.inverseFlattening;
		               alfa = mostCurrent.registry.alfa;
		               gridX = mostCurrent.registry.gridX;
		               gridY = mostCurrent.registry.gridY;
		               gridZ = mostCurrent.registry.gridZ;
		               prexisoReceiver = mostCurrent.registry.prexisoReceiver;
		               refLat = mostCurrent.registry.refLat;
		               refLon = mostCurrent.registry.refLon;
		               //Asignar parametros WGS84
		               mostCurrent.registry.semiMajorAxis = 6378137;
		               mostCurrent.registry.inverseFlattening = 298.257223563;
		               //Para no transformar
		               mostCurrent.registry.alfa = 0;
		               mostCurrent.registry.gridX = 0;
		               mostCurrent.registry.gridY = 0;
		               mostCurrent.registry.gridZ = 0;
		               mostCurrent.registry.prexisoReceiver = 0;
		               mostCurrent.registry.refLat = 0;
		               mostCurrent.registry.refLon = 0;
		               mostCurrent.converter._ecef_a_geodatum(ba, lat, lon, ellH);
		               
		               //Restaurar datos
		               mostCurrent.registry.semiMajorAxis = semiMajorAxis;
		               mostCurrent.registry.inverseFlattening = inverseFlattening;
		               mostCurrent.registry.alfa = alfa;
		               mostCurrent.registry.gridX = gridX;
		               mostCurrent.registry.gridY = gridY;
		               mostCurrent.registry.gridZ = gridZ;
		               mostCurrent.registry.prexisoReceiver = prexisoReceiver;
		               mostCurrent.registry.refLat = refLat;
		               mostCurrent.registry.refLon = refLon;
			 }

		    //Calcular alturas
	       hprima = mostCurrent.registry._latituderad * 180 / Math.PI;
		   zprima = mostCurrent.registry._longituderad * 180 / Math.PI;
	       // The height is the registry's _altitude less heightOffset and heightCorrection.
	       ellH = mostCurrent.registry._altitude - mostCurrent.registry.heightOffset - mostCurrent.registry.heightCorrection;
		   //Alerta gps base
           if ((mostCurrent.registry.baseLat != 0) && (mostCurrent.registry.baseLon != 0))
           {
	           if ((mostCurrent.registry.baseLat != hprima) || (mostCurrent.registry.baseLon != zprima))
	           {
            	  coordenada = "Las Coordenadas del GPS Base son distintas de las anteriores: " + 
            			  mostCurrent.strings.ln +            			  
            			  "--- Anteriores: ---" +
            			  mostCurrent.strings.ln +
            			  "Lat: " + 
            			  mostCurrent.converter.formatCoordinate(ba, mostCurrent.registry.baseLat, "Lat") +
            			  mostCurrent.strings.ln +
            			  "Lon: " + 
            			  mostCurrent.converter.formatCoordinate(ba, mostCurrent.registry.baseLon, "Lon") +
            			  mostCurrent.strings.ln +
            			  "Alt: " +
            			  mostCurrent.strings.formatNumber(ba, mostCurrent.registry.baseAlt, 3, 15) +
            			  mostCurrent.strings.ln +            			  
            			  "--- Nuevas: ---" +
            			  mostCurrent.strings.ln +
                          "Lat: " + 
                          mostCurrent.converter.formatCoordinate(ba, hprima, "Lat") +
                          mostCurrent.strings.ln +
                          "Lon: " + 
                          mostCurrent.converter.formatCoordinate(ba, zprima, "Lon") +
                          mostCurrent.strings.ln +	                          
                          "Alt: " +
                          mostCurrent.strings.formatNumber(ba, ellH, 3, 15) +
                          mostCurrent.strings.ln;

                          Common.Msgbox(BA.ObjectToCharSequence(coordenada), BA.ObjectToCharSequence("Atención:"), ba);
	           
	           }
           }
           //Guardar coordenadas del GPS base
           mostCurrent.registry.baseLat = hprima;
           mostCurrent.registry.baseLon = zprima;
		   mostCurrent.registry.baseAlt = ellH;

			 
		 } catch (Exception e) {
			 (ba.processBA == null ? ba : ba.processBA).setLastException(e);
			 Common.LogImpl("3186515525", Common.LastException(ba).getMessage(), 0);
		 }
		return "";
		}
	





// Reads status and latency fields of a fix sentence and updates the radio link state in ini.
public static String  _parsefix(BA ba,String _linea) throws Exception{
List _lista = null;
int _status = 0;
int _latenciacs = 0;
double _latenciamin = 0;
_lista = new List();
// The status is read before the length check, so even short lines refresh it.
mostCurrent._deviceregistry._laststatus  = mostCurrent._rutinas._readstatus(ba);
// Too short to hold the fields: no valid link
if (_linea.length()<20) { 
mostCurrent._deviceregistry._valid  = (int) (0);
// A short line also sets the latency to 999 and the quality to 0.
mostCurrent._deviceregistry._radio_latencia  = (double) (999);
mostCurrent._deviceregistry._radio_calidad  = (int) (00);
if (true) return "";
 };
try { _lista = mostCurrent._filestrings._splitfields(ba,_linea,",");
// Item 4 is the link status and item 5 the latency in thousandths, so 1500 becomes 1.5.
_status = (int) (BA.ObjectToNumber(_lista.Get((int) (4))));
_latenciacs = (int) (BA.ObjectToNumber(_lista.Get((int) (5))));
_latenciamin = _latenciacs/(double)1000;
mostCurrent._deviceregistry._radio_latencia  = _latenciamin;
// Status 0 gives state 1 and an invalid link. Any other status gives state 2, and the latency
// decides: 1.5 is valid with quality 100, 2.5 is not, and exactly 2 is valid.
if (_status==0) { 
mostCurrent._deviceregistry._state  = (int) (1);
mostCurrent._deviceregistry._valid  = (int) (0);
mostCurrent._deviceregistry._radio_calidad  = (int) (00);
if (true) return "";
 } else {
mostCurrent._deviceregistry._state  = (int) (2);
// Latency above 2 invalidates the link
if (_latenciamin>2) { 
mostCurrent._deviceregistry._valid  = (int) (0);
mostCurrent._deviceregistry._radio_calidad  = (int) (00);
if (true) return "";
 } else {
mostCurrent._deviceregistry._valid  = (int) (1);
mostCurrent._deviceregistry._radio_calidad  = (int) (100);
if (true) return "";
 };
 };
 } 
       catch (Exception e23) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e23);
Common.LogImpl("3186712109",Common.LastException(ba).getMessage(),0);
 };
return "";
}
// Marks the link valid when the fourth field is a number above 200.
public static String  _parsequality(BA ba,String _linea) throws Exception{
List _lista = null;
_lista = new List();
_linea = _linea.replace("*",",");
_lista = mostCurrent._filestrings._splitfields(ba,_linea,",");
// Example: "250" marks the link valid, while 200 or "abc" leaves _valid as it was, since nothing
// here sets it to 0. There is no try block, so fewer than four items throw out of the method.
if (Common.IsNumber(BA.ObjectToString(_lista.Get((int) (3)))) && (int)(BA.ObjectToNumber(_lista.Get((int) (3))))>200) { 
mostCurrent._deviceregistry._valid  = (int) (1);
 };
return "";
}




	// Parses one receiver position sentence and stores the fix values in the static fields.
	public static String parsePleirTpv(BA ba, String sentence) throws Exception {

		// Needs at least five "*" marks and at least 26 items.
		if (s.countOccurrences(ba, sentence, "*") < 5)
			return "";

		ini.lastFixTime = rutinas._currenttime(ba);

		sentence = sentence.replace("*", ",");
		List vec = new List();
		vec = s.split(ba, sentence, ",");

		if (vec.getSize() < 26) {
			ini.prexisoReceiver = -50;
			return "";
		}

		try {
			datumName = BA.ObjectToString(vec.Get(2));
			ini.fixStatusText = BA.ObjectToString(vec.Get(3));

			double hdop = s.parseDouble(ba, BA.ObjectToString(vec.Get(4)));
			String qualStr = BA.NumberToString(s.parseInt(ba, vec.Get(5)));
			if (qualStr.equals(BA.NumberToString(0)))
				qualStr = BA.NumberToString(2);

			double pdop = s.parseDouble(ba, BA.ObjectToString(vec.Get(6)));
			// Item 7 sets the fix quality as in parsePleirPos: 254, 2 and 1 give 3; 253 gives 2;
			// 255 gives 1; anything else gives 0. Item 9 equal to 1 then forces 2.
			int typePost = s.parseInt(ba, vec.Get(7));
			if (typePost == 254)
				_fixquality = (int) 3;
			else if (typePost == 253)
				_fixquality = (int) 2;
			else if (typePost == 255)
				_fixquality = (int) 1;
			else if (typePost == 2)
				_fixquality = (int) 3;
			else if (typePost == 1)
				_fixquality = (int) 3;
			else
				_fixquality = (int) 0;

			int sensHor = s.parseInt(ba, vec.Get(8));
			double sensAltDouble = s.parseDouble(ba, BA.ObjectToString(vec.Get(9)));
			if (sensAltDouble == (double) 1)
				_fixquality = (int) 2;

			double altDouble = s.parseDouble(ba, BA.ObjectToString(vec.Get(10)));
			double undUlation = s.parseDouble(ba, BA.ObjectToString(vec.Get(11)));

			// Items 12 and 13 carry their own sign; the hemisphere letters follow from it below.
			double lat = s.parseDouble(ba, BA.ObjectToString(vec.Get(12)));
			lat = rgps.nmeaToDegrees(ba, lat);

			double lon = s.parseDouble(ba, BA.ObjectToString(vec.Get(13)));
			lon = rgps.nmeaToDegrees(ba, lon);

			double alt = s.parseDouble(ba, BA.ObjectToString(vec.Get(14)));
			double alturaDef = 0.0;
			// Either _navpos_tipo reduces by the pole of the Jalón dialog.
			if (_navpos_tipo == 0) {
				// mode 2: the height is measured along the slant, reduced here by the antenna radius
				if (ini.measureMode == (int) 2) {
					if (ini.antennaHeight < ini.antennaRadius) {
						ini.antennaHeight = ini.antennaRadius + 0.001;
					}
					alturaDef = alt - Common
							.Sqrt((Common.Power(ini.antennaHeight, 2)) - (Common.Power(ini.antennaRadius, 2)));
					alturaDef = alturaDef - ini.antennaOffset;
				} else {
					alturaDef = alt - ini.antennaHeight;
					alturaDef = alturaDef - ini.antennaOffset;
				}
			} else {
				if (ini.measureMode == (int) 2) {
					if (ini.antennaHeight < ini.antennaRadius) {
						ini.antennaHeight = ini.antennaRadius + 0.001;
					}
					alturaDef = alt - Common
							.Sqrt((Common.Power(ini.antennaHeight, 2)) - (Common.Power(ini.antennaRadius, 2)));
					alturaDef = alturaDef - ini.antennaOffset;
				} else {
					alturaDef = alt - ini.antennaHeight;
					alturaDef = alturaDef - ini.antennaOffset;
				}
			}

			double dX = s.parseDouble(ba, BA.ObjectToString(vec.Get(15)));
			double dY = s.parseDouble(ba, BA.ObjectToString(vec.Get(16)));
			double dZ = s.parseDouble(ba, BA.ObjectToString(vec.Get(17)));

			// Items 15 and 16 combine as a hypotenuse, so 0.03 and 0.04 give 0.05. Item 17 is the
			// vertical value, items 20 and 21 go to altPrev and accuracy, and item 25 is the
			// satellite count.
			distance2d = Common.Sqrt(Common.Power(dX, 2) + Common.Power(dY, 2));

			altCurrent = dZ;

			altPrev = s.parseDouble(ba, BA.ObjectToString(vec.Get(20)));
			accuracy = s.parseDouble(ba, BA.ObjectToString(vec.Get(21)));

			_satellites = s.parseInt(ba, vec.Get(25));

			if (lat < 0)
				ini.hemisphereNS = "S";
			else
				ini.hemisphereNS = "N";

			if (lon < 0)
				ini.hemisphereEW = "W";
			else
				ini.hemisphereEW = "E";

			// Positions are relative to the base values. There is no zero-position or satellite
			// test, so a full parse sets state 0.
			_latitude = lat - ini.baseLatitude;
			_longitude = lon - ini.baseLongitude;
			_altitude = alturaDef - ini.baseHeight;

			ini.prexisoReceiver = 0;

		} catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
			Common.LogImpl("3185401450", Common.LastException(ba).getMessage(), 0);
		}
		return "";
	}



	public static String parseZda(BA ba, String sentence) throws Exception {
	
		List lPairs = new List();		
		
		String s_senderId = "";
		String s_sId_2 = "";
		String senderSystem = "";				
		
		try {			
			
			lPairs = s.split(ba, sentence, ",");
						
			// Example: items "AB", "CD" and "EFG" give a deviceInfo of "ABCDEF". A line with fewer
			// than five items throws and is logged, and deviceInfo is not changed.
			s_senderId = BA.ObjectToString(lPairs.Get(2));

			s_sId_2 = BA.ObjectToString(lPairs.Get(3));
			senderSystem = BA.ObjectToString(lPairs.Get(4));

			// fields 2 and 3 followed by the first two characters of field 4
			ini.deviceInfo = s_senderId + s_sId_2 + s.firstChars(ba, senderSystem, 2);

		} catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
			Common.LogImpl("3186646545", Common.LastException(ba).getMessage(), 0);
 		}
		
		return "";
	}

/**
 * Dialog callbacks that do nothing and return "".
 */
public static String dialogDismissed(BA b4a, clsdialog d) throws Exception {
	return "";
}

public static String dialogShown(BA b4a, clsdialog d) throws Exception {
	return "";
}

public static String dialogButtonClicked(BA b4a, clsdialog d) throws Exception {
	return "";
}

public static String dialogCancelled(BA b4a, clsdialog d) throws Exception {
	return "";
}



	/**
	 * Previous values, reset by _process_globals.
	 */
	public static double prevDistance = 0;
	public static double prevAccuracy = 0;
	public static int prevSatelliteCount = 0;
	public static double lastSpeed = 0;

	// Resets the process-wide state to its defaults.
	public static String _process_globals() throws Exception{
		// The staged _latitude, _longitude, _altitude, _fixquality and _satellites are not reset
		// here.
		distance2d = 0;
		deltaLatitude = 0;
		deltaLongitude = 0;
		altOffset = 0;
		datumName = "";
	    altCurrent = 0;
	    altPrev = 0;
	    accuracy = 0;
	    satelliteCount = 0;
	    fixQuality = 0;
	    prevDistance = 0;
	    prevAccuracy = 0;
		_ultima_cd = 0; 
	    prevSatelliteCount = 0;
	    _navpos_tipo = 0;
		lastSpeed = 0;
	    lastHdop = 0;
	    lastVdop = 0;
	    lastAltitude = 0;
	    lastOffset = 0;
		_err_msg = "";
	    _err_time = 0;
		return "";
	}






    // Reads the NMEA input, updates the position and shows the receiver state in the dialog
    public static String _updateposition(BA ba,clsdialog _adialog) throws Exception{
_navpos_tipo=0;//estado del sistema gps por defecto
//verifica cambios en la constante receptora
if(Common.Abs(mostCurrent._devicerec.height-mostCurrent._samplefile.readCurrentValue(ba))>10){
// When the reference value has drifted more than 10 from _devicerec.height, the file is refreshed
// and the height re-read.
mostCurrent._samplefile.refresh(ba);
mostCurrent._devicerec.height=mostCurrent._samplefile.readCurrentValue(ba);
}

 // entrada NMEA
 parseNmea(ba,mostCurrent._samplefile.readSentence(ba,"",1));

 // copies the parsed values when the receiver reports no error
 if(mostCurrent._devicerec.prexisoReceiver==0) {
 // Copies the offsets parseNmea computed from the registry origin, then converts them for the
 // datum below.
 mostCurrent._devicerec.latitude=deltaLatitude;
 mostCurrent._devicerec.longitude=deltaLongitude;
 mostCurrent._devicerec.altOffset= altOffset;
 mostCurrent._devicerec._precision_h= distance2d;
 mostCurrent._devicerec._precision_v= altCurrent;
mostCurrent._devicerec.fixQuality=fixQuality ;
mostCurrent._devicerec.satelliteCount=satelliteCount;
 mostCurrent._devicerec.altPrev=altPrev;
mostCurrent._devicerec.accuracy=accuracy ;
//conversion xyz
if (mostCurrent._devicerec.datumName.equals("WGS84")) {
mostCurrent._coord._geo_a_xyz(ba,mostCurrent._devicerec.latitude,mostCurrent._devicerec.longitude,mostCurrent._devicerec.altOffset,1,true);
} else if (mostCurrent._devicerec.datumName.equals("Rejilla_NTv2")) {
mostCurrent._coord.pointModule(ba,mostCurrent._devicerec.latitude,mostCurrent._devicerec.longitude,mostCurrent._devicerec.altOffset,1);
}else{
// degrees to radians
mostCurrent._coord.geoToGridFlat(ba,mostCurrent._devicerec.latitude*Common.cPI/180.0,mostCurrent._devicerec.longitude*Common.cPI/180.0,mostCurrent._devicerec.altOffset,1,true);
}
 }

  // State -54 skips to the no-connection branch.
  if(mostCurrent._devicerec.prexisoReceiver!=-54){
 // A reference drift above 5 also counts as no connection.
 if(!(Common.Abs(mostCurrent._devicerec.height-mostCurrent._samplefile.readCurrentValue(ba))>5)){
 if(mostCurrent._devicerec.prexisoReceiver!=-50 && mostCurrent._devicerec.satelliteCount>3){
 // Each fix-quality branch clears a "Sin " status and returns; this poll plays no sounds.
 if(mostCurrent._devicerec.fixQuality==2){
  if(mostCurrent._fileutil.indexOfText(ba,mostCurrent._devicerec._giprint_txt,"Sin ")>0){
_adialog.setMessage("");}
return "";
 }
 if(mostCurrent._devicerec.fixQuality!=1 && mostCurrent._devicerec.fixQuality!=0){
 if(mostCurrent._devicerec.fixQuality>=3){
  if(mostCurrent._fileutil.indexOfText(ba,mostCurrent._devicerec._giprint_txt,"Sin ")>0){
_adialog.setMessage("");
return "";}
 }
return "";
 }
 // fix quality 0 or 1
 if(mostCurrent._fileutil.indexOfText(ba,mostCurrent._devicerec._giprint_txt,"Sin ")>0){
_adialog.setMessage("");}
return "";
 }
 //no receptor
 mostCurrent._devicerec.fixQuality=0;
_adialog.setMessage("Sin Posici\u00f3n...");
return "";
 }
 }
 // no connection
 mostCurrent._devicerec.precision=0;
 mostCurrent._devicerec.satelliteCount=0;
 mostCurrent._devicerec.fixQuality=0;
 _adialog.setMessage("Sin Conexi\u00f3n...");
return "";
    }




// Reads the third-last and second-last comma separated fields of the sentence
// ('*' counts as a separator) into distance2d and altCurrent.
public static String  parseSentence(BA ba,String gpsString) throws Exception{
	new List().Initialize();
    try
    {
	      gpsString=gpsString.replace("*", ",");

    	FileStrings _filestrings = mostCurrent.fileStrings;
        anywheresoftware.b4a.objects.collections.List _parts = _filestrings.split(ba, gpsString, ",");
        
        FileStrings _filestrings1 = mostCurrent.fileStrings; 
        // Example: "...,0.02,0.03*7A" ends with the items "0.02", "0.03", "7A", so distance2d
        // becomes 0.02 and altCurrent 0.03. Fewer than three items throw and are logged.
        distance2d =_filestrings1.toDouble(ba, BA.ObjectToString(_parts.Get(_parts.getSize()-3)));
        
        FileStrings _filestrings12 = mostCurrent.fileStrings;
        altCurrent =_filestrings12.toDouble(ba, BA.ObjectToString(_parts.Get(_parts.getSize()-2)));
    }
    catch (Exception e) {
		(ba.processBA == null ? ba : ba.processBA).setLastException(e);Common.LogImpl("3186253329",Common.LastException(ba).getMessage(),0);
    } 
    
	return "";	
}    


	
	public static String parseNmea(BA ba,String _sbbnmea) throws Exception{
try {
		
 // Braces become ';' so one record splits into parts; items 0, 1 and 2 are read as the RMC, GSA
 // and GGA parts.
 String _nmea = _sbbnmea.replace("{", ";").replace("}", ";");
 
 List _listanmea= new List();
 
 _listanmea = mostCurrent.fileStrings.split(ba,_nmea, ";");

 String _rmc = BA.ObjectToString(_listanmea.Get((int) (0)));
 String _gsa = BA.ObjectToString(_listanmea.Get((int) (1)));
 String _gga = BA.ObjectToString(_listanmea.Get((int) (2)));

 
 List _infornmea= new List();
 _infornmea = mostCurrent.fileStrings.split(ba,_rmc, ",");
 // The datum is item 3 of the first part, and the status is item 5.
 datumName = BA.ObjectToString(_infornmea.Get((int) (3)));
 String _status = BA.ObjectToString(_infornmea.Get((int) (5)));

 
// The status tests run in the order D, R, C, F, and the first that passes sets the quality to 4,
// 3, 2 or 2; when none passes the quality is 1.
if(mostCurrent.fileStrings.indexOf(ba,_status,"D")>0)
 		fixQuality=4;
else if(mostCurrent.fileStrings.indexOf(ba,_status,"R")>0)
 		fixQuality=3;
else if(mostCurrent.fileStrings.indexOf(ba,_status,"C")>0)
		fixQuality=2;
else if(mostCurrent.fileStrings.indexOf(ba,_status,"F")>0)
			fixQuality=2;
else
		fixQuality=1;
 
 
 _infornmea = mostCurrent.fileStrings.split(ba,_gsa, ",");
 
 
 // Up to four items of the second part are added, so "8,6,3" gives 17. A non-numeric item throws
 // and leaves the later values unchanged.
 satelliteCount = (int) (BA.ObjectToNumber(_infornmea.Get((int) (0))));
 if (_infornmea.getSize()>= 2)
    satelliteCount = satelliteCount + (int) (BA.ObjectToNumber(_infornmea.Get((int) 1)));
 if (_infornmea.getSize()>= 3)
    satelliteCount = satelliteCount + (int) (BA.ObjectToNumber(_infornmea.Get((int) 2)));
 if (_infornmea.getSize()>= 4)
    satelliteCount = satelliteCount + (int) (BA.ObjectToNumber(_infornmea.Get((int) 3)));
 
 _infornmea = mostCurrent.fileStrings.split(ba,_gga, ",");
 
 // Items 2, 3 and 4 of the GGA part are the latitude, longitude and height; the coordinates go
 // through parseCoordinate, with no hemisphere letters.
 String _vlat = BA.ObjectToString(_infornmea.Get((int) 2));
 double _elat = mostCurrent.coordinateConverter.parseCoordinate(ba,_vlat);
 String _vlon = BA.ObjectToString(_infornmea.Get((int) 3));
 double _elon = mostCurrent.coordinateConverter.parseCoordinate(ba,_vlon);
 double _ealt = BA.ObjectToNumber(_infornmea.Get((int) 4));
 double _ealt1 = 0;
 
 if (_navpos_tipo==0) {
 	 // mode 2: the vertical height is derived from the measured height and the radius
 	 if (mostCurrent.deviceRegistry.measureMode ==2) {
 		 // antennaHeight is raised above antennaRadius first so the square root never gets a negative
 		 // argument; the raised value is written back to the registry and persists.
 		 if (mostCurrent.deviceRegistry.antennaHeight<mostCurrent.deviceRegistry.antennaRadius) {mostCurrent.deviceRegistry.antennaHeight=mostCurrent.deviceRegistry.antennaRadius+0.001;}
     	 // The lever arm is treated as the hypotenuse with the radius as one leg, so the vertical
     	 // part is sqrt(antennaHeight² − antennaRadius²); with 2.0 and 1.2 that gives 1.6.
     	 _ealt1 = _ealt- Common.Sqrt(Common.Power(mostCurrent.deviceRegistry.antennaHeight,2)-Common.Power(mostCurrent.deviceRegistry.antennaRadius,2));
     	 _ealt1 = _ealt1 -mostCurrent.deviceRegistry.antennaOffset;
 	}
 	else
 	_ealt1 = _ealt-mostCurrent.deviceRegistry.antennaHeight-mostCurrent.deviceRegistry.antennaOffset;
 }
 else
 {
 	if (mostCurrent.deviceRegistry.measureMode ==2) {
 		// The same clamp is applied to the other branch too, and it also
 		// persists.
 		if (mostCurrent.deviceRegistry.antennaHeight<mostCurrent.deviceRegistry.antennaRadius) {mostCurrent.deviceRegistry.antennaHeight = mostCurrent.deviceRegistry.antennaRadius+0.001; }
 		_ealt1 = _ealt- Common.Sqrt(Common.Power(mostCurrent.deviceRegistry.antennaHeight,2)-Common.Power(mostCurrent.deviceRegistry.antennaRadius,2));
 		_ealt1 = _ealt1 - mostCurrent.deviceRegistry.antennaOffset;
 	}
 	else
 	_ealt1 = _ealt- mostCurrent.deviceRegistry.antennaHeight-mostCurrent.deviceRegistry.antennaOffset;
 }
 // Items 7 to 10 give altPrev, accuracy, and the horizontal and vertical precisions.
 altPrev = BA.ObjectToNumber(_infornmea.Get((int) 7));
 accuracy = BA.ObjectToNumber(_infornmea.Get((int) 8));
 double _distance2d = BA.ObjectToNumber(_infornmea.Get((int) 9));
 double _altCurrent = BA.ObjectToNumber(_infornmea.Get((int) 10));
 
 BA.ObjectToNumber(_infornmea.Get((int) 18));
 
 // Item 19 below 3 sets heightValid to 1; anything else sets it to 0.
 if ((int) (BA.ObjectToNumber(_infornmea.Get((int) 19)))<3)
    mostCurrent.deviceRegistry.heightValid = 1;
 else
    mostCurrent.deviceRegistry.heightValid = 0;
 distance2d = _distance2d;
 altCurrent = _altCurrent;
    
 // Offsets from the registry origin; _updateposition copies them when its state is 0.
 deltaLatitude = _elat - mostCurrent.deviceRegistry.originLatitude;
 deltaLongitude = _elon - mostCurrent.deviceRegistry.originLongitude;
 altOffset = _ealt1  - mostCurrent.deviceRegistry.originAltitude;
 mostCurrent.deviceRegistry.routineStatus = mostCurrent.routines.getStatus(ba);
 mostCurrent.deviceRegistry.resetFlag = 0;
 
} catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);Common.LogImpl("3185204860", Common.LastException(ba).getMessage(), 0);
		}
return ""; 
}



public static String  _rgpgsv_new(BA ba, String line) throws Exception{
List Partes = new List();
try {
		String cleanLine = mostCurrent.fileStrings.substring(ba,line,mostCurrent.fileStrings.indexOf(ba,line,"*")-1);
		//                  GSV    #     #     SV PRN    EL     AZ   SN    SV PRN    EL     AZ   N  SV PRN    EL      AZ  SN      SV PRN     EL     AZ  SN      
		//$GLGSV,3,2, 12, 65, 39,269,  -, 80, 12, 41,085, 00, 83,  -,  -, 00, 84,  -,  -, 00,*6D(0)
		cleanLine = cleanLine.replace(",,", ", ,");

		Partes = mostCurrent.fileStrings.split(ba,cleanLine,",");
		int NoTotalMen  = mostCurrent.fileStrings.toInt(ba,Partes.Get(1));
		int NoDeMensaje = mostCurrent.fileStrings.toInt(ba,Partes.Get(2));
		int SatVistos   = 0;
		// The last item, the signal id, becomes -1 when it is not numeric. It is passed to
		// composeLabel, and a value of 0 also copies the SNR into primarySnrs.
		if (Common.IsNumber(BA.ObjectToString(Partes.Get(Partes.getSize()-1)))) SatVistos   = (int)(BA.ObjectToNumber(Partes.Get(Partes.getSize()-1)));
		else SatVistos = -1;
		
		// on the first message of a group, clear the satellite data when the reference value has moved by more than 20
		if (NoDeMensaje == 1) if (Common.Abs(mostCurrent.routines.getValue(ba)-lastReading)>20) {
			mostCurrent.routines._limpiar_sat(ba);
			lastReading = mostCurrent.routines.getValue(ba);
		}
		//PROCESAR
	
		for (int i = 3; i <= Partes.getSize()-4; i+=4) {
			String prefijo = "";
			if (mostCurrent.fileStrings.indexOf(ba,line,"GPGSV")>0) prefijo = "G";
			else if (mostCurrent.fileStrings.indexOf(ba,line,"GLGSV")>0) prefijo = "R";
			else if (mostCurrent.fileStrings.indexOf(ba,line,"GBGSV")>0) prefijo = "B";
			else if (mostCurrent.fileStrings.indexOf(ba,line,"GAGSV")>0) prefijo = "E";
			else if (mostCurrent.fileStrings.indexOf(ba,line,"GSGSV")>0) prefijo = "S";
			else if (mostCurrent.fileStrings.indexOf(ba,line,"GQGSV")>0) prefijo = "Q";
			String satId = prefijo + BA.ObjectToString(Partes.Get(i+1));

			// A satellite not yet listed, or any satellite while the table is empty, is stored at
			// registry.index, which then grows by one.
			if (mostCurrent.routines._pos_matriz(ba,satId,mostCurrent.registry.satelliteKeys)==-1 || mostCurrent.registry.index==0) {
				// new satellite: store it at the next free slot
				mostCurrent.registry.satelliteKeys[mostCurrent.registry.index] = satId;
				if (Common.IsNumber(BA.ObjectToString(Partes.Get(i+2)))) mostCurrent.registry.elevations[mostCurrent.registry.index]  = (int)(mostCurrent.fileStrings.toNumber(ba,BA.ObjectToString(Partes.Get(i+2))));				
				if (Common.IsNumber(BA.ObjectToString(Partes.Get(i+3)))) mostCurrent.registry.azimuths[mostCurrent.registry.index]  = (int)(mostCurrent.fileStrings.toNumber(ba,BA.ObjectToString(Partes.Get(i+3))));	
				if (Common.IsNumber(BA.ObjectToString(Partes.Get(i+4)))) mostCurrent.registry.snrs[mostCurrent.registry.index]  = (int)(mostCurrent.fileStrings.toNumber(ba,BA.ObjectToString(Partes.Get(i+4))));
				
			
				if (mostCurrent.registry.snrs[mostCurrent.registry.index]!=0) mostCurrent.registry.labels[mostCurrent.registry.index] = mostCurrent.converter.composeLabel(ba,prefijo,SatVistos);
				else mostCurrent.registry.labels[mostCurrent.registry.index] = "";
				if (SatVistos == 0) mostCurrent.registry.primarySnrs[mostCurrent.registry.index] = mostCurrent.registry.snrs[mostCurrent.registry.index];
				mostCurrent.registry.index++;
			}
			else {
				// known satellite: merge this signal into its stored data
				int pos = mostCurrent.routines._pos_matriz(ba,satId,mostCurrent.registry.satelliteKeys);
				// For a known satellite with a numeric SNR, primarySnrs is filled once. Then, with
				// both SNRs set, "_" and the new label are appended; with only snrs set, the label
				// becomes the new one; with only primarySnrs set, it is copied into snrs and the
				// label appended; with neither, the label is cleared.
				if (Common.IsNumber(BA.ObjectToString(Partes.Get(i+4)))) {
					if (mostCurrent.registry.primarySnrs[pos]==0) mostCurrent.registry.primarySnrs[pos] = (int)(mostCurrent.fileStrings.toNumber(ba,BA.ObjectToString(Partes.Get(i+4))));
					if (mostCurrent.registry.snrs[pos]!=0 && mostCurrent.registry.primarySnrs[pos]!=0) mostCurrent.registry.labels[pos] = 
						mostCurrent.registry.labels[pos] + "_" + mostCurrent.converter.composeLabel(ba,prefijo,SatVistos);
					else if (mostCurrent.registry.snrs[pos]!=0 && mostCurrent.registry.primarySnrs[pos]==0) mostCurrent.registry.labels[pos] = 
						mostCurrent.converter.composeLabel(ba,prefijo,SatVistos);
					else if (mostCurrent.registry.snrs[pos]==0 && mostCurrent.registry.primarySnrs[pos]!=0) {
						mostCurrent.registry.snrs[pos] = mostCurrent.registry.primarySnrs[pos];
						mostCurrent.registry.labels[pos] = mostCurrent.registry.labels[pos] + "_" + mostCurrent.converter.composeLabel(ba,prefijo,SatVistos);
					}
					else mostCurrent.registry.labels[pos] = "";
				}
			}

		}

	} catch (Exception e) {
(ba.processBA == null ? ba : ba.processBA).setLastException(e);
Common.LogImpl("3185925735", Common.LastException(ba).getMessage(), 0);
	}
	// Runs even after an exception; it only seeds the reference when none is stored yet.
	if (lastReading == 0) lastReading = mostCurrent.routines.getValue(ba);
return "";
}

}
