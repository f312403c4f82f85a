// Stand-in for SmartRefreshLayout 1.x (no registry here serves it): the layout as its listeners receive it.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
}
