/*
 * Collects a boundary as a list of 2D points, with a bounding box over them and an optional bulge
 * value per point kept in a map. Callers add points with _addpunto and may attach a bulge right
 * after a point with _addarco, which keys it by that point's index. _initialize must run first so
 * that both collections are initialized.
 */
package topview.dxf.es;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;

import java.lang.reflect.Method;
import java.util.HashMap;

public class clshatch extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    private static HashMap<String, Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "topview.dxf.es.clshatch");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", topview.dxf.es.clshatch.class).invoke(this, new Object[] {null});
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
public boolean _cerrada = false;
public List _listapoint = null;
public Map _listaarcos = null;
public double _xmax = 0;
public double _xmin = 0;
public double _ymax = 0;
public double _ymin = 0;
public rtns _rtns = null;

public String  _class_globals() throws Exception{
_capa = "";
_color = Common.Colors.Black;
// Starts true, and nothing in this class changes it.
_cerrada = Common.True;
_listapoint = new List();
_listaarcos = new Map();
_xmax = 0;
_xmin = 0;
_ymax = 0;
_ymin = 0;
return "";
}
/**
 * The bulge is keyed by the index of the newest point: after points 0 and 1, _addarco(0.5) is
 * stored under key 1. If called before any point, it uses key -1, and a second call for the same
 * point replaces the first.
 */
public String  _addarco(double _valor) throws Exception{
dxfview._arcolin _arco = null;
_arco = new dxfview._arcolin();
_arco.Bulge = _valor;
 // el arco se asocia al indice del ultimo punto añadido
_listaarcos.Put((Object)(_listapoint.getSize()-1),(Object)(_arco));
return "";
}
/**
 * z is always 0 here. After the Add, the <=1 check matches only the first point, so that point
 * sets the box and later ones widen it.
 */
public String  _addpunto(double _x1,double _y1) throws Exception{
dxfview._pdxf3d _p = null;
_p = new dxfview._pdxf3d();
_p.X = _x1;
_p.Y = _y1;
_p.z = 0;
_listapoint.Add((Object)(_p));
if (_listapoint.getSize()<=1) { 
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
_listaarcos.Initialize();
return "";
}
}
