/*
 * Computes a CRC-16 with polynomial 0x1021 and initial value zero, feeding each byte most
 * significant bit first, and returns the result as two bytes; main prints it for a fixed sample.
 */
package cn.com.melrevik.util;

public class CRCUtil {

	public static byte[] calculateCRC16(byte[] buffer) {
		short crc = 0x0000;
		int length = buffer.length;
		short polynomial = 0x1021;// 0001 0000 0010 0001 (0, 5, 12)

		// to Big Endian
		for (int i = 0; i < length; ++i) {
			short b = (short) (buffer[i] << 8);
			for (int j = 0; j < 8; ++j) {
				// A negative short means the top bits of register and data differ, so the shifted
				// register is XOR-ed with the polynomial.
				if ((short) (crc ^ b) < 0) {
					crc = (short) ((crc << 1) ^ polynomial);
				} else {
					crc = (short) (crc << 1);
				}
				b = (short) (b << 1);
			}
		}

		return FM_Bytes.intToBytes(crc,2);
	}

	public static void main(String[] args) {
		 byte[] buffer =
		 FM_Bytes.hexStringToBytes("01000000000000000300000000000000000000000000000000000000000000000000000000000000000000000000000000000030910E01010E10423244303832443232443134444345308E0101");
		 byte[] crc16 = calculateCRC16(buffer);
		 System.out.println(FM_Bytes.bytesToHexString(crc16));
		
			System.out.println(65535);
	}
}
