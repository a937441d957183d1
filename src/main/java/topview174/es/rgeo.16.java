package topview174.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.streams.File;

public class rgeo {
	private static rgeo mostCurrent = new rgeo();
	public static clsmdt model = null;
public static String  importGeoide(final BA ba,String _ruta,String _NombreFich) throws Exception{
String _valor = "";
String _line = "";
File.TextReaderWrapper _tr = null;
double _latback = 0;
double _lonback = 0;
double _altback = 0;
double _xback = 0;
double _yback = 0;
double _zback = 0;
double _xorig = 0;
double _yorig = 0;
int _i = 0;
// keep the current position; the conversions below overwrite it
_latback = ini.lat;
_lonback = ini.lon;
_altback = ini.alt;
_xback = ini.x;
_yback = ini.y;
_zback = ini.z;
_xorig = ini.x;
_yorig = ini.y;
rgps._recargar_scl_datum(ba);
model.zOffset = 0.0;
_tr = new File.TextReaderWrapper();
_tr.Initialize(anywheresoftware.b4a.keywords.Common.File.OpenInput(_ruta,_NombreFich).getObject());
_i = 0;
try {
model._initialize(ba.processBA == null ? ba : ba.processBA);
model.indexCount = 0;
lineFields = new anywheresoftware.b4a.objects.collections.List();
_i =0;
try {
// At most 1995 nodes are kept. Lines that fail the radius test do not count toward this limit, and
// an empty line ends the read.
while (_i<1995 && _tr.Ready()){
_line = _tr.ReadLine();
if ((_line).equals("") )break;
_valor = s.trim(ba,_line);
// collapse repeated blanks before choosing the separator
while (s.indexOf(ba,_valor,"  ")>0) {
_valor = _valor.replace("  "," ");
}
_line = " ";
// s.fileStrings takes precedence over a comma, and a single blank is used when neither is found
// after the trim and collapse.
if(s.indexOf(ba,_valor,s.fileStrings)>0) {
_line = s.fileStrings;
}else if(s.indexOf(ba,_valor,",")>0) {
_line = ",";
};
lineFields = s.split(ba,_valor,_line);
if (lineFields.getSize()==3) {
if ((ini.datum).equals("WGS84")) {
// Fields are read as latitude in field 1, longitude in field 0 and height in field 2. Only the
// last path converts the degrees to radians first.
rgps._geo_a_xyz(ba,BA.ObjectToNumber(lineFields.Get((int) (1))),BA.ObjectToNumber(lineFields.Get((int) (0))),(double) (0),(int) (1),true);
}else if((ini.datum).equals("Rejilla_NTv2")) {
rgps.pointModule(ba,BA.ObjectToNumber(lineFields.Get((int) (1))),BA.ObjectToNumber(lineFields.Get((int) (0))),(double) (0),(int) (1));
}else {
rgps.convertCoordinate(ba,BA.ObjectToNumber(lineFields.Get((int) (1)))*anywheresoftware.b4a.keywords.Common.cPI/180 ,BA.ObjectToNumber(lineFields.Get((int) (0)))*anywheresoftware.b4a.keywords.Common.cPI/180 ,(double) (0),(int) (1),true);
};
// Each conversion leaves the projected point in ini.x and ini.y, so this keeps only nodes within
// searchRadius of the starting position, and only those whose third field is not 0.
if (anywheresoftware.b4a.keywords.Common.Sqrt(anywheresoftware.b4a.keywords.Common.Power(ini.x-_xorig,2)+anywheresoftware.b4a.keywords.Common.Power(ini.y-_yorig,2))<searchRadius && !lineFields.Get((int) (2)).equals(0)) {
// The counter is raised before the write, so vertices fill from index 1 and _i ends equal to the
// number stored.
_i = _i+1;
model.vertices[_i].Nm = _i;
model.vertices[_i].x = ini.x;
model.vertices[_i].y = ini.y;
model.vertices[_i].z = BA.ObjectToNumber(lineFields.Get((int) (2)));
anywheresoftware.b4a.keywords.Common.DoEvents();
}
}
}
;
} 
       catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e); anywheresoftware.b4a.keywords.Common.LogImpl("3277676106", anywheresoftware.b4a.keywords.Common.LastException(ba).getMessage(), 0);
};
// A read failure is only logged, so the nodes gathered before it are still closed off and
// triangulated.
_tr.Close();model.vertexCount = _i;
model.size = _i;
// With fewer than three nodes no triangles are built and the geoid is switched off.
if (_i>=3) {
model.triangles.Initialize();
if (model.size>=3) {
model.indexCount = model.buildTriangles(model.size);
}else {
model.indexCount = (int) (0);
};
}else {
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Fichero: "+_ruta+"/"+_NombreFich+"\n"+"Lat:"+rgps.formatCoordinate(ba,_latback,"Lat")+"\n"+"Lon:"+rgps.formatCoordinate(ba,_lonback,"Lon")+"\n"+"X:"+s.formatNumber(ba,_xback,(int) (3),(int) (15))+"\n"+"Y:"+s.formatNumber(ba,_yback,(int) (3),(int) (15))),BA.ObjectToCharSequence("No se ha encontrado nodos Suficientes en:"),ba);
ini._geoide_act = false;
};
} 
       catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.LastException(ba).getMessage()+"\nNodos:"+BA.NumberToString(_i)+"\n"+"-Fichero: "+_ruta+"/"+_NombreFich+"\n"+"Lat:"+rgps.formatCoordinate(ba,_latback,"Lat")+"\n"+"Lon:"+rgps.formatCoordinate(ba,_lonback,"Lon")+"\n"+"X:"+s.formatNumber(ba,_xback,(int) (3),(int) (15))+"\n"+"Y:"+s.formatNumber(ba,_yback,(int) (3),(int) (15))),BA.ObjectToCharSequence("Error en ImpGeoideLLA2:"),ba);
ini._geoide_act = false;
};
// The position saved at entry is restored on every path, including both failure paths.
ini.lat = _latback;
ini.lon = _lonback;
ini.alt = _altback;
ini.x = _xback;
ini.y = _yback;
ini.z = _zback;
return "";
}
}
