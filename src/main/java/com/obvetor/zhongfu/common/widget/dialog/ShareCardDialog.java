/*
 * Shows a card-style dialog with a swipeable banner of poster images and a share button that opens
 * a ShareSelectDialog for the poster on screen. Construction inflates the layout, wires the views
 * and starts a poster request at once, so the network call runs before show is called. While the
 * request runs, the status layout shows its loading view. On success the banner gets the returned
 * poster URLs, and after either outcome the bundled default image is used when bannerList is still
 * empty. mCurrent tracks the selected page so the share button can pick its URL from bannerList.
 */
package com.obvetor.zhongfu.common.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.ViewPager;

import com.obvetor.base.utils.DeviceUtil;
import com.obvetor.base.utils.log.FLog;
import com.obvetor.zhongfu.common.http.okhttp.callback.util.ToastUtils;
import com.obvetor.zhongfu.R;
import com.obvetor.zhongfu.common.bean.PosterBean;
import com.obvetor.zhongfu.common.retrofit.observer.BaseRes;
import com.obvetor.zhongfu.common.retrofit.observer.CommonObserver;
import com.obvetor.zhongfu.common.retrofit.service.impl.ZfApiRepository;
import com.obvetor.zhongfu.common.utils.ShareImgLoader;
import com.obvetor.zhongfu.common.widget.statusview.FStatusLayout;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

public class ShareCardDialog implements OnBannerListener, ViewPager.OnPageChangeListener, View.OnClickListener {


    /**
     * Android asset URI of the bundled image, used as the only banner entry when no posters are
     * available.
     */
    public static final String DEFAULT_IMG = "file:///android_asset/zf_share_background.jpg";

    /**
     * Handed to the banner in setData and read by the share button. The request callbacks clear it
     * and test its size, but add URLs only through banner.update.
     */
    private List<String> bannerList = new ArrayList<>();

    private FStatusLayout mFsl;
    private Dialog dialog;
    private Context context;
    private Banner banner;
    private CardView cardView;
    private TextView tvShareDesc;
    private Button btnShare;
    private ImageView iv_close;


    private ShareSelectDialog selectDialog;

    /**
     * Index of the selected banner page, updated only by onPageSelected; it starts at 0.
     */
    private int mCurrent;


    public ShareCardDialog(Context context) {
        this.context = context;
        dialog = new Dialog(context, R.style.DialogBgTran);

        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_share_card);
        WindowManager.LayoutParams params = window.getAttributes();
        // About two thirds of the screen width: 1080 * 0.667 truncates to 720. The window
        // animation style applies when the dialog appears and disappears.
        params.width = (int) (DeviceUtil.getScreenWidth(context) * 0.667f);
        window.setAttributes(params);
        window.setWindowAnimations(R.style.dialogWindowAnim);

        // Views must be found before setData configures the banner, which is why initIU calls
        // setData as its last step.
        initIU();
    }


    /**
     * Configures the banner's list, image loader and listeners, then fetches posters. Calling it
     * again re-applies the setup and sends another request.
     */
    public void setData() {
        banner.setImages(bannerList)
                .setImageLoader(new ShareImgLoader())
                .setOnBannerListener(this)
                .setOnPageChangeListener(this);

        getPoster(); //请求服务器

    }


    private void initIU() {
        mFsl = (FStatusLayout) dialog.findViewById(R.id.fsl_status);
        banner = dialog.findViewById(R.id.banner);
        cardView = dialog.findViewById(R.id.card_view);
        tvShareDesc = dialog.findViewById(R.id.tv_share_desc);
        btnShare = dialog.findViewById(R.id.btn_share);
        iv_close = dialog.findViewById(R.id.iv_close);

        iv_close.setOnClickListener(this);

        btnShare.setOnClickListener(this);

        // Created once and reused for every share tap; dismiss closes it together with this
        // dialog.
        selectDialog = new ShareSelectDialog(context);


        // Both status views are registered here, before getPoster asks the layout to show its
        // loading view.
        mFsl.setViewLayout(FStatusLayout.ViewTag.LOADING, R.layout.layout_status_loading);
        mFsl.setViewLayout(FStatusLayout.ViewTag.ERR, R.layout.layout_status_err);
        mFsl.getViewByTag(FStatusLayout.ViewTag.ERR).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ToastUtils.showShortMsg(context, "重新请求");
            }
        });


        // Runs the first poster request during construction.
        setData();
    }

    public void show() {
        dialog.show();
    }

    /**
     * Also closing the share selector means a selector opened from this card does not outlive it.
     */
    public void dismiss() {
        dialog.dismiss();
        selectDialog.dismiss();
    }


    //<editor-fold desc="Banner 监听">
    @Override
    public void OnBannerClick(int position) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        mCurrent = position;
        FLog.d("onPageSelected(int position) :" + position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
    // </editor-fold>


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_share:
                // Guards against a short or empty list: with bannerList empty, a size of 0 fails
                // the check for mCurrent 0 and the tap does nothing.
                if (mCurrent < bannerList.size()) {
                    String picUrl = bannerList.get(mCurrent);
                    selectDialog.show(picUrl);
                }
                break;
            case R.id.iv_close:
                dismiss();
                break;
        }
    }

    //获取海报数据
    public void getPoster() {
        // The loading view appears at once and is replaced by the normal view in both callbacks.
        mFsl.showLoading();
        ZfApiRepository.getInstance()
                .poster(1, 3)
                .subscribe(new CommonObserver<BaseRes<PosterBean>>() {
                    @Override
                    protected void onSuccess(BaseRes<PosterBean> res) {
                        // A response counts only when isSuccess holds, the content is non-null and
                        // its list is non-empty. Otherwise the old banner entries remain, unless
                        // bannerList is empty.
                        if (res.isSuccess()) {
                            PosterBean posterBean = res.getContent();
                            if (posterBean != null) {
                                List<PosterBean.ListBean> bannerBeenList = posterBean.getList();
                                //更新数据源
                                if (bannerBeenList != null && bannerBeenList.size() > 0) {
                                    bannerList.clear();
                                    List<String> temp = new ArrayList<>();
                                    // One URL per returned poster, in server order; three posters
                                    // give a three-entry banner.
                                    for (PosterBean.ListBean listBean : bannerBeenList) {
                                        temp.add(listBean.getUrl());
                                    }

                                    banner.update(temp);
                                }
                            }
                        }
                        // Any answer clears the loading view; the bundled asset image shows
                        // whenever bannerList is empty.
                        mFsl.showNormal();
                        if (bannerList.size()==0){
                            List<String> temp = new ArrayList<>();
                            temp.add(DEFAULT_IMG);
                            banner.update(temp);
                        }

                    }

                    @Override
                    protected void onError(String errorMsg) {
                        // A failed request keeps any posters already shown and falls back to the
                        // default image only when the list is empty.
                        if (bannerList.size()==0){
                            List<String> temp = new ArrayList<>();
                            temp.add(DEFAULT_IMG);
                            banner.update(temp);
                        }
                        mFsl.showNormal();
                    }
                });
    }


    /**
     * Sends a new request through getPoster; existing entries stay if it fails.
     */
    public void refreshPoster(){
        getPoster();
    }


}
