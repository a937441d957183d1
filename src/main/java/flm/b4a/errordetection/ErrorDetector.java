/*
 * Runs a B4A event sub and turns an OutOfMemoryError or StackOverflowError thrown inside it into a
 * RuntimeException whose message is the matching constant. The error's stack is kept for
 * GetStackTraceElements.
 */
package flm.b4a.errordetection;

import anywheresoftware.b4a.BA;

@BA.Author("A. Writer, B. Coder")
@BA.Version(1.2f)
@BA.ShortName("ErrorDetection")
public class ErrorDetector {
	private StackTraceElement[] lastStackTrace;
	public static final String OUT_OF_MEMORY = "OUT_OF_MEMORY";
	public static final String STACK_OVERFLOW = "STACK_OVERFLOW";
	
	public void ConvertOutOfMemory2Runtime(BA ba, String Event, Object[] params)
	{
		try
		{
			ba.raiseEvent2(null, false, Event.toLowerCase(BA.cul), true, params);
		}
		catch (OutOfMemoryError E)
		{
			// Stored before rethrowing so the caller can read the frames after catching the
			// RuntimeException.
			lastStackTrace = E.getStackTrace();
			throw new RuntimeException(OUT_OF_MEMORY);
		}
	}
	
	public void ConvertStackOverflow2Runtime(BA ba, String Event, Object[] params)
	{
		try
		{
			ba.raiseEvent2(null, false, Event.toLowerCase(BA.cul), true, params);
		}
		catch (StackOverflowError E)
		{
			lastStackTrace = E.getStackTrace();
			throw new RuntimeException(STACK_OVERFLOW);
		}
	}
	
	public StackTraceElem[] GetStackTraceElements()
	{
		// Throws NullPointerException if no error has been caught yet; otherwise returns at most
		// 30 frames.
		int ln = Math.min(lastStackTrace.length,30);
		StackTraceElem[] ste = new StackTraceElem[ln];
		for (int i=0;i<ln;i++)
		{
			ste[i] = new StackTraceElem(lastStackTrace[i]);
		}
		return ste;
	}
	
	public void ThrowRuntimeException(String message)
	{
		throw new RuntimeException(message);
	}
}
