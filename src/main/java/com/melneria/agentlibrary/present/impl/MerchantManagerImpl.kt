/*
 * Wraps each merchant and terminal network call of RequestService in an RxJava Flowable, so
 * callers get one uniform request that starts only when subscribed. Every public method follows
 * the same path: a single placeholder item is switch-mapped into the service call for the given
 * url and request model. The result then passes through the RxSchedulersHelper.io_main()
 * transformer before reaching the subscriber. The class keeps no fields, so instances are
 * interchangeable and methods can be called in any order; any order between calls, such as saving
 * before submitting, is left to the caller chaining the returned Flowables.
 */
package com.melneria.agentlibrary.present.impl

import com.talmevia.android.frameworkbase.net.HttpEngine
import com.talmevia.android.frameworkbase.net.utils.RxSchedulersHelper
import com.melneria.agentlibrary.entity.request.BindTerminalReqModel
import com.melneria.agentlibrary.entity.request.CheckCreditCardReqModel
import com.melneria.agentlibrary.entity.request.MerQrcodeReqModel
import com.melneria.agentlibrary.entity.request.ModifyMerchantBaseInfoReqModel
import com.melneria.agentlibrary.entity.request.PhoneCodeReqModel
import com.melneria.agentlibrary.entity.request.QueryMerBaseInfoReqModel
import com.melneria.agentlibrary.entity.request.QueryMerStatusReqModel
import com.melneria.agentlibrary.entity.request.SaveMerchantBaseInfoReqModel
import com.melneria.agentlibrary.entity.request.VirMerInfoSaveReqModel
import com.melneria.agentlibrary.entity.response.CheckCreditCardRepModel
import com.melneria.agentlibrary.entity.response.MerDetailInfoRespModel
import com.melneria.agentlibrary.entity.response.PublicBaseRepModel
import com.melneria.agentlibrary.entity.response.QueryMerQrCodeRepModel
import com.melneria.agentlibrary.entity.response.QueryMerStatusRepModel
import com.melneria.agentlibrary.entity.response.SaveMerchantRespModel
import com.melneria.agentlibrary.entity.response.TerminalFrozenRepModel
import com.melneria.agentlibrary.present.inter.RequestService
import io.reactivex.Flowable
import io.reactivex.functions.Function

/**
 * Holds no state; each method only builds a Flowable, and nothing is sent until that Flowable is
 * subscribed.
 */
class MerchantManagerImpl {

    /**
     * 保存/暂存商户
     */
    fun saveMerchantBaseInfo(
            url: String,
            params: SaveMerchantBaseInfoReqModel
    ): Flowable<SaveMerchantRespModel> {

        // Flowable.just("") emits its one placeholder at subscribe time, so the service lookup and
        // the request below run once per subscription rather than when this method is called;
        // subscribing twice sends the request twice. The placeholder string itself is ignored by
        // apply.
        return Flowable.just("").switchMap(object : Function<String, Flowable<SaveMerchantRespModel>> {
            // Lets apply throw a checked exception; RxJava catches an exception thrown from the
            // mapper and delivers it to the subscriber's onError instead of throwing to the
            // caller.
            @Throws(Exception::class)
            override fun apply(dealRequestBean: String): Flowable<SaveMerchantRespModel> {
                // A service proxy is requested from HttpEngine on every subscription; url and
                // params are captured by reference from the enclosing call, so changes made to
                // params before subscribing are what gets sent.
                return HttpEngine.getInstance()
                        .createServices(RequestService::class.java)
                        .saveMerchantBaseInfo(url, params)
                        .compose(RxSchedulersHelper.io_main())
            }
        })
    }

    /**
     * 更绑定商户和终端
     */
    fun bindTerminalInfo(
            url: String,
            params: BindTerminalReqModel
    ): Flowable<PublicBaseRepModel> {
        // Same deferred pattern as saveMerchantBaseInfo; the reply is typed as the shared
        // PublicBaseRepModel, as it is in modifyMerchantBaseInfo, commitMerchantInfo and
        // phoneCodeVerify.
        return Flowable.just("").switchMap(object : Function<String, Flowable<PublicBaseRepModel>> {
            @Throws(Exception::class)
            override fun apply(dealRequestBean: String): Flowable<PublicBaseRepModel> {
                return HttpEngine.getInstance()
                        .createServices(RequestService::class.java)
                        .bindTerminalInfo(url, params)
                        .compose(RxSchedulersHelper.io_main())
            }
        })
    }

    /**
     * 修改商商信息
     */
    fun modifyMerchantBaseInfo(
            url: String,
            params: ModifyMerchantBaseInfoReqModel
    ): Flowable<PublicBaseRepModel> {
        // Because just("") emits exactly one item and then completes, switchMap never has an
        // earlier inner request to cancel; the returned Flowable ends when the single service
        // Flowable ends.
        return Flowable.just("").switchMap(object : Function<String, Flowable<PublicBaseRepModel>> {
            @Throws(Exception::class)
            override fun apply(dealRequestBean: String): Flowable<PublicBaseRepModel> {
                return HttpEngine.getInstance()
                        .createServices(RequestService::class.java)
                        .modifyMerchantBaseInfo(url, params)
                        .compose(RxSchedulersHelper.io_main())
            }
        })
    }


    /**
     * 查看商户信息
     */
    fun queryMerDetailInfo(
            url: String,
            params: QueryMerBaseInfoReqModel
    ): Flowable<MerDetailInfoRespModel> {
        // An error raised by the service Flowable, such as a network failure, passes through
        // switchMap unchanged and terminates the returned Flowable.
        return Flowable.just("").switchMap(object : Function<String, Flowable<MerDetailInfoRespModel>> {
            @Throws(Exception::class)
            override fun apply(dealRequestBean: String): Flowable<MerDetailInfoRespModel> {
                return HttpEngine.getInstance()
                        .createServices(RequestService::class.java)
                        .queryMerDetailInfo(url, params)
                        .compose(RxSchedulersHelper.io_main())
            }
        })
    }

    /**
     * 商户状态查询
     */
    fun queryMerchantStatus(
            url: String,
            params: QueryMerStatusReqModel
    ): Flowable<QueryMerStatusRepModel> {
        // Builds a fresh request on each subscription, so checking the status again means
        // resubscribing to this Flowable or calling the method again.
        return Flowable.just("").switchMap(object : Function<String, Flowable<QueryMerStatusRepModel>> {
            @Throws(Exception::class)
            override fun apply(dealRequestBean: String): Flowable<QueryMerStatusRepModel> {
                return HttpEngine.getInstance()
                        .createServices(RequestService::class.java)
                        .queryMerchantStatus(url, params)
                        .compose(RxSchedulersHelper.io_main())
            }
        })
    }

    /**
     * 获取商户二维码
     */
    fun queryQrCodeValue(
            url: String,
            params: MerQrcodeReqModel
    ): Flowable<QueryMerQrCodeRepModel> {
        // No transformation is applied besides io_main(), so the subscriber receives
        // QueryMerQrCodeRepModel exactly as RequestService produced it.
        return Flowable.just("").switchMap(object : Function<String, Flowable<QueryMerQrCodeRepModel>> {
            @Throws(Exception::class)
            override fun apply(dealRequestBean: String): Flowable<QueryMerQrCodeRepModel> {
                return HttpEngine.getInstance()
                        .createServices(RequestService::class.java)
                        .queryQrCodeValue(url, params)
                        .compose(RxSchedulersHelper.io_main())
            }
        })
    }

    /**
     * 商户信息提交入网
     */
    fun commitMerchantInfo(
            url: String,
            params: QueryMerStatusReqModel
    ): Flowable<PublicBaseRepModel> {
        // Takes the same QueryMerStatusReqModel as queryMerchantStatus, so one request object can
        // be passed to both calls.
        return Flowable.just("").switchMap(object : Function<String, Flowable<PublicBaseRepModel>> {
            @Throws(Exception::class)
            override fun apply(dealRequestBean: String): Flowable<PublicBaseRepModel> {
                return HttpEngine.getInstance()
                        .createServices(RequestService::class.java)
                        .commitMerchantInfo(url, params)
                        .compose(RxSchedulersHelper.io_main())
            }
        })
    }


    /**
     * 虚拟商户信息保存
     */
    fun saveVirMerchantBaseInfo(
            url: String,
            params: VirMerInfoSaveReqModel
    ): Flowable<SaveMerchantRespModel> {
        // Returns SaveMerchantRespModel, the same reply type as saveMerchantBaseInfo, though it
        // sends a VirMerInfoSaveReqModel.
        return Flowable.just("").switchMap(object : Function<String, Flowable<SaveMerchantRespModel>> {
            @Throws(Exception::class)
            override fun apply(dealRequestBean: String): Flowable<SaveMerchantRespModel> {
                return HttpEngine.getInstance()
                        .createServices(RequestService::class.java)
                        .saveVirMerchantBaseInfo(url, params)
                        .compose(RxSchedulersHelper.io_main())
            }
        })
    }

    /**
     * 查询终端冻结信息
     */
    fun queryTerminalFrozenInfo(
            url: String,
            params: BindTerminalReqModel
    ): Flowable<TerminalFrozenRepModel> {
        // Reuses BindTerminalReqModel, the request type of bindTerminalInfo, for this query.
        return Flowable.just("").switchMap(object : Function<String, Flowable<TerminalFrozenRepModel>> {
            @Throws(Exception::class)
            override fun apply(dealRequestBean: String): Flowable<TerminalFrozenRepModel> {
                return HttpEngine.getInstance()
                        .createServices(RequestService::class.java)
                        .queryTerminalFrozenInfo(url, params)
                        .compose(RxSchedulersHelper.io_main())
            }
        })
    }

    /**
     * 手机验证码验证
     */
    fun phoneCodeVerify(
            url: String,
            params: PhoneCodeReqModel
    ): Flowable<PublicBaseRepModel> {
        // Unsubscribing from the returned Flowable before the reply arrives also cancels the inner
        // service Flowable, because switchMap forwards the cancellation to it.
        return Flowable.just("").switchMap(object : Function<String, Flowable<PublicBaseRepModel>> {
            @Throws(Exception::class)
            override fun apply(dealRequestBean: String): Flowable<PublicBaseRepModel> {
                return HttpEngine.getInstance()
                        .createServices(RequestService::class.java)
                        .phoneCodeVerify(url, params)
                        .compose(RxSchedulersHelper.io_main())
            }
        })
    }

    /**
     * 校验银行卡是否可用
     */
    fun requestCheckCreditCard(
            url: String,
            params: CheckCreditCardReqModel
    ): Flowable<CheckCreditCardRepModel> {
        // Emits only what the service Flowable emits, and completes when it completes; the url is
        // forwarded as given, with no checks or changes here.
        return Flowable.just("").switchMap(object : Function<String, Flowable<CheckCreditCardRepModel>> {
            @Throws(Exception::class)
            override fun apply(dealRequestBean: String): Flowable<CheckCreditCardRepModel> {
                return HttpEngine.getInstance()
                        .createServices(RequestService::class.java)
                        .requestCheckCreditCard(url, params)
                        .compose(RxSchedulersHelper.io_main())
            }
        })
    }
}
