/* Stand-in for the points/ads wall SDK's banner: it shows no ad. */
package com.waps;

import android.content.Context;
import android.widget.LinearLayout;

public class AdView {
	public AdView(Context context, LinearLayout layout) {
	}

	public void DisplayAd(int seconds) {
	}
}
