// Stand-in for the B4A library class anywheresoftware.b4a.gps.LocationWrapper over android.location.Location.
package anywheresoftware.b4a.gps;

import android.location.Location;

import anywheresoftware.b4a.AbsObjectWrapper;

/**
 * Unlike the B4A Location, this has no speed, bearing or time getters.
 */
public class LocationWrapper extends AbsObjectWrapper<Location> {
    public double getLatitude() {
        return getObject().getLatitude();
    }

    public double getLongitude() {
        return getObject().getLongitude();
    }

    public double getAltitude() {
        return getObject().getAltitude();
    }

    public float getAccuracy() {
        return getObject().getAccuracy();
    }
}
