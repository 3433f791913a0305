/*
 * Pairs an int icon with an int title, and with() is a shorthand for the constructor.
 */
package com.renvatro.ucontrol.models;

public class Item {
    public int icon;
    public int title;

    public Item(int icon, int title) {
        this.icon = icon;
        this.title = title;
    }

    public static Item with(int icon, int title) {
        return new Item(icon, title);
    }

}
