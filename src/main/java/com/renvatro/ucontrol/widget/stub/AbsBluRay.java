/*
 * Base for Blu-ray remote layouts. The constructor inflates the stub and binds the subclass's
 * annotated views and handlers on it, so subclasses can use those fields right after super(). Each
 * subclass supplies its own orientation-change handling.
 */
package com.renvatro.ucontrol.widget.stub;

import android.content.res.Configuration;
import android.view.View;
import android.view.ViewStub;

import butterknife.ButterKnife;

import com.renvatro.ucontrol.models.device.BluRay;

public abstract class AbsBluRay {
    public BluRay mDevice;
    protected View view;

    public AbsBluRay(BluRay mDevice, ViewStub stub) {
        this.mDevice = mDevice;
        view = stub.inflate();
        ButterKnife.bind(this, view);
    }

    public abstract void onPortrait(Configuration newConfig);

    public abstract void onLandscape(Configuration newConfig);
}
