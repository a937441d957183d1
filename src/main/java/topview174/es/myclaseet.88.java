package topview174.es;
import anywheresoftware.b4a.BA;

public class myclaseet {

	private static myclaseet mostCurrent = new myclaseet(); //global static

	public static String _impstonex_r35(BA ba) throws Exception{
		//Impone el azimut de referencia: pasa de grados centesimales a sexagesimales (GGG.MMSS) y envia el comando Xa/Dc
		double _az=0, _mn=0, _sc=0;
		// Gons to degrees, since 400 gon equal 360 degrees. For example, 12.5 gon gives 11.25
		// degrees, which becomes 11 degrees, 15 minutes and 0 seconds, then "11.1500".
		_az = mostCurrent._deviceRegistry.azimuthReference * 0.9;
		int _gr = mostCurrent._fileStrings.toWholeNumber(ba, _az);
		// The fractional degree times 60 gives minutes, and the fractional minute times 60 gives
		// seconds.
		_mn = (_az - _gr) * 60;
		int _mi = mostCurrent._fileStrings.toWholeNumber(ba, _mn);
		_sc = (_mn - _mi) * 60;
		int _se = (int) Double.parseDouble(mostCurrent._fileStrings.formatNumber(ba, _sc, 0, 15));
		String _d = mostCurrent._fileStrings.formatInteger(ba, _gr);
        String _m = mostCurrent._fileStrings.padLeft(ba, "00"+mostCurrent._fileStrings.formatInteger(ba, _mi), 2);
        String _Azm="";
        String _Azd="";
         
        // Minutes and seconds take two digits each, so the GGG.MMSS format is kept.
        _Azd = _d +"."+_m+mostCurrent._fileStrings.padLeft(ba,"00"+mostCurrent._fileStrings.formatInteger(ba,_se),2);
        _Azm = mostCurrent._fileStrings.padLeft(ba,"000"+_Azd,8);
        rutinas.showProgress(ba,"Imponiendo Azimut de Referencia...");
        String _msgo = "Xa"+mostCurrent._fileStrings.fieldSeparator+"/Dc "+_Azm+mostCurrent._fileStrings.fieldSeparator;
        rutinas.showMessage(ba, _msgo, 0);
        rutinas.hideProgress(ba);
        rutinas.pause(ba, 350);
        rutinas.showDialog(ba, "Compruebe el Azimut de Referencia Impuesto. Si no es el correcto Impongalo Manualmente.\n"+"Az:"+mostCurrent._fileStrings.formatAzimuth(ba, mostCurrent._deviceRegistry.azimuthReference,true),"");
        return "";
		
	}
}
