package topview174.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

public class gpstersus {

private static topview174.es.gpstersus mostCurrent = new topview174.es.gpstersus();

	/**
	 * Takes one delimited record, reads the base ECEF position (fields 11–13) and optional datum
	 * code (field 15), and stores the base latitude, longitude and altitude. A short record or
	 * unparsable number is caught and logged. It always returns an empty string.
	 */
	public static String _compare_basecoordinates(BA ba,String _valuegps) throws Exception{
List _valuesbase = null;
double _xbase = 0;
double _ybase = 0;
double _zbase = 0;
double _prev_semi_major_axis = 0;
double _prev_inverse_flattening = 0;
double _prev_datum_dx = 0;
double _prev_datum_dy = 0;
double _prev_datum_dz = 0;
double _prev_datum_rx = 0;
double _prev_datum_ry = 0;
double _prev_datum_rz = 0;
double _prev_datum_scale = 0;
double _latrtk = 0;
double _lonrtk = 0;
double _altrtk = 0;
try {
_valuesbase = new List();
// Semicolons become commas so records using either separator split the same way.
_valuegps = _valuegps.replace(";",",");
_valuesbase = mostCurrent.stringutils1.SplitText(ba,_valuegps,",");
// ECEF position of the base station
_xbase = mostCurrent.stringutils1.ParseDouble(ba,BA.ObjectToString(_valuesbase.Get((int) (11))));
_ybase = mostCurrent.stringutils1.ParseDouble(ba,BA.ObjectToString(_valuesbase.Get((int) (12))));
_zbase = mostCurrent.stringutils1.ParseDouble(ba,BA.ObjectToString(_valuesbase.Get((int) (13))));
// An empty field 15 keeps the previously set datum code.
if ((_valuesbase.Get((int) (15))).equals(("")) == false) { 
mostCurrent.serialport._datumcode = BA.ObjectToString(_valuesbase.Get((int) (15)));};
if ((mostCurrent.serialport._datumname).equals("WGS84")) { 
mostCurrent.coordinateConverter._ecef_a_geodatum(ba,_xbase,_ybase,_zbase);
 }else {
 // Convert with plain WGS84 parameters, then restore the configured datum
_prev_semi_major_axis = mostCurrent.serialport._semi_major_axis;
_prev_inverse_flattening = mostCurrent.serialport._inverse_flattening;
_prev_datum_dx = mostCurrent.serialport._datum_dx;
_prev_datum_dy = mostCurrent.serialport._datum_dy;
_prev_datum_dz = mostCurrent.serialport._datum_dz;
_prev_datum_rx = mostCurrent.serialport._datum_rx;
_prev_datum_ry = mostCurrent.serialport._datum_ry;
_prev_datum_rz = mostCurrent.serialport._datum_rz;
_prev_datum_scale = mostCurrent.serialport._datum_scale;
// The converter reads these shared fields, so the WGS84 ellipsoid and a zero transformation must
// be set before the call and restored after it.
mostCurrent.serialport._semi_major_axis = 6378137;
mostCurrent.serialport._inverse_flattening = 298.257223563;
mostCurrent.serialport._datum_dx = 0;
mostCurrent.serialport._datum_dy = 0;
mostCurrent.serialport._datum_dz = 0;
mostCurrent.serialport._datum_rx = 0;
mostCurrent.serialport._datum_ry = 0;
mostCurrent.serialport._datum_rz = 0;
mostCurrent.serialport._datum_scale = 0;
mostCurrent.coordinateConverter._ecef_a_geodatum(ba,_xbase,_ybase,_zbase);
mostCurrent.serialport._semi_major_axis = _prev_semi_major_axis;
mostCurrent.serialport._inverse_flattening = _prev_inverse_flattening;
mostCurrent.serialport._datum_dx = _prev_datum_dx;
mostCurrent.serialport._datum_dy = _prev_datum_dy;
mostCurrent.serialport._datum_dz = _prev_datum_dz;
mostCurrent.serialport._datum_rx = _prev_datum_rx;
mostCurrent.serialport._datum_ry = _prev_datum_ry;
mostCurrent.serialport._datum_rz = _prev_datum_rz;
mostCurrent.serialport._datum_scale = _prev_datum_scale;
 };
// The converter leaves latitude and longitude in radians. For example, 0.7 rad × 180 / π ≈
// 40.107°.
_latrtk = mostCurrent.serialport._latitude*180/3.141592653589793;
_lonrtk = mostCurrent.serialport._longitude*180/3.141592653589793;
// Ellipsoidal height minus the height offset, then minus the antenna height. For example, 105.2 −
// 0 − 1.8 = 103.4 m.
_altrtk = mostCurrent.serialport._height-mostCurrent.serialport._height_offset;
_altrtk = _altrtk-mostCurrent.serialport._antenna_height;
// Warn when a stored base position exists and differs from the new one
if (mostCurrent.serialport._base_latitude!=0 && mostCurrent.serialport._base_longitude!=0 && (mostCurrent.serialport._base_latitude==_latrtk && mostCurrent.serialport._base_longitude==_lonrtk)==false) { 
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Las Coordenadas del GPS Base son distintas de las anteriores: "+mostCurrent.stringutils1.lineBreak+"--- Anteriores: ---"+mostCurrent.stringutils1.lineBreak+"Lat: "+mostCurrent.coordinateConverter.formatCoordinate(ba,mostCurrent.serialport._base_latitude,"Lat")+mostCurrent.stringutils1.lineBreak+"Lon: "+mostCurrent.coordinateConverter.formatCoordinate(ba,mostCurrent.serialport._base_longitude,"Lon")+mostCurrent.stringutils1.lineBreak+"Alt: "+mostCurrent.stringutils1.formatNumber(ba,mostCurrent.serialport._base_altitude,(int) (3),(int) (15))+mostCurrent.stringutils1.lineBreak+"--- Nuevas: ---"+mostCurrent.stringutils1.lineBreak+"Lat: "+mostCurrent.coordinateConverter.formatCoordinate(ba,_latrtk,"Lat")+mostCurrent.stringutils1.lineBreak+"Lon: "+mostCurrent.coordinateConverter.formatCoordinate(ba,_lonrtk,"Lon")+mostCurrent.stringutils1.lineBreak+"Alt: "+mostCurrent.stringutils1.formatNumber(ba,_altrtk,(int) (3),(int) (15))+mostCurrent.stringutils1.lineBreak),BA.ObjectToCharSequence("Atención:"),ba);
 };
// The new position is stored even when it differs, so the next record is compared against this
// one.
mostCurrent.serialport._base_latitude = _latrtk;
mostCurrent.serialport._base_longitude = _lonrtk;
mostCurrent.serialport._base_altitude = _altrtk;
} catch (Exception e) {
(ba.processBA == null ? ba : ba.processBA).setLastException(e);
Common.LogImpl("351511370", Common.LastException(ba).getMessage(), 0);
}
return "";
}
}
