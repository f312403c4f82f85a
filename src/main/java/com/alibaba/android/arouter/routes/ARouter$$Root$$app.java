package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

/**
 * Lists the app's route groups by name; each group class loads its routes when first needed.
 */
public class ARouter$$Root$$app implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("BASE", ARouter$$Group$$BASE.class);
    routes.put("main", ARouter$$Group$$main.class);
  }
}
