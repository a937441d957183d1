package topview174.es;

import static org.junit.Assert.*;

import anywheresoftware.b4a.BA;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Rules of the generic NMEA driver's parser (gpsnmea.parseNmeaSentence) that the receiver facade test does not reach. */
@RunWith(RobolectricTestRunner.class)
public class GpsnmeaTest {
    static String nmea(String body) {
        int x = 0;
        for (char c : body.toCharArray()) x ^= c;
        return "$" + body + "*" + String.format("%02X", x);
    }

    /** A bad checksum is dropped; GGA quality 5 (float) is the program's 2, S and W give negative degrees;
     * $PASHR,POS and GSA reach the same staged values; GSV fills the satellite table. */
    @Test
    public void checksQualityAndOtherSentences() throws Exception {
        MainTest.start();
        BA ba = main.processBA;
        ini.antennaHeight = ini.antennaOffset = ini.offsetAntenna = 0;
        gpsnmea._navpos_tipo = 0;
        gpsnmea._latitude = gpsnmea.lastValue = 0;
        String gga = nmea("GPGGA,101010.00,3330.00000,S,07030.00000,W,5,08,1.2,100.0,M,,M,,");
        gpsnmea.parseNmeaSentence(ba, gga.substring(0, gga.length() - 2) + "00");
        assertEquals(1, ini.prexisoReceiver, 0);
        assertEquals(0, gpsnmea._latitude, 0);
        gpsnmea.parseNmeaSentence(ba, gga);
        assertEquals(0, ini.prexisoReceiver, 0);
        assertEquals(-33.5, gpsnmea._latitude, 1e-9);
        assertEquals(-70.5, gpsnmea._longitude, 1e-9);
        assertEquals(2, gpsnmea._fixquality);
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
