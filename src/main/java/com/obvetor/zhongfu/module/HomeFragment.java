/*
 * Runs the home tab: a vertical list whose header holds an ad banner, a four-column menu grid, an
 * announcement marquee and sales figures, with promotional activities as the list rows below it.
 * initUI wires pull-to-refresh and builds the header, then initData attaches the adapters and
 * starts the network requests, whose observers write into the shared lists and TextViews kept as
 * fields. Menu and header clicks route to other screens, and several of them first check real-name
 * status, either from a local flag or by asking the server in doubleAuth. Locally stored merchant
 * records are uploaded in timed passes, one record per tick, and a failed upload queues another
 * pass through uploadMerchants and the isUploadPending flag.
 */
package com.obvetor.zhongfu.module;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.rxbus.RxBus;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.header.BezierRadarHeader;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.sunfusheng.marqueeview.MarqueeView;
import com.obvetor.base.utils.DataUtil;
import com.obvetor.base.utils.log.FLog;
import com.obvetor.zhongfu.MainActivity;
import com.obvetor.zhongfu.R;
import com.obvetor.zhongfu.app.BaseFragment;
import com.obvetor.zhongfu.app.MyApplication;
import com.obvetor.zhongfu.common.bean.ActionBean;
import com.obvetor.zhongfu.common.bean.AdvertisementBean;
import com.obvetor.zhongfu.common.bean.AnalyseNewBean;
import com.obvetor.zhongfu.common.bean.AnnouncementBean;
import com.obvetor.zhongfu.common.bean.AppEntranceBean;
import com.obvetor.zhongfu.common.bean.BorrowLogoBean;
import com.obvetor.zhongfu.common.bean.MerchantIncome;
import com.obvetor.zhongfu.common.bean.UserInfo;
import com.obvetor.zhongfu.common.config.Configs;
import com.obvetor.zhongfu.common.dto.HomeMenuItem;
import com.obvetor.zhongfu.common.dto.TransAnalyseQueryDTO;
import com.obvetor.zhongfu.common.greendao.DBManager;
import com.obvetor.zhongfu.common.retrofit.observer.BaseRes;
import com.obvetor.zhongfu.common.retrofit.observer.BaseResponse;
import com.obvetor.zhongfu.common.retrofit.observer.CommonObserver;
import com.obvetor.zhongfu.common.retrofit.service.impl.ZfApiRepository;
import com.obvetor.zhongfu.common.utils.BannerImgLoader;
import com.obvetor.zhongfu.common.utils.SharedPreferencesHelper;
import com.obvetor.zhongfu.common.utils.Util;
import com.obvetor.zhongfu.common.widget.dialog.ShareCardDialog;
import com.obvetor.zhongfu.common.widget.recylerview.ClickAdapter;
import com.obvetor.zhongfu.common.widget.recylerview.decoration.SpacItemDecoration;
import com.obvetor.zhongfu.common.widget.recylerview.wrapper.HeaderAndFooterWrapper;
import com.obvetor.zhongfu.common.widget.statusview.FStatusLayout;
import com.obvetor.zhongfu.module.common.NoTitleWebViewActivity;
import com.obvetor.zhongfu.module.common.WebActivity;
import com.obvetor.zhongfu.module.home.BusinessManagementActivity;
import com.obvetor.zhongfu.module.home.HomeAdapter;
import com.obvetor.zhongfu.module.home.HomeMenuAdapter;
import com.obvetor.zhongfu.module.home.MachineMaterialActivity;
import com.obvetor.zhongfu.module.home.MachineryInventory.MachineryInventoryActivity;
import com.obvetor.zhongfu.module.home.MaterialUnsteadyActivity;
import com.obvetor.zhongfu.module.home.MerchantExpansionActivity;
import com.obvetor.zhongfu.module.home.certification.CertificationResultActivity;
import com.obvetor.zhongfu.module.home.certification.CertificationStep1Activity;
import com.obvetor.zhongfu.module.home.machinemanagement.MachineManagementActivity;
import com.obvetor.zhongfu.module.home.partnervideo.PartnerVideoActivity;
import com.obvetor.zhongfu.module.home.venture.VentureCapitalActivity;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.rong.imkit.utils.RouteUtils;
import io.rong.imlib.cs.model.CSCustomServiceInfo;
import io.rong.imlib.model.Conversation;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 主页
 */
public class HomeFragment extends BaseFragment implements HomeMenuAdapter.OnMenuItemClickedListener, OnBannerListener, View.OnClickListener, MarqueeView.OnItemClickListener, ClickAdapter.OnItemClickedListener {
    /**
     * Log tag; getAnalyseNew uses it.
     */
    private static final String TAG = "HomeFragment";
    private RecyclerView mRlv_list;
    private HomeAdapter mHomeAdapter;
    private HeaderAndFooterWrapper mHeaderAndFooterWrapper; //header与footer的包裹类
    private View mHeaderView;
    private Banner mBanner; //控件
    private RecyclerView mNrvMenu; // 首页菜单容器
    private HomeMenuAdapter mHomeMenuAdapter; // 首页菜单适配器
    private MarqueeView mMarqueeView; // 走马灯
    private TextView tv_money_month;
    private TextView tv_partner_today;
    private TextView tv_merchant_today;
    private TextView mTvTimeHi;
    private FStatusLayout mFsl_status;
    private LinearLayout cardViewMerchant;
    private LinearLayout cardViewPartner;
    /**
     * Shared by reference with mHomeAdapter. activity() clears and refills it in place, so the
     * adapter sees new data without being rebuilt.
     */
    private List<ActionBean.ListBean> actionList = new ArrayList<>();//优惠活动
    private SmartRefreshLayout mainLayout;
    /**
     * Filled once in initHeaderView. The grid adapter is built from this list, so a grid position
     * indexes it directly in onMenuItemClicked.
     */
    private List<HomeMenuItem> mItemList = new ArrayList<>();
    /**
     * Handed to the banner in initData, and OnBannerClick indexes it by click position.
     */
    private List<AdvertisementBean> bannerList = new ArrayList<>();//banner
    private View mRentalView;
    private ShareCardDialog mShareCardDialog;//分享名片
    private AlertDialog certificationDialog;
    /**
     * Starts false and is cleared by requestIncoming. While true, the next upload response shows a
     * result toast.
     */
    private boolean isNeedSuccessPage = false;
    /**
     * Holds every fetched announcement, including ones with empty titles. onItemClick maps marquee
     * positions back into this list.
     */
    List<AnnouncementBean.ListBean> announcementList = new ArrayList<>();//公告
    /**
     * Holds only the non-empty titles. The same instance is passed to the marquee's startWithList.
     */
    List<String> announcementContentList = new ArrayList<>();//走马灯
    private SharedPreferencesHelper helper;
    private ImageView mIvOnlineService;
    private ImageView mIvXzf;
    private ImageView mIvZfzgbshb;
    /**
     * Timer of the current upload pass. Non-null and not disposed means a pass is still running.
     */
    private Disposable disposable;
    /**
     * Set when uploadMerchants is called during a running pass. The end of that pass clears it and
     * starts one more pass.
     */
    private boolean isUploadPending = false;
    /**
     * Set from appEntrance and 0 until it responds. In onClick, isDel1 gates the iv_xzfapp icon
     * and isDel3 gates the iv_zfzgbshbapp icon, and only 0 lets the icon open its app.
     */
    private int isDel1;
    private int isDel2;
    private int isDel3;

    @Override
    protected int setRootLayoutId() {
        return R.layout.home_fragment;
    }

    @Override
    protected void initUI(View rootLayout) {
        mainLayout = findView(R.id.mainLayout);
        // Bezier radar refresh header with horizontal drag enabled.
        mainLayout.setRefreshHeader(new BezierRadarHeader(getContext()).setEnableHorizontalDrag(true));
        //分享名片
        mShareCardDialog = new ShareCardDialog(getContext());
        // The date is read again on every refresh so the figures follow the current day rather
        // than the day the fragment was created.
        mainLayout.setOnRefreshListener(new OnRefreshListener() {//绑定刷新响应事件
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The yyyyMMdd pattern yields eight digits: substring(0, 6) is year plus month,
                // and substring(6, 8) is the two-digit day.
                String localTime = TimeUtils.getNowString(new SimpleDateFormat("yyyyMMdd")); //获取本地时间，以日方式显示
                String transYearMonth = localTime.substring(0, 6);
                String transDay = localTime.substring(6, 8);
                // A null day fills the monthly amount, and the day call fills the two counters.
                // getAnalyseNew writes those same two counters too, so whichever response arrives
                // last is what shows.
                loadData(transYearMonth, null);
                loadData(transYearMonth, transDay);
                mShareCardDialog.refreshPoster();
                getAnalyseNew();
                getBorrowLogo();
                getBanner();
                announcement();
                activity();
                // Closes the header after a fixed 1000 ms instead of waiting for the requests,
                // which finish on their own.
                mainLayout.finishRefresh(1000);//刷新完成
            }
        });
        mRlv_list = findView(R.id.rlv_list);
        mFsl_status = findView(R.id.fsl_status);
        // Vertical linear layout; SpacItemDecoration adds a 2 spacing value on the bottom edge.
        mRlv_list.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        mRlv_list.addItemDecoration(new SpacItemDecoration(0, 0, 0, 2));
        // The header must exist before initData, which adds it to the wrapper and starts the
        // banner and marquee.
        initHeaderView();
    }

    private void initHeaderView() {
        // Inflated against the list for layout params but not attached, because the header wrapper
        // adds it as item 0.
        mHeaderView = LayoutInflater.from(getContext()).inflate(R.layout.home_list_item_header, mRlv_list, false);
        mBanner = (Banner) mHeaderView.findViewById(R.id.banner);
        mNrvMenu = (RecyclerView) mHeaderView.findViewById(R.id.nrv_menu);
        cardViewMerchant = mHeaderView.findViewById(R.id.cv_today_merchant);
        cardViewPartner = mHeaderView.findViewById(R.id.cv_today_partner);
        mIvXzf = mHeaderView.findViewById(R.id.iv_xzfapp);
        mIvZfzgbshb = mHeaderView.findViewById(R.id.iv_zfzgbshbapp);
        mIvXzf.setOnClickListener(this);
        mIvZfzgbshb.setOnClickListener(this);
        // Four columns, so the eight items added below form two rows.
        mNrvMenu.setLayoutManager(new GridLayoutManager(getContext(), 4)); // 每行4个菜单
        // The first argument is the tag that onMenuItemClicked compares; the icon and label only
        // affect display.
        mItemList.add(new HomeMenuItem("business_development", R.drawable.home_icon_nav_1, "商户拓展"));
        mItemList.add(new HomeMenuItem("invite_allies", R.drawable.home_icon_nav_2, "邀请加入"));
        mItemList.add(new HomeMenuItem("my_income", R.drawable.partner_icon_nav4, "商户管理"));
        mItemList.add(new HomeMenuItem("machine_material", R.drawable.home_icon_nav_4, "机具物料"));
        mItemList.add(new HomeMenuItem("machine_management", R.drawable.home_icon_nav_5, "机具管理"));
        mItemList.add(new HomeMenuItem("aliance_room", R.drawable.home_icon_nav_7, "操作指南"));
        mItemList.add(new HomeMenuItem("suport_fund", R.drawable.home_icon_suport_fund, "创业金"));
        mItemList.add(new HomeMenuItem("activity_material", R.drawable.home_icon_activity_material, "活动素材"));
        mHomeMenuAdapter = new HomeMenuAdapter(getContext(), mItemList);
        mNrvMenu.setAdapter(mHomeMenuAdapter);
        mHomeMenuAdapter.setOnItemClickedListener(this);
        cardViewMerchant.setOnClickListener(this);
        cardViewPartner.setOnClickListener(this);
        mMarqueeView = (MarqueeView) mHeaderView.findViewById(R.id.marqueeview);
        // Starts with an empty list; announcement() refills it and restarts the marquee.
        mMarqueeView.startWithList(announcementContentList);
        mMarqueeView.setOnItemClickListener(this);
        // The figure TextViews and the greeting sit inside the home_today_layout sub-view of the
        // header.
        View view = mHeaderView.findViewById(R.id.home_today_layout);
        tv_money_month = view.findViewById(R.id.tv_today_money);
        tv_partner_today = view.findViewById(R.id.tv_today_ally);
        tv_merchant_today = view.findViewById(R.id.tv_merchant);
        mTvTimeHi = view.findViewById(R.id.tv_time_hi);
        mIvOnlineService = view.findViewById(R.id.iv_online_service);
        mIvOnlineService.setOnClickListener(this);
        tv_money_month.setOnClickListener(this);
        // The greeting is set once when the header is built and is not updated on refresh.
        getDate(mTvTimeHi);
        // The font is loaded from assets and applied to the three figure TextViews only.
        Typeface typefaceMedum = Typeface.createFromAsset(getContext().getAssets(), "fonts/DINPro-Medium.otf");
        tv_money_month.setTypeface(typefaceMedum);
        tv_partner_today.setTypeface(typefaceMedum);
        tv_merchant_today.setTypeface(typefaceMedum);
    }

    @Override
    protected void initData() {
        // The adapter is given the shared actionList, not a copy.
        mHomeAdapter = new HomeAdapter(getContext(), actionList);
        // The wrapper puts the header at position 0, so every activity row is shifted down by one
        // position (see onItemClicked).
        mHeaderAndFooterWrapper = new HeaderAndFooterWrapper<>(mHomeAdapter);
        mRlv_list.setAdapter(mHeaderAndFooterWrapper);
        mHeaderAndFooterWrapper.addHeaderView(mHeaderView);//添加头部
        // The banner starts on bannerList with a 6000 ms delay between images; clicks go to
        // OnBannerClick.
        mBanner.setImages(bannerList).setImageLoader(new BannerImgLoader()).setOnBannerListener(this).setDelayTime(6000).start();
        mHomeAdapter.setOnItemClickedListener(this);
        // The same preferences file where doubleAuth caches the isCertification flag.
        helper = new SharedPreferencesHelper(getContext(), "zhongfu_share_data");
        String localTime = TimeUtils.getNowString(new SimpleDateFormat("yyyyMMdd")); //获取本地时间，以日方式显示
        String transYearMonth = localTime.substring(0, 6);
        String transDay = localTime.substring(6, 8);
        // At startup only the monthly amount comes from loadData; the two counters are filled by
        // getAnalyseNew below.
        loadData(transYearMonth, null);
        getAnalyseNew();
        getBanner();
        getBorrowLogo();
        announcement();
        activity();
        // Starts the first upload pass of stored merchant records, if there are any.
        uploadMerchants();
        // Fetches the isDel flags that onClick reads for the two app icons.
        appEntrance();
    }

    /**
     * 功能menu点击回调
     *
     * @param view
     */
    @Override
    public void onMenuItemClicked(View view, int position) {
        // Each branch compares the tag and not the label, so reordering mItemList does not change
        // which action runs.
        HomeMenuItem item = mItemList.get(position);
        if ("business_development".equals(item.getTag())) { // 商户拓展
            // Only this entry checks connectivity. If there is no network, a busy toast appears
            // and no screen opens.
            boolean connected = NetworkUtils.isConnected();
            if (connected) {
                // Uses only the local certification check. When it fails, the dialog shows at once
                // instead of asking the server through doubleAuth.
                if (Util.isCertification(getContext())) {
                    Intent intent = new Intent(getContext(), MerchantExpansionActivity.class);
                    startActivity(intent);
                } else {
                    showCertificationDialog();
                }
            } else {
                showLongToast("服务繁忙，请稍后再试");
            }
        } else if ("invite_allies".equals(item.getTag())) { // 邀请加入
            // From API 23 storage permission is checked at runtime. If it is missing, permission
            // is requested with code 101 and the method returns, so the share card appears only on
            // a later tap after the grant.
            if (Build.VERSION.SDK_INT >= 23) {

                String[] mPermissionList = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
                for (String perm : mPermissionList) {
                    if (getContext().checkSelfPermission(perm) != PackageManager.PERMISSION_GRANTED) {

                        requestPermissions(mPermissionList, 101);
                        return;
                    }
                }
            }

            // If the user is not certified locally, the server is asked. The intent is null
            // because for this tag doubleAuth shows the share card rather than starting a screen.
            if (Util.isCertification(getContext())) {
                mShareCardDialog.show();
            } else {
                doubleAuth(null, item.getTag());
            }
        } else if ("my_income".equals(item.getTag())) { // 商户管理
            Intent intent = new Intent(getContext(), BusinessManagementActivity.class);
            startActivity(intent);
        } else if ("machine_material".equals(item.getTag())) { // 机具物料
            Intent intent = new Intent(getContext(), MachineMaterialActivity.class);
            startActivity(intent);
        } else if ("machine_management".equals(item.getTag())) { // 机具管理
            Intent intent = new Intent(getContext(), MachineManagementActivity.class);
            // A certified user opens the screen directly; otherwise doubleAuth starts the prepared
            // intent if the server confirms.
            if (Util.isCertification(getContext())) {
                startActivity(intent);
            } else {
                doubleAuth(intent, item.getTag());
            }
        } else if ("handle_card".equals(item.getTag())) {
            showShortToast(R.string.developing);
        } else if ("aliance_room".equals(item.getTag())) { //操作指南
            Intent intent = new Intent(getContext(), PartnerVideoActivity.class);
            startActivity(intent);
        } else if ("real_name_authentication".equals(item.getTag())) { //实名认证
            Intent intent = new Intent(getContext(), CertificationResultActivity.class);
            // Passes result 0 to the result screen.
            intent.putExtra("result", 0);
            if (Util.isCertification(getContext())) {
                startActivity(intent);
            } else {
                doubleAuth(intent, item.getTag());
            }
        } else if ("suport_fund".equals(item.getTag())) { //创业金
            Intent intent = new Intent(getContext(), VentureCapitalActivity.class);
            startActivity(intent);
        } else if ("activity_material".equals(item.getTag())) { //活动素材
            // Same runtime storage check as the invite entry. The materials screen opens only once
            // the permission is already granted.
            if (Build.VERSION.SDK_INT >= 23) {
                String[] mPermissionList = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
                for (String perm : mPermissionList) {
                    if (getContext().checkSelfPermission(perm) != PackageManager.PERMISSION_GRANTED) {
                        requestPermissions(mPermissionList, 101);
                        return;
                    }
                }
            }
            Intent intent = new Intent(getContext(), MaterialUnsteadyActivity.class);
            startActivity(intent);

        } else if ("MACHINERY_INVENTORY".equals(item.getTag())) { //机具库存
            Intent intent = new Intent(getContext(), MachineryInventoryActivity.class);
            startActivity(intent);
        }
    }

    //判断是否是实名认证
    private void doubleAuth(Intent intent, String tag) {
        // Asks the server about the copartner's identity. Success caches true and continues the
        // pending action. On failure, the real_name_authentication tag goes straight to step 1 of
        // certification, while other tags cache false and show the dialog.
        ZfApiRepository.getInstance().isIdentity(Util.getCopartnerId(getContext())).subscribe(new CommonObserver<BaseResponse>() {
            @Override
            protected void onSuccess(BaseResponse baseResponse) {
                if (baseResponse.isSuccess()) {
                    helper.put("isCertification", true);
                    if ("invite_allies".equalsIgnoreCase(tag)) {
                        mShareCardDialog.show();
                    } else {
                        if (intent != null) {
                            startActivity(intent);
                        }
                    }
                } else {
                    // This branch opens certification step 1 without writing the cached flag.
                    if ("real_name_authentication".equalsIgnoreCase(tag)) {
                        Intent intent = new Intent(getContext(), CertificationStep1Activity.class);
                        startActivity(intent);
                    } else {
                        helper.put("isCertification", false);
                        showCertificationDialog();
                    }
                }
            }

            @Override
            protected void onError(String errorMsg) {
                // Any request error caches false, whatever the tag, before choosing the same two
                // outcomes as a failed check.
                showShortToast(errorMsg);
                helper.put("isCertification", false);
                if ("real_name_authentication".equalsIgnoreCase(tag)) {
                    Intent intent = new Intent(getContext(), CertificationStep1Activity.class);
                    startActivity(intent);
                } else {
                    showCertificationDialog();
                }
            }
        });
    }

    /**
     * 广告栏点击回调
     *
     * @param position
     */
    @Override
    public void OnBannerClick(int position) {
        // Indexes bannerList by the position the banner reports.
        AdvertisementBean item = bannerList.get(position);
        // An ad with no link does nothing when clicked.
        if (!TextUtils.isEmpty(item.getLinkUrl())) {
            Intent intent = new Intent(getContext(), WebActivity.class);
            intent.putExtra("Url", item.getLinkUrl());
            startActivity(intent);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_online_service://在线客服
                // Nickname and portrait are added to the builder only when a user is logged in.
                CSCustomServiceInfo.Builder builder = new CSCustomServiceInfo.Builder();
                UserInfo csUserInfo = MyApplication.getUserInfo();
                if (csUserInfo != null) {
                    builder.nickName(csUserInfo.getNickname()).build();
                    builder.portraitUrl(csUserInfo.getHeadIcon()).build();
                }
                // Opens a RongCloud customer-service conversation for the given target id, with
                // the last argument false.
                RouteUtils.routeToConversationActivity(getActivity(),
                        Conversation.ConversationType.CUSTOMER_SERVICE,
                        "YOUR_CUSTOMER_SERVICE_ID",
                        false);
                break;
            case R.id.iv_xzfapp://新中付
                // A flag of 0 opens the app or its download page; any other value only shows a
                // not-yet-available toast.
                if (isDel1 == 0) {
                    installedApp("com.whty.xzfpos", "安装新中付", "https://appgallery1.huawei.com/#/app/C100318177");
                } else {
                    showShortToast("功能暂未开放");
                }
                break;
            case R.id.iv_zfzgbshbapp://中付掌柜宝
                // Same rule as above, but using the isDel3 flag.
                if (isDel3 == 0) {
                    installedApp("com.melneria.merchantApp", "安装中付掌柜宝商户版", "http://downloads.example/android/merchant_pos.apk");
                } else {
                    showShortToast("功能暂未开放");
                }

                break;
            case R.id.tv_today_money://切换到第二页
                ((MainActivity) getActivity()).setPageIndex(1);
                break;
        }
    }

    //已安装则打开APP，否则打开下载页
    private void installedApp(String packName, String title, String url) {
        // An installed package is launched through its launch intent. Otherwise WebActivity opens
        // the given download URL with the given title.
        boolean appInstalled = isAppInstalled(getContext(), packName);
        if (appInstalled) {
            PackageManager packageManager = getContext().getPackageManager();
            Intent intent = packageManager.getLaunchIntentForPackage(packName);
            getContext().startActivity(intent);
        } else {
            Intent intent = new Intent(getContext(), WebActivity.class);
            intent.putExtra("Title", title);
            intent.putExtra("Url", url);
            startActivity(intent);
        }
    }

    //判断应用是否已安装
    private boolean isAppInstalled(Context context, String packagename) {
        // getPackageInfo throws NameNotFoundException for an absent package, so the catch block is
        // the usual not-installed path and returns false.
        PackageInfo packageinfo = null;
        try {
            packageinfo = context.getPackageManager().getPackageInfo(packagename, 0);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        if (packageinfo == null) {
            return false;
        } else {
            return true;
        }
    }


    /**
     * 首页走马灯点击事件监听
     *
     * @param position
     * @param textView
     */
    @Override
    public void onItemClick(int position, TextView textView) {
        // Marquee positions count only titled entries, so empty-title entries before the
        // target are skipped when indexing announcementList.
        int index = position;
        // Example: titles [empty, "A", "B"] with position 0. At i=0 the title is empty, so index
        // becomes 1. At i=1 "A" is not empty. At i=2 the loop stops because 2 > index.
        // announcementList.get(1) is "A", the first title the marquee shows.
        for (int i = 0; i <= index && i < announcementList.size(); i++) {
            if (TextUtils.isEmpty(announcementList.get(i).getTitle())) {
                index++;
            }
        }
        AnnouncementBean.ListBean listBean = announcementList.get(index);
        Intent intent = new Intent(getContext(), WebActivity.class);
        intent.putExtra("Title", "公告");
        // The notice page URL is NOTICE_PATH with the announcement id appended.
        intent.putExtra("Url", Configs.NOTICE_PATH + listBean.getId());
        startActivity(intent);
    }

    /**
     * 优惠活动列表点击事件监听
     *
     * @param view     点击item
     * @param position
     */
    @Override
    public void onItemClicked(View view, int position) {
        // Subtracts 1 because the wrapper's header takes position 0, so list position 1 is
        // actionList.get(0).
        ActionBean.ListBean listBean = actionList.get(position - 1);//header位置项
        Intent intent = new Intent(getContext(), NoTitleWebViewActivity.class);
        intent.putExtra("Url", listBean.getJumpUrl());
        startActivity(intent);
    }

    /**
     * 刷新数据的方法
     *
     * @param transYearMonth 年月
     * @param transDay       日
     */
    private void loadData(String transYearMonth, String transDay) {
        // A null day asks for the month's total amount. A given day asks for that day's direct
        // (isDirect "1") counts.
        if (transDay == null) {//全部数据
            TransAnalyseQueryDTO transAnalyseQueryDTO = new TransAnalyseQueryDTO();
            transAnalyseQueryDTO.setCopartnerId(Util.getCopartnerId(getContext()));
            transAnalyseQueryDTO.setTransYearMonth(transYearMonth);
            ZfApiRepository.getInstance().getAnalyse(Util.getJwtToken(getContext()), transAnalyseQueryDTO).subscribe(new CommonObserver<BaseResponse>() {
                @Override
                protected void onSuccess(BaseResponse baseResponse) {
                    if (baseResponse.isSuccess()) {
                        JSONObject jsonObject = JSON.parseObject(baseResponse.getContent());
                        // Only a present amounts key changes the text, formatted by
                        // DataUtil.getAmountValue. A failed response shows "0.00", and an error
                        // leaves the old text.
                        if (jsonObject.getString("amounts") != null) {
                            tv_money_month.setText(DataUtil.getAmountValue(jsonObject.getString("amounts")));
                        }
                    } else {
                        tv_money_month.setText("0.00");
                    }
                }

                @Override
                protected void onError(String errorMsg) {

                }
            });
        } else { //当日数据：月、日、直营
            TransAnalyseQueryDTO transAnalyseQueryDTO = new TransAnalyseQueryDTO();
            transAnalyseQueryDTO.setCopartnerId(Util.getCopartnerId(getContext()));
            transAnalyseQueryDTO.setTransYearMonth(transYearMonth);
            transAnalyseQueryDTO.setTransDay(transDay);
            // Sends "1" as the request's isDirect value together with the day.
            transAnalyseQueryDTO.setIsDirect("1");
            ZfApiRepository.getInstance().getAnalyse(Util.getJwtToken(getContext()), transAnalyseQueryDTO).subscribe(new CommonObserver<BaseResponse>() {
                @Override
                protected void onSuccess(BaseResponse baseResponse) {
                    try {
                        if (baseResponse.isSuccess()) {
                            JSONObject jsonObject = JSON.parseObject(baseResponse.getContent());
                            // fastjson getIntValue returns 0 for a missing key. Any parse
                            // exception is caught and printed, leaving the views as they were.
                            tv_partner_today.setText("" + jsonObject.getIntValue("copartners"));
                            tv_merchant_today.setText("" + jsonObject.getIntValue("merchants"));
                        } else {
                            tv_partner_today.setText("0");
                            tv_merchant_today.setText("0");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                protected void onError(String errorMsg) {

                }
            });
        }
    }

    private void getAnalyseNew() {
        // Writes getMerCountMonth into tv_partner_today and getMerCount into tv_merchant_today; a
        // failed response writes "0" to both.
        ZfApiRepository.getInstance().getAnalyseNew(Util.getCopartnerId(getContext())).subscribe(new CommonObserver<BaseRes<AnalyseNewBean>>() {
            @Override
            protected void onSuccess(BaseRes<AnalyseNewBean> analyseNewBeanBaseRes) {
                if (analyseNewBeanBaseRes.isSuccess()) {
                    AnalyseNewBean content = analyseNewBeanBaseRes.getContent();
                    Log.d(TAG, "onSuccess: = " + content.getMerCountMonth());
                    tv_partner_today.setText("" + content.getMerCountMonth()); //本月拓展商户数
                    tv_merchant_today.setText("" + content.getMerCount()); // 共拓展商户数
                } else {
                    tv_partner_today.setText("0");
                    tv_merchant_today.setText("0");
                }
            }

            @Override
            protected void onError(String errorMsg) {

            }
        });
    }
    /**
     * 获取广告列表
     */
    private void getBanner() {
        // Arguments 1 and 1 are passed to the repository as they stand. Only a non-empty list
        // updates the banner, so an empty result or an error keeps the current images.
        ZfApiRepository.getInstance().advertisement(1, 1).
                subscribe(new CommonObserver<BaseRes<ArrayList<AdvertisementBean>>>() {
                    @Override
                    protected void onSuccess(BaseRes<ArrayList<AdvertisementBean>> baseResponse) {
                        if (baseResponse.isSuccess()) {
                            ArrayList<AdvertisementBean> list = baseResponse.getContent();
                            if (list != null && list.size() > 0) {
                                mBanner.update(list);
                            }
                        }
                    }

                    @Override
                    protected void onError(String errorMsg) {

                    }
                });
    }

    /**
     * 获取首页公告列表
     */
    private void announcement() {
        // Requests with arguments 1 and 5. Only a non-empty list replaces the current
        // announcements; otherwise the marquee keeps its old entries.
        ZfApiRepository.getInstance().announcement(1, 5).subscribe(new CommonObserver<BaseRes<AnnouncementBean>>() {
            @Override
            protected void onSuccess(BaseRes<AnnouncementBean> baseRes) {
                if (baseRes.isSuccess()) {
                    AnnouncementBean content = baseRes.getContent();
                    if (content != null) {

                        List<AnnouncementBean.ListBean> noticList = content.getList();
                        if (noticList != null && noticList.size() > 0) {
                            // Both lists are refilled in place: announcementList keeps every
                            // entry, but the marquee list keeps titled ones only. That gap is why
                            // onItemClick re-maps positions.
                            announcementList.clear();
                            announcementList.addAll(noticList);
                            announcementContentList.clear();
                            for (AnnouncementBean.ListBean bean : noticList) {
                                String title = bean.getTitle();
                                if (!TextUtils.isEmpty(title)) {
                                    announcementContentList.add(title);
                                }
                            }
                            // The marquee is restarted so it shows the refreshed titles.
                            mMarqueeView.startWithList(announcementContentList);
                        }
                    }
                }
            }

            @Override
            protected void onError(String errorMsg) {

            }
        });
    }

    public void activity() {
        // Requests with arguments 1 and 3. Unlike the banner and announcements, actionList is
        // cleared even when the new list is empty, so an empty result empties the rows.
        ZfApiRepository.getInstance().activity(1, 3).subscribe(new CommonObserver<BaseRes<ActionBean>>() {
            @Override
            protected void onSuccess(BaseRes<ActionBean> actionBeanBaseRes) {
                if (actionBeanBaseRes.isSuccess()) {
                    ActionBean content = actionBeanBaseRes.getContent();
                    if (content != null) {
                        List<ActionBean.ListBean> list = content.getList();
                        actionList.clear();
                        if (list != null && list.size() > 0) {
                            actionList.addAll(list);
                        }
                        // The wrapper is notified rather than mHomeAdapter because the wrapper
                        // owns the positions, header included.
                        mHeaderAndFooterWrapper.notifyDataSetChanged();
                    }
                }
            }

            @Override
            protected void onError(String errorMsg) {

            }
        });
    }

    private void showCertificationDialog() {
        // The dialog is created once and reused; its message and buttons are set again on every
        // call.
        if (certificationDialog == null)
            certificationDialog = new AlertDialog.Builder(getContext()).create();
        certificationDialog.setMessage("您还没有实名认证!");
        certificationDialog.setCanceledOnTouchOutside(true);
        certificationDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                certificationDialog.dismiss();
            }
        });
        certificationDialog.setButton(DialogInterface.BUTTON_POSITIVE, "去实名", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Opens certification step 1 without closing the dialog first.
                Intent intent = new Intent(getContext(), CertificationStep1Activity.class);
                startActivity(intent);
            }
        });
        certificationDialog.show();
    }

    private void dimissCertificationDialog() {
        //关闭实名认证提示框
        if (certificationDialog != null && certificationDialog.isShowing()) {
            certificationDialog.dismiss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Subscribes to the "wxShare_finish" event to close the share card. The subscription is
        // keyed to this fragment and removed in onDestroy.
        RxBus.getDefault().subscribe(this, "wxShare_finish", new RxBus.Callback<String>() {
            @Override
            public void onEvent(String s) {//微信分享成功
                mShareCardDialog.dismiss();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing the timer stops any remaining upload ticks once the fragment is destroyed.
        RxBus.getDefault().unregister(this);
        if (disposable != null) {
            disposable.dispose();
            disposable = null;
        }
        dimissCertificationDialog();
    }

    /**
     * Uploads one stored record. Success deletes it locally; a failed response or an error calls
     * uploadMerchants, which during a running pass only sets isUploadPending, so the retry becomes
     * a new pass.
     */
    private void requestIncoming(MerchantIncome merchantIncome) {
        ZfApiRepository.getInstance().incoming(merchantIncome).subscribe(new CommonObserver<BaseResponse>() {
            @Override
            protected void onSuccess(BaseResponse baseResponse) {
                if (baseResponse.isSuccess()) {
                    // Deletion matches by merchant name, so every stored record with that name is
                    // removed, not just the uploaded one.
                    List<MerchantIncome> merchantIncomes = DBManager.getInstance(getContext()).queryMerchantByName(merchantIncome.getMerchantName());
                    if (merchantIncomes != null && merchantIncomes.size() > 0) {
                        for (int i = 0; i < merchantIncomes.size(); i++) {
                            FLog.e("deleteMerchant:" + merchantIncome.getMerchantName());
                            DBManager.getInstance(getContext()).deleteMerchant(merchantIncomes.get(i));
                        }
                    }
                    if (isNeedSuccessPage) {
                        isNeedSuccessPage = false;
                        String incomingStatus = merchantIncome.getIncomingStatus();
                        // The success toast appears only when the record's incoming status is "1".
                        if ("1".equals(incomingStatus)) {
                            ToastUtils.showShort("进件成功");
                        }
                    }
                } else {
                    if (isNeedSuccessPage) {
                        isNeedSuccessPage = false;
                        ToastUtils.showLong("服务繁忙，数据稍后将重新上传！");
                    }
                    uploadMerchants();
                }
            }

            @Override
            protected void onError(String errorMsg) {
                if (isNeedSuccessPage) {
                    isNeedSuccessPage = false;
                    ToastUtils.showLong("服务繁忙，数据稍后将重新上传！");
                }
                uploadMerchants();
            }
        });
    }

    private void uploadMerchants() {
        FLog.e("uploadMerchants");
        // A request while a pass is running waits for it to end and then runs one more pass.
        if (disposable != null && !disposable.isDisposed()) {
            isUploadPending = true;
            return;
        }
        // A snapshot of stored records for this pass. The timer reads this list, so records saved
        // after the pass starts wait for the next pass.
        List<MerchantIncome> merchantIncomes = DBManager.getInstance(getContext()).queryMerchantIncome();
        if (merchantIncomes != null && merchantIncomes.size() > 0) {
            // 30秒后开始，每秒上传一条本地保存的进件数据
            disposable = Observable.interval(30, 1, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
                @Override
                public void accept(Long count) throws Exception {
                    if (count < merchantIncomes.size()) {
                        int number = count.intValue();
                        MerchantIncome merchantIncome = merchantIncomes.get(number);
                        // A record whose copartner differs from the current one is skipped, but it
                        // still uses up its tick.
                        if (merchantIncome.getCopartnerId().equals(Util.getCopartnerId(getContext()))) {
                            requestIncoming(merchantIncome);
                        }
                    } else {
                        if (disposable != null) {
                            // Disposing marks the pass as ended, so the call below can start a new
                            // one instead of only setting the flag again.
                            disposable.dispose();
                        }
                        if (isUploadPending) {
                            isUploadPending = false;
                            // The new pass reads the database again, so records deleted after
                            // successful uploads are no longer included.
                            uploadMerchants();
                        }
                    }

                }
            });
        }
    }

    private void getBorrowLogo() {
        // The logo string is handed to the menu adapter through setDate. This runs from initData,
        // on every refresh and on every onResume.
        ZfApiRepository.getInstance().getBorrowLogo(Util.getCopartnerId(getContext())).safeSubscribe(new CommonObserver<BaseRes<BorrowLogoBean>>() {
            @Override
            protected void onSuccess(BaseRes<BorrowLogoBean> baseRes) {
                if (baseRes.isSuccess()) {
                    BorrowLogoBean content = baseRes.getContent();
                    String logo = content.getLogo();
                    mHomeMenuAdapter.setDate(logo);
                } else {
                    showShortToast(baseRes.getMessage());
                }
            }

            @Override
            protected void onError(String errorMsg) {
                showShortToast(errorMsg);
            }
        });
    }

    private void appEntrance() {
        ZfApiRepository.getInstance().appEntrance().safeSubscribe(new CommonObserver<BaseRes<AppEntranceBean>>() {
            @Override
            protected void onSuccess(BaseRes<AppEntranceBean> baseRes) {
                if (baseRes.isSuccess()) {

                    // Reads the three flags from the content of a successful response; only isDel1
                    // and isDel3 are used in onClick.
                    isDel1 = baseRes.getContent().getIsDel1();
                    isDel2 = baseRes.getContent().getIsDel2();
                    isDel3 = baseRes.getContent().getIsDel3();
                } else {
                    showShortToast(baseRes.getMessage());
                }
            }

            @Override
            protected void onError(String errorMsg) {
                showShortToast(errorMsg);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // On resume only the logo is fetched again; the other data waits for a pull-to-refresh.
        getBorrowLogo();
    }

    /**
     * 设置顶部Hi xxx好
     */
    private void getDate(TextView timeTv) {
        Date date = new Date(); //获取本地时间
        // Hours 1–5, 6–8, 9–12, 13–14 and 15–18 each get their own greeting. Every other hour,
        // meaning 19–23 and 0, gets the evening one.
        if (date.getHours() > 0 && date.getHours() <= 5) {
            timeTv.setText("Hi 凌晨好");
        } else if (date.getHours() > 5 && date.getHours() <= 8) {
            timeTv.setText("Hi 早上好");
        } else if (date.getHours() > 8 && date.getHours() <= 12) {
            timeTv.setText("Hi 上午好");
        } else if (date.getHours() > 12 && date.getHours() <= 14) {
            timeTv.setText("Hi 中午好");
        } else if (date.getHours() > 14 && date.getHours() <= 18) {
            timeTv.setText("Hi 下午好");
        } else
            timeTv.setText("Hi 晚上好");
    }
}
