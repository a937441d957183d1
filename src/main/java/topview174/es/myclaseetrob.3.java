package topview174.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class myclaseetrob {
	private static myclaseetrob mostCurrent = new myclaseetrob();

// Angles are in gon (400 per full turn).
public static String _calculatepoint(BA _ba,double _inclinacion,double _direccion,double _heading) throws Exception{
// A vertical reading above 200 gon is folded back to 400 minus the reading and the horizontal
// angle is turned by 200 gon, so later steps only see readings of 200 or less.
if (_direccion>200) { 
_direccion = 400-_direccion;
_heading = _heading-200;
if (_heading<0) { 
_heading = 400+_heading;};
 };
// Converts gon to radians: 100 gon gives pi/2.
double _angulo = _direccion*3.141592653589793/200;
mostCurrent.registry.magnitude = Common.Abs(Common.Sin(_angulo)*_inclinacion);
// Height difference with earth curvature and refraction correction
double _desnivel = Common.Cos(_angulo)*_inclinacion+Common.Power(_inclinacion,2)*6.732580037664783e-08*Common.Power(Common.Sin(_angulo),2);
double _cota = mostCurrent.registry.baseZ+mostCurrent.registry.instrumentHeight+_desnivel-mostCurrent.registry.targetHeight;
// In mode 2 the magnitude from line 19 is replaced by reductionFactor times reductionDistance
// after applyOffset.
if (mostCurrent.registry.mode==2) { 
rutinas _aply = mostCurrent.gps;
 _aply.applyOffset(_ba,mostCurrent.registry.instrumentHeight,mostCurrent.registry.referenceX,mostCurrent.registry.referenceHeight,mostCurrent.registry.referenceY,mostCurrent.registry.targetHeight,mostCurrent.registry.baseX,mostCurrent.registry.baseZ);
 mostCurrent.registry.magnitude = mostCurrent.registry.reductionFactor*mostCurrent.registry.reductionDistance;
 };
double _hz = 3.141592653589793*_heading/200;
double _dx = mostCurrent.registry.magnitude*Common.Sin(_hz);
double _dy = mostCurrent.registry.magnitude*Common.Cos(_hz);
mostCurrent.registry.pointX = mostCurrent.registry.baseX+_dx;
mostCurrent.registry.pointY = mostCurrent.registry.baseY+_dy;
mostCurrent.registry.pointZ = _cota;
mostCurrent.registry.pointHz = _heading;
mostCurrent.registry.pointV = _direccion;
mostCurrent.registry.pointDistance = _inclinacion;
// Fixed 0.005 tolerances are set on every call, whatever the input.
mostCurrent.registry.toleranceH = 0.005;
mostCurrent.registry.toleranceV = 0.005;
mostCurrent.registry.status = 3;
return "";
}
}
