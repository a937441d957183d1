package topview174.es;

import android.graphics.Paint;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class rgeo {

private static rgeo mostCurrent = new rgeo();

public static clsmdt model = null;

// Draws the edges of every terrain triangle and writes the height of each corner beside it.
public static String _dibujar_geo2(BA _ba,anywheresoftware.b4a.objects.drawable.CanvasWrapper _cvs,double _minx,double _miny,int _width,int _height_wrapper,double _escala) throws Exception{
clsmdt._dvertex _v0 = null;
clsmdt._dvertex _verticea = null;
clsmdt._dvertex _verticeb = null;
clsmdt._dtriangle _t = null;
int _i = 0;
int _x0 = 0;
int _y0 = 0;
int _x1 = 0;
int _y1 = 0;
int _x2 = 0;
int _y2 = 0;
_v0 = new clsmdt._dvertex();
_verticea = new clsmdt._dvertex();
_verticeb = new clsmdt._dvertex();
_t = new clsmdt._dtriangle();
_i = 0;
{
final int step50 = 1;
final int limit50 = model.triangleCount;
// Triangles are read from index 1 through triangleCount inclusive, so index 0 is never drawn and
// the array needs at least triangleCount + 1 slots.
for (_i = (int) (1) ; (step50 > 0 && _i <= limit50) || (step50 < 0 && _i >= limit50); _i = ((int)(0 + _i + step50)) ) {
_t = model.triangles[_i];
// Each triangle's vertex indices must be valid positions in model.vertices.
_v0 = model.vertices[_t.vertex0];
_verticea = model.vertices[_t.vertex1];
_verticeb = model.vertices[_t.vertex2];
_x0 = 0;
_y0 = 0;
_x1 = 0;
_y1 = 0;
_x2 = 0;
_y2 = 0;
// Screen y grows downwards, so heights are flipped against the canvas height.
_x0 = (int) ((_v0.x-_minx)*_escala);
// The int cast truncates toward zero. For example, with minx 100, x 112.5 and escala 2, x0 is 25;
// with a height of 400, miny 50 and y 60, y0 is 400 - 20 = 380.
_y0 = (int) (_height_wrapper-(_v0.y-_miny)*_escala);
_x1 = (int) ((_verticea.x-_minx)*_escala);
_y1 = (int) (_height_wrapper-(_verticea.y-_miny)*_escala);
_x2 = (int) ((_verticeb.x-_minx)*_escala);
_y2 = (int) (_height_wrapper-(_verticeb.y-_miny)*_escala);
// Shared edges are drawn once for each triangle that holds them.
_cvs.DrawLine((float) (_x0),(float) (_y0),(float) (_x1),(float) (_y1),Common.Colors.LightGray,(float) (mostCurrent.registry.lineWidth));
_cvs.DrawLine((float) (_x1),(float) (_y1),(float) (_x2),(float) (_y2),Common.Colors.LightGray,(float) (mostCurrent.registry.lineWidth));
_cvs.DrawLine((float) (_x0),(float) (_y0),(float) (_x2),(float) (_y2),Common.Colors.LightGray,(float) (mostCurrent.registry.lineWidth));
// Text is left-aligned, so each label starts at its vertex with its baseline there.
_cvs.DrawText(_ba,BA.NumberToString(_v0.z),(float) (_x0),(float) (_y0),Common.Typeface.DEFAULT,mostCurrent.registry.textSize,Common.Colors.Gray,BA.getEnumFromString(Paint.Align.class,"LEFT"));
_cvs.DrawText(_ba,BA.NumberToString(_verticea.z),(float) (_x1),(float) (_y1),Common.Typeface.DEFAULT,mostCurrent.registry.textSize,Common.Colors.Gray,BA.getEnumFromString(Paint.Align.class,"LEFT"));
_cvs.DrawText(_ba,BA.NumberToString(_verticeb.z),(float) (_x2),(float) (_y2),Common.Typeface.DEFAULT,mostCurrent.registry.textSize,Common.Colors.Gray,BA.getEnumFromString(Paint.Align.class,"LEFT"));
 }
};
// Always returns an empty string.
return "";
}
}
