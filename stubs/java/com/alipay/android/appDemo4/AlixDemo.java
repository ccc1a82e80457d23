/* Stand-in for the payment SDK's screen (not rebuilt here): a plain Activity; nothing is ever paid. */
package com.alipay.android.appDemo4;

import android.app.Activity;

public class AlixDemo extends Activity {
}
