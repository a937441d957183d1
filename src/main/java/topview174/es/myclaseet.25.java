package topview174.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

public class myclaseet {
	private static myclaseet mostCurrent = new myclaseet();

public static String  _readdata(BA ba) throws Exception{
List _gga = null;
String _sd = "";
String _lc = "";
String _la = "";
String _reply = "";
String _cleaned = "";
int _lg = 0;
int _lt = 0;
int _sc = 0;
int _mc = 0;
// The raw reply is kept in this field so both error messages can show it.
_response = "";
try { 
if ((mostCurrent._registry._mode).equals("Tunel") == false) { 
mostCurrent._routines._showstatus(ba,"Kolida CTS600 - Leyendo...");
 };
// In Tunel mode only the first command is sent, with no pause. Outside Tunel, a protocol above 2
// sends no setup command at all.
if ((mostCurrent._registry._mode).equals("Tunel")) { 
mostCurrent._routines._exchange /*String*/ (ba,"Z33090"+BA.ObjectToString(Common.Chr((int) (0x3)))+mostCurrent._strings._delimiter,(int) (1));
 }else if((mostCurrent._registry._protocol)==2) { 
mostCurrent._routines._exchange /*String*/ (ba,"Z34093"+BA.ObjectToString(Common.Chr((int) (0x3)))+mostCurrent._strings._delimiter,(int) (1));
// Waits before the read command; the same wait follows the protocol 1 setup.
mostCurrent._routines._pause(ba,(long) (200));
 }else if((mostCurrent._registry._protocol)<=1) { 
mostCurrent._routines._exchange /*String*/ (ba,"Z32091"+BA.ObjectToString(Common.Chr((int) (0x3)))+mostCurrent._strings._delimiter,(int) (1));
mostCurrent._routines._pause(ba,(long) (200));
 };
mostCurrent._routines._exchange /*String*/ (ba,"C067"+BA.ObjectToString(Common.Chr((int) (0x3)))+mostCurrent._strings._delimiter,(int) (1));
// The empty exchange collects the reply to the previous command.
_reply = mostCurrent._routines._exchange /*String*/ (ba,"",(int) (1));
// After a "-54" reply the link is dropped, but parsing still continues on that reply.
if ((_reply).equals("-54")) { 
mostCurrent._routines._disconnect(ba);
 };
_response = _reply;
// A reply that starts with "?" or "(" is space-delimited. The unit and sign letters become spaces,
// so splitting yields the three numeric fields at indexes 1 to 3, with index 0 as the leading
// token.
if ((mostCurrent._strings._charat /*String*/ (ba,_reply,(long) (1))).equals("?") || (mostCurrent._strings._charat /*String*/ (ba,_reply,(long) (1))).equals("(")) { 
_gga = new List();
_cleaned = _reply.replace("+"," ").replace("m"," ").replace("p"," ").replace("g"," ").replace("d"," ").replace("t"," ");
_gga = mostCurrent._strings._splitfields /*anywheresoftware.b4a.objects.collections.List*/ (ba,_cleaned," ");
_sd = BA.ObjectToString(_gga.Get((int) (1)));
_lc = BA.ObjectToString(_gga.Get((int) (2)));
_la = BA.ObjectToString(_gga.Get((int) (3)));
// The unit letter is read from the raw response, not the cleaned string, because cleaning turns
// every unit letter into a space. Both offsets 27 and 30 are tried so that either reply layout is
// accepted.
if ((mostCurrent._strings._charat /*String*/ (ba,_response,(long) (27))).equals("g") || (mostCurrent._strings._charat /*String*/ (ba,_response,(long) (30))).equals("g")) { 
// A field of nine or more characters carries one extra digit of resolution. For example,
// "123456789" gives 12345.6789, while the eight-character "12345678" gives 12345.678.
if (mostCurrent._strings._length(ba,_sd)>=9) { 
mostCurrent._registry._longitude /*double*/  = mostCurrent._strings._parsevalue(ba,_sd)/(double)10000;
mostCurrent._registry._latitude /*double*/  = mostCurrent._strings._parsevalue(ba,_lc)/(double)100000;
mostCurrent._registry._altitude /*double*/  = mostCurrent._strings._parsevalue(ba,_la)/(double)100000;
 }else {
mostCurrent._registry._longitude /*double*/  = mostCurrent._strings._parsevalue(ba,_sd)/(double)1000;
mostCurrent._registry._latitude /*double*/  = mostCurrent._strings._parsevalue(ba,_lc)/(double)10000;
mostCurrent._registry._altitude /*double*/  = mostCurrent._strings._parsevalue(ba,_la)/(double)10000;
 };
// An angleformat of 0 marks values already in decimal units; 1 marks values converted from
// sexagesimal.
mostCurrent._registry._angleformat = 0;
 }else if((mostCurrent._strings._charat /*String*/ (ba,_response,(long) (27))).equals("d") || (mostCurrent._strings._charat /*String*/ (ba,_response,(long) (30))).equals("d")) { 
if (mostCurrent._strings._length(ba,_sd)>=9) { 
mostCurrent._registry._longitude /*double*/  = mostCurrent._strings._parsevalue(ba,_sd)/(double)10000;
 }else {
mostCurrent._registry._longitude /*double*/  = mostCurrent._strings._parsevalue(ba,_sd)/(double)1000;
 };
 // degrees, minutes and seconds, converted to gon by dividing by 0.9
_lg = (int)(Double.parseDouble(mostCurrent._strings._substring /*String*/ (ba,_lc,(int) (1),(int) (3))));
_lt = (int)(Double.parseDouble(mostCurrent._strings._substring /*String*/ (ba,_lc,(int) (4),(int) (2))));
_sc = (int)(Double.parseDouble(mostCurrent._strings._substring /*String*/ (ba,_lc,(int) (6),(int) (2))));
mostCurrent._registry._latitude /*double*/  = (_lg+(_lt/(double)60)+(_sc/(double)3600));
mostCurrent._registry._latitude /*double*/  = mostCurrent._registry._latitude /*double*/ /(0.9);
_lg = (int)(Double.parseDouble(mostCurrent._strings._substring /*String*/ (ba,_la,(int) (1),(int) (3))));
_lt = (int)(Double.parseDouble(mostCurrent._strings._substring /*String*/ (ba,_la,(int) (4),(int) (2))));
_sc = (int)(Double.parseDouble(mostCurrent._strings._substring /*String*/ (ba,_la,(int) (6),(int) (2))));
mostCurrent._registry._altitude /*double*/  = (_lg+(_lt/(double)60)+(_sc/(double)3600));
mostCurrent._registry._altitude /*double*/  = mostCurrent._registry._altitude /*double*/ /(0.9);
mostCurrent._registry._angleformat = 1;
 };
 }else if((mostCurrent._strings._charat /*String*/ (ba,_reply,(long) (1))).equals("Q")) { 
 // fixed-width reply
_sd = mostCurrent._strings._substring /*String*/ (ba,_reply,(int) (3),(int) (9));
_lc = mostCurrent._strings._substring /*String*/ (ba,_reply,(int) (13),(int) (8));
_la = mostCurrent._strings._substring /*String*/ (ba,_reply,(int) (22),(int) (8));
if ((mostCurrent._strings._charat /*String*/ (ba,_reply,(long) (30))).equals("g")) { 
mostCurrent._registry._longitude /*double*/  = mostCurrent._strings._parsevalue(ba,_sd)/(double)10000;
mostCurrent._registry._latitude /*double*/  = mostCurrent._strings._parsevalue(ba,_lc)/(double)100000;
mostCurrent._registry._altitude /*double*/  = mostCurrent._strings._parsevalue(ba,_la)/(double)100000;
mostCurrent._registry._angleformat = 0;
 }else if((mostCurrent._strings._charat /*String*/ (ba,_reply,(long) (30))).equals("d")) { 
mostCurrent._registry._longitude /*double*/  = mostCurrent._strings._parsevalue(ba,_sd)/(double)10000;
 // last field carries tenths of a second
_lg = (int)(Double.parseDouble(mostCurrent._strings._substring /*String*/ (ba,_lc,(int) (1),(int) (3))));
_lt = (int)(Double.parseDouble(mostCurrent._strings._substring /*String*/ (ba,_lc,(int) (4),(int) (2))));
_mc = (int)(Double.parseDouble(mostCurrent._strings._substring /*String*/ (ba,_lc,(int) (6),(int) (3))));
// The integer cast drops the tenths digit, so 365 becomes 36 whole seconds.
_mc = (int)(_mc/(double)10);
mostCurrent._registry._latitude /*double*/  = (_lg+(_lt/(double)60)+(_mc/(double)3600));
mostCurrent._registry._latitude /*double*/  = mostCurrent._registry._latitude /*double*/ /(0.9);
_lg = (int)(Double.parseDouble(mostCurrent._strings._substring /*String*/ (ba,_la,(int) (1),(int) (3))));
_lt = (int)(Double.parseDouble(mostCurrent._strings._substring /*String*/ (ba,_la,(int) (4),(int) (2))));
_mc = (int)(Double.parseDouble(mostCurrent._strings._substring /*String*/ (ba,_la,(int) (6),(int) (3))));
_mc = (int)(_mc/(double)10);
mostCurrent._registry._altitude /*double*/  = (_lg+(_lt/(double)60)+(_mc/(double)3600));
mostCurrent._registry._altitude /*double*/  = mostCurrent._registry._altitude /*double*/ /(0.9);
mostCurrent._registry._angleformat = 1;
 };
 }else if(mostCurrent._strings._indexof(ba,_response,"***")>1) { 
mostCurrent._routines._exchange /*String*/ (ba,"N078"+BA.ObjectToString(Common.Chr((int) (0x3)))+mostCurrent._strings._delimiter,(int) (1));
Common.Msgbox(BA.ObjectToCharSequence(("Enviar a: soporte@vendor.example"+mostCurrent._strings._delimiter+Common.LastException(ba).getMessage()+mostCurrent._strings._delimiter+_response+mostCurrent._strings._delimiter+"La:   "+_la+mostCurrent._strings._delimiter+"Lc:   "+_lc+mostCurrent._strings._delimiter+"Sd:   "+_sd)),BA.ObjectToCharSequence("Error de Lectura:"),ba);
return "";
 };
// The disconnect comes before the closing N078 commands, which are sent twice outside Tunel mode.
// The second one passes 0 instead of 1.
mostCurrent._routines._disconnect(ba);
if ((mostCurrent._registry._mode).equals("Tunel") == false) { 
mostCurrent._routines._showstatus(ba,"lectura OK");
mostCurrent._routines._pause(ba,(long) (100));
mostCurrent._routines._exchange /*String*/ (ba,"N078"+BA.ObjectToString(Common.Chr((int) (0x3)))+mostCurrent._strings._delimiter,(int) (1));
mostCurrent._routines._pause(ba,(long) (100));
mostCurrent._routines._exchange /*String*/ (ba,"N078"+BA.ObjectToString(Common.Chr((int) (0x3)))+mostCurrent._strings._delimiter,(int) (0));
 };
 } 
       catch (Exception e135) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e135);
Common.Msgbox(BA.ObjectToCharSequence(("Error de Lectura"+mostCurrent._strings._delimiter+"Enviar a: soporte@vendor.example"+mostCurrent._strings._delimiter+Common.LastException(ba).getMessage()+mostCurrent._strings._delimiter+_response+mostCurrent._strings._delimiter+"La:   "+_la+mostCurrent._strings._delimiter+"Lc:   "+_lc+mostCurrent._strings._delimiter+"Sd:   "+_sd)),BA.ObjectToCharSequence(""),ba);
	};
// Runs after a successful read or a caught exception, but not after the "***" return.
mostCurrent._routines._clearstatus(ba,"");
return "";
}
}
