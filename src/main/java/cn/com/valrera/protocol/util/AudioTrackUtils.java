/*
 * Holds one shared AudioTrack that plays 8 kHz mono 16-bit PCM in streaming mode on the music
 * stream; it is built when the class loads. play must come before wirte, which otherwise drops the
 * samples. The isPlay flag stops play from being called again on a track that is already playing.
 * stop allows a later play, while release frees the track.
 */
package cn.com.valrera.protocol.util;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

public class AudioTrackUtils {
    private String TAG = AudioTrackUtils.class.getSimpleName();
    private int mSamplingRate = 8 * 1000;//采样率
    private AudioTrack mAudioTrack;
    private static AudioTrackUtils sAudioTrackUtils = new AudioTrackUtils();
    private boolean isPlay = false;

    //初始化AudioTrack
    private AudioTrackUtils() {
        // The minimum size is in bytes and becomes the track's buffer size.
        int minBufferSize = AudioTrack.getMinBufferSize(mSamplingRate, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT);
        mAudioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, mSamplingRate,AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT, minBufferSize,AudioTrack.MODE_STREAM);
    }

    /**
     * 返回单例实例
     *
     * @return
     */
    public static AudioTrackUtils getInstance() {
        return sAudioTrackUtils;
    }

    public AudioTrack getAudioTrack() {
        return this.mAudioTrack;
    }

    public void release() {
        isPlay = false;
        if (mAudioTrack != null) {
            mAudioTrack.flush();
            mAudioTrack.stop();
            mAudioTrack.release();
        }
    }

    /**
     * 只停止播放
     */
    public void stop() {
        isPlay = false;
        if (mAudioTrack != null) {
            mAudioTrack.stop();
        }
    }

    public void play() {
        if (mAudioTrack != null) {
            if (!isPlay) {
                mAudioTrack.play();
            }
            // The flag is set only when a track exists, so without one wirte stays a no-op.
            isPlay = true;
        }
    }

    public void wirte(short[] audio, int readsize) {
        if (isPlay && audio != null) {
            if (mAudioTrack != null) {
                // Writes readsize samples from index 0, so readsize must not exceed audio.length.
                mAudioTrack.write(audio, 0, readsize);
                mAudioTrack.flush();
            }
        }
    }
}
