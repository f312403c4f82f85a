package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.obvetor.bridge.web.WebViewActivity;

import java.util.Map;

/**
 * Registers every route in the "BASE" group: the bridge's web page container.
 */
public class ARouter$$Group$$BASE implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/BASE/H5PAGE", RouteMeta.build(RouteType.ACTIVITY, WebViewActivity.class, "/base/h5page", "BASE", null, -1, Integer.MIN_VALUE));
  }
}
