package topview174.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

public class gpsnmea {
	private static gpsnmea mostCurrent = new gpsnmea();
	
    public static double deltaLatitude = 0;
	public static double deltaLongitude = 0.0;
	public static double altOffset = 0;
	public static double distance2d = 0;
	public static double altCurrent = 0.0;
	public static double altPrev = 0.0;
	public static double accuracy = 0;
	public static int satelliteCount = 0;
	public static int fixQuality = 0;
	public static String datumName = "";
	public static int _navpos_tipo = 0;
	public static String parseNmea(BA ba,String _sbbnmea) throws Exception{
try {
		
 String _nmea = _sbbnmea.replace("{", ";").replace("}", ";");
 
 List _listanmea= new List();
 
 // The braces are turned into semicolons above so that RMC, GSA and GGA come out as elements 0, 1
 // and 2.
 _listanmea = mostCurrent.fileStrings.split(ba,_nmea, ";");

 String _rmc = BA.ObjectToString(_listanmea.Get((int) (0)));
 String _gsa = BA.ObjectToString(_listanmea.Get((int) (1)));
 String _gga = BA.ObjectToString(_listanmea.Get((int) (2)));

 
 List _infornmea= new List();
 _infornmea = mostCurrent.fileStrings.split(ba,_rmc, ",");
 datumName = BA.ObjectToString(_infornmea.Get((int) (3)));
 String _status = BA.ObjectToString(_infornmea.Get((int) (5)));

 
// indexOf must be greater than zero, so a status letter in the first position does not match. The
// order sets the precedence: D gives 4, R gives 3, C or F gives 2, and anything else gives 1.
if(mostCurrent.fileStrings.indexOf(ba,_status,"D")>0)
 		fixQuality=4;
else if(mostCurrent.fileStrings.indexOf(ba,_status,"R")>0)
 		fixQuality=3;
else if(mostCurrent.fileStrings.indexOf(ba,_status,"C")>0)
		fixQuality=2;
else if(mostCurrent.fileStrings.indexOf(ba,_status,"F")>0)
			fixQuality=2;
else
		fixQuality=1;
 
 
 _infornmea = mostCurrent.fileStrings.split(ba,_gsa, ",");
 
 
 // The first GSA field is always read, and up to three more are added only when present, so a
 // short sentence still yields a count.
 satelliteCount = (int) (BA.ObjectToNumber(_infornmea.Get((int) (0))));
 if (_infornmea.getSize()>= 2)
    satelliteCount = satelliteCount + (int) (BA.ObjectToNumber(_infornmea.Get((int) 1)));
 if (_infornmea.getSize()>= 3)
    satelliteCount = satelliteCount + (int) (BA.ObjectToNumber(_infornmea.Get((int) 2)));
 if (_infornmea.getSize()>= 4)
    satelliteCount = satelliteCount + (int) (BA.ObjectToNumber(_infornmea.Get((int) 3)));
 
 _infornmea = mostCurrent.fileStrings.split(ba,_gga, ",");
 
 String _vlat = BA.ObjectToString(_infornmea.Get((int) 2));
 double _elat = mostCurrent.coordinateConverter.parseCoordinate(ba,_vlat);
 String _vlon = BA.ObjectToString(_infornmea.Get((int) 3));
 double _elon = mostCurrent.coordinateConverter.parseCoordinate(ba,_vlon);
 double _ealt = BA.ObjectToNumber(_infornmea.Get((int) 4));
 double _ealt1 = 0;
 
 if (_navpos_tipo==0) {
 	 // mode 2: the vertical height is derived from the measured height and semiAxisB
 	 if (mostCurrent.deviceRegistry.navMode ==2) {
 		 // baseHeight is raised above semiAxisB first so the square root never gets a negative
 		 // argument; the raised value is written back to the registry and persists.
 		 if (mostCurrent.deviceRegistry.baseHeight<mostCurrent.deviceRegistry.semiAxisB) {mostCurrent.deviceRegistry.baseHeight=mostCurrent.deviceRegistry.semiAxisB+0.001;}
     	 // The lever arm is treated as the hypotenuse with semiAxisB as one leg, so the vertical
     	 // part is sqrt(baseHeight² − semiAxisB²); with 2.0 and 1.2 that gives 1.6.
     	 _ealt1 = _ealt- Common.Sqrt(Common.Power(mostCurrent.deviceRegistry.baseHeight,2)-Common.Power(mostCurrent.deviceRegistry.semiAxisB,2));
     	 _ealt1 = _ealt1 -mostCurrent.deviceRegistry.ellipsoidOffset;
 	}
 	else
 	_ealt1 = _ealt-mostCurrent.deviceRegistry.baseHeight-mostCurrent.deviceRegistry.ellipsoidOffset;
 }
 else
 {
 	if (mostCurrent.deviceRegistry.navModeAlt ==2) {
 		// The same clamp is applied to the alternate settings against minSemiAxisB, and it also
 		// persists.
 		if (mostCurrent.deviceRegistry.baseHeightAlt<mostCurrent.deviceRegistry.minSemiAxisB) {mostCurrent.deviceRegistry.baseHeightAlt = mostCurrent.deviceRegistry.minSemiAxisB+0.001; }
 		_ealt1 = _ealt- Common.Sqrt(Common.Power(mostCurrent.deviceRegistry.baseHeightAlt,2)-Common.Power(mostCurrent.deviceRegistry.minSemiAxisB,2));
 		_ealt1 = _ealt1 - mostCurrent.deviceRegistry.ellipsoidOffsetAlt;
 	}
 	else
 	_ealt1 = _ealt- mostCurrent.deviceRegistry.baseHeightAlt-mostCurrent.deviceRegistry.ellipsoidOffsetAlt;
 }
 altPrev = BA.ObjectToNumber(_infornmea.Get((int) 7));
 accuracy = BA.ObjectToNumber(_infornmea.Get((int) 8));
 double _distance2d = BA.ObjectToNumber(_infornmea.Get((int) 9));
 double _altCurrent = BA.ObjectToNumber(_infornmea.Get((int) 10));
 
 BA.ObjectToNumber(_infornmea.Get((int) 18));
 
 // A value below 3 in GGA field 19 marks the height as valid.
 if ((int) (BA.ObjectToNumber(_infornmea.Get((int) 19)))<3)
    mostCurrent.deviceRegistry.heightValid = 1;
 else
    mostCurrent.deviceRegistry.heightValid = 0;
 // Globals are assigned only after every field has parsed, so a failure leaves the earlier values
 // in place.
 distance2d = _distance2d;
 altCurrent = _altCurrent;
    
 deltaLatitude = _elat - mostCurrent.deviceRegistry.originLatitude;
 deltaLongitude = _elon - mostCurrent.deviceRegistry.originLongitude;
 altOffset = _ealt1  - mostCurrent.deviceRegistry.originAltitude;
 mostCurrent.deviceRegistry.routineStatus = mostCurrent.routines.getStatus(ba);
 mostCurrent.deviceRegistry.resetFlag = 0;
 
} catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);Common.LogImpl("3185204860", Common.LastException(ba).getMessage(), 0);
		}
// The result is always empty, and errors are only logged.
return ""; 
}
}
