/*
 * A marker event with no fields; its type alone carries the signal.
 */
package com.renvatro.ucontrol.models.event;

public class LoginStatusRefreshEvent {
}
