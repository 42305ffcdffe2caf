/*
 * Callback receiving a single result string through onResultJsonFormat.
 */
package com.pelnotra.picniclibrary.restclient;

public interface RestListenerJson {
	public void onResultJsonFormat(String result);
}
