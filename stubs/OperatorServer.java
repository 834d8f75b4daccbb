/*
 * Stand-in for the operator's servers that Game.DownloadTask talks to, on localhost at the port
 * of the JAD's ValidateURL and DownloadURL. /validate is the billing check: it answers unpaid
 * unless a test has marked the subscriber paid (markPaid; nothing else can). /download sends
 * puzzles from stubs/puzzles.txt, each line a puzzle type (0 General, 1 Sports, 2 Movies) and
 * the puzzle as it is sent: '$', 100 cells separated by ',', '~', then '@', the clue and '^'.
 * Started by hand: java -cp target/classes OperatorServer (from the project's root).
 */

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public final class OperatorServer {

	public static final int PORT = 8765;

	private final HttpServer server;
	private final Set<String> paid = new HashSet<String>();
	private final List<List<String>> puzzles = new ArrayList<List<String>>();

	public OperatorServer(String dataFile) throws IOException {
		for (int type = 0; type < 3; type++) {
			puzzles.add(new ArrayList<String>());
		}
		BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(dataFile), "UTF-8"));
		for (String line; (line = in.readLine()) != null;) {
			if (line.length() > 2) {
				puzzles.get(line.charAt(0) - '0').add(line.substring(2));
			}
		}
		in.close();
		server = HttpServer.create(new InetSocketAddress("localhost", PORT), 0);
		server.createContext("/validate", exchange -> {
			answer(exchange, paid.contains(query(exchange).get("subscriberID")) ? "OK" : "UNPAID");
		});
		server.createContext("/download", exchange -> {
			Map<String, String> query = query(exchange);
			List<String> ofType = puzzles.get(Integer.parseInt(query.get("puzzletype")));
			int first = Integer.parseInt(query.get("puzzleno"));
			int count = Integer.parseInt(query.get("noofpuzzles"));
			if (first < 0 || first + count > ofType.size()) {
				answer(exchange, "Puzzles not available");
				return;
			}
			answer(exchange, String.join("", ofType.subList(first, first + count)));
		});
		server.start();
	}

	/** Marks a subscriber paid: for a test's own call only. */
	public void markPaid(String subscriberId) {
		paid.add(subscriberId);
	}

	public void stop() {
		server.stop(0);
	}

	private static Map<String, String> query(HttpExchange exchange) {
		Map<String, String> query = new HashMap<String, String>();
		String raw = exchange.getRequestURI().getQuery();
		String[] pairs = raw == null ? new String[0] : raw.split("&");
		for (int i = 0; i < pairs.length; i++) {
			int equals = pairs[i].indexOf('=');
			if (equals > 0) {
				query.put(pairs[i].substring(0, equals), pairs[i].substring(equals + 1));
			}
		}
		return query;
	}

	private static void answer(HttpExchange exchange, String text) throws IOException {
		byte[] body = text.getBytes("UTF-8");
		exchange.sendResponseHeaders(200, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	public static void main(String[] args) throws IOException {
		new OperatorServer("stubs/puzzles.txt");
		System.out.println("Operator stand-in on http://localhost:" + PORT + "/ (validate, download)");
	}
}
