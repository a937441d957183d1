package topview174.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

public class gpssokkia
{
private static gpssokkia mostCurrent = new gpssokkia();

public static String checkBaseGpsChange(BA ba,String inputDataString) throws Exception{
try {

new List();

// segundo bloque de la linea, separado por comas
List natalList = mostCurrent.trimbleGps.split(ba,BA.ObjectToString(mostCurrent.trimbleGps.split(ba,inputDataString, ";").Get(1)),",");
//----------------------------------------------------------------------------------------------------------------
double latToCompare = mostCurrent.trimbleGps.parseDouble(ba,BA.ObjectToString(natalList.Get(1)));
// Fields 1–3 of the second ';' block feed the ECEF conversion; a line with fewer fields throws and
// lands in the catch.
double longToCpompare = mostCurrent.trimbleGps.parseDouble(ba,BA.ObjectToString(natalList.Get(2)));
double alturaTransformed = mostCurrent.trimbleGps.parseDouble(ba,BA.ObjectToString(natalList.Get(3)));

//-------------------------------------------------------------------------------------------
if (mostCurrent.deviceRegistry.datum.equals("WGS84"))
{
mostCurrent.thalesGps._ecef_a_geodatum(ba, latToCompare, longToCpompare, alturaTransformed);
}
else
{
//salva valores iniciales del datum actual:

double redGeo = mostCurrent.deviceRegistry.semiMajorAxis; /// tiene el valor del elipsoide actual
// Every datum parameter is saved before being overwritten, because _ecef_a_geodatum reads them
// from deviceRegistry and they must be restored after the WGS84 conversion.
double flatGeo = mostCurrent.deviceRegistry.inverseFlattening;
double savedOffsetX = mostCurrent.deviceRegistry.offsetX;
double savedOffsetY = mostCurrent.deviceRegistry.offsetY;
double savedOffsetZ = mostCurrent.deviceRegistry.offsetZ;
double savedRotationX = mostCurrent.deviceRegistry.rotationX;
double savedRotationY = mostCurrent.deviceRegistry.rotationY;
double savedRotationZ = mostCurrent.deviceRegistry.rotationZ;
double savedScaleFactor = mostCurrent.deviceRegistry.scaleFactor;

///cargamos los parametros para el WGS84 X 0
mostCurrent.deviceRegistry.semiMajorAxis = 6378137.0;
mostCurrent.deviceRegistry.inverseFlattening = 298.257223563;
mostCurrent.deviceRegistry.offsetX = 0;
mostCurrent.deviceRegistry.offsetY = 0;
mostCurrent.deviceRegistry.offsetZ = 0;
mostCurrent.deviceRegistry.rotationX = 0;
mostCurrent.deviceRegistry.rotationY = 0;
mostCurrent.deviceRegistry.rotationZ = 0;
// Scale factor is set to 0 here like the other WGS84 parameters; the conversion sees these values
// until they are restored below.
mostCurrent.deviceRegistry.scaleFactor = 0;

///ejecutamos la conversion...

mostCurrent.thalesGps._ecef_a_geodatum(ba, latToCompare, longToCpompare, alturaTransformed);

///restauramos los valores originales del datum:
mostCurrent.deviceRegistry.semiMajorAxis = redGeo;
// Restoration must mirror the save list exactly, or the active datum stays partly WGS84 after this
// call.
mostCurrent.deviceRegistry.inverseFlattening = flatGeo;
mostCurrent.deviceRegistry.offsetX = savedOffsetX;
mostCurrent.deviceRegistry.offsetY = savedOffsetY;
mostCurrent.deviceRegistry.offsetZ = savedOffsetZ;
mostCurrent.deviceRegistry.rotationX = savedRotationX;
mostCurrent.deviceRegistry.rotationY = savedRotationY;
mostCurrent.deviceRegistry.rotationZ = savedRotationZ;
mostCurrent.deviceRegistry.scaleFactor = savedScaleFactor;

}
// Geodetic outputs are in radians; multiplying by 180/PI gives degrees, e.g. 0.5 rad → 28.6479°,
// so the stored base coordinates are in degrees.
double latNueva = mostCurrent.deviceRegistry.geodeticLatitude * 180 / Math.PI;

double longNueva = mostCurrent.deviceRegistry.geodeticLongitude * 180 / Math.PI;
// Reported altitude removes the antenna height and the geoid undulation from the ellipsoidal
// height, e.g. 120.5 − 2.0 − 48.3 = 70.2.
double altNueva = mostCurrent.deviceRegistry.geodeticHeight - mostCurrent.deviceRegistry.antennaHeight - mostCurrent.deviceRegistry.geoidUndulation;

// A zero latitude or longitude is treated as "no previous base", so a base exactly on the equator
// or prime meridian never triggers the warning.
if ((mostCurrent.deviceRegistry.baseLatitude == 0) || (mostCurrent.deviceRegistry.baseLongitude == 0)){
// sin coordenadas anteriores de la base
}
else if ((mostCurrent.deviceRegistry.baseLatitude == latNueva) && (mostCurrent.deviceRegistry.baseLongitude == longNueva))
{
// la base no ha cambiado
}
else
{
// The message only warns; the new base coordinates are stored below whether or not they changed.
Common.Msgbox(BA.ObjectToCharSequence("Las Coordenadas del GPS Base son distintas de las anteriores: " 
+mostCurrent.trimbleGps.lineBreak+
"--- Anteriores: ---" +mostCurrent.trimbleGps.lineBreak+

"Lat: " +mostCurrent.thalesGps.formatCoordinate(ba,mostCurrent.deviceRegistry.baseLatitude,"Lat")+mostCurrent.trimbleGps.lineBreak+
"Lon: " +mostCurrent.thalesGps.formatCoordinate(ba,mostCurrent.deviceRegistry.baseLongitude,"Lon")
+mostCurrent.trimbleGps.lineBreak+

"Alt: " +mostCurrent.trimbleGps.formatNumber(ba,mostCurrent.deviceRegistry.baseAltitude,3,15) +mostCurrent.trimbleGps.lineBreak+

"--- Nuevas: ---" +mostCurrent.trimbleGps.lineBreak+
"Lat: " +mostCurrent.thalesGps.formatCoordinate(ba,latNueva,"Lat") +mostCurrent.trimbleGps.lineBreak+



"Lon: " +mostCurrent.thalesGps.formatCoordinate(ba,longNueva,"Lon")+mostCurrent.trimbleGps.lineBreak+
"Alt: " +mostCurrent.trimbleGps.formatNumber(ba,altNueva,3,15) +mostCurrent.trimbleGps.lineBreak), BA.ObjectToCharSequence("Atención:"), ba);
}
//guardamos las nuevas coordenadas de la base:
mostCurrent.deviceRegistry.baseLatitude = latNueva;
// Saved coordinates become the reference for the next comparison.
mostCurrent.deviceRegistry.baseLongitude = longNueva;
mostCurrent.deviceRegistry.baseAltitude = altNueva;



} catch (Exception e) {
(ba.processBA == null ? ba : ba.processBA).setLastException(e); Common.LogImpl("3200671301", Common.LastException(ba).getMessage(), 0);}

// Always returns an empty string, also after an exception.
return "";
}
}
