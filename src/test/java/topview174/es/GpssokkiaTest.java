package topview174.es;

import static org.junit.Assert.*;

import anywheresoftware.b4a.BA;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The Sokkia GSR/GRX driver (brand 4, NovAtel OEM commands) against a receiver played over Robolectric's Bluetooth socket. */
@RunWith(RobolectricTestRunner.class)
public class GpssokkiaTest {
    static BA ba;
    static clsdialog d;

    /** The receiver selected as the app does (GNSS mode 3, brand 4), answering "<OK" to every command. */
    static void sokkia() throws Exception {
        MyclasegpsTest.receiver();
        ini.receiverType = 4;
        EtTest.reply = c -> "<OK\r\n";
        ba = MyclasegpsTest.ba;
        d = ExportTest.d = MyclasegpsTest.d;
    }

    static String sent() {
        return String.join("", EtTest.sent);
    }

    /** What the receiver got, once its last command (sent without waiting for the reply before) is in. */
    static String sent(String last) throws InterruptedException {
        for (int i = 0; i < 60 && !sent().endsWith(last); i++) Thread.sleep(50);
        assertTrue(sent(), sent().endsWith(last));
        return sent();
    }

    /** Esc on the dialog once it is shown. */
    static final BooleanSupplier ESC = () -> {
        if (!ExportTest.shown(d._paneldlg)) return false;
        ClsdialogTest.esc();
        return true;
    };

    /** Accepts the form of ExportTest.d once shown, after fill has set its entries. */
    static BooleanSupplier ok(Runnable fill) {
        return () -> {
            if (!ExportTest.shown(ExportTest.d._button2)) return false;
            fill.run();
            ExportTest.d._button2.getObject().performClick();
            return true;
        };
    }

    @After
    public void deselect() {
        ini.mode = 0;
        ini._lastkey = 0;
        gpssokkia._puerto_actual = "";
        ini.baseLatitude = ini.baseLongitude = ini.baseAltitude = 0;
        ini.antennaHeight = ini.antennaRadius = ini.antennaOffset = ini.measureMode = 0; // the antenna dialogs'
        ini._minelevation = 0; // the base antenna dialog's
        EtTest.reply = c -> null;
    }

    /** Connect, the rover on a radio link (antenna 2.1 m vertical, 2 Hz), then the poll arms the position logs at
     * that rate and takes each GGA with the GST's precision into the app's one position. */
    @Test
    public void connectsSetsTheRoverAndPollsThePosition() throws Exception {
        sokkia();
        assertTrue(myclasegps.checkMobileCorrections(ba, d));
        assertTrue(EtTest.sent.get(0).startsWith("Unlogall "));
        ExportTest.answer(ok(() -> {
            d._combobox1.setSelectedIndex(0);
            d._textbox2.setText("2.1");
            d._textbox4.setText("0");
            d._combobox6.setSelectedIndex(1);
        }), ok(() -> {
            d._combobox1.setSelectedIndex(1);
            d._combobox2.setSelectedIndex(3);
            d._combobox6.setSelectedIndex(3);
            d._combobox7.setSelectedIndex(0);
        }));
        myclasegps.openGpsDialog(ba, d);
        assertEquals(2.1, ini.antennaHeight, 1e-9);
        String s = sent("SAVECONFIG\r\n");
        assertTrue(s, s.contains("COM COM2 9600 N 8 1 N OFF ON\r\nINTERFACEMODE COM2 RTCMV3 NOVATEL OFF\r\nRTKSOURCE RTCMV3 ANY\r\n"));
        for (int i = 0; i < 5 && !sent().contains("LOG GPGGARTK ONTIME 0.5"); i++) MyclasegpsTest.poll();
        assertTrue(sent().contains("LOG GPGST ONTIME 0.5\r\nLOG GPGGARTK ONTIME 0.5"));
        MyclasegpsTest.rx.write((GpsnmeaTest.nmea("GPGST,101010.00,0.5,0.3,0.2,45.0,0.03,0.04,0.06") + "\r\n").getBytes());
        MyclasegpsTest.fix(GpsnmeaTest.nmea(MyclasegpsTest.gga(1.1, 650)) + "\r\n", 40 + 26.1 / 60, -3 - 43.1 / 60, 700 - 2.1, 3, 12);
        assertEquals(0.05, ini._precision_h, 1e-9);
        assertEquals(0.06, ini._precision_v, 1e-9);
        MyclasegpsTest.fix(GpsnmeaTest.nmea(MyclasegpsTest.gga(1.3, 651).replace(",4,12,", ",5,09,")) + "\r\n", 40 + 26.3 / 60, -3 - 43.3 / 60, 701 - 2.1, 2, 9);
        assertEquals(3, ini.mode, 0); // still the GNSS group: the fix state has its own field
    }

    /** A rover (Inclinada 2.000 / 0.300 / 0.100 typed in its antenna dialog) whose receiver answers the poll with
     * #BESTPOSA logs: each log's fix, reduced by the pole, its type and satellites become the app's position; an
     * INSUFFICIENT_OBS log keeps the last one. */
    @Test
    public void pollsTakeEachBestposa() throws Exception {
        sokkia();
        ExportTest.answer(ok(() -> MyclasegpsTest.slant(d)), ok(() -> d._combobox7.setSelectedIndex(0)));
        myclasegps.openGpsDialog(ba, d);
        for (int i = 0; i < 5 && !sent().contains("LOG GPGGARTK ONTIME"); i++) MyclasegpsTest.poll();
        double pole = Math.sqrt(2.000 * 2.000 - 0.300 * 0.300) + 0.100;
        MyclasegpsTest.fix(bestposa("SOL_COMPUTED,NARROW_INT,41.65432109876,-4.72345678901,695.1234,52.3100,WGS84,0.0120,0.0090,0.0210,\"12\",1.000,0.000,18,16,16,15,0,01,0,33"),
                41.65432109876, -4.72345678901, 695.1234 + 52.31 - pole, 3, 16);
        MyclasegpsTest.fix(bestposa("SOL_COMPUTED,NARROW_FLOAT,41.65438765432,-4.72351234567,696.5000,52.3100,WGS84,0.0850,0.0700,0.1400,\"12\",2.000,0.000,14,11,11,10,0,01,0,33"),
                41.65438765432, -4.72351234567, 696.5 + 52.31 - pole, 2, 11);
        MyclasegpsTest.rx.write(bestposa("INSUFFICIENT_OBS,NONE,0.00000000000,0.00000000000,0.0000,0.0000,WGS84,0.0000,0.0000,0.0000,\"\",0.000,0.000,2,0,0,0,0,00,00,00").getBytes());
        for (int i = 0; i < 4; i++) MyclasegpsTest.poll();
        MyclasegpsTest.position(41.65438765432, -4.72351234567, 696.5 + 52.31 - pole, 2, 11);
    }

    /** A #BESTPOSA log with that solution part, its header and CRC-32 as the receiver sends it. */
    static String bestposa(String solution) {
        return GpsfoifTest.novatel("BESTPOSA,COM1,0,80.0,FINESTEERING,2300,380000.000,02000000,b1f6,16809;" + solution);
    }

    /** The base's antenna, Inclinada 2.000 / radius 0.300 / offset 0.100, reduces the polled heights; the base set-up
     * fixes the last one. */
    @Test
    public void configuresTheBase() throws Exception {
        sokkia();
        ExportTest.answer(ok(() -> {
            MyclasegpsTest.slant(d);
        }));
        assertTrue(myclasegps.connectReceiver(ba, d));
        assertTrue(sent().contains("FIX NONE\r\n") && sent().contains("ECUTOFF 5"));
        for (int i = 0; i < 5 && !sent().contains("LOG GPGGARTK ONTIME"); i++) MyclasegpsTest.poll();
        double pole = Math.sqrt(2.000 * 2.000 - 0.300 * 0.300) + 0.100;
        MyclasegpsTest.fix(GpsnmeaTest.nmea(MyclasegpsTest.gga(1.1, 650)) + "\r\n", 40 + 26.1 / 60, -3 - 43.1 / 60, 700 - pole, 3, 12);
        MyclasegpsTest.fix(GpsnmeaTest.nmea(MyclasegpsTest.gga(2, 651.5)) + "\r\n", 40.45, -3 - 44 / 60.0, 701.5 - pole, 3, 12);
        EtTest.sent.clear();
        ExportTest.answer(ok(() -> {
            d._combobox1.setSelectedIndex(1);
            d._combobox2.setSelectedIndex(7);
            d._combobox6.setSelectedIndex(4);
        }));
        myclasegps._showDeviceSetup(ba, d);
        String s = sent("SAVECONFIG\r\n");
        assertTrue(s, s.startsWith("UNLOGALL"));
        assertTrue(s, s.contains("fix position 40.450000000000 -3.733333333333 699.423\r\n"));
        assertTrue(s, s.contains("COM COM2 115200 N 8 1 N OFF ON\r\nINTERFACEMODE COM2 NOVATEL RTCMV3 OFF\r\nLOG COM2 RTCM1004 ONTIME 1\r\n"));
    }

    /** The base's antenna dialog with an elevation mask of 15 typed: the receiver gets that cutoff. */
    @Test
    public void sendsTheBaseElevationMaskTyped() throws Exception {
        sokkia();
        ExportTest.answer(ok(() -> d._textbox5.setText("15")));
        assertTrue(myclasegps.connectReceiver(ba, d));
        assertTrue(sent(), sent().contains("ECUTOFF 15\r\n"));
    }

    /** The receiver menu: log selection, sensor reset, identification; Esc leaves each level. */
    @Test
    public void selectsMessagesResetsAndIdentifies() throws Exception {
        sokkia();
        EtTest.reply = c -> c.startsWith("LOG VERSIONA") ? "<OK\r\n#VERSIONA,COM1,0,55.0,FINESTEERING,1580,1.0,0,0,0;1,GPSCARD,x,GSR2700,SN123,HW2,FW3.700,2010/Jan/18*00\r\n" : "<OK\r\n";
        String[] info = {null};
        ExportTest.answer(ExportTest.menu(2), ExportTest.menu(1), ok(() -> d._textbox1.setText("2")), ESC,
                ExportTest.menu(3), ExportTest.menu(4), ok(() -> info[0] = d._label1.getText() + d._label2.getText()), ESC);
        myclasegps._caldlg(ba, d);
        String s = sent();
        assertTrue(s, s.contains("log gpggartk ontime 2"));
        assertTrue(s, s.contains("FRESET STANDARD\r\n"));
        assertTrue(info[0], info[0].contains("SN123") && info[0].contains("GSR2700"));
    }

    /** RTK reset, then the stop: all logs off and the receiver marked silent. */
    @Test
    public void resetsRtkAndStops() throws Exception {
        sokkia();
        myclasegps.resetRtk(ba, d);
        myclasegps._stop_mensajes(ba);
        assertEquals("RTKCOMMAND RESET\r\nUNLOGALL \r\n", sent("UNLOGALL \r\n"));
        assertEquals(-54, ini.prexisoReceiver, 0);
    }

    /** Raw logging: the receiver's binary output goes to the named file until Esc. */
    @Test
    public void logsRawDataToAFileUntilEsc() throws Exception {
        sokkia();
        java.io.File f = new java.io.File(ini.logFolder, "raw.log");
        f.delete();
        byte[] raw = {(byte) 0xAA, 0x44, 0x12, 0x1C, 1, 2, 3};
        ExportTest.answer(ok(() -> {
            d._textbox1.setText("raw");
            d._combobox2.setSelectedIndex(0);
        }), () -> {
            if (!sent().contains("LOG GLORAWEPHEMB ONCHANGED 1 0 HOLD")) return false;
            try {
                Thread.sleep(300);
                MyclasegpsTest.rx.write(raw);
                Thread.sleep(600);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            ClsdialogTest.esc(); // the user presses Esc
            return true;
        });
        myclasegps.startSelectedGpsDevice(ba, d);
        assertArrayEquals(raw, java.nio.file.Files.readAllBytes(f.toPath()));
        sent("UNLOG GLORAWEPHEMB\r\n");
    }

    /** Rover with a GPRS link through the phone: the receiver's logs and correction input set, the socket to the caster open. */
    @Test
    public void connectsGprsThroughThePhone() throws Exception {
        NtripTest.Caster caster = new NtripTest.Caster();
        NtripTest.lists("Caster\tSevilla\t127.0.0.1\t" + caster.server.getLocalPort() + "\tusr\tpwd");
        sokkia();
        ExportTest.answer(ok(() -> { }), ok(() -> {
            d._combobox6.setSelectedIndex(3);
            d._combobox7.setSelectedIndex(1);
        }), ExportTest.menu(3), ok(() -> { }));
        myclasegps.openGpsDialog(ba, d);
        assertTrue(rgps._mygprs_trabajando);
        assertTrue(rgps._timer_enviar_cd_ntrip_on);
        assertEquals(5, ini.linkType, 0);
        String s = sent("INTERFACEMODE  RTCMV3 NOVATEL OFF\r\n");
        assertTrue(s, s.contains("LOG BESTPOSA ONTIME 0.2\r\n"));
        rgps._stop_socket(ba);
        caster.server.close();
    }

    /** Rover with an NTRIP link through the phone: the receiver's GGA goes with the mount-point request, then the rover logs are set
     * and the correction input takes the mount's format ("RTCM 3.1": RTCM 3). */
    @Test
    public void connectsNtripThroughThePhone() throws Exception {
        NtripTest.Caster caster = new NtripTest.Caster();
        caster.table = NtripTest.TABLE.replace("RTCM 3.2", "RTCM 3.1");
        NtripTest.lists("Caster\tSevilla\t127.0.0.1\t" + caster.server.getLocalPort() + "\tusr\tpwd");
        sokkia();
        String gga = "$GPGGA,101010.00,3722.00000,N,00559.00000,W,4,12,0.8,20.000,M,50.0,M,1.0,0001*65";
        EtTest.reply = c -> c.startsWith("log gpgga") ? "<OK\r\n|" + gga + "\r\n" : "<OK\r\n";
        ExportTest.answer(ok(() -> { }), ok(() -> d._combobox7.setSelectedIndex(2)), ExportTest.menu(3), ok(() -> { }), ok(() -> { }));
        myclasegps.openGpsDialog(ba, d);
        assertEquals("SEVI", ini._mount_ip);
        assertTrue(caster.requests.get(1), caster.requests.get(1).startsWith("GET /SEVI HTTP/1.0\n"));
        assertTrue(rgps._timer_enviar_cd_ntrip_on);
        assertTrue(sent("LOG GPZDA ONTIME 30\r\nINTERFACEMODE  RTCMV3 NOVATEL OFF\r\n").contains("LOG BESTPOSA ONTIME 0.2\r\n"));
        for (int i = 0; i < 20 && caster.lines.isEmpty(); i++) Thread.sleep(50);
        assertEquals(gga, caster.lines.get(0));
        rgps._stop_socket(ba);
        caster.server.close();
    }

    /** The sentence router: GSV fills the satellite table from slot 0 on its first message, GST gives the
     * horizontal and height sigmas, ZDA the date, a port prompt the current port, REFSTATIONA the base (ECEF). */
    @Test
    public void routesAndParsesTheReceiverOutput() throws Exception {
        sokkia();
        myclasegps.parseGpsSentence(ba, GpsnmeaTest.nmea("GPGSV,2,2,07,12,30,250,38,15,20,300,35,19,10,100,30"), d); // an earlier group's end
        myclasegps.parseGpsSentence(ba, "$GPGSV,1,1,02,03,45,111,40,07,10,200,31*7A", d);
        assertEquals(2, ini.count);
        assertEquals("07", ini._satids[1]);
        assertEquals(10, ini._elevations[1]);
        assertEquals(200, ini._azimuths[1]);
        assertEquals(31, ini._snrs[1]);
        myclasegps.parseGpsSentence(ba, "$GPGST,101010.00,0.5,0.3,0.2,45.0,0.3,0.4,0.5*61", d);
        assertEquals(0.5, gpssokkia.distance, 1e-9);
        assertEquals(0.5, gpssokkia.bearing, 1e-9);
        myclasegps.parseGpsSentence(ba, "$GPZDA,101010.00,14,12,2026,00,00*67", d);
        assertEquals("141226", ini._fecha_gps);
        myclasegps.parseGpsSentence(ba, "[COM2]", d);
        assertEquals("COM2", gpssokkia._puerto_actual);
        ini.geoidUndulation = 0; // nothing in the app sets it
        moddatum._crear_datum_defecto(ba);
        moddatum._activar_datum(ba, "WGS84"); // the datum the user works in
        myclasegps.parseGpsSentence(ba, "#REFSTATIONA,COM1,0,80.0,FINESTEERING,1580,1.0,0,0,0;00000000,4886537.8106,-256092.5950,4078435.5235,0,RTCA,\"AAAA\"*00", d);
        assertEquals(40, ini.baseLatitude, 1e-7);
        assertEquals(-3, ini.baseLongitude, 1e-7);
        assertEquals(700, ini.baseAltitude, 0.01);
    }
}
