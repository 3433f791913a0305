/*
 * Turns a list of devices into swipeable pages, with one child fragment per device, a row of
 * indicator dots and a title showing the current device's name. Callers set the pager, the
 * indicator row and the title view through the chained setters, then call toPagers; all three must
 * be set first, because toPagers and onEmptyDevices use them without null checks. Subclasses
 * supply the fragment for each device through newInstance. mPosition remembers the selected page
 * across toPagers calls.
 */
package com.renvatro.ucontrol.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.e.library.utils.EUtils;
import com.renvatro.ucontrol.R;
import com.renvatro.ucontrol.models.device.Device;

import java.util.ArrayList;
import java.util.List;

public abstract class FragmentPager<D extends Device> {

    private Fragment fragment;
    private ViewPager mPagers;
    private LinearLayout ll_indicate;
    private TextView tv_name;
    private List<D> mDevices;
    private List<View> v_indicates;
    /**
     * Remembered page index, reused by the next toPagers call if it still fits the new list.
     */
    private int mPosition = 0;

    public FragmentPager(Fragment fragment){
        this.fragment = fragment;
    }

    public FragmentPager<D> pager(ViewPager ll_pager){
        this.mPagers = ll_pager;
        return this;
    }

    public FragmentPager<D> indicate(LinearLayout ll_indicate){
        this.ll_indicate = ll_indicate;
        return this;
    }

    public FragmentPager<D> title(TextView tv_name){
        this.tv_name = tv_name;
        return this;
    }

    public FragmentPager<D> toPagers(List<D> devices){
        if(EUtils.isEmpty(devices)){
            onEmptyDevices();
            return this;
        }
        // The device list is kept by reference, because onPageChanged reads names from it by page
        // index.
        mDevices = devices;
        List<Fragment> fragments = new ArrayList<>(devices.size());
        generateIndicates(devices.size());
        for (D device:devices){
            fragments.add(newInstance(device));
        }
        Adapter adapter = new Adapter(fragment.getChildFragmentManager(),fragments);
        mPagers.setAdapter(adapter);
        // Clamps the remembered page to the new list. For example, sitting on page 3 and then
        // loading 2 devices restarts at page 0.
        if(mPosition >= devices.size()){
            mPosition = 0;
        }
        mPagers.setCurrentItem(mPosition);
        onPageChanged(mPosition);
        return this;
    }

    /**
     * Resets the views through onEmptyDevices, then creates dots only for 2 or more devices, so a
     * single device gets a title but no dots. Each dot is 25 by 25 pixels with 5 pixels of side
     * margin.
     */
    private void generateIndicates(int size){
        onEmptyDevices();
        if(size <= 1){
            return;
        }

        ll_indicate.setVisibility(View.VISIBLE);
        ll_indicate.removeAllViews();

        v_indicates = new ArrayList<>(size);

        for (int i = 0; i < size; i++) {
            View view = new View(fragment.getContext());
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(25, 25);
            layoutParams.setMargins(5, 0, 5, 0);
            view.setLayoutParams(layoutParams);
            view.setBackgroundResource(R.drawable.selector_indicate);
            ll_indicate.addView(view);
            v_indicates.add(view);
        }
    }

    public void onEmptyDevices(){
        // a room without devices shows no pages, not the previous room's
        mPagers.setAdapter(null);
        v_indicates = null;
        tv_name.setText("");
        ll_indicate.setVisibility(View.GONE);
        ll_indicate.removeAllViews();
    }

    public abstract Fragment newInstance(D device);

    /**
     * Shows the device name for the page and selects only its dot. When there are no dots, as with
     * a single device, it stops after setting the title.
     */
    public void onPageChanged(int position){
        mPosition = position;
        tv_name.setText(mDevices.get(position).getName());
        if(EUtils.isEmpty(v_indicates)) return;
        for (View view:v_indicates){
            view.setSelected(false);
        }
        v_indicates.get(mPosition).setSelected(true);
    }

    public void onOrientationChanged(){
    }

    /**
     * Serves the fragments built in toPagers instead of creating them on demand; getItem returns
     * the prebuilt instance for each position.
     */
    private class Adapter extends FragmentStatePagerAdapter{

        private List<Fragment> fragments;

        public Adapter(FragmentManager fm,List<Fragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments != null ? fragments.size() : 0;
        }
    }
}
