package topview174.es;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

import java.lang.reflect.Method;
import java.util.HashMap;

public class epsg extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    
    private static HashMap<String, Method> htSubs;

    @SuppressWarnings("unchecked")
    private void innerInitialize(BA _ba) throws Exception {
        // The BA wrapper is built only once per instance, so repeated calls to initialize reuse
        // it.
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "topview174.es.epsg");
            // The sub table is static and is loaded by the first instance only; later instances
            // pass the cached table to BA.
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
                
            }
            
        }
        // In shell mode the globals routine is called by reflection instead of being raised as an
        // event.
        if (BA.isShellModeRuntimeCheck(ba))
			   this.getClass().getMethod("_class_globals", topview174.es.epsg.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

public String _report = "";
public String _spheroid_name = "";
public String _projcs_name = "";
public String _geogcs_name = "";
public String _datum_name = "";
public topview174.es.gpssouth _gpssouth = null;
public topview174.es.gpsspectraprecision _gpsspectraprecision = null;
public topview174.es.gpsstonex _gpsstonex = null;
public topview174.es.gpsthales _gpsthales = null;
public topview174.es.gpstopcon _gpstopcon = null;
public topview174.es.gpstrimble _gpstrimble = null;
public topview174.es.gpsublox _gpsublox = null;
public topview174.es.gpsunicore _gpsunicore = null;
public topview174.es.ini _ini = null;
public topview174.es.mailparser _mailparser = null;
public topview174.es.moddatum _moddatum = null;
public topview174.es.modestac _modestac = null;
public topview174.es.modexplon _modexplon = null;
public topview174.es.modexpper _modexpper = null;
public topview174.es.modexpxyz _modexpxyz = null;
public topview174.es.modimpejes _modimpejes = null;
public topview174.es.modimpperlt _modimpperlt = null;
public topview174.es.modimpter _modimpter = null;
public topview174.es.modimptri _modimptri = null;
public topview174.es.modimpxyz _modimpxyz = null;
public topview174.es.modnivelar _modnivelar = null;
public topview174.es.modtransscl _modtransscl = null;
public topview174.es.myclaseet _myclaseet = null;
public topview174.es.myclaseetrob _myclaseetrob = null;
public topview174.es.myclasegps _myclasegps = null;
public topview174.es.photologger _photologger = null;
public topview174.es.rgeo _rgeo = null;
public topview174.es.rgps _rgps = null;
public topview174.es.rsql _rsql = null;
public topview174.es.s _s = null;
public topview174.es.sv_enviarcmd _sv_enviarcmd = null;
public topview174.es.sv_gpsinterno _sv_gpsinterno = null;
public topview174.es.usbpl2303 _usbpl2303 = null;
public topview174.es.utils _utils = null;
/**
 * Resets every string field to empty; the module references are left as they are.
 */
public String  _class_globals() throws Exception{
_wkttext = "";
_report = "";
_spheroid_name = "";
_projcs_name = "";
_geogcs_name = "";
_datum_name = "";
return "";
}
public String  _initialize(anywheresoftware.b4a.BA _ba,String _wktstring) throws Exception{
innerInitialize(_ba);
topview174.es.wktstringtokenizer _st = null;
String _word = "";
_st = new topview174.es.wktstringtokenizer();
_st._initialize(ba,_wktstring,true);
_st._reset /*String*/ ();
_word = _st._nextword /*String*/ ();
// The report is cleared before parsing so a second call on the same instance does not keep text
// from the previous string.
_report = "";
_wkttext = _wktstring;
// Dispatch on the first WKT keyword
switch (BA.switchObjectToInt(_word,"UNIT","VERT_DATUM","SPHEROID","DATUM","PRIMEM","VERT_CS","GEOGCS","PROJCS","COMPD_CS","GEOCCS","FITTED_CS","LOCAL_CS")) {
case 0: {
_parseunit(_st);
 break; }
case 1: {
_parsevertdatum(_st);
 break; }
case 2: {
_parsespheroid(_st);
 break; }
case 3: {
_parsedatum(_st);
 break; }
case 4: {
_parseprimem(_st);
 break; }
// Every coordinate system kind shares one parser, which also gets the full WKT string, not just
// the tokenizer.
case 5: 
case 6: 
case 7: 
case 8: 
case 9: 
case 10: 
case 11: {
_parsecoordsystem(_wktstring,_st);
 break; }
}
;
// The report text is whatever the chosen parser wrote into it.
return _report;
}
}
