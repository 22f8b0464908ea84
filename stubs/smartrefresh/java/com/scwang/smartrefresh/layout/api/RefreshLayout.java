// Stand-in for the SmartRefreshLayout library, which no registry here serves: the interface of
// its pull-to-refresh container, with the calls this app makes.
package com.scwang.smartrefresh.layout.api;

import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * A container whose pull-down starts a refresh. Setters return the layout for chaining.
 */
public interface RefreshLayout {
    /**
     * Whether pulling up loads more items. This stand-in has no load-more; the flag is kept.
     */
    RefreshLayout setEnableLoadMore(boolean enabled);

    /**
     * The header shown above the content while pulling and refreshing.
     */
    RefreshLayout setRefreshHeader(ClassicsHeader header);

    RefreshLayout setOnRefreshListener(OnRefreshListener listener);

    /**
     * Ends the current refresh, hiding the header, after the given delay in milliseconds.
     */
    RefreshLayout finishRefresh(int delayMs);
}
