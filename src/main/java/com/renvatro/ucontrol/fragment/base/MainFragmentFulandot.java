/*
 * Opens the page for one menu entry in container_fragment, with no navigation strip. The menu list
 * is read by refresh(), and onFragmentCreated picks the entry at the "position" argument.
 * onFragmentSelection routes by alias as in MainFragment, except that scene settings open
 * SceneFragmentFulandot and there is no blank branch. onResume then sets the activity's floor and
 * add controls to match whichever child fragment is on top.
 */
package com.renvatro.ucontrol.fragment.base;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.renvatro.ucontrol.R;
import com.renvatro.ucontrol.UApp;
import com.renvatro.ucontrol.activities.MainActivity;
import com.renvatro.ucontrol.activities.login.Login;
import com.renvatro.ucontrol.db.UI;
import com.renvatro.ucontrol.ez.EZUtils;
import com.renvatro.ucontrol.fragment.add.ModuleComponentFragment;
import com.renvatro.ucontrol.fragment.scene.SceneFragmentFulandot;
import com.renvatro.ucontrol.fragment.security.SecurityMapFragment;
import com.renvatro.ucontrol.models.Menu;

import java.util.List;

import me.yokeyword.fragmentation.ISupportFragment;

public class MainFragmentFulandot extends UFragment<MainActivity> {

    private int position = 0;

    /**
     * Filled by refresh(). Later refresh() calls replace the list but do not change the page
     * already shown.
     */
    private List<Menu> menus;

    @Override
    protected int layout() {
        return R.layout.fragment_main_fulandot;
    }

    @Override
    protected void onFragmentCreated(View contentView, Bundle savedInstanceState) {
        if (getArguments() != null) {
            position = getArguments().getInt("position", 0);
        }

        // refresh() must run before the size check so that menus is not null.
        refresh();

        // An index outside the list, or any index when the list is empty, loads no page.
        if (position >= 0 && position < menus.size()) {
            Menu menu = menus.get(position);
            onFragmentSelection(menu, position);
        }
    }

    @Override
    protected void refresh() {
        super.refresh();
        menus = UI.menus();
    }

    /**
     * The first matching alias wins, and the contains checks first make sure the alias is not
     * empty. Every branch except the last calls onFragmentChanged on the activity.
     */
    private void onFragmentSelection(Menu item, int index) {
        if (TextUtils.equals("schedule", item.alias)){
            activity().navigation().toSchedule();

            activity().onFragmentChanged();
        }
        else if (TextUtils.equals("add", item.alias)){
            activity().navigation().toAdd();

            activity().onFragmentChanged();
        }
        else if (!TextUtils.isEmpty(item.alias) && item.alias.contains("additem")){
            loadRootFragment(R.id.container_fragment, ModuleComponentFragment.newInstance(null, item.menu_name, 0));

            activity().onFragmentChanged();
        }
        else if (TextUtils.equals("hiChannelTV", item.alias)) {
            UI.toObdeRix(this);

            activity().onFragmentChanged();
        }
        else if (TextUtils.equals("dp_safe_monitor", item.alias)) {
            UI.sip(getContext());

            activity().onFragmentChanged();
        }
        else if (!TextUtils.isEmpty(item.alias) && item.alias.contains("scene_setting")) {
            loadRootFragment(R.id.container_fragment, SceneFragmentFulandot.newInstance(item.alias));

            activity().onFragmentChanged();
        }
        else if (TextUtils.equals("monitor", item.alias)) {
            EZUtils.toEZ();

            activity().onFragmentChanged();
        }
        else {
            // Reuses an existing child fragment of the menu's class before building a new one.
            ISupportFragment fragment = findChildFragment(item.fragment);
            if (fragment != null) {
                log("[findChildFragment] 加载缓存中的fragment");
                loadRootFragment(R.id.container_fragment, fragment);
                return;
            }
            UFragment fragment1 = newInstance(item);
            if (fragment1 != null) {
                loadRootFragment(R.id.container_fragment, fragment1);
            } else
                log("MenuAdapter.newInstance(menu.fragment) == null");
        }
    }

    /**
     * Builds the page by reflection from item.fragment; any failure is printed and yields null.
     */
    public static UFragment<MainActivity> newInstance(Menu item) {
        UFragment<MainActivity> result = null;
        try {
            result = (UFragment) item.fragment.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    @Override
    public void onResume() {
        super.onResume();

        activity().roomName();
        // The unread indicator is hidden whenever this page resumes.
        activity().hideUnread();

        // Only the top child decides the controls. A SecurityMapFragment shows the floor and, when
        // the theme type is 1, hides add. A SceneFragmentFulandot shows add unless
        // Login.isChild(this) is true.
        ISupportFragment f = getTopChildFragment();
        if (f != null) {
            String className = f.getClass().getName();
            if (className.equals(SecurityMapFragment.class.getName()) ) {
                activity().showFloor();
                if (UApp.getThemeType() == 1) activity().hideAdd();
            }
            if (className.equals(SceneFragmentFulandot.class.getName()) ) {
                if (!Login.isChild(this)) activity().showAdd();
            }
        }
    }

}
