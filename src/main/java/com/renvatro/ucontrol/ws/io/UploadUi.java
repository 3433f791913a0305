/*
 * Uploads the UI description for a given Pi. prepare() regenerates the UI JSON through ui(), takes
 * the returned zip as the upload file and records its available byte count and hex MD5.
 * byteString() rereads that zip when the socket is ready for the binary part, so the zip must stay
 * unchanged between the two calls for the announced MD5 to match.
 */
package com.renvatro.ucontrol.ws.io;

import android.util.Log;

import com.renvatro.ucontrol.db.UI;
import com.renvatro.ucontrol.models.device.Pi;
import com.renvatro.ucontrol.utils.FileUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import okio.ByteString;

public class UploadUi extends UploaderBuilder {
    /**
     * Device whose uid selects the UI data that ui() writes.
     */
    private Pi pi;

    public UploadUi(Pi pi) {
        this.pi = pi;
    }

    @Override
    protected void prepare() {
        // The zip is rebuilt on every prepare(), so each json() call uploads fresh UI data.
        File file = ui();
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(file);
            this.file = file;
            size = fis.available();
            md5 = ByteString.read(fis, fis.available()).md5().hex();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            FileUtils.close(fis);
        }
    }

    @Override
    protected ByteString byteString() {
        FileInputStream fis = null;
        ByteString byteString = null;
        try {
            fis = new FileInputStream(file);
            byteString = ByteString.read(fis, fis.available());
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            FileUtils.close(fis);
        }
        return byteString;
    }

    /**
     * Writes UI.homeKit(pi.uid) as JSON to renvatroUI.json in dir, overwriting old content. It
     * then zips it to renvatroUI.zip and returns the zip. mkdirs must run first because dir is
     * only set there.
     */
    private File ui() {
        mkdirs();
        StringBuilder pfx = new StringBuilder(dir);
        pfx.append("/").append("renvatroUI.json");
        Log.d("UpLoadUi", "renvatroUI.json");
        FileOutputStream fos = null;
        try {
            File file = new File(pfx.toString());
            if (!file.exists()) {
                file.createNewFile();
            }
            fos = new FileOutputStream(file);
            // getBytes() uses the platform default charset, and the whole JSON string is written
            // in one call.
            byte[] bytes = UI.homeKit(pi.uid).toString().getBytes();
            fos.write(bytes);
            fos.flush();
            FileUtils.close(fos);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            FileUtils.close(fos);
        }
        // The zip path is dir plus /renvatroUI.zip, beside the JSON. It is built even when writing
        // the JSON threw.
        return FileUtils.zip(pfx.toString(), "renvatroUI.json", new StringBuilder(dir)
                .append("/").append("renvatroUI.zip").toString());
    }
}
