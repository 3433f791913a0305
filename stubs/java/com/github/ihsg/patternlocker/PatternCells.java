// Stand-in for the PatternLocker library (not served by any registry): drawing of a 3x3 pattern grid.
package com.github.ihsg.patternlocker;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.List;

/** Draws the nine cells and the lines between hit cells: grey idle, blue hit, red error. */
final class PatternCells {
    static final int NORMAL = Color.parseColor("#BDBDBD");
    static final int HIT = Color.parseColor("#2196F3");
    static final int ERROR = Color.parseColor("#F44336");

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    static float centerX(int index, int width) {
        return width * (index % 3 * 2 + 1) / 6f;
    }

    static float centerY(int index, int height) {
        return height * (index / 3 * 2 + 1) / 6f;
    }

    void draw(Canvas canvas, int width, int height, List<Integer> hits, boolean error, float dotScale) {
        float radius = Math.min(width, height) / 6f * dotScale;
        int active = error ? ERROR : HIT;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(Math.max(2f, radius / 4f));
        paint.setColor(active);
        for (int i = 1; i < hits.size(); i++) {
            int a = hits.get(i - 1);
            int b = hits.get(i);
            canvas.drawLine(centerX(a, width), centerY(a, height), centerX(b, width), centerY(b, height), paint);
        }
        paint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < 9; i++) {
            paint.setColor(hits.contains(i) ? active : NORMAL);
            canvas.drawCircle(centerX(i, width), centerY(i, height), radius, paint);
        }
    }
}
