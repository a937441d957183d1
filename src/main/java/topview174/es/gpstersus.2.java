package topview174.es;

/**
 * Holds one public field per module or receiver type; every field starts as null and nothing here
 * assigns them, so each must be set before use.
 */
public class gpstersus {

	/**
	 * Always throws, so callers cannot obtain an instance through this method.
	 */
	public static Object getObject()   {
		throw new RuntimeException("Code module does not support this method.");
	}

	/**
	 * From here through the last field, any reference read before it is assigned gives a
	 * NullPointerException.
	 */
	public gpsfoif foifGps = null;
	public gpsgeomax geomaxGps = null;
	public gpsgeosum geosumReceiver = null;
	public gpsgintec gintecGps = null;
	public gpshitarget hitargetGps = null;
	public gpsinterno internoGps = null;
	public gpsjavad javadGps = null;
	public gpsleica leicaGps = null;
	public gpsnmea nmeaReceiver = null;
	public gpsnorth northReceiver = null;
	public gpsprexiso prexisoGps = null;
	public gpssatlab satlabGps = null;
	public gpssherpa sherpaGps = null;
	public gpssinognss sinognssGps = null;
	public gpssokkia sokkiaGps = null;
	public gpssouth southGps = null;
	public gpsspectraprecision spectraPrecisionGps = null;
	public gpsstonex stonexGps = null;
	public gpsthales thalesGps = null;
	public gpstopcon topconGps = null;
	public gpstrimble trimbleGps = null;
	public gpsublox ubloxGps = null;
	public gpsunicore unicoreGps = null;
	public ini iniModule = null;
	public mailparser mailParser = null;
	public moddatum modDatum = null;
	public modestac modEstac = null;
	public modexplon modExplon = null;
	public modexpper modExpper = null;
	public modexpxyz modExpXyz = null;
	public modimpejes modImpEjes = null;
	public modimpperlt modImpPerlt = null;
	public modimpter modImpTer = null;
	public modimptri modImpTri = null;
	public modimpxyz modImpXyz = null;
	public modnivelar modNivelar = null;
	public modtransscl modTransScl = null;
	public myclaseet myClaseet = null;
	public myclaseetrob myClaseetRob = null;
	public myclasegps myClaseGps = null;
	public photologger photoLogger = null;
	public rgeo rGeo = null;
	public rgps rGps = null;
	public rsql rSql = null;
	/**
	 * Single-letter module type; used here only as a field type.
	 */
	public s sModule = null;
	public sv_enviarcmd _sv_enviarcmd = null;
	public sv_gpsinterno _sv_gpsinterno = null;
	public usbpl2303 usbPl2303 = null;
	public utils utils = null;
}
