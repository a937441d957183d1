/*
 * Manages a test GPS provider through LocationManager. enableMockProvider registers and enables
 * it, and publishMockLocation converts degree-and-minute strings to decimal coordinates and pushes
 * a location. disableMockProvider clears and removes the provider. Publishing needs the provider
 * registered first, because the test calls reject an unknown provider with
 * IllegalArgumentException.
 */
package veltevel.B4A.moclocationprovider;

import android.content.Context;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.location.LocationProvider;

import anywheresoftware.b4a.BA;

@BA.ShortName("moclocationprovider")
@BA.Author("Alex Sample")
@BA.Version(1)
public class moclocationprovider {
	public static void enableMockProvider(Context context) {
		LocationManager locMan = (LocationManager) context
				.getSystemService(Context.LOCATION_SERVICE);
		locMan.addTestProvider(LocationManager.GPS_PROVIDER, false, false, false,
				false, false, false, false, Criteria.POWER_HIGH, 1);
		locMan.setTestProviderEnabled(LocationManager.GPS_PROVIDER, true);
		locMan.setTestProviderStatus(LocationManager.GPS_PROVIDER,
				LocationProvider.AVAILABLE, null, System.currentTimeMillis());
	}

	public static void disableMockProvider(Context context) {
		
		LocationManager locMan = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		if (locMan.getProvider(LocationManager.GPS_PROVIDER) != null) {
			try {
				locMan.clearTestProviderEnabled(LocationManager.GPS_PROVIDER);
				locMan.clearTestProviderStatus(LocationManager.GPS_PROVIDER);
				locMan.clearTestProviderLocation(LocationManager.GPS_PROVIDER);
				locMan.removeTestProvider(LocationManager.GPS_PROVIDER);
			} catch (IllegalArgumentException e) {
				// GPS is not registered as a test provider; nothing to clear.
			}
		}
	}		
		
	public static void publishMockLocation(String Latitude, String LatitudeLetter,
			String Longitude, String LongitudeLetter, double Altitude, float Speed, float Direction,
			float Accuracity,Context context) {
		
		float latitudeM;
		float longitudeM;		
		float lat;
		float lon;	
		
		LocationManager locMan = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		
		// Latitude is read as ddmm.mmmm with the point at index 4: "4807.038" gives 48 and
		// "0.07038", which divided by 0.6 is 0.1173, so lat is 48.1173. Shorter strings throw
		// StringIndexOutOfBoundsException.
		lat=Float.parseFloat(Latitude.substring(0,2));
		latitudeM=Float.parseFloat("0."+Latitude.substring(2,4)+Latitude.substring(5));
		latitudeM=latitudeM/0.6f;	
		lat=lat+latitudeM;
				
		// Any letter other than an exact "N", including "n", makes the latitude negative.
		if(!LatitudeLetter.equals("N")){lat=lat*-1;}
		
		// Longitude uses three degree digits: "01131.000" gives 11 plus 0.31/0.6, about 11.5167.
		lon=Float.parseFloat(Longitude.substring(0,3));
		longitudeM=Float.parseFloat("0."+Longitude.substring(3,5)+Longitude.substring(6));
		longitudeM=longitudeM/0.6f;
		lon=lon+longitudeM;
		
		// Likewise, anything but an exact "E" yields a negative longitude.
		if(!LongitudeLetter.equals("E")){lon=lon*-1;}	
		
		Location mockLocation = new Location(LocationManager.GPS_PROVIDER);
		mockLocation.setLatitude(lat);
		mockLocation.setLongitude(lon);
		mockLocation.setAltitude(Altitude);
		mockLocation.setSpeed(Speed);
		mockLocation.setBearing(Direction);
		mockLocation.setTime(System.currentTimeMillis());
		mockLocation.setAccuracy(Accuracity);		
		// setTestProviderLocation rejects a Location that lacks time and elapsed realtime, so both
		// are set.
		mockLocation.setElapsedRealtimeNanos(android.os.SystemClock.elapsedRealtimeNanos());
		// Re-enabled on every publish, which still requires enableMockProvider to have added the
		// test provider.
		locMan.setTestProviderEnabled(LocationManager.GPS_PROVIDER, true);
		locMan.setTestProviderStatus(LocationManager.GPS_PROVIDER,
		LocationProvider.AVAILABLE, null,System.currentTimeMillis());
		locMan.setTestProviderLocation(LocationManager.GPS_PROVIDER,
				mockLocation);
	}
}
