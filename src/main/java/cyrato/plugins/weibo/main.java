package cyrato.plugins.weibo;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;

/**
 * The action name is never read; only the first argument picks the path, and an empty args array
 * throws JSONException.
 */
public class main extends CordovaPlugin{
	@Override
	public boolean execute(String action, JSONArray args,CallbackContext callbackContext) throws JSONException {
		// a special token opens the authorization page; any other text is shared
		if(args.getString(0).equals("D9E85BB4")){
			this.auth();
		}else{
			this.Share(args.getString(0));
		}
		// Every call reports itself handled once its page is started.
		callbackContext.success();
		return true;
	}
	private void Share(String text){
		// If the activity cannot be found, the exception is swallowed and the call still reports
		// success.
		try {
			 Intent i = new Intent(cordova.getActivity(), ShareAllGird.class);  
			 Bundle extras = new Bundle();     
		     extras.putString("text", text);    
		     i.putExtras(extras);
		     cordova.getActivity().startActivity(i);
		  } catch (ActivityNotFoundException e) {
		  }
	}
	private void auth(){
		try {
			 Intent i = new Intent(cordova.getActivity(), AuthPage.class);  
			 Bundle extras = new Bundle();     
		     i.putExtras(extras);
		     cordova.getActivity().startActivity(i);
		  } catch (ActivityNotFoundException e) {
		  }
	}
}
