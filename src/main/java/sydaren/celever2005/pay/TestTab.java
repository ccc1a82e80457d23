/*
 * Hosts four tabs in an ActivityGroup, each tab an embedded activity started from an Intent. On
 * creation it sets up analytics and AppConnect push and points. It also reads the tip text, and on
 * the first launch while timeJust.qidong_time is set it shows that tip once. AppConnect reports
 * points back through the UpdatePointsNotifier callbacks. Those callbacks store the text and a
 * flag, then post mUpdateResults through mHandler so the view is updated on the main thread. A
 * successful callback also copies the total into timeJust and requests push ads if SplashScreen
 * enabled them. The menu and back key confirm before finishing, which returns to the SplashScreen
 * that started this activity.
 */
package sydaren.celever2005.pay;

import android.app.ActivityGroup;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import sydaren.celever2005.welcome.timeJust;

import com.mobclick.android.MobclickAgent;
import com.waps.AppConnect;
import com.waps.UpdatePointsNotifier;

public class TestTab extends ActivityGroup implements UpdatePointsNotifier {
	/**
	 * The field is static and reassigned in each onCreate, so it refers to the tab host of the
	 * most recently created TestTab.
	 */
	public static TabHost tab_host;
	private Context context;// 上下文
	TextView pointsTextView;
	/**
	 * Callbacks set this flag before posting; the runnable clears it after applying the text, so a
	 * repeated post does not rewrite the view.
	 */
	boolean update_text = false;
	/**
	 * The Handler is created with the activity on the main thread, so runnables posted from points
	 * callbacks run there.
	 */
	final Handler mHandler = new Handler();
	public int intpermissionGo = 0;
	public int SystemPermisson = 0;
	private boolean showTab = false;
	// Create runnable for posting 返回积分总数
	final Runnable mUpdateResults = new Runnable() {
		public void run() {
			if (null != pointsTextView && update_text) {
				pointsTextView.setText(displayText);
				update_text = false;
			}
		}

	};
	/**
	 * Written by the points callbacks before they post, and read by mUpdateResults.
	 */
	String displayText;
	/**
	 * Menu ID for the author information command.
	 */
	private static final int AUTHOR_INFO_ID = Menu.FIRST;

	/** Menu ID for the about command. */
	private static final int ABOUT_ID = Menu.FIRST + 1;
	/** Menu ID for the exit command. */
	private static final int EXIT_ID = Menu.FIRST + 2;

	/** Hook to show an About dialog upon selecting that menu item. */
	private static final int ABOUT_DIALOG = 1;

	/**
	 * Hook to show an Author Information dialog upon selecting that menu item.
	 */
	private static final int AUTHOR_INFO_DIALOG = 2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 去掉标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// 设置程序为全屏幕模式
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// requestWindowFeature and the fullscreen flags must precede setContentView.
		setContentView(R.layout.bottomtab);
		context = this;// 获得上下文
		MobclickAgent.setDefaultReportPolicy(this, 2);
		MobclickAgent.updateOnlineConfig(this);
		// --------------添加推送小广告---------------
		AppConnect.getInstance(this).setPushIcon(R.drawable.tuisong);
		// 是否启用声音提醒
		AppConnect.getInstance(this).setPushAudio(false);
		// 启动积分
		AppConnect.getInstance(this);
		// Registers this activity as the notifier; the result arrives later in getUpdatePoints or
		// getUpdatePointsFailed, not during this call.
		AppConnect.getInstance(this). getPoints(this);
		// --------------微搜索通过服务器参数获取软件配置信息---------
		zypfmf_tip_show = AppConnect
				.getInstance(this)
				.getConfig("zypfmf_tip_show",
						 "《中医偏方秘方》软件资源丰富，涵盖生活中各种家常疾病，祝您使用愉快！");// 提示
		tab_host = (TabHost) findViewById(R.id.edit_item_tab_host);
		// Tabs whose content is an Intent need the local activity manager; without
		// setup(LocalActivityManager), addTab with intent content throws IllegalStateException.
		tab_host.setup(this.getLocalActivityManager());

		// Tab indexes follow the order of addTab, not the variable names: index 0 is WelcomePage
		// (ts2), 1 is WelcomePage_waps (ts1), 2 is WelcomePage_zhifubao (ts5) and 3 is Weather
		// (ts4).
		TabHost.TabSpec ts2 = tab_host.newTabSpec("WelcomePage");
		ts2.setContent(new Intent(this, WelcomePage.class));
		ts2.setIndicator("偏方主页", getResources().getDrawable(
				R.drawable.tabhost2));
		tab_host.addTab(ts2);
		TabHost.TabSpec ts1 = tab_host.newTabSpec("WelcomePage_waps");
		ts1.setContent(new Intent(this, WelcomePage_waps.class));
		ts1.setIndicator("紧急救助", getResources().getDrawable(
				R.drawable.tabhost1));
		tab_host.addTab(ts1);
		TabHost.TabSpec ts5 = tab_host.newTabSpec("WelcomePage_zhifubao");
		ts5.setContent(new Intent(this, WelcomePage_zhifubao.class));
		ts5.setIndicator("付费商城", getResources().getDrawable(
				R.drawable.tabhost5));
		tab_host.addTab(ts5);
		TabHost.TabSpec ts4 = tab_host.newTabSpec("Weather");
		ts4.setContent(new Intent(this, Weather.class));
		ts4.setIndicator("相关设置",
				getResources().getDrawable(R.drawable.tabhost4));
		tab_host.addTab(ts4);
		tab_host.setCurrentTab(0);
		// Clearing the static flag after the tip keeps it from appearing again when SplashScreen
		// reopens TestTab in the same process.
		if (timeJust.qidong_time) {
			// ----------------提示已知晓---------------
			this.tip_show();
			timeJust.qidong_time = false;
		}

	}

	@Override
	protected void onResume() {
		if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		super.onResume();
		// MobclickAgent.onResume and onPause are paired in onResume and onPause so each visible
		// session is recorded.
		MobclickAgent.onResume(this);

	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	/**
	 * <p>
	 * {@inheritDoc}
	 * </p>
	 * 
	 * @param menu
	 *            The options menu in which you place your items.
	 * 
	 * @return true
	 * 
	 * @see #onPrepareOptionsMenu
	 * @see #onOptionsItemSelected
	 */
	public boolean onCreateOptionsMenu(Menu menu) {
		// Menu.FIRST is 1, so the items get ids 1, 2 and 3, which onOptionsItemSelected checks.
		menu.add(0, AUTHOR_INFO_ID, 0, R.string.author).setShortcut('1', 'i')
				.setIcon(R.drawable.author_info);
		menu.add(0, ABOUT_ID, 0, R.string.about).setShortcut('2', 'a')
				.setIcon(R.drawable.about);
		menu.add(0, EXIT_ID, 0, R.string.exit).setShortcut('4', 'e')
				.setIcon(R.drawable.exit);
		return super.onCreateOptionsMenu(menu);
	}

	/**
	 * <p>
	 * {@inheritDoc}
	 * </p>
	 * 
	 * @param item
	 *            The menu item that was selected.
	 * 
	 * @return boolean Return false to allow normal menu processing to proceed,
	 *         true to consume it here.
	 * 
	 * @see #onCreateOptionsMenu
	 */
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case AUTHOR_INFO_ID:
			// Calling onCreateDialog directly, not showDialog, builds a new dialog on each
			// selection; the activity does not cache or manage it.
			onCreateDialog(AUTHOR_INFO_DIALOG).show();
			return true;

		case ABOUT_ID:
			onCreateDialog(ABOUT_DIALOG).show();
			return true;

		case EXIT_ID:
			exitApp();
			return true;

		}

		return super.onContextItemSelected(item);
	}

	/**
	 * Consuming the back key routes it to the confirmation in exitApp instead of finishing at
	 * once.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			exitApp();
			return true;
		}
		// onKeyDown功能结束后，是否需要执行普通的onKeyDown功能
		// return true，不执行，
		// return false，执行
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Only ids 1 and 2 are built here; any other id goes to the platform default.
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
		default:
			dialog = super.onCreateDialog(id);
			break;
		}

		return dialog;
	}

	/* 退出程序 */
	private void exitApp() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);

		builder.setIcon(R.drawable.question_dialog_icon);
		builder.setTitle("返回欢迎界面");
		builder.setMessage("您确定吗？");
		builder.setPositiveButton(R.string.confirm,
				new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int whichButton) {
						// SplashScreen never finishes itself before starting this activity, so
						// finishing returns the user to it, as the dialog title says.
						TestTab.this.finish();
					}

				});
		// An empty listener still lets the button dismiss the dialog and leaves the tabs open.
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {

			}

		});
		AlertDialog alert = builder.create();

		alert.show();
	}

	// 总分获取
	@Override
	public void getUpdatePoints(String currencyName, int pointTotal) {
		update_text = true;
		// For example, currency "积分" with total 30 gives "积分: 30".
		displayText = currencyName + ": " + pointTotal;
		mHandler.post(mUpdateResults);
		// SCORELEFT is set before timeJust.getModel runs.
		timeJust.SCORELEFT=pointTotal;
				timeJust.getModel();
				
				// 关闭推送声音提醒
				 AppConnect.getInstance(this).setPushAudio(false);
				// 监听推送
				if(timeJust.showTuisong)
					AppConnect.getInstance(this).getPushAd();
	}

	/**
	 * 获取失败
	 */

	@Override
	public void getUpdatePointsFailed(String error) {
		update_text = true;
		// On failure the error text replaces the score display, and timeJust.SCORELEFT keeps its
		// previous value.
		displayText = error;
		mHandler.post(mUpdateResults);
	}

	private void toastStr(String charcontent) {
		Toast t = Toast.makeText(this, charcontent, Toast.LENGTH_LONG);

		t.show();
	}

	private String zypfmf_tip_show;

	private void tip_show() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);

		builder.setIcon(R.drawable.question_dialog_icon);
		builder.setTitle("应用小贴士！");
		builder.setMessage(zypfmf_tip_show);
		// The update check runs only when timeJust.scorehide was set by SplashScreen.
		builder.setPositiveButton("我已阅读",
				new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int whichButton) {
						if (timeJust.scorehide) {
							getUpdate();
						}
					}

				});
		AlertDialog alert = builder.create();
		alert.show();

	}

	// --------更新------------------------------------
	private void getUpdate() {
		// umeng检查更新
		MobclickAgent.update(this);
		// 当仅在wifi网络下时是否提示用户更新
		MobclickAgent.setUpdateOnlyWifi(true);
	}
}
