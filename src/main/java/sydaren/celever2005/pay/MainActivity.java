/*
 * Runs a full-screen home menu of image buttons, each of which opens another screen through
 * contexInto, and starts the analytics and points SDKs when it is created. The points total is
 * requested in onCreate and again in every onResume. The callbacks store it in timeJust.SCORELEFT
 * and post the display text to the UI through mHandler. Four hide buttons read that shared total:
 * each opens its screen only when the total reaches its threshold, and otherwise shows a dialog
 * that can open the offer wall to earn more. An options menu adds author and about dialogs and a
 * confirmed exit.
 */
package sydaren.celever2005.pay;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import sydaren.celever2005.menu.convenienceActivity;
import sydaren.celever2005.menu.cupActivity;
import sydaren.celever2005.menu.eatActivity;
import sydaren.celever2005.menu.hide1Activity;
import sydaren.celever2005.menu.hide2Activity;
import sydaren.celever2005.menu.hide3Activity;
import sydaren.celever2005.menu.hide4Activity;
import sydaren.celever2005.menu.linbaActivity;
import sydaren.celever2005.menu.markerActivity;
import sydaren.celever2005.menu.museumActivity;
import sydaren.celever2005.menu.parkActivity;
import sydaren.celever2005.menu.rufangActivity;
import sydaren.celever2005.menu.searchActivity;
import sydaren.celever2005.menu.settingsActivity;
import sydaren.celever2005.menu.templeActivity;
import sydaren.celever2005.menu.toiletsActivity;
import sydaren.celever2005.menu.trainActivity;
import sydaren.celever2005.menu.userActivity;
import sydaren.celever2005.menu.yankeActivity;
import sydaren.celever2005.menu.yunfuActivity;
import sydaren.celever2005.recommend.recommend1Activity;
import sydaren.celever2005.recommend.recommend2Activity;
import sydaren.celever2005.recommend.recommend3Activity;
import sydaren.celever2005.recommend.recommend4Activity;
import sydaren.celever2005.welcome.timeJust;

import com.mobclick.android.MobclickAgent;
import com.waps.AdView;
import com.waps.AppConnect;
import com.waps.UpdatePointsNotifier;

/**
 * Implements OnClickListener so that one onClick handles every image button by its view id.
 * Implements UpdatePointsNotifier so that AppConnect.getPoints(this) can report the points total,
 * or a failure, back to this activity.
 */
public class MainActivity extends Activity implements View.OnClickListener, UpdatePointsNotifier {
	/**
	 * Menu item ids follow one after another from Menu.FIRST, so author, about and exit are FIRST,
	 * FIRST+1 and FIRST+2, and no two cases in the switch clash.
	 */
	private static final int AUTHOR_INFO_ID = Menu.FIRST;
	private static final int ABOUT_ID = AUTHOR_INFO_ID + 1;
	private static final int EXIT_ID = ABOUT_ID + 1;
	/**
	 * Dialog ids are numbered apart from the menu ids, so ABOUT_DIALOG is 1 while ABOUT_ID is
	 * FIRST+1. onOptionsItemSelected maps each menu id to its dialog id.
	 */
	private static final int ABOUT_DIALOG = 1;
	private static final int AUTHOR_INFO_DIALOG = 2;
	private Context context;
	TextView pointsTextView ;  //显示游戏币数量的TextView控件
	/**
	 * Set by both points callbacks and cleared by mUpdateResults once the text is applied, so a
	 * runnable with no new result leaves the view unchanged.
	 */
	boolean update_text = false;  //请求显示文字意愿标志
	String displayText;           //要显示的文字
	/**
	 * Built as the activity object is constructed, so it binds to the looper of the thread that
	 * creates the activity, and posted runnables run on that thread.
	 */
	final Handler mHandler = new Handler();  //新建一个Handler，以在Handler添加请求执行的线程

	private ImageButton recommend1 = null;
	private ImageButton recommend2 = null;
	private ImageButton recommend3 = null;
	private ImageButton recommend4 = null;
	private ImageButton search = null;
	private ImageButton user = null;
	private ImageButton settings = null;
	private ImageButton marker = null;
	private ImageButton train = null;
	private ImageButton temple = null;
	private ImageButton eat = null;
	private ImageButton cup = null;
	private ImageButton museum = null;
	private ImageButton park = null;
	private ImageButton convenience = null;
	private ImageButton toilets = null;
	private ImageButton yunfu = null;
	private ImageButton yanke = null;
	private ImageButton rufang = null;
	private ImageButton linba = null;
	private ImageButton hide1 = null;
	private ImageButton hide2 = null;
	private ImageButton hide3 = null;
	private ImageButton hide4 = null;
	private TextView hide1textview = null;
	private TextView hide2textview = null;
	private TextView hide3textview = null;
	private TextView hide4textview = null;
	public int systemTimeFactor = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, so this call and the fullscreen
		// flag come first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow()
				.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
						WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.main);
		context = this;
		// 设置统计报告策略并更新在线参数
		MobclickAgent.setDefaultReportPolicy(this, 2);
		MobclickAgent.updateOnlineConfig(this);
		// 初始化积分墙连接
		AppConnect.getInstance(timeJust.wapID, timeJust.qudao, this);
		// 设置广告管理界面
		AppConnect.getInstance(this).setAdViewClassName(
				"com.game.wuzei.wal.MyAdView");
		// 更新用户积分
		AppConnect.getInstance(this).getPoints(this);

		// The AdView is created and set to rotate every 30 seconds in every case.
		// timeJust.showLinearAD only chooses whether its container shows, and GONE also frees the
		// space in the layout.
		LinearLayout adlayout = (LinearLayout) this
				.findViewById(R.id.AdLinearLayout);
		AdView adView = new AdView(this, adlayout);
		adView.DisplayAd(30);// 每30秒改变广告
		if (!timeJust.showLinearAD) {
			adlayout.setVisibility(View.GONE);
		} else {
			adlayout.setVisibility(View.VISIBLE);
		}

		// 通过ID获取实例化ImageButton变量
		recommend1 = (ImageButton) findViewById(R.id.recommend1);
		recommend2 = (ImageButton) findViewById(R.id.recommend2);
		recommend3 = (ImageButton) findViewById(R.id.recommend3);
		recommend4 = (ImageButton) findViewById(R.id.recommend4);
		search = (ImageButton) findViewById(R.id.search);
		user = (ImageButton) findViewById(R.id.user);
		settings = (ImageButton) findViewById(R.id.settings);
		marker = (ImageButton) findViewById(R.id.marker);
		train = (ImageButton) findViewById(R.id.train);
		temple = (ImageButton) findViewById(R.id.temple);
		eat = (ImageButton) findViewById(R.id.eat);
		cup = (ImageButton) findViewById(R.id.cup);
		museum = (ImageButton) findViewById(R.id.museum);
		park = (ImageButton) findViewById(R.id.park);
		convenience = (ImageButton) findViewById(R.id.convenience);
		toilets = (ImageButton) findViewById(R.id.toilets);
		// The four hide buttons are the score-gated entries; the points needed for each are
		// checked in onClick.
		hide1 = (ImageButton) findViewById(R.id.hide1);
		hide2 = (ImageButton) findViewById(R.id.hide2);
		hide3 = (ImageButton) findViewById(R.id.hide3);
		hide4 = (ImageButton) findViewById(R.id.hide4);
		rufang = (ImageButton) findViewById(R.id.rufang);
		yanke = (ImageButton) findViewById(R.id.yanke);
		linba = (ImageButton) findViewById(R.id.linba);
		yunfu = (ImageButton) findViewById(R.id.yunfu);

		// Labels for the four hide buttons, shown and hidden together with them.
		hide1textview = (TextView) findViewById(R.id.hide1textview);
		hide2textview = (TextView) findViewById(R.id.hide2textview);
		hide3textview = (TextView) findViewById(R.id.hide3textview);
		hide4textview = (TextView) findViewById(R.id.hide4textview);

		// 设置ImageButton的图片

		recommend1.setImageResource(R.drawable.recommend1);
		recommend2.setImageResource(R.drawable.recommend2);
		recommend3.setImageResource(R.drawable.recommend3);
		recommend4.setImageResource(R.drawable.recommend4);
		search.setImageResource(R.drawable.search);
		user.setImageResource(R.drawable.user);
		settings.setImageResource(R.drawable.settings);
		marker.setImageResource(R.drawable.marker);
		train.setImageResource(R.drawable.train);
		temple.setImageResource(R.drawable.temple);
		eat.setImageResource(R.drawable.eat);
		cup.setImageResource(R.drawable.cup);
		museum.setImageResource(R.drawable.museum);
		park.setImageResource(R.drawable.park);
		convenience.setImageResource(R.drawable.convenience);
		// The toilets button uses the toilets1 drawable, unlike the others, whose drawable matches
		// the field name.
		toilets.setImageResource(R.drawable.toilets1);
		hide1.setImageResource(R.drawable.hide1);
		hide2.setImageResource(R.drawable.hide2);
		hide3.setImageResource(R.drawable.hide3);
		hide4.setImageResource(R.drawable.hide4);
		rufang.setImageResource(R.drawable.rufang);
		yanke.setImageResource(R.drawable.yanke);
		yunfu.setImageResource(R.drawable.yunfu);
		linba.setImageResource(R.drawable.linba);

		// Every image button shares this activity as its listener, so adding a button also needs a
		// matching case in onClick.
		recommend1.setOnClickListener(this);
		recommend2.setOnClickListener(this);
		recommend3.setOnClickListener(this);
		recommend4.setOnClickListener(this);
		search.setOnClickListener(this);
		user.setOnClickListener(this);
		settings.setOnClickListener(this);
		marker.setOnClickListener(this);
		train.setOnClickListener(this);
		temple.setOnClickListener(this);
		eat.setOnClickListener(this);
		cup.setOnClickListener(this);
		museum.setOnClickListener(this);
		park.setOnClickListener(this);
		convenience.setOnClickListener(this);
		toilets.setOnClickListener(this);
		hide1.setOnClickListener(this);
		hide2.setOnClickListener(this);
		hide3.setOnClickListener(this);
		hide4.setOnClickListener(this);
		rufang.setOnClickListener(this);
		yanke.setOnClickListener(this);
		yunfu.setOnClickListener(this);
		linba.setOnClickListener(this);
		// These VISIBLE settings are overwritten by the scorehide block below, so only
		// timeJust.scorehide decides the final visibility.
		hide1.setVisibility(View.VISIBLE);
		hide2.setVisibility(View.VISIBLE);
		hide3.setVisibility(View.VISIBLE);
		hide4.setVisibility(View.VISIBLE);
		hide1textview.setVisibility(View.VISIBLE);
		hide2textview.setVisibility(View.VISIBLE);
		hide3textview.setVisibility(View.VISIBLE);
		hide4textview.setVisibility(View.VISIBLE);

		// The top button has its own listener. It opens TestTab and then finishes this activity,
		// so Back from TestTab does not come back here.
		final Button top = (Button) findViewById(R.id.top);
		top.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
				contexInto(TestTab.class);
				MainActivity.this.finish();
			}
		});

		// timeJust.scorehide is read only here, so changing it later has no effect until the
		// activity is created again.
		if (timeJust.scorehide) {
			hide1.setVisibility(View.VISIBLE);
			hide2.setVisibility(View.VISIBLE);
			hide3.setVisibility(View.VISIBLE);
			hide4.setVisibility(View.VISIBLE);
			hide1textview.setVisibility(View.VISIBLE);
			hide2textview.setVisibility(View.VISIBLE);
			hide3textview.setVisibility(View.VISIBLE);
			hide4textview.setVisibility(View.VISIBLE);
		} else {
			hide1.setVisibility(View.GONE);
			hide2.setVisibility(View.GONE);
			hide3.setVisibility(View.GONE);
			hide4.setVisibility(View.GONE);
			hide1textview.setVisibility(View.GONE);
			hide2textview.setVisibility(View.GONE);
			hide3textview.setVisibility(View.GONE);
			hide4textview.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * 恢复时更新积分并固定竖屏
	 * 
	 * @see android.app.Activity#onResume()
	 */
	@Override
	protected void onResume() {
		// Asks for the points again on each resume, so SCORELEFT is current after returning from
		// the offer wall or another screen. The first getInstance result is discarded.
		AppConnect.getInstance(this);
		AppConnect.getInstance(this).getPoints(this);
		// Asks for portrait only when another orientation is set, so the request is not repeated
		// on each resume.
		if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		super.onResume();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	// 创建菜单项
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Each item gets a numeric and an alphabetic shortcut, ('1','i'), ('2','a') and ('4','e').
		// The menu's visibility comes from the superclass result.
		menu.add(0, AUTHOR_INFO_ID, 0, R.string.author).setShortcut('1', 'i')
				.setIcon(R.drawable.author_info);
		menu.add(0, ABOUT_ID, 0, R.string.about).setShortcut('2', 'a')
				.setIcon(R.drawable.about);
		menu.add(0, EXIT_ID, 0, R.string.exit).setShortcut('4', 'e')
				.setIcon(R.drawable.exit);
		return super.onCreateOptionsMenu(menu);
	}

	// 选择菜单项时所作的动作
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Starts as true, meaning handled, for the three known items. Only the default branch
		// replaces it.
		boolean result = true;
		switch (item.getItemId()) {
		case AUTHOR_INFO_ID:
			// Calls onCreateDialog directly and shows the result, so each selection builds a new
			// dialog rather than reusing a managed one from showDialog.
			onCreateDialog(AUTHOR_INFO_DIALOG).show();
			break;
		case ABOUT_ID:
			onCreateDialog(ABOUT_DIALOG).show();
			break;
		case EXIT_ID:
			exitApp();
			break;
		default:
			result = super.onContextItemSelected(item);
			break;
		}
		return result;
	}

	// 菜单弹出框
	@Override
	protected Dialog onCreateDialog(int id) {
		// Known ids get an AlertDialog whose confirm listener is empty; tapping it only dismisses,
		// which AlertDialog buttons do by default. Other ids go to the superclass.
		Dialog dialog = null;
		switch (id) {
		case ABOUT_DIALOG:
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setIcon(R.drawable.alert_dialog_icon);
			builder.setTitle(R.string.about);
			builder.setMessage(R.string.aboutInfo);
			builder.setPositiveButton(R.string.confirm,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int whichButton) {

						}
					});
			dialog = builder.create();
			break;
		case AUTHOR_INFO_DIALOG:
			AlertDialog.Builder builder2 = new AlertDialog.Builder(this);
			builder2.setIcon(R.drawable.alert_dialog_icon);
			builder2.setTitle(R.string.author);
			builder2.setMessage(R.string.authorInfo);
			builder2.setPositiveButton(R.string.confirm,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int whichButton) {
						}
					});
			dialog = builder2.create();
			break;
		default:
			dialog = super.onCreateDialog(id);
			break;
		}
		return dialog;

	}

	/**
	 * 伸缩动画效果
	 * 
	 * @param myImageButton
	 */
	public void animationZoom(ImageButton myImageButton) {
		// AnimationSet(true) shares one interpolator among its children. The scale grows from 1.0
		// to 1.5 around the view's centre. With a 2 ms offset and 2 ms duration it is nearly
		// instant, and since fillAfter is false and fillBefore is true, the view ends at its
		// normal size.
		AnimationSet animationSet = new AnimationSet(true);
		ScaleAnimation animation = new ScaleAnimation(1.0f, 1.5f, 1.0f, 1.5f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		animationSet.addAnimation(animation);
		animationSet.setStartOffset(2);
		animationSet.setFillAfter(false);
		animationSet.setFillBefore(true);
		animationSet.setDuration(2);
		myImageButton.startAnimation(animationSet);
	}

	public void animationToSmall(ImageButton myImageButton) {
		// AnimationSet(false) lets each child keep its own interpolator: the fade slows as it ends
		// and the two full turns (720 degrees) speed up. setDuration on the set gives both 5000
		// ms. With no fillAfter, the view is drawn opaque and upright again when the animation
		// ends.
		AnimationSet animationSet = new AnimationSet(false);
		// AlphaAnimation 绘画渐进效果
		AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
		// DecelerateInterpolator 先快后慢
		alphaAnimation.setInterpolator(new DecelerateInterpolator());
		// RotateAnimation 旋转效果
		RotateAnimation rotateAnimation = new RotateAnimation(0, 360 * 2,
				Animation.RELATIVE_TO_SELF, .5f, Animation.RELATIVE_TO_SELF,
				.5f);
		// AccelerateInterpolator 先慢后快
		rotateAnimation.setInterpolator(new AccelerateInterpolator());
		animationSet.addAnimation(alphaAnimation);
		animationSet.addAnimation(rotateAnimation);
		animationSet.setDuration(5000L);
		animationSet.setStartOffset(1);
		myImageButton.startAnimation(animationSet);
	}

	/**
	 * 确认后关闭当前页面
	 */
	private void exitApp() {
		// Asks for confirmation and then finishes only this activity, so the previous screen on
		// the back stack shows. Cancel just dismisses.
		AlertDialog.Builder bd = new AlertDialog.Builder(MainActivity.this);
		bd.setIcon(R.drawable.question_dialog_icon);
		bd.setTitle("系统提示");
		bd.setMessage("返回上一页");
		bd.setPositiveButton(R.string.confirm,
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						MainActivity.this.finish();
					}
				}).setNegativeButton("取消",
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {

					}
				});
		bd.create().show();
	}

	// 各图标按钮的点击处理
	@Override
	public void onClick(View v) {
		// Only ImageButtons are dispatched. Ids with no case fall to default and do nothing. In
		// every case the animation starts and the next screen is launched at once, so the
		// animation plays as the new screen opens.
		if (v instanceof ImageButton) {
			switch (v.getId()) {
			case R.id.recommend1:
				animationToSmall(recommend1);
				contexInto(recommend1Activity.class);
				break;
			case R.id.recommend2:
				animationToSmall(recommend2);
				contexInto(recommend2Activity.class);
				break;
			case R.id.recommend3:
				animationToSmall(recommend3);
				contexInto(recommend3Activity.class);
				break;
			case R.id.recommend4:
				animationToSmall(recommend4);
				contexInto(recommend4Activity.class);
				break;
			case R.id.train:
				animationToSmall(train);
				contexInto(trainActivity.class);
				break;
			case R.id.temple:
				animationToSmall(temple);
				contexInto(templeActivity.class);
				break;
			case R.id.eat:
				animationToSmall(eat);
				contexInto(eatActivity.class);
				break;
			case R.id.cup:
				animationToSmall(cup);
				contexInto(cupActivity.class);
				break;
			case R.id.search:
				animationToSmall(search);
				contexInto(searchActivity.class);
				break;
			case R.id.user:
				animationToSmall(user);
				contexInto(userActivity.class);
				break;
			case R.id.settings:
				animationToSmall(settings);
				contexInto(settingsActivity.class);
				break;
			case R.id.marker:
				animationToSmall(marker);
				contexInto(markerActivity.class);
				break;
			case R.id.museum:
				animationToSmall(museum);
				contexInto(museumActivity.class);
				break;
			case R.id.park:
				animationToSmall(park);
				contexInto(parkActivity.class);
				break;
			case R.id.convenience:
				animationToSmall(convenience);
				contexInto(convenienceActivity.class);
				break;
			case R.id.toilets:
				animationToSmall(toilets);
				contexInto(toiletsActivity.class);
				break;
			case R.id.rufang:
				animationToSmall(rufang);
				contexInto(rufangActivity.class);
				break;
			case R.id.linba:
				animationToSmall(linba);
				contexInto(linbaActivity.class);
				break;
			case R.id.yanke:
				animationToSmall(yanke);
				contexInto(yankeActivity.class);
				break;
			case R.id.yunfu:
				animationToSmall(yunfu);
				contexInto(yunfuActivity.class);
				break;
			// Thresholds are 100, 200, 300 and 400, compared with the last total stored by
			// getUpdatePoints. For example, with SCORELEFT at 250, hide1 and hide2 open their
			// screens, while hide3 shows the dialog asking for 300.
			case R.id.hide1:
				animationToSmall(hide1);
				if (timeJust.SCORELEFT >= 100) {
					contexInto(hide1Activity.class);
				} else {
					scoreGetApp(100);
				}
				break;
			case R.id.hide2:
				animationToSmall(hide2);
				if (timeJust.SCORELEFT >= 200) {
					contexInto(hide2Activity.class);
				} else {
					scoreGetApp(200);
				}
				break;
			case R.id.hide3:
				animationToSmall(hide3);
				if (timeJust.SCORELEFT >= 300) {
					contexInto(hide3Activity.class);
				} else {
					scoreGetApp(300);
				}
				break;
			case R.id.hide4:
				animationToSmall(hide4);
				if (timeJust.SCORELEFT >= 400) {
					contexInto(hide4Activity.class);
				} else {
					scoreGetApp(400);
				}
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Shows the current total and the amount needed, both read when the dialog is built. The
	 * positive button opens the offer wall, and the next onResume then fetches the new total.
	 * Cancel only dismisses.
	 */
	private void scoreGetApp(int need) {
		AlertDialog.Builder bd = new AlertDialog.Builder(MainActivity.this);
		bd.setIcon(R.drawable.question_dialog_icon);
		bd.setTitle("系统提示");
		bd.setMessage("您当前的豆豆是" + timeJust.SCORELEFT + "\n\n\n对不起，"
				+ "此内容需要权限，请获取" + need + "豆豆。");
		bd.setPositiveButton("免费获取",
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						ScoreWall();
					}
				}).setNegativeButton("取消",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {

					}
				});
		bd.create().show();
	}

	@Override
	public void getUpdatePoints(String currencyName, int pointTotal) {
		update_text = true;  //请求TextView显示文字
		displayText = currencyName + ": " + pointTotal;  //"<币种名>:<当前总积分>"
		timeJust.SCORELEFT = pointTotal;
        mHandler.post(mUpdateResults);
	}

	@Override
	public void getUpdatePointsFailed(String error) {
		update_text = true;  //请求TextView显示文字
		displayText = error;
		mHandler.post(mUpdateResults);  //添加请求执行线程mUpdateResults
	}

	/**
	 * Applies displayText only when a result is pending and the view exists, then clears the flag
	 * so a repeated post does nothing.
	 */
	final Runnable mUpdateResults = new Runnable() {
		public void run() {
			if (pointsTextView != null && update_text) {
				pointsTextView.setText(displayText);
				update_text = false;
			}
		}
	};

	/**
	 * Builds an explicit intent for the given class and does not finish this activity, so Back
	 * from the new screen returns here.
	 */
	private void contexInto(Class<?> activityClass) {
		Intent intent = new Intent();
		intent.setClass(MainActivity.this, activityClass);
		// A negative request code means no result is delivered back, so this starts the screen
		// like a plain startActivity.
		startActivityForResult(intent, -1);
	}

	/**
	 * Opens the AppConnect offer wall with this activity as its context; points earned there are
	 * picked up by the getPoints call in onResume.
	 */
	private void ScoreWall() {
		AppConnect.getInstance(this).showOffers(this);
	}
}
