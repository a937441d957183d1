/*
 * These Robolectric tests drive the app's export routines the way the menus do, and check the text
 * each one writes under the Exportación folder. Each test first writes its input files under the
 * data path: a .cox built through rsql, and .bax and .lng text. It then scripts the dialog answers
 * with answer() and calls the export entry point, which blocks while the looper runs the script.
 * The steps click controls of the shared clsdialog d or of the latest AlertDialog. The KML checks
 * compare every written coordinate with the reference values in UTM30.
 */
package topview174.es;

import static org.junit.Assert.*;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.widget.ListView;

import anywheresoftware.b4a.objects.ViewWrapper;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.function.BooleanSupplier;
import java.util.zip.ZipFile;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** Exports of points, bases and profiles as the menus start them, checked on the files they write. */
@RunWith(RobolectricTestRunner.class)
public class ExportTest {
    static main app;
    static clsdialog d;
    static String root;

    @Before
    public void setUp() throws Exception {
        // Each test gets a fresh app and a fresh dialog; every step reads d, so d must be
        // initialized before the export starts.
        app = MainTest.start();
        d = new clsdialog();
        d._initialize(app.activityBA, app._activity);
        root = ini._data_path;
    }

    /** Answers the job's dialogs in order: each step is tried on the main looper until it could act. */
    static ArrayDeque<BooleanSupplier> queue;

    static void answer(BooleanSupplier... steps) {
        // The queue is also stored in the static field, so a later answer() call replaces it and
        // stops the runner of this call at its next tick.
        ArrayDeque<BooleanSupplier> q = queue = new ArrayDeque<>(Arrays.asList(steps));
        Handler h = new Handler(Looper.getMainLooper());
        // This one-element array lets the lambda repost itself.
        Runnable[] r = {null};
        r[0] = () -> {
            // If the script is finished, or another answer() call has taken over, this runner
            // stops reposting itself.
            if (q.isEmpty() || q != queue) return;
            boolean done = q.peek().getAsBoolean();
            if (done) q.poll();
            // A step that could not act yet is retried after 5 ms; after one that acted, the
            // runner waits 40 ms so the UI can react before the next step.
            h.postDelayed(r[0], done ? 40 : 5);
        };
        h.postDelayed(r[0], 5);
    }

    static boolean shown(ViewWrapper<?> v) {
        // A control counts only while the dialog's scroll view is visible as well, because the
        // controls of a hidden dialog may still report themselves visible.
        return d._sv_dialog.getVisible() && v.getVisible();
    }

    /** Clicks menu entry n of the dialog. */
    static BooleanSupplier menu(int n) {
        return () -> {
            // Any n other than 1 to 7, including 0 or 9, clicks _menu8.
            ViewWrapper<?> v = n == 1 ? d._menu1 : n == 2 ? d._menu2 : n == 3 ? d._menu3 : n == 4 ? d._menu4 : n == 5 ? d._menu5
                    : n == 6 ? d._menu6 : n == 7 ? d._menu7 : d._menu8;
            if (!shown(v)) return false;
            v.getObject().performClick();
            return true;
        };
    }

    /** Accepts the dialog's form, choosing item of combo 2 first when item > 0. */
    static BooleanSupplier ok(int item) {
        return () -> {
            if (!shown(d._button2)) return false;
            // The item is 1-based: ok(0) leaves combo 2 as it is, and ok(16) selects index 15.
            if (item > 0) d._combobox2.setSelectedIndex(item - 1);
            d._button2.getObject().performClick();
            return true;
        };
    }

    /** Picks the entry containing text in the list dialog (file picker), or answers a Yes/No box. */
    static BooleanSupplier pick(String text) {
        return () -> {
            AlertDialog a = (AlertDialog) ShadowAlertDialog.getLatestDialog();
            if (a == null || !a.isShowing()) return false;
            ListView l = a.getListView();
            if (l == null) {
                // A dialog without a list is taken as a message box: "Si" clicks the positive
                // button and any other text clicks the negative one.
                a.getButton(text.equals("Si") ? DialogInterface.BUTTON_POSITIVE : DialogInterface.BUTTON_NEGATIVE).performClick();
                return true;
            }
            // The first entry containing the text wins. If none matches, the step returns false
            // and is retried.
            for (int i = 0; i < l.getCount(); i++)
                if (String.valueOf(l.getItemAtPosition(i)).contains(text)) {
                    l.performItemClick(l, i, i);
                    return true;
                }
            return false;
        };
    }

    static String read(String name) throws Exception {
        // The exports write into root/Exportación; if the file is missing, the read throws and the
        // test fails.
        return new String(Files.readAllBytes(Paths.get(root, "Exportación", name)), StandardCharsets.UTF_8);
    }

    /** A .cox with three points of one line code (B1) on layer 0, made through rsql. */
    static void cox() throws Exception {
        // The old file is deleted so that repeated calls do not add points to it.
        new java.io.File(root, "t.cox").delete();
        rsql._abredb_sql(main.processBA, root + "/t.cox", rsql._conn_coord, true);
        // Points 1 to 3 carry the codes B1-i, B1 and B1-f, all on layer 0 and station E1.
        rsql._anadirreg_sql(main.processBA, "1", 100, 200, 10, "B1-i", "0", "E1", 1.5, 10, 100, 50, 1.8, rsql._conn_coord);
        rsql._anadirreg_sql(main.processBA, "2", 110, 200, 11, "B1", "0", "E1", 1.5, 20, 100, 60, 1.8, rsql._conn_coord);
        rsql._anadirreg_sql(main.processBA, "3", 110, 210, 12, "B1-f", "0", "E1", 1.5, 30, 100, 70, 1.8, rsql._conn_coord);
        // This base file holds station E1; the formats with the step pick("t.bax") choose it.
        Files.write(Paths.get(root, "t.bax"), "E1\t90\t190\t5\tEst\n".getBytes(StandardCharsets.UTF_8));
    }

    @Test
    public void exportsPointsInEachFormatOfTheMenu() throws Exception {
        // Each row holds the format's entry in combo 2, the output file, a text the file must
        // contain, and the steps that follow the first two.
        Object[][] table = {
            {1, "t.cdt", "1 ,", new BooleanSupplier[] {ok(0)}},
            {2, "t.obs", "# Versión: 2", new BooleanSupplier[] {menu(1), pick("t.bax"), menu(1)}},
            {3, "t.ldt", "E1", new BooleanSupplier[] {}},
            {4, "t.dxf", "POLYLINE", new BooleanSupplier[] {ok(0), menu(1), menu(2), ok(0)}},
            {5, "t.edm", "   203", new BooleanSupplier[] {ok(0), menu(1)}},
            {6, "t.inc", "E1,1,", new BooleanSupplier[] {menu(1), pick("t.bax")}},
            {7, "t.ltp", "C0 ISPOL", new BooleanSupplier[] {menu(1), pick("t.bax")}},
            {8, "t.txt", "3,Borienta", new BooleanSupplier[] {menu(1), pick("t.bax")}},
            {9, "t.txt", "TYP POLAR", new BooleanSupplier[] {}},
            {11, "t.lea", " 104 ", new BooleanSupplier[] {ok(0)}},
            {14, "t.coo", "B1-i", new BooleanSupplier[] {}},
            {15, "t.kml", "<Placemark>", new BooleanSupplier[] {ok(0)}},
            {16, "t.csv", "B1-f", new BooleanSupplier[] {ok(0)}},
        };
        for (Object[] row : table) {
            cox();
            BooleanSupplier[] more = (BooleanSupplier[]) row[3];
            // Every script starts with picking t.cox and choosing the format. For example, row 4
            // becomes six steps: pick, ok(4), ok(0), menu(1), menu(2), ok(0).
            BooleanSupplier[] steps = new BooleanSupplier[2 + more.length];
            steps[0] = pick("t.cox");
            steps[1] = ok((int) row[0]);
            System.arraycopy(more, 0, steps, 2, more.length);
            answer(steps);
            modexpxyz._exportcoords(main.processBA, d);
            assertTrue(row[1] + "", read((String) row[1]).contains((String) row[2]));
        }
    }

    @Test
    public void edmWithoutLinesClosesItsRecordList() throws Exception {
        cox();
        // EDM, "Sin Líneas"
        answer(pick("t.cox"), ok(5), ok(0), menu(1));
        modexpxyz._exportcoords(main.processBA, d);
        String[] lines = read("t.edm").split("\r?\n");
        // The last line of the file must be the closing record "     0".
        assertEquals("     0", lines[lines.length - 1]);
    }

    /** Chooses zone 30 and hemisphere item h (1 Norte, 2 Sur) in the KML location dialog. */
    static BooleanSupplier zone30(int h) {
        return () -> {
            if (!shown(d._button2)) return false;
            // Index 30 is zone 30, and h - 1 turns the 1-based hemisphere item into an index.
            d._combobox1.setSelectedIndex(30);
            d._combobox2.setSelectedIndex(h - 1);
            d._button2.getObject().performClick();
            return true;
        };
    }

    /** Two zone-30 points (E, N, h) and their WGS 84 lon, lat north and south of the equator (6th-order Krueger series). */
    static final double[][] UTM30 = {{440125.25, 4474010.5, 655.125, -3.705723940, 40.414564102, -3.833446251, -49.883307808},
        {441000.75, 4475000.25, 660.5, -3.695497250, 40.423542771, -3.821109800, -49.874493625}};

    /** WGS 84, as chosen in the datum menu. */
    static void wgs84() throws Exception {
        moddatum._crear_datum_defecto(main.processBA);
        moddatum._activar_datum(main.processBA, "WGS84");
    }

    /** Every "lon,lat,h" of the KML is one of the two points (1e-7 degrees, 1 mm); there are n of them. */
    static void lonLatHeight(String kml, int n, boolean south) {
        // The pattern matches any three comma-separated numbers, so every such triple in the file
        // must be one of the two points.
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("(-?[\\d.]+),(-?[\\d.]+),(-?[\\d.]+)").matcher(kml);
        int found = 0;
        for (; m.find(); found++) {
            double lon = Double.parseDouble(m.group(1)), lat = Double.parseDouble(m.group(2));
            // The point is chosen by its longitude: within 1e-4 degrees of point 0's, it is point
            // 0, otherwise point 1. Columns 3 and 4 hold the northern lon and lat, columns 5 and 6
            // the southern ones.
            double[] p = UTM30[Math.abs(lon - UTM30[0][south ? 5 : 3]) < 1e-4 ? 0 : 1];
            assertArrayEquals(m.group(), new double[] {p[south ? 5 : 3], p[south ? 6 : 4]}, new double[] {lon, lat}, 1e-7);
            assertEquals(m.group(), p[2], Double.parseDouble(m.group(3)), 1e-3);
        }
        assertEquals(n, found);
    }

    @Test
    public void kmlAndKmzPlaceZone30PointsAtTheirLonLatAndHeightWithNoDatumChosen() throws Exception {
        // Format 13 writes the KMZ as well as the KML, and its KML holds eight coordinate triples
        // instead of two.
        for (int f : new int[] {15, 13}) {
            // line B1 from point 1 to point 2, which has a photo
            new java.io.File(root, "t.cox").delete();
            rsql._abredb_sql(main.processBA, root + "/t.cox", rsql._conn_coord, true);
            for (int i = 0; i < 2; i++)
                rsql._anadirreg_sql(main.processBA, "" + (i + 1), UTM30[i][0], UTM30[i][1], UTM30[i][2], i == 0 ? "B1-i" : "B1-f", "0", "E1", 1.5, 0, 0, 0, 1.8, rsql._conn_coord);
            Files.write(Paths.get(root, "f1.jpg"), new byte[] {1, 2, 3});
            // This attaches the photo f1.jpg to point 2; the KMZ must carry it under Images/.
            rsql._info_anade_reg(main.processBA, "2", "01/01/26", "Foto", "f1.jpg", rsql._conn_coord);
            // Ver_Codigos, Ver_Cotas and the KMZ: Si
            answer(pick("t.cox"), ok(f), zone30(1), pick("Si"), pick("Si"), pick("Si"));
            modexpxyz._exportcoords(main.processBA, d);
            // points, Ver_Codigos, Ver_Cotas, line vertices
            lonLatHeight(read("t.kml"), f == 13 ? 8 : 2, false);
        }
        // The loop ends with format 13, so t.kml and the KMZ's entry both come from that last
        // export.
        try (ZipFile z = new ZipFile(Paths.get(root, "Exportación", "t.kmz").toFile())) {
            assertEquals(read("t.kml"), new String(z.getInputStream(z.getEntry("t.kml")).readAllBytes(), StandardCharsets.UTF_8));
            assertNotNull(z.getEntry("Images/f1.jpg"));
        }
    }

    @Test
    public void fbkAndShpAreNotAvailable() throws Exception {
        for (int f : new int[] {10, 12}) {
            cox();
            answer(pick("t.cox"), ok(f));
            modexpxyz._exportcoords(main.processBA, d);
            // Both formats leave a message box showing, and each writes only an empty file.
            assertTrue(anywheresoftware.b4a.Msgbox.visibleDialog != null);
            assertEquals(0, read(f == 10 ? "t.fbk" : "t.shp").length());
        }
    }

    @Test
    public void exportsBasesInEachFormat() throws Exception {
        wgs84();
        Files.write(Paths.get(root, "b.bax"), "E1\t440125.25\t4474010.5\t655.125\tEst\nE2\t441000.75\t4475000.25\t660.5\tEst\n".getBytes(StandardCharsets.UTF_8));
        // Each row's last step answers the dialog that follows the menu choice. The DXF row needs
        // none, so its step acts at once.
        Object[][] table = {{1, "b.bdt", "E2 ,", menu(1)}, {2, "b.dxf", "VER_NOPTO", (BooleanSupplier) () -> true}, {3, "b.edm", "   203", ok(0)},
            {4, "b.kml", "<name>E1  Est</name>", zone30(2)}};
        for (Object[] row : table) {
            // Each row starts with _exporttype at 0.
            ini._exporttype = 0;
            answer(pick("b.bax"), menu((int) row[0]), (BooleanSupplier) row[3]);
            modexpxyz._exportbases(main.processBA, d);
            assertTrue((String) row[1], read((String) row[1]).contains((String) row[2]));
        }
        // b.kml was written with hemisphere item 2 (Sur), so the southern columns are the
        // reference.
        lonLatHeight(read("b.kml"), 2, true);
    }

    @Test
    public void exportsProfilesInEachFormat() throws Exception {
        // The file holds two tab-separated profile rows at Pk 20 and Pk 10, the second one 2.5 to
        // the left of the axis.
        Files.write(Paths.get(root, "p.lng"), ("20\t1000\t2000\t50\tEje\tE1\t0\t1.5\t1.8\t10\t100\t25\n"
                + "10\t1005\t2000\t51\t7\tE1\t-2.5\t1.5\t1.8\t20\t100\t26\n").getBytes(StandardCharsets.UTF_8));
        Object[][] table = {
            {1, "p.lng", "*LNG"}, {2, "p.tip", "*TIP"}, {3, "p.lon", " SUPER"}, {4, "p.lon", "-2.500"},
            {5, "p.xyl", "Eje\r\n"}, {6, "p.pdl", "Eje,E1"}, {7, "p.obl", "E1,"}, {8, "p.txt", "Cliente"},
        };
        for (Object[] row : table) {
            // The last step types "Cliente" into the form; the p.txt row expects to find that
            // text.
            answer(pick("p.lng"), menu((int) row[0]), () -> {
                if (!shown(d._button2)) return false;
                d._textbox1.setText("Cliente");
                d._button2.getObject().performClick();
                return true;
            });
            modexplon.exportLongitudinales(main.processBA, d);
            assertTrue(row[1] + "", read((String) row[1]).contains((String) row[2]));
        }
    }

    @Test
    public void shapefileHoldersReportTheirValues() throws Exception {
        shapefileheader h = new shapefileheader();
        h._initialize(main.processBA);
        h._filecode = 9994;
        h._shapetype = 11;
        // The fields left unset are reported as 0, and the unset file name as empty braces.
        assertEquals("ShapeFileHeader: FileCode={9994}, FileLength={0}, Version={0}, ShapeType={11}", h._getheaderinfo());
        shapefilerecord r = new shapefilerecord();
        r._initialize(main.processBA);
        r._mrecordnumber = 3;
        assertEquals("ShapeFileRecord: RecordNumber=3, ContentLength=0, ShapeType=0", r._describe());
        shapefilereadinfo i = new shapefilereadinfo();
        i._initialize(main.processBA);
        i._setnumbytesread(100);
        assertEquals("ShapeFileReadInfo: FileName={}, NumberOfBytesRead={100}, RecordIndex={0}", i._show());
    }
}
