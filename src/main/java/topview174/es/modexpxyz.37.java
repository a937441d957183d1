package topview174.es;
import anywheresoftware.b4a.BA;

public class modexpxyz {
	private static modexpxyz mostCurrent = new modexpxyz();
    public conv_etrs89 _conv_etrs89 = null;
/**
 * Converts one scaled XYZ vertex to geographic coordinates and writes it as a KML "lon,lat,height"
 * line. It works through shared registry fields, so it is not reentrant and overwrites the last
 * computed position.
 */
public static String  _kml_vertice(anywheresoftware.b4a.BA ba, double _xx,double _yy,double _zz)throws Exception{
		 mostCurrent._deviceregistry._xt /*double*/  = _xx;
		 mostCurrent._deviceregistry._yt /*double*/  = _yy;
		 mostCurrent._deviceregistry._zt /*double*/  = _zz;
		 // The scale must be undone before the geographic conversion, which reads the same
		 // registry fields.
		 mostCurrent._coordinateconverter._scl_inv(ba,mostCurrent._deviceregistry._xt /*double*/ ,mostCurrent._deviceregistry._yt /*double*/ ,mostCurrent._deviceregistry._zt /*double*/ );
		 mostCurrent._coordinateconverter._xyz_a_geo(ba,mostCurrent._deviceregistry._xt /*double*/ ,mostCurrent._deviceregistry._yt /*double*/ ,mostCurrent._deviceregistry._zt /*double*/ ,mostCurrent._deviceregistry._zone /*int*/ ,mostCurrent._deviceregistry._datum);
		 if ((mostCurrent._deviceregistry._transformmethod /*String*/ ).equals("Rejilla_NTv2")) { 
			 // ED50 to ETRS89 shift works in arc-seconds
			 conv_etrs89._lonlat _ll = new conv_etrs89._lonlat();
			 // Longitude goes first; degrees times 3600 give arc-seconds, so 2.5° is passed as
			 // 9000.
			 _ll = mostCurrent._conv_etrs89._ed50_etrs89 /*conv_etrs89._lonlat*/ (ba,mostCurrent._deviceregistry._longitude /*double*/ *3600,mostCurrent._deviceregistry._latitude /*double*/ *3600);
			 mostCurrent._deviceregistry._latitude /*double*/  = _ll.latf /*double*/ /3600;
			 mostCurrent._deviceregistry._longitude /*double*/  = _ll.lonf /*double*/ /3600;
		 };
		 // KML expects longitude before latitude.
		 _writer.Write("   "+BA.NumberToString(mostCurrent._deviceregistry._longitude /*double*/ )+","+BA.NumberToString(mostCurrent._deviceregistry._latitude /*double*/ )+","+BA.NumberToString(mostCurrent._deviceregistry._height /*double*/ )+mostCurrent._fs.suffix);
		 return "";
	}
	

}
