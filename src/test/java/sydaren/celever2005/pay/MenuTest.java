/*
 * Robolectric tests for the menu, the tab host and the welcome and splash screens: they click
 * views, send back presses and press dialog buttons, then check which activity starts. Points
 * enter through AppConnect.setPoints, which the stub returns through getPoints, and end up in the
 * static timeJust fields. Those fields decide which entries, banners and dialogs appear. Because
 * the fields are static and shared, each test sets the flags it needs before it builds the
 * activity whose setup reads them.
 */
package sydaren.celever2005.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import com.waps.AppConnect;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenu;

import sydaren.celever2005.AppTest;
import sydaren.celever2005.menu.hide2Activity;
import sydaren.celever2005.menu.trainActivity;
import sydaren.celever2005.recommend.recommend1Activity;
import sydaren.celever2005.welcome.timeJust;

public class MenuTest extends AppTest {
	/**
	 * Builds MainActivity through create, start and resume, so whatever it reads from timeJust or
	 * AppConnect during setup is read inside this call; a test must set those values first.
	 */
	private static MainActivity menu() {
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	/**
	 * Returns the class name from the Intent the activity launched. It dereferences the result, so
	 * callers use it only where a launch is expected; where no launch is expected, tests call
	 * started directly and assert null.
	 */
	private static String opened(Activity from) {
		return started(from).getComponent().getClassName();
	}

	/**
	 * Sends only the key-down half of a back press, straight to onKeyDown, and onBackPressed is
	 * not called; the tab and splash tests expect a confirmation dialog after this call.
	 */
	private static void back(Activity activity) {
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}

	/** The options menu: author, about, exit; the exit dialog's confirm finishes. */
	private static void checkOptionsMenu(Activity activity) {
		// The activity's own onCreateOptionsMenu fills a RoboMenu, so the item count and titles
		// can be checked without a real window.
		RoboMenu options = new RoboMenu(activity);
		activity.onCreateOptionsMenu(options);
		assertEquals(3, options.size());
		assertEquals("作者", options.getItem(0).getTitle().toString());
		// clickMenuItem takes item ids, not positions: ids 1, 2 and 3 open the author, about and
		// exit entries, and each opens a dialog that dialog() reads back.
		shadowOf(activity).clickMenuItem(1);
		assertEquals("作者", shadowOf(dialog()).getTitle().toString());
		shadowOf(activity).clickMenuItem(2);
		assertEquals("关于", shadowOf(dialog()).getTitle().toString());
		shadowOf(activity).clickMenuItem(3);
		// The same check runs for MainActivity and for TestTab.
		click(dialog(), DialogInterface.BUTTON_POSITIVE);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void welcomePageOpensTheMenuAndItsCategories() {
		WelcomePage welcome = Robolectric.buildActivity(WelcomePage.class).setup().get();
		// The welcome page's continue button must launch MainActivity.
		welcome.findViewById(R.id.goOnButton).performClick();
		assertEquals(MainActivity.class.getName(), opened(welcome));

		MainActivity main = menu();
		// Each category button starts its own screen, so each click is checked right after it.
		main.findViewById(R.id.train).performClick();
		assertEquals(trainActivity.class.getName(), opened(main));
		main.findViewById(R.id.recommend1).performClick();
		assertEquals(recommend1Activity.class.getName(), opened(main));
	}

	@Test
	public void hiddenScreensNeedTheirPoints() {
		// The stub reports 250 through getPoints, and building the menu must copy that balance
		// into timeJust.SCORELEFT.
		AppConnect.setPoints(250);
		MainActivity main = menu();
		assertEquals(250, timeJust.SCORELEFT);
		// With 250 points, hide2 opens directly.
		main.findViewById(R.id.hide2).performClick();
		assertEquals(hide2Activity.class.getName(), opened(main));

		// hide3 needs 300, so with 250 nothing is launched and a dialog shows the balance and the
		// 300 price instead.
		main.findViewById(R.id.hide3).performClick();
		assertNull(started(main));
		assertEquals("您当前的豆豆是250\n\n\n对不起，此内容需要权限，请获取300豆豆。",
				shadowOf(dialog()).getMessage().toString());
		assertEquals("免费获取", dialog().getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
		// The stub's showOffers does nothing, so the only visible effect of the positive button is
		// that the dialog closes.
		click(dialog(), DialogInterface.BUTTON_POSITIVE);
		assertFalse(dialog().isShowing());
	}

	@Test
	public void topReturnsToTheTabsAndTheMenuExits() {
		MainActivity main = menu();
		// The top button launches the tab host and also finishes the menu.
		main.findViewById(R.id.top).performClick();
		assertEquals(TestTab.class.getName(), opened(main));
		assertTrue(main.isFinishing());

		// A fresh menu is built because the first one is already finishing.
		checkOptionsMenu(menu());
	}

	@Test
	public void menuShowsTheBannerAndHiddenEntriesByMode() {
		MainActivity plain = menu();
		// When showLinearAD and scorehide have not been set, the banner and the hidden entries
		// hide1 and hide4textview are GONE.
		assertEquals(View.GONE, plain.findViewById(R.id.AdLinearLayout).getVisibility());
		assertEquals(View.GONE, plain.findViewById(R.id.hide1).getVisibility());
		assertEquals(View.GONE, plain.findViewById(R.id.hide4textview).getVisibility());

		// The flags are read at setup, so they are set before the second menu is built; with both
		// set, all three views become VISIBLE.
		timeJust.showLinearAD = true;
		timeJust.scorehide = true;
		MainActivity points = menu();
		assertEquals(View.VISIBLE, points.findViewById(R.id.AdLinearLayout).getVisibility());
		assertEquals(View.VISIBLE, points.findViewById(R.id.hide1).getVisibility());
		assertEquals(View.VISIBLE, points.findViewById(R.id.hide4textview).getVisibility());
	}

	@Test
	public void tabsShowTheTipOnceAndAskBeforeClosing() {
		// Building the tabs shows the tip dialog. Confirming it clears timeJust.qidong_time, and a
		// second TestTab then shows no dialog, so the tip appears only while that static flag is
		// still set.
		TestTab tabs = Robolectric.buildActivity(TestTab.class).setup().get();
		assertEquals("应用小贴士！", shadowOf(dialog()).getTitle().toString());
		click(dialog(), DialogInterface.BUTTON_POSITIVE);
		assertFalse(timeJust.qidong_time);
		Robolectric.buildActivity(TestTab.class).setup();
		assertFalse(dialog().isShowing());

		// A back press on the tabs asks before returning to the welcome screen, and confirming
		// finishes the tab activity.
		back(tabs);
		assertEquals("返回欢迎界面", shadowOf(dialog()).getTitle().toString());
		click(dialog(), DialogInterface.BUTTON_POSITIVE);
		assertTrue(tabs.isFinishing());

		// The tabs carry the same three-item options menu that was checked for MainActivity.
		checkOptionsMenu(Robolectric.buildActivity(TestTab.class).setup().get());
	}

	@Test
	public void tabsApplyThePointsToTheMode() {
		// Setting up the tabs copies 300 into SCORELEFT and applies it: the banner and push flags
		// clear, but 300 is below the 400 needed for showAllFunc.
		timeJust.showLinearAD = true;
		timeJust.showTuisong = true;
		AppConnect.setPoints(300);
		Robolectric.buildActivity(TestTab.class).setup();
		assertEquals(300, timeJust.SCORELEFT);
		assertFalse(timeJust.showLinearAD);
		assertFalse(timeJust.showTuisong);
		assertFalse(timeJust.showAllFunc);
	}

	@Test
	public void modeFollowsTheUnlockPrices() {
		// getModel works only from SCORELEFT: at 99 push ads stay on, and at 100 they turn off
		// while the banner stays.
		timeJust.showLinearAD = true;
		timeJust.showTuisong = true;
		timeJust.SCORELEFT = 99;
		timeJust.getModel();
		assertTrue(timeJust.showTuisong);
		timeJust.SCORELEFT = 100;
		timeJust.getModel();
		assertFalse(timeJust.showTuisong);
		assertTrue(timeJust.showLinearAD);
		// At 400 showAllFunc turns on.
		timeJust.SCORELEFT = 400;
		timeJust.getModel();
		assertTrue(timeJust.showAllFunc);
		// Dropping to 0 afterwards does not undo this: showAllFunc stays on and the banner stays
		// off, so getModel does not switch back flags it set earlier.
		timeJust.SCORELEFT = 0;
		timeJust.getModel();
		assertTrue(timeJust.showAllFunc);
		assertFalse(timeJust.showLinearAD);
	}

	@Test
	public void splashBackAsksToQuitOrStay() throws Exception {
		SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
		// The splash launch is polled with waitFor. By the time it appears, splash setup has set
		// scorehide, showLinearAD and showTuisong and left showAllFunc off.
		waitFor(() -> started(splash) != null);
		assertTrue(timeJust.scorehide && timeJust.showLinearAD && timeJust.showTuisong);
		assertFalse(timeJust.showAllFunc);

		// Back raises a two-button dialog. The negative button launches TestTab again and leaves
		// the splash running; the positive button finishes it.
		back(splash);
		assertEquals("再看一会儿", dialog().getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
		click(dialog(), DialogInterface.BUTTON_NEGATIVE);
		// The one-element array lets the lambda hand the polled Intent back to the test, because a
		// lambda can capture only effectively final locals.
		Intent[] again = new Intent[1];
		waitFor(() -> (again[0] = started(splash)) != null);
		assertEquals(TestTab.class.getName(), again[0].getComponent().getClassName());
		assertFalse(splash.isFinishing());

		back(splash);
		assertEquals("退出程序", dialog().getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
		click(dialog(), DialogInterface.BUTTON_POSITIVE);
		assertTrue(splash.isFinishing());
	}
}
