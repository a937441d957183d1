package topview174.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

public class gpsinterno {
	private static gpsinterno mostCurrent = new gpsinterno();
	public static double _horizontalerror = 0.0;
	public static double _verticalerror = 0.0;

	// GST sentence: horizontal error from the latitude and longitude deviations, vertical from the altitude deviation
	public static String _parsegst(BA ba, String _sentence) throws Exception {
		new List().Initialize();
		try {
			// Turning '*' into a comma splits the checksum into its own field, so the last data
			// field is parsed without the checksum attached.
			String _data = _sentence.replace("*", ",");
			List _fields = parseutils._split(ba, _data, ",");
			parseutils._todouble(ba, BA.ObjectToString(_fields.Get(2)));
			double _laterror = parseutils._todouble(ba, BA.ObjectToString(_fields.Get(6)));
			double _lonerror = parseutils._todouble(ba, BA.ObjectToString(_fields.Get(7)));
			double _alterror = parseutils._todouble(ba, BA.ObjectToString(_fields.Get(8)));
			// Both errors are set only after every field has parsed, so a failure leaves the old
			// values. For example, a latitude error of 3 and a longitude error of 4 give a
			// horizontal error of 5.
			_horizontalerror = Common.Sqrt(Common.Power(_lonerror, 2.0) + Common.Power(_laterror, 2.0));
			_verticalerror = _alterror;
		} catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
			Common.LogImpl("3172032025", "Error en GST:" + Common.LastException(ba).getMessage(), 0);
		}
		return "";
	}

	// GSV sentence: stores id, elevation, azimuth and signal of each satellite, four per message
	public static String _parsegsv(BA ba, String _sentence) throws Exception {
		new List();
		try {
			// Empty fields and the field before the checksum become "0", so field positions stay
			// fixed and the number checks below see a value.
			String _data = _sentence.replace(",*", ",0,").replace(",,", ",0,");
			List _fields = parseutils._split(ba, _data, ",");
			int _slot = 1;
			parseutils._toint(ba, _fields.Get(1));
			int _msgnumber = parseutils._toint(ba, _fields.Get(2));
			int _pos = 3;
			ini._satellitesinview = parseutils._toint(ba, _fields.Get(3));
			// first slot of this message in the satellite tables
			if (_msgnumber != 1) {
				_slot = 0;
			}
			if (_msgnumber == 2) {
				_slot = 5;
			}
			if (_msgnumber == 3) {
				_slot = 9;
			}
			if (_msgnumber == 4) {
				_slot = 13;
			}
			// Each satellite uses the four fields after _pos, so the loop stops when fewer than
			// four remain.
			int _last = _fields.getSize() - 4;
			while (_pos <= _last) {
				ini._satprn[_slot] = BA.ObjectToString(_fields.Get(_pos + 1));
				int _elevationpos = _pos + 2;
				if (Common.IsNumber(BA.ObjectToString(_fields.Get(_elevationpos)))) {
					ini._satelevation[_slot] = (int) parseutils._todouble(ba,
							BA.ObjectToString(_fields.Get(_elevationpos)));
				}
				int _azimuthpos = _pos + 3;
				if (Common.IsNumber(BA.ObjectToString(_fields.Get(_azimuthpos)))) {
					ini._satazimuth[_slot] = (int) parseutils._todouble(ba,
							BA.ObjectToString(_fields.Get(_azimuthpos)));
				}
				// After this step _pos points at the signal field, which is also the base for the
				// next satellite.
				_pos += 4;
				if (Common.IsNumber(BA.ObjectToString(_fields.Get(_pos)))) {
					ini._satsnr[_slot] = (int) parseutils._todouble(ba,
							BA.ObjectToString(_fields.Get(_pos)));
				}
				_slot++;
			}
		} catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
			Common.LogImpl("3172163112", "Error en GSV:" + Common.LastException(ba).getMessage(), 0);
		}
		return "";
	}

	// RRE sentence: the horizontal and vertical errors are the third and second last fields
	public static String _parserre(BA ba, String _sentence) throws Exception {
		new List().Initialize();
		try {
			// After the split the checksum is the last field, which puts the vertical error second
			// last and the horizontal error third last.
			String _data = _sentence.replace("*", ",");
			List _fields = parseutils._split(ba, _data, ",");
			_horizontalerror = parseutils._todouble(ba,
					BA.ObjectToString(_fields.Get(_fields.getSize() - 3)));
			_verticalerror = parseutils._todouble(ba,
					BA.ObjectToString(_fields.Get(_fields.getSize() - 2)));
		} catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
			Common.LogImpl("3172097552", "Error en RRE:" + Common.LastException(ba).getMessage(), 0);
		}
		return "";
	}

	public static boolean _dialogshouldclose(BA ba, clsdialog _dialog) throws Exception {
		return false;
	}

	public static String _dialogshown(BA ba, clsdialog _dialog) throws Exception {
		return "";
	}

	public static String _dialogclosed(BA ba, clsdialog _dialog) throws Exception {
		return "";
	}

	public static String _dialogcancelled(BA ba, clsdialog _dialog) throws Exception {
		return "";
	}

	public static String _dialogconfirmed(BA ba, clsdialog _dialog) throws Exception {
		return "";
	}

	public static String _dialogupdated(BA ba, clsdialog _dialog) throws Exception {
		return "";
	}

	public static String _dialogitemselected(BA ba, clsdialog _dialog) throws Exception {
		return "";
	}

	public static String _dialogresized(BA ba, clsdialog _dialog) throws Exception {
		return "";
	}

	public static String _dialogdismissed(BA ba, clsdialog _dialog) throws Exception {
		return "";
	}
}
