/*
 * Declares the single push-service call, which pages through a partner's messages. The partner id
 * fills the path, while the message type, page number and size and the time window go in the
 * query, and null strings are omitted.
 */
package com.obvetor.zhongfu.common.retrofit.api;

import com.obvetor.zhongfu.common.bean.PushMessageBean;
import com.obvetor.zhongfu.common.retrofit.observer.BaseRes;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * 推送消息网络请求
 */

public interface PushApiService {
    /**
     * Service-segment base URL; relative paths append after PUSH-SERVICE2/.
     */
    String  localHost = "http://relay.backend.example:16106/PUSH-SERVICE2/";

    String host = "http://api.backend.example:8888/PUSH-SERVICE2/";
    /**
     * Has no service segment, so the message path resolves from the server root.
     */
    String debugHost = "http://v1test.api.backend.example:8001/";


    /**
     * 获取消息列表
     * @param copartnerId 合伙人Id
     * @return
     */
    @GET("messages/getMessageListByApp/{copartnerId}")
    Observable<BaseRes<PushMessageBean>> getMessageListByApp(@Path("copartnerId") String copartnerId,
                                                             @Query("immediate_type") String immediate_type,
                                                             @Query("pageNo") int pageNo,
                                                             @Query("pageSize") int pageSize,
                                                             @Query("startTime") String startTime,
                                                             @Query("endTime") String endTime);

}
