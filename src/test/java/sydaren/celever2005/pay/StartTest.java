/*
 * Runs the start-up path from end to end: the splash screen launches TestTab, and that launched
 * Intent then builds the tab host. The test checks each of the four tabs by tag, label and target
 * activity, and prints the splash text and each tab's mapping to standard output.
 */
package sydaren.celever2005.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TabHost;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowTabHost;

import sydaren.celever2005.AppTest;

public class StartTest extends AppTest {
	@Test
	public void splashOpensTheTabs() throws Exception {
		SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
		Intent[] next = new Intent[1];
		// The launch is polled for, and the one-element array carries the Intent out of the
		// lambda.
		waitFor(() -> (next[0] = started(splash)) != null);
		String text = ((TextView) splash.findViewById(R.id.SplashScreen)).getText().toString();
		System.out.println("Splash: " + text.trim().replace('\n', ' '));
		assertTrue(text.contains("中医偏方秘方\n版本 1.0"));
		assertEquals(TestTab.class.getName(), next[0].getComponent().getClassName());

		// TestTab is built from the splash's own Intent; setup fills the static TestTab.tab_host
		// that the checks below read.
		Robolectric.buildActivity(TestTab.class, next[0]).setup();
		ShadowTabHost host = shadowOf(TestTab.tab_host);
		// tags and labels are parallel arrays: index i pairs a tab's tag with its indicator label,
		// and its content activity's class name is the package name plus the tag.
		String[] tags = { "WelcomePage", "WelcomePage_waps", "WelcomePage_zhifubao", "Weather" };
		String[] labels = { "偏方主页", "紧急救助", "付费商城", "相关设置" };
		for (int i = 0; i < tags.length; i++) {
			TabHost.TabSpec spec = host.getSpecByTag(tags[i]);
			String target = shadowOf(spec).getContentAsIntent().getComponent().getClassName();
			System.out.println("Tab " + shadowOf(spec).getIndicatorLabel() + " -> " + target);
			assertEquals(labels[i], shadowOf(spec).getIndicatorLabel());
			assertEquals("sydaren.celever2005.pay." + tags[i], target);
		}
		// After setup the first tab, WelcomePage, is the selected one.
		assertEquals("WelcomePage", host.getCurrentTabSpec().getTag());
	}
}
