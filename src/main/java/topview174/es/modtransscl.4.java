package topview174.es;

import android.graphics.Bitmap;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;

public class modtransscl {
private static modtransscl mostCurrent = new modtransscl();
public static String selectedPath = "";

/**
 * Optionally backs up the file at selectedPath, then loads a base file and shifts every profile's
 * lat, lon and height by the difference between a base's recorded and newly entered coordinates.
 * Each profile's XYZ is then recomputed and it is marked as modified.
 */
public static String _sumalla_trv(BA _ba,clsdialog _dlg) throws Exception{
String _nombrereal = "";
String _answer = "";
String _answer2 = "";
String _base = "";
String _base2 = "";
String _baseright = "";
String _prebase = "";
String _sallase = "";
String _lattext = "";
String _lontext = "";
int _return = 0;

_state = 0;
// Only a positive answer starts the backup loop; any other answer skips straight to base
// selection.
_return = _dlg.askYesNo("Esta operación altera las Coord. Geog. originales tomadas en campo \n¿Realizar Copia de Seguridad?","Atención...","Si","","No",(CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap)(anywheresoftware.b4a.keywords.Common.Null)));
if (_return==DialogResponse.POSITIVE) { 
// -99 is the "keep asking" sentinel. The loop ends only when a copy is made, or it returns when
// the dialog gives 0.
_return = (int) (-99);
_nombrereal = "";
while (_return!=0) {
_dlg.setCaption("Copia de Seguridad");
_dlg.promptText(_nombrereal,"Nuevo nombre",(int) (8));
_return = _dlg.gpsSokkiaDialog();
if (_return==0) { 
if (true) return "";};
_answer = modtransscl.mostCurrent._routines._extraer_ruta_fichero(_ba,mostCurrent.selectedPath);
_answer2 = _answer+"/";
// new name plus the last three characters of the current file name
_nombrereal = _dlg.values[(int) (1)]+modtransscl.mostCurrent._stateholder._substring(_ba,mostCurrent.selectedPath,(long) (3));
_answer2 = _answer2+_nombrereal;
// An existing target name is never overwritten; the name is cleared and the prompt repeats.
if (modtransscl.mostCurrent._stateholder._fileexists(_ba,_answer2)) { 
_dlg.showMessage("El Fichero Existe...");
modtransscl.mostCurrent._routines._cleanup(_ba);
_nombrereal = "";
_return = (int) (-99);
}else {
_answer2 = modtransscl.mostCurrent._routines._extraer_nombre_fichero(_ba,mostCurrent.selectedPath,anywheresoftware.b4a.keywords.Common.True);
anywheresoftware.b4a.keywords.Common.File.Copy(_answer,_answer2,_answer,_nombrereal);
_return = (int) (0);
};
 };
// Profiles are reloaded from selectedPath only after the backup branch.
modtransscl.mostCurrent._database._loadprofiles(_ba,mostCurrent.selectedPath);
 };
_counter = 0;
_dlg.setCaption("Seleccione Fichero de bases");
_dlg.promptHint("","Buscar Fichero ",(int) (400));
_return = _dlg.gpsSokkiaDialog();
if (_return==0) { 
if (true) return "";};
_answer = modtransscl.mostCurrent._routines._selectfile(_ba,modtransscl.mostCurrent._registry._basefolder,".lla",_dlg);
if ((_answer).equals("")) { 
if (true) return "";};
modtransscl.mostCurrent._database._loadbasefile(_ba,_answer);
_counter = 0;
_prebase = "GG MM SS.sssss N";
_sallase = "GG MM SS.sssss W";
_base2 = " ";
double _difflat = 0;
double _difflon = 0;
double _pk = 0;
double _diffalt = 0;
double _x = 0;
double _y = 0;
double _z = 0;
double _disteje = 0;
int _vuelta = 0;
while (_vuelta < modtransscl.mostCurrent._database._profiles.getSize()) {
modtransscl.mostCurrent._database._currentprofile = (db._regperfil)(modtransscl.mostCurrent._database._profiles.Get(_vuelta));
// Profiles caught by this check get no base of their own. They reuse the previous base name, so
// the shift computed for the previous base is applied again.
if (modtransscl.mostCurrent._stateholder._indexof(_ba,modtransscl.mostCurrent._database._currentprofile.Base,"*GPS,")==0) { 
_dlg.showMessage("Pto nº "+modtransscl.mostCurrent._database._currentprofile.Pk+" no fué tomado con GPS");
_base = _base2;
}else {
// base name: the text after the first five characters, up to the first comma
_baseright = modtransscl.mostCurrent._stateholder._substring(_ba,modtransscl.mostCurrent._database._currentprofile.Base,modtransscl.mostCurrent._stateholder._len(_ba,modtransscl.mostCurrent._database._currentprofile.Base)-5);
_base = modtransscl.mostCurrent._stateholder._trimband(_ba,_baseright,(int) (1),(int) (modtransscl.mostCurrent._stateholder._indexof(_ba,_baseright,",")-1));
// The prompt for coordinates appears only when the base differs from the previous profile's base.
// Consecutive profiles on the same base reuse difflat, difflon and diffalt. _base2 starts as " ",
// so the first GPS profile always prompts.
if (anywheresoftware.b4a.keywords.Common.Not((_base2).equals(_base))) { 
if (modtransscl.mostCurrent._database._bases2.ContainsKey((Object)(_base))==anywheresoftware.b4a.keywords.Common.False) { 
// An unknown base starts the "current" fields at 0. The user must type the recorded coordinates
// for the difference to be meaningful.
_x = 0;
_y = 0;
_z = 0;
_dlg.showMessage("Base no encontrada...");
}else {
modtransscl.mostCurrent._database._currentbase = (db._regbases)(modtransscl.mostCurrent._database._bases2.Get((Object)(_base)));
_x = modtransscl.mostCurrent._database._currentbase.X;
_y = modtransscl.mostCurrent._database._currentbase.Y;
_z = modtransscl.mostCurrent._database._currentbase.Z;
};
_lattext = modtransscl.mostCurrent._coordinates._pointmodule(_ba,_x,"Lat");
_lontext = modtransscl.mostCurrent._coordinates._pointmodule(_ba,_y,"Lon");
modtransscl.mostCurrent._registry._height = 0;
_return = (int) (-99);
while (_return!=0) {
_dlg.setCaption("Base: "+_base);
_dlg.promptText(_lattext,"Lat.Actual: ",(int) (20));
_dlg.promptText(_lontext,"Lon.Actual:",(int) (20));
_dlg.promptNumber(_z,"Alt.Actual: ",-9999999.0,9999999.0,(int) (3));
_dlg.promptText(_prebase,"Nueva Lat.: ",(int) (20));
_dlg.promptText(_sallase,"Nueva Lon.:",(int) (20));
_dlg.promptNumber(modtransscl.mostCurrent._registry._height,"Nueva Alt.: ",-9999999.0,9999999.0,(int) (3));
_return = _dlg.gpsSokkiaDialog();
if (_return==0) { 
if (true) return "";};
_lattext = _dlg.values[(int) (1)];
_lontext = _dlg.values[(int) (2)];
if (anywheresoftware.b4a.keywords.Common.IsNumber(_dlg.values[(int) (3)])) { 
_z = modtransscl.mostCurrent._stateholder._parse(_ba,_dlg.values[(int) (3)]);};
_prebase = _dlg.values[(int) (4)];
_sallase = _dlg.values[(int) (5)];
if (anywheresoftware.b4a.keywords.Common.IsNumber(_dlg.values[(int) (6)])) { 
modtransscl.mostCurrent._registry._height = modtransscl.mostCurrent._stateholder._parse(_ba,_dlg.values[(int) (6)]);};
// -999 marks an angle text that could not be parsed
_x = modtransscl.mostCurrent._coordinates._parseangle(_ba,_lattext);
_y = modtransscl.mostCurrent._coordinates._parseangle(_ba,_lontext);
if (_x==-999 || _y==-999) { 
_dlg.setCaption("LLA Actual Formato incorrecto");
_dlg.promptHint("Angulo= ","GG MM SS.ssss (N/S ó E/W)",(int) (1));
_dlg.promptHint("Ejemplo:","35G 23M 12.458235N",(int) (1));
_dlg.gpsSokkiaDialog();
};
modtransscl.mostCurrent._registry._latitude = modtransscl.mostCurrent._coordinates._parseangle(_ba,_prebase);
modtransscl.mostCurrent._registry._longitude = modtransscl.mostCurrent._coordinates._parseangle(_ba,_sallase);
if (modtransscl.mostCurrent._registry._latitude==-999 || modtransscl.mostCurrent._registry._longitude==-999) { 
_dlg.setCaption("LLA Nueva Formato incorrecto");
_dlg.promptHint("Angulo= ","GG MM SS.ssss (N/S ó E/W)",(int) (1));
_dlg.promptHint("Ejemplo:","35G 23M 12.458235N",(int) (1));
_return = _dlg.gpsSokkiaDialog();
// Invalid new coordinates force another pass through the prompt.
_return = (int) (-99);
}else {
_return = (int) (0);
};
 };
// Example: recorded base lat 40.40 and new lat 40.50 give difflat 0.10. That 0.10 is then added to
// every profile measured from this base.
_difflat = modtransscl.mostCurrent._registry._latitude-_x;
_difflon = modtransscl.mostCurrent._registry._longitude-_y;
_diffalt = modtransscl.mostCurrent._registry._height-_z;
};
// Before any base has been prompted, the differences are still 0, so the profile keeps its
// original coordinates.
modtransscl.mostCurrent._registry._latitude = modtransscl.mostCurrent._database._currentprofile.Azimut_Lat+_difflat;
modtransscl.mostCurrent._registry._longitude = modtransscl.mostCurrent._database._currentprofile.Cenital_Lon+_difflon;
modtransscl.mostCurrent._registry._height = modtransscl.mostCurrent._database._currentprofile.DistG_Alt+_diffalt;
if (modtransscl.mostCurrent._registry._geoide_act) { 
// The geoid is loaded before conversion when it is active and its file state is 2 or less.
if (modtransscl.mostCurrent._geoid._geoidfile._state<=2) { 
modtransscl.mostCurrent._geoid._loadgeoid(_ba,modtransscl.mostCurrent._geoid._geoide_nm,modtransscl.mostCurrent._geoid._geoide_tipo,anywheresoftware.b4a.keywords.Common.False);
};
};
if ((modtransscl.mostCurrent._registry._datum).equals("WGS84")) { 
modtransscl.mostCurrent._coordinates._geo_a_xyz(_ba,modtransscl.mostCurrent._registry._latitude,modtransscl.mostCurrent._registry._longitude,modtransscl.mostCurrent._registry._height,(int) (1),anywheresoftware.b4a.keywords.Common.True);
}else if ((modtransscl.mostCurrent._registry._datum).equals("Rejilla_NTv2")) { 
modtransscl.mostCurrent._coordinates._ntv2_a_xyz(_ba,modtransscl.mostCurrent._registry._latitude,modtransscl.mostCurrent._registry._longitude,modtransscl.mostCurrent._registry._height,(int) (1));
}else {
// Other datums take radians, so degrees are multiplied by π/180. For example, 180° becomes
// 3.14159.
modtransscl.mostCurrent._coordinates._georad_a_xyz(_ba,modtransscl.mostCurrent._registry._latitude*3.141592653589793/180.0,modtransscl.mostCurrent._registry._longitude*3.141592653589793/180.0,modtransscl.mostCurrent._registry._height,(int) (1),anywheresoftware.b4a.keywords.Common.True);
};
// The previous coordinates are saved before _calcdistances runs, which may use them.
modtransscl.mostCurrent._registry._prevx = modtransscl.mostCurrent._registry._coordx;
modtransscl.mostCurrent._registry._prevy = modtransscl.mostCurrent._registry._coordy;
modtransscl.mostCurrent._registry._pknumber = (double)(Double.parseDouble(modtransscl.mostCurrent._database._currentprofile.Pk));
modtransscl.mostCurrent._routines._calcdistances(_ba);
if (_pkmode==2) { 
// In mode 2 the chainage is snapped to a whole multiple of _pkinterval. With chainage 123.4 and an
// interval of 10, 12.34 is formatted with no decimals and multiplied by 10. In other modes _pk
// keeps its last value, starting at 0, and that value is written to Pk.
_pk = (double)(Double.parseDouble(modtransscl.mostCurrent._stateholder._numberformat(_ba,modtransscl.mostCurrent._registry._chainage/_pkinterval,(int) (0),(int) (15))))*_pkinterval;};
_disteje = modtransscl.mostCurrent._registry._disteje;
modtransscl.mostCurrent._database._currentprofile.X = modtransscl.mostCurrent._registry._coordx;
modtransscl.mostCurrent._database._currentprofile.Y = modtransscl.mostCurrent._registry._coordy;
modtransscl.mostCurrent._database._currentprofile.Z = modtransscl.mostCurrent._registry._coordz;
modtransscl.mostCurrent._database._currentprofile.Azimut_Lat = modtransscl.mostCurrent._registry._latitude;
modtransscl.mostCurrent._database._currentprofile.Cenital_Lon = modtransscl.mostCurrent._registry._longitude;
modtransscl.mostCurrent._database._currentprofile.DistG_Alt = modtransscl.mostCurrent._registry._height;
modtransscl.mostCurrent._database._currentprofile.Pk = BA.NumberToString(_pk);
modtransscl.mostCurrent._database._currentprofile.Dist_Eje = _disteje;
_dlg.showStatus("Recalculando "+modtransscl.mostCurrent._database._currentprofile.Pk);
_modified = true;
};
_vuelta = _vuelta + 1;
// Remembers this profile's base so the next profile can tell whether the base changed.
_base2 = _base;
 };
_dlg.showStatus("");
return "";
}
}
