/*
 * Routes log output: plain messages at debug level, Exceptions at warning level and Errors at
 * error level. Exceptions and Errors also print their stack trace.
 */
package com.galvivia.steam.stat.utils;

import android.util.Log;

public class LogUtil {
	public static void log(String logTag,String logMsg){
		Log.d(logTag, logMsg);
	}
	public static void log(String logTag,Exception e){
		e.printStackTrace();
		Log.w(logTag, "ex: "+e.toString());
	}
	public static void log(String logTag,Error e){
		e.printStackTrace();
		Log.e(logTag, "err: "+e.toString());
	}
}
