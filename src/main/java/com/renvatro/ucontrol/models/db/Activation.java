/*
 * Holds one activation record for a uid and decides whether the app may be used. activation()
 * passes when the record is marked activated or the trial has not yet expired. update() marks the
 * record activated in the encoded key payload, the in-memory flag and the database row, then sends
 * the UI data for the uid to the cloud service.
 */
package com.renvatro.ucontrol.models.db;

import android.util.Log;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.renvatro.ucontrol.db.UDatabase;
import com.renvatro.ucontrol.db.UI;
import com.renvatro.ucontrol.utils.Utils;
import com.renvatro.ucontrol.ws.UControl;
import com.socks.library.KLog;

public class Activation {

    public int id;

    public String uid;

    public String account;

    public String childAccount;

    public String key;

    public String pwd;

    public String auth_code;

    public long start_date;

    public long expire_date;

    public int days;

    public int activation;

    public boolean activation() {
        // pwd and key stay out of the log
        Log.i("activation", "Activation{id=" + id + ", uid='" + uid + "', expire_date=" + expire_date
                + ", activation=" + activation + "}");
        // A value of 1 wins outright, so an activated record passes even after expire_date.
        if (activation == 1) {
            Log.i("activation", "已激活");
            return true;
        }
        // expire_date is compared with System.currentTimeMillis, so it is in epoch milliseconds;
        // at exactly the expiry millisecond the trial still counts as running.
        if (System.currentTimeMillis() > expire_date) {
            Log.i("activation", "已过试用期，请输入验证码激活");
            return false;
        }
        Log.i("activation", "还在试用期，请放心使用");
        return true;
    }

    /**
     * ⒈	KEY解密，获得payload转义数据，
     * ⒉	设置payload{"activation":1}
     * ⒊	payload内容JSON转字符串加密写入KEY
     */
    public void update() {
        String data = Utils.decode(key);
        KLog.i(data);

        // Gson throws here if the decoded text is not a JSON object, before the flag, the key or
        // the row is touched.
        JsonObject jsonObject = new JsonParser().parse(data).getAsJsonObject();
        jsonObject.addProperty("activation", 1);
        activation=1;
        KLog.i(jsonObject.toString());
        key = Utils.encode(jsonObject.toString());

        // The row is written only after key and activation are both set, so the stored key payload
        // and the flag agree.
        UDatabase.with().activationDao().update(this);

        JsonObject ui = UI.ui(uid);
        UControl.with().cloud().send("updateManualScene", ui);
    }

    @Override
    public String toString() {
        return "Activation{" +
                "id=" + id +
                ", uid='" + uid + '\'' +
                ", account='" + account + '\'' +
                ", childAccount='" + childAccount + '\'' +
                ", key='" + key + '\'' +
                ", pwd='" + pwd + '\'' +
                ", auth_code='" + auth_code + '\'' +
                ", start_date=" + start_date +
                ", expire_date=" + expire_date +
                ", days=" + days +
                ", activation=" + activation +
                '}';
    }
}
