package man.man250;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.waps.AppConnect;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import sydaren.celever2005.ServerTest;
import sydaren.celever2005.pay.R;

public class PartitionTest extends ServerTest {
	@Before
	public void freshHelpers() {
		Frame.mProtocol = null;
		Frame.mImageDownloader = null;
	}

	/**
	 * Writes a blank PNG 40 pixels wide; its height is what the tests check the decoded drawable
	 * against.
	 */
	private static void image(String name, int height) throws Exception {
		DATA.mkdirs();
		ImageIO.write(new BufferedImage(40, height, BufferedImage.TYPE_INT_RGB), "png", new File(DATA, name));
	}

	private static PartitionActivity partitions() {
		return Robolectric.buildActivity(PartitionActivity.class).setup().get();
	}

	private static ListAdapter listed(Activity activity) {
		return ((ListView) activity.findViewById(R.id.partitionList)).getAdapter();
	}

	/**
	 * The row for 应用B gets its package from the APP_NAME7 and APP_PACKAGE7 config, with
	 * surrounding spaces trimmed, and a click opens that package's market details page; the config
	 * is cleared at the end.
	 */
	@Test
	public void partitionsListWithImagesAndOpenTheirMarketPage() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		image("a.png", 30);
		write("getpartitions.txt", "[{\"name\":\"应用A\",\"shot\":\"http://app.example/a.png\"},"
				+ "{\"name\":\"应用B\",\"shot\":\"http://app.example/a.png\"}]");
		AppConnect.setConfig("APP_NAME7", "应用B");
		AppConnect.setConfig("APP_PACKAGE7", " com.example.b ");
		PartitionActivity activity = partitions();
		waitFor(() -> listed(activity) != null);
		ListView list = (ListView) activity.findViewById(R.id.partitionList);
		assertEquals(2, list.getAdapter().getCount());
		View row = list.getAdapter().getView(1, null, list);
		assertEquals("应用B", ((TextView) row.findViewById(R.id.partitionName)).getText().toString());
		ImageView image = (ImageView) row.findViewById(R.id.image);
		// The row starts with an empty drawable: the download is done when the progress goes.
		waitFor(() -> row.findViewById(R.id.imageProgress).getVisibility() == View.GONE);
		// Height 30 shows the served image was decoded at its own size.
		assertEquals(30, image.getDrawable().getIntrinsicHeight());
		String url = "http://app.example/a.png";
		// A short image is kept both in memory under the URL's md5 and as a file on external
		// storage.
		assertTrue(Frame.getImageDownloader().mWeak.containsKey(Frame.getUtil().md5(url)));
		assertTrue(new File(Frame.getUtil().getImgFilePath(url)).isFile());

		shadowOf(list).performItemClick(1);
		assertEquals("market://details?id=com.example.b", started(activity).getDataString());
		AppConnect.setConfig("APP_NAME7", null);
		AppConnect.setConfig("APP_PACKAGE7", null);
	}

	/**
	 * A 300-pixel image is stored in the file cache but not in mWeak; the second call, with a
	 * view, already reports success on return, fed from the file, and the server saw just one
	 * request.
	 */
	@Test
	public void tallImagesComeFromTheFileCacheOnly() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		image("tall.png", 300);
		String url = "http://app.example/tall.png";
		Boolean[] done = new Boolean[1];
		// With no view the call only downloads and reports through the callback.
		Frame.getImageDownloader().downloadImg(null, null, null, url, sucess -> done[0] = sucess);
		waitFor(() -> done[0] != null);
		assertTrue(done[0]);
		assertFalse(Frame.getImageDownloader().mWeak.containsKey(Frame.getUtil().md5(url)));
		ImageView view = new ImageView(Robolectric.buildActivity(Activity.class).get());
		done[0] = null;
		Frame.getImageDownloader().downloadImg(view, null, null, url, sucess -> done[0] = sucess);
		assertTrue(done[0]);
		assertEquals(1, server.requests.size());
		assertEquals(300, view.getDrawable().getIntrinsicHeight());
	}

	/**
	 * Native graphics make decoding the text bytes really fail; all three calls must report false,
	 * and waitFor would time out if one failure held up the others.
	 */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void failedDownloadsLetTheNextOnesRun() throws Exception {
		write("bad.png", "no image");
		int[] failed = new int[1];
		for (int i = 0; i < 3; i++) {
			Frame.getImageDownloader().downloadImg(null, null, null, "http://app.example/bad.png",
					sucess -> failed[0] += sucess ? 0 : 1);
		}
		waitFor(() -> failed[0] == 3);
	}

	/**
	 * A #delay# answer shows its text as a toast; an #update# answer shows the forced update
	 * dialog, whose neutral button downloads the file to kmv.apk in the files dir and starts the
	 * package installer on it.
	 */
	@Test
	public void serverMessagesDelayOrUpdate() throws Exception {
		write("getpartitions.txt", "#delay#服务器维护中");
		partitions();
		waitFor(() -> "服务器维护中".equals(ShadowToast.getTextOfLatestToast()));

		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		write("new.apk", "apk bytes");
		write("getpartitions.txt", "#update#http://app.example/new.apk");
		// A fresh Protocol, so the new answer is fetched.
		Frame.mProtocol = null;
		PartitionActivity activity = partitions();
		waitFor(() -> dialog() != null && dialog().isShowing());
		assertEquals("有新版本发布,必须更新后才能继续使用,是否下载更新？", shadowOf(dialog()).getMessage().toString());
		click(dialog(), DialogInterface.BUTTON_NEUTRAL);
		Intent[] install = new Intent[1];
		waitFor(() -> (install[0] = started(activity)) != null);
		assertEquals("application/vnd.android.package-archive", install[0].getType());
		assertEquals("file://" + activity.getFilesDir() + "/kmv.apk", install[0].getDataString());
		assertEquals("apk bytes", new String(java.nio.file.Files.readAllBytes(
				new File(activity.getFilesDir(), "kmv.apk").toPath())));

		// A failed download installs nothing, not even the copy left from before.
		new File(DATA, "new.apk").delete();
		Frame.mProtocol = null;
		PartitionActivity failing = partitions();
		// Waits past the progress dialog for the update dialog itself.
		waitFor(() -> dialog().isShowing() && !(dialog() instanceof ProgressDialog));
		click(dialog(), DialogInterface.BUTTON_NEUTRAL);
		waitFor(() -> !dialog().isShowing());
		Thread.sleep(100);
		assertNull(started(failing));
	}

	/**
	 * With DATA empty the partitions request fails and the screen shows the network error toast.
	 */
	@Test
	public void failingServerToasts() throws Exception {
		partitions();
		waitFor(() -> "网络错误，过一会再试试 -_-".equals(ShadowToast.getTextOfLatestToast()));
	}
}
