/*
 * Wraps any failure from a network call into one checked exception that carries a numeric code and
 * a display message. handleException picks the code and message by testing the throwable's runtime
 * type in a fixed order. HTTP errors keep their status code, while transport, parse, cast and
 * state failures get codes from the nested ERROR table, which start at 1000 and so sit outside the
 * three-digit HTTP status range. The constructor copies the message from the cause, and
 * handleException then overwrites it through the private field, which getMessage returns instead
 * of the superclass message.
 */
package com.obvetor.zhongfu.common.retrofit;

import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializer;
import com.google.gson.JsonSyntaxException;

import java.io.IOException;
import java.io.NotSerializableException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.text.ParseException;

import javax.net.ssl.SSLHandshakeException;

import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONException;

import retrofit2.HttpException;

/**
 * Extends Exception rather than RuntimeException, so any method that throws it must declare or
 * catch it.
 */
public class ApiException extends Exception{

    private static final String TAG = "ApiException";

    /**错误码**/
    private final int code;

    /**错误信息**/
    private String message;

    /**
     * The cause goes to super, so getCause and stack traces still reach the original throwable.
     * The code is whatever the caller passes: an HTTP status or an ERROR constant.
     */
    public ApiException(Throwable throwable, int code) {
        super(throwable);
        this.code = code;
        // The default message comes from the cause and can be null when the cause has none.
        // handleException replaces it in every branch, and the IllegalStateException branch writes
        // back the same value.
        this.message = throwable.getMessage();
    }

    public int getCode() {
        return code;
    }

    /**
     * Overridden so callers read the message chosen in handleException, not the one the Throwable
     * constructor derives from the cause.
     */
    @Override
    public String getMessage() {
        return message;
    }

    /**
     * 创建统一的ApiException
     */
    public static ApiException handleException(Throwable e) {
        if (e instanceof HttpException) {
            HttpException httpException = (HttpException) e;
            // For an HTTP error the code is the response status itself, so 401 stays 401 and
            // callers can tell HTTP errors from the 1000-range ERROR codes.
            ApiException apiException = new ApiException(httpException, httpException.code());
            try {
                // Only 404 and 500 get fixed text. Any other status, such as 403, shows the raw
                // error body text sent by the server.
                if (404 == httpException.code()){
                    apiException.message = "无法找到请求资源404";
                }else if (500 == httpException.code()){
                    apiException.message = "服务器故障500";
                }else {
                    // Reading the error body can throw IOException. The catch below then sets the
                    // message to that IOException's own message, and the code stays the HTTP
                    // status.
                    apiException.message = httpException.response().errorBody().string();
                }

                return apiException;
            } catch (IOException exc) {
                exc.printStackTrace();
                apiException.message = exc.getMessage();
                return apiException;
            }
        } else if (e instanceof SocketTimeoutException) {
            // Read timeout, refused connection, connect timeout and unknown host all collapse to
            // TIMEOUT_ERROR (1001) with the same busy message, so callers cannot tell them apart
            // by code.
            ApiException apiException = new ApiException(e, ERROR.TIMEOUT_ERROR);
            apiException.message = "服务繁忙，请稍后再试";
            return apiException;
        } else if (e instanceof ConnectException) {
            ApiException apiException = new ApiException(e, ERROR.TIMEOUT_ERROR);
            apiException.message = "服务繁忙，请稍后再试";
            return apiException;
        } else if (e instanceof ConnectTimeoutException) {
            ApiException apiException = new ApiException(e,  ERROR.TIMEOUT_ERROR);
            apiException.message = "服务繁忙，请稍后再试";
            return apiException;
        } else if (e instanceof UnknownHostException) {
            ApiException apiException = new ApiException(e, ERROR.TIMEOUT_ERROR);
            apiException.message = "服务繁忙，请稍后再试";
            return apiException;
        } else if (e instanceof NullPointerException){
            ApiException apiException = new ApiException(e, ERROR.NULL_POINTER_EXCEPTION);
            apiException.message = "服务繁忙，请稍后再试";
            return apiException;
        } else if(e instanceof SSLHandshakeException){
            // SSLHandshakeException is an IOException, but no earlier branch matches it, so it
            // reaches its own SSL_ERROR (1003) code.
            ApiException apiException = new ApiException(e, ERROR.SSL_ERROR);
            apiException.message = "服务繁忙，请稍后再试";
            return apiException;
        } else if(e instanceof ClassCastException){
            ApiException apiException = new ApiException(e, ERROR.CAST_ERROR);
            apiException.message = "服务繁忙，请稍后再试";
            return apiException;
        } else if (e instanceof JsonParseException
                || e instanceof JSONException
                || e instanceof JsonSyntaxException
                || e instanceof JsonSerializer
                || e instanceof NotSerializableException
                || e instanceof ParseException) {
            // Gson and org.json parse failures, NotSerializableException and
            // java.text.ParseException all share PARSE_ERROR (1005) and the parse-error message.
            ApiException apiException = new ApiException(e, ERROR.PARSE_ERROR);
            apiException.message = "解析错误";
            return apiException;
        } else if(e instanceof IllegalStateException) {
            ApiException apiException = new ApiException(e, ERROR.ILLEGAL_STATE_ERROR);
            // Unlike the other non-HTTP branches, this one keeps the cause's own text, so whatever
            // the IllegalStateException said reaches the user.
            apiException.message = e.getMessage();
            return apiException;
        }else {
            // Anything not matched above, including other IOException subclasses, becomes UNKNOWN
            // (1000) with the busy message.
            ApiException apiException = new ApiException(e, ERROR.UNKNOWN);
            apiException.message = "服务繁忙，请稍后再试";
            return apiException;
        }
    }

    /**
     * 约定异常
     */
    public  static class ERROR {
        ///未知错误/
        public static final int UNKNOWN = 1000;
        ////连接超时/
        public static final int TIMEOUT_ERROR = 1001;

        public static final int NULL_POINTER_EXCEPTION = 1002;

        public static final int SSL_ERROR = 1003;

        public static final int CAST_ERROR = 1004;

        public static final int PARSE_ERROR = 1005;

        public static final int ILLEGAL_STATE_ERROR = 1006;

    }
}
