/*
 * Base DialogFragment that inflates getLayoutId() in onCreateView and binds ButterKnife views to
 * it. The binding is released in onDestroyView, so bound fields are only valid between those two
 * callbacks.
 */
package com.e.library.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * DialogFragment基类：加载getLayoutId()并绑定View
 */
public abstract class EDialogFragment extends DialogFragment {

    protected Unbinder unbinder;

    protected abstract int getLayoutId();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        // A fresh binder for each created view, since the fragment's view can be recreated.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinds after super.onDestroyView; nulling the field keeps a repeated call from
        // unbinding twice.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    public void show(FragmentManager manager) {
        // The tag is the simple class name, so every instance of one subclass shares the same tag.
        show(manager, getClass().getSimpleName());
    }
}
