package topview174.es;

/**
 * Holds one public reference per receiver driver, module and helper, so the rest of the program
 * can reach them through a single object.
 */
public class rgeo {
	
	/**
	 * Every field starts null and nothing here assigns it, so each must be set before use or
	 * callers will get a NullPointerException.
	 */
	public gpsgeomax geomaxReceiver = null;
	public gpsgeosum geosumReceiver= null;
	public gpsgintec gintecReceiver= null;
	public gpshitarget hitargetReceiver= null;
	public gpsinterno internoReceiver= null;
	public gpsjavad javadReceiver = null;
	public gpsleica leicaReceiver = null;
	public gpsnmea nmeaReceiver = null;
	public gpsnorth northReceiver = null;
	public gpsprexiso prexisoReceiver = null;
	public gpssatlab satlabReceiver = null;
	public gpssherpa sherpaReceiver = null;
	public gpssinognss sinognssReceiver = null;
	public gpssokkia sokkiaReceiver = null ;
	public gpssouth southReceiver = null;
	public gpsspectraprecision spectraPrecisionReceiver = null;
	public gpsstonex stonexReceiver = null;
	public gpsthales thalesReceiver = null;
	public gpstopcon topconReceiver = null;
	public gpstrimble trimbleReceiver = null;
	public gpsublox ubloxReceiver = null;
	public gpsunicore unicoreReceiver = null;
	public ini settings = null;
	public mailparser mailParser = null;
	
	public moddatum datumModule = null;
	public modestac estacModule = null;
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
	
	public myclaseet myClaseEt = null;
	public myclaseetrob myClaseEtRob = null;
	public myclasegps myClaseGps = null;
	public photologger photoLogger = null;
	public rgps coordinateConverter= null;
	public rsql configSql= null;
	public s textUtils= null;
	public sv_enviarcmd _sv_enviarcmd= null;
	public sv_gpsinterno _sv_gpsinterno = null;
	public usbpl2303 usbPl2303 = null;
	public utils utils = null;
	

	/**
	 * Always throws, so callers cannot obtain an instance through this method; the fields are
	 * reached through a reference held elsewhere.
	 */
	public static Object getObject() {
		throw new RuntimeException("Code module does not support this method.");
	}
 		
 		
}
