/*
 * Static logging front end over android.util.Log: each call compares the shared level field with
 * its Android priority and, when enabled, tags the message with the caller's line number and file
 * name found by createTag. setLevel changes the threshold for every caller at once.
 */
package com.meltatia.sdk.util;

import android.util.Log;

public class Logger {
	/**
	 * Compared with android.util.Log priorities (DEBUG 3 up to ERROR 6); a call logs only when
	 * level is at or below its own priority, so setting ERROR silences debug, info and warn.
	 */
	public static int level = Log.DEBUG;
	
	public static void debug(String msg) {
		if (level <= Log.DEBUG)
			Log.d(createTag(), msg);
	}
	
	public static void error(String msg) {
		if (level <= Log.ERROR)
			Log.e(createTag(), msg);
	}
	
	public static void info(String msg) {
		if (level <= Log.INFO)
			Log.i(createTag(), msg);
	}
	
	public static void warn(String msg) {
		if (level <= Log.WARN) 
			Log.w(createTag(), msg);
	}
	
	/**
	 * When the second argument is a Throwable, Java picks this overload over the varargs one,
	 * since fixed-arity methods are resolved first.
	 */
	public static void debug(String msg, Throwable t) {
		if (level <= Log.DEBUG)
			Log.d(createTag(), msg, t);
	}
	
	public static void error(String msg, Throwable t) {
		if (level <= Log.ERROR)
			Log.e(createTag(), msg, t);
	}
	
	public static void info(String msg, Throwable t) {
		if (level <= Log.INFO)
			Log.i(createTag(), msg, t);
	}
	
	public static void warn(String msg, Throwable t) {
		if (level <= Log.WARN) 
			Log.w(createTag(), msg, t);
	}
	
	public static void debug(String format, Object... args) {
		if (level <= Log.DEBUG)
			Log.d(createTag(), String.format(format, args));
	}
	
	public static void error(String format, Object... args) {
		if (level <= Log.ERROR)
			Log.e(createTag(), String.format(format, args));
	}
	
	public static void info(String format, Object... args) {
		if (level <= Log.INFO)
			Log.i(createTag(), String.format(format, args));
	}
	
	public static void warn(String format, Object... args) {
		if (level <= Log.WARN) 
			Log.w(createTag(), String.format(format, args));
	}
	
	private static String createTag() {
		StackTraceElement[] ste = Thread.currentThread().getStackTrace();
		if (ste != null) {
			String tag = "";
			// Frames are scanned from the top; native, Thread and Logger frames are skipped, so
			// the first kept frame is the code that called the logger, giving a tag such as
			// 42:MainActivity.java.
			for (StackTraceElement s : ste) {
				if (s.isNativeMethod())
					continue;
				if (s.getClassName().equals(Thread.class.getName()))
					continue;
				if (s.getClassName().equals(Logger.class.getName()))
					continue;
				tag = s.getLineNumber() + ":" + s.getFileName();
				break;
			}
			// Stays empty if every frame was skipped.
			return tag;
		}
		return null;
	}
	
	public static void exception(Throwable t) {
		if (level <= Log.ERROR) 
			Log.e(createTag(), t.getClass().getSimpleName(), t);
	}
	
	public static boolean isDebug() {
		return level <= Log.DEBUG;
	}
	
	public static void setLevel(int level) {
		Logger.level = level;
	}
}
