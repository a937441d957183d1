package topview174.es;

import static org.junit.Assert.*;
import static topview174.es.ExportTest.*;

import anywheresoftware.b4a.BA;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The GNSS core's coordinate jobs: projections with the active datum, NTv2, DMS/NMEA text, local calibration (SCL). */
@RunWith(RobolectricTestRunner.class)
public class RgpsTest {
    main app;
    BA ba;

    @Before
    public void start() throws Exception {
        app = MainTest.start();
        ba = main.processBA;
        moddatum._crear_datum_defecto(ba);
        rgps._activar_datum(ba, "Inst.Geog.Esp.");
    }

    @After
    public void restore() throws Exception {
        rgps._activar_datum(ba, "WGS84");
        rgps._activar_scl(ba, "");
        new java.io.File(db._dir_cfg, "scl.cfg").delete();
        ini._process_globals();
        rgps._process_globals();
    }

    @Test
    public void everyProjectionGoesFromWgs84ThroughTheSevenParameterDatumAndBack() throws Exception {
        assertEquals(9.39, ini.scaleFactor, 0);
        // the polar projections' hemisphere is the one chosen in the UTM parameters dialog
        d = new clsdialog();
        d._initialize(app.activityBA, app._activity);
        answer(() -> {
            if (!shown(d._button2)) return false;
            d._combobox3.setSelectedIndex(0);
            d._button2.getObject().performClick();
            return true;
        });
        moddatum._param_utm(app.activityBA, d);
        // a point in the area of each projection's default parameters (rgps._process_globals), codes 0..11
        double[][] p = {{40.4168, -3.7038}, {39, -98}, {41, -98}, {10, -70}, {10, -70}, {42, -79}, {32, -93}, {80, -85},
            {80, -80}, {85, 20}, {35, -100}, {51, -99}};
        for (int code = 0; code < 12; code++) {
            projection(code);
            rgps._geoToXyz(ba, p[code][0], p[code][1], 100, 0, false);
            if (code == 0) {
                // ED50 grid coordinates lie about 110 m east and 208 m north of WGS 84 ones in Madrid
                assertEquals(440290.46 + 109.0, ini.x, 1.5);
                assertEquals(4474257.39 + 207.4, ini.y, 1.5);
            }
            rgps._xyz_a_geo(ba, ini.x, ini.y, ini.z, ini._proj_zonenumber, "Norte");
            // back through the inverse seven parameters to WGS 84 within 1 cm
            assertEquals("code " + code, p[code][0], ini.latitude, 1e-7);
            assertEquals("code " + code, p[code][1], ini.longitude, 1e-7);
            assertEquals("code " + code, 100, ini.altitude, 0.02);
        }
        // a 0..360 longitude is folded to -180..0; a latitude out of range is refused (z = -54)
        rgps._geo_a_xyz(ba, 35, 260, 0, 0, false);
        double x = ini.x;
        rgps._geo_a_xyz(ba, 35, -100, 0, 0, false);
        assertEquals(x, ini.x, 1e-6);
        rgps._geo_a_xyz(ba, -95, 200, 0, 0, false);
        assertEquals(-54, ini.z, 0);
    }

    /** Chooses projection code (0..11) in the datum menu's list, as the user does, and leaves the menu. */
    void projection(int code) throws Exception {
        d = new clsdialog();
        d._initialize(app.activityBA, app._activity);
        ClsdialogTest.app = app;
        answer(() -> {
            if (!shown(d._combobox6)) return false;
            d._combobox6.setSelectedIndex(code);
            return true;
        }, () -> {
            if (!shown(d._combobox6) || d._combobox6.getSelectedIndex() != code || ini._proy_gps != code) return false;
            ClsdialogTest.esc();
            return true;
        });
        moddatum._menu_datum(app.activityBA, d);
        assertEquals(code, ini._proy_gps);
    }

    @Test
    public void etrs89IsShiftedToEd50ByTheNtv2GridBeforeProjecting() throws Exception {
        ConvEtrs89Test.madridGrid();
        rgps._etrs89_a_xyz(ba, 40.4 - 3.9088 / 3600, -3.7 - 5.0168 / 3600, 650, 0);
        double x = ini.x, y = ini.y;
        // the same as projecting the ED50 position 40.4 N 3.7 W on Hayford's ellipsoid, which the sub sets
        rgps._geo_a_xyz(ba, 40.4, -3.7, 650, 0, false);
        assertEquals(6378388, ini.semiMajorAxis, 0);
        assertEquals(ini.x, x, 1e-3);
        assertEquals(ini.y, y, 1e-3);
    }

    @Test
    public void dmsAndNmeaCoordinatesAreFormattedAndParsed() throws Exception {
        assertEquals("003 30 44.28000 W", rgps.formatCoordinate(ba, -3.5123, "Lon"));
        assertEquals("040 25 00.48000 N", rgps.formatCoordinate(ba, 40.4168, "Lat"));
        assertEquals("90º 27' 0''", rgps._cagms_et(ba, 100.5));
        assertEquals("00342.2280", rgps._conv_grados_gga(ba, -3.7038, 1));
        assertEquals("4025.0080", rgps._conv_grados_gga(ba, 40.4168, 0));
        Object[][] parsed = {
            {rgps.parseCoordinate(ba, "40 25 0.48 N"), 40.4168}, {rgps.parseCoordinate(ba, "3º42'13.68''W"), -3.7038},
            {rgps.parseCoordinate(ba, rgps._formatcoordinate(ba, -3.5123, "Lon")), -3.5123}, {rgps.parseCoordinate(ba, "40 25"), -999.0},
            {rgps.nmeaToDegrees(ba, 4025.008), 40.4168}, {rgps.nmeaToDecimal(ba, "W003 42 13.68000"), -3.7038},
            {rgps.dmsToDecimal(ba, "S40 25 00.48000"), -40.4168}};
        for (Object[] c : parsed) assertEquals((double) c[1], (double) c[0], 1e-9);
        // the NMEA checksum is the XOR of the characters between $ and *, in hex
        String gga = "$GPGGA,092750.000,5321.6802,N,00630.3372,W,1,8,1.03,61.7,M,55.2,M,,*76";
        assertTrue(rgps._check_ok(ba, gga));
        assertFalse(rgps._check_ok(ba, gga.replace("*76", "*77")));
    }

    /** SCL "Obra" in the app's scl.cfg, read by its loader: turned by cos .8 / sin .6, shifted 1000, 2000, 10, tilted .001 in x
     * and -.002 in y. */
    static void obra() throws Exception {
        Files.write(Paths.get(db._dir_cfg, "scl.cfg"), "Obra\t1000\t2000\t0.8\t0.6\t10\t0.001\t-0.002\tInst.Geog.Esp.\t30\r\n".getBytes());
        db.loadParams(main.processBA);
    }

    @Test
    public void sclIsActivatedAppliedAndInverted() throws Exception {
        obra();
        assertFalse(rgps._activar_scl(ba, "Otra"));
        assertEquals("Nulo!", ini.name);
        assertTrue(rgps._activar_scl(ba, "Obra"));
        assertEquals(30, ini.zone);
        rgps._transform_coordinates(ba, 100, 50, 5);
        assertArrayEquals(new double[] {1050, 2100, 5 - 1.05 + 4.2 - 10}, new double[] {ini.easting, ini.northing, ini.altitude}, 1e-9);
        rgps._scl_inv(ba, ini.easting, ini.northing, ini.altitude);
        assertArrayEquals(new double[] {100, 50, 5}, new double[] {ini.x, ini.y, ini.z}, 1e-9);
    }

    @Test
    public void calibrationReportListsEveryPointWithItsResiduals() throws Exception {
        obra();
        rgps._activar_scl(ba, "Obra");
        String dir = ini.directorio;
        // P2 has no GPS base: it is reported missing, and P3 after it is still listed
        Files.write(Paths.get(dir, "p.pcl"), ("P1\t100\t50\t5\t1050.01\t2100\t1.4\t1\nP2\t0\t0\t0\t0\t0\t0\t1\n"
            + "P3\t200\t50\t5\t1130\t2160.02\t0\t2\n").getBytes());
        Files.write(Paths.get(dir, "b.lla"), "P1\t40.4\t-3.7\t650\t\nP3\t40.5\t-3.6\t660\t\n".getBytes());
        d = new clsdialog();
        d._initialize(app.activityBA, app._activity);
        answer(menu(1), pick("b.lla"), ModtranssclTest.enter(d, "informe"));
        rgps._informe_scl(ba, dir + "/p.pcl", d);
        String html = new String(Files.readAllBytes(Paths.get(dir, "informe.htm")));
        for (String s : new String[] {"Nombre del SCL: Obra", "DATUM: Inst.Geog.Esp.", "6378388.000", "9.390", "1000.000", "0.80000000",
                "-0.00200000", "40 30 0.00000 N", "P3</B>", "2160.000", "0.020m", "Horizontal"})
            assertTrue(s, html.contains(s));
        assertFalse(html.contains("P2</B>"));
        // P1's residuals: X 0.010, Z 1.4 - (5 - 1.05 + 4.2 - 10)
        assertTrue(html.contains("0.010m") && html.contains("3.250m"));
    }
}
