/*
 * Download request for the local socket, where the request and its start reply share the name
 * startDownloadFile. Success is CODE_GRANTED, and the reply carries size and fileMD5. The body
 * holds only the file name, and schedule and ui preset the two known file names.
 */
package com.renvatro.ucontrol.ws.io;

import com.google.gson.JsonObject;

public class DownloadFromLocal extends DownloadBuilder {

    private static final String URL_DOWNLOAD = "startDownloadFile";

    public DownloadFromLocal() {
        urls.add(URL_DOWNLOAD);
    }

    @Override
    protected String requestUrl() {
        return URL_DOWNLOAD;
    }

    @Override
    protected String responseUrl() {
        return URL_DOWNLOAD;
    }

    @Override
    protected void onResponse(Download context, String url,int code, JsonObject json){}

    @Override
    protected JsonObject body() {
        JsonObject body = new JsonObject();
        body.addProperty("fileName", mFileName);
        return body;
    }

    public DownloadBuilder schedule() {
        return file(Uio.FILE_NAME_SCHEDULE_XML);
    }

    public DownloadBuilder ui() {
        return file(Uio.FILE_NAME_RENVATRO_UI);
    }

    @Override
    protected int successful() {
        return Uio.CODE_GRANTED;
    }

    @Override
    protected String sizeKey() {
        return "size";
    }

    @Override
    protected String md5Key() {
        return "fileMD5";
    }
}
