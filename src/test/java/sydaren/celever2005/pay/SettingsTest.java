package sydaren.celever2005.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.alipay.android.appDemo4.AlixDemo;
import com.waps.AppConnect;

import man.man250.PartitionActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import sydaren.celever2005.AppTest;
import sydaren.celever2005.apptip.AboutWe;
import sydaren.celever2005.apptip.Apptuijian;
import sydaren.celever2005.apptip.Banquanyinsi;
import sydaren.celever2005.welcome.timeJust;

public class SettingsTest extends AppTest {
	/**
	 * Builds Weather fully set up, so the balance from AppConnect.setPoints and the timeJust flags
	 * are read inside this call.
	 */
	private static Weather settings() {
		return Robolectric.buildActivity(Weather.class).setup().get();
	}

	/**
	 * Clicks the view, then returns the Intent it launched. The result is null when nothing was
	 * launched, so callers that dereference it depend on a launch.
	 */
	private static Intent press(Activity activity, int button) {
		activity.findViewById(button).performClick();
		return started(activity);
	}

	/**
	 * Casts the view to TextView; an id that belongs to another view type throws
	 * ClassCastException.
	 */
	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void settingsShowTheBalanceAndOpenTheirScreens() {
		timeJust.scorehide = true;
		// The stub answers getPoints with the currency name and 120, which the screen shows as
		// "豆豆: 120".
		AppConnect.setPoints(120);
		Weather weather = settings();
		assertEquals("豆豆: 120", text(weather, R.id.scorePoint));
		// The failure callback is called directly; its text replaces the balance only after the
		// main looper runs, so the looper is idled before the check.
		weather.getUpdatePointsFailed("网络错误");
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("网络错误", text(weather, R.id.scorePoint));
		assertEquals(View.VISIBLE, weather.findViewById(R.id.buttonremen).getVisibility());

		assertEquals(PartitionActivity.class.getName(),
				press(weather, R.id.buttonMoreGoodApp).getComponent().getClassName());
		// The rating button opens the market page for this package.
		assertEquals("market://details?id=sydaren.celever2005.pay",
				press(weather, R.id.buttonpingji).getDataString());
		// Share wraps a plain-text ACTION_SEND intent in a chooser; the inner intent is taken out
		// of EXTRA_INTENT so its action, type and text can be checked.
		Intent chooser = press(weather, R.id.buttonMoreShare);
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals("text/plain", share.getType());
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("《中医偏方秘方》"));
		assertEquals(Banquanyinsi.class.getName(),
				press(weather, R.id.buttonMoreAllRight).getComponent().getClassName());
		assertEquals(AboutWe.class.getName(),
				press(weather, R.id.buttonMoreAbout).getComponent().getClassName());

		// Check update shows a toast; MobclickAgent.update is empty in the stub, so the toast is
		// the only thing to check.
		press(weather, R.id.buttonMoreCheckUpdate);
		assertEquals("点击升级后，会在后台开始下载，下载完成后，会自动提示替换", ShadowToast.getTextOfLatestToast());
		// getOffAd swaps the two panels: ly_show1 becomes INVISIBLE, not GONE, and ly_show2
		// becomes VISIBLE.
		press(weather, R.id.getOffAd);
		assertEquals(View.INVISIBLE, weather.findViewById(R.id.ly_show1).getVisibility());
		assertEquals(View.VISIBLE, weather.findViewById(R.id.ly_show2).getVisibility());
		press(weather, R.id.buttonMoreExit);
		click(dialog(), DialogInterface.BUTTON_POSITIVE);
		assertTrue(weather.isFinishing());
	}

	@Test
	public void unlocksCompareTheBalanceWithTheirPrice() {
		// Both flags start true so the presses have something to clear. With 300 points, each
		// unlock succeeds, clears its flag and shows its toast.
		timeJust.showLinearAD = true;
		timeJust.showTuisong = true;
		AppConnect.setPoints(300);
		Weather weather = settings();
		press(weather, R.id.getOffLinerAd);
		assertFalse(timeJust.showLinearAD);
		assertEquals("恭喜，您已经去除广告条！", ShadowToast.getTextOfLatestToast());
		press(weather, R.id.getOffTuisong);
		assertFalse(timeJust.showTuisong);
		assertEquals("恭喜，您已经禁止了推送广告！", ShadowToast.getTextOfLatestToast());

		// 300 is short of the 400 the full mode needs, so showAllFunc stays off and a dialog shows
		// both numbers; its positive button shows a toast.
		press(weather, R.id.getOnAll);
		assertFalse(timeJust.showAllFunc);
		assertEquals("您现在已有300个豆豆\n请获取到400个豆豆，再开启此模式", shadowOf(dialog()).getMessage().toString());
		click(dialog(), DialogInterface.BUTTON_POSITIVE);
		assertEquals("请使用WIFI体验你感兴趣的应用，有豆豆奖励哦！", ShadowToast.getTextOfLatestToast());

		// A new Weather is built after the balance is raised to 400, because the balance is read
		// at setup.
		AppConnect.setPoints(400);
		Weather rich = settings();
		press(rich, R.id.getOnAll);
		assertTrue(timeJust.showAllFunc);
	}

	@Test
	public void pointsEntriesAreGoneOutsideThePointsMode() {
		// With scorehide left unset, the points-related buttons are GONE.
		Weather weather = settings();
		assertEquals(View.GONE, weather.findViewById(R.id.buttonMoreGoodApp).getVisibility());
		assertEquals(View.GONE, weather.findViewById(R.id.buttonremen).getVisibility());
		assertEquals(View.GONE, weather.findViewById(R.id.getOffAd).getVisibility());
	}

	@Test
	public void aboutAndCopyrightShowTheirTexts() {
		AboutWe about = Robolectric.buildActivity(AboutWe.class).setup().get();
		assertTrue(text(about, R.id.insforapp).startsWith("    《中医偏方秘方》是一款集大量中医偏方"));
		Banquanyinsi copyright = Robolectric.buildActivity(Banquanyinsi.class).setup().get();
		assertTrue(text(copyright, R.id.banquanyinsi).contains("软件，由示例科技自主开发并拥有版权"));
	}

	@Test
	public void appLinksOpenTheirPagesInTheBrowser() {
		// When the stock browser can be used, the link is sent straight to
		// com.android.browser.BrowserActivity with the page URL.
		Apptuijian links = Robolectric.buildActivity(Apptuijian.class).setup().get();
		Intent mine = press(links, R.id.myapp1);
		assertEquals(Intent.ACTION_VIEW, mine.getAction());
		assertEquals("http://yyh.co/271323", mine.getDataString());
		assertEquals("com.android.browser.BrowserActivity", mine.getComponent().getClassName());
		assertEquals("http://www.appchina.com/app/greatwall.celever2005.ticket/",
				press(links, R.id.otherapp1).getDataString());

		// Without the stock browser, any browser opens the page.
		shadowOf(links.getApplication()).checkActivities(true);
		ResolveInfo browser = new ResolveInfo();
		browser.activityInfo = new ActivityInfo();
		browser.activityInfo.packageName = "org.example.browser";
		browser.activityInfo.name = "org.example.browser.Browser";
		shadowOf(links.getPackageManager()).addResolveInfoForIntent(
				new Intent(Intent.ACTION_VIEW, Uri.parse("http://yyh.co/297000")), browser);
		Intent any = press(links, R.id.myapp2);
		assertEquals("http://yyh.co/297000", any.getDataString());
		assertNull(any.getComponent());
	}

	@Test
	public void shopTabOpensThePayment() {
		WelcomePage_zhifubao shop = Robolectric.buildActivity(WelcomePage_zhifubao.class).setup().get();
		// The shop tab's continue button opens the payment stub's AlixDemo screen.
		assertEquals(AlixDemo.class.getName(), press(shop, R.id.goOnButton).getComponent().getClassName());
	}
}
