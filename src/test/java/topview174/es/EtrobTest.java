package topview174.es;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.function.Function;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBluetoothDevice;

/** Robotic tracking (myclaseetrob) with the instrument played over Robolectric's Bluetooth socket (EtTest). */
@RunWith(RobolectricTestRunner.class)
public class EtrobTest {
    static clsdialog d;
    /** Topcon tracking frame: 12.345 m, zenith 98.7654, Hz 123.4567 gon. */
    static final String Q = "Q+000123450m09876540+12345670g" + "0".repeat(25) + "\r\n";
    /** GeoCOM 2108 reply: Hz, zenith (radians), slope distance. */
    static final String TPS = "%R1P,0,2108:0,1.939253308782,1.551403275344,12.345\r\n";

    @Before
    public void begin() throws Exception {
        main app = MainTest.start();
        d = new clsdialog();
        d._initialize(app.activityBA, app._activity);
        ModestacTest.setUp(d, "1.5", "1.8"); // station B1 (1000, 2000, 100), heights 1.5 / 1.8
        EtTest.device = Math.max(EtTest.device, 1);
        rutinas._closeport(main.processBA); // each test opens its own port
    }

    /** The next test class finds no instrument selected. */
    @After
    public void deselect() {
        ini.mode = 0;
        ini._stationname = "Base?"; // no station, as the app starts
    }

    /** The ET-Rob (brand and model of the robotic list, app in robotic mode 4), tracking idle. */
    static List<String> rob(int marca, int modelo, Function<String, String> answers) throws Exception {
        // Robolectric keeps one RFCOMM socket for every device: a closed one is replaced
        if (!main._isconnected) ShadowBluetoothDevice.reset();
        List<String> sent = EtTest.et(4, marca, modelo, answers);
        ini._com_etrob.mMarca = marca;
        ini._com_etrob.mModelo = modelo;
        rutinas._terminator = "\n";
        ini.distance = ini.lastReadTime = ini.refAngle = ini.lastReading = ini.savedPrism = ini.position = 0;
        ini.mode = 4; // robotic
        ini.state = 0;
        ini.prismConstant = 0;
        ini.x = ini.y = ini.z = 0;
        myclaseetrob._process_globals(); // as the app starts: a Trimble asks first whether to configure it
        myclaseetrob.lostCount = myclaseetrob.missCount = myclaseetrob._miss = 0;
        return sent;
    }

    /** Picks the first entry of the menu the cycle shows ("Busqueda 360 -->>" or "Buscar Ahora"). */
    static void firstEntry() {
        Handler h = new Handler(Looper.getMainLooper());
        h.postDelayed(new Runnable() {
            public void run() {
                if (d._sv_dialog.getVisible() && d._menu1.getVisible()) d._menu1.getObject().performClick();
                else h.postDelayed(this, 5);
            }
        }, 5);
    }

    /** Answers "No" to the question of the first Trimble cycle, "¿Configurar E.T. y Ajustar Nivelación?". */
    static void noToConfigure() {
        ClsopenfileTest.when(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing()
                && shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("Configurar E.T."),
                () -> ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_NEGATIVE).performClick());
    }

    static void cycles(int n) throws Exception {
        for (int i = 0; i < n; i++) myclaseetrob._runsurveycycle(main.processBA, d);
    }

    @Test
    public void tracksEachFamilyToAPoint() throws Exception {
        int[] f123 = {0};
        Object[][] table = {
            // Topcon GPT with RC: the first cycle starts tracking (EDM coarse, F123, T34), the next reads the frame
            {1, 1, 2, EtTest.answers("T34", "\u0006|" + Q, "", "\u0006")},
            // Topcon GPT without RC
            {1, 2, 2, EtTest.answers("T34", "\u0006|" + Q, "", "\u0006")},
            // Topcon QS: silent at first, so it searches (O81 until O1280), configures and restarts; the next cycle reads
            {1, 3, 2, (Function<String, String>) c -> c.startsWith("\u0002\u0006") ? "O1280\u0003"
                    : c.startsWith("F123") && ++f123[0] == 2 ? "\u0006|" + Q + "\u0003" : "\u0006"},
            // Topcon DS/PS/iX: *ST2 fields Hz, zenith, slope distance
            {1, 4, 1, EtTest.answers("*ST2", "\u0006|*ST2 0,0,123.4567,98.7654,12.345,0\r\n", "", "\u0006")},
            // Leica TS30 (GeoCOM): lock status 1, then 2108
            {3, 3, 1, EtTest.answers("%R1Q,6021", "%R1P,0,6021:0,1\r\n", "%R1Q,2108", TPS, "%R1Q", "%R1P,0,0:0\r\n")},
            // GeoMax Zoom80 (GeoCOM)
            {7, 1, 1, EtTest.answers("%R1Q,6021", "%R1P,0,0:0,1\r\n", "%R1Q,2108", TPS, "%R1Q", "%R1P,0,0:0\r\n")},
            // Trimble (Geodimeter labels 7 Hz, 8 zenith, 9 slope distance after the lock status)
            {4, 1, 1, EtTest.answers("RG", "0\r\n|7=123.4567\r\n|8=98.7654\r\n|9=12.345\r\n")},
            // Stonex R80: setup and lock query, then one streamed reply per cycle: lock, angles, distance
            {9, 1, 3, EtTest.answers("%R1Q,6021", "%R1P,0,6021:0,1\r\n|%R1P,50022,50022:0,1.939253308782,1.551403275344\r\n"
                    + "|%R1P,50022,50022:1,12.345\r\n", "%R1Q,50022", null, "%R1Q", "%R1P,0,0:0\r\n")},
            // Sokkia: *ST2 starts tracking, which streams a frame every 150 ms
            {5, 1, 1, EtTest.answers("*ST2", "\u0006" + "|*ST2 0,0,123.4567,98.7654,12.345,0\r\n".repeat(10), "", "\u0006")},
        };
        for (Object[] row : table) {
            @SuppressWarnings("unchecked") Function<String, String> answers = (Function<String, String>) row[3];
            List<String> sent = rob((int) row[0], (int) row[1], answers);
            if ((int) row[0] == 4) noToConfigure();
            cycles((int) row[2]);
            String at = "brand " + row[0] + " model " + row[1] + " " + sent;
            assertEquals(at, 123.4567, ini._azimut, 1e-6);
            assertEquals(at, 98.7654, ini._cenital, 1e-6);
            assertEquals(at, 12.345, ini._distancia, 1e-6);
            assertEquals(at, 1011.5143, ini.x, 1e-4);
            assertEquals(at, 1995.5545, ini.y, 1e-4);
            assertEquals(at, 99.9394, ini.z, 1e-4);
        }
    }

    /** Lost prism: each family searches its own way (first menu entry when the cycle asks), then tracks again. */
    @Test
    public void searchesWhenThePrismIsLost() throws Exception {
        Object[][] table = {
            // GeoMax Zoom80: lock 0 -> configure, PowerSearch 9051, then reads
            {7, 1, 0, EtTest.answers("%R1Q,6021", "%R1P,0,0:0,0\r\n", "%R1Q,2108", TPS, "%R1Q", "%R1P,0,0:0\r\n"), "%R1Q,9048,9048:0", "%R1Q,9051,9051:1,1"},
            // Leica TS30: lock 0 -> menu "Busqueda 360 -->>", PowerSearch and lock (licence present), then reads
            {3, 3, 1, EtTest.answers("%R1Q,6021", "%R1P,0,6021:0,0\r\n", "%R1Q,2108", TPS, "%R1Q", "%R1P,0,0:0,0\r\n"), "%R1Q,9051,9051:-1,1", "%R1Q,9013", "%R1Q,1004"},
            // Sokkia: nothing streamed for long -> "Buscar Ahora": *ST0, *TBON until OK, then tracking again
            {5, 1, 1, EtTest.answers("*TBON", "Search OK\r\n", "", "\u0006"), "*ST0", "*TBON", "Xb", "*ST2"},
            // Trimble: lock status 1 and no reading for long -> "Buscar Ahora": search window, PV,13 until 159
            {4, 1, 1, EtTest.answers("RG,7", "7=123.4567\r\n", "RG,8", "8=98.7654\r\n", "RG", "1\r\n|7=0\r\n|8=0\r\n", "PV,13", "159\r\n", "", "0\r\n"), "PV,8=2", "PV,15=L", "PV,13", "TG"},
        };
        for (Object[] row : table) {
            @SuppressWarnings("unchecked") Function<String, String> answers = (Function<String, String>) row[3];
            List<String> sent = rob((int) row[0], (int) row[1], answers);
            ini.savedPrism = ini.refAngle = ini.lastReading = 1;
            if ((int) row[0] == 4) noToConfigure();
            if ((int) row[2] > 0) firstEntry();
            cycles(1);
            String all = String.join("", sent);
            for (int i = 4; i < row.length; i++) assertTrue(row[i] + " in " + sent, all.contains((String) row[i]));
        }
        assertEquals(123.4567, ini._azimut, 1e-6);
        assertEquals(98.7654, ini._cenital, 1e-6);
    }

    /** Two robotic points in a row from the profile screen (robotic mode 4): each point reads the instrument and
     * the app stays in mode 4. The GPT without RC streams its frames (every 50 ms); the Zoom80 answers GeoCOM 2108. */
    @Test
    public void takesTwoRoboticPointsInARowFromTheProfileScreen() throws Exception {
        double[] hz = {123.4567, 234.5678};
        int[] point = {0}, asked = {0};
        for (int marca : new int[] {1, 7}) {
            point[0] = asked[0] = 0;
            long[] since = {System.currentTimeMillis()};
            List<String> sent = rob(marca, marca == 1 ? 2 : 1, c -> c.startsWith("%R1Q,6021") ? "%R1P,0,0:0,1\r\n"
                    : c.startsWith("%R1Q,2108") ? "%R1P,0,2108:0," + hz[Math.min(point[0], 1)] * Math.PI / 200 + ",1.551403275344,12.345\r\n"
                    : c.startsWith("%R1Q") ? "%R1P,0,0:0\r\n" : "\u0006");
            java.io.OutputStream toApp = shadowOf(android.bluetooth.BluetoothAdapter.getDefaultAdapter().getRemoteDevice(String.format("00:11:22:33:44:%02X", EtTest.device))
                    .createRfcommSocketToServiceRecord(anywheresoftware.b4a.objects.Serial.SPP)).getInputStreamFeeder();
            boolean[] streaming = {marca == 1};
            Thread gpt = new Thread(() -> {
                try {
                    for (; streaming[0]; Thread.sleep(50))
                        if (main._inputstream.BytesAvailable() < 256) toApp.write(String.format(java.util.Locale.US, "Q+000123450m09876540+%08dg%s\r\n",
                                Math.round(hz[Math.min(point[0], 1)] * 100000), "0".repeat(25)).getBytes());
                } catch (Exception e) {
                    // the port was closed
                }
            });
            gpt.start();
            FormtomalongTest.open(false);
            java.nio.file.Files.write(new java.io.File(ini.directorio, "r.cpl").toPath(), "1000\t100\t0\t0\t-50\t0\t0\r\n".getBytes());
            new java.io.File(ini.directorio, "r.lng").delete();
            clsdialog f = FormtomalongTest.f._dialog;
            // the user: in the file menu the axis r.cpl and a new profile r, then "Tomar Puntos"; Enter on each dialog, Enter
            // once the point's reading shows, "Si" to a second point, then "No"; then leaves the screen ("Si")
            ModtranssclTest.script(ModtranssclTest.menu(f, 2), ModtranssclTest.pick("r.cpl"), ModtranssclTest.enter(f, null, null, null, "r"),
                    ModtranssclTest.menu(f, 1), () -> {
                if (ModtranssclTest.waiting(f)) {
                    if (asked[0] == 2) {
                        f._cmdcancel.getObject().performClick(); // the menu "Longitudinales": leave
                        return true;
                    }
                    if (!f._label1.getText().contains("Otro Punto")) FormtomalongTest.key(android.view.KeyEvent.KEYCODE_MENU);
                    else (asked[0]++ == 0 ? f._button3 : f._button1).getObject().performClick();
                } else if (point[0] < 2 && (Math.abs(ini._azimut - hz[point[0]]) < 1e-6 || System.currentTimeMillis() > since[0] + 5000)) {
                    point[0]++;
                    since[0] = System.currentTimeMillis();
                    FormtomalongTest.key(android.view.KeyEvent.KEYCODE_MENU);
                }
                return false;
            }, ModtranssclTest.button(f, 3));
            formtomalong.chooseFiles();
            point[0] = 3;
            streaming[0] = false;
            gpt.join();
            String at = "brand " + marca + " " + sent;
            assertEquals(at, 2, db._profiles.getSize());
            assertEquals(at, hz[1], ini._azimut, 1e-6);
            // the second point stands from the station in the direction the robot read
            db._regperfil p = (db._regperfil) db._profiles.Get(1);
            assertEquals(at, hz[1], (Math.atan2(p.X - ini._x_estacion, p.Y - ini._y_estacion) * 200 / Math.PI + 400) % 400, 1e-4);
            assertEquals(at, 4, ini.mode, 0);
        }
    }

    /** GeoCOM lock: error 27 (no robotic licence) closes the port and says so. */
    @Test
    public void lockReportsAMissingRoboticLicence() throws Exception {
        List<String> sent = rob(3, 3, EtTest.answers("%R1Q,9013", "%R1P,0,0:0,27\r\n", "%R1Q", "%R1P,0,0:0\r\n"));
        myclaseetrob._et_activarlock(main.processBA, d);
        assertEquals(27, ini.SU_ErrCode);
        assertFalse(main._isconnected);
        assertTrue(sent.toString().contains("%R1Q,9013") && !sent.toString().contains("%R1Q,1004"));
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("27"));
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("Robotic license key not available"));
    }

    /** Levelling check (Topcon DS and Sokkia): tilts over 0.03 close the port with a warning; other models skip it. */
    @Test
    public void checksTheLevelling() throws Exception {
        Object[][] table = {{1, 1, "", true}, {1, 4, "Ee,0,0,0,0,0,0.01,-0.03\r\n", true}, {5, 1, "Ee,0,0,0,0,0,0.01,-0.05\r\n", false}};
        for (Object[] row : table) {
            List<String> sent = rob((int) row[0], (int) row[1], EtTest.answers("Ee", (String) row[2]));
            assertTrue(myclaseetrob.runLevelingCheck(main.processBA));
            assertEquals(((String) row[2]).isEmpty(), sent.isEmpty());
            assertEquals(row[3], main._isconnected);
        }
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("DesNivelada"));
    }
}
