/*
 * Tests Protocol's requests, JSON parsing, server messages and caching, and Util's cache paths,
 * against the stub server with DATA emptied before each test. Server files are named after the
 * request and its parameters, such as getalbums-3.txt for album list 3.
 */
package man.man250;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Environment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Arrays;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;

import sydaren.celever2005.ServerTest;

public class ProtocolTest extends ServerTest {
	private Protocol protocol;
	private Activity activity;

	@Before
	public void freshProtocol() {
		protocol = new Protocol();
		activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	/**
	 * The first call sends version=1 and parses one entry; the second returns that cached list
	 * without a request, and only after cleanCache does the new empty answer come through.
	 */
	@Test
	public void partitionsSendTheVersionAndAreCached() throws Exception {
		write("getpartitions.txt", "[{\"name\":\"应用A\",\"shot\":\"http://app.example/a.png\"}]");
		assertEquals("应用A", protocol.getPartitions(activity).get(0).get("name"));
		assertEquals(Arrays.asList("/getpartitions.php?version=1"), server.requests);
		write("getpartitions.txt", "[]");
		assertEquals(1, protocol.getPartitions(activity).size());
		assertEquals(1, server.requests.size());
		protocol.cleanCache();
		assertEquals(0, protocol.getPartitions(activity).size());
	}

	/**
	 * #delay#稍后再试 gives a null list and a message named delay; #update# with no value also gives
	 * null but keeps the earlier message, and a JSON answer clears it.
	 */
	@Test
	public void serverMessagesNeedANameAndAValue() throws Exception {
		write("getpartitions.txt", "#delay#稍后再试");
		assertNull(protocol.getPartitions(activity));
		assertEquals("delay", protocol.getMsg().getName());
		assertEquals("稍后再试", protocol.getMsg().getValue());
		write("getpartitions.txt", "#update#");
		assertNull(protocol.getPartitions(activity));
		assertEquals("稍后再试", protocol.getMsg().getValue());
		write("getpartitions.txt", "[]");
		assertEquals(0, protocol.getPartitions(activity).size());
		assertNull(protocol.getMsg());
	}

	/**
	 * Albums are cached per id, so changing getalbums-3 still returns one entry, while getRandom
	 * fetches again and sees the empty list; album 4 has no file and gives null.
	 */
	@Test
	public void listsFollowTheirParameters() throws Exception {
		write("getalbums-3.txt", "[{\"name\":\"相册\",\"cnt\":\"5\"}]");
		write("getpics-3-9.txt", "[\"http://app.example/1.png\",\"http://app.example/2.png\"]");
		write("getnews.txt", "[{\"name\":\"新\"}]");
		write("gethot.txt", "[{\"name\":\"热\"}]");
		write("getrandom.txt", "[{\"name\":\"随\"}]");
		assertEquals("5", protocol.getAlbums("3").get(0).get("cnt"));
		assertEquals("http://app.example/2.png", protocol.getImages("3", "9", activity).get(1));
		// Request 1 is the getImages call, since getAlbums made request 0.
		assertTrue(server.requests.get(1).startsWith("/getpics.php?"));
		assertTrue(server.requests.get(1).contains("album=9"));
		assertEquals("新", protocol.getNews().get(0).get("name"));
		assertEquals("热", protocol.getHot().get(0).get("name"));
		assertEquals("随", protocol.getRandom().get(0).get("name"));

		write("getalbums-3.txt", "[]");
		write("getrandom.txt", "[]");
		assertEquals(1, protocol.getAlbums("3").size());
		assertEquals(0, protocol.getRandom().size());
		assertNull(protocol.getAlbums("4"));
	}

	/**
	 * A missing file and a non-image body both give null; only a real PNG decodes, here 30 pixels
	 * high.
	 */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void imagesAreNullUnlessTheServerSendsOne() throws Exception {
		assertNull(protocol.getImage("http://app.example/none.png"));
		write("bad.png", "no image");
		assertNull(protocol.getImage("http://app.example/bad.png"));
		ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", new File(DATA, "ok.png"));
		assertEquals(30, protocol.getImage("http://app.example/ok.png").getHeight());
	}

	/**
	 * All seven calls get null on an empty DATA, yet a later call still succeeds afterwards.
	 */
	@Test
	public void errorAnswersGiveTheirConnectionsBack() throws Exception {
		assertNull(protocol.getPartitions(activity));
		assertNull(protocol.getAlbums("3"));
		assertNull(protocol.getImages("3", "9", activity));
		assertNull(protocol.getNews());
		assertNull(protocol.getHot());
		assertNull(protocol.getRandom());
		assertNull(protocol.getImage("http://app.example/none.png"));
		write("getrandom.txt", "[{\"name\":\"随\"}]");
		assertEquals("随", protocol.getRandom().get(0).get("name"));
	}

	/**
	 * The hash is lowercase hex of at most 32 digits; for a hash starting ab12 the path is
	 * <external storage>/offermkmt/tmp/ab/12/<hash>.tmp, and hasSDCard holds only for
	 * MEDIA_MOUNTED, not for read-only.
	 */
	@Test
	public void cachePathsAndStorage() {
		Util util = new Util();
		String hash = util.md5("http://app.example/a.png");
		assertTrue(hash.matches("[0-9a-f]{1,32}"));
		assertEquals(Environment.getExternalStorageDirectory() + "/offermkmt/tmp/" + hash.substring(0, 2) + "/"
				+ hash.substring(2, 4) + "/" + hash + ".tmp", util.getImgFilePath("http://app.example/a.png"));
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED_READ_ONLY);
		assertFalse(util.hasSDCard());
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		assertTrue(util.hasSDCard());
	}
}
