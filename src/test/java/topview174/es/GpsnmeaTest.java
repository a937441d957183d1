package topview174.es;

import static org.junit.Assert.*;
import static topview174.es.MyclasegpsTest.*;


import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The generic NMEA driver (brand 5) through myclasegps's hooks; the receiver is played over Robolectric's Bluetooth socket. */
@RunWith(RobolectricTestRunner.class)
public class GpsnmeaTest {
    static String nmea(String body) {
        int x = 0;
        for (char c : body.toCharArray()) x ^= c;
        return "$" + body + "*" + String.format("%02X", x);
    }

    /** The played receiver, selected as brand 5. */
    static void brand5() throws Exception {
        receiver();
        ini.receiverType = 5;
        ini.measureMode = 0;
        ini.latitude = ini.longitude = 0;
        ini.baseLatitude = ini.baseLongitude = ini.baseAltitude = 0; // PLEIR,POS is read relative to the base
    }

    /** One line from the receiver: NMEA bodies get their checksum, NovAtel logs ("#...") go as they are. */
    static void line(String s) throws Exception {
        if (s.startsWith("#")) rx.write((s + "\r\n").getBytes(StandardCharsets.ISO_8859_1));
        else send(s);
    }

    @After
    public void deselect() {
        ini.mode = 0;
        ini.measureMode = 0; // the antenna dialog's, for the next classes
        ini.antennaHeight = ini.antennaRadius = ini.antennaOffset = 0;
    }

    @Test
    public void connectsAndReadsThePosition() throws Exception {
        brand5();
        send(gga(0, 650));
        assertTrue(myclasegps.checkMobileCorrections(ba, d));
        send(gga(0.3, 651));
        myclasegps._open(ba, d);
        assertEquals(40 + 25.3 / 60, ini.latitude, 1e-9);
        assertEquals(701, ini.altitude, 1e-9);
        assertEquals(3, ini.fixType);
        assertEquals(12, ini.satelliteCount);
    }

    /** Each position format the driver reads reaches the registry through the poll, its height reduced by the profile
     * screen's Jalón (Inclinada 2.000 / radius 0.300 / offset 0.100), but for PUBX,00's, which its reader keeps;
     * a NAVPOS with a zero latitude and a BESTPOSA of insufficient observations keep the last position. */
    @Test
    public void pollsEachVendorPositionIntoTheRegistry() throws Exception {
        brand5();
        FormtomalongTest.open(false);
        FormtomalongTest.pole("2.000", 1, "0.300", "0.100");
        double pole = Math.sqrt(2.000 * 2.000 - 0.300 * 0.300) + 0.100;
        gpsnmea._lastvalue = 0;
        Object[][] rows = {
            // line, latitude, longitude, height, fix type, satellites
            {"PLEIR,TPV,WGS84,FIX,1.0,9,1.0,254,0,0.5,0,0,4029.00000,00346.00000,654.000,0.03,0.04,0.05,0,0*0*0*0*0*0*11",
                40 + 29 / 60.0, 3 + 46 / 60.0, 654.0 - pole, 3, 11},
            {"#BESTPOSA,COM1,0,78.0,FINESTEERING,1419,336208.000,00000040,6145,2724;SOL_COMPUTED,NARROW_INT,51.116359,-114.038331,"
                + "1063.8416,-16.2712,WGS84,0.0300,0.0400,0.0172,\"AAAA\",1.000,0.000,12,11,11,11,0,01,0,33*e9eafeca", 51.116359, -114.038331, 1047.5704 - pole, 3, 11},
            {"PUBX,00,101010.00,4025.00000,N,00342.00000,W,650.000,D3,0.02,0.03,0.0,0.0,0.0,1.0,0.9,1.1,0,12,0,0", 40 + 25 / 60.0, -3.7, 650.0, 3, 12},
            {"PLEIR,POS,WGS84,FIX,1.0,9,1.0,253,0,0.5,0,0,4026.00000,00343.00000,651.000,0.030,0.040,0.050", 40 + 26 / 60.0, 3 + 43 / 60.0, 651.0 - pole, 2, 9},
            {"PTNL,GGQ,101010.00,4027.00000,S,00344.00000,W,3,10,1.5,652.000,M", -40 - 27 / 60.0, -3 - 44 / 60.0, 652.0 - pole, 3, 10},
            {"PASHR,POS,2,08,101011.00,4028.00000,N,00345.00000,E,653.0,1.0,0.0,0.0,0.0,1.5,0.9,1.1,1.0,GB00", 40 + 28 / 60.0, 3.75, 653.0 - pole, 2, 8},
            {"GPNAVPOS,101012.00,1,14,WGS84,4012.34560,N,00345.67890,W,68.000,50.1,0.8,1.2,1.5,1.0,68.000,0.012,0", 40 + 12.3456 / 60, -3 - 45.6789 / 60, 68.0 - pole, 4, 14},
            {"GPNAVPOS,101013.00,1,14,WGS84,4012.40000,N,00345.70000,W,68.500,50.1,0.8,1.2,1.5,1.0,68.500,0.012,0", 40 + 12.4 / 60, -3 - 45.7 / 60, 68.5 - pole, 4, 14},
            // a zero latitude is no fix: the last position stays, with no fix type ("Sin Posición")
            {"GPNAVPOS,101014.00,1,14,WGS84,0000.00000,N,00345.80000,W,69.000,50.1,0.8,1.2,1.5,1.0,69.000,0.012,0", 40 + 12.4 / 60, -3 - 45.7 / 60, 68.5 - pole, 0, 14},
            // so is a BESTPOSA of insufficient observations, whose position is zero
            {"#BESTPOSA,COM1,0,78.0,FINESTEERING,1419,336209.000,00000040,6145,2724;INSUFFICIENT_OBS,NONE,0.00000000000,0.00000000000,"
                + "0.0000,0.0000,WGS84,0.0000,0.0000,0.0000,\"AAAA\",0.000,0.000,0,0,0,0,0,00,0,00*e9eafeca", 40 + 12.4 / 60, -3 - 45.7 / 60, 68.5 - pole, 0, 14},
        };
        for (Object[] r : rows) {
            line((String) r[0]);
            poll();
            String at = ((String) r[0]).substring(0, 10);
            assertEquals(at, (double) r[1], ini.latitude, 1e-9);
            assertEquals(at, (double) r[2], ini.longitude, 1e-9);
            assertEquals(at, (double) r[3], ini.altitude, 1e-6);
            assertEquals(at, (int) r[4], ini.fixType);
            assertEquals(at, (int) r[5], ini.satelliteCount);
        }
        assertEquals(0.05, ini._precision_h, 1e-9); // BESTPOSA's and PLEIR's sigmas, staged until the next position
    }

    /** GST and LLQ give the precision the next position carries; DLINK the radio link; REFSTATIONA the base. */
    @Test
    public void parsesPrecisionRadioAndBaseSentences() throws Exception {
        brand5();
        myclasegps.parseGpsSentence(ba, nmea(GST), d);
        send(gga(0.1, 650));
        poll();
        assertEquals(0.5, ini._precision_h, 1e-9);
        myclasegps.parseGpsSentence(ba, nmea("GPLLQ,101010.00,141220,1000.000,M,2000.000,M,3,12,0.050,650.000,M"), d);
        send(gga(0.2, 650));
        poll();
        assertEquals(0.03, ini._precision_h, 1e-9);
        assertEquals(0.04, ini._precision_v, 1e-9);
        myclasegps.parseGpsSentence(ba, nmea("PTNL,DLINK,1,A,B,1,2.5,0,0,85,0"), d);
        assertEquals(85, ini._radio_calidad);
        assertEquals(2.5, ini._radio_latencia, 1e-9);
        // ECEF of 40 N 3 W, 700 m on WGS84
        ini.baseLat = ini.baseLon = 0;
        moddatum._crear_datum_defecto(ba);
        moddatum._activar_datum(ba, "WGS84"); // the datum the user works in
        myclasegps.parseGpsSentence(ba, "#REFSTATIONA,COM1,0,80.0,FINESTEERING,1419,340000.000,00000040,4e46,2724;"
            + "00000000,4886537.8106,-256092.5950,4078435.5235,0,RTCM,\"0\"*d9b8b0bd", d);
        assertEquals(40, ini.baseLat, 1e-6);
        assertEquals(-3, ini.baseLon, 1e-6);
    }

    /** The rover antenna measured slant: the GGA height loses the vertical part and the phase offset. */
    @Test
    public void appliesTheSlantRoverAntenna() throws Exception {
        brand5();
        ClsdialogTest.user(() -> {
            d._combobox1.setSelectedIndex(1);
            d._textbox2.setText("1.5");
            d._textbox3.setText("0.9");
            d._textbox4.setText("0.1");
            ClsdialogTest.click(d._button2);
        });
        myclasegps.openGpsDialog(ba, d);
        assertEquals(2, ini.measureMode);
        send(gga(0, 650));
        poll();
        assertEquals(700 - 1.2 - 0.1, ini.altitude, 1e-9);
    }

    /** "Actualizar Lista" in the mount dialog after the caster's table has emptied: the driver says it cannot read the
     * list and gives up, instead of reading the old entry past the end of the new list. */
    @Test
    public void refreshesTheSourceListToNoneAndGivesUp() throws Exception {
        brand5();
        NtripTest.Caster caster = new NtripTest.Caster();
        clsdialog dlg = NtripTest.lists("Caster\tSevilla\t127.0.0.1\t" + caster.server.getLocalPort() + "\tusr\tpwd");
        NtripTest.external("Caster.ln2").delete();
        // the stored link; then, with the caster's table emptied, the mount dialog's "Actualizar Lista"
        NtripTest.steps(dlg, () -> ClsdialogTest.click(dlg._button2), () -> {
            caster.table = "SOURCETABLE 200 OK\r\n\r\nENDSOURCETABLE\r\n";
            ClsdialogTest.click(dlg._menu9);
        });
        assertFalse(gpsnmea._conexion_ntrip_movil(ba, dlg, 0));
        assertEquals(2, caster.requests.size()); // both tables, no mount asked for
        caster.server.close();
    }

    /** A bad checksum is dropped; GGA quality 5 (float) is the program's 2, S and W give negative degrees;
     * $PASHR,POS and GSA reach the same staged values; GSV fills the satellite table. */
    @Test
    public void checksQualityAndOtherSentences() throws Exception {
        brand5();
        String gga = "GPGGA,101010.00,3330.00000,S,07030.00000,W,5,08,1.2,100.0,M,,M,,";
        rx.write(("$" + gga + "*00\r\n").getBytes(StandardCharsets.ISO_8859_1));
        poll();
        assertEquals(1, ini.prexisoReceiver, 0);
        assertEquals(0, ini.latitude, 0);
        send(gga);
        poll();
        assertEquals(-33.5, ini.latitude, 1e-9);
        assertEquals(-70.5, ini.longitude, 1e-9);
        assertEquals(2, ini.fixType);
        // Ashtech mode 3 (RTK fixed), 9 satellites, hdop 0.9
        gpsnmea.parseNmeaSentence(ba, nmea("PASHR,POS,3,09,101011.00,3330.60000,N,07030.60000,E,120.0,1.0,0.0,0.0,0.0,1.5,0.9,1.1,1.0,GB00"));
        assertEquals(33.51, gpsnmea._latitude, 1e-9);
        assertEquals(3, gpsnmea._fixquality);
        assertEquals(0.9, gpsnmea._hdop, 1e-9);
        gpsnmea.parseNmeaSentence(ba, nmea("GPGSA,A,3,04,05,09,12,,,,,,,,,2.5,1.3,2.1"));
        assertEquals(2.5, gpsnmea.savedPdop, 1e-9);
        assertEquals(2.1, gpsnmea.savedVdop, 1e-9);
        ini.count = 0;
        gpsnmea.parseNmeaSentence(ba, nmea("GPGSV,1,1,02,03,45,111,40,07,10,200,31"));
        assertEquals(2, ini.count);
        assertEquals("G07", ini.satelliteKeys[1]);
        assertEquals(45, ini.values1[0]);
        assertEquals(40, ini.flags2[0]);
    }
}
