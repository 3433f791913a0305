package cn.com.valrera.protocol.util;

import cn.com.valrera.protocol.bean.AuxPlayListEntity;
import cn.com.valrera.protocol.bean.AuxPresetResourceEntity;

import java.util.List;
import java.util.Map;

public class AuxPlayListUtils {
	/**
	 *
	 * @Title: getContentByID
	 * @Description: 通过节目单ID 获取相应的节目单信息
	 * @param contentsID
	 * @param contentInfoEntity
	 * @return
	 */
	public static AuxPlayListEntity getContentByID(int contentsID, List<AuxPlayListEntity> contentInfoEntity) {
		if (contentInfoEntity == null)
			return null;
		for (AuxPlayListEntity entity : contentInfoEntity) {
			// With duplicate IDs the first match wins.
			if (entity.getContentsID() == contentsID) {
				return entity;
			}
		}
		return null;
	}

	/**
	 *
	 * @Title: containsKey
	 * @Description: 通过MAC地址 检查当前是否有节目单信息
	 * @param mac
	 * @param playList
	 * @return
	 */
	public static List<AuxPlayListEntity> containsKey(String mac, Map<String, List<AuxPlayListEntity>> playList) {
		// Compares keys by scanning with mac.equals, so a null key never matches.
		if (playList == null || mac == null) {
			return null;
		}
		for (Map.Entry<String, List<AuxPlayListEntity>> entry : playList.entrySet()) {
			if (mac.equals(entry.getKey())) {
				return entry.getValue();
			}
		}
		return null;
	}

	/**
	 *
	 * @Title: getPresetLists
	 * @Description: 通过MAC地址 获取相应的预置资源列表
	 * @param mac
	 * @param presetLists
	 * @return
	 */
	public static List<AuxPresetResourceEntity> getPresetLists(String mac, Map<String, List<AuxPresetResourceEntity>> presetLists) {
		if (presetLists == null || mac == null) {
			return null;
		}
		for (Map.Entry<String, List<AuxPresetResourceEntity>> entry : presetLists.entrySet()) {
			if (mac.equals(entry.getKey())) {
				return entry.getValue();
			}

		}
		return null;

	}

	public static boolean isExistIP(String ip, List<String> IPList) {
		if (IPList == null)
			return false;
		// List elements must be non-null; ip may be null and then never matches.
		for (String temp : IPList) {
			if (temp.equals(ip)) {
				return true;
			}
		}
		return false;
	}


	/**
	 *
	 * @Title: getFirstPackIsNoZero
	 * @Description: 获取不为0的包
	 * @param contentPageList
	 * @return
	 */
	public static AuxPlayListEntity getFirstPackIsNoZero(List<AuxPlayListEntity> contentPageList) {
		if (contentPageList == null)
			return null;
		for (AuxPlayListEntity page : contentPageList) {
			// Returns the first entry with a page count above 0, or null.
			if (page.getContentsPageCount() > 0) {
				return page;
			}
		}
		return null;
	}


	/**
	 *
	 * @Title: getContentIDIndex
	 * @Description: 节目的id
	 * @param id
	 * @param contentVo
	 * @return
	 */
	public static int getContentIDIndex(int id, List<AuxPlayListEntity> contentVo) {
		// -1 means no match or a null list.
		int index = -1;
		if (contentVo != null) {
			for (int i = 0; i < contentVo.size(); i++) {
				if (id == contentVo.get(i).getContentsID()) {
					return i;
				}
			}
		}
		return index;
	}


	/**
	 *
	 * @Title: getFirstPackIsNoZero
	 * @Description: 获取index 后面第一个包数不为0的节目
	 * @param index
	 * @param contentVo
	 * @return
	 */
	public static AuxPlayListEntity getFirstPackIsNoZero(int index, List<AuxPlayListEntity> contentVo) {
		if (contentVo == null)
			return null;
		// The scan starts after index. Passing -1 (not found from getContentIDIndex) scans from
		// the start, like the one-argument overload.
		for (int i = index + 1; i < contentVo.size(); i++) {
			if (contentVo.get(i).getContentsPageCount() > 0) {
				return contentVo.get(i);
			}
		}
		return null;
	}

}
