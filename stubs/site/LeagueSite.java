/*
 * Serves one folder's files over HTTP on localhost; a path naming no regular file gets 404 with no
 * body.
 */
package site;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;

/**
 * Stand-in for the league's web site: a static server on localhost, at the port that the app's
 * url_* strings and link_prefix name, serving the files of one folder (stubs/pages by default)
 * byte for byte. A missing file answers 404.
 */
public class LeagueSite {
	
	public static final int PORT = 18080;
	
	private final HttpServer server;
	
	public LeagueSite(final File folder) throws IOException {
		server = HttpServer.create(new InetSocketAddress("localhost", PORT), 0);
		server.createContext("/", exchange -> {
			File file = new File(folder, exchange.getRequestURI().getPath());
			boolean found = file.isFile();
			byte[] body = found ? Files.readAllBytes(file.toPath()) : new byte[0];
			exchange.sendResponseHeaders(found ? 200 : 404, body.length > 0 ? body.length : -1);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		server.start();
	}
	
	public void stop() {
		server.stop(0);
	}
}
