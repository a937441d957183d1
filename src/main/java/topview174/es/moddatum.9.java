package topview174.es;
import anywheresoftware.b4a.BA;

public class moddatum {
private static moddatum mostCurrent = new moddatum();

public static String  _fajas_argentina(BA _ba, clsdialog _clsDialog) throws Exception{
String _items = "";
int _result = 0;
_clsDialog.setTitle("Lista de FAJAS");
_items = "Faja 1: 72W,Faja 2: 69W,Faja 3: 66W,Faja 4: 63W,Faja 5: 60W,Faja 6: 57W,Faja 7: 54W";
// The current fajaSelection is passed as the preselected item, so the list reopens on the last
// chosen faja.
_clsDialog.showItems(fajaSelection,"Faja:",_items,false,0);
_result = _clsDialog.getResult();
if (_result==0) { 
 }else {
// A result of 0 leaves all projection settings untouched; only result 1 applies a selection.
if (_result==1) { 
fajaSelection = _clsDialog.selection[1];
 // Transverse Mercator parameters of the chosen Argentine zone (faja)
if (fajaSelection==1) { 
// False easting is the faja number times one million plus 500000, e.g. faja 3 gives 3500000, so
// eastings show which faja they belong to.
mostCurrent._ini.falseEasting = 1500000;
mostCurrent._ini.falseNorthing = 0.0;
mostCurrent._ini._geoutm_k = 1.0;
mostCurrent._ini._utm_latorigen = -90.0;
// Central meridians step 3 degrees west per faja, from -72 for faja 1 to -54 for faja 7.
mostCurrent._ini._utm_centralmeridian = -72.0;
 }else if(fajaSelection==2) { 
mostCurrent._ini.falseEasting = 2500000;
mostCurrent._ini.falseNorthing = 0.0;
mostCurrent._ini._geoutm_k = 1.0;
mostCurrent._ini._utm_latorigen = -90.0;
mostCurrent._ini._utm_centralmeridian = -69.0;
 }else if(fajaSelection==3) { 
mostCurrent._ini.falseEasting = 3500000;
mostCurrent._ini.falseNorthing = 0.0;
mostCurrent._ini._geoutm_k = 1.0;
mostCurrent._ini._utm_latorigen = -90.0;
mostCurrent._ini._utm_centralmeridian = -66.0;
 }else if(fajaSelection==4) { 
mostCurrent._ini.falseEasting = 4500000;
mostCurrent._ini.falseNorthing = 0.0;
mostCurrent._ini._geoutm_k = 1.0;
mostCurrent._ini._utm_latorigen = -90.0;
mostCurrent._ini._utm_centralmeridian = -63.0;
 }else if(fajaSelection==5) { 
mostCurrent._ini.falseEasting = 5500000;
mostCurrent._ini.falseNorthing = 0.0;
mostCurrent._ini._geoutm_k = 1.0;
mostCurrent._ini._utm_latorigen = -90.0;
mostCurrent._ini._utm_centralmeridian = -60.0;
 }else if(fajaSelection==6) { 
mostCurrent._ini.falseEasting = 6500000;
mostCurrent._ini.falseNorthing = 0.0;
mostCurrent._ini._geoutm_k = 1.0;
mostCurrent._ini._utm_latorigen = -90.0;
mostCurrent._ini._utm_centralmeridian = -57.0;
 }else if(fajaSelection==7) { 
mostCurrent._ini.falseEasting = 7500000;
mostCurrent._ini.falseNorthing = 0.0;
mostCurrent._ini._geoutm_k = 1.0;
mostCurrent._ini._utm_latorigen = -90.0;
mostCurrent._ini._utm_centralmeridian = -54.0;
 };
// Every faja stores zone number 3 and the southern hemisphere, whatever the selection; only the
// false easting and central meridian tell the fajas apart.
mostCurrent._ini.zoneNumber = 3;
mostCurrent._ini.hemisphereCode = 0;
mostCurrent._ini.hemisphereName = "Sur";
 };
 };
return "";
}
}
