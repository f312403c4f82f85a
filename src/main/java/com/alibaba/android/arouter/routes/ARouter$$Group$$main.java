/*
 * Fills a caller-supplied map with three activity routes of the "main" group, letting a router
 * resolve each path string to the activity class it starts.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.obvetor.zhongfu.module.income.TypePayDetailActivity;
import com.obvetor.zhongfu.module.income.WithdrawHistoryActivity;
import com.obvetor.zhongfu.module.start.LoginActivity;

import java.util.Map;

public class ARouter$$Group$$main implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Keys keep mixed case while each RouteMeta stores a lowercased path; put replaces any
    // existing entry, so a repeated key keeps the last class.
    atlas.put("/main/loginPage", RouteMeta.build(RouteType.ACTIVITY, LoginActivity.class, "/main/loginpage", "main", null, -1, Integer.MIN_VALUE));
    atlas.put("/main/typePayDetailPage", RouteMeta.build(RouteType.ACTIVITY, TypePayDetailActivity.class, "/main/typepaydetailpage", "main", null, -1, Integer.MIN_VALUE));
    atlas.put("/main/withDrawPage", RouteMeta.build(RouteType.ACTIVITY, WithdrawHistoryActivity.class, "/main/withdrawpage", "main", null, -1, Integer.MIN_VALUE));
  }
}
