package topview174.es;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.collections.List;

public class clsdialog extends B4AClass.ImplB4AClass implements BA.SubDelegator{

public double _hvalue = 0;
public double _vvalue = 0;
public LabelWrapper _lbl_actual = null;


/**
 * Reads the current horizontal and vertical angles from the instrument, using the request format
 * of ini._mode, and stores them in ini._hangle, ini._vangle, _hvalue and _vvalue.
 */
public String  _refreshstatus() throws Exception{
List _data = null;
String _rsp = "";
String _editoraux = "";
String _hrad = "";
String _zrad = "";
_data = new List();
if ((ini._mode==8)) { 
_rsp = rutinas._sendrequest(ba,"RG,7"+BA.ObjectToString(Common.Chr((int) (4))),(int) (1));
if (s._indexof(ba,_rsp,"7=")>0) { 
_editoraux = s._substring(ba,_rsp,(int) (3),(int) (10));
ini._hangle = s._parsenumber(ba,_editoraux);
 };
_rsp = rutinas._sendrequest(ba,"RG,8"+BA.ObjectToString(Common.Chr((int) (4))),(int) (1));
if (s._indexof(ba,_rsp,"8=")>0) { 
_editoraux = s._substring(ba,_rsp,(int) (3),(int) (10));
ini._vangle = s._parsenumber(ba,_editoraux);
 };
_hvalue = ini._hangle;
_vvalue = ini._vangle;
_lbl_actual.setText(BA.ObjectToCharSequence("H:"+s._formatvalue(ba,ini._hangle,(int) (4),-10)+" V:"+s._formatvalue(ba,ini._vangle,(int) (4),-10)));
 }
else if ((ini._mode==1) && (ini._state<=3)) { 
rutinas._sendrequest(ba,"N078"+BA.ObjectToString(Common.Chr((int) (3)))+s._commandsuffix,(int) (1));
_rsp = rutinas._sendrequest(ba,"F323116"+BA.ObjectToString(Common.Chr((int) (3)))+s._commandsuffix,(int) (1));
// read again, up to three times, while the reply has no "Q" at position 1
if (s._indexof(ba,_rsp,"Q")!=1) { 
_rsp = rutinas._sendrequest(ba,"",(int) (1));
 };
if (s._indexof(ba,_rsp,"Q")!=1) { 
_rsp = rutinas._sendrequest(ba,"",(int) (1));
 };
if (s._indexof(ba,_rsp,"Q")!=1) { 
_rsp = rutinas._sendrequest(ba,"",(int) (1));
 };
if (s._indexof(ba,_rsp,"Q")>0) { 
// Removing Q and putting a space before each sign lets values written back to back, like
// "+123-456", split on spaces.
_rsp = _rsp.replace("Q","").replace("+"," +").replace("-"," -");
_data = s._split(ba,_rsp," ");
// Raw integers are scaled down by 100000, so 12345678 becomes 123.45678.
ini._vangle = s._parsenumber(ba,BA.ObjectToString(_data.Get((int) (0))))/(double)100000;
ini._hangle = s._parsenumber(ba,BA.ObjectToString(_data.Get((int) (1))))/(double)100000;
_hvalue = ini._hangle;
_vvalue = ini._vangle;
_lbl_actual.setText(BA.ObjectToCharSequence("H:"+s._formatvalue(ba,ini._hangle,(int) (4),-10)+" V:"+s._formatvalue(ba,ini._vangle,(int) (4),-10)));
 }
else if (s._indexof(ba,_rsp,"021")>0) { 
rutinas._resetlink(ba);
_showmessage("Imposible consultar estado...");
 };
// The same N078 command sent before the query is repeated here, whatever the reply was.
rutinas._sendrequest(ba,"N078"+BA.ObjectToString(Common.Chr((int) (3)))+s._commandsuffix,(int) (1));
 }
else if ((ini._mode==1 && ini._state>4) || ini._mode==5) { 
// The *ST1 read is always followed by *ST0 below, so the two stay paired.
_rsp = rutinas._inoutxt_acknak(ba,"*ST1"+s._commandsuffix,(int) (1),Common.False,(int) (1),"");
_data = s._split(ba,_rsp,",");
// Angles are fields 2 and 3 of the comma-separated reply.
ini._hangle = BA.ObjectToNumber(_data.Get((int) (2)));
ini._vangle = BA.ObjectToNumber(_data.Get((int) (3)));
_hvalue = ini._hangle;
_vvalue = ini._vangle;
_lbl_actual.setText(BA.ObjectToCharSequence("H:"+s._formatvalue(ba,ini._hangle,(int) (4),-10)+" V:"+s._formatvalue(ba,ini._vangle,(int) (4),-10)));
rutinas._inoutxt_acknak(ba,"*ST0"+s._commandsuffix,(int) (0),Common.False,(int) (1),"");
 }
else if (ini._mode==3) { 
_rsp = rutinas._sendrequestwithflags(ba,"%R1Q,2107,2107:1"+s._commandsuffix,(int) (1),Common.False,(int) (5),"");
_editoraux = BA.ObjectToString(s._split(ba,_rsp,":").Get((int) (1)));
_data = s._split(ba,_editoraux,",");
_hrad = BA.ObjectToString(_data.Get((int) (1)));
_zrad = BA.ObjectToString(_data.Get((int) (2)));
// radians to gon
ini._vangle = (s._parsenumber(ba,_zrad)*200)/Math.PI;
ini._hangle = (s._parsenumber(ba,_hrad)*200)/Math.PI;
// A vertical reading above 200 gon is mirrored into the 0-200 range, and H is turned by 200 gon
// and wrapped into 0-400. For example, V 250 and H 50 become V 150 and H 250.
if (ini._vangle>200) { 
ini._vangle = 400-ini._vangle;
ini._hangle = ini._hangle-200;
if (ini._hangle<0) { 
ini._hangle = ini._hangle+400;};
 };
 }
else if (ini._mode>=9) { 
_rsp = rutinas._sendrequest(ba,"%R1Q,2107,2107:0"+s._commandsuffix,(int) (1));
_editoraux = BA.ObjectToString(s._split(ba,_rsp,":").Get((int) (1)));
_data = s._split(ba,_editoraux,",");
_hrad = BA.ObjectToString(_data.Get((int) (1)));
_zrad = BA.ObjectToString(_data.Get((int) (2)));
// radians to gon
ini._vangle = (s._parsenumber(ba,_hrad)*200)/Math.PI;
ini._hangle = (s._parsenumber(ba,_zrad)*200)/Math.PI;
if (ini._vangle>200) { 
ini._vangle = 400-ini._vangle;
ini._hangle = ini._hangle-200;
if (ini._hangle<0) { 
ini._hangle = ini._hangle+400;};
 };
_hvalue = ini._hangle;
_vvalue = ini._vangle;
_lbl_actual.setText(BA.ObjectToCharSequence("H:"+s._formatvalue(ba,ini._hangle,(int) (4),-10)+" V:"+s._formatvalue(ba,ini._vangle,(int) (4),-10)));
 };
// Runs on every path, including when no mode matched.
_handleresponse("");
return "";
}
}
