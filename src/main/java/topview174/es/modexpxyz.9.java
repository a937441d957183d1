package topview174.es;
import anywheresoftware.b4a.BA;

public class modexpxyz {
	
	// Closes the current DXF section and writes the end-of-file marker.
	public static String dxfTrailer(final BA ba) throws Exception {
		// DXF group code 0 line must precede each ENDSEC and EOF marker.
		writeLine(ba, "  0");
		writeLine(ba, "ENDSEC");
		
		writeLine(ba, "  0");
		// EOF must be the final line; nothing may be written after it.
		writeLine(ba, "EOF");
		
		return "";
	}
	
	
}
