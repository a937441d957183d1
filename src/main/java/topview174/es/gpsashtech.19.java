package topview174.es;
import anywheresoftware.b4a.BA;

public class gpsashtech{

private static gpsashtech mostCurrent = new gpsashtech();

/**
 * Shows the receiver's serial number, model, firmware version and options in the given dialog, and
 * always returns an empty string.
 */
public static String _showsensorinfo(BA _ba,clsdialog _cdialog) throws Exception{
String _ident = "";
String _serie = "";
String _modelo = "";
String _version = "";
String _opciones = "";
_configurereceiver(_ba);
// The RID reply ends with comma-separated model, version and options fields
_ident = rutinas._sendquery(_ba,"$PASHQ,RID"+s._queryend,1);
_serie = s._substring(_ba,_ident,s._length(_ba,_ident)-11);
_modelo = s._substring2(_ba,_serie,1,s._indexof(_ba,_serie,",")-1);
_version = s._substring(_ba,_serie,s._length(_ba,_serie)-s._indexof(_ba,_serie,","));
_opciones = s._substring(_ba,_version,s._length(_ba,_version)-s._indexof(_ba,_version,","));
// The options field is cut down first, and only then is version trimmed to its first
// comma-separated field.
_version = s._substring2(_ba,_opciones,1,s._indexof(_ba,_opciones,",")-1);
_opciones = s._substring(_ba,_opciones,s._length(_ba,_opciones)-s._indexof(_ba,_opciones,","));
_opciones = s._substring2(_ba,_opciones,1,s._indexof(_ba,_opciones,",")-1);
_ident = rutinas._sendquery(_ba,"$PASHQ,SID"+s._queryend,1);
// The empty query reads one more reply line, and the serial is taken from that line rather than
// from the SID reply itself.
_ident = rutinas._sendquery(_ba,"",1);
_serie = s._substring(_ba,_ident,s._length(_ba,_ident)-5);
_cdialog._settitle("Identificaci\u00f3n del Sensor");
_cdialog._addline("N\u00ba Serie:"," "+_serie,100);
_cdialog._addline("Modelo:  "," "+_modelo,100);
_cdialog._addline("Versi\u00f3n: "," "+_version,100);
_cdialog._addline("Opciones:"," "+_opciones,100);
_cdialog._show();
return "";
}
}
