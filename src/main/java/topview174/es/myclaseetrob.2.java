package topview174.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Bit;
import anywheresoftware.b4a.keywords.Common;

public class myclaseetrob {
	/**
	 * The static methods reach the helper fields through this one shared instance.
	 */
	private static myclaseetrob mostCurrent = new myclaseetrob();
	public gpsprexiso _gpsprexiso = null;
	public gpssatlab _gpssatlab = null;
	public gpssherpa _gpssherpa = null;
	public gpssinognss _gpssinognss = null;
	public gpssokkia _gpscommands = null;
	public gpssouth _gpssouth = null;
	public gpsspectraprecision _gpsspectraprecision = null;
	public gpsstonex _gpsstonex = null;
	public gpsthales _gpsthales = null;
	public gpstopcon _gpstopcon = null;
	public gpstrimble _gpstrimble = null;
	public gpsublox _gpsublox = null;
	public gpsunicore _gpsunicore = null;
	public ini _deviceregistry = null;
	public mailparser _mailparser = null;
	public moddatum _moddatum = null;
	public modestac _modestac = null;
	public modexplon _modexplon = null;
	public modexpper _modexpper = null;
	public modexpxyz _modexpxyz = null;
	public modimpejes _modimpejes = null;
	public modimpperlt _modimpperlt = null;
	public modimpter _modimpter = null;
	public modimptri _modimptri = null;
	public modimpxyz _modimpxyz = null;
	public modnivelar _modnivelar = null;
	public modtransscl _modtransscl = null;
	public myclaseet _myclaseet = null;
	public myclasegps _myclasegps = null;
	public photologger _photologger = null;
	public rgeo _rgeo = null;
	public rgps _coordinateconverter = null;
	public rsql _configsql = null;
	public s _filestrings = null;
	public sv_enviarcmd _sv_enviarcmd = null;
	public sv_gpsinterno _sv_gpsinterno = null;
	public usbpl2303 _usbpl2303 = null;
	public utils _utils = null;

	public static Object getObject() {
		// This type is used only through its static methods, so asking for an instance object
		// always throws.
		throw new RuntimeException("Code module does not support this method.");
	}

	// XOR checksum over the characters of the string, returned as three digits
	public static String _xorchecksum(BA ba, String _s) throws Exception {
		// Starts at 0, so an empty string skips the loop and checksums to 0, and a single
		// character checksums to its own code.
		int _temp = (int) (0);
		int _i;
		for (_i = (int) (1); _i <= mostCurrent._filestrings._length(ba, _s); _i = _i + (int) (1)) {
			int _both = Bit.And(_temp, Common.Asc(BA.ObjectToChar(mostCurrent._filestrings._substring2(ba, _s, _i, (int) (1)))));
			int _either = Bit.Or(_temp, Common.Asc(BA.ObjectToChar(mostCurrent._filestrings._substring2(ba, _s, _i, (int) (1)))));
			// Computes temp XOR the character code as (NOT (a AND b)) AND (a OR b). Bits set in
			// both operands clear, bits set in exactly one survive. Example: temp 65 and code 66
			// give both = 64 and either = 67, so the new temp is 3.
			_temp = Bit.And(Bit.Not(_both), _either);
		}
		String _text = mostCurrent._filestrings._formatnumber(ba, _temp, (int) (0), (int) (3));
		return mostCurrent._filestrings._padstart(ba, "00" + _text, (long) (3));
	}
}
