package topview174.es;

import anywheresoftware.b4a.BA;

public class myclaseetrob {
private static myclaseetrob mostCurrent = new myclaseetrob();
public static double _lc_old = 0.0;
//Backup de distancia
public static double _sd_old = 0.0;

/**
 * Runs one tracking cycle against the instrument: at most one pass through the loop body, ending
 * in a break or a retry via continue. Returns "" in every path.
 */
public static String  _seguimiento_topcon_qs(BA ba,clsdialog dialog) throws Exception{
mostCurrent._ra.stage = (int) (-54);
mostCurrent._ra.mode = (int) (5);
// Replies are read up to character code 3, which is also the suffix appended to raw commands such
// as "N078".
mostCurrent._rutinas.terminator = BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (3)));
String _ustop = mostCurrent._rutinas.sendCommand(ba,"",(int) (1));
anywheresoftware.b4a.keywords.Common.DoEvents();
while (true) {
// Reacquires when the reply reports stage "-54" or after 15 consecutive star replies; a reply
// starting with "-54" at index 0 does not count, since the test is >0.
if ((mostCurrent._filestrings.indexOf(ba,_ustop,"-54")>0 || _miss>=15)) {
dialog.showStatus("Espere...");
mostCurrent._ra.stage = (int) (-54);
double _dx = mostCurrent._rutinas.readDistance(ba);
 //si la distancia ha cambiado, buscar de nuevo el prisma
if (anywheresoftware.b4a.keywords.Common.Abs(_dx-mostCurrent._ra.distance)>=5.0) { 
int _i = (int) (0);
while (_i==0 && mostCurrent._filestrings.indexOf(ba,_ustop,"O1280")<1) {
_i = mostCurrent._rutinas.readIndex(ba);
_ustop = mostCurrent._rutinas.sendCommand(ba,commandFor(ba,(int) (100)),(int) (1));
dialog.showStatus("Buscando Prisma...");
_ustop = mostCurrent._rutinas.sendCommand(ba,commandFor(ba,(int) (101)),(int) (1));
dialog.showStatus("Buscando Prisma...");
if (mostCurrent._filestrings.indexOf(ba,_ustop,"O1280")<1) { 
_dx = mostCurrent._rutinas.readDistance(ba);
if (anywheresoftware.b4a.keywords.Common.Abs(_dx-mostCurrent._ra.distance)>=5.0) { 
_ustop = mostCurrent._rutinas.sendCommand(ba,commandFor(ba,(int) (100)),(int) (1));
dialog.showStatus("Buscando Prisma...");
_ustop = mostCurrent._rutinas.sendCommand(ba,commandFor(ba,(int) (90)),(int) (1));
dialog.showStatus("Buscando Prisma...");
mostCurrent._ra.distance = mostCurrent._rutinas.readDistance(ba);
 };
 };
dialog.showStatus("Buscando Prisma...");
 }
;
_ustop = mostCurrent._rutinas.sendCommand(ba,"N078"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (3))),(int) (1));
 //pausa de 2 segundos antes de leer la distancia
mostCurrent._rutinas.pause(ba,2000L);
_dx = mostCurrent._rutinas.readDistance(ba);
// Reconfigures only on a jump of 500.0 or more from the stored distance.
if (anywheresoftware.b4a.keywords.Common.Abs(_dx-mostCurrent._ra.distance)>=500.0) { 
dialog.showStatus("Configurando ET...");
dialog.showStatus("Configurando ET...");
_ustop = mostCurrent._rutinas.sendCommand(ba,commandFor(ba,(int) (122)),(int) (1));
dialog.showStatus("Configurando ET...");
_ustop = mostCurrent._rutinas.sendCommand(ba,commandFor(ba,(int) (123)),(int) (1));
dialog.showStatus("Configurando ET...");
_ustop = mostCurrent._rutinas.sendCommand(ba,commandFor(ba,(int) (124)),(int) (1));
dialog.showStatus("Configurando ET...");
_ustop = mostCurrent._rutinas.sendCommand(ba,commandFor(ba,(int) (125)),(int) (1));
dialog.showStatus("Configurando ET...");
 };
_ustop = mostCurrent._rutinas.sendCommand(ba,commandFor(ba,(int) (21)),(int) (1));
dialog.showStatus("Leyendo Prisma...");
_ustop = mostCurrent._rutinas.sendCommand(ba,commandFor(ba,(int) (51)),(int) (1));
dialog.showStatus("Leyendo Prisma...");
_ustop = mostCurrent._rutinas.sendCommand(ba,commandFor(ba,(int) (60)),(int) (1));
dialog.showStatus("Leyendo Prisma...");
_ustop = mostCurrent._rutinas.sendCommand(ba,commandFor(ba,(int) (21)),(int) (1));
dialog.showStatus("Leyendo Prisma...");
mostCurrent._ra.distance = mostCurrent._rutinas.readDistance(ba);
dialog.showStatus("");
 };
// Leaving the reacquire branch resets the miss counter, so the next cycle starts counting failures
// from zero.
mostCurrent._ra.stage = (int) (-2);
_miss = (int) (0);
break;
 }
 //respuesta con asteriscos: contar los fallos y, al llegar a 15, buscar de nuevo
if (mostCurrent._filestrings.indexOf(ba,mostCurrent._filestrings.substring(ba,_ustop,(int) (3),(int) (9)),"*******")>0) { 
_miss = (int) (_miss+1);
if (_miss>=15) { 
_ustop = mostCurrent._rutinas.sendCommand(ba,commandFor(ba,(int) (30)),(int) (1));
_ustop = mostCurrent._rutinas.sendCommand(ba,commandFor(ba,(int) (90)),(int) (1));
dialog.showStatus("Prisma Perdido. Buscando...");
 }else {
_handleresponse(ba,_ustop);
 };
dialog.showStatus("Distancia no Actualizada...!");
mostCurrent._ra.sdValue = _sd_old;
continue;
 }
// "Q+" must be at index 1. Only then is sdValue stored as the fallback for later missed readings.
if (mostCurrent._filestrings.indexOf(ba,_ustop,"Q+")==1) { 
if ((mostCurrent._ra._giprint_txt).equals("Espere...")) { 
dialog.showStatus("");};
mostCurrent._ra.mode = (int) (5);
_handleresponse(ba,_ustop);
mostCurrent._ra.stage = (int) (0);
_miss = (int) (0);
_sd_old = mostCurrent._ra.sdValue;
if (mostCurrent._filestrings.indexOf(ba,mostCurrent._ra._giprint_txt,"Distancia no Actualizada")>0) { 
dialog.showStatus("");
 };
 }else {
mostCurrent._ra.stage = (int) (-1);
 };
break;
 }
 //memorizar las ultimas lecturas de angulo en el dialogo
if (mostCurrent._ra.stage==0) { 
dialog._la_old = mostCurrent._ra.laValue;
dialog._lc_old = mostCurrent._ra.lcValue;
 };
return "";
}
}
