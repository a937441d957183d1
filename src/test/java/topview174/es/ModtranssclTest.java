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
        int[] k = {0};
        Runnable[] tick = new Runnable[1];
        tick[0] = () -> {
            if (k[0] < steps.length && steps[k[0]].getAsBoolean()) { k[0]++; System.out.println("STEP "+k[0]+" "+ini._giprint_txt+" T="+((clsdialog) stepDialog)._lbltitulo.getText()+" sel="+((clsdialog) stepDialog)._selectedoption+" b="+((clsdialog) stepDialog)._buttonpressed+" tv="+((clsdialog) stepDialog).textValues[1]+" R="+((clsdialog) stepDialog).Results[1]+" n="+ini._misregistros_sql.getSize()+" "+ini._misregistros_sql.IndexOf("G1")); }
            if (k[0] < steps.length) h.postDelayed(tick[0], 5);
        };
        h.postDelayed(tick[0], 5);
    }

    static Object stepDialog;
    static boolean waiting(clsdialog d) {
        stepDialog = d;
        return d._sv_dialog.getObject().getVisibility() == View.VISIBLE && d._selectedoption == -99 && d._buttonpressed == -99;
    }

    /** Clicks menu entry n of the dialog. */
    static BooleanSupplier menu(clsdialog d, int n) {
        return () -> {
            if (!waiting(d)) return false;
            try {
                ((anywheresoftware.b4a.objects.ViewWrapper<?>) clsdialog.class.getField("_menu" + n).get(d)).getObject().performClick();
            } catch (ReflectiveOperationException e) {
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
                for (int i = 0; i < texts.length; i++)
                    if (texts[i] != null) ((anywheresoftware.b4a.objects.EditTextWrapper) clsdialog.class.getField("_textbox" + (i + 1)).get(d)).setText(texts[i]);
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException(e);
            }
            d._button2.getObject().performClick();
            return true;
        };
    }

    static BooleanSupplier esc(clsdialog d) {
        return () -> {
            if (!waiting(d)) return false;
            main.mostCurrent.onKeyDown(android.view.KeyEvent.KEYCODE_ESCAPE, new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_ESCAPE));
            return true;
        };
    }

    /** Picks the named entry of the file list (Common.InputList). */
    static BooleanSupplier pick(String name) {
        return () -> {
            AlertDialog a = ShadowAlertDialog.getLatestAlertDialog();
            if (a == null || !a.isShowing() || shadowOf(a).getItems() == null) return false;
            CharSequence[] items = shadowOf(a).getItems();
            for (int i = 0; i < items.length; i++) if (items[i].toString().equals(name)) shadowOf(a).clickOnItem(i);
            return true;
        };
    }

    static clsdialog dialog(main app) throws Exception {
        ini._pantalla_hori = 0;
        clsdialog d = new clsdialog();
        d._initialize(app.activityBA, app._activity);
        return d;
    }

    @Test
    public void onePointThenAllPointsOfACoxAreRecomputedFromTheirLatLon() throws Exception {
        BA ba = RsqlTest.start();
        main app = main.mostCurrent;
        ini._zonewidth = 6;
        ini._datum = "WGS84";
        ini._lastfolder = RsqlTest.dir;
        new java.io.File(RsqlTest.dir, "gps.cox").delete();
        SQL c = rsql._conn_coord;
        rsql._abredb_sql(ba, RsqlTest.dir + "/gps.cox", c, true);
        rsql._anadirreg_sql(ba, "G1", 0, 0, 0, "BASE", "0", "*GPS,B1,1,4,0,0", 0, 40, -3, 600, 0, c);
        rsql._anadirreg_sql(ba, "G2", 0, 0, 0, "BASE", "0", "*GPS,B1,1,4,0,0", 0, 40.0001, -3.0001, 600, 0, c);
        rsql._anadirreg_sql(ba, "P3", 7, 8, 9, "EJE", "0", "E1", 0, 0, 0, 0, 0, c);
        c.Close();
        clsdialog d = dialog(app);
        script(menu(d, 1), pick("gps.cox"), menu(d, 1), enter(d, "G1"), enter(d, null, null, null, null, null, null, "HITO"),
                menu(d, 2), esc(d));
        modtransscl._selecciona_fichero(ba, d);
        System.out.println("DBG "+modtransscl._filetype+" "+modtransscl._modificado+" "+rsql._ntreg_sql+" "+modtransscl._selectedfile+" "+ini._misregistros_sql);
        assertFalse(c.IsInitialized());
        rsql._abredb_sql(ba, RsqlTest.dir + "/gps.cox", c, false);
        rsql._buscarregnm_sql(ba, "G1", c);
        assertEquals(500000, db.coordRecord.X, 1e-3);
        assertEquals(4427757.219, db.coordRecord.Y, 1e-3);
        assertEquals(600, db.coordRecord.Z, 1e-3);
        assertEquals("HITO", db.coordRecord.Cod);
        rsql._buscarregnm_sql(ba, "G2", c);
        assertEquals(499991.464, db.coordRecord.X, 1e-3);
        assertEquals(4427768.318, db.coordRecord.Y, 1e-3);
        rsql._buscarregnm_sql(ba, "P3", c);
        assertEquals(7, db.coordRecord.X, 0);
        c.Close();
    }
}
