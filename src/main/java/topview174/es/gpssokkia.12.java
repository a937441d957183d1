package topview174.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.streams.File;

public class gpssokkia
{
	    private static gpssokkia mostCurrent = new gpssokkia();
	    public static String _puerto_actual = "";
	
	public static boolean _conexion_ntrip_movil(anywheresoftware.b4a.BA ba,
			clsdialog _form) throws Exception
	{
		String trama_gga = "";
		anywheresoftware.b4a.objects.collections.List lista_todo = null;
		anywheresoftware.b4a.objects.collections.List info = null;
		int i = 0;
		int j = 0;
		double c1 = 0;
		String buffer = "";
		String linea = "";
		double tic_ntrip_limite = 0;
		double tic_ntrip = 0;
		String all_fuentes = "";
		int r = 0;
		boolean respuesta = false;
		anywheresoftware.b4a.objects.collections.List fuentes = null;
		String ntr_f = "";
		String auth = "";
		String solicitud = "";
		double ct = 0;
		
		unlogAll(ba);
		
		// Without Internet access, the rest of the routine (source table and caster stream) cannot
		// run.
		if (mostCurrent.routines.hasInternet(ba)== false){
			Common.Msgbox(BA.ObjectToCharSequence("Es necesario disponer de Conexión a Internet!"), BA.ObjectToCharSequence("Atención..."), ba);
			return false;
		}
		
		mostCurrent.thalesGps._stop_socket(ba);
		if (mostCurrent.thalesGps._selecc_ntrip(ba, _form) == false){ return false; }
		_form.setStatus("Esperando Posición Actual...");
		
		mostCurrent.routines.sendCommand(ba,"log gpgga ontime 1" + mostCurrent.trimbleGps.lineEnd, 0);
		
        trama_gga = "";
        tic_ntrip_limite = mostCurrent.routines.readClock(ba);
        while (true){
            if (!(trama_gga.equals(""))) break;
			tic_ntrip = mostCurrent.routines.readClock(ba);
			if (Common.Abs(tic_ntrip -tic_ntrip_limite) > 10) break;
			buffer = mostCurrent.routines.sendCommand(ba,"", 1);
			// A buffer of 50 characters or fewer is taken as not yet a complete GGA sentence, and
			// polling goes on.
			if (mostCurrent.trimbleGps.lengthOf(ba,buffer)<=50){ continue; }
			if (mostCurrent.trimbleGps.indexOfText(ba,buffer,"GPGGA")<=0){ continue; }
			trama_gga = buffer;
		}
		
		//Trama por defecto...
		trama_gga = trama_gga.replace("[COM1]","");
		if (trama_gga.equals("")){
			// If no GPGGA line came in within about 10 clock units, this fixed sentence is used
			// instead, so the mount-point request still carries a position.
			trama_gga = "$GPGGA,095314.00,3722.6274,N,00604.6314,W,1,07,1.4,187.91,M,0.00,M,,*41";
		}
		mostCurrent.routines.sendCommand(ba,"unlog gpgga" + mostCurrent.trimbleGps.lineEnd, 1);
		_form.setStatus("Espere...");
		_form.setStatus("Realizando Conexión GPRS...");
		mostCurrent.routines.pause(ba, 1000L);
		
		if (mostCurrent.thalesGps._start_socket(ba, 0) == false){ return false;  }
		
		_form.setStatus("Leyendo Lista NTRIP...");
        lista_todo = new anywheresoftware.b4a.objects.collections.List();
        lista_todo.Initialize();
		
		info = new anywheresoftware.b4a.objects.collections.List();
		auth = mostCurrent.thalesGps.encodeBase64(ba,mostCurrent.deviceRegistry._usuario_ip + ":" + mostCurrent.deviceRegistry._clave_ip);
        
		solicitud = "";
		solicitud = solicitud + "GET / HTTP/1.0" + mostCurrent.trimbleGps.lineEnd;
        solicitud = solicitud + "User-Agent: NTRIP GNSSInternetRadio Pocket PC/1.0.0" + mostCurrent.trimbleGps.lineEnd;
        solicitud = solicitud + "Accept: */*" + mostCurrent.trimbleGps.lineEnd;
        solicitud = solicitud + "Connection: close" + mostCurrent.trimbleGps.lineEnd;
        solicitud = solicitud + "Authorization: Basic " + auth + mostCurrent.trimbleGps.lineEnd + mostCurrent.trimbleGps.lineEnd;
		
		linea = mostCurrent.thalesGps._inoutxt_socket(ba,solicitud, 0, 1.);
		
		info.Initialize();
        c1 = mostCurrent.routines.readClock(ba);
        while (true){
            // The source table is read until ENDSOURCETABLE or until 30 clock units pass. After a
            // timeout, lista_todo holds whatever STR lines came in before it.
            if (mostCurrent.trimbleGps.indexOfText(ba,linea,"ENDSOURCETABLE")>0){  break;  }
            tic_ntrip = mostCurrent.routines.readClock(ba);
			if (Common.Abs(tic_ntrip -c1) > 30){break;}
			linea = mostCurrent.thalesGps._inoutxt_socket(ba,"", 1, 0.1);
            if (!(linea.equals(""))){
				_form.setStatus("Leyendo: " + linea);
			}
            // Only lines that start with "STR;" are mount-point entries. CAS and NET lines, and
            // the HTTP header, are skipped.
            if (mostCurrent.trimbleGps.indexOfText(ba,linea,"STR;")==1){
				info = mostCurrent.trimbleGps.splitText(ba,linea,";");
                lista_todo.Add(linea);
				_form.setStatus(linea);
			}			
		}
		_form.setStatus("");
		mostCurrent.thalesGps._stop_socket(ba);
		
		if (lista_todo.getSize()>0)
			{
                j = lista_todo.getSize()-1;
				all_fuentes = "";
				for (i = 0; i <= j; i++) {
					info = mostCurrent.trimbleGps.splitText(ba,BA.ObjectToString(lista_todo.Get(i)),";");
					// Field 2 of each STR line is the source name. Its commas are turned into
					// spaces here, because all_fuentes is itself a comma-separated list for
					// showList, and a comma inside a name would shift every later entry.
					all_fuentes = all_fuentes+mostCurrent.trimbleGps.replaceText(ba,info.Get(2),",", " ") + ",";
				}
				// This drops the trailing comma left by the loop above.
				all_fuentes = mostCurrent.trimbleGps.cutText(ba,all_fuentes, all_fuentes.length() - 1);
				fuentes = new anywheresoftware.b4a.objects.collections.List();
				fuentes = mostCurrent.trimbleGps.splitText(ba,(mostCurrent.thalesGps._lista_redes), ",");

                ntr_f = "";
				File file = Common.File;
                ntr_f = file.getDirRootExternal();
				// selectedNetwork is taken as 1-based, so the file name comes from entry
				// selectedNetwork-1 of _lista_redes. For example, with "redA,redB" and
				// selectedNetwork 2, the file is "<root>/redB.ln2".
				ntr_f = ntr_f + "/" + BA.ObjectToString(fuentes.Get(mostCurrent.thalesGps.selectedNetwork-1)) + ".ln2";
				mostCurrent.routines._lista_ntrip_grabar(ba,ntr_f, lista_todo);
			}
			else{
					 all_fuentes = "";
			}		

        // A stored _fuente_ntrip index that is not below the new list size cannot point to a valid
        // entry, so it is reset. The next step then turns 0 into 1.
        if (mostCurrent.deviceRegistry._fuente_ntrip >= lista_todo.getSize()){mostCurrent.deviceRegistry._fuente_ntrip=0;}
		
		if (lista_todo.getSize()>=1){
		
		if (mostCurrent.deviceRegistry._fuente_ntrip>lista_todo.getSize()){
			respuesta = false ;
			i = 1;
		}
		else{
            respuesta = false;
			i = mostCurrent.deviceRegistry._fuente_ntrip;
		}
		while (respuesta == false){
            if (i<=0){i=1;}
			// Entries in lista_todo are 0-based, but i is a 1-based choice, so i-1 is read. i
			// never goes below 1, and _fuente_ntrip is reset to 0 when it is not below the list
			// size.
			info = mostCurrent.trimbleGps.splitText(ba,BA.ObjectToString(lista_todo.Get(i-1)),";");
			_form.setHint( "Elija Fuente:     " + BA.NumberToString(i) + " de " + mostCurrent.trimbleGps.formatNumber(ba,lista_todo.getSize()) );
			_form.showList(i  ,"Lista:",all_fuentes,true, 0);
			_form.addLabel( "Mount: "				, BA.ObjectToString(info.Get(1)), 112 );

			_form.addLabel( "Formato: "			, BA.ObjectToString(info.Get(3)), 150 );
			_form.addLabel(""					, BA.ObjectToString(info.Get(4)), 150 );
			
			if (info.Get(5).equals("0")){
				_form.addLabel("Señales:"				, "---------", 0 );
			}
			else if (info.Get(5).equals("1")){
				_form.addLabel("Señales:"				, " L1", 0 );
			}
			else{
				_form.addLabel("Señales:"				, " L1 & L2", 0 );
			}
			
			_form.addLabel("Constelación:"		, BA.ObjectToString(info.Get(6)), 0 );
			_form.addLabel("Lat:" + BA.ObjectToString(info.Get(9)), " Lon:" + BA.ObjectToString(info.Get(10)), 0 );
			
			BA.ObjectToNumber(info.Get(12));
			if (info.Get(12).equals("0")){
				_form.addLabel("Solution:"		, "Base Simple", 110);
			}
			else if (info.Get(12).equals("1")){
				_form.addLabel("Solution:"		, "Base Virtual", 110);
			}
			else{
				_form.addLabel("Solution:"			, BA.ObjectToString(info.Get(12)), 110);
			}
			
			_form.showButtons("",0, "Aceptar",1, "", 0);
			r = _form.show();
			
			if (r == -1){
				// Returning -1 means the user moved to another entry in the list, so the dialog is
				// drawn again for that entry. Only r == 1 (Aceptar) ends the loop, and any other
				// result shows the same entry again.
				i = _form.show_index[1];
			}
			else if (r == 1){
				mostCurrent.deviceRegistry._fuente_ntrip  = i;
				respuesta = true;
            }

		}
		  
		  mostCurrent.deviceRegistry._mount_ip  = BA.ObjectToString(info.Get(1));
		  mostCurrent.deviceRegistry.mountPoint  = mostCurrent.deviceRegistry._mount_ip;
          mostCurrent.deviceRegistry.latitude = BA.ObjectToNumber(info.Get(9));
          mostCurrent.deviceRegistry.longitude = BA.ObjectToNumber(info.Get(10));
		  info.Set(3,(Object)(mostCurrent.trimbleGps.trimText(ba,BA.ObjectToString(info.Get(3)))));
		  
		  // Formato de correcciones: 1=CMR, 2=RTCA, 3=RTCM, 4=RTCM 3
		  if (mostCurrent.trimbleGps.indexOfText(ba,BA.ObjectToString(info.Get(3)),"cmr")>0){
			  mostCurrent.deviceRegistry.receiverMode  = 1;
		  }
		  else if (mostCurrent.trimbleGps.indexOfText(ba,BA.ObjectToString(info.Get(3)),"rtcm3")>0 || (mostCurrent.trimbleGps.indexOfText(ba,BA.ObjectToString(info.Get(3)),"rtcm 3")>0)){
			  mostCurrent.deviceRegistry.receiverMode  = 4;
		  }
		  else if (mostCurrent.trimbleGps.indexOfText(ba,BA.ObjectToString(info.Get(3)),"rtcm")>0){
			  mostCurrent.deviceRegistry.receiverMode  = 3;
		  }
		  else if (mostCurrent.trimbleGps.indexOfText(ba,BA.ObjectToString(info.Get(3)),"rtca")>0){
			  mostCurrent.deviceRegistry.receiverMode  = 2;
		  }
		  
		    c1 = mostCurrent.routines.readClock(ba);
            while (true){
                // The socket is retried until it opens, or until 10 clock units have passed since
                // c1. A failure after that is not reported here, and the request is still sent.
                if (mostCurrent.thalesGps._start_socket(ba, 0)){ break; }
                ct = mostCurrent.routines.readClock(ba);
                if (Common.Abs(ct -c1) > 10){ break; }
				_form.setStatus( mostCurrent.deviceRegistry._mount_ip + " Conectando..." );
			}			
		
          solicitud = "";
          solicitud = solicitud + "GET /" + mostCurrent.deviceRegistry._mount_ip + " HTTP/1.0" + mostCurrent.trimbleGps.lineEnd;
          solicitud = solicitud + "User-Agent: NTRIP TopconNtrip/1.0.0" + mostCurrent.trimbleGps.lineEnd;
          // The Authorization header is added only when both the user and the password are set.
          // The source-table request above always sends it.
          if (!(mostCurrent.deviceRegistry._usuario_ip.equals("")) && !(mostCurrent.deviceRegistry._clave_ip.equals(""))){
              solicitud = solicitud + "Authorization: Basic " + auth + mostCurrent.trimbleGps.lineEnd;
          }
          solicitud = solicitud + "Accept: */*" + mostCurrent.trimbleGps.lineEnd;
          solicitud = solicitud + "Connection: close" + mostCurrent.trimbleGps.lineEnd;
          solicitud = solicitud + mostCurrent.trimbleGps.lineEnd;
		  // The GGA sentence is sent after the blank line that ends the request headers. A VRS
		  // caster can use this position to build corrections near the rover.
		  solicitud = solicitud + trama_gga + mostCurrent.trimbleGps.lineEnd;
          
          linea = mostCurrent.thalesGps._inoutxt_socket(ba,solicitud, 1, 1.);
          
          c1 = mostCurrent.routines.readClock(ba);
          // The wait stops on an error, on "Unauthorized", on any reply longer than 5 characters,
          // or after 5 clock units. Only the first two are shown to the user as a refusal.
          while (true){
				if (mostCurrent.trimbleGps.indexOfText(ba,linea,"ERROR")>0){ break; }
				if (mostCurrent.trimbleGps.indexOfText(ba,linea,"Unauthorized")>0){ break; }
				if (mostCurrent.trimbleGps.lengthOf(ba,linea)>5){break;}
				ct = mostCurrent.routines.readClock(ba);
				if (Common.Abs(ct -c1) > 5){break;}
				linea = mostCurrent.thalesGps._inoutxt_socket(ba,"", 1, 1.);
				_form.setStatus( "Esperando Respuesta... " + linea );
			}
			
			if ((mostCurrent.trimbleGps.indexOfText(ba,linea,"Unauthorized")>0) || (mostCurrent.trimbleGps.indexOfText(ba,linea,"ERROR")>0)){
				Common.Msgbox(BA.ObjectToCharSequence("¡CONEXION no Autorizada!"+mostCurrent.trimbleGps.lineEnd+ linea), BA.ObjectToCharSequence(""), ba);
            }
			
			_form.setStatus("");
            // Every receiver log is stopped before the rover output set is started again, so the
            // earlier GPGGA stream and any other logs do not pile up.
            unlogAll(ba);
			
			mostCurrent.routines.sendCommand(ba,"LOG BESTPOSA ONTIME 0.2" + mostCurrent.trimbleGps.lineEnd, 0);
			mostCurrent.routines.sendCommand(ba,"LOG GPGSV ONTIME 5" + mostCurrent.trimbleGps.lineEnd, 0);
			mostCurrent.routines.sendCommand(ba,"LOG PORTSTATSA ONTIME 4" + mostCurrent.trimbleGps.lineEnd, 0);
			mostCurrent.routines.sendCommand(ba,"LOG GPGGARTK ONTIME 20" + mostCurrent.trimbleGps.lineEnd, 0);
			mostCurrent.routines.sendCommand(ba,"LOG REFSTATIONA ONTIME 10" + mostCurrent.trimbleGps.lineEnd, 0);
			mostCurrent.routines.sendCommand(ba,"LOG GPZDA ONTIME 30" + mostCurrent.trimbleGps.lineEnd, 0);
			
			// The input mode of _puerto_actual has to match the correction format chosen above. If
			// receiverMode was never set to 1 to 4, no INTERFACEMODE is sent.
			if (mostCurrent.deviceRegistry.receiverMode  == 1){
				mostCurrent.routines.sendCommand(ba,"INTERFACEMODE "+_puerto_actual+" CMR NOVATEL OFF" + mostCurrent.trimbleGps.lineEnd, 1);
			}
            else if (mostCurrent.deviceRegistry.receiverMode == 2){
				mostCurrent.routines.sendCommand(ba,"INTERFACEMODE "+_puerto_actual+" RTCA NOVATEL OFF" + mostCurrent.trimbleGps.lineEnd, 1);
            }
			else if (mostCurrent.deviceRegistry.receiverMode == 3){
				mostCurrent.routines.sendCommand(ba,"INTERFACEMODE "+_puerto_actual+" RTCM NOVATEL OFF" + mostCurrent.trimbleGps.lineEnd, 1);
            }
            else if (mostCurrent.deviceRegistry.receiverMode == 4){
				mostCurrent.routines.sendCommand(ba,"INTERFACEMODE "+_puerto_actual+" RTCMV3 NOVATEL OFF" + mostCurrent.trimbleGps.lineEnd, 1);
            }
			
			mostCurrent.deviceRegistry.connectionMode  = 5;
			mostCurrent.deviceRegistry._com_rover.mMarca  = 5;
			mostCurrent.deviceRegistry._com_rover.mModelo  = 1;

			Common.Msgbox(BA.ObjectToCharSequence("Marca Actual=NMEA" + mostCurrent.trimbleGps.lineEnd +"A partir de ahora no puedes cambiar la configuración del Enlace NTRIP pero no puedes cambiar la configuración del Sensor!"), BA.ObjectToCharSequence(""), ba);
			mostCurrent.thalesGps._timer_enviar_cd_ntrip_on  = true;
		}else{
			// With an empty source table the connection is closed and the function returns false,
			// so the caller does not treat NTRIP as active.
			mostCurrent.routines.closeConnection(ba);
			Common.Msgbox(BA.ObjectToCharSequence("Imposible leer lista..."), BA.ObjectToCharSequence(""), ba);
			return false;
		}
		return true;
		
	}
	
}
