/*
 * Shows five full-screen guide images in a ViewPager whose pages are ImageViews built when needed
 * and removed when the pager drops them. Each page change, and the first page at start, updates
 * the dots and shows the done button only on the last page. The done button writes
 * is_first_install as false before it opens the login and closes this screen.
 */
package com.renvatro.ucontrol.activities;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.e.library.activity.EBaseActivity;
import com.e.library.utils.ESPUtils;
import com.renvatro.ucontrol.R;

import java.util.List;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;
import butterknife.OnPageChange;

/**
 * The first-run guide: five pages with a dot each; the last page shows the done button, which
 * records that the guide was seen and opens the login.
 */
public class GuideActivity extends EBaseActivity {

    /**
     * Its length sets the page count and, minus one, the index that shows the done button; the dot
     * views below are paired to these pages by index.
     */
    private static final int[] PAGES = {R.drawable.ic_guide_1, R.drawable.ic_guide_2, R.drawable.ic_guide_3,
            R.drawable.ic_guide_4, R.drawable.ic_guide_5};

    @BindView(R.id.vp_guide)
    ViewPager vp_guide;
    @BindView(R.id.btn_done)
    Button btn_done;
    @BindViews({R.id.v_indicate1, R.id.v_indicate2, R.id.v_indicate3, R.id.v_indicate4, R.id.v_indicate5})
    List<View> vs;

    @Override
    protected int layout() {
        return R.layout.activity_guide;
    }

    @Override
    protected void onActivityCreated(Bundle savedInstanceState) {
        vp_guide.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return PAGES.length;
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // instantiateItem returns the page view itself as its key, so a view matches only
                // its own key.
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                ImageView page = new ImageView(GuideActivity.this);
                page.setScaleType(ImageView.ScaleType.CENTER_CROP);
                page.setImageResource(PAGES[position]);
                // The pager shows only what is added to the container; destroyItem removes the
                // same view again.
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        // Setting the adapter selects page 0 without a page-change callback, so the dots and the
        // button are set here for the first page.
        onPageChanged(0);
    }

    @OnPageChange(R.id.vp_guide)
    protected void onPageChanged(int position) {
        for (int i = 0; i < vs.size(); i++) {
            vs.get(i).setSelected(i == position);
        }
        // With five pages only position 4 shows the button; INVISIBLE keeps its space in the
        // layout.
        btn_done.setVisibility(position == PAGES.length - 1 ? View.VISIBLE : View.INVISIBLE);
    }

    @OnClick(R.id.btn_done)
    protected void onDoneClick() {
        ESPUtils.setboolean(this, "is_first_install", false);
        toActivity(LoginActivity.class);
        defaultFinish();
    }
}
