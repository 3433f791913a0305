/*
 * Drives a networked multi-room audio controller from the music panel over UDP, while mirroring
 * transport commands to a paired source through UBluRay. The constructor sets up the widgets and
 * calls search(), which starts a broadcast device search. Each reply reaches onSreachDevice, which
 * picks devices and asks the unicast channel for their room and source lists. onRoomChange keeps
 * only rooms whose IDs appear in device.aux_room_id, stores them in mAuxRoom, and requests play
 * state, playlist and pitch; later callbacks refill mAuxSource, mAuxPlay and the pitch fields and
 * post view updates through mHandler. User actions are ignored while mAuxRoom is empty, and
 * onStop, onDestroy and onSwitchRoom stop the search and clear the rooms.
 */
package com.renvatro.ucontrol.music;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.collection.ArrayMap;

import cn.com.valrera.protocol.bean.AuxDeviceEntity;
import cn.com.valrera.protocol.bean.AuxNetModelEntity;
import cn.com.valrera.protocol.bean.AuxNetRadioTypeEntity;
import cn.com.valrera.protocol.bean.AuxPlayListEntity;
import cn.com.valrera.protocol.bean.AuxRoomEntity;
import cn.com.valrera.protocol.bean.AuxSourceEntity;
import cn.com.valrera.protocol.interfaces.AuxControlActionListener;
import cn.com.valrera.protocol.interfaces.AuxRequestHighLowPitchListener;
import cn.com.valrera.protocol.interfaces.AuxRequestNetModelListener;
import cn.com.valrera.protocol.interfaces.AuxRequestPlayListListener;
import cn.com.valrera.protocol.interfaces.AuxRequestRadioListener;
import cn.com.valrera.protocol.interfaces.AuxRequestSourceListener;
import cn.com.valrera.protocol.interfaces.AuxRoomStateChangedListener;
import cn.com.valrera.protocol.interfaces.AuxSreachDeviceListener;
import cn.com.valrera.protocol.net.AuxUdpBroadcast;
import cn.com.valrera.protocol.net.AuxUdpUnicast;
import cn.com.valrera.protocol.util.AuxLog;

import com.e.library.http.EResponse;
import com.e.library.listener.EListener;
import com.e.library.utils.EUtils;
import com.renvatro.ucontrol.R;
import com.renvatro.ucontrol.control.UBluRay;
import com.renvatro.ucontrol.dialogs.AuxPitchDialog;
import com.renvatro.ucontrol.dialogs.AuxPlayDialog;
import com.renvatro.ucontrol.dialogs.AuxSourceDialog;
import com.renvatro.ucontrol.fragment.MusicFragment;
import com.renvatro.ucontrol.models.SignalSource;
import com.renvatro.ucontrol.models.Status;
import com.renvatro.ucontrol.models.device.Music;
import com.socks.library.KLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Implements every reply and state listener of the protocol library, so it can pass itself as the
 * callback target to each unicast request.
 */
public class Valrera extends MusicControl implements
        AuxSreachDeviceListener,
        AuxRoomStateChangedListener,
        AuxRequestSourceListener,
        AuxControlActionListener.ControlPlayStateListener,
        AuxControlActionListener.ControlProgramNameListener,
        AuxControlActionListener.ControlPlayModeListener,
        AuxRoomStateChangedListener.RoomOnOffListener,
        AuxRequestPlayListListener,
        AuxRequestHighLowPitchListener,
        AuxRequestNetModelListener,
        AuxRequestNetModelListener.NetModelBindListListener,
        AuxRequestNetModelListener.NetModelBindTypeListener,
        AuxRequestNetModelListener.NetModelPlayModeListListener,
        AuxRequestRadioListener {
    public static final String TAG = "Valrera";
    /**
     * Matched rooms keyed by room ID as a string, where an empty map means offline. Every read and
     * write of this map happens inside synchronized (mAuxRoom).
     */
    private ArrayMap<String, AuxRoomEntity> mAuxRoom = new ArrayMap<>();
    /**
     * Room IDs this device may control. search() copies them from device.aux_room_id and
     * stopSearch() clears them; onRoomChange drops any room whose ID is not listed here.
     */
    private List<String> mAuxRoomID = new ArrayList<>();
    /**
     * The device's source list. onSourceList replaces it on the handler's looper. Its positions
     * line up with mSignalSource, which is how findSchilderonSource picks the paired source.
     */
    private List<AuxSourceEntity> mAuxSource = new ArrayList<>();
    private List<SignalSource> mSignalSource;
    /**
     * Playlist entries kept from the last non-empty onMusicList reply and handed to the playlist
     * dialog.
     */
    private List<AuxPlayListEntity> mAuxPlay = new ArrayList<>();
    private AuxUdpUnicast mAuxUdpUnicast;
    /**
     * Bound to the looper of the thread that builds this object; every view update from a protocol
     * callback is posted here so it runs on that looper.
     */
    private Handler mHandler = new Handler(Looper.myLooper());
    /**
     * Paired source for the currently selected device source. It stays null until
     * findSchilderonSource matches a source whose index exists in mSignalSource.
     */
    private SignalSource mRenvatroSource;
    public Valrera(Music device, MusicFragment fragment) {
        super(device, fragment);
        mSignalSource = device.auxSource; // the paired sources, by position
        // The progress bar acts as the volume slider with a range of 0 to 100; the separate volume
        // row is hidden just below.
        setMax(100);
        tv_channel.setVisibility(View.GONE);
        tv_signal.setVisibility(View.GONE);

        rl_bottom.setVisibility(View.VISIBLE);
        rl_volume.setVisibility(View.GONE);
        rl_progress.setVisibility(View.VISIBLE);
        sb_progress.setProgress(0.0F);
        tv_music.setVisibility(View.VISIBLE);

        ib_play_list.setVisibility(View.VISIBLE);
        tv_src.setVisibility(View.VISIBLE);
        ib_src.setVisibility(View.VISIBLE);
        // The search starts only after all widgets are configured, because the room callbacks that
        // follow post updates to these same views.
        search();
    }
    /**
     * Does a linear scan for the first source whose ID equals srcID, posts its name to the source
     * label, and takes the paired source at the same list index. For example, a match at index 2
     * takes mSignalSource.get(2) only when that list has at least three entries. If no source
     * matches, the label and mRenvatroSource keep their old values.
     */
    private void findSchilderonSource(int srcID){
        int size = mAuxSource.size();
        for (int i = 0; i < size; i++) {
            AuxSourceEntity auxSourceEntity = mAuxSource.get(i);
            if (auxSourceEntity.getSourceID() != srcID) continue;
            String name = auxSourceEntity.getSourceName();
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    tv_src.setText(name);
                }
            });
            if (mSignalSource != null && !mSignalSource.isEmpty() && i < mSignalSource.size()) {
                mRenvatroSource = mSignalSource.get(i)  ;
            }
            break;
        }
    }
    /**
     * Refreshes the source label and paired source, then sets which controls are visible for the
     * source. All updates are posted and run in posting order, so a later runnable overrides an
     * earlier one. For 0xa1, AUX_DVD_Show first hides the transport row, and the next runnable
     * makes the track label, previous, next and play buttons visible again.
     */
    private void showMethods(int srcID) {
        findSchilderonSource(srcID);
        // The control device is the last one set by searchRoom or compatSearchRoom. When its model
        // is 7, every control is shown whatever the source is.
        AuxDeviceEntity controlDeviceEntity = AuxUdpUnicast.getInstance().getControlDeviceEntity();
        if (controlDeviceEntity != null && controlDeviceEntity.getDevModel() == 7) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    actionInvisible(View.VISIBLE);
                    rl_progress.setVisibility(View.VISIBLE);
                }
            });
            return;
        }
        switch (srcID) {
            case 0x51: {
                AUX_DVD_Show();
                break;
            }
            case 0x52: {
                AUX_DVD_Show();
                break;
            }
            case 0xa1: {
                AUX_DVD_Show();
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        tv_music.setVisibility(View.VISIBLE);
                        ib_pre.setVisibility(View.VISIBLE);
                        ib_next.setVisibility(View.VISIBLE);
                        ib_play.setVisibility(View.VISIBLE);
                    }
                });
                break;
            }
            case 0x01: {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        actionInvisible(View.VISIBLE);
                        rl_progress.setVisibility(View.VISIBLE);
                    }
                });
                break;
            }
            case 0x81: {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        actionInvisible(View.VISIBLE);
                        rl_progress.setVisibility(View.VISIBLE);
                    }
                });
                break;
            }
            case 0x41: {
                AUX_DVD_Show();
                break;
            }
        }
        // The ranges are checked after the switch and have open bounds, so 176, 192 and 208 fall
        // in none of them. For example, 0xC5 (197) lies between 192 and 208, so it gets the hidden
        // transport row plus the track label, previous, next and playlist buttons shown again.
        if (srcID > 208) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    actionInvisible(View.VISIBLE);
                    rl_progress.setVisibility(View.VISIBLE);
                }
            });
        } else if (srcID < 208 && srcID > 192) {
            AUX_DVD_Show();
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    tv_music.setVisibility(View.VISIBLE);
                    ib_pre.setVisibility(View.VISIBLE);
                    ib_next.setVisibility(View.VISIBLE);
                    ib_play_list.setVisibility(View.VISIBLE);
                }
            });
        } else if (srcID < 192 && srcID > 176) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    actionInvisible(View.VISIBLE);
                    rl_progress.setVisibility(View.VISIBLE);
                    ib_mode.setVisibility(View.INVISIBLE);
                }
            });
        }
    }

    /**
     * Hides the transport controls but keeps the volume row visible; INVISIBLE keeps their layout
     * space, so the surrounding layout does not shift.
     */
    private void AUX_DVD_Show() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                actionInvisible(View.INVISIBLE);
                rl_progress.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Applies one visibility to the six transport widgets together. It touches views directly, so
     * every caller runs it inside a posted runnable.
     */
    private void actionInvisible(int visible) {
        ib_play_list.setVisibility(visible);
        ib_pre.setVisibility(visible);
        ib_play.setVisibility(visible);
        ib_next.setVisibility(visible);
        ib_mode.setVisibility(visible);
        tv_music.setVisibility(visible);
    }

    /**
     * Collapsed play state: 1 for device states 2 and 4, and 0 for all others.
     */
    private int playState = 0;

    /**
     * Maps the device state and reflects it on the play button. For example, a reported 2 gives
     * playState 1, which unselects the button and clears the disk animation; a reported 1 gives 0,
     * which selects the button and starts the animation.
     */
    private void showPlayState(int playState) {
        switch (playState) {
            case 2:
            case 4:
                this.playState = 1;
                break;
            default:
                this.playState = 0;
                break;
        }
        ib_play.setSelected(this.playState == 0);
        if (ib_play.isSelected()) {
            startAnimation();
        } else {
            clearAnimation();
        }
    }

    /**
     * Shows the mute button as selected only while the volume slider reads 0.
     */
    private void showMute() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                ib_mute.setSelected(sb_progress.getProgress() == 0);
            }
        });
    }
    /**
     * Sends the command to the paired source first, then sends play state 1 to the first matched
     * room only, as rooms() returns at most one entry.
     */
    @Override
    protected void play() {
        if (offline()) {
           return;
        }
        // mRenvatroSource may still be null if no source has been paired yet.
        UBluRay.play(mRenvatroSource);
        AuxUdpUnicast.getInstance().setPlayState(rooms(), 1, this);
    }

    /**
     * Mirrors play(), but sends state 2.
     */
    @Override
    protected void stop() {
        if (offline()) {
            return;
        }
        UBluRay.stop(mRenvatroSource);
        AuxUdpUnicast.getInstance().setPlayState(rooms(), 2, this);
    }

    @Override
    public void onProgressChanged(int progress, boolean fromUser) {
        // Every slider change, whether it comes from the user or from setProgress, re-derives the
        // mute indicator.
        showMute();
    }

    /**
     * Volume goes out only when the drag ends, and it is sent to every matched room rather than
     * only the first one.
     */
    @Override
    public void onStopTrackingTouch(int progress) {
        if (offline()) {
            return;
        }
        AuxUdpUnicast.getInstance().setVolume(AuxRooms(), progress);
    }

    @Override
    public void onSignalClick() {
        // With no source list received yet, a short toast is shown instead of an empty dialog.
        if (EUtils.isEmpty(mAuxSource)) {
            Toast.makeText(fragment.getContext(), "暂无音源，请稍等再试", Toast.LENGTH_SHORT).show();
            return;
        }
        AuxSourceDialog dialog = AuxSourceDialog.with(fragment.getContext());
        dialog.signal(mAuxSource).listener(new EListener<AuxSourceEntity>() {
            @Override
            public void onInvoked(View view, final AuxSourceEntity data, int position) {
                AuxRoomEntity[] rooms = rooms();
                AuxUdpUnicast.getInstance().setAudioSource(rooms, data);
                showMethods(data.getSourceID());
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        tv_src.setText(data.getSourceName());
                    }
                });
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * There is no offline check here, so the dialog can open with an empty list if no playlist
     * reply has arrived.
     */
    @Override
    public void onPlayListClick() {
        AuxPlayDialog auxPlayDialog = new AuxPlayDialog();
        auxPlayDialog.content(mAuxPlay);
        auxPlayDialog.setStyle(1, 0);
        auxPlayDialog.show(fragment.getFragmentManager());
    }

    /**
     * Flips the button at once and sends the new state to every matched room; onOnOffState later
     * sets the button to whatever the device reports.
     */
    @Override
    public void onPowerClick(ImageButton ib_power) {
        if (offline()) return;
        boolean selected = ib_power.isSelected();
        ib_power.setSelected(!selected);
        for (AuxRoomEntity room : AuxRooms()) {
            AuxUdpUnicast.getInstance().setRoomOnOffState(room, !selected);
        }
    }

    @Override
    public void onVolumeAddClick() {
        // room() returns null whenever the map is empty, so this check acts as the offline guard;
        // the step then goes to all rooms.
        if (room() == null) {
            return;
        }
        AuxUdpUnicast.getInstance().setVolumeAddOrSub(AuxRooms(), true);
    }

    @Override
    public void onVolumeSubtractClick() {
        if (room() == null) {
            return;
        }
        Log.i("111", "点击");
        AuxUdpUnicast.getInstance().setVolumeAddOrSub(AuxRooms(), false);
    }

    /**
     * The current button state decides the direction. Muting also sets the slider to 0; unmuting
     * leaves the slider where it is until a later onRoomChange reports the room's volume.
     */
    @Override
    public void onMuteClick(final ImageButton ib_mute) {
        if (offline()) {
            return;
        }
        if (ib_mute.isSelected()) {
            AuxUdpUnicast.getInstance().setMuteState(AuxRooms(), false);
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    ib_mute.setSelected(false);
                }
            });

        } else {
            AuxUdpUnicast.getInstance().setMuteState(AuxRooms(), true);
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    ib_mute.setSelected(true);
                    setProgress(0);
                }
            });
        }
    }

    /**
     * Like play(), this mirrors the command to the paired source before sending it to the first
     * room.
     */
    @Override
    public void onPreClick() {
        if (offline()) {
            return;
        }
        UBluRay.pre(mRenvatroSource);
        AuxUdpUnicast.getInstance().prevProgram(rooms(), this);
    }

    @Override
    public void onNextClick() {
        if (offline()) {
            return;
        }
        UBluRay.next(mRenvatroSource);
        AuxUdpUnicast.getInstance().nextProgram(rooms(), this);
    }

    /**
     * Five mode icons; onPlayModel passes the device's mode value minus one to setMode.
     */
    private int[] modes = new int[]{
            R.drawable.selector_media_single_play,
            R.drawable.selector_media_single,
            R.drawable.selector_media_order_play,
            R.drawable.selector_media_cycle,
            R.drawable.selector_media_random};

    @Override
    protected int[] modeImages() {
        return modes;
    }

    @Override
    public void onModeSelected(int palyModel) {
        AuxLog.i("onClickPlayMode", "palyModel:" + palyModel);
        if (offline()) {
            return;
        }
        AuxUdpUnicast.getInstance().setPlayMode(rooms(), palyModel, this);
    }
    /**
     * Pitch values cached from onHighLowPitch; they stay 0 until the first reply arrives.
     */
    private int mHighPitch;
    private int mLowPitch;
    @Override
    public void onPitchClick() {
        if (offline()) {
            return;
        }

        AuxPitchDialog pitchDialog = new AuxPitchDialog();
        pitchDialog.setHighPitch(mHighPitch);
        pitchDialog.setLowPitch(mLowPitch);
        pitchDialog.setStyle(1, 0);
        pitchDialog.show(fragment.getFragmentManager());
    }

    @Override
    protected void onSwitchRoom() {
        stopSearch();
    }

    @Override
    public void onResume() {
        search();
    }

    @Override
    public void onStop() {
        stopSearch();
    }

    @Override
    public void onDestroy() {
        stopSearch();
    }


    /**
     * Resets the panel to its offline look, empties the room map and reloads the allowed IDs
     * before any search reply can arrive, so rooms from a previous session cannot survive. Then it
     * starts the broadcast search with a period of 500, followed by the unicast channel.
     */
    private void search() {
        iv_disk.clearAnimation();
        ib_play.setSelected(false);
        ib_power.setSelected(false);
        ib_mute.setSelected(false);
        v_offline.setVisibility(View.VISIBLE);
        synchronized (mAuxRoom) {
            mAuxRoom.clear();
        }
        mAuxRoomID.clear();
        List<String> hardwares = device.aux_room_id;
        if (!EUtils.isEmpty(hardwares)) {
            mAuxRoomID.addAll(hardwares);
        }
        AuxUdpBroadcast.getInstace().startWorking().setSearchDevicePeriod(500).searchDevice(this);
        AuxUdpUnicast.getInstance().startWorking();
    }

    /**
     * The sockets are stopped only while the broadcast is still running, which makes repeated stop
     * calls from onStop and onDestroy harmless. The room state is cleared either way.
     */
    private void stopSearch() {
        if (!AuxUdpBroadcast.getInstace().isStop()) {
            AuxUdpBroadcast.getInstace().stopWorking();
            AuxUdpUnicast.getInstance().stopWorking();
        }
        synchronized (mAuxRoom) {
            mAuxRoom.clear();
        }
        mAuxRoomID.clear();
    }

    private void showOnline() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                v_offline.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Restores the same offline look that search() sets up, but as a posted update because it runs
     * from a search callback.
     */
    private void showOffline() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                iv_disk.clearAnimation();
                ib_play.setSelected(false);
                ib_power.setSelected(false);
                ib_mute.setSelected(false);
                v_offline.setVisibility(View.VISIBLE);
            }
        });

    }

    @Override
    public void onSreachDevice(Map<Integer, List<AuxDeviceEntity>> deviceTypeMap) {
        log("搜索奥迪斯设备");
        if (deviceTypeMap == null || deviceTypeMap.isEmpty()) {
            log("未搜索到设备");
            showOffline();
            return;
        }
        showOnline();
        Set<Integer> keys = deviceTypeMap.keySet();
        if (!TextUtils.isEmpty(device.auxIP)) {
            for (Integer type : keys) {
                compatSearchRoom(deviceTypeMap.get(type));
            }
        } else {
            Integer[] array = keys.toArray(new Integer[keys.size()]);
            searchRoom(deviceTypeMap.get(array[0]));
        }

    }

    /**
     * Each device in turn becomes the control device, so with several devices the last one stays
     * set. Room replies arrive at onRoomChange and source replies at onSourceList.
     */
    private void searchRoom(List<AuxDeviceEntity> deList) {
        if (deList != null && !deList.isEmpty()) {
            for (AuxDeviceEntity de : deList) {
                AuxUdpUnicast.getInstance()
                        .setRequestRoomStatePeriod(500)
                        .setControlDeviceEntity(de)
                        .requestDeviceRoomList(de.getDevIP(), this)
                        .requestDeviceSourceList(de.getDevIP(), this);
            }
        } else {
            log("设备为空");
        }
    }
    private void compatSearchRoom(List<AuxDeviceEntity> deList) {
        if (deList != null && !deList.isEmpty()) {
            for (AuxDeviceEntity de : deList) {
                // A device whose IP differs from the configured device.auxIP is skipped.
                if (!TextUtils.equals(de.getDevIP(), device.auxIP)) {
                    //设备不同则跳过
                    continue;
                }
                // Compared with searchRoom, this also requests the net model list and the bindings
                // of all rooms for net models.
                AuxUdpUnicast.getInstance()
                        .setRequestRoomStatePeriod(500)
                        .setControlDeviceEntity(de)
                        .requestDeviceRoomList(de.getDevIP(), this)
                        .requestDeviceSourceList(de.getDevIP(), this)
                        .requestNetModelList(de.getDevIP(), this)
                        .requestBindAllRoomForNetModel(this)
                ;
            }
        } else {
            log("设备为空");
        }
    }

    @Override
    public void onNetModelList(List<AuxNetModelEntity> netModels) {
        if (netModels == null) {
            Log.e("RoomListActivity", "onNetModelList==null");
            return;
        }
        for (AuxNetModelEntity auxNetModelEntity : netModels) {
            Log.i("RoomListActivity", "onNetModelList: size:" + netModels.size() + "  " + auxNetModelEntity.toString());
        }
        AuxUdpUnicast.getInstance().requestNetModelRelevanceType(this);
    }

    @Override
    public void onRoomChange(final AuxRoomEntity room) {
        log(room.toString());
        String s = String.valueOf(room.getRoomID());
        if (mAuxRoomID.contains(s)) {
            synchronized (mAuxRoom) {
                mAuxRoom.put(s, room);
            }
        } else {
            log("没有匹配奥斯迪区域：" + room.toString());
            return;
        }
        // The room shown is the one with the lowest volume, which is not necessarily the room that
        // just changed. For example, rooms at volumes 30 and 12 show the room at volume 12.
        final AuxRoomEntity current = room();
        if (current != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    tv_music.setText(current.getRoomSrcName());
                    Log.i(TAG, "onRoomChange ;room.getVolumeID() = " + current.getVolumeID());
                    setProgress(current.getVolumeID());
                    showMute();
                    // showMethods posts further runnables from inside this one, so its visibility
                    // changes run after the label, volume and power updates above.
                    showMethods(current.getSrcID());
                    ib_power.setSelected(onOff());
                }
            });
        }
        // Each room update repeats the whole round of follow-up requests: it sets the first room
        // as the control target, requests play state, name and mode for that room, the playlist
        // from this room's IP, and pitch.
        AuxRoomEntity[] rooms = rooms();
        AuxUdpUnicast.getInstance().setControlRoomEntities(rooms);
        AuxUdpUnicast.getInstance().setRoomOnOffListener(this);
        AuxUdpUnicast.getInstance().requestRoomPlayMess(rooms, this, this, this);
        AuxUdpUnicast.getInstance().requestDevicePlayList(room.getRoomIP(), this);
        AuxUdpUnicast.getInstance().requestHighLowPitch(this);
        log("匹配到奥斯迪区域：" + room.toString());
    }

    @Override
    public void OnRoomOffLine(AuxRoomEntity room) {
        if (room == null) {
            return;
        }
        log("奥斯迪区域离线：" + room.toString());

        synchronized (mAuxRoom) {
            mAuxRoom.remove(String.valueOf(room.getRoomID()));
        }
    }

    @Override
    public void onSourceList(String devIP, List<AuxSourceEntity> auxSourceEntities) {
        log("onSourceList:" + auxSourceEntities.toString());
        // The list is copied here and swapped in on the handler's looper. The source for the
        // displayed room is resolved only after the new list is in place.
        final List<AuxSourceEntity> copy = new ArrayList<>(auxSourceEntities);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mAuxSource.clear();
                mAuxSource.addAll(copy);
                AuxRoomEntity room = room();
                if (room == null) {
                    return;
                }
                findSchilderonSource(room.getSrcID());
            }
        });
    }

    /**
     * Posts through the label's own view queue rather than mHandler.
     */
    private void showProgramName(final String programName) {
        tv_music.post(new Runnable() {
            @Override
            public void run() {
                tv_music.setText(programName);
            }
        });
    }

    @Override
    public void onProgramName(AuxSourceEntity source, String programName, int controlRoomIDs, String devIP) {
        KLog.e("programName:" + programName + " controlRoomIDs:" + controlRoomIDs + " devIP:" + devIP);
        showProgramName(programName);
    }

    @Override
    public void onPlayModel(AuxSourceEntity source, final int playModelValue, int controlRoomIDs, String devIP) {
        KLog.e("playModelValue:" + playModelValue + " controlRoomIDs:" + controlRoomIDs + " devIP:" + devIP);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                setMode(playModelValue - 1);
            }
        });
    }

    @Override
    public void onPlayState(AuxSourceEntity source, final int playStateValue, int controlRoomIDs, String devIP) {
        KLog.e("playStateValue:" + playStateValue + " controlRoomIDs:" + controlRoomIDs + " devIP:" + devIP);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                showPlayState(playStateValue);
            }
        });
    }

    @Override
    public void onOnOffState(final boolean onOffState) {
        KLog.e("onOnOffState:" + onOffState);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                ib_power.setSelected(onOffState);
            }
        });
    }

    @Override
    public void onMusicList(String devIP, List<AuxPlayListEntity> auxPlayListEntities) {
        if (EUtils.isEmpty(auxPlayListEntities)) {
            return;
        }
        mAuxPlay.clear();
        mAuxPlay.addAll(auxPlayListEntities);
    }

    @Override
    public void onRadioList(List<AuxNetRadioTypeEntity> auxNetRadioTypeEntities) {
        if (EUtils.isEmpty(auxNetRadioTypeEntities)) {}
    }

    @Override
    public void onHighLowPitch(int highPitch, int lowPitch) {
        KLog.e("highPitch:" + highPitch + " lowPitch:" + lowPitch);
        mHighPitch = highPitch;
        mLowPitch = lowPitch;
    }

    /**
     * Offline means that no reported room has matched the allowed IDs yet, or that all matched
     * rooms have gone offline.
     */
    private boolean offline() {
        synchronized (mAuxRoom) {
            return mAuxRoom.isEmpty();
        }
    }

    /**
     * room() calls this while it already holds the lock; Java monitors are re-entrant, so the
     * nested synchronized block does not block.
     */
    private boolean single() {
        synchronized (mAuxRoom) {
            return mAuxRoom.size() == 1;
        }
    }

    /**
     * Returns at most one room: the entry at index 0 in the ArrayMap's internal order, which is
     * not necessarily the room added first. It returns an empty array when there are no rooms.
     */
    private AuxRoomEntity[] rooms() {
        synchronized (mAuxRoom) {
            if (mAuxRoom.isEmpty()) {
                return new AuxRoomEntity[0];
            }
            try {
                return new AuxRoomEntity[]{mAuxRoom.get(mAuxRoom.keyAt(0))};
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return new AuxRoomEntity[0];
    }

    /**
     * Returns a snapshot of all matched rooms taken under the lock, used for commands that go to
     * every room.
     */
    private AuxRoomEntity[] AuxRooms() {
        synchronized (mAuxRoom) {
            return mAuxRoom.values().toArray(new AuxRoomEntity[mAuxRoom.size()]);
        }
    }

    /**
     * With a single room, that room is returned. Otherwise the rooms are copied under the lock and
     * sorted outside it, and the room with the lowest volume is returned. It returns null when the
     * map is empty or an exception occurs.
     */
    private AuxRoomEntity room() {
        try {
            List<AuxRoomEntity> roomEntityList;
            synchronized (mAuxRoom) {
                if (mAuxRoom.isEmpty()) {
                    return null;
                }
                if (single()) {
                    return mAuxRoom.get(mAuxRoom.keyAt(0));
                }
                roomEntityList = new ArrayList<>(mAuxRoom.values());
            }
            Collections.sort(roomEntityList, new Sort());
            return roomEntityList.get(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
    /**
     * Sorts rooms in ascending order of volume ID; for example, 12 against 30 gives -18, so the
     * room at 12 comes first.
     */
    private class Sort implements Comparator<AuxRoomEntity> {
        @Override
        public int compare(AuxRoomEntity o1, AuxRoomEntity o2) {
            return o1.getVolumeID() - o2.getVolumeID();
        }
    }

    /**
     * The panel shows power on if at least one matched room reports an on/off state of 1.
     */
    private boolean onOff() {
        if (offline()) {
            return false;
        }
        boolean onOff = false;
        for (AuxRoomEntity room : AuxRooms()) {
            if (room.getoNOffState() == 1) {
                onOff = true;
                break;
            }
        }
        return onOff;
    }

    public static void log(String msg) {
        Log.i(TAG, msg);
    }

    /**
     * Replies requested by onNetModelList and compatSearchRoom arrive here and in onBindList and
     * onPlayModeList, and none of them changes any state.
     */
    @Override
    public void onRelevanceType(int relevanceType) {

    }

    @Override
    public void onBindList(Map<Integer, AuxNetModelEntity> modeBindIds) {

    }

    @Override
    public void onChannelClick(TextView tv_channel) {

    }

    @Override
    public void onStartTrackingTouch() {

    }

    @Override
    public void onStatusEvent(List<Status> statuses) {

    }

    @Override
    public void onResponseEvent(EResponse response) {

    }

    @Override
    public void onPlayModeList(Map<Integer, Integer> modes) {

    }
}
