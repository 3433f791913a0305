/*
 * Shows the curtain and blind devices of the current room in a grid and lets a spinner narrow it
 * to all, curtains only or blinds only. refresh() reloads the devices from UI.device into
 * mAllDevices, fills CurtainAdapter and rebuilds the spinner, whose selection then goes through
 * curtain() and filter(). EventBus responses and status lists arrive on the main thread and update
 * the motor position of matching synced curtains in the adapter in place. Curtain subscription
 * starts in onResume and ends in onStop, and the grid's span count follows orientation.
 */
package com.renvatro.ucontrol.fragment;

import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindInt;
import butterknife.BindView;

import com.e.library.http.EResponse;
import com.e.library.utils.EUtils;
import com.google.gson.JsonObject;
import com.renvatro.ucontrol.R;
import com.renvatro.ucontrol.UApp;
import com.renvatro.ucontrol.activities.MainActivity;
import com.renvatro.ucontrol.adapter.CurtainAdapter;
import com.renvatro.ucontrol.db.UI;
import com.renvatro.ucontrol.fragment.base.UFragment;
import com.renvatro.ucontrol.models.Status;
import com.renvatro.ucontrol.models.device.Curtain;
import com.renvatro.ucontrol.ws.UControl;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CurtainFragment extends UFragment<MainActivity> {

    @BindView(R.id.spinner_option)
    Spinner spinner_option;
    @BindView(R.id.rv_curtains)
    RecyclerView rv_curtains;
    private CurtainAdapter mCurtainAdapter;
    /**
     * Holds every curtain loaded by the last refresh, so the spinner filters can rebuild the
     * adapter from it without reading the store again.
     */
    private List<Curtain> mAllDevices = new ArrayList<>();

    /**
     * Starting grid span count from an integer resource; the orientation callbacks later replace
     * the layout manager with fixed counts.
     */
    @BindInt(R.integer.curtain_span_count)int curtain_span_count;

    public static CurtainFragment newInstance() {
        return new CurtainFragment();
    }

    @Override
    protected int layout() {
        // Theme type 1 picks its alternate layout; both layouts need the spinner_option and
        // rv_curtains ids that the binding looks up.
        if(UApp.getThemeType() == 1) {
            return R.layout.fragment_curtain_fulandot;
        } else {
            return R.layout.fragment_curtain;
        }

    }

    @Override
    protected void onFragmentCreated(View contentView, Bundle bundle) {
        rv_curtains.setHasFixedSize(true);
        rv_curtains.setLayoutManager(new GridLayoutManager(getContext(),curtain_span_count));
        // The adapter starts empty and refresh() fills it, so the event handlers see an empty
        // adapter until devices are loaded.
        mCurtainAdapter = new CurtainAdapter(getContext(),new ArrayList<Curtain>());
        rv_curtains.setAdapter(mCurtainAdapter);
        refresh();
    }

    @Override
    protected void refresh() {
        super.refresh();
        List<Curtain> devices = UI.device("curtain",Curtain.class);
        // Both lists are cleared first, so a room with no curtains ends with an empty grid instead
        // of the previous room's devices.
        mAllDevices.clear();
        mCurtainAdapter.clear();
        if(!EUtils.isEmpty(devices)){
            mAllDevices.addAll(devices);
            mCurtainAdapter.refresh(devices);
            // getPiStatus and the spinner setup run only when at least one curtain was found.
            UControl.with().getPiStatus();
            option();
        }
        // With theme type 1 the fragment also records itself as the current page through UApp
        // before asking the activity to update the room name.
        if(UApp.getThemeType() == 1) {
            UApp.setIsMenuPage(0);
            UApp.setAlias("curtain");
            activity().roomName();
        }


    }

    /**
     * Builds the three spinner entries in a fixed order: all, curtains, blinds. That order is what
     * curtain() switches on, so the entries and the switch cases must change together.
     */
    public void option(){
        List<String> option = new ArrayList<>();
        option.add(getContext().getResources().getString(R.string.curtain_and_blinds));
        option.add(getContext().getResources().getString(R.string.curtain_curtain));
        option.add(getContext().getResources().getString(R.string.curtain_blinds));
        spinner_option.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                curtain(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        int spinnerItem;
        int spinnerDropDown;
        // Theme type 1 uses its own spinner row layouts; any other theme uses the platform's
        // simple spinner layouts.
        if(UApp.getThemeType() == 1) {
            spinnerItem = R.layout.simple_spinner_item_fulandot;
            spinnerDropDown = R.layout.simple_spinner_dropdown_item_fulandot;
        } else {
            spinnerItem = android.R.layout.simple_spinner_item;
            spinnerDropDown = android.R.layout.simple_spinner_dropdown_item;
        }


        ArrayAdapter adapter = new ArrayAdapter(getActivity(),spinnerItem,option);
        adapter.setDropDownViewResource(spinnerDropDown);
        spinner_option.setAdapter(adapter);

    }

    /**
     * These values are compared with Curtain.getType(). The spinner order does not follow them:
     * position 1 maps to TYPE_CURTAIN (1) and position 2 maps to TYPE_BLINDS (0).
     */
    public static final int TYPE_BLINDS = 0;
    public static final int TYPE_CURTAIN = 1;

    /**
     * Rebuilds the adapter from mAllDevices for a spinner position. The adapter is cleared first,
     * so an empty device list leaves an empty grid, and a position outside 0 to 2 also leaves it
     * empty.
     */
    private void curtain(int position){
        mCurtainAdapter.clear();
        if(EUtils.isEmpty(mAllDevices)){
            return;
        }
        switch (position){
            case 0:
                mCurtainAdapter.refresh(mAllDevices);
                break;
            case 1:
                filter(TYPE_CURTAIN);
                break;
            case 2:
                filter(TYPE_BLINDS);
                break;
        }
    }

    /**
     * Copies the curtains whose type equals the argument into a new list and shows that list. For
     * example, with types [1, 0, 1], filter(TYPE_CURTAIN) shows the first and third curtains.
     */
    private void filter(int type){
        List<Curtain> curtains = new ArrayList<>();
        for (Curtain curtain: mAllDevices){
            if(curtain.getType() == type){
                curtains.add(curtain);
            }
        }
        mCurtainAdapter.refresh(curtains);
    }

    /**
     * Applies direct-control replies to the shown curtains. Nothing happens until the adapter has
     * items, because the lookup below runs over the adapter's current list, not over mAllDevices.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResponseEvent(EResponse response) {
        if(mCurtainAdapter == null || mCurtainAdapter.isEmpty()){
            return;
        }
        // Only responses that pass sca for "curt_direct_control" and carry "curt_action" are
        // handled; their "cmd" value becomes the new motor position of the curtain with the same
        // "device_id".
        if (response.sca("curt_direct_control") && response.getObject().has("curt_action")) {
            JsonObject result = response.getObject();
            int device_id = result.get("device_id").getAsInt();
            int command = result.get("cmd").getAsInt();
            List<Curtain> datas = mCurtainAdapter.get();
            for (Curtain curtain:datas){
                if(curtain.sync()){
                    if(curtain.device_id == device_id ){
                        if(curtain.motor_position != command ){
                            curtain.motor_position = command;
                            int position = datas.indexOf(curtain);
                            mCurtainAdapter.notifyItemChanged(position);
                            // Stops after the first curtain that actually changed. A matching
                            // curtain whose position already equals the command does not stop the
                            // loop.
                            break;
                        }
                    }
                }
            }
        }
        // A "controlSceneFail" action is handed to the activity's error handling whether or not a
        // curtain matched.
        if (response.equalsAction("controlSceneFail")) {
            activity().onError(response);
        }
    }

    /**
     * Merges a status list into the shown curtains. Only curtains whose sync() is true are
     * touched, and each one is compared against every status with the same device_id.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStatusEvent(List<Status> statuses) {
        if(mCurtainAdapter == null || mCurtainAdapter.isEmpty()){
            return;
        }
        if(EUtils.isEmpty(statuses)){
            return;
        }
        List<Curtain> datas = mCurtainAdapter.get();
        for (Curtain curtain : datas) {
            if (curtain.sync()) {
                for (Status status : statuses) {
                    if (curtain.device_id == status.device_id) {
                        // A changed motor position copies brand, product model and position and
                        // redraws that one row. The loop does not break, so when several statuses
                        // share a device_id, each is applied in list order.
                        if(curtain.motor_position != status.motor_position){
                            curtain.brand=status.brand;
                            curtain.product_model=status.product_model;
                            curtain.motor_position = status.motor_position;
                            int position = datas.indexOf(curtain);
                            mCurtainAdapter.notifyItemChanged(position);
                        }else if(status.motor_position == 0){
                            if( !TextUtils.equals(status.brand,curtain.brand)){
                                curtain.brand=status.brand;
                                curtain.product_model=status.product_model;
                                curtain.motor_position = status.motor_position;
                                int position = datas.indexOf(curtain);
                                mCurtainAdapter.notifyItemChanged(position);
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        activity().roomName();
        // Curtain updates are subscribed on every resume and unsubscribed in onStop.
        UControl.with().subscriber().subscribeCurtain();
    }

    @Override
    public void onStop() {
        super.onStop();
        UControl.with().subscriber().unsubscribeCurtain();
    }

    @Override
    protected void onLandscape(Configuration configuration) {
        super.onLandscape(configuration);
        // Landscape always uses 3 columns and portrait always uses 2, replacing the resource span
        // count with a new layout manager.
        int spanCount = 3;
        rv_curtains.setLayoutManager(new GridLayoutManager(getContext(),spanCount));
    }

    @Override
    protected void onPortrait(Configuration configuration) {
        super.onPortrait(configuration);
        int spanCount = 2;
        rv_curtains.setLayoutManager(new GridLayoutManager(getContext(),spanCount));
    }
}
