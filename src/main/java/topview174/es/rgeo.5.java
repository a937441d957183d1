package topview174.es;

import android.graphics.Paint;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.TypefaceWrapper;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;

public class rgeo {
	static private rgeo mostCurrent = new rgeo();
	public static clsmdt model = null;
public static String _dibujar_geo(BA ba, CanvasWrapper o2, int o0, int o1) throws Exception{
clsmdt._dvertex v0 = new clsmdt._dvertex();
 clsmdt._dvertex v1 = new clsmdt._dvertex();
 clsmdt._dvertex v2 = new clsmdt._dvertex();
 clsmdt._dtriangle t = new clsmdt._dtriangle();
double px0,py0,px1,py1,px2,py2,minx=0,miny=0,maxx=0,maxy=0;
double wd,ht;
int i;
// Bounds are seeded from the first vertex of Triangles[0], while both loops read triangles 1
// through TrianglesCount inclusive.
t = model.Triangles[(int) (0)];
v0 = model.Vertices[(int) (t.Vertex0)];
v1 = model.Vertices[(int) (t.Vertex1)];
v2 = model.Vertices[(int) (t.Vertex2)];
minx =v0.x;
miny =v0.y;
maxx =v0.x;
maxy =v0.y;
// Bounding box of all triangle vertices
for (i=1;i<= model.TrianglesCount;i++) {
t = model.Triangles[(int) (i)];
v0 = model.Vertices[(int) (t.Vertex0)];
v1 = model.Vertices[(int) (t.Vertex1)];
v2 = model.Vertices[(int) (t.Vertex2)];
if (v0.x < minx) {
	minx=v0.x;
}
if (v0.y < miny) {
	miny=v0.y;
}
if (v1.x < minx) {
	minx=v1.x;
}
if (v1.y < miny) {
	miny=v1.y;
}
if (v2.x < minx) {
	minx=v2.x;
}
if (v2.y < miny) {
	miny=v2.y;
}
if (v0.x > maxx) {
	maxx=v0.x;
}
if (v0.y > maxy) {
	maxy=v0.y;
}
if (v1.x > maxx) {
	maxx=v1.x;
}
if (v1.y > maxy) {
	maxy=v1.y;
}
if (v2.x > maxx) {
	maxx=v2.x;
}
if (v2.y > maxy) {
	maxy=v2.y;
}
}
// Add a 10% margin on each side
double dx = (maxx-minx)/10;
double dy = (maxy-miny)/10;
minx=minx-dx;
miny=miny-dy;
maxx=maxx+dx;
maxy=maxy+dy;
wd = maxx-minx;
ht = maxy-miny;
// Zero width or height, such as all points sharing one x, would divide by zero in the scale, so
// only a message is shown.
if (wd != 0 && ht != 0 ) {
	double ft,fx,fy;
	fx = (double)(o0);
	fy = (double)(o1);
	ft =  fx/wd ;
// The smaller of the two ratios is kept so the whole box fits both ways; a 800x600 canvas and a
// 200x100 box give 4 against 6, so ft is 4.
if (ft < (fy/ht) ) {
	ft = fx/wd;
}
else {
	ft = fy/ht;
}
// Center the drawing on the canvas
minx = minx + (maxx-minx)/2 -  ( fx/2/ft  );
miny = miny + (maxy-miny)/2 -  ( fy/2/ft  );

o2.DrawColor(Colors.White);
v0 = new clsmdt._dvertex();
 v1 = new clsmdt._dvertex();
 v2 = new clsmdt._dvertex();
 t = new clsmdt._dtriangle();

for (i=1;i<= model.TrianglesCount;i++) {
	t = model.Triangles[(int) (i)];
	v0 = model.Vertices[(int) (t.Vertex0)];
	v1 = model.Vertices[(int) (t.Vertex1)];
	v2 = model.Vertices[(int) (t.Vertex2)];
	// Screen y grows downwards, so y is flipped against the canvas height
	px0 = (int)((v0.x - minx)*ft) ;
	py0 = (int)(o1 - (v0.y - miny)*ft);
	px1 = (int)((v1.x - minx)*ft);
	py1 = (int)(o1 - (v1.y - miny)*ft);
	px2 = (int)((v2.x - minx)*ft);
	py2 = (int)(o1 - (v2.y - miny)*ft);
	o2.DrawLine((float)(px0), (float)(py0),(float)(px1),(float) (py1), Colors.Blue,(float) rgeo.mostCurrent.registry.lineWidth);
	o2.DrawLine((float)(px1), (float)(py1),(float)(px2),(float) (py2), Colors.Blue,(float) rgeo.mostCurrent.registry.lineWidth);
	o2.DrawLine((float)(px0), (float)(py0),(float)(px2),(float) (py2), Colors.Blue,(float) rgeo.mostCurrent.registry.lineWidth);

	// Each vertex is labelled with its z value at its own screen point, so shared vertices are
	// written once per triangle.
	o2.DrawText(ba,BA.NumberToString(v0.z),(float)(px0),(float)(py0) ,TypefaceWrapper.MONOSPACE,rgeo.mostCurrent.registry.textSize,Colors.Red,BA.getEnumFromString(Paint.Align.class,"LEFT"));
	o2.DrawText(ba,BA.NumberToString(v1.z),(float)(px1),(float)(py1) ,TypefaceWrapper.MONOSPACE,rgeo.mostCurrent.registry.textSize,Colors.Red,BA.getEnumFromString(Paint.Align.class,"LEFT"));
	o2.DrawText(ba,BA.NumberToString(v2.z),(float)(px2),(float)(py2) ,TypefaceWrapper.MONOSPACE,rgeo.mostCurrent.registry.textSize,Colors.Red,BA.getEnumFromString(Paint.Align.class,"LEFT"));
	
}
}	
else {
	rutinas.showMessage(ba, "No hay puntos");
	}
return "";
}
}
