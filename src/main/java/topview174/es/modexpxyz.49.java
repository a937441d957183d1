package topview174.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.objects.streams.File;

public class modexpxyz {

public static String  basePath = "";
public topview174.es.conv_etrs89 _conv_etrs89 = null;

  private static modexpxyz mostCurrent = new modexpxyz();

  // Writes a KML PhotoOverlay entry for a point: converts its coordinates to geographic ones
  // and stamps it with the modification time of the photo file.
  public static String  _write_photo_old(BA ba, String idpunto,String desc,double x,double y,double z,String name,String mincode) throws Exception{
// Order matters: _scl_inv leaves its result in deviceRegistry x, y and z, which _xyz_a_geo then
// reads, and that in turn fills latitude, longitude and height used by every later write.
mostCurrent.coordinateConverter._scl_inv(ba,x,y,z);
mostCurrent.coordinateConverter._xyz_a_geo(ba,mostCurrent.deviceRegistry.x,mostCurrent.deviceRegistry.y,mostCurrent.deviceRegistry.z,mostCurrent.deviceRegistry.zone,mostCurrent.deviceRegistry.hemisphere);
// With the NTv2 grid, shift the result from ED50 to ETRS89 (the conversion works in arc-seconds)
if (mostCurrent.deviceRegistry.gridName.equals("Rejilla_NTv2")) { 
conv_etrs89._lonlat _ll = new topview174.es.conv_etrs89._lonlat();
// The grid shift takes and returns arc-seconds, so degrees are multiplied by 3600 going in and
// divided by 3600 coming out; for example 2.5 degrees goes in as 9000.
_ll = mostCurrent._conv_etrs89._ed50_etrs89(ba,mostCurrent.deviceRegistry.longitude*3600,mostCurrent.deviceRegistry.latitude*3600);
mostCurrent.deviceRegistry.latitude = _ll.latf/(double)3600;
mostCurrent.deviceRegistry.longitude = _ll.lonf/(double)3600;
 };
// Timestamp from the photo file, or the current time when the file is missing
long _nftime = 0L;
// The file is looked up as basePath joined to name, while the Icon href below writes name alone,
// so the KML expects the photo beside it.
if (mostCurrent.fileStrings.fileExists(ba,modexpxyz.basePath+name)) { 
_nftime = File.LastModified(modexpxyz.basePath,name);
 }else {
_nftime = DateTime.getNow();
 };
String _year = BA.NumberToString(DateTime.GetYear(_nftime));
// Prefixing "00" before padLeft to width 2 keeps one or two digit values two digits long, so month
// 3 becomes "03" and 12 stays "12".
String _month = mostCurrent.fileStrings.padLeft(ba,"00"+BA.NumberToString(DateTime.GetMonth(_nftime)),(long) (2));
String _day = mostCurrent.fileStrings.padLeft(ba,"00"+BA.NumberToString(DateTime.GetDayOfMonth(_nftime)),(long) (2));
String _hour = mostCurrent.fileStrings.padLeft(ba,"00"+BA.NumberToString(DateTime.GetHour(_nftime)),(long) (2));
String _minute = mostCurrent.fileStrings.padLeft(ba,"00"+BA.NumberToString(DateTime.GetMinute(_nftime)),(long) (2));
// The seconds fraction is always written as .123 and the Z suffix marks UTC, whatever zone the
// file time was read in.
String _textfoto = _year+"-"+_month+"-"+_day+"T"+_hour+":"+_minute+":"+mostCurrent.fileStrings.padLeft(ba,"00"+BA.NumberToString(DateTime.GetSecond(_nftime)),(long) (2))+".123Z";
kmlWriter.Write(" <PhotoOverlay>"+mostCurrent.fileStrings.lineEnd);
kmlWriter.Write("  <name>"+idpunto+"</name>"+mostCurrent.fileStrings.lineEnd);
kmlWriter.Write("  <description>Cota:"+mostCurrent.fileStrings.format(ba,z,(int) (3),(int) (15))+" Desc:"+desc+" Cod:"+mincode+"</description>"+mostCurrent.fileStrings.lineEnd);
kmlWriter.Write("  <Camera>"+mostCurrent.fileStrings.lineEnd);
kmlWriter.Write("\t <longitude>"+mostCurrent.fileStrings.format(ba,mostCurrent.deviceRegistry.longitude,(int) (7),(int) (15))+"</longitude>"+mostCurrent.fileStrings.lineEnd);
kmlWriter.Write(" \t<latitude>"+mostCurrent.fileStrings.format(ba,mostCurrent.deviceRegistry.latitude,(int) (7),(int) (15))+"</latitude>"+mostCurrent.fileStrings.lineEnd);
kmlWriter.Write(" \t<altitude>"+mostCurrent.fileStrings.format(ba,10,(int) (7),(int) (15))+"</altitude>"+mostCurrent.fileStrings.lineEnd);
kmlWriter.Write(" \t<heading>"+mostCurrent.fileStrings.format(ba,5,(int) (7),(int) (15))+"</heading>"+mostCurrent.fileStrings.lineEnd);
kmlWriter.Write(" \t<tilt>90</tilt>"+mostCurrent.fileStrings.lineEnd);
kmlWriter.Write("  </Camera>"+mostCurrent.fileStrings.lineEnd);
kmlWriter.Write("  <TimeStamp><when>"+_textfoto+"</when></TimeStamp>"+mostCurrent.fileStrings.lineEnd);
kmlWriter.Write("  <styleUrl>#foto</styleUrl>"+mostCurrent.fileStrings.lineEnd);
kmlWriter.Write("  <Icon><href>"+name+"</href></Icon>"+mostCurrent.fileStrings.lineEnd);
kmlWriter.Write("  <ViewVolume>"+mostCurrent.fileStrings.lineEnd);
kmlWriter.Write(" \t<near>10</near>"+mostCurrent.fileStrings.lineEnd);
kmlWriter.Write(" \t<leftFov>-60</leftFov>"+mostCurrent.fileStrings.lineEnd);
kmlWriter.Write(" \t<rightFov>60</rightFov>"+mostCurrent.fileStrings.lineEnd);
kmlWriter.Write(" \t<bottomFov>-45</bottomFov>"+mostCurrent.fileStrings.lineEnd);
kmlWriter.Write(" \t<topFov>45</topFov>"+mostCurrent.fileStrings.lineEnd);
kmlWriter.Write("  </ViewVolume>"+mostCurrent.fileStrings.lineEnd);
kmlWriter.Write("  <Point>"+mostCurrent.fileStrings.lineEnd);
// The point carries the converted height, while the camera altitude above is always 10 and the
// description shows the original z.
kmlWriter.Write(" \t<coordinates>"+mostCurrent.fileStrings.format(ba,mostCurrent.deviceRegistry.longitude,(int) (7),(int) (15))+","+mostCurrent.fileStrings.format(ba,mostCurrent.deviceRegistry.latitude,(int) (7),(int) (15))+","+mostCurrent.fileStrings.format(ba,mostCurrent.deviceRegistry.height,(int) (7),(int) (15))+"</coordinates>"+mostCurrent.fileStrings.lineEnd);
kmlWriter.Write("  </Point>"+mostCurrent.fileStrings.lineEnd);
kmlWriter.Write(" </PhotoOverlay>"+mostCurrent.fileStrings.lineEnd);
// Output goes only through kmlWriter; the returned string is always empty.
return "";
}
}
