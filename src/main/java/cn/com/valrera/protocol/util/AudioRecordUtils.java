/*
 * Holds one shared AudioRecord that captures 8 kHz mono 16-bit PCM from the voice-communication
 * source; it is built when the class loads. startRecord must run before readResponseByte returns
 * data, while read() reads whatever the flag says. stop keeps the recorder for a later
 * startRecord. After release the recorder can't be used again, so a new one must be given through
 * setAudioRecord.
 */
package cn.com.valrera.protocol.util;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import cn.com.valrera.protocol.bean.RecordBean;

public class AudioRecordUtils {
    private String TAG = AudioRecordUtils.class.getSimpleName();
    private int mSamplingRate = 8 * 1000;//采样率
    /**
     * 160 samples at 8000 Hz make a 20 ms frame of 320 bytes.
     */
    private int mFrameSize = 160;
    private AudioRecord mAudioRecord;
    private static AudioRecordUtils sAudioRecordUtils = new AudioRecordUtils();
    private boolean isRecord = false;
    /**
     * This buffer is reused by every readResponseByte call and overwritten each time.
     */
    private short[] shorts = new short[160];// 响应的数据集

    private int minBufferSize = AudioRecord.getMinBufferSize(mSamplingRate, AudioFormat.CHANNEL_CONFIGURATION_MONO, AudioFormat.ENCODING_PCM_16BIT);
    //初始化AudioRecord
    private AudioRecordUtils() {
        // The last argument is a byte count; a buffer below the minimum fails to initialise.
        mAudioRecord =new AudioRecord(MediaRecorder.AudioSource.VOICE_COMMUNICATION, mSamplingRate, AudioFormat.CHANNEL_CONFIGURATION_MONO, AudioFormat.ENCODING_PCM_16BIT, minBufferSize);
    }

    /*** 
     * 返回单例实例
     * 
     * @return
     */
    public static AudioRecordUtils getInstance() {
        return sAudioRecordUtils;
    }

    public AudioRecord getAudioRecord() {
        return this.mAudioRecord;
    }

    public void setAudioRecord(AudioRecord audioRecord) {
        this.mAudioRecord = audioRecord;
    }


    /**
     * 启动录音操作
     */
    public void startRecord() {
        if (!isRecord) {
            if (mAudioRecord != null) {
                mAudioRecord.startRecording();
            }
        }
        // The flag is set even with no recorder, so repeated calls never start recording twice.
        isRecord = true;
    }

    public RecordBean read() {
        short[] buffer = new short[mFrameSize];
        // readSize may be below the frame size, or a negative error code. It is handed on so the
        // caller knows how many samples are valid, since the copy always covers the full frame.
        int readSize = mAudioRecord.read(buffer, 0, buffer.length);

        short[] newBuf = new short[mFrameSize];
        System.arraycopy(buffer, 0, newBuf, 0, newBuf.length);
        return new RecordBean(newBuf, readSize);
    }

    public byte[] readResponseByte() {
        if (isRecord) {
            if (mAudioRecord != null) {
                mAudioRecord.read(shorts, 0, mFrameSize);// 读取响应的数据集
                return AuxUtils.toByteArray(shorts);// 把数据集转换为数组
            }
        }
        // Null means recording was not started or there is no recorder.
        return null;
    }


    /**
     * 释放录音操作
     */
    public void release() {
        isRecord = false;
        if (mAudioRecord != null) {
            mAudioRecord.stop();
            mAudioRecord.release();
        }
    }

    /**
     * 只停止录音
     */
    public void stop() {
        isRecord = false;
        if (mAudioRecord != null) {
            mAudioRecord.stop();
        }
    }
}
