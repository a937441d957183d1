package topview174.es;

import android.graphics.Bitmap;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;

public class gpsashtech {
	private static gpsashtech mostCurrent = new gpsashtech();
	public static String _cfgbas2_gg24(final BA ba,clsdialog _dialog) throws Exception{
		String _pfield1 = "";
		String _sparams = "";
		double _n = 0;
		String _fixedwmsg = "";
		String _sendcomm = "";
		// Zero latitude counts as north; only a strictly negative value selects "S".
		if (mostCurrent.settings.Latitude<0) { 
			mostCurrent.settings.LatHemisphere = "S";
		}else {
			mostCurrent.settings.LatHemisphere = "N";
		};
		// Zero longitude counts as east; only a strictly negative value selects "W".
		if (mostCurrent.settings.Longitude<0) { 
			mostCurrent.settings.LonHemisphere = "W";
		}else {
			mostCurrent.settings.LonHemisphere = "E";
		};
		// The reported altitude is Altitude plus HeightOffset, written with 3 decimals. Latitude
		// and longitude go through _formatdegrees and are written with 7 decimals.
		String _newposcmd = "$PASHS,POS"+","+mostCurrent.strings.FormatNumber(ba,gpsashtech._formatdegrees(ba,mostCurrent.settings.Latitude),(int) (7),17)+","+mostCurrent.settings.LatHemisphere+","+mostCurrent.strings.FormatNumber(ba,gpsashtech._formatdegrees(ba,mostCurrent.settings.Longitude),(int) (7),17)+","+mostCurrent.settings.LonHemisphere+","+mostCurrent.strings.FormatNumber(ba,(mostCurrent.settings.Altitude+mostCurrent.settings.HeightOffset),(int) (3),15)+mostCurrent.strings.CommandEnd;
		// A failed step only shows a message box. The sequence never aborts, so every later
		// command is still sent.
		_fixedwmsg = mostCurrent.serial.sendCommand(ba,_newposcmd,(int) (1));
		if (mostCurrent.strings.MatchReply(ba,_fixedwmsg,"ACK")>0) { 
			_dialog.ShowMessage("Coord. WGS84 Impuestas");
		}else {
			anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("¡Imposible Imponer Coord.WGS84!"),BA.ObjectToCharSequence(""),ba);
		};
		// The site name is padded with underscores and then cut to 4 characters, so "AB" becomes
		// "AB__" and a longer name is truncated.
		_newposcmd = "$PASHS,SIT"+","+mostCurrent.strings.Left(ba,mostCurrent.strings.FormatValue(ba,mostCurrent.settings.SiteName)+"____",(long) (4))+mostCurrent.strings.CommandEnd;
		_fixedwmsg = mostCurrent.serial.sendCommand(ba,_newposcmd,(int) (1));
		if (mostCurrent.strings.MatchReply(ba,_fixedwmsg,"ACK")>0) { 
			_dialog.ShowMessage("Nombre de Base Impuesta");
		}else {
			anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("¡Imposible Imponer Nombre de Base!"),BA.ObjectToCharSequence(""),ba);
		};
		_dialog.setStatus("");
		_dialog.setHeader("RadioModem");
		_dialog.AddOption((int) (2),"Puerto:","A,B,C,D",false,(int) (0));
		_dialog.AddOption(mostCurrent.settings.Baud,"Baudios:","600,1200,2400,4800,9600,19200,38400,57600,115200",false,(int) (0));
		// If the dialog is cancelled, the port caption stays empty, but Baud keeps its previous
		// setting. The SPD command is still sent, with an empty port field.
		if (_dialog.GetResult()==1) { 
			// The values and captions arrays are indexed from 1 in option order: index 1 is the
			// port and index 2 is the baud rate.
			mostCurrent.settings.Port = _dialog.values[(int) (1)];
			_pfield1 = _dialog.captions[(int) (1)];
			mostCurrent.settings.Baud = _dialog.values[(int) (2)];
			_sparams = _dialog.captions[(int) (2)];
		}else {
			_pfield1 = "";
			_sparams = "";
		};
		_fixedwmsg = mostCurrent.serial.sendCommand(ba,"$PASHS,SPD"+","+_pfield1+","+BA.NumberToString(mostCurrent.settings.Baud)+mostCurrent.strings.CommandEnd,(int) (1));
		if (mostCurrent.strings.MatchReply(ba,_fixedwmsg,"ACK")>0) { 
			_dialog.ShowMessage("Puerto "+_pfield1+" a "+_sparams+" ...");
		}else {
			anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("¡Imposible poner Puerto "+_pfield1+" a "+_sparams+" !"),BA.ObjectToCharSequence(""),ba);
		};
		_dialog.setStatus("Activando Mensajes. Espere...");
		_fixedwmsg = mostCurrent.serial.sendCommand(ba,"$PASHS,RTC,BAS,B"+mostCurrent.strings.CommandEnd,(int) (1));
		if (mostCurrent.strings.MatchReply(ba,_fixedwmsg,"ACK")>0) { 
			_dialog.ShowMessage("GPS en modo BASE");
		}else {
			anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("¡Imposible Imponer Modo Base!"),BA.ObjectToCharSequence(""),ba);
		};
		// The replies to these RTC commands are overwritten without being checked, so a rejected
		// command goes unnoticed.
		_sendcomm = "$PASHS,RTC,SPD,9"+mostCurrent.strings.CommandEnd;
		_fixedwmsg = mostCurrent.serial.sendCommand(ba,_sendcomm,(int) (1));
		_sendcomm = "$PASHS,RTC,TYP,1,0"+mostCurrent.strings.CommandEnd;
		_fixedwmsg = mostCurrent.serial.sendCommand(ba,_sendcomm,(int) (1));
		_sendcomm = "$PASHS,RTC,TYP,31,0"+mostCurrent.strings.CommandEnd;
		_fixedwmsg = mostCurrent.serial.sendCommand(ba,_sendcomm,(int) (1));
		_sendcomm = "$PASHS,RTC,TYP,3,1"+mostCurrent.strings.CommandEnd;
		_fixedwmsg = mostCurrent.serial.sendCommand(ba,_sendcomm,(int) (1));
		_sendcomm = "$PASHS,RTC,TYP,18,1"+mostCurrent.strings.CommandEnd;
		_fixedwmsg = mostCurrent.serial.sendCommand(ba,_sendcomm,(int) (1));
		_sendcomm = "$PASHS,RTC,TYP,19,1"+mostCurrent.strings.CommandEnd;
		_fixedwmsg = mostCurrent.serial.sendCommand(ba,_sendcomm,(int) (1));
		_sendcomm = "$PASHS,RTC,TYP,22,1"+mostCurrent.strings.CommandEnd;
		_fixedwmsg = mostCurrent.serial.sendCommand(ba,_sendcomm,(int) (1));
		// Any answer other than "No", including dismissing the dialog, turns recording off. Only
		// "No" leads to the static-interval branch.
		if (_dialog.ShowDialog("¿DesActivar Mixto (Pos-Proceso)?","","Si","","No",(CanvasWrapper.BitmapWrapper)(AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap)(Common.Null)))) != DialogResponse.NEGATIVE) { 
			_fixedwmsg = mostCurrent.serial.sendCommand(ba,"$PASHS,REC,N"+mostCurrent.strings.CommandEnd,(int) (1));
			if (mostCurrent.strings.MatchReply(ba,_fixedwmsg,"ACK")>0) { 
				_dialog.ShowMessage("Grabación Estatica Desactivada");
			}else {
				anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("¡Imposible Desactivar Grab.Estat.!"),BA.ObjectToCharSequence(""),ba);
			};
		}else {
			_dialog.setHeader("Modo RTK+ESTATICO");
			_dialog.AddNumberInput((double) (0),"Intervalo de Registros (seg.)",(double) (1),(double) (0),(int) (0));
			// If the input is cancelled or is not a number, _n stays 0 and an interval of 0 is
			// sent.
			if (_dialog.GetResult()!=0 && anywheresoftware.b4a.keywords.Common.IsNumber(_dialog.inputs[(int) (1)])) { 
				_n = mostCurrent.strings.ParseNumber(ba,_dialog.inputs[(int) (1)]);
			};
			_fixedwmsg = mostCurrent.serial.sendCommand(ba,"$PASHS,RCI"+","+mostCurrent.strings.FormatNumber(ba,_n,(int) (0),15)+mostCurrent.strings.CommandEnd,(int) (1));
			if (mostCurrent.strings.MatchReply(ba,_fixedwmsg,"ACK")>0) { 
				_dialog.ShowMessage("Grabación cada "+mostCurrent.strings.FormatNumber(ba,_n,(int) (0),15));
			}else {
				anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("¡Imposible Imponer Intervalo de Grabaciones!"),BA.ObjectToCharSequence(""),ba);
			};
		};
		// Beeps are turned off only on an explicit "Si". Any other answer leaves them unchanged.
		if (_dialog.ShowDialog("¿DesActivar Sonidos?","","Si","","No",(CanvasWrapper.BitmapWrapper)(AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap)(Common.Null))))==DialogResponse.POSITIVE) { 
			_fixedwmsg = mostCurrent.serial.sendCommand(ba,"$PASHS,BEEP,OFF"+mostCurrent.strings.CommandEnd,(int) (1));
			if (mostCurrent.strings.MatchReply(ba,_fixedwmsg,"ACK")>0) { 
				_dialog.ShowMessage("Sonidos Desactivados");
			}else {
				anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("¡Imposible Desactivar Sonidos..."),BA.ObjectToCharSequence(""),ba);
			};
		};
		// SAV is sent last so that the receiver stores every setting made above.
		_fixedwmsg = mostCurrent.serial.sendCommand(ba,"$PASHS,SAV"+mostCurrent.strings.CommandEnd,(int) (1));
		if (mostCurrent.strings.MatchReply(ba,_fixedwmsg,"ACK")>0) { 
			_dialog.ShowMessage("Parámetros Actuales Grabados");
		}else {
			anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToCharSequence("¡Imposible Grabar Parámetros!"),BA.ObjectToCharSequence(""),ba);
		};
		// The result is always an empty string; outcomes are reported only through the dialog and
		// message boxes.
		return "";
	}
}
