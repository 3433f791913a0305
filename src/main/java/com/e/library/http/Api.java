/*
 * Holds the base URLs for EClient; each ends with the slash Retrofit requires.
 */
package com.e.library.http;

public class Api {

    public static final String base_url = "http://203.0.113.92:8080/";
    public static final String  base_url_mdffx = "http://203.0.113.19/";
}
