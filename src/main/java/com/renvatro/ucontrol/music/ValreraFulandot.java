/*
 * Controls a networked multi-room audio system through the AuxUdpBroadcast and AuxUdpUnicast SDK
 * singletons, and mirrors its state in the inherited music control panel. The constructor and
 * onResume call search(), which resets the panel, loads the configured room IDs and starts device
 * discovery. onSreachDevice then requests room and source lists. onRoomChange keeps only rooms
 * whose ID is configured, stores them in mAuxRoom, and requests play state, program name, play
 * mode, playlist and pitch for them. SDK callbacks update shared fields and post view changes
 * through mHandler, while most command handlers return early when mAuxRoom is empty. onStop,
 * onDestroy and onSwitchRoom stop discovery and clear the room state, so every guarded command
 * does nothing until matching rooms arrive again.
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
import com.renvatro.ucontrol.control.UBluRay;
import com.renvatro.ucontrol.dialogs.AuxPitchDialog;
import com.renvatro.ucontrol.dialogs.AuxPlayDialog;
import com.renvatro.ucontrol.dialogs.AuxSourceDialog;
import com.renvatro.ucontrol.fragment.MusicFragmentFulandot;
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

/**奥斯蒂该类组策略，
 * 把获取的区域成员数量为1的情况封装一遍
 * 把多个成员的情况封装一遍*/
public class ValreraFulandot extends MusicControlFulandot implements AuxSreachDeviceListener
        , AuxRoomStateChangedListener,AuxRequestSourceListener
        ,AuxControlActionListener.ControlPlayStateListener,AuxControlActionListener.ControlProgramNameListener,AuxControlActionListener.ControlPlayModeListener,
        AuxRoomStateChangedListener.RoomOnOffListener
        , AuxRequestPlayListListener, AuxRequestHighLowPitchListener,AuxRequestNetModelListener
        ,AuxRequestNetModelListener.NetModelBindListListener
        ,AuxRequestNetModelListener.NetModelBindTypeListener,AuxRequestNetModelListener.NetModelPlayModeListListener, AuxRequestRadioListener
        {

    /**奥斯蒂组策略Tag*/
    public final static String TAG = "Valrera";

    /**奥斯迪区域列表<id,区域>*/
    private ArrayMap<String, AuxRoomEntity> mAuxRoom = new ArrayMap<>();
    /**奥斯迪区域ID列表*/
    private List<String> mAuxRoomID = new ArrayList<>();
    /**奥斯迪区域输入源列表*/
    private List<AuxSourceEntity> mAuxSource = new ArrayList<>();
    /**
     * Playlist delivered by onMusicList and handed to the dialog in onPlayListClick; an empty
     * delivery leaves the previous contents in place.
     */
    private List<AuxPlayListEntity> mAuxPlay = new ArrayList<>();
    /**
     * Bound to the looper of the thread that builds this object; view changes from callbacks are
     * posted here and run in posting order, which showMethods depends on when one post overrides
     * another.
     */
    private Handler mHandler = new Handler(Looper.myLooper());
    /**
     * Both pitch values stay 0 until onHighLowPitch has run, so the pitch dialog shows zeros
     * before that.
     */
    private int mLowPitch;
    private int mHighPitch;
    /**0 播放 1 暂停*/
    private int playState =0;

    private AuxUdpUnicast mAuxUdpUnicast;
    /**当前输入源对应的信号源*/
    private SignalSource mRenvatroSource;
    private List<SignalSource> mSignalSource;

    /** 创建奥斯迪IPAD的控制类*/
    public ValreraFulandot(Music device, MusicFragmentFulandot fragment) {
        super(device, fragment);
        mSignalSource = device.auxSource; // the paired sources, by position
        //最大音量值：100
        setMax(100);
        // The channel, signal and volume rows are hidden; the progress bar acts as the volume
        // control, with setMax(100) bounding it and onStopTrackingTouch sending its value as the
        // volume.
        tv_channel.setVisibility(View.GONE);
        tv_signal.setVisibility(View.GONE);
        rl_keyboard.setVisibility(View.VISIBLE);
        rl_volume.setVisibility(View.GONE);
        rl_progress.setVisibility(View.VISIBLE);
        sb_progress.setProgress(0.0F);

        tv_music.setVisibility(View.VISIBLE);
        ib_play_list.setVisibility(View.VISIBLE);

        tv_src.setVisibility(View.VISIBLE);
        ib_src.setVisibility(View.VISIBLE);

        //01.搜索设备
        search();
    }

    /**通过输入源ID，查找输入源*/
    private void findSchilderonSource(final int srcID) {
        // Linear scan that stops at the first source with a matching ID; if none matches, neither
        // the label nor mRenvatroSource changes.
        int size = mAuxSource.size();
        for (int i = 0; i < size; i++) {
            final AuxSourceEntity auxSourceEntity = mAuxSource.get(i);
            if (auxSourceEntity.getSourceID() != srcID) {
                continue;
            }
            //01.设置信号源名称
            final String name = auxSourceEntity.getSourceName();
            // The label is set through a post because this method is reached both from showMethods
            // and from inside the handler runnable in onSourceList.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    tv_src.setText(name);
                }
            });

            //赋值：当前输入源
            if(mSignalSource != null && !mSignalSource.isEmpty()){
                // The matched source is picked by its position i in mAuxSource, so both lists must
                // be in the same order. If mSignalSource has no entry at i, mRenvatroSource keeps
                // its previous value.
                if( i < mSignalSource.size()){
                    mRenvatroSource = mSignalSource.get(i);
                }
            }
            break;
        }
    }

    /**根据输入源ID，显示对应的控制按钮*/
    private void showMethods(final int srcID) {

        // The source is resolved first, so play, stop, previous and next forward to the paired
        // signal source of the input now selected.
        findSchilderonSource(srcID);

        AuxDeviceEntity controlDeviceEntity = AuxUdpUnicast.getInstance().getControlDeviceEntity();
        if (controlDeviceEntity != null) {
            // A control device reporting model 7 gets every playback control shown and skips all
            // the source-ID rules below.
            if (controlDeviceEntity.getDevModel() == 7) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        actionInvisible(View.VISIBLE);
                        rl_progress.setVisibility(View.VISIBLE);
                    }
                });
                return;
            }
        }

        /**关于srcID 本地输入源类型
         * 本地音源：OX0000 , 蓝牙：OX0001 , USB: 自定义 x41，
         * FM：x42，数字量：x43，模拟量：x44，网络：x81，DVD:提定制xA1，OX00C1同轴，OX00C2光纤
         * 根据接线情况决定。定制mCd：OX0051,SACD:OX0052，下面控制方法哪一项操作不支持就显示哪一套*/
        switch (srcID) {
            // The posts run in order, so AUX_DVD_Show's hide runs first and this runnable then
            // re-shows the music label, previous, next, play and pause; the playlist button stays
            // invisible.
            case 0x00A1://DVD
                AUX_DVD_Show();
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        tv_music.setVisibility(View.VISIBLE);
                        ll_pre.setVisibility(View.VISIBLE);
                        ll_next.setVisibility(View.VISIBLE);
                        ll_play.setVisibility(View.VISIBLE);
                        ll_pause.setVisibility(View.VISIBLE);
                    }
                });
                break;
            // Network and Bluetooth sources show every playback control together with the progress
            // bar.
            case 0x0081://网络
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        actionInvisible(View.VISIBLE);
                        rl_progress.setVisibility(View.VISIBLE);
                    }
                });
                break;
            // MCD, USB and SACD leave only the progress bar, with all playback controls invisible.
            case 0x0051://MCD
                AUX_DVD_Show();
                break;
            case 0x0041://USB
                AUX_DVD_Show();
                break;
            case 0x0052://SACD：OX0052
                AUX_DVD_Show();
                break;
            case 0x0001://蓝牙：
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        actionInvisible(View.VISIBLE);
                        rl_progress.setVisibility(View.VISIBLE);
                    }
                });
                break;
        }

        // Every switch case is at or below 0xA1, so no ID hits both the switch and a range. Above
        // 0xD0 and from 0xB1 to 0xBF all controls are shown. From 0xC1 to 0xCF, for example 0xC2,
        // controls are hidden and then previous, next, music and playlist return, with play and
        // pause still hidden. An ID matching nothing, such as 0x44, keeps the previous source's
        // visibility.
        if (srcID > 0xD0) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    actionInvisible(View.VISIBLE);
                    rl_progress.setVisibility(View.VISIBLE);
                }
            });
        } else if (srcID < 0xD0 && srcID > 0xC0) {
            AUX_DVD_Show();
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    tv_music.setVisibility(View.VISIBLE);
                    ll_pre.setVisibility(View.VISIBLE);
                    ll_next.setVisibility(View.VISIBLE);
                    ib_play_list.setVisibility(View.VISIBLE);
                }
            });
        } else if (srcID < 0xC0 && srcID > 0xB0) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    actionInvisible(View.VISIBLE);
                    rl_progress.setVisibility(View.VISIBLE);
                }
            });
        }
    }

    /**隐藏播放控制按钮，显示进度条*/
    private void AUX_DVD_Show() {
        // INVISIBLE keeps the controls' layout space, so hiding them does not shift the progress
        // bar.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                actionInvisible(View.INVISIBLE);
                rl_progress.setVisibility(View.VISIBLE);
            }
        });
    }

    /**设置播放控制按钮的可见性
     * */
    private void actionInvisible(int visibility) {
        // Touches views directly, so every caller wraps it in a handler post.
        ib_play_list.setVisibility(visibility);
        ll_pre.setVisibility(visibility);
        ll_play.setVisibility(visibility);
        ll_pause.setVisibility(visibility);
        ll_next.setVisibility(visibility);
        tv_music.setVisibility(visibility);
    }

    /**播放/暂停显示*/
    private void showPlayState(int value) {
        // Values 0x0002 and 0x0004 count as paused (1) and stop the disc animation; any other
        // value, such as 0x0001 sent by play(), counts as playing (0).
        playState =( value == 0x0002 || value == 0x0004) ? 1 : 0;
        if(playState == 0){
            startAnimation();
        }else{
            clearAnimation();
        }
    }

    /**静音状态显示*/
    private void showMute() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // Mute is shown exactly when the volume bar reads 0, so a device volume of 0 also
                // lights the mute button.
                boolean isSelect = sb_progress.getProgress() == 0;
                ib_mute.setSelected(isSelect);
            }
        });
    }


    /**开始播放方法 蓝牙，有蓝牙播放，没有就暂停，停止是暂停
     *
     */
    @Override
    protected void play(){
        // offline() is true while mAuxRoom is empty, so nothing is sent before a configured room
        // has been matched.
        if(offline()){
            return;
        }
        // mRenvatroSource is null until findSchilderonSource has matched a source.
        UBluRay.play(mRenvatroSource);
        // The command goes to rooms(), which holds at most one room; 0x0001 here and 0x0002 in
        // stop() are the values showPlayState treats as playing and paused.
        AuxUdpUnicast.getInstance().setPlayState(rooms(), 0x0001, this);
    }

    /**暂停方法，暂停奥斯迪，并且停止方法信号源发出的音频信号，如果是蓝牙不用管
     * 上面会继续播放音频信号*/
    @Override
    protected void stop(){
        if(offline()){
            return;
        }
        UBluRay.stop(mRenvatroSource);
        AuxUdpUnicast.getInstance().setPlayState(rooms(), 0x0002, this);
    }


    @Override
    public void onProgressChanged(int progress, boolean fromUser) {
        // Any progress change recomputes the mute indicator from the bar's value.
        showMute();
    }

    @Override
    public void onStartTrackingTouch() {

    }

    @Override
    public void onStopTrackingTouch(int progress) {
        if(offline()){
            return;
        }
        // Volume is sent only when the drag ends, and to every stored room rather than only the
        // one from rooms().
        AuxUdpUnicast.getInstance().setVolume(AuxRooms(),progress);
    }

    @Override
    public void onSignalClick() {
        //获取音源信号列表
        if (EUtils.isEmpty(mAuxSource)) {
            // mAuxSource is filled only by onSourceList, so the list is empty until the device has
            // answered the source request.
            Toast.makeText(fragment.getContext(), "暂无音源，请稍等再试", Toast.LENGTH_SHORT).show();
            return;
        }

        final AuxSourceDialog dialog = AuxSourceDialog.with(fragment.getContext());
        dialog.signal(mAuxSource)
                .listener(new EListener<AuxSourceEntity>() {
                    @Override
                    public void onInvoked(View view, final AuxSourceEntity data, int position) {
                        //01.设置播放的音源
                        //获取当前房间样式，发送输入源指令
                        AuxRoomEntity[] entitys = rooms();
                        // The chosen source is applied to the single room from rooms(), and
                        // showMethods then updates the buttons for its ID.
                        AuxUdpUnicast.getInstance().setAudioSource(entitys,data);

                        //02.获取输入源
                        final int sourceID = data.getSourceID();
                        showMethods(sourceID);
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                tv_src.setText(data.getSourceName());
                            }
                        });

                        //03.关闭弹窗
                        dialog.dismiss();
                    }
                });
        dialog.show();
    }

    @Override
    public void onPlayListClick() {
        // The dialog gets mAuxPlay as it stands now, which is empty if no playlist has arrived.
        AuxPlayDialog playDialog = new AuxPlayDialog();
        playDialog.content(mAuxPlay);
        playDialog.setStyle(1, 0);
        playDialog.show(fragment.getFragmentManager());
    }

    /**开关机，切换所有房间的开关状态*/
    @Override
    public void onPowerClick(ImageButton ib_power) {
        if(offline()){
            return;
        }
        // The button is flipped before sending, and each stored room gets the new state; for
        // example, a selected (on) button becomes unselected and every room is sent false.
        boolean selected = ib_power.isSelected();
        ib_power.setSelected(!selected);
        AuxRoomEntity[] entities = AuxRooms();
        for (AuxRoomEntity entity : entities) {
            AuxUdpUnicast.getInstance().setRoomOnOffState(entity, !selected);
        }
    }

    @Override
    public void onVolumeAddClick() {
        // room() returns null when no room is stored, so this guard does the same job as
        // offline().
        if(room() == null){
            return;
        }
        AuxUdpUnicast.getInstance().setVolumeAddOrSub(AuxRooms(),true);
    }

    @Override
    public void onVolumeSubtractClick() {
        if(room() == null){
            return;
        }
        AuxUdpUnicast.getInstance().setVolumeAddOrSub(AuxRooms(),false);
    }

    @Override
    public void onMuteClick(final ImageButton ib_mute) {
        if(offline()){
            return;
        }
        // The button's selection decides the direction; muting also sets the bar to 0 so that
        // showMute's progress-equals-zero rule agrees with the selected button.
        if(ib_mute.isSelected()){  //取消静音
            AuxUdpUnicast.getInstance().setMuteState(AuxRooms(),false);
            mHandler.post(
                    new Runnable() {
                        @Override
                        public void run() {
                            ib_mute.setSelected(false);
                        }
                    });
        } else{  //静音
            AuxUdpUnicast.getInstance().setMuteState(AuxRooms(),true);
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    ib_mute.setSelected(true);
                    setProgress(0);
                }
            });
        }
    }


    @Override
    public void onPreClick() {
        if(offline()){
            return;
        }
        // As in play() and stop(), the paired signal source is stepped first and the device
        // second.
        UBluRay.pre(mRenvatroSource);
        AuxUdpUnicast.getInstance().prevProgram(rooms(),this);
    }

    @Override
    public void onNextClick() {
        if(offline()){
            return;
        }
        UBluRay.next(mRenvatroSource);
        AuxUdpUnicast.getInstance().nextProgram(rooms(), this);
    }


    @Override
    public void onModeSelected(int mode) {
        // The mode is sent unchanged to the single room from rooms(); the comment below lists the
        // device values.
        AuxLog.i("onClickPlayMode","palyModel:"+mode);
        if(offline()){
            return;
        }
        /**0x01 随机，0x02 单曲 ，0x03 列表*/
        AuxUdpUnicast.getInstance().setPlayMode(rooms(),mode, this);
    }

    @Override
    public void onPitchClick() {
        if(offline()){
            return;
        }
        // The dialog shows the last values received by onHighLowPitch.
        AuxPitchDialog pitchDialog = new AuxPitchDialog();
        pitchDialog.setHighPitch(mHighPitch);
        pitchDialog.setLowPitch(mLowPitch);
        pitchDialog.setStyle(1, 0);
        pitchDialog.show(fragment.getFragmentManager());
    }

    @Override
    public void onChannelClick(TextView tv_channel) {

    }

    @Override
    public void onStatusEvent(List<Status> list) {

    }

    @Override
    public void onResponseEvent(EResponse body) {

    }

    /**切换房间时停止搜索*/
    @Override
    protected void onSwitchRoom() {
        // Switching rooms stops discovery and clears rooms; only onResume restarts the search.
        stopSearch();
    }

    /**恢复时重新搜索设备*/
    @Override
    public void onResume() {
        // Resuming repeats the whole reset and discovery from the constructor.
        search();
    }

    /**暂停控制奥斯迪音响设备*/
    @Override
    public void onStop() {
        stopSearch();
    }

    /**摧毁奥斯迪控制sdk*/
    @Override
    public void onDestroy() {
        stopSearch();
    }

    /**Auxdio搜索设备*/
    private void search() {
        //01.停止房间的旋转
        mDisc.pauseAnimator();
        //02.默认不是关机状态
        ib_power.setSelected(false);
        //03.默认不是静音状态
        ib_mute.setSelected(false);

        //04.显示未连接的提示
        v_offline.setVisibility(View.VISIBLE);

        //05.房间ID列表重新获取
        synchronized (this) { mAuxRoom.clear(); }
        //清除房间的集合
        mAuxRoomID.clear();

        // Only rooms whose IDs appear in this configured list are accepted by onRoomChange; with
        // an empty list no room is ever stored and every guarded command stays a no-op.
        List<String> aux_room_id = device.aux_room_id;
        if(!EUtils.isEmpty(aux_room_id)){
            mAuxRoomID.addAll(aux_room_id);
        }

        //07.开始搜索
        AuxUdpBroadcast.getInstace().startWorking().setSearchDevicePeriod(500).searchDevice(this);
        //08.开启单播功能：控制设备，它是间断性的继续搜索，有延迟概念
        AuxUdpUnicast.getInstance().startWorking();
    }


    /**停止搜索*/
    private void stopSearch() {
        // Both SDK workers are stopped only while the broadcast search is still running; the rooms
        // are cleared either way, which makes offline() true.
        if( !AuxUdpBroadcast.getInstace().isStop()){
            AuxUdpBroadcast.getInstace().stopWorking();
            AuxUdpUnicast.getInstance().stopWorking();
        }
        synchronized (this) { mAuxRoom.clear(); }
        mAuxRoomID.clear();
    }

    /**
     * Both indicators are changed through posts because they are called from SDK callbacks.
     */
    private void showOnline() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                v_offline.setVisibility(View.GONE);
            }
        });
    }
    private void showOffline() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                //停止房间的旋转
                mDisc.pauseAnimator();
                //默认不是关机状态s
                ib_power.setSelected(false);
                //默认不是静音状态
                ib_mute.setSelected(false);
                v_offline.setVisibility(View.VISIBLE);
            }
        });
    }

    //---------------------------------------------------------奥斯迪方法重写------------------------------------------------------

    /**奥斯迪搜索到设备*/
    @Override
    public void onSreachDevice(Map<Integer, List<AuxDeviceEntity>> deviceMap) {

        Valrera.log("搜索奥迪斯设备");
        // A search with no devices shows the offline overlay but leaves stored rooms untouched.
        if (deviceMap == null || deviceMap.isEmpty()) {
            Valrera.log("未搜索到设备");
            showOffline();
            return;
        }

        //显示在线状态
        showOnline();


        //获取设备列表
        Set<Integer> integers = deviceMap.keySet();

        // With a configured IP, every device group is scanned and filtered by IP, with net-model
        // requests added; otherwise only the list under the first key in the key set's iteration
        // order is used.
        if(!TextUtils.isEmpty(device.auxIP)){
            for (Integer key : integers) {
                List<AuxDeviceEntity> devices = deviceMap.get(key);
                compatSearchRoom(devices);
            }
        }else{
            //正常的情况下， 获取第一个设备
            Integer[] array = integers.toArray(new Integer[integers.size()]);
            Integer firstKey = array[0];
            List<AuxDeviceEntity> devices = deviceMap.get(firstKey);
            searchRoom(devices);
        }
    }

    /**请求每个设备的区域列表和输入源列表*/
    private void searchRoom(List<AuxDeviceEntity> devices) {
        if (devices == null || devices.isEmpty()) {
            Valrera.log("设备为空");
            return;
        }
        // Each device in the list gets room and source list requests, and each is passed to
        // setControlDeviceEntity in turn.
        for (AuxDeviceEntity zone : devices) {
            AuxUdpUnicast.getInstance()
                    .setRequestRoomStatePeriod(500)
                    .setControlDeviceEntity(zone)
                    .requestDeviceRoomList(zone.getDevIP(), this)
                    .requestDeviceSourceList(zone.getDevIP(), this);
        }
    }

    /**只对IP与配置的奥斯迪IP相同的设备，
     * 请求区域列表、输入源列表、网模列表和网模绑定
     * */
    private void compatSearchRoom(List<AuxDeviceEntity> devices) {
        if (devices == null || devices.isEmpty()) {
            Valrera.log("设备为空");
            return;
        }
        for (AuxDeviceEntity zone : devices) {
            // TextUtils.equals is null-safe, so a device without an IP is simply skipped.
            if (!TextUtils.equals(zone.getDevIP(), device.auxIP)) {
                continue;
            }
            AuxUdpUnicast.getInstance()
                    .setRequestRoomStatePeriod(500)
                    .setControlDeviceEntity(zone)
                    .requestDeviceRoomList(zone.getDevIP(), this)
                    .requestDeviceSourceList(zone.getDevIP(), this)
                    .requestNetModelList(zone.getDevIP(), this)
                    .requestBindAllRoomForNetModel(this);
        }
    }

    /**网模列表回调*/
    @Override
    public void onNetModelList(List<AuxNetModelEntity> netModels) {

        // The net-model list is only logged before the relevance type is requested; onBindList,
        // onRelevanceType and onPlayModeList do nothing with their results.
        if (netModels == null) {
            Log.e("RoomListActivity", "onNetModelList==null");
            return;
        }
        for (AuxNetModelEntity netModel : netModels) {
            Log.i("RoomListActivity", "onNetModelList: size:" + netModels.size() + "  " + netModel.toString());
        }
        //请求网模映射类型
        AuxUdpUnicast.getInstance().requestNetModelRelevanceType(this);
    }

    @Override
    public void onBindList(Map<Integer, AuxNetModelEntity> bindNetModels) {

    }

    @Override
    public void onRelevanceType(int i) {
    }

    @Override
    public void onPlayModeList(Map<Integer, Integer> map) {
    }

    /*
     * 区域变化：区域ID在配置的ID列表中时，保存该区域，
     * 刷新界面并请求播放信息、播放列表和高低音
     * */
    @Override
    public void onRoomChange(final AuxRoomEntity room) {
        Valrera.log(room.toString());

        //2.房间ID
        int roomID = room.getRoomID();
        // Configured IDs are strings, so room 3 is compared as "3" against the list.
        final String roomId = String.valueOf(roomID);

        if (mAuxRoomID.contains(roomId)) {
            synchronized (this) { mAuxRoom.put(roomId, room); }
            // The room shown can differ from the one that changed: with several stored rooms,
            // room() picks the lowest volume ID.
            final AuxRoomEntity auxRoom = room();
            if (auxRoom != null) {
                //设置当前活跃状态
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {

                        tv_music.setText(auxRoom.getRoomSrcName());
                        Log.i(TAG,"onRoomChange ;"+"room.getVolumeID() = "+auxRoom.getVolumeID());
                        setProgress(auxRoom.getVolumeID());


                        showMute();
                        // Called inside this runnable, so showMethods' own posts queue behind it
                        // and run afterwards.
                        showMethods(auxRoom.getSrcID());
                        boolean onOff = onOff();
                        ib_power.setSelected(onOff);
                    }
                });
            }

            // rooms() holds one room, so the control scope and the play-message requests cover
            // only that room; the playlist request uses the IP of the room that just changed. All
            // these requests repeat on every matching change.
            AuxRoomEntity[] entitys = rooms();
            /**
             * 设置遥控房间实体的范围（比如设置音量，静音或以何态切换播放模式）
             */
            AuxUdpUnicast.getInstance().setControlRoomEntities(entitys);

            /**
             * 设置房间开关机监听
             */
            AuxUdpUnicast.getInstance().setRoomOnOffListener(this);

            /**
             * 获取房间播放控制消息：
             * 节目名字、播放还是暂停状态、播放模式
             */
            AuxUdpUnicast.getInstance().requestRoomPlayMess(entitys, this, this, this);
            /**
             * 请求播放列表
             */
            AuxUdpUnicast.getInstance().requestDevicePlayList(room.getRoomIP(), this);

            /**
             * 获取高低音频率
             */
            AuxUdpUnicast.getInstance().requestHighLowPitch(this);

            Valrera.log("匹配到奥斯迪区域：" + room.toString());
        } else {
            Valrera.log("没有匹配奥斯迪区域：" + room.toString());
        }
    }

    /*奥斯迪区域离线触发，移除该区域*/
    @Override
    public void OnRoomOffLine(AuxRoomEntity auxRoom) {
        if (auxRoom == null) {
            return;
        }
        Valrera.log("奥斯迪区域离线：" + auxRoom.toString());
        // Removing the last room makes offline() true; the panel is not refreshed here.
        synchronized (this) { mAuxRoom.remove(String.valueOf(auxRoom.getRoomID())); }
    }

    /**输入源列表回调*/
    @Override
    public void onSourceList(String controlIP, List<AuxSourceEntity> signals) {
        //01.设置音源备用
        log("onSourceList:" + signals.toString());
        // The list is copied on the callback's thread, and mAuxSource is only replaced inside the
        // post; the source name is then resolved for the current room's source ID.
        final List<AuxSourceEntity> copy = new ArrayList<>(signals);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mAuxSource.clear();
                mAuxSource.addAll( copy);
                //获取当前房间
                final AuxRoomEntity auxRoom = room();
                if (auxRoom == null) {
                    return;
                }
                //通过输入进行搜索，显示某个音频源名称
                findSchilderonSource(auxRoom.getSrcID());
            }
        });
    }

    private void showProgramName(final String programName){
        // Posted through the label's own View.post rather than mHandler.
        tv_music.post(new Runnable() {
            @Override
            public void run() {
                tv_music.setText(programName);
            }
        });
    }

    /**节目名称：后端回调获取的当前播放的节目名字*/
    @Override
    public void onProgramName(AuxSourceEntity auxSource, String programName, int controlRoomIDs, String devIP) {
        KLog.e("programName:" + programName+" controlRoomIDs:"+controlRoomIDs+" devIP:"+devIP);
        showProgramName(programName);
    }

    @Override
    public void onPlayModel(AuxSourceEntity auxSource, final int playModelValue, int controlRoomIDs, String devIP) {
        KLog.e("playModelValue:"+playModelValue+" controlRoomIDs:"+controlRoomIDs+" devIP:"+devIP);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // Device modes start at 0x01 and panel modes at 0, so 0x01 becomes 0 and 0x03
                // becomes 2.
                setMode(playModelValue - 0x01);
            }
        });
    }

    @Override
    public void onPlayState(AuxSourceEntity auxSource, final int playStateValue, int controlRoomIDs, String devIP) {
        KLog.e("playStateValue:"+playStateValue+" controlRoomIDs:"+controlRoomIDs+" devIP:"+devIP);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                showPlayState(playStateValue);
            }
        });
    }

    @Override
    public void onOnOffState(final boolean onOff) {
        KLog.e("onOnOffState:"+onOff);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // The button follows this callback's value directly, while onRoomChange derives it
                // from onOff() across all stored rooms.
                ib_power.setSelected(onOff);
            }
        });
    }

    @Override
    public void onMusicList(String devIP, List<AuxPlayListEntity> playLists) {
        // A null or empty list is ignored and the previous playlist kept.
        if(EUtils.isEmpty(playLists)){
            return;
        }
        mAuxPlay.clear();
        mAuxPlay.addAll(playLists);
    }

    @Override
    public void onRadioList(List<AuxNetRadioTypeEntity> auxNetRadios) {
        // The radio list has no effect.
        if(EUtils.isEmpty(auxNetRadios)){

        }
    }

    @Override
    public void onHighLowPitch(int highPitch, int lowPitch) {
        KLog.e("highPitch:"+highPitch+" lowPitch:"+lowPitch);
        // Stored only for the pitch dialog opened by onPitchClick.
        mHighPitch = highPitch;
        mLowPitch = lowPitch;
    }

    //---------------------------------------------------------奥斯迪方法重写------------------------------------------------------


    //---------------------------------------------------------奥斯迪扩展方法------------------------------------------------------

    /**当前房间为空，主要还是区域角色变化*/
    private synchronized boolean offline(){
        // Online state comes from the map alone; there is no separate connection flag.
        return mAuxRoom.isEmpty();
    }


    /**是否为单个，如果为单个，区域角色变化也就结束掉一处*/
    private synchronized boolean single(){
        // Called from room() while the lock is held; Java monitors are re-entrant, so this does
        // not block.
        return mAuxRoom.size()==1;
    }

    /**获取房间数组，因为大多数的方法设计是奥斯迪设计数组，同时对多个数组进行控制
     * 获取多个房间，如果多个房间一次性控制，可能会有冲突*/
    private synchronized AuxRoomEntity[] rooms(){
        if(mAuxRoom.isEmpty()){
            return new AuxRoomEntity[]{};
        }
        try {
            // keyAt(0) is the first position in the ArrayMap's internal order, which follows key
            // hash codes rather than insertion, so the result is at most one room.
            return  new AuxRoomEntity[]{mAuxRoom.get(mAuxRoom.keyAt(0)) };
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new AuxRoomEntity[]{};
    }

    /**注释说明，第一个房间获取，因为成员为1
     * 属于自己方法封装*/
    private synchronized AuxRoomEntity room(){
        try {
            if(mAuxRoom.isEmpty()){
                return null;
            }
            //只有一个的情况下
            if(single()){
                return mAuxRoom.get(mAuxRoom.keyAt(0));
            }else{  //多个的情况下，返回音量ID最小的
                // A sorted copy of the values; with volume IDs 12 and 5, the room with 5 is
                // returned.
                List<AuxRoomEntity> rooms = new ArrayList<>(mAuxRoom.values());
                Collections.sort(rooms,new Sort());
                return rooms.get(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private synchronized AuxRoomEntity[] AuxRooms(){
        // A snapshot of all stored rooms taken under the lock, used for volume, mute and power.
        return mAuxRoom.values().toArray(new AuxRoomEntity[mAuxRoom.size()]);
    }

    /**获取当前关闭开启的状态
     * 如果有一台奥斯迪开启，那么当前状态是开启*/
    private boolean onOff(){
        // True if any stored room reports state 1; for example, states 0 and 1 give true.
        if(offline()){
            return false;
        }
        AuxRoomEntity[] rooms = AuxRooms();
        for (AuxRoomEntity room : rooms) {
            if(room.getoNOffState() ==1){
                return true;
            }
        }
        return false;
    }

    private class Sort implements Comparator<AuxRoomEntity> {

        @Override
        /**奥斯蒂的排序，是按照音量ID进行排，从小到大排列*/
        public int compare(AuxRoomEntity entity1, AuxRoomEntity entity2) {
            // Returns the difference; for example, 5 minus 12 gives -7, which puts the room with
            // volume ID 5 first.
            return entity1.getVolumeID()-entity2.getVolumeID();
        }
    }


    public static void log(String msg) {
        // Logs under TAG.
        Log.i(TAG, msg);
    }
}
