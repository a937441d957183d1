/*
 * Keeps a named record with color, line type, visibility, flags and an _entidades list, plus a
 * bounding rectangle that grows with every extent passed to _definir_ext. _initialize must be
 * called first: it sets up the runtime, resets every field through _class_globals, and only then
 * initializes the list that _class_globals created.
 */
package topview.dxf.es;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

import java.lang.reflect.Method;
import java.util.HashMap;

public class clscapa extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    private static HashMap<String, Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        // The BA runtime is built only once per instance, and the static htSubs table is loaded
        // from the class by the first instance and reused by later ones.
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "topview.dxf.es.clscapa");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", topview.dxf.es.clscapa.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

    @Override
    public Object callSub(String sub, Object sender, Object[] args) throws Exception {
        BA.senderHolder.set(sender);
        return BA.SubDelegator.SubNotFound;
    }

public Common __c = null;
public String _nombre = "";
public int _color = 0;
public String _tipolinea = "";
public boolean _visible = false;
public int _flags = 0;
public List _entidades = null;
public double _xmin = 0;
public double _xmax = 0;
public double _ymin = 0;
public double _ymax = 0;
public rtns _rtns = null;
/**
 * Stays false until the first _definir_ext call, so that call copies its rectangle instead of
 * being compared against the zero defaults.
 */
private boolean _extdefinida = false;

public String  _class_globals() throws Exception{
_nombre = "0";
_color = Common.Colors.Black;
_tipolinea = "CONTINUOUS";
_visible = Common.True;
_flags = (int) (0);
_entidades = new List();
_xmin = 0;
_xmax = 0;
_ymin = 0;
_ymax = 0;
_extdefinida = false;
return "";
}
/**
 * Takes x1,y1 as the low corner and x2,y2 as the high corner, without swapping them. Example:
 * (0,0,10,5) and then (-2,1,8,7) give xmin -2, ymin 0, xmax 10 and ymax 7.
 */
public String  _definir_ext(double _x1,double _y1,double _x2,double _y2) throws Exception{
 // la primera extension define los limites
if (!_extdefinida) { 
_xmin = _x1;
_ymin = _y1;
_xmax = _x2;
_ymax = _y2;
_extdefinida = true;};
if (_x1<_xmin) { 
_xmin = _x1;};
if (_y1<_ymin) { 
_ymin = _y1;};
if (_x2>_xmax) { 
_xmax = _x2;};
if (_y2>_ymax) { 
_ymax = _y2;};
return "";
}
public String  _initialize(BA _ba) throws Exception{
innerInitialize(_ba);
// This must follow innerInitialize, because _entidades is null until _class_globals assigns it.
_entidades.Initialize();
return "";
}
}
