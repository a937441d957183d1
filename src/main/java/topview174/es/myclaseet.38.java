package topview174.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

public class myclaseet {
    private static myclaseet mostCurrent = new myclaseet();

    /**
     * Requests words 21, 22 and 31 from the instrument and stores them in ini._northing,
     * ini._easting and ini._height, with ini._degreeinput set by the unit marker in the reply. It
     * always returns an empty string. Any failure is reported in a message box instead of being
     * thrown.
     */
    public static String _etleica8_old(BA ba) throws Exception {
        BA ba2 = ba;
        // _reply is cleared first so the error message never shows a reply left over from an
        // earlier call.
        _reply = "";
        // These start empty so the error message can show whichever values were parsed before the
        // failure.
        String str = "";
        String str2 = "";
        String str3 = "";
        try {
            s fileStrings8 = mostCurrent._filestrings;
            ini deviceRegistry = mostCurrent._registry;
            // In "Rep" mode _repleica_gsi runs before the request is sent.
            if (s._indexin(ba, ini._connectionmode, "Rep") == 1) {
                _repleica_gsi(ba, true);
            }
            String str5 = "";
            ini deviceRegistry2 = mostCurrent._registry;
            if (ini._connectionmode.equals("Tunel")) {
                s fileStrings9 = mostCurrent._filestrings;
                str5 = "GET/I/WI21/WI22/WI31" + s._line_end;
            } else {
                rutinas rutinasVar2 = mostCurrent._rutinas;
                rutinas._showstatus(ba, "Leica TC-705 Autom. - Leyendo...");
                s fileStrings10 = mostCurrent._filestrings;
                str5 = "GET/M/WI21/WI22/WI31" + s._line_end;
            }
            rutinas rutinasVar3 = mostCurrent._rutinas;
            String _readreply = rutinas._readreply(ba, str5, 0);
            // Keep reading until the reply starts with word 21 or reports error -54
            while (true) {
                s fileStrings11 = mostCurrent._filestrings;
                // This loop has no retry limit. A "-54" reply leaves the loop but holds no value
                // tokens, so the Get calls below throw and the catch block reports it.
                if (s._indexin(ba, _readreply, "21.") == 1 || _readreply.equals("-54")) {
                    break;
                }
                rutinas rutinasVar4 = mostCurrent._rutinas;
                _readreply = rutinas._readreply(ba, "", 1);
            }
            _reply = _readreply;
            new List();
            s fileStrings12 = mostCurrent._filestrings;
            // Replacing '+' with a space splits each sign from its value, so values sit at odd
            // indexes. For example, "21.322+12345678 22.322+..." gives "21.322", "12345678",
            // "22.322", and so on. A '-' sign stays attached to its value.
            List _splittext = s._splittext(ba, _readreply.replace("+", " "), " ");
            str = BA.ObjectToString(_splittext.Get(1));
            str2 = BA.ObjectToString(_splittext.Get(3));
            str3 = BA.ObjectToString(_splittext.Get(5));
            s fileStrings13 = mostCurrent._filestrings;
            // If none of the .322, .323 or .324 markers is present, the ini fields keep their
            // previous values.
            if (s._indexin(ba, _readreply, ".322") > 0) {
                ini deviceRegistry3 = mostCurrent._registry;
                s fileStrings14 = mostCurrent._filestrings;
                // The raw integer carries five implied decimals, so 12345678 becomes 123.45678.
                ini._northing = s._parsenumber(ba, str) / 100000.0d;
                ini deviceRegistry4 = mostCurrent._registry;
                s fileStrings15 = mostCurrent._filestrings;
                ini._easting = s._parsenumber(ba, str2) / 100000.0d;
                ini deviceRegistry5 = mostCurrent._registry;
                s fileStrings16 = mostCurrent._filestrings;
                // Height carries three implied decimals, so 12345 becomes 12.345.
                ini._height = s._parsenumber(ba, str3) / 1000.0d;
                ini deviceRegistry6 = mostCurrent._registry;
                ini._degreeinput = 0;
            } else {
                s fileStrings17 = mostCurrent._filestrings;
                if (s._indexin(ba, _readreply, ".323") > 0) {
                    // Decimal degrees, converted by dividing by 0.9
                    ini deviceRegistry7 = mostCurrent._registry;
                    s fileStrings18 = mostCurrent._filestrings;
                    ini._northing = s._parsenumber(ba, str) / 100000.0d;
                    ini deviceRegistry8 = mostCurrent._registry;
                    // Dividing by 0.9 scales the value, so 90 becomes 100.
                    ini._northing /= 0.9d;
                    ini deviceRegistry9 = mostCurrent._registry;
                    s fileStrings19 = mostCurrent._filestrings;
                    ini._easting = s._parsenumber(ba, str2) / 100000.0d;
                    ini deviceRegistry10 = mostCurrent._registry;
                    ini._easting /= 0.9d;
                    ini deviceRegistry11 = mostCurrent._registry;
                    s fileStrings20 = mostCurrent._filestrings;
                    ini._height = s._parsenumber(ba, str3) / 1000.0d;
                    ini deviceRegistry12 = mostCurrent._registry;
                    ini._degreeinput = 1;
                } else {
                    s fileStrings21 = mostCurrent._filestrings;
                    if (s._indexin(ba, _readreply, ".324") > 0) {
                        // Degrees, minutes and seconds packed in one value
                        s fileStrings22 = mostCurrent._filestrings;
                        double parseDouble = Double.parseDouble(s._slice(ba, str, 1, 3));
                        s fileStrings23 = mostCurrent._filestrings;
                        double parseDouble2 = Double.parseDouble(s._slice(ba, str, 4, 2));
                        s fileStrings24 = mostCurrent._filestrings;
                        double parseDouble3 = Double.parseDouble(s._slice(ba, str, 6, 2));
                        // str is rewritten as "d m s" so the error message shows the split parts.
                        str = BA.NumberToString(parseDouble) + " " + BA.NumberToString(parseDouble2) + " " + BA.NumberToString(parseDouble3);
                        ini deviceRegistry13 = mostCurrent._registry;
                        // For example, 10, 30 and 36 give 10 + 0.5 + 0.01 = 10.51, and 10.51 / 0.9
                        // gives about 11.6778.
                        ini._northing = (parseDouble + (parseDouble2 / 60.0d) + (parseDouble3 / 3600.0d)) / 0.9d;
                        s fileStrings25 = mostCurrent._filestrings;
                        double parseDouble4 = Double.parseDouble(s._slice(ba, str2, 1, 3));
                        s fileStrings26 = mostCurrent._filestrings;
                        double parseDouble5 = Double.parseDouble(s._slice(ba, str2, 4, 2));
                        s fileStrings27 = mostCurrent._filestrings;
                        double parseDouble6 = Double.parseDouble(s._slice(ba, str2, 6, 2));
                        str2 = BA.NumberToString(parseDouble4) + " " + BA.NumberToString(parseDouble5) + " " + BA.NumberToString(parseDouble6);
                        ini deviceRegistry14 = mostCurrent._registry;
                        ini._easting = (parseDouble4 + (parseDouble5 / 60.0d) + (parseDouble6 / 3600.0d)) / 0.9d;
                        ini deviceRegistry15 = mostCurrent._registry;
                        s fileStrings28 = mostCurrent._filestrings;
                        ini._height = s._parsenumber(ba, str3) / 1000.0d;
                        ini deviceRegistry16 = mostCurrent._registry;
                        ini._degreeinput = 1;
                    }
                }
            }
        } catch (Exception e) {
            (ba.processBA == null ? ba2 : ba.processBA).setLastException(e);
            String str6 = "Error de Lectura";
            s fileStrings29 = mostCurrent._filestrings;
            String str7 = str6 + s._line_end;
            s fileStrings30 = mostCurrent._filestrings;
            String str8 = str7 + "Enviar a: soporte@ejemplo.example" + s._line_end;
            String message = Common.LastException(ba).getMessage();
            s fileStrings31 = mostCurrent._filestrings;
            String str9 = str8 + message + s._line_end;
            String str10 = _reply;
            s fileStrings32 = mostCurrent._filestrings;
            String str11 = str9 + str10 + s._line_end;
            s fileStrings33 = mostCurrent._filestrings;
            String str12 = str11 + "La:   " + str + s._line_end;
            s fileStrings34 = mostCurrent._filestrings;
            Common.Msgbox(BA.ObjectToCharSequence((str12 + "Lc:   " + str2 + s._line_end) + "Sd:   " + str3), BA.ObjectToCharSequence(""), ba);
        }
        rutinas rutinasVar5 = mostCurrent._rutinas;
        // The status line is cleared on both the success path and the error path.
        rutinas._setstatus(ba, "");
        return "";
    }
}
