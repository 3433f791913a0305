/*
 * Subclasses JCommonService unchanged, exposing it under this package and class name.
 */
package com.welvorix.push.jpush.broadcast;

import cn.jpush.android.service.JCommonService;

public class XService extends JCommonService {
    public XService() {
        super();
    }
}
