package topview174.es;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static topview174.es.ClsdialogTest.*;
import static topview174.es.RgeoTest.when;

import android.view.View;

import anywheresoftware.b4a.BA;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The datum module as the datum menu drives it: each dialog is answered once its title is on screen. */
@RunWith(RobolectricTestRunner.class)
public class ModdatumTest {
    clsdialog d;
    BA ba;

    @Before
    public void setUp() throws Exception {
        d = open(0);
        ba = app.activityBA;
        moddatum._crear_datum_defecto(ba);
    }

    /** Other tests in the JVM must find the registry and the geoid as the app starts. */
    @After
    public void restore() throws Exception {
        ini.mode = 0; // no receiver selected
        ini._process_globals();
        rgeo._process_globals();
    }

    /** Answers the next dialog titled t: sets the text boxes given (slot, text ...) and accepts it. */
    void answer(String t, Object... slotText) {
        when(() -> shown(t), () -> {
            for (int i = 0; i < slotText.length; i += 2) box((int) slotText[i]).setText((String) slotText[i + 1]);
            click(d._button2);
        });
    }

    boolean shown(String t) {
        return d._sv_dialog.getObject().getVisibility() == View.VISIBLE && t.equals(d._lbltitulo.getText());
    }

    anywheresoftware.b4a.objects.EditTextWrapper box(int i) {
        try {
            return (anywheresoftware.b4a.objects.EditTextWrapper) clsdialog.class.getField("_textbox" + i).get(d);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** Answers "Si" to the next question containing q. */
    void yes(String q) {
        when(() -> d._sv_dialog.getObject().getVisibility() == View.VISIBLE && d._label1.getText().contains(q), () -> click(d._button3));
    }

    /** Picks item i (0-based) of combo box 1 of the dialog titled t and accepts it. */
    void pick(String t, int i) {
        when(() -> shown(t), () -> {
            d._combobox1.setSelectedIndex(i);
            click(d._button2);
        });
    }

    /** The text of the last message box shown. */
    static String message() {
        android.app.Dialog a = org.robolectric.shadows.ShadowAlertDialog.getLatestDialog();
        return a == null ? "" : String.valueOf(shadowOf((android.app.AlertDialog) a).getMessage());
    }

    static String names() {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < db.datums.getSize(); i++) b.append(i == 0 ? "" : ",").append(db.datums.GetKeyAt(i));
        return b.toString();
    }

    @Test
    public void createsTheSixDefaultDatums() throws Exception {
        moddatum.datumsCreated = false;
        moddatum._crear_datum_defecto(ba);
        assertEquals("WGS84,Europeo 1950,Inst.Geog.Esp.,Rejilla_NTv2,Andorra_Clarke_1880,ETRS89", names());
        db._regdatum r = (db._regdatum) db.datums.Get("Andorra_Clarke_1880");
        assertEquals(6378249.2, r.SemiEje_Mayor, 0);
        assertEquals(293.466021, r.Aplanamiento, 0);
        assertEquals(-4.164549, r.Giro_X, 0);
        assertTrue(moddatum.datumsCreated);
    }

    @Test
    public void choosingADatumInTheMenuPutsItsSevenParametersInTheRegistryAndSavesTheTable() throws Exception {
        ini.directorio = db._dir_cfg = anywheresoftware.b4a.keywords.Common.File.getDirRootExternal();
        java.io.File cfg = new java.io.File(ini.directorio, "datum.cfg");
        cfg.delete();
        when(() -> shown("DATUM & ELIPSOIDE:   WGS84"), () -> click(d._menu1));
        pick("DATUMs", 2);
        when(() -> shown("DATUM & ELIPSOIDE:   Inst.Geog.Esp."), ClsdialogTest::esc);
        moddatum._menu_datum(ba, d);
        assertEquals(6, java.nio.file.Files.readAllLines(cfg.toPath()).size());
        assertEquals("Inst.Geog.Esp.", ini.datumName);
        assertEquals(6378388, ini.semiMajorAxis, 0);
        assertEquals(297, ini.inverseFlattening, 0);
        assertArrayEquals(new double[] {-131.0315, -100.2510, -163.3537, 1.2438, 0.0195, 1.1436, 9.39},
                new double[] {ini.shiftX, ini.shiftY, ini.shiftZ, ini.rotationX, ini.rotationY, ini.rotationZ, ini.scaleFactor}, 0);
    }

    /** The played receiver sends the GGA of 40 (25+m)' N 3 (42+m)' W until the app's polls have taken it. */
    static void polled(double m) throws Exception {
        double lat = 40 + (25 + m) / 60;
        for (int i = 0; i < 12 && Math.abs(ini.latitude - lat) > 1e-9; i++) {
            if (i % 4 == 0) MyclasegpsTest.send(MyclasegpsTest.gga(m, 650));
            MyclasegpsTest.poll();
        }
        assertEquals(lat, ini.latitude, 1e-9);
    }

    @Test
    public void aReceiversPollGoesThroughTheDatumChosenInTheMenu() throws Exception {
        MyclasegpsTest.receiver();
        // no datum chosen: the grid x/y are the fix's UTM (the direct conversion, not the 7-parameter round trip)
        polled(0.01);
        double x = ini.x, y = ini.y;
        rgps._geo_a_xyz(ba, ini.latitude, ini.longitude, ini.altitude, 1, true);
        assertEquals(ini.x, x, 1e-4);
        assertEquals(ini.y, y, 1e-4);
        // Inst.Geog.Esp. chosen in the datum menu: the next fix goes through its seven parameters
        when(() -> shown("DATUM & ELIPSOIDE:   WGS84"), () -> click(d._menu1));
        pick("DATUMs", 2);
        when(() -> shown("DATUM & ELIPSOIDE:   Inst.Geog.Esp."), ClsdialogTest::esc);
        moddatum._menu_datum(ba, d);
        polled(0.02);
        x = ini.x;
        y = ini.y;
        // the GGA's height above the ellipsoid: 650 + 50
        rgps._geoToXyz(ba, ini.latitude, ini.longitude, 700, 1, true);
        assertEquals(ini.x, x, 1e-6);
        assertEquals(ini.y, y, 1e-6);
    }

    @Test
    public void addsEditsAndDeletesADatum() throws Exception {
        answer("Entre los Datos para DATUM", 1, "DHDN", 2, "6377397.155", 3, "299.1528128", 4, "598.1", 5, "73.7",
                6, "418.2", 7, "0.202", 8, "0.045", 9, "-2.455", 10, "6.7");
        moddatum.addDatum(ba, d);
        db._regdatum r = (db._regdatum) db.datums.Get("DHDN");
        assertEquals(6377397.155, r.SemiEje_Mayor, 0);
        assertEquals(6.7, r.Escala, 0);
        assertEquals("DHDN", ini.datumName);
        assertEquals(598.1, ini.shiftX, 0);
        assertEquals(-2.455, ini.rotationZ, 0);

        pick("DATUMs", 6);
        answer("Entre los Datos para DATUM", 4, "582");
        yes("Modificar");
        moddatum._edit_datum(ba, d);
        assertEquals(582, ((db._regdatum) db.datums.Get("DHDN")).Despl_X, 0);
        assertEquals(582, ini.shiftX, 0);

        pick("DATUMs", 6);
        yes("Borrar");
        moddatum._borrardatum(ba, d);
        assertFalse(db.datums.ContainsKey("DHDN"));
        assertEquals(6, db.datums.getSize());
    }

    @Test
    public void importsADatumFromDatumsTxt() throws Exception {
        // choosing OSGB36 in the code list redraws the dialog with its parameters; accept it, keep the proposed name, leave
        when(() -> shown("buscar por.."), () -> {
            d._combobox3.setSelectedIndex(1);
            try {
                d._timer1_tick(); // what the dialog's 500 ms timer does next
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        when(() -> shown("buscar por..") && d._label5.getText().contains("446.448"), () -> click(d._button2));
        answer("Datum Importado");
        when(() -> shown("buscar por..") && db.datums.ContainsKey("Europa_4277"), ClsdialogTest::esc);
        moddatum._importdatums(ba, d);
        db._regdatum r = (db._regdatum) db.datums.Get("Europa_4277");
        // the file's rotations are EPSG's with their signs reversed (coordinate frame, as rgps applies them)
        assertArrayEquals(new double[] {6377563.396, 299.3249646, 446.448, -125.157, 542.06, -0.15, -0.247, -0.842, -20.489},
                new double[] {r.SemiEje_Mayor, r.Aplanamiento, r.Despl_X, r.Despl_Y, r.Despl_Z, r.Giro_X, r.Giro_Y, r.Giro_Z, r.Escala}, 0);
        moddatum._activar_datum(ba, "Europa_4277");
        rgps._geoToXyz(ba, 51.5007, -0.1246, 50, 0, false);
        assertArrayEquals(OSGB36, new double[] {ini.x, ini.y, ini.z}, 0.01);
    }

    /** WGS 84 51.5007 N 0.1246 W h 50 in OSGB36 UTM 30 (Airy): EPSG 1314 (position vector) inverted exactly, 6th-order Krueger series. */
    static final double[] OSGB36 = {699661.835, 5708951.626, 3.889};

    @Test
    public void importsADatumFromAnEpsgCode() throws Exception {
        answer("Importar EPSG", 1, "4277");
        moddatum._importar_epsg(ba, d);
        db._regdatum r = (db._regdatum) db.datums.Get(ini.datumName);
        assertEquals(7, db.datums.getSize());
        // stored as DATUMs.txt holds them: TOWGS84's position-vector rotations with their signs reversed
        assertArrayEquals(new double[] {6377563.396, 299.3249646, 446.448, -125.157, 542.06, -0.15, -0.247, -0.842, -20.489},
                new double[] {r.SemiEje_Mayor, r.Aplanamiento, r.Despl_X, r.Despl_Y, r.Despl_Z, r.Giro_X, r.Giro_Y, r.Giro_Z, r.Escala}, 0);
        // and the same grid coordinates as OSGB36 from DATUMs.txt
        rgps._geoToXyz(ba, 51.5007, -0.1246, 50, 0, false);
        assertArrayEquals(OSGB36, new double[] {ini.x, ini.y, ini.z}, 0.01);
    }

    @Test
    public void countryZonePresetFillsTheUtmParameters() throws Exception {
        when(() -> shown("Parámetros UTM"), () -> click(d._menu10));
        when(() -> shown("País"), () -> click(d._menu1));
        pick("Lista de FAJAS", 2);
        when(() -> shown("Parámetros UTM") && "3".equals(d._combobox1.getSelectedItem()), () -> click(d._button2));
        moddatum._param_utm(ba, d);
        assertArrayEquals(new double[] {3, 3500000, 0, 1, -90, -66},
                new double[] {ini._zonewidth, ini.falseEasting, ini.falseNorthing, ini._geoutm_k, ini._utm_latorigen, ini._utm_centralmeridian}, 1e-9);
        assertEquals("Sur", ini.hemisphere);
        assertEquals(0, ini._proj_zoneindex);
    }

    @Test
    public void mexicanZonePresetKeepsSixDegreeZones() throws Exception {
        when(() -> shown("Parámetros UTM"), () -> click(d._menu10));
        when(() -> shown("País"), () -> click(d._menu4));
        pick("Lista de FAJAS", 3);
        when(() -> shown("Parámetros UTM") && ini._utm_centralmeridian == -99, () -> click(d._button2));
        moddatum._param_utm(ba, d);
        // Zona_14 (99W) is a UTM zone: 6 degrees wide
        assertArrayEquals(new double[] {6, 500000, 0, 0.9996, 0, -99},
                new double[] {ini._zonewidth, ini.falseEasting, ini.falseNorthing, ini._geoutm_k, ini._utm_latorigen, ini._utm_centralmeridian}, 1e-9);
    }

    @Test
    public void projectionParameterDialogsStoreWhatIsEntered() throws Exception {
        // LAMBERT 2P: the Andorra button loads its parameters, accepting reads them back from the fields
        when(() -> shown("Parámetros LAMBERT 2P"), () -> click(d._menu8));
        when(() -> shown("Parámetros LAMBERT 2P") && rgps._lambert_falseeasting == 600000, () -> click(d._button2));
        moddatum._param_lambert2p(ba, d);
        assertArrayEquals(new double[] {44.1, 2 + 20 / 60.0 + 14.025 / 3600, 43 + 11 / 60.0 + 57.449 / 3600, 44 + 59 / 60.0 + 45.938 / 3600, 600000, 200000, 1},
                new double[] {rgps._lambert_originlatitude, rgps._lambert_centralmeridian, rgps._lambert_standardparallel1,
                        rgps._lambert_standardparallel2, rgps._lambert_falseeasting, rgps._lambert_falsenorthing, rgps._lambert_scalefactor}, 1e-8);
        // Oblique Mercator by centre and azimuth: angles typed as DMS text or decimal degrees
        when(() -> shown("Oblique Mercatos"), () -> click(d._menu2));
        answer("Oblique MERCATOR", 1, "4 00 00 N", 2, "115 00 00 E", 3, "53.31580995", 4, "0", 5, "0", 6, "0.99984");
        moddatum._param_omercator(ba, d);
        assertArrayEquals(new double[] {4, 115, 53.31580995, 0, 0, 0.99984},
                new double[] {rgps._omercator_originlatitude, rgps._omercator_originlongitude, rgps._omercator_azimuth,
                        rgps._omercator_falseeasting, rgps._omercator_falsenorthing, rgps._omercator_scalefactor}, 1e-9);
    }

    @Test
    public void geoidUndulationAtALatLonPoint() throws Exception {
        // the position the nodes are kept round: the played receiver's fix, taken by the app's polls
        MyclasegpsTest.receiver();
        RgeoTest.fix(36, 38.1825, 6, 14.771);
        String path = anywheresoftware.b4a.keywords.Common.File.getDirRootExternal() + "/ll.txt";
        java.nio.file.Files.write(java.nio.file.Paths.get(path), RgeoTest.nodes("%.3f %.3f %.3f\n", true).getBytes());
        rgeo._process_globals();
        rgeo.loadedHeight = -1e9;
        rgeo._loadgeoide(ba, path, 2, false);
        when(() -> shown("Entre los Datos del Punto"), () -> {
            box(2).setText("36 38 10.95 N");
            box(3).setText("6 14 46.2588 W");
            click(d._button1);
        });
        when(() -> shown("Entre los Datos del Punto") && message().startsWith("Ondulación:"), ClsdialogTest::esc);
        moddatum._calc_ondulacion(ba, d);
        assertEquals(RgeoTest.n(RgeoTest.LAT, RgeoTest.LON), Double.parseDouble(message().substring(11).trim()), 1e-3);
    }

    @Test
    public void protectedUnknownAndPartialEntriesAreRefused() throws Exception {
        // the NTv2 grid entry cannot be deleted: no confirmation is asked
        pick("DATUMs", 3);
        yes("Borrar");
        moddatum._borrardatum(ba, d);
        assertTrue(db.datums.ContainsKey("Rejilla_NTv2"));
        // an unknown name activates WGS84
        moddatum._activar_datum(ba, "Lisboa");
        assertEquals("WGS84", ini.datumName);
        assertEquals(298.257223563, ini.inverseFlattening, 0);
        // an EPSG code is matched whole: 230 is not 23030
        answer("Importar EPSG", 1, "230");
        moddatum._importar_epsg(ba, d);
        assertEquals(6, db.datums.getSize());
        // every MAGNA zone has its origin in the north: Oeste-Oeste
        pick("Lista de FAJAS MAGNA", 4);
        moddatum._fajas_colombia(ba, d);
        assertArrayEquals(new double[] {4 + 35 / 60.0 + 46.3215 / 3600, -(80 + 4 / 60.0 + 39.0285 / 3600), 1e6, 1e6},
                new double[] {ini._utm_latorigen, ini._utm_centralmeridian, ini.falseEasting, ini.falseNorthing}, 1e-9);
    }
}
