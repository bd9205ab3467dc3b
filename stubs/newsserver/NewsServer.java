/*
 * Working replacement for the news server that MessageService polls, which can't be had here.
 * It answers POST /Service/News/RefreshImportantNews.ashx from a news file, read anew on each
 * request: a JSON array of {"TimeStemp": n, "NewsId": n, "Title": s, "NewsAbstract": s}. The answer
 * {"TimeStemp": s, "NewsList": [...]} holds the items whose TimeStemp is newer than the form field tm
 * (all of them when tm is empty), newest first, and the newest TimeStemp sent, or tm unchanged when
 * nothing is newer.
 * Run: java newsserver.NewsServer PORT NEWS_FILE (org.json on the class path).
 */
package newsserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class NewsServer implements HttpHandler {

	public static final String PATH = "/Service/News/RefreshImportantNews.ashx";

	private final File newsFile;

	private NewsServer(File newsFile) {
		this.newsFile = newsFile;
	}

	/** Starts the server on the loopback address; the caller stops it. */
	public static HttpServer start(int port, File newsFile) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext(PATH, new NewsServer(newsFile));
		server.start();
		return server;
	}

	public static void main(String[] args) throws IOException {
		start(Integer.parseInt(args[0]), new File(args[1]));
		System.out.println("news server on 127.0.0.1:" + args[0] + PATH);
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		try {
			if (!"POST".equals(exchange.getRequestMethod())) {
				exchange.sendResponseHeaders(405, -1);
				return;
			}
			String form = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			String tm = "";
			for (String pair : form.split("&")) {
				if (pair.startsWith("tm=")) {
					tm = URLDecoder.decode(pair.substring(3), "UTF-8");
				}
			}
			byte[] answer = answer(tm).toString().getBytes(StandardCharsets.UTF_8);
			exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
			exchange.sendResponseHeaders(200, answer.length);
			OutputStream os = exchange.getResponseBody();
			os.write(answer);
		} catch (JSONException | NumberFormatException e) {
			exchange.sendResponseHeaders(500, -1);
		} finally {
			exchange.close();
		}
	}

	private JSONObject answer(String tm) throws IOException, JSONException {
		JSONArray items = new JSONArray(new String(Files.readAllBytes(newsFile.toPath()), StandardCharsets.UTF_8));
		long since = tm.length() == 0 ? Long.MIN_VALUE : Long.parseLong(tm);
		List<JSONObject> newer = new ArrayList<JSONObject>();
		for (int i = 0; i < items.length(); i++) {
			JSONObject item = items.getJSONObject(i);
			if (item.getLong("TimeStemp") > since) {
				newer.add(item);
			}
		}
		newer.sort(Comparator.comparingLong((JSONObject item) -> item.optLong("TimeStemp")).reversed());
		String timeStemp = newer.isEmpty() ? tm : newer.get(0).getString("TimeStemp");
		return new JSONObject().put("TimeStemp", timeStemp).put("NewsList", new JSONArray(newer));
	}
}
