package topview174.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

public class myclaseetrob {
private static myclaseetrob mostCurrent = new myclaseetrob();
public static double _lc_old = 0;
public static double _sd_old = 0;
public static double _ultima_consulta_lock = 0;
public static int _lock_status = 0;
public static String  _seguimiento_stonex_r80(BA ba,clsdialog _disp_clsdialog) throws Exception{
List _resp_dist = null;
_resp_dist = new List();
Common.DoEvents();
// The full setup is resent only when the readDistance value has moved more than 60 since the
// stored distance; otherwise only the polling below runs.
if (Common.Abs(mostCurrent.deviceRegistry.distance-mostCurrent.routines.readDistance(ba))>60) { 
_disp_clsdialog.setStatus("Activando Seguimiento...! LS:"+BA.NumberToString(_lock_status));
mostCurrent.routines.lineEnd = BA.ObjectToString(Common.Chr((int) (10)));
mostCurrent.routines.sendWithProgress(ba,"%R1Q,50023,50023:"+mostCurrent.fileStrings.terminator,(int) (1),anywheresoftware.b4a.keywords.Common.False,(int) (2),"");
mostCurrent.routines.sendWithProgress(ba,"%R1Q,2008,2008:3,0"+mostCurrent.fileStrings.terminator,(int) (1),anywheresoftware.b4a.keywords.Common.False,(int) (2),"");
if (mostCurrent.lockState._act_luzguia) { 
mostCurrent.routines.sendCommand(ba,"%R1Q,1059:3"+mostCurrent.fileStrings.terminator,(int) (1));
 }else {
mostCurrent.routines.sendCommand(ba,"%R1Q,1059:0"+mostCurrent.fileStrings.terminator,(int) (1));
 };
String _respbat = mostCurrent.routines.sendCommand(ba,"%R1Q,50005,50005:"+mostCurrent.fileStrings.terminator,(int) (1));
// Only a response carrying "%R1P,0,50005:0" after its first character is parsed; the second comma
// field after the first colon is the battery value, compared against 20.
if (mostCurrent.fileStrings.indexOf(ba,_respbat,"%R1P,0,50005:0")>0) { 
List _respbat1 = mostCurrent.fileStrings.split(ba,BA.ObjectToString(mostCurrent.fileStrings.split(ba,_respbat,":").Get((int) (1))),",");
if (BA.ObjectToNumber(_respbat1.Get((int) (1)))<20) { 
mostCurrent.routines._sonido_nav(ba);
Common.Msgbox(BA.ObjectToCharSequence("Bater\u00eda Baja: "+mostCurrent.fileStrings.substring(ba,_respbat1.Get((int) (1)),(int) (0),(int) (15))+"%"),BA.ObjectToCharSequence("Atención...!"),ba);
 };
 };
mostCurrent.lockState.lockCounter = (int) (0);
mostCurrent.routines.sendCommand(ba,"%R1Q,50011,50011:"+BA.NumberToString(mostCurrent.lockState.lockCounter)+mostCurrent.fileStrings.terminator,(int) (1));
mostCurrent.routines.sendWithProgress(ba,"%R1Q,18007,18007:1"+mostCurrent.fileStrings.terminator,(int) (1),anywheresoftware.b4a.keywords.Common.True,(int) (5),"Activando Lock Mode!");
if (mostCurrent.lockState.pendingCount<=2) { 
mostCurrent.routines.sendWithProgress(ba,"%R1Q,2020,2020:6"+mostCurrent.fileStrings.terminator,(int) (1),anywheresoftware.b4a.keywords.Common.False,(int) (2),"");
mostCurrent.routines.sendSimple(ba,"%R1Q,50022,50022:3"+mostCurrent.fileStrings.terminator);
 }else {
mostCurrent.routines.sendWithProgress(ba,"%R1Q,2020,2020:7"+mostCurrent.fileStrings.terminator,(int) (1),anywheresoftware.b4a.keywords.Common.False,(int) (2),"");
mostCurrent.routines.sendSimple(ba,"%R1Q,50022,50022:1"+mostCurrent.fileStrings.terminator);
 };
// Storing the current distance here re-arms the 60 threshold, so setup does not repeat on every
// call.
mostCurrent.deviceRegistry.distance = mostCurrent.routines.readDistance(ba);
 };
// A lock-status query goes out only after readDistance has moved more than 1 since the last query,
// which limits the traffic.
if (Common.Abs(mostCurrent.routines.readDistance(ba)-_ultima_consulta_lock)>1) { 
mostCurrent.routines.sendSimple(ba,"%R1Q,6021,6021:"+mostCurrent.fileStrings.terminator);
_ultima_consulta_lock = mostCurrent.routines.readDistance(ba);
 };
// An empty command reads whatever response is pending; which branch below runs depends on the
// reply's prefix.
String _read_sokkia = mostCurrent.routines.sendCommand(ba,"",(int) (1));
if (mostCurrent.fileStrings.indexOf(ba,_read_sokkia,"%R1P,50022,50022:0")>0) { 
List _resp_coord = mostCurrent.fileStrings.split(ba,BA.ObjectToString(mostCurrent.fileStrings.split(ba,_read_sokkia,":").Get((int) (1))),",");
String _ce = BA.ObjectToString(_resp_coord.Get((int) (1)));
String _az = BA.ObjectToString(_resp_coord.Get((int) (2)));
// radians to gon
mostCurrent.deviceRegistry.azimuth = (double)(mostCurrent.fileStrings.parseAngle(ba,_az)*200/(double)Common.PI);
mostCurrent.deviceRegistry.zenith = (double)(mostCurrent.fileStrings.parseAngle(ba,_ce)*200/(double)Common.PI);
// An azimuth over 200 gon is mirrored as 400 - azimuth, and the zenith is shifted by 200 gon and
// wrapped into 0..400. For example, 300/150 becomes 100/350.
if (mostCurrent.deviceRegistry.azimuth>200) { 
mostCurrent.deviceRegistry.azimuth = 400-mostCurrent.deviceRegistry.azimuth;
mostCurrent.deviceRegistry.zenith = mostCurrent.deviceRegistry.zenith-200;
// The -200 shift can go negative, for example 150 - 200 = -50, so adding 400 brings it back into
// range (350).
if (mostCurrent.deviceRegistry.zenith<0) { 
mostCurrent.deviceRegistry.zenith = mostCurrent.deviceRegistry.zenith+400;};
 };
// The dialog keeps the zenith and azimuth from the last good reading.
_disp_clsdialog._la_old = mostCurrent.deviceRegistry.zenith;
_disp_clsdialog._lc_old = mostCurrent.deviceRegistry.azimuth;
if (mostCurrent.fileStrings.indexOf(ba,mostCurrent.deviceRegistry._giprint_txt,"Activando Seguimiento")>0) { 
_disp_clsdialog.setStatus("");
 };
 }else if(mostCurrent.fileStrings.indexOf(ba,_read_sokkia,"%R1P,50022,50022:1")>0) { 
List _respdist2 = mostCurrent.fileStrings.split(ba,BA.ObjectToString(mostCurrent.fileStrings.split(ba,_read_sokkia,":").Get((int) (1))),",");
// The previous slope distance is kept before it is overwritten; it feeds the slope distance
// restored at the end of recovery.
_sd_old = mostCurrent.deviceRegistry.slopeDistance;
// The prism constant is added as constant/1000, so a constant of 30 adds 0.030 to the distance.
mostCurrent.deviceRegistry.slopeDistance = BA.ObjectToNumber(_respdist2.Get((int) (1)))+mostCurrent.deviceRegistry.prismConstant/(double)1000;
mostCurrent.routines.clearResponse(ba);
mostCurrent.deviceRegistry.searchStep = (int) (0);
mostCurrent.deviceRegistry.distance = mostCurrent.routines.readDistance(ba);
if (mostCurrent.fileStrings.indexOf(ba,mostCurrent.deviceRegistry._giprint_txt,"Distancia no Actualizada...")>0) { 
_disp_clsdialog.setStatus("");
 };
 }else if(mostCurrent.fileStrings.indexOf(ba,_read_sokkia,"%R1P,0,6021:")>0) { 
String _resp_lock = BA.ObjectToString(mostCurrent.fileStrings.split(ba,_read_sokkia,":").Get((int) (1)));
// The lock status is the second comma field after the first colon of the 6021 reply.
_lock_status = (int) (BA.ObjectToNumber(mostCurrent.fileStrings.split(ba,_resp_lock,",").Get((int) (1))));
 };
// The fine-adjust branch runs only when lock status is exactly 1 and the work mode contains
// "Estac" or "Trisecci" past its first character. It returns before the tracking checks below.
if ((mostCurrent.fileStrings.indexOf(ba,mostCurrent.deviceRegistry.workMode,"Estac")>0 || mostCurrent.fileStrings.indexOf(ba,mostCurrent.deviceRegistry.workMode,"Trisecci")>0) && _lock_status==1) { 
mostCurrent.routines.sendWithProgress(ba,"%R1Q,9037,79:0.02607521902479528,0.02607521902479528,1"+mostCurrent.fileStrings.terminator,(int) (1),anywheresoftware.b4a.keywords.Common.True,(int) (10),"Aplicando Ajuste Fino. Espere...!");
mostCurrent.routines.sendCommand(ba,"%R1Q,50023,50023:"+mostCurrent.fileStrings.terminator,(int) (1));
mostCurrent.routines.sendCommand(ba,"%R1Q,2008,2008:3,0"+mostCurrent.fileStrings.terminator,(int) (1));
mostCurrent.lockState.resetState(ba);
mostCurrent.routines.sendCommand(ba,"%R1Q,2020,2020:6"+mostCurrent.fileStrings.terminator,(int) (1));
if (true) return "";
 };
// still tracking unless the lock was lost for too long or no reading was ever taken
if (!(_lock_status>=4 && Common.Abs(mostCurrent.deviceRegistry.distance-mostCurrent.routines.readDistance(ba))>5) && mostCurrent.deviceRegistry.distance!=0) { 
if (_lock_status>=1) { 
// With lock status 1 or more and the distance changed by less than 20, the call returns and keeps
// tracking. Between 2 and 20, it also shows a not-updated warning.
if (Common.Abs(mostCurrent.deviceRegistry.distance-mostCurrent.routines.readDistance(ba))<20) { 
if (Common.Abs(mostCurrent.deviceRegistry.distance-mostCurrent.routines.readDistance(ba))>2) { 
_disp_clsdialog.setStatus("Distancia no Actualizada...! LS:"+BA.NumberToString(_lock_status));
 };
if (true) return "";
 };
 };
// With lock status 0 and the distance changed by more than 5, the call only warns and returns; the
// search dialog is not opened.
if (_lock_status==0) { 
if (Common.Abs(mostCurrent.deviceRegistry.distance-mostCurrent.routines.readDistance(ba))>5) { 
_disp_clsdialog.setStatus("Prisma Perdido...! LS:"+BA.NumberToString(_lock_status));
if (true) return "";
 };
 };
// Every other case inside the tracking guard also returns without opening the dialog.
if (true) return "";
 };
// From here the prism is treated as lost, and the user picks a search strategy.
mostCurrent.routines.sendCommand(ba,"%R1Q,1059,1059:3"+mostCurrent.fileStrings.terminator,(int) (1));
mostCurrent.routines.clearResponse(ba);
_disp_clsdialog.showMessage("Prisma Perdido. Espere...! LS:"+BA.NumberToString(_lock_status)+" Sd:"+mostCurrent.fileStrings.substring(ba,mostCurrent.deviceRegistry.slopeDistance,(int) (2),(int) (15)));
_disp_clsdialog.setStatus("Prisma Perdido. Espere...! LS:"+BA.NumberToString(_lock_status)+" Sd:"+mostCurrent.fileStrings.substring(ba,mostCurrent.deviceRegistry.slopeDistance,(int) (2),(int) (15)));
mostCurrent.routines.sendCommand(ba,"%R1Q,50023,50023:"+mostCurrent.fileStrings.terminator,(int) (1));
mostCurrent.routines.sendCommand(ba,"%R1Q,2008,2008:3,0"+mostCurrent.fileStrings.terminator,(int) (1));
_disp_clsdialog.setTitle("Prisma Perdido");
// Option indices follow the order they are added: 0 and 1 are the two 360 searches and 2 is zonal.
// 3 and 4 exist only on the Taquimet form.
_disp_clsdialog.addOption("","Busqueda 360\u00ba(PS) -->>",(int) (400));
_disp_clsdialog.addOption("","<<-- Busqueda 360\u00ba(PS)",(int) (400));
_disp_clsdialog.addOption("","Busqueda Zonal",(int) (400));
// The extra options are added only when the active form is exactly "Taquimet"; on other forms the
// results never exceed 2.
if ((mostCurrent.deviceRegistry.activeForm).equals("Taquimet")) { 
_disp_clsdialog.addOption("","Ultimo Pto Grabado",(int) (400));};
if ((mostCurrent.deviceRegistry.activeForm).equals("Taquimet")) { 
_disp_clsdialog.addOption("","Picar en Pantalla",(int) (400));};
// A result outside 0..5 skips every branch and falls through to the lock-reset block at the end.
int _result = _disp_clsdialog.showOptions();
// Result 0 re-enables lock mode without moving the instrument.
if (_result==0) { 
mostCurrent.routines.sendWithProgress(ba,"%R1Q,18007,18007:1"+mostCurrent.fileStrings.terminator,(int) (1),anywheresoftware.b4a.keywords.Common.True,(int) (5),"Activando Lock Mode!");
// The pendingCount threshold of 2 selects between the two 2020/50022 parameter pairs. The same
// switch follows every search.
if (mostCurrent.lockState.pendingCount<=2) { 
mostCurrent.routines.sendWithProgress(ba,"%R1Q,2020,2020:6"+mostCurrent.fileStrings.terminator,(int) (1),anywheresoftware.b4a.keywords.Common.False,(int) (2),"");
mostCurrent.routines.sendSimple(ba,"%R1Q,50022,50022:3"+mostCurrent.fileStrings.terminator);
 }else {
mostCurrent.routines.sendWithProgress(ba,"%R1Q,2020,2020:7"+mostCurrent.fileStrings.terminator,(int) (1),anywheresoftware.b4a.keywords.Common.False,(int) (2),"");
mostCurrent.routines.sendSimple(ba,"%R1Q,50022,50022:1"+mostCurrent.fileStrings.terminator);
 };
mostCurrent.deviceRegistry.distance = mostCurrent.routines.readDistance(ba);
if (true) return "";
 };
// The current angles are read before the search; the vertical value _vt is passed on as its
// parameter, and the last parameter 0 here versus 1 in result 2 separates the two search variants.
if (_result==1) { 
mostCurrent.routines.sendCommand(ba,"%R1Q,18007,18007:0"+mostCurrent.fileStrings.terminator,(int) (1));
String _resp_angles = mostCurrent.routines.sendCommand(ba,"%R1Q,2107,2107:0"+mostCurrent.fileStrings.terminator,(int) (1));
List _angles = mostCurrent.fileStrings.split(ba,BA.ObjectToString(mostCurrent.fileStrings.split(ba,_resp_angles,":").Get((int) (1))),",");
String _hz = BA.ObjectToString(_angles.Get((int) (1)));
String _vt = BA.ObjectToString(_angles.Get((int) (2)));
mostCurrent.deviceRegistry.azimuth = (double)(mostCurrent.fileStrings.parseAngle(ba,_hz)*200/(double)Common.PI);
mostCurrent.deviceRegistry.zenith = (double)(mostCurrent.fileStrings.parseAngle(ba,_vt)*200/(double)Common.PI);
if (mostCurrent.deviceRegistry.azimuth>200) { 
mostCurrent.deviceRegistry.azimuth = 400-mostCurrent.deviceRegistry.azimuth;
mostCurrent.deviceRegistry.zenith = mostCurrent.deviceRegistry.zenith-200;
if (mostCurrent.deviceRegistry.zenith<0) { 
mostCurrent.deviceRegistry.zenith = mostCurrent.deviceRegistry.zenith+400;};
 };
mostCurrent.routines.sendWithProgress(ba,"%R1Q,18007,18007:1"+mostCurrent.fileStrings.terminator,(int) (1),anywheresoftware.b4a.keywords.Common.True,(int) (5),"Activando Lock Mode!");
_disp_clsdialog.showMessage("Buscando Prisma...");
mostCurrent.routines.sendWithProgress(ba,"%R1Q,50020,245:"+_vt+",0"+mostCurrent.fileStrings.terminator,(int) (1),anywheresoftware.b4a.keywords.Common.True,(int) (20),"Buscando Prisma...");
if (mostCurrent.lockState.pendingCount<=2) { 
mostCurrent.routines.sendWithProgress(ba,"%R1Q,2020,2020:6"+mostCurrent.fileStrings.terminator,(int) (1),anywheresoftware.b4a.keywords.Common.False,(int) (2),"");
mostCurrent.routines.sendSimple(ba,"%R1Q,50022,50022:3"+mostCurrent.fileStrings.terminator);
 }else {
mostCurrent.routines.sendWithProgress(ba,"%R1Q,2020,2020:7"+mostCurrent.fileStrings.terminator,(int) (1),anywheresoftware.b4a.keywords.Common.False,(int) (2),"");
mostCurrent.routines.sendSimple(ba,"%R1Q,50022,50022:1"+mostCurrent.fileStrings.terminator);
 };
mostCurrent.deviceRegistry.distance = mostCurrent.routines.readDistance(ba);
if (true) return "";
 };
if (_result==2) { 
mostCurrent.routines.sendCommand(ba,"%R1Q,18007,18007:0"+mostCurrent.fileStrings.terminator,(int) (1));
String _resp_angles = mostCurrent.routines.sendCommand(ba,"%R1Q,2107,2107:0"+mostCurrent.fileStrings.terminator,(int) (1));
List _angles = mostCurrent.fileStrings.split(ba,BA.ObjectToString(mostCurrent.fileStrings.split(ba,_resp_angles,":").Get((int) (1))),",");
String _hz = BA.ObjectToString(_angles.Get((int) (1)));
String _vt = BA.ObjectToString(_angles.Get((int) (2)));
mostCurrent.deviceRegistry.azimuth = (double)(mostCurrent.fileStrings.parseAngle(ba,_hz)*200/(double)Common.PI);
mostCurrent.deviceRegistry.zenith = (double)(mostCurrent.fileStrings.parseAngle(ba,_vt)*200/(double)Common.PI);
if (mostCurrent.deviceRegistry.azimuth>200) { 
mostCurrent.deviceRegistry.azimuth = 400-mostCurrent.deviceRegistry.azimuth;
mostCurrent.deviceRegistry.zenith = mostCurrent.deviceRegistry.zenith-200;
if (mostCurrent.deviceRegistry.zenith<0) { 
mostCurrent.deviceRegistry.zenith = mostCurrent.deviceRegistry.zenith+400;};
 };
mostCurrent.routines.sendWithProgress(ba,"%R1Q,18007,18007:1"+mostCurrent.fileStrings.terminator,(int) (1),anywheresoftware.b4a.keywords.Common.True,(int) (5),"Activando Lock Mode!");
_disp_clsdialog.setStatus("Buscando Prisma...");
mostCurrent.routines.sendWithProgress(ba,"%R1Q,50020,245:"+_vt+",1"+mostCurrent.fileStrings.terminator,(int) (1),anywheresoftware.b4a.keywords.Common.True,(int) (20),"Buscando Prisma...");
if (mostCurrent.lockState.pendingCount<=2) { 
mostCurrent.routines.sendWithProgress(ba,"%R1Q,2020,2020:6"+mostCurrent.fileStrings.terminator,(int) (1),anywheresoftware.b4a.keywords.Common.False,(int) (2),"");
mostCurrent.routines.sendSimple(ba,"%R1Q,50022,50022:3"+mostCurrent.fileStrings.terminator);
 }else {
mostCurrent.routines.sendWithProgress(ba,"%R1Q,2020,2020:7"+mostCurrent.fileStrings.terminator,(int) (1),anywheresoftware.b4a.keywords.Common.False,(int) (2),"");
mostCurrent.routines.sendSimple(ba,"%R1Q,50022,50022:1"+mostCurrent.fileStrings.terminator);
 };
mostCurrent.deviceRegistry.distance = mostCurrent.routines.readDistance(ba);
if (true) return "";
 };
// The 3 branch only shows the options again and then falls through to the lock reset below. It
// does not return to the choices above.
if (_result==3) { 
_disp_clsdialog.showOptions();
 }else {
if (_result==4) { 
// With no stored records there is no last point to aim at, so the call returns.
if (mostCurrent.sqlReader._ntreg_sql==0) { 
_disp_clsdialog.showMessage("No hay datos");
if (true) return "";
 };
// Loads the last record, index count - 1; its point is converted into aim angles in gon by
// _repl_cenital.
mostCurrent.sqlReader._irareg_sql(ba,(int) (mostCurrent.sqlReader._ntreg_sql-1),mostCurrent.sqlReader.currentQuery);
mostCurrent.routines._repl_cenital(ba,mostCurrent.database.lastPoint.X,mostCurrent.database.lastPoint.Y,mostCurrent.database.lastPoint.Z);
mostCurrent.routines.sendCommand(ba,"%R1Q,18007,18007:0"+mostCurrent.fileStrings.terminator,(int) (1));
// gon to radians
double _az_rad = mostCurrent.deviceRegistry._rep_azimut*Common.PI/(double)200;
double _ce_rad = mostCurrent.deviceRegistry._rep_cenital*Common.PI/(double)200;
// The 9027 positioning command's fourth parameter follows _act_atr: 1 when it is set, 0 otherwise.
mostCurrent.routines.sendCommand(ba,"%R1Q,9007:0.0001,0.0001"+mostCurrent.fileStrings.terminator,(int) (1));
if (mostCurrent.lockState._act_atr) { 
mostCurrent.routines.sendWithProgress(ba,"%R1Q,9027,9027:"+BA.NumberToString(_az_rad)+","+BA.NumberToString(_ce_rad)+",0,1,0"+mostCurrent.fileStrings.terminator,(int) (1),anywheresoftware.b4a.keywords.Common.True,(int) (10),"Buscando Prisma. Espere...!");
 };
if (!mostCurrent.lockState._act_atr) { 
mostCurrent.routines.sendWithProgress(ba,"%R1Q,9027,9027:"+BA.NumberToString(_az_rad)+","+BA.NumberToString(_ce_rad)+",0,0,0"+mostCurrent.fileStrings.terminator,(int) (1),anywheresoftware.b4a.keywords.Common.True,(int) (10),"Buscando Prisma. Espere...!");
 };
String _resp_angles = mostCurrent.routines.sendCommand(ba,"%R1Q,2107,2107:0"+mostCurrent.fileStrings.terminator,(int) (1));
List _angles = mostCurrent.fileStrings.split(ba,BA.ObjectToString(mostCurrent.fileStrings.split(ba,_resp_angles,":").Get((int) (1))),",");
String _hz = BA.ObjectToString(_angles.Get((int) (1)));
String _vt = BA.ObjectToString(_angles.Get((int) (2)));
mostCurrent.deviceRegistry.azimuth = (double)(mostCurrent.fileStrings.parseAngle(ba,_hz)*200/(double)Common.PI);
mostCurrent.deviceRegistry.zenith = (double)(mostCurrent.fileStrings.parseAngle(ba,_vt)*200/(double)Common.PI);
if (mostCurrent.deviceRegistry.azimuth>200) { 
mostCurrent.deviceRegistry.azimuth = 400-mostCurrent.deviceRegistry.azimuth;
mostCurrent.deviceRegistry.zenith = mostCurrent.deviceRegistry.zenith-200;
if (mostCurrent.deviceRegistry.zenith<0) { 
mostCurrent.deviceRegistry.zenith = mostCurrent.deviceRegistry.zenith+400;};
 };
mostCurrent.routines.sendWithProgress(ba,"%R1Q,18007,18007:1"+mostCurrent.fileStrings.terminator,(int) (1),anywheresoftware.b4a.keywords.Common.True,(int) (5),"Activando Lock Mode!");
_disp_clsdialog.setStatus("Buscando Prisma...");
// Both search-window parameters take the same vertical reading _vt.
mostCurrent.routines.sendWithProgress(ba,"%R1Q,9029,9029:"+_vt+","+_vt+",0"+mostCurrent.fileStrings.terminator,(int) (1),anywheresoftware.b4a.keywords.Common.True,(int) (30),"Buscando. Espere...!");
if (mostCurrent.lockState.pendingCount<=2) { 
mostCurrent.routines.sendWithProgress(ba,"%R1Q,2020,2020:6"+mostCurrent.fileStrings.terminator,(int) (1),anywheresoftware.b4a.keywords.Common.False,(int) (2),"");
mostCurrent.routines.sendSimple(ba,"%R1Q,50022,50022:3"+mostCurrent.fileStrings.terminator);
 }else {
mostCurrent.routines.sendWithProgress(ba,"%R1Q,2020,2020:7"+mostCurrent.fileStrings.terminator,(int) (1),anywheresoftware.b4a.keywords.Common.False,(int) (2),"");
mostCurrent.routines.sendSimple(ba,"%R1Q,50022,50022:1"+mostCurrent.fileStrings.terminator);
 };
mostCurrent.deviceRegistry.distance = mostCurrent.routines.readDistance(ba);
if (true) return "";
 };
if (_result==5) { 
// Runs Punto_Pantalla on the taquimetrico form, then aims at the point it leaves in pointX/pointY.
// The prism constant is passed as the third coordinate.
Common.CallSubNew(ba.processBA == null ? ba : ba.processBA,mostCurrent.taquimetricoForm.getObject(),"Punto_Pantalla");
mostCurrent.routines._repl_cenital(ba,mostCurrent.deviceRegistry.pointX,mostCurrent.deviceRegistry.pointY,mostCurrent.deviceRegistry.prismConstant);
mostCurrent.routines.sendCommand(ba,"%R1Q,18007,18007:0"+mostCurrent.fileStrings.terminator,(int) (1));
double _az_rad = mostCurrent.deviceRegistry._rep_azimut*Common.PI/(double)200;
double _ce_rad = mostCurrent.deviceRegistry._rep_cenital*Common.PI/(double)200;
mostCurrent.routines.sendCommand(ba,"%R1Q,9007:0.0001,0.0001"+mostCurrent.fileStrings.terminator,(int) (1));
if (mostCurrent.lockState._act_atr) { 
mostCurrent.routines.sendWithProgress(ba,"%R1Q,9027,9027:"+BA.NumberToString(_az_rad)+","+BA.NumberToString(_ce_rad)+",0,1,0"+mostCurrent.fileStrings.terminator,(int) (1),anywheresoftware.b4a.keywords.Common.True,(int) (10),"Buscando Prisma. Espere...!");
 };
if (!mostCurrent.lockState._act_atr) { 
mostCurrent.routines.sendWithProgress(ba,"%R1Q,9027,9027:"+BA.NumberToString(_az_rad)+","+BA.NumberToString(_ce_rad)+",0,0,0"+mostCurrent.fileStrings.terminator,(int) (1),anywheresoftware.b4a.keywords.Common.True,(int) (10),"Buscando Prisma. Espere...!");
 };
String _resp_angles = mostCurrent.routines.sendCommand(ba,"%R1Q,2107,2107:0"+mostCurrent.fileStrings.terminator,(int) (1));
List _angles = mostCurrent.fileStrings.split(ba,BA.ObjectToString(mostCurrent.fileStrings.split(ba,_resp_angles,":").Get((int) (1))),",");
String _hz = BA.ObjectToString(_angles.Get((int) (1)));
String _vt = BA.ObjectToString(_angles.Get((int) (2)));
mostCurrent.deviceRegistry.azimuth = (double)(mostCurrent.fileStrings.parseAngle(ba,_hz)*200/(double)Common.PI);
mostCurrent.deviceRegistry.zenith = (double)(mostCurrent.fileStrings.parseAngle(ba,_vt)*200/(double)Common.PI);
if (mostCurrent.deviceRegistry.azimuth>200) { 
mostCurrent.deviceRegistry.azimuth = 400-mostCurrent.deviceRegistry.azimuth;
mostCurrent.deviceRegistry.zenith = mostCurrent.deviceRegistry.zenith-200;
if (mostCurrent.deviceRegistry.zenith<0) { 
mostCurrent.deviceRegistry.zenith = mostCurrent.deviceRegistry.zenith+400;};
 };
mostCurrent.routines.sendWithProgress(ba,"%R1Q,18007,18007:1"+mostCurrent.fileStrings.terminator,(int) (1),anywheresoftware.b4a.keywords.Common.True,(int) (5),"Activando Lock Mode!");
_disp_clsdialog.setStatus("Buscando Prisma...");
mostCurrent.routines.sendWithProgress(ba,"%R1Q,9029,9029:"+_vt+","+_vt+",0"+mostCurrent.fileStrings.terminator,(int) (1),anywheresoftware.b4a.keywords.Common.True,(int) (30),"Buscando. Espere...!");
if (mostCurrent.lockState.pendingCount<=2) { 
mostCurrent.routines.sendWithProgress(ba,"%R1Q,2020,2020:6"+mostCurrent.fileStrings.terminator,(int) (1),anywheresoftware.b4a.keywords.Common.False,(int) (2),"");
mostCurrent.routines.sendSimple(ba,"%R1Q,50022,50022:3"+mostCurrent.fileStrings.terminator);
 }else {
mostCurrent.routines.sendWithProgress(ba,"%R1Q,2020,2020:7"+mostCurrent.fileStrings.terminator,(int) (1),anywheresoftware.b4a.keywords.Common.False,(int) (2),"");
mostCurrent.routines.sendSimple(ba,"%R1Q,50022,50022:1"+mostCurrent.fileStrings.terminator);
 };
mostCurrent.deviceRegistry.distance = mostCurrent.routines.readDistance(ba);
if (true) return "";
 };
 };
if (mostCurrent.lockState._act_luzguia) { 
mostCurrent.routines.sendSimple(ba,"%R1Q,1059:3"+mostCurrent.fileStrings.terminator);
 }else {
mostCurrent.routines.sendSimple(ba,"%R1Q,1059:0"+mostCurrent.fileStrings.terminator);
 };
// Lock status is forced to 1 so that the next call takes the tracking path.
_lock_status = (int) (1);
mostCurrent.deviceRegistry.trackCounter = (int) (0);
mostCurrent.deviceRegistry.distance = mostCurrent.routines.readDistance(ba);
// A stored slope distance of 0 is replaced by 1, so the check below always passes and
// computePosition always runs with a non-zero distance.
if (_sd_old==0) { 
_sd_old = 1;};
mostCurrent.deviceRegistry.slopeDistance = _sd_old;
_disp_clsdialog.setStatus("");
if (mostCurrent.deviceRegistry.slopeDistance!=0) { 
computePosition(ba,mostCurrent.deviceRegistry.slopeDistance,mostCurrent.deviceRegistry.azimuth,mostCurrent.deviceRegistry.zenith);
 };
// Search mode 3 and step 0 are set last, after the position update.
mostCurrent.deviceRegistry.searchMode = (int) (3);
mostCurrent.deviceRegistry.searchStep = (int) (0);
mostCurrent.deviceRegistry.distance = mostCurrent.routines.readDistance(ba);
return "";
}
}
