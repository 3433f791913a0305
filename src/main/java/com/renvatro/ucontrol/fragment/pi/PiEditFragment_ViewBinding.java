/*
 * Binds a PiEditFragment to the views of its inflated layout and keeps the click listeners it
 * installs so they can be removed later. The constructor looks up each required view under source,
 * writes field-bound views into the fragment's fields, attaches a debouncing click listener that
 * forwards to the matching fragment handler, and loads the pi_name string. unbind reverses this
 * once: it nulls the fragment's view fields, detaches every stored listener and drops the fragment
 * reference. The constructor must run before unbind, and unbind may run only once.
 */
package com.renvatro.ucontrol.fragment.pi;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvatro.ucontrol.R;

public class PiEditFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind treats null here as a sign of a second call.
   */
  private PiEditFragment target;

  /**
   * Every view that gets a listener is kept in one of these fields so unbind can clear it;
   * tvNameView holds the view with id tv_uid, which is never written into a fragment field.
   */
  private View tvNameView;

  private View btnSubAccountView;

  private View btnDeleteView;

  private View btnLocalLoginAuthView;

  private View btnAutoIpView;

  private View customView;

  private View btnPairView;

  private View btnQueryView;

  private View btnBackupView;

  private View btnEditView;

  public PiEditFragment_ViewBinding(final PiEditFragment target, View source) {
    this.target = target;

    // Views that only feed a field are looked up and cast in one call; a missing id or a view of
    // another type fails here with an exception whose message carries the quoted description.
    target.s_toggle = Utils.findRequiredViewAsType(source, R.id.s_toggle, "field 's_toggle'", Switch.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    View view = Utils.findRequiredView(source, R.id.tv_uid, "method 'onPiClick'");
    tvNameView = view;
    // The anonymous listener captures target, so while it stays attached the view keeps the
    // fragment reachable; unbind detaches it for that reason.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPiClick();
      }
    });
    target.rv_child = Utils.findRequiredViewAsType(source, R.id.rv_child, "field 'rv_child'", RecyclerView.class);
    // For a view bound to both a field and a handler, one lookup serves both: the view is cast for
    // the field, and the same reference gets the listener.
    view = Utils.findRequiredView(source, R.id.btn_sub_account, "field 'btn_sub_account' and method 'onSubAccountClick'");
    target.btn_sub_account = Utils.castView(view, R.id.btn_sub_account, "field 'btn_sub_account'", Button.class);
    btnSubAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubAccountClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_delete, "field 'btn_delete' and method 'onDeleteClick'");
    target.btn_delete = Utils.castView(view, R.id.btn_delete, "field 'btn_delete'", Button.class);
    btnDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDeleteClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_local_login_auth, "field 'btn_local_login_auth' and method 'onAuthLocalLoginClick'");
    target.btn_local_login_auth = Utils.castView(view, R.id.btn_local_login_auth, "field 'btn_local_login_auth'", Button.class);
    btnLocalLoginAuthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAuthLocalLoginClick();
      }
    });
    target.rl_auth = Utils.findRequiredViewAsType(source, R.id.rl_auth, "field 'rl_auth'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_auto_ip, "field 'btn_auto_ip' and method 'onAutoIp'");
    target.btn_auto_ip = Utils.castView(view, R.id.btn_auto_ip, "field 'btn_auto_ip'", Button.class);
    btnAutoIpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAutoIp();
      }
    });
    view = Utils.findRequiredView(source, R.id.custom, "field 'custom' and method 'onCustomIp'");
    target.custom = Utils.castView(view, R.id.custom, "field 'custom'", Button.class);
    customView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCustomIp();
      }
    });
    target.tv_ip = Utils.findRequiredViewAsType(source, R.id.tv_ip, "field 'tv_ip'", TextView.class);
    // The pair, query, backup and edit buttons have only handlers, so they are stored here but
    // never assigned to the fragment.
    view = Utils.findRequiredView(source, R.id.btn_pair, "method 'onPairClick'");
    btnPairView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPairClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_query, "method 'onQueryClick'");
    btnQueryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onQueryClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_backup, "method 'onBackupClick'");
    btnBackupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackupClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_edit, "method 'onEditClick'");
    btnEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEditClick();
      }
    });

    // The string is read once from the context of source, so it follows that context's
    // configuration at bind time.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.pi_name = res.getString(R.string.pi_name);
  }

  @Override
  public void unbind() {
    PiEditFragment target = this.target;
    // A second unbind finds target already null and throws instead of touching views that were
    // already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the steps below, so any later call takes the throw path even
    // if one of them fails partway.
    this.target = null;

    // Only the view fields are cleared; pi_name keeps its value.
    target.s_toggle = null;
    target.tv_name = null;
    target.rv_child = null;
    target.btn_sub_account = null;
    target.btn_delete = null;
    target.btn_local_login_auth = null;
    target.rl_auth = null;
    target.btn_auto_ip = null;
    target.custom = null;
    target.tv_ip = null;

    // Setting each listener to null breaks the view-to-fragment link held by the anonymous
    // listeners before the stored view references are dropped.
    tvNameView.setOnClickListener(null);
    tvNameView = null;
    btnSubAccountView.setOnClickListener(null);
    btnSubAccountView = null;
    btnDeleteView.setOnClickListener(null);
    btnDeleteView = null;
    btnLocalLoginAuthView.setOnClickListener(null);
    btnLocalLoginAuthView = null;
    btnAutoIpView.setOnClickListener(null);
    btnAutoIpView = null;
    customView.setOnClickListener(null);
    customView = null;
    btnPairView.setOnClickListener(null);
    btnPairView = null;
    btnQueryView.setOnClickListener(null);
    btnQueryView = null;
    btnBackupView.setOnClickListener(null);
    btnBackupView = null;
    btnEditView.setOnClickListener(null);
    btnEditView = null;
  }
}
