package topview174.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class s {
    // References to the other modules of the app
    public gpsnorth _gpsnorth = null;
    public gpsprexiso _gpsprexiso = null;
    public gpssatlab _gpssatlab = null;
    public gpssherpa _gpssherpa = null;
    public gpssinognss _gpssinognss = null;
    public gpssokkia _gpssokkia = null;
    public gpssouth _gpssouth = null;
    public gpsspectraprecision _gpsspectraprecision = null;
    public gpsstonex _gpsstonex = null;
    public gpsthales _gpsthales = null;
    public gpstopcon _gpstopcon = null;
    public gpstrimble _gpstrimble = null;
    public gpsublox _gpsublox = null;
    public gpsunicore _gpsunicore = null;
    public ini _ini = null;
    public mailparser _mailparser = null;
    public moddatum _moddatum = null;
    public modestac _modestac = null;
    public modexplon _modexplon = null;
    public modexpper _modexpper = null;
    public modexpxyz _modexpxyz = null;
    public modimpejes _modimpejes = null;
    public modimpperlt _modimpperlt = null;
    public modimpter _modimpter = null;
    public modimptri _modimptri = null;
    public modimpxyz _modimpxyz = null;
    public modnivelar _modnivelar = null;
    public modtransscl _modtransscl = null;
    public myclaseet _myclaseet = null;
    public myclaseetrob _myclaseetrob = null;
    public myclasegps _myclasegps = null;
    public photologger _photologger = null;
    public rgeo _rgeo = null;
    public rgps _rgps = null;
    public rsql _rsql = null;
    public sv_enviarcmd _sv_enviarcmd = null;
    public sv_gpsinterno _sv_gpsinterno = null;
    public usbpl2303 _usbpl2303 = null;
    public utils _utils = null;

    public static Object getObject() {
        // A code module has no instance, so asking for one always throws.
        throw new RuntimeException("Code module does not support this method.");
    }

    /**
     * Builds one line per code 1 through 255 as "code: character" and shows them all in a single
     * message box titled "Ascii Codes". Code 0 is never included. Codes 10 and 13 add visible line
     * breaks inside the list. The method always returns an empty string.
     */
    public static String showAsciiTable(BA ba) throws Exception {
        String result = "";
        int i = 1;
        do {
            result = result + BA.NumberToString(i) + ": " + BA.ObjectToString(Common.Chr(i)) + "\n";
            i = i + 1;
        } while (i+1-1 <= 255);
        Common.Msgbox(BA.ObjectToCharSequence(result), BA.ObjectToCharSequence("Ascii Codes"), ba);
        return "";
    }

    /**
     * Returns the position of the first match of search in text, counting from 0, or -1 when
     * absent. An empty search gives 0.
     */
    public static int findIndex(BA ba, String text, String search) throws Exception {
        return text.indexOf(search);
    }
}
