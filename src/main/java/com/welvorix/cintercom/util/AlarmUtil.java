/*
 * Parses an alarm configuration JSON string into two static lookup maps keyed by integer value:
 * alarm places, and alarm types with a priority. Each parseJson call first replaces both maps with
 * new empty ones, so callers must read them only after it returns true; a failed parse can leave
 * them empty or partly filled.
 */
package com.welvorix.cintercom.util;

import android.content.Context;

import com.welvorix.cintercom.domain.AlarmPlaceInfo;
import com.welvorix.cintercom.domain.AlarmTypeInfo;
import com.welvorix.dpsiplib.utils.DPLog;

import java.util.LinkedHashMap;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class AlarmUtil {
	private static final String TAG = "AlarmUtil";
	/**
	 * Keys come from each entry's value; a repeated value overwrites the earlier entry but keeps
	 * its original insertion position.
	 */
	public static LinkedHashMap<Integer, AlarmPlaceInfo> mPlaceNameMap;
	public static LinkedHashMap<Integer, AlarmTypeInfo> mTypeNameMap;

	public static boolean parseJson(Context context, String alarmName, String language) {
		mPlaceNameMap = new LinkedHashMap<>();
		mTypeNameMap = new LinkedHashMap<>();
		DPLog.print(TAG, "读取安防配置表：" + alarmName);
		if (alarmName == null || alarmName.equals("{}") || alarmName.isEmpty()) {
			return false;
		}
		// 解析安防配置json
		JSONTokener tokener;
		try {
			tokener = new JSONTokener(alarmName);
		} catch (Exception e) {
			e.printStackTrace();
			DPLog.print(TAG, "安防文件错误");
			return false;
		}
		try {
			JSONObject root = (JSONObject) tokener.nextValue();
			// probenum is required, since getInt throws when it is missing and the method returns
			// false, but its value is only logged.
			int safeAreaCount = root.getInt("probenum");
			DPLog.print(TAG, "没有设置防区个数，从文件中获取 safeAreaCount " + safeAreaCount);
			DPLog.print(TAG, "language " + language);
			JSONObject jsonObject = null;
			if ("zh".equals(language)) {
				if (!root.isNull("simplified_chinese"))
					jsonObject = root.getJSONObject("simplified_chinese");
			} else if ("zh-TW".equalsIgnoreCase(language) || "zh-HK".equalsIgnoreCase(language)) {
				if (!root.isNull("traditional_chinese"))
					jsonObject = root.getJSONObject("traditional_chinese");
			} else {
				jsonObject = root.getJSONObject("english");
			}
			JSONArray area = jsonObject.getJSONArray("area");
			for (int i = 0; i < area.length(); i++) {
				JSONObject object = area.getJSONObject(i);
				String name = (String) object.get("name");
				// Values must be JSON strings of digits, such as "value":"3" giving key 3; a bare
				// number fails the cast and the whole parse returns false.
				int value = Integer.valueOf((String) object.get("value"));
				mPlaceNameMap.put(value, new AlarmPlaceInfo(name, value));
			}
			JSONArray type = jsonObject.getJSONArray("type");
			for (int i = 0; i < type.length(); i++) {
				JSONObject object = type.getJSONObject(i);
				String name = (String) object.get("name");
				int priority = Integer.valueOf((String) object.get("priority"));
				int value = Integer.valueOf((String) object.get("value"));
				mTypeNameMap.put(value, new AlarmTypeInfo(name, priority, value));
			}
		} catch (Exception e) {
			e.printStackTrace();
			DPLog.print(TAG, "解析失败 e " + e);
			return false;
		}
		return true;
	}
}
