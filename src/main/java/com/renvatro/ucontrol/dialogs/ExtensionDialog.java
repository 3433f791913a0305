/*
 * Shows a grid of Extension names inside a dialog and reports which one the user taps. The layout
 * is chosen by theme, and onDialogCreated attaches an empty ExtensionAdapter to the grid.
 * extension() then fills that adapter and listener() hands it the tap callback, so both depend on
 * onDialogCreated having run. onPortrait and onLandscape switch to a fixed 4- or 5-column grid,
 * and a click on the root frame closes the dialog.
 */
package com.renvatro.ucontrol.dialogs;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.e.library.adapter.Adapter;
import com.e.library.dialog.EBaseDialog;
import com.e.library.listener.EListener;
import com.renvatro.ucontrol.R;
import com.renvatro.ucontrol.UApp;
import com.renvatro.ucontrol.models.Extension;

import java.util.ArrayList;
import java.util.List;

public class ExtensionDialog extends EBaseDialog {

    @BindView(R.id.rv_lists)
    RecyclerView rv_lists;
    private ExtensionAdapter adapter;

    public static ExtensionDialog with(Context context) {
        return new ExtensionDialog(context);
    }

    public ExtensionDialog(Context context) {
        super(context);
    }

    public ExtensionDialog extension(List<Extension> lists) {
        // Replaces the adapter's items with lists and returns the dialog, so a call chain such as
        // with(ctx).extension(items).listener(l) can configure it in one expression.
        adapter.refresh(lists);
        return this;
    }

    public ExtensionDialog listener(EListener<Extension> listener) {
        adapter.setOnItemClickListener(listener);
        return this;
    }

    @Override
    protected int layout() {
        // Theme type 1 selects the alternative layout, and every other value falls back to the
        // default one.
        if (UApp.getThemeType()==1){
            return R.layout.dialog_extension_fulandot;
        }
        return R.layout.dialog_extension;
    }

    @Override
    protected void onDialogCreated(Context context) {
        rv_lists.setHasFixedSize(true);
        // The column count comes from an integer resource, so it can differ per resource qualifier
        // until onPortrait or onLandscape replaces the layout manager.
        rv_lists.setLayoutManager(new GridLayoutManager(context, context.getApplicationContext().getResources().getInteger(R.integer.extension_span_count)));
        // The adapter starts with an empty list so the grid has an adapter before any data
        // arrives.
        adapter = new ExtensionAdapter(rv_lists.getContext(), new ArrayList<>());
        rv_lists.setAdapter(adapter);
    }

    public void onPortrait() {
        // Installing a new layout manager discards the resource-based span count set in
        // onDialogCreated.
        rv_lists.setLayoutManager(new GridLayoutManager(rv_lists.getContext(), 4));
    }

    public void onLandscape() {
        rv_lists.setLayoutManager(new GridLayoutManager(rv_lists.getContext(), 5));
    }

    @OnClick({R.id.fl_root})
    protected void onRootClick() {
        dismiss();
    }

    /**
     * Binds each Extension to a single name label; the label, not the whole cell, is the view
     * registered for item clicks.
     */
    public static class ExtensionAdapter extends Adapter<Extension> {

        public ExtensionAdapter(Context context, List<Extension> datas) {
            super(context, datas);
        }

        @Override
        protected int layout() {
            if (UApp.getThemeType()==1) {
                return R.layout.item_extension_fulandot;
            }
            return R.layout.item_extension;
        }

        @Override
        protected void bind(View convertView, Extension data, int position) {
            TextView tv_name = find(convertView, R.id.tv_name);
            tv_name.setText(data.name);
            onBindItemClickListener(tv_name, data, position);
        }

    }
}
