package topview174.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class myclaseet
{
	private static myclaseet          mostCurrent       = new myclaseet();
	
	/**
	 * TOPCON Serie QS: secuencia de medición ('M') o de imposición de azimut ('I').
	 */
	public static String  _et_rob_topcon_qs(final BA ba, int conditional, clsdialog window) throws Exception
	{
		String   dato=null;

		window.setStatus("TOPCON Serie QS");

		// terminator is ETX
		rutinas.terminator = BA.ObjectToString(Common.Chr(0x03)); 
		
			//SECUENCIA M
			if( conditional==Common.Asc(BA.ObjectToChar("M")))
			{
				double thresh = 10;
				
				window.setStatus("Midiendo..."); 
				
				// ini.state is set to a nonzero value before polling so the loop always runs; it
				// ends only when the download step sets it to 0 or when the timeout is hit.
				ini.state = -5;

				double init_time = rutinas.currentTime(ba); 

				while(ini.state!=0 )
				{
					double dd=rutinas.currentTime(ba);
					// sin respuesta dentro del plazo
					if(dd>init_time+thresh) return "";
					myclaseetrob._bucle_descarga_enviar_qs(ba,window);
					if(ini.state==0)
					{
						rutinas.clearBuffer(ba);
						window.showMessage("lectura OK");
						
						if(conditional==Common.Asc(BA.ObjectToChar("M")))
						{
							// Only station, resection or offset setups trigger the second-face
							// measurement after a good reading.
							if(  s.compareField(ba,ini.stationType,"Estac")>0 ||  s.compareField(ba,ini.stationType,"Trisecci")>0 ||  s.compareField(ba,ini.stationType,"Destac")>0)
							{
							_etr_qs_vuelta_de_campana(ba,window);
							}
						}
						return "";
					}
					window.setStatus("Esperando..."); 
				}
				return "";
			}
			//SECUENCIA I = impone azimut
			if( conditional==Common.Asc(BA.ObjectToChar("I")))
			{//impone azimut
				myclaseetrob._seguimiento_topcon_qs(ba,window);
				
				window.setStatus("Imponiendo Azimut..."); 
				dato = BA.ObjectToString(Common.Chr(0x03));
				
				rutinas.sendCommand(ba,"N078"+dato,1);
				
				rutinas.pause(ba, 2000L);
				
				//le imponemos el azimut actual, p. ej. ZB1+0001750g
				StringBuilder   x2 = new StringBuilder();
				// The azimuth is scaled by 10000 and padded to 7 digits; 0.175 becomes 1750, which
				// is sent as ZB1+0001750g.
				x2.append("ZB1+").append(s.padLeft(ba,"0000000"+s.formatNumber(ba,Common.Abs(ini.azimuth*10000),0,15),7L)).append("g");
				dato = x2.toString() + checksum(ba,x2.toString()) + BA.ObjectToString(Common.Chr(0x03));
				
				dato = rutinas.sendCommand(ba,dato,1);
				// A reply containing "006" is treated as accepted and "-54" as rejected; any other
				// reply shows no message.
				if(s.compareField(ba,dato,"006")>0)
				{
					rutinas.clearBuffer(ba);
					window.showMessage("Azimut Impuesto...");
				}
				else if(dato.equals("-54")) 
				{	
					rutinas.clearBuffer(ba);
					window.showMessage("Azimut NO impuesto...");
				}
				Common.Asc(BA.ObjectToChar("I"));
			}
		
		return "";
	}

}
