/*
 * Models a pushed message and turns a Gson array of message objects into Push instances, filling
 * missing fields with defaults and stamping each with the local parse time. Parcel writing and
 * reading use one fixed field order.
 */
package com.renvatro.ucontrol.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Row of Room table Push: one message pushed by a pi ({msgSeq, msgType, title, body, data}).
 * status 0 = unread, 1 = read.
 */
public class Push implements Parcelable {
    public String msgSeq;
    /**
     * parse never sets numPush, account or status, so parsed pushes keep 0, null and 0 (unread).
     */
    public int numPush;
    public String title;
    public String body;
    public String data;
    public String account;
    public int msgType;
    public int status;
    public long datetime;

    public Push() {
    }

    /**
     * Changes only this object; persisting the read state is up to the caller.
     */
    public void read() {
        status = 1;
    }

    /**
     * Parses the "messages" array of a push or history frame; entries that are no object or lack
     * msgSeq are skipped.
     */
    public static List<Push> parse(JsonArray array) {
        List<Push> list = new ArrayList<>();
        // A null array gives an empty list rather than an exception.
        if (array == null) return list;
        for (JsonElement e : array) {
            // Non-object entries and objects without msgSeq are dropped, so the result can be
            // shorter than the input.
            if (!e.isJsonObject() || !e.getAsJsonObject().has("msgSeq")) continue;
            JsonObject json = e.getAsJsonObject();
            Push push = new Push();
            // getAsString also accepts a number, so msgSeq 42 becomes the string 42.
            push.msgSeq = json.get("msgSeq").getAsString();
            push.msgType = json.has("msgType") ? json.get("msgType").getAsInt() : 0;
            push.title = json.has("title") ? json.get("title").getAsString() : null;
            push.body = json.has("body") ? json.get("body").getAsString() : null;
            // data keeps the raw JSON text, so a string value x is stored with its quotes and an
            // object as compact JSON.
            push.data = json.has("data") ? json.get("data").toString() : null;
            // datetime is when this device parsed the message, not a time taken from the message.
            push.datetime = System.currentTimeMillis();
            list.add(push);
        }
        return list;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order must match the Parcel constructor exactly.
        dest.writeString(this.msgSeq);
        dest.writeInt(this.numPush);
        dest.writeString(this.title);
        dest.writeString(this.body);
        dest.writeString(this.data);
        dest.writeString(this.account);
        dest.writeInt(this.msgType);
        dest.writeInt(this.status);
        dest.writeLong(this.datetime);
    }

    protected Push(Parcel in) {
        this.msgSeq = in.readString();
        this.numPush = in.readInt();
        this.title = in.readString();
        this.body = in.readString();
        this.data = in.readString();
        this.account = in.readString();
        this.msgType = in.readInt();
        this.status = in.readInt();
        this.datetime = in.readLong();
    }

    public static final Parcelable.Creator<Push> CREATOR = new Parcelable.Creator<Push>() {
        @Override
        public Push createFromParcel(Parcel source) {
            return new Push(source);
        }

        @Override
        public Push[] newArray(int size) {
            return new Push[size];
        }
    };
}
