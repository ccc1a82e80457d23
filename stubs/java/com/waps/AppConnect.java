/*
 * Stand-in for the points/ads wall SDK (not rebuilt here). It answers the points balance, 0 (unpaid)
 * unless a test's own call sets it, and the online parameters a test put in, else the default. The
 * offer wall, push and banner calls do nothing.
 */
package com.waps;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class AppConnect {
	private static final AppConnect instance = new AppConnect();
	private static final Map<String, String> config = new HashMap<String, String>();
	private static int points = 0;

	public static AppConnect getInstance(Context context) {
		return instance;
	}

	public static AppConnect getInstance(String appId, String channel, Context context) {
		return instance;
	}

	/** For tests only: the balance the wall reports. */
	public static void setPoints(int balance) {
		points = balance;
	}

	/** For tests only: an online parameter; null removes it. */
	public static void setConfig(String key, String value) {
		if (value == null) {
			config.remove(key);
		} else {
			config.put(key, value);
		}
	}

	public void getPoints(UpdatePointsNotifier notifier) {
		notifier.getUpdatePoints("豆豆", points);
	}

	public String getConfig(String key) {
		return config.get(key);
	}

	public String getConfig(String key, String defaultValue) {
		String value = config.get(key);
		return value == null ? defaultValue : value;
	}

	public void showOffers(Context context) {
	}

	public void setAdViewClassName(String className) {
	}

	public void setPushIcon(int icon) {
	}

	public void setPushAudio(boolean audio) {
	}

	public void getPushAd() {
	}

	public void pushMessage(String title, String content, String url) {
	}
}
