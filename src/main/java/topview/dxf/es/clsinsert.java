/*
 * Holds the data for placing one named item: _nmbloque, per-axis scales and an insertion point,
 * together with _capa and _color. _initialize sets up the runtime and lets _class_globals reset
 * everything to empty or zero. It then copies in only _capa and _color, so the caller must assign
 * the name, scales and position afterwards or they stay zero.
 */
package topview.dxf.es;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

import java.lang.reflect.Method;
import java.util.HashMap;

public class clsinsert extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    private static HashMap<String, Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "topview.dxf.es.clsinsert");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", topview.dxf.es.clsinsert.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

    @Override
    public Object callSub(String sub, Object sender, Object[] args) throws Exception {
        // Stores the sender for the runtime, then reports every sub name as not found, so nothing
        // is dispatched through this class.
        BA.senderHolder.set(sender);
        return BA.SubDelegator.SubNotFound;
    }

public Common __c = null;
public String _capa = "";
public int _color = 0;
public String _nmbloque = "";
public double _escx = 0;
public double _escy = 0;
public double _escz = 0;
public double _x = 0;
public double _y = 0;
public double _z = 0;
public rtns _rtns = null;

public String  _class_globals() throws Exception{
_capa = "";
_color = Common.Colors.Black;
_nmbloque = "";
_escx = 0;
_escy = 0;
_escz = 0;
_x = 0;
_y = 0;
_z = 0;
return "";
}
public String  _initialize(BA _ba,String _c,int _cl) throws Exception{
innerInitialize(_ba);
_capa = _c;
_color = _cl;
return "";
}
}
