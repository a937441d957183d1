package topview174.es;

/**
 * Holds one public reference per form, receiver driver and module class, all starting null;
 * nothing here creates them, so code reading a field must handle null until another part assigns
 * it.
 */
public class gpsublox {

    public formpoligonales poligonalesForm = null;
    public formptosscl formPtosScl = null;
    public formrepcajeo formRepCajeo = null;
    public formrepsecctipo formRepSeccTipo = null;
    public formreptunel formRepTunel = null;
    public formsatelites formSatelites = null;
    public formscl formScl = null;
    public formtomalong formTomaLong = null;
    public formtomatransv formTomaTransv = null;
    public foto foto = null;
    /**
     * The receiver fields are independent slots with no rule enforced here that only one is set at
     * a time.
     */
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
    public gpsspectraprecision gpsSpectraPrecision = null;
    public gpsstonex gpsStonex = null;
    public gpsthales gpsThales = null;
    public gpstopcon gpsTopcon = null;
    public gpstrimble gpsTrimble = null;
    public gpsunicore gpsUnicore = null;
    /**
     * Fields are public and mutable, so any holder of this object can replace or clear a reference
     * at any time.
     */
    public ini ini = null;
    public mailparser mailParser = null;
    public moddatum modDatum = null;
    public modestac modEstac = null;
    public modexplon modExpLon = null;
    public modexpper modExpPer = null;
    public modexpxyz modExpXyz = null;
    public modimpejes modImpEjes = null;
    public modimpperlt modImpPerLt = null;
    public modimpter modImpTer = null;
    public modimptri modImpTri = null;
    public modimpxyz modImpXyz = null;
    public modnivelar modNivelar = null;
    public modtransscl modTransScl = null;
    public myclaseet myClaseEt = null;

}
