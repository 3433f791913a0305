// Stand-in for the pjsua2 SIP library (native, not served by any registry): account settings (identity, registrar, credentials).
package org.pjsip.pjsua2;

public class AccountConfig {
    String idUri;
    private final AccountRegConfig regConfig = new AccountRegConfig();
    private final AccountSipConfig sipConfig = new AccountSipConfig();
    private final AccountNatConfig natConfig = new AccountNatConfig();
    private final AccountVideoConfig videoConfig = new AccountVideoConfig();

    public void setIdUri(String idUri) {
        this.idUri = idUri;
    }

    public AccountRegConfig getRegConfig() {
        return regConfig;
    }

    public AccountSipConfig getSipConfig() {
        return sipConfig;
    }

    public AccountNatConfig getNatConfig() {
        return natConfig;
    }

    public AccountVideoConfig getVideoConfig() {
        return videoConfig;
    }

    public static class AccountRegConfig {
        String registrarUri;
        int timeoutSec = 300;

        public void setRegistrarUri(String uri) {
            registrarUri = uri;
        }

        public void setTimeoutSec(int sec) {
            timeoutSec = sec;
        }

        /**
         * The interval is ignored in this stub, unlike pjsua2, where a failed registration is
         * retried after that many seconds.
         */
        public void setRetryIntervalSec(int sec) {
        }
    }

    public static class AccountSipConfig {
        private final StringVector proxies = new StringVector();
        final AuthCredInfoVector authCreds = new AuthCredInfoVector();

        public StringVector getProxies() {
            return proxies;
        }

        public AuthCredInfoVector getAuthCreds() {
            return authCreds;
        }
    }

    public static class AccountNatConfig {
        public void setIceEnabled(boolean enabled) {
        }
    }

    public static class AccountVideoConfig {
        public void setAutoTransmitOutgoing(boolean on) {
        }

        public void setAutoShowIncoming(boolean on) {
        }
    }
}
