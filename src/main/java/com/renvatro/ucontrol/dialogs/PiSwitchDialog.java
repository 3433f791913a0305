/*
 * Shows a dialog listing the Pi devices stored for the current account and child account, and
 * switches the active Pi when the user taps one. onActivityCreated gives a vertical RecyclerView a
 * PiSwitchAdapter that starts empty, then reads the list from the local database off the main
 * thread and passes the result to the adapter. A tap compares the tapped Pi's uid with the one in
 * UConfig, switches and posts a Menu event only when they differ, and always closes the dialog.
 */
package com.renvatro.ucontrol.dialogs;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.e.library.dialog.EDialogFragment;
import com.e.library.listener.EListener;
import com.e.library.utils.EViewUtils;
import com.renvatro.ucontrol.R;
import com.renvatro.ucontrol.UApp;
import com.renvatro.ucontrol.UConfig;
import com.renvatro.ucontrol.adapter.PiSwitchAdapter;
import com.renvatro.ucontrol.db.UDatabase;
import com.renvatro.ucontrol.models.Menu;
import com.renvatro.ucontrol.models.device.Pi;
import com.renvatro.ucontrol.utils.Utils;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PiSwitchDialog extends EDialogFragment {
    private PiSwitchAdapter mAdapter;
    @BindView(R.id.rv_lists) RecyclerView rv_lists;

    /**
     * Creates and shows the dialog at once; nothing is returned, so callers keep no reference to
     * it.
     */
    public static void newInstance(FragmentManager fm) {
        PiSwitchDialog dialog = new PiSwitchDialog();
        dialog.show(fm);
    }

    /**
     * Theme type 1 selects the alternate layout; every other value falls back to the standard one.
     */
    @Override protected int getLayoutId() {
        int theme = UApp.getThemeType();
        if (theme == 1) {
            return R.layout.dialog_pi_switch_fulandot;
        }
        return R.layout.dialog_pi_switch;
    }

    /**
     * Tablets get the DialogWhenLarge theme and phones a minimum-width dialog theme; both drop the
     * title bar.
     */
    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Utils.isTablet(getContext())) {
            setStyle(STYLE_NO_TITLE, android.R.style.Theme_Holo_Light_DialogWhenLarge);
        } else {
            setStyle(STYLE_NO_TITLE, android.R.style.Theme_Holo_Light_Dialog_NoActionBar_MinWidth);
        }
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        // Under theme 1 the window background is made transparent, so only what the layout itself
        // draws is visible.
        if (UApp.getThemeType() == 1) {
            getDialog().getWindow().setBackgroundDrawableResource(R.color.transparent);
        }
        return v;
    }

    @Override public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        rv_lists.setHasFixedSize(false);
        EViewUtils.vertical(getContext(), rv_lists);
        mAdapter = new PiSwitchAdapter(getContext(), new ArrayList<>());
        rv_lists.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new EListener<Pi>() {
            @Override public void onInvoked(View view, Pi data, int position) {
                // Tapping the Pi that is already active skips the switch and the event, but the
                // dialog still closes.
                if (!TextUtils.equals(data.uid, UConfig.with().uid())) {
                    UConfig.with().switchPi(data);
                    EventBus.getDefault().post(Menu.of());
                }
                dismiss();
            }
        });
        String account = UConfig.with().account();
        String childAccount = UConfig.with().childAccount();
        // The query runs on a new thread and the result arrives on the main thread, which the
        // adapter refresh needs because it updates views.
        UDatabase.with().piDao()
          .pis(account, childAccount)
          .subscribeOn(Schedulers.newThread())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(new SingleObserver<List<Pi>>() {
              @Override public void onSubscribe(Disposable d) {
              }

              @Override public void onSuccess(List<Pi> pis) {
                  mAdapter.refresh(pis);
              }

              // On failure the error is only printed, so the list stays empty.
              @Override public void onError(Throwable e) {
                  e.printStackTrace();
              }
          });
    }
}
