/*
 * Shows the favorite icons from FavOperation.icons in a grid dialog and reports the chosen icon to
 * a listener the caller supplies. onDialogCreated uses the bound fav_icon_count as the column
 * count, so binding must fill it first. listener() needs the adapter that onDialogCreated creates.
 * A touch on the ll_favorite area or a click on the close icon dismisses the dialog.
 */
package com.renvatro.ucontrol.dialogs;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindInt;
import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTouch;

import com.e.library.dialog.EBaseDialog;
import com.e.library.listener.EListener;
import com.renvatro.ucontrol.R;
import com.renvatro.ucontrol.adapter.FavIconAdapter;
import com.renvatro.ucontrol.fragment.fav.FavOperation;
import com.renvatro.ucontrol.models.FavIcon;

import java.util.List;

public class IconDialog extends EBaseDialog {
    @BindView(R.id.rv_icon)
    RecyclerView rv_icon;
    private FavIconAdapter mAdapter;
    @BindInt(R.integer.fav_icon_count)
    int fav_icon_count;

    public IconDialog(Context context) {
        super(context, R.style.style_single_chose_dialog);
        // Called after super because the dialog's window exists by then; this replaces the window
        // animation that the dialog style supplies.
        getWindow().setWindowAnimations(R.style.SingleDialogWindowAnim);
    }

    @Override
    protected int layout() {
        return R.layout.dialog_favorite_icon;
    }

    @Override
    protected void onDialogCreated(Context context) {
        rv_icon.setHasFixedSize(true);
        rv_icon.setLayoutManager(new GridLayoutManager(context, fav_icon_count));
        List<FavIcon> icons = FavOperation.icons(context);
        mAdapter = new FavIconAdapter(context, icons);
        rv_icon.setAdapter(mAdapter);
    }

    public IconDialog listener(EListener<FavIcon> listener) {
        mAdapter.setOnItemClickListener(listener);
        return this;
    }

    @OnTouch({R.id.ll_favorite})
    protected boolean onTouch() {
        dismiss();
        return true;
    }

    @OnClick({R.id.iv_close})
    protected void onCloseClick() {
        dismiss();
    }
}
