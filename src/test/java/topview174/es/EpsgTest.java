/*
 * Checks that epsg._initialize reads OGC WKT text into the static fields of ini (datum, ellipsoid,
 * seven-parameter shift, projection and zone) and returns a text report that holds given lines.
 * Each test starts the app, parses one WKT string, asserts on ini's fields and on substrings of
 * the report, then puts ini back to its defaults. The reset matters because ini's state is static
 * and outlives each test in the same JVM.
 */
package topview174.es;

import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EpsgTest {
    @Test
    public void wktFillsTheRegistryAndTheReport() throws Exception {
        // Starts the app first, so that main.processBA exists for the parse below.
        MainTest.start();
        // EPSG:23030 as GDAL writes it, with the 7-parameter ED50 shift for Spain
        String wkt = "PROJCS[\"ED50 / UTM zone 30N\",GEOGCS[\"ED50\",DATUM[\"European_Datum_1950\","
            + "SPHEROID[\"International 1924\",6378388,297,AUTHORITY[\"EPSG\",\"7022\"]],"
            + "TOWGS84[-131,-100.3,-163.4,-1.244,-0.02,-1.144,9.39],AUTHORITY[\"EPSG\",\"6230\"]],"
            + "PRIMEM[\"Greenwich\",0,AUTHORITY[\"EPSG\",\"8901\"]],UNIT[\"degree\",0.0174532925199433,"
            + "AUTHORITY[\"EPSG\",\"9122\"]],AUTHORITY[\"EPSG\",\"4230\"]],PROJECTION[\"Transverse_Mercator\"],"
            + "PARAMETER[\"latitude_of_origin\",0],PARAMETER[\"central_meridian\",-3],PARAMETER[\"scale_factor\",0.9996],"
            + "PARAMETER[\"false_easting\",500000],PARAMETER[\"false_northing\",0],UNIT[\"metre\",1,AUTHORITY[\"EPSG\",\"9001\"]],"
            + "AXIS[\"Easting\",EAST],AXIS[\"Northing\",NORTH],AUTHORITY[\"EPSG\",\"23030\"]]";
        // The datum name lands on this epsg instance, while the ellipsoid, shift and projection
        // results land in the static fields of ini.
        epsg crs = new epsg();
        String report = crs._initialize(main.processBA, wkt);
        // The datum name is kept exactly as the DATUM node writes it.
        assertEquals("European_Datum_1950", crs._datum_name);
        assertEquals(6378388, ini.semiMajorAxis, 0);
        assertEquals(297, ini.inverseFlattening, 0);
        // the position-vector rotations of TOWGS84 stored coordinate-frame, as rgps applies them
        assertArrayEquals(new double[] {-131, -100.3, -163.4, 1.244, 0.02, 1.144, 9.39}, new double[] {ini.shiftX,
            ini.shiftY, ini.shiftZ, ini.rotationX, ini.rotationY, ini.rotationZ, ini.scaleFactor}, 0);
        // Transverse Mercator is UTM (0); a central meridian on a zone centre becomes the zone
        assertEquals(0, ini._proy_gps);
        // UTM zone n is centred on 6n − 183 degrees, so central meridian −3 gives n = (−3 + 183) /
        // 6 = 30.
        assertEquals(30, ini._proj_zoneindex);
        // Once the zone carries the central meridian, the explicit meridian is asserted as 0.
        assertEquals(0, ini._utm_centralmeridian, 0);
        assertEquals(0.9996, ini._geoutm_k, 0);
        assertEquals(500000, ini.falseEasting, 0);
        // Each expected report line is passed as the assertion message, so a failure names the
        // line that is missing.
        for (String line : new String[] {"---- Proyecto: ED50 / UTM zone 30N ----", "---- Elipsoide: International 1924 ----",
                "---- Horizontal Datum: European_Datum_1950 ----", "---- PROYECCION: Transverse_Mercator ----",
                "Cambiado por HUSO = 30", "Eje:Northing Unidades:NORTH", "Código:  EPSG:23030"})
            assertTrue(line, report.contains(line));

        // a geographic system alone; both spellings of WGS 84 become WGS84
        report = new epsg()._initialize(main.processBA, "GEOGCS[\"WGS 84\",DATUM[\"WGS_1984\",SPHEROID[\"WGS 84\","
            + "6378137,298.257223563,AUTHORITY[\"EPSG\",\"7030\"]],AUTHORITY[\"EPSG\",\"6326\"]],PRIMEM[\"Greenwich\",0],"
            + "UNIT[\"degree\",0.0174532925199433],AUTHORITY[\"EPSG\",\"4326\"]]");
        // The second parse overwrites the first parse's ellipsoid in ini: WGS 84 has semi-major
        // axis 6378137.
        assertEquals(6378137, ini.semiMajorAxis, 0);
        assertTrue(report.contains("---- Horizontal Datum: WGS84 ----"));
        assertTrue(report.contains("Código:  EPSG:4326"));
        // back to the registry's defaults for the tests that follow in this JVM
        ini._process_globals();
        // The zone index and the seven shift fields are zeroed by hand after _process_globals, so
        // a later test starts with no zone and no datum shift.
        ini._proj_zoneindex = 0;
        ini.shiftX = ini.shiftY = ini.shiftZ = ini.rotationX = ini.rotationY = ini.rotationZ = ini.scaleFactor = 0;
    }

    @Test
    public void aCompoundSystemReportsItsNameHeadAndVerticalSystem() throws Exception {
        MainTest.start();
        // EPSG:7405 in OGC WKT 1: British National Grid + ODN height
        String wkt = "COMPD_CS[\"OSGB 1936 / British National Grid + ODN height\",PROJCS[\"OSGB 1936 / British National Grid\","
            + "GEOGCS[\"OSGB 1936\",DATUM[\"OSGB_1936\",SPHEROID[\"Airy 1830\",6377563.396,299.3249646,AUTHORITY[\"EPSG\",\"7001\"]],"
            + "TOWGS84[446.448,-125.157,542.06,0.15,0.247,0.842,-20.489],AUTHORITY[\"EPSG\",\"6277\"]],PRIMEM[\"Greenwich\",0],"
            + "UNIT[\"degree\",0.0174532925199433],AUTHORITY[\"EPSG\",\"4277\"]],PROJECTION[\"Transverse_Mercator\"],"
            + "PARAMETER[\"latitude_of_origin\",49],PARAMETER[\"central_meridian\",-2],PARAMETER[\"scale_factor\",0.9996012717],"
            + "PARAMETER[\"false_easting\",400000],PARAMETER[\"false_northing\",-100000],UNIT[\"metre\",1],AUTHORITY[\"EPSG\",\"27700\"]],"
            + "VERT_CS[\"ODN height\",VERT_DATUM[\"Ordnance Datum Newlyn\",2005,AUTHORITY[\"EPSG\",\"5101\"]],"
            + "UNIT[\"metre\",1,AUTHORITY[\"EPSG\",\"9001\"]],AUTHORITY[\"EPSG\",\"5701\"]],AUTHORITY[\"EPSG\",\"7405\"]]";
        // A COMPD_CS wraps a PROJCS and a VERT_CS, and the report names the compound, its head
        // type and the vertical datum and system.
        String report = new epsg()._initialize(main.processBA, wkt);
        // The false northing comes from the PROJCS nested inside the compound, so the inner
        // projection is parsed too.
        assertEquals(-100000, ini.falseNorthing, 0);
        for (String line : new String[] {"---- Compound Name: OSGB 1936 / British National Grid + ODN height ----",
                "-- HeadCScode: PROJCS --", "---- Proyecto: OSGB 1936 / British National Grid ----",
                "---- Datum Vertical: Ordnance Datum Newlyn ----", "---- S.C.Vertical: ODN height ---- EPSG:5701", "Código:  EPSG:7405"})
            assertTrue(line, report.contains(line));
        // Same reset as in the first test, because ini is shared with the tests that run after
        // this one.
        ini._process_globals();
        ini._proj_zoneindex = 0;
        ini.shiftX = ini.shiftY = ini.shiftZ = ini.rotationX = ini.rotationY = ini.rotationZ = ini.scaleFactor = 0;
    }
}
