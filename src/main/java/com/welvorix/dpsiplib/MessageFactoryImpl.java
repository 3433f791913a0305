/*
 * Supplies a message sender and a message adapter to code that needs them.
 */
package com.welvorix.dpsiplib;

import com.welvorix.dpsiplib.message.MessageAdapter;
import com.welvorix.dpsiplib.message.MessageSender;

public interface MessageFactoryImpl {
    MessageSender getMessageSender();

    MessageAdapter getMessageAdapter();
}
