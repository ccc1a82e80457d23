/* Stand-in for the feedback SDK (not rebuilt here): opening it does nothing. */
package com.feedback;

import android.content.Context;

public class UMFeedbackService {
	public static void openUmengFeedbackSDK(Context context) {
	}
}
