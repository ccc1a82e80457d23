/*
 * Inflates welcomepage_waps and wires goOnButton to an inner listener that starts Main with
 * request code -1. Because the request code is negative, no result is delivered to
 * onActivityResult.
 */
package sydaren.celever2005.pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import info.calrarex.xmlreader.Main;

/**
 * Entry page whose button opens Main; this page stays on the back stack.
 */
public class WelcomePage_waps extends Activity {
	/** goOnButton 确定按钮 */
	private Button goOnButton;

	private TextView noticeText;
	public int systemTimeFactor = 0;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.welcomepage_waps);
		// Uses the noticeText_waps id, which belongs to this variant's layout rather than the
		// shared welcome layout.
		noticeText = (TextView) findViewById(R.id.noticeText_waps);
		goOnButton = (Button) findViewById(R.id.goOnButton);
		goOnButton.setOnClickListener(new goOnButtonOnClickListener());
	}

	class goOnButtonOnClickListener implements View.OnClickListener {
		public void onClick(View v) {
			Intent intent = new Intent();
			intent.setClass(WelcomePage_waps.this, Main.class);
			startActivityForResult(intent, -1);
		}
	}

}
