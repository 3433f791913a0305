/*
 * A field-less event; of() simply returns a new instance.
 */
package com.renvatro.ucontrol.models.event;

public class UiEmpty {

    public static UiEmpty of() {
        return new UiEmpty();
    }

}
