/*
 * Checks MessageService's polling against real HTTP servers on loopback port 80. With push on, a
 * NewsServer holding two items must lead to two notifications. With push off, the service must
 * send no request at all. The ispushnews preference is set before each service is created, since
 * that value decides which case runs.
 */
package cyrato.mobile.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import newsserver.NewsServer;

/** The service polls mdefault.news.example, which the test hosts file maps to 127.0.0.1 (port 80). */
@RunWith(RobolectricTestRunner.class)
public class MessageServiceTest {

	private static ShadowNotificationManager notifications() {
		Context context = RuntimeEnvironment.getApplication();
		return shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE));
	}

	@Test
	public void pollPostsANotificationPerNewsItem() throws Exception {
		File news = File.createTempFile("news", ".json");
		news.deleteOnExit();
		// Two items with TimeStemp 100 and 200. NewsServer returns those newer than the tm field,
		// newest first.
		Files.write(news.toPath(), ("[{\"TimeStemp\": 100, \"NewsId\": 7, \"Title\": \"Older\", \"NewsAbstract\": \"old text\"},"
				+ "{\"TimeStemp\": 200, \"NewsId\": 9, \"Title\": \"Newer\", \"NewsAbstract\": \"new text\"}]")
				.getBytes(StandardCharsets.UTF_8));
		HttpServer server = NewsServer.start(80, news);
		try {
			SharedPreferencesUtil.getInstance(RuntimeEnvironment.getApplication()).set("ispushnews", "y");
			Robolectric.buildService(MessageService.class).create();
			// Waits in 100 ms steps for up to ten seconds, since the notifications arrive
			// asynchronously. The loop stops as soon as two exist.
			for (int i = 0; i < 100 && notifications().size() < 2; i++) {
				Thread.sleep(100);
			}
		} finally {
			server.stop(0);
		}
		assertEquals(2, notifications().size());
		// Id 7 is the older item's NewsId. This notification is expected to carry the newer item's
		// title as ticker, but the older item's title, text and tap intent.
		Notification last = notifications().getNotification(7);
		assertEquals("Newer", last.tickerText);
		assertEquals("Older", shadowOf(last).getContentTitle());
		assertEquals("old text", shadowOf(last).getContentText());
		// A tap opens MainActivity with newsId and title extras, the same extras MainActivityTest
		// turns into the hotnews page.
		Intent tap = shadowOf(last.contentIntent).getSavedIntent();
		assertEquals(MainActivity.class.getName(), tap.getComponent().getClassName());
		assertEquals("7", tap.getStringExtra("newsId"));
		assertEquals("Older", tap.getStringExtra("title"));
	}

	@Test
	public void nothingIsAskedWhenPushIsOff() throws Exception {
		final AtomicInteger requests = new AtomicInteger();
		// A bare server on the same port counts every request, so any poll at all would show up.
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 80), 0);
		server.createContext("/", exchange -> {
			requests.incrementAndGet();
			exchange.sendResponseHeaders(404, -1);
			exchange.close();
		});
		server.start();
		try {
			SharedPreferencesUtil.getInstance(RuntimeEnvironment.getApplication()).set("ispushnews", "n");
			Robolectric.buildService(MessageService.class).create();
			Thread.sleep(1500);
		} finally {
			server.stop(0);
		}
		assertEquals(0, requests.get());
		assertTrue(notifications().getAllNotifications().isEmpty());
	}
}
