/*
 * Lists devices on the local network that answer a UDP discovery broadcast, and opens
 * LocalLoginActivity for a picked device or for an IPv4 address typed into the list header. A
 * pull-to-refresh, the scan icon or the empty label calls scan(), which runs broadcast() on a new
 * thread. broadcast() sends "discover node" to port 33333 and collects replies until a receive
 * waits 1000 ms with nothing. It then posts the list as an ACTION_SCANNER_RESULT local broadcast,
 * which the receiver uses to refill the adapter. The socket and packet fields are created by
 * connect() and reused by every scan until onDestroy closes the socket.
 */
package com.renvatro.ucontrol.activities.login;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.e.library.activity.EBaseActivity;
import com.e.library.adapter.EAdapter;
import com.e.library.listener.EListener;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.renvatro.ucontrol.R;
import com.renvatro.ucontrol.adapter.UAdapter;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

public class UdpActivity extends EBaseActivity {

    /**
     * Sending this action through LocalBroadcastManager makes the registered receiver finish this
     * screen.
     */
    public static final String ACTION_DESTROY = "destroy";
    private static final String ACTION_SCANNER_RESULT = "scan_result";
    private static final String TAG = "ULocalLogin";

    @BindView(R.id.tv_empty)
    TextView tv_empty;
    @BindView(R.id.rv_pi)
    XRecyclerView rv_pi;

    private DatagramSocket socket;
    private DatagramPacket packet;
    private Adapter adapter;
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (TextUtils.equals(ACTION_SCANNER_RESULT, action)) {
                // broadcast() always attaches a non-null list, empty on failure, so both outcomes
                // end the refresh and set the empty label.
                List<String> strings = intent.getStringArrayListExtra("data");
                adapter.refresh(strings);
                // Ends the refresh indicator started by rv_pi.refresh() or a pull gesture.
                rv_pi.refreshComplete();
                if (strings.isEmpty()) {
                    tv_empty.setVisibility(View.VISIBLE);
                } else {
                    tv_empty.setVisibility(View.INVISIBLE);
                }
            } else if (TextUtils.equals(ACTION_DESTROY, action)) {
                defaultFinish();
            }
        }
    };

    @Override
    protected void onActivityCreated(Bundle savedInstanceState) {
        rv_pi.setHasFixedSize(true);
        rv_pi.setLayoutManager(new LinearLayoutManager(this));
        adapter = new Adapter(this, new ArrayList<String>());
        rv_pi.setAdapter(adapter);

        View header = LayoutInflater.from(this).inflate(R.layout.header_udp, null);
        EditText et_ip = header.findViewById(R.id.et_ip);
        Button btn_connect = header.findViewById(R.id.btn_connect);
        btn_connect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String ip = et_ip.getText().toString();
                if (TextUtils.isEmpty(ip)) {
                    return;
                }
                if (!ip.contains(".")) {
                    error(R.string.local_login_ip_address_error);
                    return;
                }
                // split takes a regex, so the dot is escaped; a bare "." would match every
                // character and leave no parts.
                String[] array = ip.split("\\.");
                if (array.length != 4) {
                    error(R.string.local_login_ip_address_error);
                    return;
                }

                try {
                    for (String child : array) {
                        if (Integer.parseInt(child) > 255) {
                            error(R.string.local_login_ip_address_error);
                            return;
                        }
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    error(R.string.local_login_ip_address_error);
                    return;
                }

                Bundle bundle = new Bundle();
                bundle.putString("uid", null);
                bundle.putString("host", "ws://" + ip + ":3001");
                toActivity(LocalLoginActivity.class, bundle);
            }
        });

        rv_pi.addHeaderView(header);
        rv_pi.setLoadingMoreEnabled(false);
        rv_pi.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                scan();
            }

            @Override
            public void onLoadMore() {
            }
        });
        adapter.setOnItemClickListener(new EListener<String>() {
            @Override
            public void onInvoked(View view, String u, int position) {
                int index = u.indexOf("renvatro_");
                String uid = u.substring(index, index + 46);
                String host = "ws://" + u.split("_")[0];
                Bundle bundle = new Bundle();
                bundle.putString("uid", uid);
                bundle.putString("host", host);
                toActivity(LocalLoginActivity.class, bundle);
            }
        });

        // 广播注册
        IntentFilter filter = new IntentFilter();
        // Registered before the first scan starts, so its result is not posted before anyone
        // listens.
        filter.addAction(ACTION_SCANNER_RESULT);
        filter.addAction(ACTION_DESTROY);
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, filter);

        // Failures are only logged; broadcast() calls connect() again when the socket is null or
        // closed.
        connect();

        // Puts the list into its refreshing state, whose listener runs scan() for the first
        // search.
        rv_pi.refresh();
    }

    @OnClick({R.id.iv_scan, R.id.tv_empty})
    protected void onScanClick() {
        scan();
    }

    @OnClick(R.id.iv_backward)
    protected void onBackwardClick() {
        defaultFinish();
    }

    /**
     * Socket I/O runs on a worker thread because Android rejects network calls on the main thread.
     */
    private void scan() {
        tv_empty.setVisibility(View.INVISIBLE);
        new Thread() {
            @Override
            public void run() {
                super.run();
                broadcast();
            }
        }.start();
    }

    private void connect() {
        try {
            socket = socket();
            packet = packet();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * synchronized makes overlapping scans run one after another on the shared socket. The 1000 ms
     * timeout applies to each receive, so steady replies keep the loop going. Only a quiet second
     * ends it and posts the results. Any other error, such as a failed send or a socket that
     * connect() could not create, posts an empty list instead.
     */
    private synchronized void broadcast() {
        try {
            // socket要在线程中:
            if (socket == null || socket.isClosed()) {
                connect();
            }

            ArrayList<String> list = new ArrayList<>();
            socket.send(packet);
            Log.w(TAG, "---------------发送UDP广播 start---------------");
            try {
                while (true) {
                    String data = receiver(socket);
                    // Replies without the marker or too short for a full uid are dropped; repeated
                    // replies are kept as separate rows.
                    if (isNode(data)) {
                        list.add(data);
                    }
                }
            } catch (SocketTimeoutException ste) {
                Intent intent = new Intent();
                intent.setAction(ACTION_SCANNER_RESULT);
                intent.putExtra("data", list);
                LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
                Log.w(TAG, "---------------UDP接收完毕了 end---------------");
            }
        } catch (Exception e) {
            e.printStackTrace();
            Intent intent = new Intent();
            intent.setAction(ACTION_SCANNER_RESULT);
            intent.putExtra("data", new ArrayList<String>());
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        }
    }

    private DatagramSocket socket() throws SocketException {
        // Bound to any free local port. Broadcast must be enabled to send to the broadcast
        // address, and the timeout is what ends each scan.
        DatagramSocket socket = new DatagramSocket();
        socket.setSoTimeout(1000);
        socket.setBroadcast(true);
        socket.setReuseAddress(true);
        return socket;
    }

    private DatagramPacket packet() throws UnknownHostException {
        // 注意广播包的地址为255.255.255.255，UDP端口为33333
        InetAddress address = InetAddress.getByName(System.getProperty("ucontrol.discovery.address", "255.255.255.255"));
        int addressPort = 33333;
        String msg = "discover node";
        byte[] data = msg.getBytes();
        return new DatagramPacket(data, data.length, address, addressPort);
    }

    private static boolean isNode(String u) {
        // A node reply must contain "renvatro_" followed by enough characters for the
        // 46-character uid counted from the marker. For example, a marker at index 17 needs a
        // length of at least 63.
        int index = u.indexOf("renvatro_");
        return index >= 0 && index + 46 <= u.length();
    }

    private String receiver(DatagramSocket socket) throws IOException {
        // Datagrams longer than 67 bytes are cut to 67, so a reply passes isNode only if its
        // marker starts at index 21 or earlier (21 + 46 = 67).
        byte[] data = new byte[67];
        DatagramPacket packet = new DatagramPacket(data, data.length);
        socket.receive(packet);
        // Decodes only the bytes received, not the whole buffer, using the platform default
        // charset.
        String string = new String(packet.getData(), 0, packet.getLength());
        Log.e(TAG, string);
        return string;
    }

    private void close() {
        if (socket != null && !socket.isClosed()) {
            socket.close();
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering first means a scan still running gets no listener. Closing the socket
        // makes its blocked receive throw, and broadcast() catches that.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
        close();
        super.onDestroy();
    }

    @Override
    protected int layout() {
        return R.layout.activity_udp;
    }

    /**
     * Shows each reply as its IP and a colored uid.
     */
    private class Adapter extends UAdapter<String> {

        public Adapter(Context context, List<String> list) {
            super(context, list);
        }

        @Override
        protected void bind(EAdapter.EHolder holder, String u, int position) {
            int index = u.indexOf("renvatro_");
            String uid = u.substring(index, index + 46);
            String ip = u.split("_")[0].replace(":3001", "");

            TextView tv_ip = holder.find(R.id.tv_ip);
            tv_ip.setText(ip);
            TextView tv_uid = holder.find(R.id.tv_uid);
            // For a 46-character uid, chars 0–8 ("renvatro") and the last 6 (40–45) are drawn in
            // the accent colour, and chars 9–39 stay plain.
            String sub = uid.substring(uid.length() - 6);
            uid = uid.substring(9, uid.length() - 6);
            StringBuilder builder = new StringBuilder();
            // The marker is written as the literal "renvatro", so the underscore at uid index 8 is
            // not shown.
            builder.append("<font color=#DB224C>").append("renvatro").append("</font>").append(uid).append("<font color=#DB224C>").append(sub).append("</font>");
            // The two-argument fromHtml exists only from API 24; older devices use the
            // one-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                tv_uid.setText(Html.fromHtml(builder.toString(), Html.FROM_HTML_MODE_LEGACY));
            } else {
                tv_uid.setText(Html.fromHtml(builder.toString()));
            }
        }

        @Override
        protected int layout() {
            return R.layout.item_pi_scanner;
        }
    }
}
