/*
 * Receives each Result that MessageHelper completes or cannot match to a tracked message.
 */
package com.welvorix.dpsiplib.message;

public interface OnSipMessageReceivedListener {
	public void onSipMessageReceived(MessageHelper.Result result);
}
