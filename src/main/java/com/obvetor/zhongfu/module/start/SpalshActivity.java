/*
 * Decides what the app shows at launch. On a first entry, judged by a flag in the SPUtils store
 * that defaults to true, it wipes that store and shows a non-cancelable consent dialog; declining
 * keeps the flag true and closes the app, while agreeing stores false, continues, registers the
 * WeChat API and initializes RongIM in the main process. The continuing path (toAgreement) fires a
 * request for the splash picture and, 2 s later, shows the SplashView, whose dismiss or no-cache
 * callback calls start(). start() routes to the welcome screen on the first start recorded in
 * "zhongfu_share_data", to MainActivity after a successful token refresh, and otherwise to
 * LoginActivity, finishing the splash each time.
 */
package com.obvetor.zhongfu.module.start;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.SPUtils;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.obvetor.base.utils.StyleConfig;
import com.obvetor.base.utils.log.FLog;
import com.obvetor.zhongfu.MainActivity;
import com.obvetor.zhongfu.R;
import com.obvetor.zhongfu.app.BaseActivity;
import com.obvetor.zhongfu.app.MyApplication;
import com.obvetor.zhongfu.common.bean.StartPage;
import com.obvetor.zhongfu.common.bean.UserInfo;
import com.obvetor.zhongfu.common.retrofit.observer.BaseRes;
import com.obvetor.zhongfu.common.retrofit.observer.CommonObserver;
import com.obvetor.zhongfu.common.retrofit.service.impl.ZfApiRepository;
import com.obvetor.zhongfu.common.utils.SharedPreferencesHelper;
import com.obvetor.zhongfu.common.widget.SplashView;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

public class SpalshActivity extends BaseActivity {
    /**
     * Read once from the JVM system property "zf.server" with a built-in default; all three
     * consent links load pages from it.
     */
    private static final String HOST = System.getProperty("zf.server", "http://admin.example/");
    @Override
    protected int setContentViewId() {
        return R.layout.spalsh_activity;
    }

    /**
     * Key of the first-entry flag in the SPUtils default store; a missing key reads as true.
     */
    private static final String SP_IS_FIRST_ENTER_APP = "SP_IS_FIRST_ENTER_APP";

    @Override
    protected void beforeOnCreate(Bundle savedInstanceState) {
        super.beforeOnCreate(savedInstanceState);
        StyleConfig.fullScreen(this); //屏幕不显示系统的bar
    }

    @Override
    protected void initUI() {
        // Either opens the consent dialog or goes straight to the splash flow; nothing else is
        // started from initUI.
        handleFirstEnterApp();

    }


    @Override
    protected void onStart() {
        super.onStart();
//判断是不是当前的这个root的Activity
        if (!this.isTaskRoot()) {
            // A launch that lands on top of an existing task closes at once, so the existing task
            // is shown instead of a second splash flow.
            finish();
        }
    }

    /**
     * Created only by startDialog; enterApp and startFinish cancel it and are reachable only from
     * its buttons, so it is never null there.
     */
    Dialog dialog;

    private void handleFirstEnterApp() {
        boolean firstEnterApp = isFirstEnterApp();
        if (firstEnterApp) {
            // Wipes everything in the SPUtils default store, including any earlier first-entry
            // flag, before asking for consent again.
            SPUtils.getInstance().clear();
            startDialog();
        } else {
            toAgreement();
        }
    }

    @Override
    protected void onDestroy() {
        // Drops the pending 2000 ms runnable so SplashView is never shown on a destroyed activity.
        splashHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void startDialog() {
        // The dialog is shown before its window content is replaced, because AlertDialog installs
        // its own layout when first shown and would otherwise overwrite the custom one.
        dialog = new AlertDialog.Builder(this).create();
        dialog.show();
        // The user must press agree or cancel; back and outside touches do not dismiss it.
        dialog.setCancelable(false);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setContentView(R.layout.dialog_intimate);
            window.setGravity(Gravity.CENTER);
            window.setWindowAnimations(R.style.dialogWindowAnim);
            // A ColorDrawable of 0 is fully transparent, so only the custom layout's own
            // background is drawn.
            window.setBackgroundDrawable(new ColorDrawable(0));

            WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.WRAP_CONTENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            // Assigning flags replaces every existing window flag with FLAG_DIM_BEHIND alone;
            // dimAmount 0.5 darkens the screen behind by half.
            params.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            params.dimAmount = 0.5f;
            window.setAttributes(params);
            TextView tv1 = window.findViewById(R.id.tv_1);
            tv1.setMovementMethod(LinkMovementMethod.getInstance());//该行代码使点击事件有效
            tv1.setHighlightColor(Color.TRANSPARENT); //设置点击后的颜色为透明，否则会一直出现高亮
            TextView tvCancel = window.findViewById(R.id.tv_cancel);
            TextView tvAgree = window.findViewById(R.id.tv_agree);
            tvCancel.setOnClickListener(view -> startFinish());
            tvAgree.setOnClickListener(view -> enterApp());
            // Consent text with three clickable titles whose span ids 1, 2 and 3 match the cases
            // in MyChlickSpan.onClick.
            SpannableStringBuilder builder = new SpannableStringBuilder();
            builder.append("感谢您使用本应用！为了帮助您安全使用产品和服务，在您同意并授权的基础上，我们可能会收集您的身份信息、联系信息、设备信息等，请您在使用前务必仔细阅读并充分理解");

            SpannableString span1 = new SpannableString("《用户协议》");
            span1.setSpan(new MyChlickSpan(1), 0, span1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            SpannableString span2 = new SpannableString("《隐私政策》");
            span2.setSpan(new MyChlickSpan(2), 0, span2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            SpannableString span3 = new SpannableString("《人脸信息处理协议》");
            span3.setSpan(new MyChlickSpan(3), 0, span3.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.append(span1);
            builder.append("，");
            builder.append(span2);
            builder.append("和");
            builder.append(span3);
            builder.append("。您需要同意并接受全部条款后再开始我们的服务。");
            tv1.setText(builder);
        }

    }

    private IWXAPI api;

    /**
     * Runs only from the agree button, so WeChat registration and RongIM initialization in this
     * class happen only on the launch where consent is given, not on later launches.
     */
    private void enterApp() {
        // Writing false makes isFirstEnterApp return false, so the dialog is skipped on the next
        // launch.
        SPUtils.getInstance().put(SP_IS_FIRST_ENTER_APP, false);
        dialog.cancel();
        toAgreement();

        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");//appId 替换为自己的appId
        api.registerApp("YOUR_WX_APP_ID");//appId 替换为自己的appId

        // RongIM is initialized only when the current process name equals the package name, i.e.
        // in the main process; a null process name fails the comparison and skips it.
        if (getApplicationInfo().packageName.equals(getCurProcessName(getApplicationContext()))) {
            RongIM.init((Application) getApplicationContext(), "YOUR_RONGCLOUD_APP_KEY");
            RongIM.setConnectionStatusListener(new RongIMClient.ConnectionStatusListener() {
                @Override
                public void onChanged(ConnectionStatus connectionStatus) {
                    if (connectionStatus == ConnectionStatus.TOKEN_INCORRECT) {
                    }

                }
            });
        }
    }

    /**
     * Finds this process's name by matching its pid in the running app process list; returns null
     * when no entry matches.
     */
    public static String getCurProcessName(Context context) {

        int pid = android.os.Process.myPid();

        ActivityManager activityManager = (ActivityManager)
                context.getSystemService(Context.ACTIVITY_SERVICE);

        for (ActivityManager.RunningAppProcessInfo appProcess : activityManager
                .getRunningAppProcesses()) {

            if (appProcess.pid == pid) {

                return appProcess.processName;
            }
        }
        return null;

    }

    /**
     * Created while the activity is constructed on the main thread, so the delayed runnable runs
     * on the main thread.
     */
    private final Handler splashHandler = new Handler();

    /**
     * The picture request is not waited on; the SplashView is shown 2000 ms later whether or not
     * the request has answered.
     */
    private void toAgreement() {
        requestAdvertisement();
        splashHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Both callbacks lead to start(): dismissal always, and caching completion only
                // when no cached picture was found.
                SplashView.showSplashView(SpalshActivity.this, 3, 0, new SplashView.OnSplashViewActionListener() {
                    @Override
                    public void onSplashViewDismiss(boolean initiativeDismiss) {
                        start();
                    }

                    @Override
                    public void onCompleteCaching(boolean isCache) {
                        if (!isCache) {
                            start();
                        }
                    }

                    @Override
                    public boolean onSplashImageClick(String actionUrl) {
                        // 根据需求利用此接口来打开相应界面

                        return false;
                    }
                });
            }
        }, 2000);

    }

    private void startFinish() {
        // Storing true, the same as the default, keeps the dialog coming back on every launch
        // until consent is given.
        SPUtils.getInstance().put(SP_IS_FIRST_ENTER_APP, true);
        dialog.cancel();
        finish();
    }

    /**
     * A fresh install has no stored value, so the default true counts it as a first entry.
     */
    public static boolean isFirstEnterApp() {
        return SPUtils.getInstance().getBoolean(SP_IS_FIRST_ENTER_APP, true);
    }

    @Override
    protected void initData() {
        super.initData();

    }

    /**
     * Only a successful response with non-null content updates the splash data; failures and
     * errors are silently ignored and the current splash picture stays.
     */
    private void requestAdvertisement() {


        ZfApiRepository.getInstance().getStartPage()
                .subscribe(new CommonObserver<BaseRes<StartPage>>() {
                    @Override
                    protected void onSuccess(BaseRes<StartPage> baseRes) {
                        if (baseRes.isSuccess()) {
                            StartPage data = baseRes.getContent();
                            if (data != null) {
                                String pictureUrl = data.getPictureUrl();

                                FLog.json("闪屏链接：" + pictureUrl);

                                SplashView.updateSplashData(SpalshActivity.this, pictureUrl, "");
                            }
                        }


                    }


                    @Override
                    protected void onError(String errorMsg) {

                    }
                });

    }

    private void start() {
        // Offline launches skip both the welcome screen and the token refresh and go straight to
        // login after a toast.
        if (NetworkUtils.isConnected()) {
            SharedPreferencesHelper sp = new SharedPreferencesHelper(this, "zhongfu_share_data");
            // This first-start flag lives in "zhongfu_share_data", separate from the SPUtils
            // consent flag; the value is cast because getSharedPreference returns Object.
            boolean isFirstStart = (boolean) sp.getSharedPreference("isFirstStart", true);
            if (isFirstStart) {
                // Cleared before leaving, so the welcome screen appears only on the first online
                // start.
                sp.put("isFirstStart", false);
                startActivity(new Intent(this, WelComeActivity.class));
                finish();
                overridePendingTransition(R.anim.activity_bottom_in, R.anim.activity_bottom_out);
            } else {

                // A missing token reads as the "" default, which sends the user to login without a
                // refresh request.
                Object jwToken = sp.getSharedPreference("jwToken", "");
                if (!"".equals(jwToken)) {
                    ZfApiRepository.getInstance().refreshToken()
                            .subscribe(new CommonObserver<BaseRes<UserInfo>>() {
                                @Override
                                protected void onSuccess(BaseRes<UserInfo> userInfoBaseRes) {
                                    if (userInfoBaseRes.isSuccess()) {
                                        if (userInfoBaseRes.getContent() != null) {

                                            SharedPreferencesHelper sp = new SharedPreferencesHelper(SpalshActivity.this, "zhongfu_share_data");

                                            // The refreshed token is written both to preferences
                                            // and, when a user object is loaded, to the in-memory
                                            // user info so both hold the same value.
                                            String jwToken = userInfoBaseRes.getContent().getJwtToken();
                                            sp.put("jwToken", jwToken);
                                            if (MyApplication.getUserInfo() != null) {
                                                MyApplication.getUserInfo().setJwtToken(jwToken);
                                            }

                                            Intent intent = new Intent(SpalshActivity.this, MainActivity.class);
                                            startActivity(intent);
                                            finish();
                                            overridePendingTransition(R.anim.activity_bottom_in, R.anim.activity_bottom_out);

                                        }
                                    } else {
                                        // A refused refresh shows the server's message and sends
                                        // the user to log in again.
                                        showShortToast(userInfoBaseRes.getMessage());
                                        Intent intent = new Intent(SpalshActivity.this, LoginActivity.class);
                                        startActivity(intent);
                                        finish();
                                        overridePendingTransition(R.anim.activity_bottom_in, R.anim.activity_bottom_out);
                                    }
                                }

                                @Override
                                protected void onError(String errorMsg) {
                                    // On error a toast is shown and the login screen opens.
                                    showShortToast(errorMsg);
                                    startActivity(new Intent(SpalshActivity.this, LoginActivity.class));
                                    finish();
                                    overridePendingTransition(R.anim.activity_bottom_in, R.anim.activity_bottom_out);
                                }
                            });

                } else {
                    startActivity(new Intent(this, LoginActivity.class));
                    finish();
                    overridePendingTransition(R.anim.activity_bottom_in, R.anim.activity_bottom_out);
                }

            }
        } else {
            showLongToast("网络不可用，请确认网络是否连接");
            startActivity(new Intent(this, LoginActivity.class));
            finish();
            overridePendingTransition(R.anim.activity_bottom_in, R.anim.activity_bottom_out);
        }


    }


    /**
     * Inner span holding the id of the consent page to open; it uses this activity's resources and
     * starts activities from it.
     */
    public class MyChlickSpan extends ClickableSpan {
        int id;

        public MyChlickSpan(int id) {
            this.id = id;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            // Draws the link in the app theme color and removes the underline that the default
            // link drawing adds.
            ds.setColor(getResources().getColor(R.color.app_theme_color));
            ds.setUnderlineText(false);
        }

        @Override
        public void onClick(View widget) {
            // All three ids load pages from HOST; any other id does nothing.
            switch (id) {
                case 1:
                    Intent intent1 = new Intent(SpalshActivity.this, ProtocolActivity.class);
                    intent1.putExtra("Title", "用户协议");
                    intent1.putExtra("Url", HOST + "userAgreement.html");
                    startActivity(intent1);
                    break;
                case 2:
                    Intent intent2 = new Intent(SpalshActivity.this, ProtocolActivity.class);
                    intent2.putExtra("Title", "隐私政策");
                    intent2.putExtra("Url", HOST + "privacyAgreement.html");
                    startActivity(intent2);
                    break;
                case 3:
                    Intent intent3 = new Intent(SpalshActivity.this, ProtocolActivity.class);
                    intent3.putExtra("Title", "人脸信息处理协议");
                    intent3.putExtra("Url", HOST + "facePrivacy.html");
                    startActivity(intent3);
                    break;

            }

        }
    }


}
