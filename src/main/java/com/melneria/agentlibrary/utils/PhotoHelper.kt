package com.melneria.agentlibrary.utils

import android.app.Activity
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureConfig
import com.luck.picture.lib.entity.LocalMedia
import com.melneria.agentlibrary.R

/**
 * Every launcher returns through onActivityResult with request code PictureConfig.CHOOSE_REQUEST,
 * so the calling activity must check for it whichever picker it opened.
 */
class PhotoHelper {

    /**
     * Gallery multi-select: 1 to 9 items, 4 per row, thumbnails loaded at 160x160, compression on
     * and crop quality 20. Starts with no items preselected.
     */
    fun gotoPhoto(activity: Activity, chooseMode: Int, themeId: Int, selectList: List<LocalMedia>) {
        PictureSelector.create(activity)
                .openGallery(chooseMode)//全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .theme(themeId)//主题样式(不设置为黑色)
                .maxSelectNum(9)// 最大图片选择数量：Int
                .minSelectNum(1)// 最小选择数量：Int
                .imageSpanCount(4)// 每行显示个数：Int
                .selectionMode(PictureConfig.MULTIPLE)// 多选or单选 （单选之后不能裁剪）PictureConfig.MULTIPLE or PictureConfig.SINGLE
                .previewImage(true)// 是否可预览图片：Boolean
                .isZoomAnim(true)// 图片列表点击 缩放效果
                .compress(true)// 是否压缩：Boolean
                .synOrAsy(true)//压缩开启同步或异步：Boolean
                .glideOverride(160, 160)// glide 加载宽高：Int
                .freeStyleCropEnabled(true)// 裁剪框是否可拖拽：Boolean
                .selectionMedia(null)// 是否传入已选图片：List<LocalMedia> list
                .cropCompressQuality(20)// 图片裁剪质量(裁剪后图片质量):Int
                .forResult(PictureConfig.CHOOSE_REQUEST)// 结果回调：onActivityResult：int

    }

    /**
     * Camera capture with up to 9 results and crop quality 60, higher than the gallery's 20. Items
     * in selectList are passed in as already selected.
     */
    fun startOpenCamera(activity: Activity, chooseMode:Int, themeId: Int, selectList: List<LocalMedia> ) {
        PictureSelector.create(activity)
                .openCamera(chooseMode)//全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .theme(themeId)//主题样式(不设置为黑)：R.style.picture.white.style
                .maxSelectNum(9)// 最大图片选择数量：Int
                .minSelectNum(1)// 最小选择数量：Int
                .selectionMode(PictureConfig.MULTIPLE)// 多选or单选 （单选之后不能裁剪）PictureConfig.MULTIPLE or PictureConfig.SINGLE
                .previewImage(true)// 是否可预览图片：Boolean
                .compress(true)// 是否压缩：Boolean
                .glideOverride(160, 160)// glide 加载宽高：Int
                .selectionMedia(selectList)// 是否传入已选图片：List<LocalMedia> list
                .previewEggs(false)//预览图片时 是否增强左右滑动图片体验(图片滑动一半即可看到上一张是否选中)：Boolean
                .cropCompressQuality(60)// 裁剪压缩质量：Int
                .forResult(PictureConfig.CHOOSE_REQUEST)//结果回调：onActivityResult code

    }

    ///多张图片
    fun gotoNumberPhoto(activity: Activity, chooseMode: Int, themeId: Int, maxNumber:Int,selectList: List<LocalMedia>) {
        // Same as gotoPhoto, but maxNumber sets the upper bound. Because minSelectNum is 1,
        // maxNumber should be at least 1 for the range to hold.
        PictureSelector.create(activity)
                .openGallery(chooseMode)//全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .theme(themeId)//主题样式(不设置为黑色)
                .maxSelectNum(maxNumber)// 最大图片选择数量：Int
                .minSelectNum(1)// 最小选择数量：Int
                .imageSpanCount(4)// 每行显示个数：Int
                .selectionMode(PictureConfig.MULTIPLE)// 多选or单选 （单选之后不能裁剪）PictureConfig.MULTIPLE or PictureConfig.SINGLE
                .previewImage(true)// 是否可预览图片：Boolean
                .isZoomAnim(true)// 图片列表点击 缩放效果
                .compress(true)// 是否压缩：Boolean
                .synOrAsy(true)//压缩开启同步或异步：Boolean
                .glideOverride(160, 160)// glide 加载宽高：Int
                .freeStyleCropEnabled(true)// 裁剪框是否可拖拽：Boolean
                .selectionMedia(null)// 是否传入已选图片：List<LocalMedia> list
                .cropCompressQuality(20)// 图片裁剪质量(裁剪后图片质量):Int
                .forResult(PictureConfig.CHOOSE_REQUEST)// 结果回调：onActivityResult：int

    }

    ///单张图片
    fun gotoPhotoSingle(activity: Activity, chooseMode: Int, themeId: Int, selectList: List<LocalMedia>) {
        // Single gallery pick with theme picture_default_style. Exactly one item is required, and
        // items in selectList are passed in as already selected.
        PictureSelector.create(activity)
                .openGallery(chooseMode)//全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .theme(R.style.picture_default_style)//主题样式(不设置为黑色)
                .maxSelectNum(1)// 最大图片选择数量：Int
                .minSelectNum(1)// 最小选择数量：Int
                .imageSpanCount(4)// 每行显示个数：Int
                .selectionMode(PictureConfig.SINGLE)// 多选or单选 （单选之后不能裁剪）PictureConfig.MULTIPLE or PictureConfig.SINGLE
                .previewImage(true)// 是否可预览图片：Boolean
                .isZoomAnim(true)// 图片列表点击 缩放效果
                .compress(true)// 是否压缩：Boolean
                .synOrAsy(true)//压缩开启同步或异步：Boolean
                .glideOverride(160, 160)// glide 加载宽高：Int
                .freeStyleCropEnabled(true)// 裁剪框是否可拖拽：Boolean
                .selectionMedia(selectList)// 是否传入已选图片：List<LocalMedia> list
                .cropCompressQuality(20)// 图片裁剪质量(裁剪后图片质量):Int
                .forResult(PictureConfig.CHOOSE_REQUEST)// 结果回调：onActivityResult：int

    }
    /**
     * Single-shot camera variant: exactly one result, crop quality 60. Items in selectList are
     * passed in as already selected.
     */
    fun startOpenCameraSingle(activity: Activity, chooseMode:Int, themeId: Int, selectList: List<LocalMedia> ) {
        PictureSelector.create(activity)
                .openCamera(chooseMode)//全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .theme(themeId)//主题样式(不设置为黑)：R.style.picture.white.style
                .maxSelectNum(1)// 最大图片选择数量：Int
                .minSelectNum(1)// 最小选择数量：Int
                .selectionMode(PictureConfig.SINGLE)// 多选or单选 （单选之后不能裁剪）PictureConfig.MULTIPLE or PictureConfig.SINGLE
                .previewImage(true)// 是否可预览图片：Boolean
                .compress(true)// 是否压缩：Boolean
                .glideOverride(160, 160)// glide 加载宽高：Int
                .selectionMedia(selectList)// 是否传入已选图片：List<LocalMedia> list
                .previewEggs(false)//预览图片时 是否增强左右滑动图片体验(图片滑动一半即可看到上一张是否选中)：Boolean
                .cropCompressQuality(60)// 裁剪压缩质量：Int
                .forResult(PictureConfig.CHOOSE_REQUEST)//结果回调：onActivityResult code

    }
}
