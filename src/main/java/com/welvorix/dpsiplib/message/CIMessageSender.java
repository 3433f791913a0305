/*
 * Builds bind, unbind and open-lock requests as named SipMessages with a 5000 ms timeout. It hands
 * each one, with its parameter map, to the bound MessageHelper, which renders and sends it. Each
 * method returns false when sending fails or when a request of the same name is still waiting for
 * its reply.
 */
package com.welvorix.dpsiplib.message;

import java.util.HashMap;
import java.util.Map;

public class CIMessageSender extends MessageSender {
	/**
	 * Set by each constructor call, so it refers to the most recently created sender; it is null
	 * until one exists.
	 */
	private static CIMessageSender mInstance;
	
	public CIMessageSender() {
		mInstance = this;
	}
	
	public static CIMessageSender getInstance(){
		return mInstance;
	}
	
	/**
	 * 绑定
	 * @param targetUser
	 * @param room
	 * @param appacc
	 */
	public boolean bind(String targetUser, String room,String appacc){
		// The name lets MessageHelper match the reply back to this request.
		MessageHelper.SipMessage msg = new MessageHelper.SipMessage(CIMessageAdapter.FLAG_RESULT_BIND, "msg_bind",5000);
		
		Map<String, String> params = new HashMap<String, String>();
		params.put("room", room);
		params.put("appacc", appacc);
		return sendMessage(targetUser, msg, params);
	}
	
	/**
	 * 取消绑定
	 * @param targetUser
	 * @param appacc
	 */
	public boolean unbind(String targetUser,String appacc){
		MessageHelper.SipMessage msg = new MessageHelper.SipMessage(CIMessageAdapter.FLAG_RESULT_UNBIND, "msg_unbind",5000);
		
		Map<String, String> params = new HashMap<String, String>();
		params.put("appacc", appacc);
		return sendMessage(targetUser, msg, params);
	}
	
	/**
	 * 开锁
	 * @param targetUser
	 * @param door
	 */
	public boolean openlock(String targetUser,String door){
		MessageHelper.SipMessage msg = new MessageHelper.SipMessage(CIMessageAdapter.FLAG_RESULT_OPENLOCK, "msg_openlock",5000);
		Map<String, String> params = new HashMap<String, String>();
		params.put("door", door);
		
		return sendMessage(targetUser, msg, params);
	}

}
