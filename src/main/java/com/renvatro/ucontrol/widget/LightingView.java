/*
 * Shows every lighting channel read through UI.device("lighting") as one vertical list: relay
 * channels as a grid of square tiles, then a full-width row for each dimmer, RGBW, RGB or
 * two-channel (type 4) channel. Taps, switches and seek bars send commands through ULighting. The
 * host feeds command replies into onSendCommandResponse and status lists into onUpdateStatus; both
 * match channels by device id and channel number and find their views through key(). Levels and
 * colours a user leaves behind are kept in ESPUtils under the same key and restored on the next
 * switch-on. After a command to a sync() channel, uHandler times out after 15000 ms and calls
 * onControlFail.
 */
package com.renvatro.ucontrol.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.collection.ArrayMap;
import androidx.fragment.app.Fragment;

import com.e.library.http.EResponse;
import com.e.library.utils.ESPUtils;
import com.e.library.utils.EUtils;
import com.google.gson.JsonObject;
import com.renvatro.ucontrol.R;
import com.renvatro.ucontrol.UApp;
import com.renvatro.ucontrol.UHandler;
import com.renvatro.ucontrol.adapter.ColourfulAdapter;
import com.renvatro.ucontrol.control.SlideSeekBar;
import com.renvatro.ucontrol.control.ULighting;
import com.renvatro.ucontrol.db.UI;
import com.renvatro.ucontrol.dialogs.ColorDialog;
import com.renvatro.ucontrol.models.Status;
import com.renvatro.ucontrol.models.device.Lighting;
import com.renvatro.ucontrol.models.device.LightingChannel;
import com.renvatro.ucontrol.ws.UControl;
import com.warkiz.widget.IndicatorSeekBar;
import com.warkiz.widget.OnSeekChangeListener;
import com.warkiz.widget.SeekParams;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Call onCreate before anything else: it sets the grid size the tiles are sized with and builds
 * the first set of views.
 */
public class LightingView extends LinearLayout {

    private final String TAG = LightingView.class.getSimpleName();

    /**
     * Number of relay tiles per grid row; the default is replaced by the value passed to onCreate.
     */
    private int mGridCount = 3;

    /**
     * Side length in pixels of each square tile and placeholder, set once in onCreate.
     */
    private int mGridSize;

    /**
     * Relay channels from the last refresh, in load order; only these are matched in
     * loopRelaySendCommand and loopRelayStatus.
     */
    private List<LightingChannel> mLights = new ArrayList<>();

    /**
     * Every channel that is not a relay; dimmer() sorts this list in place before it builds the
     * rows.
     */
    private List<LightingChannel> mDimmers = new ArrayList<>();

    /**
     * Collects W, R, G and B levels for one RGBW channel while a status list is walked; cleared
     * before each channel is checked.
     */
    private SparseIntArray mColors = new SparseIntArray();

    /**
     * Collects the W (key 0) and C (key 1) levels of a type 4 channel across separate
     * setdimmerlevel replies, until both have arrived.
     */
    private SparseIntArray mColors_cw = new SparseIntArray();

    /**
     * Collects W, R, G and B levels (keys 0 to 3) of a type 2 channel across separate
     * setdimmerlevel replies, in that order only.
     */
    private SparseIntArray mColors_cls = new SparseIntArray();

    /**
     * Tracks drags on the plain dimmer seek bar; while it reports tracking, incoming dimmer levels
     * are ignored so they cannot move the bar under the user's finger.
     */
    private SlideSeekBar mSlideSeekBar = SlideSeekBar.with();

    /**
     * Relay tile per key(channel), so that replies and status reports can find the tile to update.
     */
    private ArrayMap<String, View> mLightingViews = new ArrayMap<>();

    /**
     * Invisible filler views that pad the last grid row; kept so that onItemSelected can hide them
     * together with the tiles.
     */
    private ArrayList<View> mPlaceholderViews = new ArrayList<>();

    /**
     * Dimmer, colour and CW row per key(channel), used the same way as the relay map.
     */
    private ArrayMap<String, View> mDimmerViews = new ArrayMap<>();

    /**
     * Fires when no reply has arrived after a command to a sync() channel; onControlFail then
     * hands the event back to the handler.
     */
    private UHandler uHandler = new UHandler() {
        @Override
        protected void onTimeout(Message msg) {
            LightingView.this.onControlFail();
        }
    };

    public LightingView(Context context) {
        this(context, null);
    }

    public LightingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Theme type 1 gets a transparent background here, in each grid row and in the themed item
     * layouts; other themes use the standard background colour.
     */
    public LightingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        if (UApp.getThemeType() == 1) {
            setBackgroundResource(R.color.transparent);
        } else {
            setBackgroundResource(R.color.e_background);
        }
    }

    /**
     * Takes the column count, attaches the timeout handler to the fragment and builds the views
     * through refresh().
     */
    public void onCreate(Fragment fragment, int grid) {

        mGridCount = grid;

        uHandler.disableGetPiStatus();
        uHandler.onCreate(fragment);

        // For example, a screen 1080 px wide with 3 columns gives tiles of 360 x 360 px.
        mGridSize = getResources().getDisplayMetrics().widthPixels / mGridCount;

        refresh();
    }

    /**
     * Requests a fresh status from the host each time the screen resumes; the answer comes back
     * through onUpdateStatus.
     */
    public void onResume() {
        getPiStatus();
    }

    private void getPiStatus() {
        UControl.with().getPiStatus();
    }

    /**
     * Reloads all channels from storage and rebuilds the whole view; with no lighting devices
     * stored it removes all views and empties all lists and maps.
     */
    public void refresh() {
        List<Lighting> lightingList = UI.device("lighting", Lighting.class);
        if (EUtils.isEmpty(lightingList)) {
            clear();
            return;
        }
        mLights.clear();
        mDimmers.clear();
        for (Lighting lighting : lightingList) {
            // Each channel takes the serial port of its parent device, which the status loops also
            // fill in later if it is empty.
            for (LightingChannel light : lighting.channel) {
                light.serial_port = lighting.serial_port;
                if (light.relay()) {
                    mLights.add(light);
                } else {
                    mDimmers.add(light);
                }
            }
        }

        // lights() starts with removeAllViews, so it has to run before dimmer(); the other way
        // round, the dimmer rows would be removed again.
        lights(mLights);

        dimmer(mDimmers);

        // Status is requested only after the views exist, so that the reply has tiles and rows to
        // update.
        getPiStatus();
    }

    /**
     * Lays out the tiles in rows of mGridCount: a new horizontal row starts at each index that is
     * a multiple of mGridCount.
     */
    public void lights(List<LightingChannel> lightingChannels) {
        removeAllViews();
        mLightingViews.clear();
        mPlaceholderViews.clear();
        if (lightingChannels == null || lightingChannels.isEmpty())
            return;

        LinearLayout container = null;
        int size = lightingChannels.size();
        for (int i = 0; i < size; i++) {
            View item = light(lightingChannels.get(i));
            int modulus = i % mGridCount;
            // Index 0 always starts a row, so container is set before the first addView.
            if (modulus == 0) container = newLine();
            container.addView(item);
            // With 7 channels and 3 columns the rows hold 3, 3 and 1 tiles, and the last row gets
            // 2 placeholders so its tile keeps the same width as the others.
            if (i == size - 1 && container.getChildCount() != mGridCount) {
                placeholder(container);
            }
            if (modulus == 0) {
                // Each row is attached to this view as soon as it holds its first tile; the tiles
                // that follow are added to the row while it is already attached.
                addView(container, -1, -2);
            }
        }
    }

    /**
     * Handles a directcontrol reply: the cmd "on" means status 1 and anything else 0, and it is
     * applied to the first relay with the same device id and channel.
     */
    private void loopRelaySendCommand(EResponse response) {
        JsonObject object = response.getObject();
        int device_id = object.get("device_id").getAsInt();
        int channel = object.get("channel").getAsInt();
        String cmd = object.get("cmd").getAsString();
        int status = TextUtils.equals("on", cmd) ? 1 : 0;
        for (LightingChannel light : mLights) {
            // Within 3000 ms of a tap on a tile, replies are ignored, so an echo cannot undo the
            // state the tap has just shown.
            if (light.device_id == device_id && light.channel == channel && !clicking()) {
                onLightStatusChanged(light, status);
                Log.i("sendCommand", "Lighting sendCommand Event:cmd = " + cmd);
                break;
            }
        }
    }

    /**
     * Handles a setdimmerlevel reply, which carries one channel's level; multi-channel lights are
     * rebuilt from several such replies before any view is updated.
     */
    private void loopDimmerSendCommand(EResponse response) {
        if (tracking())
            return;
        JsonObject object = response.getObject();
        int device_id = object.get("device_id").getAsInt();
        int channel = object.get("channel").getAsInt();
        int level = object.get("level").getAsInt();
        for (LightingChannel light : mDimmers) {
            if (light.type == 4 && light.device_id == device_id) {
                // A full set left over from an earlier device is dropped before this reply's level
                // is stored.
                if (mColors_cw.size() == 2) {
                    mColors_cw.clear();
                }
                if (light.Wchannel == channel)
                    mColors_cw.put(0, level);
                if (light.Cchannel == channel)
                    mColors_cw.put(1, level);
                if (mColors_cw.size() == 2) {
                    light.colors = new int[2];
                    light.colors[0] = mColors_cw.get(0);
                    light.colors[1] = mColors_cw.get(1);
                    onDimmerLevelChanged(light);
                    mColors_cw.clear();
                }
            } else if (light.type == 2 && light.device_id == device_id) {
                if (mColors_cls.size() == 4) {
                    mColors_cls.clear();
                }
                // Each colour is taken only when the map already holds the colours before it, so
                // levels must arrive as W, R, G, B. For example, W then G stores only W, and a
                // later R is stored as the second value.
                if (light.Wchannel == channel && mColors_cls.size() == 0) {
                    mColors_cls.put(0, level);
                }
                if (light.Rchannel == channel && mColors_cls.size() == 1) {
                    mColors_cls.put(1, level);
                }
                if (light.Gchannel == channel && mColors_cls.size() == 2) {
                    mColors_cls.put(2, level);
                }
                if (light.Bchannel == channel && mColors_cls.size() == 3) {
                    mColors_cls.put(3, level);
                }
                if (mColors_cls.size() == 4) {
                    light.colors = new int[4];
                    light.colors[0] = mColors_cls.get(0);
                    light.colors[1] = mColors_cls.get(1);
                    light.colors[2] = mColors_cls.get(2);
                    light.colors[3] = mColors_cls.get(3);
                    // Values are applied only once all four are present; the map is then emptied
                    // for the next set.
                    light.resetTempStatus();
                    onColorfulStatusChanged(light);
                    mColors_cls.clear();
                }
            } else if (light.device_id == device_id && light.channel == channel) {
                // Only a level that differs from the stored status moves the bar, and the loop
                // stops at the first channel that matches.
                if (light.dimmer() && light.status != level) {
                    onDimmerLevelChanged(light, level);
                    Log.i("sendCommand", "Lighting sendCommand Event:level = " + level);
                }
                break;
            }
        }
    }

    /**
     * Applies a status list to type 0 relays. The list must not be empty, since its last entry
     * supplies the serial port given to channels that have none.
     */
    private void loopRelayStatus(List<Status> statuses) {
        String serial_port = statuses.get(statuses.size() - 1).serial_port;
        for (LightingChannel light : mLights) {
            for (Status status : statuses) {
                if (light.type == 0 && light.type == status.type &&
                        light.device_id == status.device_id &&
                        light.channel == status.channel) {
                    // The tile is redrawn only when the reported status differs from the stored
                    // one.
                    if (light.status != status.status) {
                        onLightStatusChanged(light, status.status);
                    }
                    if (TextUtils.isEmpty(light.serial_port) && !TextUtils.isEmpty(serial_port)) {
                        light.serial_port = serial_port;
                    }
                }
            }
        }
    }

    /**
     * Applies a status list to dimmer, CW and RGBW rows; it does nothing while the plain dimmer
     * seek bar is being dragged.
     */
    private void loopDimmerStatus(List<Status> statuses) {
        if (tracking())
            return;
        String serial_port = statuses.get(statuses.size() - 1).serial_port;
        for (LightingChannel light : mDimmers) {
            // RGB channels are skipped here; their row reads its colour from ColorHistoryView only
            // when it is built.
            if (light.isColorful3())
                continue;
            mColors.clear();
            for (Status status : statuses) {
                if (light.dimmer() && light.type == status.type && light.device_id == status.device_id &&
                        light.channel == status.channel) {
                    if (light.status != status.status) {
                        onDimmerLevelChanged(light, status.status);
                    }
                    if (TextUtils.isEmpty(light.serial_port) && !TextUtils.isEmpty(serial_port)) {
                        light.serial_port = serial_port;
                    }
                } else if (light.type == 4 && light.device_id == status.device_id) {
                    if (TextUtils.isEmpty(light.serial_port) && !TextUtils.isEmpty(serial_port)) {
                        light.serial_port = serial_port;
                    }
                    if (light.Wchannel == status.channel) {
                        light.colors[0] = status.status;
                    }
                    if (light.Cchannel == status.channel) {
                        light.colors[1] = status.status;
                    }
                    onDimmerLevelChanged(light);
                } else if (light.isColorful2() && light.device_id == status.device_id) {

                    if (TextUtils.isEmpty(light.serial_port) && !TextUtils.isEmpty(serial_port)) {
                        light.serial_port = serial_port;
                    }

                    if (light.Wchannel == status.channel) {
                        mColors.put(0, status.status);
                    }
                    if (light.Rchannel == status.channel) {
                        mColors.put(1, status.status);
                    }
                    if (light.Gchannel == status.channel) {
                        mColors.put(2, status.status);
                    }
                    if (light.Bchannel == status.channel) {
                        mColors.put(3, status.status);
                    }
                    if (mColors.size() == 4) {
                        light.colors = new int[4];
                        light.colors[0] = mColors.get(0);
                        light.colors[1] = mColors.get(1);
                        light.colors[2] = mColors.get(2);
                        light.colors[3] = mColors.get(3);
                        light.resetTempStatus();
                        onColorfulStatusChanged(light);
                        mColors.clear();
                    }
                }
            }
        }
    }

    /**
     * Sends a reply to the handler that matches its action; a controlDeviceFail reply only ends
     * the wait for a reply.
     */
    public void onSendCommandResponse(EResponse response) {
        if (response.sca("directcontrol")) {
            loopRelaySendCommand(response);
        } else if (response.sca("setdimmerlevel")) {
            loopDimmerSendCommand(response);
        } else if (response.equalsAction("controlDeviceFail")) {
            onControlFail();
        }
    }

    /**
     * Relays and dimmers are updated from the same list; both loops read its last entry, so the
     * list must not be empty.
     */
    public void onUpdateStatus(List<Status> statuses) {
        loopRelayStatus(statuses);
        loopDimmerStatus(statuses);
    }

    /**
     * Builds one square relay tile whose name, icon and light views share a single selected state
     * that stands for on.
     */
    private View light(final LightingChannel channel) {

        int layout = R.layout.item_lights;
        if (UApp.getThemeType() == 1) {
            layout = R.layout.item_lights_fulandot;
        }
        View view = LayoutInflater.from(getContext()).inflate(layout, null);
        view.setLayoutParams(new LayoutParams(mGridSize, mGridSize));
        final TextView tv_name = view.findViewById(R.id.tv_name);
        final ImageView iv_icon = view.findViewById(R.id.iv_icon);
        final View v_light = view.findViewById(R.id.v_light);
        tv_name.setText(channel.getName());
        tv_name.setSelected(channel.isOn());
        iv_icon.setSelected(channel.isOn());
        v_light.setSelected(channel.isOn());
        v_light.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tap time feeds clicking(), which then ignores relay replies for 3000 ms.
                mSendCommandDuration = System.currentTimeMillis();
                Log.i("v_light", "onClick");
                // The command is chosen from the state shown on screen: a selected tile sends off,
                // any other sends on.
                if (tv_name.isSelected()) {
                    ULighting.off(channel);
                } else
                    ULighting.on(channel);

                // sync() channels wait for a reply, with a timeout after 15000 ms; the others only
                // flip tempStatus between 0 and 1 locally.
                if (channel.sync()) {
                    uHandler.sendEmptyMessageDelayed(15000L);
                } else {
                    if (channel.tempStatus == 1)
                        channel.tempStatus = 0;
                    else
                        channel.tempStatus = 1;
                }
                // The tile flips at once, without waiting for a reply; a later reply or status
                // report can set it again through onLightStatusChanged.
                boolean isOn = !tv_name.isSelected();
                tv_name.setSelected(isOn);
                iv_icon.setSelected(isOn);
                v_light.setSelected(isOn);
            }
        });

        mLightingViews.put(key(channel), view);
        return view;
    }

    /**
     * Dimmer and colour rows carry their key as a tag from dimmer(); relay tiles have no tag, so
     * their key is built from the channel.
     */
    private String getKey(View view, LightingChannel channel) {
        Object tag = view.getTag();
        if (tag != null)
            return tag.toString();
        return key(channel);
    }

    /**
     * Builds the identity used for the view maps and as the prefix of the stored values. For
     * example, device 5, light 2, type 4 with W channel 1 and C channel 2 gives
     * "light_device_id:5;light_id:2;type:4;channel:12".
     */
    private String key(LightingChannel channel) {
        StringBuilder sb = new StringBuilder();
        sb.append("light_device_id:").append(channel.device_id).append(";");
        sb.append("light_id:").append(channel.light_id).append(";");
        sb.append("type:").append(channel.type).append(";");
        sb.append("channel:");
        if (channel.type == 2) {
            // Channel numbers are joined with no separator, in R, G, B, W order for type 2 and W,
            // C order for type 4.
            sb.append(channel.Rchannel).append(channel.Gchannel).append(channel.Bchannel).append(channel.Wchannel);
        } else if (channel.type == 3) {
            sb.append(channel.Rchannel).append(channel.Gchannel).append(channel.Bchannel);
        } else if (channel.type == 4) {
            sb.append(channel.Wchannel).append(channel.Cchannel);
        } else {
            sb.append(channel.channel);
        }
        return sb.toString();
    }

    private LinearLayout newLine() {
        LinearLayout container = new LinearLayout(getContext());
        container.setOrientation(HORIZONTAL);
        if (UApp.getThemeType() == 1) {
            container.setBackgroundResource(R.color.transparent);
        }
        container.setLayoutParams(new LayoutParams(-1, -2));
        return container;
    }

    /**
     * Pads a row up to mGridCount with invisible views of tile size; a row with 1 tile out of 3
     * gets 2.
     */
    private void placeholder(LinearLayout container) {
        int different = mGridCount - container.getChildCount();
        for (int i = 0; i < different; i++) {
            View v = new View(getContext());
            v.setLayoutParams(new LayoutParams(mGridSize, mGridSize));
            v.setVisibility(INVISIBLE);
            container.addView(v);
            mPlaceholderViews.add(v);
        }
    }

    /**
     * Stores the reported relay state, clears the temporary state and redraws the tile if it
     * exists; the handler is told only when a tile was found.
     */
    public void onLightStatusChanged(LightingChannel light, int status) {
        light.status = status;
        light.resetTempStatus();
        String key = key(light);
        if (mLightingViews.containsKey(key)) {
            View view = mLightingViews.get(key);
            TextView tv_name = view.findViewById(R.id.tv_name);
            ImageView iv_icon = view.findViewById(R.id.iv_icon);
            View v_light = view.findViewById(R.id.v_light);
            tv_name.setSelected(light.isOn());
            iv_icon.setSelected(light.isOn());
            v_light.setSelected(light.isOn());
            uHandler.onEventReceived();
        }
    }

    /**
     * Appends one full-width row per channel below the relay grid. The list passed in is sorted in
     * place, so mDimmers keeps the same order as the rows.
     */
    public void dimmer(List<LightingChannel> lightingChannels) {
        mDimmerViews.clear();
        if (lightingChannels == null || lightingChannels.isEmpty())
            return;
        // sort
        Collections.sort(lightingChannels, new ColourfulAdapter.Sort());

        for (LightingChannel light : lightingChannels) {
            View item;
            // Type 1 is a plain dimmer, 2 is RGBW and 3 is RGB; every other type, including type
            // 4, uses the two-slider CW row.
            switch (light.type) {
                case 1:
                    item = dimmer(light);
                    break;
                case 2://RGBW
                    item = colorful2(light);
                    break;
                case 3://RGB
                    item = colorful3(light);
                    break;
                default:
                    item = dimmer4(light);
                    break;
            }
            LayoutParams layoutParams = new LayoutParams(-1, -2);
            layoutParams.topMargin = 2;
            layoutParams.bottomMargin = 2;
            addView(item, layoutParams);
            // The tag lets getKey reuse this key when values are saved or restored, and the map
            // lets status updates find the row.
            item.setTag(key(light));
            mDimmerViews.put(key(light), item);
        }
    }

    /**
     * Builds an RGBW row whose seek bar sets W and whose colour view gives the hue that R, G and B
     * are scaled from.
     */
    private View colorful2(final LightingChannel channel) {
        int layout = R.layout.item_light_colorful;
        if (UApp.getThemeType() == 1) {
            layout = R.layout.item_light_colorful_fulandot;
        }

        final View view = LayoutInflater.from(getContext()).inflate(layout, null);

        final TextView tv_name = view.findViewById(R.id.tv_name);
        final TextView tv_percent = view.findViewById(R.id.tv_percent);
        final ColorfulView cv_color = view.findViewById(R.id.cv_color);
        final Switch sw_dimmer = view.findViewById(R.id.sw_dimmer);
        final IndicatorSeekBar bsb_progress = view.findViewById(R.id.bsb_progress);

        tv_name.setText(channel.getName());
        // A channel with no colours starts with four zeros, so the handlers below can always write
        // colors[0] to colors[3].
        if (channel.colors == null) {
            channel.colors = new int[4];
            channel.colors[0] = 0;
        }
        // An array of any other length shows 0% and leaves the colour view unset.
        if (channel.colors == null || channel.colors.length != 4) {
            bsb_progress.setProgress(0);
            percent(tv_percent, 0);
        } else {
            bsb_progress.setProgress(channel.colors[0]);
            percent(tv_percent, channel.colors[0]);
            cv_color.setColor(channel.colors);
        }

        sw_dimmer.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Changes made from code, such as setChecked in the seek bar handler or in
                // onColorfulStatusChanged, are not pressed and send nothing.
                if (!buttonView.isPressed())
                    return;
                if (!isChecked) {
                    // Switching off stores the current RGBW first so that switching on can restore
                    // it; when the bar is already at 0, nothing is stored or sent.
                    if (bsb_progress.getProgress() != 0) {
                        saveRgbw(view, channel);
                        channel.colors[0] = 0;
                        channel.colors[1] = 0;
                        channel.colors[2] = 0;
                        channel.colors[3] = 0;
                        onBrightnessChanged(channel);
                        bsb_progress.setProgress(0);
                        percent(tv_percent, 0);
                    }
                } else {
                    String key = getKey(view, channel);
                    // Each stored value defaults to 255 when none was saved. A stored W of 0 turns
                    // R, G and B off as well, so no colour is sent at zero brightness.
                    int w = ESPUtils.getInt(getContext(), key + "W", 255);
                    channel.colors[0] = w;
                    channel.colors[1] = ESPUtils.getInt(getContext(), key + "R", 255);
                    channel.colors[2] = ESPUtils.getInt(getContext(), key + "G", 255);
                    channel.colors[3] = ESPUtils.getInt(getContext(), key + "B", 255);
                    bsb_progress.setProgress(w);
                    if (w == 0) {
                        channel.colors[1] = 0;
                        channel.colors[2] = 0;
                        channel.colors[3] = 0;
                    }
                    onBrightnessChanged(channel);
                    percent(tv_percent, w);
                }
            }
        });

        bsb_progress.setOnSeekChangeListener(new OnSeekChangeListener() {
            @Override
            public void onSeeking(SeekParams seekParams) {
                int progress = seekParams.progress;
                boolean fromUser = seekParams.fromUser;
                percent(tv_percent, progress);
            }

            @Override
            public void onStartTrackingTouch(IndicatorSeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(IndicatorSeekBar seekBar) {
                // R, G and B are scaled by the brightness: red 200 at progress 128 gives 200 * 128
                // / 255, which is 100 in integer division.
                int progress = seekBar.getProgress();
                int newColor = cv_color.getColor();
                channel.colors[0] = progress;
                channel.colors[1] = Color.red(newColor);
                channel.colors[2] = Color.green(newColor);
                channel.colors[3] = Color.blue(newColor);
                if (progress != 0) {
                    channel.colors[1] = channel.colors[1] * progress / 255;
                    channel.colors[2] = channel.colors[2] * progress / 255;
                    channel.colors[3] = channel.colors[3] * progress / 255;
                }
                // Saved after scaling, and only above 0, so dragging to 0 keeps the last colour
                // for the next switch-on.
                if (progress > 0)
                    saveRgbw(view, channel);
                if (progress == 0) {
                    channel.colors[1] = 0;
                    channel.colors[2] = 0;
                    channel.colors[3] = 0;
                }
                onBrightnessChanged(channel);

                // This only updates the switch; its handler sends nothing because the switch is
                // not pressed.
                sw_dimmer.setChecked(progress > 0);
            }
        });

        cv_color.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                pickColorful2Dialog(channel, cv_color);
            }
        });
        return view;
    }

    /**
     * Builds an RGB row whose shown colour and switch come from ColorHistoryView, where -1 means
     * no colour is recorded.
     */
    private View colorful3(final LightingChannel channel) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_light_colorful3, null);
        final TextView tv_name = view.findViewById(R.id.tv_name);
        final ColorfulView cv_color = view.findViewById(R.id.cv_color);
        Switch sw_dimmer = view.findViewById(R.id.sw_dimmer);

        tv_name.setText(channel.getName());

        int color = ColorHistoryView.history(getContext(), channel);

        // Both values are set before the switch listener is attached, so building the row sends no
        // command.
        if (channel.isOn() && color != -1) {
            cv_color.rgb(Color.red(color), Color.green(color), Color.blue(color));
            sw_dimmer.setChecked(true);
        } else {
            cv_color.reset();
            sw_dimmer.setChecked(false);
        }

        cv_color.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                pickColorful3Dialog(channel, cv_color);
            }
        });

        // Unlike the other rows, this listener does not check isPressed, so any change of the
        // switch sends a command.
        sw_dimmer.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!isChecked) {
                    cv_color.reset();
                    channel.status = 0;
                    // Switching off always sends black; switching on sends the recorded colour,
                    // and with no history it sends nothing and leaves the colour view reset.
                    ULighting.rgb(channel, 0, 0, 0);
                } else {
                    int color = ColorHistoryView.history(getContext(), channel);
                    if (color != -1) {
                        int r = Color.red(color);
                        int g = Color.green(color);
                        int b = Color.blue(color);
                        cv_color.rgb(r, g, b);
                        channel.status = 1;
                        ULighting.rgb(channel, r, g, b);
                    }
                }
            }
        });

        return view;
    }

    /**
     * Applies a reported single-channel level. A non-zero level is saved as the one a later
     * switch-on restores.
     */
    public void onDimmerLevelChanged(LightingChannel light, int level) {
        // The level is stored even when the row is not found, so the channel data stays up to
        // date.
        light.status = level;
        light.resetTempStatus();
        String key = key(light);
        if (!mDimmerViews.containsKey(key))
            return;
        View view = mDimmerViews.get(key);
        final IndicatorSeekBar bsb_progress = view.findViewById(R.id.bsb_progress);
        bsb_progress.setProgress(level);
        if (level > 0)
            saveBrightness(view, light, level);
        uHandler.onEventReceived();
    }

    /**
     * Shows a type 4 channel's colors on its row: W goes straight to the brightness bar, C is
     * converted by ULighting._255toc for the 3000 to 6000 temperature bar.
     */
    public void onDimmerLevelChanged(LightingChannel light) {
        String key = key(light);
        if (!mDimmerViews.containsKey(key))
            return;
        View view = mDimmerViews.get(key);
        final IndicatorSeekBar bsb_progress = view.findViewById(R.id.bsb_progress);
        final IndicatorSeekBar c_bsb_progress = view.findViewById(R.id.c_bsb_progress);
        final Switch sw_dimmer = view.findViewById(R.id.sw_dimmer);

        int w = light.colors[0];
        int c = ULighting._255toc(light.colors[1]);
        bsb_progress.setProgress(w);
        c_bsb_progress.setProgress(c);

        // The switch shows on if there is any brightness or the temperature is above the bottom of
        // its range; as the switch is not pressed, this sends nothing.
        sw_dimmer.setChecked(w > 0 || c > 3000);

        // Stored only when both values are non-zero, so a zero report cannot overwrite what
        // switch-on restores.
        if (light.colors[0] != 0 && light.colors[1] != 0) {
            saveCw(view, light);
        }
        uHandler.onEventReceived();
    }

    /**
     * Applies reported RGBW values. An all-zero report shows the saved colour, defaulting to 255
     * each; only a report with W above 0 is stored.
     */
    public void onColorfulStatusChanged(LightingChannel light) {
        String key = key(light);
        if (!mDimmerViews.containsKey(key))
            return;
        View view = mDimmerViews.get(key);
        final TextView tv_percent = view.findViewById(R.id.tv_percent);
        final ColorfulView cv_color = view.findViewById(R.id.cv_color);
        final IndicatorSeekBar bsb_progress = view.findViewById(R.id.bsb_progress);
        Switch sw_dimmer = view.findViewById(R.id.sw_dimmer);

        int w = light.colors[0];
        bsb_progress.setProgress(w);

        // The switch handler ignores this change because the switch is not pressed, so the report
        // is not sent back.
        sw_dimmer.setChecked(w > 0);

        if (light.colors[0] == 0 && light.colors[1] == 0 && light.colors[2] == 0 && light.colors[3] == 0) {

            String key2 = getKey(view, light);
            int w2 = ESPUtils.getInt(getContext(), key2 + "W", 255);
            int r2 = ESPUtils.getInt(getContext(), key2 + "R", 255);
            int g2 = ESPUtils.getInt(getContext(), key2 + "G", 255);
            int b2 = ESPUtils.getInt(getContext(), key2 + "B", 255);
            cv_color.setColor(new int[]{w2, r2, g2, b2});

        } else {
            cv_color.setColor(light.colors);
            if (w > 0)
                saveRgbw(view, light);
        }

        uHandler.onEventReceived();
    }

    /**
     * Opens the colour picker with the current colour; on dismiss the picked colour is shown
     * unscaled and then sent with R, G and B scaled by W.
     */
    private void pickColorful2Dialog(final LightingChannel channel, final ColorfulView cv_color) {
        ColorDialog with = ColorDialog.with(getContext()).channel(channel).setColor(cv_color);
        with.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                cv_color.rgb(channel.colors);

                if (channel.colors[0] != 0) {
                    // For example, W 128 and R 255 sends R 128; with W at 0 the colours are sent
                    // unchanged with W 0.
                    channel.colors[1] = channel.colors[1] * channel.colors[0] / 255;
                    channel.colors[2] = channel.colors[2] * channel.colors[0] / 255;
                    channel.colors[3] = channel.colors[3] * channel.colors[0] / 255;
                } else {
                    channel.colors[0] = 0;
                }
                ULighting.argb(channel);
            }
        });
        with.show();
    }

    private void pickColorful3Dialog(final LightingChannel channel, final ColorfulView cv_color) {
        // the dialog writes R, G, B into colors[1..3]
        if (channel.colors == null) channel.colors = new int[4];
        // On dismiss the colour view shows the picked R, G and B, and the same values are sent in
        // one rgb command.
        ColorDialog with = ColorDialog.with(getContext()).channel(channel);
        with.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                cv_color.rgb(channel.colors);
                ULighting.rgb(channel);
            }
        });
        with.show();
    }

    private void onBrightnessChanged(LightingChannel light) {
        ULighting.brightness(light);
    }

    /**
     * Builds a plain dimmer row with a switch, a seek bar and step buttons, all sending levels
     * through onLevelChanged.
     */
    private View dimmer(final LightingChannel channel) {

        int layout = R.layout.item_dimmer;
        if (UApp.getThemeType() == 1) {
            layout = R.layout.item_dimmer_fulandot;
        }

        final View view = LayoutInflater.from(getContext()).inflate(layout, null);

        final TextView tv_name = view.findViewById(R.id.tv_name);
        final TextView tv_percent = view.findViewById(R.id.tv_percent);
        final Switch sw_dimmer = view.findViewById(R.id.sw_dimmer);
        final Button btn_down = view.findViewById(R.id.btn_down);
        final Button btn_up = view.findViewById(R.id.btn_up);
        final IndicatorSeekBar bsb_progress = view.findViewById(R.id.bsb_progress);

        tv_name.setText(channel.getName());
        // A pending temporary level, if there is one, is shown instead of the last reported
        // status.
        if (!channel.isTempStatus()) {
            bsb_progress.setProgress(channel.status);
            sw_dimmer.setChecked(channel.status != 0);
            percent(tv_percent, channel.status);
        } else {
            bsb_progress.setProgress(channel.tempStatus);
            sw_dimmer.setChecked(channel.tempStatus != 0);
            percent(tv_percent, channel.tempStatus);
        }

        sw_dimmer.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!buttonView.isPressed())
                    return;
                if (!isChecked) {
                    // Switching off sends 0 only when the bar is not already at 0; the level
                    // before it stays stored for the next switch-on.
                    if (bsb_progress.getProgress() != 0) {
                        onLevelChanged(channel, 0);
                        bsb_progress.setProgress(0);
                        percent(tv_percent, 0);
                    }
                } else {
                    String key = getKey(view, channel);
                    // The level saved under the bare key, or 255 when none was saved, is sent on
                    // switch-on.
                    int level = ESPUtils.getInt(getContext(), key, 255);
                    bsb_progress.setProgress(level);
                    onLevelChanged(channel, level);
                    percent(tv_percent, level);
                }
            }
        });

        bsb_progress.setOnSeekChangeListener(new OnSeekChangeListener() {

            @Override
            public void onSeeking(SeekParams seekParams) {
                int progress = seekParams.progress;
                boolean fromUser = seekParams.fromUser;
                percent(tv_percent, progress);
                // During a drag, mSlideSeekBar decides which levels go out: -1 means nothing is
                // sent for this step.
                int i = mSlideSeekBar.onProgressChanged(progress, fromUser);
                if (i != -1) {
                    onLevelChanged(channel , i);
                    if (i > 0)
                        saveBrightness(view, channel , i);
                }
                sw_dimmer.setChecked(progress > 0);
            }

            @Override
            public void onStartTrackingTouch(IndicatorSeekBar seekBar) {
                mSlideSeekBar.onStartTrackingTouch();
            }

            @Override
            public void onStopTrackingTouch(IndicatorSeekBar seekBar) {
                // The final level is always sent when the drag ends, and saved when above 0.
                int i = mSlideSeekBar.onStopTrackingTouch(seekBar.getProgress());
                if (i > 0)
                    saveBrightness(view, channel, i);
                onLevelChanged(channel, i);
            }
        });

        btn_down.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                // A bar already at 0 sends nothing; otherwise the level drops by 25 with a floor
                // of 0, so 30 gives 5 and 20 gives 0, and 0 is not stored.
                if (bsb_progress.getProgress() == 0)
                    return;

                int progress = bsb_progress.getProgress() - 25;
                progress = progress <= 0 ? 0 : progress;
                if (progress > 0)
                    saveBrightness(view, channel, progress);
                bsb_progress.setProgress(progress);
                onLevelChanged(channel, progress);
            }
        });

        btn_up.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                // A bar already at its maximum sends nothing; otherwise the level rises by 25,
                // capped at getMax().
                if (bsb_progress.getProgress() == bsb_progress.getMax())
                    return;

                int progress = bsb_progress.getProgress() + 25;

                progress = progress >= bsb_progress.getMax() ? (int) bsb_progress.getMax() : progress;
                saveBrightness(view, channel, progress);
                bsb_progress.setProgress(progress);
                onLevelChanged(channel, progress);
            }
        });

        return view;
    }

    /**
     * Builds the type 4 row: one bar for brightness W (colors[0]) and one for colour temperature
     * in 3000 to 6000, stored in colors[1] after ULighting.cto255.
     */
    private View dimmer4(final LightingChannel channel) {

        int layout = R.layout.item_dimmer4;
        if (UApp.getThemeType() == 1) {
            layout = R.layout.item_dimmer4_fulandot;
        }

        final View view = LayoutInflater.from(getContext()).inflate(layout, null);

        final TextView tv_name = view.findViewById(R.id.tv_name);
        final TextView tv_percent = view.findViewById(R.id.tv_percent);
        final Switch sw_dimmer = view.findViewById(R.id.sw_dimmer);
        final IndicatorSeekBar bsb_progress = view.findViewById(R.id.bsb_progress);
        final TextView tv_value = view.findViewById(R.id.tv_value);
        final IndicatorSeekBar c_bsb_progress = view.findViewById(R.id.c_bsb_progress);

        // A channel with no colours gets a two-slot array here, which loopDimmerStatus then writes
        // into directly.
        if (channel.colors == null) {
            channel.colors = new int[2];
            channel.colors[0] = 0;
        }

        tv_name.setText(channel.getName());
        c_bsb_progress.setMax(6000);
        c_bsb_progress.setMin(3000);
        tv_value.setText("3000");

        sw_dimmer.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!buttonView.isPressed())
                    return;
                // Switching off stores W and C first, even when both are already 0, then sends
                // zero for both and puts the temperature bar back at 3000.
                if (!isChecked) {
                    saveCw(view, channel);
                    channel.colors[0] = 0;
                    channel.colors[1] = 0;
                    onLevelChanged(channel);
                    bsb_progress.setProgress(0);
                    c_bsb_progress.setProgress(3000);
                    percent(tv_percent, 0);
                } else {
                    String key = getKey(view, channel);
                    // W and C each default to 255 when nothing was stored; C is converted with
                    // ULighting._255toc before it is shown on the temperature bar.
                    int w = ESPUtils.getInt(getContext(), key + "W", 255);
                    int c = ESPUtils.getInt(getContext(), key + "C", 255);
                    channel.colors[0] = w;
                    channel.colors[1] = c;
                    bsb_progress.setProgress(w);
                    c_bsb_progress.setProgress(ULighting._255toc(c));
                    onLevelChanged(channel);
                    percent(tv_percent, w);
                }
            }
        });

        bsb_progress.setOnSeekChangeListener(new OnSeekChangeListener() {

            @Override
            public void onSeeking(SeekParams seekParams) {
                int progress = seekParams.progress;
                boolean fromUser = seekParams.fromUser;
                percent(tv_percent, progress);
            }

            @Override
            public void onStartTrackingTouch(IndicatorSeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(IndicatorSeekBar seekBar) {
                // The new brightness is sent with the current temperature; it is stored only above
                // 0, so dragging to 0 keeps the last brightness for switch-on.
                int progress = seekBar.getProgress();
                channel.colors[0] = progress;
                if (progress > 0)
                    saveCw(view, channel);
                onLevelChanged(channel);
                sw_dimmer.setChecked(progress > 0 || ULighting._255toc(channel.colors[1]) > 3000);
            }
        });

        c_bsb_progress.setOnSeekChangeListener(new OnSeekChangeListener() {
            @Override
            public void onSeeking(SeekParams seekParams) {
                int progress = seekParams.progress;
                boolean fromUser = seekParams.fromUser;
                tv_value.setText(progress + "");
            }

            @Override
            public void onStartTrackingTouch(IndicatorSeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(IndicatorSeekBar seekBar) {
                // The temperature is converted to the 0 to 255 value in colors[1], then stored and
                // sent with the current brightness.
                int progress = seekBar.getProgress();
                channel.colors[1] = ULighting.cto255(progress);
                saveCw(view, channel);
                onLevelChanged(channel);
                sw_dimmer.setChecked(progress > 3000 || channel.colors[0] > 0);
            }
        });

        return view;
    }

    /**
     * Sends both type 4 values in one cw command; sync() channels also start the 15000 ms reply
     * timeout.
     */
    private void onLevelChanged(LightingChannel light) {
        if (light.sync()) {
            uHandler.sendEmptyMessageDelayed(15000L);
        }
        ULighting.cw(light);
    }

    /**
     * Stores the level as the channel status before sending, so the row's value matches what was
     * sent even before a reply comes.
     */
    private void onLevelChanged(LightingChannel light, int level) {
        light.status = level;
        if (light.sync()) {
            uHandler.sendEmptyMessageDelayed(15000L);
        }
        ULighting.dimmer(light, level);
    }

    /**
     * Empties every view and list, so that later replies and status reports find no channel to
     * update.
     */
    private void clear() {
        removeAllViews();
        mPlaceholderViews.clear();
        mLightingViews.clear();
        mDimmerViews.clear();
        mLights.clear();
        mDimmers.clear();
    }

    /**
     * Called for controlDeviceFail replies and when the timeout fires; it only tells the handler
     * the wait is over and does not change any view.
     */
    private void onControlFail() {
        uHandler.onEventReceived();
    }

    /**
     * Turns a level from 0 to 255 into a percentage: 128 / 2.55 is 50.2, shown as "50%"; anything
     * at or above 255 shows "100%".
     */
    private void percent(TextView tv_percent, float level) {
        if (level <= 0) {
            tv_percent.setText("0%");
        } else if (level >= 255) {
            tv_percent.setText("100%");
        } else {
            tv_percent.setText((int) (Math.round(level / 2.55)) + "%");
        }
    }

    /**
     * Position 0 shows everything, 1 shows only the relay tiles and 2 only the dimmer rows; any
     * other position changes nothing.
     */
    public void onItemSelected(int position) {
        switch (position) {
            case 0:
                visibility(mLightingViews, VISIBLE, true);
                visibility(mDimmerViews, VISIBLE, false);
                break;
            case 1:
                visibility(mLightingViews, VISIBLE, true);
                visibility(mDimmerViews, GONE, false);
                break;
            case 2:
                visibility(mLightingViews, GONE, true);
                visibility(mDimmerViews, VISIBLE, false);
                break;
        }
    }

    /**
     * An empty map returns at once, and the placeholders are then left as they are as well.
     */
    private void visibility(ArrayMap<String, View> arrayMap, int visible, boolean isPlaceholder) {
        if (arrayMap.isEmpty())
            return;
        for (View view : arrayMap.values()) {
            view.setVisibility(visible);
        }
        if (isPlaceholder && !mPlaceholderViews.isEmpty()) {
            // placeholders stay invisible while the lights are shown, otherwise follow the lights
            int coverTo = visible == VISIBLE ? View.INVISIBLE : visible;
            for (View view : mPlaceholderViews) {
                view.setVisibility(coverTo);
            }
        }
    }

    public void onDestroyView() {
        uHandler.onDestroy();
    }

    /**
     * Time of the last relay tile tap in milliseconds; 0 means no tap yet.
     */
    private long mSendCommandDuration = 0;

    /**
     * True for 6 * 500 = 3000 ms after a tap on a relay tile.
     */
    private boolean clicking() {
        if (mSendCommandDuration <= 0)
            return false;
        return System.currentTimeMillis() - mSendCommandDuration < 6 * 500;
    }

    private boolean tracking() {
        return mSlideSeekBar.tracking();
    }

    /**
     * Stores RGBW under the row key with the suffixes W, R, G and B, the same names the switch and
     * status handlers read back.
     */
    private void saveRgbw(View view, LightingChannel channel) {
        String key = getKey(view, channel);
        ESPUtils.setInt(getContext(), key + "W", channel.colors[0]);
        ESPUtils.setInt(getContext(), key + "R", channel.colors[1]);
        ESPUtils.setInt(getContext(), key + "G", channel.colors[2]);
        ESPUtils.setInt(getContext(), key + "B", channel.colors[3]);
    }

    /**
     * Stores a type 4 channel under the row key with the suffixes W and C, read back by dimmer4's
     * switch.
     */
    private void saveCw(View view, LightingChannel channel) {
        String key = getKey(view, channel);
        ESPUtils.setInt(getContext(), key + "W", channel.colors[0]);
        ESPUtils.setInt(getContext(), key + "C", channel.colors[1]);
    }

    /**
     * Plain dimmers store their level under the bare row key, with no suffix.
     */
    private void saveBrightness(View view, LightingChannel channel, int i) {
        String key = getKey(view, channel);
        ESPUtils.setInt(getContext(), key, i);
    }
}
