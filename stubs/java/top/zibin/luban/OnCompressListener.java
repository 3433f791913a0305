// Stand-in for the Luban library (not served by any registry): the callbacks of an image compression, on the main thread.
package top.zibin.luban;

import java.io.File;

public interface OnCompressListener {
    void onStart();

    /** The compressed file (or the original, when it was small enough). */
    void onSuccess(File file);

    void onError(Throwable e);
}
