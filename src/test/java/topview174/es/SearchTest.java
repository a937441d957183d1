/*
 * Tests the search component. Before each test, four files are written under an obra folder on
 * external storage, one of them with a far-future modified time, and a search is initialized with
 * a Target. Results come back by the component raising Search_Results on that Target, which copies
 * the list into found. Matching can be by containment or exact, and with or without case.
 */
package topview174.es;

import static org.junit.Assert.*;

import anywheresoftware.b4a.objects.collections.List;

import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    /** A caller as B4A writes one: search raises Search_Results on it. */
    public static class Target {
        /**
         * Replaced on every raise, so each assertion sees only the latest search. A search with no
         * match still raises, and leaves this list empty.
         */
        java.util.List<Object> found;
        public String _search_results(List files) {
            found = new ArrayList<>();
            for (int i = 0; i < files.getSize(); i++) found.add(files.Get(i));
            return "";
        }
    }

    String root;
    Target target = new Target();
    search finder = new search();

    @Before
    public void setUp() throws Exception {
        MainTest.start();
        root = anywheresoftware.b4a.objects.streams.File.getDirRootExternal() + "/obra";
        for (String f : new String[] {"Puntos.TXT", "sub/base.txt", "sub/deep/ejes.txt", "datos.dat"}) {
            File file = new File(root, f);
            file.getParentFile().mkdirs();
            try (FileWriter w = new FileWriter(file)) { w.write(f); }
        }
        // Gives datos.dat a time later than the others, so it is the newest file.
        new File(root, "datos.dat").setLastModified(4_000_000_000_000L);
        finder._initialize(main.processBA, target);
    }

    @Test
    public void findsFilesUnderAFolderAndRaisesSearchResults() throws Exception {
        // Non-exact and case-insensitive: ".TXT" matches Puntos.TXT and both lower-case .txt
        // files. Files in the root come before those in subfolders, and subfolders before deeper
        // ones.
        finder._startsearch(root, ".TXT", false, false);
        assertEquals(Arrays.asList(root + "/Puntos.TXT", root + "/sub/base.txt", root + "/sub/deep/ejes.txt"), target.found);
    }

    @Test
    public void exactAndCaseSensitiveMatchingAndUnlistableFolder() throws Exception {
        finder._startsearch(root, "base.txt", true, true);
        assertEquals(Arrays.asList(root + "/sub/base.txt"), target.found);
        finder._startsearch(root, "BASE.TXT", true, true);
        assertEquals(Arrays.asList(), target.found);
        finder._startsearch(root, "BASE.TXT", true, false);
        assertEquals(Arrays.asList(root + "/sub/base.txt"), target.found);
        // Containment with case on: "txt" misses Puntos.TXT.
        finder._startsearch(root, "txt", false, true);
        assertEquals(Arrays.asList(root + "/sub/base.txt", root + "/sub/deep/ejes.txt"), target.found);
        // A folder that does not exist gives an empty result, not an exception.
        finder._startsearch(root + "/none", "txt", false, false);
        assertEquals(Arrays.asList(), target.found);
    }

    @Test
    public void latestModifiedReturnsTheNewestTimeAndRaisesTheRisingFiles() throws Exception {
        // Returns the newest time, 4e12 ms. Files are raised as the time rises, so datos.dat comes
        // last.
        assertEquals(4_000_000_000_000L, finder._latestmodifiedin(root));
        assertEquals(root + "/datos.dat", target.found.get(target.found.size() - 1));
    }
}
