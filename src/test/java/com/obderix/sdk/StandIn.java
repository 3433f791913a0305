package com.obderix.sdk;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import standin.tvbox.TvBoxHost;

/** Test helper: the stand-in TV boxes of src/test/resources/standin/tvbox/boxes.json, and waiting for their replies. */
public final class StandIn {
    public static final int LIST_PORT = 18899;

    static {
        // HiUrl reads this when first used: the device list of this machine's stand-in
        System.setProperty("hi.url.device", "http://127.0.0.1:" + LIST_PORT + "/device/?callback=jsonp");
    }

    public static TvBoxHost boxes(String json) throws IOException {
        TvBoxHost host = new TvBoxHost(json != null ? json : new String(Files.readAllBytes(
                Paths.get("src/test/resources/standin/tvbox/boxes.json")), StandardCharsets.UTF_8));
        host.start(LIST_PORT, 8899);
        ObdeRix.install(RuntimeEnvironment.getApplication());
        return host;
    }

    /** Runs the main looper until done holds (replies come from Volley's threads), at most 10 s. */
    public static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) fail("timed out waiting for the screens and the stand-in TV box");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** The list item at position, made and bound by the list's own adapter. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static View item(RecyclerView list, int position) {
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }
}
