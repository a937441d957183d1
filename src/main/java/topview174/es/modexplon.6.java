package topview174.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class modexplon {
    private static modexplon mostCurrent = new modexplon();
    
public static String _exportrecords(BA ba,clsdialog _dlg) throws Exception{
int _j = 0;
// _index is reset so every export starts from the first profile.
_index = (int) (0);
_dlg._settext("");
// Item 1 is labelled with a numeric range of 0.0 to 199.0 and starts at 0; its value is read back
// below as the starting number.
_dlg._inititm((int) (1),"Eje en Ispol ",0.0,199.0,(int) (0));
// A zero result from the dialog ends the export before any line is written.
if (_dlg._gpssokkiadialog()==0) {
return "";};
// starting number: taken from the dialog's second value when it is numeric
_j = (int) (1);
if (Common.IsNumber(_dlg._values[(int) (1)])) { 
_j = mostCurrent._filestrings._parsevalue(ba,_dlg._values[(int) (1)]);};
// one fixed-width line per profile record
while (_index<mostCurrent._database._profiles.getSize()) {
mostCurrent._database._currentprofile = (db._regperfil)(mostCurrent._database._profiles.Get(_index));
_line = "  0 "+BA.NumberToString(_j)+"  13 "+mostCurrent._filestrings._formatvalue(ba,mostCurrent._database._currentprofile.Pk,(int) (3),(int) (-13))+mostCurrent._filestrings._formatvalue(ba,mostCurrent._database._currentprofile.X,(int) (3),(int) (-14))+mostCurrent._filestrings._formatvalue(ba,mostCurrent._database._currentprofile.Y,(int) (3),(int) (-14))+mostCurrent._filestrings._formatvalue(ba,mostCurrent._database._currentprofile.Z,(int) (3),(int) (-14))+"         0.0000"+mostCurrent._filestrings._formatvalue(ba,mostCurrent._database._currentprofile.Dist_Eje,(int) (3),(int) (-14))+" SUPER";
_exportw.Write(_line+mostCurrent._filestrings._lineend);
_dlg._setstatus("Exportando Pk. "+mostCurrent._database._currentprofile.Pk);
_index = (int) (_index+1);
 }
;
return "";
}
}
