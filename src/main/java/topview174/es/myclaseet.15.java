package topview174.es;
import anywheresoftware.b4a.BA;

public class myclaseet {
	private static myclaseet mostCurrent = new myclaseet();
/**
 * Handles one order code: "M" measures, "I" copies the reference azimuth, and any other code
 * clears the status. Every path returns an empty string.
 */
public static String _et_rob_topcon_9003a_radio(anywheresoftware.b4a.BA ba,int _ordentipo,topview174.es.clsdialog _clsdialog1) throws Exception{
long _fecha = 0;
int _i = 0;
_clsdialog1.setStatus("TOPCON GPT-900_A+Radio");
if (_ordentipo==anywheresoftware.b4a.keywords.Common.Asc(BA.ObjectToChar("M"))) { 
_clsdialog1.setStatus("Midiendo...");
// Any nonzero state keeps the poll loop running, so this must be set before the loop starts. Zero
// means the reading finished.
mostCurrent._settings.readState = -5;
// This is the start mark for the wait limit. For example, if it reads 100, polling stops once
// readValue exceeds 110.
_fecha = (long) (mostCurrent._rutinashelper.readValue(ba));
// poll until the reading stops or the wait runs out
while (mostCurrent._settings.readState!=0 && mostCurrent._rutinashelper.readValue(ba)<=_fecha+10) {
mostCurrent._rob.runSurveyCycle(ba,_clsdialog1);
if (mostCurrent._settings.readState==0) { 
mostCurrent._rutinashelper.finishReading(ba);
_clsdialog1.showMessage("lectura OK");
if (_ordentipo==anywheresoftware.b4a.keywords.Common.Asc(BA.ObjectToChar("M"))) { 
// readings matching none of these stop here
if (mostCurrent._filestrings.compareField(ba,mostCurrent._settings.lastReading,"Estac")<=0 && mostCurrent._filestrings.compareField(ba,mostCurrent._settings.lastReading,"Trisecci")<=0 && mostCurrent._filestrings.compareField(ba,mostCurrent._settings.lastReading,"Destac")<=0) { 
// This return is reached only when all three compareField results are zero or less.
if (true) return "";
 };
_clsdialog1.showPrompt("Lec.OK. Poner en...");
_clsdialog1.addOption("","Circulo Directo",(int) (400));
_clsdialog1.addOption("","Circulo Inverso",(int) (400));
// The option index is read only after both choices have been added.
_i = _clsdialog1.getCurrentIndex();
_etr9003ar_vuelta_de_campana(ba,_i,_clsdialog1);
 };
if (true) return "";
 };
_clsdialog1.setStatus("Esperando...");
 }
;
if (true) return "";
 }else if(_ordentipo==anywheresoftware.b4a.keywords.Common.Asc(BA.ObjectToChar("I"))) { 
_clsdialog1._azimut_ref = mostCurrent._settings.azimut;
_clsdialog1.refreshView();
if (true) return "";
 }else {
_clsdialog1.setStatus("");
if (true) return "";
 };
return "";
}
public static String _et_rob_topcon_ds(anywheresoftware.b4a.BA ba,int _ordentipo,topview174.es.clsdialog _clsdialog1) throws Exception{
if (_ordentipo==anywheresoftware.b4a.keywords.Common.Asc(BA.ObjectToChar("M"))) { 
_clsdialog1.setStatus("Midiendo...");
mostCurrent._rob._seguimiento_topcon_ds_ps_ix(ba,_clsdialog1);
 }else if(_ordentipo==anywheresoftware.b4a.keywords.Common.Asc(BA.ObjectToChar("I"))) { 
mostCurrent._rob._seguimiento_topcon_ds_ps_ix(ba,_clsdialog1);
// Unlike "M", this runs the init step after tracking.
_etr9003ar_runtopcondsinit(ba);
 };
if (true) return "";
return "";
}
}
