package com.welvorix.cintercom.impl;

/**
 * Callback taking a received message's bytes and the remote IP they came from.
 */
public interface MessageListener {
	/**
	 * @param command
	 *            消息
	 * @param ip
	 *            远端ip
	 */
	void message(byte[] command, String ip);
}
