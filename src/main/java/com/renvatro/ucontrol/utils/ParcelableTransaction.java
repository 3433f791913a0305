/*
 * Process-wide singleton that holds Parcelable objects and lists under string keys, so one screen
 * can pass them to another without serializing them. Each value is held through a WeakReference,
 * so a getter returns null once the object has been garbage-collected, even though its key is
 * still present. The contains methods only report that a key was stored. The starActivity
 * overloads store under the fixed KEY_DATA or KEY_LIST, and data() and list() read those keys
 * back.
 */
package com.renvatro.ucontrol.utils;

import android.os.Parcelable;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;

/**
 * 用于传递一个或list 复杂数据
 */
public final class ParcelableTransaction {

    public static final String KEY_DATA = "data";
    public static final String KEY_LIST = "list";

    private HashMap<String, WeakReference<Parcelable>> parcelableMap = new HashMap<>();
    private HashMap<String, WeakReference<List<Parcelable>>> parcelableListMap = new HashMap<>();

    private static transient ParcelableTransaction instance;

    /**
     * Creates the shared instance on the first call, and later calls return the same object.
     */
    public static ParcelableTransaction with() {
        if (instance == null) {
            synchronized (ParcelableTransaction.class) {
                if (instance == null) {
                    instance = new ParcelableTransaction();
                }
            }
        }
        return instance;
    }


    private ParcelableTransaction() {
    }

    public void starActivity(List<Parcelable> list) {
        putParcelableList(KEY_LIST, list);
    }

    public void starActivity(Parcelable data) {
        putParcelable(KEY_DATA, data);
    }

    /**
     * Storing under a name that is already used replaces the earlier reference.
     */
    public void putParcelable(String name, Parcelable data) {
        parcelableMap.put(name, new WeakReference<>(data));
    }

    public void putParcelableList(String name, List<Parcelable> data) {
        parcelableListMap.put(name, new WeakReference<>(data));
    }

    public Parcelable data() {
        return getParcelable(KEY_DATA);
    }

    public Parcelable getParcelable(String name) {
        // containsKey is checked first because the map returns null for a missing key, and calling
        // get() on that null would throw.
        if (parcelableMap.containsKey(name)) {
            return parcelableMap.get(name).get();
        } else {
            return null;
        }
    }

    public List<Parcelable> list() {
        return getParcelableList(KEY_LIST);
    }

    public List<Parcelable> getParcelableList(String name) {
        if (parcelableListMap.containsKey(name)) {
            return parcelableListMap.get(name).get();
        } else {
            return null;
        }
    }

    public boolean containsParcelable(String name) {
        return parcelableMap.containsKey(name);
    }

    public boolean containsParcelableList(String name) {
        return parcelableListMap.containsKey(name);
    }
}
