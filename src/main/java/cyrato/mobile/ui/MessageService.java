/*
 * Polls a news endpoint every four hours on a background thread and posts one notification per
 * returned item. Each notification opens MainActivity with that item's newsId. Polling is skipped
 * when the 'ispushnews' preference is 'n'. onCreate starts the thread, and onDestroy stops it by
 * clearing its flag and interrupting its sleep.
 */
package cyrato.mobile.ui;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.util.LinkedList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class MessageService extends Service {
	
	private MessageThread messageThread = null;
	private Intent intent = null;
	private PendingIntent pendingIntent = null;
	private int messageNotificationId = 1000; 
	private Notification notification = null;
	private NotificationManager notificationManager = null;
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	@Override
	public void onCreate() {  
		notificationManager = (NotificationManager) this.getSystemService(android.content.Context.NOTIFICATION_SERVICE);  
		//Notification实例化下面统一写  
		messageThread = new MessageThread();  //创建线程
		messageThread.isrunning = true;  
		messageThread.start();  //启动线程
		super.onCreate();  
	}  
	
	@Override
	public void onDestroy() {
		messageThread.isrunning = false;
		// The interrupt wakes the thread from its sleep. Because isrunning is already false, the
		// loop then exits instead of polling again.
		messageThread.interrupt();
		super.onDestroy();
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startid) {
		return super.onStartCommand(intent, flags, startid);
	}
	
	/**
	 * Starts empty. It is replaced by the TimeStemp of each successful response and posted as tm
	 * on the next poll.
	 */
	private String _timeStemp = "";
	private void _GetNotification()
	{
		String isPushNews = SharedPreferencesUtil.getInstance(this.getApplicationContext()).get("ispushnews");
		// get returns an empty string for a missing key, so push stays on unless the stored value
		// is exactly "n".
		boolean pushDisabled = isPushNews.equals("n");
		try {
			if (!pushDisabled) {
				HttpClient httpClient = new DefaultHttpClient();
				String strPath = "http://mdefault.news.example/Service/News/RefreshImportantNews.ashx";
				HttpPost httpPost = new HttpPost(strPath);
				List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();
				params.add(new BasicNameValuePair("tm", _timeStemp));
				HttpEntity entity = new UrlEncodedFormEntity(params, "utf-8");
				httpPost.setEntity(entity);

				HttpResponse httpResponse = httpClient.execute(httpPost);
				if (httpResponse.getStatusLine().getStatusCode() == 200) {
					String result = EntityUtils.toString(httpResponse
							.getEntity());
					JSONTokener jsonParser = new JSONTokener(result);
					JSONObject json = (JSONObject) jsonParser.nextValue();
					// Stored before the list is read, so a later JSON failure still carries the
					// new timestamp into the next poll.
					_timeStemp = json.getString("TimeStemp");
					JSONArray newsList = json.getJSONArray("NewsList");
					int n = newsList.length();
					if (n > 0) {
						JSONObject oj = newsList.getJSONObject(0);
						String curTitle = oj.getString("Title");
						if (curTitle != null) {

							// One Notification is reused for every item. Its ticker text is the
							// first item's title, and each notify call posts it with the current
							// item's text and intent.
							notification = new Notification();
							notification.icon = R.drawable.ic_launcher;
							notification.tickerText = curTitle;
							notification.defaults = Notification.DEFAULT_SOUND;
							for (int num = 0; num < n; num++) {
								oj = newsList.getJSONObject(num);
								// Get the details of the latest new message.
								Integer newsId = oj.getInt("NewsId");
								String title = oj.getString("Title");
								String content = oj.getString("NewsAbstract");

								// Post the new messages as a notification
								Intent intent = new Intent(this, MainActivity.class);
								intent.putExtra("newsId", newsId.toString());
								intent.putExtra("title", title);
								// Request code newsId+1 differs for each item, so
								// FLAG_UPDATE_CURRENT does not overwrite another item's extras.
								// For example, news 42 uses code 43.
								pendingIntent = PendingIntent.getActivity(this,
										newsId + 1, intent,
										PendingIntent.FLAG_UPDATE_CURRENT);
								notification.setLatestEventInfo(this, title,
										content, pendingIntent);
								notification.flags |= Notification.FLAG_AUTO_CANCEL; // 點擊去掉
								// newsId is also the notification id, so a repeated item replaces
								// its earlier notification instead of adding a second one.
								notificationManager.notify(newsId, notification);
							}
						}
					}
				}
			}
			
		} catch (Exception e) {
			// Network and JSON errors are only printed; the loop still sleeps and polls again.
			e.printStackTrace();
		}
	}
	
	class MessageThread extends Thread {    
		 public boolean isrunning = true;  
	  
	     @Override   
	     public void run() {   
	    	 while(isrunning) {   
				 try {   
					 _GetNotification();
					 // 1000*60*60*4 is 14,400,000 ms, which fits in an int. The first poll runs as
					 // soon as the thread starts.
					 Thread.sleep(1000*60*60*4);  // sleep 4小时 再进行信息检测 
				 } catch (InterruptedException e) {   
					 e.printStackTrace();   
				 }  	   
			 }	     
		}   
	}  
}
