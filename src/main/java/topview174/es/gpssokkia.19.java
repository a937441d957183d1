package topview174.es;

public class gpssokkia 
{

private static gpssokkia mostCurrent = new gpssokkia();
public static String _puerto_actual = "";

public static String lastMessage = "";
public static String baudRate = "";
public static String correctionFormat = "";
public static boolean autoPositionEnabled = false;
public static double baseEast = 0;
public static double baseNorth = 0;
public static double altitude = 0;
public static double distance = 0;
public static double bearing = 0;
public static double baseRadius = 0;
public static double altitude2 = 0;
public static int satelliteCount = 0;
public static int fixQuality = 0;
public static String datum = "";
public static double elevationValue = 0;

public static int _navpos_tipo = 0;

public static String  _show_sensor_options(anywheresoftware.b4a.BA _ba,clsdialog _mdialog) throws Exception{
int _salir = 0;
_mdialog.setTitle("Opciones del Sensor");
_mdialog.addField(mostCurrent._deviceregistry._satellitemask,"Masc.Satél.:",2,45,0);
_mdialog.addChoice((int) (1),"","Dynamic,Static",false,0);
_salir = _mdialog.show();
if (_salir==0) { 
if (true) return "";};
if (anywheresoftware.b4a.keywords.Common.IsNumber(_mdialog.values[(int) (1)])) { 
mostCurrent._deviceregistry._satellitemask = mostCurrent._trimblegps._formatvalue(_ba,_mdialog.values[(int) (1)]);
 };
int _rtk = 0;
_rtk = _mdialog.modes[(int) (2)];
if (_salir!=0) { 
mostCurrent._rutinas.initialize(_ba);
String _msg = mostCurrent._trimblegps._croptext(_ba,mostCurrent._deviceregistry._satellitemask,(int) (0),(int) (10))+mostCurrent._trimblegps._unitsuffix;
mostCurrent._rutinas._sendcommand(_ba,"ECUTOFF "+_msg,1);
_mdialog.showMessage("Elevación Mínima Impuesta");
 };
// 1 = Dynamic, 2 = Static
if (_rtk==1) { 
mostCurrent._rutinas._sendcommand(_ba,""+mostCurrent._trimblegps._unitsuffix,1);
_mdialog.showMessage("RTK Dinamico...");
 }else if(_rtk==2) { 
mostCurrent._rutinas._sendcommand(_ba,""+mostCurrent._trimblegps._unitsuffix,1);
_mdialog.showMessage("RTK Estatico...");
 };
return "";
}
public static String  _process_globals() throws Exception{
_puerto_actual = "";
_puerto_actual = main.decodeString(new byte[]{},994036);
lastMessage = "";
baudRate = "";
correctionFormat = "";
autoPositionEnabled = false;
baseEast = 0;
baseNorth = 0;
altitude = 0;
distance = 0;
bearing = 0;
baseRadius = 0;
altitude2 = 0;
satelliteCount = 0;
fixQuality = 0;
datum = "";
referenceValue = 0;
elevationValue = 0;
_navpos_tipo = (int) (1);
return "";
}
}
