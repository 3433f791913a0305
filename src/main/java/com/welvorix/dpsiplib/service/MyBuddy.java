package com.welvorix.dpsiplib.service;

import org.pjsip.pjsua2.Buddy;

/**
 * A peer account that MESSAGEs are sent to.
 */
public class MyBuddy extends Buddy {
}
