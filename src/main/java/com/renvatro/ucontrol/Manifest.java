/*
 * Declares the app's custom permission name for JPush messages as a string constant.
 */
package com.renvatro.ucontrol;

public final class Manifest {

  public static final class permission {
    public static final String JPUSH_MESSAGE = "com.renvatro.ucontrol.permission.JPUSH_MESSAGE";
  }
}
