package cn.com.valrera.protocol.util;

public class AuxByteToStringUtils {
	/**
	 * 
	 * @Title: bytesToHexString
	 * @Description: 把字节数组转换为十六进制字符串
	 * @param src  读取的字节数组
	 * @param length 要读取的长度
	 * @return String
	 */
	public static String bytesToHexString(byte[] src, int length) {
		StringBuilder stringBuilder = new StringBuilder();
		// Null for a null array or length <= 0. length must not exceed src.length. Example: byte
		// -1 gives "0xff  ".
		if (src == null || length <= 0) {
			return null;
		}
		for (int i = 0; i < length; i++) {
			int v = src[i] & 0xFF;
			String hv = Integer.toHexString(v);
			if (hv.length() < 2) {
				hv = "0" + hv;
			}
			stringBuilder.append("0x" + hv + "  ");
		}
		return stringBuilder.toString();
	}
}
