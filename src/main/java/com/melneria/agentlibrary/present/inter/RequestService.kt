/*
 * Declares the HTTP endpoints for merchant onboarding, merchant queries, terminal binding, image
 * handling and lookup data, as a Retrofit service whose implementation Retrofit builds at runtime.
 * Every method takes the target address as a url argument and returns an RxJava 2 Flowable, so the
 * network call starts only when something subscribes, and each new subscription sends the request
 * again. Non-2xx responses reach subscribers as errors instead of parsed bodies. Every method
 * except one posts a request model as the body. Several methods share a request or response type,
 * so the url argument alone decides which server operation runs.
 */
package com.melneria.agentlibrary.present.inter

import com.melneria.agentlibrary.entity.request.BindTerminalReqModel
import com.melneria.agentlibrary.entity.request.CheckCreditCardReqModel
import com.melneria.agentlibrary.entity.request.MerDetailReqModel
import com.melneria.agentlibrary.entity.request.MerQrcodeReqModel
import com.melneria.agentlibrary.entity.request.MerTypeDataReqModel
import com.melneria.agentlibrary.entity.request.ModifyMerchantBaseInfoReqModel
import com.melneria.agentlibrary.entity.request.PhoneCodeReqModel
import com.melneria.agentlibrary.entity.request.ProvincesDataReqModel
import com.melneria.agentlibrary.entity.request.QueryMerBaseInfoReqModel
import com.melneria.agentlibrary.entity.request.QueryMerStatusReqModel
import com.melneria.agentlibrary.entity.request.SaveMerchantBaseInfoReqModel
import com.melneria.agentlibrary.entity.request.SimCarReqModel
import com.melneria.agentlibrary.entity.request.TotalListReqModel
import com.melneria.agentlibrary.entity.request.VerifyMachineNoReqModel
import com.melneria.agentlibrary.entity.request.VirMerInfoSaveReqModel
import com.melneria.agentlibrary.entity.response.BankNameRepModel
import com.melneria.agentlibrary.entity.response.CheckCreditCardRepModel
import com.melneria.agentlibrary.entity.response.CustomerManagerModel
import com.melneria.agentlibrary.entity.response.FirstAddMerRepModel
import com.melneria.agentlibrary.entity.response.ImageInfoModel
import com.melneria.agentlibrary.entity.response.IsOpenSdkRepModel
import com.melneria.agentlibrary.entity.response.MerDefaultQueryRepModel
import com.melneria.agentlibrary.entity.response.MerDetailInfoRespModel
import com.melneria.agentlibrary.entity.response.MerDetailRepModel
import com.melneria.agentlibrary.entity.response.MerSellectInfoRepModel
import com.melneria.agentlibrary.entity.response.MerTotalRepModel
import com.melneria.agentlibrary.entity.response.MerTypeDataRepModel
import com.melneria.agentlibrary.entity.response.MerTypeRepModel
import com.melneria.agentlibrary.entity.response.NoticeInfoRepModel
import com.melneria.agentlibrary.entity.response.ProvincesDataRepModel
import com.melneria.agentlibrary.entity.response.PublicBaseRepModel
import com.melneria.agentlibrary.entity.response.QueryDetailsRepModel
import com.melneria.agentlibrary.entity.response.QueryMerQrCodeRepModel
import com.melneria.agentlibrary.entity.response.QueryMerStatusRepModel
import com.melneria.agentlibrary.entity.response.QueryPosTypeRepModel
import com.melneria.agentlibrary.entity.response.SaveMerchantRespModel
import com.melneria.agentlibrary.entity.response.ShowBusinessScopeRepModel
import com.melneria.agentlibrary.entity.response.SimCardModel
import com.melneria.agentlibrary.entity.response.SimCardRepModel
import com.melneria.agentlibrary.entity.response.TerminalFrozenRepModel
import com.melneria.agentlibrary.entity.response.TotalListRepModel
import com.melneria.agentlibrary.entity.response.VerifyMachineNoRepModel
import com.melneria.agentlibrary.present.request.AddMerCommitReqModel
import com.melneria.agentlibrary.present.request.AddMerRateReqModel
import com.melneria.agentlibrary.present.request.AgentNameReqModel
import com.melneria.agentlibrary.present.request.BankNameReqModel
import com.melneria.agentlibrary.present.request.BusinessScopeReqModel
import com.melneria.agentlibrary.present.request.DeleteImageVideoReqModel
import com.melneria.agentlibrary.present.request.FirseAddMerReqModel
import com.melneria.agentlibrary.present.request.IsOpenSDKReqModel
import com.melneria.agentlibrary.present.request.MerDefaultQueryReqModel
import com.melneria.agentlibrary.present.request.MerDetailThreeReqModel
import com.melneria.agentlibrary.present.request.MerDetailTwoReqModel
import com.melneria.agentlibrary.present.request.MerSellectInfoReqModel
import com.melneria.agentlibrary.present.request.ProjectTypeReqModel
import com.melneria.agentlibrary.present.request.QueryMerTotalReqModel
import com.melneria.agentlibrary.present.request.QueryPosTypeReqModel
import com.melneria.agentlibrary.present.request.SecondAddMerReqModel
import com.melneria.agentlibrary.present.request.SimNameReqModel
import com.melneria.agentlibrary.present.request.VirMerImageUploadReqModel

import io.reactivex.Flowable

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Url

interface RequestService {

    /**
     * Takes the same body and response types as addMerCommitModify; the body carries both the new
     * image and lastImage, the previously uploaded image information.
     */
    @POST
    fun addMerCommit(@Url url: String, @Body body: AddMerCommitReqModel): Flowable<FirstAddMerRepModel>


    /**
     * The BindTerminalReqModel sent here is the same type that queryTerminalFrozenInfo posts, so
     * one filled model can be passed to both calls.
     */
    @POST
    fun bindTerminalInfo(@Url url: String, @Body body: BindTerminalReqModel): Flowable<PublicBaseRepModel>


    /**
     * Its signature matches addMerCommit exactly, so passing the other endpoint's url compiles
     * without error and silently calls the wrong operation.
     */
    @POST
    fun addMerCommitModify(@Url url: String, @Body body: AddMerCommitReqModel): Flowable<FirstAddMerRepModel>

    /**
     * Posts the same QueryMerStatusReqModel as queryMerchantStatus but only gets back the common
     * PublicBaseRepModel.
     */
    @POST
    fun commitMerchantInfo(@Url url: String, @Body body: QueryMerStatusReqModel): Flowable<PublicBaseRepModel>

    /**
     * Same body and response types as deleteSinggleImage; what gets removed depends on the fileId,
     * imageTypes and merchantId fields of the body and on the url passed.
     */
    @POST
    fun deleteImage(@Url url: String, @Body body: DeleteImageVideoReqModel): Flowable<FirstAddMerRepModel>

    /**
     * Identical signature to deleteImage, so the url argument is the only thing that tells the two
     * deletions apart.
     */
    @POST
    fun deleteSinggleImage(@Url url: String, @Body body: DeleteImageVideoReqModel): Flowable<FirstAddMerRepModel>

    /**
     * All fields of FirseAddMerReqModel start as empty strings, never null, so any field the
     * caller does not set is still present in the body as an empty value.
     */
    @POST
    fun firstAddMer(@Url url: String, @Body body: FirseAddMerReqModel): Flowable<FirstAddMerRepModel>

    /**
     * The body pairs the account with a customerManager name, and the reply is a
     * CustomerManagerModel.
     */
    @POST
    fun getAgentName(@Url url: String, @Body addMerReqModel: AgentNameReqModel): Flowable<CustomerManagerModel>

    /**
     * 批量绑定校验机具号
     */
    @POST
    fun getMachineNo(@Url url: String, @Body addMerReqModel: VerifyMachineNoReqModel): Flowable<VerifyMachineNoRepModel>

    /**
     * Sends a QueryPosTypeReqModel and parses the reply as QueryPosTypeRepModel.
     */
    @POST
    fun getMachineType(@Url url: String, @Body body: QueryPosTypeReqModel): Flowable<QueryPosTypeRepModel>

    /**
     * Returns MerTypeRepModel, the same type as getMerType and getProjectType, so all three
     * replies are read through one response class.
     */
    @POST
    fun getMerRate(@Url url: String, @Body addMerReqModel: AddMerRateReqModel): Flowable<MerTypeRepModel>

    /**
     * 增加商户类型的数据
     */
    @POST
    fun getMerType(@Url url: String, @Body body: QueryMerTotalReqModel): Flowable<MerTypeRepModel>

    /**
     * Also parsed as MerTypeRepModel, although the body is a ProjectTypeReqModel.
     */
    @POST
    fun getProjectType(@Url url: String, @Body addMerReqModel: ProjectTypeReqModel): Flowable<MerTypeRepModel>

    /**
     * Sends a MerSellectInfoReqModel and parses the reply as MerSellectInfoRepModel.
     */
    @POST
    fun getSellectInfo(@Url url: String, @Body addMerReqModel: MerSellectInfoReqModel): Flowable<MerSellectInfoRepModel>

    /**
     * 获取SimCard
     */
    @POST
    fun getSimCard(@Url url: String, @Body addMerReqModel: SimCarReqModel): Flowable<SimCardRepModel>

    /**
     * Replies are parsed as SimCardModel, unlike getSimCard, which uses SimCardRepModel.
     */
    @POST
    fun getSimName(@Url url: String, @Body addMerReqModel: SimNameReqModel): Flowable<SimCardModel>

    /**
     * 是否需要开启sdk
     */
    @POST
    fun isOpenSdk(@Url url: String, @Body body: IsOpenSDKReqModel): Flowable<IsOpenSdkRepModel>

    /**
     * 商户默认查询信息
     */
    @POST
    fun merDefaultQuery(@Url url: String, @Body body: MerDefaultQueryReqModel): Flowable<MerDefaultQueryRepModel>

    /**
     * 商户统计查询接口
     */
    @POST
    fun merTotal(@Url url: String, @Body body: QueryMerTotalReqModel): Flowable<MerTotalRepModel>

    /**
     * 商户进件修改基本信息
     */
    @POST
    fun modifyMerchantBaseInfo(@Url url: String, @Body body: ModifyMerchantBaseInfoReqModel): Flowable<PublicBaseRepModel>

    /**
     * 手机验证码校验
     */
    @POST
    fun phoneCodeVerify(@Url url: String, @Body body: PhoneCodeReqModel): Flowable<PublicBaseRepModel>

    /**
     * 查询商户详情
     */
    @POST
    fun queryDetails(@Url url: String, @Body body: IsOpenSDKReqModel): Flowable<QueryDetailsRepModel>

    /**
     * 查询商户详情
     */
    @POST
    fun queryMerDetailInfo(@Url url: String, @Body body: QueryMerBaseInfoReqModel): Flowable<MerDetailInfoRespModel>

    /**
     * Shares QueryMerStatusReqModel with commitMerchantInfo, so a model filled for the status
     * check can be resent to commit.
     */
    @POST
    fun queryMerchantStatus(@Url url: String, @Body body: QueryMerStatusReqModel): Flowable<QueryMerStatusRepModel>

    /**
     * 根据二维码获取二维码的值
     */
    @POST
    fun queryQrCodeValue(@Url url: String, @Body body: MerQrcodeReqModel): Flowable<QueryMerQrCodeRepModel>

    /**
     * 查询机具冻结是否成功
     */
    @POST
    fun queryTerminalFrozenInfo(@Url url: String, @Body body: BindTerminalReqModel): Flowable<TerminalFrozenRepModel>

    /**
     * 查询银行名称
     */
    @POST
    fun requestBanks(@Url url: String, @Body bankNameModel: BankNameReqModel): Flowable<BankNameRepModel>

    /**
     * 校验信用卡
     */
    @POST
    fun requestCheckCreditCard(@Url url: String, @Body body: CheckCreditCardReqModel): Flowable<CheckCreditCardRepModel>

    /**
     * Reuses the request model of the image deletion calls but parses the reply as ImageInfoModel.
     */
    @POST
    fun requestDetailThree(@Url url: String, @Body body: DeleteImageVideoReqModel): Flowable<ImageInfoModel>

    /**
     * 获取公告
     */
    @GET
    fun requestNoticeInfo(@Url url: String): Flowable<NoticeInfoRepModel>

    /**
     * 获取业务范围
     */
    @POST
    fun requestShowBusinessScope(@Url url: String, @Body body: BusinessScopeReqModel): Flowable<ShowBusinessScopeRepModel>

    /**
     * 保存商户基础信息
     */
    @POST
    fun saveMerchantBaseInfo(@Url url: String, @Body body: SaveMerchantBaseInfoReqModel): Flowable<SaveMerchantRespModel>

    /**
     * 保存虚拟商户基础信息
     */
    @POST
    fun saveVirMerchantBaseInfo(@Url url: String, @Body body: VirMerInfoSaveReqModel): Flowable<SaveMerchantRespModel>

    /**
     * 商户增加的接口
     */
    @POST
    fun secondAddMer(@Url url: String, @Body body: SecondAddMerReqModel): Flowable<FirstAddMerRepModel>

    /**
     * 商户详情查询
     */
    @POST
    fun total2Detail(@Url url: String, @Body body: MerDetailTwoReqModel): Flowable<MerDetailRepModel>

    /**
     * 商户详情查询
     */
    @POST
    fun total3Detail(@Url url: String, @Body body: MerDetailThreeReqModel): Flowable<MerDetailRepModel>

    /**
     * 商户详情查询
     */
    @POST
    fun totalDetail(@Url url: String, @Body body: MerDetailReqModel): Flowable<MerDetailRepModel>

    /**
     * 商户信息查询接口
     */
    @POST
    fun totalList(@Url url: String, @Body body: TotalListReqModel): Flowable<TotalListRepModel>

    /**
     * 更新商户类型的数据
     */
    @POST
    fun updateMerchantTypeData(@Url url: String, @Body body: MerTypeDataReqModel): Flowable<MerTypeDataRepModel>

    /**
     * 获取省市数据
     */
    @POST
    fun updateProvincesData(@Url url: String, @Body body: ProvincesDataReqModel): Flowable<ProvincesDataRepModel>

    /**
     * 上传图片的信息
     */
    @POST
    fun uploadVirMerImage(@Url url: String, @Body body: VirMerImageUploadReqModel): Flowable<FirstAddMerRepModel>

}
