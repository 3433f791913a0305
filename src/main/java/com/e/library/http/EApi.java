/*
 * Declares the Retrofit form-POST service and the relative paths callers pass to it as the url
 * argument; EClient creates the implementation.
 */
package com.e.library.http;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * Both methods insert the url argument into the path unescaped and send field values without
 * URL-encoding, so callers must encode values themselves.
 */
public interface EApi {

    /**
     * Each path starts with a slash, so Retrofit resolves it against the host root and drops any
     * path segment in the base URL.
     */
    String URL_SIGN_UP = "/account/telregister";// 手机注册

    String URL_GET_SM_CHECKCODE = "/sm/getsmchckcode";// 获取手机验证码

    String URL_GET_EMAIL_CHECKCODE = "/account/getemailcheckcode";// 获取邮箱验证码

    String URL_TEL_RESET_PASSWD = "/account/telresetpasswd";// 手机重设密码

    String URL_EMAIL_RESET_PASSWD = "/account/emailresetpasswd";// 邮箱重设密码

    String URL_EMAIL_SIGN_UP = "/account/emailregister";// 邮箱注册

    /**
     * POST表单提交
     */
    @FormUrlEncoded
    @POST("{url}")
    Observable<EResponse> post(@Path(value = "url", encoded = true) String url, @FieldMap(encoded = true) Map<String, String> params);


    /**
     * POST表单提交
     */
    @FormUrlEncoded
    @POST("{url}")
    Observable<EResponse> checkCode(@Path(value = "url", encoded = true) String url, @FieldMap(encoded = true) Map<String, String> params);

}
