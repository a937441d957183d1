package topview174.es;

import static org.junit.Assert.*;
import static topview174.es.ModtranssclTest.*;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;
import java.util.function.Function;
import java.util.stream.Stream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Station setup on a base of a .bax file, oriented on a second base (the back-sight). */
@RunWith(RobolectricTestRunner.class)
public class ModestacTest {
    /** Picks entry i (0-based) of combo n and accepts. */
    static BooleanSupplier choose(clsdialog d, int n, int i) {
        return () -> {
            if (!waiting(d)) return false;
            try {
                ((anywheresoftware.b4a.objects.SpinnerWrapper) clsdialog.class.getField("_combobox" + n).get(d)).setSelectedIndex(i);
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException(e);
            }
            d._button2.getObject().performClick();
            return true;
        };
    }

    /** Station setup as the user runs it: station B1 of obra.bax (1000, 2000, 100; bases B2 at 1100, 2100, 101 and B3
     * at 1100, 2000, 100), heights typed in the app's default, portrait, dialog; then the orientation steps (none: free). */
    static void setUp(clsdialog d, String alturaInst, String alturaJalon, BooleanSupplier... orient) throws Exception {
        Files.write(Paths.get(ini._data_path, "obra.bax"), "B1\t1000\t2000\t100\tCLAVO\r\nB2\t1100\t2100\t101\tESTACA\r\nB3\t1100\t2000\t100\tCLAVO\r\n".getBytes());
        script(Stream.concat(Stream.of(menu(d, 2), pick("obra.bax"), choose(d, 1, 1), enter(d, null, null, null, null, alturaInst, alturaJalon)),
                orient.length == 0 ? Stream.of(menu(d, 2)) : Stream.of(orient)).toArray(BooleanSupplier[]::new));
        modestac._estacionar(main.processBA, d);
    }

    /** Station B1 (heights 1.5 / 1.7) oriented on B2, with the instrument class given; then the steps. */
    static void station(int equipo, Function<clsdialog, BooleanSupplier[]> then) throws Exception {
        RsqlTest.start();
        ini._ettype = ini._com_et.mEquipo = equipo;
        ini._com_et.mMarca = 8;
        ini._com_etrob.mMarca = 2;
        clsdialog d = dialog(main.mostCurrent);
        setUp(d, "1.5", "1.7", Stream.concat(Stream.of(menu(d, 1), choose(d, 1, 2)), Stream.of(then.apply(d))).toArray(BooleanSupplier[]::new));
        assertEquals("B1", ini._stationname);
        assertEquals(1000, ini._x_estacion, 0);
        assertEquals(1.5, ini._altura_instrumento, 0);
        assertEquals(1.7, ini._altura_prisma, 1e-9);
        assertEquals("B2", modestac._basename);
        assertEquals(50, ini._azimuth, 1e-9);
        assertEquals(1.2, ini._dlev, 1e-9);
    }

    @Test
    public void stationOnABaseIsOrientedOnTheBackSight() throws Exception {
        station(0, d -> new BooleanSupplier[]{menu(d, 6)});
        assertEquals(141.4213562, ini._distance, 1e-6);
    }

    @Test
    public void bothFacesReadOnTheBackSightGiveTheErrorReport() throws Exception {
        String[] report = new String[1];
        station(2, d -> new BooleanSupplier[]{menu(d, 7), enter(d, "50", "100", "141.4214"), enter(d, "50", "100", "141.4214"),
                enter(d, "50", "100", "141.4214"), enter(d, "250", "300", "141.4214"), () -> {
                    if (!waiting(d)) return false;
                    report[0] = d._lbltitulo.getText() + "|" + d._labeltexts[2];
                    return button(d, 2).getAsBoolean();
                }});
        assertEquals(50, ini._azimut, 1e-9);
        assertEquals(141.4214, ini._distance, 1e-9);
        assertEquals(99.8013, modestac._lastz, 1e-4);
        assertTrue(report[0], report[0].startsWith("Errores|Err. cota:") && report[0].contains("1.199"));
    }
}
