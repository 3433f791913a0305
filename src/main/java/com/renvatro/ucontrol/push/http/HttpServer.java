package com.renvatro.ucontrol.push.http;

/**
 * Push HTTP link of the main screen. MainActivity only creates it (HttpServer.with()); no caller
 * uses more of it, so it holds no behaviour beyond the shared instance.
 */
public class HttpServer {

    private static HttpServer instance;

    public static HttpServer with() {
        if (instance == null) {
            instance = new HttpServer();
        }
        return instance;
    }
}
