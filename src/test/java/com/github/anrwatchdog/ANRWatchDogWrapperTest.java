/*
 * Runs the watchdog with a 500 ms interval on a real timer. It first checks that nothing is
 * reported while the main looper keeps running the watchdog's ticks, then keeps the main thread
 * busy until a report arrives. The test passes if a report comes in within 4 s and its stack trace
 * shows blockMainThread.
 */
package com.github.anrwatchdog;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import anywheresoftware.b4a.BA;
import flm.b4a.errordetection.StackTraceElem;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import topview174.es.main;

@RunWith(RobolectricTestRunner.class)
public class ANRWatchDogWrapperTest {
	/**
	 * Volatile, so the polling loop sees a value that the event may set from another thread.
	 */
	static volatile StackTraceElem[] anr;
	public static String _dog_applicationnotresponding(StackTraceElem[] st) { anr = st; return ""; }

	@Test
	public void blockedMainThreadIsReported() throws Exception {
		Robolectric.buildActivity(main.class).setup();
		BA ba = new BA(main.processBA.context, null, main.processBA, "topview174.es", ANRWatchDogWrapperTest.class.getName());
		ba.loadHtSubs(ANRWatchDogWrapperTest.class);
		ANRWatchDogWrapper dog = new ANRWatchDogWrapper();
		// The "Dog" prefix routes the report to _dog_applicationnotresponding.
		dog.Initialize2(ba, 500, "Dog");
		dog.Start();
		// the main looper runs the watchdog's ticks: no report
		for (long end = System.currentTimeMillis() + 1500; System.currentTimeMillis() < end; Thread.sleep(20))
			shadowOf(Looper.getMainLooper()).idle();
		assertNull(anr);
		// the main thread is blocked: the tick stays queued and the watchdog reports
		for (long end = System.currentTimeMillis() + 4000; anr == null && System.currentTimeMillis() < end; )
			blockMainThread();
		// Stopped before the assertions so the watchdog doesn't keep running after the test.
		dog.Interrupt();
		assertNotNull(anr);
		assertTrue(Arrays.toString(anr), Arrays.stream(anr).anyMatch(e -> e.getMethodName().equals("blockMainThread")));
	}

	/**
	 * Kept as a separate method so its name can be found in the reported stack trace.
	 */
	static void blockMainThread() throws InterruptedException { Thread.sleep(50); }
}
