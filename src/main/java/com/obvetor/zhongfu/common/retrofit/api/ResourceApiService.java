/*
 * Declares the resource-service calls the app uses for images, content and app checks: image
 * recognition by URL, maintenance-policy and package checks, posters, announcements, the start
 * page, ads, lessons, entrances, activities and promotional material, plus feedback, upload
 * authorisation and linking an uploaded picture to a resource record. Paged calls take pageNo and
 * pageSize as ints, which are sent on every request. Responses come back in three wrapper types
 * chosen per method: BaseRes, BaseResponse and BaseRess. addResourcePicInfo is the one call here
 * carrying a jwttoken header.
 */
package com.obvetor.zhongfu.common.retrofit.api;

import com.obvetor.zhongfu.common.bean.ActionBean;
import com.obvetor.zhongfu.common.bean.AddResInfo;
import com.obvetor.zhongfu.common.bean.AdvertisementBean;
import com.obvetor.zhongfu.common.bean.AnnouncementBean;
import com.obvetor.zhongfu.common.bean.AppEntranceBean;
import com.obvetor.zhongfu.common.bean.AppVenturePictureBean;
import com.obvetor.zhongfu.common.bean.CheckPackageResponse;
import com.obvetor.zhongfu.common.bean.CheckPowerBean;
import com.obvetor.zhongfu.common.bean.IdentityBean;
import com.obvetor.zhongfu.common.bean.LessonBean;
import com.obvetor.zhongfu.common.bean.MaterilaUnsteadyBean;
import com.obvetor.zhongfu.common.bean.PosterBean;
import com.obvetor.zhongfu.common.bean.StartPage;
import com.obvetor.zhongfu.common.dto.FeedBackFormDTO;
import com.obvetor.zhongfu.common.dto.ResourcePicture;
import com.obvetor.zhongfu.common.retrofit.observer.BaseRes;
import com.obvetor.zhongfu.common.retrofit.observer.BaseResponse;
import com.obvetor.zhongfu.common.retrofit.observer.BaseRess;

import io.reactivex.Observable;

import java.util.ArrayList;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 资源网络请求
 */

public interface ResourceApiService {

    /**
     * Ends in RESOURCE-SERVICE/ and a slash, so relative paths append after the service segment.
     */
    String localHost = "http://relay.backend.example:16106/RESOURCE-SERVICE/";

    String host = "http://api.backend.example:8888/RESOURCE-SERVICE/";
    /**
     * Has no service segment, so paths resolve from that server's root.
     */
    String debugHost = "http://v1test.api.backend.example:8003/";


    /**
     * 图形识别
     * @param imageUrl
     * @param type
     * @return
     */
    @POST("upload/image/identity")
    Observable<BaseRes<IdentityBean>> identity(@Query("imageUrl") String imageUrl, @Query("type") int type);

    /**
     * 获取策略接口
     * @param sys 系统
     * @param ver 版本
     * @return
     */
    @GET("maintenance/check")
    Observable<BaseRes<CheckPowerBean>> check(@Query("sys") int sys, @Query("ver") String ver);

    /**
     * 获取图片
     * @return
     */
    @GET("redpacket/app/poster")
    Observable<BaseRes<PosterBean>> poster();

    /**
     * 公告
     * @return
     */
    @GET("redpacket/app/announcement")
    Observable<BaseRes<AnnouncementBean>> announcement(@Query("pageNo") int pageNo, @Query("pageSize") int pageSize);

    /**
     * 获取启动广告页
     * @return
     */
    @GET("redpacket/app/getStartPage")
    Observable<BaseRes<StartPage>> getStartPage();

    /**
     * 广告
     * @return
     */
    @GET("redpacket/app/advertisement")
    Observable<BaseRes<ArrayList<AdvertisementBean>>> advertisement(@Query("pageNo") int pageNo, @Query("pageSize") int pageSize);

    /**
     * 课程
     * @return
     */
    @GET("redpacket/app/getCopartnerLessonList")
    Observable<BaseRes<LessonBean>> getCopartnerLessonList(@Query("type") int type, @Query("pageNo") int pageNo, @Query("pageSize") int pageSize);

    /**
     * 官网列表
     * @return
     */
    @GET("redpacket/appEntrance")
    Observable<BaseRes<AppEntranceBean>> appEntrance();

    /**
     * POST with neither body nor parameters, so Retrofit sends an empty body. The reply is read
     * through the untyped BaseResponse rather than a bean.
     */
    @POST("resource/uploadToken")
    Observable<BaseResponse> getUploadAuth();

    /**
     * 获取创业图片
     * @return
     */
    @GET("redpacket/getAppVenturePicture")
    Observable<BaseRes<AppVenturePictureBean>> getAppVenturePicture();


    /**
     * os is the only query key and is left out when null.
     */
    @GET("redpacket/checkPackage")
    Observable<BaseRes<CheckPackageResponse>> checkPackage(@Query("os") String os);

    /**
     * 查询宣传素材列表
     * @param pictureType  图片类型 1公司标识 2轮播图 3宣传广告 4二维码海报 5非二维码海报 6其他
     * @param pageSize 每页记录数
     * @param pageNo 页码
     * @param isApp 是否是app素材 0否(pos机端素材) 1是(app端素材)
     * @return
     */
    @GET("ActivityMaterial/getActiviteList")
    Observable<BaseRes<MaterilaUnsteadyBean>> getActiviteList(@Query("pictureType") String pictureType,
                                                                      @Query("pageSize") int pageSize,
                                                                      @Query("pageNo") int pageNo,
                                                                      @Query("isApp") String  isApp);


    /**
     * 意见反馈
     * @return
     */
    @POST("redpacket/feedBack")
    Observable<BaseRess> feedBack(@Body FeedBackFormDTO feedBackFormDTO);

    /**
     * 新增ali和图片关联信息
     */
    @POST("resource/addResourcePicInfo")
    Observable<BaseRes<AddResInfo>> addResourcePicInfo(@Header("jwttoken")String header,
                                                        @Body ResourcePicture picture);

    /**
     * Pages through activity entries. Both ints go into the query on every call; for example,
     * activity(1, 10) asks for ?pageNo=1&pageSize=10.
     */
    @GET("redpacket/app/activity")
    Observable<BaseRes<ActionBean>> activity(@Query("pageNo") int pageNo, @Query("pageSize") int pageSize);
}
