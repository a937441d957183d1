package topview174.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

public class gpsgeomax {
    private static gpsgeomax mostCurrent = new gpsgeomax();

    public static int _actual_p = 0;
	public static boolean connectToGps(BA ba, clsdialog pDialog) throws Exception{
String strTmp = "";
List q = new List();
String sentencia = "";
double tiempo_inicial = 0;
String command = "";
pDialog.setStatusText("Conectando...");
sendStopCommand(ba);
tiempo_inicial = /*double*/mostCurrent.rutinasHelper.getTimeSeconds(ba);
// The NMEA-style checksum covers only the text between '$' and '*', so the same payload without
// '$' is passed to computeChecksum.
command = "$PLEIQ,PRT,0,200,0*" + computeChecksum(ba,"PLEIQ,PRT,0,200,0") + mostCurrent.fileStrings.lineEnding;
// Repite la consulta PRT durante un máximo de 3 segundos hasta recibir la respuesta PLEIR,PRT
while ((mostCurrent.rutinasHelper.getTimeSeconds(ba)-tiempo_inicial)<=3) {
pDialog.setStatusText("Conectando...");
strTmp = mostCurrent.rutinasHelper.writeAndRead(ba,command,(int) (1));
// Only a match past position 0 counts, so a reply starting exactly at index 0 is not accepted and
// the query repeats.
if (mostCurrent.fileStrings.indexOfSentence(ba,strTmp,"PLEIR,PRT")>0) {
sentencia = strTmp;
q = mostCurrent.fileStrings.split(ba,sentencia,",");
// Field 2 of the PRT reply is stored; a non-numeric field throws out of the method.
_actual_p = (int) (BA.ObjectToNumber(q.Get((int) (2))));
break;
 }
}
pDialog.setStatusText("");
// This tests the last reply read, so a timeout can still succeed if any PLEI sentence sits past
// index 1.
if (mostCurrent.fileStrings.indexOfSentence(ba,strTmp,"PLEI")>1) {
pDialog.showMessage("GPS Geomax Conectado...");
return true;
 }else {
pDialog.setStatusText("");
Common.Msgbox(BA.ObjectToCharSequence("Ha sido imposible conectar con GPS Geomax!"),BA.ObjectToCharSequence(""),ba);
return false;
 }
}
}
