package topview174.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class gpssherpa {
    private static gpssherpa mostCurrent = new gpssherpa();

	/**
	 * Stops the GPS, then, depending on the RTK link type, asks whether to reopen internal NTRIP
	 * (type 2) or collector NTRIP (type 3); other types only stop. Always returns an empty string.
	 */
	public static String _resetear(BA ba, clsdialog _obj) throws Exception{
_obj._showmessage("Reseteando RTK...");
_stopgps(ba);
// The same message is shown again after stopping, so it stays visible until the question dialog
// appears.
_obj._showmessage("Reseteando RTK...");
// After the reset, offer to reopen the NTRIP link that matches the configured RTK link type
if (mostCurrent.deviceRegistry._enlace_rtk==2) { 
if (mostCurrent.routines._askquestion(ba,"\u00bfEstablecer Conexi\u00f3n NTRIP Interna?","","Si","","No",_obj)==Common.DialogResponse.POSITIVE) { 
_conexion_ntrip_interna(ba,_obj);
 }
 }else if(mostCurrent.deviceRegistry._enlace_rtk==3) { 
if (mostCurrent.routines._askquestion(ba,"\u00bfEstablecer Conexi\u00f3n NTRIP Colector?","","Si","","No",_obj)==Common.DialogResponse.POSITIVE) { 
_conexion_ntrip_movil(ba,_obj);
 }
 }
return "";
}
}
