package topview174.es;

import static org.junit.Assert.*;

import anywheresoftware.b4a.BA;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** FOIF: model 1 speaks Novatel ASCII logs; the A20 board answers binary frames (5E op ~op len payload xor). */
@RunWith(RobolectricTestRunner.class)
public class GpsfoifTest {
    /** A NovAtel log "#body*crc" with its CRC-32 (zero start, no final xor) and CR LF. */
    static String novatel(String body) {
        java.util.zip.CRC32 c = new java.util.zip.CRC32(), z = new java.util.zip.CRC32();
        c.update(body.getBytes(java.nio.charset.StandardCharsets.ISO_8859_1));
        z.update(new byte[body.length()]);
        return "#" + body + "*" + String.format("%08x", c.getValue() ^ z.getValue()) + "\r\n";
    }

    /** BESTPOSA of a fix (650.1234 m over an undulation of 50 m) and its satellite counts. */
    static String bestposa(String solution, double lat, double lon, String satellites) {
        return novatel(String.format(java.util.Locale.US, "BESTPOSA,COM1,0,55.0,FINESTEERING,1419,340033.000,00000040,d821,2724;SOL_COMPUTED,%s,%.11f,%.11f,"
                + "650.1234,50.0000,WGS84,0.0123,0.0098,0.0234,\"0\",1.000,0.000,%s,0,0,0,0", solution, lat, lon, satellites));
    }

    static final String BESTPOSA = bestposa("NARROW_INT", 40.42345678901, -3.70456789012, "14,12,11,10");

    /** The played receiver, brand 16 model 1. */
    static void foif() throws Exception {
        MyclasegpsTest.receiver();
        ini.receiverType = 16;
        ini.receiverModel = 1;
    }

    @After
    public void deselect() {
        ini.mode = 0;
        ini.receiverModel = 0;
        ini._lastkey = 0;
        ini._enlace_rtk = 0;
        ini.baseLatitude = ini.baseLongitude = ini.baseAltitude = 0;
        ini.minElevation = 0; // the elevation mask its dialogs store
        rgps.listIndex = rgps.selectedOperator = 0;
        ini.antennaHeight = ini.antennaRadius = ini.antennaOffset = ini.measureMode = 0; // the Jalón dialog's
    }

    /** The pole of the profile screen's Jalón dialog, Inclinada 2.000 / radius 0.300 / offset 0.100, reduces a polled GGA's height. */
    @Test
    public void theJalonReducesTheGgaHeight() throws Exception {
        foif();
        FormtomalongTest.open(false);
        FormtomalongTest.pole("2.000", 1, "0.300", "0.100");
        // the receiver logs its RTK GGA once the poll asks for it
        EtTest.reply = c -> c.startsWith("LOG GPGGARTK") ? "<OK\r\n|$GPGGA,101010.00,4025.50000,N,00342.50000,W,4,12,0.8,650.000,M,50.0,M,1.0,0001*00\r\n" : "<OK\r\n";
        for (int i = 0; i < 8 && Math.abs(gpsfoif._rel_lat - (40 + 25.5 / 60)) > 1e-9; i++) MyclasegpsTest.poll();
        assertEquals(40 + 25.5 / 60, gpsfoif._rel_lat, 1e-9);
        assertEquals(700 - Math.sqrt(2.000 * 2.000 - 0.300 * 0.300) - 0.100, gpsfoif._rel_alt, 1e-9);
    }

    /** The radio the A20 board reports: type, protocol, channel (SATEL 0x20: frequency as 4 characters). */
    static volatile String radio = "";

    /** The A20 board: answers a frame with CR LF and a frame of the same op and ~op (a radio query with the radio). */
    static String board(String c) {
        String r = c.substring(0, 3) + (c.charAt(1) == 0x42 ? (char) radio.length() + radio : "\0");
        char x = 0;
        for (char b : r.toCharArray()) x ^= b;
        // the caster's table follows the request's echo (after the board's 1 s read)
        return "\r\n" + r + x + (c.charAt(1) == 0x32 ? "||||||||||STR;TOLE;Toledo;RTCM 3;1004;2;GPS;EUREF;ESP;39.86;-4.02;1;0;\r\nSTR;MADR;Madrid;CMR+;1004;2;GPS;EUREF;ESP;40.40;-3.70;1;0;\r\n"
                + "STR;CUEN;Cuenca;RTCM 3.1;1004;2;GPS;EUREF;ESP;40.07;-2.13;1;0;\r\nENDSOURCETABLE\r\n" : "");
    }

    /** The receiver (model 1: OK to each command, a BESTPOSA after LOG BESTPOS) and its A20 board. */
    static void a20() throws Exception {
        foif();
        EtTest.reply = c -> c.charAt(0) == 0x5E ? board(c) : c.startsWith("LOG BESTPOS") ? "<OK\r\n|" + BESTPOSA : "<OK\r\n";
    }

    /** The frame as the app sends it: 5E op ~op length payload xor, then CR LF. */
    static String frame(int... b) {
        StringBuilder f = new StringBuilder();
        char x = 0;
        for (int v : b) {
            f.append((char) v);
            x ^= v;
        }
        return f.append(x).append("\r\n").toString();
    }

    @Test
    public void connectsModel1ByItsBestposLog() throws Exception {
        a20();
        assertTrue(myclasegps.checkMobileCorrections(MyclasegpsTest.ba, MyclasegpsTest.d));
        assertEquals("LOG BESTPOS ONTIME 1\r\n", EtTest.sent.get(2));
        assertEquals("COM1", gpsfoif._puerto_actual);
    }

    /** Before any rover set-up the periodic read logs BESTPOSA at the rate the rover dialog offers first (1 Hz). */
    @Test
    public void logsAtTheFirstOfferedRateBeforeAnyRoverSetUp() throws Exception {
        MainTest.start();
        ini._process_globals(); // as after the start
        foif();
        for (int i = 0; i < 8 && !EtTest.sent.contains("LOG BESTPOSA ONTIME 1.0\r\n"); i++) MyclasegpsTest.poll();
        assertTrue(EtTest.sent.toString(), EtTest.sent.contains("LOG BESTPOSA ONTIME 1.0\r\n"));
    }

    /** Rover on an external radio at 19200 baud and 10 Hz: com2 gets that baud; the periodic read (once no log has
     * come for 5 s) re-logs BESTPOSA every 0.1 s, and each BESTPOSA fix reaches the app's one position, 2 m below the
     * antenna, with its solution, satellites and errors; a reply with no solution keeps the last fix, which the base
     * set-up then fixes. */
    @Test
    public void setsTheRoverRateAndReadsItsFixes() throws Exception {
        a20();
        clsdialog d = MyclasegpsTest.d;
        dialogs(d, () -> {
            d._combobox1.setSelectedIndex(0);
            d._textbox2.setText("2");
            d._textbox4.setText("0");
            d._combobox6.setSelectedIndex(3);
            d._combobox7.setSelectedIndex(3);
            d._combobox9.setSelectedIndex(4);
            ClsdialogTest.click(d._button2);
        });
        myclasegps.openGpsDialog(MyclasegpsTest.ba, d);
        assertTrue(EtTest.sent.toString(), EtTest.sent.contains("com com2 19200\r\n"));
        for (int i = 0; i < 8 && !EtTest.sent.contains("LOG BESTPOSA ONTIME 0.1\r\n"); i++) MyclasegpsTest.poll();
        assertTrue(EtTest.sent.toString(), EtTest.sent.contains("LOG BESTPOSA ONTIME 0.1\r\n"));
        MyclasegpsTest.fix(BESTPOSA, 40.42345678901, -3.70456789012, 650.1234 + 50 - 2, 3, 12);
        MyclasegpsTest.fix(bestposa("NARROW_FLOAT", 40.5, -3.6, "18,16,17,9"), 40.5, -3.6, 650.1234 + 50 - 2, 2, 17);
        assertEquals(Math.hypot(0.0123, 0.0098), ini._precision_h, 1e-12);
        assertEquals(0.0234, ini._precision_v, 1e-12);
        String none = bestposa("NONE", 0, 0, "0,0,0,0").replace("SOL_COMPUTED", "INSUFFICIENT_OBS");
        MyclasegpsTest.rx.write(novatel(none.substring(1, none.indexOf('*'))).getBytes(java.nio.charset.StandardCharsets.ISO_8859_1));
        for (int i = 0; i < 8 && ini.prexisoReceiver != -50; i++) MyclasegpsTest.poll();
        MyclasegpsTest.position(40.5, -3.6, 650.1234 + 50 - 2, 0, 17); // no fix now, the last position kept
        EtTest.sent.clear();
        dialogs(d, ClsdialogTest::esc);
        myclasegps._showDeviceSetup(MyclasegpsTest.ba, d);
        assertEquals("fix position 40.500000000000 -3.600000000000 698.123\r\n", EtTest.sent.get(0));
    }

    /** GGA, GST, GSV and the base's REFSTATIONA, each to where the app reads it. */
    @Test
    public void parsesModel1Logs() throws Exception {
        a20();
        parse("$GPGGA,101010.00,4025.00000,N,00342.00000,W,4,12,0.8,650.000,M,50.0,M,1.0,0001*00");
        assertEquals(40 + 25 / 60.0, gpsfoif._rel_lat, 1e-9);
        assertEquals(-3.7, gpsfoif._rel_lon, 1e-9);
        assertEquals(12, gpsfoif._satelites);
        assertEquals(0.8, gpsfoif._hdop, 1e-9);
        parse("$GPGST,101010.00,0.5,0.3,0.2,45.0,0.03,0.04,0.06*00");
        assertEquals(0.05, gpsfoif.distance, 1e-12);
        assertEquals(0.06, gpsfoif.bearing, 1e-12);
        parse("$GPGSV,2,2,08,19,10,100,30,21,20,300,33*00"); // an earlier group's end
        parse("$GPGSV,2,1,08,05,45,120,40,12,30,200,35*00");
        assertEquals(2, ini.index);
        assertEquals("05", ini.values[0]);
        assertEquals(45, ini.elevations[0]);
        assertEquals(200, ini.azimuths[1]);
        assertEquals(35, ini.snrs[1]);
        clsdialog d = MyclasegpsTest.d;
        dialogs(d, () -> { // the base set-up's antenna: 1.5 m
            d._textbox2.setText("1.5");
            ClsdialogTest.click(d._button2);
        });
        assertTrue(myclasegps.connectReceiver(MyclasegpsTest.ba, d));
        moddatum._crear_datum_defecto(MyclasegpsTest.ba);
        moddatum._activar_datum(MyclasegpsTest.ba, "WGS84"); // the datum the user works in, whatever an earlier class chose
        parse("#REFSTATIONA,COM1,0,55.0,FINESTEERING,1419,340033.000,00000040,d821,2724;0,4854432.8517,-313922.0907,4112363.4859,0,RTCA,\"0\"*00");
        assertEquals(40.4, ini.baseLatitude, 1e-6);
        assertEquals(-3.7, ini.baseLongitude, 1e-6);
        assertEquals(698.5, ini.baseAltitude, 0.01);
    }

    static void parse(String sentence) throws Exception {
        myclasegps.parseGpsSentence(MyclasegpsTest.ba, sentence, MyclasegpsTest.d);
    }

    /** Settings menu, radio option: the board's PDL radio gets the chosen channel, its SATEL radio the frequency. */
    @Test
    public void setsTheRadioChannelAndFrequency() throws Exception {
        a20();
        clsdialog d = MyclasegpsTest.d;
        radio = "\0\1\5"; // PDL, protocol 1, channel 5
        radioMenu(() -> d._combobox3.setSelectedIndex(9));
        // each frame goes once: the board's first answer is taken
        assertEquals(1, java.util.Collections.frequency(EtTest.sent, frame(0x5E, 0x43, 0xBC, 1, 9)));
        radio = "\u0020\u00000064"; // SATEL, protocol 0, frequency 0x64
        radioMenu(() -> d._textbox3.setText("120"));
        assertEquals(1, java.util.Collections.frequency(EtTest.sent, frame(0x5E, 0x44, 0xBB, 2, 0, 120)));
    }

    /** Picks the radio option of the settings menu, changes the radio dialog, then leaves it (shown again) and the menu. */
    static void radioMenu(Runnable change) throws Exception {
        clsdialog d = MyclasegpsTest.d;
        dialogs(d, () -> ClsdialogTest.click(d._menu4), () -> {
            change.run();
            ClsdialogTest.click(d._button2);
        }, ClsdialogTest::esc, ClsdialogTest::esc);
        myclasegps._caldlg(MyclasegpsTest.ba, d);
    }

    /** A step that picks in a list the dialog watches: the dialog is shown again (its timer notices within 0.5 s). */
    interface Pick extends Runnable {
    }

    /** Answers d's next dialogs, a step each (a dialog counts while nobody has answered it). */
    static void dialogs(clsdialog d, Runnable... steps) {
        dialogs(d, 5, steps);
    }

    static void dialogs(clsdialog d, long delay, Runnable... steps) {
        if (steps.length > 0) new android.os.Handler(android.os.Looper.getMainLooper()).postDelayed(() -> {
            if (d._sv_dialog.getVisible() && d._selectedoption == -99 && d._buttonpressed == -99 && ini._lastkey == 0) {
                steps[0].run();
                dialogs(d, steps[0] instanceof Pick ? 700 : 5, java.util.Arrays.copyOfRange(steps, 1, steps.length));
            } else dialogs(d, 5, steps);
        }, delay);
    }

    /** Base set-up: the antenna is kept, the mask goes to the receiver; the board stops NTRIP and its link and goes autonomous. */
    @Test
    public void configuresTheBase() throws Exception {
        a20();
        clsdialog d = MyclasegpsTest.d;
        dialogs(d, () -> {
            d._textbox2.setText("1.6");
            d._textbox5.setText("12");
            ClsdialogTest.click(d._button2);
        });
        assertTrue(myclasegps.connectReceiver(MyclasegpsTest.ba, d));
        assertEquals(1.6, ini._h_antena_config, 1e-9);
        assertEquals(java.util.Arrays.asList("fix none\r\n", "ECUTOFF 12\r\n", frame(0x5E, 0x35, 0xCA, 0), frame(0x5E, 8, 0xF7, 5, 0x12, 2, 5, 5, 0xFF), frame(0x5E, 0x70, 0x8F, 0)), EtTest.sent);
    }

    /** Rover set-up on the board's radio: antenna kept, RTCM source set; the board: NTRIP off, connected, GPRS off, radio on, rover, link. */
    @Test
    public void configuresTheRoverOnTheBoardsRadio() throws Exception {
        a20();
        clsdialog d = MyclasegpsTest.d;
        // antenna 1.8 m, mask 15, the board's radio, RTCM 2.3
        dialogs(d, () -> {
            d._textbox2.setText("1.8");
            d._textbox5.setText("15");
            d._combobox7.setSelectedIndex(0);
            d._combobox8.setSelectedIndex(0);
            ClsdialogTest.click(d._button2);
        });
        myclasegps.openGpsDialog(MyclasegpsTest.ba, d);
        assertEquals(1.8, ini.antennaHeight, 1e-9);
        assertTrue(EtTest.sent.contains("rtksource rtcm any\r\n"));
        assertEquals(java.util.Arrays.asList(frame(0x5E, 0x35, 0xCA, 0), frame(0x5E, 6, 0xF9, 0), frame(0x5E, 0x18, 0xE7, 1, 0), frame(0x5E, 0x19, 0xE6, 1, 1), frame(0x5E, 0x71, 0x8E, 1, 0), frame(0x5E, 8, 0xF7, 5, 0x12, 0, 0, 5, 0xFF)),
                EtTest.sent.stream().filter(c -> c.charAt(0) == 0x5E).collect(java.util.stream.Collectors.toList()));
    }

    /** Rover on an external radio at 1200 baud, a rate the board's COM2 has no setting for: the board is not set to another rate. */
    @Test
    public void leavesTheBoardsCom2AtARateItCannotSet() throws Exception {
        a20();
        clsdialog d = MyclasegpsTest.d;
        dialogs(d, () -> {
            d._combobox7.setSelectedIndex(3);
            d._combobox9.setSelectedIndex(0);
            ClsdialogTest.click(d._button2);
        });
        myclasegps.openGpsDialog(MyclasegpsTest.ba, d);
        assertTrue(EtTest.sent.toString(), EtTest.sent.contains("com com2 1200\r\n"));
        assertFalse(EtTest.sent.toString(), EtTest.sent.stream().anyMatch(c -> c.charAt(0) == 0x5E && c.charAt(1) == 0x73));
    }

    /** The last com2 input mode the receiver was told. */
    static String interfacemode() {
        String m = "";
        for (String c : EtTest.sent) if (c.startsWith("interfacemode")) m = c;
        return m;
    }

    /** Rover set-up on the board's GPRS: APN, user and caster go to the board, which lists the caster's three mounts; the line
     * chosen is set, and the receiver and board are told its format (CMR+: cmr, rover mode 3; RTCM 3.1: RTCMV3, mode 1);
     * set up again, the picker opens on the last mount picked. */
    @Test
    public void configuresTheRoverOnTheBoardsGprsAndNtrip() throws Exception {
        a20();
        rgps.pendingReceiveList.Initialize();
        rgps.operatorList.Initialize();
        rgps.listIndex = rgps.selectedOperator = 0;
        java.nio.file.Files.write(NtripTest.external("Redes_Ntrip.txt").toPath(), "Caster\tSevilla\t10.0.0.2\t2101\tu\tp\n".getBytes());
        java.nio.file.Files.write(NtripTest.external("Operadoras.txt").toPath(), "Movistar\t1234\tweb\tu\tp\n".getBytes());
        clsdialog d = MyclasegpsTest.d;
        String[] prompt = {""};
        for (int line : new int[] {2, 1}) {
            // rover: link GPRS; NTRIP: the stored operator and caster picked; the mounts: a line picked, accepted
            dialogs(d, () -> {
                d._combobox7.setSelectedIndex(1);
                ClsdialogTest.click(d._button2);
            }, (Pick) () -> d._combobox1.setSelectedIndex(1), (Pick) () -> d._combobox6.setSelectedIndex(1), () -> ClsdialogTest.click(d._button2),
                    (Pick) () -> {
                        prompt[0] = String.valueOf(d._formhelper.getText());
                        d._combobox1.setSelectedIndex(line);
                    }, () -> ClsdialogTest.click(d._button2));
            myclasegps.openGpsDialog(MyclasegpsTest.ba, d);
            if (line == 2) {
                assertEquals("CUEN", ini._mount_ip);
                assertEquals("interfacemode com2 RTCMV3 novatel\r\n", interfacemode());
                assertTrue(EtTest.sent.contains(frame(0x5E, 0x71, 0x8E, 1, 1)));
                EtTest.sent.clear();
            }
        }
        assertTrue(prompt[0], prompt[0].contains("3 de 3"));
        assertEquals("MADR", ini._mount_ip);
        String f = "" + EtTest.sent;
        for (String frame : new String[] {frame(0x5E, 0x18, 0xE7, 1, 1), frame(0x5E, 0x23, 0xDC, 1, 2), frame(0x5E, 0x21, 0xDE, 4, 1, 'u', 1, 'p'), frame(0x5E, 0x22, 0xDD, 4, 3, 'w', 'e', 'b'),
                frame(0x5E, 0x32, 0xCD, 16, 0, 8, '1', '0', '.', '0', '.', '0', '.', '2', 8, 0x35, 1, 'u', 1, 'p'), frame(0x5E, 0x38, 0xC7, 22, 0, 8, '1', '0', '.', '0', '.', '0', '.', '2', 8, 0x35, 4, 'M', 'A', 'D', 'R', 1, 'u', 1, 'p', 0)})
            assertEquals(f, 1, java.util.Collections.frequency(EtTest.sent, frame));
        assertEquals("interfacemode com2 cmr novatel\r\n", interfacemode());
        assertTrue(f, EtTest.sent.contains(frame(0x5E, 0x71, 0x8E, 1, 3)));
    }

    /** Rover set-up on PDA Net: the phone reads the caster's two sources and the user picks the second (RTCM 3.1); the caster
     * gets that mount and a GGA of the polled fix, the receiver RTCMV3; set up again, the second source is offered first. */
    @Test
    public void configuresTheRoverOnThePhonesNtrip() throws Exception {
        NtripTest.Caster caster = new NtripTest.Caster();
        caster.table = NtripTest.TABLE.replace("ENDSOURCETABLE", "STR;CORD;Cordoba;RTCM 3.1;1004(1);2;GPS;RAP;ESP;37.88;-4.77;1;0;sNTRIP;none;B;N;2400;\r\nENDSOURCETABLE");
        NtripTest.lists("Caster\tSevilla\t127.0.0.1\t" + caster.server.getLocalPort() + "\tusr\tpwd");
        a20();
        MyclasegpsTest.fix(bestposa("NARROW_INT", 40.25, -3.5, "14,12,11,10"), 40.25, -3.5, 650.1234 + 50, 3, 12);
        clsdialog d = MyclasegpsTest.d;
        // rover: link PDA Net; NTRIP: the stored operator and caster; the caster's sources: the second picked, accepted
        dialogs(d, () -> {
            d._combobox7.setSelectedIndex(2);
            ClsdialogTest.click(d._button2);
        }, (Pick) () -> d._combobox1.setSelectedIndex(1), (Pick) () -> d._combobox6.setSelectedIndex(1), () -> ClsdialogTest.click(d._button2),
                (Pick) () -> d._combobox1.setSelectedIndex(1), () -> ClsdialogTest.click(d._button2));
        myclasegps.openGpsDialog(MyclasegpsTest.ba, d);
        rgps._stop_socket(MyclasegpsTest.ba);
        assertEquals("CORD", ini._mount_ip);
        assertTrue(caster.requests.toString(), caster.requests.get(1).startsWith("GET /CORD HTTP/1.0\n"));
        String gga = caster.lines.get(0);
        NtripTest.checksum(gga);
        assertTrue(gga, gga.contains(",4015.0000,N,00330.0000,W,"));
        assertEquals("interfacemode com2 RTCMV3 novatel\r\n", interfacemode());
        // set up again: the sources' prompt opens on the stored second one, accepted as it is
        caster.release.countDown();
        String[] prompt = {""};
        dialogs(d, () -> {
            d._combobox7.setSelectedIndex(2);
            ClsdialogTest.click(d._button2);
        }, (Pick) () -> d._combobox1.setSelectedIndex(1), (Pick) () -> d._combobox6.setSelectedIndex(1), () -> ClsdialogTest.click(d._button2), () -> {
            prompt[0] = String.valueOf(d._formhelper.getText());
            ClsdialogTest.click(d._button2);
        });
        myclasegps.openGpsDialog(MyclasegpsTest.ba, d);
        rgps._stop_socket(MyclasegpsTest.ba);
        caster.server.close();
        assertTrue(prompt[0], prompt[0].contains("2 de 2"));
        assertEquals("CORD", ini._mount_ip);
    }

    /** BESTPOSA: the solution type read, a frame whose '*' is not at 150..210 refused; GGA: under 4 satellites, no fix. */
    @Test
    public void rulesOfTheModel1Parsers() throws Exception {
        foif();
        parse(BESTPOSA.replace("NARROW_INT", "NARROW_FLOAT"));
        assertEquals(2, gpsfoif.gpsFixQuality);
        parse(BESTPOSA.replace("NARROW_INT", "SINGLE"));
        assertEquals(1, gpsfoif.gpsFixQuality);
        assertEquals(0, ini.prexisoReceiver, 0);
        parse(BESTPOSA.replace(",0,55.0,FINESTEERING,1419,340033.000,00000040,d821,2724", ""));
        assertEquals(-50, ini.prexisoReceiver, 0);
        parse("$GPGGA,101010.00,4025.00000,N,00342.00000,W,1,03,0.8,650.000,M,50.0,M,,*00");
        assertEquals(-50, ini.prexisoReceiver, 0);
        parse("$GPGGA,101010.00,4025.00000,N,00342.00000,W,1,05,0.8,650.000,M,50.0,M,,*00");
        assertEquals(0, ini.prexisoReceiver, 0);
    }

    /** A20 frames: the last byte is the XOR of the others; hex text and bytes convert both ways. */
    @Test
    public void rulesOfTheA20Frames() throws Exception {
        MainTest.start();
        BA ba = main.processBA;
        assertEquals((byte) 0x4B, gpsfoif._sumfoif_a20(ba, gpsfoif._conv_txthex_a_dec(ba, "\\5E\\08\\F7\\05\\12\\02\\05\\05\\FF\\00")));
        assertEquals("\\5E\\06\\F9\\00\\A1", gpsfoif._conv_matrizdec_a_txthex(ba, new byte[] {0x5E, 6, (byte) 0xF9, 0, (byte) 0xA1}, 5));
        assertEquals(-1, gpsfoif.parseHexByte(ba, "1FF"));
        assertEquals(0, gpsfoif.parseHexByte(ba, "X"));
    }
}
