package topview174.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

public class gpstersus {

	private static gpstersus mostCurrent = new gpstersus();

	/* Enlace Base*/
	public static String modeName = ""; //TRANSEOT,TT450,SOUTH,SATEL,TRIMMK3
	public static double frequency = 0.0;
	public static int linkSpeed = 0; //4800,9600,19200
	public static String parityMode = ""; //LOW,MIDDLE,HIGH
	
	public static boolean autoPositioning = false;
	public static boolean _act_mixto = false;
	
	
	public static String _cfgbas2_2(final BA ba, final clsdialog m) throws Exception {
		final String result[];
		result = new String[1];
		result[0] = "";
		
		List args = new List();
		
		rutinas.flushInput(ba);
		resetModem(ba);
		
		
		
		m.setTitle("Enlace de Datos"); 
		
		m.addSpinner(ini._enlace_rtk_base,
				"Enlace:",
				"Radio Interna,Radio Externa,Ntrip_Server"
				,false,0);
			
		m.addSpinner(ini.baudRateExt,"Baudios Rad.Ext.:", "9600,19200,38400,57600,115200" ,false,0);
		m.addSpinner(ini.prexisoReceiver,"Fomato:", "rtcm3.2,rtcm3.0,rtcm2.0,cmr,cmrplus,rtd" ,false,0);
		
		m.addCheckBox(_act_mixto,"Mixto RTK+PostProceso?", Common.Colors.Blue, false);
		m.addCheckBox(autoPositioning,"Act.AutoPosicionamiento?", Common.Colors.Blue, false);
		
		
		
		int res = m.getResult();
		// A result of 0 leaves the dialog and sends no commands; only the input flush and the
		// modem reset have already run.
		if (res == 0) return "";
		
		ini._enlace_rtk_base = m.results[1];
	
		BA.NumberToString(m.results[2]);
		String baudRateExt = m.selections[2];
		ini.prexisoReceiver = m.results[3];
	    String _fmtRTCM = m.selections[3];
		_act_mixto = m.checks[4];
		autoPositioning = m.checks[5]; 
		
			// Link name used in the "mode base" command
			String posMode = "";
				// Only the link choices 1 to 3 give a link name; any other value leaves posMode
				// empty, and the "mode base" command is still sent with an empty last word.
				if (ini._enlace_rtk_base == 1) posMode = "radio";
				else if (ini._enlace_rtk_base == 2) posMode = "uart";
				else if (ini._enlace_rtk_base == 3) posMode = "cors";
				
				
			if (ini._enlace_rtk_base == 1) {
					rutinas.sendCommand(ba, "devinfo" + s.SEPARATOR_DEVINFO, 0);
					
					// Marks the start of the wait; replies are polled until "#devinfo" shows up or
					// more than 10 time units pass, counted in either direction because of Abs.
					double commandSent = rutinas.currentTime(ba);
					
					// Read replies until the device info arrives or the wait runs out
					while (s.indexOfToken(ba, result[0], "#devinfo") <= 0) {
						// First check for a timeout
						if (Common.Abs(rutinas.currentTime(ba) - commandSent) > 10.0) break;
							// Get next reply into the result
						result[0] = rutinas.sendCommand(ba, "", 1);
							
							// If we got a devRecord..
						if (s.indexOfToken(ba, result[0], "#devinfo") > 0 && s.indexOfToken(ba, result[0], "base") > 0 && 
								s.indexOfToken(ba, result[0], "radio") > 0)
						{	
								// READ INFO
								result[0] = result[0].replace("*",",");
								args = s.splitList(ba, result[0], ",");
								// Reply fields are read by position after every "*" becomes a
								// comma: field 7 is the link speed, 9 the mode name and 11 the
								// frequency, so a reply with fewer fields fails here.
								linkSpeed = (int) BA.ObjectToNumber(args.Get(7));
								modeName = BA.ObjectToString(args.Get(9));
								frequency = BA.ObjectToNumber(args.Get(11));
							}
				                
					}
					
					
					m.setTitle("RadioModem"); 
	
					m.addSpinner(rutinas._pos_lista(ba, modeName, "TRANSEOT,TT450,SOUTH,SATEL,TRIMMK3")
							, "Modo:", "TRANSEOT,TT450,SOUTH,SATEL,TRIMMK3",false,0);
					m.addSpinner(rutinas._pos_lista(ba, BA.NumberToString(linkSpeed), "4800,9600,19200")
							, "LinkSpeed:", "4800,9600,19200",false,0);
					
					m.addSpinner(rutinas._pos_lista(ba, parityMode, "LOW,MIDDLE,HIGH")
							, "POWER:", "LOW,MIDDLE,HIGH",false,0);
					
					m.addTextField(BA.NumberToString(frequency), "Frecuencia:",0);					
				    
					
					res = m.getResult();
					if (res == 0) return "";
					
					modeName = m.selections[1];
					// The speed is parsed as a double and then cut to an int, so a choice of
					// "9600" becomes 9600.
					linkSpeed = (int) Double.parseDouble(m.selections[2]);
					parityMode = m.selections[3];
					// A frequency entry that is not a number is ignored, and the value read from
					// the device or the earlier one is kept.
					if (Common.IsNumber(m.entries[4])) frequency = s.parseNumber(ba, m.entries[4]);
					
					String rxn = BA.NumberToString(linkSpeed);
					// Only the first letter of the power level is sent, so LOW, MIDDLE and HIGH go
					// out as L, M and H.
					String txn = s.leftPart(ba, parityMode, 1);
					String txf = BA.NumberToString(frequency);
					// This fixed "255" goes between the mode name and the frequency in the
					// "baselink radio" command.
					String desc = "255";
					String cmd = "baselink radio "+ rxn +" "+ txn + " "+ modeName + " " + desc + " "+ txf + s.SEPARATOR_DEVINFO ;
							
					rutinas.sendCommand(ba, cmd, 1);
							
			} 
			else if (ini._enlace_rtk_base == 2) {
					String cmd = "baselink uart "+baudRateExt+s.SEPARATOR_DEVINFO; 
					rutinas.sendCommand(ba, cmd, 1);
			}
			else if (ini._enlace_rtk_base == 3) {
						
					    String encode_b64 = "";
					    // The password is encoded before the operator dialog opens; the cors
					    // command is only sent when that dialog returns true.
					    encode_b64 = rgps.encodeBase64(ba,ini._clave_ip);
						if (rgps._selecc_operadora_y_ntrip_server(ba, m)){
							rutinas.sendCommand(ba, "debugcmd config CELL_APN="+ini._serv_gprs+s.SEPARATOR_DEVINFO, 1);
							
							String  	cmd  = "baselink cors "+ini._direcc_ip +" "+ini._puerto_ip+" "+ ini._usuario_ip+" "+encode_b64+ s.SEPARATOR_DEVINFO;
							rutinas.sendCommand(ba, cmd, 1);
						}
				}
				
				if (autoPositioning) {
					 	String cmd = "mode base auto "+ _fmtRTCM+" "+posMode+s.SEPARATOR_DEVINFO;
						rutinas.sendCommand(ba, cmd, 1);
				} else {		// USER DEFINED POSITION MODE
						// The base coordinates are formatted as fixed-width fields: latitude and
						// longitude use 12 and 25, altitude uses 3 and 15.
						String lat = s.getField(ba, ini.baseLatitude
								,12,25);
						String	lon = s.getField(ba, ini.baseLongitude
					 		,12,25);
						String	alt = s.getField(ba, ini.baseAltitude
					 		,3,15);
					String 	cmd = "mode base "+lat+" "+lon+" "+alt+" "+_fmtRTCM+" "+posMode+s.SEPARATOR_DEVINFO; 
						rutinas.sendCommand(ba, cmd, 1);
				}
		return "";
	}
	
	
				public static String configureReceiver2(BA ba, clsdialog m) throws Exception {
	 					
					// A receiverMode of 0 or below runs neither rover setup.
					if (ini.receiverMode == 1) {
						_cfgrover_1(ba, m);
					} else if (ini.receiverMode >= 2) {
						_cfgrover_2(ba, m);
					}
				
					return "";

					}

}
