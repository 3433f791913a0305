package com.welvorix.push;

/*
 * 推送配置项
 */
public class PushConfig {

    //是否启动极光推送
    public boolean isEnableJPush = true;
    //主界面是否已经退出
    public static boolean isActivityDestory = false;



}
