/*
 * Describes one download exchange as a template: subclasses supply the request and reply names,
 * the JSON body, the success code and the keys for size and MD5, and the base class runs the
 * common steps. request sends a JSON array of request name and body. onResponse reads the
 * announced size and MD5 from the start reply. onMessage then checks the binary frame against them
 * and either saves it to a file or hands the bytes to the Download. Any other reply goes to the
 * subclass's onResponse.
 */
package com.renvatro.ucontrol.ws.io;

import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.renvatro.ucontrol.R;
import com.renvatro.ucontrol.utils.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import okio.ByteString;

public abstract class DownloadBuilder {

    /**
     * Reply names the owning Download accepts while this builder is active; subclass constructors
     * fill it.
     */
    protected List<String> urls = new ArrayList<>();
    protected String mFileName;
    protected String mFileMd5;
    /**
     * Filled from the start reply and reset to 0 and null on every start reply, so a failed start
     * never matches values from an earlier file.
     */
    protected int mFileSize;
    protected String dir;
    protected long mTimeout = 7000;
    /**
     * True writes the bytes to a file through save; false hands them to
     * Download.onSuccessful(String, ByteString).
     */
    private boolean mCache = true;

    public void request(Download context) {
        JsonArray array = new JsonArray();
        // Produces a two-element frame, e.g. ["startDownloadFile",{"fileName":"schedule.xml"}],
        // the same shape Uio.onMessage parses on the way back.
        array.add(requestUrl());
        array.add(body());
        context.socket().send(array.toString());
    }

    public void onResponse(Download context, String url, JsonObject json) {
        int code = code(json);
        if (TextUtils.equals(url, responseUrl())) {
            mFileSize = 0;
            mFileMd5 = null;
            if (code == successful()) {
                context.socket().onStarTransmission();
                context.socket().log("正在下载文件....");
                mFileSize = json.get(sizeKey()).getAsInt();
                mFileMd5 = json.get(md5Key()).getAsString();
            } else if (code == Uio.CODE_FILE_NOT_EXIST) {
                context.onFileNotExist(mFileName, code, R.string.schedule_download_failure);
            } else {
                context.onFailure(code, R.string.schedule_download_failure);
            }
        } else {
            onResponse(context, url, code, json);
        }
    }

    protected abstract void onResponse(Download context, String url, int code, JsonObject json);

    /**
     * Called with the binary frame that follows the start reply. Both size and MD5 must match: if
     * 1024 bytes are announced but 1000 arrive, every waiting listener fails with CODE_EXCEPTION.
     */
    public void onMessage(Download context, ByteString byteString) {
        String realMd5 = byteString.md5().hex();
        int realFileSize = byteString.size();
        String formatFileSize = FileUtils.formatFileSize(mFileSize);
        String realFormatFileSize = FileUtils.formatFileSize(realFileSize);
        context.socket().log(String.format("startDownloadFile-fileSize：%s ;formatFileSize:%s ;MD5：%s \n", mFileSize, formatFileSize, mFileMd5));
        context.socket().log(String.format("ByteString-fileSize：%s ;formatFileSize:%s ;MD5：%s \n", realFileSize, realFormatFileSize, realMd5));

        // Marked finished before the check, so the socket leaves transfer state whether or not the
        // bytes pass.
        context.socket().onFinishTransmission();
        context.socket().log("二进制文件传输完成！");

        if (mFileSize == byteString.size() && TextUtils.equals(realMd5, mFileMd5)) {
            if (mCache) {
                save(context, byteString);
            } else {
                context.onSuccessful(mFileName, byteString);
            }
        } else {
            context.onException(R.string.schedule_download_checkout_failure);
        }
    }

    protected int code(JsonObject json) {
        // A reply without retCode gives -1, which matches neither success code (0 for cloud, 2 for
        // local) nor CODE_FILE_NOT_EXIST.
        return json.has("retCode") ? json.get("retCode").getAsInt() : -1;
    }

    protected abstract String requestUrl();

    protected abstract String responseUrl();

    protected abstract JsonObject body();

    protected abstract int successful();

    protected abstract String sizeKey();

    protected abstract String md5Key();

    public DownloadBuilder dir(String dir) {
        this.dir = dir;
        return this;
    }

    public DownloadBuilder file(String file) {
        this.mFileName = file;
        return this;
    }

    public DownloadBuilder cache(boolean cache) {
        this.mCache = cache;
        return this;
    }

    public DownloadBuilder timeout(long timeout) {
        // Zero or negative values are ignored, keeping the previous timeout (7000 ms unless
        // changed).
        if (timeout <= 0) return this;
        this.mTimeout = timeout;
        return this;
    }

    public long timeout() {
        return mTimeout;
    }

    /**
     * Writes under FileUtils.dir(), inside dir when one is set; for example, dir "sch_42" and file
     * "schedule.xml" give the root followed by /sch_42/schedule.xml.
     */
    protected void save(Download context, ByteString byteString) {

        StringBuilder sb = FileUtils.dir();
        if (!TextUtils.isEmpty(dir)) {
            sb.append("/").append(dir);
            File dirFile = new File(sb.toString());
            if (!dirFile.exists()) dirFile.mkdirs();
        }

        sb.append("/").append(mFileName);
        FileOutputStream outputStream = null;
        try {
            File file = new File(sb.toString());
            file.deleteOnExit();
            file.createNewFile();
            outputStream = new FileOutputStream(file);
            byteString.write(outputStream);
            outputStream.flush();
            FileUtils.close(outputStream);
            // Success is keyed by file.getName(), which equals mFileName, the subscribe key, when
            // the name contains no path separator.
            context.onSuccessful(file);
            String name = file.getName();
            String absolutePath = file.getAbsolutePath();
            context.socket().log("--------------------------------------下载文件成功--------------------------------------\n文件名：" + name + "\n文件绝对路径：" + absolutePath + "\n--------------------------------------下载文件成功--------------------------------------");
        } catch (Exception e) {
            e.printStackTrace();
            context.socket().log("保存文件异常");
            context.onException(R.string.schedule_download_failure);
        } finally {
            // Closing again in finally covers the case where write or flush throws; on success the
            // stream was already closed above.
            FileUtils.close(outputStream);
        }
    }

    /**
     * Listener for uncached downloads, which receive the raw bytes through this method instead of
     * successful(File).
     */
    public interface DownloadListener extends Uio.IOListener {
        void successful(ByteString byteString);
    }
}
