/*
 * Checks the rtns helpers on literal cases that pin down their edge rules: 1-based string
 * positions, lenient number parsing, hexadecimal in both directions, MM/dd/yyyy date arithmetic,
 * and path splitting and file existence on a real file.
 */
package topview.dxf.es;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import anywheresoftware.b4a.BA;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import topview174.es.main;

@RunWith(RobolectricTestRunner.class)
public class RtnsTest {
    @Test
    public void vbStyleHelpersFollowTheirRules() throws Exception {
        Robolectric.buildActivity(main.class).setup();
        BA ba = main.processBA;

        // strings: 1-based positions, counts clamped, words capitalised
        assertEquals("bcd", rtns._mid(ba, "abcdef", 2, 3));
        // Starting at 5 and asking for 9 characters returns only what is left, "ef", with no
        // error.
        assertEquals("ef", rtns._mid(ba, "abcdef", 5, 9));
        assertEquals("ab", rtns._left(ba, "abc", -2));
        assertEquals(5, rtns._instr(ba, "plan.dxf", "."));
        // A missing substring gives -1, not 0, since positions start at 1.
        assertEquals(-1, rtns._instr(ba, "plan", "."));
        // Trailing spaces are dropped and each word gets a capital initial.
        assertEquals("Hello Big World", rtns._proper(ba, "hello big world  "));
        assertEquals("b", rtns._splitgetword(ba, "a;b;c", ";", 2));
        // Two decimals, with -8 giving the text right-aligned in 8 characters: four spaces and
        // then "3.14".
        assertEquals("    3.14", rtns._fix(ba, 3.14159, 2, -8));

        // conversions
        assertEquals(-3, rtns._cint(ba, "-2.5"));
        // Characters around the number are ignored, both before and after it.
        assertEquals(-1.5, rtns._cdbl(ba, "x-1.5y"), 0);
        assertEquals(12.5f, rtns._cflt(ba, "12.5abc"), 0);
        assertEquals(7.25, rtns._val(ba, "7.25 m"), 0);
        // Hexadecimal output is in upper case, and _h accepts lower case.
        assertEquals("FF", rtns._hex(ba, 255));
        assertEquals(255, rtns._h(ba, "ff"));
        assertTrue(rtns._espar(ba, 4));
        assertFalse(rtns._espar(ba, 3));
        assertTrue(rtns._estadentro(ba, 10, 0, 0, 10, 5, 5));
        // (5,5) lies in the box; (11,5), with x past 10, does not.
        assertFalse(rtns._estadentro(ba, 10, 0, 0, 10, 11, 5));

        // dates are MM/dd/yyyy
        assertEquals("02/01/2024", rtns._datenew(ba, "01/30/2024", 2));
        // 2024 is a leap year, so February 1 to March 1 is 29 days; the later date comes first.
        assertEquals(29, rtns._datenod(ba, "03/01/2024", "02/01/2024"));
        assertFalse(rtns._validdate(ba, "abc"));
        assertTrue(rtns._searchdate(ba, "03/01/2020", "03/05/2023", 10));
        // The two dates are about three years apart: a span of 10 accepts them and a span of 2
        // does not.
        assertFalse(rtns._searchdate(ba, "03/01/2020", "03/05/2023", 2));

        // files: a path splits into folder and name
        java.io.File f = new java.io.File(ba.context.getFilesDir(), "plan.dxf");
        f.createNewFile();
        String path = f.getAbsolutePath();
        assertEquals(f.getParent(), rtns._extraer_ruta_fichero(ba, path));
        assertEquals("plan", rtns._extraer_nombre_fichero(ba, path, false));
        assertTrue(rtns._exist(ba, path));
        // After _delete, both File.exists and _exist report the file as gone.
        rtns._delete(ba, path);
        assertFalse(f.exists());
        assertFalse(rtns._exist(ba, path));
    }

    /** A file with no extension offers its whole name as the default output name. */
    @Test
    public void nameWithoutExtensionIsKeptWhole() throws Exception {
        Robolectric.buildActivity(main.class).setup();
        // With no dot in the name, the whole last path segment is returned.
        assertEquals("obra", rtns._extraer_nombre_fichero(main.processBA, "/sdcard/Datos/obra", false));
    }
}
