package topview174.es;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothSocket;
import anywheresoftware.b4a.objects.Serial;

import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Function;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The total station played over Robolectric's Bluetooth socket, answering in its own protocol. */
@RunWith(RobolectricTestRunner.class)
public class EtTest {
    /** Starts the app, configures the instrument (class 2 conventional / 4 robotic, brand, model) and opens main's
     * port to it. reply gives the answer to each command; a "|" in it sends the rest 150 ms later (null: silence). */
    static volatile Function<String, String> reply = c -> null;
    static final List<String> sent = Collections.synchronizedList(new ArrayList<>());

    static List<String> et(int equipo, int marca, int modelo, Function<String, String> answers) throws Exception {
        reply = answers;
        sent.clear();
        if (!main._isconnected) open();
        ini._com_et.mEquipo = equipo;
        ini._com_et.mMarca = marca;
        ini._com_et.mModelo = modelo;
        ini._modo_eje = "";
        ini.angleUnit = 0;
        ini._azimut = ini._cenital = ini._distancia = 0;
        return sent;
    }

    static int device = 0;

    /** Opens main's port to the instrument (again after a routine closed it). */
    static void open() throws Exception {
        if (device == 0) MainTest.start();
        String mac = String.format("00:11:22:33:44:%02X", ++device);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        BluetoothSocket socket = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(mac).createRfcommSocketToServiceRecord(Serial.SPP);
        InputStream fromApp = shadowOf(socket).getOutputStreamSink();
        OutputStream toApp = shadowOf(socket).getInputStreamFeeder();
        rutinas.selectedDevice = new rutinas._nameandmac();
        rutinas.selectedDevice.Initialize();
        rutinas.selectedDevice.MacAddress = mac;
        boolean ok = rutinas._abrirp_bluetooth4(main.processBA, null);
        assertTrue(String.valueOf(main.processBA.getLastException()), ok);
        Thread instrument = new Thread(() -> {
            try {
                int first;
                while ((first = fromApp.read()) >= 0) {
                    Thread.sleep(20);
                    byte[] rest = new byte[fromApp.available()];
                    fromApp.read(rest);
                    for (String command : ((char) first + new String(rest, StandardCharsets.ISO_8859_1)).split("(?<=\n)")) {
                        sent.add(command);
                        String answer = reply.apply(command);
                        if (answer == null) continue;
                        for (String part : answer.split("\\|", -1)) {
                            toApp.write(part.getBytes(StandardCharsets.ISO_8859_1));
                            Thread.sleep(150);
                        }
                    }
                }
            } catch (Exception e) {
                // the port was closed
            }
        });
        instrument.setDaemon(true);
        instrument.start();
    }

    /** Function answering the command that starts with each key of pairs {key, answer, key, answer...}. */
    static Function<String, String> answers(String... pairs) {
        return c -> {
            for (int i = 0; i < pairs.length; i += 2) if (c.startsWith(pairs[i])) return pairs[i + 1];
            return null;
        };
    }

    /** One reading per protocol family (brand, model, answers, Hz, zenith, slope distance): the values land in
     * ini._azimut/_cenital/_distancia, in gon whatever unit the instrument speaks. */
    /** Other classes find the app as it starts: no station set up. */
    @After
    public void unstation() {
        ini._stationname = "Base?";
    }

    @Test
    public void readsAMeasurementFromEachProtocolFamily() throws Exception {
        Object[][] table = {
            // Leica GSI TC-1010/1610, gon (.102)
            {4, 3, answers("GET/M/WI21", "21.102+12345678 22.102+09876543 31..00+00012345 \r\n"), 123.45678, 98.76543, 12.345},
            // Leica GSI TC-300, gon (.322)
            {4, 1, answers("GET/M/WI21", "21.322+13390278 22.322+09876543 31..00+00012345 \r\n"), 133.90278, 98.76543, 12.345},
            // Leica GSI TC-1010, degrees (.103)
            {4, 3, answers("GET/M/WI21", "21.103+09000000 22.103+04500000 31..00+00012345 \r\n"), 100.0, 50.0, 12.345},
            // Leica GSI TC-705 automatic, gon (.322) and sexagesimal (.324)
            {4, 8, answers("GET/M/WI21", "21.322+13390278 22.322+09876543 31..00+00012345 \r\n"), 133.90278, 98.76543, 12.345},
            {4, 8, answers("GET/M/WI21", "21.324+12030450 22.324+09000000 31..00+00012345 \r\n"), 120.5125 / 0.9, 100.0, 12.345},
            // Leica GSI various models, degrees (.323)
            {4, 9, answers("GET/M/WI21", "21.323+12051250 22.323+09000000 31..00+00012345 \r\n"), 120.5125 / 0.9, 100.0, 12.345},
            // Leica GeoCOM TPS1200/TS11, radians
            {4, 11, answers("%R1Q,2008", "%R1P,0,0:0\r\n", "%R1Q,2108", "%R1P,0,0:0,2.0,1.5,12.345,0\r\n"), 127.3239545, 95.4929659, 12.345},
            // Topcon GTS-725
            {3, 4, answers("C10", "\u0006|?+000123450m09876543+12345678g\r\n"), 123.45678, 98.76543, 12.345},
            // Elta
            {1, 1, answers("FMS", "F" + " ".repeat(20) + "     12.345" + " ".repeat(9) + "   123.4567" + " ".repeat(9) + "    98.7654\r\n"), 123.4567, 98.7654, 12.345},
            // Geodimeter 504/506 (RG,7/8/9)
            {6, 1, answers("RG,7", "7=+00123.4567\r\n", "RG,8", "8=+00098.7654\r\n", "RG,9", "9=+0012.345\r\n"), 123.4567, 98.7654, 12.345},
            // Nikon DTM A20lg
            {7, 2, answers("\u0001CT\u0002MSR", "\u0006|HA=012345678 VA=009876543 SD=000123450\r\n"), 123.4568, 98.7654, 12.345},
            // Spectra Precision Focus-8
            {15, 1, answers("\u0001RT\u0002$DNX", "\u0006", "\u0001RT\u0002!", "\u0006", "\u0001RT\u0002$", "\u0006| HA=012345678 VA=009876543 SD=000123450\r\n"), 123.4568, 98.7654, 12.345},
            // Kolida (various models)
            {10, 1, answers("\u0011", "12345 0987654 1234567\r\n"), 123.4567, 98.7654, 12.345},
            // FOIF
            {11, 1, answers("\u0011", "12345 0987654 1234567\r\n"), 123.4567, 98.7654, 12.345},
            // GeoMax Zoom10 (Topcon-like frames)
            {12, 4, answers("C067", "\u0006|?+000123450m09876543+12345678g\r\n"), 123.45678, 98.76543, 12.345},
            // Stonex R2-Plus
            {13, 1, answers("\u0012\u0012Ea", "Ea 0,0,0,0,12.345,98.7654,123.4567\r\n"), 123.4567, 98.7654, 12.345},
            // Pentax
            {5, 1, answers("a", "HHG+123.4567 V+098.7654 S+12.345\r\n", "\r", "\u0006"), 123.4567, 98.7654, 12.345},
            // Stonex R20 (GeoCOM-like, radians), taken in face 2, answering after a short delay
            {13, 4, answers("%V1T,5100", "|%R1P,0,0:0,12.345,2.0,5.0\r\n"), 327.3239545, 81.6901138, 12.345},
            // Sokkia SET 2/3/4
            {2, 1, answers("\u0011", "0012345 0987654 1234567 00\r\n"), 123.4567, 98.7654, 12.345},
            // Sokkia SET 3B: the values come again in the reply to Xg
            {2, 2, answers("\u0011", " 0012345 0987654 1234567 00\r\n", "Xg", " 0012345 0987654 1234567 00\r\n"), 123.4567, 98.7654, 12.345},
            // Topcon GPT-9003M
            {3, 5, answers("Z3", "\u0006", "C067", "\u0006|?+000123450m09876543+12345678g0000000000000\r\n"), 123.45678, 98.76543, 12.345},
            // South NTS-322
            {9, 2, answers("Z34093", "\u0006\r\n", "C067", "?+00012345m1234567+0987654g\r\n"), 123.4567, 98.7654, 12.345},
        };
        for (Object[] row : table) {
            @SuppressWarnings("unchecked") Function<String, String> answers = (Function<String, String>) row[2];
            et(2, (int) row[0], (int) row[1], answers);
            myclaseet._et_control(main.processBA, null);
            String at = "brand " + row[0] + " model " + row[1] + " " + sent + " " + (anywheresoftware.b4a.Msgbox.visibleDialog == null ? "" : org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog() == null ? "" : shadowOf(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()).getMessage());
            assertEquals(at, (double) row[3], ini._azimut, 1e-6);
            assertEquals(at, (double) row[4], ini._cenital, 1e-6);
            assertEquals(at, (double) row[5], ini._distancia, 1e-6);
        }
    }

    /** The user flow: one automatic reading taken in face 2 comes back reduced to face 1. */
    @Test
    public void readsInFaceTwoAndReducesToFaceOne() throws Exception {
        et(2, 4, 3, answers("GET/M/WI21", "21.102+05000000 22.102+30000000 31..00+00012345 \r\n"));
        ini._com_via = 1;
        ini._elegir_lectura = false;
        ini._confirmar_lectura = false;
        myclaseet._leer_datos_et(main.processBA, null);
        assertEquals(250.0, ini._azimut, 1e-9);
        assertEquals(100.0, ini._cenital, 1e-9);
        assertEquals(12.345, ini._distancia, 1e-9);
    }

    /** Continuous read-out for stake-out ("Rep") from the station set up: each reading shows the moves to the point until Esc. */
    @Test
    public void readsContinuouslyForStakeOutUntilEsc() throws Exception {
        List<String> sent = et(2, 4, 3, answers("GET/M/WI21", "21.102+10000000 22.102+10000000 31..00+00010000 \r\n"));
        ini._com_via = 1;
        ini._elegir_lectura = true;
        ini._modo_eje = "Rep";
        ini._tipo_coordenadas = 0;
        clsdialog d = ClsdialogTest.open(0);
        ModestacTest.setUp(d, "1.5", "1.5"); // station B1 at height 100
        ini._rep_azimut = 100;
        ini._dist_replanteo = 12;
        ini._cota_replanteo = 101;
        ClsdialogTest.whenShown(d._menu3, () -> {
            ClsdialogTest.click(d._menu3);
            ClsopenfileTest.when(() -> sent.size() >= 2, ClsdialogTest::esc);
        });
        myclaseet._leer_datos_et(main.processBA, d);
        String shown = d._formhelper.getText();
        assertTrue(shown, shown.contains("Alejarse:") && shown.contains("2.000") && shown.contains("Subir:") && shown.contains("1.000"));
        assertTrue(shown, shown.startsWith("---- Desde BASE: B1 ----")); // the station set up
        // target at 395 gon, instrument at 5: the point is 10 gon to the left, across 0/400
        reply = answers("GET/M/WI21", "21.102+00500000 22.102+10000000 31..00+00010000 \r\n");
        sent.clear();
        ini._rep_azimut = 395;
        ClsdialogTest.whenShown(d._menu3, () -> {
            ClsdialogTest.click(d._menu3);
            ClsopenfileTest.when(() -> sent.size() >= 2, ClsdialogTest::esc);
        });
        myclaseet._leer_datos_et(main.processBA, d);
        shown = d._formhelper.getText();
        assertTrue(shown, shown.contains("Izquierda: ") && shown.contains("1.584"));
    }

    /** Station setup oriented on B3 imposes its azimuth, 100 gon (GeoMax and Leica GeoCOM, radians); the same azimuth imposed again
     * (GSI and Topcon, gon); turn to the stake-out point (GSI), change face, stop. */
    @Test
    public void imposesAzimuthTurnsChangesFaceAndStops() throws Exception {
        List<String> sent = et(2, 12, 1, answers("%R1Q", "%R1P,0,0:0\r\n"));
        clsdialog d = ClsdialogTest.open(0);
        ini._ettype = 0; // the station setup's instrument class: asks for face 1 by hand
        ModestacTest.setUp(d, "1.5", "1.5", ModtranssclTest.menu(d, 1), ModestacTest.choose(d, 1, 3), ModtranssclTest.menu(d, 6));
        assertTrue(sent.toString(), sent.get(0).startsWith("%R1Q,2113:1.5707963268"));
        // Leica TS11 (GeoCOM, model 11): "Manual" at the prism search question, then imposed the GeoCOM way, in radians
        et(2, 4, 11, answers("%R1Q", "%R1P,0,0:0\r\n"));
        ModestacTest.setUp(d, "1.5", "1.5", ModtranssclTest.menu(d, 1), ModestacTest.choose(d, 1, 3), ModtranssclTest.menu(d, 6), ModtranssclTest.button(d, 1));
        assertTrue(sent.toString(), sent.stream().anyMatch(c -> c.startsWith("%R1Q,2113:1.5707963268")));
        // Leica GSI and Topcon: the angle goes out in gon
        et(2, 4, 3, c -> null);
        myclaseet._routeRequest(main.processBA, null);
        Thread.sleep(300);
        assertEquals(sent.toString(), "PUT/21...2+10000000 \r\n", sent.get(0));
        et(2, 3, 4, answers("N078", "\u0006"));
        myclaseet._routeRequest(main.processBA, null);
        Thread.sleep(300);
        assertTrue(sent.toString(), sent.get(1).startsWith("J+1000000g"));

        et(2, 4, 8, answers("GET/M/WI22", "22.102+09876543\r\n", "GSI", "?\r\n", "POSIT", "?\r\n"));
        ini._rep_azimut = 123.4567;
        ini._rep_cenital = 101.5;
        myclaseet._rep_az_cen(main.processBA, false);
        assertTrue(sent.toString(), sent.get(2).startsWith("POSIT/A/123.4567/101.5000"));

        et(2, 4, 13, answers("%R1Q", "%R1P,0,0:0\r\n"));
        myclaseet._vuelta_campana(main.processBA, null);
        assertTrue(sent.toString(), sent.get(0).startsWith("%R1Q,9028:1,0,0"));

        // Sokkia series (*ST2): a reading leaves the instrument measuring until the stop
        et(2, 2, 5, answers("*ST2", "ST2,GS,123.4567,98.7654,12.345\r\n"));
        myclaseet._et_control(main.processBA, null);
        assertEquals(sent.toString(), 123.4567, ini._azimut, 1e-9);
        assertEquals(98.7654, ini._cenital, 1e-9);
        assertEquals(12.345, ini._distancia, 1e-9);
        myclaseet._stop_traking(main.processBA);
        assertFalse(myclaseet._et_midiendo);
        Thread.sleep(300);
        assertEquals(sent.toString(), java.util.Arrays.asList("*ST2\r\n", "*ST0\r\n", "*ST0\r\n"), sent);
    }

    /** Manual entry (brand 8): numbers are taken, a non-numeric field keeps the value it had, cancel drops the distance. */
    @Test
    public void takesAManualReadingWithItsChecks() throws Exception {
        et(2, 8, 1, c -> null);
        ini._formato_angulo = 0;
        clsdialog d = ClsdialogTest.open(0);
        ClsdialogTest.user(() -> {
            d._textbox1.setText("50");
            ClsdialogTest.click(d._button2);
        });
        myclaseet._et_control(main.processBA, d);
        ClsdialogTest.user(() -> {
            d._textbox1.setText("abc");
            d._textbox2.setText("99.25");
            d._textbox3.setText("25.5");
            ClsdialogTest.click(d._button2);
        });
        myclaseet._et_control(main.processBA, d);
        assertEquals(50.0, ini._azimut, 1e-9);
        assertEquals(99.25, ini._cenital, 1e-9);
        assertEquals(25.5, ini._distancia, 1e-9);
        ClsdialogTest.user(ClsdialogTest::esc);
        myclaseet._et_control(main.processBA, d);
        assertEquals(0.0, ini._distancia, 1e-9);
    }

    /** Parameter dialog of the configured instrument (_ver_parametros_et -> Focus-8): the user's choices are kept. */
    @Test
    public void changesTheInstrumentParameters() throws Exception {
        et(2, 15, 1, c -> null);
        clsdialog d = ClsdialogTest.open(0);
        ClsdialogTest.user(() -> {
            d._combobox1.setSelectedIndex(0);
            d._combobox2.setSelectedIndex(1);
            d._textbox3.setText("-30");
            ClsdialogTest.click(d._button2);
        });
        myclaseet._ver_parametros_et(main.processBA, d);
        assertEquals(1, myclaseet._tipo_medida);
        assertEquals(2, myclaseet._tipo_reflector);
        assertEquals(-0.03, ini.prismaConstantM, 1e-9);

        // Topcon: the chosen measurement type and reflector are sent and acknowledged
        List<String> sent = et(2, 3, 1, c -> "\u0006");
        ClsdialogTest.user(() -> {
            d._combobox1.setSelectedIndex(1);
            d._combobox2.setSelectedIndex(0);
            ClsdialogTest.click(d._button2);
        });
        myclaseet._ver_parametros_et(main.processBA, d);
        assertEquals(2, ini.MeasurementType, 1e-9);
        assertEquals(0, myclaseet._tipo_reflector);
        assertTrue(sent.toString(), sent.get(0).startsWith("Z34093\u0003") && sent.get(1).startsWith("ZB0040\u0003"));

        // Leica TS30 (GeoCOM): settings read (ATR/LOCK off), the chosen EDM mode is sent last
        sent = et(2, 4, 11, answers("%R1Q,18006", "%R1P,0,0:0,0\r\n", "%R1Q,6021", "%R1P,0,0:0,0\r\n", "%R1Q", "%R1P,0,0:0,1\r\n"));
        ClsdialogTest.whenShown(d._sv_dialog, () -> {
            d._combobox1.setSelectedIndex(2);
            ClsdialogTest.click(d._button2);
        });
        myclaseet._ver_parametros_et(main.processBA, d);
        assertTrue(sent.toString(), sent.get(sent.size() - 1).startsWith("%R1Q,2020,2020:3"));

    }

    /** Parameter dialogs that read the instrument's settings first (Sokkia SR5): the changes go back as its commands. */
    @Test
    public void readsChangesAndSendsTheSettingsOfQueryingDialogs() throws Exception {
        List<String> sent = et(2, 2, 5, answers("B", "B 1,2,3,-30,1,6,7,8,1,10,11\r\n", "Yc", "\u0006Yc 0,0\r\n", "C", "\u0006C 1\r\n", "", "\u0006"));
        clsdialog d = ClsdialogTest.open(0);
        ClsdialogTest.whenShown(d._sv_dialog, () -> {
            assertEquals(1, d._combobox1.getSelectedIndex());
            assertEquals(1, d._combobox2.getSelectedIndex());
            d._combobox1.setSelectedIndex(4);
            d._combobox2.setSelectedIndex(0);
            d._combobox3.setSelectedIndex(2);
            d._combobox4.setSelectedIndex(1);
            d._combobox5.setSelectedIndex(0);
            d._textbox6.setText("-40");
            ClsdialogTest.click(d._button2);
        });
        myclaseet._ver_parametros_et(main.processBA, d);
        assertEquals(-40, ini.prismConstant, 1e-9);
        assertEquals(1, ini.angleUnit);
        assertTrue(sent.toString(), sent.containsAll(java.util.Arrays.asList("/B 0,1,0,-40,0,0,0,0,0,0,1\r\n", "Xe\r\n", "/C_0\r\n", "*GLON\r\n", "*/PF 1,3\r\n")));

        // GeoMax Zipp20: GET/ replies fill the dialog, the chosen EDM mode, PPM, compensator and laser go back as SET/
        sent = et(2, 12, 2, answers("GET/prism_typecons", "0,-30\n", "GET/edm_mode", "1\n", "GET/ppm", "2.5\n", "GET/compensator", "2\n", "GET/laser_pointer", "0\n", "SET", "OK\n"));
        rutinas._terminator = "\n";
        boolean[] done = {false};
        ClsdialogTest.whenShown(d._sv_dialog, () -> {
            assertEquals(2, d._combobox5.getSelectedIndex());
            d._textbox2.setText("-34.4");
            d._combobox3.setSelectedIndex(5);
            d._textbox4.setText("3.5");
            d._combobox5.setSelectedIndex(1);
            d._checkbox6.setChecked(true);
            ClsdialogTest.click(d._button2);
            escWhile(() -> !done[0]); // the dialog shows itself again after sending
        });
        myclaseet._ver_parametros_et(main.processBA, d);
        done[0] = true;
        assertTrue(sent.toString(), sent.stream().map(String::trim).collect(java.util.stream.Collectors.toList()).containsAll(java.util.Arrays.asList("SET/prism_type/0", "SET/prism_cons/-34.4", "SET/edm_mode/5", "SET/ppm/3.5", "SET/compesator/1", "SET/laser_pointer/1")));

        // Trimble: the link answers PV,3=0, so the full dialog shows; the settings go back as PV, writes
        sent = et(2, 14, 2, answers("RG,32", "32=1\r\n", "PV", "OK\r\n"));
        ClsdialogTest.whenShown(d._sv_dialog, () -> {
            d._combobox1.setSelectedIndex(1);
            d._combobox3.setSelectedIndex(4);
            d._combobox4.setSelectedIndex(2);
            d._checkbox8.setChecked(true);
            ClsdialogTest.click(d._button2);
        });
        myclaseet._ver_parametros_et(main.processBA, d);
        assertTrue(sent.toString(), sent.containsAll(java.util.Arrays.asList("PV,3=1\u0004", "PV,31=4\u0004", "PV,8=2\u0004", "PV,15=1\u0004")));

        // Topcon robotic: the dialog's search time and EDM mode go out as checksummed Z frames
        sent = et(4, 1, 1, c -> "\u0006");
        ClsdialogTest.whenShown(d._sv_dialog, () -> {
            d._combobox1.setSelectedIndex(3);
            d._textbox5.setText("15");
            ClsdialogTest.click(d._button2);
        });
        myclaseet._ver_parametros_et(main.processBA, d);
        assertTrue(sent.toString(), sent.get(0).startsWith("ZD30015") && sent.get(1).startsWith("ZB23"));

        // Stonex R80 (GeoCOM): EDM mode, prism type, ATR and battery read; the chosen mode and prism are set
        sent = et(2, 13, 3, answers("%R1Q,2021", "%R1P,0,0:0,6\n", "%R1Q,50012", "%R1P,0,0:0,1\n", "%R1Q,18006", "%R1P,0,0:0,1\n", "%R1Q,50005", "%R1P,0,0:0,80\n", "%R1Q", "%R1P,0,0:0\n"));
        ClsdialogTest.whenShown(d._sv_dialog, () -> {
            assertEquals(1, d._combobox1.getSelectedIndex());
            assertEquals(1, d._combobox2.getSelectedIndex());
            d._combobox1.setSelectedIndex(3);
            d._combobox2.setSelectedIndex(3);
            d._textbox3.setText("50");
            ClsdialogTest.click(d._button2);
        });
        myclaseet._ver_parametros_et(main.processBA, d);
        assertTrue(sent.toString(), sent.containsAll(java.util.Arrays.asList("%R1Q,50011,50011:3\r\n", "%R1Q,2020,2020:10,5\r\n", "%R1Q,18005:1\r\n")));
    }

    /** Stonex R80 (GeoCOM) answering each measurement with an error code: the reading gives up after the
     * tries it allows zero distances, stops the measurement and leaves no distance (the 20th reply would be taken). */
    @Test
    public void givesUpAReadingTheInstrumentKeepsRefusing() throws Exception {
        int[] tries = {0};
        List<String> sent = et(2, 13, 3, c -> c.startsWith("%R1Q,6021") ? "%R1P,0,0:0,0\r\n" : !c.startsWith("%R1Q,2108") ? "%R1P,0,0:0\r\n"
            : ++tries[0] < 20 ? "%R1P,0,2108:1292\r\n" : "%R1P,0,2108:0,1.5,1.5,12.345\r\n");
        myclaseet.readSensorData(main.processBA);
        assertEquals(sent.toString(), 4, tries[0]);
        assertTrue(sent.toString(), sent.get(sent.size() - 1).startsWith("%R1Q,2008:3,1"));
        assertEquals(0, ini._distance, 1e-9);
    }

    /** Leica GeoCOM with LOCK: each reading asks 2108 for the same wait time, whatever angle the one before read. */
    @Test
    public void asksEachLockedReadingForTheSameWaitTime() throws Exception {
        List<String> sent = et(4, 3, 2, answers("%R1Q,6021", "%R1P,0,0:0,1\r\n", "%R1Q,2108", "%R1P,0,2108:0,1.5,1.5,12.345\r\n", "%R1Q", "%R1P,0,0:0\r\n"));
        myclaseet._et_motor_leica_geocom_new(main.processBA, null);
        myclaseet._et_motor_leica_geocom_new(main.processBA, null);
        List<String> asked = new ArrayList<>();
        for (String c : sent) if (c.startsWith("%R1Q,2108")) asked.add(c);
        assertEquals(sent.toString(), 2, asked.size());
        assertEquals(asked.get(0), asked.get(1));
    }

    /** Sexagesimal text, as the inclination reading ("d?m's\"") and dotted ("d.m.s"), becomes grads as a whole: 1 deg 30' = 1.6667 gon. */
    @Test
    public void convertsSexagesimalTextToGrads() throws Exception {
        et(2, 2, 5, c -> null);
        assertEquals(1.5 / 0.9, myclaseet._conv_incl(main.processBA, "X 1?30'00\""), 1e-9);
        assertEquals(1.5 / 0.9, myclaseet._conv_sex_a_deg(main.processBA, "1.30.00"), 1e-9);
    }

    /** Presses Esc every 50 ms of looper time while going is true. */
    static void escWhile(java.util.function.BooleanSupplier going) {
        new android.os.Handler(android.os.Looper.getMainLooper()).postDelayed(() -> {
            if (going.getAsBoolean()) {
                ClsdialogTest.esc();
                escWhile(going);
            }
        }, 50);
    }
}
