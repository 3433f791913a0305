/*
 * Callbacks for talk and broadcast sessions: opening either one succeeds or fails per ID, closing
 * a talk reports success, and the far side may answer, reject or hang up.
 */
package cn.com.valrera.protocol.interfaces;

public interface TalkOrBroadLinstener {

    public void onOpeanTalkSuccess(String id);
    public void onOpeanTalkFailed(String id);

    public void onOpeanBrodcastSuccess(String id);
    public void onOpeanBrodcastFailed(String id);

    public void onCloseTalkSuccess(String id);
    /**
     * 接听
     */
    public void onAnswerTalk();

    /**
     * 拒绝接听
     */
    public void onRejectTalk();

    /**
     * 挂断
     */
    public void onHandUpTalk();
}
