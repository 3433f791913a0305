/*
 * On every resume, loads all PushJava rows from LitePal and shows them in the list only if the
 * logged-in uid also owns at least one PushBean row. Otherwise it hides the list and shows the
 * hint text. onFragmentCreated sets up the handler with status polling disabled and wires two
 * taps: a row tap opens the second push screen with a one-based index, and the nav icon pops the
 * back stack. The list is rebuilt from the database each time the fragment resumes, not kept
 * between visits.
 */
package com.renvatro.ucontrol.fragment.push;

import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.renvatro.ucontrol.R;
import com.renvatro.ucontrol.UApp;
import com.renvatro.ucontrol.UConfig;
import com.renvatro.ucontrol.UHandler;
import com.renvatro.ucontrol.activities.MainActivity;
import com.renvatro.ucontrol.adapter.ListPushAdapter;
import com.renvatro.ucontrol.fragment.base.USwipeFragment;
import com.renvatro.ucontrol.models.PushBean;
import com.renvatro.ucontrol.navigation.UFragmentation;
import com.renvatro.ucontrol.push.PushJava;

import java.util.List;

import org.litepal.LitePal;

/**
 * Lists the saved history ranges, but only when the logged-in user has stored PushBean rows.
 * Otherwise it shows the no-record text.
 */
public class ListPushFragment extends USwipeFragment<MainActivity> {

    @BindView(R.id.listview)
    ListView listview;

    @BindView(R.id.tv)
    TextView tv;
    @BindView(R.id.iv_nav)
    ImageView iv_nav;

    public static ListPushFragment newInstance() { return new ListPushFragment(); }

    /**
     * Handler whose timeout callback does nothing; onFragmentCreated registers it with this
     * fragment.
     */
    private UHandler uHandler = new UHandler() {
        @Override
        protected void onTimeout(Message message) {

        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // Unfiltered raw list of every PushJava row, handed to ListPushAdapter in query order, so
        // a row's position in the view is its index here.
        List l = LitePal.findAll(PushJava.class);
        Log.i("520", "all==="+l.size());

        // A null uid keeps the list hidden even when PushJava rows exist.
        String uid = UConfig.with().uid();
        // An empty PushJava table shows the hint whatever the uid is.
        if (l.size() == 0) {
            // INVISIBLE keeps the list's layout space while the hint text is shown.
            listview.setVisibility(View.INVISIBLE);
            tv.setVisibility(View.VISIBLE);
            tv.setText("数据库查询无记录");
        } else {
            // The ranges carry no uid: the whole list shows when any PushBean row has the uid.
            if (uid != null && !LitePal.where("uid = ?", uid).find(PushBean.class).isEmpty()) {
                listview.setVisibility(View.VISIBLE);
                tv.setVisibility(View.GONE);
                // A new adapter is built on each resume, so the list reflects rows added since the
                // last visit.
                ListPushAdapter adapter = new ListPushAdapter(getActivity(), l);
                listview.setAdapter( adapter );
            } else {
                listview.setVisibility(View.INVISIBLE);
                tv.setVisibility(View.VISIBLE);
                tv.setText("数据库查询无记录");
            }

        }



    }

    @Override
    protected void onFragmentCreated(View rootView, Bundle savedInstanceState) {
       // Theme type 1 lets the activity background show through.
       if(UApp.getThemeType() == 1){
            rootView.setBackgroundResource(R.color.transparent);
        }
        uHandler.disableGetPiStatus();
        uHandler.onCreate(this);

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Log.i("520", "potion-----"+i);
                // The click position is zero-based but toPushSecond gets it plus one, so the first
                // row opens with 1 and the third with 3.
                UFragmentation.with((MainActivity) getActivity()).toPushSecond(i+1);
            }
        });

        iv_nav.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns to whichever fragment sits below this one on the back stack.
                getActivity().getSupportFragmentManager().popBackStack();
            }
        });

    }



    @Override
    protected int layout() {
        return R.layout.list_push;
    }
}
