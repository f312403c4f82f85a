/*
 * Hands out one shared, default-configured Gson instance; the private constructor blocks
 * instantiation.
 */
package com.obvetor.zhongfu.common.utils;

import com.google.gson.Gson;

public final class GsonFactory {
    private static final Gson zfGson = new Gson();

    private GsonFactory() {
    }

    public static Gson zf() {
        return zfGson;
    }
}
