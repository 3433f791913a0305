/*
 * Base for senders that pass requests to the MessageHelper bound by setMessageFactory. sendMessage
 * needs that binding and throws a NullPointerException before bind or after unbind.
 */
package com.welvorix.dpsiplib.message;

import java.util.Map;

/**
 * 协议sip协议消息发送器
 */
public abstract class MessageSender {
	private MessageHelper mMediator = null;
	
	void bind(MessageHelper mediator){
		mMediator = mediator;
	}
	void unbind(){
		mMediator = null;
	}
	protected boolean sendMessage(String targetUser, MessageHelper.SipMessage msg, Map<String, String> params){
		return mMediator.sendMessage(targetUser, msg, params);
	}
}
