package topview174.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.streams.File;

// This file holds part of the class modexpxyz. This part writes the opening
// XML header, KML root, document and style blocks of a KML file. It uses these
// members declared elsewhere in the class:
//   static File.TextWriterWrapper _textwriter
//   FileStrings _filestrings
//   static String FileStrings._lineend
public class modexpxyz {
private static modexpxyz mostCurrent = new modexpxyz();

/**
 * Writes the KML preamble through the shared text writer, which must already be open. Closing tags
 * are not written here, so the writer is left inside an open Document and Folder.
 */
public static String _write_cabeceza_kml(anywheresoftware.b4a.BA ba) throws Exception{
// Chr(34) is the double-quote character, used to quote every XML attribute value because the
// literals here avoid escaped quotes.
modexpxyz.mostCurrent._textwriter.Write("<?xml version="+BA.ObjectToString(Common.Chr((int) (34)))+"1.0"+BA.ObjectToString(Common.Chr((int) (34)))+" encoding="+BA.ObjectToString(Common.Chr((int) (34)))+"UTF-8"+BA.ObjectToString(Common.Chr((int) (34)))+"?>"+mostCurrent._filestrings._lineend);
modexpxyz.mostCurrent._textwriter.Write("<kml xmlns="+BA.ObjectToString(Common.Chr((int) (34)))+"http://earth.google.com/kml/2.0"+BA.ObjectToString(Common.Chr((int) (34)))+">"+mostCurrent._filestrings._lineend);
modexpxyz.mostCurrent._textwriter.Write("<Document>"+mostCurrent._filestrings._lineend);
// Style "3" shows the placemark name and description in the balloon. The hotSpot anchors the icon
// at its horizontal centre (x 0.5) and bottom edge (y 0), as fractions of the image.
modexpxyz.mostCurrent._textwriter.Write("<Style id="+BA.ObjectToString(Common.Chr((int) (34)))+"3"+BA.ObjectToString(Common.Chr((int) (34)))+"><BalloonStyle><text><![CDATA[<p align="+BA.ObjectToString(Common.Chr((int) (34)))+"left"+BA.ObjectToString(Common.Chr((int) (34)))+"><font size="+BA.ObjectToString(Common.Chr((int) (34)))+"+1"+BA.ObjectToString(Common.Chr((int) (34)))+"><b>$[name]</b></font></p> <p align="+BA.ObjectToString(Common.Chr((int) (34)))+"left"+BA.ObjectToString(Common.Chr((int) (34)))+">$[description]</p>]]></text></BalloonStyle><IconStyle><Icon><href>http://www.oruxmaps.com/iconos/wpts_foto.png</href></Icon><color>FFFFFFFF</color><colorMode>normal</colorMode><hotSpot x="+BA.ObjectToString(Common.Chr((int) (34)))+"0.5"+BA.ObjectToString(Common.Chr((int) (34)))+" xunits="+BA.ObjectToString(Common.Chr((int) (34)))+"fraction"+BA.ObjectToString(Common.Chr((int) (34)))+" y="+BA.ObjectToString(Common.Chr((int) (34)))+"0"+BA.ObjectToString(Common.Chr((int) (34)))+" yunits="+BA.ObjectToString(Common.Chr((int) (34)))+"fraction"+BA.ObjectToString(Common.Chr((int) (34)))+" /></IconStyle><LabelStyle><color>FFFFFFFF</color></LabelStyle></Style>"+mostCurrent._filestrings._lineend);
//n_ueva style
modexpxyz.mostCurrent._textwriter.Write("<Style id="+BA.ObjectToString(Common.Chr((int) (34)))+"foto"+BA.ObjectToString(Common.Chr((int) (34)))+">"+mostCurrent._filestrings._lineend);
// Scale 1.3 draws this icon 30% larger than its native size.
modexpxyz.mostCurrent._textwriter.Write(" <IconStyle><scale>1.3</scale>"+mostCurrent._filestrings._lineend);
modexpxyz.mostCurrent._textwriter.Write(" <Icon><href>http://maps.google.com/mapfiles/kml/paddle/F.png</href></Icon>"+mostCurrent._filestrings._lineend);
// This hotSpot is in pixels, not fractions, so x 20 and y 2 refer to points in the paddle image
// itself.
modexpxyz.mostCurrent._textwriter.Write(" <hotSpot x="+BA.ObjectToString(Common.Chr((int) (34)))+"20"+BA.ObjectToString(Common.Chr((int) (34)))+" y="+BA.ObjectToString(Common.Chr((int) (34)))+"2"+BA.ObjectToString(Common.Chr((int) (34)))+" xunits="+BA.ObjectToString(Common.Chr((int) (34)))+"pixels"+BA.ObjectToString(Common.Chr((int) (34)))+" yunits="+BA.ObjectToString(Common.Chr((int) (34)))+"pixels"+BA.ObjectToString(Common.Chr((int) (34)))+"/>"+mostCurrent._filestrings._lineend);
modexpxyz.mostCurrent._textwriter.Write(" </IconStyle>"+mostCurrent._filestrings._lineend);
modexpxyz.mostCurrent._textwriter.Write("</Style>"+mostCurrent._filestrings._lineend);
modexpxyz.mostCurrent._textwriter.Write("<Style id="+BA.ObjectToString(Common.Chr((int) (34)))+"sin_icono"+BA.ObjectToString(Common.Chr((int) (34)))+">"+mostCurrent._filestrings._lineend);
// The empty Icon element gives placemarks with this style no marker image.
modexpxyz.mostCurrent._textwriter.Write(" <IconStyle><Icon> </Icon></IconStyle>"+mostCurrent._filestrings._lineend);
modexpxyz.mostCurrent._textwriter.Write(" <ListStyle> </ListStyle>"+mostCurrent._filestrings._lineend);
modexpxyz.mostCurrent._textwriter.Write("</Style>"+mostCurrent._filestrings._lineend);
// This Folder stays open after the method returns, so points written afterwards fall inside it and
// the caller must close Folder, Document and kml.
modexpxyz.mostCurrent._textwriter.Write("<Folder>"+mostCurrent._filestrings._lineend);
modexpxyz.mostCurrent._textwriter.Write(" <name>Puntos</name>"+mostCurrent._filestrings._lineend);
// The empty string return carries no result.
return "";
}
}
