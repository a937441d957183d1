package topview174.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;

public class modexpxyz {
	private static modexpxyz mostCurrent = new modexpxyz();
	public conv_etrs89 _conv_etrs89 = null;

	// Reads one point from the given list file and writes it to the output as a KML Placemark
	public static String _write_cotas_kml(BA ba, String _nameflow) throws Exception{
		List _listados = new List();
		String _xname = "";
		conv_etrs89._lonlat _etrspoint = null;
		_listados = mostCurrent.fileStrings._freadlist(ba,_nameflow,mostCurrent.fileStrings._fsfx);
		mostCurrent.deviceRegistry._xvalue = (double)(BA.ObjectToNumber(_listados.Get((int) (1))));
		mostCurrent.deviceRegistry._yvalue = (double)(BA.ObjectToNumber(_listados.Get((int) (2))));
		mostCurrent.deviceRegistry._prexisoreceiver = (double)(BA.ObjectToNumber(_listados.Get((int) (3))));
		// The scale inversion must run before the geographic conversion, which reads the same
		// registry X, Y fields.
		mostCurrent.coordinateConverter._scl_inv(ba,mostCurrent.deviceRegistry._xvalue,mostCurrent.deviceRegistry._yvalue,mostCurrent.deviceRegistry._prexisoreceiver);
		mostCurrent.coordinateConverter._xyz_a_geo(ba,mostCurrent.deviceRegistry._xvalue,mostCurrent.deviceRegistry._yvalue,mostCurrent.deviceRegistry._prexisoreceiver, mostCurrent.deviceRegistry._fuso_utm,mostCurrent.deviceRegistry._badcut);
		// Only the NTv2 grid setting shifts the point; any other value leaves the computed
		// latitude and longitude as they are.
		if ((mostCurrent.deviceRegistry._rejilla).equals("Rejilla_NTv2")) { 
			_etrspoint = new conv_etrs89._lonlat();
			// The grid conversion works in arc seconds
			_etrspoint = mostCurrent._conv_etrs89._ed50_etrs89(ba,mostCurrent.deviceRegistry._lonvalue*3600,mostCurrent.deviceRegistry._latvalue*3600);
			// Convert back from arc seconds, e.g. 144000 / 3600 = 40 degrees.
			mostCurrent.deviceRegistry._latvalue = _etrspoint.latf/(double)3600;
			mostCurrent.deviceRegistry._lonvalue = _etrspoint.lonf/(double)3600;
		};
		_outputwriter.Write("<Placemark>"+mostCurrent.fileStrings._flow_lineend);
		// The name is a cut of item 0 using 3 and 15, while the description below keeps the full
		// text.
		_xname = mostCurrent.fileStrings._cuttext(ba,_listados.Get((int) (0)),(int) (3),(int) (15));
		_outputwriter.Write(" <name>"+_xname+"</name>"+mostCurrent.fileStrings._flow_lineend);
		_outputwriter.Write(" <description>Pto:"+BA.ObjectToString(_listados.Get((int) (0)))+"</description>"+mostCurrent.fileStrings._flow_lineend);
		_outputwriter.Write(" <Point>"+mostCurrent.fileStrings._flow_lineend);
		// KML coordinates are longitude,latitude,height
		_outputwriter.Write("  <coordinates>"+BA.NumberToString(mostCurrent.deviceRegistry._lonvalue)+","+BA.NumberToString(mostCurrent.deviceRegistry._latvalue)+","+BA.NumberToString(mostCurrent.deviceRegistry._heightvalue)+"</coordinates>"+mostCurrent.fileStrings._flow_lineend);
		_outputwriter.Write(" </Point>"+mostCurrent.fileStrings._flow_lineend);
		_outputwriter.Write("</Placemark>"+mostCurrent.fileStrings._flow_lineend);
		return "";
	}
}
