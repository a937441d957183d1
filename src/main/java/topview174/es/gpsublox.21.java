package topview174.es;

import anywheresoftware.b4a.BA;

/**
 * Parser for one comma-separated sentence; the fields it reads are kept in the static
 * horizontalAccuracy and heading.
 */
public class gpsublox
{
	private static gpsublox mostCurrent = new gpsublox();

  //***************
  public static double horizontalAccuracy=0;
  public static double heading=0;
  public static int satelliteCount2 = 0;
  

// Separa la sentencia en campos y actualiza horizontalAccuracy y heading.
public static String  _parsesentence(anywheresoftware.b4a.BA ba,String sentence) throws Exception{
anywheresoftware.b4a.objects.collections.List parts = null;
double horizontalspeed = 0;
parts = new anywheresoftware.b4a.objects.collections.List();
parts.Initialize();
// Replacing "*" with "," lets the split treat the checksum as one more field, so the field indexes
// stay fixed.
try { sentence = sentence.replace("*",",");
parts = mostCurrent._filestrings._splitfields(ba,sentence,",");
// These three parsed values are discarded.
mostCurrent._filestrings._parsevalue(ba,BA.ObjectToString(parts.Get((int) (2))));
mostCurrent._filestrings._parsevalue(ba,BA.ObjectToString(parts.Get((int) (3))));
mostCurrent._filestrings._parsevalue(ba,BA.ObjectToString(parts.Get((int) (4))));
double _north = mostCurrent._filestrings._parsevalue(ba,BA.ObjectToString(parts.Get((int) (6))));
double _east = mostCurrent._filestrings._parsevalue(ba,BA.ObjectToString(parts.Get((int) (7))));
heading = mostCurrent._filestrings._parsevalue(ba,BA.ObjectToString(parts.Get((int) (8))));
// Vector length of fields 6 and 7, e.g. north 3 and east 4 give 5.
horizontalspeed = anywheresoftware.b4a.keywords.Common.Sqrt(anywheresoftware.b4a.keywords.Common.Power(_east,2)+anywheresoftware.b4a.keywords.Common.Power(_north,2));
horizontalAccuracy = horizontalspeed;
// When satelliteCount2 is 2 and both values are below 0.1, both are scaled by 10.
if (satelliteCount2==2 && horizontalspeed<0.1 && heading<0.1) { 
horizontalAccuracy = horizontalspeed*10;
heading = heading*10;
if (anywheresoftware.b4a.keywords.Common.Abs(mostCurrent._rutinas._getstatuscode(ba)-lastStatusCode)>60) { 
lastStatusCode = mostCurrent._rutinas._getstatuscode(ba);
 };
 };
// With latency above 20, a near-zero heading gets latency/1000 added, e.g. 50 adds 0.05.
if (mostCurrent._deviceregistry._radio_latencia >20) { 
if (heading<0.02) { 
heading = heading+(mostCurrent._deviceregistry._radio_latencia /(double)1000);};
 };
 } 
       catch (Exception e28) {
			(ba.processBA != null ? ba.processBA : ba).setLastException(e28);
 };
return "";
}
}
