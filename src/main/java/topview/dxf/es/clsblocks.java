/*
 * Groups entities under a block with a name, layer, colour and type code. _addentidad appends any
 * object to the entity list, with no type or duplicate check. _initialize must run first, since
 * the list exists only after innerInitialize runs _class_globals, and it is initialized right
 * after.
 */
package topview.dxf.es;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

public class clsblocks extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "topview.dxf.es.clsblocks");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        if (BA.isShellModeRuntimeCheck(ba))
			this.getClass().getMethod("_class_globals", topview.dxf.es.clsblocks.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

public anywheresoftware.b4a.keywords.Common __c = null;
public String _nombre = "";
public String _capa = "";
public int _color = 0;
public int _tipo = 0;
public anywheresoftware.b4a.objects.collections.List _entidades = null;
public topview.dxf.es.rtns _rtns = null;
    public Object callSub(String sub, Object sender, Object[] args) throws Exception {
        BA.senderHolder.set(sender);
        return BA.SubDelegator.SubNotFound;
    }

public String  _addentidad(Object _ent) throws Exception{
_entidades.Add(_ent);
return "";
}
public String  _class_globals() throws Exception{
_nombre = "";
// The default layer name is the string "0" rather than empty.
_capa = "0";
_color = __c.Colors.Black;
_tipo = 0;
_entidades = new anywheresoftware.b4a.objects.collections.List();
return "";
}
public String  _initialize(anywheresoftware.b4a.BA _ba) throws Exception{
// Only the list is prepared; the name, layer, colour and type fields keep the defaults from
// _class_globals.
innerInitialize(_ba);
_entidades.Initialize();
return "";
}
}
