package topview174.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;

/**
 * Follows a prism with a Sokkia instrument. Each call reads one reply and stores the angles and
 * distance in mydatos. It can also offer the user ways to find a lost prism.
 */
public class myclaseetrob {
private static myclaseetrob mostCurrent = new myclaseetrob();
public static double _sd_old = 0;

/**
 * Always returns "". Results go to mydatos, and measureStatus becomes -1 when the distance reading
 * failed.
 */
public static String  _seguimiento_sokkia(BA _nba,clsdialog _dialogo) throws Exception{
anywheresoftware.b4a.objects.collections.List _samples = null;
String _rt = "";
String _distancia = "";
List _info = null;
String _ang2 = "";
String _ang3 = "";
int _gg = 0;
int _mm = 0;
int _ss = 0;
int _i = 0;
double _d = 0;
String _ang1 = "";
_samples = new anywheresoftware.b4a.objects.collections.List();
// Reset first, so a -1 left by an earlier call does not survive a good reading.
mostCurrent.mydatos.measureStatus = (int) (0);
// no previous reading yet: start a measurement first
if (mostCurrent.mydatos.lastReading==0) { 
// The value of _tipo_medida picks the mode command: up to 2 sends Xb, 3 or 4 sends Xd, anything
// else sends Xe.
if (mostCurrent.measure._tipo_medida<=2) { 
mostCurrent.utils._inoutxt_acknak(_nba,"Xb"+mostCurrent.fileStrings.frameSuffix,(int) (1),anywheresoftware.b4a.keywords.Common.False,BA.numberCast(int.class, 1),"");
 }else if(mostCurrent.measure._tipo_medida==3 || mostCurrent.measure._tipo_medida==4) { 
mostCurrent.utils._inoutxt_acknak(_nba,"Xd"+mostCurrent.fileStrings.frameSuffix,(int) (1),anywheresoftware.b4a.keywords.Common.False,BA.numberCast(int.class, 1),"");
 }else {
mostCurrent.utils._inoutxt_acknak(_nba,"Xe"+mostCurrent.fileStrings.frameSuffix,(int) (1),anywheresoftware.b4a.keywords.Common.False,BA.numberCast(int.class, 1),"");
 };
mostCurrent.utils._inoutxt_acknak(_nba,"*ST2"+mostCurrent.fileStrings.frameSuffix,(int) (1),anywheresoftware.b4a.keywords.Common.False,BA.numberCast(int.class, 1),"");
// Waits 1000 ms after starting tracking, before the session is closed.
mostCurrent.utils.pause(_nba,(long) (1000));
mostCurrent.utils.closeSession(_nba);
 };
_rt = mostCurrent.utils.request(_nba,"",(int) (1),anywheresoftware.b4a.keywords.Common.False,BA.numberCast(int.class, 1),"");
// Puts a comma where the space after *ST2 was, so the split below gives one field per value:
// fields 3 and 4 are the angles and field 5 is the distance.
_rt = _rt.replace("*ST2 ","*ST2,");
_distancia = "";
_info = mostCurrent.fileStrings.split(_nba,_rt,",");
// Fewer than 6 fields counts as a bad reply, and the else branch below handles it.
if (_info.getSize()>=6) { 
_ang2 = "";
_ang3 = "";
_ang2 = BA.ObjectToString(_info.Get((int) (3)));
_ang3 = BA.ObjectToString(_info.Get((int) (4)));
if (anywheresoftware.b4a.keywords.Common.IsNumber(BA.ObjectToString(_info.Get((int) (5))))) { 
_distancia = BA.ObjectToString(_info.Get((int) (5)));
// Keeps the last good distance so later readings within the tolerance can reuse it.
_sd_old = (double)(Double.parseDouble(_distancia));
mostCurrent.mydatos.lastReading = mostCurrent.utils.readDistance(_nba);
if (mostCurrent.fileStrings.findIndex(_nba,mostCurrent.mydatos._giprint_txt,"Error")>0) { 
_dialogo.showText("");
 };
if (mostCurrent.fileStrings.findIndex(_nba,mostCurrent.mydatos._giprint_txt,"Distancia no Actualizada")>0) { 
_dialogo.showText("");
 };
 }else {
// The tolerance is measured against lastReading. Under 2.5 the last good distance is reused
// without a message. From 2.5 up to under 5 it is reused with a warning. At 5 or more the distance
// becomes 0 and measureStatus is set to -1.
if (anywheresoftware.b4a.keywords.Common.Abs(mostCurrent.mydatos.lastReading-mostCurrent.utils.readDistance(_nba))<(5d/2d)) { 
_distancia = BA.NumberToString(_sd_old);
 }else if(anywheresoftware.b4a.keywords.Common.Abs(mostCurrent.mydatos.lastReading-mostCurrent.utils.readDistance(_nba))<5) { 
_dialogo.showText("Error Midiendo Distancia!");
_distancia = BA.NumberToString(_sd_old);
 }else {
_dialogo.showText("Error Midiendo Distancia!");
_distancia = BA.NumberToString(0);
mostCurrent.mydatos.measureStatus = (int) (-1);
};
 };
// While xCoord is still 0, the angle fields are stored as plain numbers without the degree
// conversion.
if (mostCurrent.mydatos.xCoord==0) { 
mostCurrent.mydatos.distance = mostCurrent.fileStrings.parseDouble(_nba,_distancia);
mostCurrent.mydatos.yCoord = mostCurrent.fileStrings.parseDouble(_nba,_ang2);
mostCurrent.mydatos.xCoord = mostCurrent.fileStrings.parseDouble(_nba,_ang3);
 }else {
// angles come as degrees.mmss and are stored in grads
_samples = mostCurrent.fileStrings.split(_nba,_ang2,".");
_gg = (int) (BA.ObjectToNumber(_samples.Get((int) (0))));
_mm = (int) (Double.parseDouble(mostCurrent.fileStrings.substring(_nba,BA.ObjectToString(_samples.Get((int) (1))),(int) (1),(int) (2))));
_ss = (int) (Double.parseDouble(mostCurrent.fileStrings.substring(_nba,BA.ObjectToString(_samples.Get((int) (1))),(int) (3),(int) (2))));
// Degrees, minutes and seconds become decimal degrees, and dividing by 0.9 gives grads. For
// example, 90°00'00" becomes 90 / 0.9 = 100 grads, and 12°30'00" becomes 12.5 / 0.9 ≈ 13.889.
mostCurrent.mydatos.yCoord = (_gg+_mm/(double)60+_ss/(double)3600)/(double)0.9;
// _info is reused here for the second angle, so it no longer holds the reply fields. The size
// check further down therefore sees the size of this split, not the size of the reply.
_info = mostCurrent.fileStrings.split(_nba,_ang3,".");
_gg = (int) (BA.ObjectToNumber(_info.Get((int) (0))));
_mm = (int) (Double.parseDouble(mostCurrent.fileStrings.substring(_nba,BA.ObjectToString(_info.Get((int) (1))),(int) (1),(int) (2))));
_ss = (int) (Double.parseDouble(mostCurrent.fileStrings.substring(_nba,BA.ObjectToString(_info.Get((int) (1))),(int) (3),(int) (2))));
mostCurrent.mydatos.xCoord = (_gg+_mm/(double)60+_ss/(double)3600)/(double)0.9;
mostCurrent.mydatos.distance = mostCurrent.fileStrings.parseDouble(_nba,_distancia);
 };
 }else {
// Same tolerance rule as for a non-numeric distance. In the failing case it also sends *ST2 again
// to restart tracking.
if (anywheresoftware.b4a.keywords.Common.Abs(mostCurrent.mydatos.lastReading-mostCurrent.utils.readDistance(_nba))<(5d/2d)) { 
_distancia = BA.NumberToString(_sd_old);
 }else if(anywheresoftware.b4a.keywords.Common.Abs(mostCurrent.mydatos.lastReading-mostCurrent.utils.readDistance(_nba))<5) { 
_dialogo.showText("_Error Midiendo Distancia!");
_distancia = BA.NumberToString(_sd_old);
 }else {
_dialogo.showText("_Error: "+_rt);
_distancia = BA.NumberToString(0);
mostCurrent.mydatos.measureStatus = (int) (-1);
mostCurrent.utils.request(_nba,"*ST2"+mostCurrent.fileStrings.frameSuffix,(int) (1),anywheresoftware.b4a.keywords.Common.False,BA.numberCast(int.class, 1),"");
 };
 };
// The prism counts as lost only when the reading has moved by more than 10 and the reply was also
// short.
if (anywheresoftware.b4a.keywords.Common.Abs(mostCurrent.mydatos.lastReading-mostCurrent.utils.readDistance(_nba))>10 && _info.getSize()<6) {
// The dialog is shown only when mode is 0. The search code sets mode back to 0, and a mode of 27
// means the search was cancelled.
if (mostCurrent.mydatos.mode==0) {
_dialogo.showAlert("Prisma Perdido");
_dialogo.addButton("","Buscar Ahora",(int) (400));
_dialogo.addButton("","Abrir Joystick",(int) (400));
// The last two options are offered only for the Taquimet instrument type.
if (mostCurrent.mydatos.instrumentType.equals("Taquimet")) { 
_dialogo.addButton("","Ultimo Pto Grabado",(int) (400));
 };
if (mostCurrent.mydatos.instrumentType.equals("Taquimet")) { 
_dialogo.addButton("","Picar en Pantalla",(int) (400));
 };
// The code branches on the index of the chosen option. Index 0 just clears the text and returns.
_i = _dialogo.gpsSokkiaDialog();
if (_i==0) { 
_dialogo.showText("");
if (true) return "";
 }else if(_i==1) { 
// Starts a search with *ST0 and *TBON. The distance read right after is the starting point for the
// 30 limit in the poll below.
mostCurrent.utils.request(_nba,"*ST0"+mostCurrent.fileStrings.frameSuffix,(int) (1),anywheresoftware.b4a.keywords.Common.True,BA.numberCast(int.class, 1),"Buscando Prisma...");
mostCurrent.utils.sendCommand(_nba,"*TBON"+mostCurrent.fileStrings.frameSuffix,(int) (0));
_d = mostCurrent.utils.readDistance(_nba);
mostCurrent.mydatos.mode = (int) (0);
_ang1 = "";
// poll until the search answers OK or E575, is cancelled (27) or the 30 limit passes
while (anywheresoftware.b4a.keywords.Common.Abs(_d-mostCurrent.utils.readDistance(_nba))<=30 && mostCurrent.fileStrings.findIndex(_nba,_ang1,"OK")<=0 && mostCurrent.fileStrings.findIndex(_nba,_ang1,"E575")<=0 && mostCurrent.mydatos.mode!=27) {
_ang1 = mostCurrent.utils.request(_nba,"",(int) (1),anywheresoftware.b4a.keywords.Common.True,BA.numberCast(int.class, 30),"Buscando Prisma...");
 }
;
if (mostCurrent.mydatos.mode==27) { 
if (true) return "";};
// On OK, the mode command and *ST2 are sent again so tracking resumes. Any other ending, such as
// E575 or going past the limit, shows a not-found message.
if (mostCurrent.fileStrings.findIndex(_nba,_ang1,"OK")>0) { 
if (mostCurrent.measure._tipo_medida<=2) { 
mostCurrent.utils._inoutxt_acknak(_nba,"Xb"+mostCurrent.fileStrings.frameSuffix,(int) (1),anywheresoftware.b4a.keywords.Common.False,BA.numberCast(int.class, 1),"");
 }else if(mostCurrent.measure._tipo_medida==3 || mostCurrent.measure._tipo_medida==4) { 
mostCurrent.utils._inoutxt_acknak(_nba,"Xd"+mostCurrent.fileStrings.frameSuffix,(int) (1),anywheresoftware.b4a.keywords.Common.False,BA.numberCast(int.class, 1),"");
 }else {
mostCurrent.utils._inoutxt_acknak(_nba,"Xe"+mostCurrent.fileStrings.frameSuffix,(int) (1),anywheresoftware.b4a.keywords.Common.False,BA.numberCast(int.class, 1),"");
 };
mostCurrent.utils.request(_nba,"*ST2"+mostCurrent.fileStrings.frameSuffix,(int) (1),anywheresoftware.b4a.keywords.Common.False,BA.numberCast(int.class, 1),"");
_dialogo.showText("");
 }else {
_dialogo.showMessage("Prima no encontrado....");
 };
if (true) return "";
 }else if(_i==2) { 
// The joystick option does not return early. It reaches the final return "" instead.
_dialogo.openJoystick();
 }else if(_i==3) { 
// No stored records means there is no point to aim at, so the search is skipped.
if (mostCurrent.configSql._ntreg_sql==0) { 
_dialogo.showMessage("No hay datos");
if (true) return "";
 }else {
// Loads the last record, at index count minus 1, and aims the instrument at its coordinates before
// searching.
mostCurrent.configSql._irareg_sql(_nba,(int) (mostCurrent.configSql._ntreg_sql-1),mostCurrent.configSql._sqlrecord);
mostCurrent.utils._repl_cenital(_nba,(double) (mostCurrent.database._coordrecord.X),(double) (mostCurrent.database._coordrecord.Y),(double) (mostCurrent.database._coordrecord.Z));
mostCurrent.measure.prepareMeasure(_nba,anywheresoftware.b4a.keywords.Common.False);
mostCurrent.utils.request(_nba,"*ST0"+mostCurrent.fileStrings.frameSuffix,(int) (1),anywheresoftware.b4a.keywords.Common.True,BA.numberCast(int.class, 1),"Buscando Prisma...");
mostCurrent.utils.sendCommand(_nba,"*TBON"+mostCurrent.fileStrings.frameSuffix,(int) (0));
_d = mostCurrent.utils.readDistance(_nba);
mostCurrent.mydatos.mode = (int) (0);
_ang1 = "";
// Same polling loop as above: it ends on OK, E575, a cancel with mode 27, or a change of more than
// 30.
while (anywheresoftware.b4a.keywords.Common.Abs(_d-mostCurrent.utils.readDistance(_nba))<=30 && mostCurrent.fileStrings.findIndex(_nba,_ang1,"OK")<=0 && mostCurrent.fileStrings.findIndex(_nba,_ang1,"E575")<=0 && mostCurrent.mydatos.mode!=27) {
_ang1 = mostCurrent.utils.request(_nba,"",(int) (1),anywheresoftware.b4a.keywords.Common.True,BA.numberCast(int.class, 30),"Buscando Prisma...");
 }
;
if (mostCurrent.mydatos.mode==27) { 
if (true) return "";};
if (mostCurrent.fileStrings.findIndex(_nba,_ang1,"OK")>0) { 
if (mostCurrent.measure._tipo_medida<=2) { 
mostCurrent.utils._inoutxt_acknak(_nba,"Xb"+mostCurrent.fileStrings.frameSuffix,(int) (1),anywheresoftware.b4a.keywords.Common.False,BA.numberCast(int.class, 1),"");
 }else if(mostCurrent.measure._tipo_medida==3 || mostCurrent.measure._tipo_medida==4) { 
mostCurrent.utils._inoutxt_acknak(_nba,"Xd"+mostCurrent.fileStrings.frameSuffix,(int) (1),anywheresoftware.b4a.keywords.Common.False,BA.numberCast(int.class, 1),"");
 }else {
mostCurrent.utils._inoutxt_acknak(_nba,"Xe"+mostCurrent.fileStrings.frameSuffix,(int) (1),anywheresoftware.b4a.keywords.Common.False,BA.numberCast(int.class, 1),"");
 };
mostCurrent.utils.request(_nba,"*ST2"+mostCurrent.fileStrings.frameSuffix,(int) (1),anywheresoftware.b4a.keywords.Common.False,BA.numberCast(int.class, 1),"");
_dialogo.showText("");
 }else {
_dialogo.showMessage("Primas no encontrado....");
 };
if (true) return "";
 }}else if(_i==4) { 
// Asks formtaquimetrico for a point picked on screen. The screenPoint values are then used as the
// aiming target.
anywheresoftware.b4a.keywords.Common.CallSubNew(_nba.processBA==null?_nba:_nba.processBA,(Object)(formtaquimetrico.getObject()),"Punto_Pantalla");
mostCurrent.utils._repl_cenital(_nba,mostCurrent.mydatos.screenPointX,mostCurrent.mydatos.screenPointY,mostCurrent.mydatos.screenPointZ);
mostCurrent.measure.prepareMeasure(_nba,anywheresoftware.b4a.keywords.Common.False);
mostCurrent.utils.request(_nba,"*ST0"+mostCurrent.fileStrings.frameSuffix,(int) (1),anywheresoftware.b4a.keywords.Common.True,BA.numberCast(int.class, 1),"Buscando Prisma...");
mostCurrent.utils.sendCommand(_nba,"*TBON"+mostCurrent.fileStrings.frameSuffix,(int) (0));
_d = mostCurrent.utils.readDistance(_nba);
mostCurrent.mydatos.mode = (int) (0);
_ang1 = "";
// Same polling loop and the same ways out as the other two searches.
while (anywheresoftware.b4a.keywords.Common.Abs(_d-mostCurrent.utils.readDistance(_nba))<=30 && mostCurrent.fileStrings.findIndex(_nba,_ang1,"OK")<=0 && mostCurrent.fileStrings.findIndex(_nba,_ang1,"E575")<=0 && mostCurrent.mydatos.mode!=27) {
_ang1 = mostCurrent.utils.request(_nba,"",(int) (1),anywheresoftware.b4a.keywords.Common.True,BA.numberCast(int.class, 30),"Buscando Prisma...");
 }
;
if (mostCurrent.mydatos.mode==27) { 
if (true) return "";};
if (mostCurrent.fileStrings.findIndex(_nba,_ang1,"OK")>0) { 
if (mostCurrent.measure._tipo_medida<=2) { 
mostCurrent.utils._inoutxt_acknak(_nba,"Xb"+mostCurrent.fileStrings.frameSuffix,(int) (1),anywheresoftware.b4a.keywords.Common.False,BA.numberCast(int.class, 1),"");
 }else if(mostCurrent.measure._tipo_medida==3 || mostCurrent.measure._tipo_medida==4) { 
mostCurrent.utils._inoutxt_acknak(_nba,"Xd"+mostCurrent.fileStrings.frameSuffix,(int) (1),anywheresoftware.b4a.keywords.Common.False,BA.numberCast(int.class, 1),"");
 }else {
mostCurrent.utils._inoutxt_acknak(_nba,"Xe"+mostCurrent.fileStrings.frameSuffix,(int) (1),anywheresoftware.b4a.keywords.Common.False,BA.numberCast(int.class, 1),"");
 };
mostCurrent.utils.request(_nba,"*ST2"+mostCurrent.fileStrings.frameSuffix,(int) (1),anywheresoftware.b4a.keywords.Common.False,BA.numberCast(int.class, 1),"");
_dialogo.showText("");
 }else {
_dialogo.showMessage("Primas no encontrado....");
 };
if (true) return "";
 }
 }
 };
return "";
}
}
