/*
 * Shows a full-screen portrait splash screen with the app title and installed version, then runs
 * NotifyTask to load settings and open TestTab. NotifyTask shows loading dialog 0 on the UI thread
 * and calls wapsInit on a worker thread. wapsInit reads a remote tip setting and writes static
 * display flags in timeJust, which TestTab reads later. When the task finishes it starts TestTab
 * and removes the loading dialog. The back key asks whether to quit; declining starts a fresh
 * NotifyTask, so TestTab opens again.
 */
package sydaren.celever2005.pay;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import sydaren.celever2005.welcome.LoadingDialog;
import sydaren.celever2005.welcome.timeJust;

import com.waps.AppConnect;

public class SplashScreen extends Activity {
	/** Hook to show an About dialog upon selecting that menu item. */
	private static final int ABOUT_DIALOG = 1;

	/**
	 * Hook to show an Author Information dialog upon selecting that menu item.
	 */
	private static final int AUTHOR_INFO_DIALOG = 2;

	TextView splashScreenText = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 去掉标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		// requestWindowFeature must come before setContentView, otherwise Android throws an
		// AndroidRuntimeException, so the layout is set only after both window settings.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.splashscreen);
		// wapsInit sets this flag again; setting it here makes it valid before the background task
		// runs.
		if (timeJust.scnPictureIsResist()) {
			timeJust.scorehide = true;
		}
		// 设置欢迎界面的文本内容
		PackageManager pm = this.getPackageManager();
		try {
		    
			// If this hard-coded package name is not installed, NameNotFoundException is caught
			// and the text view keeps its layout text.
			PackageInfo pi = pm.getPackageInfo("sydaren.celever2005.pay", 0);
			TextView splashScreen = (TextView) findViewById(R.id.SplashScreen);
			// The ten leading newlines push the title and version line down inside the text view.
			splashScreen.setText("\n\n\n\n\n\n\n\n\n\n" + "中医偏方秘方"
					+ "\n版本 " + pi.versionName + "\n");
		} catch (PackageManager.NameNotFoundException e1) { 
			e1.printStackTrace();
		}
		
		try {
			// The empty string argument is never read by doInBackground.
			new NotifyTask().execute("");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Returning true consumes the back key, so the activity does not finish until the user
	 * confirms in exitApp.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			exitApp();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Id 0 is the loading dialog that NotifyTask opens with showDialog(0) and closes with
	 * removeDialog(0); ids 1 and 2 build info dialogs; any other id goes to the platform.
	 */
	protected Dialog onCreateDialog(int id) {
		Dialog dialog;

		switch (id) {
		case ABOUT_DIALOG:
			AlertDialog.Builder aboutBuilder = new AlertDialog.Builder(this);
			aboutBuilder.setIcon(R.drawable.alert_dialog_icon);
			aboutBuilder.setTitle(R.string.about);
			aboutBuilder.setMessage(R.string.aboutInfo);
			aboutBuilder.setPositiveButton(R.string.confirm,
					new DialogInterface.OnClickListener() {
						// The listener is empty because AlertDialog dismisses itself when a button
						// is pressed.
						public void onClick(DialogInterface dialog,
								int whichButton) {
						}
					});
			dialog = aboutBuilder.create();
			break;

		case AUTHOR_INFO_DIALOG:
			AlertDialog.Builder authorInfoBuilder = new AlertDialog.Builder(
					this);
			authorInfoBuilder.setIcon(R.drawable.alert_dialog_icon);
			authorInfoBuilder.setTitle(R.string.author);
			authorInfoBuilder.setMessage(R.string.authorInfo);
			authorInfoBuilder.setPositiveButton(R.string.confirm,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int whichButton) {
						}
					});
			dialog = authorInfoBuilder.create();
			break;
		case 0:
			dialog = new LoadingDialog(this);
			break;
		default:
			dialog = super.onCreateDialog(id);
			break;
		}

		return dialog;
	}

	/* 退出程序 */
	private void exitApp() {
		// A positive answer finishes the splash screen; a negative answer starts a new NotifyTask,
		// because an AsyncTask instance can execute only once.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);

		builder.setIcon(R.drawable.question_dialog_icon);
		builder.setTitle("温馨提示");
		builder.setMessage("如果您一定要退出，我只好默默的思念着您了~5555");
		builder.setPositiveButton("退出程序",
				new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int whichButton) {
						SplashScreen.this.finish();
					}

				});
		builder.setNegativeButton("再看一会儿",
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						try {
							new NotifyTask().execute("");
						} catch (Exception e) {
							e.printStackTrace();
						}

					}

				});

		AlertDialog alert = builder.create();

		alert.show();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * The orientation check avoids asking for portrait again when it is already set.
	 */
	protected void onResume() {
		if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		super.onResume();
	}

	private String zypfmf_tip_show;

	/**
	 * Called from doInBackground, so it runs on a worker thread and must not touch views; it only
	 * writes fields.
	 */
	private void wapsInit() {
		// --------------微搜索通过服务器参数获取软件配置信息---------
		zypfmf_tip_show = AppConnect
				.getInstance(this)
				.getConfig("zypfmf_tip_show",
						 "《中医偏方秘方》软件资源丰富，涵盖生活中各种家常疾病，祝您使用愉快！");// 提示
		// The two branches set opposite values: when the check passes, scoring and full functions
		// are hidden and linear and push ads are enabled; otherwise the reverse.
		if (timeJust.scnPictureIsResist()) {
			timeJust.scorehide = true;
			timeJust.showAllFunc = false;
			timeJust.showLinearAD = true;
			// 设置推送广告
			timeJust.showTuisong = true;
		} else {
			// 设置推送广告
			timeJust.showLinearAD = false;
			timeJust.showTuisong = false;
			timeJust.showAllFunc = true;
		}
	}

	// 显示加载框，后台读取配置后打开主界面
	class NotifyTask extends AsyncTask<String, Void, Integer> {
		/**
		 * onPreExecute runs on the UI thread, so the loading dialog is visible before the
		 * background work starts.
		 */
		protected void onPreExecute() {
			super.onPreExecute();
			showDialog(0);
		}

		@Override
		protected Integer doInBackground(String... params) {
			synchronized (this)
			{
				wapsInit();
				// This path always returns 1, so onPostExecute always opens TestTab.
				return 1;// 若都正常，则返回
			}
		}

		@Override
		protected void onPostExecute(Integer result) {
			if (result == 1) {
				// 打开下一个窗口
				final Intent intent = new Intent();
				intent.setClass(SplashScreen.this, TestTab.class);
				// A negative request code means no result is delivered back, so this call works
				// like startActivity.
				SplashScreen.this.startActivityForResult(intent, -1);
			}

			// removeDialog drops the cached dialog, so the next showDialog(0) builds a new
			// LoadingDialog.
			removeDialog(0);

		}

	}
}
