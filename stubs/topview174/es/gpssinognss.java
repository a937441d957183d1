// stand-in: a receiver brand module the tree lacks; its members are only those the compiled code calls, each
// handing on to the generic NMEA driver gpsnmea where it does that job, or answering "not available" as gpsnmea does
package topview174.es;

import anywheresoftware.b4a.BA;

public class gpssinognss {
    // configures the base (myclasegps.connectReceiver): the generic driver's base antenna dialog
    public static boolean configureSensor(BA ba, clsdialog dlg) throws Exception {
        return gpsnmea.showAntennaSettings(ba, dlg);
    }
    // configures the base (myclasegps._showDeviceSetup): the generic driver's base antenna dialog
    public static String configureSensor2(BA ba, clsdialog dlg) throws Exception {
        gpsnmea.showAntennaSettings(ba, dlg);
        return "";
    }
    // configures the rover (myclasegps.openGpsDialog): the generic driver's rover antenna dialog
    public static String configureReceiver(BA ba, clsdialog dlg) throws Exception {
        return gpsnmea.getAntennaSettings(ba, dlg);
    }
    // receiver sounds dialog (myclasegps.configureReceiver): no generic form, answered as the generic driver answers an option it lacks
    public static String openDialog(BA ba, clsdialog dlg) throws Exception {
        return gpsnmea.unavailableOption(ba, dlg);
    }
    // connects (myclasegps.checkMobileCorrections): waits for the receiver's position sentences as the generic driver does
    public static boolean connectGps(BA ba, clsdialog dlg) throws Exception {
        return gpsnmea.connect(ba, dlg);
    }
    // disconnects (myclasegps.connectGpsReceiver): the generic driver's Bluetooth restart
    public static String logoutDialog(BA ba, clsdialog dlg) throws Exception {
        return gpsnmea.restartBluetooth(ba, dlg);
    }
    // static recording (myclasegps.startSelectedGpsDevice): no generic form, answered as the generic driver answers an option it lacks
    public static String startRecording(BA ba, clsdialog dlg) throws Exception {
        return gpsnmea.unavailableOption(ba, dlg);
    }
    // parses a received sentence (myclasegps.parseGpsSentence) with the generic NMEA parser
    public static String parseSentence2(BA ba, String sentence) throws Exception {
        return gpsnmea.parseNmeaSentence(ba, sentence);
    }
    // utilities menu (myclasegps._caldlg): no generic form, answered as the generic driver answers an option it lacks
    public static String _showsinognssmenu(BA ba, clsdialog dlg) throws Exception {
        return gpsnmea.unavailableOption(ba, dlg);
    }
    // sensor options (myclasegps.connectReceiver2): no generic form, answered as the generic driver answers an option it lacks
    public static String setupElevationMask(BA ba, clsdialog dlg) throws Exception {
        return gpsnmea.unavailableOption(ba, dlg);
    }
    // position request (myclasegps._open): one read of the receiver into ini, as the generic driver reads it
    public static String _checkposition(BA ba, clsdialog dlg) throws Exception {
        return gpsnmea.updateNavigationPosition(ba, dlg);
    }
    // position poll (myclasegps.readGpsReceiver): one read of the receiver into ini, as the generic driver reads it
    public static String _processsinognss(BA ba, clsdialog dlg) throws Exception {
        return gpsnmea.updateNavigationPosition(ba, dlg);
    }
    // RTK reset (myclasegps.resetRtk): the generic driver's choice to stop or replace the RTK link
    public static String resetRtkAndConnect(BA ba, clsdialog dlg) throws Exception {
        return gpsnmea._showconnectionoptions(ba, dlg);
    }
    // stops the receiver's message output (myclasegps._stop_mensajes): the generic NMEA driver's job
    public static String unlogPort(BA ba) throws Exception {
        return gpsnmea.resetIniDefaults(ba);
    }
}
