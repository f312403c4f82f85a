/*
 * Builds the profile screen: a header filled from the user info stored in MyApplication, menu rows
 * that open other screens, and an app update check. initUI wires every clickable view to onClick,
 * which dispatches on view id. initData registers on EventBus and RxBus, and onDestroy unregisters
 * both. The userInfo field is shared by refreshUI, setUserInfo and the personal-info click.
 * mUpdateProgressDialog is shared by the update confirm path and the two update event handlers.
 */
package com.obvetor.zhongfu.module;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.rxbus.RxBus;
import com.obvetor.base.permission.PermissionsManager;
import com.obvetor.base.utils.AppUtil;
import com.obvetor.zhongfu.R;
import com.obvetor.zhongfu.app.BaseFragment;
import com.obvetor.zhongfu.app.MyApplication;
import com.obvetor.zhongfu.common.bean.CheckPackageResponse;
import com.obvetor.zhongfu.common.bean.UserInfo;
import com.obvetor.zhongfu.common.config.Configs;
import com.obvetor.zhongfu.common.retrofit.observer.BaseRes;
import com.obvetor.zhongfu.common.retrofit.observer.CommonObserver;
import com.obvetor.zhongfu.common.retrofit.service.impl.ZfApiRepository;
import com.obvetor.zhongfu.common.utils.Util;
import com.obvetor.zhongfu.common.utils.img.ImageDisplayer;
import com.obvetor.zhongfu.common.widget.dialog.HintDialog;
import com.obvetor.zhongfu.common.widget.dialog.UpdateProgressDialog;
import com.obvetor.zhongfu.common.widget.image.CircleImageView;
import com.obvetor.zhongfu.module.common.MyOrderActivity;
import com.obvetor.zhongfu.module.common.WebActivity;
import com.obvetor.zhongfu.module.home.certification.CertificationResultActivity;
import com.obvetor.zhongfu.module.home.certification.CertificationStep1Activity;
import com.obvetor.zhongfu.module.me.AgreementActivity;
import com.obvetor.zhongfu.module.me.FeekbackActivity;
import com.obvetor.zhongfu.module.me.MeInfoActivity;
import com.obvetor.zhongfu.module.me.MessageCenterActivity;
import com.obvetor.zhongfu.module.me.setting.SettingActivity;
import com.obvetor.zhongfu.service.AppUpdateService;

import io.rong.imkit.utils.RouteUtils;
import io.rong.imlib.cs.model.CSCustomServiceInfo;
import io.rong.imlib.model.Conversation;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class MeFragment extends BaseFragment implements View.OnClickListener {

    private ImageView mIvSetting;
    private LinearLayout mLlPersonal;
    private CircleImageView mCivHeader;
    private TextView mTvName;
    private RelativeLayout mRlnotification, mRlcertification,mRlAboutus,mRlcheckUpdates,mRlMyOrder,mRlservice,mAgreement, mRlFeedback;
    private TextView mTvStateType,mTvBusinessName;
    /**
     * Last user read by refreshUI or passed to setUserInfo; it may be null when no user is stored,
     * and it is sent as the extra to MeInfoActivity.
     */
    private UserInfo userInfo;
    /**
     * Created once in initUI, shown when an apk download starts, and moved forward or closed by
     * the event handlers below.
     */
    private UpdateProgressDialog mUpdateProgressDialog;//更新对话框

    @Override
    protected void initUI(View rootView) {
        mIvSetting = (ImageView) rootView.findViewById(R.id.iv_setting_btn);
        mLlPersonal = (LinearLayout) rootView.findViewById(R.id.ll_me_personal);
        mRlnotification = (RelativeLayout) rootView.findViewById(R.id.rl_notification_center);
        mRlcertification = (RelativeLayout) rootView.findViewById(R.id.rl_me_certification);
        mRlFeedback = (RelativeLayout) rootView.findViewById(R.id.rl_me_feedback);
        mRlMyOrder = (RelativeLayout) rootView.findViewById(R.id.rl_my_order);
        mRlservice = (RelativeLayout) rootView.findViewById(R.id.rl_online_service);
        mAgreement = (RelativeLayout) rootView.findViewById(R.id.rl_xiangguanxieyi);
        mRlcheckUpdates = (RelativeLayout) rootView.findViewById(R.id.rl_check_updates);
        mRlAboutus = (RelativeLayout) rootView.findViewById(R.id.rl_about_us);
        mTvName = (TextView) rootView.findViewById(R.id.tv_name);
        mCivHeader = (CircleImageView) rootView.findViewById(R.id.iv_header);
        mTvBusinessName = (TextView)rootView.findViewById(R.id.tv_business_name);
        mTvStateType = (TextView) rootView.findViewById(R.id.tv_state_type);
        // One listener serves all ten views, and onClick tells them apart by id, so a new row
        // needs both a registration here and a case there.
        mIvSetting.setOnClickListener(this);
        mLlPersonal.setOnClickListener(this);
        mRlnotification.setOnClickListener(this);
        mRlcertification.setOnClickListener(this);
        mRlFeedback.setOnClickListener(this);
        mRlMyOrder.setOnClickListener(this);
        mRlservice.setOnClickListener(this);
        mAgreement.setOnClickListener(this);
        mRlcheckUpdates.setOnClickListener(this);
        mRlAboutus.setOnClickListener(this);
        mUpdateProgressDialog = new UpdateProgressDialog(getContext());
        // Fills the header at once from cached user info; later refreshes arrive through the RxBus
        // event registered in initData.
        refreshUI();
    }

    @Override
    protected void initData() {
        // Enables the event_updating and event_updated subscriber methods; onDestroy unregisters
        // them.
        EventBus.getDefault().register(this);
        RxBus.getDefault().subscribe(this, "getUserInfo", new RxBus.Callback<UserInfo>() {
            @Override
            public void onEvent(UserInfo userInfo) {
                // The event payload is ignored: refreshUI reads the user from MyApplication again,
                // so the event serves only as a change signal.
                refreshUI();
            }
        });
    }


    /**
     * When no user is stored, the name, nickname and avatar keep their previous contents, but the
     * certification badge is still set, because it depends only on Util.isCertification.
     */
    private void refreshUI() {
        userInfo = MyApplication.getUserInfo();
        if (userInfo != null) {
            // An empty or null nickname hides the business-name line instead of showing blank
            // text.
            if(TextUtils.isEmpty(userInfo.getNickname())){
                mTvBusinessName.setVisibility(View.GONE);
            }else {
                mTvBusinessName.setVisibility(View.VISIBLE);
                mTvBusinessName.setText(userInfo.getNickname());
            }

            // Falls back to the account when the real name is empty, and the recommend code is
            // appended either way; for example, account A with code 123 shows "A (123)".
            if (TextUtils.isEmpty(userInfo.getRealName())){
                mTvName.setText(userInfo.getAccount() + " (" + userInfo.getRecommendCode() + ")");
            }else {
                mTvName.setText(userInfo.getRealName() + " (" + userInfo.getRecommendCode() + ")");
            }
            // Only a null icon selects the bundled default asset; an empty string is still passed
            // to the displayer.
            if (userInfo.getHeadIcon()!= null){
                ImageDisplayer.getInstance().diaplayImage(getContext(), userInfo.getHeadIcon(), mCivHeader);
            }else {
                ImageDisplayer.getInstance().diaplayImage(getContext(), "file:///android_asset/img_head_default.png", mCivHeader);
            }
        }

        // The badge text and background switch together between the certified and uncertified
        // styles.
        if (Util.isCertification(getContext())) {
            mTvStateType.setText("已认证");
            mTvStateType.setBackgroundResource(R.drawable.shape_me_certification_bg);
        } else {
            mTvStateType.setText("未认证");
            mTvStateType.setBackgroundResource(R.drawable.shape_me_certification_nomol_bg);
        }
    }

    @Override
    protected int setRootLayoutId() {
        return R.layout.me_fragment;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_setting_btn:
                //设置
                startActivity(new Intent(getContext(), SettingActivity.class));
                break;
            case R.id.ll_me_personal:
                //个人信息
                Intent intent = new Intent(getContext(), MeInfoActivity.class);
                // Sends the field cached by refreshUI or setUserInfo, which may be null.
                intent.putExtra("userInfo",userInfo);
                startActivity(intent);
                break;
            case R.id.rl_notification_center:
                //消息通知
                startActivity(new Intent(getContext(), MessageCenterActivity.class));
                break;
            case R.id.rl_me_certification:
                //实名认证
                if (Util.isCertification(getContext())) {
                    Intent certificationResultIntent = new Intent(getContext(), CertificationResultActivity.class);
                    certificationResultIntent.putExtra("result", 0);
                    startActivity(certificationResultIntent);
                } else {
                    startActivity(new Intent(getContext(), CertificationStep1Activity.class));
                }
                break;
            case R.id.rl_me_feedback:
                //意见反馈
                startActivity(new Intent(getContext(), FeekbackActivity.class));
                break;
            case R.id.rl_my_order:
                //我的订单
                startActivity(new Intent(getContext(), MyOrderActivity.class));
                break;
            case R.id.rl_online_service:
                //在线客服
                CSCustomServiceInfo.Builder csBuilder = new CSCustomServiceInfo.Builder();
                UserInfo csUserInfo = MyApplication.getUserInfo();
                if (csUserInfo != null) {
                    csBuilder.nickName(csUserInfo.getNickname()).build(); //昵称
                    csBuilder.portraitUrl(csUserInfo.getHeadIcon()).build();//头像
                }
                // Opens a customer-service conversation with a fixed target id and the false flag,
                // whether or not a user is stored.
                RouteUtils.routeToConversationActivity(getActivity(), Conversation.ConversationType.CUSTOMER_SERVICE, "CUSTOMER_SERVICE_ID_PLACEHOLDER", false);
                break;
            case R.id.rl_xiangguanxieyi:
                //相关协议
                startActivity(new Intent(getContext(), AgreementActivity.class));
                break;
            case R.id.rl_check_updates:
                //检查更新
                checkVersion();
                break;
            case R.id.rl_about_us:
                //关于我们
                Intent intent1 = new Intent(getContext(), WebActivity.class);
                intent1.putExtra("Title","关于我们");
                intent1.putExtra("Url", Configs.ABOUT_PATH);
                startActivity(intent1);
                break;
        }
    }

    /**
     * 版本检查
     */
    private void checkVersion() {
        // Requests package info with argument "0" and compares the server versionNo with the
        // installed versionCode. For example, server 12 against installed 11 shows the update
        // dialog, while a server value of 11 or lower shows the up-to-date toast. A successful
        // response with null content also shows that toast. An unsuccessful response, or an error,
        // shows nothing.
        ZfApiRepository.getInstance().checkPackage("0").subscribe(new CommonObserver<BaseRes<CheckPackageResponse>>() {
            @Override
            protected void onSuccess(BaseRes<CheckPackageResponse> reponse) {
                if (reponse.isSuccess()) {
                    final CheckPackageResponse content = reponse.getContent();
                    if (content != null) {
                        int appVersionCode = AppUtil.getAppVersionCode(getContext());
                        boolean hasUpdate = false;
                        // Strictly greater is needed, so an equal version counts as current.
                        if (reponse.getContent().getVersionNo() > appVersionCode) {
                            hasUpdate = true;
                        } else {
                            hasUpdate = false;
                        }

                        if (hasUpdate) {
                            final HintDialog hintDialog = new HintDialog(getContext());
                            // The cancel and confirm button labels map to onCancel and onComfirm
                            // in the listener below.
                            hintDialog.show("提示", "版本 " + content.getVersionName(), content.getVersionDescription(), "稍后更新", "立即更新");
                            hintDialog.setOnBtnOnClickListener(new HintDialog.OnBtnOnClickListener() {
                                @Override
                                public void onCancel(View v) {
                                    hintDialog.dismiss();
                                }

                                @Override
                                public void onComfirm(View v) {
                                    // A path ending in .apk is downloaded in the app by
                                    // AppUpdateService, with progress shown in
                                    // mUpdateProgressDialog. Any other non-null path is handed to
                                    // ACTION_VIEW, for example a web page. A null path only closes
                                    // the dialog.
                                    String url = content.getPath();
                                    if (url != null && url.endsWith(".apk")) {
                                        Intent intent = new Intent(getContext(), AppUpdateService.class);//启动更新服务
                                        intent.putExtra("Url", url);
                                        // The service is started from the hosting activity, so
                                        // this assumes the fragment is still attached when the
                                        // button is tapped.
                                        getActivity().startService(intent);
                                        hintDialog.dismiss();
                                        // The progress dialog stays open until the event_updated
                                        // handler dismisses it.
                                        mUpdateProgressDialog.show();
                                    } else {
                                        if (url != null) {
                                            Uri uri = Uri.parse(content.getPath());
                                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                            startActivity(intent);
                                        }
                                        hintDialog.dismiss();
                                    }

                                }
                            });
                        } else {
                            showShortToast("当前已是最新版本");
                        }
                    } else {
                        showShortToast("当前已是最新版本");
                    }
                }

            }

            @Override
            protected void onError(String errorMsg) {

            }
        });
    }


    /**
     * 接收更新进度
     *
     * @param mprogress
     */
    @Subscriber(tag = "event_updating")
    public void updating(float mprogress) {
        // A progress of -1 is ignored and leaves the dialog at its last value; the null check
        // covers events that arrive before initUI has built the dialog.
        if (mprogress != -1) {
            if (mUpdateProgressDialog != null) {
                mUpdateProgressDialog.setProgress(mprogress);
            }
        }
    }

    /**
     * Receives the event_updated tag; apkPath is unused here, and the handler only shows a toast
     * and closes the progress dialog.
     */
    @Subscriber(tag = "event_updated")
    public void updated(String apkPath) {
        showShortToast("更新完成");
        mUpdateProgressDialog.dismiss();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // After the default handling, the grant results are forwarded to PermissionsManager.
        PermissionsManager.getInstance().notifyPermissionsChange(permissions, grantResults);
    }

    public void setUserInfo(UserInfo userInfo) {
        // Stores the value only; the header is not redrawn, and the next refreshUI call replaces
        // this field with MyApplication's user.
        this.userInfo = userInfo;

    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters from both buses so the fragment stops receiving user and update events once
        // it is destroyed.
        RxBus.getDefault().unregister(this);
        EventBus.getDefault().unregister(this);
    }
}
