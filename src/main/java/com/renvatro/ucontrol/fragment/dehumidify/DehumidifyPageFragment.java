/*
 * Hosts a ViewPager with one page per dehumidifier device and keeps its title and indicator tied
 * to the pager. When the fragment is created it builds a FragmentPager whose page type depends on
 * the app theme, then fills it through refresh; refresh can run again later to rebuild the pages
 * from the current device list. While resumed the fragment subscribes to dehumidifier updates
 * through UControl, and it unsubscribes once stopped.
 */
package com.renvatro.ucontrol.fragment.dehumidify;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnPageChange;

import com.renvatro.ucontrol.R;
import com.renvatro.ucontrol.UApp;
import com.renvatro.ucontrol.activities.MainActivity;
import com.renvatro.ucontrol.db.UI;
import com.renvatro.ucontrol.fragment.FragmentPager;
import com.renvatro.ucontrol.fragment.base.UFragment;
import com.renvatro.ucontrol.models.device.Dehumidify;
import com.renvatro.ucontrol.ws.UControl;

import java.util.List;

public class DehumidifyPageFragment extends UFragment<MainActivity> {
  @BindView(R.id.vp_fragments) ViewPager vp_fragments;
  @BindView(R.id.tv_name) TextView tv_name;
  @BindView(R.id.ll_indicate) LinearLayout ll_indicate;

  private FragmentPager<Dehumidify> mPager;

  public static DehumidifyPageFragment newInstance() {
    return new DehumidifyPageFragment();
  }

  @Override
  protected int layout() {
    return R.layout.fragment_pagers;
  }

  @Override
  protected void onFragmentCreated(View view, Bundle savedInstanceState) {
    // With theme type 1 the background is made transparent and the name label is hidden.
    if(UApp.getThemeType()==1){
      view.setBackgroundResource(R.color.transparent);
      tv_name.setVisibility(View.GONE);
    }
    // Each Dehumidify in the list gets its own page fragment, the Fulandot variant under theme
    // type 1 and the default one otherwise; the chained calls attach the pager, indicator
    // container and title view.
    mPager = new FragmentPager<Dehumidify>(this) {
      @Override
      public Fragment newInstance(Dehumidify dehumidify) {
        if(UApp.getThemeType()==1){
          return DehumidifyItemFragmentFulandot.newInstance(dehumidify);
        }else {
          return DehumidifyItemFragment.newInstance(dehumidify);
        }
      }
    }.pager(vp_fragments).indicate(ll_indicate).title(tv_name);

    // Must run after mPager is assigned, because refresh calls mPager.toPagers.
    refresh();
  }

  @OnPageChange(R.id.vp_fragments)
  protected void onPageChanged(int page) {
    mPager.onPageChanged(page);
  }

  @Override
  protected void refresh() {
    super.refresh();

    // Whatever list UI.device returns for "dehumidification" becomes the set of pages.
    List<Dehumidify> dehumidifyList = UI.device("dehumidification", Dehumidify.class);
    mPager.toPagers(dehumidifyList);
    // Under theme type 1 the menu page index is set to 0 and the alias set before the activity
    // updates the room name.
    if(UApp.getThemeType()==1){
      UApp.setIsMenuPage(0);
      UApp.setAlias("dehumidification");
      activity().roomName();
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    activity().roomName();
    // Paired with the unsubscribe in onStop.
    UControl.with().subscriber().subscribeDehumidify();
  }

  @Override
  public void onStop() {
    super.onStop();
    UControl.with().subscriber().unsubscribeDehumidify();
  }

}
