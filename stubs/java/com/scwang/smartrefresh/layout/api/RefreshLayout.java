/* Stand-in for SmartRefreshLayout's RefreshLayout interface (see SmartRefreshLayout). */
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
}
