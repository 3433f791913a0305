/*
 * Checks packet building in AuxConfig: the checksum over content of any length, the header fields
 * read back by the decode helpers, and how the static cmdSequence counter advances.
 */
package cn.com.valrera.protocol.protocol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import cn.com.valrera.protocol.util.AuxUtils;

import org.junit.Test;

public class AuxConfigTest {

    @Test
    public void checksumCoversTheContentOfAnyLength() {
        // Content lengths 0, 1 and 4; flipping one bit of the last byte must make IsCheck fail for
        // each.
        for (byte[] content : new byte[][]{{}, {0x37}, {1, 2, 3, (byte) 0xF0}}) {
            byte[] packet = AuxConfig.requestPackage(0x01, 0xFFE, 1, 1, 0x08, content.length, content, 2, -1);
            assertTrue(AuxUtils.IsCheck(packet, packet.length));
            packet[packet.length - 1] ^= 0x40;
            assertFalse(AuxUtils.IsCheck(packet, packet.length));
        }
    }

    @Test
    public void headerCarriesCommandKeyModelAndRoom() {
        // With no content the packet is 10 bytes. The command is in bytes 0–1, the device ID in
        // bytes 3–4, the room in byte 5, 0x21 in byte 6 and the argument 0x80 in byte 7, and the
        // model can be read back by both helpers.
        byte[] packet = AuxConfig.requestPackage(0xFFFE, 0x123, 9, 1, 0x80, 0, null, 5, -1);
        assertEquals(0xFFFE, AuxConfig.combineCommand(packet[0], packet[1]));
        assertEquals(0x123, AuxConfig.getDeveiceIDResponse(packet[3], packet[4]));
        assertEquals(9, AuxConfig.getDeviceModel(packet));
        assertEquals(9, AuxUtils.getDeviceModel(packet));
        assertEquals(5, packet[5]);
        assertEquals(0x21, packet[6]);
        assertEquals((byte) 0x80, packet[7]);
        assertEquals(10, packet.length);
    }

    @Test
    public void sequenceIsPreIncrementedAndWrapsAsASignedByte() {
        // Starting from 126: -1 pre-increments to 127; requestPackageByCode goes to 128, stored as
        // byte -128. An explicit 7 is used as given. The next -1 call gives -127 (129), so the
        // explicit sequence did not advance the counter.
        AuxConfig.cmdSequence = 126;
        assertEquals(127, AuxConfig.requestPackage(1, 0xFFE, 1, 1, 0, 0, null, 0, -1)[2]);
        assertEquals(-128, AuxConfig.requestPackageByCode(1, 0xFFE, 1, 1, 0, 0, null, 0)[2]);
        assertEquals(7, AuxConfig.requestPackage(1, 0xFFE, 1, 1, 0, 0, null, 0, 7)[2]);
        assertEquals(-127, AuxConfig.requestPackage(1, 0xFFE, 1, 1, 0, 0, null, 0, -1)[2]);
    }
}
