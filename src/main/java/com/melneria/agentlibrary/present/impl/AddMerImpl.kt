/*
 * Wraps each remote call used while adding, querying and modifying merchants in an RxJava
 * Flowable. Every function takes the same path: a one-item source is switch-mapped into a
 * RequestService proxy from the shared HttpEngine instance. The matching service method is called
 * with the caller's url and request model, and the resulting stream is passed through
 * RxSchedulersHelper.io_main() before it reaches the subscriber. The object keeps no state of its
 * own; the only shared piece is the HttpEngine singleton. Nothing here enforces an order between
 * calls, so any sequencing is up to the callers.
 */
package com.melneria.agentlibrary.present.impl

import com.talmevia.android.frameworkbase.net.HttpEngine
import com.talmevia.android.frameworkbase.net.utils.RxSchedulersHelper
import com.melneria.agentlibrary.entity.request.MerTypeDataReqModel
import com.melneria.agentlibrary.entity.request.ProvincesDataReqModel
import com.melneria.agentlibrary.entity.request.SimCarReqModel
import com.melneria.agentlibrary.entity.request.VerifyMachineNoReqModel
import com.melneria.agentlibrary.entity.response.BankNameRepModel
import com.melneria.agentlibrary.entity.response.CustomerManagerModel
import com.melneria.agentlibrary.entity.response.FirstAddMerRepModel
import com.melneria.agentlibrary.entity.response.IsOpenSdkRepModel
import com.melneria.agentlibrary.entity.response.MerDefaultQueryRepModel
import com.melneria.agentlibrary.entity.response.MerDetailRepModel
import com.melneria.agentlibrary.entity.response.MerSellectInfoRepModel
import com.melneria.agentlibrary.entity.response.MerTypeDataRepModel
import com.melneria.agentlibrary.entity.response.MerTypeRepModel
import com.melneria.agentlibrary.entity.response.NoticeInfoRepModel
import com.melneria.agentlibrary.entity.response.ProvincesDataRepModel
import com.melneria.agentlibrary.entity.response.QueryDetailsRepModel
import com.melneria.agentlibrary.entity.response.QueryPosTypeRepModel
import com.melneria.agentlibrary.entity.response.ShowBusinessScopeRepModel
import com.melneria.agentlibrary.entity.response.SimCardModel
import com.melneria.agentlibrary.entity.response.SimCardRepModel
import com.melneria.agentlibrary.entity.response.VerifyMachineNoRepModel
import com.melneria.agentlibrary.present.inter.RequestService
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
import com.melneria.agentlibrary.present.request.MerSellectInfoReqModel
import com.melneria.agentlibrary.present.request.ProjectTypeReqModel
import com.melneria.agentlibrary.present.request.QueryMerTotalReqModel
import com.melneria.agentlibrary.present.request.QueryPosTypeReqModel
import com.melneria.agentlibrary.present.request.SecondAddMerReqModel
import com.melneria.agentlibrary.present.request.SimNameReqModel
import com.melneria.agentlibrary.present.request.VirMerImageUploadReqModel

import io.reactivex.Flowable

/**
 * A stateless singleton, so its functions can be called directly without an instance. Each one
 * returns a cold stream that sends nothing until it is subscribed.
 */
object AddMerImpl {

    /**
     * The empty-string item only triggers the request and is never read. switchMap runs the lambda
     * once per subscription, so the proxy and request are built lazily, and subscribing again
     * sends a new request. With one upstream item, switchMap never cancels an inner stream, so the
     * result emits what the service emits and passes its errors through unchanged.
     */
    fun getMerType(url: String, queryMerTotalReqModel: QueryMerTotalReqModel): Flowable<MerTypeRepModel> =
        Flowable.just("").switchMap {
            // The url goes straight to the service method, so the caller chooses the endpoint; how
            // url and model are placed in the request is set by RequestService. A proxy is created
            // on every subscription rather than cached here.
            HttpEngine.getInstance()
                .createServices(RequestService::class.java)
                .getMerType(url, queryMerTotalReqModel)
                .compose(RxSchedulersHelper.io_main())
        }

    /**
     * 修改费率接口
     */
    fun getMerRate(url: String, addMerRateReqModel: AddMerRateReqModel): Flowable<MerTypeRepModel> =
        Flowable.just("").switchMap {
            // Returns MerTypeRepModel, like getMerType and getProjectType, so callers read this
            // reply with the same response model.
            HttpEngine.getInstance()
                .createServices(RequestService::class.java)
                .getMerRate(url, addMerRateReqModel)
                .compose(RxSchedulersHelper.io_main())
        }

    fun getProjectType(url: String, projectTypeReqModel: ProjectTypeReqModel): Flowable<MerTypeRepModel> =
        Flowable.just("").switchMap {
            // Same deferred build as getMerType. Only the service method and the request model
            // type differ.
            HttpEngine.getInstance()
                .createServices(RequestService::class.java)
                .getProjectType(url, projectTypeReqModel)
                .compose(RxSchedulersHelper.io_main())
        }

    /** 获取银行名称 */
    fun requestBanks(url: String, bankNameReqModel: BankNameReqModel): Flowable<BankNameRepModel> =
        Flowable.just("").switchMap {
            // The bank-name list arrives as a BankNameRepModel. Nothing in this function filters
            // or caches the result.
            HttpEngine.getInstance()
                .createServices(RequestService::class.java)
                .requestBanks(url, bankNameReqModel)
                .compose(RxSchedulersHelper.io_main())
        }

    //删除商户图片
    fun deleteImage(url: String, deleteImageVideoReqModel: DeleteImageVideoReqModel): Flowable<FirstAddMerRepModel> =
        Flowable.just("").switchMap {
            // The reply is a FirstAddMerRepModel, the type shared by all add, delete, commit and
            // upload calls here. Callers can handle those replies in one way.
            HttpEngine.getInstance()
                .createServices(RequestService::class.java)
                .deleteImage(url, deleteImageVideoReqModel)
                .compose(RxSchedulersHelper.io_main())
        }

    //一次添加商户
    fun firstAddMer(url: String, firseAddMerReqModel: FirseAddMerReqModel): Flowable<FirstAddMerRepModel> =
        Flowable.just("").switchMap {
            // Sends the FirseAddMerReqModel in one request per subscription. Subscribing twice
            // sends the first-step data twice.
            HttpEngine.getInstance()
                .createServices(RequestService::class.java)
                .firstAddMer(url, firseAddMerReqModel)
                .compose(RxSchedulersHelper.io_main())
        }

    //二次添加商户
    fun secondAddMer(url: String, secondAddMerReqModel: SecondAddMerReqModel): Flowable<FirstAddMerRepModel> =
        Flowable.just("").switchMap {
            // Uses the same response type as firstAddMer. Any ordering between the two steps is
            // left to the caller, since nothing in this object tracks it.
            HttpEngine.getInstance()
                .createServices(RequestService::class.java)
                .secondAddMer(url, secondAddMerReqModel)
                .compose(RxSchedulersHelper.io_main())
        }

    //添加商户提交
    fun addMerCommit(url: String, addMerCommitReqModel: AddMerCommitReqModel): Flowable<FirstAddMerRepModel> =
        Flowable.just("").switchMap {
            // Shares AddMerCommitReqModel with addMerCommitModify. The same request object can
            // feed either call, and only the service method differs.
            HttpEngine.getInstance()
                .createServices(RequestService::class.java)
                .addMerCommit(url, addMerCommitReqModel)
                .compose(RxSchedulersHelper.io_main())
        }

    /** 默认查询 */
    fun merDefaultQuery(url: String, merDefaultQueryReqModel: MerDefaultQueryReqModel): Flowable<MerDefaultQueryRepModel> =
        Flowable.just("").switchMap {
            // Lazily built like the others. Errors from the service reach the subscriber's error
            // handler without any retry here.
            HttpEngine.getInstance()
                .createServices(RequestService::class.java)
                .merDefaultQuery(url, merDefaultQueryReqModel)
                .compose(RxSchedulersHelper.io_main())
        }

    /** 是否使用sdk */
    fun isOpenSdk(url: String, isOpenSDKReqModel: IsOpenSDKReqModel): Flowable<IsOpenSdkRepModel> =
        Flowable.just("").switchMap {
            // Takes an IsOpenSDKReqModel, the same model queryDetails takes. One request object
            // can drive both calls.
            HttpEngine.getInstance()
                .createServices(RequestService::class.java)
                .isOpenSdk(url, isOpenSDKReqModel)
                .compose(RxSchedulersHelper.io_main())
        }

    /** 查询详情 */
    fun queryDetails(url: String, isOpenSDKReqModel: IsOpenSDKReqModel): Flowable<QueryDetailsRepModel> =
        Flowable.just("").switchMap {
            // Reuses IsOpenSDKReqModel as its request model but returns a QueryDetailsRepModel.
            HttpEngine.getInstance()
                .createServices(RequestService::class.java)
                .queryDetails(url, isOpenSDKReqModel)
                .compose(RxSchedulersHelper.io_main())
        }

    //查询经营范围
    fun getShowBusinessScope(url: String, params: BusinessScopeReqModel): Flowable<ShowBusinessScopeRepModel> =
        Flowable.just("").switchMap {
            // The service method is requestShowBusinessScope, not a method of the same name. The
            // request model is passed through unchanged.
            HttpEngine.getInstance()
                .createServices(RequestService::class.java)
                .requestShowBusinessScope(url, params)
                .compose(RxSchedulersHelper.io_main())
        }

    /** 获取机具类型 */
    fun getMachineType(url: String, queryPosType: QueryPosTypeReqModel): Flowable<QueryPosTypeRepModel> =
        Flowable.just("").switchMap {
            // Calls RequestService.getMachineType with the QueryPosTypeReqModel and returns its
            // QueryPosTypeRepModel stream.
            HttpEngine.getInstance()
                .createServices(RequestService::class.java)
                .getMachineType(url, queryPosType)
                .compose(RxSchedulersHelper.io_main())
        }

    /**
     * 查询信息
     */
    fun getSellectInfo(url: String, merSellectInfoReqModel: MerSellectInfoReqModel): Flowable<MerSellectInfoRepModel> =
        Flowable.just("").switchMap {
            // The MerSellectInfoReqModel is forwarded unchanged to the matching service method.
            HttpEngine.getInstance()
                .createServices(RequestService::class.java)
                .getSellectInfo(url, merSellectInfoReqModel)
                .compose(RxSchedulersHelper.io_main())
        }

    /**
     * 所属经理
     */
    fun getAgentName(url: String, agentNameReqModel: AgentNameReqModel): Flowable<CustomerManagerModel> =
        Flowable.just("").switchMap {
            // Returns a CustomerManagerModel rather than a type whose name ends in RepModel. The
            // wrapping and deferral are the same as elsewhere.
            HttpEngine.getInstance()
                .createServices(RequestService::class.java)
                .getAgentName(url, agentNameReqModel)
                .compose(RxSchedulersHelper.io_main())
        }

    /**
     * SIM卡名称
     */
    fun getSimName(url: String, simNameReqModel: SimNameReqModel): Flowable<SimCardModel> =
        Flowable.just("").switchMap {
            // Returns a SimCardModel. getSimCard returns a SimCardRepModel, so the two SIM calls
            // use different response types.
            HttpEngine.getInstance()
                .createServices(RequestService::class.java)
                .getSimName(url, simNameReqModel)
                .compose(RxSchedulersHelper.io_main())
        }

    //查询商户详情
    fun totalDetail3(url: String, merDetailThreeReqModel: MerDetailThreeReqModel): Flowable<MerDetailRepModel> =
        Flowable.just("").switchMap {
            // The service method is named total3Detail, the reverse of this function's name. The
            // MerDetailThreeReqModel is forwarded unchanged.
            HttpEngine.getInstance()
                .createServices(RequestService::class.java)
                .total3Detail(url, merDetailThreeReqModel)
                .compose(RxSchedulersHelper.io_main())
        }

    //验证机具号
    fun getMachineNo(url: String, verifyMachineNoReqModel: VerifyMachineNoReqModel): Flowable<VerifyMachineNoRepModel> =
        Flowable.just("").switchMap {
            // Sends the VerifyMachineNoReqModel and emits the service's VerifyMachineNoRepModel
            // reply.
            HttpEngine.getInstance()
                .createServices(RequestService::class.java)
                .getMachineNo(url, verifyMachineNoReqModel)
                .compose(RxSchedulersHelper.io_main())
        }

    //SIM卡列表
    fun getSimCard(url: String, simCarReqModel: SimCarReqModel): Flowable<SimCardRepModel> =
        Flowable.just("").switchMap {
            // Builds the call at subscription time and emits a SimCardRepModel.
            HttpEngine.getInstance()
                .createServices(RequestService::class.java)
                .getSimCard(url, simCarReqModel)
                .compose(RxSchedulersHelper.io_main())
        }

    //拉取公告
    fun requestNoticeInfo(url: String): Flowable<NoticeInfoRepModel> = Flowable.just("").switchMap {
        // The only call here without a request model: just the url is passed, and the chain is
        // written on two lines but follows the same steps.
        HttpEngine.getInstance().createServices(RequestService::class.java)
            .requestNoticeInfo(url).compose(RxSchedulersHelper.io_main())
    }

    //单独删除（修改商户）
    fun deleteSinggleImage(url: String, deleteImageVideoReqModel: DeleteImageVideoReqModel): Flowable<FirstAddMerRepModel> =
        Flowable.just("").switchMap {
            // Same request model as deleteImage, but sent through the deleteSinggleImage service
            // method. The reply type is also the same.
            HttpEngine.getInstance()
                .createServices(RequestService::class.java)
                .deleteSinggleImage(url, deleteImageVideoReqModel)
                .compose(RxSchedulersHelper.io_main())
        }

    //修改商户提交
    fun addMerCommitModify(url: String, addMerCommitReqModel: AddMerCommitReqModel): Flowable<FirstAddMerRepModel> =
        Flowable.just("").switchMap {
            // Takes the same AddMerCommitReqModel as addMerCommit. The only difference is the
            // service method it calls.
            HttpEngine.getInstance()
                .createServices(RequestService::class.java)
                .addMerCommitModify(url, addMerCommitReqModel)
                .compose(RxSchedulersHelper.io_main())
        }

    //上传图片
    fun uploadVirMerImage(url: String, addMerCommitReqModel: VirMerImageUploadReqModel): Flowable<FirstAddMerRepModel> =
        Flowable.just("").switchMap {
            // The parameter is named addMerCommitReqModel but is a VirMerImageUploadReqModel. It
            // is forwarded as is to uploadVirMerImage.
            HttpEngine.getInstance()
                .createServices(RequestService::class.java)
                .uploadVirMerImage(url, addMerCommitReqModel)
                .compose(RxSchedulersHelper.io_main())
        }

    //省份数据
    fun updateProvincesData(url: String, provincesDataReqModel: ProvincesDataReqModel): Flowable<ProvincesDataRepModel> =
        Flowable.just("").switchMap {
            // Each subscription asks the service again, because nothing here caches the
            // ProvincesDataRepModel.
            HttpEngine.getInstance()
                .createServices(RequestService::class.java)
                .updateProvincesData(url, provincesDataReqModel)
                .compose(RxSchedulersHelper.io_main())
        }

    //获取商户类型
    fun updateMerchantTypeData(url: String, provincesDataReqModel: MerTypeDataReqModel): Flowable<MerTypeDataRepModel> =
        Flowable.just("").switchMap {
            // The parameter is named provincesDataReqModel but is a MerTypeDataReqModel. It goes
            // to updateMerchantTypeData, and the reply arrives as a MerTypeDataRepModel.
            HttpEngine.getInstance()
                .createServices(RequestService::class.java)
                .updateMerchantTypeData(url, provincesDataReqModel)
                .compose(RxSchedulersHelper.io_main())
        }
}
