package topview174.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class myclaseet {
private static myclaseet mostCurrent = new myclaseet();
// Manual entry of azimuth, zenith angle and slope distance
public static String _et_manual(BA ba,clsdialog _dg) throws Exception{
_dg.setTitle("Datos Puros");
// A zenith of 0 is handled as no reading yet, so both angles get range-checked number fields from
// 0 to 400; otherwise they are shown as formatted text.
if (mostCurrent._registry.cenital==0) { 
_dg.addNumberField(mostCurrent._registry.azimut,"Azimut:",(double) (0),(double) (400),(int) (3));
_dg.addNumberField(mostCurrent._registry.cenital,"Cenital:",(double) (0),(double) (400),(int) (3));
 }else {
_dg.addTextField(mostCurrent._fs._formatvalue(ba,mostCurrent._registry.azimut,true),"Azimut:",0);
_dg.addTextField(mostCurrent._fs._formatvalue(ba,mostCurrent._registry.cenital,true),"Cenital:",0);
 };
_dg.addNumberField(mostCurrent._registry.distance,"Dis. Geom.:",(double) (0),(double) (9999999),(int) (3));
// A zero result from showDialog is handled as cancel: the distance is reset to 0 and azimuth and
// zenith keep their previous values.
if (_dg.showDialog()==0) { 
mostCurrent._registry.distance = (double) (0);
return "";
 };
if (mostCurrent._registry.cenital==0) { 
// Values are read from index 1 up, so index 1 is azimuth, 2 zenith and 3 distance.
if (Common.IsNumber(_dg.values[(int) (1)])) { 
mostCurrent._registry.azimut = mostCurrent._fs._parsevalue(ba,_dg.values[(int) (1)]);
 };
if (Common.IsNumber(_dg.values[(int) (2)])) { 
mostCurrent._registry.cenital = mostCurrent._fs._parsevalue(ba,_dg.values[(int) (2)]);
 };
if (Common.IsNumber(_dg.values[(int) (3)])) { 
mostCurrent._registry.distance = mostCurrent._fs._parsevalue(ba,_dg.values[(int) (3)]);
 };
 }else {
// The text fields are parsed without an IsNumber check, unlike the number-field branch.
mostCurrent._registry.azimut = mostCurrent._fs._parsevalue(ba,_dg.values[(int) (1)]);
mostCurrent._registry.cenital = mostCurrent._fs._parsevalue(ba,_dg.values[(int) (2)]);
if (Common.IsNumber(_dg.values[(int) (3)])) { 
mostCurrent._registry.distance = mostCurrent._fs._parsevalue(ba,_dg.values[(int) (3)]);
 };
 };
return "";
}
}
