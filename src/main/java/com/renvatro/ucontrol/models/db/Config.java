package com.renvatro.ucontrol.models.db;

/**
 * Only arg1 has a documented meaning here. The other arg and ext fields carry no fixed meaning in
 * this class.
 */
public class Config {

    public int id;

    public String uid;

    public String account;

    public String childAccount;

    /**
     * <p>
     * 0：模式背景 pic_id_0
     * 1: 模式默认背景pic_id_1
     * 2: 登录界面背景 pic_id_2
     * 3: 密码界面背景 pic_id_3
     * 4: logo图标的origin_pic_id 仅在该类型中使用
     */
    public int arg1;

    public int arg2;

    public int arg3;

    public String arg4;

    public String arg5;

    public String arg6;

    public String alias;

    public String ext;

    public String ext2;

}
