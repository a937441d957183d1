package topview174.es;

import android.app.Activity;
import android.graphics.Bitmap;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;

public class formtomalong extends Activity implements B4AActivity{
	public static formtomalong mostCurrent;
	BA activityBA;

  // Browses the stored profile points one by one; the dialog returns 1 = previous, 2 = next, 3 = delete, 0 = close
  public static String showProfiles() throws Exception{
db._regperfil _p = new db._regperfil();
int k=0;
int option=0;
if (db.profiles.getSize()==0) {
		mostCurrent.dialog.toast("No hay datos");return "";}
// Browsing starts at the most recently stored point, the last index.
k=db.profiles.getSize()-1;
// Option never becomes 99, so the loop ends only through one of the breaks.
while (option!=99)
	{_p=(db._regperfil) db.profiles.Get(k) ;
	
		mostCurrent.dialog.addTitle("Pk. Perfil  "+_p.Pk); 
		mostCurrent.dialog.addLine("X del Pto: ",s.formatNumber(mostCurrent.activityBA,_p.X,3,11),0); 
		mostCurrent.dialog.addLine("Y del Pto: "
    ,s.formatNumber(mostCurrent.activityBA,_p.Y,3,11),0); 
		mostCurrent.dialog.addLine("Z del Pto: "
,s.formatNumber(mostCurrent.activityBA,_p.Z,3,11),0);
		mostCurrent.dialog.addLine("Dist.Eje: "
			,s.formatNumber(mostCurrent.activityBA,_p.Dist_Eje,3,11),100);
		mostCurrent.dialog.addLine("Codigo: ",_p.Cod,0); 
	
	// Only when "*GPS" appears after the start of Base, and only in solution mode 3. Fields 2 to 5
	// of the comma-split Base are read as satellites, mode and the two precisions.
	if (s.indexOf(mostCurrent.activityBA,_p.Base,"*GPS")>0&&ini.solutionMode==3){									
		List _term=new List();
		_term=s.split(mostCurrent.activityBA, _p.Base,",");
		String _sat=BA.ObjectToString(_term.Get(2));
		String _mode=BA.ObjectToString(_term.Get(3));
        String _prec1=BA.ObjectToString(_term.Get(4));
        String _prec2=BA.ObjectToString(_term.Get(5));										
		// Mode codes other than 0 to 4 are shown as they are.
		if (_mode.equals("0")) {_mode="Sin Soluc.";}
	else  if (_mode.equals("1")) {_mode="Navegación ";}
	else  if (_mode.equals("2")) {_mode="Flotante   ";}
	else  if (_mode.equals("3")) {_mode="Precisión  ";}
	else  if (_mode.equals("4")) {_mode="Diferencial";} 
		mostCurrent.dialog.addLine("Satel: "+_sat,_mode,0);
		mostCurrent.dialog.addLine("PrecXY: "+_prec1,"PrecZ: "+_prec2,0);
		}
		mostCurrent.dialog.addButtons("Ant",37,"Sig",39,"Borrar",13);
		option=mostCurrent.dialog.show();
		if (option==0){break;}
		if (option==2){
			// Stays on the last point rather than wrapping around.
			if (k+1<db.profiles.getSize()){k=k+1;}
			}
		else if (option==1) {
			// Stays on the first point rather than wrapping around.
			if (k-1>=0){k=k-1;}}
		else if (option==3){
			int ask=mostCurrent.dialog.confirm("Borrar Pto Perfil "+_p.Pk+
				" D:"+BA.NumberToString(_p.Dist_Eje),"",
				"Si","","No",
				(CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(),
				(Bitmap) Common.Null));
			if (ask== DialogResponse.POSITIVE){
				// The index is looked up again from the shown point before removing it.
				k=db.profiles.IndexOf(_p);
				db.profiles.RemoveAt(k);
				mostCurrent.dialog.toast("Pto. Borrado");
				profilesChanged=true;
				// After a deletion the view jumps to the last point. If the list is now empty, the
				// loop ends.
				k=db.profiles.getSize()-1;
				if (k<0){break;}
			}
		}
	}
return "";
}
}
