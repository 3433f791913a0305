/*
 * Single-choice dialog that lists strings from one of three string-array resources, chosen by the
 * factory used. Each factory builds the dialog and calls init, which creates the list adapter and
 * attaches it to the RecyclerView. listener() then forwards row taps to the caller, so it must
 * follow init. Theme type 1 switches the dialog and row layouts and leaves row text in its layout
 * colour; every other theme paints the rows pink. Touching the ll_photos container or tapping
 * cancel dismisses the dialog.
 */
package com.renvatro.ucontrol.dialogs;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTouch;

import com.e.library.adapter.Adapter;
import com.e.library.dialog.EBaseDialog;
import com.e.library.listener.EListener;
import com.e.library.utils.EViewUtils;
import com.e.library.widget.decorator.EDividerDecoration;
import com.renvatro.ucontrol.R;
import com.renvatro.ucontrol.UApp;

import java.util.Arrays;
import java.util.List;

// 图片选择对话框
public class PhotoDialog extends EBaseDialog {

    @BindView(R.id.rv_lists) RecyclerView rv_lists;
    @BindView(R.id.tv_cancel) TextView tv_cancel;
    /**
     * Filled from the e_pink resource by the binding and used for row text on themes other than 1.
     */
    @BindColor(R.color.e_pink) int pink;
    private Adapter<String> mAdapter;

    // 选择图片方式
    public static  PhotoDialog with(Context context) {
        // Arrays.asList returns a fixed-size list backed by the resource array, so its length
        // matches the array resource.
        List<String> photos = Arrays.asList(
                context.getResources().getStringArray(R.array.item_choose_photos));
        PhotoDialog dialog = new PhotoDialog(context);
        dialog.init(context, photos);
        return dialog;
    }
    // 选择预设场景图
    public static  PhotoDialog scene(Context context) {
        List<String> photos = Arrays.asList(
                context.getResources().getStringArray(R.array.item_choose_common_pictures));
        PhotoDialog dialog = new PhotoDialog(context);
        dialog.init(context, photos);
        return dialog;
    }
    // 选择预设图标
    public static  PhotoDialog fav(Context context) {
        List<String> photos = Arrays.asList(
                context.getResources().getStringArray(R.array.item_choose_fav));
        PhotoDialog dialog = new PhotoDialog(context);
        dialog.init(context, photos);
        return dialog;
    }

    /**
     * The style sets the dialog theme, and the window animation is applied to the same window
     * right after construction.
     */
    public PhotoDialog(Context context) {
        super(context, R.style.style_single_chose_dialog);
        getWindow().setWindowAnimations(R.style.SingleDialogWindowAnim);
    }

    @Override protected void onDialogCreated(Context context) {

    }

    @Override protected int layout() {
        if (UApp.getThemeType() == 1){
            return R.layout.dialog_photo_fulandot;
        }
        return R.layout.dialog_photo;
    }

    /**
     * Every factory calls this straight after construction. Each call creates a new adapter and
     * adds one more divider decoration to rv_lists.
     */
    public void init(Context context, List<String> data) {
        tv_cancel.setText(R.string.txt_cancel);
        mAdapter = new Adapter<String>(context, data) {
            @Override protected int layout() {
                if (UApp.getThemeType() == 1){
                    return R.layout.e_item_single_chose_fulandot;
                }
                return R.layout.e_item_single_chose;
            }

            @Override protected void bind(View convertView, String data, int position) {
                TextView tv_item = find(convertView, R.id.tv_item);
                tv_item.setText(data);
                // Theme 1 keeps the colour set by the fulandot row layout; all other themes set
                // the text to pink.
                if (UApp.getThemeType() != 1){
                    tv_item.setTextColor(pink);
                }
            }
        };
        EViewUtils.vertical(context, rv_lists);
        rv_lists.addItemDecoration(new EDividerDecoration(context));
        rv_lists.setHasFixedSize(true);
        rv_lists.setAdapter(mAdapter);
    }

    public PhotoDialog listener(EListener<String> listener) {
        mAdapter.setOnItemClickListener(listener);
        return this;
    }

    /**
     * Dismisses on the first touch event that reaches ll_photos, normally the down event, and
     * returns true to consume it.
     */
    @OnTouch(R.id.ll_photos) protected boolean onTouch() {
        dismiss();
        return true;
    }

    @OnClick(R.id.tv_cancel) protected void onCancelClick() {
        dismiss();
    }
}
