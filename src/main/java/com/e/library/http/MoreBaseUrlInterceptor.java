/*
 * Redirects a request to another server chosen by its urlname header, keeping the request's path
 * and query. When the header is present it is removed so it never reaches the server. Its first
 * value then picks a fixed base URL, whose scheme, host and port replace those of the original
 * URL. Requests without the header pass through unchanged.
 */
package com.e.library.http;

import java.io.IOException;
import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 多host拦截
 */
public class MoreBaseUrlInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request oldRequest = chain.request();
        HttpUrl oldHttpUrl = oldRequest.url();
        Request.Builder builder = oldRequest.newBuilder();
        List<String> headerValues = oldRequest.headers("urlname");
        if (headerValues != null && headerValues.size() > 0) {
            builder.removeHeader("urlname");
            // Only the first urlname value is used; any further values are ignored.
            String headerValue = headerValues.get(0);
            HttpUrl newBaseUrl = null;
            if ("manage".equals(headerValue)) {
                newBaseUrl = HttpUrl.parse("http://203.0.113.92:8080/");
            } else if ("mdffx".equals(headerValue)) {
                newBaseUrl = HttpUrl.parse("http://203.0.113.19/");
            }
            HttpUrl newFullUrl = oldHttpUrl
                    .newBuilder()
                    .scheme(newBaseUrl.scheme())
                    .host(newBaseUrl.host())
                    .port(newBaseUrl.port())
                    .build();
            Request newRequest = builder
                    .url(newFullUrl)
                    .build();
            return chain.proceed(newRequest);
        } else {
            return chain.proceed(oldRequest);
        }
    }
}
