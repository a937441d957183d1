package topview174.es;

import static org.junit.Assert.*;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Looper;
import anywheresoftware.b4a.BA;

import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Function;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The Ashtech Z-Xtreme/GG24 driver (brand 1) through myclasegps's hooks; the receiver is played over Robolectric's
 * Bluetooth socket and answers $PASHS commands with $PASHR,ACK. */
@RunWith(RobolectricTestRunner.class)
public class GpsashtechTest {
    static BA ba;
    static clsdialog d;

    static String nmea(String body) {
        int x = 0;
        for (char c : body.toCharArray()) x ^= c;
        return "$" + body + "*" + String.format("%02X", x) + "\r\n";
    }

    /** Selects brand 1, model 1 (Z-Xtreme); pairs {command prefix, reply...} come before the ACK every $PASHS gets. */
    static List<String> receiver(String... pairs) throws Exception {
        MyclasegpsTest.receiver();
        ba = MyclasegpsTest.ba;
        d = MyclasegpsTest.d;
        ini.receiverType = 1;
        ini.receiverModel = 1;
        Function<String, String> a = EtTest.answers(pairs);
        EtTest.reply = c -> {
            String r = a.apply(c);
            return r != null ? r : c.startsWith("$PASHS") ? nmea("PASHR,ACK") : null;
        };
        return EtTest.sent;
    }

    static final String PRT = nmea("PASHR,PRT,B,5");
    /** Two RTK fixed POS bodies (9 satellites): 40 deg 32.4' N 3 deg 17.4' W at 700 m, then 40 deg 30' N 3 deg 15' W at 650 m. */
    static final String POS_A = "PASHR,POS,3,09,101010.00,4032.40000,N,00317.40000,W,700.000,,0.0,0.0,0.0,1.8,0.9,1.5,1.0,GB00",
            POS_B = "PASHR,POS,3,09,101011.00,4030.00000,N,00315.00000,W,650.000,,0.0,0.0,0.0,1.8,0.9,1.5,1.0,GB00";

    /** Answers each dialog in turn (a clsdialog form, menu or question waiting, or a new yes/no alert) with the next
     * step; plain message boxes do not wait and are passed by. */
    @SafeVarargs
    static void answer(Consumer<AlertDialog>... steps) {
        ArrayDeque<Consumer<AlertDialog>> q = new ArrayDeque<>(Arrays.asList(steps));
        AlertDialog[] last = {(AlertDialog) ShadowAlertDialog.getLatestDialog()};
        Runnable[] poll = new Runnable[1];
        poll[0] = () -> {
            AlertDialog a = (AlertDialog) ShadowAlertDialog.getLatestDialog();
            boolean alert = a != null && a != last[0] && a.isShowing();
            if (alert && a.getButton(AlertDialog.BUTTON_NEGATIVE).getText().length() == 0) {
                last[0] = a;
                alert = false;
            }
            if (alert || d._sv_dialog.getVisible() && d._selectedoption == -99 && d._buttonpressed == -99) {
                if (alert) last[0] = a;
                q.poll().accept(alert ? a : null);
            }
            if (!q.isEmpty()) new Handler(Looper.getMainLooper()).postDelayed(poll[0], 5);
        };
        new Handler(Looper.getMainLooper()).postDelayed(poll[0], 5);
    }

    /** The app's periodic reads: the first turns on the receiver's output (its ACKs dropped), each next takes the
     * next POS/SAT/WARN body the receiver sends. */
    static void poll(String... bodies) throws Exception {
        myclasegps._lastreadtime = rutinas._currentvalue(ba);
        myclasegps.readGpsReceiver(ba, d);
        Thread.sleep(1200);
        rutinas._clearinput(ba);
        for (String l : bodies) {
            MyclasegpsTest.stream(l);
            myclasegps._lastreadtime = rutinas._currentvalue(ba);
            myclasegps.readGpsReceiver(ba, d);
        }
    }

    static final Consumer<AlertDialog> OK = a -> ClsdialogTest.click(d._button2);
    static final Consumer<AlertDialog> YES = a -> ClsdialogTest.click(d._button3);
    static final Consumer<AlertDialog> NO = a -> ClsdialogTest.click(d._button1);

    /** The antenna height as the user types it in the profile screen's Jalón dialog (vertical). */
    static void antenna(String height) {
        FormtomalongTest.open(false);
        FormtomalongTest.pole(height, 0, "0.1", "0");
    }

    @After
    public void deselect() throws Exception {
        ini.mode = 0;
        ini.antennaHeight = ini.antennaRadius = ini.antennaOffset = 0; // the Jalón dialog's, for the next classes
        ini.receiverType = 0;
        ini._enlace_rtk = 0;
        if (!"WGS84".equals(ini.datumName)) moddatum._activar_datum(ba, "WGS84"); // the base test's datum back to the start's
    }

    /** Connect: the port query is answered with the collector's port. */
    @Test
    public void connects() throws Exception {
        List<String> sent = receiver("$PASHQ,PRT", PRT);
        assertTrue(myclasegps.checkMobileCorrections(ba, d));
        assertEquals("B", gpsashtech.ashtechValue);
        assertEquals("$PASHS,CTS,OFF\r\n", sent.get(0));
    }

    /** Base (model 1): after two polls and the user's choice of datum (ED50), reset, that datum as the user datum and
     * mask, then the last position the polls read, name, radio port B at CMR, static recording off. */
    @Test
    public void configuresABase() throws Exception {
        List<String> sent = receiver("$PASHQ,PRT", PRT);
        antenna("1.5");
        ini.baseName = "B1"; // nothing in the app names the base
        poll(POS_A, POS_B);
        moddatum._crear_datum_defecto(ba);
        moddatum._activar_datum(ba, "Europeo 1950");
        answer(OK);
        assertTrue(myclasegps.connectReceiver(ba, d));
        assertTrue(sent.contains("$PASHS,RST\r\n"));
        assertTrue(sent.contains("$PASHS,UDD,0,6378388.000,297.00000000,-87.00,-96.00,-120.00,0.0000,0.0000,0.0000,0.00000000000\r\n"));
        assertTrue(sent.contains("$PASHS,DTM,W84\r\n"));
        answer(a -> {
            d._combobox1.setSelectedIndex(1);
            d._combobox3.setSelectedIndex(1);
            OK.accept(a);
        }, YES, YES);
        myclasegps._showDeviceSetup(ba, d);
        int pos = sent.indexOf("$PASHS,POS,4030.0000000,N,315.0000000,W,650.000\r\n");
        assertEquals(Arrays.asList("$PASHS,SIT,B1__\r\n", "$PASHS,SPD,B,5\r\n", "$PASHS,CPD,MOD,BAS\r\n", "$PASHS,STI,B1__\r\n",
                "$PASHS,CPD,PRO,CMR\r\n", "$PASHS,CPD,PRT,B\r\n", "$PASHS,CPD,PED,1\r\n", "$PASHS,REC,N\r\n", "$PASHS,BEEP,OFF\r\n",
                "$PASHS,SAV\r\n"), sent.subList(pos + 2, sent.size()));
        assertEquals(3, ini.mode, 0);
    }

    /** The GG24 (model 2): a base on radio port B at 19200 (code 6), static recording off; then a rover on port C. */
    @Test
    public void configuresAGg24BaseAndRover() throws Exception {
        List<String> sent = receiver("$PASHQ,PRT", PRT);
        ini.receiverModel = 2; // the model: the setting screen that keeps it is not part of the app
        antenna("1.5");
        ini.baseName = "B1";
        answer(OK, OK);
        assertTrue(myclasegps.connectReceiver(ba, d));
        assertTrue(sent.contains("$PASHS,ELM,0\r\n"));
        poll(POS_A, POS_B);
        Consumer<AlertDialog> radio = a -> {
            d._combobox2.setSelectedIndex(5);
            OK.accept(a);
        };
        answer(a -> {
            d._combobox1.setSelectedIndex(1);
            radio.accept(a);
        }, YES, NO);
        myclasegps._showDeviceSetup(ba, d);
        int pos = sent.indexOf("$PASHS,POS,4030.0000000,N,315.0000000,W,650.000\r\n");
        assertEquals(Arrays.asList("$PASHS,SIT,B1__\r\n", "$PASHS,SPD,B,6\r\n", "$PASHS,RTC,BAS,B\r\n"), sent.subList(pos + 1, pos + 4));
        assertEquals(Arrays.asList("$PASHS,REC,N\r\n", "$PASHS,SAV\r\n"), sent.subList(sent.size() - 2, sent.size()));
        answer(OK, a -> {
            d._combobox1.setSelectedIndex(2);
            radio.accept(a);
        }, OK);
        myclasegps.openGpsDialog(ba, d);
        int spd = sent.indexOf("$PASHS,SPD,C,6\r\n");
        assertEquals(Arrays.asList("$PASHS,RTC,REM,C\r\n", "$PASHS,CPD,MOD,ROV\r\n"), sent.subList(spd + 1, spd + 3));
        assertEquals("$PASHS,SAV\r\n", sent.get(sent.size() - 1));
    }

    /** Rover (model 1) with the GSM link: the modem on port C is reached through the daisy chain and dials (no PIN).
     * The RTK reset then sends CPD,RST and rover mode and offers that link again, which is declined. */
    @Test
    public void configuresARoverWithItsGsmLinkAndResetsRtk() throws Exception {
        List<String> sent = receiver("$PASHQ,PRT", PRT, "$PASHQ,CPD,MOD", nmea("PASHR,CPD,MOD,ROV"), "ATD", "CONNECT 9600\r\n", "AT", "OK\r\n");
        answer(OK, a -> {
            d._combobox1.setSelectedIndex(2);
            d._combobox4.setSelectedIndex(1);
            OK.accept(a);
        }, a -> {
            d._textbox1.setText("600111222");
            d._textbox2.setText("");
            OK.accept(a);
        }, OK);
        myclasegps.openGpsDialog(ba, d);
        assertTrue(sent.contains("$PASHS,SPD,C,5\r"));
        assertTrue(sent.contains("$PASHS,CPD,AFP,99.9\r"));
        int dsy = sent.indexOf("$PASHS,DSY,B,C\r\n");
        assertEquals("$PASHS,DSY,C,B\r\n", sent.get(dsy + 1));
        assertEquals("AT\r\n", sent.get(dsy + 2));
        assertTrue(sent.contains("ATD600111222\r\n"));
        assertEquals(Arrays.asList("$PASHS,DSY,OFF\r\n", "$PASHS,CTS,C,ON\r\n", "$PASHS,CPD,MOD,ROV\r\n"), sent.subList(sent.size() - 3, sent.size()));
        sent.clear();
        answer(a -> a.getButton(AlertDialog.BUTTON_NEGATIVE).performClick());
        myclasegps.resetRtk(ba, d);
        assertEquals(Arrays.asList("$PASHS,CPD,RST\r\n", "$PASHS,CPD,MOD,ROV\r\n"), sent);
    }

    /** Rover (model 1) with the phone's NTRIP link, the modem's port picked as C: the caster gets the picked mount with
     * the stored link's credentials and the receiver's GGA; its RTCM reaches the receiver. */
    @Test
    public void configuresARoverWithTheNtripLinkThroughThePhone() throws Exception {
        String gga = nmea(MyclasegpsTest.gga(1.2, 700));
        List<String> sent = receiver("$PASHQ,PRT", PRT, "$PASHQ,GGA", gga);
        NtripTest.Caster caster = new NtripTest.Caster();
        d = NtripTest.lists("Caster\tSevilla\t127.0.0.1\t" + caster.server.getLocalPort() + "\tusr\tpwd");
        answer(OK, a -> {
            d._combobox1.setSelectedIndex(2);
            d._combobox4.setSelectedIndex(4);
            OK.accept(a);
        }, OK, OK, OK);
        myclasegps.openGpsDialog(ba, d);
        String mount = caster.requests.get(1);
        assertTrue(mount, mount.startsWith("GET /SEVI HTTP/1.0\n") && mount.contains("Authorization: Basic " + java.util.Base64.getEncoder().encodeToString("usr:pwd".getBytes()) + "\n"));
        assertEquals(gga.trim(), caster.lines.get(0));
        caster.release.countDown();
        String rtcm = new String(NtripTest.RTCM, java.nio.charset.StandardCharsets.ISO_8859_1);
        for (int i = 0; i < 50 && !String.join("", sent).contains(rtcm); i++) {
            rgps._enviar_cd_ntrip(ba, d);
            Thread.sleep(100);
        }
        assertTrue(String.join("", sent).contains(rtcm));
        rgps._stop_socket(ba);
        caster.server.close();
    }

    /** The periodic read turns on the receiver's output, then parses $PASHR,POS (an RTK fixed solution), SAT and WARN into
     * the registry. */
    @Test
    public void readsPositionSatellitesAndStatus() throws Exception {
        MainTest.start();
        ini._process_globals(); // as after the start: no fix read yet
        List<String> sent = receiver("$PASHQ,PRT", PRT);
        ini.referenceValue = ini.latitude = ini.longitude = ini.altOffset = ini.latOffset = ini.lonOffset = 0;
        ini.prexisoReceiver = 0;
        ini._lowint = 1;
        poll("PASHR,POS,3,09,101010.00,4030.60000,N,00315.00000,W,655.250,,0.0,0.0,0.0,1.8,0.9,1.5,1.0,GB00",
                "PASHR,SAT,2,05,045,120,48,U,12,030,250,40,-", "PASHR,WARN,Low Int. Bat,CURRENT");
        assertTrue(sent.contains("$PASHS,NME,POS,B,ON\r\n"));
        assertEquals(40.51, ini.latitude, 1e-9);
        assertEquals(-3.25, ini.longitude, 1e-9);
        assertEquals(655.25, ini.height, 1e-9);
        assertEquals(655.25, ini.altitude, 1e-9);
        assertEquals(1.8, ini.pdop, 1e-9);
        assertEquals(0.9, ini._hdop, 1e-9);
        assertEquals(1.5, ini._vdop, 1e-9);
        assertEquals(3, ini.fixType); // RTK fixed
        assertEquals(9, ini.satelliteCount); // the POS's, not the SAT list's 2
        assertEquals(2, ini._satellitesinview, 0);
        assertEquals("12", ini.satelliteNames[2]);
        assertEquals(40, ini.satelliteSnr[2]);
        assertEquals(0, ini._lowint, 0);
    }

    /** The static-point read (myclasegps._open) asks for one POS: its RTK fixed solution gives the app's one position,
     * fix type, satellite count and HDOP. */
    @Test
    public void readsAStaticPoint() throws Exception {
        receiver("$PASHQ,POS", nmea("PASHR,POS,3,09,101012.00,4031.20000,N,00316.20000,W,612.500,,0.0,0.0,0.0,1.8,0.9,1.5,1.0,GB00"));
        myclasegps._open(ba, d);
        MyclasegpsTest.position(40.52, -3.27, 612.5, 3, 9);
        assertEquals(0.9, ini._hdop, 1e-9);
    }

    /** Static recording: every 5 s into OBRA with a 1.8 m antenna, from the record menu. */
    @Test
    public void recordsStatic() throws Exception {
        List<String> sent = receiver("$PASHQ,PRT", PRT);
        answer(a -> ClsdialogTest.click(d._menu1), a -> {
            d._textbox1.setText("5");
            d._textbox2.setText("OBRA");
            d._textbox3.setText("1.8");
            OK.accept(a);
        }, a -> ClsdialogTest.esc());
        myclasegps.startSelectedGpsDevice(ba, d);
        int fil = sent.indexOf("$PASHS,FIL,C\r\n");
        assertEquals(Arrays.asList("$PASHS,CPD,MOD,OFF\r\n", "$PASHS,ANH,1.800\r\n", "$PASHS,RCI,5\r\n", "$PASHS,REC,Y\r\n", "$PASHS,SIT,OBRA\r\n"),
                sent.subList(fil + 1, fil + 6));
        assertEquals(1.8, ini._distantena, 1e-9);
    }

    /** Pacific Crest radio on port B at 19200, reached through the daisy chain; a silent radio ends the session and the
     * receiver goes back to rover mode. */
    @Test
    public void configuresThePacificCrestRadio() throws Exception {
        List<String> sent = receiver("$PASHQ,PRT", PRT, "$PASHQ,CPD,MOD", nmea("PASHR,CPD,MOD,ROV"));
        answer(a -> ClsdialogTest.click(d._menu7), a -> {
            d._combobox1.setSelectedIndex(0);
            d._combobox2.setSelectedIndex(1);
            OK.accept(a);
        }, a -> ClsdialogTest.esc());
        myclasegps._caldlg(ba, d);
        int prt = sent.indexOf("$PASHS,PRT,B,232\r\n");
        assertEquals(Arrays.asList("$PASHS,CTS,A,OFF\r\n", "$PASHS,SPD,B,6\r\n", "$PASHS,CTS,B,OFF\r\n", "$PASHS,DSY,B,A\r\n", "$PASHS,DSY,A,B\r\n", "+++"),
                sent.subList(prt + 1, prt + 7));
        assertTrue(sent.contains("\u0001\u0004\u00fb"));
        assertEquals(Arrays.asList("$PASHS,DSY,OFF\r\n", "$PASHS,CTS,B,ON\r\n", "$PASHS,CPD,MOD,ROV\r\n", "$PASHS,SAV\r\n"), sent.subList(sent.size() - 4, sent.size()));
    }

    /** The radio's port dialog cancelled: the rover mode turned off for the radio is turned back on before the save. */
    @Test
    public void cancellingThePacificCrestPortsTurnsTheRoverBackOn() throws Exception {
        List<String> sent = receiver("$PASHQ,PRT", PRT, "$PASHQ,CPD,MOD", nmea("PASHR,CPD,MOD,ROV"));
        GpsfoifTest.dialogs(d, () -> ClsdialogTest.click(d._menu7), ClsdialogTest::esc, ClsdialogTest::esc);
        myclasegps._caldlg(ba, d);
        int off = sent.lastIndexOf("$PASHS,CPD,MOD,OFF\r\n");
        assertEquals(Arrays.asList("$PASHS,CPD,MOD,ROV\r\n", "$PASHS,SAV\r\n"), sent.subList(off + 1, sent.size()));
    }

    /** parseNmea's other routes: a power report of exactly 66 % is level 1 like 65 % (above it 2); CPD,MOD gives the RTK
     * mode; DLK the radio quality and latency; a NAK marks the sensor. */
    @Test
    public void routesRepliesToTheirParsers() throws Exception {
        MainTest.start();
        ba = main.processBA;
        gpsashtech.parseNmea(ba, nmea("PASHR,POW,300,198,12,5"));
        assertEquals(1, ini._signallevel);
        gpsashtech.parseNmea(ba, nmea("PASHR,POW,300,201,12,5"));
        assertEquals(2, ini._signallevel);
        gpsashtech.parseNmea(ba, nmea("PASHR,CPD,MOD,BAS,Y,A"));
        assertEquals(1, ini._cpdmode, 0);
        gpsashtech.parseNmea(ba, nmea("PASHR,CPD,DLK,100,85,4500,0"));
        assertEquals(85, ini._radio_calidad);
        assertEquals(4, ini._radio_latencia, 0);
        assertEquals(1, ini._latencyflag);
        gpsashtech.parseNmea(ba, nmea("PASHR,NAK"));
        assertEquals(-1, ini.sensorMode);
    }
}
