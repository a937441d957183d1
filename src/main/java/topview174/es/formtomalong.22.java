package topview174.es;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.MenuItem;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;

import java.lang.ref.WeakReference;

public class formtomalong extends Activity implements B4AActivity{
    public static String _pointcode = "";
    public static double _emulatorgps;
    public static double _distance;
    public static double _altitude;
    public static double _xcoord;
    public static double _heightpointprism;
	static boolean afterFirstLayout;
	public static formtomalong mostCurrent;
	public static BA processBA;
    ActivityWrapper _activity;
    BA activityBA;
	BALayout layout;
    public PanelWrapper _panel_pizarra = null;
    public PanelWrapper _panel_gps = null;

public static String  _collectpoint() throws Exception{
int _k = 0;
_xcoord = 0.0;
_emulatorgps = 0.0;
_pointcode = " ";
mostCurrent._deviceregistry._scalefactor = 1.0;
mostCurrent._deviceregistry._tolerance = 0.005;
mostCurrent._dialog._addlabel("Incremento de Cota");
mostCurrent._dialog._addfield(mostCurrent._deviceregistry._heightincrement,"Incr. Z:",0.0,0.0,3);
mostCurrent._dialog._addfield(mostCurrent._deviceregistry._pkvalue,"Pk aproximado?:",0.0,0.0,3);
mostCurrent._dialog._addfield(mostCurrent._deviceregistry._tolerance,"Error de Cálculo:",0.0,0.0,3);
_k = mostCurrent._dialog._show();
if (_k==0) {
return "";
}
if (Common.IsNumber(mostCurrent._dialog._values[1])) { 
mostCurrent._deviceregistry._heightincrement = mostCurrent._strings._formatnumber(mostCurrent.activityBA,mostCurrent._dialog._values[1]);
 };
if (Common.IsNumber(mostCurrent._dialog._values[2])) { 
mostCurrent._deviceregistry._pkvalue = mostCurrent._strings._formatnumber(mostCurrent.activityBA,mostCurrent._dialog._values[2]);
 };
if (Common.IsNumber(mostCurrent._dialog._values[3])) { 
mostCurrent._deviceregistry._tolerance = mostCurrent._strings._formatnumber(mostCurrent.activityBA,mostCurrent._dialog._values[3]);
 };
// Only a dialog result of 99 ends the loop; every other exit is an early return, which happens on
// a cancelled dialog, a zero slope distance in mode 2 or a "No" answer.
while (_k!=99) {
if (mostCurrent._deviceregistry._mode==3 || mostCurrent._deviceregistry._mode==4) { 
mostCurrent._panel_pizarra.setVisible(true);
mostCurrent._panel_pizarra.BringToFront();
mostCurrent._panel_gps.setVisible(true);
mostCurrent._panel_gps.BringToFront();
_readgpspoint();
 }else {
if (mostCurrent._deviceregistry._mode==2) { 
mostCurrent._internogps._setup(mostCurrent.activityBA,mostCurrent._dialog._values);
// A zero slope distance means no usable reading came back from the setup call, so the whole
// collection stops here.
if (mostCurrent._deviceregistry._slopedistance==0.0) { 
return "";};
mostCurrent._dialog._addlabel("");
mostCurrent._dialog._addfield(mostCurrent._deviceregistry._prismheight,"Altura Prisma ",0.0,0.0,3);
mostCurrent._dialog._addinput(_pointcode,"Código del Pto. ",250);
_k = mostCurrent._dialog._show();
if (_k!=0) { 
if (Common.IsNumber(mostCurrent._dialog._values[1])) { 
mostCurrent._deviceregistry._prismheight = mostCurrent._strings._formatnumber(mostCurrent.activityBA,mostCurrent._dialog._values[1]);
 };
_pointcode = mostCurrent._dialog._values[2];
 };
// An empty code becomes a single space, which keeps the stored field non-empty; the same rule runs
// again after the results dialog.
if (mostCurrent._strings._length(mostCurrent.activityBA,_pointcode)==0) { 
_pointcode = " ";};
// angles are in gradians
_distance = Common.Abs(mostCurrent._deviceregistry._slopedistance*Common.Sin(mostCurrent._deviceregistry._zenith*Common.cPI/200.0));
double _verticaldiff = mostCurrent._deviceregistry._slopedistance*Common.Cos(mostCurrent._deviceregistry._zenith*Common.cPI/200.0);
// curvature and refraction correction
double _correction = Common.Power(mostCurrent._deviceregistry._slopedistance,2)*6.732580037664783e-08;
// The correction is scaled by sin² of the zenith, so it is applied in full on a level sight
// (zenith 100 g) and drops to zero on a vertical one.
_heightpointprism = _verticaldiff+_correction*Common.Power(Common.Sin(mostCurrent._deviceregistry._zenith*Common.cPI/200.0),2);
// Point height is station Z plus instrument height plus the corrected vertical difference, minus
// the prism height read in the dialog above, so that prism value must be stored before this line.
_altitude = mostCurrent._deviceregistry._stationz+mostCurrent._deviceregistry._instrumentheight+_heightpointprism-mostCurrent._deviceregistry._prismheight;
if (mostCurrent._deviceregistry._offsetmode==2) { 
mostCurrent._routines._computeoffsets(mostCurrent.activityBA,mostCurrent._deviceregistry._stationy,mostCurrent._deviceregistry._azimuth,mostCurrent._deviceregistry._zenith,mostCurrent._deviceregistry._slopedistance,mostCurrent._deviceregistry._prismheight,mostCurrent._deviceregistry._stationx,mostCurrent._deviceregistry._stationz);
 };
// Azimuth is also in gradians; X takes the sine and Y the cosine, so azimuth 0 points along +Y.
_xcoord = mostCurrent._deviceregistry._stationx+_distance*Common.Sin(mostCurrent._deviceregistry._azimuth*Common.cPI/200.0);
_emulatorgps = mostCurrent._deviceregistry._stationy+_distance*Common.Cos(mostCurrent._deviceregistry._azimuth*Common.cPI/200.0);
mostCurrent._deviceregistry._pointx = _xcoord;
mostCurrent._deviceregistry._pointy = _emulatorgps;
mostCurrent._deviceregistry._pointz = _altitude;
 };
 };
// The first plan in the list is always used; this line expects at least one plan to be loaded.
mostCurrent._database._currentplan = (db._regplanta)(mostCurrent._database._plans.GetValueAt(0));
if (mostCurrent._deviceregistry._mode==2) { 
mostCurrent._deviceregistry._pkvalue = mostCurrent._database._currentplan.Pki;
mostCurrent._dialog._addlabel("Analizar Punto");
mostCurrent._dialog._addfield(mostCurrent._deviceregistry._pkvalue,"Pk aproximado?:",0.0,0.0,3);
mostCurrent._dialog._addfield(mostCurrent._deviceregistry._tolerance,"Error de Cálculo:",0.0,0.0,3);
if (mostCurrent._dialog._show()==0) { 
return "";
 };
if (Common.IsNumber(mostCurrent._dialog._values[1])) { 
mostCurrent._deviceregistry._pkvalue = mostCurrent._strings._formatnumber(mostCurrent.activityBA,mostCurrent._dialog._values[1]);
 };
if (Common.IsNumber(mostCurrent._dialog._values[2])) { 
mostCurrent._deviceregistry._tolerance = mostCurrent._strings._formatnumber(mostCurrent.activityBA,mostCurrent._dialog._values[2]);
 };
 };
mostCurrent._routines._reset(mostCurrent.activityBA);
mostCurrent._dialog._addlabel("Resultados del Punto analizado");
mostCurrent._dialog._addinfofield("PK.:        ",mostCurrent._strings._formattext(mostCurrent.activityBA,mostCurrent._deviceregistry._resultpk,3,11),110);
mostCurrent._dialog._addinfofield("Desplazado: ",mostCurrent._strings._formattext(mostCurrent.activityBA,mostCurrent._deviceregistry._resultoffset,3,10),110);
mostCurrent._dialog._addinfofield("X del Pto.: ",mostCurrent._strings._formattext(mostCurrent.activityBA,mostCurrent._deviceregistry._pointx,3,11),0);
mostCurrent._dialog._addinfofield("Y del Pto.: ",mostCurrent._strings._formattext(mostCurrent.activityBA,mostCurrent._deviceregistry._pointy,3,11),0);
mostCurrent._dialog._addinfofield("Z del Pto.: ",mostCurrent._strings._formattext(mostCurrent.activityBA,mostCurrent._deviceregistry._resultz,3,10),0);
mostCurrent._dialog._addinput(_pointcode,"Código:  ",250);
int _choice = mostCurrent._dialog._show();
if (mostCurrent._strings._length(mostCurrent.activityBA,_pointcode)==0) { 
_pointcode = " ";};
if (_choice==0) { 
mostCurrent._dialog._showmessage("Pto. Desechado");
int _again = mostCurrent._dialog._askyesno("¿Tomar Otro Punto?","","Si","","No",(CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(),(Bitmap)(Common.Null)));
if (_again==DialogResponse.NEGATIVE) { 
return "";};
 }else {
// Index 6 is the code input: the label and five info fields take positions 0 to 5 in the results
// dialog.
_pointcode = mostCurrent._dialog._values[6];
db._regperfil _prof = new db._regperfil();
_prof.Pk = mostCurrent._strings._formattext(mostCurrent.activityBA,mostCurrent._deviceregistry._resultpk,3,10);
_prof.X = _xcoord;
_prof.Y = _emulatorgps;
_prof.Z = _altitude;
// The offset goes through a text format with 3 decimals and is parsed back, so the stored value is
// rounded to the millimetre.
_prof.Dist_Eje = Double.parseDouble(mostCurrent._strings._formattext(mostCurrent.activityBA,mostCurrent._deviceregistry._resultoffset,3,10));
_prof.Cod = _pointcode;
_prof.Azimut_Lat = mostCurrent._deviceregistry._azimuth;
_prof.Cenital_Lon = mostCurrent._deviceregistry._zenith;
_prof.DistG_Alt = mostCurrent._deviceregistry._slopedistance;
// In modes 3 and 4 the angle and distance fields hold latitude, longitude and GPS altitude, and
// the heights come from the GPS settings.
if ((mostCurrent._deviceregistry._mode==3 || mostCurrent._deviceregistry._mode==4)) { 
_prof.Azimut_Lat = mostCurrent._deviceregistry._gpslatitude;
_prof.Cenital_Lon = mostCurrent._deviceregistry._gpslongitude;
_prof.DistG_Alt = mostCurrent._deviceregistry._gpsaltitude;
if (mostCurrent._deviceregistry._mode==3) { 
// Mode 3 packs the GPS metadata into Base as a comma-separated line starting with "*GPS," so those
// records stand apart from station names.
_prof.Base = "*GPS,"+mostCurrent._deviceregistry._stationname+","+mostCurrent._strings._formattext(mostCurrent.activityBA,mostCurrent._deviceregistry._gpssatellites,0,3)+","+mostCurrent._strings._formattext(mostCurrent.activityBA,mostCurrent._deviceregistry._gpsaccuracy,0,5)+","+mostCurrent._strings._formattext(mostCurrent.activityBA,mostCurrent._deviceregistry._gpsspeed,3,9)+","+mostCurrent._strings._formattext(mostCurrent.activityBA,mostCurrent._deviceregistry._gpsbearing,3,9)+","+mostCurrent._deviceregistry._gpstime+","+mostCurrent._deviceregistry._gpsdate+","+mostCurrent._deviceregistry._gpsprovider+","+mostCurrent._deviceregistry._gpsstatus;
 }else if(mostCurrent._deviceregistry._mode==4) { 
_prof.Base = mostCurrent._deviceregistry._stationname;
 };
_prof.Inst = mostCurrent._deviceregistry._gpsinstheight;
_prof.Jalon = mostCurrent._deviceregistry._gpspoleheight;
 }else {
_prof.Base = mostCurrent._deviceregistry._stationname;
_prof.Inst = mostCurrent._deviceregistry._instrumentheight;
_prof.Jalon = mostCurrent._deviceregistry._prismheight;
 };
mostCurrent._database._profiles.Add(_prof);
// The list is saved after every point, so points already accepted remain on disk if a later step
// fails.
mostCurrent._database._save(mostCurrent.activityBA,_profilesfile);
int _again = mostCurrent._dialog._askyesno("¿Tomar Otro Punto?","","Si","","No",(CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(),(Bitmap)(Common.Null)));
if (_again==DialogResponse.NEGATIVE) { 
return "";};
 };
 }
;
return "";
}
static class WaitForLayout implements Runnable {
    public void run() {
        if (afterFirstLayout)
            return;
        if (mostCurrent == null)
            return;
        
        // Zero width means the first layout pass is not done yet; the check runs again every 5 ms
        // until the size is known.
        if (mostCurrent.layout.getWidth() == 0) {
            BA.handler.postDelayed(this, 5);
        } else {
            // The measured size is fixed into the layout params so later layout changes keep these
            // dimensions.
            mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
            mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
            afterFirstLayout = true;
            mostCurrent.afterFirstLayout();
        }
    }
}
	private static class ResumeMessage implements Runnable {
		private final WeakReference<Activity> activity;
		public ResumeMessage(Activity activity) {
			this.activity = new WeakReference<Activity>(activity);
		}
		public void run() {
			formtomalong current = mostCurrent;
			// The resume event is dropped if this activity has since been replaced, so a stale
			// instance never raises it.
			if (current == null || current != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (formtomalong) Resume **");
			// Setting the pause state and logging can let another activity become current, so the
			// check is repeated before the event is raised.
			if (current != mostCurrent)
				return;
		    processBA.raiseEvent(current._activity, "activity_resume", (Object[])null);
		}
	}
    private class HandleKeyDelayed implements Runnable {
		int kc;
		public void run() {
			runDirectly(kc);
		}

		public boolean runDirectly(int i) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, i);
			// A null result means no handler answered; it counts as consumed, just like an
			// explicit true.
			if (res == null || res == true) {
                return true;
            }
            else if (i == anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK) {
				finish();
				return true;
            }
            return false;

		}

	}
	
  private class B4AMenuItemsClickListener implements MenuItem.OnMenuItemClickListener {
      private final String eventName;

      public B4AMenuItemsClickListener(String eventName) {
          this.eventName = eventName;
      }
      public boolean onMenuItemClick(MenuItem item) {
       	// The menu title is passed as the event sender, and the event name is the given prefix
       	// plus "_click".
       	processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
        return true;
      }
  }
}
