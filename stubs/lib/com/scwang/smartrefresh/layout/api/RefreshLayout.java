// Stand-in for SmartRefreshLayout 1.x's RefreshLayout, not served: only the type the code names.
package com.scwang.smartrefresh.layout.api;

/**
 * Declares none of SmartRefreshLayout's methods.
 */
public interface RefreshLayout {
}
