package topview174.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class rgps
{
private static rgps mostCurrent = new rgps();

// Applies the inverse of the plane (scale/rotation, offset) and height transform held by the ini module
public static String _scl_inv(BA ba, double _x,double _y,double _z) throws Exception{
// Both scales zero is treated as no rotation or scale, and avoids dividing by zero. Otherwise
// easting is (scaleX*(x-offsetX) + scaleY*(y-offsetY)) / (scaleX²+scaleY²). For example, scaleX=1,
// scaleY=0, offsetX=10, x=15 gives 5.
mostCurrent._pointmodule.easting = (mostCurrent._pointmodule.scaleX==0 && mostCurrent._pointmodule.scaleY==0)?_x-mostCurrent._pointmodule.offsetX:(((mostCurrent._pointmodule.scaleY*_y)-(mostCurrent._pointmodule.offsetY*mostCurrent._pointmodule.scaleY)+(mostCurrent._pointmodule.scaleX*_x)-(mostCurrent._pointmodule.offsetX*mostCurrent._pointmodule.scaleX))/(Common.Power(mostCurrent._pointmodule.scaleX,2)+Common.Power(mostCurrent._pointmodule.scaleY,2)));
// Same divisor as easting. Northing is (scaleX*(y-offsetY) - scaleY*(x-offsetX)) /
// (scaleX²+scaleY²).
mostCurrent._pointmodule.northing = (mostCurrent._pointmodule.scaleX==0 && mostCurrent._pointmodule.scaleY==0)?_y-mostCurrent._pointmodule.offsetY:(((mostCurrent._pointmodule.scaleX*_y)-(mostCurrent._pointmodule.offsetY*mostCurrent._pointmodule.scaleX)+(mostCurrent._pointmodule.offsetX*mostCurrent._pointmodule.scaleY)-(mostCurrent._pointmodule.scaleY*_x))/(Common.Power(mostCurrent._pointmodule.scaleY,2)+Common.Power(mostCurrent._pointmodule.scaleX,2)));
mostCurrent._pointmodule.height = (mostCurrent._pointmodule.slopeX==0 && mostCurrent._pointmodule.slopeY==0)?_z-mostCurrent._pointmodule.offsetZ:((mostCurrent._pointmodule.slopeX*_x)+_z+(mostCurrent._pointmodule.slopeY*_y)+mostCurrent._pointmodule.offsetZ);
// Results are only written to the point module fields. The return value carries nothing.
return "";
}
}
