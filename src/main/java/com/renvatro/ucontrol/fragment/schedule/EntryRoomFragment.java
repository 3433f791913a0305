/*
 * Lists the user's rooms so one can be chosen for the entry's event, then opens the component
 * picker for that room. onFragmentCreated first shows an empty list. It then queries the rooms for
 * the current uid, account and child account on a background thread and fills the adapter when the
 * result arrives on the main thread. A tap on a room opens EntryComponentFragmentFulandot under
 * theme type 1 and EntryComponentFragment otherwise, each given the entry and the room.
 */
package com.renvatro.ucontrol.fragment.schedule;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.e.library.listener.EListener;
import com.e.library.utils.EViewUtils;
import com.renvatro.ucontrol.R;
import com.renvatro.ucontrol.UApp;
import com.renvatro.ucontrol.UConfig;
import com.renvatro.ucontrol.activities.MainActivity;
import com.renvatro.ucontrol.adapter.SchedulerRoomAdapter;
import com.renvatro.ucontrol.db.UDatabase;
import com.renvatro.ucontrol.fragment.base.USwipeFragment;
import com.renvatro.ucontrol.models.device.Room;
import com.renvatro.ucontrol.models.schedule.Entry;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class EntryRoomFragment extends USwipeFragment<MainActivity> {

    public static EntryRoomFragment with(Entry entry) {
        EntryRoomFragment fragment = new EntryRoomFragment();
        fragment.setArguments(entry.put(fragment));
        return fragment;
    }

    /**
     * Builds the fragment from an arguments bundle prepared by the caller; onFragmentCreated still
     * expects Entry.get to find an entry in that bundle.
     */
    public static EntryRoomFragment with(Bundle bundle) {
        EntryRoomFragment fragment = new EntryRoomFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @BindView(R.id.rv_room)
    RecyclerView rv_room;
    private Entry entry;

    @Override
    protected void onFragmentCreated(View contentView, Bundle savedInstanceState) {
        //变背景
        int type = UApp.getThemeType();
        if(type == 1){
            // Theme type 1 makes the root background transparent, since this fragment uses one
            // layout for both themes.
            contentView.setBackgroundResource(R.color.transparent);
        }

        entry = Entry.get(this);


        rv_room.setHasFixedSize(true);
        EViewUtils.vertical(rv_room);
        // The adapter starts empty so the list appears at once; rooms arrive later through refresh
        // when the query succeeds.
        SchedulerRoomAdapter adapter = new SchedulerRoomAdapter(getContext(), new ArrayList<>());
        rv_room.setAdapter(adapter);
        adapter.setOnItemClickListener(new EListener<Room>() {
            @Override
            public void onInvoked(View view, Room data, int position) {
                // The theme is read again at tap time, so the choice of component screen follows
                // the theme current at that moment.
                int type = UApp.getThemeType();
                if(type == 1){
                    activity().popFragment(EntryComponentFragmentFulandot.with(entry, data));
                }else{
                activity().popFragment(EntryComponentFragment.with(entry, data));
                }

            }
        });
        // The account values are read once, when the view is created, so the query uses the
        // account that is current at that moment.
        String uid = UConfig.with().uid();
        String accountNumber = UConfig.with().account();
        String childAccount = UConfig.with().childAccount();

        // The query runs on a new thread and its result is delivered on the main thread, which is
        // where the adapter may be updated.
        UDatabase.with().roomDao().query(uid, accountNumber, childAccount).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<List<Room>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onSuccess(List<Room> rooms) {
                adapter.refresh(rooms);
                // The adapter gets the entry together with the rooms, after the query has
                // succeeded.
                adapter.entry = entry;
            }

            @Override
            public void onError(Throwable e) {
                // On failure the list stays empty and only a stack trace is printed, so the user
                // sees no message.
                e.printStackTrace();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        activity().title(R.string.schedule_title_region_select);
    }

    @Override
    protected int layout() {
        return R.layout.fragment_entry_room;
    }
}
