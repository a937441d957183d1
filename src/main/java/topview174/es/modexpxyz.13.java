package topview174.es;
import anywheresoftware.b4a.BA;

public class modexpxyz {
    private static modexpxyz mostCurrent = new modexpxyz();

    // Writes a DXF INSERT of the PUNTO2D block for the current point, with its attributes and SEQEND
    public static String _dxf_bpunto2d(BA ba) throws Exception {
        // Block reference
        writeGroup(ba, "  0");
        writeGroup(ba, "INSERT");
        // Layer name
        writeGroup(ba, "  8");
        writeGroup(ba, "Pto_" + modexpxyz.pointIndex);
        // Entities follow
        writeGroup(ba, " 66");
        // A value of 1 tells readers that attributes follow, so the SEQEND below must always be
        // written.
        writeGroup(ba, "1");
        // Block name
        writeGroup(ba, "  2");
        writeGroup(ba, "PUNTO2D");
        // Insertion point
        writeGroup(ba, " 10");
        writeGroup(ba, mostCurrent._txt._formatfixed(ba, modexpxyz.pointX, 3, -12));
        writeGroup(ba, " 20");
        writeGroup(ba, mostCurrent._txt._formatfixed(ba, modexpxyz.pointY, 3, -12));
        writeGroup(ba, " 30");
        // Elevation is a fixed zero, padded to the same 12-character width as the formatted
        // coordinates.
        writeGroup(ba, "        0.00");
        // Scale factors carry the point height
        writeGroup(ba, " 41");
        // Height goes into all three scale factors, so the block is scaled uniformly by Z while
        // its insertion point stays flat.
        writeGroup(ba, mostCurrent._txt._formatfixed(ba, modexpxyz.pointZ, 5, -12));
        writeGroup(ba, " 42");
        writeGroup(ba, mostCurrent._txt._formatfixed(ba, modexpxyz.pointZ, 5, -12));
        writeGroup(ba, " 43");
        writeGroup(ba, mostCurrent._txt._formatfixed(ba, modexpxyz.pointZ, 5, -12));
        // End of sequence
        writeGroup(ba, "  0");
        writeGroup(ba, "SEQEND");
        // Layer name
        writeGroup(ba, "  8");
        // SEQEND uses the same layer as its INSERT.
        writeGroup(ba, "Pto_" + modexpxyz.pointIndex);
        return "";
    }
}
