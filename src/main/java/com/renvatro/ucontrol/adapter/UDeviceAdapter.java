/*
 * Builds the rows of a device list. getItemViewType maps each item in mDatas to one of nineteen
 * view types, layout picks the classic or the alternate layout for that type from the theme, and
 * bind hands the row to a per-device method that fills it and wires its controls. Three flags
 * shape the rows: controllable decides whether a user action also sends a command through the U*
 * control classes, isAdd changes labels, layouts and whether listeners are attached, and
 * isPublicScene adds the room name to labels. Edits are written back into the device objects, and
 * some air-conditioner and access-control states are saved through ESPUtils-style helpers under
 * per-device keys. Delete mode, switched by onRemoveClick, rebinds every row so that each one
 * shows a remove button.
 */
package com.renvatro.ucontrol.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewStub;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import com.e.library.adapter.AdapterX;
import com.e.library.listener.EListener;
import com.e.library.utils.ESPDevicesCustomizedStatusUtils;
import com.e.library.utils.ESPUtils;
import com.renvatro.ucontrol.R;
import com.renvatro.ucontrol.UApp;
import com.renvatro.ucontrol.UConfig;
import com.renvatro.ucontrol.control.SceneExecutor;
import com.renvatro.ucontrol.control.UAccessControl;
import com.renvatro.ucontrol.control.UAmplifier;
import com.renvatro.ucontrol.control.UBluRay;
import com.renvatro.ucontrol.control.UConditioner;
import com.renvatro.ucontrol.control.UCurtain;
import com.renvatro.ucontrol.control.UDisplay;
import com.renvatro.ucontrol.control.UHeating;
import com.renvatro.ucontrol.control.ULighting;
import com.renvatro.ucontrol.control.UMusic;
import com.renvatro.ucontrol.control.UTv;
import com.renvatro.ucontrol.dialogs.ColorDialog;
import com.renvatro.ucontrol.dialogs.InputDialog;
import com.renvatro.ucontrol.models.device.AccessControlSetting;
import com.renvatro.ucontrol.models.device.Amplifier;
import com.renvatro.ucontrol.models.device.BluRay;
import com.renvatro.ucontrol.models.device.CableTV;
import com.renvatro.ucontrol.models.device.Conditioner;
import com.renvatro.ucontrol.models.device.Curtain;
import com.renvatro.ucontrol.models.device.Dehumidify;
import com.renvatro.ucontrol.models.device.DelayDevice;
import com.renvatro.ucontrol.models.device.Device;
import com.renvatro.ucontrol.models.device.Display;
import com.renvatro.ucontrol.models.device.Heating;
import com.renvatro.ucontrol.models.device.LightingChannel;
import com.renvatro.ucontrol.models.device.Music;
import com.renvatro.ucontrol.models.device.RelayDevice;
import com.renvatro.ucontrol.models.device.Scene;
import com.renvatro.ucontrol.models.device.Ventilation;
import com.renvatro.ucontrol.utils.TempUtils;
import com.renvatro.ucontrol.utils.Utils;
import com.renvatro.ucontrol.widget.ColorfulView;
import com.renvatro.ucontrol.widget.ConditionerView;
import com.renvatro.ucontrol.widget.ExtensionView;
import com.renvatro.ucontrol.widget.SignalSourceView;

import java.util.ArrayList;
import java.util.List;

/**
 * Generic over Device so one adapter can show mixed device lists; each bind method casts the item
 * to the concrete model its view type was chosen for.
 */
public class UDeviceAdapter<T extends Device> extends AdapterX<T> {
    /**
     * Milliseconds that a curtain button's highlight view stays visible after a press, used by
     * postDelay.
     */
    private static final long DELAY = 1000;

    /**
     * View type shared by on/off lighting channels and access-control settings; toggle() tells
     * them apart again by instanceof.
     */
    private static final int TYPE_TOGGLE = 0;

    /**
     * View type ids from 1 to 18; getItemViewType returns one of them, and the layout and bind
     * switches must cover the same set, or a row gets the wrong layout or no binding.
     */
    private static final int TYPE_CONDITIONER = 1;
    private static final int TYPE_HEATING = 2;
    private static final int TYPE_DELAY = 3;
    private static final int TYPE_DIMMER = 4;
    private static final int TYPE_VENTILATION = 5;
    private static final int TYPE_DEHUMIDIFY = 6;
    private static final int TYPE_RELAY = 7;
    private static final int TYPE_MUSIC = 8;
    private static final int TYPE_TV = 9;
    private static final int TYPE_BLUE_RAY = 10;
    /**
     * Blu-ray rows whose model reports isExtension() use this type and are bound by blueRay1
     * instead of the number-pad layout.
     */
    private static final int TYPE_BLUE_RAY_1 = 11;
    private static final int TYPE_SCENE = 12;
    private static final int TYPE_DISPLAY = 13;
    private static final int TYPE_AMPLIFIER = 14;
    /**
     * Lighting channel of type 2; bound by colorful(), which keeps a four-int colors array on the
     * channel.
     */
    private static final int TYPE_COLORFUL = 15;
    /**
     * Lighting channel of type 4; bound by dimmer4(), which keeps a two-int colors array on the
     * channel.
     */
    private static final int TYPE_DIMMER4 = 16;
    /**
     * In add mode curtains get the open/stop/close button layout (curtain1); otherwise they get
     * the switch-and-slider layout (curtain).
     */
    private static final int TYPE_CURTAIN = 17;
    private static final int TYPE_CURTAIN_1 = 18;

    /**
     * Localized prefix and suffix read once in the constructor; delayTitle puts them around the
     * delay length in seconds.
     */
    private String delay;
    private String second;
    /**
     * Posts the delayed temperature-label refreshes from the conditioner and heating seek bars,
     * 500 ms after each progress change.
     */
    private Handler handler = new Handler();

    /**
     * Runs the DismissRunnable that hides a curtain button's highlight view DELAY ms after it was
     * shown.
     */
    private Handler mHandler = new Handler(Looper.myLooper());

    /**
     * Read by delete() on every bind; changed only through delete() and normal(), which rebind the
     * whole list so the remove buttons appear or disappear together.
     */
    private boolean isDelete = false;

    /**
     * When true, user actions also send control commands; when false, most handlers only update
     * the model, which in add mode lets the user record states without driving the device.
     */
    private Boolean controllable = false;
    /**
     * Changes which layouts are used for curtains and TV, how names are labelled, and whether many
     * rows attach listeners, through the recurring check !isAdd || controllable.
     */
    private Boolean isAdd = false;
    /**
     * When true, most rows show "room-name" instead of only the name, so rows from different rooms
     * can be told apart.
     */
    private Boolean isPublicScene = false;

    /**
     * Told after a row is removed in delete mode whether the list is now empty.
     */
    private ComponentSortAdapter.OnEmptyListener onEmptyListener;
    /**
     * Set around programmatic setChecked calls so that checked-change listeners, including ones
     * left on recycled views, do not treat the rebind as a user change.
     */
    private boolean onBinding;

    /**
     * Affects only rows bound afterwards; the caller has to refresh the list for rows already on
     * screen.
     */
    public void setControllable(Boolean iscontrol) {
        this.controllable = iscontrol;
    }

    /**
     * Also feeds getItemViewType and layout, so changing it without a full refresh can leave
     * recycled rows with a layout made for the other mode.
     */
    public void setIsAdd(Boolean isadd) {
        this.isAdd = isadd;
    }

    /**
     * Reads the delay label strings once so that delayTitle does not look up resources on every
     * bind.
     */
    public UDeviceAdapter(Context context, List<T> datas) {
        super(context, datas);
        Resources r = mContext.getResources();
        delay = r.getString(R.string.delay);
        second = r.getString(R.string.second);
    }

    /**
     * Used only while binding, like the other setters.
     */
    public void setIsPublicScene(Boolean ispublicscene) {
        this.isPublicScene = ispublicscene;

    }

    @Override
    public int getItemViewType(int position) {
        // Checks run in order and the first match wins, so a Heating or Ventilation relay is
        // routed before any later instanceof test.
        T object = mDatas.get(position);
        if (object instanceof LightingChannel) {
            LightingChannel channel = (LightingChannel) object;
            // Channel type 0 is on/off, 1 a single dimmer, 2 colour, 4 the two-slider dimmer; a
            // channel of any other type falls through to the later checks.
            if (channel.getType() == 0) {
                return TYPE_TOGGLE;
            } else if (channel.getType() == 1) {
                return TYPE_DIMMER;
            } else if (channel.getType() == 2) {
                return TYPE_COLORFUL;
            } else if (channel.getType() == 4 ) {
                return TYPE_DIMMER4;
            }
        }
        if (object instanceof AccessControlSetting) {
            return TYPE_TOGGLE;
        }
        // The curtain type also decides the bind method, so isAdd must not change between layout
        // inflation and binding.
        if (object instanceof Curtain) {
            if(isAdd) return TYPE_CURTAIN;
            return TYPE_CURTAIN_1;
        }
        if (object instanceof Conditioner) {
            return TYPE_CONDITIONER;
        }
        if (object instanceof Heating) {
            // Heating and ventilation devices that report isLightRelay() get the plain relay row,
            // which bind casts to RelayDevice.
            if(((Heating)object).isLightRelay()){
                return TYPE_RELAY;
            }
            return TYPE_HEATING;
        }
        if (object instanceof Ventilation) {
            if(((Ventilation)object).isLightRelay()){
                return TYPE_RELAY;
            }
            return TYPE_VENTILATION;
        }
        if (object instanceof Dehumidify) {
            return TYPE_DEHUMIDIFY;
        }
        // An extension Blu-ray gets the compact layout with an ExtensionView instead of the number
        // pad.
        if (object instanceof BluRay) {
            if (((BluRay) object).isExtension()) {
                return TYPE_BLUE_RAY_1;
            }
            return TYPE_BLUE_RAY;
        }
        if (object instanceof CableTV) {
            return TYPE_TV;
        }
        if (object instanceof Music) {
            return TYPE_MUSIC;
        }
        if (object instanceof Scene) {
            return TYPE_SCENE;
        }
        if (object instanceof Display) {
            return TYPE_DISPLAY;
        }
        if (object instanceof Amplifier) {
            return TYPE_AMPLIFIER;
        }

        // Anything not matched above is shown as a delay row, and bind's delay path casts it to
        // DelayDevice.
        return TYPE_DELAY;
    }

    @Override
    protected int layout(int viewType) {
        // Theme type 1 picks the _fulandot layouts; any other value uses the classic ones. Both
        // methods return the same layout for the same view type in each mode.
        if(UApp.getThemeType() == 1) return layout_fulandot(viewType);
        return layout_classic(viewType);
    }

    /**
     * Maps a view type to its classic layout; both curtain types and the TV type depend on the
     * current isAdd.
     */
    protected int layout_classic(int viewType) {
        if (viewType == TYPE_TOGGLE) {
            return R.layout.item_component_toggle;
        }
        if(viewType == TYPE_CURTAIN){
            return R.layout.item_curtain1;
        }
        if(viewType == TYPE_CURTAIN_1){
            return R.layout.item_curtain2;
        }
        if (viewType == TYPE_CONDITIONER) {
            return R.layout.item_component_conditioner;
        }
        if (viewType == TYPE_HEATING) {
            return R.layout.item_component_heating;
        }
        if (viewType == TYPE_DIMMER) {
            return R.layout.item_component_dimmer;
        }
        if (viewType == TYPE_COLORFUL) {
            return R.layout.item_component_colorful;
        }
        if (viewType == TYPE_DIMMER4) {
            return R.layout.item_component_dimmer4;
        }
        if (viewType == TYPE_VENTILATION) {
            return R.layout.item_component_ventilation;
        }
        // Dehumidify rows reuse the heating layout; updateDehumidify drives the same sv_progress,
        // tv_value and sb_progress views with humidity values.
        if (viewType == TYPE_DEHUMIDIFY) {
            return R.layout.item_component_heating;
        }
        if (viewType == TYPE_RELAY) {
            return R.layout.item_component_relay;
        }
        if (viewType == TYPE_TV) {
            // The TV layout depends on isAdd in the same way as bind's choice between tv_1 and tv,
            // so the two views always match.
            if (isAdd) {
                return R.layout.item_component_tv_1;
            }
            return R.layout.item_component_tv;
        }
        if (viewType == TYPE_MUSIC) {
            return R.layout.item_component_music;
        }
        if (viewType == TYPE_BLUE_RAY) {
            return R.layout.item_component_blue_ray;
        }
        if (viewType == TYPE_BLUE_RAY_1) {
            return R.layout.item_component_blue_ray_1;
        }
        if (viewType == TYPE_SCENE) {
            return R.layout.item_component_scene;
        }
        if (viewType == TYPE_DISPLAY) {
            return R.layout.item_component_display;
        }
        if (viewType == TYPE_AMPLIFIER) {
            return R.layout.item_component_amplifier;
        }
        return R.layout.item_component_delay;
    }

    /**
     * Same mapping as layout_classic, but to the _fulandot layouts.
     */
    protected int layout_fulandot(int viewType) {
        if (viewType == TYPE_TOGGLE) {
            return R.layout.item_component_toggle_fulandot;
        }
        if(viewType == TYPE_CURTAIN){
            return R.layout.item_curtain1_fulandot;
        }
        if(viewType == TYPE_CURTAIN_1){
            return R.layout.item_curtain2_fulandot;
        }
        if (viewType == TYPE_CONDITIONER) {
            return R.layout.item_component_conditioner_fulandot;
        }
        if (viewType == TYPE_HEATING) {
            return R.layout.item_component_heating_fulandot;
        }
        if (viewType == TYPE_DIMMER) {
            return R.layout.item_component_dimmer_fulandot;
        }
        if (viewType == TYPE_COLORFUL) {
            return R.layout.item_component_colorful_fulandot;
        }
        if (viewType == TYPE_DIMMER4) {
            return R.layout.item_component_dimmer4_fulandot;
        }
        if (viewType == TYPE_VENTILATION) {
            return R.layout.item_component_ventilation_fulandot;
        }
        if (viewType == TYPE_DEHUMIDIFY) {
            return R.layout.item_component_heating_fulandot;
        }
        if (viewType == TYPE_RELAY) {
            return R.layout.item_component_relay_fulandot;
        }
        if (viewType == TYPE_TV) {
            if (isAdd) {
                return R.layout.item_component_tv_1_fulandot;
            }
            return R.layout.item_component_tv_fulandot;
        }
        if (viewType == TYPE_MUSIC) {
            return R.layout.item_component_music_fulandot;
        }
        if (viewType == TYPE_BLUE_RAY) {
            return R.layout.item_component_blue_ray_fulandot;
        }
        if (viewType == TYPE_BLUE_RAY_1) {
            return R.layout.item_component_blue_ray_1_fulandot;
        }
        if (viewType == TYPE_SCENE) {
            return R.layout.item_component_scene_fulandot;
        }
        if (viewType == TYPE_DISPLAY) {
            return R.layout.item_component_display_fulandot;
        }
        if (viewType == TYPE_AMPLIFIER) {
            return R.layout.item_component_amplifier_fulandot;
        }
        return R.layout.item_component_delay_fulandot;
    }

    @Override
    protected void bind(View convertView, T item, int position, int viewType) {
        // Takes the model from mDatas by position and dispatches on the view type that layout
        // used, so the casts below match what getItemViewType returned.
        T device = mDatas.get(position);
        switch (viewType) {
            case TYPE_TOGGLE:
                toggle(convertView, device);
                break;
            case TYPE_CONDITIONER:
                conditioner(convertView, device);
                break;
            case TYPE_HEATING:
                heating(convertView, device);
                break;
            case TYPE_DELAY:
                delay(convertView, device);
                break;
            case TYPE_DIMMER:
                dimmer(convertView, device);
                break;
            case TYPE_VENTILATION:
                ventilation(convertView, device);
                break;
            case TYPE_DEHUMIDIFY:
                dehumidify(convertView, device);
                break;
            case TYPE_RELAY:
                // Safe by construction: TYPE_RELAY is returned only for Heating or Ventilation
                // objects with isLightRelay(), which this cast expects to be RelayDevice.
                relay(convertView, (RelayDevice) device);
                break;
            case TYPE_TV:
                // Add mode gets the remote-style TV row; otherwise the row edits channel name and
                // number.
                if (isAdd) {
                    tv_1(convertView, (CableTV) device);
                } else {
                    tv(convertView, (CableTV) device);
                }
                break;
            case TYPE_MUSIC:
                music(convertView, (Music) device);
                break;
            case TYPE_BLUE_RAY:
                blueRay(convertView, (BluRay) device);
                break;
            case TYPE_BLUE_RAY_1:
                blueRay1(convertView, (BluRay) device);
                break;
            case TYPE_SCENE:
                scene(convertView, device);
                break;
            case TYPE_DISPLAY:
                display(convertView, device);
                break;
            case TYPE_AMPLIFIER:
                amplifier(convertView, device);
                break;
            case TYPE_COLORFUL:
                colorful(convertView, device);
                break;
            case TYPE_DIMMER4:
                dimmer4(convertView, device);
                break;
            case TYPE_CURTAIN:
                curtain1(convertView, device);
                break;
            case TYPE_CURTAIN_1:
                curtain(convertView, (Curtain) device);
                break;
            }

            // Runs for every view type, so any row can be removed while delete mode is on.
            delete(convertView, device);
    }

    /**
     * Binds the TV row used outside add mode: a power toggle plus two text fields whose edits are
     * written straight into device.channelName and device.channelNum.
     */
    private void tv(View convertView, final CableTV device) {
        TextView tv_name = find(convertView, R.id.tv_name);
        ImageView iv_power = find(convertView, R.id.iv_power);
        final EditText et_channelName = find(convertView, R.id.et_channelName);
        final EditText et_channelNumber = find(convertView, R.id.et_channelNumber);

        // Opening the keyboard on focus and hiding it when focus leaves stops the keyboard from
        // staying open after the user moves off a field.
        et_channelName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus){
                    showSoftInput(et_channelName);
                }else{
                    hideKeyboard(convertView);
                }
            }
        });

        et_channelNumber .setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus){
                    showSoftInput(et_channelNumber);
                }else{
                    hideKeyboard(convertView);
                }
            }
        });

        // With isPublicScene the label is room name, a dash and the name, for example "Lounge-TV".
        if (isPublicScene) {
            tv_name.setText(device.room_name+"-"+device.name);
        } else {
            tv_name.setText(device.name);
        }
        // Power state must be set before the click listener is attached, because that listener
        // flips the current selection.
        iv_power.setSelected(device.isPowerOn());

        // A recycled row still carries the watcher of the device it showed before; removing it
        // first stops the setText below from writing this device's text into that other device.
        if (et_channelName.getTag(R.id.et_channelName) instanceof TextWatcher) {
            et_channelName.removeTextChangedListener((TextWatcher) et_channelName.getTag(R.id.et_channelName));
        }
        if (et_channelNumber.getTag(R.id.et_channelNumber) instanceof TextWatcher) {
            et_channelNumber.removeTextChangedListener((TextWatcher) et_channelNumber.getTag(R.id.et_channelNumber));
        }
        // Filling the fields while no watcher is attached means the model is not rewritten with
        // its own values.
        et_channelName.setText(device.channelName);
        et_channelNumber.setText(device.channelNum);
        // Sync type 1 devices with a single power command get the alternate power icon.
        if (device.sync_type == 1 && device.isPowerOnly()) {
            iv_power.setImageDrawable(convertView.getResources().getDrawable(R.drawable.selector_power_1));
        }

        // Flips the icon, stores 1 or 0 in device.power and, when controllable, sends UTv.power.
        iv_power.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.setSelected(!v.isSelected());
                device.power = v.isSelected() ? 1 : 0;
                if (controllable) {
                    UTv.power(device,0);
                }
            }
        });
        // Copies the field text into the model after each edit.
        TextWatcher nameWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                device.channelName = et_channelName.getText().toString();
            }
        };
        et_channelName.addTextChangedListener(nameWatcher);
        // Keeping the watcher in a tag under the field's own id lets the next bind of this
        // recycled view find and remove it.
        et_channelName.setTag(R.id.et_channelName, nameWatcher);
        TextWatcher numberWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                device.channelNum = et_channelNumber.getText().toString();
            }
        };
        et_channelNumber.addTextChangedListener(numberWatcher);
        et_channelNumber.setTag(R.id.et_channelNumber, numberWatcher);

    }
    /**
     * 获取焦点时显示软键盘
     * @param editText
     */
    private void showSoftInput(EditText editText) {
        // Making the field focusable in touch mode and requesting focus before asking the input
        // method gives showSoftInput a focused view to attach the keyboard to.
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) editText
                .getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, 0);
    }
    /**
     * Hides the keyboard for the window that contains the given view; HIDE_NOT_ALWAYS leaves a
     * keyboard the user opened explicitly.
     */
    public void hideKeyboard(View view) {
        InputMethodManager inputMethodManager = ((InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE));
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }
    /**
     * Binds the add-mode TV remote: power, mute, volume and channel buttons that send commands
     * only when controllable and keep no model state except the power selection.
     */
    private void tv_1(final View convertView, final CableTV device) {
        TextView tv_name =  find(convertView, R.id.tv_name);
        ImageView iv_power = find(convertView, R.id.iv_power);
        ImageButton ib_mute = find(convertView, R.id.ib_mute);
        ImageButton ib_volume_subtract = find(convertView, R.id.ib_volume_subtract);
        ImageButton ib_volume_add = find(convertView, R.id.ib_volume_add);
        ImageButton ib_channel_subtract =  find(convertView, R.id.ib_channel_subtract);
        ImageButton ib_channel_add = find(convertView, R.id.ib_channel_add);

        // This layout always prefixes the room name, since it is used only in add mode.
        tv_name.setText(device.room_name + "-" + device.name);
        iv_power.setSelected(device.isPowerOn());

        // The single-command power and mute icons are used only while controllable.
        if (device.sync_type == 1 && device.isPowerOnly() && controllable){
            iv_power.setImageDrawable(convertView.getResources().getDrawable(R.drawable.selector_power_1));
        }
        if (device.sync_type == 1 && device.isMuteOnly() && controllable){
            ib_mute.setBackgroundResource(R.drawable.selector_media_mute_1);
        }
        // The icon flips on every press; with a single power command UTv.power is sent, otherwise
        // the new selection chooses powerOn or powerOff.
        iv_power.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.setSelected(!v.isSelected());
                if (controllable) {
                    if (device.sync_type == 1 && device.isPowerOnly()) {
                        UTv.power(device,0);
                    } else {
                        if(v.isSelected()) {
                            UTv.powerOn(device);
                        } else {
                            UTv.powerOff(device);
                        }
                    }
                }
            }
        });

        // Reads the mute selection before flipping it: a selected (muted) button sends muteOff and
        // an unselected one sends muteOn, unless the device has a single mute command.
        ib_mute.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (controllable) {
                    if (device.sync_type ==1 && device.isMuteOnly())  {
                        UTv.mute(device, 0);
                    } else {
                        if (ib_mute.isSelected()) {
                            UTv.muteOff(device);
                        } else {
                            UTv.muteOn(device);
                        }
                    }
                }
                // The flip happens after the command so the check above sees the state before the
                // press.
                ib_mute.setSelected(!ib_mute.isSelected());
            }
        });
        // The volume and channel buttons send one step each and change nothing on screen.
        ib_volume_subtract.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (controllable) {
                    UTv.volumeSubtract(device);
                }
            }
        });
        ib_volume_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (controllable) {
                    UTv.volumeAdd(device);
                }
            }
        });
        ib_channel_subtract.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (controllable) {
                    UTv.channelSubtract(device);
                }
            }
        });
        ib_channel_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (controllable) {
                    UTv.channelAdd(device);
                }
            }
        });
    }

    /**
     * Binds a music row: a volume slider shown as a percentage, a power toggle and play/stop
     * buttons that exclude each other.
     */
    private void music(final View convertView, final Music device) {
        TextView tv_name = find(convertView, R.id.tv_name);
        final TextView tv_value = find(convertView, R.id.tv_value);
        final ImageView iv_power = find(convertView, R.id.iv_power);
        final Button btn_play = find(convertView, R.id.btn_play);
        final Button btn_stop = find(convertView, R.id.btn_stop);
        SeekBar sb = find(convertView, R.id.sb_progress);
        // Volume is taken as a 0–255 value, because percent() maps it that way; for example 128
        // shows "50%".
        sb.setProgress(device.volume);
        percent(tv_value, device.volume);
        // In add mode a row that is not controllable gets no listeners, so it only shows the
        // stored state.
        if (!isAdd || controllable) {
            sb.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    percent(tv_value, progress);
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                // The model and command are updated only when the drag ends, while
                // onProgressChanged updates only the label during the drag.
                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    device.volume = seekBar.getProgress();
                    percent(tv_value, seekBar.getProgress());
                    if (controllable) {
                        UMusic.volumeProgress(device, device.volume);
                    }
                }
            });
        }
        // Add mode also prefixes the room name, since the list may mix rooms.
        if (isAdd || isPublicScene) {
            tv_name.setText(device.room_name+"-"+device.name);
        } else {
            tv_name.setText(device.name);
        }
        // This device uses 2 for on and 1 for off, unlike the 1/0 used by most other rows.
        iv_power.setSelected(device.power == 2);
        btn_play.setSelected(device.isPlay());
        btn_stop.setSelected(device.isPause());
        // Controllable rows switch the play/stop buttons to the pink selector background.
        if (controllable) {
            btn_play.setBackgroundResource(R.drawable.selector_pink_transparent);
            btn_stop.setBackgroundResource(R.drawable.selector_pink_transparent);
        }

        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // One listener serves all three controls and tells them apart by view id.
                switch (v.getId()) {
                    case R.id.iv_power:
                        v.setSelected(!v.isSelected());
                        // Stores 2 when the icon becomes selected and 1 otherwise, then sends
                        // powerOn or powerOff to match.
                        device.power = v.isSelected() ? 2 : 1;
                        if (controllable) {
                            if (device.power == 2) {
                                UMusic.powerOn(device);
                            } else {
                                UMusic.powerOff(device);
                            }
                        }
                        break;
                    case R.id.btn_play:
                        // Selecting play clears pause in both the model and the stop button, so at
                        // most one of them is set.
                        v.setSelected(!v.isSelected());
                        device.play = v.isSelected() ? 1 : 0;
                        if (device.isPlay()) {
                            btn_stop.setSelected(false);
                            device.pause = 0;
                        }
                        if (controllable) {
                            UMusic.play(device);
                        }
                        break;
                    // Mirrors play: selecting stop clears play.
                    case R.id.btn_stop:
                        v.setSelected(!v.isSelected());
                        device.pause = v.isSelected() ? 1 : 0;
                        if (device.isPause()) {
                            btn_play.setSelected(false);
                            device.play = 0;
                        }
                        if (controllable) {
                            UMusic.stop(device);
                        }
                        break;
                }
            }
        };

        // Listeners are attached after the initial selections are set, so binding does not fire
        // them.
        if (!isAdd || controllable) {
            btn_play.setOnClickListener(listener);
            btn_stop.setOnClickListener(listener);
            iv_power.setOnClickListener(listener);
        }
    }

    /**
     * Binds the Blu-ray row: a ten-digit pad that builds channelNum, plus mute, subtitle, audio,
     * play, stop and power controls whose behaviour depends on isAdd and controllable.
     */
    private void blueRay(View convertView, final BluRay device) {
        TextView tv_name = find(convertView, R.id.tv_name);
        final TextView tv_number = find(convertView, R.id.tv_number);
        Button btn_number0 = find(convertView, R.id.btn_number0);
        Button btn_number1 = find(convertView, R.id.btn_number1);
        Button btn_number2 = find(convertView, R.id.btn_number2);
        Button btn_number3 = find(convertView, R.id.btn_number3);
        Button btn_number4 = find(convertView, R.id.btn_number4);
        Button btn_number5 = find(convertView, R.id.btn_number5);
        Button btn_number6 = find(convertView, R.id.btn_number6);
        Button btn_number7 = find(convertView, R.id.btn_number7);
        Button btn_number8 = find(convertView, R.id.btn_number8);
        Button btn_number9 = find(convertView, R.id.btn_number9);
        // Collects the digit buttons so their selection can be rebuilt from channelNum further
        // down.
        final ArrayList<Button> numbers = new ArrayList<>(10);
        numbers.add(btn_number0);
        numbers.add(btn_number1);
        numbers.add(btn_number2);
        numbers.add(btn_number3);
        numbers.add(btn_number4);
        numbers.add(btn_number5);
        numbers.add(btn_number6);
        numbers.add(btn_number7);
        numbers.add(btn_number8);
        numbers.add(btn_number9);
        // Each digit button's text is its digit; the listener reads that text to build or trim the
        // channel string.
        View.OnClickListener number = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Button button = (Button) v;
                String value = button.getText().toString();
                // Outside add mode the pad edits channelNum; in add mode the press only hides the
                // number label and, when controllable, sends the digit.
                if (!isAdd) {
                    if (button.isSelected()) {
                        button.setSelected(false);
                        // Deselecting a digit removes every occurrence of it, for example
                        // channelNum "1213" with 1 deselected becomes "23".
                        device.channelNum = device.channelNum == null ? null : device.channelNum.replace(value, "");
                    } else {
                        // Selecting a new digit is ignored once channelNum already has four
                        // characters.
                        if (!TextUtils.isEmpty(device.channelNum) && device.channelNum.length() >= 4) { // 最多允许输入四位数
                            return;
                        }
                        button.setSelected(true);
                        if (TextUtils.isEmpty(device.channelNum)) {
                            device.channelNum = value;
                        } else {
                            device.channelNum += value;
                        }
                    }
                    tv_number.setText(device.channelNum);
                }

                // The number label is hidden in add mode because there the pad acts as a remote.
                if (isAdd) {
                    tv_number.setVisibility(View.GONE);
                }
                // UBluRay.number gets the pressed view, which carries the digit.
                if (controllable) {
                    UBluRay.number(device, v);
                }
            }
        };
        btn_number0.setOnClickListener(number);
        btn_number1.setOnClickListener(number);
        btn_number2.setOnClickListener(number);
        btn_number3.setOnClickListener(number);
        btn_number4.setOnClickListener(number);
        btn_number5.setOnClickListener(number);
        btn_number6.setOnClickListener(number);
        btn_number7.setOnClickListener(number);
        btn_number8.setOnClickListener(number);
        btn_number9.setOnClickListener(number);

        // In add mode all digit buttons take the signal-button background.
        if (isAdd) {
            btn_number0.setBackgroundResource(R.drawable.selector_media_signal);
            btn_number1.setBackgroundResource(R.drawable.selector_media_signal);
            btn_number2.setBackgroundResource(R.drawable.selector_media_signal);
            btn_number3.setBackgroundResource(R.drawable.selector_media_signal);
            btn_number4.setBackgroundResource(R.drawable.selector_media_signal);
            btn_number5.setBackgroundResource(R.drawable.selector_media_signal);
            btn_number6.setBackgroundResource(R.drawable.selector_media_signal);
            btn_number7.setBackgroundResource(R.drawable.selector_media_signal);
            btn_number8.setBackgroundResource(R.drawable.selector_media_signal);
            btn_number9.setBackgroundResource(R.drawable.selector_media_signal);
        }
        if (isAdd || isPublicScene) {
            tv_name.setText(device.room_name+"-"+device.name);
        } else {
            tv_name.setText(device.name);
        }
        // Shown in both modes, though in add mode the first digit press hides it.
        tv_number.setText(device.channelNum);

        // Digit selection follows the characters in channelNum outside add mode and is cleared in
        // add mode. When channelNum is empty the loop is skipped and recycled selections stay as
        // they were.
        if(!TextUtils.isEmpty(device.channelNum)) {
            for (Button b : numbers) {
                String num = b.getText().toString();
                if(!isAdd) {
                    b.setSelected(device.channelNum.contains(num));
                } else {
                    b.setSelected(false);
                }
            }
        }

        // The mute button is held as btn_menu but is the view with id btn_mute, which the listener
        // below matches.
        final Button btn_menu = find(convertView, R.id.btn_mute);
        final Button btn_subtitle = find(convertView, R.id.btn_subtitle);
        final Button btn_audio = find(convertView, R.id.btn_audio);
        final Button btn_play = find(convertView, R.id.btn_play);
        final Button btn_stop = find(convertView, R.id.btn_stop);
        final ImageView iv_power = find(convertView, R.id.iv_power);
        LinearLayout ll_menu = find(convertView, R.id.ll_menu);

        // Devices with a single power command get the alternate power icon, here regardless of
        // sync type.
        if(device.isPowerOnly()) {
            iv_power.setImageDrawable(convertView.getResources().getDrawable(R.drawable.selector_power_1));
        }

        // Add mode restyles every media button and makes the menu strip transparent; outside add
        // mode only a single-command mute button is restyled.
        if(isAdd) {
            if (device.isMuteOnly()) {
                btn_menu.setTextColor(convertView.getResources().getColor(R.color.e_text_color));
            }
            btn_subtitle.setTextColor(convertView.getResources().getColor(R.color.e_text_color));
            btn_audio.setTextColor(convertView.getResources().getColor(R.color.e_text_color));
            btn_play.setTextColor(convertView.getResources().getColor(R.color.e_text_color));
            btn_stop.setTextColor(convertView.getResources().getColor(R.color.e_text_color));

            ll_menu.setBackgroundResource(R.color.transparent);
            btn_menu.setBackgroundResource(R.drawable.selector_bluray_menu);
            btn_subtitle.setBackgroundResource(R.drawable.selector_bluray_audio);
            btn_audio.setBackgroundResource(R.drawable.selector_bluray_audio);
            btn_play.setBackgroundResource(R.drawable.selector_bluray_audio);
            btn_stop.setBackgroundResource(R.drawable.selector_bluray_back);
        } else if(device.isMuteOnly()){
            btn_menu.setTextColor(convertView.getResources().getColor(R.color.e_text_color));
            btn_menu.setBackgroundResource(R.drawable.selector_pink_transparent_1);
        }

        // One listener serves all six media controls and tells them apart by view id.
        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Subtitle, audio, play and stop flip their selection first, so their cases read
                // the new state; mute and power handle their own flip.
                if (v.getId() != R.id.btn_mute && v.getId() != R.id.iv_power) {
                    v.setSelected(!v.isSelected());
                }

                switch (v.getId()) {
                    case R.id.btn_mute:
                        // When controllable, mute either sends the single command or sends off/on
                        // from the selection before the press and then flips it. When not
                        // controllable it only flips and stores 1 or 0 in device.mute.
                        if (controllable) {
                            if(device.isMuteOnly()) {
                                UBluRay.mute(device, 0);
                            } else {
                                if (v.isSelected()) {
                                    UBluRay.muteOff(device);
                                } else {
                                    UBluRay.muteOn(device);
                                }
                                v.setSelected(!v.isSelected());
                            }
                        } else {
                            v.setSelected(!v.isSelected());
                            device.mute = v.isSelected() ? 1 : 0;
                        }
                        break;

                    // Subtitle and audio store 1 or 0 from the new selection and send the matching
                    // command when controllable.
                    case R.id.btn_subtitle:
                        device.subtitle = v.isSelected() ? 1 : 0;
                        if (controllable) {
                            UBluRay.subtitle(device);
                        }
                        break;
                    case R.id.btn_audio:
                        device.audio = v.isSelected() ? 1 : 0;
                        if (controllable) {
                            UBluRay.audio(device);
                        }
                        break;
                    // Play and stop exclude each other: the other button is deselected and, when
                    // one is turned on, the other's model flag is cleared.
                    case R.id.btn_play:
                        device.play = v.isSelected() ? 1 : 0;
                        if (v.isSelected()) {
                            device.pause = 0;
                        }
                        btn_stop.setSelected(false);
                        if (controllable) {
                            UBluRay.play(device);
                        }
                        break;
                    case R.id.btn_stop:
                        device.pause = v.isSelected() ? 1 : 0;
                        if (v.isSelected()) {
                            device.play = 0;
                        }
                        btn_play.setSelected(false);
                        if (controllable) {
                            UBluRay.pause(device);
                        }
                        break;
                    // Same pattern as mute: a single power command, or off/on from the selection
                    // before the press; without control it only flips and stores device.power.
                    case R.id.iv_power:
                        if (controllable) {
                            if(device.isPowerOnly()) {
                                UBluRay.power(device);
                            } else {
                                if (v.isSelected()) {
                                    UBluRay.off(device);
                                } else {
                                    UBluRay.on(device);
                                }
                                v.setSelected(!v.isSelected());
                            }
                        } else {
                            v.setSelected(!v.isSelected());
                            device.power = v.isSelected() ? 1 : 0;
                        }
                        break;
                }
            }
        };

        btn_menu.setOnClickListener(click);
        btn_subtitle.setOnClickListener(click);
        btn_audio.setOnClickListener(click);
        btn_play.setOnClickListener(click);
        btn_stop.setOnClickListener(click);
        iv_power.setOnClickListener(click);

        // Outside add mode the buttons show the stored model state; add-mode rows keep whatever
        // selection they already had.
        if (!isAdd) {
            btn_menu.setSelected(device.mute == 1);
            btn_subtitle.setSelected(device.subtitle == 1);
            btn_audio.setSelected(device.audio == 1);
            btn_play.setSelected(device.play == 1);
            btn_stop.setSelected(device.pause == 1);
            iv_power.setSelected(device.power == 1);

        }
    }

    /**
     * Binds the compact extension Blu-ray row: a power toggle and an ExtensionView filled from
     * device.extension.
     */
    private void blueRay1(View convertView, final BluRay device) {
        TextView tv_name = find(convertView, R.id.tv_name);
        final ImageView iv_power = find(convertView, R.id.iv_power);
        final ExtensionView ev_extension = find(convertView, R.id.ev_extension);
        if (isAdd || isPublicScene) {
            tv_name.setText(device.room_name+"-"+device.name);
        } else {
            tv_name.setText(device.name);
        }
        iv_power.setSelected(device.power == 1);
        iv_power.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the icon, stores 1 or 0 in device.power and, when controllable, sends the
                // single power command or on/off from the new state.
                v.setSelected(!v.isSelected());
                device.power = v.isSelected() ? 1 : 0;
                if (controllable) {
                    if(device.isPowerOnly()) {
                        UBluRay.power(device);
                    } else {
                        if (v.isSelected()) {
                            UBluRay.on(device);
                        } else {
                            UBluRay.off(device);
                        }
                    }
                }
            }
        });
        ev_extension.extension(device.extension);
    }

    /**
     * The toggle layout is shared by lighting channels and access-control settings; any other type
     * leaves the row unbound apart from delete().
     */
    private void toggle(View convertView, final T data) {
        T device = data;
        if (device instanceof LightingChannel) {
            lighting(convertView, (LightingChannel) device);
        } else if (device instanceof AccessControlSetting) {
            accessControl(convertView, (AccessControlSetting) device);
        }
    }

    /**
     * Binds the non-add curtain row: an on/off switch plus, for device_type 0x01, a 0–255 position
     * slider shown as a percentage. Changes are only stored in the model; no curtain command is
     * sent here.
     */
    private void curtain(View convertView, final Curtain data) {
        final Curtain device = data;
        Switch toggle = find(convertView, R.id.s_toggle);
        TextView tv_name = find(convertView, R.id.tv_name);
        if (isAdd || isPublicScene) {
            tv_name.setText(device.room_name+"-"+device.getName());
        } else {
            tv_name.setText(device.getName());
        }
        final TextView tv_value = find(convertView, R.id.tv_value);
        final SeekBar sb = find(convertView, R.id.isb_progress);
        // Position is taken as a 0–255 value and clamped to the slider ends.
        sb.setMax(255);
        if (device.motor_position <= 0) {
            sb.setProgress(0);
        } else if (device.motor_position >= 255) {
            sb.setProgress(255);
        }else {
            // A middle value is scaled before display, for example motor_position 128 gives
            // progress round(128/2.55) = 50.
            sb.setProgress((int)Math.round((double)device.motor_position/2.55));
        }
        // Guards the setChecked below against a checked listener left on this recycled switch.
        onBinding = true;
        toggle.setChecked(device.isToggleOn());
        onBinding = false;
        // A Switch updates its checked state and runs the checked listener before the click
        // listener, so here isToggleOn already shows the new value and turning on pushes the
        // slider and position to 255.
        toggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (device.isToggleOn()) {
                    sb.setProgress(sb.getMax());
                    device.motor_position = sb.getMax();
                }
            }
        });
        // Writes "1" or "0" into the model, re-syncs the switch to the model, and on turning off
        // resets the slider and position to 0.
        toggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!onBinding) {
                    device.setValue(isChecked ? "1" : "0");
                    toggle.setChecked(device.isToggleOn());
                    if (!device.isToggleOn()) {
                        sb.setProgress(0);
                        device.motor_position = 0;
                    }
                }
            }
        });

        // Only device_type 0x01 has a position slider; the other types hide it and detach its
        // listener.
        if (device.device_type == 0x01 ) {
            sb.setProgress(device.motor_position);
            percent(tv_value, device.motor_position);
            toggle.setChecked(!(device.motor_position <= 0));
            sb.setVisibility(View.VISIBLE);
            tv_value.setVisibility(View.VISIBLE);

            sb.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    percent(tv_value, progress);
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    int progress = seekBar.getProgress();
                    percent(tv_value, progress);
                    device.motor_position = progress;
                    if (progress > 0) {
                        toggle.setChecked(true);
                    } else {
                        toggle.setChecked(false);
                    }
                }
            });
        } else {
            // Clearing the listener stops a recycled listener bound to another curtain from
            // reacting to this row.
            sb.setProgress(0);
            sb.setVisibility(View.GONE);
            tv_value.setVisibility(View.GONE);
            sb.setOnSeekBarChangeListener(null);
        }
    }
    /**
     * Binds the add-mode curtain row: close, stop and open buttons that send UCurtain commands
     * when controllable and briefly show a pink highlight view, plus an optional position slider.
     */
    private void curtain1(View convertView, final T item) {
        final Curtain data = (Curtain) item;
        TextView tv_name = find(convertView, R.id.tv_name);
        if (isAdd || isPublicScene) {
            tv_name.setText(data.room_name+"-"+data.getName());
        } else {
            tv_name.setText(data.getName());
        }
        final View btn_prev = find(convertView, R.id.btn_left);
        final View btn_prev_pink = find(convertView, R.id.btn_left_pink);
        final View btn_stop = find(convertView, R.id.btn_stop);
        final View btn_stop_pink = find(convertView, R.id.btn_stop_pink);
        final View btn_next = find(convertView, R.id.btn_right);
        final View btn_next_pink = find(convertView, R.id.btn_right_pink);

        final TextView tv_value = find(convertView, R.id.tv_value);
        // Curtain type 0, 1 or anything else picks one of three icon pairs for the two direction
        // buttons.
        if(data.type == 0) {
            btn_prev.setBackgroundResource(R.drawable.selector_blinds_close);
            btn_next.setBackgroundResource(R.drawable.selector_blinds_open);
        } else if(data.type == 1){
            btn_prev.setBackgroundResource(R.drawable.selector_curtain_close);
            btn_next.setBackgroundResource(R.drawable.selector_curtain_open);
        } else {
            btn_prev.setBackgroundResource(R.drawable.selector_curtain_down);
            btn_next.setBackgroundResource(R.drawable.selector_curtain_up);
        }
        TextView tv_brand = find(convertView, R.id.tv_brand);
        tv_brand.setText(data.brand);

        // The left button sends down and the right button sends up; each press shows its pink twin
        // for DELAY ms.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.btn_left:
                        if(controllable) {
                            UCurtain.down(data);
                            // The highlight shows only when a command is actually sent.
                            postDelay(btn_prev_pink);
                        }
                        break;
                    case R.id.btn_stop:
                        if(controllable) {
                            UCurtain.stop(data);
                            postDelay(btn_stop_pink);
                        }
                        break;
                    case R.id.btn_right:
                        if(controllable) {
                            UCurtain.up(data);
                            postDelay(btn_next_pink);
                        }
                        break;
                }
            }
        };
        btn_prev.setOnClickListener(listener);
        btn_stop.setOnClickListener(listener);
        btn_next.setOnClickListener(listener);

        SeekBar sb = find(convertView, R.id.isb_progress);
        sb.setMax(255);
        // As in curtain(), only device_type 0x01 shows the slider, here set straight from
        // motor_position.
        if (data.device_type == 0x01 ) {
            sb.setProgress(data.motor_position);
            percent(tv_value, data.motor_position);
            sb.setVisibility(View.VISIBLE);
            tv_value.setVisibility(View.VISIBLE);

            sb.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    percent(tv_value, progress);
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                // The position command goes out once, when the drag ends; the model's
                // motor_position is not updated here.
                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    int progress = seekBar.getProgress();
                    percent(tv_value, progress);
                    if (controllable) {
                        UCurtain.position(data, progress);
                    }
                }
            });
        } else {
            sb.setProgress(0);
            sb.setVisibility(View.GONE);
            tv_value.setVisibility(View.GONE);
            sb.setOnSeekBarChangeListener(null);
        }
    }

    /**
     * Creating the runnable already makes the view visible; the handler hides it again after DELAY
     * ms.
     */
    private void postDelay(View button) {
        mHandler.postDelayed(new DismissRunnable(button), DELAY);
    }

    /**
     * Static, so it keeps only the view it hides and not the adapter.
     */
    private static class DismissRunnable implements Runnable {
        private View mView;

        public DismissRunnable(View button) {
            this.mView = button;
            // Showing the view in the constructor makes one object handle both the show and the
            // later hide.
            mView.setVisibility(View.VISIBLE);
        }

        @Override
        public void run() {
            // Runs on mHandler's looper DELAY ms after construction; repeated presses each
            // schedule their own hide.
            mView.setVisibility(View.GONE);
        }
    }

    /**
     * Binds an access-control toggle whose state is saved as a string keyed by device name, read
     * back on the next bind, and restored in preference to the model value.
     */
    private void accessControl(View convertView, final AccessControlSetting data){
        final AccessControlSetting device = data;
        Switch toggle = find(convertView, R.id.s_toggle);
        TextView tv_name = find(convertView, R.id.tv_name);
        if (isAdd || isPublicScene) {
            tv_name.setText(device.room_name+"-"+ device.getName());
        } else {
            tv_name.setText(device.getName());
        }
        // onBinding covers the whole restore, including the branches below that call setChecked.
        onBinding = true;
        // With no saved string the model's toggle value is used.
        String accessControlStatus = ESPDevicesCustomizedStatusUtils.getString(UApp.app(),device.name);
        if (accessControlStatus == null || accessControlStatus.isEmpty()){
            toggle.setChecked(device.isToggleOn());
        } else {
            // The identity fields are matched as one prefix built from the device, so a "-"
            // inside icon, name or room does not shift them; the rest is the numeric status.
            String accessPrefix = device.access_id + "-" + device.icon + "-" + device.name + "-" + device.room_name + "-";
            // A saved string made for another identity under the same name is ignored in favour of
            // the model.
            if (accessControlStatus.startsWith(accessPrefix)) {
                // Any non-zero status counts as on; for example a saved suffix "1" checks the
                // switch.
                int accessStatus = Integer.valueOf(accessControlStatus.substring(accessPrefix.length()));
                if (accessStatus == 0){
                    toggle.setChecked(false);
                }else {
                    toggle.setChecked(true);
                }
            } else {
                toggle.setChecked(device.isToggleOn());
            }
        }
        onBinding = false;
        // The listener is attached after the initial state, so it reacts only to user changes or
        // to recycled rebinds outside onBinding.
        toggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!onBinding) {
                    device.setValue(isChecked ? "1" : "0");
                    toggle.setChecked(device.isToggleOn());
                    // Unlike the other toggles this sends the command without checking
                    // controllable, and saves the new status as identity prefix plus 1 or 0.
                    if(isChecked) {
                        UAccessControl.on(device);
                        device.status = 1;
                        ESPDevicesCustomizedStatusUtils.setString(UApp.app(), device.name, device.access_id + "-" + device.icon + "-" +
                                device.name + "-" + device.room_name + "-" + 1);
                    } else {
                        UAccessControl.off(device);
                        device.status = 0;
                        ESPDevicesCustomizedStatusUtils.setString(UApp.app(), device.name, device.access_id + "-" + device.icon + "-" +
                                device.name + "-" + device.room_name + "-" + 0);
                    }
                }
            }
        });
    }

    /**
     * Binds an on/off lighting channel: the switch mirrors isToggleOn and user changes write "1"
     * or "0" into the channel.
     */
    private void lighting(View convertView, final LightingChannel data) {
        final LightingChannel device = data;
        Switch toggle = find(convertView, R.id.s_toggle);
        TextView tv_name = find(convertView, R.id.tv_name);
        if (isAdd || isPublicScene) {
            tv_name.setText(device.room_name+"-"+device.getName());
        } else {
            tv_name.setText(device.getName());
        }
        // onBinding stops an older listener on this recycled switch from sending a command during
        // the rebind.
        onBinding = true;
        toggle.setChecked(device.isToggleOn());
        onBinding = false;
        // In add mode a row that is not controllable gets no listener, but it keeps any listener a
        // recycled view already had, guarded only by onBinding.
        if (!isAdd || controllable) {
            toggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (!onBinding) {
                        // Re-checks from the model after writing, so the switch shows whatever
                        // isToggleOn reports for the new value.
                        device.setValue(isChecked ? "1" : "0");
                        toggle.setChecked(device.isToggleOn());
                        if (controllable) {
                            if (isChecked) {
                                ULighting.on(device);
                            } else {
                                ULighting.off(device);
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Binds a single dimmer channel: a 0–255 slider whose value is kept as a string in the channel
     * and shown as a percentage.
     */
    private void dimmer(View convertView, final T data) {
        final LightingChannel device = (LightingChannel) data;
        TextView tv_name = find(convertView, R.id.tv_name);
        if (isAdd || isPublicScene) {
            tv_name.setText(device.room_name+"-"+data.getName());
        } else {
            tv_name.setText(data.getName());
        }
        SeekBar sb = find(convertView, R.id.isb_progress);
        final TextView tv_value = find(convertView, R.id.tv_percent);
        sb.setMax(255);
        // A missing or non-numeric value falls back to 0 through Utils.toInt.
        sb.setProgress(Utils.toInt(device.getValue(), 0));
        percent(tv_value, Utils.toInt(device.getValue(), 0));
        if (!isAdd || controllable) {
            sb.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    percent(tv_value, seekBar.getProgress());
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                // On release the level is stored as a decimal string, for example "128", and sent
                // with ULighting.dimmer when controllable.
                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    percent(tv_value, seekBar.getProgress());
                    device.setValue(String.valueOf(seekBar.getProgress()));
                    if (controllable) {
                        ULighting.dimmer(device, seekBar.getProgress());
                    }
                }
            });
        }
    }

    /**
     * Binds a colour channel whose colors array holds brightness followed by red, green and blue.
     * The slider sets brightness, and a tap on the colour swatch opens ColorDialog.
     */
    private void colorful(View convertView, final T data) {
        final LightingChannel device = (LightingChannel) data;
        TextView tv_name = find(convertView, R.id.tv_name);
        if (isAdd || isPublicScene) {
            tv_name.setText(device.room_name + "-" + data.getName());
        } else {
            tv_name.setText(data.getName());
        }
        final ColorfulView colorfulView = find(convertView, R.id.cv_color);
        final SeekBar sb = find(convertView, R.id.bsb_progress);
        final TextView tv_value = find(convertView, R.id.tv_percent);
        sb.setMax(255);

        // A channel without colors gets a fresh four-int array, all zero, so later writes by index
        // have a place to go.
        if (device.colors == null) {
            device.colors = new int[4];
            device.colors[0] = 0x00;
            sb.setProgress(0);
            tv_value.setText(0 + "%");
        } else {
            sb.setProgress(device.colors[0]);
            percent(tv_value, device.colors[0]);
            // Controllable rows use setColor and other rows setColorForScene to paint the swatch
            // from the stored array.
            if (controllable) {
                colorfulView.setColor(device.colors);
            } else {
                colorfulView.setColorForScene(device.colors);
            }
        }
        if (!isAdd || controllable) {
            sb.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    percent(tv_value, progress);
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                // The command needs RGB already scaled by brightness, for example red 200 at
                // progress 128 gives 200*128/255 = 100 in integer arithmetic.
                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    int progress = seekBar.getProgress();
                    percent(tv_value, progress);
                    int color = colorfulView.getColor();
                    device.colors[0] = progress;
                    device.colors[1] = Color.red(color);
                    device.colors[2] = Color.green(color);
                    device.colors[3] = Color.blue(color);
                    // Brightness 0 sends black; any other level scales each channel
                    // proportionally.
                    if (progress != 0) {
                        device.colors[1] = device.colors[1] * progress / 255;
                        device.colors[2] = device.colors[2] * progress / 255;
                        device.colors[3] = device.colors[3] * progress / 255;
                    }
                    if (progress == 0) {
                        device.colors[1] = 0;
                        device.colors[2] = 0;
                        device.colors[3] = 0;
                    }
                    if (controllable) {
                        ULighting.brightness(device);
                    }
                    // After sending, the array goes back to the unscaled swatch colour, so the
                    // next change scales from the full colour and not from an already dimmed one.
                    device.colors[0] = progress;
                    device.colors[1] = Color.red(color);
                    device.colors[2] = Color.green(color);
                    device.colors[3] = Color.blue(color);
                }
            });

            // The dialog edits this channel and this view; pickColorful2Dialog handles sending
            // when it closes.
            colorfulView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pickColorful2Dialog(convertView.getContext(), device, colorfulView);
                }
            });
        }
    }

    /**
     * Opens the colour dialog bound to the channel and, when it closes, sends the chosen colour at
     * the stored brightness, then puts the unscaled colour back in the array.
     */
    private void pickColorful2Dialog(Context context, final LightingChannel channel, final ColorfulView colorfulView) {
        ColorDialog dialog = ColorDialog.with(context).channel(channel).setColor(colorfulView);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Paints the swatch from the array before scaling, so the swatch shows the full
                // colour.
                colorfulView.rgb(channel.colors);
                // With brightness set, RGB is scaled like the slider does, for example 255 at
                // brightness 51 gives 51.
                if(channel.colors[0] != 0) {
                    channel.colors[1] = channel.colors[1] * channel.colors[0] / 255;
                    channel.colors[2] = channel.colors[2] * channel.colors[0] / 255;
                    channel.colors[3] = channel.colors[3] * channel.colors[0] / 255;
                } else {
                    // Brightness 0 is raised to full, 255, so a colour picked at zero brightness
                    // still lights and is sent unscaled.
                    channel.colors[0] = 255;
                }
                if (controllable) {
                    ULighting.argb(channel);
                }
                // Reads RGB back from the swatch, so the array again holds the unscaled colour
                // while brightness keeps the value used above.
                int color = colorfulView.getColor();
                channel.colors[1] = Color.red(color);
                channel.colors[2] = Color.green(color);
                channel.colors[3] = Color.blue(color);
            }
        });
        dialog.show();
    }

    /**
     * Turns a 0–255 level into a whole percentage, clamped to 0% and 100%.
     */
    private void percent(TextView tv, float value) {
        if (value <= 0) {
            tv.setText("0%");
        } else if (value >= 255) {
            tv.setText("100%");
        } else {
            // Rounds the scaled value, for example 128 → 128/2.55 = 50.2 → "50%" and 1 → 0.39 →
            // "0%".
            tv.setText((int) Math.round((double)value / 2.55) + "%");
        }
    }

    /**
     * Binds a two-slider channel: brightness on a 0–255 slider in colors[0], and a second value
     * shown as 3000 to 6000 whose converted form goes in colors[1].
     */
    private void dimmer4(View convertView, final T data) {
        final LightingChannel device = (LightingChannel) data;
        TextView tv_name = find(convertView, R.id.tv_name);
        if (isAdd || isPublicScene) {
            tv_name.setText(device.room_name+"-"+data.getName());
        } else {
            tv_name.setText(data.getName());
        }
        final SeekBar sb = find(convertView, R.id.isb_progress);
        final SeekBar csb =find(convertView, R.id.isb_progress_c);
        final TextView tv_value = find(convertView, R.id.tv_percent);
        final TextView tv_value_c = find(convertView, R.id.tv_value_c);
        sb.setMax(255);
        sb.setProgress(Utils.toInt(device.getValue(), 0));
        percent(tv_value, Utils.toInt(device.getValue(), 0));
        // The second slider runs 0–3000 and its value is shown with 3000 added, so progress 1500
        // shows "4500".
        csb.setMax(3000);
        // A channel without colors gets a two-int array so both listeners can write by index.
        if (device.colors == null) {
            device.colors = new int[2];
            device.colors[0] = 0;
        } else {
            sb.setProgress(device.colors[0]);
            percent(tv_value, device.colors[0]);
            // Converts the stored colors[1] back to the displayed value with ULighting._255toc,
            // and sets the slider to that value minus 3000.
            int c = ULighting._255toc(device.colors[1]);
            csb.setProgress(c - 3000);
            tv_value_c.setText(c + "");
        }
        sb.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                percent(tv_value, progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            // Releasing brightness stores it and sends both values with ULighting.cw.
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                int progress = seekBar.getProgress();
                percent(tv_value, progress);
                device.colors[0] = progress;
                if(controllable) {
                    ULighting.cw(device);
                }
            }
        });

        csb.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                tv_value_c.setText((progress + 3000) + "");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            // The displayed value (progress + 3000) is converted to the stored form with
            // ULighting.cto255 before sending; for example progress 1000 passes 4000.
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                int progress = seekBar.getProgress();
                tv_value_c.setText((progress + 3000) + "");
                progress = progress + 3000;
                device.colors[1] = ULighting.cto255(progress);
                if(controllable) {
                    ULighting.cw(device);
                }
            }
        });
    }

    /**
     * Binds an air-conditioner row: main power, an optional second power switch for some
     * sync-type-2 devices, and the mode, speed and temperature panel drawn by updateConditioner.
     * For sync types 1 and 2 the power state is saved and restored through ESPUtils under a
     * per-device key.
     */
    private void conditioner(View convertView, final T data) {
        final Conditioner device = (Conditioner) data;
        TextView tv_name = find(convertView, R.id.tv_name);
        ImageView iv_power = find(convertView, R.id.iv_power);

        final Switch sw_power = find(convertView, R.id.sw_power);
        // Hidden first so a recycled row does not keep showing the second switch for a device that
        // lacks it.
        sw_power.setVisibility(View.GONE);
        // The second switch appears only for sync type 2 with logic_on 0 or 1, and shows power_1
        // == 1 as checked.
        if((device.sync_type == 2) && ((device.logic_on == 0) || (device.logic_on == 1))) {
            sw_power.setVisibility(View.VISIBLE);
            if(device.power_1 == 1) {
                sw_power.setChecked(true);
            } else {
                sw_power.setChecked(false);
            }
            if (!isAdd || controllable) {
                sw_power.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // isPressed is true only for a user touch, so the setChecked calls during
                        // binding do not change power_1 or send commands.
                        if (buttonView.isPressed()) {
                            if(!isChecked){
                                device.power_1 = 0;
                                if (controllable) {
                                    UConditioner.off_1(device);
                                }
                            }else {
                                device.power_1 = 1;
                                if (controllable) {
                                    UConditioner.on_1(device);
                                }
                            }
                        }
                    }
                });
            }
        }

        // A controllable sync-type-1 device takes its power state from the saved value, default 0,
        // so the row shows the last state set from this app.
        if (device.sync_type == 1 && controllable) {
            // Key format is user id, room id, device id and a fixed suffix, joined as strings so
            // each device in each account has its own entry.
            device.power = ESPUtils.getInt(convertView.getContext(), UConfig.with().uid() + device.room_id + device.device_id + "conditionerPowerStatus", 0);
        }

        // The same restore applies to sync-type-2 devices that show the second power switch.
        if ((device.sync_type == 2) && controllable && ((device.logic_on == 0) || (device.logic_on == 1))) {
            device.power = ESPUtils.getInt(convertView.getContext(), UConfig.with().uid() + device.room_id + device.device_id + "conditionerPowerStatus", 0);
        }

        if (isAdd || isPublicScene) {
            tv_name.setText(device.room_name+"-"+device.getName());
        } else {
            tv_name.setText(device.getName());
        }
        iv_power.setSelected(device.isPowerOn());

        // Draws the mode, speed and temperature panel, or hides it when the power is off.
        updateConditioner(convertView, device);

        if (!isAdd || controllable) {
            iv_power.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Power is flipped in the model first and the icon follows the model.
                    device.power = device.isPowerOn() ? 0 : 1;
                    v.setSelected(device.isPowerOn());
                    if (controllable) {

                    // Saves the new power value for the same device groups that restore it during
                    // binding.
                    if (device.sync_type == 1) {
                        ESPUtils.setInt(convertView.getContext(), UConfig.with().uid() + device.room_id + device.device_id + "conditionerPowerStatus", device.power);
                    }
                    if ((device.sync_type == 2) && ((device.logic_on == 0) || (device.logic_on == 1))) {
                        ESPUtils.setInt(convertView.getContext(), UConfig.with().uid() + device.room_id + device.device_id + "conditionerPowerStatus", device.power);
                    }

                        // Turning off also resets the saved temperature for sync types 1 and 2 to
                        // the default temperature, so the next power-on starts from it.
                        if (device.isPowerOn()) {
                            UConditioner.on(device);
                        } else {
                            UConditioner.off(device);

                        if (device.sync_type == 1 || device.sync_type == 2) {
                            ESPUtils.setInt(convertView.getContext(), UConfig.with().uid() + device.room_id + device.device_id + "conditionerTemp", TempUtils.progress(device.default_temper * 10, device.min_temper));
                        }
                    }
                } else {
                    // Without control, setTemp2(0) is applied to the model instead of a command.
                    device.setTemp2(0);
                }
                    // Redraws the panel so it appears or disappears with the new power state.
                    updateConditioner(convertView, device);
                }
            });
        }
    }

    /**
     * Shows the conditioner panel only while powered, fills it from the model and saved values,
     * and wires the mode, speed and temperature controls.
     */
    void updateConditioner(View convertView, Conditioner device) {
        ViewStub viewStub = find(convertView, R.id.sv_progress);
        ViewStub conditioner = find(convertView, R.id.sv_conditioner);
        // Both stubs are hidden first so a powered-off device on a recycled row does not show the
        // panel.
        viewStub.setVisibility(View.GONE);
        conditioner.setVisibility(View.GONE);
        if (device.isPowerOn()) {
            viewStub.setVisibility(View.VISIBLE);
            conditioner.setVisibility(View.VISIBLE);
            TextView tv_value = find(convertView, R.id.tv_value);
            SeekBar bar = find(convertView, R.id.sb_progress);
            ConditionerView mode = find(convertView, R.id.cv_mode);
            ConditionerView speed = find(convertView, R.id.cv_speed);
            mode.mode();
            speed.speed();
            // device_type 0xB passes 0 to setdehumid and every other type passes 1.
            if(device.device_type == 0xB) {
                mode.setdehumid(0);
            } else {
                mode.setdehumid(1);
            }
            // Saved mode, speed and temperature override the model only for controllable
            // sync-type-1 or sync-type-2 devices.
            if (device.sync_type == 1 && controllable || device.sync_type == 2 && controllable) {
                // Mode is saved 0-based and the model is 1-based, so saved 2 restores mode 3;
                // values outside 0–3, including the default -1, leave the model alone.
                int mode0 = ESPUtils.getInt(convertView.getContext(), UConfig.with().uid() + device.room_id + device.device_id + "conditionerMode", -1);
                if (mode0 >= 0 && mode0 <= 3) {
                    device.mode = mode0 + 1;
                }
                // Fan speed is saved and restored the same way, as 0–3 mapped to 1–4.
                int speed0 = ESPUtils.getInt(convertView.getContext(), UConfig.with().uid() + device.room_id + device.device_id + "conditionerSpeed", -1);
                if (speed0 >= 0 && speed0 <= 3) {
                    device.fan_speed = speed0 + 1;
                }
                // When nothing is saved the default derived from default_temper is used; a
                // positive progress is turned back into a temperature with min_temper*10 added.
                int progress = ESPUtils.getInt(convertView.getContext(), UConfig.with().uid() + device.room_id + device.device_id + "conditionerTemp", TempUtils.progress(device.default_temper * 10, device.min_temper));
                if (progress > 0) {
                    device.temperature = TempUtils.convert(progress + device.min_temper * 10);
                }
            }

            // A controllable device with no temperature starts at default_temper, or at min_temper
            // when that is also 0.
            if (controllable) {
                if (device.temperature == 0) {
                    if (device.default_temper == 0) {
                        device.temperature = device.min_temper;
                    } else {
                        device.temperature = device.default_temper;
                    }
                }
            }
            // Clamps the temperature into the device's range before it drives the slider.
            if (device.temperature > device.max_temper) {
                device.temperature = device.max_temper;
            }
            if (device.temperature < device.min_temper) {
                device.temperature = device.min_temper;
            }

            // The old listener is detached first so setting max and progress does not call
            // setTemp2 on this device or on the one a recycled row showed before.
            bar.setOnSeekBarChangeListener(null);
            // The slider covers the range above the minimum, for example min 16, max 30,
            // temperature 24 gives max 14 and progress 8.
            updateProgress(bar, device.max_temper - device.min_temper, device.temperature - device.min_temper);
            updateProgressValue(tv_value, device.temperature);
            mode.modeSelection(device.mode);
            speed.speedSelection(device.fan_speed);

            if (!isAdd || controllable) {
                // Taps give 1–4; the model takes the mode, the matching command is sent when
                // controllable, and sync types 1 and 2 save checked - 1.
                mode.setListener(new ConditionerView.OnTapListener() {
                    @Override
                    public void onTap(int checked) {
                        device.setMode(checked);
                        if (controllable) {
                            if (checked == 1) {
                                UConditioner.cool(device);
                            }
                            if (checked == 2) {
                                UConditioner.warn(device);
                            }
                            if (checked == 3) {
                                UConditioner.fan(device);
                            }
                            if (checked == 4) {
                                UConditioner.dehumid(device);
                            }
                            if (device.sync_type == 1 || device.sync_type == 2) {
                                ESPUtils.setInt(convertView.getContext(), UConfig.with().uid() + device.room_id + device.device_id + "conditionerMode", checked - 1);
                            }
                        }
                    }
                });
                // Speed taps follow the mode pattern: 1 high, 2 mid, 3 low, 4 auto, saved as
                // checked - 1.
                speed.setListener(new ConditionerView.OnTapListener() {
                    @Override
                    public void onTap(int checked) {
                        device.setSpeed(checked);
                        if (controllable) {
                            if (checked == 1) {
                                UConditioner.high(device);
                            }
                            if (checked == 2) {
                                UConditioner.mid(device);
                            }
                            if (checked == 3) {
                                UConditioner.low(device);
                            }
                            if (checked == 4) {
                                UConditioner.auto(device);
                            }
                            if (device.sync_type == 1 || device.sync_type == 2) {
                                ESPUtils.setInt(convertView.getContext(), UConfig.with().uid() + device.room_id + device.device_id + "conditionerSpeed", checked - 1);
                            }
                        }
                    }
                });

                // During a drag the model temperature follows the slider and the label refreshes
                // 500 ms later; the command and save wait for the release.
                bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                        // setTemp2 turns the raw progress into device.temperature, which the
                        // delayed refresh then shows.
                        device.setTemp2(progress);
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                updateProgressValue(tv_value, device.temperature);
                            }
                        }, 500);
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {

                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                        // Sends the temperature the drag left in the model.
                        if (controllable) {
                            UConditioner.temperature(device, device.temperature);
                            if (device.sync_type == 1 || device.sync_type == 2) {
                                // Saves progress times ten, the scale the restore above adds
                                // min_temper*10 to.
                                ESPUtils.setInt(convertView.getContext(), UConfig.with().uid() + device.room_id + device.device_id + "conditionerTemp", seekBar.getProgress() * 10);
                            }
                        }
                    }
                });
            }
        } else {
            // A powered-off sync-type-2 device has its saved temperature reset to the default on
            // every bind.
            if (device.sync_type == 2) {
                ESPUtils.setInt(convertView.getContext(), UConfig.with().uid() + device.room_id + device.device_id + "conditionerTemp", TempUtils.progress(device.default_temper * 10, device.min_temper));
            }
        }
    }

    /**
     * Binds a heating row: a power toggle that updates the model, sends UHeating on/off when
     * controllable and redraws the temperature panel.
     */
    private void heating(View convertView, final T data) {
        final Heating device = (Heating) data;
        TextView tv_name = find(convertView, R.id.tv_name);
        final ImageView iv_power = find(convertView, R.id.iv_power);
        if (isAdd || isPublicScene) {
            tv_name.setText(device.room_name+"-"+ device.getName());
        } else {
            tv_name.setText(device.getName());
        }
        iv_power.setSelected(device.isPowerOn());

        // Draws the panel for the current power state before any listener is attached.
        updateHeating(convertView, device);

        if (!isAdd || controllable) {
            iv_power.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Power is flipped in the model and the icon is set from it.
                    device.power = device.isPowerOn() ? 0 : 1;
                    if (device.isPowerOn()) {
                        iv_power.setSelected(true);
                    } else {
                        iv_power.setSelected(false);
                    }
                    if (controllable) {
                        if (device.isPowerOn()) {
                            UHeating.on(device);
                        } else {
                            UHeating.off(device);
                        }
                    }
                    // Redraws so the temperature panel appears or disappears with the new power
                    // state.
                    updateHeating(convertView, device);
                }
            });
        }
    }

    /**
     * Shows the heating temperature slider only while powered and keeps device.temperature within
     * the device's range.
     */
    void updateHeating(View convertView, Heating device) {
        ViewStub viewStub = find(convertView, R.id.sv_progress);
        viewStub.setVisibility(View.GONE);
        if (device.isPowerOn()) {
            viewStub.setVisibility(View.VISIBLE);
            TextView tv_value = find(convertView, R.id.tv_value);
            SeekBar bar = find(convertView, R.id.sb_progress);

            // A controllable device with no temperature starts at default_temper, or at min_temper
            // if that is 0.
            if (controllable) {
                if (device.temperature == 0) {
                    if (device.default_temper == 0) {
                        device.temperature = device.min_temper;
                    } else {
                        device.temperature = device.default_temper;
                    }
                }
            }
            // Clamps into range; a value equal to a bound is left as it is.
            if (device.temperature > device.max_temper) {
                device.temperature = device.max_temper;
            } else if (device.temperature < device.min_temper) {
                device.temperature = device.min_temper;
            }


            // Detaching first keeps the setMax and setProgress below from firing an old listener.
            bar.setOnSeekBarChangeListener(null);
            updateProgress(bar, device.max_temper - device.min_temper, device.temperature - device.min_temper);
            updateProgressValue(tv_value, device.temperature);

            if (!isAdd || controllable) {
                bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                        // Progress is the offset from min_temper, for example min 5 and progress
                        // 15 give 20; the label refreshes after 500 ms.
                        device.setTemp(progress + device.min_temper);
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                updateProgressValue(tv_value, device.getTemp());
                            }
                        }, 500);
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {

                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                        // Sends the temperature held in the model once the drag ends.
                        if (controllable) {
                            UHeating.temperature(device, device.getTemp());
                        }
                    }
                });
            }
        }
    }

    /**
     * Binds a relay row: only a power icon whose clicks flip device.power, with no command sent
     * and no isAdd check.
     */
    private void relay(View convertView, final RelayDevice device) {
        ImageView iv_power = find(convertView, R.id.iv_power);
        TextView tv_name = find(convertView, R.id.tv_name);
        if (isAdd || isPublicScene) {
            tv_name.setText(device.room_name+"-"+device.getName());
        } else {
            tv_name.setText(device.getName());
        }
        iv_power.setSelected(device.isPowerOn());
        iv_power.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips between 0 and 1 in the model and shows the result on the icon.
                device.power = device.isPowerOn() ? 0 : 1;
                iv_power.setSelected(device.isPowerOn());
            }
        });
    }

    /**
     * Binds a ventilation row: a power toggle that sends UConditioner on/off when controllable and
     * redraws the fan-speed selector.
     */
    private void ventilation(View convertView, final T data) {
        final Ventilation device = (Ventilation) data;
        TextView tv_name = find(convertView, R.id.tv_name);
        final ImageView iv_power = find(convertView, R.id.iv_power);
        if (isAdd || isPublicScene) {
            tv_name.setText(device.room_name+"-"+ device.getName());
        } else {
            tv_name.setText(device.getName());
        }
        iv_power.setSelected(device.isPowerOn());

        updateVentilation(convertView, device);

        if (!isAdd || controllable) {
            iv_power.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Power is flipped in the model first and the icon and command follow it.
                    device.power = device.isPowerOn() ? 0 : 1;
                    if (device.isPowerOn()) {
                        iv_power.setSelected(true);
                    } else {
                        iv_power.setSelected(false);
                    }
                    if (controllable) {
                        if (device.isPowerOn()) {
                            UConditioner.on(device);
                        } else {
                            UConditioner.off(device);
                        }
                    }
                    updateVentilation(convertView, device);
                }
            });
        }
    }

    /**
     * Shows the fan-speed selector only while powered and sends speed commands on taps.
     */
    void updateVentilation(View convertView, Ventilation device) {
        LinearLayout ll_speed = find(convertView, R.id.ll_speed);
        ConditionerView conditionerView = find(convertView, R.id.cv_speed);
        // speed() is called before the visibility check, so the selector is set up in both power
        // states.
        conditionerView.speed();
        ll_speed.setVisibility(View.GONE);
        if (device.isPowerOn()) {
            ll_speed.setVisibility(View.VISIBLE);
            conditionerView.speedSelection(device.fan_speed);

            if (!isAdd || controllable) {
                // Taps give 1–4, stored directly in fan_speed and sent as high, mid, low or auto
                // when controllable.
                conditionerView.setListener(new ConditionerView.OnTapListener() {
                    @Override
                    public void onTap(int checked) {
                        device.fan_speed = checked;
                        if (controllable) {
                            if (checked == 1) {
                                UConditioner.ventilationHigh(device);
                            }
                            if (checked == 2) {
                                UConditioner.ventilationMid(device);
                            }
                            if (checked == 3) {
                                UConditioner.ventilationLow(device);
                            }
                            if (checked == 4) {
                                UConditioner.ventilationAuto(device);
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * Binds a dehumidifier row: a power toggle sharing the conditioner commands, and a humidity
     * slider drawn by updateDehumidify.
     */
    private void dehumidify(View convertView, final T data) {
        final Dehumidify device = (Dehumidify) data;
        TextView tv_name = find(convertView, R.id.tv_name);
        final ImageView iv_power = find(convertView, R.id.iv_power);
        if (isAdd || isPublicScene) {
            tv_name.setText(device.room_name+"-"+ device.getName());
        } else {
            tv_name.setText(device.getName());
        }
        iv_power.setSelected(device.isPowerOn());

        updateDehumidify(convertView, device);

        if (!isAdd || controllable) {
            iv_power.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    device.power = device.isPowerOn() ? 0 : 1;
                    if (device.isPowerOn()) {
                        iv_power.setSelected(true);
                    } else {
                        iv_power.setSelected(false);
                    }
                    if (controllable) {
                        if (device.isPowerOn()) {
                            UConditioner.on(device);
                        } else {
                            UConditioner.off(device);
                        }
                    }
                    updateDehumidify(convertView, device);
                }
            });
        }
    }

    /**
     * Shows the humidity slider only while powered; the slider works in tenths of a percent above
     * min_dehumidify.
     */
    void updateDehumidify(View convertView, Dehumidify device) {
        ViewStub viewStub = find(convertView, R.id.sv_progress);
        viewStub.setVisibility(View.GONE);
        if (device.isPowerOn()) {
            viewStub.setVisibility(View.VISIBLE);
            TextView tv_value = find(convertView, R.id.tv_value);
            SeekBar bar = find(convertView, R.id.sb_progress);
            // The maximum comes from TempUtils.dehumidifyMaxProgress for this device.
            bar.setMax(TempUtils.dehumidifyMaxProgress(device));
            // Clamps the target humidity into the device's range before it is shown.
            if (device.set_humidity < device.min_dehumidify) {
                device.set_humidity = device.min_dehumidify;
            } else if (device.set_humidity > device.max_dehumidify) {
                device.set_humidity = device.max_dehumidify;
            }
            // For example min 30 and humidity 45 give progress (45 - 30) * 10 = 150.
            bar.setProgress((device.set_humidity - device.min_dehumidify) * 10);

            updateProgressValue(tv_value, device.set_humidity, "%");

            if (!isAdd || controllable) {
                bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                        // Integer division drops the tenths, so progress 157 shows 15 + 30 = 45%.
                        int human = device.min_dehumidify;
                        if (progress != 0) {
                            human = (progress / 10) + device.min_dehumidify;
                        }
                        updateProgressValue(tv_value, human, "%");
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {

                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                        // On release the same conversion sets the model humidity; the command
                        // value comes from TempUtils using the raw progress.
                        int progress = seekBar.getProgress();
                        int humidity = device.min_dehumidify;
                        if (progress != 0) {
                            humidity = (progress / 10) + device.min_dehumidify;
                        }
                        device.setHumidity(humidity);
                        updateProgressValue(tv_value, device.set_humidity, "%");
                        if (controllable) {
                            int value = TempUtils.getDehumidifyTemp(progress, device);
                            UConditioner.dehumidify(device, TempUtils.convert(value));
                        }
                    }
                });
            }
        }
    }

    /**
     * Max is set before progress so the progress is not clamped by the previous row's maximum.
     */
    private void updateProgress(SeekBar sb, int max, int progress) {
        sb.setMax(max);
        sb.setProgress(progress);
    }

    /**
     * Adds the Celsius unit used by the temperature labels.
     */
    private void updateProgressValue(TextView tv, int value) {
        updateProgressValue(tv, value, "°C");
    }

    /**
     * Joins number and unit with no space, for example 24 and "°C" give "24°C".
     */
    private void updateProgressValue(TextView tv, int value, String unit) {
        tv.setText(value + unit);
    }

    /**
     * Binds a scene row: the name label is the only control, and a click runs the scene when
     * controllable or, for a non-custom scene outside add mode, edits its scene id.
     */
    private void scene(View convertView, final T data) {
        final Scene device = (Scene) data;
        TextView tv_name = find(convertView, R.id.tv_name);

        // A new executor is made per bind and captured by the click listeners.
        final SceneExecutor mExecutor = new SceneExecutor();

        // Custom scenes always show their name, prefixed with the room name in add mode when one
        // is set.
        if (device.isCustomScene()) {
            if (isAdd && device.room_name != null) {
                tv_name.setText(device.room_name+"-"+device.name);
            } else {
                tv_name.setText(device.name);
            }
            if (controllable) {
                tv_name.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mExecutor.control(device);
                    }
                });
            } else {
                // Clearing the listener keeps a recycled row from running another scene.
                tv_name.setOnClickListener(null);
            }
        } else {
            // A non-custom scene without a name is labelled from the localized scene_id string
            // filled with its number.
            if (TextUtils.isEmpty(device.name)) {
                final String sceneId = mContext.getString(R.string.scene_id, String.valueOf(device.scene_id));
                if (isAdd && device.room_name != null) {
                    tv_name.setText(device.room_name+"-"+sceneId);
                } else {
                    tv_name.setText(sceneId);
                }
            } else {
                if (isAdd && device.room_name != null) {
                    tv_name.setText(device.room_name+"-"+device.name);
                } else {
                    tv_name.setText(device.name);
                }
            }
            if (controllable) {
                tv_name.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mExecutor.control(device);
                    }
                });
            } else {
                // Not controllable and not in add mode, a click asks for a new scene id; in add
                // mode the label keeps whatever listener the recycled view had.
                if(!isAdd) {
                    tv_name.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            InputDialog.with(mContext).scene().listener(new EListener<String>() {
                                @Override
                                public void onInvoked(View view, String value, int flag) {
                                    // An empty entry leaves the scene unchanged.
                                    if (TextUtils.isEmpty(value)) {
                                        return;
                                    }
                                    // Input that Utils.toInt cannot parse falls back to scene id
                                    // 1, while the label shows the text as entered.
                                    device.scene_id = Utils.toInt(value, 1);
                                    final String sceneId = mContext.getString(R.string.scene_id, value);
                                    tv_name.setText(sceneId);
                                }
                            }).show();
                        }
                    });
                }
            }
        }
    }

    /**
     * Binds a display row: power and mute controls, a volume slider tied to mute, and
     * signal-source and extension views handed the same device and flags.
     */
    private void display(View convertView, final T data) {
        final Display device = (Display) data;
        TextView tv_name = find(convertView, R.id.tv_name);
        final TextView tv_volume = find(convertView, R.id.tv_volume);
        TextView tv_volume_label = find(convertView, R.id.tv_volume_label);
        final ImageView iv_power = find(convertView, R.id.iv_power);
        final Button btn_mute = find(convertView, R.id.btn_mute);
        final SeekBar sb_progress = find(convertView, R.id.sb_progress);
        final SignalSourceView signalSource = find(convertView, R.id.sv_signalsource);
        final ExtensionView extension = find(convertView, R.id.ev_extension);

        // Sync-type-1 devices with a single power command get the alternate power icon, and their
        // selection is never changed below.
        if (device.sync_type == 1 && device.isPowerOnly()) {
            iv_power.setImageDrawable(convertView.getResources().getDrawable(R.drawable.selector_power_1));
        }

        // Likewise a single mute command gets its own colours and background and is never shown as
        // selected.
        if (device.sync_type == 1 && device.isMuteOnly()) {
            btn_mute.setTextColor(convertView.getResources().getColorStateList(R.color.selector_white_pink_1));
            btn_mute.setBackgroundResource(R.drawable.selector_blu_ray_extension_1);
        }

        if (!(device.sync_type == 1 && device.isMuteOnly())) {
            btn_mute.setSelected(device.isMuteOn());
        }
        // Volume is shown as 0–100, clamped by volumePercent.
        tv_volume.setText(volumePercent(device.volume));
        // The listener is detached before setProgress so the bind does not rewrite volume and mute
        // through an old listener.
        sb_progress.setOnSeekBarChangeListener(null);
        sb_progress.setProgress(device.volume);

        if (isAdd || isPublicScene) {
            tv_name.setText(device.room_name+"-"+ device.getName());
        } else {
            tv_name.setText(device.getName());
        }
        if (!(device.sync_type == 1 && device.isPowerOnly())) {
            iv_power.setSelected(device.isPowerOn());
        }

        // The child views receive the flags and the device before their state, so whatever they do
        // on signal() or extension() can use them.
        signalSource.setControllable(controllable);
        signalSource.setIsAdd(isAdd);
        signalSource.setmDevice(device);
        signalSource.signal(device.signalSource);
        extension.setControllable(controllable);
        extension.setIsAdd(isAdd);
        extension.setmDevice(device);
        extension.extension(device.extension);

        if (!isAdd || controllable) {
            iv_power.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The model power flips, but the command is chosen from the icon selection
                    // before it flips: a selected icon sends powerOff.
                    device.power = device.isPowerOn() ? 0 : 1;
                    if (controllable) {
                        if(iv_power.isSelected()) {
                            UDisplay.powerOff(device);
                        }else{
                            UDisplay.powerOn(device);
                        }
                    }
                    // Single-command power rows never change their selection.
                    if (!(device.sync_type == 1 && device.isPowerOnly())) {
                        iv_power.setSelected(!iv_power.isSelected());
                    }
                }
            });
            btn_mute.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Mute follows the same pattern: the model flips and a selected button sends
                    // muteOff, an unselected one muteOn.
                    device.mute = device.isMuteOn() ? 0 : 1;
                    if (controllable) {
                        if (btn_mute.isSelected()) {
                            UDisplay.muteOff(device);
                        } else {
                            UDisplay.muteOn(device);
                        }
                    }
                    // Muting also sets the slider to 0, which runs onProgressChanged and sets
                    // volume 0 and mute 1 in the model.
                    if (!btn_mute.isSelected()) {
                        sb_progress.setProgress(0);
                        if (!(device.sync_type == 1 && device.isMuteOnly())) {
                            btn_mute.setSelected(true);
                        }
                    } else {
                        if (!(device.sync_type == 1 && device.isMuteOnly())) {
                            btn_mute.setSelected(false);
                        }
                    }
                }
            });
            // Any volume change keeps mute consistent: 0 means muted, anything else unmuted, and
            // the button follows unless it is a single-command mute.
            sb_progress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    tv_volume.setText(volumePercent(progress));
                    device.volume = progress;
                    if (progress == 0) {
                        device.mute = 1;
                        if (!(device.sync_type == 1 && device.isMuteOnly())) {
                            btn_mute.setSelected(true);
                        }
                    } else {
                        device.mute = 0;
                        if (!(device.sync_type == 1 && device.isMuteOnly())) {
                            btn_mute.setSelected(false);
                        }
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                // The volume command is sent once, when the drag ends.
                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    device.volume = seekBar.getProgress();
                    if (controllable) {
                        UDisplay.volumeProgress(device, device.volume);
                    }
                }
            });
        }
    }


    /**
     * Binds an amplifier row with the same controls and rules as display(), sending UAmplifier
     * commands instead.
     */
    private void amplifier(View convertView, final T data) {
        final Amplifier device = (Amplifier) data;
        TextView tv_name = find(convertView, R.id.tv_name);
        final TextView tv_volume = find(convertView, R.id.tv_volume);
        TextView tv_volume_label =  find(convertView, R.id.tv_volume_label);
        final ImageView iv_power = find(convertView, R.id.iv_power);
        SignalSourceView signalSource = find(convertView, R.id.sv_signalsource);
        ExtensionView extension = find(convertView, R.id.ev_extension);
        final SeekBar sb_progress = find(convertView, R.id.sb_progress);
        final Button btn_mute =  find(convertView, R.id.btn_mute);

        // Single power and mute commands on sync type 1 get the alternate styles and keep a fixed
        // selection, as in display().
        if (device.sync_type == 1 && device.isPowerOnly()) {
            iv_power.setImageDrawable(convertView.getResources().getDrawable(R.drawable.selector_power_1));
        }

        if (device.sync_type == 1 && device.isMuteOnly()) {
            btn_mute.setTextColor(convertView.getResources().getColorStateList(R.color.selector_white_pink_1));
            btn_mute.setBackgroundResource(R.drawable.selector_blu_ray_extension_1);
        }

        if (!(device.sync_type == 1 && device.isMuteOnly())) {
            btn_mute.setSelected(device.isMuteOn());
        }

        if (isAdd || isPublicScene) {
            tv_name.setText(device.room_name+"-"+ device.getName());
        } else {
            tv_name.setText(device.getName());
        }
        if (!(device.sync_type == 1 && device.isPowerOnly())) {
            iv_power.setSelected(device.isPowerOn());
        }
        // Detaching before setProgress keeps the bind from firing the slider listener of a
        // recycled row.
        sb_progress.setOnSeekBarChangeListener(null);
        sb_progress.setProgress(device.volume);
        tv_volume.setText(volumePercent(device.volume));

        signalSource.setControllable(controllable);
        signalSource.setIsAdd(isAdd);
        signalSource.setmDevice(device);
        signalSource.signal(device.signalSource);
        extension.setControllable(controllable);
        extension.setIsAdd(isAdd);
        extension.setmDevice(device);
        extension.extension(device.extension);

        if (!isAdd || controllable) {
            // The command is chosen from the selection before the flip: a selected icon sends
            // powerOff.
            iv_power.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    device.power = device.isPowerOn() ? 0 : 1;
                    if (controllable) {
                        if(iv_power.isSelected()) {
                            UAmplifier.powerOff(device);
                        }else{
                            UAmplifier.powerOn(device);
                        }
                    }
                    if (!(device.sync_type == 1 && device.isPowerOnly())) {
                        iv_power.setSelected(!iv_power.isSelected());
                    }
                }
            });
            // Muting drops the slider to 0, which marks the model muted through onProgressChanged.
            btn_mute.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    device.mute = device.isMuteOn() ? 0 : 1;
                    if (controllable) {
                        if (btn_mute.isSelected()) {
                            UAmplifier.muteOff(device);
                        } else {
                            UAmplifier.muteOn(device);
                        }
                    }
                    if (!btn_mute.isSelected()) {
                        sb_progress.setProgress(0);
                        if (!(device.sync_type == 1 && device.isMuteOnly())) {
                            btn_mute.setSelected(true);
                        }
                    } else {
                        if (!(device.sync_type == 1 && device.isMuteOnly())) {
                            btn_mute.setSelected(false);
                        }
                    }
                }
            });
            // Volume 0 means muted and any other value unmuted; the model is updated on every
            // change.
            sb_progress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    tv_volume.setText(volumePercent(progress));
                    device.volume = progress;
                    if (progress == 0) {
                        device.mute = 1;
                        if (!(device.sync_type == 1 && device.isMuteOnly())) {
                            btn_mute.setSelected(true);
                        }
                    } else {
                        device.mute = 0;
                        if (!(device.sync_type == 1 && device.isMuteOnly())) {
                            btn_mute.setSelected(false);
                        }
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                // Sends the final volume when the drag ends, if controllable.
                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    device.volume = seekBar.getProgress();
                    if (controllable) {
                        UAmplifier.volumeProgress(device, device.volume);
                    }
                }
            });
        }
    }

    /**
     * Binds a delay row: the label shows the delay in seconds, and a click opens an input dialog
     * whose value sets the delay.
     */
    private void delay(final View convertView, final T data) {
        final DelayDevice clock = (DelayDevice) data;
        final TextView tv_name = find(convertView, R.id.tv_name);
        delayTitle(tv_name, clock);

        tv_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog returns the seconds as text; an empty value changes nothing.
                InputDialog.with(mContext).delay().listener(new EListener<String>() {
                    @Override
                    public void onInvoked(View view, String value, int flag) {
                        if (TextUtils.isEmpty(value)) {
                            return;
                        }
                        // parse turns the seconds into milliseconds before they are stored on the
                        // clock.
                        clock.setTime(parse(value));
                        delayTitle(tv_name, clock);
                    }
                }).show();
            }
        });
    }

    /**
     * Builds the label as prefix, whole seconds, suffix; for example 5000 ms gives delay + "5" +
     * second.
     */
    private void delayTitle(TextView tv, DelayDevice clock) {
        StringBuilder sb = new StringBuilder();
        sb.append(delay);
        long time = clock.getTime();
        // Zero or negative times show 0, and integer division drops partial seconds, so 1500 ms
        // shows 1.
        if (time > 0) {
            sb.append(time / 1000);
        } else {
            sb.append(0);
        }
        sb.append(second);
        tv.setText(sb.toString());
    }

    /**
     * Turns entered seconds into milliseconds, for example "5" gives 5000.
     */
    private long parse(String value) {
        // Fallback for text that does not parse as a long.
        long time = 1000;
        try {
            time = Long.parseLong(value);
        } catch (Exception e) {
            // Returns 1000 as it is, without the ×1000 below, so bad input gives a one-second
            // delay.
            return time;
        }
        return time * 1000;
    }

    /**
     * Formats a 0–100 volume as a percentage, clamping values outside that range.
     */
    private String volumePercent(int volume) {
        String volumeStr = null;
        if (volume <= 0) {
            volumeStr = "0%";
        } else if (volume >= 100) {
            volumeStr = "100%";
        } else {
            volumeStr = volume + "%";
        }
        return volumeStr;
    }

    /**
     * Shows or hides this row's remove button from isDelete; a click removes the device and
     * reports whether the list is now empty.
     */
    private void delete(View convertView, final T device) {
        ViewStub viewStub = find(convertView, R.id.sv_delete);
        // Hidden first so recycled rows lose the button when delete mode is off.
        viewStub.setVisibility(View.GONE);
        if (isDelete) {
            viewStub.setVisibility(View.VISIBLE);
            find(convertView, R.id.iv_delete).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removes the device object this row was bound with, not the current position,
                    // which may have shifted.
                    remove(device);
                    if (onEmptyListener != null) {
                        onEmptyListener.onEmpty(isEmpty());
                    }
                }
            });
        }
    }

    /**
     * Returns the adapter's own list, so changes made to it by the caller show up in the adapter.
     */
    public List<T> getDatas() {
        return this.mDatas;
    }

    /**
     * Refreshes after the base append so new rows are drawn at once.
     */
    @Override
    public void append(List<T> datas) {
        super.append(datas);
        notifyDataSetChanged();
    }

    /**
     * Switches delete mode; each branch rebinds every row.
     */
    public void onRemoveClick() {
        if (isDelete) {
            normal();
        } else {
            delete();
        }
    }

    /**
     * Turns delete mode on and rebinds so every row shows its remove button.
     */
    public void delete() {
        isDelete = true;
        notifyDataSetChanged();
    }

    /**
     * Turns delete mode off and rebinds so the remove buttons are hidden.
     */
    public void normal() {
        isDelete = false;
        notifyDataSetChanged();
    }

    /**
     * May be null, in which case removals are not reported.
     */
    public void setOnEmptyListener(ComponentSortAdapter.OnEmptyListener onEmptyListener) {
        this.onEmptyListener = onEmptyListener;
    }
}
