// Stand-in for the camera SDK (com.videogo): the global-cloud flavour. This stand-in only runs
// the plain EZOpenSDK, so getInstance() stays null.
package com.videogo.openapi;

import android.app.Application;

import com.videogo.exception.BaseException;
import com.videogo.openapi.bean.EZAreaInfo;

import java.util.ArrayList;
import java.util.List;

public class EZGlobalSDK extends EZOpenSDK {
    private static EZGlobalSDK instance;

    protected EZGlobalSDK(Application app) {
        super(app);
    }

    public static EZGlobalSDK getInstance() {
        return instance;
    }

    public List<EZAreaInfo> getAreaList() throws BaseException {
        return new ArrayList<>();
    }

    public void openLoginPage(String areaId) {
        openLoginPage();
    }
}
