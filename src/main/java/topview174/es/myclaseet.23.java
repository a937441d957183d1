package topview174.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

public class myclaseet {
    private static myclaseet mostCurrent = new myclaseet();

    public static String _etgeomax_zoom10(BA ba) throws Exception {
        // Cleared first so an error report never shows a reply from an earlier call.
        _buf = "";
        String _la = "";
        String _calidad = "";
        String _lc = "";
        try {
            if (!mostCurrent.deviceRegistry.connectionType.equals("Tunel")) {
                mostCurrent.rutinas.showStatus(ba,"Zoom_10 - Leyendo...");
            }
			// the read command depends on the connection and on the device model
			if (mostCurrent.deviceRegistry.connectionType.equals("Tunel")) {
				// The tunnel sends one combined command with mode 1; direct connections send a
				// model-specific command with mode 0 and wait 200 ms before the read command.
				// Models above 2 send no zoom command.
				mostCurrent.rutinas.sendCommand(ba,"Z33090"+BA.ObjectToString(Common.Chr(3))+mostCurrent.fileStrings.endMark, 1);
			} else {
				if (mostCurrent.deviceRegistry.deviceModel == 2) {
					mostCurrent.rutinas.sendCommand(ba,"Z34093"+BA.ObjectToString(Common.Chr(3))+mostCurrent.fileStrings.endMark, 0);
					mostCurrent.rutinas.pause(ba, 200);
				} else if (mostCurrent.deviceRegistry.deviceModel <= 1) {
					mostCurrent.rutinas.sendCommand(ba,"Z32091"+BA.ObjectToString(Common.Chr(3))+mostCurrent.fileStrings.endMark, 0);
					mostCurrent.rutinas.pause(ba, 200);
				}
			}
			mostCurrent.rutinas.sendCommand(ba,"C067"+BA.ObjectToString(Common.Chr(3))+mostCurrent.fileStrings.endMark, 1);
			// Sending an empty command only reads the pending reply.
			String _reply = mostCurrent.rutinas.sendCommand(ba, "", 1);

			// "-54" disconnects here, but parsing continues on that reply and disconnect runs
			// again below.
			if (_reply.equals("-54")) {
				mostCurrent.rutinas.disconnect(ba);
			}
			// Kept in the shared field so the catch block can show the raw reply.
			_buf = _reply;

			if (mostCurrent.deviceRegistry.logMode.equals("Debug")) {
				Common.Msgbox(BA.ObjectToCharSequence("Buf: "+_reply), BA.ObjectToCharSequence("Zoom_10"), ba);
			}

			// The second character decides the reply format: "?" or "(" is space-separated, "Q" is
			// fixed-width, anything else clears the parsed strings and leaves the registry values
			// untouched.
			if (mostCurrent.fileStrings.charAt(ba, _reply,(long) (1)).equals("?") || mostCurrent.fileStrings.charAt(ba, _reply,(long) (1)).equals("(")) {
				List _out = new List();
				String _clean = _reply;
				// Unit and sign letters become spaces so the split yields the numeric fields; the
				// letter at offset 27 or 30 is still read from _buf, which keeps the unmodified
				// reply.
				_clean = _clean.replace("+"," ");
				_clean = _clean.replace("m"," ");
				_clean = _clean.replace("p"," ");
				_clean = _clean.replace("g"," ");
				_clean = _clean.replace("d"," ");
				_clean = _clean.replace("t"," ");
				_out = mostCurrent.fileStrings.split(ba,_clean," ");
				// Index 0 is skipped; the reply must yield at least four fields or Get throws.
				_calidad = BA.ObjectToString(_out.Get((int) (1)));
				_lc = BA.ObjectToString(_out.Get((int) (2)));
				_la = BA.ObjectToString(_out.Get((int) (3)));

                // the letter at position 27 or 30 of the reply selects how the values are scaled
                if (mostCurrent.fileStrings.substring(ba, _buf,(int) (27),(int) (1)).equals("g") || mostCurrent.fileStrings.substring(ba, _buf,(int) (30),(int) (1)).equals("g")) {
                    // A quality field of 9 or more characters carries one extra decimal digit, so
                    // every divisor grows tenfold, e.g. "123456789" gives 12345.6789 instead of
                    // 123456.789.
                    if (mostCurrent.fileStrings.length(ba, _calidad) >= 9) {
                        mostCurrent.deviceRegistry.sd = mostCurrent.fileStrings.toDouble(ba, _calidad) / 10000.0;
                        mostCurrent.deviceRegistry.lc = mostCurrent.fileStrings.toDouble(ba, _lc) / 100000.0;
                        mostCurrent.deviceRegistry.la = mostCurrent.fileStrings.toDouble(ba, _la) / 100000.0;
                    } else {
                        mostCurrent.deviceRegistry.sd = mostCurrent.fileStrings.toDouble(ba, _calidad) / 1000.0;
                        mostCurrent.deviceRegistry.lc = mostCurrent.fileStrings.toDouble(ba, _lc) / 10000.0;
                        mostCurrent.deviceRegistry.la = mostCurrent.fileStrings.toDouble(ba, _la) / 10000.0;
                    }
                } else if (mostCurrent.fileStrings.substring(ba, _buf,(int) (27),(int) (1)).equals("d") || mostCurrent.fileStrings.substring(ba, _buf,(int) (30),(int) (1)).equals("d")) {
                    if (mostCurrent.fileStrings.length(ba, _calidad) >= 9) {
                        mostCurrent.deviceRegistry.sd = mostCurrent.fileStrings.toDouble(ba, _calidad) / 10000.0;
                    } else {
                        mostCurrent.deviceRegistry.sd = mostCurrent.fileStrings.toDouble(ba, _calidad) / 1000.0;
                    }
                    // degrees, minutes and seconds to decimal, then divided by 0.9
                    int _dg = (int) (double)(Double.parseDouble(mostCurrent.fileStrings.substring(ba, _lc,(int) (1),(int) (3))));
                    int _mn = (int) (double)(Double.parseDouble(mostCurrent.fileStrings.substring(ba, _lc,(int) (4),(int) (2))));
                    int _sg = (int) (double)(Double.parseDouble(mostCurrent.fileStrings.substring(ba, _lc,(int) (6),(int) (2))));
                    mostCurrent.deviceRegistry.lc = _dg + _mn / 60D + _sg / 3600D;
                    mostCurrent.deviceRegistry.lc = mostCurrent.deviceRegistry.lc / 0.9;
                    int _dg1 = (int) (double)(Double.parseDouble(mostCurrent.fileStrings.substring(ba, _la,(int) (1),(int) (3))));
                    int _mn1 = (int) (double)(Double.parseDouble(mostCurrent.fileStrings.substring(ba, _la,(int) (4),(int) (2))));
                    int _sg1 = (int) (double)(Double.parseDouble(mostCurrent.fileStrings.substring(ba, _la,(int) (6),(int) (2))));
                    mostCurrent.deviceRegistry.la = _dg1 + _mn1 / 60D + _sg1 / 3600D;
                    mostCurrent.deviceRegistry.la = mostCurrent.deviceRegistry.la / 0.9;
                }
			} else if (mostCurrent.fileStrings.charAt(ba, _reply,(long) (1)).equals("Q")) {
				// Fixed-width reply: quality is 9 characters from offset 3, lc 8 from 13, la 8
				// from 22, unit letter at 30; a shorter reply throws and reaches the catch block.
				_calidad = mostCurrent.fileStrings.substring(ba, _reply,(int) (3),(int) (9));
				_lc = mostCurrent.fileStrings.substring(ba, _reply,(int) (13),(int) (8));
				_la = mostCurrent.fileStrings.substring(ba, _reply,(int) (22),(int) (8));
                if (mostCurrent.fileStrings.substring(ba, _reply,(int) (30),(int) (1)).equals("g")) {
                    mostCurrent.deviceRegistry.sd = mostCurrent.fileStrings.toDouble(ba, _calidad) / 10000.0;
                    mostCurrent.deviceRegistry.lc = mostCurrent.fileStrings.toDouble(ba, _lc) / 100000.0;
                    mostCurrent.deviceRegistry.la = mostCurrent.fileStrings.toDouble(ba, _la) / 100000.0;
                } else if (mostCurrent.fileStrings.substring(ba, _reply,(int) (30),(int) (1)).equals("d")) {
                    mostCurrent.deviceRegistry.sd = mostCurrent.fileStrings.toDouble(ba, _calidad) / 10000.0;
                    // seconds come with one decimal digit
                    int _dg = (int) (double)(Double.parseDouble(mostCurrent.fileStrings.substring(ba, _lc,(int) (1),(int) (3))));
                    int _mn = (int) (double)(Double.parseDouble(mostCurrent.fileStrings.substring(ba, _lc,(int) (4),(int) (2))));
                    int _sg = (int) (double)(Double.parseDouble(mostCurrent.fileStrings.substring(ba, _lc,(int) (6),(int) (3))));
                    // Integer division drops the tenths, so "123" seconds becomes 12, not 12.3.
                    _sg = (int) (_sg / 10D);
                    mostCurrent.deviceRegistry.lc = _dg + _mn / 60D + _sg / 3600D;
                    mostCurrent.deviceRegistry.lc = mostCurrent.deviceRegistry.lc / 0.9;
                    int _dg1 = (int) (double)(Double.parseDouble(mostCurrent.fileStrings.substring(ba, _la,(int) (1),(int) (3))));
                    int _mn1 = (int) (double)(Double.parseDouble(mostCurrent.fileStrings.substring(ba, _la,(int) (4),(int) (2))));
                    int _sg1 = (int) (double)(Double.parseDouble(mostCurrent.fileStrings.substring(ba, _la,(int) (6),(int) (3))));
                    _sg1 = (int) (_sg1 / 10D);
                    mostCurrent.deviceRegistry.la = _dg1 + _mn1 / 60D + _sg1 / 3600D;
                    mostCurrent.deviceRegistry.la = mostCurrent.deviceRegistry.la / 0.9;
                }
			} else {
				_la = "";
				_lc = "";
				_calidad = "";
			}

			mostCurrent.rutinas.disconnect(ba);
			if (mostCurrent.deviceRegistry.logMode.equals("Debug")) {
				Common.Msgbox(BA.ObjectToCharSequence("La: "+_la+"\n"+"Lc: "+_lc+"\n"+"Sd: "+_calidad), BA.ObjectToCharSequence("ETtopcon1_2"), ba);
			}
			// The second N078 is sent on purpose after another 100 ms; both are sent only on
			// direct connections.
			if (!mostCurrent.deviceRegistry.connectionType.equals("Tunel")) {
				mostCurrent.rutinas.showStatus(ba,"lectura OK");
				mostCurrent.rutinas.pause(ba, 100);
				mostCurrent.rutinas.sendCommand(ba,"N078"+BA.ObjectToString(Common.Chr(3))+mostCurrent.fileStrings.endMark, 0);
				mostCurrent.rutinas.pause(ba, 100);
				mostCurrent.rutinas.sendCommand(ba,"N078"+BA.ObjectToString(Common.Chr(3))+mostCurrent.fileStrings.endMark, 0);
			}
		} catch (Exception e32) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e32);
			String x = "";
			x="Error de Lectura" + mostCurrent.fileStrings.endMark;
			x +="Enviar a: soporte@fabricante.example" + mostCurrent.fileStrings.endMark;
			x += Common.LastException(ba).getMessage() + mostCurrent.fileStrings.endMark;
			x += _buf + mostCurrent.fileStrings.endMark;
			x += "La:   " + _la + mostCurrent.fileStrings.endMark;
			x += "Lc:   " + _lc + mostCurrent.fileStrings.endMark;
			x += "Sd:   " + _calidad;
			Common.Msgbox(BA.ObjectToCharSequence(x),BA.ObjectToCharSequence(""), ba);
		}
		// Runs on both success and failure paths.
		mostCurrent.rutinas.setInfo(ba,"");
		return "";
	}
}
