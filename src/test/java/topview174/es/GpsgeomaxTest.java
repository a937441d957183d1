package topview174.es;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.os.Handler;
import android.os.Looper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.Serial;
import java.util.ArrayDeque;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The GeoMax Zenith driver (brand 15): the receiver is played over Robolectric's Bluetooth socket,
 * acknowledging each $PLEIS/$PLEIQ command (ACK) and answering the queries the test gives. */
@RunWith(RobolectricTestRunner.class)
public class GpsgeomaxTest {
    static BA ba;
    static clsdialog d;
    static ArrayDeque<Object[]> todo = new ArrayDeque<>();

    /** $body*hh with CR/LF. */
    static String nm(String body) {
        int x = 0;
        for (char c : body.toCharArray()) x ^= c;
        return "$" + body + "*" + String.format("%02X", x) + "\r\n";
    }

    /** Opens main's port to a Zenith (model 1 25, 2 25 Pro, 3 40) that answers the command starting with
     * each key of pairs {key, reply body (null: silence)...}, the PRT query with its port 3, and any other with ACK. */
    static List<String> zenith(int model, String... pairs) throws Exception {
        List<String> sent = EtTest.et(0, 0, 0, c -> {
            for (int i = 0; i < pairs.length; i += 2) if (c.startsWith(pairs[i])) return pairs[i + 1] == null ? null : nm(pairs[i + 1]);
            String[] f = c.split("[,*]");
            return !f[0].startsWith("$PLEI") ? null : f[1].equals("PRT") && f[0].equals("$PLEIQ") ? nm("PLEIR,PRT,3,200,0") : nm("PLEIR,ACK," + f[1] + ",0");
        });
        ba = main.processBA;
        d = new clsdialog();
        d._initialize(main.mostCurrent.activityBA, main.mostCurrent._activity);
        ClsdialogTest.app = main.mostCurrent;
        ini.mode = 3;
        ini.receiverType = 15;
        ini.deviceSubtype = model;
        return sent;
    }

    /** The user's steps {key, action...}: each runs on the next dialog waiting that shows() its key. */
    static void user(Object... steps) {
        todo.clear();
        for (int i = 0; i < steps.length; i += 2) todo.add(new Object[] {steps[i], steps[i + 1]});
        poll(5);
    }

    /** A step that picks in a list the dialog watches: the dialog is shown again (its timer notices within 0.5 s). */
    interface Pick extends Runnable {
    }

    /** Runs the next step once a dialog with its title waits for the user. */
    static void poll(long delay) {
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            if (todo.isEmpty()) return;
            Runnable step = null;
            if (todo.peek()[0].equals("ALERT")) {
                if (ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing()) step = (Runnable) todo.poll()[1];
            } else if (d._sv_dialog.getVisible() && d._selectedoption == -99 && d._buttonpressed == -99 && ini._lastkey != 27
                    && shows((String) todo.peek()[0])) step = (Runnable) todo.poll()[1];
            if (step != null) step.run();
            poll(step instanceof Pick ? 700 : 5);
        }, delay);
    }

    /** The dialog's title, first menu item or first label reads key. */
    static boolean shows(String key) {
        return key.equals(d._lbltitulo.getText()) || d._menu1.getText().trim().startsWith(key) || d._label1.getText().trim().startsWith(key);
    }

    static final Runnable OK = () -> ClsdialogTest.click(d._button2), ESC = ClsdialogTest::esc;

    static Runnable pick(anywheresoftware.b4a.objects.ViewWrapper<?> v) {
        return () -> ClsdialogTest.click(v);
    }

    /** The "Enlace RTK" dialog answered: port, baud, data bits, parity, stop bits, format, link and network (list
     * positions from 0). */
    static Runnable link(int... pick) {
        return () -> {
            anywheresoftware.b4a.objects.SpinnerWrapper[] c = {d._combobox1, d._combobox2, d._combobox3, d._combobox4, d._combobox5,
                d._combobox6, d._combobox7, d._combobox8};
            for (int i = 0; i < pick.length; i++) c[i].setSelectedIndex(pick[i]);
            OK.run();
        };
    }

    /** The stored caster and operator lists (one entry each), none chosen yet. */
    static void lists(String caster, String operator) throws Exception {
        java.nio.file.Files.write(NtripTest.external("Redes_Ntrip.txt").toPath(), (caster + "\n").getBytes());
        java.nio.file.Files.write(NtripTest.external("Operadoras.txt").toPath(), (operator + "\n").getBytes());
        rgps.pendingReceiveList.Initialize();
        rgps.operatorList.Initialize();
        rgps.listIndex = rgps.selectedOperator = 0;
    }

    static boolean has(List<String> sent, String start) {
        synchronized (sent) {
            return sent.stream().anyMatch(c -> c.startsWith(start));
        }
    }

    @After
    public void deselect() {
        todo.clear();
        ini.mode = 0;
        ini.receiverType = 0;
        ini.deviceSubtype = 0;
        ini._enlace_rtk = 0;
        rutinas._bluetoothChannel = 0; // the Zenith 40's channel, as the app starts
        rgps._ntrip_reconectini = true; // the reconnect prompt, as the app starts
        ini.antennaHeight = ini.antennaRadius = ini.antennaOffset = ini.measureMode = 0; // the Jalón dialog's
    }

    @Test
    public void connects() throws Exception {
        List<String> sent = zenith(1);
        assertTrue(myclasegps.checkMobileCorrections(ba, d));
        assertEquals(3, gpsgeomax._actual_p);
        assertTrue(sent.toString(), sent.get(1).startsWith("$PLEIQ,PRT,0,200,0*"));
    }

    /** Base: reset, autonomous, antenna dialog (the receiver's antenna, GLONASS on), then the radio-modem
     * step imposes the base position (the last TPV fix the polls read) in RTCM 3. */
    @Test
    public void configuresTheBase() throws Exception {
        MyclasegpsTest.receiver();
        ini.receiverType = 15;
        ini.deviceSubtype = 1;
        MyclasegpsTest.poll();
        MyclasegpsTest.fix(nm("PLEIR,TPV,101010.00,ZEN,0,1,0,254,12,0,0,0,4032.4,-00317.4,700.0,0,0,0"), 40.54, -3.29, 700, 3, 12);
        MyclasegpsTest.fix(nm("PLEIR,TPV,101011.00,ZEN,0,1,0,254,12,0,0,0,4030.0,-00315.0,651.5,0,0,0"), 40.5, -3.25, 651.5, 3, 12);
        List<String> sent = zenith(1, "$PLEIQ,AMG", "PLEIR,AMG,0,GMXZENITH40,0", "$PLEIQ,CSS", "PLEIR,CSS,1,0,200,0");
        user("Tipo de Antena", OK);
        assertTrue(myclasegps.connectReceiver(ba, d));
        assertTrue(sent.toString(), has(sent, "$PLEIS,AMG,0,GMXZENITH40*"));
        assertTrue(sent.toString(), has(sent, "$PLEIS,CSS,1,1,0,0*"));
        assertTrue(sent.toString(), has(sent, "$PLEIS,RTK,2,0,102*"));
        ini.station = "BASE 1"; // nothing in the app names the station
        sent.clear();
        user("Configuración de RadioModem", (Runnable) () -> {
            d._combobox1.setSelectedIndex(0); // P1, the external radio
            d._combobox2.setSelectedIndex(1); // 19200, the receiver's code 7
            d._combobox6.setSelectedIndex(3); // RTCM 3.0
            OK.run();
        });
        myclasegps._showDeviceSetup(ba, d);
        assertTrue(sent.toString(), has(sent, "$PLEIS,PRT,1,7,"));
        assertTrue(sent.toString(), has(sent, "$PLEIS,RTK,0,1,1,13,0,BASE1,0,0,4,4030.0000000,-00315.0000000,651.500,"));
        assertEquals(4, ini.rtkFormat, 0);
    }

    /** Zenith 25 rover on the external radio: port settings, then the RTK rover command in RTCM 3. */
    @Test
    public void configuresTheRoverOnRadio() throws Exception {
        List<String> sent = zenith(1, "$PLEIQ,AMG", "PLEIR,AMG,0,GMXZENITH25,0");
        // P1 (external radio), 115200, 8 bits, no parity, 1 stop bit, RTCM 3.0, radio link, no network
        user("Tipo de Antena", OK, "Enlace RTK", link(0, 4, 1, 0, 0, 3, 0, 0));
        myclasegps.openGpsDialog(ba, d);
        assertTrue(sent.toString(), has(sent, "$PLEIS,CNF,Rover*"));
        assertTrue(sent.toString(), has(sent, "$PLEIS,PRT,1,10,0,8,1,0*"));
        assertTrue(sent.toString(), has(sent, "$PLEIS,RTK,1,1,1,13,65535,,0,0,4,1,0*"));
    }

    /** Zenith 25 rover on the internal modem's direct IP link: APN, caster address, then RTK in the rover's format. */
    @Test
    public void linksTheRoverThroughTheInternalModem() throws Exception {
        List<String> sent = zenith(1, "$PLEIQ,AMG", "PLEIR,AMG,0,GMXZENITH25,0");
        ini._tipo_conex = 1; // the modem model: nothing in the app sets it
        lists("Caster\tSevilla\t10.0.0.9\t2101\tusr\tpwd", "Operadora\t1234\tapn.net\tu\tp");
        // P3 (internal GSM), RTCM 3.0, direct IP link, no network; then the stored operator and caster are picked
        user("Tipo de Antena", OK, "Enlace RTK", link(2, 4, 1, 0, 0, 3, 1, 0), "Enlace NTRIP", (Pick) () -> d._combobox1.setSelectedIndex(1),
                "Enlace NTRIP", (Pick) () -> d._combobox6.setSelectedIndex(1), "Enlace NTRIP", OK);
        myclasegps.openGpsDialog(ba, d);
        assertTrue(sent.toString(), has(sent, "$PLEIS,DCF,1,Cinterion BGS2,"));
        assertTrue(sent.toString(), has(sent, "$PLEIS,PRT,100,2,0,10.0.0.9,2101,1*"));
        assertTrue(sent.toString(), has(sent, "$PLEIS,RTK,1,1,100,13,65535,,0,0,4,1,0*"));
        assertTrue(sent.toString(), has(sent, "$PLEIS,CTL,128,1*"));
    }

    /** Zenith 40 rover on the phone's link (the user leaves its connection for later); the RTK reset renews it, "IP
     * Directa" to a plain server, then "Servidor NTRIP" to a caster: the receiver's port stays open (the next poll reads
     * its position) and two frames each reach the rover on its second link (the configured channel). */
    @Test
    public void linksTheRoverThroughThePhone() throws Exception {
        NtripTest.Caster caster = new NtripTest.Caster();
        NtripTest.Plain plain = new NtripTest.Plain();
        MyclasegpsTest.receiver(); // this test's receiver port, which the polls read
        List<String> sent = zenith(3);
        rutinas._bluetoothChannel = 3; // the rover's channel for corrections: the user's configuration
        java.nio.file.Files.write(NtripTest.external("Redes_Ntrip.txt").toPath(), ("Directa\tSevilla\t127.0.0.1\t" + plain.server.getLocalPort()
                + "\t\t\nCaster\tSevilla\t127.0.0.1\t" + caster.server.getLocalPort() + "\tusr\tpwd\n").getBytes());
        rgps.pendingReceiveList.Initialize();
        rgps.listIndex = 0;
        // P1, 115200, RTCM 3.0, IP Directa(PDA), no network
        user("Tipo de Antena", OK, "Enlace RTK", link(0, 4, 3, 3, 0), "Enlace RTK Movil", ESC);
        myclasegps.openGpsDialog(ba, d);
        MyclasegpsTest.ba = ba;
        MyclasegpsTest.d = d;
        sent.clear();
        Runnable yes = () -> ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        java.io.InputStream rover = secondLink();
        user("ALERT", yes, "Enlace RTK Movil", pick(d._menu1), "Enlace NTRIP", (Pick) () -> d._combobox1.setSelectedIndex(1), "Enlace NTRIP", OK);
        myclasegps.resetRtk(ba, d);
        assertTrue(sent.toString(), has(sent, "$PLEIS,INT,0*"));
        assertTrue(sent.toString(), has(sent, "$PLEIS,CNF,Rover*"));
        assertTrue(rgps._timer_enviar_cd_ntrip_on);
        assertEquals(1, plain.links());
        java.io.OutputStream server = plain.links.get(0).getOutputStream();
        server.write(NtripTest.RTCM); // the relay's first block opens the second link
        for (int i = 0; i < 30 && !main.connected; i++) {
            Thread.sleep(100);
            rgps._enviar_cd_ntrip(ba, d);
        }
        assertTrue(main.connected);
        server.write(NtripTest.RTCM);
        tick(rover, NtripTest.RTCM);
        server.write(NtripTest.FRAME);
        tick(rover, NtripTest.FRAME);
        assertTrue(main._serial.getConnected());
        java.util.function.Function<String, String> acks = EtTest.reply;
        EtTest.reply = c -> null; // streaming its position, as the polls' receiver
        MyclasegpsTest.fix(nm("PLEIR,TPV,101010.00,ZEN,0,1,0,254,12,0,0,0,4032.4,-00317.4,700.0,0,0,0"), 40.54, -3.29, 700, 3, 12);
        EtTest.reply = acks;
        rover = secondLink();
        user("ALERT", yes, "Enlace RTK Movil", pick(d._menu2), "Enlace NTRIP", (Pick) () -> d._combobox1.setSelectedIndex(2), "Enlace NTRIP", OK,
                "Lista:", OK, "Fomato:", OK);
        myclasegps.resetRtk(ba, d);
        assertTrue(main.connected);
        caster.release.countDown();
        tick(rover, NtripTest.RTCM);
        caster.mount.write(NtripTest.FRAME);
        tick(rover, NtripTest.FRAME);
        assertTrue(main._serial.getConnected());
        MyclasegpsTest.fix(nm("PLEIR,TPV,101011.00,ZEN,0,1,0,254,12,0,0,0,4030.0,-00315.0,651.5,0,0,0"), 40.5, -3.25, 651.5, 3, 12);
        rgps._stop_socket(ba);
        rutinas._cierrap_dinamic(ba);
        caster.server.close();
        plain.server.close();
    }

    /** The rover's second link as its next opening finds it (Robolectric keeps one socket for every device until reset:
     * the receiver keeps its own); returns what the rover reads on it. */
    static java.io.InputStream secondLink() throws Exception {
        org.robolectric.shadows.ShadowBluetoothDevice.reset();
        return shadowOf(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(rutinas._bluetooth_rover.MacAddress)
                .createRfcommSocketToServiceRecord(Serial.SPP)).getOutputStreamSink();
    }

    /** The relay's timer ticks (0.1 s apart) until the rover has read the frame on its second link, as it came. */
    static void tick(java.io.InputStream rover, byte[] frame) throws Exception {
        java.io.ByteArrayOutputStream got = new java.io.ByteArrayOutputStream();
        for (int i = 0; i < 40 && got.size() < frame.length; i++) {
            Thread.sleep(100);
            rgps._enviar_cd_ntrip(ba, d);
            while (rover.available() > 0) got.write(rover.read());
        }
        assertArrayEquals(frame, got.toByteArray());
    }

    /** Zenith 25 Pro rover on "IP Directa(PDA)" from the start: the link dialog cancelled opens nothing; on the RTK reset
     * the plain IP server the user picks is connected and the two frames it sends reach the receiver byte for byte. */
    @Test
    public void relaysThePickedIpServerToTheReceiver() throws Exception {
        NtripTest.Plain server = new NtripTest.Plain();
        List<String> sent = zenith(2);
        lists("Servidor\tLocal\t127.0.0.1\t" + server.server.getLocalPort() + "\t\t", "Operadora\t1234\tapn.net\tu\tp");
        // P1, 115200, RTCM 3.0, IP Directa(PDA), no network; then IP Directa and the link dialog cancelled
        user("Tipo de Antena", OK, "Enlace RTK", link(0, 4, 3, 3, 0), "Enlace RTK Movil", pick(d._menu1), "Enlace NTRIP", ESC);
        myclasegps.openGpsDialog(ba, d);
        assertEquals(0, server.links());
        assertFalse(rgps._timer_enviar_cd_ntrip_on);
        sent.clear();
        user("ALERT", (Runnable) () -> ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick(),
                "Enlace RTK Movil", pick(d._menu1), "Enlace NTRIP", (Pick) () -> d._combobox1.setSelectedIndex(1), "Enlace NTRIP", OK);
        myclasegps.resetRtk(ba, d);
        assertEquals(1, server.links());
        assertTrue(rgps._timer_enviar_cd_ntrip_on);
        for (byte[] frame : new byte[][] {NtripTest.RTCM, NtripTest.FRAME}) {
            server.links.get(0).getOutputStream().write(frame);
            String both = new String(frame, java.nio.charset.StandardCharsets.ISO_8859_1);
            for (int i = 0; i < 50 && !String.join("", sent).endsWith(both); i++) {
                rgps._enviar_cd_ntrip(ba, d); // the relay's timer
                Thread.sleep(100);
            }
            assertTrue(sent.toString(), String.join("", sent).endsWith(both));
        }
        rgps._timer_enviar_cd_ntrip_on = false;
        rgps._stop_socket(ba);
        server.server.close();
    }

    /** Zenith 25 Pro rover linked on "NTRIP_Ext(PDA)" through its dialogs to a caster on this machine: P1, 115200,
     * RTCM 3.0, no network; Servidor NTRIP, the stored caster, its mount, the format. */
    static NtripTest.Caster ntripExt() throws Exception {
        NtripTest.Caster caster = new NtripTest.Caster();
        zenith(2, "$PLEIQ,GGA", null);
        lists("Caster\tSevilla\t127.0.0.1\t" + caster.server.getLocalPort() + "\tusr\tpwd", "Operadora\t1234\tapn.net\tu\tp");
        user("Tipo de Antena", OK, "Enlace RTK", link(0, 4, 3, 4, 0), "Enlace RTK Movil", pick(d._menu2),
                "Enlace NTRIP", (Pick) () -> d._combobox1.setSelectedIndex(1), "Enlace NTRIP", OK, "Lista:", OK, "Formato RTK", OK);
        myclasegps.openGpsDialog(ba, d);
        return caster;
    }

    /** Zenith 25 Pro rover on "NTRIP_Ext(PDA)" after a polled TPV fix, the receiver silent to the GGA query: the mount
     * request to the caster carries a GGA of that fix (its time, latitude and longitude). */
    @Test
    public void mountsWithThePolledPosition() throws Exception {
        MyclasegpsTest.receiver();
        ini.receiverType = 15;
        ini.deviceSubtype = 2;
        MyclasegpsTest.poll();
        stream(nm("PLEIR,TPV,101212.00,ZEN,0,1,0,254,12,0,0,0,4031.2,-00316.2,690.0,0,0,0"), 40.52);
        NtripTest.Caster caster = ntripExt();
        assertEquals("SEVI", ini._mount_ip);
        String gga = caster.lines.get(0);
        NtripTest.checksum(gga);
        assertTrue(gga, gga.startsWith("$GPGGA,101212.00,4031.2") && gga.contains(",N,00316.2"));
        rgps._timer_enviar_cd_ntrip_on = false;
        rgps._stop_socket(ba);
        caster.server.close();
    }

    /** Zenith 25 Pro rover on "NTRIP_Ext(PDA)" to a caster, the link stopped: the next RTK-fixed TPVs polled bring the
     * prompt with the last caster and mount; "Si" asks the caster for that mount again with the user's credentials; after
     * "No" the prompt is not shown again. */
    @Test
    public void offersTheLastCasterAfterTheLinkStops() throws Exception {
        MyclasegpsTest.receiver();
        NtripTest.Caster caster = ntripExt();
        rgps._stop_socket(ba);
        caster.release.countDown();
        EtTest.reply = c -> null; // streaming its position, as the polls' receiver
        String[] shown = {null};
        java.util.function.IntFunction<Runnable> answer = button -> () -> {
            shown[0] = String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
            ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        };
        user("ALERT", answer.apply(android.content.DialogInterface.BUTTON_POSITIVE));
        stream(nm("PLEIR,TPV,101010.00,ZEN,0,1,0,254,12,0,0,0,4032.4,-00317.4,700.0,0,0,0"), 40.54);
        assertEquals("\u00bfConectar con la \u00faltima?\n\n127.0.0.1\n" + caster.server.getLocalPort() + "\nSEVI", shown[0]);
        for (int i = 0; i < 50 && caster.requests.stream().filter(r -> r.startsWith("GET /SEVI ")).count() < 2; i++) Thread.sleep(100);
        String get = caster.requests.get(caster.requests.size() - 1);
        assertTrue(caster.requests.toString(), get.startsWith("GET /SEVI ") && get.contains("Authorization: Basic "
                + java.util.Base64.getEncoder().encodeToString("usr:pwd".getBytes())));
        rgps._stop_socket(ba);
        user("ALERT", answer.apply(android.content.DialogInterface.BUTTON_NEGATIVE));
        stream(nm("PLEIR,TPV,101011.00,ZEN,0,1,0,254,12,0,0,0,4030.0,-00315.0,651.5,0,0,0"), 40.5);
        assertTrue(todo.isEmpty()); // the prompt came and was answered
        user("ALERT", answer.apply(android.content.DialogInterface.BUTTON_NEGATIVE));
        stream(nm("PLEIR,TPV,101212.00,ZEN,0,1,0,254,12,0,0,0,4031.2,-00316.2,690.0,0,0,0"), 40.52);
        assertEquals(3, ini.fixType); // fresh and RTK fixed, as when the prompt came
        assertEquals("no prompt after No", 1, todo.size());
        caster.server.close();
    }

    /** The receiver sends the TPV line before each poll until the app's polls have taken its latitude; a prompt
     * on the way is answered by the user's steps. */
    static void stream(String tpv, double lat) throws Exception {
        for (int i = 0; i < 12 && Math.abs(ini.latitude - lat) > 1e-9; i++) {
            MyclasegpsTest.rx.write(tpv.getBytes(java.nio.charset.StandardCharsets.ISO_8859_1));
            MyclasegpsTest.poll();
        }
        assertEquals(lat, ini.latitude, 1e-9);
    }

    /** The rover antenna from the sensor options: the chosen antenna by name, GLONASS switched off. */
    @Test
    public void setsTheRoverAntenna() throws Exception {
        List<String> sent = zenith(1, "$PLEIQ,AMG", "PLEIR,AMG,0,GMXZENITH25,0", "$PLEIQ,CSS", "PLEIR,CSS,1,0,200,0");
        user("Tipo de Antena", (Runnable) () -> {
            d._combobox1.setSelectedIndex(8);
            ClsdialogTest.click(d._checkbox5);
            ClsdialogTest.click(d._button2);
        });
        myclasegps.connectReceiver2(ba, d);
        assertTrue(sent.toString(), has(sent, "$PLEIS,AMG,0,GMXZENITH40*"));
        assertTrue(sent.toString(), has(sent, "$PLEIS,CSS,1,1,0,2*"));
    }

    /** Settings menu: power on (already on), memory use, NMEA GGA on port 2, then power off. */
    @Test
    public void switchesPowerReadsMemoryAndSetsMessages() throws Exception {
        List<String> sent = zenith(1, "$PLEIQ,MEM", "PLEIR,MEM,30,120,40,160,10,50");
        String[] memory = {null};
        user("Elija Opción", pick(d._menu1), "Elija Opción", pick(d._menu5),
                "Estado de las Memorias", (Runnable) () -> {
                    memory[0] = d._label1.getText() + "|" + d._label2.getText() + "|" + d._label3.getText();
                    ClsdialogTest.click(d._button2);
                },
                "Elija Opción", pick(d._menu4), "GGA:", pick(d._menu1),
                "Puerto:", (Runnable) () -> {
                    d._combobox1.setSelectedIndex(1);
                    ClsdialogTest.click(d._button2);
                },
                "GGA:", ESC, "Elija Opción", pick(d._menu2));
        myclasegps._caldlg(ba, d);
        assertTrue(sent.toString(), has(sent, "$PLEIS,PWR,1*"));
        assertTrue(memory[0], memory[0].contains("25 Usado") && memory[0].contains("20 Usado"));
        assertTrue(sent.toString(), has(sent, "$PLEIQ,GGA,2,"));
        assertTrue(sent.toString(), has(sent, "$PLEIS,PWR,0*"));
    }

    /** Radio modem of the Zenith 25: reads the channel (5), imposes -3. */
    @Test
    public void setsTheRadioChannel() throws Exception {
        List<String> sent = zenith(1, "$PLEIQ,CNF", "PLEIR,CNF,0,Rover", "$PLEIQ,DCT", "PLEIR,DCT,2,Microhard nL400,1,5,0");
        ini._radio_modo = 1; // the radio mode: nothing in the app sets it
        int[] shown = {0};
        user("Elija Opción", pick(d._menu7), "Microhard nL400", (Runnable) () -> {
                    shown[0] = d._combobox1.getSelectedIndex();
                    d._combobox1.setSelectedIndex(17);
                    ClsdialogTest.click(d._button1);
                },
                "Microhard nL400", ESC, "Elija Opción", ESC);
        myclasegps._caldlg(ba, d);
        assertEquals(25, shown[0]);
        assertTrue(sent.toString(), has(sent, "$PLEIS,DPM,102,"));
        assertTrue(sent.toString(), has(sent, "$PLEIS,DCT,2,Microhard nL400,1,-3*"));
    }

    /** Static recording: waits for a position, then starts the LOG with the file name typed. */
    @Test
    public void recordsStaticObservations() throws Exception {
        List<String> sent = zenith(1, "$PLEIQ,RTP", "PLEIR,TPV,101010.00,ZEN,0,1,0,254,12,0,0,0,4030.0,-00315.0,700.0,0,0,0");
        user("Modo ESTATICO", pick(d._menu1), "Modo ESTATICO", (Runnable) () -> {
                    d._textbox2.setText("OBS1");
                    ClsdialogTest.click(d._button2);
                },
                "Modo ESTATICO", ESC);
        myclasegps.startSelectedGpsDevice(ba, d);
        assertTrue(sent.toString(), has(sent, "$PLEIS,LOG,"));
        assertTrue(sent.toString(), sent.stream().anyMatch(c -> c.contains(",OBS1,")));
    }

    /** Static recording with a receiver that gives no position: the wait ends, "Sin Posición..." is shown and no LOG
     * goes out; the menu comes back. (Were the wait endless, the receiver starts answering after 40 s.) */
    @Test
    public void staticRecordingGivesUpWithoutAPosition() throws Exception {
        List<String> sent = zenith(1);
        user("Modo ESTATICO", pick(d._menu1), "Modo ESTATICO", OK, "Modo ESTATICO", ESC);
        Thread fix = new Thread(() -> {
            try {
                Thread.sleep(40000);
                java.util.function.Function<String, String> silent = EtTest.reply;
                EtTest.reply = c -> c.startsWith("$PLEIQ,RTP") ? nm("PLEIR,TPV,101010.00,ZEN,0,1,0,254,12,0,0,0,4030.0,-00315.0,700.0,0,0,0") : silent.apply(c);
            } catch (InterruptedException e) {
                // the wait ended first
            }
        });
        fix.start();
        myclasegps.startSelectedGpsDevice(ba, d);
        fix.interrupt();
        assertFalse(sent.toString(), has(sent, "$PLEIS,LOG,"));
        assertEquals("Sin Posición...", String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
        assertTrue(todo.isEmpty()); // the menu came back and was left
    }

    /** The periodic read (which asks for TPV and GSV when the receiver has been silent) takes each TPV fix into the
     * app's one position: an RTK fixed solution (254), then a float one (253). */
    @Test
    public void pollsTheTpvFixes() throws Exception {
        MyclasegpsTest.receiver();
        ini.receiverType = 15;
        ini.deviceSubtype = 1;
        MyclasegpsTest.poll();
        MyclasegpsTest.fix(nm("PLEIR,TPV,101010.00,ZEN,0,1,0,254,12,0,0,0,4032.4,-00317.4,700.0,0,0,0"), 40.54, -3.29, 700, 3, 12);
        MyclasegpsTest.fix(nm("PLEIR,TPV,101011.00,ZEN,0,1,0,253,9,0,0,0,4032.7,-00317.7,701.5,0,0,0"), 40.545, -3.295, 701.5, 2, 9);
    }

    /** The profile screen's Jalón, Inclinada 2.000 / radius 0.300 / offset 0.100, reduces the polled TPV fix. */
    @Test
    public void theJalonReducesTheFix() throws Exception {
        MyclasegpsTest.receiver();
        ini.receiverType = 15;
        ini.deviceSubtype = 1;
        FormtomalongTest.open(false);
        FormtomalongTest.pole("2.000", 1, "0.300", "0.100");
        MyclasegpsTest.poll();
        MyclasegpsTest.fix(nm("PLEIR,TPV,101010.00,ZEN,0,1,0,254,12,0,0,0,4032.4,-00317.4,700.0,0,0,0"), 40.54, -3.29,
                700 - Math.sqrt(2.000 * 2.000 - 0.300 * 0.300) - 0.100, 3, 12);
    }

    /** The checksum of every command (two hex digits), and the sentence dispatcher's parsers: a TPV fix with a
     * wrong field count marks the receiver -50, a good one 0; radio status by latency; a read error -54. */
    @Test
    public void checksumsAndParsesReceiverSentences() throws Exception {
        MainTest.start();
        ba = main.processBA;
        assertEquals(nm("PLEIS,STP,0,0").split("[*\r]")[1], gpsgeomax.checksum(ba, "PLEIS,STP,0,0"));
        assertEquals("03", gpsgeomax.checksum(ba, "AB"));
        gpsgeomax._process_sentence(ba, nm("PLEIR,TPV,101010.00,ZEN"));
        assertEquals(-50, ini.prexisoReceiver, 0);
        gpsgeomax._process_sentence(ba, nm("PLEIR,TPV,101010.00,ZEN,0,1,0,254,12,0,0,0,4030.0,-00315.0,700.0,3,4,0"));
        assertEquals(0, ini.prexisoReceiver, 0);
        assertEquals(3, gpsgeomax.countB);
        assertEquals(40.5, gpsgeomax.coordX, 1e-9);
        assertEquals(5, gpsgeomax.distance, 1e-9);
        gpsgeomax._process_sentence(ba, nm("PLEIR,RTD,0,200,1,1500,0"));
        assertEquals(1, ini._radio_conexion, 0);
        assertEquals(1.5, ini._radio_latencia, 1e-9);
        gpsgeomax._process_sentence(ba, nm("PLEIR,RTD,0,200,1,2500,0"));
        assertEquals(0, ini._radio_conexion, 0);
        gpsgeomax._process_sentence(ba, nm("PLEIR,RTD,0"));
        assertEquals(999, ini._radio_latencia, 0);
        gpsgeomax._process_sentence(ba, "-54");
        assertEquals(-54, ini._gpsstatus, 0);
    }
}
