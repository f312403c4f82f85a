/*
 * Declares the application's operations as RxJava Observables, one method per operation, so
 * results are delivered as emissions to whatever subscribes to the returned stream. Inputs arrive
 * in two ways: as loose strings and ints, or bundled in a form or query DTO, often beside a
 * separate copartner, user or merchant key. Results come wrapped in one of three envelope types:
 * the untyped BaseResponse, BaseRes either raw or parameterised with a bean, and BaseRess. One
 * method returns a bare Observable. The interface declares no fields and imposes no call order;
 * any sequencing between operations belongs to implementations and callers.
 */
package com.obvetor.zhongfu.common.retrofit.service;

import com.obvetor.zhongfu.common.bean.ActionBean;
import com.obvetor.zhongfu.common.bean.AddCarOrderBean;
import com.obvetor.zhongfu.common.bean.AddResInfo;
import com.obvetor.zhongfu.common.bean.AdvertisementBean;
import com.obvetor.zhongfu.common.bean.AnalyseBean;
import com.obvetor.zhongfu.common.bean.AnalyseNewBean;
import com.obvetor.zhongfu.common.bean.AnnouncementBean;
import com.obvetor.zhongfu.common.bean.AppVenturePictureBean;
import com.obvetor.zhongfu.common.bean.ApplicationsRecordBean;
import com.obvetor.zhongfu.common.bean.ApplyDetailBean;
import com.obvetor.zhongfu.common.bean.ApplyDetailPosBean;
import com.obvetor.zhongfu.common.bean.BalanceBean;
import com.obvetor.zhongfu.common.bean.BillingInfoBean;
import com.obvetor.zhongfu.common.bean.BorrowLogoBean;
import com.obvetor.zhongfu.common.bean.BorrowMoneyDataBean;
import com.obvetor.zhongfu.common.bean.BorrowRecordBean;
import com.obvetor.zhongfu.common.bean.BorrowRecordFailBean;
import com.obvetor.zhongfu.common.bean.BorrowRecordSuccessBean;
import com.obvetor.zhongfu.common.bean.CardLogs;
import com.obvetor.zhongfu.common.bean.CheckPackageResponse;
import com.obvetor.zhongfu.common.bean.CheckPowerBean;
import com.obvetor.zhongfu.common.bean.ContractByApplyOrderNoBean;
import com.obvetor.zhongfu.common.bean.CopartnerAllotCard;
import com.obvetor.zhongfu.common.bean.CopartnerBorrowInfoBean;
import com.obvetor.zhongfu.common.bean.CopartnerBorrowStandardBean;
import com.obvetor.zhongfu.common.bean.CopartnerCountBean;
import com.obvetor.zhongfu.common.bean.FindUnBindListBean;
import com.obvetor.zhongfu.common.bean.FindlistByBean;
import com.obvetor.zhongfu.common.bean.FindlistByPartnerBean;
import com.obvetor.zhongfu.common.bean.FlowCard;
import com.obvetor.zhongfu.common.bean.GetPayCodeBean;
import com.obvetor.zhongfu.common.bean.GetProfitNewResponse;
import com.obvetor.zhongfu.common.bean.GoodsListBean;
import com.obvetor.zhongfu.common.bean.GoodsTypeListBean;
import com.obvetor.zhongfu.common.bean.IdentityBean;
import com.obvetor.zhongfu.common.bean.LessonBean;
import com.obvetor.zhongfu.common.bean.LoanInterestBean;
import com.obvetor.zhongfu.common.bean.MaterilaUnsteadyBean;
import com.obvetor.zhongfu.common.bean.MerchantIncome;
import com.obvetor.zhongfu.common.bean.OrderListBean;
import com.obvetor.zhongfu.common.bean.OrderStatus;
import com.obvetor.zhongfu.common.bean.Partner;
import com.obvetor.zhongfu.common.bean.PayCode;
import com.obvetor.zhongfu.common.bean.PayMoneyAllListBean;
import com.obvetor.zhongfu.common.bean.PersonalInfo;
import com.obvetor.zhongfu.common.bean.PosterBean;
import com.obvetor.zhongfu.common.bean.PushMessageBean;
import com.obvetor.zhongfu.common.bean.ReadyMachineBean;
import com.obvetor.zhongfu.common.bean.ReadyMachineListBean;
import com.obvetor.zhongfu.common.bean.ReadyTemplateBean;
import com.obvetor.zhongfu.common.bean.ReceiverInfo;
import com.obvetor.zhongfu.common.bean.ReceiverInfoListBean;
import com.obvetor.zhongfu.common.bean.RegAccountBean;
import com.obvetor.zhongfu.common.bean.RepayMentDetailsBean;
import com.obvetor.zhongfu.common.bean.RepayMentOnTimeBean;
import com.obvetor.zhongfu.common.bean.RepayPlanBean;
import com.obvetor.zhongfu.common.bean.RepayPlanDetailBean;
import com.obvetor.zhongfu.common.bean.SelectRAteApplyBean;
import com.obvetor.zhongfu.common.bean.SelectRateApplyListBean;
import com.obvetor.zhongfu.common.bean.ShopCarsListBean;
import com.obvetor.zhongfu.common.bean.StartPage;
import com.obvetor.zhongfu.common.bean.TransactionDetailsBean;
import com.obvetor.zhongfu.common.bean.TypeOfPayMentBean;
import com.obvetor.zhongfu.common.bean.TypePayDetailRes;
import com.obvetor.zhongfu.common.bean.UserInfo;
import com.obvetor.zhongfu.common.dto.Account;
import com.obvetor.zhongfu.common.dto.AllotDTO2;
import com.obvetor.zhongfu.common.dto.AllotRecallCardQueryDTO;
import com.obvetor.zhongfu.common.dto.AuthIdentity;
import com.obvetor.zhongfu.common.dto.BandCardFormDTO;
import com.obvetor.zhongfu.common.dto.BorrowRecordSuccessDTO;
import com.obvetor.zhongfu.common.dto.ChildCopartnerFromDTO;
import com.obvetor.zhongfu.common.dto.ConpartnerAllotCardFromDTO;
import com.obvetor.zhongfu.common.dto.CopartnerAnalyseQueryDTO;
import com.obvetor.zhongfu.common.dto.ExtractCashLogFormDTO;
import com.obvetor.zhongfu.common.dto.FeedBackFormDTO;
import com.obvetor.zhongfu.common.dto.GetAllotAbleMachineDTO;
import com.obvetor.zhongfu.common.dto.JwToken;
import com.obvetor.zhongfu.common.dto.PayMoneyDTO;
import com.obvetor.zhongfu.common.dto.RateApplyByAppDTO;
import com.obvetor.zhongfu.common.dto.ReadyMachineListDTO;
import com.obvetor.zhongfu.common.dto.RecallConpartnerCardDTO;
import com.obvetor.zhongfu.common.dto.RecallFromDTO2;
import com.obvetor.zhongfu.common.dto.ReceiverInfoFormDTO;
import com.obvetor.zhongfu.common.dto.ResourcePicture;
import com.obvetor.zhongfu.common.dto.SetPayPasswordDTO;
import com.obvetor.zhongfu.common.dto.SettlementFormDTO;
import com.obvetor.zhongfu.common.dto.ShopCarFormDTO;
import com.obvetor.zhongfu.common.dto.TraditionRateApplyDTO;
import com.obvetor.zhongfu.common.dto.TransAnalyseQueryDTO;
import com.obvetor.zhongfu.common.dto.TransDetailFromDTO;
import com.obvetor.zhongfu.common.dto.TransProfitQueryDTO;
import com.obvetor.zhongfu.common.dto.TransactionDetailsDTO;
import com.obvetor.zhongfu.common.dto.TransterLogFromDTO;
import com.obvetor.zhongfu.common.dto.UnBindMachinesDTO;
import com.obvetor.zhongfu.common.retrofit.observer.BaseRes;
import com.obvetor.zhongfu.common.retrofit.observer.BaseResponse;
import com.obvetor.zhongfu.common.retrofit.observer.BaseRess;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

/**
 * Javadoc-annotated methods sit beside bare declarations, and one name, getListByYearMonth, is
 * declared twice with different parameter lists, so Java picks the overload from the argument
 * types: nine arguments beginning with four Strings select the BaseRes<TypePayDetailRes> version,
 * while a String followed by five ints selects the BaseResponse version.
 */
public interface IZfApiRepository {


    /**
     * Pairs an opaque leading string with the AuthIdentity DTO and yields the untyped BaseResponse
     * envelope, so no result bean is fixed by the signature and callers must read whatever the
     * envelope holds themselves. The same leading-string-plus-payload shape recurs in
     * changeMobile, editPayPassword and editHeadIcon, whose first parameter is likewise named
     * requestParams or requestParams1.
     */
    Observable<BaseResponse> authIdentity(String requestParams1, AuthIdentity authIdentity);

    /**
     * 获取验证码
     * @param phone
     * @param type
     * @return
     */
    Observable<BaseResponse> getVerifyCode(String phone, int type);

    /**
     * 验证手机号码是否正确
     * @return
     */
    Observable<BaseResponse> verifyMobile(String mobile, String code);


    /**
     * 修改手机号码
     * @return
     */
    Observable<BaseResponse> changeMobile(String requestParams1, String mobile, String code);

    //推送消息列表
    Observable<BaseRes<PushMessageBean>> getMessageListByApp(String merchantId,
                                                             String systemMsgType,
                                                             int pageNum,
                                                             int pageSize,
                                                             String startTime,
                                                             String endTime);

    /**
     * Shares its single id argument with getPayCode below; the two differ only in the bean carried
     * by the BaseRes envelope, PayCode here versus GetPayCodeBean there, so a caller chooses the
     * method by which bean shape it needs to read.
     */
    Observable<BaseRes<PayCode>> getPayCode2(String id);

    /**
     * Same input as getPayCode2 but typed to GetPayCodeBean; changing either bean type changes
     * what subscribers of that one method receive, not the other.
     */
    Observable<BaseRes<GetPayCodeBean>> getPayCode(String id);

    /**
     * 实名认证
     * @param token
     * @return
     */
    Observable<BaseResponse> checkIDCard(String token, String bean);

    /**
     * 获取上传凭证
     * @return
     */
    Observable<BaseResponse> getUploadAuth();

    /**
     * 商户进件
     * @return
     */
    Observable<BaseResponse> incoming(MerchantIncome request);


    /**
     * 法人判断进件
     * @return
     */
    Observable<BaseResponse> isIdentity(String copartnerId);

    /**
     * Takes only the copartner key and returns the untyped BaseResponse, so any rule values must
     * be pulled out of the envelope by the caller; unlike findTransterLogList and findList just
     * below, no query DTO narrows the request.
     */
    Observable<BaseResponse> getWithdrawRules(String copartnerId);

    /**
     * 获取流水
     * @param bean
     * @return
     */
    Observable<BaseResponse> findTransterLogList(String copartnerId, TransterLogFromDTO bean);
    /**
     * 校验是否存在推荐人
     * @return
     */
    Observable<BaseResponse> checkRecommandCode(String recommendCode);

    /**
     * 注册
     * @return
     */
    Observable<BaseResponse> addAccount(Account account);

    /**
     * 查询明细
     * @param bean
     * @return
     */
    Observable<BaseResponse> findList(String copartnerId, TransterLogFromDTO bean);


    /**
     * 重置密码
     * @return
     */
    Observable<BaseResponse> resetPassword(String mobile,
                                           String password,
                                           String code,
                                           String confirmPassword);

    /**
     * 获取我账户余额
     * @return
     */
    Observable<BaseResponse> getMyBalance(String copartnerId);

    /**
     * 收益
     * @return
     */
    Observable<BaseResponse> getProfit(String copartnerId, TransProfitQueryDTO bean);

    /**
     * 修改支付密码
     * @param requestParams
     * @return
     */
    Observable<BaseRes> editPayPassword(String requestParams, String payPassword, String code);

    /**
     * 流水
     * @param queryModel
     * @return
     */
    Observable<BaseResponse> getWithdrawHistory(String copartnerId,
                                                String queryModel,
                                                int page,
                                                int limit);

    /**
     * 获取收益金额和余额信息
     * @param queryModel
     * @return
     */
    Observable<BaseResponse> getProfitAndBalance(String copartnerId, TransProfitQueryDTO queryModel);

    /**
     * 股东结构
     * @return
     */
    Observable<BaseResponse> groupProfit(String copartnerId, String startTime, String endTime);

    /**
     * 股东结构所有
     * @return
     */
    Observable<BaseResponse> groupProfitAll(String copartnerId, String companyNo);

    /**
     * 分润分析
     * @return
     */
    Observable<BaseResponse> getAnalyse(String copartnerId, TransAnalyseQueryDTO bean);


    /**
     * 添加
     * @return
     */
    Observable<BaseRes> bandCard(BandCardFormDTO transactionDetailsDTO);

    /**
     * 获取
     * @return
     */
    Observable<BaseResponse> queryBandCardList(String id);



    /**
     * Sends the whole settlement form as one SettlementFormDTO with no separate key argument,
     * whereas getBillingInfo below needs both an id and a copartnerId and answers with a typed
     * BillingInfoBean; this write returns only the untyped BaseResponse, so the signature promises
     * no updated BillingInfoBean back.
     */
    Observable<BaseResponse> changeBillingInfo(SettlementFormDTO settlementFormDTO);


    /**
     * 获取结算信息
     * @param id
     * @return
     */
    Observable<BaseRes<BillingInfoBean>> getBillingInfo(String id, String copartnerId);


    /**
     * 编辑头像
     * @param requestParams
     * @param headIcon
     * @return
     */
    Observable<BaseRes> editHeadIcon(String requestParams, String headIcon);


    /**
     * 获取流水
     * @param id
     * @param bean
     * @return
     */
    Observable<BaseResponse> getList(String id, TransDetailFromDTO bean);



    /**
     * The only method in this interface whose result uses the BaseRess envelope; code subscribing
     * here must handle that type rather than BaseRes or BaseResponse, and changing the envelope
     * would affect every caller of this one method.
     */
    Observable<BaseRess> feekback(FeedBackFormDTO feedBackForm);



    /**
     * 获取modes
     * @return
     */
    Observable<BaseRes<TypeOfPayMentBean>> typeOfPayMent();


    /**
     * app 入口
     * @return
     */
    Observable appEntrance();

    /**
     * 获取验证码
     * @param phone
     * @return
     */
    Observable<BaseRes> sendMessage(String phone, int type);
    /**
     * 首页
     * @param pageNum
     * @param pageSize
     * @return
     */
    Observable<BaseRes<AnnouncementBean>> announcement(int pageNum, int pageSize);
    /**
     * 首页
     * @return
     */
    Observable<BaseRes<ArrayList<AdvertisementBean>>> advertisement(int pageNum, int pageSize);

    /**
     * 首页
     * @return
     */
    Observable<BaseRes<ActionBean>> activity(int pageNum, int pageSize);


    /**
     * 首页
     * @param userId
     * @param pageNum
     * @return
     */
    Observable<BaseRes<PosterBean>> poster(int userId,
                                           int pageNum);

    /**
     * 验证是否存在安全码
     * @param phone
     * @param code
     * @return
     */
    Observable<BaseRes<CheckPowerBean>> check(int phone, String code);
    /**
     * 调额记录
     * @return
     */
    Observable<BaseRes<ApplicationsRecordBean>> applicationsRecord(String applyState,
                                                                    int applyType,
                                                                    int paltformId,
                                                                    int appType);

    /**
     * 流水明 型
     * @return
     */
    Observable<BaseRes<TypePayDetailRes>> getListByYearMonth(String payYear,
                                                             String payMonth,
                                                             String payDay,
                                                             String payType,
                                                             int payWay,
                                                             int pageNum,
                                                             int pageSize,
                                                             String merchantNo,
                                                             String userId);

    /**
     * 调额详 信
     * @param applyId
     * @return
     */
    Observable<BaseRes<ApplyDetailBean>> applyDetail(String applyId);
    /**
     * 调额详 信POS
     * @param applyId
     * @return
     */
    Observable<BaseRes<ApplyDetailPosBean>> applyDetailPos(String applyId, String merchantNo);

    /**
     * 余额不稳定商户
     * @return
     */
    Observable<BaseRes<MaterilaUnsteadyBean>> getActiviteList(String userId,
                                                              int pageNum,
                                                              int pageSize,
                                                              String appType);

    /**
     * 首页
     * @return
     */
    Observable<BaseRes<StartPage>> getStartPage();

    /**
     * 还款计划
     * @param applyState
     * @param idNo
     * @param pageNum
     * @param pageSize
     * @return
     */
    Observable<BaseRes<RepayPlanBean>> repayPlan(int applyState,
                                                 String idNo,
                                                 int pageNum,
                                                 int pageSize);
    /**
     * 还款详情
     * @param accountNo
     * @return
     */
    Observable<BaseRes<RepayPlanDetailBean>> getRepayPlanDetailList(String accountNo,
                                                                    int idNo);


    /**
     * 借款首页
     */
    Observable<BaseRes<BorrowMoneyDataBean>> borrowMoneyData(String userId);

    /**
     * 签约查询
     */
    Observable<BaseRes<AppVenturePictureBean>> getAppVenturePicture();

    /**
     * 客户合同
     */
    Observable<BaseRes<ContractByApplyOrderNoBean>> getContractByApplyOrderNo(String applyOrderNo);

    /**
     * 查询 约所有 户信息和 据
     */
    Observable<BaseRes<FindlistByPartnerBean>> getFindlistByPartner(String userId,
                                                                    String partnerNo,
                                                                    String partnerIdNo,
                                                                    int alphabet,
                                                                    String contractNo,
                                                                    String startTime,
                                                                    String endTime,
                                                                    String channelId,
                                                                    int pageNum,
                                                                    int pageSize,
                                                                    List<String> cloudMinePartnerIds);

    /**
     * 借款记录
     * @param userId
     * @param pageNum
     * @param pageSize
     * @return
     */
    Observable<BaseRes<BorrowRecordBean>> borrowRecord(int type,
                                                       String userId,
                                                       int pageNum,
                                                       int pageSize,
                                                       String realName,
                                                       String phone,
                                                       String typeOnly,
                                                       String applyFrom,
                                                       String startTime,
                                                       String endTime);

    /**
     * 查询金 未成功记
     * @param userId
     * @return
     */
    Observable<BaseRes<BorrowRecordFailBean>> borrowRecordFailList(String userId);

    /**
     * 查询金 成功记
     * @return
     */
    Observable<BaseRes<BorrowRecordSuccessBean>> borrowRecordSuccessList(BorrowRecordSuccessDTO borrowRecordSuccessDTO);


    Observable<BaseRes<SelectRateApplyListBean>> selectRateApplyListPos(String userId,
                                                                        String merchantChannelNo,
                                                                        String businessLicenseCode,
                                                                        int pageNum,
                                                                        int pageSize,
                                                                        String passageWayCode);

    /**
     * 查询商户调额记录
     * @param idNo
     * @param phone
     * @return
     */
    Observable<BaseRes<SelectRAteApplyBean>> selectRAteApplyList(String idNo,
                                                                 int phone,
                                                                 int pageSize,
                                                                 String realName,
                                                                 String applyFrom
    );

    /**
     * 查询传统商户
     * @param businessLicenseCode
     * @return
     */
    Observable<BaseRes> traditionMerchantDetailCheck(String bankCardNo,
                                              String bankMobile,
                                              String bankName,
                                              String businessLicenseCode);

    /**
     * pos调额
     * @return
     */
    Observable<BaseRes> rateApplyByApp(RateApplyByAppDTO rateApplyByAppDTO);

    /**
     *  传统调额
     * @param traditionRateApplyDTO
     * @return
     */
    Observable<BaseRes> rateApplyByApp1(TraditionRateApplyDTO traditionRateApplyDTO);

    /**
     *  传统调额中科
     * @param traditionRateApplyDTO
     * @return
     */
    Observable<BaseRes> rateDqApplyByApp1(TraditionRateApplyDTO traditionRateApplyDTO);


    /**
     * 获取管理员
     * @param userId
     * @return
     */
    Observable<BaseRes<UserInfo>> getCompartnerInfo(String userId);

    /**
     * pos商机分配刷新接口
     * @param applyOrderNo
     * @return
     */
    Observable<BaseRes> order(String applyOrderNo);

    /**
     * 可以刷新的套餐
     * @return
     */
    Observable<BaseRes<ReadyTemplateBean>> getReadyTemplateList();

    /**
     * 可以刷新的机器列表
     * @return
     */
    Observable<BaseRes<ReadyMachineBean>> getReadyMachineList();


    /**
     * 刷新SN码
     * @return
     */
    Observable<BaseRes> appReadySnCode(String readySnCode,
                                       String bindGoodsIds,
                                       String sn,
                                       String userId);

    /**
     *查可用套餐列表分页
     * @return
     */
    Observable<BaseRes<ReadyMachineListBean>> appReadyMachineList(ReadyMachineListDTO readyMachineListDTO);


    /**
     *使用码支付
     * @return
     */
    Observable<BaseRes> payMoney(PayMoneyDTO payMoneyDTO);

    /**
     *付款金额列表
     * @return
     */
    Observable<BaseRes<PayMoneyAllListBean>> getPayMoneyAllList(String payMoneyType,
                                                                int pageNum,
                                                                int pageSize);

    /**
     * 最新提现列表查询
     * @return
     */
    Observable<BaseRes> listExtractCashLogByAppDq(String applicationType,
                                            int pageNum,
                                            int pageSize);

    /**
     * 最新提现列表查询
     * @return
     */
    Observable<BaseRes> listExtractCashLogByApp(String applicationType,
                                                int pageNum,
                                                int pageSize);


    /**
     * 未绑定列表查询
     * @return
     */
    Observable<BaseRes<FindUnBindListBean>> getFindMainUnBindList(List<String> machineIds,
                                                                int pageNum,
                                                                int pageSize,
                                                                  String cloudMinePartnerId);

    /**
     * 未申请列表
     * @return
     */
    Observable<BaseRes<FindlistByBean>> getFindlistByC(String realName,
                                                       int phone,
                                                       int pageSize,
                                                       String startTime,
                                                       String endTime,
                                                       String copartnerId,
                                                       String appType,
                                                       String idNo,
                                                       String mobile,
                                                       String createDateStart,
                                                       int status);

    // 密码登陆 新增控制怎么跳转接口
    Observable<BaseRes<PersonalInfo>> loginNew(String phone,
                                               String password,
                                               String status);

    /**
     * 穿透刷新
     * @return
     */
    Observable<BaseResponse> getAllRecallMachine(String id, GetAllotAbleMachineDTO bean);

    /**
     * 查看分润分析
     * @return
     */
    Observable<BaseResponse> getAnalyseByDay(String copartnerId, TransAnalyseQueryDTO queryModel);
    /**
     * 查看分润分析
     * @return
     */
    Observable<BaseResponse> getAnalyseByMonth(String copartnerId, TransAnalyseQueryDTO queryModel);

    /**
     * 合作伙伴分润分析
     * @return
     */
    Observable<BaseResponse> getCopartnerAnalyseByDay(String copartnerId, CopartnerAnalyseQueryDTO queryModel);

    /**
     * 合作伙伴分润分析
     * @return
     */
    Observable<BaseResponse> getCopartnerAnalyseByMonth(String copartnerId, CopartnerAnalyseQueryDTO queryModel);


    /**
     * 子 伙伴
     * @return
     */
    Observable<BaseResponse> getChildCopartner(String copartnerId, ChildCopartnerFromDTO queryModel);


    /**
     * 滞留次额
     * @return
     */
    Observable<BaseResponse> getAllotAbleMachine(String copartnerId, GetAllotAbleMachineDTO queryModel);

    /**
     * 滞留次借
     * @return
     */
    Observable<BaseResponse> getRecallAbleMachine(String copartnerId, GetAllotAbleMachineDTO queryModel);


    /**
     * Takes no arguments and returns BaseRes without a type argument, so the payload type is
     * unchecked and anything read from it needs a cast; nothing in the signature names which
     * session or user is affected.
     */
    Observable<BaseRes> logout();

    /**
     * Answers a phone and password with a BaseRes carrying a JwToken, while loginNew above takes
     * an extra status string and answers with PersonalInfo instead; the two log-in methods hand
     * callers different result beans and are not interchangeable.
     */
    Observable<BaseRes<JwToken>> login(String phone, String password);

    /**
     * Takes no parameters yet yields a BaseRes<UserInfo>, the same bean type getCompartnerInfo
     * returns for an explicit userId; whatever identifies the user being refreshed is not passed
     * through this signature.
     */
    Observable<BaseRes<UserInfo>> refreshToken();

    /**重置支付密码**/
    Observable<BaseRes> setPayPassword(SetPayPasswordDTO setPayPasswordDTO);

    /**注册出款**/
    Observable<BaseRes<RegAccountBean>> getRegAccount(int type, String userId, int pageNum, int pageSize,
                                                      String realName, String phone, String applyFrom, String startTime,
                                                      String endTime, String typeOnly);

    /**
     * Takes idNo as an int, like getRepayPlanDetailList, whereas getRepayMentDetails at the end of
     * the interface takes idNo as a String; a caller holding the string form must convert it
     * first, and Integer.parseInt turns "007" into 7, so leading zeros do not survive the
     * conversion.
     */
    Observable<BaseRes<RepayMentOnTimeBean>> getRepayMentOnTime(String userId, int idNo);

    /**修改密码**/
    Observable<BaseResponse> editPassword(String id, String oldPassword, String newPassword, String token);

    /**解绑银行卡**/
    Observable<BaseRes> UnBindBankCard(String accNo, String mobile);

    /**设置默认银行卡**/
    Observable<BaseRes> setDefultBankCard(String id, String bankCardId, String token);

    /**提现提交接口**/
    Observable<BaseResponse> withdrawBalance(String phone, ExtractCashLogFormDTO extractCashLogFormDTO);

    /**加入购物车**/
    Observable<BaseRes> shopCarAdd(ShopCarFormDTO shopCarFormDTO);

    /**获取购物车列表**/
    Observable<BaseRes<ShopCarsListBean>> getShopCarByApp(String phone);

    /**获取机器列表**/
    Observable<BaseRes<GoodsListBean>> getMachineListByApp(int buyType, int parentId, String minType, String keyword);

    /**获取机器类型列表**/
    Observable<BaseRes<GoodsTypeListBean>> goodsTypes();

    /**购物车余额充足性验证查询**/
    Observable<BaseRes<BalanceBean>> shopCartBalance(String shopCarIds, String addressId);

    /**购物车订单创建**/
    Observable<BaseRes<AddCarOrderBean>> addShopCarOrderByApp(String shopCarIds, String addressId, String idNo, String orderUserId);
    /**创建单个订单**/
    Observable<BaseRes<AddCarOrderBean>> addOrderByApp(String shopCarIds, String addressId, int num, String idNo, String orderUserId);
    /**单个余额充足性验证查询**/
    Observable<BaseRes<BalanceBean>> shopCartBalanceByNum(String shopCarIds, String addressId, int num, String orderUserId);
    /**单个余额充足性验证查询共动渠道**/
    Observable<BaseResponse> shopCartBalanceByNum2(String shopCarIds, String addressId, int num, String orderUserId);
    /**获取订单列表**/
    Observable<BaseRes<OrderListBean>> getOrderListByApp(String shopCarIds, int addressId, int num, int orderUserId);

    /**根据订单号查询订单详情**/
    Observable<BaseRes<OrderStatus>> getOrderPayStatusByApp(String orderNo);
    /**取消订单**/
    Observable<BaseRes> cancelOrderByApp(String orderNo, String phone);
    /**收货人**/
    Observable<BaseRes<ReceiverInfo>> addReceiverInfoByApp(ReceiverInfoFormDTO receiverInfoFormDTO);
    /**获取收货人信息**/
    Observable<BaseRes<ReceiverInfoListBean>> getReceiverInfoByApp(String userId);
    /**删除地址**/
    Observable<BaseRes> deleteReceiverInfoByApp(String id);
    /**修改推荐地址**/
    Observable<BaseRes<ReceiverInfo>> updateReceiverInfoByApp(String id, ReceiverInfoFormDTO receiverInfoFormDTO);
    /**修改购物车数量**/
    Observable<BaseRes> updateCount(String id, int phone);
    /**删除购物车**/
    Observable<BaseRes> deleteShopCar(String phone);
    /**获取默认收货地址**/
    Observable<BaseRes<ReceiverInfo>> getDefaultAddressByApp(String phone);
    /**机具上传**/
    Observable<BaseRes<AddResInfo>> addResourcePicInfo(String userId, ResourcePicture resourcePicture);
    /**
     * All three parameters, named phone, pageDesc and statusCode, are ints here, while
     * getCopartnerRecallCard just below declares parameters with the same three names as Strings;
     * callers must pass the matching type for each method, and an int cannot carry leading zeros
     * or values above 2147483647.
     */
    Observable<BaseRes<LessonBean>> getCopartnerLessonList(int phone, int pageDesc, int statusCode);
    /**穿透列表**/
    Observable<BaseRes<FlowCard>> getCopartnerRecallCard(String phone, String pageDesc, String statusCode);


    /**合作伙伴调额审核**/
    Observable<BaseResponse> allot(String id, AllotDTO2 allotDTO);
    /**合作伙伴调额列表查询**/
    Observable<BaseRes<FlowCard>> getCopartnerAllotCard(String phone, String resourceUrl, String sn);
    /**合作伙伴调额查询**/
    Observable<BaseRes<CopartnerBorrowInfoBean>> getCopartnerBorrowInfo(String userId);
    /**合作伙伴返佣标准调整申请记录查询**/
    Observable<BaseRes<CopartnerBorrowStandardBean>> getCopartnerBorrowStandard(String userId);
    /**合作方团队列表统计自己下级**/
    Observable<BaseRes<CopartnerCountBean>> getCopartnerCount(String userId, String pageStart, String pageLimit);

    /**PRO开通申请记录查询**/
    Observable<BaseRes<List<CopartnerAllotCard>>> getAppCopartnerAllotCard(String userId,
                                                                           String startTime,
                                                                           String endTime,
                                                                           int status);

    /**合作伙伴穿透申请记录**/
    Observable<BaseRes<List<CopartnerAllotCard>>> getAppCopartnerRecallCard(String userId,
                                                                            String startTime,
                                                                            String endTime,
                                                                            int status);



    /**穿透**/
    Observable<BaseResponse> recall(String copartnerId, RecallFromDTO2 queryModel);
    /**合作方穿透历史流水统计**/
    Observable<BaseRes<TransactionDetailsBean>> getTransactionDetails(String userId, TransactionDetailsDTO queryModel);
    /**跨月**/
    Observable<BaseResponse> getListByYearMonth(String copartnerId,
                                                int year,
                                                int month,
                                                int pageNum,
                                                int pageSize,
                                                int copartnerStatus);

    /**合作方查询直属下级**/
    Observable<BaseRes<Partner>> getRelationBook(String copartnerId, String createDateStart);

    /**合作方团队放款贷款息费累计列表**/
    Observable<BaseRes<LoanInterestBean>> loanInterestTotal(int type, String pageNum, int userId, int pageSize);

    /**
     * Reuses TransProfitQueryDTO, the query object also taken by getProfit and
     * getProfitAndBalance, but keys it by merchantNo instead of copartnerId and returns a
     * GetProfitNewResponse inside BaseRes rather than the untyped BaseResponse, so the result bean
     * is fixed by the signature.
     */
    Observable<BaseRes<GetProfitNewResponse>> getProfitNew(String merchantNo, TransProfitQueryDTO queryModel);

    /**
     * Looks up by a String id plus an int type; the signature does not restrict which type values
     * are accepted, and the result is typed as IdentityBean inside BaseRes.
     */
    Observable<BaseRes<IdentityBean>> identity(String id, int type);

    /**
     * Submits a ConpartnerAllotCardFromDTO and returns a raw BaseRes with no payload type;
     * recallCard below has the same shape with RecallConpartnerCardDTO as its input.
     */
    Observable<BaseRes> allotCard(ConpartnerAllotCardFromDTO conpartnerAllotCardFromDTO);

    /**
     * Mirrors allotCard with its own DTO type; because both return raw BaseRes, the signature
     * offers no typed bean to inspect, and any outcome data must be read from the envelope.
     */
    Observable<BaseRes> recallCard(RecallConpartnerCardDTO recallConpartnerCardDTO);

    /**
     * Has exactly the same parameter and result types as appConpatnerCardLog below, so the
     * compiler cannot catch a call to the wrong one; only the method name distinguishes them.
     */
    Observable<BaseRes<CardLogs>> conpartnerCardLog(AllotRecallCardQueryDTO queryDTO);

    /**
     * Identical signature to conpartnerCardLog above; one AllotRecallCardQueryDTO shape serves
     * both queries, so a field added to that DTO changes what both methods accept.
     */
    Observable<BaseRes<CardLogs>> appConpatnerCardLog(AllotRecallCardQueryDTO queryDTO);

    /**
     * Sends the unbinding request as one UnBindMachinesDTO and gets a raw BaseRes with no typed
     * payload, unlike getFindMainUnBindList, which returns a typed FindUnBindListBean for a list
     * of machine ids, paging values and a cloudMinePartnerId.
     */
    Observable<BaseRes> applyUnBind(UnBindMachinesDTO unBindMachinesDTO);

    /**
     * Takes a single id string and returns the outcome typed as CheckPackageResponse inside
     * BaseRes; no paging or filter arguments are accepted.
     */
    Observable<BaseRes<CheckPackageResponse>> checkPackage(String id);

    /**
     * Keyed only by copartnerId with no date range or query DTO, unlike getAnalyse,
     * getAnalyseByDay and getAnalyseByMonth, which all take a TransAnalyseQueryDTO; the result is
     * typed as AnalyseNewBean.
     */
    Observable<BaseRes<AnalyseNewBean>> getAnalyseNew(String copartnerId);

    /**
     * Same single copartnerId input as getAnalyseNew but typed to AnalyseBean, so the two return
     * different bean classes for the same argument and callers cannot swap one for the other.
     */
    Observable<BaseRes<AnalyseBean>> getAnalyseV3(String copartnerId);

    /**
     * Takes only a userId and returns BaseRes<BorrowLogoBean>; like borrowMoneyData it needs no
     * paging arguments.
     */
    Observable<BaseRes<BorrowLogoBean>> getBorrowLogo(String userId);

    /**
     * Keyed by copartnerId but returns the untyped BaseResponse rather than a parameterised
     * BaseRes, so any account fields must be read from the envelope by the caller.
     */
    Observable<BaseResponse> getIncomeAccountByCopartnerId(String copartnerId);

    /**
     * Takes idNo as a String, unlike getRepayMentOnTime and getRepayPlanDetailList, which take it
     * as an int; userId is likewise a String, and the result is typed as RepayMentDetailsBean.
     */
    Observable<BaseRes<RepayMentDetailsBean>> getRepayMentDetails(String userId, String idNo);
}
