/*
 * Binds a BackupFragment's rv_backup list and wires btn_backup and btn_recovery to onBackupClick
 * and onRecoveryClick. The two button views are kept in fields so that unbind can detach their
 * listeners. Unbind then clears the list field and works only once.
 */
package com.renvatro.ucontrol.fragment.pi;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvatro.ucontrol.R;

public class BackupFragment_ViewBinding implements Unbinder {
    private BackupFragment target;
    private View btnBackupView;
    private View btnRecoveryView;

    public BackupFragment_ViewBinding(final BackupFragment target, View source) {
        this.target = target;

        View view;
        // This throws if rv_backup is missing or is not a RecyclerView. The buttons only need to
        // exist as views.
        target.rv_backup = Utils.findRequiredViewAsType(source, R.id.rv_backup, "field 'rv_backup'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.btn_backup, "method 'onBackupClick'");
        btnBackupView = view;
        // DebouncingOnClickListener drops clicks that arrive while another click is still pending,
        // so a fast double tap opens one dialog.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBackupClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_recovery, "method 'onRecoveryClick'");
        btnRecoveryView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onRecoveryClick();
            }
        });
    }

    @Override
    public void unbind() {
        BackupFragment target = this.target;
        // A second unbind throws because the target has already been released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rv_backup = null;

        // Removing the listeners stops the buttons from calling into the fragment, which the
        // anonymous listeners capture.
        btnBackupView.setOnClickListener(null);
        btnBackupView = null;
        btnRecoveryView.setOnClickListener(null);
        btnRecoveryView = null;
    }
}
