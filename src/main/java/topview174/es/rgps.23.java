package topview174.es;
import anywheresoftware.b4a.BA;

public class rgps {
private static rgps mostCurrent = new rgps();

@SuppressWarnings("all")
public static String _informe_scl(BA ba, String _fichero_pcl, clsdialog _clsdialog) throws Exception{
anywheresoftware.b4a.objects.streams.File.TextWriterWrapper _sklfile = null;
String _fichero_bases = "";
int _i = 0;
String _ln = "";
String _nombre = "";
_sklfile = new anywheresoftware.b4a.objects.streams.File.TextWriterWrapper();
_fichero_bases = "";
_i = 0;
_ln = "";
_nombre = "";
// The point file is loaded first because _bases2, which the residual loop walks, comes from it.
mostCurrent._db._loadpointfile(ba,_fichero_pcl);
_clsdialog.setLabel("Fichero de Bases en LLA");
_clsdialog.addField("","Buscar fichero *.LLA",(int) (400));
// A result of 0 from the dialog means the user cancelled, so the method leaves before any file is
// opened or written.
if (_clsdialog.gpsSokkiaDialog()==0) { 
if (true) return "";};
// An empty path from the file selector is handled the same way as a cancelled dialog.
_fichero_bases = mostCurrent._rutinas._selectfile(ba,mostCurrent._ini._directory,".lla",_clsdialog);
if (_fichero_bases.equals("")) { 
if (true) return "";};
// The base file fills _basemapcache, keyed by point name. Each point in the loop below looks up
// its GPS base there.
mostCurrent._db._loadbasefile(ba,_fichero_bases);
// The point file's name is offered as the default report name; passing False to
// _extraer_nombre_fichero is what produces that default.
_nombre = mostCurrent._rutinas._extraer_nombre_fichero(ba,_fichero_pcl,anywheresoftware.b4a.keywords.Common.False);
_clsdialog.setLabel("Fichero HTML en PC");
_clsdialog.addInput(_nombre,"Nombre:",(int) (4));
if (_clsdialog.gpsSokkiaDialog()==0) { 
if (true) return "";};
// ".htm" is always appended to the name the user types. For example, typing "obra1" writes
// "obra1.htm" in the work directory.
_nombre = _clsdialog._values[(int) (1)]+".htm";
// Passing False as the append flag to OpenOutput overwrites any existing report with the same name
// instead of adding to it.
_sklfile.Initialize(anywheresoftware.b4a.keywords.Common.File.OpenOutput(mostCurrent._ini._directory,_nombre,anywheresoftware.b4a.keywords.Common.False).getObject());
mostCurrent._rutinas._setstatus(ba,"Generando Cabecera...");
// Chr(34) is the double-quote character. It is used all through this method to quote HTML
// attribute values inside the Java string literals.
_sklfile.WriteLine("<!"+anywheresoftware.b4a.keywords.Common.Chr((int) (34))+"Informe de Calibracion generado por TopView"+anywheresoftware.b4a.keywords.Common.Chr((int) (34))+">");
_sklfile.WriteLine("<HTML><HEAD><TITLE>Informe de calibracion GPS</TITLE>");
_sklfile.WriteLine("<META content="+anywheresoftware.b4a.keywords.Common.Chr((int) (34))+"text/html; charset=windows-1252"+anywheresoftware.b4a.keywords.Common.Chr((int) (34))+" http-equiv=Content-Type>");
_sklfile.WriteLine("<META content="+anywheresoftware.b4a.keywords.Common.Chr((int) (34))+"MSHTML 5.00.2919.6307"+anywheresoftware.b4a.keywords.Common.Chr((int) (34))+" name=GENERATOR></HEAD>");
_sklfile.WriteLine("<BODY background="+anywheresoftware.b4a.keywords.Common.Chr((int) (34))+anywheresoftware.b4a.keywords.Common.Chr((int) (34))+"><A name=Top></A><FONT face=Arial size=2>");
_sklfile.WriteLine("<CENTER><FONT size=+3><B>Informe de calibracion GPS</B></FONT> </CENTER>");
_sklfile.WriteLine("<HR width="+anywheresoftware.b4a.keywords.Common.Chr((int) (34))+"200"+anywheresoftware.b4a.keywords.Common.Chr((int) (34))+">");
_sklfile.WriteLine("<P>");
_sklfile.WriteLine("<CENTER><I><B><FONT size=+1>");
_sklfile.WriteLine("<P>Directorio de Obra: "+mostCurrent._ini._directory+"</P></B></I></FONT></CENTER>");
_sklfile.WriteLine("<CENTER><I><B><FONT size=+1>");
_sklfile.WriteLine("<P>Nombre del SCL: "+mostCurrent._ini._sclname+"</P></B></I></FONT></CENTER>");
_sklfile.WriteLine("<CENTER><I><B><FONT size=+1>");
_sklfile.WriteLine("<P>Fichero de Ptos para SCL: "+_fichero_pcl+"</P></B></I></FONT></CENTER>");
_sklfile.WriteLine("<CENTER><I><B><FONT size=+1>");
_sklfile.WriteLine("<P>DATUM: "+mostCurrent._ini._datum+"</P></B></I></FONT></CENTER>");
// a zone of 0 means the UTM zone is chosen automatically
if (mostCurrent._ini._projectionflag==0) { 
_sklfile.WriteLine("<P>Proyeccion: UTM  --  Huso: Automatico</P></B></I></FONT></CENTER>");
 }else {
_sklfile.WriteLine("<P>Proyeccion: UTM  --  Huso: "+mostCurrent._s._fixedwidth(ba,mostCurrent._ini._projectionflag,(int) (0),(int) (5))+"</P></B></I></FONT></CENTER>");
 };
_sklfile.WriteLine("<CENTER><I><B><FONT size=+1>");
// BA.switchObjectToInt maps _adjusttype values 1, 2 and 3 to cases 0, 1 and 2. Any other value
// falls through to the default case.
switch (BA.switchObjectToInt(mostCurrent._ini._adjusttype,(int) (1),(int) (2),(int) (3))) {
case 0: {
_ln = "Tipo de Ajuste del SCL: AJUSTE MÁXIMO\n\n";
 break; }
case 1: {
_ln = "Tipo de Ajuste del SCL: RESPETAR ESCALA GPS\n\n";
 break; }
case 2: {
_ln = "Tipo de Ajuste del SCL: FORZADO A PLANAS\n\n";
 break; }
default: {
_ln = "<CENTER><I><B><FONT size=+1>";
 break; }
}
;
_sklfile.WriteLine("<P>"+_ln+"</P></B></I></FONT></CENTER>");
_sklfile.WriteLine("<CENTER><I><B><FONT size=+1>");
_sklfile.WriteLine("<P>Fecha: "+mostCurrent._rutinas._datestring(ba,anywheresoftware.b4a.keywords.Common.True)+"</P></B></I></FONT></CENTER>");
_sklfile.WriteLine("<P>");
_sklfile.WriteLine("<HR width="+anywheresoftware.b4a.keywords.Common.Chr((int) (34))+"100%"+anywheresoftware.b4a.keywords.Common.Chr((int) (34))+">");
_sklfile.WriteLine("");
mostCurrent._rutinas._setstatus(ba,"Generando Menu...");
_sklfile.WriteLine("<P><FONT size=+1><B>");
_sklfile.WriteLine("<P>Contenido</B></FONT> <BR><BR>");
_sklfile.WriteLine("<A href="+anywheresoftware.b4a.keywords.Common.Chr((int) (34))+"#Datum"+anywheresoftware.b4a.keywords.Common.Chr((int) (34))+"><B>Parametros del datum </B></A><BR>");
_sklfile.WriteLine("<A href="+anywheresoftware.b4a.keywords.Common.Chr((int) (34))+"#Horizontal"+anywheresoftware.b4a.keywords.Common.Chr((int) (34))+"><B>Parametros de ajuste horizontal </B></A> <BR>");
_sklfile.WriteLine("<A href="+anywheresoftware.b4a.keywords.Common.Chr((int) (34))+"#Vertical"+anywheresoftware.b4a.keywords.Common.Chr((int) (34))+"><B>Parametros de ajuste vertical </B></A> <BR>");
_sklfile.WriteLine("<A href="+anywheresoftware.b4a.keywords.Common.Chr((int) (34))+"#Differences"+anywheresoftware.b4a.keywords.Common.Chr((int) (34))+"><B>Diferencias residuales entre GPS y coordenadas conocidas </B></A>");
_sklfile.WriteLine("<P>");
_sklfile.WriteLine("<HR width="+anywheresoftware.b4a.keywords.Common.Chr((int) (34))+"100"+anywheresoftware.b4a.keywords.Common.Chr((int) (34))+">");
_sklfile.WriteLine("");
// The anchor names written below (Datum, Horizontal, Vertical, Differences, Top) must match the
// href targets in the contents menu above, or those links will go nowhere.
mostCurrent._rutinas._setstatus(ba,"Generando Datum...");
_sklfile.WriteLine("<A name=Datum></A><FONT size=+2><B>Parametros del datum");
_sklfile.WriteLine("</B></FONT><BR><BR>");
_sklfile.WriteLine("<TABLE cellPadding=1 cellSpacing=1 width="+anywheresoftware.b4a.keywords.Common.Chr((int) (34))+"60%"+anywheresoftware.b4a.keywords.Common.Chr((int) (34))+">");
_sklfile.WriteLine("  <TBODY>");
_sklfile.WriteLine("  <TR>");
_sklfile.WriteLine("    <TD><B>Nombre:</TD></B>");
_sklfile.WriteLine("    <TD align=right><B>"+mostCurrent._ini._datum+"</TD></B></TR>");
_sklfile.WriteLine("  <TR>");
_sklfile.WriteLine("    <TD><B>SemiEje Mayor</B></TD>");
// In the _fixedwidth calls, the second number is the count of decimals and the third is the field
// width. For example, (3, 20) prints the semi-major axis with 3 decimals in 20 characters.
_sklfile.WriteLine("    <TD align=right>"+mostCurrent._s._fixedwidth(ba,mostCurrent._ini._semimajoraxis,(int) (3),(int) (20))+"</TD></TR>");
_sklfile.WriteLine("  <TR>");
_sklfile.WriteLine("    <TD><B>Aplanamiento:</B></TD>");
// The flattening and the slope and scale terms use 8 decimals because their values are small
// ratios, and 3 decimals would round them away.
_sklfile.WriteLine("    <TD align=right>"+mostCurrent._s._fixedwidth(ba,mostCurrent._ini._flattening,(int) (8),(int) (30))+"</TD></TR>");
_sklfile.WriteLine("  <TR>");
_sklfile.WriteLine("    <TD><B>Traslacion a lo largo del eje x</B></TD>");
_sklfile.WriteLine("    <TD align=right>"+mostCurrent._s._fixedwidth(ba,mostCurrent._ini._shiftx,(int) (3),(int) (20))+"</TD></TR>");
_sklfile.WriteLine("  <TR>");
_sklfile.WriteLine("    <TD><B>Traslacion a lo largo del eje y</B></TD>");
_sklfile.WriteLine("    <TD align=right>"+mostCurrent._s._fixedwidth(ba,mostCurrent._ini._shifty,(int) (3),(int) (20))+"</TD></TR>");
_sklfile.WriteLine("  <TR>");
_sklfile.WriteLine("    <TD><B>Traslacion a lo largo del eje z</B></TD>");
_sklfile.WriteLine("    <TD align=right>"+mostCurrent._s._fixedwidth(ba,mostCurrent._ini._shiftz,(int) (3),(int) (20))+"</TD></TR>");
_sklfile.WriteLine("  <TR>");
_sklfile.WriteLine("    <TD><B>Rotacion alrededor del eje x</B></TD>");
_sklfile.WriteLine("    <TD align=right>"+mostCurrent._s._fixedwidth(ba,mostCurrent._ini._rotationx,(int) (3),(int) (20))+"</TD></TR>");
_sklfile.WriteLine("  <TR>");
_sklfile.WriteLine("    <TD><B>Rotacion alrededor del eje y</B></TD>");
_sklfile.WriteLine("    <TD align=right>"+mostCurrent._s._fixedwidth(ba,mostCurrent._ini._rotationy,(int) (3),(int) (20))+"</TD></TR>");
_sklfile.WriteLine("  <TR>");
_sklfile.WriteLine("    <TD><B>Rotacion alrededor del eje z</B></TD>");
_sklfile.WriteLine("    <TD align=right>"+mostCurrent._s._fixedwidth(ba,mostCurrent._ini._rotationz,(int) (3),(int) (20))+"</TD></TR>");
_sklfile.WriteLine("  <TR>");
_sklfile.WriteLine("    <TD><B>Factor de escala (ppm)</B></TD>");
_sklfile.WriteLine("    <TD align=right>"+mostCurrent._s._fixedwidth(ba,mostCurrent._ini._scalefactor,(int) (3),(int) (20))+"</TD></TR></TBODY></TABLE>");
_sklfile.WriteLine("<P>");
_sklfile.WriteLine("<P><A");
_sklfile.WriteLine("href="+anywheresoftware.b4a.keywords.Common.Chr((int) (34))+"#Top"+anywheresoftware.b4a.keywords.Common.Chr((int) (34))+"><B>Volver");
_sklfile.WriteLine("arriba</B></A></P>");
_sklfile.WriteLine("<HR width="+anywheresoftware.b4a.keywords.Common.Chr((int) (34))+"100%"+anywheresoftware.b4a.keywords.Common.Chr((int) (34))+">");
_sklfile.WriteLine("");
mostCurrent._rutinas._setstatus(ba,"Generando SCL Hor...");
_sklfile.WriteLine("<A name=Horizontal></A><FONT size=+2><B>Parametros de ajuste");
_sklfile.WriteLine("horizontal</B></FONT><BR><BR>");
_sklfile.WriteLine("<TABLE cellPadding=1 cellSpacing=1 width="+anywheresoftware.b4a.keywords.Common.Chr((int) (34))+"60%"+anywheresoftware.b4a.keywords.Common.Chr((int) (34))+">");
_sklfile.WriteLine("  <TBODY>");
_sklfile.WriteLine("  <TR>");
_sklfile.WriteLine("    <TD><B>Traslacion Este</B></TD>");
_sklfile.WriteLine("    <TD align=right>"+mostCurrent._s._fixedwidth(ba,mostCurrent._ini._horizontalshifteast,(int) (3),(int) (20))+"m</TD></TR>");
_sklfile.WriteLine("  <TR>");
_sklfile.WriteLine("    <TD><B>Traslacion Norte</B></TD>");
_sklfile.WriteLine("    <TD align=right>"+mostCurrent._s._fixedwidth(ba,mostCurrent._ini._horizontalshiftnorth,(int) (3),(int) (20))+"m</TD></TR>");
_sklfile.WriteLine("  <TR>");
_sklfile.WriteLine("    <TD><B>Escala+Giro en X</B></TD>");
_sklfile.WriteLine("    <TD align=right>"+mostCurrent._s._fixedwidth(ba,mostCurrent._ini._horizontalscalex,(int) (8),(int) (30))+"</TD></TR>");
_sklfile.WriteLine("  <TR>");
_sklfile.WriteLine("    <TD><B>Escala+Giro en Y</B></TD>");
_sklfile.WriteLine("    <TD align=right>"+mostCurrent._s._fixedwidth(ba,mostCurrent._ini._horizontalscaley,(int) (8),(int) (30))+"</TD></TR>");
_sklfile.WriteLine("  </TBODY>");
_sklfile.WriteLine("</TABLE>");
_sklfile.WriteLine("<P>");
_sklfile.WriteLine("<P><A");
_sklfile.WriteLine("href="+anywheresoftware.b4a.keywords.Common.Chr((int) (34))+"#Top"+anywheresoftware.b4a.keywords.Common.Chr((int) (34))+"><B>Volver");
_sklfile.WriteLine("arriba</B></A></P>");
_sklfile.WriteLine("<HR width="+anywheresoftware.b4a.keywords.Common.Chr((int) (34))+"100%"+anywheresoftware.b4a.keywords.Common.Chr((int) (34))+">");
_sklfile.WriteLine("");
mostCurrent._rutinas._setstatus(ba,"Generando SCL Ver...");
_sklfile.WriteLine("<A name=Vertical></A><FONT size=+2><B>Parametros de ajuste");
_sklfile.WriteLine("vertical</B></FONT><BR><BR>");
_sklfile.WriteLine("<TABLE cellPadding=1 cellSpacing=1 width="+anywheresoftware.b4a.keywords.Common.Chr((int) (34))+"60%"+anywheresoftware.b4a.keywords.Common.Chr((int) (34))+">");
_sklfile.WriteLine("  <TBODY>");
_sklfile.WriteLine("  <TR>");
_sklfile.WriteLine("    <TD><B>Translacion en Cota</B></TD>");
_sklfile.WriteLine("    <TD align=right>"+mostCurrent._s._fixedwidth(ba,mostCurrent._ini._verticalshift,(int) (3),(int) (20))+"m</TD></TR>");
_sklfile.WriteLine("  <TR>");
_sklfile.WriteLine("    <TD><B>Pendiente en X</B></TD>");
_sklfile.WriteLine("    <TD align=right>"+mostCurrent._s._fixedwidth(ba,mostCurrent._ini._slopex,(int) (8),(int) (30))+"</TD></TR>");
_sklfile.WriteLine("  <TR>");
_sklfile.WriteLine("    <TD><B>Pendiente en Y</B></TD>");
_sklfile.WriteLine("    <TD align=right>"+mostCurrent._s._fixedwidth(ba,mostCurrent._ini._slopey,(int) (8),(int) (30))+"</TD></TR>");
_sklfile.WriteLine("  </TBODY>");
_sklfile.WriteLine("</TABLE>");
_sklfile.WriteLine("<P>");
_sklfile.WriteLine("<P><A");
_sklfile.WriteLine("href="+anywheresoftware.b4a.keywords.Common.Chr((int) (34))+"#Top"+anywheresoftware.b4a.keywords.Common.Chr((int) (34))+"><B>Volver");
_sklfile.WriteLine("arriba</B></A></P>");
_sklfile.WriteLine("<HR width="+anywheresoftware.b4a.keywords.Common.Chr((int) (34))+"100%"+anywheresoftware.b4a.keywords.Common.Chr((int) (34))+">");
_sklfile.WriteLine("");
mostCurrent._rutinas._setstatus(ba,"Generando Ptos...");
_sklfile.WriteLine("<A name=Differences></A><FONT size=+2><B>Diferencias residuales entre GPS y");
_sklfile.WriteLine("coordenadas Locales</B></FONT><BR><BR>");
_sklfile.WriteLine("");
_sklfile.WriteLine("");
_sklfile.WriteLine("<P>");
_sklfile.WriteLine("<TABLE border=1 cellPadding=1 cellSpacing=1 width="+anywheresoftware.b4a.keywords.Common.Chr((int) (34))+"100%"+anywheresoftware.b4a.keywords.Common.Chr((int) (34))+">");
_sklfile.WriteLine("  <CAPTION><FONT size=+1><B>Residuales de punto</B></FONT><BR><BR></CAPTION>");
_sklfile.WriteLine("  <TBODY>");
_sklfile.WriteLine("  <TR align=middle>");
_sklfile.WriteLine("    <TH>Coord.G.P.S.</TH>");
_sklfile.WriteLine("    <TH>Coord.Ajustadas</TH>");
_sklfile.WriteLine("    <TH>Coord.Locales</TH></TR>");
// one row per point: GPS base coordinates, adjusted coordinates with residuals, local coordinates
_i = 0;
while (true) {
if (_i+1>mostCurrent._db._bases2.getSize()) { 
if (true) break;};
// _currentpoint and _currentbase are shared state in _db. Each pass overwrites them, so after the
// loop they still hold the last point that was processed.
mostCurrent._db._currentpoint = (db._regptosscl)(mostCurrent._db._bases2.GetValueAt(_i));
// A point is only reported if the base file has an entry with the same name. If it has none, the
// user is told in a message box and no row is written for that point.
if (mostCurrent._db._basemapcache.ContainsKey(mostCurrent._db._currentpoint.Nm)) { 
mostCurrent._rutinas._setstatus(ba,"Generando Pto."+mostCurrent._db._currentpoint.Nm);
mostCurrent._db._currentbase = (db._regbases)(mostCurrent._db._basemapcache.Get((Object)(mostCurrent._db._currentpoint.Nm)));
_sklfile.WriteLine("  <TR>");
_sklfile.WriteLine("    <TD vAlign=top>");
_sklfile.WriteLine("      <TABLE border=1 cellPadding=1 cellSpacing=1 width="+anywheresoftware.b4a.keywords.Common.Chr((int) (34))+"100%"+anywheresoftware.b4a.keywords.Common.Chr((int) (34))+">");
_sklfile.WriteLine("        <TBODY>");
_sklfile.WriteLine("        <TR>");
_sklfile.WriteLine("          <TD><B>Nombre</B></TD>");
_sklfile.WriteLine("          <TD align=right><B>"+mostCurrent._db._currentpoint.Nm+"</B></A> </TD></TR>");
_sklfile.WriteLine("        <TR>");
_sklfile.WriteLine("          <TD><B>Latitud</B></TD>");
// The base X is shown as latitude and Y as longitude. _formatcoordinate receives the axis as "Lat"
// or "Lon".
_sklfile.WriteLine("          <TD align=right>"+_formatcoordinate(ba,mostCurrent._db._currentbase.X,"Lat")+"</A> </TD></TR>");
_sklfile.WriteLine("        <TR>");
_sklfile.WriteLine("          <TD><B>Longitud</B></TD>");
_sklfile.WriteLine("          <TD align=right>"+_formatcoordinate(ba,mostCurrent._db._currentbase.Y,"Lon")+"</A> </TD></TR>");
_sklfile.WriteLine("        <TR>");
_sklfile.WriteLine("          <TD><B>Altitud</B></TD>");
_sklfile.WriteLine("          <TD align=right>"+mostCurrent._s._fixedwidth(ba,mostCurrent._db._currentbase.Z,(int) (3),(int) (15))+"</A> </TD></TR>");
_sklfile.WriteLine("        <TR>");
_sklfile.WriteLine("          <TD><B>Coord.X</B></TD>");
// The GPS columns show the point's datum coordinates (X_Datum, Y_Datum, Z_Datum), not the base's
// latitude and longitude values.
_sklfile.WriteLine("          <TD align=right>"+mostCurrent._s._fixedwidth(ba,mostCurrent._db._currentpoint.X_Datum,(int) (3),(int) (20))+"m</TD></TR>");
_sklfile.WriteLine("        <TR>");
_sklfile.WriteLine("          <TD><B>Coord.Y</B></TD>");
_sklfile.WriteLine("          <TD align=right>"+mostCurrent._s._fixedwidth(ba,mostCurrent._db._currentpoint.Y_Datum,(int) (3),(int) (20))+"m</TD></TR>");
_sklfile.WriteLine("        <TR>");
_sklfile.WriteLine("          <TD><B>Coord.Z</B></TD>");
_sklfile.WriteLine("          <TD align=right>"+mostCurrent._s._fixedwidth(ba,mostCurrent._db._currentpoint.Z_Datum,(int) (3),(int) (20))+"m</TD></TR></TBODY></TABLE></TD>");
// fills the ini local coordinates for this point
_converttolocal(ba,mostCurrent._db._currentpoint.X_Datum,mostCurrent._db._currentpoint.Y_Datum,mostCurrent._db._currentpoint.Z_Datum);
_sklfile.WriteLine("    <TD vAlign=top>");
_sklfile.WriteLine("      <TABLE border=1 cellPadding=1 cellSpacing=1 width="+anywheresoftware.b4a.keywords.Common.Chr((int) (34))+"100%"+anywheresoftware.b4a.keywords.Common.Chr((int) (34))+">");
_sklfile.WriteLine("        <TBODY>");
_sklfile.WriteLine("        <TR>");
_sklfile.WriteLine("          <TD><B>Nombre</B></TD>");
_sklfile.WriteLine("          <TD align=right><B>"+mostCurrent._db._currentpoint.Nm+"</B></TD></TR>");
_sklfile.WriteLine("        <TR>");
_sklfile.WriteLine("          <TD><B>Coord.X</B></TD>");
// These _ini._local values are the ones set by the _converttolocal call just above. They must be
// read after that call, or they would belong to the previous point.
_sklfile.WriteLine("          <TD align=right>"+mostCurrent._s._fixedwidth(ba,mostCurrent._ini._localx,(int) (3),(int) (20))+"m</TD></TR>");
_sklfile.WriteLine("        <TR>");
_sklfile.WriteLine("          <TD><B>Coord.Y</B></TD>");
_sklfile.WriteLine("          <TD align=right>"+mostCurrent._s._fixedwidth(ba,mostCurrent._ini._localy,(int) (3),(int) (20))+"m</TD></TR>");
_sklfile.WriteLine("        <TR>");
_sklfile.WriteLine("          <TD><B>Coord.Z</B></TD>");
_sklfile.WriteLine("          <TD align=right>"+mostCurrent._s._fixedwidth(ba,mostCurrent._ini._localz,(int) (3),(int) (20))+"m</TD></TR>");
// control "3" is vertical only: no horizontal residuals
if ((mostCurrent._db._currentpoint.Control).equals("3") == false) { 
_sklfile.WriteLine("        <TR>");
_sklfile.WriteLine("          <TD><B>Residuo X</B></TD>");
// Each residual is the known local coordinate minus the adjusted one. For example, X_Local
// 1000.000 and an adjusted _localx of 999.985 print as 0.015 m.
_sklfile.WriteLine("          <TD align=right><B>"+mostCurrent._s._fixedwidth(ba,(mostCurrent._db._currentpoint.X_Local-mostCurrent._ini._localx),(int) (3),(int) (20))+"m</B></TD></TR>");
_sklfile.WriteLine("        <TR>");
_sklfile.WriteLine("          <TD><B>Residuo Y</B></TD>");
_sklfile.WriteLine("          <TD align=right><B>"+mostCurrent._s._fixedwidth(ba,(mostCurrent._db._currentpoint.Y_Local-mostCurrent._ini._localy),(int) (3),(int) (20))+"m</B></TD></TR>");
 };
// control "2" is horizontal only: no vertical residual
if ((mostCurrent._db._currentpoint.Control).equals("2") == false) { 
_sklfile.WriteLine("        <TR>");
_sklfile.WriteLine("          <TD><B>Residuo Z</B></TD>");
// The Z residual is printed in 15 characters, not the 20 used for the X and Y residuals.
_sklfile.WriteLine("          <TD align=right><B>"+mostCurrent._s._fixedwidth(ba,(mostCurrent._db._currentpoint.Z_Local-mostCurrent._ini._localz),(int) (3),(int) (15))+"m</B></TD></TR>");
 };
_sklfile.WriteLine("	  </TBODY></TABLE></TD>");
_sklfile.WriteLine("    <TD vAlign=top>");
_sklfile.WriteLine("      <TABLE border=1 cellPadding=1 cellSpacing=1 width="+anywheresoftware.b4a.keywords.Common.Chr((int) (34))+"100%"+anywheresoftware.b4a.keywords.Common.Chr((int) (34))+">");
_sklfile.WriteLine("        <TBODY>");
_sklfile.WriteLine("        <TR>");
_sklfile.WriteLine("          <TD><B>Nombre</B></TD>");
_sklfile.WriteLine("          <TD align=right><B>"+mostCurrent._db._currentpoint.Nm+"</B></A> </TD></TR>");
_sklfile.WriteLine("        <TR>");
_sklfile.WriteLine("          <TD><B>Coord.X</B></TD>");
_sklfile.WriteLine("          <TD align=right>"+mostCurrent._s._fixedwidth(ba,mostCurrent._db._currentpoint.X_Local,(int) (3),(int) (20))+"m</TD></TR>");
_sklfile.WriteLine("        <TR>");
_sklfile.WriteLine("          <TD><B>Coord.Y</B></TD>");
_sklfile.WriteLine("          <TD align=right>"+mostCurrent._s._fixedwidth(ba,mostCurrent._db._currentpoint.Y_Local,(int) (3),(int) (20))+"m</TD></TR>");
_sklfile.WriteLine("        <TR>");
_sklfile.WriteLine("          <TD><B>Coord.Z</B></TD>");
_sklfile.WriteLine("          <TD align=right>"+mostCurrent._s._fixedwidth(ba,mostCurrent._db._currentpoint.Z_Local,(int) (3),(int) (20))+"m</TD></TR>");
_sklfile.WriteLine("        <TR>");
_sklfile.WriteLine("          <TD><B>Control</B></TD>");
// Any Control value other than "2" or "3" is reported as both horizontal and vertical control. The
// same rule decides which residual rows appear above.
if ((mostCurrent._db._currentpoint.Control).equals("2")) { 
_sklfile.WriteLine("          <TD align=right><B>Horizontal</B></TD></TR>");
 }else if((mostCurrent._db._currentpoint.Control).equals("3")) { 
_sklfile.WriteLine("          <TD align=right><B>Vertical</B></TD></TR>");
 }else {
_sklfile.WriteLine("          <TD align=right><B>Horz y Vert</B></TD></TR>");
 };
_sklfile.WriteLine("	  </TBODY></TABLE></TD></TR>");
 }else {
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("No Existe la Base "+mostCurrent._db._currentpoint.Nm+" en el fichero de Bases LLA"),BA.ObjectToCharSequence("Atención..."),ba);
// If the missing base belongs to the last point, the loop stops here so that _i never reaches past
// the end of the list.
if (_i+1>=mostCurrent._db._bases2.getSize()) { 
if (true) break;};
_i = (int) (_i+1);
 };
// This is the normal step to the next point. It runs after the branch above has run.
if (_i+1<=mostCurrent._db._bases2.getSize()) { 
_i = (int) (_i+1);};
};
_sklfile.WriteLine("</TR></TBODY></TABLE>");
_sklfile.WriteLine("<P><A");
_sklfile.WriteLine("href="+anywheresoftware.b4a.keywords.Common.Chr((int) (34))+"#Top"+anywheresoftware.b4a.keywords.Common.Chr((int) (34))+"><B>Volver");
_sklfile.WriteLine("arriba</B></A></P></FONT></BODY></HTML>");
// The report must be closed before the final message is shown, so that all written lines are
// flushed to the file the user is told about.
_sklfile.Close();
mostCurrent._rutinas._setstatus(ba,"");
// Chr(10) puts the file name on its own line in the message box.
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Informe Generado en:"+anywheresoftware.b4a.keywords.Common.Chr((int) (10))+_nombre),BA.ObjectToCharSequence(""),ba);
return "";
}
}
