/*
 * Shows a horizontal navigation strip of Menu items and swaps the content area below it to match
 * the selected item. refresh() loads the menus from UI.menus() into the NavigationAdapter. On
 * later calls it reselects the item whose alias matches the last choice, and adds a blank entry
 * when that alias is gone. Clicks and startup both end in onFragmentSelection, which either hands
 * off to the activity or a helper, or loads a child fragment into container_fragment, reusing a
 * cached one when it exists. moveToPosition and the scroll listener share move and mIndex to line
 * up items that start off screen.
 */
package com.renvatro.ucontrol.fragment.base;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindString;
import butterknife.BindView;

import com.e.library.listener.EListener;
import com.renvatro.ucontrol.R;
import com.renvatro.ucontrol.activities.MainActivity;
import com.renvatro.ucontrol.adapter.NavigationAdapter;
import com.renvatro.ucontrol.db.UI;
import com.renvatro.ucontrol.ez.EZUtils;
import com.renvatro.ucontrol.fragment.BlankFragment;
import com.renvatro.ucontrol.fragment.add.ModuleComponentFragment;
import com.renvatro.ucontrol.fragment.scene.SceneFragment;
import com.renvatro.ucontrol.fragment.security.SecurityMapFragment;
import com.renvatro.ucontrol.models.Menu;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.fragmentation.ISupportFragment;

public class MainFragment extends UFragment<MainActivity> {

    @BindView(R.id.rv_navigation)
    RecyclerView rv_navigation;

    private NavigationAdapter mNavigationAdapter;
    /**
     * Index of the selected menu. It starts from the "position" argument, and refresh() recomputes
     * it from alias.
     */
    private int position = 0;
    private LinearLayoutManager mLinearLayoutManager;

    @BindString(R.string.blank)
    String blank_str;

    /**
     * Gates the reselection block in refresh(). onFragmentCreated clears it so its own refresh()
     * call only loads the list, and refresh() sets it back so every later call reselects.
     */
    private boolean isRefresh = true;
    /**
     * Alias of the most recently selected menu. refresh() searches the new list for it to keep the
     * same page selected.
     */
    private String alias;

    @Override
    protected int layout() {
        return R.layout.fragment_main;
    }

    @Override
    protected void onFragmentCreated(View contentView, Bundle savedInstanceState) {
        // Without arguments, or without the key, the first menu is selected.
        if (getArguments() != null) {
            position = getArguments().getInt("position", 0);
        }

        mLinearLayoutManager = new LinearLayoutManager(getContext());
        mLinearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        mLinearLayoutManager.setSmoothScrollbarEnabled(true);
        //给RecyclerView设置布局管理器
        rv_navigation.setLayoutManager(mLinearLayoutManager);

        // This listener finishes the second step of moveToPosition for targets past the last
        // visible item.
        rv_navigation.addOnScrollListener(new RecyclerViewListener());
        rv_navigation.setHasFixedSize(true);
        mNavigationAdapter = new NavigationAdapter(activity(), new ArrayList<>());
        rv_navigation.setAdapter(mNavigationAdapter);
        // The adapter is told the index before it holds any items; the item-based call in
        // onFragmentSelection updates it again once the list is loaded.
        mNavigationAdapter.onSelectionChanged(position);
        mNavigationAdapter.setOnItemClickListener(new EListener<Menu>() {
            @Override
            public void onInvoked(View v, Menu item, int index) {
                activity().showTitle();
                // Stored before selecting so that a later refresh() can find this page again.
                alias = item.alias;
                onFragmentSelection(item, index);
            }
        });
        // The first load skips the alias-based reselection; the block below selects by the
        // argument index instead.
        isRefresh = false;
        refresh();

        List<Menu> list = mNavigationAdapter.get();
        // An out-of-range argument, which includes any index when the list is empty, selects
        // nothing here.
        if (position >= 0 && position < list.size()) {
            moveToPosition(position);
            Menu menu = list.get(position);
            alias = menu.alias;
            onFragmentSelection(menu, position);
        }
    }

    @Override
    protected void refresh() {
        super.refresh();
        // This list is handed to the adapter and, if needed, extended below with the blank entry.
        List<Menu> list = UI.menus();
        mNavigationAdapter.refresh(list);
        if (isRefresh) {
            position = 0;
            // position counts up until an alias matches. If none matches it ends at list.size(),
            // which is exactly the index the appended blank entry gets; for example, three menus
            // with no match give position 3 and the blank menu at index 3.
            Boolean isSame = false;
            for (Menu menu : list) {
                if (TextUtils.equals(menu.alias, alias)) {
                    isSame = true;
                    break;
                }
                position++;
            }

            // The stored alias is not in the new list, so a placeholder menu with alias "blank"
            // and the blank string as its name is added, and the adapter is reloaded.
            if (!isSame) {
                Menu menu2 = new Menu();
                menu2.alias = "blank";
                menu2.menu_name = blank_str;
                list.add(menu2);

                mNavigationAdapter.refresh(list);
            }

            // The item is read from the adapter after any reload, so position is in range in both
            // branches.
            Menu menu = mNavigationAdapter.item(position);
            moveToPosition(position);

            onFragmentSelection(menu, position);
        }

        if (!isRefresh) isRefresh = true;
    }

    /**
     * Aliases are checked in a fixed order and the first match wins; three branches use contains,
     * so any alias holding "additem", "scene_setting" or "blank" goes there. Every branch except
     * the last one calls onFragmentChanged on the activity.
     */
    private void onFragmentSelection(Menu item, int index) {
        mNavigationAdapter.onSelectionChanged(item, index);

        if (TextUtils.equals("schedule", item.alias)){
            activity().navigation().toSchedule();

            activity().onFragmentChanged();
        }
        else if (TextUtils.equals("add", item.alias)){
            activity().navigation().toAdd();

            activity().onFragmentChanged();
        }
        else if (item.alias.contains("additem")){
            // Each selection builds a new ModuleComponentFragment titled with the menu name; no
            // cached child is looked up for these.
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
            loadRootFragment(R.id.container_fragment, SceneFragment.newInstance(item.alias));
            activity().onFragmentChanged();
        }
        else if (TextUtils.equals("monitor", item.alias)) {
            EZUtils.toEZ();
            activity().onFragmentChanged();
        }
        else if (!TextUtils.isEmpty(item.alias) && item.alias.contains("blank")) {
            // The placeholder added by refresh() has alias "blank" and is shown here.
            loadRootFragment(R.id.container_fragment, BlankFragment.newInstance(item.alias));
            activity().onFragmentChanged();
        }
        else {
            // item.fragment holds the page class; an existing child fragment of that class is
            // reloaded instead of building a new one.
            ISupportFragment fragment = findChildFragment(item.fragment);
            if (fragment != null) {
                log("[findChildFragment] 加载缓存中的fragment");
                loadRootFragment(R.id.container_fragment, fragment);
                return;
            }
            // newInstance returns null when the class cannot be built, and then only a log line is
            // written.
            UFragment fragment1 = newInstance(item);
            if (fragment1 != null) {
                loadRootFragment(R.id.container_fragment, fragment1);
            } else
                log("MenuAdapter.newInstance(menu.fragment) == null");
        }
    }

    /**
     * Builds the page by reflection, which needs an accessible no-argument constructor. Any
     * exception, including a failed cast to UFragment, is printed and the method returns null.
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

    /**
     * Set when moveToPosition scrolled toward an item past the last visible one; the scroll
     * listener consumes it on the next scroll.
     */
    private boolean move = false;
    private int mIndex = 0;

    //将导航栏滚动到指定位置
    private void moveToPosition(int n) {
        int firstItem = mLinearLayoutManager.findFirstVisibleItemPosition();
        int lastItem = mLinearLayoutManager.findLastVisibleItemPosition();
        if (n <= firstItem) {
            //如果跳转位置在firstItem 之前(滑出屏幕的情况)，就用scrollToPosition直接跳转
            rv_navigation.scrollToPosition(n);
        } else if (n <= lastItem) {
            //跳转位置在firstItem 之后，lastItem 之间（显示在当前屏幕），用scrollBy来滑动到指定位置
            int top = rv_navigation.getChildAt(n - firstItem).getLeft();
            rv_navigation.scrollBy(top, 0);
        } else {
            //如果要跳转的位置在lastItem 之后，则先调用scrollToPosition将要跳转的位置滚动到可见位置
            //再通过滑动监听判断第二次滑动
            rv_navigation.scrollToPosition(n);
            mIndex = n;
            move = true;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        activity().roomName();
        // NavigationAdapter.selection is a static index. The floor control is shown when the
        // selected menu's alias is "security" or when the top child is a SecurityMapFragment.
        if (TextUtils.equals("security", mNavigationAdapter.item(NavigationAdapter.selection).alias)){
            activity().showFloor();
        }
        ISupportFragment f = getTopChildFragment();
        if (f != null && f.getClass().getName().equals(SecurityMapFragment.class.getName()) ) {
            activity().showFloor();
        }
    }

    /**
     * Completes the deferred scroll: once scrollToPosition has brought mIndex into view, the next
     * onScrolled shifts that item to the left edge.
     */
    class RecyclerViewListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

            if (move) {
                move = false;
                //获取要置顶的项在当前屏幕的位置，mIndex是记录的要置顶项在RecyclerView中的位置
                int n = mIndex - mLinearLayoutManager.findFirstVisibleItemPosition();
                // If the target is still not among the attached children, the flag stays cleared
                // and no second scroll happens.
                if (0 <= n && n < rv_navigation.getChildCount()) {
                    //获取要置顶的项左侧离RecyclerView左侧的距离
                    int top = rv_navigation.getChildAt(n).getLeft();
                    //最后的移动
                    rv_navigation.scrollBy(top, 0);
                }
            }
        }
    }

}
