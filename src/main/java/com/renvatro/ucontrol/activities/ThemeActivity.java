/*
 * Shows a list of three app themes, marks the one saved in preferences with a check view, and on a
 * tap stores the chosen theme and offers to restart the app. onActivityCreated turns the saved
 * integer into a theme key, builds Theme entries that pair a display label with that key, and
 * hands them to Adapter, whose bind compares each key with the activity's theme field. The click
 * listener updates that shared field and the preference, then refreshes the list, while alert and
 * restart handle the switch. When UApp reports theme type 1, the screen, the dialog and the list
 * rows use the Fulandot styling.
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

// 主题调节
public class ThemeActivity extends EBaseActivity {

    /**
     * Key of the theme currently marked in the list; the click handler overwrites it and
     * Adapter.bind compares against it case-insensitively.
     */
    private String theme;//当前主题
    /**
     * Integer stored under "ucontrol_theme": 0 is Classic, 1 is Fulandot, 2 is Components.
     */
    private int themeType;// 主题 0/1/2

    @BindView(R.id.rv_theme)
    RecyclerView rv_theme;
    @BindView(R.id.ll_theme)
    LinearLayout ll_theme;
    @BindView(R.id.iv_theme)
    ImageView iv_theme;

    @Override
    protected int layout() {
        return R.layout.activity_theme;
    }

    @Override
    protected void onActivityCreated(Bundle savedInstanceState) {

        //读取本地保存的主题
        themeType = ESPUtils.getInt(this,"ucontrol_theme",0);
        if(themeType == 0){
            theme = "Classic";
        }else if(themeType == 1){
            theme = "Fulandot";
        }else if(themeType == 2){
            theme = "Components";
        }

        // Entry 0 is shown as Fulandot, entry 1 as Classic and entry 2 as Components.
        String[] stringArray = getResources().getStringArray(R.array.theme);

        List<Theme> list = new ArrayList<>(stringArray.length);
        // Labels are taken by position from the string array, so the array needs at least three
        // entries or the indexing throws.
        list.add(of(stringArray[0], "Fulandot"));
        list.add(of(stringArray[1], "Classic"));
        list.add(of(stringArray[2], "Components"));

        EViewUtils.vertical(rv_theme);
        rv_theme.setHasFixedSize(true);
        Adapter adapter = new Adapter(this, list);
        rv_theme.setAdapter(adapter);
        adapter.setOnItemClickListener(new EListener<Theme>() {
            @Override
            public void onInvoked(View view, Theme data, int position) {
                // The restart prompt appears only when the tapped key differs from the marked one;
                // tapping the already marked entry just writes the same value again.
                if (!theme.equalsIgnoreCase(data.theme)) {
                    alert();
                }
                // Write the integer that matches the mapping read in onActivityCreated, e.g.
                // tapping Components stores 2.
                if (TextUtils.equals(data.theme, "Fulandot")) {
                     ESPUtils.setInt(ThemeActivity.this,"ucontrol_theme",1);
                }else if (TextUtils.equals(data.theme, "Classic")) {
                    ESPUtils.setInt(ThemeActivity.this,"ucontrol_theme",0);
                }else if (TextUtils.equals(data.theme, "Components")) {
                    ESPUtils.setInt(ThemeActivity.this,"ucontrol_theme",2);
                }

                // The shared key is updated before the refresh so that bind moves the check mark
                // to the tapped row.
                theme = data.theme;
                adapter.notifyDataSetChanged();
            }
        });

        int theme_type = UApp.getThemeType();
        // In theme type 1 a background image is shown behind the list and the container is made
        // transparent so the image shows through.
        if(theme_type == 1){
            BitmapDrawable backgroundDrawable = Utils.getBackgroundDrawable(this, getResources());

            iv_theme.setVisibility(View.VISIBLE);
            iv_theme.setImageDrawable(backgroundDrawable);

            ll_theme.setBackgroundResource(R.color.transparent);
        }
    }

    private void alert() {
        int theme_type = UApp.getThemeType();
        if(theme_type == 1){
            // Translucent dialog drawn at 90% window opacity.
            AlertDialog dialog = new AlertDialog.Builder(this,R.style.Translucent_NoTitle_1)
                    .setTitle(R.string.dialog_tips)
                    .setMessage(R.string.dialog_switch_language)
                    .setNegativeButton(R.string.dialog_message_known, null)
                    .setPositiveButton(R.string.dialog_restart, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            restart();
                        }
                    }).create();

            Window window = dialog.getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.alpha=0.9f;

            window.setAttributes(lp);

            dialog.show();
            // Button colors are set after show, because the dialog's buttons are only available
            // once it is shown.
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.e_blue));
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.e_blue));

            try {
                // Title and message text views are reached through AlertDialog's private mAlert
                // controller fields to color them white; if a field is missing the exception is
                // printed and the remaining colors stay unchanged.
                Field mAlert = AlertDialog.class.getDeclaredField("mAlert");
                mAlert.setAccessible(true);
                Object mAlertController = mAlert.get(dialog);
                Field mTitle= mAlertController.getClass().getDeclaredField("mTitleView");
                mTitle.setAccessible(true);
                TextView mTitleView = (TextView) mTitle.get(mAlertController);
                mTitleView.setTextColor(getResources().getColor(R.color.white));
                Field mMessage = mAlertController.getClass().getDeclaredField("mMessageView");
                mMessage.setAccessible(true);
                TextView mMessageView = (TextView) mMessage.get(mAlertController);
                mMessageView.setTextColor(getResources().getColor(R.color.white));
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            }
        }else {
            // Outside theme type 1 a plain dialog with the same text and buttons is shown.
            new AlertDialog.Builder(this)
                    .setTitle(R.string.dialog_tips)
                    .setMessage(R.string.dialog_switch_language)
                    .setNegativeButton(R.string.dialog_message_known, null)
                    .setPositiveButton(R.string.dialog_restart, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            restart();
                        }
                    }).create()
                    .show();
        }
    }

    private void restart() {
        // Launch the splash screen in a new task that replaces the current one, then end this
        // process so the app starts again in a fresh process.
        Intent intent = new Intent(this, SplashActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /**
     * Theme
     */
    class Theme {
        /**
         * Label shown in the row, taken from R.array.theme.
         */
        String name;
        /**
         * Theme key compared with the activity's theme field and mapped to the stored integer on a
         * tap.
         */
        String theme;
    }

    public Theme of(String name, String theme) {
        Theme thm = new Theme();
        thm.name = name;
        thm.theme = theme;
        return thm;
    }

    /**
     * Adapter
     */
    class Adapter extends UAdapter<Theme> {

        public Adapter(Context context, List<Theme> datas) {
            super(context, datas);
        }

        @Override
        protected int layout() {
            int theme_type = UApp.getThemeType();
            // Rows use the Fulandot item layout only in theme type 1.
            return theme_type == 1
                    ? R.layout.item_theme_fulandot
                    : R.layout.item_theme;
        }

        @Override
        protected void bind(final EAdapter.EHolder holder, final Theme th, int position) {
            final TextView tv = holder.find(R.id.tv_theme);
            final HookView hv = holder.find(R.id.hv_theme);
            tv.setText(th.name);
            // Only the row whose key matches the current theme shows the check view; INVISIBLE
            // rather than GONE keeps every row the same size.
            hv.setVisibility(theme.equalsIgnoreCase(th.theme) ? View.VISIBLE : View.INVISIBLE);
        }
    }
}
