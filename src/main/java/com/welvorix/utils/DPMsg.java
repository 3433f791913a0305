/*
 * Builds and parses a framed message of four sections: a check value, a total length, a content
 * length and the content bytes. Outgoing messages are filled in through the setters and then
 * serialized by getByte. Incoming buffers are split by ChangeTcpData, which fills the same fields
 * that getContent reads.
 */
package com.welvorix.utils;

public class DPMsg {
    private final String TAG = DPMsg.class.getSimpleName();

    private int check;
    private int msgLen;

    private int jsonLen;
    private String content;
    private byte[] bJsonLen;
    private byte[] bMsgLen;
    private byte[] bCheck;
    private byte[] bContent;

    private int lCheck;
    private int lMsgLen;
    private int lJsonLen;
    private int lContent;

    /**
     * Call this before setCotent, because the total length computed there reads lCheck.
     */
    public void setCheck(int check) {
        this.check = check;
        bCheck = ByteUtil.intToBytes(check);
        lCheck = bCheck.length;
    }

    /**
     * The literal 4 is the width of the total-length field itself, so the total covers every
     * section, its own included.
     */
    public void setMsgLen()
    {
        msgLen = lCheck + 4 + lJsonLen + lContent;
        bMsgLen = ByteUtil.intToBytes(msgLen);
        lMsgLen = bMsgLen.length;
    }

    public void setJsonLen(int jsonLen) {
        this.jsonLen = jsonLen;
        bJsonLen = ByteUtil.intToBytes(jsonLen);
        lJsonLen = bJsonLen.length;

        setMsgLen();
    }

    /**
     * Setting the content also sets the content-length field and recomputes the total, so no
     * separate call is needed.
     */
    public void setCotent(byte[] bJson)
    {
        bContent = bJson;
        lContent = bJson.length;
        setJsonLen(lContent);
    }

    public byte[] getByte()
    {
        byte [] bReturn = new byte[lCheck + lMsgLen + lJsonLen +lContent];

        System.arraycopy(bCheck, 0, bReturn, 0, lCheck);
        System.arraycopy(bMsgLen, 0, bReturn, lMsgLen, lMsgLen);
        System.arraycopy(bJsonLen, 0, bReturn, lCheck + lMsgLen, lJsonLen);
        System.arraycopy(bContent, 0, bReturn, lCheck + lMsgLen + lJsonLen, lContent);

        return bReturn;
    }

    /**
     * Returns false on a short, mismatched or inconsistent frame. Fields assigned before the
     * failing step keep their new values.
     */
    public boolean ChangeTcpData(byte [] bTcp)
    {
        if (bTcp == null || bTcp.length < 12) {
            return false;
        }

        bCheck = new byte[4];
        lCheck = bCheck.length;
        System.arraycopy(bTcp, 0, bCheck, 0, lCheck);
        check = ByteUtil.bytesToInt(bCheck, 0);

        // packet header magic
        if(check != 0xabcd1234) {
            return false;
        }

        bMsgLen = new byte[4];
        lMsgLen = bMsgLen.length;
        System.arraycopy(bTcp, lCheck, bMsgLen, 0, lMsgLen);
        msgLen = ByteUtil.bytesToInt(bMsgLen, 0);

        bJsonLen = new byte[4];
        lJsonLen = bMsgLen.length;
        System.arraycopy(bTcp, lCheck + lMsgLen, bJsonLen, 0, lJsonLen);
        jsonLen = ByteUtil.bytesToInt(bJsonLen, 0);

        // Rejects a negative length or content that would run past the buffer. Extra bytes after
        // the content are allowed.
        if (jsonLen < 0 || jsonLen > bTcp.length - (lCheck + lMsgLen + lJsonLen)) {
            return false;
        }

        bContent = new byte[jsonLen];
        lContent = bContent.length;
        System.arraycopy(bTcp, lCheck + lMsgLen + lJsonLen, bContent, 0, lContent);
        try {
            content = ByteUtil.byteToString(bContent);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        // Example: a content length of 10 needs a declared total of 4+4+4+10 = 22.
        if(msgLen == lCheck + lMsgLen + lJsonLen + lContent)
        {
            return true;
        }else
        {
            return false;
        }
    }

    public byte[] getContent()
    {
        return bContent;
    }
}
