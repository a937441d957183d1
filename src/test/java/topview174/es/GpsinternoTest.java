/*
 * Tests the phone's own GPS path end to end. It selects receiver type 10 and starts the service
 * that the connect call requests. It then plays a fix, a satellite status and NMEA sentences
 * through Robolectric's location manager and checks the raw values gpsinterno holds. Polls then
 * move the queued sentences one at a time into ini, and the test ends by stopping the service. ini
 * and gpsinterno are static, so their fields carry between tests unless reset.
 */
package topview174.es;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.GnssStatus;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLocationManager;

@RunWith(RobolectricTestRunner.class)
public class GpsinternoTest {
    @After
    public void deselect() {
        // ini.mode is static, so clearing it here keeps this test's selection from reaching later
        // test classes.
        ini.mode = 0;
    }

    /** Connecting starts sv_gpsinterno; the phone's fix, satellites and NMEA reach gpsinterno, and each poll takes one
     * queued sentence: a GGA into the app's one position, the GST into its precision, then the next GGA. */
    @Test
    public void serviceFillsInternoFromLocationManager() throws Exception {
        MyclasegpsTest.receiver();
        ini.receiverType = 10;
        assertTrue(myclasegps.checkMobileCorrections(main.processBA, MyclasegpsTest.d));
        // Robolectric only records the start request, so the intent is fetched and the service is
        // built from it to run its create and start.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        Robolectric.buildService(sv_gpsinterno.class, started).create().startCommand(0, 1);
        assertTrue(sv_gpsinterno._gpsrunning);

        ShadowLocationManager lm = shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE));
        // Zeroes these static values so anything left by earlier tests does not carry into the
        // stored fix.
        ini._baselatitude = ini._baselongitude = ini._basealtitude = ini._altitudebias = ini._fixcount = 0;
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(40.5);
        fix.setLongitude(-3.25);
        fix.setAltitude(650);
        fix.setAccuracy(2f);
        lm.simulateLocation(fix);
        // PRN 12 has cn0 41 and is used in the fix, while PRN 7 has cn0 30 and is not; the asserts
        // show PRN 7 listed first.
        lm.simulateGnssStatus(new GnssStatus.Builder()
                .addSatellite(GnssStatus.CONSTELLATION_GPS, 12, 41f, 35f, 120f, true, true, true, false, 0, false, 0)
                .addSatellite(GnssStatus.CONSTELLATION_GPS, 7, 30f, 60f, 200f, true, true, false, false, 0, false, 0).build());
        // 4031.200 N is 40 + 31.2/60 = 40.52, and 00316.200 W is -3.27; the height is 650 plus the
        // 50 m geoid separation, giving 700.
        lm.simulateNmeaMessage(GpsnmeaTest.nmea("GPGGA,101500,4031.200,N,00316.200,W,4,09,0.8,650.0,M,50.0,M,,"), 1);
        lm.simulateNmeaMessage(GpsnmeaTest.nmea("GPGST,101500,1.0,0.2,0.1,0,0.06,0.08,0.07"), 2);
        // Runs the listener callbacks posted to the main looper so the fields are set before the
        // asserts.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(40.5, gpsinterno.deltaLat, 1e-9);
        assertEquals(-3.25, gpsinterno.deltaLon, 1e-9);
        assertEquals(650, gpsinterno.deltaAlt, 1e-9);
        assertEquals(2.5, gpsinterno._rreerrorscaled, 1e-6);
        assertEquals(4, gpsinterno.fixMode);
        assertEquals(3, gpsinterno._satellites); // a fix lifts the 2 satellites seen to 3
        assertEquals("7", ini._prnarray[0]);
        assertEquals("--No--", ini._usedarray[0]);
        assertEquals(41, ini._snrarray[1]);
        assertTrue(gpsinterno._pendingline1.startsWith("$GPGGA"));
        assertTrue(gpsinterno._pendingline2.startsWith("$GPGST"));

        // the GGA's height less the antenna height the phone's settings hold (the geoid separation added)
        double antenna = ini.antennaHeight;
        // GGA quality 4 arrives as fix type 3.
        MyclasegpsTest.poll();
        MyclasegpsTest.position(40.52, -3.27, 700 - antenna, 3, 9);
        MyclasegpsTest.poll();
        // GST's latitude and longitude sigmas combine to sqrt(0.06² + 0.08²) = 0.1.
        assertEquals(0.1, ini._precision_h, 1e-9);
        assertEquals(0.07, ini._precision_v, 1e-9);
        assertEquals("", gpsinterno._pendingline2);
        // 4030.600 N is 40.51 and 00315.600 W is -3.26; quality 5 gives fix type 2, and 651 + 50
        // gives 701.
        lm.simulateNmeaMessage(GpsnmeaTest.nmea("GPGGA,101501,4030.600,N,00315.600,W,5,07,0.9,651.0,M,50.0,M,,"), 3);
        shadowOf(Looper.getMainLooper()).idle();
        MyclasegpsTest.poll();
        MyclasegpsTest.position(40.51, -3.26, 701 - antenna, 2, 7);

        gpsinterno._stopservice(main.processBA, null);
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService().getComponent().getClassName().endsWith("sv_gpsinterno"));
    }
}
