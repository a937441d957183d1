package topview174.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class myclaseet {
    private static myclaseet mostCurrent = new myclaseet();
    public static double lastValue = 0.0;

    // Builds the TCA command from the stored zenith and azimuth, sends it and asks the user to sight the point.
    public static String sendTcaCommand(BA ba, boolean confirmBeforeSend) throws Exception {
        String command = "";

        lastValue = 0.0;

        double heading = ini.heading;
        double repHeading = ini._rep_azimut;
        if (Common.Abs(heading - repHeading) < 0.005) {
            ini.mode.equals("Tunel");
        }

        // A zero stored zenith is sent as 100, so an unset zenith still yields a full command.
        double zenithRep = (ini._rep_cenital != 0.0) ? ini._rep_cenital : 100.0;
        double azimuthRep = ini._rep_azimut;

        // Angles are scaled by 10000 and sent without sign; the sign goes into the command
        // separately, e.g. 123.4567 becomes 1234567.
        String zenithText = s.formatNumber(ba, Common.Abs(zenithRep) * 10000.0, 0, 15);
        String azimuthText = s.formatNumber(ba, Common.Abs(azimuthRep) * 10000.0, 0, 15);
        // Zeros are prefixed before padding so short values still fill 7 digits.
        zenithText = s.padLeft(ba, "00000000" + zenithText, 7L);
        azimuthText = s.padLeft(ba, "00000000" + azimuthText, 7L);

        command = (zenithRep >= 0.0) ? "TCA+" : "TCA-";
        command = command + zenithText;
        command = (azimuthRep >= 0.0) ? (command + "+") : (command + "-");
        command = command + azimuthText + "g";

        // The check value is computed over the command before ETX and end mark are appended.
        String checksum = encodeCommand(ba, command);
        command = command + checksum + BA.ObjectToString(Common.Chr(3)) + s.endMark;

        rutinas.sendCommand(ba, command, 1);

        // The sighting prompt only appears at level 2 or below and outside Tunel mode.
        if (confirmBeforeSend && ini.level <= 2) {
            if (!ini.mode.equals("Tunel")) {
                rutinas.showMessage(ba, "Colime Verticalmente el Pto y Pulse ENTER para Medir", "");
            }
        }

        return "";
    }
}
