/*
 * Hosts the bundled web app, starts MessageService and retries the Weibo SDK setup on a timer. A
 * newsId extra from a notification opens that news page: onNewIntent handles it when the activity
 * is already running, and onResume handles it on launch. _isShowNews stops the page from loading
 * twice.
 */
package cyrato.mobile.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import cn.sharesdk.framework.AbstractWeibo;

import org.apache.cordova.DroidGap;

public class MainActivity extends DroidGap{

	private boolean _isShowNews = false;				//是否重複
	
	/** Called when the activity is first created. */
	@Override 
	public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        super.init();
        
        // The first try runs after 5000 ms. Each failure schedules the next at 6000, then 7000, up
        // to 10000 ms, so there are at most six tries.
        initWeibo(5000);

        appView.setBackgroundResource(R.drawable.splash);
        super.setIntegerProperty("loadUrlTimeoutValue", 70000); 
        super.loadUrl("file:///android_asset/www/index.htm", 1000);
        
        Intent msIntent = new Intent("cyrato.mobile.ui.MessageService");
        msIntent.setPackage(getPackageName());
		startService(msIntent);
    }
	
	// Retries the SDK initialisation with a growing delay until it reaches 10 seconds
	private void initWeibo(final long delay){
		Handler handler = new Handler();
		handler.postDelayed(new Runnable()
        {
	        public void run() 
	        {
	        	try
	        	{
		        	AbstractWeibo.initSDK(MainActivity.this);
	        	}
	        	catch(Exception ex)
	        	{
	        		if(delay<10000)
	        		{
	        			initWeibo(delay+1000);
	        		}
	        	}
	        }
        }, delay);
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
    	String newsId = intent.getStringExtra("newsId");
    	
		if(newsId!=null && newsId.length()>0)
		{
			super.loadUrl("file:///android_asset/www/information/hotnews.htm?newsid="+newsId);
			// onNewIntent does not replace getIntent(). This flag stops the onResume that follows
			// from reloading the older launch extra.
			_isShowNews = true;
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
    	String newsId = getIntent().getStringExtra("newsId");
    	
		if(!_isShowNews && newsId!=null && newsId.length()>0)
		{
			super.loadUrl("file:///android_asset/www/information/hotnews.htm?newsid="+newsId);
			// Removed so that later resumes do not reopen the same news.
			getIntent().removeExtra("newsId");
		}
		// Reset on every resume, because the flag only guards the one resume that follows
		// onNewIntent.
		_isShowNews = false;
	}

}
