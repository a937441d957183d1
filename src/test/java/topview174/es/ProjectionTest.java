package topview174.es;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;

import anywheresoftware.b4a.BA;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Each projection as rgps calls it, against the worked examples of EPSG Guidance Note 7-2 (or PROJ where the
 *  note has none), and back: the inverse returns the input. Angles in degrees here, radians in the classes. */
@RunWith(RobolectricTestRunner.class)
public class ProjectionTest {
    static final double D = Math.PI / 180;
    BA ba;

    @Before
    public void start() {
        MainTest.start();
        ba = main.processBA;
    }

    static double dms(double d, double m, double s) {
        return Math.signum(d) * (Math.abs(d) + m / 60 + s / 3600);
    }

    /** The projected point is (e, n) within 1 cm and its inverse is (lat, lon) within 1e-8 degrees (1 mm). */
    static void check(rgps._mapprojectioncoordinates p, double e, double n, rgps._coordlla g, double lat, double lon) {
        assertEquals(e, p.easting, 0.01);
        assertEquals(n, p.northing, 0.01);
        assertEquals(lat, g.Lat / D, 1e-8);
        assertEquals(lon, g.Lon / D, 1e-8);
    }

    @Test
    public void mercator2spAnd1sp() throws Exception {
        // Pulkovo 1942 / Caspian Sea Mercator
        mercator m = new mercator();
        m._initialize(ba, 6378245, 1 / 298.3, 51 * D, 42 * D, 0, 0, 1);
        rgps._mapprojectioncoordinates p = m._toprojection(53 * D, 53 * D);
        check(p, 165704.29, 5171848.07, m._tolatlon(p.easting, p.northing), 53, 53);
        // Makassar / NEIEZ
        mercator1p m1 = new mercator1p();
        m1._initialize(ba, 6377397.155, 1 / 299.1528128, 110 * D, 0, 3900000, 900000, 0.997);
        p = m1.project(-3 * D, 120 * D);
        check(p, 5009726.58, 569150.82, m1._toGeo(p.easting, p.northing), -3, 120);
    }

    @Test
    public void lambert1spAnd2sp() throws Exception {
        double a = 6378206.4, f = 1 / 294.9786982;
        // JAD69 / Jamaica National Grid
        lambertconformalconic l1 = new lambertconformalconic();
        l1._initialize(ba, a, f, -77 * D, 18 * D, 250000, 150000, 1);
        double lat = dms(17, 55, 55.80), lon = dms(-76, 56, 37.26);
        rgps._mapprojectioncoordinates p = l1._toprojected(lat * D, lon * D);
        check(p, 255966.58, 142493.51, l1._togeodetic(p.easting, p.northing), lat, lon);
        // NAD27 / Texas South Central, false easting 2 000 000 US ft, results in metres
        lambertconformalconic2p l2 = new lambertconformalconic2p();
        l2._initialize(ba, a, f, -99 * D, dms(27, 50, 0) * D, dms(28, 23, 0) * D, dms(30, 17, 0) * D, 609601.2192, 0);
        p = l2._forwardprojection(28.5 * D, -96 * D);
        check(p, 2963503.91 * 1200 / 3937, 254759.80 * 1200 / 3937, l2._inverseprojection(p.easting, p.northing), 28.5, -96);
    }

    @Test
    public void stereographicObliquePolarAndUps() throws Exception {
        // oblique, on the sphere of the ellipsoid's area (PROJ +R_A): Bessel, Amersfoort origin
        stereographic st = new stereographic();
        st._initialize(ba, 6377397.155, 1 / 299.1528128, 5.38763888888889 * D, 52.15616055555555 * D, 155000, 463000);
        double lon = dms(5, 52, 0);
        rgps._mapprojectioncoordinates p = st._geodetictomap(lon * D, 52 * D);
        check(p, 187789.73, 445745.79, st._maptogeodetic(p.easting, p.northing), 52, lon);
        // polar, scale at the pole (variant A): WGS 84 / UPS North
        double a = 6378137, f = 1 / 298.257223563;
        polarstereographic ps = new polarstereographic();
        ps._initialize(ba, a, f, 0, 0.994, (byte) 'N', 2000000, 2000000);
        p = ps._project(73 * D, 44 * D);
        check(p, 3320416.75, 632668.43, ps._inverse(p.easting, p.northing), 73, 44);
        // polar, standard parallel (variant B): WGS 84 / Australian Antarctic Polar Stereographic
        polarstereographic1p ps1 = new polarstereographic1p();
        ps1._initialize(ba, a, f, 70 * D, -71 * D, 6000000, 6000000);
        p = ps1._projectforward(-75 * D, 120 * D);
        check(p, 7255380.79, 7053389.56, ps1._inverseproject(p.easting, p.northing), -75, 120);
        // UPS takes k0 and the false origin from rgps, as the app starts them; the south pole needs the hemisphere code
        rgps._process_globals();
        ups u = new ups();
        u._initialize(ba, a, f);
        p = u._project(73 * D, 44 * D);
        check(p, 3320416.75, 632668.43, u._inverse((byte) 'N', p.easting, p.northing), 73, 44);
        p = u._project(-75 * D, -20 * D);
        check(p, 1427270.10, 3573562.46, u._inverse((byte) 'S', p.easting, p.northing), -75, -20);
    }

    @Test
    public void transverseMercatorAndCassini() throws Exception {
        // OSGB 1936 / British National Grid
        transversemercator tm = new transversemercator();
        tm._initialize(ba, 6377563.396, 1 / 299.3249646, -2 * D, 49 * D, 400000, -100000, 0.9996012717);
        rgps._mapprojectioncoordinates p = tm._project(50.5 * D, 0.5 * D);
        check(p, 577274.99, 69740.50, tm._inverse(p.easting, p.northing), 50.5, 0.5);
        // Trinidad 1903 / Trinidad Grid, Clarke 1858 in metres; published result in Clarke's links (0.66 Clarke's ft)
        double ft = 0.3047972654, link = 0.66 * ft, a = 20926348 * ft, b = 20855233 * ft;
        cassinisoldner cs = new cassinisoldner();
        cs._initialize(ba, a, 1 - b / a, dms(-61, 20, 0) * D, dms(10, 26, 30) * D, 430000 * link, 325000 * link);
        p = cs._project(10 * D, -62 * D);
        check(p, 66644.94 * link, 82536.22 * link, cs.inverse(p.easting, p.northing), 10, -62);
    }

    @Test
    public void albersEqualAreaConic() throws Exception {
        // NAD83 / Conus Albers (PROJ)
        albersequalareaconic aea = new albersequalareaconic();
        aea._initialize(ba, 6378137, 1 / 298.257222101, -96 * D, 23 * D, 29.5 * D, 45.5 * D, 0, 0);
        rgps._mapprojectioncoordinates p = aea._project(35 * D, -100 * D);
        check(p, -361961.78, 1334419.51, aea._togeodetic(p.easting, p.northing), 35, -100);
    }

    @Test
    public void hotineObliqueMercator() throws Exception {
        // Everest 1830 (1967), centre 4N 115E, k 0.99984, u from the natural origin (PROJ omerc +no_uoff)
        double a = 6377298.556, f = 1 / 300.8017, lat = dms(5, 23, 14.1129), lon = dms(115, 48, 19.8196);
        obliquemercator2 az = new obliquemercator2();
        az._initialize(ba, a, f, 4 * D, 115 * D, dms(53, 18, 56.9537) * D, 0, 0, 0.99984);
        rgps._mapprojectioncoordinates p = az._project(lat * D, lon * D);
        check(p, 681175.86, 594357.95, az._convert_to_geo(p.easting, p.northing), lat, lon);
        // central line through 3N 114E and 6N 117E: both points lie on it at PROJ's u (+no_rot), turned by its 45.054003 deg
        obliquemercator two = new obliquemercator();
        two._initialize(ba, a, f, 4 * D, 114 * D, 3 * D, 117 * D, 6 * D, 0, 0, 0.99984);
        double g = 45.05400326 * D;
        p = two._project(3 * D, 114 * D);
        check(p, 468567.70 * Math.sin(g), 468567.70 * Math.cos(g), two._convert_to_geo(p.easting, p.northing), 3, 114);
        p = two._project(6 * D, 117 * D);
        check(p, 938416.90 * Math.sin(g), 938416.90 * Math.cos(g), two._convert_to_geo(p.easting, p.northing), 6, 117);
    }

    @Test
    public void rgpsProjectsIntoTheUtmZoneOfTheRegistryAndBack() throws Exception {
        // the registry's defaults: UTM on WGS 84, 6-degree zones, FN 10 000 000 south of the equator (PROJ +proj=utm)
        ini._process_globals();
        // the zone "Automat." chosen in the UTM parameters dialog
        clsdialog d = ClsdialogTest.open(0);
        RgeoTest.when(() -> d._sv_dialog.getVisible() && "Parámetros UTM".equals(d._lbltitulo.getText().toString()), () -> {
            d._combobox2.setSelectedIndex(0);
            ClsdialogTest.click(d._button2);
        });
        moddatum._param_utm(ClsdialogTest.app.activityBA, d);
        assertEquals(0, ini._proj_zoneindex);
        rgps._geo_a_xyz(ba, 36.636375, -6.246183, 0, 0, false);
        assertEquals(29, ini._proj_zonenumber);
        assertEquals(746213.16, ini.x, 0.01);
        assertEquals(4058067.89, ini.y, 0.01);
        rgps._geo_a_xyz(ba, -36.636375, -6.246183, 0, 0, false);
        assertEquals(5941932.11, ini.y, 0.01);
        // and back, zone and hemisphere given
        rgps._xyz_a_geo(ba, ini.x, ini.y, 0, 29, "Sur");
        assertEquals(-36.636375, ini.latitude, 1e-8);
        assertEquals(-6.246183, ini.longitude, 1e-8);
        // zone 0: the zone of the current longitude, the one just converted
        rgps._xyz_a_geo(ba, ini.x, ini.y, 0, 0, "Sur");
        assertEquals(29, ini._proj_zonenumber);
        assertEquals(-6.246183, ini.longitude, 1e-8);
    }

    @Test
    public void polarStereographicAndUpsChosenFromTheProjectionListRoundTripOnAFreshStart() throws Exception {
        clsdialog d = ClsdialogTest.open(0);
        // the datum menu's projection list (its sixth item) changed to PolarStereographic, then to UPS; Esc leaves the menu
        for (int code : new int[] {7, 9}) {
            RgeoTest.when(() -> d._sv_dialog.getVisible() && d._combobox6.getVisible(), () -> {
                d._combobox6.setSelectedIndex(code);
                try {
                    d._timer1_tick(); // what the dialog's 500 ms timer does next
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
                RgeoTest.when(() -> d._sv_dialog.getVisible() && d._lbltitulo.getText().toString().startsWith("DATUM & ELIPSOIDE")
                        && ini._proy_gps == code, ClsdialogTest::esc);
            });
            moddatum._menu_datum(ClsdialogTest.app.activityBA, d);
            assertEquals(code, ini._proy_gps);
            // two points round the north pole of the default parameters, forward and back
            for (double[] q : code == 7 ? new double[][] {{80, -85}, {72.5, -60}} : new double[][] {{85, 20}, {70, -150}}) {
                rgps._geo_a_xyz(ba, q[0], q[1], 100, 0, false);
                rgps._xyz_a_geo(ba, ini.x, ini.y, ini.z, 0, "");
                assertEquals("code " + code, q[0], ini.latitude, 1e-8);
                assertEquals("code " + code, q[1], ini.longitude, 1e-8);
                assertEquals("code " + code, 100, ini.altitude, 1e-3);
            }
        }
        ini._process_globals();
    }

    @Test
    public void invalidEllipsoidIsReportedAndStillUsed() throws Exception {
        mercator m = new mercator();
        m._initialize(ba, 6378245, 1 / 200.0, 51 * D, 42 * D, 0, 0, 1);
        assertEquals("Error: ErrorMessages.ellipsoidFlattening",
            shadowOf((ProgressDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
        assertEquals(1 / 200.0, m._merc_f, 0);
    }

    @Test
    public void ecefForwardAndBack() throws Exception {
        ecef e = new ecef();
        e._initialize(ba, 6378137, 1 / 298.257223563);
        double lat = dms(53, 48, 33.82), lon = dms(2, 7, 46.38);
        rgps._coordecef x = e._toecef(lat * D, lon * D, 73);
        assertEquals(3771793.968, x.Xecef, 0.001);
        assertEquals(140253.342, x.Yecef, 0.001);
        assertEquals(5124304.349, x.Zecef, 0.001);
        rgps._coordlla g = e._tolla(x.Xecef, x.Yecef, x.Zecef);
        // one Bowring step: within 1 cm
        assertEquals(lat, g.Lat / D, 1e-7);
        assertEquals(lon, g.Lon / D, 1e-7);
        assertEquals(73, g.Alt, 0.01);
    }
}
