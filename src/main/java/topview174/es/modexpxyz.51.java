package topview174.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.streams.File;

public class modexpxyz {
    private static modexpxyz mostCurrent = new modexpxyz();

// Writes one KML Placemark; KML coordinates go in lon,lat,alt order
public static String _write_point_lla_kml(final BA ba, String nombre, String codigo, double lat, double lon, double alt) throws Exception{
File.TextWriterWrapper _writerplacemark = textWriter;
File.TextWriterWrapper _writername = textWriter;
File.TextWriterWrapper _writerdescription = textWriter;
File.TextWriterWrapper _writerpoint = textWriter;
File.TextWriterWrapper _writercoordinates = textWriter;
File.TextWriterWrapper _writerpointend = textWriter;
File.TextWriterWrapper _writerplacemarkend = textWriter;
    // All seven writers are the same textWriter, so the elements land in one stream in call order;
    // reordering these writes breaks the Placemark/Point nesting.
    _writerplacemark.Write("<Placemark>" +mostCurrent.fileStrings.lineEnd);
    // nombre and codigo go in unescaped, so a "<" or "&" in either yields invalid XML.
    _writername.Write(" <name>"+ nombre+"  "+codigo+"</name>" + mostCurrent.fileStrings.lineEnd);
    _writerdescription.Write(" <description>Cod:"+codigo + "</description>" + mostCurrent.fileStrings.lineEnd);
    _writerpoint.Write(" <Point>" + mostCurrent.fileStrings.lineEnd);
    // KML wants lon,lat,alt, so lat=40.4, lon=-3.7, alt=650 becomes "-3.7,40.4,650" with no
    // spaces.
    _writercoordinates.Write("  <coordinates>"+BA.NumberToString(lon)+','+BA.NumberToString(lat)+','+BA.NumberToString(alt)+"</coordinates>" + mostCurrent.fileStrings.lineEnd);
    _writerpointend.Write(" </Point>" + mostCurrent.fileStrings.lineEnd);
    _writerplacemarkend.Write("</Placemark>" + mostCurrent.fileStrings.lineEnd);
 // Always returns an empty string.
 return "";
}
}
