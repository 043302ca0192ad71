/*
 * Shared constants and mutable static state: request method codes, language and station
 * identifiers, and arrival and departure status codes. It also has fields that BaseActivity fills
 * at run time with the loaded typefaces and screen size. SELECTED_LANGUAGE is the only language
 * setting that can change.
 */
package com.galvino.tad.webaccess;

import android.graphics.Typeface;

public class AppConstants {

	public static final int		GET				= 1;
	public static final int		POST			= 2;
	public static final String	LANG_ENG		= "e";
	public static final String	LANG_HINDI		= "h";
	public static final String	LANG_TELUGU		= "t";

	public static final String	HIN_CONSTANT	= "hindi_identifier";
	public static final String	TEL_CONSTANT	= "telugu_identifier";
	public static final String	ENG_CONSTANT	= "english_identifier";
	/* By Default its english */
	public static String		SELECTED_LANGUAGE	= ENG_CONSTANT;

	public static final String	HYDERABAD		= "hyb_identifier";
	public static final String	SECUNDERABAD	= "sc_identifier";
	public static final String	KACHIGUDA		= "kcg_identifier";

	public static final String	STATUS_ARRIVAL		= "a";
	public static final String	STATUS_DEPARTURE	= "d";
	public static final String	STATUS_BOTH			= "b";

	/**
	 * These stay null until some BaseActivity has run onCreate.
	 */
	public static Typeface		ENG_TYPEFACE, HIN_TYPEFACE, TEL_TYPEFACE;

	/* Device width and height */
	public static int			DEVICE_DISPLAY_WIDTH;
	/**
	 * Both values stay zero until BaseActivity.onCreate stores the display metrics.
	 */
	public static int			DEVICE_DISPLAY_HEIGHT;

}
