/*
 * Shows a full-screen, portrait grid of twelve image buttons, each of which opens Title with a
 * category XML file name in the "xml" extra, but only while the point balance is at least 100.
 * onResume asks AppConnect for the balance, and the answer arrives through getUpdatePoints or
 * getUpdatePointsFailed. Both callbacks store display text and post mUpdateResults to the UI
 * Handler. getUpdatePoints also copies the balance into timeJust.SCORELEFT, the value onClick
 * checks, so the gate follows the last successful query. Below 100, onClick shows a dialog whose
 * positive button opens AlixDemo.
 */
package info.calrarex.xmlreader;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import sydaren.celever2005.pay.R;
import sydaren.celever2005.welcome.timeJust;

import com.alipay.android.appDemo4.AlixDemo;
import com.waps.AppConnect;
import com.waps.UpdatePointsNotifier;

public class Main extends Activity implements View.OnClickListener,
		UpdatePointsNotifier {
	ImageButton btn01;
	ImageButton btn02;
	ImageButton btn03;
	ImageButton btn04;
	ImageButton btn05;
	ImageButton btn06;
	ImageButton btn07;
	ImageButton btn08;
	ImageButton btn09;
	ImageButton btn10;
	ImageButton btn11;
	ImageButton btn12;

	TextView pointsTextView;
	private static int totalcsore;
	/**
	 * Set by both point callbacks and cleared by mUpdateResults, so each callback's text is
	 * written at most once even if the runnable is posted again.
	 */
	boolean update_text = false;
	/**
	 * Bound to the looper of the thread that constructs the activity, so runnables posted here run
	 * there and may touch views.
	 */
	final Handler mHandler = new Handler();
	String displayText;

	// Runnable to display update to the user
	final Runnable mUpdateResults = new Runnable() {
		public void run() {
			if (pointsTextView != null && update_text) {
				pointsTextView.setText(displayText);
				update_text = false;
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN); // fullscr
		setContentView(R.layout.main_renxing);
		// Must come after setContentView, because findViewById searches the layout inflated there.
		initview();

	}

	private void initview() {
		btn01 = (ImageButton) findViewById(R.id.btn01);
		btn01.setOnClickListener(this);

		btn02 = (ImageButton) findViewById(R.id.btn02);
		btn02.setOnClickListener(this);

		btn03 = (ImageButton) findViewById(R.id.btn03);
		btn03.setOnClickListener(this);

		btn04 = (ImageButton) findViewById(R.id.btn04);
		btn04.setOnClickListener(this);

		btn05 = (ImageButton) findViewById(R.id.btn05);
		btn05.setOnClickListener(this);

		btn06 = (ImageButton) findViewById(R.id.btn06);
		btn06.setOnClickListener(this);

		btn07 = (ImageButton) findViewById(R.id.btn07);
		btn07.setOnClickListener(this);

		btn08 = (ImageButton) findViewById(R.id.btn08);
		btn08.setOnClickListener(this);

		btn09 = (ImageButton) findViewById(R.id.btn09);
		btn09.setOnClickListener(this);

		btn10 = (ImageButton) findViewById(R.id.btn10);
		btn10.setOnClickListener(this);

		btn11 = (ImageButton) findViewById(R.id.btn11);
		btn11.setOnClickListener(this);

		btn12 = (ImageButton) findViewById(R.id.btn12);
		btn12.setOnClickListener(this);

		btn01.setImageResource(R.drawable.btn01);
		btn02.setImageResource(R.drawable.btn02);
		btn03.setImageResource(R.drawable.btn03);
		btn04.setImageResource(R.drawable.btn04);
		btn05.setImageResource(R.drawable.btn05);
		btn06.setImageResource(R.drawable.btn06);
		btn07.setImageResource(R.drawable.btn07);
		btn08.setImageResource(R.drawable.btn08);
		btn09.setImageResource(R.drawable.btn09);
		btn10.setImageResource(R.drawable.btn10);
		btn11.setImageResource(R.drawable.btn11);
		btn12.setImageResource(R.drawable.btn12);

	}

	@Override
	public void onClick(View v) {
		// The balance checked here is the one last stored by getUpdatePoints; a failed query
		// leaves the earlier value in place.
		if (timeJust.SCORELEFT >= 100) {
			Intent intent = new Intent(Main.this, Title.class);
			// The toast tells the user the data is large and to wait 20 seconds; it appears before
			// Title is started.
			toastStr("数据量太大了，请等待20秒");
			// Each button id maps to the category file with the same two-digit number, for example
			// btn07 to category07.xml. An id not listed here starts Title without an "xml" extra.
			switch (v.getId()) {
			case R.id.btn01:
				intent.putExtra("xml", ("category01.xml"));
				break;
			case R.id.btn02:
				intent.putExtra("xml", ("category02.xml"));
				break;
			case R.id.btn03:
				intent.putExtra("xml", ("category03.xml"));
				break;
			case R.id.btn04:
				intent.putExtra("xml", ("category04.xml"));
				break;
			case R.id.btn05:
				intent.putExtra("xml", ("category05.xml"));
				break;
			case R.id.btn06:
				intent.putExtra("xml", ("category06.xml"));
				break;
			case R.id.btn07:
				intent.putExtra("xml", ("category07.xml"));
				break;
			case R.id.btn08:
				intent.putExtra("xml", ("category08.xml"));
				break;
			case R.id.btn09:
				intent.putExtra("xml", ("category09.xml"));
				break;
			case R.id.btn10:
				intent.putExtra("xml", ("category10.xml"));
				break;
			case R.id.btn11:
				intent.putExtra("xml", ("category11.xml"));
				break;
			case R.id.btn12:
				intent.putExtra("xml", ("category12.xml"));
				break;
			}
			startActivity(intent);
		} else {
			tip();
		}
	}

	@Override
	protected void onResume() {
		// fetch the current points; the result arrives in getUpdatePoints
	      AppConnect.getInstance(this); 
		AppConnect.getInstance(this).getPoints(this);

		// 设置竖屏
		if (this.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}

		super.onResume();
	}

	@Override
	public void getUpdatePoints(String currencyName, int pointTotal) {

		update_text = true;
		displayText = currencyName + ": " + pointTotal;
		// Stored where onClick reads it, so the next tap is judged against this balance.
		timeJust.SCORELEFT = pointTotal;
		// Posting instead of setting the text directly moves the view update onto mHandler's
		// thread.
		mHandler.post(mUpdateResults);

	}

	@Override
	public void getUpdatePointsFailed(String error) {
		update_text = true;
		// On failure SCORELEFT is not touched, so only the error text changes and the gate keeps
		// its previous balance.
		displayText = error;
		mHandler.post(mUpdateResults);
	}

	/**
	 * 确认对话框
	 */
	private void tip() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setIcon(R.drawable.question_dialog_icon);
		builder.setTitle("温馨提示");
		builder.setMessage("您的豆豆不足100个，请获取100个豆豆。");
		DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				Intent it = new Intent();
				it.setClass(Main.this, AlixDemo.class);
				Main.this.startActivity(it);
			}
		};

		// The positive button leads to AlixDemo, the screen offered when points are short. The
		// negative button's listener is empty, so tapping it only dismisses the dialog.
		builder.setPositiveButton("立刻获取", listener);

		builder.setNegativeButton("返回", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
			}
		});
		builder.create().show();

	}

	private void toastStr(String charcontent) {
		Toast toast = Toast.makeText(this, charcontent, Toast.LENGTH_LONG);
		toast.show();
	}

}
