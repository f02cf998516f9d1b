/* Stand-in for the support library's LinearLayoutManager (not to be had): the RecyclerView stand-in is always a vertical list. */
package android.support.v7.widget;

import android.content.Context;

public class LinearLayoutManager extends RecyclerView.LayoutManager {
    public static final int VERTICAL = 1;

    /**
     * Orientation and reverseLayout are ignored in this stub, unlike the support library, which
     * lays out by both.
     */
    public LinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
    }
}
