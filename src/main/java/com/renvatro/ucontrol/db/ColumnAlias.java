/*
 * String constants shared by the db package: a default account and a default child account with
 * the same value, plus four alias names.
 */
package com.renvatro.ucontrol.db;

public final class ColumnAlias {
    public static final String DEFAULT_ACCOUNT = "demoaccount";
    public static final String DEFAULT_CHILD_ACCOUNT = "demoaccount";

    public static final String ALIAS_MD5 = "ui_md5";
    public static final String ALIAS_ROOM = "room";
    public static final String ALIAS_MENU_INDEX = "menuIndex";
    public static final String ALIAS_CONNECTION = "connection";

}
