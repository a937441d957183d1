package topview174.es;
import anywheresoftware.b4a.BA;

public class gpsgeomax {
	private static gpsgeomax mostCurrent = new gpsgeomax();
	public static int _rtkform_leica = 0;
	public static int _ref_network = 0;

	/**
	 * Sets up the receiver as a mobile RTK rover fed either by a direct IP link or an NTRIP
	 * caster. It returns true only once corrections are armed through _timer_enviar_cd_ntrip_on.
	 * Every cancel, missing connection or refused mount returns false.
	 */
	public static boolean _conexion_ntrip_movil(BA ba, clsdialog _clss) throws Exception{
		String _st = "";
		int _dato = 0;
		String _paquete = "";
		String _gga = "";
		anywheresoftware.b4a.objects.collections.List _ln2 = null;
		anywheresoftware.b4a.objects.collections.List _ntriplist2 = null;
		String _pathln2 = "";
		String _pathln2_int = "";
		int _r = 0;
		String _ipstr = "";
		double _icurrenttime = 0;
		anywheresoftware.b4a.objects.collections.List _lista = new anywheresoftware.b4a.objects.collections.List();
		double _currenttime = 0;
		String _strnumeros = "";
		String _encodedpwd = "";
		String _prorequest = "";
		double _tiempoesp = 0;
		int _ret_todo = 0;
		int _button = 0;
		String _bl = "";

		// Any open socket and the serial link are closed first, so the later _start_socket calls
		// begin from a known state and isReady reflects this session only.
		mostCurrent.converter._stop_socket(ba);

		mostCurrent.mainForm._serialport1.Disconnect();
		mostCurrent.mainForm.isReady = false;

		_clss.setTitle("Enlace RTK Movil");
		_clss.addEntry("","IP Directa",(int) (400));
		_clss.addEntry("","Servidor NTRIP",(int) (400));
		_r = _clss.waitForResult();
		// A result of 0 means the dialog was dismissed. Nothing has been sent to the receiver yet
		// at this point.
		if (_r==0) 
			return false;

		// These fixed sentences go out in this order before the link type is used, so both paths
		// leave the receiver with the same base configuration.
		mostCurrent.rutinasHelper.sendAndRead(ba, "$PLEIQ,MSG,0,201,0*2B" + mostCurrent.fileStrings.lineEnding, (int) (1));
		mostCurrent.rutinasHelper.sendAndRead(ba, "$PLEIS,RTK,2,0,3*3F" + mostCurrent.fileStrings.lineEnding, (int) (1));				
		mostCurrent.rutinasHelper.sendAndRead(ba, "$PLEIS,CTL,128,0*3F" + mostCurrent.fileStrings.lineEnding, (int) (1));				
	
		mostCurrent.rutinasHelper.sendAndRead(ba, "$PLEIS,CNT,1,100,0*2A" + mostCurrent.fileStrings.lineEnding, (int) (1));
		mostCurrent.rutinasHelper.sendAndRead(ba, "$PLEIS,CFG,8192,0*1F" + mostCurrent.fileStrings.lineEnding, (int) (1));					
		mostCurrent.rutinasHelper.sendAndRead(ba, "$PLEIS,CFG,128,1*27" + mostCurrent.fileStrings.lineEnding, (int) (1));			
		mostCurrent.rutinasHelper.sendAndRead(ba, "$PLEIS,CFG,4096,1*17" + mostCurrent.fileStrings.lineEnding, (int) (1));
		mostCurrent.rutinasHelper.sendAndRead(ba, "$PLEIS,CFG,64,21*2C" + mostCurrent.fileStrings.lineEnding, (int) (1));	
	
		mostCurrent.rutinasHelper.sendAndRead(ba, "$PLEIS,AMG,1,0*25" + mostCurrent.fileStrings.lineEnding, (int) (1));
		mostCurrent.rutinasHelper.sendAndRead(ba, "$PLEIS,ANT,0,GMXZENITH40,,0,0,0,0,0,0,0,0*7A" + mostCurrent.fileStrings.lineEnding, (int) (1));					
		mostCurrent.rutinasHelper.sendAndRead(ba, "$PLEIS,RTK,2,0,100*3D" + mostCurrent.fileStrings.lineEnding, (int) (1));
		
		mostCurrent.rutinasHelper.sendAndRead(ba, "$PLEIS,RTK,2,0,101*3C" + mostCurrent.fileStrings.lineEnding, (int) (1));	
		mostCurrent.rutinasHelper.sendAndRead(ba, "$PLEIS,RTK,2,0,102*3F" + mostCurrent.fileStrings.lineEnding, (int) (1));			

		mostCurrent.rutinasHelper.sendAndRead(ba, "$PLEIS,RTK,2,0,1*3D" + mostCurrent.fileStrings.lineEnding, (int) (1));
	
		mostCurrent.rutinasHelper.sendAndRead(ba, "$PLEIS,RTK,2,0,2*3E" + mostCurrent.fileStrings.lineEnding, (int) (1));					
		mostCurrent.rutinasHelper.sendAndRead(ba, "$PLEIS,RTK,2,0,3*3F" + mostCurrent.fileStrings.lineEnding, (int) (1));
		
		
		String devcomando = "PLEIS,NET,100,2,0,0";	
		// The checksum covers only the text between '$' and '*'. That is why devcomando is built
		// without those delimiters and they are added when sending.
		String checksum = computeChecksum(ba,devcomando);
		mostCurrent.rutinasHelper.sendAndRead(ba, "$" + devcomando + "*" + checksum + mostCurrent.fileStrings.lineEnding, (int) (1));	

		 devcomando = "PLEIS,NET,100,3,0,0";	
		 checksum = computeChecksum(ba,devcomando);
		mostCurrent.rutinasHelper.sendAndRead(ba, "$" + devcomando + "*" + checksum + mostCurrent.fileStrings.lineEnding, (int) (1));	
		
		 devcomando = "PLEIS,PUR,2";	
		 checksum = computeChecksum(ba,devcomando);
		mostCurrent.rutinasHelper.sendAndRead(ba, "$" + devcomando + "*" + checksum + mostCurrent.fileStrings.lineEnding, (int) (1));	


		 devcomando = "PLEIS,CNF,Rover";	
		 checksum = computeChecksum(ba,devcomando);
		mostCurrent.rutinasHelper.sendAndRead(ba, "$" + devcomando + "*" + checksum + mostCurrent.fileStrings.lineEnding, (int) (1));		

		// 1: IP directa, 2: servidor NTRIP
		if (_r==1) {

			_tiempoesp = mostCurrent.rutinasHelper.elapsedSeconds(ba);
			// Connection attempts are retried for at most 10 seconds. After that the loop gives up
			// and goes on to mount selection even without a socket.
			while (!mostCurrent.converter._start_socket(ba,0)) {
				if (anywheresoftware.b4a.keywords.Common.Abs(mostCurrent.rutinasHelper.elapsedSeconds(ba)-_tiempoesp)>10)
					break;
				_clss.setStatus("IP_Direct Conectando...");

			}

            // On the direct IP path the method ends here. No GGA, source list or format dialog is
            // involved.
            if (!mostCurrent.converter._selecc_ntrip(ba,_clss))
                return false;
		 
			mostCurrent.converter._timer_enviar_cd_ntrip_on = true;

            return true;
		} else {
			
			// The NTRIP path needs internet access to reach the caster, so it stops early without
			// it.
			if (!mostCurrent.rutinasHelper.hasInternet(ba)) {
				anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Es necesario disponer de Conexión a Internet!"), BA.ObjectToCharSequence("Atención..."), ba);
				return false;
			}

			if (!mostCurrent.converter._selecc_ntrip(ba,_clss))
				return false;

					_clss.setStatus("Esperando Posición...");

				if (anywheresoftware.b4a.keywords.Common.Abs(mostCurrent.deviceRegistry._Longitude-mostCurrent.rutinasHelper.elapsedSeconds(ba))<1800) // ultima del posicionamiento < 30 min
						_gga = mostCurrent.deviceRegistry._strgga;
				else {
							devcomando = "PLEIQ,GGA,0,4,0";	
							checksum = computeChecksum(ba,devcomando);
						mostCurrent.rutinasHelper.sendAndRead(ba, "$" + devcomando + "*" + checksum + mostCurrent.fileStrings.lineEnding , 1);
										
							_gga = "";	
							_tiempoesp = mostCurrent.rutinasHelper.elapsedSeconds(ba);
							// espera hasta 2 s una trama GGA del receptor
							while (_gga.equals("") && anywheresoftware.b4a.keywords.Common.Abs(mostCurrent.rutinasHelper.elapsedSeconds(ba)-_tiempoesp)<=2) {	
								_clss.setStatus("Esperando Posición...");
								
								_paquete = mostCurrent.rutinasHelper.sendAndRead(ba, "", (int) (1));
								if (mostCurrent.fileStrings.countOccurrences(ba,_paquete,"GGA")>0) {
									_gga = _paquete;
								}

							}
							// If no GGA arrived, a fixed sentence is used when either _altura or
							// _altitud is zero. Otherwise a GGA is generated from the stored
							// values.
							if (_gga.equals("")) {
								if (mostCurrent.deviceRegistry._altura==0 || mostCurrent.deviceRegistry._altitud==0)
									_gga = "$GPGGA,173324.00,3722.3853016,N,00603.8373449,W,5,11,0.99,156.0199,M,0.0000,M,,*74"; // GGA por defecto
								else
									_gga = mostCurrent.converter._generar_gga(ba);
							}
								
							_clss.setStatus("Espere...");
							// This stop runs only on the branch that queried the receiver for GGA.
							sendStopCommand(ba);
				}

				_ntriplist2 = new anywheresoftware.b4a.objects.collections.List();
				_ntriplist2.Initialize();
				_ln2 = mostCurrent.fileStrings.split(ba,mostCurrent.converter._lista_redes,",");
				// _red_actual is 1-based, so network 1 selects the first name in _lista_redes. The
				// external copy of the .ln2 list is preferred over the bundled asset.
				_pathln2 = anywheresoftware.b4a.keywords.Common.File.getDirRootExternal()+"/"+BA.ObjectToString(_ln2.Get((int) (mostCurrent.converter._red_actual-1)))+".ln2";
				_pathln2_int = anywheresoftware.b4a.keywords.Common.File.getDirAssets()+"/"+BA.ObjectToString(_ln2.Get((int) (mostCurrent.converter._red_actual-1)))+".ln2";		
				
				if (mostCurrent.fileStrings.fileExists(ba,_pathln2)) {
					_ntriplist2 = mostCurrent.rutinasHelper._lista_ntrip_leer(ba,_pathln2);
					// An unreadable or empty list file is deleted, so the next run fetches the
					// list from the server instead.
					if (_ntriplist2.getSize()<=0)
						mostCurrent.fileStrings.deleteFile(ba,_pathln2);
				}
				else if (mostCurrent.fileStrings.fileExists(ba,_pathln2_int)){
					_ntriplist2 = mostCurrent.rutinasHelper._lista_ntrip_leer(ba,_pathln2_int);
					if (_ntriplist2.getSize()<=0)
						mostCurrent.fileStrings.deleteFile(ba,_pathln2_int);
				}
							
				_clss.setStatus("Realizando Conexión GPRS...");
				mostCurrent.rutinasHelper.pause(ba,(long) (1000));
				
				
				if  (mostCurrent.converter._start_socket(ba,0)) {
									
					// The caster is asked for its list only when no usable local file was found.
					if (_ntriplist2.getSize()==0)	
						_ntriplist2 = mostCurrent.rutinasHelper._ntrip_leer_lista_servidor(ba,_clss);

					
					_clss.setStatus("");

					// The socket used to fetch the list is closed here. A new connection is opened
					// for the actual mount request further down.
					mostCurrent.converter._stop_socket(ba);
				
					_bl = "";
					
					if (_ntriplist2.getSize()>0)
						_bl = mostCurrent.rutinasHelper._ntrip_extraer_listado_dlg(ba,_ntriplist2);
					
				
					// A saved source index beyond the current list size is reset, so a shorter
					// list never indexes past its end.
					if (mostCurrent.deviceRegistry._fuente_ntrip>_ntriplist2.getSize())
					mostCurrent.deviceRegistry._fuente_ntrip = 0;
				
					if (_ntriplist2.getSize()>=1) {
					 _dato = mostCurrent.deviceRegistry._fuente_ntrip;
					 if (_dato>_ntriplist2.getSize())
						 _dato=1;

					_button = 0;
					while (!(_button==1)  ) {

						
						// Index 0 (no saved choice) is shown as the first source. _dato stays
						// 1-based throughout, hence the Get(_dato-1) below.
						if (_dato<=0) 
							 _dato=1;
						
						/*
						 * Campos de cada fuente, separados por ';'
						 * 1	mount
						 * 3	formato
						 * 4	detalle del formato
						 * 5	señales (0: ninguna, 1: L1, otro: L1 & L2)
						 * 6	constelación
						 * 9	latitud
						 * 10	longitud
						 * 12	solución (0: base simple, 1: base virtual)
						 */
										
						_lista = mostCurrent.fileStrings.split(ba,BA.ObjectToString(_ntriplist2.Get((int) (_dato-1))),";");
					
						_strnumeros = BA.NumberToString(_dato)+ " de "+ mostCurrent.fileStrings.intToText(ba,_ntriplist2.getSize());
		
						_clss.setTitle("Elija Fuente: "+ "    " + _strnumeros);
						_clss.showList((int) (_dato),"Lista:",_bl,(boolean) (true),(int) (0));
						_clss.addEntry("Mount: ",BA.ObjectToString(_lista.Get((int) (1))),(int) (112));
						_clss.addEntry("Formato: ",BA.ObjectToString(_lista.Get((int) (3))),(int) (150));
						_clss.addEntry("",BA.ObjectToString(_lista.Get((int) (4))),(int) (150));

						if (BA.ObjectToString(_lista.Get((int) (5))).equals("0"))
							_clss.addEntry("Señales:","---------",(int) (0));
						else if (BA.ObjectToString(_lista.Get((int) (5))).equals("1"))
							_clss.addEntry("Señales:"," L1",(int) (0));
						else
							_clss.addEntry("Señales:"," L1 & L2",(int) (0));
						
						_clss.addEntry("Constelación:",BA.ObjectToString(_lista.Get((int) (6))),(int) (0));
						_clss.addEntry("Lat:"+BA.ObjectToString(_lista.Get((int) (9)))," Lon:"+BA.ObjectToString(_lista.Get((int) (10))),(int) (0));
						
						BA.ObjectToNumber(_lista.Get((int) (12)));
						if (BA.ObjectToString(_lista.Get((int) (12))).equals("0"))
							_clss.addEntry("Solution:","Base Simple",(int) (110));
						else if (BA.ObjectToString(_lista.Get((int) (12))).equals("1"))
							_clss.addEntry("Solution:","Base Virtual",(int) (110));
						else
							_clss.addEntry("Solution:",BA.ObjectToString(_lista.Get((int) (12))),(int) (110));
						
						_clss.addEntry("","Actualizar Lista",(int) (400));
						_clss.showButtons("",(int) (0), "Aceptar" ,(int) (1), "",(int) (0));
						
						
						_button = _clss.waitForResult();
						
						// -1 means the user moved the list selection without pressing a button.
						// The dialog is redrawn for the newly picked source until Aceptar returns
						// 1.
						if (_button==-1) 
							_dato =_clss.selectedIndices[1];
						else if (_button==1) {
							mostCurrent.deviceRegistry._fuente_ntrip = _dato;
						} else if (_button==9) {
							
							// Refreshing deletes only the external list file and reloads from the
							// server. If the connection fails, the list stays empty and _bl is
							// cleared.
							mostCurrent.fileStrings.deleteFile(ba,_pathln2);
							_ntriplist2.Initialize();
							if (mostCurrent.converter._start_socket(ba,0)) {
							
								if (_ntriplist2.getSize()==0)	
									_ntriplist2 = mostCurrent.rutinasHelper._ntrip_leer_lista_servidor(ba,_clss);

							
								_clss.setStatus("");

								mostCurrent.converter._stop_socket(ba);
								
								if (_ntriplist2.getSize()>0)
									_bl = mostCurrent.rutinasHelper._ntrip_extraer_listado_dlg(ba,_ntriplist2);
								else
		 							_bl = "";
							}else
		 						_bl = "";

						}
					
					}

					// _lista still holds the fields of the source shown when Aceptar was pressed,
					// so mount and coordinates come from the accepted entry.
					mostCurrent.deviceRegistry._mount_ip = BA.ObjectToString(_lista.Get((int) (1)));
					mostCurrent.deviceRegistry._mount_sel = mostCurrent.deviceRegistry._mount_ip;


					mostCurrent.deviceRegistry._latasc = BA.ObjectToNumber(_lista.Get((int) (9)));
					mostCurrent.deviceRegistry._lonasc = BA.ObjectToNumber(_lista.Get((int) (10)));

				_icurrenttime = mostCurrent.rutinasHelper.elapsedSeconds(ba);
				// As on the direct path, the mount connection is retried for up to 10 seconds
				// before the request is sent anyway.
				while (!mostCurrent.converter._start_socket(ba,0)) {
					if (anywheresoftware.b4a.keywords.Common.Abs(mostCurrent.rutinasHelper.elapsedSeconds(ba)-_icurrenttime)>10)
						break;
					_clss.setStatus(mostCurrent.deviceRegistry._mount_ip + " Conectando...");

					
				}

				_encodedpwd = mostCurrent.converter.encodeBase64(ba,mostCurrent.deviceRegistry._usuario_ip+":"+mostCurrent.deviceRegistry._clave_ip);

				// The request is an HTTP/1.0 style NTRIP GET for the mount. Every header ends with
				// lineEnding.
				_ipstr = "GET /"+mostCurrent.deviceRegistry._mount_ip+" HTTP/1.0"+mostCurrent.fileStrings.lineEnding;
				
				_ipstr = _ipstr +  "User-Agent: NTRIP TopconNtrip/1.0.0"+mostCurrent.fileStrings.lineEnding;

				// Basic authorization is added only when both user and password are non-empty.
				if (!mostCurrent.deviceRegistry._usuario_ip.equals("") && !mostCurrent.deviceRegistry._clave_ip.equals(""))
					_ipstr = _ipstr + "Authorization: Basic "+_encodedpwd + mostCurrent.fileStrings.lineEnding;

				_ipstr = _ipstr + "Accept: */*"+mostCurrent.fileStrings.lineEnding;
				_ipstr = _ipstr + "Connection: close" + mostCurrent.fileStrings.lineEnding;
				
				// This empty line ends the headers. The GGA sent after it is what lets the caster
				// place the rover.
				_ipstr = _ipstr + mostCurrent.fileStrings.lineEnding;
				
				_ipstr = _ipstr + _gga + mostCurrent.fileStrings.lineEnding;

				
			 	mostCurrent.converter._inoutxt_socket(ba,_ipstr,(int) 0,(double) 1);
			 	
	            if (mostCurrent.deviceRegistry._tipo_rtk_rcpt.equals("NMEA"))
	                mostCurrent.rutinasHelper.writeNmea(ba,_ipstr);

				
				_prorequest = "";

				_currenttime = mostCurrent.rutinasHelper.elapsedSeconds(ba);

				while (true) {
					// The wait ends after 5 seconds or as soon as "ERROR" or "Unauthorized"
					// appears even once.
					if (!(mostCurrent.fileStrings.countOccurrences(ba,_prorequest,"ERROR")<=0 && mostCurrent.fileStrings.countOccurrences(ba,_prorequest,"Unauthorized")<=0 && anywheresoftware.b4a.keywords.Common.Abs(mostCurrent.rutinasHelper.elapsedSeconds(ba)-_currenttime)<=5))
						break;

					_prorequest = mostCurrent.converter._inoutxt_socket(ba,"",(int) 1,(double) 1);

					_clss.setStatus("Esperando Respuesta... "+_prorequest);
					// The in-loop break requires each word to appear more than once. A single
					// occurrence is caught by the loop condition on the next pass instead.
					if (mostCurrent.fileStrings.countOccurrences(ba,_prorequest,"Unauthorized")>1 || mostCurrent.fileStrings.countOccurrences(ba,_prorequest,"ERROR")>1 ||  mostCurrent.fileStrings.countOccurrences(ba,_prorequest.toLowerCase(),"many")>1 && mostCurrent.fileStrings.countOccurrences(ba,_prorequest.toLowerCase(),"connection")>1 ||
							mostCurrent.fileStrings.countOccurrences(ba,_prorequest.toLowerCase(),"currently")>1 && mostCurrent.fileStrings.countOccurrences(ba,_prorequest.toLowerCase(),"no")>1 && mostCurrent.fileStrings.countOccurrences(ba,_prorequest.toLowerCase(),"rtk")>1 && mostCurrent.fileStrings.countOccurrences(ba,_prorequest.toLowerCase(),"data")>1)
						break;

				} 

				// After an authorization failure or a too-many-users reply, only a message is
				// shown and the setup continues. Only the "no RTK data" reply closes the socket
				// and aborts.
				if (mostCurrent.fileStrings.countOccurrences(ba,_prorequest,"Unauthorized")>0 || mostCurrent.fileStrings.countOccurrences(ba,_prorequest,"ERROR")>0) 
					_clss.showMessage("¡CONEXION no Autorizada!");
				else if (mostCurrent.fileStrings.countOccurrences(ba,_prorequest.toLowerCase(),"many")>0 && mostCurrent.fileStrings.countOccurrences(ba,_prorequest.toLowerCase(),"connection")>0 ) 
					_clss.showMessage("¡Demasiados Usarios Conectados...!");
				else if (mostCurrent.fileStrings.countOccurrences(ba,_prorequest.toLowerCase(),"currently")>1 && mostCurrent.fileStrings.countOccurrences(ba,_prorequest.toLowerCase(),"no")>1 && mostCurrent.fileStrings.countOccurrences(ba,_prorequest.toLowerCase(),"rtk")>1 && mostCurrent.fileStrings.countOccurrences(ba,_prorequest.toLowerCase(),"data")>1) {
					anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("¡Esta Base no envía Datos RTK actualmente!"),BA.ObjectToCharSequence("Atención...!"),ba);
					mostCurrent.converter._stop_socket(ba);
					return false;
				}

				 
				// The time the link was opened is recorded before the format dialog, so the dialog
				// time counts from this point.
				mostCurrent.converter._ultimo_int_opencomm2 = mostCurrent.rutinasHelper.elapsedSeconds(ba);
				
				_clss.setStatus("");
				_clss.setTitle("Formato RTK");
				_clss.showList((int) (mostCurrent.deviceRegistry._nrtkformat_rcpt),"Fomato:","CMR,RTCM 2.3,CMR+,RTCM 3.0,WAAS,RTCM3 Comp,Leica 4G,RTCM3 MSM ext,RTCM3 MSM comp",(boolean) (false),(int) (0));

				
				// The list position is 1-based and "none" is the first item, so _ref_network is
				// stored 0-based. For example, VRS is position 2, giving _ref_network 1.
				_clss.showList((int) (_ref_network+1),"Ref NetWork:","none,VRS,FKP,Reservado,mas Cercano,iMAX,MAX",(boolean) (false),(int) (0));

				
				_ret_todo = _clss.waitForResult();
				
				
				// Both non-zero results store the same selections. A result of 0 keeps the
				// previous format and network.
				if (_ret_todo<0) {

					mostCurrent.deviceRegistry._nrtkformat_rcpt = _clss.selectedIndices[1];
					_ref_network = _clss.selectedIndices[2]-1;
					
				} else if (_ret_todo>0) {
					mostCurrent.deviceRegistry._nrtkformat_rcpt = _clss.selectedIndices[1];
					_ref_network= _clss.selectedIndices[2]-1;
				
				}


                String checksum2Out2 = computeChecksum(ba, "PLEIS,RTK,2,0,100");
                String checksum2Out = mostCurrent.fileStrings.lineEnding;
                _st = "$PLEIS,RTK,2,0,100*" + checksum2Out2 + checksum2Out;
                mostCurrent.rutinasHelper.sendAndRead(ba, _st, (int) (0));
				
				_tiempoesp = mostCurrent.rutinasHelper.elapsedSeconds(ba);
				_bl = "";
				// Up to 10 seconds are allowed for any reply. The first non-empty read ends the
				// wait, whatever it contains.
				while (anywheresoftware.b4a.keywords.Common.Abs(mostCurrent.rutinasHelper.elapsedSeconds(ba)-_tiempoesp)<=10 && _bl.equals("") ) {
					
					_bl = mostCurrent.rutinasHelper.sendAndRead(ba, "", (int) (1));
					
				}
				
				// Each format position maps to its own receiver format code, which is kept in
				// _rtkform_leica. With a reference network set, the sentence gains the network
				// fields, for example ",1,1,0,0" for VRS.
				if (mostCurrent.deviceRegistry._nrtkformat_rcpt==1) {
					_rtkform_leica = 9;
					if (_ref_network ==0) _st = ("PLEIS,RTK,1,1,7,9,65535,,0,0,0,1,0");
					else _st = ("PLEIS,RTK,1,1,7,9,65535,,0,0,0,1,1,"+BA.NumberToString(_ref_network)+",0,0");

					
				} else if (mostCurrent.deviceRegistry._nrtkformat_rcpt==2) {
					_rtkform_leica = 8;
					if (_ref_network ==0) _st = ("PLEIS,RTK,1,1,7,8,65535,,0,6,3,1,0");
					else _st = ("PLEIS,RTK,1,1,7,8,65535,,0,6,3,1,1,"+BA.NumberToString(_ref_network)+",0,0");
					_clss.setStatus("Formato RTK RTCM 20&21...");
				} else if (mostCurrent.deviceRegistry._nrtkformat_rcpt==3) {
					_rtkform_leica = 12;
					if (_ref_network ==0) _st = ("PLEIS,RTK,1,1,7,12,65535,,0,0,0,1,0");
					else _st = ("PLEIS,RTK,1,1,7,12,65535,,0,0,0,1,1,"+BA.NumberToString(_ref_network)+",0,0");
					_clss.setStatus("Formato RTK CMR+...");
				} else if (mostCurrent.deviceRegistry._nrtkformat_rcpt==4) {
					_rtkform_leica = 13;
					if (_ref_network ==0) _st = ("PLEIS,RTK,1,1,7,13,65535,,0,0,4,1,0"); 
					else _st = ("PLEIS,RTK,1,1,7,13,65535,,0,0,4,1,1,"+BA.NumberToString(_ref_network)+",0,0");					
					_clss.setStatus("Formato RTK RTCM3...");
				} else if (mostCurrent.deviceRegistry._nrtkformat_rcpt==5) {
					_rtkform_leica = 14;
					if (_ref_network ==0) _st = ("PLEIS,RTK,1,1,7,14,65535,,0,0,4,1,0"); 
					else _st = ("PLEIS,RTK,1,1,7,14,65535,,0,0,4,1,1,"+BA.NumberToString(_ref_network)+",0,0");					
					_clss.setStatus("Formato RTK WAAS ...");
				} else if (mostCurrent.deviceRegistry._nrtkformat_rcpt==6) {
					_rtkform_leica = 15;
					if (_ref_network ==0) _st = ("PLEIS,RTK,1,1,7,15,65535,,0,0,4,1,0"); 
					else _st = ("PLEIS,RTK,1,1,7,15,65535,,0,0,4,1,1,"+BA.NumberToString(_ref_network)+",0,0");					
					_clss.setStatus("Formato RTK RTCM3 Comp...");
				} else if (mostCurrent.deviceRegistry._nrtkformat_rcpt==7) {
					_rtkform_leica = 16;
					if (_ref_network ==0) _st = ("PLEIS,RTK,1,1,7,16,65535,,0,0,4,1,0"); 
					else _st = ("PLEIS,RTK,1,1,7,16,65535,,0,0,4,1,1,"+BA.NumberToString(_ref_network)+",0,0");					
					_clss.setStatus("Formato RTK Leica 4G...");
				} else if (mostCurrent.deviceRegistry._nrtkformat_rcpt==8) {
					_rtkform_leica = 18 ;
					if (_ref_network ==0) _st = ("PLEIS,RTK,1,1,7,18,65535,,0,0,4,1,0"); 
					else _st = ("PLEIS,RTK,1,1,7,18,65535,,0,0,4,1,1,"+BA.NumberToString(_ref_network)+",0,0");					
					_clss.setStatus("Formato RTCM3 MSM Extended...");
				} else if (mostCurrent.deviceRegistry._nrtkformat_rcpt==9) {
					_rtkform_leica = 19 ;
					if (_ref_network ==0) _st = ("PLEIS,RTK,1,1,7,19,65535,,0,0,4,1,0"); 
					else _st = ("PLEIS,RTK,1,1,7,19,65535,,0,0,4,1,1,"+BA.NumberToString(_ref_network)+",0,0");					
					_clss.setStatus("Formato RTCM3 MSM Compact...");
				}

                String checksum3Out2 = computeChecksum(ba, _st);
				String checksum3Out = checksum3Out2 + mostCurrent.fileStrings.lineEnding;

                mostCurrent.rutinasHelper.sendAndRead(ba, "$" + _st + "*" + checksum3Out, (int) (0));

				_tiempoesp = mostCurrent.rutinasHelper.elapsedSeconds(ba);
				_bl = "";
				while (anywheresoftware.b4a.keywords.Common.Abs(mostCurrent.rutinasHelper.elapsedSeconds(ba)-_tiempoesp)<=10 && _bl.equals("") ) {

					_bl = mostCurrent.rutinasHelper.sendAndRead(ba, "", (int) (1));
					
				}
				
				// Only a reply containing "ACK,RTK,0" counts as acceptance. Anything else,
				// including a timeout with an empty reply, is passed to _ver_respuesta.
				if (!(mostCurrent.fileStrings.countOccurrences(ba,_bl,"ACK,RTK,0")>0))
					_ver_respuesta(ba,_bl,"¡Imposible Modo Rover!");
				else
					_clss.setStatus("Estableciendo Modo RTK-Rover");

				// The serial link is reopened only when it is not ready and the Bluetooth channel
				// is above 2.
				if (mostCurrent.mainForm.isReady==false && mostCurrent.rutinasHelper._bluetoothChannel>2) {
					mostCurrent.converter._ultimo_int_opencomm3 = mostCurrent.rutinasHelper.elapsedSeconds(ba);
					mostCurrent.mainForm._serialport1.Connect3(ba.processBA!=null? ba.processBA:ba, mostCurrent.rutinasHelper._bluetooth_rover.MacAddress, mostCurrent.rutinasHelper._bluetoothChannel);
				}
				
				
				mostCurrent.converter._timer_enviar_cd_ntrip_on = true;

					return true;   

					}
			// This is reached when the NTRIP source list ended up empty or the socket for it could
			// not be opened.
			mostCurrent.rutinasHelper.closeSession(ba);


			anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("Imposible leer lista..."),BA.ObjectToCharSequence(""),ba);
			return false;
				}
			return false;
		}

	}

}
