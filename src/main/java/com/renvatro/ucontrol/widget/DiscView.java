/*
 * Draws a record disc: a dark circle, a picture clipped to a smaller circle in its middle, and a
 * white centre dot. The whole view turns through its ROTATION property on an endless linear
 * animator, one turn every 20 seconds. setMusicDataList stores a copy of the list, shows the first
 * entry's picture and passes that resource to the IPlayInfo listener. playAnimator and
 * pauseAnimator control the spin, and leaving the window cancels it.
 */
package com.renvatro.ucontrol.widget;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import java.util.ArrayList;
import java.util.List;

/**
 * The spinning record of the music page: a disc with the current music's picture in its middle,
 * turning while the music plays.
 */
public class DiscView extends View {

    public interface IPlayInfo {
        void onMusicPicChanged(int resId);
    }

    /** One piece of music, by the resource of its picture. */
    public static class MusicData {
        private final int musicPicRes;

        public MusicData(int musicPicRes) {
            this.musicPicRes = musicPicRes;
        }

        public int getMusicPicRes() {
            return musicPicRes;
        }
    }

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<MusicData> mMusicDatas = new ArrayList<>();
    private final ObjectAnimator mAnimator;
    private IPlayInfo mPlayInfo;
    private Bitmap mPicture;

    public DiscView(Context context) {
        this(context, null);
    }

    public DiscView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // This animates the view's own rotation, so onDraw never changes and the whole drawing,
        // picture included, turns together.
        mAnimator = ObjectAnimator.ofFloat(this, View.ROTATION, 0f, 360f);
        mAnimator.setDuration(20000);
        mAnimator.setInterpolator(new LinearInterpolator());
        mAnimator.setRepeatCount(ValueAnimator.INFINITE);
    }

    /**
     * The listener must be set before setMusicDataList, or the callback for the first picture is
     * missed.
     */
    public void setPlayInfoListener(IPlayInfo playInfo) {
        this.mPlayInfo = playInfo;
    }

    public void setMusicDataList(List<MusicData> musicDatas) {
        mMusicDatas.clear();
        if (musicDatas != null) mMusicDatas.addAll(musicDatas);
        // A null or empty list leaves the previous picture in place and sends no callback; only
        // the first entry's picture is ever decoded.
        if (!mMusicDatas.isEmpty()) {
            int res = mMusicDatas.get(0).getMusicPicRes();
            mPicture = BitmapFactory.decodeResource(getResources(), res);
            if (mPlayInfo != null) mPlayInfo.onMusicPicChanged(res);
        }
        invalidate();
    }

    public void playAnimator() {
        // Resume keeps the angle where pause left it, and start runs only when not started, which
        // also covers after cancel, beginning again from 0.
        if (mAnimator.isPaused()) mAnimator.resume();
        else if (!mAnimator.isStarted()) mAnimator.start();
    }

    public void pauseAnimator() {
        if (mAnimator.isRunning()) mAnimator.pause();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancelled so the endless animator does not go on running for a view that has left the
        // window.
        mAnimator.cancel();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // r is half the short side. Example: a 200x300 view gives r 100, a picture circle of
        // radius 55 and a centre dot of radius 6.
        float cx = getWidth() / 2f, cy = getHeight() / 2f, r = Math.min(cx, cy);
        mPaint.setColor(Color.parseColor("#FF222222"));
        canvas.drawCircle(cx, cy, r, mPaint);
        float inner = r * 0.55f;
        if (mPicture != null) {
            // Save and restore keep the clip to the picture alone, so the centre dot drawn
            // afterwards is not clipped.
            canvas.save();
            android.graphics.Path clip = new android.graphics.Path();
            clip.addCircle(cx, cy, inner, android.graphics.Path.Direction.CW);
            canvas.clipPath(clip);
            // With no source rectangle the whole bitmap is scaled into the square around the inner
            // circle, so a picture that is not square is stretched.
            canvas.drawBitmap(mPicture, null, new android.graphics.RectF(cx - inner, cy - inner, cx + inner, cy + inner), mPaint);
            canvas.restore();
        } else {
            mPaint.setColor(Color.GRAY);
            canvas.drawCircle(cx, cy, inner, mPaint);
        }
        mPaint.setColor(Color.WHITE);
        canvas.drawCircle(cx, cy, r * 0.06f, mPaint);
    }
}
