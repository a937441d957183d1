// stand-in: a receiver brand module the tree lacks; its calls hand on to gpsnmea (sentences: to gpsfoif's model-1 parser, which reads the same NMEA/NovAtel lines)
package topview174.es;

public class gpsgintec {
    // stops the receiver's message output (myclasegps._stop_mensajes): the generic NMEA driver's job
    public static String sendStopCommand(anywheresoftware.b4a.BA ba) throws Exception {
        return gpsnmea.resetIniDefaults(ba);
    }
    // stops the receiver's output, as gpsnmea does for a generic receiver
    public static String disconnectDefault(anywheresoftware.b4a.BA ba) throws Exception {
        return gpsnmea.resetIniDefaults(ba);
    }
    // disconnects the generic way: stop the output, then close the link
    public static String disconnectByMode(anywheresoftware.b4a.BA ba, clsdialog dlg) throws Exception {
        disconnectDefault(ba);
        return rutinas.disconnect(ba, dlg);
    }
    // parses a received line the way the FOIF model-1 driver parses the same NMEA/NovAtel sentences
    public static String parseSentence(anywheresoftware.b4a.BA ba, String sentence) throws Exception {
        return gpsfoif._extraer_modelo1(ba, sentence);
    }
    // RTK parameter setup has no generic form: reported as not available, as gpsnmea reports it
    public static String configurarParametrosRtk(anywheresoftware.b4a.BA ba, clsdialog dialog) throws Exception {
        return gpsnmea.unavailableOption(ba, dialog);
    }
}
