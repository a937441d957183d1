package topview174.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class gpstersus {
	private static gpstersus mostCurrent = new gpstersus();

/**
 * Connects, pushes a fixed command set to the receiver, asks for antenna settings and sends the
 * elevation cutoff. Returns false only when the connection fails, and nothing is sent in that
 * case.
 */
public static boolean  _cfgbas1_1(BA ba, clsdialog _oDialog) throws Exception{
if (!_connectdevice(ba,_oDialog)) { 
return false;};
_oDialog.setMessage("Configurando Sensor...");
gpstersus.mostCurrent._rutinas._sendarea(ba,"FIX NONE"+gpstersus.mostCurrent._sherpareceiver._crlf,1);
gpstersus.mostCurrent._rutinas._sendarea(ba,"RTKSOURCE AUTO"+gpstersus.mostCurrent._sherpareceiver._crlf,1);
gpstersus.mostCurrent._rutinas._sendarea(ba,"POSAVE OFF"+gpstersus.mostCurrent._sherpareceiver._crlf,1);
_oDialog.setMessage("Configurando Sensor...");
gpstersus.mostCurrent._rutinas._sendarea(ba,"UNLOGALL"+gpstersus.mostCurrent._sherpareceiver._crlf,1);
gpstersus.mostCurrent._rutinas._sendarea(ba,"LOGFILE CLOSE"+gpstersus.mostCurrent._sherpareceiver._crlf,1);
_oDialog.setMessage("Configurando Sensor...");
gpstersus.mostCurrent._rutinas._sendarea(ba,"undulation user 0.000000"+gpstersus.mostCurrent._sherpareceiver._crlf,1);
// SAVECONFIG is sent after the commands above, so ECUTOFF, sent later, is not covered by it.
gpstersus.mostCurrent._rutinas._sendarea(ba,"SAVECONFIG"+gpstersus.mostCurrent._sherpareceiver._crlf,1);
_oDialog.setTitle("Tipo de Antena");
_oDialog.addChoice(gpstersus.mostCurrent._registry.antennaType,"Medición:","Vertical,Inclinada",false,(int)(0));
_oDialog.addNumber(gpstersus.mostCurrent._registry.height,"Altura Antena ",(double) (0),(double) (100),(int) (3));
_oDialog.addNumber(gpstersus.mostCurrent._registry.radio,"Radio Antena:",(double) (0.1),(double) (1),(int) (3));
_oDialog.addNumber(gpstersus.mostCurrent._registry.offset,"OffSet Antena:",(double) (0),(double) (1),(int) (3));
_oDialog.addNumber(gpstersus.mostCurrent._registry.minElevation,"Elevación mínima:",(double) (5),(double) (90),(int) (0));
// If the dialog returns 0, the registry keeps its previous values, but the cutoff is still sent
// and the method still returns true.
if (_oDialog.showDialog()!=0) { 
gpstersus.mostCurrent._registry.antennaType = _oDialog.results[(int) (1)];
// A non-numeric entry leaves that registry field at its previous value instead of failing.
if (Common.IsNumber(_oDialog.values[(int) (2)])) { 
gpstersus.mostCurrent._registry.height = gpstersus.mostCurrent._sherpareceiver._parsevalue(ba,_oDialog.values[(int) (2)]);};
if (Common.IsNumber(_oDialog.values[(int) (3)])) { 
gpstersus.mostCurrent._registry.radio = gpstersus.mostCurrent._sherpareceiver._parsevalue(ba,_oDialog.values[(int) (3)]);};
if (Common.IsNumber(_oDialog.values[(int) (4)])) { 
gpstersus.mostCurrent._registry.offset = gpstersus.mostCurrent._sherpareceiver._parsevalue(ba,_oDialog.values[(int) (4)]);};
if (Common.IsNumber(_oDialog.values[(int) (5)])) { 
gpstersus.mostCurrent._registry.minElevation = gpstersus.mostCurrent._sherpareceiver._parsevalue(ba,_oDialog.values[(int) (5)]);};
 };
 // the elevation cutoff sent to the receiver is always 5 degrees
gpstersus.mostCurrent._registry.minElevation = 5.0;
String _i = gpstersus.mostCurrent._sherpareceiver._formatvalue(ba,gpstersus.mostCurrent._registry.minElevation,(int) (1),(int) (10));
String _s = "ECUTOFF "+_i+gpstersus.mostCurrent._sherpareceiver._crlf;
// The cutoff command goes out after the dialog, so it is sent even when the user cancels.
gpstersus.mostCurrent._rutinas._sendarea(ba,_s,1);
return true;
}

}
