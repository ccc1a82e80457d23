/* Stand-in for the ad SDK's banner view: an empty LinearLayout that a layout can hold. */
package com.admogo;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class AdMogoLayout extends LinearLayout {
	public AdMogoLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
