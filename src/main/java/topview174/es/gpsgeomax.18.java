package topview174.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

public class gpsgeomax {
private static gpsgeomax mostCurrent = new gpsgeomax();

public static String _stoprecording(BA ba, clsdialog dialog) throws Exception{
_sendstopcommand(ba);
rutinas._stoplog(ba, dialog);
return "";
}

public static String _deactivatelog(BA ba, clsdialog dialog) throws Exception{
List _lstcommand = new List();
String _checksum = _computechecksum(ba, "PLEIQ,LOG,0,200");
String _cmd = "$PLEIQ,LOG,0,200*"+_checksum+s._lineend;
String _res = rutinas._sendmessage(ba, _cmd, 1);
// An index greater than 0 is required, so a reply whose match begins at position 0 does not count.
if (s._indexof(ba, _res, "PLEIR,LOG,0,0,0,")>0) {
dialog._showmessage("No hay Grabación Activa...");
return "";
}
if (s._indexof(ba, _res, "PLEIR,LOG,")>0) {
// Rebuild the device reply as a PLEIS command with the log flag cleared
String _items = _res.replace("$PLEIR","PLEIS").replace("*",",");
_lstcommand = s._split(ba, _items, ",");
// Field index 2 is the log flag: after splitting "PLEIS,LOG,<flag>,...", index 0 is "PLEIS" and
// index 1 is "LOG".
_lstcommand.Set(2, 0);
// The last item is the old checksum, left there when "*" was turned into a comma; it must go
// before a fresh checksum is computed.
_lstcommand.RemoveAt(_lstcommand.getSize()-1);
_items = s._join(ba, _lstcommand, ",");
_checksum = _computechecksum(ba, _items);
_cmd = "$"+_items+"*"+_checksum+s._lineend;
_res = rutinas._sendmessage(ba, _cmd, 1);
if (s._indexof(ba, _res, "ACK,LOG,0")>0) {
Common.Msgbox(BA.ObjectToCharSequence("Grabación PARADA"),BA.ObjectToCharSequence(""),ba);
}else {
Common.Msgbox(BA.ObjectToCharSequence("¡Imposible DesActivar LOG!"),BA.ObjectToCharSequence(""),ba);
}
}
return "";
}

public static String _sendstopcommand(BA ba) throws Exception{
String _checksum = _computechecksum(ba, "PLEIS,STP,0,0");
String _command = "$PLEIS,STP,0,0*"+_checksum+s._lineend;
rutinas._sendmessage(ba, _command, 1);
// Sending the stop command also resets the stored offset and minimum level.
ini._offset = 0.0;
ini._minlevel = -54;
return "";
}
}
