/*
 * Describes one menu entry. It combines record fields (ids, room, permission, account and display
 * flags) with local display settings such as icon, selector, title resource and the fragment class
 * to open. Entries are built with of() followed by chained setters, each of which returns the same
 * object. Two menus are equal when their alias strings match, whatever their other fields, so
 * lists and sets treat entries with the same alias as one.
 */
package com.renvatro.ucontrol.models;

import android.content.Context;
import android.text.TextUtils;

import java.util.Arrays;

import me.yokeyword.fragmentation.ISupportFragment;

public class Menu {
    public int id;
    public int room_id;
    public int permission;
    public int publish_menu;
    public int index;
    public String uid;
    public String name;
    public String menu_name;
    public String alias;
    public String account;
    public String childAccount;
    public String ext;
    public int is_show;

    public int icon;
    public String iconFilepath;
    public int selector;
    public int title;
    public Class<? extends ISupportFragment> fragment;
    /**
     * Starts true, and unselection() clears it for entries built that way.
     */
    public boolean selection = true;

    @Override
    public String toString() {
        return "Menu{" +
                "id=" + id +
                ", room_id=" + room_id +
                ", permission=" + permission +
                ", publish_menu=" + publish_menu +
                ", index=" + index +
                ", uid='" + uid + '\'' +
                ", name='" + name + '\'' +
                ", menu_name='" + menu_name + '\'' +
                ", alias='" + alias + '\'' +
                ", account='" + account + '\'' +
                ", childAccount='" + childAccount + '\'' +
                ", ext='" + ext + '\'' +
                ", is_show=" + is_show +
                ", icon=" + icon +
                ", iconFilepath='" + iconFilepath + '\'' +
                ", selector=" + selector +
                ", title=" + title +
                ", fragment=" + fragment +
                ", selection=" + selection +
                '}';
    }

    public static Menu of() {
        return new Menu();
    }

    public Menu icon(int icon) {
        this.icon = icon;
        return this;
    }

    public Menu selector(int selector) {
        this.selector = selector;
        return this;
    }

    public Menu title(int title) {
        this.title = title;
        return this;
    }

    public Menu menu(String menu) {
        this.menu_name = menu;
        return this;
    }


    public Menu fragment(Class<? extends ISupportFragment> fragment) {
        this.fragment = fragment;
        return this;
    }

    public Menu unselection() {
        this.selection = false;
        return this;
    }

    public Menu alias(String alias) {
        this.alias = alias;
        return this;
    }

    /**
     * A non-empty menu_name takes priority. Otherwise the title string resource is looked up, and
     * getString throws Resources.NotFoundException if title is still 0.
     */
    public String name(Context context) {
        if (!TextUtils.isEmpty(menu_name))
            return menu_name;
        return context.getResources().getString(title);
    }

    /**
     * Equality rests on alias alone, and two null aliases count as equal. hashCode hashes the same
     * single field, so equal menus always have equal hashes.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Menu menu = (Menu) o;
        return TextUtils.equals(alias, menu.alias);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new Object[]{alias});
    }
}
