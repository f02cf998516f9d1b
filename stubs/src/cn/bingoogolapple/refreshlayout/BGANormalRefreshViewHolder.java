/* Stand-in for BGA's refresh view holder (not to be had): tells the refresh layout whether it loads more at the list's end. */
package cn.bingoogolapple.refreshlayout;

import android.content.Context;

public class BGANormalRefreshViewHolder {
    private final boolean loadingMoreEnabled;

    public BGANormalRefreshViewHolder(Context context, boolean loadingMoreEnabled) {
        this.loadingMoreEnabled = loadingMoreEnabled;
    }

    public boolean isLoadingMoreEnabled() {
        return loadingMoreEnabled;
    }
}
