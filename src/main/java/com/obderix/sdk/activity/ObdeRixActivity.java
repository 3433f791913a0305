/*
 * Main SDK screen, which finds devices and then shows media pages for one of them. On create it
 * requests the device list from HiUrl.URL_DEVICE; while it waits, the title shows the scan text
 * and the tip is visible. A non-empty list selects its first device and builds four tabbed pages
 * for it: record, hot, poster and apps. An empty list or a failed request shows an error tip that
 * retries when tapped. With several devices, the title becomes a drop-down that opens DevicePopup
 * to switch device.
 */
package com.obderix.sdk.activity;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindDrawable;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.e.library.activity.EBaseActivity;
import com.e.library.adapter.Adapter;
import com.e.library.adapter.EFragmentAdapter;
import com.e.library.dialog.EBasePopup;
import com.e.library.listener.EListener;
import com.e.library.utils.EDensityUtils;
import com.e.library.utils.EGsonUtils;
import com.e.library.utils.EUtils;
import com.e.library.utils.EViewUtils;
import com.e.library.widget.decorator.ESpacesItemDecoration;
import com.google.android.material.tabs.TabLayout;
import com.obderix.sdk.ObdeRix;
import com.obderix.sdk.R;
import com.obderix.sdk.R2;
import com.obderix.sdk.entity.HiDevice;
import com.obderix.sdk.fragment.ApkFragment;
import com.obderix.sdk.fragment.HDFragment;
import com.obderix.sdk.fragment.HotFragment;
import com.obderix.sdk.fragment.RecordFragment;
import com.obderix.sdk.http.EVolley;
import com.obderix.sdk.http.HiUrl;

import java.util.ArrayList;
import java.util.List;

public class ObdeRixActivity extends EBaseActivity {

    @BindView(R2.id.iv_controller)
    ImageView iv_controller;
    @BindView(R2.id.tv_tip)
    TextView tv_tip;
    @BindView(R2.id.tv_title)
    TextView tv_title;
    @BindView(R2.id.tl_header)
    TabLayout tl_header;
    @BindView(R2.id.vp_media)
    ViewPager vp_media;

    @BindDrawable(R2.drawable.ic_hi_arrow_up)
    Drawable arrow_up;
    @BindDrawable(R2.drawable.ic_hi_arrow_down)
    Drawable arrow_down;

    @BindString(R2.string.hi_fragment_record)
    String hi_fragment_record;
    @BindString(R2.string.hi_fragment_hot)
    String hi_fragment_hot;
    @BindString(R2.string.hi_fragment_poster)
    String hi_fragment_poster;
    @BindString(R2.string.hi_fragment_app)
    String hi_fragment_app;

    @Override
    protected int layout() {
        return R.layout.hi_activity_media;
    }

    @Override
    protected void onActivityCreated(Bundle bundle) {
        // setCompoundDrawables draws each drawable at its own bounds, and these drawables are
        // loaded with empty bounds, so without this step the arrows would not appear.
        arrow_up.setBounds(0, 0, arrow_up.getMinimumWidth(), arrow_up.getMinimumHeight());
        arrow_down.setBounds(0, 0, arrow_down.getMinimumWidth(), arrow_down.getMinimumHeight());
        device();
    }

    private void device() {
        loading();
        EVolley.with().get(HiUrl.URL_DEVICE, new EVolley.OnResponse() {
            @Override
            public void successful(String response) {
                // The reply can arrive after the screen has closed; in that case the views are
                // left alone.
                if (isDestroyed()) {
                    return;
                }
                // Kept so that DevicePopup can list every device later.
                devices = EGsonUtils.toList(response, HiDevice.class);
                if (EUtils.isEmpty(devices)) {
                    ObdeRixActivity.this.failure();
                    return;
                }
                // The title is clickable only when there is a choice. With two or more devices it
                // shows the down arrow and opens the popup when tapped; with one device it is
                // plain text.
                if (devices.size() > 1) {
                    tv_title.setClickable(true);
                    tv_title.setCompoundDrawables(null, null, arrow_down, null);
                } else {
                    tv_title.setClickable(false);
                    tv_title.setCompoundDrawables(null, null, null, null);
                }
                HiDevice device = devices.get(0);
                ObdeRixActivity.this.successful(device);
            }

            @Override
            public void failure(String error) {
                ObdeRixActivity.this.failure();
            }
        });
    }


    /**
     * Resets the title and disables the drop-down before every request, so a retry starts from the
     * same state as the first load.
     */
    private void loading() {
        tv_title.setText(R.string.hi_scan);
        tv_title.setClickable(false);
        tv_title.setCompoundDrawables(null, null, null, null);
        tv_tip.setVisibility(View.VISIBLE);
    }

    /**
     * Clears the title and shows the error text in the tip, which stays tappable so that
     * onRetryClick() can request the list again.
     */
    private void failure() {
        tv_title.setText("");
        tv_title.setClickable(false);
        tv_title.setCompoundDrawables(null, null, null, null);
        tv_tip.setVisibility(View.VISIBLE);
        tv_tip.setText(R.string.hi_error_empty);
    }

    private List<HiDevice> devices;
    /**
     * The device currently shown; it stays null until the first successful load, and
     * toController() does nothing while it is null.
     */
    private HiDevice device;

    /**
     * Switches every page to this device: it sets the title, hides the tip, and replaces the old
     * pages with four new fragments behind a new adapter. It runs on the first load and again when
     * DevicePopup picks a different device.
     */
    private void successful(HiDevice device) {
        this.device = device;
        tv_tip.setVisibility(View.GONE);
        tv_title.setText(device.alias);

        // Titles and fragments are added in the same order (record, hot, poster, app), so entry i
        // of one list belongs with entry i of the other.
        List<String> titles = new ArrayList<>(3);
        titles.add(hi_fragment_record);
        titles.add(hi_fragment_hot);
        titles.add(hi_fragment_poster);
        titles.add(hi_fragment_app);

        List<Fragment> fragments = new ArrayList<>(3);
        fragments.add(RecordFragment.with(device));
        fragments.add(HotFragment.with(device));
        fragments.add(HDFragment.with(device));
        fragments.add(ApkFragment.with(device));

        EFragmentAdapter adapter = new EFragmentAdapter(getSupportFragmentManager(), fragments, titles);
        // With four pages, keeping three on each side of the current one means no page is torn
        // down while swiping between them.
        vp_media.setOffscreenPageLimit(3);
        vp_media.setAdapter(adapter);
        tl_header.setupWithViewPager(vp_media);
    }

    @OnClick(R2.id.tv_tip)
    protected void onRetryClick() {
        device();
    }

    @OnClick(R2.id.tv_title)
    protected void onTitleClick() {
        // The arrow points up while the popup is open; the dismiss listener restores the down
        // arrow however the popup closes.
        tv_title.setCompoundDrawables(null, null, arrow_up, null);
        DevicePopup popup = new DevicePopup(this);
        popup.popup(tv_title);
        popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                tv_title.setCompoundDrawables(null, null, arrow_down, null);
            }
        });
    }

    @OnClick(R2.id.iv_backward)
    protected void onBackwardClick() {
        defaultFinish();
    }

    @OnClick(R2.id.iv_controller)
    protected void onControllerClick() {
        toController();
    }

    /**
     * Passes the current device to the controller screen as the bundle from device.put(); any
     * exception from starting it is printed and dropped.
     */
    public void toController() {
        try {

            if (device == null) {
                return;
            }
            if (ObdeRix.controllerActivity == null) {
                return;
            }

            Bundle bundle = device.put();
            toActivity(ObdeRix.controllerActivity, bundle);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Inner class, so it reads the activity's devices list and compares each pick against the
     * activity's current device.
     */
    public class DevicePopup extends EBasePopup {

        @BindView(R2.id.rv_device)
        RecyclerView rv_device;

        public DevicePopup(Context mContext) {
            super(mContext);
        }

        @Override
        protected int getLayoutId() {
            return R.layout.hi_popup_device;
        }

        @Override
        protected void onPopupCreated(Context context) {
            // Converts 150dp to pixels and stores it in width, which popup() uses to center the
            // window; if popup() ran before this, width would be 0.
            setWidth(width = EDensityUtils.dip2px(context, 150));
            EViewUtils.vertical(context, rv_device);
            rv_device.addItemDecoration(new ESpacesItemDecoration(10));
            DeviceAdapter adapter = new DeviceAdapter(context, devices);
            rv_device.setAdapter(adapter);
            adapter.setOnItemClickListener(new EListener<HiDevice>() {
                @Override
                public void onInvoked(View view, HiDevice data, int position) {
                    DevicePopup.this.dismiss();
                    // Choosing the device already shown just closes the popup. Devices are matched
                    // by mac, and TextUtils.equals treats two null macs as equal; any other choice
                    // rebuilds the pages through successful().
                    if (TextUtils.equals(data.mac, ObdeRixActivity.this.device.mac)) {
                        return;
                    }
                    ObdeRixActivity.this.successful(data);
                }
            });
        }

        private int width;

        /**
         * Places the popup centered under parent: x is the parent's left edge plus half its width
         * minus half the popup width, and y is the parent's bottom edge. For example, a title at x
         * 100 that is 300 px wide, with a 150 px popup, gives x = 100 + 150 − 75 = 175, so the
         * popup spans 175 to 325 around the title's center at 250.
         */
        public DevicePopup popup(View parent) {
            int[] location = new int[2];
            parent.getLocationOnScreen(location);
            this.showAtLocation(parent, Gravity.NO_GRAVITY, location[0] + parent.getWidth() / 2 - width / 2, location[1] + parent.getHeight());
            update();
            return this;
        }

        @Override
        public void showPopup(View parent) {

        }

        private class DeviceAdapter extends Adapter<HiDevice> {

            public DeviceAdapter(Context context, List<HiDevice> datas) {
                super(context, datas);
            }

            @Override
            protected int layout() {
                return R.layout.hi_item_device;
            }

            @Override
            protected void bind(View convertView, HiDevice data, int position) {
                TextView tv_name = find(convertView, R.id.tv_name);
                tv_name.setText(data.alias);
            }
        }
    }
}
