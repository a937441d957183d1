package topview174.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.streams.File;

public class gpstersus {
    private static gpstersus mostCurrent = new gpstersus();

    /**
     * Runs the NTRIP-over-WiFi setup with the receiver. It returns "" when it ends, including on
     * abort, and the text form of false when no network is selected.
     */
    public static String _conexion_ntrip_wifi_2(BA ba, clsdialog dialogo) throws Exception {
        List campos = new List();
        List listaNtrip = new List();
        listaNtrip.Initialize();
        _preparar_conexion(ba);
        dialogo._mostrar_mensaje("Configurando. Espere...!");
        rgps._stop_socket(ba);
        if (!rgps._selecc_ntrip(ba, dialogo)) {
            return BA.ObjectToString(false);
        }
        // Putting the receiver in idle mode comes first. Its reply also seeds the source-table
        // loop, so an "<reqsrctbl OK" already in it skips the request.
        String respuesta = rutinas._enviar_comando(ba,
                "mode idle"
                + s._crlf,
                1);
        dialogo._titulo("WIFI");
        dialogo._anadir_campo(rgps._wifi_nombre,
                "Nombre:", 150);
        dialogo._anadir_campo(rgps._wifi_clave,
                "Clave:", 150);
        int resultado = dialogo._mostrar();
        if (resultado == 0) {
            rutinas._finalizar_configuracion(ba);
            dialogo._aviso("Operaci\u00f3n Abortada!");
            return "";
        }
        // Values are 1-based in the order the fields were added: 1 is the name and 2 is the key.
        rgps._wifi_nombre = dialogo._valores[1];
        rgps._wifi_clave = dialogo._valores[2];
        new List();
        List redes = s._split(ba,
                rgps._lista_redes, ",");
        // Cached source table of the selected network: external storage first, then assets
        String rutaExterna = File.getDirRootExternal() + "/"
                + BA.ObjectToString(redes.Get(rgps._red_seleccionada
                - 1)) + ".ln2";
        String rutaAssets = File.getDirAssets() + "/"
                + BA.ObjectToString(redes.Get(rgps._red_seleccionada
                - 1)) + ".ln2";
        // The external copy takes precedence over the bundled asset. A file that yields an empty
        // table is deleted so later runs do not reuse it.
        if (s._existe_fichero(ba,
                rutaExterna)) {
            listaNtrip = rutinas._lista_ntrip_leer(ba, rutaExterna);
            if (listaNtrip.getSize() <= 0) {
                s._borrar_fichero(ba,
                        rutaExterna);
            }
        } else {
            if (s._existe_fichero(ba,
                    rutaAssets)) {
                listaNtrip = rutinas._lista_ntrip_leer(ba, rutaAssets);
                if (listaNtrip.getSize() <= 0) {
                    s._borrar_fichero(ba,
                            rutaAssets);
                }
            }
        }
        String listadoDlg = "";
        int boton = 0;
        // The loop repeats until a source is accepted, which sets 99. A refresh leaves the inner
        // dialog loop and comes back here with an empty table.
        while (resultado != 99) {
            // An empty table is first requested from the collector, if one is connected, before
            // the receiver is asked.
            if (listaNtrip.getSize() == 0) {
                if (rutinas._colector_conectado(ba)) {
                    listaNtrip = rutinas._leer_lista_ntrip_colector(ba, dialogo);
                }
            }
            rutinas._segundos_actuales(ba);
            if (listaNtrip.getSize() == 0) {
                listaNtrip.Initialize();
                double inicio = rutinas._segundos_actuales(ba);
                // Ask the receiver for the source table until it answers, 30 s pass or ESC is pressed
                while (true) {
                    if (s._instr(ba,
                            respuesta, "<reqsrctbl OK") > 0) {
                        break;
                    }
                    // The elapsed time is taken as an absolute value, so a clock that moved
                    // backwards still ends the wait.
                    if (Common.Abs(rutinas._segundos_actuales(ba) - inicio) > 30.0) {
                        break;
                    }
                    if (rutinas._tecla_pulsada(ba) == 27) {
                        break;
                    }
                    String direccion = ini._direcc_ip;
                    String puerto = ini._puerto_ip;
                    respuesta = rutinas._enviar_y_esperar(ba,
                            "reqsrctbl " + direccion + " " + puerto
                            + s._crlf,
                            1, true, 5000, "Esperando Lista Ntrip....!");
                    if (s._instr(ba,
                            respuesta, "#ntripsrctbl") > 0) {
                        // Each '*' is turned into ',' so one split handles both separators.
                        respuesta = respuesta.replace("*", ",");
                        campos = s._split(ba,
                                respuesta, ",");
                        // The first three fields and the last one are skipped. For example, 7
                        // fields give indices 3 to 5, which makes three sources.
                        if (campos.getSize() >= 4) {
                            int ultimo = campos.getSize() - 2;
                            for (int indice = 3; indice <= ultimo; indice++) {
                                // Builds a source-table-style line with fixed filler. Mount is
                                // field 1, signals "2" shows as L1 & L2, and solution "1" marks a
                                // virtual base, so these sources end up with vrson.
                                listaNtrip.Add("STR;" + BA.ObjectToString(campos.Get(indice)) + ";"
                                        + BA.ObjectToString(campos.Get(indice))
                                        + ";?????;;2;GPS&GLO&????;;;36.00;-3.00;1;1;GNSS Spider;none;B;Y;9600;");
                                dialogo._mostrar_mensaje(BA.ObjectToString(campos.Get(2)));
                            }
                        }
                    }
                }
            }
            if (listaNtrip.getSize() > 0) {
                listadoDlg = rutinas._ntrip_extraer_listado_dlg(ba, listaNtrip);
            }
            // The stored source is 1-based. An out-of-range value is reset to 0 here and then
            // raised to 1 inside the dialog loop.
            if (ini._fuente_ntrip >= listaNtrip.getSize()) {
                ini._fuente_ntrip = 0;
            }
            if (listaNtrip.getSize() < 1) {
                rutinas._finalizar_configuracion(ba);
                Common.Msgbox(BA.ObjectToCharSequence("\u00a1Ha sido Imposible leer lista!"),
                        BA.ObjectToCharSequence("Atenci\u00f3n...!"), ba);
                return "";
            }
            int fuente = ini._fuente_ntrip;
            if (fuente > listaNtrip.getSize()) {
                fuente = 1;
            }
            // The button value carries across outer iterations. Only Accept (1) leaves this loop
            // without a break.
            while (boton != 1) {
                if (fuente <= 0) {
                    fuente = 1;
                }
                campos = s._split(ba,
                        BA.ObjectToString(listaNtrip.Get(fuente - 1)), ";");
                dialogo._titulo("Elija Fuente:     "
                        + BA.NumberToString(fuente) + " de " + BA.NumberToString(listaNtrip.getSize()));
                // Lines after a list choice are rebuilt from the chosen entry's fields, indices 1
                // to 12. Every table line must have at least 13 fields.
                dialogo._anadir_lista(fuente,
                        "Lista:", listadoDlg, true, 0);
                dialogo._anadir_etiqueta("Mount: ",
                        BA.ObjectToString(campos.Get(1)), 112);
                dialogo._anadir_etiqueta("Formato: ",
                        BA.ObjectToString(campos.Get(3)), 150);
                dialogo._anadir_etiqueta("",
                        BA.ObjectToString(campos.Get(4)), 150);
                if (campos.Get(5).equals("0")) {
                    dialogo._anadir_etiqueta("Se\u00f1ales:",
                            "---------", 0);
                } else if (campos.Get(5).equals("1")) {
                    dialogo._anadir_etiqueta("Se\u00f1ales:",
                            " L1", 0);
                } else {
                    dialogo._anadir_etiqueta("Se\u00f1ales:",
                            " L1 & L2", 0);
                }
                dialogo._anadir_etiqueta("Constelaci\u00f3n:",
                        BA.ObjectToString(campos.Get(6)), 0);
                dialogo._anadir_etiqueta("Lat:"
                        + BA.ObjectToString(campos.Get(9)), " Lon:" + BA.ObjectToString(campos.Get(10)), 0);
                if (campos.Get(12).equals("0")) {
                    dialogo._anadir_etiqueta("Solution:",
                            "Base Simple", 110);
                } else if (campos.Get(12).equals("1")) {
                    dialogo._anadir_etiqueta("Solution:",
                            "Base Virtual", 110);
                } else {
                    dialogo._anadir_etiqueta("Solution:",
                            BA.ObjectToString(campos.Get(12)), 110);
                }
                dialogo._anadir_etiqueta("",
                        "Actualizar Lista", 400);
                dialogo._botones("",
                        0, "Aceptar", 1, "", 0);
                boton = dialogo._mostrar();
                // -1 means the selection in the list changed, so the dialog is redrawn for that
                // entry.
                if (boton == -1) {
                    // Another source was picked in the list: show it
                    fuente = dialogo._indices[1];
                } else {
                    if (boton == 1) {
                        ini._fuente_ntrip = fuente;
                        resultado = 99;
                        continue;
                    }
                    // Button 9 refreshes. Only the external cache is removed, and the assets copy
                    // is kept.
                    if (boton == 9) {
                        // Refresh: drop the cached table and ask again
                        s._borrar_fichero(ba,
                                rutaExterna);
                        listaNtrip.Initialize();
                        listadoDlg = "";
                        break;
                    }
                }
            }
        }
        // At this point the fields hold the accepted source, split on ';'.
        ini._mount_ip = BA.ObjectToString(campos.Get(1));
        ini._mount_ip_anterior = ini._mount_ip;
        ini._latitud_base = BA.ObjectToNumber(campos.Get(9));
        ini._longitud_base = BA.ObjectToNumber(campos.Get(10));
        String modoVrs;
        // VRS is switched on for a virtual-base solution, or when the mount name contains VRS or
        // CERC in any case.
        if (!campos.Get(12).equals("1")) {
            if (s._instr(ba,
                    ini._mount_ip.toUpperCase(), "VRS") <= 0) {
                if (s._instr(ba,
                        ini._mount_ip.toUpperCase(), "CERC") <= 0) {
                    modoVrs = "vrsoff";
                } else {
                    modoVrs = "vrson";
                }
            } else {
                modoVrs = "vrson";
            }
        } else {
            modoVrs = "vrson";
        }
        dialogo._mostrar_mensaje("Configurando. Espere...!");
        new List().Initialize();
        String clave = rgps._convertir_clave(ba,
                ini._clave_ip);
        String direccion = ini._direcc_ip;
        String puerto = ini._puerto_ip;
        String mount = ini._mount_ip;
        // The CORS link must be configured before the receiver is switched to rover CORS mode
        // below.
        String comando = "roverlink cors " + direccion + " " + puerto + " " + mount + " " + ini._usuario_ip + " " + clave + " " + modoVrs
                + " 7";
        rutinas._enviar_comando(ba,
                comando
                + s._crlf,
                1);
        rutinas._enviar_comando(ba,
                "mode rover cors"
                + s._crlf,
                1);
        dialogo._mostrar_mensaje("");
        return "";
    }
}
