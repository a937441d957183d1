/*
 * Holds the progress of reading one shapefile: a file name, a running byte count, a record index,
 * the shapefile object being filled and an input stream wrapper. Initialize must be called before
 * any other method, since it sets up the BA context and runs _class_globals, which creates the
 * shapefile and stream objects. Callers then update and query the byte count and shapefile through
 * the getter and setter pairs, and _show renders the name, byte count and record index as one text
 * line.
 */
package topview174.es;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.streams.File;

import java.lang.reflect.Method;
import java.util.HashMap;

import topview.dxf.es.rtns;

public class shapefilereadinfo extends B4AClass.ImplB4AClass implements BA.SubDelegator{
/**
 * Shared by every instance: it is filled from the first instance's BA and then passed to each
 * later BA, so method lookup runs only once per class.
 */
private static HashMap<String, Method> htSubs;
public anywheresoftware.b4a.keywords.Common __c = null;
public String _filename = "";
/**
 * Changes only through _setnumbytesread or a reset in _class_globals; no method here adds to it.
 */
public int _my_numbytesread = 0;
public int _recordindex = 0;
public shapefile _my_shapefile = null;

public File.InputStreamWrapper _inputstream = null;
public rtns _rtns = null;
public topview174.es.main _main = null;
public topview174.es.rce _rce = null;
public topview174.es.formtaquimetrico _formtaquimetrico = null;
public topview174.es.rutinas _rutinas = null;
public topview174.es.gpstersus _gpstersus = null;
public topview174.es.camara _camara = null;
public topview174.es.conv_etrs89 _conv_etrs89 = null;
public topview174.es.db _db = null;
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
 * The ba guard keeps a second call from replacing an existing context, yet globals still run each
 * time, so repeated initialization resets every field.
 */
private void innerInitialize(BA _ba) throws Exception{
if (this.ba == null) {
this.ba = new BA(_ba, this, htSubs, "topview174.es.shapefilereadinfo");
if (htSubs == null) {
this.ba.loadHtSubs(getClass());
htSubs = this.ba.htSubs;
}
}
// Both branches run _class_globals: in shell mode it is found and called by reflection, otherwise
// it is raised as the class_globals event.
if (BA.isShellModeRuntimeCheck(this.ba)) {
getClass().getMethod("_class_globals", shapefilereadinfo.class).invoke(this, new Object[]{null});
} else {
this.ba.raiseEvent2(null, true, "class_globals", false);
}
}
/**
 * Sets each field to its default and creates a new shapefile and input stream wrapper, dropping
 * any earlier objects, so any state from before is lost.
 */
public String  _class_globals() throws Exception{
_filename = "";
_my_numbytesread = 0;
_recordindex = 0;
_my_shapefile = new shapefile();
_inputstream = new File.InputStreamWrapper();
return "";
}
public int  _getnumbytesread() throws Exception{
return _my_numbytesread;
}
public shapefile  _getshapefileread() throws Exception{
return _my_shapefile;
}
public String  _initialize(anywheresoftware.b4a.BA _ba) throws Exception{
innerInitialize(_ba);
// Shows a message box through the activity's BA right after setup, so initialization needs an
// activity context to show it in.
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence(""),BA.ObjectToCharSequence(""),getActivityBA());
return "";
}
/**
 * Stores the count as given, with no range check; it always returns 0.
 */
public int  _setnumbytesread(int _bytesread) throws Exception{
_my_numbytesread = _bytesread;
return 0;
}
/**
 * Keeps the caller's shapefile reference in place of the one made in _class_globals, so later
 * changes through either reference are seen by both.
 */
public String  _setshapefileread(topview174.es.shapefile _shapefile) throws Exception{
_my_shapefile = _shapefile;
return "";
}
/**
 * Builds the text by appending three braced fields in a fixed order, for example file name a.shp,
 * 100 bytes and record index 3 give ShapeFileReadInfo: FileName={a.shp}, NumberOfBytesRead={100},
 * RecordIndex={3}; an empty name gives FileName={}.
 */
public String  _show() throws Exception{
String _contents = "";
_contents = "ShapeFileReadInfo: FileName={"+_filename+"}, ";
_contents = _contents+"NumberOfBytesRead={"+BA.NumberToString(_my_numbytesread)+"}, ";
_contents = _contents+"RecordIndex={"+BA.NumberToString(_recordindex)+"}";
return _contents;
}
/**
 * Records the sender for the current thread, then reports SubNotFound for every sub name, so this
 * class handles no dynamic calls itself.
 */
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception{
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
