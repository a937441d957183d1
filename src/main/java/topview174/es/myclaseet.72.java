package topview174.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

public class myclaseet {
private static myclaseet mostCurrent = new myclaseet();
    
/**
 * Reads azimuth, zenith angle and slope distance from a Trimble S5600 / Geodimeter total station.
 * @param ba BA used by the serial routines
 * @param _dlg clsDialog
 * @return String ""
 */
public static String  _ettrimble2_s5600_geodimeter(final anywheresoftware.b4a.BA ba,clsdialog _dlg) throws Exception{
String _dr = "";
String _ds = "";
String _au = "";
_footer = "";
try {
if (mostCurrent.fileStrings.IndexOf(ba,mostCurrent.registry.mode,"Rep")==1) { 
_reptrimble_s5000(ba,anywheresoftware.b4a.keywords.Common.True);
 };
// The read stays marked as failed (-50) unless a non-zero distance is reached below, so a reply of
// zero distance or an exception leaves it failed.
mostCurrent.registry.readstatus = (int) (-50);
mostCurrent.routines.connect(ba);
if (anywheresoftware.b4a.keywords.Common.Not(mostCurrent.registry.mode.equals("Tunel"))) { 
// The trigger command differs only in its fourth flag, which is false in "Tunel" mode.
mostCurrent.routines.sendCommand(ba,"TG"+mostCurrent.fileStrings.CRLF,(int) (1),anywheresoftware.b4a.keywords.Common.True,mostCurrent.registry.timeout,"ET - Leyendo...");
 }else {
mostCurrent.routines.sendCommand(ba,"TG"+mostCurrent.fileStrings.CRLF,(int) (1),anywheresoftware.b4a.keywords.Common.False,mostCurrent.registry.timeout,"ET - Leyendo...");
 };
mostCurrent.routines.pause(ba,300L);
_au = mostCurrent.routines.sendCommand(ba,"RG,7"+mostCurrent.fileStrings.CRLF,(int) (1),anywheresoftware.b4a.keywords.Common.True,(int) (1),"Leyendo Azimut...!");
// A "-54" reply to the azimuth request ends the read here. Status stays at -50 and the status text
// is not cleared.
if ((_au.equals("-54"))) { 
if (true) return "";
 };
// keep only the part of the reply that follows the word index
if ((mostCurrent.fileStrings.IndexOf(ba,_au,"7=")>0)) { 
// The right-hand part is taken from one character past the start of the word index, and only when
// the index is found after the first position. A reply that starts with "7=" is kept whole.
_au = mostCurrent.fileStrings.Right(ba,_au,(int) (mostCurrent.fileStrings.Length(ba,_au)-mostCurrent.fileStrings.IndexOf(ba,_au,"7=")-1));
 };
_dr = mostCurrent.routines.sendCommand(ba,"RG,8"+mostCurrent.fileStrings.CRLF,(int) (1),anywheresoftware.b4a.keywords.Common.True,(int) (1),"Leyendo Cenital...!");
if ((mostCurrent.fileStrings.IndexOf(ba,_dr,"8=")>0)) { 
_dr = mostCurrent.fileStrings.Right(ba,_dr,(int) (mostCurrent.fileStrings.Length(ba,_dr)-mostCurrent.fileStrings.IndexOf(ba,_dr,"8=")-1));
 };
_ds = mostCurrent.routines.sendCommand(ba,"RG,9"+mostCurrent.fileStrings.CRLF,(int) (1),anywheresoftware.b4a.keywords.Common.True,(int) (1),"Leyendo Distancia 3D...!");
if ((mostCurrent.fileStrings.IndexOf(ba,_ds,"9=")>0)) { 
_ds = mostCurrent.fileStrings.Right(ba,_ds,(int) (mostCurrent.fileStrings.Length(ba,_ds)-mostCurrent.fileStrings.IndexOf(ba,_ds,"9=")-1));
 };
// Each reply is cleaned and then cut from a fixed start, 4 for the angles and 3 for the distance,
// to at most 15 characters, so every numeric field must begin at that position in the device
// reply.
_au = mostCurrent.fileStrings.Mid(ba,mostCurrent.fileStrings.Clean(ba,_au),(int) (4),(int) (15));
_dr = mostCurrent.fileStrings.Mid(ba,mostCurrent.fileStrings.Clean(ba,_dr),(int) (4),(int) (15));
_ds = mostCurrent.fileStrings.Mid(ba,mostCurrent.fileStrings.Clean(ba,_ds),(int) (3),(int) (15));
if ((mostCurrent.registry.angleunit==0)) { 
mostCurrent.registry.distance = mostCurrent.fileStrings.Val(ba,_ds);
mostCurrent.registry.azimuth = mostCurrent.fileStrings.Val(ba,_au);
mostCurrent.registry.zenith = mostCurrent.fileStrings.Val(ba,_dr);
 }else {
// angles arrive as dd.mmss: convert to decimal degrees, then to gon
int _dd = 0;
int _mm = 0;
int _ss = 0;
List _st = new List();
_st = mostCurrent.fileStrings.Split(ba,_au,".");
_dd = (int)(anywheresoftware.b4a.BA.ObjectToNumber(_st.Get((int) (0))));
_mm = (int)(Double.parseDouble(mostCurrent.fileStrings.Part(ba,BA.ObjectToString(_st.Get((int) (1))),(int) (1),(int) (2))));
_ss = (int)(Double.parseDouble(mostCurrent.fileStrings.Part(ba,BA.ObjectToString(_st.Get((int) (1))),(int) (3),(int) (2))));
mostCurrent.registry.azimuth = (_dd+(_mm/(double)60)+(_ss/(double)3600))/(double)0.9;
_st = mostCurrent.fileStrings.Split(ba,_dr,".");
_dd = (int)(anywheresoftware.b4a.BA.ObjectToNumber(_st.Get((int) (0))));
_mm = (int)(Double.parseDouble(mostCurrent.fileStrings.Part(ba,BA.ObjectToString(_st.Get((int) (1))),(int) (1),(int) (2))));
_ss = (int)(Double.parseDouble(mostCurrent.fileStrings.Part(ba,BA.ObjectToString(_st.Get((int) (1))),(int) (3),(int) (2))));
mostCurrent.registry.zenith = (_dd+(_mm/(double)60)+(_ss/(double)3600))/(double)0.9;
mostCurrent.registry.distance = mostCurrent.fileStrings.Val(ba,_ds);
 };
// The offset is added in both angle modes, before the non-zero check, so an offset alone can mark
// the read as successful.
mostCurrent.registry.distance = mostCurrent.registry.distance+mostCurrent.registry.offset;
if (mostCurrent.registry.distance!=0.0) { 
mostCurrent.registry.readstatus = (int) (0);};
 } 
       catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Error de Lectura"+mostCurrent.fileStrings.CRLF+"Enviar a: soporte@empresa.example"+mostCurrent.fileStrings.CRLF+String.valueOf(anywheresoftware.b4a.keywords.Common.LastException(ba).getMessage())+mostCurrent.fileStrings.CRLF+myclaseet._footer+mostCurrent.fileStrings.CRLF+"La:   "+_au+mostCurrent.fileStrings.CRLF+"Lc:   "+_dr+mostCurrent.fileStrings.CRLF+"Sd:   "+_ds),BA.ObjectToCharSequence(""),ba);
 };
// This clears the status text after a success and after a caught error alike.
mostCurrent.routines.setStatus(ba,"");
return "";
}
}
