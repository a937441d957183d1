/*
 * Builds and runs a full-screen panel where the user switches a list of named entries on or off,
 * and optionally sets a color for each. _initialize must be called first: it builds a button bar
 * and a scroll view of checkboxes, one row per name, hidden until _mostrar_capas or _mostrar_modal
 * shows it. The TODAS and NINGUNA handlers check or uncheck every row, and each color button edits
 * the shared _clr_capas list in place. The SALIR handler sets _actdes_capas to True, which ends
 * the busy-wait in _mostrar_modal. With selection disabled, the SALIR handler also collects the
 * checked names itself, writes them and the colors into ini, and calls "Puntos" on
 * formtaquimetrico.
 */
package topview174.es;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

public class clscapasonoff extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Static, so every instance shares one method table; the first instance to initialize fills
     * it.
     */
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.objects.PanelWrapper _panel_capas = null;
public anywheresoftware.b4a.objects.PanelWrapper _panel_cmd = null;
public anywheresoftware.b4a.objects.ButtonWrapper _cmd_todas = null;
public anywheresoftware.b4a.objects.ButtonWrapper _cmd_ninguna = null;
public anywheresoftware.b4a.objects.ButtonWrapper _cmd_salir = null;
public anywheresoftware.b4a.objects.ScrollViewWrapper _sv_capas = null;
/**
 * False while the panel is open for the user and True once SALIR is pressed; _mostrar_modal polls
 * it to know when to stop waiting.
 */
public boolean _actdes_capas = false;
/**
 * Colors indexed in parallel with the name list given to _initialize; this is the same list object
 * the caller passed in, so edits made here show up in the caller's list.
 */
public anywheresoftware.b4a.objects.collections.List _clr_capas = null;
public anywheresoftware.b4a.objects.ActivityWrapper _activity = null;
/**
 * When False, the SALIR handler finishes the whole job itself; when True, it only raises
 * _actdes_capas and leaves collecting the result to _mostrar_modal.
 */
public boolean _selectionenabled = false;
public topview.dxf.es.rtns _convertroutines = null;
public topview174.es.main _main = null;
public topview174.es.rce _licensechecker = null;
public topview174.es.formtaquimetrico _formtaquimetrico = null;
public topview174.es.rutinas _rutinas = null;
public topview174.es.gpstersus _gpstersus = null;
public topview174.es.camara _camara = null;
public topview174.es.conv_etrs89 _conv_etrs89 = null;
public topview174.es.db _database = null;
public topview174.es.errormessages _errormessages = null;
public topview174.es.form_temp _form_temp = null;
public topview174.es.formalzado _formalzado = null;
public topview174.es.formbases _formbases = null;
public topview174.es.formbisecinv _formbisecinv = null;
public topview174.es.formcfggps _formcfggps = null;
public topview174.es.formcoord _formcoord = null;
public topview174.es.formdestacado _formdestacado = null;
public topview174.es.formperaltes _formperaltes = null;
public topview174.es.formperfiles _formperfiles = null;
public topview174.es.formplanta _formplanta = null;
public topview174.es.formpoligonales _formpoligonales = null;
public topview174.es.formptosscl _formptosscl = null;
public topview174.es.formrepcajeo _formrepcajeo = null;
public topview174.es.formrepsecctipo _formrepsecctipo = null;
public topview174.es.formreptunel _formreptunel = null;
public topview174.es.formsatelites _formsatelites = null;
public topview174.es.formscl _formscl = null;
public topview174.es.formtomalong _formtomalong = null;
public topview174.es.formtomatransv _formtomatransv = null;
public topview174.es.foto _foto = null;
public topview174.es.gpsaltus _gpsaltus = null;
public topview174.es.gpsashtech _gpsashtech = null;
public topview174.es.gpschc _gpschc = null;
public topview174.es.gpsdevecent _gpsdevecent = null;
public topview174.es.gpsemulador _gpsemulador = null;
public topview174.es.gpsfoif _gpsfoif = null;
public topview174.es.gpsgeomax _gpsgeomax = null;
public topview174.es.gpsgeosum _gpsgeosum = null;
public topview174.es.gpsgintec _gpsgintec = null;
public topview174.es.gpshitarget _gpshitarget = null;
public topview174.es.gpsinterno _gpsinterno = null;
public topview174.es.gpsjavad _gpsjavad = null;
public topview174.es.gpsleica _gpsleica = null;
public topview174.es.gpsnmea _gpsnmea = null;
public topview174.es.gpsnorth _gpsnorth = null;
public topview174.es.gpsprexiso _gpsprexiso = null;
public topview174.es.gpssatlab _gpssatlab = null;
public topview174.es.gpssherpa _gpssherpa = null;
public topview174.es.gpssinognss _gpssinognss = null;
public topview174.es.gpssokkia _gpssokkia = null;
public topview174.es.gpssouth _gpssouth = null;
public topview174.es.gpsspectraprecision _gpsspectraprecision = null;
public topview174.es.gpsstonex _gpsstonex = null;
public topview174.es.gpsthales _gpsthales = null;
public topview174.es.gpstopcon _gpstopcon = null;
public topview174.es.gpstrimble _gpstrimble = null;
public topview174.es.gpsublox _gpsublox = null;
public topview174.es.gpsunicore _gpsunicore = null;
public topview174.es.ini _settings = null;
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
public topview174.es.rgps _geoconverter = null;
public topview174.es.rsql _sqlrunner = null;
public topview174.es.s _textutils = null;
public topview174.es.sv_enviarcmd _sv_enviarcmd = null;
public topview174.es.sv_gpsinterno _sv_gpsinterno = null;
public topview174.es.usbpl2303 _usbpl2303 = null;
public topview174.es.utils _utils = null;

@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
// Stores the sender so that Sender(ba) in handlers such as _ccolor_click can return the clicked
// view; returning SubNotFound sends dispatch on to the reflective method table.
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
private void innerInitialize(BA _ba) throws Exception {
// The BA is created once per instance, so calling _initialize again reuses it.
if (ba == null) {
    ba = new BA(_ba, this, htSubs, "topview174.es.clscapasonoff");
    if (htSubs == null) {
        ba.loadHtSubs(this.getClass());
        htSubs = ba.htSubs;
    }
    
}
// Both branches run _class_globals, which replaces every view field with a new wrapper, so this
// must run before _initialize stores its arguments.
if (BA.isShellModeRuntimeCheck(ba)) {
   this.getClass().getMethod("_class_globals", topview174.es.clscapasonoff.class).invoke(this, new Object[] {null});
}
else
    ba.raiseEvent2(null, true, "class_globals", false);
}

public String  _ccolor_click() throws Exception{
anywheresoftware.b4a.agraham.dialogs.InputDialog.ColorDialog _c = null;
anywheresoftware.b4a.objects.collections.List _arg = null;
anywheresoftware.b4a.objects.ButtonWrapper _b = null;
int _i = 0;
anywheresoftware.b4a.objects.collections.List _s = null;
String _layer = "";
int _result = 0;
_c = new anywheresoftware.b4a.agraham.dialogs.InputDialog.ColorDialog();
_arg = new anywheresoftware.b4a.objects.collections.List();
_b = new anywheresoftware.b4a.objects.ButtonWrapper();
_i = 0;
// The event sender is the color button the user tapped.
_b = (anywheresoftware.b4a.objects.ButtonWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ButtonWrapper(), (android.widget.Button)(anywheresoftware.b4a.keywords.Common.Sender(ba)));
// The button tag holds "index,layer"
_s = topview174.es.s._split(ba,BA.ObjectToString(_b.getTag()),",");
// The tag was set in _initialize as "index,name", so piece 0 is the row number, for example 3 for
// the tag "3,Edificios", and selects the entry in _clr_capas.
_i = (int)(BA.ObjectToNumber(_s.Get((int) (0))));
_layer = BA.ObjectToString(_s.Get((int) (1)));
// Seeds the dialog with the row's current color, so cancelling leaves nothing changed.
_c.setRGB((int)(BA.ObjectToNumber(_clr_capas.Get(_i))));
_result = _c.Show("Capa:  "+_b.getText(),"Aceptar","Cancelar","",ba,(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null));
// Only a positive answer stores the color; any other response leaves the list and the button as
// they were.
if (_result==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
_clr_capas.Set(_i,(Object)(_c.getRGB()));
// The button text is redrawn in the new color, so the row shows the chosen color at once.
_b.setTextColor(_c.getRGB());
_b.Invalidate();
_panel_capas.Invalidate();
 }else {
 };
return "";
}
public String  _class_globals() throws Exception{
_panel_capas = new anywheresoftware.b4a.objects.PanelWrapper();
_panel_cmd = new anywheresoftware.b4a.objects.PanelWrapper();
_cmd_todas = new anywheresoftware.b4a.objects.ButtonWrapper();
_cmd_ninguna = new anywheresoftware.b4a.objects.ButtonWrapper();
_cmd_salir = new anywheresoftware.b4a.objects.ButtonWrapper();
_sv_capas = new anywheresoftware.b4a.objects.ScrollViewWrapper();
_actdes_capas = false;
_clr_capas = new anywheresoftware.b4a.objects.collections.List();
_activity = new anywheresoftware.b4a.objects.ActivityWrapper();
_selectionenabled = false;
return "";
}
/**
 * Unchecks every row; the instanceof test skips the color buttons, which share the same scroll
 * panel.
 */
public String  _cmd_ninguna_click() throws Exception{
int _i = 0;
anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper _ck = null;
anywheresoftware.b4a.objects.ConcreteViewWrapper _v = null;
{
final int step3 = 1;
// The limit is the child count minus one, so an empty panel gives -1 and the loop does not run.
final int limit3 = (int) (_sv_capas.getPanel().getNumberOfViews()-1);
_i = (int) (0) ;
for (;_i <= limit3 ;_i = _i + step3 ) {
_v = new anywheresoftware.b4a.objects.ConcreteViewWrapper();
_v = _sv_capas.getPanel().GetView(_i);
if (_v.getObjectOrNull() instanceof android.widget.CheckBox) { 
_ck = new anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper();
_ck = (anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper(), (android.widget.CheckBox)(_v.getObject()));
_ck.setChecked(anywheresoftware.b4a.keywords.Common.False);
 }else {
 };
 }
};
return "";
}
public String  _cmd_salir_click() throws Exception{
anywheresoftware.b4a.objects.collections.List _capas_visible = null;
int _i = 0;
anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper _ck = null;
anywheresoftware.b4a.objects.ConcreteViewWrapper _v = null;
_capas_visible = new anywheresoftware.b4a.objects.collections.List();
// With selection enabled, the whole block is skipped and only the flag below is set.
if (_selectionenabled==anywheresoftware.b4a.keywords.Common.False) { 
_panel_capas.setVisible(anywheresoftware.b4a.keywords.Common.False);
_capas_visible.Initialize();
{
final int step4 = 1;
final int limit4 = (int) (_sv_capas.getPanel().getNumberOfViews()-1);
_i = (int) (0) ;
for (;_i <= limit4 ;_i = _i + step4 ) {
_v = new anywheresoftware.b4a.objects.ConcreteViewWrapper();
_v = _sv_capas.getPanel().GetView(_i);
if (_v.getObjectOrNull() instanceof android.widget.CheckBox) { 
_ck = new anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper();
_ck = (anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper(), (android.widget.CheckBox)(_v.getObject()));
// Keeps the checked rows in row order; each row's text is the name it was built with.
if (_ck.getChecked()) { 
_capas_visible.Add((Object)(_ck.getText()));};
 }else {
 };
 }
};
_panel_capas.setVisible(anywheresoftware.b4a.keywords.Common.False);
// The panel is detached from the activity and the field is set to a null wrapper, so this instance
// cannot show it again without a new _initialize.
_panel_capas.RemoveView();
_panel_capas = (anywheresoftware.b4a.objects.PanelWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.PanelWrapper(), (android.view.ViewGroup)(anywheresoftware.b4a.keywords.Common.Null));
// Publishes the result through ini fields before "Puntos" runs, so that sub can read the new
// visible list and colors.
topview174.es.ini._capa_lista_activa = _capas_visible;
topview174.es.ini._capas_color = _clr_capas;
// CallSubNew calls the sub only if that module is able to run it; the result is not checked.
anywheresoftware.b4a.keywords.Common.CallSubNew(ba,(Object)(topview174.es.formtaquimetrico.getObject()),"Puntos");
 };
// Set in both modes; this is what releases the wait loop in _mostrar_modal.
_actdes_capas = anywheresoftware.b4a.keywords.Common.True;
return "";
}
/**
 * Checks every row; as in the NINGUNA handler, the instanceof test skips the color buttons.
 */
public String  _cmd_todas_click() throws Exception{
int _i = 0;
anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper _ck = null;
anywheresoftware.b4a.objects.ConcreteViewWrapper _v = null;
{
final int step3 = 1;
final int limit3 = (int) (_sv_capas.getPanel().getNumberOfViews()-1);
_i = (int) (0) ;
for (;_i <= limit3 ;_i = _i + step3 ) {
_v = new anywheresoftware.b4a.objects.ConcreteViewWrapper();
_v = _sv_capas.getPanel().GetView(_i);
if (_v.getObjectOrNull() instanceof android.widget.CheckBox) { 
_ck = new anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper();
_ck = (anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper(), (android.widget.CheckBox)(_v.getObject()));
_ck.setChecked(anywheresoftware.b4a.keywords.Common.True);
 }else {
 };
 }
};
return "";
}
/**
 * _capas gives the row names, _activas lists the names that start checked, and _colores gives one
 * color per row in the same order. _showcolor adds the color buttons, and _actsel sets
 * _selectionenabled.
 */
public String  _initialize(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.objects.ActivityWrapper _mainactivity,anywheresoftware.b4a.objects.collections.List _capas,anywheresoftware.b4a.objects.collections.List _activas,anywheresoftware.b4a.objects.collections.List _colores,boolean _showcolor,boolean _actsel) throws Exception{
// Must come first, because _class_globals resets all view fields and would overwrite the
// assignments that follow.
innerInitialize(_ba);
int _i = 0;
String _layer = "";
anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper _ck = null;
anywheresoftware.b4a.objects.ButtonWrapper _cc = null;
int _t = 0;
_activity = _mainactivity;
_clr_capas = _colores;
_selectionenabled = _actsel;
_panel_capas.Initialize(ba,"");
// The panel stays hidden until one of the _mostrar methods shows it.
_panel_capas.setVisible(anywheresoftware.b4a.keywords.Common.False);
_panel_capas.setColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
_panel_cmd.Initialize(ba,"");
// The bar takes the top 10% of the screen height; the scroll view below gets the rest.
_panel_capas.AddView((android.view.View)(_panel_cmd.getObject()),(int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),ba),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (10),ba));
_cmd_todas.Initialize(ba,"cmd_Todas");
_cmd_todas.setText(BA.ObjectToCharSequence("TODAS"));
_cmd_todas.setTextSize((float) (topview174.es.ini._escala_form*10));
// The three buttons split the bar's width 40/40/20: TODAS from 0%, NINGUNA from 40% and SALIR from
// 80% of the width. Their text size scales with ini._escala_form, for example 1.5 gives 15.
_panel_cmd.AddView((android.view.View)(_cmd_todas.getObject()),(int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (40),ba),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (10),ba));
_cmd_ninguna.Initialize(ba,"cmd_Ninguna");
_cmd_ninguna.setText(BA.ObjectToCharSequence("NINGUNA"));
_cmd_ninguna.setTextSize((float) (topview174.es.ini._escala_form*10));
_panel_cmd.AddView((android.view.View)(_cmd_ninguna.getObject()),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (40),ba),(int) (0),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (40),ba),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (10),ba));
_cmd_salir.Initialize(ba,"cmd_SALIR");
_cmd_salir.setText(BA.ObjectToCharSequence("SALIR"));
_cmd_salir.setTextSize((float) (topview174.es.ini._escala_form*10));
_cmd_salir.setColor(anywheresoftware.b4a.keywords.Common.Colors.Blue);
_panel_cmd.AddView((android.view.View)(_cmd_salir.getObject()),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (80),ba),(int) (0),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (20),ba),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (10),ba));
// Reads _panel_cmd's height after AddView has given it 10% of the screen height, so the scroll
// view fills the remaining 90%.
_sv_capas.Initialize(ba,anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),ba)-_panel_cmd.getHeight());
_sv_capas.setColor(anywheresoftware.b4a.keywords.Common.Colors.White);
_panel_capas.AddView((android.view.View)(_sv_capas.getObject()),(int) (0),_panel_cmd.getHeight(),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),ba),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),ba)-_panel_cmd.getHeight());
_i = 0;
_layer = "";
// Row height of each layer entry
_t = anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (8),ba);
{
final int step31 = 1;
final int limit31 = (int) (_capas.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit31 ;_i = _i + step31 ) {
_layer = BA.ObjectToString(_capas.Get(_i));
_ck = new anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper();
_ck.Initialize(ba,"");
_ck.setText(BA.ObjectToCharSequence(_layer));
_ck.setTextSize((float) (topview174.es.ini._escala_form*14));
_ck.setColor(anywheresoftware.b4a.keywords.Common.Colors.DarkGray);
// A name counts as active if it appears anywhere in _activas, compared as a whole object.
if (_activas.IndexOf((Object)(_layer))>=0) { 
_ck.setChecked(anywheresoftware.b4a.keywords.Common.True);
 }else {
_ck.setChecked(anywheresoftware.b4a.keywords.Common.False);
 };
if (_showcolor) { 
// With colors shown, the checkbox takes the left 10% of the width and the color button the other
// 90%, so the name appears on the button and not beside the checkbox.
_sv_capas.getPanel().AddView((android.view.View)(_ck.getObject()),(int) (0),(int) (_i*_t),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (10),ba),_t);
_cc = new anywheresoftware.b4a.objects.ButtonWrapper();
_cc.Initialize(ba,"Ccolor");
_cc.setText(BA.ObjectToCharSequence(_layer));
_cc.setTextColor((int)(BA.ObjectToNumber(_colores.Get(_i))));
_cc.setTextSize((float) (topview174.es.ini._escala_form*14));
// The tag carries the row index, so _ccolor_click can find the matching entry in _clr_capas
// without searching for the name.
_cc.setTag((Object)(BA.NumberToString(_i)+","+_layer));
_sv_capas.getPanel().AddView((android.view.View)(_cc.getObject()),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (10),ba),(int) (_i*_t),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (90),ba),_t);
 }else {
// Without colors, the checkbox spans the full width and shows the name itself.
_sv_capas.getPanel().AddView((android.view.View)(_ck.getObject()),(int) (0),(int) (_i*_t),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),ba),_t);
 };
 }
};
// The inner panel height is the row count times the row height; for example, 5 rows make 40% of
// the screen height, and any excess scrolls. An empty list gives height 0.
_sv_capas.getPanel().setHeight((int) (_t*_capas.getSize()));
// Added at full screen size but still hidden, so building the panel shows nothing until one of the
// _mostrar methods runs.
_activity.AddView((android.view.View)(_panel_capas.getObject()),(int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),ba),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),ba));
_panel_capas.BringToFront();
return "";
}
/**
 * Shows the panel and returns right away; the result is handled by the SALIR handler, which fits
 * use with selection disabled.
 */
public String  _mostrar_capas() throws Exception{
anywheresoftware.b4a.objects.collections.List _activas = null;
_activas = new anywheresoftware.b4a.objects.collections.List();
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
_panel_capas.setVisible(anywheresoftware.b4a.keywords.Common.True);
_panel_capas.BringToFront();
// Marks the panel as open, so a later SALIR press is the event that sets the flag back to True.
_actdes_capas = anywheresoftware.b4a.keywords.Common.False;
return "";
}
/**
 * Blocking version: it returns only after SALIR is pressed, then returns the checked names in row
 * order.
 */
public anywheresoftware.b4a.objects.collections.List  _mostrar_modal() throws Exception{
anywheresoftware.b4a.objects.collections.List _capas_visible = null;
int _i = 0;
anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper _ck = null;
anywheresoftware.b4a.objects.ConcreteViewWrapper _v = null;
_capas_visible = new anywheresoftware.b4a.objects.collections.List();
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
_panel_capas.setVisible(anywheresoftware.b4a.keywords.Common.True);
_panel_capas.BringToFront();
_actdes_capas = anywheresoftware.b4a.keywords.Common.False;
// Wait until the user closes the panel
while (_actdes_capas==anywheresoftware.b4a.keywords.Common.False) {
// DoEvents keeps handling UI messages, so the checkbox, color and SALIR handlers can run while
// this loop spins.
anywheresoftware.b4a.keywords.Common.DoEvents();
 }
;
_panel_capas.setVisible(anywheresoftware.b4a.keywords.Common.False);
_capas_visible.Initialize();
{
final int step12 = 1;
final int limit12 = (int) (_sv_capas.getPanel().getNumberOfViews()-1);
_i = (int) (0) ;
// Reads the checkboxes after the wait, so the result reflects every change made while the panel
// was open.
for (;_i <= limit12 ;_i = _i + step12 ) {
_v = new anywheresoftware.b4a.objects.ConcreteViewWrapper();
_v = _sv_capas.getPanel().GetView(_i);
if (_v.getObjectOrNull() instanceof android.widget.CheckBox) { 
_ck = new anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper();
_ck = (anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.CompoundButtonWrapper.CheckBoxWrapper(), (android.widget.CheckBox)(_v.getObject()));
if (_ck.getChecked()) { 
_capas_visible.Add((Object)(_ck.getText()));};
 }else {
 };
 }
};
_panel_capas.setVisible(anywheresoftware.b4a.keywords.Common.False);
_panel_capas.RemoveView();
// As in the SALIR handler, the panel is dropped, so a new _initialize is needed before showing it
// again.
_panel_capas = (anywheresoftware.b4a.objects.PanelWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.PanelWrapper(), (android.view.ViewGroup)(anywheresoftware.b4a.keywords.Common.Null));
// Only the colors are written to ini here; the visible list goes back to the caller as the return
// value.
topview174.es.ini._capas_color = _clr_capas;
return _capas_visible;
}
}
