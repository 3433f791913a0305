/*
 * Rebuilds an image from numbered text messages of the form "N##*%@$##payload". A header message
 * with N = -1 gives the total byte size, allocates testData and starts a 30-second timer. Chunks
 * are then accepted only in order; each is Base64-decoded into testData at its offset, and the
 * whole buffer is rewritten to the file. When the decoded byte count reaches the size, the shared
 * state resets and getFile returns 1. getMissedPos asks the peer for missing chunk numbers through
 * sendMsg, and sendack confirms receipt. All state is static and shared by every caller.
 */
package com.welvorix.dpsiplib.utils;

import android.util.Base64;
import android.util.Log;

import com.welvorix.dpsiplib.service.DPSipService;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class RecordImgUtils {
    private final String TAG = RecordImgUtils.class.getSimpleName();

    public static Map<Integer, String> imgqueue = new HashMap<Integer, String>();
    public static int mId = 0;
    public static String mCachePath = null;
    public static String mRemoteUser = null;


    public static int imagecount = 1;
    public static long g_ImageSize = 0;
    public static int g_ImageCount = 0;
    public static int times = 0;
    private static int[] mMissedPos = new int[500];
    private static Timer timer = null;
    private static TimerTask timertask = null;

    /**
     * Maps 1 (image complete) to 1, and both 0 (in progress) and -1 (rejected) to 0.
     */
    public static int getImage(String path, String msgcontent){
        int getFileRetVal = RecordImgUtils.getFile(path,msgcontent);
        Log.d("TAG", "getImage() called with: getFileRetVal = [" + getFileRetVal);
        if (getFileRetVal == 1) {
            return 1;
        } else {
            return 0;
        }
    }

    public static int getMissedPos(){
        int count = 0;
        int i = 0;
        // Expected chunk count: size / chunk size + 1, e.g. 12000 / 5120 + 1 = 3.
        int All = (int)(g_ImageSize / DATA_PACKAGE_SIZE + 1);
        DPLog.println("getMissedPos packageCount= " + All);
        // Scans from the next expected chunk number up to the count; a chunk number with no entry
        // or an empty entry in imgqueue counts as missing.
        for(i = imagecount; i <= All; i++){
            String mnum = imgqueue.get(i);
            DPLog.println("get " + i + " msg " + mnum);
            if(mnum == null || mnum.length() <= 0){
                mMissedPos[count] = i;
                count++;
                DPLog.println("111  get " + i + " count="+count);
            }
        }
        DPLog.println("222  get " + g_ImageCount + " count="+count);

        // mMissedPos holds up to 500 chunk numbers per scan; one request is sent for each.
        for(i = 0; i < count; i++){
            sendMsg(mMissedPos[i]);
        }
        return count;
    }

    /**
     * Sends {"cmd":"photo","id":mId,"cont":msgid}, encrypted and Base64-encoded, to mRemoteUser;
     * returns true only when DPSipService returns 0.
     */
    private static boolean sendMsg(int msgid) {
        JSONObject jsonObjectSend = null;

        try {
            jsonObjectSend = new JSONObject();
            jsonObjectSend.put("cmd", "photo");
            jsonObjectSend.put("id", mId);
            jsonObjectSend.put("cont", msgid);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (jsonObjectSend != null) {
            DPLog.println(jsonObjectSend.toString());
            String json = jsonObjectSend.toString();
            DPLog.print(4,"photo retry json=" + json + " len= " + json.length());
            try {
                json = MyUtil.getEncodeString(json);
                json = json.replace("\n", "");
            } catch (Exception e) {
                e.printStackTrace();
            }
            DPLog.print(4,"photo retry encord=" + json + " len= " + json.length());
            int lRet = DPSipService.getInstance().sendMsg(json, mRemoteUser);
            if (lRet == 0) {
                return true;
            }
        }

        return false;
    }

    /**
     * Same send path as sendMsg, with cmd "photoack" and result "ok" for image mId.
     */
    public static boolean sendack() {
        JSONObject jsonObjectSend = null;

        try {
            jsonObjectSend = new JSONObject();
            jsonObjectSend.put("cmd", "photoack");
            jsonObjectSend.put("id", mId);
            jsonObjectSend.put("result", "ok");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (jsonObjectSend != null) {
            DPLog.println(jsonObjectSend.toString());
            String json = jsonObjectSend.toString();
            DPLog.print(4,"photo ack json=" + json + " len= " + json.length());
            try {
                json = MyUtil.getEncodeString(json);
                json = json.replace("\n", "");
            } catch (Exception e) {
                e.printStackTrace();
            }
            DPLog.print(4,"photo ack encord=" + json + " len= " + json.length());
            int lRet = DPSipService.getInstance().sendMsg(json, mRemoteUser);
            if (lRet == 0) {
                return true;
            }
        }

        return false;
    }

    /**
     * Always starts from fresh objects, because a cancelled Timer or TimerTask cannot be scheduled
     * again; stopTime discards both.
     */
    public static void startTime(){
        stopTime();
        if(timer == null){
            timer = new Timer();
        }
        if(timertask == null){
            timertask = new TimerTask() {
                @Override
                public void run() {
                    stopTime();
                }
            };
        }
        // One-shot 30-second timer whose only action is stopTime, which ends the timer thread.
        timer.schedule(timertask, 30000);

    }

    public static void stopTime(){
        if(timer != null){
            timer.cancel();
            timer = null;
        }
        if(timertask != null){
            timertask.cancel();
            timertask = null;
        }
    }

    /**
     * Returns -1 for a null path, a missing separator, or a chunk that is out of order, a
     * duplicate, or arrives before a header; returns 0 for a header or an accepted chunk, and 1
     * when the image is complete.
     */
    public static int getFile(String path, String strrecv) {

        if (path == null){
            return -1;
        }
        DPLog.print(3,"getFile(RecordImgUtils.java:173)-->>strrecv=" + strrecv.length());
        int pos = strrecv.indexOf("##*%@$##");
        if(pos == -1){
            DPLog.println("recv msg invalid " );
            return -1;
        }
        // A non-numeric prefix makes Integer.valueOf throw NumberFormatException to the caller.
        int ncount = Integer.valueOf(strrecv.substring(0, pos));
        DPLog.println("@@@@@@@@@@@@@@@@@@@@@  " + ncount + ", ?= " + imagecount + "\n");
        // Skips the 8-character separator.
        pos += 8;
        if(ncount == -1){
            g_ImageSize = Integer.valueOf(strrecv.substring(pos)).intValue();
            Log.d("TAG", "getFile() called with: g_ImageSize = [" + g_ImageSize + "], strrecv = [" + strrecv + "]");
            testData = null;
            testData = new byte[(int)g_ImageSize];
            startTime();
            return 0;
        }else{
            // Accepts a chunk only if it is the next expected number, imgqueue is empty, and a
            // header has allocated the buffer.
            if(ncount == imagecount && imgqueue.size() <= 0 && testData != null){
                strrecv = strrecv.substring(pos);
                DPLog.print(3,"getFile(RecordImgUtils.java:167)-->>strrecv=" + strrecv.length());
                return SaveToFile(path,ncount,strrecv);
            }
        }

        return -1;
    }

    /**
     * Creates the file if it is missing; on a decode failure it deletes the file and returns -1.
     */
    private static int SaveToFile(String path, int ncount, String strrecv) {
        File file = new File(path);
        if(!file.exists()){
            try {
                file.createNewFile();
            } catch (IOException e) {
                Log.e("MyApp", "create file fail!");
                return -1;
            }
        }

        DPLog.print(4,"SaveToFile all  imagecount=" + imagecount);
        int length = Base64Decode(path,ncount,strrecv);
        if(length < 0){
            file.delete();
            return -1;
        }
        // The next expected chunk number advances only after a successful decode.
        imagecount++;


        g_ImageCount=g_ImageCount+length;
        DPLog.print(4,"SaveToFile all  imagecount=" + imagecount + " g_ImageCount= " + g_ImageCount + ", g_ImageSize=" + g_ImageSize);

        // Completion is measured in decoded bytes, not chunks. Resetting the state here lets the
        // next header start a new image with chunk 1.
        if(g_ImageCount >= g_ImageSize)
        {
            imgqueue.clear();
            imagecount = 1;
            g_ImageCount = 0;
            g_ImageSize = 0;
            testData = null;
            DPLog.println("~~~~~~~~~~~~~~~~ return 1");
            return 1;
        }
        return 0;
    }

    /**
     * Whole-image buffer sized by the header; it is null between images, and getFile rejects
     * chunks while it is null.
     */
    public static byte[] testData = null;
    /**
     * Starts at 5120 and is replaced by the decoded length of chunk 1, so every chunk before the
     * last is assumed to be that size.
     */
    private static int DATA_PACKAGE_SIZE = 1024 * 5;

    private static int Base64Decode(String fileName,int index, String imageInfor){
        byte[] decode = Base64.decode(imageInfor, Base64.NO_WRAP);
        DPLog.print(3,"Base64Decode(RecordImgUtils.java)-->>index=" + index + " testData.length=" + testData.length + " decode.length=" + decode.length);
        try {
            if(index == 1){
                DATA_PACKAGE_SIZE = decode.length;
            }
            // Offset is (index - 1) × chunk size, e.g. chunk 3 with 4000-byte chunks goes at 8000.
            // Overrunning the buffer throws, which is caught below and returns -1.
            System.arraycopy(decode, 0, testData,(index - 1)*DATA_PACKAGE_SIZE,decode.length);

            // Rewrites the full buffer on every chunk, so the file always has the image's full
            // length, with zeros where no data has arrived; sync forces it to disk before
            // returning.
            FileOutputStream fos = new FileOutputStream(
                    fileName);
            fos.write(testData);
            fos.flush();
            fos.getFD().sync();
            fos.close();
            return decode.length;
        } catch (FileNotFoundException e) {
            DPLog.print(3,"Base64Decode() called with: e = [" + e);
        } catch (Exception e){
            DPLog.print(3,"Base64Decode() called with: e = [" + e);
        }
        return -1;
    }

}
