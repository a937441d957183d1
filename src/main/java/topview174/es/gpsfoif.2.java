package topview174.es;

/**
 * Holds one reference per module, all starting null; nothing here creates them, so every field
 * stays null until outside code assigns it and callers must check before use.
 */
public class gpsfoif {

	//MODULOS de receptoress GPS
	public gpsgintec miClaseGintec = null;
	public gpshitarget miClaseHitarget = null;
	public gpsinterno miClaseGPSInterno = null;
	public gpsjavad miClaseJavad = null;
	public gpsleica miClaseLeica = null;
	public gpsnmea miClaseNMEA = null;
	public gpsnorth miClaseNorth = null;
	public gpsprexiso miClasePreXiso = null;
	public gpssatlab miClaseSatlab = null;
	public gpssherpa miClaseSherpa = null;
	public gpssinognss miClaseSinoGnss = null;
	public gpssokkia miClaseSokkia = null;
	public gpssouth miClaseSouth = null;
	public gpsspectraprecision miClaseSpectraPrecision = null;
	public gpsstonex miClaseStonex = null;
	public gpsthales miClaseThales = null;
	public gpstopcon miClaseTopcon = null;
	public gpstrimble miClaseTrimble = null;
	public gpsublox miClaseUblox = null;
	public gpsunicore miClaseUnicore = null;

	public ini miClaseIni = null;
	public mailparser miClaseMailParser = null;

	public moddatum miClaseModDatum = null;
	public modestac miClaseModEstac = null;
	public modexplon miClaseModExplon = null;
	public modexpper miClaseModExpPer = null;
	public modexpxyz miClaseModExpXYZ = null;
	public modimpejes miClaseModImpEjes = null;
	public modimpperlt miClaseModImpPerlt = null;
	public modimpter miClaseModImpTer = null;
	public modimptri miClaseModImpTri = null;
	public modimpxyz miClaseModImpXYZ = null;
	public modnivelar miClaseModNivelar = null;
	public modtransscl miClaseModTransScl = null;

	public myclaseet miClaseET = null;
	public myclaseetrob miClaseETRob = null;
	public myclasegps miClaseGps = null;
	public photologger miClasePhotoLogger = null;
	public rgeo miClaseRgeo = null;
	public rgps miClaseRgps = null;
	public rsql miClaseRsql = null;
	public s miClaseS = null;
	/**
	 * These two fields use the module name with a leading underscore instead of the miClase
	 * prefix.
	 */
	public sv_enviarcmd _sv_enviarcmd = null;
	public sv_gpsinterno _sv_gpsinterno = null;
	public usbpl2303 miClaseUsbPl2303 = null;
	public utils miClaseUtils = null;

	/**
	 * Always throws, so no instance can be obtained through this method; reach the modules through
	 * the fields instead.
	 */
	public static Object getObject() {
		throw new RuntimeException( "Code module does not support this method." );
	}

}
