// Stand-in for the B4A library class anywheresoftware.b4a.gps.GpsSatelliteWrapper over android.location.GpsSatellite.
package anywheresoftware.b4a.gps;

import android.location.GpsSatellite;

import anywheresoftware.b4a.AbsObjectWrapper;

public class GpsSatelliteWrapper extends AbsObjectWrapper<GpsSatellite> {
    public int getPrn() {
        return getObject().getPrn();
    }

    public float getSnr() {
        return getObject().getSnr();
    }

    public float getElevation() {
        return getObject().getElevation();
    }

    public float getAzimuth() {
        return getObject().getAzimuth();
    }

    public boolean getUsedInFix() {
        return getObject().usedInFix();
    }
}
