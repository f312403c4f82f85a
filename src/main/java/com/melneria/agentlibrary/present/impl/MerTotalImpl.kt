/*
 * Exposes each backend request as a Flowable: a one-item Flowable.just("") is switchMapped into
 * the matching RequestService call, with the url and request model passed through unchanged. The
 * service is fetched from HttpEngine inside the lambda, so nothing is built or sent until
 * subscription, and each new subscription repeats the whole call. Every result stream is composed
 * with RxSchedulersHelper.io_main(). The object keeps no state of its own, so its methods can be
 * called in any order.
 */
package com.melneria.agentlibrary.present.impl

import com.talmevia.android.frameworkbase.net.HttpEngine
import com.talmevia.android.frameworkbase.net.utils.RxSchedulersHelper
import com.melneria.agentlibrary.entity.request.MerDetailReqModel
import com.melneria.agentlibrary.entity.request.TotalListReqModel
import com.melneria.agentlibrary.entity.response.ImageInfoModel
import com.melneria.agentlibrary.entity.response.MerDetailRepModel
import com.melneria.agentlibrary.entity.response.MerTotalRepModel
import com.melneria.agentlibrary.entity.response.TotalListRepModel
import com.melneria.agentlibrary.present.inter.MerTotalInter
import com.melneria.agentlibrary.present.inter.RequestService
import com.melneria.agentlibrary.present.request.DeleteImageVideoReqModel
import com.melneria.agentlibrary.present.request.MerDetailThreeReqModel
import com.melneria.agentlibrary.present.request.MerDetailTwoReqModel
import com.melneria.agentlibrary.present.request.QueryMerTotalReqModel

import io.reactivex.Flowable

object MerTotalImpl : MerTotalInter {

    fun merTotal(
        url: String,
        merTotalReqModel: QueryMerTotalReqModel
    ): Flowable<MerTotalRepModel> {

        // The empty-string item only triggers the switch. Since just emits once, exactly one inner
        // request stream is subscribed, and an exception thrown while creating it reaches the
        // subscriber as onError.
        return Flowable.just("")
            .switchMap {
                HttpEngine.getInstance().createServices(RequestService::class.java)
                    .merTotal(url, merTotalReqModel)
                    .compose(RxSchedulersHelper.io_main())
            }

    }

    fun totalList(
            url: String,
            totalListReqModel: TotalListReqModel
    ): Flowable<TotalListRepModel> {

        // Same pattern as merTotal: a second subscription to the returned Flowable sends
        // totalListReqModel again rather than replaying the first response.
        return Flowable.just("")
                .switchMap {
                    HttpEngine.getInstance().createServices(RequestService::class.java)
                            .totalList(url, totalListReqModel)
                            .compose(RxSchedulersHelper.io_main())
                }

    }

    /**
     * The three totalDetail variants all produce MerDetailRepModel and differ only in the request
     * model type and in the RequestService method called: totalDetail, total2Detail or
     * total3Detail.
     */
    fun totalDetail1(
        url: String,
        merDetailReqModel: MerDetailReqModel
    ): Flowable<MerDetailRepModel> {
        return Flowable.just("")
            .switchMap {
                HttpEngine.getInstance().createServices(RequestService::class.java)
                    .totalDetail(url, merDetailReqModel)
                    .compose(RxSchedulersHelper.io_main())
            }
    }

    fun totalDetail2(
        url: String,
        merDetailTwoReqModel : MerDetailTwoReqModel
    ): Flowable<MerDetailRepModel> {
        return Flowable.just("")
            .switchMap {
                HttpEngine.getInstance().createServices(RequestService::class.java)
                    .total2Detail(url, merDetailTwoReqModel)
                    .compose(RxSchedulersHelper.io_main())
            }
    }

    fun totalDetail3(
        url: String,
        merDetailThreeReqModel: MerDetailThreeReqModel
    ): Flowable<MerDetailRepModel> {
        return Flowable.just("")
            .switchMap {
                HttpEngine.getInstance().createServices(RequestService::class.java)
                    .total3Detail(url, merDetailThreeReqModel)
                    .compose(RxSchedulersHelper.io_main())
            }
    }

    /**
     * Sends a DeleteImageVideoReqModel through RequestService.requestDetailThree and emits an
     * ImageInfoModel rather than MerDetailRepModel.
     */
    fun requestDetailThree(url: String, dleteImageVideoReqModel: DeleteImageVideoReqModel): Flowable<ImageInfoModel> {
        return Flowable.just("")
            .switchMap {
                HttpEngine.getInstance().createServices(RequestService::class.java)
                    .requestDetailThree(url, dleteImageVideoReqModel)
                    .compose(RxSchedulersHelper.io_main())
            }
    }

    override fun merTotal() {}
}
