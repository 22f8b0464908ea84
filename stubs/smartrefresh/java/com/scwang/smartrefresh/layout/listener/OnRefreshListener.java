// Stand-in for the SmartRefreshLayout library, which no registry here serves: the listener told
// when a pull-down starts a refresh.
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

/**
 * Told when the user pulls the layout down far enough to refresh.
 */
public interface OnRefreshListener {
    /**
     * The refresh has started; call {@link RefreshLayout#finishRefresh(int)} to end it.
     */
    void onRefresh(RefreshLayout refreshLayout);
}
