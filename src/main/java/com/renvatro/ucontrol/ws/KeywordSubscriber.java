/*
 * Decides whether incoming status messages are parsed and posted on EventBus by matching them
 * against keyword lists that screens fill and empty through the paired subscribeX and unsubscribeX
 * methods. Local and cloud messages enter through postUpdateStatusFromLocal and
 * postUpdateStatusFromCloud. Each first asks isSubscribe, then cuts the JSON out of the raw text
 * and posts either one EStatus for Analog_Digital_String messages or a List<Status>. The keyword
 * lists, their groups and the hasTwoKeywords flag are instance state shared by all callers of one
 * instance. A screen's unsubscribe must therefore pass the same keywords its subscribe passed.
 */
package com.renvatro.ucontrol.ws;

import android.util.Log;

import com.e.library.http.EStatus;
import com.e.library.utils.EGsonUtils;
import com.renvatro.ucontrol.UApp;
import com.renvatro.ucontrol.UConfig;
import com.renvatro.ucontrol.models.Status;

import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CopyOnWriteArraySet;

import org.greenrobot.eventbus.EventBus;

/**
 * Gates device status messages: one is parsed and posted only if it contains every subscribed
 * keyword as a substring. Keywords are stored once; a keyword that another subscribed group
 * shares, such as device_id, stays until that group unsubscribes too.
 */
public class KeywordSubscriber {
    private final String TAG = "KeywordSubscriber";
    private final String KEYWORD_LIGHT = "light,device_id,channel,status";
    private final String KEYWORD_CURTAIN = "Curtain,motor_position,device_id";
    private final String KEYWORD_CONDITIONER = "device_id,temperature";
    private final String KEYWORD_HEATING = "device_id,device_name,set_temperature,state";
    private final String KEYWORD_HEATING_CHANNEL = "light,device_id,channel,status";
    private final String KEYWORD_VENTILATION = "device_id,device_name,state,mode,fanspeed";
    private final String KEYWORD_VENTILATION_CHANNEL = "light,device_id,channel,status";
    private final String KEYWORD_DEHUMIDIFY = "device_id,device_name,state,set_humidity";
    private final String KEYWORD_HIFI = "Amplifier,state,device_id";
    private final String KEYWORD_DISPLAY = "Display,state,device_id";
    private final String KEYWORD_FIRE_SAFETY = "host_id,card_id,alarm_type,time_stamp,description";
    private final String KEYWORD_SECURITY_DEFENSE = "security,device_id";
    private final String KEYWORD_COMMON_1 = "Analog_Digital_String";
    private final String KEYWORD_COMMON = "Analog_Digital_String,device_id,interface";
    private final String KEYWORD_BACKMUSIC = "backmusic";
    private final String KEYWORD_ALL = "All";
    /**
     * When true, hasKeywords lets a full match of the second list stand in for any keyword missing
     * from the first; it starts false, so only the first list counts until it is set.
     */
    private Boolean hasTwoKeywords = false;


    public void setHasTwoKeywords(Boolean hasTwoKeywords) {
        this.hasTwoKeywords = hasTwoKeywords;
    }

    /**
     * First keyword list, kept without duplicates and filled by both subscribe overloads; every
     * message is checked against it, and holding KEYWORD_ALL makes every message pass.
     */
    private ConcurrentLinkedQueue<String> mSubscribeKeywords = new ConcurrentLinkedQueue<>();
    /**
     * Second keyword list, filled only by subscribe_1 for the channel groups and read only when
     * hasTwoKeywords is true.
     */
    private ConcurrentLinkedQueue<String> mSubscribeKeywords_1 = new ConcurrentLinkedQueue<>();
//通用设备

    public void subscribeSecurity() {
        subscribe(KEYWORD_SECURITY_DEFENSE.split(","));
    }

    public void unsubscribeSecurity() {
        unsubscribe(KEYWORD_SECURITY_DEFENSE.split(","));
    }

    public void subscribeBackmusic() {
        subscribe(KEYWORD_BACKMUSIC.split(","));
    }

    public void unsubscribeBackmusic() {
        unsubscribe(KEYWORD_BACKMUSIC.split(","));
    }

    public void subscribeCommon() {
        subscribe(KEYWORD_COMMON.split(","));
    }

    public void unsubscribeCommon() {
        unsubscribe(KEYWORD_COMMON.split(","));
    }

    //照明
    public void subscribeLighting() {
        subscribe(KEYWORD_LIGHT.split(","));
    }

    public void unsubscribeLighting() {
        unsubscribe(KEYWORD_LIGHT.split(","));
    }

    //空调
    public void subscribeConditioner() {
        subscribe(KEYWORD_CONDITIONER.split(","));
    }

    public void unsubscribeConditioner() {
        unsubscribe(KEYWORD_CONDITIONER.split(","));
    }

    //窗帘
    public void subscribeCurtain() {
        subscribe(KEYWORD_CURTAIN.split(","));
    }

    public void unsubscribeCurtain() {
        unsubscribe(KEYWORD_CURTAIN.split(","));
    }

    //地暖
    public void subscribeHeating() {
        subscribe(KEYWORD_HEATING.split(","));
    }

    public void unsubscribeHeating() {
        unsubscribe(KEYWORD_HEATING.split(","));
    }

    //地暖通道
    public void subscribeHeatingChannel() {
        // Channel groups go to the second list, so they can only stand in for missing first-list
        // keywords rather than add required ones.
        subscribe_1(KEYWORD_HEATING_CHANNEL.split(","));
    }

    public void unsubscribeHeatingChannel() {
        unsubscribe_1(KEYWORD_HEATING_CHANNEL.split(","));
    }

    //新风
    public void subscribeVentilation() {
        subscribe(KEYWORD_VENTILATION.split(","));
    }

    public void unsubscribeVentilation() {
        unsubscribe(KEYWORD_VENTILATION.split(","));
    }

    //新风通道
    public void subscribeVentilationChannel() {
        subscribe_1(KEYWORD_VENTILATION_CHANNEL.split(","));
    }

    public void unsubscribeVentilationChannel() {
        unsubscribe_1(KEYWORD_VENTILATION_CHANNEL.split(","));
    }

    //除湿
    public void subscribeDehumidify() {
        subscribe(KEYWORD_DEHUMIDIFY.split(","));
    }

    public void unsubscribeDehumidify() {
        unsubscribe(KEYWORD_DEHUMIDIFY.split(","));
    }

    //HiFi
    public void subscribeHiFi() {
        subscribe(KEYWORD_HIFI.split(","));
    }

    public void unsubscribeHiFi() {
        unsubscribe(KEYWORD_HIFI.split(","));
    }

    //DISPLAY
    public void subscribeDISPLAY() {
        subscribe(KEYWORD_DISPLAY.split(","));
    }

    public void unsubscribeDISPLAY() {
        unsubscribe(KEYWORD_DISPLAY.split(","));
    }

    //消防
    public void subscribeFireSafety() {
        subscribe(KEYWORD_FIRE_SAFETY.split(","));
    }

    public void unsubscribeFireSafety() {
        unsubscribe(KEYWORD_FIRE_SAFETY.split(","));
    }

    //全部
    public void subscribeAll() {
        // With a single argument Java picks subscribe(String) over the varargs overload, so All
        // enters the first list without a group entry and unsubscribeAll removes it directly.
        subscribe(KEYWORD_ALL);
    }

    public void unsubscribeAll() {
        unsubscribe(KEYWORD_ALL);
    }


    /**
     * 判断这条设备状态是否可以解析并发消息
     * 关键字匹配
     */
    private boolean isSubscribe(String msg) {
        // All short-circuits before the foreground and EventBus checks, so messages are parsed and
        // posted even while the app is in the background.
        if (mSubscribeKeywords.contains(KEYWORD_ALL)) {
            return true;
        }
        // The EventBus check matches what will be posted: Analog_Digital_String messages become
        // one EStatus and all others a List, so nothing is parsed when no screen listens for that
        // type.
        if (msg.contains(KEYWORD_COMMON_1)) {
            //无关注关键字时，不解析
            return !UApp.with().isBackground() && EventBus.getDefault().hasSubscriberForEvent(EStatus.class) && hasKeywords(msg);
        } else {
            //无关注关键字时，不解析
            return !UApp.with().isBackground() && EventBus.getDefault().hasSubscriberForEvent(List.class) && hasKeywords(msg);
        }
    }

    /**
     * 本地消息
     */
    public void postUpdateStatusFromLocal(String msg) {
        if (!isSubscribe(msg)) {
            return;
        }
        try {
            msg = msg.trim();
            // The marker ["updateStatus", is 16 characters, so httpIndex + 16 is the first
            // character after it, and length() - 1 drops the last character; for
            // ["updateStatus",[{...}]] this yields [{...}].
            int httpIndex = msg.indexOf("[\"updateStatus\",");
            //去掉广播需要的字符串
            String json = msg.substring(httpIndex + 16, msg.length() - 1);
            Log.e(TAG, "中控：" + json);
            if (msg.contains(KEYWORD_COMMON_1)) {
                EStatus status = EStatus.toStatus(json);
                if (status != null) {
                    EventBus.getDefault().post(status);
                }
            } else {
                postUpdateStatus(json);
            }
        } catch (Exception e) {
            // Messages too short for the substring or unparsable as JSON end here and are only
            // printed, so later messages are still handled.
            e.printStackTrace();
        }

    }

    /**
     * 远程消息
     */
    public void postUpdateStatusFromCloud(String payload) {
        if (!isSubscribe(payload)) {
            return;
        }
        try {
            String uid = UConfig.with().uid();
            // Payloads that do not contain this controller's uid are dropped without posting.
            if (payload.contains(uid)) {
                payload = payload.trim();
                // Skips the uid and the two characters after it, and the substring drops the last
                // two characters; with a uid of length 8 found at index 5, the JSON starts at 15.
                int index = payload.indexOf(uid) + uid.length() + 2;//去掉广播需要的字符串
                String json = payload.substring(index, payload.length() - 2);
                Log.e(TAG, "云端：" + json);
                if (payload.contains(KEYWORD_COMMON_1)) {
                    EStatus status = EStatus.toStatus(json);
                    if (status != null) {
                        EventBus.getDefault().post(status);
                    }
                } else {
                    postUpdateStatus(json);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 更新状态statuses的投递
     */
    private void postUpdateStatus(String statuses) {
        // The whole JSON array becomes one List<Status> posted as a single event, so subscribers
        // get every status of the message together.
        List<Status> list = EGsonUtils.toList(statuses, Status.class);
        Log.d(TAG, "postUpdateStatus() called with: statuses = [" + list + "]");
        EventBus.getDefault().post(list);
    }

    /**
     * Every keyword of the first list must be a substring of the payload, and an empty first list
     * rejects everything. When hasTwoKeywords is true, a missing keyword is forgiven if every
     * second-list keyword is present, and an empty second list counts as fully present. Example:
     * the first list comes from subscribeHeating and the second from subscribeHeatingChannel. A
     * payload with device_id, light, channel and status but no device_name fails, unless
     * hasTwoKeywords is set, in which case it passes.
     */
    public boolean hasKeywords(String payload) {

        if (mSubscribeKeywords.isEmpty()) {
            return false;
        }
        for (String keyword : mSubscribeKeywords) {
            if (!payload.contains(keyword)) {
                //当有两组keyword要求时，缺少的关键字可由第二组全部匹配代替
                if (hasTwoKeywords) {
                    boolean b = true;
                    for (String key : mSubscribeKeywords_1) {
                        if (!payload.contains(key)) {
                            b = false;
                            break;
                        }
                    }
                    if (b) {
                        continue;
                    }
                }

                return false;
            }
        }
        return true;
    }


    //逐个匹配模式
    public void subscribe(String keyword) {
        // Skips the add when the keyword is already present, so the list never holds it twice and
        // one removal clears it.
        if (!mSubscribeKeywords.contains(keyword)) {
            mSubscribeKeywords.add(keyword);
        }
    }

    /**
     * Removes the keyword even if a group from subscribe(String...) still lists it.
     */
    public void unsubscribe(String keyword) {
        mSubscribeKeywords.remove(keyword);
    }

    //多keys 逐个匹配模式

    public void subscribe(String... keywords) {
        // mGroups is a set, so subscribing the same group twice keeps one entry and a single
        // unsubscribe releases it; Arrays.asList lists compare by contents, which lets unsubscribe
        // find the entry.
        mGroups.add(Arrays.asList(keywords));
        for (String keyword : keywords) {
            if (!mSubscribeKeywords.contains(keyword)) {
                mSubscribeKeywords.add(keyword);
            }
        }
    }

    public void unsubscribe(String... keywords) {
        mGroups.remove(Arrays.asList(keywords));
        for (String keyword : keywords) {
            // The group is removed first, so held sees only the remaining groups: unsubscribing
            // Lighting while Heating stays keeps device_id but drops light, channel and status.
            if (!held(keyword)) mSubscribeKeywords.remove(keyword);
        }
    }

    /** The groups subscribed through subscribe(String...). */
    private final Set<List<String>> mGroups = new CopyOnWriteArraySet<>();

    /**
     * True when any still-subscribed group from subscribe(String...) lists the keyword.
     */
    private boolean held(String keyword) {
        for (List<String> group : mGroups) {
            if (group.contains(keyword)) return true;
        }
        return false;
    }

    /** The groups subscribed through subscribe_1, one entry per subscribe_1 call. */
    private final ConcurrentLinkedQueue<List<String>> mGroups_1 = new ConcurrentLinkedQueue<>();

    /**
     * Same check as held, over the groups from subscribe_1.
     */
    private boolean held_1(String keyword) {
        for (List<String> group : mGroups_1) {
            if (group.contains(keyword)) return true;
        }
        return false;
    }

    public void subscribe_1(String... keywords) {
        // A queue keeps one entry per call, so subscribing the heating and the ventilation
        // channels, whose keywords are equal, gives two equal entries.
        mGroups_1.add(Arrays.asList(keywords));
        for (String keyword : keywords) {
            if (!mSubscribeKeywords_1.contains(keyword)) {
                mSubscribeKeywords_1.add(keyword);
            }
        }
    }

    public void unsubscribe_1(String... keywords) {
        // remove takes out only one equal entry, so after one channel unsubscribes, the other
        // entry still holds its keywords in the second list.
        mGroups_1.remove(Arrays.asList(keywords));
        for (String keyword : keywords) {
            if (!held_1(keyword)) mSubscribeKeywords_1.remove(keyword);
        }
    }
}
