package topview174.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

public class myclaseet {
	private static myclaseet mostCurrent = new myclaseet();
	/**
	 * Reads one station reply and stores La, Lc and Sd in the registry. Always returns an empty
	 * string. Any failure is caught and shown in a message box rather than thrown.
	 */
	public static String  _readstation(final BA ba) throws Exception{
		String laV = "";
		String lcV = "";
		String sdV = "";
		String Receive = "";
		List item ;
		item = new List();
		try {
			if ((mostCurrent._registry._connectiontype /*String*/ ).equals("Tunel")) { 
				 }else {
				mostCurrent._routines._showprogress /*String*/ (ba,"Pentax: Leyendo...");
			};
			Receive = mostCurrent._routines._readfield /*String*/ (ba,"a",(int) (1));
			// Retry the read while the reply is too short
			if (Receive.length()<20) { 
				Receive = mostCurrent._routines._readfield /*String*/ (ba,"",(int) (1));
			};
			if (Receive.length()<20) { 
				Receive = mostCurrent._routines._readfield /*String*/ (ba,"",(int) (1));
			};
			// The reply is kept before normalizing so the test and error messages show exactly
			// what was received.
			_rawreading = Receive;
			// Normalizes separators so the reply splits on single spaces. The value fields end up
			// at indexes 1, 3 and 5, each after its label.
			Receive = Receive.replace("+"," ").replace("VV"," VV").replace("SLM"," SLM ").replace("  "," ").replace("  "," ");
			if ((mostCurrent._registry._testmode /*String*/ ).equals("testeo")) { 
				Common.Msgbox(BA.ObjectToCharSequence("Marca:"+BA.NumberToString(mostCurrent._registry._brand /*double*/ )+" Modelo:"+BA.NumberToString(mostCurrent._registry._model /*double*/ )+mostCurrent._strings._linebreak /*String*/ +"Rx: "+_rawreading+mostCurrent._strings._linebreak /*String*/ +"Rx: "+Receive),BA.ObjectToCharSequence("Testeo Estación Total"),ba);
			};
			item = mostCurrent._strings._splittext /*anywheresoftware.b4a.objects.collections.List*/ (ba,Receive," ");
			// A reply with fewer than six fields throws here, and the catch below reports it.
			laV = BA.ObjectToString(item.Get((int) (1)));
			lcV = BA.ObjectToString(item.Get((int) (3)));
			sdV = BA.ObjectToString(item.Get((int) (5)));
			// An "HG" reply gives angles with the decimal point dropped, scaled by 10000. For
			// example, "123.4567" becomes 1234567 and then 123.4567.
			if ((mostCurrent._strings._indexof /*int*/ (ba,Receive,"HG")>0)) { 
				mostCurrent._registry._angleunit = 0;
				laV = laV.replace(".","");
				mostCurrent._registry._lavalue /*double*/  = mostCurrent._strings._parsenumber /*double*/ (ba,laV)/(double)10000;
				lcV = lcV.replace(".","");
				mostCurrent._registry._lcvalue /*double*/  = mostCurrent._strings._parsenumber /*double*/ (ba,lcV)/(double)10000;
			}else 
{
				if ((mostCurrent._strings._indexof /*int*/ (ba,Receive,"HD")>0)) { 
					mostCurrent._registry._angleunit = 1;
					// Degrees given as D.M.S or D.MMSS, converted to gon
					item = mostCurrent._strings._splittext /*anywheresoftware.b4a.objects.collections.List*/ (ba,laV,".");
					if ((item.getSize()>=3)) { 
						mostCurrent._registry._lavalue /*double*/  = BA.ObjectToNumber(item.Get((int) (0)))+BA.ObjectToNumber(item.Get((int) (1)))/(double)60+BA.ObjectToNumber(item.Get((int) (2)))/(double)3600;
					}else {
						mostCurrent._registry._lavalue /*double*/  = BA.ObjectToNumber(item.Get((int) (0)))+Double.parseDouble(mostCurrent._strings._substring /*String*/ (ba,BA.ObjectToString(item.Get((int) (1))),(int) (1),(int) (2)))/(double)60+Double.parseDouble(mostCurrent._strings._substring /*String*/ (ba,BA.ObjectToString(item.Get((int) (1))),(int) (3),(int) (2)))/(double)3600;
					};
					// Dividing by 0.9 turns degrees into gon. For example, 90 degrees becomes 100
					// gon.
					mostCurrent._registry._lavalue /*double*/  /= 0.9;
					item = mostCurrent._strings._splittext /*anywheresoftware.b4a.objects.collections.List*/ (ba,lcV,".");
					if ((item.getSize()>=3)) { 
						mostCurrent._registry._lcvalue /*double*/  = BA.ObjectToNumber(item.Get((int) (0)))+BA.ObjectToNumber(item.Get((int) (1)))/(double)60+BA.ObjectToNumber(item.Get((int) (2)))/(double)3600;
					}else {
						mostCurrent._registry._lcvalue /*double*/  = BA.ObjectToNumber(item.Get((int) (0)))+Double.parseDouble(mostCurrent._strings._substring /*String*/ (ba,BA.ObjectToString(item.Get((int) (1))),(int) (1),(int) (2)))/(double)60+Double.parseDouble(mostCurrent._strings._substring /*String*/ (ba,BA.ObjectToString(item.Get((int) (1))),(int) (3),(int) (2)))/(double)3600;
					};
					mostCurrent._registry._lcvalue /*double*/  /= 0.9;
				};
			};
			mostCurrent._registry._sdvalue /*double*/  = mostCurrent._strings._parsenumber /*double*/ (ba,sdV);
		} 
       catch (Exception e80) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e80);
			Common.Msgbox(BA.ObjectToCharSequence("Error de Lectura"+mostCurrent._strings._linebreak /*String*/ +"Enviar a: soporte@vendor.example"+mostCurrent._strings._linebreak /*String*/ +Common.LastException(ba).getMessage()+mostCurrent._strings._linebreak /*String*/ +_rawreading+mostCurrent._strings._linebreak /*String*/ +"La:   "+laV+mostCurrent._strings._linebreak /*String*/ +"Lc:   "+lcV+mostCurrent._strings._linebreak /*String*/ +"Sd:   "+sdV),BA.ObjectToCharSequence(""),ba);
		}
;
		// Runs on both success and error, so the progress shown above is always hidden.
		mostCurrent._routines._hideprogress /*String*/ (ba,"");
		return "";
	}
}
