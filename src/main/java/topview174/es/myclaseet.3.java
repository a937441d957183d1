package topview174.es;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Bit;
import anywheresoftware.b4a.keywords.Common;

public class myclaseet {
    private static myclaseet mostCurrent = new myclaseet();
    public static String _arc10_desconectar(BA ba) throws Exception {
        try {
            Common.ToastMessageShow(BA.ObjectToCharSequence("¡DesConectando con ARC10!\n\n" + mostCurrent.rutinas.buildCommand(ba,"GNSS,CRCL,DISCONNECT,E" +mostCurrent.fileStrings.terminator,1)), false);
        } catch (Exception e) {
            (ba.processBA == null ? ba : ba.processBA).setLastException(e);Common.Msgbox(BA.ObjectToCharSequence(Common.LastException(ba).getMessage()),BA.ObjectToCharSequence("Error en 'Arc10_Conectar'"), ba);
        }
        return "";
    }
    // XOR of all characters of the text, as a three-digit string
    public static String _checksum(BA ba,String _texto) throws Exception {
        int _nbyte = 0;
        int _bzctp = 0;
        _nbyte = (int) (0);
        _bzctp = (int) (0);
        while (!(_nbyte==mostCurrent.fileStrings.length(ba,_texto))) {
            // The counter is raised before it is used, so positions run from 1 up to the text
            // length, and an empty text leaves the checksum at 0.
            _nbyte = _nbyte + 1;
            // a XOR c computed as (NOT (a AND c)) AND (a OR c)
            int _and = Bit.And(_bzctp,Common.Asc(BA.ObjectToChar(mostCurrent.fileStrings.substring(ba,_texto,_nbyte,1))));
            int _or = Bit.Or(_bzctp,Common.Asc(BA.ObjectToChar(mostCurrent.fileStrings.substring(ba,_texto,_nbyte,1))));
            // Combining NOT(AND) with OR gives the XOR of the running value and the character
            // code, so after the loop _bzctp holds the XOR of every character; for "AB" that is 65
            // XOR 66 = 3.
            _bzctp = Bit.And(Bit.Not(_and),_or);
        }
        String _temp = "";
        _temp = mostCurrent.fileStrings.intToText(ba,_bzctp,0,3);
        // Left-pad to exactly three digits so 3 becomes "003".
        if (mostCurrent.fileStrings.length(ba,_temp)==1){
            _temp = "00" + _temp;
        }
        else if(mostCurrent.fileStrings.length(ba,_temp)==2){
            	_temp = "0" + _temp;
        }
        return _temp;
    }
    // Converts centesimal degrees to a sexagesimal "DDD.MMSS" string
    public static String _conv_deg_a_sex(BA ba,double _decimal_90) throws Exception {
        String _cd0 = "";
        String _mm0 = "";
        String _ss0 = "";
        double _factor = 0;
        // Centesimal to sexagesimal degrees: 100 gon is 90 degrees, so 50 gon gives 45.
        _factor = 90 * _decimal_90 / (double)100;
        _cd0 = BA.NumberToString(mostCurrent.fileStrings.toNumber(ba,_factor));
        _cd0 = mostCurrent.fileStrings.padLeft(ba,"000" + _cd0,3);
        // Multiplying by 6000/100 is multiplying by 60, turning the fractional degrees into
        // minutes.
        _factor = (_factor - mostCurrent.fileStrings.parseDouble(ba,_cd0)) * 6000 / (double)100;
        _mm0 = BA.NumberToString(mostCurrent.fileStrings.toNumber(ba,_factor));
        _mm0 = mostCurrent.fileStrings.padLeft(ba,"00" + _mm0,2);
        // The same factor of 60 turns the fractional minutes into seconds.
        _factor = (_factor - mostCurrent.fileStrings.parseDouble(ba,_mm0)) * 6000 / (double)100;
        _ss0 = BA.NumberToString(mostCurrent.fileStrings.formatDouble(ba,_factor));
        _ss0 = mostCurrent.fileStrings.padLeft(ba,"00" + _ss0,2);
        return _cd0 + "." + _mm0 + _ss0;
    }
}
