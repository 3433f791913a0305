/*
 * Device selection editor for a schedule entry, bound to the fulandot layout, where save is an
 * image view. The entry is parsed with LogicParser into a device list for the room and shown in a
 * draggable RecyclerView. Devices from SceneComponentFragment are appended through sticky
 * ComponentEvents, and the list is written back with LogicGenerate on save before the screen is
 * popped. Callbacks about the list becoming empty or non-empty end in isOperateable, whose body
 * leaves the buttons as they are. The fragment should be created with with(), because
 * onFragmentCreated reads the entry and the "room" parcelable from its arguments.
 */
package com.renvatro.ucontrol.fragment.schedule;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.e.library.utils.EUtils;
import com.e.library.utils.EViewUtils;
import com.e.library.widget.decorator.ESpacesItemDecoration;
import com.renvatro.ucontrol.R;
import com.renvatro.ucontrol.UApp;
import com.renvatro.ucontrol.activities.MainActivity;
import com.renvatro.ucontrol.activities.login.Login;
import com.renvatro.ucontrol.adapter.ComponentSortAdapter;
import com.renvatro.ucontrol.adapter.UDeviceAdapter;
import com.renvatro.ucontrol.fragment.base.USwipeFragment;
import com.renvatro.ucontrol.fragment.scene.SceneComponentFragment;
import com.renvatro.ucontrol.models.device.Device;
import com.renvatro.ucontrol.models.device.Room;
import com.renvatro.ucontrol.models.event.ComponentEvent;
import com.renvatro.ucontrol.models.schedule.Entry;
import com.renvatro.ucontrol.models.schedule.LogicGenerate;
import com.renvatro.ucontrol.models.schedule.LogicParser;
import com.renvatro.ucontrol.widget.UDrag;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EntryComponentFragmentFulandot extends USwipeFragment<MainActivity> {
    
    @BindView(R.id.iv_component) public ImageView iv_component;
    @BindView(R.id.rv_component) public RecyclerView rv_component;
    @BindView(R.id.iv_remove) public ImageView iv_remove;
    @BindView(R.id.iv_save) public ImageView iv_save;
    
    /**
     * Selection being edited; it starts from the parsed entry, is shown by the adapter, is copied
     * for the picker and is passed to LogicGenerate on save.
     */
    private List<Device> mSelectedComponents = new ArrayList<>();
    private UDeviceAdapter<Device> mComponentAdapter;
    
    private Room room;
    private Entry entry;

    /**
     * Puts the entry into the fragment through Entry.put and the room under "room", the two values
     * onFragmentCreated reads back.
     */
    public static EntryComponentFragmentFulandot with(Entry entry, Room room) {
        EntryComponentFragmentFulandot fragment = new EntryComponentFragmentFulandot();
        entry.put(fragment).putParcelable("room", room);
        return fragment;
    }

    @Override
    protected int layout() {
        return R.layout.fragment_entry_component_fulandot;
    }

    @Override
    protected void onFragmentCreated(View view, Bundle savedInstanceState) {
        entry = Entry.get(this);
        room = getArguments().getParcelable("room");
        
        // The parser gets the room id and the entry; a null result leaves the list empty rather
        // than failing.
        LogicParser parser = new LogicParser(room.room_id, entry);
        List<Device> selectedComponents = parser.parse();
        if (selectedComponents != null) {
            mSelectedComponents.addAll(selectedComponents);
        }
        
        rv_component.setHasFixedSize(true);
        rv_component.addItemDecoration(new ESpacesItemDecoration(5));
        EViewUtils.vertical(getContext(), rv_component);
        mComponentAdapter = new UDeviceAdapter<>(getContext(), mSelectedComponents);
        rv_component.setAdapter(mComponentAdapter);
        // The adapter calls back here when the list becomes empty or non-empty, for example after
        // a removal.
        mComponentAdapter.setOnEmptyListener(new ComponentSortAdapter.OnEmptyListener() {
            @Override
            public void onEmpty(boolean isEmpty) {
                EntryComponentFragmentFulandot.this.isOperateable(isEmpty);
            }
        });
        // UDrag is attached to the RecyclerView and the adapter to allow drag reordering; the
        // instance is not kept in a field.
        new UDrag<>(rv_component, mComponentAdapter);
        isOperatable();
        if (Login.isChild(UApp.app())) {
            iv_component.setEnabled(false);
            iv_remove.setEnabled(false);
            iv_save.setEnabled(false);
        }
    }
    
    private void removeEnable() {
        iv_remove.setEnabled(true); iv_remove.setAlpha(1f);
        iv_save.setEnabled(true); iv_save.setAlpha(1f);
    }
    
    private void removeDisable() {
        iv_remove.setEnabled(false); iv_remove.setAlpha(0.5f);
        iv_save.setEnabled(false); iv_save.setAlpha(0.5f);
    }
    
    // Buttons keep their state in this theme regardless of the list content
    private void isOperateable(boolean isEmpty) {}

    private void isOperatable() {
        isOperateable(mComponentAdapter.isEmpty());
    }

    @OnClick(R.id.iv_component)
    protected void onComponentClick() {
        // A fresh copy of the selection goes to the picker, so the picker cannot change the
        // mSelectedComponents list object itself.
        activity().popFragment(SceneComponentFragment.schedule(room, new ArrayList<>(mSelectedComponents)));
    }

    @OnClick(R.id.iv_remove)
    protected void onRemoveClick() {
        mComponentAdapter.onRemoveClick();
    }

    @OnClick(R.id.iv_save)
    protected void onISaveClick() {
        // Logic is generated from the current list before popBackStack, so the entry holds the new
        // selection before the screen is left.
        LogicGenerate.toLogics(room, entry, mSelectedComponents);
        activity().popBackStack();
    }
    
    /**
     * Main-thread sticky subscription: an event posted before registration is still delivered, and
     * a detached fragment ignores it. Only a non-empty device list is appended to the adapter.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onComponentEvent(ComponentEvent event) {
        if (isDetached()) return;
        event.remove();
        List<Device> components = event.devices;
        if (!EUtils.isEmpty(components))
            mComponentAdapter.append(components);
        isOperatable();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reapplies the event-edit title each time the fragment resumes.
        activity().title(R.string.schedule_title_event_edit);
    }
}
