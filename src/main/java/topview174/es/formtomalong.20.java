package topview174.es;

import android.app.Activity;
import android.graphics.Bitmap;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.Timer;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;

public class formtomalong extends Activity implements B4AActivity{
	public static Timer _timer_enviar_cd_ntrip;
	public static Timer _timer_salir;
	public static formtomalong mostCurrent;
	BA activityBA;

	public static String _timer_enviar_cd_ntrip_tick() throws Exception{
		if (mostCurrent.coordinateConverter._timer_enviar_cd_ntrip_on /*boolean*/ ) {
			if (mostCurrent.coordinateConverter._mygprs_trabajando /*boolean*/ ) {
				// With a GPRS link, corrections are pushed only while connected and correction
				// mode is 3; any other state triggers a reconnect instead.
				if (mostCurrent.mainModule.connection.getConnected() /*boolean*/  && mostCurrent.iniModule.correctionMode /*int*/ == 3) {
					mostCurrent.activityHelper.activityWrapper.setTitle(BA.ObjectToCharSequence("FT: " + mostCurrent.coordinateConverter._enviar_cd_ntrip(mostCurrent.activityBA,mostCurrent.activityHelper)));

				}
				else {
					// The timer is stopped while reconnecting so a slow reconnect cannot be
					// re-entered by the next tick, then restarted.
					mostCurrent._timer_enviar_cd_ntrip.setEnabled(false);
					mostCurrent.coordinateConverter._ntrip_reconectar(mostCurrent.activityBA,mostCurrent.activityHelper);
					mostCurrent._timer_enviar_cd_ntrip.setEnabled(true);
				}
			}
			else {
				if (mostCurrent.mainModule.radioConnected /*boolean*/ ) {
					int _nbytesread = 0;
					_nbytesread = mostCurrent.mainModule.inputStream.BytesAvailable();
					if (_nbytesread > 0) {
						// Forward the bytes received from the radio to the output stream
						byte[] _dataread = null;
						// Reads exactly the bytes available now, so the read should not block;
						// nothing is read or written when none are waiting.
						_dataread = new byte [_nbytesread];
						mostCurrent.mainModule.inputStream.ReadBytes(_dataread,(int) (0),_nbytesread);
						mostCurrent.mainModule.outputStream.WriteBytes(_dataread,(int) (0),_nbytesread);
						mostCurrent.activityHelper.activityWrapper.setTitle(BA.ObjectToCharSequence("Radio_Bl.: " +BA.NumberToString(_nbytesread)+"bytes "+mostCurrent.fileStrings.formatNumber(mostCurrent.activityBA,Common.Abs(mostCurrent.rutinas.readValue(mostCurrent.activityBA)-mostCurrent.coordinateConverter.referenceValue),(int) (1),(int) (15))+"Seg."));
						// Resets the reference after data arrives, so the title shows seconds
						// since the last radio packet.
						mostCurrent.coordinateConverter.referenceValue = mostCurrent.rutinas.readValue(mostCurrent.activityBA);
					}
					else {
						// A "no data" title appears only once more than 3 units have passed since
						// the last packet; shorter gaps leave the title unchanged.
						if (Common.Abs(mostCurrent.rutinas.readValue(mostCurrent.activityBA)-mostCurrent.coordinateConverter.referenceValue)>3) {
							mostCurrent.activityHelper.activityWrapper.setTitle(BA.ObjectToCharSequence("Radio_Bl.:"+" "+"Sin Datos..."+" "+mostCurrent.fileStrings.formatNumber(mostCurrent.activityBA,Common.Abs(mostCurrent.rutinas.readValue(mostCurrent.activityBA)-mostCurrent.coordinateConverter.referenceValue),(int) (1),(int) (15))+"Seg."));
						}
					}
				}
			}
		}
		return "";
	}
	public static String _timer_salir_tick() throws Exception{
		// Disabled first so the timer cannot open a second confirmation dialog while this one is
		// showing.
		mostCurrent._timer_salir.setEnabled(false);
		int _result = mostCurrent.activityHelper.showMessage("\u00bfSalir de Toma Longitudinales?","ATENCION","SI","","No",(CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap)(Common.Null)));
		if (_result == Common.DialogResponse.POSITIVE) {
			mostCurrent._activity.Finish();
			// Returns "false" after finishing on SI, and "true" for any other answer.
			if (true) return BA.ObjectToString(false);
		}
		return BA.ObjectToString(true);
	}
	public static String _timer1_tick() throws Exception{
		mostCurrent.timer1.setEnabled(false);
		finishPage();
		mostCurrent._activity.Finish();
		return "";
	}
}
