package topview174.es;

import anywheresoftware.b4a.BA;

public class modexpxyz {

// Writes a KML <Style> block with an icon style in the given colour.
public static String _write_style_pto_lux(BA ba,String color) throws Exception{
_writer.WriteLine("<Style>");
_writer.WriteLine("  <IconStyle>");
// The colour is inserted unescaped; KML expects aabbggrr hex, so callers must pass that order.
_writer.WriteLine("    <color>"+color+"</color>");
_writer.WriteLine("    <scale>1</scale>");
_writer.WriteLine("    <Icon><href>http://www.surveyapp.example/icono.png</href></Icon>");
_writer.WriteLine("  </IconStyle>");
_writer.WriteLine("</Style>");
// Always returns an empty string.
return "";
}

}
