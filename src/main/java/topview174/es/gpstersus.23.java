package topview174.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

public class gpstersus {
	private static gpstersus mostCurrent = new gpstersus();
	public static int _navpos_tipo = 0;

	/**
	 * Queries the sensor with a VERSION command and parses its reply into serial, GNSS, hardware
	 * and firmware strings plus device settings. Always returns an empty string, even when an
	 * exception is caught and logged.
	 */
	public static String _ident_2(BA _ba, clsdialog _mydlg, boolean _con_log) throws Exception {
		List _s = new List();
		try {
			mostCurrent.rutinasHelper.refresh(_ba);
			double _start = mostCurrent.rutinasHelper.readValue(_ba);
			mostCurrent.rutinasHelper.sendCommand(_ba, "VERSION" + mostCurrent.cadenasHelper._cmdsuffix, 1);
			String _prefer = "";
			String _ser_num;
			String _gnss;
			String _hw;
			String _fw;
			// polls the reply until it holds "#version", gives up on "-54" or after 5 units
			while (true) {
				// The loop ends without identity data once the reply compares above "-54" or the
				// elapsed reading exceeds 5 from the start value.
				if (mostCurrent.cadenasHelper._compare(_ba, _prefer, "-54") <= 0) {
					if (!(Common.Abs(mostCurrent.rutinasHelper.readValue(_ba) - _start) > 5.0)) {
						// An empty command reads the next reply without sending a new request.
						_prefer = mostCurrent.rutinasHelper.sendCommand(_ba, "", 1);
						if (mostCurrent.cadenasHelper._compare(_ba, _prefer, "#version") > 0) {
							// Turning "*" into "," lets the trailing checksum split like any other
							// field, so indexes 0 to 11 must all exist.
							_prefer = _prefer.replace("*", ",");
							_s = mostCurrent.cadenasHelper._split(_ba, _prefer, ",");
							_ser_num = BA.ObjectToString(_s.Get(2));
							_gnss = BA.ObjectToString(_s.Get(1));
							_hw = BA.ObjectToString(_s.Get(5));
							_fw = BA.ObjectToString(_s.Get(4));
							mostCurrent.deviceRegistry._timeout = (int) BA.ObjectToNumber(_s.Get(3));
							_modelo = BA.ObjectToString(_s.Get(9));
							// _navpos_tipo decides which scale pair receives fields 10 and 11.
							// Field 11 is divided by 1000, so 2500 becomes 2.5.
							if (_navpos_tipo == 0) {
								mostCurrent.deviceRegistry._scale_a = BA.ObjectToNumber(_s.Get(10));
								mostCurrent.deviceRegistry._scale_c = BA.ObjectToNumber(_s.Get(11)) / 1000.0;
								break;
							}
							mostCurrent.deviceRegistry._scale_b = BA.ObjectToNumber(_s.Get(10));
							mostCurrent.deviceRegistry._scale_d = BA.ObjectToNumber(_s.Get(11)) / 1000.0;
							break;
						}
						continue;
					}
				}
				// Timeout or error leaves the identity fields empty for the dialog.
				_ser_num = "";
				_gnss = "";
				_hw = "";
				_fw = "";
				break;
			}
			if (_con_log) {
				_mydlg._settitle("Identificaci\u00f3n del Sensor");
				_mydlg._addline("N\u00ba Serie: ", _ser_num, 0);
				_mydlg._addline("GNSS:   ", _gnss, 0);
				_mydlg._addline("HwVer:  ", _hw, 0);
				_mydlg._addline("FwVer:  ", _fw, 0);
				_mydlg._addline("Modelo: ", _modelo, 0);
				_mydlg._addline("Fecha Exp.:  ", "", 0);
				_mydlg._addline("Activaciones:", "", 0);
				_mydlg._show();
			}
			return "";
		} catch (Exception e) {
			(_ba.processBA == null ? _ba : _ba.processBA).setLastException(e);
			Common.LogImpl("350855997", Common.LastException(_ba).getMessage(), 0);
		}
		return "";
	}
}
