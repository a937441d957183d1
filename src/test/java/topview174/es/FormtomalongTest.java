package topview174.es;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static topview174.es.ClsdialogTest.user;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import java.io.OutputStream;
import java.time.Duration;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import anywheresoftware.b4a.objects.Serial;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.shadows.ShadowToast;

/** The longitudinal-profile screen: opened by Robolectric behind the app's start. */
@RunWith(RobolectricTestRunner.class)
public class FormtomalongTest {
    static formtomalong f;

    /** Starts the app and opens the screen with main's button, up to its activity_create; keep says whether the file
     * menu Timer1 opens may come. */
    static formtomalong open(boolean keep) {
        main m = MainTest.start();
        ((ViewGroup) m._panel_menup.getObject()).getChildAt(0).performClick();
        f = Robolectric.buildActivity(formtomalong.class, shadowOf(m).getNextStartedActivity()).setup().get();
        idle(formtomalong.afterFirstLayout ? 0 : 5);
        for (int i = 0; i < 100 && !formtomalong.afterFirstLayout; i++) idle(5);
        if (!keep) f._timer1.setEnabled(false);
        return f;
    }

    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** A key as the screen receives it (MENU is the screen's Enter). */
    static void key(int code) {
        f.onKeyDown(code, new KeyEvent(KeyEvent.ACTION_DOWN, code));
    }

    @After
    public void reset() throws Exception {
        rgps._stop_socket(main.processBA);
        ini.mode = 0;
        ini._com_via = 0;
        ini._state = 0;
        main._busy = false;
        rutinas._cierrap_dinamic(main.processBA); // the radio link
        ini._enlace_rtk = 0;
        rgps._timer_enviar_cd_ntrip_on = false;
        ini._sensortipo = 0;
        ini._sensoractivo = false;
        ini._lastkey = 0;
        ini.antennaHeight = ini.antennaRadius = ini.antennaOffset = ini.measureMode = 0; // the Jalón dialog's, for the next classes
        ini.precision_XY = ini.precision_Z = ini.number_interv = 0; // the settings dialog's
        ini._stationname = "Base?"; // as the app starts, before station setup
        ini._x_estacion = ini._y_estacion = ini._z_estacion = ini._altura_instrumento = ini._altura_prisma = 0;
        rgps._mygprs_trabajando = false;
        if (db.datums.ContainsKey("WGS84")) rgps._activar_datum(main.processBA, "WGS84"); // the settings test's defaults
        rgps._activar_scl(main.processBA, "");
        ini.datum_act = ini.scl_act = ini._mount_ip = "";
        ini._proj_zoneindex = 0; // the settings dialog's Huso (Automat.) and Hemisferio, as the app starts
        ini.hemisphere = "Norte";
        new java.io.File(db._dir_cfg, "scl.cfg").delete();
    }

    @Test
    public void screenOpensWithItsLayoutsAndLeavesThroughTheFileMenu() throws Exception {
        open(true);
        assertEquals("Toma de Longitudinales", f.getTitle().toString());
        // Panel_GPS_2, Panel_ET_2 and Tomar_Perfiles: each panel with its buttons
        assertSame(f._panel_gps.getObject(), ((View) f._picture_prec_gps.getObject()).getParent());
        assertSame(f._panel_et.getObject(), ((View) f._picture_enter_et.getObject()).getParent());
        assertSame(f._panel_pizarra.getObject(), ((View) f._pkmas.getObject()).getParent());
        assertFalse(f._panel_gps.getVisible());
        assertEquals(f.layout.getWidth(), f._panel_pizarra.getWidth());
        key(KeyEvent.KEYCODE_MENU);
        assertEquals(13, ini._lastkey);
        // Pk - and Pk + are the D-pad's left and right
        f._pkmenos.getObject().performClick();
        assertEquals(37, ini._lastkey);
        f._pkmas.getObject().performClick();
        assertEquals(39, ini._lastkey);
        formtomalong._activity_pause(false);
        formtomalong._activity_resume();
        // Timer1 opens the file menu half a second after create; cancelling it closes the screen
        ClsdialogTest.whenShown(f._dialog._sv_dialog, () -> f._dialog._cmdcancel.getObject().performClick());
        idle(600);
        assertTrue(f.isFinishing());
        // Back is Esc for the dialogs and starts Timer_Salir, whose "¿Salir?" is cancelled
        key(KeyEvent.KEYCODE_BACK);
        idle(10);
        assertEquals(27, ini._lastkey);
        ClsdialogTest.whenShown(f._dialog._sv_dialog, () -> f._dialog._cmdcancel.getObject().performClick());
        idle(600);
    }

    @Test
    public void poleHeightAndTiltSensorSettings() throws Exception {
        ShadowSensorManager sm = shadowOf((SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE));
        Sensor a = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER), m = ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD);
        sm.addSensor(a);
        sm.addSensor(m);
        open(false);
        ClsdialogTest.whenShown(f._dialogo._textbox1, () -> {
            f._dialogo._textbox1.setText("1.8");
            f._dialogo._combobox5.setSelectedIndex(6); // Android Incl&Direcc
            key(KeyEvent.KEYCODE_MENU);
        });
        f._picture_jalon_gps.getObject().performClick();
        assertEquals(1.8, ini.antennaHeight, 1e-9);
        assertEquals(6, ini._sensortipo, 0);
        assertTrue(ini._sensoractivo);
        // lying flat, top edge pointing east
        sm.sendSensorEventToListeners(SensorEventBuilder.newBuilder(a, new float[] {0, 0, 9.81f}).build(), a);
        sm.sendSensorEventToListeners(SensorEventBuilder.newBuilder(m, new float[] {-20, 0, -40}).build(), m);
        assertEquals(90, ini.heading, 1e-3);
        assertEquals(0, ini.gpsValueA, 1e-3);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the words are measured
    public void everyButtonOfTheEtAndGpsPanelsShowsWholeWithItsWord() throws Exception {
        View decor = open(false).getWindow().getDecorView();
        Rect screen = new Rect(0, 0, decor.getResources().getDisplayMetrics().widthPixels, decor.getResources().getDisplayMetrics().heightPixels);
        decor.measure(View.MeasureSpec.makeMeasureSpec(screen.right, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(screen.bottom, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, screen.right, screen.bottom);
        assertTrue(f._panel_et.getObject().isShown()); // the GPS panel shows while a GPS point is taken
        for (ViewGroup panel : new ViewGroup[] {f._panel_et.getObject(), f._panel_gps.getObject()}) {
            int[] at = new int[2];
            panel.getLocationInWindow(at);
            Rect area = new Rect(at[0], at[1], at[0] + panel.getWidth(), at[1] + panel.getHeight());
            assertTrue(area + "", screen.contains(area));
            assertEquals(panel == f._panel_et.getObject() ? 8 : 7, panel.getChildCount());
            for (int i = 0; i < panel.getChildCount(); i++) {
                Button b = (Button) panel.getChildAt(i);
                String word = b.getTransformationMethod().getTransformation(b.getText(), b).toString();
                assertTrue(word, new Rect(0, 0, panel.getWidth(), panel.getHeight()).contains(b.getLeft(), b.getTop(), b.getRight(), b.getBottom()));
                assertEquals(View.VISIBLE, b.getVisibility());
                assertEquals(word, 1, b.getLineCount());
                assertTrue(word, b.getPaint().measureText(word) <= b.getWidth() - b.getTotalPaddingLeft() - b.getTotalPaddingRight());
                assertTrue(word, b.getLineHeight() <= b.getHeight() - b.getTotalPaddingTop() - b.getTotalPaddingBottom());
            }
        }
    }

    @Test
    public void minimumPrecisionAndGeoidSettings() throws Exception {
        open(false);
        ClsdialogTest.whenShown(f._dialog._textbox1, () -> {
            f._dialog._textbox1.setText("0.02");
            key(KeyEvent.KEYCODE_MENU);
        });
        f._picture_prec_gps.getObject().performClick();
        assertEquals(0.02, ini.precision_XY, 1e-9);
        assertFalse(ini._geoide_act);
        assertEquals(0, rgeo.model.vertexCount);
    }

    /** Cancels the next n dialogs of the screen as each shows. */
    static void cancel(int n) {
        ClsdialogTest.whenShown(f._dialog._sv_dialog, () -> {
            f._dialog._cmdcancel.getObject().performClick();
            if (n > 1) new Handler(Looper.getMainLooper()).postDelayed(() -> cancel(n - 1), 50);
        });
    }

    /** Picks the first item of the list dialog (InputList) once it shows. */
    static void pickFirst() {
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            android.app.AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
            if (d != null && d.isShowing()) shadowOf(d).clickOnItem(0);
            else pickFirst();
        }, 5);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the profile's font is sized on measured text
    public void importsAxisCrossingsFromTrvAndDrawsTheProfile() throws Exception {
        importTwoSections();
        assertEquals(2, db._profiles.getSize());
        db._regperfil p = (db._regperfil) db._profiles.Get(0);
        assertEquals(12, p.Z, 1e-9); // 15 - 5/5*3
        assertEquals(0, p.Dist_Eje, 0);
        assertEquals(21, ((db._regperfil) db._profiles.Get(1)).Z, 1e-9);
        assertTrue(new java.io.File(formtomalong.lngFile).exists());
        // the grade line from Pk 110
        ClsdialogTest.whenShown(f._dialog._sv_dialog, () -> {
            f._dialog._button3.getObject().performClick(); // Si
            ClsdialogTest.whenShown(f._dialog._textbox1, () -> {
                f._dialog._textbox1.setText("110");
                key(KeyEvent.KEYCODE_MENU);
            });
        });
        formtomalong._drawprofile();
        assertTrue(f._panel_pizarra.getVisible());
        assertEquals(f.layout.getWidth() - f._pkmas.getWidth(), f._pkmas.getLeft());
        Bitmap plot = ((BitmapDrawable) f._panel_pizarra.getObject().getBackground()).getBitmap();
        int red = plot.getWidth(), glyphs = 0, right = -1;
        for (int x = 0; x < plot.getWidth(); x++) {
            boolean blue = false;
            for (int y = 0; y < plot.getHeight(); y++) {
                int c = plot.getPixel(x, y);
                if (Color.red(c) - Color.green(c) > 100 && Color.red(c) - Color.blue(c) > 100) red = Math.min(red, x);
                blue |= Color.blue(c) - Color.red(c) > 100 && Color.blue(c) - Color.green(c) > 100;
            }
            if (blue && right < x - 1) glyphs++;
            if (blue) right = x;
        }
        // x from the plot's left edge, Pk 100 - 20/15, as the green profile
        assertEquals((110 - (100 - 20 / 15.0)) * plot.getWidth() / (20 + 40 / 15.0), red, 1.5);
        // the blue "Ratio: d.dd" label, drawn from x 110, shows whole: ten glyphs apart, the last inside the screen
        assertEquals(10, glyphs);
        assertTrue("" + right, right < plot.getWidth() - 1);
    }

    /** A spacing of 0 in "Tramo a dibujar" keeps the 5 m default, so the grade line ends at Pk Final. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the profile's font is sized on measured text
    public void zeroSpacingKeepsTheDefaultAndTheGradeLineEnds() throws Exception {
        importTwoSections();
        ClsdialogTest.whenShown(f._dialog._sv_dialog, () -> {
            f._dialog._button3.getObject().performClick(); // Si
            ClsdialogTest.whenShown(f._dialog._textbox3, () -> {
                f._dialog._textbox3.setText("0");
                key(KeyEvent.KEYCODE_MENU);
            });
        });
        // were the loop to run for ever, this ends it after 20 s by pushing the Pk past every end
        Thread watchdog = new Thread(() -> {
            try {
                Thread.sleep(20000);
                ini.pkCurrent = Double.POSITIVE_INFINITY;
            } catch (InterruptedException e) {
                // drawn in time
            }
        });
        watchdog.start();
        formtomalong._drawprofile();
        watchdog.interrupt();
        assertTrue("" + ini.pkCurrent, ini.pkCurrent < 200); // just past Pk Final, by less than one 5 m step
    }

    @Test
    public void reconnectStopsAtTheLicenceCheck() throws Exception {
        open(false);
        ini.mode = 3;
        int tries = main._retrycount;
        f._picture_reset_gps.getObject().performClick();
        assertEquals("No hay Licencia activa...!", ShadowToast.getTextOfLatestToast());
        assertEquals(tries, main._retrycount);
    }

    /** Pairs the receiver and a radio; returns what the radio sends. Robolectric keeps one socket for every device: the
     * receiver keeps the one it has, the radio (opened after this) gets a new one. */
    static OutputStream pairRadio() throws Exception {
        BluetoothAdapter a = BluetoothAdapter.getDefaultAdapter();
        BluetoothDevice receiver = a.getRemoteDevice("00:11:22:33:44:55"), radio = a.getRemoteDevice("00:11:22:33:44:77");
        shadowOf(receiver).setName("Receptor");
        shadowOf(radio).setName("Radio");
        shadowOf(a).setBondedDevices(new java.util.HashSet<>(java.util.Arrays.asList(receiver, radio)));
        ShadowBluetoothDevice.reset();
        return shadowOf(radio.createRfcommSocketToServiceRecord(Serial.SPP)).getInputStreamFeeder();
    }

    static String listed;

    /** Once the device picker shows, notes the names it lists and picks name (null cancels it). */
    static java.util.function.BooleanSupplier picker(String name) {
        return () -> {
            android.app.AlertDialog box = ShadowAlertDialog.getLatestAlertDialog();
            if (box == null || !box.isShowing() || shadowOf(box).getItems() == null) return false;
            listed = java.util.Arrays.toString(shadowOf(box).getItems());
            if (name == null) box.cancel();
            else ModtranssclTest.pick(name).getAsBoolean();
            return true;
        };
    }

    /** The radio picked from both paired devices, the receiver still connected: the radio plays two RTCM frames a tick
     * apart, the screen's relay forwards each to the receiver as it came and shows its size. */
    static void relays(OutputStream radio) throws Exception {
        assertEquals("[Radio, Receptor]", listed);
        assertTrue(main._serial.getConnected());
        EtTest.sent.clear(); // what the menus wrote may still come before the frames
        String frames = "";
        for (byte[] frame : new byte[][] {NtripTest.RTCM, {(byte) 0xD3, 0x00, 0x02, 0x0D, 0x0A, 0x41, 0x07, (byte) 0xFF}}) {
            radio.write(frame);
            idle(1000);
            assertTrue(f.getTitle().toString(), f.getTitle().toString().startsWith("Radio_Bl.: " + frame.length + "bytes"));
            frames += new String(frame, java.nio.charset.StandardCharsets.ISO_8859_1);
        }
        for (int i = 0; i < 100 && !String.join("", EtTest.sent).endsWith(frames); i++) Thread.sleep(20);
        assertTrue(String.join("", EtTest.sent).endsWith(frames));
    }

    /** NMEA receiver connected: its RTK link menu, "Realizar Nueva Conexión", "Radio Bluetooth", the radio. */
    @Test
    public void radioRelayForwardsCorrectionsToTheReceiver() throws Exception {
        GpsnmeaTest.brand5();
        open(false);
        OutputStream radio = pairRadio();
        clsdialog d = MyclasegpsTest.d;
        ModtranssclTest.script(ModtranssclTest.menu(d, 2), ModtranssclTest.menu(d, 3), picker("Radio"));
        myclasegps.resetRtk(main.processBA, d);
        relays(radio);
    }

    /** u-blox rover settings, Enlace Radio_Bluetooth: the picker cancelled opens nothing and the receiver stays; then
     * the RTK link menu opens the radio. */
    @Test
    public void ubloxRadioLinkRelaysTheRadioToTheReceiver() throws Exception {
        GpsubloxTest.receiver(c -> null);
        open(false);
        OutputStream radio = pairRadio();
        ExportTest.d = GpsubloxTest.d;
        ExportTest.answer(GpssokkiaTest.ok(() -> {}), GpssokkiaTest.ok(() -> ExportTest.d._combobox3.setSelectedIndex(3)), picker(null));
        myclasegps.openGpsDialog(main.processBA, ExportTest.d);
        assertEquals("[Radio, Receptor]", listed);
        assertTrue(main._serial.getConnected());
        assertFalse(main.connected);
        ModtranssclTest.script(picker("Radio"));
        myclasegps.resetRtk(main.processBA, ExportTest.d);
        relays(radio);
    }
    /** Answers the next dialogs of the screen as each shows: E = Enter, C = Cancel. */
    static void answer(String keys) {
        ClsdialogTest.whenShown(f._dialog._sv_dialog, () -> {
            if (keys.charAt(0) == 'E') key(KeyEvent.KEYCODE_MENU);
            else f._dialog._cmdcancel.getObject().performClick();
            if (keys.length() > 1) new Handler(Looper.getMainLooper()).postDelayed(() -> answer(keys.substring(1)), 50);
        });
    }

    @Test
    public void takesAProfilePointWithTheTotalStationOnTheAxis() throws Exception {
        // station B1 (1000, 2000, 100), instrument 1.5, pole 1.7, oriented on B2; then east (100 gon), level, 10 m
        ModestacTest.station(0, d -> new java.util.function.BooleanSupplier[]{ModtranssclTest.menu(d, 6)});
        EtTest.et(2, 4, 3, EtTest.answers("GET/M/WI21", "21.102+10000000 22.102+10000000 31..00+00010000 \r\n"));
        ini.mode = 2;
        ini._com_via = 1;
        ini._elegir_lectura = ini._confirmar_lectura = false;
        // the axis: a straight line northwards through (1000, 1950) starting at Pk 1000
        java.nio.file.Files.write(new java.io.File(ini.directorio, "n.cpl").toPath(), "1000\t100\t0\t1000\t1950\t0\t0\r\n".getBytes());
        new java.io.File(ini.directorio, "n.lng").delete();
        open(true);
        // the file menu: Eje n.cpl, Long.Nuevo n; Tomar Puntos: settings, prism and code, approximate Pk, results, no
        // other point; Salir, Si
        ModtranssclTest.script(ModtranssclTest.menu(f._dialog, 2), pick("n.cpl"), ModtranssclTest.enter(f._dialog, null, null, null, "n"),
                ModtranssclTest.menu(f._dialog, 1), answerWith('E'), answerWith('E'), answerWith('E'), answerWith('E'), answerWith('C'),
                answerWith('C'), yes());
        idle(600);
        assertTrue(f.isFinishing());
        db._regperfil p = (db._regperfil) db._profiles.Get(0);
        assertEquals(1050, Double.parseDouble(p.Pk.trim()), 1e-9);
        assertEquals(10, p.Dist_Eje, 1e-9); // right of the axis
        assertEquals(99.8, p.Z, 1e-4); // the pole typed in station setup
        assertTrue(new String(java.nio.file.Files.readAllBytes(java.nio.file.Paths.get(formtomalong.lngFile))).contains("1050"));
    }

    /** The user's settings through the GPS panel's Prec button (runSetup): Prec. Mínima XY and Z, Epocas (index in
     * 1,2,3,4,5,10,...). */
    static void precision(String limit, int epochs) {
        ClsdialogTest.whenShown(f._dialog._textbox1, () -> {
            f._dialog._textbox1.setText(limit);
            f._dialog._textbox2.setText(limit);
            f._dialog._combobox3.setSelectedIndex(epochs);
            key(KeyEvent.KEYCODE_MENU);
        });
        f._picture_prec_gps.getObject().performClick();
    }

    /** The pole through the GPS panel's Jalón button: height, Medición (0 Vertical, 1 Inclinada), radius, offset. */
    static void pole(String height, int measure, String radius, String offset) {
        ClsdialogTest.whenShown(f._dialogo._textbox1, () -> {
            f._dialogo._textbox1.setText(height);
            f._dialogo._combobox2.setSelectedIndex(measure);
            f._dialogo._textbox3.setText(radius);
            f._dialogo._textbox4.setText(offset);
            key(KeyEvent.KEYCODE_MENU);
        });
        f._picture_jalon_gps.getObject().performClick();
    }

    static final double LAT = 40 + 25.1 / 60, LON = -3 - 42.1 / 60;

    /** The axis runs north, 5 m west of where the fix at LAT, LON projects, from 30 m south of it at Pk 1000; the file menu takes it with a new profile name.lng. */
    static void axis(String name) throws Exception {
        rgps._geo_a_xyz(main.processBA, LAT, LON, 700, 0, false);
        java.io.File cpl = new java.io.File(ini.directorio, name + ".cpl");
        java.nio.file.Files.write(cpl.toPath(), String.format(java.util.Locale.US, "1000\t100\t0\t%.4f\t%.4f\t0\t0\r\n", ini.x - 5, ini.y - 30).getBytes());
        files(name, name);
    }

    /** The file menu as the user answers it: Eje axis.cpl, Long.Nuevo profile (a new profile.lng); then Salir, Si in
     * the Longitudinales menu that follows. */
    /** The axis t.cpl (Pk 90 to 130) and its grade t.caz level at Z 15, which the file menu takes with a new p.lng,
     * then the .trv import of two cross-sections (Pk 100, 120) whose points cross the axis (Dist_Eje -2 -> 3). */
    static void importTwoSections() throws Exception {
        open(false);
        java.nio.file.Files.write(new java.io.File(ini.directorio, "t.cpl").toPath(), "90\t40\t0\t0\t0\t0\t0\r\n".getBytes());
        java.nio.file.Files.write(new java.io.File(ini.directorio, "t.caz").toPath(), "90\t90\t90\t0\tR\t15\r\n130\t130\t130\t0\tR\t15\r\n".getBytes());
        files("t", "p");
        java.nio.file.Files.write(new java.io.File(ini.directorio, "t.trv").toPath(), String.join("\r\n",
                "100\t0\t0\t10\tA\tB\t-2", "100\t0\t0\t15\tA\tB\t3", "120\t0\t0\t20\tA\tB\t-1", "120\t0\t0\t22\tA\tB\t1").getBytes());
        cancel(1); // keep the current points
        ClsdialogTest.whenShown(f._dialog._menu1, () -> {
            f._dialog._menu1.getObject().performClick();
            pickFirst();
        });
        formtomalong._importtrvfile();
    }

    static void files(String axis, String profile) throws Exception {
        new java.io.File(ini.directorio, profile + ".lng").delete();
        ModtranssclTest.script(ModtranssclTest.menu(f._dialog, 2), pick(axis + ".cpl"),
                ModtranssclTest.enter(f._dialog, null, null, null, profile), answerWith('C'), yes());
        formtomalong.chooseFiles();
    }

    /** Picks the file from the list once the list (not a message box left open) shows. */
    static java.util.function.BooleanSupplier pick(String name) {
        return () -> {
            android.app.AlertDialog box = ShadowAlertDialog.getLatestAlertDialog();
            return box != null && box.isShowing() && box.getListView() != null && ModtranssclTest.pick(name).getAsBoolean();
        };
    }

    /** Si in the confirmation box (a message box in portrait, the screen's dialog otherwise). */
    static java.util.function.BooleanSupplier yes() {
        return () -> {
            android.app.AlertDialog box = ShadowAlertDialog.getLatestAlertDialog();
            if (box != null && box.isShowing()) box.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
            else if (ModtranssclTest.waiting(f._dialog)) f._dialog._button3.getObject().performClick();
            else return false;
            return true;
        };
    }

    static volatile boolean streaming;

    /** The receiver streams its k-th output (NMEA bodies, sent with checksum and CR LF) every 200 ms. */
    static void stream(java.util.function.IntFunction<String[]> output) {
        streaming = true;
        Thread t = new Thread(() -> {
            try {
                for (int k = 0; streaming; k++, Thread.sleep(200)) MyclasegpsTest.send(output.apply(k));
            } catch (Exception e) {
                // the port was closed
            }
        });
        t.setDaemon(true);
        t.start();
    }

    @After
    public void quiet() {
        streaming = false;
    }

    /** The titles of the dialogs steps() answered. */
    static final java.util.List<String> titles = new java.util.ArrayList<>();
    static boolean pressedNothing;

    /** The user's steps in turn, each once its moment comes: 'E' accepts the screen's next dialog, 'C' cancels it, 'S'
     * answers Si; a button is pressed while the GPS panel reads. Dialogs after the last step are cancelled. */
    static void steps(Object... steps) {
        titles.clear();
        pressedNothing = false;
        java.util.List<java.util.function.BooleanSupplier> all = new java.util.ArrayList<>();
        for (Object o : steps) all.add(o instanceof Character ? answerWith((Character) o) : press((anywheresoftware.b4a.objects.ButtonWrapper) o));
        all.add(() -> {
            answerWith('C').getAsBoolean();
            return false;
        });
        ModtranssclTest.script(all.toArray(new java.util.function.BooleanSupplier[0]));
    }

    static java.util.function.BooleanSupplier answerWith(char k) {
        return () -> {
            if (!ModtranssclTest.waiting(f._dialog)) return false;
            titles.add(f._dialog._lbltitulo.getText());
            (k == 'E' ? f._dialog._button2 : k == 'S' ? f._dialog._button3 : f._dialog._cmdcancel).getObject().performClick();
            return true;
        };
    }

    static java.util.function.BooleanSupplier press(anywheresoftware.b4a.objects.ButtonWrapper b) {
        return () -> {
            if (!f._panel_gps.getVisible() || f._dialog._sv_dialog.getObject().getVisibility() == View.VISIBLE) return false;
            b.getObject().performClick();
            if (ini._lastkey == 0) {
                pressedNothing = true;
                key(KeyEvent.KEYCODE_MENU); // the reading still ends, so the test fails instead of waiting
            }
            return true;
        };
    }

    static final String WARNING = "Precisiones \u00f3 Modo no Alcanzados", RESULTS = "Resultados del Punto analizado";

    /** The NMEA receiver, Epocas 1 and limits of 0.3 m, which its fix (0.5 m) misses; the pole Inclinada 2.000 m with
     * radius 0.300 and offset 0.100. The GPS panel's ESC ends a reading (the user discards that point), its ENTER takes
     * the next one. */
    @Test
    public void takesAProfilePointWithTheGpsOnTheAxis() throws Exception {
        GpsnmeaTest.brand5(); // the generic NMEA receiver, GNSS mode
        open(false);
        axis("g");
        precision("0.3", 0);
        pole("2.000", 1, "0.300", "0.100");
        stream(k -> new String[] {MyclasegpsTest.GST, MyclasegpsTest.gga(0.1 + k % 2 * 1e-5, 650)}); // a new position needs a new latitude and longitude
        steps('E', f._picture_esc_gps, 'E', 'C', 'S', f._picture_enter_gps, 'E', 'E', 'C');
        formtomalong._collectpoint();
        assertFalse(pressedNothing);
        // settings; ESC: precisions not met, results discarded, another point; ENTER: the same, the point kept, no other
        assertEquals(java.util.Arrays.asList("Incremento de Cota", WARNING, RESULTS, "", WARNING, RESULTS, ""), titles);
        assertEquals(1, db._profiles.getSize());
        db._regperfil p = (db._regperfil) db._profiles.Get(0);
        assertEquals(1030, Double.parseDouble(p.Pk.trim()), 0.02); // the fixes lie within 2 cm
        assertEquals(5, p.Dist_Eje, 0.02); // right of the axis
        // the receiver's height (650 + 50 geoid separation) less the pole's vertical part and the phase offset
        double z = 700 - Math.sqrt(2.000 * 2.000 - 0.300 * 0.300) - 0.100;
        assertEquals(z, p.Z, 1e-9);
        assertEquals(LAT, p.Azimut_Lat, 2e-7);
        assertEquals(z, p.DistG_Alt, 1e-9);
        // *GPS,station,satellites,fix,precision XY,precision Z,...: 12 satellites, RTK fixed (3), GST 0.5 / 0.5
        String[] gps = p.Base.split(",");
        assertEquals("*GPS", gps[0]);
        assertEquals("12 3 0.500 0.500", gps[2].trim() + " " + gps[3].trim() + " " + gps[4].trim() + " " + gps[5].trim());
        assertEquals(2.000, p.Jalon, 0);
    }

    /** Epocas 5 and limits of 1 m, which the fixes (0.5 m) meet: no warning, and the point is the mean of five distinct
     * fixes in a row (heights cycling 650.00, .01, .02, .03, .09 and latitude minutes 25.1 plus a thousandth of that
     * rise, so any five in a row average 650.03 and 25.10003). */
    @Test
    public void epochsAverageDistinctFixesIntoThePoint() throws Exception {
        GpsnmeaTest.brand5();
        open(false);
        axis("e");
        precision("1", 4);
        double[] h = {650, 650.01, 650.02, 650.03, 650.09};
        stream(k -> new String[] {MyclasegpsTest.GST, MyclasegpsTest.gga(0.1 + (h[k % 5] - 650) / 1000, h[k % 5])});
        steps('E', f._picture_enter_gps, 'E', 'C');
        formtomalong._collectpoint();
        assertFalse(pressedNothing);
        assertEquals(java.util.Arrays.asList("Incremento de Cota", RESULTS, ""), titles);
        db._regperfil p = (db._regperfil) db._profiles.Get(0);
        assertEquals(700.03, p.Z, 1e-9);
        assertEquals(700.03, p.DistG_Alt, 1e-9);
        assertEquals(40 + 25.10003 / 60, p.Azimut_Lat, 1e-12);
    }

    /** The same pole with a driver that read other names for it than the Jalón dialog wrote: u-blox (brand 25). */
    @Test
    public void inclinedPoleReachesTheUbloxHeight() throws Exception {
        GpsubloxTest.receiver(c -> null);
        open(false);
        axis("u");
        pole("2.000", 1, "0.300", "0.100");
        stream(k -> new String[] {MyclasegpsTest.GST, MyclasegpsTest.gga(0.1 + k % 2 * 1e-5, 650)});
        steps('E', f._picture_enter_gps, 'E', 'E', 'C'); // settings, ENTER, precisions not met (none set), results, no other
        formtomalong._collectpoint();
        db._regperfil p = (db._regperfil) db._profiles.Get(0);
        assertEquals(700 - Math.sqrt(2.000 * 2.000 - 0.300 * 0.300) - 0.100, p.Z, 1e-9);
    }

    /** In TS mode the file menu waits for station setup: before it, "Debes estacionar primero" and the screen closes;
     * after it, the file menu shows. */
    @Test
    public void theFileMenuAsksForStationSetupFirst() throws Exception {
        ini.mode = 2;
        open(true);
        // a message box in portrait (_pantalla_hori 0), the screen's dialog otherwise
        String[] said = {null};
        ModtranssclTest.script(() -> {
            android.app.AlertDialog box = ShadowAlertDialog.getLatestAlertDialog();
            if (box != null && box.isShowing()) said[0] = shadowOf(box).getMessage().toString();
            else if (ModtranssclTest.waiting(f._dialog)) {
                said[0] = f._dialog._label1.getText();
                f._dialog._button2.getObject().performClick();
            }
            return said[0] != null;
        });
        idle(600);
        assertTrue(f.isFinishing());
        assertEquals("Debes estacionar primero", said[0].trim());
        ModestacTest.station(0, d -> new java.util.function.BooleanSupplier[] {ModtranssclTest.menu(d, 6)});
        ini.mode = 2;
        open(true);
        steps('C');
        idle(600);
        assertEquals(java.util.Arrays.asList("Ficheros:"), titles);
    }

    /** The caster on 127.0.0.1, typed into the NTRIP link dialog over a stored one, its mount picked from its table;
     * the screen's timer forwards its RTCM to the receiver and, once the link drops, asks for the mount again. */
    @Test
    public void ntripRelayForwardsTheCastersCorrectionsToTheReceiver() throws Exception {
        EtTest.et(0, 0, 0, c -> null);
        open(false);
        NtripTest.Caster caster = new NtripTest.Caster();
        rgps._process_globals(); // the links and the NTRIP clocks as the app starts
        rgps.listIndex = 0;
        java.nio.file.Files.write(NtripTest.external("Redes_Ntrip.txt").toPath(), "Caster\tSevilla\t10.0.0.2\t2101\t\t\n".getBytes());
        NtripTest.external("Caster.ln2").delete();
        NtripTest.steps(f._dialog, () -> {
            f._dialog._textbox2.setText("127.0.0.1");
            f._dialog._textbox3.setText("" + caster.server.getLocalPort());
            ClsdialogTest.click(f._dialog._button2);
        }, () -> ClsdialogTest.click(f._dialog._button2));
        assertTrue(gpsnmea._conexion_ntrip_movil(main.processBA, f._dialog, 2));
        ini.mode = 3;
        ini.receiverType = 0;
        caster.release.countDown();
        // the bytes wait 0.8 s after the first tick; the first ones taken also send the caster a GGA
        for (int i = 0; i < 30 && !f.getTitle().toString().equals("FT: Ntrip On: Enviando GGA!"); i++) {
            idle(1000);
            Thread.sleep(200);
        }
        assertEquals("FT: Ntrip On: Enviando GGA!", f.getTitle().toString());
        String rtcm = new String(NtripTest.RTCM, java.nio.charset.StandardCharsets.ISO_8859_1);
        for (int i = 0; i < 100 && !String.join("", EtTest.sent).contains(rtcm); i++) Thread.sleep(20);
        assertTrue(String.join("", EtTest.sent).contains(rtcm));
        // the link drops: the next tick reconnects and asks the caster for the mount point again
        main._socket.Close();
        idle(1000);
        assertEquals(3, caster.requests.size());
        assertTrue(caster.requests.get(2), caster.requests.get(2).startsWith("GET /SEVI HTTP/1.0\n"));
        assertTrue(rgps._timer_enviar_cd_ntrip_on);
        caster.server.close();
    }

    @Test
    public void precisionSettingsActivateTheChosenSclAndDatum() throws Exception {
        open(false);
        db.datums.Clear(); // the screen creates the default datums
        java.nio.file.Files.write(java.nio.file.Paths.get(db._dir_cfg, "scl.cfg"),
                "Norte\t0\t0\t1\t0\t0\t0\t0\tWGS84\t29\r\nObra\t10\t20\t0.8\t0.6\t0.5\t0\t0\tETRS89\t30\r\n".getBytes());
        // a new SCL is applied at once (-4) and the dialog shows again, where the datum is chosen and accepted
        ClsdialogTest.whenShown(f._dialog._combobox4, () -> f._dialog._combobox4.setSelectedIndex(1));
        ClsopenfileTest.when(() -> ini.scl_act.equals("Obra") && f._dialog._combobox5.getVisible(), () -> {
            assertEquals(10, ini.displacementX, 0);
            assertEquals("", ini.datum_act);
            f._dialog._combobox5.setSelectedIndex(2);
            key(KeyEvent.KEYCODE_MENU);
        });
        f._picture_prec_gps.getObject().performClick();
        assertEquals("Obra", ini.scl_act);
        assertEquals(0.6, ini.sineD, 0);
        assertEquals(30, ini.zone);
        assertEquals("Inst.Geog.Esp.", ini.datum_act);
        assertEquals("Inst.Geog.Esp.", ini.datumName);
        assertEquals(6378388, ini.semiMajorAxis, 0);
        assertEquals(-131.0315, ini.shiftX, 0);
    }

    /** The settings dialog's Huso list is Automat. and zones 1-60; zone 29 and Sur chosen, a GPS point at a zone-30 fix
     * takes its zone-29 grid coordinates; Automat. again gives the fix's own zone 30. */
    @Test
    public void settingsZoneAndHemisphereAreTheProjections() throws Exception {
        GpsnmeaTest.brand5();
        open(false);
        String[] shown = new String[3];
        ClsdialogTest.whenShown(f._dialog._combobox7, () -> {
            java.util.List<String> zones = new java.util.ArrayList<>();
            for (int i = 0; i < f._dialog._combobox7.getSize(); i++) zones.add(f._dialog._combobox7.GetItem(i));
            shown[0] = String.join(",", zones);
            f._dialog._combobox7.setSelectedIndex(29);
            f._dialog._combobox8.setSelectedIndex(1);
            key(KeyEvent.KEYCODE_MENU);
        });
        f._picture_prec_gps.getObject().performClick();
        assertEquals("Automat.," + java.util.stream.IntStream.rangeClosed(1, 60).mapToObj(String::valueOf).collect(java.util.stream.Collectors.joining(",")), shown[0]);
        assertEquals("Sur", ini.hemisphere); // the hemisphere of the UTM parameters, which the projection reads
        axis("h");
        stream(k -> new String[] {MyclasegpsTest.GST, MyclasegpsTest.gga(0.1 + k % 2 * 1e-5, 650)});
        steps('E', f._picture_enter_gps, 'E', 'E', 'C'); // settings, ENTER, precisions not met (none set), results, no other
        formtomalong._collectpoint();
        db._regperfil p = (db._regperfil) db._profiles.Get(0);
        assertArrayEquals(utm(p.Azimut_Lat, p.Cenital_Lon, -9), new double[] {p.X, p.Y}, 1e-3);
        // shown again with zone 29 and Sur; Automat. chosen
        ClsdialogTest.whenShown(f._dialog._combobox7, () -> {
            shown[1] = f._dialog._combobox7.getSelectedItem();
            shown[2] = f._dialog._combobox8.getSelectedItem();
            f._dialog._combobox7.setSelectedIndex(0);
            key(KeyEvent.KEYCODE_MENU);
        });
        f._picture_prec_gps.getObject().performClick();
        assertEquals("29 Sur", shown[1] + " " + shown[2]);
        rgps._geo_a_xyz(main.processBA, LAT, LON, 700, 0, false);
        assertEquals(30, ini._proj_zonenumber);
        assertArrayEquals(utm(LAT, LON, -3), new double[] {ini.x, ini.y}, 1e-3);
    }

    /** The app's transverse Mercator itself, UTM on WGS 84 north of the equator: {easting, northing} for the central
     * meridian. (A Krueger series agrees within 1 mm in zone 30; 5.3 degrees off zone 29's meridian this series is
     * 2.2 mm east of it.) */
    static double[] utm(double lat, double lon, double meridian) throws Exception {
        transversemercator tm = new transversemercator();
        tm._initialize(main.processBA, 6378137, 1 / 298.257223563, Math.toRadians(meridian), 0, 500000, 0, 0.9996);
        rgps._mapprojectioncoordinates g = tm._project(Math.toRadians(lat), Math.toRadians(lon));
        return new double[] {g.easting, g.northing};
    }
}
