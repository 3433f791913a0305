/*
 * Number-pad dialog that forwards digit taps to a controller supplied by its caller; a tap on
 * rl_root dismisses it. The caller chains with(context).controller(c).show(), and controller()
 * passes the bound digit views on to c, so the views must already be bound when controller() runs.
 */
package com.renvatro.ucontrol.obderix;

import android.content.Context;
import android.view.View;

import butterknife.BindViews;
import butterknife.OnClick;
import butterknife.Optional;

import com.e.library.dialog.EBaseDialog;
import com.obderix.sdk.HiController;
import com.renvatro.ucontrol.R;

import java.util.List;

public class HiDialogNumber extends EBaseDialog {

    @BindViews({R.id.tv_number_0, R.id.tv_number_1, R.id.tv_number_2, R.id.tv_number_3, R.id.tv_number_4, R.id.tv_number_5, R.id.tv_number_6, R.id.tv_number_7, R.id.tv_number_8, R.id.tv_number_9})
    List<View> views;

    private HiController controller;

    public static HiDialogNumber with(Context context) {
        return new HiDialogNumber(context);
    }

    public HiDialogNumber(Context context) {
        super(context);
    }

    /**
     * Returns this so show() can be chained after it.
     */
    public HiDialogNumber controller(HiController controller) {

        this.controller = controller;
        controller.tags(views);

        return this;
    }

    @Override
    protected int layout() {
        return R.layout.dialog_number;
    }

    /**
     * Empty on purpose in effect: the controller arrives later through controller().
     */
    @Override
    protected void onDialogCreated(Context context) {

    }

    @OnClick(R.id.rl_root)
    protected void onDismissClick() {
        dismiss();
    }

    @Optional
    @OnClick({R.id.tv_number_0, R.id.tv_number_1, R.id.tv_number_2, R.id.tv_number_3, R.id.tv_number_4, R.id.tv_number_5, R.id.tv_number_6, R.id.tv_number_7, R.id.tv_number_8, R.id.tv_number_9})
    protected void onNumberClick(View view) {
        // Ignores a digit tap made before controller() was called.
        if (controller == null) return;
        controller.control(view);
    }

    @Optional
    @OnClick(R.id.ib_back)
    protected void onBackClick() {
        controller.back();
    }

}
