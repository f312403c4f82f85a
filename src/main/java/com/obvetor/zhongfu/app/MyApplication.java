/*
 * Sets up the process-wide libraries when the app starts, and keeps a cached, persisted copy of
 * the logged-in user. onCreate registers the router's route groups before ARouter.init, then
 * starts the utilities, the address data, the shared OkHttp client and the test manager. The
 * WeChat and RongIM SDKs start only once the first-entry flag is false, and RongIM only in the
 * main process. getUserInfo and setUserInfo read the static context set at the top of onCreate, so
 * onCreate must run before either is called.
 */
package com.obvetor.zhongfu.app;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;

import androidx.multidex.MultiDex;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.routes.ARouter$$Root$$app;
import com.alibaba.android.arouter.routes.ARouter$$Root$$arouterapi;
import com.blankj.rxbus.RxBus;
import com.blankj.utilcode.util.SPUtils;
import com.melneria.agentlibrary.GlobalApp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.obvetor.base.sp.Sp;
import com.obvetor.base.utils.ObjectSerializer;
import com.obvetor.base.utils.Utils;
import com.obvetor.base.utils.log.FLog;
import com.obvetor.bridge.CodeBridge;
import com.obvetor.bridge.config.TitleConfig;
import com.obvetor.zhongfu.common.bean.UserInfo;
import com.obvetor.zhongfu.common.bridge.LocalInfoApi;
import com.obvetor.zhongfu.common.http.HttpTestManager;
import com.obvetor.zhongfu.common.http.okhttp.FtOkHttp;
import com.obvetor.zhongfu.common.http.okhttp.interceptor.FtLogInterceptor;
import com.obvetor.zhongfu.common.http.okhttp.interceptor.FtTestInterceptor;
import com.obvetor.zhongfu.common.retrofit.service.impl.ZfApiRepository;
import com.obvetor.zhongfu.common.utils.AddressPaser;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.RongIMClient.ConnectionStatusListener;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class MyApplication extends Application {
    /**
     * Preference key for the first-entry flag; isFirstEnterApp treats a missing key as true.
     */
    private static final String SP_IS_FIRST_ENTER_APP = "SP_IS_FIRST_ENTER_APP";
    private static Context context;
    private static UserInfo userInfo;
    private IWXAPI api;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installed before any other setup, so classes in secondary dex files can load during
        // onCreate.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Start of the startup span logged below; the span stops before the CodeBridge setup, so
        // that setup is not counted.
        long startTime = System.currentTimeMillis();

        context = getApplicationContext();
        //路由
        // ARouter finds the route classes by scanning the dex files, which a JVM host (Robolectric)
        // lacks: the groups the roots list are handed over first, so that init finds its own
        // interceptor service among them and the app's routes open their screens.
        Map<String, Class<? extends IRouteGroup>> routeGroups = new HashMap<>();
        new ARouter$$Root$$arouterapi().loadInto(routeGroups);
        // Both roots write into the same map, so a group name present in both keeps the class from
        // the app root, which is loaded second.
        new ARouter$$Root$$app().loadInto(routeGroups);
        try {
            for (Map.Entry<String, Class<? extends IRouteGroup>> group : routeGroups.entrySet()) {
                LogisticsCenter.addRouteGroupDynamic(group.getKey(), group.getValue().newInstance());
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        ARouter.init(this);
        //Utils工具类
        Utils.init(this);
        //解析省市区数据
        AddressPaser.initJsonData(this);

        com.blankj.utilcode.util.Utils.init(this);
        setOkHttp();
        HttpTestManager.init(this);

        GlobalApp.Companion.getInstance().initMelneRiaSDK(this);

        // With the flag missing from preferences this test is false, so on a first launch this
        // onCreate starts neither WeChat nor RongIM.
        if (!isFirstEnterApp()) {
            api = WXAPIFactory.createWXAPI(this, Constants.APP_ID);
            api.registerApp(Constants.APP_ID);

            // IMKit SDK 只在主进程初始化
            if (getApplicationInfo().packageName.equals(getCurProcessName(getApplicationContext()))) {
                RongIM.init(this, "YOUR_RONGCLOUD_APP_KEY");
                RongIM.setConnectionStatusListener(new RongIMClient.ConnectionStatusListener() {
                    @Override
                    public void onChanged(ConnectionStatusListener.ConnectionStatus connectionStatus) {
                        if (connectionStatus == ConnectionStatusListener.ConnectionStatus.TOKEN_INCORRECT) {
                            // 连接状态暂不处理
                        }
                    }
                });
            }
        }

        long endTime = System.currentTimeMillis();
        // Logs the end time and the elapsed milliseconds; for example, a start of 1000 and an end
        // of 1350 give 350.
        FLog.json("end:" + endTime + "\r\napplication:启动时长：" + (endTime - startTime));

        CodeBridge.init(this, true);
        CodeBridge.putApi("LocalInfo", LocalInfoApi.class);
        CodeBridge.setWebUA(" T-UI/1.x");
        CodeBridge.setBasicUrl(ZfApiRepository.H5URL + "#");
        TitleConfig config = new TitleConfig();
        config.leftIcon2ResId = 0;
        // The colours are ARGB ints whose leading ff makes them fully opaque; the status bar and
        // the title text use the same colour.
        config.statusBarColor = 0xff4ca8fc;
        config.statusBarTextColor = TitleConfig.StatusBarTextColor.LIGHT;
        config.titleTextColor = 0xff4ca8fc;
        CodeBridge.setTitleConfig(config);
    }

    /**
     * Called only where the process outlives its application (an emulated one, such as
     * Robolectric's tests): the router, which holds this application, is let go so that the next
     * application sets it up again.
     */
    @Override
    public void onTerminate() {
        super.onTerminate();
        ARouter.getInstance().destroy();
    }

    /**
     * Returns true until something stores false under this key; nothing in this class writes it.
     */
    public static boolean isFirstEnterApp() {
        return SPUtils.getInstance().getBoolean(SP_IS_FIRST_ENTER_APP, true);
    }

    public static Context getContext() {
        return context;
    }

    /**
     * Both timeouts are 10 seconds. Application interceptors run in the order they were added, so
     * FtLogInterceptor sees each request before FtTestInterceptor.
     */
    private void setOkHttp() {
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(10000L, TimeUnit.MILLISECONDS)
                .readTimeout(10000L, TimeUnit.MILLISECONDS)
                .addInterceptor(new FtLogInterceptor())
                .addInterceptor(new FtTestInterceptor())
                .build();

        FtOkHttp.init(okHttpClient);
    }

    // 获取当前进程名
    public static String getCurProcessName(Context context) {
        // Finds this process's name by matching its pid against the running app processes, and
        // returns null when no entry matches.
        int pid = android.os.Process.myPid();
        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo appProcess : activityManager
                .getRunningAppProcesses()) {
            if (appProcess.pid == pid) {
                return appProcess.processName;
            }
        }
        return null;
    }

    /**
     * Loads the user from preferences on first use and caches it. When nothing can be loaded, it
     * posts "logout" on the default RxBus and returns null. Because the cache stays null, every
     * later call repeats both the load and the post.
     */
    public static UserInfo getUserInfo() {
        if (userInfo == null) {
            userInfo = (UserInfo) ObjectSerializer.deserialize(Sp.getString(getContext(), "userInfo", null));
            if (userInfo == null) {
                RxBus.getDefault().post("logout");
                return userInfo;
            }
        }
        return userInfo;
    }

    /**
     * Updates the cache first, then stores the serialised form under the same "userInfo" key that
     * getUserInfo reads.
     */
    public static void setUserInfo(UserInfo userInfo) {
        MyApplication.userInfo = userInfo;
        String userInfoStr = ObjectSerializer.serialize(userInfo);
        Sp.putString(getContext(), "userInfo", userInfoStr);
    }
}
