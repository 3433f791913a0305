/*
 * Describes one file upload and the protocol that carries it. A subclass fills file, size and md5
 * in prepare() and supplies the bytes in byteString(). local() or cloud() picks the inner Upload
 * strategy, which names the request, its JSON keys and the expected replies. Uploader calls urls()
 * and then json(), which runs prepare() and builds the start request. It then routes each reply
 * through onResponse(), where the strategy sends the bytes after the start reply and reports the
 * result after the end reply.
 */
package com.renvatro.ucontrol.ws.io;

import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.renvatro.ucontrol.R;
import com.renvatro.ucontrol.UConfig;
import com.renvatro.ucontrol.utils.FileUtils;
import com.renvatro.ucontrol.utils.UConstant;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okio.ByteString;

import org.greenrobot.eventbus.EventBus;

public abstract class UploaderBuilder {
    public static final int DENIED = 3;
    /**
     * Default value returned by timeout() and handed to Uploader; timeout(long) replaces it.
     */
    private long mTimeout = 30000;
    /**
     * file, md5 and size are filled by the subclass's prepare() and read by Upload.start() and the
     * reply handlers.
     */
    protected File file;
    protected String md5;
    protected int size;
    protected String dir;
    /**
     * Mode strategy, null until local() or cloud() runs; the later of the two calls wins.
     */
    private Upload upload;
    /**
     * Target Pi uid for cloud mode; when it is null or empty, Cloud falls back to the configured
     * uid.
     */
    private String uid;

    protected abstract void prepare();

    protected void mkdirs() {
        // Subclasses call this before using dir, which is null until then.
        dir = FileUtils.dir().toString();
    }

    protected abstract ByteString byteString();

    private class Local extends Upload {
        public Local(UploaderBuilder uploaderBuilder) {
            super(uploaderBuilder);
        }

        @Override
        protected String requestUrl() {
            return "startUploadFile";
        }

        @Override
        protected String sizeKey() {
            return "size";
        }

        @Override
        protected String md5Key() {
            return "fileMD5";
        }

        @Override
        protected void onStart(JsonObject jor) {

        }

        @Override
        public List<String> intercept() {
            // piCurrentTime is listed so that its reply is posted to EventBus while a local upload
            // is current.
            List<String> urls = new ArrayList<>(3);
            urls.add("startUploadFile");
            urls.add("endUploadFile");
            urls.add("piCurrentTime");
            return urls;
        }

        @Override
        public void onResponse(Uploader uploader, String url, int code, JsonObject jor) {
            switch (url) {
                case "startUploadFile": {
                    // Code 2 to the start request means the device is ready. The socket is put in
                    // transmission state and the whole payload is then sent as binary; any other
                    // code fails the upload.
                    if (code == 2) {
                        uploader.socket().onStarTransmission();
                        uploader.socket().send(builder.byteString());
                    } else {
                        uploader.onFailure(code, R.string.schedule_upload_processing);
                    }
                }
                break;
                case "endUploadFile": {
                    // Only code 0 to the end reply counts as success, and the listener receives
                    // the uploaded file.
                    if (code == 0) {
                        uploader.onSuccessful(builder.file);
                        uploader.socket().log(new String[]{
                                "文件上传成功:" + file.getName()});
                    } else {
                        uploader.onFailure(code, R.string.schedule_upload_failure);
                    }
                }
                break;
                case "piCurrentTime":
                    EventBus.getDefault().post(jor);
                    break;
            }
        }
    }

    private class Cloud extends Upload {
        public Cloud(UploaderBuilder uploaderBuilder) {
            super(uploaderBuilder);
        }

        @Override
        protected String requestUrl() {
            return "startUploadFileToPi";
        }

        @Override
        protected String sizeKey() {
            return "fileSize";
        }

        @Override
        protected String md5Key() {
            return "fileMd5";
        }

        @Override
        protected void onStart(JsonObject jsonObject) {
            // Cloud start requests also carry the target device uid.
            jsonObject.addProperty("targetPiUid", TextUtils.isEmpty(builder.uid) ? UConfig.with().uid()
                    : builder.uid);
        }

        @Override
        public List<String> intercept() {
            List<String> urls = new ArrayList<>(2);
            urls.add("startSendFileToPiResult");
            urls.add("endSendFileFromPiResult");
            return urls;
        }

        @Override
        public void onResponse(Uploader uploader, String url, int code, JsonObject jor) {
            switch (url) {
                case "startSendFileToPiResult": {
                    // On code 0 the bytes are sent and the endUploadFileToPi command follows at
                    // once, without waiting for another reply. The device's result then arrives as
                    // endSendFileFromPiResult.
                    if (code == 0) {
                        uploader.socket().log(new String[]{
                                "正在上传文件..."});
                        uploader.socket().send(builder.byteString());
                        JsonArray jar = new JsonArray();
                        jar.add("endUploadFileToPi");
                        jar.add(new JsonObject());
                        uploader.socket().send(jar.toString());
                    } else {
                        // Cloud failures map the code to a message through UConstant.errorRes.
                        uploader.onFailure(code, UConstant.errorRes(code));
                    }
                }
                break;
                case "endSendFileFromPiResult": {
                    if (code == 0) {
                        uploader.onSuccessful(builder.file);
                        uploader.socket().log(new String[]{
                                "文件上传成功:" + file.getName()});
                    } else {
                        uploader.socket().log(new String[]{
                                "文件上传失败" + file.getName()});
                        uploader.onFailure(code, UConstant.errorRes(code));
                    }
                }
                break;
            }
        }
    }

    private abstract class Upload {
        protected UploaderBuilder builder;

        public Upload(UploaderBuilder uploaderBuilder) {
            this.builder = uploaderBuilder;
        }

        /**
         * Builds the start request as a two-element array of request name and parameters. In local
         * mode it is ["startUploadFile", {"filePath": ..., "fileName": ..., "size": size,
         * "fileMD5": md5}]. In cloud mode the keys are fileSize and fileMd5, and targetPiUid is
         * added. builder.file must already have been set by prepare().
         */
        public final String start() {
            JsonArray jar = new JsonArray();
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("filePath", this.builder.file.getAbsolutePath());
            jsonObject.addProperty("fileName", this.builder.file.getName());
            jsonObject.addProperty(sizeKey(), this.builder.size);
            jsonObject.addProperty(md5Key(), this.builder.md5);
            FileUtils.format(builder.size);
            onStart(jsonObject);
            jar.add(requestUrl());
            jar.add(jsonObject);
            return jar.toString();
        }

        public abstract List<String> intercept();

        public abstract void onResponse(Uploader uploader, String url, int code, JsonObject jor);

        protected abstract String requestUrl();

        protected abstract String sizeKey();

        protected abstract String md5Key();

        protected abstract void onStart(JsonObject jsonObject);
    }

    public List<String> urls() {
        return upload.intercept();
    }

    public void onResponse(Uploader uploader, String url, int code, JsonObject jor) {
        if (null != upload) {
            upload.onResponse(uploader, url, code, jor);
        }
    }

    public String json() {
        // prepare() runs on every call, so the data is reread or regenerated each time.
        prepare();
        return upload.start();
    }

    /**
     * 使用本地回路
     */
    public UploaderBuilder local() {
        // Each call creates a new strategy bound to this builder, so the mode can be switched
        // before an upload.
        upload = new Local(this);
        return this;
    }

    /**
     * 使用云端回路
     */
    public UploaderBuilder cloud() {
        upload = new Cloud(this);
        return this;
    }

    public UploaderBuilder uid(String uid) {
        this.uid = uid;
        return this;
    }

    public UploaderBuilder timeout(long time) {
        mTimeout = time;
        return this;
    }

    public long timeout() {
        return mTimeout;
    }
}
