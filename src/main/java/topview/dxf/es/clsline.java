/*
 * Stores an ordered list of 3D points with a color, a line type and an axis-aligned bounding box.
 * _initialize sets up the runtime, resets the fields and initializes the point list. After that,
 * each _addpunto call appends one point and keeps the box covering every point added.
 */
package topview.dxf.es;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

import java.lang.reflect.Method;
import java.util.HashMap;

public class clsline extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    private static HashMap<String, Method> htSubs;
    /**
     * Creates the BA runtime only on the first call for this instance, and fills the static htSubs
     * map from the class once. It then runs class_globals, which puts the defaults in place.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "topview.dxf.es.clsline");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", topview.dxf.es.clsline.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

    @Override
    public Object callSub(String sub, Object sender, Object[] args) throws Exception {
        BA.senderHolder.set(sender);
        return BA.SubDelegator.SubNotFound;
    }

public Common __c = null;
public String _capa = "";
public int _color = 0;
public String _tipolinea = "";
public List _listapoint = null;
public double _xmax = 0;
public double _xmin = 0;
public double _ymax = 0;
public double _ymin = 0;
public rtns _rtns = null;

public String  _class_globals() throws Exception{
_capa = "";
_color = Common.Colors.Black;
_tipolinea = "CONTINUOUS";
_listapoint = new List();
_xmax = 0;
_xmin = 0;
_ymax = 0;
_ymin = 0;
return "";
}
/**
 * Until the first point arrives, the bounds are the zero defaults. After the Add the size is at
 * least 1, and a size of 1 means this is the only point, so it alone defines the box.
 */
public String  _addpunto(double _x1,double _y1,double _z1) throws Exception{
dxfview._pdxf3d _p = null;
_p = new dxfview._pdxf3d();
_p.X = _x1;
_p.Y = _y1;
_p.z = _z1;
_listapoint.Add((Object)(_p));
if (_listapoint.getSize()==1) { 
_xmin = _x1;
_ymin = _y1;
_xmax = _x1;
_ymax = _y1;
 }else {
if (_x1<_xmin) { 
_xmin = _x1;};
if (_y1<_ymin) { 
_ymin = _y1;};
if (_x1>_xmax) { 
_xmax = _x1;};
if (_y1>_ymax) { 
_ymax = _y1;};
 };
return "";
}
public String  _initialize(BA _ba,String _c,int _cl) throws Exception{
innerInitialize(_ba);
_capa = _c;
_color = _cl;
_listapoint.Initialize();
return "";
}
}
