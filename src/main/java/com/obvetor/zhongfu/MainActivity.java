/*
 * Hosts the app's main screen: a four-tab bar that swaps lazily created fragments, plus an overlay
 * shown while the server reports maintenance. Lifecycle steps start the work in a fixed order.
 * beforeInitUI restores the tab index and registers for EventBus. initUI binds views and
 * subscribes to RxBus session events that send the user back to login. initData requests the
 * certification state and partner profile. Each resume checks for a newer package. The update
 * dialog starts AppUpdateService, whose progress arrives through the event_updating and
 * event_updated EventBus tags. Both buses are released in onDestroy.
 */
package com.obvetor.zhongfu;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.blankj.rxbus.RxBus;
import com.obvetor.base.utils.AppUtil;
import com.obvetor.base.utils.StyleConfig;
import com.obvetor.zhongfu.app.BaseActivity;
import com.obvetor.zhongfu.app.BaseFragment;
import com.obvetor.zhongfu.app.MyApplication;
import com.obvetor.zhongfu.common.bean.CheckPackageResponse;
import com.obvetor.zhongfu.common.bean.CheckPowerBean;
import com.obvetor.zhongfu.common.bean.UserInfo;
import com.obvetor.zhongfu.common.retrofit.observer.BaseRes;
import com.obvetor.zhongfu.common.retrofit.observer.BaseResponse;
import com.obvetor.zhongfu.common.retrofit.observer.CommonObserver;
import com.obvetor.zhongfu.common.retrofit.service.impl.ZfApiRepository;
import com.obvetor.zhongfu.common.utils.SharedPreferencesHelper;
import com.obvetor.zhongfu.common.utils.Util;
import com.obvetor.zhongfu.common.widget.dialog.CommonAlertDialog;
import com.obvetor.zhongfu.common.widget.dialog.ConfirmDistributionDialog;
import com.obvetor.zhongfu.common.widget.dialog.UpdateProgressDialog;
import com.obvetor.zhongfu.common.widget.navbarlib.FtTabLayout;
import com.obvetor.zhongfu.module.HomeFragment;
import com.obvetor.zhongfu.module.IncomeFragment;
import com.obvetor.zhongfu.module.MeFragment;
import com.obvetor.zhongfu.module.PartnerFragment;
import com.obvetor.zhongfu.module.start.LoginActivity;
import com.obvetor.zhongfu.service.AppUpdateService;

import io.rong.imkit.RongIM;
import io.rong.imkit.userinfo.RongUserInfoManager;
import io.rong.imkit.userinfo.UserDataProvider;
import io.rong.imlib.RongIMClient;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class MainActivity extends BaseActivity implements FtTabLayout.OnSelectedChangeListener, FtTabLayout.OnAgainClickListener, View.OnClickListener {
    private FrameLayout mFragmentLayout;
    private FtTabLayout mFtlNav;
    private HomeFragment mHomeFragment;
    private PartnerFragment mAllianceFragment;
    private IncomeFragment mIncomeFragment;
    private MeFragment mMeFragment;
    /**
     * The fragment now visible in fragment_layout; switchPage compares against it to choose
     * between replace, hide/show or hide/add.
     */
    private Fragment mCurFragment;
    /**
     * Tab index 0 to 3; saved in onSaveInstanceState and read back in beforeInitUI so a recreated
     * activity reopens on the same tab.
     */
    private int mPageIndex = 0;
    private UpdateProgressDialog mUpdateProgressDialog;
    private ConstraintLayout mClPower;
    private TextView mTvPowerTitle;
    private TextView mTvPowerHint;
    private Button mBtnPower;

    @Override
    protected int setContentViewId() {
        return R.layout.activity_main;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Immersion styling is applied before super.onCreate, which sets the content view.
        StyleConfig.immersion(MainActivity.this,true);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void beforeInitUI(Bundle savedInstanceState) {
        super.beforeInitUI(savedInstanceState);

        // Registration must precede the update subscribers below, or progress events from
        // AppUpdateService would not reach updating and updated.
        EventBus.getDefault().register(this);

        if (savedInstanceState != null) {
            mPageIndex = savedInstanceState.getInt("PageIndex");
        }
    }

    @Override
    protected void initUI() {
        mFragmentLayout = findViewById(R.id.fragment_layout);
        mTvPowerTitle = (TextView) findViewById(R.id.tv_power_title);
        mTvPowerHint = (TextView) findViewById(R.id.tv_power_hint);
        mBtnPower = (Button) findViewById(R.id.btn_power);
        mBtnPower.setOnClickListener(this);
        mClPower = (ConstraintLayout) findViewById(R.id.cl_power);
        mFtlNav = findViewById(R.id.ftl_nav);
        mFtlNav.setOnAgainClickListener(this);
        mFtlNav.setOnSelectedChangeListener(this);

        // 更新进度框
        mUpdateProgressDialog = new UpdateProgressDialog(this);

        // Both "token" subscriptions receive every value posted under that tag; each reacts to
        // only one value. Either one clears the task and opens LoginActivity.
        RxBus.getDefault().subscribe(this, "token", new RxBus.Callback<String>() {
            @Override
            public void onEvent(String retValue) {
                if (retValue.equals("sso")) {
                    showLongToast("该账号已在其他地方登录，请重新登录");
                    Intent intent = new Intent(MainActivity.this, LoginActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                            | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                    finish();
                }

            }


        });
        RxBus.getDefault().subscribe(this, "token", new RxBus.Callback<String>() {
            @Override
            public void onEvent(String retValue) {
                if (retValue.equals("tokenTimeOut")) {
                    showLongToast("登录过期，请重新登录");
                    Intent intent = new Intent(MainActivity.this, LoginActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                            | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                    finish();
                }

            }


        });

        // Subscribed without a tag. On "logout" it also calls Util.loginOut before clearing the
        // task, which the two token handlers do not.
        RxBus.getDefault().subscribe(this, new RxBus.Callback<String>() {
            @Override
            public void onEvent(String retValue) {
                if (retValue.equals("logout")) {
                    showLongToast("需要同步用户信息，请重新登录");
                    Util.loginOut(MainActivity.this);
                    Intent intent = new Intent(MainActivity.this, LoginActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                            | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                    finish();
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first, so the server is asked about a newer package
        // each time the screen returns to the foreground.
        checkVersion();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Runs only on onRestart, after the activity comes back from being stopped; the first
        // check is made in initData.
        checkPower();
    }

    @Override
    protected void initData() {
        super.initData();
        SharedPreferencesHelper sharedPreferencesHelper = new SharedPreferencesHelper(this, "zhongfu_share_data");
        // Applies the restored or default tab index to the tab bar.
        mFtlNav.setCurrentIndex(mPageIndex);
        String userId = (String) sharedPreferencesHelper.getSharedPreference("userId", "");
        checkPower();
        // isCertification is written as true only when the server reports success; an unsuccessful
        // response or an error both store false.
        ZfApiRepository.getInstance().isIdentity(Util.getCopartnerId(MainActivity.this))
                .subscribe(new CommonObserver<BaseResponse>() {
                    @Override
                    protected void onSuccess(BaseResponse data) {
                        if (data.isSuccess()) {
                            sharedPreferencesHelper.put("isCertification", true);
                        } else {
                            sharedPreferencesHelper.put("isCertification", false);
                        }

                    }

                    @Override
                    protected void onError(String msg) {
                        showShortToast(msg);
                        sharedPreferencesHelper.put("isCertification", false);
                    }

                })
        ;


        // Server fields are copied onto the existing MyApplication user object rather than
        // replacing it, so any fields not copied here keep their previous values.
        ZfApiRepository.getInstance().getCompartnerInfo(Util.getCopartnerId(MainActivity.this))
                .subscribe(new CommonObserver<BaseRes<UserInfo>>() {
                    @Override
                    protected void onSuccess(BaseRes<UserInfo> data) {
                        try{
                        if (data.isSuccess()) {
                            UserInfo userInfo = data.getContent();


                                UserInfo info = MyApplication.getUserInfo();
                                info.setId(userInfo.getId());
                                info.setRealName(userInfo.getRealName());
                                info.setAccount(userInfo.getAccount());
                                info.setMobile(userInfo.getMobile());
                                info.setHeadIcon(userInfo.getHeadIcon());
                                info.setIsSetPassword(userInfo.getIsSetPassword());
                                MyApplication.setUserInfo(info);
                                // Null names and codes are skipped, so an earlier stored value
                                // stays in place.
                                if (userInfo.getRealName() != null) {
                                    Util.getShareHelper(MainActivity.this).put("user_realName", userInfo.getRealName());
                                }
                                if (userInfo.getRecommendCode() != null) {
                                    Util.getShareHelper(MainActivity.this).put("user_recommand", userInfo.getRecommendCode());
                                }
                                // The chat connection and user-info provider are set up only when
                                // the current process name equals the package name, which in
                                // Android is the default main process.
                                if (getApplicationInfo().packageName.equals(MyApplication.getCurProcessName(getApplicationContext()))){
                                    RongIM.connect(userInfo.getToken(), new RongIMClient.ConnectCallback() {
                                        @Override
                                        public void onSuccess(String s) {

                                        }

                                        @Override
                                        public void onError(RongIMClient.ConnectionErrorCode errorCode) {

                                        }
                                        @Override
                                        public void onDatabaseOpened(RongIMClient.DatabaseOpenStatus databaseOpenStatus) {
                                        }

                                    });
                                    // Every requested user id gets an entry with an empty name and
                                    // an empty portrait URI.
                                    RongUserInfoManager.getInstance().setUserInfoProvider(new UserDataProvider.UserInfoProvider() {
                                        @Override
                                        public io.rong.imlib.model.UserInfo getUserInfo(String s) {
                                            return new io.rong.imlib.model.UserInfo(s, "", Uri.parse(""));
                                        }
                                    }, true);
                                }


                        } else {
                            showShortToast(data.getMessage());
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    }


                    @Override
                    protected void onError(String msg) {
                        showShortToast(msg);
                    }
                });
    }

    /**
     * Sets the tab bar's selection from outside the activity and records the new index.
     */
    public void setPageIndex(int pageIndex) {
        mPageIndex = pageIndex;
        mFtlNav.setCurrentIndex(mPageIndex);
    }

    @Override
    public void onAgainClicked(View v, int index) {
    }

    @Override
    public void onSelectedChange(View v, int index) {
        // Each tab's fragment is created on first selection and reused after that, so a fragment's
        // state survives tab switches. The fragment's simple class name serves as its manager tag.
        BaseFragment fragment = null;
        switch (index) {
            case 0:
                if (mHomeFragment == null) {
                    mHomeFragment = new HomeFragment();
                }
                fragment = mHomeFragment;
                mPageIndex = index;
                break;
            case 1:
                if (mAllianceFragment == null) {
                    mAllianceFragment = new PartnerFragment();
                }
                fragment = mAllianceFragment;
                mPageIndex = index;
                break;
            case 2:
                if (mIncomeFragment == null) {
                    mIncomeFragment = new IncomeFragment();
                }
                fragment = mIncomeFragment;
                mPageIndex = index;
                break;
            case 3:
                if (mMeFragment == null) {
                    mMeFragment = new MeFragment();
                }
                fragment = mMeFragment;
                mPageIndex = index;
                break;
        }
        switchPage(fragment, fragment.getClass().getSimpleName());
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putInt("PageIndex", mPageIndex);
        super.onSaveInstanceState(outState);
    }

    /**
     * On the first call the container is replaced. Selecting the current fragment does nothing.
     * Otherwise the current fragment is hidden and the target is shown if already added, or added
     * if not, so earlier tabs stay attached.
     */
    public void switchPage(Fragment fragment, String tag) {
        if (fragment == null)
            return;
        if (mCurFragment == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment_layout, fragment, tag).commit();
            mCurFragment = fragment;
        } else if (mCurFragment == fragment) {
            return;
        } else {
            if (fragment.isAdded()) {
                getSupportFragmentManager().beginTransaction().hide(mCurFragment).show(fragment).commit();
            } else {
                getSupportFragmentManager().beginTransaction().hide(mCurFragment).add(R.id.fragment_layout, fragment, tag).commit();
            }
            mCurFragment = fragment;
        }
    }

    /**
     * A progress value of -1 marks a failed download: the dialog is closed and a failure toast
     * shown. Any other value updates the dialog.
     */
    @Subscriber(tag = "event_updating")
    public void updating(float progress) {

        if (progress == -1) {
            if (mUpdateProgressDialog != null) {
                mUpdateProgressDialog.dismiss();
            }
            showShortToast("更新失败");
        } else {
            if (mUpdateProgressDialog != null)
                mUpdateProgressDialog.setProgress(progress);
        }
    }

    /**
     * Records isUpdateApk as true in shared preferences once AppUpdateService posts a finished
     * path.
     */
    @Subscriber(tag = "event_updated")
    public void updated(String path) {
        showShortToast("更新完成");
        mUpdateProgressDialog.dismiss();
        Util.getShareHelper(this).put("isUpdateApk", true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases both buses so no callback reaches this activity after it is destroyed.
        EventBus.getDefault().unregister(this);
        RxBus.getDefault().unregister(this);
    }

    /**
     * Sends 0 and the installed version name. The overlay appears only when the response succeeds
     * with content whose maintenance field is "1"; a missing body, an unsuccessful response or an
     * error all hide it.
     */
    private void checkPower() {

        ZfApiRepository
                .getInstance()
                .check(0, AppUtil.getAppVersionName(getApplicationContext()))
                .subscribe(new CommonObserver<BaseRes<CheckPowerBean>>() {
                    @Override
                    protected void onSuccess(BaseRes<CheckPowerBean> checkPowerBeanBaseRes) {
                        if (checkPowerBeanBaseRes.isSuccess()) {
                            CheckPowerBean bean = checkPowerBeanBaseRes.getContent();
                            if(bean!=null){
                                if ("1".equals(bean.getMaintenance())) {
                                    mClPower.setVisibility(View.VISIBLE);
                                    // Null title or content keeps the layout's existing text.
                                    if (bean.getTitle() != null)
                                        mTvPowerTitle.setText(bean.getTitle());
                                    if (bean.getContent() != null)
                                        mTvPowerHint.setText(bean.getContent());
                                    Intent intent = new Intent(MainActivity.this,MainActivity.class);
                                    startActivity(intent);
                                } else {
                                    mClPower.setVisibility(View.GONE);
                                }
                            }else {
                                mClPower.setVisibility(View.GONE);
                            }
                        } else {
                            mClPower.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    protected void onError(String msg) {
                        mClPower.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * True while a forced update dialog is waiting for confirmation; onKeyDown then consumes the
     * back key. Only the confirm handler resets it.
     */
    private boolean isKeyDown = false;

    private void checkVersion() {
        ZfApiRepository.getInstance().checkPackage("0")
                .subscribe(new CommonObserver<BaseRes<CheckPackageResponse>>() {
                    @Override
                    protected void onSuccess(BaseRes<CheckPackageResponse> reponse) {

                        if (reponse.isSuccess()) {
                            CheckPackageResponse content = reponse.getContent();
                            if (content != null) {
                                int version = AppUtil.getAppVersionCode(getApplicationContext());
                                // Compares the server's version number with the installed version
                                // code. For example, a server value of 41 against an installed 40
                                // opens the dialog; 40 or less does nothing.
                                if (reponse.getContent().getVersionNo() > version) {

                                    isKeyDown = true;
                                    // The dialog is rebuilt on each resume that finds a newer
                                    // version, and its confirm button performs the update.
                                    CommonAlertDialog dialog = new CommonAlertDialog(MainActivity.this, content.getVersionDescription(), false, true, "", "立即更新");
                                    dialog.setOnBtnOnClickListener(new ConfirmDistributionDialog.OnBtnOnClickListener() {
                                        @Override
                                        public void onComfirm(View view) {
                                            dialog.dismiss();
                                            String path = content.getPath();
                                            // A path ending in .apk is downloaded in-app by
                                            // AppUpdateService with the progress dialog shown; any
                                            // other non-null path is handed to an ACTION_VIEW handler.
                                            if (path != null && path.endsWith(".apk")) {
                                                Intent intent = new Intent(MainActivity.this, AppUpdateService.class);
                                                intent.putExtra("Url", path);
                                                startService(intent);
                                                mUpdateProgressDialog.show();

                                            } else if (path != null) {
                                                Uri uri = Uri.parse(content.getPath());
                                                Intent intentPath = new Intent(Intent.ACTION_VIEW, uri);
                                                startActivity(intentPath);
                                            }
                                            // Reset after either branch so back navigation works
                                            // again; a null path starts nothing but still clears
                                            // the block.
                                            isKeyDown = false;
                                        }

                                        @Override
                                        public void onCancel(View view) {

                                        }
                                    });
                                    dialog.show();

                                }
                            }

                        }
                    }

                    @Override
                    protected void onError(String msg) {
                    }
                });
    }

    @Override
    public void onClick(View view) {
        // The overlay's button closes this activity.
        if (view.getId() == R.id.btn_power) {
           finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true marks the event handled, so back does nothing while isKeyDown is set;
        // every other key goes to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK&&isKeyDown) {
           return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
