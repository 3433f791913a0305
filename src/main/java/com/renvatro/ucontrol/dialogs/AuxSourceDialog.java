/*
 * Presents a list of signal sources as a single-choice dialog set up in a fluent style. with
 * creates the dialog, signal supplies the entries and builds the adapter, and listener attaches
 * the tap callback. The calls must follow that order, because listener works on the adapter that
 * signal creates. Touching the ll_signal area dismisses the dialog.
 */
package com.renvatro.ucontrol.dialogs;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnTouch;

import cn.com.valrera.protocol.bean.AuxSourceEntity;

import com.e.library.adapter.Adapter;
import com.e.library.dialog.EBaseDialog;
import com.e.library.listener.EListener;
import com.e.library.utils.EViewUtils;
import com.e.library.widget.decorator.EDividerDecoration;
import com.renvatro.ucontrol.R;
import com.renvatro.ucontrol.UApp;

import java.util.List;

public class AuxSourceDialog extends EBaseDialog {
    public static AuxSourceDialog with(Context context) {
        return new AuxSourceDialog(context);
    }

    @BindView(R.id.rv_lists)
    RecyclerView rv_lists;

    private Adapter<AuxSourceEntity> mAdapter;

    public AuxSourceDialog(Context context) {
        super(context, R.style.style_single_chose_dialog);
        // Every instance gets this window animation for opening and closing.
        getWindow().setWindowAnimations(R.style.SingleDialogWindowAnim);
    }

    @Override
    protected void onDialogCreated(Context context) {
    }

    public AuxSourceDialog signal(List<AuxSourceEntity> list) {
        // Reads rv_lists, so the views must already be bound when signal is called.
        mAdapter = new Adapter<AuxSourceEntity>(rv_lists.getContext(), list) {
            @Override
            protected int layout() {
                // The row layout follows the theme type; type 1 picks the alternate row layout.
                return UApp.getThemeType() == 1 ? R.layout.e_item_single_chose_fulandot : R.layout.e_item_single_chose;
            }

            @Override
            protected void bind(View v, AuxSourceEntity data, int position) {
                TextView tv_item = find(v, R.id.tv_item);
                tv_item.setText(data.getSourceName());
            }
        };
        EViewUtils.vertical(rv_lists.getContext(), rv_lists);
        rv_lists.addItemDecoration(new EDividerDecoration(rv_lists.getContext()));
        rv_lists.setHasFixedSize(true);
        rv_lists.setAdapter(mAdapter);
        if (UApp.getThemeType() == 1) {
            rv_lists.setBackgroundResource(R.color.transparent);
        }
        return this;
    }

    public AuxSourceDialog listener(EListener<AuxSourceEntity> listener) {
        // mAdapter is null until signal runs, so calling listener first throws a
        // NullPointerException.
        mAdapter.setOnItemClickListener(listener);
        return this;
    }

    @OnTouch(R.id.ll_signal)
    protected boolean onTouch() {
        dismiss();
        // Returning true consumes the touch, so no other handler receives it.
        return true;
    }

    @Override
    protected int layout() {
        return R.layout.dialog_signal;
    }
}
