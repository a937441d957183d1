package topview174.es;

/**
 * Holds one public reference per receiver driver and helper module; every field starts as null and
 * is never assigned here, so callers must check for null before use.
 */
public class modestac {

	/**
	 * Receiver fields follow one naming pattern except satlabGps, so a search for "Receiver"
	 * misses it.
	 */
	public gpshitarget hitTarget=null;
	public gpsinterno interneReceiver=null;
	public gpsjavad javadReceiver=null;
	public gpsleica leicaReceiver=null;
	public gpsnmea nmeaReceiver=null;
	public gpsnorth northReceiver=null;
	public gpsprexiso prexisoReceiver=null;
	public gpssatlab satlabGps=null;
	public gpssherpa sherpaReceiver=null;
	public gpssinognss sinognssReceiver=null;
	public gpssokkia sokkiaReceiver=null;
	public gpssouth southReceiver=null;
	public gpsspectraprecision spectraPrecisionReceiver=null;
	public gpsstonex stonexReceiver=null;
	public gpsthales thalesReceiver=null;
	public gpstopcon topconReceiver=null;
	public gpstrimble trimbleReceiver=null;
	public gpsublox ubloxReceiver=null;
	public gpsunicore unicoreReceiver=null;

	public ini iniModule=null;
	public mailparser mailParser=null;

	public moddatum datumModule=null;
	public modexplon explonModule=null;
	public modexpper expperModule=null;
	public modexpxyz expxyzModule=null;
	public modimpejes impejesModule=null;
	public modimpperlt impperltModule=null;
	public modimpter impterModule=null;
	public modimptri imptriModule=null;
	public modimpxyz impxyzModule=null;
	public modnivelar nivelarModule=null;
	public modtransscl transSclModule=null;

	public myclaseet claseetModule=null;
	public myclaseetrob claseetRobModule=null;
	public myclasegps claseGpsModule=null;
	public photologger photoLogger=null;

	public rgeo rgeoModule=null;
	public rgps rgpsModule=null;
	public rsql rsqlModule=null;
	public s sModule=null;

	public sv_enviarcmd _sv_enviarcmd=null;
	public sv_gpsinterno _sv_gpsinterno=null;

	public usbpl2303 usbPl2303=null;
	public utils utilsModule=null;

	// A code module cannot be handed out as an object
	public static Object getObject(){
	    // Always throws, so any caller expecting an instance fails at runtime rather than
	    // receiving null.
	    throw new RuntimeException("Code module does not support this method.");
    }

}
