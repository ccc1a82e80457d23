/*
 * Resets the static app mode in timeJust and the AppConnect points before every test, since static
 * fields outlive a test in the same JVM, and gives the tests shared helpers: polling the main
 * looper, reading started intents and the latest dialog, clicking dialog buttons and writing
 * server files.
 */
package sydaren.celever2005;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;

import com.waps.AppConnect;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import sydaren.celever2005.welcome.timeJust;

/** Base of the app's tests: each starts from the app's starting mode, with no points. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	/** The data folder that stubs.DataServer serves. */
	protected static final File DATA = new File("target/data");

	/**
	 * Restores every flag to the starting values that timeJust declares.
	 */
	@Before
	public void startingMode() {
		timeJust.SCORELEFT = 0;
		timeJust.scorehide = false;
		timeJust.showAllFunc = false;
		timeJust.showLinearAD = false;
		timeJust.showTuisong = false;
		timeJust.qidong_time = true;
		AppConnect.setPoints(0);
	}

	/** Runs the main looper until done holds, while background work goes on. */
	protected static void waitFor(BooleanSupplier done) throws InterruptedException {
		// At most 1000 rounds of 10 ms, about ten seconds, before the test fails.
		for (int i = 0; i < 1000; i++) {
			// Idles first so posted callbacks run before the check.
			shadowOf(Looper.getMainLooper()).idle();
			if (done.getAsBoolean()) {
				return;
			}
			Thread.sleep(10);
		}
		fail("timed out");
	}

	/**
	 * Each call takes the next started intent off the queue; null when none is left.
	 */
	protected static Intent started(Activity activity) {
		return shadowOf(activity).getNextStartedActivity();
	}

	protected static AlertDialog dialog() {
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	/**
	 * Idles afterwards so the click's work on the main looper is done before asserts.
	 */
	protected static void click(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Replaces any file of that name, so a test can change a server answer midway.
	 */
	protected static void write(String name, String text) throws IOException {
		DATA.mkdirs();
		Files.write(new File(DATA, name).toPath(), text.getBytes(StandardCharsets.UTF_8));
	}
}
