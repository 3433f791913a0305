/*
 * Shows one security-defense device: a SecurityView grid, one info row per partition, sixteen
 * system indicators and a draggable button that opens the device's extension list. The device
 * comes in as a Parcelable argument, and onFragmentCreated builds the partition rows and stores
 * them in mPartitionInfoViews under a string made by key(). Status lists from the event bus are
 * matched by device_id, Base64-decoded, XORed with a keystream seeded by that id, wrapped in
 * braces and parsed as JSON. The parsed status then goes to the system indicators, the partition
 * rows and SecurityView. When uHandler times out, every indicator is cleared and SecurityView
 * shows its timeout state, and a passed validation screen disarms the partition recorded by
 * setPartition.
 */
package com.renvatro.ucontrol.fragment.security_defense;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.collection.ArrayMap;

import butterknife.BindInt;
import butterknife.BindView;

import com.e.library.fragment.EBaseFragment;
import com.e.library.http.EResponse;
import com.e.library.listener.EListener;
import com.e.library.utils.ESPUtils;
import com.e.library.utils.EUtils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.renvatro.ucontrol.R;
import com.renvatro.ucontrol.UApp;
import com.renvatro.ucontrol.UHandler;
import com.renvatro.ucontrol.activities.MainActivity;
import com.renvatro.ucontrol.control.USecurity;
import com.renvatro.ucontrol.dialogs.ExtensionDialog;
import com.renvatro.ucontrol.models.Extension;
import com.renvatro.ucontrol.models.Status;
import com.renvatro.ucontrol.models.device.Partition;
import com.renvatro.ucontrol.models.device.SecurityDefense;
import com.renvatro.ucontrol.widget.DragView;
import com.renvatro.ucontrol.widget.SecurityView;
import com.videogo.util.Base64;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SecurityDefenseItemFragment extends EBaseFragment <MainActivity> {
    /**
     * Column count passed to SecurityView.setGridCount, read from an integer resource rather than
     * a view.
     */
    @BindInt(R.integer.light_span_count)
    int light_span_count;
    @BindView(R.id.sv_security)
    SecurityView sv_security;
    @BindView(R.id.rl_security)
    RelativeLayout rl_security;
    @BindView(R.id.ll_info)
    LinearLayout ll_info;

    /**
     * tv_system_1 to tv_system_16 map in order to characters 0 to 15 of the "system" status
     * string; see onUpdateSystem.
     */
    @BindView(R.id.tv_system_1)
    TextView tv_system_1;
    @BindView(R.id.tv_system_2)
    TextView tv_system_2;
    @BindView(R.id.tv_system_3)
    TextView tv_system_3;
    @BindView(R.id.tv_system_4)
    TextView tv_system_4;
    @BindView(R.id.tv_system_5)
    TextView tv_system_5;
    @BindView(R.id.tv_system_6)
    TextView tv_system_6;
    @BindView(R.id.tv_system_7)
    TextView tv_system_7;
    @BindView(R.id.tv_system_8)
    TextView tv_system_8;

    @BindView(R.id.tv_system_9)
    TextView tv_system_9;
    @BindView(R.id.tv_system_10)
    TextView tv_system_10;
    @BindView(R.id.tv_system_11)
    TextView tv_system_11;
    @BindView(R.id.tv_system_12)
    TextView tv_system_12;
    @BindView(R.id.tv_system_13)
    TextView tv_system_13;
    @BindView(R.id.tv_system_14)
    TextView tv_system_14;
    @BindView(R.id.tv_system_15)
    TextView tv_system_15;
    @BindView(R.id.tv_system_16)
    TextView tv_system_16;

    /**
     * Device from newInstance, read once in onFragmentCreated; every later handler uses it, so
     * they all assume creation has already run.
     */
    private SecurityDefense mDevice;
    /**
     * Partition info rows keyed by key(). Updates rebuild the key from the same device and
     * partition, so the key must come out the same at creation and at update time.
     */
    private ArrayMap<String, View> mPartitionInfoViews = new ArrayMap<>();
    /**
     * Partition chosen before a validation screen. While it is null, onActivityResult disarms
     * nothing.
     */
    private Partition mPartition;

    /**
     * Use this rather than the bare constructor, because onFragmentCreated reads the "device"
     * argument without a null check.
     */
    public static SecurityDefenseItemFragment newInstance(SecurityDefense device) {
        Bundle args = new Bundle();
        args.putParcelable("device", device);
        SecurityDefenseItemFragment fragment = new SecurityDefenseItemFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Theme type 1 picks the fulandot variants. partition_info and floating make the same choice,
     * so each pair of layouts must define the same view ids.
     */
    @Override
    protected int layout() {
        if(UApp.getThemeType() == 1) {
            return R.layout.fragment_security_defense_fulandot;
        } else {
            return R.layout.fragment_security_defense;
        }
    }

    @Override
    protected void onFragmentCreated(View view, Bundle savedInstanceState) {

        mDevice = getArguments().getParcelable("device");


        // SecurityView gets the fragment and the grid count before refresh draws the device.
        sv_security.setFragment(this);
        sv_security.setGridCount(light_span_count);
        sv_security.refresh(mDevice);

        for (Partition partition : mDevice.partition) {
            View item_view = partition_info(partition);

            // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
            ll_info.addView(item_view, -1, -2);

            // Two partitions with the same id and name give the same key, so only the last row
            // stays reachable for updates, although both rows are shown.
            mPartitionInfoViews.put(key(partition, mDevice), item_view);

        }


        // Delayed by 500 ms so that rl_security has usually been laid out. Before layout its size
        // is 0, and the fallback position in floating() would then be -280, -400.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                floating();
            }
        }, 500);

        uHandler.onCreate(this);
        // Theme 1 also resets the menu-page flag to 0 and asks the activity to refresh its room
        // name.
        if(UApp.getThemeType() == 1) {
            UApp.setIsMenuPage(0);
            activity().roomName();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered and subscribed by now, so the gateway's answer reaches this page.
        uHandler.onResume();
    }

    /**
     * Inflates one row with a null parent, so its size comes from the addView call in
     * onFragmentCreated. Only the name is filled in here; the sixteen indicators are set later by
     * onUpdateSystemInfo.
     */
    private View partition_info(Partition partition) {
        int layoutId = UApp.getThemeType() == 1 ? R.layout.item_partition_info_fulandot : R.layout.item_partition_info;
        View item_view = LayoutInflater.from(getContext()).inflate(layoutId, null);
        TextView tv_name = item_view.findViewById(R.id.tv_name);
        tv_name.setText(partition.partition_name);
        return item_view;
    }

    /**
     * Example: device 7 "Alarm" with partition 1 "Zone A" gives
     * "device_id:7;device_name:Alarm;partition_id:1;partition_name:Zone A".
     */
    private String key(Partition partition, SecurityDefense device) {
        StringBuilder sb = new StringBuilder();
        sb.append("device_id:");
        sb.append(device.device_id);
        sb.append(";");
        sb.append("device_name:");
        sb.append(device.device_name);
        sb.append(";");
        sb.append("partition_id:");
        sb.append(partition.partition_id);
        sb.append(";");
        sb.append("partition_name:");
        sb.append(partition.partition_name);
        return sb.toString();
    }

    /**
     * Returns early when the fragment is detached, since the delayed runnable can fire late. The
     * position comes from preferences; only when both saved values are -1 does it fall back to 280
     * px from the right and 400 px from the bottom. For example, a 1080x1920 root gives left 800
     * and top 1520.
     */
    private void floating() {
        Context context = getContext();
        if(context == null) return;
        int left = ESPUtils.getInt(context, "light_extension_left", - 1);
        int top = ESPUtils.getInt(context, "light_extension_top", - 1);
        if(left == - 1 && top == -1) {
            left = rl_security.getWidth() - 280;
            top = rl_security.getHeight() - 400;
        }
        int layoutId = UApp.getThemeType() == 1 ? R.layout.widget_lighting_extention_fulandot : R.layout.widget_lighting_extention;
        int $size = activity().getResources().getInteger(R.integer.floating_size);
        View extension = LayoutInflater.from(getContext()).inflate(layoutId, null);
        new DragView.Builder()
                .setRoot(rl_security)
                .setDragView(extension)
                .setLocation(left, top)
                .setSize($size)
                .dragable(true)
                .listener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onExtensionClick();
                    }
                })
                .moveListener(new DragView.MoveListener() {

                    // Each drop saves the position, so the next floating() call restores it
                    // instead of using the default.
                    @Override
                    public void onActionUp(int $left, int $top) {
                        ESPUtils.setInt(getContext(), "light_extension_left", $left);
                        ESPUtils.setInt(getContext(), "light_extension_top", $top);
                    }
                }).build();
    }

    /**
     * Does nothing when the device has no extensions. A tapped extension is sent through
     * control.USecurity.extension together with this device.
     */
    protected void onExtensionClick() {
        if (EUtils.isEmpty(mDevice.extension))
            return;
        ExtensionDialog
                .with(getContext())
                .extension(mDevice.extension)
                .listener(new EListener<Extension>() {

                    @Override
                    public void onInvoked(View view, Extension data, int position) {
                        USecurity.extension(data, mDevice);
                    }
                })
                .show();
    }

    /**
     * Every EResponse is handed to SecurityView together with this device.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResponseEvent(EResponse response) {
        sv_security.onSendCommandResponse(response, mDevice);
    }

    /**
     * Statuses for other devices are skipped. A matching status updates the system row (only when
     * the "system" key is present), then the partition rows, then SecurityView.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStatusEvent(List<Status> statusList) {
        JsonParser parser;
        JsonObject srcData_json;

        for (Status status : statusList) {

            if (status.device_id == mDevice.device_id) {
                // Called before decoding, so it still runs when the decode or parse below throws.
                uHandler.onEventReceived();

                // decryptMode overwrites bs1 in place and returns that same array.
                byte[] bs1 = Base64.decode(status.encrypted_data);
                byte[] decod = decryptMode(mDevice.device_id, bs1);
                // new String uses the platform default charset.
                String srcData_str = new String(decod);
                parser = new JsonParser();
                // The decrypted text has no outer braces, so they are added before parsing. Text
                // that is not the body of a JSON object throws here.
                srcData_json = parser.parse("{" + srcData_str + "}").getAsJsonObject();

                if (srcData_json.has("system")) {
                    String system = srcData_json.get("system").getAsString();
                    onUpdateSystem(system);
                }

                onUpdateSystemInfo(srcData_json, mDevice);
                sv_security.onUpdateStatus(srcData_json, mDevice);
                // Only an empty interface_ is filled, so the first matching status sets it and
                // later ones do not overwrite it.
                if (TextUtils.isEmpty(mDevice.interface_)) mDevice.interface_ = status.serial_port;
            }
        }
    }

    /**
     * Reads the key "partition" plus partition_id (for example "partition3") for each partition.
     * Partitions with no such key, or with no stored row, are left unchanged.
     */
    public void onUpdateSystemInfo(JsonObject srcData_json, SecurityDefense device) {
        for (Partition partition : device.partition) {
            if (srcData_json.has("partition" + partition.partition_id)) {
                String partition_info = srcData_json.get("partition" + partition.partition_id).getAsString();
                String key = key(partition, device);
                if (mPartitionInfoViews.containsKey(key)) {
                    View partition_item_view = mPartitionInfoViews.get(key);
                    TextView tv_partition_1 = partition_item_view.findViewById(R.id.tv_partition_1);
                    TextView tv_partition_2 = partition_item_view.findViewById(R.id.tv_partition_2);
                    TextView tv_partition_3 = partition_item_view.findViewById(R.id.tv_partition_3);
                    TextView tv_partition_4 = partition_item_view.findViewById(R.id.tv_partition_4);
                    TextView tv_partition_5 = partition_item_view.findViewById(R.id.tv_partition_5);
                    TextView tv_partition_6 = partition_item_view.findViewById(R.id.tv_partition_6);
                    TextView tv_partition_7 = partition_item_view.findViewById(R.id.tv_partition_7);
                    TextView tv_partition_8 = partition_item_view.findViewById(R.id.tv_partition_8);
                    TextView tv_partition_9 = partition_item_view.findViewById(R.id.tv_partition_9);
                    TextView tv_partition_10 = partition_item_view.findViewById(R.id.tv_partition_10);
                    TextView tv_partition_11 = partition_item_view.findViewById(R.id.tv_partition_11);
                    TextView tv_partition_12 = partition_item_view.findViewById(R.id.tv_partition_12);
                    TextView tv_partition_13 = partition_item_view.findViewById(R.id.tv_partition_13);
                    TextView tv_partition_14 = partition_item_view.findViewById(R.id.tv_partition_14);
                    TextView tv_partition_15 = partition_item_view.findViewById(R.id.tv_partition_15);
                    TextView tv_partition_16 = partition_item_view.findViewById(R.id.tv_partition_16);

                    // Character i drives indicator i+1: '2' selects it and any other character
                    // clears it. For example, "0120" selects indicator 3 and clears 1, 2 and 4.
                    // Characters past the sixteenth are ignored, and indicators beyond a short
                    // string keep their previous state.
                    for (int partition_id = 0; partition_id < partition_info.length(); partition_id++) {
                        boolean selected = false;
                        if (partition_info.charAt(partition_id) == '2') {
                            selected = true;
                        }
                        switch (partition_id) {
                            case 0:
                                tv_partition_1.setSelected(selected);
                                break;
                            case 1:
                                tv_partition_2.setSelected(selected);
                                break;
                            case 2:
                                tv_partition_3.setSelected(selected);
                                break;
                            case 3:
                                tv_partition_4.setSelected(selected);
                                break;
                            case 4:
                                tv_partition_5.setSelected(selected);
                                break;
                            case 5:
                                tv_partition_6.setSelected(selected);
                                break;
                            case 6:
                                tv_partition_7.setSelected(selected);
                                break;
                            case 7:
                                tv_partition_8.setSelected(selected);
                                break;
                            case 8:
                                tv_partition_9.setSelected(selected);
                                break;
                            case 9:
                                tv_partition_10.setSelected(selected);
                                break;
                            case 10:
                                tv_partition_11.setSelected(selected);
                                break;
                            case 11:
                                tv_partition_12.setSelected(selected);
                                break;
                            case 12:
                                tv_partition_13.setSelected(selected);
                                break;
                            case 13:
                                tv_partition_14.setSelected(selected);
                                break;
                            case 14:
                                tv_partition_15.setSelected(selected);
                                break;
                            case 15:
                                tv_partition_16.setSelected(selected);
                                break;
                        }
                    }

                }

            }
        }


    }

    /**
     * Same character rule as the partition rows, for example "2002" selects tv_system_1 and
     * tv_system_4. Indicators beyond a short string keep their state.
     */
    public void onUpdateSystem(String system) {
        for (int system_id = 0; system_id < system.length(); system_id++) {
            boolean selected = false;
            if (system.charAt(system_id) == '2') {
                selected = true;
            }
            switch (system_id) {
                case 0:
                    tv_system_1.setSelected(selected);
                    break;
                case 1:
                    tv_system_2.setSelected(selected);
                    break;
                case 2:
                    tv_system_3.setSelected(selected);
                    break;
                case 3:
                    tv_system_4.setSelected(selected);
                    break;
                case 4:
                    tv_system_5.setSelected(selected);
                    break;
                case 5:
                    tv_system_6.setSelected(selected);
                    break;
                case 6:
                    tv_system_7.setSelected(selected);
                    break;
                case 7:
                    tv_system_8.setSelected(selected);
                    break;
                case 8:
                    tv_system_9.setSelected(selected);
                    break;
                case 9:
                    tv_system_10.setSelected(selected);
                    break;
                case 10:
                    tv_system_11.setSelected(selected);
                    break;
                case 11:
                    tv_system_12.setSelected(selected);
                    break;
                case 12:
                    tv_system_13.setSelected(selected);
                    break;
                case 13:
                    tv_system_14.setSelected(selected);
                    break;
                case 14:
                    tv_system_15.setSelected(selected);
                    break;
                case 15:
                    tv_system_16.setSelected(selected);
                    break;
            }
        }
    }

    /**
     * Clears all sixteen indicators of every stored partition row, whatever the last reported
     * string was.
     */
    public void onUpdateSystemInfo_timeout() {
        for (Partition partition : mDevice.partition) {
            String key = key(partition, mDevice);
            if (mPartitionInfoViews.containsKey(key)) {
                View partition_item_view = mPartitionInfoViews.get(key);
                TextView tv_partition_1 = partition_item_view.findViewById(R.id.tv_partition_1);
                TextView tv_partition_2 = partition_item_view.findViewById(R.id.tv_partition_2);
                TextView tv_partition_3 = partition_item_view.findViewById(R.id.tv_partition_3);
                TextView tv_partition_4 = partition_item_view.findViewById(R.id.tv_partition_4);
                TextView tv_partition_5 = partition_item_view.findViewById(R.id.tv_partition_5);
                TextView tv_partition_6 = partition_item_view.findViewById(R.id.tv_partition_6);
                TextView tv_partition_7 = partition_item_view.findViewById(R.id.tv_partition_7);
                TextView tv_partition_8 = partition_item_view.findViewById(R.id.tv_partition_8);
                TextView tv_partition_9 = partition_item_view.findViewById(R.id.tv_partition_9);
                TextView tv_partition_10 = partition_item_view.findViewById(R.id.tv_partition_10);
                TextView tv_partition_11 = partition_item_view.findViewById(R.id.tv_partition_11);
                TextView tv_partition_12 = partition_item_view.findViewById(R.id.tv_partition_12);
                TextView tv_partition_13 = partition_item_view.findViewById(R.id.tv_partition_13);
                TextView tv_partition_14 = partition_item_view.findViewById(R.id.tv_partition_14);
                TextView tv_partition_15 = partition_item_view.findViewById(R.id.tv_partition_15);
                TextView tv_partition_16 = partition_item_view.findViewById(R.id.tv_partition_16);

                tv_partition_1.setSelected(false);
                tv_partition_2.setSelected(false);
                tv_partition_3.setSelected(false);
                tv_partition_4.setSelected(false);
                tv_partition_5.setSelected(false);
                tv_partition_6.setSelected(false);
                tv_partition_7.setSelected(false);
                tv_partition_8.setSelected(false);
                tv_partition_9.setSelected(false);
                tv_partition_10.setSelected(false);
                tv_partition_11.setSelected(false);
                tv_partition_12.setSelected(false);
                tv_partition_13.setSelected(false);
                tv_partition_14.setSelected(false);
                tv_partition_15.setSelected(false);
                tv_partition_16.setSelected(false);
            }
        }
    }

    /**
     * Clears all sixteen system indicators without regard to the last "system" string.
     */
    public void onUpdateSystem_timeout() {
        tv_system_1.setSelected(false);
        tv_system_2.setSelected(false);
        tv_system_3.setSelected(false);
        tv_system_4.setSelected(false);
        tv_system_5.setSelected(false);
        tv_system_6.setSelected(false);
        tv_system_7.setSelected(false);
        tv_system_8.setSelected(false);
        tv_system_9.setSelected(false);
        tv_system_10.setSelected(false);
        tv_system_11.setSelected(false);
        tv_system_12.setSelected(false);
        tv_system_13.setSelected(false);
        tv_system_14.setSelected(false);
        tv_system_15.setSelected(false);
        tv_system_16.setSelected(false);
    }


    /**
     * Public so other classes can start the 15 s delay on uHandler. Nothing in this class calls
     * it.
     */
    public void sendEmptyMessageDelayed() {
        uHandler.sendEmptyMessageDelayed(15000L);
    }

    /**
     * Asks SecurityView to show its timeout state for this device.
     */
    private void display_timeout() {
        sv_security.onUpdateStatus_timeout(mDevice);
    }

    /**
     * onTimeout resets the view in three steps: SecurityView, then the partition rows, then the
     * system indicators. The handler's lifecycle calls come from onFragmentCreated, onResume and
     * onDestroy.
     */
    private UHandler uHandler = new UHandler() {
        @Override
        protected void onTimeout(Message msg) {
            display_timeout();
            onUpdateSystemInfo_timeout();
            onUpdateSystem_timeout();
        }

        @Override
        public void handler(Message msg) {
            super.handler(msg);

        }
    };



    /**
     * Cancelled and set to null in onDestroy, so after that the field is null.
     */
    public Timer timer = new Timer();

    /**
     * onDestroy cancels every task in this map before it cancels the timer.
     */
    public ArrayMap<String, TimerTask> timerTasks = new ArrayMap<>();

    public int[] clos;

    /**
     * Builds src.length + 8 keystream bytes from a shift register seeded with iv, then XORs them
     * into src. XOR is its own inverse, so the same call both encodes and decodes.
     */
    public static byte[] decryptMode(int iv, byte[] src) {
        byte[] k = new byte[src.length + 8];

        // long初始化为iv转换成的long类型
        long l = iv;

        // feedback taps of the shift register
        int tap_1 = 2;
        // The taps 2, 4, 16 and 32768 test bits 1, 2, 4 and 15 of l.
        int tap_2 = 4;
        int tap_3 = 16;
        int tap_4 = 32768;

        // Each step takes the parity of the tapped bits, shifts l left by one and feeds the parity
        // in as the new lowest bit. With iv 1 no tap bit is set, so l becomes 2. On the next step
        // bit 1 is set, the parity is 1, and l becomes 5.
        for (int i = 0; i < k.length; i++) {
            int output = 0;
            for (int mask = 0; mask < 4; mask++) {
                long tap = 2;
                switch (mask) {
                    case 0:
                        tap = tap_1;
                        break;
                    case 1:
                        tap = tap_2;
                        break;
                    case 2:
                        tap = tap_3;
                        break;
                    case 3:
                        tap = tap_4;
                        break;
                }

                if ((tap & l) != 0) {
                    output ^= 1;
                }
            }
            l = (l << 1) | output;

            // The keystream byte is bits 8 to 15 of l, which is toHH index 2; for l = 5 that byte
            // is 0.
            k[i] = toHH(l)[2];
        }

        //以上都是求密钥流

        for (int i = 0; i < src.length; i++) {
            // Skips the first 8 keystream bytes: src[i] is XORed with k[i + 8].
            int a = src[i];
            int b = k[i + k.length - src.length];
            int c = a ^ b;
            src[i] = (byte) c;
        }
        return src;
    }

    /**
     * Splits the low 32 bits of i into four bytes, most significant first: 0x12345678 gives 0x12,
     * 0x34, 0x56, 0x78.
     */
    public static byte[] toHH(long i) {
        byte[] result = new byte[4];
        result[3] = (byte) (i & 0xFF);
        result[2] = (byte) ((i >> 8) & 0xFF);
        result[1] = (byte) ((i >> 16) & 0xFF);
        result[0] = (byte) ((i >> 24) & 0xFF);
        return result;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Passes the result, with the activity, to security.USecurity (not control.USecurity)
        // first.
        com.renvatro.ucontrol.security.USecurity.onFragmentResult(activity(), requestCode, resultCode);
        // Only a passed check disarms the partition picked before it.
        if (requestCode == com.renvatro.ucontrol.security.USecurity.REQ_CODE_SECURITY_VALIDATE
                && resultCode == android.app.Activity.RESULT_OK && mPartition != null) {
            sv_security.disarmPartition(mPartition, mDevice);
        }
    }

    /**
     * Must be called before the validation screen opens, so that onActivityResult disarms the
     * right partition.
     */
    public void setPartition(Partition partition) {
        mPartition = partition;
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * uHandler.onDestroy runs first, then each stored task is cancelled and the timer is shut down
     * and left null.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        uHandler.onDestroy();
        for (String key : timerTasks.keySet()) {
            TimerTask task = timerTasks.get(key);
            task.cancel();
        }
        timer.cancel();
        timer.purge();
        timer = null;
    }


}
