package topview174.es;
import anywheresoftware.b4a.BA;

// Process-wide line-break constants, the encoded string table and the keyword list.
public class FileStrings
{
public static String _cr = "";
public static String _lf = "";
public static String _crlf = "";
public static String _tab = "";
public static int _six = 0;
public static int _seven = 0;
public static byte[] _crlfbytes = null;
public static String[] _strings = null;
public static String _currentText = "";
public static String _diccionario_m = "";
public static String _pendingText = "";
public static int _position = 0;
public static int _offset = 0;
public static anywheresoftware.b4a.objects.collections.List _keywords = null;
public static String  _process_globals() throws Exception{
topview174.es.FileStrings._cr = "";
topview174.es.FileStrings._cr = BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (13)));
topview174.es.FileStrings._lf = "";
topview174.es.FileStrings._lf = BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (10)));
topview174.es.FileStrings._crlf = "";
topview174.es.FileStrings._crlf = BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (13)))+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (10)));
topview174.es.FileStrings._tab = "";
topview174.es.FileStrings._tab = BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (9)));
topview174.es.FileStrings._six = (int) (6);
topview174.es.FileStrings._seven = (int) (7);
_crlfbytes = new byte[]{(byte) (13),(byte) (10)};
_strings = new String[(int) (30)];
java.util.Arrays.fill(_strings,"");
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
_currentText = "";
_diccionario_m = "";
_pendingText = "";
_position = (int) (0);
_offset = (int) (0);
_keywords = new anywheresoftware.b4a.objects.collections.List();
_keywords.Initialize2(anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{main.decodeString(new byte[]{},(int) (64992)),main.decodeString(new byte[]{},(int) (108795)),main.decodeString(new byte[]{},(int) (104426)),main.decodeString(new byte[]{},(int) (86431)),main.decodeString(new byte[]{},(int) (595705)),main.decodeString(new byte[]{},(int) (668527))}));
return "";
}
}
