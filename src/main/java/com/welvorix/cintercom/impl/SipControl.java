/*
 * Static helpers that each build a string parameter map for one door-station request. Each passes
 * the map, with its flag and message name, to send. send adds the fixed TIMEOUT, a RemoteException
 * from the core reaches the caller, and the boolean returned is whatever sendMessage returns.
 */
package com.welvorix.cintercom.impl;

import android.os.RemoteException;

import com.welvorix.dpsiplib.Core_Service;
import com.welvorix.dpsiplib.message.CIMessageAdapter;

import java.util.HashMap;
import java.util.Map;

/**
 * The intercom's requests to a door station (devacc). Each is sent as a MESSAGE through the SIP
 * core; its reply comes back later through SipCallback.onDispatch under the request's flag.
 */
public class SipControl {
    /**
     * Passed as the timeout argument of every request here, whereas PhotoMessageActivity passes
     * 60000 for its own requests.
     */
    private static final long TIMEOUT = 5000;

    private static boolean send(Core_Service core, String devacc, int flag, String name, Map<String, String> params)
            throws RemoteException {
        return core.sendMessage(devacc, flag, name, params, TIMEOUT);
    }

    public static boolean setSafeMode(Core_Service core, String devacc, String mode, String room) throws RemoteException {
        Map<String, String> params = new HashMap<>();
        params.put("mode", mode);
        params.put("room", room);
        return send(core, devacc, CIMessageAdapter.FLAG_RESULT_SET_SAFEMODE, CIMessageAdapter.MESSAGE_SET_SAFEMODE, params);
    }

    public static boolean getSafeMode(Core_Service core, String devacc, String room) throws RemoteException {
        Map<String, String> params = new HashMap<>();
        params.put("room", room);
        return send(core, devacc, CIMessageAdapter.FLAG_RESULT_GET_SAFEMODE, CIMessageAdapter.MESSAGE_GET_SAFEMODE, params);
    }

    /**
     * Sends an empty parameter map, so only devacc identifies the target.
     */
    public static boolean checkOnline(Core_Service core, String devacc) throws RemoteException {
        return send(core, devacc, CIMessageAdapter.FLAG_RESULT_CHECK_ONLINE, CIMessageAdapter.MESSAGE_CHECK_ONLINE, new HashMap<>());
    }

    /**
     * bind sends both room and appacc, while unbind sends only appacc.
     */
    public static boolean bind(Core_Service core, String devacc, String room, String appacc) throws RemoteException {
        Map<String, String> params = new HashMap<>();
        params.put("room", room);
        params.put("appacc", appacc);
        return send(core, devacc, CIMessageAdapter.FLAG_RESULT_BIND, CIMessageAdapter.MESSAGE_BIND, params);
    }

    public static boolean unbind(Core_Service core, String devacc, String appacc) throws RemoteException {
        Map<String, String> params = new HashMap<>();
        params.put("appacc", appacc);
        return send(core, devacc, CIMessageAdapter.FLAG_RESULT_UNBIND, CIMessageAdapter.MESSAGE_UNBIND, params);
    }

    /**
     * Unlike the others, this pairs a REQUEST flag with the message name
     * MESSAGE_PHONE_ACCEPT_GET_SIP.
     */
    public static boolean syncAccount(Core_Service core, String devacc) throws RemoteException {
        return send(core, devacc, CIMessageAdapter.FLAG_REQUEST_ACCEPT_SYNC_ACCOUNT, CIMessageAdapter.MESSAGE_PHONE_ACCEPT_GET_SIP,
                new HashMap<>());
    }
}
