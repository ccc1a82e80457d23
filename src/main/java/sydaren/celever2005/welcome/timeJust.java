package sydaren.celever2005.welcome;

import java.util.GregorianCalendar;

/**
 * The app's mode, shared by all screens: the points balance and the flags for the points entries,
 * the banner, push ads and all functions.
 */
public class timeJust {
	/** The points balance, stored by the points callbacks. */
	public static int SCORELEFT = 0;
	public static boolean scorehide = false;
	public static boolean showAllFunc = false;
	public static boolean showLinearAD = false;
	public static boolean showTuisong = false;
	/** True until the tip has been shown once in this process. */
	public static boolean qidong_time = true;
	/** This app's package, rated in the market. */
	public static String PackageInfo = "sydaren.celever2005.pay";
	/** The points wall's app id and channel. */
	public static String wapID = "app-id";
	public static String qudao = "default";

	/** From this date on the points and ads mode is in force. */
	private static final long MODE_START = new GregorianCalendar(2012, 7, 1).getTimeInMillis();

	public static boolean scnPictureIsResist() {
		return System.currentTimeMillis() > MODE_START;
	}

	/** Sets the mode from the balance at the unlock prices; it never turns a mode back. */
	public static void getModel() {
		if (SCORELEFT >= 100) {
			showTuisong = false;
		}
		if (SCORELEFT >= 300) {
			showLinearAD = false;
		}
		if (SCORELEFT >= 400) {
			showAllFunc = true;
		}
	}
}
