package topview174.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.streams.File;

/**
 * Holds a single static instance so the static writers can reach its _s._newline separator.
 */
public class modexpxyz {
private static modexpxyz mostCurrent = new modexpxyz();

    // Closes the previous folder and opens the "Lineas" folder with its line style.
    public static String _write_line_start_kml(BA ba) throws Exception{
		// Assumes a Folder is already open in the KML output; otherwise this closing tag leaves
		// the document unbalanced.
		_kmlwriter.Write("</Folder>" + mostCurrent._s._newline);
		_kmlwriter.Write("<Folder>" + mostCurrent._s._newline);
		_kmlwriter.Write(" <name>Lineas</name>" + mostCurrent._s._newline);
		_kmlwriter.Write(" <description>Linea generada por codificaci\u00f3n autom\u00e1tica</description>" + mostCurrent._s._newline);
		// Chr(34) is a double quote, so this writes id="yellowLineGreenPoly" for placemarks to
		// reference.
		_kmlwriter.Write(" <Style id=" + BA.ObjectToString(Common.Chr(34)) + "yellowLineGreenPoly" + BA.ObjectToString(Common.Chr(34)) + ">" + mostCurrent._s._newline);
		_kmlwriter.Write("  <LineStyle>" + mostCurrent._s._newline);
		// KML colors are aabbggrr, so the leading 50 is the alpha byte.
		_kmlwriter.Write("   <color>501400FF</color>" + mostCurrent._s._newline);
		_kmlwriter.Write("   <width>4</width>" + mostCurrent._s._newline);
		_kmlwriter.Write("  </LineStyle>" + mostCurrent._s._newline);
		_kmlwriter.Write("  <PolyStyle>" + mostCurrent._s._newline);
		_kmlwriter.Write("   <color>501400FF</color>" + mostCurrent._s._newline);
		_kmlwriter.Write("   <width>4</width>" + mostCurrent._s._newline);
		_kmlwriter.Write("   </PolyStyle>" + mostCurrent._s._newline);
		_kmlwriter.Write("  </Style>" + mostCurrent._s._newline);
		return "";
	}
}
