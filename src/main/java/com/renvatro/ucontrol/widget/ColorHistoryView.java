/*
 * Keeps a per-channel history of recently chosen colors and shows them as a row of tappable
 * swatches. save writes the list through ESPUtils as comma-separated decimal color ints, newest
 * first, under a key built from the user, room, light and channel fields. It then calls
 * init(channel) to rebuild the row. Tapping a swatch passes its color to the OnHistoryListener,
 * and history reads the newest entry without needing a view.
 */
package com.renvatro.ucontrol.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.e.library.utils.EDensityUtils;
import com.e.library.utils.ESPUtils;
import com.renvatro.ucontrol.UConfig;
import com.renvatro.ucontrol.models.device.LightingChannel;

import java.util.Arrays;

public class ColorHistoryView extends LinearLayout {

    private OnHistoryListener listener;

    public interface OnHistoryListener {
        void select(int color);
    }

    private int mWidth;
    private int mHeight;

    public ColorHistoryView(Context context) {
        this(context, null);
    }

    public ColorHistoryView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ColorHistoryView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Swatch size is converted from dp once here; the margins set in init are raw pixels.
        mWidth = EDensityUtils.dip2px(context, 50);
        mHeight = EDensityUtils.dip2px(context, 30);
    }

    public void init(LightingChannel channel) {
        setOrientation(LinearLayout.HORIZONTAL);
        // Clearing first means an empty or missing history leaves the row empty rather than
        // showing stale swatches.
        removeAllViews();
        String key = key(channel);
        String history = ESPUtils.getString(getContext(), key, null);
        if (TextUtils.isEmpty(history)) {
            return;
        }
        if (history.contains(",")) {
            init(history.split(","));
        } else {
            init(new String[]{history});
        }
    }

    private void init(String[] histories) {
        setOrientation(LinearLayout.HORIZONTAL);
        removeAllViews();
        for (String history : histories) {
            View view = new View(getContext());
            LayoutParams lp = new LayoutParams(mWidth, mHeight);
            lp.leftMargin = 8;
            lp.rightMargin = 8;
            // Each entry must be a decimal int, as save writes it; any other text makes parseInt
            // throw.
            int color = Integer.parseInt(history);
            view.setBackgroundColor(color);
            addView(view, lp);
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.select(color);
                    }
                }
            });
        }
    }

    public void save(LightingChannel channel, int color) {
        String key = key(channel);
        String history = ESPUtils.getString(getContext(), key, null);
        if (TextUtils.isEmpty(history)) {
            ESPUtils.setString(getContext(), key, String.valueOf(color));
            init(channel);
        } else {
            // compare whole entries, not substrings of other stored colors
            if (Arrays.asList(history.split(",")).contains(String.valueOf(color))) {
                // An entry already stored stays where it is, so saving it again neither moves it
                // to the front nor rebuilds the row.
                return;
            }
            // Entries are kept newest first and capped at five: with "1,2,3,4,5" stored, saving 6
            // writes "6,1,2,3,4". A shorter list or a single entry just gets the new color
            // prepended.
            if (history.contains(",")) {
                StringBuilder builder = new StringBuilder();
                String[] datas = history.split(",");
                if (datas.length >= 5) {
                    builder.append(color);
                    for (int i = 0; i < datas.length - 1; i++) {
                        builder.append(",");
                        builder.append(datas[i]);
                    }
                    ESPUtils.setString(getContext(), key, builder.toString());
                    init(channel);
                } else {
                    history = builder.append(color).append(",").append(history).toString();
                    ESPUtils.setString(getContext(), key, history);
                    init(channel);
                }
            } else {
                history = new StringBuilder()
                        .append(color).append(",")
                        .append(history)
                        .toString();
                ESPUtils.setString(getContext(), key, history);
                init(channel);
            }
        }
    }

    private static String key(LightingChannel channel) {
        // Dashes separate only the uid, room and light; the light id and the four channel values
        // are joined directly.
        return UConfig.with().uid() + "-"
                + UConfig.with().room_id + "-"
                + channel.light_id
                + channel.Rchannel
                + channel.Gchannel
                + channel.Bchannel
                + channel.Wchannel;
    }

    /**
     * Returns the newest stored color for the channel, or -1 when nothing is stored.
     */
    public static int history(Context context, LightingChannel channel) {
        String key = key(channel);
        String history = ESPUtils.getString(context, key, null);
        if (TextUtils.isEmpty(history)) {
            return -1;
        } else {
            if (history.contains(",")) {
                return Integer.parseInt(history.split(",")[0]);
            } else {
                return Integer.parseInt(history);
            }
        }
    }

    public void setListener(OnHistoryListener listener) {
        this.listener = listener;
    }
}
