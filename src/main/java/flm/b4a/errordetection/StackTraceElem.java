/*
 * Copies every field of a StackTraceElement at construction, so later reads return that snapshot.
 */
package flm.b4a.errordetection;

import anywheresoftware.b4a.BA;

@BA.ShortName("StackTraceElement")
public class StackTraceElem {
	private String className;
	private String methodName;
	private String fileName;
	private int lineNumber;
	private boolean nativeMethod;
	private String description;
	
	public StackTraceElem(StackTraceElement elem){
		super();
		className=elem.getClassName();
		methodName=elem.getMethodName();
		// Per the standard library, the file name may be null and the line number negative when
		// the frame lacks that information.
		fileName=elem.getFileName();
		lineNumber=elem.getLineNumber();
		nativeMethod=elem.isNativeMethod();
		description=elem.toString();
	}
	
	public String getClassName(){
		return className;
	}
	public String getFileName(){
		return fileName;
	}
	public boolean getIsNativeMethod(){
		return nativeMethod;
	}
	public int getLineNumber(){
		return lineNumber;
	}
	public String getMethodName(){
		return methodName;
	}
	public String toString(){
		return description;
	}
}
