package topview174.es;

import static org.junit.Assert.*;

import anywheresoftware.b4a.BA;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The receiver emulator (brand 8): simulated fixes, and its base/rover set-up that speaks Ashtech $PASHS to the port. */
@RunWith(RobolectricTestRunner.class)
public class GpsemuladorTest {
    static BA ba;
    static clsdialog d;

    static void emulator() throws Exception {
        MyclasegpsTest.receiver();
        ini.receiverType = 8;
        EtTest.reply = c -> "$PASHR,ACK*3D\r\n";
        ba = MyclasegpsTest.ba;
        d = ExportTest.d = MyclasegpsTest.d;
    }

    static BooleanSupplier ok(Runnable fill) {
        return GpssokkiaTest.ok(fill);
    }

    @After
    public void deselect() {
        ini.mode = 0;
        gpsemulador._inc_x = gpsemulador._inc_y = 0;
        EtTest.reply = c -> null;
    }

    /** Two polls: RTK-fixed fixes (type 3, 7 to 13 satellites) within 1e-7 deg of the start position plus the
     * emulator's increments reach the app's one position; the plane offset moves x/y. */
    @Test
    public void simulatesFixesFromTheStartPosition() throws Exception {
        emulator();
        assertTrue(myclasegps.checkMobileCorrections(ba, d));
        ini._emu_lat = 37.5;
        ini._emu_lon = -5.5;
        ini._emu_alt = 100;
        ini._solution_type = 3;
        ini._height_offset = ini._correction_lat = ini._correction_lon = ini._correction_alt = 0;
        gpsemulador._inc_x = 10;
        gpsemulador._inc_y = -20;
        for (int i = 0; i < 2; i++) {
            MyclasegpsTest.poll();
            assertEquals(37.5 + gpsemulador._incemu_lat, ini.latitude, 1e-7);
            assertEquals(-5.5 + gpsemulador._incemu_lon, ini.longitude, 1e-7);
            assertEquals(100 + gpsemulador._incemu_alt, ini.altitude, 0.006);
            assertEquals(3, ini.fixType);
            assertTrue("" + ini.satelliteCount, ini.satelliteCount >= 7 && ini.satelliteCount <= 13);
            double x = ini.x, y = ini.y;
            rgps._geo_a_xyz(ba, ini.latitude, ini.longitude, ini.altitude, 1, true);
            assertEquals(ini.x + 10, x, 1e-6);
            assertEquals(ini.y - 20, y, 1e-6);
        }
    }

    /** Options, Comando NMEA, its last entry (deactivate all): the receiver is told to stop all its messages. */
    @Test
    public void deactivatesAllNmeaMessages() throws Exception {
        emulator();
        BooleanSupplier esc = () -> {
            if (!ExportTest.shown(d._paneldlg)) return false;
            ClsdialogTest.esc();
            return true;
        };
        ExportTest.answer(ExportTest.menu(2), ExportTest.menu(7), esc, esc);
        myclasegps._caldlg(ba, d);
        String sent = GpssokkiaTest.sent();
        assertTrue(sent, sent.contains("$PASHS,NME,ALL,OFF\n") && !sent.contains("NME,SAT"));
    }

    /** Base (collector port, reset, datum, elevation mask) and rover (also radio port, rover mode, multipath, save) set-ups. */
    @Test
    public void configuresBaseAndRover() throws Exception {
        emulator();
        ExportTest.answer(ok(() -> { }), ok(() -> d._textbox1.setText("12")));
        assertTrue(myclasegps.connectReceiver(ba, d));
        String base = GpssokkiaTest.sent().replace("\r", "");
        assertTrue(base, base.startsWith("$PASHS,RST\n") && base.endsWith("$PASHS,DTM,W84\n$PASHS,ELM,12\n"));
        EtTest.sent.clear();
        ExportTest.answer(ok(() -> { }), ExportTest.pick("Si"), ok(() -> d._combobox2.setSelectedIndex(5)), ok(() -> { })); // radio at 19200
        myclasegps.openGpsDialog(ba, d);
        String rover = GpssokkiaTest.sent("$PASHS,SAV\r\n").replace("\r", "");
        assertTrue(rover, rover.endsWith("$PASHS,ELM,0\n$PASHS,SPD,1,6\n$PASHS,CPD,MOD,ROV\n$PASHS,CPD,MTP,1\n$PASHS,SAV\n"));
    }
}
