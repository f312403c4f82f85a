/*
 * Declares Retrofit calls for card OCR, face verification and merchant uploads. Each call takes
 * its endpoint per request through @Url, which Retrofit resolves against its base URL. Each call
 * returns an RxJava 2 Flowable, so the Retrofit instance must have an RxJava 2 call adapter
 * registered. The five lookup calls post their map as a form-encoded body, while the two uploads
 * send a single file part in a multipart body.
 */
package com.melneria.agentlibrary.present.inter;

import com.melneria.agentlibrary.entity.FaceInfoEntity;
import com.melneria.agentlibrary.entity.FaceResultEntity;
import com.melneria.agentlibrary.entity.response.BankCardRepModel;
import com.melneria.agentlibrary.entity.response.HandCardRepModel;
import com.melneria.agentlibrary.entity.response.IDCardRepModel;
import com.melneria.agentlibrary.entity.response.PublicBaseRepModel;
import com.melneria.agentlibrary.entity.response.SaveMerchantRespModel;

import io.reactivex.Flowable;

import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public interface AuthenticationService {

    /**
     * Each key and value of params becomes a form field in the POST body, and the response is
     * parsed into IDCardRepModel.
     */
    @FormUrlEncoded
    @POST
    Flowable<IDCardRepModel> getIdCardOCRInfo( @Url String url, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST
    Flowable<BankCardRepModel> getBankCardOCRInfo(@Url String url, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST
    Flowable<HandCardRepModel> getHandCardOCRInfo(@Url String url, @FieldMap Map<String, String> params);

    /**
     * Uses the same form-encoded pattern as the OCR calls; only the response type differs.
     */
    @FormUrlEncoded
    @POST
    Flowable<FaceInfoEntity> getFaceIdInfo( @Url String url, @FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST
    Flowable<FaceResultEntity> getFaceResult( @Url String url, @FieldMap Map<String, String> params);

    /**
     * The map goes into the query string rather than the body, so the multipart body carries only
     * the file part.
     */
    @Multipart
    @POST
    Flowable<PublicBaseRepModel> uploadBusinessPic(@Url String url, @QueryMap Map<String, String> params, @Part MultipartBody.Part file);

    /**
     * The seven named values go into the query string, e.g. username is sent as "account", and the
     * video travels as the single multipart part.
     */
    @Multipart
    @POST
    Flowable<SaveMerchantRespModel> uploadFaceVideo(@Url String url, @Query("account") String username,
                                                    @Query("merchantName") String merchantName,
                                                    @Query("lastImage") String lastImage,
                                                    @Query("imageType") String imageType,
                                                    @Query("sign") String sign,
                                                    @Query("merchantId") String merchantId,
                                                    @Query("version") String version,
                                                    @Part MultipartBody.Part file);
}
