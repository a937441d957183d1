// Stand-in for the B4A library class anywheresoftware.b4a.gps.GPS over android.location.LocationManager.
package anywheresoftware.b4a.gps;

import android.content.Context;
import android.location.GnssStatus;
import android.location.GpsSatellite;
import android.location.GpsStatus;
import android.location.LocationListener;
import android.location.LocationManager;
import android.location.OnNmeaMessageListener;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;

/**
 * Raises eventName_LocationChanged (LocationWrapper), _GpsStatus (List of GpsSatellite) and _NMEA (ticks, sentence).
 * The app targets an SDK where the GpsStatus listener APIs throw, so satellites come from a GnssStatus callback,
 * turned into the GpsSatellite items the callers cast to by the platform's GpsStatus.create.
 */
public class GPS {
    private String eventName;
    private LocationListener locationListener;
    private OnNmeaMessageListener nmeaListener;
    private GnssStatus.Callback statusCallback;

    public void Initialize(String eventName) {
        this.eventName = eventName.toLowerCase(BA.cul);
    }

    private static LocationManager manager() {
        return (LocationManager) BA.applicationContext.getSystemService(Context.LOCATION_SERVICE);
    }

    public boolean getGPSEnabled() {
        return manager().isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    public void Start(final BA ba, long minimumTime, float minimumDistance) {
        LocationManager lm = manager();
        // This listener reacts only to location changes, so this stub never raises
        // eventName_UserEnabled when the GPS provider is switched on or off, unlike the B4A GPS
        // library, which does.
        locationListener = location -> {
            LocationWrapper lw = new LocationWrapper();
            lw.setObject(location);
            ba.raiseEvent(GPS.this, eventName + "_locationchanged", lw);
        };
        lm.requestLocationUpdates(LocationManager.GPS_PROVIDER, minimumTime, minimumDistance, locationListener, BA.handler.getLooper());
        nmeaListener = (message, timestamp) -> ba.raiseEvent(GPS.this, eventName + "_nmea", timestamp, message);
        lm.addNmeaListener(nmeaListener, BA.handler);
        statusCallback = new GnssStatus.Callback() {
            public void onSatelliteStatusChanged(GnssStatus status) {
                List satellites = new List();
                satellites.Initialize();
                for (GpsSatellite satellite : GpsStatus.create(status, 0).getSatellites()) satellites.Add(satellite);
                ba.raiseEvent(GPS.this, eventName + "_gpsstatus", satellites);
            }
        };
        lm.registerGnssStatusCallback(statusCallback, BA.handler);
    }

    public void Stop() {
        LocationManager lm = manager();
        if (locationListener != null) lm.removeUpdates(locationListener);
        if (nmeaListener != null) lm.removeNmeaListener(nmeaListener);
        if (statusCallback != null) lm.unregisterGnssStatusCallback(statusCallback);
        locationListener = null;
        nmeaListener = null;
        statusCallback = null;
    }
}
