package topview.dxf.es;

import anywheresoftware.b4a.BA;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * Spline entity with two point lists; bounds are tracked across both lists.
 */
public class clsspline extends anywheresoftware.b4a.B4AClass.ImplB4AClass implements BA.SubDelegator {
    private static HashMap<String, Method> htSubs;
    public anywheresoftware.b4a.keywords.Common __c = null;
    public String _capa = "";
    public int _color = 0;
    public String _tipolinea = "";
    public anywheresoftware.b4a.objects.collections.List _listapoint = null;
    public anywheresoftware.b4a.objects.collections.List _lista2point = null;
    public double _xmax = 0;
    public double _xmin = 0;
    public double _ymax = 0;
    public double _ymin = 0;
    public topview.dxf.es.rtns _rtns = null;

private void innerInitialize(BA _ba) throws Exception {
    if (ba == null) {
        ba = new BA(_ba, this, htSubs, "topview.dxf.es.clsspline");
        if (htSubs == null) {
            ba.loadHtSubs(this.getClass());
            htSubs = ba.htSubs;
        }
    }
    // Class_Globals runs through reflection in shell mode, through the event system otherwise
    if (BA.isShellModeRuntimeCheck(ba)) {
        this.getClass().getMethod("_class_globals", topview.dxf.es.clsspline.class).invoke(this, new Object[] {null});
    } else {
        ba.raiseEvent2(null, true, "class_globals", false);
    }
}

/**
 * Points go into the second list; the first point stored across both lists seeds the box, and
 * later points only extend it.
 */
public  String  _add2punto(double _x,double _y,double _z) throws Exception{
topview.dxf.es.dxfview._pdxf3d _p1 = null;
_p1 = new topview.dxf.es.dxfview._pdxf3d();
_p1.X = _x;
_p1.Y = _y;
_p1.z = _z;
_lista2point.Add((Object)(_p1));
// The first point stored across both lists seeds the box; later points only extend it.
if (_listapoint.getSize()==0 && _lista2point.getSize()==1) { 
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
public  String  _addpunto(double _x,double _y,double _z) throws Exception{
topview.dxf.es.dxfview._pdxf3d _p1 = null;
_p1 = new topview.dxf.es.dxfview._pdxf3d();
_p1.X = _x;
_p1.Y = _y;
_p1.z = _z;
_listapoint.Add((Object)(_p1));
// The first point stored across both lists seeds the box; later points only extend it.
if (_listapoint.getSize()==1 && _lista2point.getSize()==0) { 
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
_listapoint = new anywheresoftware.b4a.objects.collections.List();
_lista2point = new anywheresoftware.b4a.objects.collections.List();
_xmax = 0;
_xmin = 0;
_ymax = 0;
_ymin = 0;
return "";
}
public  String  _initialize(anywheresoftware.b4a.BA _ba,String _sp,int _col) throws Exception{
innerInitialize(_ba);
_capa = _sp;
_color = _col;
// Both lists are reset, discarding points added before Initialize.
_listapoint.Initialize();
_lista2point.Initialize();
return "";
}

@Override
public Object callSub(String method, Object sender, Object[] args) throws Exception {
    BA.senderHolder.set(sender);
    return BA.SubDelegator.SubNotFound;
}
}
