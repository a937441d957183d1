/*
 * Holds one shapefile record's header numbers, a key/value map and lists of parts, points, ring
 * offsets and Z and M values, as a B4A class instance. innerInitialize builds this instance's BA
 * context and loads the sub table into the static htSubs only while that table is still empty. It
 * then runs class_globals, which creates fresh Map and List wrappers and resets the numeric and
 * text fields. _initialize next calls Initialize on each wrapper, so it must run before any
 * collection is read. _getpartcount and _describe only read fields that other code fills.
 */
package topview174.es;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

import java.lang.reflect.Method;
import java.util.HashMap;

import topview.dxf.es.rtns;

public class shapefilerecord extends B4AClass.ImplB4AClass implements BA.SubDelegator{

    /**
     * Shared by all instances: the first instance to initialize fills it, and later instances pass
     * it to their BA and skip loadHtSubs.
     */
    private static HashMap<String, Method> htSubs;
	private void innerInitialize(BA _ba) throws Exception {
        // A second call on the same instance keeps its existing BA but still runs class_globals
        // below, replacing every collection and resetting every field.
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "topview174.es.shapefilerecord");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        // Outside shell mode, raiseEvent2 runs the class_globals sub.
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", topview174.es.shapefilerecord.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }
	
	@Override
	 public Object callSub(String sub, Object sender, Object[] args) throws Exception {
		// The sender is stored before returning. SubNotFound is returned for any sub name and
		// arguments.
		BA.senderHolder.set(sender);
		return BA.SubDelegator.SubNotFound;
	}

	/**
	 * No code here assigns these module references, so they stay null in this class.
	 */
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
 * Also never assigned here, so any use of it would meet a null.
 */
public Common __c = null;
public anywheresoftware.b4a.objects.collections.Map _recordmap = null;
/**
 * Reported by _describe next to the record number and shape type.
 */
public int _mcontentlength = 0;
/**
 * Its size is the part count returned by _getpartcount.
 */
public anywheresoftware.b4a.objects.collections.List _mparts = null;
public anywheresoftware.b4a.objects.collections.List _mpoints = null;
public anywheresoftware.b4a.objects.collections.List _mringoffsets = null;
public anywheresoftware.b4a.objects.collections.List _mzcoords = null;
public anywheresoftware.b4a.objects.collections.List _mmcoords = null;
public int _mrecordnumber = 0;
public int _mshapetype = 0;
public double _mmaxx = 0d;
public double _mminx = 0d;
public double _mminy = 0d;
public double _mmaxy = 0d;
public double _mmaxz = 0d;
public double _mminz = 0d;
public double _moffseta = 0d;
public double _moffsetb = 0d;
/**
 * Set to zero by class_globals, as are the bounds, offsets, sums and index around it.
 */
public int _pos_p = 0;
public int _pos_m = 0;
public int _pos_z = 0;
public int _mindex = 0;
/**
 * The field initializer gives false, but class_globals sets it to true, so it is true once
 * initialization has run.
 */
public boolean _mready = false;
public String _mtext = "";
public double _msum_a = 0d;
public double _msum_b = 0d;
/**
 * innerInitialize must come first because the wrappers are created in class_globals. Calling
 * Initialize on fields that are still null would throw. Each call leaves the map and all five
 * lists empty, so calling it again discards the record's earlier content.
 */
public String  _initialize(BA _ba) throws Exception{
innerInitialize(_ba);
_recordmap.Initialize();
_mparts.Initialize();
_mpoints.Initialize();
_mringoffsets.Initialize();
_mzcoords.Initialize();
_mmcoords.Initialize();
return "";
}
// Number of parts in this record.
public int  _getpartcount() throws Exception{
// Returns zero right after _initialize. Before _initialize, _mparts is still null, so this call
// fails.
return _mparts.getSize();
}
/**
 * Runs from innerInitialize on every initialization. It creates new wrapper objects rather than
 * clearing the old ones, so other code that still holds the old lists keeps their contents.
 */
public String  _class_globals() throws Exception{
_recordmap = new anywheresoftware.b4a.objects.collections.Map();
_mcontentlength = 0;
_mparts = new anywheresoftware.b4a.objects.collections.List();
_mpoints = new anywheresoftware.b4a.objects.collections.List();
_mringoffsets = new anywheresoftware.b4a.objects.collections.List();
_mzcoords = new anywheresoftware.b4a.objects.collections.List();
_mmcoords = new anywheresoftware.b4a.objects.collections.List();
_mrecordnumber = 0;
_mshapetype = 0;
_mmaxx = 0;
_mminx = 0;
_mminy = 0;
_mmaxy = 0;
_mmaxz = 0;
_mminz = 0;
_moffseta = 0;
_moffsetb = 0;
_pos_p = 0;
_pos_m = 0;
_pos_z = 0;
_mindex = 0;
_mready = true;
_mtext = "";
_msum_a = 0;
_msum_b = 0;
return "";
}
// Short text description of the record header.
public String  _describe() throws Exception{
// Only the three header integers are used, and the bounds, points and parts are left out. For
// example, record number 3, content length 48 and shape type 5 give "ShapeFileRecord:
// RecordNumber=3, ContentLength=48, ShapeType=5".
return "ShapeFileRecord: RecordNumber="+BA.NumberToString(_mrecordnumber)+", ContentLength="+BA.NumberToString(_mcontentlength)+", ShapeType="+BA.NumberToString(_mshapetype);
}
}
