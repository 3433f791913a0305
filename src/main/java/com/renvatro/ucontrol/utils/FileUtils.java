/*
 * Provides file helpers for one app-specific directory on external or internal storage. They cover
 * single-file zip and unzip with Apache Ant's zip classes, file copy, stream piping, MD5 hashing,
 * UTF-8 text reading and human-readable sizes. zip, unzip and copy all stream through output and
 * release their streams through close. Most methods print or log I/O failures instead of throwing
 * them, and report failure with a null return or a missing result.
 */
package com.renvatro.ucontrol.utils;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.renvatro.ucontrol.UApp;

import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.text.DecimalFormat;

import okio.ByteString;

import org.apache.tools.zip.ZipEntry;
import org.apache.tools.zip.ZipFile;
import org.apache.tools.zip.ZipOutputStream;

public final class FileUtils {
    private static final String TAG = "FileUtils";

    /**
     * Uses external storage when it is mounted and the data directory otherwise, then appends the
     * package name and creates missing folders. Each call returns a new builder, so callers such
     * as append can extend it without affecting other callers.
     */
    public static StringBuilder dir() {
        StringBuilder path = new StringBuilder();
        if (TextUtils.equals(Environment.MEDIA_MOUNTED, Environment.getExternalStorageState())) {
            path.append(Environment.getExternalStorageDirectory().getAbsolutePath());
        } else {
            path.append(Environment.getDataDirectory().getAbsolutePath());
        }
        path.append("/").append(UApp.app().getPackageName());
        File dir = new File(path.toString());
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return path;
    }

    public static String append(String filename) {
        return dir().append("/").append(filename).toString();
    }

    /**
     * Null entries are skipped, so callers can pass streams that were never opened.
     */
    public static void close(Closeable... closeable) {
        try {
            for (Closeable c : closeable) {
                if (c == null) {
                    continue;
                }
                c.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static File zip(String src, String dest) {
        return zip(src, null, dest);
    }

    /**
     * Writes src as the archive's only entry, named name or, when name is empty, the source file's
     * own name. Errors are only printed, so the returned File does not show whether writing
     * succeeded.
     */
    public static File zip(String src, String name, String dest) {
        File file = null;

        FileOutputStream output = null;
        BufferedOutputStream bufExport = null;
        ZipOutputStream out = null;
        FileInputStream input = null;
        try {
            file = new File(dest);
            if (!file.exists()) {
                file.createNewFile();
            }
            output = new FileOutputStream(file);
            bufExport = new BufferedOutputStream(output);
            out = new ZipOutputStream(bufExport);

            File srcFile = new File(src);
            input = new FileInputStream(srcFile);
            out.putNextEntry(new ZipEntry(TextUtils.isEmpty(name) ? srcFile.getName() : name));

            output(input, out);

            output.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Closing the zip stream first writes the archive's central directory through the
            // buffered and file streams.
            close(out, output, input);
        }
        return file;
    }

    /**
     * Extracts only the first entry of filename, which is looked up inside dir(), into that same
     * directory. It returns null when the archive is missing, has no entries or fails to read.
     */
    public static File unzip(String filename) {
        ZipFile zip = null;
        InputStream in = null;
        FileOutputStream os = null;
        File unzipped = null;
        try {
            StringBuilder path = dir();
            File file = new File(path.toString(), filename);
            if (!file.exists()) {
                Log.i(TAG, "解压文件失败：压缩文件不存在");
                return null;
            }
            zip = new ZipFile(file, "UTF-8");
            ZipEntry entry = (ZipEntry) zip.getEntries().nextElement();
            Log.i(TAG, "开始解压文件：" + file.getAbsolutePath());
            File base = new File(path.toString());
            unzipped = new File(base, entry.getName());
            // Canonical paths resolve ".." and links, so an entry name such as "../x" is refused
            // rather than written outside the app directory.
            if (!unzipped.getCanonicalPath().startsWith(base.getCanonicalPath() + File.separator)) {
                throw new IOException("Entry is outside the target directory: " + entry.getName());
            }
            // The extracted file is scheduled for deletion when the VM exits, so callers must use
            // it within the process's lifetime.
            unzipped.deleteOnExit();
            unzipped.createNewFile();

            os = new FileOutputStream(unzipped);
            in = zip.getInputStream(entry);

            output(in, os);
            close(os, in);
            Log.i(TAG, "解压成功:" + unzipped.getAbsolutePath());
        } catch (Exception e) {
            e.printStackTrace();
            Log.i(TAG, "解压文件失败：" + e.getMessage());
            return null;
        } finally {
            close(os, in);
            if (zip != null) {
                try {
                    zip.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return unzipped;
    }

    public static void copy(String src, String dest) {
        copy(new File(src), new File(dest));
    }

    /**
     * A missing source leaves dest untouched. An existing dest is truncated by FileOutputStream
     * and overwritten.
     */
    public static void copy(File src, File dest) {
        if (!src.exists()) {
            return;
        }
        FileInputStream is = null;
        FileOutputStream os = null;
        try {
            if (!dest.exists()) {
                dest.createNewFile();
            }
            is = new FileInputStream(src);
            os = new FileOutputStream(dest);

            output(is, os);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            close(is, os);
        }
    }

    /**
     * Copies in 1024-byte chunks, writing only the count each read returns, and flushes at the
     * end. Both streams stay open, and the caller owns closing them.
     */
    public static void output(InputStream is, OutputStream os) throws IOException {
        int index = 0;
        byte[] bytes = new byte[1024];
        while ((index = is.read(bytes)) != -1) {
            os.write(bytes, 0, index);
        }
        os.flush();
    }

    public static String md5(String filename) {
        return md5(new File(filename));
    }

    /**
     * Returns the digest as lowercase hex, 32 characters for MD5. It returns null for a null or
     * missing file, or on any read error.
     */
    public static String md5(File file) {
        if (file == null || !file.exists()) {
            return null;
        }
        InputStream inputStream = null;
        try {
            inputStream = new FileInputStream(file);
            byte[] bytes = ByteString.read(inputStream, inputStream.available()).md5().toByteArray();
            return ByteString.of(bytes).hex();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            close(inputStream);
        }
    }

    public static String assets(Context ctx, String name) throws IOException {
        return string(ctx.getApplicationContext().getAssets().open(name));
    }

    public static String string(File file) throws IOException {
        return string(new FileInputStream(file));
    }

    /**
     * Decodes the stream as UTF-8 in 1024-char chunks, closes the stream itself and logs the whole
     * text before returning it.
     */
    public static String string(InputStream inputStream) throws IOException {
        StringBuffer sb = new StringBuffer();

        InputStreamReader isr = new InputStreamReader(inputStream, "UTF-8");
        int dex = 0;
        char[] cc = new char[1024];
        while ((dex = isr.read(cc)) != -1) {
            sb.append(cc, 0, dex);
        }
        inputStream.close();
        log(sb.toString());
        return sb.toString();
    }

    private static void log(String log) {
        Log.i(TAG, log);
    }

    public static void format(long length) {
        log("size = " + length + " ; formatFileSize = " + formatFileSize(length));
    }

    /**
     * Uses binary units with thresholds of 1024, 1024² and 1024³ and always shows two decimals.
     * For example, 512 gives "512.00B", 1536 gives "1.50KB" and 1310720 gives "1.25MB". Zero is
     * special-cased as "0B".
     */
    public static String formatFileSize(long size) {
        DecimalFormat df = new DecimalFormat("#.00");
        String fileSizeString = "";

        if (size == 0) {
            return "0B";
        }

        if (size < 1024) {
            fileSizeString = df.format((double) size) + "B";
        } else if (size < 1048576) {
            fileSizeString = df.format((double) size / 1024) + "KB";
        } else if (size < 1073741824) {
            fileSizeString = df.format((double) size / 1048576) + "MB";
        } else {
            fileSizeString = df.format((double) size / 1073741824) + "GB";
        }
        return fileSizeString;
    }

}
