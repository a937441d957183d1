package topview174.es;

import static org.junit.Assert.*;
import static topview174.es.ClsdialogTest.*;

import android.os.Handler;
import android.os.Looper;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** Geoid models: each format is loaded around the position, triangulated, and the undulation read at it. */
@RunWith(RobolectricTestRunner.class)
public class RgeoTest {
    static final double LAT = 36 + 38.1825 / 60, LON = -(6 + 14.771 / 60);
    clsdialog d;
    BA ba;

    @Before
    public void setUp() throws Exception {
        d = open(0);
        ba = app.activityBA;
        rgeo._process_globals();
        // the position as the app takes it: polls of the played receiver, which leave the grid x/y in ini.x / ini.y
        MyclasegpsTest.receiver();
        fix(36, 38.1825, 6, 14.771);
    }

    /** The played receiver sends the GGA of latD latM' N, lonD lonM' W until the app's polls have taken it. */
    static void fix(int latD, double latM, int lonD, double lonM) throws Exception {
        double lat = latD + latM / 60;
        String gga = String.format(java.util.Locale.US, "GPGGA,101010.00,%02d%08.5f,N,%03d%08.5f,W,4,12,0.8,650.000,M,50.0,M,1.0,0001",
                latD, latM, lonD, lonM);
        for (int i = 0; i < 12 && Math.abs(ini.latitude - lat) > 1e-9; i++) {
            if (i % 4 == 0) MyclasegpsTest.send(gga);
            MyclasegpsTest.poll();
        }
        assertEquals(lat, ini.latitude, 1e-9);
        assertEquals(-lonD - lonM / 60, ini.longitude, 1e-9);
    }

    /** Other tests in the JVM must not find a receiver selected, a geoid loaded or this position. */
    @After
    public void unload() throws Exception {
        ini.mode = 0;
        rgeo._process_globals();
        ini._geoide_act = false;
        ini.latitude = ini.longitude = 0;
    }

    /** Runs r once cond holds (checked every 5 ms of looper time). */
    static void when(BooleanSupplier cond, Runnable r) {
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            if (cond.getAsBoolean()) r.run();
            else when(cond, r);
        }, 5);
    }

    /** A linear undulation surface, so any plane through three of its nodes gives its value. */
    static double n(double lat, double lon) {
        return 50 + 2 * (lat - 36) - (lon + 6);
    }

    /** The 7x7 nodes of the test grid (7.5' steps from 37N 6.625W), north row first, as "lat lon N" lines. */
    static String nodes(String fmt, boolean northFirst) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < 7; i++) {
            double lat = northFirst ? 37 - 0.125 * i : 36.25 + 0.125 * i;
            for (int j = 0; j < 7; j++) {
                double lon = -6.625 + 0.125 * j;
                b.append(String.format(java.util.Locale.ROOT, fmt, lat, lon, n(lat, lon)));
            }
        }
        return b.toString();
    }

    static String rows(boolean northFirst) {
        return nodes("%3$.3f ", northFirst).replaceAll("((?:\\S+ ){7})", "$1\n");
    }

    String write(String name, String text) throws Exception {
        String path = ini.directorio + "/" + name;
        Files.write(Paths.get(path), text.getBytes(StandardCharsets.UTF_8));
        return path;
    }

    /** Loads through the 4-argument loader (no reload guard in a test) and reads the undulation here. */
    double load(String path, int tipo) throws Exception {
        rgeo.loadedHeight = -1e9;
        rgeo._loadgeoide(ba, path, tipo, false);
        return rgeo.model._interpolar_cota(ini.x, ini.y);
    }

    /** The geoid dialog: "Modelos Generales Predef.", then Cargar on the one listed (the Cádiz model). */
    void predefined() throws Exception {
        when(() -> d._menu1.getObject().isShown(), () -> click(d._menu1));
        when(() -> shows(d, "Geoide:") && d._button1.getText().equals("Cargar") && d._button1.getObject().isShown(), () -> click(d._button1));
        rgeo.loadedHeight = -1e9;
        rgeo._carga_geoide(ba, d);
    }

    /** The plane through the triangle that holds (ini.x, ini.y), solved by hand. */
    static double plane() {
        clsmdt m = rgeo.model;
        clsmdt._dvertex a = m.vertices[m.tempTriangle.vv0], b = m.vertices[m.tempTriangle.vv1], c = m.vertices[m.tempTriangle.vv2];
        double det = (b.x - a.x) * (c.y - a.y) - (c.x - a.x) * (b.y - a.y);
        double u = ((ini.x - a.x) * (c.y - a.y) - (c.x - a.x) * (ini.y - a.y)) / det;
        double v = ((b.x - a.x) * (ini.y - a.y) - (ini.x - a.x) * (b.y - a.y)) / det;
        assertTrue(u > 0 && v > 0 && u + v < 1);
        return a.z + u * (b.z - a.z) + v * (c.z - a.z);
    }

    @Test
    public void chosenPredefinedGeoidIsTriangulatedAroundThePosition() throws Exception {
        predefined();
        assertEquals("geoide_cadiz.geo", rgeo._geoide_nm);
        assertTrue(ini._geoide_act);
        // the 9x9 window of the asset grid around the position
        assertEquals(81, rgeo.model.vertexCount);
        assertTrue(rgeo.model.triangleCount > 100);
        double z = rgeo.model._interpolar_cota(ini.x, ini.y);
        assertFalse(rgeo.outOfBounds);
        assertEquals(plane(), z, 1e-9);
        assertEquals(50.9, z, 0.3);
        // a height at a grid node (the asset's row 9, column 8: 36.55 N 6.2 W) takes the node's undulation
        rgps._geo_a_xyz(ba, 36.55, -6.2, 100, 0, true);
        assertFalse(rgeo.outOfBounds);
        assertEquals(100 - 50.610, ini.z, 1e-9);
    }

    @Test
    public void aNodeNearTheFixTakesItsUndulation() throws Exception {
        // a fix near 36 48 00 N 6 27 00 W (the asset's row 4, column 3, from 0), then the geoid loaded round it
        fix(36, 47.9, 6, 27.1);
        predefined();
        rgps._geo_a_xyz(ba, 36.8, -6.45, 100, 0, true);
        assertFalse(rgeo.outOfBounds);
        assertEquals(100 - 50.852, ini.z, 1e-9);
        // 36 57 00 N (row 1): inside the window round this fix, outside the one round the first fix
        rgps._geo_a_xyz(ba, 36.95, -6.45, 100, 0, true);
        assertFalse(rgeo.outOfBounds);
        assertEquals(100 - 50.927, ini.z, 1e-9);
    }

    @Test
    public void gridFormatsGiveTheUndulationAtThePosition() throws Exception {
        Object[][] formats = {
            {6, "g.dat", "37.0 -6.625 7.5 7.5 7 7\n" + rows(true), 25},
            {7, "g.geo", "37.0 -6.625 0.125 0.125 7 7\n" + rows(true), 25},
            {8, "g.grd", "DSAA\n7 7\n-6.625 -5.875\n36.25 37.0\n50.125 52.125\n" + rows(false), 40},
            {9, "g.gsf", "36.25\n-6.625\n37.0\n-5.875\n6\n6\n" + nodes("%3$.3f\n", false), 40},
            {10, "g.gri", "37.0 -6.625 36.25 -5.875 7.5 7.5\n" + rows(true), 25},
        };
        for (Object[] f : formats) {
            double z = load(write((String) f[1], (String) f[2]), (int) f[0]);
            assertEquals((String) f[1], f[3], rgeo.model.vertexCount);
            assertEquals((String) f[1], n(LAT, LON), z, 1e-3);
            assertEquals(plane(), z, 1e-9);
        }
    }

    @Test
    public void pointFilesGiveTheUndulationAtThePosition() throws Exception {
        // Lat/Lon text chosen in the geoid menu, its file picked from the app's folder
        write("ll.txt", nodes("%.3f %.3f %.3f\n", true));
        when(() -> d._menu3.getObject().isShown(), () -> click(d._menu3));
        when(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing(),
                () -> ModimpxyzTest.file("ll.txt").accept(ShadowAlertDialog.getLatestAlertDialog()));
        rgeo.loadedHeight = -1e9;
        rgeo._carga_geoide(ba, d);
        assertTrue(ini._geoide_act);
        assertEquals(n(LAT, LON), rgeo.model._interpolar_cota(ini.x, ini.y), 1e-3);
        assertEquals(n(LAT, LON), load(write("lo.txt", nodes("%2$.3f,%1$.3f,%3$.3f\n", true)), 5), 1e-3);
        // the nodes within the 50 km search radius
        assertEquals(40, rgeo.model.vertexCount);
        // local plane coordinates: nodes around (1030, 2020) with N = 50 + 0.0005 dx + 0.001 dy, placed so that the fix's
        // grid position (ini.x, ini.y) is (1030, 2020)
        double bx = ini.x - 1030, by = ini.y - 2020;
        double[][] xy = {{903, 1897}, {1001, 1905}, {1098, 1893}, {896, 2003}, {1004, 1998}, {1102, 2006}, {905, 2101}, {997, 2095}, {1100, 2104}};
        StringBuilder xyn = new StringBuilder(), yxn = new StringBuilder(), dtm = new StringBuilder();
        for (double[] p : xy) {
            double z = 50 + 0.0005 * (p[0] - 1000) + 0.001 * (p[1] - 2000);
            xyn.append(bx + p[0]).append(' ').append(by + p[1]).append(' ').append(z).append('\n');
            yxn.append(by + p[1]).append('\t').append(bx + p[0]).append('\t').append(z).append('\n');
            // SCL point: type 1, ellipsoidal height (field 6) minus orthometric height (field 3)
            dtm.append("P ").append(bx + p[0]).append(' ').append(by + p[1]).append(" 12.5 0 0 ").append(12.5 + z).append(" 1 True\n");
        }
        dtm.append("Q ").append(bx + 1000).append(' ').append(by + 2000).append(" 10 0 0 90 1 False\n");
        String[][] local = {{"1", "xy.txt", xyn.toString()}, {"4", "yx.txt", yxn.toString()}, {"3", "p.dtm", dtm.toString()}};
        for (String[] f : local) {
            assertEquals(f[1], 50.035, load(write(f[1], f[2]), Integer.parseInt(f[0])), 1e-9);
            assertEquals(f[1], 9, rgeo.model.vertexCount);
        }
    }

    @Test
    public void reloadWaitsTenSecondsAndFarOrMissingNodesSwitchTheGeoidOff() throws Exception {
        // nodes round the fix's grid position, and about 90 km away, beyond the 50 km search radius
        String near = write("near.txt", String.format(java.util.Locale.ROOT, "%1$f %2$f 50\n%3$f %2$f 50.1\n%4$f %5$f 50.2\n",
                ini.x - 10, ini.y - 10, ini.x + 10, ini.x, ini.y + 10));
        String far = write("far.txt", String.format(java.util.Locale.ROOT, "%1$f %2$f 50\n%3$f %4$f 51\n%1$f %4$f 52\n",
                ini.x + 89000, ini.y - 2000, ini.x - 1000, ini.y + 88000));
        predefined();
        load(near, 1);
        assertEquals(3, rgeo.model.vertexCount);
        // within 10 s of the last load the same file is not reloaded
        write("near.txt", new String(Files.readAllBytes(Paths.get(far)), StandardCharsets.UTF_8));
        rgeo._loadgeoide(ba, near, 1, false);
        assertEquals(3, rgeo.model.vertexCount);
        predefined();
        assertTrue(ini._geoide_act);
        load(far, 1);
        assertEquals(0, rgeo.model.vertexCount);
        assertFalse(ini._geoide_act);
        predefined();
        assertTrue(ini._geoide_act);
        load(Common.File.getDirRootExternal() + "/none.txt", 1);
        assertFalse(ini._geoide_act);
    }
}
