/*
 * Uses ActivityManager to find a running process by package name and tell whether it is in the
 * foreground. It can also ask for an activity's task to be brought to the front, then report the
 * resulting state through the same check.
 */
package com.welvorix.cintercom.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

public class TaskStackUtil {

	/**
	 * 通过包名查找相应的进程对象
	 */
	public static ActivityManager.RunningAppProcessInfo getRunningAppProcessInfo(Context context, String packageName) {   
	    ActivityManager activityManager = (ActivityManager) context  
	            .getSystemService(Context.ACTIVITY_SERVICE);   
	    List<ActivityManager.RunningAppProcessInfo> appList = activityManager  
	            .getRunningAppProcesses(); 
	    for (ActivityManager.RunningAppProcessInfo appProcess : appList) {  
	        // Matches on the process name, so it finds only a process named exactly like the
	        // package; it returns null when none matches.
	        if (appProcess.processName.equals(packageName)) {
	            return appProcess;  
	        }  
	    }  
	    return null;  
	} 
	
	/**
	 * 判断是不是再前台
	 */
	public static boolean isForeground(Context context, String packageName) {  
	    ActivityManager.RunningAppProcessInfo appProcess = getRunningAppProcessInfo(context, packageName);  
	    // True only when a matching process was found and its importance equals
	    // IMPORTANCE_FOREGROUND.
	    return (appProcess != null  
	            && ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND  
	            == appProcess.importance);  
	} 
	
	/**
	 * 将任务移到前台，并返回是否处于前台
	 */
	public static boolean moveTaskToFront(Activity activity) {  

	    ActivityManager activityManager = (ActivityManager) activity  
	            .getSystemService("activity");  
	    // Flag 0 requests the move with no extra options; the foreground check runs straight after
	    // the request.
	    activityManager.moveTaskToFront(activity.getTaskId(), 0);  

	    return isForeground(activity, activity.getPackageName());  
	}  
}
