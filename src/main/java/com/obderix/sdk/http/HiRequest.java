/*
 * A Volley request that sends an optional UTF-8 JSON string body and delivers the reply as a
 * string to an EVolley.OnResponse. The constructor sets a 10-second timeout and prepares a log
 * line. parseNetworkResponse decodes the bytes with the charset from the response headers and
 * passes them through json, which removes a name= wrapper and logs the result. deliverResponse and
 * deliverError hand the outcome to the listener; errors are first turned into a fixed user-facing
 * message by onError and onServiceError.
 */
package com.obderix.sdk.http;

import android.text.TextUtils;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

public class HiRequest extends Request<String> {

    private static final String TAG = "HiRequest";
    /**
     * Timeout in milliseconds, applied to each attempt.
     */
    private static final int TIMEOUT = 10 * 1000;

    public static HiRequest get(String url, EVolley.OnResponse listener) {
        return new HiRequest(Method.GET, url, null, listener);
    }

    public static HiRequest post(String url, String params, EVolley.OnResponse listener) {
        return new HiRequest(Method.POST, url, params, listener);
    }

    private String mRequestBody;
    private String mRequestLog;
    private EVolley.OnResponse listener;

    public HiRequest(int method, String url, String params, EVolley.OnResponse listener) {
        // Passes no error listener to Volley; errors reach the callback through the deliverError
        // override instead.
        super(method, url, null);
        this.mRequestBody = params;
        this.listener = listener;
        // Uses a 10000 ms per-attempt timeout together with Volley's default retry count and
        // backoff multiplier.
        setRetryPolicy(new DefaultRetryPolicy(TIMEOUT, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        StringBuilder builder = new StringBuilder();
        builder.append("Request-->");
        builder.append(method == Method.GET ? "GET" : "POST");
        builder.append(" URL:");
        builder.append(url);
        // A GET, or a POST with an empty body, logs only the method and the URL.
        if (!TextUtils.isEmpty(params)) {
            builder.append(" RequestBody:");
            builder.append(params);
        }
        mRequestLog = builder.toString();
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        Response<String> result = null;
        try {
            // The bytes are decoded with the charset named in the response headers, not with a
            // fixed UTF-8.
            String json = new String(response.data, 
                HttpHeaderParser.parseCharset(response.headers));
            // The listener receives the stripped text, not the raw body, and Volley's cache
            // metadata comes from the same response headers.
            result=Response.success(json(json), HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    protected void deliverResponse(String response) {
        if (listener != null) {
            listener.successful(response);
        }
    }

    @Override
    public void deliverError(VolleyError error) {
        // After the base class runs, the error is mapped to a message, logged together with the
        // request line, and then passed to failure.
        super.deliverError(error);
        String onError = onError(error);
        Log.e(TAG, mRequestLog);
        Log.e(TAG, onError);
        if (listener != null) {
            listener.failure(onError);
        }
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        Map<String, String> params = new HashMap<>();
        // Every request sends these JSON headers, a GET with no body included.
        params.put("Accept", "application/json");
        params.put("Content-Type", "application/json; charset=UTF-8");
        return params;
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        try {
            // A null body yields no bytes, so a GET, or a POST built from null params, sends no
            // payload.
            return mRequestBody == null ? null : mRequestBody.getBytes("utf-8");
        } catch (UnsupportedEncodingException uee) {
            VolleyLog.wtf("Unsupported Encoding while trying to get the bytes of %s using %s", mRequestBody, "utf-8");
            return null;
        }
    }

    // Strips a leading "name=" prefix in front of a JSON payload and logs the response.
    private String json(String response) {
        // For example, cb={"a":1} has its first '=' at index 2, and the prefix cb has no bracket
        // before a '{', so the result is {"a":1}. {"k":"a=b"} stays unchanged because its prefix
        // contains '{'.
        String json = response;
        int indexOf = json.indexOf('=');
        String prefix = indexOf > 0 ? json.substring(0, indexOf) : "";
        if (indexOf > 0 && prefix.indexOf('{') < 0 && prefix.indexOf('[') < 0
                && (json.startsWith("[", indexOf + 1) || json.startsWith("{", indexOf + 1))) {
            json = json.substring(indexOf + 1);
        }
        Log.e(TAG, mRequestLog);
        StringBuilder b=new StringBuilder();
        b.append("Response-->");
        // Text starting with '{' or '[' is logged as JSON. Other text is tagged BASE64 IMG when
        // the request was for getApkIcon and TEXT otherwise.
        if(TextUtils.isEmpty(json) || !(json.startsWith("{")||json.startsWith("["))){
        	if(mRequestLog.contains("getApkIcon")){
        		b.append("BASE64 IMG ");
				b.append(json);
			}else{
				b.append("TEXT ");
				b.append(json);
			}
		}else{
			b.append("JSON ");
			b.append(json);
		}
		Log.i(TAG, b.toString());
        return json;
    }

    /**
     * The instanceof checks run in order. Volley's NoConnectionError is a NetworkError, so it
     * lands in that branch; there a status code, when one is present, picks a server message, and
     * otherwise the disconnect message is used.
     */
    private static String onError(VolleyError error) {
        if (error instanceof TimeoutError) {
            return "网络连接超时，请稍后重试";
        }
        if (error instanceof ServerError) {
            return onServiceError(error.networkResponse);
        }
        if (error instanceof NetworkError) {
            if (error.networkResponse != null) {
                return onServiceError(error.networkResponse);
            }
            return "网络似乎已经断开连接了，请连接网络后重试";
        }
        if (error instanceof AuthFailureError) {
            return "身份认证失败，请联系管理员反馈一下吧";
        }
        return "系统未知异常";
    }

    private static String onServiceError(NetworkResponse response) {
        String serviceError;
        // Codes 400, 401, 403, 404 and 405 each get their own message; every other code, 500
        // included, gets the generic server message.
        switch (response.statusCode) {
            case 400:
                serviceError = "错误请求或请求语法错误，请联系管理员反馈一下吧";
                break;
            case 401:
                serviceError = "服务器未授权该请求，请联系管理员反馈一下吧";
                break;
            case 403:
                serviceError = "服务器禁止访问";
                break;
            case 404:
                serviceError = "请求数据不存在，请检查请求参数或联系管理员反馈一下吧";
                break;
            case 405:
                serviceError = "服务器拒绝访问";
                break;
            default:
                serviceError = "服务器可能出现问题了，程序猿正在抢救...";
                break;
        }
        return serviceError;
    }
}
