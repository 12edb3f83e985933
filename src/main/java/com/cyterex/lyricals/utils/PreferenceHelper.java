package com.cyterex.lyricals.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Wraps the private SharedPreferences file named by Constant.PREF_NAME. Each setter opens its own
 * editor and commits synchronously on the calling thread.
 */
public class PreferenceHelper {
private final String USERID = "userid";

private final String USERNAME = "username";

private final String EMAIL = "email";

private final String DEVICE_TOKEN = "device_token";

private final String TOKEN_ = "token";

private final String IS_FIRST = "is_first";

private final String IS_Purchased = "is_purchased";


private SharedPreferences app_prefs;
private Context activity;


public PreferenceHelper(Context context) {

	// name of the xml
	app_prefs = context.getSharedPreferences(Constant.PREF_NAME, Context.MODE_PRIVATE);
	activity = context;
}

/**
 * Set userName to preference.
 *
 * @param first_name this is userName.
 */
public void putUerName(String first_name) {
	SharedPreferences.Editor editor = app_prefs.edit();
	editor.putString(USERNAME, first_name);
	// The boolean result of commit() is not checked, so a failed write goes unnoticed here.
	editor.commit();
}


/**
 * Set Email to preference.
 *
 * @param email this is Email.
 */
public void putEmail(String email) {
	SharedPreferences.Editor editor = app_prefs.edit();
	editor.putString(EMAIL, email);
	editor.commit();
}

/**
 * Set device token to preference.
 *
 * @param device_token this is token key.
 */
public void putDeviceToken(String device_token) {
	SharedPreferences.Editor editor = app_prefs.edit();
	editor.putString(DEVICE_TOKEN, device_token);
	editor.commit();
}

/**
 * Set token to preference.
 *
 * @param token this is token.
 */
public void putToken(String token) {
	SharedPreferences.Editor editor = app_prefs.edit();
	editor.putString(TOKEN_, token);
	editor.commit();
}

public void putIsFirst(int isFirst) {
	SharedPreferences.Editor editor = app_prefs.edit();
	editor.putInt(IS_FIRST, isFirst);
	editor.commit();
}


/**
 * Set user Id to preference.
 *
 * @param userid : this is a unique id for member.
 */
public void putUerId(String userid) {
	SharedPreferences.Editor editor = app_prefs.edit();
	editor.putString(USERID, userid);
	editor.commit();
}

/**
 * get userName from preference.
 *
 * @return this return a value.
 */
public String getUserName() {
	// Returns null until a name is stored, and again after logout.
	return app_prefs.getString(USERNAME, null);
}


/**
 * get Email from preference.
 *
 * @return this return a value.
 */
public String getEmail() {
	return app_prefs.getString(EMAIL, null);
}

/**
 * get DeviceToken from preference.
 *
 * @return this return a value.
 */
public String getDeviceToken() {
	return app_prefs.getString(DEVICE_TOKEN, null);
}

/**
 * get token from preference.
 *
 * @return this return a value.
 */
public String getToken() {
	return app_prefs.getString(TOKEN_, null);
}

public int getIsFirst() {
	// Returns 0 when no value was ever stored.
	return app_prefs.getInt(IS_FIRST, 0);
}


/**
 * get userId from preference.
 *
 * @return this return a value.
 */
public String getUserid() {
	return app_prefs.getString(USERID, null);
}

/**
 * Clears the stored user details (email, name, token, user id).
 */
public void logout() {
	// Writing null through Editor.putString removes the key. The device token and is_first survive
	// logout. These are four separate commits, not one.
	putEmail(null);
	putUerName(null);
	putToken(null);
	putUerId(null);
}


}
