/*
 * Shows one PushBean's title and body and marks it read. The bean travels as a Parcelable under
 * the "push" key: with(PushBean) wraps it in a Bundle, with(Bundle) attaches that as arguments,
 * and onFragmentCreated applies the theme and then passes the arguments to onPush. onPush is
 * public, so it can be called again with another bundle to switch the shown message.
 */
package com.renvatro.ucontrol.fragment.push;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.renvatro.ucontrol.R;
import com.renvatro.ucontrol.UApp;
import com.renvatro.ucontrol.activities.MainActivity;
import com.renvatro.ucontrol.db.UDatabase;
import com.renvatro.ucontrol.fragment.base.USwipeFragment;
import com.renvatro.ucontrol.models.Push;
import com.renvatro.ucontrol.models.PushBean;
import com.renvatro.ucontrol.ws.UPush;

public class PushDetailFragment extends USwipeFragment<MainActivity> {

    @BindView(R.id.tv_body)
    TextView tv_body;

    public static PushDetailFragment with(PushBean push) {
        Bundle bundle = new Bundle();
        // Stored under the same "push" key that onPush checks for.
        bundle.putParcelable("push", push);
        return with(bundle);
    }

    public static PushDetailFragment with(Bundle bundle) {
        PushDetailFragment detail = new PushDetailFragment();
        detail.setArguments(bundle);
        return detail;
    }

    @Override
    protected void onFragmentCreated(View rootView, Bundle savedInstanceState) {
        if(UApp.getThemeType() == 1){
            rootView.setBackgroundResource(R.color.transparent);
            // Theme 1 has a transparent background, so the body text is made white.
            tv_body.setTextColor(getResources().getColor(R.color.white));
        }
        onPush(getArguments());
    }

    public void onPush(Bundle pushBundle) {
        // A null bundle or a bundle without "push" leaves the title and body unchanged and marks
        // nothing read.
        if (pushBundle != null && pushBundle.containsKey("push")) {
            PushBean push = pushBundle.getParcelable("push");
            // The title goes to the hosting activity's title area; only the body is shown in this
            // layout.
            activity().title(push.title);
            tv_body.setText(push.body);

            read(push);
        }
    }

    private void read(final PushBean push) {
        // The database update runs off the main thread; UPush.read recounts the badge after it.
        UPush.read(activity(), push);
    }

    @Override
    protected int layout() {
        return R.layout.fragment_push_detail;
    }
}
