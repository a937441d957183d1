package topview174.es;

// Holds references to GPS receiver drivers, device helpers, modules and utility objects, all starting as null.
public class modexplon 
 {	

  
    /**
     * Every field is public, non-static and starts as null, so each instance holds its own set of
     * references and nothing here creates them; code reading a field before assigning it gets a
     * NullPointerException.
     */
    public gpsgeosum geosum = null;
    public gpsgintec gintec = null;
    public gpshitarget hitarget = null;
    public gpsinterno interno = null;
    public gpsjavad javad = null;
    public gpsleica leica = null;
    public gpsnmea nmea = null;
    public gpsnorth north = null;
    public gpsprexiso prexiso = null;
    public gpssatlab satlab = null;
    public gpssherpa sherpa = null;
    public gpssinognss sinognss = null;
    public gpssokkia sokkia = null;
    public gpssouth south = null;
    public gpsspectraprecision spectraprecision = null;
    public gpsstonex stonex = null;
    public gpsthales thales = null;
    public gpstopcon topcon = null;
    public gpstrimble trimble = null;
    public gpsublox ublox = null;
    public gpsunicore unicore = null;

    /**
     * One ini reference per instance; assigning it here leaves other instances' settings
     * unchanged.
     */
    public ini settings = null;

    public mailparser mailParser = null;

    public moddatum datum = null;
    public modestac estac = null;
    public modexpper expper = null;
    public modexpxyz expxyz = null;
    public modimpejes impejes = null;
    public modimpperlt impperlt = null;
    public modimpter impter = null;
    public modimptri imptri = null;
    public modimpxyz impxyz = null;
    public modnivelar nivelar = null;
    public modtransscl transscl = null;

    public myclaseet claseet = null;
    public myclaseetrob claseetRob = null;
    public myclasegps clasegps = null;
    public photologger photoLogger = null;
    public rgeo rgeo = null;
    public rgps rgps = null;
    public rsql rsql = null;

    /**
     * The s type is named by a single letter; the field name fileStrings is the only hint at its
     * role.
     */
    public s fileStrings = null;
    public sv_enviarcmd _sv_enviarcmd = null;
    public sv_gpsinterno _sv_gpsinterno = null;
    public usbpl2303 usbPl2303 = null;
    public utils utils = null;
}
