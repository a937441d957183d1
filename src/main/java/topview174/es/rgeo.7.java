package topview174.es;

import android.graphics.Paint;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;

public class rgeo {
private static rgeo mostCurrent = new rgeo();
public static clsmdt _model = null;



/**
 * Draws the model's current triangle on the canvas, or only a notice when Geoid is 0; always
 * returns an empty string. The camera arguments and _pad, _ph and _current do not affect what is
 * drawn.
 */
public static String _dibujar_tri_actual(BA ba,CanvasWrapper _cvs,int _pad,int _ph,double _camx,double _camy,double _sc,int _current) throws Exception{
clsmdt._dvertex _v1 = new clsmdt._dvertex();
clsmdt._dvertex _v2 = new clsmdt._dvertex();
clsmdt._dvertex _v3 = new clsmdt._dvertex();
// Vertex indices come from _model.Triangle, so they must lie within _model.Vertices or the lookup
// throws.
_v1 = _model.Vertices[_model.Triangle.V0];
_v2 = _model.Vertices[_model.Triangle.V1];
_v3 = _model.Vertices[_model.Triangle.V2];
 // camera-relative conversions; their results are not used
mostCurrent._tst._topixels(ba,(_model.Vertices[_model.Triangle.V0].x-_camx)*_sc);
mostCurrent._tst._topixels(ba,(_model.Vertices[_model.Triangle.V0].y-_camy)*_sc);
mostCurrent._tst._topixels(ba,(_model.Vertices[_model.Triangle.V1].x-_camx)*_sc);
mostCurrent._tst._topixels(ba,(_model.Vertices[_model.Triangle.V1].y-_camy)*_sc);
mostCurrent._tst._topixels(ba,(_model.Vertices[_model.Triangle.V2].x-_camx)*_sc);
mostCurrent._tst._topixels(ba,(_model.Vertices[_model.Triangle.V2].y-_camy)*_sc);
 // screen positions from the shared view offset and scale
int _x1 = mostCurrent._tst._topixels(ba,(_v1.x-mostCurrent._registry._offsetx)*mostCurrent._registry._scale);
int _y1 = mostCurrent._tst._topixels(ba,(_v1.y-mostCurrent._registry._offsety)*mostCurrent._registry._scale);
int _x2 = mostCurrent._tst._topixels(ba,(_v2.x-mostCurrent._registry._offsetx)*mostCurrent._registry._scale);
int _y2 = mostCurrent._tst._topixels(ba,(_v2.y-mostCurrent._registry._offsety)*mostCurrent._registry._scale);
int _x3 = mostCurrent._tst._topixels(ba,(_v3.x-mostCurrent._registry._offsetx)*mostCurrent._registry._scale);
int _y3 = mostCurrent._tst._topixels(ba,(_v3.y-mostCurrent._registry._offsety)*mostCurrent._registry._scale);
// A Geoid of exactly 0 means no triangle applies; the notice is drawn and the edges are skipped.
if (_model.Geoid==0) { 
_cvs.DrawText(ba,"Fuera del Geoide...",(float) (5),Common.PerYToCurrent((float) (50),ba),Common.Typeface.DEFAULT,mostCurrent._registry._b4a_uidesigner_scale,Common.Colors.Gray,BA.getEnumFromString(Paint.Align.class,"LEFT"));
if (true) return "";
 }else {
// Geoid is formatted with the given 2 and 15 arguments and drawn at half the view height.
_cvs.DrawText(ba,"G:"+mostCurrent._tst._formatvalue(ba,_model.Geoid,(int) (2),(int) (15)),(float) (2),Common.PerYToCurrent((float) (50),ba),Common.Typeface.DEFAULT,mostCurrent._registry._b4a_uidesigner_scale,Common.Colors.Gray,BA.getEnumFromString(Paint.Align.class,"LEFT"));
 };
// The three edges use the registry grid line width, so they match the grid thickness.
_cvs.DrawLine((float) (_x1),(float) (_y1),(float) (_x2),(float) (_y2),Common.Colors.DarkGray,(float) (mostCurrent._registry._gridline));
_cvs.DrawLine((float) (_x1),(float) (_y1),(float) (_x3),(float) (_y3),Common.Colors.DarkGray,(float) (mostCurrent._registry._gridline));
_cvs.DrawLine((float) (_x2),(float) (_y2),(float) (_x3),(float) (_y3),Common.Colors.DarkGray,(float) (mostCurrent._registry._gridline));
return "";
}
}
