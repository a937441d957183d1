package topview174.es;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Bit;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.ProgressBarWrapper;

import java.lang.reflect.Method;
import java.util.HashMap;

public class clsdialog extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    private static HashMap<String, Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        // The BA is built only on the first call, and the sub map is loaded once and then reused
        // by every instance.
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "topview174.es.clsdialog");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", clsdialog.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

public anywheresoftware.b4a.objects.ButtonWrapper _button1 = null;
public anywheresoftware.b4a.objects.ButtonWrapper _button3 = null;
public anywheresoftware.b4a.objects.ProgressBarWrapper _progress_busy = null;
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
public topview174.es.rgeo _vpm = null;
public topview174.es.rgps _rgps = null;
public topview174.es.rsql _rsql = null;
public topview174.es.s _s = null;
public topview174.es.sv_enviarcmd _sv_enviarcmd = null;
public topview174.es.sv_gpsinterno _sv_gpsinterno = null;
public topview174.es.usbpl2303 _usbpl2303 = null;
public topview174.es.utils _geo_engine = null;
public String  _button1_click() throws Exception{
_last_dlgval = (int) (1);
return "";
}
public String  _button2_click() throws Exception{
// With both side buttons hidden this button is the only choice and reports 1, the same value
// button1 gives; otherwise it reports 2.
if ((_button1.getVisible()==anywheresoftware.b4a.keywords.Common.False) && (_button3.getVisible()==anywheresoftware.b4a.keywords.Common.False)) { 
_last_dlgval = (int) (1);
 }else {
_last_dlgval = (int) (2);
 };
return "";
}
public String  _button3_click() throws Exception{
_last_dlgval = (int) (3);
return "";
}
public String  _padtothree(String _nro) throws Exception{
int _x = 0;
int _tem = 0;
String _tas = "";
// XOR of all character codes, written as (NOT (a AND b)) AND (a OR b)
while (_x != s._length(ba, _nro)) {
_x++;
int _andval = Bit.And(_tem,Common.Asc(BA.ObjectToChar(s._mid(ba, _nro, _x, 1))));
int _orval = Bit.Or(_tem,Common.Asc(BA.ObjectToChar(s._mid(ba, _nro, _x, 1))));
// Together with the two lines above this forms tem XOR char code; each character is folded in, so
// an empty string leaves tem at 0 and yields "000".
_tem = Bit.And(Bit.Not(_andval), _orval);
}
// NumberFormat pads to three integer digits, so the checks below only pad when that result is
// shorter; with "A" (65) the result is "065".
_tas = s._numberformat(ba, _tem, 0, 3);
if (s._length(ba, _tas)==1) { 
_tas = "00"+_tas;}
else if (s._length(ba, _tas)==2) { 
_tas = "0"+_tas;};
return _tas;
}
public String  _progress(String _obj) throws Exception{
try {
String _tmpstr = s._vd_tag(ba, _obj, true);
ini._giprint_txt = _tmpstr;
_panel.BringToFront();
// An empty tag hides the panel and the progress dialog and returns before the bar or label is
// touched.
if ((_tmpstr).equals("")) { 
_m_label.setText(BA.ObjectToCharSequence(""));
_panel.setVisible(Common.False);
Common.ProgressDialogHide();
return "";
}
_panel.setHeight((int) (_m_label.getHeight()+_progress_busy.getHeight()));
// The bar steps by 5 and wraps to 0 instead of reaching 100, so repeated calls keep it cycling.
if (_progress_busy.getProgress()+5>=100) { 
_progress_busy.setProgress((int) (0));
 }else {
_progress_busy.setProgress((int) (_progress_busy.getProgress()+5));
 };
_m_label.setText(BA.ObjectToCharSequence(_tmpstr));
_panel.setVisible(Common.True);
// DoEvents lets the new label text and bar position paint before control returns to the caller.
Common.DoEvents();
_panel.Invalidate();
_m_panel.Invalidate();
 } 
       catch (Exception e) {
			// Any failure here is recorded rather than thrown, and the method still returns an
			// empty string.
			ba.setLastException(e);
 };
return "";
}
}
