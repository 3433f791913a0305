/*
 * Lets the user pick a lighting channel's colour on a colour wheel, with a preview swatch and a
 * history of earlier picks. channel sets the title and loads the history for that channel.
 * setColor seeds the wheel and swatch from a ColorfulView. Confirm and close both read the wheel,
 * write its red, green and blue into the channel's colors array, and save the colour to history
 * before dismissing.
 */
package com.renvatro.ucontrol.dialogs;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.e.library.dialog.EBaseDialog;
import com.renvatro.ucontrol.R;
import com.renvatro.ucontrol.models.device.LightingChannel;
import com.renvatro.ucontrol.widget.ColorHistoryView;
import com.renvatro.ucontrol.widget.ColorfulView;

import top.defaults.colorpicker.ColorObserver;
import top.defaults.colorpicker.ColorWheelView;

public class ColorDialog extends EBaseDialog {
    public static ColorDialog with(Context context) {
        return new ColorDialog(context);
    }

    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.v_color)
    View v_color;
    @BindView(R.id.cwv_color)
    ColorWheelView cwv_color;
    @BindView(R.id.tv_confirm)
    TextView tv_confirm;
    @BindView(R.id.chv_history)
    ColorHistoryView chv_history;

    private LightingChannel channel;
    /**
     * Starts as white. White is also the value for which getColor leaves the channel and history
     * untouched.
     */
    private int mColor = Color.WHITE;

    public ColorDialog(Context context) {
        super(context);
    }

    @Override
    protected void onDialogCreated(Context context) {
        cwv_color.subscribe(new ColorObserver() {
            @Override
            public void onColor(int color, boolean fromUser) {
                // Only changes made by the user update mColor, but every change refreshes the
                // swatch.
                if (fromUser) {
                    mColor = color;
                }
                v_color.setBackgroundColor(color);
            }
        });

        chv_history.setListener(new ColorHistoryView.OnHistoryListener() {
            @Override
            public void select(int color) {
                v_color.setBackgroundColor(color);
                // Moving the wheel to the history colour means a following confirm reads that
                // colour.
                cwv_color.setColor(color);
            }
        });
    }

    public ColorDialog channel(LightingChannel channel) {
        this.channel = channel;
        tv_title.setText(channel.name);

        chv_history.init(channel);

        return this;
    }

    public ColorDialog setColor(ColorfulView cv_color) {
        this.mColor = cv_color.getColor();
        v_color.setBackgroundColor(mColor);
        cwv_color.setColor(mColor);
        return this;
    }

    private void getColor() {
        // Reads the wheel itself rather than relying on mColor, then stores the result in mColor.
        mColor = cwv_color.getColor();
        // Pure white (0xFFFFFFFF) returns early, so the channel's colors and history stay as they
        // were.
        if(mColor == Color.WHITE) return;
        int r = Color.red(mColor);
        int g = Color.green(mColor);
        int b = Color.blue(mColor);

        // Index 0 of colors is not written; slots 1 to 3 take red, green and blue. For example,
        // 0xFF3366CC stores 51, 102 and 204.
        channel.colors[1] = r;
        channel.colors[2] = g;
        channel.colors[3] = b;

        chv_history.save(channel, mColor);
    }

    @OnClick(R.id.tv_confirm)
    protected void onConfirmClick() {
        getColor();
        dismiss();
    }

    @OnClick(R.id.iv_close)
    protected void onCloseClick() {
        // Closing applies the wheel colour exactly as confirm does.
        getColor();
        dismiss();
    }

    @Override
    protected int layout() {
        return R.layout.dialog_color_picker;
    }
}
