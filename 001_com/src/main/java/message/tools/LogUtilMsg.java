/*
 * Wraps android.util.Log behind a static level threshold, so a call at a given level prints only
 * when logLevel is at or below that level. The one-argument forms use a fixed default tag. A
 * stopwatch pair (startCal, then Cal) logs elapsed milliseconds at warn level. writeIntoFile
 * appends a line to a private app file and needs openLog to have stored a Context first.
 */
package message.tools;

import android.content.Context;
import android.util.Log;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class LogUtilMsg {
	
	private static final boolean print = true;
	private static final boolean Log_IN_FILE = false;
	private static final boolean Log_WITH_POSTION = false;
	private static final int Log_Level_verbose=0;
	private static final int Log_Level_debug=1;
	private static final int Log_Level_info=2;
	private static final int Log_Level_warn=3;
	private static final int Log_Level_error=4;
	/**
	 * Starts at verbose (0), so every level prints; a value of 3 would drop v, d and i and keep w
	 * and e.
	 */
	private static int  logLevel=Log_Level_verbose;
	private static final String LOG_TAG = "Golo3.0Client"; 
	private static final String LOG_FILE = "Golo3.0Client.log"; 
	private static Context mContext;
	
	public static void openLog(Context context){
		mContext = context;
	}
	/**
	 * Shared by startCal and Cal. Each Cal call logs the time since the last startCal or Cal and
	 * then resets, so repeated calls measure laps: a start at 1000 ms and a Cal at 1250 ms logs "x
	 * cost: 250".
	 */
	private static long curTime;
	public static void startCal(){
		curTime = System.currentTimeMillis();
	}
	public static void Cal(String str){
		long millis = System.currentTimeMillis();
		LogUtilMsg.w(str + " cost: " + (millis-curTime));
		curTime = millis;
	}
	public static void v(String info) {	
		v(LOG_TAG, info);
	}
	public static void v(String tag, String info) {
		if (logLevel <=Log_Level_verbose) Log.v(tag,  info);
	}

	public static void d(String info) {
		d(LOG_TAG, info);
	}

	public static void d(String tag, String info) {
		if (logLevel <=Log_Level_debug) Log.d(tag, info);
	}

	public static void i(String info) {
		i(LOG_TAG, info);
	}
	public static void ii(String tag, String info) {
		i(tag, info);
	}

	public static void i(String tag, String info) {
		if (logLevel <=Log_Level_info) Log.i(tag, info);
	}
	

	public static void w(String info) {
		w(LOG_TAG, info);
	}

	public static void w(String tag, String info) {
		if (logLevel <=Log_Level_warn) Log.w(tag, info);
	}

	public static void e(String info) {
		e(LOG_TAG, info);
	}

	public static void e(String tag, String info) {
		if (logLevel <=Log_Level_error) {
			// A null message is replaced by a fixed text logged under the default tag, so the
			// caller's tag is ignored in that case.
			if(info != null){
				Log.e(tag, info);
			}else {
				Log.e(LOG_TAG, "info null");
			}
		}
	}
	
	/**
	 * Builds "info: null" or "info: " plus the exception's toString, then goes through e(String),
	 * so the default tag and error threshold apply.
	 */
	public static void e(String info, Exception exception) {
		if (exception == null)
			e(info + ": null");
		else
			e(info + ": " + exception.toString());
	}

	/**
	 * Returns true only if the write succeeded; a failed close is logged but does not change the
	 * result. MODE_APPEND adds to the existing file instead of replacing it, and the appended
	 * newline keeps one entry per line.
	 */
	public static boolean writeIntoFile(String info) {
		boolean success = false;
		info = info + "\n";
		try {
			FileOutputStream localFileOutputStream = mContext.openFileOutput(LOG_FILE, Context.MODE_PRIVATE | Context.MODE_APPEND);
			try {
				localFileOutputStream.write(info.getBytes());
				success = true;
			} catch (IOException localIOException) {
				e(LOG_TAG, localIOException.toString());
			} finally {
				try {
					localFileOutputStream.close();
				} catch (IOException localCloseException) {
					e(LOG_TAG, localCloseException.toString());
				}
			}
		} catch (FileNotFoundException localFileNotFoundException) {
			e(LOG_TAG, localFileNotFoundException.toString());
		}
		return success;
	}
}
