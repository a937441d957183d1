package topview174.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

// The routine that runs one measurement step. It sends commands to the instrument, reads and converts the
// angles, and shows a prompt. It uses these members of myclaseet:
//   rutinas rutinasInstance;
//   s fileStringsInstance;
//   ini deviceRegistryInstance;
public class myclaseet {
    private static myclaseet mostCurrent = new myclaseet();
    public static boolean _act_atr = false;
    public static boolean _act_visor = false;

    /**
     * Always returns an empty string; callers get their result through the ini statics (cenital,
     * azimut, _rep_cenital) and the commands sent, not the return value.
     */
    public static String measureAction(BA ba,
            boolean showPrompt) throws Exception {
        rutinas rutinasRef = mostCurrent.rutinasInstance;
        s fileStringsRef;

        List _equipo_measure = new List();

        rutinasRef.newLine = BA.ObjectToString(Common.Chr(10));
        if (_act_visor) {
            rutinasRef = mostCurrent.rutinasInstance;
            fileStringsRef = mostCurrent.fileStringsInstance;
            rutinasRef.sendCommand(ba, ("%R1Q,1004:1" + s.terminator), (int) (1));
        } else {
            rutinasRef = mostCurrent.rutinasInstance;
            fileStringsRef = mostCurrent.fileStringsInstance;
            rutinasRef.sendCommand(ba, ("%R1Q,1004:0" + s.terminator), (int) (1));
        }

        ini deviceRegistryRef = mostCurrent.deviceRegistryInstance;
        if (!ini.mode.equals("Rep_Malla")) {
            rutinasRef = mostCurrent.rutinasInstance;
            fileStringsRef = mostCurrent.fileStringsInstance;
            String _reply = rutinasRef.sendCommand(ba, ("%R1Q,2107,2107:0" + s.terminator), (int) (1));

            fileStringsRef = mostCurrent.fileStringsInstance;
            // Assumes the reply holds a ':' followed by at least three comma-separated fields; a
            // shorter reply makes Get throw.
            String _strreplydoblesplit = BA.ObjectToString(fileStringsRef.split(ba, _reply, ":").Get((int) (1)));
            fileStringsRef = mostCurrent.fileStringsInstance;
            _equipo_measure = fileStringsRef.split(ba, _strreplydoblesplit, ",");
            String _reply_cenital = BA.ObjectToString(_equipo_measure.Get((int) (1)));
            String _reply_azimut = BA.ObjectToString(_equipo_measure.Get((int) (2)));

            ini deviceRegistryRef2 = mostCurrent.deviceRegistryInstance;
            fileStringsRef = mostCurrent.fileStringsInstance;
            // The reply angle is taken as radians and turned into gons: multiplying by 200/pi maps
            // pi rad to 200, so 1.5707963 becomes 100.
            ini.cenital = fileStringsRef.parseNumber(ba, _reply_cenital) * 200.0 / 3.141592653589793;
            ini deviceRegistryRef3 = mostCurrent.deviceRegistryInstance;
            fileStringsRef = mostCurrent.fileStringsInstance;
            ini.azimut = fileStringsRef.parseNumber(ba, _reply_azimut) * 200.0 / 3.141592653589793;

            deviceRegistryRef = mostCurrent.deviceRegistryInstance;
            // A zenith reading above 200 gon means the second telescope face; it is folded back to
            // the first face by reflecting the zenith and turning the azimuth half a circle.
            // Example: cenital 300, azimut 50 becomes cenital 100, azimut -150, then 250.
            if (ini.cenital > 200) {
                deviceRegistryRef = mostCurrent.deviceRegistryInstance;
                ini.cenital = 400.0 - ini.cenital; // convierte cenital
                deviceRegistryRef = mostCurrent.deviceRegistryInstance;
                ini.azimut = ini.azimut - 200.0;
                deviceRegistryRef = mostCurrent.deviceRegistryInstance;
                // Keeps azimut within 0 to 400 gon after the half-circle subtraction.
                if (ini.azimut < 0) {
                    deviceRegistryRef = mostCurrent.deviceRegistryInstance;
                    ini.azimut = ini.azimut + 400.0;
                }
            }

            deviceRegistryRef = mostCurrent.deviceRegistryInstance;
            // The zenith target is updated only when the azimuth just read lies within 0.01 gon of
            // the stored target, so a reading at another direction never overwrites _rep_cenital.
            if (Common.Abs(ini.azimut - ini._rep_azimut) < 0.01) {
                deviceRegistryRef = mostCurrent.deviceRegistryInstance;
                deviceRegistryRef = mostCurrent.deviceRegistryInstance;
                ini._rep_cenital = ini.cenital;
            }

            rutinasRef = mostCurrent.rutinasInstance;
            fileStringsRef = mostCurrent.fileStringsInstance;
            // This branch sends a tolerance of 0.00001 and the Rep_Malla branch 0.0001, so only
            // Rep_Malla runs with the coarser value.
            rutinasRef.sendCommand(ba, ("%R1Q,9007:0.00001,0.00001" + s.terminator), (int) (1));
        } else {
            deviceRegistryRef = mostCurrent.deviceRegistryInstance;
            if (ini.mode.equals("Rep_Malla")) {
                rutinasRef = mostCurrent.rutinasInstance;
                fileStringsRef = mostCurrent.fileStringsInstance;
                rutinasRef.sendCommand(ba, ("%R1Q,9007:0.0001,0.0001" + s.terminator), (int) (1));
            }
        }

        rutinasRef = mostCurrent.rutinasInstance;
        fileStringsRef = mostCurrent.fileStringsInstance;
        rutinasRef.sendCommand(ba, ("%R1Q,9011:7,7" + s.terminator), (int) (1));

        ini deviceRegistryRef2 = mostCurrent.deviceRegistryInstance;
        // Back from gons to radians for the positioning command: 100 gon gives pi/2, about 1.5708.
        double _azimut_rad = ini._rep_azimut * 3.141592653589793 / 200; // conversion repetido a radianes
        ini deviceRegistryRef3 = mostCurrent.deviceRegistryInstance;
        double _cenital_rad = ini._rep_cenital * 3.141592653589793 / 200; // conversion repetido a radianes

        deviceRegistryRef = mostCurrent.deviceRegistryInstance;
        if (ini.mode.equals("Tunel")) {
            rutinasRef = mostCurrent.rutinasInstance;
            fileStringsRef = mostCurrent.fileStringsInstance;
            rutinasRef.sendCommand(ba, ("%R1Q,18005,18005:1" + s.terminator), (int) (1));
            rutinasRef = mostCurrent.rutinasInstance;
            fileStringsRef = mostCurrent.fileStringsInstance;
            rutinasRef.sendCommand(ba, ("%R1Q,2020:5" + s.terminator), (int) (1));
            rutinasRef = mostCurrent.rutinasInstance;
            fileStringsRef = mostCurrent.fileStringsInstance;
            // In Tunel mode the positioning command is always sent with its fourth parameter at 0,
            // whatever _act_atr holds.
            rutinasRef.sendCommandWait(ba, ("%R1Q,9027,9027:" + BA.NumberToString(_azimut_rad) + "," + BA.NumberToString(_cenital_rad) + ",0,0,0" + s.terminator), (int) (1), false, (int) (30), "");
        } else {
            rutinasRef = mostCurrent.rutinasInstance;
            fileStringsRef = mostCurrent.fileStringsInstance;
            rutinasRef.sendCommand(ba, ("%R1Q,18005,18005:0" + s.terminator), (int) (1));
            // The two ifs are exclusive, so exactly one positioning command is sent; only the
            // fourth parameter differs, 1 when _act_atr is set.
            if (_act_atr) {
                rutinasRef = mostCurrent.rutinasInstance;
                fileStringsRef = mostCurrent.fileStringsInstance;
                rutinasRef.sendCommandWait(ba, ("%R1Q,9027,9027:" + BA.NumberToString(_azimut_rad) + "," + BA.NumberToString(_cenital_rad) + ",0,1,0" + s.terminator), (int) (1), false, (int) (30), "");
            }
            if (_act_atr == false) {
                rutinasRef = mostCurrent.rutinasInstance;
                fileStringsRef = mostCurrent.fileStringsInstance;
                rutinasRef.sendCommandWait(ba, ("%R1Q,9027,9027:" + BA.NumberToString(_azimut_rad) + "," + BA.NumberToString(_cenital_rad) + ",0,0,0" + s.terminator), (int) (1), false, (int) (30), "");
            }

        }

        deviceRegistryRef = mostCurrent.deviceRegistryInstance;
        // Rep_Malla stops here, after positioning, and never shows the prompt.
        if (ini.mode.equals("Rep_Malla")) {
            return "";
        }

        if (showPrompt == true) {
            deviceRegistryRef = mostCurrent.deviceRegistryInstance;
            // The prompt is shown only when showPrompt is true and the mode is not Tunel.
            if (ini.mode.equals("Tunel") == false) {
                rutinasRef = mostCurrent.rutinasInstance;
                rutinasRef.showMessage(ba, "Colime Verticalmente el Pto y Pulse ENTER para Medir", "");
            }
        }
        return "";
    }

}
