/*
 * Walks a folder tree and builds a list of file paths, chosen either by matching names against a
 * search text or by modification time, then hands that list to a callback module's Search_Results
 * sub. _initialize stores the callback module and must run before any search. _startsearch and
 * _latestmodifiedin set the shared fields that the recursive walkers _listmatchingfiles and
 * _listrecentfiles read and update during the walk. Each walker descends depth-first and builds
 * paths by joining the folder and name with "/". It appends each subfolder's results to its own
 * list before the caller delivers the list.
 */
package topview174.es;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

public class search extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Static, so every instance shares one sub table; it is filled by the first instance and
     * reused by later ones.
     */
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    /**
     * The BA is created only on the first call for this instance. Class globals are then reset on
     * every call.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "topview174.es.search");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        // In shell mode _class_globals is invoked by reflection; otherwise it runs as the
        // class_globals event through the BA.
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", search.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * Module whose Search_Results sub receives each result list; set by _initialize.
 */
public Object _callbackmodule = null;
public String _searchtext = "";
public boolean _exactmatch = false;
public boolean _casesensitive = false;
/**
 * Newest modification time seen in the current recent-files walk. It is read and raised across all
 * recursion levels, not per folder.
 */
public long _lastmodified = 0L;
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
public topview174.es.gpschc _gpsconfig = null;
public topview174.es.gpsdevecent _gpsdevecent = null;
public topview174.es.gpsemulador _gpsemulador = null;
public topview174.es.gpsfoif _gpsparser = null;
public topview174.es.gpsgeomax _checksum = null;
public topview174.es.gpsgeosum _geosumreceiver = null;
public topview174.es.gpsgintec _gpsgintec = null;
public topview174.es.gpshitarget _gpshitarget = null;
public topview174.es.gpsinterno _gpsinterno = null;
public topview174.es.gpsjavad _antennaconfig = null;
public topview174.es.gpsleica _gpsleica = null;
public topview174.es.gpsnmea _nmeareceiver = null;
public topview174.es.gpsnorth _northreceiver = null;
public topview174.es.gpsprexiso _gpsprexiso = null;
public topview174.es.gpssatlab _gpssatlab = null;
public topview174.es.gpssherpa _gpssherpa = null;
public topview174.es.gpssinognss _gpssinognss = null;
public topview174.es.gpssokkia _gpscommands = null;
public topview174.es.gpssouth _gpssouth = null;
public topview174.es.gpsspectraprecision _gpsspectraprecision = null;
public topview174.es.gpsstonex _gpsstonex = null;
public topview174.es.gpsthales _gpsthales = null;
public topview174.es.gpstopcon _gpstopcon = null;
public topview174.es.gpstrimble _gpstrimble = null;
public topview174.es.gpsublox _gpsublox = null;
public topview174.es.gpsunicore _gpsunicore = null;
public topview174.es.ini _deviceregistry = null;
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
public topview174.es.rgeo _geo = null;
public topview174.es.rgps _geoconverter = null;
public topview174.es.rsql _sqlrunner = null;
public topview174.es.s _textutils = null;
public topview174.es.sv_enviarcmd _sv_enviarcmd = null;
public topview174.es.sv_gpsinterno _sv_gpsinterno = null;
public topview174.es.usbpl2303 _usbpl2303 = null;
public topview174.es.utils _utils = null;
/**
 * Resets the search settings. The callback module is only a placeholder Object here until
 * _initialize replaces it.
 */
public String  _class_globals() throws Exception{
_callbackmodule = new Object();
_searchtext = "";
_exactmatch = false;
_casesensitive = false;
_lastmodified = 0L;
return "";
}
/**
 * Returns full paths of files under _startingdir whose names match _searchtext according to
 * _exactmatch and _casesensitive. Files in subfolders come right after their folder's position in
 * the listing. For example, with text "abc", non-exact and case-insensitive, "XABC.txt" is lowered
 * to "xabc.txt", contains "abc" and is added.
 */
public anywheresoftware.b4a.objects.collections.List  _listmatchingfiles(String _startingdir) throws Exception{
anywheresoftware.b4a.objects.collections.List _allfiles = null;
String _filename = "";
anywheresoftware.b4a.objects.collections.List _files = null;
anywheresoftware.b4a.objects.collections.List _result = null;
_allfiles = new anywheresoftware.b4a.objects.collections.List();
_filename = "";
_files = new anywheresoftware.b4a.objects.collections.List();
_result = new anywheresoftware.b4a.objects.collections.List();
_result.Initialize();
_files = anywheresoftware.b4a.keywords.Common.File.ListFiles(_startingdir);
// An uninitialized listing, for instance from a folder that cannot be read, yields an empty result
// instead of an error.
if (_files.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
if (true) return _result;};
final anywheresoftware.b4a.BA.IterableList filesGroup = _files;
final int filesCount = filesGroup.getSize()
;int filesIndex = 0;
;
for (; filesIndex < filesCount;filesIndex++){
_filename = BA.ObjectToString(filesGroup.Get(filesIndex));
if (anywheresoftware.b4a.keywords.Common.File.IsDirectory(_startingdir,_filename)) { 
// recurse into the subdirectory and collect its matches
_allfiles = _listmatchingfiles(_startingdir+"/"+_filename);
if (_allfiles.getSize()>0) { 
{
final int step = 1;
final int limit = (int) (_allfiles.getSize()-1);
 // Copies the subfolder's matches in order, index 0 to size-1. An empty list is skipped by the
 // size check above.
 for (int _index = 0 ; (step > 0 && _index <= limit) || (step < 0 && _index >= limit); _index = ((int)(0 + _index + step))  ) {
_result.Add(_allfiles.Get(_index));
 }
};
 };
 }else if(_exactmatch) { 
if (_casesensitive) { 
// Exact case-sensitive mode keeps only names identical to the search text.
if ((_filename).equals(_searchtext)) { 
_result.Add((Object)(_startingdir+"/"+_filename));
 };
 }else {
// Exact case-insensitive mode compares with equalsIgnoreCase, so the lowering of _searchtext makes
// no difference here.
if (_filename.equalsIgnoreCase(_searchtext)) { 
_result.Add((Object)(_startingdir+"/"+_filename));
 };
 };
 }else {
if (_casesensitive) { 
// Substring match; "abc" matches "abc.dxf" and "xabc" but not "ABC.dxf".
if (_filename.contains(_searchtext)) { 
_result.Add((Object)(_startingdir+"/"+_filename));
 };
 }else {
// search text is already lowercase when the search is not case sensitive
if (_filename.toLowerCase().contains(_searchtext)) { 
_result.Add((Object)(_startingdir+"/"+_filename));
 };
 };
 };
 }
;
if (true) return _result;
return null;
}
/**
 * Returns a running record of newer files rather than every recent one. For timestamps visited in
 * order 5, 3, 8, the walk adds 5 (above 0), skips 3 and adds 8. The last path in the list is
 * therefore the newest file found.
 */
public anywheresoftware.b4a.objects.collections.List  _listrecentfiles(String _startingdir) throws Exception{
anywheresoftware.b4a.objects.collections.List _allfiles = null;
String _filename = "";
anywheresoftware.b4a.objects.collections.List _files = null;
anywheresoftware.b4a.objects.collections.List _result = null;
_allfiles = new anywheresoftware.b4a.objects.collections.List();
_filename = "";
_files = new anywheresoftware.b4a.objects.collections.List();
_result = new anywheresoftware.b4a.objects.collections.List();
_result.Initialize();
_files = anywheresoftware.b4a.keywords.Common.File.ListFiles(_startingdir);
if (_files.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
if (true) return _result;};
final anywheresoftware.b4a.BA.IterableList filesGroup = _files;
final int filesCount = filesGroup.getSize()
;int filesIndex = 0;
;
for (; filesIndex < filesCount;filesIndex++){
_filename = BA.ObjectToString(filesGroup.Get(filesIndex));
if (anywheresoftware.b4a.keywords.Common.File.IsDirectory(_startingdir,_filename)) { 
// The recursive call raises the shared _lastmodified. A newer file inside a subfolder therefore
// also excludes older files met later in this folder.
_allfiles = _listrecentfiles(_startingdir+"/"+_filename);
if (_allfiles.getSize()>0) { 
{
final int step = 1;
final int limit = (int) (_allfiles.getSize()-1);
 for (int _index = 0 ; (step > 0 && _index <= limit) || (step < 0 && _index >= limit); _index = ((int)(0 + _index + step))  ) {
_result.Add(_allfiles.Get(_index));
 }
};
 };
 }else if(anywheresoftware.b4a.keywords.Common.File.LastModified(_startingdir,_filename)>_lastmodified) { 
// only files newer than the newest one seen so far are added
_lastmodified = anywheresoftware.b4a.keywords.Common.File.LastModified(_startingdir,_filename);
_result.Add((Object)(_startingdir+"/"+_filename));
 };
 }
;
if (true) return _result;
return null;
}
/**
 * Must be called before _startsearch or _latestmodifiedin so the BA and callback module are in
 * place.
 */
public String  _initialize(anywheresoftware.b4a.BA _ba,Object _module) throws Exception{
innerInitialize(_ba);
_callbackmodule = _module;
// Clears any stale timestamp so a first recent-files walk accepts any file with a positive time.
_lastmodified = (long) (0);
return "";
}
public String  _startsearch(String _startingdir,String _filter,boolean _exact,boolean _casesen) throws Exception{
_exactmatch = _exact;
_casesensitive = _casesen;
// In case-insensitive mode the filter is lowered once here, which the non-exact branch of
// _listmatchingfiles relies on. A null filter would make toLowerCase throw in that mode.
if (_casesen) { 
_searchtext = _filter;
 }else {
_searchtext = _filter.toLowerCase();
 };
// The whole tree is walked before the callback is invoked, and an empty list is still delivered.
anywheresoftware.b4a.keywords.Common.CallSubNew2(ba,_callbackmodule,"Search_Results",(Object)(_listmatchingfiles(_startingdir)));
return "";
}
public long  _latestmodifiedin(String _startingdir) throws Exception{
// Resetting before the walk keeps a previous call's timestamp from hiding every file.
_lastmodified = (long) (0);
anywheresoftware.b4a.keywords.Common.CallSubNew2(ba,_callbackmodule,"Search_Results",(Object)(_listrecentfiles(_startingdir)));
// The walk leaves the newest timestamp seen in _lastmodified, so this returns it, or 0 when no
// file was found.
if (true) return _lastmodified;
return 0L;
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
// Stores the sender, then reports every sub name as not found, so no sub is dispatched by name
// through this method.
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
