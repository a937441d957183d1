package topview174.es;

/**
 * Holds one public reference per module of the program, keyed by field; every reference starts as
 * null, so code reading a field before it is assigned gets null.
 */
public class ini {
	/**
	 * Fields are public and non-final, so any holder of an ini instance can replace a module
	 * reference at any time.
	 */
	public foto prexisoReceiver =null;
	public gpsaltus altus= null;;
	public gpsashtech ashtechGps= null;;
	public gpschc			gpsConfig =null;
	public gpsdevecent devecentGps =null;
	public gpsemulador			emulador= null;;
	public gpsfoif			foifGps = null;
	public gpsgeomax			geomax = null;
	public gpsgeosum	geosum= null;;
	public gpsgintec  gintec =null;
	public gpshitarget			hitarget= null;
	public gpsinterno			interno= null;;
	public gpsjavad     			javad= null;;
	public gpsleica 		leica =null;
	public gpsnmea		nmea =null;
	public gpsnorth		north= null;;
	public gpsprexiso		prexiso = null;
	public gpssatlab		satlab = null;
	public gpssherpa 		sherpa= null;;
	public gpssinognss		sinognss = null;
	public gpssokkia		sokkia= null;;
	public gpssouth		south = null;
	public gpsspectraprecision	spectraPrecision = null;
	public gpsstonex		stonex = null;
	public gpsthales	thales =null;
	public gpstopcon			topcon = null;
	public gpstrimble		trimble =null;
	public gpsublox		ublox= null;;
	public gpsunicore              unicore=null;
	public mailparser 	mailParser = null;
	public moddatum datum = null;
	public modestac estac = null;
	public modexplon explon=null;
	public modexpper expper= null;
	public modexpxyz expxyz = null;
	public modimpejes impejes= null;
	public modimpperlt impperlt = null;
	public modimpter impter = null;
	public modimptri imptri = null;
	public modimpxyz impxyz= null;
	public modnivelar 	nivelar= null;
	public modtransscl transscl = null;
	public myclaseet myClaseet =null;
	public myclaseetrob myClaseetRob = null;
	public myclasegps myClaseGps= null;
	public photologger photoLogger = null;
	public rgeo rgeo= null;
	public rgps 		rgps= null;
	public rsql sqlRunner = null;
	/**
	 * The field type is named s; only the field name says it holds file strings.
	 */
	public s 		fileStrings = null;
	public sv_enviarcmd _sv_enviarcmd = null;
	public sv_gpsinterno	_sv_gpsinterno = null;
	public  usbpl2303 usbPl2303=null;
	public utils utils= null;
	/**
	 * Always throws a RuntimeException, so callers cannot obtain an object through this method and
	 * must use the fields instead.
	 */
	public static Object getObject () { throw new RuntimeException("Code module does not support this method."); }
}
