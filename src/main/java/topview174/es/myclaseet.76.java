package topview174.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

public class myclaseet {
	private static myclaseet mostCurrent = new myclaseet();
	/**
	 * Always returns an empty string; the parsed values are written into mostCurrent._settings
	 * instead.
	 */
	public static String  readData(BA ba) throws Exception{
		List _string_split = new List();
		mostCurrent._rutinashelper._showstatus(ba,"Elta R45. Leyendo...");
		String _lc = "";
		String _sd = "";
		String _string_lee = "";
		String _la = "";
		try {
			_string_lee = mostCurrent._rutinashelper._leer_direcion_datos(ba,"FMS"+mostCurrent._fileStrings._separator,1);
			String _cleaned = mostCurrent._fileStrings._clean(ba,_string_lee);
			// A cleaned reply of five characters or fewer is treated as a failed read, so the
			// status is cleared here because the early return skips the cleanup at the end.
			if (mostCurrent._fileStrings._length(ba,_cleaned)<=5) { 
				mostCurrent._rutinashelper._clearstatus(ba);
				Common.Msgbox(BA.ObjectToCharSequence("E.T. ELTA 50"+mostCurrent._fileStrings._separator+"Error en Lectura."),BA.ObjectToCharSequence(""),ba);
				return "";
			}
			// Each tag is turned into a letter plus a space so that it splits apart from the value
			// that follows it.
			String _text = mostCurrent._fileStrings._clean(ba,_cleaned.replace("V1","V "));
			_text = mostCurrent._fileStrings._clean(ba,_text.replace("Hz","H "));
			_text = mostCurrent._fileStrings._clean(ba,_text.replace("SD","D "));
			// collapse repeated spaces so the fields can be split on a single space
			while (mostCurrent._fileStrings._indexof(ba,_text,"  ")>0) {
				_text = mostCurrent._fileStrings._clean(ba,_text.replace("  "," "));
			}
			_string_split = mostCurrent._fileStrings._split(ba,_text," ");
			// Values sit at the odd indexes 1, 3 and 5, after their tags; a reply with fewer than
			// six fields throws and is handled by the catch below.
			_sd = BA.ObjectToString(_string_split.Get(1));
			_la = BA.ObjectToString(_string_split.Get(3));
			_lc = BA.ObjectToString(_string_split.Get(5));
			// While value is zero the raw fields are stored only formatted; afterwards la and lc
			// are converted.
			if (mostCurrent._settings.value==0) { 
				mostCurrent._settings.label = mostCurrent._fileStrings._format(ba,_sd);
				mostCurrent._settings.coordinate = mostCurrent._fileStrings._format(ba,_la);
				mostCurrent._settings.value = mostCurrent._fileStrings._format(ba,_lc);
			}
			else {
				// degrees.minutesseconds values, converted to decimal degrees and then divided by 0.9
				List _mdata = new List();
				_mdata = mostCurrent._fileStrings._split(ba,_la,".");
				int _la1 = (int) BA.ObjectToNumber(_mdata.Get(0));
				int _la2 = (int) (Double.parseDouble(mostCurrent._fileStrings._substring(ba,BA.ObjectToString(_mdata.Get(1)),1,2)));
				int _la3 = (int) (Double.parseDouble(mostCurrent._fileStrings._substring(ba,BA.ObjectToString(_mdata.Get(1)),3,2)));
				// For example, 12 degrees, 30 minutes and 45 seconds give 12 + 0.5 + 0.0125 =
				// 12.5125, and 12.5125 / 0.9 ≈ 13.9028.
				mostCurrent._settings.coordinate = (_la1+(_la2/(double)60)+(_la3/(double)3600))/(double)0.9;
				_mdata = mostCurrent._fileStrings._split(ba,_lc,".");
				int _lc1 = (int) BA.ObjectToNumber(_mdata.Get(0));
				int _lc2 = (int) (Double.parseDouble(mostCurrent._fileStrings._substring(ba,BA.ObjectToString(_mdata.Get(1)),1,2)));
				int _lc3 = (int) (Double.parseDouble(mostCurrent._fileStrings._substring(ba,BA.ObjectToString(_mdata.Get(1)),3,2)));
				mostCurrent._settings.value = (_lc1+(_lc2/(double)60)+(_lc3/(double)3600))/(double)0.9;
				mostCurrent._settings.label = mostCurrent._fileStrings._format(ba,_sd);
			}
		} 
       catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
			Common.Msgbox(BA.ObjectToCharSequence("Enviar a: soporte@empresa.example"+Common.CRLF+_string_lee+Common.CRLF+"La: "+_la+Common.CRLF+"Lc: "+_lc+Common.CRLF+"Sd: "+_sd),BA.ObjectToCharSequence("Error de Lectura"),ba);
		}
		// Runs after both a successful parse and a caught error.
		mostCurrent._rutinashelper._clearstatus(ba);
		mostCurrent._rutinashelper._showstatus(ba,"");
		return "";
	}
}
