/*
 * Holds one polyline entity: layer, colour, line type, elevation, closed flag, constant width, its
 * vertices, bulge values keyed by vertex index, and a running 2D bounding box. _initialize must
 * run first: it resets every global through _class_globals and then prepares both collections.
 * After that, _addpunto appends vertices at the stored elevation, and _addarco attaches a bulge to
 * the vertex added last, so the two calls must interleave in vertex order.
 */
package topview.dxf.es;

import anywheresoftware.b4a.BA;

import java.lang.reflect.Method;
import java.util.HashMap;

public class clslwpolyline extends anywheresoftware.b4a.B4AClass.ImplB4AClass implements BA.SubDelegator {
    private static HashMap<String, Method> htSubs;
    public anywheresoftware.b4a.keywords.Common __c = null;
    public String _capa = "";
    public int _color = 0;
    public String _tipolinea = "";
    public double _cota = 0;
    public boolean _cerrada = false;
    public double _wcons = 0;
    public anywheresoftware.b4a.objects.collections.List _listapoint = null;
    public anywheresoftware.b4a.objects.collections.Map _listaarcos = null;
    public double _xmax = 0;
    public double _xmin = 0;
    public double _ymax = 0;
    public double _ymin = 0;
    public topview.dxf.es.rtns _rtns = null;

/**
 * Creates the BA wrapper only when this instance has none, and fills the static sub table only
 * once per class. It then always resets the globals, so a repeated call empties the vertex list
 * and the bulge map.
 */
private void innerInitialize(BA _ba) throws Exception {
    if (ba == null) {
        ba = new BA(_ba, this, htSubs, "topview.dxf.es.clslwpolyline");
        if (htSubs == null) {
            ba.loadHtSubs(this.getClass());
            htSubs = ba.htSubs;
        }
    }
    // Class_Globals runs through reflection in shell mode, through the event system otherwise
    if (BA.isShellModeRuntimeCheck(ba)) {
        this.getClass().getMethod("_class_globals", topview.dxf.es.clslwpolyline.class).invoke(this, new Object[] {null});
    } else {
        ba.raiseEvent2(null, true, "class_globals", false);
    }
}

public  String  _addarco(double _bulgevalue) throws Exception{
topview.dxf.es.dxfview._arcolin _p1 = null;
_p1 = new topview.dxf.es.dxfview._arcolin();
_p1.Bulge = _bulgevalue;
// The key is the index of the latest vertex: after three _addpunto calls the bulge goes under key
// 2, and with no vertices the key is -1. A second call before the next vertex replaces the earlier
// bulge.
_listaarcos.Put((Object)(_listapoint.getSize()-1),(Object)(_p1));
return "";
}
public  String  _addpunto(double _x,double _y) throws Exception{
topview.dxf.es.dxfview._pdxf3d _p1 = null;
_p1 = new topview.dxf.es.dxfview._pdxf3d();
_p1.X = _x;
_p1.Y = _y;
// Every vertex takes the single elevation _cota, not a per-point z, so _cota must be set before
// points are added.
_p1.z = _cota;
_listapoint.Add((Object)(_p1));
// The size is at least 1 after the Add, so this branch runs only for the first vertex and seeds
// the box; (2,5) then (-1,7) gives x from -1 to 2 and y from 5 to 7.
if (_listapoint.getSize()<=1) { 
_xmin = _x;
_ymin = _y;
_xmax = _x;
_ymax = _y;
 }else {
if (_x<_xmin) { 
_xmin = _x;};
if (_y<_ymin) { 
_ymin = _y;};
if (_x>_xmax) { 
_xmax = _x;};
if (_y>_ymax) { 
_ymax = _y;};
 };
return "";
}

public  String  _class_globals() throws Exception{
_capa = "";
_color = __c.Colors.Black;
_tipolinea = "CONTINUOUS";
_cota = 0;
_cerrada = false;
_wcons = 0;
_listapoint = new anywheresoftware.b4a.objects.collections.List();
_listaarcos = new anywheresoftware.b4a.objects.collections.Map();
_xmax = 0;
_xmin = 0;
_ymax = 0;
_ymin = 0;
return "";
}
public  String  _initialize(anywheresoftware.b4a.BA _ba,String _cl,int _col,double _co,boolean _cer,double _awcons) throws Exception{
// Globals are reset here first; arguments assigned before this call would be overwritten by
// _class_globals.
innerInitialize(_ba);
_capa = _cl;
_color = _col;
_cota = _co;
_cerrada = _cer;
_wcons = _awcons;
_listapoint.Initialize();
_listaarcos.Initialize();
return "";
}

@Override
public Object callSub(String method, Object sender, Object[] args) throws Exception {
    // Records the sender and always reports the sub as not found, so nothing is dispatched by name
    // through this path.
    BA.senderHolder.set(sender);
    return BA.SubDelegator.SubNotFound;
}
}
