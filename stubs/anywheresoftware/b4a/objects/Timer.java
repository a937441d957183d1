// Stand-in for the B4A runtime class anywheresoftware.b4a.objects.Timer.
package anywheresoftware.b4a.objects;

import anywheresoftware.b4a.BA;

/** Raises eventName_Tick every interval milliseconds on the main thread while enabled. */
public class Timer {
    private BA ba;
    private String eventName;
    private long interval;
    private boolean enabled;
    private final Runnable tick = new Runnable() {
        public void run() {
            if (!enabled) return;
            BA.handler.postDelayed(this, interval);
            ba.raiseEvent(Timer.this, eventName + "_tick");
        }
    };

    public void Initialize(BA ba, String eventName, long interval) {
        this.ba = ba;
        this.eventName = eventName.toLowerCase(BA.cul);
        this.interval = interval;
        setEnabled(false);
    }

    public void setEnabled(boolean enabled) {
        BA.handler.removeCallbacks(tick);
        this.enabled = enabled;
        if (enabled) BA.handler.postDelayed(tick, interval);
    }

    /** A running timer starts counting the new interval from now. */
    public void setInterval(long interval) {
        this.interval = interval;
        if (enabled) setEnabled(true);
    }
}
