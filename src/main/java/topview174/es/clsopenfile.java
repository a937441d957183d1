/*
 * Builds and runs a modal file-open dialog on a given activity: a top control bar with an
 * extension spinner, an OK button and two folder buttons, a folder list on the left and a file
 * list on the right showing each file's size and date. _initialize must run first to store the
 * activity, start folder, second folder and comma-separated extensions. _buildui then creates the
 * views, fills both lists and blocks in _showandwait until OK or a file click. The current folder
 * lives in ini._pathobra, which the folder buttons and the folder list update before the lists are
 * refilled. The chosen file's full path is left in _result, and it is empty if OK was pressed
 * without picking a file.
 */
package topview174.es;

import android.view.ViewGroup;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.ListViewWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.SpinnerWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.streams.File;

import java.util.Arrays;

import topview.dxf.es.rtns;

public class clsopenfile
extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Static cache of this class's callable subs, shared by all instances and filled by the first
     * instance to initialize.
     */
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    public Common __c = null;
    public ActivityWrapper _activity = null;
    /**
     * Full path of the picked file; _showandwait resets it to "" and only a file-list click sets
     * it.
     */
    public String _result = "";
    public String _filepath = "";
    public SpinnerWrapper _combo_extensiones = null;
    /**
     * Set from spinner clicks and passed to the file-list refresh, though that refresh reads the
     * spinner's selection itself.
     */
    public String _lastextension = "";
    public ButtonWrapper _cmd_actual = null;
    public ButtonWrapper _cmd_buscar = null;
    public ButtonWrapper _cmd_ok = null;
    public ListViewWrapper _lv_directorios = null;
    public ListViewWrapper _lv_archivos = null;
    public LabelWrapper _label1 = null;
    public LabelWrapper _label2 = null;
    public LabelWrapper _label3 = null;
    public PanelWrapper _panel_controles = null;
    public PanelWrapper _panel_openfile = null;
    /**
     * Loop flag for _showandwait; set true by the OK button or by a file click.
     */
    public boolean _ok_pulsado = false;
    /**
     * Start folder from _initialize; _buildui copies it into ini._pathobra and shows it on the
     * first folder button.
     */
    public String _pathobra = "";
    public String _drivepc = "";
    /**
     * Lower-cased, comma-separated extension list that fills the spinner, e.g. ".dxf,.txt,*".
     */
    public String _extensiones = "";
    public rtns _rtns = null;
    public main _main = null;
    public rce _rce = null;
    public formtaquimetrico _formtaquimetrico = null;
    public rutinas _rutinas = null;
    public gpstersus _gpstersus = null;
    public camara _camara = null;
    public conv_etrs89 _conv_etrs89 = null;
    public db _db = null;
    public errormessages _errormessages = null;
    public form_temp _form_temp = null;
    public formalzado _formalzado = null;
    public formbases _formbases = null;
    public formbisecinv _formbisecinv = null;
    public formcfggps _formcfggps = null;
    public formcoord _formcoord = null;
    public formdestacado _formdestacado = null;
    public formperaltes _formperaltes = null;
    public formperfiles _formperfiles = null;
    public formplanta _formplanta = null;
    public formpoligonales _formpoligonales = null;
    public formptosscl _formptosscl = null;
    public formrepcajeo _formrepcajeo = null;
    public formrepsecctipo _formrepsecctipo = null;
    public formreptunel _formreptunel = null;
    public formsatelites _formsatelites = null;
    public formscl _formscl = null;
    public formtomalong _formtomalong = null;
    public formtomatransv _formtomatransv = null;
    public foto _foto = null;
    public gpsaltus _gpsaltus = null;
    public gpsashtech _gpsashtech = null;
    public gpschc _gpschc = null;
    public gpsdevecent _gpsdevecent = null;
    public gpsemulador _gpsemulador = null;
    public gpsfoif _gpsfoif = null;
    public gpsgeomax _gpsgeomax = null;
    public gpsgeosum _gpsgeosum = null;
    public gpsgintec _gpsgintec = null;
    public gpshitarget _gpshitarget = null;
    public gpsinterno _gpsinterno = null;
    public gpsjavad _gpsjavad = null;
    public gpsleica _gpsleica = null;
    public gpsnmea _gpsnmea = null;
    public gpsnorth _gpsnorth = null;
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

    /**
     * Creates the BA context once per instance and loads the shared sub table only on first use;
     * then runs _class_globals, by reflection in shell mode or as a raised event otherwise.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (this.ba == null) {
            this.ba = new BA(_ba, this, htSubs, "topview174.es.clsopenfile");
            if (htSubs == null) {
                this.ba.loadHtSubs(this.getClass());
                htSubs = this.ba.htSubs;
            }
            
        }
        if (BA.isShellModeRuntimeCheck(this.ba))
			this.getClass().getMethod("_class_globals", topview174.es.clsopenfile.class).invoke(this, new Object[] {null});
        else
            this.ba.raiseEvent2(null, true, "class_globals", false);
    }

 
    /**
     * Resets every field to its default and gives each view field a fresh, uninitialized wrapper,
     * which _buildui initializes later.
     */
    public String _class_globals() throws Exception{
_activity = new anywheresoftware.b4a.objects.ActivityWrapper();
_result = "";
_filepath = "";
_combo_extensiones = new anywheresoftware.b4a.objects.SpinnerWrapper();
_lastextension = "";
_cmd_actual = new anywheresoftware.b4a.objects.ButtonWrapper();
_cmd_buscar = new anywheresoftware.b4a.objects.ButtonWrapper();
_cmd_ok = new anywheresoftware.b4a.objects.ButtonWrapper();
_lv_directorios = new anywheresoftware.b4a.objects.ListViewWrapper();
_lv_archivos = new anywheresoftware.b4a.objects.ListViewWrapper();
_label1 = new anywheresoftware.b4a.objects.LabelWrapper();
_label2 = new anywheresoftware.b4a.objects.LabelWrapper();
_label3 = new anywheresoftware.b4a.objects.LabelWrapper();
_panel_controles = new anywheresoftware.b4a.objects.PanelWrapper();
_panel_openfile = new anywheresoftware.b4a.objects.PanelWrapper();
_ok_pulsado = false;
_pathobra = "";
_drivepc = "";
_extensiones = "";
return "";
}
/**
 * Uses the button's text as the folder (the start folder set in _buildui) and refreshes only the
 * file list; the folder list keeps its current entries.
 */
public String  _cmd_actual_click() throws Exception{
ini._pathobra = _cmd_actual.getText();
_rellenar_lista_ficheros(ini._pathobra,_lastextension);
return "";
}
public String  _cmd_buscar_click() throws Exception{
// This button's text starts as the second folder from _initialize but is overwritten with each
// folder picked in the folder list, so clicking it returns to the last picked folder.
ini._pathobra = _cmd_buscar.getText();
_rellenar_lista_ficheros(ini._pathobra,_lastextension);
return "";
}
/**
 * Ends the wait loop without touching _result, so the caller gets "" unless a file was clicked
 * earlier.
 */
public String  _cmd_ok_click() throws Exception{
_ok_pulsado = anywheresoftware.b4a.keywords.Common.True;
return "";
}
public String  _combo_extensiones_itemclick(int _position,Object _value) throws Exception{
_lastextension = BA.ObjectToString(_value);
// Refreshes the file list from ini._pathobra, the folder last browsed, which the picked file's
// path is built from.
_rellenar_lista_ficheros(ini._pathobra,_lastextension);
return "";
}
/**
 * Blocks the caller until the dialog is closed; must run after _buildui has created and added the
 * panel.
 */
public String  _showandwait() throws Exception{
_panel_openfile.BringToFront();
_panel_openfile.setVisible(anywheresoftware.b4a.keywords.Common.True);
_result = "";
_ok_pulsado = anywheresoftware.b4a.keywords.Common.False;
// modal loop: keeps handling UI events until OK is pressed or a file is picked
while (_ok_pulsado==anywheresoftware.b4a.keywords.Common.False) { 
// The flag changes only inside click handlers, which get to run during DoEvents; the loop depends
// on this to ever end.
anywheresoftware.b4a.keywords.Common.DoEvents();
 }
;
// Removes the dialog and leaves the field holding an empty wrapper, so a later _buildui
// initializes a new panel.
_panel_openfile.RemoveView();
_panel_openfile = (anywheresoftware.b4a.objects.PanelWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.PanelWrapper(), (android.view.ViewGroup)(anywheresoftware.b4a.keywords.Common.Null)));
return "";
}
/**
 * Divides by 1024 until the value is at most 1024 and picks the unit from the number of divisions;
 * e.g. 1536 gives 1.5 and one step, so "1.5 Kb".
 */
public String  _formatsize(double _size) throws Exception{
double _resultd = 0;
int _counter = 0;
String[] _units = null;
_resultd = 0;
_counter = 0;
_units = new String[(int) (4)];
Arrays.fill(_units,BA.ObjectToString(""));
_resultd = _size;
_units[(int) (0)] = "bytes";
_units[(int) (1)] = "Kb";
_units[(int) (2)] = "Mb";
_units[(int) (3)] = "Gb";
_counter = (int) (0);
// Strictly greater than, so exactly 1024 stays "1024 bytes" while 2048 becomes 2 Kb.
while (_resultd>1024) {
_resultd = _resultd/1024;
_counter = (int) (_counter+1);
 }
;
// Whole values are printed as they are, e.g. "2 Kb"; fractional ones are formatted to one decimal,
// e.g. 1.25 gives "1.3 Kb".
if (_resultd==anywheresoftware.b4a.keywords.Common.Floor(_resultd)) { 
if (true) return BA.NumberToString(_resultd)+" "+_units[_counter];
 }else {
if (_resultd!=anywheresoftware.b4a.keywords.Common.Floor(_resultd)) { 
if (true) return anywheresoftware.b4a.keywords.Common.NumberFormat(_resultd,(int) (1),(int) (1))+" "+_units[_counter];
 };};
return "";
}
public String  _formatdate(long _stamp) throws Exception{
// Gives day/month/year, two spaces, then hour:minute:second, with no zero padding, so five minutes
// past shows as ":5:".
if (true) return BA.NumberToString(DateTime.GetDayOfMonth(_stamp))+"/"+BA.NumberToString(DateTime.GetMonth(_stamp))+"/"+BA.NumberToString(DateTime.GetYear(_stamp))+"  "+BA.NumberToString(DateTime.GetHour(_stamp))+":"+BA.NumberToString(DateTime.GetMinute(_stamp))+":"+BA.NumberToString(DateTime.GetSecond(_stamp));
return "";
}
/**
 * Only stores the arguments and does not build any views; _extension must not be null because it
 * is lower-cased here.
 */
public String  _initialize(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.objects.ActivityWrapper _activ,String _drive,String _startpath,String _extension) throws Exception{
innerInitialize(_ba);
_activity = _activ;
_pathobra = _startpath;
_drivepc = _drive;
_extensiones = _extension.toLowerCase();
return "";
}
public String  _lv_archivos_itemclick(int _position,Object _value) throws Exception{
// The item's value is the file name given as the first line in AddTwoLines, joined to the current
// folder.
_result = ini._pathobra+"/"+BA.ObjectToString(_value);
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence(_value),anywheresoftware.b4a.keywords.Common.False);
_ok_pulsado = anywheresoftware.b4a.keywords.Common.True;
return "";
}
/**
 * Entries are "/" for the root, "/.." for the parent, "+ " plus a path for folders with
 * subfolders, or a plain path.
 */
public String  _lv_directorios_itemclick(int _position,Object _value) throws Exception{
String _ss = BA.ObjectToString(_value);
// a leading "+ " marks folders that contain subfolders
if (_ss.contains("+ ")) { 
ini._pathobra = s._mid(ba,_ss,(int) (3),s._len(ba,_ss));
 }else if((_ss).equals("/")) { 
ini._pathobra = "/";
 }else if((_ss).equals("/..")) { 
if (ini._pathobra.equals("/")==anywheresoftware.b4a.keywords.Common.False) { 
List _parts = s._split(ba,ini._pathobra,"/");
// Joins items 1 through size minus 2 of the list built from the current path onto "/"; the doubled
// slash this produces at the start is collapsed by the replace below.
int _x = (int) (_parts.getSize()-2);
_ss = "/";
for (int _i = 1; _i <= _x; _i++) {
_ss = _ss+"/"+BA.ObjectToString(_parts.Get(_i));
 }
ini._pathobra = _ss;
 };
 }else {
ini._pathobra = _ss;
 };
// Collapses doubled slashes such as those made when "/" is prefixed to a path that already starts
// with "/".
ini._pathobra = ini._pathobra.replace("//","/");
_cmd_buscar.setText(BA.ObjectToCharSequence(ini._pathobra));
_rellenar_lista_ficheros(ini._pathobra,_lastextension);
// The folder list is rebuilt only for "+ " entries, the root or "/..". _ss was overwritten in the
// "/.." branch, so that case is tested on _value; a plain folder with no subfolders keeps the list
// as it is.
if (_ss.contains("+ ")) { 
_rellenar_lista_directorios(ini._pathobra);
 }else if((ini._pathobra).equals("/")) { 
_rellenar_lista_directorios(ini._pathobra);
 }else if((_value).equals("/..")) { 
_rellenar_lista_directorios(ini._pathobra);
 };
return "";
}
/**
 * Event names given to Initialize match the _cmd_*_click and _*_itemclick methods here, which is
 * how clicks reach them.
 */
public String  _buildui() throws Exception{
_panel_openfile.Initialize(ba,"");
_panel_controles.Initialize(ba,"");
_cmd_actual.Initialize(ba,"cmd_Actual");
_cmd_buscar.Initialize(ba,"cmd_Buscar");
_cmd_ok.Initialize(ba,"cmd_OK");
_combo_extensiones.Initialize(ba,"Combo_Extensiones");
_lv_directorios.Initialize(ba,"LV_Directorios");
_lv_archivos.Initialize(ba,"LV_Archivos");
_panel_controles.Initialize(ba,"");
_label1.Initialize(ba,"");
_label2.Initialize(ba,"");
_label3.Initialize(ba,"");
_label1.setTextSize((float) (12));
_label2.setTextSize((float) (12));
_label3.setTextSize((float) (12));
_combo_extensiones.setTextSize((float) (12));
_cmd_ok.setTextSize((float) (12));
_cmd_actual.setTextSize((float) (12));
_cmd_buscar.setTextSize((float) (12));
_lv_directorios.setColor(Colors.Gray);
_lv_directorios.setScrollingBackgroundColor(Colors.Gray);
_panel_openfile.setColor(Colors.Black);
// First layout: a 320 by 120 control bar on top, folders in the left 30% and files in the
// remaining 70% below it.
_panel_openfile.AddView((android.view.View)(_panel_controles.getObject()),(int) (0),(int) (0),(int) (320),(int) (120));
_panel_openfile.AddView((android.view.View)(_lv_directorios.getObject()),(int) (0),(int) (120),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (30),ba),(int) (anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),ba)-120));
_panel_openfile.AddView((android.view.View)(_lv_archivos.getObject()),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (30),ba),(int) (120),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (70),ba),(int) (anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),ba)-120));
_panel_controles.AddView((android.view.View)(_label1.getObject()),(int) (0),(int) (0),(int) (95),(int) (40));
_label1.setText(BA.ObjectToCharSequence("Tipo:"));
_panel_controles.AddView((android.view.View)(_label2.getObject()),(int) (0),(int) (40),(int) (95),(int) (40));
_label2.setText(BA.ObjectToCharSequence("Dir. Obra:"));
_panel_controles.AddView((android.view.View)(_label3.getObject()),(int) (0),(int) (80),(int) (95),(int) (40));
_label3.setText(BA.ObjectToCharSequence("Buscar en:"));
_panel_controles.AddView((android.view.View)(_combo_extensiones.getObject()),(int) (95),(int) (0),(int) (180),(int) (40));
_panel_controles.AddView((android.view.View)(_cmd_ok.getObject()),(int) (275),(int) (0),(int) (45),(int) (40));
_cmd_ok.setText(BA.ObjectToCharSequence("OK"));
_panel_controles.AddView((android.view.View)(_cmd_actual.getObject()),(int) (95),(int) (40),(int) (225),(int) (40));
_cmd_actual.setText(BA.ObjectToCharSequence("Dir Obra"));
_panel_controles.AddView((android.view.View)(_cmd_buscar.getObject()),(int) (95),(int) (80),(int) (225),(int) (40));
_cmd_buscar.setText(BA.ObjectToCharSequence("Dir Temporal"));
_panel_controles.setColor(Colors.Cyan);
_cmd_actual.setText(BA.ObjectToCharSequence(_pathobra));
_cmd_buscar.setText(BA.ObjectToCharSequence(_drivepc));
// Each comma-separated extension becomes one spinner item.
List _extlist = s._split(ba,_extensiones,",");
_combo_extensiones.Clear();
_combo_extensiones.AddAll(_extlist);
// The browser starts in the folder _initialize was given.
ini._pathobra = _pathobra;
_rellenar_lista_directorios(ini._pathobra);
// Fills both lists before the panel is added, so they show content when the dialog first appears.
_rellenar_lista_ficheros(ini._pathobra,_lastextension);
_activity.AddView((android.view.View)(_panel_openfile.getObject()),(int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),ba),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),ba));
// After rutinas._escalar_vistas has run on the panel, the two lists are placed again from the
// control bar's height at that point, so they start right under it.
rutinas._escalar_vistas(ba,_panel_openfile,ini._escala_form);
_lv_directorios.setLeft((int) (0));
_lv_directorios.setWidth(anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (35),ba));
_lv_directorios.setTop(_panel_controles.getHeight());
_lv_directorios.setHeight((int) (anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),ba)-_panel_controles.getHeight()));
_lv_archivos.setLeft(anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (35),ba));
_lv_archivos.setWidth(anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (75),ba));
_lv_archivos.setTop(_panel_controles.getHeight());
_lv_archivos.setHeight((int) (anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),ba)-_panel_controles.getHeight()));
_panel_controles.setWidth(anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),ba));
// Blocks here until the dialog closes; on return, the caller reads _result.
_showandwait();
return "";
}
/**
 * Rebuilds the folder list for _path, always starting with "/" and "/..", then one line per
 * subfolder sorted by name.
 */
public String  _rellenar_lista_directorios(String _path) throws Exception{
anywheresoftware.b4a.objects.collections.List _flist = null;
anywheresoftware.b4a.objects.collections.List _subflist = null;
int _subcounter = 0;
String _linea = "";
int _i = 0;
int _j = 0;
_lv_directorios.Clear();
_lv_directorios.AddSingleLine(BA.ObjectToCharSequence("/"));
_lv_directorios.AddSingleLine(BA.ObjectToCharSequence("/.."));
_flist = new anywheresoftware.b4a.objects.collections.List();
_flist = File.ListFiles(_path);
// An unreadable folder gives an uninitialized list; initializing it leaves only the two fixed
// entries.
if (_flist.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) _flist.Initialize();
_flist.Sort(anywheresoftware.b4a.keywords.Common.True);
{
final int step5 = 1;
final int limit5 = (int) (_flist.getSize()-1);
for (_i = (int) (0) ; (step5 > 0 && _i <= limit5) || (step5 < 0 && _i >= limit5); _i = ((int)(0 + _i + step5)) ) {
// Each subfolder is listed one level deeper just to count its own subfolders, so large trees make
// this slower.
if (File.IsDirectory(_path,BA.ObjectToString(_flist.Get(_i)))==anywheresoftware.b4a.keywords.Common.True) { 
_subflist = new anywheresoftware.b4a.objects.collections.List();
_subflist.Initialize();
_subflist = File.ListFiles(_path+"/"+BA.ObjectToString(_flist.Get(_i)));
if (_subflist.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) _subflist.Initialize();
_subcounter = 0;
_subcounter = (int) (0);
if (_subflist.getSize()>0) { 
{
final int step11 = 1;
final int limit11 = (int) (_subflist.getSize()-1);
for (_j = (int) (0) ; (step11 > 0 && _j <= limit11) || (step11 < 0 && _j >= limit11); _j = ((int)(0 + _j + step11)) ) {
if (File.IsDirectory(_path+"/"+BA.ObjectToString(_flist.Get(_i)),BA.ObjectToString(_subflist.Get(_j)))==anywheresoftware.b4a.keywords.Common.True) { 
_subcounter = (int) (_subcounter+1);
 };
 }
};
 };
_linea = "";
// folders with subfolders get a "+ " prefix
if (_subcounter>0) { 
_linea = "+ "+_path+"/"+BA.ObjectToString(_flist.Get(_i));
 }else {
_linea = _path+"/"+BA.ObjectToString(_flist.Get(_i));
 };
// When _path is "/", the line is "//name", which becomes "/name".
_linea = _linea.replace("//","/");
_lv_directorios.AddSingleLine(BA.ObjectToCharSequence(_linea));
 };
 }
};
return "";
}
/**
 * Rebuilds the file list for _path with each file's name over its size and date; folders are
 * skipped.
 */
public String  _rellenar_lista_ficheros(String _path,String _extension) throws Exception{
anywheresoftware.b4a.objects.collections.List _flist = null;
String _linea = "";
String _bef = "";
int _i = 0;
_lv_archivos.Clear();
// The filter comes from the spinner's current selection, replacing the argument.
_extension = _combo_extensiones.getSelectedItem();
_flist = new anywheresoftware.b4a.objects.collections.List();
_flist = File.ListFiles(_path);
// When the folder cannot be listed, the file list stays empty.
if (_flist.IsInitialized()) { 
_flist.Sort(anywheresoftware.b4a.keywords.Common.True);
{
final int step8 = 1;
final int limit8 = (int) (_flist.getSize()-1);
for (_i = (int) (0) ; (step8 > 0 && _i <= limit8) || (step8 < 0 && _i >= limit8); _i = ((int)(0 + _i + step8)) ) {
if (File.IsDirectory(_path,BA.ObjectToString(_flist.Get(_i)))==anywheresoftware.b4a.keywords.Common.False) { 
// "*" and ".*" show every file without filtering by name.
if (_extension.equals(".*") || _extension.equals("*")) { 
_linea = _formatsize(File.Size(_path,BA.ObjectToString(_flist.Get(_i))))+" "+_formatdate(File.LastModified(_path,BA.ObjectToString(_flist.Get(_i))));
_lv_archivos.AddTwoLines(BA.ObjectToCharSequence(_flist.Get(_i)),BA.ObjectToCharSequence(_linea));
 }else {
_bef = "";
_bef = BA.ObjectToString(_flist.Get(_i));
// Lower-casing matches the lower-cased spinner items; e.g. with ".txt", "Datos.TXT" becomes
// "datos.txt", whose last four characters match.
_bef = _bef.toLowerCase();
// compare the end of the file name with the selected extension
_bef = s._right(ba,_bef,s._len(ba,_extension));
if (_bef.equals(_extension)) { 
_linea = _formatsize(File.Size(_path,BA.ObjectToString(_flist.Get(_i))))+" "+_formatdate(File.LastModified(_path,BA.ObjectToString(_flist.Get(_i))));
_lv_archivos.AddTwoLines(BA.ObjectToCharSequence(_flist.Get(_i)),BA.ObjectToCharSequence(_linea));
 };
 };
 };
 }
};
 };
return "";
}
@Override
public Object callSub(String _sub, Object _sender, Object[] _args) throws Exception {
BA.senderHolder.set(_sender);
return BA.SubDelegator.SubNotFound;
}
}
