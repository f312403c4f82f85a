/*
 * Maps a request exception to a short toast, choosing the message by the FtError subclass it
 * belongs to. Cancelled requests are only logged, and anything unrecognised shows its own message.
 * Every toast goes through the shared ToastUtils with the application context.
 */
package com.obvetor.zhongfu.common.http.okhttp.err;

import com.obvetor.base.utils.log.FLog;
import com.obvetor.zhongfu.common.http.okhttp.callback.util.ToastUtils;
import com.obvetor.zhongfu.app.MyApplication;

/**
 * 通用的异常处理类
 */
public class ErrToast {

    public static void errCause(Exception e) {
        // The checks run in order, and since each of these four types extends FtError directly, at
        // most one matches. A plain FtError falls through to the unknown branch.
        if (e instanceof FtNetworkError) {
            onNetworkException(e);
        } else if (e instanceof FtParseError) {
            onParseException(e);
        } else if (e instanceof FtServerError) {
            onAccessServerException(e);
        } else if (e instanceof FtRequestCancelError) {
            FLog.json(e.getMessage());
        } else {
            onUnknownException(e);
        }
    }

    /**
     * 网络服务出现异常
     *
     * @param error
     */
    public static void onNetworkException(Exception error) {
        ToastUtils.showShortMsg(MyApplication.getContext(),"网络服务不稳定!");
    }

    /**
     * 访问服务器出现异常
     *
     * @param error
     */
    public static void onAccessServerException(Exception error) {
        ToastUtils.showShortMsg(MyApplication.getContext(),"访问服务器出现异常，请确认客户端是否为最新版本后重试。\n如果您使用最新版本重试后依然出现这个提示，请及时联系我们，谢谢！\n原因:服务器返回异常的状态码!");
    }

    /**
     * 解析出现异常
     *
     * @param error
     */
    public static void onParseException(Exception error) {
        ToastUtils.showShortMsg(MyApplication.getContext(),"数据解析出现异常，请确认客户端是否为最新版本后重试。\n如果您使用最新版本重试后依然出现这个提示，请及时联系我们，谢谢！");
    }

    /**
     * 不可知异常
     *
     * @param error
     */
    public static void onUnknownException(Exception error) {
        ToastUtils.showShortMsg(MyApplication.getContext(), error.getMessage());
    }
}
