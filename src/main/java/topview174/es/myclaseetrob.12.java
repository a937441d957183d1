package topview174.es;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

public class myclaseetrob {
	private static myclaseetrob mostCurrent = new myclaseetrob();
	public static double _lc_old = 0;
	public static double _sd_old = 0;
	public static int _lock_status = 0;

	/**
	 * Tracks the prism in one cycle: reads lock status, searches if lock is lost, then reads
	 * angles and distance into the registry. Always returns an empty string.
	 */
	public static String _seguimiento_geomax_zoom80(
			final BA ba, clsdialog clsdialog1) throws Exception {
		List _ll = null;
		String _repuest = "";
		_ll = new List();

		mostCurrent.registry.state = -54;
		mostCurrent.registry.stage = 5;

		anywheresoftware.b4a.keywords.Common.DoEvents();

		// Keeps the previous distance so that a zero reading further down can fall back to it.
		_sd_old = mostCurrent.registry.distance;
		// Descarta las medidas si el prisma ha cambiado en los modos Destac, Estac o Trisecci.
		if (Common.Abs(mostCurrent.registry.savedPrism
				- mostCurrent.routines._currentprism(ba)) > 30
				&& (mostCurrent.fileStrings._instr(
						ba,
						mostCurrent.registry.deviceName,
						"Destac") > 0
						|| mostCurrent.fileStrings._instr(
								ba,
								mostCurrent.registry.deviceName,
								"Estac") > 0 || mostCurrent.fileStrings
						._instr(ba,
								mostCurrent.registry.deviceName,
								"Trisecci") > 0)) {
			mostCurrent.registry.distance = 0;
			mostCurrent.registry.angleFirst = 0;
			mostCurrent.registry.angleSecond = 0;
		}

		// Obtención del estado del lock.
		_repuest = mostCurrent.routines._sendcommand(ba,
				"%R1Q,6021:" + mostCurrent.fileStrings.lineEnd, 1);
		_repuest = BA.ObjectToString(mostCurrent.fileStrings
				._split(ba, _repuest, ":").Get(1));

		// Field 1 after the colon, split on commas, is taken as the lock state. A reply without
		// those fields makes Get fail and throws.
		_lock_status = (int) (BA.ObjectToNumber(mostCurrent.fileStrings
				._split(ba, _repuest, ",").Get(1)));

		// Without lock and with the prism barely changed (difference under 2), the cycle ends
		// without measuring.
		if (_lock_status != 1
				&& Common.Abs(mostCurrent.registry.savedPrism
						- mostCurrent.routines._currentprism(ba)) < 2)
			return "";

		if (_lock_status != 1) {
			if (Common.Abs(mostCurrent.routines._currentprism(ba)
					- mostCurrent.registry.savedPrism) >= 300) {
				// The saved prism is set temporarily to current + 5 during configuration, then
				// reset to the exact current value once the command is sent.
				mostCurrent.registry.savedPrism = mostCurrent.routines._currentprism(ba) + 5;
				_configurar_ts30(ba, clsdialog1);

				mostCurrent.routines._sendcommand(
						ba,
						"%R1Q,2008,2008:8,1"
								+ mostCurrent.fileStrings.lineEnd, 1);
				mostCurrent.registry.savedPrism = mostCurrent.routines._currentprism(ba);
			}

			Common.Msgbox(BA
					.ObjectToCharSequence("Pulse para Buscar"), BA
					.ObjectToCharSequence("¡Prisma Perdido!"),
					ba);

			// Activo estado de búsqueda.
			clsdialog1.setStatus("Buscando ET. Espere...");

			mostCurrent.routines._sendcommand(ba,
					"%R1Q,2008,2008:3,1" + mostCurrent.fileStrings.lineEnd,1);

			mostCurrent.routines._sendcommand(ba,
					"%R1Q,9048,9048:0" + mostCurrent.fileStrings.lineEnd,
					1);

			_repuest = mostCurrent.routines._sendcommandwait(ba,
					"%R1Q,9051,9051:1,1" + mostCurrent.fileStrings.lineEnd, 1,true, 60,
					"Buscando ET(PS)....");
			// Lock is activated only when the search reply matches this exact success string.
			if (_repuest.equals("R1P,0,9051:0"))
				_et_activarlock(ba, clsdialog1);
			clsdialog1.setStatus("");

			mostCurrent.routines._sendcommand(ba,
					"%R1Q,2008,2008:8,1" + mostCurrent.fileStrings.lineEnd, 1);
		}
		mostCurrent.routines._sendcommand(ba,
				"%R1Q,2008,2008:8,1" + mostCurrent.fileStrings.lineEnd, 1);

		// Lectura de ángulos y distancia.
		String auxtemp = mostCurrent.routines._sendcommand(ba,
				"%R1Q,2108,2108:3000,1" + mostCurrent.fileStrings.lineEnd, 1);

		auxtemp = BA.ObjectToString(mostCurrent.fileStrings
				._split(ba, auxtemp, ":").Get(1));
		List angulo = mostCurrent.fileStrings
				._split(ba, auxtemp, ",");

		auxtemp = BA.ObjectToString(angulo.Get(1));
		String auxtemp2 = BA.ObjectToString(angulo.Get(2));
		String auxtemp3 = BA.ObjectToString(angulo.Get(3));
		// The raw angles are radians; multiplying by 200/PI gives gon, so PI radians becomes 200
		// and a full turn becomes 400.
		mostCurrent.registry.angleSecond = mostCurrent.fileStrings
				._val(ba, auxtemp2) * 200 / Math.PI; // Circular
		mostCurrent.registry.angleFirst = mostCurrent.fileStrings
				._val(ba, auxtemp) * 200 / Math.PI; // Circular
		mostCurrent.registry.distance = mostCurrent.fileStrings
				._val(ba, auxtemp3);

		// A second angle above 200 gon is treated as a face-two reading. Example: 230 becomes 170,
		// and a first angle of 50 becomes 250 after the 200 shift and the wrap past zero.
		if (mostCurrent.registry.angleSecond > 200) {
			mostCurrent.registry.angleSecond = 400
					- mostCurrent.registry.angleSecond; // Circular
			mostCurrent.registry.angleFirst = mostCurrent.registry.angleFirst - 200; // Circular
			if (mostCurrent.registry.angleFirst < 0)
				mostCurrent.registry.angleFirst = mostCurrent.registry.angleFirst + 400; // Circular
			mostCurrent.registry.distance = Common
					.Abs(mostCurrent.registry.distance);
		}

		// Distancia en pies.
		if (mostCurrent.registry.distanceUnit == 1)
			mostCurrent.registry.distance = mostCurrent.registry.distance * 3.280833333;

		if (mostCurrent.registry.distance == 0)
			mostCurrent.registry.distance = _sd_old;

		if (mostCurrent.registry.distance != 0)
			applyOffset(ba, mostCurrent.registry.distance,
					mostCurrent.registry.angleSecond,
					mostCurrent.registry.angleFirst);

		// Because state is set to 0 here, the check below always passes and the last angles are
		// always copied to the dialog.
		mostCurrent.registry.mode = 3;
		mostCurrent.registry.state = 0;

		if (Common.Abs(mostCurrent.registry.savedPrism
				- mostCurrent.routines._currentprism(ba)) > 1) {
			mostCurrent.routines._updateprism(ba);
		}

		mostCurrent.registry.savedPrism = mostCurrent.routines._currentprism(ba);

		if (mostCurrent.registry.state == 0) {

			clsdialog1._la_old = mostCurrent.registry.angleFirst;
			clsdialog1._lc_old = mostCurrent.registry.angleSecond;
		}

		return "";
	}
}
