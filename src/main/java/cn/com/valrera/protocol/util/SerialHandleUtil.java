/*
 * Looks up sent-packet records by IP and command, optionally narrowed by a pack ID, and computes
 * the encoded byte length of a music entry. Each lookup returns the first matching record or null.
 * The two pack-ID variants read the ID from different places in the record.
 */
package cn.com.valrera.protocol.util;

import cn.com.valrera.protocol.bean.AuxLmMusicBean;
import cn.com.valrera.protocol.bean.AuxSerialBean;

import java.io.UnsupportedEncodingException;
import java.util.List;

public class SerialHandleUtil {

	private static final String TAG = "SerialHandleUtil";

	/**
	 * 获取序列号
	 * 
	 * @param cmd
	 * @param ip
	 * @param sendRecordList
	 * @return
	 */
	public static AuxSerialBean getSerialData(int cmd, String ip,
			List<AuxSerialBean> sendRecordList) {
		// Returns the first record matching both IP and command, even when several records share
		// them.
		for (AuxSerialBean auxSerialBean : sendRecordList) {

			if (auxSerialBean.getIp().equals(ip)
					&& (cmd == auxSerialBean.getCmd())) {

				return auxSerialBean;
			}
		}
		return null;
	}

	public static AuxSerialBean getSerialData(int cmd, String ip,
			int packID, List<AuxSerialBean> sendRecordList) {
		AuxLog.i(TAG, "getSerialData " + cmd + "   " + ip + "  " + packID);
		if (null == sendRecordList) {

			return null;
		}
		for (AuxSerialBean auxSerialBean : sendRecordList) {
			AuxLog.i(TAG, auxSerialBean.getIp() + " 序列号  "
					+ auxSerialBean.getSerialNumber() + "   "
					+ auxSerialBean.getCmd());
			// The pack ID here is compared with the record's stored serial number.
			if (auxSerialBean.getIp().equals(ip)
					&& (cmd == auxSerialBean.getCmd())
					&& (auxSerialBean.getSerialNumber() == packID)) {

				return auxSerialBean;
			}
		}

		return null;
	}
	public static AuxSerialBean getSerialDataByPackID(int cmd,
			String ip, int packID, List<AuxSerialBean> sendRecordList) {
		AuxLog.i(TAG, "getSerialData " + cmd + "   " + ip + "  " + packID);
		if (null == sendRecordList) {

			return null;
		}
		for (AuxSerialBean auxSerialBean : sendRecordList) {
			AuxLog.i(TAG, auxSerialBean.getIp() + " 序列号  "
					+ auxSerialBean.getSerialNumber() + "   "
					+ auxSerialBean.getCmd());
			// Here the pack ID is byte 9 of the stored packet, compared as a signed byte, so the
			// packet data must hold at least 10 bytes.
			if (auxSerialBean.getIp().equals(ip)
					&& (cmd == auxSerialBean.getCmd())
					&& (auxSerialBean.getDate()[9] == packID)) {

				return auxSerialBean;
			}
		}

		return null;
	}

	public static int getLmMusicLen(String musicName,String charset_name) throws UnsupportedEncodingException{
		
		// The byte count depends on the charset: a Chinese character takes 3 bytes in UTF-8 but 2
		// in GBK.
		return musicName.getBytes(charset_name).length;
		
	}
	public static int getLmMusicLength(AuxLmMusicBean auxLmMusicBean,String charset_name) throws UnsupportedEncodingException{
		
		// Three 2-byte fields plus the four encoded strings, e.g. in UTF-8 with ID "1", collection
		// "2", artist "a" and name "song" gives 6 + 1 + 1 + 1 + 4 = 13.
		return 2 + 2 + 2 + getLmMusicLen(auxLmMusicBean.getMusicID(),charset_name) + getLmMusicLen(auxLmMusicBean.getCollectionID(),charset_name) + getLmMusicLen(auxLmMusicBean.getAirst(),charset_name) + getLmMusicLen(auxLmMusicBean.getMusicName(),charset_name);
		
	}
}
