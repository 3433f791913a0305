// Stand-in for the pjsua2 SIP library (native, not served by any registry): stream statistics of a call. The
// stand-in carries no media, so the received RTP packet count stays 0; one class answers the rtcp/rxStat chain.
package org.pjsip.pjsua2;

public class StreamStat {
    public StreamStat getRtcp() {
        return this;
    }

    public StreamStat getRxStat() {
        return this;
    }

    public long getPkt() {
        return 0;
    }
}
