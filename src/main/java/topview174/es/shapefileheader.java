/*
 * Holds the header values of a shapefile as public fields: four integers (file code, file length,
 * shape type and version) and eight doubles giving the X, Y, Z and M ranges. _initialize binds the
 * instance to a BA context and then runs _class_globals, which zeroes every header field. Callers
 * then fill the fields directly and can read them back as a summary string through _getheaderinfo.
 * The header length is a fixed constant.
 */
package topview174.es;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

import java.lang.reflect.Method;
import java.util.HashMap;

import topview.dxf.es.rtns;

public class shapefileheader extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Static, so every instance shares the table of subs; it is filled from the first instance's
     * class on its first initialize and reused after that.
     */
    private static HashMap<String, Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        // A second call to _initialize on the same instance keeps the existing BA, but it still
        // runs class_globals below, so it resets the header fields again.
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "topview174.es.shapefileheader");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass())
                    ;htSubs = ba.htSubs;
            }
            
        }
        // Both branches run class_globals. In shell mode it is called through reflection with one
        // null argument; otherwise it is raised as an event through the BA.
        if (BA.isShellModeRuntimeCheck(ba)) {
			this.getClass().getMethod("_class_globals", shapefileheader.class).invoke(this, new Object[] {null});
        }
        else {
            ba.raiseEvent2(null, true, "class_globals", false);
        }
    }

 public Common __c = null;
/**
 * Integer part of the header. Only these four appear in _getheaderinfo.
 */
public int _filecode = 0;
public int _filelength = 0;
public int _shapetype = 0;
public int _version = 0;
/**
 * Bounding ranges of X, Y, Z and M. They are zeroed on initialize but left out of the summary
 * string.
 */
public double _xmin = 0;
public double _ymin = 0;
public double _xmax = 0;
public double _ymax = 0;
public double _zmin = 0;
public double _zmax = 0;
public double _mmin = 0;
public double _mmax = 0;
public rtns _convertroutines = null;
public main _main = null;
public rce _rce = null;
public formtaquimetrico _formtaquimetrico = null;
public rutinas _rutinas = null;
public gpstersus _gpstersus = null;
public camara _camara = null;
public conv_etrs89 _conv_etrs89 = null;
public db _database = null;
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
public gpssokkia _gpssokkia = null;
public gpssouth _gpssouth = null;
public gpsspectraprecision _gpsspectraprecision = null;
public gpsstonex _gpsstonex = null;
public gpsthales _gpsthales = null;
public gpstopcon _gpstopcon = null;
public gpstrimble _gpstrimble = null;
public gpsublox _gpsublox = null;
public gpsunicore _gpsunicore = null;
public ini _deviceregistry = null;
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
public rgps _coordinateconverter = null;
public rsql _configsql = null;
public s _filestrings = null;
public sv_enviarcmd _sv_enviarcmd = null;
public sv_gpsinterno _sv_gpsinterno = null;
public usbpl2303 _usbpl2303 = null;
public utils _utils = null;

/**
 * Sets all twelve header fields back to zero and returns an empty string. A header that has just
 * been initialized therefore reports FileCode={0}, FileLength={0}, Version={0}, ShapeType={0}.
 */
public String  _class_globals() throws Exception{
_filecode = 0;
_filelength = 0;
_shapetype = 0;
_version = 0;
_xmin = 0;
_ymin = 0;
_xmax = 0;
_ymax = 0;
_zmin = 0;
_zmax = 0;
_mmin = 0;
_mmax = 0;
return "";
}
public String  _initialize(anywheresoftware.b4a.BA _ba) throws Exception{
innerInitialize(_ba);
return "";
}
/**
 * Each number is wrapped in literal braces. For example, a file code of 5 and a shape type of 3
 * give "FileCode={5}" and "ShapeType={3}". Version comes before ShapeType, which is not the order
 * in which the fields are declared.
 */
public String  _getheaderinfo() throws Exception{
return "ShapeFileHeader: FileCode={"+BA.NumberToString(_filecode)+"}, FileLength={"+BA.NumberToString(_filelength)+"}, "+"Version={"+BA.NumberToString(_version)+"}, ShapeType={"+BA.NumberToString(_shapetype)+"}";
}
/**
 * Stores the sender so a sub can read it, then always reports that the sub was not found, so no
 * sub is dispatched by name through this path.
 */
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
/**
 * Returns 100 no matter what values the header fields hold.
 */
public int  _getheaderlength() throws Exception{
return 100;
}
}
