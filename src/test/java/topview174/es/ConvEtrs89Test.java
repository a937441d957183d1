package topview174.es;

import static org.junit.Assert.*;

import anywheresoftware.b4a.keywords.Common;

import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ConvEtrs89Test {
    static void label(ByteBuffer b, String name) {
        b.put(String.format("%-8s", name).getBytes(StandardCharsets.US_ASCII));
    }

    static void text(ByteBuffer b, String name, String value) {
        label(b, name);
        label(b, value);
    }

    static void number(ByteBuffer b, String name, double value) {
        label(b, name);
        b.putDouble(value);
    }

    static void count(ByteBuffer b, String name, int value) {
        label(b, name);
        b.putInt(value).putInt(0);
    }

    /** One NTv2 sub-grid (bounds in seconds, longitude positive west); shifts {dlat, dlon} row by row from the
     *  south, each row from the east. */
    static void subgrid(ByteBuffer b, String name, double s, double n, double e, double w, double inc, float[][] shifts) {
        text(b, "SUB_NAME", name);
        text(b, "PARENT", "NONE");
        text(b, "CREATED", "");
        text(b, "UPDATED", "");
        number(b, "S_LAT", s);
        number(b, "N_LAT", n);
        number(b, "E_LONG", e);
        number(b, "W_LONG", w);
        number(b, "LAT_INC", inc);
        number(b, "LONG_INC", inc);
        count(b, "GS_COUNT", shifts.length);
        for (float[] shift : shifts) b.putFloat(shift[0]).putFloat(shift[1]).putFloat(0).putFloat(0);
    }

    /** Writes test.gsb and makes it the app's NTv2 grid, chosen as the user does in the datum menu. */
    static void madridGrid() throws Exception {
        // Two sub-grids round Madrid: a 30' parent with no shift and a finer 5' one, which is the one used.
        ByteBuffer b = ByteBuffer.allocate(4096).order(ByteOrder.LITTLE_ENDIAN);
        count(b, "NUM_OREC", 11);
        count(b, "NUM_SREC", 11);
        count(b, "NUM_FILE", 2);
        text(b, "GS_TYPE", "SECONDS");
        text(b, "VERSION", "NTv2.0");
        text(b, "SYSTEM_F", "ED50");
        text(b, "SYSTEM_T", "ETRS89");
        number(b, "MAJOR_F", 6378388);
        number(b, "MINOR_F", 6356911.946);
        number(b, "MAJOR_T", 6378137);
        number(b, "MINOR_T", 6356752.314);
        subgrid(b, "PARENT", 144000, 147600, 10800, 14400, 1800, new float[9][2]);
        subgrid(b, "MADRID", 145200, 145800, 13200, 13500, 300, new float[][] {
            {-3.80f, 4.90f}, {-3.84f, 4.96f}, {-3.90f, 5.00f}, {-3.98f, 5.10f}, {-4f, 5f}, {-4f, 5f}});
        try (FileOutputStream out = new FileOutputStream(new java.io.File(Common.File.getDirRootExternal(), "test.gsb"))) {
            out.write(b.array(), 0, b.position());
        }
        // Elegir DATUM, Rejilla_NTv2, then the grid file and Cargar; Esc leaves the menu
        clsdialog d = ClsdialogTest.open(0);
        RgeoTest.when(() -> title(d, "DATUM & ELIPSOIDE:"), () -> ClsdialogTest.click(d._menu1));
        RgeoTest.when(() -> title(d, "DATUMs"), () -> choose(d, "Rejilla_NTv2", d._button2));
        RgeoTest.when(() -> title(d, "Actual:"), () -> choose(d, "test.gsb", d._button1));
        RgeoTest.when(() -> title(d, "DATUM & ELIPSOIDE:   Rejilla_NTv2"), ClsdialogTest::esc);
        moddatum._menu_datum(ClsdialogTest.app.activityBA, d);
        assertEquals("test.gsb", ini._file_ntv2);
    }

    static boolean title(clsdialog d, String start) {
        return d._sv_dialog.getVisible() && d._lbltitulo.getText().toString().startsWith(start);
    }

    /** Selects item in the dialog's first list and clicks the button. */
    static void choose(clsdialog d, String item, anywheresoftware.b4a.objects.ViewWrapper<?> button) {
        for (int i = 0; i < d._combobox1.getSize(); i++) if (d._combobox1.GetItem(i).equals(item)) d._combobox1.setSelectedIndex(i);
        ClsdialogTest.click(button);
    }

    /** The next classes find the datum the app starts with. */
    @After
    public void restore() throws Exception {
        ini._process_globals();
    }

    @Test
    public void ed50ToEtrs89AndBackThroughAnNtv2Grid() throws Exception {
        MainTest.start();
        madridGrid();
        // 3.7 W 40.4 N lies 0.8 of a cell north and 0.4 west of its corner node: bilinear shift
        // dlat = .12*-3.80 + .08*-3.84 + .48*-3.90 + .32*-3.98 = -3.9088", dlon (west) = 5.0168"
        conv_etrs89._lonlat etrs = conv_etrs89._ed50_etrs89(main.processBA, -3.7 * 3600, 40.4 * 3600);
        assertEquals(-3.7 * 3600 - 5.0168, etrs.lonf, 1e-4);
        assertEquals(40.4 * 3600 - 3.9088, etrs.latf, 1e-4);
        conv_etrs89._lonlat ed50 = conv_etrs89._etrs89_ed50(main.processBA, etrs.lonf / 3600, etrs.latf / 3600);
        assertEquals(-3.7, ed50.lonf, 1e-9);
        assertEquals(40.4, ed50.latf, 1e-9);
        // off the grid the forward shift leaves latf 0, and the inverse gives 0, 0
        ed50 = conv_etrs89._etrs89_ed50(main.processBA, 2, 48);
        assertEquals(0, ed50.lonf, 0);
        assertEquals(0, ed50.latf, 0);
    }
}
