/*
 * Holds app-wide integer item codes, a few string keys and a log tag, plus four mutable static
 * values (sequence, scale, enabled, NO_VALUE) that any class can read or change at runtime.
 */
package com.ut.lock.toolactivity;

public final class AppConstants {

	public static final int ITEM_1 = 1;
	public static final int ITEM_3 = 3;
	public static final int ITEM_5 = 5;
	public static final int ITEM_4 = 4;
	public static final int ITEM_8 = 8;
	public static final int ITEM_9 = 9;
	public static final int ITEM_10 = 10;
	public static final int ITEM_11 = 11;
	public static final int ITEM_13 = 13;
	public static final int ITEM_12 = 12;
	public static final int ITEM_6 = 6;
	public static final int ITEM_7 = 7;
	public static final int ITEM_19 = 19;


	public static final int ITEM_16 = 16;
	public static final int ITEM_15 = 15;
	public final static int ITEM_17 = 17;
	public final static int ITEM_18 = 18;
	public static final int ITEM_21 = 21;
	public static final int ITEM_20 = 20;
	public final static int ITEM_22 = 22;

	public static final String HASH_KEY = "YOUR_APP_ID";
	public static final String RULER_TAG = "AndroidRuler";
	public static final String SCREEN_SIZE_KEY = "screensize";
	public static final String FIRST_TELENT_KEY = "isfirsttelent";

	/**
	 * These four fields are not final, so they act as process-wide shared state with no
	 * synchronization; scale starts at 3.2 and NO_VALUE at -1.
	 */
	public static int sequence = 0;

	public static double scale = 3.2;
	public static boolean enabled = false;
	public static int NO_VALUE =-1;


}
