/*
 * Holds a text style record: name, flag, height, width, oblique angle, a second flag field
 * _gflags, a font name defaulting to romans.shx, and a font file name. _initialize only performs
 * the BA setup and the reset, so callers fill the public fields afterwards.
 */
package topview.dxf.es;

import anywheresoftware.b4a.BA;

import java.lang.reflect.Method;
import java.util.HashMap;

public class clsstyle extends anywheresoftware.b4a.B4AClass.ImplB4AClass implements BA.SubDelegator {
    private static HashMap<String, Method> htSubs;
    public anywheresoftware.b4a.keywords.Common __c = null;
    public String _nombre = "";
    public int _flag = 0;
    public double _altura = 0;
    public double _anchura = 0;
    public double _angulooblicuo = 0;
    public int _gflags = 0;
    public String _fuente = "";
    public String _filefont = "";
    public topview.dxf.es.rtns _rtns = null;

/**
 * Builds the BA and the per-class sub table only on first use, then restores all defaults.
 */
private void innerInitialize(BA _ba) throws Exception {
    if (ba == null) {
        ba = new BA(_ba, this, htSubs, "topview.dxf.es.clsstyle");
        if (htSubs == null) {
            ba.loadHtSubs(this.getClass());
            htSubs = ba.htSubs;
        }
    }
    // Class_Globals runs through reflection in shell mode, through the event system otherwise
    if (BA.isShellModeRuntimeCheck(ba)) {
        this.getClass().getMethod("_class_globals", topview.dxf.es.clsstyle.class).invoke(this, new Object[] {null});
    } else {
        ba.raiseEvent2(null, true, "class_globals", false);
    }
}

public  String  _class_globals() throws Exception{
_nombre = "";
_flag = 0;
_altura = 0;
_anchura = 0;
_angulooblicuo = 0;
_gflags = 0;
_fuente = "romans.shx";
_filefont = "";
return "";
}
public  String  _initialize(anywheresoftware.b4a.BA _ba) throws Exception{
// Takes nothing from its arguments; each field keeps its _class_globals default until it is
// assigned directly.
innerInitialize(_ba);
return "";
}

@Override
public Object callSub(String method, Object sender, Object[] args) throws Exception {
    // Stores the sender and always returns SubNotFound.
    BA.senderHolder.set(sender);
    return BA.SubDelegator.SubNotFound;
}
}
