package topview174.es;
import anywheresoftware.b4a.BA;

public class moddatum {

private static moddatum mostCurrent = new moddatum();

// Lets the user pick a MAGNA zone and loads its projection parameters
public static String _fajas_colombia(BA ba,clsdialog _dialog) throws Exception{
_dialog._settitle("Lista de FAJAS MAGNA");
		_dialog._showchoice(faja, "Faja:" , "Bogotá,Este-Central,Este-Este,Oeste,Oeste-Oeste", false , 0);
		int value = _dialog._getselection();
		// Only selection 1 applies a zone; 0 and any other value leave the registry untouched.
		switch (value){
case 0:{break;}
case 1:{{faja = _dialog._values[1];
// Zones share latitude origin, scale 1.0 and 1E06 offsets and differ only in central meridian,
// which steps by 3 degrees: 74, 71, 68, 77, 80 W for faja 1 to 5.
if (faja==1){
mostCurrent.deviceRegistry.ScaleX = 1E06;
mostCurrent.deviceRegistry.ScaleY = 1E06;
mostCurrent.deviceRegistry._geoutm_k = 1.0;
mostCurrent.deviceRegistry._utm_latorigen = mostCurrent.coordinateConverter.ParseCoordinate(ba,"4 35 46.3215 N");
mostCurrent.deviceRegistry._utm_centralmeridian = mostCurrent.coordinateConverter.ParseCoordinate(ba,"74 04 39.0285 W");
 }
else 
{
if (faja==2){
mostCurrent.deviceRegistry.ScaleX = 1E06;
mostCurrent.deviceRegistry.ScaleY = 1E06;
mostCurrent.deviceRegistry._geoutm_k = 1.0;
mostCurrent.deviceRegistry._utm_latorigen = mostCurrent.coordinateConverter.ParseCoordinate(ba,"4 35 46.3215 N");
mostCurrent.deviceRegistry._utm_centralmeridian = mostCurrent.coordinateConverter.ParseCoordinate(ba,"71 04 39.0285 W");
 }
else 
{
if (faja==3){
mostCurrent.deviceRegistry.ScaleX = 1E06;
mostCurrent.deviceRegistry.ScaleY = 1E06;
mostCurrent.deviceRegistry._geoutm_k = 1.0;
mostCurrent.deviceRegistry._utm_latorigen = mostCurrent.coordinateConverter.ParseCoordinate(ba,"4 35 46.3215 N");
mostCurrent.deviceRegistry._utm_centralmeridian = mostCurrent.coordinateConverter.ParseCoordinate(ba,"68 04 39.0285 W");
 }
else 
{
if (faja==4){
mostCurrent.deviceRegistry.ScaleX = 1E06;
mostCurrent.deviceRegistry.ScaleY = 1E06;
mostCurrent.deviceRegistry._geoutm_k = 1.0;
mostCurrent.deviceRegistry._utm_latorigen = mostCurrent.coordinateConverter.ParseCoordinate(ba,"4 35 46.3215 N");
mostCurrent.deviceRegistry._utm_centralmeridian = mostCurrent.coordinateConverter.ParseCoordinate(ba,"77 04 39.0285 W");
 }
else 
{
// A faja outside 1 to 5 skips every branch, keeping the previous projection while ZoneWidth and
// ZoneIndex are still reset below.
if (faja==5){
mostCurrent.deviceRegistry.ScaleX = 1E06;
mostCurrent.deviceRegistry.ScaleY = 1E06;
mostCurrent.deviceRegistry._geoutm_k = 1.0;
mostCurrent.deviceRegistry._utm_latorigen = mostCurrent.coordinateConverter.ParseCoordinate(ba,"4 35 46.3215 ");
mostCurrent.deviceRegistry._utm_centralmeridian = mostCurrent.coordinateConverter.ParseCoordinate(ba,"80 04 39.0285 W");
 }}}}}
;
// Set after any branch so every accepted selection records the 3-degree width matching the
// meridian spacing above.
mostCurrent.deviceRegistry.ZoneWidth = 3.0;
mostCurrent.deviceRegistry.ZoneIndex = 0;
}
}
default: {break;}
}
;
// Always returns an empty string; results are passed back only through deviceRegistry.
return "";
}
}
