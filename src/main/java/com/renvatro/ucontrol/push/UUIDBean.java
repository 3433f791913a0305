package com.renvatro.ucontrol.push;

import org.litepal.crud.LitePalSupport;

/**
 * LitePal row holding this phone's generated id (Utils.uid()).
 */
public class UUIDBean extends LitePalSupport {
    private String uuid;

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }
}
