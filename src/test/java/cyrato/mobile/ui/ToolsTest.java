/*
 * Calls the Tools Cordova plugin of a launched MainActivity directly and collects the
 * PluginResults it sends. It covers reading and writing SharedPreferencesUtil values by key, and
 * posting a JSON string to a loopback server.
 */
package cyrato.mobile.ui;

import static org.junit.Assert.assertEquals;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.json.JSONException;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The Tools plugin as a page reaches it: through the running Cordova view's plugin manager. */
@RunWith(RobolectricTestRunner.class)
public class ToolsTest {

	private MainActivity activity;
	private CordovaWebView view;

	@Before
	public void launch() {
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Id 100 is the Cordova view that MainActivity shows. Its plugin manager holds the plugins
		// registered for it.
		view = (CordovaWebView) activity.findViewById(100);
	}

	/**
	 * Callers read the list right after execute returns, so each action must send its result
	 * before returning, including PostData with its HTTP call.
	 */
	private List<PluginResult> call(String action, JSONArray args) throws JSONException {
		final List<PluginResult> results = new ArrayList<PluginResult>();
		CordovaPlugin tools = view.pluginManager.getPlugin("Tools");
		// Overriding sendPluginResult keeps each result in the list instead of sending it to the
		// web view.
		tools.execute(action, args, new CallbackContext("Tools1", view) {
			@Override
			public void sendPluginResult(PluginResult result) {
				results.add(result);
			}
		});
		return results;
	}

	@Test
	public void getSharedItemAnswersTheStoredValueOrEmpty() throws JSONException {
		SharedPreferencesUtil.getInstance(activity).set("city", "Xian");

		List<PluginResult> results = call("GetSharedItem", new JSONArray().put("city"));
		assertEquals(PluginResult.Status.OK.ordinal(), results.get(0).getStatus());
		assertEquals("Xian", results.get(0).getStrMessage());
		// A key that was never set gives an empty message, not an error.
		assertEquals("", call("GetSharedItem", new JSONArray().put("never-set")).get(0).getStrMessage());
	}

	@Test
	public void setSharedItemStoresTheValue() throws JSONException {
		List<PluginResult> results = call("SetSharedItem", new JSONArray().put("ispushnews").put("n"));
		assertEquals(PluginResult.Status.OK.ordinal(), results.get(0).getStatus());
		// The value is read back through SharedPreferencesUtil, the same store MessageServiceTest
		// uses to switch push on and off.
		assertEquals("n", SharedPreferencesUtil.getInstance(activity).get("ispushnews"));
	}

	@Test
	public void postDataPostsTheJson() throws IOException, JSONException {
		final String[] received = new String[3];
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/data", exchange -> {
			received[0] = exchange.getRequestMethod();
			received[1] = exchange.getRequestHeaders().getFirst("Content-Type");
			received[2] = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, 2);
			exchange.getResponseBody().write("ok".getBytes(StandardCharsets.UTF_8));
			exchange.close();
		});
		server.start();
		try {
			String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/data";
			// The non-ASCII name makes the body check cover UTF-8 encoding, matching the charset
			// in the expected Content-Type.
			String json = "{\"name\":\"\u5f20\u4e09\",\"age\":3}";
			List<PluginResult> results = call("PostData", new JSONArray().put(url).put(json));
			assertEquals(PluginResult.Status.OK.ordinal(), results.get(0).getStatus());
			assertEquals("POST", received[0]);
			assertEquals("application/json; charset=UTF-8", received[1]);
			assertEquals(json, received[2]);

			// /missing has no handler, so the server answers 404, and that must come back as an
			// ERROR result.
			PluginResult failed = call("PostData", new JSONArray().put(url.replace("/data", "/missing")).put(json)).get(0);
			assertEquals(PluginResult.Status.ERROR.ordinal(), failed.getStatus());
		} finally {
			server.stop(0);
		}
	}
}
