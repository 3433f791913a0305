// Stand-in for the pjsua2 SIP library (native, not served by any registry): media stream direction.
package org.pjsip.pjsua2;

public enum pjmedia_dir {
    PJMEDIA_DIR_ENCODING, PJMEDIA_DIR_DECODING, PJMEDIA_DIR_ENCODING_DECODING
}
