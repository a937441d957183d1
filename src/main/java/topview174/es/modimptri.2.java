package topview174.es;

/**
 * Holds one public reference per form, GPS driver and module; every field starts null and nothing
 * here assigns them, so each must be set before use or callers get a NullPointerException.
 */
public class modimptri {
	public formreptunel formReptunel = null;
    public formsatelites formSatelites = null;
	public formscl sclForm = null;
	public formtomalong formToMalong = null;

	public formtomatransv formToMaTransv = null;
	public foto foto = null;
	/**
	 * GPS driver slots are independent fields, so several can be non-null at once; nothing here
	 * enforces a single active receiver.
	 */
	public gpsaltus altusGps = null;
	public gpsashtech ashtechGps = null;
	public gpschc chcGps = null;
	public gpsdevecent devecentGps = null;

	public gpsemulador emuladorGps = null;
	public gpsfoif foifGps = null;

	public gpsgeomax geomaxGps = null;
    public gpsgeosum geosumGps = null;
	public gpsgintec gintecGps = null;
	public gpshitarget hitargetGps = null;
	public gpsinterno internoGps = null;

	public gpsjavad javadGps = null;
	public gpsleica leicaGps = null;
	public gpsnmea nmeaGps = null;
    public gpsnorth northGps = null;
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

	/**
	 * Registry, parser and module references are shared objects, so replacing one changes it for
	 * every holder of this instance.
	 */
	public ini registry = null;
	public mailparser mailParser = null;
	public moddatum datumModule = null;
	public modestac estacModule = null;
	public modexplon explonModule = null;

	public modexpper expperModule = null;
	public modexpxyz expxyzModule = null;
	public modimpejes impejesModule = null;
	public modimpperlt impperltModule = null;
	public modimpter impterModule = null;
	public modimpxyz impxyzModule = null;
	public modnivelar nivelarModule = null;
	public modtransscl transsclModule = null;

	public myclaseet claseetHolder = null;
	public myclaseetrob claseetRobModule = null;
	public myclasegps clasegpsHolder = null;
	public photologger photoLogger = null;
	public rgeo rgeoLink = null;
	public rgps converter = null;
}
