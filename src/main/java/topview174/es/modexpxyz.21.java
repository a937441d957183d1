package topview174.es;
import anywheresoftware.b4a.BA;

public class modexpxyz {
private static modexpxyz mostCurrent = new modexpxyz();

// Writes a DXF POINT entity on layer VER_P2D with X (group 10) and Y (group 20).
public static String _dxf_punto2d(BA _ba) throws Exception{
// Each entity starts with the group code "  0" line followed by its type name; the DXF reader
// pairs every code line with the value line after it, so the two must stay in this order.
_writeline(_ba ,"  0");
_writeline(_ba ,"POINT");
_writeline(_ba ,"  8");
_writeline(_ba ,"VER_P2D");
_writeline(_ba ," 10");
// Both points format coordinates with the same arguments, 3 and -12, so both files use the same
// layout.
_writeline(_ba ,formatutils._formatnumber(_ba ,_xcoord ,(int) (3) ,(int) (-12)));
_writeline(_ba ," 20");
_writeline(_ba ,formatutils._formatnumber(_ba ,_ycoord ,(int) (3) ,(int) (-12)));
return "";
}
// Writes a DXF POINT entity on layer VER_P3D with X (group 10), Y (group 20) and Z (group 30).
public static String _dxf_punto3d(BA _ba) throws Exception{
_writeline(_ba ,"  0");
_writeline(_ba ,"POINT");
_writeline(_ba ,"  8");
_writeline(_ba ,"VER_P3D");
_writeline(_ba ," 10");
_writeline(_ba ,formatutils._formatnumber(_ba ,_xcoord ,(int) (3) ,(int) (-12)));
_writeline(_ba ," 20");
_writeline(_ba ,formatutils._formatnumber(_ba ,_ycoord ,(int) (3) ,(int) (-12)));
// Group 30 is the Z value, which only the 3D point writes.
_writeline(_ba ," 30");
_writeline(_ba ,formatutils._formatnumber(_ba ,_zcoord ,(int) (3) ,(int) (-12)));
return "";
}
}
