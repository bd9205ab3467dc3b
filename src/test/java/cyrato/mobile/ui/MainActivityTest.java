/*
 * Launches MainActivity under Robolectric and checks three things: the WebView with id 100, the
 * service it starts and AbstractWeibo's log lines. The tests run the main looper by hand, which
 * lets them time the five-second SDK start exactly.
 */
package cyrato.mobile.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.util.Log;
import android.webkit.WebView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import cn.sharesdk.framework.AbstractWeibo;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	private static String lastUrl(MainActivity activity) {
		// Runs queued main-thread tasks first, since the page load may be posted rather than done
		// at once.
		shadowOf(Looper.getMainLooper()).idle();
		return shadowOf((WebView) activity.findViewById(100)).getLastLoadedUrl();
	}

	private static boolean sdkInitialised() {
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(AbstractWeibo.TAG)) {
			// AbstractWeibo.initSDK logs an info line starting with "initSDK". Finding one counts
			// as the SDK having started.
			if (item.type == Log.INFO && item.msg.startsWith("initSDK")) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void startLoadsIndexStartsMessageServiceAndInitialisesSdkAfterFiveSeconds() {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

		assertEquals("file:///android_asset/www/index.htm", lastUrl(activity));
		WebView view = (WebView) activity.findViewById(100);
		assertEquals(R.drawable.splash, shadowOf(view.getBackground()).getCreatedFromResId());
		Intent service = shadowOf(activity).getNextStartedService();
		// The service is started by action name, and the package manager must resolve that action
		// to MessageService.
		assertEquals("cyrato.mobile.ui.MessageService", service.getAction());
		assertEquals(MessageService.class.getName(),
				activity.getPackageManager().resolveService(service, 0).serviceInfo.name);

		// 4900 ms falls just short of five seconds, and the 200 ms added below takes the clock
		// just past it.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4900));
		assertTrue(!sdkInitialised());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		assertTrue(sdkInitialised());
	}

	@Test
	public void newsIntentOpensTheNewsPage() {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		// A newsId delivered to the running activity switches it to hotnews.htm with that id as
		// newsid. The title does not appear in the URL.
		controller.newIntent(new Intent().putExtra("newsId", "42").putExtra("title", "T"));
		assertEquals("file:///android_asset/www/information/hotnews.htm?newsid=42", lastUrl(controller.get()));

		Intent launch = new Intent(Intent.ACTION_MAIN).putExtra("newsId", "7");
		ActivityController<MainActivity> launched = Robolectric.buildActivity(MainActivity.class, launch).setup();
		assertEquals("file:///android_asset/www/information/hotnews.htm?newsid=7", lastUrl(launched.get()));
		launched.get().loadUrl("file:///android_asset/www/index.htm");
		// Once the page has moved elsewhere, pausing and resuming must not reload the news page
		// from the launch intent.
		launched.pause().resume();
		assertEquals("file:///android_asset/www/index.htm", lastUrl(launched.get()));
	}
}
