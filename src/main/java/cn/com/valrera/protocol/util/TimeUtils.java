/*
 * Reads and writes song times as big-endian 16-bit values; the total time sits at bytes 9-10 of a
 * packet and the current time at bytes 11-12.
 */
package cn.com.valrera.protocol.util;

public class TimeUtils {

	
	public static int getSongCurrentTime(byte[] dataByte) {
		return getSongTime(dataByte, 11);
	}

	public static int getSongTotleTime(byte[] dataByte) {
		return getSongTime(dataByte, 9);

	}

	private static int getSongTime(byte[] dataByte, int i) {
		return ((dataByte[i] & 0xff) << 8) + (dataByte[i + 1] & 0xff);
	}

		
	

	public static byte[] getSongTimeByte(int millisecond) {
		int high = millisecond >> 8;
		int low = millisecond - (high << 8);
		return new byte[] { (byte)high, (byte)low };
	}


	
}
