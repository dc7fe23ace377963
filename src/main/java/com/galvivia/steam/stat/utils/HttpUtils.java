/*
 * Sends a string to a URL as an HTTP POST through Apache HttpClient. The body is first deflated
 * and scrambled by CompressData. Each request uses a new client with 60-second timeouts, followed
 * redirects, and a fixed proxy when the active network's extra info starts with one of a few WAP
 * APN prefixes. sendData2Server retries once on a second URL when the reply does not look like a
 * JSON object, and it returns the response body, or "" when the request failed.
 */
package com.galvivia.steam.stat.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.util.Log;

import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;

public class HttpUtils {
	
private static String LOGTAG = "http";
	
	/**
	 * 用于数据的上传,主要是相互之间上传时用到的
	 * @param
	 * mcontent 上下文
	 * httpurl 服务器的url
	 * httpurlSecond 第一次上传失败时重试使用的url
	 * dataString  上传的数据
	 * */	
	public static String sendData2Server(Context mcontent,String httpurl,String httpurlSecond,String dataString) {
		String urlrequest = httpurl;
		String result = httpPost(mcontent, urlrequest, dataString);
		// A reply counts as failed when it is empty or does not end with "}". The second URL is
		// tried once, and its result is returned as is. SessionUtils passes the same address
		// twice, so in practice this is one retry of the same endpoint.
		if (TextUtils.isEmpty(result)|| !result.endsWith("}")) {
			LogUtil.log(LOGTAG, "retry " + httpurlSecond);
			urlrequest = httpurlSecond;
			result = httpPost(mcontent, urlrequest,dataString);
		}
		return result;
	}
	
    /**
	 * 将数据发送到服务器端
	 * dataString 要处理好的数据
	 * urlString 服务器端的url
	 */
	public static String httpPost(Context mcontent, String urlString,String dataString) {
		// Stays "" if anything throws, or if the response has no status line.
		String resultString="";
		try {
			   HttpPost httpPost = new HttpPost(urlString);
			   
			   // getBytes() uses the platform default charset, which is UTF-8 on Android.
			   ByteArrayEntity entity = new ByteArrayEntity(CompressData.compressData(dataString.getBytes()));

               httpPost.setEntity(entity);
               
               HttpClient httpclient = setHttpConection(mcontent);
               
               // The body is read whatever the status code, so an error page is returned like any
               // other text and is left to the caller's "}" check.
               HttpResponse httpResponse = httpclient.execute(httpPost);
               if (httpResponse.getStatusLine() == null) {
                       return resultString;
               }
               resultString=EntityUtils.toString(httpResponse.getEntity());
               Log.i(LOGTAG,"服务端返回值:"+resultString);
       } catch (Exception e) {
    	   LogUtil.log(LOGTAG, e);
       }catch (Error e){
    	   LogUtil.log(LOGTAG, e);
       }
       return resultString;
	}
	
	/**
	 * 组织http信息,为json数据准备
	 * */
	private static HttpClient setHttpConection(Context mcontent){
		// 设置基本参数
		BasicHttpParams httpParams = new BasicHttpParams();
		// 连接超时
		HttpConnectionParams.setConnectionTimeout(httpParams, 60000);
		// 读取超时
		HttpConnectionParams.setSoTimeout(httpParams, 60000);
		//设置连接参数
		HttpConnectionParams.setSocketBufferSize(httpParams,200  * 1024);
		
		HttpClientParams.setRedirecting(httpParams, true);
		
		// The proxy choice depends only on the extra info of the current active network.
		HttpHost proxy = carrier(getNetType(mcontent));
		if (proxy != null) {
			// Define a default proxy to use
			httpParams.setParameter(ConnRoutePNames.DEFAULT_PROXY, proxy);
		}
		return new DefaultHttpClient(httpParams);
	}
	
	private static String getNetType(Context mcontent) {
		String extraInfo = "";
		try {
			ConnectivityManager cm = (ConnectivityManager) mcontent
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo info = cm.getActiveNetworkInfo();

			if (info != null && info.isAvailable()) {
				// On mobile data, getExtraInfo gives the APN name. The value stays "" when there
				// is no usable active network or the lookup throws, and carrier treats empty or
				// null as no proxy.
				extraInfo = info.getExtraInfo();
			}
		} catch (Exception e) {
			LogUtil.log(LOGTAG, "ex: " + e.toString());
		}
		return extraInfo;
	}
	
	/**
	 * Lowercases before the prefix test, so the match is case-insensitive; for example, "3GWAP"
	 * becomes "3gwap" and selects the first proxy. Any other value, or an empty one, returns null
	 * and the client connects directly.
	 */
	private static HttpHost carrier(String netType) {
		if (!TextUtils.isEmpty(netType)) {
			netType = netType.toLowerCase();
			if (netType.startsWith("uniwap") || netType.startsWith("3gwap")) {
				return new HttpHost("10.0.0.172", 80);
			} else if (netType.startsWith("cmwap")) {
				return new HttpHost("10.0.0.172", 80);
			} else if (netType.startsWith("ctwap")) {
				return new HttpHost("10.0.0.200", 80);
			}
		}
		return null;
	}
}
