// Stand-in for the Fragmentation library (not served by any registry): the type of a page on the fragment stack.
package me.yokeyword.fragmentation;

import android.os.Bundle;

/** A page that SupportActivity/SupportFragment can load, start and pop. */
public interface ISupportFragment {

    /** Called when the fragment becomes visible for the first time. */
    void onLazyInitView(Bundle savedInstanceState);

    /** Back press on this page: true when handled here, false to pop the stack. */
    boolean onBackPressedSupport();
}
