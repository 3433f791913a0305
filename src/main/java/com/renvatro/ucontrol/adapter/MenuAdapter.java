/*
 * Shows menu entries as icon-and-title items whose layout depends on the app theme type. It also
 * offers a static helper that checks the remote device list before opening the device screen. bind
 * loads the icon through Glide from a file path when the Menu carries one, otherwise from its
 * drawable resource. toObdeRix issues a GET, and its callback either opens ObdeRixActivity or
 * shows a not-found toast.
 */
package com.renvatro.ucontrol.adapter;

import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.e.library.adapter.Adapter;
import com.e.library.utils.EGsonUtils;
import com.e.library.utils.EUtils;
import com.obderix.sdk.activity.ObdeRixActivity;
import com.obderix.sdk.entity.HiDevice;
import com.obderix.sdk.http.EVolley;
import com.obderix.sdk.http.HiUrl;
import com.renvatro.ucontrol.R;
import com.renvatro.ucontrol.UApp;
import com.renvatro.ucontrol.activities.MainActivity;
import com.renvatro.ucontrol.fragment.base.UFragment;
import com.renvatro.ucontrol.models.Menu;
import com.renvatro.ucontrol.utils.TypefaceUtil;

import java.io.File;
import java.util.List;

public class MenuAdapter extends Adapter<Menu> {

    private Typeface font;

    public MenuAdapter(MainActivity activity, List<Menu> datas) {
        super(activity, datas);
        font= TypefaceUtil.typeface(activity);
    }

    @Override
    protected int layout() {
        // Theme type 1 picks the alternate item layout; any other value uses the default one.
        if(UApp.getThemeType()==1){
            return R.layout.item_menu_fulandot;
        }else {
            return R.layout.item_menu;
        }
    }

    @Override
    protected void bind(View convertView, final Menu menu, final int position) {
        final ImageView iconView = find(convertView, R.id.iv_icon);
        final TextView titleView = find(convertView, R.id.tv_title);
        titleView.setTypeface(font);
        titleView.setText(menu.name(mContext));

        // A null file path falls back to the bundled icon resource; a non-null path is always read
        // as a file.
        if (menu.iconFilepath == null)
            Glide.with(mContext).fromResource().load(menu.icon).into(iconView);
        else {
            Glide.with(mContext).fromFile().load(new File(menu.iconFilepath)).into(iconView);
        }
    }

    /** 进入查看设备界面 */
    public static void toObdeRix(final UFragment<MainActivity> fragment) {
        final String url = HiUrl.URL_DEVICE;

        // The callback runs after the response arrives, and the fragment's activity is looked up
        // at that moment, not when the request is made.
        EVolley.with().get(url, new EVolley.OnResponse() {

            @Override
            public void successful(String string) {
                try {
                    List<HiDevice> list = EGsonUtils.toList(string, HiDevice.class);
                    // An empty list, an unparsable response and a failed request all end in the
                    // same not-found toast. Only a non-empty device list opens the activity.
                    if (EUtils.isEmpty(list)) {
                        fragment.activity().shortToast(R.string.hi_not_found);
                        return;
                    }

                    fragment.activity().toActivity(ObdeRixActivity.class);
                } catch (Exception e) {
                    e.printStackTrace();
                    fragment.activity().shortToast(R.string.hi_not_found);
                }
            }

            @Override
            public void failure(String error) {
                fragment.activity().shortToast(R.string.hi_not_found);
            }

        });
    }
}
