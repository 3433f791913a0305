/*
 * Shows a two-row list for choosing a stored mode, marks the current choice with a hook icon, and
 * saves a new choice to preferences under "ucontrol_mui" as 0 or 1. onActivityCreated reads the
 * stored int, maps it to the mode string kept in mui, builds the rows from the R.array.mui labels
 * and handles taps. Picking a row other than the marked one opens a dialog offering a restart,
 * which relaunches SplashActivity and ends the process. Theme type 1 adds a background image and a
 * translucent dialog style.
 */
package com.renvatro.ucontrol.activities;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.e.library.activity.EBaseActivity;
import com.e.library.adapter.EAdapter;
import com.e.library.listener.EListener;
import com.e.library.utils.ESPUtils;
import com.e.library.utils.EViewUtils;
import com.renvatro.ucontrol.R;
import com.renvatro.ucontrol.UApp;
import com.renvatro.ucontrol.adapter.UAdapter;
import com.renvatro.ucontrol.utils.Utils;
import com.renvatro.ucontrol.widget.HookView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class MuiActivity extends EBaseActivity {

    @BindView(R.id.rv_mui)
    RecyclerView rv_mui;
    @BindView(R.id.ll_mui)
    LinearLayout ll_mui;
    @BindView(R.id.iv_mui)
    ImageView iv_mui;

    /**
     * Stored preference value: 0 maps to "FromControl" and 1 to "FromMarsWindow".
     */
    private int muiType;
    /**
     * Mode string of the row that is currently marked; the adapter compares each row with it when
     * binding.
     */
    private String mui;

    @Override
    protected int layout() {
        return R.layout.activity_mui;
    }

    @Override
    protected void onActivityCreated(Bundle savedInstanceState) {
        muiType = ESPUtils.getInt(this, "ucontrol_mui", 0);
        if (muiType == 0) {
            mui = "FromControl";
        } else if (muiType == 1) {
            mui = "FromMarsWindow";

        }
        // The array must hold at least two labels; only the first two are used, paired with the
        // fixed mode strings in the same order as the 0/1 preference values.
        String[] muis = getResources().getStringArray(R.array.mui);
        List<Mui> datas = new ArrayList<>(muis.length);
        datas.add(of(muis[0], "FromControl"));
        datas.add(of(muis[1], "FromMarsWindow"));
        EViewUtils.vertical(rv_mui);
        // The adapter's contents never change the RecyclerView's own size here, so fixed size is
        // declared.
        rv_mui.setHasFixedSize(true);

        final Adapter adapter = new Adapter(this, datas);

        rv_mui.setAdapter(adapter);

        adapter.setOnItemClickListener(new EListener<Mui>() {
            @Override
            public void onInvoked(View view, Mui data, int position) {
                // The dialog appears only when the tapped mode differs from the marked one, and it
                // does not block, so the new value is saved below at once. Example: stored 0, tap
                // the second row, the dialog shows, 1 is saved and the hook moves to row two.
                if (!mui.equalsIgnoreCase(data.mui)) {
                    alert();
                }
                if (TextUtils.equals(data.mui, "FromControl")) {
                    ESPUtils.setInt(MuiActivity.this, "ucontrol_mui", 0);
                } else if (TextUtils.equals(data.mui, "FromMarsWindow")) {
                    ESPUtils.setInt(MuiActivity.this, "ucontrol_mui", 1);
                }
                // Updated before notifyDataSetChanged so bind() moves the hook to the tapped row;
                // tapping the marked row only rewrites the same value.
                mui = data.mui;
                adapter.notifyDataSetChanged();
            }
        });
        // 設置主題
        if (UApp.getThemeType() == 1) {
            // In theme 1 the image view shows the background drawable and the layout turns
            // transparent so that the image shows through.
            BitmapDrawable drawable = Utils.getBackgroundDrawable(this, getResources());
            iv_mui.setVisibility(View.VISIBLE);
            iv_mui.setImageDrawable(drawable);
            ll_mui.setBackgroundResource(R.color.transparent);
        }
    }

    private void alert() {
        if (UApp.getThemeType() == 1) {
            AlertDialog dialog = new AlertDialog.Builder(this, R.style.Translucent_NoTitle_1)
                    .setTitle(R.string.dialog_tips)
                    .setMessage(R.string.dialog_switch_language)
                    .setNegativeButton(R.string.dialog_message_known, null)
                    .setPositiveButton(R.string.dialog_restart, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            restart();
                        }
                    })
                    .create();
            Window window=dialog.getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            params.alpha=0.9f;//設置背景透明度
            window.setAttributes(params);
            dialog.show();
            // getButton returns the buttons only once the dialog has been shown, so the colours
            // are applied after show().
            dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.e_blue));
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.e_blue));
            // The title and message views are reached by reflection through AlertDialog's private
            // mAlert controller; if a field name is not found, the exception is printed and the
            // dialog keeps its default text colours.
            try {
                //通過Java反射，獲取Title和Content的TextView的實例，對其顔色進行設置
                Field fieldAlertController = AlertDialog.class.getDeclaredField("mAlert");
                fieldAlertController.setAccessible(true);//是否允許訪問
                Object objAlertController = fieldAlertController.get(dialog);
                //獲取Title的TextView的實例，設置顔色
                Field fieldTitle = objAlertController.getClass().getDeclaredField("mTitleView");
                fieldTitle.setAccessible(true);
                TextView tvTitle = (TextView) fieldTitle.get(objAlertController);
                tvTitle.setTextColor(getResources().getColor(R.color.white));
                //獲取Content的TextView的實例，設置顔色
                Field fieldMessage = objAlertController.getClass().getDeclaredField("mMessageView");
                fieldMessage.setAccessible(true);
                TextView tvContent = (TextView) fieldMessage.get(objAlertController);
                tvContent.setTextColor(getResources().getColor(R.color.white));
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            }
        } else {
            // Other themes use the default dialog style with no colour changes.
            new AlertDialog.Builder(this)
                    .setTitle(R.string.dialog_tips)
                    .setMessage(R.string.dialog_switch_language)
                    .setNegativeButton(R.string.dialog_message_known, null)
                    .setPositiveButton(R.string.dialog_restart, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            restart();
                        }
                    })
                    .create().show();
        }
    }

    /**
     * 重啟App
     */
    private void restart() {
        Intent intent = new Intent(this, SplashActivity.class);
        // NEW_TASK together with CLEAR_TASK starts SplashActivity in a fresh task and clears the
        // old activities from it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        // The process is ended after startActivity, so the relaunch runs in a new process and no
        // in-memory state is carried over.
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /**
     * Builds one row: name is the label shown, and mui is the mode string that is compared and
     * saved.
     */
    public Mui of(String name, String mui) {
        Mui mu = new Mui();
        mu.name = name;
        mu.mui = mui;
        return mu;
    }

    class Mui {
        String name;
        String mui;
    }

    class Adapter extends UAdapter<Mui> {

        public Adapter(Context context, List<Mui> datas) {
            super(context, datas);
        }

        @Override
        protected int layout() {
            // Row layout follows the theme type: 1 uses item_theme_fulandot, any other value uses
            // item_theme.
            int type = UApp.getThemeType();
            if (type == 1) {
                return R.layout.item_theme_fulandot;
            } else {
                return R.layout.item_theme;
            }
        }

        @Override
        protected void bind(EAdapter.EHolder holder, Mui data, int position) {
            TextView tv_theme = holder.find(R.id.tv_theme);
            HookView hv_theme = holder.find(R.id.hv_theme);

            tv_theme.setText(data.name);
            // INVISIBLE rather than GONE keeps the hook's space, so a row has the same layout
            // whether it is marked or not; the comparison ignores case.
            hv_theme.setVisibility(mui.equalsIgnoreCase(data.mui) ? View.VISIBLE : View.INVISIBLE);
        }
    }
}
