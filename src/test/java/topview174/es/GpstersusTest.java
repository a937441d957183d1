package topview174.es;

import static org.junit.Assert.*;

import anywheresoftware.b4a.BA;
import java.nio.charset.StandardCharsets;
import java.util.function.Function;
import java.util.zip.CRC32;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Tersus receivers (brand 24), both generations, played over Robolectric's Bluetooth socket: each command gets
 * "<command OK" unless the test gives another answer. */
@RunWith(RobolectricTestRunner.class)
public class GpstersusTest {
    static BA ba;
    static clsdialog d;

    /** Brand 24 selected, its generation g as model (the setting screen that keeps it is not part of the app). */
    static void tersus(int g, String... pairs) throws Exception {
        MyclasegpsTest.receiver();
        ba = MyclasegpsTest.ba;
        d = MyclasegpsTest.d;
        ini.receiverType = 24;
        moddatum._crear_datum_defecto(ba);
        moddatum._activar_datum(ba, "WGS84"); // the datum the user works in
        answer(g, pairs);
    }

    /** Generation g, and the receiver's answers: {command start, reply...}. */
    static void answer(int g, String... pairs) {
        ini._modelo_gps = g;
        Function<String, String> a = EtTest.answers(pairs);
        EtTest.reply = c -> {
            String r = a.apply(c);
            return r != null ? r : c.trim().isEmpty() ? null : "<" + c.trim() + " OK\r\n";
        };
    }

    @After
    public void deselect() {
        ini.mode = 0;
        ini._modelo_gps = 0;
        ini._lastkey = 0;
        ini._enlace_rtk = 0;
        ini.baseLatitude = ini.baseLongitude = ini.baseAltitude = ini.antennaHeight = 0;
        ini.antennaRadius = ini.antennaOffset = ini.measureMode = 0; // the Jalón dialog's
        ini.storedHeading = 0; // as the app starts: the next first poll sets the receiver's output
    }

    /** The pole of the profile screen's Jalón dialog, Inclinada 2.000 / radius 0.300 / offset 0.100, reaches the fix. */
    @Test
    public void theJalonReducesTheFix() throws Exception {
        tersus(2);
        FormtomalongTest.open(false);
        FormtomalongTest.pole("2.000", 1, "0.300", "0.100");
        poll("GNGGA,101010.00,4025.00000,N,00342.00000,W,4,14,0.7,650.000,M,50.0,M,1.0,0001");
        assertEquals(700 - Math.sqrt(2.000 * 2.000 - 0.300 * 0.300) - 0.100, ini.altitude, 1e-9);
    }

    /** Whether the receiver got the command (it logs what it reads a moment later). */
    static boolean sent(String command) throws InterruptedException {
        for (int i = 0; i < 100 && !EtTest.sent.contains(command + "\r\n"); i++) Thread.sleep(20);
        return EtTest.sent.contains(command + "\r\n");
    }

    /** Generation 2 sends VERSION with the CRC-32 (zero start, no final xor) of the receiver's address and reads
     * its identity; generation 1 finds the port its BESTPOSA log comes from. */
    @Test
    public void connectsByModeWithTheCrcOfTheAddress() throws Exception {
        tersus(2, "VERSION\r", VERSION);
        byte[] mac = rutinas._bluetooth_rover.MacAddress.getBytes(StandardCharsets.UTF_8);
        CRC32 c = new CRC32(), z = new CRC32();
        c.update(mac);
        z.update(new byte[mac.length]);
        assertTrue(myclasegps.checkMobileCorrections(ba, d));
        assertTrue(sent("VERSION " + (int) (c.getValue() ^ z.getValue())));
        assertTrue(sent("nmeaout off"));
        assertEquals("David30", gpstersus._modelo);
        answer(1, "LOG BESTPOSA", BESTPOSA);
        assertTrue(myclasegps.checkMobileCorrections(ba, d));
        assertTrue(sent("UNLOGALL COM2"));
    }

    /** ECEF of a geodetic WGS84 point (degrees, m). */
    static double[] ecef(double lat, double lon, double h) {
        double a = 6378137, e2 = 6.69437999014e-3, f = Math.toRadians(lat), l = Math.toRadians(lon);
        double n = a / Math.sqrt(1 - e2 * Math.sin(f) * Math.sin(f));
        return new double[] {(n + h) * Math.cos(f) * Math.cos(l), (n + h) * Math.cos(f) * Math.sin(l), (n * (1 - e2) + h) * Math.sin(f)};
    }

    static void parse(String line) throws Exception {
        myclasegps.parseGpsSentence(ba, line, d);
    }

    /** The app's poll reads the next GGA (the first poll sets the receiver's NMEA output). */
    static void poll(String gga) throws Exception {
        myclasegps._lastreadtime = rutinas._currentvalue(ba);
        myclasegps.readGpsReceiver(ba, d);
        MyclasegpsTest.send(gga);
        myclasegps._lastreadtime = rutinas._currentvalue(ba);
        myclasegps.readGpsReceiver(ba, d);
    }

    /** GST, GSV, REFSTATIONA and rtkdata through the app's parse hook, then the poll takes the GGA's position with the
     * GST precision; a fresh tiltdata (its ECEF position and angles) outranks the next GGA. */
    @Test
    public void parsesPositionPrecisionSatellitesBaseRtkAndTilt() throws Exception {
        tersus(2);
        ini._antenna_height = ini._height_offset = 0;
        ini.tiltEnabled = false;
        parse("$GPGST,101010.00,0.5,0.3,0.2,45.0,0.3,0.4,0.6*4A");
        parse("$GPGSV,1,1,02,03,45,111,40,07,10,200,00,1*6B");
        assertEquals("G03", ini.satelliteIds[0]);
        assertEquals(45, ini.presenceFlags[0]);
        assertEquals(40, ini.secondaryFlags[0]);
        assertEquals("L1", ini.labelTable[0]);
        assertEquals("", ini.labelTable[1]);
        double[] b = ecef(40.5, -3.5, 700);
        parse(String.format(java.util.Locale.US, "#REFSTATIONA,COM1,0,55.0,FINESTEERING,2300,1000.000,0,0,0;0,%.4f,%.4f,%.4f,0,RTCMV3,\"0001\"*1C", b[0], b[1], b[2]));
        assertEquals(40.5, ini._base_latitude, 1e-6);
        assertEquals(-3.5, ini._base_longitude, 1e-6);
        assertEquals(700, ini._base_altitude, 1e-2);
        ini._isconnect = 0;
        parse("$rtkdata,1," + (gpstersus._old_rtkdata + 1) + ",0*00");
        assertEquals(1, ini._isconnect);
        poll("GNGGA,101010.00,4025.00000,N,00342.00000,W,4,14,0.7,650.000,M,50.0,M,1.0,0001");
        assertEquals(40 + 25 / 60.0, ini.latitude, 1e-9);
        assertEquals(-3.7, ini.longitude, 1e-9);
        assertEquals(700, ini.altitude, 1e-9);
        assertEquals(0, ini.prexisoReceiver, 0);
        assertEquals(0.5, ini._precision_h, 1e-9);
        assertEquals(0.6, ini._precision_v, 1e-9);
        // tilt: status 1, ECEF of the tip, heading/pitch/roll in radians
        parse(String.format(java.util.Locale.US, "$tiltdata,0,1,%.4f,%.4f,%.4f,0,0,0,0.5,0.1,-0.2*00", b[0], b[1], b[2]));
        assertEquals(Math.toDegrees(0.1), gpstersus.rawAngleX, 1e-9);
        assertEquals(Math.toDegrees(-0.2), gpstersus.rawAngleY, 1e-9);
        assertEquals(Math.toDegrees(0.5) - 180, gpstersus.rawAngleZ, 1e-9);
        poll("GNGGA,101011.00,4025.10000,N,00342.10000,W,4,14,0.7,650.000,M,50.0,M,1.0,0001");
        assertEquals(40.5, ini.latitude, 1e-6);
        assertEquals(-3.5, ini.longitude, 1e-6);
    }

    static final String BESTPOSA = "<OK\r\n|#BESTPOSA,COM2,0,55.0,FINESTEERING,2300,1000.0,0,0,0;SOL_COMPUTED,NARROW_INT*AB\r\n";


    /** Generation 1: the base is reset, its antenna asked (Inclinada 2.000 / radius 0.300 / offset 0.100, which reduces
     * the polled heights) and the cutoff sent; generation 2: the radio link with the parameters its radio reports, then
     * the base at the last position the polls read. */
    @Test
    public void configuresTheBaseAndItsRadio() throws Exception {
        tersus(1, "LOG BESTPOSA", BESTPOSA);
        NtripTest.steps(d, () -> {
            MyclasegpsTest.slant(d);
            ClsdialogTest.click(d._button2);
        });
        assertTrue(myclasegps.connectReceiver(ba, d));
        assertTrue(sent("FIX NONE") && sent("SAVECONFIG"));
        assertTrue(sent("ECUTOFF 5.0"));
        answer(2, "devinfo", "#devinfo,0,1,2,3,4,base,9600,radio,TT450,0,438.125*00\r\n");
        double pole = Math.sqrt(2.000 * 2.000 - 0.300 * 0.300) + 0.100;
        MyclasegpsTest.fix(GpsnmeaTest.nmea("GNGGA,101010.00,4032.40000,N,00317.40000,W,4,14,0.7,650.000,M,50.0,M,1.0,0001") + "\r\n", 40.54, -3.29, 700 - pole, 3, 14);
        MyclasegpsTest.fix(GpsnmeaTest.nmea("GNGGA,101011.00,4030.00000,N,00330.00000,W,4,14,0.7,600.000,M,50.0,M,1.0,0001") + "\r\n", 40.5, -3.5, 650 - pole, 3, 14);
        NtripTest.steps(d, () -> {
            d._combobox1.setSelectedIndex(0);
            d._combobox3.setSelectedIndex(0);
            d._checkbox5.setChecked(false);
            ClsdialogTest.click(d._button2);
        }, () -> {
            assertEquals("TT450", d._combobox1.getSelectedItem());
            d._combobox1.setSelectedIndex(3);
            d._combobox3.setSelectedIndex(2);
            ClsdialogTest.click(d._button2);
        });
        myclasegps._showDeviceSetup(ba, d);
        assertTrue(sent("baselink radio 9600 H SATEL 255 438.125"));
        assertTrue(sent("mode base 40.500000000000 -3.500000000000 647.923 rtcm3.2 radio"));
    }

    /** Generation 2's base antenna, Inclinada 2.000 / radius 0.300 / offset 0.100, reduces the next polled height. */
    @Test
    public void theGeneration2BaseAntennaReducesTheFix() throws Exception {
        tersus(2, "VERSION\r", VERSION);
        NtripTest.steps(d, () -> {
            MyclasegpsTest.slant(d);
            ClsdialogTest.click(d._button2);
        });
        assertTrue(myclasegps.connectReceiver(ba, d));
        poll("GNGGA,101010.00,4025.50000,N,00342.50000,W,4,14,0.7,650.000,M,50.0,M,1.0,0001");
        assertEquals(700 - Math.sqrt(2.000 * 2.000 - 0.300 * 0.300) - 0.100, ini.altitude, 1e-9);
    }

    /** Generation 2's static-point read (myclasegps._open): the receiver's next GGA becomes the point, converted to grid. */
    @Test
    public void theGeneration2StaticReadTakesTheGga() throws Exception {
        tersus(2, "nmeaout on", "<nmeaout OK\r\n|" + GGA);
        myclasegps._open(ba, d);
        assertEquals(40 + 25 / 60.0, ini._latitude, 1e-9);
        assertEquals(-3.7, ini._longitude, 1e-9);
        double x = ini.x, y = ini.y;
        rgps._geo_a_xyz(ba, 40 + 25 / 60.0, -3.7, 700, 1, true);
        assertEquals(ini.x, x, 1e-6);
        assertEquals(ini.y, y, 1e-6);
    }

    /** Clicks "Si" on the question box holding text once it shows, then runs next. */
    static void yes(String text, Runnable next) {
        new android.os.Handler(android.os.Looper.getMainLooper()).postDelayed(() -> {
            android.app.AlertDialog a = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
            if (a != null && a.isShowing() && org.robolectric.Shadows.shadowOf(a).getMessage().toString().contains(text)) {
                a.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
                next.run();
            } else yes(text, next);
        }, 5);
    }

    /** Clicks "No" on the question box holding text once it shows. */
    static void no(String text) {
        new android.os.Handler(android.os.Looper.getMainLooper()).postDelayed(() -> {
            android.app.AlertDialog a = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
            if (a != null && a.isShowing() && org.robolectric.Shadows.shadowOf(a).getMessage().toString().contains(text)) {
                a.getButton(android.content.DialogInterface.BUTTON_NEGATIVE).performClick();
            } else no(text);
        }, 5);
    }

    static final String VERSION = "<VERSION OK\r\n|#version,GPS+GLO+BDS,SN0042,7,FW2.1,HW1.0,0,0,0,David30,100,2500*1F\r\n";

    /** Generation 2 rover on its internal radio: antenna, rate, link and RTK level sent, then the radio's own
     * parameters edited (asked until Esc), and the NMEA output set; the poll (once the receiver has been silent 5 s)
     * sets the NMEA output at that rate and takes each GGA into the app's one position. */
    @Test
    public void configuresTheRoverAndItsRadio() throws Exception {
        tersus(2, "VERSION\r", VERSION, "devinfo", "#devinfo,0,radio,9600,TT450,0,438.125*00\r\n");
        NtripTest.steps(d, () -> {
            d._combobox1.setSelectedIndex(1);
            d._textbox2.setText("2.0");
            d._textbox3.setText("0.3");
            d._textbox4.setText("0.1");
            d._combobox6.setSelectedIndex(2);
            d._combobox7.setSelectedIndex(0);
            d._combobox9.setSelectedIndex(2);
            ClsdialogTest.click(d._button2);
            yes("Radio", () -> NtripTest.steps(d, () -> {
                d._combobox1.setSelectedIndex(3);
                d._textbox3.setText("440.5");
                ClsdialogTest.click(d._button2);
            }, ClsdialogTest::esc));
        });
        myclasegps.openGpsDialog(ba, d);
        assertTrue(sent("wificfg ap") && sent("rtkreset"));
        assertEquals(2, ini.measureMode); // Inclinada, as the Jalón dialog stores it
        assertEquals(2.0, ini.antennaHeight, 1e-9);
        assertEquals(5, ini.frequency);
        assertTrue(sent("rtkqual 3"));
        assertTrue(sent("mode rover radio"));
        assertTrue(sent("roverlink radio 9600 SATEL 255 440.5"));
        assertTrue(sent("datacast on serial:bt gga:0.2 gst:0.2 gsv:5 zda:10 gsa:10 gll:10 rmc:10 vtg:10"));
        String nmeaout = "nmeaout on 115200 gga:0.2 gst:0.2 gsv:5 zda:10 gsa:10 gll:10 rmc:10 vtg:10\r\n";
        for (int i = 0; i < 5 && !EtTest.sent.contains(nmeaout); i++) MyclasegpsTest.poll();
        assertTrue(sent(nmeaout.trim()));
        MyclasegpsTest.fix(GpsnmeaTest.nmea("GNGGA,101010.00,4027.20000,N,00344.40000,W,4,14,0.7,650.000,M,50.0,M,1.0,0001") + "\r\n", 40 + 27.2 / 60, -3.74, 700 - Math.sqrt(4 - 0.09) - 0.1, 3, 14);
        MyclasegpsTest.fix(GpsnmeaTest.nmea("GNGGA,101011.00,4027.60000,N,00344.70000,W,5,08,0.9,651.000,M,50.0,M,1.0,0001") + "\r\n", 40.46, -3.745, 701 - Math.sqrt(4 - 0.09) - 0.1, 2, 8);
    }

    static final String GGA = "$GPGGA,101010.00,4025.00000,N,00342.00000,W,4,14,0.7,650.000,M,50.0,M,1.0,0001*5C\r\n";

    /** The stored NTRIP link (a caster on 127.0.0.1) and operator lists. */
    static NtripTest.Caster caster() throws Exception {
        NtripTest.Caster caster = new NtripTest.Caster();
        rgps.pendingReceiveList.Initialize();
        rgps.operatorList.Initialize();
        rgps.listIndex = rgps.selectedOperator = 0;
        java.nio.file.Files.write(NtripTest.external("Redes_Ntrip.txt").toPath(), ("Caster\tSevilla\t127.0.0.1\t" + caster.server.getLocalPort() + "\tusr\tpwd\n").getBytes(StandardCharsets.UTF_8));
        java.nio.file.Files.write(NtripTest.external("Operadoras.txt").toPath(), "Movistar\t1234\tmovistar.es\tMOVISTAR\tMOVISTAR\n".getBytes(StandardCharsets.UTF_8));
        return caster;
    }

    /** The rover on the collector's NTRIP link: the caster's table read, its mount connected with the receiver's GGA,
     * the receiver put on the phone's link; the RTK reset then offers that link again. */
    @Test
    public void takesNtripThroughThePhoneAndTheResetOffersItAgain() throws Exception {
        tersus(2, "VERSION\r", VERSION, "nmeaout on", "<nmeaout OK\r\n|" + GGA);
        NtripTest.Caster caster = caster();
        Runnable ok = () -> ClsdialogTest.click(d._button2);
        // link NTRIP Colector; the stored caster; its only mount
        NtripTest.steps(d, () -> {
            d._combobox7.setSelectedIndex(2);
            ok.run();
        }, ok, ok);
        myclasegps.openGpsDialog(ba, d);
        assertEquals(3, ini._enlace_rtk);
        assertTrue(caster.requests.get(1).startsWith("GET /SEVI HTTP/1.0\n"));
        assertTrue(caster.lines.get(0).startsWith("$GPGGA,101010.00,4025.00000,N"));
        assertEquals("SEVI", ini._mount_ip);
        assertTrue(sent("roverlink pda 127.0.0.1 " + caster.server.getLocalPort() + " SEVI usr cHdk vrsoff 7"));
        assertTrue(sent("mode rover pda"));
        assertTrue(rgps._timer_enviar_cd_ntrip_on);
        rgps._timer_enviar_cd_ntrip_on = false;
        rgps._stop_socket(ba);
        caster.server.close();
        no("Colector");
        myclasegps.resetRtk(ba, d);
        assertTrue(sent("rtkreset"));
    }

    static final String TABLE = "#ntripsrctbl,0,2,SEVI,MADR*00\r\n|<reqsrctbl OK\r\n";

    /** The rover on the receiver's own modem (Ntrip Interna): operator APN and caster link chosen, the caster's mounts
     * read through the receiver, the first one set on its cellular link; the RTK reset then offers that link again. */
    @Test
    public void takesNtripThroughTheReceiversModem() throws Exception {
        tersus(2, "VERSION\r", VERSION, "reqsrctbl", TABLE);
        NtripTest.Caster caster = caster();
        caster.server.close();
        int port = caster.server.getLocalPort();
        ini._fuente_ntrip = 0; // no source chosen yet
        Runnable ok = () -> ClsdialogTest.click(d._button2);
        NtripTest.steps(d, () -> {
            d._combobox7.setSelectedIndex(1);
            ok.run();
        }, () -> d._combobox1.setSelectedIndex(1), () -> d._combobox6.setSelectedIndex(1), ok, ok);
        myclasegps.openGpsDialog(ba, d);
        assertEquals(2, ini._enlace_rtk);
        assertTrue(sent("debugcmd config CELL_APN=movistar.es"));
        assertTrue(sent("reqsrctbl 127.0.0.1 " + port));
        assertEquals("SEVI", ini._mount_ip);
        assertTrue(sent("roverlink cors 127.0.0.1 " + port + " SEVI usr cHdk vrson 7"));
        assertTrue(sent("mode rover cors"));
        no("Interno");
        myclasegps.resetRtk(ba, d);
        assertTrue(sent("rtkreset"));
    }

    /** The rover's "Ntrip WiFi" link: network and key asked, the mounts read through the receiver (it answers a
     * repeated request with its end mark), the first one set on its link. */
    @Test
    public void takesNtripThroughTheReceiversWifi() throws Exception {
        int[] asked = {0};
        tersus(2, "VERSION\r", VERSION);
        Function<String, String> rest = EtTest.reply;
        EtTest.reply = c -> c.startsWith("reqsrctbl") ? asked[0]++ == 0 ? "#ntripsrctbl,0,2,SEVI,MADR*00\r\n" : "<reqsrctbl OK\r\n" : rest.apply(c);
        caster().server.close();
        ini._fuente_ntrip = 0;
        Runnable ok = () -> ClsdialogTest.click(d._button2);
        NtripTest.steps(d, () -> {
            d._combobox7.setSelectedIndex(3);
            ok.run();
        }, ok, () -> {
            d._textbox1.setText("Obra");
            d._textbox2.setText("secreta");
            ok.run();
        }, ok);
        myclasegps.openGpsDialog(ba, d);
        assertEquals("Obra", rgps._wifi_nombre);
        assertEquals("secreta", rgps._wifi_clave);
        assertEquals(2, asked[0]);
        assertTrue(sent("roverlink cors 127.0.0.1 " + ini._puerto_ip + " SEVI usr cHdk vrson 7"));
        assertTrue(sent("mode rover cors"));
    }

    /** Generation 1 logs the receiver's raw output to a file until Esc; generation 2 (its menu) starts a static
     * session recorded by the receiver itself. */
    @Test
    public void logsStaticData() throws Exception {
        tersus(1);
        String raw = "#RANGECMPA,COM1,0,77.5,FINESTEERING;12,\u00aa\u0044\u0012*5A\r\n";
        Runnable ok = () -> ClsdialogTest.click(d._button2);
        NtripTest.steps(d, () -> {
            d._textbox1.setText("punto7");
            d._combobox2.setSelectedIndex(1);
            ok.run();
        });
        Thread receiver = new Thread(() -> {
            try {
                while (!sent("LOG GLOEPHEMERIS ONCHANGED")) Thread.sleep(20);
                Thread.sleep(300);
                MyclasegpsTest.rx.write(raw.getBytes(StandardCharsets.ISO_8859_1));
                Thread.sleep(800);
                ClsdialogTest.user(ClsdialogTest::esc);
            } catch (Exception e) {
                // the port was closed
            }
        });
        receiver.setDaemon(true);
        receiver.start();
        myclasegps.startSelectedGpsDevice(ba, d);
        assertTrue(sent("LOG RANGECMP ONTIME 2") && sent("UNLOG GLOEPHEMERIS"));
        assertEquals(raw, new String(java.nio.file.Files.readAllBytes(new java.io.File(ini._data_path, "punto7.log").toPath()), StandardCharsets.ISO_8859_1));
        answer(2, "VERSION\r", VERSION, "VERSION ", "<VERSION OK\r\n", "staticrecd manual", "<staticcfg OK\r\n");
        NtripTest.steps(d, () -> ClsdialogTest.click(d._menu1), () -> {
            d._textbox2.setText("1.5");
            d._textbox4.setText("10");
            d._textbox5.setText("obra");
            d._combobox7.setSelectedIndex(3);
            d._combobox9.setSelectedIndex(2);
            ok.run();
        }, ClsdialogTest::esc);
        myclasegps._caldlg(ba, d);
        assertTrue(sent("staticrecd off"));
        assertTrue(EtTest.sent.toString(), sent("staticrecd manual 15 10 10 1.500 0 1 4 0 " + java.util.Base64.getEncoder().encodeToString("obra".getBytes())));
    }

    /** BESTPOSA (generation 1): the solution type gives the quality (fixed 1, integer 3, float 2, differential 4),
     * the most satellites of the three counts is kept, and a line whose '*' falls outside columns 150-210 is no
     * position. GGA with fewer than 4 satellites is no position; GSV joins the bands of a satellite heard again;
     * generation 1's rover set at 5 Hz, then its poll. */
    @Test
    public void parserRules() throws Exception {
        tersus(1);
        ini._origen_lat = ini._origen_lon = ini._origen_alt = 0;
        String[][] types = {{"FIXEDPOS", "1"}, {"NARROW_INT", "3"}, {"L1_FLOAT", "2"}, {"PSRDIFF", "4"}};
        for (String[] type : types) {
            parse("#BESTPOSA,COM1,0,55.0,FINESTEERING,2300,100000.000,02000000,b1f6,16248;SOL_COMPUTED," + type[0]
                    + ",40.41666666667,-3.70000000000,650.0000,50.0000,WGS84,0.0100,0.0120,0.0250,\"0001\",1.000,0.000,14,12,13,10,00,0,0,0*1a2b3c4d");
            assertEquals(type[0], Integer.parseInt(type[1]), gpstersus.fixQuality);
        }
        assertEquals(0, ini._estado_posicion, 0);
        assertEquals(40.41666666667, gpstersus.coordX, 1e-12);
        assertEquals(700, gpstersus.altitudeM, 1e-9);
        assertEquals(13, gpstersus.satelliteCount);
        parse("#BESTPOSA,COM1,0,55.0;SOL_COMPUTED,NARROW_INT,41.0,-3.0,650.0,50.0,WGS84,0.01,0.01,0.02,\"0001\",1.0,0.0,14,12,12,10*1a2b3c4d");
        assertEquals(-50, ini._estado_posicion, 0);
        assertEquals(40.41666666667, gpstersus.coordX, 1e-12);
        answer(2);
        parse("$GNGGA,101010.00,4025.00000,N,00342.00000,W,1,03,2.5,650.000,M,50.0,M,,*00");
        assertEquals(-50, ini.prexisoReceiver, 0);
        parse("$GPGSV,1,1,01,05,40,100,45,1*00");
        parse("$GPGSV,1,1,01,05,40,100,41,8*00");
        assertEquals("L1_L5Q", ini.labelTable[0]);
        // generation 1's rover at 5 Hz on the radio; its poll logs GGA and GST every 0.2 s (one reply for the five) and
        // takes the GGA's position
        answer(1, "LOG GPGGA", "<OK\r\n", "LOG", "");
        NtripTest.steps(d, () -> {
            d._combobox6.setSelectedIndex(2);
            ClsdialogTest.click(d._button2);
        }, () -> {
            d._combobox4.setSelectedIndex(0);
            ClsdialogTest.click(d._button2);
        });
        myclasegps.openGpsDialog(ba, d);
        gpstersus._ultimo_tiltdata = 0;
        poll("GPGGA,101012.00,4026.00000,N,00343.00000,W,4,11,0.8,651.000,M,50.0,M,,");
        assertTrue(sent("LOG GPGGA ONTIME 0.2") && sent("LOG GPGST ONTIME 0.2"));
        assertEquals(40 + 26 / 60.0, ini.latitude, 1e-9);
        assertEquals(-3 - 43 / 60.0, ini.longitude, 1e-9);
        assertEquals(701, ini.altitude, 1e-9);
    }
}
