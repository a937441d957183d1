package topview174.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.streams.File;

public class modexpxyz {
private static modexpxyz mostCurrent = new modexpxyz();
    // Writes the opening KML tags of a line placemark, up to the start of its coordinate list.
    public static String _write_1linea_inicio(final BA ba,String variable) throws Exception{
// The Placemark, LineString and coordinates elements stay open here, so the caller must write the
// coordinates and then the matching closing tags in reverse order.
_textwriter.Write(" <Placemark>" + mostCurrent._textformat._linebreak);
_textwriter.Write("  <styleUrl>#yellowLineGreenPoly</styleUrl>" + mostCurrent._textformat._linebreak);
_textwriter.Write("  <LineString>" + mostCurrent._textformat._linebreak);
_textwriter.Write("   <coordinates>" + mostCurrent._textformat._linebreak);
// An empty string is always returned.
return "";
}
}
