/*
 * Shows a page of user-built control components and keeps their package, a zip, up to date by one
 * of two routes. When the mui type is 0, it asks the controller for the package's MD5, and
 * onResponseEvent downloads and unzips a new copy only when that hash differs from the local zip.
 * Otherwise a background thread listens for UDP broadcasts on port 65432. It answers a type 1
 * message with this phone's address, name and screen size, opens a WebSocket back to the sender on
 * type 3, and on type 4 closes it, unzips and redraws. EventBus events switch the shown page and
 * push status updates into ComponentsView, and onStop closes both sockets.
 */
package com.renvatro.ucontrol.fragment;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindDrawable;
import butterknife.BindView;

import com.e.library.http.EResponse;
import com.e.library.http.EStatus;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.renvatro.ucontrol.R;
import com.renvatro.ucontrol.UApp;
import com.renvatro.ucontrol.UConfig;
import com.renvatro.ucontrol.UHandler;
import com.renvatro.ucontrol.activities.MainActivity;
import com.renvatro.ucontrol.fragment.base.UFragment;
import com.renvatro.ucontrol.models.Status;
import com.renvatro.ucontrol.utils.CompressUtils;
import com.renvatro.ucontrol.utils.FileUtils;
import com.renvatro.ucontrol.utils.Utils;
import com.renvatro.ucontrol.widget.ComponentsView;
import com.renvatro.ucontrol.ws.UComponentWebSocket;
import com.renvatro.ucontrol.ws.UControl;
import com.renvatro.ucontrol.ws.io.Download;
import com.renvatro.ucontrol.ws.io.Uio;

import java.io.File;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.Enumeration;
import java.util.List;

import net.lingala.zip4j.exception.ZipException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.WebSocket;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * ComponentsView is handed this fragment and the page uuid at creation; every later page change
 * goes through setUuid followed by refresh.
 */
public class ComponentsFragment extends UFragment<MainActivity> {
    private static final String NAVIGATION = "navigationBarBackground";

    @BindView(R.id.rl_components)
    RelativeLayout rl_components;

    @BindView(R.id.cv_components)
    ComponentsView cv_components;

    @BindView(R.id.iv_background)
    ImageView iv_background;

    @BindDrawable(R.drawable.ic_popup_down)
    Drawable ic_popup_down;

    @BindView(R.id.v_view)
    View v_view;

    /**
     * Size of rl_components as measured in the first layout pass; both stay zero until then.
     */
    private int mWidgetWidth, mWidgetHeight;

    private UComponentWebSocket componentWebSocket;
    /**
     * Bound to the broadcast port. The receiving thread opens it and onStop closes it, and that
     * close makes the blocked receive fail and ends the thread.
     */
    private DatagramSocket socket;
    private DatagramPacket packet;

    private WebSocket mWebSocket;
    private OkHttpClient mClient;

    /**
     * The uuid goes into the arguments bundle so that onFragmentCreated can read it back, also
     * after the system recreates the fragment.
     */
    public static com.renvatro.ucontrol.fragment.ComponentsFragment newInstance(String uuid) {
        final Bundle bundle = new Bundle();
        bundle.putString("uuid", uuid);
        final com.renvatro.ucontrol.fragment.ComponentsFragment fragment = new com.renvatro.ucontrol.fragment.ComponentsFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    public String DIR_NAME_COMPONENT = "renvatro_mui";
    public String FILE_NAME_COMPONENT = DIR_NAME_COMPONENT + ".zip";
    /**
     * Evaluated once, when the fragment object is made, so the uid at that moment is fixed in.
     * With uid 42 this is 42_renvatro_mui, the folder the zip is unpacked into.
     */
    public String ROOT_DIR = UConfig.with().uid() + "_" + DIR_NAME_COMPONENT;
    private String phone_name;
    private String pix_size;
    private String ip_address;

    int BROADCAST_PORT = 65432; //广播端口
    /**
     * Port of the WebSocket that is opened back to the sender of a type 3 broadcast.
     */
    int WEBSOCKET_PORT = 9906;


    @Override
    protected int layout() {
        return R.layout.fragment_components;
    }

    @Override
    protected void onFragmentCreated(View contentView, Bundle bundle) {
        String uuid = getArguments().getString("uuid");
        cv_components.setUuid(uuid);
        cv_components.setFragment(this);

        // Sizes are known only after layout, so they are read in the first global layout callback.
        // The listener removes itself, so later layouts do not resize the view again.
        rl_components.getViewTreeObserver().
                addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        rl_components.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        mWidgetWidth = rl_components.getWidth();
                        mWidgetHeight = rl_components.getHeight();
                        int statusHeight = getStatusBarHeight();
                        // The status bar height is subtracted only when a navigation bar is found;
                        // otherwise getStatusBarHeight returns 0 and the full height is used.
                        cv_components.setHeight(mWidgetHeight - statusHeight);
                        cv_components.setWidth(mWidgetWidth);
                    }
                });


        // Tapping this overlay view dismisses the dialog that ComponentsView shows.
        v_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cv_components.hideDialog();

            }
        });

        // Address, device name and screen size are captured once, here, and later sent in replies
        // to type 1 broadcasts.
        ip_address = getLocalIp();

        phone_name = Build.DEVICE;

        DisplayMetrics dm = getResources().getDisplayMetrics();
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;
        // For a 1080 by 2340 screen this gives 1080*2340.
        pix_size = screenWidth + "*" + screenHeight;

        uHandler.sendEmptyMessageDelayed(300);
    }

    /**
     * onTimeout picks the update route: type 0 asks for the package MD5, and any other type
     * listens for broadcasts.
     */
    private UHandler uHandler = new UHandler() {
        @Override
        protected void onTimeout(Message msg) {
            if (UApp.getMuiType() == 0) {//官方mui
                getMd5();
            } else {//自定义mui
                receiveBroadcast();
            }
        }

        @Override
        public void handler(Message msg) {
            super.handler(msg);
        }
    };


    @Override
    protected void refresh() {
        super.refresh();
        cv_components.refresh();
    }


    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        cv_components.onCreate(this);
    }

    /**
     * The answer arrives later, in onResponseEvent. The local connection is used when it is up;
     * otherwise the command goes through the device channel.
     */
    public void getMd5() {
        JsonObject params = new JsonObject();
        params.addProperty("fileName", FILE_NAME_COMPONENT);
        JsonObject object = new JsonObject();
        object.add("queryFileMD5", params);

        if (UControl.with().local().isConnected()) {
            UControl.with().local().sendCommand(object);
        } else {
            UControl.with().device("queryFileMD5", object);
        }
    }

    /**
     * 判断是否存在导航栏
     */
    public boolean isNavigationBarExist() {
        // Looks through the decor view's direct children for one whose resource entry name is
        // navigationBarBackground.
        ViewGroup vp = (ViewGroup) activity().getWindow().getDecorView();
        if (vp != null) {
            for (int i = 0; i < vp.getChildCount(); i++) {
                vp.getChildAt(i).getContext().getPackageName();
                // Children without an id are skipped, because getResourceEntryName throws
                // Resources.NotFoundException for an id that does not resolve.
                if (vp.getChildAt(i).getId() != View.NO_ID && NAVIGATION.equals(activity().getResources().getResourceEntryName(vp.getChildAt(i).getId()))) {
                    return true;
                }
            }
        }
        return false;
    }

    private int getStatusBarHeight() {
        Resources res = getResources();
        int height = 0;
        // The status bar height is returned only when a navigation bar exists. The dimen is looked
        // up by name in the android package, and 0 is kept if it is absent.
        if (isNavigationBarExist()) {
            int resourceId = res.getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                height = res.getDimensionPixelSize(resourceId);
            }
        }
        return height;
    }

    /**
     * Hands navigation to the activity, unlike toPage_uuid, which redraws this same fragment with
     * another page.
     */
    public void toPage(String uuid) {
        activity().navigation().toPage(uuid);
    }

    public void toPage_uuid(String uuid) {
        cv_components.setUuid(uuid);
        refresh();
    }

    /**
     * mBackground selects the background: 1 to 4 pick a bundled tile image under mResDir, 5 or an
     * empty string clear it, and any other value is taken as an image file name.
     */
    public void setBackground(String mBackground, String mResDir) {
        StringBuilder path = FileUtils.dir();
        boolean isSolidColor = false;
        if (TextUtils.equals(mBackground, "1")) {//蓝色网格
            isSolidColor = true;
            path.append(mResDir).append("blueGrid.png");
        } else if (TextUtils.equals(mBackground, "2")) {//白色网格
            isSolidColor = true;
            path.append(mResDir).append("白色网格.png");
        } else if (TextUtils.equals(mBackground, "3")) {//灰色网格
            isSolidColor = true;
            path.append(mResDir).append("greyGrid.png");
        } else if (TextUtils.equals(mBackground, "4")) {//点阵线
            isSolidColor = true;
            path.append(mResDir).append("dottedGrid.png");
        } else if (TextUtils.equals(mBackground, "5") || TextUtils.equals(mBackground, "")) {//纯白
            iv_background.setVisibility(View.GONE);
            rl_components.setBackgroundDrawable(null);
        }
        if (isSolidColor) {
            // The tile repeats on both axes across rl_components, and the image view is hidden so
            // it does not cover the tiles.
            Bitmap bitmap = BitmapFactory.decodeFile(path.toString());
            BitmapDrawable bd = new BitmapDrawable(bitmap);
            bd.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
            bd.setDither(true);
            iv_background.setVisibility(View.GONE);
            rl_components.setBackgroundDrawable(bd);
        } else if (!TextUtils.equals(mBackground, "5") && !TextUtils.equals(mBackground, "")) {
            // path still holds only the base directory here, since no tile branch appended to it.
            // Colons are stripped from the name, so a:b.png is read as ab.png.
            Bitmap bitmap = BitmapFactory.decodeFile(path.append(mResDir).append(mBackground.replace(":", "")).toString());
            iv_background.setVisibility(View.VISIBLE);
            iv_background.setImageBitmap(bitmap);
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Status subscriptions are opened on each resume and dropped in onStop, so updates arrive
        // only between the two.
        UControl.with().subscriber().subscribeAll();
        activity().hideUnread();
        activity().tv_title.setClickable(true);
        // setCompoundDrawables needs explicit bounds, so the arrow gets its minimum size before it
        // is placed to the right of the title.
        ic_popup_down.setBounds(0, 0, ic_popup_down.getMinimumWidth(), ic_popup_down.getMinimumHeight());
        activity().tv_title.setCompoundDrawables(null, null, ic_popup_down, null);
        cv_components.setTitle();
        refresh();
    }

    @Override
    public void onStop() {
        super.onStop();
        UControl.with().subscriber().unsubscribeAll();
        // Closing the socket makes the listening thread's receive throw; that thread then sees
        // isClosed and returns.
        if (socket != null && !socket.isClosed()) {
            socket.close();
        }
        closeWebSocket();
    }

    /**
     * Sticky, so the last such event posted before registration is still delivered. Its JSON
     * carries the pageUuid to show.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onPageEvent(String data) {
        // Other screens post plain action names ("releasePi", ...) as Strings too.
        if (!data.startsWith("{")) {
            return;
        }
        JsonObject value = new JsonParser().parse(data).getAsJsonObject();
        String uuid = value.get("pageUuid").getAsString();
        cv_components.setUuid(uuid);
        refresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStatusEvent(List<Status> statuses) {
        cv_components.onUpdateStatus(statuses);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStatusEvent(EStatus status) {
        cv_components.onUpdateStatus(status);
    }

    /**
     * Only sendCommand replies that carry queryFileMD5 for this package's file name are handled;
     * any other response returns early.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResponseEvent(EResponse response) {
        if (response.equalsAction("sendCommand")) {
            JsonObject result = response.getObject();
            if (!result.has("queryFileMD5")) {
                return;
            }
            JsonObject queryFileMD5 = result.get("queryFileMD5").getAsJsonObject();
            if (!queryFileMD5.has("fileName")) {
                return;
            }
            String mFileName = queryFileMD5.get("fileName").getAsString();
            if (!TextUtils.equals(FILE_NAME_COMPONENT, mFileName)) {
                return;
            }
            // A retCode means the controller has no such file, so nothing is downloaded.
            if (queryFileMD5.has("retCode")) {
                int code = queryFileMD5.get("retCode").getAsInt();
                log("自定义文件不存在;code = " + code);
                return;
            }
            //文件已存在
            String fileMD5 = queryFileMD5.get("fileMD5").getAsString();
            // Equal hashes mean the local zip already matches, so the download is skipped.
            boolean isEqualMd5 = isEqualsMd5(fileMD5);
            if (isEqualMd5) {
                return;
            }
            getComponents();
        }
    }

    private void getComponents() {
        // On success the zip is unpacked into ROOT_DIR and the page is redrawn; a failure only
        // shows a toast.
        Download.downloader().priorityDownload(FILE_NAME_COMPONENT, 30000L, new Uio.IOListener() {
            @Override
            public void successful(File file) {
                unCompress();
                refresh();
            }

            @Override
            public void failure(int code, int supportId) {
                activity().shortToast(R.string.schedule_download_failure);
            }
        });
    }

    private void unCompress() {
        String oldZip = FileUtils.append(FILE_NAME_COMPONENT);
        String newZip = FileUtils.append(ROOT_DIR);
        try {
            // A ZipException is only printed, so callers still go on to refresh.
            CompressUtils.unZip(oldZip, newZip, Utils.MD5("www.vendor.example"));
        } catch (ZipException e) {
            e.printStackTrace();
        }
    }

    /**
     * Compares the controller's hash with the MD5 of the local zip stored in FileUtils' folder.
     */
    private boolean isEqualsMd5(String fileMD5) {
        String filePath = FileUtils.append(FILE_NAME_COMPONENT);
        String md5 = FileUtils.md5(filePath);
        if (TextUtils.equals(fileMD5, md5)) {
            return true;
        }
        return false;
    }

    /**
     * 接收广播
     */
    private void receiveBroadcast() {
        // Runs on its own thread because receive blocks. The loop ends only when a receive fails
        // after the socket has been closed.
        new Thread() {
            @Override
            public void run() {
                super.run();
                // An open socket is reused. If binding the port fails, connect leaves socket null
                // and the thread stops.
                if (socket == null || socket.isClosed()) {
                    connect();
                }
                if (socket == null) {
                    return;
                }
                while (true) {
                    // A fresh 1024-byte buffer is used for each packet. Bytes past the message
                    // stay zero, and trim strips those zero chars so the text can be compared
                    // exactly.
                    byte[] recMessage = new byte[1024];
                    DatagramPacket packet = new DatagramPacket(recMessage, recMessage.length);
                    try {
                        socket.receive(packet);
                    } catch (IOException e) {
                        e.printStackTrace();
                        // 套接字已关闭时结束接收
                        if (socket.isClosed()) {
                            return;
                        }
                    }
                    String strMessage = new String(packet.getData()).trim();
                    // Type 1 gets a type 2 reply holding ip_address, phone_name and pix_size, sent
                    // from a short-lived socket to the sender's address and port.
                    if (strMessage.equals("{\"UControl_MarsWindow_MsgType\":1}")) {
                        JsonObject requestJson = new JsonObject();
                        requestJson.addProperty("UControl_MarsWindow_MsgType", 2);

                        JsonObject infoJson = new JsonObject();
                        infoJson.addProperty("ip_address", ip_address);
                        infoJson.addProperty("phone_name", phone_name);
                        infoJson.addProperty("pix_size", pix_size);
                        requestJson.add("UControl_MarsWindow_Info", infoJson);
                        String string = requestJson.toString();

                        byte[] data = string.getBytes();
                        int size = string.length();
                        DatagramPacket sendPacket = new DatagramPacket(data, size, packet.getAddress(), packet.getPort());

                        DatagramSocket mSendSocket = null;
                        try {
                            mSendSocket = new DatagramSocket();
                            mSendSocket.setBroadcast(true);
                            mSendSocket.setReuseAddress(true);
                            mSendSocket.send(sendPacket);
                        } catch (IOException e) {
                            e.printStackTrace();
                        } finally {
                            if (mSendSocket != null) {
                                mSendSocket.close();
                            }
                        }
                        Log.i(TAG, strMessage);
                    } else if (strMessage.equals("{\"UControl_MarsWindow_MsgType\":3}")) {
                        connectWebSocket(packet.getAddress().toString(), WEBSOCKET_PORT);
                        Log.i(TAG, strMessage);
                    } else if (strMessage.equals("{\"UControl_MarsWindow_MsgType\":4}")) {
                        closeWebSocket();
                        unCompress();
                        // this runs on the receiving thread; the page is redrawn on the main one
                        rl_components.post(() -> refresh());
                        Log.i(TAG, strMessage);
                    }
                }
            }
        }.start();
    }

    /**
     * 创建绑定广播端口的套接字
     */
    private DatagramSocket send() throws SocketException, UnknownHostException {
        // Bound to BROADCAST_PORT so that packets sent to that port reach it; the constructor
        // throws SocketException if the port cannot be bound.
        DatagramSocket sendSocket = new DatagramSocket(BROADCAST_PORT);
        sendSocket.setBroadcast(true);
        sendSocket.setReuseAddress(true);
        return sendSocket;
    }

    /**
     * 打开广播接收套接字
     */
    private void connect() {
        try {
            socket = send();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取本地IP
     */
    private String getLocalIPAddress() {
        // Returns the first non-loopback IPv4 address over all interfaces, in enumeration order,
        // or null if there is none or an error occurs.
        try {
            String ipv4;
            for (Enumeration<NetworkInterface> nilist = NetworkInterface.getNetworkInterfaces(); nilist.hasMoreElements(); ) {
                NetworkInterface ni = nilist.nextElement();
                for (Enumeration<InetAddress> ialist = ni.getInetAddresses(); ialist.hasMoreElements(); ) {
                    InetAddress address = ialist.nextElement();
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        ipv4 = address.getHostAddress();
                        return ipv4;
                    }
                }

            }
        } catch (SocketException ex) {
            Log.e(TAG, ex.toString());
        }
        return null;
    }

    /**
     * WifiInfo gives the address with its first octet in the low byte, so the bytes are read from
     * low to high: 0x0501A8C0 becomes 192.168.1.5.
     */
    public static String intToIp(int i) {
        return (i & 0xFF) + "." + ((i >> 8) & 0xFF) + "." + ((i >> 16) & 0xFF) + "." + (i >> 24 & 0xFF);
    }

    /**
     * Mobile data takes priority over Wi-Fi; with neither connected the result is null.
     */
    private String getLocalIp() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo gprs = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifi = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        String ip = null;
        if (gprs != null && gprs.isConnected()) {
            ip = getLocalIPAddress();
            System.out.println("本地ip-----" + ip);
        } else if (wifi != null && wifi.isConnected()) {
            WifiManager wifiManager = (WifiManager) getContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            int ipAddress = wifiInfo.getIpAddress();
            // 把整数ip地址转化成字符串ip
            ip = intToIp(ipAddress);
            System.out.println("wifi_ip地址为------" + ip);
        }
        return ip;
    }

    private void connectWebSocket(String ipAddress, int port) {
        // Any earlier WebSocket is closed first so only one stays open. UComponentWebSocket is
        // given the target folder and the zip name.
        closeWebSocket();
        componentWebSocket = new UComponentWebSocket();
        componentWebSocket.setDir(ROOT_DIR);
        componentWebSocket.setFileName(FILE_NAME_COMPONENT);
        String ip = "ws:/" + ipAddress + ":" + port;
        Request request = new Request
                .Builder()
                .url(ip)
                .build();

        mClient = new OkHttpClient();
        Log.d("EOFException", request.toString());
        mWebSocket = mClient.newWebSocket(request, componentWebSocket);
    }

    /**
     * Code 1000 is a normal closure. The field is cleared so repeated calls, such as onStop after
     * a type 4 message, do nothing.
     */
    private void closeWebSocket() {
        if (mWebSocket != null) {
            mWebSocket.close(1000, null);
            mWebSocket = null;
        }
    }
}
