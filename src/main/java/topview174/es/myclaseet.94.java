package topview174.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

public class myclaseet {
private static myclaseet mostCurrent = new myclaseet();
// Sends the stored reference azimuth to the instrument and asks the user to verify it
public static String _impose_reference_azimuth(BA ba, clsdialog _dialog) throws Exception{
String _encab = "";
String _coord_az = "";
_dialog._set_message("Imponiendo Azimut de Referencia...");
// Every frame is built as Chr(1), "RT", Chr(2), a command, Chr(3), a check field, Chr(4) and the
// shared fixed tail; the first two frames use literal check characters.
_encab = BA.ObjectToString(Common.Chr((int) (1)))+"RT"+BA.ObjectToString(Common.Chr((int) (2)))+"!TGTP"+BA.ObjectToString(Common.Chr((int) (3)))+"+"+BA.ObjectToString(Common.Chr((int) (4)))+mostCurrent._strings._fixed_tail;
mostCurrent._rutinas._send_frame(ba,_encab,(int) (1));
_encab = BA.ObjectToString(Common.Chr((int) (1)))+"RT"+BA.ObjectToString(Common.Chr((int) (2)))+"!PSM0000"+BA.ObjectToString(Common.Chr((int) (3)))+"\\"+BA.ObjectToString(Common.Chr((int) (4)))+mostCurrent._strings._fixed_tail;
mostCurrent._rutinas._send_frame(ba,_encab,(int) (1));
_coord_az = "";
// Zero is handled separately through _format_fixed (value times 10000, zero decimals) rather than
// split into fields.
if (mostCurrent._registry._azimuth==0) { 
_coord_az = mostCurrent._strings._format_value(ba,"000"+mostCurrent._strings._format_fixed(ba,mostCurrent._registry._azimuth*10000.0,(int) (0),(int) (15)),(long) (7));}
else {
List _coord = new List();
// Split the formatted azimuth into its fields and join them without separators
_coord = mostCurrent._strings._split_fields(ba,mostCurrent._strings._format_signed(ba,mostCurrent._registry._azimuth,false)," ");
_coord_az = BA.ObjectToString(_coord.Get((int) (0)))+BA.ObjectToString(_coord.Get((int) (1)))+BA.ObjectToString(_coord.Get((int) (2)));
// Prefixing "000" before formatting to length 7 guarantees enough digits for _format_value to work
// from.
_coord_az = mostCurrent._strings._format_value(ba,"000"+_coord_az,(long) (7));};
_encab = "RT"+BA.ObjectToString(Common.Chr((int) (2)))+"!HAN"+_coord_az+BA.ObjectToString(Common.Chr((int) (3)));
// The Chr(1) start is prepended only after _sum_nikon runs, so the check is computed over "RT"
// through Chr(3) and excludes the start character.
_encab = BA.ObjectToString(Common.Chr((int) (1)))+_encab+_sum_nikon(ba,_encab)+BA.ObjectToString(Common.Chr((int) (4)))+mostCurrent._strings._fixed_tail;
mostCurrent._rutinas._send_frame(ba,_encab,(int) (1));
_dialog._set_message("");
// The dialog shows the signed azimuth for verification, so the user can correct it manually.
Common.Msgbox(BA.ObjectToCharSequence("Compruebe el Azimut de Referencia Impuesto.\nAz:"+mostCurrent._strings._format_signed(ba,mostCurrent._registry._azimuth,true)+"\nSi no es el correcto Impongalo Manualmente."),BA.ObjectToCharSequence("Atención...!"),ba);
return "";
}
}
