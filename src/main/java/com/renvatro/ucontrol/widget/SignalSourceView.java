/*
 * Lays out a device's signal sources as a grid of selectable text items, mSpanCount per row, and
 * pads the last row with invisible items so every cell keeps the same width. signal() rebuilds the
 * grid and records each item in mSViews under key(). A click toggles that source, clears the other
 * sources of the same Amplifier or Display, and, when controllable is set, sends the choice
 * through UAmplifier or UDisplay. setIsAdd and setmDevice should be called before signal(),
 * because items are styled and clicks are handled using those values.
 */
package com.renvatro.ucontrol.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.collection.ArrayMap;

import com.renvatro.ucontrol.R;
import com.renvatro.ucontrol.control.UAmplifier;
import com.renvatro.ucontrol.control.UDisplay;
import com.renvatro.ucontrol.models.SignalSource;
import com.renvatro.ucontrol.models.device.Amplifier;
import com.renvatro.ucontrol.models.device.Device;
import com.renvatro.ucontrol.models.device.Display;

import java.util.List;

public class SignalSourceView extends LinearLayout {

    /**
     * Items per row; it decides where rows start and how many placeholders fill() adds.
     */
    private int mSpanCount = 3;
    /**
     * When false, a click changes only the view and the model, and no command is sent to the
     * device.
     */
    private Boolean controllable = false;
    /**
     * Read by newItem(), so it only affects items created after it is set.
     */
    private Boolean isAdd = false;
    /**
     * Maps key(source) to its item view, so a click can find and deselect the views of the
     * device's other sources.
     */
    private ArrayMap<String, View> mSViews = new ArrayMap<>();
    /**
     * Its runtime type picks the source list and control class used on click; for any other type,
     * a click only toggles the item itself.
     */
    private Device mDevice;

    public SignalSourceView(Context context) {
        super(context);
    }

    public SignalSourceView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public SignalSourceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setControllable(Boolean iscontrol) {
        this.controllable = iscontrol;
    }

    public void setIsAdd(Boolean isadd) {
        this.isAdd = isadd;
    }

    public void setmDevice(Device mDevice) {
        this.mDevice = mDevice;
    }

    /**
     * Each call removes the previous rows first; a null or empty list leaves the view empty.
     */
    public void signal(List<SignalSource> signalSources) {
        this.setOrientation(LinearLayout.VERTICAL);
        this.removeAllViews();
        if (signalSources == null || signalSources.isEmpty())
            return;

        final int size = signalSources.size();
        LinearLayout line = null;
        for (int i = 0; i < size; i++) {
            final SignalSource signalsource = signalSources.get(i);
            final TextView tv = newItem();
            // The id is the item's position in the list.
            tv.setId(i);
            tv.setText(signalsource.name);
            tv.setClickable(true);
            tv.setSelected(signalsource.isSelected);
            tv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The toggled state is written back to the model, so the model and the view
                    // stay in step.
                    tv.setSelected(!tv.isSelected());
                    signalsource.isSelected = tv.isSelected();

                    // Only selecting clears the others: sources with a different source_id in the
                    // device's own list are deselected, while deselecting leaves zero selected.
                    if (signalsource.isSelected) {
                        if (mDevice instanceof Amplifier) {
                            for (SignalSource otherSource : ((Amplifier) mDevice).signalSource) {
                                if (otherSource.source_id != signalsource.source_id) {
                                    otherSource.isSelected = false;
                                    mSViews.get(key(otherSource)).setSelected(false);
                                }
                            }
                        }
                        if (mDevice instanceof Display) {
                            for (SignalSource otherSource : ((Display) mDevice).signalSource) {
                                if (otherSource.source_id != signalsource.source_id) {
                                    otherSource.isSelected = false;
                                    mSViews.get(key(otherSource)).setSelected(false);
                                }
                            }
                        }
                    }

                    // The command is sent on both select and deselect, with the source's new
                    // isSelected value.
                    if (controllable) {
                        if (mDevice instanceof Amplifier) {
                            UAmplifier.signal((Amplifier) mDevice, signalsource);
                        }
                        if (mDevice instanceof Display) {
                            UDisplay.signal((Display) mDevice, signalsource);
                        }
                    }
                }
            });

            // Position within the row; with a span of 3, items 0, 3 and 6 each start a new row.
            int n = i % mSpanCount;
            if (n == 0) {//每行第一个。
                line = newLine();
            }
            line.addView(tv);
            mSViews.put(key(signalsource), tv);
            // With 7 sources and a span of 3, the last row holds one item, so fill() adds two
            // placeholders.
            if (i == size - 1 && line.getChildCount() != mSpanCount) {//最后一个。
                //填充。
                fill(line);
            }
            // Each row is added once, when it starts; items added to it later still show, because
            // the same object is used.
            if (n == 0) {//新行加入布局。
                addView(line, -1, -2);
            }
        }
    }


    /**
     * Joins four fields into one key; two sources equal in all four share a key, and the later
     * view replaces the earlier one in mSViews.
     */
    private String key(SignalSource signalSource) {
        return "SignalSource_device_id:" + signalSource.device_id + "SignalSource_device_name:" + signalSource.device_name + "SignalSource_name:" + signalSource.name + "SignalSource_source_id:" + signalSource.source_id;
    }

    private LinearLayout newLine() {
        LinearLayout ll = new LinearLayout(getContext());
        ll.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        ll.setLayoutParams(lp);
        return ll;
    }

    /**
     * A weight of 1 with a width of MATCH_PARENT splits the row width equally among its items.
     */
    private TextView newItem() {
        TextView tv = new TextView(getContext());
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        lp.weight = 1;
        lp.setMargins(10, 10, 10, 10);
        tv.setLayoutParams(lp);
        tv.setPadding(15, 15, 15, 15);
        tv.setGravity(Gravity.CENTER);
        tv.setTextColor(getResources().getColorStateList(R.color.selector_white_pink));

        tv.setSingleLine();
        tv.setEllipsize(TextUtils.TruncateAt.MIDDLE);
        if (isAdd) {
            tv.setBackgroundResource(R.drawable.selector_extension);
            // For isAdd items, a fixed color replaces the selector set above, so the text color no
            // longer changes with selection.
            tv.setTextColor(tv.getResources().getColor(R.color.e_text_color));
        } else {
            tv.setBackgroundResource(R.drawable.selector_blu_ray_extension);
        }
        return tv;
    }

    /**
     * Placeholders are INVISIBLE rather than GONE, so they still take space and keep items in a
     * short row as wide as in a full one.
     */
    private void fill(LinearLayout ll) {
        int N = mSpanCount - ll.getChildCount();
        for (int j = 0; j < N; j++) {
            TextView tv = newItem();
            tv.setVisibility(View.INVISIBLE);
            ll.addView(tv);
        }
    }

}
