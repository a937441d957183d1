package topview174.es;

import android.graphics.Bitmap;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.objects.collections.List;

public class gpstersus {
	private static gpstersus mostCurrent = new gpstersus();
	public static String extraSetting = "";
	
	
	public static String _cfgrover_2(BA _ba, clsdialog _cd) throws Exception{
		List cmdLines = new List();
		_cd.setStatus("Configurando Sensor...");
		// The modem is reset and idled with all output masked before configuring, so the commands
		// that follow are sent in a fixed order.
		resetModem(_ba);
		mostCurrent.routines.sendCommand(_ba,"mode idle"+mostCurrent.sherpaReceiver.lineEnd, 1);
		mostCurrent.routines.sendCommand(_ba,"mask all off"+mostCurrent.sherpaReceiver.lineEnd, 1);
		
		_cd.setStatus("Configurando Sensor...");
		mostCurrent.routines.sendCommand(_ba,"wificfg ap"+mostCurrent.sherpaReceiver.lineEnd, 1);
		mostCurrent.routines.sendCommand(_ba,"thisantenna 0 1"+mostCurrent.sherpaReceiver.lineEnd, 1);
		mostCurrent.routines.sendCommand(_ba,"RTKANTENNA L1PC"+mostCurrent.sherpaReceiver.lineEnd, 1);
		
		_cd.setStatus("Configurando Sensor...");
		mostCurrent.routines.sendCommand(_ba,"lang es"+mostCurrent.sherpaReceiver.lineEnd, 1);
		mostCurrent.routines.sendCommand(_ba,"voice on"+mostCurrent.sherpaReceiver.lineEnd, 1);
		_cd.setStatus("Configurando Sensor...");
		mostCurrent.routines.sendCommand(_ba,"rtkreset"+mostCurrent.sherpaReceiver.lineEnd, 1);
		//***configurar datos de la antena y la radio
		
		_cd.setStatus("Configurando Sensor...");
		_navpos_tipo = 1;
	
		 boolean _dobase=false;
		
		_ident_2(_ba,_cd,_dobase);
		
		_cd.setLabel("Tipo de Antena");
		_cd.addChoice(mostCurrent.deviceRegistry.antennaType,"Medición:","Vertical,Inclinada",false,0);
	
		_cd.addNumber(mostCurrent.deviceRegistry.antennaHeight,"Altura Antena ",0,100,3);

			_cd.addNumber(mostCurrent.deviceRegistry.radioAntenna,"Radio Antena:",0.1d,1,3);
			_cd.addNumber(mostCurrent.deviceRegistry.antennaOffset,"OffSet Antena:",0d,1,3);
			_cd.addNumber(mostCurrent.deviceRegistry.minElevation,"Elevación mínima:",5,90,0);
			// The stored frequency is turned into its position in the same list, so the choice
			// opens on the current value.
			_cd.addChoice(mostCurrent.routines._pos_lista(_ba,BA.NumberToString(mostCurrent.deviceRegistry.frequency),"1,2,5,10,20"), "Frecuencia(Hz)","1,2,5,10,20",false,0);

			_cd.addChoice(mostCurrent.deviceRegistry._enlace_rtk, "Enlace:", "Radio Interna,Ntrip Interna,NTRIP Colector",false,0);
			_cd.addChoice(mostCurrent.deviceRegistry.format, "Fomato:", "rtcm3.2,rtcm3.0,rtcm2.0,CMR,CMR+,RTD",false,0);
	
			_cd.addChoice(rtkQuality,"Nivel RTK:","NORMAL,Extra_SAFE,SURVEY",false,0);
			
			int _buttonID=_cd.showDialog();

		// Store the values entered in the dialog
		if(_buttonID!=0){
			// The indices follow the order in which fields were added to the dialog, so adding or
			// reordering a field shifts every index read here.
			if(Common.IsNumber(_cd.values[1])) mostCurrent.deviceRegistry.antennaType=(int)mostCurrent.sherpaReceiver.readValue(_ba,_cd.values[1]);
			if(Common.IsNumber(_cd.values[2])) mostCurrent.deviceRegistry.antennaHeight=mostCurrent.sherpaReceiver.readValue(_ba,_cd.values[2]);
			if(Common.IsNumber(_cd.values[3])) mostCurrent.deviceRegistry.radioAntenna=mostCurrent.sherpaReceiver.readValue(_ba,_cd.values[3]);
			if(Common.IsNumber(_cd.values[4])) mostCurrent.deviceRegistry.antennaOffset=mostCurrent.sherpaReceiver.readValue(_ba,_cd.values[4]);
			if(Common.IsNumber(_cd.values[5])) mostCurrent.deviceRegistry.minElevation=mostCurrent.sherpaReceiver.readValue(_ba,_cd.values[5]);
			// The frequency is read from the chosen text, not its position, so choosing "5" stores
			// 5 Hz.
			mostCurrent.deviceRegistry.frequency=(int)Double.parseDouble(_cd.results[6]);
			mostCurrent.deviceRegistry._enlace_rtk=_cd.selections[7];
			mostCurrent.deviceRegistry.format=_cd.selections[8];
			// The format's selected text is kept in extraSetting alongside its selection index.
			extraSetting=_cd.results[8];
			rtkQuality=_cd.selections[9];
		}
		_cd.setStatus("Configurando Sensor...");
		mostCurrent.routines.sendCommand(_ba,"rtkqual "+BA.NumberToString(rtkQuality)+""+mostCurrent.sherpaReceiver.lineEnd, 1);
	    mostCurrent.routines.sendCommand(_ba,"ecutoff "+mostCurrent.sherpaReceiver.readText(_ba,mostCurrent.deviceRegistry.minElevation, 1, (int) (10))+""+mostCurrent.sherpaReceiver.lineEnd, 1);
	    _cd.setStatus("Configurando Sensor...");
		// The link is chosen by the stored link value, so a cancelled dialog still reapplies the
		// previous link setup.
		if(mostCurrent.deviceRegistry._enlace_rtk==1){
			mostCurrent.routines.sendCommand(_ba,"mode rover radio"+mostCurrent.sherpaReceiver.lineEnd, 1);
			// Radio parameters are only edited when the user answers Si; otherwise the radio keeps
			// its current settings.
			int _choice=Common.Msgbox2(BA.ObjectToCharSequence("¿Editar Parámetros de la Radio?"),BA.ObjectToCharSequence("RadioModem"),"Si", "", "No", (Bitmap) (Common.Null), _ba);
			if (_choice==DialogResponse.POSITIVE){
				configureRadio(_ba, _cd);
			}
		}
		else{
			
			if(mostCurrent.deviceRegistry._enlace_rtk==2) {
				_conexion_ntrip_interno_2(_ba, _cd);
			}
			else{
				
				if(mostCurrent.deviceRegistry._enlace_rtk==3){
					_conexion_ntrip_movil_2(_ba, _cd);
				}
				else{ 
					if(mostCurrent.deviceRegistry._enlace_rtk==2) { 
						_conexion_ntrip_wifi_2(_ba, _cd);
					}
				}
			}
		}
		 
		_cd.setStatus("");
		// The same sentence set is enabled on both the 115200 serial port and Bluetooth; at
		// gga:0.2 a position arrives every 0.2 s, or 5 per second.
		mostCurrent.routines.sendCommand(_ba,"datacast on serial:115200 gga:0.2 gst:0.2 gsv:5 zda:10 gsa:10 gll:10 rmc:10 vtg:10"+mostCurrent.sherpaReceiver.lineEnd, 1);
		mostCurrent.routines.sendCommand(_ba,"datacast on serial:bt gga:0.2 gst:0.2 gsv:5 zda:10 gsa:10 gll:10 rmc:10 vtg:10" +mostCurrent.sherpaReceiver.lineEnd, 1);
		
		Common.Msgbox(BA.ObjectToCharSequence("GPS ROVER Configurado!"), BA.ObjectToCharSequence(""), _ba);
		return "";
	}
	public static int _navpos_tipo = 0;
}
