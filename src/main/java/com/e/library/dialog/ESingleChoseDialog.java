/*
 * Builds a dialog that fills the screen width, sits at the bottom edge, and holds a vertical
 * RecyclerView of string choices with dividers between them. Tapping a row first dismisses the
 * dialog, then passes the row's view, text and position to the caller's listener. The dialog comes
 * back unshown, so the caller must call show() itself.
 */
package com.e.library.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.e.library.R;
import com.e.library.adapter.Adapter;
import com.e.library.listener.EListener;
import com.e.library.utils.EViewUtils;
import com.e.library.widget.decorator.EDividerDecoration;

import java.util.List;

/**
 * 单选列表对话框
 */
public class ESingleChoseDialog {

    /**
     * @param items     选项
     * @param listener  选中时回调（选项View、选项文字、位置），随后关闭对话框
     * @param themeType 主题类型，1 使用 e_item_single_chose_fulandot 行布局
     */
    public static Dialog singleChoseListDialog(Context context, List<String> items, final EListener<String> listener, final int themeType) {
        final Dialog dialog = new Dialog(context, R.style.style_single_chose_dialog);
        dialog.getWindow().setWindowAnimations(R.style.SingleDialogWindowAnim);
        RecyclerView recyclerView = new RecyclerView(context);
        EViewUtils.vertical(context, recyclerView);
        recyclerView.addItemDecoration(new EDividerDecoration(context));
        Adapter<String> adapter = new Adapter<String>(context, items) {
            @Override
            protected int layout() {
                // Any themeType other than 1, such as 0, falls back to the plain
                // e_item_single_chose row layout.
                return themeType == 1 ? R.layout.e_item_single_chose_fulandot : R.layout.e_item_single_chose;
            }

            @Override
            protected void bind(View convertView, String data, int position) {
                TextView tv_item = find(convertView, R.id.tv_item);
                tv_item.setText(data);
            }
        };
        adapter.setOnItemClickListener(new EListener<String>() {
            @Override
            public void onInvoked(View view, String data, int position) {
                // Dismissing before the callback means the dialog is already closed when the
                // listener runs, even if that listener throws.
                dialog.dismiss();
                // A null listener is allowed; a tap then only closes the dialog.
                if (listener != null) {
                    listener.onInvoked(view, data, position);
                }
            }
        });
        recyclerView.setAdapter(adapter);
        dialog.setContentView(recyclerView);
        // The window gets full screen width and a height that wraps the list, and the next line
        // anchors it to the bottom edge.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        return dialog;
    }
}
