/*
 * Callback that hands back a response string with its numeric service code.
 */
package com.cyterex.lyricals.utils;

public interface AsyncTaskCompleteListener {
	void onTaskCompleted(String response,int serviceCode);
}
