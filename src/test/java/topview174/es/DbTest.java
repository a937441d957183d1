/*
 * Round-trips the db module's text files through a started app. Bases, profiles, datums, plan and
 * vertical alignment, superelevations and scale parameters are each written or hand-written as
 * tab-separated lines. They are read back into the module's static maps and lists and checked
 * field by field. Module state is reset before each test, so every test starts from empty
 * collections.
 */
package topview174.es;

import static org.junit.Assert.*;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DbTest {
    BA ba;
    String dir;

    @Before
    public void startApp() throws Exception {
        MainTest.start();
        // Module state is static and outlives a test, while each test gets its own external folder.
        db._process_globals();
        ba = main.processBA;
        dir = Common.File.getDirRootExternal();
    }

    static String read(String path) throws Exception {
        return new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8);
    }

    @Test
    public void basesFileIsWrittenAndReadBack() throws Exception {
        db._regbases b = new db._regbases();
        b.Nm = "B1"; b.X = 1000.5; b.Y = 2000.25; b.Z = 10; b.Cod = "clavo";
        db.bases2.Put(b.Nm, b);
        db.saveBases(ba, dir + "/obra.bax");
        // One line per base, with fields tab-separated in the order Nm, X, Y, Z, Cod and ended by
        // CRLF; a Z of 10 is written without a decimal part.
        assertEquals("B1\t1000.5\t2000.25\t10\tclavo\r\n", read(dir + "/obra.bax"));

        db._bases2.Clear();
        // Reading through _open fills both _bases2 and the _basesmap keyed by name.
        db._open(ba, dir + "/obra.bax");
        db._regbases r = (db._regbases) db._basesmap.Get("B1");
        assertEquals(1, db._bases2.getSize());
        assertEquals(2000.25, r.Y, 0);
        assertEquals("clavo", r.Cod);

        // A new bases file starts empty; a missing file loads as no bases.
        db._selectbase(ba, dir + "/nueva.bax");
        assertEquals(0, db._bases2.getSize());
        assertEquals("", read(dir + "/nueva.bax"));
        // An entry is added first, so the load of a missing file is seen to clear the collection
        // rather than leave it untouched.
        db._bases2.Put("X", b);
        db._loadbasefile(ba, dir + "/no_existe.bax");
        assertEquals(0, db._bases2.getSize());
    }

    @Test
    public void profilesFileIsWrittenAndReadBack() throws Exception {
        db._regperfil p = new db._regperfil();
        p.Pk = "120.5"; p.X = 1; p.Y = 2; p.Z = 3; p.Cod = "eje"; p.Dist_Eje = -4.5;
        db._profiles.Add(p);
        db.saveProfiles(ba, dir + "/eje.lng");
        // Written by hand with only four fields, to exercise the short-line case read below.
        Files.write(Paths.get(dir + "/eje.trv"), "7\t1\t2\t3\r\n".getBytes(StandardCharsets.UTF_8));

        db._profiles.Clear();
        db.loadProfiles(ba, dir + "/eje.lng");
        db._regperfil r = (db._regperfil) db.profiles.Get(0);
        assertEquals("120.5", r.Pk);
        assertEquals(120.5, r.PkD, 0);
        assertEquals("eje", r.Cod);
        assertEquals(-4.5, r.Dist_Eje, 0);

        // Fields missing at the end of a line read as empty.
        db._readprofilefile(ba, dir + "/eje.trv");
        r = (db._regperfil) db._pointlist.Get(0);
        assertEquals(7, r.PkD, 0);
        assertEquals(3, r.Z, 0);
        assertEquals("", r.Cod);
    }

    @Test
    public void datumsAreSavedAndLoaded() throws Exception {
        db._regdatum d = new db._regdatum();
        d.Nm = "ED50"; d.SemiEje_Mayor = 6378388; d.Aplanamiento = 297; d.Despl_X = -87; d.Giro_Z = 0.5;
        db.datums.Put(d.Nm, d);
        // saveDatums and loadDatums take no path, so they work on a fixed file of the app.
        db.saveDatums(ba);

        db._datums.Clear();
        db.loadDatums(ba);
        db._regdatum r = (db._regdatum) db._d_datums.Get("ED50");
        assertEquals(6378388, r.SemiEje_Mayor, 0);
        assertEquals(-87, r.Despl_X, 0);
        assertEquals(0.5, r.Giro_Z, 0);
    }

    @Test
    public void axisIsLoadedWhenProfilesAreCleared() throws Exception {
        Files.write(Paths.get(dir + "/eje.cpl"), "0\t150\t0\r\n150\t80\t300\r\n".getBytes(StandardCharsets.UTF_8));
        Files.write(Paths.get(dir + "/eje.caz"), "60\t40\t80\t2500\tParabola\r\n".getBytes(StandardCharsets.UTF_8));
        db._regperfil p = new db._regperfil();
        db._profiles.Add(p);

        db.clearProfiles(ba, dir + "/eje.cpl");
        assertEquals(0, db.profiles.getSize());
        // Each .cpl line is one plan element; the second line's third column, 300, is read as
        // Parm_A.
        assertEquals(300, ((db._regplanta) db.plans.GetValueAt(1)).Parm_A, 0);
        db._regalzado a = (db._regalzado) db.alzadoMap.GetValueAt(0);
        // From the .caz line, the fourth column, 2500, is Kkv and the fifth is Tipo.
        assertEquals(2500, a.Kkv, 0);
        assertEquals("Parabola", a.Tipo);
        // No .ca2 next to it: the vertical alignment read from the .caz stays.
        db._loadrecords(ba, dir + "/eje.ca2");
        assertEquals(1, db.alzadoMap.getSize());

        // Before an export the profiles are put in Pk order.
        for (String pk : new String[] {"20", "5.5", "10"}) {
            db._regperfil q = new db._regperfil();
            q.Pk = pk;
            db._profiles.Add(q);
        }
        // prepare orders by the numeric Pk, giving 5.5, 10, 20, whereas text order would give 10,
        // 20, 5.5.
        db.prepare(ba);
        assertEquals("5.5", ((db._regperfil) db._profiles.Get(0)).Pk);
        assertEquals("20", ((db._regperfil) db._profiles.Get(2)).Pk);
    }

    @Test
    public void superelevationsAndSclParamsFiles() throws Exception {
        db._createsuperelevationfile(ba, dir + "/eje.prl");
        db._regperalte r = new db._regperalte();
        r.Pk_Izq = 100; r.Perlt_Izq = -2.5; r.Pk_Der = 100; r.Perlt_Der = 2.5;
        db.superelevations.Put(r.Pk_Izq, r);
        db._savesuperelevations(ba, dir + "/eje.prl");
        // Same line format as the other files: Pk_Izq, Perlt_Izq, Pk_Der, Perlt_Der with tabs
        // between and CRLF at the end.
        assertEquals("100\t-2.5\t100\t2.5\r\n", read(dir + "/eje.prl"));

        Files.write(Paths.get(dir + "/scl.cfg"), "Obra\t10\t20\t1\t0\t0.5\t0\t0\tETRS89\t30\r\n".getBytes(StandardCharsets.UTF_8));
        db.loadParams(ba);
        // Params are keyed by the first column; Despl_Y is the third column, 20, Datum the ninth,
        // and Huso the tenth, kept as the text "30".
        db._regscl c = (db._regscl) db._d_scales.Get("Obra");
        assertEquals(20, c.Despl_Y, 0);
        assertEquals("ETRS89", c.Datum);
        assertEquals("30", c.Huso);
    }
}
