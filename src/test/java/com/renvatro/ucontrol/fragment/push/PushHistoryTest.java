package com.renvatro.ucontrol.fragment.push;

import static com.renvatro.ucontrol.CloudHome.await;
import static com.renvatro.ucontrol.CloudHome.click;
import static com.renvatro.ucontrol.CloudHome.drawer;
import static com.renvatro.ucontrol.CloudHome.layout;
import static com.renvatro.ucontrol.CloudHome.shown;
import static org.junit.Assert.assertEquals;

import android.content.DialogInterface;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.e.library.utils.ESPUtils;
import com.renvatro.ucontrol.CloudHome;
import com.renvatro.ucontrol.R;
import com.renvatro.ucontrol.activities.MainActivity;
import com.renvatro.ucontrol.fragment.pi.PiFragment;
import com.renvatro.ucontrol.models.PushBean;
import com.renvatro.ucontrol.push.PushJava;
import com.renvatro.ucontrol.ws.UControl;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/** Messages of a date range fetched from the cloud page by page, the ranges kept, and a kept range's messages deleted; a live message stays out of a kept range. */
@RunWith(RobolectricTestRunner.class)
public class PushHistoryTest {
    private CloudHome home;

    @After
    public void tearDown() {
        if (home != null) home.stop();
    }

    private static int rows(PushHistoryFragment history) {
        RecyclerView list = history.getView().findViewById(R.id.rv_list);
        return list.getAdapter().getItemCount();
    }

    /** What pulling the list up past its end does (the layout's footer has no size here). */
    private static void pullUp(SmartRefreshLayout layout) throws Exception {
        Field listener = SmartRefreshLayout.class.getDeclaredField("mLoadMoreListener");
        listener.setAccessible(true);
        ((OnLoadMoreListener) listener.get(layout)).onLoadMore(layout);
    }

    @Test
    public void rangeIsPagedKeptAndItsMessagesDeleted() throws Exception {
        home = new CloudHome();
        // a message of another gateway, stored first: this user's kept ranges still show
        PushBean other = new PushBean();
        other.uid = "other-gateway";
        other.msgSeq = "other-gateway_1";
        other.saveThrows();
        // 51 alarms while nobody was signed in: the cloud keeps them
        for (int i = 0; i < 51; i++) home.gateway.pushMessage(0, "Alarm", "Smoke " + i);
        MainActivity main = home.login();

        // the gateway page's messages button: the last week, 50 a page, then the next page
        drawer(main, R.drawable.ic_pi);
        click(shown(main, PiFragment.class).getView().findViewById(R.id.tv_messages));
        PushHistoryFragment history = shown(main, PushHistoryFragment.class);
        await(() -> rows(history) == 50);
        pullUp(history.getView().findViewById(R.id.srl_id));
        await(() -> rows(history) == 51);
        assertEquals(1, LitePal.findAll(PushJava.class).size());

        // a range chosen anew starts again at the first page
        click(history.getView().findViewById(R.id.tv_unread));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm));
        await(() -> LitePal.findAll(PushJava.class).size() == 2 && rows(history) == 50);

        // the kept ranges; the second one lists what it brought
        click(history.getView().findViewById(R.id.tv_find));
        ListPushFragment ranges = shown(main, ListPushFragment.class);
        ListView kept = ranges.getView().findViewById(R.id.listview);
        layout(kept);
        assertEquals(2, kept.getAdapter().getCount());
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        Calendar today = Calendar.getInstance();
        String end = day.format(today.getTime());
        today.add(Calendar.DAY_OF_MONTH, -7);
        assertEquals(day.format(today.getTime()) + " - " + end,
                ((TextView) kept.getChildAt(1).findViewById(R.id.tv_time)).getText().toString());
        kept.performItemClick(kept.getChildAt(1), 1, 1);
        CloudHome.idle();
        PushSecondFragment second = shown(main, PushSecondFragment.class);
        RecyclerView list = second.getView().findViewById(R.id.rv_list);
        await(() -> list.getAdapter().getItemCount() == 50);

        // select all, delete, confirm
        click(second.getView().findViewById(R.id.tv_select));
        click(second.getView().findViewById(R.id.tv_delete));
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals("0", ((TextView) second.getView().findViewById(R.id.tv_zongshu)).getText().toString());
        assertEquals(0, LitePal.where("numPush=?", "2").find(PushBean.class).size());
        assertEquals(51, LitePal.where("numPush=?", "1").find(PushBean.class).size());

        // a live message belongs to no kept range: it stays out of the open one
        UControl.with().onStart();
        await(() -> ESPUtils.getInt(main, "ConnectionStatus") == 3);
        home.gateway.pushMessage(0, "Door", "Front door open");
        await(() -> !LitePal.where("body=?", "Front door open").find(PushBean.class).isEmpty());
        CloudHome.idle();
        assertEquals(0, list.getAdapter().getItemCount());
    }
}
