/*
 * Runs the layers panel end to end on a test .cox holding layers 0, C1 and C2. One layer is
 * recoloured through the colour dialog, C1 is switched off, and the panel is closed. The
 * configuration is then saved and the database reopened, to prove that the active list and the
 * colour both come back from the .cx2.
 */
package topview174.es;

import static org.junit.Assert.*;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.SeekBar;

import anywheresoftware.b4a.BA;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The layers panel switches layers and sets their colours; the .cx2 beside the .cox keeps both. */
@RunWith(RobolectricTestRunner.class)
public class ClscapasonoffTest {
    @Test
    public void layersAreSwitchedAndColouredAndKeptInTheCx2() throws Exception {
        BA ba = RsqlTest.start();
        main app = main.mostCurrent;
        String cox = RsqlTest.dir + "/capas.cox";
        RsqlTest.cox(ba, "capas.cox");
        assertEquals("[0, C1, C2]", ini._capa_lista_global.getObject().toString());
        clscapasonoff p = new clscapasonoff();
        p._initialize(app.activityBA, app._activity, ini._capa_lista_global, ini._capa_lista_activa, ini._capas_color, true, false);
        p._mostrar_capas();
        ViewGroup rows = (ViewGroup) p._sv_capas.getPanel().getObject();
        // Queued before the row click because the colour dialog waits modally; the first seek bar
        // set to 255 is what yields 0xFFFF0000 for the layer at index 2.
        ClsdialogTest.user(() -> {
            AlertDialog d = (AlertDialog) ShadowAlertDialog.getLatestDialog();
            ViewGroup bars = (ViewGroup) ((ViewGroup) d.findViewById(android.R.id.custom)).getChildAt(0);
            ((SeekBar) bars.getChildAt(0)).setProgress(255);
            d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        });
        rows.getChildAt(5).performClick();
        assertEquals(0xFFFF0000, (int) BA.ObjectToNumber(ini._capas_color.Get(2)));
        rows.getChildAt(2).performClick();
        assertFalse(((CheckBox) rows.getChildAt(2)).isChecked());
        p._cmd_salir.getObject().performClick();
        // Read after leaving the panel: C1, unchecked at row 2, is no longer in the active list.
        assertEquals("[0, C2]", ini._capa_lista_activa.getObject().toString());

        ini._ruta_conf = cox;
        assertTrue(rsql._guardar_conf_cox(ba, cox));
        // Colours are stored as r,g,b per layer, joined by semicolons in list order: 0 is 0,255,0,
        // C1 is 0,0,0, and C2 is the new 255,0,0.
        assertTrue(Files.readAllLines(Paths.get(RsqlTest.dir, "capas.cx2")).contains("Color_Lista\t0,255,0;0,0,0;255,0,0"));
        rsql._conn_coord.Close();
        rsql._abredb_sql(ba, cox, rsql._conn_coord, true);
        assertEquals("[0, C2]", ini._capa_lista_activa.getObject().toString());
        assertEquals(0xFFFF0000, (int) BA.ObjectToNumber(ini._capas_color.Get(2)));
        assertEquals(3, rsql._ntreg_sql);
        rsql._conn_coord.Close();
    }
}
