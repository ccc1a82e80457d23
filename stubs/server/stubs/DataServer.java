/*
 * Replacement for the content server (http://content.example/) and the app server
 * (http://app.example/*.php), which can't be had here: one small HTTP server serving a data folder.
 * stubs/hosts, given to the JVM, points both names at this machine.
 *   GET /NAME                 the file NAME
 *   GET /?file=NAME           NAME's last-modified time in seconds
 *   GET /SCRIPT.php?...       the file SCRIPT[-partition][-album].txt, after the given parameters
 * A missing file answers 404. The request URIs are kept in requests.
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DataServer {
	public final List<String> requests = Collections.synchronizedList(new ArrayList<String>());
	private final File folder;
	private final HttpServer server;

	public DataServer(File folder, int port) throws IOException {
		this.folder = folder;
		server = HttpServer.create(new InetSocketAddress(port), 0);
		server.createContext("/", this::answer);
		server.start();
	}

	public void stop() {
		server.stop(0);
	}

	private void answer(HttpExchange exchange) throws IOException {
		URI uri = exchange.getRequestURI();
		requests.add(uri.toString());
		Map<String, String> query = query(uri.getRawQuery());
		String path = uri.getPath().substring(1);
		byte[] body = null;
		if (path.isEmpty()) {
			File file = new File(folder, String.valueOf(query.get("file")));
			if (file.isFile()) {
				body = String.valueOf(file.lastModified() / 1000).getBytes(StandardCharsets.UTF_8);
			}
		} else {
			if (path.endsWith(".php")) {
				path = path.substring(0, path.length() - 4);
				for (String name : new String[] { "partition", "album" }) {
					if (query.containsKey(name)) {
						path += "-" + query.get(name);
					}
				}
				path += ".txt";
			}
			File file = new File(folder, path);
			if (file.isFile()) {
				body = Files.readAllBytes(file.toPath());
			}
		}
		if (body == null) {
			exchange.sendResponseHeaders(404, -1);
		} else {
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
		}
		exchange.close();
	}

	private static Map<String, String> query(String raw) {
		Map<String, String> query = new HashMap<String, String>();
		if (raw != null) {
			for (String pair : raw.split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0) {
					query.put(pair.substring(0, eq),
							URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
				}
			}
		}
		return query;
	}
}
