package topview174.es;

import anywheresoftware.b4a.BA;

/**
 * All methods are static and work through the shared mostCurrent instance, so any field they
 * change is seen by every other caller.
 */
public class myclaseetrob {
private static myclaseetrob mostCurrent = new myclaseetrob();
 
public static boolean _set_tit(anywheresoftware.b4a.BA ba, topview174.es.clsdialog _ldial) throws Exception{
 
 // The title is fixed to "TopView"; the _ldial argument is not read here.
 mostCurrent._ini._titulo = "TopView";
 _mostrar_estado(ba);
 return anywheresoftware.b4a.keywords.Common.True;
}
// Sends the setup requests to the instrument one by one, refreshing the dialog message before each one.
public static String _configurar_ts30(anywheresoftware.b4a.BA ba,topview174.es.clsdialog _ldial) throws Exception{
 
 _ldial._mensaje("Configurando ET. Espere...");
 // Every request ends with _s._terminador and passes 1 as the last argument to _enviar_comando; a
 // new request added here should follow the same pattern.
 mostCurrent._rutinas._enviar_comando(ba,"%R1Q,2008,2008:3,1"+mostCurrent._s._terminador,1);
 _ldial._mensaje("Configurando ET. Espere...");
 // This is the only request whose value is read from program state, so the instrument takes
 // whatever _rlt_mode holds when this runs.
 mostCurrent._rutinas._enviar_comando(ba,"%R1Q,2020,2020:"+BA.NumberToString(mostCurrent._myclaseet._rlt_mode)+mostCurrent._s._terminador,1);
 _ldial._mensaje("Configurando ET. Espere...");
 mostCurrent._rutinas._enviar_comando(ba,"%R1Q,9067,9067:0"+mostCurrent._s._terminador,1);
 _ldial._mensaje("Configurando ET. Espere...");
 mostCurrent._rutinas._enviar_comando(ba,"%R1Q,17008,17008:3"+mostCurrent._s._terminador,1);
 _ldial._mensaje("Configurando ET. Espere...");
 mostCurrent._rutinas._enviar_comando(ba,"%R1Q,17021,17021:0"+mostCurrent._s._terminador,1);
 _ldial._mensaje("Configurando ET. Espere...");
 mostCurrent._rutinas._enviar_comando(ba,"%R1Q,2006,2006:1"+mostCurrent._s._terminador,1);
 _ldial._mensaje("Configurando ET. Espere...");
 mostCurrent._rutinas._enviar_comando(ba,"%R1Q,1004,1004:0"+mostCurrent._s._terminador,1);
 // disable the viewer
 mostCurrent._myclaseet._act_visor = anywheresoftware.b4a.keywords.Common.False;
 _ldial._mensaje("Configurando ET. Espere...");
 mostCurrent._rutinas._enviar_comando(ba,"%R1Q,1059,1059:0"+mostCurrent._s._terminador,1);
 // disable tracking
 mostCurrent._myclaseet._tracking = BA.numberCast(int.class, 0);
 _ldial._mensaje("Configurando ET. Espere...");
 // This request and the ones built the same way at 43 and 47 send nothing after the colon.
 mostCurrent._rutinas._enviar_comando(ba,"%R1Q,17036,17036:"+mostCurrent._s._terminador,1);
 _ldial._mensaje("Configurando ET. Espere...");
 mostCurrent._rutinas._enviar_comando(ba,"%R1Q,17037,17037:0"+mostCurrent._s._terminador,1);
 _ldial._mensaje("Configurando ET. Espere...");
 mostCurrent._rutinas._enviar_comando(ba,"%R1Q,17034,17034:"+mostCurrent._s._terminador,1);
 _ldial._mensaje("Configurando ET. Espere...");
 mostCurrent._rutinas._enviar_comando(ba,"%R1Q,17035,17035:0"+mostCurrent._s._terminador,1);
 _ldial._mensaje("Configurando ET. Espere...");
 mostCurrent._rutinas._enviar_comando(ba,"%R1Q,2152,2152:"+mostCurrent._s._terminador,1);
 _ldial._mensaje("Configurando ET. Espere...");
 // The result is always the empty string, whatever the instrument answered.
 return "";
}
}
