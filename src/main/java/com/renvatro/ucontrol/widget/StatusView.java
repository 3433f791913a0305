/*
 * Shows the connection state as an icon with four states, 0 to 3, and on demand opens a dialog
 * that names that state. updateConnectionStatus stores the state in preferences under
 * "ConnectionStatus", swaps the icon, and for states 1 and 3 posts PiEditConnectStatus on the
 * default EventBus. showConnection reads the last state and formats the title with ip or uid,
 * which the chained setters must supply first.
 */
package com.renvatro.ucontrol.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.BindString;
import butterknife.ButterKnife;

import com.e.library.utils.ESPUtils;
import com.renvatro.ucontrol.R;
import com.renvatro.ucontrol.UApp;
import com.renvatro.ucontrol.models.event.PiEditConnectStatus;

import org.greenrobot.eventbus.EventBus;

public class StatusView extends AppCompatImageView {

    private String ip;
    private String uid;
    /**
     * Last value passed to updateConnectionStatus, even one outside 0 to 3; showConnection reads
     * it.
     */
    private int mCurrentStatus;
    /**
     * Bound in init(); status_connected and status_cloud_on are used as format patterns.
     */
    @BindString(R.string.status_offline)
    String status_offline;
    @BindString(R.string.status_connected)
    String status_connected;
    @BindString(R.string.status_cloud_off)
    String status_cloud_off;
    @BindString(R.string.status_cloud_on)
    String status_cloud_on;

    /**
     * Last dialog shown; the OK button dismisses whatever this field holds when clicked.
     */
    private AlertDialog mDialog;

    public StatusView(Context context) {
        super(context);
        this.init();
    }

    public StatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.init();
    }

    public StatusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.init();
    }


    /**
     * Binding runs first so the strings are ready; every view starts in state 2.
     */
    private void init() {
        ButterKnife.bind(this);
        this.updateConnectionStatus(2);
    }

    /**
     * Returns this so it can be chained with ip(); both values are only used in dialog titles.
     */
    public StatusView uid(String uid) {
        this.uid = uid;
        return this;
    }

    public StatusView ip(String ip) {
        this.ip = ip;
        return this;
    }

    /**
     * States 1 and 3 post the event with false and true respectively; any other value only changes
     * mCurrentStatus, with no icon change and nothing stored.
     */
    public void updateConnectionStatus(int status) {
        Log.i("连接状态", "updateConnectionStatus  status-----" + status);
        this.mCurrentStatus = status;
        switch (status) {
            case 0:
                ESPUtils.setInt(getContext(), "ConnectionStatus", status);
                this.setImageResource(R.drawable.ic_offline);
                break;
            case 1:
                ESPUtils.setInt(getContext(), "ConnectionStatus", status);
                EventBus.getDefault().post(PiEditConnectStatus.of(false));
                this.setImageResource(R.drawable.server_on);
                break;
            case 2:
                ESPUtils.setInt(getContext(), "ConnectionStatus", status);
                this.setImageResource(R.drawable.cloud_off);
                break;
            case 3:
                ESPUtils.setInt(getContext(), "ConnectionStatus", status);
                EventBus.getDefault().post(PiEditConnectStatus.of(true));
                this.setImageResource(R.drawable.cloud_on);
                break;
        }
    }

    public void showConnection() {
        String title = null;
        // A state outside 0 to 3 leaves the title null.
        switch (mCurrentStatus) {
            case 0:
                title = status_offline;
                break;
            case 1:
                title = String.format(status_connected, this.ip);
                break;
            case 2:
                title = status_cloud_off;
                break;
            case 3:
                title = String.format(status_cloud_on, this.uid);
                break;
        }
        int layout;
        // Theme type 1 selects the other layout; both must contain tv_title and btn_ok.
        if (UApp.getThemeType() == 1) {
            layout = R.layout.dialog_connection_fulandot;
        } else {
            layout = R.layout.dialog_connection;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(getContext(), R.style.Translucent_NoTitle);
        View view = LayoutInflater.from(getContext().getApplicationContext()).inflate(layout, null);
        ((TextView) view.findViewById(R.id.tv_title)).setText(title);
        view.findViewById(R.id.btn_ok).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The field is read at click time, after show() has assigned it below.
                mDialog.dismiss();
            }
        });
        mDialog = builder
                .setView(view)
                .show();
    }
}
