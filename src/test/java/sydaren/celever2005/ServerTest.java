package sydaren.celever2005;

import java.io.File;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;

import stubs.DataServer;

/** Base of the tests that talk to the content and app servers: stubs.DataServer on an empty DATA. */
public abstract class ServerTest extends AppTest {
	protected static DataServer server;

	@BeforeClass
	public static void startServer() throws Exception {
		server = new DataServer(DATA, 80);
	}

	@AfterClass
	public static void stopServer() {
		server.stop();
	}

	@Before
	public void emptyData() {
		clear(DATA);
		server.requests.clear();
	}

	protected static void clear(File dir) {
		File[] files = dir.listFiles();
		for (int i = 0; files != null && i < files.length; i++) {
			files[i].delete();
		}
	}
}
