package topview174.es;
import anywheresoftware.b4a.BA;

public class modexpxyz 

{
private static modexpxyz mostCurrent = new modexpxyz();

public static String  _bases_lla(final BA ba, final clsdialog dialog) throws Exception{
db._regbases rec = null;
String rutatxt = "";
String linea = "";
int tipxyz = 0;
int i = 0;

rec = new db._regbases();
dialog.setTitle("Elija Tipo de Coord.");
dialog.addItem("","Lat.Lon.Alt.WGS84",(int) (400));
dialog.addItem("","ECEF WGS84",(int) (400));
dialog.addItem("","ECEF Datum: "+mostCurrent.registry._datum ,(int) (402));
dialog.addItem("","Lat,Lon,Alt Datum: "+mostCurrent.registry._datum ,(int) (402));
dialog.addItem("","X,Y,Z Datum: "+mostCurrent.registry._datum ,(int) (402));
dialog.addItem("","X,Y,Z SCL: "+mostCurrent.registry._scl ,(int) (402));
// 1..6 is the position of the chosen item in the list above
tipxyz = dialog.showDialog();
{
final int step15 = 1;
// An empty bases2 gives a limit of -1, so the loop body never runs and nothing is written.
final int limit15 = (int) (mostCurrent.database._bases2 .getSize()-1);
for (i = 0 ; i <= limit15 ; i = i + step15 ) {
rec = (db._regbases)(mostCurrent.database._bases2 .GetValueAt(i));
rutatxt = rec.Nm ;
dialog.setStatus("Exportando Pto n\u00ba "+rutatxt);
if (tipxyz==1) { 
// geographic WGS84
linea = rutatxt+" , "+mostCurrent.converter.formatCoord(ba,rec.X ,"Lat")+" , "+mostCurrent.converter.formatCoord(ba,rec.Y ,"Lon");
linea = linea+" , "+mostCurrent.fileStrings.format(ba,rec.Z ,(int) (3),(int) (12))+" , "+rec.Cod ;
 }else 
{ 
if (tipxyz==2) { 
// ECEF WGS84
mostCurrent.converter._geowgs84_a_ecef(ba,rec.X *anywheresoftware.b4a.keywords.Common.Pi/180,rec.Y *anywheresoftware.b4a.keywords.Common.Pi/180,rec.Z );
linea = rutatxt+" , "+mostCurrent.fileStrings.format(ba,mostCurrent.registry._ecefx ,(int) (3),(int) (20))+" , "+mostCurrent.fileStrings.format(ba,mostCurrent.registry._ecefy ,(int) (3),(int) (20));
linea = linea+" , "+mostCurrent.fileStrings.format(ba,mostCurrent.registry._ecefz ,(int) (3),(int) (20))+" , "+rec.Cod ;
 }else 
{ 
if (tipxyz==3) { 
// ECEF in the configured datum
mostCurrent.converter._geowgs84_a_ecef(ba,rec.X *anywheresoftware.b4a.keywords.Common.Pi/180,rec.Y *anywheresoftware.b4a.keywords.Common.Pi/180,rec.Z );
// This reads the WGS84 ECEF results that the previous call left in registry, so the two calls must
// stay in this order.
mostCurrent.converter.ecefToGeo(ba,mostCurrent.registry._ecefx ,mostCurrent.registry._ecefy ,mostCurrent.registry._ecefz );
linea = rutatxt+" , "+mostCurrent.fileStrings.format(ba,mostCurrent.registry._ecefdatumx ,(int) (3),(int) (20))+" , "+mostCurrent.fileStrings.format(ba,mostCurrent.registry._ecefdatumy ,(int) (3),(int) (20));
linea = linea+" , "+mostCurrent.fileStrings.format(ba,mostCurrent.registry._ecefdatumz ,(int) (3),(int) (20))+" , "+rec.Cod ;
 }else 
{ 
if (tipxyz==4) { 
// geographic in the configured datum
if ((mostCurrent.registry._datum ).equals("WGS84")) { 
mostCurrent.registry._latituderad  = rec.X *anywheresoftware.b4a.keywords.Common.Pi/180;
mostCurrent.registry._longituderad  = rec.Y *anywheresoftware.b4a.keywords.Common.Pi/180;
mostCurrent.registry._height  = rec.Z ;
 }else {
mostCurrent.converter._geowgs84_a_ecef(ba,rec.X *anywheresoftware.b4a.keywords.Common.Pi/180,rec.Y *anywheresoftware.b4a.keywords.Common.Pi/180,rec.Z );
mostCurrent.converter.ecefToGeo(ba,mostCurrent.registry._ecefx ,mostCurrent.registry._ecefy ,mostCurrent.registry._ecefz );
// Chain of three conversions: WGS84 to ECEF, then to datum ECEF, then back to geographic in that
// datum; each step reads registry fields the previous one wrote.
mostCurrent.converter._ecef_a_geodatum(ba,mostCurrent.registry._ecefdatumx ,mostCurrent.registry._ecefdatumy ,mostCurrent.registry._ecefdatumz );
 };
linea = rutatxt+" , "+mostCurrent.converter.formatCoord(ba,mostCurrent.registry._latituderad *180/anywheresoftware.b4a.keywords.Common.Pi,"Lat")+" , "+mostCurrent.converter.formatCoord(ba,mostCurrent.registry._longituderad *180/anywheresoftware.b4a.keywords.Common.Pi,"Lon");
linea = linea+" , "+mostCurrent.fileStrings.format(ba,mostCurrent.registry._height ,(int) (3),(int) (12))+" , "+rec.Cod ;
 }else 
{ 
if (tipxyz==5) { 
// X,Y,Z in the configured datum
if ((mostCurrent.registry._datum ).equals("WGS84")) { 
// The int argument picks the output system: 0 for the configured datum here, 1 for SCL in branch
// 6; the result is read from projx, projy and projz.
mostCurrent.converter._geo_a_xyz(ba,rec.X ,rec.Y ,rec.Z ,(int) (0),anywheresoftware.b4a.keywords.Common.True);
 }else {
if ((mostCurrent.registry._datum ).equals("Rejilla_NTv2")) { 
// The NTv2 grid path takes degrees, unlike convert below, which is given radians.
mostCurrent.converter.transformPoint(ba,rec.X ,rec.Y ,rec.Z ,(int) (0));
 }else {
mostCurrent.converter.convert(ba,rec.X *anywheresoftware.b4a.keywords.Common.Pi/180,rec.Y *anywheresoftware.b4a.keywords.Common.Pi/180,rec.Z ,(int) (0),anywheresoftware.b4a.keywords.Common.True);
 };
 };
linea = rutatxt+" , "+mostCurrent.fileStrings.format(ba,mostCurrent.registry._projx ,(int) (3),(int) (20))+" , "+mostCurrent.fileStrings.format(ba,mostCurrent.registry._projy ,(int) (3),(int) (20));
linea = linea+" , "+mostCurrent.fileStrings.format(ba,mostCurrent.registry._projz ,(int) (3),(int) (20))+" , "+rec.Cod ;
 }else 
{ 
if (tipxyz==6) { 
// X,Y,Z in the SCL system
if ((mostCurrent.registry._datum ).equals("WGS84")) { 
mostCurrent.converter._geo_a_xyz(ba,rec.X ,rec.Y ,rec.Z ,(int) (1),anywheresoftware.b4a.keywords.Common.True);
 }else {
if ((mostCurrent.registry._datum ).equals("Rejilla_NTv2")) { 
mostCurrent.converter.transformPoint(ba,rec.X ,rec.Y ,rec.Z ,(int) (1));
 }else {
mostCurrent.converter.convert(ba,rec.X *anywheresoftware.b4a.keywords.Common.Pi/180,rec.Y *anywheresoftware.b4a.keywords.Common.Pi/180,rec.Z ,(int) (1),anywheresoftware.b4a.keywords.Common.True);
 };
 };
linea = rutatxt+" , "+mostCurrent.fileStrings.format(ba,mostCurrent.registry._projx ,(int) (3),(int) (20))+" , "+mostCurrent.fileStrings.format(ba,mostCurrent.registry._projy ,(int) (3),(int) (20));
linea = linea+" , "+mostCurrent.fileStrings.format(ba,mostCurrent.registry._projz ,(int) (3),(int) (20))+" , "+rec.Cod ;
 }}}}}}
;
// When tipxyz matches no branch, linea keeps its last value, so the previous point's line is
// written again, or an empty line for the first point.
_writer.Write(linea+mostCurrent.fileStrings.newline);
 }
};
return "";
}
}
