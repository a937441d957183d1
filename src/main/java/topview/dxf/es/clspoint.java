/*
 * Stores point entities for one layer and colour as 3D points, with a running 2D bounding box.
 * _initialize resets the globals through _class_globals, sets layer and colour and prepares the
 * list; each _addpunto call then appends a point and widens the box.
 */
package topview.dxf.es;

import anywheresoftware.b4a.BA;

import java.lang.reflect.Method;
import java.util.HashMap;

public class clspoint extends anywheresoftware.b4a.B4AClass.ImplB4AClass implements BA.SubDelegator {
    private static HashMap<String, Method> htSubs;
    public anywheresoftware.b4a.keywords.Common __c = null;
    public String _capa = "";
    public int _color = 0;
    public anywheresoftware.b4a.objects.collections.List _listapoint = null;
    public double _xmax = 0;
    public double _xmin = 0;
    public double _ymax = 0;
    public double _ymin = 0;
    public topview.dxf.es.rtns _rtns = null;

/**
 * Builds the BA and the per-class sub table only on first use, then always resets the globals, so
 * calling it again empties the list.
 */
private void innerInitialize(BA _ba) throws Exception {
    if (ba == null) {
        ba = new BA(_ba, this, htSubs, "topview.dxf.es.clspoint");
        if (htSubs == null) {
            ba.loadHtSubs(this.getClass());
            htSubs = ba.htSubs;
        }
    }
    // Class_Globals runs through reflection in shell mode, through the event system otherwise
    if (BA.isShellModeRuntimeCheck(ba)) {
        this.getClass().getMethod("_class_globals", topview.dxf.es.clspoint.class).invoke(this, new Object[] {null});
    } else {
        ba.raiseEvent2(null, true, "class_globals", false);
    }
}

public  String  _addpunto(double _x,double _y,double _z) throws Exception{
topview.dxf.es.dxfview._pdxf3d _p1 = null;
_p1 = new topview.dxf.es.dxfview._pdxf3d();
_p1.X = _x;
_p1.Y = _y;
// The z value is stored with the point but never enters the box.
_p1.z = _z;
_listapoint.Add((Object)(_p1));
// Only the first point seeds all four limits; e.g. (3,8) then (6,2) gives x from 3 to 6 and y from
// 2 to 8.
if (_listapoint.getSize()==1) { 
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
_listapoint = new anywheresoftware.b4a.objects.collections.List();
_xmax = 0;
_xmin = 0;
_ymax = 0;
_ymin = 0;
return "";
}
public  String  _initialize(anywheresoftware.b4a.BA _ba,String _cl,int _col) throws Exception{
// The reset must come before the arguments are assigned, or _class_globals would overwrite them.
innerInitialize(_ba);
_capa = _cl;
_color = _col;
_listapoint.Initialize();
return "";
}

@Override
public Object callSub(String method, Object sender, Object[] args) throws Exception {
    // Stores the sender and always reports the sub as not found.
    BA.senderHolder.set(sender);
    return BA.SubDelegator.SubNotFound;
}
}
