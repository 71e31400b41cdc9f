/*
 * Tests the checksum helpers. Each utility's main prints the checksum of its own buffer as its
 * first output line, CRC-16 matches the XMODEM variant, and BCC is a running XOR of the bytes.
 */
package cn.com.melrevik.util;

import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import static org.junit.Assert.assertEquals;

public class ChecksumTest {

    /**
     * Swaps System.out for a buffer while main runs and restores it in finally, even if main
     * throws. It then keeps only the first printed line; \R matches any line break sequence.
     */
    private static String run(Runnable main) {
        PrintStream out = System.out;
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        System.setOut(new PrintStream(buffer));
        try {
            main.run();
        } finally {
            System.setOut(out);
        }
        return buffer.toString().split("\\R")[0];
    }

    @Test
    public void mainsPrintTheChecksumsOfTheirBuffers() {
        assertEquals("9CF9", run(() -> CRCUtil.main(new String[0])));
        assertEquals("EA", run(() -> BCCUtil.main(new String[0])));
    }

    @Test
    public void crc16IsTheXmodemCrc() {
        assertEquals("31C3", FM_Bytes.bytesToHexString(CRCUtil.calculateCRC16("123456789".getBytes())));
        // a zero byte leaves the register at zero
        assertEquals("0000", FM_Bytes.bytesToHexString(CRCUtil.calculateCRC16(new byte[]{0})));
        // With XMODEM's zero start value and polynomial 0x1021, the single byte 0x01 shifts out to
        // exactly the polynomial.
        assertEquals("1021", FM_Bytes.bytesToHexString(CRCUtil.calculateCRC16(new byte[]{1})));
        assertEquals("0000", FM_Bytes.bytesToHexString(CRCUtil.calculateCRC16(new byte[0])));
    }

    @Test
    public void bccIsTheXorOfAllBytes() {
        // A null array is treated like an empty one and gives 0.
        assertEquals((byte) 0x00, BCCUtil.calculateBCC(null));
        assertEquals((byte) 0x00, BCCUtil.calculateBCC(new byte[0]));
        assertEquals((byte) 0x9F, BCCUtil.calculateBCC(new byte[]{(byte) 0x9F}));
        // Both sides widen to int: 0x0F ^ 0xFFFFFFF0 ^ 0x01 is -2, so the expected value is the
        // byte 0xFE.
        assertEquals((byte) 0x0F ^ (byte) 0xF0 ^ 0x01, BCCUtil.calculateBCC(new byte[]{0x0F, (byte) 0xF0, 0x01}));
    }
}
