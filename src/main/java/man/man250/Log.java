/*
 * Forwards verbose, error and debug messages to android.util.Log under one fixed tag, LOGTAG.
 */
package man.man250;

public class Log {
	public static final String LOGTAG = "xxoo";

	public static void v(String msg) {
		android.util.Log.v(LOGTAG, msg);
	}

	public static void e(String msg) {
		android.util.Log.e(LOGTAG, msg);
	}

	public static void d(String msg) {
		android.util.Log.d(LOGTAG, msg);
	}
}
