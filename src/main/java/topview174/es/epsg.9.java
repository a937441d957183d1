package topview174.es;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;

public class epsg extends B4AClass.ImplB4AClass implements BA.SubDelegator {
	public String report = "";

	public String _projcs_name = "";

	/**
	 * Reads one PROJCS block after its keyword, appending its name and authority code to report;
	 * always returns an empty string.
	 */
	public String _parseprojcs(wktstringtokenizer tk) throws Exception {


		tk.expect("[");

		_projcs_name = tk.nextWord();

		report = report + s.headerText + "---- Proyecto: " + _projcs_name + " ----";

		tk.expect(",");
		tk.expect("GEOGCS");
		_parsegeogcs(tk);
		tk.expect(",");
		_parsedatum(tk);
		_parseunit(tk);
		tk.skipToken();
		String name;
		long auth;
		if (tk.peekWord().equals(",")) {
			tk.skipToken();
			while (tk.peekWord().equals("AXIS")) {
				_parseaxis(tk);
				tk.skipToken();
				// The comma between AXIS entries is optional.
				if (tk.peekWord().equals(","))
					tk.skipToken();
			}
			if (tk.peekWord().equals(","))
				tk.skipToken();
			if (tk.peekWord().equals("AUTHORITY")) {
				// The authority entry is split into its name and its numeric code
				List l = new List();
				String ref = tk.readAuthority();
				// Entry index 0 must be the authority name and index 1 its numeric code.
				l = s.readEntry(getActivityBA(), ref, s.fieldSeparator);
				name = BA.ObjectToString(l.Get(0));
				auth = BA.ObjectToLongNumber(l.Get(1));
				tk.expect("]");
			} else {
				// Without an AUTHORITY entry the code line reads as an empty name and -1, so -1
				// marks a missing code.
				auth = -1L;
				name = "";
			}
		} else {
			auth = -1L;
			name = "";
		}

		report = report + s.headerText + s.fieldSeparator + "C\u00f3digo:  " + name + ":" + BA.NumberToString(auth);

		return "";
	}
}
