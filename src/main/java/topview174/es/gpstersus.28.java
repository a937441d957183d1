package topview174.es;

import anywheresoftware.b4a.BA;

public class gpstersus {
private static gpstersus mostCurrent = new gpstersus();

 public static String _puerto_actual = "";
public static String comPort = "";
public static String baudRate = "";
public static String extraSetting = "";
public static double coordX = 0;
public static double coordY = 0;
public static double altitudeM = 0;
public static double currentHeading = 0;
public static double heading = 0;
public static double baseDistance = 0;
public static double distanceLimit = 0;
public static int satelliteCount = 0;
public static int fixQuality = 0;
public static String utcTime = "";
public static double differentialAge = 0;
public static int _navpos_tipo = 0;
public static long[] _crc32_table = null;
public static long crcSeed = 0;
public static String modeName = "";
public static double frequency = 0;
public static int linkSpeed = 0;
public static String parityMode = "";
public static boolean _act_mixto = false;
public static boolean autoPositioning = false;
public static double correctionX = 0;
public static double correctionY = 0;
public static double correctionZ = 0;
public static double headingAngle = 0;
public static double _ultimo_tiltdata = 0;
public static int errorCode = 0;
public static double calibrationBaseline = 0;
public static int _old_rtkdata = 0;
public static double _ultimo_rtkdata = 0;

// Resets the module's process-wide state to its start values.
public static String _process_globals() throws Exception{
_puerto_actual = "";
_puerto_actual = main.decodeString(new byte[]{}, 256065);
comPort = "";
baudRate = "";
extraSetting = "";
coordX = 0.0;
coordY = 0.0;
altitudeM = 0.0;
currentHeading = 0.0;
heading = 0.0;
baseDistance = 0.0;
distanceLimit = 0.0;
satelliteCount = (int) (0);
fixQuality = (int) (0);
utcTime = "";
savedPdop = 0.0;
differentialAge = 0.0;
_navpos_tipo = (int) (1);
baseHex = main.decodeString(new byte[]{}, 666446);
baseOffset = 0.0;
_crc32_table = new long[256];
crcSeed = 0L;
modeName = main.decodeString(new byte[]{}, 682183);
frequency = 433.1;
linkSpeed = (int) (9600);
parityMode = main.decodeString(new byte[]{}, 594962);
_act_mixto = false;
autoPositioning = false;
deltaX = 2;
correctionMode = 1;
correctionX = 0.0;
correctionY = 0.0;
correctionZ = 0.0;
headingAngle = 0.0;
oldNorth = 0.0;
oldEast = 0.0;
oldHeight = 0.0;
oldHeading = 0.0;
lastNmeaSentence = "";
_ultimo_tiltdata = 0.0;
errorCode = (int) (0);
calibrationBaseline = (double) (0.0);
_old_rtkdata = (int) (0);
_ultimo_rtkdata = (double) (0);
return "";
}
public static String  _selectportbase(anywheresoftware.b4a.BA _oba,topview174.es.clsdialog _cds) throws Exception{
// Picks the base port dialog by the configured connection mode.
if (mostCurrent._deviceregistry._connectionmode==1) { 
_ptobase_1(_oba,_cds);
 }else if(mostCurrent._deviceregistry._connectionmode>=2) { 
_ptobase_2(_oba,_cds);
 };
return "";
}
}
