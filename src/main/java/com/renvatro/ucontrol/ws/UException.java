/*
 * Exception that builds a diagnostic text through chained calls: with creates it, then send, rec
 * and log append the sent JSON, the received JSON and a log note to one buffer in call order.
 */
package com.renvatro.ucontrol.ws;

public class UException extends Exception {
    StringBuilder sb = new StringBuilder();

    public static UException with() {
        return new UException();
    }

    public UException send(String  json) {
        sb.append("服务器处理出错日志： UControl客户端发送json = ").append(json);
        return this;
    }

    public UException rec(String  json) {
        sb.append(" 服务器返回的json = ").append(json);
        return this;
    }

    public UException log(String l) {
        sb.append(" log = ").append(l);
        return this;
    }


}
