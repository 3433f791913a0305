/*
 * Uploads the file at a given path. prepare() opens it and records its byte count and the hex MD5
 * of its whole contents, and byteString() later rereads the same file to give its bytes to the
 * socket.
 */
package com.renvatro.ucontrol.ws.io;

import com.renvatro.ucontrol.utils.FileUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import okio.ByteString;

public class UploadFile extends UploaderBuilder {
    private String path;

    public UploadFile(String path) {
        this.path = path;
    }

    @Override
    protected void prepare() {
        FileInputStream fis = null;
        try {
            File file = new File(path);
            fis = new FileInputStream(file);
            this.file = file;
            // size and the read length both come from available(). If the file cannot be opened,
            // file is never assigned and the fields keep their earlier values.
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
}
