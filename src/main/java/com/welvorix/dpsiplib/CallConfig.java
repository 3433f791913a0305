/*
 * A call's Activity and SurfaceView plus its speaker, microphone and video switches, which start
 * on. A change reaches the running call only after notifyDataSetChanged, and only if an observer
 * is registered.
 */
package com.welvorix.dpsiplib;

import android.app.Activity;
import android.view.SurfaceView;

import com.welvorix.dpsiplib.utils.DPLog;

/**
 * One call's screen and switches, handed to SipClient.accept/callout. After changing a switch,
 * notifyDataSetChanged applies it to the running call.
 */
public class CallConfig {
    private final Activity mActivity;
    private final SurfaceView mSurfaceView;
    /**
     * Holds at most one observer; registering another replaces it.
     */
    private SipClient.SipClientObserver mDataSetObservable = null;
    /**
     * Null when the constructor got a null name.
     */
    public SipUser mRemoteUser;
    public boolean isSpeakerOn = true;
    public boolean isMicrophoneOn = true;
    public boolean isVideoOn = true;

    public CallConfig(Activity activity, SurfaceView surfaceView, String remoteUser) {
        mActivity = activity;
        mSurfaceView = surfaceView;
        mRemoteUser = remoteUser == null ? null : new SipUser(remoteUser);
    }

    public Activity getActivity() {
        return mActivity;
    }

    public SurfaceView getSurfaceView() {
        return mSurfaceView;
    }

    /**
     * Replaces any observer held before.
     */
    public void registerDataSetObserver(SipClient.SipClientObserver observer) {
        mDataSetObservable = observer;
    }

    /**
     * Clears the single held observer.
     */
    public void unregisterDataSetObserver(SipClient.SipClientObserver observer) {
        mDataSetObservable = null;
    }

    public void notifyDataSetChanged() {
        if (mDataSetObservable == null) {
            // With no observer the change is only logged at level 3 and the running call keeps its
            // old settings.
            DPLog.print(3, "CallConfig notifyDataSetChanged: mDataSetObservable is null");
        } else {
            mDataSetObservable.notifyCallConfigChanged();
        }
    }
}
