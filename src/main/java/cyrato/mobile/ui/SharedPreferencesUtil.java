/*
 * Wraps one private SharedPreferences file shared across the process and stores string values by
 * name.
 */
package cyrato.mobile.ui;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesUtil {

	private SharedPreferences _sharedPreferences;
	private SharedPreferences.Editor _editor;
	
	private static SharedPreferencesUtil _sharedPreferencesUtil;
	
	private SharedPreferencesUtil(Context context)
	{
		_sharedPreferences = context.getSharedPreferences("XIBENSHAREDINFO", Context.MODE_PRIVATE);
	}
	
	public void set(String name, String val)
	{
		_editor = _sharedPreferences.edit();
		_editor.putString(name, val);
		// commit blocks until the value is written to storage.
		_editor.commit();
	}
	
	public String get(String name)
	{
		// A missing key reads as an empty string.
		return _sharedPreferences.getString(name, "");
	}
	
	public SharedPreferences getSharedPreferences()
	{
		return _sharedPreferences;
	}
	
	public static SharedPreferencesUtil getInstance(Context context)
	{
		// Created on the first call. Later calls ignore their context and return the same
		// instance.
		if(_sharedPreferencesUtil!=null)
		{
			return (_sharedPreferencesUtil);
		}
		else
		{
			_sharedPreferencesUtil = new SharedPreferencesUtil(context);
			return (_sharedPreferencesUtil);
		}
	}
}
