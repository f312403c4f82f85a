// Stand-in for EasyRefreshLayout (no registry here serves it): how the layout loads more; COMMON_MODEL loads when the content is pulled up at its end.
package com.ajguan.library;

public enum LoadModel { COMMON_MODEL }
