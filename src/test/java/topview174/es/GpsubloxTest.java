package topview174.es;

import static org.junit.Assert.*;

import anywheresoftware.b4a.BA;
import java.util.function.Function;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The u-blox ZED-F9P (brand 25) played over Robolectric's Bluetooth socket: UBX frames in, UBX and NMEA out. */
@RunWith(RobolectricTestRunner.class)
public class GpsubloxTest {
    static BA ba;
    static clsdialog d;

    /** A UBX frame: sync, class, id, little-endian length, payload, Fletcher checksum over class..payload. */
    static String ubx(int cls, int id, String payload) {
        String body = (char) cls + "" + (char) id + (char) (payload.length() & 255) + (char) (payload.length() >> 8) + payload;
        int a = 0, b = 0;
        for (char c : body.toCharArray()) {
            a = (a + c) & 255;
            b = (b + a) & 255;
        }
        return "\u00b5b" + body + (char) a + (char) b;
    }

    static String field(String text, int size) {
        return (text + "\u0000".repeat(size)).substring(0, size);
    }

    /** MON-VER's reply: software and hardware version, then 30-character extensions. */
    static final String MONVER = ubx(0x0A, 0x04, field("EXT CORE 1.00 (61b2dd)", 30) + field("00190000", 10)
            + field("FWVER=HPG 1.13", 30) + field("PROTVER=27.12", 30) + field("MOD=ZED-F9P", 30));

    /** The receiver (brand 25) on main's port; MON-VER polls (B5 62 0A|04 00 00 0E 34, cut at the 0A) get MONVER. */
    static void receiver(Function<String, String> answers) throws Exception {
        MyclasegpsTest.receiver();
        ba = MyclasegpsTest.ba;
        d = MyclasegpsTest.d;
        ini.receiverType = 25;
        ini._com_via = 0;
        EtTest.reply = c -> c.startsWith("\u0004\u0000\u0000\u000e4") ? MONVER : answers.apply(c);
    }

    /** What the app wrote to the receiver, as one byte string (once the receiver has read it all). */
    static String wrote() throws InterruptedException {
        for (int n = -1; n != EtTest.sent.size(); Thread.sleep(300)) n = EtTest.sent.size();
        synchronized (EtTest.sent) {
            return String.join("", EtTest.sent);
        }
    }

    @After
    public void deselect() {
        ini.mode = 0;
        ini.receiverType = 0;
        ini.antennaHeight = ini.antennaRadius = ini.antennaOffset = ini.measureMode = 0; // the Jalón dialog's
        ini._enlace_rtk = 0;
        ini.savedTime = 0; // as after the start: no sentence read yet
    }

    @Test
    public void connectsWhenMonVerNamesTheZedF9p() throws Exception {
        receiver(c -> null);
        assertTrue(myclasegps.checkMobileCorrections(ba, d));
        // every NMEA sentence was switched off first (CFG-MSG F0 00 rate 0 on all ports)
        assertTrue(wrote().contains(ubx(6, 1, "\u00f0\u0000\u0000\u0000\u0000\u0000\u0000\u0000")));
    }

    /** GGA and PUBX,00 stage the position, GST and PUBX the accuracies, GSV fills the satellite table. */
    @Test
    public void parsesGgaGstPubxAndGsv() throws Exception {
        receiver(c -> null);
        String gga = GpsnmeaTest.nmea(MyclasegpsTest.gga(0.06, 651.5));
        gpsublox.latitude = 0;
        myclasegps.parseGpsSentence(ba, gga.substring(0, gga.length() - 2) + "00", d); // a bad checksum is dropped
        assertEquals(0, gpsublox.latitude, 0);
        myclasegps.parseGpsSentence(ba, gga, d);
        assertEquals(40 + 25.06 / 60, gpsublox.latitude, 1e-9);
        assertEquals(-3 - 42.06 / 60, gpsublox.longitude, 1e-9);
        assertEquals(701.5, gpsublox.altitude, 1e-9); // the geoid separation added
        assertEquals(3, gpsublox.satelliteCount2); // RTK fixed
        myclasegps.parseGpsSentence(ba, GpsnmeaTest.nmea(MyclasegpsTest.GST), d);
        assertEquals(0.5, gpsublox.horizontalAccuracy, 1e-9); // sdLat 0.3, sdLon 0.4
        // PUBX,00: RTK fixed, hAcc 0.2, vAcc 0.3, 9 satellites
        myclasegps.parseGpsSentence(ba, GpsnmeaTest.nmea("PUBX,00,101011.00,3330.60000,S,07030.60000,E,120.000,RK,0.2,0.3,0.0,0.0,0.0,1,0.8,1.2,0.9,9,0,0"), d);
        assertEquals(-33.51, gpsublox.latitude, 1e-9);
        assertEquals(70.51, gpsublox.longitude, 1e-9);
        assertEquals(120, gpsublox.altitude, 1e-9);
        assertEquals(0.4, gpsublox.horizontalAccuracy, 1e-9); // over 0.0141: doubled
        assertEquals(9, gpsublox.satelliteCount);
        assertEquals(0, ini.prexisoReceiver, 0);
        ini.count = 0;
        myclasegps.parseGpsSentence(ba, GpsnmeaTest.nmea("GAGSV,1,1,02,03,45,111,40,07,10,200,31,7"), d);
        assertEquals(2, ini.count);
        assertEquals("E07", ini._satprn[1]);
        assertEquals(45, ini.elevs[0]);
        assertEquals(31, ini.snrs[1]);
    }

    /** The first poll finds the receiver silent and turns its NMEA output on; later polls take each GGA (with the
     * GST's precision) and a PUBX,00 fix into the app's one position, whatever clock a Sherpa read before kept. */
    @Test
    public void pollsThePositionIntoTheRegistry() throws Exception {
        receiver(c -> null);
        ini.receiverType = 21; // a Sherpa read first: it notes when it asked for its GGA log
        MyclasegpsTest.poll();
        ini.receiverType = 25;
        // the rover's antenna: 2 m vertical, phase offset 0.1 m; its link the internal radio
        ExportTest.d = d;
        ExportTest.answer(GpssokkiaTest.ok(() -> {
            d._textbox1.setText("2");
            d._combobox2.setSelectedIndex(0);
            d._textbox4.setText("0.1");
        }), GpssokkiaTest.ok(() -> d._combobox3.setSelectedIndex(0)));
        myclasegps.openGpsDialog(ba, d);
        MyclasegpsTest.poll();
        // CFG-MSG GGA on (rate 1 on I2C, UART1, USB, SPI)
        assertTrue(wrote().contains(ubx(6, 1, "\u00f0\u0000\u0001\u0001\u0000\u0001\u0001\u0000")));
        rutinas._clearinput(ba);
        MyclasegpsTest.send(MyclasegpsTest.GST);
        // the antenna's height and phase offset taken off
        MyclasegpsTest.fix(GpsnmeaTest.nmea(MyclasegpsTest.gga(0.06, 651.5)) + "\r\n", 40 + 25.06 / 60, -3 - 42.06 / 60, 699.4, 3, 12);
        assertEquals(0.5, ini._precision_h, 1e-9);
        assertEquals(0.5, ini._precision_v, 1e-9);
        assertEquals(0.8, ini._hdop, 1e-9);
        MyclasegpsTest.fix(GpsnmeaTest.nmea(MyclasegpsTest.gga(0.8, 652).replace(",4,12,", ",2,08,")) + "\r\n", 40 + 25.8 / 60, -3 - 42.8 / 60, 699.9, 4, 8);
        MyclasegpsTest.fix(GpsnmeaTest.nmea("PUBX,00,101012.00,4026.40000,N,00343.40000,W,77.500,RK,0.2,0.3,0.0,0.0,0.0,1,0.8,1.2,0.9,9,0,0") + "\r\n",
                40 + 26.4 / 60, -3 - 43.4 / 60, 77.5, 4, 9);
    }

    /** The static-point read (myclasegps._open) reduces its GGA by the profile screen's Jalón, Inclinada 2.000 / radius
     * 0.300 / offset 0.100. */
    @Test
    public void theJalonReducesTheStaticPoint() throws Exception {
        receiver(c -> null);
        FormtomalongTest.open(false);
        FormtomalongTest.pole("2.000", 1, "0.300", "0.100");
        // the receiver streams: its first line answers the read's CFG-MSG (NMEA back on), the next one is read
        MyclasegpsTest.stream(MyclasegpsTest.gga(0.06, 651.5), MyclasegpsTest.gga(0.06, 651.5));
        myclasegps._open(ba, d);
        assertEquals(701.5 - Math.sqrt(2.000 * 2.000 - 0.300 * 0.300) - 0.100, ini._altgps, 1e-9);
    }

    /** A 4-byte little-endian integer as frame bytes. */
    static String le(int v) {
        return "" + (char) (v & 255) + (char) (v >> 8 & 255) + (char) (v >> 16 & 255) + (char) (v >>> 24);
    }

    /** The base's radio-modem form: UART2 at 115200, RTCM3 MSM4 every second, auto-positioning as given. */
    static java.util.function.BooleanSupplier radio(boolean auto) {
        return GpssokkiaTest.ok(() -> {
            d._combobox1.setSelectedIndex(1);
            d._combobox2.setSelectedIndex(4);
            d._combobox3.setSelectedIndex(0);
            d._checkbox4.setChecked(auto);
            d._combobox8.setSelectedIndex(0);
        });
    }

    /** Base: its antenna (1.8 m, vertical), then RTCM3 to the radio (UART2) every second and the last position the
     * polls read imposed in CFG-TMODE3 (fixed, LLA, at the antenna's height); with auto-positioning a 30 s / 5 m
     * survey-in instead. */
    @Test
    public void configuresTheBaseFixedOrBySurveyIn() throws Exception {
        receiver(c -> null);
        ExportTest.d = d;
        ExportTest.answer(GpssokkiaTest.ok(() -> {
            d._textbox1.setText("1.8");
            d._combobox2.setSelectedIndex(0);
            d._textbox4.setText("0");
            d._checkbox6.setChecked(false);
        }));
        assertTrue(myclasegps.connectReceiver(ba, d));
        MyclasegpsTest.poll();
        MyclasegpsTest.fix(GpsnmeaTest.nmea("GPGGA,101010.00,4032.40000,N,00317.40000,W,4,12,0.8,650.000,M,50.0,M,1.0,0001") + "\r\n", 40.54, -3.29, 698.2, 3, 12);
        MyclasegpsTest.fix(GpsnmeaTest.nmea("GPGGA,101011.00,4030.00000,N,00315.00000,W,4,12,0.8,600.000,M,50.0,M,1.0,0001") + "\r\n", 40.5, -3.25, 648.2, 3, 12);
        ini.altitudeOffset = 0; // nothing in the app sets it
        EtTest.sent.clear();
        ExportTest.answer(radio(false));
        myclasegps._showDeviceSetup(ba, d);
        String w = wrote();
        assertTrue(w.contains(ubx(6, 0x71, "\u0000\u0000\u0002\u0001" + le(405000000) + le(-32500000) + le(65000) + "\u0000\u0000\u0000\u0000\u0020\u00a1\u0007\u0000" + "\u0000".repeat(16))));
        assertTrue(w.contains(ubx(6, 1, "\u00f5\u0005\u0000\u0000\u0001\u0000\u0000\u0000"))); // RTCM 1005 on UART2
        assertTrue(w.contains(ubx(6, 1, "\u00f5\u004a\u0000\u0000\u0001\u0000\u0000\u0000"))); // MSM4 GPS (1074)
        EtTest.sent.clear();
        ExportTest.answer(radio(true));
        myclasegps._showDeviceSetup(ba, d);
        assertTrue(wrote().contains(ubx(6, 0x71, "\u0000\u0000\u0001\u0000" + "\u0000".repeat(20) + le(30) + le(50000) + "\u0000".repeat(8))));
    }

    /** Rover: RTCM and UBX output off, 10 Hz, internal radio link, GLONASS off; NMEA back on and the configuration saved (CFG-CFG). */
    @Test
    public void configuresTheRover() throws Exception {
        receiver(c -> null);
        ExportTest.d = d;
        // antenna form: 10 Hz, no factory reset; link form: internal radio, GLONASS off, Galileo and BeiDou on, SBAS off
        ExportTest.answer(GpssokkiaTest.ok(() -> {
            d._combobox6.setSelectedIndex(3);
            d._checkbox8.setChecked(false);
        }), GpssokkiaTest.ok(() -> {
            d._combobox3.setSelectedIndex(0);
            d._checkbox6.setChecked(false);
            d._checkbox7.setChecked(true);
            d._checkbox8.setChecked(true);
            d._checkbox9.setChecked(false);
        }));
        myclasegps.openGpsDialog(ba, d);
        String w = wrote();
        assertTrue(w.contains(ubx(6, 8, "\u0064\u0000\u0001\u0000\u0001\u0000"))); // CFG-RATE 100 ms
        assertTrue(w.contains(ubx(6, 1, "\u00f5\u0005\u0000\u0000\u0000\u0000\u0000\u0000"))); // RTCM 1005 off
        assertTrue(w.contains(ubx(6, 1, "\u0002\u0015\u0000"))); // UBX RXM-RAWX off
        // CFG-GNSS: GPS, Galileo, BeiDou, QZSS on, GLONASS (id 6) off
        assertTrue(w.contains(ubx(6, 0x3e, "\u0000\u0000\u003c\u0005" + "\u0000\u0008\u0010\u0000\u0001\u0000\u0011\u0001" + "\u0002\n\u0012\u0000\u0001\u0000\u0021\u0001"
                + "\u0003\u0004\u0005\u0000\u0001\u0000\u0001\u0001" + "\u0005\u0000\u0003\u0000\u0001\u0000\u0011\u0001" + "\u0006\u0008\u000c\u0000\u0000\u0000\u0011\u0001")));
        assertTrue(w.contains(ubx(6, 1, "\u00f0\u0000\u0000\u0001\u0000\u0000\u0000\u0000"))); // GGA on UART1
        assertTrue(w.contains(ubx(6, 9, "\u0000\u0000\u0000\u0000\u00ff\u00ff\u0000\u0000\u0000\u0000\u0000\u0000\u0017")));
    }

    /** Sensor options: GLONASS alone besides GPS, 2 Hz. */
    @Test
    public void switchesConstellations() throws Exception {
        receiver(c -> null);
        ExportTest.d = d;
        ExportTest.answer(GpssokkiaTest.ok(() -> {
            d._checkbox3.setChecked(true);
            d._checkbox4.setChecked(false);
            d._checkbox5.setChecked(false);
            d._checkbox6.setChecked(false);
            d._combobox7.setSelectedIndex(1);
        }));
        myclasegps.connectReceiver2(ba, d);
        String w = wrote();
        assertTrue(w.contains(ubx(6, 0x3e, "\u0000\u0000\u003c\u0005" + "\u0000\u0008\u0010\u0000\u0001\u0000\u0011\u0001" + "\u0002\n\u0012\u0000\u0000\u0000\u0021\u0001"
                + "\u0003\u0004\u0005\u0000\u0000\u0000\u0011\u0001" + "\u0005\u0000\u0003\u0000\u0000\u0000\u0011\u0001" + "\u0006\u0008\u000c\u0000\u0001\u0000\u0011\u0001")));
        assertTrue(w.contains(ubx(6, 8, "\u00f4\u0001\u0001\u0000\u0001\u0000"))); // CFG-RATE 500 ms
    }

    static String text(android.view.View v) {
        if (v instanceof android.widget.TextView) return ((android.widget.TextView) v).getText() + " ";
        StringBuilder b = new StringBuilder();
        if (v instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) b.append(text(((android.view.ViewGroup) v).getChildAt(i)));
        return b.toString();
    }

    /** Main menu, "Identificar Sensor": model, firmware and protocol from MON-VER, serial from SEC-UNIQID. */
    @Test
    public void showsTheDeviceInfo() throws Exception {
        receiver(c -> c.contains("b'\u0003\u0000\u0000") ? ubx(0x27, 3, "\u0001\u0000\u0000\u0000\u00e0\u0095\u0065\u000f\u002a") : null);
        String[] shown = {""};
        ExportTest.d = d;
        ExportTest.answer(ExportTest.menu(3), () -> {
            shown[0] = text(d._sv_dialog.getObject());
            if (!d._sv_dialog.getVisible() || !shown[0].contains("N. Serie")) return false;
            ClsdialogTest.esc();
            return true;
        }, () -> {
            if (!ExportTest.shown(d._menu3)) return false;
            ClsdialogTest.esc();
            return true;
        });
        myclasegps._caldlg(ba, d);
        assertTrue(shown[0], shown[0].matches("(?s).*Modelo: +ZED-F9P.*FirmWare: +HPG 1.13.*Boot V.: +27.12.*N. Serie: +E095650F2A.*"));
    }

    /** The rover on the phone's NTRIP link takes the caster's mount point; the RTK reset restarts the receiver's GNSS
     * (CFG-RST) and, asked for a new connection, connects the mount again. */
    @Test
    public void resetsAndConnectsNtripThroughThePhone() throws Exception {
        receiver(c -> null);
        NtripTest.Caster caster = new NtripTest.Caster();
        clsdialog dialog = NtripTest.lists("Caster\tSevilla\t127.0.0.1\t" + caster.server.getLocalPort() + "\tusr\tpwd");
        rgps._timer_enviar_cd_ntrip_on = false;
        Runnable ok = () -> ClsdialogTest.click(dialog._button2);
        // antenna as it is; link NTRIP; the stored caster; its only mount
        NtripTest.steps(dialog, ok, () -> {
            dialog._combobox3.setSelectedIndex(2);
            ok.run();
        }, ok, ok);
        myclasegps.openGpsDialog(ba, dialog);
        assertEquals(2, ini._enlace_rtk);
        assertTrue(caster.requests.get(1), caster.requests.get(1).startsWith("GET /SEVI HTTP/1.0\n"));
        EtTest.sent.clear();
        caster.release.countDown(); // the caster takes the next connection
        NtripTest.steps(dialog, () -> ClsdialogTest.click(dialog._menu2), ok, ok);
        myclasegps.resetRtk(ba, dialog);
        assertTrue(wrote().contains(ubx(6, 4, "\u0000\u0000\u0002\u0000")));
        assertTrue(caster.requests.get(3), caster.requests.get(3).startsWith("GET /SEVI HTTP/1.0\n"));
        assertTrue(rgps._timer_enviar_cd_ntrip_on);
        rgps._stop_socket(ba);
        caster.server.close();
    }

    /** Rover link form, "IP Directa": the socket opens to the plain server of the link dialog and its frames reach the
     * receiver; the RTK menu's IP Directa with the link dialog cancelled opens nothing. */
    @Test
    public void ipDirectaConnectsThePickedServer() throws Exception {
        receiver(c -> null);
        NtripTest.Plain server = new NtripTest.Plain();
        NtripTest.lists("IP\tSevilla\t127.0.0.1\t" + server.server.getLocalPort() + "\t\t");
        FormtomalongTest.open(false);
        Runnable ok = () -> ClsdialogTest.click(d._button2);
        // antenna as it is; link IP Directa; the stored server
        NtripTest.steps(d, ok, () -> {
            d._combobox3.setSelectedIndex(1);
            ok.run();
        }, ok);
        myclasegps.openGpsDialog(ba, d);
        assertEquals(1, ini._enlace_rtk);
        assertEquals(1, server.links());
        wrote();
        NtripTest.relays(server);
        // the RTK menu: "Parar Conexión Actual"; then, with no link, its IP Directa asks for the server: cancelled
        NtripTest.steps(d, () -> ClsdialogTest.click(d._menu1));
        myclasegps.resetRtk(ba, d);
        assertFalse(main._socket.getConnected());
        NtripTest.steps(d, ClsdialogTest::esc);
        myclasegps.resetRtk(ba, d);
        assertFalse(main._socket.getConnected());
        assertEquals(1, server.links());
        server.server.close();
    }

    /** The RTCM3 batches with their optional messages: every frame declares its real length and carries a valid checksum. */
    @Test
    public void rtcmBatchesAreWellFormedFrames() throws Exception {
        receiver(c -> null);
        gpsublox.extraMessages = gpsublox.rtcmEnabled = gpsublox._extendedRtcm = gpsublox.option0 = gpsublox.option1 = gpsublox.option7 = true;
        gpsublox._rtcm31_on_uart12(ba, d, 1, 2);
        gpsublox._rtcm3_on_uart12(ba, d, 1, 2);
        gpsublox._rtcm30_on_uart12(ba, d, 1, 2);
        gpsublox._rtcm3_msm4_on_uart12(ba, d, 1, 2);
        gpsublox.extraMessages = gpsublox.rtcmEnabled = gpsublox._extendedRtcm = gpsublox.option0 = gpsublox.option1 = gpsublox.option7 = false;
        String w = wrote();
        int frames = 0;
        for (int i = 0; i < w.length(); frames++) {
            assertEquals("frame " + frames, "\u00b5b", w.substring(i, i + 2));
            int n = w.charAt(i + 4) + 256 * w.charAt(i + 5);
            String f = w.substring(i, i + 8 + n);
            assertEquals("frame " + frames, ubx(f.charAt(2), f.charAt(3), f.substring(6, 6 + n)), f);
            i += 8 + n;
        }
        assertTrue(frames > 40);
    }
}
