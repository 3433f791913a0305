/*
 * Acts as a Retrofit converter factory that claims only the EResponse return type. It reads the
 * whole body as text and stores both the raw JSON and its parsed object on an EResponse. For every
 * other type it returns null, so Retrofit asks the next registered factory.
 */
package com.e.library.http;

import com.google.gson.JsonParser;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * 把响应体（JSON对象）转为EResponse，其他返回类型交给后面的转换器
 */
public class ResponseConverter extends Converter.Factory {

    public static ResponseConverter create() {
        return new ResponseConverter();
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        // This is an exact class comparison, so subclasses of EResponse and parameterized types
        // are not claimed.
        if (type != EResponse.class) {
            return null;
        }
        return new Converter<ResponseBody, EResponse>() {
            @Override
            public EResponse convert(ResponseBody body) throws IOException {
                try {
                    // body.string() consumes the stream, so the same String feeds both the raw
                    // copy and the parse. Malformed JSON, or JSON that is not an object, throws
                    // here, and the finally block still closes the body.
                    String json = body.string();
                    return EResponse.with().json(json).object(new JsonParser().parse(json).getAsJsonObject());
                } finally {
                    body.close();
                }
            }
        };
    }
}
