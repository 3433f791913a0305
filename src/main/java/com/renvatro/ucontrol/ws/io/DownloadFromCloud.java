/*
 * Download request routed through the cloud server to a device named by uid. The start reply is
 * startSendFileFromPi, carrying fileSize and fileMd5, with success code 0. A
 * downloadFileFromPiFail reply fails every waiting listener with the message UConstant maps from
 * its code.
 */
package com.renvatro.ucontrol.ws.io;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.renvatro.ucontrol.UConfig;
import com.renvatro.ucontrol.utils.UConstant;
import com.renvatro.ucontrol.ws.UControl;

public class DownloadFromCloud extends DownloadBuilder{

    private String uid;

    public DownloadFromCloud() {
        // containsUrl matches by substring, so the start reply startSendFileFromPi is accepted
        // through the startSendFile entry.
        urls.add("downloadFileFromPiFail");
        urls.add("endSendFileFromPi");
        urls.add("startSendFile");
    }

    @Override
    protected String requestUrl() {
        return "downloadFileFromPi";
    }

    @Override
    protected String responseUrl() {
        return "startSendFileFromPi";
    }

    @Override
    protected JsonObject body() {
        // An unset uid falls back to the configured one, and the same value fills both piUid and
        // targetPiUid.
        if (TextUtils.isEmpty(uid)){
            uid = UConfig.with().uid();
        }
        JsonObject body = new JsonObject();
        body.addProperty("fileName", mFileName);
        body.addProperty("piUid", uid);
        body.addProperty("targetPiUid", uid);
        body.addProperty("filePath","");
        return body;
    }

    @Override
    protected void onResponse(Download context, String url,int code, JsonObject json) {
        // Other non-start replies, such as endSendFileFromPi, are accepted but have no effect
        // here.
        if (TextUtils.equals("downloadFileFromPiFail",url)){
            context.onFailure(code,UConstant.errorRes(code));
            if (code == 21){
                UControl.with().cloud().getPiConnectionStatus();
            }
        }
    }

    public DownloadFromCloud uid(String uid){
        this.uid = uid;
        return this;
    }

    @Override
    protected int successful() {
        return 0;
    }

    @Override
    protected String sizeKey() {
        return "fileSize";
    }

    @Override
    protected String md5Key() {
        return "fileMd5";
    }

}
