/*
 * Callback that receives each intent forwarded by MsgCallbackReceiver.
 */
package com.welvorix.dpsiplib.broadcast;

import android.content.Intent;

public interface Msgcallback {
	public void onReceive(Intent intent);
}
