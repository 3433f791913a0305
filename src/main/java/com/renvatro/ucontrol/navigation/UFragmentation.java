/*
 * Drives fragment navigation inside MainActivity. Root screens are loaded with loadRootFragment
 * and get the menu button, while detail screens are started from the current top fragment and get
 * the back button. Two lists of class names set the toolbar: a name in mMenuFragment gets the menu
 * button when it comes back to the top, and a name in mNavigationFragment gets a clickable title
 * with a drop-down icon. After a back press or other fragment change, onFragmentChanged posts a
 * delayed message to a main-thread Handler, so setNavigationIcon checks the top fragment only
 * after the transition animation ends. onDestroy clears the weak activity reference, and any
 * message still pending then does nothing.
 */
package com.renvatro.ucontrol.navigation;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.renvatro.ucontrol.R;
import com.renvatro.ucontrol.UApp;
import com.renvatro.ucontrol.UHandler;
import com.renvatro.ucontrol.activities.MainActivity;
import com.renvatro.ucontrol.fragment.AccessControlFragment;
import com.renvatro.ucontrol.fragment.ComponentsFragment;
import com.renvatro.ucontrol.fragment.CurtainFragment;
import com.renvatro.ucontrol.fragment.LightingFragment;
import com.renvatro.ucontrol.fragment.MenuFragment;
import com.renvatro.ucontrol.fragment.MenuFragmentFulandot;
import com.renvatro.ucontrol.fragment.MusicFragment;
import com.renvatro.ucontrol.fragment.RoomFragment;
import com.renvatro.ucontrol.fragment.RoomFragmentFulandot;
import com.renvatro.ucontrol.fragment.add.AddFragment;
import com.renvatro.ucontrol.fragment.amplifier.AmplifierPageFragment;
import com.renvatro.ucontrol.fragment.base.MainFragment;
import com.renvatro.ucontrol.fragment.base.UFragment;
import com.renvatro.ucontrol.fragment.base.USwipeFragment;
import com.renvatro.ucontrol.fragment.bluRay.BluRayPageFragment;
import com.renvatro.ucontrol.fragment.common.CommonFragment;
import com.renvatro.ucontrol.fragment.conditioner.ConditionerPageFragment;
import com.renvatro.ucontrol.fragment.dehumidify.DehumidifyPageFragment;
import com.renvatro.ucontrol.fragment.display.DisplayPageFragment;
import com.renvatro.ucontrol.fragment.heating.HeatingPageFragment;
import com.renvatro.ucontrol.fragment.pi.PiEmptyFragment;
import com.renvatro.ucontrol.fragment.pi.PiFragment;
import com.renvatro.ucontrol.fragment.push.ListPushFragment;
import com.renvatro.ucontrol.fragment.push.PushFragment;
import com.renvatro.ucontrol.fragment.push.PushSecondFragment;
import com.renvatro.ucontrol.fragment.scene.SceneFragment;
import com.renvatro.ucontrol.fragment.schedule.ScheduleFragment;
import com.renvatro.ucontrol.fragment.security_defense.SecurityDefensePageFragment;
import com.renvatro.ucontrol.fragment.tv.TvPageFragment;
import com.renvatro.ucontrol.fragment.ventilation.VentilationPageFragment;
import com.renvatro.ucontrol.models.PushBean;
import com.renvatro.ucontrol.sip.ModeFragment;
import com.renvatro.ucontrol.utils.ResourceUtils;
import com.renvatro.ucontrol.ws.UPush;
import com.socks.library.KLog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import me.yokeyword.fragmentation.ISupportFragment;
import me.yokeyword.fragmentation.SupportFragment;

public class UFragmentation {

    /**
     * Builds a new instance on every call, so the two name lists and the scaled icon are created
     * again each time; nothing is cached between calls.
     */
    public static UFragmentation with(MainActivity activity) {
        return new UFragmentation(activity);
    }

    //Fragment 转换动画时间 单位：毫秒
    public static final long FRAGMENTION_ANIM_DELAY = 320L;
    /**
     * The only message code the handler dispatches.
     */
    private static final int MSG_SET_NAVIGATION_ICON = 1;//setNavigationIcon
    /**
     * Read only by the handler, to decide whether a delayed message should still run; all real
     * work goes through the strong activity field.
     */
    private WeakReference<Context> reference;
    private MainActivity activity;
    /**
     * Drop-down indicator drawn at the right of the title when the top fragment's class is in
     * mNavigationFragment.
     */
    private Drawable ic_popup_down;
    /**
     * Class names of root screens; when one of these is on top, setNavigationIcon shows the menu
     * button instead of back.
     */
    private ArrayList<String> mMenuFragment = new ArrayList<>(4);
    /**
     * Class names whose screens get a clickable, focusable title with the drop-down icon; matching
     * is by exact class name, so a subclass does not match.
     */
    private ArrayList<String> mNavigationFragment = new ArrayList<>(14);

    public UFragmentation(MainActivity activity) {
        this.activity = activity;
        // The icon is scaled to a square whose side comes from an integer resource, then given
        // bounds equal to its minimum size, because setCompoundDrawables draws only drawables
        // whose bounds are already set.
        int iconWidthAndHeight = activity.getResources().getInteger(R.integer.popup_width_height);
        ic_popup_down = ResourceUtils.getNewDrawable(activity, R.drawable.ic_popup_down, iconWidthAndHeight, iconWidthAndHeight);
        ic_popup_down.setBounds(0, 0, ic_popup_down.getMinimumWidth(), ic_popup_down.getMinimumHeight());
        reference = new WeakReference<>(activity);
        mMenuFragment.add(PiFragment.class.getName());
        mMenuFragment.add(MenuFragment.class.getName());
        mMenuFragment.add(MenuFragmentFulandot.class.getName());
        mMenuFragment.add(RoomFragment.class.getName());
        mMenuFragment.add(com.renvatro.ucontrol.fragment.RoomFragmentFulandot.class.getName());
        mMenuFragment.add(PiEmptyFragment.class.getName());
        mMenuFragment.add(ComponentsFragment.class.getName());
        mNavigationFragment.add(TvPageFragment.class.getName());
        mNavigationFragment.add(ModeFragment.class.getName());
        mNavigationFragment.add(AmplifierPageFragment.class.getName());
        mNavigationFragment.add(MusicFragment.class.getName());
        mNavigationFragment.add(SceneFragment.class.getName());
        mNavigationFragment.add(BluRayPageFragment.class.getName());
        mNavigationFragment.add(HeatingPageFragment.class.getName());
        mNavigationFragment.add(CurtainFragment.class.getName());
        mNavigationFragment.add(LightingFragment.class.getName());
        mNavigationFragment.add(CommonFragment.class.getName());
        mNavigationFragment.add(DisplayPageFragment.class.getName());
        mNavigationFragment.add(DehumidifyPageFragment.class.getName());
        mNavigationFragment.add(VentilationPageFragment.class.getName());
        mNavigationFragment.add(ConditionerPageFragment.class.getName());
        mNavigationFragment.add(AccessControlFragment.class.getName());
        mNavigationFragment.add(MainFragment.class.getName());
        mNavigationFragment.add(MenuFragment.class.getName());
        mNavigationFragment.add(ComponentsFragment.class.getName());
    }

    public void toMenuFragment() {
        // Theme type picks the root menu: 1 gives the Fulandot menu, 0 the plain MenuFragment, and
        // any other value a components page opened with the name allMainPageId.
        if (UApp.getThemeType() == 1) {
            toFragment(MenuFragmentFulandot.newInstance());
        } else if (UApp.getThemeType() == 0)
            toFragment(MenuFragment.newInstance());
        else
            toFragment(ComponentsFragment.newInstance("allMainPageId"));
    }

    public void toRoomFragment() {
        // Only theme 1 gets the Fulandot room screen; every other theme value uses RoomFragment.
        if (UApp.getThemeType() == 1)
            toFragment(new RoomFragmentFulandot());
        else
            toFragment(new RoomFragment());
    }

    public void toPiEmptyFragment() {
        toFragment(PiEmptyFragment.newInstance());
    }

    public void toPiFragment() {
        toFragment(PiFragment.newInstance());
    }

    /**
     * Root navigation: the navigation button switches to the menu icon, the fragment is loaded as
     * the container's root, and the title state then follows mNavigationFragment.
     */
    private void toFragment(SupportFragment fragment) {
        activity.navMenu();
        activity.loadRootFragment(R.id.container_fragment, fragment);
        setTitleClickable(fragment);
    }

    //到我的情景
    public void toSchedule() {
        // Passes no push, so ScheduleFragment.with() opens the schedule screen in its plain form.
        toSchedule(null, null);
    }

    public void toAdd() {
        popFragment(new AddFragment());
    }

    public void toPage(String name) {
        popFragment(ComponentsFragment.newInstance(name));
    }

    public void toSchedule(final PushBean push) {
        toSchedule(push, null);
    }

    /**
     * A non-null push opens the schedule screen built from that push; null opens the plain one.
     */
    public void toSchedule(final PushBean push, final UHandler handler) {
        if (push != null) {
            popFragment(ScheduleFragment.push(push));
        } else {
            popFragment(ScheduleFragment.with());
        }
    }

    /**
     * Opens the defense page only when a push is given; with null nothing happens.
     */
    public void toDefense(final PushBean push, final UHandler handler) {
        if (push != null) {
            popFragment(SecurityDefensePageFragment.with());
        }
    }

    /**
     * With no fragment on top, PushFragment.with() is loaded as the root instead of the detail for
     * notificationId and messageId. If PushFragment is already on top the call returns, so a
     * second copy is never stacked on it. Otherwise the button switches to back, UPush.onNewIntent
     * gets the activity, and the detail is started from the top fragment.
     */
    public void toPushFragment(String notificationId, int messageId) {
        ISupportFragment iSupportFragment = activity.getTopFragment();
        KLog.w("toPushFragment: fragment: " + iSupportFragment);
        if (iSupportFragment == null) {
            activity.navBack();
            UPush.onNewIntent(activity);
            activity.loadRootFragment(R.id.container_fragment, PushFragment.with());
            return;
        }
        if (iSupportFragment.getClass() == PushFragment.class) {
            return;
        }
        // The top fragment is cast to SupportFragment. Any exception from the cast or from start
        // is only printed, and the current screen stays as it was.
        try {
            activity.navBack();
            UPush.onNewIntent(activity);
            SupportFragment pushFragment = PushFragment.newInstance(notificationId, messageId);
            ((SupportFragment) iSupportFragment).start(pushFragment);
            setTitleClickable(pushFragment);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the same guards as toPushFragment: an empty container loads PushFragment as root and a
     * PushFragment on top ends the call. In every other case ListPushFragment is started from the
     * top fragment.
     */
    public void toPushList() {
        ISupportFragment iSupportFragment = activity.getTopFragment();
        KLog.w("toPushFragment: fragment: " + iSupportFragment);
        if (iSupportFragment == null) {
            activity.navBack();
            UPush.onNewIntent(activity);
            activity.loadRootFragment(R.id.container_fragment, PushFragment.with());
            return;
        }
        if (iSupportFragment.getClass() == PushFragment.class) {
            return;
        }
        try {
            activity.navBack();
            UPush.onNewIntent(activity);
            SupportFragment listPushFragment = ListPushFragment.newInstance();
            ((SupportFragment) iSupportFragment).start(listPushFragment);
            setTitleClickable(listPushFragment);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same flow as toPushList, but starts the second-level screen for messageId.
     */
    public void toPushSecond(int messageId) {
        ISupportFragment iSupportFragment = activity.getTopFragment();
        KLog.w("toPushFragment: fragment: " + iSupportFragment);
        if (iSupportFragment == null) {
            activity.navBack();
            UPush.onNewIntent(activity);
            activity.loadRootFragment(R.id.container_fragment, PushFragment.with());
            return;
        }
        if (iSupportFragment.getClass() == PushFragment.class) {
            return;
        }
        try {
            activity.navBack();
            UPush.onNewIntent(activity);
            SupportFragment pushSecondFragment = PushSecondFragment.newInstance(messageId);
            ((SupportFragment) iSupportFragment).start(pushSecondFragment);
            setTitleClickable(pushSecondFragment);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Detail navigation: the button switches to back first, then the fragment is started from the
     * current top so it joins the back stack. If the container is empty, the fragment becomes the
     * root instead.
     */
    public void popFragment(SupportFragment fragment) {
        activity.navBack();
        ISupportFragment iSupportFragment = activity.getTopFragment();
        if (iSupportFragment != null) {
            ((SupportFragment) iSupportFragment).start(fragment);
        } else {
            activity.loadRootFragment(R.id.container_fragment, fragment);
        }
        // For theme 1 the title is made clickable and shown. setTitleClickable then sets
        // clickability again from mNavigationFragment, so the lasting effect for that theme is the
        // showTitle call.
        if (UApp.getThemeType() == 1) {
            activity.tv_title.setClickable(true);
            activity.showTitle();
            setTitleClickable(fragment);
        } else
            setTitleClickable(fragment);
    }

    public void popFragment(SupportFragment fragment, Bundle data) {
        activity.navBack();
        // Arguments are attached before start so the fragment has them when it is created; this
        // overload skips the theme-1 title handling.
        fragment.setArguments(data);
        ISupportFragment iSupportFragment = activity.getTopFragment();
        if (iSupportFragment != null) {
            ((SupportFragment) iSupportFragment).start(fragment);
        } else {
            activity.loadRootFragment(R.id.container_fragment, fragment);
        }
        setTitleClickable(fragment);
    }

    /**
     * Starts from the given parent rather than looking up the top fragment, and unlike the other
     * overloads it has no root fallback for an empty container.
     */
    public void popFragment(SupportFragment parentFragment, SupportFragment fragment) {
        activity.navBack();
        parentFragment.start(fragment);
        setTitleClickable(fragment);
    }

    public void onBackPressed() {
        onFragmentChanged();
    }

    public void onFragmentChanged() {
        // The 320 ms delay matches the transition time, so the toolbar follows the fragment left
        // on top after the animation, not the one leaving. Each call queues a new message, and
        // earlier ones are not removed.
        handler.sendEmptyMessageDelayed(MSG_SET_NAVIGATION_ICON, FRAGMENTION_ANIM_DELAY);
    }

    /**
     * Bound to the main looper, so the toolbar views are changed on the UI thread whatever thread
     * called onFragmentChanged.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // After onDestroy the reference is null, so a message still queued by
            // onFragmentChanged is dropped.
            if (reference == null || reference.get() == null) {
                return;
            }
            switch (msg.what) {
                case MSG_SET_NAVIGATION_ICON:
                    setNavigationIcon();
                    break;
            }
        }
    };

    /**
     * With no fragment on top, the menu button and a clickable title are shown. Otherwise a name
     * in mMenuFragment gets the menu button and any other name gets back, and the title follows
     * mNavigationFragment. For example, MenuFragment is in both lists, so it gets the menu button
     * and a clickable title with the icon, while PushFragment is in neither, so it gets back and a
     * plain title.
     */
    private void setNavigationIcon() {
        ISupportFragment iSupportFragment = activity.getTopFragment();
        if (iSupportFragment == null) {
            activity.tv_title.setClickable(true);
            activity.navMenu();
            return;
        }
        Class cls = iSupportFragment.getClass();
        if (mMenuFragment.contains(cls.getName())) {
            activity.navMenu();
        } else {
            activity.navBack();
        }
        setTitleClickable(cls.getName());
        try {
            // onResume is called directly so the screen revealed after a pop can refresh. Errors
            // from it are printed and ignored, and fragments of neither base class are not
            // notified.
            if (iSupportFragment instanceof UFragment) {
                ((UFragment) iSupportFragment).onResume();
            } else if (iSupportFragment instanceof USwipeFragment) {
                ((USwipeFragment) iSupportFragment).onResume();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setTitleClickable(SupportFragment fragment) {
        setTitleClickable(fragment.getClass().getName());
    }

    /**
     * Clickable and focusable are set together from list membership. The icon goes in the
     * right-hand slot (the third argument), or else every compound drawable is cleared.
     */
    private void setTitleClickable(String clsName) {
        boolean clickable = mNavigationFragment.contains(clsName);
        activity.tv_title.setClickable(clickable);
        activity.tv_title.setFocusable(clickable);
        if (clickable) {
            activity.tv_title.setCompoundDrawables(null, null, ic_popup_down, null);
        } else {
            activity.tv_title.setCompoundDrawables(null, null, null, null);
        }
    }

    /**
     * Only the weak reference is released; the activity field stays set, but the handler checks
     * the reference and skips pending work.
     */
    public void onDestroy() {
        if (reference != null) {
            reference.clear();
            reference = null;
        }
    }
}
