package com.galvino.tad.webaccess;

/**
 * Holds the app-wide switch for logging; BaseActivity turns it on.
 */
public class LogUtils {

	public static boolean isLogEnabled;

}
