/*
 * Gathers device, app, network and identity details for a statistics module, and handles the file
 * and preference storage those details need. Static fields hold results so later calls reuse them.
 * checkoutPermission sets the flag that getMacAddress reads, so it must run first for a MAC
 * address to come back. getM1, getM2 and getRegisterId compute their hashes once per process. The
 * random ID and the upload counter live both in SharedPreferences through DataStroge and in files
 * on external storage, which dataToRAM reads and dataToFile writes. Most methods catch their own
 * failures, log them and return an empty or default value instead of throwing.
 */
package com.galvivia.steam.stat.utils;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.TrafficStats;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.Pair;
import android.widget.Toast;

import com.galvivia.steam.stat.model.Session;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.lang.reflect.Method;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

public class BasicUtil {
	private static String LOGTAG = "BasicUtil";// 日志TAG
	/**
	 * XOR key that dataEncode and dataDecode cycle over the bytes; both use this same array, so
	 * decoding undoes encoding.
	 */
	private static final char[] decodeChar = {};
	/**
	 * Permissions that checkoutPermission expects in the manifest, written without the
	 * "android.permission." prefix because manifest entries are stripped of it before comparing.
	 */
	private static final String[] permissions = { "READ_PHONE_STATE",
			"INTERNET", "ACCESS_NETWORK_STATE", "GET_TASKS",
			"WRITE_EXTERNAL_STORAGE" };
	/**
	 * Only checkoutPermission sets this, and never back to false; getMacAddress returns "" while
	 * it is false.
	 */
	private static boolean havaDeclareWifiState = false;
	/**
	 * Cached by getCurrentActivity on its first call, together with the next two fields.
	 */
	private static ActivityManager activityManager = null;
	private static ComponentName componentName = null;
	private static String packageName = null;
	/**
	 * In-memory copy of the value createTime keeps in SharedPreferences; empty means it has not
	 * been loaded yet.
	 */
	private static String ctime = "";
	/**
	 * Hash caches; null means not yet computed, while registerId uses empty for the same purpose.
	 */
	private static String imeiMd5 = null;
	private static String systemProperty = null;
	private static String androidID = null;
	private static String deviceMd5 = null;
	private static String registerId = "";

	// 获得流量
	public static Pair getNetCount(Context c) {

		// Holds (transmitted, received) byte totals for this app's UID since boot; it stays null
		// when both are zero or the lookup fails, so callers must handle null.
		Pair p = null;
		try {
			PackageManager pm = c.getPackageManager();
			ApplicationInfo ai;
			ai = pm.getApplicationInfo(c.getPackageName(),
					PackageManager.GET_ACTIVITIES);
			long t = TrafficStats.getUidTxBytes(ai.uid);
			long r = TrafficStats.getUidRxBytes(ai.uid);
			if (0 != t || 0 != r) {
				p = new Pair(t, r);
			}
		} catch (Exception e) {

			LogUtil.log(LOGTAG, e);
		}
		return p;
	}

	// 获得当前主函数
	public static String getCurrentActivityName(Context c) {
		String s = "";
		try {
			// Looks at the single top running task and strips the dots from its short class name,
			// e.g. ".ui.MainActivity" becomes "uiMainActivity"; an empty task list or any failure
			// leaves "".
			ActivityManager am = (ActivityManager) (c
					.getSystemService(Context.ACTIVITY_SERVICE));
			ActivityManager.RunningTaskInfo foregroundTaskInfo = am
					.getRunningTasks(1).get(0);
			ComponentName cn = foregroundTaskInfo.topActivity;
			s = cn.getShortClassName().replace(".", "");
		} catch (Exception e) {
			LogUtil.log(LOGTAG, e);
		}
		return s;
	}

	// 获得应用名字
	public static String getAppName(Context c) {
		String s = "";
		try {
			PackageManager pm = c.getPackageManager();
			ApplicationInfo ai;
			ai = pm.getApplicationInfo(c.getPackageName(), 0);
			s = pm.getApplicationLabel(ai).toString();
		} catch (Exception e) {
			LogUtil.log(LOGTAG, e);
		} catch (Error err) {
			// Errors are caught as well as exceptions, so a failure returns "" rather than
			// crashing the caller.
			LogUtil.log(LOGTAG, err);
		}
		return s;
	}

	// 检查权限
	public static void checkoutPermission(Context c) {
		try {
			// 检查权限
			PackageManager pm = c.getPackageManager();

			// Each required permission is checked against the stripped manifest entries; at the
			// first one missing, a long Toast names it and the loop stops, so at most one warning
			// shows per call.
			PackageInfo pi = pm.getPackageInfo(c.getPackageName(),
					PackageManager.GET_PERMISSIONS);
			String[] rps = pi.requestedPermissions;
			for (int i = 0; i < permissions.length; i++) {
				boolean have = false;
				if (rps != null) {
					for (int j = 0; j < rps.length; j++) {
						if (rps[j].replace("android.permission.", "").equals(
								permissions[i])) {
							have = true;
							break;
						}
					}
				}
				if (!have) {
					Toast.makeText(
							c,
							"您的程序没有声明android.permission." + permissions[i]
									+ "", Toast.LENGTH_LONG).show();
					break;
				}
			}
			// 判断是否声明 ACCESS_WIFI_STATE 权限
			boolean permissionWifState = false;
			if (rps != null) {
				for (int j = 0; j < rps.length; j++) {
					if (rps[j].replace("android.permission.", "").equals(
							"ACCESS_WIFI_STATE")) {
						permissionWifState = true;
						break;
					}
				}
			}
			if (permissionWifState) {
				havaDeclareWifiState = true;
			}
		} catch (Exception e) {
			LogUtil.log(LOGTAG, e);
		}
	}

	// 从meta中获取数据
	public static String dataFromMetaData(Context c, String key) {
		// The meta-data value is turned into text, so a numeric entry such as 12 comes back as
		// "12"; a missing bundle, missing key or failure gives "".
		String value = "";
		try {
			PackageManager pm = c.getPackageManager();
			ApplicationInfo ai;
			ai = pm.getApplicationInfo(c.getPackageName(),
					PackageManager.GET_META_DATA);
			if (ai != null) {
				try {
					if (ai.metaData != null && ai.metaData.get(key) != null) {
						value = value + ai.metaData.get(key).toString();
					}
				} catch (Exception e1) {
					LogUtil.log(LOGTAG, e1);
				}
			}
		} catch (Exception e) {
			LogUtil.log(LOGTAG, e);
		}
		// Logged even when the value is empty, which shows missing keys in the log.
		LogUtil.log(LOGTAG, "meta " + key + ": " + value);
		return value;
	}

	// 获取包名
	public static String PackageName(Context c) {
		return c.getPackageName();
	}

	// 获取mac地址
	public static String getMacAddress(Context c) {
		String mac_address = "";
		try {
			// Until checkoutPermission has seen ACCESS_WIFI_STATE declared, this block is skipped
			// and "" is returned.
			if (havaDeclareWifiState) {
				WifiManager wifi = (WifiManager) (c
						.getSystemService(Context.WIFI_SERVICE));
				WifiInfo info = null;
				if (wifi != null) {
					info = wifi.getConnectionInfo();
				}
				if (info != null) {
					mac_address = info.getMacAddress();
				}
			}
		} catch (Exception e) {
			LogUtil.log(LOGTAG, e);
		} catch (Error err) {
			LogUtil.log(LOGTAG, err);
		}
		return mac_address;
	}

	// 获取系统语言
	public static String getLanguage() {
		Locale locale = Locale.getDefault();
		String language = locale.getLanguage();
		return language;
	}

	// 获取系统国家
	public static String getCountry() {
		Locale locale = Locale.getDefault();
		String country = locale.getCountry();
		return country;
	}

	// 获取版本号name
	public static String getVersionName(Context c) {
		String versionName = "";
		try {
			PackageManager pm = c.getPackageManager();
			PackageInfo pi = pm.getPackageInfo(c.getPackageName(), 0);
			versionName = pi.versionName;
		} catch (Exception e) {
			LogUtil.log(LOGTAG, e);
		} catch (Error err) {
			LogUtil.log(LOGTAG, err);
		}
		return versionName;
	}

	// 获取版本号code
	public static String getVersionCode(Context c) {
		String versionCode = "";
		try {
			PackageManager pm = c.getPackageManager();
			PackageInfo pi = pm.getPackageInfo(c.getPackageName(), 0);
			// Integer version code as text, e.g. 37 becomes "37".
			versionCode = pi.versionCode + "";
		} catch (Exception e) {
			LogUtil.log(LOGTAG, e);
		} catch (Error err) {
			LogUtil.log(LOGTAG, err);
		}
		return versionCode;
	}

	// 是否有网络
	public static boolean isConnectionAvailable(Context c) {
		ConnectivityManager cm = (ConnectivityManager) (c
				.getSystemService(Context.CONNECTIVITY_SERVICE));
		boolean avail = false;
		// False when there is no active network at all.
		if (cm != null && cm.getActiveNetworkInfo() != null) {
			avail = cm.getActiveNetworkInfo().isAvailable();
		}
		return avail;
	}

	// 获取网络类型, ,wifi,cmwap,uniwap,....
	public static String getNetType(Context c) {
		String net_type = "";
		try {
			ConnectivityManager cm = (ConnectivityManager) (c
					.getSystemService(Context.CONNECTIVITY_SERVICE));
			NetworkInfo ni = cm.getActiveNetworkInfo();
			if (ni != null) {
				// "wifi" is returned as is; any other type becomes extra info and subtype joined
				// by a hyphen, e.g. "cmnet" on "LTE" gives "cmnet-lte". If extra info is null, the
				// exception is caught and the plain type name such as "mobile" remains.
				net_type = ni.getTypeName().toLowerCase();
				if (!net_type.equals("wifi")) {
					// 2g\3g
					net_type = ni.getExtraInfo().toLowerCase() + "-"
							+ ni.getSubtypeName().toLowerCase();
				}
			}
		} catch (Exception e) {
			LogUtil.log(LOGTAG, e);
		} catch (Error err) {
			LogUtil.log(LOGTAG, err);
		}
		return net_type;
	}

	// 获取设备型号：*
	public static String getModel() {
		String model = "";
		try {
			// Build fields are read directly and a null becomes ""; the board, brand, manufacturer
			// and OS version getters below follow the same pattern.
			model = android.os.Build.MODEL;
			if (model == null) {
				model = "";
			}
		} catch (Exception e) {
			LogUtil.log(LOGTAG, e);
		}
		return model;
	}

	// 获取基板名称
	public static String getBoard() {
		String board = "";
		try {
			board = android.os.Build.BOARD;
			if (board == null) {
				board = "";
			}
		} catch (Exception e) {
			LogUtil.log(LOGTAG, e);
		}
		return board;
	}

	// 获取品牌
	public static String getBrand() {
		String brand = "";
		try {
			brand = android.os.Build.BRAND;
			if (brand == null) {
				brand = "";
			}
		} catch (Exception e) {
			LogUtil.log(LOGTAG, e);
		}
		return brand;
	}

	// 获取制造厂商
	public static String getManufacturer() {
		String manufacturer = "";
		try {
			manufacturer = android.os.Build.MANUFACTURER;
			if (manufacturer == null) {
				manufacturer = "";
			}
		} catch (Exception e) {
			LogUtil.log(LOGTAG, e);
		}
		return manufacturer;
	}

	// 获取操作系统版本号：*2.3
	public static String getOsVersion() {
		String os_version = "";
		try {
			os_version = android.os.Build.VERSION.RELEASE;
			if (os_version == null) {
				os_version = "";
			}
		} catch (Exception e) {
			LogUtil.log(LOGTAG, e);
		}
		return os_version;
	}

	// 获取设备唯一识别号 :*
	public static String getDeviceIdIMEI(Context c) {
		String id = "";
		try {
			TelephonyManager tm = (TelephonyManager) (c
					.getSystemService(Context.TELEPHONY_SERVICE));
			// Needs READ_PHONE_STATE; a SecurityException or a null id gives "".
			id = tm.getDeviceId();
			if (id == null) {
				id = "";
			}
		} catch (Exception e) {
			LogUtil.log(LOGTAG, e);
		}
		return id;
	}

	// 获取sim卡IMSI :*
	public static String getImsi(Context c) {
		String imsi = "";
		try {
			TelephonyManager tm = (TelephonyManager) (c
					.getSystemService(Context.TELEPHONY_SERVICE));
			imsi = tm.getSubscriberId();
			if (imsi == null) {
				imsi = "";
			}
		} catch (Exception e) {
			LogUtil.log(LOGTAG, e);
		}

		return imsi;
	}

	// 获取CPU
	public static String getCpu() {
		String s = "";
		try {
			FileReader fileReader = new FileReader("/proc/cpuinfo");
			BufferedReader bufferedReader = new BufferedReader(
					fileReader);
			// Only the first line of /proc/cpuinfo is read; the text after the first split point
			// is returned, and any failure leaves "".
			String[] parts = bufferedReader.readLine().split("", 2);
			s = parts[1];

			bufferedReader.close();
			fileReader.close();
		} catch (Exception e) {
			LogUtil.log(LOGTAG, e);
		} catch (Error err) {
			LogUtil.log(LOGTAG, err);
		}
		return s;
	}

	// 运营商名称(CMCC,COMM,CTCC):*
	public static String getOperator(Context c) {
		String operator = "";
		try {
			TelephonyManager tm = (TelephonyManager) (c
					.getSystemService(Context.TELEPHONY_SERVICE));
			operator = tm.getNetworkOperatorName();
		} catch (Exception e) {
			LogUtil.log(LOGTAG, e);
		}
		return operator;
	}

	// 宽-高
	public static String getScreen(Context c) {
		DisplayMetrics dm = c.getApplicationContext().getResources()
				.getDisplayMetrics();
		// Current pixel width and height joined by a hyphen, e.g. 1080 and 1920 give "1080-1920".
		return dm.widthPixels + "-" + dm.heightPixels;
	}

	protected static String md5Encode(String s) {
		final char[] hexDigits = { '0', '1', '2', '3', '4', '5', '6', '7', '8',
				'9', 'A', 'B', 'C', 'D', 'E', 'F' };
		String s1 = null;
		try {
			// Digests the string's bytes in the default charset and writes each digest byte as two
			// uppercase hex digits, high nibble first. Byte -1 gives "FF" because >>> 4 acts on
			// the sign-extended int and & 0xf keeps only four bits. Any failure returns null.
			byte strTemp[] = s.getBytes();
			MessageDigest mdTemp = MessageDigest.getInstance("");
			mdTemp.update(strTemp);
			byte md[] = mdTemp.digest();
			int j = md.length;
			char str[] = new char[j * 2];
			int k = 0;
			for (int i = 0; i < j; i++) {
				byte byte0 = md[i];
				str[k++] = hexDigits[byte0 >>> 4 & 0xf];
				str[k++] = hexDigits[byte0 & 0xf];
			}
			s1 = new String(str);
		} catch (Exception e) {
		}
		return s1;
	}

	/**
	 * 生成会话标识
	 * 
	 * @param c
	 * @return
	 */
	public static Session createSession(Context c) {
		// 获取随机数
		int rn = new Random().nextInt();
		// Math on Integer.MIN_VALUE stays negative, yet its last four characters, "3648", are
		// still digits.
		if (rn < 0) {
			rn = -rn;
		}
		// Zero-padded and cut to the last four characters, e.g. 7 becomes "0007" and 123456
		// becomes "3456".
		String sn = "000" + rn;
		if (sn.length() > 4) {
			sn = sn.substring(sn.length() - 4);
		}
		long ctime = System.currentTimeMillis();
		long etime = ctime / 1000;
		// The session id hashes the app id, millisecond time, IMEI and the four-digit suffix;
		// Session receives whole seconds, e.g. 12345678 ms becomes 12345.
		String sid_source = dataFromMetaData(c, "STEAM_APPID") + ctime
				+ getDeviceIdIMEI(c) + sn;
		String sid = md5Encode(sid_source).toLowerCase();
		Session s = new Session(sid, etime);
		return s;
	}

	private static String getRandIdFileInf() {
		String rid = "";
		try {
			// The ID file is "randId" in this folder on external storage; the folder is created
			// here so that storgeRidInf, which does not create it, can write there later. An
			// unmounted card gives "".
			final String PATH = "/data/com/steam/stat/";
			String status = Environment.getExternalStorageState();
			if (Environment.MEDIA_MOUNTED.equals(status)) {
				String strogeFileName = Environment.getExternalStorageDirectory()
						.getPath() + PATH;
				File path = new File(strogeFileName);
				if (!path.exists()) {
					path.mkdirs();
				}
				rid = BasicUtil.dataToRAM(strogeFileName + "randId");
			}
		} catch (Exception e) {
			LogUtil.log(LOGTAG, e);
		} catch (Error err) {
			LogUtil.log(LOGTAG, err);
		}
		return rid;
	}

	private static void storgeRidInf(String rid) {
		try {
			final String PATH = "/data/com/steam/stat/";
			String status = Environment.getExternalStorageState();
			if (Environment.MEDIA_MOUNTED.equals(status)) {
				String fileName = Environment.getExternalStorageDirectory()
						.getPath() + PATH + "randId";
				// Writes only when the file is missing or empty, so an ID already on external
				// storage is never overwritten.
				String _rid = BasicUtil.dataToRAM(fileName);
				if (TextUtils.isEmpty(_rid)) {
					BasicUtil.dataToFile(fileName, rid);
				}
			}
		} catch (Exception e) {
			LogUtil.log(LOGTAG, e);
		} catch (Error err) {
			LogUtil.log(LOGTAG, err);
		}
	}

	// 获取随机ID
	public static String getRid(Context c) {
		String rid = "";
		try {
			// Lookup order is external file, then SharedPreferences, then a fresh ID. When the
			// file already holds an ID, preferences are left untouched.
			rid = getRandIdFileInf();
			if (TextUtils.isEmpty(rid)) {
				// 从 SharedPreferences 取
				rid = DataStroge.getStringSP(c, "randId", "");
				if (TextUtils.isEmpty(rid)) {
					rid = createRid();
					DataStroge.setStringSP(c, "randId", rid);
				}
				// 回写到外部文件
				storgeRidInf(rid);
			}
		} catch (Exception e) {
			LogUtil.log(LOGTAG, e);
		} catch (Error err) {
			LogUtil.log(LOGTAG, err);
		}
		return rid;
	}

	public static long getSuccessUploadNumber(Context c, String rid,
			String steamChannel, String packageName) {
		// The preference counter starts at 1; the file is named rid_channel_package under
		// "steam_stat/stat/" on external storage.
		long time = DataStroge.getLongSP(c, "ttimes", 1);
		int iTime = 1;
		try {
			String path = "steam_stat";
			String fileName = "/stat/";
			String status = Environment.getExternalStorageState();
			if (Environment.MEDIA_MOUNTED.equals(status)) {
				String strogeFileName = Environment.getExternalStorageDirectory()
						.getPath() + "" + path + fileName;
				File file = new File(strogeFileName);
				if (!file.exists()) {
					file.mkdirs();
				}
				strogeFileName += rid + "_" + steamChannel + "_" + packageName;
				String strTime = BasicUtil.dataToRAM(strogeFileName);
				if (!TextUtils.isEmpty(strTime)) {
					// Non-numeric content throws, which is caught, so iTime stays 1.
					iTime = Integer.parseInt(strTime);
				}
			}
		} catch (Exception e) {
			LogUtil.log(LOGTAG, e);
		} catch (Error err) {
			LogUtil.log(LOGTAG, err);
		}
		// The larger of the two counts wins and goes back into preferences, e.g. preferences 3 and
		// file 5 returns and stores 5, while preferences 5 and file 3 returns 5 unchanged.
		if (iTime > time) {
			time = iTime;
			DataStroge.setLongSP(c, "ttimes", iTime);
		}
		return time;
	}

	public static void storgeSuccessUploadNumber(Context c) {
		try {
			// Increments the preference counter, records the current version name, then mirrors
			// the new count into the file getSuccessUploadNumber reads.
			long time = DataStroge.getLongSP(c, "ttimes", 1);
			++time;
			DataStroge.setLongSP(c, "ttimes", time);
			DataStroge.setStringSP(c, "lastVersion", getVersionName(c));
			// 写入文件中
			String path = "steam_stat";
			String fileName = "/stat/";
			String status = Environment.getExternalStorageState();
			if (Environment.MEDIA_MOUNTED.equals(status)) {
				String strogeFileName = Environment.getExternalStorageDirectory()
						.getPath() + "" + path + fileName;
				// This name must match getSuccessUploadNumber's rid_channel_package name, with the
				// channel taken from STEAM_CHANNEL meta-data; the folder is not created here.
				strogeFileName += getRid(c) + "_"
						+ dataFromMetaData(c, "STEAM_CHANNEL") + "_"
						+ PackageName(c);
				BasicUtil.dataToFile(strogeFileName, time + "");
			}
		} catch (Exception e) {
			LogUtil.log(LOGTAG, e);
		} catch (Error err) {
			LogUtil.log(LOGTAG, err);
		}
	}

	protected static String createRid() {
		// 1.获取随机数：1-1000
		int r = new Random().nextInt(1000) + 1;
		if (r <= 0 || r > 1000) {
			r = 1000;
		}
		// 2.时间 * 随机数
		long currentTime = System.currentTimeMillis();
		// The product may overflow to a negative value, and Long.toHexString then prints its
		// unsigned 16-digit form, so the result is still hex.
		long n = currentTime * r;
		long m = new Random().nextLong();
		if (m < 0) {
			m = -m;
		}
		// Pads and keeps the last seven hex digits, e.g. m = 0x1f gives "000001f".
		String sm = "000000" + Long.toHexString(m);
		if (sm.length() > 7) {
			sm = sm.substring(sm.length() - 7);
		}
		String rid = Long.toHexString(n) + sm;
		// Keeps the last 18 characters (32 - 14) and uppercases them, e.g. n = 10 with the suffix
		// above gives "A000001F".
		if (rid.length() > (32 - 14)) {
			rid = rid.substring(rid.length() - (32 - 14));
		}
		rid = rid.toUpperCase();
		return rid;
	}

	public static String getTid() {
		int rn = new Random().nextInt();
		if (rn < 0) {
			rn = -rn;
		}
		// An eight-digit padded random part follows the last three digits of the millisecond
		// clock, e.g. 42 and a clock ending in 789 give "78900000042", with setCurrentTime's text
		// in front.
		String sn = "0000000" + rn;
		if (sn.length() > 8) {
			sn = sn.substring(sn.length() - 8);
		}
		String st = "" + System.currentTimeMillis();
		sn = st.substring(st.length() - 3) + sn;
		return setCurrentTime() + sn;
	}

	public static void dataToFile(String strogeFileName, String statData) {
		FileOutputStream fout = null;
		// Null or empty data writes nothing, so an existing file is not truncated; otherwise the
		// whole file is replaced with UTF-8 bytes.
		if (!TextUtils.isEmpty(statData)) {
			try {
				fout = new FileOutputStream(strogeFileName);
				byte[] bytesData = statData.getBytes("UTF-8");
				fout.write(bytesData, 0, bytesData.length);
				fout.close();
				fout = null;
			} catch (Exception e) {
				LogUtil.log(LOGTAG, e);
			}

			// Runs only when writing failed after the stream opened, because success sets fout to
			// null.
			try {
				if (fout != null)
					fout.close();
			} catch (Exception e) {
				LogUtil.log(LOGTAG, e);
			}
		}
	}

	public static String dataToRAM(String strogeFileName) {
		String statData = "";
		FileInputStream fin = null;
		// Returns the whole file as UTF-8 text, or "" when it is missing or reading fails.
		File file = new File(strogeFileName);
		try {
			if (file.exists()) {
				fin = new FileInputStream(file);
				int fileSize = (int) file.length();
				byte tableOfContent[] = new byte[fileSize];
				fin.read(tableOfContent);
				statData = new String(tableOfContent, 0,
						tableOfContent.length, "UTF-8");
				fin.close();
				fin = null;

				// Files over 20 MB (20 × 1024 × 1024 bytes) are deleted after being read, so their
				// content is returned once and the next read gives "".
				if (file.length() > 1024 * 1024 * 20) {
					// //////////////超过20M删除//////////////
					file.delete();
				}
			}
		} catch (Exception e) {
			LogUtil.log(LOGTAG, e);
		}

		try {
			if (fin != null)
				fin.close();
		} catch (Exception e) {
			LogUtil.log(LOGTAG, e);
		}
		return statData;
	}

	public static String statLogFileName(Context c) {
		// The path points into the app's private files directory, which is created if absent.
		File file = c.getFilesDir();
		if (!file.exists()) {
			file.mkdirs();
		}
		String fileName = file.getPath() + "/" + "steam_stat" + "_log.json";
		Log.i(LOGTAG, "statLogFileName" + fileName);
		return fileName;
	}

	public static String statExFileName(Context c) {
		File file = c.getFilesDir();
		if (!file.exists()) {
			file.mkdirs();
		}
		String fileName = file.getPath() + "/" + "steam_stat" + "_ex.log";
		return fileName;
	}

	public static int getCurrentActivity(Context c) {
		// Returns Constant.ISCORRECTAPP when this app's package owns the top activity, and -1
		// otherwise or on failure.
		int ret = -1;
		try {
			if (activityManager == null) {
				activityManager = (ActivityManager) c
						.getSystemService(Context.ACTIVITY_SERVICE);
			}
			componentName = activityManager.getRunningTasks(1).get(0).topActivity;
			if (packageName == null) {
				packageName = c.getPackageName();
			}
			if (componentName.getPackageName().equals(packageName)) {
				ret = Constant.ISCORRECTAPP;
			}
		} catch (Exception e) {
			LogUtil.log(LOGTAG, e);
		}
		return ret;
	}

	public static String setCurrentDate() {
		String strDateRet = null;
		// A new formatter is made on each call, so no SimpleDateFormat instance, which is not
		// thread-safe, is shared.
		Date date = new Date();
		SimpleDateFormat formatter = new SimpleDateFormat("");
		strDateRet = formatter.format(date);
		return strDateRet;
	}

	private static String setCurrentTime() {
		// Supplies the prefix for getTid and the first value of createTime.
		String strDateRet = null;
		Date date = new Date();
		SimpleDateFormat formatter = new SimpleDateFormat("");
		strDateRet = formatter.format(date);
		return strDateRet;
	}

	public static String createTime(Context c) {
		try {
			// Checks the static field, then SharedPreferences, then the current time; the first
			// value is stored, so it stays the same across restarts.
			if (TextUtils.isEmpty(ctime)) {
				// 从 SharedPreferences 取
				ctime = DataStroge.getStringSP(c, "ctime", "");
				if (TextUtils.isEmpty(ctime)) {
					ctime = setCurrentTime();
					DataStroge.setStringSP(c, "ctime", ctime);
				}
			}
		} catch (Exception e) {
			LogUtil.log(LOGTAG, e);
		}
		return ctime;
	}

	public static String dataEncode(String source) {
		String data = "";
		try {
			// Each byte is XORed with the key byte at i mod key length, then Base64-encoded with
			// flags 11 (URL_SAFE | NO_WRAP | NO_PADDING), which gives one line with no "="
			// padding; a failure returns "".
			byte[] sourceBytes = source.getBytes();
			for (int i = 0; i < sourceBytes.length; i++) {
				sourceBytes[i] ^= decodeChar[i % decodeChar.length];
			}
			data = Base64.encodeToString(sourceBytes, 11);
		} catch (Exception e) {
			LogUtil.log(LOGTAG, e);
		}
		return data;
	}

	public static long getTimeOfSecond() {
		// Truncated to whole seconds.
		return System.currentTimeMillis() / 1000;
	}

	public static String dataDecode(String data) {
		// Decodes with the same flags, then applies the same XOR, since XORing twice with one key
		// restores each byte; it has no catch, so malformed Base64 throws.
		byte[] sourceBytes = Base64.decode(data, 11);
		for (int i = 0; i < sourceBytes.length; i++) {
			sourceBytes[i] ^= decodeChar[i % decodeChar.length];
		}
		return new String(sourceBytes);
	}

	public static String getM1(Context context) {
		try {
			// Computed once per process; with a null context and nothing cached yet, null is
			// returned.
			if (imeiMd5 == null && context != null) {
				imeiMd5 = md5Encode(getDeviceIdIMEI(context)).toLowerCase();
			}
		} catch (Exception e) {
			LogUtil.log(LOGTAG, e);
		}
		return imeiMd5;
	}

	private static String getSystemProperty() {
		if (systemProperty == null) {
			try {
				// Calls the hidden static SystemProperties.get through reflection for
				// "ro.serialno"; invoke ignores its first argument for static methods. A failure
				// caches "", so the lookup is not retried.
				Class<?> clazz = Class.forName("android.os.SystemProperties");
				Method method = clazz.getMethod("get", new Class[] { String.class });
				systemProperty = (String) method.invoke(clazz,
						new Object[] { "ro.serialno" });
			} catch (Exception e) {
				LogUtil.log(LOGTAG, e);
				systemProperty = "";
			}
		}
		return systemProperty;
	}

	private static String getAndroidId(ContentResolver cr) {
		if (androidID == null) {
			// A null result is not cached, so later calls ask again.
			androidID = Settings.System.getString(cr, "android_id");
		}
		return androidID;
	}

	public static String getM2(Context context) {
		try {
			if (deviceMd5 == null) {
				// A null Android ID is appended as the text "null" by string concatenation before
				// hashing.
				String imeiCode = getDeviceIdIMEI(context);
				String sysId = getSystemProperty();
				String andoridId = getAndroidId(context.getContentResolver());
				deviceMd5 = md5Encode(imeiCode + sysId + andoridId)
						.toLowerCase();
			}
		} catch (Exception e) {
			LogUtil.log(LOGTAG, e);
		}
		return deviceMd5;
	}

	public static String getRegisterId(Context context) {
		if (TextUtils.isEmpty(registerId)) {
			// Hashes the two lower-case hashes joined together; the result is left uppercase,
			// unlike getM1 and getM2.
			registerId = BasicUtil.md5Encode(getM1(context) + getM2(context));
		}
		return registerId;
	}
}
