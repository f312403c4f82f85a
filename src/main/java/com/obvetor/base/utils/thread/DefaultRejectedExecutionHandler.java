/*
 * Handles tasks a thread pool refuses by logging them and running them on the submitting thread,
 * unless the pool is shut down.
 */
package com.obvetor.base.utils.thread;

import com.obvetor.base.utils.log.FLog;

import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * 功能描述:默认自定义线程拒绝处理<br/>
 */

public class DefaultRejectedExecutionHandler implements RejectedExecutionHandler {
    public void rejectedExecution(Runnable task, ThreadPoolExecutor executor) {
        FLog.json("超过最大线程数");
        if (!executor.isShutdown()) {
            task.run();
        }
    }
}
