/*
 * Keeps one text item's settings (_capa, _color, _texto, _altura, _angulo, _estilo, _halin,
 * _valin) along with a list of 3D points and the x/y bounding box of those points. _initialize
 * must come first: innerInitialize sets up the BA context and runs _class_globals, which resets
 * the fields and creates _listapoint, and only then are the arguments copied in. Each _addpunto
 * then appends a dxfview._pdxf3d and widens _xmin, _xmax, _ymin and _ymax.
 */
package topview.dxf.es;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

import java.lang.reflect.Method;
import java.util.HashMap;

public class clstext extends B4AClass.ImplB4AClass implements BA.SubDelegator {
    /**
     * Sub table shared by every clstext instance; the first instance to initialize fills it from
     * its class and later ones reuse it.
     */
    private static HashMap<String, Method> htSubs;

public anywheresoftware.b4a.keywords.Common __c = null;
public String _capa = "";
public int _color = 0;
public String _texto = "";
public double _altura = 0;
public double _angulo = 0;
public String _estilo = "";
public int _halin = 0;
public int _valin = 0;
public anywheresoftware.b4a.objects.collections.List _listapoint = null;
public double _xmax = 0;
public double _xmin = 0;
public double _ymax = 0;
public double _ymin = 0;
public topview.dxf.es.rtns _rtns = null;

    private void innerInitialize(BA _ba) throws Exception {
        if (this.ba == null) {
            this.ba = new BA(_ba, this, htSubs, "topview.dxf.es.clstext");
            if (htSubs == null) {
                this.ba.loadHtSubs(this.getClass());
                htSubs = this.ba.htSubs;
            }
        }
        if (BA.isShellModeRuntimeCheck(this.ba)) {
            this.getClass().getMethod("_class_globals", topview.dxf.es.clstext.class).invoke(this, new Object[] {null});
        } else {
            this.ba.raiseEvent2(null, true, "class_globals", false);
        }
    }

public String  _addpunto(double _x,double _y,double _z) throws Exception{
topview.dxf.es.dxfview._pdxf3d _p = null;
_p = new topview.dxf.es.dxfview._pdxf3d();
_p.X = _x;
_p.Y = _y;
_p.z = _z;
_listapoint.Add((Object)(_p));
// the first point sets the bounding box, later points widen it
if (_listapoint.getSize()==1) { 
_xmin = _x;
_ymin = _y;
_xmax = _x;
_ymax = _y;
 }else {
// Example: after (2,5) and then (1,7) the box spans x 1..2 and y 5..7; z never affects it.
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
public String  _class_globals() throws Exception{
_capa = "";
_color = __c.Colors.Black;
_texto = "";
_altura = 0;
_angulo = 0;
_estilo = "STANDARD";
_halin = 0;
_valin = 0;
_listapoint = new anywheresoftware.b4a.objects.collections.List();
_xmax = 0;
_xmin = 0;
_ymax = 0;
_ymin = 0;
return "";
}
public String  _initialize(anywheresoftware.b4a.BA _ba,String _tn,int _c,String _txt,double _h,String _ang,String _est,int _halig,int _valig) throws Exception{
innerInitialize(_ba);
_capa = _tn;
_color = _c;
_texto = _txt;
_altura = _h;
// The angle arrives as text, so "30" becomes 30.0; non-numeric text makes Double.parseDouble throw
// out of _initialize before _estilo, the alignments and the list are set.
_angulo = (double)(Double.parseDouble(_ang));
_estilo = _est;
_halin = _halig;
_valin = _valig;
_listapoint.Initialize();
return "";
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
// Every name falls through to SubNotFound; only the sender is recorded.
return BA.SubDelegator.SubNotFound;
}
}
