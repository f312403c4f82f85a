/*
 * Declares the proceeds-service API for transaction details, profit sharing, transaction analysis
 * and template tabs as Retrofit methods returning Observables. Some endpoints take the jwttoken
 * header with a JSON @Body DTO or form fields. The rest pass only @Query values and send no token.
 * Replies are parsed either into the untyped BaseResponse or into BaseRes typed to a bean. Two
 * Java overloads share the transDetail/getListByYearMonth path; they differ in the query keys they
 * send and in how the reply is parsed.
 */
package com.obvetor.zhongfu.common.retrofit.api;

import com.obvetor.zhongfu.common.bean.AnalyseBean;
import com.obvetor.zhongfu.common.bean.AnalyseNewBean;
import com.obvetor.zhongfu.common.bean.CopartnerCountBean;
import com.obvetor.zhongfu.common.bean.GetProfitNewResponse;
import com.obvetor.zhongfu.common.bean.ReadyTemplateBean;
import com.obvetor.zhongfu.common.bean.TransactionDetailsBean;
import com.obvetor.zhongfu.common.bean.TypePayDetailRes;
import com.obvetor.zhongfu.common.dto.CopartnerAnalyseQueryDTO;
import com.obvetor.zhongfu.common.dto.TransAnalyseQueryDTO;
import com.obvetor.zhongfu.common.dto.TransDetailFromDTO;
import com.obvetor.zhongfu.common.dto.TransProfitQueryDTO;
import com.obvetor.zhongfu.common.dto.TransactionDetailsDTO;
import com.obvetor.zhongfu.common.retrofit.observer.BaseRes;
import com.obvetor.zhongfu.common.retrofit.observer.BaseResponse;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Retrofit parses each Method object on its own, so overloads with the same name can coexist, and
 * the compiler picks one by argument count and types.
 */
public interface IncomeService {

    /**
     * Has no PROCEEDS-SERVICE segment, so relative paths resolve at the port root.
     */
    String debugHost = "http://test.api.example:8001/";

    String localHost = "http://dev.local.example:16106/PROCEEDS-SERVICE/";

    /**
     * Relative paths are appended to this base, so "transProfit/getProfit" becomes
     * PROCEEDS-SERVICE/transProfit/getProfit. The trailing slash is needed for that join.
     */
    String host = "http://api.example:8888/PROCEEDS-SERVICE/";


    /**
     * 明细查询
     *
     * @param from : TransDetailFromDTO
     */
    @POST("transDetail/getList")
    Observable<BaseResponse> getList(@Header("jwttoken") String jwttoken,
                                     @Body TransDetailFromDTO from);

    /**
     * In this six-argument overload, year, month and payType are ints and are always sent, for
     * example year=2018&month=9&payType=0. The nine-argument overload below hits the same path
     * with a time range, counterpart name, mobile and snCode instead, and its reply is parsed into
     * TypePayDetailRes.
     */
    @POST("transDetail/getListByYearMonth")
    Observable<BaseResponse> getListByYearMonth(@Query("copartnerId") String copartnerId,
                                                @Query("year") int year,
                                                @Query("month") int month,
                                                @Query("payType") int payType,
                                                @Query("pageNo") int pageNo,
                                                @Query("pageSize") int pageSize);

    /**
     * 获取交易详情
     * 请求参数：
     * {
     * "copartnerId": "",
     * "endTime": "",
     * "fromCopartnerMobile": "",
     * "fromCopartnerName": "",
     * "pageNo": 0,
     * "pageSize": 0,
     * "payType": 0,
     * "snCode": "",
     * "startTime": ""
     * }
     */
    @POST("transDetail/getListByYearMonth")
    Observable<BaseRes<TypePayDetailRes>> getListByYearMonth(@Query("copartnerId") String copartnerId,
                                                             @Query("endTime") String endTime,
                                                             @Query("fromCopartnerMobile") String fromCopartnerMobile,
                                                             @Query("fromCopartnerName") String fromCopartnerName,
                                                             @Query("pageNo") int pageNo,
                                                             @Query("pageSize") int pageSize,
                                                             @Query("payType") int payType,
                                                             @Query("snCode") String snCode,
                                                             @Query("startTime") String time);

    /**
     * 分润查询
     *
     * @param transProfitQueryDTO: cpartnerId
     *                             transYear : 2018
     *                             transMonth : 09
     */
    @POST("transProfit/getProfit")
    Observable<BaseResponse> getProfit(@Header("jwttoken") String jwttoken,@Body TransProfitQueryDTO transProfitQueryDTO);

    /**
     * 新接口
     *
     * @param transProfitQueryDTO:
     *          copartnerId 合作人Id
     *          type ：查询类型：0 收入；1 支出
     *          transYear : 2018
     *          transMonth : 09
     */
    @POST("transProfit/getProfitNew")
    Observable<BaseRes<GetProfitNewResponse>> getProfitNew(@Header("jwttoken") String jwttoken,@Body TransProfitQueryDTO transProfitQueryDTO);

    /**
     * 分润查询（收入支出）
     *
     * @param transProfitQueryDTO : cpartnerId
     *          transYear : 2018
     *          transMonth : 09
     */
    @POST("transProfit/getProfitAndBalance")
    Observable<BaseResponse> getProfitAndBalance(@Header("jwttoken") String jwttoken, @Body TransProfitQueryDTO transProfitQueryDTO);
    /**
     * 分润列表汇总查询
     *
     * @param jwttoken : jwtToken 在header的jwttoken中
     */
    @FormUrlEncoded
    @POST("transProfit/groupProfit")
    Observable<BaseResponse> groupProfit(@Header("jwttoken") String jwttoken,
                                         @Field("copartnerId") String copartnerId,
                                         @Field("transYear") String transYear);

    /**
     * 获取tab信息
     *
     * @return ReadyTemplateBean
     */
    @GET("proceedsTemplate/getACTemplateList")
    Observable<BaseRes<ReadyTemplateBean>>getReadyTemplateList();
    /**
     * @param copartnerId : 合伙人ID
     */
    @FormUrlEncoded
    @POST("transProfit/groupProfitAll")
    Observable<BaseResponse> groupProfitAll(@Header("jwttoken") String jwttoken, @Field("copartnerId") String copartnerId);

    /**
     * A POST that carries only a query parameter, so the request has no body and no token; the
     * reply is typed as AnalyseNewBean.
     */
    @POST("transAnalyse/getAnalyseNew")
    Observable<BaseRes<AnalyseNewBean>> getAnalyseNew(@Query("copartnerId") String copartnerId);

    /**
     * The Java name differs from the path: this calls getAnalyse1, sending the token header and
     * the DTO as the request body.
     */
    @POST("transAnalyse/getAnalyse1")
    Observable<BaseRes<TransactionDetailsBean>> getTransactionDetails(@Header("jwttoken") String jwttoken,@Body TransactionDetailsDTO transactionDetailsDTO);


    /**
     * 交易分析查询-以月为维度
     *
     * @param analyse  ：以月为维度
     */
    @POST("transAnalyse/getAnalyse")
    Observable<BaseResponse> getAnalyse(@Header("jwttoken") String jwttoken, @Body TransAnalyseQueryDTO analyse);

    /**
     * 获取精益分析数据,以月为维度
     * Monthly
     *
     * @param data     ： TransAnalyseQueryDTO
     */
    @POST("transAnalyse/getAnalyseByMonth")
    Observable<BaseResponse> getAnalyseByMonth(@Header("jwttoken") String jwtToken, @Body TransAnalyseQueryDTO data);

    /**
     * 获取精益分析数据,以天为维度
     * Daily
     *
     * @param data     ： TransAnalyseQueryDTO
     */
    @POST("transAnalyse/getAnalyseByDay")
    Observable<BaseResponse> getAnalyseByDay(@Header("jwttoken") String jwtToken, @Body TransAnalyseQueryDTO data);

    /**
     * 获取直接代理月份交易
     */
    @POST("copartnerAnalyse/getAnalyseByMonth")
    Observable<BaseResponse> getCopartnerAnalyseByMonth(@Header("jwttoken") String jwtToken, @Body CopartnerAnalyseQueryDTO data);

    /**
     * 获取直接代理日期交易
     */
    @POST("copartnerAnalyse/getAnalyseByDay")
    Observable<BaseResponse> getCopartnerAnalyseByDay(@Header("jwttoken") String jwtToken, @Body CopartnerAnalyseQueryDTO data);

    /**
     * Takes the same copartnerId query as getAnalyseNew, but is sent as a GET to the V3 path and
     * parsed as AnalyseBean.
     */
    @GET("transAnalyse/getAnalyseV3")
    Observable<BaseRes<AnalyseBean>> getAnalyseV3(@Query("copartnerId") String copartnerId);


    /**
     * The query key on the wire is "macheType" whatever the Java parameter is called, so renaming
     * machType changes nothing while editing the annotation string does. Null String arguments are
     * left out of the URL.
     */
    @GET("transAnalyse/getCopartnerCount")
    Observable<BaseRes<CopartnerCountBean>> getCopartnerCount(@Query("copartnerId") String copartnerId,
                                                              @Query("type") String type,
                                                              @Query("macheType") String machType
    );

}
