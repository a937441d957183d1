package topview174.es;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

/**
 * Instance of a B4A class; as a BA.SubDelegator its subs can be called by name through BA rather
 * than only through direct Java calls.
 */
public class clsdialog extends B4AClass.ImplB4AClass implements BA.SubDelegator {
    /**
     * Every module reference below starts null, so a sub that uses one before it is assigned fails
     * with a NullPointerException.
     */
    public gpstersus gpsTersusDialog = null;
    public camara cameraDialog = null;
    public conv_etrs89 _conv_etrs89 = null;
    public db database = null;
    public errormessages errorMessages = null;
    public form_temp _form_temp = null;
    public formalzado formAlzado = null;
    public formbases formBases = null;
    public formbisecinv formBisecInv = null;
    public formcfggps formCfgGps = null;
    public formcoord formCoord = null;
    public formdestacado formDestacado = null;
    public formperaltes formPeraltes = null;
    public formperfiles formPerfiles = null;
    public formplanta formPlanta = null;
    public formpoligonales formPoligonales = null;
    public formptosscl formPtosScl = null;
    public formrepcajeo formRepCajeo = null;
    public formrepsecctipo formRepSeccTipo = null;
    public formreptunel formRepTunel = null;
    public formsatelites formSatelites = null;
    public formscl formScl = null;
    public formtomalong formTomaLong = null;
    public formtomatransv formTomaTransv = null;
    public foto photo = null;
    public gpsaltus gpsAltus = null;
    /**
     * Each receiver brand has its own field of its own type, so supporting a new receiver means
     * adding another field here; the set of brands is fixed at compile time.
     */
    public gpsashtech gpsAshtechDialog = null;
    public gpschc gpsChc = null;
    public gpsdevecent gpsDevecentDialog = null;
    public gpsemulador gpsEmuladorDialog = null;
    public gpsfoif gpsFoif = null;
    public gpsgeomax gpsGeomax = null;
    public gpsgeosum gpsGeosumDialog = null;
    public gpsgintec gpsGintec = null;
    public gpshitarget hitTarget = null;
    public gpsinterno gpsInterno = null;
    public gpsjavad gpsJavad = null;
    public gpsleica gpsLeica = null;
    public gpsnmea nmeaReceiver = null;
    public gpsnorth northReceiver = null;
    public gpsprexiso gpsPrexiso = null;
    public gpssatlab gpsSatlab = null;
    public gpssherpa gpsSherpa = null;
    public gpssinognss gpsSinognss = null;
    public gpssokkia gpsSokkia = null;
    public gpssouth gpsSouthDialog = null;
    public gpsspectraprecision gpsSpectraPrecision = null;
    public gpsstonex gpsStonex = null;
    public gpsthales gpsThales = null;
    public gpstopcon gpsTopconDialog = null;
    public gpstrimble gpsTrimble = null;
    public gpsublox gpsUbloxDialog = null;
    public gpsunicore gpsUnicore = null;
    /**
     * All fields are public, so any code holding this object can replace these references.
     */
    public ini iniFile = null;
    public mailparser mailParser = null;
    public moddatum modDatum = null;
}
