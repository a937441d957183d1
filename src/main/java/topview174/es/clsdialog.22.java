package topview174.es;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

public class clsdialog extends B4AClass.ImplB4AClass implements BA.SubDelegator {
	public anywheresoftware.b4a.objects.PanelWrapper _panel_nivelar_et = null;
	/**
	 * Mirrors _formnivelaret_load: each command with ":1" or ":3" on open is sent again with ":0"
	 * here, per the same phase and mode branch. Keep both methods' conditions in step when editing
	 * either.
	 */
	public String  _formnivelaret_close() throws Exception{
if ((topview174.es.ini.phase==2)) { 
// Same mode filter as the load branch, so the close commands only undo what was sent on open;
// modes 2 and 105, and mode 3 from level 5 up, get nothing.
if (((topview174.es.ini.mode!=3 || topview174.es.ini.level<5) && topview174.es.ini.mode!=2 && topview174.es.ini.mode!=105)) { 
if ((topview174.es.ini.mode==4 || topview174.es.ini.mode==12 || topview174.es.ini.mode==103 || topview174.es.ini.mode==107)) { 
topview174.es.rutinas._sendcommand(ba,"%R1Q,5043:0"+BA.ObjectToString(topview174.es.s._crlf),(int) (1));
 }else if((topview174.es.ini.mode==5)) { 
// Mode 5 gets two commands here against three on load; its codes differ from the "%R1Q" family.
topview174.es.rutinas._sendcommand(ba,"s"+BA.ObjectToString(topview174.es.s._crlf),(int) (1));
topview174.es.rutinas._sendcommand(ba,"02211"+BA.ObjectToString(topview174.es.s._crlf),(int) (1));
 }else if((topview174.es.ini.mode==109)) { 
topview174.es.rutinas._sendcommand(ba,"%R1Q,50009,50009:0"+BA.ObjectToString(topview174.es.s._crlf),(int) (1));
 };
 };
 }else if((topview174.es.ini.phase==4)) { 
if ((topview174.es.ini.mode!=5)) { 
if ((topview174.es.ini.mode==3 || topview174.es.ini.mode==7)) { 
topview174.es.rutinas._sendcommand(ba,"%R1Q,5043:0"+BA.ObjectToString(topview174.es.s._crlf),(int) (1));
 }else if(topview174.es.ini.mode>=9) { 
topview174.es.rutinas._sendcommand(ba,"%R1Q,50009,50009:0"+BA.ObjectToString(topview174.es.s._crlf),(int) (1));
 };
 };
 };
return "";
}
public String  _formnivelaret_load() throws Exception{
if ((topview174.es.ini.phase==2)) { 
if ((topview174.es.ini.mode!=2 && topview174.es.ini.mode!=105 && (topview174.es.ini.mode!=3 || topview174.es.ini.level<5))) { 
if ((topview174.es.ini.mode==4 || topview174.es.ini.mode==12 || topview174.es.ini.mode==103 || topview174.es.ini.mode==107)) { 
topview174.es.rutinas._sendcommand(ba,"%R1Q,5043:1"+BA.ObjectToString(topview174.es.s._crlf),(int) (1));
// Sent after the ":1" command, so that one goes out first on open.
topview174.es.rutinas._sendcommand(ba,"%R1Q,5040:100"+BA.ObjectToString(topview174.es.s._crlf),(int) (1));
 }else if((topview174.es.ini.mode==5)) { 
topview174.es.rutinas._sendcommand(ba,"00101"+BA.ObjectToString(topview174.es.s._crlf),(int) (1));
topview174.es.rutinas._sendcommand(ba,"02210"+BA.ObjectToString(topview174.es.s._crlf),(int) (1));
topview174.es.rutinas._sendcommand(ba,"02222"+BA.ObjectToString(topview174.es.s._crlf),(int) (1));
 }else if((topview174.es.ini.mode==109)) { 
topview174.es.rutinas._sendcommand(ba,"%R1Q,50009,50009:3"+BA.ObjectToString(topview174.es.s._crlf),(int) (1));
 };
 };
 }else if((topview174.es.ini.phase==4)) { 
if ((topview174.es.ini.mode!=5)) { 
if ((topview174.es.ini.mode==3 || topview174.es.ini.mode==7)) { 
topview174.es.rutinas._sendcommand(ba,"%R1Q,5043:1"+BA.ObjectToString(topview174.es.s._crlf),(int) (1));
topview174.es.rutinas._sendcommand(ba,"%R1Q,5040:100"+BA.ObjectToString(topview174.es.s._crlf),(int) (1));
 }else if(topview174.es.ini.mode>=9) { 
topview174.es.rutinas._sendcommand(ba,"%R1Q,50009,50009:3"+BA.ObjectToString(topview174.es.s._crlf),(int) (1));
 };
 };
 };
return "";
}
public String  showNivelarDialog() throws Exception{
anywheresoftware.b4a.objects.drawable.CanvasWrapper _cv = null;
int _key = 0;
_cv = new anywheresoftware.b4a.objects.drawable.CanvasWrapper();
_key = 0;
// Load runs before the panel is shown, so its commands go out even while the panel is still
// hidden.
_formnivelaret_load();
_panel_nivelar_et.setTop((int) (0));
_panel_nivelar_et.setLeft((int) (0));
_panel_nivelar_et.setWidth(anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),ba));
_panel_nivelar_et.setHeight(anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),ba));
_panel_nivelar_et.setVisible(anywheresoftware.b4a.keywords.Common.True);
_panel_nivelar_et.BringToFront();
_cv.Initialize((android.view.View)(_panel_nivelar_et.getObject()));
view.Invalidate();
 // wait until Esc (27) or Enter (13) is pressed
while (!(_key==27 || _key==13)) {
_key = rutinas._getkey(ba);
_redraw();
anywheresoftware.b4a.keywords.Common.DoEvents();
 }
;
// The panel is hidden before close commands are sent, on either exit key.
_panel_nivelar_et.setVisible(anywheresoftware.b4a.keywords.Common.False);
_formnivelaret_close();
return "";
}
}
