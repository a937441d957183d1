/*
 * Holds one arc entity: centre, radius, start angle and sweep in degrees, arc length, and a point
 * list whose X and Y extents give its bounding box. Angles run from the +Y axis toward +X, since
 * each point is the centre plus radius times sine for X and cosine for Y. An angle of 0 gives (xc,
 * yc+r) and 90 gives (xc+r, yc).
 */
package topview.dxf.es;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

public class clsarc extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        // The BA is created once per instance; the sub table is loaded once per class and cached
        // in the static field.
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "topview.dxf.es.clsarc");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        if (BA.isShellModeRuntimeCheck(ba))
			this.getClass().getMethod("_class_globals", topview.dxf.es.clsarc.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

public anywheresoftware.b4a.keywords.Common __c = null;
public String _capa = "";
public int _color = 0;
public String _tipolinea = "";
public topview.dxf.es.dxfview._pdxf3d _punto = null;
public double _radio = 0.0;
public double _angini = 0.0;
public double _angdes = 0.0;
public double _londes = 0.0;
public anywheresoftware.b4a.objects.collections.List _listapoint = null;
public double _xmax = 0.0;
public double _xmin = 0.0;
public double _ymax = 0.0;
public double _ymin = 0.0;
public topview.dxf.es.rtns _rtns = null;
    public Object callSub(String sub, Object sender, Object[] args) throws Exception {
        // Records the sender; every sub name is reported as not found.
        BA.senderHolder.set(sender);
        return BA.SubDelegator.SubNotFound;
    }

public String  _initialize(anywheresoftware.b4a.BA _ba,String _nombre,int _nuevocolor,double _xc,double _yc,double _zc,double _radio1,double _angulo1,double _angulo2) throws Exception{
innerInitialize(_ba);
_capa = _nombre;
_color = _nuevocolor;
_radio = _radio1;
_angini = _angulo1;
_angdes = _angulo2;
// arc length
_londes = _angulo2*__c.PI/(double)180*_radio1;
_listapoint.Initialize();
// _punto exists only after _class_globals has run, so innerInitialize must precede these
// assignments.
_punto.X = _xc;
_punto.Y = _yc;
_punto.z = _zc;
// This full-circle box is replaced once the centre is added, because _addpunto resets the box to
// the first point when the list holds one entry.
_xmin = _xc-_radio;
_ymin = _yc-_radio;
_xmax = _xc+_radio;
_ymax = _yc+_radio;
// centre, start point, end point and the quadrant extremes the arc passes through
_addpunto(_xc,_yc,_zc);
_addpunto(_xc+(_radio*__c.Sin(_angini*__c.PI/(double)180)),_yc+(_radio*__c.Cos(_angini*__c.PI/(double)180)),_zc);
// The end angle wraps once: start 300 with sweep 100 sums to 400, stored as 40.
double _angfin = _angini+_angdes;
if (_angfin>360) { 
_angfin = _angfin-360;};
_addpunto(_xc+(_radio*__c.Sin(_angfin*__c.PI/(double)180)),_yc+(_radio*__c.Cos(_angfin*__c.PI/(double)180)),_zc);
// These tests use the unwrapped sum; start 45, sweep 100 passes the 90 degree point only.
if (_angini<360 && _angini+_angdes>360) { 
_addpunto(_xc,_yc+_radio,_zc);
 };
// The second test catches sweeps that wrap past 360 and reach 90 again: start 300 with sweep 200
// sums to 500, above 450, so the +X point is added.
if ((_angini<90 && _angini+_angdes>90) || _angini+_angdes>450) { 
_addpunto(_xc+_radio,_yc,_zc);
 };
if ((_angini<180 && _angini+_angdes>180) || _angini+_angdes>540) { 
_addpunto(_xc,_yc-_radio,_zc);
 };
if ((_angini<270 && _angini+_angdes>270) || _angini+_angdes>630) { 
_addpunto(_xc-_radio,_yc,_zc);
 };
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
_punto = new topview.dxf.es.dxfview._pdxf3d();
_radio = 0.0;
_angini = 0.0;
_angdes = 0.0;
_londes = 0;
_listapoint = new anywheresoftware.b4a.objects.collections.List();
_xmax = 0;
_xmin = 0;
_ymax = 0;
_ymin = 0;
return "";
}
}
