package topview174.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

/**
 * Geodetic check of the base station position: parses ECEF coordinates, converts them on the WGS84
 * ellipsoid, warns when they differ from the stored base and then stores them.
 */
public class gpsfoif {

private static gpsfoif mostCurrent = new gpsfoif();

// Calcula las coordenadas geodésicas de la base a partir de las ECEF recibidas,
// avisa si difieren de las guardadas y guarda las nuevas
public static String  _checkbasechanged(BA ba,String coordsSensor) throws Exception{
try {
		gpsfoif parent = gpsfoif.mostCurrent;
		List  coordParts = new List();
		coordParts = parent.fileStrings.split(ba,coordsSensor,";");
		// Expects at least two ';' fields; the second holds ',' values whose indices 1 to 3 are
		// read as X, Y, Z despite the latitude/longitude/altitude names.
		List  coords = parent.fileStrings.split(ba,BA.ObjectToString(coordParts.Get((int) (1))),",");
		double  bLatitude = parent.fileStrings.parseDouble(ba,BA.ObjectToString(coords.Get((int) (1))));
		double  bLongitude = parent.fileStrings.parseDouble(ba,BA.ObjectToString(coords.Get((int) (2))));
		double  bAltitude = parent.fileStrings.parseDouble(ba,BA.ObjectToString(coords.Get((int) (3))));
		if (parent.iniConfig.datum.equals("WGS84")) {
			parent.geoConverter._ecef_a_geodatum(ba,bLatitude,bLongitude,bAltitude);
		}else {
			// se guardan los parámetros del datum configurado
			double  temp1X = parent.iniConfig.semiMajorAxis;
			double  temp1Y = parent.iniConfig.inverseFlattening;
			double  temp1Z = parent.iniConfig.shiftX;
			double  temp1T = parent.iniConfig.shiftY;
			double  temp2X = parent.iniConfig.shiftZ;
			double  temp2Y = parent.iniConfig.rotationX;
			double  temp2Z = parent.iniConfig.rotationY;
			double  temp2T = parent.iniConfig.rotationZ;
			double  temp3X = parent.iniConfig.scaleFactor;
			// elipsoide WGS84 sin transformación
			parent.iniConfig.semiMajorAxis = 6378137.000000;
			parent.iniConfig.inverseFlattening = 298.257223563;
			parent.iniConfig.shiftX = 0.0;
			parent.iniConfig.shiftY = 0.0;
			parent.iniConfig.shiftZ = 0.0;
			parent.iniConfig.rotationX = 0.0;
			parent.iniConfig.rotationY = 0.0;
			parent.iniConfig.rotationZ = 0.0;
			parent.iniConfig.scaleFactor = 0.0;
			// If this call throws, the restore below is skipped and iniConfig keeps the WGS84
			// values.
			parent.geoConverter._ecef_a_geodatum(ba,bLatitude,bLongitude,bAltitude);
			// se restauran los parámetros del datum configurado
			parent.iniConfig.semiMajorAxis = temp1X;
			parent.iniConfig.inverseFlattening = temp1Y;
			parent.iniConfig.shiftX = temp1Z;
			parent.iniConfig.shiftY = temp1T;
			parent.iniConfig.shiftZ = temp2X;
			parent.iniConfig.rotationX = temp2Y;
			parent.iniConfig.rotationY = temp2Z;
			parent.iniConfig.rotationZ = temp2T;
			parent.iniConfig.scaleFactor = temp3X;
		};
		// radianes a grados
		double  tLat = parent.iniConfig.geoLatitude*180/Math.PI;
		double  tLon = parent.iniConfig.geoLongitude*180/Math.PI;
		double  tAlt = parent.iniConfig.geoHeight-parent.iniConfig.heightOffset-parent.iniConfig.heightCorrection;
		// A stored latitude or longitude of exactly 0.0 counts as "no previous base", so no
		// warning is shown; altitude alone never triggers it.
		if (parent.iniConfig.baseLatitude != 0.0 && parent.iniConfig.baseLongitude != 0.0
				&& (parent.iniConfig.baseLatitude != tLat || parent.iniConfig.baseLongitude != tLon)) {
			Common.Msgbox(BA.ObjectToCharSequence("Las Coordenadas del GPS Base son distintas de las anteriores: "+parent.fileStrings.ends+"--- Anteriores: ---"+parent.fileStrings.ends+"Lat: "+parent.geoConverter.formatCoordinate(ba,parent.iniConfig.baseLatitude,"Lat")+parent.fileStrings.ends+"Lon: "+parent.geoConverter.formatCoordinate(ba,parent.iniConfig.baseLongitude,"Lon")+parent.fileStrings.ends+"Alt: "+parent.fileStrings.formatDouble(ba,parent.iniConfig.baseAltitude,(int) (3),(int) (15))+parent.fileStrings.ends+"--- Nuevas: ---"+parent.fileStrings.ends+"Lat: "+parent.geoConverter.formatCoordinate(ba,tLat,"Lat")+parent.fileStrings.ends+"Lon: "+parent.geoConverter.formatCoordinate(ba,tLon,"Lon")+parent.fileStrings.ends+"Alt: "+parent.fileStrings.formatDouble(ba,tAlt,(int) (3),(int) (15))+parent.fileStrings.ends),BA.ObjectToCharSequence("Atención:"),ba);
		};
		// Saved whether or not the warning appeared, so the next call compares against these
		// values.
		parent.iniConfig.baseLatitude = tLat;
		parent.iniConfig.baseLongitude = tLon;
		parent.iniConfig.baseAltitude = tAlt;
}
catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
			Common.LogImpl("3155058244", Common.LastException(ba).getMessage(), 0);
		}
// Always returns an empty string, also after an exception.
return "";
}
}
