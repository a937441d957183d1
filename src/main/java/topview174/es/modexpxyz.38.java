package topview174.es;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.sql.SQL;

import b4a.flm.archiverplus.ArchiverPlusZip;

public class modexpxyz {
private static modexpxyz mostCurrent = new modexpxyz();
public static String _basepath = "";
public static ArchiverPlusZip _archiver = null;
public static String _kmz_generar(BA ba,clsdialog _dialog) throws Exception{
SQL.CursorWrapper _cur = null;
int _i = 0;
_cur = new SQL.CursorWrapper();
// The Info query below runs on rsql._database, not on _db.
_db.Close();
_dialog._setmessage("Generando KMZ. Espere...");
// An older KMZ with the same name is removed first
if (mostCurrent._filestrings._fileexists /*boolean*/ (ba,_basepath+_kml_name.replace(".kml",".kmz"))) { 
mostCurrent._filestrings._deletefile /*boolean*/ (ba,_basepath+_kml_name.replace(".kml",".kmz"));
 };
String _zip_name = _kml_name.replace(".kml",".kmz");
_archiver.setZipCompression(false);
_archiver.setZipEncryption(false);
if (mostCurrent._filestrings._fileexists /*boolean*/ (ba,_basepath+"Exportación/"+_kml_name)) { 
// The "MyZip" event name sends progress and result to the _myzip_zipprogression and
// _myzip_zipresult handlers below. This first call creates the KMZ with the KML at its root.
_archiver.AddFileToZip(ba.processBA == null ? ba : ba.processBA, _basepath+"Exportación/"+_kml_name, _basepath+"Exportación/"+_zip_name, "MyZip");
_dialog._setmessage(_kml_name);
 }else {
// A missing KML does not stop the export, so the images are still zipped and the final "generated"
// message still appears.
Common.Msgbox(BA.ObjectToCharSequence("El fichero no existe:"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.CRLF)+_basepath+_kml_name),BA.ObjectToCharSequence(""),ba);
 };
// The images listed in the Info table go into the "Images" folder of the KMZ
_archiver.setRootFolderInZip("Images");
try {
_cur = (SQL.CursorWrapper) AbsObjectWrapper.ConvertToWrapper(new SQL.CursorWrapper(), rsql._database.ExecQuery("SELECT * FROM Info"));
{
final int step6 = 1;
// An empty Info table gives a limit of -1, so the loop does not run.
final int limit6 = (int) (_cur.getRowCount()-1);
for (_i = (int) (0) ; (step6 > 0 && _i <= limit6) || (step6 < 0 && _i >= limit6); _i = ((int)(0 + _i + step6))) {
_cur.setPosition(_i);
// Column 3 holds the image path relative to _basepath. Backslashes become forward slashes so
// Windows-style paths resolve.
String _path = _cur.GetString2(3).replace("\\","/");
if (mostCurrent._filestrings._fileexists /*boolean*/ (ba,_basepath+_path)) { 
try {
// The empty event name means no progress or result events are raised for images. One failed image
// is only logged, and the loop goes on to the next row.
_archiver.AddFileToZip(ba.processBA == null ? ba : ba.processBA, _basepath+_path, _basepath+"Exportación/"+_zip_name, "");
 } 
       catch (Exception e17) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e17);
Common.LogImpl("3253231140",Common.LastException(ba).getMessage(),0);
 };
_dialog._setmessage(_path);
 }else {
Common.Msgbox(BA.ObjectToCharSequence("El fichero no existe:"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.CRLF)+_basepath+_path),BA.ObjectToCharSequence(""),ba);
 };
 }
};
// The cursor is closed only when the loop finishes. If an exception is thrown, it stays open.
_cur.Close();
 } 
       catch (Exception e25) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e25);
Common.Msgbox(BA.ObjectToCharSequence(Common.LastException(ba).getMessage()),BA.ObjectToCharSequence("KMZ_Generar"),ba);
 };
_dialog._setmessage("");
// This is shown even after caught errors, so it does not confirm that every file was added.
Common.Msgbox(BA.ObjectToCharSequence("Fichero KMZ Generado."+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.CRLF)+_basepath+"Exportación/"+_zip_name),BA.ObjectToCharSequence("Resultados del KMZ"),ba);
return "";
}
public static String _myzip_zipprogression(BA ba,int _requestcode,String _sourcefile,float _percent) throws Exception{
// Request codes 0 to 4 map to add, extract, remove, CRC calculation and merge. Any other code
// shows "???".
switch (_requestcode) {
case 0:
// The percent is shown with one decimal, so 50 shows as "50" and 12.5 as "12.5".
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("ADD "+_sourcefile+" ("+anywheresoftware.b4a.keywords.Common.NumberFormat(_percent,(int) (1),(int) (1))+"%)"),anywheresoftware.b4a.keywords.Common.False);
 break;
case 3:
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("CALC_CRC "+_sourcefile+" ("+anywheresoftware.b4a.keywords.Common.NumberFormat(_percent,(int) (1),(int) (1))+"%)"),anywheresoftware.b4a.keywords.Common.False);
 break;
case 1:
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("EXTRACT "+_sourcefile+" ("+anywheresoftware.b4a.keywords.Common.NumberFormat(_percent,(int) (1),(int) (1))+"%)"),anywheresoftware.b4a.keywords.Common.False);
 break;
case 4:
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("MERGE "+_sourcefile+" ("+anywheresoftware.b4a.keywords.Common.NumberFormat(_percent,(int) (1),(int) (1))+"%)"),anywheresoftware.b4a.keywords.Common.False);
 break;
case 2:
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("REMOVE "+_sourcefile+" ("+anywheresoftware.b4a.keywords.Common.NumberFormat(_percent,(int) (1),(int) (1))+"%)"),anywheresoftware.b4a.keywords.Common.False);
 break;
default:
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("??? "+_sourcefile+" ("+anywheresoftware.b4a.keywords.Common.NumberFormat(_percent,(int) (1),(int) (1))+"%)"),anywheresoftware.b4a.keywords.Common.False);
 break;
}
;
return "";
}
public static String _myzip_zipresult(BA ba,int _requestcode,String _errormsg) throws Exception{
switch (_requestcode) {
case 0:
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("ZIP OK"),anywheresoftware.b4a.keywords.Common.False);
 break;
case 2:
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("ZIP ERROR"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.CRLF)+"ErrorMsg= "+_errormsg),anywheresoftware.b4a.keywords.Common.False);
 break;
case 3:
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("ZIP CANCELLED"),anywheresoftware.b4a.keywords.Common.False);
 break;
default:
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence(" ???"),anywheresoftware.b4a.keywords.Common.False);
 break;
}
;
return "";
}
}
