/*
 * Declares a final class holding four private static methods that take no arguments and have empty
 * bodies.
 */
package com.tallarex.android.cmcc.uu.background;

public final class NoOpHelper {

	@SuppressWarnings("unused")
	private static void noOpA(){}
	@SuppressWarnings("unused")
	private static void noOpB(){}
	@SuppressWarnings("unused")
	private static void noOpC(){}
	@SuppressWarnings("unused")
	private static void noOpD(){}

}
