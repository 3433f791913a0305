/*
 * Builds a fixed table that tells greenrobot EventBus, for each listed subscriber class, which of
 * its methods receive which event type, on which thread, at what priority and whether they take
 * sticky events. The static initializer fills one class-keyed map through putIndex, once, when the
 * class is loaded, and getSubscriberInfo only reads that map afterwards. EventBus asks the index
 * about a class when an instance registers, and then finds the handlers by the method name and
 * parameter type written here rather than by scanning annotations. If a handler is renamed or its
 * parameter type changes without a matching edit here, registration fails. A new handler added to
 * a listed class but not added here is never called.
 */
package com.renvatro.ucontrol;

import com.e.library.http.EResponse;
import com.e.library.http.EStatus;
import com.google.gson.JsonObject;
import com.renvatro.favorite.entity.CommonPictures;
import com.renvatro.ucontrol.fragment.add.ModuleComponentFragment;
import com.renvatro.ucontrol.models.ChildAccount;
import com.renvatro.ucontrol.models.Menu;
import com.renvatro.ucontrol.models.PushBean;
import com.renvatro.ucontrol.models.Security;
import com.renvatro.ucontrol.models.device.Floor;
import com.renvatro.ucontrol.models.device.Pi;
import com.renvatro.ucontrol.models.device.Room;
import com.renvatro.ucontrol.models.event.ComponentEvent;
import com.renvatro.ucontrol.models.event.PiEditConnectStatus;
import com.renvatro.ucontrol.models.event.PiEditIPRefreshEvent;
import com.renvatro.ucontrol.models.event.PiEditIPRefreshStatusEvent;
import com.renvatro.ucontrol.models.event.UiEmpty;
import com.renvatro.ucontrol.models.event.UiEvent;
import com.renvatro.ucontrol.models.schedule.Entry;
import com.videogo.openapi.bean.EZDeviceInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;

/**
 * An instance has effect only once it is given to the EventBus builder as an index; otherwise
 * EventBus finds every subscriber by reflection and ignores this table.
 */
public class EventBusIndex implements SubscriberInfoIndex {
    /**
     * Keyed by the exact class of a subscriber. An unlisted subclass of a listed class gets null
     * from the lookup for its own class, and reaches its parent's entry only when EventBus walks
     * up to the superclass.
     */
    private static final Map<Class<?>, SubscriberInfo> SUBSCRIBER_INDEX;

    static {
        // Filled only inside this static block. The JVM completes class initialization before any
        // thread can call getSubscriberInfo, so callers see the finished map without locking.
        SUBSCRIBER_INDEX = new HashMap<Class<?>, SubscriberInfo>();

        // The true argument lets EventBus go on to the superclass after reading this entry, so
        // handlers declared in a listed parent class are also found. Three-argument
        // SubscriberMethodInfo entries get priority 0 and are not sticky. onStatusEvent takes
        // List, and EventBus by default also delivers an event to handlers of its supertypes and
        // interfaces. So any posted List implementation, for example an ArrayList, reaches it
        // whatever it holds, because generic element types are erased at runtime.
        putIndex(new SimpleSubscriberInfo(com.renvatro.ucontrol.fragment.LightingFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onStatusEvent", List.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onResponseEvent", EResponse.class, ThreadMode.MAIN),
        }));

        // The five-argument form sets priority 0 and sticky true. When this fragment registers,
        // EventBus at once hands onSecurityEvent the last Security posted with postSticky and
        // onFloorEvent the last sticky Floor. A fragment created after those posts still gets
        // them.
        putIndex(new SimpleSubscriberInfo(com.renvatro.ucontrol.fragment.security.SecurityMapFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onResponseEvent", EResponse.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onStatusEvent", List.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onSecurityEvent", Security.class, ThreadMode.MAIN, 0, true),
            new SubscriberMethodInfo("onFloorEvent", Floor.class, ThreadMode.MAIN, 0, true),
        }));

        putIndex(new SimpleSubscriberInfo(com.renvatro.ucontrol.fragment.MenuFragmentFulandot.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onResponseEvent", EResponse.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.renvatro.ucontrol.fragment.ventilation.VentilationItemFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onResponseEvent", EResponse.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onStatusEvent", List.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.renvatro.ucontrol.fragment.AccessControlFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onResponseEvent", EResponse.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.renvatro.ucontrol.fragment.dehumidify.DehumidifyItemFragmentFulandot.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onResponseEvent", EResponse.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onStatusEvent", List.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.renvatro.ucontrol.fragment.display.DisplayItemFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onResponseEvent", EResponse.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onStatusEvent", List.class, ThreadMode.MAIN),
        }));

        // onComponentEvent is sticky, as it is for every other ComponentEvent handler in this
        // table. A ComponentEvent posted sticky before this activity registers is delivered to it
        // on registration.
        putIndex(new SimpleSubscriberInfo(com.renvatro.ucontrol.activities.ez.EZRealPlayActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onComponentEvent", ComponentEvent.class, ThreadMode.MAIN, 0, true),
            new SubscriberMethodInfo("onResponseEvent", EResponse.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onStatusEvent", List.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.renvatro.ucontrol.fragment.display.DisplayItemFragmentFulandot.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onResponseEvent", EResponse.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onStatusEvent", List.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.renvatro.ucontrol.activities.AuthActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onResponseEvent", EResponse.class, ThreadMode.MAIN),
        }));

        // Both this fragment and RoomFragmentFulandot take CommonPictures as sticky, so each
        // receives the last sticky CommonPictures when it registers.
        putIndex(new SimpleSubscriberInfo(com.renvatro.ucontrol.fragment.scene.SceneOperationFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onComponentEvent", ComponentEvent.class, ThreadMode.MAIN, 0, true),
            new SubscriberMethodInfo("onResponseEvent", EResponse.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onCommonPicturesEvent", CommonPictures.class, ThreadMode.MAIN, 0, true),
        }));

        putIndex(new SimpleSubscriberInfo(com.renvatro.ucontrol.fragment.amplifier.AmplifierItemFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onResponseEvent", EResponse.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onStatusEvent", List.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.renvatro.ucontrol.fragment.child.ChildAccountPermissionFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onResponseEvent", EResponse.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.renvatro.ucontrol.fragment.conditioner.ConditionerItemFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onResponseEvent", EResponse.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onStatusEvent", List.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.renvatro.ucontrol.activities.PushHistoryActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onResponseEvent", EResponse.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.renvatro.ucontrol.fragment.fire_safety.FireSafetyFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onStatusEvent", List.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.renvatro.ucontrol.fragment.heating.HeatingItemFragmentFulandot.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onResponseEvent", EResponse.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onStatusEvent", List.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.renvatro.ucontrol.fragment.RoomFragmentFulandot.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onCommonPicturesEvent", CommonPictures.class, ThreadMode.MAIN, 0, true),
        }));

        // The event type is a class nested in ModuleComponentFragment. AddFragment receives it
        // sticky, so a ModuleEvent posted with postSticky before AddFragment registers still
        // reaches onModuleEvent.
        putIndex(new SimpleSubscriberInfo(com.renvatro.ucontrol.fragment.add.AddFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onModuleEvent", ModuleComponentFragment.ModuleEvent.class, ThreadMode.MAIN, 0, true),
            new SubscriberMethodInfo("onResponseEvent", EResponse.class, ThreadMode.MAIN),
        }));

        // The handler here is named onResponse, not onResponseEvent. EventBus looks methods up by
        // the exact name string and parameter type, so this entry must match the declared name
        // character for character.
        putIndex(new SimpleSubscriberInfo(com.renvatro.ucontrol.fragment.child.ChildAccountPasswordFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onResponse", EResponse.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.renvatro.ucontrol.fragment.schedule.EntryComponentFragmentFulandot.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onComponentEvent", ComponentEvent.class, ThreadMode.MAIN, 0, true),
        }));

        // Two handlers share the name onPiRefreshEvent. EventBus resolves each by name plus
        // parameter type, so they are separate overloads, one for PiEditConnectStatus and one for
        // PiEditIPRefreshEvent. Here the EResponse handler is sticky too: on registration this
        // fragment also receives the last sticky EResponse, unlike the many non-sticky EResponse
        // handlers. onActionEvent takes any String, the same event type as the other String
        // handlers in this table.
        putIndex(new SimpleSubscriberInfo(com.renvatro.ucontrol.fragment.pi.PiEditFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onPiRefreshEvent", PiEditConnectStatus.class, ThreadMode.MAIN, 0, true),
            new SubscriberMethodInfo("onPiRefreshStatusEvent", PiEditIPRefreshStatusEvent.class, ThreadMode.MAIN, 0, true),
            new SubscriberMethodInfo("onPiRefreshEvent", PiEditIPRefreshEvent.class, ThreadMode.MAIN, 0, true),
            new SubscriberMethodInfo("onResponseEvent", EResponse.class, ThreadMode.MAIN, 0, true),
            new SubscriberMethodInfo("onActionEvent", String.class, ThreadMode.MAIN, 0, true),
            new SubscriberMethodInfo("onRemoveAccount", ChildAccount.class, ThreadMode.MAIN, 0, true),
        }));

        // Carries the same two entries as UFragment: Room as sticky, so the last sticky Room
        // arrives on registration, and UiEvent as non-sticky. Because the superclass flag is true,
        // a subclass registered with the bus also picks these up when EventBus walks its parents.
        putIndex(new SimpleSubscriberInfo(com.renvatro.ucontrol.fragment.base.USwipeFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onRoomEvent", Room.class, ThreadMode.MAIN, 0, true),
            new SubscriberMethodInfo("onUiChangedEvent", UiEvent.class, ThreadMode.MAIN),
        }));

        // Four classes in this table list a PushBean handler: this one, PushFragment,
        // PushSecondFragment and MainActivity. None is sticky, so each registered instance
        // receives each PushBean posted while it is registered.
        putIndex(new SimpleSubscriberInfo(com.renvatro.ucontrol.activities.FushActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onPushEvent", PushBean.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.renvatro.ucontrol.fragment.conditioner.ConditionerItemFragmentFulandot.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onResponseEvent", EResponse.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onStatusEvent", List.class, ThreadMode.MAIN),
        }));

        // String events are told apart only by type. This sticky handler therefore receives on
        // registration the last String posted sticky, whatever that String was meant for. The same
        // holds for the sticky onActionEvent and onPageEvent handlers.
        putIndex(new SimpleSubscriberInfo(com.renvatro.ucontrol.fragment.pi.PiFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onResponseEvent", EResponse.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onUnBindingEvent", String.class, ThreadMode.MAIN, 0, true),
        }));

        // Takes EStatus rather than List. These are different event types, so a posted List never
        // reaches this handler and a posted EStatus never reaches the List handlers.
        putIndex(new SimpleSubscriberInfo(com.renvatro.ucontrol.fragment.common.CommonFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onStatusEvent", EStatus.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onResponseEvent", EResponse.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.renvatro.ucontrol.fragment.heating.HeatingItemFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onResponseEvent", EResponse.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onStatusEvent", List.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.renvatro.ucontrol.fragment.schedule.EntryComponentFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onComponentEvent", ComponentEvent.class, ThreadMode.MAIN, 0, true),
        }));

        // A listed class that is not a fragment or activity. It receives EResponse only while an
        // instance is registered with the bus.
        putIndex(new SimpleSubscriberInfo(com.renvatro.ucontrol.image.ImageLoader.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onResponseEvent", EResponse.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.renvatro.ucontrol.fragment.add.ModuleComponentFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onComponentEvent", ComponentEvent.class, ThreadMode.MAIN, 0, true),
            new SubscriberMethodInfo("onResponseEvent", EResponse.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onStatusEvent", List.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.renvatro.ucontrol.fragment.amplifier.AmplifierItemFragmentFulandot.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onResponseEvent", EResponse.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onStatusEvent", List.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.renvatro.ucontrol.fragment.dehumidify.DehumidifyItemFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onResponseEvent", EResponse.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onStatusEvent", List.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.renvatro.ucontrol.fragment.push.PushHistoryFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onResponseEvent", EResponse.class, ThreadMode.MAIN),
        }));

        // Same handlers as USwipeFragment. These entries serve any registered subclass through the
        // superclass walk as well as UFragment itself.
        putIndex(new SimpleSubscriberInfo(com.renvatro.ucontrol.fragment.base.UFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onRoomEvent", Room.class, ThreadMode.MAIN, 0, true),
            new SubscriberMethodInfo("onUiChangedEvent", UiEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.renvatro.ucontrol.fragment.MusicFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onResponseEvent", EResponse.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onStatusEvent", List.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.renvatro.ucontrol.activities.ScannerActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onResponseEvent", EResponse.class, ThreadMode.MAIN),
        }));

        // The method name differs, but EventBus dispatches by parameter type. So
        // onDeleteEventSetting receives every posted EResponse while registered, as do all the
        // other EResponse handlers here.
        putIndex(new SimpleSubscriberInfo(com.renvatro.ucontrol.activities.SettingActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onDeleteEventSetting", EResponse.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.renvatro.ucontrol.fragment.MenuFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onResponseEvent", EResponse.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.renvatro.ucontrol.fragment.push.PushFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onPushEvent", PushBean.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.renvatro.ucontrol.fragment.homeKit.HomeKitFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onResponseEvent", EResponse.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.renvatro.ucontrol.activities.login.ULocalLogin.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onResponseEvent", EResponse.class, ThreadMode.MAIN),
        }));

        // As with SettingActivity, onLoginEvent is just another EResponse handler under its own
        // name and receives every posted EResponse, not only login replies.
        putIndex(new SimpleSubscriberInfo(com.renvatro.ucontrol.activities.login.UCloudLogin.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onLoginEvent", EResponse.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.renvatro.ucontrol.fragment.fav.FavoriteOperationFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onResponseEvent", EResponse.class, ThreadMode.MAIN),
        }));

        // onActionEvent is sticky on String here, as it is in every other class with that handler
        // name. Each of them receives the same last sticky String when it registers.
        putIndex(new SimpleSubscriberInfo(com.renvatro.ucontrol.fragment.scene.SceneFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onResponseEvent", EResponse.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onActionEvent", String.class, ThreadMode.MAIN, 0, true),
        }));

        putIndex(new SimpleSubscriberInfo(com.renvatro.ucontrol.fragment.ventilation.VentilationItemFragmentFulandot.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onResponseEvent", EResponse.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onStatusEvent", List.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.renvatro.ucontrol.fragment.child.ChildAccountFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onResponseEvent", EResponse.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onActionEvent", String.class, ThreadMode.MAIN, 0, true),
        }));

        // onTimeEvent takes a Gson JsonObject, so any JsonObject posted on the bus reaches it.
        // Entry is sticky, so the last sticky Entry arrives when this fragment registers.
        putIndex(new SimpleSubscriberInfo(com.renvatro.ucontrol.fragment.schedule.ScheduleFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEntryEvent", Entry.class, ThreadMode.MAIN, 0, true),
            new SubscriberMethodInfo("onTimeEvent", JsonObject.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onResponseEvent", EResponse.class, ThreadMode.MAIN),
        }));

        // Two overloads named onStatusEvent, for List and for EStatus. A posted event goes to the
        // one whose parameter type it matches. onPageEvent is a sticky String handler and so
        // shares every posted String with the other String handlers.
        putIndex(new SimpleSubscriberInfo(com.renvatro.ucontrol.fragment.ComponentsFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onPageEvent", String.class, ThreadMode.MAIN, 0, true),
            new SubscriberMethodInfo("onStatusEvent", List.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onStatusEvent", EStatus.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onResponseEvent", EResponse.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.renvatro.ucontrol.fragment.MusicFragmentFulandot.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onResponseEvent", EResponse.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onStatusEvent", List.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.renvatro.ucontrol.fragment.push.PushSecondFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onPushEvent", PushBean.class, ThreadMode.MAIN),
        }));

        // Its only handler takes EResponse as sticky. Registering this fragment delivers the last
        // sticky EResponse at once, before any new post.
        putIndex(new SimpleSubscriberInfo(com.renvatro.ucontrol.fragment.child.ChildAccountAddFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onResponseEvent", EResponse.class, ThreadMode.MAIN, 0, true),
        }));

        // Uses the Ezviz SDK class EZDeviceInfo directly as the event type, as sticky. The last
        // EZDeviceInfo posted with postSticky is delivered when this fragment registers.
        putIndex(new SimpleSubscriberInfo(com.renvatro.ucontrol.fragment.security.SecuritySettingFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEzEvent", EZDeviceInfo.class, ThreadMode.MAIN, 0, true),
        }));

        putIndex(new SimpleSubscriberInfo(com.renvatro.ucontrol.fragment.scene.SceneFragmentFulandot.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onResponseEvent", EResponse.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onActionEvent", String.class, ThreadMode.MAIN, 0, true),
        }));

        putIndex(new SimpleSubscriberInfo(com.renvatro.ucontrol.fragment.CurtainFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onResponseEvent", EResponse.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onStatusEvent", List.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.renvatro.ucontrol.fragment.security_defense.SecurityDefenseItemFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onResponseEvent", EResponse.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onStatusEvent", List.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(com.renvatro.ucontrol.fragment.fav.FavoriteFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onResponseEvent", EResponse.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onActionEvent", String.class, ThreadMode.MAIN, 0, true),
        }));

        putIndex(new SimpleSubscriberInfo(com.renvatro.ucontrol.fragment.tv.TvFragmentFulandot.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onResponseEvent", EResponse.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onActionEvent", String.class, ThreadMode.MAIN, 0, true),
        }));

        // onResponseEvent has priority Integer.MAX_VALUE, while every other entry in the table
        // uses 0. EventBus orders the subscriptions for an event type by descending priority, so
        // for each posted EResponse this handler runs before any other registered EResponse
        // handler. The explicit false keeps it non-sticky. UiEmpty, Menu and Pi have a handler
        // only in this class.
        putIndex(new SimpleSubscriberInfo(com.renvatro.ucontrol.activities.MainActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onEmptyEvent", UiEmpty.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onMenuEvent", Menu.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onPiChangedEvent", Pi.class, ThreadMode.MAIN),
            new SubscriberMethodInfo("onResponseEvent", EResponse.class, ThreadMode.MAIN, Integer.MAX_VALUE, false),
            new SubscriberMethodInfo("onPushEvent", PushBean.class, ThreadMode.MAIN),
        }));

    }

    /**
     * Maps each entry under getSubscriberClass(). A second entry for the same class would replace
     * the first, so each class must appear once, with all of its handlers in a single array.
     */
    private static void putIndex(SubscriberInfo info) {
        SUBSCRIBER_INDEX.put(info.getSubscriberClass(), info);
    }

    /**
     * EventBus calls this for a class being registered and, because every entry allows superclass
     * checking, for its superclasses in turn. A non-null result supplies that class's handlers
     * from this table. For null, EventBus falls back to finding that class's handlers by
     * reflection.
     */
    @Override
    public SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
        SubscriberInfo info = SUBSCRIBER_INDEX.get(subscriberClass);
        // Both branches return exactly what the lookup gave. A class missing from the map,
        // including a subclass of a listed class, yields null.
        if (info != null) {
            return info;
        } else {
            // Null here sends EventBus to its reflection search for this class, so unlisted
            // subscribers still work when they declare their handlers with annotations.
            return null;
        }
    }
}
