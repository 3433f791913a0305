/*
 * Holds an account's credentials. mainAccount is true when account and childAccount are equal, and
 * also when both are null.
 */
package com.renvatro.ucontrol.models;

import android.text.TextUtils;

public class Account {
    public int id;
    public String account;
    public String childAccount;
    public String password;
    public String ext;

    public boolean mainAccount() {
        return TextUtils.equals(account, childAccount);
    }
}
