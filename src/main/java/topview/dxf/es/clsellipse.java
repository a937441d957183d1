/*
 * Stores an ellipse from its center, two radii and a turn angle in degrees, as five points: the
 * center and the four axis end points. A bounding box is kept over those points. _initialize sets
 * the fields, adds the center, and then adds either axis-aligned end points or rotated ones
 * depending on _giro. Each point goes through _addpunto, which appends it and widens the box.
 */
package topview.dxf.es;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

import java.lang.reflect.Method;
import java.util.HashMap;

public class clsellipse extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    private static HashMap<String, Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "topview.dxf.es.clsellipse");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", topview.dxf.es.clsellipse.class).invoke(this, new Object[] {null});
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
public double _radiomenor = 0;
public double _radiomayor = 0;
public double _giro = 0;
public dxfview._pdxf3d _punto = null;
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
_radiomenor = 0;
_radiomayor = 0;
_giro = 0;
_punto = new dxfview._pdxf3d();
_listapoint = new List();
_xmax = 0;
_xmin = 0;
_ymax = 0;
_ymin = 0;
return "";
}
/**
 * The first point sets the box and later points widen it. z is kept only in the point.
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
public String  _initialize(BA _ba,String _c,int _cl,double _r1,double _r2,double _g,double _x1,double _y1,double _z1) throws Exception{
innerInitialize(_ba);
_capa = _c;
_color = _cl;
_radiomenor = _r1;
_radiomayor = _r2;
_giro = _g;
_punto.X = _x1;
_punto.Y = _y1;
_punto.z = _z1;
_listapoint.Initialize();
// These bounds are replaced once the center is added through _addpunto, since the list then has
// one point. The final box spans only the five stored points.
_xmin = _x1-_radiomayor;
_ymin = _y1-_radiomayor;
_xmax = _x1+_radiomayor;
_ymax = _y1+_radiomayor;
 // centro
_addpunto(_x1,_y1,_z1);
// With _giro 0, the _radiomenor ends lie on the x axis and the _radiomayor ends on the y axis. The
// rotated formulas give the same four points at 0, but with the major ends first, so point indexes
// depend on which branch runs.
if (_giro==0) { 
_addpunto(_x1-_radiomenor,_y1,_z1);
_addpunto(_x1+_radiomenor,_y1,_z1);
_addpunto(_x1,_y1-_radiomayor,_z1);
_addpunto(_x1,_y1+_radiomayor,_z1);
 }else {
 // extremos de los ejes girados segun el angulo giro (en grados)
_addpunto(_x1+_radiomayor*__c.Sin(_giro*__c.PI/180),_y1+_radiomayor*__c.Cos(_giro*__c.PI/180),_z1);
// Angles become radians through PI/180. Sine drives x and cosine drives y, so the angle is
// measured from the +y axis toward +x. Example: center (0,0), _giro 90 and _radiomayor 4 give
// (4,0) on the line above and about (-4,0) here.
_addpunto(_x1+_radiomayor*__c.Sin((_giro+180)*__c.PI/180),_y1+_radiomayor*__c.Cos((_giro+180)*__c.PI/180),_z1);
// The minor axis sits 90 degrees on from the major axis. With _giro 90 and _radiomenor 2, these
// two calls give about (0,-2) and (0,2).
_addpunto(_x1+_radiomenor*__c.Sin((_giro+90)*__c.PI/180),_y1+_radiomenor*__c.Cos((_giro+90)*__c.PI/180),_z1);
_addpunto(_x1+_radiomenor*__c.Sin((_giro+270)*__c.PI/180),_y1+_radiomenor*__c.Cos((_giro+270)*__c.PI/180),_z1);
 };
return "";
}
}
