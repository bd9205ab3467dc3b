/*
 * Stand-in for the ShareSDK client, a sign-in and share service that is not served. It keeps each
 * account's authorization in this process and logs each share; it talks to no server.
 */
package cn.sharesdk.framework;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;

public abstract class AbstractWeibo {

	public static final String TAG = "AbstractWeibo";

	private static final HashMap<String, AbstractWeibo> weibos = new HashMap<String, AbstractWeibo>();

	private final String name;
	private boolean valid;

	private AbstractWeibo(String name) {
		this.name = name;
	}

	public static void initSDK(Context context) {
		Log.i(TAG, "initSDK " + context.getPackageName());
	}

	public static synchronized AbstractWeibo getWeibo(Context context, String name) {
		AbstractWeibo weibo = weibos.get(name);
		if (weibo == null) {
			weibo = new AbstractWeibo(name) {};
			weibos.put(name, weibo);
		}
		return weibo;
	}

	public boolean isValid() {
		return valid;
	}

	public void authorize() {
		valid = true;
	}

	public void removeAccount() {
		valid = false;
	}

	public void share(String text) {
		Log.i(TAG, "share on " + name + ": " + text);
	}
}
