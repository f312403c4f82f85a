/*
 * Base fragment that logs each lifecycle callback and creates a main-looper Handler in onCreate,
 * which forwards messages to onHandlerMessage. The root layout is inflated only once per instance.
 * The first onCreateView inflates setRootLayoutId, builds the ViewFinder and calls initUI and then
 * initData. Later calls detach the kept root from its old parent and return it again. Toast
 * helpers post through the Handler and use the host activity as the context, and a loading dialog
 * is built on first use and reused.
 */
package com.obvetor.base.app;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.obvetor.base.R;
import com.obvetor.base.utils.ViewFinder;
import com.obvetor.base.utils.log.FLog;
import com.obvetor.zhongfu.common.http.okhttp.callback.util.ToastUtils;

/**
 * 功能: Fragment公共类
 */
public abstract class AbsBaseFragment extends Fragment {

    /**
     * TAG标记界面
     */
    protected String LOG_TAG = getClass().getSimpleName();
    /**
     * 布局控件
     */
    protected View mRootLayout;

    /**
     * 在主线程执行Handler
     */
    protected Handler mMainHandler;
    /**
     * Built at the first showLoadingDialog call with the fragment's current context.
     */
    private AlertDialog loadingDialog;
    protected ViewFinder mVFinder;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        FLog.d(LOG_TAG + "--->onAttach()");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FLog.d(LOG_TAG + "--->onCreate()");
        //初始化主线程Handler
        mMainHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                onHandlerMessage(msg);
            }
        };
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FLog.d(LOG_TAG + "--->onCreateView()");
        if (mRootLayout == null) {
            // Inflated against the container with attachToRoot false, so the container's layout
            // params apply while the fragment framework adds the view itself.
            mRootLayout = inflater.inflate(setRootLayoutId(), container, false);
            mVFinder = new ViewFinder(mRootLayout);
            // Runs only on the first creation, so initUI and initData are not repeated when the
            // view is requested again, for example after returning from the back stack.
            initUI(mRootLayout);
            initData();
        }else {
            // The kept root may still be attached to the parent from its earlier view creation; a
            // view can have only one parent, so returning it without removing it would make adding
            // it again throw.
            ViewGroup parent=(ViewGroup)mRootLayout.getParent();
            if(parent!=null){
                parent.removeView(mRootLayout);
            }
        }
        return mRootLayout;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        FLog.d(LOG_TAG + "--->onActivityCreated()");
    }

    @Override
    public void onStart() {
        super.onStart();
        FLog.d(LOG_TAG + "--->onStart()");
    }

    @Override
    public void onResume() {
        super.onResume();
        FLog.d(LOG_TAG + "--->onResume()");
    }

    @Override
    public void onPause() {
        super.onPause();
        FLog.d(LOG_TAG + "--->onPause()");
    }

    @Override
    public void onStop() {
        super.onStop();
        FLog.d(LOG_TAG + "--->onStop()");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        FLog.d(LOG_TAG + "--->onDestroyView()");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        FLog.d(LOG_TAG + "--->onDestroy()");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        FLog.d(LOG_TAG + "--->onDetach()");

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FLog.d(LOG_TAG + "--->onHiddenChanged() = " + hidden);
    }



    protected <T extends View> T findView(int resId) {
        // mVFinder exists only after the first onCreateView, so this must not be called before
        // then.
        return mVFinder.findView(resId);
    }

    /**
     * 设定fragment根控件布局
     */
    protected abstract int setRootLayoutId();

    /**
     * 初始化界面
     */
    protected abstract void initUI(View rootView);

    /**
     * 数据初始化
     */
    protected abstract void initData();

    protected void onHandlerMessage(Message msg) {

    }

    protected void showShortToast(final int resId) {
        // getActivity() is read when the Runnable runs on the main thread, not when the toast is
        // requested.
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                FLog.json("线程");
                ToastUtils.showShortMsg(getActivity(),resId);
            }
        });
    }

    protected void showShortToast(final String s) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                ToastUtils.showShortMsg(getActivity(), s);
            }
        });
    }
    protected void showLongToast(final int resId) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                ToastUtils.showLongMsg(getActivity(),resId);
            }
        });
    }
    protected void showLongToast(final String s) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                ToastUtils.showLongMsg(getActivity(), s);
            }
        });
    }
    /**
     * 显示加载动画
     */
    protected void showLoadingDialog(String msg) {
        // Built with the context and one content view at the first call and reused afterwards;
        // the message is set on it after each show so it is current.
        if (loadingDialog == null) {
            loadingDialog = new AlertDialog.Builder(getContext()).create();
            View view = LayoutInflater.from(getContext()).inflate(R.layout.common_loading, null);
            loadingDialog.setView(view);
        }
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.show();
        // The lookup follows show because the dialog's content, including tv_loading, is built
        // when the dialog is shown.
        TextView viewById = loadingDialog.findViewById(R.id.tv_loading);
        viewById.setText(msg);

    }

    /**
     * 取消加载动画显示
     */
    protected void dimissLoadingDialog() {
        // Does nothing if the dialog was never created or is not showing.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }

    }
}
