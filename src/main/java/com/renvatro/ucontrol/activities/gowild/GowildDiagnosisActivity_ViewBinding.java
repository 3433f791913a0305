/*
 * Binds the diagnosis screen's views into the activity's fields, wires the online icon's click to
 * onOnlineClick, and undoes both in unbind. The constructor looks up each view by id in the source
 * view and throws if a view is absent or of the wrong type. It keeps the clicked view so unbind
 * can detach that listener. unbind may run only once; a second call throws because target is
 * already cleared.
 */
package com.renvatro.ucontrol.activities.gowild;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvatro.ucontrol.R;

public class GowildDiagnosisActivity_ViewBinding implements Unbinder {
  private GowildDiagnosisActivity target;

  /**
   * Held only so unbind can remove the click listener set on it; the same view is also stored in
   * iv_online.
   */
  private View view7f0a02d3;

  public GowildDiagnosisActivity_ViewBinding(GowildDiagnosisActivity target) {
    // With no source given, lookups start from the window's decor view, so the content view must
    // already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public GowildDiagnosisActivity_ViewBinding(final GowildDiagnosisActivity target, View source) {
    this.target = target;

    View view;
    target.tv_msg = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'tv_msg'", TextView.class);
    target.rv_pis = Utils.findRequiredViewAsType(source, R.id.rv_pis, "field 'rv_pis'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_online, "field 'iv_online' and method 'onOnlineClick'");
    target.iv_online = Utils.castView(view, R.id.iv_online, "field 'iv_online'", ImageView.class);
    view7f0a02d3 = view;
    // Debounced listener, so a quick double tap on the icon runs onOnlineClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onOnlineClick();
      }
    });
    target.ll_gowild_diagnosis = Utils.findRequiredViewAsType(source, R.id.ll_gowild_diagnosis, "field 'll_gowild_diagnosis'", LinearLayout.class);
    target.iv_gowild_diagnosis = Utils.findRequiredViewAsType(source, R.id.iv_gowild_diagnosis, "field 'iv_gowild_diagnosis'", ImageView.class);
  }

  @Override
  public void unbind() {
    GowildDiagnosisActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_msg = null;
    target.rv_pis = null;
    target.iv_online = null;
    target.ll_gowild_diagnosis = null;
    target.iv_gowild_diagnosis = null;

    // The listener is detached after the fields are cleared; this field is the binding's own
    // remaining reference to the icon.
    view7f0a02d3.setOnClickListener(null);
    view7f0a02d3 = null;
  }
}
