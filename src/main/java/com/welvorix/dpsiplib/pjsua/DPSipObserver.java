package com.welvorix.dpsiplib.pjsua;

/**
 * Holds the one listener (SipClient) that DPSipService reports calls to.
 */
public class DPSipObserver {
    private static final DPSipObserver instance = new DPSipObserver();
    private DPSipInterface listener;

    public static DPSipObserver getInstance() {
        return instance;
    }

    public void setListener(DPSipInterface listener) {
        this.listener = listener;
    }

    public DPSipInterface getListener() {
        return listener;
    }

    public interface DPSipInterface {
        /**
         * @return true to let the call ring, false to refuse it
         */
        boolean IncomingCall(String remoteAccount, int id);

        void callingEnd(String reason);

        void callingStart();

        void callingstate(String state);
    }
}
