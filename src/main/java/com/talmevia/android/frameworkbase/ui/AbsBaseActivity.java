/*
 * Runs a fixed startup in onCreate: it registers with BaseApplication, passes the extras to
 * getBundleExtras, sets the layout from getContentViewLayoutID, then calls initViewsAndEvents. A
 * processor signals destruction so bindToLifecycle can end streams. Small helpers open activities,
 * show toasts and show or hide the keyboard.
 */
package com.talmevia.android.frameworkbase.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.talmevia.android.frameworkbase.BaseApplication;

import io.reactivex.Flowable;
import io.reactivex.FlowableTransformer;
import io.reactivex.processors.BehaviorProcessor;

/**
 * Activity 基类: 取参数 -> 设置布局 -> initViewsAndEvents
 */
public abstract class AbsBaseActivity extends AppCompatActivity {
    /**
     * 本 Activity，供订阅者等外部类使用
     */
    public Context mContext;

    /**
     * As a BehaviorProcessor it replays its last value, so a stream bound after onDestroy still
     * ends at once.
     */
    private final BehaviorProcessor<Boolean> mDestroyed = BehaviorProcessor.create();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before the subclass hooks run, so they can already use mContext.
        mContext = this;
        // 记录下来，流程结束时由 BaseApplication.clearAllActivity 统一关闭
        BaseApplication.getInstance().addActivity(this);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            getBundleExtras(extras);
        }
        // The layout is set before initViewsAndEvents so views can be looked up there. Extras are
        // read before both, so the layout and setup can depend on them.
        setContentView(getContentViewLayoutID());
        initViewsAndEvents();
    }

    @Override
    protected void onDestroy() {
        // Any Flowable passed through bindToLifecycle completes when this value arrives.
        mDestroyed.onNext(true);
        super.onDestroy();
    }

    /**
     * 启动参数，有参数时才调用
     */
    protected abstract void getBundleExtras(Bundle extras);

    protected abstract int getContentViewLayoutID();

    protected abstract void initViewsAndEvents();

    protected abstract View getLoadingTargetView();

    /**
     * 使请求在本 Activity 销毁时结束
     */
    public <T> FlowableTransformer<T, T> bindToLifecycle() {
        return new FlowableTransformer<T, T>() {
            @Override
            public Flowable<T> apply(Flowable<T> upstream) {
                // takeUntil completes the stream downstream on the first value mDestroyed emits.
                return upstream.takeUntil(mDestroyed);
            }
        };
    }

    public void openActivity(Class<?> clazz) {
        openActivity(clazz, null);
    }

    public void openActivity(Class<?> clazz, Bundle bundle) {
        openActivity(clazz, bundle, false);
    }

    /**
     * @param finish 启动后关闭当前页
     */
    public void openActivity(Class<?> clazz, Bundle bundle, boolean finish) {
        Intent intent = new Intent(this, clazz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
        if (finish) {
            finish();
        }
    }

    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    public void showKeyboard(EditText editText) {
        AbsBaseFragment.ShowKeyboard(editText);
    }

    public void hideKeyboard() {
        // Without a focused view the decor view's window token is used, so the keyboard can still
        // be hidden.
        View view = getCurrentFocus() != null ? getCurrentFocus() : getWindow().getDecorView();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
