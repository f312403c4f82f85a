/*
 * Declares the borrow-service API for pay passwords, repayments, loan applications, borrowing
 * limits, logos and contracts. Each method returns an Observable of the BaseRes wrapper, typed to
 * a bean where the reply has a payload and raw otherwise. Only setPayPassword, payMoney and
 * borrowRecordSuccessList post a DTO with @Body. Every other argument is a @Query value in the
 * URL, even on POST, so calls such as borrowRecord send no request body. Nothing here is
 * form-encoded and no method takes a jwttoken header. The same four loan terms, principal,
 * sumStandard, borrowLimit and repayType, open the argument lists of loanInterestTotal, repayPlan,
 * getRegAccount and borrowRecord.
 */
package com.obvetor.zhongfu.common.retrofit.api;

import com.obvetor.zhongfu.common.bean.ApplicationsRecordBean;
import com.obvetor.zhongfu.common.bean.BorrowLogoBean;
import com.obvetor.zhongfu.common.bean.BorrowMoneyDataBean;
import com.obvetor.zhongfu.common.bean.BorrowRecordBean;
import com.obvetor.zhongfu.common.bean.BorrowRecordFailBean;
import com.obvetor.zhongfu.common.bean.BorrowRecordSuccessBean;
import com.obvetor.zhongfu.common.bean.ContractByApplyOrderNoBean;
import com.obvetor.zhongfu.common.bean.CopartnerBorrowInfoBean;
import com.obvetor.zhongfu.common.bean.CopartnerBorrowStandardBean;
import com.obvetor.zhongfu.common.bean.LoanInterestBean;
import com.obvetor.zhongfu.common.bean.PayMoneyAllListBean;
import com.obvetor.zhongfu.common.bean.RegAccountBean;
import com.obvetor.zhongfu.common.bean.RepayMentDetailsBean;
import com.obvetor.zhongfu.common.bean.RepayMentOnTimeBean;
import com.obvetor.zhongfu.common.bean.RepayPlanBean;
import com.obvetor.zhongfu.common.bean.RepayPlanDetailBean;
import com.obvetor.zhongfu.common.bean.TypeOfPayMentBean;
import com.obvetor.zhongfu.common.dto.BorrowRecordSuccessDTO;
import com.obvetor.zhongfu.common.dto.PayMoneyDTO;
import com.obvetor.zhongfu.common.dto.SetPayPasswordDTO;
import com.obvetor.zhongfu.common.retrofit.observer.BaseRes;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface BorrowService {


    /**
     * Same value as the constant of the same name in the copartner API. It has no service path
     * segment, so relative paths resolve at the port root.
     */
    String debugHost = "http://test.api.example:8001/";
    /**
     * This local base ends in the COPARTNER-SERVICE segment, so a path such as
     * "borrowApply/borrowRecord" is appended under that segment, the same base as the copartner
     * API's localHost.
     */
    String localHost = "http://dev.local.example:16106/COPARTNER-SERVICE/";

    /**
     * With this base, getCopartnerBorrowInfo("42") requests
     * BORROW-SERVICE/borrowApply/getCopartnerBorrowInfo?copartnerId=42 on the production host. The
     * trailing slash must stay for Retrofit to join the relative path after the segment.
     */
    String host = "http://api.example:8888/BORROW-SERVICE/";


    /**
     * 设置支付密码
     */
    @POST("copartnerBorrowStandard/setPayPassword")
    Observable<BaseRes> setPayPassword(@Body()SetPayPasswordDTO setPayPasswordDTO);


    /**
     * 修改支付密码
     */
    @POST("copartnerBorrowStandard/editPayPassword")
    Observable<BaseRes> editPayPassword(@Query("copartnerId") String copartnerId,
                                        @Query("oldPassword") String oldPassword,
                                        @Query("newPassword") String newPassword);


    /**
     * 付款接口
     */
    @POST("repayRecord/payMoney")
    Observable<BaseRes> payMoney(@Body() PayMoneyDTO payMoneyDTO);


    /**
     * 获取还款日期列表
     */
    @POST("repayPlan/getRepayMentOnTime")
    Observable<BaseRes<RepayMentOnTimeBean>> getRepayMentOnTime(@Query("copartnerId") String copartnerId,
                                                                @Query("type") int type);


    /**
     * 还款查询显示-查询详情
     */
    @GET("repayRecord/getRepayMentDetails")
    Observable<BaseRes<RepayMentDetailsBean>> getRepayMentDetails(@Query("applyOrderNo") String applyOrderNo,
                                                                  @Query("repayNo") String repayNo
    );


    /**
     * 还款全部查询显示
     */
    @GET("repayRecord/getPayMoneyAllList")
    Observable<BaseRes<PayMoneyAllListBean>> getPayMoneyAllList(@Query("copartnerId") String copartnerId,
                                                                @Query("pageNo") int pageNo,
                                                                @Query("pageSize") int pageSize
    );


    /**
     * 合伙人信息初始化-还款分类查询
     */
    @GET("repayRecord/typeOfPayMent")
    Observable<BaseRes<TypeOfPayMentBean>> typeOfPayMent();


    /**
     * 获取合伙人额度及借款相关信息
     */
    @GET("borrowApply/getCopartnerBorrowInfo")
    Observable<BaseRes<CopartnerBorrowInfoBean>> getCopartnerBorrowInfo(@Query("copartnerId") String copartnerId
    );


    /**
     * 获取借款申请成功列表
     */
    @POST("borrowApply/borrowRecordSuccessList")
    Observable<BaseRes<BorrowRecordSuccessBean>> borrowRecordSuccessList(@Body() BorrowRecordSuccessDTO borrowRecordSuccessDTO);


    /**
     * 获取未通过信息
     */
    @POST("borrowApply/borrowRecordFailList")
    Observable<BaseRes<BorrowRecordFailBean>> borrowRecordFailList(@Query("applyOrderNo") String applyOrderNo

    );


    /**
     * 申请记录查询
     */
    @GET("borrowApply/applicationsRecord")
    Observable<BaseRes<ApplicationsRecordBean>> applicationsRecord(@Query("copartnerId") String copartnerId,
                                                                   @Query("applyStatus") int applyStatus,
                                                                   @Query("pageNo") int pageNo,
                                                                   @Query("pageSize") int pageSize


    );


    /**
     * 获取合伙人借款标准
     */
    @GET("borrowApply/getCopartnerBorrowStandard")
    Observable<BaseRes<CopartnerBorrowStandardBean>> getCopartnerBorrowStandard(@Query("copartnerId") String copartnerId

    );


    /**
     * 拆分账户列表
     */
    @POST("authPltfom/getRegAccount")
    Observable<BaseRes<RegAccountBean>> getRegAccount(@Query("princiPal") int princiPal,
                                                      @Query("sumStandard") String sumStandard,
                                                      @Query("borrowLimit") int borrowLimit,
                                                      @Query("repayType") int repayType,
                                                      @Query("copartnerId") String copartnerId,
                                                      @Query("mobile") String mobile,
                                                      @Query("checkCode") String checkCode,
                                                      @Query("idCardFront") String idCardFront,
                                                      @Query("idCardBack") String idCardBack,
                                                      @Query("idCardHand") String idCardHand
    );


    /**
     * 借款申请
     */
    @POST("borrowApply/borrowRecord")
    Observable<BaseRes<BorrowRecordBean>> borrowRecord(@Query("princiPal") int princiPal,
                                                       @Query("sumStandard") String sumStandard,
                                                       @Query("borrowLimit") int borrowLimit,
                                                       @Query("repayType") int repayType,
                                                       @Query("copartnerId") String copartnerId,
                                                       @Query("mobile") String mobile,
                                                       @Query("checkCode") String checkCode,
                                                       @Query("idCardFront") String idCardFront,
                                                       @Query("idCardBack") String idCardBack,
                                                       @Query("idCardHand") String idCardHand
    );


    /**
     * 还款计划详细信息
     */
    @GET("borrowApply/getRepayPlanDetailList")
    Observable<BaseRes<RepayPlanDetailBean>> getRepayPlanDetailList(@Query("applyOrderNo") String applyOrderNo,
                                                                    @Query("repayNo") int repayNo
    );


    /**
     * 合伙人该次借款相关信息，包括应付账款，每期应还金额，租金，保险费，利息
     */
    @POST("repayWay/borrowMoneyData")
    Observable<BaseRes<BorrowMoneyDataBean>> borrowMoneyData(@Query("copartnerId") String copartnerId
    );

    /**
     * 获取logo地址
     */
    @GET("borrowApply/getBorrowLogo")
    Observable<BaseRes<BorrowLogoBean>> getBorrowLogo(@Query("copartnerId") String copartnerId
    );


    /**
     * 获取借款利息总额
     */
    @POST("repayWay/loanInterestTotal")
    Observable<BaseRes<LoanInterestBean>> loanInterestTotal(@Query("princiPal") int princiPal,
                                                            @Query("sumStandard") String sumStandard,
                                                            @Query("borrowLimit") int borrowLimit,
                                                            @Query("repayType") int repayType
    );


    /**
     * 申请还款还款计划
     */
    @POST("repayWay/repayPlan")
    Observable<BaseRes<RepayPlanBean>> repayPlan(@Query("princiPal") int princiPal,
                                                 @Query("sumStandard") String sumStandard,
                                                 @Query("borrowLimit") int borrowLimit,
                                                 @Query("repayType") int repayType
    );


    /**
     * 根据申请订单号获取合同地址
     */

    @POST("borrowApply/getContractByApplyOrderNo")
    Observable<BaseRes<ContractByApplyOrderNoBean>> getContractByApplyOrderNo(@Query("applyOrderNo") String applyOrderNo
    );


    /**
     * 发送验证码
     */
    @POST("borrowSms/sendMessage")
    Observable<BaseRes> sendMessage(@Query("mobile") String mobile,
                                    @Query("type") int type
    );


}
