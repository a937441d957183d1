package topview174.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

/**
 * Holds a single shared instance whose deviceRegistry supplies the position, site, datum and
 * antenna values read while building commands.
 */
public class gpsemulador {
private static gpsemulador mostCurrent = new gpsemulador();

// Builds the $PASH command for the given code, ended by CR LF; unknown codes give "-53".
public static String buildCommand(final BA ba,int cmd) throws Exception{
 // Each branch assigns command exactly once; only the final else leaves it as "-53" with no line
 // ending, so callers can tell an unknown code apart from a real command.
 String command;
 if (cmd == 0) { 
// Every known code ends in CR LF, built from Chr(13) and Chr(10), so a new command needs the same
// ending.
command = "$PASHS,RST"+BA.ObjectToString(Common.Chr((int) (13)))+BA.ObjectToString(Common.Chr((int) (10)));
 }else if(cmd == 1) { 
command = "$PASHQ,POS"+BA.ObjectToString(Common.Chr((int) (13)))+BA.ObjectToString(Common.Chr((int) (10)));
 }else if(cmd == 2) { 
// Hemisphere letters come only from the sign, so zero latitude is sent as N and zero longitude as
// E; they are stored back into deviceRegistry and stay set after this call.
if (mostCurrent.deviceRegistry.latitude<0) { 
mostCurrent.deviceRegistry.latHemisphere = "S";}
else {
mostCurrent.deviceRegistry.latHemisphere = "N";};
if (mostCurrent.deviceRegistry.longitude<0) { 
mostCurrent.deviceRegistry.lonHemisphere = "W";}
else {
mostCurrent.deviceRegistry.lonHemisphere = "E";};
 // the height sent is the altitude plus the antenna height
command = "$PASHS,POS,"+mostCurrent.fileStrings.formatValue(ba,toDegreesMinutes(ba,mostCurrent.deviceRegistry.latitude),7,(int) (15))+","+mostCurrent.deviceRegistry.latHemisphere+","+mostCurrent.fileStrings.formatValue(ba,toDegreesMinutes(ba,mostCurrent.deviceRegistry.longitude),7,(int) (15))+","+mostCurrent.deviceRegistry.lonHemisphere+","+mostCurrent.fileStrings.formatValue(ba,mostCurrent.deviceRegistry.altitude+mostCurrent.deviceRegistry.antennaHeight,3,(int) (15))+BA.ObjectToString(Common.Chr((int) (13)))+BA.ObjectToString(Common.Chr((int) (10)));
 }else if(cmd == 3) { 
 // site name padded with underscores and cut to four characters
command = "$PASHS,SIT,"+mostCurrent.fileStrings.midString(ba,mostCurrent.deviceRegistry.siteName+"____",(int) (1),(int) (4))+BA.ObjectToString(Common.Chr((int) (13)))+BA.ObjectToString(Common.Chr((int) (10)));
 }else if(cmd == 4) { 
command = "$PASHS,CPD,MOD,BAS"+BA.ObjectToString(Common.Chr((int) (13)))+BA.ObjectToString(Common.Chr((int) (10)));
 }else if(cmd == 5) { 
command = "$PASHS,CPD,PRT,B"+BA.ObjectToString(Common.Chr((int) (13)))+BA.ObjectToString(Common.Chr((int) (10)));
 }else if(cmd == 6) { 
command = "$PASHS,CPD,PED,1"+BA.ObjectToString(Common.Chr((int) (13)))+BA.ObjectToString(Common.Chr((int) (10)));
 }else if(cmd == 7) { 
command = "$PASHS,SAV,Y"+BA.ObjectToString(Common.Chr((int) (13)))+BA.ObjectToString(Common.Chr((int) (10)));
 }else if(cmd == 8) { 
// The SAV command is sent here without the Y argument used by code 7.
command = "$PASHS,SAV"+BA.ObjectToString(Common.Chr((int) (13)))+BA.ObjectToString(Common.Chr((int) (10)));
 }else if(cmd == 9) { 
 // user-defined datum parameters
command = "$PASHS,UDD,0,"+mostCurrent.fileStrings.formatValue(ba,mostCurrent.deviceRegistry.datumSemiMajorAxis,(int) (3),(int) (15))+","+mostCurrent.fileStrings.formatValue(ba,mostCurrent.deviceRegistry.datumInverseFlattening,(int) (8),(int) (15))+","+mostCurrent.fileStrings.formatValue(ba,mostCurrent.deviceRegistry.datumShiftX,(int) (2),(int) (15))+","+mostCurrent.fileStrings.formatValue(ba,mostCurrent.deviceRegistry.datumShiftY,(int) (2),(int) (15))+","+mostCurrent.fileStrings.formatValue(ba,mostCurrent.deviceRegistry.datumShiftZ,(int) (2),(int) (15))+","+mostCurrent.fileStrings.formatValue(ba,mostCurrent.deviceRegistry.datumRotationX,(int) (4),(int) (15))+","+mostCurrent.fileStrings.formatValue(ba,mostCurrent.deviceRegistry.datumRotationY,(int) (4),(int) (15))+","+mostCurrent.fileStrings.formatValue(ba,mostCurrent.deviceRegistry.datumRotationZ,(int) (4),(int) (15))+","+mostCurrent.fileStrings.formatValue(ba,mostCurrent.deviceRegistry.datumScale,(int) (11),(int) (15))+BA.ObjectToString(Common.Chr((int) (13)))+BA.ObjectToString(Common.Chr((int) (10)));
 }else if(cmd == 10) { 
// The codes are not contiguous: 13 to 19 and other gaps fall through to "-53".
command = "$PASHQ,UTM"+BA.ObjectToString(Common.Chr((int) (13)))+BA.ObjectToString(Common.Chr((int) (10)));
 }else if(cmd == 11) { 
command = "$PASHS,CPD,MOD,ROV"+BA.ObjectToString(Common.Chr((int) (13)))+BA.ObjectToString(Common.Chr((int) (10)));
 }else if(cmd == 12) { 
command = "$PASHS,DTM,UDD"+BA.ObjectToString(Common.Chr((int) (13)))+BA.ObjectToString(Common.Chr((int) (10)));
 }else if(cmd == 20) { 
command = "$PASHQ,GGA"+BA.ObjectToString(Common.Chr((int) (13)))+BA.ObjectToString(Common.Chr((int) (10)));
 }else if(cmd == 50) { 
command = "$PASHQ,WARN"+BA.ObjectToString(Common.Chr((int) (13)))+BA.ObjectToString(Common.Chr((int) (10)));
 }else if(cmd == 60) { 
command = "$PASHS,FUM,Y"+BA.ObjectToString(Common.Chr((int) (13)))+BA.ObjectToString(Common.Chr((int) (10)));
 }else if(cmd == 61) { 
// The zone is formatted with zero decimals, giving an integer zone number within the width of 15
// passed to formatValue.
command = "$PASHS,FZN,"+mostCurrent.fileStrings.formatValue(ba,mostCurrent.deviceRegistry.utmZone,(int) (0),(int) (15))+BA.ObjectToString(Common.Chr((int) (13)))+BA.ObjectToString(Common.Chr((int) (10)));
 }else if(cmd == 70) { 
command = "$PASHS,RCI,5"+BA.ObjectToString(Common.Chr((int) (13)))+BA.ObjectToString(Common.Chr((int) (10)));
 }else if(cmd == 71) { 
// The antenna height is sent with three decimals, the same precision as the position height, which
// already includes it.
command = "$PASHS,ANH,"+mostCurrent.fileStrings.formatValue(ba,mostCurrent.deviceRegistry.antennaHeight,(int) (3),(int) (15))+BA.ObjectToString(Common.Chr((int) (13)))+BA.ObjectToString(Common.Chr((int) (10)));
 }else if(cmd == 72) { 
command = "$PASHS,REC,Y"+BA.ObjectToString(Common.Chr((int) (13)))+BA.ObjectToString(Common.Chr((int) (10)));
 }else if(cmd == 73) { 
command = "$PASHS,REC,N"+BA.ObjectToString(Common.Chr((int) (13)))+BA.ObjectToString(Common.Chr((int) (10)));
 }else if(cmd == 80) { 
command = "$PASHQ,GSV"+BA.ObjectToString(Common.Chr((int) (13)))+BA.ObjectToString(Common.Chr((int) (10)));
 }else if(cmd == 81) { 
command = "$PASHQ,SAT"+BA.ObjectToString(Common.Chr((int) (13)))+BA.ObjectToString(Common.Chr((int) (10)));
 }else {
command = "-53";
 };
return command;
}
}
