/*
 * A settings screen with two stored options. The first is an access-point choice, "inlands" or
 * "outlands", kept through ESPUtils. The second is an open-door-hangup flag, kept through
 * SipSPUtil. Each click handler writes its preference and then calls updateView, which reads both
 * values back and shows a HookView mark beside each active choice. Other rows open SipActivity,
 * RoomNumActivity or NoteActivity. alert and restart offer a restart that relaunches
 * SplashActivity in a fresh task and ends the current process.
 */
package com.renvatro.ucontrol.sip;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.welvorix.utils.SipSPUtil;
import com.e.library.activity.EBaseActivity;
import com.e.library.utils.ESPUtils;
import com.renvatro.ucontrol.R;
import com.renvatro.ucontrol.UApp;
import com.renvatro.ucontrol.activities.SplashActivity;
import com.renvatro.ucontrol.utils.Utils;
import com.renvatro.ucontrol.widget.HookView;

public class SipManagementActivity extends EBaseActivity {

    private static final String TAG = SipManagementActivity.class.getSimpleName();
    /**
     * Only one of hv_inlands and hv_outlands is visible at a time; updateView sets both on every
     * call.
     */
    @BindView(R.id.hv_inlands)
    HookView hv_inlands;
    @BindView(R.id.hv_outlands)
    HookView hv_outlands;
    @BindView(R.id.hv_is_open_door_hangup)
    HookView hv_is_open_door_hangup;

    @BindView(R.id.ll_sip_mnt)
    LinearLayout ll_sip_mnt;
    @BindView(R.id.rl_sip_mnt)
    RelativeLayout rl_sip_mnt;
    @BindView(R.id.iv_sip_mnt)
    ImageView iv_sip_mnt;

    @Override
    protected int layout() {
        return R.layout.activity_sip_management;
    }

    @Override
    protected void onActivityCreated(Bundle savedInstanceState) {

        // Theme type 1 shows a custom background image behind transparent layouts
        if (UApp.getThemeType() == 1) {
            BitmapDrawable drawable = Utils.getBackgroundDrawable(this, getResources());
            iv_sip_mnt.setVisibility(View.VISIBLE);
            iv_sip_mnt.setImageDrawable(drawable);
            ll_sip_mnt.setBackgroundResource(R.color.transparent);
            rl_sip_mnt.setBackgroundResource(R.color.transparent);
        }

        // This runs after the views are bound, so the marks match the stored preferences when the
        // screen first appears.
        updateView();
    }

    /**
     * No choice is cached in fields; each call re-reads storage, so the marks always match what
     * was last written.
     */
    private void updateView() {
        // With no stored value this defaults to "inlands"; any stored value other than exactly
        // "inlands" shows the outlands mark.
        String accessPiont = ESPUtils.getString(this, "sip_access_piont", "inlands");
        Log.d(TAG, "updateView() called accessPiont " + accessPiont);
        if(accessPiont.equals("inlands")){
            // INVISIBLE rather than GONE keeps each row's layout space, so rows don't shift when
            // the mark moves.
            hv_inlands.setVisibility(View.VISIBLE);
            hv_outlands.setVisibility(View.INVISIBLE);
        }else{
            hv_inlands.setVisibility(View.INVISIBLE);
            hv_outlands.setVisibility(View.VISIBLE);
        }

        // The flag defaults to false, so the mark stays hidden until the option has been turned on
        // at least once.
        boolean is_open_door_hangup = SipSPUtil.getBoolean(this, "is_open_door_hangup", false);
        Log.d(TAG, "updateView() called is_open_door_hangup "  + is_open_door_hangup );
        if(is_open_door_hangup){
            hv_is_open_door_hangup.setVisibility(View.VISIBLE);
        }else{
            hv_is_open_door_hangup.setVisibility(View.INVISIBLE);
        }
    }


    @OnClick(R.id.rl_inlands)
    protected void onInLandsClick(){

        ESPUtils.setString(this, "sip_access_piont","inlands");
        updateView();
    }


    @OnClick(R.id.rl_outlands)
    protected void onOutLandsClick(){

        ESPUtils.setString(this, "sip_access_piont","outlands");
        updateView();
    }


    @OnClick(R.id.rl_door_manage)
    protected void onDoorManageClick(){
        // Finishing after starting the next screen keeps this one off the back stack; the note
        // screen below does not finish, so Back returns here.
        toActivity(SipActivity.class);
        SipManagementActivity.this.finish();
    }


    @OnClick(R.id.rl_alarm_info)
    protected void onAlarmInfoClick(){
        toActivity(RoomNumActivity.class);
        SipManagementActivity.this.finish();
    }


    @OnClick(R.id.rl_uninstall_app_tips)
    protected void onNoteClick(){
        toActivity(NoteActivity.class);
    }


    @OnClick(R.id.rl_is_open_door_hangup)
    protected void onOpenDoorHangupClick(){
        // Toggles the flag by reading it (default false) and writing the opposite value. For
        // example, stored true becomes false and the mark hides after updateView.
        if(SipSPUtil.getBoolean(this, "is_open_door_hangup", false))
        {
            SipSPUtil.setboolean(this,"is_open_door_hangup", false);
        }else{
            SipSPUtil.setboolean(this,"is_open_door_hangup", true);
        }

        updateView();
    }

    private void alert() {
        new AlertDialog
                .Builder(this)
                .setTitle(R.string.dialog_tips)
                .setMessage(R.string.dialog_switch_language)
                .setNegativeButton(R.string.dialog_message_known, null)
                .setPositiveButton(R.string.dialog_restart, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        restart();
                    }
                })
                .create()
                .show();
    }

    private void restart() {
        Intent intent = new Intent(this, SplashActivity.class);
        // NEW_TASK with CLEAR_TASK makes the splash screen the root of a new, empty task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        // The splash intent is started first and then the current process is killed, so the app
        // comes back up with state rebuilt from scratch.
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}
