package topview174.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;

public class modexplon {
private static modexplon mostCurrent = new modexplon();

public static String  _writeprofiles(anywheresoftware.b4a.BA _ba,topview174.es.clsdialog _dlg) throws Exception{
_index = 0;
// _index is a shared field, not a local, so the loop resets it to 0 first.
for (;_index < mostCurrent._database.profiles.getSize();_index = ((int)(0 + _index + 1))  ) {
// Each pass overwrites currentProfile, so after the loop it holds the last profile written.
mostCurrent._database.currentProfile = (db._regperfil)(mostCurrent._database.profiles.Get(_index));
// Only a "*GPS" found after the first character counts, because indexOf must return more than
// zero. A Base that starts with "*GPS" takes the plain branch.
if (mostCurrent._filestrings.indexOf(_ba,mostCurrent._database.currentProfile.Base,"*GPS")>0) { 
List _fields = new List();
// Fields 2 to 5 are read without a size check, so a GPS Base needs at least six comma-separated
// fields.
_fields = mostCurrent._filestrings.split(_ba,mostCurrent._database.currentProfile.Base,",");
String _nsat = BA.ObjectToString(_fields.Get((int) (2)));
String _gpsstatus = BA.ObjectToString(_fields.Get((int) (3)));
String _latitude = BA.ObjectToString(_fields.Get((int) (4)));
String _longitude = BA.ObjectToString(_fields.Get((int) (5)));
// Replace the GPS fix quality code with a readable label
switch (BA.switchObjectToInt(_gpsstatus,"0","1","2","3","4")) {
case 0: {
_gpsstatus = "Sin Soluc.";
 break; }
case 1: {
_gpsstatus = "Navegación ";
 break; }
case 2: {
_gpsstatus = "Flotante   ";
 break; }
case 3: {
_gpsstatus = "Precisión  ";
 break; }
case 4: {
_gpsstatus = "Diferencial";
 break; }
}
;
_line = mostCurrent._database.currentProfile.Pk+","+BA.NumberToString(mostCurrent._database.currentProfile.Dist_Eje)+","+mostCurrent._filestrings.formatText(_ba,mostCurrent._database.currentProfile.Z,(int) (3),(int) (12))+","+mostCurrent._database.currentProfile.Cod+","+mostCurrent._filestrings.formatText(_ba,mostCurrent._database.currentProfile.Azimut_Lat,(int) (10),(int) (20))+","+mostCurrent._filestrings.formatText(_ba,mostCurrent._database.currentProfile.Cenital_Lon,(int) (10),(int) (20))+","+mostCurrent._filestrings.formatText(_ba,mostCurrent._database.currentProfile.DistG_Alt,(int) (3),(int) (20));
_line = _line+",*GPS: ,"+mostCurrent._filestrings.formatText(_ba,mostCurrent._database.currentProfile.Inst,(int) (3),(int) (5))+","+mostCurrent._filestrings.formatText(_ba,mostCurrent._database.currentProfile.Jalon,(int) (3),(int) (7))+","+_nsat+","+_gpsstatus+","+_latitude+","+_longitude;
// Altitude, speed, h-speed and distance are appended only when fields 6 to 9 all exist. They are
// joined with " , " rather than ",".
if (_fields.getSize()>=10) { 
String _altitude = BA.ObjectToString(_fields.Get((int) (6)));
String _speed = BA.ObjectToString(_fields.Get((int) (7)));
String _h_speed = BA.ObjectToString(_fields.Get((int) (8)));
String _distance = BA.ObjectToString(_fields.Get((int) (9)));
_line = _line+" , "+_altitude+" , "+_speed+" , "+_h_speed+" , "+_distance;
 };
 }else {
// In the plain branch, Base is written verbatim and the angles go through formatAngle. DistG_Alt
// gets width 10 here, not the 20 used for GPS lines.
_line = mostCurrent._database.currentProfile.Pk+","+BA.NumberToString(mostCurrent._database.currentProfile.Dist_Eje)+","+mostCurrent._filestrings.formatText(_ba,mostCurrent._database.currentProfile.Z,(int) (3),(int) (12))+","+mostCurrent._database.currentProfile.Cod+","+mostCurrent._database.currentProfile.Base+","+mostCurrent._filestrings.formatText(_ba,mostCurrent._database.currentProfile.Inst,(int) (3),(int) (5))+","+mostCurrent._filestrings.formatText(_ba,mostCurrent._database.currentProfile.Jalon,(int) (3),(int) (7))+","+mostCurrent._filestrings.formatAngle(_ba,mostCurrent._database.currentProfile.Azimut_Lat,true)+","+mostCurrent._filestrings.formatAngle(_ba,mostCurrent._database.currentProfile.Cenital_Lon,true)+","+mostCurrent._filestrings.formatText(_ba,mostCurrent._database.currentProfile.DistG_Alt,(int) (3),(int) (10));
 };
_writer.Write(_line+mostCurrent._filestrings.newLine);
_dlg.showStatus("Escribiendo Pk "+mostCurrent._database.currentProfile.Pk);
 }
;
return "";
}
}
