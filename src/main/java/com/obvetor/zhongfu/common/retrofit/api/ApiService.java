/*
 * Declares the copartner-service HTTP API as a Retrofit interface, where each method maps to one
 * relative endpoint path and returns an RxJava Observable. Retrofit's RxJava adapter sends the
 * request when that Observable is subscribed. Form endpoints send @Field values as URL-encoded
 * body pairs, @Body endpoints send an object through the configured converter, and @Query values
 * go into the URL. Methods with @Header("jwttoken") take the caller's token as an explicit
 * argument. Replies are parsed either into the generic BaseRes wrapper typed to a bean or into the
 * untyped BaseResponse.
 */
package com.obvetor.zhongfu.common.retrofit.api;

import com.obvetor.zhongfu.common.bean.Partner;
import com.obvetor.zhongfu.common.bean.PersonalInfo;
import com.obvetor.zhongfu.common.bean.UserInfo;
import com.obvetor.zhongfu.common.dto.Account;
import com.obvetor.zhongfu.common.dto.AuthIdentity;
import com.obvetor.zhongfu.common.dto.BandCardFormDTO;
import com.obvetor.zhongfu.common.dto.ChildCopartnerFromDTO;
import com.obvetor.zhongfu.common.dto.JwToken;
import com.obvetor.zhongfu.common.retrofit.observer.BaseRes;
import com.obvetor.zhongfu.common.retrofit.observer.BaseResponse;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Query;

public interface ApiService {

    /**
     * Interface fields are implicitly public static final. This base has no service path segment,
     * so a path like "auth/login" resolves directly under the port root.
     */
    String debugHost = "http://test.api.example:8001/";
    /**
     * Every base here ends in a slash, which Retrofit requires of a base URL; relative paths are
     * then appended after the service segment.
     */
    String localHost = "http://dev.local.example:16106/COPARTNER-SERVICE/";

    /**
     * With this base, login resolves to COPARTNER-SERVICE/auth/login on the production host, and
     * getVerifyCode to COPARTNER-SERVICE/sms/send.
     */
    String host = "http://api.example:8888/COPARTNER-SERVICE/";

    /**
     * 根据手机号密码登录
     *
     * @param account  支持手机/邮箱登录
     * @param password 待加密字符串
     */
    @FormUrlEncoded
    @POST("auth/login")
    Observable<BaseRes<JwToken>> login(@Field("account") String account,
                                       @Field("password") String password);

    /**
     * Sends the same form fields as login plus type, and the reply is parsed as PersonalInfo
     * instead of a JwToken.
     */
    @FormUrlEncoded
    @POST("auth/loginNew")
    Observable<BaseRes<PersonalInfo>> loginNew(@Field("account") String account,
                                               @Field("password") String password,
                                               @Field("type") String type);

    /**
     * 检查是否已认证
     *
     * @param copartnerId : 合伙人ID
     */
    @POST("identity/isIdentity")
    @FormUrlEncoded
    Observable<BaseResponse> isIdentity(@Field("copartnerId") String copartnerId);

    /**
     * 认证接口
     *
     * @param jwttoken : jwtToken 在header的jwttoken中
     * @param data     : authIdentity
     */
    @POST("identity/authIdentity")
    Observable<BaseResponse> authIdentity(@Header("jwttoken") String jwttoken, @Body AuthIdentity data);

    /**
     * 获取合伙人的关系图谱
     *
     * @param copartnerId: 合伙人ID
     * @param seqType      : 类型： 1，直接合伙人。2，所有合伙人
     */

    @POST("auth/getRelationBook")
    @FormUrlEncoded
    Observable<BaseRes<Partner>> getRelationBook(@Field("copartnerId") String copartnerId, @Field("seqType") String seqType);


    /**
     * 登出接口
     */
    @POST("auth/logout")
    Observable<BaseRes> logout();


    /**
     * 刷新token
     */
    @POST("auth/refreshToken")
    Observable<BaseRes<UserInfo>> refreshToken();

    /**
     * 编辑个人头像
     *
     * @param copartnerId : 合伙人ID
     * @param headIcon    : 头像
     */
    @PUT("auth/editHeadIcon")
    @FormUrlEncoded
    Observable<BaseRes> editHeadIcon(@Field("copartnerId") String copartnerId, @Field("headIcon") String headIcon);

    /**
     * 获取合伙人信息
     *
     * @param copartnerId : 合伙人ID
     */
    @POST("auth/getCopartnerInfo")
    @FormUrlEncoded
    Observable<BaseRes<UserInfo>> getCompartnerInfo(@Field("copartnerId") String copartnerId);


    /**
     * The token goes in the jwttoken header, while the copartner id and both passwords go as
     * URL-encoded form fields in the body.
     */
    @FormUrlEncoded
    @POST("auth/editPassword")
    Observable<BaseResponse> editPassword(@Header("jwttoken") String jwtToken,
                                          @Field("copartnerId") String copartnerId,
                                          @Field("newPassword") String newPassword,
                                          @Field("oldPassword") String oldPassword);


    /**
     * 1.1	获取验证码（json体验证码接口）
     * 用于发送验证码到用户手机或者邮箱中
     * <p>
     * 验证码通过 {@link Field} mobile： 验证账号（手机或者邮箱）
     * <p>
     * type ： 0注册验证码；1找回密码验证码 ；2修改密码
     */
    @POST("sms/send")
    @FormUrlEncoded
    Observable<BaseResponse> getVerifyCode(@Field("mobile") String mobile, @Field("type") int type);

    /**
     * 检查推荐人是否可用
     *
     * @param recommendCode :推荐码
     */
    @GET("auth/checkRecommandCode")
    Observable<BaseResponse> checkRecommandCode(@Query("recommendCode") String recommendCode);

    /**
     * 重置密码
     * <p>
     * Field
     * account : 账号(手机号码)
     * checkCode 验证码
     * password : 密码
     */
    @POST("auth/resetPassword")
    @FormUrlEncoded
    Observable<BaseResponse> resetPassword(@Header("jwttoken") String jwtToken,
                                           @Field("account") String account,
                                           @Field("checkCode") String checkCode,
                                           @Field("password") String password);


    /**
     * 校验手机验证码
     */
    @POST("sms/check")
    @FormUrlEncoded
    Observable<BaseResponse> verifyMobile(@Field("mobile") String mobile, @Field("checkCode") String checkCode);

    /**
     * @param childCopartnerFromDTO : ChildCopartnerFromDTO
     * @return ChildCopartner
     */
    @POST("auth/getChildCopartner")
    Observable<BaseResponse> getChildCopartner(@Header("jwttoken") String jwttoken, @Body ChildCopartnerFromDTO childCopartnerFromDTO);

    /**
     * 添加账户
     * 修改账户
     */
    @POST("auth/addAccountByApp")
    Observable<BaseResponse> addAccount(@Body Account account);

    /**
     * 添加银行卡信息
     */
    @POST("card/bandCard")
    Observable<BaseRes> bandCard(@Body BandCardFormDTO bandCardFormDTO);

    /**
     * 查询银行卡信息
     */
    @GET("card/bandCard")
    Observable<BaseResponse> queryBandCardList(@Query("copartnerId") String copartnerId);

    /**
     *解绑银行卡
     *
     * @param id ： 合伙人Id
     * @param bandCardNo : 银行卡号
     */
    @PUT("card/bandCard")
    @FormUrlEncoded
    Observable<BaseRes> UnBindBankCard(@Field("id") String id,@Field("bandCardNo") String bandCardNo);


    /**
     * 获取收益账户列表
     */
    @POST("auth/getIncomeAccountByCopartnerId")
    @FormUrlEncoded
    Observable<BaseResponse> getIncomeAccountByCopartnerId(@Field("copartnerId") String copartnerId);

    /**
     * 设置合伙账户默认收款账户
     *
     * @param id           ： account Id
     * @param bandCardNo   ： 银行卡号
     */
    @PUT("card/setDefult")
    @FormUrlEncoded
    Observable<BaseRes> setDefultBankCard(@Field("id") String id,@Field("copartnerId") String copartnerId,@Field("bandCardNo") String bandCardNo);

    /**
     * 修改手机号码
     */
    @POST("auth/changeMobile")
    Observable<BaseResponse> changeMobile(@Query("oldMobile") String oldMobile,
                                          @Query("newMobile") String newMobile,
                                          @Query("checkCode") String checkCode);


    /**
     * 检查身份证是否存在（用于注册时重复身份证的检查）
     *
     * @param account : 手机号码
     * @param idCard  ：身份证卡号
     */
    @POST("auth/checkIDCard")
    Observable<BaseResponse> checkIDCard(@Query("account") String account,
                                         @Query("idCard") String idCard);

}
