/*
 * Shows push messages as rows with title, body, source name, time and an unread dot, and lets the
 * user mark several for deletion. The constructor starts a background query of Pi records for the
 * current uid, account and child account, and the result fills piNameMap on the main thread;
 * bind() then uses pi() to turn each message's msgSeq into a display name. The edit flag switches
 * rows between swipe-to-delete and tap-to-select. The selected list records chosen messages and is
 * kept in step by selectAll, cancelAll, setEdit and the two delete methods.
 */
package com.renvatro.ucontrol.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.e.library.adapter.Adapter;
import com.e.library.utils.EUtils;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;
import com.renvatro.ucontrol.R;
import com.renvatro.ucontrol.UApp;
import com.renvatro.ucontrol.UConfig;
import com.renvatro.ucontrol.db.UDatabase;
import com.renvatro.ucontrol.models.PushBean;
import com.renvatro.ucontrol.models.device.Pi;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class PushAdapter extends Adapter<PushBean> {
    /**
     * One shared formatter for every row's timestamp; message.datetime passes through new
     * Date(long), so it is read as milliseconds since the epoch.
     */
    private SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * Messages picked in edit mode. contains/remove rely on PushBean equality, and getSelected
     * hands out this same list.
     */
    private List<PushBean> selected = new ArrayList<>();
    /**
     * Reused by pi() for each row instead of allocating a builder; it is cleared with setLength(0)
     * before each use.
     */
    private StringBuilder sb = new StringBuilder();
    /**
     * Keyed by Pi.uid, which pi() matches against the first two "_" parts of msgSeq; it stays
     * empty until the query succeeds.
     */
    private HashMap<String,String> piNameMap =new HashMap<>();

    public PushAdapter(Context context, List<PushBean> datas) {
        super(context, datas);
        // Cache pi names by uid so that pi() can show them
        String account = UConfig.with().account();
        String childAccount = UConfig.with().childAccount();
        String uid = UConfig.with().uid();
        // The query runs on a new thread and the result is applied on the main thread. onSuccess
        // fills the map and refreshes, so rows bound earlier show the pi name.
        UDatabase.with().piDao().pi(uid,account,childAccount)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<List<Pi>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(List<Pi> pis) {
                        // An empty result leaves the map empty and skips the refresh, so rows keep
                        // showing the raw key.
                        if (EUtils.isEmpty(pis)) {
                            return;
                        }
                        Log.i("520", "PushAdapter推送====" + pis.size());
                        for (Pi pi : pis) {
                            // A later Pi with the same uid overwrites the earlier name.
                            piNameMap.put(pi.uid,pi.name);
                        }
                        notifyDataSetChanged();


                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failure is only printed; pi() then falls back to the joined key for
                        // every row.
                        e.printStackTrace();
                    }
                });

    }

    /**
     * While true, swipe is disabled, the select icon is shown, and row taps toggle selection
     * instead of reaching the item listener.
     */
    private boolean edit = false;

    @Override
    protected int layout() {
        // Theme type 1 picks the alternate layout. Both layouts must contain every id that bind()
        // looks up.
        if (UApp.getThemeType() == 1) {
            return R.layout.item_push_fulandot;
        } else {
            return R.layout.item_push;
        }
    }

    @Override
    protected void bind(View convertView, final PushBean message, final int position) {
        TextView tvPi = find(convertView, R.id.tv_pi);
        TextView tvBody = find(convertView, R.id.tv_body);
        TextView tvTitle = find(convertView, R.id.tv_title);

        TextView tvDatetime = find(convertView, R.id.tv_datetime);
        View vUnread = find(convertView, R.id.v_unread);
        SwipeMenuLayout swipeMenuLayout = find(convertView, R.id.sml_root);
        final ImageView iv_select = find(convertView, R.id.iv_select);
        final Button button = find(convertView, R.id.btn_delete);
        final RelativeLayout rlItem = find(convertView, R.id.rl_item);

        swipeMenuLayout.setSwipeEnable(!edit);
        iv_select.setVisibility(edit ? View.VISIBLE : View.GONE);
        // The icon state is restored from selected on each bind, because a recycled row may still
        // show another message's state.
        iv_select.setSelected(selected.contains(message));

        tvTitle.setText(message.title);
        Log.i("520", "selectedr推送====" + selected.size());
        // Type 1 messages must carry a "timer" entry in data(). For example, body "On" with timer
        // "10:00" shows "On(10:00)".
        if (message.msgType == 1) {
            String timer = message.data().get("timer").getAsString();
            tvBody.setText(message.body + "(" + timer + ")");
        } else {
            tvBody.setText(message.body);
        }
        tvPi.setText(pi(message));

        tvDatetime.setText(format.format(new Date(message.datetime)));

        // INVISIBLE rather than GONE keeps the dot's space, so read and unread rows line up.
        vUnread.setVisibility(message.isRead() ? View.INVISIBLE : View.VISIBLE);

        rlItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (edit) {
                    if (selected.contains(message)) {
                        selected.remove(message);
                    } else {
                        selected.add(message);
                    }
                    // Only this row's icon is flipped, with no full refresh. It mirrors the list
                    // change made just above.
                    iv_select.setSelected(!iv_select.isSelected());
                } else {
                    if (onItemClickListener != null) {
                        onItemClickListener.onInvoked(v, message, position);
                    }
                }
            }
        });

        // The delete button reports through the same listener as a row tap. The caller tells them
        // apart by the view passed in.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onInvoked(v, message, position);
                }
            }
        });
    }

    private String pi(PushBean message) {
        // Joins the first two "_" parts into a key and shows the pi name when one is known
        String s = message.msgSeq;

        // A msgSeq without "_" is shown unchanged.
        if (!s.contains("_")) {
            return s;
        }

        sb.setLength(0);
        String[] split = s.split("_");
        // For example, "abc_123_9" gives the key "abc_123", which shows the mapped name if one is
        // known and otherwise "abc_123". "abc_" splits to a single part, so s stays "abc_".
        if (split.length >= 2) {
            sb.append(split[0]).append("_").append(split[1]);
            s = sb.toString();
            if(piNameMap.containsKey(s)){
                s = piNameMap.get(s) ;
            }
        }

        return s;
    }

    /**
     * Enters edit mode and selects every current row.
     */
    public void selectAll() {
        edit = true;
        selected.clear();
        if (!isEmpty()) {
            selected.addAll(mDatas);
        }
        notifyDataSetChanged();
    }

    public void cancelAll() {
        // Stays in edit mode but with nothing selected.
        edit = true;
        selected.clear();
        notifyDataSetChanged();
    }

    public boolean isEdit() {
        return edit;
    }

    public void setEdit(boolean edit) {
        this.edit = edit;
        // Leaving edit mode drops the selection, so getSelected is empty afterwards.
        if (!this.edit) {
            selected.clear();
        }
        notifyDataSetChanged();
    }

    /**
     * The view's selected state becomes the mode, so a toggle button's state drives editing.
     */
    public void setEdit(View view) {
        setEdit(view.isSelected());
    }

    public List<PushBean> getSelected() {
        return selected;
    }

    /**
     * Removes the message from the selection and the rows, then calls the bean's own delete().
     */
    public void delete(final PushBean push) {
        if (selected.contains(push)) {
            selected.remove(push);
        }
        remove(push);
        Log.i("delete", "delete-----" + push.getDatetime());
        push.delete();
    }

    /**
     * Same as delete() but without push.delete(), so only the selection and the rows change.
     */
    public void deleteHistory(final PushBean push) {
        if (selected.contains(push)) {
            selected.remove(push);
        }
        remove(push);
    }
}
