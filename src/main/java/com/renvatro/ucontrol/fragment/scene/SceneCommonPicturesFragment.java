/*
 * Shows a two-column grid of stock scene pictures read from a bundled JSON asset. Tapping a
 * picture posts it as a sticky EventBus event and pops this fragment off the back stack. Because
 * the event is sticky, the screen underneath receives the picture when it registers again, even
 * though it was not listening when the event was posted.
 */
package com.renvatro.ucontrol.fragment.scene;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.e.library.listener.EListener;
import com.e.library.utils.EGsonUtils;
import com.renvatro.favorite.entity.CommonPictures;
import com.renvatro.ucontrol.R;
import com.renvatro.ucontrol.activities.MainActivity;
import com.renvatro.ucontrol.adapter.CommonPicturesAdapter;
import com.renvatro.ucontrol.fragment.base.UFragment;
import com.renvatro.ucontrol.utils.FileUtils;

import java.io.IOException;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SceneCommonPicturesFragment extends UFragment<MainActivity> {

    public static SceneCommonPicturesFragment with() {
        return new SceneCommonPicturesFragment();
    }

    @BindView(R.id.rv_common_pictures)
    RecyclerView rv_common_pictures;

    @Override
    protected void onFragmentCreated(View view, Bundle savedInstanceState) {
        rv_common_pictures.setHasFixedSize(true);
        // Two columns per row; setHasFixedSize above assumes item changes never resize the
        // RecyclerView itself.
        rv_common_pictures.setLayoutManager(new GridLayoutManager(getContext(), 2));
        try {
            // Reads the whole asset into a string, then parses it as a JSON array of
            // CommonPictures. An IOException skips both the adapter and the click listener, so the
            // grid stays empty.
            String assets = FileUtils.assets(getContext(), "scene_common_pictures.json");
            List<CommonPictures> data = EGsonUtils.toList(assets, CommonPictures.class);
            CommonPicturesAdapter adapter = new CommonPicturesAdapter(getContext(), data);
            rv_common_pictures.setAdapter(adapter);
            adapter.setOnItemClickListener(new EListener<CommonPictures>() {
                @Override
                public void onInvoked(View view, CommonPictures data, int position) {
                    // Sticky, so the picture stays available to a subscriber that registers after
                    // this post, such as the previous fragment once it resumes.
                    EventBus.getDefault().postSticky(data);
                    activity().popBackStack();
                }
            });
        } catch (IOException ignored) {
            // The failure is only logged; the user sees an empty grid with no message.
            ignored.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set in onResume rather than at creation, so the title is restored whenever this fragment
        // becomes visible again.
        activity().title(R.string.tv_common_pictures);
    }

    @Override
    protected int layout() {
        return R.layout.fragment_scene_common_pictures;
    }
}
