/*
 * Tests the TIN import for each source program. The menu path, file picks, output name and
 * confirmations are queued through ModimpxyzTest.answer before _importar_mdt runs. The resulting
 * .mdt is then opened read-only as SQLite to count or read its Nodos, Triangulos and Lineas rows.
 * face builds one DXF 3DFACE entity on layer MDT for the DXF cases.
 */
package topview174.es;

import static org.junit.Assert.*;
import static topview174.es.ModimpxyzTest.*;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import java.util.function.Consumer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Importing a TIN (modimptri._importar_mdt) into a .mdt from each program it reads. */
@RunWith(RobolectricTestRunner.class)
public class ModimptriTest {
    /**
     * Presses the positive button of a platform AlertDialog, whereas OK clicks _button2 of the
     * clsdialog.
     */
    static final Consumer<AlertDialog> YES = a -> a.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

    /**
     * Takes twelve values as x, y, z of four corners; a triangle repeats its third corner as the
     * fourth.
     */
    static String face(String... v) {
        StringBuilder b = new StringBuilder("  0\n3DFACE\n  8\nMDT\n");
        // Group code 10*(i%3+1)+i/3 yields 10, 20, 30 for the first corner, then 11, 21, 31, up to
        // 33 for value 11.
        for (int i = 0; i < 12; i++) b.append(" ").append(10 * (i % 3 + 1) + i / 3).append("\n").append(v[i]).append("\n");
        return b.toString();
    }

    @Test
    public void ttpTriNodXmlAndDxfBecomeNodesTrianglesAndEdges() throws Exception {
        open();
        write("m.ttp", "3 0 1\n1 0 0 0 100 200 10\n2 0 0 0 110 200 11\n3 0 0 0 100 210 12\n0 1 2\n");
        write("m.tri", "1 2 3\n");
        write("m.nod", "1 100 200 10\n2 110 200 11\n3 100 210 12\n");
        write("m.xml", "<Pnts>\n<P id=\"1\">\n200 100 10\n<P id=\"2\">\n200 110 11\n<P id=\"3\">\n210 100 12\n<Faces>\n<F>\n1 2 3\n</F>\n");
        // two faces sharing the edge (110,200)-(100,210): 6 vertices, 2 of them repeated
        write("m.dxf", "  0\nSECTION\n  2\nENTITIES\n" + face("100", "200", "10", "110", "200", "11", "100", "210", "12", "100", "210", "12")
                + face("110", "200", "11", "110", "210", "13", "100", "210", "12", "100", "210", "12") + "  0\nENDSEC\n  0\nEOF\n");
        // Expected "nodes triangles edges". One triangle gives 3 1 3. The two DXF faces share two
        // vertices and one edge: 4 nodes, 2 triangles and 3+3-1 = 5 edges.
        String[][] rows = {{"ttp", "3 1 3"}, {"tri", "3 1 3"}, {"xml", "3 1 3"}, {"dxf", "4 2 5"}};
        for (String[] r : rows) {
            String ext = r[0];
            // Removes a previous run's output so the counts come from this import alone.
            new java.io.File(dir, ext + ".mdt").delete();
            Consumer<AlertDialog> name = name(ext);
            if (ext.equals("ttp")) answer(menu(1), menu(1), file("m.ttp"), name, OK, YES);
            // The .tri route picks two files in turn: nodes from m.nod, then triangles from m.tri.
            if (ext.equals("tri")) answer(menu(3), menu(1), file("m.nod"), menu(1), file("m.tri"), name, OK, YES);
            if (ext.equals("xml")) answer(menu(6), menu(1), file("m.xml"), name, OK, YES);
            // The DXF route answers two positive confirmations instead of one.
            if (ext.equals("dxf")) answer(menu(8), menu(1), file("m.dxf"), name, OK, YES, YES);
            modimptri._importar_mdt(main.processBA, d);
            SQLiteDatabase s = SQLiteDatabase.openDatabase(dir + "/" + ext + ".mdt", null, SQLiteDatabase.OPEN_READONLY);
            assertEquals(ext, r[1], DatabaseUtils.queryNumEntries(s, "Nodos") + " " + DatabaseUtils.queryNumEntries(s, "Triangulos")
                    + " " + DatabaseUtils.queryNumEntries(s, "Lineas"));
            s.close();
            // The importer's in-memory node and triangle lists must be empty once it finishes.
            assertEquals(0, db._nodos.getSize() + db._triangulos.getSize());
        }
    }

    /** A DXF face lying at elevation 0 keeps its three nodes, and its triangle points at them. */
    @Test
    public void aDxfFaceAtElevationZeroKeepsItsNodes() throws Exception {
        open();
        write("z.dxf", "  0\nSECTION\n  2\nENTITIES\n" + face("100", "200", "0", "110", "200", "0", "100", "210", "0", "100", "210", "0")
                + "  0\nENDSEC\n  0\nEOF\n");
        new java.io.File(dir, "z.mdt").delete();
        answer(menu(8), menu(1), file("z.dxf"), name("z"), OK, YES, YES);
        modimptri._importar_mdt(main.processBA, d);
        SQLiteDatabase s = SQLiteDatabase.openDatabase(dir + "/z.mdt", null, SQLiteDatabase.OPEN_READONLY);
        // Concatenating the three Ptri columns checks that the triangle refers to nodes 1, 2 and
        // 3.
        assertEquals("3 1-2-3", DatabaseUtils.queryNumEntries(s, "Nodos") + " "
                + DatabaseUtils.stringForQuery(s, "SELECT Ptri1 || '-' || Ptri2 || '-' || Ptri3 FROM Triangulos", null));
        s.close();
    }

    @Test
    public void aFileWithoutNodesOrTrianglesLeavesNoMdt() throws Exception {
        open();
        // A header of zeros and no rows: no OK or YES is queued, and no .mdt may be created.
        write("e.ttp", "0 0 0\n");
        answer(menu(1), menu(1), file("e.ttp"), name("e"));
        modimptri._importar_mdt(main.processBA, d);
        assertFalse(new java.io.File(dir, "e.mdt").exists());
    }
}
