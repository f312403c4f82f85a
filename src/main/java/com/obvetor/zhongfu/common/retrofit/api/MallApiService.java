/*
 * Declares the goods-service calls for the machine shop: listing goods and goods types, and
 * reading, counting, adding, updating and deleting shopping-cart entries, plus pricing a checkout.
 * Calls that take a QueryMap turn each map entry into a query parameter, even on the POST balance
 * endpoints, which send no body. Retrofit rejects a map with a null key or value.
 * shopCartBalanceByNum2 and shopCartBalanceByNum hit the same endpoint and differ only in how the
 * reply is decoded.
 */
package com.obvetor.zhongfu.common.retrofit.api;

import com.obvetor.zhongfu.common.bean.BalanceBean;
import com.obvetor.zhongfu.common.bean.GoodsListBean;
import com.obvetor.zhongfu.common.bean.GoodsTypeListBean;
import com.obvetor.zhongfu.common.bean.ShopCarsListBean;
import com.obvetor.zhongfu.common.dto.ShopCarFormDTO;
import com.obvetor.zhongfu.common.retrofit.observer.BaseRes;
import com.obvetor.zhongfu.common.retrofit.observer.BaseResponse;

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

public interface MallApiService {
    /**
     * Like the other constants, it ends in the service segment and a slash, so relative paths
     * append after GOODS-SERVICE/.
     */
    String localHost = "http://192.168.100.104:8888/GOODS-SERVICE/";

    String host = "http://api.backend.example:8888/GOODS-SERVICE/";
    /**
     * Has no service segment, so paths resolve from that server's root.
     */
    String debugHost = "http://v1test.api.backend.example:8001/";

    /**
     * 复接口
     * @param params
     * @return
     */
    @GET("goodsInfo/getMachineListByApp")
    Observable<BaseRes<GoodsListBean>> getMachineListByApp(@QueryMap Map<String, String> params);

    /**
     * 机具type
     * @return
     */
    @GET("goodsTypes")
    Observable<BaseRes<GoodsTypeListBean>> goodsTypes();

    /**
     * 根据id查询ShopCar列表
     * @return
     */
    @GET("shopCars/getShopCarByApp/{copartnerId}")
    Observable<BaseRes<ShopCarsListBean>> getShopCarByApp(@Path("copartnerId") String copartnerId);



    /**
     * 查看用户是否绑定商品
     * @param params
     * @return
     */
    @GET("shopCars/count")
    Observable<BaseRes<ShopCarsListBean>> shopCarsCount(@QueryMap Map<String, String> params);

    /**
     * PUT with the cart entry id in the path and the new count as a query parameter, not a body.
     * The int count is sent on every call.
     */
    @PUT("shopCars/updateCount/{id}")
    Observable<BaseRes> updateCount(@Path("id") String id, @Query("count") int count);

    /**
     * 添加购物车
     * @param shopCarFormDTO
     * @return
     */
    @POST("shopCars/shopCar")
    Observable<BaseRes> shopCarAdd(@Body ShopCarFormDTO shopCarFormDTO);

    /**
     * Sends all ids as one carIds query value, URL-encoded by Retrofit; the caller decides how
     * several ids are joined.
     */
    @DELETE("shopCars/deleteShopCar")
    Observable<BaseRes> deleteShopCar(@Query("carIds") String carIds);

    /**
     * 套接口
     * @param params
     * @return
     */
    @POST("shopCars/balance")
    Observable<BaseRes<BalanceBean>> shopCartBalance(@QueryMap Map<String, String> params);

    /**
     * 按数量结算
     * @return
     */
    @POST("shopCars/balanceByNum")
    Observable<BaseResponse> shopCartBalanceByNum2(@QueryMap Map<String, String> params);

    /**
     * 按数量结算
     * @return
     */
    @POST("shopCars/balanceByNum")
    Observable<BaseRes<BalanceBean>> shopCartBalanceByNum(@QueryMap Map<String, String> params);

}
