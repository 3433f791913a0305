package com.renvatro.ucontrol.utils;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

public class FucUtil {
    /**
     * 读取asset目录下文件。
     *
     * @return content
     */
    public static String readFile(Context mContext, String file, String code) {
        int len = 0;
        byte[] buf = null;
        String result = "";
        try {
            try (InputStream in = mContext.getAssets().open(file)) {
                // The buffer is sized from available() and filled until the stream ends.
                len = in.available();
                buf = new byte[len];
                int off = 0, n;
                while (off < len && (n = in.read(buf, off, len - off)) > 0) off += n;

                result = new String(buf, code);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 读取音频文件。
     * @param context
     * @param wavFilePath
     * @return
     */
    public static byte[] readAudioFile(Context context, String wavFilePath) {
        // Returns null when the asset cannot be opened or read. The text reader returns an empty
        // string instead.
        try {
            InputStream is = context.getAssets().open(wavFilePath);
            int size = is.available();

            // Read the entire asset into a local byte buffer.
            byte[] buffer = new byte[size];
            int off = 0;
            int n;
            while (off < size && (n = is.read(buffer, off, size - off)) > 0) {
                off += n;
            }
            is.close();
            return buffer;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }


}
