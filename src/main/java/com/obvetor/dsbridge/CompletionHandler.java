/*
 * Lets an async bridge method trigger the page callback; complete carries no value.
 */
package com.obvetor.dsbridge;

/**
 * 异步api完成时调用，通知页面的回调
 */
public interface CompletionHandler<T> {

    void complete();
}
