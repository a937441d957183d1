package topview174.es;

import android.app.Activity;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.Timer;
import anywheresoftware.b4a.phone.Phone;
import anywheresoftware.b4a.sample.SensorExtender;

public class formtomalong extends Activity implements B4AActivity  {
    public static Timer _timer_enviar_cd_ntrip;
    public static Timer _timer_salir;
	public static formtomalong mostCurrent;
    public static BA processBA;
	ActivityWrapper _activity;
    BA activityBA;
    public PanelWrapper _panel_pizarra = null;
    public PanelWrapper _panel_gps = null;
    public PanelWrapper _panel_et = null;
    public Timer _timer1 = null;

    /**
     * Runs on every creation of this activity; firstTime is true only on the first creation in the
     * process, so the static timers are set up once and survive later recreations.
     */
    public static String _activity_create(boolean firstTime) throws Exception {
        Phone.SetScreenOrientation(processBA, ini._pantalla_hori);
        if (firstTime) {
            // Created disabled so it fires only after other code enables it; ticks every 500 ms.
            _timer_salir.Initialize(processBA, "Timer_Salir", 500L);
            _timer_salir.setEnabled(false);
        }
        mostCurrent._activity.LoadLayout("Panel_GPS_2", mostCurrent.activityBA);
        mostCurrent._activity.LoadLayout("Panel_ET_2", mostCurrent.activityBA);
        // Layouts load before any panel is used, since loading them is what fills the panel fields
        // below.
        mostCurrent._activity.LoadLayout("Tomar_Perfiles", mostCurrent.activityBA);
        mostCurrent._activity.setTitle(BA.ObjectToCharSequence(s._traducir(mostCurrent.activityBA,
                "Toma de Longitudinales", true)));
        rutinas._escalar_panel(mostCurrent.activityBA, mostCurrent._panel_pizarra, ini._escala_form);
        rutinas._escalar_panel(mostCurrent.activityBA, mostCurrent._panel_et, ini._escala_form);
        rutinas._escalar_panel(mostCurrent.activityBA, mostCurrent._panel_gps, ini._escala_form);
        // The drawing panel is forced to cover the whole screen after scaling, overriding the
        // scaled size.
        mostCurrent._panel_pizarra.setLeft(0);
        mostCurrent._panel_pizarra.setTop(0);
        mostCurrent._panel_pizarra.setWidth(Common.PerXToCurrent(100.0F, mostCurrent.activityBA));
        mostCurrent._panel_pizarra.setHeight(Common.PerYToCurrent(100.0F, mostCurrent.activityBA));
        mostCurrent._activityhelper._initialize(mostCurrent.activityBA, mostCurrent._activity);
        // Full-screen background view, hidden until needed
        mostCurrent._fondo.Initialize(mostCurrent.activityBA, "Fondo");
        mostCurrent._activity.AddView(mostCurrent._fondo.getObject(),
                0, 0, Common.PerXToCurrent(100.0F, mostCurrent.activityBA),
                Common.PerYToCurrent(100.0F, mostCurrent.activityBA));
        mostCurrent._fondo.setVisible(false);
        rutinas._cambiar_imagen_logo2(mostCurrent.activityBA, mostCurrent._activity);
        // Brought to front after the background view is added so it stays above it, then hidden
        // until shown.
        mostCurrent._panel_gps.BringToFront();
        rutinas._escalar_panel(mostCurrent.activityBA, mostCurrent._panel_gps, ini._escala_form);
        mostCurrent._panel_gps.setVisible(false);
        mostCurrent._gestures.SetOnTouchListener(mostCurrent.activityBA,
                mostCurrent._panel_pizarra.getObject(), "Gestures_Pizarra");
        _accelerometer.Initialize2(SensorExtender.TYPE_ACCELEROMETER, 3);
        _magnetometer.Initialize2(SensorExtender.TYPE_MAGNETIC_FIELD, 3);
        // Per-activity timer, re-created on each creation and started at once with a 500 ms
        // period.
        mostCurrent._timer1.Initialize(processBA, "Timer1", 500L);
        mostCurrent._timer1.setEnabled(true);
        if (firstTime) {
            // Static 1000 ms timer started only once, so it keeps running across activity
            // recreations.
            _timer_enviar_cd_ntrip.Initialize(processBA, "Timer_Enviar_CD_Ntrip", 1000L);
            _timer_enviar_cd_ntrip.setEnabled(true);
        }
        return "";
    }
}
