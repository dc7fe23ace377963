/*
 * Gathers app, device, network and session details from a Context into fields once, at
 * construction, then serializes them into the JSON message header. Values come from BasicUtil
 * helpers, manifest metadata and preferences read through DataStroge, and the caller supplies the
 * session number. The header is a snapshot: later changes to network, counters or preferences are
 * not seen until a new instance is built.
 */
package com.galvivia.steam.stat.model;

import android.content.Context;
import android.text.TextUtils;

import com.galvivia.steam.stat.utils.BasicUtil;
import com.galvivia.steam.stat.utils.DataStroge;
import com.galvivia.steam.stat.utils.LogUtil;
import com.galvivia.steam.stat.utils.SessionUtils;

import org.json.JSONObject;

public class MessageHeader {

	private static String LOGTAG = "header";

	private String appName = "";
	private String appId = "";
	private String channel = "";
	private String packname = "";
	private String versionName = "";
	private String versionCode = "";
	private String lastVersion = "";
	private String netType = "";
	private String mac = "";
	private String language = "";
	private String country = "";
	private String model = "";
	private String board = "";
	private String brand = "";
	private String imei = "";
	private String imsi = "";
	private String operator = "";
	private String screen = "";
	private String manufacturer = "";
	private String osVersion = "";
	private String cpu = "";
	private long totalSession = 0;
	private long todaySession = 0;
	private String rid = "";
	private String tid = "";
	private long ttimes = 0;
	private int	sessionNum = 0;
	private String mTag	="";
	private String m1 = "";
	private String m2 = "";
	private String registerId = "";
	private String ctime = "";
	private long ttf = 0;
	private String engine ="";


	public MessageHeader(Context mContext,int sessionNum2) {

		appName = BasicUtil.getAppName(mContext);
		// An appId set on SessionUtils takes priority. The STEAM_APPID manifest metadata is used
		// only when that value is null or empty.
		if(TextUtils.isEmpty(SessionUtils.appId)) {
			appId = BasicUtil.dataFromMetaData(mContext, "STEAM_APPID");
		} else {
			appId = SessionUtils.appId;
		}
		// The channel comes only from metadata, and the same value is passed to the upload counter
		// below.
		channel = BasicUtil.dataFromMetaData(mContext, "STEAM_CHANNEL");
		packname = BasicUtil.PackageName(mContext);
		versionName = BasicUtil.getVersionName(mContext);
		versionCode = BasicUtil.getVersionCode(mContext);
		netType = BasicUtil.getNetType(mContext);
		language = BasicUtil.getLanguage();
		country = BasicUtil.getCountry();
		model = BasicUtil.getModel();
		imei = BasicUtil.getDeviceIdIMEI(mContext);
		imsi = BasicUtil.getImsi(mContext);
		operator = BasicUtil.getOperator(mContext);
		screen = BasicUtil.getScreen(mContext);
		manufacturer = BasicUtil.getManufacturer();
		osVersion = BasicUtil.getOsVersion();
		cpu = BasicUtil.getCpu();
		// lastVersion defaults to an empty string when it was never stored, which keeps it out of
		// the JSON. engine at the end behaves the same way.
		lastVersion = DataStroge.getStringSP(mContext, "lastVersion","");
		rid = BasicUtil.getRid(mContext);
		tid = BasicUtil.getTid();
		// ttimes depends on rid, channel and packname, so those three must be filled in before
		// this call.
		ttimes = BasicUtil.getSuccessUploadNumber(mContext, rid, channel, packname);
		board = BasicUtil.getBoard();
		brand = BasicUtil.getBrand();
		mac = BasicUtil.getMacAddress(mContext);

		totalSession = DataStroge.getLongSP(mContext, "totalSession", 0);
		todaySession = DataStroge.getLongSP(mContext, "todaySession", 0);
		sessionNum = sessionNum2;
		// ttf is the stored count plus one, so a device with nothing stored reports 1. The
		// incremented value is not written back here.
		ttf = DataStroge.getLongSP(mContext, "ttf", 0)+1;
		mTag = "stat";
		m1 = BasicUtil.getM1(mContext);
		m2 = BasicUtil.getM2(mContext);
		registerId = BasicUtil.getRegisterId(mContext);
		ctime = BasicUtil.createTime(mContext);

		engine = DataStroge.getStringSP(mContext, "engine","");
	}

	/**
	 * 生成消息头
	 */
	public JSONObject getHeaderJsonobject(){
		// channel, lastVersion, mac and engine are left out when empty rather than sent as empty
		// strings. Every other key is always written.
		JSONObject jsonobject = new JSONObject();

		try {
			jsonobject.put("appName",appName);
			jsonobject.put("appId", appId);
			if(!TextUtils.isEmpty(channel))
			jsonobject.put("channel", channel);
			jsonobject.put("packname", packname);
			jsonobject.put("versionName", versionName);
			jsonobject.put("versionCode", versionCode);
			if(!TextUtils.isEmpty(lastVersion))
			jsonobject.put("lastVersion", lastVersion);
			jsonobject.put("netType", netType);
			jsonobject.put("language", language);
			jsonobject.put("country", country);
			jsonobject.put("model", model);
			jsonobject.put("imei", imei);
			jsonobject.put("imsi", imsi);
			jsonobject.put("operator", operator);
			jsonobject.put("screen", screen);
			jsonobject.put("manufacturer", manufacturer);
			jsonobject.put("osVersion", osVersion);
			// sdkVersion and os are fixed literals, not read from the device.
			jsonobject.put("sdkVersion", "1.2.150922");
			jsonobject.put("os", "Android");
			jsonobject.put("cpu", cpu);
			jsonobject.put("rid", rid);
			jsonobject.put("tid", tid);
			jsonobject.put("ttimes", ttimes);

			if (!TextUtils.isEmpty(mac))
				jsonobject.put("mac", mac);

			jsonobject.put("board",board);
			jsonobject.put("brand", brand);

			jsonobject.put("totalSession", totalSession);
			jsonobject.put("todaySession", todaySession);
			jsonobject.put("sessionNum", sessionNum);
			jsonobject.put("ttf", ttf);
			jsonobject.put("mTag", mTag);
			jsonobject.put("m1", m1);
			jsonobject.put("m2", m2);
			jsonobject.put("registerId", registerId);
			jsonobject.put("ctime", ctime);

			if (!TextUtils.isEmpty(engine))
			    jsonobject.put("engine", engine);
			
			
		} catch (Exception e) {
			// Both Exception and Error are caught and logged, so the method returns whatever was
			// put before the failure instead of throwing.
			LogUtil.log(LOGTAG, e);
		} catch (Error e) {
			LogUtil.log(LOGTAG, e);
		}

		return jsonobject;

	}
}
