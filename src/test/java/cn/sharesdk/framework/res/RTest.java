/*
 * Runs R's resource helpers under Robolectric. It covers string lookup by platform name across
 * locales, dip and bitmap scaling at a fixed xhdpi density, and loading bitmaps and drawables by
 * name or by file path.
 */
package cn.sharesdk.framework.res;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class RTest {

	private static Context context() {
		return RuntimeEnvironment.getApplication();
	}

	@Test
	public void getStringFollowsTheDeviceLanguageWithEnglishAsFallback() {
		assertEquals("Sina Weibo", R.getString(context(), "SinaWeibo"));
		RuntimeEnvironment.setQualifiers("zh-rCN");
		assertEquals("\u65b0\u6d6a\u5fae\u535a", R.getString(context(), "SinaWeibo"));
		RuntimeEnvironment.setQualifiers("zh-rTW");
		assertEquals("\u9a30\u8a0a\u5fae\u535a", R.getString(context(), "TencentWeibo"));
		// Both Chinese locales get their own strings, while fr-rFR falls back to English.
		RuntimeEnvironment.setQualifiers("fr-rFR");
		assertEquals("Tencent Weibo", R.getString(context(), "TencentWeibo"));
		// An unknown name gives the empty string, not null.
		assertEquals("", R.getString(context(), "NoSuchPlatform"));
	}

	@Test
	@Config(qualifiers = "xhdpi")
	public void sizesFollowTheDensity() throws Exception {
		Field density = R.class.getDeclaredField("density");
		density.setAccessible(true);
		// R's private static density field is set to -1 through reflection before the size checks
		// below.
		density.setFloat(null, -1);
		// At xhdpi the density is 2, so 10 dip gives 20 px.
		assertEquals(20, R.dipToPx(context(), 10));
		assertEquals(2 * 160f / 240, R.getBitmapScale(context()), 0.0001f);

		// The expected scale is 2 * 160 / 240 = 4/3, so 30 x 45 becomes 40 x 60.
		Bitmap scaled = R.scaleBitmap(context(), Bitmap.createBitmap(30, 45, Bitmap.Config.ARGB_8888));
		assertEquals(40, scaled.getWidth());
		assertEquals(60, scaled.getHeight());
	}

	@Test
	public void bitmapsLoadFromThePackageAndFromFiles() throws Throwable {
		assertEquals(72, R.getBitmap(context(), "logo_SinaWeibo").getWidth());
		assertTrue(R.getDrawable(context(), "logo_TencentWeibo") instanceof BitmapDrawable);
		assertNull(R.getBitmap(context(), "no_such_image"));
		assertNull(R.getDrawable(context(), "no_such_image"));

		File file = File.createTempFile("logo", ".png");
		file.deleteOnExit();
		// The packaged PNG is copied to a plain file so that getBitmap(String) is tested on a file
		// path.
		try (InputStream in = R.class.getResourceAsStream("logo_SinaWeibo.png")) {
			Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
		}
		assertEquals(72, R.getBitmap(file.getPath()).getHeight());
	}
}
