/*
 * Reads the whole response body as text and turns it into the entity type named by the subclass's
 * type argument. The conversion uses a resolver that defaults to the shared FastResolver instance,
 * and any failure while reading or converting is wrapped in FtParseError.
 */
package com.obvetor.zhongfu.common.http.okhttp.callback;

import com.obvetor.zhongfu.common.http.okhttp.callback.resolver.FastResolver;
import com.obvetor.zhongfu.common.http.okhttp.callback.resolver.FtResolver;
import com.obvetor.zhongfu.common.http.okhttp.err.FtParseError;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Call;
import okhttp3.Response;

/**
 * <p/>
 * 用于解析json的默认实现类，若有特殊json可继承此类或{@link IFCallBack}进行扩展使用
 */
public abstract class JsonBeanCallBack<T> extends IFCallBack<T> {
    private FtResolver resolver;

    public JsonBeanCallBack() {
        // 默认使用快速解析器
        this.resolver = FastResolver.getInstance();
    }

    /**
     * 自定义解析器
     *
     * @param resolver
     */
    public JsonBeanCallBack(FtResolver resolver) {
        this.resolver = resolver;
        // A null resolver falls back to the shared default, so parseNetworkResponse never calls
        // transform on null.
        if (resolver == null) this.resolver = FastResolver.getInstance();
    }

    /**
     * {@link IFCallBack#parseNetworkResponse(Response)}<br>
     * 分析服务器传递过来的数据，设置相应的实体
     * 可继承此类扩展自己解析逻辑
     *
     * @param response 服务器响应
     * @return 解析得到的实体
     * @throws Exception
     */
    @Override
    public T parseNetworkResponse(Response response) throws Exception {
        try {
            String result = response.body().string();
            // The type argument is read from the direct superclass, so this only works when the
            // concrete class extends JsonBeanCallBack<Foo> itself, as in new
            // JsonBeanCallBack<User>(){}. With a further subclass in between, the cast fails and
            // surfaces as FtParseError.
            Type entityType = ((ParameterizedType) getClass().getGenericSuperclass())
                    .getActualTypeArguments()[0];
            // A String target skips the resolver and gets the raw body text.
            if (entityType == String.class) {
                return (T) result;
            } else {
                return resolver.transform(result, (Class<T>) entityType);
            }
        } catch (Exception e) {
            throw new FtParseError(e);
        }
    }

    /**
     * 此方法在错误发生时将被触发，并带回相应的异常对象
     *
     * @param call
     * @param e
     */
    @Override
    public abstract void onError(Call call, Exception e);

    /**
     * 当请求响应后，将触发此方法，并且告知用户最终想要的对象
     *
     * @param dataBean
     */
    @Override
    public abstract void onResponse(T dataBean);

}
