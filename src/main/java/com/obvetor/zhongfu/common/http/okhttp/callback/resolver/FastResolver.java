package com.obvetor.zhongfu.common.http.okhttp.callback.resolver;

import com.alibaba.fastjson.JSON;

/**
 * Default resolver: turns JSON text into the entity with fastjson.
 */
public class FastResolver implements FtResolver {
    private static final FastResolver INSTANCE = new FastResolver();

    public static FastResolver getInstance() {
        return INSTANCE;
    }

    @Override
    public <T> T transform(String data, Class<T> mClass) {
        return JSON.parseObject(data, mClass);
    }
}
