package topview174.es;

import anywheresoftware.b4a.BA;

public class modexpxyz {
private static modexpxyz mostCurrent = new modexpxyz();
public conv_etrs89 _conv_etrs89 = null;
public static String  _write_point_lux_kml(anywheresoftware.b4a.BA _ba,String _name,String _descrip,double _dist_origen,double _dist_rel,double _x,double _y,double _z,int _lux) throws Exception{
String _plux = "";
// These two calls must run before any output, because the coordinate lines below read the
// longitude and latitude they leave in settings.
mostCurrent._geoconverter._scl_inv(_ba,_x,_y,_z);
mostCurrent._geoconverter._xyz_a_geo(_ba,mostCurrent._settings._xcoord,mostCurrent._settings._ycoord,mostCurrent._settings._prexisoreceiver,mostCurrent._settings._zonenumber,mostCurrent._settings._hemisphere);
 // the NTv2 grid works in arc seconds: convert ED50 to ETRS89 and store back in degrees
if ((mostCurrent._settings._gridname).equals("Rejilla_NTv2")) { 
conv_etrs89._lonlat _lonf = new conv_etrs89._lonlat();
// The NTv2 routine takes and returns arc seconds, hence the multiply and divide by 3600. The
// converted values overwrite the shared settings that the placemark coordinates are read from.
_lonf = mostCurrent._conv_etrs89._ed50_etrs89(_ba,mostCurrent._settings._longitude*3600,mostCurrent._settings._latitude*3600);
mostCurrent._settings._latitude = _lonf.latf/(double)3600;
mostCurrent._settings._longitude = _lonf.lonf/(double)3600;
 };
 // scale the lux value down by a power of ten depending on its size
if (_lux>100000) { 
// Each band divides by 10 per order of magnitude, so the scaled value is usually one or two
// digits: 250000 lux gives 25, 12000 gives 12, 5000 gives 50, 150 gives 15. Values of 100 or less
// are kept as they are.
_plux = mostCurrent._textutils._formatnumber(_ba,(double) (_lux/(double)10000),(int) (0),(int) (15));
 }else if(_lux>10000) { 
_plux = mostCurrent._textutils._formatnumber(_ba,(double) (_lux/(double)1000),(int) (0),(int) (15));
 }else if(_lux>1000) { 
_plux = mostCurrent._textutils._formatnumber(_ba,(double) (_lux/(double)100),(int) (0),(int) (15));
 }else if(_lux>100) { 
_plux = mostCurrent._textutils._formatnumber(_ba,(double) (_lux/(double)10),(int) (0),(int) (15));
 }else {
_plux = BA.NumberToString(_lux);
 };
_output.WriteLine("<Placemark>");
_output.WriteLine(" <description>");
_output.WriteLine("   <p>Fecha: "+_descrip+"</p>");
// The description shows the unscaled lux value, while the style and the extruded height use the
// scaled one.
_output.WriteLine("   <p>Iluminancia: "+BA.NumberToString(_lux)+"Lux </p>");
_output.WriteLine("   <p>Dist.Origen: "+mostCurrent._textutils._formatnumber(_ba,_dist_origen,(int) (2),(int) (15))+"m </p>");
_output.WriteLine("   <p>Dist.Relativa: "+mostCurrent._textutils._formatnumber(_ba,_dist_rel,(int) (2),(int) (15))+"m </p>");
_output.WriteLine("   <p>PrecXY:"+mostCurrent._textutils._formatnumber(_ba,mostCurrent._settings._precxy,(int) (2),(int) (15))+" PrecZ:"+mostCurrent._textutils._formatnumber(_ba,mostCurrent._settings._precz,(int) (2),(int) (15))+" </p>");
_output.WriteLine(" </description>");
 // icon colour chosen from the scaled lux value
if (Double.parseDouble(_plux)<5) { 
_write_style_pto_lux(_ba,"FF0000FF");
 }else if(Double.parseDouble(_plux)<10) { 
_write_style_pto_lux(_ba,"FF00FFFF");
 }else if(Double.parseDouble(_plux)<20) { 
_write_style_pto_lux(_ba,"FFFF0000");
 }else if(Double.parseDouble(_plux)<30) { 
_write_style_pto_lux(_ba,"FF00FF00");
 }else {
_write_style_pto_lux(_ba,"FF00A5FF");
 };
_output.WriteLine(" <Point>");
 // when extruding, the scaled lux value is used as the point's height
if (_extrude==anywheresoftware.b4a.keywords.Common.True) { 
_output.WriteLine("  <extrude>1</extrude>");
_output.WriteLine("  <altitudeMode>relativeToGround</altitudeMode>");
_output.WriteLine("  <coordinates>"+BA.NumberToString(mostCurrent._settings._longitude)+","+BA.NumberToString(mostCurrent._settings._latitude)+","+_plux+"</coordinates>");
 }else {
_output.WriteLine("  <coordinates>"+BA.NumberToString(mostCurrent._settings._longitude)+","+BA.NumberToString(mostCurrent._settings._latitude)+","+BA.NumberToString(mostCurrent._settings._height)+"</coordinates>");
 };
_output.WriteLine(" </Point>");
_output.WriteLine("</Placemark>");
return "";
}
}
