package topview174.es;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;

// Clears the dialog's stored variables, sets the menu selection values,
// and shows or hides the extra-info panel.
public class clsdialog extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    public PanelWrapper _paneldlg = null;
    public ButtonWrapper _button1 = null;
    public PanelWrapper _panel_extinfo = null;
    public LabelWrapper _extinfo_lbl = null;
    public ButtonWrapper _extinfo_parar = null;

public String _limpiar_variables() throws Exception{
int _i = 0;
int _c = 0;
ConcreteViewWrapper _lbl1 = null;
{
final int step1 = 1;
final int limit1 = (int) (10);
_i = (int) (0) ;
// Bounds are inclusive, so indexes 0 through 10 are cleared; each array indexed here needs at
// least 11 slots or this throws.
for (;(step1 > 0 && _i <= limit1) || (step1 < 0 && _i >= limit1) ;_i = ((int)(0 + _i + step1))  ) {
_tval[_i] = "";
_tcap[_i] = "";
_ten[_i] = "";
_ttitulo[_i] = "";
_tinfo[_i] = "";
_nvalor[_i] = (int) (0);
_tdefecto[_i] = "";
_factivo[_i] = false;
_fmarca[_i] = false;
_fextra[_i] = false;
 }
};
// Only slots 1 to 3 are reset here; slot 0 of these arrays keeps its value.
_taux[(int) (1)] = "";
_taux[(int) (2)] = "";
_taux[(int) (3)] = "";
_nclr[(int) (1)] = (int) (0);
_nclr[(int) (2)] = (int) (0);
_nclr[(int) (3)] = (int) (0);
_campo_dlg = (int) (0);
_nresultado = (int) (0);
_nestado = (int) (0);
_stitulo = "Titulo";
// hide every view of the dialog panel
{
final int step8 = 1;
// An empty panel gives a limit of -1, so the loop body never runs.
final int limit8 = (int) (_paneldlg.getNumberOfViews()-1);
_c = (int) (0) ;
for (;(step8 > 0 && _c <= limit8) || (step8 < 0 && _c >= limit8) ;_c = ((int)(0 + _c + step8))  ) {
// A fresh wrapper per child keeps setVisible applied to the current view only.
_lbl1 = new ConcreteViewWrapper();
_lbl1.setObject((android.view.View)(_paneldlg.GetView(_c).getObject()));
_lbl1.setVisible(anywheresoftware.b4a.keywords.Common.False);
 }
};
return "";
}
/**
 * Each menuN handler stores N, from 1 to 10, as the selected field.
 */
public String _menu1_click() throws Exception{
_campo_dlg = (int) (1);
return "";
}
public String _menu10_click() throws Exception{
_campo_dlg = (int) (10);
return "";
}
public String _menu2_click() throws Exception{
_campo_dlg = (int) (2);
return "";
}
public String _menu3_click() throws Exception{
_campo_dlg = (int) (3);
return "";
}
public String _menu4_click() throws Exception{
_campo_dlg = (int) (4);
return "";
}
public String _menu5_click() throws Exception{
_campo_dlg = (int) (5);
return "";
}
public String _menu6_click() throws Exception{
_campo_dlg = (int) (6);
return "";
}
public String _menu7_click() throws Exception{
_campo_dlg = (int) (7);
return "";
}
public String _menu8_click() throws Exception{
_campo_dlg = (int) (8);
return "";
}
public String _menu9_click() throws Exception{
_campo_dlg = (int) (9);
return "";
}
public String showExtInfo(String _sfile) throws Exception{
try {
_extinfo_lbl.setText(BA.ObjectToCharSequence(s._gettext(ba,_sfile,true)));
// landscape and portrait use different panel proportions
if (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),ba)>anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),ba)) { 
_panel_extinfo.setLeft(anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (20),ba));
_panel_extinfo.setTop(anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (10),ba));
_panel_extinfo.setWidth(anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (60),ba));
_panel_extinfo.setHeight(anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (80),ba));
 }else {
_panel_extinfo.setLeft(anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (10),ba));
_panel_extinfo.setTop(anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (20),ba));
_panel_extinfo.setWidth(anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (80),ba));
_panel_extinfo.setHeight(anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (60),ba));
 };
// Centers horizontally, overriding the Left set above: on a 1000px-wide screen with an 800px
// panel, Left becomes (1000-800)/2 = 100.
_panel_extinfo.setLeft((int) ((anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),ba)-_panel_extinfo.getWidth())/2.0d));
// Overrides the Top set above so the panel's bottom edge sits on the top of _labels; a panel
// taller than _labels.getTop() gets a negative Top and is clipped at the screen edge.
_panel_extinfo.setTop((int) (_labels.getTop()-_panel_extinfo.getHeight()));
_extinfo_parar.setHeight(_button1.getHeight());
// Must run after the height assignment on the line before, so the stop button is pinned to the
// panel's bottom edge.
_extinfo_parar.setTop((int) (_panel_extinfo.getHeight()-_extinfo_parar.getHeight()));
_extinfo_parar.setWidth(_panel_extinfo.getWidth());
_extinfo_lbl.setWidth(_panel_extinfo.getWidth());
// The label fills whatever the stop button leaves, so the button must be sized first; 600px panel
// minus a 60px button gives a 540px label.
_extinfo_lbl.setHeight((int) (_panel_extinfo.getHeight()-_extinfo_parar.getHeight()));
_panel_extinfo.BringToFront();
_panel_extinfo.setVisible(anywheresoftware.b4a.keywords.Common.True);
_panel_extinfo.Invalidate();
 } 
       catch (Exception e30) {
			// Any failure while laying out the panel is logged and swallowed, so callers always
			// receive "".
			ba.setLastException(e30);Common.LogImpl("359637793",Common.LastException(ba).getMessage(),0);
 };
return "";
}
public String hideExtInfo() throws Exception{
try {
_panel_extinfo.setVisible(anywheresoftware.b4a.keywords.Common.False);
 } 
       catch (Exception e5) {
			ba.setLastException(e5);Common.LogImpl("359703300",Common.LastException(ba).getMessage(),0);
 };
return "";
}
}
