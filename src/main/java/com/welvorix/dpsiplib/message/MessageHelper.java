/*
 * Tracks outgoing SIP requests by name and matches incoming replies to them. sendMessage renders a
 * request through the adapter, sends it via the observer and starts a timeout on the Handler.
 * dispatchMsg parses replies and completes the pending request, while timeouts and finishMessage
 * complete it with TIMEOUT or KILLED. setMessageFactory must run before sending or dispatching,
 * because it supplies the adapter and binds the sender. Timers run on the Looper of the thread
 * that created the helper.
 */
package com.welvorix.dpsiplib.message;

import android.os.Handler;
import android.util.Log;

import com.welvorix.dpsiplib.MessageFactoryImpl;
import com.welvorix.dpsiplib.SipClient;

import java.util.HashMap;
import java.util.Map;

/**
 * 
 * 消息辅助类 根据消息工厂创建适配器和发送器
 * 
 */
public class MessageHelper {
	private static final String TAG = "MessageHelper";
	/**
	 * Latest SipMessage for each message name. A later send of the same name replaces the entry,
	 * and entries are never removed.
	 */
	private HashMap<String, SipMessage> mMessageMap = new HashMap<String, SipMessage>();
	private OnSipMessageReceivedListener mListener = null;

	private SipClient.SipClientObserver mMessageObserver = null;
	private MessageAdapter mAdapter = null;
	private MessageSender mSender = null;
	private final Handler mHandler = new Handler();

	public MessageHelper(SipClient.SipClientObserver observer) {
		mMessageObserver = observer;
	}

	public void setMessageFactory(MessageFactoryImpl factory) {
		mAdapter = factory.getMessageAdapter();
		// Unbinds the old sender so it can no longer send through this helper.
		if (mSender != null) {
			mSender.unbind();
		}
		mSender = factory.getMessageSender();
		mSender.bind(this);
	}

	public void setOnSipMessageReceivedListener(OnSipMessageReceivedListener l) {
		mListener = l;
	}

	private void callOnSipMessageReceivedListener(Result result) {
		if (mListener != null) {
			mListener.onSipMessageReceived(result);
		}
	}

	public boolean sendMessage(String targetUser, SipMessage msg, Map<String, String> params) {
		boolean result = false;
		if (msg.messageName == null) {
			Log.d(TAG, "sendMessage msg.messageName == null ");
			return result;
		}
		// The new message replaces the old one in the map before the check, even if it is then not
		// sent.
		SipMessage m = mMessageMap.put(msg.messageName, msg);
		Log.d(TAG, "sendMessage SipMessage.messageName " + (m == null ? "null" : m.messageName + " " + m.flag + " " + m.timeoutMillis));
		// Sends only when no message of the same name exists or its deadline has passed. Otherwise
		// the new message is held back and false is returned.
		if (m == null || m.waitForThisMessage() == false) {
			result = mMessageObserver.sendMessage(targetUser, mAdapter.getMessageContent(msg, params));
			Log.d(TAG, "sendMessage m == null || m.timeoutMillis < millis result " + result);
			if (result == true) {
				// The countdown starts only after a successful send. A failed send therefore
				// leaves the message with no deadline, and the next send of that name goes
				// straight out.
				msg.startCountDown(this, mHandler);
			}
		} else {
			Log.d(TAG, "sendMessage else");
			// The held-back message gets the earlier send time plus its own timeout. Example: sent
			// at 10000 with 5000 (deadline 15000), new timeout 3000 gives 13000. The earlier
			// message's timer is cancelled and one is posted for this message at its deadline.
			msg.timeoutMillis = m.timeoutMillis - m.timeoutCount + msg.timeoutCount;
			mHandler.removeCallbacks(m.runnable);
			// The held-back message needs the helper so its timer can finish it.
			msg.helper = this;
			mHandler.postDelayed(msg.runnable, msg.timeoutMillis - System.currentTimeMillis());
		}
		return result;
	}

	public void dispatchMsg(SipClient client, String from, String msg) {
		Log.i(TAG, "Jason dispatchMsg() called with: client = [" + client + "], from = [" + from + "], msg = [" + msg + "]");
		Log.i("dpsip", "From:"  + from + " msg:"+ msg);
		Result result = null;
		try {
			// A parser exception or a null result ends dispatch without notifying the listener.
			result = mAdapter.parserMessage(this, msg, from);
		} catch (Exception e) {
			e.printStackTrace();
			return;
		} finally {
			if (result == null) return;
		}
		Log.i(TAG, "dispatchMsg resultCode " + result.resultCode);
		Log.i(TAG, "dispatchMsg messagename " + (result.message == null ? "null" : result.message.messageName));
		Log.i(TAG, "dispatchMsg flag " + (result.message == null ? "null" : result.message.flag));
		// Results that carry no message are dropped.
		if (result.message != null) {
			SipMessage m = getSipMessage(result.message.messageName);
			if (m != null) {
				Log.i(TAG, "dispatchMsg timeoutMillis " + m.timeoutMillis + " " + System.currentTimeMillis() + " m.timeoutMillis < System.currentTimeMillis() = "
						+ (m.timeoutMillis < System.currentTimeMillis()));
				// A deadline of 0 means no timer is set, so only a reply that arrives after a
				// still-set deadline is marked TIMEOUT. Example: deadline 15000, reply at 16000
				// before the timer has run.
				if(m.timeoutMillis != 0&&m.timeoutMillis < System.currentTimeMillis()){
					result.resultCode=Result.TIMEOUT;
				}
				m.finish(this, result);
			} else {
				// Replies whose name matches no tracked message go straight to the listener.
				callOnSipMessageReceivedListener(result);
			}
		}
	}

	/**
	 * Completes a tracked message at once with KILLED. Its map entry stays, with the deadline
	 * cleared.
	 */
	public void finishMessage(String message) {
		SipMessage sipMessage = getSipMessage(message);
		if (sipMessage != null) {
			Result result = new Result();
			result.message = sipMessage;
			result.resultCode = Result.KILLED;
			sipMessage.finish(this, result);
		} else {
			Log.e("DP600MessageAdapter", "getSipMessage " + message + " == null");
		}

	}

	public SipMessage getSipMessage(String sipMessageName) {
		Log.d(TAG, "getSipMessage " + mMessageMap.get(sipMessageName));
		return mMessageMap.get(sipMessageName);
	}

	public static class Result {
		/**
		 * Result codes; a new Result starts as FAIL.
		 */
		public static int OK = 1;
		public static int FAIL = 0;
		public static int TIMEOUT = 2;
		public static int KILLED = 3;
		public int resultCode = FAIL;
		public SipMessage message = null;
		public String data = null;
	}

	public static class SipMessage {
		public int flag = -1;
		public String messageName = null;
		/**
		 * Timeout length in millis. timeoutMillis holds the absolute deadline, which is 0 when
		 * none is set.
		 */
		public long timeoutCount = 3000;
		private long timeoutMillis = 0;
		private MessageHelper helper = null;
		private Runnable runnable = new Runnable() {
			@Override
			public void run() {
				Result result = new Result();
				result.resultCode = Result.TIMEOUT;
				result.message = SipMessage.this;
				finish(helper, result);
			}
		};

		public SipMessage(int flag, String messageName) {
			this.flag = flag;
			this.messageName = messageName;
		}

		public SipMessage(int flag, String messageName, long timeOffset) {
			this(flag, messageName);
			this.timeoutCount = timeOffset;
		}

		/**
		 * True only while a deadline is set and not yet reached.
		 */
		public boolean waitForThisMessage() {
			return !(timeoutMillis == 0 || System.currentTimeMillis() >= timeoutMillis);
		}

		private void startCountDown(MessageHelper helper, Handler handler) {
			helper.mAdapter.onMessageStart(this);
			// The adapter gets onMessageStart even when no timer is set. A timeout of 0 or less
			// leaves no deadline.
			if (handler == null || helper == null || timeoutCount <= 0) {
				timeoutMillis = 0;
				return;
			}
			this.helper = helper;
			timeoutMillis = System.currentTimeMillis() + timeoutCount;
			handler.postDelayed(runnable, timeoutCount);
		}

		/**
		 * Notifies the adapter, then the listener, cancels any pending timer and clears the
		 * deadline, so a later send of the same name is no longer held back.
		 */
		private void finish(MessageHelper helper, Result result) {
			if(helper != null){
				helper.mAdapter.onMessageFinish(result);
				helper.callOnSipMessageReceivedListener(result);
				helper.mHandler.removeCallbacks(runnable);
			}else{
				Log.e("DP600MessageAdapter", "SipMessage finish helper != null");
			}
			timeoutMillis = 0;
		}
	}
}
