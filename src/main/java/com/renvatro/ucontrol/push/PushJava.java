package com.renvatro.ucontrol.push;

import org.litepal.crud.LitePalSupport;

/**
 * LitePal row of one push-history query: its date range. The n-th row (1-based) is batch n, the
 * numPush of the PushBean rows that query brought.
 */
public class PushJava extends LitePalSupport {
    private String startDate;
    private String endtDate;

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndtDate() {
        return endtDate;
    }

    public void setEndtDate(String endtDate) {
        this.endtDate = endtDate;
    }
}
