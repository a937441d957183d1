package topview174.es;

/**
 * Holds one public reference per form, receiver driver and module; every field starts as null and
 * nothing in this class assigns them, so code reading a field must handle null until something
 * outside sets it.
 */
public class modexpxyz {

    public formperaltes formPeraltes = null;
    public formperfiles formPerfiles = null;
    public formplanta formPlanta = null;
    public formpoligonales formPoligonales = null;
    public formptosscl formPtosScl = null;
    public formrepcajeo formRepcajeo = null;
    public formrepsecctipo formRepsecctipo = null;
    public formreptunel formReptunel = null;
    public formsatelites formSatelites = null;
    public formscl formScl = null;
    public formtomalong formTomalong = null;
    public formtomatransv formTomatransv = null;
    public foto foto = null;

    //Modulo receptores GPS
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
    public gpsleica gpsLeica = null;
    public gpsnmea gpsNmea = null;
    public gpsnorth gpsNorth = null;
    public gpsprexiso gpsPrexiso = null;
    public gpssatlab gpsSatlab = null;
    public gpssherpa gpsSherpa = null;
    public gpssinognss gpsSinognss = null;
    public gpssokkia gpsSokkia = null;
    public gpssouth gpsSouth = null;
    public gpsspectraprecision gpsSpectraprecision = null;
    public gpsstonex gpsStonex = null;
    public gpsthales gpsThales = null;
    public gpstopcon gpsTopcon = null;
    public gpstrimble gpsTrimble = null;
    public gpsublox gpsUblox = null;
    public gpsunicore gpsUnicore = null;
    /**
     * The ini field shares its name with its type, so within this class a bare ini resolves to the
     * field.
     */
    public ini ini = null;
    public mailparser mailParser = null;
    public moddatum modDatum = null;
    public modestac modEstac = null;
    public modexplon modExplon = null;
    public modexpper modExpper = null;
    public modimpejes modImpejes = null;
    public modimpperlt modImpperlt = null;
    public modimpter modImpter = null;

}
