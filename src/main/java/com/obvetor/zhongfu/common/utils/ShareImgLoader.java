/*
 * Banner loader for share posters. It builds a QR link from the stored recommendation code and
 * composes a fallback poster from a bundled background on an IO thread. Then, on the main thread,
 * it has Glide load the requested image and overlay the same QR and texts through
 * QrCodeTransformation. The fallback poster shows only when Glide's load fails.
 */
package com.obvetor.zhongfu.common.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.obvetor.base.utils.BitmapUtil;
import com.obvetor.zhongfu.R;
import com.obvetor.zhongfu.common.retrofit.service.impl.ZfApiRepository;
import com.youth.banner.loader.ImageLoader;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class ShareImgLoader extends ImageLoader {

    @Override
    public void displayImage(final Context context, final Object path, final ImageView imageView) {
        // A missing preference gives an empty code, so the link and caption still build, ending
        // with an empty value.
        String recommandCode = (String) Util.getShareHelper(context).getSharedPreference("user_recommand", "");
        final String qrContent = ZfApiRepository.QR_CODE_URL + "dist/#/index?recommendCode=" + recommandCode;
        final String code = "推荐码：" + recommandCode;
        Observable.create(new ObservableOnSubscribe<Drawable>() {
            @Override
            public void subscribe(ObservableEmitter<Drawable> emitter) throws Exception {
                Bitmap bgd = BitmapFactory.decodeResource(context.getResources(), R.drawable.zf_share_background);
                // The QR side is a quarter of the background width, and the five percent margins
                // match those passed to the transformation below.
                Bitmap bitmap = ShareImageUtils.combineImages(bgd,RxQRCode.creatQRCode(qrContent, (int) (bgd.getWidth() * 0.25f),(int) (bgd.getWidth() * 0.25f)), 0.05f, 0.05f, "扫 码 注 册", code);
                emitter.onNext(BitmapUtil.bitmap2Drawable(context, bitmap));
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Drawable>() {
            @Override
            public void accept(Drawable drawable) throws Exception {
                RequestOptions mRequestOptions = new RequestOptions();
                // Forces a 512 pixel target, so the transformation receives outWidth 512 and draws
                // a 128 pixel QR.
                mRequestOptions.override(512);//限定图片大小
                mRequestOptions.error(drawable);
                // DATA caches only the raw source, so the QR overlay is drawn again on each load
                // instead of being stored.
                mRequestOptions.diskCacheStrategy(DiskCacheStrategy.DATA);
                mRequestOptions.transform(new QrCodeTransformation(context, 0.05f, 0.05f, qrContent, "扫 码 注 册", code));
                Glide.with(context.getApplicationContext()).asBitmap().load(path).apply(mRequestOptions).into(imageView);
            }
        });
    }
}
