/*
 * Declares abstract loading-overlay operations: showLoading, show and hide. Each comes in a plain
 * form and a form that also takes a CompletionHandler typed to String results.
 */
package com.obvetor.bridge.api.interfaces;

import com.obvetor.bridge.api.BridgeApi;
import com.obvetor.dsbridge.CompletionHandler;

public abstract class IHudApi extends BridgeApi {


    public abstract void  showLoading(Object arg);
    public abstract void  showLoading(Object arg, CompletionHandler<String> handler);
    public abstract void  show(Object arg);
    public abstract void  show(Object arg,CompletionHandler<String> handler);
    public abstract void  hide(Object arg,CompletionHandler<String> handler);
    public abstract void  hide(Object arg);

}
