/*
 * Provides helpers around the camera SDK: it routes the user to the camera list or to an SDK login
 * page, keeps a seven-day login expiry, loads possibly encrypted device images into ImageViews,
 * saves captured bitmaps as JPEG, and initialises the SDK. onLogined, logout and isExpire share
 * one long stored through ESPUtils under the key "expire". toEZ reads that value through isExpire
 * to choose between the camera list and the login page. SELECT_CAMERA is a static flag that
 * toSelectCamera sets and reset clears.
 */
package com.renvatro.ucontrol.ez;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.e.library.utils.ESPUtils;
import com.renvatro.ucontrol.R;
import com.renvatro.ucontrol.UApp;
import com.renvatro.ucontrol.activities.ez.CameraActivity;
import com.tencent.bugly.crashreport.CrashReport;
import com.videogo.exception.BaseException;
import com.videogo.exception.InnerException;
import com.videogo.openapi.EZGlobalSDK;
import com.videogo.openapi.EZOpenSDK;
import com.videogo.openapi.bean.EZAreaInfo;
import com.videogo.openapi.bean.EZCameraInfo;
import com.videogo.openapi.bean.EZDeviceInfo;
import com.videogo.util.LogUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.List;

public class EZUtils {
    /**
     * Stays true from toSelectCamera until reset is called; nothing in this class reads it.
     */
    public static boolean SELECT_CAMERA;

    public static void toEZ() {
        // A stored session that has not expired opens the camera list; otherwise the login page
        // opens, and its OAUTH_SUCCESS broadcast opens the list.
        if (!isExpire(UApp.app())) {
            UApp.app().startActivity(new Intent(UApp.app(), CameraActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            return;
        }
        // The global SDK needs a region before login, so the area list is fetched on a new thread
        // and the first area's id opens the login page. A null list, or a BaseException that is
        // only printed, leaves no page opened.
        if (EZGlobalSDK.class.isInstance(EZOpenSDK.getInstance())) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        List<EZAreaInfo> list = EZGlobalSDK.getInstance().getAreaList();
                        if (null != list) {
                            LogUtil.debugLog("EZ_SDK", "list count: " + list.size());
                            EZAreaInfo item = list.get(0);
                            EZGlobalSDK.getInstance().openLoginPage(item.getId());
                        }
                    } catch (BaseException e) {
                        e.printStackTrace();
                    }
                }
            }).start();
            return;
        }
        // With the non-global SDK the login page opens directly on the calling thread.
        EZOpenSDK.getInstance().openLoginPage();
    }

    public static void toSelectCamera() {
        // The flag is set before toEZ runs, so it is already true whichever path toEZ takes.
        SELECT_CAMERA = true;
        toEZ();
    }

    public static void reset() {
        SELECT_CAMERA = false;
    }

    /**
     * Writes the bitmap as a quality-100 JPEG and creates missing parent directories first. An
     * empty path only logs and returns, and file errors are printed rather than thrown.
     */
    public static void saveCapturePicture(String file, Bitmap bitmap) throws InnerException {
        if (TextUtils.isEmpty(file)) {
            LogUtil.d("EZUtils", "saveCapturePicture file is null");
            return;
        }
        File f = new File(file);

        File fileDirectory = f.getParentFile();
        if (fileDirectory != null && (!fileDirectory.exists() || fileDirectory.isFile())) {
            fileDirectory.mkdirs();
        }

        FileOutputStream outputStream = null;
        try {

            if (TextUtils.isEmpty(file)) {
                return;
            }
            // The stream is closed here and again in finally; the second close covers the case
            // where compress or flush throws first.
            outputStream = new FileOutputStream(f);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
            outputStream.flush();
            outputStream.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * private方法invoke
     *
     * @param object     类对象
     * @param methodName 方法名
     * @param o          方法参数
     * @return 返回类型
     * @throws Exception
     */
    public static Object getPrivateMethodInvoke(Object object,
                                                String methodName, Class<?>[] parameterType,
                                                Object... o) throws Exception {
        // A null argument array means a no-argument method, so the parameter types are dropped as
        // well. getDeclaredMethod finds only methods declared on the object's own class, not
        // inherited ones, and setAccessible lets private ones be invoked.
        Class<?>[] ts = o == null ? null : parameterType;
        Class<?> c = object.getClass();
        Method method = c.getDeclaredMethod(methodName, ts);
        method.setAccessible(true);
        return method.invoke(object, o);
    }

    /**
     * Returns null for a null device, zero cameras, a null camera list or a channel past the end.
     * With two cameras, channel 1 gives the second entry and channel 2 gives null.
     */
    public static EZCameraInfo getCameraInfoFromDevice(EZDeviceInfo deviceInfo, int channelNo) {
        if (deviceInfo == null) {
            return null;
        }
        if (deviceInfo.getCameraNum() <= 0
                || deviceInfo.getCameraInfoList() == null
                || deviceInfo.getCameraInfoList().size() <= channelNo) {
            return null;
        }
        return deviceInfo.getCameraInfoList().get(channelNo);

    }

    /**
     * Copies only the name, the encryption flag, the camera count and the defence state into a
     * fresh object. The camera list and the detectors stay unset, while the camera count still
     * reports the source's number.
     */
    public static EZDeviceInfo CopyEzDeviceInfoNoCameraAndDetector(
            EZDeviceInfo ezDeviceInfo) {
        if (ezDeviceInfo == null) {
            return null;
        }
        EZDeviceInfo ezDeviceInfoTmp = new EZDeviceInfo();
        ezDeviceInfoTmp.setDeviceName(ezDeviceInfo.getDeviceName());
        ezDeviceInfoTmp.setIsEncrypt(ezDeviceInfo.getIsEncrypt());
        ezDeviceInfoTmp.setCameraNum(ezDeviceInfo.getCameraNum());
        ezDeviceInfoTmp.setDefence(ezDeviceInfo.getDefence());
        return ezDeviceInfoTmp;
    }

    /**
     * Reads the isEncrypted query parameter: "1" gives true. A missing, empty, non-numeric or
     * other value gives false, because parse failures are caught and leave the default 0;
     * "...?isEncrypted=abc" returns false.
     */
    private static boolean isEncrypt(String url) {
        int isEncrypted = 0;
        try {
            Uri uri = Uri.parse(url);
            String isEncryptedStr = uri.getQueryParameter("isEncrypted");
            if (TextUtils.isEmpty(isEncryptedStr))
                return false;
            else
                isEncrypted = Integer.parseInt(isEncryptedStr);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isEncrypted == 1 ? true : false;
    }

    /**
     * There are three paths. A plain URL loads through Glide directly. An encrypted URL with no
     * stored verify code for deviceSerial shows the encrypted placeholder and reports
     * verifyCodeError. Otherwise a custom decoder decrypts the bytes with that code. Both
     * listeners return false, so Glide still applies its own placeholder and error handling.
     */
    public static void loadImage(final Context context, final ImageView imageView, final String url, final String deviceSerial, final VerifyCodeInput.VerifyCodeErrorListener verifyCodeErrorListener) {
        final String verifyCode = DataManager.getInstance().getDeviceSerialVerifyCode(deviceSerial);
        if (!isEncrypt(url)) {
            Glide.with(context).load(url)
                    .placeholder(R.drawable.notify_bg)
                    .listener(new RequestListener<String, GlideDrawable>() {
                        @Override
                        public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                            if (e != null) e.printStackTrace();
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                            return false;
                        }
                    })
                    .error(R.drawable.event_list_fail_pic)
                    .into(imageView);
        } else {
            if (TextUtils.isEmpty(verifyCode)) {
                imageView.setImageResource(R.drawable.alarm_encrypt_image_mid);
                if (verifyCodeErrorListener != null) {
                    verifyCodeErrorListener.verifyCodeError();
                }
            } else {
                Glide.with(context).load(url)
                        .asBitmap()
                        .listener(new RequestListener<String, Bitmap>() {
                            @Override
                            public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
                                if (e != null) e.printStackTrace();
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                return false;
                            }
                        })
                        .placeholder(R.drawable.notify_bg)
                        .diskCacheStrategy(DiskCacheStrategy.RESULT)
                        .error(R.drawable.event_list_fail_pic)
                        .imageDecoder(new ResourceDecoder<InputStream, Bitmap>() {
                            @Override
                            public Resource<Bitmap> decode(InputStream source, int width, int height) throws IOException {
                                // The whole stream is buffered, 4096 bytes per read, because
                                // decryption works on the complete byte array.
                                ByteArrayOutputStream swapStream = new ByteArrayOutputStream();
                                byte[] buff = new byte[4096];
                                int rc;
                                while ((rc = source.read(buff)) != -1) {
                                    swapStream.write(buff, 0, rc);
                                }
                                swapStream.flush();
                                swapStream.close();
                                byte[] imageData = swapStream.toByteArray();
                                if (imageData != null && imageData.length > 0) {
                                    Bitmap bitmap = null;
                                    if (!isEncrypt(url)) {
                                        bitmap = BitmapFactory.decodeByteArray(imageData, 0, imageData.length);
                                    } else {
                                        // A null or empty decryption result is treated as a wrong
                                        // verify code. The listener is then called from Glide's
                                        // decode thread, not necessarily the main thread.
                                        byte[] decData = EZOpenSDK.getInstance().decryptData(swapStream.toByteArray(), verifyCode);
                                        if (decData != null && decData.length > 0) {
                                            bitmap = BitmapFactory.decodeByteArray(decData, 0, decData.length);
                                        } else {
                                            LogUtil.d("EZUTils", "verifyCodeError！");
                                            if (verifyCodeErrorListener != null) {
                                                verifyCodeErrorListener.verifyCodeError();
                                            }
                                        }
                                    }

                                    if (bitmap != null) {
                                        return new BitmapResource(bitmap, DataManager.getInstance().getBitmapPool(context));
                                    }
                                } else {
                                    LogUtil.d("EZUTils", "图片加载错误！");
                                }
                                // Null means no bitmap was produced, whether from empty data or
                                // from a failed decryption or decode.
                                return null;
                            }

                            @Override
                            public String getId() {
                                // The URL serves as this decoder's id, so images decoded with it
                                // are cached per URL.
                                return url;
                            }
                        })
                        .into(imageView);
            }
        }
    }

    public static void onLogined(Context context) {
        // The expiry is now plus 604,800,000 ms (7 × 24 × 60 × 60 × 1000, seven days). The product
        // fits in an int before it is widened to long, so it does not overflow.
        ESPUtils.setLong(context, "expire", System.currentTimeMillis() + 7 * 24 * 60 * 60 * 1000);
    }

    public static void logout(Context context) {
        // Storing -1 makes isExpire report expired at once.
        ESPUtils.setLong(context, "expire", -1);
    }

    /**
     * The session is expired when the stored value is 0 or less, or when the current time has
     * reached it. A stored 1000 is still valid at 999 and expired at 1000.
     */
    public static boolean isExpire(Context context) {
        long expire = ESPUtils.getLong(context, "expire");
        long current = System.currentTimeMillis();
        if (expire <= 0) {
            return true;
        }
        if (current < expire) {
            return false;
        }
        return true;
    }

    public static void init() {
        Log.i("EZUtils", "初始化萤石SDK");
        try {
            // SDK logging and P2P are switched off before initLib. Any exception is printed and
            // sent to the crash reporter rather than thrown, so the caller continues.
            EZOpenSDK.showSDKLog(false);
            EZOpenSDK.enableP2P(false);
            EZOpenSDK.initLib(UApp.with(), "YOUR_EZVIZ_APP_KEY");
        } catch (Exception e) {
            e.printStackTrace();
            CrashReport.postCatchedException(e);
        }
    }
}
