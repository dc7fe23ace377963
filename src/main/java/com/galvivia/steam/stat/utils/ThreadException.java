/*
 * Acts as the process-wide uncaught exception handler. It writes the stack trace of a crash to the
 * crash file and keeps it in a static string, then passes the crash on to the handler that was
 * default before it. getExceptionJsonObject hands the trace to DataStroge.infoToFile, keyed by
 * session id. It reads the file when memory is empty, for example after a restart, and clears the
 * string after each call.
 */
package com.galvivia.steam.stat.utils;

import android.content.Context;
import android.text.TextUtils;

import java.io.PrintWriter;
import java.io.StringWriter;

import org.json.JSONObject;

public class ThreadException implements Thread.UncaughtExceptionHandler {	
	private Thread.UncaughtExceptionHandler exceptionHandler = null;
	private Context context = null; 
	/**
	 * Shared between the crash handler and getExceptionJsonObject, so both work on the same trace.
	 */
	private static String exceptionStr = "";
	private static String exceptionStorgeFileName = "";
	
	private static String LOGTAG = "exception"; 

	public ThreadException(Context context) {
		this.context = context;
		// Must run before this object is installed as the default handler, so that it captures the
		// previous handler rather than itself.
		exceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
		// Known from the start, so the file of a crash in an earlier run is read and reported.
		exceptionStorgeFileName = BasicUtil.statExFileName(context);
	} 
		  
	@Override
	public void uncaughtException(Thread t, Throwable ex) {
		StringWriter writer = new StringWriter();
		PrintWriter pwriter = new PrintWriter(writer);
		ex.printStackTrace(pwriter);
		exceptionStr = writer.toString();	
		
		pwriter.close();	
		exceptionStorgeFileName = BasicUtil.statExFileName(context);
		BasicUtil.dataToFile(exceptionStorgeFileName, exceptionStr);
		// Chaining lets the previous handler's normal crash handling still run after the trace is
		// saved.
		exceptionHandler.uncaughtException(t, ex);
	}
	
	/**
	  * 获得关于异常数据的json数据
	  * */
	public static JSONObject getExceptionJsonObject(String sessionIdString) {
		 JSONObject exceptionJsonObject = null;
		 try{
			 // When memory is empty, the saved file is read instead. That file is removed only by
			 // SessionUtils.dataToServer after a successful upload, so until then later calls read
			 // the same trace again.
			 if(TextUtils.isEmpty(exceptionStr))
				 exceptionStr = BasicUtil.dataToRAM(exceptionStorgeFileName);
			 if(!TextUtils.isEmpty(exceptionStr)&&!TextUtils.isEmpty(sessionIdString)){
				 exceptionJsonObject = new JSONObject();
				 exceptionJsonObject.put(sessionIdString, exceptionStr);
			 }
			 // Cleared even when no object was built, for example with an empty session id, so
			 // that trace is not attached from memory on a later call.
			 exceptionStr = "";
		 }catch (Exception e) {
			 LogUtil.log(LOGTAG, e);
		 }catch (Error e) {
			 LogUtil.log(LOGTAG, e);
		 }
		 return exceptionJsonObject;
	}
}
