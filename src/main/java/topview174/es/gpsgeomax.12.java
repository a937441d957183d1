package topview174.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;

public class gpsgeomax {
    private static gpsgeomax mostCurrent = new gpsgeomax();
    
      
      // Builds the "$<sentence>*<checksum><terminator>" command for the given command type;
      // unknown types give an empty string.
      public static String  _buildcommand(BA _ba, int _cmdtype) throws Exception{
String _szcommand;
String _szchecksum;
switch (_cmdtype) {
case 0: {
// The checksum covers exactly the text between "$" and "*". Both string literals in each case must
// stay identical, or the device receives a checksum that does not match.
_szchecksum = _computechecksum(_ba,"PLEIS,RCM,0");
_szcommand = "$PLEIS,RCM,0*"+_szchecksum+mostCurrent._fs._crlf;
 break; }
case 1: {
_szchecksum = _computechecksum(_ba,"PLEIQ,POS,0,200,0");
_szcommand = "$PLEIQ,POS,0,200,0*"+_szchecksum+mostCurrent._fs._crlf;
 break; }
case 51: {
_szchecksum = _computechecksum(_ba,"PLEIQ,POS,0,0,0");
_szcommand = "$PLEIQ,POS,0,0,0*"+_szchecksum+mostCurrent._fs._crlf;
 break; }
case 52: {
_szchecksum = _computechecksum(_ba,"PLEIQ,GGA,0,0");
_szcommand = "$PLEIQ,GGA,0,0*"+_szchecksum+mostCurrent._fs._crlf;
 break; }
case 53: {
_szchecksum = _computechecksum(_ba,"PLEIQ,RTD,0,0");
_szcommand = "$PLEIQ,RTD,0,0*"+_szchecksum+mostCurrent._fs._crlf;
 break; }
case 54: {
_szchecksum = _computechecksum(_ba,"PLEIQ,SVP,0,0");
_szcommand = "$PLEIQ,SVP,0,0*"+_szchecksum+mostCurrent._fs._crlf;
 break; }
case 55: {
_szchecksum = _computechecksum(_ba,"PLEIQ,TPV,0,0,0");
_szcommand = "$PLEIQ,TPV,0,0,0*"+_szchecksum+mostCurrent._fs._crlf;
 break; }
case 2: {
// The body is built without "$" and "*" first, because the checksum must be computed before they
// are added. Reordering these steps would put the delimiters into the checksum.
_szcommand = "PLEIS,RTK,0,0,1,1,"+mostCurrent._deviceid._deviceid+",0,0,0,"+_formatfixed(_ba,mostCurrent._deviceid._baselatitude,1)+","+_formatfixed(_ba,mostCurrent._deviceid._serialnumber,2)+","+mostCurrent._fs._padint(_ba,mostCurrent._deviceid._height+mostCurrent._deviceid._heightoffset,3,15)+",0,0,0,0,12,15,4,0";
_szchecksum = _computechecksum(_ba,_szcommand);
_szcommand = "$"+_szcommand+"*"+_szchecksum+mostCurrent._fs._crlf;
 break; }
case 3: {
_szchecksum = _computechecksum(_ba,"PLEIS,RTK,2");
_szcommand = "$PLEIS,RTK,2*"+_szchecksum+mostCurrent._fs._crlf;
 break; }
case 4: {
// minute, hour, day of month and month, each as two digits
_szcommand = "PLEIS,LOG,8,8,4,1,0,"+mostCurrent._fs._padleft(_ba,("00"+mostCurrent._fs._padint(_ba,DateTime.GetMinute(DateTime.getNow()),0,5)),(long) (2))+mostCurrent._fs._padleft(_ba,("00"+mostCurrent._fs._padint(_ba,DateTime.GetHour(DateTime.getNow()),0,5)),(long) (2))+mostCurrent._fs._padleft(_ba,("00"+mostCurrent._fs._padint(_ba,DateTime.GetDayOfMonth(DateTime.getNow()),0,5)),(long) (2))+mostCurrent._fs._padleft(_ba,("00"+mostCurrent._fs._padint(_ba,DateTime.GetMonth(DateTime.getNow()),0,5)),(long) (2))+","+mostCurrent._fs._padstring(_ba,mostCurrent._deviceid._deviceid+"____",(long) (4))+",0,0";
// The body depends on the current clock and the device id. The checksum is therefore recomputed on
// every call and cannot be cached.
_szchecksum = _computechecksum(_ba,_szcommand);
_szcommand = "$"+_szcommand+"*"+_szchecksum+mostCurrent._fs._crlf;
 break; }
case 5: {
// The two empty fields (",,") are part of the checksummed text and must be kept in the literal.
_szchecksum = _computechecksum(_ba,"PLEIS,LOG,0,0,0,1,0,,,0,0");
_szcommand = "$PLEIS,LOG,0,0,0,1,0,,,0,0*"+_szchecksum+mostCurrent._fs._crlf;
 break; }
case 100: {
_szchecksum = _computechecksum(_ba,"PLEIS,OPC,3,0,1");
_szcommand = "$PLEIS,OPC,3,0,1*"+_szchecksum+mostCurrent._fs._crlf;
 break; }
case 101: {
// The trailing comma is part of the sentence, so it appears in both the checksum input and the
// output.
_szchecksum = _computechecksum(_ba,"PLEIS,OPC,0,");
_szcommand = "$PLEIS,OPC,0,*"+_szchecksum+mostCurrent._fs._crlf;
 break; }
case 8: {
// The device id is passed through padstring with length 8 before checksumming, so the checksum
// covers the padded form.
_szcommand = "PLEIS,CNF,0,200,"+mostCurrent._fs._padstring(_ba,mostCurrent._deviceid._deviceid,(long) (8));
_szchecksum = _computechecksum(_ba,_szcommand);
_szcommand = "$"+_szcommand+"*"+_szchecksum+mostCurrent._fs._crlf;
 break; }
case 11: {
// This differs from case 2 in its second field and carries no position, height or serial data.
_szcommand = "PLEIS,RTK,1,0,1,1,"+mostCurrent._deviceid._deviceid+",0,0,0,1";
_szchecksum = _computechecksum(_ba,_szcommand);
_szcommand = "$"+_szcommand+"*"+_szchecksum+mostCurrent._fs._crlf;
 break; }
case 20: {
_szchecksum = _computechecksum(_ba,"PLEIQ,GGA,0,200");
_szcommand = "$PLEIQ,GGA,0,200*"+_szchecksum+mostCurrent._fs._crlf;
 break; }
case 21: {
_szchecksum = _computechecksum(_ba,"PLEIQ,LLQ,0,200");
_szcommand = "$PLEIQ,LLQ,0,200*"+_szchecksum+mostCurrent._fs._crlf;
 break; }
case 22: {
_szchecksum = _computechecksum(_ba,"PLEIQ,RTD,0,200");
_szcommand = "$PLEIQ,RTD,0,200*"+_szchecksum+mostCurrent._fs._crlf;
 break; }
case 23: {
_szchecksum = _computechecksum(_ba,"PLEIQ,RTK,0,200");
_szcommand = "$PLEIQ,RTK,0,200*"+_szchecksum+mostCurrent._fs._crlf;
 break; }
case 24: {
_szchecksum = _computechecksum(_ba,"PLEIQ,BAT,0,200");
_szcommand = "$PLEIQ,BAT,0,200*"+_szchecksum+mostCurrent._fs._crlf;
 break; }
case 25: {
_szchecksum = _computechecksum(_ba,"PLEIQ,RTP,0,200,0");
_szcommand = "$PLEIQ,RTP,0,200,0*"+_szchecksum+mostCurrent._fs._crlf;
 break; }
case 71: {
// Only the height offset is sent here. The base height is not included, unlike in case 2.
_szcommand = "PLEIS,AHT,0,"+mostCurrent._fs._padint(_ba,mostCurrent._deviceid._heightoffset,3,15)+",0";
_szchecksum = _computechecksum(_ba,_szcommand);
_szcommand = "$"+_szcommand+"*"+_szchecksum+mostCurrent._fs._crlf;
 break; }
case 80: {
// Type 80 deliberately produces no command. Callers get an empty string, the same result as an
// unknown type.
_szcommand = "";
 break; }
case 81: {
_szchecksum = _computechecksum(_ba,"PLEIQ,SVP,0,200");
_szcommand = "$PLEIQ,SVP,0,200*"+_szchecksum+mostCurrent._fs._crlf;
 break; }
default: {
// 100 and 101 are handled by the cases above, so these branches are never taken
if (_cmdtype == 100) {
_szcommand = "PLEIS,USR,10,0,200,255,"+BA.ObjectToString(Common.Chr(34))+"HDOP,VDOP,Sats_Usd,Pos_Lat_deg_Abs,Pos_Lat_Hemi,Pos_Lon_deg_Abs,Pos_Lon_Hemi,Pos_height_Ellip,Pos_Geoid_Sep,Pos_East,Pos_Nort,Pos_Height_Orth,Lat_Nort_Qual,Lon_East_Qual,Height_Qual"+BA.ObjectToString(Common.Chr(34))+",1,1,1,1";
_szchecksum = _computechecksum(_ba,_szcommand);
return "$"+_szcommand+"*"+_szchecksum+mostCurrent._fs._crlf;
}
if (_cmdtype == 101) {
_szchecksum = _computechecksum(_ba,"PLEIQ,U10,0,200");
return "$PLEIQ,U10,0,200*"+_szchecksum+mostCurrent._fs._crlf;
}
_szcommand = "";
 break; }
}
// This returns an empty string for type 80 and for any type not listed. Callers should check for
// empty before sending.
return _szcommand;
}
}
