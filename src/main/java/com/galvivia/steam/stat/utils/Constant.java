/*
 * Holds the upload endpoint, and the value that BasicUtil.getCurrentActivity is compared against.
 */
package com.galvivia.steam.stat.utils;

public class Constant {
	public static final String SERVER_ADDRESS = "http://192.168.10.171:80/v1/events";
	public final static int ISCORRECTAPP = 100;
}
