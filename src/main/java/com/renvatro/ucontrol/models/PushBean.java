package com.renvatro.ucontrol.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.renvatro.ucontrol.UConfig;
import com.renvatro.ucontrol.push.PushJava;

import org.litepal.LitePal;
import org.litepal.crud.LitePalSupport;

import java.util.ArrayList;
import java.util.List;

/**
 * LitePal row of one message pushed by a pi ({msgSeq, msgType, title, body, data}). numPush is
 * the batch: 0 for live pushes, n for the n-th history query (see PushJava). status 0 = unread,
 * 1 = read; show 0 = listed, 1 = removed from the lists. uid is the pi that was current.
 */
public class PushBean extends LitePalSupport implements Parcelable {
    public long id;
    public String uid;
    public String msgSeq;
    public int msgType;
    public String title;
    public String body;
    public String data;
    public long datetime;
    /** Notification id; not stored ("index" is an SQL keyword). */
    public transient int index;
    public int numPush;
    public int status;
    public int show;

    public PushBean() {
    }

    public long getId() {
        return id;
    }

    public String getUid() {
        return uid;
    }

    public String getMsgSeq() {
        return msgSeq;
    }

    public int getMsgType() {
        return msgType;
    }

    public long getDatetime() {
        return datetime;
    }

    /** The data object, or an empty one when there is none. */
    public JsonObject data() {
        if (data == null) return new JsonObject();
        JsonElement e = new JsonParser().parse(data);
        return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    public void read() {
        status = 1;
    }

    public boolean isRead() {
        return status == 1;
    }

    public void deleteStatus() {
        show = 1;
    }

    /** One message of batch numPush, not saved. */
    public static PushBean parse(JsonObject json, int numPush) {
        PushBean push = new PushBean();
        push.msgSeq = json.get("msgSeq").getAsString();
        push.msgType = json.has("msgType") ? json.get("msgType").getAsInt() : 0;
        push.title = json.has("title") ? json.get("title").getAsString() : null;
        push.body = json.has("body") ? json.get("body").getAsString() : null;
        push.data = json.has("data") ? json.get("data").toString() : null;
        push.datetime = System.currentTimeMillis();
        push.index = push.msgSeq.hashCode();
        push.numPush = numPush;
        push.uid = UConfig.with().uid();
        return push;
    }

    /**
     * Saves the messages of a cloud reply as batch numPush; one already stored (same msgSeq) is
     * skipped. Returns the new rows.
     */
    public static List<PushBean> parse(JsonArray array, int numPush) {
        List<PushBean> list = new ArrayList<>();
        for (JsonElement e : array) {
            if (!e.isJsonObject() || !e.getAsJsonObject().has("msgSeq")) continue;
            PushBean push = parse(e.getAsJsonObject(), numPush);
            if (LitePal.where("msgSeq=?", push.msgSeq).find(PushBean.class).isEmpty()) {
                push.saveThrows();
                list.add(push);
            }
        }
        return list;
    }

    /** The messages of a history query, as the batch of the last saved PushJava; not saved. */
    public static List<PushBean> parseHistory(JsonArray array) {
        int numPush = LitePal.findAll(PushJava.class).size();
        List<PushBean> list = new ArrayList<>();
        for (JsonElement e : array) {
            if (e.isJsonObject() && e.getAsJsonObject().has("msgSeq")) {
                list.add(parse(e.getAsJsonObject(), numPush));
            }
        }
        return list;
    }

    @Override
    public String toString() {
        return "PushBean{" +
                "id=" + id +
                ", uid='" + uid + '\'' +
                ", msgSeq='" + msgSeq + '\'' +
                ", msgType=" + msgType +
                ", title='" + title + '\'' +
                ", body='" + body + '\'' +
                ", data='" + data + '\'' +
                ", datetime=" + datetime +
                ", numPush=" + numPush +
                ", status=" + status +
                ", show=" + show +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order must match the Parcel constructor exactly.
        dest.writeLong(this.id);
        dest.writeString(this.uid);
        dest.writeString(this.msgSeq);
        dest.writeInt(this.msgType);
        dest.writeString(this.title);
        dest.writeString(this.body);
        dest.writeString(this.data);
        dest.writeLong(this.datetime);
        dest.writeInt(this.index);
        dest.writeInt(this.numPush);
        dest.writeInt(this.status);
        dest.writeInt(this.show);
    }

    protected PushBean(Parcel in) {
        this.id = in.readLong();
        this.uid = in.readString();
        this.msgSeq = in.readString();
        this.msgType = in.readInt();
        this.title = in.readString();
        this.body = in.readString();
        this.data = in.readString();
        this.datetime = in.readLong();
        this.index = in.readInt();
        this.numPush = in.readInt();
        this.status = in.readInt();
        this.show = in.readInt();
    }

    public static final Parcelable.Creator<PushBean> CREATOR = new Parcelable.Creator<PushBean>() {
        @Override
        public PushBean createFromParcel(Parcel source) {
            return new PushBean(source);
        }

        @Override
        public PushBean[] newArray(int size) {
            return new PushBean[size];
        }
    };
}
