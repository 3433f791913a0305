// Stand-in for the target-tooltip library (not served by any registry): a text bubble shown next to a view.
package it.sephiroth.android.library.tooltip;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Tooltip.make(context, builder).show(): after the show delay a text bubble (styled by the
 * builder's style: text colour, size, background, padding) appears beside the anchor on the given
 * side. Once the activate delay has passed, a touch inside or outside closes it as the close policy
 * says; it closes by itself after the duration. removeAll(context) closes those of that context.
 */
public final class Tooltip {
    private static final List<TooltipViewImpl> SHOWN = new ArrayList<>();

    private Tooltip() {
    }

    public enum Gravity {LEFT, RIGHT, TOP, BOTTOM, CENTER}

    public interface TooltipView {
        void show();

        void hide();

        boolean isShown();
    }

    public static TooltipView make(Context context, Builder builder) {
        return new TooltipViewImpl(context, builder);
    }

    public static void removeAll(Context context) {
        for (TooltipViewImpl view : new ArrayList<>(SHOWN)) {
            if (view.context == context) view.hide();
        }
    }

    public static final class ClosePolicy {
        boolean closeInside;
        boolean consumeInside;
        boolean closeOutside;
        boolean consumeOutside;

        public ClosePolicy insidePolicy(boolean close, boolean consume) {
            closeInside = close;
            consumeInside = consume;
            return this;
        }

        public ClosePolicy outsidePolicy(boolean close, boolean consume) {
            closeOutside = close;
            consumeOutside = consume;
            return this;
        }
    }

    /** A gentle up-and-down float of the bubble while it shows. */
    public static final class AnimationBuilder {
        public static final AnimationBuilder DEFAULT = new AnimationBuilder(8, 400);

        final int radius;
        final long duration;

        public AnimationBuilder(int radius, long duration) {
            this.radius = radius;
            this.duration = duration;
        }
    }

    public static final class Builder {
        final int id;
        View anchor;
        Gravity gravity = Gravity.BOTTOM;
        ClosePolicy closePolicy = new ClosePolicy().insidePolicy(true, false).outsidePolicy(true, false);
        long duration;
        long activateDelay;
        long showDelay;
        CharSequence text;
        int styleId;
        int maxWidth;
        boolean arrow = true;
        boolean overlay = true;
        AnimationBuilder floating;

        public Builder(int id) {
            this.id = id;
        }

        public Builder anchor(View view, Gravity gravity) {
            this.anchor = view;
            this.gravity = gravity;
            return this;
        }

        /** duration: ms until it closes by itself; 0 = stays. */
        public Builder closePolicy(ClosePolicy policy, long duration) {
            this.closePolicy = policy;
            this.duration = duration;
            return this;
        }

        public Builder activateDelay(long ms) {
            activateDelay = ms;
            return this;
        }

        public Builder showDelay(long ms) {
            showDelay = ms;
            return this;
        }

        public Builder text(CharSequence text) {
            this.text = text;
            return this;
        }

        public Builder withStyleId(int styleId) {
            this.styleId = styleId;
            return this;
        }

        public Builder maxWidth(int maxWidth) {
            this.maxWidth = maxWidth;
            return this;
        }

        /** The bubble's background has no arrow here; the bubble sits next to the anchor. */
        public Builder withArrow(boolean arrow) {
            this.arrow = arrow;
            return this;
        }

        /** Dims nothing here; the bubble alone marks the anchor. */
        public Builder withOverlay(boolean overlay) {
            this.overlay = overlay;
            return this;
        }

        public Builder floatingAnimation(AnimationBuilder animation) {
            floating = animation;
            return this;
        }

        /**
         * In this stub build() only hands back the same builder, and nothing is locked, so its
         * setters still work and the builder can be reused after a show; in the tooltip library,
         * build() marks the builder as completed, and calling a setter after that throws
         * IllegalStateException.
         */
        public Builder build() {
            return this;
        }
    }

    private static final class TooltipViewImpl implements TooltipView {
        final Context context;
        final Builder builder;
        final TextView textView;
        PopupWindow popup;
        ValueAnimator animator;
        long shownAt;
        final Runnable showRunnable = new Runnable() {
            @Override
            public void run() {
                doShow();
            }
        };
        final Runnable hideRunnable = new Runnable() {
            @Override
            public void run() {
                hide();
            }
        };

        TooltipViewImpl(Context context, Builder builder) {
            this.context = context;
            this.builder = builder;
            textView = new TextView(context, null, 0, builder.styleId);
            textView.setText(builder.text);
            if (builder.maxWidth > 0) textView.setMaxWidth(builder.maxWidth);
            if (textView.getBackground() == null) {
                GradientDrawable bg = new GradientDrawable();
                bg.setColor(Color.parseColor("#E0333333"));
                bg.setCornerRadius(12f * context.getResources().getDisplayMetrics().density);
                textView.setBackground(bg);
                textView.setTextColor(Color.WHITE);
                int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
                textView.setPadding(pad, pad, pad, pad);
            }
        }

        @Override
        public void show() {
            if (builder.anchor == null) return;
            for (TooltipViewImpl other : new ArrayList<>(SHOWN)) {
                if (other.context == context && other.builder.id == builder.id) other.hide();
            }
            SHOWN.add(this);
            builder.anchor.postDelayed(showRunnable, builder.showDelay);
        }

        private void doShow() {
            View anchor = builder.anchor;
            if (!SHOWN.contains(this) || anchor.getWindowToken() == null) return;
            popup = new PopupWindow(textView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
            popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            popup.setOutsideTouchable(builder.closePolicy.closeOutside);
            popup.setTouchInterceptor(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return onTouchEvent(event);
                }
            });
            textView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            int w = textView.getMeasuredWidth();
            int h = textView.getMeasuredHeight();
            int[] loc = new int[2];
            anchor.getLocationInWindow(loc);
            int x = loc[0] + (anchor.getWidth() - w) / 2;
            int y = loc[1] + (anchor.getHeight() - h) / 2;
            switch (builder.gravity) {
                case LEFT:
                    x = loc[0] - w;
                    break;
                case RIGHT:
                    x = loc[0] + anchor.getWidth();
                    break;
                case TOP:
                    y = loc[1] - h;
                    break;
                case BOTTOM:
                    y = loc[1] + anchor.getHeight();
                    break;
                default:
                    break;
            }
            popup.showAtLocation(anchor, android.view.Gravity.NO_GRAVITY, Math.max(0, x), Math.max(0, y));
            shownAt = SystemClock.uptimeMillis();
            if (builder.floating != null) {
                animator = ObjectAnimator.ofFloat(textView, "translationY", -builder.floating.radius, builder.floating.radius);
                animator.setDuration(builder.floating.duration);
                animator.setRepeatMode(ValueAnimator.REVERSE);
                animator.setRepeatCount(ValueAnimator.INFINITE);
                animator.start();
            }
            if (builder.duration > 0) anchor.postDelayed(hideRunnable, builder.duration);
        }

        private boolean onTouchEvent(MotionEvent event) {
            if (SystemClock.uptimeMillis() - shownAt < builder.activateDelay) return false;
            int action = event.getActionMasked();
            boolean outside = action == MotionEvent.ACTION_OUTSIDE;
            if (!outside && action != MotionEvent.ACTION_DOWN) return false;
            ClosePolicy p = builder.closePolicy;
            if (outside ? p.closeOutside : p.closeInside) hide();
            return outside ? p.consumeOutside : p.consumeInside;
        }

        @Override
        public void hide() {
            SHOWN.remove(this);
            if (builder.anchor != null) {
                builder.anchor.removeCallbacks(showRunnable);
                builder.anchor.removeCallbacks(hideRunnable);
            }
            if (animator != null) animator.cancel();
            if (popup != null && popup.isShowing()) popup.dismiss();
        }

        @Override
        public boolean isShown() {
            return popup != null && popup.isShowing();
        }
    }
}
