/*
 * Sends a kept play-list query to a plain socket acting as the device and then answers it. The
 * request is recorded in the unicast client's serial list under its sequence. An answer with
 * another sequence leaves it running; the matching answer stops it. Passing the kept bean back
 * resends with the same sequence.
 */
package cn.com.valrera.protocol.protocol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import cn.com.valrera.protocol.bean.AuxRoomEntity;
import cn.com.valrera.protocol.bean.AuxSerialBean;
import cn.com.valrera.protocol.net.AuxUdpUnicast;
import cn.com.valrera.protocol.util.AuxUtils;

import org.junit.Test;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.Arrays;

/**
 * A kept request is answered only by a packet with its command, host and sequence.
 */
public class AuxRequestPackageTest {

    @Test
    public void keptRequestIsMarkedByTheAnswerWithItsSequence() throws Exception {
        // Plays the device: it binds a loopback port and receives what the client sends there.
        try (DatagramSocket device = new DatagramSocket(0, InetAddress.getByName("127.0.0.1"))) {
            device.setSoTimeout(3000);
            System.setProperty("valrera.device.port", String.valueOf(device.getLocalPort()));
            // Opens and closes an ephemeral socket only to pick a free port for the client to
            // listen on.
            try (DatagramSocket probe = new DatagramSocket(0)) {
                System.setProperty("valrera.local.port", String.valueOf(probe.getLocalPort()));
            }
            AuxUdpUnicast unicast = AuxUdpUnicast.getInstance();
            unicast.startWorking();
            try {
                // The next pre-increment gives 128, stored as -128, which the first assertion
                // expects.
                AuxConfig.cmdSequence = 127;
                AuxRoomEntity room = new AuxRoomEntity(3, "127.0.0.1", "r", 1, 0, 1, "s");
                int seq = AuxRequestPackage.getInstance().queryLMPlayListUpdateTime(room, null);
                assertEquals(-128, seq);
                AuxSerialBean bean = unicast.getSerialBeen().get(0);
                assertEquals(seq, bean.getSerialNumber());

                DatagramPacket request = new DatagramPacket(new byte[1024], 1024);
                device.receive(request);
                byte[] bytes = Arrays.copyOf(request.getData(), request.getLength());
                // The sequence 0x80 is in byte 2 and room 3 in byte 5; the request has no content.
                assertEquals("0x00  0x63  0x80  0xff  0xe1  0x03  0x21  0x80  0x00  0x00  ",
                        AuxUtils.bytesToHexString(bytes, bytes.length));

                // The device echoes the request back as its answer, first with sequence 0x7F,
                // which must not end the kept request.
                bytes[2] = 0x7F;
                device.send(new DatagramPacket(bytes, bytes.length, request.getSocketAddress()));
                Thread.sleep(300);
                assertTrue(bean.isRunning());
                bytes[2] = (byte) 0x80;
                device.send(new DatagramPacket(bytes, bytes.length, request.getSocketAddress()));
                // Polls for up to 3 seconds (30 × 100 ms) for the matching answer to stop the
                // bean.
                for (int i = 0; i < 30 && bean.isRunning(); i++) Thread.sleep(100);
                assertFalse(bean.isRunning());

                // Passing the kept bean reuses its sequence instead of taking a new one.
                assertEquals(seq, AuxRequestPackage.getInstance().queryLMPlayListUpdateTime(room, bean));
                device.receive(request);
                assertEquals(bytes.length, request.getLength());
            } finally {
                unicast.stopWorking();
            }
        }
    }
}
