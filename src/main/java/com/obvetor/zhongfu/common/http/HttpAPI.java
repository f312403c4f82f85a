/*
 * Static entry points that build a full URL by prefixing a relative API path with BASIC_URL and
 * hand the request to the shared FtOkHttp singleton. That singleton runs the request
 * asynchronously and reports through the given IFCallBack. FtOkHttp tags each request with the URL
 * it was given, so cancelRequest rebuilds that same prefixed URL to find calls to cancel.
 */
package com.obvetor.zhongfu.common.http;

import com.obvetor.zhongfu.common.http.okhttp.FtOkHttp;
import com.obvetor.zhongfu.common.http.okhttp.callback.IFCallBack;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;

public class HttpAPI {
    public static final String  BASIC_URL	    = "https://api.service.example/";
    public static final String login = "JHRD/api/query.do";
    public static final String login2 = "updateFile_1.do";

    public static void asynGet(String getApi, Map<String, String> params, IFCallBack callBack) {
        String url = getUrl(getApi);
        FtOkHttp.getInstance().asynGet(url, params, callBack);
    }

    public static void asynPost(String postApi, Map<String, String> params, IFCallBack callBack) {
        String url = getUrl(postApi);
        FtOkHttp.getInstance().asynPost(url, params, callBack);
    }

    public static void asynPost(String postApi, Map<String, String> headers, Map<String, String> params, IFCallBack callBack) {
        String url = getUrl(postApi);
        FtOkHttp.getInstance().asynPost(url, headers, params, callBack);
    }

    /**
     * Unlike the other methods, the url is used as given, with no BASIC_URL prefix, and is sent as
     * a GET with no query parameters.
     */
    public static void asynDownload(String url , IFCallBack callBack) {
        FtOkHttp.getInstance().asynGet(url, null, callBack);
    }

    public static void asynPostString(String getApi, String content, MediaType mediaType, IFCallBack callBack) {
        String url = getUrl(getApi);
        FtOkHttp.getInstance().asynPostString(url, content, mediaType, callBack);
    }

    /**
     * Sends the file at Path as one multipart part named "file"; the null media type makes
     * FtOkHttp use its fallback for file parts.
     */
    public static void asynMultiFile(String getApi, String Path, IFCallBack callBack) {
        String url = getUrl(getApi);
        File file = new File(Path);
        Map<String, Object> form = new HashMap<>();
        form.put("file", file);
        FtOkHttp.getInstance().asynMultiFile(url, form, null, callBack);
    }

    /**
     * reqTag must be the same relative path used when sending, since requests are tagged with
     * BASIC_URL + path, before any query string is added.
     */
    public static void cancelRequest(String reqTag) {
        String url = BASIC_URL + reqTag;
        FtOkHttp.getInstance().cancelTag(url);
    }

    public static void cancelAllRequest() {
        FtOkHttp.getInstance().cancelAllTag();
    }

    private static String getUrl(String apiEnd) {
        String url = BASIC_URL + apiEnd;
        return url;
    }
}
