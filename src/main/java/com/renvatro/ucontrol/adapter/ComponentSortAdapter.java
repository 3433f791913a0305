/*
 * Shows a list of smart-home devices in a drag-to-reorder RecyclerView and lets the user edit each
 * device's settings in place. getItemViewType picks a view type from each item's runtime class and
 * flags, layout() maps that type to a layout, and onBindViewHolder hands the row to one binder per
 * type, which writes user input straight into the model objects held in mDatas. After every bind,
 * delete() shows or hides a per-row delete button according to the shared isDelete flag, which
 * delete(), normal() and onRemoveClick() switch. Reordering comes from a long press on a row
 * (SortHolder) followed by move(), and add, append and remove change the same list in place and
 * notify the adapter.
 */
package com.renvatro.ucontrol.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.e.library.listener.EListener;
import com.e.library.utils.EViewUtils;
import com.makeramen.dragsortadapter.DragSortAdapter;
import com.makeramen.dragsortadapter.NoForegroundShadowBuilder;
import com.renvatro.ucontrol.R;
import com.renvatro.ucontrol.control.SlideSeekBar;
import com.renvatro.ucontrol.control.ULighting;
import com.renvatro.ucontrol.dialogs.InputDialog;
import com.renvatro.ucontrol.models.device.AccessControlSetting;
import com.renvatro.ucontrol.models.device.BluRay;
import com.renvatro.ucontrol.models.device.CableTV;
import com.renvatro.ucontrol.models.device.Conditioner;
import com.renvatro.ucontrol.models.device.Curtain;
import com.renvatro.ucontrol.models.device.Dehumidify;
import com.renvatro.ucontrol.models.device.DelayDevice;
import com.renvatro.ucontrol.models.device.Device;
import com.renvatro.ucontrol.models.device.Heating;
import com.renvatro.ucontrol.models.device.LightingChannel;
import com.renvatro.ucontrol.models.device.Music;
import com.renvatro.ucontrol.models.device.RelayDevice;
import com.renvatro.ucontrol.models.device.Ventilation;
import com.renvatro.ucontrol.utils.TempUtils;
import com.renvatro.ucontrol.utils.Utils;
import com.renvatro.ucontrol.widget.ConditionerView;
import com.renvatro.ucontrol.widget.ExtensionView;
import com.warkiz.widget.IndicatorSeekBar;
import com.warkiz.widget.OnSeekChangeListener;
import com.warkiz.widget.SeekParams;

import java.util.ArrayList;
import java.util.List;

public class ComponentSortAdapter<T extends Device> extends DragSortAdapter<ComponentSortAdapter.SortHolder> {
    /**
     * When true, every bound row shows its delete stub. Only delete(), normal() and
     * onRemoveClick() change it, and each change rebinds all rows.
     */
    private boolean                 isDelete = false;
    private OnEmptyListener         onEmptyListener;
    /**
     * Set around each programmatic setChecked so that a checked-change listener left on a recycled
     * row from an earlier bind skips writing to the model and rebinding.
     */
    private boolean                 onBinding;
    /**
     * Filters dimmer seek events. A return of -1 from its onProgressChanged means the change is
     * not sent.
     */
    private SlideSeekBar            mSlideSeekBar;
    private List<T>                 mDatas;
    private Context                 mContext;
    /**
     * Localized prefix and suffix placed around the number of seconds in a delay row's label.
     */
    private String                  delay;
    private String                  second;
    /**
     * Runs the 500 ms delayed label refreshes posted by the temperature and humidity seek bars.
     */
    private Handler                 handler         = new Handler();
    /**
     * Created lazily on the first delay-row click and then reused. Its listener reads mDelayClock
     * and mDelayPosition, so each click must set those fields before show().
     */
    private InputDialog             mDialog;
    private DelayDevice             mDelayClock;
    private int                     mDelayPosition;
    private static final int        TYPE_TOGGLE     = 0;
    private static final int        TYPE_CONDITIONER= 1;
    private static final int        TYPE_HEATING    = 2;
    private static final int        TYPE_DELAY      = 3;
    private static final int        TYPE_DIMMER     = 4;
    private static final int        TYPE_VENTILATION= 5;
    private static final int        TYPE_DEHUMIDIFY = 6;
    private static final int        TYPE_RELAY      = 7;
    private static final int        TYPE_MUSIC      = 8;
    private static final int        TYPE_TV         = 9;
    private static final int        TYPE_BLUE_RAY   = 10;
    private static final int        TYPE_BLUE_RAY_1 = 11;

    /**
     * Keeps the caller's list reference, so later changes through move, add, append and remove
     * also show up in the caller's list. The two label strings are read once from application
     * resources.
     */
    public ComponentSortAdapter(RecyclerView                recyclerView,
                                List<T>                     datas) {
        super(recyclerView);
        mSlideSeekBar   = SlideSeekBar.with();
        mDatas          = datas;
        mContext        = recyclerView.getContext();
        Resources res   = mContext.getApplicationContext().getResources();
        delay           = res.getString(R.string.delay);
        second          = res.getString(R.string.second);
    }

    @Override
    public int getItemCount() {
        // Returns 0 for a null list as well as an empty one, so a null list shows no rows.
        return isEmpty() ? 0 : mDatas.size();
    }

    @Override
    public long getItemId(int position) {
        // Uses the item's hashCode as its stable id for the drag library. Two items with equal
        // hash codes get the same id.
        return mDatas.get(position).hashCode();
    }

    @Override
    public int getPositionForId(long id) {
        // Linear search from the start. The first item whose hashCode equals the id wins, and 0 is
        // returned when nothing matches.
        int position = 0;
        for (int i = 0; i < mDatas.size(); i++) {
            if (mDatas.get(i).hashCode() == id) {
                position = i;
                break;
            }
        }
        return position;
    }

    @Override
    public boolean move(int from, int to) {
        // Removes the item and then inserts it at the target index of the shortened list. For
        // example, with [A,B,C], move(0,2) gives [B,C] and then [B,C,A]. Always reports success.
        mDatas.add(to, mDatas.remove(from));
        return true;
    }

    @Override
    public int getItemViewType(int position) {
        // Order of checks matters: subclass-specific flags are tested before the fallback. Any
        // item that matches none of these classes is treated as a delay row, and delay() will cast
        // it to DelayDevice.
        Device data = mDatas.get(position);
        if (data instanceof LightingChannel) {
            // A lighting channel of type 0 is an on/off switch. Any other type gets the dimmer
            // slider.
            return ((LightingChannel)data).getType() == 0 ? TYPE_TOGGLE : TYPE_DIMMER;
        } else if (data instanceof Curtain
                || data instanceof AccessControlSetting) {
            return TYPE_TOGGLE;
        } else {
            if (data instanceof Conditioner) {
                return TYPE_CONDITIONER;
            } else if (data instanceof Heating) {
                // Heating and ventilation flagged as light relays get the plain power-button relay
                // row instead of their full controls.
                return ((Heating) data).isLightRelay() ? TYPE_RELAY : TYPE_HEATING;
            } else if (data instanceof Ventilation) {
                return ((Ventilation) data).isLightRelay() ? TYPE_RELAY : TYPE_VENTILATION;
            } else if (data instanceof Dehumidify) {
                return TYPE_DEHUMIDIFY;
            } else if (data instanceof BluRay) {
                // A BluRay flagged as an extension gets the compact layout with an ExtensionView
                // instead of the keypad.
                return ((BluRay) data).isExtension() ? TYPE_BLUE_RAY_1 : TYPE_BLUE_RAY;
            } else if (data instanceof CableTV) {
                return TYPE_TV;
            } else if (data instanceof Music) {
                return TYPE_MUSIC;
            }
            return TYPE_DELAY;
        }
    }

    @Override
    public SortHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The layout is chosen by view type alone, so rows of the same type are recycled across
        // devices and every binder must reset all state it touches.
        int layoutId    = layout(viewType);
        View itemView   = LayoutInflater.from(mContext).inflate(layoutId, parent, false);
        SortHolder holder= new SortHolder(this, itemView);
        // A long press anywhere on the row starts a drag through SortHolder.onLongClick.
        itemView.setOnLongClickListener(holder);
        return holder;
    }

    @Override
    public void onBindViewHolder(SortHolder holder, int position) {
        // Recomputes the view type rather than reading the holder's type. It matches because both
        // come from the same item at this position.
        int type        = getItemViewType(position);
        View itemView   = holder.itemView;
        T data          = mDatas.get(position);
        switch (type) {
            case TYPE_TOGGLE        : toggle(itemView, data, position); break;
            case TYPE_CONDITIONER   : conditioner(itemView, data, position); break;
            case TYPE_HEATING       : heating(itemView, data, position); break;
            case TYPE_DIMMER        : dimmer(itemView, data); break;
            case TYPE_VENTILATION   : ventilation(itemView, data, position); break;
            case TYPE_DEHUMIDIFY    : dehumidify(itemView, data, position); break;
            case TYPE_DELAY         : delay(itemView, data, position); break;
            // The casts here rely on getItemViewType having produced these types only for these
            // classes. RELAY comes only from Heating or Ventilation, which must therefore be
            // RelayDevice instances.
            case TYPE_RELAY         : relay(itemView, (RelayDevice) data, position); break;
            case TYPE_MUSIC         : music(itemView, (Music) data); break;
            case TYPE_TV            : tv(itemView, (CableTV) data); break;
            case TYPE_BLUE_RAY      : blueRay(itemView, (BluRay) data); break;
            case TYPE_BLUE_RAY_1    : blueRay1(itemView, (BluRay) data); break;
            default                 :  break;
        }
        // Runs after every type-specific binder so that each row's delete stub reflects the
        // current isDelete mode, whatever its type.
        delete(itemView, position);
    }

    /**
     * Power-only TV row. The tap flips the icon's selected state first, and power is then derived
     * from that new state as 1 or 0.
     */
    private void tv(View itemView,
                    final CableTV device) {
        TextView tv_name        = find(itemView, R.id.tv_name);
        ImageView iv_power      = find(itemView, R.id.iv_power);
        tv_name.setText(device.name);
        iv_power.setSelected(device.isPowerOn());
        iv_power.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.setSelected(!v.isSelected());
                device.power   = v.isSelected() ? 1 : 0;
            }
        });
    }

    /**
     * Music row with power, play, pause and volume controls, all written directly into the Music
     * model.
     */
    private void music(View itemView,
                       final Music device) {
        TextView tv_name        = find(itemView, R.id.tv_name);
        ImageView iv_power      = find(itemView, R.id.iv_power);
        Button btn_play         = find(itemView, R.id.btn_play);
        Button btn_stop         = find(itemView, R.id.btn_stop);
        SeekBar sb_progress     = find(itemView, R.id.sb_progress);
        // Setting the progress before attaching the listener keeps a listener from a recycled row
        // from seeing this programmatic change. That listener only acts on stop-tracking anyway.
        sb_progress.setProgress(device.volume);
        sb_progress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Volume is stored only when the user releases the thumb, so intermediate drag
                // positions never reach the model.
                device.volume   = seekBar.getProgress();
            }
        });
        tv_name.setText(device.name);

        iv_power.setSelected(device.isPowerOn());
        btn_play.setSelected(device.isPlay());
        btn_stop.setSelected(device.isPause());
        // One listener serves all three buttons. Each tap flips the view's selection and copies it
        // as 1 or 0 into the field that matches the view id.
        View.OnClickListener listener   = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.setSelected(!v.isSelected());
                switch (v.getId()) {
                    case R.id.iv_power  : device.power  = v.isSelected() ? 1 : 0; break;
                    case R.id.btn_play  : device.play   = v.isSelected() ? 1 : 0; break;
                    case R.id.btn_stop  : device.pause  = v.isSelected() ? 1 : 0; break;
                    default             : break;
                }
            }
        };
        btn_play.setOnClickListener(listener);
        btn_stop.setOnClickListener(listener);
        iv_power.setOnClickListener(listener);
    }

    /**
     * Full BluRay keypad. Digit buttons build a channel number of up to four characters, and the
     * other buttons toggle 0/1 flags on the model.
     */
    private void blueRay(View itemView,
                         final BluRay device) {
        TextView tv_name    = find(itemView, R.id.tv_name);
        final     TextView tv_number  = find(itemView, R.id.tv_number);
        Button btn_0        = find(itemView, R.id.btn_number0);
        Button btn_1        = find(itemView, R.id.btn_number1);
        Button btn_2        = find(itemView, R.id.btn_number2);
        Button btn_3        = find(itemView, R.id.btn_number3);
        Button btn_4        = find(itemView, R.id.btn_number4);
        Button btn_5        = find(itemView, R.id.btn_number5);
        Button btn_6        = find(itemView, R.id.btn_number6);
        Button btn_7        = find(itemView, R.id.btn_number7);
        Button btn_8        = find(itemView, R.id.btn_number8);
        Button btn_9        = find(itemView, R.id.btn_number9);
        // Holds the ten digit buttons in index order so that their selection can be restored from
        // channelNum after the listeners are set.
        final ArrayList<Button> nums    = new ArrayList<>(10);
        nums.add(btn_0);
        nums.add(btn_1);
        nums.add(btn_2);
        nums.add(btn_3);
        nums.add(btn_4);
        nums.add(btn_5);
        nums.add(btn_6);
        nums.add(btn_7);
        nums.add(btn_8);
        nums.add(btn_9);
        View.OnClickListener number_listener    = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Button btn  = (Button) v;
                // The button's label text is the digit that gets appended to or removed from
                // channelNum.
                String name = btn.getText().toString();
                if (btn.isSelected()) {
                    btn.setSelected(false);
                    // Deselecting removes every occurrence of that digit. For example, "1213" with
                    // 1 deselected becomes "23".
                    device.channelNum   = device.channelNum.replace(name, "");
                } else {
                    // Once channelNum reaches 4 characters, any new digit tap is ignored and the
                    // button stays unselected.
                    if (!TextUtils.isEmpty(device.channelNum)
                            && device.channelNum.length() >= 4) {
                        return;
                    }
                    btn.setSelected(true);
                    if (TextUtils.isEmpty(device.channelNum)) {
                        // The first digit replaces a null or empty value, so concatenation never
                        // runs on null. For example, with "12", tapping 3 gives "123".
                        device.channelNum    = name;
                    } else {
                        device.channelNum = device.channelNum + name;
                    }
                }
                tv_number.setText(device.channelNum);
            }
        };
        btn_0.setOnClickListener(number_listener);
        btn_1.setOnClickListener(number_listener);
        btn_2.setOnClickListener(number_listener);
        btn_3.setOnClickListener(number_listener);
        btn_4.setOnClickListener(number_listener);
        btn_5.setOnClickListener(number_listener);
        btn_6.setOnClickListener(number_listener);
        btn_7.setOnClickListener(number_listener);
        btn_8.setOnClickListener(number_listener);
        btn_9.setOnClickListener(number_listener);

        tv_name.setText(device.name);
        tv_number.setText(device.channelNum);
        // Restores each digit button as selected when channelNum contains its label anywhere, and
        // clears all of them when there is no number. Recycled rows therefore never keep another
        // device's selection.
        if (!TextUtils.isEmpty(device.channelNum)) {
            for (Button btn : nums) {
                String name  = btn.getText().toString();
                btn.setSelected(device.channelNum.contains(name));
            }
        } else {
            for (Button btn : nums) {
                btn.setSelected(false);
            }
        }

        Button btn_mute         = find(itemView, R.id.btn_mute);
        Button btn_subtitle     = find(itemView, R.id.btn_subtitle);
        Button btn_audio        = find(itemView, R.id.btn_audio);
        Button btn_play         = find(itemView, R.id.btn_play);
        Button btn_stop         = find(itemView, R.id.btn_stop);
        ImageView iv_power      = find(itemView, R.id.iv_power);
        // Flips the tapped view's selection and mirrors it as 1 or 0 into the matching BluRay
        // field, selected by view id.
        View.OnClickListener listener   = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.setSelected(!v.isSelected());
                switch (v.getId()) {
                    case R.id.btn_mute      : device.mute     = v.isSelected() ? 1 : 0; break;
                    case R.id.btn_subtitle  : device.subtitle = v.isSelected() ? 1 : 0; break;
                    case R.id.btn_audio     : device.audio    = v.isSelected() ? 1 : 0; break;
                    case R.id.btn_play      : device.play     = v.isSelected() ? 1 : 0; break;
                    case R.id.btn_stop      : device.pause    = v.isSelected() ? 1 : 0; break;
                    case R.id.iv_power      : device.power    = v.isSelected() ? 1 : 0; break;
                    default                 : break;
                }
            }
        };
        btn_mute.setOnClickListener(listener);
        btn_subtitle.setOnClickListener(listener);
        btn_audio.setOnClickListener(listener);
        btn_play.setOnClickListener(listener);
        btn_stop.setOnClickListener(listener);
        iv_power.setOnClickListener(listener);

        // Selection is restored from the model after the listeners are attached. View.setSelected
        // does not call click listeners, so this writes nothing back.
        btn_mute.setSelected(device.mute == 1);
        btn_subtitle.setSelected(device.subtitle == 1);
        btn_audio.setSelected(device.audio == 1);
        btn_play.setSelected(device.play == 1);
        btn_stop.setSelected(device.pause == 1);
        iv_power.setSelected(device.power == 1);
    }

    /**
     * Compact BluRay row: a power toggle and an ExtensionView filled from device.extension.
     */
    private void blueRay1(View itemView,
                          final BluRay device) {
        TextView tv_name        = find(itemView, R.id.tv_name);
        ImageView iv_power      = find(itemView, R.id.iv_power);
        ExtensionView ev        = find(itemView, R.id.ev_extension);
        tv_name.setText(device.name);
        iv_power.setSelected(device.power == 1);
        iv_power.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.setSelected(!v.isSelected());
                device.power   = v.isSelected() ? 1 : 0;
            }
        });
        ev.extension(device.extension);
    }

    /**
     * Sends each toggle-type row to the binder for its class. A LightingChannel reaches here only
     * when its type is 0.
     */
    private void toggle(View itemView,
                        final T data,
                        final int position) {
        if (data instanceof LightingChannel) {
            lighting(itemView, (LightingChannel) data, position);
        } else if (data instanceof AccessControlSetting) {
            accessControl(itemView, (AccessControlSetting) data, position);
        } else if (data instanceof Curtain) {
            curtain(itemView, (Curtain) data, position);
        }
    }

    /**
     * The three switch binders share one pattern. Set the name, check the switch with onBinding
     * raised, then attach a listener that stores "1" or "0" and rebinds the row.
     */
    private void curtain(View itemView,
                         final Curtain data,
                         final int position) {
        Switch s_toggle = find(itemView, R.id.s_toggle);
        TextView tv_name= find(itemView, R.id.tv_name);
        tv_name.setText(data.getName());
        // Raised while the switch is set programmatically, so any listener still on this recycled
        // Switch from an earlier bind returns without writing to its old item.
        onBinding = true;
        s_toggle.setChecked(data.isToggleOn());
        onBinding = false;
        s_toggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!onBinding) {
                    data.setValue(isChecked ? "1" : "0");
                    // position is the one captured when this row was bound, so it refers to this
                    // row only until the list changes. remove() rebinds the rows after a removal
                    // to refresh the captured positions.
                    notifyItemChanged(position);
                }
            }
        });
    }

    /**
     * Same switch pattern as curtain, writing the on/off value into an AccessControlSetting.
     */
    private void accessControl(View itemView,
                         final AccessControlSetting data,
                         final int position) {
        Switch s_toggle = find(itemView, R.id.s_toggle);
        TextView tv_name= find(itemView, R.id.tv_name);
        tv_name.setText(data.getName());
        onBinding = true;
        s_toggle.setChecked(data.isToggleOn());
        onBinding = false;
        s_toggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!onBinding) {
                    data.setValue(isChecked ? "1" : "0");
                    notifyItemChanged(position);
                }
            }
        });
    }

    /**
     * Same switch pattern as curtain, used for lighting channels of type 0.
     */
    private void lighting(View itemView,
                          final LightingChannel data,
                          final int position) {
        Switch s_toggle = find(itemView, R.id.s_toggle);
        TextView tv_name= find(itemView, R.id.tv_name);
        tv_name.setText(data.getName());
        onBinding = true;
        s_toggle.setChecked(data.isToggleOn());
        onBinding = false;
        s_toggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!onBinding) {
                    data.setValue(isChecked ? "1" : "0");
                    notifyItemChanged(position);
                }
            }
        });
    }

    /**
     * Dimmer row. The slider starts at the channel's stored value, and the level is sent through
     * ULighting while the user drags and again on release.
     */
    private void dimmer(View itemView, final T data) {
        final LightingChannel light     = (LightingChannel) data;
        TextView tv_name    = find(itemView, R.id.tv_name);
        tv_name.setText(data.getName());
        IndicatorSeekBar isb_progress   = find(itemView, R.id.isb_progress);
        // The stored value is a string, so it is parsed to int before it sets the slider position.
        isb_progress.setProgress(Utils.toInt(light.getValue(), 0));
        isb_progress.setOnSeekChangeListener(new OnSeekChangeListener() {
            @Override
            public void onSeeking(SeekParams seekParams) {
                // mSlideSeekBar decides whether this intermediate position is sent. When it is,
                // the model keeps the raw progress, and the level passed to ULighting.dimmer is
                // the filter's return value.
                int ret = mSlideSeekBar.onProgressChanged(seekParams.progress, seekParams.fromUser);
                if (ret != -1) {
                    light.setValue(String.valueOf(seekParams.progress));
                    ULighting.dimmer(light, ret);
                }
            }

            @Override
            public void onStartTrackingTouch(IndicatorSeekBar seekBar) {
                mSlideSeekBar.onStartTrackingTouch();
            }

            @Override
            public void onStopTrackingTouch(IndicatorSeekBar seekBar) {
                int progress    = seekBar.getProgress();
                mSlideSeekBar.onStopTrackingTouch(progress);
                light.setValue(String.valueOf(seekBar.getProgress()));
                ULighting.dimmer(light, seekBar.getProgress());
            }
        });
    }

    /**
     * Air conditioner row. The temperature, mode and fan-speed controls sit in ViewStubs that are
     * shown only while the unit is powered, and powering off collapses the row on the next bind.
     */
    private void conditioner(View itemView,
                             final T data,
                             final int position) {
        final Conditioner device    = (Conditioner) data;
        TextView tv_name    = find(itemView, R.id.tv_name);
        ImageView iv_power  = find(itemView, R.id.iv_power);
        ViewStub sv_progress= find(itemView, R.id.sv_progress);
        ViewStub sv_cond    = find(itemView, R.id.sv_conditioner);
        // Both stubs are hidden first so that a recycled row from a powered unit does not keep its
        // controls when this unit is off.
        sv_progress.setVisibility(View.GONE);
        sv_cond.setVisibility(View.GONE);
        tv_name.setText(device.getName());
        iv_power.setSelected(device.isPowerOn());
        if (device.isPowerOn()) {
            // Making a ViewStub visible inflates its layout the first time, so the find calls
            // below can reach the temperature and mode views only after this point.
            sv_progress.setVisibility(View.VISIBLE);
            sv_cond.setVisibility(View.VISIBLE);
            // conditioner
            final TextView tv_value  = find(itemView, R.id.tv_value);
            final SeekBar sb_progress = find(itemView, R.id.sb_progress);
            final ConditionerView cv_mode   = find(itemView, R.id.cv_mode);
            final ConditionerView cv_speed  = find(itemView, R.id.cv_speed);
            cv_mode.mode();
            cv_speed.speed();
            // The old listener is removed before the seek bar is set. Otherwise the programmatic
            // setProgress would fire setTemp2 on whichever device was bound here before.
            sb_progress.setOnSeekBarChangeListener(null);
            // The seek bar runs from 0 to the range width, offset by the minimum. For example, min
            // 16, max 30 and temperature 24 give max 14 and progress 8.
            updateProgress(sb_progress, device.max_temper - device.min_temper, device.temperature - device.min_temper);
            updateProgressValue(tv_value, device.temperature);
            cv_mode.modeSelection(device.mode);
            cv_speed.speedSelection(device.fan_speed);
            cv_mode.setListener(new ConditionerView.OnTapListener() {
                @Override
                public void onTap(int index) {
                    device.setMode(index);
                }
            });
            cv_speed.setListener(new ConditionerView.OnTapListener() {
                @Override
                public void onTap(int index) {
                    device.setSpeed(index);
                }
            });
            sb_progress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // Hands the raw bar position to the model and refreshes the label 500 ms later
                    // from device.temperature. Each change event posts its own refresh.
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

                }
            });
        }
        iv_power.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A power tap flips the power flag, calls setTemp2(0) and rebinds the row so that
                // the stubs appear or hide to match.
                device.power     = device.isPowerOn() ? 0 : 1;
                device.setTemp2(0);
                notifyItemChanged(position);
            }
        });
    }

    /**
     * Heating row. It works like the conditioner row, but it has no mode or speed controls and no
     * minimum offset.
     */
    private void heating(View itemView,
                         final T data,
                         final int position) {
        final Heating device    = (Heating) data;
        TextView tv_name    = find(itemView, R.id.tv_name);
        ImageView iv_power  = find(itemView, R.id.iv_power);
        ViewStub sv_progress= find(itemView, R.id.sv_progress);
        sv_progress.setVisibility(View.GONE);
        tv_name.setText(device.getName());
        iv_power.setSelected(device.isPowerOn());
        if (device.isPowerOn()) {
            sv_progress.setVisibility(View.VISIBLE);
            // Heating
            final TextView tv_value = find(itemView, R.id.tv_value);
            final SeekBar sb_progress = find(itemView, R.id.sb_progress);
            sb_progress.setOnSeekBarChangeListener(null);
            // Unlike the conditioner, the bar max is max_temper itself and the progress is the raw
            // temperature. A heating temperature of 22 with max_temper 35 sets the bar to 22 of
            // 35.
            updateProgress(sb_progress, device.max_temper, device.getTemp());
            updateProgressValue(tv_value, device.getTemp());
            sb_progress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // Each change is stored through setTemp, and the label is refreshed 500 ms
                    // later from getTemp.
                    device.setTemp(progress);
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

                }
            });
        }
        iv_power.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                device.power     = device.isPowerOn() ? 0 : 1;
                notifyItemChanged(position);
            }
        });
    }

    /**
     * Relay row with only a power icon. A tap flips power and rebinds so the icon's selection
     * follows the model.
     */
    private void relay(View itemView,
                       final RelayDevice device,
                       final int position) {
        ImageView iv_power  = find(itemView, R.id.iv_power);
        TextView tv_name    = find(itemView, R.id.tv_name);
        tv_name.setText(device.getName());
        iv_power.setSelected(device.isPowerOn());
        iv_power.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                device.power     = device.isPowerOn() ? 0 : 1;
                notifyItemChanged(position);
            }
        });
    }

    /**
     * Ventilation row. The fan-speed selector is shown only while powered, and a tap on it writes
     * the chosen index straight into fan_speed.
     */
    private void ventilation(View itemView,
                         final T data,
                         final int position) {
        final Ventilation device    = (Ventilation) data;
        TextView tv_name            = find(itemView, R.id.tv_name);
        ImageView iv_power          = find(itemView, R.id.iv_power);
        LinearLayout ll_speed       = find(itemView, R.id.ll_speed);
        ConditionerView cv_speed    = find(itemView, R.id.cv_speed);
        // speed() is called on every bind, before the visibility check, so the selector is set up
        // whether or not it is shown.
        cv_speed.speed();
        ll_speed.setVisibility(View.GONE);
        tv_name.setText(device.getName());
        iv_power.setSelected(device.isPowerOn());
        if (device.isPowerOn()) {
            ll_speed.setVisibility(View.VISIBLE);
            cv_speed.speedSelection(device.fan_speed);;
            cv_speed.setListener(new ConditionerView.OnTapListener() {
                @Override
                public void onTap(int index) {
                    device.fan_speed    = index;
                }
            });
        }
        iv_power.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips power and rebinds, which shows or hides the speed selector through the
                // visibility check above.
                device.power     = device.isPowerOn() ? 0 : 1;
                notifyItemChanged(position);
            }
        });
    }

    /**
     * Dehumidifier row. It uses the heating layout (see layout()), so the same stub, label and
     * seek bar ids are reused for humidity.
     */
    private void dehumidify(View itemView,
                             final T data,
                             final int position) {
        final Dehumidify device = (Dehumidify) data;
        TextView tv_name    = find(itemView, R.id.tv_name);
        ImageView iv_power  = find(itemView, R.id.iv_power);
        ViewStub sv_progress= find(itemView, R.id.sv_progress);
        sv_progress.setVisibility(View.GONE);
        tv_name.setText(device.getName());
        iv_power.setSelected(device.isPowerOn());
        if (device.isPowerOn()) {
            sv_progress.setVisibility(View.VISIBLE);
            final TextView tv_value  = find(itemView, R.id.tv_value);
            final SeekBar sb_progress = find(itemView, R.id.sb_progress);
            // The bar maximum comes from TempUtils for this device. The bar then uses 10 progress
            // steps per humidity percent.
            sb_progress.setMax(TempUtils.dehumidifyMaxProgress(device));
            // Clamps the stored humidity into [min_dehumidify, max_dehumidify] on the model
            // itself, so binding can change the device's value.
            if (device.set_humidity < device.min_dehumidify) {
                device.set_humidity = device.min_dehumidify;
            } else if (device.set_humidity > device.max_dehumidify) {
                device.set_humidity = device.max_dehumidify;
            }
            // Humidity is turned into bar steps relative to the minimum. For example, min 30 and
            // humidity 45 give progress 150.
            sb_progress.setProgress((device.set_humidity - device.min_dehumidify) * 10);
            updateProgressValue(tv_value, device.set_humidity, "%");
            sb_progress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    int progress    = seekBar.getProgress();
                    // Turns the released bar position back into humidity with integer division.
                    // For example, progress 157 with min 30 gives 30 + 15 = 45. Progress 0 leaves
                    // the minimum.
                    int value       = device.min_dehumidify;
                    if (progress != 0) {
                        value       += (progress / 10);
                    }
                    device.setHumidity(value);
                    // The label is refreshed from set_humidity 500 ms after the value is stored
                    // through setHumidity.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            updateProgressValue(tv_value, device.set_humidity, "%");
                        }
                    }, 500);
                }
            });
        }
        iv_power.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips power and rebinds, which inflates or hides the humidity stub.
                device.power     = device.isPowerOn() ? 0 : 1;
                notifyItemChanged(position);
            }
        });
    }

    private void updateProgress(SeekBar sb, int max, int progress) {
        // The max is set before the progress because SeekBar clamps progress to the current max.
        // With the order reversed, a larger new value would be cut to the old range.
        sb.setMax(max);
        sb.setProgress(progress);
    }

    /**
     * Temperature label helper that appends the degree sign to the value.
     */
    private void updateProgressValue(TextView tv, int value) {
        updateProgressValue(tv, value, "°");
    }

    /**
     * Shows the value followed by the given suffix, for example 45 with "%" gives "45%".
     */
    private void updateProgressValue(TextView tv, int value, String end) {
        tv.setText(new StringBuilder()
                .append(value)
                .append(end)
                .toString());
    }

    /**
     * Delay row. The label shows the delay in whole seconds, and tapping the row opens the shared
     * numeric dialog to change it.
     */
    private void delay(View itemView,
                       final T data,
                       final int position) {
        final DelayDevice clock = (DelayDevice) data;
        TextView tv_name = find(itemView, R.id.tv_name);
        StringBuilder builder   = new StringBuilder();
        builder.append(delay);
        // getTime is in milliseconds. A positive value is shown as whole seconds by integer
        // division (2500 gives 2), and zero or a negative value is shown as 0.
        long time = clock.getTime();
        if (time > 0) {
            builder.append(time / 1000);
        } else {
            builder.append(0);
        }
        builder.append(second);
        tv_name.setText(builder.toString());
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // These fields tell the shared dialog's listener which device and row to update.
                // The listener is created only once, so they must be overwritten on every click.
                mDelayClock     = clock;
                mDelayPosition  = position;
                if (mDialog == null) {
                    mDialog = InputDialog.with(mContext)
                            .delay()
                            .listener(new EListener<String>() {
                                @Override
                                public void onInvoked(View view, String s, int viewTag) {
                                    // Empty input leaves the delay unchanged. Otherwise the parsed
                                    // value is stored and the row is rebound to redraw its label.
                                    if (TextUtils.isEmpty(s)) return;
                                    mDelayClock.setTime(parse(s));
                                    notifyItemChanged(mDelayPosition);
                                }
                            });
                }
                mDialog.show();
            }
        });
    }

    /**
     * Converts the entered seconds to milliseconds, so "5" gives 5000. Input that Long.parseLong
     * rejects gives 1000.
     */
    private long parse(String delay) {
        long f;
        try {
            f = Long.parseLong(delay);
        } catch (Exception e) {
            return 1000;
        }
        return f * 1000;
    }

    /**
     * Shows the delete stub only in delete mode. The stub is hidden first because rows are
     * recycled, and iv_delete can be found only after the stub has been inflated.
     */
    private void delete(View itemView, final int position) {
        ViewStub sv_delete  = find(itemView, R.id.sv_delete);
        sv_delete.setVisibility(View.GONE);
        if (isDelete) {
            sv_delete.setVisibility(View.VISIBLE);
            find(itemView, R.id.iv_delete).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removes the row at the position captured when it was bound. The listener is
                    // then told whether the list is now empty.
                    remove(position);
                    if (onEmptyListener != null) {
                        onEmptyListener.onEmpty(isEmpty());
                    }
                }
            });
        }
    }

    /**
     * Returns the live backing list, in its current drag order.
     */
    public List<T> getDatas() {
        return mDatas;
    }

    public boolean isEmpty() {
        // A null list counts as empty, which also makes getItemCount return 0.
        return mDatas == null ? true : mDatas.isEmpty();
    }

    public void add(T data) {
        // Ignores a null item or a null list. Otherwise it appends and notifies the new last
        // index.
        if (mDatas != null && data != null) {
            mDatas.add(data);
            notifyItemInserted(mDatas.size() - 1);
        }
    }

    public void append(List<T> list) {
        // Expects a non-null backing list. The insert range starts at the old size, so appending 3
        // items to 5 notifies positions 5 through 7.
        if (list != null && !list.isEmpty()) {
            int start       = mDatas.size();
            int itemCount   = list.size();
            mDatas.addAll(list);
            notifyItemRangeInserted(start, itemCount);
        }
    }

    public void remove(int position) {
        if (mDatas == null) return;
        // After the removal is notified, every row after it is rebound so that the positions
        // captured in its listeners move down by one. For example, removing index 1 from 5 items
        // rebinds positions 1 to 3. Removing the last item skips this step.
        mDatas.remove(position);
        notifyItemRemoved(position);
        if (position != mDatas.size()) {
            notifyItemRangeChanged(position, mDatas.size() - position);
        }
    }

    /**
     * Switches between delete mode and normal mode.
     */
    public void onRemoveClick() {
        if (isDelete) {
            normal();
        } else {
            delete();
        }
    }

    /**
     * Turns on delete mode and rebinds every row so that each shows its delete button.
     */
    public void delete() {
        isDelete = true;
        notifyDataSetChanged();
    }

    /**
     * Turns off delete mode and rebinds every row so that the delete stubs are hidden.
     */
    public void normal() {
        isDelete = false;
        notifyDataSetChanged();
    }

    /**
     * The listener is called only after a row's delete button removes an item.
     */
    public void setOnEmptyListener(OnEmptyListener listener) {
        onEmptyListener   = listener;
    }

    /**
     * Looks up a child view through EViewUtils, cast to whatever view type the caller assigns it
     * to.
     */
    protected <V extends View> V find(View v, int id) {
        return EViewUtils.findView(v, id);
    }

    /**
     * Maps view types to layouts. Dehumidify shares the heating layout, and any other type,
     * including TYPE_DELAY, gets the delay layout.
     */
    protected int layout(int type) {
        if (type == TYPE_TOGGLE) {
            return R.layout.item_component_toggle;
        } else if (type == TYPE_CONDITIONER) {
            return R.layout.item_component_conditioner;
        } else if (type == TYPE_HEATING) {
            return R.layout.item_component_heating;
        } else if (type == TYPE_DIMMER) {
            return R.layout.item_component_dimmer;
        } else if (type == TYPE_VENTILATION) {
            return R.layout.item_component_ventilation;
        } else if (type == TYPE_DEHUMIDIFY) {
            return R.layout.item_component_heating;
        } else if (type == TYPE_RELAY) {
            return R.layout.item_component_relay;
        } else if (type == TYPE_TV) {
            return R.layout.item_component_tv;
        } else if (type == TYPE_MUSIC) {
            return R.layout.item_component_music;
        } else if (type == TYPE_BLUE_RAY) {
            return R.layout.item_component_blue_ray;
        } else if (type == TYPE_BLUE_RAY_1) {
            return R.layout.item_component_blue_ray_1;
        } else {
            return R.layout.item_component_delay;
        }
    }

    /**
     * Row holder that starts a drag on long press and draws the drag shadow with
     * NoForegroundShadowBuilder.
     */
    public static class SortHolder extends DragSortAdapter.ViewHolder implements View.OnLongClickListener {

        public SortHolder(DragSortAdapter<?> adapter, View itemView) {
            super(adapter, itemView);
        }

        @Override
        public boolean onLongClick(View v) {
            // Returning true consumes the long press so that no other long-click handling runs
            // after the drag starts.
            startDrag();
            return true;
        }

        @Override
        public View.DragShadowBuilder getShadowBuilder(View itemView, Point touchPoint) {
            return new NoForegroundShadowBuilder(itemView, touchPoint);
        }
    }

    /**
     * Told after a row's delete button removes an item, with whether the list is now empty.
     */
    public interface OnEmptyListener {
        void onEmpty(boolean empty);
    }
}
