package topview174.es;
import anywheresoftware.b4a.BA;

public class rgeo
{
private static rgeo mostCurrent = new rgeo();
public static clsmdt model = null;

public static String  _loadterrain(BA ba,String _terrainfldr,String _terrainfilename) throws Exception{
anywheresoftware.b4a.objects.streams.File.TextReaderWrapper _tr = null;
String _s = "";
double _savexmin = 0;
double _saveymin = 0;
double _savexmax = 0;
double _saveymax = 0;
double _savezmin = 0;
double _saveprecis = 0;
int _vnum = 0;
 // the registry values are kept here and put back once the terrain is loaded
_savexmin = mostCurrent._registry._xmin /*double*/ ;
_saveymin = mostCurrent._registry._xmin /*double*/ ;
_savexmax = mostCurrent._registry._xmax /*double*/ ;
_saveymax = mostCurrent._registry._ymax /*double*/ ;
_savezmin = mostCurrent._registry._zmin /*double*/ ;
_saveprecis = mostCurrent._registry._prexisoreceiver /*double*/ ;
mostCurrent._converter._recargar_scl_datum /*String*/ (ba);
model.accumulatedValue = 0.0;
_tr = new anywheresoftware.b4a.objects.streams.File.TextReaderWrapper();
_tr.Initialize(anywheresoftware.b4a.keywords.Common.File.OpenInput(_terrainfldr,_terrainfilename).getObject());
model._initialize((ba.processBA == null ? ba : ba.processBA));
model.readCount = (int) (0);
_vnum = 0;
_fields = new anywheresoftware.b4a.objects.collections.List();
 // any error while reading is logged and ends the loading
try {
while (_tr.Ready()) {
_s = mostCurrent._strings._trim /*String*/ (ba,_tr.ReadLine());
 // an empty line ends the terrain data
if ((_s).equals("")) { 
 break;
 };
// Double spaces are collapsed so split sees one delimiter between fields.
while (mostCurrent._strings._indexof /*int*/ (ba,_s,"  ")>0) {
_s = _s.replace("  "," ");
 }
;
_fields = mostCurrent._strings._split /*anywheresoftware.b4a.objects.collections.List*/ (ba,_s,mostCurrent._strings._dlm /*String*/ );
 // with more than eight fields the ninth one tells whether the point is used
if (_fields.getSize()<=8 || (_fields.Get((int) (8))).equals((Object)("True"))) { 
// Type 1 points keep their own x and y, type 2 points are skipped, and other types are ignored.
if ((_fields.Get((int) (7))).equals((Object)(1))) { 
_vnum = (int) (_vnum+1);
// The first vertex goes in slot 1 because _vnum is raised before use; slot 0 is never filled here.
model.vertices[_vnum].Nm = _vnum;
model.vertices[_vnum].x = BA.ObjectToNumber(_fields.Get((int) (1)));
model.vertices[_vnum].y = BA.ObjectToNumber(_fields.Get((int) (2)));
// Height is field 6 minus field 3, so z is measured relative to the value in field 3.
model.vertices[_vnum].z = BA.ObjectToNumber(_fields.Get((int) (6)))-BA.ObjectToNumber(_fields.Get((int) (3)));
 }else if((_fields.Get((int) (7))).equals((Object)(2))) { 
 }else if((_fields.Get((int) (7))).equals((Object)(3))) { 
 // the point goes through the converter, which leaves its x and y in the registry
mostCurrent._converter._addpoint /*String*/ (ba,BA.ObjectToNumber(_fields.Get((int) (4))),BA.ObjectToNumber(_fields.Get((int) (5))),BA.ObjectToNumber(_fields.Get((int) (6))));
_vnum = (int) (_vnum+1);
model.vertices[_vnum].Nm = _vnum;
// For type 3 the converter's result is read back from registry ymax as x and zmin as y, so these
// reads must come after _addpoint and before the saved values are restored.
model.vertices[_vnum].x = mostCurrent._registry._ymax /*double*/ ;
model.vertices[_vnum].y = mostCurrent._registry._zmin /*double*/ ;
model.vertices[_vnum].z = BA.ObjectToNumber(_fields.Get((int) (6)))-BA.ObjectToNumber(_fields.Get((int) (3)));
 };
 };
 }
;
 } 
       catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
anywheresoftware.b4a.keywords.Common.LogImpl("3277545029",anywheresoftware.b4a.keywords.Common.LastException(ba).getMessage(),(int) (0));
 };
// The reader is closed and the counts set even when reading stopped on an error, so a partial
// terrain is kept.
_tr.Close();
model.vertexTotal = _vnum;
model.vertexCount = _vnum;
model.pointStore.Initialize();
// computeMax runs only with at least three vertices; with fewer, readCount stays zero.
if (model.vertexCount>=3) { 
model.readCount = model.computeMax(model.vertexCount);
 }else {
model.readCount = (int) (0);
 };
// Restoring here undoes the registry writes made by the converter for type 3 points.
mostCurrent._registry._xmin /*double*/  = _savexmin;
mostCurrent._registry._ymin /*double*/  = _saveymin;
mostCurrent._registry._xmax /*double*/  = _savexmax;
mostCurrent._registry._ymax /*double*/  = _saveymax;
mostCurrent._registry._zmin /*double*/  = _savezmin;
mostCurrent._registry._prexisoreceiver /*double*/  = _saveprecis;
return "";
}
}
