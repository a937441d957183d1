/*
 * Splits a text string into tokens one call at a time. Tokens are words (letters, plus digits and
 * underscores once an identifier has started), numbers with an optional leading minus and one
 * decimal point, single spaces, and symbols. After _initialize stores the text and a whitespace
 * flag, each scan reads characters from the shared position _m_pos with one character of
 * lookahead, then stores the token text and type for getToken, getTokenType and getNumber. The
 * type codes come from the tokenType record that _class_globals fills in; it also sets position
 * and column to 1. When no characters remain, a scan returns Eof with an empty token.
 */
package topview174.es;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

import java.lang.reflect.Method;
import java.util.HashMap;

import topview.dxf.es.rtns;

public class stringtokenizer
        extends B4AClass.ImplB4AClass
        implements BA.SubDelegator {
    /**
     * Sub-name table shared by every instance; the first instance's BA loads it.
     */
    private static HashMap<String, Method> htSubs;
    public Common __c = null;
    /**
     * Type code of the last scanned token: one of the tokenType values, or -1 for a run of
     * unrecognised characters.
     */
    public int _m_currenttokentype = 0;
    public String _m_reader = "";
    public String _m_currenttoken = "";
    public boolean _m_ignorewhitespace = false;
    /**
     * Counts the characters taken into tokens, starting from 1; nothing in this class resets it
     * between tokens.
     */
    public int _m_colnumber = 0;
    /**
     * Index of the next character to take; the lookahead character is read at this index without
     * advancing it.
     */
    public int _m_pos = 0;
    /**
     * Holds the numeric type codes; every comparison uses these fields rather than literals.
     */
    public rgps._ttype tokenType = null;
    public rtns convertRoutines = null;
    public main mainInstance = null;
    public rce licenseChecker = null;
    public formtaquimetrico taquimetricoForm = null;
    public rutinas routines = null;
    public gpstersus gpsTersus = null;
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
    public formptosscl formPtosscl = null;
    public formrepcajeo formRepcajeo = null;
    public formrepsecctipo formRepsecctipo = null;
    public formreptunel formReptunel = null;
    public formsatelites formSatelites = null;
    public formscl formScl = null;
    public formtomalong formTomalong = null;
    public formtomatransv formTomatransv = null;
    public foto foto = null;
    public gpsaltus gpsAltus = null;
    public gpsashtech gpsAshtech = null;
    public gpschc gpsConfig = null;
    public gpsdevecent gpsDevecent = null;
    public gpsemulador gpsEmulador = null;
    public gpsfoif gpsParser = null;
    public gpsgeomax checksum = null;
    public gpsgeosum geosumReceiver = null;
    public gpsgintec gpsGintec = null;
    public gpshitarget gpsHitarget = null;
    public gpsinterno gpsInterno = null;
    public gpsjavad antennaConfig = null;
    public gpsleica gpsLeica = null;
    public gpsnmea nmeaReceiver = null;
    public gpsnorth northReceiver = null;
    public gpsprexiso gpsPrexiso = null;
    public gpssatlab gpsSatlab = null;
    public gpssherpa gpsSherpa = null;
    public gpssinognss gpsSinognss = null;
    public gpssokkia gpsCommands = null;
    public gpssouth gpsSouth = null;
    public gpsspectraprecision gpsSpectraprecision = null;
    public gpsstonex gpsStonex = null;
    public gpsthales gpsThales = null;
    public gpstopcon gpsTopcon = null;
    public gpstrimble gpsTrimble = null;
    public gpsublox gpsUblox = null;
    public gpsunicore gpsUnicore = null;
    public ini deviceRegistry = null;
    public mailparser mailParser = null;
    public moddatum modDatum = null;
    public modestac modEstac = null;
    public modexplon modExplon = null;
    public modexpper modExpper = null;
    public modexpxyz modExpxyz = null;
    public modimpejes modImpejes = null;
    public modimpperlt modImpperlt = null;
    public modimpter modImpter = null;
    public modimptri modImptri = null;
    public modimpxyz modImpxyz = null;
    public modnivelar modNivelar = null;
    public modtransscl modTransscl = null;
    public myclaseetrob myClaseetRob = null;
    public myclasegps myClaseGps = null;
    public myclaseet myClaseet = null;
    public photologger photoLogger = null;
    public rgeo rgeo = null;
    public rgps geoConverter = null;
    public rsql configSql = null;
    public s fileStrings = null;
    public sv_enviarcmd _sv_enviarcmd = null;
    public sv_gpsinterno _sv_gpsinterno = null;
    public usbpl2303 usbPl2303 = null;
    public utils utils = null;

    private void innerInitialize(BA ba) throws Exception {
        // The BA is built only on the first call for an instance, and the sub table is loaded once
        // for the whole class.
        if (this.ba == null) {
            this.ba = new BA(ba, this, htSubs, "topview174.es.stringtokenizer");
            if (htSubs == null) {
                this.ba.loadHtSubs(getClass());
                htSubs = this.ba.htSubs;
            }
        }
        if (BA.isShellModeRuntimeCheck(this.ba)) {
            getClass().getMethod("_class_globals", new Class[]{stringtokenizer.class}).invoke(this, new Object[]{null});
        } else {
            this.ba.raiseEvent2(null, true, "class_globals", false);
        }
    }

    public String _class_globals()
            throws Exception {
        this._m_currenttokentype = 0;
        this._m_reader = "";
        this._m_currenttoken = "";
        this._m_ignorewhitespace = false;
        // Position and column start at 1, matching the 1-based reads in scanToken.
        this._m_colnumber = 1;
        this._m_pos = 1;

        // The five codes are distinct, and the -1 that _get_tokentype can return matches none of
        // them.
        this.tokenType = new rgps._ttype();
        this.tokenType.Word = 0;
        this.tokenType.Number = 1;
        this.tokenType.Eof = 2;
        this.tokenType.Whitespace = 3;
        this.tokenType.Symbol = 4;
        return "";
    }

    public int _get_column()
            throws Exception {
        return this._m_colnumber;
    }

    /**
     * Classifies one character for scanToken, which calls it for both the current and the
     * lookahead character. The result depends on _m_pos as well as c, so it must run after
     * scanToken has advanced the position. Characters such as '-', '(' or '=' fall in the
     * unrecognised range and return -1.
     */
    public int _get_tokentype(char c)
            throws Exception {
        // A minus sign or point is never typed Number here; scanToken joins them to digits itself.
        if (Common.IsNumber(BA.ObjectToString(Character.valueOf(c)))) {
            return this.tokenType.Number;
        }
        // Codes 65 to 90 are A to Z and 97 to 122 are a to z; accented letters are above 122 and
        // become Symbol.
        if ((Common.Asc(c) >= 65) && (Common.Asc(c) <= 90)) {
            return this.tokenType.Word;
        }
        if ((Common.Asc(c) >= 97) && (Common.Asc(c) <= 122)) {
            return this.tokenType.Word;
        }
        // Reported as end of input once the position has passed the last character, even when c
        // is a letter, digit or symbol. Digits and letters are checked first, so they keep their
        // own type at the end.
        if (this._m_pos > this._m_reader.length()) {
            return this.tokenType.Eof;
        }
        if (c == BA.ObjectToChar(" ")) {
            return this.tokenType.Whitespace;
        }
        if (c == BA.ObjectToChar("[")) {
            return this.tokenType.Symbol;
        }
        if (c == BA.ObjectToChar("]")) {
            return this.tokenType.Symbol;
        }
        if (c == BA.ObjectToChar(",")) {
            return this.tokenType.Symbol;
        }
        if (c == BA.ObjectToChar("_")) {
            return this.tokenType.Symbol;
        }
        if (c == BA.ObjectToChar("/")) {
            return this.tokenType.Symbol;
        }
        if (c == BA.ObjectToChar("\\")) {
            return this.tokenType.Symbol;
        }
        if (c == BA.ObjectToChar(".")) {
            return this.tokenType.Symbol;
        }
        if (c == BA.ObjectToChar(";")) {
            return this.tokenType.Symbol;
        }
        // Code 34 is the double quote.
        if (Common.Asc(c) == 34) {
            return this.tokenType.Symbol;
        }
        // Other printable characters are not recognised; control and extended characters count as symbols
        return Common.Asc(c) < 20 ? this.tokenType.Symbol : Common.Asc(c) <= 122 ? -1 : Common.Asc(c) > 122 ?
                this.tokenType.Symbol : -1;
    }

    /**
     * Parses the token only when its type is Number, otherwise returns 0.0. After scanning "-12.5"
     * this gives -12.5, while "1." followed by a letter is typed Symbol and gives 0.0.
     */
    public double getNumber()
            throws Exception {
        String s = getToken();
        if (getTokenType() == this.tokenType.Number) {
            return Double.parseDouble(s);
        }
        return 0.0D;
    }

    public String getToken()
            throws Exception {
        return this._m_currenttoken;
    }

    public int getTokenType()
            throws Exception {
        return this._m_currenttokentype;
    }

    /**
     * innerInitialize comes first because its globals step resets _m_reader and the flag, so the
     * input stored afterwards survives.
     */
    public String _initialize(BA _ba, String reader, boolean bIgnoreWhitespaceFlag)
            throws Exception {
        innerInitialize(_ba);

        this._m_reader = reader;
        this._m_ignorewhitespace = bIgnoreWhitespaceFlag;
        return "";
    }

    /**
     * True skips Whitespace tokens; false returns each space as a token of its own.
     */
    public int _next_token(boolean bIgnoreWhitespaceFlag)
            throws Exception {
        return bIgnoreWhitespaceFlag ? skipWhitespace() : scanToken();
    }

    /**
     * Loops until a non-Whitespace type. The last character of the input is typed Eof even when it
     * is a space, so a trailing space also ends the loop.
     */
    public int skipWhitespace()
            throws Exception {
        int iTok = scanToken();
        while (iTok == this.tokenType.Whitespace) {
            iTok = scanToken();
        }
        return iTok;
    }

    /**
     * Uses the flag stored by _initialize.
     */
    public int nextTokenAuto()
            throws Exception {
        return _next_token(this._m_ignorewhitespace);
    }

    /**
     * Builds one token from _m_pos. Each pass looks ahead one character, adjusts both types for
     * identifiers, signs and points, and appends the current character. The pass then stops when
     * the two types differ, at a symbol, or at Eof. Trace of "-12.5 ab": '-' becomes Number
     * because '1' follows, and the first '.' is accepted. "-12.5" ends at the space and returns
     * Number. The next call returns " " as Whitespace, and the one after returns "ab" as Word.
     */
    public int scanToken()
            throws Exception {
        char[] cCurrentChar = new char[1];

        char c2;

        int iReaderLen = 0;

        int iFound = this.tokenType.Eof;

        // Reset first, so a call with no characters left returns Eof and an empty token.
        this._m_currenttoken = "";
        this._m_currenttokentype = this.tokenType.Eof;
        int iLen = this._m_reader.length();

        // Chars left from the current position on; the loop only runs while this is positive, but it
        // is never decremented inside the loop, so termination rests on the break.
        iReaderLen = iLen - this._m_pos + 1;

        // _m_pos starts at 1, so positions are treated as 1-based by s._mid. Past the last character
        // a space is read, which _get_tokentype reports as Eof.
        cCurrentChar[0] = BA.ObjectToChar(s._mid(getActivityBA(), this._m_reader + " ", this._m_pos, 1));
        // From here _m_pos indexes the lookahead character.
        this._m_pos += 1;

        // Set once an identifier has been recognised, so following digits and underscores stay part of it
        boolean idToken = false;

        // Set once a decimal point has been taken into the current number
        boolean necesitaContinuar = false;
        for (; iReaderLen > 0; ) {
            // Lookahead character; it becomes c1 in the next pass if the token continues.
            c2 = BA.ObjectToChar(s._mid(getActivityBA(), this._m_reader + " ", this._m_pos, 1));
            char c1 = cCurrentChar[0];

            this._m_currenttokentype = _get_tokentype(c1);

            int tok2 = _get_tokentype(c2);
            // Inside an identifier, underscores and digits are retyped Word, so "a_1" and "x2"
            // each stay one token.
            if ((idToken) && (c1 == BA.ObjectToChar("_"))) {
                this._m_currenttokentype = this.tokenType.Word;
            }
            if ((idToken) && (this._m_currenttokentype == this.tokenType.Number)) {
                this._m_currenttokentype = this.tokenType.Word;
            }
            if ((this._m_currenttokentype == this.tokenType.Word) && (c2 == BA.ObjectToChar("_"))) {
                tok2 = this.tokenType.Word;
                idToken = true;
            }
            if ((this._m_currenttokentype == this.tokenType.Word) && (tok2 == this.tokenType.Number)) {
                tok2 = this.tokenType.Word;
                idToken = true;
            }
            // A minus becomes Number only when a digit follows and no point has been taken. "-5"
            // is one number, while "-x" gives "-" with type -1.
            if (c1 == BA.ObjectToChar("-")) {
                if (tok2 == this.tokenType.Number &&
                        !necesitaContinuar) {
                    this._m_currenttokentype = this.tokenType.Number;
                    tok2 = this.tokenType.Number;
                }
            }
            // A point that the rule below has already let in becomes Number only when a digit
            // follows it; in "12.5" the '.' is taken here.
            if (necesitaContinuar && (tok2 == this.tokenType.Number) && (c1 == BA.ObjectToChar("."))) {
                this._m_currenttokentype = this.tokenType.Number;
            }
            // Only the first point is let in, so "1.2.3" scans as "1.2", then "." as Symbol, then
            // "3".
            if (this._m_currenttokentype == this.tokenType.Number) {
                if ((c2 == BA.ObjectToChar(".")) && (!necesitaContinuar)) {
                    tok2 = this.tokenType.Number;
                    necesitaContinuar = true;
                }
            }
            // The column advances once for every character appended.
            this._m_colnumber += 1;

            this._m_currenttoken = (this._m_currenttoken + BA.ObjectToString(Character.valueOf(c1)));
            // c1 is appended before this test, so the token keeps the character at which the type
            // changes, and the lookahead is left for the next call.
            if ((this._m_currenttokentype != tok2) || ((this._m_currenttokentype == this.tokenType.Symbol) && (c1 != BA.ObjectToChar("-"))) || (this._m_currenttokentype == this.tokenType.Eof)) {
                break;
            }
            // The next current character is the one just looked at.
            cCurrentChar[0] = BA.ObjectToChar(s._mid(getActivityBA(), this._m_reader, this._m_pos, 1));
            this._m_pos += 1;
        }

        iFound = this._m_currenttokentype;
        return iFound;
    }

    @Override
    public Object callSub(String sub, Object sender, Object[] args)
            throws Exception {

        // Stores the sender and reports every sub name as not handled here.
        BA.senderHolder.set(sender);
        return BA.SubDelegator.SubNotFound;
    }
}
