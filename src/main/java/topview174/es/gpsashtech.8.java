package topview174.es;

import android.graphics.Bitmap;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;

public class gpsashtech {
	private static gpsashtech mostCurrent = new gpsashtech();
    /*
	 * Configure the receiver as base: coordinates, station name, radio
	 * output, static recording and beeper, then save the parameters.
	 */
    public static String _cfgbas2_xtreme(BA ba, clsdialog _cc) throws Exception {
		String _sposi = "";
		String _spos = "";
		String _cmd = "";
		String _res = "";
		String _baud = "";
		String _puerto = "";
		// Hemisphere letters come from the sign of the decimal degrees; zero counts as north or
		// east.
		if (mostCurrent.deviceRegistry.latitude<0) {
			mostCurrent.deviceRegistry.latHemisphere = "S";
		} else {
			mostCurrent.deviceRegistry.latHemisphere = "N";
		}
		if (mostCurrent.deviceRegistry.longitude<0) {
			mostCurrent.deviceRegistry.lonHemisphere = "W";
		} else {
			mostCurrent.deviceRegistry.lonHemisphere = "E";
		}
		// Each field is built as formatted latitude, N/S, formatted longitude, E/W, and the
		// ellipsoid height plus antenna height to 3 decimals, separated by commas with no leading
		// comma, since the command prefix supplies it.
		_sposi = topview174.es.gpsashtech.mostCurrent.fileStrings.formatFixed(ba,parseCoord(ba,mostCurrent.deviceRegistry.latitude),7,17)+","+
				mostCurrent.deviceRegistry.latHemisphere+","+
				topview174.es.gpsashtech.mostCurrent.fileStrings.formatFixed(ba,parseCoord(ba,mostCurrent.deviceRegistry.longitude),7,17)+","+
				mostCurrent.deviceRegistry.lonHemisphere+","+
				topview174.es.gpsashtech.mostCurrent.fileStrings.formatFixed(ba,mostCurrent.deviceRegistry.height+mostCurrent.deviceRegistry.antennaHeight,3,15);
		_spos = "$PASHS,POS,"+_sposi+topview174.es.gpsashtech.mostCurrent.fileStrings.lineEnd;
		// the position is sent twice; only the second reply is checked
		_res = mostCurrent.sender.sendCommand(ba,_spos,1);
		_res = mostCurrent.sender.sendCommand(ba,_spos,1);
		if (topview174.es.gpsashtech.mostCurrent.fileStrings.findReply(ba,_res,"ACK")>0) {
			_cc.showMessage("Coord. WGS84 Impuestas");
		} else {
			anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("¡Imposible Imponer Coord.WGS84!"), BA.ObjectToCharSequence(""), ba);
		}
		// The sanitized name is padded with underscores and then cut to 4 characters, so an empty
		// name becomes "____" and "BASE01" becomes "BASE".
		_res = mostCurrent.sender.sendCommand(ba,"$PASHS,SIT,"+topview174.es.gpsashtech.mostCurrent.fileStrings.padTo(ba,topview174.es.gpsashtech.mostCurrent.fileStrings.sanitize(ba,mostCurrent.deviceRegistry.baseName)+"____",4L)+topview174.es.gpsashtech.mostCurrent.fileStrings.lineEnd,1);
		if (topview174.es.gpsashtech.mostCurrent.fileStrings.findReply(ba,_res,"ACK")>0) {
			_cc.showMessage("Nombre de Base Impuesta");
		} else {
			anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("¡Imposible Imponer Nombre de Base!"), BA.ObjectToCharSequence(""), ba);
		}
		// These defaults also seed the dialog's preselected entries, so they persist in
		// deviceRegistry even when the dialog is cancelled.
		mostCurrent.deviceRegistry.baudIndex = 5;
		mostCurrent.deviceRegistry.mode = 1;
		_cc.setTitle("RadioModem");
		_cc.addChoice((int) (2),"Puerto:","A,B,C,D",false,0);
		_cc.addChoice((int) (mostCurrent.deviceRegistry.baudIndex),"Baudios:","600,1200,2400,4800,9600,19200,38400,57600,115200",false,0);
		// The dialog returns a zero-based index, while the switch below only handles 1 to 4; with
		// the default mode 1, CMR is preselected, and choosing DBEN (index 0) matches no case, so
		// no correction messages are sent.
		_cc.addChoice((int) (mostCurrent.deviceRegistry.mode),"Mensaje Tipo:","DBEN,CMR,RTCM RTK,RTCM DIF",false,0);
		if (_cc.getChoice()==1) {
			mostCurrent.deviceRegistry.portIndex = _cc.results[1];
			_puerto = _cc.values[1];
			mostCurrent.deviceRegistry.baudIndex = _cc.results[2];
			_baud = _cc.values[2];
			mostCurrent.deviceRegistry.mode = _cc.results[3];
		}else {
			_puerto = ""; _baud = "";
		}
		// The baud field carries baudIndex, the zero-based position in the Baudios list, not the
		// rate itself; the default 5 selects 19200. When the dialog is cancelled the port is
		// empty, so the command goes out as "$PASHS,SPD,,5".
		_spos = "$PASHS,SPD,"+_puerto+","+BA.NumberToString(mostCurrent.deviceRegistry.baudIndex)+topview174.es.gpsashtech.mostCurrent.fileStrings.lineEnd;
		_res = mostCurrent.sender.sendCommand(ba,_spos,1);
		if (topview174.es.gpsashtech.mostCurrent.fileStrings.findReply(ba,_res,"ACK")>0) {
			_cc.showMessage("Puerto "+_puerto+" a "+_baud+" ...");
		} else {
			anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("¡Imposible poner Puerto "+_puerto+" a "+_baud+" !"), BA.ObjectToCharSequence(""), ba);
		}
		_cc.showProgress("Activando Mensajes. Espere...");
		// message type: 1 DBEN, 2 CMR, 3 RTCM RTK, 4 RTCM DIF
		switch (mostCurrent.deviceRegistry.mode) {
		case 1: {
			mostCurrent.sender.sendCommand(ba,"$PASHS,CPD,MOD,BAS"+topview174.es.gpsashtech.mostCurrent.fileStrings.lineEnd,1);
			// The base name is not sanitized here, unlike the SIT command above, so STI may
			// receive characters that SIT dropped.
			mostCurrent.sender.sendCommand(ba,"$PASHS,STI,"+topview174.es.gpsashtech.mostCurrent.fileStrings.padTo(ba,mostCurrent.deviceRegistry.baseName+"____",4L)+topview174.es.gpsashtech.mostCurrent.fileStrings.lineEnd,1);
			mostCurrent.sender.sendCommand(ba,"$PASHS,CPD,PRO,DBN"+topview174.es.gpsashtech.mostCurrent.fileStrings.lineEnd,1);
			// The port is the letter picked in the dialog; after a cancel it is empty and the
			// command ends in a bare comma.
			mostCurrent.sender.sendCommand(ba,"$PASHS,CPD,PRT,"+_puerto+""+topview174.es.gpsashtech.mostCurrent.fileStrings.lineEnd,1);
			mostCurrent.sender.sendCommand(ba,"$PASHS,CPD,PED,1"+topview174.es.gpsashtech.mostCurrent.fileStrings.lineEnd,1);
			mostCurrent.deviceRegistry.correctionMode = 1; //modo
			break;}
		case 2: {
			mostCurrent.sender.sendCommand(ba,"$PASHS,CPD,MOD,BAS"+topview174.es.gpsashtech.mostCurrent.fileStrings.lineEnd,1);
			mostCurrent.sender.sendCommand(ba,"$PASHS,STI,"+topview174.es.gpsashtech.mostCurrent.fileStrings.padTo(ba,mostCurrent.deviceRegistry.baseName+"____",4L)+topview174.es.gpsashtech.mostCurrent.fileStrings.lineEnd,1);
			mostCurrent.sender.sendCommand(ba,"$PASHS,CPD,PRO,CMR"+topview174.es.gpsashtech.mostCurrent.fileStrings.lineEnd,1);
			mostCurrent.sender.sendCommand(ba,"$PASHS,CPD,PRT,"+_puerto+""+topview174.es.gpsashtech.mostCurrent.fileStrings.lineEnd,1);
			mostCurrent.sender.sendCommand(ba,"$PASHS,CPD,PED,1"+topview174.es.gpsashtech.mostCurrent.fileStrings.lineEnd,1);
			mostCurrent.deviceRegistry.correctionMode = 1; //modo
			break;}
		case 3: {
			// In both RTCM cases the station id is fixed at 0000 and the RTCM speed code at 9,
			// whatever name or baud was chosen earlier.
			mostCurrent.sender.sendCommand(ba,"$PASHS,RTC,BAS,"+_puerto+""+topview174.es.gpsashtech.mostCurrent.fileStrings.lineEnd,1);
			mostCurrent.sender.sendCommand(ba,"$PASHS,RTC,STI,0000"+topview174.es.gpsashtech.mostCurrent.fileStrings.lineEnd,1);
			mostCurrent.sender.sendCommand(ba,"$PASHS,RTC,SPD,9"+topview174.es.gpsashtech.mostCurrent.fileStrings.lineEnd,1);
			mostCurrent.sender.sendCommand(ba,"$PASHS,RTC,TYP,1,0"+topview174.es.gpsashtech.mostCurrent.fileStrings.lineEnd,1);
			mostCurrent.sender.sendCommand(ba,"$PASHS,RTC,TYP,2,0"+topview174.es.gpsashtech.mostCurrent.fileStrings.lineEnd,1);
			mostCurrent.sender.sendCommand(ba,"$PASHS,RTC,TYP,6,OFF"+topview174.es.gpsashtech.mostCurrent.fileStrings.lineEnd,1);
			mostCurrent.sender.sendCommand(ba,"$PASHS,RTC,TYP,16,0"+topview174.es.gpsashtech.mostCurrent.fileStrings.lineEnd,1);
			mostCurrent.sender.sendCommand(ba,"$PASHS,RTC,TYP,20,0"+topview174.es.gpsashtech.mostCurrent.fileStrings.lineEnd,1);
			mostCurrent.sender.sendCommand(ba,"$PASHS,RTC,TYP,21,0"+topview174.es.gpsashtech.mostCurrent.fileStrings.lineEnd,1);
			mostCurrent.sender.sendCommand(ba,"$PASHS,RTC,TYP,18,1"+topview174.es.gpsashtech.mostCurrent.fileStrings.lineEnd,1);
			mostCurrent.sender.sendCommand(ba,"$PASHS,RTC,TYP,22,1"+topview174.es.gpsashtech.mostCurrent.fileStrings.lineEnd,1);
			mostCurrent.sender.sendCommand(ba,"$PASHS,RTC,TYP,3,1"+topview174.es.gpsashtech.mostCurrent.fileStrings.lineEnd,1);
			mostCurrent.deviceRegistry.correctionMode = 2; //modo
			break;}
		case 4: {
			mostCurrent.sender.sendCommand(ba,"$PASHS,RTC,BAS,"+_puerto+""+topview174.es.gpsashtech.mostCurrent.fileStrings.lineEnd,1);
			mostCurrent.sender.sendCommand(ba,"$PASHS,RTC,STI,0000"+topview174.es.gpsashtech.mostCurrent.fileStrings.lineEnd,1);
			mostCurrent.sender.sendCommand(ba,"$PASHS,RTC,SPD,9"+topview174.es.gpsashtech.mostCurrent.fileStrings.lineEnd,1);
			mostCurrent.sender.sendCommand(ba,"$PASHS,RTC,TYP,1,0"+topview174.es.gpsashtech.mostCurrent.fileStrings.lineEnd,1);
			mostCurrent.sender.sendCommand(ba,"$PASHS,RTC,TYP,2,0"+topview174.es.gpsashtech.mostCurrent.fileStrings.lineEnd,1);
			mostCurrent.sender.sendCommand(ba,"$PASHS,RTC,TYP,6,OFF"+topview174.es.gpsashtech.mostCurrent.fileStrings.lineEnd,1);
			mostCurrent.sender.sendCommand(ba,"$PASHS,RTC,TYP,16,0"+topview174.es.gpsashtech.mostCurrent.fileStrings.lineEnd,1);
			mostCurrent.sender.sendCommand(ba,"$PASHS,RTC,TYP,18,0"+topview174.es.gpsashtech.mostCurrent.fileStrings.lineEnd,1);
			mostCurrent.sender.sendCommand(ba,"$PASHS,RTC,TYP,19,0"+topview174.es.gpsashtech.mostCurrent.fileStrings.lineEnd,1);
			mostCurrent.sender.sendCommand(ba,"$PASHS,RTC,TYP,20,1"+topview174.es.gpsashtech.mostCurrent.fileStrings.lineEnd,1);
			mostCurrent.sender.sendCommand(ba,"$PASHS,RTC,TYP,22,1"+topview174.es.gpsashtech.mostCurrent.fileStrings.lineEnd,1);
			mostCurrent.sender.sendCommand(ba,"$PASHS,RTC,TYP,3,1"+topview174.es.gpsashtech.mostCurrent.fileStrings.lineEnd,1);
			mostCurrent.deviceRegistry.correctionMode = 3; //modo
			break;}
		}
		//Fin Switch
		//Solo RTK+Estatico
		if (_cc.showDialog("¿DesActivar Mixto (Pos-Proceso)?","","Si","","No",(CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap) Common.Null))==anywheresoftware.b4a.keywords.Common.DialogResponse.NEGATIVE) {
			_cc.setTitle("Modo RTK+ESTATICO");
			double _sfreq = 0.0;
			// Without a valid number or when cancelled, the interval stays 0.0 and is still sent
			// as "0".
			_cc.inputNumber(0.0,"Intervalo de Registros (seg.)",1.0,0.0,0);
			if (_cc.getChoice()!=0 && anywheresoftware.b4a.keywords.Common.IsNumber(_cc.inputs[1])) {
				_sfreq = topview174.es.gpsashtech.mostCurrent.fileStrings.parseDouble(ba,_cc.inputs[1]);
			}
			// Zero decimals, so an input of 1.5 seconds is sent rounded by formatFixed, not as a
			// fraction.
			_spos = topview174.es.gpsashtech.mostCurrent.fileStrings.formatFixed(ba,_sfreq,0,15);
			_cmd = "$PASHS,RCI,"+_spos+topview174.es.gpsashtech.mostCurrent.fileStrings.lineEnd;
			_res = mostCurrent.sender.sendCommand(ba,_cmd,1);
			if (topview174.es.gpsashtech.mostCurrent.fileStrings.findReply(ba,_res,"ACK")>0) {
				_cc.showMessage("Grabación cada "+topview174.es.gpsashtech.mostCurrent.fileStrings.formatFixed(ba,_sfreq,0,15));
			} else {
				anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("¡Imposible Imponer Intervalo de Grabaciones!"), BA.ObjectToCharSequence(""), ba);
			}
		}
		else {
			_res = mostCurrent.sender.sendCommand(ba,"$PASHS,REC,N"+topview174.es.gpsashtech.mostCurrent.fileStrings.lineEnd,1);
			if (topview174.es.gpsashtech.mostCurrent.fileStrings.findReply(ba,_res,"ACK")>0) {
				_cc.showMessage("Grabación Estatica Desactivada");
			} else {
				anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("¡Imposible Desactivar Grab.Estat.!"), BA.ObjectToCharSequence(""), ba);
			}
		}
		// Only a POSITIVE answer turns the beeper off; No or a dismissed dialog leaves it
		// unchanged.
		if (_cc.showDialog("¿DesActivar Sonidos?","","Si","","No",(CanvasWrapper.BitmapWrapper) AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap) Common.Null))==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) {
			_res = mostCurrent.sender.sendCommand(ba,"$PASHS,BEEP,OFF"+topview174.es.gpsashtech.mostCurrent.fileStrings.lineEnd,1);
			if (topview174.es.gpsashtech.mostCurrent.fileStrings.findReply(ba,_res,"ACK")>0) {
				_cc.showMessage("Sonidos Desactivados");
			} else {
				anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("¡Imposible Desactivar Sonidos..."), BA.ObjectToCharSequence(""), ba);
			}
		}
		// SAV is sent last so that every setting applied above is included in the saved
		// parameters, whether or not earlier commands were acknowledged.
		_res = mostCurrent.sender.sendCommand(ba,"$PASHS,SAV"+topview174.es.gpsashtech.mostCurrent.fileStrings.lineEnd,1); // save current parameters
		if (topview174.es.gpsashtech.mostCurrent.fileStrings.findReply(ba,_res,"ACK")>0) {
			_cc.showMessage("Parámetros Actuales Grabados");
		} else {
			anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("¡Imposible Grabar Parámetros!"), BA.ObjectToCharSequence(""), ba);
		}
		return "";
	}
    /*
	 * Run the rover configuration that matches the selected receiver model.
	 */
	public static String runRoverConfig(BA ba, clsdialog _cc) throws Exception {
		// configureReceiver runs before the model check, so it runs even when the model is neither
		// 1 nor 2 and no rover configuration follows.
		configureReceiver(ba);
		if (mostCurrent.deviceRegistry.receiverModel==1) {
			_cfgrover_xtreme(ba,_cc);
		}
		else if (mostCurrent.deviceRegistry.receiverModel==2) {
			_cfgrover_gg24(ba,_cc);
		}
		return "";
	}
}
