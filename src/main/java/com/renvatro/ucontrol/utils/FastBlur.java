package com.renvatro.ucontrol.utils;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Blurs a bitmap for the frosted backgrounds: a box blur of the given radius, run horizontally
 * and vertically, twice (close to a Gaussian blur).
 */
public class FastBlur {

    /** Returns a blurred copy; the source is left as it is. A radius below 1 returns the source. */
    public static Bitmap fastblur(Context context, Bitmap source, int radius) {
        if (radius < 1 || source == null) {
            return source;
        }
        Bitmap bitmap = source.copy(Bitmap.Config.ARGB_8888, true);
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        int[] tmp = new int[w * h];
        for (int pass = 0; pass < 2; pass++) {
            blur(pixels, tmp, w, h, radius, 1, w);
            blur(tmp, pixels, h, w, radius, w, 1);
        }
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        return bitmap;
    }

    /**
     * One box-blur pass along lines of length len; step walks inside a line, stride between lines.
     * Reads src, writes dst; edges repeat the border pixel.
     */
    private static void blur(int[] src, int[] dst, int len, int lines, int r, int step, int stride) {
        int div = 2 * r + 1;
        for (int line = 0; line < lines; line++) {
            int base = line * stride;
            int a = 0, red = 0, g = 0, b = 0;
            for (int i = -r; i <= r; i++) {
                int p = src[base + clamp(i, len) * step];
                a += p >>> 24; red += (p >> 16) & 0xff; g += (p >> 8) & 0xff; b += p & 0xff;
            }
            for (int i = 0; i < len; i++) {
                dst[base + i * step] = ((a / div) << 24) | ((red / div) << 16) | ((g / div) << 8) | (b / div);
                int out = src[base + clamp(i - r, len) * step];
                int in = src[base + clamp(i + r + 1, len) * step];
                a += (in >>> 24) - (out >>> 24);
                red += ((in >> 16) & 0xff) - ((out >> 16) & 0xff);
                g += ((in >> 8) & 0xff) - ((out >> 8) & 0xff);
                b += (in & 0xff) - (out & 0xff);
            }
        }
    }

    private static int clamp(int i, int len) {
        return i < 0 ? 0 : (i >= len ? len - 1 : i);
    }
}
