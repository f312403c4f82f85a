package com.obvetor.zhongfu.common.http.okhttp.callback.resolver;

/**
 * Implementations may throw; JsonBeanCallBack wraps it as FtParseError.
 */
public interface FtResolver {
    /**
     * 传递过来的json字符串和想要的实体类类型，返回给用户一个实体
     *
     * @param data   原json
     * @param mClass 实体类
     * @param <T>
     * @return
     */
    public <T> T transform(String data, Class<T> mClass) throws Exception;
}
