package topview174.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class gpstersus {
	private static gpstersus mostCurrent = new gpstersus();

	// --- Variaveis a nivel de modulo/static ---
	// Coordenados obtenidas del GPS (latitud, longitud en grados decimales)
	public static double coordX = 0, coordY = 0, altitudeM = 0;
	// Rumbo actual y referencia
	public static double currentHeading = 0, heading = 0;
	// Indicadores de calidad de senal GPS
	public static int satelliteCount = 0, fixQuality = 0;
	public static String utcTime = "";


	public static double baseDistance = 0, distanceLimit = 0;
	public static int _navpos_tipo = 0;

	public static String _ptobase_1(BA ba,clsdialog clsdialog) throws Exception {
		gpstersus._navpos_tipo = 0;

		// Si la lectura se aparta mas de 3 de la referencia, se reinicia el log GPGGA
	if (Common.Abs(mostCurrent.deviceRegistry.referenceAltitude - mostCurrent.routines.readAltitude(ba)) > 3) {

		resetReception(ba);
		mostCurrent.routines.sendCommand(ba, "LOG GPGGA ONTIME 1" + s.lineEnd, 1);
		// The status is cleared before parsing so that the check below depends only on what
		// parseSentence reports.
		mostCurrent.deviceRegistry.statusCode = 0;
		// The altitude is read again after the reset so the next call compares against this new
		// reference. A difference of 3 or less skips the reset.
		mostCurrent.deviceRegistry.referenceAltitude = mostCurrent.routines.readAltitude(ba);
		mostCurrent.routines.flushBuffer(ba);
					
		}

		// An empty command only collects the pending GPGGA reply.
		String response = mostCurrent.routines.sendCommand(ba, "", 1);
		parseSentence(ba,response);

		// The registry is copied only while the status is 0. A negative status keeps the previous
		// position.
		if (mostCurrent.deviceRegistry.statusCode == 0){
			mostCurrent.deviceRegistry.latitude          = coordX;
			mostCurrent.deviceRegistry.longitude           = coordY;
			mostCurrent.deviceRegistry.lastAltitude= altitudeM;
			mostCurrent.deviceRegistry.heading= currentHeading;
			mostCurrent.deviceRegistry.currentHeading     = heading;
			mostCurrent.deviceRegistry.satelliteCount = satelliteCount;
			mostCurrent.deviceRegistry.fixType = fixQuality;
		mostCurrent.deviceRegistry.horizontalDop = baseDistance;
			mostCurrent.deviceRegistry.utcTime     = utcTime;
			mostCurrent.deviceRegistry.geoidSeparation    = distanceLimit;

			// Convierte la posicion segun el datum configurado
			if(mostCurrent.deviceRegistry.datum.equals("WGS84")){
				mostCurrent.coordinateConverter._geo_a_xyz(ba, mostCurrent.deviceRegistry.latitude, mostCurrent.deviceRegistry.longitude, mostCurrent.deviceRegistry.lastAltitude, 1, true);
			} else if(mostCurrent.deviceRegistry.datum.equals("Rejilla_NTv2")){
				mostCurrent.coordinateConverter.pointModule(ba, mostCurrent.deviceRegistry.latitude, mostCurrent.deviceRegistry.longitude, mostCurrent.deviceRegistry.lastAltitude, 1);
			} else {
				// Other datums take radians, not degrees. For example, 90 degrees times pi over
				// 180 gives about 1.5708.
				mostCurrent.coordinateConverter.convertCoordinates(ba, mostCurrent.deviceRegistry.latitude*3.1415926535897931/(double)180.0, mostCurrent.deviceRegistry.longitude*3.1415926535897931/(double)180.0, mostCurrent.deviceRegistry.lastAltitude, 1, true);

			}
		}
		// -54: sin conexion; cualquier otro valor negativo: sin posicion
		if (mostCurrent.deviceRegistry.statusCode ==-54){
			clsdialog.showMessage("Sin Conexi\u00f3n...");
		}
		else if (mostCurrent.deviceRegistry.statusCode<0){
			clsdialog.showMessage("Sin Posici\u00f3n...");
		}

		// Always returns an empty string; results are left in the registry.
		return "";
	}

}
