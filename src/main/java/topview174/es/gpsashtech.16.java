package topview174.es;
import anywheresoftware.b4a.BA;

public class gpsashtech {
private static gpsashtech mostCurrent = new gpsashtech();
public static String _devicename = "";
public static String _showconfigdialog(BA _ba,clsdialog _this) throws Exception{
// Receiver is reconfigured before the dialog opens, so the dialog always reflects the settings
// this method sends.
_configurereceiver(_ba);
mostCurrent._routines._showdialog(_ba,_this);
return "";
}
public static String _configurereceiver(BA _ba) throws Exception{
mostCurrent._routines._sendcommand(_ba,"$PASHS,CTS,OFF"+mostCurrent._strings._lineend,(int) (0));
mostCurrent._routines._sendcommand(_ba,"$PASHS,NME,ALL"+mostCurrent._strings._lineend,(int) (0));
// Runs after the blanket NME,ALL command, so only messages for _devicename are then switched off.
mostCurrent._routines._sendcommand(_ba,"$PASHS,NME,ALL,"+_devicename+",OFF"+mostCurrent._strings._lineend,(int) (0));
mostCurrent._routines._reset(_ba);
mostCurrent._registry._delay = 0.0;
// Threshold is reset along with delay on every reconfigure.
mostCurrent._registry._threshold = -54;
return "";
}
}
