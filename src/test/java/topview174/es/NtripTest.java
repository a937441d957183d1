package topview174.es;

import static org.junit.Assert.*;
import static topview174.es.ClsdialogTest.*;

import android.os.Handler;
import android.os.Looper;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** NTRIP corrections from a caster on 127.0.0.1 to the receiver, and the operator / NTRIP link lists. */
@RunWith(RobolectricTestRunner.class)
public class NtripTest {
    static final String TABLE = "SOURCETABLE 200 OK\r\nContent-Type: text/plain\r\n\r\n"
            + "STR;SEVI;Sevilla;RTCM 3.2;1004(1),1006(10);2;GPS+GLO;RAP;ESP;37.37;-5.98;1;0;sNTRIP;none;B;N;2400;\r\n"
            + "ENDSOURCETABLE\r\n";
    static final byte[] RTCM = {(byte) 0xD3, 0x00, 0x04, 0x3E, (byte) 0xD0, 0x00, 0x03, (byte) 0x8A, 0x0E, 0x5B};
    /** A second frame, with a CR LF inside it. */
    static final byte[] FRAME = {(byte) 0xD3, 0x00, 0x02, 0x0D, 0x0A, 0x41, 0x07, (byte) 0xFF};

    /** The caster: answers "GET / " with its source table, streams RTCM on a mount point once released. */
    static class Caster extends Thread {
        final ServerSocket server;
        final List<String> requests = Collections.synchronizedList(new ArrayList<>());
        final List<String> lines = Collections.synchronizedList(new ArrayList<>());
        final CountDownLatch release = new CountDownLatch(1);
        volatile String table = TABLE;
        /** The last mount's stream, for frames after the first. */
        volatile OutputStream mount;

        Caster() throws Exception {
            server = new ServerSocket(0, 5, InetAddress.getByName("127.0.0.1"));
            setDaemon(true);
            start();
        }

        public void run() {
            try {
                while (true) {
                    Socket c = server.accept();
                    BufferedReader in = new BufferedReader(new InputStreamReader(c.getInputStream(), StandardCharsets.ISO_8859_1));
                    StringBuilder head = new StringBuilder();
                    for (String l = in.readLine(); l != null && !l.isEmpty(); l = in.readLine()) head.append(l).append('\n');
                    requests.add(head.toString());
                    OutputStream out = c.getOutputStream();
                    if (head.indexOf("GET / ") == 0) {
                        out.write(table.getBytes(StandardCharsets.ISO_8859_1));
                        c.close();
                        continue;
                    }
                    out.write("ICY 200 OK\r\n".getBytes(StandardCharsets.ISO_8859_1));
                    mount = out;
                    Thread reader = new Thread(() -> {
                        try {
                            for (String l = in.readLine(); l != null; l = in.readLine()) lines.add(l);
                        } catch (Exception e) {
                            // closed
                        }
                    });
                    reader.setDaemon(true);
                    reader.start();
                    release.await();
                    out.write(RTCM);
                }
            } catch (Exception e) {
                // closed
            }
        }
    }

    /** A plain IP server (no NTRIP): keeps the links it takes; relays() writes its frames on the latest. */
    static class Plain extends Thread {
        final ServerSocket server;
        final List<Socket> links = Collections.synchronizedList(new ArrayList<>());

        Plain() throws Exception {
            server = new ServerSocket(0, 5, InetAddress.getByName("127.0.0.1"));
            setDaemon(true);
            start();
        }

        public void run() {
            try {
                while (true) links.add(server.accept());
            } catch (Exception e) {
                // closed
            }
        }

        /** The links taken so far, once the last connect has been accepted. */
        int links() throws InterruptedException {
            Thread.sleep(200);
            return links.size();
        }
    }

    /** The server sends two frames; the profile screen's timer relays each to the receiver as it came. */
    static void relays(Plain server) throws Exception {
        String frames = String.join("", EtTest.sent);
        for (byte[] frame : new byte[][] {RTCM, FRAME}) {
            server.links.get(server.links.size() - 1).getOutputStream().write(frame);
            frames += new String(frame, StandardCharsets.ISO_8859_1);
            for (int i = 0; i < 20 && !String.join("", EtTest.sent).equals(frames); i++) {
                FormtomalongTest.idle(1000);
                Thread.sleep(300);
            }
            assertEquals(frames, String.join("", EtTest.sent));
        }
    }

    /** Runs each step when the dialog is shown, the next one 0.7 s later (a list pick ends the wait within 0.5 s). */
    static void steps(clsdialog d, Runnable... steps) {
        if (steps.length == 0) return;
        whenShown(d._sv_dialog, () -> {
            steps[0].run();
            Runnable[] rest = java.util.Arrays.copyOfRange(steps, 1, steps.length);
            new Handler(Looper.getMainLooper()).postDelayed(() -> steps(d, rest), 700);
        });
    }

    static File external(String name) {
        return new File(anywheresoftware.b4a.keywords.Common.File.getDirRootExternal(), name);
    }

    /** Fresh lists, selections and files: Redes_Ntrip.txt and Operadoras.txt with one entry each. */
    static clsdialog lists(String link) throws Exception {
        clsdialog d = open(1);
        rgps.pendingReceiveList.Initialize();
        rgps.operatorList.Initialize();
        rgps.listIndex = 0;
        rgps.selectedOperator = 0;
        Files.write(external("Redes_Ntrip.txt").toPath(), (link + "\n").getBytes(StandardCharsets.UTF_8));
        Files.write(external("Operadoras.txt").toPath(), "Movistar\t1234\tmovistar.es\tMOVISTAR\tMOVISTAR\n".getBytes(StandardCharsets.UTF_8));
        return d;
    }

    static void checksum(String gga) {
        Matcher m = Pattern.compile("\\$(GPGGA,\\d{6}\\.\\d\\d,\\d{4}\\.\\d+,[NS],\\d{5}\\.\\d+,[EW],\\d,\\d\\d,[^*]*)\\*([0-9A-F]{2})").matcher(gga);
        assertTrue(gga, m.matches());
        int x = 0;
        for (char c : m.group(1).toCharArray()) x ^= c;
        assertEquals(String.format("%02X", x), m.group(2));
    }

    @Test
    public void readsTheSourceTableConnectsTheMountAndForwardsRtcmToTheReceiver() throws Exception {
        Caster caster = new Caster();
        clsdialog d = lists("Caster\tSevilla\t127.0.0.1\t" + caster.server.getLocalPort() + "\tusr\tpwd");
        List<String> receiver = RutinasTest.instrument(c -> null);
        ini.mode = 3;
        ini.receiverType = 5;
        rgps.lastSendTime = 0;
        // the stored link (the list's 2nd entry) is accepted, then the caster's only mount point
        steps(d, () -> click(d._button2), () -> click(d._button2));
        assertTrue(gpsnmea._conexion_ntrip_movil(main.processBA, d, 0));
        assertTrue(caster.requests.get(0).startsWith("GET / HTTP/1.0\n"));
        assertEquals("SEVI", ini._mount_ip);
        String mount = caster.requests.get(1);
        assertTrue(mount, mount.startsWith("GET /SEVI HTTP/1.0\n"));
        assertTrue(mount, mount.contains("Authorization: Basic " + Base64.getEncoder().encodeToString("usr:pwd".getBytes()) + "\n"));
        checksum(caster.lines.get(0));
        assertTrue(rgps._timer_enviar_cd_ntrip_on);

        // the timer: RTCM from the caster goes to the receiver, a GGA of the position goes back
        caster.release.countDown();
        String rtcm = new String(RTCM, StandardCharsets.ISO_8859_1);
        for (int i = 0; i < 50 && !String.join("", receiver).contains(rtcm); i++) {
            rgps._enviar_cd_ntrip(main.processBA, d);
            Thread.sleep(100);
        }
        assertTrue(String.join("", receiver).contains(rtcm));
        Thread.sleep(300);
        assertEquals(2, caster.lines.size());
        checksum(caster.lines.get(1));
        rgps._stop_socket(main.processBA);
        rutinas._closeport(main.processBA);
        caster.server.close();
        ini.mode = 0;
    }

    /** Mounts on a fresh caster with the receiver silent for the 2 s; returns the GGA the caster got after the request. */
    static String mountGga() throws Exception {
        Caster caster = new Caster();
        clsdialog d = lists("Caster\tSevilla\t127.0.0.1\t" + caster.server.getLocalPort() + "\tusr\tpwd");
        steps(d, () -> click(d._button2), () -> click(d._button2));
        assertTrue(gpsnmea._conexion_ntrip_movil(main.processBA, d, 0));
        rgps._stop_socket(main.processBA);
        caster.server.close();
        return caster.lines.get(0);
    }

    @Test
    public void mountWithASilentReceiverSendsThePolledPosition() throws Exception {
        GpsnmeaTest.brand5();
        assertEquals("$GPGGA,173324.00,3722.3853016,N,00603.8373449,W,5,11,0.99,156.0199,M,0.0000,M,,*74", mountGga());
        MyclasegpsTest.send(MyclasegpsTest.gga(1.25, 812));
        MyclasegpsTest.poll();
        String gga = mountGga();
        checksum(gga);
        assertTrue(gga, gga.contains(",4026.2500,N,00343.2500,W,") && gga.contains(",862.000,M,"));
        rutinas._closeport(main.processBA);
        ini.mode = 0;
    }

    /** NMEA receiver's RTK link menu, "Realizar Nueva Conexión", "IP Directa": the socket opens to the plain server the
     * user picks in the link dialog and its frames reach the receiver; a cancelled link dialog opens nothing; a second
     * link, to the other server picked, keeps its socket at the relay's first tick (the relay's clock starts with it). */
    @Test
    public void ipDirectaConnectsThePickedServer() throws Exception {
        Plain a = new Plain(), b = new Plain();
        lists("A\tSevilla\t127.0.0.1\t" + a.server.getLocalPort() + "\t\t\nB\tMadrid\t127.0.0.1\t" + b.server.getLocalPort() + "\t\t");
        GpsnmeaTest.brand5();
        formtomalong f = FormtomalongTest.open(false);
        clsdialog d = MyclasegpsTest.d;
        Runnable ok = () -> click(d._button2), ip = () -> click(d._menu1), renew = () -> click(d._menu2);
        EtTest.sent.clear();
        steps(d, renew, ip, ok); // the stored link A
        myclasegps.resetRtk(main.processBA, d);
        assertEquals(1, a.links());
        relays(a);
        steps(d, renew, ip, ClsdialogTest::esc);
        myclasegps.resetRtk(main.processBA, d);
        assertFalse(main._socket.getConnected());
        assertEquals(1, a.links());
        assertEquals(0, b.links());
        steps(d, renew, ip, () -> d._combobox1.setSelectedIndex(2), ok); // B
        myclasegps.resetRtk(main.processBA, d);
        assertEquals(1, b.links());
        Thread.sleep(1600); // A's last frame came longer ago than the relay's 1.5 s of silence
        FormtomalongTest.idle(1000);
        assertEquals("FT: ", f.getTitle().toString());
        assertTrue(main._socket.getConnected());
        relays(b);
        assertEquals(1, b.links()); // not closed and reopened
        assertTrue(main._socket.getConnected());
        rgps._stop_socket(main.processBA);
        a.server.close();
        b.server.close();
    }

    @Test
    public void operatorAndLinkDialogsAddChooseAndSave() throws Exception {
        clsdialog d = lists("Caster\tSevilla\t10.0.0.1\t2101\tusr\tpwd");
        // add: "Nueva..." in both lists of the combined dialog and its fields; the new entries take the
        // default names, which are not in the lists yet
        steps(d, () -> d._combobox1.setSelectedIndex(0), () -> d._combobox6.setSelectedIndex(0), () -> {
            d._textbox3.setText("orange.es");
            d._textbox7.setText("10.0.0.2");
            d._textbox8.setText("2102");
            click(d._button2);
        });
        assertTrue(rgps._selecc_operadora_y_ntrip(main.processBA, d));
        assertEquals(3, rgps.selectedOperator);
        assertEquals(3, rgps.listIndex);
        assertEquals(List.of("Movistar\t1234\tmovistar.es\tMOVISTAR\tMOVISTAR", "miTelefono\t\torange.es\t\t"),
                Files.readAllLines(external("Operadoras.txt").toPath()));
        assertEquals(List.of("Caster\tSevilla\t10.0.0.1\t2101\tusr\tpwd", "miConexi\u00f3n\tCiudad o Regi\u00f3n\t10.0.0.2\t2102\t\t"),
                Files.readAllLines(external("Redes_Ntrip.txt").toPath()));
        assertEquals("Nueva...,Movistar,miTelefono", rgps._lista_oper);

        // choose: the first operator and link are loaded into the fields, then accepted unchanged
        steps(d, () -> d._combobox1.setSelectedIndex(1), () -> d._combobox6.setSelectedIndex(1), () -> click(d._button2));
        assertTrue(rgps._selecc_operadora_y_ntrip_server(main.processBA, d));
        assertEquals(2, rgps.selectedOperator);
        assertEquals(2, rgps.listIndex);
        assertEquals("movistar.es", ini._serv_gprs);
        assertEquals("10.0.0.1", ini._direcc_ip);
        assertEquals("usr", ini._usuario_ip);
        assertEquals("Caster\tSevilla\t10.0.0.1\t2101\tusr\tpwd", Files.readAllLines(external("Redes_Ntrip.txt").toPath()).get(0));
    }
}
