/*
 * Runs a sub through ErrorDetector twice: once with endless recursion and once with an impossible
 * allocation. It checks that each error comes back as a RuntimeException with a fixed message and
 * that GetStackTraceElements gives the frames of the failing sub.
 */
package flm.b4a.errordetection;

import static org.junit.Assert.*;

import anywheresoftware.b4a.BA;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import topview174.es.main;

@RunWith(RobolectricTestRunner.class)
public class ErrorDetectorTest {
	BA ba;
	StackTraceElem[] top;

	/**
	 * Recurses without end, so it can only finish by overflowing the stack.
	 */
	public static String _deep(int n) { return _deep(n + 1) + n; }
	/**
	 * A long array of Integer.MAX_VALUE elements can't be allocated, so this raises
	 * OutOfMemoryError.
	 */
	public static String _huge() { return "" + new long[Integer.MAX_VALUE].length; }

	/**
	 * Returns the RuntimeException's message and keeps the captured frames in top, or returns null
	 * if the sub finished normally.
	 */
	String run(boolean overflow, String sub, Object... params) {
		ErrorDetector ed = new ErrorDetector();
		try {
			if (overflow) ed.ConvertStackOverflow2Runtime(ba, sub, params);
			else ed.ConvertOutOfMemory2Runtime(ba, sub, params);
		} catch (RuntimeException e) {
			top = ed.GetStackTraceElements();
			return e.getMessage();
		}
		return null;
	}
	@Test
	public void errorsBecomeRuntimeWithFrames() {
		Robolectric.buildActivity(main.class).setup();
		ba = new BA(main.processBA.context, null, main.processBA, "topview174.es", ErrorDetectorTest.class.getName());
		ba.loadHtSubs(ErrorDetectorTest.class);
		// "Deep" reaches _deep, so the case of the sub name doesn't matter.
		assertEquals("STACK_OVERFLOW", run(true, "Deep", 0));
		// Exactly 30 frames are kept, each one from the recursion, with a line number.
		assertEquals(30, top.length);
		for (StackTraceElem e : top) {
			assertEquals(ErrorDetectorTest.class.getName(), e.getClassName());
			assertEquals("_deep", e.getMethodName());
			assertTrue(e.getLineNumber() > 0);
		}
		assertEquals("OUT_OF_MEMORY", run(false, "huge"));
		assertEquals("_huge", top[0].getMethodName());
	}
}
