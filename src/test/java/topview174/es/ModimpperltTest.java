/*
 * Tests that the superelevation import writes a tab-separated .prl from each supported program's
 * file. Each case writes the source text and queues the modal answers: menu entry, file pick and
 * output name, plus OK for entry 5. It then calls _importperaltes and reads the .prl back. The
 * helpers and the static dialog and folder come from ModimpxyzTest, so open must run first.
 */
package topview174.es;

import static org.junit.Assert.*;
import static topview174.es.ModimpxyzTest.*;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Importing superelevations (modimpperlt._importperaltes) from each program into a .prl. */
@RunWith(RobolectricTestRunner.class)
public class ModimpperltTest {
    @Test
    public void eachProgramsSuperelevationsBecomeAPrl() throws Exception {
        open();
        // menu entry, source file, its text
        Object[][] rows = {
            {1, "ispol.prl", "1+250 2.5 -3\n"},
            {2, "clip.prl", "1250,2.5,3\n"},
            {3, "tcp.per", "1+250\t2.5\t0\t-3\n"},
            {5, "carto.txt", "1250 2.5 -3\n1300 B\n"},
            {6, "inroad.txt", "Pk derecha  Peralte  Pk izquierda Peralte\n----------  -------  ------------ -------\n"
                    + "   1250.00    -3.00       1250.00    2.50\n"},
            {8, "protopo.txt", "1250 1250 2.5 -3\n"},
        };
        for (Object[] r : rows) {
            int n = (int) r[0];
            write((String) r[1], (String) r[2]);
            // Entry 5 shows one more dialog after the name, so it gets a fourth queued step that
            // accepts it.
            if (n == 5) answer(menu(n), file((String) r[1]), name("o" + n), OK);
            else answer(menu(n), file((String) r[1]), name("o" + n));
            modimpperlt._importperaltes(main.processBA, d);
            String prl = new String(Files.readAllBytes(Paths.get(dir, "o" + n + ".prl")), "UTF-8");
            // Every source holds the row at chainage 1250, written 1+250 by some programs. The
            // carto file's "1300 B" row adds a second line with -2 twice.
            assertEquals(r[1].toString(), n == 5 ? "1250\t2.5\t1250\t-3\r\n1300\t-2\t1300\t-2\r\n" : "1250\t2.5\t1250\t-3\r\n", prl);
        }
    }

    @Test
    public void anExistingPrlIsReplacedOnYesAndASourceWithoutRowsLeavesNone() throws Exception {
        open();
        write("o9.prl", "old\r\n");
        write("p.txt", "1250 1250 2.5 -3\n");
        // o9.prl already exists, so the import asks before writing. The fourth step presses
        // _button1, and the next assertion shows the old text replaced.
        answer(menu(8), file("p.txt"), name("o9"), a -> ClsdialogTest.click(d._button1));
        modimpperlt._importperaltes(main.processBA, d);
        assertEquals("1250\t2.5\t1250\t-3\r\n", new String(Files.readAllBytes(Paths.get(dir, "o9.prl")), "UTF-8"));
        // A lone empty line gives no rows, so only three steps are queued and no e.prl may appear.
        write("e.txt", "\n");
        answer(menu(8), file("e.txt"), name("e"));
        modimpperlt._importperaltes(main.processBA, d);
        assertFalse(new java.io.File(dir, "e.prl").exists());
    }
}
