/*
 * A pjsua2 call that forwards its state and media changes to MyApp.observer. On each media change
 * it first refreshes its audio and video handles.
 */
package com.welvorix.dpsiplib.service;

import org.pjsip.pjsua2.AudioMedia;
import org.pjsip.pjsua2.Call;
import org.pjsip.pjsua2.OnCallMediaStateParam;
import org.pjsip.pjsua2.OnCallStateParam;
import org.pjsip.pjsua2.VideoWindow;

/**
 * A call of MyAccount; its audio and video are taken once the media is up.
 */
public class MyCall extends Call {
    public VideoWindow vidWin = null;
    public AudioMedia audmedia = null;

    public MyCall(MyAccount acc, int call_id) {
        super(acc, call_id);
    }

    @Override
    public void onCallState(OnCallStateParam prm) {
        if (MyApp.observer != null) {
            MyApp.observer.notifyCallState(this);
        }
    }

    @Override
    public void onCallMediaState(OnCallMediaStateParam prm) {
        // Index -1 asks pjsua2 for the call's first active audio stream.
        audmedia = getAudioMedia(-1);
        // Refreshed on every media change, so both handles reflect the latest media before the
        // observer runs.
        vidWin = getVideoWindow();
        if (MyApp.observer != null) {
            MyApp.observer.notifyCallMediaState(this);
        }
    }
}
