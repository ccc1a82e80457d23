/* Stand-in for the analytics and update SDK (not rebuilt here): every call does nothing. */
package com.mobclick.android;

import android.content.Context;

public class MobclickAgent {
	public static void setDefaultReportPolicy(Context context, int policy) {
	}

	public static void updateOnlineConfig(Context context) {
	}

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}

	public static void update(Context context) {
	}

	public static void setUpdateOnlyWifi(boolean onlyWifi) {
	}
}
