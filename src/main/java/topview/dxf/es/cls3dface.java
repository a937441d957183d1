/*
 * Holds one 3D face entity: layer name, colour, line type, elevation and a list of 3D points whose
 * X and Y extents are tracked as they are added. _initialize must be called before _addpunto,
 * because it creates the BA, resets the fields and initializes the point list.
 */
package topview.dxf.es;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

public class cls3dface extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    /**
     * Creates the BA once per instance and loads the sub table once per class, caching it in the
     * static field for later instances. It then runs _class_globals, which resets every field.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "topview.dxf.es.cls3dface");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        if (BA.isShellModeRuntimeCheck(ba))
			this.getClass().getMethod("_class_globals", topview.dxf.es.cls3dface.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

public anywheresoftware.b4a.keywords.Common __c = null;
public String _capa = "";
public int _color = 0;
public String _tipolinea = "";
public anywheresoftware.b4a.objects.collections.List _listapoint = null;
public double _cota = 0.0;
public double _xmax = 0.0;
public double _xmin = 0.0;
public double _ymax = 0.0;
public double _ymin = 0.0;
public topview.dxf.es.rtns _rtns = null;
    public Object callSub(String sub, Object sender, Object[] args) throws Exception {
        // Records the sender and reports every sub name as not found.
        BA.senderHolder.set(sender);
        return BA.SubDelegator.SubNotFound;
    }

public String  _addpunto(double _xp,double _yp,double _zp) throws Exception{
topview.dxf.es.dxfview._pdxf3d _pp = null;
_pp = new topview.dxf.es.dxfview._pdxf3d();
_pp.X = _xp;
_pp.Y = _yp;
_pp.z = _zp;
_listapoint.Add((Object)(_pp));
// the first point sets the bounding box, later points widen it
if (_listapoint.getSize()==1) { 
_xmin = _xp;
_ymin = _yp;
_xmax = _xp;
_ymax = _yp;
 }else {
// Example: after (2, 5) then (-1, 7) the box spans x -1 to 2 and y 5 to 7; Z never affects it.
if (_xmin>_xp) { 
_xmin = _xp;};
if (_ymin>_yp) { 
_ymin = _yp;};
if (_xmax<_xp) { 
_xmax = _xp;};
if (_ymax<_yp) { 
_ymax = _yp;};
 };
return "";
}
public String  _class_globals() throws Exception{
_capa = "";
_color = __c.Colors.Black;
_tipolinea = "CONTINUOUS";
_listapoint = new anywheresoftware.b4a.objects.collections.List();
_cota = 0;
_xmax = 0;
_xmin = 0;
_ymax = 0;
_ymin = 0;
return "";
}
public String  _initialize(anywheresoftware.b4a.BA _ba,String _nombre,int _nuevocolor) throws Exception{
// Must come first: _class_globals would otherwise overwrite the name and colour assigned below.
innerInitialize(_ba);
_capa = _nombre;
_color = _nuevocolor;
_listapoint.Initialize();
return "";
}
}
