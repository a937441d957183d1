package topview174.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class gpsashtech {
    private static gpsashtech mostCurrent = new gpsashtech();
    public gpsjavad _gpsjavad = null;
    public gpsleica _gpsleica = null;
    public gpsnmea _gpsnmea = null;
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
    public s fileStrings = null;
    public sv_enviarcmd _sv_enviarcmd = null;
    public sv_gpsinterno _sv_gpsinterno = null;
    public usbpl2303 _usbpl2303 = null;
    public utils _utils = null;

    public static Object getObject() {
        // This class is used only through its static methods, so asking for an instance always
        // fails.
        throw new RuntimeException("Code module does not support this method.");
    }

    // Converts decimal degrees to the DDMM.mmmm form; the sign is dropped.
    public static String toDegreesMinutes(BA _ba, double _value) throws Exception {
    // The absolute value is taken first, so a negative input gives the same result as its positive
    // value and the hemisphere has to be kept separately.
    double absValue = Common.Abs(_value);
    int degrees = mostCurrent.fileStrings.getWholeDegrees(_ba, absValue);
    // Minutes are the fraction left after the whole degrees, times 60. Example: 12.5 with 12 whole
    // degrees leaves 0.5, which gives 30 minutes.
    double remainingMinutes = (absValue - (double)degrees) * 60;
    // Degrees are shifted two decimal places left so the minutes sit in the last two integer
    // digits: 12 * 100 + 30 = 1230.0, read as 12 degrees 30 minutes. This holds only while the
    // minutes stay below 60.
    return BA.NumberToString((degrees * 100) + remainingMinutes);
  }
}
