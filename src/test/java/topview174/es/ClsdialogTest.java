package topview174.es;

import static org.junit.Assert.*;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The dialog class as the modules use it: each modal wait ends on a click (or key) the test queues first. */
@RunWith(RobolectricTestRunner.class)
public class ClsdialogTest {
    static main app;

    /** A dialog of the started app, in the layout of the orientation the app sets (ini._pantalla_hori, -1 at start);
     * the argument is not used: the orientation is no longer set by hand. */
    static clsdialog open(int pantallaHori) throws Exception {
        app = MainTest.start();
        clsdialog d = new clsdialog();
        d._initialize(app.activityBA, app._activity);
        return d;
    }

    /** Runs r on the main looper once the dialog is waiting. */
    static void user(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    /** Runs r once v is on screen (checked every 5 ms of looper time). */
    static void whenShown(anywheresoftware.b4a.objects.ViewWrapper<?> v, Runnable r) {
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            if (v.getObject().getVisibility() == View.VISIBLE) r.run();
            else whenShown(v, r);
        }, 5);
    }

    /** The Esc key as the activity receives it. */
    static void esc() {
        app.onKeyDown(KeyEvent.KEYCODE_ESCAPE, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ESCAPE));
    }

    static void click(anywheresoftware.b4a.objects.ViewWrapper<?> v) {
        assertEquals(View.VISIBLE, v.getObject().getVisibility());
        v.getObject().performClick();
    }

    static EditText edit(View v) {
        if (v instanceof EditText) return (EditText) v;
        if (!(v instanceof android.view.ViewGroup)) return null;
        android.view.ViewGroup g = (android.view.ViewGroup) v;
        for (int i = 0; i < g.getChildCount(); i++) if (edit(g.getChildAt(i)) != null) return edit(g.getChildAt(i));
        return null;
    }

    /** Whether a view on the dialog's panel shows the text. */
    static boolean shows(clsdialog d, String text) {
        android.view.ViewGroup g = d._paneldlg.getObject();
        for (int i = 0; i < g.getChildCount(); i++) {
            View v = g.getChildAt(i);
            if (v.isShown() && v instanceof android.widget.TextView && ((android.widget.TextView) v).getText().toString().equals(text)) return true;
        }
        return false;
    }

    @Test
    public void formDialogReturnsButtonAndReadsEntriesBack() throws Exception {
        clsdialog d = open(0);
        d._settitle("Datos");
        d.addEdit("P1", "Nombre:", 10);
        d.addFloat(1.5, "Altura:", 0, 0, 3);
        d.addChoice(2, "Modo:", "A,B,C", false, 0);
        d._addcheckbox(false, "Activo", 0xFF000000, false);
        d._addradiobutton(false, "Rapido", 0xFF000000, true);
        d._additem("Estado:", "Nivelada", 0);
        d._setrowtext("", 0, "Aceptar", 13, "", 0);
        user(() -> {
            assertEquals("Datos", d._lbltitulo.getText());
            for (String caption : new String[] {"Nombre:", "Altura:", "Modo:", "Activo", "Rapido", "Estado: Nivelada"}) assertTrue(caption, shows(d, caption));
            assertEquals(2, d._combobox3.getSelectedIndex() + 1);
            d._textbox1.setText("P2");
            d._combobox3.setSelectedIndex(2);
            click(d._checkbox4);
            click(d._radiobutton5);
            click(d._button2);
        });
        assertEquals(1, d.showDialog());
        assertEquals("P2", d.textValues[1]);
        assertEquals(1.5, Double.parseDouble(d.textValues[2]), 1e-9);
        assertEquals(3, d.optionIndexes[3]);
        assertEquals("C", d._savedcomboitems[3]);
        assertTrue(d._checkboxvalues[4]);
        assertTrue(d._optionchecked[5]);
    }

    @Test
    public void menuClickOrEscEndsThePortraitDialog() throws Exception {
        clsdialog d = open(1);
        d._additem("", "Primero", 400);
        d._additem("", "Segundo", 400);
        user(() -> click(d._menu2));
        assertEquals(2, d.show());
        d._additem("", "Primero", 400);
        user(() -> esc());
        assertEquals(0, d.showDialog());
    }

    @Test
    public void messagesReturnWhatTheUserChose() throws Exception {
        clsdialog d = open(1);
        assertEquals(0, d._msgbox("Hecho", "Info")); // the standard message box in the default (portrait) orientation
        assertEquals("Hecho", org.robolectric.Shadows.shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        user(() -> click(d._button3));
        assertEquals(-1, d._msgbox2("¿Borrar?", "Atención", "Si", "", "No", null));
        user(() -> {
            AlertDialog a = (AlertDialog) ShadowAlertDialog.getLatestDialog();
            edit(a.getWindow().getDecorView()).setText("B7");
            a.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        });
        assertEquals("B7", d._showinputdialog("B1", 0, "Base", "Nombre:"));
        d._progress("Trabajando");
        assertEquals("Trabajando", d._lbl_busy.getText());
        assertEquals(View.VISIBLE, d._panel_busy.getObject().getVisibility());
        d._progress("");
        assertNotEquals(View.VISIBLE, d._panel_busy.getObject().getVisibility());
        d._showtimedmessage("Hecho", 40);
        assertEquals("Hecho", d._lbl_busy.getText());
        assertNotEquals(View.VISIBLE, d._panel_busy.getObject().getVisibility());
    }

    @Test
    public void joystickJogsImposesAndSearchesOnTheSelectedInstrument() throws Exception {
        clsdialog d = open(1);
        ini._com_etrob.mMarca = 8;
        List<String> sent = RutinasTest.instrument(c -> c.startsWith("RG,7") ? "7=100.0000\r\n"
                : c.startsWith("RG,8") ? "8=95.5000\r\n" : c.startsWith("PV,13") ? "159\r\n"
                : c.startsWith("%R1Q,2107") ? "%R1P,0,0:0,1.939253308782,1.551403275344\r\n" : c.startsWith("%R1Q") ? "%R1P,0,0:0\r\n" : "OK\r\n");
        whenShown(d._panel_joystick, () -> {
            click(d._picture_izquierda);
            assertTrue(d._lbl_actual.getText().startsWith("H:"));
            assertTrue(d._lbl_actual.getText().contains("100"));
            click(d._cmd_imponer);
            click(d._cmd_stop);
            whenShown(d._sv_dialog, () -> esc()); // leaves the parameters dialog
            click(d._cmd_parametros);
            click(d._cmd_buscar);
            click(d._cmd_salir);
        });
        d._runjoystick();
        assertTrue(sent.contains("PV,8=2\u0004"));
        assertTrue(sent.contains("PV,7=100.5:00\u0004"));
        assertTrue(sent.stream().anyMatch(c -> c.startsWith("WG,27=") && c.endsWith("WS=PV01\u0004")));
        assertTrue(sent.contains("PV,3=0\u0004"));
        assertTrue(sent.contains("PV,13\u0004"));
        assertEquals("PV,8=0\u0004", sent.get(sent.size() - 1));
        assertNotEquals(View.VISIBLE, d._panel_joystick.getObject().getVisibility());

        // Stonex R80 (GeoCOM): opening reads H/V; jog, stop, and the search aimed at the horizontal angle
        ini._com_etrob.mMarca = 9;
        ini._com_etrob.mModelo = 1;
        sent.clear();
        whenShown(d._panel_joystick, () -> {
            assertTrue(d._lbl_actual.getText(), d._lbl_actual.getText().contains("123.4567") && d._lbl_actual.getText().contains("98.7654"));
            click(d._picture_izquierda);
            click(d._cmd_stop);
            click(d._cmd_buscar);
        });
        d._runjoystick();
        String all = String.join("", sent);
        for (String c : new String[] {"%R1Q,50041,210:0,0,15,0,0,1,1\r\n", "%R1Q,50041,162:1,0,1,2,0,1,1\r\n", "%R1Q,9029,9029:1.939253308782,1.939253308782,0\r\n"}) assertTrue(c + " in " + sent, all.contains(c));
        rutinas._closeport(main.processBA);
    }

    /** Trimble joystick: Leer reads where the instrument points, and Imponer sends it back there. */
    @Test
    public void imponerSendsTheAnglesLeerRead() throws Exception {
        clsdialog d = open(1);
        ini._com_etrob.mMarca = 8;
        List<String> sent = RutinasTest.instrument(c -> c.startsWith("RG,7") ? "7=250.1234\r\n" : c.startsWith("RG,8") ? "8=95.5000\r\n" : "OK\r\n");
        whenShown(d._panel_joystick, () -> {
            click(d._cmd_leer);
            assertTrue(d._lbl_ultimo.getText(), d._lbl_ultimo.getText().contains("250.1234"));
            click(d._cmd_imponer);
            click(d._cmd_salir);
        });
        d._runjoystick();
        String wg = sent.stream().filter(c -> c.startsWith("WG,27=")).findFirst().get();
        assertTrue(wg, wg.contains("250.1234") && wg.contains("95.5000"));
        rutinas._closeport(main.processBA);
    }

    /** Trimble joystick: one step (ini's default) with "Lento"; "Rápido", once chosen, moves three in each direction. */
    @Test
    public void trimbleJogMovesByTheStepAndThreeStepsWithRapido() throws Exception {
        clsdialog d = open(1);
        ini._com_etrob.mMarca = 8;
        List<String> sent = RutinasTest.instrument(c -> c.startsWith("RG,7") ? "7=100.0000\r\n" : c.startsWith("RG,8") ? "8=95.5000\r\n" : "OK\r\n");
        whenShown(d._panel_joystick, () -> {
            click(d._picture_subir);
            click(d._radio_mrapido);
            assertFalse(d._radio_mlento.getChecked());
            click(d._picture_subir);
            click(d._picture_bajar);
            click(d._picture_izquierda);
            click(d._picture_derecha);
            click(d._cmd_salir);
        });
        d._runjoystick();
        String all = String.join("", sent);
        for (String c : new String[] {"PV,7=#95:00", "PV,7=#94:00", "PV,7=#97:00", "PV,7=101.5:00", "PV,7=98.5:00"}) assertTrue(c + " in " + sent, all.contains(c + "\u0004"));
        rutinas._closeport(main.processBA);
    }

    /** The joystick and levelling screens, opened on instruments, on the start command's screen: every control
     * inside it, whole with its word or picture. */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE) // the words are measured
    public void joystickAndLevellingScreensShowEveryControlWhole() throws Exception {
        clsdialog d = open(1);
        ini._com_etrob.mMarca = 8;
        ini._com_et.mEquipo = 4;
        ini._com_et.mMarca = 3;
        ini._com_et.mModelo = 3;
        List<String> sent = RutinasTest.instrument(c -> c.startsWith("RG,7") ? "7=100.0000\r\n" : c.startsWith("RG,8") ? "8=95.5000\r\n"
                : c.startsWith("%R1Q,2003") ? "%R1P,0,0:0,1.5707963,1.4137167,0.00001,1,0.0001,-0.0002\r\n" : c.startsWith("%R1Q") ? "%R1P,0,0:0\r\n" : "OK\r\n");
        whenShown(d._panel_joystick, () -> {
            showsWhole(d._panel_joystick.getObject());
            click(d._cmd_salir);
        });
        d._runjoystick();
        ClsopenfileTest.when(() -> sent.stream().anyMatch(c -> c.startsWith("%R1Q,2003")) && d._label_h.getText().contains("100"), () -> {
            showsWhole(d._panel_nivelar_et.getObject());
            esc();
        });
        d.showNivelarDialog();
        rutinas._closeport(main.processBA);
    }

    /** Every view of the panel lies on the screen; a picture has its image, a text fits its view. */
    static void showsWhole(android.view.ViewGroup panel) {
        View decor = app.getWindow().getDecorView();
        int w = decor.getResources().getDisplayMetrics().widthPixels, h = decor.getResources().getDisplayMetrics().heightPixels;
        decor.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, w, h);
        for (int i = 0; i < panel.getChildCount(); i++) {
            View v = panel.getChildAt(i);
            int[] at = new int[2];
            v.getLocationInWindow(at);
            String what = v.getClass().getSimpleName() + " " + i + (v instanceof android.widget.TextView ? " " + ((android.widget.TextView) v).getText() : "");
            assertTrue(what, at[0] >= 0 && at[1] >= 0 && at[0] + v.getWidth() <= w && at[1] + v.getHeight() <= h);
            if (v instanceof android.widget.ImageView) assertNotNull(what, ((android.widget.ImageView) v).getDrawable());
            if (!(v instanceof android.widget.TextView) || ((android.widget.TextView) v).getText().length() == 0) continue;
            android.widget.TextView t = (android.widget.TextView) v;
            String word = t.getTransformationMethod() == null ? t.getText().toString() : t.getTransformationMethod().getTransformation(t.getText(), t).toString();
            assertTrue(what, t.getPaint().measureText(word) <= t.getWidth() - t.getTotalPaddingLeft() - t.getTotalPaddingRight());
            assertTrue(what, t.getLineHeight() <= t.getHeight() - t.getTotalPaddingTop() - t.getTotalPaddingBottom());
        }
    }

    @Test
    public void levellingSwitchesTheCompensatorAndDrawsTheTiltUntilEsc() throws Exception {
        clsdialog d = open(1);
        ini._com_et.mEquipo = 4;
        ini._com_et.mMarca = 3;
        ini._com_et.mModelo = 3;
        List<String> sent = RutinasTest.instrument(c -> c.startsWith("%R1Q,2003")
                ? "%R1P,0,0:0,1.5707963,1.4137167,0.00001,1,0.0001,-0.0002\r\n" : "%R1P,0,0:0\r\n");
        java.util.function.IntSupplier tilts = () -> (int) java.util.Arrays.stream(sent.toArray(new String[0])).filter(c -> c.startsWith("%R1Q,2003")).count();
        ClsopenfileTest.when(() -> tilts.getAsInt() >= 1, ClsdialogTest::esc);
        d.showNivelarDialog();
        assertEquals("%R1Q,5043:1\r\n", sent.get(0));
        assertEquals("%R1Q,2003:1\r\n", sent.get(2));
        assertEquals("%R1Q,5043:0\r\n", sent.get(sent.size() - 1));
        assertTrue(d._label_h.getText().contains("100"));
        assertTrue(d._label_v.getText().contains("90"));
        assertTrue(d._panel_nivelar_et.getObject().getBackground() instanceof android.graphics.drawable.BitmapDrawable);
        // the canvas starts from the panel's own (white) background
        assertEquals(0xFFFFFFFF, ((android.graphics.drawable.BitmapDrawable) d._panel_nivelar_et.getObject().getBackground()).getBitmap().getPixel(1, 1));
        // opened again right after the Esc, it reads the tilt until the next Esc
        int first = tilts.getAsInt();
        ClsopenfileTest.when(() -> tilts.getAsInt() >= first + 2, ClsdialogTest::esc);
        d.showNivelarDialog();
        assertTrue(sent.toString(), tilts.getAsInt() >= first + 2);
        rutinas._closeport(main.processBA);
    }
}
