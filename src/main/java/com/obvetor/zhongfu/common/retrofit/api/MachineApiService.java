/*
 * Declares, for Retrofit, the machine-service HTTP calls the app makes: ready-machine statistics
 * and SN-code search, cost-rate adjustment requests and their details, allotting and recalling
 * machines and cards, unbind requests, merchant lists, and transfer and card flow logs. Retrofit
 * turns each annotated method into a request whose relative path is resolved against whichever
 * host constant the caller passes as base URL. Each method returns an RxJava Observable that sends
 * the request when subscribed and emits the decoded response envelope. The machine allot and
 * recall calls, the three allot/recall machine queries and the two transterLog list calls carry a
 * jwttoken header, while the other calls rely on query or body data alone. The interface keeps no
 * state besides its URL constants.
 */
package com.obvetor.zhongfu.common.retrofit.api;

import com.obvetor.zhongfu.common.bean.ApplyDetailBean;
import com.obvetor.zhongfu.common.bean.ApplyDetailPosBean;
import com.obvetor.zhongfu.common.bean.CardLogs;
import com.obvetor.zhongfu.common.bean.CopartnerAllotCard;
import com.obvetor.zhongfu.common.bean.FindUnBindListBean;
import com.obvetor.zhongfu.common.bean.FindlistByBean;
import com.obvetor.zhongfu.common.bean.FindlistByPartnerBean;
import com.obvetor.zhongfu.common.bean.FlowCard;
import com.obvetor.zhongfu.common.bean.MerchantIncome;
import com.obvetor.zhongfu.common.bean.ReadyMachineBean;
import com.obvetor.zhongfu.common.bean.ReadyMachineListBean;
import com.obvetor.zhongfu.common.bean.SelectRAteApplyBean;
import com.obvetor.zhongfu.common.bean.SelectRateApplyListBean;
import com.obvetor.zhongfu.common.dto.AllotDTO2;
import com.obvetor.zhongfu.common.dto.AllotRecallCardQueryDTO;
import com.obvetor.zhongfu.common.dto.ConpartnerAllotCardFromDTO;
import com.obvetor.zhongfu.common.dto.GetAllotAbleMachineDTO;
import com.obvetor.zhongfu.common.dto.RateApplyByAppDTO;
import com.obvetor.zhongfu.common.dto.ReadyMachineListDTO;
import com.obvetor.zhongfu.common.dto.RecallConpartnerCardDTO;
import com.obvetor.zhongfu.common.dto.RecallFromDTO2;
import com.obvetor.zhongfu.common.dto.TraditionRateApplyDTO;
import com.obvetor.zhongfu.common.dto.TransterLogFromDTO;
import com.obvetor.zhongfu.common.dto.UnBindMachinesDTO;
import com.obvetor.zhongfu.common.retrofit.observer.BaseRes;
import com.obvetor.zhongfu.common.retrofit.observer.BaseResponse;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Retrofit builds the implementation as a proxy over these annotations. The three String fields
 * are implicitly public static final, so every caller shares them as constants rather than
 * per-instance settings.
 */
public interface MachineApiService {
    /**
     * Base URL whose path ends in the service segment and a slash. Every endpoint path below has
     * no leading slash, so Retrofit appends it after that segment:
     * readyMachine/appReadyMachineInfo, for example, lands under MACHINE-SERVICE/. A path that
     * began with a slash would drop the segment.
     */
    String host = "http://api.backend.example:8888/MACHINE-SERVICE/";

    /**
     * Base URL without a service segment, so the same relative paths resolve straight under that
     * server's root instead of under MACHINE-SERVICE/.
     */
    String debugHost = "http://v1test.api.backend.example:8002/";

    // internet地址
    String loaclHost = "http://relay.backend.example:16106/MACHINE-SERVICE/";

    //机具
    @POST("readyMachine/appReadyMachineInfo")
    Observable<BaseRes<ReadyMachineListBean>> appReadyMachineList(@Body ReadyMachineListDTO readyMachineListDTO);

    //搜索sn码p机具
    @GET("readyMachine/appReadySnCode1")
    Observable<BaseRes> appReadySnCode(@Query("copartnerId") String id,
                                                         @Query("snCodeType") String snCodeType,
                                                         @Query("templateId") String template,
                                                         @Query("snCode") String snCode);

    /**
     * 查看成本调整详情
     * @param batchNo
     * @return
     */
    @GET("machine/rate/applyDetail")
    Observable<BaseRes<ApplyDetailBean>> applyDetail(@Query("batchNo") String batchNo);

    /**
     * 查询成本调整记录接口(pos)
     * @return
     */
    @GET("traditionRateApply/applyDetailApp")
    Observable<BaseRes<ApplyDetailPosBean>> applyDetailPos(@Query("batchNo") String batchNo, @Query("merId") String merId);

    /**
     * 查询可分配机具
     * @param header
     * @return
     */
    @POST("machineInfo/getAllotAbleMachine")
    Observable<BaseResponse> getAllotAbleMachine(@Header("jwttoken") String header, @Body GetAllotAbleMachineDTO machineDTO);

    /**
     * 查询可召回机具
     * @param header
     * @return
     */
    @POST("machineInfo/getAllRecallMachine")
    Observable<BaseResponse> getAllRecallMachine(@Header("jwttoken") String header, @Body GetAllotAbleMachineDTO machineDTO);

    /**
     * 查询可回拨机具
     * @param header
     * @return
     */
    @POST("machineInfo/getRecallAbleMachine")
    Observable<BaseResponse> getRecallAbleMachine(@Header("jwttoken") String header, @Body GetAllotAbleMachineDTO machineDTO);

    /**
     * 划拨
     * @param header
     * @param allotDTO
     * @return
     */
    @POST("allotRecall/allot")
    Observable<BaseResponse> allot(@Header("jwttoken") String header, @Body AllotDTO2 allotDTO);

    /**
     * 提交实名申请
     * @return
     */
    @POST("incoming")
    Observable<BaseResponse> incoming(@Body MerchantIncome merchantIncome);

    /**
     * 提交成本修改申请
     * @return
     */
    @POST("machine/rate/rateApplyByApp1")
    Observable<BaseRes> rateApplyByApp(@Body RateApplyByAppDTO rateApplyByAppDTO);

    /**
     * pos提交成本修改申请
     * @return
     */
    @POST("traditionRateApply/rateApplyByApp1")
    Observable<BaseRes> rateApplyByApp1(@Body TraditionRateApplyDTO traditionRateApplyDTO);

    /**
     * pos提交成本修改申请(电签)
     */
    @POST("traditionDqRateApply/rateDqApplyByApp1")
    Observable<BaseRes> rateDqApplyByApp1(@Body TraditionRateApplyDTO traditionRateApplyDTO);

    /**
     * 查询商户申请费率列表
     * @param copartnerId
     * @param pageNO
     * @param size
     * @param startCode
     * @param endCode
     * @return
     */
    @GET("machine/rate/selectRateApplyList")
    Observable<BaseRes<SelectRAteApplyBean>> selectRAteApplyList(@Query("copartnerId") String copartnerId,
                                                                 @Query("pageNO") int pageNO,
                                                                 @Query("pageSize") int size,
                                                                 @Query("startCode") String startCode,
                                                                 @Query("endCode") String endCode);

    /**
     * pos查询接口
     */
    @GET("traditionRateApply/selectRateApplyListApp")
    Observable<BaseRes<SelectRateApplyListBean>> selectRateApplyListPos(@Query("copartnerId") String copartnerId,
                                                                        @Query("startMerId") String startMerId,
                                                                        @Query("endMerId")String endMerId,
                                                                        @Query("pageNo") int pageNo,
                                                                        @Query("pageSize") int pageSize,
                                                                        @Query("machineType") String machineType);

    /**
     * 申请解绑机具
     * @return
     */
    @POST("machineInfo/unBind/applyUnBind")
    Observable<BaseRes> applyUnBind(@Body UnBindMachinesDTO unBindMachinesDTO);

    /**
     * 查询申请解绑机具
     * @return
     */
    @GET("machineInfo/unBind/findMainUnBindListByC")
    Observable<BaseRes<FindUnBindListBean>> getFindMainUnBindList(
            @Query("copartnerId") List<String> copartnerIds,
            @Query("pageNo") int pageNo,
            @Query("pageSize") int pageSize,
            @Query("snCode") String snCode);

    /**
     * 查询传统商户列表
     * @return
     */
    @GET("traditionMerchant/findListByC")
    Observable<BaseRes<FindlistByBean>> getFindlistByC(
            @Query("copartnerId") String copartnerId,
            @Query("pageSize") int pageSize,
            @Query("pageNo") int pageNo,
            @Query("merId") String merId,
            @Query("merName") String merName,
            @Query("snCode") String snCode,
            @Query("dRealName") String dRealName,
            @Query("auditStatus") String auditStatus,
            @Query("endDate") String endDate,
            @Query("startDate") String startDate,
            @Query("machineType") int machineType);

    /**
     * 合伙人端查询商户
     * @return
     */
    @GET("merchant/findlistByPartner")
    Observable<BaseRes<FindlistByPartnerBean>> getFindlistByPartner(
            @Query("merName") String merName,
            @Query("belonger") String belonger,
            @Query("activityType") String activityType,
            @Query("status") int status,
            @Query("merId") String merId,
            @Query("dRealName") String dRealName,
            @Query("startDate") String startDate,
            @Query("endDate") String endDate,
            @Query("pageNo") int pageNo,
            @Query("pageSize") int pageSize,
            @Query("copartnerId") List<String> copartnerId);

    /**
     * 获取备机信息统计
     * @return
     */
    @GET("readyMachine/AppReadyMachineList")
    Observable<BaseRes<ReadyMachineBean>> getReadyMachineList();

    /**
     * 查询流水列表
     * @param header
     * @param fromDTO
     * @return
     */
    @POST("transterLog/findList")
    Observable<BaseResponse> findList(@Header("jwttoken") String header, @Body TransterLogFromDTO fromDTO);


    /**
     * 查询流水列表
     * @param header
     * @param fromDTO
     * @return
     */
    @POST("transterLog/findTransterLogList")
    Observable<BaseResponse> findTransterLogList(@Header("jwttoken") String header, @Body TransterLogFromDTO fromDTO);

    /**
     * 召回
     * @param header
     * @param fromDTO
     * @return
     */
    @POST("allotRecall/recall")
    Observable<BaseResponse> recall(@Header("jwttoken") String header, @Body RecallFromDTO2 fromDTO);

    /**
     * 传统商户详情校验
     * @param copartnerId
     * @param merName
     * @param mobile
     * @param snCode
     * @return
     */
    @GET("traditionMerchant/traditionMerchantDetailCheck")
    Observable<BaseRes> traditionMerchantDetailCheck(@Query("copartnerId") String copartnerId,
                                                     @Query("merName") String merName,
                                                     @Query("mobile") String mobile,
                                                     @Query("snCode") String snCode
    );

    /**
     * Posts the card-allot form as the request body. The raw BaseRes return type gives callers no
     * typed payload, only the envelope.
     */
    @POST("cardAllotRecall/conpartnerAllotCard")
    Observable<BaseRes> allotCard(@Body ConpartnerAllotCardFromDTO dto);

    /**
     * Counterpart of allotCard for taking cards back, with its own DTO and the same untyped
     * response. Neither card call sends a jwttoken header, unlike allot and recall for machines.
     */
    @POST("cardAllotRecall/copartnerRecallCard")
    Observable<BaseRes> recallCard(@Body RecallConpartnerCardDTO dto);

    /**
     * Query keys are sent exactly as written, including conpartnerId, and in parameter order, and
     * a null card number is left out. For example, getCopartnerAllotCard("7", null, "100")
     * requests ?conpartnerId=7&startCardNo=100. The response decodes into a single FlowCard.
     */
    @GET("cardAllotRecall/getCopartnerAllotCard")
    Observable<BaseRes<FlowCard>> getCopartnerAllotCard(@Query("conpartnerId") String conpartnerId,
                                                        @Query("endCardNo") String endCardNo,
                                                        @Query("startCardNo") String startCardNo
    );

    /**
     * App variant of the allot-card lookup with the same key spelling and null handling. The int
     * type is sent on every call, since a primitive cannot be null, and the result is a list of
     * CopartnerAllotCard instead of one FlowCard.
     */
    @GET("cardAllotRecall/getAppCopartnerAllotCard")
    Observable<BaseRes<List<CopartnerAllotCard>>> getAppCopartnerAllotCard(@Query("conpartnerId") String conpartnerId,
                                                                           @Query("endCardNo") String endCardNo,
                                                                           @Query("startCardNo") String startCardNo,
                                                                           @Query("type") int type
    );
    /**
     * Recall-side twin of getAppCopartnerAllotCard. Only the path differs; the parameters and the
     * list result are the same.
     */
    @GET("cardAllotRecall/getAppCopartnerRecallCard")
    Observable<BaseRes<List<CopartnerAllotCard>>> getAppCopartnerRecallCard(@Query("conpartnerId") String conpartnerId,
                                                                            @Query("endCardNo") String endCardNo,
                                                                            @Query("startCardNo") String startCardNo,
                                                                            @Query("type") int type
    );
    /**
     * Recall-side twin of getCopartnerAllotCard, decoding one FlowCard for the given start and end
     * card numbers. A null bound is omitted from the URL.
     */
    @GET("cardAllotRecall/getCopartnerRecallCard")
    Observable<BaseRes<FlowCard>> getCopartnerRecallCard(@Query("conpartnerId") String conpartnerId,
                                                         @Query("endCardNo") String endCardNo,
                                                         @Query("startCardNo") String startCardNo
    );

    /**
     * Posts the query DTO and decodes CardLogs. URL paths are matched case-sensitively, so
     * changing the capitalised CardFlowLog segment or the conpatnerCardLog spelling changes which
     * resource is addressed.
     */
    @POST("CardFlowLog/conpatnerCardLog")
    Observable<BaseRes<CardLogs>> conpartnerCardLog(@Body AllotRecallCardQueryDTO dto);

    /**
     * App variant of conpartnerCardLog with the same DTO and result type at the
     * appConpatnerCardLog path, so one query object can feed either call.
     */
    @POST("CardFlowLog/appConpatnerCardLog")
    Observable<BaseRes<CardLogs>> appConpatnerCardLog(@Body AllotRecallCardQueryDTO dto);


}
