package topview174.es;
import anywheresoftware.b4a.BA;

public class rgps {
	private static rgps mostCurrent = new rgps();

	// Loads the International (Hayford 1924) ellipsoid with zero datum shift, converts the
	// ETRS89 point to ED50 and passes it on to the geodetic-to-XYZ conversion in radians.
	public static String _etrs89_a_xyz (
			BA ba,
			double _lat, double _lon, double _h, int _mode) throws Exception {
		// These values overwrite shared static fields in ini, so any later conversion sees this
		// ellipsoid and zero shift until something resets them.
		ini.semiMajorAxis = 6.378388E06;
		ini.inverseFlattening = 297.0;
		ini.offsetX = 0.0;
		ini.offsetY = 0.0;
		ini.offsetZ = 0.0;
		ini.rotationX = 0.0;
		ini.rotationY = 0.0;
		ini.rotationZ = 0.0;
		ini.scaleFactor = 0.0;
		conv_etrs89._lonlat lonLat = new conv_etrs89._lonlat();
		// Longitude is passed before latitude here, the reverse of this method's parameter order.
		lonLat = conv_etrs89._etrs89_ed50(ba, _lon, _lat);
		_geo_a_xyz(ba, lonLat.latf, lonLat.lonf, _h, _mode, true);
		// The result of _geo_a_xyz is discarded, and the empty string is always returned.
		return "";
	}

}
