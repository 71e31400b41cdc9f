/*
 * Computes a one-byte block check character by XOR-ing all bytes of an array together; main prints
 * the result for a fixed hex sample.
 */
package cn.com.melrevik.util;

/**
 * BCC校验单元
 * 
 * @ClassName: BCCUtil
 */
public class BCCUtil {


	public static byte calculateBCC(byte[] bytes) {
		if (bytes == null || bytes.length < 1) {
			// Null or empty input yields zero, the XOR identity.
			return 0x00;
		}
		if (bytes.length == 1) {
			return bytes[0];
		}
		byte bcc = bytes[0];
		for (int i = 1; i < bytes.length; i++) {
			bcc ^= bytes[i];
		}
		return bcc;
	}
	
	public static void main(String[] args) {
		byte bt = calculateBCC(FM_Bytes.hexStringToBytes("383F2981687E5C020000000000000000000000000000000000000000000000000000000000000000201407221459599F9E63D5581EEEF1595FE022419F15E9000000"));
		System.out.println(String.format("%X", bt));
	}
}
