// stand-in: a receiver brand module the tree lacks; its members are only those the compiled code calls, each
// handing on to the generic NMEA driver gpsnmea where it does that job, or answering "not available" as gpsnmea does
package topview174.es;

import anywheresoftware.b4a.BA;

public class gpsgintec {
    // configures the base (myclasegps.connectReceiver): the generic driver's base antenna dialog
    public static boolean configureGintec(BA ba, clsdialog dlg) throws Exception {
        return gpsnmea.showAntennaSettings(ba, dlg);
    }
    // configures the base (myclasegps._showDeviceSetup): the generic driver's base antenna dialog
    public static String configureGpsBase(BA ba, clsdialog dlg) throws Exception {
        gpsnmea.showAntennaSettings(ba, dlg);
        return "";
    }
    // configures the rover (myclasegps.openGpsDialog): the generic driver's rover antenna dialog
    public static String configureRoverGps(BA ba, clsdialog dlg) throws Exception {
        return gpsnmea.getAntennaSettings(ba, dlg);
    }
    // disconnects (myclasegps.connectGpsReceiver): the generic driver's Bluetooth restart (also called for myclasegps.7)
    public static String openDialog(BA ba, clsdialog dlg) throws Exception {
        return gpsnmea.restartBluetooth(ba, dlg);
    }
    // connects (myclasegps.checkMobileCorrections): waits for the receiver's position sentences as the generic driver does
    public static boolean connectGps(BA ba, clsdialog dlg) throws Exception {
        return gpsnmea.connect(ba, dlg);
    }
    // static recording (myclasegps.startSelectedGpsDevice): no generic form, answered as the generic driver answers an option it lacks
    public static String configureRecording(BA ba, clsdialog dlg) throws Exception {
        return gpsnmea.unavailableOption(ba, dlg);
    }
    // parses a received sentence (myclasegps.parseGpsSentence) with the generic NMEA parser
    public static String parseSentence(BA ba, String sentence) throws Exception {
        return gpsnmea.parseNmeaSentence(ba, sentence);
    }
    // utilities menu (myclasegps._caldlg): no generic form, answered as the generic driver answers an option it lacks
    public static String _showsensormenu(BA ba, clsdialog dlg) throws Exception {
        return gpsnmea.unavailableOption(ba, dlg);
    }
    // sensor options (myclasegps.connectReceiver2): no generic form, answered as the generic driver answers an option it lacks
    public static String configurarParametrosRtk(BA ba, clsdialog dlg) throws Exception {
        return gpsnmea.unavailableOption(ba, dlg);
    }
    // position request (myclasegps._open): one read of the receiver into ini, as the generic driver reads it
    public static String _updateposition(BA ba, clsdialog dlg) throws Exception {
        return gpsnmea.updateNavigationPosition(ba, dlg);
    }
    // position poll (myclasegps.readGpsReceiver): one read of the receiver into ini, as the generic driver reads it
    public static String _dispatchbyinistate(BA ba, clsdialog dlg) throws Exception {
        return gpsnmea.updateNavigationPosition(ba, dlg);
    }
    // RTK reset (myclasegps.resetRtk): the generic driver's choice to stop or replace the RTK link
    public static String askConnectionSetup(BA ba, clsdialog dlg) throws Exception {
        return gpsnmea._showconnectionoptions(ba, dlg);
    }
    // stops the receiver's message output (myclasegps._stop_mensajes): the generic NMEA driver's job
    public static String sendStopCommand(BA ba) throws Exception {
        return gpsnmea.resetIniDefaults(ba);
    }
    // forwards RTCM corrections from the NTRIP caster to the receiver (rgps._enviar_cd_ntrip): written to the
    // receiver's stream as the generic driver writes it
    public static String _enviar_cd(BA ba, byte[] data) throws Exception {
        main._gpsstream.WriteBytes(data, 0, data.length);
        return "";
    }
    // gpsfoif's model 2 hands its jobs to gintec under these names (gpsfoif pieces): each hands on to gpsnmea
    // base configuration 1: the generic driver's base antenna dialog
    public static boolean _cfg_base(BA ba, clsdialog dlg) throws Exception {
        return gpsnmea.showAntennaSettings(ba, dlg);
    }
    // connects: waits for the receiver's position sentences as the generic driver does
    public static boolean _conectar(BA ba, clsdialog dlg) throws Exception {
        return gpsnmea.connect(ba, dlg);
    }
    // settings menu: no generic form, answered as the generic driver answers an option it lacks
    public static String showSensorMenu(BA ba, clsdialog dlg) throws Exception {
        return gpsnmea.unavailableOption(ba, dlg);
    }
    // one-shot and periodic rover position: one read of the receiver into ini, as the generic driver reads it
    public static String updatePosition(BA ba, clsdialog dlg) throws Exception {
        return gpsnmea.updateNavigationPosition(ba, dlg);
    }
    public static String _ptorover_m3(BA ba, clsdialog dlg) throws Exception {
        return gpsnmea.updateNavigationPosition(ba, dlg);
    }
    // stops the receiver's output, as gpsnmea does for a generic receiver (gpsfoif)
    public static String disconnectDefault(BA ba) throws Exception {
        return gpsnmea.resetIniDefaults(ba);
    }
    // disconnects the generic way: stop the output, then close the link (gpsfoif)
    public static String disconnectByMode(BA ba, clsdialog dlg) throws Exception {
        disconnectDefault(ba);
        return rutinas.disconnect(ba, dlg);
    }
}
