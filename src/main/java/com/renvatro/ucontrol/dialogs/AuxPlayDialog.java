/*
 * Shows a two-level browser in a dialog fragment. The first level lists play lists; tapping one
 * shows that list's songs in the same RecyclerView. Switching levels swaps the RecyclerView's
 * adapter between the play-list adapter and the song adapter, and the title and back arrow change
 * with it. Tapping a song passes it to AuxUdpUnicast's playSong and closes the dialog. The play
 * lists must be supplied through content before onActivityCreated runs, because the play-list
 * adapter is built there from that list.
 */
package com.renvatro.ucontrol.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.valrera.protocol.bean.AuxPlayListEntity;
import cn.com.valrera.protocol.bean.AuxSongEntity;
import cn.com.valrera.protocol.net.AuxUdpUnicast;

import com.e.library.dialog.EDialogFragment;
import com.e.library.listener.EListener;
import com.e.library.utils.EUtils;
import com.e.library.utils.EViewUtils;
import com.renvatro.ucontrol.R;
import com.renvatro.ucontrol.UApp;
import com.renvatro.ucontrol.adapter.AuxPlayAdapter;
import com.renvatro.ucontrol.adapter.AuxSongAdapter;

import java.util.ArrayList;
import java.util.List;

public class AuxPlayDialog extends EDialogFragment {
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.iv_backward)
    ImageView iv_backward;
    @BindView(R.id.rv_aux_play)
    RecyclerView rv_aux_play;

    /**
     * Set only by content and read once, when the play-list adapter is built in onActivityCreated.
     */
    private List<AuxPlayListEntity> contents;
    /**
     * Backing list of the song adapter. It stays the same instance and is refilled in place, so
     * the adapter always reads the current play list's songs.
     */
    private List<AuxSongEntity> mSongs = new ArrayList<>();
    private AuxPlayAdapter mContentAdapter;
    private AuxSongAdapter mSongAdapter;

    @Override
    protected int getLayoutId() {
        return UApp.getThemeType() == 1 ? R.layout.dialog_aux_play_fulandot : R.layout.dialog_aux_play;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        rv_aux_play.setHasFixedSize(true);
        EViewUtils.vertical(rv_aux_play);
        mContentAdapter = new AuxPlayAdapter(getContext(), contents);
        rv_aux_play.setAdapter(mContentAdapter);

        // The song adapter is created up front but attached to the RecyclerView only when a play
        // list is tapped.
        mSongAdapter = new AuxSongAdapter(getContext(), mSongs);

        // Must run after mContentAdapter exists, because the title shows its item count.
        onContentDisplay();

        mContentAdapter.setOnItemClickListener(new EListener<AuxPlayListEntity>() {
            @Override
            public void onInvoked(View view, AuxPlayListEntity data, int position) {
                // Cleared first so that a play list with no songs shows an empty list rather than
                // the songs of the list opened before it.
                mSongs.clear();
                ArrayList<AuxSongEntity> list = data.getMusicEntities();
                if (!EUtils.isEmpty(list)) {
                    mSongs.addAll(list);
                }
                // Swapping the adapter is the only thing that moves the view to the song level.
                // The back arrow swaps it back.
                rv_aux_play.setAdapter(mSongAdapter);
                tv_title.setText(data.getContentsName());
                iv_backward.setVisibility(View.VISIBLE);
            }
        });

        mSongAdapter.setOnItemClickListener(new EListener<AuxSongEntity>() {
            @Override
            public void onInvoked(View view, AuxSongEntity data, int position) {
                AuxUdpUnicast.getInstance().playSong(data);
                dismiss();
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        if(UApp.getThemeType() == 1){
            getDialog().getWindow().setBackgroundDrawableResource(R.color.deep_grey_trans);
        }
        return view;
    }

    public void content(List<AuxPlayListEntity> entities) {
        this.contents = entities;
    }

    @OnClick(R.id.iv_backward)
    protected void onBackwardClick() {
        onContentDisplay();
        rv_aux_play.setAdapter(mContentAdapter);
    }

    private void onContentDisplay() {
        iv_backward.setVisibility(View.INVISIBLE);
        // The title carries the play-list count; for example, three lists give "播放列表(3)".
        tv_title.setText(String.format("播放列表(%s)", mContentAdapter.getItemCount()));
    }
}
