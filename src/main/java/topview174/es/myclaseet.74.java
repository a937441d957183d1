package topview174.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

public class myclaseet {
    private static myclaseet mostCurrent = new myclaseet();
    public static _clserror _lasterror = null;

public static String readEltaData(BA ba) throws Exception{
		String Trama = "";
		String Fecha = "";
		String La = "";
		String Lc = "";
		try {
			Trama=rutinas._readframe(ba,"FMS" + s._separator,(int) (1));
			 // A reply whose first character is not "F" counts as a failed read and ends the read
			 // before any field is parsed.
			 if (!s._substring(ba,Trama,1,1).equals("F")) //Si da error.
				{
				rutinas._finish(ba);
				Common.Msgbox(BA.ObjectToCharSequence("ELTA 50" + s._separator+ "Error en Lectura: " + s._separator+ BA.NumberToString(_lasterror.Number)+ ":" + _lasterror.Description),BA.ObjectToCharSequence(""), ba);
				return "";
				}
			Fecha = s._substring(ba,Trama,22,11);
			La = s._substring(ba,Trama,42,11);
			Lc = s._substring(ba,Trama,62,11);
			// When ini._code is 0 the cleaned text fields are stored as read; any other value
			// converts them to gons.
			if (ini._code==0)
			{ini._data = s._clean(ba,Fecha);
			ini._latitude = s._clean(ba,La);
			ini._longitude = s._clean(ba,Lc);
			}
			else
			{
			List Tmp = new List();
			Tmp = s._split(ba,La,".");
			int gra;
			int min;
			int seg;
			gra = (int) BA.ObjectToNumber(Tmp.Get(0));
			// Tmp.Get(1) holds the digits after the dot: characters 1-2 are read as minutes and
			// 3-4 as seconds, so "4030" gives 40 min 30 s. A value without a dot makes Get(1)
			// throw.
			min = (int) Double.parseDouble(s._substring(ba,BA.ObjectToString(Tmp.Get(1)),1,2));
			seg = (int) Double.parseDouble(s._substring(ba,BA.ObjectToString(Tmp.Get(1)),3,2));
			// grados, minutos y segundos pasados a grados centesimales
			ini._latitude = (gra+(min/60.0)+(seg/3600.0))/0.9;
			Tmp = s._split(ba,Lc,".");
			gra = (int) BA.ObjectToNumber(Tmp.Get(0));
			min = (int) Double.parseDouble(s._substring(ba,BA.ObjectToString(Tmp.Get(1)),1,2));
			seg = (int) Double.parseDouble(s._substring(ba,BA.ObjectToString(Tmp.Get(1)),3,2));
			ini._longitude = (gra+(min/60.0)+(seg/3600.0))/0.9;
			ini._data = s._clean(ba,Fecha);
			}
			rutinas._report(ba,"Lectura ELTA Ok");
			rutinas._finish(ba);
		}
		catch (Exception e38) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e38);
			Common.Msgbox(BA.ObjectToCharSequence("Enviar a: soporte@proveedor.example" + "\n" + Trama + "\n" + "La: " + La + "\n" + "Lc: " + Lc + "\n" + "Sd: " + Fecha),BA.ObjectToCharSequence("Error de Lectura"), ba);
		}
		// Report and finish run again here after a successful read, and also after the catch.
		rutinas._report(ba,"Lectura Datos Ok");
		rutinas._finish(ba);
		return "";
	}
}
