// stand-in: a receiver brand module the tree lacks; its members are only those the compiled code calls, each
// handing on to the generic NMEA driver gpsnmea where it does that job, or answering "not available" as gpsnmea does
package topview174.es;

import anywheresoftware.b4a.BA;

public class gpstrimble {
    // read by myclasegps._stop_mensajes (stop sent only when 1); the stand-in starts no Trimble position stream of its own, so it stays 0
    public static int _navpos_tipo = 0;
    // configures the base (myclasegps.connectReceiver): the generic driver's base antenna dialog (also called for myclasegps.5, myclasegps.6)
    public static boolean configureTrimble(BA ba, clsdialog dlg) throws Exception {
        return gpsnmea.showAntennaSettings(ba, dlg);
    }
    // receiver sounds dialog (myclasegps.configureReceiver): no generic form, answered as the generic driver answers an option it lacks
    public static String openDialog(BA ba, clsdialog dlg) throws Exception {
        return gpsnmea.unavailableOption(ba, dlg);
    }
    // connects (myclasegps.checkMobileCorrections): waits for the receiver's position sentences as the generic driver does
    public static boolean connectTrimble(BA ba, clsdialog dlg) throws Exception {
        return gpsnmea.connect(ba, dlg);
    }
    // disconnects (myclasegps.connectGpsReceiver): the generic driver's Bluetooth restart
    public static String showTrimbleDialog(BA ba, clsdialog dlg) throws Exception {
        return gpsnmea.restartBluetooth(ba, dlg);
    }
    // static recording (myclasegps.startSelectedGpsDevice): no generic form, answered as the generic driver answers an option it lacks
    public static String startRecording(BA ba, clsdialog dlg) throws Exception {
        return gpsnmea.unavailableOption(ba, dlg);
    }
    // parses a received sentence (myclasegps.parseGpsSentence) with the generic NMEA parser
    public static String parseSentence(BA ba, String sentence) throws Exception {
        return gpsnmea.parseNmeaSentence(ba, sentence);
    }
    // utilities menu (myclasegps._caldlg): no generic form, answered as the generic driver answers an option it lacks
    public static String _showtrimblemenu(BA ba, clsdialog dlg) throws Exception {
        return gpsnmea.unavailableOption(ba, dlg);
    }
    // sensor options (myclasegps.connectReceiver2): no generic form, answered as the generic driver answers an option it lacks
    public static String configureReceiver(BA ba, clsdialog dlg) throws Exception {
        return gpsnmea.unavailableOption(ba, dlg);
    }
    // position request (myclasegps._open): one read of the receiver into ini, as the generic driver reads it
    public static String _start(BA ba, clsdialog dlg) throws Exception {
        return gpsnmea.updateNavigationPosition(ba, dlg);
    }
    // position poll (myclasegps.readGpsReceiver): one read of the receiver into ini, as the generic driver reads it
    public static String _readtrimbledata(BA ba, clsdialog dlg) throws Exception {
        return gpsnmea.updateNavigationPosition(ba, dlg);
    }
    // RTK reset (myclasegps.resetRtk): the generic driver's choice to stop or replace the RTK link
    public static String resetRtk(BA ba, clsdialog dlg) throws Exception {
        return gpsnmea._showconnectionoptions(ba, dlg);
    }
    // stops the receiver's message output (myclasegps._stop_mensajes): the generic NMEA driver's job
    public static String sendStopCommand(BA ba) throws Exception {
        return gpsnmea.resetIniDefaults(ba);
    }
}
