package topview174.es;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.Serial;
import anywheresoftware.b4a.objects.streams.File;

import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The receiver facade for brand 3 (a stand-in handing on to the NMEA driver); the receiver is played over
 * Robolectric's Bluetooth socket and streams NMEA. */
@RunWith(RobolectricTestRunner.class)
public class MyclasegpsTest {
    static BA ba;
    static clsdialog d;
    static OutputStream rx;

    /** Opens main's port to the played receiver and selects GNSS mode 3, brand 3. */
    static void receiver() throws Exception {
        EtTest.reply = c -> null;
        EtTest.open();
        EtTest.sent.clear();
        ba = main.processBA;
        d = new clsdialog();
        d._initialize(main.mostCurrent.activityBA, main.mostCurrent._activity);
        // Robolectric keeps one socket for every device: its feeder is what the receiver sends.
        rx = shadowOf(BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:55").createRfcommSocketToServiceRecord(Serial.SPP)).getInputStreamFeeder();
        ini.mode = 3;
        ini.receiverType = 3;
        ini.antennaHeight = ini.antennaRadius = ini.antennaOffset = ini.measureMode = 0; // the pole as the app starts
        ClsdialogTest.app = main.mostCurrent;
    }

    /** The next test class finds no receiver selected, the tilt sensor off and the profile screen's settings as at the start. */
    @After
    public void deselect() {
        ini.mode = 0;
        ini.imuEnabled = false;
        ini.precision_XY = ini.precision_Z = ini.number_interv = 0;
        ini.prexisoReceiver = 0; // as the app starts (a stop leaves -54)
        ini.tiltEnabled = false;
        ini.tiltMode = ini._modelo_gps = 0;
        ini._sensortipo = 0; // the Jalón dialog's
        ini._sensoractivo = false;
        ini.antennaHeight = 0;
    }

    static void send(String... bodies) throws Exception {
        for (String b : bodies) {
            int x = 0;
            for (char c : b.toCharArray()) x ^= c;
            rx.write(("$" + b + "*" + String.format("%02X", x) + "\r\n").getBytes(StandardCharsets.ISO_8859_1));
        }
    }

    /** The receiver's output while the app reads: one sentence every 300 ms, after the app has dropped stale input. */
    static void stream(String... bodies) {
        Thread t = new Thread(() -> {
            try {
                for (String b : bodies) {
                    Thread.sleep(300);
                    send(b);
                }
            } catch (Exception e) {
                // the port was closed
            }
        });
        t.setDaemon(true);
        t.start();
    }

    /** GGA at 40 deg (25+m)' N, 3 deg (42+m)' W, height h, RTK fixed, 12 satellites. */
    static String gga(double m, double h) {
        return String.format(java.util.Locale.US, "GPGGA,101010.00,40%08.5f,N,003%08.5f,W,4,12,0.8,%.3f,M,50.0,M,1.0,0001", 25 + m, 42 + m, h);
    }

    static final String GST = "GPGST,101010.00,0.5,0.3,0.2,45.0,0.3,0.4,0.5";

    /** The app's periodic read, just after the last one (no link reset). */
    static void poll() throws Exception {
        myclasegps._lastreadtime = rutinas._currentvalue(ba);
        myclasegps.readGpsReceiver(ba, d);
    }

    /** The receiver sends line (again every fourth poll, as it streams its position) until the app's polls have
     * taken its fix at latitude lat; then the app's one position holds that fix. */
    static void fix(String line, double lat, double lon, double alt, int type, int satellites) throws Exception {
        for (int i = 0; i < 12 && Math.abs(ini.latitude - lat) > 1e-9; i++) {
            if (i % 4 == 0) rx.write(line.getBytes(StandardCharsets.ISO_8859_1));
            poll();
        }
        position(lat, lon, alt, type, satellites);
    }

    /** Types a driver's antenna dialog: Medición Inclinada, height 2.000, radius 0.300, offset 0.100. */
    static void slant(clsdialog d) {
        d._combobox1.setSelectedIndex(1);
        d._textbox2.setText("2.000");
        d._textbox3.setText("0.300");
        d._textbox4.setText("0.100");
    }

    /** The app's one position: latitude, longitude, altitude, the grid x/y of that fix, fix type and satellites. */
    static void position(double lat, double lon, double alt, int type, int satellites) throws Exception {
        assertEquals(lat, ini.latitude, 1e-9);
        assertEquals(lon, ini.longitude, 1e-9);
        assertEquals(alt, ini.altitude, 1e-6);
        assertEquals(type, ini.fixType);
        assertEquals(satellites, ini.satelliteCount);
        double x = ini.x, y = ini.y;
        rgps._geo_a_xyz(ba, lat, lon, alt, 1, true);
        assertEquals(ini.x, x, 1e-6);
        assertEquals(ini.y, y, 1e-6);
    }

    @Test
    public void connectsReadsParsesResetsAndStops() throws Exception {
        receiver();
        send(gga(0, 650));
        assertTrue(myclasegps.checkMobileCorrections(ba, d));
        send(GST, gga(0.06, 651.5));
        myclasegps._lastreadtime = rutinas._currentvalue(ba); // read just now: no link reset
        myclasegps.readGpsReceiver(ba, d);
        myclasegps.readGpsReceiver(ba, d);
        assertEquals(40 + 25.06 / 60, ini.latitude, 1e-9);
        assertEquals(-3 - 42.06 / 60, ini.longitude, 1e-9);
        assertEquals(651.5 + 50, ini.altitude, 1e-9); // the GGA's geoid separation added
        assertEquals(0.5, ini._precision_h, 1e-9);
        assertEquals(0.5, ini._precision_v, 1e-9);
        String kept = "$" + gga(0.07, 652) + "*00";
        myclasegps.parseGpsSentence(ba, kept, d);
        assertEquals(kept, ini.lastSentence);
        // RTK reset offers to stop or renew the running link (the user leaves it), then the stop marks the receiver silent
        String[] offered = {null};
        ClsdialogTest.user(() -> {
            offered[0] = d._menu1.getText();
            ClsdialogTest.esc();
        });
        myclasegps.resetRtk(ba, d);
        assertEquals("Parar Conexión Actual", offered[0].trim());
        myclasegps._stop_mensajes(ba);
        assertEquals(-54, ini.prexisoReceiver, 0);
    }

    @Test
    public void configuresBaseAndRoverAntennas() throws Exception {
        receiver();
        ClsdialogTest.user(() -> {
            d._textbox2.setText("1.8");
            ClsdialogTest.click(d._button2);
        });
        myclasegps.connectReceiver(ba, d);
        assertEquals(1.8, ini.antennaHeight, 1e-9);
        ClsdialogTest.user(() -> {
            d._textbox2.setText("2.1");
            ClsdialogTest.click(d._button2);
        });
        myclasegps.openGpsDialog(ba, d);
        assertEquals(2.1, ini.antennaHeight, 1e-9);
    }

    /** Three accepted epochs averaged (Epocas 3, Prec. Mínima 1 m in the profile screen's settings); each row and the
     * mean go to the CSV. */
    @Test
    public void averagesFilteredReadingsIntoItsCsv() throws Exception {
        receiver();
        FormtomalongTest.open(false);
        FormtomalongTest.precision("1", 2);
        // the first fix fails the precision filter; the next three (2 cm apart) are averaged
        stream("GPGST,101010.00,5,3,2,45.0,3,4,5", gga(0, 650), GST, gga(0.00001, 652), gga(0.00002, 652.01), gga(0.00003, 652.02));
        String csv = File.getDirInternal() + "/lectura.csv";
        myclasegps._savereadings(ba, csv, true, false, d);
        assertEquals(702.01, ini.altitude, 1e-9);
        assertEquals(40 + 25.00002 / 60, ini.latitude, 1e-9);
        String[] rows = new String(java.nio.file.Files.readAllBytes(java.nio.file.Paths.get(csv)), StandardCharsets.UTF_8).split("\r?\n");
        assertTrue(rows[0].startsWith("nº"));
        assertEquals(6, rows.length);
        String[] first = rows[1].split(s._separator);
        assertEquals("1", first[0]);
        assertEquals(40 + 25.00001 / 60, Double.parseDouble(first[1]), 1e-9);
        assertEquals(702, Double.parseDouble(first[3]), 1e-9);
        assertTrue(rows[5].startsWith("Media:"));
    }

    /** The tilt sensor's angle frame corrects the position by the pole's lean, once per reading. */
    @Test
    public void correctsThePoleTiltFromTheImu() throws Exception {
        receiver();
        send(gga(0, 650));
        for (int i = 0; i < 8 && Math.abs(ini.latitude - (40 + 25.0 / 60)) > 1e-9; i++) poll();
        double x = ini.x, y = ini.y, z = ini.z; // the grid position of the fix
        assertEquals(700, ini.altitude, 1e-9);
        ini.imuEnabled = true;
        ini.sensorMode = 4;
        ini.sensorType = 0;
        ini.slantDistance = 2;
        main.connected = false;
        rutinas._bluetooth_ecosonda.MacAddress = "00:11:22:33:44:66";
        rutinas._bluetooth_ecosonda.Name = "IMU";
        // four 0x55 0x53 frames: roll 0, pitch -30 deg (raw -5461), yaw 0
        byte[] frames = new byte[44];
        for (int i = 0; i < 44; i += 11) {
            frames[i] = 0x55;
            frames[i + 1] = 0x53;
            frames[i + 4] = (byte) (-5461 & 0xFF);
            frames[i + 5] = (byte) (-5461 >> 8);
        }
        rx.write(frames);
        myclasegps._usar_imu(ba, d);
        myclasegps._usar_imu(ba, d);
        double a = 5461 / 32768.0 * 180;
        double dx = Math.sin(Math.toRadians(a)) * 2;
        assertEquals(a, myclasegps.gpsValueA, 1e-9);
        assertEquals(x + dx, ini.posX, 1e-6);
        assertEquals(y, ini.posY, 1e-6);
        assertEquals(z + 2 - Math.cos(Math.toRadians(a)) * 2, ini.posZ, 1e-6);
        assertTrue(myclasegps._info_sensor, myclasegps._info_sensor.contains("Dx_iX:" + s.formatValue(ba, (Object) dx, 2, 15)));
    }

    /** A Tersus receiver with its tilt sensor on reports the pole's angles with its fix (X 3, Y -4 -> 5 deg, heading
     * 90); the profile screen's Jalón dialog (antenna 1.955 m + 0.045 m, external inclinometer) shifts the fix by the
     * lean with Ajustar Posición. */
    @Test
    public void jalonDialogAdjustsTheTersusFixByThePoleTilt() throws Exception {
        GpstersusTest.tersus(2);
        ini.tiltEnabled = true; // the tilt settings' screen is not part of the app
        ini.tiltMode = 1;
        double[] b = GpstersusTest.ecef(40.5, -3.5, 700);
        GpstersusTest.poll("GNGGA,101010.00,4025.00000,N,00342.00000,W,4,14,0.7,650.000,M,50.0,M,1.0,0001");
        GpstersusTest.parse(String.format(java.util.Locale.US, "$tiltdata,0,1,%.4f,%.4f,%.4f,0,0,0,%.12f,%.12f,%.12f*00",
                b[0], b[1], b[2], Math.toRadians(90), Math.toRadians(3), Math.toRadians(-4)));
        GpstersusTest.poll("GNGGA,101011.00,4025.10000,N,00342.10000,W,4,14,0.7,650.000,M,50.0,M,1.0,0001");
        assertEquals(40.5, ini.latitude, 1e-6);
        double x = ini.x, y = ini.y, z = ini.z;
        FormtomalongTest.open(false);
        clsdialog g = FormtomalongTest.f._dialogo;
        ModtranssclTest.script(() -> {
            if (!ModtranssclTest.waiting(g)) return false;
            g._textbox1.setText("1.955");
            g._combobox5.setSelectedIndex(3);
            FormtomalongTest.key(android.view.KeyEvent.KEYCODE_MENU);
            return true;
        });
        FormtomalongTest.f._picture_jalon_gps.getObject().performClick();
        ModtranssclTest.script(ModtranssclTest.menu(g, 6), () -> {
            if (!ModtranssclTest.waiting(g)) return false;
            g._cmdcancel.getObject().performClick();
            return true;
        });
        FormtomalongTest.f._picture_jalon_gps.getObject().performClick();
        assertEquals(x + 2 * Math.sin(Math.toRadians(5)), ini.x, 1e-6);
        assertEquals(y, ini.y, 1e-6);
        assertEquals(z + 2 - 2 * Math.cos(Math.toRadians(5)), ini.z, 1e-6);
        assertEquals(x, ini._old_xgps, 1e-9);
    }
}
