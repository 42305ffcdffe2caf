/*
 * Static wrapper over the app's default SharedPreferences that reads and writes typed values by
 * key. initialize must run first: it stores the context and fetches the Prefs instance that every
 * getter and setter dereferences, so any call before it throws a NullPointerException. Each setter
 * opens a fresh editor and commits synchronously, ignoring the boolean result. List values are
 * stored as a string set, so duplicates and order are not kept.
 */
package com.pelnotra.picniclibrary.prefs;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class UserPrefs {

	private static Context context = null;
	private static SharedPreferences Prefs = null;

	public static void initialize(Context context) {
		setContext(context);
		Prefs = PreferenceManager.getDefaultSharedPreferences(context);
	}


	/*** Returns an Integer key value ***/
	public static int getInt(String key) {
		// A missing key yields -1, so it cannot be told apart from a stored -1.
		int value = Prefs.getInt(key, -1);
		return value;
	}

	/*** Returns an Float key value ***/
	public static float getFloat(String key) {
		float value = Prefs.getFloat(key, 0);
		return value;
	}
	
	public static String getString(String key){
		String value = Prefs.getString(key,"");
		return value;
	}
	
	public static boolean getBoolean(String key){
		boolean value = Prefs.getBoolean(key,false);
		return value;
	}
	
	public static long getLong(String key, long def){
		long value = Prefs.getLong(key, def);
		return value;
	}

	@SuppressLint("NewApi")
	public static ArrayList<String> getArrayList(String key){
		Set<String> valueSet = new HashSet<String>();
		// The returned set is copied into a new list; an absent key gives an empty list.
		valueSet = Prefs.getStringSet(key, valueSet);
		ArrayList<String> listarray = new ArrayList<String>(valueSet);
		return listarray;
	}


	/*** Assign an Integer key value ***/
	public static void setInt(String key, int value) {
		Prefs.edit().putInt(key, value).commit();
	}
	
	/*** Assign an Float key value ***/
	public static void setFloat(String key, float value) {
		Prefs.edit().putFloat(key, value).commit();
	}
	
	public static void setLong(String key, long value){
		Prefs.edit().putLong(key, value).commit();
	}
	
	public static void setString(String key, String value){
		Prefs.edit().putString(key, value).commit();
	}
	
	public static void setBoolean(String key,boolean value){
		Prefs.edit().putBoolean(key, value).commit();
	}
	
	@SuppressLint("NewApi")
	public static void setArrayList(String key,ArrayList<String> value){
		// Collecting into a HashSet drops duplicates: ["a", "b", "a"] is stored as {"a", "b"}, and
		// getArrayList may return the entries in another order.
		Set<String> vallist = new HashSet<String>();

		for (int i=0;i<value.size();i++){
			vallist.add(value.get(i).toString());

		}

		// Store the set under the given key
		Prefs.edit().putStringSet(key, vallist).commit();

	}

	public static Context getContext() {
		return context;
	}
	public static void setContext(Context context) {
		UserPrefs.context = context;
	}

}
