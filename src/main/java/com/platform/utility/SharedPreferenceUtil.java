/*
 * Wraps one named, private SharedPreferences file for a given Context, storing and reading int,
 * String, boolean and long values by key. Each method reopens the file by name, so instances keep
 * no cached data.
 */
package com.platform.utility;

import android.content.Context;
import android.content.SharedPreferences;

@SuppressWarnings("unused")
public class SharedPreferenceUtil {

	private Context context;
	private String prefsName;

	public SharedPreferenceUtil(Context context, String prefs) {
		this.context = context;
		this.prefsName = prefs;
	}

	/**
	 * Stores Integer, String, Boolean or Long values; any other type, including null, writes
	 * nothing, yet commit still runs synchronously.
	 */
	public void putValue(String key, Object value){
		SharedPreferences sharedPreferences = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		if (value instanceof Integer)
			editor.putInt(key, (Integer) value);
		else if (value instanceof String)
			editor.putString(key, (String) value);
		else if (value instanceof Boolean)
			editor.putBoolean(key, (Boolean) value);
		else if (value instanceof Long)
			editor.putLong(key, (Long) value);
		editor.commit();
	}
	public void clearValue(String key){
		SharedPreferences sharedPreferences = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.remove(key);
		editor.apply();
		editor.commit();
	}
	/**
	 * Defaults differ per type: null for strings, 0 for longs, false for booleans.
	 */
	public String getStringValue(String key){
		SharedPreferences sharedPreferences = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
		return sharedPreferences.getString(key, null);
	}
	/**
	 * Returns -1 when the key is absent, so a stored -1 cannot be told apart from a missing key.
	 */
	public int getIntegerValue(String key){
		SharedPreferences sharedPreferences = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
		return sharedPreferences.getInt(key, -1);
	}
	public long getLongValue(String key){
		SharedPreferences sharedPreferences = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
		return sharedPreferences.getLong(key, 0);
	}
	public Boolean getBooleanValue(String key){
		SharedPreferences sharedPreferences = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
		return sharedPreferences.getBoolean(key, false);
	}

}
