package topview174.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;

public class modexpxyz {

	private static modexpxyz mostCurrent = new modexpxyz();
		
	public topview174.es.conv_etrs89 _conv_etrs89 = null;
 
    // Splits one point line, converts its coordinates to geographic ones and writes them as a KML placemark
    public static String _write_codigos_kml(BA ba, String filename) throws Exception{
 List saux = null;
 saux = new List();
 saux = mostCurrent._fileStrings.split(ba, filename, mostCurrent._fileStrings.fieldSeparator);
 
 // Fields 1 to 3 hold the coordinates, 0 the point label and 4 the name, so each line needs at
 // least five fields.
 ini.firstValue = BA.ObjectToNumber(saux.Get((int)(1)));
 ini.secondValue = BA.ObjectToNumber(saux.Get((int)(2)));
 ini.prexisoReceiver = BA.ObjectToNumber(saux.Get((int)(3)));
 
 mostCurrent._coordinateConverter._scl_inv(ba, ini.firstValue, ini.secondValue,ini.prexisoReceiver);
 mostCurrent._coordinateConverter._xyz_a_geo(ba, ini.firstValue, ini.secondValue, ini.prexisoReceiver, ini.geoZone, 
            ini.geoOption);
 
 // ED50 to ETRS89 through the NTv2 grid
 if(ini.transformMode.equals("Rejilla_NTv2")) {
     conv_etrs89._lonlat _p = new conv_etrs89._lonlat();
     // The grid call takes arc-seconds, so degrees are multiplied by 3600 and divided back
     // afterwards, e.g. 40.5° becomes 145800″. fifthValue is passed before fourthValue.
     _p = mostCurrent._conv_etrs89._ed50_etrs89(ba, ini.fifthValue * 3600,
         ini.fourthValue * 3600);
     // latf goes back into fourthValue and lonf into fifthValue, so the values written below are
     // the transformed ones.
     ini.fourthValue = _p.latf/3600;
     ini.fifthValue = _p.lonf/3600;
 }
 
kmlWriter.Write("<Placemark>"+mostCurrent._fileStrings.lineEnd);
kmlWriter.Write(" <name>"+BA.ObjectToString(saux.Get(4))+"</name>"+mostCurrent._fileStrings.lineEnd);
kmlWriter.Write(" <description>Pto:"+BA.ObjectToString(saux.Get(0))+"</description>"+mostCurrent._fileStrings.lineEnd);
kmlWriter.Write(" <Point>"+mostCurrent._fileStrings.lineEnd);
// KML orders coordinates as longitude, latitude, height, so fifthValue comes first.
kmlWriter.Write("  <coordinates>"+BA.NumberToString(ini.fifthValue)+","+BA.NumberToString(ini.fourthValue)+","+BA.NumberToString(ini.sixthValue)+"</coordinates>"+mostCurrent._fileStrings.lineEnd);
kmlWriter.Write(" </Point>"+mostCurrent._fileStrings.lineEnd);
kmlWriter.Write("</Placemark>"+mostCurrent._fileStrings.lineEnd);
 
// Always returns an empty string.
return "";
}
}
