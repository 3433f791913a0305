/*
 * Static helpers for the talk protocol. They pick a charset from flag bits and find TalkDeviceBean
 * entries in a list by MAC, IP or sponsor IP. They also convert between little-endian short arrays
 * and byte arrays, format bytes as hex, and validate a packet's XOR check byte. Lookups return the
 * first match, or null or -1 when nothing matches.
 */
package cn.com.valrera.protocol.util;

import cn.com.valrera.protocol.bean.TalkDeviceBean;

import java.util.List;

public class AuxUtils {
	private static String TAG = "AuxUtils";
	
	
	/**
	 * Uses the top bits of the response flag; only a code of 3 selects UTF-8, and any other code
	 * gives GBK.
	 */
	public static String getCodedFormatByResopnse(byte responseFlag){
		if(getResponseCodedFormat(responseFlag) == 3)
			return "UTF-8";
		
		return "gbk";		
	}
	
	/**
	 * Linear search by MAC that returns the first match, or null; the list and each bean's MAC
	 * must be non-null.
	 */
	public static TalkDeviceBean getTalkBean(List<TalkDeviceBean> listTalkDevice,String mac){		
		
		for (TalkDeviceBean talkDeviceBean : listTalkDevice) {
			if(talkDeviceBean.getMac().equals(mac))
				return talkDeviceBean;
		}
		return null;
	}	
	/**
	 * Each byte becomes "0x", two lowercase hex digits and two spaces, e.g. {0x0A, 0xFF} with len
	 * 2 gives "0x0a  0xff  "; len must not exceed src.length.
	 */
	public static String bytesToHexString(byte[] src,int len){   
		StringBuilder stringBuilder = new StringBuilder("");  
		if (src == null || len <= 0) {  
		return null;  
		}  
		
		for (int i = 0; i < len; i++) {  
		    int v = src[i] & 0xFF;
		    String hv = Integer.toHexString(v);
		    if (hv.length() < 2) {  
		        hv = "0" + hv;  
	        }
		    stringBuilder.append("0x"+hv+"  ");
		}
			
		return stringBuilder.toString();  
	}
	/**
	 * Writes each short low byte first, so 0x1234 becomes {0x34, 0x12}; the result is twice as
	 * long as the input.
	 */
	public static byte[] toByteArray (short[] src)
	{   
	   int count = src.length; 
	   byte[] dest = new byte[count<<1];   
	   for (int i=0; i<count; i++)
	   {       
		   dest[i<<1] = (byte) src[i];       
	       dest[(i<<1)+1] = (byte) (src[i]>>8);  
	   }
	   return dest; 
	}
	
	
	public static String getMuiltIP(String sponsorIP) {
		String muIP = sponsorIP.substring(sponsorIP.indexOf("."));
		return "235" + muIP;
	}


	/**
	 * Matches the device IP and skips beans flagged as phones, so a phone sharing that IP is never
	 * returned.
	 */
	public static TalkDeviceBean getTalkBean(String mClientIp, List<TalkDeviceBean> talkDeviceList) {
		if(null == talkDeviceList){
			AuxLog.i(TAG, "List<TalkDeviceBean> == null ");
			return null;
		}
		for (TalkDeviceBean deviceBean : talkDeviceList) {
			if (deviceBean.getDeviceIp().equals(mClientIp)&&!deviceBean.isPhone()) {
				return deviceBean;
			}
		}
		return null;
	}
	
	public static int getTalkBeanIndex(List<TalkDeviceBean> list,String mac){
		if(null == list)
			return -1;
		for (int i = 0; i <list.size(); i++) {
			if(list.get(i).getMac().equals(mac))
				return i;
		}
		return -1;
	}
	
	/**
	 * The sponsor's own entry is the one whose device IP equals its sponsor IP.
	 */
	public static TalkDeviceBean getSponsorTalkBean(List<TalkDeviceBean> list,String sponsorIp) {

		if(null == list){
			return null;
		}
		for (TalkDeviceBean talkDeviceBean : list) {
			if(talkDeviceBean.getSponsorIP().equals(sponsorIp) && talkDeviceBean.getDeviceIp().equals(sponsorIp))
				return talkDeviceBean;
		}
		return null;
	}
	
	/**
	 * Returns the first entry in the sponsor's group whose device IP differs from the sponsor's
	 * IP.
	 */
	public static TalkDeviceBean getReceiveTalkBean(List<TalkDeviceBean> list,String sponsorIp) {
		
		if(null == list){
			return null;
		}
		for (TalkDeviceBean talkDeviceBean : list) {
			if(!talkDeviceBean.getDeviceIp().equals(sponsorIp) && talkDeviceBean.getSponsorIP().equals(sponsorIp))
				return talkDeviceBean;
		}
		return null;
	}
	
	
	public static boolean isHavePlayDateIndex(List<Integer> list,int playDateIndex){
		if(null==list){
			return false;
		}else{
			for (Integer index : list) {
				// The Integer is unboxed here, so values, not references, are compared.
				if(index==playDateIndex){
					return true;
				}
			}
			return false;
		}
	}
	
	public static int getDeviceModel(byte[] date){
		
		// Needs at least 5 bytes. The model is the low nibble of date[4], below the key's last bits.
		return date[4] & 0x0F;
		
	}
	
	/**
	 * 获取请求的字符编码String
	 * @param requestFalg
	 * @return
	 */
	public static String getRequestCodedFormatString(byte requestFalg) {
		if(getRequestCodedFormat(requestFalg) == 3)
			return "UTF-8";
		
		return "gbk";		
	}
	
	/**
	 * Inverse of toByteArray: pairs are read low byte first and a trailing odd byte is ignored,
	 * e.g. {0x34, 0x12, 0x07} gives {0x1234}.
	 */
	public static short[] toShortArray (byte[] src)  
	   { 
	   int count = src.length>>1; 
	   short[] dest = new short[count]; 
	   for (int i=0; i<count; i++)
	   { 
	       int accum = 0; 
	       accum |= (src[i<<1] & 0xff); 
	       accum |= (src[(i<<1)+1] & 0xff)<<8; 
	       dest[i] = (short) accum; 
	   } 
	   return dest; 
	}

	/**
	 * 获得请求的字符编码
	 * 
	 * @param requestFalg
	 *            //请求命令位
	 * @return //UTF_8=3, 其他为GBK
	 */
	public static int getRequestCodedFormat(byte requestFalg) {
		// Takes bits 1 to 3 of the flag, e.g. 0x06 gives (0x06 & 0x0E) >> 1 = 3, which
		// getRequestCodedFormatString maps to UTF-8.
		return ((requestFalg & 0x0E) >> 1);
	}
	
	/**
	 * 获得应答的字符编码（应答标志位的高3位）
	 * 
	 * @param responseFlag
	 * @return
	 */
	public static int getResponseCodedFormat(byte responseFlag) {
		// The signed byte is shifted right by 5, e.g. 0x60 gives 3, which maps to UTF-8.
		return responseFlag >> 5;
	}
	
	
	public static int getSerialNumber(byte serialNumber){
		
		// Reads the byte as unsigned, so (byte)0xFE gives 254 rather than -2.
		return (serialNumber & 0xff);
	}
	
	/**
	 * 检验
	 * @param buff 数据
	 * @param len 整个数据的长度
	 * @return 检验位是否正确
	 */
	public static boolean IsCheck(byte[] buff, int len) {
		byte num = 0;
		int end = len - 1;
		// XOR of bytes 9..len-2 must equal the last byte. For example len 12 checks
		// buff[9]^buff[10] against buff[11]. With no content (len 10) the expected value is 0.
		if (9 < end) {
			num = buff[9];
			for (int j = 9 + 1; j < end; j++) {
				num ^= buff[j];
			}
		}

		if (num != buff[end])
			return false;

		return true;
	}
	
	public static int getPresetListNextPackID(int currentPackID,int size){
		
		// Steps forward and wraps to 0 only after reaching size, e.g. with size 3 the sequence is
		// 0, 1, 2, 3, 0.
		return (currentPackID>=size)?0:(currentPackID+1);
		
	}
	
}
