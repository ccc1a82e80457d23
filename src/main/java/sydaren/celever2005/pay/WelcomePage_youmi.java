/*
 * Welcome page whose button opens Main and then removes itself, so Back from Main skips this page.
 */
package sydaren.celever2005.pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import info.calrarex.xmlreader.Main;

public class WelcomePage_youmi extends Activity {
	/** goOnButton 确定按钮 */
	private Button goOnButton;

	private TextView noticeText;
	public int systemTimeFactor = 0;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.welcomepage_youmi);
		noticeText = (TextView) findViewById(R.id.noticeText_youmi);
		goOnButton = (Button) findViewById(R.id.goOnButton);
		goOnButton.setOnClickListener(new goOnButtonOnClickListener());
	}

	class goOnButtonOnClickListener implements View.OnClickListener {
		public void onClick(View v) {
			Intent intent = new Intent();
			intent.setClass(WelcomePage_youmi.this, Main.class);
			startActivityForResult(intent, -1);
			// Called after the start request, so Main still opens; without it the welcome page
			// would remain under Main on the back stack.
			finish();
		}
	}

}
