/*
 * Tests rsql's SQLite stores through the static state they share: the connection rsql._conn_coord,
 * the counters _ntreg_sql and _actreg_sql, and the current record loaded into db.coordRecord. A
 * points database (.cox) is created, filled, searched, walked, edited, filtered by the layers
 * panel, trimmed and closed, and closing writes a tab-separated .coo dump. A .coo file opened the
 * other way is turned into a .cox. The TIN database (.mdt) has its own connection and node and
 * triangle counters. Each test calls start() first, because that sets dir and resets db's globals.
 */
package topview174.es;

import static org.junit.Assert.*;

import android.app.AlertDialog;
import android.content.DialogInterface;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.sql.SQL;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The points database (.cox) and the TIN database (.mdt) as the started app keeps them. */
@RunWith(RobolectricTestRunner.class)
public class RsqlTest {
    /**
     * Data folder taken from ini._data_path by start(). cox() and the tests build every path from
     * it, so it is null until start() runs.
     */
    static String dir;

    /**
     * Runs the app's start, then db._process_globals so db's globals begin each test afresh,
     * records the data path, and returns the process BA that every rsql call takes.
     */
    static BA start() throws Exception {
        MainTest.start();
        db._process_globals();
        dir = ini._data_path;
        return main.processBA;
    }

    /**
     * Hands ClsdialogTest.user a click on the positive button of the latest AlertDialog. The close
     * in the first test calls this beforehand so that a dialog shown while closing gets its
     * answer.
     */
    static void yes() {
        ClsdialogTest.user(() -> ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick());
    }

    /** A fresh .cox with points 1 (BORDE, C1), 2 (ARBOL, C2) and 3 (BORDE, C1). */
    static SQL cox(BA ba, String name) throws Exception {
        // Removes a file left by an earlier run so the counts start from the three points added
        // here. A missing file is simply not deleted.
        new java.io.File(dir, name).delete();
        // rsql keeps one shared coordinates connection, and _abredb_sql opens it in place. The SQL
        // returned is that same object, so only one points database is open at a time.
        SQL c = rsql._conn_coord;
        // The .coo import below passes false here, with a .coo path instead of a .cox path.
        rsql._abredb_sql(ba, dir + "/" + name, c, true);
        // Arguments run number, X, Y, Z, code, layer, base, then five numbers. The .coo dump at
        // the end prints the fields in this same order.
        rsql._anadirreg_sql(ba, "1", 100, 200, 10, "BORDE", "C1", "E1", 0, 0, 0, 0, 0, c);
        rsql._anadirreg_sql(ba, "2", 110, 210, 11, "ARBOL", "C2", "E1", 0, 0, 0, 0, 0, c);
        rsql._anadirreg_sql(ba, "3", 120, 220, 12, "BORDE", "C1", "E1", 0, 0, 0, 0, 0, c);
        return c;
    }

    @Test
    public void pointsAreAddedFoundWalkedEditedFilteredDeletedAndDumped() throws Exception {
        BA ba = start();
        SQL c = cox(ba, "obra.cox");
        // The fresh database holds these four tables, listed in the order sqlite_master returns
        // them.
        assertEquals("android_metadata,Coordenadas,Lineas,Info", c.ExecQuerySingleResult("SELECT group_concat(name) FROM sqlite_master WHERE type='table'"));
        assertEquals(3, rsql._ntreg_sql);
        // After three inserts, the current position is the last point, counted from 0.
        assertEquals(2, rsql._actreg_sql);
        assertTrue(ini._capa_lista_global.IndexOf("C2") >= 0);

        // A search by number returns 0 here and loads the point found into db.coordRecord, as the
        // Y of point 2 shows.
        assertEquals(0, rsql._buscarregnm_sql(ba, "2", c));
        assertEquals(210, db.coordRecord.Y, 0);
        // The code search returns 2 for BORDE and -1 when no point has the code.
        assertEquals(2, rsql._buscarregcod_sql(ba, "BORDE", "", c));
        assertEquals(-1, rsql._buscarregcod_sql(ba, "POSTE", "", c));
        assertEquals(1, rsql._findfield_sql(ba, "ARBOL", 0, 2, 1));

        rsql._primerreg_sql(ba, c);
        assertEquals("1", db.coordRecord.Nm);
        rsql._siguientereg_sql(ba, c);
        assertEquals("2", db.coordRecord.Nm);
        rsql._ultimoreg_sql(ba, c);
        assertEquals("3", db.coordRecord.Nm);
        rsql._anteriorreg_sql(ba, c);
        assertEquals("2", db.coordRecord.Nm);
        // Position 9 is past the three points, so the move leaves the position at 2.
        rsql._irareg_sql(ba, 9, c);
        assertEquals(2, rsql._actreg_sql);

        rsql._modificarreg_sql(ba, "2", 111, 211, 13, "ARBOL", "C2", "E2", 1.5, 0, 0, 0, 2, c);
        // Changes one column of the point already rewritten in full. The next search reloads the
        // point so that db.coordRecord shows both edits.
        rsql._modificarcampo_sql(ba, "2", "Cod", "POSTE", c);
        rsql._buscarregnm_sql(ba, "2", c);
        assertEquals(111, db.coordRecord.X, 0);
        assertEquals("POSTE", db.coordRecord.Cod);
        assertEquals("E2", db.coordRecord.Base);

        // the layers panel: layers 0 and C2 switched off
        clscapasonoff p = new clscapasonoff();
        p._initialize(main.mostCurrent.activityBA, main.mostCurrent._activity, ini._capa_lista_global, ini._capa_lista_activa, ini._capas_color, true, false);
        p._mostrar_capas();
        android.view.ViewGroup rows = (android.view.ViewGroup) p._sv_capas.getPanel().getObject();
        // Per the comment above, these rows stand for layers 0 and C2. The exit click hands the
        // panel's choice back before the filter is built.
        rows.getChildAt(0).performClick();
        rows.getChildAt(4).performClick();
        p._cmd_salir.getObject().performClick();
        // Builds the SELECT for the layers still on. Only C1 is left, so the rows are points 1 and
        // 3.
        rsql._filtrando_db(ba);
        assertEquals("SELECT * FROM Coordenadas WHERE (Capa = 'C1')", rsql._cond_capas_filtradas);
        assertEquals(2, c.ExecQuery(rsql._cond_capas_filtradas).getCount());

        rsql._irareg_sql(ba, 2, c);
        // Moves to position 2 (point 3) and deletes the current point. That leaves points 1 and 2,
        // with the position at 1, which is point 2.
        rsql._borrarreg_sql(ba, 0, c);
        assertEquals(1, rsql._actreg_sql);
        assertEquals("2", db.coordRecord.Nm);
        // Deletes by number, leaving only point 2.
        rsql._borrarregnm_sql(ba, "1", c);
        assertEquals(1, rsql._ntreg_sql);
        assertEquals("1", c.ExecQuerySingleResult("SELECT Count(*) FROM Coordenadas"));

        // The close is made with the app in coordinates mode. The dump has one line per remaining
        // point, starting with its edited fields.
        ini.modoActual = "Coord";
        yes();
        rsql._cierradb_sql(ba, dir + "/obra.cox", c);
        assertFalse(c.IsInitialized());
        List<String> coo = Files.readAllLines(Paths.get(dir, "obra.coo"));
        assertEquals(1, coo.size());
        assertTrue(coo.get(0).startsWith("2\t111\t211\t13\tPOSTE\tC2\tE2\t1.5\t"));
    }

    @Test
    public void cooFileBecomesACoxWithItsLayers() throws Exception {
        BA ba = start();
        // Two points are written. The second has an empty layer field, and the last field of each
        // is 1.8.
        Files.write(Paths.get(dir, "campo.coo"), "7\t1.5\t2.5\t3.5\tPOZO\tRED\tE1\t1.6\t0\t0\t0\t1.8\r\n8\t4\t5\t6\tPOZO\t\tE1\t1.6\t0\t0\t0\t1.8\r\n".getBytes());
        SQL c = rsql._conn_coord;
        // Opening a .coo with false builds campo.cox beside it, fills it, and removes the .coo.
        rsql._abredb_sql(ba, dir + "/campo.coo", c, false);
        assertTrue(new java.io.File(dir, "campo.cox").exists());
        assertFalse(new java.io.File(dir, "campo.coo").exists());
        assertEquals("2", c.ExecQuerySingleResult("SELECT Count(*) FROM Coordenadas"));
        // After the import the current record is the last line. Its empty layer reads as "0", and
        // its last field is the jalon.
        assertEquals("8", db.coordRecord.Nm);
        assertEquals("0", db.coordRecord.Capa);
        assertEquals(1.8, db.coordRecord.Jalon, 0);
        // Closes the shared connection so the next test can open it again.
        c.Close();
    }

    @Test
    public void pointsOfAConvertedCooAreWalkedByIndex() throws Exception {
        BA ba = start();
        Files.write(Paths.get(dir, "campo.coo"), "7\t1.5\t2.5\t3.5\tPOZO\tRED\tE1\t1.6\t0\t0\t0\t1.8\r\n8\t4\t5\t6\tPOZO\t\tE1\t1.6\t0\t0\t0\t1.8\r\n".getBytes());
        SQL c = rsql._conn_coord;
        rsql._abredb_sql(ba, dir + "/campo.coo", c, false);
        // The walk follows the order of the lines in the file: 7, then 8.
        rsql._primerreg_sql(ba, c);
        assertEquals("7", db.coordRecord.Nm);
        rsql._siguientereg_sql(ba, c);
        assertEquals("8", db.coordRecord.Nm);
        c.Close();
    }

    @Test
    public void tinDatabaseOpensAndFindsNodesAndTriangles() throws Exception {
        BA ba = start();
        String mdt = dir + "/terreno.mdt";
        new java.io.File(mdt).delete();
        // Opening a missing .mdt leaves Nodos, Triangulos and Lineas tables ready, which the raw
        // inserts below need.
        rsql._nod_abredb_sql(ba, mdt);
        SQL n = rsql._conn_nod;
        n.ExecNonQuery("INSERT INTO Nodos VALUES(1,0,0,10),(2,10,0,20),(3,0,10,30)");
        n.ExecNonQuery("INSERT INTO Triangulos VALUES(1,1,2,3)");
        n.ExecNonQuery("INSERT INTO Lineas VALUES(1,2,0,0,10,0)");
        // Closes and reopens so that the node and triangle counts are read back from the file: 3
        // and 1.
        rsql._nod_cierradb_sql(ba);
        rsql._nod_abredb_sql(ba, mdt);
        assertEquals(3, rsql._nod_ntreg_sql);
        assertEquals(1, rsql._tri_ntreg_sql);
        // Finds node 2 at row 1 and loads it into db._nodo, whose Z is 20.
        assertEquals(1, rsql._nod_buscarregnm_sql(ba, "2"));
        assertEquals(20, db._nodo.Z, 0);
        // Moving to index 2 loads the third node, number 3, into db.node.
        rsql._nod_irareg_sql(ba, 2);
        assertEquals(3, db.node.Nm);
        rsql._tri_irareg_sql(ba, 1);
        assertEquals(3, db._tri.Ptri3);
        // Returns the coordinates of nodes 1, 2 and 3. For example, x2 is node 2's X of 10 and z3
        // is node 3's Z of 30.
        rsql._triang_xyz t = rsql._nod_buscartriang_sql(ba, 1, 2, 3);
        assertEquals(10, t.x2, 0);
        assertEquals(30, t.z3, 0);
        // With these four extra values, the result has z1 of 10 but z2 of 0.
        t = rsql._nod_buscartriang2_sql(ba, 1, 2, 3, -1, -1, 5, 5);
        assertEquals(10, t.z1, 0);
        assertEquals(0, t.z2, 0);
        // The line row inserted above is found when asked for with 2 and 1. No row is found for 1
        // and 3.
        assertTrue(rsql.lineExists(ba, 2, 1));
        assertFalse(rsql.lineExists(ba, 1, 3));
        rsql._nod_cierradb_sql(ba);
    }
}
