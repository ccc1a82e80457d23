/*
 * Shows an extras screen whose buttons open other activities, the offer wall, sharing, an update
 * check and feedback, plus three switches that flip flags in timeJust once enough points are held.
 * The points balance is requested from AppConnect in onCreate and onResume, and the answer comes
 * back through the UpdatePointsNotifier callbacks. Those callbacks store a display string and post
 * mUpdateResults to mHandler, so the TextView is changed on the handler's thread. getUpdatePoints
 * also copies the total into timeJust.SCORELEFT, which onClick compares with the prices 300, 100
 * and 400.
 */
package sydaren.celever2005.pay;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import sydaren.celever2005.apptip.AboutWe;
import sydaren.celever2005.apptip.Banquanyinsi;
import sydaren.celever2005.welcome.timeJust;

import com.feedback.UMFeedbackService;
import com.mobclick.android.MobclickAgent;
import com.waps.AppConnect;
import com.waps.UpdatePointsNotifier;

import man.man250.PartitionActivity;

public class Weather extends Activity implements View.OnClickListener,
		UpdatePointsNotifier {

	public static TabHost tab_host;
	LinearLayout ly_show1;
	LinearLayout ly_show2;
	/**
	 * Written by the points callbacks and read by mUpdateResults; update_text marks that a new
	 * value is waiting, so each value is applied at most once.
	 */
	String displayText;
	boolean update_text = false;
	TextView pointsTextView;
	// 分数余额显示组建
	TextView scorePoint;

	/**
	 * Bound to the looper of the thread that builds the activity, which is where mUpdateResults
	 * will run.
	 */
	final Handler mHandler = new Handler();

	// Create runnable for posting
	final Runnable mUpdateResults = new Runnable() {
		public void run() {
			// Does nothing before pointsTextView is set or when no new text is waiting, then
			// clears the flag so a repeated post does not write the text again.
			if (pointsTextView != null && update_text) {
				pointsTextView.setText(displayText);
				update_text = false;
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// requestWindowFeature must come before setContentView, otherwise Android throws an
		// AndroidRuntimeException.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,   
                WindowManager.LayoutParams.FLAG_FULLSCREEN); 
		setContentView(R.layout.more);

		AppConnect.getInstance(this);

		// 此处使用 Web 方式找回用户积分数据。
		AppConnect.getInstance(this).getPoints(this);

		ly_show1 = (LinearLayout) findViewById(R.id.ly_show1);
		ly_show2 = (LinearLayout) findViewById(R.id.ly_show2);

		Button buttonMoreGoodApp = (Button) findViewById(R.id.buttonMoreGoodApp);
		Button buttonremen = (Button) findViewById(R.id.buttonremen);
		Button buttonpingji = (Button) findViewById(R.id.buttonpingji);
		Button getOffAd = (Button) findViewById(R.id.getOffAd);

		Button buttonMoreShare = (Button) findViewById(R.id.buttonMoreShare);
		Button buttonMoreCheckUpdate = (Button) findViewById(R.id.buttonMoreCheckUpdate);
		Button buttonMoreAllRight = (Button) findViewById(R.id.buttonMoreAllRight);
		Button buttonMoreAbout = (Button) findViewById(R.id.buttonMoreAbout);
		Button buttonReback = (Button) findViewById(R.id.buttonReback);
		Button buttonMoreExit = (Button) findViewById(R.id.buttonMoreExit);

		Button getOffLinerAd = (Button) findViewById(R.id.getOffLinerAd);
		Button getOffTuisong = (Button) findViewById(R.id.getOffTuisong);
		Button getOnAll = (Button) findViewById(R.id.getOnAll);

		scorePoint = (TextView) findViewById(R.id.scorePoint);
		// The balance text also shows what the points callbacks report.
		pointsTextView = scorePoint;

		buttonMoreGoodApp.setOnClickListener(this);
		buttonremen.setOnClickListener(this);
		buttonpingji.setOnClickListener(this);
		getOffAd.setOnClickListener(this);
		buttonMoreShare.setOnClickListener(this);
		buttonMoreCheckUpdate.setOnClickListener(this);
		buttonMoreAllRight.setOnClickListener(this);
		buttonMoreAbout.setOnClickListener(this);
		buttonReback.setOnClickListener(this);
		buttonMoreExit.setOnClickListener(this);
		getOffLinerAd.setOnClickListener(this);
		getOffTuisong.setOnClickListener(this);
		getOnAll.setOnClickListener(this);
		scorePoint.setOnClickListener(this);

		// When timeJust.scorehide is false the three offer buttons are GONE, so they take up no
		// layout space.
		if (timeJust.scorehide) {
			buttonMoreGoodApp.setVisibility(View.VISIBLE);
			buttonremen.setVisibility(View.VISIBLE);
			getOffAd.setVisibility(View.VISIBLE);
		} else {
			buttonMoreGoodApp.setVisibility(View.GONE);
			buttonremen.setVisibility(View.GONE);
			getOffAd.setVisibility(View.GONE);
		}

	}

	/**
	 * The points are requested again on every return, for example after the offer wall. The cached
	 * SCORELEFT is shown at once and is replaced when the callback posts its own text.
	 */
	public void onResume() {
		// 此处使用 Web 方式找回用户积分数据。
		AppConnect.getInstance(this);
		AppConnect.getInstance(this).getPoints(this);
		scorePoint.setText("当前豆豆数:      " + timeJust.SCORELEFT);

		super.onResume();
		MobclickAgent.onResume(this);
	}

	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	public void onClick(View v) {

		// Views that are not Button instances fall through this check and are ignored.
		if (v instanceof Button) {
			switch (v.getId()) {
			case R.id.buttonMoreGoodApp:
				contexInto(PartitionActivity.class); // 推荐应用
				break;
			case R.id.buttonremen:
				AppConnect.getInstance(this).showOffers(this);
				break;
			case R.id.buttonpingji:
				// startActivity throws ActivityNotFoundException when no app handles the market:
				// scheme; it is caught and printed, so the click then does nothing.
				try {
					// 要评级的app地址，需根据app信息修改
					Uri uri = Uri.parse("market://details?id="
							+ timeJust.PackageInfo.trim());

					Intent intent = new Intent(Intent.ACTION_VIEW, uri);
					/* 指定intent的类型和构造数据 */
					startActivity(intent); // 打开市场里的app
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case R.id.getOffAd:
				// INVISIBLE keeps ly_show1's space in the layout, while ly_show2 is drawn in its
				// place.
				ly_show1.setVisibility(LinearLayout.INVISIBLE);
				ly_show2.setVisibility(LinearLayout.VISIBLE);

				break;

			case R.id.buttonMoreShare:

				// The plain-text share goes through a chooser titled with this activity's title,
				// so the user picks the target app.
				Intent shareIntent = new Intent(Intent.ACTION_SEND);
				shareIntent.setType("text/plain");
				shareIntent.putExtra(Intent.EXTRA_SUBJECT, "分享");
				shareIntent
						.putExtra(
								Intent.EXTRA_TEXT,
								"告诉你个健康偏方的好软件《中医偏方秘方》，一般人我都不告诉他！下载地址：http://static.apk.hiapk.com/html/2012/07/706618.html?module=256&info=8YLti%2BNT7YvFXwdZ");

				startActivity(Intent.createChooser(shareIntent, this
						.getTitle()));
				break;

			case R.id.buttonMoreCheckUpdate:
				getUpdate();
				break;

			case R.id.buttonMoreAllRight:
				contexInto(Banquanyinsi.class);
				break;

			case R.id.buttonMoreAbout:
				contexInto(AboutWe.class);
				break;

			case R.id.buttonReback:
				// 开启用户反馈界面 (启动反馈功能与开发者回复)

				UMFeedbackService.openUmengFeedbackSDK(this);

				break;

			case R.id.buttonMoreExit:
				exitApp();
				break;
			case R.id.scorePoint:
				showOffers();
				break;
			case R.id.getOffLinerAd:
				// For example, with SCORELEFT 250 the check fails and scoreGet(300) shows 250
				// against the required 300. With 300 or more, showLinearAD is set to false.
				// SCORELEFT itself is not changed here.
				if (timeJust.SCORELEFT >= 300) {
					timeJust.showLinearAD = false;
					toastStr("恭喜，您已经去除广告条！");
				} else {
					scoreGet(300);
				}
				break;
			case R.id.getOffTuisong:
				if (timeJust.SCORELEFT >= 100) {
					timeJust.showTuisong = false;
					toastStr("恭喜，您已经禁止了推送广告！");
				} else {
					scoreGet(100);
				}
				break;
			case R.id.getOnAll:
				if (timeJust.SCORELEFT >= 400) {
					timeJust.showAllFunc = true;
					toastStr("恭喜，您已经开启无敌模式！");
				} else {
					scoreGet(400);
				}
				break;

			default:
				break;
			}

		}

	}

	/**
	 * A negative request code means onActivityResult is never called, so this acts like
	 * startActivity and leaves this screen underneath the new one.
	 */
	private void contexInto(Class<?> activityClass) {
		Intent intent = new Intent();
		intent.setClass(this, activityClass);
		startActivityForResult(intent, -1);
	}

	/**
	 * Confirming calls finish(), which closes only this activity and returns to the one below it.
	 * The negative button has an empty listener, so it just dismisses the dialog.
	 */
	private void exitApp() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setIcon(R.drawable.question_dialog_icon);
		builder.setTitle("系统提示");
		builder.setMessage("您确定要返回到主页吗？");
		builder.setPositiveButton(R.string.confirm,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						finish();
					}
				});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
			}
		});
		builder.create().show();
	}

	/**
	 * The toast is shown straight away, whatever the update check later finds.
	 */
	private void getUpdate() {
		MobclickAgent.update(this);
		MobclickAgent.setUpdateOnlyWifi(true);
		toastStr("点击升级后，会在后台开始下载，下载完成后，会自动提示替换");
	}

	/**
	 * 弹出吐丝
	 * 
	 * @param charcontent
	 */
	private void toastStr(String charcontent) {
		Toast.makeText(this, charcontent, Toast.LENGTH_LONG).show();
	}

	/**
	 * For example, ("coins", 450) sets displayText to "coins: 450" and SCORELEFT to 450, enough to
	 * pass all three price checks in onClick.
	 */
	public void getUpdatePoints(String currencyName, int pointTotal) {

		update_text = true;
		// Sets the text for display
		displayText = currencyName + ": " + pointTotal;

		mHandler.post(mUpdateResults);

		timeJust.SCORELEFT = pointTotal;

	}

	/**
	 * The error text replaces the balance display, and SCORELEFT keeps its previous value.
	 */
	public void getUpdatePointsFailed(String error) {

		update_text = true;
		// Sets error for display
		displayText = error;

		mHandler.post(mUpdateResults);

	}

	/**
	 * 获取脚印提示
	 * 
	 * @param price 需要支付的分数
	 */
	private void scoreGet(int price) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setIcon(R.drawable.question_dialog_icon);
		builder.setTitle("系统提示");
		builder.setMessage("您现在已有" + timeJust.SCORELEFT + "个豆豆\n请获取到"
				+ price + "个豆豆，再开启此模式");
		// "Get for free" opens the offer wall through showOffers; the empty negative listener only
		// closes the dialog.
		builder.setPositiveButton("免费获取",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						// Offers
						showOffers();
					}
				});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
			}
		});
		builder.create().show();
	}

	/** 展示广告积分墙 */
	private void showOffers() {
		// 展示Offer
		AppConnect.getInstance(this).showOffers(this);
		// The toast is raised right after the offer wall is requested, so it can appear over the
		// offer screen.
		toastStr("请使用WIFI体验你感兴趣的应用，有豆豆奖励哦！");

	}

}
