package topview174.es;

/**
 * Holder of one reference per receiver driver and per module type. Every field starts null, so a
 * caller must assign the one it needs before using it and check for null on any other field.
 */
public class myclasegps {
    public gpsaltus gpsaltus = null;
    public gpsashtech gpsashtech =null;
    public gpschc gpschc = null;
    public gpsdevecent gpsdevecent=null;
    public gpsemulador gpsemulador = null;
    public gpsfoif gpsfoif = null;
    public gpsgeomax gpsgeomax = null;
    public gpsgeosum gpsgeosum = null;
    public gpsgintec gpsgintec = null;
    public gpshitarget gpshitarget=null;
    public gpsinterno gpsinterno = null;
    public gpsjavad gpsjavad = null;
    public gpsleica gpsleica = null;
    public gpsnmea gpsnmea = null;
    public gpsnorth gpsnorth = null;
    public gpsprexiso gpsprexiso= null;
    public gpssatlab gpssatlab=null;
    public gpssherpa gpssherpa = null;
    public gpssinognss gpssinognss = null;
    public gpssokkia gpssokkia = null;
    public gpssouth gpssouth = null;
    public gpsspectraprecision gpsspectraprecision = null;
    public gpsstonex gpsstonex = null;
    public gpsthales gpsthales = null;
    public gpstopcon gpstopcon = null;
    public gpstrimble gpstrimble = null;
    public gpsublox gpsublox = null;
    public gpsunicore gpsunicore = null;
    /**
     * These non-receiver fields follow the same rule: nothing here creates them, and whatever
     * assigns one replaces the previous instance for every holder of this object.
     */
    public ini ini = null;
    public mailparser mailparser=null;
    public moddatum moddatum=null;
    public modestac modestac=null;
    public modexplon modexplon=null;
    public modexpper modexpper = null;
    public modexpxyz modexpxyz = null;
    public modimpejes modimpejes = null;
    public modimpperlt modimpperlt = null;
    public modimpter modimpter = null;

}
