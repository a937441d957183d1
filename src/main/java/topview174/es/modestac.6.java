package topview174.es;

public class modestac {
	public static String text = "";
	public static double scale = 0.0;
	public static double offset = 0.0;
	public static double limit = 0.0;
	public static String label = "";

	/**
	 * Resets shared statics on each call, so earlier values never survive a reinitialisation.
	 */
	public static String _process_globals() throws Exception {
		text = "";
		name = "";
		value = "";
		offset = 0;
		limit = 0;
		// Unlike its 0.0 declaration, scale restarts nonzero here.
		scale = 0.123456789;
		label = "";
		return "";
	}
}
