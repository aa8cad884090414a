/* Stands in for Titanium's Kroll runtime. */
package org.appcelerator.kroll.common;

/**
 * Prints log lines to standard error. Lines logged with DEBUG_MODE show only when debug logging is
 * switched on with -Dkroll.debug=true.
 */
public class Log
{
	public static final int DEBUG_MODE = 1;

	private static final boolean DEBUG = Boolean.getBoolean("kroll.debug");

	public static void d(String tag, String msg, int mode) {
		if (mode != DEBUG_MODE || DEBUG) {
			System.err.println("D/" + tag + ": " + msg);
		}
	}

	public static void e(String tag, String msg) {
		System.err.println("E/" + tag + ": " + msg);
	}
}
