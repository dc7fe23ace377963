/*
 * Drives collection from a once-per-second loop on a HandlerThread, which init starts after
 * installing the crash handler and launching one upload of any previously saved data. While the
 * app is in the foreground, each tick restores or creates the session, starts timing a newly shown
 * activity, and every fifth such tick calls infoToFile(false). On the first tick after the app
 * leaves the foreground, exitApp records traffic and the end time, saves with infoToFile(true),
 * and uploads. All state is kept in static fields shared with DataStroge and the upload thread.
 */
package com.galvivia.steam.stat.utils;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import com.galvivia.steam.stat.model.Session;

import java.io.File;

import org.json.JSONObject;

public class SessionUtils {
	public static String appId ="";
	private static String LOGTAG = "SessionUtils";
	public static Handler whileHandler;
	
	/**
	 * The live session, which DataStroge.infoToFile reads, merges into and clears.
	 */
	public static Session sessionEntity = new Session();
	/**
	 * Baseline traffic counters taken at session start; first and second are read as Long upload
	 * and download totals.
	 */
	private static Pair netPair = null;
	/**
	 * Time of the last exitApp save; it makes exitApp ignore calls that come within 2 of it.
	 */
	private static long compareTime = 0;
	
	private static String currentActivityName = "";
	private static String statisticsActivityName = "";
	public static Context mContext = null;
	public static Context handlerContext = null;
	
	//判断程序是否在运行，1秒进行一次判断
	public static boolean noSendFlag = true;
	/**
	 * Counts foreground ticks. Starting at 1 and saving when it passes 5, it saves on every fifth
	 * tick: counts 2, 3, 4, 5 and 6 give one save, then it resets to 1.
	 */
	public static int checkoutHaveNewDateCount = 1;
	
	/**
	 * 主要初始化信息,包括上下文,用于异常捕获,数据上传,session信息的存储与编辑
	 * @param
	 * context 上下文
	 * */
	public static void init(Context context) {

		try {
			// The null check makes repeated calls do nothing; only the first context's application
			// context is kept.
			if (mContext == null) {
				//判读读写策略
				BasicUtil.checkoutPermission(context);
				//初始全局上下文
				mContext = context.getApplicationContext();
				
				//开启异常监听线程
				ThreadException exception = new ThreadException(mContext);
				// ThreadException has already captured the previous default handler in its
				// constructor, so it can chain to it. Constructing it after this line would make
				// it chain to itself.
				Thread.setDefaultUncaughtExceptionHandler(exception);

				// Uploads whatever an earlier run left in the stat file, in parallel with the
				// loop.
				UploadDataThread uploadDataThread = new UploadDataThread();
		        uploadDataThread.start();
				
				setCurrentActivityName("");
				setCountTimeActivityName("");
				
				HandlerThread handlerThread = new HandlerThread("delay1");
				handlerThread.start();
				
				whileHandler = new Handler(handlerThread.getLooper()){
					@Override
					public void handleMessage(Message msg) {
						
						boolean checkoutHaveNewDate = true;
						if (BasicUtil.getCurrentActivity(mContext)==Constant.ISCORRECTAPP) {
							setCurrentActivityName(BasicUtil.getCurrentActivityName(mContext));
						}else{
							checkoutHaveNewDate = false;
							setCurrentActivityName("");
						}
						if(checkoutHaveNewDate){
							setSession(mContext);
								
							// The previous tick's activity is held in statisticsActivityName, so a
							// differing name means a switch, and timing of the new activity
							// begins.
							if (!getCurrentActivityName().equals(getCountTimeActivityName())) {	
								
								sessionEntity.setActivityStatisticsBeginTime(getCurrentActivityName());
							}
						}
						//大于5s就存为文件
						if (checkoutHaveNewDate) {
							checkoutHaveNewDateCount++;
							if (checkoutHaveNewDateCount > 5) {
								checkoutHaveNewDateCount = 1;
								DataStroge.infoToFile(mContext, false);
							}
						}else {
							//所有应用退出,控制sessionApplication对象置空,讲其所有变量置零
							if (noSendFlag) {
								exitApp(mContext);
							}
						}
						// These two assignments must come after the checks above, because the next
						// tick compares against them.
						noSendFlag = checkoutHaveNewDate;
							setCountTimeActivityName(getCurrentActivityName());

						//每隔1秒进行判断
						whileHandler.sendMessageDelayed(whileHandler.obtainMessage(0),1000);
						super.handleMessage(msg);
					 }
				};
				// Runs the first tick immediately.
				whileHandler.sendEmptyMessage(0);
			}
		} catch (Exception e) {
			LogUtil.log(LOGTAG, e);
		} catch (Error e) {
			LogUtil.log(LOGTAG, e);
		}

	}
	
	/**
	 * 1,判断sharePreference里面有没有session信息
	 * 2,如果sharePreference里面有session就进行现在给的session数据进行比较,若时间大于30秒那么生成新的sessionEntity,否，那么就使用老的
	 * 3,如果sharePreference里面没有session,那么就生成新的sessionEntity
	 * 4,将session信息与检测接口数据一起相存到sharePreference里面去
	 * @param
	 * context 上下文
	 * */
	public static void setSession(Context mContext) {		
		// Work happens only while the live session has no id. A stored id is reused unless its
		// createTime is more than 30 behind BasicUtil.getTimeOfSecond: created at 1000 and checked
		// at 1025, it is reused; checked at 1031, a new session is created.
		boolean newSessionBoolean = false;
		if(TextUtils.isEmpty(sessionEntity.sessionString)){
			sessionEntity.sessionString = DataStroge.getStringSP(mContext,"session", "");
			if (TextUtils.isEmpty(sessionEntity.sessionString)) {
				sessionEntity = BasicUtil.createSession(mContext);
				newSessionBoolean = true;
			}else{
				sessionEntity.sessionCreateTime = DataStroge.getLongSP(mContext,"createTime", 0);
				if(BasicUtil.getTimeOfSecond()-sessionEntity.sessionCreateTime > 30L){
					sessionEntity  = BasicUtil.createSession(mContext);
					newSessionBoolean =true;
				}
			}
		}
		
		// Only a new session is persisted and counted toward the total and daily session counters.
		if (newSessionBoolean) {
			DataStroge.setStringSP(mContext,"session", sessionEntity.sessionString);
			DataStroge.setLongSP(mContext,"createTime", sessionEntity.sessionCreateTime);
			DataStroge.setTotalSessionSP(mContext);
			DataStroge.setDaySessionSP(mContext);			
		}		

		// Taken once; after that, exitApp replaces it with its own snapshot, which becomes the
		// baseline for the next session.
		if(netPair==null)
			netPair = BasicUtil.getNetCount(mContext);
	}
	
	/**
	 * 应用程序退出
	 * context 上下文
	 * */
	public static void exitApp(Context context){
		
		if(context!=null)
		{
			try{
				Pair	netPair2 = BasicUtil.getNetCount(context);
				if(netPair!=null)
				{
					// The traffic difference replaces the previous values rather than adding to
					// them. For example, a baseline of (100, 200) and a reading of (150, 260) give
					// uptr 50 and dntr 60. Stored copies of the session are added later in
					// infoToFile.
					sessionEntity.uptr = (Long)netPair2.first - (Long)netPair.first;
					sessionEntity.dntr = (Long)netPair2.second - (Long)netPair.second;
				}
				netPair = netPair2;
				
				// Skips the save and upload if the last one was 2 or less ago.
				if(BasicUtil.getTimeOfSecond()-compareTime>2L){
					compareTime = BasicUtil.getTimeOfSecond();
					long currentSessionEndTime = BasicUtil.getTimeOfSecond();
					sessionEntity.sessionEndTime = currentSessionEndTime;
					// statisticsActivityName still holds the last activity seen in the foreground,
					// so this closes its timing at the session end.
					sessionEntity.setStatisticsActivityDuration(statisticsActivityName, currentSessionEndTime);
					DataStroge.infoToFile(context, true);
					//等待2秒在进行上传
					Thread.sleep(2000);
					dataToServer(context);
				}else{
					LogUtil.log(LOGTAG, "time interval too short! , bNormal:" );
				}
			}catch (Exception e) {
				LogUtil.log(LOGTAG, e);
			}
		}
	}
	
	/**
	 * 将数据上传到服务器
	 * @param
	 * context 上下文
	 * */
	public static void dataToServer(Context context) {
		// The stat file is read, decoded and parsed as JSON before sending, so a file that is not
		// valid JSON throws here and is not uploaded. The data is deleted only when the reply has
		// "res" equal to "ok", ignoring case; otherwise the file stays for the next attempt.
		try {
			if (BasicUtil.isConnectionAvailable(context)) {
				String dataString = BasicUtil.statLogFileName(context);
				dataString = BasicUtil.dataToRAM(dataString);
				if (!TextUtils.isEmpty(dataString)) {
					dataString = BasicUtil.dataDecode(dataString);
					Log.i(LOGTAG, "准备上传数据data:"+dataString);
					JSONObject sendDataJSONObject = new JSONObject(dataString);					
					Log.i(LOGTAG, "准备上传数据sendDataJSONObject:"+sendDataJSONObject);			

					dataString = BasicUtil.dataEncode(sendDataJSONObject.toString());
					String resultString = HttpUtils.sendData2Server(context,
							Constant.SERVER_ADDRESS, Constant.SERVER_ADDRESS, dataString);
					if (!TextUtils.isEmpty(resultString)
							&& resultString.endsWith("}")) {
						JSONObject resultJsonObject = new JSONObject(resultString);
						if (!resultJsonObject.isNull("res")
								&& resultJsonObject.getString("res")
										.toLowerCase().equals("ok")) {
							Log.i(LOGTAG, "返回ok删除数据");
							File file = new File(
									BasicUtil.statLogFileName(context));
							// On success, both the stat file and the crash-trace file are removed,
							// so a reported crash is not sent again.
							file.delete();
							File fileException = new File(
									BasicUtil.statExFileName(context));
							fileException.delete();

						    BasicUtil.storgeSuccessUploadNumber(context);

						    // Counts successful uploads per day in the "ttf" preference.
						    DataStroge.setTtfSP(context);
							
						}
					}

				}
			}
		} catch (Exception e) {
			Log.i(LOGTAG, "exception:"+e);
			LogUtil.log(LOGTAG, e);
		}catch (Error e) {
			LogUtil.log(LOGTAG, e);
		}
	}
	
	/**
	 * 设置当前的Activity
	 * @param
	 * activityNameString 当前的Activity
	 * */
	public static void setCurrentActivityName(String activityNameString){
		currentActivityName = activityNameString;
	}
	/**
	 * 设置之前的Activity
	 * @param
	 * activityNameString 之前的Activity
	 * */
	public static void setCountTimeActivityName(String activityNameString){
		statisticsActivityName = activityNameString;
	}
	/**
	 * 获得当前的Activity
	 * @param
	 * 返回当前的Activity
	 * */
	public static String getCurrentActivityName(){
		return currentActivityName;
	}
	/**
	 * 获得之前的的Activity
	 * @param
	 * 返回之前的的Activity
	 * */
	public static String getCountTimeActivityName(){
		return statisticsActivityName;
	}
	
	
	
	public static String getLogTag(){
		return LOGTAG;
	}
	
	
}
