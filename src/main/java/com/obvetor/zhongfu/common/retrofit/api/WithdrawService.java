/*
 * Declares the funds-service calls: partner balance, withdrawal history and submission, withdrawal
 * rules, and reading and changing settlement details. It also covers two paged extract-cash log
 * lists that take identical parameters under different path prefixes. Calls that carry a token
 * name their header jwtToken. HTTP header names are case-insensitive, so it reaches the server the
 * same as the jwttoken header in the other services, and a null token leaves the header out. The
 * copartnerId path value is URL-encoded and may not be null.
 */
package com.obvetor.zhongfu.common.retrofit.api;

import com.obvetor.zhongfu.common.bean.BillingInfoBean;
import com.obvetor.zhongfu.common.dto.ExtractCashLogFormDTO;
import com.obvetor.zhongfu.common.dto.SettlementFormDTO;
import com.obvetor.zhongfu.common.retrofit.observer.BaseRes;
import com.obvetor.zhongfu.common.retrofit.observer.BaseResponse;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * 提现网络请求
 */

public interface WithdrawService {

    /**
     * Ends in FUNDS-SERVICE/ and a slash, so relative paths append after the service segment.
     */
    String localHost = "http://relay.backend.example:16106/FUNDS-SERVICE/";


    String host = "http://api.backend.example:8888/FUNDS-SERVICE/";
    /**
     * Has no service segment, so the same paths resolve from that server's root.
     */
    String debugHost = "http://v1test.api.backend.example:8001/";

    /**
     * 我的余额
     * @param copartnerId 合伙人Id
     * @return
     */
    @GET("accountFunds/getAccountFundsByApp/{copartnerId}")
    Observable<BaseResponse> getMyBalance(@Path("copartnerId") String copartnerId);

    /**
     * 获取合伙人提现记录
     * @param jwtToken token
     * @param copartnerId 合伙人Id
     * @return
     */
    @GET("extractCashLogs/listExtractCashLogByApp/{copartnerId}")
    Observable<BaseResponse> getWithdrawHistory(@Header("jwtToken") String jwtToken,
                                                @Path("copartnerId") String copartnerId,
                                                @Query("pageNo") int pageNo,
                                                @Query("pageSize") int pageSize);

    /**
     * 提现
     * @param jwtToken token
     * @return
     */
    @POST("extractCashLogs/addExtractCashLogByApp")
    Observable<BaseResponse> withdrawBalance(@Header("jwtToken") String jwtToken,
                                             @Body ExtractCashLogFormDTO extractCashLogFormDTO);

    /**
     * 获取提现规则
     * @param copartnerId 合伙人id
     * @return
     */
    @GET("extractCashRules/listExtractCashRuleByApp/{copartnerId}")
    Observable<BaseResponse> getWithdrawRules(@Path("copartnerId") String copartnerId);

    /**
     * 获取结算
     * @param copartnerId 合伙人id
     * @return
     */
    @GET("settlements/{copartnerId}")
    Observable<BaseRes<BillingInfoBean>> getBillingInfo(@Header("jwtToken") String jwtToken,
                                                        @Path("copartnerId") String copartnerId);
    /**
     * 修改结算
     * @param settlementFormDTO
     * @return
     */
    @PUT("settlements/settlement")
    Observable<BaseResponse> changeBillingInfo(@Body SettlementFormDTO settlementFormDTO);

    /**
     * 获取提现信息
     * @return
     */
    @GET("traditionExtractCashLogs/listExtractCashLogByApp/{copartnerId}")
    Observable<BaseRes> listExtractCashLogByApp(@Path("copartnerId")String copartneId,
                                                @Query("pageNo")int pageNo,
                                                @Query("pageSize")int pageSize
    );

    /**
     * 获取提现信息
     * @return
     */
    @GET("traditionDqExtractCashLogs/listExtractCashLogByApp/{copartnerId}")
    Observable<BaseRes> listExtractCashLogByAppDq(@Path("copartnerId")String copartneId,
                                                @Query("pageNo")int pageNo,
                                                @Query("pageSize")int pageSize
    );

}
