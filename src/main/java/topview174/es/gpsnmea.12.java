package topview174.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class gpsnmea {

	private static gpsnmea mostCurrent = new gpsnmea();
    public static double deltaLatitude = 0;
    public static double deltaLongitude = 0;
    public static double altOffset = 0;
    public static double distance2d = 0;
    public static double altCurrent = 0;
    public static double altPrev = 0;
    public static double accuracy = 0;
    public static int satelliteCount = 0;
    public static int fixQuality = 0;
	public static String datumName = "";

    public static int _navpos_tipo=0;

    // Reads the NMEA input, updates the position and shows the receiver state in the dialog
    public static String _updateposition(BA ba,clsdialog _adialog) throws Exception{
_navpos_tipo=0;//estado del sistema gps por defecto
//verifica cambios en la constante receptora
if(Common.Abs(mostCurrent._devicerec.height-mostCurrent._samplefile.readCurrentValue(ba))>10){
mostCurrent._samplefile.refresh(ba);
// After this the height matches the reading, so the >5 check below passes unless the reading
// changes between calls.
mostCurrent._devicerec.height=mostCurrent._samplefile.readCurrentValue(ba);
}

 // entrada NMEA
 _parsenmea(ba,mostCurrent._samplefile.readSentence(ba,"",1));

 // copies the parsed values when the receiver reports no error
 if(mostCurrent._devicerec.prexisoReceiver==0) {
 // Only an error code of 0 refreshes devicerec. Any other code keeps the previous fix's values.
 mostCurrent._devicerec.latitude=deltaLatitude;
 mostCurrent._devicerec.longitude=deltaLongitude;
 mostCurrent._devicerec.altOffset= altOffset;
 mostCurrent._devicerec.distance2d= distance2d;
 mostCurrent._devicerec.altCurrent= altCurrent;
mostCurrent._devicerec.fixQuality=fixQuality ;
mostCurrent._devicerec.satelliteCount=satelliteCount;
 mostCurrent._devicerec.datumName=datumName;
 mostCurrent._devicerec.altPrev=altPrev;
mostCurrent._devicerec.accuracy=accuracy ;
//conversion xyz
if (mostCurrent._devicerec.datum.equals("WGS84")) {
mostCurrent._coord._geo_a_xyz(ba,mostCurrent._devicerec.latitude,mostCurrent._devicerec.longitude,mostCurrent._devicerec.altOffset,1,true);
} else if (mostCurrent._devicerec.datum.equals("Rejilla_NTv2")) {
mostCurrent._coord.pointModule(ba,mostCurrent._devicerec.latitude,mostCurrent._devicerec.longitude,mostCurrent._devicerec.altOffset,1);
}else{
// degrees to radians
mostCurrent._coord.convertPoint(ba,mostCurrent._devicerec.latitude*3.141592653589793/180.0,mostCurrent._devicerec.longitude*3.141592653589793/180.0,mostCurrent._devicerec.altOffset,1,true);
}
 }

  // -54 is handled as no connection, and -50 as no position.
  if(mostCurrent._devicerec.prexisoReceiver!=-54){
 if(!(Common.Abs(mostCurrent._devicerec.height-mostCurrent._samplefile.readCurrentValue(ba))>5)){
 // At least 4 satellites are needed.
 if(mostCurrent._devicerec.prexisoReceiver!=-50 && mostCurrent._devicerec.satelliteCount>3){
 if(mostCurrent._devicerec.fixQuality==2){
  if(mostCurrent._fileutil.indexOfText(ba,mostCurrent._devicerec._giprint_txt,"Sin ")>0){
_adialog.setMessage("");}
return "";
 }
 // Quality 2 has already returned, so only values other than 0, 1 and 2 reach this branch.
 if(mostCurrent._devicerec.fixQuality!=1 && mostCurrent._devicerec.fixQuality!=0){
 if(mostCurrent._devicerec.fixQuality>=3){
  if(mostCurrent._fileutil.indexOfText(ba,mostCurrent._devicerec._giprint_txt,"Sin ")>0){
_adialog.setMessage("");
return "";}
 }
return "";
 }
 // fix quality 0 or 1
 if(mostCurrent._fileutil.indexOfText(ba,mostCurrent._devicerec._giprint_txt,"Sin ")>0){
_adialog.setMessage("");}
return "";
 }
 //no receptor
 mostCurrent._devicerec.fixQuality=0;
_adialog.setMessage("Sin Posici\u00f3n...");
return "";
 }
 }
 // no connection
 mostCurrent._devicerec.precision=0;
 mostCurrent._devicerec.satelliteCount=0;
 mostCurrent._devicerec.fixQuality=0;
 _adialog.setMessage("Sin Conexi\u00f3n...");
return "";
    }
}
