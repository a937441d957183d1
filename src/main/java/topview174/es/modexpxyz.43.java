package topview174.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class modexpxyz {

	private static modexpxyz mostCurrent = new modexpxyz();
	/**
	 * Writes the KML prologue and opens Document and Folder; _write_cierre_kml must be called
	 * later on the same writer to close Folder, Document and kml, in that order, or the file is
	 * not well-formed XML.
	 */
	public static String _write_cabeceza_kml_lux(BA ba) throws Exception {
	// Chr(34) inserts the double quotes around attribute values, so the line reads version="1.0"
	// encoding="UTF-8".
	_textwriter.Write("<?xml version="+BA.ObjectToString(Common.Chr((int) (34)))+"1.0"+BA.ObjectToString(Common.Chr((int) (34)))+" encoding="+BA.ObjectToString(Common.Chr((int) (34)))+"UTF-8"+BA.ObjectToString(Common.Chr((int) (34)))+"?>"+mostCurrent._filestrings._linebreak);
	_textwriter.Write("<kml xmlns="+BA.ObjectToString(Common.Chr((int) (34)))+"http://earth.google.com/kml/2.0"+BA.ObjectToString(Common.Chr((int) (34)))+">"+mostCurrent._filestrings._linebreak);
	_textwriter.Write("<Document>"+mostCurrent._filestrings._linebreak);
	_textwriter.Write("<Style id="+BA.ObjectToString(Common.Chr((int) (34)))+"miEstilo"+BA.ObjectToString(Common.Chr((int) (34)))+">"+mostCurrent._filestrings._linebreak);
	_textwriter.Write(" <BalloonStyle>"+mostCurrent._filestrings._linebreak);
	// $[description] is a KML entity that makes each balloon show its placemark's description.
	_textwriter.Write("  <text>$[description]</text>"+mostCurrent._filestrings._linebreak);
	_textwriter.Write(" </BalloonStyle>"+mostCurrent._filestrings._linebreak);
	_textwriter.Write("</Style>"+mostCurrent._filestrings._linebreak);
	_textwriter.Write("<Folder>"+mostCurrent._filestrings._linebreak);
	_textwriter.Write(" <name>Puntos</name>"+mostCurrent._filestrings._linebreak);
	return "";
}
public static String _write_cierre_kml(BA ba) throws Exception {
	_textwriter.Write("</Folder>"+mostCurrent._filestrings._linebreak);
	_textwriter.Write("</Document>"+mostCurrent._filestrings._linebreak);
	_textwriter.Write("</kml>"+mostCurrent._filestrings._linebreak);
	return "";
}
}
