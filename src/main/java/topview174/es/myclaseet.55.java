package topview174.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

public class myclaseet {

	private static myclaseet mostCurrent = new myclaseet();

	public static String readMeasurement(final BA ba) throws Exception {
		myclaseet mc = mostCurrent;
		String response = "";
		List tokens = new List();
		s fs = mc.fileStrings;
		ini dr = mc.deviceRegistry;

		// The check is > 0, so "Rep" at the very start of the mode text is not matched.
		if (fs.indexOfText(ba, dr.mode, "Rep") > 0) {
			rutinas rt = mc.rutinasRef;
			rt._inoutxt_acknak(ba, "*ST0" + fs.sentenceTag, 0, false, 1, "");
			setState(ba, true);
		}
		boolean isTunel = dr.mode.equals("Tunel");
		if (!isTunel) {
			rutinas rt2 = mc.rutinasRef;
			rt2.showStatus(ba, "Serie NET - Leyendo...");
		}
		try {
			try {
				rutinas rt3 = mc.rutinasRef;
				String cmd2 = "*ST2" + fs.sentenceTag;
				response = rt3._inoutxt_acknak(ba, cmd2, 0, true, dr.intervalMs, "ET OS Midiendo...");
				rutinas rt4 = mc.rutinasRef;
				double timeout = rt4.currentTime(ba);
				// Keep reading until the reply carries ST2 or the time limit passes
				while (true) {
					boolean done = fs.indexOfText(ba, response, "ST2") > 0;
					if (done) {
						break;
					}
					rutinas rt5 = mc.rutinasRef;
					// Abs keeps the elapsed time positive even if the clock value goes backwards;
					// the loop gives up after 5.0 time units without an ST2 reply.
					double elapsed = Common.Abs(rt5.currentTime(ba) - timeout);
					if (elapsed > 5.0) {
						break;
					}
					myclaseet mc2 = mostCurrent;
					rutinas rt6 = mc2.rutinasRef;
					response = rt6._inoutxt_acknak(ba, "", 1, true, dr.intervalMs, "ET OS Midiendo...");
					rutinas rt7 = mc.rutinasRef;
					rt7.showText(ba, "Rx: " + response);
				}
			} catch (Exception readEx) {
				// Clearing the reply before rethrowing makes the error box show an empty "Rx: "
				// for a failed exchange.
				response = "";
				throw readEx;
			}
			String cmd0 = "*ST0" + fs.sentenceTag;
			rutinas rt8 = mc.rutinasRef;
			rt8._inoutxt_acknak(ba, cmd0, 0, false, 1, "");
			tokens = fs.split(ba, response, ",");
			// Reply is split on commas; fields 2, 3 and 4 become interval, gain and offset, so a
			// reply with fewer than five fields throws here and lands in the outer handler.
			dr.intervalMs = BA.ObjectToNumber(tokens.Get(2));
			dr.gainFactor = BA.ObjectToNumber(tokens.Get(3));
			dr.offsetValue = BA.ObjectToNumber(tokens.Get(4));
		} catch (Exception ex) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(ex);
			// Any read or parse failure resets the offset to 0, while interval and gain keep
			// whatever values they already had.
			dr.offsetValue = 0;
			Common.Msgbox(BA.ObjectToCharSequence("Rx: " + response), BA.ObjectToCharSequence("Error de Lectura"), ba);
		}
		rutinas rt9 = mc.rutinasRef;
		rt9.showText(ba, "");
		return "";
	}
}
