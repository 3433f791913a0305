/*
 * Shows the stored "access_control_setting" entries as a grid, keeping only those whose
 * hasPermission() is true. onFragmentCreated builds the grid and adapter before the first
 * refresh(), which relies on that adapter. When the theme type is 1, refresh() also updates shared
 * UApp state and the activity's room name. "controlAccessFail" response events go to the
 * activity's onError, and activity results go to USecurity.
 */
package com.renvatro.ucontrol.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindInt;
import butterknife.BindView;

import com.e.library.http.EResponse;
import com.e.library.utils.EUtils;
import com.renvatro.ucontrol.R;
import com.renvatro.ucontrol.UApp;
import com.renvatro.ucontrol.activities.MainActivity;
import com.renvatro.ucontrol.adapter.AccessControlAdapter;
import com.renvatro.ucontrol.db.UI;
import com.renvatro.ucontrol.fragment.base.UFragment;
import com.renvatro.ucontrol.models.device.AccessControlSetting;
import com.renvatro.ucontrol.security.USecurity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AccessControlFragment extends UFragment<MainActivity> {

    @BindView(R.id.rv_access_control)
    RecyclerView rv_access_control;
    @BindView(R.id.rl_light)
    RelativeLayout rl_light;
    /**
     * Read from an integer resource, so the column count can differ per resource configuration.
     */
    @BindInt(R.integer.access_control_span_count)
    int access_control_span_count;

    /**
     * Created once in onFragmentCreated with an empty list; refresh() replaces its contents rather
     * than the adapter.
     */
    private AccessControlAdapter mAccessControlAdapter;

    public AccessControlFragment() {
    }

    public static AccessControlFragment newInstance() {
        AccessControlFragment fragment = new AccessControlFragment();
        return fragment;
    }

    @Override
    protected int layout() {
        return R.layout.fragment_access_control;
    }

    @Override
    protected void onFragmentCreated(View view, Bundle savedInstanceState) {
        if(UApp.getThemeType() == 1){
            view.setBackgroundResource(R.color.transparent);
        }

        rv_access_control.setLayoutManager(new GridLayoutManager(getContext(), access_control_span_count));
        rv_access_control.setHasFixedSize(true);
        // Starts empty; refresh() right after fills it with the permitted settings.
        mAccessControlAdapter = new AccessControlAdapter(getContext(), new ArrayList<>());
        rv_access_control.setAdapter(mAccessControlAdapter);
        refresh();
        USecurity.onFragment(this);
    }

    @Override
    protected void refresh() {
        super.refresh();
        // Theme type 1 also resets the menu page, sets the alias to this page's key and updates
        // the room name before the settings load.
        if(UApp.getThemeType() == 1){
            UApp.setIsMenuPage(0);
            UApp.setAlias("access_control_setting");
            activity().roomName();
        }
        //提取访问控制的设置
        List<AccessControlSetting> list = UI.device("access_control_setting", AccessControlSetting.class);
        // With nothing stored, the adapter is cleared so entries from an earlier refresh do not
        // stay on screen.
        if (EUtils.isEmpty(list)) {
            mAccessControlAdapter.clear();
            return;
        }
        // Only permitted settings are kept; for example, three stored settings with one permitted
        // leave a one-item grid.
        List<AccessControlSetting> list1 = new ArrayList<>();
        for (AccessControlSetting setting : list) {
            if (setting.hasPermission()) list1.add(setting);
        }
        mAccessControlAdapter.refresh(list1);
    }


    @Override
    public void onResume() {
        super.onResume();
        activity().roomName();
        if(UApp.getThemeType() == 1){
            activity().unregisterOnTouchListener();
        }
    }

    /**
     * MAIN delivery runs the handler on the UI thread, so the activity can show the error
     * directly. Other actions are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResponseEvent(EResponse event) {
        if (event.equalsAction("controlAccessFail")) activity().onError(event);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request and result codes go to USecurity with the host activity.
        USecurity.onFragmentResult(activity(), requestCode, resultCode);
    }
}
