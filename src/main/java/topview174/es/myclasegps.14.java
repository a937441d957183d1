package topview174.es;
import anywheresoftware.b4a.BA;

public class myclasegps {
    /**
     * A single shared instance holds the settings and device modules that every dispatch reads.
     */
    private static myclasegps mostCurrent = new myclasegps();

    // Passes the dialog on to the module of the configured GPS device.
    public static String _caldlg(BA ba, clsdialog _myalertdlg)
            throws Exception {
        // Only device groups 3 and 4 act; any other group leaves the dialog unhandled and still
        // returns "".
        if (mostCurrent.iniSettings._deviceGroup == 3) {
            // Each device id from 1 to 29 maps to exactly one handler; an id outside that range in
            // group 3 falls through every branch and does nothing.
            if (mostCurrent.iniSettings._deviceId == 1) {
                // The ids are checked in order on each call; adding a device means adding a new id
                // branch here with its own handler.
                mostCurrent.ashtechGps._runsettingsmenu(
                        ba, _myalertdlg);

            } else if (mostCurrent.iniSettings._deviceId == 2) {
                mostCurrent.leicaGps._showdevicemenu(
                        ba, _myalertdlg);
            } else if (mostCurrent.iniSettings._deviceId == 3) {
                mostCurrent.topconGps._runmainmenu(
                        ba, _myalertdlg);
            } else if (mostCurrent.iniSettings._deviceId == 4) {
                mostCurrent.sokkiaGps._showmenu(
                        ba, _myalertdlg);
            } else if (mostCurrent.iniSettings._deviceId == 5) {
                // For id 5 the dialog goes to a click handler rather than a menu, so the handler's
                // name is not a guide to which id it serves.
                mostCurrent.nmeaGps._dialogbuttonclicked(
                        ba, _myalertdlg);
            } else if (mostCurrent.iniSettings._deviceId == 6) {
                mostCurrent.thalesGps._runmainmenu(
                        ba, _myalertdlg);
            } else if (mostCurrent.iniSettings._deviceId == 7)
            {
                mostCurrent.javadGps._showmenu(
                        ba, _myalertdlg);
            } else if (mostCurrent.iniSettings._deviceId == 8)
            {
                mostCurrent.emulatorGps._showgpsoptions(
                        ba, _myalertdlg);
            } else if (mostCurrent.iniSettings._deviceId == 9)
            {
                mostCurrent.hitTargetGps._showtargetmenu(
                        ba, _myalertdlg);
            } else if (mostCurrent.iniSettings._deviceId == 10)
                mostCurrent.internoGps._getdialoghint(
                        ba, _myalertdlg);
            else if (mostCurrent.iniSettings._deviceId == 11)
                mostCurrent.stonexGps._showstonexmenu(
                        ba, _myalertdlg);
            else if (mostCurrent.iniSettings._deviceId == 12)
                mostCurrent.southGps._showsouthmenu(
                        ba, _myalertdlg);
            else if (mostCurrent.iniSettings._deviceId == 13)
                mostCurrent.trimbleGps._showtrimblemenu(
                        ba, _myalertdlg);
            else if (mostCurrent.iniSettings._deviceId == 14)
                mostCurrent.prexisoGps._showsensormenu(
                        ba, _myalertdlg);
            else if (mostCurrent.iniSettings._deviceId == 15)
                mostCurrent.geomaxGps._showmenu(
                        ba, _myalertdlg);
            else if (mostCurrent.iniSettings._deviceId == 16)
                mostCurrent.foifGps._selectconfigmode(
                        ba, _myalertdlg);
            else if (mostCurrent.iniSettings._deviceId == 17)
                mostCurrent.northGps._dialogcancelled(
                        ba, _myalertdlg);
            else if (mostCurrent.iniSettings._deviceId == 18)
                mostCurrent.chcGps._runmenu(
                        ba, _myalertdlg);
            else if (mostCurrent.iniSettings._deviceId == 19)
                mostCurrent.geosumGps._showgeosummenu(
                        ba, _myalertdlg);
            else if (mostCurrent.iniSettings._deviceId == 20)
                mostCurrent.altusGps._runsensormenu(
                        ba, _myalertdlg);
            else if (mostCurrent.iniSettings._deviceId == 21)
                mostCurrent.sherpaGps._mostrarmenu(
                        ba, _myalertdlg);
            else if (mostCurrent.iniSettings._deviceId == 22)
                mostCurrent.gintecGps._showsensormenu(
                        ba, _myalertdlg);
            else if (mostCurrent.iniSettings._deviceId == 23)
                mostCurrent.spectraPrecisionGps
                        ._runsensormenu(ba, _myalertdlg);
            else if (mostCurrent.iniSettings._deviceId == 24)
                mostCurrent.tersusGps._openmenu(
                        ba, _myalertdlg);
            else if (mostCurrent.iniSettings._deviceId == 25)
                mostCurrent.ubloxGps._showmainmenu(
                        ba, _myalertdlg);
            else if (mostCurrent.iniSettings._deviceId == 26)
                mostCurrent.sinognssGps
                        ._showsinognssmenu(ba, _myalertdlg);
            else if (mostCurrent.iniSettings._deviceId == 27)
                mostCurrent.devecentGps._showsensormenu(
                        ba, _myalertdlg);
            else if (mostCurrent.iniSettings._deviceId == 28)
                mostCurrent.unicoreGps._showsensormenu(
                        ba, _myalertdlg);
            else if (mostCurrent.iniSettings._deviceId == 29)
                mostCurrent.satlabGps._showmenu(
                        ba, _myalertdlg);
        } else if (mostCurrent.iniSettings._deviceGroup == 4)
            mostCurrent.etrob._showetrobnotice(
                    ba, _myalertdlg);
        // The empty string is returned on every path, whether or not a handler ran, so callers
        // cannot tell from the result if the dialog was passed on.
        return "";
    }

}
