/*
 * Title bar with a back button, a title and an optional forward button. The constructor first
 * reads XML attributes into fields. It then inflates a theme-dependent layout, applies those
 * fields to the views found in it, and adds the layout at the theme's action bar height. By
 * default the back button finishes the hosting Activity, and callers can change either button's
 * listener or text afterwards.
 */
package com.renvatro.ucontrol.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.andexert.library.RippleView;
import com.e.library.listener.EViewFinder;
import com.renvatro.ucontrol.R;
import com.renvatro.ucontrol.UApp;

public final class UTitleBar extends FrameLayout implements EViewFinder {

    private View view;
    private RippleView rv_backward, rv_forward;
    private TextView tv_title, tv_forward;

    private String titleText, forwardText;
    private boolean isBackwardVisible, isForwardVisible;
    private boolean isBackwardDefFinish;

    public UTitleBar(Context context) {
        this(context, null);
    }

    public UTitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UTitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(context, attrs);
        initView(context);
    }

    private void initAttrs(Context context, AttributeSet attrs) {
        // Without attributes every flag keeps Java's false default, so both buttons end up hidden,
        // no finish listener is set and the title stays null.
        if (attrs == null) {
            return;
        }
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.UTitleBar);
        // Indexes are positions in the UTitleBar styleable; the defaults hide the forward button
        // and make the back button visible and finishing.
        titleText = a.getString(4);
        forwardText = a.getString(2);
        isForwardVisible = a.getBoolean(3, false);
        isBackwardVisible = a.getBoolean(1, true);
        isBackwardDefFinish = a.getBoolean(0, true);
        a.recycle();
    }

    private void initView(Context context) {
        int baseTitleBarId = UApp.getThemeType() == 1 ? R.layout.widget_title_bar_fulandot : R.layout.widget_title_bar;
        // The layout is inflated without a parent, so it is not attached until addView below. The
        // lookups that follow search this inflated view, not the FrameLayout, so view must be
        // assigned first.
        view = LayoutInflater.from(context.getApplicationContext()).inflate(baseTitleBarId, null);
        rv_backward = getViewById(R.id.rv_backward);
        rv_forward = getViewById(R.id.rv_forward);
        tv_title = getViewById(R.id.tv_title);
        tv_forward = getViewById(R.id.tv_forward);

        setTitle(titleText);
        setForwardText(forwardText);
        rv_forward.setVisibility(isForwardVisible ? VISIBLE : GONE);
        rv_backward.setVisibility(isBackwardVisible ? VISIBLE : GONE);

        if (isBackwardDefFinish) {
            setDefaultFinishListener(context);
        }

        // Title bar height follows the theme's action bar size
        TypedValue typedValue = new TypedValue();
        context.getTheme().resolveAttribute(R.attr.actionBarSize, typedValue, true);
        int[] textSizeAttr = new int[]{android.R.attr.actionBarSize};
        // The theme's actionBarSize resolves to a resource whose android actionBarSize is then
        // read; if it is absent, 120 pixels is used.
        TypedArray a = context.obtainStyledAttributes(typedValue.resourceId, textSizeAttr);
        int toolbarHeight = a.getDimensionPixelSize(0, 120);
        a.recycle();

        addView(view, FrameLayout.LayoutParams.MATCH_PARENT, toolbarHeight);
    }

    private void setDefaultFinishListener(final Context c) {
        // Only an Activity context can be finished; with any other context the back button gets no
        // default action.
        if (c instanceof Activity) {
            rv_backward.setOnRippleCompleteListener(new RippleView.OnRippleCompleteListener() {
                @Override
                public void onComplete(RippleView r) {
                    ((Activity) c).finish();
                }
            });
        }
    }

    public void setTitle(String msg) {
        tv_title.setText(msg);
    }

    public void setTitle(int sid) {
        tv_title.setText(sid);
    }

    public void setForwardText(String msg) {
        tv_forward.setText(msg);
    }

    public void setForwardText(int sid) {
        tv_forward.setText(sid);
    }

    public void setOnBackwardListener(RippleView.OnRippleCompleteListener l) {
        rv_backward.setOnRippleCompleteListener(l);
    }

    public void setOnForwardListener(RippleView.OnRippleCompleteListener l) {
        rv_forward.setOnRippleCompleteListener(l);
    }

    @Override
    public <V extends View> V getViewById(int sid) {
        // Searches the inflated child layout, so only ids from that layout are found; the result
        // is cast to whatever view type the caller assigns it to.
        return getViewById(view, sid);
    }

    @Override
    public <V extends View> V getViewById(View v, int sid) {
        return v.findViewById(sid);
    }
}
