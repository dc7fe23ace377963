/*
 * Wraps one SharedPreferences file, "steam_stat_session_info", for string and long values and for
 * three counters: total sessions, sessions today, and successful uploads today. infoToFile builds
 * the upload payload. It reads the encoded stat log file back and merges its sessions and events
 * with the live state in SessionUtils.sessionEntity, Events.eventMaps, Players and
 * ThreadException, then writes the result back to the same file. After a successful write it
 * clears that in-memory state, so the next call only adds what is new.
 */
package com.galvivia.steam.stat.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.galvivia.steam.stat.controller.Events;
import com.galvivia.steam.stat.controller.Players;
import com.galvivia.steam.stat.model.ActivityStatistics;
import com.galvivia.steam.stat.model.Event;
import com.galvivia.steam.stat.model.History;
import com.galvivia.steam.stat.model.MessageHeader;
import com.galvivia.steam.stat.model.Session;

import java.io.File;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONObject;

public class DataStroge {
	private static String LOGTAG = "DataStroge";
	/**
	 * 将String类型保存到sharedpreferens里面
	 * @param 
	 * 		context  上下文
	 * 		keyString 关键字
	 * 		stringValue 关键字保存的数据值
	 * */
	public static void setStringSP(Context mContext,String keyString,String stringValue){
		// Any exception is logged and swallowed, so the caller gets no signal when nothing was
		// stored.
		try {
			SharedPreferences settings = mContext.getSharedPreferences(
					"steam_stat_session_info", Context.MODE_PRIVATE);
			// commit() writes synchronously, and its boolean result is ignored.
			settings.edit().putString(keyString, stringValue).commit();
		} catch (Exception e) {
			LogUtil.log(LOGTAG, e);
		}
	}
	
	/**
	 * 取出String类型sharedpreferens里的数据
	 * @param 
	 * 		context  上下文
	 * 		keyString 关键字
	 * 		stringValue 关键字默认的数据值
	 * */
	public static String getStringSP(Context mContext,String keyString,String stringValue){
		// If reading throws, this returns "" rather than the caller's default.
		String returnString=""; 
		try {
			SharedPreferences settings = mContext.getSharedPreferences("steam_stat_session_info", Context.MODE_PRIVATE);
			returnString=settings.getString(keyString,stringValue); 
		} catch (Exception e) {
			LogUtil.log(LOGTAG, e);
		}
       return returnString;
	}
	
	/**
	 * 将long类型保存到sharedpreferens里面
	 * @param 
	 * 		context  上下文
	 * 		keyString 关键字
	 * 		longValue 关键字保存的数据值
	 * */
	public static void setLongSP(Context mContext,String keyString,long longValue){
		// Unlike setStringSP, there is no try here, so exceptions reach the caller.
		SharedPreferences settings = mContext.getSharedPreferences(
				"steam_stat_session_info", Context.MODE_PRIVATE);
		settings.edit().putLong(keyString, longValue).commit();
	}
	
	/**
	 * 取出long类型sharedpreferens里的数据
	 * @param 
	 * 		context  上下文
	 * 		keyString 关键字
	 * 		longValue 关键字默认的数据值
	 * */
	public static long getLongSP(Context mContext,String keyString,long longValue){
		SharedPreferences settings = mContext.getSharedPreferences("steam_stat_session_info", Context.MODE_PRIVATE);
		return settings.getLong(keyString,longValue);
	}
	
	/**
	 * 将session的总次数存放到sharepreference里面去
	 * @param context 上下文
	 * */
	public static void setTotalSessionSP(Context mContext){  
		//总次数
    	SharedPreferences settings=mContext.getSharedPreferences("steam_stat_session_info", Context.MODE_PRIVATE);
    	// Defaults to 0, so the first call stores 1.
    	long totalSessionLong = settings.getLong("totalSession", 0);
    	totalSessionLong++;
    	settings.edit().putLong("totalSession", totalSessionLong).commit();
    }
	/**
	 * 将session的今日次数存放到sharepreference里面去
	 * @param context 上下文
	 * */
    public static void setDaySessionSP(Context mContext){
    	//今日次数
    	SharedPreferences settings=mContext.getSharedPreferences("steam_stat_session_info", Context.MODE_PRIVATE);
    	// The stored day is compared with today's date string. For example, with the stored day
    	// equal to today and todaySession at 3, the count becomes 4. With a stored day from an
    	// earlier date, "day" is rewritten and the count restarts at 1.
    	String getDayString = DataStroge.getStringSP(mContext,"day", "");
    	String nowDayString = BasicUtil.setCurrentDate();
    	Log.i(LOGTAG, nowDayString);
    	if(nowDayString.equals(getDayString)){
    		long sessionLong = settings.getLong("todaySession",0);
    		sessionLong++;
    		settings.edit().putLong("todaySession",sessionLong).commit();
    	}else{
    		// These are two separate commits; the day is written before the count.
    		settings.edit().putString("day",nowDayString).commit();
    		settings.edit().putLong("todaySession",1).commit();
    	}
    }
    /**
     * Keeps its own day ("ttfDay"), so it is reset on a new day whether or not setDaySessionSP has
     * already run that day.
     */
    public static void setTtfSP(Context mContext){
    	//今日活跃次数
    	SharedPreferences settings=mContext.getSharedPreferences("steam_stat_session_info", Context.MODE_PRIVATE);
    	String getDayString = DataStroge.getStringSP(mContext,"ttfDay", "");
    	String nowDayString = BasicUtil.setCurrentDate();
    	if(nowDayString.equals(getDayString)){
    		long sessionLong = settings.getLong("ttf",0);
    		sessionLong++;
    		settings.edit().putLong("ttf",sessionLong).commit();
    	}else{
    		settings.edit().putString("ttfDay",nowDayString).commit();
    		settings.edit().putLong("ttf",1).commit();
    	}
    }
	/**
	 * 将数据存放到历史文件里面
	 * @param 
	 * 		context 上下文
	 * 		haveNewDate 上传数据文件是否需要被更新的标识
	 * */
	public synchronized static void infoToFile(Context context,
			boolean haveNewDate) {
		// Work happens only when the caller passes true or Players.haveNewDate is set; otherwise
		// nothing is read or written.
		if ((haveNewDate || Players.haveNewDate)) {
			try {
				JSONObject historyJsonObject = null;
				Session sessionInf = SessionUtils.sessionEntity;
				String statLogFileName = BasicUtil.statLogFileName(context);
				// If decoding or parsing the saved file throws an Exception or an Error, the file
				// is deleted and history stays empty, so a corrupt file cannot block every later
				// save.
				String statLogData = BasicUtil.dataToRAM(statLogFileName);
				if (statLogData != null) {
					try {
						statLogData = BasicUtil.dataDecode(statLogData);
						Log.i(LOGTAG, "历史数据:" + statLogData);
						if (statLogData != null) {
							historyJsonObject = new JSONObject(
									statLogData);
							Log.i(LOGTAG, "历史数据historyJsonObject:"
									+ historyJsonObject);
						}
					} catch (Exception e) {
						LogUtil.log(LOGTAG, e);
						File file = new File(
								BasicUtil.statLogFileName(context));
						file.delete();
					}catch (Error e) {
						LogUtil.log(LOGTAG, e);
						File file = new File(
								BasicUtil.statLogFileName(context));
						file.delete();
					}
				}

				// The History entity is filled from the re-serialized JSON. Its historyVector,
				// eventJsonArray and playerHistoryJsonObject feed the merge below.
				History history = new History();
				if (historyJsonObject != null) {
					String tempHistory = historyJsonObject.toString();
					history.historyDataToEntity(tempHistory);
				}

				JSONObject dataJsonObject = new JSONObject();
				JSONArray terminateJSONArray = new JSONArray();

				// 获取历史会话
				Vector<Session> historySessionVector = history.historyVector;
				if (historySessionVector != null) {
					for (int i = 0; i < historySessionVector.size(); i++) {
						Session aSessionEntity = historySessionVector.get(i);
						// A stored session with the current session's id is folded into the live
						// one only when haveNewDate is true. Traffic is added, and activity
						// durations are summed by name, so stored A=10 plus live A=5 gives A=15.
						// Unmatched activities are appended. Every other stored session, including
						// the current one when haveNewDate is false, is carried over unchanged
						// into "terminate".
						if (aSessionEntity.sessionString
								.equals(sessionInf.sessionString)
								&& haveNewDate) {
							// 合并的session就是当前的session，那么累加过来的时长
							sessionInf.uptr += aSessionEntity.uptr;
							sessionInf.dntr += aSessionEntity.dntr;
							Vector<ActivityStatistics> aSessionVector = aSessionEntity.sessionVector;
							if (aSessionVector != null
									&& aSessionVector.size() > 0) {
								if (sessionInf.sessionVector == null)
									sessionInf.sessionVector = new Vector<ActivityStatistics>();
								ActivityStatistics activityInf = null;
								for (int j = 0; j < aSessionVector.size(); j++) {
									boolean haveActivity = false;
									for (int temj = 0; temj < sessionInf.sessionVector
											.size(); temj++) {
										activityInf = sessionInf.sessionVector
												.get(temj);
										if (activityInf.statisticsActivityName
												.equals(aSessionVector.get(j).statisticsActivityName)) {
											haveActivity = true;
											break;
										}
									}
									// activityInf still points at the matched entry, because the
									// inner loop broke on the match.
									if (haveActivity)
										activityInf.activityDuration += aSessionVector
												.get(j).activityDuration;
									else
										sessionInf.sessionVector
												.add(aSessionVector.get(j));

								}
							}
						} else {
							// 老的session加入队列
							JSONObject sessionJSONObject = aSessionEntity
									.setSessionJSONObject();
							terminateJSONArray.put(sessionJSONObject);
						}
					}
				}

				// 放入当前session
				if (haveNewDate) {
					JSONObject sessionJSONObject = sessionInf.setSessionJSONObject();
					terminateJSONArray.put(sessionJSONObject);
				}
				if (terminateJSONArray.length() > 0)
					dataJsonObject.put("terminate", terminateJSONArray);

				// event
				JSONArray eventJSONArray = null;
				// Events are stored as a map of maps of JSONArrays. Every object in every inner
				// array is flattened into one array, and the events already in the file are
				// appended after the new ones.
				if (Events.eventMaps != null) {				
					Iterator<Map.Entry<String, Map>> eventMapsIterator=Events.eventMaps.entrySet().iterator(); 
					if (eventJSONArray == null)
						eventJSONArray = new JSONArray();

					while (eventMapsIterator.hasNext()) {  
					    String key = eventMapsIterator.next().getKey();  				   				
						Map eventMap = Events.eventMaps.get(key);
						Iterator eventMapIterator=eventMap.entrySet().iterator(); 
						while (eventMapIterator.hasNext()) {  
						    String mapKey = (String) ((Map.Entry) eventMapIterator.next()).getKey(); 					    
							JSONArray eventMapJSONArray = (JSONArray) eventMap.get(mapKey);
							if (eventMapJSONArray != null) {
								for (int i = 0; i < eventMapJSONArray.length(); i++) {
									eventJSONArray.put(eventMapJSONArray.getJSONObject(i));
								}
							}
						}
					}
				}
				if (history.eventJsonArray != null) {
					if (eventJSONArray == null)
						eventJSONArray = new JSONArray();

					for (int i = 0; i < history.eventJsonArray.length(); i++) {
						eventJSONArray.put(history.eventJsonArray.get(i));
					}
				}
				if (eventJSONArray != null && eventJSONArray.length() > 0)
					dataJsonObject.put("event", eventJSONArray);

				// player,当前的player信息覆盖历史的player信息
				if (history.playerHistoryJsonObject != null)
					dataJsonObject.put("player",
							history.playerHistoryJsonObject);

				JSONObject playJsonObject = Players.getPlayerInf();
				Log.i("lsw", "playJsonObject:" + playJsonObject);
				if (playJsonObject != null) {
					dataJsonObject.put("player", playJsonObject);
				}

				// header
				MessageHeader header = new MessageHeader(context,
						terminateJSONArray.length());
				JSONObject headJSONObject = header.getHeaderJsonobject();
				dataJsonObject.put("header", headJSONObject);

				// The crash trace is keyed by the current session id. The call also empties
				// ThreadException's in-memory copy.
				JSONObject exceptionJsonObject = ThreadException
						.getExceptionJsonObject(sessionInf.sessionString);
				if (exceptionJsonObject != null)
					dataJsonObject.put("exception", exceptionJsonObject);
				// 保存文件
				String saveString = dataJsonObject.toString();
				// Encoded the same way this method and dataToServer decode it when reading the
				// file back.
				saveString = BasicUtil.dataEncode(saveString);
				String fileName = BasicUtil.statLogFileName(context);
				BasicUtil.dataToFile(fileName, saveString);
				// Clean-up runs only after the file is written. If anything above throws, the
				// catch skips it and the in-memory data remains for the next call.
				if (haveNewDate)
					// 清空session
					sessionInf.cleanSession();

				Event.cleanEventDate();
				history.cleanHistory();
				Players.cleanPlayerInf();
			} catch (Exception e) {
				LogUtil.log(LOGTAG, e);
			} catch (Error e) {
				LogUtil.log(LOGTAG, e);
			}

		}
	}
}
