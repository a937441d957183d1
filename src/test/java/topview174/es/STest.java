package topview174.es;

import static org.junit.Assert.*;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.collections.List;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class STest {
    @Test
    public void copiesMovesAndDeletesFilesByFullPath() throws Exception {
        MainTest.start();
        BA ba = main.processBA;
        String dir = Common.File.getDirInternal();
        Files.write(new File(dir, "a.txt").toPath(), "1;2".getBytes(StandardCharsets.UTF_8));
        assertTrue(s.fileExists(ba, dir + "/a.txt"));
        assertFalse(s.fileExists(ba, dir + "/b.txt"));
        s.copyFile(ba, dir + "/a.txt", dir + "/b.txt");
        s.moveFile(ba, dir + "/b.txt", dir + "/c.txt");
        assertFalse(new File(dir, "b.txt").exists());
        assertEquals("1;2", new String(Files.readAllBytes(new File(dir, "c.txt").toPath()), StandardCharsets.UTF_8));
        s.deleteFile(ba, dir + "/c.txt");
        s.deleteFile(ba, dir + "/c.txt"); // a missing file is skipped
        assertFalse(s.fileExists(ba, dir + "/c.txt"));
    }

    @Test
    public void positionsAreOneBasedWithZeroWhenAbsent() throws Exception {
        MainTest.start();
        BA ba = main.processBA;
        // The callers' spellings (InStr, Mid, Left, Right) are 1-based with 0 for "absent".
        assertEquals(3, s.inStr(ba, "ab,cd", ","));
        assertEquals(0, s._instr(ba, "ab,cd", ";"));
        assertEquals("cd", s.mid(ba, "ab,cd", s.inStr(ba, "ab,cd", ",") + 1, 99));
        assertEquals("ab", s._substring(ba, "ab,cd", 1, s._indexof(ba, "ab,cd", ",") - 1));
        assertEquals("cd", s._substring(ba, "ab,cd", s._length(ba, "ab,cd") - s._indexof(ba, "ab,cd", ",")));
        assertEquals("", s.mid(ba, "", 1, 2));
        assertEquals("ab", s.left(ba, "ab,cd", 2));
        assertEquals("05", s._padleft(ba, "00" + 5, 2));
        // The written ones keep their own convention: findIndex 0-based/-1, indexOfOne 1-based/-1.
        assertEquals(2, s.findIndex(ba, "ab,cd", ","));
        assertEquals(-1, s.findIndex(ba, "ab,cd", ";"));
        assertEquals(3, s.indexOfOne(ba, "ab,cd", ","));
        assertEquals(-1, s.indexOfOne(ba, "ab,cd", ";"));
        assertEquals("x  ", s.trimSpaces(ba, "  x  "));
        assertEquals("  x", s.trimLeft(ba, "  x  "));
        assertEquals("Two Words", s.lastWord(ba, "two words "));
    }

    @Test
    public void splitsOnSeparatorsThatAreRegexCharacters() throws Exception {
        MainTest.start();
        BA ba = main.processBA;
        List parts = s.splitText(ba, "40.30.15", ".");
        assertEquals(3, parts.getSize());
        assertEquals("30", parts.Get(1));
        assertEquals("b", s.split(ba, "a\\b\\c", "\\").Get(1));
        assertEquals("c", s._split(ba, "a,b/c", "/").Get(1));
        assertArrayEquals(new String[]{"a", "b"}, s.splitArray(ba, "a/b", "/"));
        assertEquals("a;b", s.joinList(ba, s.split(ba, "a b", " "), ";"));
        assertEquals("b", s.partAt(ba, "a b c", " ", 2));
        assertEquals("Invalid Element Selected", s.partAt(ba, "a b", " ", 3));
        // The module's line end and field separator, set when the app starts, under the callers' spellings.
        assertEquals("\r\n", s.terminator);
        assertEquals("\r\n", s._lineend);
        assertEquals(2, s.split(ba, "x" + s._separator + "y", s._separator).getSize());
    }

    @Test
    public void formatsNumbersWithLeftPadForNegativeWidth() throws Exception {
        MainTest.start();
        BA ba = main.processBA;
        assertEquals("    1.50", s.formatNumber(ba, 1.5, 2, -8));
        assertEquals("1234.5", s.formatNumber(ba, 1234.5, 1, 5)); // no grouping; wider text is not cut
        assertEquals("12345.68", s.formatNumber(ba, 12345.678, 2, -3));
        // A request for 3 decimals takes the registry's default instead.
        assertEquals(Common.NumberFormat2(2.5, 1, ini.DEFAULT_DECIMALS, ini.DEFAULT_DECIMALS, false),
                s.formatNumber(ba, 2.5, 3, 15));
        // The exporters' spellings hand on with their argument lists.
        assertEquals("   -2", s._pad(ba, -2, 0, -5));
        assertEquals("7.0000", s._slice(ba, 7, 4, 15));
        assertEquals("7", s._slice(ba, "17", 2, 1));
    }

    @Test
    public void convertsTextToNumbers() throws Exception {
        MainTest.start();
        BA ba = main.processBA;
        assertEquals(-3, s.toInt(ba, (Object) "-2.5")); // Object form floors
        assertEquals(-2, s.toInt(ba, -2.5)); // double form truncates
        assertEquals(0, s.toInt(ba, (Object) ""));
        assertEquals(125.0, s.toDouble(ba, "12,5 €"), 0); // unparsable text keeps digits, '-' and '.'
        assertEquals(7.25, s._val(ba, " 7.25 "), 0);
        assertEquals(0.0, s.toDouble(ba, null), 0);
        assertEquals(12f, s.toFloat(ba, "12px"), 0);
        assertEquals(255, s.parseHex(ba, "ff"));
        assertEquals("FF", s.toHex(ba, 255));
        assertEquals(40.5041667 / 0.9, s.dmsToDegrees(ba, "40º 30' 15''"), 1e-6);
        assertEquals(40.5041667 / 0.9, s.dmsToDegrees(ba, "40.3015"), 1e-6);
    }

    /** Once a Topcon answers in degrees, angles kept in gon are shown in degrees, minutes and whole seconds. */
    @Test
    public void showsAnglesInDegreesRoundedToTheSecond() throws Exception {
        EtTest.et(2, 3, 1, EtTest.answers("C067", "\u0006|?+000123450m09845300+00112000d\r\n"));
        try {
            myclaseet._et_control(main.processBA, null);
            assertEquals("1\u00ba 12' 00''", s._formatangle(main.processBA, ini._azimut, true));
            // a stored azimuth of 1.3333 gon is 1º 11' 59.9'', not 1º 11' 60''
            assertEquals("1\u00ba 12' 00''", s._formatangle(main.processBA, 1.3333, true));
        } finally {
            ini._coordformat = 0; // as a reading in gon leaves it
        }
    }

    @Test
    public void translatesTheViewsOfAPanelFromIdiomasTxt() throws Exception {
        main activity = MainTest.start();
        BA ba = main.processBA;
        Files.write(new File(Common.File.getDirRootExternal(), "idiomas.txt").toPath(),
                "ES|EN#|hola#hello#|adios#bye#|".getBytes(StandardCharsets.UTF_8));
        s._marca = FileStrings._prefix = "|";
        s._separador = FileStrings._suffix = "#";
        FileStrings._level = 2;
        try {
            s._carga_idiomas(ba);
            assertEquals("ES,EN", s._lista);
            assertEquals(2, s._num_idiomas);
            LinearLayout panel = new LinearLayout(activity);
            Button button = new Button(activity);
            button.setText("Hola");
            TextView label = new TextView(activity);
            label.setText("Adios");
            TextView other = new TextView(activity);
            other.setText("Punto");
            panel.addView(button);
            panel.addView(label);
            panel.addView(other);
            PanelWrapper view = new PanelWrapper();
            view.setObject(panel);
            FileStrings._traducir_panel(ba, view);
            assertEquals("hello", button.getText().toString());
            assertEquals("bye", label.getText().toString());
            assertEquals("Punto", other.getText().toString()); // not in the dictionary
            FileStrings._level = 1; // level 1 is the source language: nothing is translated
            assertEquals("Hola", s._translate(ba, "Hola", false));
        } finally {
            FileStrings._level = 0;
            s._contenido = "";
            FileStrings._diccionario_m = "";
        }
    }
}
