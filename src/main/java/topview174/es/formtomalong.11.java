package topview174.es;

import android.app.Activity;
import android.graphics.Bitmap;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;

public class formtomalong extends Activity implements B4AActivity{
	public static formtomalong mostCurrent;
	BA activityBA;

public static String  _importtrvfile() throws Exception{
int _res = 0;
String _filename = "";
double _pk_ant = 0;
double _d_edt_ant = 0;
double _z_ant = 0;
double _pk = 0;
double _d_edt = 0;
double _z = 0;
double _ze = 0;
int _i = 0;
db._regperfil _regperfil = null;
db._regperfil _newperfil = null;
_deltaz = (double) (0);
new db._regperfil();
_res = mostCurrent.dialog.ShowMessage("¿Borrar Todos los puntos actuales?","","Si","","No",(CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap)(Common.Null)));
// Any answer other than "Si" keeps the existing profiles, and the new points are appended to them.
if (_res==Common.DialogResponse.POSITIVE) { 
mostCurrent._database._profiles.Clear();
 };
mostCurrent.dialog.SetStatus("Seleccione Fichero de Transv.");
mostCurrent.dialog.PickFile("","Buscar Fichero .trv ",(int) (400));
if (mostCurrent.dialog.gpsSokkiaDialog()==0) { 
if (true) return "";};
_filename = mostCurrent._routines._pickfilename(mostCurrent.activityBA,mostCurrent._emulatorgps._trvfolder,".trv",mostCurrent.dialog);
mostCurrent._database._readprofilefile(mostCurrent.activityBA,_filename);
// An empty file returns before Get(0), which would fail on an empty list.
if (mostCurrent._database._pointlist.getSize()==0) { 
mostCurrent.dialog.ShowWarning("No hay datos");
if (true) return "";
 };
// Sorting by "PkD" groups points of the same Pk together, so the loop below only ever compares
// neighbours within one cross-section.
mostCurrent._database._pointlist.SortType("PkD",true);
_regperfil = (db._regperfil)(mostCurrent._database._pointlist.Get((int) (0)));
// This throws if Pk is not a numeric string.
_pk_ant = (double)(Double.parseDouble(_regperfil.Pk));
_d_edt_ant = _regperfil.Dist_Eje;
_z_ant = _regperfil.Z;
{
final int step74 = 1;
final int limit74 = (int) (mostCurrent._database._pointlist.getSize()-1);
_i = (int) (1) ;
for (;_i <= limit74 ;_i = _i + step74 ) {
_regperfil = (db._regperfil)(mostCurrent._database._pointlist.Get(_i));
_pk = (double)(Double.parseDouble(_regperfil.Pk));
_d_edt = _regperfil.Dist_Eje;
_z = _regperfil.Z;
if (_pk==_pk_ant) { 
// the profile crosses the axis between these two points: add an interpolated point at Dist_Eje = 0
if (_d_edt_ant<0 && _d_edt>0) { 
_deltaz = _z-_z_ant;
// Linear interpolation to Dist_Eje = 0, where the line through the two points crosses the axis.
// Example: from (d=-2, z=10) to (d=3, z=15), deltaz = 5, and ze = 15 - 5/5*3 = 12.
_ze = _z-_deltaz/(double)(_d_edt-_d_edt_ant)*_d_edt;
// These values are set before _refreshprofiles runs, and X and Y are read from _emulatorgps after
// it. The order must stay as it is.
mostCurrent._emulatorgps._distejevalue = (double) (0);
mostCurrent._emulatorgps._pkvalue = _pk;
mostCurrent._routines._refreshprofiles(mostCurrent.activityBA);
_newperfil = new db._regperfil();
_newperfil.Pk = BA.NumberToString(mostCurrent._emulatorgps._pkvalue);
_newperfil.X = mostCurrent._emulatorgps._xvalue;
_newperfil.Y = mostCurrent._emulatorgps._yvalue;
_newperfil.Z = _ze;
_newperfil.Dist_Eje = mostCurrent._emulatorgps._distejevalue;
_newperfil.Cod = " ";
_newperfil.Base = "Base?";
_newperfil.Inst = (double) (0);
_newperfil.Azimut_Lat = (double) (0);
_newperfil.Cenital_Lon = (double) (0);
_newperfil.DistG_Alt = (double) (0);
_newperfil.Jalon = (double) (0);
mostCurrent._database._profiles.Add((Object)(_newperfil));
mostCurrent._routines._saveprofiles(mostCurrent.activityBA);
mostCurrent.dialog.SetProgressText("Generando Pk.: "+_newperfil.Pk+" "+mostCurrent._textutils.FormatNumber(mostCurrent.activityBA,_d_edt_ant,(int) (3),(int) (15))+"/"+mostCurrent._textutils.FormatNumber(mostCurrent.activityBA,_d_edt,(int) (3),(int) (15)));
_pointsadded = anywheresoftware.b4a.keywords.Common.True;
 };
_d_edt_ant = _d_edt;
_z_ant = _z;
 }else if(_pk!=_pk_ant) { 
_d_edt_ant = _d_edt;
_z_ant = _z;
_pk_ant = _pk;
 };
 }
};
// If no crossing was found, this sets the current profile to null.
mostCurrent._database._currentprofile = _newperfil;
_refreshlist();
mostCurrent.dialog.SetProgressText("");
return "";
}
public static double _deltaz = 0;
}
