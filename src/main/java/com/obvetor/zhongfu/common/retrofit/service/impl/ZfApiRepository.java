/*
 * Gives the app a single shared gateway to its backend services. One lazily created instance
 * builds nine Retrofit proxies, each on a base URL made of one host plus a per-service path
 * segment. Every public method forwards its arguments to one proxy call and returns that call's
 * RxJava Observable after composing it with a transformer from RxComposerFactory. A few order and
 * mall methods first pack their arguments into a HashMap of string values. Hosts come from the
 * zf.server system property, read once when the class is initialized. The only state is the
 * singleton and the proxy fields, which are assigned once in the constructor and read afterwards.
 */
package com.obvetor.zhongfu.common.retrofit.service.impl;

import android.text.TextUtils;

import com.obvetor.zhongfu.common.bean.ActionBean;
import com.obvetor.zhongfu.common.bean.AddCarOrderBean;
import com.obvetor.zhongfu.common.bean.AddResInfo;
import com.obvetor.zhongfu.common.bean.AdvertisementBean;
import com.obvetor.zhongfu.common.bean.AnalyseBean;
import com.obvetor.zhongfu.common.bean.AnalyseNewBean;
import com.obvetor.zhongfu.common.bean.AnnouncementBean;
import com.obvetor.zhongfu.common.bean.AppEntranceBean;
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
import com.obvetor.zhongfu.common.retrofit.RetrofitClient;
import com.obvetor.zhongfu.common.retrofit.RxComposerFactory;
import com.obvetor.zhongfu.common.retrofit.api.ApiService;
import com.obvetor.zhongfu.common.retrofit.api.BorrowService;
import com.obvetor.zhongfu.common.retrofit.api.IncomeService;
import com.obvetor.zhongfu.common.retrofit.api.MachineApiService;
import com.obvetor.zhongfu.common.retrofit.api.MallApiService;
import com.obvetor.zhongfu.common.retrofit.api.OrderApiService;
import com.obvetor.zhongfu.common.retrofit.api.PushApiService;
import com.obvetor.zhongfu.common.retrofit.api.ResourceApiService;
import com.obvetor.zhongfu.common.retrofit.api.WithdrawService;
import com.obvetor.zhongfu.common.retrofit.observer.BaseRes;
import com.obvetor.zhongfu.common.retrofit.observer.BaseResponse;
import com.obvetor.zhongfu.common.retrofit.observer.BaseRess;
import com.obvetor.zhongfu.common.retrofit.service.IZfApiRepository;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements IZfApiRepository as a pure pass-through. No method caches results, retries, or stores
 * tokens or user data, so each call depends only on its arguments and the proxy it reaches.
 */
public class ZfApiRepository implements IZfApiRepository {
    /**
     * Proxy built on the COPARTNER-SERVICE segment. Account, login, password, identity and bank
     * card calls go through it; the other eight fields are the same kind of proxy, one per service
     * segment.
     */
    private ApiService apiService;
    private MachineApiService machineApiService;
    private ResourceApiService resourceApiService;
    private IncomeService incomeService;
    private WithdrawService withdrawService;
    private PushApiService pushApiService;
    private OrderApiService orderApiService;
    private MallApiService mallApiService;
    private BorrowService borrowService;
    /**
     * Stays null until the first getInstance call, then holds the object every later call returns.
     */
    private static ZfApiRepository instance = null;
    private static final String H5URL_DEBUGHOST = "http://test.apph5.service.example/";
    /**
     * Evaluated once at class initialization. When zf.server is set, its value replaces the
     * default here and in the other two host constants, so setting the property after the class
     * has loaded changes none of them.
     */
    private static final String H5URL_HOST = System.getProperty("zf.server", "http://apph5.service.example/");
    private static final String QR_CODE_DEBUGHOST = "http://service-test.example:8999/";
    /**
     * Takes the same zf.server value as the other hosts when the property is set. This constant
     * and the H5 one are not read by the constructor, which builds every proxy from API_HOST.
     */
    private static final String QR_CODE_HOST = System.getProperty("zf.server", "http://service.example:8999/");
    // The stand-in server replaces every host when the zf.server setting names it.
    private static final String API_HOST = System.getProperty("zf.server", "http://api.service.example:8888/");
    /**
     * Its value comes from System.getProperty, so it is not a compile-time constant. Classes that
     * read it therefore get the runtime value rather than a copy inlined when they were compiled.
     */
    public static final String H5URL = H5URL_HOST;
    /**
     * Public view of QR_CODE_HOST. Like H5URL, it resolves at class initialization, so it follows
     * zf.server when that property is set.
     */
    public static final String QR_CODE_URL = QR_CODE_HOST;


    /**
     * The first call runs the constructor, which builds all nine Retrofit instances, so that
     * caller pays the setup cost. Every later call returns the same object without rebuilding
     * anything.
     */
    public static ZfApiRepository getInstance() {
        if (null == instance) {
            instance = new ZfApiRepository();
        }
        return instance;
    }
    /**
     * Each statement takes a builder from RetrofitClient, sets a base URL and calls build before
     * the next statement runs. Each Retrofit instance therefore keeps its own base URL, even if
     * getRetrofitBuilder hands back the same builder object every time.
     */
    private ZfApiRepository() {
        // Retrofit rejects a base URL whose path does not end in a slash. Every segment here ends
        // with one. A zf.server value also needs its own trailing slash, or the segment is glued
        // onto the port or last path part instead of forming a new path component.
        apiService = RetrofitClient.getInstance().getRetrofitBuilder().baseUrl(API_HOST + "COPARTNER-SERVICE/").build().create(ApiService.class);
        machineApiService = RetrofitClient.getInstance().getRetrofitBuilder().baseUrl(API_HOST + "MACHINE-SERVICE/").build().create(MachineApiService.class);
        resourceApiService = RetrofitClient.getInstance().getRetrofitBuilder().baseUrl(API_HOST + "RESOURCE-SERVICE/").build().create(ResourceApiService.class);
        incomeService = RetrofitClient.getInstance().getRetrofitBuilder().baseUrl(API_HOST + "PROCEEDS-SERVICE/").build().create(IncomeService.class);
        withdrawService = RetrofitClient.getInstance().getRetrofitBuilder().baseUrl(API_HOST + "FUNDS-SERVICE/").build().create(WithdrawService.class);
        // This proxy uses the PUSH-SERVICE2 segment. In this class only getMessageListByApp goes
        // through it, so a change here affects that one method.
        pushApiService = RetrofitClient.getInstance().getRetrofitBuilder().baseUrl(API_HOST + "PUSH-SERVICE2/").build().create(PushApiService.class);
        orderApiService = RetrofitClient.getInstance().getRetrofitBuilder().baseUrl(API_HOST + "ORDER-SERVICE/").build().create(OrderApiService.class);
        mallApiService = RetrofitClient.getInstance().getRetrofitBuilder().baseUrl(API_HOST + "GOODS-SERVICE/").build().create(MallApiService.class);
        borrowService = RetrofitClient.getInstance().getRetrofitBuilder().baseUrl(API_HOST + "BORROW-SERVICE/").build().create(BorrowService.class);
    }


    //获取验证吗
    @Override
    public Observable<BaseResponse> getVerifyCode(String mobile, int type) {
        // Builds no request itself: it returns ApiService's Observable composed with
        // switchSchedulers, as almost every method below does. Neither mobile nor type is checked
        // here.
        return apiService.getVerifyCode(mobile, type).compose(RxComposerFactory.switchSchedulers());
    }

    //验证手机号
    @Override
    public Observable<BaseResponse> verifyMobile(String mobile, String checkCode) {
        // Both arguments are Strings, so swapping mobile and checkCode would still compile. The
        // order must match ApiService.verifyMobile's parameters.
        return apiService.verifyMobile(mobile,  checkCode).compose(RxComposerFactory.switchSchedulers());
    }

    /**
     * One-argument forward that returns the non-generic BaseResponse, so the result carries no
     * typed payload for the caller to unpack.
     */
    @Override
    public Observable<BaseResponse> checkRecommandCode(String checkCode) {
        return apiService.checkRecommandCode(checkCode).compose(RxComposerFactory.switchSchedulers());
    }

    /**
     * Sends the whole Account object as the caller built it. Nothing here fills in or checks its
     * fields.
     */
    @Override
    public Observable<BaseResponse> addAccount(Account account) {
        return apiService.addAccount(account).compose(RxComposerFactory.switchSchedulers());
    }

    //登陆
    @Override
    public Observable<BaseRes<JwToken>> login(String account, String password) {
        // Returns the JwToken payload to the caller, and this repository keeps no copy. Methods
        // such as editPassword and authIdentity take the token string as an explicit argument, so
        // the caller has to hold on to it.
        return apiService.login(account, password).compose(RxComposerFactory.switchSchedulers());
    }

    @Override
    public Observable<BaseResponse> isIdentity(String copartnerId) {
       // Identifies the partner by copartnerId alone, with no token argument.
       return apiService.isIdentity(copartnerId).compose(RxComposerFactory.switchSchedulers());
    }

    //修改登陆密码
    @Override
    public Observable<BaseResponse> editPassword(String jwttoken, String copartnerId, String newPassword, String oldPassword) {
        // Passes the new password before the old one. editPayPassword near the end uses the
        // reverse order, old then new, so callers of the two must not be written alike.
        return apiService.editPassword(jwttoken, copartnerId, newPassword, oldPassword).compose(RxComposerFactory.switchSchedulers());
    }

    //获取通讯录
    @Override
    public Observable<BaseRes<Partner>> getRelationBook(String copartnerId, String seqType) {
        // seqType is forwarded as a String without checks. The Partner payload comes back wrapped
        // in BaseRes.
        return apiService.getRelationBook(copartnerId, seqType).compose(RxComposerFactory.switchSchedulers());
    }

    //认证接口
    @Override
    public Observable<BaseResponse> authIdentity(String jwttoken, AuthIdentity authIdentity) {
        // Applies RxComposerFactory.network() instead of switchSchedulers. Only four methods in
        // this class do so: authIdentity, getChildCopartner, checkIDCard and changeMobile.
        // Switching the transformer changes how this Observable is composed for every caller.
        return apiService.authIdentity(jwttoken, authIdentity).compose(RxComposerFactory.network());
    }

    //获取合伙人信息最新
    @Override
    public Observable<BaseRes<UserInfo>> getCompartnerInfo(String copartnerId) {
        // Takes no token, unlike editPassword. It returns the same UserInfo payload type as
        // refreshToken.
        return apiService.getCompartnerInfo(copartnerId).compose(RxComposerFactory.switchSchedulers());
    }

    //重置密码
    @Override
    public Observable<BaseResponse> resetPassword(String jwtToken, String mobile, String checkCode, String password) {
        // Carries the token together with mobile, checkCode and the new password. The three
        // Strings after the token must stay in this order to match the proxy.
        return apiService.resetPassword(jwtToken, mobile, checkCode, password).compose(RxComposerFactory.switchSchedulers());
    }

    //获取下级合伙人
    @Override
    public Observable<BaseResponse> getChildCopartner(String jwtToken, ChildCopartnerFromDTO childCopartnerFromDTO) {
        // Another of the four network()-composed calls. The token and the DTO are forwarded
        // unchanged.
        return apiService.getChildCopartner(jwtToken, childCopartnerFromDTO).compose(RxComposerFactory.network());
    }

    //判断用户信息是否正确
    @Override
    public Observable<BaseResponse> checkIDCard(String account, String idCard) {
        // Composed with network(), like authIdentity. account and idCard are both Strings, so
        // their order is not checked by the compiler.
        return apiService.checkIDCard(account, idCard).compose(RxComposerFactory.network());
    }

    //更换手机号
    @Override
    public Observable<BaseResponse> changeMobile(String oldMobile, String newMobile, String checkCode) {
        // Old mobile, new mobile, then checkCode, all Strings. A swap between the first two would
        // still compile and send the wrong number as the new one.
        return apiService.changeMobile(oldMobile, newMobile, checkCode).compose(RxComposerFactory.network());
    }

    //设置头像
    @Override
    public Observable<BaseRes> editHeadIcon(String copartnerId, String headIcon) {
        // Returns a raw BaseRes with no type argument, so callers get no typed payload from it.
        return apiService.editHeadIcon(copartnerId, headIcon).compose(RxComposerFactory.switchSchedulers());
    }

    //登陆最新推出的
    @Override
    public Observable<BaseRes<PersonalInfo>> loginNew(String account, String password, String type) {
        // Differs from login by the extra type argument and a PersonalInfo payload in place of
        // JwToken. Both methods remain and reach separate proxy methods.
        return apiService.loginNew(account, password, type).compose(RxComposerFactory.switchSchedulers());
    }

    //刷新token
    @Override
    public Observable<BaseRes<UserInfo>> refreshToken() {
        // Takes no arguments, and this class holds no token, so nothing here supplies the current
        // session to the request.
        return apiService.refreshToken().compose(RxComposerFactory.switchSchedulers());
    }

    //登出
    @Override
    public Observable<BaseRes> logout() {
        // Only issues the request. The repository has no session state of its own, so nothing
        // local is cleared here.
        return apiService.logout().compose(RxComposerFactory.switchSchedulers());
    }

    //获取用户银行卡
    @Override
    public Observable<BaseResponse> getIncomeAccountByCopartnerId(String copartnerId) {
        // Goes through the same proxy as queryBandCardList with the same single copartnerId
        // argument, but reaches a different ApiService method.
        return apiService.getIncomeAccountByCopartnerId(copartnerId).compose(RxComposerFactory.switchSchedulers());
    }

    //银行卡列表
    @Override
    public Observable<BaseResponse> queryBandCardList(String copartnerId) {
        // Same input as getIncomeAccountByCopartnerId. Both return the non-generic BaseResponse.
        return apiService.queryBandCardList(copartnerId).compose(RxComposerFactory.switchSchedulers());
    }

    //添加银行卡
    @Override
    public Observable<BaseRes> bandCard(BandCardFormDTO bandCardFormDTO) {
        // The whole BandCardFormDTO goes through unchanged, and the result is a raw BaseRes.
        return apiService.bandCard(bandCardFormDTO).compose(RxComposerFactory.switchSchedulers());
    }

    //设置默认银行卡
    @Override
    public Observable<BaseRes> setDefultBankCard(String id, String copartnerId, String bandCardNo) {
        // Three Strings in the order id, copartnerId, bandCardNo. They must line up with the
        // proxy's parameters, since the compiler cannot tell them apart.
        return apiService.setDefultBankCard(id, copartnerId, bandCardNo).compose(RxComposerFactory.switchSchedulers());
    }

    //解绑银行卡
    @Override
    public Observable<BaseRes> UnBindBankCard(String id, String bandCardNo) {
        // Takes id and bandCardNo but no copartnerId, unlike setDefultBankCard.
        return apiService.UnBindBankCard(id, bandCardNo).compose(RxComposerFactory.switchSchedulers());
    }

    /**
     * RESOURCE-SERVICE/resourcePicture
     */
    @Override
    public Observable<BaseRes<AddResInfo>> addResourcePicInfo(String jwttoken, ResourcePicture resourcePicture) {
        // First call through resourceApiService on the RESOURCE-SERVICE segment. The token is
        // passed explicitly. Among the resource methods, getUploadAuth returns BaseResponse and
        // feekback returns BaseRess; the rest return typed BaseRes.
        return resourceApiService.addResourcePicInfo(jwttoken, resourcePicture).compose(RxComposerFactory.switchSchedulers());
    }

    @Override
    public Observable<BaseResponse> getUploadAuth() {
        // Takes no arguments and returns the non-generic BaseResponse.
        return resourceApiService.getUploadAuth().compose(RxComposerFactory.switchSchedulers());
    }

    @Override
    public Observable<BaseRes<ArrayList<AdvertisementBean>>> advertisement(int pageNo, int pageSize) {
        // The page number comes before the page size here. The payload is an ArrayList of
        // AdvertisementBean inside BaseRes.
        return resourceApiService.advertisement(pageNo,pageSize).compose(RxComposerFactory.switchSchedulers());
    }

    @Override
    public Observable<BaseRes<LessonBean>> getCopartnerLessonList(int type, int pageNo, int pageSize) {
        // Argument order is type, then pageNo, then pageSize. All three are ints, so a swap would
        // still compile.
        return resourceApiService.getCopartnerLessonList(type,pageNo,pageSize).compose(RxComposerFactory.switchSchedulers());
    }

    @Override
    public Observable<BaseRess> feekback(FeedBackFormDTO dto) {
        // The repository method is spelled feekback while the proxy method is feedBack. Each name
        // belongs to its own interface, so renaming one side means editing that interface.
        return resourceApiService.feedBack(dto).compose(RxComposerFactory.switchSchedulers());
    }

    @Override
    public Observable<BaseRes<StartPage>> getStartPage() {
        return resourceApiService.getStartPage().compose(RxComposerFactory.switchSchedulers());
    }

    @Override
    public Observable<BaseRes<AnnouncementBean>> announcement(int pageNo, int pageSize) {
        return resourceApiService.announcement(pageNo,pageSize).compose(RxComposerFactory.switchSchedulers());
    }

    @Override
    public Observable<BaseRes<PosterBean>> poster(int pageNo, int pageSize) {
        return resourceApiService.poster().compose(RxComposerFactory.switchSchedulers());
    }

    @Override
    public Observable<BaseRes<ActionBean>> activity(int pageNo, int pageSize) {
        // Forwards pageNo and pageSize in that order to the activity endpoint.
        return resourceApiService.activity(pageNo,pageSize).compose(RxComposerFactory.switchSchedulers());
    }

    @Override
    public Observable<BaseRes<CheckPackageResponse>> checkPackage(String os) {
        // os is forwarded as a String without checks.
        return resourceApiService.checkPackage(os).compose(RxComposerFactory.switchSchedulers());
    }

    @Override
    public Observable<BaseRes<CheckPowerBean>> check(int sys, String ver) {
        // sys is an int and ver a String, passed in that order.
        return resourceApiService.check(sys,ver).compose(RxComposerFactory.switchSchedulers());
    }

    @Override
    public Observable<BaseRes<MaterilaUnsteadyBean>> getActiviteList(String pictureType, int pageSize, int pageNo, String isApp) {
        // pageSize comes before pageNo here, the reverse of advertisement and activity. Both are
        // ints, so callers have to follow this signature exactly.
        return resourceApiService.getActiviteList(pictureType,pageSize,pageNo,isApp).compose(RxComposerFactory.switchSchedulers());
    }

    @Override
    public Observable<BaseRes<AppEntranceBean>> appEntrance() {
        // No arguments; the AppEntranceBean result comes back wrapped in BaseRes.
        return resourceApiService.appEntrance().compose(RxComposerFactory.switchSchedulers());
    }

    @Override
    public Observable<BaseRes<AppVenturePictureBean>> getAppVenturePicture() {
        return resourceApiService.getAppVenturePicture().compose(RxComposerFactory.switchSchedulers());
    }

    @Override
    public Observable<BaseRes<IdentityBean>> identity(String imageUrl, int type) {
        // Sends an image URL and an int type, and returns an IdentityBean result.
        return resourceApiService.identity(imageUrl, type).compose(RxComposerFactory.switchSchedulers());
    }

    /**
     * MACHINE-SERVICE
     */
    //未绑定机具查询(分润)(根据合伙人查询可分配机具)
    @Override
    public Observable<BaseResponse> getAllotAbleMachine(String jwtToken, GetAllotAbleMachineDTO getAllotAbleMachineDTO) {
        // First call through machineApiService on the MACHINE-SERVICE segment.
        // GetAllotAbleMachineDTO is also the input of getRecallAbleMachine and
        // getAllRecallMachine. Each of the three reaches its own endpoint with the same request
        // shape.
        return machineApiService.getAllotAbleMachine(jwtToken, getAllotAbleMachineDTO).compose(RxComposerFactory.switchSchedulers());
    }

    //分润 不分配 机具实体的分配
    @Override
    public Observable<BaseResponse> allot(String jwtToken, AllotDTO2 allotDTO) {
        // Token plus AllotDTO2, forwarded without change.
        return machineApiService.allot(jwtToken, allotDTO).compose(RxComposerFactory.switchSchedulers());
    }

    //分配不分润  查询合伙人可回收的机具
    @Override
    public Observable<BaseResponse> getRecallAbleMachine(String jwtToken, GetAllotAbleMachineDTO getAllotAbleMachineDTO) {
        // Same token and DTO type as getAllotAbleMachine, but a different proxy method.
        return machineApiService.getRecallAbleMachine(jwtToken, getAllotAbleMachineDTO).compose(RxComposerFactory.switchSchedulers());
    }

    //回收 不回收 机具机具回收
    @Override
    public Observable<BaseResponse> recall(String jwtToken, RecallFromDTO2 recallFromDTO2) {
        // Forwards the token and a RecallFromDTO2 to the recall endpoint.
        return machineApiService.recall(jwtToken, recallFromDTO2).compose(RxComposerFactory.switchSchedulers());
    }

    //分润 调拨单管理  （正则）
    @Override
    public Observable<BaseResponse> findList(String jwtToken, TransterLogFromDTO transterLogFromDTO) {
        // Uses TransterLogFromDTO, as findTransterLogList does. The two differ only in the proxy
        // method called.
        return machineApiService.findList(jwtToken, transterLogFromDTO).compose(RxComposerFactory.switchSchedulers());
    }

    //分润 不分配 不分润 查询所有可回收的机具
    @Override
    public Observable<BaseResponse> getAllRecallMachine(String jwtToken, GetAllotAbleMachineDTO getAllotAbleMachineDTO) {
        // Third method that takes GetAllotAbleMachineDTO. It reaches its own endpoint.
        return machineApiService.getAllRecallMachine(jwtToken, getAllotAbleMachineDTO).compose(RxComposerFactory.switchSchedulers());
    }

    //商户进件
    @Override
    public Observable<BaseResponse> incoming(MerchantIncome merchantIncome) {
        // Takes no token; only the MerchantIncome body is sent.
        return machineApiService.incoming(merchantIncome).compose(RxComposerFactory.switchSchedulers());
    }

    //查询合伙人的调拨记录 （正则）
    @Override
    public Observable<BaseResponse> findTransterLogList(String jwtToken, TransterLogFromDTO transterLogFromDTO) {
        // Same inputs as findList, sent to a different proxy method.
        return machineApiService.findTransterLogList(jwtToken, transterLogFromDTO).compose(RxComposerFactory.switchSchedulers());
    }

    //查询合伙人分配卡片列表
    @Override
    public Observable<BaseRes<FlowCard>> getCopartnerAllotCard(String conpartnerId, String endCardNo, String startCardNo) {
        // The end card number comes before the start card number. Both are Strings, so a caller
        // that passes start first still compiles but sends the range reversed.
        return machineApiService.getCopartnerAllotCard(conpartnerId, endCardNo, startCardNo)
                .compose(RxComposerFactory.switchSchedulers());
    }

    //合伙人卡分配
    @Override
    public Observable<BaseRes> allotCard(ConpartnerAllotCardFromDTO conpartnerAllotCardFromDTO) {
        // The DTO is forwarded whole and the result is a raw BaseRes.
        return machineApiService.allotCard(conpartnerAllotCardFromDTO)
                .compose(RxComposerFactory.switchSchedulers());
    }

    //合伙人卡分配记录
    @Override
    public Observable<BaseRes<CardLogs>> conpartnerCardLog(AllotRecallCardQueryDTO allotRecallCardQueryDTO) {
        // Takes the same AllotRecallCardQueryDTO as appConpatnerCardLog but reaches a different
        // endpoint.
        return machineApiService.conpartnerCardLog(allotRecallCardQueryDTO)
                .compose(RxComposerFactory.switchSchedulers());
    }

    //合伙人卡回收查询
    @Override
    public Observable<BaseRes<FlowCard>> getCopartnerRecallCard(String conpartnerId, String endCardNo, String startCardNo) {
        // Same end-before-start order as getCopartnerAllotCard.
        return machineApiService.getCopartnerRecallCard(conpartnerId, endCardNo, startCardNo)
                .compose(RxComposerFactory.switchSchedulers());
    }

    //合伙人回收卡
    @Override
    public Observable<BaseRes> recallCard(RecallConpartnerCardDTO recallConpartnerCardDTO) {
        // The whole RecallConpartnerCardDTO goes through unchanged.
        return machineApiService.recallCard(recallConpartnerCardDTO)
                .compose(RxComposerFactory.switchSchedulers());
    }

    //合伙人可分配卡列表
    @Override
    public Observable<BaseRes<List<CopartnerAllotCard>>> getAppCopartnerAllotCard(String conpartnerId, String endCardNo, String startCardNo, int type) {
        // Keeps the end-before-start card order and adds an int type. The payload is a List of
        // CopartnerAllotCard.
        return machineApiService.getAppCopartnerAllotCard(conpartnerId, endCardNo, startCardNo, type)
                .compose(RxComposerFactory.switchSchedulers());
    }

    //合伙人可回收卡列表
    @Override
    public Observable<BaseRes<List<CopartnerAllotCard>>> getAppCopartnerRecallCard(String conpartnerId, String endCardNo, String startCardNo, int type) {
        // Same signature shape as getAppCopartnerAllotCard, sent to the recall-side proxy method.
        return machineApiService.getAppCopartnerRecallCard(conpartnerId, endCardNo, startCardNo, type)
                .compose(RxComposerFactory.switchSchedulers());
    }

    //合伙人卡分配记录
    @Override
    public Observable<BaseRes<CardLogs>> appConpatnerCardLog(AllotRecallCardQueryDTO allotRecallCardQueryDTO) {
        // Same DTO as conpartnerCardLog, sent to the app variant of the endpoint.
        return machineApiService.appConpatnerCardLog(allotRecallCardQueryDTO)
                .compose(RxComposerFactory.switchSchedulers());
    }

    //传统机具费率申请
    @Override
    public Observable<BaseRes> rateApplyByApp1(TraditionRateApplyDTO traditionRateApplyDTO) {
        // rateApplyByApp1 and rateDqApplyByApp1 take the same TraditionRateApplyDTO. Which one is
        // called decides the endpoint.
        return machineApiService.rateApplyByApp1(traditionRateApplyDTO).compose(RxComposerFactory.switchSchedulers());
    }

    //传统机具费率申请(电签)
    @Override
    public Observable<BaseRes> rateDqApplyByApp1(TraditionRateApplyDTO traditionRateApplyDTO) {
        // Same DTO as rateApplyByApp1, routed to the Dq variant.
        return machineApiService.rateDqApplyByApp1(traditionRateApplyDTO).compose(RxComposerFactory.switchSchedulers());
    }

    //传统机具费率申请列表
    @Override
    public Observable<BaseRes<SelectRateApplyListBean>> selectRateApplyListPos(String copartnerId, String startMerId, String endMerId, int pageNo, int pageSize, String machineType) {
        // Here startMerId precedes endMerId, unlike the card queries above where end comes first.
        // pageNo then pageSize, with machineType last.
        return machineApiService.selectRateApplyListPos(copartnerId, startMerId, endMerId, pageNo, pageSize, machineType).
                compose(RxComposerFactory.switchSchedulers());
    }

    //传统机具详情
    @Override
    public Observable<BaseRes<ApplyDetailPosBean>> applyDetailPos(String batchNo, String merId) {
        // Needs both batchNo and merId, while applyDetail below takes batchNo alone.
        return machineApiService.applyDetailPos(batchNo, merId).
                compose(RxComposerFactory.switchSchedulers());
    }

    //搜索
    @Override
    public Observable<BaseRes<FindlistByPartnerBean>> getFindlistByPartner(String merName, String belonger, String activityType, int status, String merId, String dRealName, String startDate, String endDate, int pageNo, int pageSize, List<String> copartnerId) {
        // Eleven arguments go through in a fixed order. status, pageNo and pageSize are primitive
        // ints, so they cannot be left null. copartnerId is a List of Strings, not a single id.
        return machineApiService.getFindlistByPartner(merName, belonger, activityType, status, merId, dRealName, startDate, endDate, pageNo, pageSize, copartnerId)
                .compose(RxComposerFactory.switchSchedulers());
    }
    //产品套机详情列表
    @Override
    public Observable<BaseRes<FindlistByBean>> getFindlistByC(String copartnerId, int pageSize, int pageNo, String merId, String merName, String snCode, String dRealName, String auditStatus, String endTime, String startTime, int type) {
        // pageSize precedes pageNo, and endTime precedes startTime. Callers must follow this
        // order, since same-typed swaps compile silently.
        return machineApiService.getFindlistByC(copartnerId, pageSize, pageNo, merId, merName, snCode, dRealName, auditStatus, endTime, startTime, type).compose(RxComposerFactory.switchSchedulers());
    }

    //申请费率申请
    @Override
    public Observable<BaseRes> rateApplyByApp(RateApplyByAppDTO rateApplyByAppDTO) {
        // Forwards a RateApplyByAppDTO, which is a different request type from the
        // traditional-machine rate methods.
        return machineApiService.rateApplyByApp(rateApplyByAppDTO).compose(RxComposerFactory.switchSchedulers());
    }

    //费率申请列表
    @Override
    public Observable<BaseRes<SelectRAteApplyBean>> selectRAteApplyList(String copartnerId, int pageNO, int pageSize, String startCode, String endCode) {
        // Parameters are pageNO, pageSize, then startCode before endCode.
        return machineApiService.selectRAteApplyList(copartnerId, pageNO, pageSize, startCode, endCode).compose(RxComposerFactory.switchSchedulers());
    }
    //申请详情
    @Override
    public Observable<BaseRes<ApplyDetailBean>> applyDetail(String batchNo) {
        // Looks the application up by batchNo only.
        return machineApiService.applyDetail(batchNo).compose(RxComposerFactory.switchSchedulers());
    }

    //机具解绑申请
    @Override
    public Observable<BaseRes> applyUnBind(UnBindMachinesDTO unBindMachinesDTO) {
        // The unbind request is sent as one DTO.
        return machineApiService.applyUnBind(unBindMachinesDTO).compose(RxComposerFactory.switchSchedulers());
    }

    //可解绑申请列表
    @Override
    public Observable<BaseRes<FindUnBindListBean>> getFindMainUnBindList(List<String> copartnerId, int pageNO, int pageSize, String startCode) {
        // copartnerId is a List of Strings here too, followed by pageNO, pageSize and startCode.
        return machineApiService.getFindMainUnBindList(copartnerId, pageNO, pageSize, startCode).compose(RxComposerFactory.switchSchedulers());
    }

    @Override
    public Observable<BaseRes<ReadyMachineBean>> getReadyMachineList() {
        // No arguments; the ReadyMachineBean result comes back wrapped in BaseRes.
        return machineApiService.getReadyMachineList().compose(RxComposerFactory.switchSchedulers());
    }

    @Override
    public Observable<BaseRes> appReadySnCode(String copartnerId, String snCodeType, String templateId, String snCode) {
        // Four Strings in the order copartnerId, snCodeType, templateId, snCode. The order must
        // match the proxy.
        return machineApiService.appReadySnCode(copartnerId, snCodeType, templateId, snCode).compose(RxComposerFactory.switchSchedulers());
    }

    @Override
    public Observable<BaseRes<ReadyMachineListBean>> appReadyMachineList(ReadyMachineListDTO readyMachineListDTO) {
        // Sends the whole ReadyMachineListDTO.
        return machineApiService.appReadyMachineList(readyMachineListDTO).compose(RxComposerFactory.switchSchedulers());
    }

    //传统机具商户录入
    @Override
    public Observable<BaseRes> traditionMerchantDetailCheck(String copartnerId, String merName, String mobile, String snCode) {
        // Four Strings: copartnerId, merName, mobile, snCode.
        return machineApiService.traditionMerchantDetailCheck(copartnerId, merName, mobile, snCode).compose(RxComposerFactory.switchSchedulers());
    }


    /**
     * PROCEEDS-SERVICE
     */
    //传统统跟套机机具详情 详情
    @Override
    public Observable<BaseResponse> getList(String jwtToken, TransDetailFromDTO transDetailFromDTO) {
        // First call through incomeService on the PROCEEDS-SERVICE segment. The token and a
        // TransDetailFromDTO are forwarded.
        return incomeService.getList(jwtToken, transDetailFromDTO).compose(RxComposerFactory.switchSchedulers());
    }

    //查询合伙人收益
    @Override
    public Observable<BaseResponse> getListByYearMonth(String copartnerId, int year, int month, int payType, int pageNo, int pageSize) {
        // One of two getListByYearMonth overloads. This one takes six arguments, with int year and
        // month, and returns BaseResponse. The other takes nine, with time strings, and returns a
        // typed BaseRes. Java picks between them by argument count and types.
        return incomeService.getListByYearMonth(copartnerId, year, month, payType, pageNo, pageSize).compose(RxComposerFactory.switchSchedulers());
    }

    //收益统计
    @Override
    public Observable<BaseResponse> getAnalyse(String jwtToken, TransAnalyseQueryDTO transAnalyseQueryDTO) {
        // Token plus TransAnalyseQueryDTO. getAnalyseByDay and getAnalyseByMonth take the same
        // pair.
        return incomeService.getAnalyse(jwtToken, transAnalyseQueryDTO).compose(RxComposerFactory.switchSchedulers());
    }

    //查询合伙人某一个月的收益数据
    @Override
    public Observable<BaseResponse> getProfit(String jwtToken, TransProfitQueryDTO transProfitQueryDTO) {
        // getProfit, getProfitNew and getProfitAndBalance all take a TransProfitQueryDTO. They
        // differ in endpoint and in result: BaseResponse here and in getProfitAndBalance, typed
        // GetProfitNewResponse in getProfitNew.
        return incomeService.getProfit(jwtToken, transProfitQueryDTO).compose(RxComposerFactory.switchSchedulers());
    }

    @Override
    public Observable<BaseRes<GetProfitNewResponse>> getProfitNew(String jwtToken, TransProfitQueryDTO transProfitQueryDTO) {
        // Same inputs as getProfit, but the result is typed.
        return incomeService.getProfitNew(jwtToken, transProfitQueryDTO).compose(RxComposerFactory.switchSchedulers());
    }
    //查询合伙人某一年的收益数据
    @Override
    public Observable<BaseResponse> groupProfit(String jwtToken, String copartnerId, String transYear) {
        // transYear is a String rather than an int.
        return incomeService.groupProfit(jwtToken, copartnerId, transYear).compose(RxComposerFactory.switchSchedulers());
    }

    //查询某一合伙人所有的收益数据
    @Override
    public Observable<BaseResponse> groupProfitAll(String jwtToken, String copartnerId) {
        // Drops the year argument that groupProfit takes.
        return incomeService.groupProfitAll(jwtToken, copartnerId).compose(RxComposerFactory.switchSchedulers());
    }

    //收益总算以及余额
    @Override
    public Observable<BaseResponse> getProfitAndBalance(String jwtToken, TransProfitQueryDTO transProfitQueryDTO) {
        // Shares the DTO type with getProfit.
        return incomeService.getProfitAndBalance(jwtToken, transProfitQueryDTO).compose(RxComposerFactory.switchSchedulers());
    }

    //收益统计按照日期查询
    @Override
    public Observable<BaseResponse> getAnalyseByDay(String jwtToken, TransAnalyseQueryDTO transAnalyseQueryDTO) {
        // Day and month variants take identical arguments. The proxy method alone decides the
        // grouping.
        return incomeService.getAnalyseByDay(jwtToken, transAnalyseQueryDTO).compose(RxComposerFactory.switchSchedulers());
    }

    //收益统计按照月份查询
    @Override
    public Observable<BaseResponse> getAnalyseByMonth(String jwtToken, TransAnalyseQueryDTO transAnalyseQueryDTO) {
        // Month counterpart of getAnalyseByDay.
        return incomeService.getAnalyseByMonth(jwtToken, transAnalyseQueryDTO).compose(RxComposerFactory.switchSchedulers());
    }

    //合伙人收益统计按照日期查询
    @Override
    public Observable<BaseResponse> getCopartnerAnalyseByDay(String jwtToken, CopartnerAnalyseQueryDTO copartnerAnalyseQueryDTO) {
        // Uses CopartnerAnalyseQueryDTO, not TransAnalyseQueryDTO.
        return incomeService.getCopartnerAnalyseByDay(jwtToken, copartnerAnalyseQueryDTO).compose(RxComposerFactory.switchSchedulers());
    }

    //合伙人收益统计按照月份查询
    @Override
    public Observable<BaseResponse> getCopartnerAnalyseByMonth(String jwtToken, CopartnerAnalyseQueryDTO copartnerAnalyseQueryDTO) {
        // Month counterpart of getCopartnerAnalyseByDay.
        return incomeService.getCopartnerAnalyseByMonth(jwtToken, copartnerAnalyseQueryDTO).compose(RxComposerFactory.switchSchedulers());
    }

    /**
     * push
     */
    @Override
    public Observable<BaseRes<PushMessageBean>> getMessageListByApp(
            String id, String immediate_type, int pageNo, int pageSize, String startTime, String endTime) {
        // The only method that uses pushApiService. Six arguments go through in order: id,
        // immediate_type, pageNo, pageSize, startTime, endTime.
        return pushApiService.getMessageListByApp(id, immediate_type, pageNo, pageSize, startTime, endTime).compose(RxComposerFactory.switchSchedulers());
    }

    /**
     * proceeds-service
     */
    @Override
    public Observable<BaseRes<TypePayDetailRes>> getListByYearMonth(String copartnerId, String endTime, String fromCopartnerMobile, String fromCopartnerName, int pageNo, int pageSize, int payType, String snCode, String startTime) {
        // The nine-argument overload. endTime comes second and startTime last, so the two time
        // strings are far apart in the argument list and easy to swap.
        return incomeService.getListByYearMonth(copartnerId,endTime,fromCopartnerMobile,fromCopartnerName,pageNo,pageSize,payType,snCode,startTime)
                .compose(RxComposerFactory.switchSchedulers());
    }

    @Override
    public Observable<BaseRes<ReadyTemplateBean>> getReadyTemplateList() {
        // No arguments, yet it goes through incomeService rather than machineApiService.
        return incomeService.getReadyTemplateList().compose(RxComposerFactory.switchSchedulers());
    }

    @Override
    public Observable<BaseRes<CopartnerCountBean>> getCopartnerCount( String copartnerId,String type, String macheType) {
        // Three Strings: copartnerId, type, macheType.
        return incomeService.getCopartnerCount(copartnerId,type,macheType).compose(RxComposerFactory.switchSchedulers());
    }

    //今日收益明细
    @Override
    public Observable<BaseRes<AnalyseNewBean>> getAnalyseNew(String copartnerId) {
        // Single copartnerId, with an AnalyseNewBean payload.
        return incomeService.getAnalyseNew(copartnerId).compose(RxComposerFactory.switchSchedulers());
    }

    @Override
    public Observable<BaseRes<AnalyseBean>> getAnalyseV3(String copartnerId) {
        // Same input as getAnalyseNew, with an AnalyseBean payload from a different endpoint.
        return incomeService.getAnalyseV3(copartnerId).compose(RxComposerFactory.switchSchedulers());
    }

    //交易明细列表
    @Override
    public Observable<BaseRes<TransactionDetailsBean>> getTransactionDetails(String jwtToken, TransactionDetailsDTO transactionDetailsDTO) {
        // Token plus TransactionDetailsDTO, with a typed TransactionDetailsBean result.
        return incomeService.getTransactionDetails(jwtToken, transactionDetailsDTO).compose(RxComposerFactory.switchSchedulers());
    }

    @Override
    public Observable<BaseResponse> getMyBalance(String copartnerId) {
        // First call through withdrawService on the FUNDS-SERVICE segment.
        return withdrawService.getMyBalance(copartnerId).compose(RxComposerFactory.switchSchedulers());
    }

    @Override
    public Observable<BaseResponse> getWithdrawRules(String copartnerId) {
        // Same single copartnerId input as getMyBalance.
        return withdrawService.getWithdrawRules(copartnerId).compose(RxComposerFactory.switchSchedulers());
    }

    @Override
    public Observable<BaseResponse> withdrawBalance(String jwtToken, ExtractCashLogFormDTO extractCashLogFormDTO) {
        // Token plus ExtractCashLogFormDTO, forwarded without checks.
        return withdrawService.withdrawBalance(jwtToken, extractCashLogFormDTO).compose(RxComposerFactory.switchSchedulers());
    }

    @Override
    public Observable<BaseResponse> getWithdrawHistory(String jwtToken, String copartnerId, int pageNo, int pageSize) {
        // Token, copartnerId, pageNo, pageSize, in that order.
        return withdrawService.getWithdrawHistory(jwtToken, copartnerId, pageNo, pageSize).compose(RxComposerFactory.switchSchedulers());
    }

    //获取费率
    @Override
    public Observable<BaseRes<BillingInfoBean>> getBillingInfo(String jwtToken, String copartnerId) {
        // Token and copartnerId; the result carries a BillingInfoBean.
        return withdrawService.getBillingInfo(jwtToken, copartnerId).compose(RxComposerFactory.switchSchedulers());
    }

    //设置费率
    @Override
    public Observable<BaseResponse> changeBillingInfo(SettlementFormDTO settlementFormDTO) {
        // No token; only the SettlementFormDTO is sent.
        return withdrawService.changeBillingInfo(settlementFormDTO).compose(RxComposerFactory.switchSchedulers());
    }

    //提现记录列表
    @Override
    public Observable<BaseRes> listExtractCashLogByApp(String copartnerId, int pageNo, int pageSize) {
        // Takes the same three arguments as listExtractCashLogByAppDq. Which method is called
        // selects the endpoint.
        return withdrawService.listExtractCashLogByApp(copartnerId,pageNo,pageSize).compose(RxComposerFactory.switchSchedulers());
    }

    //提现电签记录列表
    @Override
    public Observable<BaseRes> listExtractCashLogByAppDq(String copartnerId, int pageNo, int pageSize) {
        // Dq counterpart of listExtractCashLogByApp.
        return withdrawService.listExtractCashLogByAppDq(copartnerId,pageNo,pageSize).compose(RxComposerFactory.switchSchedulers());
    }



    @Override
    public Observable<BaseRes<OrderListBean>> getOrderListByApp(String copartnerId, int orderStatus, int pageNo, int pageSize) {
        // Packs the arguments into a raw HashMap with String values. The ints are converted by
        // string concatenation, so pageNo 2 and orderStatus 0 become "2" and "0". A null
        // copartnerId is stored as a null value, because HashMap accepts it.
        Map map = new HashMap<>();
        map.put("pageNo", pageNo + "");
        map.put("copartnerId", copartnerId);
        map.put("pageSize", pageSize + "");
        map.put("orderStatus", orderStatus + "");
        return orderApiService.getOrderListByApp(map).compose(RxComposerFactory.switchSchedulers());
    }

    @Override
    public Observable<BaseRes> cancelOrderByApp(String copartnerId, String id) {
        // Typed Map of String keys and values holding copartnerId and id. The insertion order does
        // not matter for a HashMap.
        Map<String, String> map = new HashMap<>();
        map.put("copartnerId", copartnerId);
        map.put("id", id);
        return orderApiService.cancelOrderByApp(map).compose(RxComposerFactory.switchSchedulers());
    }

    @Override
    public Observable<BaseRes<ReceiverInfoListBean>> getReceiverInfoByApp(String copartnerId) {
        // Single copartnerId; returns the list payload.
        return orderApiService.getReceiverInfoByApp(copartnerId).compose(RxComposerFactory.switchSchedulers());
    }

    @Override
    public Observable<BaseRes<ReceiverInfo>> getDefaultAddressByApp(String copartnerId) {
        // Same input as getReceiverInfoByApp, with a single ReceiverInfo payload.
        return orderApiService.getDefaultAddressByApp(copartnerId).compose(RxComposerFactory.switchSchedulers());
    }

    @Override
    public Observable<BaseRes<ReceiverInfo>> addReceiverInfoByApp(ReceiverInfoFormDTO receiverInfoFormDTO) {
        // The DTO is forwarded whole.
        return orderApiService.addReceiverInfoByApp(receiverInfoFormDTO).compose(RxComposerFactory.switchSchedulers());
    }

    @Override
    public Observable<BaseRes<ReceiverInfo>> updateReceiverInfoByApp(String id, ReceiverInfoFormDTO receiverInfoFormDTO) {
        // id is passed separately from the same ReceiverInfoFormDTO used for adding.
        return orderApiService.updateReceiverInfoByApp(id, receiverInfoFormDTO).compose(RxComposerFactory.switchSchedulers());
    }

    @Override
    public Observable<BaseRes> deleteReceiverInfoByApp(String id) {
        // Deletes by id alone.
        return orderApiService.deleteReceiverInfoByApp(id).compose(RxComposerFactory.switchSchedulers());
    }

    @Override
    public Observable<BaseRes<AddCarOrderBean>> addShopCarOrderByApp(
            String receiverInfoId, String copartnerId, String cartIds, String remarks) {
        // cartIds is one String, not a list, so any joining of several ids happens before this
        // call.
        return orderApiService.addShopCarOrderByApp(receiverInfoId, copartnerId, cartIds, remarks).compose(RxComposerFactory.switchSchedulers());
    }

    @Override
    public Observable<BaseRes<AddCarOrderBean>> addOrderByApp(
            String copartnerId, String goodsInfoId,int goodsNum,String receiverInfoId,String remarks) {
        // goodsNum is an int here and stays an int to the proxy, while the mall methods below
        // convert it to a String.
        return orderApiService.addOrderByApp(copartnerId,goodsInfoId,goodsNum,receiverInfoId,remarks).compose(RxComposerFactory.switchSchedulers());
    }

    @Override
    public Observable<BaseRes<GetPayCodeBean>> getPayCode(String orderId) {
        // getPayCode and getPayCode2 take the same orderId but return different payload types,
        // GetPayCodeBean and PayCode.
        return orderApiService.getPayCode(orderId).compose(RxComposerFactory.switchSchedulers());
    }

    @Override
    public Observable<BaseRes> order(String orderId) {
        // Raw BaseRes result for the given orderId.
        return orderApiService.order(orderId).compose(RxComposerFactory.switchSchedulers());
    }

    @Override
    public Observable<BaseRes<OrderStatus>> getOrderPayStatusByApp(String orderId) {
        // Returns the OrderStatus payload for an orderId.
        return orderApiService.getOrderPayStatusByApp(orderId).compose(RxComposerFactory.switchSchedulers());
    }

    @Override
    public Observable<BaseRes<PayCode>> getPayCode2(String orderId) {
        return orderApiService.getPayCode2(orderId).compose(RxComposerFactory.switchSchedulers());
    }

    @Override
    public Observable<BaseRes<GoodsListBean>> getMachineListByApp(int pageNo, int pageSize, String goodsTypeId, String name) {
        // Only pageNo and pageSize are always set. TextUtils.isEmpty is true for both null and "",
        // so such a goodsTypeId or name is left out of the map. Example: goodsTypeId "" and name
        // "x" give a map with pageNo, pageSize and name.
        Map map = new HashMap<>();
        map.put("pageNo", "" + pageNo);
        map.put("pageSize", "" + pageSize);
        if (!TextUtils.isEmpty(goodsTypeId)) {
            map.put("goodsTypeId", goodsTypeId);
        }
        if (!TextUtils.isEmpty(name)) {
            map.put("name", name);
        }
        return mallApiService.getMachineListByApp(map).compose(RxComposerFactory.switchSchedulers());
    }

    @Override
    public Observable<BaseRes<GoodsTypeListBean>> goodsTypes() {
        // No arguments; the payload is the goods type list.
        return mallApiService.goodsTypes().compose(RxComposerFactory.switchSchedulers());
    }

    @Override
    public Observable<BaseRes<ShopCarsListBean>> getShopCarByApp(String copartnerId) {
        // Single copartnerId.
        return mallApiService.getShopCarByApp(copartnerId).compose(RxComposerFactory.switchSchedulers());
    }

    @Override
    public Observable<BaseRes> shopCarAdd(ShopCarFormDTO shopCarFormDTO) {
        // The DTO is forwarded whole.
        return mallApiService.shopCarAdd(shopCarFormDTO).compose(RxComposerFactory.switchSchedulers());
    }

    @Override
    public Observable<BaseRes> updateCount(String id, int count) {
        // id and an int count, passed as given.
        return mallApiService.updateCount(id, count).compose(RxComposerFactory.switchSchedulers());
    }

    @Override
    public Observable<BaseRes<BalanceBean>> shopCartBalance(String provinceId, String cartIds) {
        // provinceId is left out only when it is null; an empty string is still sent. cartIds goes
        // under the key "carIds", which is the name the request carries.
        Map<String, String> map = new HashMap<>();
        if (provinceId != null) {
            map.put("provinceId", provinceId);
        }
        map.put("carIds", cartIds);

        return mallApiService.shopCartBalance(map).compose(RxComposerFactory.switchSchedulers());
    }

    @Override
    public Observable<BaseRes<BalanceBean>> shopCartBalanceByNum(String createBy, String goodsInfoId, int goodsNum, String provinceId) {
        // Builds the same map as shopCartBalanceByNum2: provinceId only when non-null, plus
        // createBy, goodsInfoId and goodsNum as a String (3 becomes "3"). The two methods differ
        // only in proxy method and result type.
        Map map = new HashMap<>();
        if (provinceId!=null){
            map.put("provinceId", provinceId );
        }
        map.put("createBy", createBy);
        map.put("goodsInfoId", goodsInfoId);
        map.put("goodsNum", goodsNum+"");
        return mallApiService.shopCartBalanceByNum(map).compose(RxComposerFactory.switchSchedulers());
    }

    @Override
    public Observable<BaseResponse> shopCartBalanceByNum2(String createBy, String goodsInfoId, int goodsNum, String provinceId) {
        // Same map as shopCartBalanceByNum, but the result is the non-generic BaseResponse rather
        // than a typed BalanceBean.
        Map map = new HashMap<>();
        if (provinceId!=null){
            map.put("provinceId", provinceId );
        }
        map.put("createBy", createBy);
        map.put("goodsInfoId", goodsInfoId);
        map.put("goodsNum", goodsNum+"");
        return mallApiService.shopCartBalanceByNum2(map).compose(RxComposerFactory.switchSchedulers());
    }

    @Override
    public Observable<BaseRes> deleteShopCar(String cardIds) {
        // cardIds is one String passed as is.
        return mallApiService.deleteShopCar(cardIds).compose(RxComposerFactory.switchSchedulers());
    }

    @Override
    public Observable<BaseRes<CopartnerBorrowInfoBean>> getCopartnerBorrowInfo(String copartnerId) {
        // First call through borrowService on the BORROW-SERVICE segment.
        return borrowService.getCopartnerBorrowInfo(copartnerId).compose(RxComposerFactory.switchSchedulers());
    }

    @Override
    public Observable<BaseRes<CopartnerBorrowStandardBean>> getCopartnerBorrowStandard(String copartnerId) {
        // Same copartnerId input as getCopartnerBorrowInfo, with a different endpoint and payload.
        return borrowService.getCopartnerBorrowStandard(copartnerId).compose(RxComposerFactory.switchSchedulers());
    }

    @Override
    public Observable<BaseRes<BorrowMoneyDataBean>> borrowMoneyData(String copartnerId) {
        // Single copartnerId; returns the BorrowMoneyDataBean payload.
        return borrowService.borrowMoneyData(copartnerId).compose(RxComposerFactory.switchSchedulers());
    }

    @Override
    public Observable<BaseRes<LoanInterestBean>> loanInterestTotal(int princiPal, String sumStandard, int borrowLimit, int repayType) {
        // loanInterestTotal and repayPlan take the same four arguments in the same order: int
        // princiPal, String sumStandard, int borrowLimit, int repayType.
        return borrowService.loanInterestTotal(princiPal,sumStandard,borrowLimit,repayType).compose(RxComposerFactory.switchSchedulers());
    }

    @Override
    public Observable<BaseRes<RepayPlanBean>> repayPlan(int princiPal, String sumStandard, int borrowLimit, int repayType) {
        // Same inputs as loanInterestTotal, returning a RepayPlanBean.
        return borrowService.repayPlan(princiPal,sumStandard,borrowLimit,repayType).compose(RxComposerFactory.switchSchedulers());
    }

    @Override
    public Observable<BaseRes> sendMessage(String mobile, int type) {
        // Same mobile and int type shape as getVerifyCode, but sent through borrowService and
        // returning a raw BaseRes.
        return borrowService.sendMessage(mobile,type).compose(RxComposerFactory.switchSchedulers());
    }

    @Override
    public Observable<BaseRes<BorrowRecordBean>> borrowRecord(int princiPal, String sumStandard, int borrowLimit, int repayType, String copartnerId, String mobile, String checkCode, String idCardFront, String idCardBack, String idCardHand) {
        // Ten arguments, the same list and order that getRegAccount takes. Seven of them are
        // Strings, so positional mistakes among them compile silently.
        return borrowService.borrowRecord(princiPal,sumStandard,borrowLimit,repayType,copartnerId,mobile,checkCode,idCardFront,idCardBack,idCardHand).compose(RxComposerFactory.switchSchedulers());
    }

    @Override
    public Observable<BaseRes<ApplicationsRecordBean>> applicationsRecord(String copartnerId, int applyStatus, int pageNo, int pageSize) {
        // copartnerId, an int applyStatus, then pageNo and pageSize.
        return borrowService.applicationsRecord(copartnerId,applyStatus,pageNo,pageSize).compose(RxComposerFactory.switchSchedulers());
    }

    @Override
    public Observable<BaseRes<BorrowRecordFailBean>> borrowRecordFailList(String applyOrderNo) {
        // Looked up by applyOrderNo alone.
        return borrowService.borrowRecordFailList(applyOrderNo).compose(RxComposerFactory.switchSchedulers());
    }

    @Override
    public Observable<BaseRes<BorrowRecordSuccessBean>> borrowRecordSuccessList(BorrowRecordSuccessDTO borrowRecordSuccessDTO) {
        // The only borrow list call that takes a DTO rather than loose arguments.
        return borrowService.borrowRecordSuccessList(borrowRecordSuccessDTO).compose(RxComposerFactory.switchSchedulers());
    }

    @Override
    public Observable<BaseRes<RepayPlanDetailBean>> getRepayPlanDetailList(String applyOrderNo, int repayNo) {
        // repayNo is an int here, but a String in getRepayMentDetails.
        return borrowService.getRepayPlanDetailList(applyOrderNo,repayNo).compose(RxComposerFactory.switchSchedulers());
    }

    @Override
    public Observable<BaseRes<PayMoneyAllListBean>> getPayMoneyAllList(String copartnerId, int pageNo, int pageSize) {
        // copartnerId, pageNo, pageSize.
        return borrowService.getPayMoneyAllList(copartnerId,pageNo,pageSize).compose(RxComposerFactory.switchSchedulers());
    }

    @Override
    public Observable<BaseRes<RepayMentDetailsBean>> getRepayMentDetails(String applyOrderNo, String repayNo) {
        // Both arguments are Strings, including repayNo.
        return borrowService.getRepayMentDetails(applyOrderNo,repayNo).compose(RxComposerFactory.switchSchedulers());
    }

    @Override
    public Observable<BaseRes<RepayMentOnTimeBean>> getRepayMentOnTime(String copartnerId, int type) {
        // copartnerId plus an int type.
        return borrowService.getRepayMentOnTime(copartnerId,type).compose(RxComposerFactory.switchSchedulers());
    }

    @Override
    public Observable<BaseRes<TypeOfPayMentBean>> typeOfPayMent() {
        // No arguments; the payload is a TypeOfPayMentBean.
        return borrowService.typeOfPayMent().compose(RxComposerFactory.switchSchedulers());
    }

    @Override
    public Observable<BaseRes> payMoney(PayMoneyDTO payMoneyDTO) {
        // The PayMoneyDTO is forwarded whole.
        return borrowService.payMoney(payMoneyDTO).compose(RxComposerFactory.switchSchedulers());
    }

    @Override
    public Observable<BaseRes> setPayPassword(SetPayPasswordDTO setPayPasswordDTO) {
        // Sets the password through a DTO, while editPayPassword uses loose Strings.
        return borrowService.setPayPassword(setPayPasswordDTO).compose(RxComposerFactory.switchSchedulers());
    }

    @Override
    public Observable<BaseRes> editPayPassword(String copartnerId, String oldPassword, String newPassword) {
        // The old password comes before the new one, the reverse of editPassword on apiService.
        return borrowService.editPayPassword(copartnerId, oldPassword, newPassword).compose(RxComposerFactory.switchSchedulers());
    }

    @Override
    public Observable<BaseRes<BorrowLogoBean>> getBorrowLogo(String copartnerId) {
        // Single copartnerId; returns the BorrowLogoBean payload.
        return borrowService.getBorrowLogo(copartnerId).compose(RxComposerFactory.switchSchedulers());
    }

    @Override
    public Observable<BaseRes<RegAccountBean>> getRegAccount(int princiPal, String sumStandard, int borrowLimit , int repayType, String copartnerId, String mobile, String checkCode, String idCardFront, String idCardBack, String idCardHand) {
        // Same ten arguments as borrowRecord, but it reaches a different endpoint and returns a
        // RegAccountBean.
        return borrowService.getRegAccount(princiPal,sumStandard,borrowLimit,repayType,copartnerId,mobile,checkCode,idCardFront,idCardBack,idCardHand).compose(RxComposerFactory.switchSchedulers());
    }

    @Override
    public Observable<BaseRes<ContractByApplyOrderNoBean>> getContractByApplyOrderNo(String applyOrderNo) {
        // Looks the contract up by applyOrderNo.
        return borrowService.getContractByApplyOrderNo(applyOrderNo).compose(RxComposerFactory.switchSchedulers());
    }
}
