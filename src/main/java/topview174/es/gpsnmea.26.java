package topview174.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

public class gpsnmea {
    private static gpsnmea mostCurrent = new gpsnmea();
    public static double _navpos_latdynamic = 0.0;
    public static double _navpos_londynamic = 0.0;
    public static double _navpos_alt = 0.0;
    public static double _navpos_altprev = 0.0;
    public static double _navpos_accuracy = 0.0;
    public static int _navpos_cual_satelites = 0;
    public static int _navpos_quecalidad = 0;
    public static String _navpos_datum = "";
    public static int _navpos_tipo = 0;

    // Reads a comma-separated position sentence and stores fix quality, satellite count, datum
    // and the offset-corrected latitude, longitude and altitude.
    public static String _processsentence(BA ba, String _sentence) throws Exception {
        List _temp = new List();
        // Sentences with fewer than five '*' characters are ignored and leave every stored
        // position value as it was.
        if (s._countchar(ba, _sentence, "*") < 5) {
            return "";
        }
        ini._deviceinfo = rutinas._loaddeviceinfo(ba);
        // A missing field or a failed number conversion lands in the catch. Fields assigned before
        // the failure keep their new values.
        try {
            _temp = s._splitlist(ba, _sentence, ",");
            int _quality = s._toint(ba, _temp.Get(2));
            _navpos_quecalidad = _quality;
            // Quality 0 is stored as 1 and quality 1 as 4. Any other value is kept as read.
            if (_quality == 0) {
                _navpos_quecalidad = 1;
            } else if (_quality == 1) {
                _navpos_quecalidad = 4;
            }
            _navpos_cual_satelites = s._toint(ba, _temp.Get(3));
            _navpos_datum = BA.ObjectToString(_temp.Get(4));

            double _lat = s._todouble(ba, BA.ObjectToString(_temp.Get(5)));
            _lat = rgps._nmeatodegrees(ba, _lat);
            ini._lathemisphere = BA.ObjectToString(_temp.Get(6));

            double _lng = s._todouble(ba, BA.ObjectToString(_temp.Get(7)));
            _lng = rgps._nmeatodegrees(ba, _lng);
            ini._lonhemisphere = BA.ObjectToString(_temp.Get(8));

            double _localalt = s._todouble(ba, BA.ObjectToString(_temp.Get(9)));
            double _geoidh;
            // _navpos_tipo chooses which antenna settings apply, the first set or the "2" set,
            // each with its own fix type, heights and geoid offset.
            if (_navpos_tipo == 0) {
                if (ini._fixtype == 2) {
                    // The slant height must stay above the limit so the square root is defined
                    if (ini._heighta < ini._heightlimit) {
                        ini._heighta = ini._heightlimit + 0.001;
                    }
                    // Only the vertical part of the slant height is subtracted, sqrt(heighta² -
                    // heightlimit²). For example, heighta 1.5 and heightlimit 0.9 give 1.2.
                    _localalt = _localalt - Common.Sqrt(Common.Power(ini._heighta, 2.0)
                            - Common.Power(ini._heightlimit, 2.0));
                    _geoidh = ini._geoidoffset;
                } else {
                    _localalt = _localalt - ini._heighta;
                    _geoidh = ini._geoidoffset;
                }
            } else {
                if (ini._fixtype2 == 2) {
                    // The slant height must stay above the limit so the square root is defined
                    if (ini._heighta2 < ini._heightlimit2) {
                        ini._heighta2 = ini._heightlimit2 + 0.001;
                    }
                    _localalt = _localalt - Common.Sqrt(Common.Power(ini._heighta2, 2.0)
                            - Common.Power(ini._heightlimit2, 2.0));
                    _geoidh = ini._geoidoffset2;
                } else {
                    _localalt = _localalt - ini._heighta2;
                    _geoidh = ini._geoidoffset2;
                }
            }
            double _alt = _localalt - _geoidh;
            // Fields 15 and 16 are read straight from the sentence. No offsets are applied to
            // them.
            _navpos_altprev = s._todouble(ba, BA.ObjectToString(_temp.Get(15)));
            _navpos_accuracy = s._todouble(ba, BA.ObjectToString(_temp.Get(16)));

            // The sign is applied only after the altitude step, but before the zero check and the
            // offsets are subtracted.
            if (ini._lathemisphere.equals("S")) {
                _lat *= -1.0;
            }
            if (ini._lonhemisphere.equals("W")) {
                _lng *= -1.0;
            }
            // A zero latitude or longitude is treated as no fix. It sets the -50 status and keeps
            // the previous dynamic position.
            if (_lat == 0.0 || _lng == 0.0) {
                ini._prexisoreceiver = -50;
                return "";
            }
            _navpos_latdynamic = _lat - ini._latoffset;
            _navpos_londynamic = _lng - ini._lonoffset;
            _navpos_alt = _alt - ini._altoffset;
            ini._prexisoreceiver = 0;
        } catch (Exception e) {
            (ba.processBA != null ? ba.processBA : ba).setLastException(e);
            ini._prexisoreceiver = -50;
        }
        return "";
    }
}
