package topview174.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

public class gpsgeomax 
{
private static gpsgeomax mostCurrent = new gpsgeomax();
	
public static int _rtkform_leica = 0;
public static String modemName = "";
public static int rtkFormatOption = 0;
/**
 * Sets up the modem, connects to the network, fetches or loads the NTRIP source list, lets the
 * user pick a source and RTK format, then starts RTK and connects to the mount point. It always
 * returns "", including the early exit after repeated failures.
 */
public static String _conexion_ntrip_int(BA ba, clsdialog clsdialog1) throws Exception{
		List servicio = new List();
		List listaNtrip = new List();
		String cmd = "";
		String intComando = "";
		String gprsComando = "";
		double inicio = 0;
		double varTemp = 0;
		String respuesta = "";
		String nombreSalida = "";
		String listaFuentes = "";
		String fstr = "";
		int intentos = 0;
		int ultimo = 0;
		int ftmp = 0;
		int fselec = 0;
		int rfrm = 0;

		listaNtrip.Initialize();
		//setup internet
		if (mostCurrent.settings.modemType==1) { 
			modemName = "Cinterion BGS2";
		}
		else if (mostCurrent.settings.modemType==2) { 
			modemName = "Cinterion PHS8";
			// Only modem type 2 gets this extra port setup before the stop command.
			mostCurrent.serial.exchange(ba,"$PLEIS,PRT,3,10,0,8,1,2*"+ nmeChecksum(ba,"PLEIS,PRT,3,10,0,8,1,2") + mostCurrent.strings.lineTerminator,1);
		}
		else if (mostCurrent.settings.modemType==3) { 
			modemName = "Cinterion PHS8";
		}
		sendStopCommand(ba);
		mostCurrent.geo._selecc_operadora_y_ntrip(ba, clsdialog1);
		clsdialog1.setStatus("Conectando a Internet. Espere...");
		intentos = 0;
		do{
			mostCurrent.serial.exchange(ba,"$PLEIS,NET,102,100,0,0*"+ nmeChecksum(ba,"PLEIS,NET,102,100,0,0") + mostCurrent.strings.lineTerminator,1);
			mostCurrent.serial.exchange(ba,"$PLEIS,RTK,2,0,3*"+ nmeChecksum(ba,"PLEIS,RTK,2,0,3") + mostCurrent.strings.lineTerminator, 1); //Stop rtk
			mostCurrent.serial.exchange(ba,"$PLEIS,CTL,128,0*"+ nmeChecksum(ba,"PLEIS,CTL,128,0") + mostCurrent.strings.lineTerminator, 1);
			
			// This extra receiver configuration is sent only when the current connection type is
			// 4, before the connection is set up.
			if (mostCurrent.settings.connectionType == 4) 
			{ 
				mostCurrent.serial.exchange(ba,"$PLEIS,CFG,128,1*27",1);
				mostCurrent.serial.exchange(ba,"$PLEIS,CFG,4096,1*17",1);
				mostCurrent.serial.exchange(ba,"$PLEIS,AMG,1,0*25",1);
				mostCurrent.serial.exchange(ba,"$PLEIS,ANT,0,GMXZENITH40,,0,0,0,0,0,0,0,0*7A",1);
				mostCurrent.serial.exchange(ba,"$PLEIS,CFG,64,21*2C" + mostCurrent.strings.lineTerminator,1);
			}

			// The output rate is forced to 3 before it is used in the DPM, NET,100 and GGA
			// commands.
			mostCurrent.settings.outputRate = 3;
			gprsComando = "PLEIS,DCF,1,"+ modemName +",2,10,-1,8,2,0,22," + mostCurrent.settings._clave_gsm + ",";
			mostCurrent.serial.exchange(ba,"$" + gprsComando + "*" + nmeChecksum(ba,gprsComando) + mostCurrent.strings.lineTerminator,1);

			mostCurrent.serial.exchange(ba,"$PLEIS,CTL,512,0*"+ nmeChecksum(ba,"PLEIS,CTL,512,0") + mostCurrent.strings.lineTerminator, 1);
			mostCurrent.serial.exchange(ba,"$PLEIS,DPM,102,"+ modemName +"," + BA.NumberToString(mostCurrent.settings.outputRate) + "*"+ nmeChecksum(ba,"PLEIS,DPM,102,"+ modemName + "," + BA.NumberToString(mostCurrent.settings.outputRate)) + mostCurrent.strings.lineTerminator,1);
			gprsComando = "PLEIS,NET,101,"+ modemName +",1,0,"+ mostCurrent.settings._clave_gsm + ",," + mostCurrent.settings._serv_gprs + ",0,0";
			intComando = "$" + gprsComando + "*"  + nmeChecksum(ba,gprsComando) + mostCurrent.strings.lineTerminator;	//create gprs connection
			mostCurrent.serial.exchange(ba,intComando,0);
			inicio = mostCurrent.serial.elapsedSeconds(ba);
			respuesta = "";
			// This waits until any non-empty reply arrives or 10 seconds pass. The reply content
			// is not checked, so a timeout goes on to the next command silently.
			while (!(Common.Abs(mostCurrent.serial.elapsedSeconds(ba) - inicio) > 10 || (!(respuesta.equals("")) ))) {
				respuesta = mostCurrent.serial.exchange(ba,"",1);
			}
			gprsComando = "PLEIS,NET,100,"+ BA.NumberToString(mostCurrent.settings.outputRate) +"," + "1,0," + mostCurrent.settings._user_gprs + "," + mostCurrent.settings._pwd_gprs ;
			intComando = "$"+ gprsComando +"*"+ nmeChecksum(ba,gprsComando) + mostCurrent.strings.lineTerminator;													//authenticate Gprs
			mostCurrent.serial.exchange(ba,intComando,0);
			inicio = mostCurrent.serial.elapsedSeconds(ba);
			respuesta = "";
			while (!(Common.Abs(mostCurrent.serial.elapsedSeconds(ba) - inicio) > 10 || (!(respuesta.equals("")) ))) {
				respuesta = mostCurrent.serial.exchange(ba, "", 1);
			}

			gprsComando = "PLEIS,PRT,100,2,0," + mostCurrent.settings._direcc_ip + "," + mostCurrent.settings._puerto_ip + ",1";
			intComando = "$" + gprsComando + "*"  + nmeChecksum(ba,gprsComando) + mostCurrent.strings.lineTerminator;							//connect port to ip
			mostCurrent.serial.exchange(ba, intComando,0);
			inicio = mostCurrent.serial.elapsedSeconds(ba);
			respuesta = "";
			while (!(Common.Abs(mostCurrent.serial.elapsedSeconds(ba) - inicio) > 10 || (!(respuesta.equals("")) ))) {
				respuesta = mostCurrent.serial.exchange(ba,"", 1);
			}
			gprsComando = "PLEIS,NET,102,100,2,0,,"+ mostCurrent.settings._clave_ip  + "," + mostCurrent.settings._usuario_ip ;																		//connect to ip
			intComando = "$" + gprsComando + "*"  + nmeChecksum(ba,gprsComando) + mostCurrent.strings.lineTerminator;
			mostCurrent.serial.exchange(ba, intComando,0);
			inicio = mostCurrent.serial.elapsedSeconds(ba);
			respuesta = "";
			while (!(Common.Abs(mostCurrent.serial.elapsedSeconds(ba) - inicio) > 10 || (!(respuesta.equals("")) ))) {
				respuesta = mostCurrent.serial.exchange(ba,"", 1);
			}
			// An RTK start command is sent here, during network setup, before the real format is
			// known. The final RTK command is sent later, after the user chooses a format.
			mostCurrent.serial.exchange(ba,"$PLEIS,RTK,1,1,100,13,65535,,0,6,4,1,1,4,0,0*"+ nmeChecksum(ba,"PLEIS,RTK,1,1,100,13,65535,,0,6,4,1,1,4,0,0") + 
					mostCurrent.strings.lineTerminator,1);
			new List();
			
			List redes = mostCurrent.strings.split(ba, mostCurrent.geo._lista_redes,",");
			// selectedIndex is used as 1-based here. The cached list is stored per network, named
			// after the selected network, with a .lnt extension under the external root.
			nombreSalida = Common.File.getDirRootExternal() +"/" + BA.ObjectToString(redes.Get(mostCurrent.geo.selectedIndex-1)) + ".lnt";
			listaNtrip.Initialize();
			// The source table is downloaded only when no cached file exists. Otherwise the cache
			// is used and is deleted if it loads empty.
			if (!(mostCurrent.strings.fileExists(ba,nombreSalida))) { 
				cmd = "$PLEIQ,NET,0,200,103*" + nmeChecksum(ba,"PLEIQ,NET,0,200,103") + mostCurrent.strings.lineTerminator;	//get source table
				respuesta = mostCurrent.serial.exchange(ba,cmd, 0);
				varTemp = mostCurrent.serial.elapsedSeconds(ba);
				// This waits up to 20 seconds for either a source table reply or an
				// acknowledgement.
				while (!((mostCurrent.strings.find(ba,respuesta,"$PLEIR,NET")>0 || mostCurrent.strings.find(ba,respuesta,"$PLEIR,ACK,NET,2")>0))) //cadena listado de fuentes
				{
					if ((Common.Abs(mostCurrent.serial.elapsedSeconds(ba) - varTemp) > 20)) {
						break;
					}
					respuesta = mostCurrent.serial.exchange(ba, "",1);
					clsdialog1.setStatus("Esperando Lista NTRIP.  " + mostCurrent.strings.formatFixed(ba,Common.Abs(mostCurrent.serial.elapsedSeconds(ba) - varTemp),0,15)+"Seg");
				}

				if (mostCurrent.strings.find(ba,respuesta,"$PLEIR,NET")>0) {		//list is loading
					// Replacing '*' with ',' makes the checksum a separate field, so the last name
					// is not joined to it.
					servicio = mostCurrent.strings.split(ba,respuesta.replace("*",","),",");
					// Field 3 of the reply is the source count, and the names follow from field 4.
					// For example, a count of 2 gives ultimo = 5 and reads fields 4 and 5.
					ultimo = (int)BA.ObjectToNumber(servicio.Get(3))+3;
					fstr = "";
					for (int i = 4; i <= ultimo; i++) {
						intComando = "PLEIQ,NET,0,200,104," + BA.ObjectToString(servicio.Get(i));

						cmd = "$" + intComando + "*" + nmeChecksum(ba,intComando) + mostCurrent.strings.lineTerminator;
						inicio = mostCurrent.serial.elapsedSeconds(ba);
						respuesta = mostCurrent.serial.exchange(ba,cmd, 0);
						// Each source gets its own 10-second wait. Sources that don't answer in
						// time are left out of both the name list and the stored list.
						while (!(mostCurrent.strings.find(ba,respuesta,"$PLEIR,NET,104")>0)) //cadena listado de fuentes
						{
							if ((Common.Abs(mostCurrent.serial.elapsedSeconds(ba) - inicio) > 10)) {
								break;
							}
							respuesta = mostCurrent.serial.exchange(ba, "", 1);
							clsdialog1.setStatus("Info de " + BA.ObjectToString(servicio.Get(i))+ ".  " + mostCurrent.strings.formatFixed(ba, Common.Abs(mostCurrent.serial.elapsedSeconds(ba) - inicio)  ,0,15)+"Seg");
						}

						if (mostCurrent.strings.find(ba,respuesta,"$PLEIR,NET,104") > 0) {
							fstr += "," + BA.ObjectToString(servicio.Get(i));
							listaNtrip.Add(respuesta);
						}
					}
					listaFuentes = mostCurrent.strings.substring(ba,fstr,2,9999);
					// The cache is written only after a successful list download. A failed
					// download increments intentos instead.
					_lista_ntrip_grabar(ba,nombreSalida, listaNtrip);
				} else {
					intentos = intentos +1;
					clsdialog1.setStatus("Reintentando la Conexión...");
				}
			} else {
				listaNtrip = _lista_ntrip_leer(ba,nombreSalida);
				listaFuentes = ntripSourceNames;
				if (listaNtrip.getSize() <= 0) {
					mostCurrent.strings.deleteFile(ba,nombreSalida);
				}
			}
			// If the stored source index no longer fits the current list, it is reset to 0, and
			// the checks below then turn it into 1.
			if (mostCurrent.settings._fuente_ntrip >= listaNtrip.getSize()) {  //la fuente guardada no cabe en la lista
				mostCurrent.settings._fuente_ntrip = 0;
			}
			if (listaNtrip.getSize() >= 1) {
				fselec = mostCurrent.settings._fuente_ntrip;
				if (fselec > listaNtrip.getSize()) {
					fselec = 1;
				}
				ftmp = 0;
				do {
					if (fselec <= 0) {
						fselec = 1;
					}
					// fselec is 1-based, while the list is 0-based.
					intComando = BA.ObjectToString(listaNtrip.Get(fselec-1));
					servicio = mostCurrent.strings.split(ba, intComando.replace("*",","),",");
					clsdialog1.setPrompt("Elija Fuente:     " + BA.NumberToString(fselec) + " de " + BA.NumberToString(listaNtrip.getSize()));
					clsdialog1.addSpinner(fselec,"Lista:",listaFuentes,true,0);
					clsdialog1.addField("", BA.ObjectToString(servicio.Get(4)), 0x70);
					clsdialog1.addField("Formato: ", BA.ObjectToString(servicio.Get(5)),0x96);
					clsdialog1.addField("", BA.ObjectToString(servicio.Get(6)),0x96);
					// A value of "0" in field 10 means no phase signals. Otherwise field 5 decides
					// between L1 only and L1 plus L2.
					if (servicio.Get(10).equals("0")) {
						clsdialog1.addField("Señales:", "No Phase",0);
					} else if (servicio.Get(5).equals("1")) {
						clsdialog1.addField("Señales:", " L1",0);
					} else {
						clsdialog1.addField("Señales:"," L1 & L2",0);
					}

					clsdialog1.addField("Constelación:", BA.ObjectToString(servicio.Get(11)),0);
					clsdialog1.addField("Lat:" + BA.ObjectToString(servicio.Get(14)), " Lon:" + BA.ObjectToString(servicio.Get(15)),0);
					if (servicio.Get(16).equals("0")) {
						clsdialog1.addField("Solution:", "Base Simple",0x6e);
					} else if (servicio.Get(16).equals("1")) {
						clsdialog1.addField("Solution:", "Base Virtual",0x6e);
					} else {
						clsdialog1.addField("Solution:",BA.ObjectToString(servicio.Get(16)),0x6e);
					}
					
					clsdialog1.addField("","Actualizar Lista",400);
					clsdialog1.addButtons("",0,"Aceptar",1,"",0);
					// A result of -1 means the spinner changed, so the dialog is redrawn with the
					// new source. A result of 1 accepts it and saves the index. A result of 9
					// clears the cache and the list to force a new download.
					ftmp = clsdialog1.getSelection();
					if (ftmp==-1) { 
						fselec = clsdialog1.resultValues[1];
						}
					else if (ftmp==1) { 
						mostCurrent.settings._fuente_ntrip = fselec;
						break;
						}
					else if (ftmp==9) { 
						mostCurrent.strings.deleteFile(ba,nombreSalida);
						listaNtrip.Initialize();
						listaFuentes = "";
						break;
						}
				} while (!(ftmp == 1));
			}else if (intentos > 5) {
				mostCurrent.serial.flushInput(ba);
				clsdialog1.showMessage("Imposible leer lista...");
				return "";
			}
		} while (listaNtrip.getSize()<=0);
		// After the selection loop, servicio holds the fields of the last source shown, which is
		// the one the user accepted.
		mostCurrent.settings._mount_ip = BA.ObjectToString(servicio.Get(3));
		mostCurrent.settings.ntripMount = mostCurrent.settings._mount_ip;
		mostCurrent.settings.prexisoReceiver = BA.ObjectToNumber(servicio.Get(14));//Latitude
		mostCurrent.settings.refLongitude = BA.ObjectToNumber(servicio.Get(15));//Longitude
		servicio.Set(5,mostCurrent.strings.normalize(ba,BA.ObjectToString(servicio.Get(5))));
		// Order matters because find matches substrings: "cmr+" must be tested before "cmr" and
		// "rtcm3" before "rtcm", or the more specific format would never be chosen.
		if (mostCurrent.strings.find(ba,BA.ObjectToString(servicio.Get(5)),"cmr+")>0) {
			mostCurrent.settings.connectionType = 3;
			rtkFormatOption = 0;
		}
		else if (mostCurrent.strings.find(ba,BA.ObjectToString(servicio.Get(5)),"cmr")>0) {
			mostCurrent.settings.connectionType = 1;
			rtkFormatOption = 0;
		}
		else if (mostCurrent.strings.find(ba,BA.ObjectToString(servicio.Get(5)),"rtcm3")>0 || 
			mostCurrent.strings.find(ba,BA.ObjectToString(servicio.Get(5)),"rtcm 3")>0) {
			mostCurrent.settings.connectionType = 4;
			// "imax" and "i-max" are tested before "max" for the same substring reason, since
			// "imax" also contains "max".
			if ((mostCurrent.strings.find(ba,BA.ObjectToString(servicio.Get(3)),"imax"))>0 || (mostCurrent.strings.find(ba,BA.ObjectToString(servicio.Get(4)),"imax"))>0  || (mostCurrent.strings.find(ba,BA.ObjectToString(servicio.Get(3)),"i-max"))>0  || (mostCurrent.strings.find(ba,BA.ObjectToString(servicio.Get(4)),"i-max"))>0){ 
					rtkFormatOption = 5;
			}else if ((mostCurrent.strings.find(ba,BA.ObjectToString(servicio.Get(3)),"max"))>0 || (mostCurrent.strings.find(ba,BA.ObjectToString(servicio.Get(4)),"max"))>0){
					rtkFormatOption = 6;
			}else{
					rtkFormatOption = 1;
			}
		}
		else if (mostCurrent.strings.find(ba,BA.ObjectToString(servicio.Get(5)),"rtcm")>0) {
			mostCurrent.settings.connectionType = 2;
			rtkFormatOption = 0;
		}
		else if ((mostCurrent.strings.find(ba,BA.ObjectToString(servicio.Get(5)),"4G"))>0 
			  || (mostCurrent.strings.find(ba,BA.ObjectToString(servicio.Get(3)),"4G"))>0 
			  || (mostCurrent.strings.find(ba,BA.ObjectToString(servicio.Get(4)),"4G"))>0
			  || (mostCurrent.strings.find(ba,BA.ObjectToString(servicio.Get(6)),"4G"))>0) {
			mostCurrent.settings.connectionType = 7;
		}
		rfrm = 0;
		do {
			clsdialog1.setPrompt("Formato RTK");
			clsdialog1.addSpinner(mostCurrent.settings.connectionType,"Fomato:","CMR,RTCM 2.3,CMR+,RTCM 3.0,WAAS,RTCM3 Comp,Leica 4G,RTCM3 MSM ext,RTCM3 MSM comp",false,0);
			// The spinner is 1-based, so rtkFormatOption is shifted by one going in and coming
			// back out.
			clsdialog1.addSpinner(rtkFormatOption+1,"Ref NetWork:","none,VRS,FKP,Reservado,mas Cercano,iMAX,MAX",false,0);
			rfrm = clsdialog1.getSelection();
			// A negative result stores the values and shows the dialog again. A positive result
			// stores them and leaves. A result of 0 just redisplays the dialog.
			if (rfrm < 0) {
				mostCurrent.settings.connectionType = clsdialog1.resultValues[1];
				rtkFormatOption = clsdialog1.resultValues[2]-1;
			} else if (rfrm > 0) {
				mostCurrent.settings.connectionType = clsdialog1.resultValues[1];
				rtkFormatOption = clsdialog1.resultValues[2]-1;
				break;
			}
		} while (!(rfrm == 99));

		// RTK is stopped before the new format command is sent.
		intComando = "$PLEIS,RTK,2,0,100*"+ nmeChecksum(ba,"PLEIS,RTK,2,0,100") + mostCurrent.strings.lineTerminator;
		mostCurrent.serial.exchange(ba,intComando,0);//Stop rtk
		varTemp = mostCurrent.serial.elapsedSeconds(ba);
		respuesta = "";
		while (!(Common.Abs(mostCurrent.serial.elapsedSeconds(ba) - varTemp) > 10 || (!(respuesta.equals("")) ))) {
			respuesta = mostCurrent.serial.exchange(ba, "", 1);
		}
		// without a matching format the stop command above is sent again
		if (mostCurrent.settings.connectionType==1) {
			_rtkform_leica = 9;
			if (rtkFormatOption == 0) {
				intComando = "PLEIS,RTK,1,1,100,9,65535,,0,0,0,1,0";
			}
			else {
				intComando = "PLEIS,RTK,1,1,100,9,65535,,0,0,0,1,1,"+ BA.NumberToString(rtkFormatOption) +",0,0";
			}
		}
		else if (mostCurrent.settings.connectionType==3) {
			_rtkform_leica = 12;
			if (rtkFormatOption == 0) {
				intComando = "PLEIS,RTK,1,1,100,12,65535,,0,0,0,1,0";
			}else {
				intComando = "PLEIS,RTK,1,1,100,12,65535,,0,0,0,1,1,"+ BA.NumberToString(rtkFormatOption)+",0,0";
			}
			clsdialog1.setStatus("Formato RTK CMR+...");
		}
		else if (mostCurrent.settings.connectionType==4) {
			_rtkform_leica = 13;
			if (rtkFormatOption == 0) {
				intComando = "PLEIS,RTK,1,1,100,13,65535,,0,0,4,1,0";
			}else {
				intComando = "PLEIS,RTK,1,1,100,13,65535,,0,0,4,1,1,"+ BA.NumberToString(rtkFormatOption)+",0,0";
			}
			clsdialog1.setStatus("Formato RTK RTCM3...");
		}
		else if (mostCurrent.settings.connectionType==2) {
			_rtkform_leica = 8;
			if (rtkFormatOption == 0) {
				intComando = "PLEIS,RTK,1,1,100,8,65535,,0,6,3,1,0";
			}else {
				intComando = "PLEIS,RTK,1,1,100,8,65535,,0,6,3,1,1,"+ BA.NumberToString(rtkFormatOption)+",0,0";
			}
			clsdialog1.setStatus("Formato RTK RTCM 20&21...");
		}
		else if (mostCurrent.settings.connectionType==5) {
			_rtkform_leica = 14;
			if (rtkFormatOption == 0) {
				intComando = "PLEIS,RTK,1,1,100,14,65535,,0,0,4,1,0";
			}else {
				intComando = "PLEIS,RTK,1,1,100,14,65535,,0,0,4,1,1,"+ BA.NumberToString(rtkFormatOption)+",0,0";
			}
			clsdialog1.setStatus("Formato RTK WAAS ...");
		}
		else if (mostCurrent.settings.connectionType==6) {
			_rtkform_leica = 15;
			if (rtkFormatOption == 0) {
				intComando = "PLEIS,RTK,1,1,100,15,65535,,0,0,4,1,0";
			}else {
				intComando = "PLEIS,RTK,1,1,100,15,65535,,0,0,4,1,1,"+ BA.NumberToString(rtkFormatOption)+",0,0";
			}
			clsdialog1.setStatus("Formato RTK RTCM3 Comp...");
		}
		else if (mostCurrent.settings.connectionType==7) {
			_rtkform_leica = 16;														
			if (rtkFormatOption == 0) {
				intComando = "PLEIS,RTK,1,1,100,16,65535,,0,0,4,1,0";
			}else {
				intComando = "PLEIS,RTK,1,1,100,16,65535,,0,0,4,1,1,"+ BA.NumberToString(rtkFormatOption)+",0,0";
			}
			clsdialog1.setStatus("Formato RTK Leica 4G...");
		}
		else if (mostCurrent.settings.connectionType==8) {
			_rtkform_leica = 18;														
			if (rtkFormatOption == 0) {
				intComando = "PLEIS,RTK,1,1,100,18,65535,,0,0,4,1,0";
			}else {
				intComando = "PLEIS,RTK,1,1,100,18,65535,,0,0,4,1,1,"+ BA.NumberToString(rtkFormatOption)+",0,0";
			}
			clsdialog1.setStatus("Formato RTCM3 MSM Extended...");
		}
		else if (mostCurrent.settings.connectionType==9) {
			_rtkform_leica = 19;														
			if (rtkFormatOption == 0) {
				intComando = "PLEIS,RTK,1,1,100,19,65535,,0,0,4,1,0";
			}else {
				intComando = "PLEIS,RTK,1,1,100,19,65535,,0,0,4,1,1,"+ BA.NumberToString(rtkFormatOption)+",0,0";
			}
			clsdialog1.setStatus("Formato RTCM3 MSM Compact...");
		}
		
		cmd = "$"+ intComando +"*"+ nmeChecksum(ba,intComando) + mostCurrent.strings.lineTerminator;
        mostCurrent.serial.exchange(ba, cmd,0);
		varTemp = mostCurrent.serial.elapsedSeconds(ba);
		respuesta = "";
		while (!( Common.Abs(mostCurrent.serial.elapsedSeconds(ba) - varTemp) > 10 || (!(respuesta.equals("")) )))
		{
			respuesta = mostCurrent.serial.exchange(ba,"",1);
		}
		// Only an "ACK,RTK,0" reply counts as success. Any other reply, including an empty one
		// after a timeout, is passed on to _ver_respuesta.
		if (mostCurrent.strings.find(ba,respuesta,"ACK,RTK,0") > 0) {
			clsdialog1.setStatus("Estableciendo Modo RTK-Rover");
		} else {
			_ver_respuesta(ba,respuesta,"¡Imposible Modo Rover!");
		}

		// This reconnects with the chosen mount point and allows up to 30 seconds for a reply.
		intComando = "PLEIS,NET,102,100,2,0,"+ mostCurrent.settings._mount_ip +","+ mostCurrent.settings._clave_ip +","+ mostCurrent.settings._usuario_ip;
		cmd = "$" + intComando + "*"  + nmeChecksum(ba,intComando) + mostCurrent.strings.lineTerminator;
		mostCurrent.serial.exchange(ba,cmd,0);
		varTemp = mostCurrent.serial.elapsedSeconds(ba);
		respuesta = "";
		while (!( Common.Abs(mostCurrent.serial.elapsedSeconds(ba) - varTemp) > 30 || (!(respuesta.equals("")) ))) {
			respuesta = mostCurrent.serial.exchange(ba,"",1);
		}
			
		// Modem types below 3 enable RTK through CTL. Other modem types use the CNT command and do
		// not wait for a reply.
		if (mostCurrent.settings.modemType<3) {
			intComando = "PLEIS,CTL,128,1";					// enable rtk
			cmd = "$"+ intComando +"*"+ nmeChecksum(ba,intComando) + mostCurrent.strings.lineTerminator;
			mostCurrent.serial.exchange(ba,cmd,0);
			varTemp = mostCurrent.serial.elapsedSeconds(ba);
			respuesta = "";
			while (!( Common.Abs(mostCurrent.serial.elapsedSeconds(ba) - varTemp) > 30 || (!(respuesta.equals("")) ))) {
				respuesta = mostCurrent.serial.exchange(ba,"",1);
			}
		}
		else {
			intComando = "PLEIS,CNT,1,100,1";
			cmd = "$" + intComando + "*"  + nmeChecksum(ba,intComando) + mostCurrent.strings.lineTerminator;
			mostCurrent.serial.exchange(ba, cmd, 1);
		}

		// Field 8 of the selected source decides which GGA variant is requested. A value of "1"
		// adds 14, and anything else sends 0.
		if (servicio.Get(8).equals("1")) {
			intComando = "PLEIQ,GGA," + BA.NumberToString(mostCurrent.settings.outputRate) + ",14";
		}
		else{
			intComando = "PLEIQ,GGA," + BA.NumberToString(mostCurrent.settings.outputRate) + ",0";
		}
		
		cmd = "$"+ intComando +"*"+ nmeChecksum(ba,intComando) + mostCurrent.strings.lineTerminator;
		mostCurrent.serial.exchange(ba, cmd,1);
		clsdialog1.setStatus("");
		return "";
	}

}
