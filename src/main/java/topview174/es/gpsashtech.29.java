package topview174.es;

import android.graphics.Bitmap;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;

public class gpsashtech {
	private static gpsashtech mostCurrent = new gpsashtech();

	 public static String resetRtkAndSelectLink(BA ba, clsdialog dialog) throws Exception {
		 // Resetea el Firmware del GPS y pregunta por el enlace RTK
		 String cOrden;
		 String cResp;

		 cOrden = "$PASHS,CPD,RST" + mostCurrent.fileStrings._lineend;
		 cResp = mostCurrent.routines._vbpsendcommand(ba, cOrden, 1);
		 // Only a positive index counts as an ACK. A result of zero or below takes the failure
		 // branch.
		 if (mostCurrent.fileStrings._vhindexoftoken(ba, cResp, "ACK") > 0) {
		     // Si recibe el ACK del RST, resetea el RTK
		     mostCurrent.routines._resetrtklib(ba);
		     dialog.showMessage("Reseteando RTK...");
		 } else {
		     Common.Msgbox(BA.ObjectToCharSequence("\u00a1Imposible Resetear RTK!"), BA.ObjectToCharSequence(""), ba);
		 }
		 // Fuerza GPS en modo ROVER antes de conectar el enlace
		 cOrden = "$PASHS,CPD,MOD,ROV" + mostCurrent.fileStrings._lineend;
		 // ROVER mode is sent even if the reset failed, and its reply is never checked.
		 mostCurrent.routines._vbpsendcommand(ba, cOrden, 1);
		 // Link types 1 to 4 each ask before connecting. Any other value connects nothing.
		 if (mostCurrent.registry._enlace_rtk == 1) {
		     if (DialogResponse.POSITIVE
		             == mostCurrent.routines._askyesno(ba, "¿Establecer Conexión GSM?", "", "Si", "", "No", dialog)) {
		         _conexion_gsm(ba, dialog);
		     }
		 } else if (mostCurrent.registry._enlace_rtk == 2) {
		     if (DialogResponse.POSITIVE
		             == mostCurrent.routines._askyesno(ba, "¿Establecer Conexión GPRS?", "", "Si", "", "No", dialog)) {
		         _conexion_gprs(ba, dialog);
		     }
		 } else if (mostCurrent.registry._enlace_rtk == 3) {
		     if (DialogResponse.POSITIVE
		             == mostCurrent.routines._askyesno(ba, "¿Establecer Conexión NTRIP Wavecom?", "", "Si", "", "No", dialog)) {
		         _conexion_ntrip(ba, dialog);
		     }
		 } else if (mostCurrent.registry._enlace_rtk == 4) {
		     if (DialogResponse.POSITIVE
		             == mostCurrent.routines._askyesno(ba, "¿Establecer Conexión NTRIP Móvil?", "", "Si", "", "No", dialog)) {
		         _conexion_ntrip_movil(ba, dialog);
		     }
		 }
		 // Always returns an empty string, whatever the outcome.
		 return "";
	 }

	 public static String formatPcmcia(BA ba, clsdialog dialog) throws Exception {
		 // Formatea la tarjeta PCMCIA del GPS con confirmación
		 String cOrden;
		 String cResp;
		 double movimientoInicial;

		 if (DialogResponse.POSITIVE
		         == dialog.showQuestion("Formatear PCMCIA" + mostCurrent.fileStrings._lineend + "¿Estas Seguro?", "", "Si", "", "No",
		         (CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(),
		         (Bitmap) Common.Null))) {
		     // Recording is stopped before formatting. A missing ACK does not stop the format from
		     // going ahead.
		     cOrden = "$PASHS,REC,N" + mostCurrent.fileStrings._lineend;
		     cResp = mostCurrent.routines._vbpsendcommand(ba, cOrden, 1);
		     if (mostCurrent.fileStrings._vhindexoftoken(ba, cResp, "ACK") > 0) {
		         dialog.showMessage("Grabación Parada");
		     }
		     // This first reading is the baseline for the distance check in the loop below.
		     movimientoInicial = mostCurrent.routines._readposition(ba);
		     cResp = mostCurrent.routines._vbpsendcommand(ba, "$PASHS,CLM" + mostCurrent.fileStrings._lineend, 0);
		     // Espera PASSED o FAILED hasta que la lectura se aleje más de 30 de la inicial
		     while (mostCurrent.fileStrings._vhindexoftoken(ba, cResp, "PASSED") <= 0) {
		         if (mostCurrent.fileStrings._vhindexoftoken(ba, cResp, "FAILED") > 0) break;
		         if (Common.Abs(mostCurrent.routines._readposition(ba) - movimientoInicial) > 30) break;
		         dialog.showMessage("Formateando PCMCIA...");
		         // Sends an empty command only to read more of the reply while formatting is still
		         // running.
		         cResp = mostCurrent.routines._vbpsendcommand(ba, "", 1);
		         // Only reports the result here. The loop test then sees the same PASSED, or the
		         // FAILED check sees FAILED, and the loop ends.
		         if (mostCurrent.fileStrings._vhindexoftoken(ba, cResp, "PASSED") > 0) {
		             dialog.showMessage("Formateo Finalizado");
		         } else if (mostCurrent.fileStrings._vhindexoftoken(ba, cResp, "FAILED") > 0) {
		             Common.Msgbox(BA.ObjectToCharSequence("Tarjeta en mal Estado"), BA.ObjectToCharSequence(""), ba);
		         }
		     }
		 }
		 return "";
	 }
}
