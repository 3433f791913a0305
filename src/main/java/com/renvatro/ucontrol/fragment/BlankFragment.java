/*
 * Builds an empty page fragment that carries an alias string in its arguments and inflates a blank
 * layout with no behavior.
 */
package com.renvatro.ucontrol.fragment;

import android.os.Bundle;
import android.view.View;

import com.renvatro.ucontrol.R;
import com.renvatro.ucontrol.activities.MainActivity;
import com.renvatro.ucontrol.fragment.base.UFragment;

/**
 * The empty page of a menu tab that has no content ("blank" aliases).
 */
public class BlankFragment extends UFragment<MainActivity> {

    private static final String ALIAS = "alias";

    /**
     * The alias goes in the arguments rather than a constructor parameter, so it survives the
     * system recreating the fragment.
     */
    public static BlankFragment newInstance(String alias) {
        Bundle args = new Bundle();
        args.putString(ALIAS, alias);
        BlankFragment fragment = new BlankFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int layout() {
        return R.layout.fragment_blank;
    }

    @Override
    protected void onFragmentCreated(View contentView, Bundle savedInstanceState) {
    }
}
