/*
 * Drives the Weibo Cordova plugin of a launched MainActivity, then the activity it opens. A plain
 * text argument opens ShareAllGird with that text, while the argument D9E85BB4 opens AuthPage.
 * Each page is then built from the recorded intent and clicked, to check what AbstractWeibo
 * records.
 */
package cyrato.plugins.weibo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.TextView;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaWebView;
import org.json.JSONArray;
import org.json.JSONException;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import cn.sharesdk.framework.AbstractWeibo;
import cyrato.mobile.ui.MainActivity;
import cyrato.mobile.ui.R;

/** The Weibo plugin as a page reaches it: through the running Cordova view's plugin manager. */
@RunWith(RobolectricTestRunner.class)
public class WeiboTest {

	private MainActivity activity;

	@Before
	public void launch() {
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	private Intent callWeibo(String arg) throws JSONException {
		CordovaWebView view = (CordovaWebView) activity.findViewById(100);
		// Only the argument differs between tests, and execute must report the call as handled.
		assertTrue(view.pluginManager.getPlugin("Weibo").execute("x", new JSONArray().put(arg),
				new CallbackContext("Weibo1", view)));
		// Under Robolectric the activity is only recorded, not started, so the tests build it
		// themselves from this intent.
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void shareShowsThePlatformsAndATapSharesTheTextThere() throws JSONException {
		Intent intent = callWeibo("Hello Weibo");
		assertEquals(ShareAllGird.class.getName(), intent.getComponent().getClassName());
		assertEquals("Hello Weibo", intent.getStringExtra("text"));

		Activity page = Robolectric.buildActivity(ShareAllGird.class, intent).setup().get();
		// The grid is the only child of the content frame, because ShareAllGird passes it to
		// setContentView.
		ViewGroup grid = (ViewGroup) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(2, grid.getChildCount());
		assertEquals("Sina Weibo", ((TextView) grid.getChildAt(0)).getText().toString());
		TextView tencent = (TextView) grid.getChildAt(1);
		assertEquals("Tencent Weibo", tencent.getText().toString());
		// Index 1 of the compound drawables is the top one, where the logo is placed.
		assertTrue(tencent.getCompoundDrawables()[1] != null);

		tencent.performClick();
		ShadowLog.LogItem last = null;
		// share logs one line per call, so the last AbstractWeibo line is the one the tap wrote.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(AbstractWeibo.TAG)) {
			last = item;
		}
		assertEquals("share on TencentWeibo: Hello Weibo", last.msg);
		assertTrue(page.isFinishing());
	}

	@Test
	public void authPageAuthorizesAndRemovesAnAccount() throws JSONException {
		Intent intent = callWeibo("D9E85BB4");
		assertEquals(AuthPage.class.getName(), intent.getComponent().getClassName());

		Activity page = Robolectric.buildActivity(AuthPage.class, intent).setup().get();
		CheckedTextView sina = (CheckedTextView) page.findViewById(R.id.ctvSw);
		CheckedTextView tencent = (CheckedTextView) page.findViewById(R.id.ctvTc);
		assertFalse(sina.isChecked());
		assertEquals("Sina Weibo (not yet authorized)", sina.getText().toString());

		// Each tap flips only the tapped account and then refreshes both labels.
		sina.performClick();
		assertTrue(sina.isChecked());
		assertEquals("Sina Weibo", sina.getText().toString());
		assertFalse(tencent.isChecked());
		assertEquals("Tencent Weibo (not yet authorized)", tencent.getText().toString());

		sina.performClick();
		assertFalse(sina.isChecked());
		assertEquals("Sina Weibo (not yet authorized)", sina.getText().toString());

		page.findViewById(R.id.llTitle).performClick();
		assertTrue(page.isFinishing());
	}
}
