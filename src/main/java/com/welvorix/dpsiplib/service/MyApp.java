package com.welvorix.dpsiplib.service;

import org.pjsip.pjsua2.AccountConfig;
import org.pjsip.pjsua2.Endpoint;
import org.pjsip.pjsua2.EpConfig;

import java.util.ArrayList;

/**
 * Owns the SIP library instance and the accounts made on it.
 */
public class MyApp {
    public static Endpoint ep = null;
    public static MyAppObserver observer;
    public ArrayList<MyAccount> accList = new ArrayList<MyAccount>();

    /**
     * appDir (config storage) and the own-thread flag are not used by this library build; push
     * only changes how the server is told about the device, which the caller handles.
     */
    public void init(MyAppObserver obs, String appDir, String config, boolean ownWorkerThread, boolean push) {
        observer = obs;
        ep = new Endpoint();
        try {
            ep.libCreate();
            EpConfig epConfig = new EpConfig();
            ep.libInit(epConfig);
            ep.libStart();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public MyAccount addAcc(AccountConfig cfg) {
        MyAccount acc = new MyAccount();
        try {
            acc.create(cfg);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        accList.add(acc);
        return acc;
    }

    public void delAcc(MyAccount acc) {
        if (acc != null) {
            acc.delacc();
        }
    }

    public void deinit() {
        for (MyAccount acc : new ArrayList<>(accList)) {
            acc.delacc();
        }
        accList.clear();
        if (ep != null) {
            ep.libDestroy();
        }
    }
}
