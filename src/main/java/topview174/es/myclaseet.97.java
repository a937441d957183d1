package topview174.es;
import anywheresoftware.b4a.BA;

public class myclaseet {

	public static int _et_nlect = 0;
	public static boolean _et_midiendo = false;
	public static double _sd_old = 0;
	public static myclaseet._clserror _lasterror = null;
	public static boolean _act_atr = false;
	public static boolean _act_lock = false;
	public static boolean _act_visor = false;
	public static boolean _act_luzguia = false;
	public static boolean _act_buscarp = false;
	public static boolean _enabled = false;
	public static boolean _visible = false;
	public static double _posx = 0;
	public static double _posy = 0;
	public static double _scalex = 0;
	public static double _scaley = 0;
	public static double _offset = 0;
	public static int _mode = 0;
	public static int _level = 0;
	public static boolean _stateChanged = false;
	public static boolean _et_cc = false;
	public static int _counter = 0;
	public static int _prisma_id = 0;
	public static int _tipo_medida = 0;
	public static int _tipo_reflector = 0;

	public static class _clserror {
		public boolean IsInitialized;
		public int Number;
		public String Description;

		/**
		 * Leaves the error in a "no error" state: Number 0 and an empty Description.
		 */
		public void Initialize() {
			IsInitialized = true;
			Number = 0;
			Description = "";
		}

		@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}
	}

	/**
	 * Resets all shared state to its starting values. Several of these differ from the field
	 * declarations (_et_nlect 1, _level 2, _tipo_medida 2, _tipo_reflector 1, _enabled true), so
	 * state before this runs does not match state after it.
	 */
	public static String _process_globals() throws Exception {
		_sd_old = 0;
		_buffertext = "";
		_stateChanged = false;
		_et_nlect = 1;
		_et_cc = false;
		_act_atr = false;
		_act_lock = false;
		_act_visor = false;
		_act_luzguia = false;
		_act_buscarp = false;
		_counter = 0;
		_level = 2;
		_mode = 0;
		_prisma_id = 0;
		_tipo_medida = 2;
		_tipo_reflector = 1;
		_currentlevel = 0;
		_currentmode = 3;
		_currentoption = 0;
		_enabled = true;
		_visible = false;
		_posx = 0;
		_posy = 0;
		_offset = 0;
		// The error object is created but Initialize() is not called, so IsInitialized stays false
		// and Description stays null until something initializes it.
		_lasterror = new myclaseet._clserror();
		_scalex = 0;
		_scaley = 0;
		_et_midiendo = false;
		return "";
	}
}
