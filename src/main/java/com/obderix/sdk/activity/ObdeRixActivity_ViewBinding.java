/*
 * Connects ObdeRixActivity to its layout. The tip, title and controller icon each have a field and
 * a click handler: each is found once, cast to its field type and given a debounced listener that
 * calls the activity's handler. The tab strip and pager get fields only, and the back icon gets a
 * listener only. The arrow drawables and the four tab titles are loaded from resources into fields
 * that onActivityCreated and successful() use. unbind() sets the view fields to null and detaches
 * the four listeners, and it throws if called a second time.
 */
package com.obderix.sdk.activity;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.obderix.sdk.R;

public class ObdeRixActivity_ViewBinding implements Unbinder {
    private ObdeRixActivity target;
    private View viewController;
    private View viewBackward;
    private View viewTitle;
    private View viewTip;

    /**
     * Searches the window's decor view, so the content view must already be in place.
     */
    public ObdeRixActivity_ViewBinding(ObdeRixActivity obdeRixActivity) {
        this(obdeRixActivity, obdeRixActivity.getWindow().getDecorView());
    }

    public ObdeRixActivity_ViewBinding(final ObdeRixActivity obdeRixActivity, View view) {
        this.target = obdeRixActivity;
        // The message names both the field and the method, so a missing view reports both of its
        // uses.
        View tipView = Utils.findRequiredView(view, R.id.tv_tip, "field 'tv_tip' and method 'onRetryClick'");
        // castView throws if the view found is not a TextView.
        obdeRixActivity.tv_tip = Utils.castView(tipView, R.id.tv_tip, "field 'tv_tip'", TextView.class);
        this.viewTip = tipView;
        // Setting a listener also makes the tip clickable, so tapping it while the scan is still
        // running starts another device request.
        tipView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                obdeRixActivity.onRetryClick();
            }
        });
        View titleView = Utils.findRequiredView(view, R.id.tv_title, "field 'tv_title' and method 'onTitleClick'");
        obdeRixActivity.tv_title = Utils.castView(titleView, R.id.tv_title, "field 'tv_title'", TextView.class);
        this.viewTitle = titleView;
        // Setting this listener also makes the title clickable; the activity's later setClickable
        // calls decide whether taps reach onTitleClick().
        titleView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                obdeRixActivity.onTitleClick();
            }
        });
        // The controller icon opens ObdeRix.controllerActivity through onControllerClick().
        View controllerView = Utils.findRequiredView(view, R.id.iv_controller, "field 'iv_controller' and method 'onControllerClick'");
        obdeRixActivity.iv_controller = Utils.castView(controllerView, R.id.iv_controller, "field 'iv_controller'", ImageView.class);
        this.viewController = controllerView;
        controllerView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                obdeRixActivity.onControllerClick();
            }
        });
        obdeRixActivity.tl_header = Utils.findRequiredViewAsType(view, R.id.tl_header, "field 'tl_header'", TabLayout.class);
        obdeRixActivity.vp_media = Utils.findRequiredViewAsType(view, R.id.vp_media, "field 'vp_media'", ViewPager.class);
        // The back icon gets no field, because the activity only needs its click.
        View backwardView = Utils.findRequiredView(view, R.id.iv_backward, "method 'onBackwardClick'");
        this.viewBackward = backwardView;
        backwardView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                obdeRixActivity.onBackwardClick();
            }
        });
        Context context = view.getContext();
        Resources resources = context.getResources();
        // ContextCompat returns these drawables with empty bounds, which is why onActivityCreated
        // sets their bounds before passing them to setCompoundDrawables.
        obdeRixActivity.arrow_up = ContextCompat.getDrawable(context, R.drawable.ic_hi_arrow_up);
        obdeRixActivity.arrow_down = ContextCompat.getDrawable(context, R.drawable.ic_hi_arrow_down);
        // The tab titles are read once here, against the current resource configuration, and are
        // reused every time the pages are rebuilt.
        obdeRixActivity.hi_fragment_record = resources.getString(R.string.hi_fragment_record);
        obdeRixActivity.hi_fragment_hot = resources.getString(R.string.hi_fragment_hot);
        obdeRixActivity.hi_fragment_poster = resources.getString(R.string.hi_fragment_poster);
        obdeRixActivity.hi_fragment_app = resources.getString(R.string.hi_fragment_app);
    }

    @Override
    public void unbind() {
        ObdeRixActivity obdeRixActivity = this.target;
        if (obdeRixActivity != null) {
            this.target = null;
            obdeRixActivity.tv_tip = null;
            obdeRixActivity.tv_title = null;
            obdeRixActivity.iv_controller = null;
            obdeRixActivity.tl_header = null;
            obdeRixActivity.vp_media = null;
            // These views are stored only so that their listeners can be detached here.
            this.viewTip.setOnClickListener(null);
            this.viewTip = null;
            this.viewTitle.setOnClickListener(null);
            this.viewTitle = null;
            this.viewController.setOnClickListener(null);
            this.viewController = null;
            this.viewBackward.setOnClickListener(null);
            this.viewBackward = null;
            return;
        }
        // Reached when unbind() is called again after target has been cleared.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
