package com.obvetor.bridge.api.interceptor;

import com.obvetor.dsbridge.CompletionHandler;

/**
 * 拦截h5的调用
 */
public interface BridgeInterceptor {

    /**
     * @return true 表示已处理，api不再执行
     */
    boolean interceptor(Object msg, CompletionHandler<String> completionHandler);
}
