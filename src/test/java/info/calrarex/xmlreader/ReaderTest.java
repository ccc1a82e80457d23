/*
 * Drives the reader screens under Robolectric against the stub data server: the welcome pages and
 * Main's points gate, then Title's download, its local copy, the update offer and the failure
 * paths, and finally Content showing one entry. Server files are written to DATA as plist bodies
 * built by entries, and each test polls with waitFor while Title works in the background. JUnit
 * runs ServerTest's @Before ahead of this class's, so DATA and LOCAL both start empty.
 */
package info.calrarex.xmlreader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.android.appDemo4.AlixDemo;
import com.waps.AppConnect;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import sydaren.celever2005.ServerTest;
import sydaren.celever2005.menu.trainActivity;
import sydaren.celever2005.pay.R;
import sydaren.celever2005.pay.WelcomePage_waps;
import sydaren.celever2005.pay.WelcomePage_youmi;
import stubs.DataServer;

public class ReaderTest extends ServerTest {
	/**
	 * The folder where Title keeps its downloaded copies, named by the xml extra.
	 */
	private static final File LOCAL = new File("/sdcard/xmlreader");

	@Before
	public void clearLocalCopies() {
		clear(LOCAL);
	}

	/**
	 * Pairs alternate title and text, so an odd count throws at pairs[i + 1]; entries("a", "b")
	 * gives
	 * <plist><dict><key>name</key><string>a</string><key>myinfo</key><string>b</string></dict></plist>,
	 * and every further pair adds two more keys to the same dict.
	 */
	private static String entries(String... pairs) {
		StringBuilder xml = new StringBuilder("<plist><dict>");
		for (int i = 0; i < pairs.length; i += 2) {
			xml.append("<key>name</key><string>").append(pairs[i]).append("</string>");
			xml.append("<key>myinfo</key><string>").append(pairs[i + 1]).append("</string>");
		}
		return xml.append("</dict></plist>").toString();
	}

	/**
	 * setup() takes the screen through create, start and resume; a null file only matters for
	 * subclasses, which overwrite the extra.
	 */
	private static Title open(Class<? extends Title> screen, String file) {
		Intent intent = new Intent().putExtra("xml", file);
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/**
	 * Counts 0 while no adapter is set, so waitFor can poll before the download has finished.
	 */
	private static int rows(Title title) {
		ListView list = (ListView) title.findViewById(R.id.list);
		return list.getAdapter() == null ? 0 : list.getAdapter().getCount();
	}

	/**
	 * Both welcome pages start Main from the same button, but only the second one finishes itself.
	 */
	@Test
	public void tabsOpenTheEmergencyMenu() {
		WelcomePage_waps waps = Robolectric.buildActivity(WelcomePage_waps.class).setup().get();
		waps.findViewById(R.id.goOnButton).performClick();
		assertEquals(Main.class.getName(), started(waps).getComponent().getClassName());
		assertFalse(waps.isFinishing());

		WelcomePage_youmi youmi = Robolectric.buildActivity(WelcomePage_youmi.class).setup().get();
		youmi.findViewById(R.id.goOnButton).performClick();
		assertEquals(Main.class.getName(), started(youmi).getComponent().getClassName());
		assertTrue(youmi.isFinishing());
	}

	/**
	 * AppTest leaves the balance at 0, so the first category is refused with the shortfall
	 * message, and the positive button starts AlixDemo instead.
	 */
	@Test
	public void mainBelowHundredPointsOffersThePayment() {
		Main main = Robolectric.buildActivity(Main.class).setup().get();
		main.findViewById(R.id.btn01).performClick();
		assertEquals("您的豆豆不足100个，请获取100个豆豆。",
				shadowOf(dialog()).getMessage().toString());
		click(dialog(), DialogInterface.BUTTON_POSITIVE);
		assertEquals(AlixDemo.class.getName(), started(main).getComponent().getClassName());
	}

	/**
	 * With 100 points each button opens Title on its own two-digit file: btn01 gives
	 * category01.xml and btn12 gives category12.xml.
	 */
	@Test
	public void mainWithHundredPointsOpensTheCategories() {
		AppConnect.setPoints(100);
		Main main = Robolectric.buildActivity(Main.class).setup().get();
		main.findViewById(R.id.btn01).performClick();
		Intent first = started(main);
		assertEquals(Title.class.getName(), first.getComponent().getClassName());
		assertEquals("category01.xml", first.getStringExtra("xml"));
		main.findViewById(R.id.btn12).performClick();
		assertEquals("category12.xml", started(main).getStringExtra("xml"));
	}

	/**
	 * A ProgressDialog shows during the fetch; the row click then starts Content, which reads the
	 * static Title.adapter and so shows the same second entry with its text.
	 */
	@Test
	public void titleDownloadsListsAndOpensAnEntry() throws Exception {
		write("category03.xml", entries("生姜茶", "生姜三片煮水。", "葱白粥", "葱白与米同煮。"));
		Title title = open(Title.class, "category03.xml");
		assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
		waitFor(() -> rows(title) == 2);
		assertTrue(new File(LOCAL, "category03.xml").isFile());
		ListView list = (ListView) title.findViewById(R.id.list);
		assertEquals("葱白粥", list.getAdapter().getItem(1));

		shadowOf(list).performItemClick(1);
		Intent intent = started(title);
		assertEquals(Content.class.getName(), intent.getComponent().getClassName());
		Content content = Robolectric.buildActivity(Content.class, intent).setup().get();
		assertEquals("葱白粥", ((TextView) content.findViewById(R.id.title)).getText().toString());
		assertEquals("葱白与米同煮。", ((TextView) content.findViewById(R.id.info)).getText().toString());
	}

	/**
	 * With the local copy an hour older than the server's, Title lists the single local entry at
	 * once and then offers the newer one; accepting it reloads the list to two rows.
	 */
	@Test
	public void titleOffersTheServersNewerCopy() throws Exception {
		LOCAL.mkdirs();
		File local = new File(LOCAL, "category04.xml");
		Files.write(local.toPath(), entries("旧方", "旧文").getBytes(StandardCharsets.UTF_8));
		local.setLastModified(System.currentTimeMillis() - 3600000);
		write("category04.xml", entries("新方", "新文", "又一方", "又一文"));
		Title title = open(Title.class, "category04.xml");
		assertEquals(1, rows(title));
		waitFor(() -> dialog() != null && dialog().isShowing());
		assertEquals("本文有更新,是否下载?", shadowOf(dialog()).getMessage().toString());
		click(dialog(), DialogInterface.BUTTON_POSITIVE);
		waitFor(() -> rows(title) == 2);
	}

	/**
	 * Here the server's file is dated an hour back, so after the check no dialog may be showing
	 * and the local entry stays.
	 */
	@Test
	public void titleKeepsItsCopyWhenTheServerIsOlder() throws Exception {
		write("category05.xml", entries("旧方", "旧文"));
		new File(DATA, "category05.xml").setLastModified(System.currentTimeMillis() - 3600000);
		LOCAL.mkdirs();
		Files.write(new File(LOCAL, "category05.xml").toPath(),
				entries("本地方", "本地文").getBytes(StandardCharsets.UTF_8));
		Title title = open(Title.class, "category05.xml");
		// The request path shows that Title asks the server with a file query.
		waitFor(() -> server.requests.contains("/?file=category05.xml"));
		// Gives the background answer time to post to the main looper before idle runs it.
		Thread.sleep(200);
		shadowOf(android.os.Looper.getMainLooper()).idle();
		AlertDialog shown = dialog();
		assertTrue(shown == null || !shown.isShowing());
		assertEquals(1, rows(title));
	}

	/**
	 * DATA has no category06.xml, so the check fails: Title toasts and closes even though a local
	 * copy exists; the back button sets result code 1 and finishes.
	 */
	@Test
	public void titleClosesOnABadAnswerAndGoesBackWithResultOne() throws Exception {
		LOCAL.mkdirs();
		Files.write(new File(LOCAL, "category06.xml").toPath(),
				entries("方", "文").getBytes(StandardCharsets.UTF_8));
		Title title = open(Title.class, "category06.xml");
		waitFor(title::isFinishing);
		assertEquals("更新数据出错", ShadowToast.getTextOfLatestToast());

		Title back = open(Title.class, "category06.xml");
		back.findViewById(R.id.backToList).performClick();
		assertEquals(1, shadowOf((Activity) back).getResultCode());
		assertTrue(back.isFinishing());
	}

	/**
	 * A missing file stores no copy; then a raw socket replaces the server on port 80 and sends a
	 * truncated body, and Title must close again without leaving a partial file.
	 */
	@Test
	public void titleClosesAndKeepsNoCopyWhenTheDownloadFails() throws Exception {
		Title missing = open(Title.class, "category07.xml");
		waitFor(missing::isFinishing);
		assertEquals("更新数据出错", ShadowToast.getTextOfLatestToast());
		assertFalse(new File(LOCAL, "category07.xml").exists());

		server.stop();
		try (ServerSocket cut = new ServerSocket(80)) {
			// Every answer promises 1000 bytes and sends 7.
			new Thread(() -> {
				try {
					while (true) {
						try (Socket s = cut.accept()) {
							BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream()));
							// Reads the request headers up to the blank line before answering.
							for (String l = in.readLine(); l != null && !l.isEmpty(); l = in.readLine()) {
							}
							s.getOutputStream().write("HTTP/1.1 200 OK\r\nContent-Length: 1000\r\n\r\n<plist>".getBytes());
						}
					}
				} catch (IOException closed) {
				}
			}).start();
			Title cutShort = open(Title.class, "category08.xml");
			waitFor(cutShort::isFinishing);
			assertFalse(new File(LOCAL, "category08.xml").exists());
		} finally {
			// Restarted on DATA so later tests and stopServer have a running server.
			server = new DataServer(DATA, 80);
		}
	}

	/**
	 * Opened with a null extra, trainActivity still lists train.xml, because its onCreate puts its
	 * own file name first.
	 */
	@Test
	public void categoryScreenListsItsOwnFile() throws Exception {
		write("train.xml", entries("感冒", "姜糖水。", "咳嗽", "川贝炖梨。"));
		Title train = open(trainActivity.class, null);
		waitFor(() -> rows(train) == 2);
		assertTrue(new File(LOCAL, "train.xml").isFile());
	}
}
