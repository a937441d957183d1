package topview174.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

/**
 * Static entry point for the direct GPRS connection; the routine resets the modem and closes any
 * previous socket before asking for an NTRIP host.
 */
public class gpstersus {
    public static String _puerto_actual = ""; // Puerto usado en el comando INTERFACEMODE
    public static String ntripHost = "";

    private static gpstersus mostCurrent = new gpstersus();

    // ================= RUTINAS GPRS DE LA APP ==================
    public static boolean _conexion_gprs_movil(final BA ba, final clsdialog dialog) throws Exception{
        // 0.1.- Reset
        resetModem(ba);

        // 0.2.- Cerrar el socket anterior
        rgps._stop_socket(ba);

        // 1.- Caja de selección host Ntrip
        if(!rgps._selecc_ntrip(ba, dialog))
            return false;

        // 2.- Estableciendo conexión
        dialog.setStatus("Realizando Conexi\u00f3n GPRS...");
        rutinas.pause(ba, 1000L);

        // 3.- Conexión a Internet
        if (rgps._start_socket(ba, 0)){
            dialog.showMessage("Conexi\u00f3n GPRS Establecida...");
            dialog.setStatus("");

            // 4.- Continuación de la conexión
            dispatchRoverMode(ba, dialog);

            // 4.1.- ENVIAR AL RECEPTOR PARAMETROS RUTINAS
            rutinas.sendCommand(ba,"INTERFACEMODE " + _puerto_actual + " AUTO AUTO ON" + s.commandSuffix, 1);
            // The receiver commands go out only after the socket opens and the rover mode is
            // dispatched; an empty _puerto_actual or ntripHost is sent as it stands.
            rutinas.sendCommand(ba,"RTKSOURCE " + ntripHost + " ANY" + s.commandSuffix, 1);

            // 5.- Activar el timer de envío NTRIP
            rgps._timer_enviar_cd_ntrip_on = true;

            // The NTRIP send timer is enabled only on this success path; every failure returns
            // false with the timer flag untouched.
            return true;
        } else {
            Common.Msgbox(BA.ObjectToCharSequence("Ha sido imposible establecer la conexi\u00f3n GPRS Directa..."), BA.ObjectToCharSequence("ERROR:"), ba);
            return false;
        }
    }
}
