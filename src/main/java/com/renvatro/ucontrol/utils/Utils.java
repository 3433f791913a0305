/*
 * Gathers static helpers used across the app: a persistent install id kept in LitePal, MD5 hashing
 * and signing, a reversible XOR-plus-Base64 codec keyed by a device id, QR bitmap rendering, and
 * query-string building and parsing. It also builds the blurred room background and does small
 * Android lookups such as version, language, tablet or TV mode, and image paths. The methods keep
 * no state of their own. The codec's encode and decode paths both run through crypto, which
 * regenerates the same key stream from the device id, so text decodes back when the same id is
 * used on both sides.
 */
package com.renvatro.ucontrol.utils;

import android.app.UiModeManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.e.library.utils.EGsonUtils;
import com.e.library.utils.ELanguage;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.renvatro.ucontrol.R;
import com.renvatro.ucontrol.UApp;
import com.renvatro.ucontrol.UConfig;
import com.renvatro.ucontrol.notification.UNotification;
import com.renvatro.ucontrol.push.UUIDBean;
import com.tencent.bugly.crashreport.CrashReport;

import it.sephiroth.android.library.tooltip.Tooltip;

import java.math.BigDecimal;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;
import org.litepal.LitePal;

public class Utils {
    /**
     * Returns the id stored in the first UUIDBean row. When the table is empty it makes a
     * 32-character hex id from a random UUID with its dashes removed, saves it, and returns it so
     * later calls read it back. If the first row holds a null id, a fresh random value is returned
     * and not saved.
     */
    public static String uid() {
        List<UUIDBean> allUUIDs = LitePal.findAll(UUIDBean.class);
        if (allUUIDs.size() == 0) {
            UUIDBean uuidBean = new UUIDBean();
            String uuid = UUID.randomUUID().toString();
            String result = (uuid.replaceAll("-", ""));
            uuidBean.setUuid(result);
            uuidBean.save();
            return result;
        } else {
            if (allUUIDs.get(0).getUuid() != null) {
                return allUUIDs.get(0).getUuid();
            } else {
                return UUID.randomUUID().toString().replaceAll("-", "");
            }
        }
    }

    /**
     * Hex-encodes the MD5 digest of the string's bytes in the platform default charset, giving 32
     * lowercase characters. It returns "" if the MD5 algorithm is unavailable.
     */
    public static String MD5(String source) {
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            md5.update(source.getBytes());
            byte[] bytes = md5.digest();
            StringBuffer buffer = new StringBuffer();
            for (int i = 0; i < bytes.length; i++) {
                // Adding 0x100 forces three hex digits, so dropping the first still keeps a
                // leading zero: byte 0x0a gives 266, then "10a", then "0a".
                int num = ((int) bytes[i] & 0xff) + 0x100;
                buffer.append(Integer.toString(num, 16).substring(1));
            }
            return buffer.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * The signature is the MD5 hex of the key with UConstant.KEY_SIGN appended to it.
     */
    public static String sign(String key) {
        return MD5(key + UConstant.KEY_SIGN);
    }

    /**
     * Shows a tooltip that uses the default duration of 5000 ms.
     */
    public static Tooltip.TooltipView tip(View anchor, String text, Tooltip.Gravity postion) {
        return tip(anchor, text, postion, 5000);
    }

    /**
     * Builds the tooltip with fixed id 101, an 800 ms activate delay and a 300 ms show delay. It
     * shows the tooltip at once and returns it, so the caller can dismiss it early.
     */
    public static Tooltip.TooltipView tip(View anchor, String text, Tooltip.Gravity postion, int duration) {
        final Tooltip.TooltipView tooltip = Tooltip.make(anchor.getContext(), new Tooltip.Builder(101)
                .anchor(anchor, postion)
                .closePolicy(new Tooltip.ClosePolicy()
                        .insidePolicy(true, false)
                        .outsidePolicy(true, false), duration)
                .activateDelay(800)
                .showDelay(300)
                .text(text)
                .withStyleId(R.style.ToolTipLayoutDemoRoomStyle)
                .maxWidth(1000)
                .withArrow(true)
                .withOverlay(true)
                .floatingAnimation(Tooltip.AnimationBuilder.DEFAULT)
                .build()
        );
        tooltip.show();
        return tooltip;
    }

    /**
     * Gives the installed package's versionName, or "" when that is null or empty, or when the
     * lookup throws.
     */
    public static String version(Context context) {
        String verName = "";
        try {
            verName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            if (verName == null || verName.length() <= 0) return "";
        } catch (Exception e) {
            Log.e("VersionInfo", "Exception", e);
        }
        return verName;
    }

    private static String parseIp(String url) {
        url = url.replace("http://", "");
        int maoHao = url.indexOf(":");
        if (maoHao > 0) {
            url = url.substring(0, maoHao);
        }
        return url;
    }

    public static void clipboard(Context contxe, String item) {
        ClipboardManager clip = (ClipboardManager) contxe.getSystemService(Context.CLIPBOARD_SERVICE); //获取剪贴板管理器：
        ClipData mClipData = ClipData.newPlainText("Label", item); // 创建普通字符型ClipData
        clip.setPrimaryClip(mClipData); // 将ClipData内容放到系统剪贴板里。
        Toast.makeText(contxe, "已复制", Toast.LENGTH_SHORT).show();
    }

    /**
     * Null or empty text returns def without parsing. Text that is not a decimal int, such as
     * "12a" or a value beyond int range, also returns def.
     */
    public static int toInt(String number, int def) {
        if (TextUtils.isEmpty(number)) return def;
        try {
            return Integer.parseInt(number);
        } catch (Exception e) {
            e.printStackTrace();
            return def;
        }
    }

    /**
     * On a parse failure, both the exception and the raw JSON are sent to the crash reporter and a
     * notification is posted. The method then returns null, so callers must check for it.
     */
    public static <T> List<T> toList(String json, Class<T> ts) {
        try {
            return EGsonUtils.toList(json, ts);
        } catch (Exception e) {
            e.printStackTrace();
            CrashReport.postCatchedException(e);
            CrashReport.postCatchedException(new Throwable(json));
            UNotification.notification(e);
            return null;
        }
    }

    /**
     * True when the screen size bucket is large or bigger, read from the application context's
     * configuration.
     */
    public static boolean isTablet(Context context) {
        return (context.getApplicationContext().getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /**
     * Joins the keys and values of the object into a "key=value&key=value" string.
     */
    public static String fromJson(JSONObject params) {
        // Keys appear in the iterator's order, so {"a":1,"b":"x"} gives "a=1&b=x". An empty object
        // gives "".
        StringBuilder formBody = new StringBuilder();
        boolean firstParam = true;
        Iterator<String> it = params.keys();
        while (it.hasNext()) {
            String key = it.next();
            String value = params.optString(key);
            // The separator goes before every pair except the first, so no trailing "&" is left.
            formBody.append((firstParam ? "" : "&") + key + "=" + value);
            firstParam = false;
        }
        return formBody.toString();
    }

    /**
     * 解析参数
     */
    public static Map<String, String> parse(String extension) {
        try {
            // Pairs are split on "&" and each pair on "=", so "a=1&b" gives a="1" and b="". Text
            // after a second "=" is dropped, and a repeated key keeps its last value. A null input
            // lands in the catch and yields an empty map.
            String[] params = extension.trim().split("&");
            Map<String, String> m = new HashMap<String, String>(params.length);
            for (String entry : params) {
                String[] split = entry.split("=");
                m.put(split[0].trim(), split.length > 1 ? split[1].trim() : "");
            }
            return m;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new HashMap<String, String>(0);
    }

    /**
     * Renders a square QR code with qr_scale pixels per side.
     */
    public static Bitmap QRCode(String content, int qr_scale) {
        return QRCode(content, qr_scale, qr_scale);
    }

    /**
     * Encodes content as UTF-8 into a QR matrix of the requested size. It returns null if encoding
     * fails.
     */
    public static Bitmap QRCode(String content, int width, int height) {
        QRCodeWriter writer = new QRCodeWriter();
        Map<EncodeHintType, String> map = new HashMap<>();
        map.put(EncodeHintType.CHARACTER_SET, "utf-8");
        try {
            BitMatrix matrix = writer.encode(content, BarcodeFormat.QR_CODE, width, height, map);
            // Pixels are stored row by row at y*width+x. Set modules become 0x00000000, which
            // shows as black in RGB_565 because that format has no alpha, and clear modules become
            // white.
            int[] result = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    if (matrix.get(x, y)) {
                        result[y * width + x] = 0x00000000;
                    } else {
                        result[y * width + x] = 0xffffffff;
                    }
                }
            }
            return Bitmap.createBitmap(result, 0, width, width, height, Bitmap.Config.RGB_565);
        } catch (WriterException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Maps the app's language code, ignoring case, to a name. "zh" gives SimplifiedChinese,
     * "zh-TW" or "zh-HK" gives TraditionalChinese, and anything else gives English.
     */
    public static String language() {
        String lan = "English";
        String language = ELanguage.language(UApp.app());
        if ("zh".equalsIgnoreCase(language)) {
            return "SimplifiedChinese";
        } else if ("zh-TW".equalsIgnoreCase(language) || "zh-HK".equalsIgnoreCase(language)) {
            return "TraditionalChinese";
        }
        return lan;
    }

    /**
     * Runs MD5toLowcase's log line first, then reports whether the UI mode type is television. A
     * missing UiModeManager gives false.
     */
    public static boolean tv(Context context) {
        MD5toLowcase();
        UiModeManager uiModeManager = (UiModeManager) context.getSystemService(Context.UI_MODE_SERVICE);
        return uiModeManager != null && uiModeManager.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION;
    }

    /**
     * Writes the fixed string to the error log with its colons removed and its letters lowercased.
     */
    public static void MD5toLowcase() {
        String finger = "B3:3E:54:64:5B:BB:0F:7B:EB:A8:B8:AE:E9:64:2D:72";
        Log.e("MD5toLowcase", finger.replace(":", "").toLowerCase());
    }

    /**
     * Reverses encode(JsonObject, int) in three steps. It Base64-decodes the text, XORs it with
     * the device id's key stream, then wraps the result in the outer braces that encode stripped
     * and parses it as a Gson object.
     */
    public static JsonObject decode2(String json_str, int device_id) {
        byte[] src = Base64.decode(json_str, Base64.DEFAULT);
        byte[] code = crypto(src, device_id);
        String ac = new String(code);
        JsonParser parser = new JsonParser();
        JsonObject ss = parser.parse("{" + ac + "}").getAsJsonObject();
        return ss;
    }

    /**
     * Uses device id 8, the same default that encode(String) uses.
     */
    public static String decode(String json_str) {
        return decode(json_str, 8);
    }

    /**
     * The decoded bytes become a String in the platform default charset.
     */
    public static String decode(String json_str, int device_id) {
        byte[] src = Base64.decode(json_str, Base64.DEFAULT);
        byte[] code = crypto(src, device_id);
        String ac = new String(code);
        return ac;
    }

    /**
     * Drops every "{" and "}" from the JSON text before the XOR and Base64 steps, so decode2 has
     * to add the outer pair back.
     */
    public static String encode(JsonObject json, int device_id) {
        String src = json.toString().replace("{", "").replace("}", "");
        byte[] code = crypto(src.getBytes(), device_id);
        byte[] bytes = Base64.encode(code, Base64.DEFAULT);
        String ac = new String(bytes);
        return ac;
    }

    //Base64 and encrypt
    public static String encode(String text) {
        return encode(text, 8);
    }

    /**
     * The Base64 output uses the DEFAULT flag, which adds line breaks to long output.
     * Base64.decode with DEFAULT accepts those breaks.
     */
    public static String encode(String text, int device_id) {
        byte[] code = crypto(text.getBytes(), device_id);
        byte[] bytes = Base64.encode(code, Base64.DEFAULT);
        String ac = new String(bytes);
        return ac;
    }

    /**
     * XORs each byte with the key stream from random and writes the result into source itself, so
     * the caller's array is changed. Applying it twice with the same id restores the input.
     */
    private static byte[] crypto(byte[] source, int device_id) {
        byte[] ran = new byte[source.length];
        random(ran, device_id);
        for (int i = 0; i < source.length; i++) {
            source[i] = (byte) (source[i] ^ ran[i]);
        }
        return source;
    }

    /**
     * Fills the array from a shift register seeded by device_id; ids of 0 or below become 8. Each
     * step sets feedback to the parity of the bits masked by 2, 4, 16 and 32768. It then shifts
     * the register left by one, ORs in the feedback, and stores the low byte. With seed 8 no tap
     * is set, so the first byte is 16. Bit 16 then gives feedback 1 and the value 33, and after
     * that comes 66.
     */
    private static byte[] random(byte[] source, int device_id) {
        if (device_id <= 0) {
            device_id = 8;
        }
        int bit;
        int feedback;
        int mask;
        for (bit = 0; bit < source.length; bit++) {
            feedback = 0;
            for (int tap = 0; tap < 4; tap++) {
                switch (tap) {
                    case 0:
                        mask = 2;
                        break;
                    case 1:
                        mask = 4;
                        break;
                    case 2:
                        mask = 16;
                        break;
                    case 3:
                        mask = 32768;
                        break;
                    default:
                        mask = 0;
                }
                if ((device_id & mask) != 0) {
                    feedback ^= 1;
                }
            }
            // device_id is an int, so bits shifted past bit 31 are lost and the value can turn
            // negative. Only the low 8 bits reach the output byte.
            device_id = (device_id << 1) | feedback;
            source[bit] = (byte) device_id;
        }
        return source;
    }


    /**
     * Picks the room image named in UConfig. With source "default" or null it decodes the bundled
     * drawable of that name from ResourceUtils.room, falling back to "room_image8" when the name
     * is absent. With "upload" it decodes room_icon as a file path, and any other source leaves
     * the bitmap null. The bitmap then goes through FastBlur.fastblur with 8 and is darkened by a
     * MULTIPLY filter with grey 7C7C7C.
     */
    public static BitmapDrawable getBackgroundDrawable(Context context, Resources res) {
        Bitmap bitmap;
        JsonObject room_images = ResourceUtils.room(context);
        String room_icon = UConfig.with().room_icon;
        String room_icon_source = UConfig.with().room_icon_source;
        if (TextUtils.equals("default", room_icon_source) || room_icon_source == null) {
            int drawable_id;
            if (room_images.has(room_icon)) {
                drawable_id = ResourceUtils.drawable(room_images, room_icon);
            } else {
                drawable_id = ResourceUtils.drawable(room_images, "room_image8");
            }
            bitmap = BitmapFactory.decodeResource(res, drawable_id);
        } else if (TextUtils.equals("upload", room_icon_source)) {
            bitmap = BitmapFactory.decodeFile(room_icon);
        } else {
            bitmap = null;
        }
        bitmap = FastBlur.fastblur(context, bitmap, 8);
        BitmapDrawable drawable = new BitmapDrawable(bitmap);
        drawable.setColorFilter(Color.parseColor("#7C7C7C"), PorterDuff.Mode.MULTIPLY);
        return drawable;
    }

    /**
     * Divides through BigDecimal values built from Double.toString, so decimals like 0.1 are used
     * as written, then rounds half up to scale places: div(2, 3, 2) gives 0.67. A negative scale
     * throws IllegalArgumentException, and a zero divisor makes divide throw ArithmeticException.
     */
    public static double div(double v1, double v2, int scale) {
        if (scale < 0) {
            throw new IllegalArgumentException(
                    "The scale must be a positive integer or zero");
        }
        BigDecimal b1 = new BigDecimal(Double.toString(v1));
        BigDecimal b2 = new BigDecimal(Double.toString(v2));
        return b1.divide(b2, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /**
     * Resolves a Uri to a file path. A null Uri gives null, and a Uri with no scheme or a file
     * scheme gives its path. A content Uri is queried for the MediaStore DATA column of its first
     * row, and any other scheme gives null.
     */
    public static String getImagePath(Uri uri, Context context) {
        if (uri == null) {
            return null;
        }
        String path = null;
        String scheme = uri.getScheme();
        if (scheme == null)
            path = uri.getPath();
        else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
            path = uri.getPath();
        } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            String[] proj = {MediaStore.Images.Media.DATA};
            Cursor cursor = context.getContentResolver().query(uri, proj, null, null, null);
            if (cursor != null) {
                try {
                    int index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                    if (cursor.moveToFirst()) {
                        path = cursor.getString(index);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Closing in finally releases the cursor even when the column lookup throws.
                    cursor.close();
                }
            }
        }
        return path;
    }
}
