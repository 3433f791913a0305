/*
 * Reassembles a history thumbnail that arrives as numbered text chunks, each an index, the
 * separator ##*%@$##, then a payload. A chunk with index -1 announces the total size. The other
 * chunks are consumed in index order, and a static map holds chunks that arrive early until the
 * gap fills. Progress lives in static fields, so one transfer is tracked at a time, and SaveToFile
 * resets it once the count reaches the size. getMissedPos lists indexes still absent, and sendack
 * replies over the SIP service.
 */
package com.welvorix.dpsiplib.utils;

import com.welvorix.dpsiplib.service.DPSipService;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class HistoryImgUtils {
    private static final int MID = 0x00;

    /**
     * Chunks that arrived out of order, keyed by index; entries are removed once consumed.
     */
    public static Map<Integer, String> imgqueue = new HashMap<Integer,String>();
    /**
     * Next index expected, starting at 1 and advanced by SaveToFile.
     */
    public static int imagecount = 1;
    public static long g_ImageSize = 0;
    /**
     * Compared with g_ImageSize to decide completion, and the first index that getMissedPos scans.
     */
    public static int g_ImageCount = 0;
    public static int times = 0;
    private static int[] mMissedPos = new int[50];
    private static Timer timer = null;
    private static TimerTask timertask = null;


    /**
     * 获取缩略图数据,拆包
     */
    public static int getImage(String path2, String message) {
        // Both -1 (bad message) and 0 (still incomplete) from getFile become 0 here, so only
        // completion is reported.
        int ret = getFile(path2, message);
        if (ret == 1) {
            return 1;
        }
        return 0;
    }

    /**
     * 获得缺失包位置
     */
    public static int getMissedPos() {
        int cnt = 0;

        // Assumes 400 per chunk with integer division: a size of 1000 gives 1000/400+1 = 3 chunks.
        int totalCount = (int) (g_ImageSize / 400 + 1);
        DPLog.println("getMissedPos packageCount= " + totalCount);
        for (int i = g_ImageCount; i <= totalCount; i++) {
            String strImage = imgqueue.get(i);
            DPLog.println("get " + i + " msg " + strImage);
            if (strImage == null || strImage.length() <= 0) {
                // mMissedPos holds 50 slots, so at most 50 missing indexes are reported per call.
                if (cnt >= mMissedPos.length) {
                    break;
                }
                mMissedPos[cnt++] = i;
                DPLog.println("111  get " + i + " count=" + cnt);
            }
        }
        DPLog.println("222  get " + g_ImageCount + " count=" + cnt);

        for (int i = 0; i < cnt; i++) {
            sendMsg(mMissedPos[i]);
        }

        return cnt;
    }

    /**
     * 发送ACK
     */
    public static boolean sendack(String remoteId) {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            jsonObject.put("c", CloudSDKMessageType.HISTORY_GET_ITEM_ACK);
            jsonObject.put("id", 0);
            jsonObject.put("r", "ok");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        boolean success = false;
        if (jsonObject != null) {
            DPLog.println(jsonObject.toString());
            // Sends through the DPSipService singleton, and only a status of 0 counts as success.
            int status = DPSipService.getInstance().sendMsg(jsonObject.toString(), remoteId);
            if (status == 0)
                success =  true;
        }
        return success;
    }

    public static int getFile(String path, String str1) {
        int aa = 0;
        if (path == null)
            return -1;

        aa = str1.indexOf("##*%@$##");
        if (aa == -1) {
            DPLog.println("recv msg invalid ");
            return -1;
        }

        String cc = str1.substring(0, aa);
        // Integer.valueOf throws NumberFormatException when the text before the separator is not a
        // number.
        int getcount = Integer.valueOf(cc);
        DPLog.println("@@@@@@@@@@@@@@@@@@@@@  " + getcount + ", ?= " + imagecount + "\n");

        if (getcount == -1) {
            aa += "##*%@$##".length();
            String ss = str1.substring(aa);
            g_ImageSize = Integer.valueOf(ss).intValue();
            startTime();
            return 0;
        }

        aa += "##*%@$##".length();
        String ss = str1.substring(aa);
        // Example with imagecount 1: chunk 2 is queued and nothing is consumed. Chunk 1 then
        // arrives, and because the map is not empty it is queued too. The loop then consumes 1 and
        // 2, leaving imagecount at 3.
        if (getcount != imagecount || imgqueue.size() > 0) {
            imgqueue.put(getcount, ss);
            DPLog.print(DPLog.LOG_ERROR,"************************* put " + imgqueue.size() + ", strlen= " + ss.length() + "\n");

            String strImage = imgqueue.get(imagecount);
            while (strImage != null) {
                DPLog.print(DPLog.LOG_ERROR,"save to file num=" + imagecount + ", strlen= " + strImage.length());
                int ret = SaveToFile(path, strImage);
                if (ret == 1) {
                    return 1;
                } else {
                    // SaveToFile has already advanced imagecount, so imagecount - 1 is the chunk
                    // just consumed.
                    imgqueue.remove((imagecount - 1));
                    DPLog.print(DPLog.LOG_ERROR,"************************* remove " + imgqueue.size() + "\n");
                }

                strImage = imgqueue.get(imagecount);
            }
        } else {
            String strImage = ss;

            return SaveToFile(path, strImage);
        }

        return 0;
    }

    private static int SaveToFile(String path, String str) {
        // Completion clears the map and every counter, so the next -1 message starts a new
        // transfer.
        if (g_ImageCount >= g_ImageSize) {
            imgqueue.clear();
            imagecount = 1;
            g_ImageCount = 0;
            g_ImageSize = 0;
            DPLog.println("~~~~~~~~~~~~~~~~ return 1");
            return 1;
        }

        imagecount++;
        return 0;
    }

    public static void startTime() {
    }

    private static boolean sendMsg(int pos) {
        return false;
    }

}
