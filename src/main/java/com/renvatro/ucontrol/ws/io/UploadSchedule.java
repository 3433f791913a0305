/*
 * Uploads the current user's schedule and sends time commands to the device. prepare() loads
 * sch_<uid>/schedule.xml from the app directory, rewrites its text and keeps the result in memory
 * with its MD5 and byte size. byteString() sends that in-memory text, not the file on disk. The
 * two static methods send the local array form or the cloud object form, depending on
 * Uploader.uploader().isLocal.
 */
package com.renvatro.ucontrol.ws.io;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.renvatro.ucontrol.UConfig;
import com.renvatro.ucontrol.utils.FileUtils;
import com.renvatro.ucontrol.utils.Utils;
import com.renvatro.ucontrol.ws.UControl;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import okio.ByteString;

public class UploadSchedule extends UploaderBuilder {
    private String mTempFile = null;

    public static UploadSchedule builder() {
        return new UploadSchedule();
    }

    @Override
    protected void prepare() {
        StringBuilder sb = FileUtils.dir().append("/sch_" + UConfig.with().uid()).append("/schedule.xml");
        File file = new File(sb.toString());
        // Without a schedule file, file, md5 and size keep their previous values and mTempFile
        // stays null.
        if (!file.exists()) {
            return;
        }
        try (BufferedReader br = new BufferedReader(new FileReader(file))) {
            String line;
            sb = new StringBuilder();
            while ((line = br.readLine()) != null) {
                // Each @ becomes & and each % becomes a line break, so a stored line "a@b%c" is
                // added as "a&b", a newline, "c" and a closing newline.
                line = line.replace("@", "&");
                line = line.replace("%", "\n");
                sb.append(line);
                sb.append("\n");
            }
            mTempFile = null;
            mTempFile = sb.toString();
            this.file = file;
            md5 = Utils.MD5(sb.toString());
            // Size counts the same default-charset bytes that byteString() sends, so the announced
            // size matches the payload.
            size = mTempFile.getBytes().length;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected ByteString byteString() {
        return ByteString.of(mTempFile.getBytes());
    }

    public static void piCurrentTime() {
        // The local form is the array ["piCurrentTime", {}]. The cloud form wraps the same empty
        // object under its name and also passes the name separately.
        if (Uploader.uploader().isLocal) {
            JsonArray jar = new JsonArray();
            jar.add("piCurrentTime");
            jar.add(new JsonObject());
            UControl.with().local().send(jar);
        } else {
            JsonObject joc = new JsonObject();
            joc.add("piCurrentTime", new JsonObject());
            UControl.with().cloud().transmit("piCurrentTime", joc);
        }
    }

    public static void setCurrentTime() {
        // Phone time is written as day-month-year-hours:minutes:seconds with 24-hour hours. It is
        // sent with the short standard-time name and the ID of the default zone.
        String sDefTime = new SimpleDateFormat("dd-MM-yyyy-HH:mm:ss", Locale.CHINA).format(new Date());
        TimeZone tZone = TimeZone.getDefault();
        JsonObject joc = new JsonObject();
        joc.addProperty("time", sDefTime);
        joc.addProperty("timeZone", tZone.getDisplayName(false, TimeZone.SHORT));
        joc.addProperty("timeZoneId", tZone.getID());
        if (Uploader.uploader().isLocal) {
            JsonArray jar = new JsonArray();
            jar.add("setCurrentTime");
            jar.add(joc);
            UControl.with().local().send(jar);

        } else {
            JsonObject jor = new JsonObject();
            jor.add("setCurrentTime", joc);
            UControl.with().cloud().transmit("setCurrentTime", jor);
        }
    }
}
