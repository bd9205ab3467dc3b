package cn.sharesdk.framework.res;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Locale;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public final class R {

	/** 多种语言字符串缓存 */
	private static HashMap<String, String> strings;
	
	/** 设备密度，用于dip与px相互转换 */
	private static float density = -1;
	/** 多语言语种列表 */
	private static final String[] LANGUAGES = {"eng", "chs", "cht"};
	
	private static final int BITMAP_DPI = 240;
	
	/** 将dip值转换为px值，保证尺寸大小不变 */
	public static int dipToPx(Context context, int dipValue) {
		if (density <= 0) {
			density = context.getResources().getDisplayMetrics().density;
		}	
		return (int) (dipValue * density + 0.5f);
	}
	
	public static Bitmap getBitmap(Context context, String resName) {
		Bitmap bm = null;
		InputStream is = null;
		try {
			String rName = "/" + R.class.getName().replace('.', '/');
			is = R.class.getResourceAsStream(rName.substring(0,
					rName.length() - 1) + resName + ".png");
			bm = getBitmap(is);
			is.close();
		} catch (Throwable t) {
			t.printStackTrace();
			bm = null;
		}
		return bm;
	}
	
	public static Bitmap getBitmap(File f) throws Throwable{
		InputStream is = new FileInputStream(f);
		Bitmap bm = getBitmap(is);
		is.close();
		return bm;
	}

	private static Bitmap getBitmap(InputStream is) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inPreferredConfig = Bitmap.Config.RGB_565;
		options.inPurgeable = true;
		options.inInputShareable = true;
		
		Bitmap bm = BitmapFactory.decodeStream(is, null, options);
		return bm;
	}
	
	
	public static Bitmap getBitmap(String fileName) throws Throwable{
		return getBitmap(new File(fileName));
	}
	
	
	public static float getBitmapScale(Context context) {
		return context.getResources().getDisplayMetrics().density * 160f / BITMAP_DPI;
	}
	
	/** 获取表示图标的Drawable对象 */
	public static Drawable getDrawable(Context context, String resName){
		Drawable d = null;
		Bitmap bm = getBitmap(context, resName);
		if (bm != null && !bm.isRecycled()) {
			d = new BitmapDrawable(bm);
		}
		return d;
	}

	private static int getLanguageIndex(Context ctx) {
		String lanCountry = Locale.getDefault().getLanguage() + "_";
		lanCountry += ctx.getResources().getConfiguration().locale.getCountry().toLowerCase();

		if (lanCountry.indexOf("zh") > -1) {
			return (lanCountry.indexOf("cn") > -1 ? 1 : 2);
		} else {
			return 0;
		}
	}
	
	public static String getString(Context ctx, String strId) {
		if (strings == null) {
			initString();
		}

		int index = getLanguageIndex(ctx);
		String lan = LANGUAGES[index];

		String id = strId + "_" + lan;
		String ret = null;
		if (strings != null) {
			ret = strings.get(id);
		}

		if (ret == null) {
			// 找不到当前语言的字符串时，使用英文
			id = strId + "_" + LANGUAGES[0];

			if (strings != null) {
				ret = strings.get(id);
			}
		}

		if (ret == null) {
			ret = "";
		}

		return ret;
	}

	/** 初始化多语言字符串 */
	private static void initString() {
		try {
			strings = new HashMap<String, String>();
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			factory.setNamespaceAware(true);
			XmlPullParser xpp = factory.newPullParser();
			InputStream is = null;
			String rName = "/" + R.class.getName().replace('.', '/');
			is = R.class.getResourceAsStream(rName.substring(0,
					rName.length() - 1)
					+ "strings.xml");
			xpp.setInput(is, "utf-8");
			int eventType = xpp.getEventType();
			while (true) {
				if (eventType == XmlPullParser.START_TAG) {
					String name = xpp.getName();
					if ("string".equals(name)) {
						String id = xpp.getAttributeValue(0);
						if (xpp.next() == XmlPullParser.TEXT) {
							String val = xpp.getText();
							strings.put(id, val);
						} else {
							strings.put(id, null);
						}
					}
				} else if (eventType == XmlPullParser.END_DOCUMENT) {
					break;
				}
				eventType = xpp.next();
			}
			is.close();
		} catch (Throwable t) {
			t.printStackTrace();
			strings = null;
		}
	}
	
	public static Bitmap scaleBitmap(Context context, Bitmap sourceBitmap) {
		Bitmap destBitmap = null;
		if (sourceBitmap != null && !sourceBitmap.isRecycled()) {
			int sourceWidth = sourceBitmap.getWidth();
			int sourceHeight = sourceBitmap.getHeight();
			int destWidth = (int) (sourceWidth * getBitmapScale(context) + 0.5f);
			int destHeight = (int) (sourceHeight * getBitmapScale(context) + 0.5f);
			try {
				destBitmap = Bitmap.createScaledBitmap(sourceBitmap, destWidth,
						destHeight, true);
			} catch (Throwable e) {
			}
		}
		return destBitmap;
	}

}
