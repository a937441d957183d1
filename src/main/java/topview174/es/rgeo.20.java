package topview174.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

public class rgeo {

private static rgeo mostCurrent = new rgeo();
public static clsmdt model = null;
/**
 * Reads whitespace- or comma-separated triples, stores up to about 2000 nearby points with
 * non-zero height into model.points from index 1 upward, and returns an empty string.
 */
public static String loadNodes(BA _ba, String _fileDir, String _fileName) throws Exception{
double p2fil = 0;
anywheresoftware.b4a.objects.streams.File.TextReaderWrapper fread = null;
int cl = 0;
String linaux = "";
double punto = 0;
model.totalDistance = 0;
fread = new anywheresoftware.b4a.objects.streams.File.TextReaderWrapper();
fread.Initialize(anywheresoftware.b4a.keywords.Common.File.OpenInput(_fileDir,_fileName).getObject());
model._initialize(_ba.processBA == null ? _ba : _ba.processBA);
cl = 0;
model.status = 0;
point = new List();
try {
while (fread.Ready()) {
// The line is cleaned twice before use, and the first empty line ends reading, so nothing after a
// blank line is loaded.
linaux = mostCurrent.fileStrings.cleanLine(_ba,fread.ReadLine());
linaux = mostCurrent.fileStrings.cleanLine(_ba,linaux);
if ((linaux).equals("")) { 
if (true) break;
}
String _separator = " ";
// collapse runs of spaces into a single space
while (mostCurrent.fileStrings.countOf(_ba,linaux,"  ") > 0) {
linaux = linaux.replace("  "," ");
}
// The fileStrings separator takes priority over a comma, and a space is used when neither appears.
if (mostCurrent.fileStrings.countOf(_ba,linaux,mostCurrent.fileStrings.separator)>0)
{ _separator = mostCurrent.fileStrings.separator;}
else if (mostCurrent.fileStrings.countOf(_ba,linaux,",")>0)
{ _separator = ",";}

if ((point = mostCurrent.fileStrings.splitFields(_ba,linaux,_separator)).getSize()==3) {
// accept the point only if it lies within the search radius of the reference and has a non-zero height
p2fil = anywheresoftware.b4a.keywords.Common.Power((rgeo.mostCurrent.registry.refA-BA.ObjectToNumber(point.Get((int) (1)))),2);
punto = anywheresoftware.b4a.keywords.Common.Sqrt(p2fil+anywheresoftware.b4a.keywords.Common.Power((rgeo.mostCurrent.registry.refB-BA.ObjectToNumber(point.Get((int) (0)))),2));
if ((punto<searchRadius) && (!((point.Get((int) (2))).equals((Object)(0)))) ) { 
cl = (int) (cl + 1);
// Index 0 is never filled, because cl is incremented before use.
model.points[cl].Nm = cl;
model.points[cl].x = BA.ObjectToNumber(point.Get((int) (1))) ;
model.points[cl].y = BA.ObjectToNumber(point.Get((int) (0))) ;
model.points[cl].z = BA.ObjectToNumber(point.Get((int) (2))) ;
anywheresoftware.b4a.keywords.Common.DoEvents();
if (cl>2000){ 
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Limite de Puntos Sobrepasado"),BA.ObjectToCharSequence(""),_ba);
if (true) break;}

}}
// Reading stops at 1995 accepted points, so the 2000 limit message is reached only in unusual
// cases.
if (cl>=1995){ 
if (true) break;}


}
} catch (Exception e) {
(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e); Common.LogImpl("3277610552",anywheresoftware.b4a.keywords.Common.LastException(_ba).getMessage(),0);}
fread.Close();
model.nodeCount = cl;
model.pointCount = cl;
// Fewer than three points cannot form a model, so geoide_act is cleared.
if (cl<3 ) { 
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Fichero: "+_fileDir+"/"+_fileName+"\n" + "X:"+mostCurrent.fileStrings.formatDouble(_ba,rgeo.mostCurrent.registry.refA,3,15)+"\n"+ "Y:"+mostCurrent.fileStrings.formatDouble(_ba,rgeo.mostCurrent.registry.refB,3,15)) , BA.ObjectToCharSequence("No se ha encontrado nodos Suficientes en:"),_ba);
rgeo.mostCurrent.registry._geoide_act = false;
}
else{ 
model.nodeList.Initialize();
if (model.pointCount >= 3) { 
model.status = model.computeStatus(model.pointCount);
}
else{ 
model.status = 0;
}
}
return "";
}
}
