/*
 * Keeps the data of one attribute entity (layer, colour, identifier, text, height, angle, style
 * and two alignment integers) plus a list of 3D points whose X and Y extents are tracked. Its
 * fields and methods match clsattdef one for one.
 */
package topview.dxf.es;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

public class clsattrib extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    /**
     * On first use the BA is built, and for the first instance of the class the sub table is
     * loaded and cached. _class_globals then resets all fields.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "topview.dxf.es.clsattrib");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        if (BA.isShellModeRuntimeCheck(ba))
			this.getClass().getMethod("_class_globals", topview.dxf.es.clsattrib.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

public anywheresoftware.b4a.keywords.Common __c = null;
public String _capa = "";
public int _color = 0;
public String _id = "";
public String _texto = "";
public double _altura = 0.0;
public double _angulo = 0.0;
public String _estilo = "";
public int _halin = 0;
public int _valin = 0;
public anywheresoftware.b4a.objects.collections.List _listapoint = null;
public double _xmax = 0.0;
public double _xmin = 0.0;
public double _ymax = 0.0;
public double _ymin = 0.0;
public topview.dxf.es.rtns _rtns = null;
    public Object callSub(String sub, Object sender, Object[] args) throws Exception {
        // Only stores the sender; no sub is dispatched here.
        BA.senderHolder.set(sender);
        return BA.SubDelegator.SubNotFound;
    }

public String  _initialize(anywheresoftware.b4a.BA _ba,String _capa2,int _color2,String _id2,String _texto2,double _altura2,String _angulo2,String _estilo2,int _halin2,int _valin2) throws Exception{
innerInitialize(_ba);
_capa = _capa2;
_color = _color2;
_id = _id2;
_texto = _texto2;
_altura = _altura2;
// Parsing can fail: an argument such as "abc" throws NumberFormatException before the style and
// alignments are stored.
_angulo = (double)(Double.parseDouble(_angulo2));
_estilo = _estilo2;
_halin = _halin2;
_valin = _valin2;
// The list was just created by _class_globals; Initialize makes it ready for _addpunto.
_listapoint.Initialize();
return "";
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
// Example: with the box at x 0 to 4, a new point at x = -2 lowers _xmin to -2 and leaves _xmax at
// 4.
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
_id = "";
_texto = "";
_altura = 0.0;
_angulo = 0.0;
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
}
