package com.pelnotra.picniclibrary.restclient;

/**
 * HTTP request methods for the rest client.
 */
public class HttpUtils {
	public static final String GET = "GET";
}
