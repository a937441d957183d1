package topview174.es;
import anywheresoftware.b4a.BA;

public class modexpxyz {
	private static modexpxyz mostCurrent = new modexpxyz();
// Writes the KML ScreenOverlay element that shows the legend image
public static String _write_leyenda_lux(BA ba) throws Exception{
_writer.WriteLine("<ScreenOverlay>");
_writer.WriteLine(" <name>Legend</name>");
_writer.WriteLine(" <Icon>");
_writer.WriteLine("   <href>http://www.legend-host.example/leyenda.png</href>");
_writer.WriteLine(" </Icon>");
// Chr(34) is the double-quote character, so each value is wrapped in quotes as an XML attribute;
// with fraction units, 0.01 and 0.14 place the image anchor 1% from the left and 14% up.
_writer.WriteLine(" <overlayXY x="+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (34)))+"0.01"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (34)))+" y="+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (34)))+"0.14"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (34)))+" xunits="+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (34)))+"fraction"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (34)))+" yunits="+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (34)))+"fraction"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (34)))+" />");
// screenXY uses the same fractions as overlayXY, so the image's own point at (0.01, 0.14) lands on
// that same point of the screen.
_writer.WriteLine(" <screenXY x="+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (34)))+"0.01"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (34)))+" y="+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (34)))+"0.14"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (34)))+" xunits="+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (34)))+"fraction"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (34)))+" yunits="+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (34)))+"fraction"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (34)))+" />");
// A size of -1 on both axes keeps the image at its native pixel dimensions.
_writer.WriteLine(" <size x="+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (34)))+"-1"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (34)))+" y="+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (34)))+"-1"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (34)))+" xunits="+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (34)))+"pixels"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (34)))+" yunits="+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (34)))+"pixels"+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (34)))+" />");
_writer.WriteLine("</ScreenOverlay>");
return "";
}
/**
 * Always returns an empty string; the output goes only to _writer.
 */
public static String _write_line_end_kml(BA ba) throws Exception{
// Closes a Folder element, so it must follow a matching opening Folder written earlier into the
// same writer.
_writer.Write(" </Folder>"+mostCurrent._filestrings._lineend /*String*/ );
return "";
}
}
