/*
 * Shared text helpers and process-wide string state for the app's modules. _process_globals fills
 * the line-break, tab, string-table and keyword fields, and until it runs they are empty or null,
 * so anything built from them earlier lacks its terminator. Most methods are one-line wrappers
 * that pass text, number, list or file work to the routines of s under the many spellings callers
 * use, and overloads that share a name can reach different routines by argument type.
 * translateString replaces words using the dictionary texts at the column picked by _level and
 * logs unknown ones through _traducir_newword, while the form and panel helpers run the view
 * translator on each child view.
 */
package topview174.es;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.List;

import topview.dxf.es.rtns;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4j.object.JavaObject;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.streams.File;

/**
 * Every method here is static; the one instance kept in mostCurrent exists to carry the module
 * references declared below, of which this file reads only _rutinas and _settings.
 */
public class FileStrings {
    /**
     * Created with the class, so mostCurrent itself is never null, but its module fields start
     * null. _moveFile needs _rutinas assigned and _traducir_newword needs _settings assigned;
     * otherwise _moveFile throws a NullPointerException to its caller, while in _traducir_newword
     * it is caught and recorded as the last exception.
     */
    private static FileStrings mostCurrent = new FileStrings();
    /**
     * _process_globals sets headerText to _crlf; footerText, prefixText and suffixText keep their
     * empty start value in this file.
     */
    public static String headerText = "";
    public static String footerText = "";
    public static String prefixText = "";
    public static String suffixText = "";
    public static int lineCount = 0;
    public static int columnCount = 0;
    public static byte[] fileBytes = null;
    public static String[] fileLines = null;
    public static String encodingName = "";
    /**
     * Dictionary text that translateString searches with lower-cased keys, so only lower-case
     * entries can match. The offsets found here are used to read s._contenido, so the two texts
     * must line up character for character. _process_globals empties it.
     */
    public static String _diccionario_m = "";
    public static String dictionaryText = "";
    public static int offsetValue = 0;
    public static int sizeValue = 0;
    public static List itemList = null;
    /**
     * Module references of the instance held in mostCurrent; all start null, and in this file only
     * _rutinas (file path splitting in _moveFile) and _settings (translation mode in
     * _traducir_newword) are read.
     */
    public Common __c = null;
    public rtns dxfRoutines = null;
    public main mainModule = null;
    public rce rceModule = null;
    public formtaquimetrico taquimetricoForm = null;
    public rutinas utilityRoutines = null;
    public gpstersus gpsTersusModule = null;
    public camara camera = null;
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
    public gpsashtech gpsAshtech = null;
    public gpschc gpsChc = null;
    public gpsdevecent gpsDevecent = null;
    public gpsemulador gpsEmulador = null;
    public gpsfoif gpsFoif = null;
    public gpsgeomax gpsGeomax = null;
    public gpsgeosum geosumReceiver = null;
    public gpsgintec gpsGintec = null;
    public gpshitarget gpsHitarget = null;
    public gpsinterno gpsInterno = null;
    public gpsjavad gpsJavad = null;
    public gpsleica gpsLeica = null;
    public gpsnmea gpsNmea = null;
    public rutinas _rutinas = null;
    public ini _settings = null;


	// 1-based substring starting at limite_inferior, at most limite_superior characters long
	public static String  _mid (BA ba, String  cadena, int  limite_inferior, int  limite_superior) throws Exception{
// Any exception in the slice, for example a start of 0, which makes substring begin at -1, or a
// start two or more past the end, which gives a negative range, is recorded as the last exception
// and yields an empty string instead of propagating.
try {
// Negative arguments are folded to their absolute values, so a start of -2 with length -3 reads
// the same as start 2 with length 3.
int _inf = (int) (Common.Abs(limite_inferior));
int _sup = (int) (Common.Abs(limite_superior));
// The length comes from s.textLength through _length; an empty text returns early without slicing.
int _long = (int) (_length(ba,cadena));
if (_long==0) { 
return "";
 };
// _long becomes the count of characters from the start position to the end, and the requested
// length is clamped to it: "ABCDEF" with start 3 and length 10 gives 6 - 3 + 1 = 4, so at most
// four characters are taken. A start one past the end gives 0 and an empty slice.
_long = (int) (_long-_inf+1);
if (_sup>_long) { 
_sup = _long;};
// Converts the 1-based start to Java's 0-based range: start 3 and length 4 on "ABCDEF" becomes
// substring(2, 6), which is "CDEF".
return cadena.substring((int) (_inf-1),(int) (_inf+_sup-1));
}
catch (Exception e) {
			(ba.processBA != null ? ba.processBA : ba).setLastException(e);
// Reached only from the catch, so callers can tell a failed slice from a really empty one only
// through the recorded last exception.
return "";
}
}
/**
 * Moves a file by copying it to the destination and then deleting the source, with each path split
 * into folder and file name by the rutinas helpers on mostCurrent. If the copy throws, the delete
 * is never reached and the source stays where it was; if the delete does not succeed, both files
 * remain. The return value is always an empty string, so an error shows only as an exception.
 */
public static String  _moveFile(BA ba, String  sourceFile, String  dest) throws Exception{
String _sourceDir = mostCurrent._rutinas._extraer_ruta_fichero(ba,sourceFile);
String _destDir = mostCurrent._rutinas._extraer_ruta_fichero(ba,dest);
String _sourceName = mostCurrent._rutinas._extraer_nombre_fichero(ba,sourceFile,Common.True);
String _destName = mostCurrent._rutinas._extraer_nombre_fichero(ba,dest,Common.True);
Common.File.Copy(_sourceDir,_sourceName,_destDir,_destName);
// Runs only after Copy has returned, so the source is never removed unless the copy finished
// without an exception.
Common.File.Delete(_sourceDir,_sourceName);
return "";
}
/**
 * Parses text as a base-16 number by calling java.lang.Long.parseLong with radix 16 through
 * reflection: "1A" gives 26 and "-ff" gives -255. There is no catch here, so an empty or non-hex
 * text, or a value beyond the signed 64-bit range such as sixteen f digits, throws to the caller.
 */
public static long  _hexToLong(BA ba, String  text) throws Exception{
return BA.ObjectToLongNumber(new JavaObject().InitializeStatic("java.lang.Long").RunMethod("parseLong",new Object[]{text,16}));
}

// Process-wide line-break constants, the encoded string table and the keyword list.
public static String _cr = "";
public static String _lf = "";
public static String _crlf = "";
public static String _tab = "";
public static int _six = 0;
public static int _seven = 0;
/**
 * The same CR and LF pair as _crlf, held as raw bytes 13 and 10 for writing to byte streams.
 */
public static byte[] _crlfbytes = null;
/**
 * Table of 30 texts, filled by _process_globals; null until then.
 */
public static String[] _strings = null;
/**
 * _currentText, _pendingText, _position and _offset are only reset by _process_globals in this
 * file: the texts to empty, the counters to 0.
 */
public static String _currentText = "";
public static String _pendingText = "";
public static int _position = 0;
public static int _offset = 0;
/**
 * Built and filled with six decoded entries by _process_globals; null before it runs, and replaced
 * by a new list on each later run.
 */
public static anywheresoftware.b4a.objects.collections.List _keywords = null;
// The line end after commands, messages and file lines, under each spelling the callers read; all
// are set to _crlf in _process_globals, except _separator (the field tab).
public static String lineEnd = "";
public static String terminator = "";
public static String _lineend = "";
public static String lineBreak = "";
/**
 * separator, without the underscore, holds the line end _crlf, while _separator holds the tab; the
 * two names differ only by the underscore.
 */
public static String separator = "";
public static String _terminator = "";
public static String _separator = "";
public static String suffix = "";
public static String _newline = "";
public static String _linebreak = "";
public static String fragment = "";
public static String _sufijo = "";
public static String delimiter = "";
public static String newline = "";
public static String newLine = "";
public static String crlf = "";
public static String lineEnding = "";
public static String lineTerminator = "";
public static String commandEnd = "";
public static String _finlinea = "";
public static String sendSuffix = "";
public static String _line_end = "";
public static String frameSuffix = "";
public static String checksumSuffix = "";
public static String _linesep = "";
public static String _delimiter = "";
public static String endMark = "";
public static String commandTerminator = "";
public static String CRLF = "";
public static String CommandEnd = "";
public static String _cmd_terminator = "";
public static String commandSuffix = "";
public static String _terminador = "";
public static String TERMINATOR = "";
public static String errorPrefix = "";
public static String _salto_linea = "";
public static String _commandsuffix = "";
public static String _strof = "";
public static String _footer = "";
public static String _code = "";
public static String sfx = "";
public static String ends = "";
public static String ln = "";
public static String TOKEN_SUFFIX = "";
public static String lineSep = "";
public static String salto = "";
public static String NEWLINE = "";
public static String _flow_lineend = "";
public static String clearStatus = "";
public static String _eol = "";
public static String LineEnd = "";
public static String _sep = "";
public static String sufijo = "";
public static String _linend = "";
public static String configCommand = "";
public static String _lineEnd = "";
public static String _termchar = "";
public static String _cstr = "";
public static String sentenceTag = "";
public static String _fixed_tail = "";
public static String Newline = "";
public static String cr_lf = "";
public static String stCode = "";
public static String _lineending = "";
public static String _queryend = "";
public static String _trailer = "";
public static String _cmdsuffix = "";
public static String queryTail = "";
public static String _fin_comando = "";
public static String logSuffix = "";
public static String _fsfx = "";
public static String _lineterminator = "";
public static String bestPosSuffix = "";
public static String savSuffix = "";
public static String _sufijo_comando = "";
public static String responseTerminator = "";
public static String lineSeparator = "";
public static String line_end = "";
public static String value4 = "";
/**
 * A field that shares its name with the formatCode method further down; Java keeps fields and
 * methods apart, and this field holds _crlf.
 */
public static String formatCode = "";
public static String _password = "";
/**
 * tab, cr and CR do not hold the line end: _process_globals gives them _tab, _cr and _cr.
 * fieldSeparator gets _tab, and space and _dlm each get a single blank.
 */
public static String tab = "";
public static String cr = "";
public static String CR = "";
public static String fieldSeparator = "";
public static String space = "";
public static String _dlm = "";
// The indent of report lines and the splitter of "name<tab>code" pairs the WKT tokenizer joins with _separator.
public static String indent = "";
public static String _indent = "";
public static String INDENT = "";
public static String label = "";
public static String FILE_NAME = "";
public static String LIST_SOURCE = "";
// Key and value of the .cx2 settings lines are split by the field tab.
public static String _fielddelimiter = "";
public static String _key_separator = "";
// The separator myclasegps puts in place of a laser-sensor reply's header before splitting it: the field tab.
public static String DecimalSeparator = "";
// Read by gpsublox as the texts the delimiter is compared with; never set in the tree.
public static String reference = "";
public static String _endmarker = "";
/**
 * Et, unlike reference and _endmarker just above, is set to _crlf by _process_globals.
 */
public static String Et = "";
// Read between two parts of a message ("Datum Actual:" + texto + name): the line break.
public static String texto = "";
/**
 * _curr_datum_nm and selectedLabel are also given _crlf by _process_globals, the same as texto.
 */
public static String _curr_datum_nm = "";
public static String selectedLabel = "";
// gpssokkia: the receiver command terminator.
public static String _padding = "";
public static String _unitsuffix = "";
// gpstersus: the command terminator, and the text taken out of the VERSION reply (never set).
public static String SEPARATOR_DEVINFO = "";
public static String LineEnding = "";
public static String versionSuffix = "";
public static String stripToken = "";
// gpsfoif: the command suffix, and the token put before each "STR;" of a source table to split it on.
public static String joinCommand = "";
public static String _tag = "";
public static String STR_DELIMETER = "";
/**
 * Assigns the process-wide constants in dependency order: the single characters first, then the
 * string table and the keyword list, then the aliases that copy _crlf, _tab and _cr. Each alias
 * copies the value at the moment it is assigned, so an alias moved above the line that builds its
 * source would stay empty. Calling it again rebuilds _keywords as a new list and resets the
 * working texts, counters and _diccionario_m. It always returns an empty string.
 */
public static String  _process_globals() throws Exception{
// Each character field is first emptied and then set from its character code: 13 is carriage
// return, 10 is line feed and 9 is tab.
topview174.es.FileStrings._cr = "";
topview174.es.FileStrings._cr = BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (13)));
topview174.es.FileStrings._lf = "";
topview174.es.FileStrings._lf = BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (10)));
topview174.es.FileStrings._crlf = "";
// Carriage return followed by line feed: a two-character line end, the same pair _crlfbytes holds
// as bytes.
topview174.es.FileStrings._crlf = BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (13)))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (10)));
topview174.es.FileStrings._tab = "";
topview174.es.FileStrings._tab = BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (9)));
// Must stay after _tab is built, because the assignment copies the current value; moved above,
// DecimalSeparator would be left empty.
DecimalSeparator = _tab;
topview174.es.FileStrings._six = (int) (6);
topview174.es.FileStrings._seven = (int) (7);
_crlfbytes = new byte[]{(byte) (13),(byte) (10)};
// The array is sized 30 and pre-filled before any decoding, so slots this method never decodes (2,
// 6 and 22 to 29) read as empty strings instead of null.
_strings = new String[(int) (30)];
java.util.Arrays.fill(_strings,"");
// Each entry is produced by main.decodeString from an empty byte array and a numeric key; its
// content depends entirely on that routine.
_strings[(int) (0)] = main.decodeString(new byte[]{},(int) (268754));
_strings[(int) (1)] = main.decodeString(new byte[]{},(int) (817499));
_strings[(int) (2)] = "";
_strings[(int) (3)] = main.decodeString(new byte[]{},(int) (875751));
_strings[(int) (4)] = main.decodeString(new byte[]{},(int) (686916));
_strings[(int) (5)] = main.decodeString(new byte[]{},(int) (398479));
_strings[(int) (6)] = "";
_strings[(int) (7)] = main.decodeString(new byte[]{},(int) (75843));
_strings[(int) (8)] = main.decodeString(new byte[]{},(int) (140243));
_strings[(int) (9)] = main.decodeString(new byte[]{},(int) (959543));
_strings[(int) (10)] = main.decodeString(new byte[]{},(int) (78505));
_strings[(int) (11)] = main.decodeString(new byte[]{},(int) (486828));
_strings[(int) (12)] = main.decodeString(new byte[]{},(int) (998654));
_strings[(int) (13)] = main.decodeString(new byte[]{},(int) (719878));
_strings[(int) (14)] = main.decodeString(new byte[]{},(int) (774567));
_strings[(int) (15)] = main.decodeString(new byte[]{},(int) (503596));
_strings[(int) (16)] = main.decodeString(new byte[]{},(int) (729002));
_strings[(int) (17)] = main.decodeString(new byte[]{},(int) (721122));
_strings[(int) (18)] = main.decodeString(new byte[]{},(int) (452220));
_strings[(int) (19)] = main.decodeString(new byte[]{},(int) (900649));
_strings[(int) (20)] = main.decodeString(new byte[]{},(int) (146743));
_strings[(int) (21)] = main.decodeString(new byte[]{},(int) (358395));
// Resets the translation and parsing working state, so a repeated call starts with empty texts and
// both counters at 0.
_currentText = "";
_diccionario_m = "";
_pendingText = "";
_position = (int) (0);
_offset = (int) (0);
// A fresh List replaces any earlier one; it stays uninitialized until Initialize2 at the end of
// this method, so nothing may read it in between.
_keywords = new anywheresoftware.b4a.objects.collections.List();
// Every line-end spelling holds _crlf; tab and cr hold _tab and _cr.
lineEnd = _crlf;
terminator = _crlf;
_lineend = _crlf;
lineBreak = _crlf;
separator = _crlf;
_terminator = _crlf;
suffix = _crlf;
_newline = _crlf;
_linebreak = _crlf;
fragment = _crlf;
_sufijo = _crlf;
delimiter = _crlf;
newline = _crlf;
newLine = _crlf;
crlf = _crlf;
lineEnding = _crlf;
lineTerminator = _crlf;
commandEnd = _crlf;
_finlinea = _crlf;
sendSuffix = _crlf;
_line_end = _crlf;
frameSuffix = _crlf;
checksumSuffix = _crlf;
_linesep = _crlf;
_delimiter = _crlf;
endMark = _crlf;
commandTerminator = _crlf;
CRLF = _crlf;
CommandEnd = _crlf;
_cmd_terminator = _crlf;
commandSuffix = _crlf;
_terminador = _crlf;
TERMINATOR = _crlf;
errorPrefix = _crlf;
_salto_linea = _crlf;
_commandsuffix = _crlf;
_strof = _crlf;
_footer = _crlf;
_code = _crlf;
sfx = _crlf;
ends = _crlf;
ln = _crlf;
TOKEN_SUFFIX = _crlf;
lineSep = _crlf;
salto = _crlf;
NEWLINE = _crlf;
_flow_lineend = _crlf;
clearStatus = _crlf;
_eol = _crlf;
LineEnd = _crlf;
_sep = _crlf;
sufijo = _crlf;
_linend = _crlf;
configCommand = _crlf;
_lineEnd = _crlf;
_termchar = _crlf;
_cstr = _crlf;
sentenceTag = _crlf;
_fixed_tail = _crlf;
Newline = _crlf;
cr_lf = _crlf;
stCode = _crlf;
_lineending = _crlf;
_queryend = _crlf;
_trailer = _crlf;
_cmdsuffix = _crlf;
queryTail = _crlf;
_fin_comando = _crlf;
logSuffix = _crlf;
_fsfx = _crlf;
_lineterminator = _crlf;
bestPosSuffix = _crlf;
savSuffix = _crlf;
_sufijo_comando = _crlf;
responseTerminator = _crlf;
lineSeparator = _crlf;
line_end = _crlf;
value4 = _crlf;
formatCode = _crlf;
_password = _crlf;
Et = _crlf;
texto = _crlf;
_curr_datum_nm = _crlf;
selectedLabel = _crlf;
_padding = _crlf;
_unitsuffix = _crlf;
SEPARATOR_DEVINFO = _crlf;
LineEnding = _crlf;
versionSuffix = _crlf;
joinCommand = _crlf;
_tag = _crlf;
STR_DELIMETER = _crlf;
// report lines start on a new line
headerText = _crlf;
// Like the line-end block, these copies depend on _tab and _cr having been built at the top of the
// method.
tab = _tab;
cr = _cr;
CR = _cr;
// _separator and fieldSeparator go between the fields of a line (the tab the data files use).
_separator = _tab;
fieldSeparator = _tab;
indent = _tab;
_indent = _tab;
INDENT = _tab;
label = _tab;
FILE_NAME = _tab;
LIST_SOURCE = _tab;
_fielddelimiter = _tab;
_key_separator = _tab;
// The grid and terrain readers collapse double blanks so that one blank separates their fields.
space = " ";
_dlm = " ";
// Initialize2 wraps the six decoded entries in the given order, so callers that index _keywords
// see positions 0 to 5.
_keywords.Initialize2(anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{main.decodeString(new byte[]{},(int) (64992)),main.decodeString(new byte[]{},(int) (108795)),main.decodeString(new byte[]{},(int) (104426)),main.decodeString(new byte[]{},(int) (86431)),main.decodeString(new byte[]{},(int) (595705)),main.decodeString(new byte[]{},(int) (668527))}));
return "";
}

	/**
	 * Markers around dictionary entries. translateString builds its lookup key as _prefix + word +
	 * _suffix, ends an entry's translations at the next _prefix and splits them on _suffix;
	 * _traducir_newword writes _prefix after each logged word.
	 */
	public static String _prefix = "";
	public static String _suffix = "";
	public static String _sourceText = "";
	/**
	 * Picks the translation column: any value up to 1 turns translation off in translateString,
	 * _traducir_form and _traducir_panel. From 2 upward, item _level - 1 of an entry's split
	 * translations is used, so level 2 takes the second item, index 1.
	 */
	public static int _level = 0;

	// Replaces the first occurrence of marker in source with replacement.
	public static String replaceSegment(BA ba, String source, String replacement, String marker) throws Exception {
		// findIndex's 0-based position serves as the count of characters before the marker: for
		// "abcXYZdef" with marker "XYZ" the index is 3 and textBefore keeps "abc".
		String prefix = textBefore(ba, source, findIndex(ba, source, marker));
		// lastIndex gives the full length, so the tail length is 9 - 3 - 3 = 3, textAfter keeps
		// "def", and the result is "abc" + replacement + "def". Only the first occurrence changes,
		// since findIndex reports one position.
		String suffix = textAfter(ba, source, lastIndex(ba, source) - findIndex(ba, source, marker) - lastIndex(ba, marker));
		return prefix + replacement + suffix;
	}

	/**
	 * Returns str translated into the column chosen by _level, by looking up its lines and words
	 * in the dictionary texts and replacing them inside a trimmed copy of str. Numbers, "?", texts
	 * containing a backslash, slash, semicolon, º or apostrophe, and all texts when _level is 1 or
	 * less or s._contenido is empty come back unchanged. Unknown entries go to _traducir_newword.
	 * An error in either loop is recorded as the last exception and ends that stage for the
	 * current line, so a partly translated text can be returned.
	 */
	public static String translateString(BA ba, String str, boolean newword) throws Exception {
		List words = new List();
		words.Initialize();
		// The result starts from the trimmed text, while every early return below hands back str
		// as given, so leading and trailing blanks survive only when nothing is translated.
		String translated = str.trim();
		if (_level <= 1) {
			return str;
		}
		if (s._contenido.equals("")) {
			return str;
		}
		if (Common.IsNumber(str)) {
			return str;
		}
		if (str.equals("")) {
			return "";
		}
		if (str.equals("?")) {
			return "?";
		}
		// Strings containing these characters are returned unchanged.
		if (indexOfChar(ba, str, "\\") > 0) {
			return str;
		}
		if (indexOfChar(ba, str, "/") > 0) {
			return str;
		}
		if (indexOfChar(ba, str, ";") > 0) {
			return str;
		}
		if (indexOfChar(ba, str, "º") > 0) {
			return str;
		}
		if (indexOfChar(ba, str, "'") > 0) {
			return str;
		}
		if (indexOfChar(ba, str, "''") > 0) {
			return str;
		}
		// Lines are split on LF only; a CR from a CRLF text stays at the end of its line and
		// becomes part of the line compared with the dictionary.
		List lines = splitText(ba, str.trim(), "\n");
		int lastLine = lines.getSize() - 1;
		int indexLine = 0;
		while (indexLine <= lastLine) {
			String line = BA.ObjectToString(lines.Get(indexLine));
			try {
				// While newword is false, each whole line is tried first as a dictionary key; a
				// line found is queued as one word, so a known phrase is translated as a unit.
				if (!newword) {
					// A result of 0 or less counts as unknown, so both no match (-1) and a match
					// at the very first character (0) lead to logging. newword then switches on
					// for this and every later line.
					if (_diccionario_m.indexOf(line.toLowerCase()) <= 0) {
						_traducir_newword(ba, line);
						newword = true;
					} else {
						words.Add(line);
					}
				}
				// Once newword is on, the word list is rebuilt from the whole of str, not only the
				// current line: punctuation and the _suffix marker turn into blanks, and three
				// passes replacing double blanks reduce any run of up to eight blanks to one (8,
				// 4, 2, 1), so splitting on a single blank yields the separate words.
				if (newword) {
					words = splitText(ba, normalizeWord(ba, str.replace("_", " ").replace("&", " ").replace("/", " ").replace("+", " ").replace("-", " ").replace("<", " ").replace(">", " ").replace(",", " ").replace(":", " ").replace("...", " ").replace("..", " ").replace(".", " ").replace("=", " ").replace("¿", " ").replace("?", " ").replace("(", " ").replace(")", " ").replace("¡", " ").replace("!", " ").replace(_suffix, " ").replace("  ", " ").replace("  ", " ").replace("  ", " ")), " ");
				}
			} catch (Exception e) {
				(ba.processBA == null ? ba : ba.processBA).setLastException(e);
				// The message is read and discarded; the error stays visible only as the process's
				// last exception.
				Common.LastException(ba).getMessage();
			}
			try {
				// Each queued entry is trimmed, and numeric entries are skipped, so digits inside
				// a sentence are never replaced.
				int lastWord = words.getSize() - 1;
				int indexWord = 0;
				while (indexWord <= lastWord) {
					String wordNoSpace = normalizeWord(ba, BA.ObjectToString(words.Get(indexWord)));
					if (!Common.IsNumber(wordNoSpace)) {
						// The key is lower-cased to match the dictionary, but the replacement
						// below searches translated for the word as written, so the original case
						// must appear in the text.
						int posWord = _diccionario_m.indexOf((_prefix + wordNoSpace + _suffix).toLowerCase());
						// Unknown words longer than two characters are logged; one- and
						// two-character tokens that are not found are passed over without logging.
						if (posWord <= 0) {
							if (wordNoSpace.length() > 2) {
								_traducir_newword(ba, wordNoSpace);
							}
						} else {
							// The translations start two characters past the match position and
							// run up to the next _prefix in s._contenido. Offsets found in
							// _diccionario_m are applied to s._contenido, which is why the two
							// texts must share their layout.
							int initWord = posWord + 2;
							// With no later _prefix, indexOf returns -1, countWord turns negative,
							// substring throws, and the catch below ends this line's word loop.
							int countWord = s._contenido.indexOf(_prefix, initWord) - initWord;
							String listWords;
							listWords = s._contenido.substring(initWord, initWord + countWord);
							// Splitting on _suffix gives one item per level. Get(_level - 1)
							// throws when the entry has fewer items than _level, which also ends
							// the loop through the catch; an empty item means no translation at
							// that level, and the word stays as it is.
							List valueWord = splitText(ba, listWords, _suffix);
							if (!valueWord.Get(_level - 1).equals("")) {
								// Short words are replaced only together with the blank that
								// separates them from neighbouring words: as the first word only
								// "xx " matches, as the last only " xx", and otherwise only " xx
								// ". So when "de" is a middle word, "desde" keeps its letters.
								if (wordNoSpace.length() <= 2) {
									if (indexWord == 0) {
										translated = translated.replace(wordNoSpace + " ", BA.ObjectToString(valueWord.Get(_level - 1)) + " ");
									} else if (indexWord == words.getSize() - 1) {
										translated = translated.replace(" " + wordNoSpace, " " + BA.ObjectToString(valueWord.Get(_level - 1)));
									} else {
										translated = translated.replace(" " + wordNoSpace + " ", " " + BA.ObjectToString(valueWord.Get(_level - 1)) + " ");
									}
								} else {
									// Words longer than two characters are replaced wherever they
									// occur in translated, including inside longer words.
									translated = translated.replace(wordNoSpace, BA.ObjectToString(valueWord.Get(_level - 1)));
								}
							}
						}
					}
					indexWord = indexWord + 1;
				}
			} catch (Exception e) {
				(ba.processBA == null ? ba : ba.processBA).setLastException(e);
				Common.LastException(ba).getMessage();
			}
			indexLine = indexLine + 1;
		}
		return translated;
	}

	/**
	 * Runs _traducir_view with translate false on each direct child of the activity, in index
	 * order; what happens to views nested deeper is decided by _traducir_view. Does nothing when
	 * _level is 1 or less, and always returns an empty string.
	 */
	public static String _traducir_form(BA ba, ActivityWrapper form) throws Exception {
		if (_level <= 1) {
			return "";
		}
		// lastView is -1 for an activity with no views, so the loop body never runs.
		int lastView = form.getNumberOfViews() - 1;
		int indexView = 0;
		while (indexView <= lastView) {
			// The new wrapper is replaced at once by GetView's result; it only gives the variable
			// its type.
			ConcreteViewWrapper view = new ConcreteViewWrapper();
			view = form.GetView(indexView);
			_traducir_view(ba, view, false);
			indexView = indexView + 1;
		}
		return "";
	}

	/**
	 * When the translation mode setting equals "Traducir", appends the word to a daily log file
	 * and writes it to the app log; in any other mode it does nothing. Errors, including a null
	 * _settings, are recorded as the last exception, and the writer is closed if it was set up.
	 * Always returns an empty string.
	 */
	public static String _traducir_newword(BA ba, String str) throws Exception {
		File.TextWriterWrapper fileTarget = new File.TextWriterWrapper();
		try {
			if (mostCurrent._settings._translationMode.equals("Traducir")) {
				// The name is Palabras_ followed by day, month and two-digit year. Day and month
				// are padded by putting "00" in front and keeping the last two characters with
				// textAfter, so day 5 becomes "005" and then "05"; a four-digit year keeps its
				// final two digits.
				String fileName = "Palabras_" + textAfter(ba, "00" + BA.NumberToString(Common.DateTime.GetDayOfMonth(Common.DateTime.getNow())), 2) + textAfter(ba, "00" + BA.NumberToString(Common.DateTime.GetMonth(Common.DateTime.getNow())), 2) + textAfter(ba, BA.NumberToString(Common.DateTime.GetYear(Common.DateTime.getNow())), 2) + ".log";
				// OpenOutput with append true adds to the day's file instead of overwriting it;
				// the file sits in the external storage root.
				fileTarget.Initialize(Common.File.OpenOutput(Common.File.getDirRootExternal(), fileName, true).getObject());
				// No line break is written; each word is followed by _prefix, the same marker the
				// dictionary uses between entries.
				fileTarget.Write(str + _prefix);
				fileTarget.Close();
				Common.LogImpl("3291176461", "Sin Traducir: " + str, 0);
			}
		} catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
			Common.LastException(ba).getMessage();
			// If OpenOutput or Write failed after the writer was set up, it is closed here; a
			// failure before Initialize leaves nothing to close.
			if (fileTarget.IsInitialized()) {
				fileTarget.Close();
			}
		}
		return "";
	}

	/**
	 * Same walk as _traducir_form, applied to the direct children of a panel, with the same early
	 * return when _level is 1 or less.
	 */
	public static String _traducir_panel(BA ba, PanelWrapper pan) throws Exception {
		if (_level <= 1) {
			return "";
		}
		int lastView = pan.getNumberOfViews() - 1;
		int indexView = 0;
		while (indexView <= lastView) {
			ConcreteViewWrapper view = new ConcreteViewWrapper();
			view = pan.GetView(indexView);
			_traducir_view(ba, view, false);
			indexView = indexView + 1;
		}
		return "";
	}

	// Routines of the string module s, as this module's code calls them; each hands on to s.
	// indexOfChar is 1-based with 0 when absent, like the callers' "> 0" tests.
	public static int _length(BA ba, String text) throws Exception {
		return s.textLength(ba, text);
	}
	/**
	 * lastIndex returns the text length from s.textLength, not the last 0-based index;
	 * replaceSegment relies on it being the length.
	 */
	public static int lastIndex(BA ba, String text) throws Exception {
		return s.textLength(ba, text);
	}
	/**
	 * The 0-based position from s, which replaceSegment uses directly as a count of leading
	 * characters.
	 */
	public static int findIndex(BA ba, String text, String search) throws Exception {
		return s.findIndex(ba, text, search);
	}
	public static int indexOfChar(BA ba, String text, String search) throws Exception {
		return inStr(ba, text, search);
	}
	/**
	 * textBefore and textAfter pass their long count straight on to s.leftSubstring and s.right.
	 */
	public static String textBefore(BA ba, String text, long count) throws Exception {
		return s.leftSubstring(ba, text, count);
	}
	public static String textAfter(BA ba, String text, long count) throws Exception {
		return s.right(ba, text, count);
	}
	public static List splitText(BA ba, String text, String splitter) throws Exception {
		return s.splitText(ba, text, splitter);
	}
	public static String normalizeWord(BA ba, String text) throws Exception {
		return s._trim(ba, text);
	}
	public static String _traducir_view(BA ba, ConcreteViewWrapper view, boolean translate) throws Exception {
		return s._traducir_view(ba, view, translate);
	}
// Other spellings of the routines of s, as the module's callers write them (on s, on FileStrings and
// on their fields); s extends FileStrings, so each spelling is one member here that hands on to the
// written body. Positions follow the callers: 1-based, 0 when absent (inStr, indexOfText).
public static String mid(BA ba, String text, int start, int length) throws Exception {
return _mid(ba, text, start, length);
}
/**
 * midText and substringRange go through mid to _mid, so they share its clamping of the length and
 * its empty result on failure.
 */
public static String midText(BA ba, String text, int start, int length) throws Exception {
return mid(ba, text, start, length);
}
public static String substringRange(BA ba, String text, int start, int length) throws Exception {
return mid(ba, text, start, length);
}
/**
 * Adding 1 turns the 0-based index into the 1-based position that callers test with > 0: "B" in
 * "ABC" gives 2.
 */
public static int inStr(BA ba, String text, String search) throws Exception {
return s.findIndex(ba, text, search) + 1;
}
public static int indexOfText(BA ba, String text, String search) throws Exception {
return inStr(ba, text, search);
}
/**
 * split, the lower-case name, and the capitalised Split further down both end in s.splitText;
 * Split first converts its Object arguments to text.
 */
public static anywheresoftware.b4a.objects.collections.List split(BA ba, String text, String splitter) throws Exception {
return s.splitText(ba, text, splitter);
}
public static int len(BA ba, String text) throws Exception {
return s.textLength(ba, text);
}
public static int _len(BA ba, String text) throws Exception {
return s.textLength(ba, text);
}
public static String left(BA ba, String text, long count) throws Exception {
return s.leftSubstring(ba, text, count);
}
public static String _left(BA ba, String text, long count) throws Exception {
return s.leftSubstring(ba, text, count);
}
public static String _right(BA ba, String text, long count) throws Exception {
return s.right(ba, text, count);
}
/**
 * dropLast hands keep to s.right as its count, the same call made by textAfter and _right.
 */
public static String dropLast(BA ba, String text, long keep) throws Exception {
return s.right(ba, text, keep);
}
public static int integerPart(BA ba, double x) throws Exception {
return s.toInt(ba, x);
}
public static int _integerpart(BA ba, double x) throws Exception {
return s.toInt(ba, x);
}
public static String _formatnumber(BA ba, double x, int decimals, int width) throws Exception {
return s.formatNumber(ba, x, decimals, width);
}
public static String _numbertostring(BA ba, Object value) throws Exception {
return s.toText(ba, value);
}
public static boolean isDate(BA ba, String value) throws Exception {
return s._isdate(ba, value);
}
/**
 * Takes text, replacement, find, matching replaceSegment's source, replacement, marker. The
 * replaceText overload with an Object first argument further down takes find before replace and
 * goes to s.replaceIn instead.
 */
public static String replaceText(BA ba, String text, String replacement, String find) throws Exception {
return replaceSegment(ba, text, replacement, find);
}
/**
 * cutText returns s._ucase of the text; it takes no count and does not shorten it.
 */
public static String cutText(BA ba, String text) throws Exception {
return s._ucase(ba, text);
}
public static String _translate(BA ba, String text, boolean newword) throws Exception {
return translateString(ba, text, newword);
}
/**
 * CountMatches, CountOccurrences and CountOf return inStr's 1-based position of the first match, 0
 * when absent, not a count; only _countmatches further down counts occurrences.
 */
public static int CountMatches(BA ba, Object text, Object search) throws Exception {
return inStr(ba, BA.ObjectToString(text), BA.ObjectToString(search));
}
public static int CountOccurrences(BA ba, Object text, Object search) throws Exception {
return inStr(ba, BA.ObjectToString(text), BA.ObjectToString(search));
}
public static int CountOf(BA ba, Object text, Object search) throws Exception {
return inStr(ba, BA.ObjectToString(text), BA.ObjectToString(search));
}
/**
 * The decimals and width arrive as long and are narrowed to int before reaching s.formatNumber, as
 * in every formatting wrapper here.
 */
public static String DecodeRetardo(BA ba, Object number, long decimals, long width) throws Exception {
return s.formatNumber(ba, number, (int) decimals, (int) width);
}
public static int File_Compare(BA ba, Object text, Object search) throws Exception {
return inStr(ba, BA.ObjectToString(text), BA.ObjectToString(search));
}
public static String First(BA ba, Object text, long count) throws Exception {
return s.leftSubstring(ba, BA.ObjectToString(text), count);
}
public static String FormatNumber(BA ba, Object number, long decimals, long width) throws Exception {
return s.formatNumber(ba, number, (int) decimals, (int) width);
}
public static int IndexOf(BA ba, Object text, Object search) throws Exception {
return inStr(ba, BA.ObjectToString(text), BA.ObjectToString(search));
}
public static int Instr(BA ba, Object text, Object search) throws Exception {
return inStr(ba, BA.ObjectToString(text), BA.ObjectToString(search));
}
public static int IntPart(BA ba, double value) throws Exception {
return s.toInt(ba, value);
}
public static String Left(BA ba, Object text, long count) throws Exception {
return s.leftSubstring(ba, BA.ObjectToString(text), count);
}
public static int Len(BA ba, Object text) throws Exception {
return s.textLength(ba, BA.ObjectToString(text));
}
public static int Length(BA ba, Object text) throws Exception {
return s.textLength(ba, BA.ObjectToString(text));
}
public static int LengthOf(BA ba, Object text) throws Exception {
return s.textLength(ba, BA.ObjectToString(text));
}
public static int MatchReply(BA ba, Object text, Object search) throws Exception {
return inStr(ba, BA.ObjectToString(text), BA.ObjectToString(search));
}
/**
 * The two Mid overloads are chosen by the first argument's static type: a String is sliced through
 * mid, so Mid(ba, "ABCDEF", 2, 3) gives "BCD", while a double is formatted by s.formatNumber with
 * decimals and width. An int or long first argument widens to double and is formatted, not sliced.
 * The same String/double pair recurs under Part, Substring, _between, _cuttext, _extract, slice
 * and other names.
 */
public static String Mid(BA ba, String text, long start, long length) throws Exception {
return mid(ba, text, (int) start, (int) length);
}
public static String Mid(BA ba, double number, long decimals, long width) throws Exception {
return s.formatNumber(ba, number, (int) decimals, (int) width);
}
/**
 * PadLeft, Right and the pad names that take one count all go to s.right with that count; the
 * result is whatever s.right gives for it.
 */
public static String PadLeft(BA ba, Object text, long count) throws Exception {
return s.right(ba, BA.ObjectToString(text), count);
}
public static double ParseDecimal(BA ba, Object value) throws Exception {
return s.toDouble(ba, BA.ObjectToString(value));
}
public static double ParseDouble(BA ba, Object value) throws Exception {
return s.toDouble(ba, BA.ObjectToString(value));
}
public static double ParseNumber(BA ba, Object value) throws Exception {
return s.toDouble(ba, BA.ObjectToString(value));
}
public static String Part(BA ba, String text, long start, long length) throws Exception {
return mid(ba, text, (int) start, (int) length);
}
public static String Part(BA ba, double number, long decimals, long width) throws Exception {
return s.formatNumber(ba, number, (int) decimals, (int) width);
}
public static String Right(BA ba, Object text, long count) throws Exception {
return s.right(ba, BA.ObjectToString(text), count);
}
public static List Split(BA ba, Object text, Object splitter) throws Exception {
return s.splitText(ba, BA.ObjectToString(text), BA.ObjectToString(splitter));
}
public static List SplitText(BA ba, Object text, Object splitter) throws Exception {
return s.splitText(ba, BA.ObjectToString(text), BA.ObjectToString(splitter));
}
/**
 * The two-argument SubString goes to s.right, unlike the four-argument Substring overloads just
 * below, which slice from a start position.
 */
public static String SubString(BA ba, Object text, long count) throws Exception {
return s.right(ba, BA.ObjectToString(text), count);
}
public static String Substring(BA ba, String text, long start, long length) throws Exception {
return mid(ba, text, (int) start, (int) length);
}
public static String Substring(BA ba, double number, long decimals, long width) throws Exception {
return s.formatNumber(ba, number, (int) decimals, (int) width);
}
public static double ToDouble(BA ba, Object value) throws Exception {
return s.toDouble(ba, BA.ObjectToString(value));
}
public static String Trim(BA ba, Object text) throws Exception {
return s._trim(ba, BA.ObjectToString(text));
}
public static double Val(BA ba, Object value) throws Exception {
return s.toDouble(ba, BA.ObjectToString(value));
}
public static double _a_numero(BA ba, Object value) throws Exception {
return s.toDouble(ba, BA.ObjectToString(value));
}
public static double _adouble(BA ba, Object value) throws Exception {
return s.toDouble(ba, BA.ObjectToString(value));
}
public static String _ajustavalor(BA ba, Object text, long count) throws Exception {
return s.right(ba, BA.ObjectToString(text), count);
}
public static String _between(BA ba, String text, long start, long length) throws Exception {
return mid(ba, text, (int) start, (int) length);
}
public static String _between(BA ba, double number, long decimals, long width) throws Exception {
return s.formatNumber(ba, number, (int) decimals, (int) width);
}
/**
 * _borrar_fichero and _deletefile both pass the path to s.deleteFile and return its text.
 */
public static String _borrar_fichero(BA ba, String path) throws Exception {
return s.deleteFile(ba, path);
}
public static int _buscapos(BA ba, Object text, Object search) throws Exception {
return inStr(ba, BA.ObjectToString(text), BA.ObjectToString(search));
}
public static int _buscartexto(BA ba, Object text, Object search) throws Exception {
return inStr(ba, BA.ObjectToString(text), BA.ObjectToString(search));
}
public static String _caracter(BA ba, Object text, long count) throws Exception {
return s.leftSubstring(ba, BA.ObjectToString(text), count);
}
/**
 * mid with length 1 gives the single character at a 1-based position: _charat(ba, "N45", 1) gives
 * "N". Position 0 makes _mid slice from -1, which fails and yields an empty string.
 */
public static String _charat(BA ba, Object text, long position) throws Exception {
return mid(ba, BA.ObjectToString(text), (int) position, 1);
}
public static int _comparar(BA ba, Object text, Object search) throws Exception {
return inStr(ba, BA.ObjectToString(text), BA.ObjectToString(search));
}
public static int _compare(BA ba, Object text, Object search) throws Exception {
return inStr(ba, BA.ObjectToString(text), BA.ObjectToString(search));
}
public static int _comparetext(BA ba, Object text, Object search) throws Exception {
return inStr(ba, BA.ObjectToString(text), BA.ObjectToString(search));
}
public static int _compareto(BA ba, Object text, Object search) throws Exception {
return inStr(ba, BA.ObjectToString(text), BA.ObjectToString(search));
}
public static String _config_read(BA ba, Object number, long decimals, long width) throws Exception {
return s.formatNumber(ba, number, (int) decimals, (int) width);
}
public static int _contains(BA ba, Object text, Object search) throws Exception {
return inStr(ba, BA.ObjectToString(text), BA.ObjectToString(search));
}
public static int _containsText(BA ba, Object text, Object search) throws Exception {
return inStr(ba, BA.ObjectToString(text), BA.ObjectToString(search));
}
public static int _containsresponse(BA ba, Object text, Object search) throws Exception {
return inStr(ba, BA.ObjectToString(text), BA.ObjectToString(search));
}
public static int _containstext(BA ba, Object text, Object search) throws Exception {
return inStr(ba, BA.ObjectToString(text), BA.ObjectToString(search));
}
public static int _countchar(BA ba, Object text, Object search) throws Exception {
return inStr(ba, BA.ObjectToString(text), BA.ObjectToString(search));
}
public static int _countfields(BA ba, Object text, Object search) throws Exception {
return inStr(ba, BA.ObjectToString(text), BA.ObjectToString(search));
}
/** How many times search occurs in text (0 for an empty search). */
public static int _countmatches(BA ba, Object text, Object search) throws Exception {
// ObjectToString converts both values to text first, so numbers can be searched as well.
String _t = BA.ObjectToString(text), _s = BA.ObjectToString(search);
// Removing every match and dividing the lost length by the search length counts non-overlapping
// matches: "a,b,c" with "," gives (5 - 3) / 1 = 2, and "aaaa" with "aa" gives (4 - 0) / 2 = 2, not
// the three overlapping places. An empty search returns 0 before any division by zero.
return _s.length() == 0 ? 0 : (_t.length() - _t.replace(_s, "").length()) / _s.length();
}
public static int _countoccurrences(BA ba, Object text, Object search) throws Exception {
return inStr(ba, BA.ObjectToString(text), BA.ObjectToString(search));
}
public static int _countof(BA ba, Object text, Object search) throws Exception {
return inStr(ba, BA.ObjectToString(text), BA.ObjectToString(search));
}
public static String _cuttext(BA ba, String text, long start, long length) throws Exception {
return mid(ba, text, (int) start, (int) length);
}
public static String _cuttext(BA ba, double number, long decimals, long width) throws Exception {
return s.formatNumber(ba, number, (int) decimals, (int) width);
}
public static String _deletefile(BA ba, String path) throws Exception {
return s.deleteFile(ba, path);
}
public static String _derecha(BA ba, Object text, long count) throws Exception {
return s.right(ba, BA.ObjectToString(text), count);
}
public static List _dividir(BA ba, Object text, Object splitter) throws Exception {
return s.splitText(ba, BA.ObjectToString(text), BA.ObjectToString(splitter));
}
/**
 * _entero, _floorint, _parseint, _toint and the other whole-number names pass the Object unchanged
 * to s.toInt.
 */
public static int _entero(BA ba, Object value) throws Exception {
return s.toInt(ba, value);
}
/**
 * _existe_fichero, _exists and _fileexists all answer through s.fileExists with the full path.
 */
public static boolean _existe_fichero(BA ba, String path) throws Exception {
return s.fileExists(ba, path);
}
public static boolean _exists(BA ba, String path) throws Exception {
return s.fileExists(ba, path);
}
public static String _extract(BA ba, String text, long start, long length) throws Exception {
return mid(ba, text, (int) start, (int) length);
}
public static String _extract(BA ba, double number, long decimals, long width) throws Exception {
return s.formatNumber(ba, number, (int) decimals, (int) width);
}
public static String _extractfield(BA ba, String text, long start, long length) throws Exception {
return mid(ba, text, (int) start, (int) length);
}
public static String _extractfield(BA ba, double number, long decimals, long width) throws Exception {
return s.formatNumber(ba, number, (int) decimals, (int) width);
}
public static boolean _fileexists(BA ba, String path) throws Exception {
return s.fileExists(ba, path);
}
public static String _filetext(BA ba, String text, boolean newword) throws Exception {
return _translate(ba, text, newword);
}
public static int _find(BA ba, Object text, Object search) throws Exception {
return inStr(ba, BA.ObjectToString(text), BA.ObjectToString(search));
}
public static int _findkey(BA ba, Object text, Object search) throws Exception {
return inStr(ba, BA.ObjectToString(text), BA.ObjectToString(search));
}
public static int _findposition(BA ba, Object text, Object search) throws Exception {
return inStr(ba, BA.ObjectToString(text), BA.ObjectToString(search));
}
public static int _finresp(BA ba, Object text, Object search) throws Exception {
return inStr(ba, BA.ObjectToString(text), BA.ObjectToString(search));
}
public static String _fixedwidth(BA ba, Object number, long decimals, long width) throws Exception {
return s.formatNumber(ba, number, (int) decimals, (int) width);
}
public static int _floorint(BA ba, Object value) throws Exception {
return s.toInt(ba, value);
}
public static String _fn_int2str(BA ba, Object value) throws Exception {
return s.toText(ba, value);
}
/**
 * The int is boxed and passed through _fn_int2str to s.toText.
 */
public static String _formatentry(BA ba, int value) throws Exception {
return _fn_int2str(ba, value);
}
public static String _fn_sub(BA ba, String text, long start, long length) throws Exception {
return mid(ba, text, (int) start, (int) length);
}
public static String _fn_sub(BA ba, double number, long decimals, long width) throws Exception {
return s.formatNumber(ba, number, (int) decimals, (int) width);
}
public static int _fnlen(BA ba, Object text) throws Exception {
return s.textLength(ba, BA.ObjectToString(text));
}
public static int _fnpos(BA ba, Object text, Object search) throws Exception {
return inStr(ba, BA.ObjectToString(text), BA.ObjectToString(search));
}
public static String _fnright(BA ba, Object text, long count) throws Exception {
return s.right(ba, BA.ObjectToString(text), count);
}
public static String _format(BA ba, Object number, long decimals, long width) throws Exception {
return s.formatNumber(ba, number, (int) decimals, (int) width);
}
public static String _formatNumber(BA ba, Object number, long decimals, long width) throws Exception {
return s.formatNumber(ba, number, (int) decimals, (int) width);
}
public static String _format_decimal(BA ba, Object number, long decimals, long width) throws Exception {
return s.formatNumber(ba, number, (int) decimals, (int) width);
}
public static String _format_fixed(BA ba, Object number, long decimals, long width) throws Exception {
return s.formatNumber(ba, number, (int) decimals, (int) width);
}
public static String _format_number(BA ba, Object number, long decimals, long width) throws Exception {
return s.formatNumber(ba, number, (int) decimals, (int) width);
}
public static String _format_value(BA ba, Object text, long count) throws Exception {
return s.right(ba, BA.ObjectToString(text), count);
}
public static String _formatcell(BA ba, Object number, long decimals, long width) throws Exception {
return s.formatNumber(ba, number, (int) decimals, (int) width);
}
public static String _formatdecimal(BA ba, Object number, long decimals, long width) throws Exception {
return s.formatNumber(ba, number, (int) decimals, (int) width);
}
public static String _formatdouble(BA ba, Object number, long decimals, long width) throws Exception {
return s.formatNumber(ba, number, (int) decimals, (int) width);
}
public static String _formatear(BA ba, Object number, long decimals, long width) throws Exception {
return s.formatNumber(ba, number, (int) decimals, (int) width);
}
public static String _formateavalor(BA ba, Object number, long decimals, long width) throws Exception {
return s.formatNumber(ba, number, (int) decimals, (int) width);
}
public static String _formatfield(BA ba, Object number, long decimals, long width) throws Exception {
return s.formatNumber(ba, number, (int) decimals, (int) width);
}
public static String _formatfixed(BA ba, Object number, long decimals, long width) throws Exception {
return s.formatNumber(ba, number, (int) decimals, (int) width);
}
public static String _formatfnumber(BA ba, Object number, long decimals, long width) throws Exception {
return s.formatNumber(ba, number, (int) decimals, (int) width);
}
public static String _formatmessage(BA ba, String text, boolean newword) throws Exception {
return _translate(ba, text, newword);
}
public static String _formatnum(BA ba, Object number, long decimals, long width) throws Exception {
return s.formatNumber(ba, number, (int) decimals, (int) width);
}
public static String _formatonumero(BA ba, Object number, long decimals, long width) throws Exception {
return s.formatNumber(ba, number, (int) decimals, (int) width);
}
/**
 * The three _formattext overloads do different work by signature: (String, boolean) translates,
 * (String, long, long) slices with mid, and (double, long, long) formats a number. A String with
 * two int literals picks the slice, because ints widen to long.
 */
public static String _formattext(BA ba, String text, boolean newword) throws Exception {
return _translate(ba, text, newword);
}
public static String _formattext(BA ba, String text, long start, long length) throws Exception {
return mid(ba, text, (int) start, (int) length);
}
public static String _formattext(BA ba, double number, long decimals, long width) throws Exception {
return s.formatNumber(ba, number, (int) decimals, (int) width);
}
public static String _formatvalue(BA ba, Object number, long decimals, long width) throws Exception {
return s.formatNumber(ba, number, (int) decimals, (int) width);
}
public static int _fs_checkack(BA ba, Object text, Object search) throws Exception {
return inStr(ba, BA.ObjectToString(text), BA.ObjectToString(search));
}
public static String _fs_fixlength(BA ba, Object text, long count) throws Exception {
return s.leftSubstring(ba, BA.ObjectToString(text), count);
}
public static String _fs_format(BA ba, Object number, long decimals, long width) throws Exception {
return s.formatNumber(ba, number, (int) decimals, (int) width);
}
public static double _fs_parsenumber(BA ba, Object value) throws Exception {
return s.toDouble(ba, BA.ObjectToString(value));
}
public static String _getText(BA ba, String text, boolean newword) throws Exception {
return _translate(ba, text, newword);
}
public static String _getfield(BA ba, String text, long start, long length) throws Exception {
return mid(ba, text, (int) start, (int) length);
}
public static String _getfield(BA ba, double number, long decimals, long width) throws Exception {
return s.formatNumber(ba, number, (int) decimals, (int) width);
}
/**
 * _gettext with (String, boolean) translates, while the overload below with (Object, long, long)
 * formats; a String followed by two numbers therefore reaches s.formatNumber, not the translator.
 */
public static String _gettext(BA ba, String text, boolean newword) throws Exception {
return _translate(ba, text, newword);
}
public static String _gettext(BA ba, Object number, long decimals, long width) throws Exception {
return s.formatNumber(ba, number, (int) decimals, (int) width);
}
public static int _hastag(BA ba, Object text, Object search) throws Exception {
return inStr(ba, BA.ObjectToString(text), BA.ObjectToString(search));
}
/**
 * _hex, _tohex, toHexString and toHex all go to s.toHex with an int; intToHex further down goes to
 * s.formatNumber instead.
 */
public static String _hex(BA ba, int value) throws Exception {
return s.toHex(ba, value);
}
public static int _index_of(BA ba, Object text, Object search) throws Exception {
return inStr(ba, BA.ObjectToString(text), BA.ObjectToString(search));
}
public static int _indexin(BA ba, Object text, Object search) throws Exception {
return inStr(ba, BA.ObjectToString(text), BA.ObjectToString(search));
}
public static int _indexof(BA ba, Object text, Object search) throws Exception {
return inStr(ba, BA.ObjectToString(text), BA.ObjectToString(search));
}
public static int _indexoflabel(BA ba, Object text, Object search) throws Exception {
return inStr(ba, BA.ObjectToString(text), BA.ObjectToString(search));
}
public static int _indexofresponse(BA ba, Object text, Object search) throws Exception {
return inStr(ba, BA.ObjectToString(text), BA.ObjectToString(search));
}
public static int _indexofseparator(BA ba, Object text, Object search) throws Exception {
return inStr(ba, BA.ObjectToString(text), BA.ObjectToString(search));
}
public static int _indexoftext(BA ba, Object text, Object search) throws Exception {
return inStr(ba, BA.ObjectToString(text), BA.ObjectToString(search));
}
public static int _indexoftoken(BA ba, Object text, Object search) throws Exception {
return inStr(ba, BA.ObjectToString(text), BA.ObjectToString(search));
}
public static int _instr(BA ba, Object text, Object search) throws Exception {
return inStr(ba, BA.ObjectToString(text), BA.ObjectToString(search));
}
public static int _instrstr(BA ba, Object text, Object search) throws Exception {
return inStr(ba, BA.ObjectToString(text), BA.ObjectToString(search));
}
public static String _inttostring(BA ba, Object value) throws Exception {
return s.toText(ba, value);
}
public static String _lastchars(BA ba, Object text, long count) throws Exception {
return s.right(ba, BA.ObjectToString(text), count);
}
public static String _leersetting(BA ba, Object number, long decimals, long width) throws Exception {
return s.formatNumber(ba, number, (int) decimals, (int) width);
}
public static String _leftchars(BA ba, Object text, long count) throws Exception {
return s.leftSubstring(ba, BA.ObjectToString(text), count);
}
public static String _leftpad(BA ba, Object text, long count) throws Exception {
return s.right(ba, BA.ObjectToString(text), count);
}
public static String _lefttext(BA ba, Object text, long count) throws Exception {
return s.leftSubstring(ba, BA.ObjectToString(text), count);
}
public static int _lonx(BA ba, Object text) throws Exception {
return s.textLength(ba, BA.ObjectToString(text));
}
public static String _midstring(BA ba, String text, long start, long length) throws Exception {
return mid(ba, text, (int) start, (int) length);
}
public static String _midstring(BA ba, double number, long decimals, long width) throws Exception {
return s.formatNumber(ba, number, (int) decimals, (int) width);
}
public static int _nmeafield(BA ba, Object text, Object search) throws Exception {
return inStr(ba, BA.ObjectToString(text), BA.ObjectToString(search));
}
public static String _numberformat(BA ba, Object number, long decimals, long width) throws Exception {
return s.formatNumber(ba, number, (int) decimals, (int) width);
}
public static String _numberstr(BA ba, Object value) throws Exception {
return s.toText(ba, value);
}
public static String _numbertotext(BA ba, Object value) throws Exception {
return s.toText(ba, value);
}
public static String _numero_formateado(BA ba, Object number, long decimals, long width) throws Exception {
return s.formatNumber(ba, number, (int) decimals, (int) width);
}
public static String _numtostr(BA ba, Object value) throws Exception {
return s.toText(ba, value);
}
public static String _pad(BA ba, Object text, long count) throws Exception {
return s.right(ba, BA.ObjectToString(text), count);
}
/**
 * _pad with one count goes to s.right, while _pad with decimals and width goes to s.formatNumber;
 * the argument count decides.
 */
public static String _pad(BA ba, Object number, long decimals, long width) throws Exception {
return s.formatNumber(ba, number, (int) decimals, (int) width);
}
public static String _padfield(BA ba, Object number, long decimals, long width) throws Exception {
return s.formatNumber(ba, number, (int) decimals, (int) width);
}
public static String _padint(BA ba, Object number, long decimals, long width) throws Exception {
return s.formatNumber(ba, number, (int) decimals, (int) width);
}
public static String _padleft(BA ba, Object text, long count) throws Exception {
return s.right(ba, BA.ObjectToString(text), count);
}
public static String _padnumber(BA ba, Object number, long decimals, long width) throws Exception {
return s.formatNumber(ba, number, (int) decimals, (int) width);
}
public static String _padstart(BA ba, Object text, long count) throws Exception {
return s.right(ba, BA.ObjectToString(text), count);
}
/**
 * _padstring keeps leading characters through s.leftSubstring, while _padtext, _padleft and
 * _padstart go to s.right.
 */
public static String _padstring(BA ba, Object text, long count) throws Exception {
return s.leftSubstring(ba, BA.ObjectToString(text), count);
}
public static String _padtext(BA ba, Object text, long count) throws Exception {
return s.right(ba, BA.ObjectToString(text), count);
}
public static String _padvalue(BA ba, Object number, long decimals, long width) throws Exception {
return s.formatNumber(ba, number, (int) decimals, (int) width);
}
public static double _parse_number(BA ba, Object value) throws Exception {
return s.toDouble(ba, BA.ObjectToString(value));
}
public static double _parsedouble(BA ba, Object value) throws Exception {
return s.toDouble(ba, BA.ObjectToString(value));
}
public static int _parseint(BA ba, Object value) throws Exception {
return s.toInt(ba, value);
}
public static double _parsenumber(BA ba, Object value) throws Exception {
return s.toDouble(ba, BA.ObjectToString(value));
}
public static double _parsevalor(BA ba, Object value) throws Exception {
return s.toDouble(ba, BA.ObjectToString(value));
}
public static double _parsevalue(BA ba, Object value) throws Exception {
return s.toDouble(ba, BA.ObjectToString(value));
}
public static String _part(BA ba, Object number, long decimals, long width) throws Exception {
return s.formatNumber(ba, number, (int) decimals, (int) width);
}
public static List _partir(BA ba, Object text, Object splitter) throws Exception {
return s.splitText(ba, BA.ObjectToString(text), BA.ObjectToString(splitter));
}
public static int _posicion(BA ba, Object text, Object search) throws Exception {
return inStr(ba, BA.ObjectToString(text), BA.ObjectToString(search));
}
/**
 * The two _processtext overloads return different types: (Object, Object) gives inStr's 1-based
 * position, and (String, boolean) gives the translated text.
 */
public static int _processtext(BA ba, Object text, Object search) throws Exception {
return inStr(ba, BA.ObjectToString(text), BA.ObjectToString(search));
}
public static String _processtext(BA ba, String text, boolean newword) throws Exception {
return _translate(ba, text, newword);
}
public static String _readchar(BA ba, Object text, long position) throws Exception {
return mid(ba, BA.ObjectToString(text), (int) position, 1);
}
public static String _readfield(BA ba, Object number, long decimals, long width) throws Exception {
return s.formatNumber(ba, number, (int) decimals, (int) width);
}
public static double _readnumber(BA ba, Object value) throws Exception {
return s.toDouble(ba, BA.ObjectToString(value));
}
public static double _readstring(BA ba, Object value) throws Exception {
return s.toDouble(ba, BA.ObjectToString(value));
}
public static String _rightchars(BA ba, Object text, long count) throws Exception {
return s.right(ba, BA.ObjectToString(text), count);
}
public static String _roundtostring(BA ba, Object number, long decimals, long width) throws Exception {
return s.formatNumber(ba, number, (int) decimals, (int) width);
}
public static int _sear(BA ba, Object text, Object search) throws Exception {
return inStr(ba, BA.ObjectToString(text), BA.ObjectToString(search));
}
public static String _slice(BA ba, String text, long start, long length) throws Exception {
return mid(ba, text, (int) start, (int) length);
}
public static String _slice(BA ba, double number, long decimals, long width) throws Exception {
return s.formatNumber(ba, number, (int) decimals, (int) width);
}
/**
 * The split family, from _split to _stringsplit, converts both arguments to text and returns
 * s.splitText's list unchanged.
 */
public static List _split(BA ba, Object text, Object splitter) throws Exception {
return s.splitText(ba, BA.ObjectToString(text), BA.ObjectToString(splitter));
}
public static List _splitfields(BA ba, Object text, Object splitter) throws Exception {
return s.splitText(ba, BA.ObjectToString(text), BA.ObjectToString(splitter));
}
public static List _splititems(BA ba, Object text, Object splitter) throws Exception {
return s.splitText(ba, BA.ObjectToString(text), BA.ObjectToString(splitter));
}
public static List _splitlist(BA ba, Object text, Object splitter) throws Exception {
return s.splitText(ba, BA.ObjectToString(text), BA.ObjectToString(splitter));
}
public static List _splittext(BA ba, Object text, Object splitter) throws Exception {
return s.splitText(ba, BA.ObjectToString(text), BA.ObjectToString(splitter));
}
public static List _stringsplit(BA ba, Object text, Object splitter) throws Exception {
return s.splitText(ba, BA.ObjectToString(text), BA.ObjectToString(splitter));
}
public static String _substr(BA ba, String text, long start, long length) throws Exception {
return mid(ba, text, (int) start, (int) length);
}
public static String _substr(BA ba, double number, long decimals, long width) throws Exception {
return s.formatNumber(ba, number, (int) decimals, (int) width);
}
public static String _substring(BA ba, String text, long start, long length) throws Exception {
return mid(ba, text, (int) start, (int) length);
}
public static String _substring(BA ba, double number, long decimals, long width) throws Exception {
return s.formatNumber(ba, number, (int) decimals, (int) width);
}
public static String _substring2(BA ba, String text, long start, long length) throws Exception {
return mid(ba, text, (int) start, (int) length);
}
public static String _substring2(BA ba, double number, long decimals, long width) throws Exception {
return s.formatNumber(ba, number, (int) decimals, (int) width);
}
public static String _substringof(BA ba, Object number, long decimals, long width) throws Exception {
return s.formatNumber(ba, number, (int) decimals, (int) width);
}
public static String _subusub(BA ba, Object number, long decimals, long width) throws Exception {
return s.formatNumber(ba, number, (int) decimals, (int) width);
}
public static int _textlength(BA ba, Object text) throws Exception {
return s.textLength(ba, BA.ObjectToString(text));
}
/**
 * _texto is a method that formats a number; texto, the field above, is a separate member that
 * holds _crlf.
 */
public static String _texto(BA ba, Object number, long decimals, long width) throws Exception {
return s.formatNumber(ba, number, (int) decimals, (int) width);
}
public static double _toDouble(BA ba, Object value) throws Exception {
return s.toDouble(ba, BA.ObjectToString(value));
}
public static double _to_number(BA ba, Object value) throws Exception {
return s.toDouble(ba, BA.ObjectToString(value));
}
public static double _todouble(BA ba, Object value) throws Exception {
return s.toDouble(ba, BA.ObjectToString(value));
}
public static String _tohex(BA ba, int value) throws Exception {
return s.toHex(ba, value);
}
public static int _toint(BA ba, Object value) throws Exception {
return s.toInt(ba, value);
}
public static int _tointeger(BA ba, Object value) throws Exception {
return s.toInt(ba, value);
}
public static String _tostring(BA ba, Object value) throws Exception {
return s.toText(ba, value);
}
public static String _totext(BA ba, Object value) throws Exception {
return s.toText(ba, value);
}
public static String _traducir(BA ba, String text, boolean newword) throws Exception {
return _translate(ba, text, newword);
}
public static double _val(BA ba, Object value) throws Exception {
return s.toDouble(ba, BA.ObjectToString(value));
}
public static double _valor(BA ba, Object value) throws Exception {
return s.toDouble(ba, BA.ObjectToString(value));
}
public static int _vhindexoftoken(BA ba, Object text, Object search) throws Exception {
return inStr(ba, BA.ObjectToString(text), BA.ObjectToString(search));
}
public static int _wholedegrees(BA ba, double value) throws Exception {
return s.toInt(ba, value);
}
public static int _wholepart(BA ba, double value) throws Exception {
return s.toInt(ba, value);
}
public static String alignRight(BA ba, Object text, long count) throws Exception {
return s.right(ba, BA.ObjectToString(text), count);
}
/**
 * charAt and characterAt match _charat: one character at a 1-based position, and an empty string
 * for position 0.
 */
public static String charAt(BA ba, Object text, long position) throws Exception {
return mid(ba, BA.ObjectToString(text), (int) position, 1);
}
public static String characterAt(BA ba, Object text, long position) throws Exception {
return mid(ba, BA.ObjectToString(text), (int) position, 1);
}
public static int checkReply(BA ba, Object text, Object search) throws Exception {
return inStr(ba, BA.ObjectToString(text), BA.ObjectToString(search));
}
public static String clampValue(BA ba, Object number, long decimals, long width) throws Exception {
return s.formatNumber(ba, number, (int) decimals, (int) width);
}
public static double cleanNumber(BA ba, Object value) throws Exception {
return s.toDouble(ba, BA.ObjectToString(value));
}
public static int compare(BA ba, Object text, Object search) throws Exception {
return inStr(ba, BA.ObjectToString(text), BA.ObjectToString(search));
}
public static int compareAt(BA ba, Object text, Object search) throws Exception {
return inStr(ba, BA.ObjectToString(text), BA.ObjectToString(search));
}
public static int compareField(BA ba, Object text, Object search) throws Exception {
return inStr(ba, BA.ObjectToString(text), BA.ObjectToString(search));
}
public static int compareText(BA ba, Object text, Object search) throws Exception {
return inStr(ba, BA.ObjectToString(text), BA.ObjectToString(search));
}
public static int compareTo(BA ba, Object text, Object search) throws Exception {
return inStr(ba, BA.ObjectToString(text), BA.ObjectToString(search));
}
public static int compareVersion(BA ba, Object text, Object search) throws Exception {
return inStr(ba, BA.ObjectToString(text), BA.ObjectToString(search));
}
public static int contains(BA ba, Object text, Object search) throws Exception {
return inStr(ba, BA.ObjectToString(text), BA.ObjectToString(search));
}
public static int containsAnyOf(BA ba, Object text, Object search) throws Exception {
return inStr(ba, BA.ObjectToString(text), BA.ObjectToString(search));
}
public static int containsText(BA ba, Object text, Object search) throws Exception {
return inStr(ba, BA.ObjectToString(text), BA.ObjectToString(search));
}
/**
 * count with only a text returns its length through s.textLength, while count with a search
 * returns the 1-based position of the first match.
 */
public static int count(BA ba, Object text) throws Exception {
return s.textLength(ba, BA.ObjectToString(text));
}
public static int count(BA ba, Object text, Object search) throws Exception {
return inStr(ba, BA.ObjectToString(text), BA.ObjectToString(search));
}
public static int countChar(BA ba, Object text, Object search) throws Exception {
return inStr(ba, BA.ObjectToString(text), BA.ObjectToString(search));
}
public static int countFields(BA ba, Object text, Object search) throws Exception {
return inStr(ba, BA.ObjectToString(text), BA.ObjectToString(search));
}
public static int countMatches(BA ba, Object text, Object search) throws Exception {
return inStr(ba, BA.ObjectToString(text), BA.ObjectToString(search));
}
public static int countOccurrences(BA ba, Object text, Object search) throws Exception {
return inStr(ba, BA.ObjectToString(text), BA.ObjectToString(search));
}
public static int countOf(BA ba, Object text, Object search) throws Exception {
return inStr(ba, BA.ObjectToString(text), BA.ObjectToString(search));
}
public static int countSentences(BA ba, Object text, Object search) throws Exception {
return inStr(ba, BA.ObjectToString(text), BA.ObjectToString(search));
}
public static int countToken(BA ba, Object text, Object search) throws Exception {
return inStr(ba, BA.ObjectToString(text), BA.ObjectToString(search));
}
public static String cut(BA ba, Object number, long decimals, long width) throws Exception {
return s.formatNumber(ba, number, (int) decimals, (int) width);
}
public static String derecha(BA ba, Object text, long count) throws Exception {
return s.right(ba, BA.ObjectToString(text), count);
}
public static String driveSpec(BA ba, Object number, long decimals, long width) throws Exception {
return s.formatNumber(ba, number, (int) decimals, (int) width);
}
public static String extract(BA ba, String text, long start, long length) throws Exception {
return mid(ba, text, (int) start, (int) length);
}
public static String extract(BA ba, double number, long decimals, long width) throws Exception {
return s.formatNumber(ba, number, (int) decimals, (int) width);
}
public static String extractField(BA ba, Object number, long decimals, long width) throws Exception {
return s.formatNumber(ba, number, (int) decimals, (int) width);
}
public static String extractNumber(BA ba, String text, long start, long length) throws Exception {
return mid(ba, text, (int) start, (int) length);
}
public static String extractNumber(BA ba, double number, long decimals, long width) throws Exception {
return s.formatNumber(ba, number, (int) decimals, (int) width);
}
public static double fetchValue(BA ba, Object value) throws Exception {
return _val(ba, value);
}
/**
 * fieldAt has three signatures: (String, long, long) slices with mid, (double, long, long)
 * formats, and (String, long) further down returns one character at a position.
 */
public static String fieldAt(BA ba, String text, long start, long length) throws Exception {
return mid(ba, text, (int) start, (int) length);
}
public static String fieldAt(BA ba, double number, long decimals, long width) throws Exception {
return s.formatNumber(ba, number, (int) decimals, (int) width);
}
public static int find(BA ba, Object text, Object search) throws Exception {
return inStr(ba, BA.ObjectToString(text), BA.ObjectToString(search));
}
public static int findIn(BA ba, Object text, Object search) throws Exception {
return inStr(ba, BA.ObjectToString(text), BA.ObjectToString(search));
}
public static int findPos(BA ba, Object text, Object search) throws Exception {
return inStr(ba, BA.ObjectToString(text), BA.ObjectToString(search));
}
public static int findPosition(BA ba, Object text, Object search) throws Exception {
return inStr(ba, BA.ObjectToString(text), BA.ObjectToString(search));
}
public static int findReply(BA ba, Object text, Object search) throws Exception {
return inStr(ba, BA.ObjectToString(text), BA.ObjectToString(search));
}
public static int findResponse(BA ba, Object text, Object search) throws Exception {
return inStr(ba, BA.ObjectToString(text), BA.ObjectToString(search));
}
public static int findTag(BA ba, Object text, Object search) throws Exception {
return inStr(ba, BA.ObjectToString(text), BA.ObjectToString(search));
}
public static int findText(BA ba, Object text, Object search) throws Exception {
return inStr(ba, BA.ObjectToString(text), BA.ObjectToString(search));
}
public static int findToken(BA ba, Object text, Object search) throws Exception {
return inStr(ba, BA.ObjectToString(text), BA.ObjectToString(search));
}
public static String firstChars(BA ba, Object text, long count) throws Exception {
return s.leftSubstring(ba, BA.ObjectToString(text), count);
}
public static String fixed(BA ba, Object number, long decimals, long width) throws Exception {
return s.formatNumber(ba, number, (int) decimals, (int) width);
}
public static String fixedField(BA ba, Object number, long decimals, long width) throws Exception {
return s.formatNumber(ba, number, (int) decimals, (int) width);
}
public static String fixedFormat(BA ba, Object number, long decimals, long width) throws Exception {
return s.formatNumber(ba, number, (int) decimals, (int) width);
}
public static String fixedWidth(BA ba, Object text, long count) throws Exception {
return s.right(ba, BA.ObjectToString(text), count);
}
public static String format(BA ba, Object number, long decimals, long width) throws Exception {
return s.formatNumber(ba, number, (int) decimals, (int) width);
}
/**
 * formatAngle with a number, decimals and width formats a plain number; the (double, boolean)
 * overload further down formats through s._formatcoordinate. A double followed by two whole
 * numbers picks this one.
 */
public static String formatAngle(BA ba, Object number, long decimals, long width) throws Exception {
return s.formatNumber(ba, number, (int) decimals, (int) width);
}
public static String formatCode(BA ba, Object number, long decimals, long width) throws Exception {
return s.formatNumber(ba, number, (int) decimals, (int) width);
}
public static String formatCoordinate(BA ba, Object number, long decimals, long width) throws Exception {
return s.formatNumber(ba, number, (int) decimals, (int) width);
}
public static String formatCount(BA ba, Object number, long decimals, long width) throws Exception {
return s.formatNumber(ba, number, (int) decimals, (int) width);
}
public static String formatDecimal(BA ba, Object number, long decimals, long width) throws Exception {
return s.formatNumber(ba, number, (int) decimals, (int) width);
}
public static String formatDegrees(BA ba, Object number, long decimals, long width) throws Exception {
return s.formatNumber(ba, number, (int) decimals, (int) width);
}
public static String formatDouble(BA ba, Object number, long decimals, long width) throws Exception {
return s.formatNumber(ba, number, (int) decimals, (int) width);
}
public static String formatField(BA ba, Object number, long decimals, long width) throws Exception {
return s.formatNumber(ba, number, (int) decimals, (int) width);
}
public static String formatFixed(BA ba, Object number, long decimals, long width) throws Exception {
return s.formatNumber(ba, number, (int) decimals, (int) width);
}
public static String formatMessage(BA ba, String text, boolean newword) throws Exception {
return _translate(ba, text, newword);
}
public static String formatSignal(BA ba, String text, long start, long length) throws Exception {
return mid(ba, text, (int) start, (int) length);
}
public static String formatSignal(BA ba, double number, long decimals, long width) throws Exception {
return s.formatNumber(ba, number, (int) decimals, (int) width);
}
public static String formatText(BA ba, Object number, long decimals, long width) throws Exception {
return s.formatNumber(ba, number, (int) decimals, (int) width);
}
public static String formatValue(BA ba, Object number, long decimals, long width) throws Exception {
return s.formatNumber(ba, number, (int) decimals, (int) width);
}
public static String formatear(BA ba, Object number, long decimals, long width) throws Exception {
return s.formatNumber(ba, number, (int) decimals, (int) width);
}
public static String formato(BA ba, Object number, long decimals, long width) throws Exception {
return s.formatNumber(ba, number, (int) decimals, (int) width);
}
public static String getChar(BA ba, Object text, long position) throws Exception {
return mid(ba, BA.ObjectToString(text), (int) position, 1);
}
public static String getField(BA ba, Object number, long decimals, long width) throws Exception {
return s.formatNumber(ba, number, (int) decimals, (int) width);
}
public static String getFirstChar(BA ba, Object text, long count) throws Exception {
return s.leftSubstring(ba, BA.ObjectToString(text), count);
}
/**
 * getString and getText with a boolean translate; the one-argument getText further down parses the
 * text as a double instead.
 */
public static String getString(BA ba, String text, boolean newword) throws Exception {
return _translate(ba, text, newword);
}
public static String getText(BA ba, String text, boolean newword) throws Exception {
return _translate(ba, text, newword);
}
public static int getWholeDegrees(BA ba, double value) throws Exception {
return s.toInt(ba, value);
}
public static int hemisphereIndex(BA ba, Object text, Object search) throws Exception {
return inStr(ba, BA.ObjectToString(text), BA.ObjectToString(search));
}
public static int indexIn(BA ba, Object text, Object search) throws Exception {
return inStr(ba, BA.ObjectToString(text), BA.ObjectToString(search));
}
public static int indexOf(BA ba, Object text, Object search) throws Exception {
return inStr(ba, BA.ObjectToString(text), BA.ObjectToString(search));
}
public static int indexOfAck(BA ba, Object text, Object search) throws Exception {
return inStr(ba, BA.ObjectToString(text), BA.ObjectToString(search));
}
public static int indexOfMarker(BA ba, Object text, Object search) throws Exception {
return inStr(ba, BA.ObjectToString(text), BA.ObjectToString(search));
}
public static int indexOfPrefix(BA ba, Object text, Object search) throws Exception {
return inStr(ba, BA.ObjectToString(text), BA.ObjectToString(search));
}
public static int indexOfSentence(BA ba, Object text, Object search) throws Exception {
return inStr(ba, BA.ObjectToString(text), BA.ObjectToString(search));
}
public static int indexOfSep(BA ba, Object text, Object search) throws Exception {
return inStr(ba, BA.ObjectToString(text), BA.ObjectToString(search));
}
public static int indexOfToken(BA ba, Object text, Object search) throws Exception {
return inStr(ba, BA.ObjectToString(text), BA.ObjectToString(search));
}
public static int indexof(BA ba, Object text, Object search) throws Exception {
return inStr(ba, BA.ObjectToString(text), BA.ObjectToString(search));
}
public static int instr(BA ba, Object text, Object search) throws Exception {
return inStr(ba, BA.ObjectToString(text), BA.ObjectToString(search));
}
/**
 * intToHex goes to s.formatNumber with decimals and width, not to s.toHex.
 */
public static String intToHex(BA ba, Object number, long decimals, long width) throws Exception {
return s.formatNumber(ba, number, (int) decimals, (int) width);
}
public static String intToString(BA ba, Object value) throws Exception {
return s.toText(ba, value);
}
public static String intToText(BA ba, Object value) throws Exception {
return s.toText(ba, value);
}
public static String intToText(BA ba, Object number, long decimals, long width) throws Exception {
return s.formatNumber(ba, number, (int) decimals, (int) width);
}
public static String izquierda(BA ba, Object text, long count) throws Exception {
return s.leftSubstring(ba, BA.ObjectToString(text), count);
}
public static int largo(BA ba, Object text) throws Exception {
return s.textLength(ba, BA.ObjectToString(text));
}
public static String lastChars(BA ba, Object text, long count) throws Exception {
return s.right(ba, BA.ObjectToString(text), count);
}
public static String leftOf(BA ba, Object text, long count) throws Exception {
return s.leftSubstring(ba, BA.ObjectToString(text), count);
}
public static String leftPad(BA ba, Object text, long count) throws Exception {
return s.right(ba, BA.ObjectToString(text), count);
}
public static String leftPart(BA ba, Object text, long count) throws Exception {
return s.leftSubstring(ba, BA.ObjectToString(text), count);
}
public static int length(BA ba, Object text) throws Exception {
return s.textLength(ba, BA.ObjectToString(text));
}
public static int lengthOf(BA ba, Object text) throws Exception {
return s.textLength(ba, BA.ObjectToString(text));
}
public static String midString(BA ba, Object number, long decimals, long width) throws Exception {
return s.formatNumber(ba, number, (int) decimals, (int) width);
}
public static String numberToString(BA ba, Object value) throws Exception {
return s.toText(ba, value);
}
public static String numberToText(BA ba, Object value) throws Exception {
return s.toText(ba, value);
}
public static double numericValue(BA ba, Object value) throws Exception {
return s.toDouble(ba, BA.ObjectToString(value));
}
public static double numero(BA ba, Object value) throws Exception {
return s.toDouble(ba, BA.ObjectToString(value));
}
/**
 * padField with one count keeps leading characters through s.leftSubstring; with decimals and
 * width it formats through s.formatNumber.
 */
public static String padField(BA ba, Object text, long count) throws Exception {
return s.leftSubstring(ba, BA.ObjectToString(text), count);
}
public static String padField(BA ba, Object number, long decimals, long width) throws Exception {
return s.formatNumber(ba, number, (int) decimals, (int) width);
}
public static String padLeft(BA ba, Object text, long count) throws Exception {
return s.right(ba, BA.ObjectToString(text), count);
}
/**
 * padNumber with one count goes to s.right, unlike padField's one-count form, which uses
 * s.leftSubstring.
 */
public static String padNumber(BA ba, Object text, long count) throws Exception {
return s.right(ba, BA.ObjectToString(text), count);
}
public static String padNumber(BA ba, Object number, long decimals, long width) throws Exception {
return s.formatNumber(ba, number, (int) decimals, (int) width);
}
public static String padText(BA ba, Object text, long count) throws Exception {
return s.right(ba, BA.ObjectToString(text), count);
}
public static String padTo(BA ba, Object text, long count) throws Exception {
return s.right(ba, BA.ObjectToString(text), count);
}
public static String padValue(BA ba, Object text, long count) throws Exception {
return s.right(ba, BA.ObjectToString(text), count);
}
public static double parseCoordinate(BA ba, Object value) throws Exception {
return s.toDouble(ba, BA.ObjectToString(value));
}
public static double parseDistance(BA ba, Object value) throws Exception {
return s.toDouble(ba, BA.ObjectToString(value));
}
public static double parseDoble(BA ba, Object value) throws Exception {
return s.toDouble(ba, BA.ObjectToString(value));
}
public static double parseDouble(BA ba, Object value) throws Exception {
return s.toDouble(ba, BA.ObjectToString(value));
}
public static double parseField(BA ba, Object value) throws Exception {
return s.toDouble(ba, BA.ObjectToString(value));
}
public static int parseInt(BA ba, Object value) throws Exception {
return s.toInt(ba, value);
}
public static double parseNumber(BA ba, Object value) throws Exception {
return s.toDouble(ba, BA.ObjectToString(value));
}
public static double parseValue(BA ba, Object value) throws Exception {
return s.toDouble(ba, BA.ObjectToString(value));
}
public static double parsenumber(BA ba, Object value) throws Exception {
return s.toDouble(ba, BA.ObjectToString(value));
}
public static String part(BA ba, String text, long start, long length) throws Exception {
return mid(ba, text, (int) start, (int) length);
}
public static String part(BA ba, double number, long decimals, long width) throws Exception {
return s.formatNumber(ba, number, (int) decimals, (int) width);
}
public static String partOf(BA ba, String text, long start, long length) throws Exception {
return mid(ba, text, (int) start, (int) length);
}
public static String partOf(BA ba, double number, long decimals, long width) throws Exception {
return s.formatNumber(ba, number, (int) decimals, (int) width);
}
public static int posicion(BA ba, Object text, Object search) throws Exception {
return inStr(ba, BA.ObjectToString(text), BA.ObjectToString(search));
}
public static double readDouble(BA ba, Object value) throws Exception {
return s.toDouble(ba, BA.ObjectToString(value));
}
public static int readInt(BA ba, Object value) throws Exception {
return s.toInt(ba, value);
}
public static String readSlice(BA ba, Object number, long decimals, long width) throws Exception {
return s.formatNumber(ba, number, (int) decimals, (int) width);
}
public static double readText(BA ba, Object value) throws Exception {
return s.toDouble(ba, BA.ObjectToString(value));
}
public static String slice(BA ba, String text, long start, long length) throws Exception {
return mid(ba, text, (int) start, (int) length);
}
public static String slice(BA ba, double number, long decimals, long width) throws Exception {
return s.formatNumber(ba, number, (int) decimals, (int) width);
}
/**
 * splitFields through splitToList and strsplit all return s.splitText's list for the text and
 * splitter converted to strings.
 */
public static List splitFields(BA ba, Object text, Object splitter) throws Exception {
return s.splitText(ba, BA.ObjectToString(text), BA.ObjectToString(splitter));
}
public static List splitItems(BA ba, Object text, Object splitter) throws Exception {
return s.splitText(ba, BA.ObjectToString(text), BA.ObjectToString(splitter));
}
public static List splitLine(BA ba, Object text, Object splitter) throws Exception {
return s.splitText(ba, BA.ObjectToString(text), BA.ObjectToString(splitter));
}
public static List splitList(BA ba, Object text, Object splitter) throws Exception {
return s.splitText(ba, BA.ObjectToString(text), BA.ObjectToString(splitter));
}
public static List readList(BA ba, Object text, Object splitter) throws Exception {
return s.splitText(ba, BA.ObjectToString(text), BA.ObjectToString(splitter));
}
public static List splitParts(BA ba, Object text, Object splitter) throws Exception {
return s.splitText(ba, BA.ObjectToString(text), BA.ObjectToString(splitter));
}
public static List splitString(BA ba, Object text, Object splitter) throws Exception {
return s.splitText(ba, BA.ObjectToString(text), BA.ObjectToString(splitter));
}
public static List splitToList(BA ba, Object text, Object splitter) throws Exception {
return s.splitText(ba, BA.ObjectToString(text), BA.ObjectToString(splitter));
}
public static int stringLength(BA ba, Object text) throws Exception {
return s.textLength(ba, BA.ObjectToString(text));
}
public static List strsplit(BA ba, Object text, Object splitter) throws Exception {
return s.splitText(ba, BA.ObjectToString(text), BA.ObjectToString(splitter));
}
public static String subString(BA ba, Object number, long decimals, long width) throws Exception {
return s.formatNumber(ba, number, (int) decimals, (int) width);
}
public static String subText(BA ba, String text, long start, long length) throws Exception {
return mid(ba, text, (int) start, (int) length);
}
public static String subText(BA ba, double number, long decimals, long width) throws Exception {
return s.formatNumber(ba, number, (int) decimals, (int) width);
}
public static String substr(BA ba, String text, long start, long length) throws Exception {
return mid(ba, text, (int) start, (int) length);
}
public static String substr(BA ba, double number, long decimals, long width) throws Exception {
return s.formatNumber(ba, number, (int) decimals, (int) width);
}
/**
 * substring(ba, "ABCDEF", 2) goes to s.right, but substring(ba, "ABCDEF", 2, 3) slices "BCD"
 * starting at position 2; the argument count decides which.
 */
public static String substring(BA ba, Object text, long count) throws Exception {
return s.right(ba, BA.ObjectToString(text), count);
}
public static String substring(BA ba, String text, long start, long length) throws Exception {
return mid(ba, text, (int) start, (int) length);
}
public static String substring(BA ba, double number, long decimals, long width) throws Exception {
return s.formatNumber(ba, number, (int) decimals, (int) width);
}
public static String substringFrom(BA ba, Object text, long count) throws Exception {
return s.right(ba, BA.ObjectToString(text), count);
}
/**
 * hexValue parses through s.parseHex into an int, while tagCode below parses through _hexToLong
 * into a long.
 */
public static int hexValue(BA ba, String text) throws Exception {
return s.parseHex(ba, text);
}
// The text as one NMEA field: without the field separator "," and the checksum marker "*".
public static String sanitize(BA ba, String text) throws Exception {
// Both replace calls remove every occurrence, not just the first: "12,5*3" becomes "1253".
return text.replace(",", "").replace("*", "");
}
/**
 * Same parsing as _hexToLong: "FF" gives 255, and text that is not hex throws to the caller.
 */
public static long tagCode(BA ba, String text) throws Exception {
return _hexToLong(ba, text);
}
public static String sub(BA ba, String text, long count) throws Exception {
return s.right(ba, text, count);
}
public static String tailFrom(BA ba, Object text, long count) throws Exception {
return s.right(ba, BA.ObjectToString(text), count);
}
public static String takeChars(BA ba, Object text, long count) throws Exception {
return s.leftSubstring(ba, BA.ObjectToString(text), count);
}
public static String takeLast(BA ba, Object text, long count) throws Exception {
return s.right(ba, BA.ObjectToString(text), count);
}
public static String toHexString(BA ba, int value) throws Exception {
return s.toHex(ba, value);
}
public static double toNumber(BA ba, Object value) throws Exception {
return s.toDouble(ba, BA.ObjectToString(value));
}
public static String toNumberText(BA ba, Object number, long decimals, long width) throws Exception {
return s.formatNumber(ba, number, (int) decimals, (int) width);
}
public static int toWholeNumber(BA ba, Object value) throws Exception {
return s.toInt(ba, value);
}
public static String token(BA ba, Object text, long count) throws Exception {
return s.leftSubstring(ba, BA.ObjectToString(text), count);
}
/**
 * translate, wrapText, _vd_tag and the other two-argument translating names all reach
 * translateString through _translate.
 */
public static String translate(BA ba, String text, boolean newword) throws Exception {
return _translate(ba, text, newword);
}
/**
 * trim and Trim both trim through s._trim after converting the value to text.
 */
public static String trim(BA ba, Object text) throws Exception {
return s._trim(ba, BA.ObjectToString(text));
}
// The whole number the (trimmed) text holds: every caller stores it as a count or an angle in degrees.
public static int trimValue(BA ba, Object text) throws Exception {
// _val parses the trimmed text and the int cast drops the fraction toward zero: " 45.9 " gives 45
// and "-3.7" gives -3. Values beyond the int range saturate at Integer.MAX_VALUE or
// Integer.MIN_VALUE.
return (int) _val(ba, s._trim(ba, BA.ObjectToString(text)));
}
/**
 * truncate with decimals and width formats through s.formatNumber; the truncate overload further
 * down that takes only a double returns s.toInt's int.
 */
public static String truncate(BA ba, Object number, long decimals, long width) throws Exception {
return s.formatNumber(ba, number, (int) decimals, (int) width);
}
public static double val(BA ba, Object value) throws Exception {
return s.toDouble(ba, BA.ObjectToString(value));
}
public static int wholeDegrees(BA ba, double value) throws Exception {
return s.toInt(ba, value);
}
public static int wholePart(BA ba, double value) throws Exception {
return s.toInt(ba, value);
}
public static List wrapSplit(BA ba, Object text, Object splitter) throws Exception {
return s.splitText(ba, BA.ObjectToString(text), BA.ObjectToString(splitter));
}
public static String writeField(BA ba, Object number, long decimals, long width) throws Exception {
return s.formatNumber(ba, number, (int) decimals, (int) width);
}
/**
 * replaceAll and _replacetext take find before replace and hand both to s.replaceIn.
 */
public static String replaceAll(BA ba, Object text, String find, String replace) throws Exception {
return s.replaceIn(ba, text, find, replace);
}
public static String _replacetext(BA ba, Object text, String find, String replace) throws Exception {
return s.replaceIn(ba, text, find, replace);
}
public static String toHex(BA ba, int value) throws Exception {
return s.toHex(ba, value);
}
public static String leftChars(BA ba, Object text, long count) throws Exception {
return s.leftSubstring(ba, BA.ObjectToString(text), count);
}
/**
 * join is overloaded on the item type: a List goes to s.joinList and a String array to
 * s.joinArray.
 */
public static String _join(BA ba, List items, String separator) throws Exception {
return s.joinList(ba, items, separator);
}
public static String join(BA ba, List items, String separator) throws Exception {
return s.joinList(ba, items, separator);
}
public static String join(BA ba, String[] items, String separator) throws Exception {
return s.joinArray(ba, items, separator);
}
/**
 * isEven and isValid both return s.isHalfEqual for the value.
 */
public static boolean isEven(BA ba, int value) throws Exception {
return s.isHalfEqual(ba, value);
}
public static int ParseObject(BA ba, Object value) throws Exception {
return s.toInt(ba, value);
}
public static int parseMessageNumber(BA ba, Object value) throws Exception {
return s.toInt(ba, value);
}
public static double _setqbfloat(BA ba, Object value) throws Exception {
return s.toDouble(ba, BA.ObjectToString(value));
}
public static boolean isValid(BA ba, int value) throws Exception {
return s.isHalfEqual(ba, value);
}
public static String _vd_tag(BA ba, String text, boolean newword) throws Exception {
return _translate(ba, text, newword);
}
public static String _substring(BA ba, Object text, long count) throws Exception {
return s.right(ba, BA.ObjectToString(text), count);
}
/**
 * The one-argument _slice turns the value into text through s.toText, unlike the slicing and
 * formatting _slice overloads above.
 */
public static String _slice(BA ba, Object value) throws Exception {
return s.toText(ba, value);
}
public static String before(BA ba, Object text, long count) throws Exception {
return s.leftSubstring(ba, BA.ObjectToString(text), count);
}
public static String substringTo(BA ba, Object text, long count) throws Exception {
return s.leftSubstring(ba, BA.ObjectToString(text), count);
}
public static double toDouble(BA ba, String value) throws Exception {
return s.toDouble(ba, value);
}
public static double setValue(BA ba, Object value) throws Exception {
return s.toDouble(ba, BA.ObjectToString(value));
}
public static int truncate(BA ba, double value) throws Exception {
return s.toInt(ba, value);
}
// The whole part of a field's numeric value.
public static double asNumber(BA ba, Object value) throws Exception {
return s.toFloorDouble(ba, value);
}
/**
 * Same name as the formatting formatDouble above, but with one argument it parses the value and
 * returns a double.
 */
public static double formatDouble(BA ba, Object value) throws Exception {
return s.toDouble(ba, BA.ObjectToString(value));
}
public static List _builddelimitedfrom(BA ba, Object text, Object splitter) throws Exception {
return s.splitText(ba, BA.ObjectToString(text), BA.ObjectToString(splitter));
}
/**
 * _formatangle, _texto_angulo, _formataz and the other (double, boolean) names all pass the angle
 * and the withsymbols flag unchanged to s._formatcoordinate.
 */
public static String _formatangle(BA ba, double angle, boolean withsymbols) throws Exception {
return s._formatcoordinate(ba, angle, withsymbols);
}
public static String _texto_angulo(BA ba, double angle, boolean withsymbols) throws Exception {
return s._formatcoordinate(ba, angle, withsymbols);
}
public static String _formataz(BA ba, double angle, boolean withsymbols) throws Exception {
return s._formatcoordinate(ba, angle, withsymbols);
}
public static String formatearAzimut(BA ba, double angle, boolean withsymbols) throws Exception {
return s._formatcoordinate(ba, angle, withsymbols);
}
public static String _formatazimuth(BA ba, double angle, boolean withsymbols) throws Exception {
return s._formatcoordinate(ba, angle, withsymbols);
}
public static String _gradosasexagesimal(BA ba, double angle, boolean withsymbols) throws Exception {
return s._formatcoordinate(ba, angle, withsymbols);
}
public static String _format_signed(BA ba, double angle, boolean withsymbols) throws Exception {
return s._formatcoordinate(ba, angle, withsymbols);
}
public static String formatWithSign(BA ba, double angle, boolean withsymbols) throws Exception {
return s._formatcoordinate(ba, angle, withsymbols);
}
public static String formatAngle(BA ba, double angle, boolean withsymbols) throws Exception {
return s._formatcoordinate(ba, angle, withsymbols);
}
public static String formatValue(BA ba, double angle, boolean withsymbols) throws Exception {
return s._formatcoordinate(ba, angle, withsymbols);
}
/**
 * _formatvalue has three overloads: (Object, long, long) formats a number, this (double, boolean)
 * formats a coordinate, and (String) further down parses a double through _val.
 */
public static String _formatvalue(BA ba, double angle, boolean withsymbols) throws Exception {
return s._formatcoordinate(ba, angle, withsymbols);
}
public static String readSetting(BA ba, double angle, boolean withsymbols) throws Exception {
return s._formatcoordinate(ba, angle, withsymbols);
}
public static String formatAzimuth(BA ba, double angle, boolean withsymbols) throws Exception {
return s._formatcoordinate(ba, angle, withsymbols);
}
public static String wrapText(BA ba, String text, boolean newword) throws Exception {
return _translate(ba, text, newword);
}
public static int roundValue(BA ba, Object value) throws Exception {
return s.toInt(ba, value);
}
public static int _roundvalue(BA ba, Object value) throws Exception {
return s.toInt(ba, value);
}
public static int _roundto(BA ba, Object value) throws Exception {
return s.toInt(ba, value);
}
public static int stepOf(BA ba, Object value) throws Exception {
return s.toInt(ba, value);
}
public static int _scaleratio(BA ba, Object value) throws Exception {
return s.toInt(ba, value);
}
public static double escapeValue(BA ba, String text) throws Exception {
return _val(ba, text);
}
public static double readValue(BA ba, String text) throws Exception {
return _val(ba, text);
}
/**
 * Java names are case-sensitive, so _hextolong and _hexToLong are separate members; this one
 * simply calls the other.
 */
public static long _hextolong(BA ba, String text) throws Exception {
return _hexToLong(ba, text);
}
/**
 * Convert formats a String through s.formatNumber with the given decimals and a width of 0.
 */
public static String Convert(BA ba, String text, long decimals) throws Exception {
return s.formatNumber(ba, text, (int) decimals, 0);
}
public static double parsed(BA ba, String text) throws Exception {
return _val(ba, text);
}
public static int parsedInt(BA ba, Object value) throws Exception {
return s.toInt(ba, value);
}
/**
 * _findindex returns inStr's 1-based position, one more than findIndex for the same arguments: "B"
 * in "ABC" gives 2 here and 1 from findIndex.
 */
public static int _findindex(BA ba, String text, String search) throws Exception {
return inStr(ba, text, search);
}
public static int _checktalker(BA ba, Object value) throws Exception {
return s.toInt(ba, value);
}
public static int _istalker(BA ba, String text) throws Exception {
return s.textLength(ba, text);
}
public static double _parsehashvalue(BA ba, String text) throws Exception {
return _val(ba, text);
}
public static double _formatvalue(BA ba, String text) throws Exception {
return _val(ba, text);
}
/**
 * A call whose first argument has static type String resolves to the String overload of
 * replaceText above, which treats its arguments as replacement then find; only a first argument of
 * another static type, such as Object, reaches this overload, where find comes before replace.
 */
public static String replaceText(BA ba, Object text, String find, String replace) throws Exception {
return _replacetext(ba, text, find, replace);
}
/**
 * This one-argument getText returns a double parsed by convertValue, not translated text.
 */
public static double getText(BA ba, String text) throws Exception {
return convertValue(ba, text);
}
public static double _pasardecimal(BA ba, String text) throws Exception {
return _val(ba, text);
}
/**
 * _countstrings goes through countOccurrences, so it returns the 1-based position of the first
 * match, not a count.
 */
public static int _countstrings(BA ba, Object text, Object search) throws Exception {
return countOccurrences(ba, text, search);
}
/**
 * _tobyte passes the value to s.toByte and returns its byte.
 */
public static byte _tobyte(BA ba, Object value) throws Exception {
return s.toByte(ba, value);
}
/**
 * True when type occurs anywhere in text, because countOccurrences gives a 1-based position:
 * "$GPGGA" with "GGA" gives 4, hence true; an absent type gives 0 and false.
 */
public static boolean isSentenceType(BA ba, String text, String type) throws Exception {
return countOccurrences(ba, text, type) > 0;
}
public static double convertValue(BA ba, Object value) throws Exception {
return s.toDouble(ba, BA.ObjectToString(value));
}
/**
 * codeOf, responseCode, resultCode, countItems, _responselength and measure all return the text
 * length from s.textLength.
 */
public static int codeOf(BA ba, Object text) throws Exception {
return s.textLength(ba, BA.ObjectToString(text));
}
public static int responseCode(BA ba, Object text) throws Exception {
return s.textLength(ba, BA.ObjectToString(text));
}
public static int resultCode(BA ba, Object text) throws Exception {
return s.textLength(ba, BA.ObjectToString(text));
}
public static int countItems(BA ba, Object text) throws Exception {
return s.textLength(ba, BA.ObjectToString(text));
}
public static int _responselength(BA ba, Object text) throws Exception {
return s.textLength(ba, BA.ObjectToString(text));
}
public static int measure(BA ba, Object text) throws Exception {
return s.textLength(ba, BA.ObjectToString(text));
}
/**
 * normalize, cleanLine, _clean, clean, Clean, _normalize and _clean_text all return s._trim of the
 * text.
 */
public static String normalize(BA ba, String text) throws Exception {
return s._trim(ba, text);
}
public static String formatHour(BA ba, Object value) throws Exception {
return s.toText(ba, value);
}
public static String _split3(BA ba, double angle, boolean withsymbols) throws Exception {
return s._formatcoordinate(ba, angle, withsymbols);
}
public static double _fieldvalue(BA ba, Object value) throws Exception {
return s.toDouble(ba, BA.ObjectToString(value));
}
/**
 * hasText returns the length, so 0 means empty and callers can test > 0.
 */
public static int hasText(BA ba, Object text) throws Exception {
return s.textLength(ba, BA.ObjectToString(text));
}
public static double parseAngle(BA ba, Object value) throws Exception {
return s.toDouble(ba, BA.ObjectToString(value));
}
public static int _replaceline(BA ba, Object text, Object search) throws Exception {
return inStr(ba, BA.ObjectToString(text), BA.ObjectToString(search));
}
/**
 * field keeps leading characters through s.leftSubstring with the given count.
 */
public static String field(BA ba, Object text, long count) throws Exception {
return s.leftSubstring(ba, BA.ObjectToString(text), count);
}
public static String cleanLine(BA ba, String text) throws Exception {
return s._trim(ba, text);
}
public static String formatInteger(BA ba, Object value) throws Exception {
return s.toText(ba, value);
}
public static int scale(BA ba, Object value) throws Exception {
return s.toInt(ba, value);
}
public static int _a_entero(BA ba, Object value) throws Exception {
return s.toInt(ba, value);
}
public static double _a_double(BA ba, Object value) throws Exception {
return s.toDouble(ba, BA.ObjectToString(value));
}
public static String _clean(BA ba, String text) throws Exception {
return s._trim(ba, text);
}
public static String clean(BA ba, String text) throws Exception {
return s._trim(ba, text);
}
public static String Clean(BA ba, String text) throws Exception {
return s._trim(ba, text);
}
public static String _normalize(BA ba, String text) throws Exception {
return s._trim(ba, text);
}
/**
 * Hands the text to the static rutinas._writelog and returns what it returns.
 */
public static String _logline(BA ba, String text) throws Exception {
return rutinas._writelog(ba, text);
}
// The length of the text (the readers check it before taking fields at fixed offsets).
public static int Write(BA ba, String text) throws Exception {
return s.textLength(ba, text);
}
public static double parse(BA ba, String value) throws Exception {
return s.toDouble(ba, value);
}
/**
 * findSuffix reports the first match's 1-based position anywhere in text, not only at its end.
 */
public static int findSuffix(BA ba, String text, String search) throws Exception {
return inStr(ba, text, search);
}
// A reading's text as the number parser takes it.
public static String format(BA ba, String text) throws Exception {
return s._trim(ba, text);
}
/**
 * The one-argument _format trims, while _format with decimals and width formats; a String followed
 * by two numbers therefore goes to s.formatNumber.
 */
public static String _format(BA ba, String text) throws Exception {
return s._trim(ba, text);
}
// A count (e.g. milliseconds) as command text, without decimals when it is whole.
public static String formatNumber(BA ba, double value) throws Exception {
return BA.NumberToString(value);
}
/**
 * 1500.0 gives "1500" and 2.5 gives "2.5"; the three-argument _formatnumber above takes decimals
 * and width through s.formatNumber instead.
 */
public static String _formatnumber(BA ba, double value) throws Exception {
return BA.NumberToString(value);
}
// The character at a 1-based position.
public static String fieldAt(BA ba, String text, long position) throws Exception {
// fieldAt(ba, "N45", 2) gives "4"; position 0 yields an empty string through _mid's catch.
return mid(ba, text, (int) position, 1);
}
public static String _angletotext(BA ba, double angle, boolean withsymbols) throws Exception {
return s._formatcoordinate(ba, angle, withsymbols);
}
/**
 * roundToTenth, roundDouble, parseDecimal, _round, _floor and _roundnumber all return s.toInt of
 * the value as a whole int; any difference between rounding and flooring is whatever s.toInt does.
 */
public static int roundToTenth(BA ba, double value) throws Exception {
return s.toInt(ba, value);
}
public static int roundDouble(BA ba, Object value) throws Exception {
return s.toInt(ba, value);
}
public static int parseDecimal(BA ba, Object value) throws Exception {
return s.toInt(ba, value);
}
public static int _round(BA ba, Object value) throws Exception {
return s.toInt(ba, value);
}
public static int _floor(BA ba, Object value) throws Exception {
return s.toInt(ba, value);
}
public static int _roundnumber(BA ba, Object value) throws Exception {
return s.toInt(ba, value);
}
public static String _clean_text(BA ba, String text) throws Exception {
return s._trim(ba, text);
}
public static List _notusedregex(BA ba, String text, String splitter) throws Exception {
return s.splitText(ba, text, splitter);
}
/**
 * count goes to s.leftSubstring as is, so it is the number of leading characters kept, the same
 * meaning textBefore has in replaceSegment.
 */
public static String _trimend(BA ba, String text, int count) throws Exception {
return s.leftSubstring(ba, text, count);
}
public static int toCode(BA ba, String text) throws Exception {
return s.textLength(ba, text);
}
}
