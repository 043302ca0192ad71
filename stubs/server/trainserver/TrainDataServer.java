/*
 * Stand-in for the railway's train-data server, which can't be had here: plain Java, no
 * dependencies. It answers the station pages that ServiceURLs names from a data file, one train a
 * line, tab-separated: page (e.g. getdata.jsp), language (e, h or t), to, tn, sta (A or D), et,
 * pf, stc. The app reaches it through the JVM proxy settings, so a request carries the absolute
 * URL and is routed by the last part of its path.
 *
 * Start: java stubs/server/trainserver/TrainDataServer.java stubs/trains.tsv 8099
 */
package trainserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TrainDataServer {

	private static final String[] FIELDS = { "to", "tn", "sta", "et", "pf", "stc" };

	private final List<String[]> rows = new ArrayList<String[]>();
	private final HttpServer server;
	/** Every URL asked for, oldest first. */
	public final List<String> requests = Collections.synchronizedList(new ArrayList<String>());

	public TrainDataServer(Path data, int port) throws IOException {
		for (String line : Files.readAllLines(data, StandardCharsets.UTF_8)) {
			if (!line.trim().isEmpty()) {
				rows.add(line.split("\t", -1));
			}
		}
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", this::answer);
		server.start();
	}

	public void stop() {
		server.stop(0);
	}

	private void answer(HttpExchange exchange) throws IOException {
		URI uri = exchange.getRequestURI();
		requests.add(uri.toString());
		String page = uri.getPath().substring(uri.getPath().lastIndexOf('/') + 1);
		Map<String, String> query = new HashMap<String, String>();
		if (uri.getRawQuery() != null) {
			for (String pair : uri.getRawQuery().split("&")) {
				String[] kv = pair.split("=", 2);
				query.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
			}
		}
		int status = page.endsWith(".jsp") ? 200 : 404;
		String body = status == 200 ? reply(page, query.get("l"), query.get("s")) : "Not found: " + uri.getPath();
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", (status == 200 ? "application/json" : "text/plain") + "; charset=utf-8");
		exchange.sendResponseHeaders(status, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	/** The page's trains in the language, only arrivals for s=a and only departures for s=d. */
	private String reply(String page, String language, String status) {
		StringBuilder trains = new StringBuilder();
		boolean known = false;
		for (String[] row : rows) {
			if (!row[0].equals(page)) {
				continue;
			}
			known = true;
			boolean wanted = "a".equals(status) ? row[4].equals("A") : "d".equals(status) ? row[4].equals("D") : true;
			if (row[1].equals(language) && wanted) {
				trains.append(trains.length() == 0 ? "{" : ",{");
				for (int i = 0; i < FIELDS.length; i++) {
					trains.append(i == 0 ? "" : ",").append('"').append(FIELDS[i]).append("\":").append(quote(row[i + 2]));
				}
				trains.append('}');
			}
		}
		return known ? "{\"tadData\":[" + trains + "]}" : "{\"error\":" + quote("No data for " + page) + "}";
	}

	private static String quote(String value) {
		return '"' + value.replace("\\", "\\\\").replace("\"", "\\\"") + '"';
	}

	public static void main(String[] args) throws IOException {
		new TrainDataServer(Paths.get(args[0]), Integer.parseInt(args[1]));
		System.out.println("Train-data stand-in listening on 127.0.0.1:" + args[1]);
	}
}
