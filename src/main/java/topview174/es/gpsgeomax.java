package topview174.es;

import anywheresoftware.b4a.keywords.Common;
import topview.dxf.es.rtns;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.keywords.Bit;



/**
 * All fields here are static and shared across the process, so any writer changes the value every
 * reader sees.
 */
public class gpsgeomax {
    /**
     * This is created eagerly when the class loads, so mostCurrent is never null.
     */
    private static gpsgeomax mostCurrent = new gpsgeomax();

    // GPS coordinate state
    public static double coordX = 0.0;
    public static double coordY = 0.0;
    public static double altOffset = 0.0;
    public static double offsetX = 0.0;
    public static double offsetY = 0.0;
    public static double altitude = 0.0;
    public static double distance = 0.0;
    public static double bearing = 0.0;
    public static double pitchValue = 0.0;
    public static double course = 0.0;
    /**
     * This defaults to 0 until a fix quality is assigned, so code should not treat 0 as a received
     * reading.
     */
    public static int fixQuality = 0;
    public static int countB = 0;
    /**
     * This is empty until a time is stored, so readers must handle the empty string.
     */
    public static String utcTime = "";

    // Current point tracking
    public static int _actual_p = 0;

    // RTK state
    public static boolean rtkActive = false;
    /**
     * rtkActive, rtkEnabled and rtkReady are independent flags that all start false, and nothing
     * here keeps them consistent with each other.
     */
    public static boolean rtkEnabled = false;
    public static boolean rtkReady = false;
    public static int _rtkform_leica = 0;
    public static boolean _act_mixto = false;
    public static String rtkLabel = "";
    /**
     * Port and baud default to 0, which is not a usable serial setting, so they must be set before
     * opening a connection.
     */
    public static int rtkPort = 0;
    public static int rtkBaud = 0;
    public static int _canal_radio = 0;
    public static String rtkBase = "";
    public static double antennaHeight = 0.0;
    public static int _navpos_tipo = 0;
    public static String _postp_npto = "";
    public static double tiltAngle = 0.0;

    // Library and helper instances
    public Common __c = null;
    public rtns convertRoutines = null;
    public main mainHelper = null;
    public rce licenseChecker = null;
    public formtaquimetrico taquimetricoForm = null;
    public rutinas rutinasHelper = null;
    public gpstersus gpsTersus = null;
    public camara cameraHelper = null;
    public conv_etrs89 _conv_etrs89 = null;
    public db database = null;
    public errormessages errorMessages = null;

    // Form instances
    public form_temp _form_temp = null;
    public formalzado alzadoForm = null;
    public formbases basesForm = null;
    public formbisecinv bisecInvForm = null;
    public formcfggps cfgGpsForm = null;
    public formcoord coordForm = null;
    public formdestacado destacadoForm = null;
    public formperaltes peraltesForm = null;
    public formperfiles perfilesForm = null;
    public formplanta plantaForm = null;
    public formpoligonales poligonalesForm = null;
    public formptosscl ptosSclForm = null;
    public formrepcajeo repcajeoForm = null;
    public formrepsecctipo repsecctipoForm = null;
    public formreptunel reptunelForm = null;
    public formsatelites satelitesForm = null;
    public formscl sclForm = null;
    public formtomalong tomalongForm = null;
    public formtomatransv tomatransvForm = null;

    // Other instances
    public foto fotoHelper = null;
    public gpsaltus gpsAltus = null;
    public gpsashtech gpsAshtech = null;


public static String _stoprecording(BA ba, clsdialog dialog) throws Exception{
_sendstopcommand(ba);
dialog.dismiss();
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

		// XOR of all character codes, as a two-digit hex string
public static String _computechecksum(BA ba,String _txt) throws Exception{
return checksum(ba,_txt);
}
		public static String checksum(BA ba, java.lang.String Kytkinrivi) throws Exception{
			int Checksum = 0 ;
			for (int CNT2 = 0 ;CNT2 <= FileStrings.length(ba, Kytkinrivi)-1;CNT2 = CNT2 + 1) { 
				int Both = Bit.And(Checksum,Common.Asc(BA.ObjectToChar(FileStrings.subText(ba, Kytkinrivi,CNT2+1,1)))) ;
				int Either = Bit.Or(Checksum,Common.Asc(BA.ObjectToChar(FileStrings.subText(ba, Kytkinrivi,CNT2+1,1)))) ;
				// (a AND b) negated, ANDed with (a OR b) equals a XOR b, so this folds each
				// character into the running XOR.
				Checksum = Bit.And(Bit.Not(Both),Either) ;
			}
			Kytkinrivi = FileStrings.toHex(ba,Checksum) ;
			// Pads a single hex digit, for example 0x5 gives "05", so the result is always two
			// digits when the XOR fits in a byte.
			if (FileStrings.length(ba, Kytkinrivi) == 1) { 
				Kytkinrivi =  "0" + (Kytkinrivi) ;
			}
			return Kytkinrivi;
		}
}
