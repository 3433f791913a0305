/*
 * Shows a list of stock room pictures read from an assets JSON file and hands the one the user
 * taps back to whichever screen subscribes for it. onFragmentCreated parses the file into
 * CommonPictures items for the adapter; a tap posts the item as a sticky EventBus event and pops
 * this screen off the back stack, so a subscriber can pick it up after it resumes.
 */
package com.renvatro.ucontrol.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.e.library.listener.EListener;
import com.e.library.utils.EGsonUtils;
import com.renvatro.favorite.entity.CommonPictures;
import com.renvatro.ucontrol.R;
import com.renvatro.ucontrol.UApp;
import com.renvatro.ucontrol.activities.MainActivity;
import com.renvatro.ucontrol.adapter.CommonPicturesAdapter;
import com.renvatro.ucontrol.fragment.base.UFragment;
import com.renvatro.ucontrol.utils.FileUtils;

import java.io.IOException;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class RoomCommonPicturesFragment extends UFragment<MainActivity> {

    /**
     * Factory with no arguments; the fragment reads no bundle.
     */
    public static RoomCommonPicturesFragment with() {
        return new RoomCommonPicturesFragment();
    }

    @BindView(R.id.rv_common_pictures)
    RecyclerView rv_common_pictures;
    @Override
    protected int layout() {
        return R.layout.fragment_scene_common_pictures;
    }

    @Override
    protected void onFragmentCreated(View contentView, Bundle savedInstanceState) {
        // Theme type 1 gets a transparent background; other themes keep the layout's own.
        if (UApp.getThemeType() == 1) contentView.setBackgroundResource(R.color.transparent);
        rv_common_pictures.setHasFixedSize(true);
        // A span count of 1 makes the grid a single column.
        rv_common_pictures.setLayoutManager(new GridLayoutManager(getContext(), 1));
        try {
            // If reading the asset throws IOException, the catch below only logs it and no adapter
            // is set, leaving the list empty.
            List<CommonPictures> commonPictures = EGsonUtils.toList(FileUtils.assets(getContext(), "room_common_pictures.json"), CommonPictures.class);
            CommonPicturesAdapter adapter = new CommonPicturesAdapter(getContext(), commonPictures);
            rv_common_pictures.setAdapter(adapter);
            adapter.setOnItemClickListener(new EListener<CommonPictures>() {
                @Override
                public void onInvoked(View view, CommonPictures common, int position) {
                    // Sticky so the event is kept for a subscriber that registers after this post,
                    // such as the screen revealed by popBackStack.
                    EventBus.getDefault().postSticky(common);
                    activity().popBackStack();
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set on every resume because the activity's title is shared with other fragments, which
        // set their own.
        activity().title(R.string.tv_common_pictures);
    }
}
