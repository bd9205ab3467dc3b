/*
 * Cordova plugin that gives the web page three actions: reading and writing named strings through
 * SharedPreferencesUtil, and posting a JSON string to a URL. execute dispatches on the action name
 * and reports the result through the callback. PostData succeeds only if the whole response body
 * could be read.
 */
package cyrato.mobile.ui;

import android.content.Context;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;

public class Tools extends CordovaPlugin
{
	public static final String GetSharedItem = "GetSharedItem";
	public static final String SetSharedItem = "SetSharedItem";
	public static final String PostData = "PostData";
	
	@Override
	public boolean execute(String action, JSONArray data,
			CallbackContext callbackContext) throws JSONException {
		Context context = cordova.getActivity().getApplicationContext();
		SharedPreferencesUtil preference = SharedPreferencesUtil.getInstance(context);
		if(GetSharedItem.equals(action))
		{
			// data is the JSON array of arguments: [name] here, [name, value] for SetSharedItem
			// and [url, json] for PostData.
			String name = data.getString(0);
			String value = preference.get(name);
			callbackContext.success(value);
		}
		else if(SetSharedItem.equals(action))
		{
			String name = data.getString(0);
			String value = data.getString(1);
			preference.set(name, value);
			callbackContext.success();
		}
		else if(PostData.equals(action))
		{
			String url = data.getString(0);
			String jsonParam = data.getString(1);
			
			if (this.openHttpUrlConnection(url, jsonParam)) {
				callbackContext.success();
			} else {
				callbackContext.error("PostData failed: " + url);
			}
		}
		else
		{
			// Unknown actions go to the base class. The true returned below only marks the three
			// handled actions.
			return super.execute(action, data, callbackContext);
		}
		return true;
	}


	public boolean openHttpUrlConnection(String str_url, String jsonparams) {

		HttpURLConnection connection = null;
		try {
			// 实例化URL对象，传入url字符串
			URL url = new URL(str_url);
			// 通过url对象的openConnection()方法返回一个HttpURLConnection对象。
			connection = (HttpURLConnection) url
					.openConnection();
			// 设置http连接属性
			// 连接超时设置
			connection.setConnectTimeout(5000);
			// 设置请求方式
			connection.setRequestMethod("POST");
			// 设置可输出
			connection.setDoOutput(true);
			// 设置可输入
			connection.setDoInput(true);
			// 设置传入参数的格式: JSON
			connection.setRequestProperty("Content-Type",
					"application/json; charset=UTF-8");
			// 设置请求体长度
			connection
			.setRequestProperty("Content-Length", String.valueOf(jsonparams.getBytes().length));
			// 通过连接对象获取一个输出流

			OutputStream os = connection.getOutputStream();
			// 通过输出流对象将参数写出去/传输出去,它是通过字节数组写出的
			os.write(jsonparams.getBytes());
			os.close();
			
			// Keeps only the part before the first ';', so "sid=ab; Path=/" gives "sid=ab". Only
			// whether a cookie arrived is logged, never its value.
			String cookie = connection.getHeaderField("Set-Cookie");
			String sid = "";
			if(cookie!=null)
			{
				int end = cookie.indexOf(";");
				sid = end >= 0 ? cookie.substring(0, end) : cookie;
			}
			System.out.println("cookie:" + (sid.length() > 0 ? "<received>" : ""));

			// 通过连接对象获取一个输入流，向远程读取
			InputStream is = connection.getInputStream();

			// getInputStream throws for error statuses such as 404, so those responses go to the
			// catch and return false. Otherwise the body is copied 512 bytes at a time until
			// read() returns -1.
			byte arr[] = new byte[512];
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			int len = -1;
			while ((len = is.read(arr)) != -1) {
				bos.write(arr, 0, len);
			}
			is.close();
			// Read after the body, so this log only sees statuses whose body stream opened.
			int code = connection.getResponseCode();
			Log.i("POSTDATE", "\u6769\u65bf\u6d16\u93c1\u7248\u5d41:------------------------------");
			Log.i("POSTDATE", new String(bos.toByteArray(), "utf-8"));
			Log.i("POSTDATE", "http\u9418\u8235\ufffd\u942e\ufffd" + code);

			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			// Runs on success and failure alike and releases the connection.
			if (connection != null) {
				connection.disconnect();
			}
		}
	}

}
