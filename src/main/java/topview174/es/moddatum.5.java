package topview174.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class moddatum {
private static moddatum mostCurrent = new moddatum();
/**
 * Loops until the dialog returns 0; each pass rebuilds the form and always returns an empty
 * string.
 */
public static String _calc_ondulacion(final BA ba,final clsdialog _form) throws Exception{
int _optv = 0;
double _xlocal = 0;
double _ylocal = 0;
String _dms_lat = "";
String _dms_lon = "";
_optv = (int) (99);
_xlocal = 0;
_ylocal = 0;
_dms_lat = "00 00 00.00000 N";
_dms_lon = "00 00 00.00000 W";
while ((_optv!=0)) {
// Cleared each pass so results from an earlier point do not leak into the interpolation fallback
// below.
mostCurrent._deviceregistry._cota = 0;
mostCurrent._deviceregistry._datumheight = 0;
mostCurrent._deviceregistry._prexisoreceiver = 0;
_form.addHeader("Entre los Datos del Punto");
_form.addField("","Opc1: Lat,Lon",(int) (102));
_form.addTextField(_dms_lat,"Latitud: ",(int) (20));
_form.addTextField(_dms_lon,"Longitud:",(int) (20));
_form.addField("","Opc2: XLoc,YLoc",(int) (102));
_form.addNumberField(_xlocal,"X Local:",-9999999,9999999,(int) (3));
_form.addNumberField(_ylocal,"Y Local:",-9999999,9999999,(int) (3));
_form.addChoices("Opc_1",(int) (1),"Opc_2",(int) (2),"",(int) (0));
_optv = _form.show();
// 0 means the dialog was cancelled
if (_optv==0) { 
return "";
 }else if(_optv==1) { 
// option 1: geographic coordinates
_dms_lat = _form.values[(int) (2)];
_dms_lon = _form.values[(int) (3)];
mostCurrent._deviceregistry._latitude = mostCurrent._converter._parseangle(ba,_dms_lat);
mostCurrent._deviceregistry._longitude = mostCurrent._converter._parseangle(ba,_dms_lon);
// -999 marks an angle that could not be parsed
if (anywheresoftware.b4a.keywords.Common.Not((mostCurrent._deviceregistry._latitude==-999.0)||(mostCurrent._deviceregistry._longitude==-999.0))) { 
if ((mostCurrent._deviceregistry._datum).equals("WGS84")) { 
mostCurrent._converter._geo_a_xyz(ba,mostCurrent._deviceregistry._latitude,mostCurrent._deviceregistry._longitude,0,(int) (1),anywheresoftware.b4a.keywords.Common.True);
 }else if((mostCurrent._deviceregistry._datum).equals("Rejilla_NTv2")) { 
mostCurrent._converter._pointmodule(ba,mostCurrent._deviceregistry._latitude,mostCurrent._deviceregistry._longitude,0,(int) (1));
 }else {
// This branch expects radians, so degrees are scaled by PI/180; for example, 90 degrees becomes
// about 1.5708.
mostCurrent._converter._projectgeo(ba,(mostCurrent._deviceregistry._latitude*anywheresoftware.b4a.keywords.Common.PI/180),(mostCurrent._deviceregistry._longitude*anywheresoftware.b4a.keywords.Common.PI/180),0,(int) (1),anywheresoftware.b4a.keywords.Common.True);
 };
double _ondulacion = mostCurrent._geodata._model._undulation;
// no undulation from the model: interpolate it
if (_ondulacion==0) { 
// Uses the height values filled in by the conversion call above, which is why they were zeroed
// first.
_ondulacion = mostCurrent._geodata._model._interpolar_cota(mostCurrent._deviceregistry._cota,mostCurrent._deviceregistry._datumheight);
 };
_form.showMessage("Ondulación: "+mostCurrent._filestrings._format(ba,_ondulacion,(int) (3),(int) (15)),"");
 }else {
_form.addHeader("Formato incorrecto");
_form.addField("Angulo= ","GG MM SS.ssss (N/S ó E/W)",(int) (1));
_form.addField("Ejemplo:","35G 23M 12.458235N",(int) (1));
_form.show();
 };
 }else if(_optv==2) { 
// option 2: local coordinates
if (anywheresoftware.b4a.keywords.Common.IsNumber(_form.values[(int) (5)])) { 
_xlocal = (double)(Double.parseDouble(_form.values[(int) (5)]));};
if (anywheresoftware.b4a.keywords.Common.IsNumber(_form.values[(int) (6)])) { 
_ylocal = (double)(Double.parseDouble(_form.values[(int) (6)]));};
double _ondulacion = mostCurrent._geodata._model._interpolar_cota(_xlocal,_ylocal);
_form.showMessage("Ondulación: "+mostCurrent._filestrings._format(ba,_ondulacion,(int) (3),(int) (15)),"");
 };
 };
return "";
}
}
