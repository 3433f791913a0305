/*
 * Hosts a set of buttons that each fire one backend action by hand. They show the loading
 * indicator, save, read and delete the "menu_order" setting through ExtendProtocol, start UService
 * with the "pushMessage" action and call UPush.test(). Another downloads schedule.xml and then
 * opens the schedule screen. A successful reply to getHistoryPiPushMessages fills the list with
 * the returned pushes. uHandler has disableGetPiStatus applied and an empty timeout, and is used
 * here only for loading() and dismiss().
 */
package com.renvatro.ucontrol.fragment;

import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.e.library.fragment.EBaseFragment;
import com.e.library.http.EResponse;
import com.e.library.utils.EViewUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.renvatro.ucontrol.R;
import com.renvatro.ucontrol.UHandler;
import com.renvatro.ucontrol.UParser;
import com.renvatro.ucontrol.activities.MainActivity;
import com.renvatro.ucontrol.adapter.PushAdapter;
import com.renvatro.ucontrol.fragment.schedule.ScheduleFragment;
import com.renvatro.ucontrol.models.Push;
import com.renvatro.ucontrol.ws.UPush;
import com.renvatro.ucontrol.ws.UService;
import com.renvatro.ucontrol.ws.io.Download;
import com.renvatro.ucontrol.ws.io.Uio;
import com.renvatro.ucontrol.ws.protocol.ExtendProtocol;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TestFragment extends EBaseFragment<MainActivity> {

    public static TestFragment with() {
        return new TestFragment();
    }

    @BindView(R.id.rv_list)
    RecyclerView rv_list;

    private PushAdapter adapter;

    @Override
    protected void onFragmentCreated(View view, Bundle savedInstanceState) {
        // Called before onCreate, so the setting is already in place when the handler is set up.
        uHandler.disableGetPiStatus();
        uHandler.onCreate(this);
        rv_list.setHasFixedSize(true);
        EViewUtils.vertical(rv_list);
        // The list starts empty; onPushEvent replaces its contents.
        adapter = new PushAdapter(getContext(), new ArrayList<Push>());
        rv_list.setAdapter(adapter);
    }


    /**
     * Timeouts do nothing here.
     */
    private final UHandler uHandler = new UHandler() {

        @Override
        protected void onTimeout(Message message) {

        }
    };

    @OnClick(R.id.btn_upload)
    protected void onUploadUIClick() {
        uHandler.loading();
    }

    @OnClick(R.id.btn_extend_save)
    protected void onSaveClick() {
        // Each key gets an integer value, and the object is sent as the data of a menu_order save.
        JsonObject object = new JsonObject();
        object.addProperty("os", "Android update");
        object.addProperty("light", 2);
        object.addProperty("curtain", 1);
        object.addProperty("music", 3);
        object.addProperty("bluray", 5);
        object.addProperty("conditioner", 4);

        // The save is both stored and transmitted, and it is forwarded to UParser's uid.
        ExtendProtocol.of().action("menu_order").data(object).saveAndTransmit().forward(UParser.with().uid()).send();
    }

    @OnClick(R.id.btn_extend_get)
    protected void onGetClick() {
        ExtendProtocol.of().action("menu_order").get().send();
    }

    @OnClick(R.id.btn_extend_delete)
    protected void onDeleteClick() {
        ExtendProtocol.of().action("menu_order").delete().send();
    }

    @OnClick(R.id.btn_push)
    protected void onPushClick() {
        UService.action(getContext(), "pushMessage");
    }

    @OnClick(R.id.btn_notification)
    protected void onNotificationClick() {
        UPush.test();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPushEvent(EResponse response) {
        // Only successful replies to getHistoryPiPushMessages are used; the parsed list goes to
        // UPush and then replaces the adapter's rows.
        if (response.equalsAction("getHistoryPiPushMessages") && response.successful()) {
            JsonObject object = response.getObject();
            JsonArray array = object.getAsJsonArray("messages");
            List<Push> list = Push.parse(array);
            UPush.response(list);
            adapter.refresh(list);
        }
    }

    @OnClick(R.id.btn_schedule)
    protected void onScheduleClick() {
        uHandler.loading();
        // The loading indicator is dismissed on both outcomes before anything else happens.
        Download.downloader().priorityDownload("schedule.xml", new Uio.IOListener() {

            @Override
            public void successful(File file) {
                uHandler.dismiss();
                activity().popFragment(ScheduleFragment.with(UParser.with().mCurrentPi));
            }

            @Override
            public void failure(int code, int messageId) {
                uHandler.dismiss();
                // A failure code of 3 still opens the schedule screen, just like success; any
                // other code only shows the message resource as a toast.
                if (code == 3) {
                    activity().popFragment(ScheduleFragment.with(UParser.with().mCurrentPi));
                } else {
                    activity().shortToast(messageId);
                }
            }
        });
    }

    @Override
    protected int layout() {
        return R.layout.fragment_test;
    }
}
