package com.welvorix.dpsiplib.bean;

import com.welvorix.dpsiplib.MessageFactoryImpl;

/**
 * Settings the app hands CoreService as JSON (setVideoParams): the call screens and the message
 * factory, by class name, and the notification icons.
 */
public class AIDLParamBean {
    public String callinActivityClassName;
    public String monitorActivityClassName;
    public String messageFactoryClassName;
    public String actionName;
    public int notificationIconIDSuccess;
    public int notificationIconIDFail;

    /**
     * A new instance of messageFactoryClassName, or null if it can't be made.
     */
    public MessageFactoryImpl getMessageFactory() {
        try {
            return (MessageFactoryImpl) Class.forName(messageFactoryClassName).newInstance();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
