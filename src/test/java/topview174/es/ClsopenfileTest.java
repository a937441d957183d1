/*
 * Builds a folder tree under the external root and opens the browser on it with the types .cox and
 * *. The user is scripted through queued looper callbacks: check the lists, enter obra1, switch
 * the type, and pick d.txt, whose full path _buildui must then return.
 */
package topview174.es;

import static org.junit.Assert.*;

import android.widget.Adapter;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The file browser: folders left, files of the chosen type right, the clicked file comes back. */
@RunWith(RobolectricTestRunner.class)
public class ClsopenfileTest {
    static String item(anywheresoftware.b4a.objects.ListViewWrapper lv, int i) {
        return lv.getObject().getAdapter().getItem(i).toString();
    }

    /** Runs r once cond holds (checked every 5 ms of looper time). */
    static void when(java.util.function.BooleanSupplier cond, Runnable r) {
        // Re-posts itself every 5 ms until the condition holds, so r runs while the modal browser
        // is waiting on the looper.
        new android.os.Handler(android.os.Looper.getMainLooper()).postDelayed(() -> {
            if (cond.getAsBoolean()) r.run();
            else when(cond, r);
        }, 5);
    }

    @Test
    public void listsFoldersAndFilesAndReturnsTheChosenPath() throws Exception {
        main app = MainTest.start();
        String dir = anywheresoftware.b4a.objects.streams.File.getDirRootExternal() + "/obras";
        new File(dir, "obra1/fotos").mkdirs();
        new File(dir, "obra2").mkdirs();
        for (String f : new String[]{"a.cox", "b.txt", "obra1/c.COX", "obra1/d.txt"}) new File(dir, f).createNewFile();
        clsopenfile f = new clsopenfile();
        f._initialize(app.activityBA, app._activity, "/", dir, ".cox,*");
        when(() -> f._lastextension.equals(".cox"), () -> {
            Adapter d = f._lv_directorios.getObject().getAdapter();
            // Four entries, with index 1 being "/..": obra1 carries a "+" because it holds the
            // fotos folder, while the empty obra2 has none.
            assertEquals(4, d.getCount());
            assertEquals("/..", item(f._lv_directorios, 1));
            assertEquals("+ " + dir + "/obra1", item(f._lv_directorios, 2));
            assertEquals(dir + "/obra2", item(f._lv_directorios, 3));
            // Only a.cox matches .cox here; inside obra1 the upper-case c.COX matches too, so the
            // type check ignores case.
            assertEquals(1, f._lv_archivos.getObject().getAdapter().getCount());
            assertEquals("a.cox", item(f._lv_archivos, 0));
            f._lv_directorios.getObject().performItemClick(null, 2, 2);
            assertEquals(dir + "/obra1", ini._pathobra);
            assertEquals(dir + "/obra1/fotos", item(f._lv_directorios, 2));
            assertEquals("c.COX", item(f._lv_archivos, 0));
            // type "*" there lists obra1's files, and the one picked comes back
            f._combo_extensiones.setSelectedIndex(1);
            when(() -> f._lastextension.equals("*"), () -> {
                assertEquals(2, f._lv_archivos.getObject().getAdapter().getCount());
                assertEquals("d.txt", item(f._lv_archivos, 1));
                f._lv_archivos.getObject().performItemClick(null, 1, 1);
            });
        });
        // Blocks until a file is clicked, so the callbacks queued above run inside this call.
        f._buildui();
        assertEquals(dir + "/obra1/d.txt", f._result);
        assertTrue(new File(f._result).exists());
    }
}
