/*
 * Emulates a GPS receiver that speaks $PASH commands: it builds command strings, runs set-up
 * dialogs that send them, parses received or sample sentences into shared position values, and
 * produces simulated fixes around a base position. Incoming text goes through _parsesentence,
 * which picks a parser by the tag the sentence contains; the parsers fill latitude, longitude,
 * height and satellite data in the ini module and convert the position to XYZ according to the
 * datum name. Each configuration method calls onConnected first, then gets its commands from
 * buildCommand (or getCommand) and counts a step as done when the reply contains "ACK". The
 * emulated fix in updateEmulatedPosition adds the static increments to the base position, then
 * random noise scaled by the solution type. _process_globals gives those increments their non-zero
 * values; until it runs they hold the 0.0 they are declared with.
 */
package topview174.es;

import anywheresoftware.b4a.keywords.Common;
import topview.dxf.es.rtns;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.keywords.DateTime;



/**
 * Code module: all behaviour is in static methods, which reach the other modules through the
 * reference fields of the single mostCurrent instance and share the static fields below.
 */
public class gpsemulador {

/**
 * The one instance whose reference fields the static methods read; every such field starts as null
 * in this class.
 */
private static gpsemulador mostCurrent = new gpsemulador();

    public static String sentenceBuffer = "";
    public static double navigationDistance = 0.0;
    // Increments applied to the emulated position
    public static double _incemu_lat = 0.0;
    /**
     * Added, in degrees, to the base longitude (and the field above to the base latitude) on each
     * emulated fix; _process_globals sets both to 0.0001, about 11 m of latitude, and the altitude
     * increment to 0.05.
     */
    public static double _incemu_lon = 0.0;
    public static double _incemu_alt = 0.0;
    /**
     * Added to ini.x and ini.y after the datum conversion, so they shift the converted coordinates
     * rather than the geographic ones; _process_globals resets both to 0.
     */
    public static double _inc_x = 0.0;
    public static double _inc_y = 0.0;
    /**
     * _process_globals sets this to 1; simulateGpsPosition and updateEmulatedPosition set it to 0.
     */
    public static int _navpos_tipo = 0;

    // References to the other modules of the application
    public Common __c = null;
    public rtns convertRoutines = null;
    public main mainForm = null;
    public rce licenseChecker = null;
    public formtaquimetrico taquimetricoForm = null;
    public rutinas routines = null;
    public gpstersus gpsTersus = null;
    public camara camera = null;
    public conv_etrs89 _conv_etrs89 = null;
    public db database = null;
    public errormessages errorMessages = null;
    public form_temp _form_temp = null;
    public formalzado alzadoForm = null;
    public formbases basesForm = null;
    public formbisecinv formBisecInv = null;
    public formcfggps formCfgGps = null;
    public formcoord coordForm = null;
    public formdestacado destacadoForm = null;
    public formperaltes peraltesForm = null;
    public formperfiles perfilesForm = null;
    public formplanta formPlanta = null;
    public formpoligonales poligonalesForm = null;
    public formptosscl formPtosscl = null;
    public formrepcajeo formRepcajeo = null;
    public formrepsecctipo formRepsecctipo = null;
    public formreptunel formReptunel = null;
    public formsatelites satelitesForm = null;
    public formscl formScl = null;
    public formtomalong formTomalong = null;
    public formtomatransv formTomatransv = null;
    public foto foto = null;
    public gpsaltus gpsAltus = null;
    public gpsashtech gpsAshtech = null;
    public gpschc gpsChc = null;
    public gpsdevecent gpsDevecent = null;
    public gpsfoif gpsFoif = null;
    public gpsgeomax gpsGeomax = null;
    public gpsgeosum gpsGeosum = null;
    public gpsgintec gpsGintec = null;
    public gpshitarget gpsHitarget = null;
    public gpsinterno gpsInterno = null;
/**
 * Holds _offset, which _resetoffset clears and simulateGpsPosition subtracts from altitude, and
 * _signal, which _parsesentence writes.
 */
public ini _deviceregistry = null;
public main _parent = null;
/**
 * Supplies nmeaToDegrees and the datum-specific XYZ conversions that parseGpsRecord calls.
 */
public rgps _impxyzmodule = null;
public s _s = null;
public rutinas _rutinas = null;
/**
 * Target of parseGpsRecord: record time, position, hemispheres, fix quality, satellite count,
 * HDOP, height, height offset and datum name.
 */
public ini _registry = null;
public s _strings = null;
/**
 * String helpers used by loadSatellites, configureEmulator and buildCommand for splitting,
 * searching and number formatting.
 */
public s fileStrings = null;
/**
 * Satellite tables filled by loadSatellites, plus the elevation mask and serial-port settings that
 * configureEmulator reads and writes.
 */
public ini registry = null;
/**
 * Port and elevation values that configurarReceptor shows in its dialogs and stores back.
 */
public ini _devregistry = null;
public s _textutils = null;
public rutinas _routines = null;
/**
 * Sends the WARN query and provides the pause used at the end of simulateGpsPosition.
 */
public rutinas helper = null;
public rgps impXyzModule = null;
/**
 * Choice value taken from the port dialog in configurarReceptor.
 */
public static int _selectedport = 0;
/**
 * Reset to "" by _process_globals.
 */
public static String _lastcommand = "";
/**
 * Reset to 0 by _process_globals.
 */
public static double _drift = 0;
/**
 * configureEmulator writes the port chosen in its first dialog here, then overwrites it with "D"
 * before the radio-modem step.
 */
public static String currentPort = "";


/**
 * Shows a connected text on the dialog's progress bar and marks the main module connected; it
 * always returns true, so the callers that test onConnected go on to the next step.
 */
public static boolean  _onconnected(anywheresoftware.b4a.BA _ba,topview174.es.clsdialog _dialoggps) throws Exception{
_dialoggps._clsprogressbar_show("GPS Emulador Conectado...");
mostCurrent._parent._gpsconnected = Common.True;
return Common.True;
}
/**
 * Zeroes the device offset; simulateGpsPosition subtracts this offset from its altitude, so
 * afterwards the simulated altitude is left as generated.
 */
public static String  _resetoffset(anywheresoftware.b4a.BA _ba) throws Exception{
mostCurrent._deviceregistry._offset = (double) (0);
return "";
}
/**
 * Shows a "not available" progress text; _showGpsOptions sends options 1, 4, 5 and 7 here.
 */
public static String  _showunavailable(anywheresoftware.b4a.BA _ba,topview174.es.clsdialog _dialogshow) throws Exception{
_dialogshow._clsprogressbar_show("No Disponible...");
return "";
}
/**
 * Picks one handler by the first tag found, testing in the order written, so a text containing two
 * tags is handled only by the earlier test; NAK sets signal -1 and text matching no tag sets -53.
 */
public static String  _parsesentence(anywheresoftware.b4a.BA _ba,String _str) throws Exception{
if (mostCurrent._s._instr(_ba,_str,"$PASHR,POS") > 0) { 
// The sentence text is not passed on; processSentence parses its own fixed sample.
processSentence(_ba);
 }else 
{ if (mostCurrent._s._instr(_ba,_str,"$PASHR,UTM") > 0) { 
 // UTM sentences are ignored
 }else 
{ if (mostCurrent._s._instr(_ba,_str,"$GPGGA") > 0) { 
// GGA records go to parseGpsRecord, which reads fields by position up to index 11.
parseGpsRecord(_ba,_str);
 }else 
{ if (mostCurrent._s._instr(_ba,_str,"$PASHR,WARN") > 0) { 
_checkgpsstatus(_ba,_str);
 }else 
{ if (mostCurrent._s._instr(_ba,_str,"$GPGSV") > 0) { 
// GSV satellite sentences are handed to the internal-GPS module's parser.
gpsinterno._parsegsv(_ba,_str);
 }else 
{ if (mostCurrent._s._instr(_ba,_str,"$PASHR,SAT") > 0) { 
// loadSatellites also ignores the received text and loads a fixed four-satellite table.
loadSatellites(_ba);
 }else 
{ if (mostCurrent._s._instr(_ba,_str,"$PASHR,NAK") > 0) { 
// -1 marks a negative acknowledgement from the receiver.
mostCurrent._deviceregistry._signal = (int) (-1);
 }else {
// -53 is also the text buildCommand returns for an unknown code and the value simulateGpsPosition
// treats as a lost connection.
mostCurrent._deviceregistry._signal = (int) (-53);
 }}}}}}}
;
return "";
}
// $PASHR,WARN: the receiver's warning text goes to the log
public static String  _checkgpsstatus(anywheresoftware.b4a.BA _ba,String _str) throws Exception{
Common.LogImpl("gpsemulador",_str,0);
return "";
}
public static String  _showsensorinfo(anywheresoftware.b4a.BA _ba) throws Exception{
// The RID query is sent but its reply is discarded; the fixed sentence below is what gets parsed.
mostCurrent._rutinas._send(_ba,"$PASHQ,RID"+BA.ObjectToString(Common.Chr((int) (13)))+BA.ObjectToString(Common.Chr((int) (10))),(int) (1));
 // The emulator answers with a fixed identification sentence
String _str = "$PASHR,RID,UZ,30,ZC00,BUE-MFT3JKI-H-,0A13*72";
// In the fixed sentence the comma split gives index 2 "UZ", 4 "ZC00" and 5 "BUE-MFT3JKI-H-", which
// become model, version and options.
if (mostCurrent._s._instr(_ba,_str,"$PASHR,RID,") > 0) { 
List _fields = new List();
_fields = mostCurrent._s._split(_ba,_str,",");
String _model = BA.ObjectToString(_fields.Get((int) (2)));
String _version = BA.ObjectToString(_fields.Get((int) (4)));
String _options = BA.ObjectToString(_fields.Get((int) (5)));
// The SID reply is discarded too; the serial shown comes from a fixed text.
mostCurrent._rutinas._send(_ba,"$PASHQ,SID"+BA.ObjectToString(Common.Chr((int) (13)))+BA.ObjectToString(Common.Chr((int) (10))),(int) (1));
// The serial number is the tail of a fixed 18-character text, taken from position length minus 5,
// not from any receiver reply.
Common.Msgbox(BA.ObjectToCharSequence("N\u00baSerie: "+mostCurrent._s._substring(_ba,"SER#: ZE220010627_",(int) (mostCurrent._s._length(_ba,"SER#: ZE220010627_")-5))+"\nModelo: "+_model+"\nVersi\u00f3n: "+_version+"\nOpciones: "+_options),BA.ObjectToCharSequence("Identificaci\u00f3n del Sensor"),_ba);
 };
return "";
}

	// Splits a comma separated GPS record and stores its values in the ini module,
	// then converts the position according to the configured datum.
	public static String parseGpsRecord(BA ba, String gLine) throws Exception{
List _tramas = new anywheresoftware.b4a.objects.collections.List();
// Cleared at the start of every GGA record, before any field is read.
mostCurrent._registry.prexisoReceiver = (int) (0);
_tramas = mostCurrent._strings.Split(ba,gLine,",");
// Positions follow the NMEA GGA layout: 1 time, 2 and 3 latitude and N/S, 4 and 5 longitude and
// E/W, 6 fix quality, 7 satellites, 8 HDOP, 9 altitude, 11 geoid separation.
mostCurrent._registry.recordTime = BA.ObjectToString(_tramas.Get((int) (1)));
mostCurrent._registry.latitude = mostCurrent._strings.ParseNumber(ba,BA.ObjectToString(_tramas.Get((int) (2))));
// The raw value is in ddmm.mmmm form; it is turned into degrees before the hemisphere sign is
// applied further down.
mostCurrent._registry.latitude = mostCurrent._impxyzmodule.nmeaToDegrees(ba,mostCurrent._registry.latitude);
mostCurrent._registry.hemisphereNs = BA.ObjectToString(_tramas.Get((int) (3)));
mostCurrent._registry.longitude = mostCurrent._strings.ParseNumber(ba,BA.ObjectToString(_tramas.Get((int) (4))));
mostCurrent._registry.longitude = mostCurrent._impxyzmodule.nmeaToDegrees(ba,mostCurrent._registry.longitude);
mostCurrent._registry.hemisphereEw = BA.ObjectToString(_tramas.Get((int) (5)));
mostCurrent._registry.fixQuality = mostCurrent._strings.ParseObject(ba,_tramas.Get((int) (6)));
mostCurrent._registry.satelliteCount = mostCurrent._strings.ParseObject(ba,_tramas.Get((int) (7)));
mostCurrent._registry.hdop = mostCurrent._strings.ParseNumber(ba,BA.ObjectToString(_tramas.Get((int) (8))));
mostCurrent._registry.height = mostCurrent._strings.ParseNumber(ba,BA.ObjectToString(_tramas.Get((int) (9))));
// The geoid separation is added only when field 11 is not empty, which makes the height
// ellipsoidal when the receiver sends it; a record with fewer than 12 fields throws at this Get.
if ((_tramas.Get((int) (11))).equals((Object)("")) == false) { 
mostCurrent._registry.height = mostCurrent._registry.height+mostCurrent._strings.ParseNumber(ba,BA.ObjectToString(_tramas.Get((int) (11))));
 };
// The height offset is subtracted after the separation has been added.
mostCurrent._registry.height = mostCurrent._registry.height-mostCurrent._registry.heightOffset;
// Signs come last: "S" and "W" negate; any other letter, including an empty field, leaves the
// value positive.
if (mostCurrent._registry.hemisphereNs.equals("S")) { 
mostCurrent._registry.latitude = -mostCurrent._registry.latitude;
 };
if (mostCurrent._registry.hemisphereEw.equals("W")) { 
mostCurrent._registry.longitude = -mostCurrent._registry.longitude;
 };
// WGS84 converts from degrees; Rejilla_NTv2 goes through the ETRS89 grid conversion; any other
// datum name gets the angles in radians, e.g. 37.5° becomes 0.6545 rad.
if (mostCurrent._registry.datumName.equals("WGS84")) { 
mostCurrent._impxyzmodule._geo_a_xyz(ba,mostCurrent._registry.latitude,mostCurrent._registry.longitude,mostCurrent._registry.height,(int) (1),anywheresoftware.b4a.keywords.Common.True);
 }else 
{ if (mostCurrent._registry.datumName.equals("Rejilla_NTv2")) { 
mostCurrent._impxyzmodule._etrs89_a_xyz(ba,mostCurrent._registry.latitude,mostCurrent._registry.longitude,mostCurrent._registry.height,(int) (1));
 }else {
 // degrees to radians
mostCurrent._impxyzmodule._geo_rad_a_xyz(ba,mostCurrent._registry.latitude*Common.cPI/180.0,mostCurrent._registry.longitude*Common.cPI/180.0,mostCurrent._registry.height,(int) (1),anywheresoftware.b4a.keywords.Common.True);
 }}
;
return "";
}

    // Fills the satellite table from a fixed $PASHR,SAT sentence: after the count, each
    // satellite takes five fields (id, azimuth, elevation, SNR, status).
    public static String loadSatellites(BA ba) throws Exception {
        List parts = new List();
        // Replacing '*' with ',' splits the last status from the checksum, so "U*6E" becomes "U"
        // and "6E" and the last satellite reads cleanly.
        String nmea = "$PASHR,SAT,04,   03,103,56,50.5,U,  23,225,61,52.4,U,   16,045,02,51.4,U,  40,160,46,53.6,U*6E".replace("*", ",");
        parts = mostCurrent.fileStrings.split(ba, nmea, ",");
        // Field 2 holds the count, 4 here, so the loop reads fields 3 to 22; a larger count than
        // the sentence holds would run past the list.
        mostCurrent.registry.satelliteCount = (int) BA.ObjectToNumber(parts.Get(2));
        // The arrays are filled from index 1, so each needs at least count plus one slots; slot 0
        // is not written.
        for (int sat = 1; sat <= mostCurrent.registry.satelliteCount; sat += 1) {
            // Each satellite takes five fields after the count; satellite 2 gives idx 5 and reads
            // fields 8 to 12: "  23", 225, 61, 52.4 and "U".
            int idx = 5 * (sat - 1);
            // The leading spaces in the sentence stay in the id strings, e.g. "   03".
            mostCurrent.registry.ids[sat] = BA.ObjectToString(parts.Get(3 + idx));
            mostCurrent.registry.azimuths[sat] = (int) BA.ObjectToNumber(parts.Get(4 + idx));
            mostCurrent.registry.elevations[sat] = (int) BA.ObjectToNumber(parts.Get(5 + idx));
            // The int cast truncates the SNR: 50.5 is stored as 50 and 52.4 as 52.
            mostCurrent.registry.snrs[sat] = (int) BA.ObjectToNumber(parts.Get(6 + idx));
            mostCurrent.registry.statuses[sat] = BA.ObjectToString(parts.Get(7 + idx));
        }
        return "";
    }

    public static Object getObject() {
        // A code module has no instance object to return, so any call throws.
        throw new RuntimeException("Code module does not support this method.");
    }

    // Converts decimal degrees into the NMEA ddmm.mmmm form (sign dropped).
    public static double degreesToMinutes(BA ba, double degrees) throws Exception {
        // The sign is dropped here; buildCommand sends it separately as the hemisphere letter.
        double absolute = Common.Abs(degrees);
        long wholeDegrees = s.truncate(ba, absolute);
        // For 37.5 with a whole part of 37: 3700 + 0.5 × 60 = 3730.0, i.e. 37° 30′ in ddmm.mmmm
        // form; the int cast covers only the 100 × degrees product, so the minutes keep their
        // fraction.
        return (int) (100L * wholeDegrees) + (absolute - wholeDegrees) * 60.0;
    }

    // Parses a fixed sample $PASHR position sentence into the shared position values.
    public static String processSentence(BA ba) throws Exception {
        List list = new List();
        // Fixed sample, not live input: index 3 latitude, 4 "N", 5 longitude, 6 "W", 7 altitude
        // "+34.5672"; index 8 is not read.
        list = s.split(ba, "$PASHR,CPD,POS,3722.2432438,N,530.5438423,W,+34.5672,ff", ",");
        ini.latitude = BA.ObjectToNumber(list.Get(3));
        ini.latitude = rgps.nmeaToDegrees(ba, ini.latitude);
        ini.latHemisphere = BA.ObjectToString(list.Get(4));
        ini.longitude = BA.ObjectToNumber(list.Get(5));
        ini.longitude = rgps.nmeaToDegrees(ba, ini.longitude);
        ini.lonHemisphere = BA.ObjectToString(list.Get(6));
        ini.altitude = BA.ObjectToNumber(list.Get(7));
        // The height offset is taken off before the value is copied to lastAltitude.
        ini.altitude = ini.altitude - ini.heightOffset;
        // The last* copies are taken before the hemisphere signs, so they hold unsigned values:
        // lastLongitude stays positive although the sample says "W".
        ini.lastLatitude = ini.latitude;
        ini.lastLongitude = ini.longitude;
        ini.lastAltitude = ini.altitude;
        if (ini.latHemisphere.equals("S")) {
            ini.latitude *= -1.0;
        }
        // After this the sample's longitude is negative in ini.longitude only.
        if (ini.lonHemisphere.equals("W")) {
            ini.longitude *= -1.0;
        }
        return "";
    }


      public gpsjavad                 javadReceiver                =  null;
      public gpsleica                 leicaReceiver                =  null;
      public gpsnmea                  nmeaReceiver                 =  null;
      public gpsnorth                 northReceiver                =  null;
      public gpsprexiso               prexisoReceiver              =  null;
      public gpssatlab                satlabReceiver               =  null;
      public gpssherpa                sherpaReceiver               =  null;
      public gpssinognss              sinognssReceiver             =  null;
      public gpssokkia                sokkiaReceiver               =  null;
      public gpssouth                 southReceiver                =  null;
      public gpsspectraprecision      spectraPrecisionReceiver     =  null;
      public gpsstonex                stonexReceiver               =  null;
      public gpsthales                thalesReceiver               =  null;
      public gpstopcon                topconReceiver               =  null;
      public gpstrimble               trimbleReceiver              =  null;
      public gpsublox                 ubloxReceiver                =  null;
      public gpsunicore               unicoreReceiver              =  null;
      /**
       * Source of the position, hemispheres, antenna height, site name, UTM zone and datum
       * parameters that buildCommand puts into commands; buildCommand also writes the hemisphere
       * letters back here.
       */
      public ini                      deviceRegistry               =  null;

      public mailparser                moduloMailParser    =  null;
      public moddatum                  modDatum            =  null;
      public modestac                  modEstac            =  null;
      public modexplon                 modExpLote          =  null;
      public modexpper                 modExpPer           =  null;
      public modexpxyz                 modExpXyz           =  null;
      public modimpejes                modImpEjes          =  null;
      public modimpperlt               modImperlt          =  null;
      public modimpter                 modImpTer           =  null;
      public modimptri                 modImpTri           =  null;
      public modimpxyz                 modImpXyz           =  null;
      public modnivelar                modNivelar          =  null;
      public modtransscl               modTransScl         =  null;
      public myclaseet                 myClaseET           =  null;
      public myclaseetrob              myClaseETrob        =  null;
      public myclasegps                myClaseGPS          =  null;
      public photologger               photoLogger         =  null;
      public rgeo                      myRGeo              =  null;
    public rgps                      myConverter              =  null;
      public rsql                      rsqlDatabase        =  null;
    public s                         myStrings           =  null;
    public sv_enviarcmd              _sv_enviarcmd       =  null;
    public sv_gpsinterno             _sv_gpsinterno      =  null;
      public usbpl2303                 modUsbPl2303        =  null;
    public utils                     myUtilities         =  null;


/**
 * Sequence: port, reset, user datum, WGS84 datum, elevation mask; a reply without "ACK" is
 * reported but does not stop the sequence, and false comes back only when the port dialog is
 * cancelled or onConnected returns false.
 */
public static boolean configurarReceptor(BA _ba,clsdialog _dialog) throws Exception{
String _strcommand = "";
String _strdata = "";
 // Ask for the collector port, starting from port 1
 mostCurrent._devregistry._port /*String*/  = BA.NumberToString(1);
 _dialog.setTitle("Puerto para Colector");
 _dialog.ShowChoice((int) (Double.parseDouble(mostCurrent._devregistry._port /*String*/ )),"Puerto:","A,B,C,D",false,(int) (0));
 // Selection 0 is the cancel result of the dialog.
 if (_dialog.getSelection()==0) { 
 return false;
 };
 // Index 1 of the result arrays belongs to the dialog's only control: the value goes to
 // _selectedport and the index is stored back as port text.
 _selectedport = _dialog.choiceValues[(int) (1)];
 mostCurrent._devregistry._port /*String*/  = BA.NumberToString(_dialog.choiceIndexes[(int) (1)]);
 if (!onConnected(_ba,_dialog)) { 
return false;};
 // Reset the sensor
 _strcommand = buildCommand(_ba,(int) (0));
 // Code 0 builds "$PASHS,RST" with CR LF; the reply is searched for "ACK".
 _strdata = mostCurrent._routines.sendCommand(_ba,_strcommand,(int) (1));
 if (mostCurrent._strings._findposition(_ba,_strdata,"ACK")>0) { 
 _dialog.showMessage("Reseteando Sensor...");
 }else {
 Common.Msgbox(BA.ObjectToCharSequence("¡Imposible Resetear Sensor!"),BA.ObjectToCharSequence("Atención..."),_ba);
 };
 if (!onConnected(_ba,_dialog)) { 
return false;};
 // Set the datum
 _strcommand = buildCommand(_ba,(int) (9));
 // Code 9 sends the user-defined datum parameters first; the datum itself is selected by a
 // separate command afterwards.
 _strdata = mostCurrent._routines.sendCommand(_ba,_strcommand,(int) (1));
 if (mostCurrent._strings._findposition(_ba,_strdata,"ACK")>0) { 
 _dialog.showMessage("Estableciendo Datum...");
 }else {
 _dialog.showMessage("¡Imposible Poner Datum!");
 };
 // Sent after the user-datum step; its reply is not checked.
 _strcommand = "$PASHS,DTM,W84"+BA.ObjectToString(Common.Chr((int) (13)))+BA.ObjectToString(Common.Chr((int) (10)));
 mostCurrent._routines.sendCommand(_ba,_strcommand,(int) (1));
 // Elevation mask; the stored value is kept when the dialog is cancelled
 _dialog.setTitle("Mascara de Elevación");
 _dialog.showNumberDialog(mostCurrent._devregistry._elevation /*double*/ ,"Elevación:",(double) (0),(double) (0),(int) (0));
 // A cancelled dialog keeps the stored elevation, which is still sent below.
 if (_dialog.getSelection()!=0) { 
 // The text is parsed with Double.parseDouble, so non-numeric text throws NumberFormatException.
 mostCurrent._devregistry._elevation /*double*/  = (double)(Double.parseDouble(_dialog.values[(int) (1)]));
 };
 // This command ends with "\n" only, unlike the CR LF endings from buildCommand.
 _strcommand = "$PASHS,ELM,"+BA.NumberToString(mostCurrent._devregistry._elevation /*double*/ )+"\n";
 _strdata = mostCurrent._routines.sendCommand(_ba,_strcommand,(int) (1));
 if (mostCurrent._strings._findposition(_ba,_strdata,"ACK")>0) { 
 _dialog.showMessage("Elevación Mínima Impuesta...");
 }else {
 Common.Msgbox(BA.ObjectToCharSequence("¡Imposible Imponer Elevación Mínima!"),BA.ObjectToCharSequence("Atención..."),_ba);
 };
 return true;
}


	/**
	 * Longer set-up: port, reset, user datum, WGS84, elevation mask, radio-modem port and speed,
	 * rover mode, multipath level, save; "" comes back early only on cancelling the first dialog
	 * or when onConnected fails, and later failed steps just show a message box.
	 */
	public static String configureEmulator(BA ba, clsdialog p_dialog) throws Exception
	{
		p_dialog.setTitle("Puerto para Colector");
		// The start index is "1" parsed back to a number, i.e. 1.
		p_dialog.showChoiceDialog((int) Double.parseDouble(BA.NumberToString(1)),"Puerto:", "A,B,C,D",false,0);
		if (p_dialog.getSelectedIndex() == 0) return "";
		// currentPort keeps this only until the radio-modem step sets it to "D".
		currentPort = BA.NumberToString(p_dialog.selections[1]);
		String v_port_n = BA.NumberToString(p_dialog.indices[1]);

//Resetear Sensor
		if (gpsemulador.onConnected(ba,p_dialog)) {
		// getCommand(0) gives the same reset command buildCommand builds for code 0.
		String v_cmd = gpsemulador.getCommand(ba, 0);
		String v_res = mostCurrent.routines.sendCommand(ba,v_cmd,1);
		if (mostCurrent.fileStrings.findToken(ba,v_res,"ACK") > 0)
			p_dialog.showMessage("Reseteando Sensor");
		else
			Common.Msgbox(BA.ObjectToCharSequence("¡Imposible Resetear Sensor!"), BA.ObjectToCharSequence("Atención..."), ba);
		} else return "";
	
//Poner Datum
		if (gpsemulador.onConnected(ba,p_dialog)) {
			String v_cmd = gpsemulador.getCommand(ba, 9);
			String v_res = mostCurrent.routines.sendCommand(ba,v_cmd,1);
			if (mostCurrent.fileStrings.findToken(ba,v_res,"ACK") > 0)
				p_dialog.showMessage("Estableciendo Datum");
			else
				Common.Msgbox(BA.ObjectToCharSequence("¡Imposible Poner Datum!"), BA.ObjectToCharSequence("Atención..."), ba);
		} else return "";
		// Sent after the user-datum step with "\n" only; its reply is not checked.
		mostCurrent.routines.sendCommand(ba,"$PASHS,DTM,W84\n",1);

//Poner Mascara de Elevación
		double v_mask = Double.parseDouble(mostCurrent.routines.getParameter(ba,BA.NumberToString(mostCurrent.registry.elevationMask),2,"Mascara de Elevación","Elevación (º):"));
		// The registry keeps the absolute value, while the command below is built from v_mask as
		// entered.
		mostCurrent.registry.elevationMask = Common.Abs(v_mask);
		String v_cmd = "$PASHS,ELM," + mostCurrent.fileStrings.formatNumber(ba,v_mask,0,15) + "\n";
		String v_res = mostCurrent.routines.sendCommand(ba,v_cmd,1);
		if (mostCurrent.fileStrings.findToken(ba,v_res,"ACK") > 0)
			p_dialog.showMessage("Elevación Mínima Impuesta");
		else
			Common.Msgbox(BA.ObjectToCharSequence("¡Imposible Imponer Elevación Mínima!"), BA.ObjectToCharSequence("Atención..."), ba);

//Poner Velocidad del Puerto
		String v_port2 = BA.NumberToString(4);
		// Default port letter "D", the fourth of A,B,C,D, matching the port text "4" set just
		// above.
		currentPort = "D";
		String v_speed2 = BA.NumberToString(1);
		p_dialog.setTitle("Configuración de RadioModem");
		// All five choices go on one dialog; only positions 1 to 3 of the result arrays are read
		// afterwards.
		p_dialog.showChoiceDialog(mostCurrent.registry.selectedPort,"Puerto:","A,B,C,D",false,0);
		p_dialog.showChoiceDialog(mostCurrent.registry.selectedBaud,"Baudios:","600,1200,2400,4800,9600,19200,38400,57600,115200",false,0);
		// The stored data bits are offset by 7 to give the start index of the single "8" entry.
		p_dialog.showChoiceDialog(mostCurrent.registry.dataBits - 7,"Bits de Datos:","8",false,0);
		p_dialog.showChoiceDialog(mostCurrent.registry.parity,"Paridad:","Ninguna",false,0);
		p_dialog.showChoiceDialog(mostCurrent.registry.stopBits,"Stop Bits:","1",false,0);

		double v_speed_n = 5;
		// Port and speed are taken from the dialog only when index 1 is selected. Otherwise port
		// stays "4" and the speed stays 5 (9600).
		if (p_dialog.getSelectedIndex() == 1) {
			v_port2 = BA.NumberToString(p_dialog.selections[1]);
			v_speed_n = p_dialog.selections[2];
			int v_dataBits = p_dialog.indices[3];
			v_speed2 = BA.NumberToString(1);
		}
		// The speed field is the 1-based position of the chosen rate in the list, the Ashtech speed
		// code gpsashtech sends for the same list (9600 = 5, 19200 = 6).
		v_cmd = "$PASHS,SPD," + v_port2 + "," + mostCurrent.fileStrings.formatNumber(ba,v_speed_n,0,15) + "\n";
		// With the defaults the command carries port 4 and speed code 5, the 9600 entry.
		v_res = mostCurrent.routines.sendCommand(ba,v_cmd,1);
		if (mostCurrent.fileStrings.findToken(ba,v_res,"ACK") > 0)
			p_dialog.showMessage("Puerto " + v_port2 + " a " + mostCurrent.fileStrings.formatNumber(ba,v_speed_n,0,15) + " ...");
		else
			Common.Msgbox(BA.ObjectToCharSequence("¡Imposible poner Puerto " + v_port2 + " a " + mostCurrent.fileStrings.formatNumber(ba,v_speed_n,0,15) + " !"), BA.ObjectToCharSequence("Atención..."), ba);

//Modo Rover
		v_cmd = gpsemulador.getCommand(ba, 11);
		v_res = mostCurrent.routines.sendCommand(ba,v_cmd,1);
		if (mostCurrent.fileStrings.findToken(ba,v_res,"ACK") > 0)
			p_dialog.showMessage("Estableciendo Modo Rover");
		else
			Common.Msgbox(BA.ObjectToCharSequence("¡Imposible Modo Rover!"), BA.ObjectToCharSequence("Atención..."), ba);

//MultiPath
		p_dialog.setTitle("Nivel MultiPath");
		// The level sent is the chosen index minus one: index 1 (Nulo) sends 0 and index 5
		// (Severo) sends 4; anything outside 0 to 4 sends nothing.
		p_dialog.showChoiceDialog(2,"Nivel:","Nulo,Bajo,Medio,Alto,Severo",false,0);
		if (p_dialog.getSelectedIndex() != 0) {
			int v_mpn = p_dialog.indices[1] - 1;
			if (v_mpn >= 0 && v_mpn <= 4) {
				v_res = mostCurrent.routines.sendCommand(ba,"$PASHS,CPD,MTP," + mostCurrent.fileStrings.formatNumber(ba,v_mpn,0,15) + BA.ObjectToString(Common.Chr(13)) + BA.ObjectToString(Common.Chr(10)),1);
				if (mostCurrent.fileStrings.findToken(ba,v_res,"ACK") > 0)
					p_dialog.showMessage("Estableciendo MultiPath en Nivel " + mostCurrent.fileStrings.formatNumber(ba,v_mpn,0,15) + "...");
				else
					Common.Msgbox(BA.ObjectToCharSequence("¡Imposible Modificar MultiPath!"), BA.ObjectToCharSequence("Atención..."), ba);
			}
		}

//Grabar Parámetros Actuales
		v_res = mostCurrent.routines.sendCommand(ba,gpsemulador.getCommand(ba,8),1);
		if (mostCurrent.fileStrings.findToken(ba,v_res,"ACK") > 0)
			p_dialog.showMessage("Parámetros Actuales Grabados");
		else
			Common.Msgbox(BA.ObjectToCharSequence("¡Imposible Grabar Parámetros!"), BA.ObjectToCharSequence("Atención..."), ba);
		
		
		return "";
	}


// Builds the $PASH command for the given code, ended by CR LF; unknown codes give "-53".
public static String buildCommand(final BA ba,int cmd) throws Exception{
 String command;
 if (cmd == 0) { 
command = "$PASHS,RST"+BA.ObjectToString(Common.Chr((int) (13)))+BA.ObjectToString(Common.Chr((int) (10)));
 }else if(cmd == 1) { 
command = "$PASHQ,POS"+BA.ObjectToString(Common.Chr((int) (13)))+BA.ObjectToString(Common.Chr((int) (10)));
 }else if(cmd == 2) { 
// Code 2 takes the hemisphere letters from the signs and writes them back into deviceRegistry;
// degreesToMinutes drops the sign, so latitude -37.5 goes out as 3730.0 with "S".
if (mostCurrent.deviceRegistry.latitude<0) { 
mostCurrent.deviceRegistry.latHemisphere = "S";}
else {
mostCurrent.deviceRegistry.latHemisphere = "N";};
if (mostCurrent.deviceRegistry.longitude<0) { 
mostCurrent.deviceRegistry.lonHemisphere = "W";}
else {
mostCurrent.deviceRegistry.lonHemisphere = "E";};
 // the height sent is the altitude plus the antenna height
command = "$PASHS,POS,"+mostCurrent.fileStrings.formatValue(ba,degreesToMinutes(ba,mostCurrent.deviceRegistry.latitude),7,(int) (15))+","+mostCurrent.deviceRegistry.latHemisphere+","+mostCurrent.fileStrings.formatValue(ba,degreesToMinutes(ba,mostCurrent.deviceRegistry.longitude),7,(int) (15))+","+mostCurrent.deviceRegistry.lonHemisphere+","+mostCurrent.fileStrings.formatValue(ba,mostCurrent.deviceRegistry.altitude+mostCurrent.deviceRegistry.antennaHeight,3,(int) (15))+BA.ObjectToString(Common.Chr((int) (13)))+BA.ObjectToString(Common.Chr((int) (10)));
 }else if(cmd == 3) { 
 // site name padded with underscores and cut to four characters
command = "$PASHS,SIT,"+mostCurrent.fileStrings.midString(ba,mostCurrent.deviceRegistry.siteName+"____",(int) (1),(int) (4))+BA.ObjectToString(Common.Chr((int) (13)))+BA.ObjectToString(Common.Chr((int) (10)));
 }else if(cmd == 4) { 
command = "$PASHS,CPD,MOD,BAS"+BA.ObjectToString(Common.Chr((int) (13)))+BA.ObjectToString(Common.Chr((int) (10)));
 }else if(cmd == 5) { 
command = "$PASHS,CPD,PRT,B"+BA.ObjectToString(Common.Chr((int) (13)))+BA.ObjectToString(Common.Chr((int) (10)));
 }else if(cmd == 6) { 
command = "$PASHS,CPD,PED,1"+BA.ObjectToString(Common.Chr((int) (13)))+BA.ObjectToString(Common.Chr((int) (10)));
 }else if(cmd == 7) { 
command = "$PASHS,SAV,Y"+BA.ObjectToString(Common.Chr((int) (13)))+BA.ObjectToString(Common.Chr((int) (10)));
 }else if(cmd == 8) { 
command = "$PASHS,SAV"+BA.ObjectToString(Common.Chr((int) (13)))+BA.ObjectToString(Common.Chr((int) (10)));
 }else if(cmd == 9) { 
 // user-defined datum parameters
command = "$PASHS,UDD,0,"+mostCurrent.fileStrings.formatValue(ba,mostCurrent.deviceRegistry.datumSemiMajorAxis,(int) (3),(int) (15))+","+mostCurrent.fileStrings.formatValue(ba,mostCurrent.deviceRegistry.datumInverseFlattening,(int) (8),(int) (15))+","+mostCurrent.fileStrings.formatValue(ba,mostCurrent.deviceRegistry.datumShiftX,(int) (2),(int) (15))+","+mostCurrent.fileStrings.formatValue(ba,mostCurrent.deviceRegistry.datumShiftY,(int) (2),(int) (15))+","+mostCurrent.fileStrings.formatValue(ba,mostCurrent.deviceRegistry.datumShiftZ,(int) (2),(int) (15))+","+mostCurrent.fileStrings.formatValue(ba,mostCurrent.deviceRegistry.datumRotationX,(int) (4),(int) (15))+","+mostCurrent.fileStrings.formatValue(ba,mostCurrent.deviceRegistry.datumRotationY,(int) (4),(int) (15))+","+mostCurrent.fileStrings.formatValue(ba,mostCurrent.deviceRegistry.datumRotationZ,(int) (4),(int) (15))+","+mostCurrent.fileStrings.formatValue(ba,mostCurrent.deviceRegistry.datumScale,(int) (11),(int) (15))+BA.ObjectToString(Common.Chr((int) (13)))+BA.ObjectToString(Common.Chr((int) (10)));
 }else if(cmd == 10) { 
command = "$PASHQ,UTM"+BA.ObjectToString(Common.Chr((int) (13)))+BA.ObjectToString(Common.Chr((int) (10)));
 }else if(cmd == 11) { 
command = "$PASHS,CPD,MOD,ROV"+BA.ObjectToString(Common.Chr((int) (13)))+BA.ObjectToString(Common.Chr((int) (10)));
 }else if(cmd == 12) { 
command = "$PASHS,DTM,UDD"+BA.ObjectToString(Common.Chr((int) (13)))+BA.ObjectToString(Common.Chr((int) (10)));
 }else if(cmd == 20) { 
command = "$PASHQ,GGA"+BA.ObjectToString(Common.Chr((int) (13)))+BA.ObjectToString(Common.Chr((int) (10)));
 }else if(cmd == 50) { 
command = "$PASHQ,WARN"+BA.ObjectToString(Common.Chr((int) (13)))+BA.ObjectToString(Common.Chr((int) (10)));
 }else if(cmd == 60) { 
command = "$PASHS,FUM,Y"+BA.ObjectToString(Common.Chr((int) (13)))+BA.ObjectToString(Common.Chr((int) (10)));
 }else if(cmd == 61) { 
// The UTM zone is formatted with a precision argument of 0.
command = "$PASHS,FZN,"+mostCurrent.fileStrings.formatValue(ba,mostCurrent.deviceRegistry.utmZone,(int) (0),(int) (15))+BA.ObjectToString(Common.Chr((int) (13)))+BA.ObjectToString(Common.Chr((int) (10)));
 }else if(cmd == 70) { 
command = "$PASHS,RCI,5"+BA.ObjectToString(Common.Chr((int) (13)))+BA.ObjectToString(Common.Chr((int) (10)));
 }else if(cmd == 71) { 
// Same antenna height that code 2 adds to the altitude.
command = "$PASHS,ANH,"+mostCurrent.fileStrings.formatValue(ba,mostCurrent.deviceRegistry.antennaHeight,(int) (3),(int) (15))+BA.ObjectToString(Common.Chr((int) (13)))+BA.ObjectToString(Common.Chr((int) (10)));
 }else if(cmd == 72) { 
command = "$PASHS,REC,Y"+BA.ObjectToString(Common.Chr((int) (13)))+BA.ObjectToString(Common.Chr((int) (10)));
 }else if(cmd == 73) { 
command = "$PASHS,REC,N"+BA.ObjectToString(Common.Chr((int) (13)))+BA.ObjectToString(Common.Chr((int) (10)));
 }else if(cmd == 80) { 
command = "$PASHQ,GSV"+BA.ObjectToString(Common.Chr((int) (13)))+BA.ObjectToString(Common.Chr((int) (10)));
 }else if(cmd == 81) { 
command = "$PASHQ,SAT"+BA.ObjectToString(Common.Chr((int) (13)))+BA.ObjectToString(Common.Chr((int) (10)));
 }else {
// Codes not listed, such as 13 or 21, return this text instead of a command.
command = "-53";
 };
return command;
}


    /**
     * Display a dialog to configure NMEA messages on the device.
     * Allows user to activate/deactivate various NMEA output messages.
     */
    public static String configureNmeaMessages(BA ba, clsdialog dialog) throws Exception {
        String response = "";
        String outputPort = "";
        
        // 99 is only a start value that enters the loop; each pass configures one message until
        // cancel.
        int menuSelection = 99;
        double interval = 0.0;
        
        while (menuSelection != 0) {  // 0 = Cancel
            // Display menu for NMEA message selection
            dialog.showTitle("Mensaje NMEA a Activar");
            // Menu items define messages to activate or deactivate
            dialog.showInputDialog("", "GGA: Lat,Lon,Alt,Hdop y Modo", 400);
            dialog.showInputDialog("", "GSV: Satélites Visados", 400);
            dialog.showInputDialog("", "RRE: Residual Error", 400);
            dialog.showInputDialog("", "ASH POS: Lat,Lon,Alt Hdop,Vdop,Modo", 400);
            dialog.showInputDialog("", "ASH UTM: X,Y,Z, Pdop y Modo", 400);
            dialog.showInputDialog("", "ASH SAT: Satélites Visados", 400);
            dialog.showInputDialog("", "DesActivar Todos los Mensajes", 400);
            
            // Selections map to the menu entries in order: 1 GGA, 2 GSV, 3 RRE, 4 POS, 5 UTM, 6
            // SAT, 7 deactivate all.
            menuSelection = dialog.getSelection();
            if (menuSelection == 0) {
                return "";  // User cancelled configuration dialog
            }
            
            // A port is chosen only for selections 1 to 6, the message-activating options.
            // Deactivate-all (7) needs no port.
            if (menuSelection < 7 && menuSelection > 0) {
                // Display menu to select output port for message
                dialog.showTitle("Puerto de Salida");
                dialog.showOptionDialog(1, "Puerto:", "A,B,C,D", false, 0);
                if (dialog.getSelection() == 0) {
                    return "";  // User cancelled
                }
                int outputPortSelection = dialog.indices[1];
                // outputPort keeps its last value across passes and is the port placed in the ON
                // command below.
                outputPort = BA.NumberToString(dialog.selectedValues[1]);
            }
            
            // interval starts at 0.0 and each prompt opens on the previous pass's value;
            // non-numeric text makes Double.parseDouble throw.
            if (menuSelection < 7) {
                // Prompt for message interval
                interval = Double.parseDouble(
                    rutinas.promptForValue(ba, BA.NumberToString(interval), 2, "Intervalo:", "Frecuencia de envio")
                );
            }
            
            // For selections 1 to 6 the interval command goes out before the message command; a
            // missing ACK here shows a box but the message command is still sent.
            if (menuSelection != 7) {
                // Set message interval command
                String intervalCommand = "$PASHS,NME,PER," + 
                    s.formatNumber(ba, interval, 2, 15) + "\n";
                // The reply counts as acknowledged when indexOf returns a position greater than 0.
                response = rutinas.sendNmeaCommand(ba, intervalCommand, 1);
                
                if (s.indexOf(ba, response, "ACK") > 0) {
                    dialog.showMessage("Intervalo Activado...");
                } else {
                    Common.Msgbox(
                        BA.ObjectToCharSequence("¡Imposible Activar Intervalo!"), 
                        BA.ObjectToCharSequence(""), 
                        ba
                    );
                }
            }
            
            // Activate specific NMEA message based on user selection
            if (menuSelection == 1) {
                // outputPort is the number text from selectedValues[1], so the command carries
                // that text between "GGA," and ",ON".
                String command = "$PASHS,NME,GGA," + outputPort + ",ON\n";
                response = rutinas.sendNmeaCommand(ba, command, 1);
            } else if (menuSelection == 2) {
                String command = "$PASHS,NME,GSV," + outputPort + ",ON\n";
                response = rutinas.sendNmeaCommand(ba, command, 1);
            } else if (menuSelection == 3) {
                String command = "$PASHS,NME,RRE," + outputPort + ",ON\n";
                response = rutinas.sendNmeaCommand(ba, command, 1);
            } else if (menuSelection == 4) {
                String command = "$PASHS,NME,POS," + outputPort + ",ON\n";
                response = rutinas.sendNmeaCommand(ba, command, 1);
            } else if (menuSelection == 5) {
                String command = "$PASHS,NME,UTM," + outputPort + ",ON\n";
                response = rutinas.sendNmeaCommand(ba, command, 1);
            } else if (menuSelection == 6) {
                String command = "$PASHS,NME,SAT," + outputPort + ",ON\n";
                response = rutinas.sendNmeaCommand(ba, command, 1);
            } else if (menuSelection == 7) {
                // Deactivate all NMEA messages
                response = rutinas.sendNmeaCommand(ba, "$PASHS,NME,ALL,OFF\n", 1);
            }
            
            // Same position rule as the interval check. For selection 7 this judges only the
            // deactivate-all reply, because no interval command is sent for it.
            if (s.indexOf(ba, response, "ACK") > 0) {
                // Command was acknowledged
                if (menuSelection < 7) {
                    // Selections 1 to 6 report activation; only 7 reaches the deactivated text.
                    dialog.showMessage("Mensaje Activado...");
                } else {
                    dialog.showMessage("Mensajes DesActivados...");
                }
            } else {
                Common.Msgbox(
                    BA.ObjectToCharSequence("¡Imposible Activar Mensaje!"), 
                    BA.ObjectToCharSequence(""), 
                    ba
                );
            }
        }
        return "";
    }


	// Shows the GPS options menu until the user closes it
	public static String _showGpsOptions(BA ba, clsdialog dialog) throws Exception {
		// 99 only enters the loop; option is replaced by each _show result.
		int option = 99;
		while (option != 0) {
			dialog._setTitle("Opciones GPS");
			dialog._addButton("", "Modo Est\u00e1tico", 400);
			dialog._addButton("", "Comando NMEA", 400);
			dialog._addButton("", "Ver Memorias", 400);
			dialog._addButton("", "Limpiar Memorias", 400);
			dialog._addButton("", "Sonidos (On/Off)", 400);
			dialog._addButton("", "Identificar Sensor", 400);
			dialog._addButton("", "Radio Pacific Crest", 400);
			// 0 closes the menu; 1 to 7 follow the button order above, and any other value redraws
			// the menu.
			option = dialog._show();
			if (option == 0) {
				return "";
			}
			if (option == 1) {
				_showunavailable(ba, dialog);
				continue;
			}
			if (option == 2) {
				configureNmeaMessages(ba, dialog);
				continue;
			}
			if (option == 3) {
				// Shows the memory-card status from the fixed FLS reply in showCardStatus.
				showCardStatus(ba);
				continue;
			}
			if (option == 4) {
				_showunavailable(ba, dialog);
				continue;
			}
			if (option == 5) {
				_showunavailable(ba, dialog);
				continue;
			}
			if (option == 6) {
				// Shows the sensor identification parsed from the fixed RID reply.
				_showsensorinfo(ba);
				continue;
			}
			if (option == 7) {
				_showunavailable(ba, dialog);
			}
		}
		return "";
	}

	// Asks for the RTK mode and the satellite elevation mask, then sends the mask to the receiver
	public static String _selectMinimumPrecisions(BA ba, clsdialog dialog) throws Exception {
		// Starts from the stored satellite mask; the number field is bounded 0 to 90.
		double elevation = ini._satelliteMask;
		dialog._setTitle("Selecciones Precisiones M\u00ednimas");
		dialog._addCombo(ini._rtkMode, "Modo RTK:", "Navegacion,Flotante,Precisi\u00f3n,Diferencial", false, 0);
		dialog._addNumber(elevation, "Mascara Sat\u00e9lites:", 0.0, 90.0, 3);
		if (dialog._show() == 0) {
			return "";
		}
		// The RTK mode is stored even when the mask text turns out invalid.
		ini._rtkMode = dialog._selectedIndexes[1];
		// Non-numeric mask text keeps the previous value instead of throwing.
		if (Common.IsNumber(dialog._textValues[2])) {
			elevation = s._toDouble(ba, dialog._textValues[2]);
		}
		ini._satelliteMask = elevation;
		String command = "$PASHS,ELM," + s._formatNumber(ba, elevation, 0, 15) + "\n";
		String response = rutinas._sendCommand(ba, command, 1);
		// Counted as acknowledged only when _containsText returns exactly 1.
		if (s._containsText(ba, response, "ACK") == 1) {
			dialog._showMessage("Elevaci\u00f3n M\u00ednima Impuesta");
		} else {
			Common.Msgbox(BA.ObjectToCharSequence("\u00a1Imposible Imponer Elevaci\u00f3n M\u00ednima!"),
					BA.ObjectToCharSequence(""), ba);
		}
		return "";
	}

	/**
	 * Sets the emulation defaults: 0.0001° latitude and longitude increments, 0.05 altitude
	 * increment, no XY shift, navigation type 1; without this call updateEmulatedPosition adds the
	 * 0.0 increments declared above.
	 */
	public static String _process_globals() throws Exception {
		_lastcommand = "";
		_drift = 0.0;
		_incemu_lat = 0.0001;
		_incemu_lon = 0.0001;
		_incemu_alt = 0.05;
		_inc_x = 0.0;
		_inc_y = 0.0;
		_navpos_tipo = 1;
		return "";
	}


	// Fills the settings module with a simulated GPS fix near a fixed position
	public static String simulateGpsPosition(BA ba, clsdialog comunicado)
throws Exception{
		_navpos_tipo = (int) (0);
		// Fix quality is set to 1, and _preexisoreceiver is set to 0 here; the two checks below
		// read it again after the conversion call.
		mostCurrent.deviceRegistry._preexisoreceiver = 0;
		mostCurrent.deviceRegistry._fixquality = 1;
		// Base position 36.636375, -6.24618333333333 in decimal degrees, the negative longitude
		// being west, plus Rnd(0,1) scaled by 1/100000.
		mostCurrent.deviceRegistry._latitude = Common.Rnd(0,1)/100000.0+36.636375;
		mostCurrent.deviceRegistry._longitude = Common.Rnd(0,1)/100000.0+-6.24618333333333;
		// The device offset is subtracted, so after _resetoffset the altitude is used as
		// generated.
		mostCurrent.deviceRegistry._altitude = Common.Rnd(0,1)+74.8-mostCurrent.deviceRegistry._offset;
		mostCurrent.deviceRegistry._speed = mostCurrent.fileStrings.fetchValue(ba,Common.Rnd(0,1)*5+1);
		mostCurrent.deviceRegistry._distance = mostCurrent.fileStrings.fetchValue(ba,Common.Rnd(0,1)*5+1);
		mostCurrent.deviceRegistry._satellites = (int) mostCurrent.fileStrings.fetchValue(ba,Common.Rnd(0,1)*8+5);
		// Always converts through the WGS84 path, whatever datum is configured, unlike
		// updateEmulatedPosition.
		mostCurrent.impXyzModule._geo_a_xyz(ba,mostCurrent.deviceRegistry._latitude,mostCurrent.deviceRegistry._longitude,mostCurrent.deviceRegistry._altitude,1,true);
		if (mostCurrent.deviceRegistry._preexisoreceiver != 0)
		{
// Code 50 queries warnings; the reply goes back through _parsesentence, which logs it when it
// holds a WARN sentence.
_parsesentence(ba,mostCurrent.helper.sendCommand(ba,buildCommand(ba,50),1));
		};
		// -53 marks a lost connection
		if ((mostCurrent.deviceRegistry._preexisoreceiver== -53))
		{
comunicado.showMessage("Sin Conexión...");
		};
		// Waits 300 units of helper.delay before returning.
		mostCurrent.helper.delay(ba,(long) (300));
		return "";
	}


    // --- GPS Emulation ---

    public static String updateEmulatedPosition(BA ba) throws Exception {
        // Marks new data; only the navigation branch below clears it again.
        ini._new_data = 1;
        _navpos_tipo = 0;
        ini._gps_status = 0;
        rutinas._pause(ba, 50L);
        ini._fix_time = rutinas._current_time(ba);

        // Time as HHMMSS
        String hour = s._right(ba, "00" + BA.NumberToString(DateTime.GetHour(DateTime.getNow())), 2L);
        String minute = s._right(ba, "00" + BA.NumberToString(DateTime.GetMinute(DateTime.getNow())), 2L);
        String second = s._right(ba, "00" + BA.NumberToString(DateTime.GetSecond(DateTime.getNow())), 2L);
        ini._fix_time_text = hour + minute + second;

        // Date as DDMMYY
        String day = s._right(ba, "00" + BA.NumberToString(DateTime.GetDayOfMonth(DateTime.getNow())), 2L);
        String month = s._right(ba, "00" + BA.NumberToString(DateTime.GetMonth(DateTime.getNow())), 2L);
        // The year keeps its last two digits, giving DDMMYY.
        ini._fix_date_text = day + month + s._right(ba, BA.NumberToString(DateTime.GetYear(DateTime.getNow())), 2L);

        // Falls back to a default base position when the configured one is invalid
        if (ini._emu_lat > 360.0 || ini._emu_lat < -180.0 || ini._emu_lat == 0.0 || ini._emu_lon == 0.0) {
            ini._emu_lat = 40.0;
            ini._emu_lon = 5.5;
        }

        // Types 0 and 1 become navigation: noise up to 99/1E06 degrees, up to 0.99 in altitude,
        // and 3 to 6 satellites.
        if (ini._solution_type <= 1) {
            ini._solution_type = 1;
            ini.latitude = ini._emu_lat + _incemu_lat + Common.Rnd(0, 100) / 1E06;
            ini.longitude = ini._emu_lon + _incemu_lon + Common.Rnd(0, 100) / 1E06;
            ini.altitude = ini._emu_alt + _incemu_alt + Common.Rnd(0, 100) / 100.0 - ini._height_offset;
            // HDOP runs from 1 to about 3, VDOP from 1 to about 4, PDOP is their root-sum-square:
            // HDOP 2 and VDOP 3 give √13 ≈ 3.61.
            ini._hdop = s._round(ba, Common.Rnd(0, 100) * 2 / 100.0 + 1.0);
            ini._vdop = s._round(ba, Common.Rnd(0, 100) * 3 / 100.0 + 1.0);
            ini._pdop = Common.Sqrt(Common.Power(ini._hdop, 2.0) + Common.Power(ini._vdop, 2.0));
            ini._precision_h = Common.Rnd(0, 100) / 100.0 + 3.0;
            ini._precision_v = Common.Rnd(0, 100) / 100.0 + 5.0;
            ini.satelliteCount = s._round(ba, Common.Rnd(0, 100) * 3 / 100.0 + 3.0);
        } else if (ini._solution_type == 2 || ini._solution_type == 4) {
            // Types 2 and 4 use ten times less horizontal noise, altitude noise up to 0.299, and
            // precisions from 0.2 and 0.3.
            ini.latitude = ini._emu_lat + _incemu_lat + Common.Rnd(0, 100) / 1E07;
            ini.longitude = ini._emu_lon + _incemu_lon + Common.Rnd(0, 100) / 1E07;
            ini.altitude = ini._emu_alt + _incemu_alt + Common.Rnd(0, 300) / 1000.0 - ini._height_offset;
            ini._hdop = s._round(ba, Common.Rnd(0, 100) * 2 / 100.0 + 1.0);
            ini._vdop = s._round(ba, Common.Rnd(0, 100) * 3 / 100.0 + 1.0);
            ini._pdop = Common.Sqrt(Common.Power(ini._hdop, 2.0) + Common.Power(ini._vdop, 2.0));
            ini._precision_h = Common.Rnd(0, 100) / 100.0 + 0.2;
            ini._precision_v = Common.Rnd(0, 100) / 100.0 + 0.3;
            ini.satelliteCount = s._round(ba, Common.Rnd(0, 100) * 4 / 100.0 + 4.0);
        } else if (ini._solution_type == 3) {
            // Type 3 uses 1E09 scaling, altitude noise at most 299/50000 ≈ 0.006, and 7 to 13
            // satellites.
            ini.latitude = ini._emu_lat + _incemu_lat + Common.Rnd(0, 100) / 1E09;
            ini.longitude = ini._emu_lon + _incemu_lon + Common.Rnd(0, 100) / 1E09;
            ini.altitude = ini._emu_alt + _incemu_alt + (Common.Rnd(0, 300) / 50000.0 - ini._height_offset);
            ini._hdop = s._round(ba, Common.Rnd(0, 100) * 2 / 100.0 + 1.0);
            ini._vdop = s._round(ba, Common.Rnd(0, 100) * 3 / 100.0 + 1.0);
            ini._pdop = Common.Sqrt(Common.Power(ini._hdop, 2.0) + Common.Power(ini._vdop, 2.0));
            ini._precision_h = Common.Rnd(0, 100) / 100.0 / 40.0;
            ini._precision_v = Common.Rnd(0, 100) / 100.0 / 40.0 + 0.01;
            ini.satelliteCount = s._round(ba, Common.Rnd(0, 100) * 6 / 100.0 + 7.0);
        }
        // the simulated solution type is the fix type the app reads
        ini.fixType = (int) ini._solution_type;

        // The corrections are subtracted after the noise and before the conversion, so they move
        // the converted point too.
        ini.latitude = ini.latitude - ini._correction_lat;
        ini.longitude = ini.longitude - ini._correction_lon;
        ini.altitude = ini.altitude - ini._correction_alt;

        if (ini.datumName.equals("WGS84")) {
            rgps._geo_a_xyz(ba, ini.latitude, ini.longitude, ini.altitude, 1, true);
        } else if (ini.datumName.equals("Rejilla_NTv2")) {
            rgps._etrs89_a_xyz(ba, ini.latitude, ini.longitude, ini.altitude, 1);
        } else {
            rgps._geo_rad_a_xyz(ba, ini.latitude * Common.cPI / 180.0,
                    ini.longitude * Common.cPI / 180.0, ini.altitude, 1, true);
        }
        // Added after the conversion, so they shift only the converted X and Y.
        ini.x += _inc_x;
        ini.y += _inc_y;

        if (ini.latitude != 0.0 && ini.longitude != 0.0 && ini._gps_status == 0 && ini._geoide_act) {
            // Loads the geoid model unless one is already loaded and no reload is requested
            if (!(rgeo.model.vertexCount > 2 && !rgeo._geoidedirty)) {
                // Loads the geoid named in rgeo unless more than two vertices are loaded and no
                // reload is flagged.
                rgeo._loadgeoide(ba, rgeo._geoide_nm, rgeo._geoide_tipo, false);
            }
        }

        // Type 2 plays the float sound; types 0 and 1 play the navigation sound and clear the
        // new-data flag; other types return early after _process_position, so each path calls it
        // once.
        if (ini._gps_status != -54) {
            if (ini._solution_type == 2) {
                rutinas._sonido_flt(ba);
            } else {
                if (ini._solution_type != 1 && ini._solution_type != 0) {
                    _process_position(ba);
                    return "";
                }
                rutinas._sonido_nav(ba);
                ini._new_data = 0;
            }
        } else {
            // -54 reports a lost connection and skips both sounds.
            rutinas._show_message(ba, "Sin Conexi\u00f3n...");
        }

        _process_position(ba);
        return "";
    }


    /**
     * Sends the FLS query, discards the reply and reads a fixed one: index 2 "000003" is shown as
     * free memory in Kbytes and index 3 "003" as the file count, both 3; the error box shows the
     * same fixed text.
     */
    public static String showCardStatus(BA ba) throws Exception {
        mostCurrent._rutinas.sendCommand(ba, "$PASHQ,FLS,0\n", 1);
        // Fixed receiver reply to the FLS query
        String _res = "$PASHR,FLS,000003,003,03,SIT1,095641850,001666,SIT2,095721707,000187,SIT3,095721803,000051*2A";
        if (mostCurrent._textutils.indexOfPrefix(ba, _res, "$PASHR,FLS,") > 0) {
            List _lista = new List();
            _lista = mostCurrent._textutils.splitText(ba, _res, ",");
            Common.Msgbox(BA.ObjectToCharSequence("Memoria Libre: " + mostCurrent._textutils.formatNumber(ba, BA.ObjectToNumber(_lista.Get(2)), 1, 15) + " Kbytes\nNº de Fich.: " + mostCurrent._textutils.formatNumber(ba, BA.ObjectToNumber(_lista.Get(3)), 0, 15)), BA.ObjectToCharSequence("Estado de la Tarjeta PCMCIA"), ba);
        } else {
            Common.Msgbox(BA.ObjectToCharSequence("Enviando: \n$PASHQ,FLS,0\n\n\nRecibiendo: \n$PASHR,FLS,000003,003,03,SIT1,095641850,001666,SIT2,095721707,000187,SIT3,095721803,000051*2A"), BA.ObjectToCharSequence("ERROR"), ba);
        }
        return "";
    }


    /**
     * Parses a UTM-style sentence into ini: 2 zone, 3 band, 4 hemisphere, 5 to 8 latitude and
     * longitude with letters, 9 altitude, 14 geoid, 15 easting, 16 northing; then signs, offsets
     * and datum conversion follow, as in parseGpsRecord.
     */
    public static String impXyzModule(BA ba, String readxyz) throws Exception {
        ini.prexisoReceiver = 0;
        // Empty fields: the sentence carries no position
        if (s.countOccurrences(ba, readxyz, ",,,") > 0) {
            BA.NumberToString(0);
            ini.zone = 0;
            ini.band = 0;
            ini.prexisoReceiver = -1;
            ini.zone = 0;
            return "";
        }
        List linea = new List();
        linea = s.split(ba, readxyz, ",");
        ini.zone = (int) s.parseNumber(ba, BA.ObjectToString(linea.Get(2)));
        ini.band = (int) s.parseNumber(ba, BA.ObjectToString(linea.Get(3)));
        ini.hemisphere = BA.ObjectToString(linea.Get(4));
        ini.latitude = s.parseNumber(ba, BA.ObjectToString(linea.Get(5)));
        ini.latitude = rgps.nmeaToDegrees(ba, ini.latitude);
        ini.latHemisphere = BA.ObjectToString(linea.Get(6));
        ini.longitude = s.parseNumber(ba, BA.ObjectToString(linea.Get(7)));
        ini.longitude = rgps.nmeaToDegrees(ba, ini.longitude);
        ini.lonHemisphere = BA.ObjectToString(linea.Get(8));
        ini.altitude = s.parseNumber(ba, BA.ObjectToString(linea.Get(9)));
        double d = ini.altitude;
        // SplitDegrees is subtracted from the raw altitude before the altitude offset below.
        ini.altitude = d - ini.SplitDegrees;
        ini.geoid = s.parseNumber(ba, BA.ObjectToString(linea.Get(14)));
        ini.easting = s.parseNumber(ba, BA.ObjectToString(linea.Get(15)));
        ini.northing = s.parseNumber(ba, BA.ObjectToString(linea.Get(16)));
        if (ini.latHemisphere.equals("S")) {
            ini.latitude = ini.latitude * -1.0d;
        }
        if (ini.lonHemisphere.equals("W")) {
            ini.longitude = ini.longitude * -1.0d;
        }
        double d2 = ini.latitude;
        // The offsets are applied after the signs, so they act on signed degrees: a west longitude
        // of -5.5 with offset 0.1 becomes -5.6.
        ini.latitude = d2 - ini.latOffset;
        double d3 = ini.longitude;
        ini.longitude = d3 - ini.lonOffset;
        double d4 = ini.altitude;
        ini.altitude = d4 - ini.altOffset;
        // Convert the position according to the selected datum
        if (ini.datumName.equals("WGS84")) {
            rgps._geo_a_xyz(ba, ini.latitude, ini.longitude, ini.altitude, 1, true);
        } else {
            if (ini.datumName.equals("Rejilla_NTv2")) {
                // The grid datum here goes through rgps.pointModule instead of the _etrs89_a_xyz
                // call used by the other parsers.
                rgps.pointModule(ba, ini.latitude, ini.longitude, ini.altitude, 1);
            } else {
                rgps._geo_rad_a_xyz(ba, (ini.latitude * Common.cPI) / 180.0d, (ini.longitude * Common.cPI) / 180.0d, ini.altitude, 1, true);
            }
        }
        return "";
    }
// Called as onConnected and getCommand: hand on to the written subs.
public static boolean onConnected(BA _ba,clsdialog _dialog) throws Exception{
// Always true, since _onconnected returns true.
return _onconnected(_ba,_dialog);
}
/**
 * Same codes and results as buildCommand: 11 gives the rover-mode command and an unknown code
 * gives "-53".
 */
public static String getCommand(BA _ba,int _cmd) throws Exception{
return buildCommand(_ba,_cmd);
}
// Called after each emulated fix; the fix is already stored in ini by the caller, no further step
// is written for the emulator.
public static String _process_position(BA _ba) throws Exception{
return "";
}
}
