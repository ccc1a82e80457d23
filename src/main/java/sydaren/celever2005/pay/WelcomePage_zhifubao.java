/*
 * Welcome page whose button starts AlixDemo with request code -1, so no result comes back. The
 * page is not finished, so Back returns here.
 */
package sydaren.celever2005.pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alipay.android.appDemo4.AlixDemo;

public class WelcomePage_zhifubao extends Activity {
	/** goOnButton 确定按钮 */
	private Button goOnButton;

	private TextView noticeText;
	public int systemTimeFactor = 0;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Reuses welcomepage_youmi and its noticeText_youmi id, so changes to that layout also
		// change this page.
		setContentView(R.layout.welcomepage_youmi);
		noticeText = (TextView) findViewById(R.id.noticeText_youmi);
		goOnButton = (Button) findViewById(R.id.goOnButton);
		goOnButton.setOnClickListener(new goOnButtonOnClickListener());
	}

	class goOnButtonOnClickListener implements View.OnClickListener {
		public void onClick(View v) {
			Intent intent = new Intent();
			intent.setClass(WelcomePage_zhifubao.this, AlixDemo.class);
			startActivityForResult(intent, -1);
		}
	}

}
