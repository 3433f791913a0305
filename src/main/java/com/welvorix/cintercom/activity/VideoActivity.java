/*
 * Runs one call screen that either answers an incoming call or dials out at once. onCreate reads
 * the mode, remote user and call id from the intent, binds callback so call states and
 * door-request results reach onDispatch, and for an outgoing call starts dialling. The answered
 * and ended flags steer hangup so the call is ended at most once. That can happen through the
 * hang-up button, an unlock with hang-up-after-open set, a voice result, or onDestroy.
 */
package com.welvorix.cintercom.activity;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvorix.cintercom.R;
import com.welvorix.cintercom.Sip;
import com.welvorix.dpsiplib.CallConfig;
import com.welvorix.dpsiplib.Core_Service;
import com.welvorix.dpsiplib.SipCallback;
import com.welvorix.dpsiplib.SipClient;
import com.welvorix.dpsiplib.message.CIMessageAdapter;
import com.welvorix.utils.DBEdit;
import com.welvorix.utils.DeviceInfoMod;
import com.welvorix.utils.SipSPUtil;

import java.io.File;

/**
 * The call screen, opened by CoreService: an incoming door call (video_mode CALL_RING_CALLIN,
 * with call_id) to answer or refuse, or a monitor call (CALL_RING_CALLOUT) that dials remote_user
 * at once. While it is open the door can be opened and a snapshot fetched from the door station.
 */
public class VideoActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Set when a push announced a door call; cleared once the call screen shows it.
     */
    public static boolean sipCallIn = false;

    private TextView tv_state;
    private ImageView iv_photo;
    private View btn_answer;
    private CallConfig config;
    private String remoteUser;
    /**
     * This is call_id from the intent, or -1 when it is missing. It is used only to refuse an
     * incoming call that is still ringing.
     */
    private int callId;
    /**
     * True only when the intent's mode is CALL_RING_CALLIN. A missing mode counts as outgoing.
     */
    private boolean callIn;
    /**
     * Set only when accept succeeds. hangup uses it to choose between refusing by call id and a
     * plain hangup.
     */
    private boolean answered;
    /**
     * Set by hangup and also when the far end finishes, the line is busy or dialling fails. Once
     * it is set, later hangup calls, including the one in onDestroy, send nothing.
     */
    private boolean ended;

    private final SipCallback.Stub callback = new SipCallback.Stub() {
        @Override
        public void onSipLoginState(int state, String desc) {
        }

        @Override
        public void onDispatch(int flag, int code, int result, String param) {
            // Forwards to the activity's own onDispatch, so all results are handled in one place.
            VideoActivity.this.onDispatch(flag, code, result, param);
        }

        @Override
        public int getCallbackId() {
            return 1;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_video);
        tv_state = findViewById(R.id.tv_video_state);
        iv_photo = findViewById(R.id.iv_video_photo);
        btn_answer = findViewById(R.id.btn_video_answer);
        btn_answer.setOnClickListener(this);
        findViewById(R.id.btn_video_hangup).setOnClickListener(this);
        findViewById(R.id.btn_video_unlock).setOnClickListener(this);
        findViewById(R.id.btn_video_capture).setOnClickListener(this);

        callIn = getIntent().getIntExtra(SipClient.INTENT_CALL_VIDEOMODE, SipClient.CALL_RING_CALLOUT) == SipClient.CALL_RING_CALLIN;
        remoteUser = getIntent().getStringExtra(SipClient.INTENT_CALL_REMOTEUSER);
        callId = getIntent().getIntExtra("call_id", -1);
        config = new CallConfig(this, (SurfaceView) findViewById(R.id.sv_video), remoteUser);
        DeviceInfoMod device = DBEdit.getDevice(this, remoteUser);
        ((TextView) findViewById(R.id.tv_video_name)).setText(device != null ? device.getDevnote() : remoteUser);

        Core_Service core = Sip.with().core();
        try {
            if (core != null) {
                core.bindSipCallback(callback);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        if (callIn) {
            // Clears the static push flag now that the incoming call is on screen.
            sipCallIn = false;
            tv_state.setText(R.string.video_call_in);
        } else {
            btn_answer.setVisibility(View.GONE);
            tv_state.setText(R.string.video_calling);
            // When the dial fails, ended is set before finish so the hangup in onDestroy sends
            // nothing.
            if (!SipClient.getInstance().callout(config)) {
                toast(R.string.video_call_fail);
                ended = true;
                finish();
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_video_answer) {
            // If accept fails, the answer button stays visible so it can be pressed again.
            if (SipClient.getInstance().accept(config)) {
                answered = true;
                btn_answer.setVisibility(View.GONE);
            }
        } else if (id == R.id.btn_video_hangup) {
            hangup();
            finish();
        } else if (id == R.id.btn_video_unlock) {
            SipClient.getInstance().openlock(remoteUser);
        } else if (id == R.id.btn_video_capture) {
            // The snapshot result comes back in onDispatch under FLAG_RESULT_GET_CALLPHOTO, and
            // its param is decoded as a file path.
            SipClient.getInstance().getCallPhoto(remoteUser, new File(getCacheDir(), "callphoto.jpg").getPath());
        }
    }

    /**
     * A ringing incoming call is refused (603); an answered or dialled one is hung up.
     */
    private void hangup() {
        if (ended) {
            return;
        }
        ended = true;
        if (callIn && !answered) {
            SipClient.getInstance().hangup(callId);
        } else {
            SipClient.getInstance().hangup();
        }
    }

    private void onDispatch(int flag, int code, int result, String param) {
        if (flag == SipClient.FLAG_STATE_CALL) {
            // The far end has already ended the call, so ended is set first and no hangup is sent.
            if (code == SipClient.CALL_FINISH || code == SipClient.CALL_BUSY) {
                ended = true;
                finish();
            } else if (code == SipClient.CALL_READY) {
                tv_state.setText(R.string.video_in_call);
            }
        } else if (flag == CIMessageAdapter.FLAG_RESULT_OPENLOCK) {
            toast(result == 1 ? R.string.video_unlock_ok : R.string.video_unlock_fail);
            // After a successful unlock, the stored option is_open_door_hangup (false by default)
            // also ends the call.
            if (result == 1 && SipSPUtil.getBoolean(this, "is_open_door_hangup", false)) {
                hangup();
                finish();
            }
        } else if (flag == CIMessageAdapter.FLAG_RESULT_GET_CALLPHOTO) {
            if (result == 1) {
                iv_photo.setImageBitmap(BitmapFactory.decodeFile(param));
            } else {
                toast(R.string.video_photo_fail);
            }
        } else if (flag == CIMessageAdapter.FLAG_RESULT_GET_VOICE && result == 1) {
            hangup();
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Leaving the screen any other way also ends the call, unless it has already ended.
        hangup();
        Core_Service core = Sip.with().core();
        try {
            if (core != null) {
                core.unbindSipCallback(callback);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }
}
