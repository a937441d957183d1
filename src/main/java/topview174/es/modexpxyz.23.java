package topview174.es;
import anywheresoftware.b4a.BA;

public class modexpxyz 
{
    private static modexpxyz mostCurrent = new modexpxyz();

/**
 * Writes one DXF VERTEX entity as group-code/value line pairs; layer name ties the vertex to the
 * current polygon. Returns an empty string.
 */
public static String _dxf_vertice(BA ba,double xd,double yd,double zd) throws Exception{
_addline(ba,"  0");
_addline(ba,"VERTEX");
_addline(ba,"  8");
_addline(ba,"Pol_"+_polygonnumber);
_addline(ba," 10");
_addline(ba,mostCurrent._fc._formatnumber(ba,xd,(int) (3),(int) (-11)));
_addline(ba," 20");
_addline(ba,mostCurrent._fc._formatnumber(ba,yd,(int) (3),(int) (-11)));
if (_vertexmode==2) { 
_addline(ba," 30");
_addline(ba,mostCurrent._fc._formatnumber(ba,zd,(int) (3),(int) (-11)));
_addline(ba," 70");
 // flag for a 3D polyline vertex
_addline(ba,"    32");
 }else {
// Any other vertex mode writes a flat vertex: Z forced to zero and flags zero, so zd is ignored.
_addline(ba," 30");
_addline(ba," 0.000");
_addline(ba," 70");
_addline(ba,"     0");
 };
return "";
}
}
