/*
 * Shows the device's extension entries as a grid in a RecyclerView and passes a tapped entry to
 * UBluRay.extension for mDevice. The grid starts with the span count from resources. Each
 * orientation callback then replaces it with a fixed column count: four in portrait, five in
 * landscape.
 */
package com.renvatro.ucontrol.widget.stub;

import android.content.res.Configuration;
import android.view.View;
import android.view.ViewStub;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.e.library.listener.EListener;
import com.renvatro.ucontrol.R;
import com.renvatro.ucontrol.control.UBluRay;
import com.renvatro.ucontrol.dialogs.ExtensionDialog;
import com.renvatro.ucontrol.models.Extension;
import com.renvatro.ucontrol.models.device.BluRay;

public class BluRay1 extends AbsBluRay {

    @BindView(R.id.rv_extension)
    RecyclerView rv_extension;

    public BluRay1(final BluRay device, ViewStub viewStub) {
        super(device, viewStub);
        // rv_extension is used as soon as super returns, so it must already be bound by then.
        rv_extension.setHasFixedSize(true);
        rv_extension.setLayoutManager(new GridLayoutManager(viewStub.getContext(), viewStub.getContext().getApplicationContext().getResources().getInteger(R.integer.extension_span_count)));
        ExtensionDialog.ExtensionAdapter adapter = new ExtensionDialog.ExtensionAdapter(rv_extension.getContext(), mDevice.extension);
        rv_extension.setAdapter(adapter);
        adapter.setOnItemClickListener(new EListener<Extension>() {
            @Override
            public void onInvoked(View clickView, Extension data, int position) {
                UBluRay.extension(mDevice, data);
            }
        });
    }

    @Override
    public void onPortrait(Configuration configuration) {
        // Creates a new layout manager and does not read the resource span count again. Portrait
        // therefore always gets 4 columns and landscape 5, whatever the resource says.
        rv_extension.setLayoutManager(new GridLayoutManager(rv_extension.getContext(), 4));
    }

    @Override
    public void onLandscape(Configuration configuration) {
        rv_extension.setLayoutManager(new GridLayoutManager(rv_extension.getContext(), 5));
    }
}
