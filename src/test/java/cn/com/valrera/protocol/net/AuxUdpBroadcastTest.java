/*
 * Tests the broadcast device search against a MusicHost built from the unicast test's HOME config
 * and located through the same system properties. Each search result is a map from model to
 * devices, collected in a queue. The test waits for a non-empty map, checks the model-7 entry's IP
 * and model, and then closes the host and waits for an empty map.
 */
package cn.com.valrera.protocol.net;

import static org.junit.Assert.assertEquals;

import cn.com.valrera.protocol.bean.AuxDeviceEntity;

import org.junit.Test;

import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import standin.music.MusicHost;

public class AuxUdpBroadcastTest {

    @Test
    public void searchFindsTheHostByModelAndReportsNoneOnceItIsGone() throws Exception {
        MusicHost host = new MusicHost(AuxUdpUnicastTest.HOME, 0, 0);
        AuxUdpUnicastTest.useHost(host);
        BlockingQueue<Object> results = new LinkedBlockingQueue<>();
        AuxUdpBroadcast search = AuxUdpBroadcast.getInstace();
        try {
            search.startWorking().setSearchDevicePeriod(100).searchDevice(results::add);
            Map<Integer, List<AuxDeviceEntity>> found = AuxUdpUnicastTest.await(results, o -> !((Map<?, ?>) o).isEmpty());
            AuxDeviceEntity device = found.get(7).get(0);
            assertEquals(AuxUdpUnicastTest.IP + " 7", device.getDevIP() + " " + device.getDevModel());
            host.close();
            AuxUdpUnicastTest.await(results, o -> ((Map<?, ?>) o).isEmpty());
        } finally {
            // The search is a singleton, so it is stopped even on failure to keep it from running
            // into other tests.
            search.stopWorking();
            host.close();
        }
    }
}
