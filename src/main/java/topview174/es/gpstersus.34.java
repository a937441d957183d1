package topview174.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

/**
 * Dialog-driven RTK reset routines; each method returns an empty string whatever the outcome.
 */
public class gpstersus {

    private static gpstersus mostCurrent = new gpstersus();

    public static String _resetrtk_1(BA ba, clsdialog _cls) throws Exception {
        // The reset command is sent before the link check, so it goes out in every link mode.
        mostCurrent.rutinasHelper.sendRtkCommand(ba, "RTKCOMMAND RESET" + s.commandSuffix, 1);
        // Link mode 1 needs no follow-up connection, so only modes 2 and 3 prompt; any other value
        // also skips the prompt.
        if (ini._enlace_rtk != 1) {
            if (ini._enlace_rtk == 2) {
                if (mostCurrent.rutinasHelper.askYesNo(ba, "¿Establecer Conexión Direcc_IP?", "", "Si", "", "No", _cls)
                        == Common.DialogResponse.POSITIVE) {
                    _conexion_gprs_movil(ba, _cls);
                }
            } else if (ini._enlace_rtk == 3 && mostCurrent.rutinasHelper.askYesNo(ba,
                    "¿Establecer Conexión NTRIP?", "", "Si", "", "No", _cls) == Common.DialogResponse.POSITIVE) {
                _conexion_ntrip_movil(ba, _cls);
            }
        }
        return "";
    }

    public static String _resetrtk_2(BA ba, clsdialog _cls) throws Exception {
        // Same flow as _resetrtk_1 but with the lowercase command and the internal/collector NTRIP
        // connections.
        mostCurrent.rutinasHelper.sendRtkCommand(ba, "rtkreset" + s.commandSuffix, 1);
        if (ini._enlace_rtk != 1) {
            if (ini._enlace_rtk == 2) {
                if (mostCurrent.rutinasHelper.askYesNo(ba, "¿Establecer Conexión Ntrip Interno?", "", "Si", "", "No",
                        _cls) == Common.DialogResponse.POSITIVE) {
                    _conexion_ntrip_interno_2(ba, _cls);
                }
            } else if (ini._enlace_rtk == 3 && mostCurrent.rutinasHelper.askYesNo(ba,
                    "¿Establecer Conexión Ntrip Colector?", "", "Si", "", "No", _cls) == Common.DialogResponse.POSITIVE) {
                _conexion_ntrip_movil_2(ba, _cls);
            }
        }
        return "";
    }

    // Cambia los '*' por ',' y divide la cadena en campos; los errores solo se registran.
    public static String _contar_campos(BA ba, String cadenaBluetooth) throws Exception {
        new List();
        try {
            cadenaBluetooth = cadenaBluetooth.replace("*", ",");
            // The field count is computed and discarded, so only the split's side effects and
            // exceptions matter.
            s.splitFields(ba, cadenaBluetooth, ",").getSize();
        } catch (Exception ee) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(ee);
            Common.LogImpl("351970070", Common.LastException(ba).getMessage(), 0);
        }
        return "";
    }
}
