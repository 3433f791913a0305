/*
 * Runs a watchdog loop about once a second that first ends a broadcast playback whose audio has
 * stalled, then drops talk devices whose last packet is older than the drop time. Both checks read
 * shared state from the AuxUdpUnicast and AuxUdpBroadcast singletons and report changes through
 * their listeners. When a stale device was in a talk or broadcast, its peers are reset to idle
 * before the device is removed and reported offline.
 */
package cn.com.valrera.protocol.timer;

import cn.com.valrera.protocol.bean.TalkDeviceBean;
import cn.com.valrera.protocol.net.AuxUdpBroadcast;
import cn.com.valrera.protocol.net.AuxUdpUnicast;
import cn.com.valrera.protocol.talk.BrodcastAudioThread;
import cn.com.valrera.protocol.util.AuxLog;
import cn.com.valrera.protocol.util.AuxUtils;

import java.util.List;

/**
 * 
 * @ClassName: SendTalkDeviceStateThread
 * @Description: 发送对讲设备的状态 1 检查是否接收数据超时
 */
public class SendTalkDeviceStateThread extends Thread {
	private String TAG = SendTalkDeviceStateThread.class.getSimpleName();
	/**
	 * Volatile so that a setIsRuning(false) from another thread is seen here; the loop ends after
	 * the current pass and its sleep.
	 */
	private volatile boolean isRuning = true;

	public void setIsRuning(boolean isRuning) {
		this.isRuning = isRuning;
	}

	@Override
	public void run() {
		while (isRuning) {
			checkPlayState();
			checkTalkDeviceState();
			try {
				// The one-second sleep sets the check rate, so the five-second audio timeout is
				// noticed about five to six seconds after the last audio.
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 当对讲广播超过5秒收不到，自动关闭
	 */
	private void checkPlayState() {
		TalkDeviceBean talkBean = AuxUdpUnicast.getInstance().getTalkDeviceBean();
		BrodcastAudioThread playThread = AuxUdpUnicast.getInstance().getBrodcastAudioThread();
		if (talkBean != null && playThread != null) {
			long startTime = playThread.getTime();
			// -1 means playback has no timestamp yet, so there is nothing to time out.
			if (startTime == -1) {
				return;
			}
			// Example: a start time of 10000 and a current time of 15500 give 5500, which is over
			// 5000, so the call is hung up.
			long timeDropTime = System.currentTimeMillis() - startTime;
			if (timeDropTime > 1000 * 5 && talkBean != null) {
				if (AuxUdpUnicast.getInstance().getTalkOrBroadLinstener() != null) {
					AuxLog.i(TAG, "挂断数据 ..........................");
					AuxUdpUnicast.getInstance().getTalkOrBroadLinstener().onHandUpTalk();// 通知调用者
				}
				talkBean.setWorkState(0);
				talkBean.setMulticastIp("");
				if (playThread != null) {
					playThread.onDestory();
				}
				// Clearing the reference makes later passes skip this check until a new playback
				// thread is set.
				AuxUdpUnicast.getInstance().setBrodcastAudioThread(null);
			}
		}
	}

	/**
	 * 检查对讲设备
	 */
	private void checkTalkDeviceState() {
		AuxLog.i(TAG, "checkTalkDeviceState................");
		long currentTime = System.currentTimeMillis();
		List<TalkDeviceBean> talkDeviceBeen = AuxUdpBroadcast.getInstace().getTalkDeviceBeen();
		if (talkDeviceBeen == null) {
			return;
		}
		for (TalkDeviceBean talkDeviceBean : talkDeviceBeen) {
			// A time of -1 skips only this device; the scan goes on with the rest.
			if (talkDeviceBean.getTime() == -1)
				continue;
			// Example: with a drop time of 3000, a last packet at 1000 and a current time of 4500,
			// the gap is 3500, so the device goes offline.
			if (currentTime - talkDeviceBean.getTime() > AuxUdpUnicast.getInstance().getTalkDeviceDropTime()) {// 如果超过掉线时间还没有收到数据包，则设备下线
				// An empty sponsor IP means the device is idle, so only its own removal follows.
				if (!talkDeviceBean.getSponsorIP().equals("")) {// 设备有发起者，正处于对讲或广播中
					// 先处理广播问题 把自己的广播状态改为未发起广播，相关设备的广播状态也改为未发起广播
					if (talkDeviceBean.getDeviceIp().equals(talkDeviceBean.getSponsorIP())) {
						// The stale device is the sponsor here. An empty multicast IP means a
						// one-to-one talk, so its single receiver is reset. Otherwise it is a
						// broadcast, and every other device naming it as sponsor is reset.
						if (talkDeviceBean.getMulticastIp().equals("")) {
							TalkDeviceBean mTalkDeviceBean = AuxUtils.getReceiveTalkBean(talkDeviceBeen,
									talkDeviceBean.getDeviceIp());
							if (mTalkDeviceBean != null) {
								// In this branch a phone is neither reset nor notified. In the
								// other branches a phone is reset, and only its notification is
								// skipped.
								if (!mTalkDeviceBean.isPhone()) {
									mTalkDeviceBean.setWorkState(0);
									mTalkDeviceBean.setSponsorIP("");
									if (AuxUdpBroadcast.getInstace().getTalkDeviceLinstener() != null) {
										AuxUdpBroadcast.getInstace().getTalkDeviceLinstener()
												.onTalkDeviceOnLineChange(mTalkDeviceBean, true);
									}
								}
							}
						} else {
							for (TalkDeviceBean mTalkDeviceBean : talkDeviceBeen) {
								if (!mTalkDeviceBean.getDeviceIp().equals(talkDeviceBean.getDeviceIp())) {
									if (mTalkDeviceBean.getSponsorIP().equals(talkDeviceBean.getDeviceIp())) {
										mTalkDeviceBean.setSponsorIP("");
										mTalkDeviceBean.setWorkState(0);
										if (AuxUdpBroadcast.getInstace().getTalkDeviceLinstener() != null) {
											if (!mTalkDeviceBean.isPhone()) {
												AuxUdpBroadcast.getInstace().getTalkDeviceLinstener()
														.onTalkDeviceOnLineChange(mTalkDeviceBean, true);
											}
										}
									}
								}
							}
						}
					} else {
						// The stale device is a receiver. Only a one-to-one talk resets its
						// sponsor; a dropped broadcast receiver leaves the sponsor unchanged.
						if (talkDeviceBean.getMulticastIp().equals("")) {
							TalkDeviceBean mTalkDeviceBean = AuxUtils.getSponsorTalkBean(talkDeviceBeen,
									talkDeviceBean.getSponsorIP());
							if (mTalkDeviceBean != null) {
								mTalkDeviceBean.setWorkState(0);
								mTalkDeviceBean.setSponsorIP("");
								if (AuxUdpBroadcast.getInstace().getTalkDeviceLinstener() != null) {
									if (!mTalkDeviceBean.isPhone()) {
										AuxUdpBroadcast.getInstace().getTalkDeviceLinstener()
												.onTalkDeviceOnLineChange(mTalkDeviceBean, true);
									}
								}
							}
						}
					}
				}
				// 设备下线
				talkDeviceBeen.remove(talkDeviceBean);
				// The listener gets the bean after it has left the list.
				if (AuxUdpBroadcast.getInstace().getTalkDeviceLinstener() != null) {
					AuxUdpBroadcast.getInstace().getTalkDeviceLinstener().onTalkDeviceOfflineChange(talkDeviceBean);
				}
			}
		}
	}
}
