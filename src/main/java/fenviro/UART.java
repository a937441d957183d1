/*
 * Opens a serial device through native code, wraps its descriptor in Java streams and hands them
 * to an AsyncStreams instance that raises events under the given event name. Initialize must run
 * first, since both write methods go through asyncStreams.
 */
package fenviro;

import android.util.Log;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.randomaccessfile.AsyncStreams;

import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

@BA.ShortName("UART")
@BA.Version(1.00f)

public class UART
	{
	private static final String TAG = "UART";

	private String mPath;
	private int mBaudrate;
	private int mFlags;
	private FileDescriptor mFd;
	private FileInputStream mFileInputStream;
	private FileOutputStream mFileOutputStream;
	
	private AsyncStreams asyncStreams;

	static { System.loadLibrary("UART"); }

	public void Initialize(final BA ba, final String eventName, String path, int baudrate, int flags, boolean immediate, boolean httpUtils2service) throws SecurityException, IOException
		{
		// A null descriptor means the native open failed, so the fields below stay unset and an
		// IOException is thrown.
		mFd = open(path, baudrate, flags);
		if (mFd == null)
			{
			Log.e(TAG, "native open returns null");
			throw new IOException();
			}
		mPath = path;
		mBaudrate = baudrate;
		mFlags = flags;
		// Both streams share the one descriptor.
		mFileInputStream = new FileInputStream(mFd);
		mFileOutputStream = new FileOutputStream(mFd);
		asyncStreams = new AsyncStreams();
		asyncStreams.setAsyncStreams(ba, eventName, mFileInputStream, mFileOutputStream, immediate, httpUtils2service);
		}
	
	public boolean Write(byte[] data) {
		return asyncStreams.Write2(data, 0, data.length);
	}
	
	/**
	 * The third argument is passed on as the byte count, so start 2 and offset 3 sends data[2]
	 * through data[4].
	 */
	public boolean Write2(byte[] data, int start, int offset) {
		return asyncStreams.Write2(data, start, offset);
	}
	
	/*
	 * Getters
	 */
	public String GetPath()
		{
		return mPath;
		}

	public int GetBaudRate()
		{
		return mBaudrate;
		}
	
	public int getFlags()
		{
		return mFlags;
		}

	public InputStream getInputStream()
		{
		return mFileInputStream;
		}

	public OutputStream getOutputStream()
		{
		return mFileOutputStream;
		}
	
	// JNI
	private native static FileDescriptor open(String path, int baudrate, int parity);
	
	/* Close the serial port */
	public native void close();
	}
