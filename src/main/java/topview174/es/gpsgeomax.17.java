package topview174.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

/**
 * Receiver setup for the Lefebure NTRIP mobile link. The RTK format value and network option
 * chosen here are kept in static fields, so later calls start from the last choice.
 */
public class gpsgeomax {
private static gpsgeomax mostCurrent = new gpsgeomax();
public static int _rtkform_leica = 0;
public static int _rtk_format_option = 0;

public static boolean _conexion_ntrip_movil_lefebure(BA ba,topview174.es.clsdialog _dia) throws Exception{
int _options = 0;
String _nmea = "";
String _temp = "";
String _response = "";
String _rtkresponse = "";
double _timer1 = 0;
double _clock1 = 0;
new List();
// setup sentences with their checksums already appended
rutinas._send_sentence(ba,"$PLEIQ,MSG,0,201,0*2B"+s._lineend,(int) (1));
rutinas._send_sentence(ba,"$PLEIS,RTK,2,0,3*3F"+s._lineend,(int) (1));
rutinas._send_sentence(ba,"$PLEIS,CTL,128,0*3F"+s._lineend,(int) (1));
rutinas._send_sentence(ba,"$PLEIS,CNT,1,100,0*2A"+s._lineend,(int) (1));
rutinas._send_sentence(ba,"$PLEIS,CFG,8192,0*1F"+s._lineend,(int) (1));
rutinas._send_sentence(ba,"$PLEIS,CFG,128,1*27"+s._lineend,(int) (1));
rutinas._send_sentence(ba,"$PLEIS,CFG,4096,1*17"+s._lineend,(int) (1));
rutinas._send_sentence(ba,"$PLEIS,CFG,64,21*2C"+s._lineend,(int) (1));
rutinas._send_sentence(ba,"$PLEIS,AMG,1,0*25"+s._lineend,(int) (1));
rutinas._send_sentence(ba,"$PLEIS,ANT,0,GMXZENITH40,,0,0,0,0,0,0,0,0*7A"+s._lineend,(int) (1));
rutinas._send_sentence(ba,"$PLEIS,RTK,2,0,100*3D"+s._lineend,(int) (1));
rutinas._send_sentence(ba,"$PLEIS,RTK,2,0,101*3C"+s._lineend,(int) (1));
rutinas._send_sentence(ba,"$PLEIS,RTK,2,0,102*3F"+s._lineend,(int) (1));
rutinas._send_sentence(ba,"$PLEIS,RTK,2,0,1*3D"+s._lineend,(int) (1));
rutinas._send_sentence(ba,"$PLEIS,RTK,2,0,2*3E"+s._lineend,(int) (1));
rutinas._send_sentence(ba,"$PLEIS,RTK,2,0,3*3F"+s._lineend,(int) (1));
// sentences whose checksum is computed here
_nmea = "$PLEIS,NET,100,2,0,0*"+_computechecksum(ba,"PLEIS,NET,100,2,0,0")+s._lineend;
rutinas._send_sentence(ba,_nmea,(int) (1));
_nmea = "$PLEIS,NET,100,3,0,0*"+_computechecksum(ba,"PLEIS,NET,100,3,0,0")+s._lineend;
rutinas._send_sentence(ba,_nmea,(int) (1));
_nmea = "$PLEIS,PUR,2*"+_computechecksum(ba,"PLEIS,PUR,2")+s._lineend;
rutinas._send_sentence(ba,_nmea,(int) (1));
_nmea = "$PLEIS,CNF,Rover*"+_computechecksum(ba,"PLEIS,CNF,Rover")+s._lineend;
rutinas._send_sentence(ba,_nmea,(int) (1));
// The dialog is shown again until a positive answer; 99 is never set inside the loop, so the loop
// ends only through the break.
while (_options!=99) {
_dia._settitle("Formato RTK");
_dia._addchoice(ini._formatindex,"Fomato:","CMR,RTCM 2.3,CMR+,RTCM 3.0,WAAS,RTCM3 Comp,Leica 4G,RTCM3 MSM ext,RTCM3 MSM comp",Common.False,(int) (0));
// The list shows option N at position N+1, so 1 is added here and subtracted when read back;
// "none" is stored as 0.
_dia._addchoice(_rtk_format_option+1,"Ref NetWork:","none,VRS,FKP,Reservado,mas Cercano,iMAX,MAX",Common.False,(int) (0));
_options = _dia._show();
// the values are taken on either answer, but only a positive one leaves the loop
if (_options<0) {
// Values 1 and 2 are the two choices in the order they were added.
ini._formatindex = _dia._values[1];
_rtk_format_option = _dia._values[2]-1;
continue;
}
if (_options>0) {
ini._formatindex = _dia._values[1];
_rtk_format_option = _dia._values[2]-1;
break;
}
}
_temp = "$PLEIS,RTK,2,0,100*"+_computechecksum(ba,"PLEIS,RTK,2,0,100")+s._lineend;
rutinas._send_sentence(ba,_temp,(int) (0));
_timer1 = rutinas._readclock(ba);
// Waits up to 10 clock units for any reply, which is then discarded. Abs keeps the test working if
// the clock value goes backwards.
while (!(Common.Abs(rutinas._readclock(ba)-_timer1)>10) && _response.equals("")) {
// An empty sentence with mode 1 only reads whatever the receiver returns.
_response = rutinas._send_sentence(ba,"",(int) (1));
}
// Each format index maps to the code written into the RTK sentence and kept in _rtkform_leica.
// With option 0 the sentence ends the network fields with 0; any other option adds 1 and the
// option number, e.g. FKP gives ",1,1,2,0,0".
if (ini._formatindex==1) {
_rtkform_leica = (int) (9);
if (_rtk_format_option==0) {
_temp = "PLEIS,RTK,1,1,"+BA.NumberToString(ini._receiverid)+",9,65535,,0,0,0,1,0";
}else {
_temp = "PLEIS,RTK,1,1,"+BA.NumberToString(ini._receiverid)+",9,65535,,0,0,0,1,1,"+BA.NumberToString(_rtk_format_option)+",0,0";
};
}else if(ini._formatindex==2) {
_rtkform_leica = (int) (8);
if (_rtk_format_option==0) {
_temp = "PLEIS,RTK,1,1,"+BA.NumberToString(ini._receiverid)+",8,65535,,0,6,3,1,0";
}else {
_temp = "PLEIS,RTK,1,1,"+BA.NumberToString(ini._receiverid)+",8,65535,,0,6,3,1,1,"+BA.NumberToString(_rtk_format_option)+",0,0";
};
_dia._showmessage("Formato RTK RTCM 20&21...");
}else if(ini._formatindex==3) {
_rtkform_leica = (int) (12);
if (_rtk_format_option==0) {
_temp = "PLEIS,RTK,1,1,"+BA.NumberToString(ini._receiverid)+",12,65535,,0,0,0,1,0";
}else {
_temp = "PLEIS,RTK,1,1,"+BA.NumberToString(ini._receiverid)+",12,65535,,0,0,0,1,1,"+BA.NumberToString(_rtk_format_option)+",0,0";
};
_dia._showmessage("Formato RTK CMR+...");
}else if(ini._formatindex==4) {
_rtkform_leica = (int) (13);
if (_rtk_format_option==0) {
_temp = "PLEIS,RTK,1,1,"+BA.NumberToString(ini._receiverid)+",13,65535,,0,0,4,1,0";
}else {
_temp = "PLEIS,RTK,1,1,"+BA.NumberToString(ini._receiverid)+",13,65535,,0,0,4,1,1,"+BA.NumberToString(_rtk_format_option)+",0,0";
};
_dia._showmessage("Formato RTK RTCM3...");
}else if(ini._formatindex==5) {
_rtkform_leica = (int) (14);
if (_rtk_format_option==0) {
_temp = "PLEIS,RTK,1,1,"+BA.NumberToString(ini._receiverid)+",14,65535,,0,0,4,1,0";
}else {
_temp = "PLEIS,RTK,1,1,"+BA.NumberToString(ini._receiverid)+",14,65535,,0,0,4,1,1,"+BA.NumberToString(_rtk_format_option)+",0,0";
};
_dia._showmessage("Formato RTK WAAS ...");
}else if(ini._formatindex==6) {
_rtkform_leica = (int) (15);
if (_rtk_format_option==0) {
_temp = "PLEIS,RTK,1,1,"+BA.NumberToString(ini._receiverid)+",15,65535,,0,0,4,1,0";
}else {
_temp = "PLEIS,RTK,1,1,"+BA.NumberToString(ini._receiverid)+",15,65535,,0,0,4,1,1,"+BA.NumberToString(_rtk_format_option)+",0,0";
};
_dia._showmessage("Formato RTK RTCM3 Comp...");
}else if(ini._formatindex==7) {
_rtkform_leica = (int) (16);
if (_rtk_format_option==0) {
_temp = "PLEIS,RTK,1,1,"+BA.NumberToString(ini._receiverid)+",16,65535,,0,0,4,1,0";
}else {
_temp = "PLEIS,RTK,1,1,"+BA.NumberToString(ini._receiverid)+",16,65535,,0,0,4,1,1,"+BA.NumberToString(_rtk_format_option)+",0,0";
};
_dia._showmessage("Formato RTK Leica 4G...");
}else if(ini._formatindex==8) {
_rtkform_leica = (int) (18);
if (_rtk_format_option==0) {
_temp = "PLEIS,RTK,1,1,"+BA.NumberToString(ini._receiverid)+",18,65535,,0,0,4,1,0";
}else {
_temp = "PLEIS,RTK,1,1,"+BA.NumberToString(ini._receiverid)+",18,65535,,0,0,4,1,1,"+BA.NumberToString(_rtk_format_option)+",0,0";
};
_dia._showmessage("Formato RTCM3 MSM Extended...");
}else if(ini._formatindex==9) {
_rtkform_leica = (int) (19);
if (_rtk_format_option==0) {
_temp = "PLEIS,RTK,1,1,"+BA.NumberToString(ini._receiverid)+",19,65535,,0,0,4,1,0";
}else {
_temp = "PLEIS,RTK,1,1,"+BA.NumberToString(ini._receiverid)+",19,65535,,0,0,4,1,1,"+BA.NumberToString(_rtk_format_option)+",0,0";
};
_dia._showmessage("Formato RTCM3 MSM Compact...");
};
// If the format index matches no branch, _temp still holds the RTK 100 sentence built above and
// that sentence is sent again.
_nmea = "$"+_temp+"*"+_computechecksum(ba,_temp)+s._lineend;
rutinas._send_sentence(ba,_nmea,(int) (0));
_clock1 = rutinas._readclock(ba);
// Polls up to 10 clock units for the reply to the RTK sentence; an empty reply after that counts
// as not acknowledged.
while (!(Common.Abs(rutinas._readclock(ba)-_clock1)>10) && _rtkresponse.equals("")) {
_rtkresponse = rutinas._send_sentence(ba,"",(int) (1));
}
// Only a reply containing "ACK,RTK,0" counts as success; any other reply, including none, is
// passed to _ver_respuesta with the failure text.
if (s._containsresponse(ba,_rtkresponse,"ACK,RTK,0")>0) {
_dia._showmessage("Estableciendo Modo RTK-Rover");
}else {
_ver_respuesta(ba,_rtkresponse,"¡Imposible Modo Rover!");
};
// Returns true on both paths, so callers cannot tell from the result whether rover mode was
// accepted.
return Common.True;
}
}
