package topview174.es;
import anywheresoftware.b4a.BA;

public class moddatum {

private static moddatum mostCurrent = new moddatum();

	/**
	 * Shows the UTM parameter dialog in a loop and writes the accepted values into deviceRegistry;
	 * always returns an empty string.
	 */
	public static String _param_utm(anywheresoftware.b4a.BA ba,clsdialog _dialog) throws Exception{
anywheresoftware.b4a.objects.collections.List _l = null;
_l = new anywheresoftware.b4a.objects.collections.List();
_l.Initialize();
int _result = 99;
// The dialog is built and shown again until show() returns 0 or an unhandled positive value
while (_result != 0) {
// The zone list depends on zoneSize: 6 gives zones 1..60, 3 gives 1..120. Any other zoneSize keeps
// the previous list contents, which start empty.
if (mostCurrent.deviceRegistry.zoneSize==6) { 
_l.Clear();
_l.Add((Object)("Automat."));
{
final int step6 = 1;
final int limit6 = (int) (60);
int t = (int) (1) ;
for (;t <= limit6 ;t = t + step6 ) {
_l.Add((Object)(t));
 }
};
 }else if(mostCurrent.deviceRegistry.zoneSize==3) { 
_l.Clear();
_l.Add((Object)("Automat."));
{
final int step10 = 1;
final int limit10 = (int) (120);
int t = (int) (1) ;
for (;t <= limit10 ;t = t + step10 ) {
_l.Add((Object)(t));
 }
};
 };
// The first list item is "Automat.", so the dialog's selected index for zone is offset by one from
// the zone number.
final String _lze = mostCurrent.fileStrings.join(ba,_l,",");
_dialog.setTitle("Parámetros UTM");
_dialog.addField(mostCurrent.utilities._pos_lista(ba,BA.NumberToString(mostCurrent.deviceRegistry.zoneSize),"6,3"),"Tamaño Huso:","6,3",true,0);
// The stored zone is zero-based, so it is shown as zone+1 and read back by subtracting 1, e.g.
// zone 29 shows as 30.
_dialog.addField(mostCurrent.deviceRegistry.zone+1,"Huso=",_lze,false,0);
_dialog.addField(mostCurrent.utilities._pos_lista(ba,mostCurrent.deviceRegistry.hemisphere,"Norte,Sur"),"Hemisferio=","Norte,Sur",false,0);
_dialog.addInput(mostCurrent.deviceRegistry.falseEasting,"X Centro Huso:",9.9999999E07,0,(int) (4));
_dialog.addInput(mostCurrent.deviceRegistry.falseNorthing,"Y Sur Origen:",9.9999999E07,0,(int) (4));
_dialog.addInput(mostCurrent.deviceRegistry._geoutm_k,"Coeficiente K:",9.9999999E07,0,(int) (6));
_dialog.addLabel(mostCurrent.coordinateConverter.formatCoordinate(ba,mostCurrent.deviceRegistry._utm_latorigen,"Lat"),"Lat. Origen:",(int) (0));
_dialog.addLabel(mostCurrent.coordinateConverter.formatCoordinate(ba,mostCurrent.deviceRegistry._utm_centralmeridian,"Lon"),"Merid.Central:",(int) (0));
_dialog.addButton("","Por DEFECTO",(int) (400));
_dialog.addButton("","Fajas por País",(int) (400));
_result = _dialog.show();
if (_result == 0) {
return "";
 }
// A negative result stores the current field values and redraws the dialog, so a zoneSize change
// rebuilds the zone list with 60 or 120 entries.
if (_result < 0) {
mostCurrent.deviceRegistry.zoneSize = (double)(Double.parseDouble(_dialog.fields[(int) (1)]));
mostCurrent.deviceRegistry.zone = (int) (_dialog.numbers[(int) (2)]-1);
mostCurrent.deviceRegistry.hemisphere = _dialog.fields[(int) (3)];
// Entries that are not numeric leave the stored value unchanged rather than failing the parse.
if (anywheresoftware.b4a.keywords.Common.IsNumber(_dialog.entries[(int) (4)])) { 
mostCurrent.deviceRegistry.falseEasting = (double)(Double.parseDouble(_dialog.entries[(int) (4)]));};
if (anywheresoftware.b4a.keywords.Common.IsNumber(_dialog.entries[(int) (5)])) { 
mostCurrent.deviceRegistry.falseNorthing = (double)(Double.parseDouble(_dialog.entries[(int) (5)]));};
if (anywheresoftware.b4a.keywords.Common.IsNumber(_dialog.entries[(int) (6)])) { 
mostCurrent.deviceRegistry._geoutm_k = (double)(Double.parseDouble(_dialog.entries[(int) (6)]));};
continue;
 }
// Default values: 6-degree zones, false easting 500000, false northing 10000000, scale 0.9996,
// latitude origin and central meridian 0.
if (_result == 9) {
mostCurrent.deviceRegistry.zoneSize = 6;
mostCurrent.deviceRegistry.falseEasting = 500000;
mostCurrent.deviceRegistry.falseNorthing = 10000000;
mostCurrent.deviceRegistry._geoutm_k = 0.9996;
mostCurrent.deviceRegistry._utm_latorigen = 0;
mostCurrent.deviceRegistry._utm_centralmeridian = 0;
continue;
 }
// Button numbering is taken as 1..4 in the order the country buttons are added; reordering them
// changes which routine runs.
if (_result == 10) {
_dialog.setTitle("País");
_dialog.addButton("","Argentina",(int) (400));
_dialog.addButton("","Colombia",(int) (400));
_dialog.addButton("","Portugal",(int) (400));
_dialog.addButton("","México",(int) (400));
// A result of 0 here also ends the loop
_result = _dialog.show();
if (_result == 1) {
_fajas_argentina(ba,_dialog);
continue;
 }
if (_result == 2) {
_fajas_colombia(ba,_dialog);
continue;
 }
if (_result == 3) {
_fajas_portugal(ba);
continue;
 }
if (_result == 4) {
_fajas_mexico(ba,_dialog);
 }
// Any other result from the country dialog, including 4, redisplays the UTM dialog unless it is 0.
continue;
 }
mostCurrent.deviceRegistry.zoneSize = (double)(Double.parseDouble(_dialog.fields[(int) (1)]));
mostCurrent.deviceRegistry.zone = (int) (_dialog.numbers[(int) (2)]-1);
mostCurrent.deviceRegistry.hemisphere = _dialog.fields[(int) (3)];
if (anywheresoftware.b4a.keywords.Common.IsNumber(_dialog.entries[(int) (4)])) { 
mostCurrent.deviceRegistry.falseEasting = (double)(Double.parseDouble(_dialog.entries[(int) (4)]));};
if (anywheresoftware.b4a.keywords.Common.IsNumber(_dialog.entries[(int) (5)])) { 
mostCurrent.deviceRegistry.falseNorthing = (double)(Double.parseDouble(_dialog.entries[(int) (5)]));};
if (anywheresoftware.b4a.keywords.Common.IsNumber(_dialog.entries[(int) (6)])) { 
mostCurrent.deviceRegistry._geoutm_k = (double)(Double.parseDouble(_dialog.entries[(int) (6)]));};
if (anywheresoftware.b4a.keywords.Common.IsNumber(_dialog.entries[(int) (7)])) { 
// Entries 7 and 8 come from labels and accept either a plain number or text handled by
// parseCoordinate.
mostCurrent.deviceRegistry._utm_latorigen = (double)(Double.parseDouble(_dialog.entries[(int) (7)]));}
else {
mostCurrent.deviceRegistry._utm_latorigen = mostCurrent.coordinateConverter.parseCoordinate(ba,_dialog.entries[(int) (7)]);
 };
if (anywheresoftware.b4a.keywords.Common.IsNumber(_dialog.entries[(int) (8)])) { 
mostCurrent.deviceRegistry._utm_centralmeridian = (double)(Double.parseDouble(_dialog.entries[(int) (8)]));}
else {
mostCurrent.deviceRegistry._utm_centralmeridian = mostCurrent.coordinateConverter.parseCoordinate(ba,_dialog.entries[(int) (8)]);
 };
 break;
 }
return "";
}
}
