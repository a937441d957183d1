/*
 * Shared harness for the import tests, plus tests of the base and point import. open sets the
 * static dialog and data folder that the other helpers and test classes use. answer drives each
 * modal dialog by polling the main looper, consuming one queued step per dialog that is waiting.
 * The tests pick a format, read a file into db.bases and capture the first point while the result
 * dialog is open. They then check the .bax written for bases or the SQLite .cox written for
 * coordinates.
 */
package topview174.es;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Looper;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayDeque;
import java.util.function.Consumer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** Importing bases and points (modimpxyz._importar_bases) from each of its formats, as the user picks them. */
@RunWith(RobolectricTestRunner.class)
public class ModimpxyzTest {
    /**
     * Static so ModimpperltTest and ModimptriTest reach them through static import; they are set
     * only by open.
     */
    static clsdialog d;
    static String dir;

    static clsdialog open() throws Exception {
        d = ClsdialogTest.open(1);
        dir = ini._data_path;
        ini.mode = 0; // no GNSS receiver: bases are taken as X,Y,Z without asking
        return d;
    }

    static void write(String name, String text) throws Exception {
        Files.write(Paths.get(dir, name), text.getBytes("UTF-8"));
    }

    /** Answers the modal steps in turn: each gets the dialog waiting (clsdialog, or null for an AlertDialog). */
    @SafeVarargs
    static void answer(Consumer<AlertDialog>... steps) {
        // Steps are consumed strictly in the order given, one per dialog that appears.
        ArrayDeque<Consumer<AlertDialog>> q = new ArrayDeque<>(java.util.Arrays.asList(steps));
        // Records the dialog already shown before this call, so an earlier alert is not taken as a
        // new one.
        AlertDialog[] last = {(AlertDialog) ShadowAlertDialog.getLatestDialog()};
        Runnable[] poll = new Runnable[1];
        poll[0] = () -> {
            AlertDialog a = (AlertDialog) ShadowAlertDialog.getLatestDialog();
            boolean alert = a != null && a != last[0] && a.isShowing();
            // A step fires when a new alert is showing, or when the clsdialog is visible with both
            // _selectedoption and _buttonpressed still -99, which means it is waiting with no
            // answer yet.
            if (alert || d._sv_dialog.getVisible() && d._selectedoption == -99 && d._buttonpressed == -99) {
                if (alert) last[0] = a;
                // An alert is passed to the step; for the clsdialog the step gets null and uses d.
                q.poll().accept(alert ? a : null);
            }
            // Polls again every 5 ms while steps remain. Once the queue is empty, polling stops
            // and any further dialog gets no answer.
            if (!q.isEmpty()) new Handler(Looper.getMainLooper()).postDelayed(poll[0], 5);
        };
        // answer only schedules the polling; the steps run later on the main looper, so it is
        // called before the import that shows the dialogs.
        new Handler(Looper.getMainLooper()).postDelayed(poll[0], 5);
    }

    static Consumer<AlertDialog> menu(int n) {
        return a -> {
            try {
                // Finds the field "_menu" + n by reflection, so menu(3) clicks _menu3. An absent
                // field surfaces as a RuntimeException.
                ClsdialogTest.click((anywheresoftware.b4a.objects.ViewWrapper<?>) clsdialog.class.getField("_menu" + n).get(d));
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException(e);
            }
        };
    }

    /** Types the name into the first field and accepts. */
    static Consumer<AlertDialog> name(String text) {
        return a -> {
            d._textbox1.setText(text);
            OK.accept(a);
        };
    }

    /**
     * Accepts the clsdialog through _button2; name and several tests reuse it.
     */
    static final Consumer<AlertDialog> OK = a -> ClsdialogTest.click(d._button2);

    /** Picks the named file in the file list. */
    static Consumer<AlertDialog> file(String name) {
        return a -> {
            CharSequence[] items = shadowOf(a).getItems();
            // Clicks every item whose text equals the name. If none matches, nothing is clicked
            // but the step is still consumed.
            for (int i = 0; i < items.length; i++) if (items[i].toString().equals(name)) shadowOf(a).clickOnItem(i);
        };
    }

    static String point(Object o) {
        db._regcoord r = (db._regcoord) o;
        // Rounds each coordinate to two decimals as a double, so 2000.25 prints as 2000.25 and 40
        // prints as 40.0.
        return r.Nm + " " + Math.round(r.X * 1e2) / 1e2 + " " + Math.round(r.Y * 1e2) / 1e2 + " " + Math.round(r.Z * 1e2) / 1e2 + " " + r.Cod;
    }

    @Test
    public void eachFormatFillsTheBasesAndWritesBaxOrCox() throws Exception {
        open();
        // format, 1 bases / 2 coordinates, file text, first point read
        Object[][] rows = {
            {1, 1, "STA=BASE0001\nSTC=CODIGO1234\nSTX=1000.5000\nSTY=2000.2500\nSTZ=100.25000\n", "BASE0001 1000.5 2000.25 100.25 CODIGO1234"},
            {1, 2, "PPT=PUNTO0001\nPPC=CODIGO1234\nRTX=1000.5000\nRTY=2000.2500\nRTZ=100.25000\n", "PUNTO0001 1000.5 2000.25 100.25 CODIGO1234"},
            {2, 2, "P1 1000.5  2000.25 100.25 C1\n", "P1 1000.5 2000.25 100.25 C1"},
            {3, 1, "P1,1000.5,2000.25,100.25\n", "P1 1000.5 2000.25 100.25 "},
            {4, 2, "1000.5 2000.25 100.25\n", "1 1000.5 2000.25 100.25 "},
            {5, 1, "1000.5\t2000.25\t100.25\tC1\n", "1 1000.5 2000.25 100.25 C1"},
            {6, 1, "1000.5 2000.25 100.25 C1\n", "1 1000.5 2000.25 100.25 C1"},
            {6, 2, "P1 1000.5 2000.25 100.25 C1\n", "P1 1000.5 2000.25 100.25 C1"},
            {7, 1, "P1,40.5,-3.25,650.5,C1\n", "P1 40.5 -3.25 650.5 C1"},
            {8, 1, "P1 4886078.8138 -256068.5400 4078049.8510 C1\n", "P1 40.0 -3.0 100.0 C1"},
            {9, 2, "<LandXML/>\n", null},
            {11, 2, "P1 2000.25 1000.5 100.25 C1\n", "P1 1000.5 2000.25 100.25 C1"},
            {12, 1, "P1 2000.25 1000.5 100.25\n", "P1 1000.5 2000.25 100.25 "},
            {13, 2, "2000.25 1000.5 100.25\n", "1 1000.5 2000.25 100.25 "},
            {14, 1, "2000.25 1000.5 100.25 C1\n", "1 1000.5 2000.25 100.25 C1"},
        };
        for (Object[] r : rows) {
            int f = (int) r[0], type = (int) r[1];
            // Format 1 reads .bdt for bases and .cdt for coordinates, format 9 reads .xml and the
            // others read .txt; for example f1t2.cdt.
            String name = "f" + f + "t" + type, src = name + (f == 1 ? (type == 1 ? ".bdt" : ".cdt") : f == 9 ? ".xml" : ".txt");
            write(src, (String) r[2]);
            String[] got = new String[1];
            Consumer<AlertDialog> format = a -> {
                // Combo index f-1 selects format f, and _button1 confirms the choice.
                d._combobox1.setSelectedIndex(f - 1);
                ClsdialogTest.click(d._button1);
            };
            Consumer<AlertDialog> done = a -> {
                // Captures the first imported point while the result dialog is still open, then
                // closes it with _button2.
                got[0] = point(db.bases.GetValueAt(0));
                ClsdialogTest.click(d._button2);
            };
            // Format 8 needs one more OK. Format 9 gets no done step, so got stays null and is
            // compared with the null expected.
            if (f == 8) answer(menu(type), format, file(src), OK, OK, done);
            else if (f == 9) answer(menu(type), format, file(src), OK);
            else answer(menu(type), format, file(src), OK, done);
            modimpxyz._importar_bases(main.processBA, d);
            String p = got[0];
            assertEquals(name, r[3], p);
            // The import leaves db.bases empty once finished.
            assertEquals(0, db.bases.getSize());
            if (p == null) {
                assertFalse(new java.io.File(dir, name + ".cox").exists());
            } else if (type == 1) {
                // A .bax is text whose first line starts with the point name followed by a tab.
                assertTrue(new String(Files.readAllBytes(Paths.get(dir, name + ".bax")), "UTF-8").startsWith(p.split(" ")[0] + "\t"));
            } else {
                SQLiteDatabase s = SQLiteDatabase.openDatabase(dir + "/" + name + ".cox", null, SQLiteDatabase.OPEN_READONLY);
                Cursor c = s.rawQuery("SELECT Nm, X, Y, Z FROM Coordenadas", null);
                assertTrue(c.moveToFirst());
                // The stored X, Y, Z print the same as point's two-decimal values here, because
                // the source values have at most two decimals.
                assertTrue(p.startsWith(c.getString(0) + " " + c.getDouble(1) + " " + c.getDouble(2) + " " + c.getDouble(3)));
                c.close();
                s.close();
            }
        }
    }

    @Test
    public void aRepeatedNameKeepsTheFirstPointAndAnExistingFileIsNotOverwritten() throws Exception {
        open();
        // P1 appears twice with different values, to show which of the two is kept.
        write("r.txt", "P1 1000 2000 30 A\nP1 1001 2001 31 B\nP2 1002 2002 32 C\n");
        String[] got = new String[1];
        Consumer<AlertDialog> format2 = a -> {
            d._combobox1.setSelectedIndex(1);
            ClsdialogTest.click(d._button1);
        };
        answer(menu(1), format2, file("r.txt"), OK, a -> {
            got[0] = db.bases.getSize() + " " + point(db.bases.GetValueAt(0));
            OK.accept(a);
        });
        modimpxyz._importar_bases(main.processBA, d);
        // Two bases, not three: the repeated P1 is dropped and the first row, with code A, stays.
        assertEquals("2 P1 1000.0 2000.0 30.0 A", got[0]);
        long size = new java.io.File(dir, "r.bax").length();
        write("r.txt", "P9 1000 2000 30 A\n");
        // The same source name targets the r.bax written above; only four steps are queued because
        // no result dialog follows.
        answer(menu(1), format2, file("r.txt"), OK);
        modimpxyz._importar_bases(main.processBA, d);
        // The import refuses with the "El Fichero Existe.." alert, and the unchanged length shows
        // r.bax was not rewritten.
        assertEquals("El Fichero Existe..", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals(size, new java.io.File(dir, "r.bax").length());
    }
}
