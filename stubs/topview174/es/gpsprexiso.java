// stand-in: a receiver brand module the tree lacks; its calls hand on to gpsnmea in the GNSS core issue
package topview174.es;

public class gpsprexiso {
    // stops the receiver's message output (myclasegps._stop_mensajes): the generic NMEA driver's job
    public static String sendStopCommand(anywheresoftware.b4a.BA ba) throws Exception {
        return gpsnmea.resetIniDefaults(ba);
    }
}
