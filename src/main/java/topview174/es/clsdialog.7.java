package topview174.es;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.Accessibility;

public class clsdialog extends B4AClass.ImplB4AClass implements BA.SubDelegator{

public flm.b4a.scrollview2d.ScrollView2DWrapper _sv_dialog = null;
public anywheresoftware.b4a.objects.ProgressBarWrapper _progress_busy = null;

public String  _initpanelinfo() throws Exception{
try { 
_main_modulo.Initialize(ba,"PanelInfo");
_main_modulo.setVisible(Common.False);
_main_modulo.setColor(Common.Colors.DarkGray);
_form_ayuda.Initialize(ba,"");
_form_ayuda.setColor(Common.Colors.Black);
_form_ayuda.setTextColor(Common.Colors.White);
_form_ayuda.setText(BA.ObjectToCharSequence("Info...."));
// Text size is 14 scaled by ini._escala_form and divided by the user font scale, so the system
// font setting is cancelled out: with _escala_form 1.2 and font scale 1.2 the size stays 14.
_form_ayuda.setTextSize((float) (14d*ini._escala_form/(double)(Accessibility.Accessibility2.GetUserFontScale())));
_form_ayuda.setGravity(Common.Gravity.LEFT);
_form_ayuda.setTypeface(Common.Typeface.DEFAULT);
_main_modulo.AddView((android.view.View)(_form_ayuda.getObject()),(int) (0),(int) (0),Common.PerXToCurrent((float) (90),ba),Common.PerYToCurrent((float) (6),ba));
_progress_busy.Initialize(ba,"");
// The progress bar sits directly under the label, both 6% of screen height tall, filling the
// 12%-high panel given to _pbase below.
_main_modulo.AddView((android.view.View)(_progress_busy.getObject()),(int) (0),Common.PerYToCurrent((float) (6),ba),Common.PerXToCurrent((float) (90),ba),Common.PerYToCurrent((float) (6),ba));
_pbase.AddView((android.view.View)(_main_modulo.getObject()),Common.PerXToCurrent((float) (5),ba),Common.PerYToCurrent((float) (70),ba),Common.PerXToCurrent((float) (90),ba),Common.PerYToCurrent((float) (12),ba));
// Set only after every view is added; any exception skips it and returns "" with the exception
// recorded in ba.
_panelinfo_ready = Common.True;
 } 
       catch (Exception e21) {
			ba.setLastException(e21);
if (true) return "";
 }
return "";
}
public String  _initdialog() throws Exception{
// the sizes below are computed but not applied
if ((double)(Common.PerXToCurrent((float) (100),ba))<(double)(Common.PerYToCurrent((float) (100),ba))) { 
Common.PerXToCurrent((float) (90),ba);
Common.PerXToCurrent((float) (90),ba);
 }else {
Common.PerYToCurrent((float) (90),ba);
if (ini._escala_form<=1.2) { 
Common.PerYToCurrent((float) (90),ba);
 }else {
Common.PerYToCurrent((float) (90),ba);
 };
 };
Accessibility.Accessibility2.GetUserFontScale();
// The scroll view covers the whole screen in both directions; the layout is chosen by
// ini._pantalla_hori, where 0 loads "FormDialog_h".
_sv_dialog.Initialize(ba,Common.PerXToCurrent((float) (100),ba),Common.PerYToCurrent((float) (100),ba),"");
if (ini._pantalla_hori==0) { 
_sv_dialog.getPanel().LoadLayout("FormDialog_h",ba);
 }else {
_sv_dialog.getPanel().LoadLayout("FormDialog",ba);
 };
_sv_dialog.setVisible(Common.False);
_pbase.AddView((android.view.View)(_sv_dialog.getObject()),(int) (0),(int) (0),Common.PerXToCurrent((float) (100),ba),Common.PerYToCurrent((float) (100),ba));
if (true) return "";
return "";
}
public String  _setrowtext(String _wtexto1,int _wtipo1,String _wtexto2,int _wtipo2,String _wtexto3,int _wtipo3) throws Exception{
// Empty text leaves that row's slot and its type unchanged; slot 0 is never written here.
if ((_wtexto1).equals("") == false) { 
_rowtexts[(int) (1)] = s._gettext(ba,_wtexto1,Common.False);
_indexes[(int) (1)] = _wtipo1;
 };
if ((_wtexto2).equals("") == false) { 
_rowtexts[(int) (2)] = s._gettext(ba,_wtexto2,Common.False);
_indexes[(int) (2)] = _wtipo2;
 };
if ((_wtexto3).equals("") == false) { 
_rowtexts[(int) (3)] = s._gettext(ba,_wtexto3,Common.False);
_indexes[(int) (3)] = _wtipo3;
 };
return "";
}
public String  _addcheckbox(boolean _valor,String _texto,int _flags,boolean _fixed_view) throws Exception{
// The counter is incremented before use, so rows start at index 1; the arrays must hold at least
// _rowcount+1 entries.
_rowcount = (int) (_rowcount+1);
String _texto2 = "";
_texto2 = s._gettext(ba,_texto,Common.False);
_boolflags[_rowcount] = _fixed_view;
_cells[_rowcount].Formato = (int) (_flags);
_cells[_rowcount].Tipo = "CheckBox";
_checks[_rowcount] = _valor;
_texts[_rowcount] = _texto2;
return "";
}
}
