/*
 * Pairs a CIMessageAdapter with a CIMessageSender. Each call creates a new instance, and building
 * a sender also replaces CIMessageSender's static instance.
 */
package com.welvorix.dpsiplib.message;

import com.welvorix.dpsiplib.MessageFactoryImpl;

public class CIMessageFactory implements MessageFactoryImpl {

	@Override
	public MessageAdapter getMessageAdapter() {
		return new CIMessageAdapter();
	}

	@Override
	public MessageSender getMessageSender() {
		return new CIMessageSender();
	}

}
