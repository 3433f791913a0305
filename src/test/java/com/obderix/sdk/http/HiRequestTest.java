/*
 * Checks that three EVolley failures each reach OnResponse.failure as a fixed message: an unknown
 * route, a getPic post whose body is not JSON, and a get to an address with nothing listening.
 * Replies go into a thread-safe list, the test waits until three have arrived, and the box host is
 * stopped in a finally block even when the wait or the assertion fails.
 */
package com.obderix.sdk.http;

import static com.obderix.sdk.StandIn.await;
import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.obderix.sdk.StandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import standin.tvbox.TvBoxHost;

/** HiRequest's error paths: each failure reaches the listener as its message. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HiRequestTest {

    @Test
    public void failuresBecomeMessages() throws Exception {
        TvBoxHost host = StandIn.boxes(null);
        try {
            List<String> replies = new CopyOnWriteArrayList<>();
            EVolley.OnResponse listener = new EVolley.OnResponse() {
                @Override
                public void successful(String response) {
                    // A success is stored with an ok prefix, so it can never equal an expected
                    // message and fails the set comparison.
                    replies.add("ok " + response);
                }

                @Override
                public void failure(String error) {
                    replies.add(error);
                }
            };
            EVolley.with().get("127.0.0.1", "noSuchRoute", listener);                      // 404
            EVolley.with().post(HiUrl.url("127.0.0.1", "getPic"), "not json", listener);   // 400
            EVolley.with().get("127.0.0.3", "getAllApk", listener);                        // nobody there
            await(() -> replies.size() == 3);
            // Compared as sets since the three requests complete in no fixed order.
            assertEquals(new HashSet<>(Arrays.asList("请求数据不存在，请检查请求参数或联系管理员反馈一下吧",
                    "错误请求或请求语法错误，请联系管理员反馈一下吧", "网络似乎已经断开连接了，请连接网络后重试")),
                    new HashSet<>(replies));
        } finally {
            host.stop();
        }
    }
}
