package topview174.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class myclaseetrob {

	private static myclaseetrob mostCurrent = new myclaseetrob();

	public static double _lc_old =0;
	public static double _sd_old =0;

	/**
	 * Polls tracking once per call: the first call (distance 0) starts tracking, later calls read
	 * one response and set registry.state to 0 (valid), -1 (unknown) or -2 (no distance).
	 */
	public static String _seguimiento_topcon_gpt_con_rc(BA ba, clsdialog dialog) throws Exception{

		mostCurrent.registry.state = -54;
		mostCurrent.registry.step = 2;
		Common.DoEvents();
		// A distance of 0 means tracking is not active; resetting it to 0 after prism loss makes
		// the next call restart tracking.
		if (mostCurrent.registry.distance==0) {
			dialog.showMessage("Activando Seguimiento en ET. Espere...");
			String md = "";
			int md_=1;
			md = queryValue(ba,"ZB21");
			String resp = mostCurrent.routines.sendCommand(ba,"ZB21"+md+BA.ObjectToString(Common.Chr(3))+mostCurrent.strings.terminator ,md_ );
			// indexOf must be greater than 0, so a match at the first position is not counted.
			if(mostCurrent.strings.indexOf(ba,resp, "006")>0) {
				dialog.showMessage("Modo EDM 'Coarse 1mm' Impuesto...!");
			}
			mostCurrent.routines.sendCommand(ba,"F123118"+BA.ObjectToString(Common.Chr(3))+mostCurrent.strings.terminator,md_);
			mostCurrent.routines.sendCommandEx(ba,"T34083"+BA.ObjectToString(Common.Chr(3))+mostCurrent.strings.terminator,md_,true,5,"Activando Seguimiento...!");
			mostCurrent.registry.distance = mostCurrent.routines.readDistance(ba);
			dialog.showMessage("");
			return "";
		}else{
			String resp="";
			resp = mostCurrent.routines.sendCommand(ba,"",1);
			// A "-54" reply counts as a miss; after 10 consecutive misses the prism is treated as
			// lost and tracking is aborted.
			if(mostCurrent.strings.indexOf(ba,resp,"-54")>0) {
				lostCount++;
				if(lostCount>=10) {
					dialog.showMessage("Prisma Perdido. Buscando...");
					mostCurrent.routines.sendCommand(ba,"Kt93"+BA.ObjectToString(Common.Chr(3))+mostCurrent.strings.terminator,0);
					mostCurrent.routines.abortTracking(ba);
					Common.Msgbox(BA.ObjectToCharSequence("Pulse el Botón de Busqueda del RC y Espere al Sonido de Conexión...!"),BA.ObjectToCharSequence("¡Prisma Perdido!"),ba);
					mostCurrent.registry.distance = 0;
					lostCount = 0;
					return "";
				}else if(lostCount>=3 && lostCount<10) {
				    dialog.showMessage("Distancia no Actualizada...!");
					mostCurrent.routines.waitMillis(ba,250);
				}
				mostCurrent.registry.state = -2;
				mostCurrent.registry.slopeDistance = 0;
			}
			else if(mostCurrent.strings.indexOf(ba,mostCurrent.strings.mid(ba,resp,3,9),"******")>0) {
				lostCount++;
				if(lostCount>=15) {
					dialog.showMessage("Prisma Perdido. Buscando...");
					mostCurrent.routines.sendCommand(ba,"Kt93"+BA.ObjectToString(Common.Chr(3))+mostCurrent.strings.terminator,0);
					mostCurrent.routines.abortTracking(ba);
					Common.Msgbox(BA.ObjectToCharSequence("Pulse el Botón de Busqueda del RC y Espere al Sonido de Conexión...!"),BA.ObjectToCharSequence("¡Prisma Perdido!"),ba);
					mostCurrent.registry.distance = 0;
					lostCount = 0;
					return "";
				}else{
					mostCurrent.registry.step = 5;
					mostCurrent.registry.state = 0;
					Common.DoEvents();
					handleResponse(ba,resp);
					dialog.showMessage("Distancia no Actualizada...!");
					mostCurrent.registry.slopeDistance = _sd_old;
				}
			}
			else if(mostCurrent.strings.indexOf(ba,resp,"Q+")==1)
			{
				if(mostCurrent.registry._giprint_txt.equals("Espere...")) dialog.showMessage("");
				mostCurrent.registry.step = 5;
				handleResponse(ba,resp);
				mostCurrent.registry.state = 0;
				lostCount = 0;
				// A zero slope distance is not stored, so _sd_old keeps the last real value.
				if(mostCurrent.registry.slopeDistance!=0) _sd_old = mostCurrent.registry.slopeDistance;
				if(mostCurrent.strings.indexOf(ba,mostCurrent.registry._giprint_txt,"Distancia no Actualizada")>0) dialog.showMessage("");
			}
			else{
				mostCurrent.registry.state = -1;
			}
		}
		// guarda las últimas lecturas en el diálogo
		if(mostCurrent.registry.state ==0) {
			dialog._la_old = mostCurrent.registry.la;
			dialog._lc_old = mostCurrent.registry.coordinate;
		}
		return "";
	}
}
