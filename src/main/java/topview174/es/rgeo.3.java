package topview174.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;

public class rgeo {
private static rgeo mostCurrent = new rgeo();
public static clsmdt model = null;
public static String _geoide_nm = "";
public static int _geoide_tipo = 0;

/**
 * Asks for a geoid source and loads it into model. Position is only required when latitude is
 * still 0. On cancel, unload or no file chosen it returns early and leaves the display as it is.
 */
public static String  _carga_geoide(anywheresoftware.b4a.BA ba,topview174.es.clsdialog _dlg) throws Exception{
List _l = null;
int _i = 0;
String _fs = "";
double _h0 = 0;
_l = new List();
_i = 0;
_fs = "";
_h0 = 0;
// Position check runs only while latitude is 0. A known position skips straight to the format
// menu.
if (mostCurrent.registry._latitude==0) { 
if (mostCurrent.mainForm._posicionok) { 
_h0 = mostCurrent.utils._leealtura(ba);
// keep reading the receiver until a position arrives or the altitude moves by more than 2
while (mostCurrent.registry._latitude==0 && !(anywheresoftware.b4a.keywords.Common.Abs(mostCurrent.utils._leealtura(ba)-_h0)>2)) {
_dlg._setstatus /*String*/ ("Esperando Posición...");
mostCurrent.gpsReader._readgpsreceiver /*String*/ (ba,_dlg);
 }
;
_dlg._setstatus /*String*/ ("");
 };
if (mostCurrent.registry._latitude==0) { 
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Necesitas tener Posición para cargar Geoide..."),BA.ObjectToCharSequence(""),ba);
// Result code 27 is also the code given to the Descargar button.
mostCurrent.registry._resultcode = (short) (27);
if (true) return "";
 };
if (mostCurrent.registry._longitude==0) { 
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Necesitas tener Posición para cargar Geoide..."),BA.ObjectToCharSequence(""),ba);
mostCurrent.registry._resultcode = (short) (27);
if (true) return "";
 };
 };
_dlg._showmessage /*String*/ ("Elija un Formato...!");
_dlg._showcurrent /*String*/ ("Actual: "+mostCurrent.utils._extraer_nombre_fichero(ba,_geoide_nm,anywheresoftware.b4a.keywords.Common.True));
_dlg._addoption /*String*/ ("","Modelos Generales Predef.",(int) (400));
_dlg._addoption /*String*/ ("","Xloc , Yloc , Ondul. (*.txt)",(int) (400));
_dlg._addoption /*String*/ ("","Lat , Lon , Ondulación (*.txt)",(int) (400));
_dlg._addoption /*String*/ ("","Puntos del SCL (*.dtm)",(int) (400));
_dlg._addoption /*String*/ ("","Yloc , Xloc , Ondul. (*.txt)",(int) (400));
_dlg._addoption /*String*/ ("","Lon , Lat , Ondulación (*.txt)",(int) (400));
_dlg._showlistdialog /*String*/ ((int) (1),"Tipo de Rejilla:","Formato *.dat,Formato *.geo,Formato *.grd,Formato *.gsf,Formato *.gri",anywheresoftware.b4a.keywords.Common.True,(int) (0));
// The six options map to tipo 0..5: 0 is predefined, 1 is Xloc/Yloc, 2 is Lat/Lon, 3 is SCL .dtm,
// 4 is Yloc/Xloc and 5 is Lon/Lat.
_geoide_tipo = (int) (_dlg._getresult /*int*/ ()-1);
// grid formats picked from the list come after the six options
if (_geoide_tipo<0) { 
// A grid format picked from the list gives a negative tipo here, so it is shifted past the six
// options. For example, resultcodes[7] = 1 gives tipo 6, which is .dat.
_geoide_tipo = (int) (_dlg._resultcodes[(int) (7)]+5);};
if (_geoide_tipo==0) {
// predefined models: the .geo files shipped in the assets
_l = new List();
List _files = anywheresoftware.b4a.keywords.Common.File.ListFiles(anywheresoftware.b4a.keywords.Common.File.getDirAssets());
_l.Initialize();
{
final int step39 = 1;
final int limit39 = (int) (_files.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit39 ;_i = _i + step39 ) {
_fs = BA.ObjectToString(_files.Get(_i)).toLowerCase();
if ((mostCurrent.fileStrings._lastchars(ba,_fs,(long) (4))).equals(".geo")) { 
_l.Add((Object)(_fs));};
 }
};
if (_l.getSize()==0) { 
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("No hay GEOIDES para Cargar!"),BA.ObjectToCharSequence(""),ba);
if (true) return "";
 };
// Strips the assets directory prefix so the list shows bare file names.
_fs = mostCurrent.fileStrings._join(ba,_l,",").replace(anywheresoftware.b4a.keywords.Common.File.getDirAssets()+"/","");
_dlg._showcurrent /*String*/ ("Actual: "+mostCurrent.utils._extraer_nombre_fichero(ba,_geoide_nm,anywheresoftware.b4a.keywords.Common.True));
_dlg._showlistdialog /*String*/ ((int) (1),"Geoide:",_fs,anywheresoftware.b4a.keywords.Common.False,(int) (0));
_dlg._showbuttons /*String*/ ("Cargar",(int) (13),"Descargar",(int) (27),"",(int) (0));
_i = _dlg._getresult /*int*/ ();
switch (BA.switchObjectToInt(_i,(int) (0),(int) (1),(int) (2))) {
case 0: {
if (true) return "";
 break; }
case 1: {
// A selection without ".geo" keeps the previous _geoide_nm, which is then reloaded.
if (mostCurrent.fileStrings._instr /*long*/ (ba,_dlg._selectedfiles[(int) (1)],".geo")>0) { 
_geoide_nm = _dlg._selectedfiles[(int) (1)];};
 break; }
case 2: {
// Descargar clears the name and deactivates the geoid without loading.
_geoide_nm = "";
mostCurrent.registry._geoide_act = anywheresoftware.b4a.keywords.Common.False;
if (true) return "";
 break; }
}
;
_loadgeoide(ba,_geoide_nm,_geoide_tipo,anywheresoftware.b4a.keywords.Common.True);
// Predefined models count as active with more than 1 point. Files loaded below need more than 2.
if (model.pointCount>1) { 
mostCurrent.registry._geoide_act = anywheresoftware.b4a.keywords.Common.True;};
 }else if(_geoide_tipo>0) {
// Only tipo 3 and 6..10 have a fixed extension. The text formats 1, 2, 4 and 5 fall to the default
// filter.
switch (BA.switchObjectToInt(_geoide_tipo,(int) (3),(int) (6),(int) (7),(int) (8),(int) (9),(int) (10))) {
case 0: {
_geoide_nm = ".dtm";
 break; }
case 1: {
_geoide_nm = ".dat";
 break; }
case 2: {
_geoide_nm = ".geo";
 break; }
case 3: {
_geoide_nm = ".grd";
 break; }
case 4: {
_geoide_nm = ".gsf";
 break; }
case 5: {
_geoide_nm = ".gri";
 break; }
default: {
_geoide_nm = ".Txt,.*";
 break; }
}
;
// The "Datum" setting picks a datum file instead of a geoid file from the same path and filter.
if (mostCurrent.registry._datum.equals("Datum")) { 
_geoide_nm = mostCurrent.utils._selectdatumfile(ba,mostCurrent.registry._geoidepath,_geoide_nm,_dlg);
 }else {
_geoide_nm = mostCurrent.utils._selectgeoidfile(ba,mostCurrent.registry._geoidepath,_geoide_nm,_dlg);
 };
if (_geoide_nm.equals("")) { 
if (true) return "";};
_loadgeoide(ba,_geoide_nm,_geoide_tipo,anywheresoftware.b4a.keywords.Common.True);
if (model.pointCount>2) { 
mostCurrent.registry._geoide_act = anywheresoftware.b4a.keywords.Common.True;};
 };
mostCurrent.utils._resetdisplay(ba,"");
return "";
}
}
