/*
 * Wraps an ANRWatchDog for B4A code: an initializer builds the watchdog and attaches two
 * listeners, Start launches it, and the other methods query or interrupt it. On a hang the
 * listener raises <prefix>_applicationnotresponding with up to 30 main-thread frames.
 * Interruptions raise <prefix>_interrupted, or are logged when that sub is missing. Start,
 * IsAlive, Interrupt and IsInterrupted throw NullPointerException until an initializer has run.
 */
package com.github.anrwatchdog;

import anywheresoftware.b4a.BA;

import flm.b4a.errordetection.StackTraceElem;

import java.util.Iterator;
import java.util.Map;

@BA.ShortName("ANRWatchDog")
public class ANRWatchDogWrapper {
    private ANRWatchDog watchDog = null;

    private BA appContext;
    private String eventPrefix;

    public ANRWatchDogWrapper() {
        super();
    }

    public void Initialize(BA ba, String eventPrefix) {
        // Uses 5000 as the timeout interval.
        Initialize2(ba, 5000, eventPrefix);
    }

    public void Initialize2(BA ba, int timeoutInterval, String eventPrefix) {
        this.appContext = ba;
        // Lowercased because every event name checked with subExists and raised below is built
        // from this prefix.
        this.eventPrefix = eventPrefix.toLowerCase(BA.cul);

        watchDog = new ANRWatchDog(timeoutInterval);
        watchDog.setANRListener(anrListener);
        watchDog.setInterruptionListener(interruptionListener);
        watchDog.setReportMainThreadOnly();
    }

    public boolean IsInitialized() {
        return watchDog != null;
    }

    /**
     * Field initializers run at construction, so both listeners exist before Initialize2 hands
     * them to the watchdog.
     */
    private final ANRWatchDog.ANRListener anrListener = new ANRWatchDog.ANRListener() {
        @Override
        public final void onAppNotResponding(ANRError error) {
            // With no handler sub, the ANRError is rethrown from the watchdog's callback.
            if (!appContext.subExists(eventPrefix + "_applicationnotresponding")) {
                throw error;
            }

            StackTraceElem[] stElem = new StackTraceElem[0];

            // The map holds exactly one entry, the main thread paired with the stack of the
            // error's cause, so the iterator yields it once.
            Map<Thread, StackTraceElement[]> stMap = java.util.Collections.singletonMap(android.os.Looper.getMainLooper().getThread(), error.getCause().getStackTrace());
            Iterator<StackTraceElement[]> it = stMap.values().iterator();
            if (it.hasNext()) {
                StackTraceElement[] st = it.next();
                // A 50-frame stack yields 30 elements.
                int ln = Math.min(st.length, 30);
                stElem = new StackTraceElem[ln];
                for (int i = 0; i < ln; i++) {
                    stElem[i] = new StackTraceElem(st[i]);
                }
            }

            appContext.raiseEvent2(this, true, eventPrefix + "_applicationnotresponding", false, new Object[]{stElem});
        }
    };

    private final ANRWatchDog.InterruptionListener interruptionListener = new ANRWatchDog.InterruptionListener() {
        @Override
        public final void onInterrupted(InterruptedException exception) {
            if (appContext.subExists(eventPrefix + "_interrupted")) {
                appContext.raiseEvent2(this, true, eventPrefix + "_interrupted", false, exception.toString());
            } else {
                BA.LogError("ANR watchdog interrupted: " + exception.toString());
            }
        }
    };

    public void Start() {
        watchDog.start();
    }

    public boolean IsAlive() {
        return watchDog.isAlive();
    }

    public void Interrupt() {
        watchDog.interrupt();
    }

    public boolean IsInterrupted() {
        return watchDog.isInterrupted();
    }
}
