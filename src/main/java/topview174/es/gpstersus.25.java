package topview174.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class gpstersus {
	private static gpstersus mostCurrent = new gpstersus();
    public static String  _configuregpsmessages(BA ba, clsdialog _udialog) throws Exception{
		String _xcmd = "";
		int _xinterv = 0;
		int _xres = 0;
		// The modem is reset once before the menu is first shown.
		_resetmodem(ba);
		// Show the message menu again until the user cancels it
		while (_xres!=99) {
			_udialog.addHeader("NMEA por COM2");
			_udialog.addItem("","GGA: Lat,Lon,Alt,Hdop y Modo",(int) (400));
			_udialog.addItem("","GSV: Satélites Visados",(int) (400));
			_udialog.addItem("","GST: PrecLat, PrecLon, PrecAlt",(int) (400));
			_udialog.addItem("","BESTPOS: Lat,Lon,Alt,PrecXY,PrecZ",(int) (400));
			_udialog.addItem("","DesActivar Todos los Mensajes",(int) (400));
			_xres = _udialog.runDialog();
			// A result of 0 ends the whole menu loop with an empty string. No command is sent in
			// that case.
			if (_xres==0) { 
			return "";};
			// Items 1 to 4 enable a message and need a send interval
			if (_xres<5) { 
				_udialog.addHeader("Intervalo de Envio");
				_udialog.addNumberInput(_xinterv,"Envio cada ...(seg.):",(double) (0.1),60.0,(int) (3));
				if (_udialog.runDialog()!=0) { 
					if (Common.IsNumber(_udialog.inputs[(int) (1)])) { 
						// The cast drops the fraction, so 2.7 sends an interval of 2 and 0.5 sends
						// 0. If the input is cancelled or not numeric, the previous interval is
						// kept, which starts at 0.
						_xinterv = (int) (mostCurrent.sherpaReceiver.parseNumber(ba,_udialog.inputs[(int) (1)]));
					};
				};
			};
			if (_xres==1) { 
				_xcmd = "log com2 gpgga ontime "+mostCurrent.sherpaReceiver.padNumber(ba,_xinterv,(int) (2),(int) (5))+mostCurrent.sherpaReceiver.logSuffix;
				// The command string is replaced by the receiver's reply, which the marker checks
				// below inspect.
				_xcmd = mostCurrent.routines.sendCommand(ba,_xcmd,(int) (1));
			}else if(_xres==2) { 
				_xcmd = "log com2 gpgsv ontime "+mostCurrent.sherpaReceiver.padNumber(ba,_xinterv,(int) (2),(int) (5))+mostCurrent.sherpaReceiver.logSuffix;
				_xcmd = mostCurrent.routines.sendCommand(ba,_xcmd,(int) (1));
			}else if(_xres==3) { 
				_xcmd = "log com2 gpgst ontime "+mostCurrent.sherpaReceiver.padNumber(ba,_xinterv,(int) (2),(int) (5))+mostCurrent.sherpaReceiver.logSuffix;
				_xcmd = mostCurrent.routines.sendCommand(ba,_xcmd,(int) (1));
			}else if(_xres==4) { 
				_xcmd = "log com2 bestpos ontime "+mostCurrent.sherpaReceiver.padNumber(ba,_xinterv,(int) (2),(int) (5))+mostCurrent.sherpaReceiver.logSuffix;
				_xcmd = mostCurrent.routines.sendCommand(ba,_xcmd,(int) (1));
			}else if(_xres==5) { 
				_xcmd = "Unlogall com2"+mostCurrent.sherpaReceiver.logSuffix;
				_xcmd = mostCurrent.routines.sendCommand(ba,_xcmd,(int) (1));
			}else if(_xres==0) { 
				return "";
			};
			// Check the receiver's reply to the command
			if (mostCurrent.sherpaReceiver.findMarker(ba,_xcmd,"ERROR")>0) { 
				Common.Msgbox(BA.ObjectToCharSequence("¡Imposible Activar Mensaje!"),BA.ObjectToCharSequence(""),ba);
			}else if(mostCurrent.sherpaReceiver.findMarker(ba,_xcmd,"OK")>0) { 
				// Result 5 is the disable-all command, so it gets its own confirmation text.
				if (_xres<5) { 
					_udialog.showMessage("Mensaje Activado...");
				}else {
					_udialog.showMessage("Mensajes DesActivados...");
				};
			}else {
				_udialog.showMessage("Sin Verificar...");
			};
		};
		return "";
	}
}
