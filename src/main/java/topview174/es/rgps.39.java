package topview174.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;

public class rgps {
	private static rgps mostCurrent = new rgps();
	public static List pendingReceiveList = null;

	public static class _enlace_ntrip {
		public boolean IsInitialized;
		public String Nombre;
		public String Zona;
		public String IP;
		public String Puerto;
		public String Usuario;
		public String Clave;

		/**
		 * Empty strings, not null, so Nombre.equals in _reg_ntrip works on fresh entries.
		 */
		public void Initialize() {
			this.IsInitialized = true;
			this.Nombre = "";
			this.Zona = "";
			this.IP = "";
			this.Puerto = "";
			this.Usuario = "";
			this.Clave = "";
		}

		@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}
	}

	/**
	 * Returns the index of the first entry whose Nombre matches, or -1 if none match or the list
	 * is empty. The list must be initialized and hold only _enlace_ntrip items.
	 */
	public static int _reg_ntrip(BA ba, String name) throws Exception {
		_enlace_ntrip e = new _enlace_ntrip();
		int limit = pendingReceiveList.getSize() - 1;
		for (int index = 0; index <= limit; ++index) {
			e = (_enlace_ntrip) pendingReceiveList.Get(index);
			if (e.Nombre.equals(name)) {
				return index;
			}
		}
		return -1;
	}

	public static String _transform_coordinates(
			BA ba, double xIn, double yIn, double zIn) throws Exception {
		// Planar transform: plain translation when no rotation/scale factors are set
		if ((mostCurrent.pointModule.cosFactor == 0.0)
				&& (mostCurrent.pointModule.sinFactor == 0.0)) {

			mostCurrent.pointModule.easting = (xIn + mostCurrent.pointModule.eastOffset);
			mostCurrent.pointModule.northing = (yIn + mostCurrent.pointModule.northOffset);
		} else {

			// Rotation plus scale, for example cos 0.6, sin 0.8, x 10, y 5 with zero offsets gives
			// easting -4+6=2 and northing 3+8=11.
			mostCurrent.pointModule.easting = (mostCurrent.pointModule.eastOffset
					- mostCurrent.pointModule.sinFactor * yIn
					+ mostCurrent.pointModule.cosFactor * xIn);
			mostCurrent.pointModule.northing = (mostCurrent.pointModule.northOffset
					+ mostCurrent.pointModule.cosFactor * yIn
					+ mostCurrent.pointModule.sinFactor * xIn);
		}

		// Height: plain offset when no tilt is set, otherwise an inclined plane correction
		if ((mostCurrent.pointModule.tiltEast == 0.0)
				&& (mostCurrent.pointModule.tiltNorth == 0.0)) {

			mostCurrent.pointModule.altitude = (zIn + mostCurrent.pointModule.verticalOffset);
		} else {
			// Reads the easting and northing just written above, so the planar step must run
			// before this one.
			mostCurrent.pointModule.altitude = (zIn
					- mostCurrent.pointModule.tiltEast * mostCurrent.pointModule.easting
					- mostCurrent.pointModule.tiltNorth * mostCurrent.pointModule.northing
					- mostCurrent.pointModule.verticalOffset);
		}
		// Results go to the pointModule fields, and the return value is always empty.
		return "";
	}
}
