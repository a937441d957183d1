package topview174.es;
import anywheresoftware.b4a.keywords.Common;

import topview.dxf.es.rtns;

/**
 * Holds shared GPS/NMEA state as static fields, so every reader of this class sees one set of
 * values for the whole process; values persist until overwritten and start at zero or empty.
 */
public class gpsnmea {
	/**
	 * One instance is created at class load and kept here; the instance fields below start null
	 * and are not assigned in this class.
	 */
	private static gpsnmea mostCurrent = new gpsnmea();
	public static double deltaLatitude=(double) 0;
	public static double deltaLongitude=(double) 0;
	public static double altOffset=(double) 0;
	public static double distance2d=(double) 0;
	public static double altCurrent=(double) 0;
	public static double altPrev=(double) 0;
	public static double accuracy=(double) 0;
	public static int satelliteCount=0;
	public static int fixQuality=0;
	public static String datumName="";
	public static double savedDistance=(double) 0;
	public static double savedBearing=(double) 0;
	public static double _ultima_cd=(double) 0;
	/**
	 * Counter of sentences, starting at 0; nothing here resets or bounds it.
	 */
	public static int pendingSentences=0;
	public static int _navpos_tipo=0;
	/**
	 * The saved position fields are set independently, so a reader cannot assume they were all
	 * written together.
	 */
	public static double savedLatitude=(double) 0;
	public static double savedLongitude=(double) 0;
	public static double savedAltitude=(double) 0;
	public static double savedHeading=(double) 0;
	public static double savedSpeed=(double) 0;
	public static String _err_msg="";
	/**
	 * Kept alongside _err_msg as a pair; both start empty or zero.
	 */
	public static double _err_time=(double) 0;
	/**
	 * Every reference field starts null, so a caller must check or assign it before use.
	 */
	public Common __c = null;
	public rtns convertRoutines = null;
	public main mainForm = null;
	public rce rceModule = null;
	public formtaquimetrico taquimetricoForm = null;
	public rutinas routines = null;
	public gpstersus tersusGps = null;
	public camara cameraView = null;
	public conv_etrs89 _conv_etrs89 = null;
	public db database = null;
	public errormessages errorMessages = null;
	public form_temp _form_temp = null;
	public formalzado alzadoForm = null;
	public formbases basesForm = null;
	public formbisecinv bisecInvForm = null;
	public formcfggps cfgGpsForm = null;
	public formcoord coordForm = null;
	public formdestacado destacadoForm = null;
	public formperaltes peraltesForm = null;
	public formperfiles perfilesForm = null;
	public formplanta plantaForm = null;
	public formpoligonales poligonalesForm = null;
	public formptosscl ptosSclForm = null;
	public formrepcajeo repCajeoForm = null;
	public formrepsecctipo repSecctipoForm = null;
	public formreptunel repTunelForm = null;
	public formsatelites satelitesForm = null;
	public formscl sclForm = null;
	public formtomalong tomaLongForm = null;
	public formtomatransv tomaTransvForm = null;
	public foto fotoForm = null;
	public gpsaltus gpsAltus = null;
	public gpsashtech gpsAshtech = null;
	public gpschc gpsChc = null;
	public gpsdevecent gpsDevecent = null;
	public gpsemulador gpsEmulador = null;
	public gpsfoif gpsFoif = null;
	public gpsgeomax gpsGeomax = null;
	public gpsgeosum gpsGeosum = null;
	public gpsgintec gpsGintec = null;
	public gpshitarget gpsHitarget = null;
	public gpsinterno gpsInterno = null;
	public gpsjavad gpsJavad = null;
	public gpsleica leicaGps = null;
	public gpsnorth gpsNorth = null;
	public gpsprexiso gpsPrexiso = null;
}
