package topview174.es;
import anywheresoftware.b4a.BA;

public class myclaseet {
	
//	my functions for "et" class
private static myclaseet mostCurrent = new myclaseet();

/**
 * Always returns an empty string.
 */
public static String _et_motor_leica_ts30(BA ba,topview174.es.clsdialog _edializ) throws Exception{
		mostCurrent.trackingRobot._seguimiento_leica_ts30(ba ,_edializ);

		return "";
	}
	public static String _et_motor_manual (BA ba,topview174.es.clsdialog _edializ) throws Exception{
		//Motores Manual
		mostCurrent.routines.pause(ba,(long) (200));
		
		// fill in default values where none are set
		if (mostCurrent.settings.speed == 0) {
		    // A stored zero counts as unset and becomes the default, so zero itself can never be
		    // kept as a chosen speed.
		    mostCurrent.settings.speed = 100;
		}

		if (mostCurrent.settings.distance == 0) {
		    mostCurrent.settings.distance = 150;
		}

		if (mostCurrent.settings.offset == 0) {
		    mostCurrent.settings.offset = 50;
		}
		// Runs after the defaults are filled, so the offset read here replaces nothing set above.
		mostCurrent.settings.currentOffset = mostCurrent.routines.readOffset(ba);
		return "";
	}
	
}
