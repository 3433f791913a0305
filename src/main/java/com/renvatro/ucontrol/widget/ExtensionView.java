/*
 * Lays out Extension models as rows of mSpanCount equal-width text buttons inside this vertical
 * layout. extension() rebuilds everything. Each button's click handler reads isAdd, controllable
 * and mDevice when clicked: in add mode it toggles the model's isSelected, and when controllable
 * it sends the key through the control helper for the device's concrete type. isAdd is also read
 * when each button is built, to choose its background, so setIsAdd has to come before extension().
 */
package com.renvatro.ucontrol.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;


import com.renvatro.ucontrol.R;
import com.renvatro.ucontrol.control.UAmplifier;
import com.renvatro.ucontrol.control.UDisplay;
import com.renvatro.ucontrol.control.UBluRay;
import com.renvatro.ucontrol.models.Extension;
import com.renvatro.ucontrol.models.device.Amplifier;
import com.renvatro.ucontrol.models.device.BluRay;
import com.renvatro.ucontrol.models.device.Device;
import com.renvatro.ucontrol.models.device.Display;

import java.util.List;

/**
 * The learned keys (extensions) of a device as a grid of buttons; a tap marks the key for a scene
 * when adding, and sends it when the view is controllable. Built like SignalSourceView.
 */
public class ExtensionView extends LinearLayout {

    private int mSpanCount = 3;
    private Boolean controllable = false;
    private Boolean isAdd = false;
    private Device mDevice;

    public ExtensionView(Context context) {
        super(context);
    }

    public ExtensionView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public ExtensionView(Context context, AttributeSet attrs, int defStyleAttr) {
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

    public void extension(List<Extension> extensions) {
        this.setOrientation(LinearLayout.VERTICAL);
        // Old rows are removed on every rebuild, and a null or empty list leaves the view empty.
        this.removeAllViews();
        if (extensions == null || extensions.isEmpty())
            return;

        final int size = extensions.size();
        LinearLayout line = null;
        for (int i = 0; i < size; i++) {
            final Extension extension = extensions.get(i);
            final TextView tv = newItem();
            // Ids are the list positions 0 to size - 1.
            tv.setId(i);
            tv.setText(extension.name);
            tv.setClickable(true);
            tv.setSelected(extension.isSelected);
            tv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isAdd) {
                        tv.setSelected(!tv.isSelected());
                        // The choice is written into the Extension object itself, so the caller's
                        // list holds the selection.
                        extension.isSelected = tv.isSelected();
                    }
                    if (controllable) {
                        // Separate checks: a device that is none of the three types sends nothing.
                        if (mDevice instanceof BluRay) {
                            UBluRay.extension((BluRay) mDevice, extension);
                        }
                        if (mDevice instanceof Amplifier) {
                            UAmplifier.extension((Amplifier) mDevice, extension);
                        }
                        if (mDevice instanceof Display) {
                            UDisplay.extension((Display) mDevice, extension);
                        }
                    }
                }
            });

            // Every multiple of mSpanCount starts a new row. Example: with 5 extensions, items 0
            // to 2 fill row one, items 3 and 4 go into row two, and the last step adds one
            // invisible filler so row two also has three cells.
            int n = i % mSpanCount;
            if (n == 0) {
                line = newLine();
            }
            line.addView(tv);
            if (i == size - 1 && line.getChildCount() != mSpanCount) {
                fill(line);
            }
            // The row is attached right after its first item, and later items are added to it
            // while it is already attached.
            if (n == 0) {
                // -1 is MATCH_PARENT for the width and -2 is WRAP_CONTENT for the height.
                addView(line, -1, -2);
            }
        }
    }

    private LinearLayout newLine() {
        LinearLayout ll = new LinearLayout(getContext());
        ll.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        ll.setLayoutParams(lp);
        return ll;
    }

    private TextView newItem() {
        TextView tv = new TextView(getContext());
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // With weight 1 in a horizontal row, the cells split the row's width equally.
        lp.weight = 1;
        // Margins and padding are raw pixels, not dp.
        lp.setMargins(10, 10, 10, 10);
        tv.setLayoutParams(lp);
        tv.setPadding(15, 15, 15, 15);
        tv.setGravity(Gravity.CENTER);
        tv.setTextColor(getResources().getColorStateList(R.color.selector_white_pink));

        tv.setSingleLine();
        // Long names are cut in the middle, so both ends stay readable.
        tv.setEllipsize(TextUtils.TruncateAt.MIDDLE);
        if (isAdd) {
            tv.setBackgroundResource(R.drawable.selector_extension);
            // This replaces the selector color list set above, so in add mode the text color no
            // longer follows selection.
            tv.setTextColor(tv.getResources().getColor(R.color.e_text_color));
        } else {
            tv.setBackgroundResource(R.drawable.selector_blu_ray_extension);
        }
        return tv;
    }

    private void fill(LinearLayout ll) {
        // Only called when the row is short, so N is 1 or 2 with three columns.
        int N = mSpanCount - ll.getChildCount();
        for (int j = 0; j < N; j++) {
            TextView tv = newItem();
            // INVISIBLE, not GONE, so the filler still takes its weighted share.
            tv.setVisibility(View.INVISIBLE);
            ll.addView(tv);
        }
    }

}
