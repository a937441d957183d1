package topview174.es;
import anywheresoftware.b4a.BA;

public class modexpxyz {
    private static modexpxyz mostCurrent = new modexpxyz();
    public static String _nformat = "";

    // Writes an ATTRIB entity as DXF group-code/value pairs.
    public static String _dxf_orden(BA ba) throws Exception {
        _writecode(ba, "  0");
        _writecode(ba, "ATTRIB");
        _writecode(ba, "  8");
        _writecode(ba, "VER_NOPTO");
        _writecode(ba, " 10");
        _writecode(ba, mostCurrent.fileStrings.writeField(ba, _codevalue, 3, -12));
        _writecode(ba, " 20");
        _writecode(ba, mostCurrent.fileStrings.writeField(ba, _lengthvalue, 3, -12));
        _writecode(ba, " 30");
        // Z is always written as zero, so the attribute lies flat.
        _writecode(ba, "0.0");
        _writecode(ba, " 40");
        _writecode(ba, mostCurrent.fileStrings.writeField(ba, _valuename, 2, 4));
        _writecode(ba, "  1");
        // Text value; an empty _nformat still writes a line to keep the pairing intact.
        _writecode(ba, _nformat);
        _writecode(ba, "  7");
        _writecode(ba, "S6");
        _writecode(ba, "  2");
        _writecode(ba, "VER_NOPTO");
        _writecode(ba, " 70");
        _writecode(ba, "0");
        return "";
    }
}
