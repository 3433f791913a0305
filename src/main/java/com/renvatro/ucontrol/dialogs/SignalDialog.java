/*
 * Shows a list of signal sources in a dialog and reports the tapped one. Callers chain with(), an
 * optional setType(), signal(list) and then listener(). listener() must come after signal(),
 * because signal() creates the adapter that listener() configures. Each row's label depends on
 * mType when the row is bound, and touching the outer layout closes the dialog.
 */
package com.renvatro.ucontrol.dialogs;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnTouch;

import com.e.library.adapter.Adapter;
import com.e.library.dialog.EBaseDialog;
import com.e.library.listener.EListener;
import com.e.library.utils.EViewUtils;
import com.e.library.widget.decorator.EDividerDecoration;
import com.renvatro.ucontrol.R;
import com.renvatro.ucontrol.UApp;
import com.renvatro.ucontrol.models.SignalSource;

import java.util.List;

public class SignalDialog<T> extends EBaseDialog {
    @BindView(R.id.rv_lists)
    RecyclerView rv_lists;

    private Adapter<SignalSource> mAdapter;

    /**
     * 0 shows each source's name as is; 1 builds a label from source_id when the name is null.
     */
    private int mType = 0;

    public SignalDialog(Context context) {
        super(context, R.style.style_single_chose_dialog);
        getWindow().setWindowAnimations(R.style.SingleDialogWindowAnim);
    }

    public static SignalDialog with(Context context) {
        return new SignalDialog(context);
    }

    public void setType(int type) {
        mType = type;
    }

    /**
     * Builds a fresh adapter over the given list, sets up the list as vertical with dividers, and
     * returns this for chaining.
     */
    public SignalDialog signal(List<SignalSource> strings) {
        this.mAdapter = new Adapter<SignalSource>(rv_lists.getContext(), strings) {
            @Override
            protected int layout() {
                // Theme type 1 uses its own row layout; the same check below also clears the list
                // background.
                if (UApp.getThemeType() == 1) {
                    return R.layout.e_item_single_chose_fulandot;
                } else {
                    return R.layout.e_item_single_chose;
                }
            }

            @Override
            protected void bind(View find, SignalSource s, int position) {
                TextView tv_item = find(find, R.id.tv_item);
                // Type 1: fall back to a name derived from the source id when no name is set
                if (mType == 1) {
                    if (s.name != null) {
                        tv_item.setText(s.name);
                    } else {
                        // Labels by tens range: id 4 gives "Video4", 13 gives "RGB3", 25 gives
                        // "HDMI5"; ids outside these ranges get no text set here.
                        if (s.source_id >=1 && s.source_id <=8) {
                            tv_item.setText("Video" + s.source_id);
                        } else if (s.source_id >=11 && s.source_id <=18) {
                            tv_item.setText("RGB" + s.source_id % 10);
                        } else if (s.source_id >=21 && s.source_id <=28) {
                            tv_item.setText("HDMI" + s.source_id % 10);
                        }
                    }
                } else {
                    tv_item.setText(s.name);
                }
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

    /**
     * mAdapter is only assigned in signal(), so calling this first throws a NullPointerException.
     */
    public SignalDialog listener(EListener<SignalSource> listener) {
        this.mAdapter.setOnItemClickListener(listener);
        return this;
    }

    /**
     * Returning true consumes the touch so it goes no further after the dialog is dismissed.
     */
    @OnTouch(R.id.ll_signal)
    protected boolean onTouch() {
        dismiss();
        return true;
    }

    @Override
    protected int layout() {
        return R.layout.dialog_signal;
    }

    @Override
    protected void onDialogCreated(Context context) {

    }
}
