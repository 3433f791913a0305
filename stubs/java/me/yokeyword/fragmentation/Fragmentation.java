// Stand-in for the Fragmentation library (not served by any registry): global settings of the fragment stack.
package me.yokeyword.fragmentation;

import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import me.yokeyword.fragmentation.helper.ExceptionHandler;

/**
 * Settings made once by Fragmentation.builder()...install(). In debug mode every transaction logs
 * the fragment stack (tag "Fragmentation") for the stack view mode that is set; an installed
 * ExceptionHandler receives the errors of failed transactions instead of having them thrown.
 */
public class Fragmentation {
    public static final int NONE = 0;
    public static final int SHAKE = 1;
    public static final int BUBBLE = 2;

    private static volatile Fragmentation INSTANCE;

    private final boolean debug;
    private final int mode;
    private final ExceptionHandler handler;

    Fragmentation(FragmentationBuilder builder) {
        debug = builder.debug;
        mode = builder.mode;
        handler = builder.handler;
    }

    public static Fragmentation getDefault() {
        if (INSTANCE == null) {
            synchronized (Fragmentation.class) {
                if (INSTANCE == null) INSTANCE = new Fragmentation(new FragmentationBuilder());
            }
        }
        return INSTANCE;
    }

    public static FragmentationBuilder builder() {
        return new FragmentationBuilder();
    }

    public boolean isDebug() {
        return debug;
    }

    public int getMode() {
        return mode;
    }

    public ExceptionHandler getHandler() {
        return handler;
    }

    /** Passes a transaction error to the handler, or throws it when none is installed. */
    void onException(RuntimeException e) {
        if (handler == null) throw e;
        handler.onException(e);
    }

    /** Logs the stack of the manager in debug mode. */
    void logStack(FragmentManager fm) {
        if (!debug || mode == NONE) return;
        StringBuilder sb = new StringBuilder("stack:");
        for (Fragment f : fm.getFragments()) {
            sb.append(' ').append(f.getClass().getSimpleName()).append(f.isHidden() ? "(hidden)" : "");
        }
        Log.d("Fragmentation", sb.toString());
    }

    public static class FragmentationBuilder {
        private boolean debug;
        private int mode = BUBBLE;
        private ExceptionHandler handler;

        public FragmentationBuilder debug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public FragmentationBuilder stackViewMode(int mode) {
            this.mode = mode;
            return this;
        }

        public FragmentationBuilder handleException(ExceptionHandler handler) {
            this.handler = handler;
            return this;
        }

        public Fragmentation install() {
            synchronized (Fragmentation.class) {
                INSTANCE = new Fragmentation(this);
                return INSTANCE;
            }
        }
    }
}
