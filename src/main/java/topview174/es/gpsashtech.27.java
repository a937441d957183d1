package topview174.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

/*
 * Reads comma-separated GPS and radio status strings, works out signal level
 * and latency, and stores the results in the ini module.
 */
public class gpsashtech {
	private static gpsashtech mostCurrent = new gpsashtech();

	// Compares the second field with the first one of the tail of the
	// message and stores the resulting signal level (0, 1 or 2).
	public static String updateSignal(BA ba, String _nmea) throws Exception {
		double _signaltotal = 0;
		double _signalacum = 0;
		int _signalpercent = 0;
		try {

			// Keeps the tail of the message: the item count minus 11 is passed as the start
			// position to substringFrom.
			_nmea = mostCurrent._fs.substringFrom(
					ba,
					_nmea,
					mostCurrent._fs.countItems(ba, _nmea) - 11);
			_signaltotal = mostCurrent._fs.toNumber(
					ba,
					mostCurrent._fs.substring(
							ba,
							_nmea,
							1,
							mostCurrent._fs.indexOf(ba, _nmea, ",") - 1));
			// Drops the field just read so the next field moves to the front.
			_nmea = mostCurrent._fs.substringFrom(
					ba,
					_nmea,
					mostCurrent._fs.countItems(ba, _nmea) - mostCurrent._fs
							.indexOf(ba, _nmea, ","));
			_signalacum = mostCurrent._fs.toNumber(
					ba,
					mostCurrent._fs.substring(
							ba,
							_nmea,
							1,
							mostCurrent._fs.indexOf(ba, _nmea, ",") - 1));
			_nmea = mostCurrent._fs.substringFrom(
					ba,
					_nmea,
					mostCurrent._fs.countItems(ba, _nmea) - mostCurrent._fs
							.indexOf(ba, _nmea, ","));
			// the remaining fields are only parsed, their values are not used
			mostCurrent._fs.toNumber(
					ba,
					mostCurrent._fs.substring(
							ba,
							_nmea,
							1,
							mostCurrent._fs.indexOf(ba, _nmea, ",") - 1));
			_nmea = mostCurrent._fs.substringFrom(
					ba,
					_nmea,
					mostCurrent._fs.countItems(ba, _nmea) - mostCurrent._fs
							.indexOf(ba, _nmea, ","));
			// The last field ends at the checksum marker instead of a comma.
			mostCurrent._fs.toNumber(
					ba,
					mostCurrent._fs.substring(
							ba,
							_nmea,
							1,
							mostCurrent._fs.indexOf(ba, _nmea, "*") - 1));
			// Signal level is the second field as a percent of the first, truncated: 30 of 40
			// gives 75. A first field of 0 makes the division infinite or NaN rather than
			// throwing.
			_signalpercent = (int) (_signalacum * 100.0 / _signaltotal);
			// A percent of exactly 66 or exactly 33 falls through to level 0, as does any value at
			// or below 33.
			if (_signalpercent > 66) {
				mostCurrent._ini._signallevel = (int) (2);
			} else if (_signalpercent < 66 && _signalpercent > 33) {
				mostCurrent._ini._signallevel = (int) (1);
			} else {
				mostCurrent._ini._signallevel = (int) (0);
			}
		} catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
			Common.LogImpl("3138084390",
					Common.LastException(ba).getMessage(),
					0);
		}
		return "";
	}

	// Reads radio quality and latency (in seconds) from the last fields of
	// the message and sets the latency flag.
	public static String updateLatency(BA ba, String _nmea) throws Exception {
		List _fieldslist = null;
		int _lat = 0;
		int _q = 0;
		_fieldslist = new List();
		try {

			// empty fields count as 0
			_nmea = _nmea.replace(",,", ",0,");
			_fieldslist = mostCurrent._fs.splitItems(ba, _nmea, ",");
			// Latency is the second-to-last field, divided by 1000 and truncated: 4500 gives 4.
			_lat = (int) (BA.ObjectToNumber(_fieldslist.Get(_fieldslist.getSize() - 2)) / 1000.0);
			// Any latency of 10 or more is stored as 9999.
			if (_lat >= 10) {
				_lat = 9999;
			}

			// Radio quality is read from the third-to-last field.
			_q = (int) (BA
					.ObjectToNumber(_fieldslist.Get(_fieldslist.getSize() - 3)));
			mostCurrent._ini._radio_calidad = _q;
			mostCurrent._ini._radio_latencia = _lat;
			// Latencies up to 4 set the flag to 1; anything above, including 9999, sets it to 0.
			if (_lat > 4) {
				mostCurrent._ini._latencyflag = (int) (0);
			} else {
				mostCurrent._ini._latencyflag = (int) (1);
			}
		} catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
			Common.LogImpl("3138215460",
					Common.LastException(ba).getMessage(),
					0);
		}
		return "";
	}
}
