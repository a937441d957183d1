package topview174.es;

/**
 * Holds one public field per module of the program, each starting as null; nothing in this class
 * assigns them, so any read before outside code sets the field yields null.
 */
public class rsql {

	public gpsthales thalesGps = null;
	public gpstopcon topconGps = null;
	public gpstrimble trimbleGps = null;
	public gpsublox ubloxGps = null;
	public gpsunicore unicoreGps = null;

	public ini settings = null;
	public mailparser mailParser = null;

	public moddatum datumModule = null;
	public modestac modestacModule = null;
	public modexplon explonModule = null;
	public modexpper expperModule = null;
	public modexpxyz expxyzModule = null;
	public modimpejes impejesModule = null;
	public modimpperlt impperltModule = null;
	public modimpter impterModule = null;
	public modimptri imptriModule = null;
	public modimpxyz impxyzModule = null;
	public modnivelar nivelarModule = null;
	public modtransscl transsclModule = null;
	public myclaseet claseetModule = null;
	public myclaseetrob claseetRobModule = null;
	public myclasegps clasegpsModule = null;

	public photologger photoLogger = null;
	public rgeo geoHelper = null;
	public rgps rgpsHelper = null;
	public s textUtils = null;

	public sv_enviarcmd _sv_enviarcmd = null;
	public sv_gpsinterno _sv_gpsinterno = null;

	public usbpl2303 usbPl2303 = null;
	public utils utilsModule = null;

	/**
	 * Always throws a RuntimeException, so no caller can obtain an object through this method.
	 */
	public static Object getObject() {
		throw new RuntimeException("Code module does not support this method.");
	}

}
