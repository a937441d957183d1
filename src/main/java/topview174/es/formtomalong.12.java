package topview174.es;

import android.app.Activity;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.agraham.gestures.Gestures;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.Timer;
import anywheresoftware.b4a.objects.collections.List;

public class formtomalong extends Activity implements B4AActivity{
	public static formtomalong mostCurrent;
	BA activityBA;
	public PanelWrapper _panel_pizarra = null;
	/**
	 * Returns the elevation break chainages in map order: Pki for straight elements, and start,
	 * optional extreme and end for curves.
	 */
	public static List _extraer_ptossgalz() throws Exception{
		anywheresoftware.b4a.objects.collections.List _lres = null;
		double _cota_zext = 0;
		_lres = new anywheresoftware.b4a.objects.collections.List();
		_lres.Initialize();
		if (mostCurrent.database.alzadoMap.getSize()==0) { 
		return _lres;};
		{
			final int step6 = 1;
			final int limit6 = (int) (mostCurrent.database.alzadoMap.getSize()-1);
			for (int i = (int) (0); (step6 > 0 && i <= limit6) || (step6 < 0 && i >= limit6); i = ((int)(0 + i + step6))) {
				// The loop overwrites the shared alzadoRecord, so after this method it holds the
				// last elevation element.
				mostCurrent.database.alzadoRecord = (db._regalzado)(mostCurrent.database.alzadoMap.GetValueAt(i));
				// curve: start, extreme elevation (if distinct from both ends), end
				if (mostCurrent.database.alzadoRecord.Kkv!=0) { 
					_lres.Add((Object)(mostCurrent.database.alzadoRecord.PK_Ini));
					_cota_zext = mostCurrent._helpers._buscar_z_extrema(mostCurrent.activityBA,i);
					// The extreme is skipped when the helper returns 0 or when it lies within 0.02
					// of either end of the curve, so no near-duplicate chainage is added.
					if (_cota_zext!=0 && !(Common.Abs(_cota_zext-mostCurrent.database.alzadoRecord.PK_Ini)<0.02) && !(Common.Abs(_cota_zext-mostCurrent.database.alzadoRecord.PK_Fin)<0.02)) { 
						_lres.Add((Object)(_cota_zext));
					};
					_lres.Add((Object)(mostCurrent.database.alzadoRecord.PK_Fin));
				}else {
					_lres.Add((Object)(mostCurrent.database.alzadoRecord.Pki));
				};
			}
		};
		return _lres;
	}
	public static List _extraer_ptossgalztipo() throws Exception{
		anywheresoftware.b4a.objects.collections.List _lres = null;
		db._regalzado _ra = null;
		_lres = new anywheresoftware.b4a.objects.collections.List();
		_lres.Initialize();
		_ra = new db._regalzado();
		// Needs at least two elevation elements; with one element an empty list is returned,
		// unlike the point extraction, which returns it.
		if (mostCurrent.database.alzadoMap.getSize()<=1) { 
		return _lres;};
		{
			final int step5 = 1;
			final int limit5 = (int) (mostCurrent.database.alzadoMap.getSize()-1);
			for (int i = (int) (0); (step5 > 0 && i <= limit5) || (step5 < 0 && i >= limit5); i = ((int)(0 + i + step5))) {
				_ra = (db._regalzado)(mostCurrent.database.alzadoMap.GetValueAt(i));
				// curve: start labelled with its type, end labelled as straight
				if (_ra.Kkv!=0) { 
					// Each entry is the chainage formatted with 3 decimals and width 15, then the
					// element type and its index in alzadoMap, separated by spaces.
					_lres.Add((Object)(mostCurrent._filestrings.formatNumber(mostCurrent.activityBA,_ra.PK_Ini,(int) (3),(int) (15))+" "+_ra.Tipo+" "+BA.NumberToString(i)));
					_lres.Add((Object)(mostCurrent._filestrings.formatNumber(mostCurrent.activityBA,_ra.PK_Fin,(int) (3),(int) (15))+" Recta "+BA.NumberToString(i)));
				}else {
					_lres.Add((Object)(mostCurrent._filestrings.formatNumber(mostCurrent.activityBA,_ra.Pki,(int) (3),(int) (15))+" Recta "+BA.NumberToString(i)));
				};
			}
		};
		return _lres;
	}
	public static List _extraer_ptossgplt() throws Exception{
		anywheresoftware.b4a.objects.collections.List _lres = null;
		_lres = new anywheresoftware.b4a.objects.collections.List();
		_lres.Initialize();
		// Returning early here matters, because with no plans currentPlan would not be set by the
		// loop and the end point could not be computed.
		if (mostCurrent.database.plans.getSize()==0) { 
		return _lres;};
		{
			final int step3 = 1;
			final int limit3 = (int) (mostCurrent.database.plans.getSize()-1);
			for (int i = (int) (0); (step3 > 0 && i <= limit3) || (step3 < 0 && i >= limit3); i = ((int)(0 + i + step3))) {
				// Overwrites the shared currentPlan on every pass; the code after the loop relies
				// on it holding the last element.
				mostCurrent.database.currentPlan = (db._regplanta)(mostCurrent.database.plans.GetValueAt(i));
				_lres.Add((Object)(mostCurrent.database.currentPlan.Pki));
			}
		};
		// end point of the last plan element
		_lres.Add((Object)(mostCurrent.database.currentPlan.Pki+mostCurrent.database.currentPlan.Longitud));
		return _lres;
	}

	public static boolean _gestures_pizarra(Object _adatacontext,int _asource,int _aaction,float _afingers,float _adistance) throws Exception{
		switch (BA.switchObjectToInt(_aaction,mostCurrent.gestures.ACTION_DOWN,mostCurrent.gestures.ACTION_POINTER_DOWN)) {
			case 0:
			case 1: {
				// touch in the central area of the screen switches to mode 13
				if (Common.Abs(mostCurrent._helpers._get_heading(mostCurrent.activityBA)-mostCurrent._emulatorgps._tolerance)<2) { 
					// Mode 13 is set only with at least 3 fixes and when both touch coordinates
					// lie strictly between 30% and 70% of the screen width and height.
					if (mostCurrent._emulatorgps._fixcount>=3 && _afingers>Common.PerXToCurrent((float) (30),mostCurrent.activityBA) && _afingers<Common.PerXToCurrent((float) (70),mostCurrent.activityBA) && _adistance>Common.PerYToCurrent((float) (30),mostCurrent.activityBA) && _adistance<Common.PerYToCurrent((float) (70),mostCurrent.activityBA)) { 
						mostCurrent._emulatorgps._mode = 13;
					};
				};
				break;
			}
		};
		// The board is redrawn for every gesture action, and false is always returned.
		mostCurrent._panel_pizarra.Invalidate();
		return Common.False;
	}
	/**
	 * Recreates every view and helper wrapper on the current activity instance; it must run before
	 * those fields are used.
	 */
	public static String  _globals() throws Exception{
		mostCurrent._panel_pizarra = new PanelWrapper();
		mostCurrent.gpsSokkiaDialog = new clsdialog();
		mostCurrent._panel_gps = new PanelWrapper();
		mostCurrent._picture_sat_gps = new ButtonWrapper();
		mostCurrent._picture_esc_gps = new ButtonWrapper();
		mostCurrent._picture_jalon_gps = new ButtonWrapper();
		mostCurrent._picture_reset_gps = new ButtonWrapper();
		mostCurrent._picture_cod_gps = new ButtonWrapper();
		mostCurrent._picture_enter_gps = new ButtonWrapper();
		mostCurrent._picture_prec_gps = new ButtonWrapper();
		mostCurrent._panel_et = new PanelWrapper();
		mostCurrent._picture_esc_et = new ButtonWrapper();
		mostCurrent._picpanel1modo_et = new ButtonWrapper();
		mostCurrent._picture_cods_et = new ButtonWrapper();
		mostCurrent._picture_foto_et = new ButtonWrapper();
		mostCurrent._picture_cod_et = new ButtonWrapper();
		mostCurrent._picture_jalon_et = new ButtonWrapper();
		mostCurrent._picture_reset_et = new ButtonWrapper();
		mostCurrent._picture_enter_et = new ButtonWrapper();
		mostCurrent.panelTool = new PanelWrapper();
		mostCurrent.timer = new Timer();
		mostCurrent._pkmas = new ButtonWrapper();
		mostCurrent._pkmenos = new ButtonWrapper();
		mostCurrent._salir = new ButtonWrapper();
		mostCurrent.gestures = new Gestures();
		return "";
	}
}
