// Stand-in for the Android-PickerView library (not served by any registry): a bottom dialog with up to three option wheels.
package com.bigkoo.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.Collections;
import java.util.List;

/**
 * Wheels on android.widget.NumberPicker. setPicker links them (the second wheel lists the options
 * under the first one's choice, the third under the second's); setNPicker keeps them apart. The
 * confirm button hands the three positions (unused wheels: 0) to the listener.
 */
public class OptionsPickerView<T> {

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    public static class Builder {
        private final Context context;
        private final OnOptionsSelectListener listener;
        private String title;
        private int[] select = {0, 0, 0};
        private boolean[] cyclic = {false, false, false};
        private int textSize;

        public Builder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setTitleText(String title) {
            this.title = title;
            return this;
        }

        public Builder setSelectOptions(int option1, int option2, int option3) {
            select = new int[]{option1, option2, option3};
            return this;
        }

        public Builder setCyclic(boolean cyclic1, boolean cyclic2, boolean cyclic3) {
            cyclic = new boolean[]{cyclic1, cyclic2, cyclic3};
            return this;
        }

        /** Text size of the options, in sp. */
        public Builder setContentTextSize(int size) {
            textSize = size;
            return this;
        }

        public <T> OptionsPickerView<T> build() {
            return new OptionsPickerView<>(this);
        }
    }

    private final Dialog dialog;
    private final NumberPicker[] wheels = new NumberPicker[3];
    private final OnOptionsSelectListener listener;
    private final int[] select;
    private List<T> items1 = Collections.emptyList();
    private List<List<T>> items2;
    private List<List<List<T>>> items3;
    private List<T> plain2;
    private List<T> plain3;
    private boolean linked;

    private OptionsPickerView(Builder builder) {
        Context context = builder.context;
        listener = builder.listener;
        select = builder.select.clone();
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        Button cancel = new Button(context);
        cancel.setText(android.R.string.cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        TextView title = new TextView(context);
        title.setGravity(Gravity.CENTER);
        if (builder.title != null) title.setText(builder.title);
        final Button ok = new Button(context);
        ok.setText(android.R.string.ok);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onOptionsSelect(value(0), value(1), value(2), ok);
                }
                dismiss();
            }
        });
        bar.addView(cancel);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        bar.addView(ok);
        root.addView(bar);
        LinearLayout row = new LinearLayout(context);
        for (int i = 0; i < 3; i++) {
            final int index = i;
            NumberPicker wheel = new NumberPicker(context);
            wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            wheel.setWrapSelectorWheel(builder.cyclic[i]);
            // Below Android Q (API 29), NumberPicker has no setTextSize, so this stub ignores the
            // size from setContentTextSize on those versions. The library draws its options on its
            // own wheel views and applies the content text size on every version.
            if (builder.textSize > 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                wheel.setTextSize(builder.textSize * context.getResources().getDisplayMetrics().scaledDensity);
            }
            wheel.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    if (linked && index < 2) refreshLinked(index + 1);
                }
            });
            wheels[i] = wheel;
            row.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        }
        root.addView(row);
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private int value(int i) {
        return wheels[i].getVisibility() == View.VISIBLE ? wheels[i].getValue() : 0;
    }

    private void fill(int i, List<T> items, int selected) {
        NumberPicker wheel = wheels[i];
        if (items == null || items.isEmpty()) {
            wheel.setVisibility(i == 0 || items != null ? View.INVISIBLE : View.GONE);
            return;
        }
        wheel.setVisibility(View.VISIBLE);
        String[] names = new String[items.size()];
        for (int k = 0; k < names.length; k++) names[k] = String.valueOf(items.get(k));
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(names.length - 1);
        wheel.setDisplayedValues(names);
        wheel.setValue(Math.max(0, Math.min(selected, names.length - 1)));
    }

    private void refreshLinked(int from) {
        int o1 = value(0);
        if (from <= 1) {
            List<T> second = items2 != null && o1 < items2.size() ? items2.get(o1) : null;
            fill(1, second, from == 1 ? 0 : select[1]);
        }
        int o2 = value(1);
        List<T> third = items3 != null && o1 < items3.size() && items3.get(o1) != null && o2 < items3.get(o1).size()
                ? items3.get(o1).get(o2) : null;
        fill(2, third, 0);
    }

    /** Linked wheels: options2.get(o1) under the first choice, options3.get(o1).get(o2) under the second. */
    public void setPicker(List<T> options1, List<List<T>> options2, List<List<List<T>>> options3) {
        linked = true;
        items1 = options1 == null ? Collections.<T>emptyList() : options1;
        items2 = options2;
        items3 = options3;
        fill(0, items1, select[0]);
        fill(1, items2 != null && value(0) < items2.size() ? items2.get(value(0)) : null, select[1]);
        List<T> third = items3 != null && value(0) < items3.size() && items3.get(value(0)) != null
                && value(1) < items3.get(value(0)).size() ? items3.get(value(0)).get(value(1)) : null;
        fill(2, third, select[2]);
    }

    /** Independent wheels; a null list hides its wheel. */
    public void setNPicker(List<T> options1, List<T> options2, List<T> options3) {
        linked = false;
        items1 = options1 == null ? Collections.<T>emptyList() : options1;
        plain2 = options2;
        plain3 = options3;
        fill(0, items1, select[0]);
        fill(1, plain2, select[1]);
        fill(2, plain3, select[2]);
    }

    public void setSelectOptions(int option1) {
        setSelectOptions(option1, 0, 0);
    }

    public void setSelectOptions(int option1, int option2) {
        setSelectOptions(option1, option2, 0);
    }

    public void setSelectOptions(int option1, int option2, int option3) {
        select[0] = option1;
        select[1] = option2;
        select[2] = option3;
        if (linked) {
            setPicker(items1, items2, items3);
        } else {
            setNPicker(items1, plain2, plain3);
        }
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }
}
