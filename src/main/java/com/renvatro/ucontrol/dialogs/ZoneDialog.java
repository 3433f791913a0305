/*
 * Shows a dialog for one defence zone: the title joins the zone label, the zone id and the
 * partition label, and each '2' in the zone data string reveals the matching one of ten indicator
 * views. The caller must set the id and the data through the two setters before the dialog's
 * activity is created, because onActivityCreated reads both. Theme type 1 selects an alternative
 * layout and a translucent grey window background. Any other theme value uses the default layout
 * and leaves the window background alone.
 */
package com.renvatro.ucontrol.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;

import com.e.library.dialog.EDialogFragment;
import com.renvatro.ucontrol.R;
import com.renvatro.ucontrol.UApp;

public class ZoneDialog extends EDialogFragment {
    @BindView(R.id.tv_title)
    TextView tv_title;

    @BindView(R.id.v_show_1)
    View v_show_1;

    @BindView(R.id.v_show_2)
    View v_show_2;

    @BindView(R.id.v_show_3)
    View v_show_3;

    @BindView(R.id.v_show_4)
    View v_show_4;

    @BindView(R.id.v_show_5)
    View v_show_5;

    @BindView(R.id.v_show_6)
    View v_show_6;

    @BindView(R.id.v_show_7)
    View v_show_7;

    @BindView(R.id.v_show_8)
    View v_show_8;

    @BindView(R.id.v_show_9)
    View v_show_9;

    @BindView(R.id.v_show_10)
    View v_show_10;

    @BindString(R.string.defense_zone)
    String zone;

    @BindString(R.string.defense_partition_1)
    String alarm;

    /**
     * Set by setZoneId and printed between the two bound strings in the title.
     */
    private String zoneId;
    /**
     * Holds one character per indicator position, read left to right, and only '2' counts as
     * triggered; a null value would fail in onActivityCreated.
     */
    private String zoneData;


    @Override
    protected int getLayoutId() {
        return UApp.getThemeType() == 1 ? R.layout.dialog_zone_fulandot : R.layout.dialog_zone;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        tv_title.setText(zone + " " + zoneId + " " + alarm);
        // Position i maps to v_show_(i+1), so data "0210" reveals only v_show_2. Characters past
        // the tenth are read but match no branch. Views are only switched on here, so other
        // positions keep whatever visibility the layout gives them.
        for (int i = 0; i < zoneData.length(); i++) {
            //触发
            boolean zone_triger = zoneData.charAt(i) == '2';
            if (zone_triger) {
                if (i == 0) {
                    v_show_1.setVisibility(View.VISIBLE);
                } else if (i == 1) {
                    v_show_2.setVisibility(View.VISIBLE);
                } else if (i == 2) {
                    v_show_3.setVisibility(View.VISIBLE);
                } else if (i == 3) {
                    v_show_4.setVisibility(View.VISIBLE);
                } else if (i == 4) {
                    v_show_5.setVisibility(View.VISIBLE);
                } else if (i == 5) {
                    v_show_6.setVisibility(View.VISIBLE);
                } else if (i == 6) {
                    v_show_7.setVisibility(View.VISIBLE);
                } else if (i == 7) {
                    v_show_8.setVisibility(View.VISIBLE);
                } else if (i == 8) {
                    v_show_9.setVisibility(View.VISIBLE);
                } else if (i == 9) {
                    v_show_10.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        // Only theme 1 replaces the window background, matching the alternative layout chosen in
        // getLayoutId.
        if (UApp.getThemeType() == 1) {
            getDialog().getWindow().setBackgroundDrawableResource(R.color.deep_grey_trans);
        }
        return v;
    }

    public void setZoneId(String zoneId) {
        this.zoneId = zoneId;
    }

    public void setZoneData(String zoneData) {
        this.zoneData = zoneData;
    }

}
