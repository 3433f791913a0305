/*
 * Base for adapters that turn a SipMessage plus parameters into text and parse incoming text into
 * a Result. MessageHelper calls onMessageStart when a countdown begins and onMessageFinish when a
 * message completes. Every method here is a default that does nothing or returns null.
 */
package com.welvorix.dpsiplib.message;

import java.util.Map;

/**
 * 
 * 消息适配器
 * 
 */
public abstract class MessageAdapter {

	public static final String PARAM_MANUFACTURER = "manufacturer";

	/**
	 * 消息TOKEN: 用来 给门前主机同步注册用户
	 */
	public static final String MESSAGE_TOKEN_REG = "msg_token_reg";
	/**
	 * 消息TOKEN: 用来 给门前主机同步注销用户
	 */
	public static final String MESSAGE_TOKEN_UNREG = "msg_token_unreg";
	public static final String PARAM_TOKEN = "token";

	/**
	 * 消息: 通知门禁 截图并上传到服务器
	 */
	public static final String MESSAGE_CAPTURE = "msg_capture";
	/**
	 * 消息：开关锁
	 */
	public static final String MESSAGE_UNLOCK = "msg_unlock";

	public String getMessageContent(MessageHelper.SipMessage msg, Map<String, String> params) {
		return null;
	}

	/**
	 * Returning null makes MessageHelper.dispatchMsg drop the incoming message without notifying
	 * anyone.
	 */
	public MessageHelper.Result parserMessage(MessageHelper helper, String msg, String from) throws Exception {
		return null;
	}

	public void onMessageStart(MessageHelper.SipMessage msg) {
	}
	
	public void onMessageFinish(MessageHelper.Result result) {

	}
}
