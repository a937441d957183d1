/*
 * Checks that moclocationprovider turns a degrees-and-minutes position into a GPS location that
 * Android reports back. A Robolectric shadow of LocationManager lets setTestProviderLocation run
 * the framework code, then stores the same Location as that provider's last known one, so the test
 * can read it back with getLastKnownLocation. The test calls enableMockProvider before
 * publishMockLocation and then checks latitude, longitude, altitude and accuracy.
 */
package veltevel.B4A.moclocationprovider;

import static org.junit.Assert.*;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.util.ReflectionHelpers.ClassParameter;
import topview174.es.main;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = moclocationproviderTest.TestProviderShadow.class)
public class moclocationproviderTest {
	/** Robolectric keeps no test-provider locations: run the framework's call, then make it the GPS last known location. */
	@Implements(LocationManager.class)
	public static class TestProviderShadow extends ShadowLocationManager {
		/**
		 * Robolectric injects the LocationManager this shadow is attached to, so directlyOn can
		 * run that object's own code.
		 */
		@RealObject LocationManager real;

		@Implementation
		protected void setTestProviderLocation(String provider, Location loc) {
			// directlyOn runs the framework method rather than this override, which would
			// otherwise call itself again.
			Shadow.directlyOn(real, LocationManager.class, "setTestProviderLocation",
					ClassParameter.from(String.class, provider), ClassParameter.from(Location.class, loc));
			setLastKnownLocation(provider, loc);
		}
	}

	@Test
	public void nmeaPositionReachesGpsProvider() {
		Context c = Robolectric.buildActivity(main.class).setup().get();
		moclocationprovider.enableMockProvider(c);
		// "4030.5000" is read as 40 degrees 30.5 minutes, so 40 + 30.5/60 = 40.508333;
		// "00342.0000" W gives 3 + 42/60 = 3.7, negated for west to -3.7.
		moclocationprovider.publishMockLocation("4030.5000", "N", "00342.0000", "W", 650.5, 1.5f, 90f, 3f, c);
		Location l = ((LocationManager) c.getSystemService(Context.LOCATION_SERVICE)).getLastKnownLocation(LocationManager.GPS_PROVIDER);
		assertEquals(40.508333, l.getLatitude(), 1e-5);
		assertEquals(-3.7, l.getLongitude(), 1e-5);
		// Altitude and accuracy are compared with a delta of 0, so they must come through
		// unchanged: 650.5 as the altitude and the last float argument, 3f, as the accuracy.
		assertEquals(650.5, l.getAltitude(), 0);
		assertEquals(3f, l.getAccuracy(), 0);
	}
}
