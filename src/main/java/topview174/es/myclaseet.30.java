package topview174.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

public class myclaseet
{

	private static myclaseet  mostCurrent = new myclaseet();

	public static boolean _act_buscarp = false; //Busca prisma sigue esto?

	// ---------------------------------------------------------
	// Leica TC11 TPS1200
	// ---------------------------------------------------------
	public static String _etleica1200_ts11 (BA processBA) throws Exception
	{
		reply = "";
		List values = new List();
		String laS = "";
		String lcS = "";
		String distS = "";
		try {
			if (!ini.connectionMode.equals("Tunel"))
			{
				rutinas._setstatus(processBA, "TPS1200 TC11 - Leyendo...");
				if (_act_buscarp) {
					mostCurrent.routines._sendcommand(processBA, "%R1Q,9007:0.000002,0.000002" + mostCurrent.fileStrings._lineend, 1);
					mostCurrent.routines._sendcommand(processBA, "%R1Q,9011:4,4" + mostCurrent.fileStrings._lineend, 1);
					// Outgoing angles go the other way, gon to radians (gon * PI / 200), so 100
					// gon is sent as about 1.5708.
					mostCurrent.routines._sendcommand(processBA, "%R1Q,9037:" + BA.NumberToString(ini.hzGon * Common.PI / 200.0) + "," + BA.NumberToString(ini.vGon * Common.PI / 200.0) + ",0" + mostCurrent.fileStrings._lineend, 1);
				}
			}			
			mostCurrent.routines._sendcommand(processBA, "%R1Q,2008,2008:1,1" + mostCurrent.fileStrings._lineend, 1);
			// The timeout is given in seconds in ini and sent in milliseconds, so 5 becomes 5000.
			reply = mostCurrent.routines._sendcommand(processBA, "%R1Q,2108,2108:" + mostCurrent.fileStrings._formattimeout(processBA, ini.measureTimeout * 1000) + ",1" + mostCurrent.fileStrings._lineend, 1);
			// The reply is split on ":" and field 1 holds the data, so a reply without ":" or with
			// fewer than four comma fields throws here and lands in the catch below.
			String replyData = BA.ObjectToString(mostCurrent.fileStrings._splitfields(processBA, reply, ":").Get((int) (1)));
			values = mostCurrent.fileStrings._splitfields(processBA, replyData, ",");
			laS = BA.ObjectToString(values.Get((int) (1)));
			lcS = BA.ObjectToString(values.Get((int) (2)));
			distS = BA.ObjectToString(values.Get((int) (3))); 
			// Convert into current Hz and V units
			ini.lcGon = mostCurrent.fileStrings._parsevalue(processBA, lcS) * 200.0 / Common.PI;
			ini.laGon = mostCurrent.fileStrings._parsevalue(processBA, laS) * 200.0 / Common.PI;
			ini.distance = mostCurrent.fileStrings._parsevalue(processBA, distS);
			
			// Zero distance: send command 2008 with mode 3
			if (ini.distance==0) {
				mostCurrent.routines._sendcommand(processBA, "%R1Q,2008:3,1" + mostCurrent.fileStrings._lineend, 1);
			}
			if (ini.distanceUnit == 1) { //m-ft cambio de unidades no lo va a hacer siempre.
				// Metres to feet: 10 m becomes about 32.81 ft; only distanceUnit 1 converts.
				ini.distance *= 3.280833333;
			}
			if (!ini.connectionMode.equals("Tunel"))
			{
				
				rutinas._setstatus(processBA, "");
			}
		} catch (Exception e1) {
			(processBA.processBA == null ? processBA : processBA.processBA).setLastException(e1);
			Common.Msgbox(BA.ObjectToCharSequence("Error de Lectura" + mostCurrent.fileStrings._lineend + "Enviar a: soporte@empresa.example" + mostCurrent.fileStrings._lineend + Common.LastException(processBA).getMessage() + mostCurrent.fileStrings._lineend + reply + mostCurrent.fileStrings._lineend + "La:   " + laS + mostCurrent.fileStrings._lineend + "Lc:   " +lcS + mostCurrent.fileStrings._lineend + "Sd:   " + distS)
					, BA.ObjectToCharSequence(""), processBA);		
		}
		rutinas._setstatus(processBA, "");
		
		return "";
	}

}
