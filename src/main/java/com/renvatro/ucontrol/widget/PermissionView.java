/*
 * Builds a grid of check boxes, one per Device entity, from settings given through chained builder
 * calls; done() must come last, and each call rebuilds the grid and rewires the header controls.
 * Changing an item grants or withdraws that entity's permission and then recomputes the header
 * check box. Checking the header sets every item, which runs each item's own listener in turn.
 */
package com.renvatro.ucontrol.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridLayout;

import com.renvatro.ucontrol.models.device.Device;

import java.util.ArrayList;
import java.util.List;

/**
 * A grid of the entries a child account may use (menus, scenes, doors), one check box each,
 * checked when the entry has permission. The header check box grants or withdraws them all and
 * follows the entries; the header button folds the grid.
 */
public class PermissionView extends GridLayout {

    private int mSpanCount = 3;
    private CheckBox mCheckBox;
    private Button mButton;
    private boolean mEditable = true;
    private List<? extends Device> mEntities = new ArrayList<>();
    /**
     * Set only while updateHeader changes the header, so the header's listener can tell that
     * change from a tap.
     */
    private boolean mUpdating;

    public PermissionView(Context context) {
        super(context);
    }

    public PermissionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PermissionView spanCount(int spanCount) {
        mSpanCount = Math.max(1, spanCount);
        return this;
    }

    public PermissionView checkBox(CheckBox checkBox) {
        mCheckBox = checkBox;
        return this;
    }

    public PermissionView button(Button button) {
        mButton = button;
        return this;
    }

    public PermissionView editable(boolean editable) {
        mEditable = editable;
        return this;
    }

    public PermissionView entities(List<? extends Device> entities) {
        mEntities = entities == null ? new ArrayList<Device>() : entities;
        return this;
    }

    /**
     * Builds the grid from the settings above.
     */
    public void done() {
        removeAllViews();
        setColumnCount(mSpanCount);
        for (final Device entity : mEntities) {
            CheckBox item = new CheckBox(getContext());
            item.setText(entity.getName());
            // The state is set before the listener is attached, so building the grid calls no
            // permission request or cancel.
            item.setChecked(entity.hasPermission());
            item.setEnabled(mEditable);
            item.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) entity.requestPermission();
                    else entity.cancelPermission();
                    updateHeader();
                }
            });
            GridLayout.LayoutParams lp = new GridLayout.LayoutParams(GridLayout.spec(GridLayout.UNDEFINED),
                    GridLayout.spec(GridLayout.UNDEFINED, 1f));
            lp.width = 0;
            addView(item, lp);
        }
        if (mCheckBox != null) {
            mCheckBox.setEnabled(mEditable);
            mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Without this guard, unchecking one item would clear the header, and the
                    // header would then uncheck every item.
                    if (mUpdating) return;
                    for (int i = 0; i < getChildCount(); i++) {
                        ((CheckBox) getChildAt(i)).setChecked(isChecked);
                    }
                }
            });
        }
        if (mButton != null) {
            mButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setVisibility(getVisibility() == VISIBLE ? GONE : VISIBLE);
                }
            });
        }
        updateHeader();
    }

    private void updateHeader() {
        if (mCheckBox == null) return;
        // The header is checked only when the list is non-empty and every entity reports
        // permission. Example: with 2 of 3 permitted it is unchecked, and checking the third item
        // checks it.
        boolean all = !mEntities.isEmpty();
        for (Device entity : mEntities) {
            all &= entity.hasPermission();
        }
        mUpdating = true;
        mCheckBox.setChecked(all);
        mUpdating = false;
    }
}
