/*
 * Declares the order-service calls: managing a partner's receiver addresses; creating orders for
 * one goods item or for shopping-cart entries; listing, reading and cancelling orders; and
 * fetching pay codes and payment status by order id. Path parameters fill the {..} placeholders
 * after URL encoding, and Retrofit refuses a null path value, while it leaves null query values
 * out. Each subscription to a returned Observable sends a fresh request, which is what repeated
 * status polling relies on.
 */
package com.obvetor.zhongfu.common.retrofit.api;

import com.obvetor.zhongfu.common.bean.AddCarOrderBean;
import com.obvetor.zhongfu.common.bean.GetPayCodeBean;
import com.obvetor.zhongfu.common.bean.OrderListBean;
import com.obvetor.zhongfu.common.bean.OrderStatus;
import com.obvetor.zhongfu.common.bean.PayCode;
import com.obvetor.zhongfu.common.bean.ReceiverInfo;
import com.obvetor.zhongfu.common.bean.ReceiverInfoListBean;
import com.obvetor.zhongfu.common.dto.ReceiverInfoFormDTO;
import com.obvetor.zhongfu.common.retrofit.observer.BaseRes;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * Its String fields are implicit public static final constants, not settings read at runtime.
 */
public interface OrderApiService {
    /**
     * Ends in ORDER-SERVICE/ and a slash, so relative paths append after the service segment.
     */
    String localHost = "http://192.168.100.104:8888/ORDER-SERVICE/";

    String host = "http://api.backend.example:8888/ORDER-SERVICE/";
    /**
     * Has no service segment, so the same paths resolve from that server's root.
     */
    String debugHost = "http://v1test.api.backend.example:8001/";


    /**
     * 删除地址
     * @param id 地址id
     * @return
     */
    @DELETE("receiverInfos/deleteReceiverInfoByApp/{id}  ")
    Observable<BaseRes> deleteReceiverInfoByApp(@Path("id") String id);


    /**
     * 根据合伙人获取详情
     * @param copartnerId 合伙人id
     * @return
     */
    @GET("receiverInfos/getReceiverInfoByApp/{copartnerId}")
    Observable<BaseRes<ReceiverInfoListBean>> getReceiverInfoByApp(@Path("copartnerId") String copartnerId);

    /**
     * 添加合伙人到地址
     * @param dto dto
     * @return
     */
    @POST("receiverInfos/addReceiverInfoByApp")
    Observable<BaseRes<ReceiverInfo>> addReceiverInfoByApp(@Body ReceiverInfoFormDTO dto);

    /**
     * 修该收获地址
     * @param dto dto
     * @return
     */
    @PUT("receiverInfos/updateReceiverInfoByApp/{id}")
    Observable<BaseRes<ReceiverInfo>> updateReceiverInfoByApp(@Path("id") String id,
                                                              @Body ReceiverInfoFormDTO dto);

    /**
     * 获取默认地址
     * @return
     */
    @POST("receiverInfos/getAddressByApp/{copartnerId}")
    Observable<BaseRes<ReceiverInfo>> getDefaultAddressByApp(@Path("copartnerId") String copartnerId);

    /**
     * 套接口
     * @param params1 1
     * @param params2 2
     * @return
     */
    @POST("orders/addOrderByApp")
    Observable<BaseRes<AddCarOrderBean>> addOrderByApp(@Query("createBy") String params1,
                                                       @Query("goodsInfoId") String params2,
                                                       @Query("goodsNum") int goodsNum,
                                                       @Query("receiverInfoId") String receiverInfoId,
                                                       @Query("remarks") String remarks);

    /**
     * 复接口
     * @param createBy createBy
     * @param receiverInfoId 收获地
     */
    @POST("orders/addShopCarOrderByApp")
    Observable<BaseRes<AddCarOrderBean>> addShopCarOrderByApp(@Query("receiverInfoId") String receiverInfoId,
                                                              @Query("createBy") String createBy,
                                                              @Query("carIds") String carIds,
                                                              @Query("remarks") String remarks);

    /**
     * 查询订单列表
     * @return
     */
    @GET("orders/getOrderListByApp")
    Observable<BaseRes<OrderListBean>> getOrderListByApp(@QueryMap Map<String, String> params);

    /**
     * 查询订单
     * @return
     */
    @GET("orders/{id}")
    Observable<BaseRes> order(@Path("id") String id);

    /**
     * Fetches a pay code from the pospay path, decoded as GetPayCodeBean. getPayCode2 takes the
     * same orderId but hits the pay path and decodes PayCode, so the two are not interchangeable.
     */
    @GET("pospay/getPayCode")
    Observable<BaseRes<GetPayCodeBean>> getPayCode(@Query("orderId") String orderId);

    /**
     * DELETE whose identifying data travels entirely in the query map, as there is no path id or
     * body. Each map entry becomes a query parameter.
     */
    @DELETE("orders/cancelOrderByApp")
    Observable<BaseRes> cancelOrderByApp(@QueryMap Map<String, String> params);

    /**
     * pos端支付接口轮询订单状态
     * @param orderId
     * @return
     */
    @GET("orders/getOrderPayStatusByApp")
    Observable<BaseRes<OrderStatus>> getOrderPayStatusByApp(@Query("orderId") String orderId);

    /**
     * pc端完整好的
     * @param orderId
     * @return
     */
    @GET("pay/getPayCode")
    Observable<BaseRes<PayCode>> getPayCode2(@Query("orderId") String orderId);

}
