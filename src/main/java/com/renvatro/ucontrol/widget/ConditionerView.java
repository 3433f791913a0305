/*
 * A four-item menu widget that shows either air-conditioner modes or fan speeds, chosen by calling
 * mode() or speed(), which fill the four TextViews from a string array and clear the selection.
 * The type field set by those calls decides how a tap becomes a value for OnTapListener: a mode at
 * position p reports p+1, and speed positions 0..3 report 3, 2, 1, 4. modeSelection and
 * speedSelection apply the inverse mappings to show a current value. Tapping the selected item
 * clears the selection and reports -1.
 */
package com.renvatro.ucontrol.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renvatro.ucontrol.R;

import java.util.List;

/**
 * 空调菜单
 */
public class ConditionerView extends LinearLayout {

    /**
     * The four menu TextViews in layout order; list indexes 0..3 are the menu positions used by
     * every method below.
     */
    @BindViews({R.id.tv_menu1, R.id.tv_menu2, R.id.tv_menu3, R.id.tv_menu4})
    List<TextView> tvs;

    /**
     * Gets the value of each tap; when null, taps only change the highlighted item.
     */
    public OnTapListener listener;

    private final int TYPE_MODE = 0;
    private final int TYPE_SPEED = 1;
    private int type;

    /**
     * Doubles as the "nothing selected" position and the value reported on deselect; selection()
     * treats it like any out-of-range position and clears all items.
     */
    private int unselected = -1;

    public ConditionerView(Context context) {
        this(context, null);
    }

    public ConditionerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);

    }

    public ConditionerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init(context);
    }

    private void init(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context.getApplicationContext());
        // Inflated with no parent and then added with explicit params, so the child always fills
        // the width and wraps its height.
        View view = inflater.inflate(R.layout.widget_conditioner, null);
        addView(view, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        // Runs after addView so the four menu ids can be found under this view; until then tvs is
        // null.
        ButterKnife.bind(this);
    }

    public void mode() {
        type = TYPE_MODE;

        String[] modes = getContext().getResources().getStringArray(R.array.conditioner_modes);
        menu(modes);
    }

    /**
     * Status 0 shows the fourth item and 1 hides it; any other status leaves its visibility
     * unchanged.
     */
    public void setdehumid(int status){
        TextView tv = tvs.get(3);
        if(status == 0 ){
            tv.setVisibility(VISIBLE);
        }else if(status == 1) {
            tv.setVisibility(GONE);
        }

    }

    public void modeSelection(int mode) {
        if (mode <= 0) {
            return;
        }
        // Mode values are 1-based, so mode 2 selects position 1; zero or negative modes leave the
        // current selection as it is.
        int position = mode - 1;
        selection(position);


    }

    public void speed() {
        type = TYPE_SPEED;

        String[] speeds = getContext().getResources().getStringArray(R.array.conditioner_speeds);
        menu(speeds);
    }

    public void speedSelection(int speed) {
        if (speed <= 0) {
            return;
        }

        // speed values 1..4 sit at menu positions 2, 1, 0, 3
        int position = 0;
        // A speed above 4 matches no case and keeps position 0, so speedSelection(5) highlights
        // the first item.
        switch (speed) {
            case 1:
                position = 2;
                break;

            case 2:
                position = 1;
                break;

            case 3:
                position = 0;
                break;

            case 4:
                position = 3;
                break;
        }

        selection(position);
    }

    private void menu(String[] menus) {
        // Needs exactly four strings, one per TextView; any other length leaves both texts and
        // selection untouched.
        if (menus == null || menus.length != 4) {
            return;
        }

        int i = 0;
        for (String text : menus) {
            TextView tv = tvs.get(i);
            tv.setText(text);
            ++i;
        }

        // Loading a new menu always starts with nothing highlighted.
        selection(unselected);
    }

    private void selection(int position) {
        // Clearing every item first keeps at most one item selected.
        for (int i = 0; i < 4; ++i) {
            TextView tv = tvs.get(i);
            tv.setSelected(false);
        }

        if (position >= 0 && position < 4) {
            TextView tv = tvs.get(position);
            tv.setSelected(true);
        }
    }

    /**
     * Wired to all four items by the binding; type starts at 0, so taps before mode() or speed()
     * are handled as mode taps.
     */
    protected @OnClick({R.id.tv_menu1, R.id.tv_menu2, R.id.tv_menu3, R.id.tv_menu4})
    void onMenuClick(View v) {
        if (type == TYPE_MODE) {
            onModeClick(v);
        } else if (type == TYPE_SPEED) {
            onSpeedClick(v);
        }
    }

    private void onModeClick(View v) {
        int position = 0;
        int value = 0;

        int id = v.getId();
        switch (id) {
            case R.id.tv_menu1:
                position = 0;
                break;

            case R.id.tv_menu2:
                position = 1;
                break;

            case R.id.tv_menu3:
                position = 2;
                break;

            case R.id.tv_menu4:
                position = 3;
                break;
        }

        // A tap on the highlighted item toggles it off and reports -1; otherwise the third item,
        // for example, reports mode 3.
        if (v.isSelected()) {
            value = unselected;
            position = unselected;
        } else {
            value = position + 1;
        }

        selection(position);
        if (listener != null) {
            listener.onTap(value);
        }
    }

    private void onSpeedClick(View v) {
        int position = 0;
        int value = 0;

        int id = v.getId();
        // Inverse of speedSelection: tapping tv_menu1 reports 3, and speedSelection(3) highlights
        // position 0 again.
        switch (id) {
            case R.id.tv_menu1:
                position = 0;
                value = 3;
                break;

            case R.id.tv_menu2:
                position = 1;
                value = 2;
                break;

            case R.id.tv_menu3:
                position = 2;
                value = 1;
                break;

            case R.id.tv_menu4:
                position = 3;
                value = 4;
                break;

            default:
                position = 0;
                value = 1;
                break;
        }

        if (v.isSelected()) {
            value = unselected;
            position = unselected;
        }

        selection(position);
        if (listener != null) {
            listener.onTap(value);
        }
    }

    /**
     * Replaces any earlier listener; passing null stops taps from being reported.
     */
    public void setListener(OnTapListener listener) {
        this.listener = listener;
    }

    public interface OnTapListener {
        void onTap(int value);
    }
}
