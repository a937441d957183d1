/*
 * Drives the GPS re-transformation module under Robolectric by scripting the user's dialog
 * answers, then reopens the edited .cox or .trv file and checks the recomputed grid coordinates.
 * script posts a tick on the main looper that runs the step builders (menu, enter, button, esc,
 * pick) one at a time, each only once the dialog or list can take it. Each test arranges its
 * script before the module call that shows the dialogs. The files hold GPS points whose
 * lat/lon/alt are kept and whose grid values are recomputed from them.
 */
package topview174.es;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.sql.SQL;

import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** Re-transforming GPS points of a .cox from the lat/lon they keep, as the started app does it. */
@RunWith(RobolectricTestRunner.class)
public class ModtranssclTest {
    /** Plays the user: each step runs once it can (it says so by returning true), in order. */
    static void script(BooleanSupplier... steps) {
        Handler h = new Handler(Looper.getMainLooper());
        // One-element arrays let the lambda advance the step counter and re-post itself.
        int[] k = {0};
        Runnable[] tick = new Runnable[1];
        tick[0] = () -> {
            // A step that returns false is not skipped: it is tried again on the next tick, so the
            // counter moves only when the step has acted.
            if (k[0] < steps.length && steps[k[0]].getAsBoolean()) k[0]++;
            // Re-posting stops after the last step, so no tick is left on the looper once the
            // script is done.
            if (k[0] < steps.length) h.postDelayed(tick[0], 5);
        };
        h.postDelayed(tick[0], 5);
    }

    static boolean waiting(clsdialog d) {
        // A step acts only while the dialog is visible and neither the selected option nor the
        // pressed button has moved off -99.
        return d._sv_dialog.getObject().getVisibility() == View.VISIBLE && d._selectedoption == -99 && d._buttonpressed == -99;
    }

    /** Clicks menu entry n of the dialog. */
    static BooleanSupplier menu(clsdialog d, int n) {
        return () -> {
            if (!waiting(d)) return false;
            // Fields are looked up by name, so n = 3 clicks _menu3.
            try {
                ((anywheresoftware.b4a.objects.ViewWrapper<?>) clsdialog.class.getField("_menu" + n).get(d)).getObject().performClick();
            } catch (ReflectiveOperationException e) {
                // The supplier cannot throw checked exceptions, so reflection failures are
                // rethrown unchecked.
                throw new RuntimeException(e);
            }
            return true;
        };
    }

    /** Types the texts into the dialog's text boxes 1.. (null leaves one) and accepts. */
    static BooleanSupplier enter(clsdialog d, String... texts) {
        return () -> {
            if (!waiting(d)) return false;
            try {
                // texts[i] goes into _textbox(i+1); a null skips that box, so seven arguments
                // ending in "HITO" fill only _textbox7.
                for (int i = 0; i < texts.length; i++)
                    if (texts[i] != null) ((anywheresoftware.b4a.objects.EditTextWrapper) clsdialog.class.getField("_textbox" + (i + 1)).get(d)).setText(texts[i]);
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException(e);
            }
            // The entered values are accepted with button 2.
            d._button2.getObject().performClick();
            return true;
        };
    }

    /**
     * Any n other than 1 or 2 clicks button 3.
     */
    static BooleanSupplier button(clsdialog d, int n) {
        return () -> {
            if (!waiting(d)) return false;
            (n == 1 ? d._button1 : n == 2 ? d._button2 : d._button3).getObject().performClick();
            return true;
        };
    }

    static BooleanSupplier esc(clsdialog d) {
        return () -> {
            if (!waiting(d)) return false;
            // Escape is sent as a key press to the main activity, not to the dialog's views.
            main.mostCurrent.onKeyDown(android.view.KeyEvent.KEYCODE_ESCAPE, new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_ESCAPE));
            return true;
        };
    }

    /** Picks the named entry of the file list (Common.InputList). */
    static BooleanSupplier pick(String name) {
        return () -> {
            // The step waits until the latest alert dialog is showing with items.
            AlertDialog a = ShadowAlertDialog.getLatestAlertDialog();
            if (a == null || !a.isShowing() || shadowOf(a).getItems() == null) return false;
            CharSequence[] items = shadowOf(a).getItems();
            // Every item whose text equals name is clicked, and the step reports true even if none
            // matched, so the script moves on either way.
            for (int i = 0; i < items.length; i++) if (items[i].toString().equals(name)) shadowOf(a).clickOnItem(i);
            return true;
        };
    }

    static clsdialog dialog(main app) throws Exception {
        clsdialog d = new clsdialog();
        d._initialize(app.activityBA, app._activity);
        return d;
    }

    /** gps.cox: G1, G2 taken by GPS from base B1 (lat/lon/alt kept), P3 not. */
    static SQL gpsCox(BA ba) throws Exception {
        ini._zonewidth = 6;
        // The old file is deleted so each test starts from just these three records.
        new java.io.File(RsqlTest.dir, "gps.cox").delete();
        SQL c = rsql._conn_coord;
        rsql._abredb_sql(ba, RsqlTest.dir + "/gps.cox", c, true);
        // The grid X, Y and Z are stored as 0, so any grid values found later were computed from
        // the kept lat 40, lon -3, alt 600.
        rsql._anadirreg_sql(ba, "G1", 0, 0, 0, "BASE", "0", "*GPS,B1,1,4,0,0", 0, 40, -3, 600, 0, c);
        rsql._anadirreg_sql(ba, "G2", 0, 0, 0, "BASE", "0", "*GPS,B1,1,4,0,0", 0, 40.0001, -3.0001, 600, 0, c);
        // P3 has no *GPS reference and serves as a control that must stay at X 7.
        rsql._anadirreg_sql(ba, "P3", 7, 8, 9, "EJE", "0", "E1", 0, 0, 0, 0, 0, c);
        c.Close();
        return c;
    }

    @Test
    public void onePointThenAllPointsOfACoxAreRecomputedFromTheirLatLon() throws Exception {
        BA ba = RsqlTest.start();
        SQL c = gpsCox(ba);
        clsdialog d = dialog(main.mostCurrent);
        // WGS84 chosen in the datum menu (Elegir DATUM, the first of the list)
        script(menu(d, 1), () -> {
            // Picks the first datum in the combo and accepts it.
            if (!waiting(d)) return false;
            d._combobox1.setSelectedIndex(0);
            d._button2.getObject().performClick();
            return true;
        }, esc(d));
        moddatum._menu_datum(ba, d);
        // the points' direct UTM conversion (40 N 3 W, 40.0001 N 3.0001 W)
        script(menu(d, 1), pick("gps.cox"), menu(d, 1), enter(d, "G1"), enter(d, null, null, null, null, null, null, "HITO"),
                menu(d, 2), esc(d));
        // The script, in order, opens the file menu, picks gps.cox, chooses menu 1, enters G1,
        // enters code HITO in box 7, chooses menu 2 and then leaves with Escape.
        modtransscl._selecciona_fichero(ba, d);
        // The module closes the shared connection, so the test reopens it to read back.
        assertFalse(c.IsInitialized());
        rsql._abredb_sql(ba, RsqlTest.dir + "/gps.cox", c, false);
        rsql._buscarregnm_sql(ba, "G1", c);
        // Lon -3 is the central meridian of the 6-degree zone covering -6 to 0, so X lands on the
        // 500000 false easting.
        assertEquals(500000, db.coordRecord.X, 1e-3);
        assertEquals(4427757.219, db.coordRecord.Y, 1e-3);
        // Z is the kept altitude of 600.
        assertEquals(600, db.coordRecord.Z, 1e-3);
        assertEquals("HITO", db.coordRecord.Cod);
        rsql._buscarregnm_sql(ba, "G2", c);
        // G2 lies 0.0001 degrees west of the central meridian, so its X falls below 500000.
        assertEquals(499991.464, db.coordRecord.X, 1e-3);
        assertEquals(4427768.318, db.coordRecord.Y, 1e-3);
        rsql._buscarregnm_sql(ba, "P3", c);
        assertEquals(7, db.coordRecord.X, 0);
        c.Close();
    }

    @Test
    public void aNewBasePositionShiftsItsPointsOfTheCox() throws Exception {
        BA ba = RsqlTest.start();
        SQL c = gpsCox(ba);
        // bases.lla puts B1 at 40, -3, 600, the position the GPS points were taken from.
        java.nio.file.Files.write(java.nio.file.Paths.get(RsqlTest.dir, "bases.lla"), "B1\t40\t-3\t600\tGPS\r\n".getBytes());
        clsdialog d = dialog(main.mostCurrent);
        script(menu(d, 1), pick("gps.cox"), menu(d, 3), button(d, 1), menu(d, 1), pick("bases.lla"),
                enter(d, null, null, null, "40 0 3.6 N", "3 0 3.6 W", "601"), esc(d));
        modtransscl._selecciona_fichero(ba, d);
        rsql._abredb_sql(ba, RsqlTest.dir + "/gps.cox", c, false);
        rsql._buscarregnm_sql(ba, "G2", c);
        // G2 is moved by the base's shift: 40.0001 + 0.001 = 40.0011, and likewise -3.0001 - 0.001
        // = -3.0011.
        assertEquals(40.0011, db.coordRecord.Azimut_Lat, 1e-9);
        assertEquals(-3.0011, db.coordRecord.Cenital_Lon, 1e-9);
        // The altitude moves by the base's +1 m, from 600 to 601.
        assertEquals(601, db.coordRecord.DistG_Alt, 1e-9);
        assertEquals(499906.106, db.coordRecord.X, 1e-3);
        assertEquals(4427879.309, db.coordRecord.Y, 1e-3);
        rsql._buscarregnm_sql(ba, "P3", c);
        assertEquals(7, db.coordRecord.X, 0);
        c.Close();
    }

    @Test
    public void aNewBasePositionShiftsTheGpsProfilesOfATrv() throws Exception {
        BA ba = RsqlTest.start();
        ini._zonewidth = 6;
        java.nio.file.Path trv = java.nio.file.Paths.get(RsqlTest.dir, "perfil.trv");
        // The fields are Pk, X, Y, Z, code, the GPS reference, an offset of 2.5, then lat, lon and
        // alt in fields 9 to 11.
        java.nio.file.Files.write(trv, "10\t0\t0\t0\tBORDE\t*GPS,B1,1,4,0,0\t2.5\t0\t0\t40.0001\t-3.0001\t600\r\n".getBytes());
        java.nio.file.Files.write(java.nio.file.Paths.get(RsqlTest.dir, "eje.cpl"), "0\t100\t0\t499906.106\t4427869.309\t0\r\n".getBytes()); // 100 m due north
        java.nio.file.Files.write(java.nio.file.Paths.get(RsqlTest.dir, "bases.lla"), "B1\t40\t-3\t600\tGPS\r\n".getBytes());
        clsdialog d = dialog(main.mostCurrent);
        script(menu(d, 1), pick("perfil.trv"), button(d, 2), menu(d, 1), pick("eje.cpl"), menu(d, 3), button(d, 1), menu(d, 1),
                pick("bases.lla"), enter(d, null, null, null, "40 0 3.6 N", "3 0 3.6 W", "601"), esc(d));
        modtransscl._selecciona_fichero(ba, d);
        String[] f = java.nio.file.Files.readAllLines(trv).get(0).split("\t");
        assertEquals(10, Double.parseDouble(f[0]), 1e-3); // Pk and offset taken again on the axis
        // The shifted X equals the axis X, so the offset comes out as 0.
        assertEquals(0, Double.parseDouble(f[6]), 1e-3);
        assertEquals(499906.106, Double.parseDouble(f[1]), 1e-3);
        // 4427879.309 - 4427869.309 = 10, which matches the recomputed Pk.
        assertEquals(4427879.309, Double.parseDouble(f[2]), 1e-3);
        assertEquals(40.0011, Double.parseDouble(f[9]), 1e-9);
        assertEquals(601, Double.parseDouble(f[11]), 1e-9);
    }

    @Test
    public void oneProfileOfATrvIsRecomputedAndKeepsItsCode() throws Exception {
        BA ba = RsqlTest.start();
        ini._zonewidth = 6;
        java.nio.file.Path trv = java.nio.file.Paths.get(RsqlTest.dir, "perfil.trv");
        java.nio.file.Files.write(trv, "10\t0\t0\t0\tBORDE\t*GPS,B1,1,4,0,0\t2.5\t0\t0\t40.0001\t-3.0001\t600\r\n".getBytes());
        java.nio.file.Files.write(java.nio.file.Paths.get(RsqlTest.dir, "eje.cpl"), "0\t100\t0\t499906.106\t4427869.309\t0\r\n".getBytes());
        clsdialog d = dialog(main.mostCurrent);
        // Transformar 1 Pto., its only profile, the result accepted as shown
        script(menu(d, 1), pick("perfil.trv"), button(d, 2), menu(d, 1), pick("eje.cpl"), menu(d, 1), button(d, 2), button(d, 2), esc(d));
        modtransscl._selecciona_fichero(ba, d);
        String[] f = java.nio.file.Files.readAllLines(trv).get(0).split("\t");
        // With no base change, the profile gets the same grid X and Y as G2's direct conversion in
        // the .cox test.
        assertEquals(499991.464, Double.parseDouble(f[1]), 1e-3);
        assertEquals(4427768.318, Double.parseDouble(f[2]), 1e-3);
        // The code field is written back unchanged.
        assertEquals("BORDE", f[4]);
    }
}
