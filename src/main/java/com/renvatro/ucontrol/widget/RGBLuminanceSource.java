/*
 * Turns a Bitmap, or an image file decoded from a path, into one grey byte per pixel in row order
 * for ZXing's LuminanceSource, which reads single rows through getRow and the whole image through
 * getMatrix.
 */
package com.renvatro.ucontrol.widget;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.google.zxing.LuminanceSource;

import java.io.FileNotFoundException;

/**
 * The grey values of a picture file, for decoding a QR code from an image.
 */
public class RGBLuminanceSource extends LuminanceSource {

    private final byte[] luminances;

    public RGBLuminanceSource(String path) throws FileNotFoundException {
        this(load(path));
    }

    public RGBLuminanceSource(Bitmap bitmap) {
        super(bitmap.getWidth(), bitmap.getHeight());
        int width = bitmap.getWidth(), height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        luminances = new byte[width * height];
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            int r = (p >> 16) & 0xff, g = (p >> 8) & 0xff, b = p & 0xff;
            // Green is weighted twice and alpha is ignored. Example: pure green gives (0 + 510 +
            // 0) / 4 = 127, and white gives 255. Values above 127 become negative Java bytes,
            // which ZXing reads as unsigned.
            luminances[i] = (byte) ((r + 2 * g + b) / 4);
        }
    }

    private static Bitmap load(String path) throws FileNotFoundException {
        // decodeFile returns null for a missing or unreadable file, and that null is turned into
        // the exception.
        Bitmap bitmap = path == null ? null : BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            throw new FileNotFoundException("Couldn't open " + path);
        }
        return bitmap;
    }

    @Override
    public byte[] getRow(int y, byte[] row) {
        int width = getWidth();
        // The caller's buffer is reused when it is long enough; row y starts at offset y times
        // width.
        if (row == null || row.length < width) row = new byte[width];
        System.arraycopy(luminances, y * width, row, 0, width);
        return row;
    }

    @Override
    public byte[] getMatrix() {
        // This is the internal array itself, so a caller that writes to it changes this source.
        return luminances;
    }
}
