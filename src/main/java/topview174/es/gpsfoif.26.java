package topview174.es;

import anywheresoftware.b4a.BA;

public class gpsfoif {
private static gpsfoif mostCurrent = new gpsfoif();
public static double offsetX=0.0, offsetY=0.0, offsetZ=0.0, distance=0.0,
                     bearing=0.0;
public static int fixQuality=0, errorCode=0;
public static String datumName ="";
public static int _navpos_tipo =0;
/**
 * Takes one position fix for the base: logging is cleared first so only the single bestposa reply
 * is read, then the fix is stored in iniConfig and converted for the configured datum.
 */
public static String  _ptobase_novatel  (BA ba, clsdialog c) throws Exception
{// Modo Estatico de Base en Novatel.
//Es un sondeo unico para referenciar el punto de la Base.
_navpos_tipo=0;
mostCurrent.topconReceiver._init(ba);
mostCurrent.topconReceiver._sendcommand (ba,"UNLOGALL" +mostCurrent.fileStrings.terminator,0);
parseSentence(ba,mostCurrent.topconReceiver._sendcommand (ba,"log bestposa once"+ mostCurrent.fileStrings.terminator,1 ));
String line="";

// Loops until a reply holds "#" or "$" past its first character, or starts with "-54" at index 1;
// otherwise it keeps polling with an empty command.
while (true)
   {
	if (mostCurrent.fileStrings.indexOf(ba,line, "#")>0) {break;}
	if (mostCurrent.fileStrings.indexOf(ba,line, "$")>0) {break;}
	if (mostCurrent.fileStrings.indexOf(ba,line, "-54")==1) {break;} //puede ser un bucle infinito si no se para.
	line = mostCurrent.topconReceiver._sendcommand (ba,"",1);
   }
parseSentence(ba,line);

// Results are copied and converted only when prexisoReceiver is 0; any other value leaves the
// stored point unchanged.
if (mostCurrent.iniConfig.prexisoReceiver==0)
   {
   mostCurrent.iniConfig.pointX=offsetX;
   mostCurrent.iniConfig.pointY=offsetY;
   mostCurrent.iniConfig.pointZ=offsetZ;
   mostCurrent.iniConfig.pointDistance=distance;
   mostCurrent.iniConfig.pointBearing=bearing;
   mostCurrent.iniConfig.errorCode=errorCode;
   mostCurrent.iniConfig.fixQuality=fixQuality;
   mostCurrent.iniConfig.datumName=datumName;
   if (mostCurrent.iniConfig.datumString.equals("WGS84"))
   	{mostCurrent.coordinateConverter._geo_a_xyz(ba,mostCurrent.iniConfig.pointX,
    mostCurrent.iniConfig.pointY,mostCurrent.iniConfig.pointZ,1,true);}
   else if (mostCurrent.iniConfig.datumString.equals("Rejilla_NTv2"))
   	{mostCurrent.coordinateConverter.geoToPoint(ba,mostCurrent.iniConfig.pointX,
        mostCurrent.iniConfig.pointY,mostCurrent.iniConfig.pointZ,1);}
   else
    {mostCurrent.coordinateConverter.geoToGrid(ba,mostCurrent.iniConfig.pointX*Math.PI/180,
        mostCurrent.iniConfig.pointY*Math.PI/180,mostCurrent.iniConfig.pointZ,1,true);}
   }

// -54 is checked before other negative codes, so it gets its own message.
if (mostCurrent.iniConfig.prexisoReceiver==-54)
   {c.showMessage("Sin Conexión...");}
 else
if (mostCurrent.iniConfig.prexisoReceiver<0)
   {c.showMessage("Sin Posición...");}

return ("");
}
public static String  dispatchPosition(BA ba, clsdialog c) throws Exception
{// Toma el punto de rover segun el tipo de receptor configurado.
// Mode 1 ignores the rover result and returns an empty string, while mode 2 returns the receiver's
// own result.
if (mostCurrent.iniConfig.mode==1)
	{_ptorover_novatel(ba,c);}
else if (mostCurrent.iniConfig.mode==2)
	{return mostCurrent.gpsgintecReceiver._ptorover_m3(ba,c);}

return "";
}
}
