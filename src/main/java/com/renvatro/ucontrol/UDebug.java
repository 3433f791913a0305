/*
 * Static diagnostic helpers that only log or print. One dumps the device rows the pi DAO returns
 * for a uid, and one round-trips a string through Utils.encode and decode. One decodes a fixed
 * string into license JSON and prints its trial state, and one loads the Activation record for the
 * current session off the main thread. Account values come from UConfig, so these read whatever
 * session is current.
 */
package com.renvatro.ucontrol;

import android.database.Cursor;
import android.util.Log;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.renvatro.ucontrol.db.UDatabase;
import com.renvatro.ucontrol.models.db.Activation;
import com.renvatro.ucontrol.utils.Utils;
import com.socks.library.KLog;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class UDebug {

    public static void ui() {
    }

    /**
     * Each row's room, menu, permission, alias and device text is logged as one entry.
     */
    private static void debug(String uid) {
        String account = UConfig.with().account();
        String childAccount = UConfig.with().childAccount();

        Cursor deviceCursor = UDatabase.with()
                .piDao()
                .ui(uid, account, childAccount);

        StringBuilder builder = new StringBuilder();
        while (deviceCursor.moveToNext()) {
            int room_id = deviceCursor.getInt(deviceCursor.getColumnIndex("room_id"));
            String room_name = deviceCursor.getString(deviceCursor.getColumnIndex("room_name"));
            String alias = deviceCursor.getString(deviceCursor.getColumnIndex("alias"));
            String device = deviceCursor.getString(deviceCursor.getColumnIndex("device"));

            String menu_name = deviceCursor.getString(deviceCursor.getColumnIndex("menu_name"));
            int permission = deviceCursor.getInt(deviceCursor.getColumnIndex("permission"));

            // Resetting the length reuses one builder so each log entry holds only the current
            // row.
            builder.setLength(0);
            builder.append("room_id = ").append(room_id)
                    .append(" room_name = ").append(room_name)
                    .append(" menu_name = ").append(menu_name)
                    .append(" permission = ").append(permission)
                    .append(" alias = ").append(alias)
                    .append(" \ndevice = ").append(device)
                    .append("\n");
            KLog.e(builder.toString());
        }

        deviceCursor.close();
    }

    /**
     * Logs the encoded form of "123456" and the result of decoding it with the same second
     * argument.
     */
    private static void test() {
        String encode = Utils.encode("123456", 8);
        KLog.e(encode);

        String decode = Utils.decode(encode, 8);
        KLog.e(decode);
    }

    private static void auth() {
        try {
            String encode = "aytipSl2WirVJZeHtcZlriYZUdb9rApIzdTB0ZdO/94VkKCFb6UfT9Dy0MDj8XBoYFEV8Egnwmy8AlHB9LwoC0n5oAxyty83PE36lwu23z7ZP8kSmIH9nkfb1N37uBg=";
            String decode = Utils.decode(encode);
            KLog.e(decode);

            // The decoded text must be a JSON object with auth_code, start_date and days; a
            // missing key or a bad date falls to the catch and is only printed.
            JsonObject object = new JsonParser().parse(decode).getAsJsonObject();

            String auth_code = object.get("auth_code").getAsString();
            String start_date = object.get("start_date").getAsString();
            int days = object.get("days").getAsInt();

            // activation is optional and defaults to 0.
            int activation = 0;
            if (object.has("activation"))
                activation = object.get("activation").getAsInt();

            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            Date startDate = simpleDateFormat.parse(start_date);

            Calendar instance = Calendar.getInstance();
            instance.setTime(startDate);
            // Expiry is start plus days plus one; the lenient calendar rolls overflow, e.g. day 28
            // of a 30-day month with days 5 sets DATE to 34, which becomes day 4 of the next
            // month.
            instance.set(Calendar.DATE, instance.get(Calendar.DATE) + days + 1);
            Date expire_date = instance.getTime();

            String expiration = simpleDateFormat.format(expire_date);

            System.out.println("开始时间：" + start_date);
            System.out.println("过期时间：" + expiration);
            System.out.println("授权码：" + auth_code);

            Date currentDate = Calendar.getInstance().getTime();
            System.out.println("当前时间：" + simpleDateFormat.format(currentDate));

            // An activated record skips the expiry check; otherwise a current time past the expiry
            // instant counts as expired.
            if (activation == 1) {
                System.out.println("已激活，请放心使用");
                return;
            } else {
                if (System.currentTimeMillis() > expire_date.getTime())
                    System.out.println("已过期，请激活");
                else
                    System.out.println("正在试用期内，请放心使用");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs the DAO query on a new thread and delivers the result to the main thread; success calls
     * activation() on the record, and any error is printed and logged under the tag "activation".
     */
    private static void activation() {
        String account = UConfig.with().account();
        String childAccount = UConfig.with().childAccount();
        String pi_uid = UConfig.with().uid();

        SingleObserver<Activation> observer = new SingleObserver<Activation>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onSuccess(Activation activation) {
                activation.activation();
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                Log.i("activation", "没有授权码");
            }
        };

        UDatabase.with()
                .activationDao()
                .query(account, childAccount, pi_uid)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }


}
