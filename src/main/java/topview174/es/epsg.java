/*
 * Turns a WKT coordinate-system string into a Spanish text report and loads the projection,
 * ellipsoid and datum-shift values it finds into static fields of ini and rgps. _initialize builds
 * one wktstringtokenizer over the string, reads the leading keyword and hands the tokenizer to the
 * matching clause parser. The parsers call one another in the order the clauses nest, for example
 * PROJCS to GEOGCS to DATUM to SPHEROID, and each picks up where the shared tokenizer was left.
 * Every parser appends its lines to the report field, which _initialize clears first and returns
 * at the end. The name fields keep the last clause names read.
 */
package topview174.es;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;
import java.lang.reflect.Method;
import java.util.HashMap;


/**
 * Implements BA.SubDelegator; callSub at the end of the class answers every sub name with
 * SubNotFound.
 */
public class epsg extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Static, so one table is shared by all instances; it is filled from this class's methods on
     * the first initialisation and passed to every later BA.
     */
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;

public anywheresoftware.b4a.keywords.Common __c = null;
public String  _units = "";
/**
 * Holds the raw WKT string given to _initialize, set before any clause is parsed.
 */
public String  _wkttext = "";
/**
 * Set by parseSpheroid; like the other name fields below it keeps the last value read until
 * _class_globals clears it.
 */
public String  _spheroid_name = "";
public String  _projcs_name = "";
public String  _geogcs_name = "";
public String  _datum_name = "";
public topview.dxf.es.rtns _convertroutines = null;
public topview174.es.main _main = null;
public topview174.es.rce _rce = null;
public topview174.es.formtaquimetrico _formtaquimetrico = null;
public topview174.es.rutinas _rutinas = null;
public topview174.es.gpstersus _gpstersus = null;
public topview174.es.camara _camara = null;
public topview174.es.conv_etrs89 _conv_etrs89 = null;
public topview174.es.db _database = null;
public topview174.es.errormessages _errormessages = null;
public topview174.es.form_temp _form_temp = null;
public topview174.es.formalzado _formalzado = null;
public topview174.es.formbases _formbases = null;
public topview174.es.formbisecinv _formbisecinv = null;
public topview174.es.formcfggps _formcfggps = null;
public topview174.es.formcoord _formcoord = null;
public topview174.es.formdestacado _formdestacado = null;
public topview174.es.formperaltes _formperaltes = null;
public topview174.es.formperfiles _formperfiles = null;
public topview174.es.formplanta _formplanta = null;
public topview174.es.formpoligonales _formpoligonales = null;
public topview174.es.formptosscl _formptosscl = null;
public topview174.es.formrepcajeo _formrepcajeo = null;
public topview174.es.formrepsecctipo _formrepsecctipo = null;
public topview174.es.formreptunel _formreptunel = null;
public topview174.es.formsatelites _formsatelites = null;
public topview174.es.formscl _formscl = null;
public topview174.es.formtomalong _formtomalong = null;
public topview174.es.formtomatransv _formtomatransv = null;
public topview174.es.foto _foto = null;
public topview174.es.gpsaltus _gpsaltus = null;
public topview174.es.gpsashtech _gpsashtech = null;
public topview174.es.gpschc _gpschc = null;
public topview174.es.gpsdevecent _gpsdevecent = null;
public topview174.es.gpsemulador _gpsemulador = null;
public topview174.es.gpsfoif _gpsfoif = null;
public topview174.es.gpsgeomax _gpsgeomax = null;
public topview174.es.gpsgeosum _gpsgeosum = null;
public topview174.es.gpsgintec _gpsgintec = null;
public topview174.es.gpshitarget _gpshitarget = null;
public topview174.es.gpsinterno _gpsinterno = null;
public topview174.es.gpsjavad _gpsjavad = null;
public topview174.es.gpsleica _gpsleica = null;
public topview174.es.gpsnmea _gpsnmea = null;
public topview174.es.gpsnorth _gpsnorth = null;
public topview174.es.gpsprexiso _gpsprexiso = null;
public topview174.es.gpssatlab _gpssatlab = null;
public topview174.es.gpssherpa _gpssherpa = null;
public topview174.es.gpssinognss _gpssinognss = null;
public topview174.es.gpssokkia _gpssokkia = null;

    

    @SuppressWarnings("unchecked")
    private void innerInitialize(BA _ba) throws Exception {
        // The BA is built once per instance, so a second call reuses it and only re-runs the
        // globals step below.
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "topview174.es.epsg");
            // Only the first instance loads the sub table by reflection; the static copy then lets
            // later instances skip that scan.
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
                
            }
            
        }
        // Both branches run the class_globals sub: in shell mode it is found and invoked by
        // reflection, otherwise it is raised as an event through the BA.
        if (BA.isShellModeRuntimeCheck(ba))
			   this.getClass().getMethod("_class_globals", topview174.es.epsg.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

public topview174.es.gpssouth _gpssouth = null;
public topview174.es.gpsspectraprecision _gpsspectraprecision = null;
public topview174.es.gpsstonex _gpsstonex = null;
public topview174.es.gpsthales _gpsthales = null;
public topview174.es.gpstopcon _gpstopcon = null;
public topview174.es.gpstrimble _gpstrimble = null;
public topview174.es.gpsublox _gpsublox = null;
public topview174.es.gpsunicore _gpsunicore = null;
public topview174.es.ini _ini = null;
public topview174.es.mailparser _mailparser = null;
public topview174.es.moddatum _moddatum = null;
public topview174.es.modestac _modestac = null;
public topview174.es.modexplon _modexplon = null;
public topview174.es.modexpper _modexpper = null;
public topview174.es.modexpxyz _modexpxyz = null;
public topview174.es.modimpejes _modimpejes = null;
public topview174.es.modimpperlt _modimpperlt = null;
public topview174.es.modimpter _modimpter = null;
public topview174.es.modimptri _modimptri = null;
public topview174.es.modimpxyz _modimpxyz = null;
public topview174.es.modnivelar _modnivelar = null;
public topview174.es.modtransscl _modtransscl = null;
public topview174.es.myclaseet _myclaseet = null;
public topview174.es.myclaseetrob _myclaseetrob = null;
public topview174.es.myclasegps _myclasegps = null;
public topview174.es.photologger _photologger = null;
public topview174.es.rgeo _rgeo = null;
public topview174.es.rgps _rgps = null;
public topview174.es.rsql _rsql = null;
public topview174.es.s _s = null;
public topview174.es.sv_enviarcmd _sv_enviarcmd = null;
public topview174.es.sv_gpsinterno _sv_gpsinterno = null;
public topview174.es.usbpl2303 _usbpl2303 = null;
public topview174.es.utils _utils = null;
/**
 * Clears the report and the name fields; it runs from innerInitialize, so it runs at the start of
 * each _initialize call.
 */
public String  _class_globals() throws Exception{
_wkttext = "";
report = "";
_spheroid_name = "";
_projcs_name = "";
_geogcs_name = "";
_datum_name = "";
return "";
}
/**
 * Entry point: takes the BA and the WKT text and returns the finished report. The report is an
 * instance field, so one instance should not parse two strings at once.
 */
public String  _initialize(anywheresoftware.b4a.BA _ba,String _wktstring) throws Exception{
innerInitialize(_ba);
topview174.es.wktstringtokenizer _st = null;
String _word = "";
// The tokenizer is initialised and reset before the first word is read, so the switch sees the
// outermost keyword of the string.
_st = new topview174.es.wktstringtokenizer();
_st._initialize(ba,_wktstring,true);
_st._reset /*String*/ ();
_word = _st._nextword /*String*/ ();
// Clearing the report here means the returned text describes only this string.
report = "";
_wkttext = _wktstring;
// Dispatch on the first WKT keyword
switch (BA.switchObjectToInt(_word,"UNIT","VERT_DATUM","SPHEROID","DATUM","PRIMEM","VERT_CS","GEOGCS","PROJCS","COMPD_CS","GEOCCS","FITTED_CS","LOCAL_CS")) {
// The index is the keyword's position in the list above; an unlisted keyword gives -1, matches no
// case, and the method returns an empty report. A top-level UNIT goes to parseUnit and is labelled
// as an angular unit.
case 0: {
parseUnit(_st);
 break; }
// A top-level VERT_DATUM uses the same parser that _verticalsystem calls for its datum.
case 1: {
_verticaldatum(_st);
 break; }
case 2: {
parseSpheroid(_st);
 break; }
case 3: {
parseDatum(_st);
 break; }
case 4: {
Parseprimemeridian(_st);
 break; }
// Every coordinate system kind shares one parser, which also gets the keyword already read, not
// just the tokenizer.
case 5: 
case 6: 
case 7: 
case 8: 
case 9: 
case 10: 
case 11: {
readCoordinateSystem(_word,_st);
 break; }
}
;
// Whatever the chain of parsers appended is the result; the parsers themselves all return an empty
// string.
return report;
}


	/**
	 * Shared output buffer: every parser appends to it with +=, and parseProjection also searches
	 * it for " UPS " when it picks a stereographic variant.
	 */
	public String report = "";

	/**
	 * Reads [name, number for a unit and labels it "Unidad Angular". The closing bracket is not
	 * expected here; parseAuthority expects it only when an authority follows. Example:
	 * UNIT["degree",0.0174532925199433,AUTHORITY["EPSG","9122"]] appends the name, the factor and
	 * then a code line.
	 */
	public String parseUnit(wktstringtokenizer parser) throws Exception {
		parser.expect("[");
		String word = parser.nextWord();
		parser.expect(",");
		parser.skipWhitespace();
		double value = parser.nextNumber();
		
		report += s.lineBreak + s.indent + "Unidad Angular: " + word + ":"+ s.formatDouble(getActivityBA(), value, 5,15);
		parseAuthority(parser); 
		return "";
	}
		/**
		 * Handles the optional authority at the end of a clause. Only when the next token is ","
		 * does it read the authority text, split it on s.indent into a name and a numeric code,
		 * expect "]" and append a code line; otherwise it appends nothing.
		 */
		public String parseAuthority(wktstringtokenizer parser) throws Exception {
		parser.skipWhitespace();
		if (parser.peekToken().equals(",")) {
			List temp = new List();
			final String name = parser.readAuthority();
			temp = s.splitList(getActivityBA(), name, s.indent);
			String name1 = BA.ObjectToString(temp.Get(0));
			// Element 1 must convert to a long number; it is printed back through
			// BA.NumberToString.
			long id = BA.ObjectToLongNumber(temp.Get(1));
			parser.expect("]");
			report += s.lineBreak + s.indent + "C\u00f3digo:  " +  name1 + ":" + BA.NumberToString(id);
		}
		return "";
	}

		/**
		 * Reads [name, direction] for one AXIS clause. The direction is upper-cased only for the
		 * switch; the report shows it as read, then the matching keyword. Example:
		 * AXIS["Easting",EAST] appends "Eje:Easting Unidades:EAST EAST".
		 */
		public String parseAxis(wktstringtokenizer parser) throws Exception {	
			// expect("AXIS") runs only when the peeked token is something else; parseGeogcs and
			// _parseprojcs call this method only after peeking AXIS.
			if (!parser.peekToken().equals("AXIS"))
				parser.expect("AXIS");
			parser.expect("[");
			String axisName = parser.nextWord();
			parser.expect(",");
			parser.skipWhitespace();
			String direction = parser.readToken();
			parser.expect("]");
			switch (BA.switchObjectToInt(direction.toUpperCase(),"DOWN","EAST","NORTH","OTHER","SOUTH","UP","WEST")) {
				case 0: 
					report +=  s.lineBreak + s.indent + "Eje:" + axisName + " Unidades:" + direction + " DOWN";
					break;
				case 1:
					report +=  s.lineBreak + s.indent + "Eje:" + axisName + " Unidades:" + direction + " EAST";
					break;
				case 2:
					report +=  s.lineBreak + s.indent + "Eje:" + axisName + " Unidades:" + direction + " NORTH"; 
					break;
				case 3:
					report +=  s.lineBreak + s.indent + "Eje:" + axisName + " Unidades:" + direction + " OTHER"; 
					break;
				case 4:
					report +=  s.lineBreak + s.indent + "Eje:" + axisName + " Unidades:" + direction + " SOUTH";
					break;
				case 5:
					// UP is the one direction written with a double indent.
					report +=  s.lineBreak + s.indent + s.indent + "Eje:" + axisName + " Unidades:" + direction + " UP";
					break;
				case 6:
					report +=  s.lineBreak + s.indent + "Eje:" + axisName + " Unidades:" + direction + " WEST";
					break;
				default:
					// An unknown direction shows a message box and appends nothing; parsing
					// carries on with the next token.
					Common.Msgbox(BA.ObjectToCharSequence("Invalid axis name '" + direction + "' in WKT"), BA.ObjectToCharSequence(""), getActivityBA());
			}
			return "";
		}
	



    /**
     * Reads COMPD_CS[name, head system, tail system, authority]. Each half starts with its own
     * keyword, which is read here and passed to readCoordinateSystem, so the head is fully parsed
     * before the tail is read.
     */
    public String readCompound(wktstringtokenizer tk) throws Exception {
        tk.expect("[");

        String compdName = tk.readWord();

        report += FileStrings.NEWLINE + "---- Compound Name: " + compdName + " ----";

        tk.expect(",");
        tk.skipSeparator();

        String headCSCode = tk.readToken();
        report += FileStrings.NEWLINE + "-- HeadCScode: " + headCSCode + " --";

        // This call can lead back to readCompound, so compound systems nest to any depth through
        // the two methods.
        readCoordinateSystem(headCSCode,tk);

        tk.expect(",");
        tk.skipSeparator();

        String tailCSCode = tk.readToken();
        report += FileStrings.NEWLINE + "-- tailCSCode: " + tailCSCode + " --";

        readCoordinateSystem(tailCSCode,tk);
        // The authority is required here: "," is expected unconditionally before it is read.
        tk.expect(",");
        
        List list = new List();
        String readList = tk.readAuthority();
       // The authority text is split with FileStrings.LIST_SOURCE, and elements 0 and 1 are kept
       // as strings.
       list = FileStrings.readList(getActivityBA(), readList, FileStrings.LIST_SOURCE);
       
       String code1 = BA.ObjectToString(list.Get(0));
       String code2 = BA.ObjectToString(list.Get(1));
       
        tk.expect("]");
      
        report += FileStrings.NEWLINE + FileStrings.LIST_SOURCE + "C\u00f3digo:  " +  code1 + ":" + code2;
        return "";
       
    }

    /**
     * Routes a coordinate-system keyword that the caller has already read to its parser; the
     * tokenizer must be positioned at that clause's opening bracket.
     */
    public String readCoordinateSystem(String csCode, wktstringtokenizer tk) throws Exception {
    	// The header is appended to the report, so each nested call from readCompound keeps the
    	// compound name and head code lines already written.
    	report += FileStrings.LIST_SOURCE + "--------- SISTEMA DE COORDENADAS ----------";
    	// Only the first four keywords have a case; GEOCCS, FITTED_CS, LOCAL_CS and any unknown
    	// keyword read nothing further.
    	switch (BA.switchObjectToInt(csCode,"GEOGCS","PROJCS","COMPD_CS","VERT_CS","GEOCCS","FITTED_CS","LOCAL_CS")) {
			case 0: {
				
				parseGeogcs(tk);
				break;
			}
			case 1: {
				
				_parseprojcs(tk);
				break;
			}
			case 2: {
				
				readCompound(tk);
				break;
			}
			case 3: {
				
				// VERT_CS is parsed by _verticalsystem, which requires a datum, a unit and an
				// authority.
				_verticalsystem(tk);
				break;
			}            
            
		}
		
        return "";
    }



    // Reads SPHEROID["name", semi-major axis, flattening ...] and appends it to the report
    public String parseSpheroid(wktstringtokenizer st) throws Exception {
        st.expect("[");

        _spheroid_name = st.nextWord();

        st.expect(",");
        st.skipEnd();

        // The ellipsoid values go into static fields of ini rather than this object, so each
        // SPHEROID parsed overwrites the previous one.
        ini.semiMajorAxis = st.nextNumber();

        st.expect(",");
        st.skipEnd();

        // The second number is stored as inverseFlattening and reported as "Aplanamiento".
        // Example: SPHEROID["GRS 1980",6378137,298.257222101] gives 6378137 and 298.257222101.
        ini.inverseFlattening = st.nextNumber();

        report = report +  s.newline + "---- Elipsoide: " + _spheroid_name + " ----";
        report = report +  s.newline + s.label + "SemiEje Mayor = " +  s.formatNumber(getActivityBA(),
			ini.semiMajorAxis,(3),(15));
        report = report +  s.newline + s.label + "Aplanamiento = " +  s.formatNumber(getActivityBA(),
			ini.inverseFlattening,(3),(15));

        // The spheroid's closing bracket is expected only if an authority follows it.
        parseAuthority(st);

        return "";
    }


    // Accumulated description text of the parsed WKT definition


	public String parseGeogcs(wktstringtokenizer tokenizer) throws Exception{
		String _temp = "";
		long _glong = 0L;
		
		tokenizer.expectToken("[");
		
		_geogcs_name = tokenizer.nextWord();
		
		report = report + s.NEWLINE + "---- Geographi Name: "+_geogcs_name+" ----";
		
		tokenizer.expectToken(",");
		
		tokenizer.expectToken("DATUM");
		
		parseDatum(tokenizer);
		
		tokenizer.expectToken(",");
		tokenizer.expectToken("PRIMEM");
		Parseprimemeridian(tokenizer);
		
		tokenizer.expectToken(",");
		tokenizer.expectToken("UNIT");
		
		parseUnit(tokenizer);
		// Moves past the token after the unit before testing for more items.
		tokenizer.skipToken();
		
		// The trailing items are read only when a comma follows the unit; without one, nothing
		// after the unit is read. Zero or more AXIS clauses, separated by commas, may come before
		// an optional AUTHORITY.
		if (tokenizer.peekToken().equals(",")){
				tokenizer.skipToken();
				while(tokenizer.peekToken().equals("AXIS")){
					parseAxis(tokenizer);
					tokenizer.skipToken();
					if (tokenizer.peekToken().equals(",")){
						tokenizer.skipToken();
					}
				}
			
			if (tokenizer.peekToken().equals(",")){
				tokenizer.skipToken();
			}
			if (tokenizer.peekToken().equals("AUTHORITY")){				
				
				List _mygfp= new List();
				// This authority is split with s.FILE_NAME, and the same value prefixes the code
				// line.
				_mygfp = s.readList(getActivityBA(), tokenizer.readAuthority(), s.FILE_NAME);
				_temp = BA.ObjectToString(_mygfp.Get((int) (0)));
				_glong = BA.ObjectToLongNumber(_mygfp.Get((int) (1)));
				
				tokenizer.expectToken("]");
				report = report + s.NEWLINE + s.FILE_NAME + "Código:  "+_temp+":"+BA.NumberToString(_glong);
				
		}
		} 
		return "";
	}
	

/**
 * Reads DATUM[name, SPHEROID, then any number of comma-led TOWGS84 or AUTHORITY items], then
 * reports the seven shift parameters.
 */
public String  parseDatum(wktstringtokenizer tokenizer) throws  Exception
{
	tokenizer.expect("[");
	_datum_name = tokenizer.readName();
	// Both spellings are stored and reported as "WGS84", so _datum_name can differ from the input
	// text.
	if (_datum_name.equals("WGS_1984") || _datum_name.equals("WGS 84"))
	_datum_name = "WGS84";
	// Defaults: with no AUTHORITY item the code line at the end is left out, since authority stays
	// empty.
	long spheroidCode = -1;
	String authority = "";
	report = report + s.newLine + "---- Horizontal Datum: " + _datum_name + " ----";

	tokenizer.expect(",");
	tokenizer.expect("SPHEROID");
	parseSpheroid(tokenizer);
	tokenizer.nextToken();

	// Each pass consumes the comma, then handles the item named by the next token. A comma
	// followed by any other item ends the loop at the next test, unless another comma is peeked.
	while (tokenizer.peekToken().equals(","))
	{
		tokenizer.nextToken(); 
		if (tokenizer.peekToken().equals("TOWGS84"))
		{
		    _parsecoordinates(tokenizer);
			tokenizer.nextToken();
		}
		else if (tokenizer.peekToken().equals("AUTHORITY"))
		{
			List l = new List();
			String t = tokenizer.readAuthority();
			l = s.readList(getActivityBA(),t, s.indent );
			authority = BA.ObjectToString(l.Get(0));
			spheroidCode = BA.ObjectToLongNumber(l.Get(1));
			tokenizer.expect("]");
		}
	}
	   
	// Summary of the seven datum transformation parameters
	report = report + s.newLine + "---- Cambio de DATUM ----";
	report = report + s.newLine + s.indent + "Nombre = " + _datum_name; 
	// The seven values are read from ini, not from this datum: when no TOWGS84 was parsed, or it
	// held only three values, the missing ones show whatever ini held from earlier.
	report = report + s.newLine + s.indent + "Deplz X = " + 
			s.formatNumber(getActivityBA(),ini.shiftX, 3, 15); 
	report = report + s.newLine + s.indent + "Deplz Y = " + 
			s.formatNumber(getActivityBA(),ini.shiftY, 3, 15); 
	report = report + s.newLine + s.indent + "Deplz Z = " + 
			s.formatNumber(getActivityBA(),ini.shiftZ, 3, 15); 
	report = report + s.newLine + s.indent + "Giro X = " + 
			s.formatNumber(getActivityBA(),ini.rotationX, 6, 15);
	report = report + s.newLine + s.indent + "Giro Y = " + 
			s.formatNumber(getActivityBA(),ini.rotationY, 6, 15);
	report = report + s.newLine + s.indent + "Giro Z = " + 
			s.formatNumber(getActivityBA(),ini.rotationZ, 6, 15);
	report = report + s.newLine + s.indent + "Escala = " + 
			s.formatNumber(getActivityBA(),ini.scaleFactor, 6, 15);
	report = report + s.newLine ; 
	report = report + s.newLine + s.indent + "Revise estos 7 parámetros pues hay muchas variantes...."; 

	report = report + s.newLine ; 
	if (authority.length() > 0)
	{
		report = report + s.newLine + s.indent +
						"Código:  " + authority + ":" + BA.NumberToString(spheroidCode);
	}

	return "";
}

/**
 * Same layout as parseUnit but labelled "Unidad Linear"; _parseprojcs uses it for the projected
 * unit, while parseGeogcs uses parseUnit for the angular one.
 */
public String  Parseunit(wktstringtokenizer tokenizer) throws Exception{
tokenizer.expect("[");
String unitName = tokenizer.nextWord();
tokenizer.expect(",");
tokenizer.skip();
double toMeter = tokenizer.nextNumber();
report = report + s.lineBreak + s.tab +
"Unidad Linear: " +  unitName + ":"  +
s.formatNumber(getActivityBA(),toMeter,5,15) ;
parseAuthority(tokenizer);
return "";
}
/**
 * Reads PRIMEM[name, longitude, optional authority]. The longitude is reported with 7 as the
 * format argument, and "]" is expected only when an authority follows.
 */
public String  Parseprimemeridian(wktstringtokenizer tokenizer) throws Exception{
tokenizer.expect("[");
String primeMeridianName = tokenizer.nextWord();
tokenizer.expect(",");
tokenizer.skip();
double dstart = tokenizer.nextNumber();
report = report + s.lineBreak +
"---- Primer Meridiano: "+ primeMeridianName + " ----" ;
report = report + s.lineBreak + s.tab +
"Longitud: " +
s.formatNumber(getActivityBA(),dstart,7,15) ;
tokenizer.skip();
String idn = tokenizer.peek();
if (idn.equals(",")){
	// optional authority code of the prime meridian
	List dataparts = new List();
	idn = tokenizer.nextSection();
	// The authority text from nextSection is split on s.tab into a name and a numeric code.
	dataparts = s.splitList(getActivityBA(),idn,s.tab);
	String auth = BA.ObjectToString(dataparts.Get(0));
	long dataid = BA.ObjectToLongNumber(dataparts.Get(1));
	tokenizer.expect("]");
	report = report + s.lineBreak + s.tab +
	"Código: " + " " + auth + ":" + BA.NumberToString(dataid);
}
return "";
}



	/**
	 * Reads PROJCS[name, GEOGCS, PROJECTION with its PARAMETERs, UNIT, then optional AXIS clauses
	 * and authority]. The keyword order is fixed: GEOGCS must follow the first comma.
	 */
	public String _parseprojcs(wktstringtokenizer tk) throws Exception {


		tk.expect("[");

		_projcs_name = tk.nextWord();

		report = report + s.headerText + "---- Proyecto: " + _projcs_name + " ----";

		tk.expect(",");
		tk.expect("GEOGCS");
		parseGeogcs(tk);
		tk.expect(",");
		parseProjection(tk);
		Parseunit(tk);
		tk.skipToken();
		String name;
		long auth;
		// Unlike parseGeogcs, a code line is appended even without an authority; it then reads
		// "Código:  :-1".
		if (tk.peekWord().equals(",")) {
			tk.skipToken();
			while (tk.peekWord().equals("AXIS")) {
				parseAxis(tk);
				tk.skipToken();
				if (tk.peekWord().equals(","))
					tk.skipToken();
			}
			if (tk.peekWord().equals(","))
				tk.skipToken();
			if (tk.peekWord().equals("AUTHORITY")) {
				// The authority entry is split into its name and its numeric code
				List l = new List();
				String ref = tk.readAuthority();
				l = s.splitList(getActivityBA(), ref, s.fieldSeparator);
				name = BA.ObjectToString(l.Get(0));
				auth = BA.ObjectToLongNumber(l.Get(1));
				tk.expect("]");
			} else {
				auth = -1L;
				name = "";
			}
		} else {
			auth = -1L;
			name = "";
		}

		report = report + s.headerText + s.fieldSeparator + "C\u00f3digo:  " + name + ":" + BA.NumberToString(auth);

		return "";
	}

/**
 * Reads PROJECTION[name], sets ini._proy_gps from words in the name, then reads the PARAMETER
 * list. Each parameter is reported, and those the chosen projection knows are copied into ini or
 * rgps fields.
 */
public String  parseProjection (topview174.es.wktstringtokenizer parser) throws Exception{
String proj_name = "";
String param_name = "";
double params_value = 0;
parser.expect("PROJECTION");
parser.expect("[");
proj_name = parser.nextWord();
report = report+ topview174.es.TextUtils.NEWLINE+("---- PROYECCION: "+proj_name+" ----");
// The order of the tests matters. "Oblique" is checked before "Transverse", so "Oblique Mercator"
// gets 5. Any other Mercator without "1SP" is the 2SP form, 3. A name matching no family leaves
// _proy_gps unchanged, so parameters then go to whatever projection was set before.
if (topview174.es.TextUtils.containsText(getActivityBA(),proj_name,"Mercator")>0) {
 if (topview174.es.TextUtils.containsText(getActivityBA(),proj_name,"Oblique")>0) {
ini._proy_gps = 5;
 }
else if (topview174.es.TextUtils.containsText(getActivityBA(),proj_name,"Transverse")>0) {
ini._proy_gps = 0;
 }
else if (topview174.es.TextUtils.containsText(getActivityBA(),proj_name,"1SP")>0) {
ini._proy_gps = 4;
 }
else {
ini._proy_gps = 3;
 };
 }
else if (topview174.es.TextUtils.containsText(getActivityBA(),proj_name,"Lambert")>0) {
 if (topview174.es.TextUtils.containsText(getActivityBA(),proj_name,"1SP")>0) {
ini._proy_gps = 1;
 }
else if (topview174.es.TextUtils.containsText(getActivityBA(),proj_name,"2SP")>0) {
ini._proy_gps = 2;
 }
else {
ini._proy_gps = 1;
 };
 }
else if (topview174.es.TextUtils.containsText(getActivityBA(),proj_name,"Stereographic")>0) {
 if (topview174.es.TextUtils.containsText(getActivityBA(),proj_name,"Oblique")>0) {
ini._proy_gps = 6;
 }
else if (topview174.es.TextUtils.containsText(getActivityBA(),proj_name,"Polar")>0) {
ini._proy_gps = 7;
 }
else if (topview174.es.TextUtils.containsText(getActivityBA(),report," UPS ")>0) {
ini._proy_gps = 9;
 }
else {
ini._proy_gps = 8;
 };
 }
else if (topview174.es.TextUtils.containsText(getActivityBA(),proj_name,"Albers")>0) {
ini._proy_gps = 10;
 }
else if (topview174.es.TextUtils.containsText(getActivityBA(),proj_name,"Cassini")>0) {
ini._proy_gps = 11;
 };
parser.expect("]");
parser.expect(",");
// The initializer expects the first PARAMETER keyword unconditionally, so at least one parameter
// is required; the loop continues while the next token peeks as PARAMETER.
for (parser.expect("PARAMETER");parser.peekToken().equals("PARAMETER");){
parser.expect("[");
param_name = parser.nextWord();
parser.expect(",");
parser.skipSeparator();
params_value = parser.nextNumber();
parser.expect("]");
// Every parameter must be followed by a comma, so the list must end before another item such as
// UNIT.
parser.expect(",");
parser.skipSeparator();
report = report+topview174.es.TextUtils.NEWLINE+topview174.es.TextUtils.INDENT+param_name+" = "+topview174.es.TextUtils.formatValue(getActivityBA(),params_value,(int) (6),(int) (15));
// Each branch matches the names its projection uses; a parameter with any other name is only
// reported.
if (ini._proy_gps==0) {
 if (param_name.equals("latitude_of_origin")) {
ini._utm_latorigen = params_value;
 }
else if (param_name.equals("central_meridian")) {
ini._utm_centralmeridian = params_value;
 // A nonzero central meridian may be turned into a zone index. Names containing "Argentina" only
 // set a zone width of 3 and keep the meridian.
 if (ini._proy_gps==0 && ini._utm_centralmeridian!=0) {
double clm = Common.Abs(ini._utm_centralmeridian);
 if (topview174.es.TextUtils.containsText(getActivityBA(),_projcs_name,"Argentina")>0) {
ini._zonewidth = 3;
 }
else {
// Example: central_meridian -3 gives zone (3+3)/6 = 1, an integer, so the index is 31-1 = 30; 9
// gives 2 and index 32. A meridian of 10 gives 13/6, which is not an integer, so it is kept.
double zone = (clm+3)/6;
 // a central meridian on a 6-degree zone centre is replaced by its zone number
 if (topview174.es.TextUtils.roundValue(getActivityBA(),Double.valueOf(zone))==zone) {
 if (ini._utm_centralmeridian<0) {
ini._proj_zoneindex = 31-topview174.es.TextUtils.roundValue(getActivityBA(),zone);
 }
else {
ini._proj_zoneindex = topview174.es.TextUtils.roundValue(getActivityBA(),zone)+30;
 };
// After a zone is found, the meridian is cleared and a warning line reports the zone number in its
// place.
ini._utm_centralmeridian = 0;
report = report+topview174.es.TextUtils.NEWLINE+topview174.es.TextUtils.INDENT+"ATENCIÓN: "+param_name+" = 0.0 Cambiado por HUSO = "+BA.NumberToString(ini._proj_zoneindex);
 };
 };
 };
 }
else if (param_name.equals("scale_factor")) {
ini._geoutm_k = params_value;
 }
else if (param_name.equals("false_easting")) {
ini.falseEasting = params_value;
 }
else if (param_name.equals("false_northing")) {
ini.falseNorthing = params_value;
 };
 }
else if (ini._proy_gps==1) {
 if (param_name.equals("latitude_of_origin")) {
rgps._lambert_originlatitude = params_value;
 }
else if (param_name.equals("central_meridian")) {
rgps._lambert_centralmeridian = params_value;
 }
else if (param_name.equals("scale_factor")) {
rgps._lambert_scalefactor = params_value;
 }
else if (param_name.equals("false_easting")) {
rgps._lambert_falseeasting = params_value;
 }
else if (param_name.equals("false_northing")) {
rgps._lambert_falsenorthing = params_value;
 };
 }
else if (ini._proy_gps==2) {
// For Lambert 2SP the scale factor is set to 1 on every pass through this branch, before the name
// is matched; this branch also reads both standard parallels.
rgps._lambert_scalefactor = 1;
 if (param_name.equals("latitude_of_origin")) {
rgps._lambert_originlatitude = params_value;
 }
else if (param_name.equals("central_meridian")) {
rgps._lambert_centralmeridian = params_value;
 }
else if (param_name.equals("scale_factor")) {
rgps._lambert_scalefactor = params_value;
 }
else if (param_name.equals("false_easting")) {
rgps._lambert_falseeasting = params_value;
 }
else if (param_name.equals("false_northing")) {
rgps._lambert_falsenorthing = params_value;
 }
else if (param_name.equals("standard_parallel_1")) {
rgps._lambert_standardparallel1 = params_value;
 }
else if (param_name.equals("standard_parallel_2")) {
rgps._lambert_standardparallel2 = params_value;
 };
 }
else if (ini._proy_gps==3) {
 // Mercator 2SP (3) and 1SP (4) fill the same rgps fields, and latitude_of_origin is stored as the
 // standard parallel.
 if (param_name.equals("latitude_of_origin")) {
rgps._mercator_standardparallel = params_value;
 }
else if (param_name.equals("central_meridian")) {
rgps._mercator_centralmeridian = params_value;
 }
else if (param_name.equals("scale_factor")) {
rgps._mercator_scalefactor = params_value;
 }
else if (param_name.equals("false_easting")) {
rgps._mercator_falseeasting = params_value;
 }
else if (param_name.equals("false_northing")) {
rgps._mercator_falsenorthing = params_value;
 };
 }
else if (ini._proy_gps==4) {
 if (param_name.equals("latitude_of_origin")) {
rgps._mercator_standardparallel = params_value;
 }
else if (param_name.equals("central_meridian")) {
rgps._mercator_centralmeridian = params_value;
 }
else if (param_name.equals("scale_factor")) {
rgps._mercator_scalefactor = params_value;
 }
else if (param_name.equals("false_easting")) {
rgps._mercator_falseeasting = params_value;
 }
else if (param_name.equals("false_northing")) {
rgps._mercator_falsenorthing = params_value;
 };
 }
else if (ini._proy_gps==5) {
 // Oblique Mercator uses the _of_center names; rectified_grid_angle is matched but not stored.
 if (param_name.equals("latitude_of_center")) {
rgps._omercator_originlatitude = params_value;
 }
else if (param_name.equals("longitude_of_center")) {
rgps._omercator_originlongitude = params_value;
 }
else if (param_name.equals("azimuth")) {
rgps._omercator_azimuth = params_value;
 }
else if (param_name.equals("rectified_grid_angle")) {
 // not used
 }
else if (param_name.equals("scale_factor")) {
rgps._omercator_scalefactor = params_value;
 }
else if (param_name.equals("false_easting")) {
rgps._omercator_falseeasting = params_value;
 }
else if (param_name.equals("false_northing")) {
rgps._omercator_falsenorthing = params_value;
 };
 }
else if (ini._proy_gps==6) {
 // Oblique stereographic matches scale_factor but does not store it.
 if (param_name.equals("latitude_of_origin")) {
rgps._stereographic_originlatitude = params_value;
 }
else if (param_name.equals("central_meridian")) {
rgps._stereographic_centralmeridian = params_value;
 }
else if (param_name.equals("scale_factor")) {
 }
else if (param_name.equals("false_easting")) {
rgps._stereographic_falseeasting = params_value;
 }
else if (param_name.equals("false_northing")) {
rgps._stereographic_falsenorthing = params_value;
 };
 }
else if (ini._proy_gps==7) {
 if (param_name.equals("latitude_of_origin")) {
rgps._pstereographic_standardparallel = params_value;
 }
else if (param_name.equals("central_meridian")) {
rgps._pstereographic_centralmeridian = params_value;
 }
else if (param_name.equals("scale_factor")) {
rgps._pstereographic_scalefactor = params_value;
 }
else if (param_name.equals("false_easting")) {
rgps._pstereographic_falseeasting = params_value;
 }
else if (param_name.equals("false_northing")) {
rgps._pstereographic_falsenorthing = params_value;
 };
 }
else if (ini._proy_gps==8) {
 // Codes 7 and 8 write the same polar-stereographic fields.
 if (param_name.equals("latitude_of_origin")) {
rgps._pstereographic_standardparallel = params_value;
 }
else if (param_name.equals("central_meridian")) {
rgps._pstereographic_centralmeridian = params_value;
 }
else if (param_name.equals("scale_factor")) {
rgps._pstereographic_scalefactor = params_value;
 }
else if (param_name.equals("false_easting")) {
rgps._pstereographic_falseeasting = params_value;
 }
else if (param_name.equals("false_northing")) {
rgps._pstereographic_falsenorthing = params_value;
 };
 }
else if (ini._proy_gps==9) {
 if (param_name.equals("latitude_of_origin")) {
rgps._ups_origin_latitude = params_value;
 }
else if (param_name.equals("central_meridian")) {
rgps._ups_origin_longitude = params_value;
 }
else if (param_name.equals("scale_factor")) {
rgps._ups_false_scalefactor = params_value;
 }
else if (param_name.equals("false_easting")) {
rgps._ups_false_easting = params_value;
 }
else if (param_name.equals("false_northing")) {
rgps._ups_false_northing = params_value;
 };
 }
else if (ini._proy_gps==10) {
 // Albers uses latitude_of_center and longitude_of_center instead of the _of_origin names.
 if (param_name.equals("latitude_of_center")) {
rgps._aeac_originlatitude = params_value;
 }
else if (param_name.equals("longitude_of_center")) {
rgps._aeac_centralmeridian = params_value;
 }
else if (param_name.equals("standard_parallel_1")) {
rgps._aeac_standardparallel1 = params_value;
 }
else if (param_name.equals("standard_parallel_2")) {
rgps._aeac_standardparallel2 = params_value;
 }
else if (param_name.equals("false_easting")) {
rgps._aeac_falseeasting = params_value;
 }
else if (param_name.equals("false_northing")) {
rgps._aeac_falsenorthing = params_value;
 };
 }
else if (ini._proy_gps==11) {
 // Cassini stores origin, meridian and false offsets; scale_factor is matched and ignored.
 if (param_name.equals("latitude_of_origin")) {
rgps._cs_originlatitude = params_value;
 }
else if (param_name.equals("central_meridian")) {
rgps._cs_centralmeridian = params_value;
 }
else if (param_name.equals("scale_factor")) {
 }
else if (param_name.equals("false_easting")) {
rgps._cs_falseeasting = params_value;
 }
else if (param_name.equals("false_northing")) {
rgps._cs_falsenorthing = params_value;
 };
 };
}
;
return "";
}

    // Reads a UNIT[...] clause and appends its name and conversion factor to the report
    public String  _unitsystem(topview174.es.wktstringtokenizer _t1) throws Exception{
String _label = "";
double _f = 0;
_t1._expect("[");
_label = _t1._readlabel();
_t1._expect(",");
// The value from _readcode is not kept; the factor comes from the _readdouble that follows.
_t1._readcode();
_f = _t1._readdouble();
report = report+s._crlf+"---- Sistema de Unidades ----: "+_label+":"+s._numberformat(getActivityBA(),_f,5,15);
parseAuthority(_t1);
return "";
}
// Reads a VERT_CS[...] clause, including its datum and unit, and appends it to the report
public String  _verticalsystem(topview174.es.wktstringtokenizer _t1) throws Exception{
String _label = "";
String _ad = "";
String _ao = "";
_t1._expect("[");
_label = _t1._readlabel();
_t1._expect(",");
// The datum and unit keywords are required in this order, each followed by its own parser.
_t1._expect("VERT_DATUM");
_verticaldatum(_t1);
_t1._expect(",");
_t1._expect("UNIT");
_unitsystem(_t1);
_ad = BA.NumberToString(-1);
List _lista = new anywheresoftware.b4a.objects.collections.List();
// The authority is required: the comma is expected unconditionally and the authority text is split
// on s._indent, keeping both parts as strings.
_t1._expect(",");
String _ccscheme = _t1._readauthority();
_lista = s.splitList(getActivityBA(),_ccscheme,s._indent);
_ad = BA.ObjectToString(_lista.Get((int)(0)));
_ao = BA.ObjectToString(_lista.Get((int)(1)));
_t1._expect("]");
report = report+s._crlf+"---- S.C.Vertical: "+_label+" ---- "+_ad+":"+_ao;
return "";
}
// Reads a VERT_DATUM[...] clause and appends its name, number, type and code to the report
public String  _verticaldatum(topview174.es.wktstringtokenizer _t1) throws Exception{
String _label = "";
String _number = "";
_t1._expect("[");
_label = _t1._readlabel();
_t1._expect(",");
_t1._readcode();
_number = _t1._readnumber();
_t1._expect(",");
String _ad3 = BA.NumberToString(-1);
List _lista2 = new anywheresoftware.b4a.objects.collections.List();
String _ccscheme2 = _t1._readauthority();
_lista2 = s.splitList(getActivityBA(),_ccscheme2,s._indent);
_ad3 = BA.ObjectToString(_lista2.Get((int)(0)));
String _ao3 = BA.ObjectToString(_lista2.Get((int)(1)));
report = report+s._crlf+"---- Datum Vertical: "+_label+" ----";
report = report+s._crlf+s._indent+"Number: "+_number;
// The type line is always written as 0; nothing is read from the input for it.
report = report+s._crlf+s._indent+"Type: "+BA.NumberToString(0);
report = report+s._crlf+s._indent+"C\u00f3digo:  "+_ad3+":"+_ao3;
// The closing bracket is expected only after the report lines are appended, so a missing bracket
// fails after the datum was reported.
_t1._expect("]");
return "";
}



/**
 * Reads a bracketed list of three, six or seven numbers into ini.shiftX, shiftY, shiftZ, rotationX, rotationY, rotationZ and scaleFactor.
 * TOWGS84 rotations are position-vector; they are stored with their signs reversed, in the coordinate-frame
 * convention rgps applies (as DATUMs.txt holds them).
 * Fields for values that are absent are not assigned here, so they keep whatever they held before.
 * Always returns an empty string.
 */
public String _parsecoordinates(wktstringtokenizer _st) throws Exception{
_st.Expect("[");
_st.nextToken();
// The three shifts are required and read in X, Y, Z order. Example: TOWGS84[-87,-98,-121] sets
// only shiftX, shiftY and shiftZ.
ini.shiftX = _st.ReadNumber();
_st.Expect(",");
_st.nextToken();
ini.shiftY = _st.ReadNumber();
_st.Expect(",");
_st.nextToken();
ini.shiftZ = _st.ReadNumber();
_st.nextToken();
 // three more values may follow, then optionally a seventh
if ((_st.PeekToken()).equals(",")) { 
_st.nextToken();
// Example with seven values: TOWGS84[1,2,3,0.1,0.2,0.3,4] stores rotations -0.1, -0.2 and -0.3 and
// scaleFactor 4.
ini.rotationX = -_st.ReadNumber();
_st.Expect(",");
_st.nextToken();
ini.rotationY = -_st.ReadNumber();
_st.Expect(",");
_st.nextToken();
ini.rotationZ = -_st.ReadNumber();
_st.nextToken();
if ((_st.PeekToken()).equals(",")) { 
_st.nextToken();
ini.scaleFactor = _st.ReadNumber();
 };
 };
// Expect("]") is called only when the peeked token is not "]".
if ((_st.PeekToken()).equals("]") == false) { 
_st.Expect("]");
 };
return "";
}

@Override
public Object callSub(final String methodName, final Object figureOutTarget, final Object[] varargs) throws Exception {
    // Records the sender, then returns SubNotFound whatever the method name; no sub is run from
    // here.
    BA.senderHolder.set(figureOutTarget);
    return BA.SubDelegator.SubNotFound;

}
}
