/*
 * Base activity that registers itself with AppManager for its lifetime and logs each lifecycle
 * callback. Its onCreate runs a fixed sequence: beforeOnCreate, then the platform's onCreate, then
 * layout inflation from setContentViewId, then beforeInitUI, initUI and initData. It owns a
 * main-looper Handler that forwards messages to onHandlerMessage; every toast helper posts through
 * it, so toasts can be requested from any thread once onCreate has run. It keeps reusable
 * permission and loading dialogs and hides the soft keyboard when a touch lands outside the
 * focused EditText.
 */
package com.obvetor.base.app;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.obvetor.base.R;
import com.obvetor.base.utils.DeviceUtil;
import com.obvetor.base.utils.KeyboradUtil;
import com.obvetor.base.utils.ViewFinder;
import com.obvetor.base.utils.log.FLog;
import com.obvetor.zhongfu.common.http.okhttp.callback.util.ToastUtils;

/**
 * 功能: Activity公共類
 */
public abstract class AbsBaseActivity extends AppCompatActivity {
    /**
     * TAG标记界面
     */
    protected String LOG_TAG = getClass().getSimpleName();
    /**
     * Root view given to setContentView; if a subclass assigns it before onCreate reaches
     * inflation, that view is used and setContentViewId's layout is not inflated.
     */
    protected View mRootLayout;
    /**
     * 在主线程执行Handler
     */
    protected Handler mMainHandler;
    /**
     * Created on the first showPermissionDialog call and reused; title, message and buttons are
     * set again on each show.
     */
    private AlertDialog mPermissionDialog;
    /**
     * Created on the first showLoadingDialog call and reused afterwards.
     */
    private AlertDialog loadingDialog;
    /**
     * Only set when a root layout was installed in onCreate; findView depends on it.
     */
    protected ViewFinder mVFinder;

    /**
     * 界面启动详解：
     * 只会走一次: A--onCreate()-->onStart()-->onResume()
     * 停留再次到前台:  onPause()--> onStop()--> onRestart()-->onStart()-->onResume()
     * 完全退出:    onPause()--> onStop()--> onDestroy()
     * 全部事件: A--onCreate()--> onStart()--> onResume() --> B--onPause() --> A--onRestart()--> onStart()--> onResume()--> A--onPause()--> onStop()--> onDestroy()
     * 有对话框并退出： A--onCreate()-->onStart()-->onResume()--B--onPause()-->A--onResume()
     * 没有对话框并退出： A--onCreate()-->onStart()-->onResume()--B--onPause()-->onStop()-->A--onRestart()-->onStart()-->onResume()
     *
     * @param savedInstanceState
     */

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate so a subclass can act before the window is set up, for
        // example to set the theme as AbsTitleActivity does.
        beforeOnCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
        FLog.d(LOG_TAG + "--->onCreate()");
        //初始化各个对象并加载布局
        AppManager.getInstance().addActivity(this);
        // Bound to the main looper, so messages and posted toasts run on the UI thread whichever
        // thread sends them; it is created before initUI so subclasses can use it there.
        mMainHandler = new Handler(getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                onHandlerMessage(msg);
            }
        };
        // A layout id of 0 or less skips inflation. With a null parent, the inflater does not
        // apply the layout params of the XML root.
        if (mRootLayout == null && setContentViewId() > 0) {
            mRootLayout = getLayoutInflater().inflate(setContentViewId(), null);
        }
        if (mRootLayout != null) {
            setContentView(mRootLayout);
            mVFinder = new ViewFinder(mRootLayout);
        }
        // Fixed order: beforeInitUI, then initUI, then initData, all after the content view and
        // mVFinder exist.
        beforeInitUI(savedInstanceState);
        initUI();
        initData();
    }

    @Override
    protected void onStart() {
        super.onStart();
        FLog.d(LOG_TAG + "--->onStart()");
    }

    @Override
    protected void onResume() {
        super.onResume();
        FLog.d(LOG_TAG + "--->onResume()");
    }

    @Override
    protected void onPause() {
        super.onPause();
        FLog.d(LOG_TAG + "--->onPause()");
    }

    @Override
    protected void onStop() {
        super.onStop();
        FLog.d(LOG_TAG + "--->onStop()");
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        FLog.d(LOG_TAG + "--->onRestart()");
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        FLog.d(LOG_TAG + "--->onDestroy()");
        // Pairs with addActivity in onCreate, so AppManager holds the activity only from creation
        // to destruction.
        AppManager.getInstance().removeActivity(this);
    }

    /**
     * 设置布局或者视图
     *
     * @return
     */
    protected abstract int setContentViewId();

    /**
     * 绑定View
     *
     * @param resId
     * @param <T>
     * @return
     */
    protected <T extends View> T findView(int resId) {
       // Delegates to ViewFinder on the root layout; mVFinder is null if no root layout was set in
       // onCreate.
       return mVFinder.findView(resId);
    }


    /**
     * Called on the main thread for each message handled by mMainHandler; the default ignores it.
     */
    protected void onHandlerMessage(Message msg) {

    }
    /**
     * 短吐司提示
     * @param resId
     */
    protected void showShortToast(final int resId) {
        // Posting moves the toast to the main thread; the application context is used, so the
        // toast does not depend on this activity.
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                ToastUtils.showShortMsg(getApplicationContext(), resId);
            }
        });
    }
    /**
     * 短吐司提示
     */
    protected void showShortToast(final String s) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                ToastUtils.showShortMsg(getApplicationContext(), s);
            }
        });
    }
    protected void showLongToast(final int resId) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                ToastUtils.showLongMsg(getApplicationContext(), resId);
            }
        });
    }
    /**
     * 长时间吐司提示
     */
    protected void showLongToast(final String s) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                ToastUtils.showLongMsg(getApplicationContext(), s);
            }
        });
    }

    /**
     * 提示申请权限
     * @param title
     * @param msg
     */
    protected void showPermissionDialog(String title, String msg) {
        // Dimming is cleared and the dim amount set to zero, so the screen under the dialog is not
        // darkened.
        if (mPermissionDialog == null) {
            mPermissionDialog = new AlertDialog.Builder(this).create();
            mPermissionDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            mPermissionDialog.getWindow().setDimAmount(0.0f);
        }
        mPermissionDialog.setTitle(title);
        mPermissionDialog.setMessage(msg);
        mPermissionDialog.setCanceledOnTouchOutside(false);
        // Listeners are replaced on every call, so each show carries the current callbacks.
        mPermissionDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                mPermissionDialog.dismiss();
            }
        });
        mPermissionDialog.setButton(AlertDialog.BUTTON_POSITIVE, "去设置", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // DeviceUtil opens the system app-management screen so the user can grant
                // permissions there.
                DeviceUtil.gotoSystemAppManage(getApplicationContext());
            }
        });
        mPermissionDialog.show();
    }

    protected void showPermissionDialog() {
        // Shows the dialog with the default permission title and message.
        showPermissionDialog("权限申请", "在设置-应用中开启相关的应用权限，以确保功能的正常使用。");
    }

    /**
     * 显示加载动画
     */
    protected void showLoadingDialog(String msg) {
        // Reused dialog with one content view; the message is set on it after each show so it
        // always matches.
        if (loadingDialog == null) {
            loadingDialog = new AlertDialog.Builder(this).create();
            View view = LayoutInflater.from(this).inflate(R.layout.common_loading, null);
            loadingDialog.setView(view);
        }
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.show();
        // The lookup follows show because the dialog's view tree, including the common_loading
        // layout, is built when the dialog is shown.
        TextView viewById = loadingDialog.findViewById(R.id.tv_loading);
        viewById.setText(msg);

    }

    /**
     * 取消加载动画显示
     */
    protected void dismissLoadingDialog() {
        // Does nothing if the dialog was never created or is already hidden, so extra calls are
        // harmless.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On ACTION_DOWN the keyboard is hidden first if the touch falls outside the focused
        // EditText, then normal dispatch continues.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                KeyboradUtil.HideKeyboard(v);
            }
            return super.dispatchTouchEvent(ev);
        }
        // 必不可少，否则所有的组件都不会有TouchEvent了
        boolean result = getWindow().superDispatchTouchEvent(ev);
        // For every other action this matches the platform's order: the window's views get the
        // event first, and onTouchEvent sees it only if none of them consumed it.
        if (result) {
            return true;
        }
        return onTouchEvent(ev);
    }

    /**
     * Compares the touch point with the focused view's bounds in window coordinates. Example: an
     * EditText at left 100, top 200, size 300×50 covers x 100..400 and y 200..250; a touch at
     * (150,220) keeps the keyboard, while (150,260) hides it. The comparisons are strict, so a
     * touch exactly on an edge counts as outside.
     */
    private boolean isShouldHideInput(View v, MotionEvent event) {
        // Returns false when nothing has focus or the focused view is not an EditText, so the
        // keyboard is left as it is.
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 点击的是输入框区域，保留点击EditText的事件
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    /**
     * initUI()之前操作可重写此方法
     * @param savedInstanceState
     */
    protected void beforeInitUI(Bundle savedInstanceState) {
    }

    /**
     * 初始化
     */
    protected abstract void initUI();

    /**
     * 初始化数据
     */
    protected void initData() {
    }

    /**
     * 在super.onCreate()之前操作可重写此方法
     *
     * @param savedInstanceState
     */
    protected void beforeOnCreate(Bundle savedInstanceState) {
    }
}
