/*
 * Shows the lighting screen: a spinner of three filter options drives the LightingView, and a
 * draggable floating button opens a dialog of lighting extensions. Device status lists and command
 * responses arrive through EventBus on the main thread and go straight to the LightingView. The
 * lighting subscription on UControl is held from onResume until onStop. The floating button is
 * built 500 ms after creation, its position is restored from preferences, and the button saves its
 * position again whenever it is dropped.
 */
package com.renvatro.ucontrol.fragment;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import butterknife.BindInt;
import butterknife.BindView;

import com.e.library.http.EResponse;
import com.e.library.listener.EListener;
import com.e.library.utils.ESPUtils;
import com.renvatro.ucontrol.R;
import com.renvatro.ucontrol.UApp;
import com.renvatro.ucontrol.UConfig;
import com.renvatro.ucontrol.activities.MainActivity;
import com.renvatro.ucontrol.control.ULighting;
import com.renvatro.ucontrol.db.UDatabase;
import com.renvatro.ucontrol.dialogs.ExtensionDialog;
import com.renvatro.ucontrol.fragment.base.UFragment;
import com.renvatro.ucontrol.models.Extension;
import com.renvatro.ucontrol.models.Status;
import com.renvatro.ucontrol.utils.Utils;
import com.renvatro.ucontrol.widget.DragView;
import com.renvatro.ucontrol.widget.LightingView;
import com.renvatro.ucontrol.ws.UControl;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LightingFragment extends UFragment<MainActivity> {

    public static LightingFragment newInstance() {
        return new LightingFragment();
    }

    @BindView(R.id.spinner_option)
    Spinner spinner_option;

    @BindView(R.id.lv_lighting)
    LightingView lv_lighting;

    @BindView(R.id.rl_light)
    RelativeLayout rl_light;

    @BindInt(R.integer.light_span_count)
    int light_span_count;

    @Override
    protected int layout() {
        // Theme type 1 uses its own layout, and the same check picks the spinner layouts and the
        // floating-button layout further down.
        if (UApp.getThemeType() == 1) {
            return R.layout.fragment_lighting_fulandot;
        }else {
            return R.layout.fragment_lighting;
        }
    }

    @Override
    protected void onFragmentCreated(View view, Bundle savedInstanceState) {
        selection();
        // The delay gives rl_light time to be laid out, because floating() bases the default
        // button position on its width and height, which are 0 before layout.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                floating();
            }
        }, 500);

        // For theme type 1 the fragment records itself as the current page, with menu page 0 and
        // alias "lighting".
        if (UApp.getThemeType() == 1) {
            // 记录当前页面
            UApp.setIsMenuPage(0);
            UApp.setAlias("lighting");
        }
    }

    @Override
    protected void refresh() {
        super.refresh();
        lv_lighting.refresh();

        if (UApp.getThemeType() == 1) {
            // 记录当前页面
            UApp.setIsMenuPage(0);
            // Under theme type 1, a refresh also updates the room name shown by the activity.
            activity().roomName();
        }
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // The column count comes from an integer resource, so it can differ by screen
        // configuration.
        lv_lighting.onCreate(this, light_span_count);
    }

    private void selection() {
        List<String> lights = new ArrayList<String>();
        lights.add(getResources().getString(R.string.lights_and_dimmers));
        lights.add(getResources().getString(R.string.menu_lights));
        lights.add(getResources().getString(R.string.lights_dimmers));
        // The listener is attached before the context check, so it is in place even if the adapter
        // is never set.
        spinner_option.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes the list built above: 0 for lights and dimmers, 1 for
                // lights, 2 for dimmers.
                lv_lighting.onItemSelected(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        Context context = getContext();
        // With no context, for example once the fragment is detached, the spinner is left without
        // an adapter and shows no options.
        if (context == null) {
            return;
        }

        int layoutResId;
        int resource;
        if (UApp.getThemeType() == 1) {
            layoutResId = R.layout.simple_spinner_item_fulandot;
            resource = R.layout.simple_spinner_dropdown_item_fulandot;
        } else {
            layoutResId = android.R.layout.simple_spinner_item;
            resource = android.R.layout.simple_spinner_dropdown_item;
        }

        ArrayAdapter<String> adapter = new ArrayAdapter<>(context, layoutResId, lights);
        adapter.setDropDownViewResource(resource);
        spinner_option.setAdapter(adapter);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStatusEvent(List<Status> statuses) {
        Log.d(TAG, "onStatusEvent() called with: statuses = [" + statuses + "]");

        // Every status list from the bus is handed to the LightingView, which updates its own
        // items.
        lv_lighting.onUpdateStatus(statuses);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResponseEvent(EResponse response) {
        lv_lighting.onSendCommandResponse(response);
       // All responses reach the LightingView first, and only a "controlDeviceFail" response is
       // also passed to the activity's error handling.
       if(response.equalsAction("controlDeviceFail")) {
            activity().onError(response);
        }
    }

    private void floating() {
        Context context = getContext();
        // Since this runs 500 ms after creation, the fragment may already be detached, and then no
        // button is built.
        if (context == null) {
            return;
        }

        int left = ESPUtils.getInt(getContext(), "light_extension_left", -1);
        int top = ESPUtils.getInt(getContext(), "light_extension_top", -1);
        // The default applies only when both saved values are -1, and onActionUp always saves both
        // together. For example, a 1080 by 1920 layout puts the button at left 800 and top 1520.
        if (left == -1 && top == -1) {
            left = rl_light.getWidth() - 280;
            top = rl_light.getHeight() - 400;
        }

        int id = R.layout.widget_lighting_extention;
        if (UApp.getThemeType() == 1) {
            id = R.layout.widget_lighting_extention_fulandot;
        }

        int size = activity().getResources().getInteger(R.integer.floating_size);
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View inflate = inflater.inflate(id, null);

        new DragView.Builder()
                .setRoot(rl_light)
                .setDragView(inflate)
                .setLocation(left, top)
                .setSize(size)
                .dragable(true)
                .listener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onExtensionClick();
                    }
                })
                .moveListener(new DragView.MoveListener() {
                    @Override
                    public void onActionUp(int left, int top) {
                        // The position is saved on release, so the next time the fragment is built
                        // the button reappears where the user left it.
                        ESPUtils.setInt(getContext(), "light_extension_left", left);
                        ESPUtils.setInt(getContext(), "light_extension_top", top);
                    }
                })
                .build();
    }

    protected void onExtensionClick() {
        String pi_uid = UConfig.with().pi_uid;
        int    room_id = UConfig.with().room_id;
        String username = UConfig.with().account();
        String slaveUsername = UConfig.with().childAccount();
        // The query covers the current pi_uid, room, the "lighting" category, the main account and
        // the child account, and only the first column of the first row is used.
        Cursor cursor = UDatabase.with().deviceDao().extension(pi_uid, room_id, "lighting", username, slaveUsername);
        // With no matching row the cursor is closed and no dialog appears, and an empty JSON
        // string further down also ends without a dialog.
        if (!cursor.moveToFirst()) {
            cursor.close();
            return;
        }

        String extensionJson = cursor.getString(0);
        cursor.close();

        if (TextUtils.isEmpty(extensionJson)) {
            return;
        }

        List<Extension> extension = Utils.toList(extensionJson, Extension.class);
        ExtensionDialog.with(getContext()).extension(extension).listener(new EListener<Extension>() {
            @Override
            public void onInvoked(View view, Extension data, int position) {
                // The extension picked in the dialog is sent as-is to ULighting.
                ULighting.extension(data);
            }
        }).show();
    }

    @Override
    public void onResume() {
        super.onResume();
        // This subscription is paired with the unsubscribe in onStop, so lighting updates are
        // subscribed only while the fragment is resumed.
        UControl.with().subscriber().subscribeLighting();
        lv_lighting.onResume();
        activity().roomName();
    }

    @Override
    public void onStop() {
        super.onStop();
        UControl.with().subscriber().unsubscribeLighting();
    }

    @Override
    public void onDestroyView() {
        lv_lighting.onDestroyView();
        super.onDestroyView();
    }

}
