package topview174.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

/**
 * Code module of static helpers that start and stop the sv_gpsinterno service; the instance fields
 * are module references and are not read here.
 */
public class gpsinterno {
	private static gpsinterno mostCurrent = new gpsinterno();
    public gpsprexiso _gpsprexiso = null;
    public gpssatlab _gpssatlab = null;
    public gpssherpa _gpssherpa = null;
    public gpssinognss _gpssinognss = null;
    public gpssokkia _gpssokkia = null;
    public gpssouth _gpssouth = null;
    public gpsspectraprecision _gpsspectraprecision = null;
    public gpsstonex _gpsstonex = null;
    public gpsthales _gpsthales = null;
    public gpstopcon _gpstopcon = null;
    public gpstrimble _gpstrimble = null;
    public gpsublox _gpsublox = null;
    public gpsunicore _gpsunicore = null;
    public ini _ini = null;
    public mailparser _mailparser = null;
    public moddatum _moddatum = null;
    public modestac _modestac = null;
    public modexplon _modexplon = null;
    public modexpper _modexpper = null;
    public modexpxyz _modexpxyz = null;
    public modimpejes _modimpejes = null;
    public modimpperlt _modimpperlt = null;
    public modimpter _modimpter = null;
    public modimptri _modimptri = null;
    public modimpxyz _modimpxyz = null;
    public modnivelar _modnivelar = null;
    public modtransscl _modtransscl = null;
    public myclaseet _myclaseet = null;
    public myclaseetrob _myclaseetrob = null;
    public myclasegps _myclasegps = null;
    public photologger _photologger = null;
    public rgeo _rgeo = null;
    public rgps _rgps = null;
    public rsql _rsql = null;
    public s _s = null;
    public sv_enviarcmd _sv_enviarcmd = null;
    public sv_gpsinterno _sv_gpsinterno = null;
    public usbpl2303 _usbpl2303 = null;
    public utils _utils = null;

public static Object getObject() {
		// This module is used only through its static methods, so asking for an instance object
		// always throws.
		throw new RuntimeException("Code module does not support this method.");}

    public static boolean  _startservice(BA _ba,clsdialog _dialog) throws Exception{
// refresh the shared configuration before the service starts
ini._config = rutinas._readconfig(_ba);
// Services are started from the process context; when the caller's BA has no processBA, the
// caller's own BA is used instead.
BA _nba = _ba.processBA != null ? _ba.processBA : _ba;
anywheresoftware.b4a.keywords.Common.StartService(_nba,sv_gpsinterno.getObject());
// Yields to the message loop so the start request can be handled before returning; the result is
// always true, even if the service fails to start.
anywheresoftware.b4a.keywords.Common.DoEvents();
return true;
}

public static String  _stopservice(BA _ba,clsdialog _dialog) throws Exception{
BA _nba = _ba.processBA != null ? _ba.processBA : _ba;
anywheresoftware.b4a.keywords.Common.StopService(_nba,sv_gpsinterno.getObject());
// Yields twice so the stop request is processed before the caller continues; the empty string
// carries no result.
anywheresoftware.b4a.keywords.Common.DoEvents();
anywheresoftware.b4a.keywords.Common.DoEvents();
return "";
}
}
