/*
 * Builds a Delaunay triangulation over the 1-based points in vertices by Bowyer–Watson insertion
 * inside a super triangle. It then estimates a height at a map position by finding the triangle
 * that contains the position and evaluating the plane through its three corners. triangulate fills
 * triangles[1..count] and the bounding-box fields, and _interpolar_cota scans triangles
 * 1..triangleCount, leaving its result in interpolatedZ, tempTriangle and rgeo.outOfBounds. A
 * second path gathers the triangles whose circumcircle holds a point into triangleList, which
 * _dibujar_tri_cercanos then outlines on a canvas. _initialize must run first, because it
 * allocates the fixed arrays through _class_globals and initializes triangleList.
 */
package topview174.es;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;

import java.lang.reflect.Method;
import java.util.HashMap;

import topview.dxf.es.rtns;

public class clsmdt extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    
/**
 * One point of the mesh: Nm is a number tag, x and y are map coordinates and z is the height that
 * _interpolateplane interpolates.
 */
public static class _dvertex{
public boolean IsInitialized;
public int Nm;
public double x;
public double y;
public double z;
public void Initialize() {
IsInitialized = true;
Nm = 0;
x = 0;
y = 0;
z = 0;
}
@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}
/**
 * One triangle given as three indices into vertices; triangulate and the search methods only read
 * slots from 1 upward.
 */
public static class _dtriangle{
public boolean IsInitialized;
public int vv0;
public int vv1;
public int vv2;
public void Initialize() {
IsInitialized = true;
vv0 = 0;
vv1 = 0;
vv2 = 0;
}
@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}
/**
 * A triangle copied out by _buscar_triangulos_proximos, with the centroid of its three corners in
 * Xc and Yc.
 */
public static class _dtrianglec{
public boolean IsInitialized;
public int vv0;
public int vv1;
public int vv2;
public double Xc;
public double Yc;
public void Initialize() {
IsInitialized = true;
vv0 = 0;
vv1 = 0;
vv2 = 0;
Xc = 0;
Yc = 0;
}
@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}
public Common __c = null;
public int vertexCount = 0;
/**
 * Capacity is fixed: triangulate writes the super triangle into slots n+1 to n+3, so with 5000
 * slots n may be at most 4996.
 */
public int maxVertices = 0;
public int maxTriangles = 0;
public double minX = 0;
public double minY = 0;
public double maxX = 0;
public double maxY = 0;
public _dvertex[] vertices = null;
public _dtriangle[] triangles = null;
/**
 * Holds _dtrianglec items from the last _buscar_triangulos_proximos call and is read by
 * _dibujar_tri_cercanos.
 */
public List triangleList = null;
/**
 * Corner indices of the triangle in which _interpolar_cota last found the point.
 */
public _dtriangle tempTriangle = null;
/**
 * The three corners of the super triangle, written by triangulate with Nm set to 0, 1 and 2.
 */
public _dvertex[] tempVertices = null;
/**
 * Number of usable triangles, counted from slot 1; both search methods loop 1..triangleCount.
 */
public int triangleCount = 0;
/**
 * Last height returned by _interpolar_cota, or 0 when the point fell outside the mesh.
 */
public double interpolatedZ = 0;
public double _undulation = 0;
public int scratch = 0;
/**
 * Circumcenter and radius of the last triangle passed to isPointInCircumcircle; each call
 * overwrites them.
 */
public double _incircle_xc = 0;
public double _incircle_yc = 0;
public double _incircle_r = 0;
public rtns routines = null;
public main mainForm = null;
public rce rceHelper = null;
public formtaquimetrico taquimetricoForm = null;
public rutinas utilRoutines = null;
public gpstersus tersusGps = null;
public camara cameraView = null;
public conv_etrs89 _conv_etrs89 = null;
public topview174.es.db database = null;
public topview174.es.errormessages errorMessages = null;
public topview174.es.form_temp _form_temp = null;
public topview174.es.formalzado formAlzado = null;
public topview174.es.formbases formBases = null;
public topview174.es.formbisecinv formBisecInv = null;
public topview174.es.formcfggps cfgGpsForm = null;
public topview174.es.formcoord formCoord = null;
public topview174.es.formdestacado formDestacado = null;
public topview174.es.formperaltes formPeraltes = null;
public topview174.es.formperfiles formPerfiles = null;
public topview174.es.formplanta formPlanta = null;
public topview174.es.formpoligonales formPoligonales = null;
public topview174.es.formptosscl formPtosScl = null;
public topview174.es.formrepcajeo formRepCajeo = null;
public topview174.es.formrepsecctipo formRepSecctipo = null;
public topview174.es.formreptunel formRepTunel = null;
public topview174.es.formsatelites formSatelites = null;
public topview174.es.formscl formScl = null;
public topview174.es.formtomalong formTomaLong = null;
public topview174.es.formtomatransv formTomaTransv = null;
public topview174.es.foto foto = null;
public topview174.es.gpsaltus gpsAltus = null;
public topview174.es.gpsashtech gpsAshtech = null;
public topview174.es.gpschc gpsChc = null;
public topview174.es.gpsdevecent gpsDevecent = null;
public topview174.es.gpsemulador gpsEmulador = null;
public topview174.es.gpsfoif gpsFoif = null;
public topview174.es.gpsgeomax gpsGeomax = null;
public topview174.es.gpsgeosum gpsGeosum = null;
public topview174.es.gpsgintec gpsGintec = null;
public topview174.es.gpshitarget gpsHitarget = null;
public topview174.es.gpsinterno gpsInterno = null;
public topview174.es.gpsjavad gpsJavad = null;
public topview174.es.gpsleica gpsLeica = null;
public topview174.es.gpsnmea gpsNmea = null;
public topview174.es.gpsnorth gpsNorth = null;
public topview174.es.gpsprexiso gpsPrexiso = null;
public topview174.es.gpssatlab gpsSatlab = null;
public topview174.es.gpssherpa gpsSherpa = null;
public topview174.es.gpssinognss gpsSinognss = null;
public topview174.es.gpssokkia gpsSokkia = null;
public topview174.es.gpssouth gpsSouth = null;
public topview174.es.gpsspectraprecision gpsSpectraprecision = null;
public topview174.es.gpsstonex gpsStonex = null;
public topview174.es.gpsthales gpsThales = null;
public topview174.es.gpstopcon gpsTopcon = null;
public topview174.es.gpstrimble gpsTrimble = null;
public topview174.es.gpsublox gpsUblox = null;
public topview174.es.gpsunicore gpsUnicore = null;
public topview174.es.ini iniFile = null;
public topview174.es.mailparser mailParser = null;
public topview174.es.moddatum modDatum = null;
public topview174.es.modestac modEstac = null;
public topview174.es.modexplon modExplon = null;
public topview174.es.modexpper modExpper = null;
public topview174.es.modexpxyz modExpXyz = null;
public topview174.es.modimpejes modImpEjes = null;
public topview174.es.modimpperlt modImpPerlt = null;
public topview174.es.modimpter modImpTer = null;
public topview174.es.modimptri modImpTri = null;
public topview174.es.modimpxyz modImpXyz = null;
public topview174.es.modnivelar modNivelar = null;
public topview174.es.modtransscl modTransScl = null;
public topview174.es.myclaseet myClaseEt = null;
public topview174.es.myclaseetrob myClaseEtRob = null;
public topview174.es.myclasegps myClaseGps = null;
public topview174.es.photologger photoLogger = null;
public topview174.es.rgeo rgeo = null;
public topview174.es.rgps rgpsHelper = null;
public topview174.es.rsql rsqlHelper = null;
public topview174.es.s sHelper = null;
public topview174.es.sv_enviarcmd _sv_enviarcmd = null;
public topview174.es.sv_gpsinterno _sv_gpsinterno = null;
public topview174.es.usbpl2303 usbPl2303 = null;
public topview174.es.utils utils = null;
/**
 * Static, so the sub table is loaded by the first instance and reused by every later one.
 */
private static HashMap<String, Method> htSubs;
/**
 * Creates the BA once per instance, then runs _class_globals either by reflection in shell mode or
 * as a raised event, which allocates all arrays.
 */
private void innerInitialize(BA _ba) throws Exception {
if (ba == null) {
ba = new BA(_ba, this, htSubs, "topview174.es.clsmdt");
if (htSubs == null) {
ba.loadHtSubs(this.getClass());
htSubs = ba.htSubs;
}
}
if (BA.isShellModeRuntimeCheck(ba)) {
this.getClass().getMethod("_class_globals", clsmdt.class).invoke(this, new Object[] {null});
} else {
ba.raiseEvent2(null, true, "class_globals", false);
}
}
    /**
     * Preallocates an object in every array slot, so later code can assign fields without null
     * checks; a second call discards any existing mesh.
     */
    public String  _class_globals() throws Exception{
vertexCount = (int) (0);
maxVertices = (int) (5000);
maxTriangles = (int) (12500);
minX = 0;
minY = 0;
maxX = 0;
maxY = 0;
vertices = new _dvertex[(int)(5000)];
for (int i0 = 0;i0 < vertices.length;i0++) {
vertices[i0] = new _dvertex();
}
triangles = new _dtriangle[(int)(maxTriangles)];
for (int i1 = 0;i1 < triangles.length;i1++) {
triangles[i1] = new _dtriangle();
}
triangleList = new List();
tempTriangle = new _dtriangle();
tempVertices = new _dvertex[(int)(3)];
for (int i2 = 0;i2 < tempVertices.length;i2++) {
tempVertices[i2] = new _dvertex();
}
triangleCount = (int) (0);
interpolatedZ = 0;
scratch = (int) (0);
_incircle_xc = 0;
_incircle_yc = 0;
_incircle_r = 0;
return "";
}
/**
 * Outlines in red every triangle in triangleList, so it draws nothing until
 * _buscar_triangulos_proximos has filled the list.
 */
public  String  _dibujar_tri_cercanos(CanvasWrapper _cw,int _degrees,int _scaleflag,double _refx,double _refy,double _scale) throws Exception{
_dvertex _v0 = null;
_dvertex _v1 = null;
_dvertex _v2 = null;
_v0 = new _dvertex();
_v1 = new _dvertex();
_v2 = new _dvertex();
if (triangleList.getSize()<=0) {
 return "";};
double _x0 = 0;
double _y0 = 0;
double _x1 = 0;
double _y1 = 0;
double _x2 = 0;
double _y2 = 0;
_dtrianglec _tc = null;
_tc = new _dtrianglec();
final int limit14 = (int) (triangleList.getSize()-1);
for (int _idx = 0; _idx <= limit14; _idx++) {
_tc = (_dtrianglec)(triangleList.Get(_idx));
_v0 = vertices[_tc.vv0];
_v1 = vertices[_tc.vv1];
_v2 = vertices[_tc.vv2];
// screen coordinates, the y axis measured down from _scaleflag
_x0 = (int) ((_v0.x-_refx)*_scale);
// For example, with _refx 100, _refy 50, _scale 2 and _scaleflag 800, a vertex at (105, 60) lands
// at screen (10, 780).
_y0 = (int) (_scaleflag-(_v0.y-_refy)*_scale);
_x1 = (int) ((_v1.x-_refx)*_scale);
_y1 = (int) (_scaleflag-(_v1.y-_refy)*_scale);
_x2 = (int) ((_v2.x-_refx)*_scale);
_y2 = (int) (_scaleflag-(_v2.y-_refy)*_scale);
// The three lines are the edges v0–v1, v1–v2 and v0–v2, each using the global width ini.lineWidth.
_cw.DrawLine((float) (_x0),(float) (_y0),(float) (_x1),(float) (_y1),Colors.Red,(float) (ini.lineWidth));
_cw.DrawLine((float) (_x1),(float) (_y1),(float) (_x2),(float) (_y2),Colors.Red,(float) (ini.lineWidth));
_cw.DrawLine((float) (_x0),(float) (_y0),(float) (_x2),(float) (_y2),Colors.Red,(float) (ini.lineWidth));
 }
return "";
}
/**
 * Returns the seconds, with fraction, elapsed since midnight on January 1 of the current year; the
 * "01/01/yyyy" string is parsed with DateTime's current date format.
 */
public  double  elapsedSeconds() throws Exception{
double _jan1 = 0;
double _t = 0;
_jan1 = DateTime.DateParse("01/01/"+BA.NumberToString(DateTime.GetYear(DateTime.getNow())));
_t = (DateTime.getNow()-_jan1)/(double)1000;
return _t;
}
/**
 * Tests every triangle against (px, py) with isPointInCircumcircle and keeps a copy of each match,
 * so the result is the contents of triangleList.
 */
public  boolean  _buscar_triangulos_proximos(double _px,double _py) throws Exception{
_dvertex _v0 = null;
_dvertex _v1 = null;
_dvertex _v2 = null;
_dtriangle _tri = null;
_v0 = new _dvertex();
_v1 = new _dvertex();
_v2 = new _dvertex();
_tri = new _dtriangle();
_dtrianglec _tc = null;
_incircle_xc = 0;
_incircle_yc = 0;
// Reinitializing empties the list, so matches from an earlier call are not kept.
triangleList.Initialize();
final int limit7 = triangleCount;
for (int _idx = 1; _idx <= limit7; _idx++) {
_tri = triangles[_idx];
_v0 = vertices[_tri.vv0];
_v1 = vertices[_tri.vv1];
_v2 = vertices[_tri.vv2];
if (isPointInCircumcircle(_px,_py,_v0.x,_v0.y,_v1.x,_v1.y,_v2.x,_v2.y)) { 
_tc = new _dtrianglec();
_tc.vv0 = _tri.vv0;
_tc.vv1 = _tri.vv1;
_tc.vv2 = _tri.vv2;
// Centroid of the three corners, e.g. (0,0), (3,0), (0,3) gives (1, 1).
_tc.Xc = (_v0.x+_v1.x+_v2.x)/(double)3.0;
_tc.Yc = (_v0.y+_v1.y+_v2.y)/(double)3.0;
triangleList.Add((Object)(_tc));
 };
 }
return anywheresoftware.b4a.keywords.Common.False;
}
/**
 * Finds the circumcenter where the perpendicular bisectors of edges 1–2 and 2–3 meet, stores it
 * and the radius in the _incircle_ fields, and reports whether (xp, yp) lies within that radius.
 */
public boolean  isPointInCircumcircle(double _xp,double _yp,double _x1,double _y1,double _x2,double _y2,double _x3,double _y3) throws Exception{
double _fabsy1y2 = 0;
double _fabsy2y3 = 0;
double _m1 = 0;
double _m2 = 0;
double _mx1 = 0;
double _mx2 = 0;
double _my1 = 0;
double _my2 = 0;
double _dx = 0;
double _dy = 0;
double _rsqr = 0;
double _drsqr = 0;
_fabsy1y2 = anywheresoftware.b4a.keywords.Common.Abs(_y1-_y2);
_fabsy2y3 = anywheresoftware.b4a.keywords.Common.Abs(_y2-_y3);
// With both edges near horizontal the three y values are equal, so no circumcenter can be found; a
// progress dialog is shown and the triangle counts as not containing the point.
if (_fabsy1y2<0.000001 && _fabsy2y3<0.000001) { 
anywheresoftware.b4a.keywords.Common.ProgressDialogShow(getActivityBA(),BA.ObjectToCharSequence("Error: Puntos Duplicados"));
return anywheresoftware.b4a.keywords.Common.False;
 };
// Edge 1–2 is horizontal, so its bisector is the vertical line x = (x1+x2)/2. For (0,0), (2,0),
// (0,2): m2 = 1, midpoint (1,1), center (1,1), radius squared 2.
if (_fabsy1y2<0.000001) { 
_m2 = -(_x3-_x2)/(_y3-_y2);
_mx2 = (_x2+_x3)/(double)2.0;
_my2 = (_y2+_y3)/(double)2.0;
_incircle_xc = (_x2+_x1)/(double)2.0;
_incircle_yc = _m2*(_incircle_xc-_mx2)+_my2;
 }else if(_fabsy2y3<0.000001) { 
_m1 = -(_x2-_x1)/(_y2-_y1);
_mx1 = (_x1+_x2)/(double)2.0;
_my1 = (_y1+_y2)/(double)2.0;
_incircle_xc = (_x3+_x2)/(double)2.0;
_incircle_yc = _m1*(_incircle_xc-_mx1)+_my1;
 }else {
_m1 = -(_x2-_x1)/(_y2-_y1);
_m2 = -(_x3-_x2)/(_y3-_y2);
_mx1 = (_x1+_x2)/(double)2.0;
_mx2 = (_x2+_x3)/(double)2.0;
_my1 = (_y1+_y2)/(double)2.0;
_my2 = (_y2+_y3)/(double)2.0;
// Intersection of the two bisector lines y = m1(x−mx1)+my1 and y = m2(x−mx2)+my2, solved for x.
_incircle_xc = (_m1*_mx1-_m2*_mx2+_my2-_my1)/(_m1-_m2);
_incircle_yc = _m1*(_incircle_xc-_mx1)+_my1;
 };
_dx = _x2-_incircle_xc;
_dy = _y2-_incircle_yc;
_rsqr = _dx*_dx+_dy*_dy;
_incircle_r = anywheresoftware.b4a.keywords.Common.Sqrt(_rsqr);
_dx = _xp-_incircle_xc;
_dy = _yp-_incircle_yc;
_drsqr = _dx*_dx+_dy*_dy;
// Squared distances are compared, so a point exactly on the circle counts as inside.
return (_drsqr<=_rsqr);
}
/**
 * Must run before any other method: it allocates the arrays and initializes triangleList so that
 * getSize and Add work.
 */
public  String  _initialize(BA ba) throws Exception{
innerInitialize(ba);
triangleList.Initialize();
return "";
}
/**
 * Returns the height at (mapx, mapy) taken from the first triangle that contains the point, and
 * sets rgeo.outOfBounds to false; without a mesh or a containing triangle it returns 0 and sets
 * the flag to true.
 */
public  double  _interpolar_cota(double _mapx,double _mapy) throws Exception{
_dvertex _v0 = null;
_dvertex _v1 = null;
_dvertex _v2 = null;
_dtriangle _tri = null;
_v0 = new _dvertex();
_v1 = new _dvertex();
_v2 = new _dvertex();
_tri = new _dtriangle();
if (triangleCount==0) { 
rgeo.outOfBounds = anywheresoftware.b4a.keywords.Common.True;
interpolatedZ = 0;
return 0;
 };
// When the status text holds the out-of-geoid message, the status is cleared before a new lookup.
if (s._instr(getActivityBA(),ini._giprint_txt,"Posición Fuera de Geoide")>0) { 
rutinas._setstatus(getActivityBA(),"");
 };
int _i;
// The outer pass repeats the same search four times. The inner loop covers triangles
// 1..triangleCount.
for (_i = 0; _i <= 3; _i++) {
final int limit1 = (int) (triangleCount);
for (int _idx = 1; _idx <= limit1; _idx++) {
_tri = triangles[_idx];
_v0 = vertices[_tri.vv0];
_v1 = vertices[_tri.vv1];
_v2 = vertices[_tri.vv2];
// The corners are passed as v2, v1, v0 with the point last; edgesCross accepts either winding, so
// the order does not change the result.
if (edgesCross(_v2.x,_v2.y,_v1.x,_v1.y,_v0.x,_v0.y,_mapx,_mapy)) { 
tempTriangle.vv0 = _tri.vv0;
tempTriangle.vv1 = _tri.vv1;
tempTriangle.vv2 = _tri.vv2;
interpolatedZ = _interpolateplane(_v0.x,_v0.y,_v0.z,_v1.x,_v1.y,_v1.z,_v2.x,_v2.y,_v2.z,_mapx,_mapy);
rgeo.outOfBounds = anywheresoftware.b4a.keywords.Common.False;
return interpolatedZ;
 };
 }
 }
// Every pass has failed by this point, so _i has the value 4 and this branch sets the flag and
// returns 0.
if (_i>=2) { 
rgeo.outOfBounds = anywheresoftware.b4a.keywords.Common.True;
interpolatedZ = 0;
return 0;
 };
return interpolatedZ;
}
/**
 * Evaluates at (xp, yp) the plane through the three 3D points. For (1,0,1), (2,0,3), (1,1,2) at
 * (1.5, 0.5) the denominator is 1, the x term is 0.5·2, the y term is 0.5·1, and the result is
 * 2.5.
 */
public double  _interpolateplane(double _x0,double _y0,double _z0,double _x1,double _y1,double _z1,double _x2,double _y2,double _z2,double _xp,double _yp) throws Exception{
double _aux_axx = 0;
double _aux_a1 = 0;
double _aux_a2 = 0;
double _aux_a3 = 0;
double _aux_b1 = 0;
double _aux_b2 = 0;
double _aux_b3 = 0;
_aux_axx = _x0*_y1*_z2+_y0*_z1*_x2+_x1*_y2*_z0-_x2*_y1*_z0-_x1*_y0*_z2-_x0*_y2*_z1;
// _aux_axx is the determinant of the matrix whose rows are the three points; when it is exactly
// zero the method returns 0 without interpolating.
if (_aux_axx==0) { 
return 0;};
_aux_a1 = _x1-_x0;
_aux_a2 = _y1-_y0;
_aux_a3 = _z1-_z0;
_aux_b1 = _x2-_x0;
_aux_b2 = _y2-_y0;
_aux_b3 = _z2-_z0;
return (((_xp-_x0)*(_aux_a3*_aux_b2-_aux_a2*_aux_b3)+(_yp-_y0)*(_aux_b3*_aux_a1-_aux_b1*_aux_a3))/(_aux_a1*_aux_b2-_aux_a2*_aux_b1))+_z0;
}
/**
 * Returns −1, 0 or 1 from the sign of a cross product of the vectors from point 2. For (0,1),
 * (0,0), (1,0), v = 1, so it returns −1.
 */
public short  _orientation(double _px1,double _py1,double _px2,double _py2,double _px3,double _py3) throws Exception{
double _v = 0;
_v = (_py1-_py2)*(_px3-_px2)-(_py3-_py2)*(_px1-_px2);
if (_v>0) { 
return (short) (-1);};
if (_v==0) { 
return (short) (0);};
return (short) (1);
}
/**
 * Returns true when point (bx2,by2) lies inside the triangle (ax1,ay1),(ax2,ay2),(bx1,by1) or on
 * one of its edges or corners: no two of the three cross products have opposite signs. Either
 * winding order works.
 */
public boolean  edgesCross(double _ax1,double _ay1,double _ax2,double _ay2,double _bx1,double _by1,double _bx2,double _by2) throws Exception{
double _d1 = 0;
double _d2 = 0;
double _d3 = 0;
_d1 = (_by2-_ay2)*(_ax1-_ax2)-(_bx2-_ax2)*(_ay1-_ay2);
_d2 = (_by2-_by1)*(_ax2-_bx1)-(_bx2-_bx1)*(_ay2-_by1);
_d3 = (_by2-_ay1)*(_bx1-_ax1)-(_bx2-_ax1)*(_by1-_ay1);
// A product off zero by rounding only (within a part in 1e9 of the triangle's doubled area) is
// zero: the point is on that edge or vertex.
double _tol = 1e-9*Math.abs((_ax2-_ax1)*(_by1-_ay1)-(_bx1-_ax1)*(_ay2-_ay1));
_d1 = Math.abs(_d1)<=_tol ? 0 : _d1;
_d2 = Math.abs(_d2)<=_tol ? 0 : _d2;
_d3 = Math.abs(_d3)<=_tol ? 0 : _d3;
// For the triangle (0,0), (4,0), (0,4) and the point (1,1), the products are −4, −8 and −4; all
// share a sign, so the point is inside.
return ((_d2*_d1)>=0) && ((_d1*_d3)>=0) && ((_d2*_d3)>=0);
}
/**
 * Triangulates vertices[1.._n] by inserting them one at a time into a super triangle, then removes
 * the triangles that touch its corners; it returns the number left in triangles[1..count] and
 * stores the bounding box in minX..maxY.
 */
public int  triangulate(int _n) throws Exception{
boolean[] _completed = null;
short _nt = 0;
short _i = 0;
short _j = 0;
short _k = 0;
short _ntri = 0;
short _nedge = 0;
short _nmaxedge = 0;
int[][] _edges = null;
double _xmin = 0;
double _ymin = 0;
double _xmid = 0;
double _ymid = 0;
double _xmax = 0;
double _ymax = 0;
// A triangle whose flag is true is not tested again; each flag moves with its triangle whenever
// slots are compacted.
_completed = new boolean[maxTriangles];
// Row 0 holds the start and row 1 the end of each edge, from slot 1; a pair of zeros marks an edge
// as removed, which works because vertex 0 is never used.
_edges = new int[(int) (2)][];
{
int d0 = _edges.length;
int d1 = (int) (3*maxTriangles);
for (int i0 = 0;i0 < d0;i0++) {
_edges[i0] = new int[d1];
}
}
;
try {
// Slot 0 is not a point, so the bounding box starts from vertex 1.
_xmin = vertices[(int) (1)].x;
_ymin = vertices[(int) (1)].y;
_xmax = _xmin;
_ymax = _ymin;
final short limit20 = (short) _n;
for (_i = (short) (2); _i <= limit20; _i = (short) (_i+1)) {
if (vertices[_i].x<_xmin) { 
_xmin = vertices[_i].x;};
if (vertices[_i].x>_xmax) { 
_xmax = vertices[_i].x;};
if (vertices[_i].y<_ymin) { 
_ymin = vertices[_i].y;};
if (vertices[_i].y>_ymax) { 
_ymax = vertices[_i].y;};
 }
double _dx = _xmax-_xmin;
double _dy = _ymax-_ymin;
double _dmax = (_dx>_dy) ? _dx : _dy;
_xmid = (_xmax+_xmin)/(double)2;
_ymid = (_ymax+_ymin)/(double)2;
minX = _xmin;
minY = _ymin;
maxX = _xmax;
maxY = _ymax;
// super triangle enclosing every vertex, stored after the last one
vertices[(int) ((_n+1))].x = _xmid-2*_dmax;
// For points spanning x 0..10 and y 0..4: dmax 10, mid (5,2), corners (−15,−8), (5,22), (25,−8).
vertices[(int) ((_n+1))].y = _ymid-_dmax;
vertices[(int) ((_n+2))].x = _xmid;
vertices[(int) ((_n+2))].y = _ymid+2*_dmax;
vertices[(int) ((_n+3))].x = _xmid+2*_dmax;
vertices[(int) ((_n+3))].y = _ymid-_dmax;
triangles[(int) (1)].vv0 = (int) ((_n+1));
triangles[(int) (1)].vv1 = (int) ((_n+2));
triangles[(int) (1)].vv2 = (int) ((_n+3));
_completed[(int) (1)] = anywheresoftware.b4a.keywords.Common.False;
_ntri = (short) (1);
tempVertices[0].Nm = 0;
tempVertices[0].x = vertices[_n+1].x;
tempVertices[0].y = vertices[_n+1].y;
tempVertices[1].Nm = 1;
tempVertices[1].x = vertices[_n+2].x;
tempVertices[1].y = vertices[_n+2].y;
tempVertices[2].Nm = 2;
tempVertices[2].x = vertices[_n+3].x;
tempVertices[2].y = vertices[_n+3].y;
// The short counters cap indices at 32767, which is above maxTriangles.
for (_i = (short) (1); _i <= limit20; _i = (short) (_i+1)) {
_nedge = (short) (0);
_nt = (short) (1);
// remove the triangles whose circumcircle holds the new vertex, keeping their edges
while (_nt<=_ntri) {
// The last triangle is moved into the removed slot, and the removed triangle's edges are saved
// first.
if (anywheresoftware.b4a.keywords.Common.Not(_completed[_nt]) && isPointInCircumcircle(vertices[_i].x,vertices[_i].y,vertices[triangles[_nt].vv0].x,vertices[triangles[_nt].vv0].y,vertices[triangles[_nt].vv1].x,vertices[triangles[_nt].vv1].y,vertices[triangles[_nt].vv2].x,vertices[triangles[_nt].vv2].y)) { 
_nedge = (short) (_nedge+1);
_edges[(int) (0)][_nedge] = triangles[_nt].vv0;
_edges[(int) (1)][_nedge] = triangles[_nt].vv1;
_nedge = (short) (_nedge+1);
_edges[(int) (0)][_nedge] = triangles[_nt].vv1;
_edges[(int) (1)][_nedge] = triangles[_nt].vv2;
_nedge = (short) (_nedge+1);
_edges[(int) (0)][_nedge] = triangles[_nt].vv2;
_edges[(int) (1)][_nedge] = triangles[_nt].vv0;
triangles[_nt].vv0 = triangles[_ntri].vv0;
triangles[_nt].vv1 = triangles[_ntri].vv1;
triangles[_nt].vv2 = triangles[_ntri].vv2;
_completed[_nt] = _completed[_ntri];
// Stepping back makes the following increment re-test this slot, which now holds the moved
// triangle.
_nt = (short) (_nt-1);
_ntri = (short) (_ntri-1);
 };
_nt = (short) (_nt+1);
 };
_nmaxedge = _nedge;
// an edge shared by two removed triangles is dropped
final short limit77 = (short) (_nmaxedge-1);
for (_j = (short) (1); _j <= limit77; _j = (short) (_j+1)) {
if (anywheresoftware.b4a.keywords.Common.Not(_edges[(int) (0)][_j]==0) && anywheresoftware.b4a.keywords.Common.Not(_edges[(int) (1)][_j]==0)) { 
final short limit79 = _nmaxedge;
for (_k = (short) (_j+1); _k <= limit79; _k = (short) (_k+1)) {
if (anywheresoftware.b4a.keywords.Common.Not(_edges[(int) (0)][_k]==0) && anywheresoftware.b4a.keywords.Common.Not(_edges[(int) (1)][_k]==0)) { 
// A shared edge shows up reversed in its two triangles (a→b in one, b→a in the other), so only the
// reversed pairing is matched.
if ((_edges[(int) (0)][_j]==_edges[(int) (1)][_k]) && (_edges[(int) (1)][_j]==_edges[(int) (0)][_k])) { 
_edges[(int) (0)][_j] = (int) (0);
_edges[(int) (1)][_j] = (int) (0);
_edges[(int) (0)][_k] = (int) (0);
_edges[(int) (1)][_k] = (int) (0);
 };
 };
 }
 };
 }
// new triangles from the remaining edges to the new vertex
final short limit88 = _nmaxedge;
for (_j = (short) (1); _j <= limit88; _j = (short) (_j+1)) {
if (anywheresoftware.b4a.keywords.Common.Not(_edges[(int) (0)][_j]==0) && anywheresoftware.b4a.keywords.Common.Not(_edges[(int) (1)][_j]==0)) { 
_ntri = (short) (_ntri+1);
triangles[_ntri].vv0 = _edges[(int) (0)][_j];
triangles[_ntri].vv1 = _edges[(int) (1)][_j];
// Each boundary edge plus the new vertex becomes a new triangle at the end of the list.
triangles[_ntri].vv2 = _i;
_completed[_ntri] = anywheresoftware.b4a.keywords.Common.False;
 };
 }
 }
} 
       catch (Exception e111) {
			// A failure part-way, such as an index past the array ends, is shown in a message box;
			// the cleanup below still runs on whatever triangles exist.
			ba.setLastException(e111);
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Error en el Cálculo de la Triangulación del Geoide\n"+anywheresoftware.b4a.keywords.Common.LastException(getActivityBA()).getMessage()),BA.ObjectToCharSequence(""),getActivityBA());
 };
// drop the triangles that use a vertex of the super triangle
_i = (short) (0);
while (_i<_ntri) {
_i = (short) (_i+1);
// A triangle whose three indices are all ≤ _n uses only real points and is kept.
if (triangles[_i].vv0<=_n && triangles[_i].vv1<=_n && triangles[_i].vv2<=_n) { 
continue;
 };
// Otherwise the last triangle is moved in, and _i is stepped back so the moved triangle gets
// checked as well.
triangles[_i].vv0 = triangles[_ntri].vv0;
triangles[_i].vv1 = triangles[_ntri].vv1;
triangles[_i].vv2 = triangles[_ntri].vv2;
_i = (short) (_i-1);
_ntri = (short) (_ntri-1);
 }
return _ntri;
}
@Override
public Object callSub(String method, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
