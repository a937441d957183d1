package topview174.es;

import static org.junit.Assert.*;
import static topview174.es.ClsdialogTest.*;
import static topview174.es.MyclasegpsTest.*;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import anywheresoftware.b4a.objects.ViewWrapper;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import org.robolectric.shadows.ShadowAlertDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The Sherpa receiver (brand 21) through myclasegps's hooks, played over Robolectric's Bluetooth socket:
 * NovAtel-style text commands acknowledged with "<OK". */
@RunWith(RobolectricTestRunner.class)
public class GpssherpaTest {
    /** Extra replies by command prefix; any other command gets "<OK". */
    static String[] replies = {};

    static void sherpa(String... extra) throws Exception {
        receiver();
        ini.receiverType = 21;
        replies = extra;
        EtTest.reply = c -> {
            for (int i = 0; i < replies.length; i += 2) if (c.startsWith(replies[i])) return replies[i + 1];
            return "<OK\r\n";
        };
    }

    /** Answers the dialogs in turn: each step runs once its view (a control of d waiting for the user, or null for a
     * new alert, progress boxes aside) is on screen, the next one once that dialog has been answered. */
    static void answer(Object... steps) {
        Object[] last = {ShadowAlertDialog.getLatestAlertDialog()};
        int[] next = {0};
        boolean[] done = {false};
        Runnable[] poll = new Runnable[1];
        poll[0] = () -> {
            AlertDialog a = ShadowAlertDialog.getLatestAlertDialog();
            View v = steps[next[0]] == null ? null : ((ViewWrapper<?>) steps[next[0]]).getObject();
            boolean shown = v == null ? a != null && a != last[0] && a.isShowing() && !(a instanceof ProgressDialog)
                : v.isShown() && d._selectedoption == -99 && d._buttonpressed == -99;
            if (done[0] && !shown) {
                done[0] = false;
                next[0] += 2;
            } else if (!done[0] && shown) {
                last[0] = a;
                @SuppressWarnings("unchecked") Consumer<AlertDialog> step = (Consumer<AlertDialog>) steps[next[0] + 1];
                step.accept(a);
                done[0] = true;
            }
            if (next[0] < steps.length) new Handler(Looper.getMainLooper()).postDelayed(poll[0], 5);
        };
        new Handler(Looper.getMainLooper()).postDelayed(poll[0], 5);
    }

    static final Consumer<AlertDialog> YES = a -> a.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

    /** The commands the receiver got, without their CR/LF. */
    static List<String> sent() {
        List<String> r = new ArrayList<>();
        synchronized (EtTest.sent) {
            for (String c : EtTest.sent) r.add(c.trim());
        }
        return r;
    }

    @After
    public void deselect() {
        ini.mode = 0;
        ini.antennaHeight = ini.antennaRadius = ini.antennaOffset = ini.measureMode = 0; // the Jalón dialog's
        ini.minElevation = 0; // the elevation mask its dialogs store
    }

    /** The pole of the profile screen's Jalón dialog, Inclinada 2.000 / radius 0.300 / offset 0.100, reaches the fix. */
    @Test
    public void theJalonReducesTheFix() throws Exception {
        sherpa();
        FormtomalongTest.open(false);
        FormtomalongTest.pole("2.000", 1, "0.300", "0.100");
        stream(gga(0.5, 650));
        poll();
        position(40 + 25.5 / 60, -3 - 42.5 / 60, 700 - Math.sqrt(2.000 * 2.000 - 0.300 * 0.300) - 0.100, 3, 12);
    }

    /** The base's antenna, Inclinada 2.000 / radius 0.300 / offset 0.100, and cut-off: the next polled height is reduced. */
    @Test
    public void configuresTheBase() throws Exception {
        sherpa();
        answer(d._button2, (Consumer<AlertDialog>) a -> {
            MyclasegpsTest.slant(d);
            d._textbox5.setText("12");
            click(d._button2);
        });
        assertTrue(myclasegps.connectReceiver(ba, d));
        List<String> c = sent();
        assertEquals("$INITB", c.get(0));
        assertTrue(c.toString(), c.containsAll(List.of("UNLOGALL", "$STATUS,OFF", "UNLOGALL COM2", "ECUTOFF 12", "undulation user 0.0")));
        stream(gga(0.5, 650));
        poll();
        position(40 + 25.5 / 60, -3 - 42.5 / 60, 700 - Math.sqrt(2.000 * 2.000 - 0.300 * 0.300) - 0.100, 3, 12);
    }

    /** The base's fixed position (the last the polls read), then the LOG set of the chosen correction format (RTCMv3)
     * and averaging. */
    @Test
    public void imposesThePositionAndLogsTheCorrections() throws Exception {
        sherpa();
        stream(gga(0.5, 650)); // after the poll has asked for GGA and dropped the stale input
        poll();
        position(40 + 25.5 / 60, -3 - 42.5 / 60, 700, 3, 12);
        stream(gga(0.8, 651.5));
        poll();
        position(40.43, -3 - 42.8 / 60, 701.5, 3, 12);
        EtTest.sent.clear();
        answer(d._button2, (Consumer<AlertDialog>) a -> {
            d._combobox2.setSelectedIndex(4);
            d._checkbox3.setChecked(true);
            click(d._button2);
        });
        myclasegps._showDeviceSetup(ba, d);
        List<String> c = sent();
        assertEquals("fix position 40.430000000000 -3.713333333333 701.500", c.get(2));
        assertEquals(4, ini._correctiontype, 0);
        int i = c.indexOf("LOG  RTCM1004 ONTIME 1");
        assertEquals(c.subList(i, i + 6).toString(), "[LOG  RTCM1004 ONTIME 1, LOG  RTCM1012 ONTIME 1, LOG  RTCM1006 ONTIME 10, "
            + "LOG  RTCM1005 ONTIME 10, LOG  RTCM1002 ONTIME 5, LOG  RTCM1007 ONTIME 10]");
        assertEquals(List.of("POSAVE 24 1 2", "SAVECONFIG"), c.subList(c.size() - 2, c.size()));
    }

    /** The rover wizard: antenna (Inclinada 2.000 / radius 0.300 / offset 0.100, which reduces the next polled height) and
     * cut-off, then the radio link selects the receiver's radio as RTK source. */
    @Test
    public void configuresTheRoverOnTheRadio() throws Exception {
        sherpa("$SETSOURCE", "$SETSOURCE OK\r\n");
        answer(d._button2, (Consumer<AlertDialog>) a -> {
            MyclasegpsTest.slant(d);
            d._textbox5.setText("15");
            click(d._button2);
        }, d._button2, (Consumer<AlertDialog>) a -> {
            d._combobox1.setSelectedIndex(0);
            click(d._button2);
        });
        myclasegps.openGpsDialog(ba, d);
        assertEquals(1, ini._enlace_rtk);
        List<String> c = sent();
        assertTrue(c.toString(), String.join("|", c).contains("$INITR|UNLOGALL|$STATUS,OFF|UNLOGALL COM2|RTKSOURCE AUTO|FIX NONE|SAVECONFIG|"
            + "ECUTOFF 15|$SETROVER 15|RTKSOURCE COM2 ANY|undulation user 0.0|$SETSOURCE 0|SAVECONFIG"));
        stream(gga(0.5, 650));
        poll();
        position(40 + 25.5 / 60, -3 - 42.5 / 60, 700 - Math.sqrt(2.000 * 2.000 - 0.300 * 0.300) - 0.100, 3, 12);
    }

    /** Connects on the receiver's "<OK" to Unlogall; then sentences into the registry: GST and GGA through the poll,
     * GSV's satellites, REFSTATIONA's base (ECEF of 40 N 3 W, 700 m). */
    @Test
    public void connectsParsesAndPollsThePosition() throws Exception {
        sherpa();
        assertTrue(myclasegps.checkMobileCorrections(ba, d));
        assertTrue(sent().toString(), sent().get(0).startsWith("Unlogall"));
        myclasegps.parseGpsSentence(ba, GpsnmeaTest.nmea("GPGSV,1,1,02,03,45,111,40,07,10,200,31"), d);
        assertEquals(2, ini.count);
        assertEquals(200, ini.azimuths[1]);
        myclasegps.parseGpsSentence(ba, GpsnmeaTest.nmea(GST), d);
        moddatum._crear_datum_defecto(ba);
        moddatum._activar_datum(ba, "WGS84"); // the datum the user works in
        ini._geoidheight = ini.antennaHeight = 0;
        myclasegps.parseGpsSentence(ba, "#REFSTATIONA,COM1,0,80.0,FINESTEERING,1419,340000.000,00000040,4e46,2724;"
            + "00000000,4886537.8106,-256092.5950,4078435.5235,0,RTCM,\"0\"*d9b8b0bd", d);
        assertEquals(40, ini._baselatitude, 1e-6);
        assertEquals(-3, ini._baselongitude, 1e-6);
        assertEquals(700, ini._basealtitude, 0.01);
        stream(gga(0.5, 650)); // after the poll has asked for GGA and dropped the stale input
        myclasegps._open(ba, d);
        assertEquals(40 + 25.5 / 60, ini.latitude, 1e-9);
        assertEquals(-3 - 42.5 / 60, ini.longitude, 1e-9);
        assertEquals(700, ini.altitude, 1e-9);
        assertEquals(3, ini.fixType);
        assertEquals(12, ini.satelliteCount);
        assertEquals(0.5, ini._precision_h, 1e-9);
        assertEquals(0.5, ini._precision_v, 1e-9);
        assertEquals(3, ini.mode, 0);
    }

    /** The rover set-up on the receiver's GSM link connects NTRIP through its modem: APN, the caster's source table
     * (#LIST) and #CONNECT to the chosen mount. Stopping silences the logs and marks the receiver unconnected; the RTK
     * reset then offers that link again. */
    @Test
    public void connectsNtripThroughTheModemStopsAndResets() throws Exception {
        sherpa("$SETSOURCE", "$SETSOURCE OK\r\n", "$CARRIER\r", "$CARRIER,movistar.es,MOVISTAR,MOVISTAR\r\n", "#LIST",
            "STR;SEVI;Sevilla;RTCM 3.2;1004(1);2;GPS+GLO;RAP;ESP;37.37;-5.98;1;0;sNTRIP;none;B;N;2400;\r\n|ENDSOURCETABLE\r\n");
        rgps.pendingReceiveList.Initialize();
        rgps.operatorList.Initialize();
        rgps.listIndex = rgps.selectedOperator = 0;
        Files.write(NtripTest.external("Redes_Ntrip.txt").toPath(), "Caster\tSevilla\t127.0.0.1\t2101\tusr\tpwd\n".getBytes(StandardCharsets.UTF_8));
        Files.write(NtripTest.external("Operadoras.txt").toPath(), "Movistar\t1234\tmovistar.es\tMOVISTAR\tMOVISTAR\n".getBytes(StandardCharsets.UTF_8));
        NtripTest.external("Caster.ln2").delete();
        ini._fuente_ntrip = 0; // no source chosen yet
        // antenna as it is; link GSM(Ntrip); the stored operator and caster; the caster's only mount
        answer(d._button2, (Consumer<AlertDialog>) a -> click(d._button2), d._button2, (Consumer<AlertDialog>) a -> {
            d._combobox1.setSelectedIndex(1);
            click(d._button2);
        }, d._button2, (Consumer<AlertDialog>) a -> click(d._button2), d._button1, (Consumer<AlertDialog>) a -> click(d._button1));
        myclasegps.openGpsDialog(ba, d);
        assertEquals(2, ini._enlace_rtk);
        assertEquals("SEVI", ini._mount_ip);
        List<String> c = sent();
        assertTrue(c.toString(), String.join("|", c).contains("$SETSOURCE 1|$CARRIER|#LIST 127.0.0.1:2101|LOG GPGGALONG ONTIME 5|"
            + "#CONNECT 127.0.0.1:2101/SEVI usr:pwd|$SETSOURCE 1"));
        EtTest.sent.clear();
        myclasegps._stop_mensajes(ba);
        assertEquals(-54, ini.prexisoReceiver, 0);
        assertEquals(List.of("UNLOGALL", "$STATUS,OFF"), sent());
        String[] asked = {null};
        answer(null, (Consumer<AlertDialog>) a -> {
            asked[0] = String.valueOf(org.robolectric.Shadows.shadowOf(a).getMessage());
            a.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        });
        myclasegps.resetRtk(ba, d);
        assertEquals("\u00bfEstablecer Conexi\u00f3n NTRIP Interna?", asked[0]);
    }

    /** The rover wizard's Ntrip_Colector link with the receiver silent after a polled fix: the caster's mount gets a GGA
     * of that fix. */
    @Test
    public void mountsThroughThePhoneWithThePolledPosition() throws Exception {
        NtripTest.Caster caster = new NtripTest.Caster();
        NtripTest.lists("Caster\tSevilla\t127.0.0.1\t" + caster.server.getLocalPort() + "\tusr\tpwd");
        NtripTest.external("Caster.ln2").delete();
        sherpa("$SETSOURCE", "$SETSOURCE OK\r\n");
        stream(gga(0.5, 650)); // after the poll has asked for GGA and dropped the stale input
        poll();
        position(40 + 25.5 / 60, -3 - 42.5 / 60, 700, 3, 12);
        // antenna as it is; link Ntrip_Colector; the stored caster; its only mount; the notice that ends the set-up
        answer(d._button2, (Consumer<AlertDialog>) a -> click(d._button2), d._button2, (Consumer<AlertDialog>) a -> {
            d._combobox1.setSelectedIndex(2);
            click(d._button2);
        }, d._button2, (Consumer<AlertDialog>) a -> click(d._button2), d._button2, (Consumer<AlertDialog>) a -> click(d._button2), null, YES);
        myclasegps.openGpsDialog(ba, d);
        rgps._stop_socket(ba);
        caster.server.close();
        assertTrue(caster.requests.toString(), caster.requests.get(1).startsWith("GET /SEVI HTTP/1.0\n"));
        String gga = caster.lines.get(0);
        NtripTest.checksum(gga);
        assertTrue(gga, gga.contains(",4025.5000,N,00342.5000,W,"));
    }

    /** The same link when the caster refuses the login: the set-up goes on to SAVECONFIG without turning the receiver to
     * the phone's corrections (RTKSOURCE COM1) and without the NTRIP send timer. */
    @Test
    public void aRefusedLoginLeavesTheReceiverOffTheCaster() throws Exception {
        java.net.ServerSocket caster = new java.net.ServerSocket(0, 5, java.net.InetAddress.getByName("127.0.0.1"));
        Thread server = new Thread(() -> {
            while (!caster.isClosed()) {
                try {
                    java.net.Socket c = caster.accept();
                    String get = new java.io.BufferedReader(new java.io.InputStreamReader(c.getInputStream())).readLine();
                    c.getOutputStream().write((get.startsWith("GET / ") ? NtripTest.TABLE : "HTTP/1.0 401 Unauthorized\r\n\r\n")
                        .getBytes(StandardCharsets.ISO_8859_1));
                } catch (Exception e) {
                    // closed
                }
            }
        });
        server.setDaemon(true);
        server.start();
        NtripTest.lists("Caster\tSevilla\t127.0.0.1\t" + caster.getLocalPort() + "\tusr\tpwd");
        NtripTest.external("Caster.ln2").delete();
        sherpa("$SETSOURCE", "$SETSOURCE OK\r\n");
        // antenna as it is; link Ntrip_Colector; the stored caster; its only mount
        answer(d._button2, (Consumer<AlertDialog>) a -> click(d._button2), d._button2, (Consumer<AlertDialog>) a -> {
            d._combobox1.setSelectedIndex(2);
            click(d._button2);
        }, d._button2, (Consumer<AlertDialog>) a -> click(d._button2), d._button2, (Consumer<AlertDialog>) a -> click(d._button2));
        myclasegps.openGpsDialog(ba, d);
        caster.close();
        List<String> c = sent();
        assertFalse(c.toString(), c.contains("RTKSOURCE COM1 ANY"));
        assertEquals("SAVECONFIG", c.get(c.size() - 1));
        assertFalse(rgps._timer_enviar_cd_ntrip_on);
    }

    /** The receiver menu: the identification read from VERSIONA, then the radio: the channel list ($LISTCHN) offered with
     * the state read from STATUS, and the chosen channel imposed with $SETRADIO; Esc leaves the menu. */
    @Test
    public void identifiesAndSetsTheRadioChannel() throws Exception {
        sherpa("LOG VERSIONA", "<OK\r\n#VERSIONA,COM1,0,55.0,FINESTEERING,1419,340000.000,00000000,3681,2724;"
            + "1,GPSCARD,SHERPA,ST-20,SN0815,HW2,FW5.1,2019/Mar/12*00\r\n", "$STATUS,ON", "STATUS,0,0,0,0,0,1,0,0,0,0,0,0,0,0,0,1,2\r\n",
            "$LISTCHN", "<OK\r\nCHN,1,450125\r\nCHN,2,450250\r\nENDTABLE\r\n");
        String[] info = {null, null};
        answer(d._menu2, (Consumer<AlertDialog>) a -> click(d._menu2), d._button2, (Consumer<AlertDialog>) a -> {
            info[0] = d._label1.getText() + "|" + d._label2.getText() + "|" + d._label4.getText();
            click(d._button2);
        }, d._menu3, (Consumer<AlertDialog>) a -> click(d._menu3), d._button2, (Consumer<AlertDialog>) a -> {
            info[1] = d._combobox2.getSelectedItem();
            d._combobox2.setSelectedIndex(1);
            click(d._button2);
        }, d._button1, (Consumer<AlertDialog>) a -> click(d._button1), d._menu1, (Consumer<AlertDialog>) a -> esc());
        myclasegps._caldlg(ba, d);
        assertTrue(info[0], info[0].matches(".*SN0815\\|.*ST-20\\|.*FW5\\.1"));
        assertEquals("450.1250", info[1].trim());
        assertTrue(sent().toString(), sent().contains("$SETRADIO 2 0 1 2"));
    }
}
