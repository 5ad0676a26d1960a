package jp.co.renmeto.quiz_kit.util;

import android.content.Context;

// Logging is disabled; both methods do nothing.
public class Logger {
	public static void log(String aFormat, Object...aArgs) {
	}
	public static void logWithContext(Context aContext, String aFormat, Object...aArgs) {
	}
}
